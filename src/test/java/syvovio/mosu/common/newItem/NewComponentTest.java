/*
 * Opens the new-object dialog for each item type through NewComponentHandl. It checks what the
 * dialog refuses and what it builds from the selection in the desktop tree. A selected project
 * receives products, a selected BOM line receives a component, and a selected part seeds a virtual
 * part. With no selection, a project lands in Home and a plain component in Newstuff. Dialog
 * fields are found by component name, and messages are read from the captured output.
 */
package syvovio.mosu.common.newItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static syvovio.mosu.common.DesktopDriver.clearSelection;
import static syvovio.mosu.common.DesktopDriver.click;
import static syvovio.mosu.common.DesktopDriver.contents;
import static syvovio.mosu.common.DesktopDriver.find;
import static syvovio.mosu.common.DesktopDriver.messages;
import static syvovio.mosu.common.DesktopDriver.onEdt;
import static syvovio.mosu.common.DesktopDriver.run;
import static syvovio.mosu.common.DesktopDriver.select;
import static syvovio.mosu.common.DesktopDriver.selectAlso;
import static syvovio.mosu.common.DesktopDriver.window;

import com.teamcenter.rac.common.lov.LOVUIComponent;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import syvovio.mosu.common.DesktopDriver;
import syvovio.mosu.common.ItemUtil;

public class NewComponentTest {
	private TCSession session;

	@Before
	public void start() throws Exception {
		session = DesktopDriver.start();
	}

	private NewComponentDialog open(String type) throws Exception {
		// The handler's data string is the type to create.
		run(new NewComponentHandl(), type);
		// Null when the handler refused and opened no dialog.
		return window(NewComponentDialog.class);
	}

	/** Types into the rendered form's fields: property, value, property, value, ... */
	private static void fill(NewComponentDialog dlg, String... values) throws Exception {
		onEdt(() -> {
			for (int i = 0; i < values.length; i += 2) {
				String name = values[i];
				// Values come in name and value pairs, so an odd count fails. A checkbox takes
				// "true" or "false", and any other named component is treated as a text field.
				JComponent f = find(dlg, JComponent.class, c -> name.equals(c.getName()));
				if (f instanceof JCheckBox) {
					((JCheckBox) f).setSelected(Boolean.parseBoolean(values[i + 1]));
				} else {
					((JTextField) f).setText(values[i + 1]);
				}
			}
		});
	}

	private static String field(NewComponentDialog dlg, String name) {
		return find(dlg, JTextField.class, c -> name.equals(c.getName())).getText();
	}

	/**
	 * First item whose display text equals the name, or null.
	 */
	private static TCComponentItem named(List<TCComponent> objects, String name) {
		for (TCComponent c : objects) {
			if (c instanceof TCComponentItem && name.equals(c.toString())) {
				return (TCComponentItem) c;
			}
		}
		return null;
	}

	private static TCComponent revForm(TCComponentItem item) throws Exception {
		return item.getLatestItemRevision().getRelatedComponent("IMAN_master_form_rev");
	}

	@Test
	public void newProjectGetsFoldersOfItsProductLine() throws Exception {
		// With Newstuff selected, the project is created there.
		select(o -> o == session.getUser().getNewStuffFolder());
		NewComponentDialog dlg = open("M5_Project");
		// Product line 平板 gives the folders 设计文档, 测试文档 and 生产文档, each an M5_MSFolder under
		// M5_Project_Document_Rel.
		fill(dlg, "m5_Project_Name", "J5项目", "m5_Product_Line", "平板");
		click(dlg, "创建对象");
		TCComponentItem project = named(contents(session.getUser().getNewStuffFolder()), "J5项目");
		assertEquals("M5_Project", project.getType());
		assertEquals("[设计文档, 测试文档, 生产文档]", project.rels.get("M5_Project_Document_Rel").toString());
		assertEquals("M5_MSFolder", project.getRelatedComponent("M5_Project_Document_Rel").getType());

		// With no selection, this second project ends up in Home.
		clearSelection();
		dlg = open("M5_Project");
		fill(dlg, "m5_Product_Line", "电视");
		messages();
		click(dlg, "创建对象");
		// The missing project name is refused but the dialog stays open, so the same dialog is
		// filled and clicked again.
		assertTrue(messages().contains("输入信息不完整: 输入信息不完整，请补充完整后再创建！"));
		fill(dlg, "m5_Project_Name", "J5电视项目");
		click(dlg, "创建对象");
		// 电视 gives a different folder set from 平板: 设计文档 and 认证文档.
		assertEquals("[设计文档, 认证文档]", named(contents(session.getUser().getHomeFolder()), "J5电视项目").rels.get("M5_Project_Document_Rel").toString());
	}

	@Test
	public void newProductNeedsProjectAndTakesItsLine() throws Exception {
		select(o -> o == session.getUser().getNewStuffFolder());
		run(new NewComponentHandl(), "M5_Product");
		// A folder does not count as the object a product needs, so the handler posts this prompt
		// and opens no dialog.
		assertTrue(messages().contains("提示: 创建产品或虚拟产品需要选中对象"));
		assertNull(window(NewComponentDialog.class));

		TCComponentItem project = ItemUtil.CreateItem("M5_Project", "J6项目", null, null, null);
		// Line and customer are set on the project's item master form, and the dialog copies both
		// into its fields.
		project.getRelatedComponent("IMAN_master_form").setProperty("m5_Product_Line", "平板");
		project.getRelatedComponent("IMAN_master_form").setProperty("m5_Customer_Name", "客户甲");
		session.getUser().getHomeFolder().add("contents", project);
		select(project);
		NewComponentDialog dlg = open("M5_Product");
		assertEquals("平板|客户甲", field(dlg, "m5_Product_Line") + "|" + field(dlg, "m5_Customer_Name"));
		fill(dlg, "m5_Material_Name", "产品", "m5_Material_Code", "P1", "m5_Specification_Model", "X1");
		click(dlg, "创建对象");
		TCComponentItem product = (TCComponentItem) project.getRelatedComponent("M5_Product_Rel");
		// The name joins code, name and model: P1 + 产品 + X1.
		assertEquals("P1产品X1", product.toString());
		assertEquals("P1产品X1|平板", revForm(product).getProperty("m5_Material_Description") + "|" + revForm(product).getProperty("m5_Product_Line"));

		select(project);
		dlg = open("M5_VirtualPro");
		fill(dlg, "m5_Material_Name", "样机", "m5_Material_Code", "V1", "m5_Screen_State", "S");
		messages();
		click(dlg, "创建对象");
		// With line 平板, a virtual product lacking screen, movement and technical codes is refused;
		// only screen state S was given.
		assertTrue(messages().contains("平板产品需要填写屏状态、机芯状态、技术代码！"));
		// Switching the line to 电视 lifts that check, and the result becomes the project's second
		// M5_Product_Rel entry, V1样机 (code + name, no model).
		fill(dlg, "m5_Product_Line", "电视");
		click(dlg, "创建对象");
		assertEquals("V1样机", project.rels.get("M5_Product_Rel").get(1).toString());
		assertEquals("M5_VirtualPro", project.rels.get("M5_Product_Rel").get(1).getType());
	}

	@Test
	public void newComponentGoesUnderBomLineWithFixture() throws Exception {
		// Picks the BOM line whose text starts with LJ0001/; the dialog takes its product line 平板
		// from it.
		select(o -> o instanceof TCComponentBOMLine && o.toString().startsWith("LJ0001/"));
		NewComponentDialog dlg = open("M5_Component");
		assertEquals("平板", field(dlg, "m5_Product_Line"));
		// Drawing ZJ-100 is the value whose fixture query gives 装配夹具 in HelpersTest, and the new
		// part ends up referencing it.
		fill(dlg, "m5_Material_Name", "支架", "m5_Material_Code", "J7-1", "m5_Specification_Model", "ZJ-100", "m5_ROHS", "true");
		// The dialog's only LOVUIComponent is the unit field; kg ends up in uom_tag.
		onEdt(() -> find(dlg, LOVUIComponent.class, c -> true).setText("kg"));
		click(dlg, "创建对象");
		TCComponentItem part = null;
		// Searched over all M5_Component items, since under a BOM line the part's name carries an
		// R- prefix: R-J7-1支架ZJ-100.
		for (TCComponent c : session.getTypeComponent("M5_Component").extent()) {
			part = "R-J7-1支架ZJ-100".equals(c.toString()) ? (TCComponentItem) c : part;
		}
		assertEquals("kg", part.getProperty("uom_tag"));
		assertEquals("[装配夹具]", part.getLatestItemRevision().rels.get("IMAN_reference").toString());
		// Index 0 of the type's extent is taken as LJ0001.
		TCComponentItem lj0001 = (TCComponentItem) session.getTypeComponent("M5_Component").extent()[0];
		List<TCComponentItemRevision> children = new ArrayList<TCComponentItemRevision>();
		for (TCComponentBOMLine l : lines(lj0001)) {
			children.add(l.getItemRevision());
		}
		assertTrue(children.contains(part.getLatestItemRevision()));

		clearSelection();
		NewComponentDialog plain = open("M5_Component");
		// With no selection and no model, the name is just code + name, J7-2垫圈, and the item lands
		// in Newstuff.
		fill(plain, "m5_Material_Name", "垫圈", "m5_Material_Code", "J7-2");
		click(plain, "创建对象");
		assertEquals("J7-2垫圈", revForm(named(contents(session.getUser().getNewStuffFolder()), "J7-2垫圈")).getProperty("m5_Material_Description"));
	}

	private List<TCComponentBOMLine> lines(TCComponentItem item) throws Exception {
		// Opens a fresh BOM window with the item on top and returns its direct children.
		return ((com.teamcenter.rac.kernel.TCComponentBOMWindowType) session.getTypeComponent("BOMWindow")).create(null).setWindowTopLine(item, null, null, null).childLines();
	}

	@Test
	public void newVirtualPartNeedsChangedDrawingNumber() throws Exception {
		TCComponent kg = null;
		// Finds the kg unit so the source part carries it and the virtual part can take it over.
		for (TCComponent u : session.getTypeComponent("UnitOfMeasure").extent()) {
			kg = "kg".equals(u.toString()) ? u : kg;
		}
		TCComponentItem source = ItemUtil.CreateItem("M5_Component", "J8源件", null, null, kg);
		revForm(source).setProperty("m5_Material_Name", "源件");
		revForm(source).setProperty("m5_Material_Code", "J8");
		revForm(source).setProperty("m5_Specification_Model", "D-1");
		session.getUser().getHomeFolder().add("contents", source);

		select(o -> o == session.getUser().getHomeFolder());
		run(new NewComponentHandl(), "M5_VirtualPPart");
		// A folder is not a part, so a virtual part is refused.
		assertTrue(messages().contains("提示: 创建工艺虚拟件需要选中零部件对象"));

		TCComponentItemRevision rev = source.getLatestItemRevision();
		// A selected revision is accepted as well, and the dialog copies drawing D-1 from it.
		select(o -> o == rev);
		NewComponentDialog cancelled = open("M5_VirtualPPart");
		assertEquals("D-1", field(cancelled, "m5_Specification_Model"));
		click(cancelled, "取消");
		// Cancelling must leave no revision master form named J8源件 behind.
		for (TCComponent f : session.getTypeComponent("M5_ComponentRevisionMaster").extent()) {
			assertTrue(!"J8源件".equals(f.toString()));
		}
		select(source);
		NewComponentDialog dlg = open("M5_VirtualPPart");
		// With the item selected, the name and unit are copied from the source.
		assertEquals("源件|kg", field(dlg, "m5_Material_Name") + "|" + find(dlg, LOVUIComponent.class, c -> true).getText());
		messages();
		click(dlg, "创建对象");
		// Keeping the source's drawing D-1 is refused with this reminder.
		assertTrue(messages().contains("提醒: 创建工艺虚拟件需更改图号"));
		fill(dlg, "m5_Specification_Model", "D-2");
		click(dlg, "创建对象");
		// The name is the source item's name plus the new drawing: J8源件 + D-2.
		TCComponentItem part = named(contents(session.getUser().getNewStuffFolder()), "J8源件D-2");
		assertEquals("M5_VirtualPPart|kg", part.getType() + "|" + part.getProperty("uom_tag"));
		// The source form keeps D-1, so the change went only into the new part.
		assertEquals("D-1", revForm(source).getProperty("m5_Specification_Model"));
		// No reference is attached, unlike the component made under a BOM line.
		assertTrue(part.getLatestItemRevision().rels.get("IMAN_reference") == null);
	}

	@Test
	public void handlerRefusesTwoObjects() throws Exception {
		select(o -> o == session.getUser().getNewStuffFolder());
		// Adds a second folder to the selection.
		selectAlso(o -> o instanceof TCComponentFolder && o != session.getUser().getNewStuffFolder());
		run(new NewComponentHandl(), "M5_Component");
		// With two objects selected, the handler refuses before any dialog opens.
		assertTrue(messages().contains("提示: 只能选择一个对象"));
		assertNull(window(NewComponentDialog.class));
	}
}
