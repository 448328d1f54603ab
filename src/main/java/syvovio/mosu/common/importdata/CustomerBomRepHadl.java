/*
 * Eclipse command handler for the customer BOM import. execute queues an operation on the current
 * Teamcenter session and returns null at once. When that operation runs, it only passes a new
 * CustomerBomRepDialog, built with "客户BOM导入：", to SwingUtilities.invokeLater. The dialog is
 * therefore created and shown on the Swing event thread rather than on the operation's thread.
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

public class CustomerBomRepHadl extends AbstractHandler implements IExecutableExtension{
	
	private TCComponentItemRevision Rev;
	
	private TCComponentBOMLine RevBom;
	
	private TCComponentItem Item;

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		TCSession session = RACUIUtil.getTCSession();
		session.getUser();
		session.queueOperation(new AbstractAIFOperation() {
			@Override
			public void executeOperation() throws Exception {
				SwingUtilities.invokeLater(new CustomerBomRepDialog("客户BOM导入："));
			}
		});
		return null;
	}

	/**
	 * Configuration data from the plugin extension is ignored.
	 */
	@Override
	public void setInitializationData(IConfigurationElement config,
			String propertyName, Object data) throws CoreException {
		
	}

}
