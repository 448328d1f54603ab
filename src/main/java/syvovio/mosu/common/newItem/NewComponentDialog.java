/*
 * Modal dialog that collects the data for a new item of a given type and hands it to a queued
 * create operation. The constructor resolves the concrete item master and revision master form
 * type names. run() then builds the panels, creates both forms unsaved in one service call,
 * prefills the revision form from the selection through SetRevData, and renders either the item
 * master form (project types) or the revision master form. The create button validates through
 * doverify and queues NewComponentOp with this dialog, whose getters expose the forms, selection,
 * type and unit. Cancel deletes the copied form made on the M5_VirtualPPart path.
 */
package syvovio.mosu.common.newItem;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.InterfaceAIFOperationListener;
import com.teamcenter.rac.common.lov.LOVUIComponent;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentFormType;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemRevisionType;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCComponentUnitOfMeasure;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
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
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class NewComponentDialog extends AbstractAIFDialog implements InterfaceAIFOperationListener
{

	/**
	 * Session taken when the dialog is constructed; it serves the type lookups, the form creation
	 * and the queuing of the create op.
	 */
	private TCSession session = RACUIUtil.getTCSession();

	/**
	 * Registry for this class, used only for the title, where the literal second argument is the
	 * fallback text.
	 */
	private Registry reg = Registry.getRegistry(this);

	private static final long serialVersionUID = 1L;
	/**
	 * Item type to create; it decides which form is rendered, which prefill branch SetRevData
	 * takes and which extra check doverify runs.
	 */
	private TCComponentItemType itemtype;

	private TCComponentItemRevisionType revType;

	/**
	 * Concrete revision master form type for itemtype, resolved in the constructor; it stays null
	 * if that lookup throws.
	 */
	private String irmTypeName;

	/**
	 * Created in run(), so getUomValue and the unit copy in SetRevData both depend on run() having
	 * built it first.
	 */
	private LOVUIComponent uomLovComboBox;
	/**
	 * The unsaved revision master form from run(), or on the M5_VirtualPPart path the saveAs copy
	 * of the source form; the checks read it and the create op can get it.
	 */
	private TCComponentForm itemrevMasterForm;
	/**
	 * Rendering of whichever form is shown; doverify saves its edits back into that form before
	 * checking values.
	 */
	private AbstractRendering itData;
	private TCComponent select_item;

	/**
	 * Filled on every getUomValue call, keyed by each unit's toString(); a repeated key keeps the
	 * last unit listed.
	 */
	private Map<String, TCComponentUnitOfMeasure> uomMap = new HashMap<String, TCComponentUnitOfMeasure>();
	private TCComponentFormType itType;
	private String itTypeName;
	private TCComponentForm itemMasterForm;

	/**
	 * Drawing number of the source revision form, set only in SetRevData's M5_VirtualPPart branch;
	 * it gates both the cancel-time delete and checkVirpart.
	 */
	private String VirPart_DrawNum;

	public NewComponentDialog(TCComponentItemType itemType, TCComponent cmp)
	{
		super(AIFDesktop.getActiveDesktop(), true);
		select_item = cmp;
		itemtype = itemType;
		revType = itemType.getItemRevisionType();
		try
		{
			// Each generic master type is asked for the concrete form type registered for this
			// item type; these names become formType in run(). On TCException the names stay null
			// and the error is only printed.
			TCComponentFormType irmType = (TCComponentFormType) session.getTypeService().getTypeComponent("ItemRevision Master");
			irmTypeName = irmType.getFormItemRevMasterType(itemType.getTypeName());
			itType =(TCComponentFormType)session.getTypeService().getTypeComponent("Item Master");
			itTypeName = itType.getFormItemMasterType(itemType.getTypeName());
		}
		catch (TCException e)
		{
			e.printStackTrace();
		}
		// Title is the registry text plus the display name of the type being created.
		setTitle(reg.getString("create", "创建") + "：" + itemType.getDisplayTypeName());
	}

	@Override
	public void run()
	{
		Container dlgPanel = getContentPane();
		dlgPanel.setBackground(Color.white);
		JPanel ShowPanel = new JPanel(new BorderLayout());
		JPanel leftPanel = new JPanel(new VerticalLayout(5, 10, 5, 10, 5));
		leftPanel.setBackground(Color.white);
		/*
		 * 基本信息提供区域
		 */
		JPanel basicInfoPanel = new JPanel(new PropertyLayout());
		basicInfoPanel.setBackground(Color.white);
		// ---计量单位---
		basicInfoPanel.add("1.1.right.top", new JLabel("度量单位："));
		uomLovComboBox = new LOVUIComponent(session, "Unit of Measures");
		basicInfoPanel.add("1.2.right.top", uomLovComboBox);

		leftPanel.add("unbound.bind.left.top", basicInfoPanel);

		// Shows the selection's name and display type; it stays empty when nothing is selected or
		// reading the name fails.
		iTextArea iarea = new iTextArea(new FilterDocument(9999), "", 10, 10, 9999, false, null);
		iarea.setLineWrap(true);// 自动换行
		if (select_item != null)
		{
			try
			{
				String info = "所选对象相关参数:\r\n" + "对象名称：" + select_item.getProperty("object_name") + "\r\n"
						+ "对象类型：" + select_item.getDisplayType();
				iarea.setText(info);
			}
			catch (TCException e1)
			{
				e1.printStackTrace();
			}
		}
		JScrollPane prjPanel = new JScrollPane(iarea);
		prjPanel.setBackground(Color.white);
		prjPanel.setBorder(new TitledBorder("基本信息"));
		leftPanel.add("unbound.bind.left.bottom", prjPanel);

		leftPanel.setPreferredSize(new Dimension(250, 400));
		ShowPanel.add("West", leftPanel);

		/*
		 * 右侧表单提供区域，根据要创建的对象类型不同，展示对象表单或版本表单
		 */
		JPanel rightPanel = new JPanel(new BorderLayout());
		DataManagementService dmService = DataManagementService.getService(session);
		// Both forms are requested in one call with saveDB false, so they exist only as unsaved
		// objects while the dialog edits them; index 0 is the item master and index 1 the revision
		// master, and the outputs are read back by the same indices.
		DataManagement.FormInfo[] formsInfo = new DataManagement.FormInfo[2];

		formsInfo[0] = new DataManagement.FormInfo();
		formsInfo[0].clientId = "1";
		formsInfo[0].description = "";
		formsInfo[0].name = "新建任务1";
		formsInfo[0].formType = itTypeName;
		formsInfo[0].saveDB = false;
		
		formsInfo[1] = new DataManagement.FormInfo();
		formsInfo[1].clientId = "1";
		formsInfo[1].description = "";
		formsInfo[1].name = "新建任务1";
		formsInfo[1].formType = irmTypeName;
		formsInfo[1].saveDB = false;

		DataManagement.CreateOrUpdateFormsResponse formsResponse = dmService.createOrUpdateForms(formsInfo);
		// On a null response or any partial error, both form fields stay null.
		if (formsResponse != null && formsResponse.serviceData.sizeOfPartialErrors() == 0)
		{
			DataManagement.CreateFormsOutput[] formsOutput = formsResponse.outputs;
			itemMasterForm =(TCComponentForm)formsOutput[0].form;
			itemrevMasterForm = (TCComponentForm)formsOutput[1].form;
		}
		
		try
		{
			// Project types show the item master form and skip SetRevData; every other type shows
			// the revision master form.
			if (itemtype.isTypeOf("M5_Project"))
			{
				itData = RenderingLoader.load(itemMasterForm, Boolean.FALSE, this);// 加载编辑表单
			}
			else
			{
				// SetRevData must run before the load because, for M5_VirtualPPart, it replaces
				// itemrevMasterForm with a copy of the source revision form. Loading first would
				// render the discarded blank form.
				SetRevData();
				itData = RenderingLoader.load(itemrevMasterForm, Boolean.FALSE, this);
			}
		
			itData.setRefreshAfterSaveFlag(false);// 保存后不刷新
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		rightPanel.add("Center", new JScrollPane(itData));

		ShowPanel.add("Center", rightPanel);
		ShowPanel.setBackground(Color.white);
		// Called after the panels are added because it only walks the children present at that
		// moment; the transparent panels let the white content pane show through.
		setNonOpaque(ShowPanel);
		// 底部按钮
		JPanel btnPanel = new JPanel(new ButtonLayout(1, 1, 7));
		JButton startBtn = new JButton("创建对象");
		startBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Only a passing check queues the op and closes the dialog; the op is given this
				// dialog itself so it can reach the forms, selection and type through the getters.
				if (doverify())
				{
					NewComponentOp op = new NewComponentOp(NewComponentDialog.this);
					// The listener callbacks below are empty, so this registration has no visible
					// effect here.
					op.addOperationListener(NewComponentDialog.this);
					session.queueOperation(op);
					dispose();
				}
			}
		});
		btnPanel.add(startBtn);
		JButton cancelBtn = new JButton("取消");
		cancelBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// 取消时删除打开时为工艺虚拟件另存的表单
				if (VirPart_DrawNum != null)
				{
					try
					{
						itemrevMasterForm.delete();
					}
					catch (TCException e1)
					{
						e1.printStackTrace();
					}
				}
				dispose();
			}
		});
		btnPanel.add(cancelBtn);
		// 总的底部面板
		JPanel btnOutter = new JPanel(new BorderLayout());
		btnOutter.setBorder(new EmptyBorder(5, 10, 5, 10));
		btnOutter.add("North", new Separator());
		btnOutter.add("Center", btnPanel);
		// 组装
		dlgPanel.add("Center", ShowPanel);
		dlgPanel.add("South", btnOutter);

		setPreferredSize(new Dimension(800, 500));

		// Called only after the content pane is fully assembled and sized.
		super.run();
	}

	/**=================================================
	 * 功能: 重新设置表单中部分属性
	 * =================================================
	 */
	private void SetRevData()
	{
		// Prefills the revision master form from the selected object. With no selection the form
		// keeps its defaults. Any exception is shown and leaves the form partly filled.
		if (select_item != null)
		{
			try
			{
				// Branch chosen by created type and selection: products under a project copy three
				// project master properties, components under a BOM line copy the product line,
				// process virtual parts clone the source form, and any other combination changes
				// nothing.
				if (itemtype.isTypeOf(new String[]{"M5_VirtualPro", "M5_Product"}) && select_item.isTypeOf("M5_Project"))
				{
					// 如果是创建虚拟样机和产品，从对应的项目中找到属性进行匹配
					String[] pram = {"m5_Product_Line", "m5_Customer_Name", "m5_Customer_Info"};
					// getProperties returns values in the order of pram, so index i pairs a name
					// with its value; empty values are skipped so the new form keeps its own.
					String[] pram_value = ((TCComponentItem) select_item).getRelatedComponent("IMAN_master_form").getProperties(pram);
					for (int i = 0; i < pram_value.length; i++)
					{
						if (!pram_value[i].isEmpty())
						{
							itemrevMasterForm.setProperty(pram[i], pram_value[i]);
						}
					}
				}
				else if (itemtype.isTypeOf("M5_Component") && select_item instanceof TCComponentBOMLine)
				{
					TCComponentBOMLine line = (TCComponentBOMLine) select_item;
					// 带料号的子物料，从选中的BOMLine找到产品线属性匹配
					TCComponentForm rev = (TCComponentForm) line.getItemRevision().getRelatedComponent("IMAN_master_form_rev");
					// The product line is copied only when the selected line's revision form is
					// one of these three master types.
					if (rev.isTypeOf(new String[]{"M5_VirtualProRevisionMaster", "M5_ProductRevisionMaster", "M5_ComponentRevisionMaster"}))
					{
						String p_line = rev.getProperty("m5_Product_Line");
						if (!p_line.isEmpty())
						{
							itemrevMasterForm.setProperty("m5_Product_Line", p_line);
						}
					}
				}
				else if (itemtype.isTypeOf("M5_VirtualPPart") && !(select_item instanceof TCComponentFolder))
				{
					// 工艺虚拟件。以零部件的版本表单另存为新表单
					TCComponentItem it = null;
					TCComponentItemRevision rev = null;
					TCComponentForm revf = null;
					if (select_item instanceof TCComponentItem)// 需要找到最新版本
					{
						it = (TCComponentItem) select_item;
						rev = it.getLatestItemRevision();// 取最新版本
						revf = (TCComponentForm) rev.getRelatedComponent("IMAN_master_form_rev");// 取版本表单
					}
					else
					{
						// Otherwise the selection is taken to be a revision; the handler lets only
						// M5_Component items or revisions through for this type.
						rev = (TCComponentItemRevision) select_item;
						revf = (TCComponentForm) rev.getRelatedComponent("IMAN_master_form_rev");// 取版本表单
						it = rev.getItem();
					}
					String name = it.getProperty("object_name");
					// 如果是创建工艺虚拟件，将源对象的度量单位，复制到度量单位框
					String itm_uom = it.getProperty("uom_tag");
					// 记下原图号，创建前校验是否已更改
					VirPart_DrawNum = revf.getProperty("m5_Specification_Model");
					// From here on the form rendered and handed to the op is the saveAs copy,
					// named after the source item. If saveAs fails, the blank form stays.
					itemrevMasterForm = revf.saveAs(name);// 虚拟零件，版本用零件的名字

					// When the source unit equals this one fixed value, the unit box keeps its
					// current text; any other unit text is put in the box for getUomValue to
					// resolve.
					if (!"每个".equals(itm_uom))
					{
						uomLovComboBox.setText(itm_uom);// 度量单位
					}

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				MessageBox.post(e);
			}
		}
	}

	/**
	 * Resolves the typed unit text by listing every UnitOfMeasure and matching on toString(); e.g.
	 * text " kg " trims to "kg" and returns a unit only if one prints exactly as "kg". Blank text,
	 * no match or a lookup error returns null.
	 */
	public TCComponentUnitOfMeasure getUomValue()
	{
		try
		{
			TCComponent[] components = RACUIUtil.getTCSession().getTypeComponent("UnitOfMeasure").extent();

			for (TCComponent uom : components)
			{
				uomMap.put(uom.toString(), (TCComponentUnitOfMeasure) uom);
			}

			String unitsymbol = uomLovComboBox.getText().trim();
			if (unitsymbol != null && unitsymbol.length() >= 1)
			{
				TCComponentUnitOfMeasure thisunit = uomMap.get(unitsymbol);
				if (thisunit != null)
				{
					return thisunit;
				}
			}
		}
		catch (TCException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将面板及子类面板的背景设定为透明的
	 * 
	 * @param c
	 */
	public static void setNonOpaque(JComponent c)
	{

		// Only these three container kinds turn transparent; other components keep their opacity,
		// but their children are still visited.
		if (c instanceof JPanel || c instanceof JScrollPane || c instanceof JViewport)
		{
			c.setOpaque(false);
		}
		for (int i = 0; i < c.getComponentCount(); i++)
		{

			Component cc = c.getComponent(i);
			if (cc instanceof JComponent)
			{
				setNonOpaque((JComponent) cc);
			}
		}
	}

	/**
	 * 校验输入信息是否完整
	 * @return boolean
	 */
	public boolean doverify()
	{
		// flag starts false, so a TCException while saving or checking returns false and blocks
		// creation.
		boolean flag = false;
		try
		{
			// Writes the user's edits into the shown form so the checks below read current values;
			// isObjectPerformable decides whether the type checks run at all.
			itData.saveRendering();
			if (itData.isObjectPerformable())
			{
				// Only M5_VirtualPro and M5_VirtualPPart have extra checks; every other type
				// passes once the rendering is performable.
				if (itemtype.isTypeOf("M5_VirtualPro"))
				{
					flag = checkVrPro();
				}
				else if (itemtype.isTypeOf("M5_VirtualPPart"))
				{
					flag = checkVirpart();
				}
				else
				{
					flag = true;
				}
			}
			else
			{
				MessageBox.post("输入信息不完整，请补充完整后再创建！", "输入信息不完整", 2);
				flag = false;
			}
		}
		catch (TCException e)
		{
			e.printStackTrace();
		}
		return flag;
	}

	private boolean checkVirpart() throws TCException
	{
		// Passes only when the user changed the copied drawing number: a recorded value A left as
		// A shows the reminder and returns false, while A changed to B returns true.
		boolean flag = false;
		// A null recorded drawing number, which happens when SetRevData never reached the source
		// form, always blocks creation.
		if (VirPart_DrawNum!=null && !VirPart_DrawNum.equals(itemrevMasterForm.getProperty("m5_Specification_Model")))
		{
			flag = true;
		}
		else
		{
			MessageBox.post("创建工艺虚拟件需更改图号", "提醒", 2);
		}
		return flag;
	}

	/**
	 * 校验虚拟产品的条件
	 * @return boolean
	 */
	public boolean checkVrPro()
	{
		// Only for the one product line value compared below must screen state, movement state and
		// technical code all be non-empty; any other line passes, and a TCException leaves flag
		// false.
		boolean flag = false;
		try
		{
			String line = itemrevMasterForm.getProperty("m5_Product_Line");
			if (line.equals("平板"))
			{
				String ss = itemrevMasterForm.getProperty("m5_Screen_State");
				String ms = itemrevMasterForm.getProperty("m5_Movement_State");
				String tc = itemrevMasterForm.getProperty("m5_Technical_Code");
				if (!ss.isEmpty() && !ms.isEmpty() && !tc.isEmpty())
				{
					flag = true;
				}
				else
				{
					MessageBox.post("平板产品需要填写屏状态、机芯状态、技术代码！", "输入信息不完整", 2);
				}
			}
			else
			{
				flag = true;
			}
		}
		catch (TCException e)
		{
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Returns the selection passed in by the handler, which may be null.
	 */
	public TCComponent getSelectObj()
	{
		return select_item;
	}

	public TCComponentItemType getItemtype()
	{
		return itemtype;
	}

	/**
	 * Returns the saveAs copy on the M5_VirtualPPart path, otherwise the unsaved revision form, or
	 * null if form creation failed.
	 */
	public TCComponentForm getItemrevMasterForm()
	{
		return itemrevMasterForm;
	}

	public TCComponentForm getitemMasterForm()
	{
		return itemMasterForm;
	}

	/**
	 * Both listener callbacks do nothing; the dialog is already disposed by the time the op is
	 * queued.
	 */
	@Override
	public void endOperation()
	{
	}

	@Override
	public void startOperation(String arg0)
	{
	}
}
