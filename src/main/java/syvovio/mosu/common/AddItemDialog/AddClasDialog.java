/*
 * Shows a dialog with a classification tree on the left and a read-only six-column table on the
 * right. run() creates the table first, then builds the tree through reloadTree, whose click
 * listener uses that table. Clicking any node empties the table; clicking a node other than the
 * stored root refills it through nodeChangeAction and addTableRow, one row per instance ClassfUtil
 * finds under that node. The dialog is handed to SwingUtilities.invokeLater as a Runnable, so
 * run() executes on the event thread.
 */
package syvovio.mosu.common.AddItemDialog;

import syvovio.mosu.common.ClassfUtil;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.InterfaceAIFOperationListener;
import com.teamcenter.rac.classification.common.G4MUserAppContext;
import com.teamcenter.rac.classification.common.tree.G4MTree;
import com.teamcenter.rac.classification.common.tree.G4MTreeNode;
import com.teamcenter.rac.classification.common.tree.InterfaceG4MNodeClick2Listener;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.ics.ICSPropertyDescription;
import com.teamcenter.rac.kernel.ics.ICSSearchResult;
import com.teamcenter.rac.kernel.ics.ICSView;
import com.teamcenter.rac.util.MessageBox;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class AddClasDialog extends AbstractAIFDialog implements InterfaceAIFOperationListener {

	private static final long serialVersionUID = 1L;
	private G4MUserAppContext g4mUserAppContext;
	private String root_name;
	private JSplitPane clafSplitPane;
	/**
	 * Created in run() before reloadTree registers the listener that clears and fills it.
	 */
	private InstanceTable table;
	/**
	 * Node returned by ClassfUtil.readClassNode; the listener compares by reference, so a click on
	 * this exact object only clears the table.
	 */
	private G4MTreeNode root;
	
	public AddClasDialog(G4MUserAppContext Context,String root) {
		super(AIFDesktop.getActiveDesktop());
		this.g4mUserAppContext=Context;
		this.root_name=root;

	}

	public void run(){
		Container dlgPanel = getContentPane();
		dlgPanel.setBackground(Color.white);
		table=new InstanceTable();
		G4MTree clafTree=new G4MTree(this.g4mUserAppContext);
		reloadTree(root_name,clafTree);
		clafSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		clafSplitPane.setPreferredSize(new Dimension(500, 400));
		clafSplitPane.setDividerLocation(.5);
		clafSplitPane.setLeftComponent(clafTree);
		clafSplitPane.setRightComponent(new JScrollPane(table.getTable()));
		dlgPanel.add("Center", clafSplitPane);
		super.run();
	}
	
	public void reloadTree(String name,G4MTree clafTree) {
		G4MTreeNode  rootnode=ClassfUtil.readClassNode("名称",name,clafTree);
		this.root=rootnode;
		rootnode.remove(0);
		clafTree.setRootNode(rootnode,true);
		clafTree.remove(2);
		// Each call adds another listener, so reloading the same tree twice would clear and fill
		// the table twice per click.
		clafTree.addG4MNodeClick2Listener(new InterfaceG4MNodeClick2Listener () {
			@Override
			public void restore(G4MTreeNode arg0) {
			}
			
			@Override
			public void nodeClicked(G4MTreeNode node) {
				try {
					table.clear();
					if(root!=node){
						nodeChangeAction(clafTree,node);
					}
				} catch (TCException e) {
					e.printStackTrace();
					MessageBox.post(e);
				}
				System.out.print("1");
			}
		});
	}
	
	
	public void nodeChangeAction(G4MTree clafTree,G4MTreeNode node) throws TCException{
		ICSSearchResult[]  result=ClassfUtil.getSearchNodeIns(clafTree,node);
		// An empty result leaves the table empty; an exception from any lookup stops the loop.
		for (ICSSearchResult re:result){
			TCComponent cmp=ClassfUtil.getClassObject(clafTree, re);
			addTableRow(cmp);
		}
	}
	
	public void getAttrName(G4MTree clafTree){
		ICSView view= clafTree.getG4MContext().getBaseView("Form");
		ICSPropertyDescription[] pd = view.getPropertyDescriptions();
		for(ICSPropertyDescription prop : pd){
			prop.getDisplayName();
		}
		
	}
	
	public void addTableRow(TCComponent  cmp) throws TCException{
		String name=cmp.getProperty("object_name");
		String id=cmp.getProperty("item_id");
		// Two values for six columns: DefaultTableModel pads the row, so ID gets id, the second
		// column gets name, and columns A to D stay empty.
		Vector vc=new Vector();
		vc.add(id);
		vc.add(name);
		table.addrow(vc);
		
	}
	
	@Override
	public void endOperation() {
		
	}

	@Override
	public void startOperation(String operationName) {
		
	}



}
