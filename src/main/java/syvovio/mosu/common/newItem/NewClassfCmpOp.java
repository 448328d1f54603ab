/*
 * Creates an item from values gathered in NewClassfCmpDialog, classifies it and files it in a
 * folder. The constructor copies the type, selected object, revision master form and unit of
 * measure from the dialog, so the dialog must hold them before the operation is built.
 * executeOperation reads the name from the form's m5_Material_Name, creates the item through
 * ItemUtil and calls classify to store the dialog's classification attributes against the new
 * revision. It then adds the item to the selected folder, or to the user's NewStuff folder.
 */
package syvovio.mosu.common.newItem;

import syvovio.mosu.common.ItemUtil;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCComponentUnitOfMeasure;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.ics.ICSApplicationObject;
import com.teamcenter.rac.ui.common.RACUIUtil;
import com.teamcenter.rac.util.MessageBox;

public class NewClassfCmpOp extends AbstractAIFOperation
{
	
	private NewClassfCmpDialog dlg;
	private TCComponentItemType type;
	private TCComponentForm revf;
	private TCComponentUnitOfMeasure uom;
	private TCComponent select ;
	private TCSession session = RACUIUtil.getTCSession();
	
	/**
	 * The dialog getters are read only once, here, so the type, form, unit and selection must
	 * already be final in the dialog.
	 */
	public NewClassfCmpOp(NewClassfCmpDialog newClassfCmpDialog)
	{
		this.dlg = newClassfCmpDialog;
		this.type = dlg.getItemtype();
		this.select = dlg.getSelectObj();
		this.revf = dlg.getItemrevMasterForm();
		this.uom = dlg.getUomValue();
		
	}
	
	@Override
	public void executeOperation() throws Exception
	{
		try
		{
			String name = revf.getProperty("m5_Material_Name");
			
			 TCComponentItem Item = ItemUtil.CreateItem(type.getType(), name, null, revf, uom);
			 
			// If ItemUtil returns null, classification and filing are both skipped without any
			// message.
			if(Item != null)
			{
				classify(Item);
				
				// 放置到所选文件夹中, 未选文件夹时放到NewStuff文件夹
				if (select != null && select instanceof TCComponentFolder)
				{
					((TCComponentFolder) select).add("contents", Item);
				}
				else 
				{
					session.getUser().getNewStuffFolder().add("contents", Item);
				}
				
				
			}
				
			
		}
		catch (TCException e)
		{
			// Only TCException is caught and shown. Other exceptions thrown by classify propagate
			// out of the operation.
			e.printStackTrace();
			MessageBox.post(e);
		}
		
	}
	
	protected void classify(TCComponentItem newItem) throws Exception
	{
		TCComponentItemRevision icRev = newItem.getLatestItemRevision();
		icRev.getRelatedComponent("IMAN_master_form_rev");
		ICSApplicationObject icsApp = dlg.getG4mUserAppContext().getICSApplicationObject();
		dlg.getClafTree();
		TCComponentItemRevision rev = newItem.getLatestItemRevision();
		M6DataPane dataPane = dlg.getClafAttribute();
		System.out.println("dataPane:" + dataPane);
		// A classification object is created for the dialog's class ID on the new latest revision.
		// Its view is set to the same class, then it is filled with the attribute form's
		// properties before the save.
		icsApp.create(dlg.getClassID(), rev.getUid());
		icsApp.setView(dlg.getClassID());
		icsApp.setProperties(dataPane.getMainForm().getProperties());
		System.out.println("dataPane.getMainForm().getProperties():" + dataPane.getMainForm().getProperties());
		icsApp.save();
		// After the save, the same properties are passed to the dialog context's search.
		dlg.getG4mUserAppContext().search(dataPane.getMainForm().getProperties());
	}
	
	
}
