/*
 * Drives three workbook import dialogs end to end. Each test opens a dialog through its handler,
 * types a file path and presses 确定. It then checks the black and red text of the result pane, the
 * progress bar, and the items left in the user's Newstuff folder. Workbooks are built per test by
 * DesktopDriver.workbook, so every row a test relies on is written out in it. GenerateItemHadl
 * turns BOM sheet rows into items, CustomerBomRepHadl reads a workbook and reports, and
 * ReadBasicInDataHdl builds a BOM structure from sheet rows.
 */
package syvovio.mosu.common.importdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static syvovio.mosu.common.DesktopDriver.click;
import static syvovio.mosu.common.DesktopDriver.contents;
import static syvovio.mosu.common.DesktopDriver.find;
import static syvovio.mosu.common.DesktopDriver.onEdt;
import static syvovio.mosu.common.DesktopDriver.run;
import static syvovio.mosu.common.DesktopDriver.text;
import static syvovio.mosu.common.DesktopDriver.window;
import static syvovio.mosu.common.DesktopDriver.workbook;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.iTextField;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.junit.Before;
import org.junit.Test;

import syvovio.mosu.common.DesktopDriver;

public class ImportJobsTest {
	/**
	 * Session from start(), used to reach the user's Newstuff folder and to open BOM windows.
	 */
	private TCSession session;

	@Before
	public void start() throws Exception {
		session = DesktopDriver.start();
	}

	/** Opens the import dialog from its handler, types the path and presses 确定. */
	private ImportDateDialog importFile(AbstractHandler handler, Class<? extends ImportDateDialog> type, String path) throws Exception {
		run(handler, null);
		// window() returns the newest showing dialog of that class, so a later call in the same
		// test gets its own new dialog.
		ImportDateDialog dlg = window(type);
		// The dialog's only iTextField is taken as the path field.
		onEdt(() -> find(dlg, iTextField.class, f -> true).setText(path));
		// click drains queued operations, so the import has run by the time this returns.
		click(dlg, "确定");
		return dlg;
	}

	/** The items in Newstuff whose own or latest revision master form's property has the value. */
	private List<TCComponentItem> newstuff(String prop, String value) throws Exception {
		List<TCComponentItem> found = new ArrayList<TCComponentItem>();
		for (TCComponent c : contents(session.getUser().getNewStuffFolder())) {
			// Matches either on the item itself or on its latest revision's master form, because
			// object_name sits on the item while material codes sit on the form.
			if (c instanceof TCComponentItem && (value.equals(c.getProperty(prop))
					|| value.equals(((TCComponentItem) c).getLatestItemRevision().getRelatedComponent("IMAN_master_form_rev").getProperty(prop)))) {
				found.add((TCComponentItem) c);
			}
		}
		return found;
	}

	private String form(TCComponentItem item, String prop) throws Exception {
		return item.getLatestItemRevision().getRelatedComponent("IMAN_master_form_rev").getProperty(prop);
	}

	private static String[] bomRow(String... cells) {
		// Rows are 21 cells wide, indexes 0 to 20; cells not given stay null and workbook() leaves
		// them blank.
		String[] row = new String[21];
		System.arraycopy(cells, 0, row, 0, cells.length);
		return row;
	}

	@Test
	public void itemImportMakesEachCodeOnceFromBatchRows() throws Exception {
		String[] header = bomRow("", "数据阶段", "机型", "屏幕状态", "机芯", "技术代码", "组件物料代码", "产品名称", "设计图号", "", "物料代码", "名称", "", "图号", "版本", "自制or外购");
		// Fills the last column, index 20, so the header spans the full width.
		header[20] = "备注";
		// Expected outcome per row: rows 1 and 2 make J3-C1, J3-C2, J3-M1, J3-M2 and the virtual
		// product J3-VP. Row 3 is 试产 and makes nothing. Row 4 only repeats J3-M1 and J3-M2, with
		// machine type 无. Row 5 has component code 无 and makes J3-C4 alone, with an empty 自制or外购
		// cell.
		File file = workbook("BOM", header,
				bomRow("1", "批量", "J3-VP", "S1", "M1", "T1", "J3-M1", "模组一", "MD-1", "", "J3-C1", "零件一", "", "CD-1", "V1", "自制"),
				bomRow("2", "批量", "J3-VP", "S1", "M1", "T1", "J3-M2", "模组二", "MD-2", "", "J3-C2", "零件二", "", "CD-2", "V1", "外购"),
				bomRow("3", "试产", "J3-VP2", "", "", "", "J3-M3", "模组三", "", "", "J3-C3", "零件三", "", "", "", "自制"),
				bomRow("4", "批量", "无", "", "", "", "J3-M1", "模组一", "MD-1", "", "J3-M2", "重复", "", "", "", "自制"),
				bomRow("5", "批量", "", "", "", "", "无", "", "", "", "J3-C4", "零件四", "", "", "", ""));
		ImportDateDialog dlg = importFile(new GenerateItemHadl(), GenerateItemDialog.class, file.getPath());

		// Progress at 100, 导入完成 in black and no red text together mark a successful run throughout
		// this class.
		assertEquals(100, dlg.jp.getValue());
		assertTrue(text(dlg, Color.BLACK).endsWith("导入完成！！！\n"));
		assertEquals("", text(dlg, Color.RED));
		TCComponentItem c1 = newstuff("m5_Material_Code", "J3-C1").get(0);
		assertEquals("M5_Component", c1.getType());
		assertEquals("零件一", c1.getProperty("object_name"));
		assertEquals("CD-1", form(c1, "m5_Specification_Model"));
		// 自制 becomes zizhi and 外购 becomes waigou; an empty cell stays empty, as J3-C4 shows next.
		assertEquals("zizhi", form(c1, "m5_Made_or_Buy"));
		assertEquals("waigou", form(newstuff("m5_Material_Code", "J3-C2").get(0), "m5_Made_or_Buy"));
		assertEquals("", form(newstuff("m5_Material_Code", "J3-C4").get(0), "m5_Made_or_Buy"));
		assertEquals("MD-1", form(newstuff("m5_Material_Code", "J3-M1").get(0), "m5_Specification_Model"));
		// J3-M1 appears in rows 1 and 4, and J3-M2 in row 2 and as row 4's material code, yet each
		// is made exactly once.
		assertEquals(1, newstuff("m5_Material_Code", "J3-M1").size());
		assertEquals(1, newstuff("m5_Material_Code", "J3-M2").size());
		// Row 3's stage is 试产, so none of its codes becomes an item.
		assertEquals(0, newstuff("m5_Material_Code", "J3-C3").size() + newstuff("m5_Material_Code", "J3-M3").size());
		// Rows 1 and 2 both name J3-VP, which yields one M5_VirtualPro whose revision form holds
		// the screen, movement and technical codes S1, M1 and T1.
		List<TCComponentItem> vp = newstuff("m5_Specification_Model", "J3-VP");
		assertEquals(1, vp.size());
		assertEquals("M5_VirtualPro", vp.get(0).getType());
		assertEquals("J3-VP", vp.get(0).getProperty("object_name"));
		assertEquals("S1|M1|T1", form(vp.get(0), "m5_Screen_State") + "|" + form(vp.get(0), "m5_Movement_State") + "|" + form(vp.get(0), "m5_Technical_Code"));
		// Machine type 无 and the 试产 row's J3-VP2 make no virtual product.
		assertEquals(0, newstuff("m5_Specification_Model", "无").size() + newstuff("m5_Specification_Model", "J3-VP2").size());
	}

	@Test
	public void itemImportRefusesAnotherTemplate() throws Exception {
		// Counted first so the last assertion can show that no rejected file created anything.
		int before = contents(session.getUser().getNewStuffFolder()).size();
		// The only sheet is named Sheet1, not BOM.
		File noBom = workbook("Sheet1", bomRow("", "数据阶段"), bomRow("", "批量", "X-VP"));
		ImportDateDialog dlg = importFile(new GenerateItemHadl(), GenerateItemDialog.class, noBom.getPath());
		assertEquals("EXCEL中没有BOM工作表，请检测文件是否正确\n", text(dlg, Color.RED));
		String[] shortHeader = { "", "数据阶段", "", "", "", "", "组件物料代码" };
		// Two bad headers: a full-width one with 阶段 in place of 数据阶段, and one only seven cells
		// wide.
		for (String[] header : new String[][] { bomRow("", "阶段", "", "", "", "", "组件物料代码", "", "", "", "", "", "", "", "", "", "", "", "", "", "x"), shortHeader }) {
			dlg = importFile(new GenerateItemHadl(), GenerateItemDialog.class, workbook("BOM", header, bomRow("", "批量", "X-VP")).getPath());
			assertEquals("BOM工作表格式错误，请检测文件是否正确\n", text(dlg, Color.RED));
			// After a rejected header the start button is enabled again, so the user can retry.
			assertTrue(dlg.startBtn.isEnabled());
		}
		File notXlsx = File.createTempFile("bad", ".xlsx");
		// Has an .xlsx name but text content.
		Files.write(notXlsx.toPath(), "not a workbook".getBytes());
		dlg = importFile(new GenerateItemHadl(), GenerateItemDialog.class, notXlsx.getPath());
		assertTrue(text(dlg, Color.RED).startsWith("导入出现错误："));
		// The failure stops the job short of 100 and 导入完成.
		assertTrue(!text(dlg, Color.BLACK).contains("导入完成") && dlg.jp.getValue() < 100);
		assertEquals(before, contents(session.getUser().getNewStuffFolder()).size());
	}

	@Test
	public void customerBomImportReadsWorkbookAndReportsOtherFiles() throws Exception {
		// A BOM sheet with a single cell is enough for this handler to finish cleanly.
		ImportDateDialog dlg = importFile(new CustomerBomRepHadl(), CustomerBomRepDialog.class, workbook("BOM", new String[] { "a" }).getPath());
		assertEquals(100, dlg.jp.getValue());
		assertEquals("", text(dlg, Color.RED));
		assertTrue(text(dlg, Color.BLACK).endsWith("导入完成！！！\n"));

		File notXlsx = File.createTempFile("bad", ".xlsx");
		Files.write(notXlsx.toPath(), "not a workbook".getBytes());
		// Unlike the item import, an unreadable file here still ends at 100 with 导入完成 in black,
		// the problem shown only in red.
		dlg = importFile(new CustomerBomRepHadl(), CustomerBomRepDialog.class, notXlsx.getPath());
		assertEquals("无法读取EXCEL文件，请检测文件是否正确\n", text(dlg, Color.RED));
		assertTrue(text(dlg, Color.BLACK).endsWith("导入完成！！！\n"));
		assertEquals(100, dlg.jp.getValue());
	}

	@Test
	public void emptyPathQueuesNothing() throws Exception {
		// With an empty path nothing is queued, so progress stays 0 and both colours are empty.
		ImportDateDialog dlg = importFile(new CustomerBomRepHadl(), CustomerBomRepDialog.class, "");
		assertEquals(0, dlg.jp.getValue());
		assertEquals("", text(dlg, Color.BLACK) + text(dlg, Color.RED));
	}

	@Test
	public void fileImportBuildsBomAndReusesKeys() throws Exception {
		// The header is 14 null cells, and the sheet is named 数据 rather than BOM.
		String[] header = new String[14];
		// The columns used are 2 for the top name, 6 to 8 for the group's code, name and drawing,
		// and 10, 11 and 13 for the child's. A code of 无 leaves the key blank (_垫片_LD-2), and a
		// numeric cell shows its Double text (2024.0, 3301.0). The null row adds nothing, and a
		// row without child cells gives a group with no children (Z03).
		File file = workbook("数据", header,
				new String[] { "", "", "J4-P", "", "", "", "Z01", "框架", "ZD-1", "", "L01", "螺丝", "", "LD-1" },
				new String[] { "", "", "J4-P", "", "", "", "Z01", "框架", "ZD-1", "", "无", "垫片", "", "LD-2" },
				new String[] { "", "", "J4-P", "", "", "", "Z02", "支架", "ZD-2", "", "L03", "弹簧", "", "LD-3" },
				null,
				new Object[] { "", "", "J4-P", "", "", "", "Z03", "底座", 2024.0 },
				new Object[] { "", "", "J4-P", "", "", "", "Z02", "支架", "ZD-2", "", "L04", "销", "", 3301.0 });
		ImportDateDialog dlg = importFile(new ReadBasicInDataHdl(), ReadBasicInDataDialog.class, file.getPath());
		assertEquals("", text(dlg, Color.RED));

		// Every row names J4-P, which is made once.
		List<TCComponentItem> top = newstuff("object_name", "J4-P");
		assertEquals(1, top.size());
		// Nodes read code_name_drawing; Z02 occurs in two rows and collects both children under
		// one node.
		assertEquals("[Z01_框架_ZD-1[L01_螺丝_LD-1, _垫片_LD-2], Z02_支架_ZD-2[L03_弹簧_LD-3, L04_销_3301.0], Z03_底座_2024.0]", structure(top.get(0)));
		// Z01 is named by two rows yet made once.
		assertEquals(1, newstuff("object_name", "Z01_框架_ZD-1").size());
	}

	/** The BOM below the item, as names with their children in brackets. */
	private String structure(TCComponentItem item) throws Exception {
		TCComponentBOMLine top = ((TCComponentBOMWindowType) session.getTypeComponent("BOMWindow")).create(null).setWindowTopLine(item, null, null, null);
		// Cuts as many leading characters as the item's text has, leaving only the bracketed
		// children of the top line.
		return structure(top).substring(item.toString().length());
	}

	/**
	 * Recursive: a line gives its revision, followed by its children's strings in brackets when it
	 * has any.
	 */
	private String structure(TCComponentBOMLine line) throws Exception {
		List<String> children = new ArrayList<String>();
		for (TCComponentBOMLine child : line.childLines()) {
			children.add(structure(child));
		}
		return line.getItemRevision() + (children.isEmpty() ? "" : children.toString());
	}
}
