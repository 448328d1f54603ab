/*
 * Eclipse command handler that opens the classification dialog. execute queues an operation on the
 * current Teamcenter session and returns null at once. When that operation runs, it creates a
 * ClassificationService and a G4MUserAppContext rooted at "ICM". It then passes a new
 * AddClasDialog for the "零件" node to SwingUtilities.invokeLater, so the context is built in the
 * queued operation while the dialog is built and shown on the Swing event thread.
 */
package syvovio.mosu.common.AddItemDialog;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.classification.common.G4MUserAppContext;
import com.teamcenter.rac.classification.icm.ClassificationService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.ui.common.RACUIUtil;

import javax.swing.SwingUtilities;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

public class AddClasHandler extends AbstractHandler implements IExecutableExtension {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		TCSession session = RACUIUtil.getTCSession();
		session.getUser();
		session.queueOperation(new AbstractAIFOperation() {
			@Override
			public void executeOperation() throws Exception {
				ClassificationService clafService = new ClassificationService();
				String partClassifyRootId = "ICM";
				G4MUserAppContext g4mUserAppContext=new G4MUserAppContext(clafService,partClassifyRootId);
				SwingUtilities.invokeLater(new AddClasDialog(g4mUserAppContext,"零件"));
			}
		});
		return null;
	}

	@Override
	public void setInitializationData(IConfigurationElement config,
			String propertyName, Object data) throws CoreException {
		
	}

}
