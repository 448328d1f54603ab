/*
 * Eclipse command handler that opens a dialog for creating an item of a configured type. The
 * framework calls setInitializationData first and stores the configured data as the type name.
 * execute then queues an operation on the Teamcenter session that resolves that type, checks the
 * current selection and hands both to NewClassfCmpDialog on the Swing event thread.
 */
package syvovio.mosu.common.newItem;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.ui.common.RACUIUtil;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.util.PlatformHelper;

import javax.swing.SwingUtilities;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

public class NewClassfCmpHandl extends AbstractHandler implements IExecutableExtension
{
	
	
	/**
	 * 要创建的对象类型,通过setInitializationData被初始化.
	 */
	private String itemType2Create;
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException
	{
		TCSession session = RACUIUtil.getTCSession();
		// The work runs as a queued session operation, and the anonymous class reads
		// itemType2Create when it runs, not when it is queued.
		session.queueOperation(new AbstractAIFOperation()
		{
			public void executeOperation() throws Exception
			{
				try
				{
					// 获取要创建的对象类型
					TCComponentItemType itemType = (TCComponentItemType) session.getTypeComponent(itemType2Create);
				
					AbstractAIFUIApplication app = AIFUtility.getCurrentApplication();
					InterfaceAIFComponent[] selectedComponents = app.getTargetComponents();
					
					// Selecting more than one object stops here with a notice and no dialog. An
					// empty selection is allowed.
					if (selectedComponents.length > 1)
					{
						MessageBox.post(PlatformHelper.getCurrentShell(), "只能选择一个对象", "提示", 1);
						return;
					}
					
					TCComponent cmp = null;
					// Only a single selected folder is passed on. Any other object, or no
					// selection, leaves cmp null.
					if (selectedComponents.length > 0 && selectedComponents[0] instanceof TCComponentFolder)
					{
						cmp = (TCComponent) selectedComponents[0];
					}
					
					
					// 启动一个自建的窗口
					SwingUtilities.invokeLater(new NewClassfCmpDialog(itemType, cmp));
					
				}
				catch (Exception e)
				{
					// Any failure is shown to the user instead of propagating, including a
					// configured type that is not an item type and so fails the cast.
					e.printStackTrace();
					MessageBox.post(e);
				}
			}
		});
		// The handler has no result to return. The dialog opens later, once the queued operation
		// runs.
		return null;
	}
	
	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException
	{
		// 由框架回调, 将配置的类型取出来赋值。
		this.itemType2Create = (String) data;
		
	}
	
}
