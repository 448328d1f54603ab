/*
 * Creates items and folders and runs saved queries, all through one session taken when the class
 * loads. CreateItem and CteateFolder create objects through type components from that session.
 * CreateCusFolder creates the folder with the Data Management service's createObjects and then
 * sets its name. ms_query finds a saved query by name and executes it. Every method depends on
 * RACUIUtil returning a usable session at class initialisation.
 */
package syvovio.mosu.common;

import com.teamcenter.rac.kernel.SoaUtil;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentFolderType;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCComponentQuery;
import com.teamcenter.rac.kernel.TCComponentQueryType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.ui.common.RACUIUtil;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.util.PlatformHelper;
import com.teamcenter.services.rac.core.DataManagementService;
import com.teamcenter.services.rac.core._2008_06.DataManagement;

/**
 * Item 的操作方法
 * 
 *
 */
public class ItemUtil {
	
	
	/**
	 * Set once in the static initialiser and shared by every method.
	 */
	protected static TCSession session;

	static {
		session = RACUIUtil.getTCSession();
	}

	/**
	 * itemform 指的是Item表单
	 * itemRevForm 指的是ItemRevision表单
	 * @param type_name
	 * @param name
	 * @param itemForm
	 * @param revForm
	 * @param owningGroup
	 * @return
	 * @throws TCException
	 */
	public static TCComponentItem CreateItem(String type_name, String name,
			 TCComponentForm itemForm, TCComponentForm revForm, TCComponent owningGroup)
			throws TCException {

		// type_name must name an item type, or the cast throws ClassCastException.
		TCComponentItemType itemtype = (TCComponentItemType) session

		.getTypeComponent(type_name);

		// The item id, revision id and description are passed as empty strings; the two forms and
		// the owning group are passed as given.
		return itemtype

		.create("", "", itemtype.getType(),

		name, "", owningGroup, itemForm, revForm);

	}

	
	
	
	
	/**
	 * 输入一个查询名字，输出一个TCComponent[] 查询结果.
	 * 注意，程序中的查询给出的参数名字一定要和查询让程序输出的名字一致。
	 * @param qry_name
	 * @param parm_name
	 * @param parm_value
	 * @return
	 */
	public static TCComponent[] ms_query(String qry_name, String[] parm_name,
			String[] parm_value) {
		// Stays null on any failure, so callers get null rather than an empty array.
		TCComponent[] results = null;
		try {
			TCComponentQueryType queryType = (TCComponentQueryType) session
					.getTypeComponent("ImanQuery");
			TCComponentQuery query = (TCComponentQuery) queryType
					.find(qry_name);
			// Parameter names and values are paired by index, so both arrays must line up entry
			// for entry.
			results = query.execute(parm_name, parm_value);
		} catch (Exception e) {
			// The user is shown a message on the current shell, then the stack trace is printed,
			// and the exception is not rethrown.
			MessageBox.post(PlatformHelper.getCurrentShell(),
					"查询出错，请联系管理员检查", "提示", 1);
			e.printStackTrace();
		}
		return results;

	}
	
	
	
	//新建一个文件夹的问题
	public static TCComponentFolder CteateFolder(String name,String desc) throws TCException {
       
		// The folder type is always "Folder"; desc becomes the description.
		TCComponentFolderType fType = (TCComponentFolderType) session
				.getTypeComponent("Folder");

		
		// The name and the description are passed as given, and the type is the fixed "Folder".
		return fType.create(name, desc,"Folder");
		
	}
	/**
	 * 创建一个自定义的文件夹
	 * 
	 * @param folder_name
	 * @param folder_type
	 * @return
	 */
	public static TCComponentFolder CreateCusFolder(String folder_name,
			String folder_type) {
		// Stays null if anything throws before the assignment below.
		TCComponentFolder folder = null;
		try {

			// folder_type must name a folder type, or the cast throws and the method returns null.
			TCComponentFolderType folderType = (TCComponentFolderType) session
					.getTypeComponent(folder_type);
			DataManagementService dmService = DataManagementService
					.getService(folderType.getSession());

			DataManagement.CreateIn[] input = new DataManagement.CreateIn[1];
			input[0] = new DataManagement.CreateIn();
			// A single request with client id "1" that sets only the business object name, so the
			// name has to be set after creation.
			input[0].clientId = "1";
			input[0].data = new DataManagement.CreateInput();
			input[0].data.boName = folderType.getTypeName();

			DataManagement.CreateResponse response = dmService.createObjects(input);

			// Partial errors are checked before the output is read; the test below additionally
			// requires that there are none.
			SoaUtil.checkPartialErrors(response.serviceData);

			if (response != null
					&& response.serviceData.sizeOfPartialErrors() == 0) {
				DataManagement.CreateOut[] createOut = response.output;
				// The first object of the first output is taken as the new folder.
				folder = (TCComponentFolder) createOut[0].objects[0];
			}

			// The name is set after creation; any exception here is printed and the folder is
			// still returned.
			folder.setProperty("object_name", folder_name);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return folder;
	}
	
	
	
	
	
	
	
	
	

}
