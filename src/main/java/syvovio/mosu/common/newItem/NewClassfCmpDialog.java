/*
 * Builds a modal dialog for creating an item of a given type: the user picks a unit of measure,
 * fills an item revision master form shown through its stylesheet rendering, and selects a
 * classification node in a tree rooted at "ICM". The constructor resolves the master form type
 * name from the item type. run() then creates an unsaved form of that type through the
 * DataManagement service, renders it, builds the classification tree and attribute pane, and lays
 * out two tabs with create and cancel buttons. The create button calls doverify() and, only when
 * it passes, hands the dialog itself to a NewClassfCmpOp queued on the session before closing.
 */
package syvovio.mosu.common.newItem;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.InterfaceAIFOperationListener;
import com.teamcenter.rac.classification.common.G4MUserAppContext;
import com.teamcenter.rac.classification.common.tree.G4MTree;
import com.teamcenter.rac.classification.common.tree.G4MTreeNode;
import com.teamcenter.rac.classification.icm.ClassificationService;
import com.teamcenter.rac.common.lov.LOVUIComponent;
import com.teamcenter.rac.kernel.TCClassificationService;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentFormType;
import com.teamcenter.rac.kernel.TCComponentItemRevisionType;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCComponentUnitOfMeasure;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.ics.ICSHierarchyNodeDescriptor;
import com.teamcenter.rac.stylesheet.AbstractRendering;
import com.teamcenter.rac.stylesheet.RenderingLoader;
import com.teamcenter.rac.ui.common.RACUIUtil;
import com.teamcenter.rac.util.ButtonLayout;
import com.teamcenter.rac.util.FilterDocument;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.util.PropertyLayout;
import com.teamcenter.rac.util.Registry;
import com.teamcenter.rac.util.Separator;
import com.teamcenter.rac.util.VerticalLayout;
import com.teamcenter.rac.util.iTextArea;
import com.teamcenter.services.rac.core.DataManagementService;
import com.teamcenter.services.rac.core._2007_01.DataManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class NewClassfCmpDialog extends AbstractAIFDialog implements InterfaceAIFOperationListener{
	private TCComponentItemType itemtype;
	private TCComponentItemRevisionType revType;
	/**
	 * Initialised with the field declarations, so it is already set when the constructor body uses
	 * it to look up the form type.
	 */
	private TCSession session = RACUIUtil.getTCSession();
	private Registry reg = Registry.getRegistry(this);
	private String irmTypeName;
	private LOVUIComponent uomLovComboBox;
	private TCComponentForm itemrevMasterForm;
	private AbstractRendering itData ;
	private JSplitPane clafSplitPane;
	private G4MUserAppContext g4mUserAppContext;
	private M6DataPane clafAttribute;
	/**
	 * Refilled on every getUomValue call and keyed by each unit's toString text; a later unit with
	 * the same text replaces an earlier one.
	 */
	private Map<String,TCComponentUnitOfMeasure> uomMap=new HashMap<String,TCComponentUnitOfMeasure>();
	private G4MTree clafTree;
	private TCClassificationService classificationService;
	/**
	 * The component passed in by the caller; it is only handed back through getSelectObj.
	 */
	private TCComponent select_item;
	
	public NewClassfCmpDialog(TCComponentItemType itemType,TCComponent cmp)
	{
		super(AIFDesktop.getActiveDesktop(),true);
		itemtype=itemType;
		revType = itemType.getItemRevisionType();
		select_item = cmp;
		try {
			// Asks the generic "ItemRevision Master" form type for the master form type that
			// belongs to this item type; on TCException the trace is printed and irmTypeName stays
			// null, and run() uses it as the form type anyway.
			TCComponentFormType irmType = (TCComponentFormType)session.getTypeService().getTypeComponent("ItemRevision Master");
			irmTypeName = irmType.getFormItemRevMasterType(itemType.getTypeName());
		} catch (TCException e) {
			e.printStackTrace();
		}
		// The registry string falls back to the given literal when the key is missing.
		setTitle(reg.getString("create", "创建")+"：" + itemType.getDisplayTypeName());
	}
	
	/**
	 * Must build every component before super.run(), which displays the dialog; the early return
	 * below skips super.run(), so the dialog is never shown.
	 */
	public void run()
	{
		Container dlgPanel = getContentPane();
		dlgPanel.setBackground(Color.white);
		
		JPanel ShowPanel = new JPanel(new BorderLayout());
		JPanel leftPanel = new JPanel(new VerticalLayout(5, 10, 5, 10, 5));
		leftPanel.setBackground(Color.white);
		
		JPanel basicInfoPanel=new JPanel(new PropertyLayout());
		basicInfoPanel.setBackground(Color.white);
		basicInfoPanel.add("1.1.right.top", new JLabel("度量单位："));
		uomLovComboBox=new LOVUIComponent(session, "Unit of Measures");
		basicInfoPanel.add("1.2.right.top", uomLovComboBox);
		leftPanel.add("unbound.bind.left.top",basicInfoPanel);
		
		// Read-only, line-wrapped area whose FilterDocument and maximum both cap input at 9999
		// characters.
		iTextArea iarea = new iTextArea(new FilterDocument(9999), "", 10, 10, 9999, false, null);
		iarea.setLineWrap(true);
		iarea.setEditable(false);
		JScrollPane prjPanel = new JScrollPane(iarea);
		prjPanel.setBackground(Color.white);
		prjPanel.setBorder(new TitledBorder("基本属性"));
		
		leftPanel.add("unbound.bind.left.bottom", prjPanel);
		leftPanel.setPreferredSize(new Dimension(250, 400));
		ShowPanel.add("West", leftPanel);
		
		JPanel rightPanel = new JPanel(new BorderLayout());
		
		DataManagementService dmService = DataManagementService.getService(session);
		// A single FormInfo with saveDB false, so the form is created without being saved to the
		// database at this point.
		DataManagement.FormInfo[] formsInfo = new DataManagement.FormInfo[1];
		formsInfo[0] = new DataManagement.FormInfo();
		
		formsInfo[0].clientId = "1";
		formsInfo[0].description = "";
		formsInfo[0].name = "新建任务1";
		formsInfo[0].formType = irmTypeName;
		formsInfo[0].saveDB = false;
		
		DataManagement.CreateOrUpdateFormsResponse formsResponse= dmService.createOrUpdateForms(formsInfo);
		if(formsResponse != null)
		{
			// itemrevMasterForm is only assigned when the call reports no partial errors;
			// otherwise it stays null and is still passed to RenderingLoader.
			if(formsResponse.serviceData.sizeOfPartialErrors() == 0)
			{
				// 获取表单的值
				DataManagement.CreateFormsOutput[] formsOutput = formsResponse.outputs;
				itemrevMasterForm = (TCComponentForm)formsOutput[0].form;
			}
		}
		
		try {
			// Loads the stylesheet rendering for the form with this dialog as its parent; doverify
			// later saves this rendering back into the form.
			itData = RenderingLoader.load(itemrevMasterForm, Boolean.FALSE , this);
			itData.setRefreshAfterSaveFlag(false);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		  // The classification tree is on the left and the attribute pane on the right.
		  clafSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	        clafSplitPane.setPreferredSize(new Dimension(500, 400));
	        clafSplitPane.setDividerLocation(.5);
	        ClassificationService clafService = null;
	        // The same root name "ICM" is what doverify treats as "not classified".
	        String partClassifyRootId = "ICM";
	        try
	        {
	            clafService = new ClassificationService();
	            g4mUserAppContext = new G4MUserAppContext(clafService, partClassifyRootId);
	            
	        }
	        catch(Exception exception)
	        {
	            exception.printStackTrace();
	        }
	        clafTree = new G4MTree(g4mUserAppContext);
	        clafTree.getG4MTreeModel().findNode("SAM0101");

	        classificationService = g4mUserAppContext.getClassificationService();
	        // If the root node cannot be described, run() returns before adding any panels or
	        // calling super.run().
	        ICSHierarchyNodeDescriptor rootDescriptor = classificationService.describeNode(partClassifyRootId,0);
	        if(rootDescriptor == null)
	        {
	            return;
	        } else
	        {
	            clafAttribute = new M6DataPane(g4mUserAppContext);
	            G4MTreeNode rootNode = new G4MTreeNode(clafTree, rootDescriptor);
	            clafTree.setRootNode(rootNode, true);
	            clafSplitPane.setLeftComponent(clafTree);
	            clafSplitPane.setRightComponent(clafAttribute);

	            // The tabs sit below their content.
	            JTabbedPane formsPanel = new JTabbedPane(JTabbedPane.BOTTOM);
				rightPanel.setBackground(Color.white);
				formsPanel.setBackground(Color.white);
				
				itData.setPreferredSize(new Dimension(500, 400));
				formsPanel.add("物料属性", new JScrollPane(itData));
				formsPanel.add("分类属性", new JScrollPane(clafSplitPane));
				
				// Makes the panels, scroll panes and viewports inside the tabs transparent so the
				// white backgrounds set above show through.
				setNonOpaque(formsPanel);

				rightPanel.add("Center", formsPanel);
				ShowPanel.add("Center", rightPanel);
				ShowPanel.setBackground(Color.white);
				
				JPanel btnPanel = new JPanel(new ButtonLayout(1, 1, 7));
				JButton startBtn = new JButton("创建对象");
				startBtn.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						// A failed check leaves the dialog open with the error message doverify
						// posted.
						boolean verifyFlag = doverify();
						if(verifyFlag)
						{
							NewClassfCmpOp op =new NewClassfCmpOp(NewClassfCmpDialog.this);
							op.addOperationListener(NewClassfCmpDialog.this);
							// The operation is queued and the dialog disposed right away;
							// dispose() does not clear the fields the getters return, so they stay
							// readable after the dialog closes.
							session.queueOperation(op);
							dispose();
						}
					}
				});
				btnPanel.add(startBtn);
				
			JButton cancelBtn = new JButton("取消");
			cancelBtn.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			btnPanel.add(cancelBtn);
			
			JPanel btnOutter = new JPanel(new BorderLayout());
			btnOutter.setBorder(new EmptyBorder(5, 10, 5, 10));
			btnOutter.add("North", new Separator());
			btnOutter.add("Center", btnPanel);
			
			dlgPanel.add("Center", ShowPanel);
			dlgPanel.add("South", btnOutter);
			setPreferredSize(new Dimension(800, 500));
	        }
	        super.run();
	
	}
	
	public TCComponentForm getItemrevMasterForm() {
		return itemrevMasterForm;
	}
	
	/**
	 * Rebuilds uomMap from every UnitOfMeasure instance, then looks up the trimmed LOV text. For
	 * example, " mm " becomes "mm" and returns the unit whose toString is "mm". Empty text, no
	 * matching unit, or a TCException all return null.
	 */
	public TCComponentUnitOfMeasure getUomValue()
	{
		TCComponentUnitOfMeasure UoM = null;
			try {

				for(TCComponent uom:RACUIUtil.getTCSession().getTypeComponent("UnitOfMeasure").extent())
				{
					uomMap.put(uom.toString(), (TCComponentUnitOfMeasure)uom);
				}
				String unitsymbol = uomLovComboBox.getText().trim();
				if ( unitsymbol == null || unitsymbol.length() < 1)
				{
					return UoM;
				}
				else{
					TCComponentUnitOfMeasure thisunit = uomMap.get(unitsymbol);
					if (thisunit != null)
					{
						UoM = thisunit;
					}
				}
			} catch (TCException e) {
				e.printStackTrace();
			}
		return UoM;
	}
	/**
	 * Walks the component tree depth first. Only JPanel, JScrollPane and JViewport instances are
	 * made non-opaque, but the children of every JComponent are still visited. So the tabbed pane
	 * itself stays opaque while the scroll panes and viewports inside it do not.
	 */
	public static void setNonOpaque(JComponent c)
	{
		if(c instanceof JPanel || c instanceof JScrollPane || c instanceof JViewport)
			c.setOpaque(false);
		for(int i = 0; i < c.getComponentCount(); i++)
		{
			Component cc = c.getComponent(i);
			if(cc instanceof JComponent)
				setNonOpaque((JComponent)cc);
		}
	}
	
	 /**
	  * saveRendering must run first, so the values typed into the rendering are written to the
	  * form before isObjectPerformable is asked. The result is true only when the form passes that
	  * check and a non-root classification node is selected; both failure paths post a message and
	  * return false.
	  */
	 public boolean doverify()
	    {
	        boolean flag = false;
	        itData.saveRendering();
	        if(itData.isObjectPerformable())
	        {
	            // Both a missing selection and a selection of the root node itself count as
	            // unclassified.
	            if(clafTree.getSelectedNode() != null && "ICM".compareTo(clafTree.getSelectedNode().getNodeName()) != 0)
	            {
	                flag = true;
	            } else
	            {
	            	MessageBox.post("未进行分类，请补充完整后再创建！","未进行分类", 2);
	            }
	        } else
	        {
	            MessageBox.post("输入信息不完整，请补充完整后再创建！","输入信息不完整", 2);
	            flag = false;
	        }
	        return flag;
	    }
	 public TCComponent getSelectObj() {
			return select_item;
		}
	 
	 public TCComponentItemType getItemtype(){
		 return itemtype;
	 }

	    public G4MUserAppContext getG4mUserAppContext()
	    {
	        return g4mUserAppContext;
	    }

	    public G4MTree getClafTree()
	    {
	        return clafTree;
	    }

	    public M6DataPane getClafAttribute()
	    {
	        return clafAttribute;
	    }
	    
	    public TCClassificationService getClassificationService()
	    {
	        return classificationService;
	    }
	    /**
	     * Expects a selected node and does no null check; doverify ensures one is selected before
	     * the operation is queued.
	     */
	    public String getClassID()
	    {
	        return clafTree.getSelectedNode().getNodeName();
	    }

		/**
		 * The dialog registers itself as the operation's listener, but both callbacks are empty.
		 */
		@Override
		public void endOperation() {
		}

		@Override
		public void startOperation(String arg0) {
		}
}
