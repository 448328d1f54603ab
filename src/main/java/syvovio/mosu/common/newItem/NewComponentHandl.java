/*
 * Menu command handler that opens NewComponentDialog for an item type given as the command's
 * initialization data. execute queues a session operation that looks up the type, checks the
 * current selection against rules for that type, and either shows a prompt and stops or starts the
 * dialog on the Swing event thread with the chosen context object.
 */
package syvovio.mosu.common.newItem;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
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

/**
* @ClassName: NewComponentHandl
* @Description: 新建对象通用菜单类，要创建的对象类型由菜单参数给出
*/
public class NewComponentHandl extends AbstractHandler implements IExecutableExtension
{
	/**
	 * Set by setInitializationData when the handler is created from its extension, and read by
	 * each execute.
	 */
	private String itemType2Create;

	@Override
	public Object execute(ExecutionEvent arg0) throws ExecutionException
	{
		final TCSession session = RACUIUtil.getTCSession();
		// The lookup and selection checks run as a queued session operation; only the dialog
		// itself is handed to the Swing event thread.
		session.queueOperation(new AbstractAIFOperation()
		{

			@Override
			public void executeOperation() throws Exception
			{
				try
				{
					// A lookup failure or a non-item type fails the cast, and the catch below
					// shows the error.
					TCComponentItemType itemType = (TCComponentItemType) session.getTypeComponent(itemType2Create);
					AbstractAIFUIApplication app = AIFUtility.getCurrentApplication();
					InterfaceAIFComponent[] selectedComponents = app.getTargetComponents();
					// 不能多选
					if (selectedComponents.length > 1)
					{
						MessageBox.post(PlatformHelper.getCurrentShell(), "只能选择一个对象", "提示", 1);
						return;
					}

					TCComponent cmp = null;
					// With no selection cmp stays null, and a folder is kept as context for any
					// type. The type blocks run in order and may replace or reject it; e.g. for
					// M5_Component, a selected item that is neither a folder nor a BOM line leaves
					// cmp null, so the dialog prefills nothing.
					if (selectedComponents.length > 0)
					{
						if (selectedComponents[0] instanceof TCComponentFolder)
						{
							cmp = (TCComponent) selectedComponents[0];
						}
						// 产品  虚拟产品：必须在项目下面选中对象
						if (itemType2Create.equals("M5_VirtualPro") || itemType2Create.equals("M5_Product"))
						{
							if (!((TCComponent) selectedComponents[0]).isTypeOf("M5_Project"))
							{
								MessageBox.post(PlatformHelper.getCurrentShell(), "创建产品或虚拟产品需要选中对象", "提示", 1);
								return;
							}
							cmp = (TCComponent) selectedComponents[0];
						}
						// 带编号零件：在BOM行下选中创建
						if (itemType2Create.equals("M5_Component") && selectedComponents[0] instanceof TCComponentBOMLine)
						{
							cmp = (TCComponent) selectedComponents[0];
						}
						// 工艺虚拟件
						if (itemType2Create.equals("M5_VirtualPPart"))
						{
							// Ensures the source is an M5_Component item or revision, which is the
							// only shape SetRevData casts it to for this type.
							if (!((TCComponent) selectedComponents[0]).isTypeOf(new String[]{"M5_Component", "M5_ComponentRevision"}))
							{
								MessageBox.post(PlatformHelper.getCurrentShell(), "创建工艺虚拟件需要选中零部件对象", "提示", 1);
								return;
							}
							cmp = (TCComponent) selectedComponents[0];
						}

					}
					// The dialog is a Runnable; invokeLater calls its run() on the event thread,
					// which builds and shows it.
					SwingUtilities.invokeLater(new NewComponentDialog(itemType, cmp));

				}
				catch (Exception e)
				{
					e.printStackTrace();
					MessageBox.post(e);
				}
			}
		});
		return null;

	}

	/*
	 * 动态参数获取：要创建的对象类型
	 */
	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException
	{
		// data is cast to String, so initialization data of any other type throws
		// ClassCastException here.
		itemType2Create = (String) data;
	}

}
