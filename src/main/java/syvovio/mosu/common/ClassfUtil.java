/*
 * Finds and opens nodes in a classification tree and runs instance searches under a class.
 * readClassNode turns a label and a value into a header search, expands the tree to the class id
 * of the first hit, and returns the node the tree then has selected. ClaGetChild builds child
 * nodes from the tree user's hierarchy and runs getSearchNodeIns on each. getSearchNodeIns loads
 * the class definition and runs a search through the tree's context, whose application object then
 * holds the results. getClassObject loads one hit into that same application object.
 * readClassNode, ClaGetChild and getSearchNodeIns call enterSeleNode so the tree's selection
 * matches the node being worked on.
 */
package syvovio.mosu.common;

import com.teamcenter.rac.classification.common.tree.G4MTree;
import com.teamcenter.rac.classification.common.tree.G4MTreeNode;
import com.teamcenter.rac.classification.common.tree.InterfaceG4MTreeUser;
import com.teamcenter.rac.kernel.TCClassificationService;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.ics.ICSAdminClass;
import com.teamcenter.rac.kernel.ics.ICSAdminClassAttribute;
import com.teamcenter.rac.kernel.ics.ICSAdminViewAttribute;
import com.teamcenter.rac.kernel.ics.ICSApplicationObject;
import com.teamcenter.rac.kernel.ics.ICSHierarchyNodeDescriptor;
import com.teamcenter.rac.kernel.ics.ICSProperty;
import com.teamcenter.rac.kernel.ics.ICSPropertyDescription;
import com.teamcenter.rac.kernel.ics.ICSSearchResult;

import java.util.HashMap;

/**
 * 分类树的操作方法
 * 
 *
 */
public class ClassfUtil {

	/**
	 * Returns the node selected after expanding to the found class, or null if any step before
	 * that throws.
	 */
	public static G4MTreeNode readClassNode (String att_name,String name,G4MTree  clafTree) {
		G4MTreeNode g4mtreenode = null;
		// Maps a display label to the numeric attribute id used on the left side of the search
		// text.
		HashMap<String, Integer> attid = new HashMap<String, Integer>();
		attid.put("类id", -600);
		attid.put("名称", -607);
		attid.put("别名", -605);
		attid.put("名称和别名", -606);
		attid.put("用户数据1", -612);
		attid.put("用户数据2", -613);
		
		attid.put("属性id", 8);
		attid.put("属性名称", 3);

		// For example, att_name "名称" and name "X" give "-607 = X"; a label not in the map gives
		// "null = X", because get returns null.
		String searchText = attid.get(att_name)+" = "+ name ;
		TCClassificationService icsService  = clafTree.getTreeUser().getClassificationService();
		// The flag starts at 2 and becomes 18 (2 | 0x10) when the tree user reports an admin
		// application.
		int searchFlag = 2;
		if(clafTree!= null) {
			InterfaceG4MTreeUser treeUser = clafTree.getTreeUser();
			if(treeUser != null && treeUser.isAdminApp()) {
				searchFlag  |= 0x10;
			}
		}
		try {
			String hits[] = icsService.searchHeaderObject(searchText,searchFlag);
			// Only the first hit is used.
			String str = hits[0]; 

			// The class id is the text before the first ';', so a hit "C1;rest" gives "C1"; a hit
			// without ';' makes substring throw, which the catch below handles.
			String classid = str.substring(0, str.indexOf(';'));

			// The returned node is whatever the tree has selected after this expansion.
			clafTree.expandToClass(classid, true);
			g4mtreenode =clafTree.getSelectedNode();
			
		    enterSeleNode(clafTree, g4mtreenode);

		    System.out.print("a");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return g4mtreenode;
	}
	
	/**
	 * Returns one new node per hierarchy child and runs a selection and a search for each one in
	 * turn.
	 */
	public static G4MTreeNode[] ClaGetChild(G4MTree clafTree,G4MTreeNode g4mtreenode) throws TCException {
		// The node key has the "type;name" form.
		String nodeKey = g4mtreenode.getNodeType() + ";" + g4mtreenode.getNodeName();
		ICSHierarchyNodeDescriptor descriptors[] = clafTree.getTreeUser().getChildren(nodeKey, 7);
		G4MTreeNode children[] = new G4MTreeNode[descriptors.length];
		for(int i = 0; i < descriptors.length; i++) {
			children[i] = new G4MTreeNode(clafTree, descriptors[i]);
			enterSeleNode(clafTree, children[i]);
			// The returned view is not used.
			clafTree.getG4MContext().getBaseView("Form");
			// The search results are discarded, so after the loop the context holds the results
			// for the last child only.
			getSearchNodeIns(clafTree,children[i]);

		}
		return children;
	}
	
	/**
	 * Returns the search results for the class named by the node, read back from the tree context
	 * after the search runs.
	 */
	public static ICSSearchResult[] getSearchNodeIns(G4MTree clafTree,G4MTreeNode g4mtreenode) throws TCException {
		
		enterSeleNode(clafTree, g4mtreenode);
		
	    TCClassificationService icsService = clafTree.getTreeUser().getClassificationService();

		ICSAdminClass classVO = icsService.newICSAdminClass();
		// The new view object is not kept.
		icsService.newICSAdminView();
		String nodeId = g4mtreenode.getNodeName();
		// The node name is used as the class id to load.
		classVO.load(nodeId);
		
		
		ICSAdminClassAttribute[] classAtts = classVO.getAttributes();
		ICSAdminViewAttribute[] viewAtts = new ICSAdminViewAttribute[classAtts.length];
		
		ICSPropertyDescription[] pd = new ICSPropertyDescription[classAtts.length];
		ICSProperty[] propertyArray = new ICSProperty[classAtts.length];
		//创建搜索条件
		
		for (int i = 0; i < classAtts.length; i++) {
			// View attribute positions are numbered from 1, one for each class attribute.
			viewAtts[i] = new ICSAdminViewAttribute((i+1), classAtts[i]);
			pd[i] = new ICSPropertyDescription(classVO.getSession(), classAtts[i], viewAtts[i]);
			// Each search property carries only the attribute id and no value.
			propertyArray[i] = new ICSProperty(pd[i].getId());
			
			 System.out.print("1");
		}
		clafTree.getG4MContext().search(propertyArray,false);
		clafTree.getG4MContext().getICSApplicationObject();
		// The results come from the context's application object, which was filled by the search
		// above.
		return clafTree.getG4MContext().getICSApplicationObject().getSearchResult();
	}
	
	/**
	 * Uses the same application object that getSearchNodeIns reads results from, loading the hit
	 * by its ICO uid and returning the component it classifies.
	 */
	public static TCComponent getClassObject(G4MTree clafTree,ICSSearchResult result) throws TCException {
		ICSApplicationObject app = clafTree.getG4MContext().getICSApplicationObject();
		app.load(result.getIcoUid());
		TCComponent tc = app.getClassifiedComponent();
		app.getProperties();
		return tc;
	}
	/**
	 * 激活分类树的节点
	 * clafTree 分类树
	 * g4mtreenode 某个节点
	 */
	public static void enterSeleNode(G4MTree clafTree,G4MTreeNode g4mtreenode) {
		// Selects the node by type and name, as readClassNode and ClaGetChild expect before they
		// use the tree context.
		clafTree.fireNodeSelected(g4mtreenode.getNodeType(), g4mtreenode.getNodeName());
	}
	
}
