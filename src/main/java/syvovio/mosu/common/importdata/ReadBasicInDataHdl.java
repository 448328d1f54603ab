/*
 * Command handler that opens the file-import dialog. execute queues a session operation whose only
 * step builds a ReadBasicInDataDialog and schedules its run on the Swing event thread.
 */
package syvovio.mosu.common.importdata;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.ui.common.RACUIUtil;

import javax.swing.SwingUtilities;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

public class ReadBasicInDataHdl extends AbstractHandler implements IExecutableExtension{

	private TCComponentItemRevision Rev;
	private TCComponentBOMLine RevBom;
	private TCComponentItem Item;
	
	@Override
	public Object execute(ExecutionEvent arg0) throws ExecutionException {
		final TCSession session = RACUIUtil.getTCSession();
		session.getUser();
		
		session.queueOperation(new AbstractAIFOperation() {			
			@Override
			public void executeOperation() throws Exception {
				// The dialog object is constructed on the operation's thread, but its run, which
				// lays out and shows the window, executes on the event thread through invokeLater.
				SwingUtilities.invokeLater(new ReadBasicInDataDialog("文件导入："));
			}
		});
		// Returns null with no result value, right after queuing; the dialog appears later.
		return null;
	}

	@Override
	public void setInitializationData(IConfigurationElement arg0, String arg1, Object arg2) throws CoreException {
		
	}

}
