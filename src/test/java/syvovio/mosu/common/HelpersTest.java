/*
 * Exercises the shared helpers against the desktop that DesktopDriver starts: ItemUtil for items,
 * folders and saved queries, ClassfUtil for walking a classification tree, MSBomView for opening a
 * BOM view, and MyOprationUtil for process lines and the clipboard. Each test begins from start(),
 * which closes other windows, drains queued work and clears captured messages. Expected names such
 * as LJ, LJ01, LJ0002 and 装配夹具 belong to objects these tests do not create.
 */
package syvovio.mosu.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static syvovio.mosu.common.DesktopDriver.drain;
import static syvovio.mosu.common.DesktopDriver.messages;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.classification.common.G4MUserAppContext;
import com.teamcenter.rac.classification.common.tree.G4MTree;
import com.teamcenter.rac.classification.common.tree.G4MTreeNode;
import com.teamcenter.rac.classification.icm.ClassificationService;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.ics.ICSSearchResult;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;

import org.junit.Before;
import org.junit.Test;

public class HelpersTest {

	@Before
	public void start() throws Exception {
		// Runs before each test so windows and messages from the previous test do not leak in.
		DesktopDriver.start();
	}

	@Test
	public void itemUtilMakesItemsFoldersAndRunsQueries() throws Exception {
		TCComponentItem item = ItemUtil.CreateItem("M5_Component", "J10件", null, null, null);
		// The three type names show that creating the item also made its master form and its
		// latest revision's master form.
		assertEquals("M5_Component|M5_ComponentMaster|M5_ComponentRevisionMaster", item.getType() + "|" + item.getRelatedComponent("IMAN_master_form").getType()
				+ "|" + item.getLatestItemRevision().getRelatedComponent("IMAN_master_form_rev").getType());
		TCComponent[] fixtures = ItemUtil.ms_query("\u5de5\u88c5__\u96f6\u4ef6\u56fe\u53f7", new String[] { "\u96f6\u4ef6\u56fe\u53f7" }, new String[] { "ZJ-100" });
		// The result's text form is the list of object names found.
		assertEquals("[装配夹具]", Arrays.toString(fixtures));
		// Clears earlier output so the next assertion sees only what the failing query posts.
		messages();
		// An unknown query gives null rather than throwing, and posts the prompt checked next.
		assertNull(ItemUtil.ms_query("没有的查询", new String[0], new String[0]));
		assertTrue(messages().contains("提示: 查询出错，请联系管理员检查"));
		TCComponentFolder folder = ItemUtil.CteateFolder("J10夹", "说明");
		// The description passed in lands in object_desc.
		assertEquals("Folder|J10夹|说明", folder.getType() + "|" + folder + "|" + folder.getProperty("object_desc"));
		// The folder type is given as the second argument.
		TCComponentFolder custom = ItemUtil.CreateCusFolder("J10文档", "M5_MSFolder");
		assertEquals("M5_MSFolder|J10文档", custom.getType() + "|" + custom);
	}

	@Test
	public void classfUtilFindsClassesChildrenAndObjects() throws Exception {
		// The tree gets its own context, so lookups here do not depend on any open dialog.
		G4MTree tree = new G4MTree(new G4MUserAppContext(new ClassificationService(), "ICM"));
		// Looks a class up by its 名称 attribute; an unknown value gives null.
		assertNull(ClassfUtil.readClassNode("名称", "没有的类", tree));
		G4MTreeNode part = ClassfUtil.readClassNode("名称", "零件", tree);
		assertEquals("LJ", part.getNodeName());
		G4MTreeNode[] children = ClassfUtil.ClaGetChild(tree, part);
		// Children come back in order: index 0 is LJ01, index 1 is LJ02.
		assertEquals("LJ01,LJ02", children[0].getNodeName() + "," + children[1].getNodeName());
		// One instance is classified under LJ02, and getClassObject turns the hit into the object
		// with item_id LJ0002.
		ICSSearchResult[] hits = ClassfUtil.getSearchNodeIns(tree, children[1]);
		assertEquals(1, hits.length);
		assertEquals("LJ0002", ClassfUtil.getClassObject(tree, hits[0]).getProperty("item_id"));
	}

	@Test
	public void bomViewOnItemOrRevision() throws Exception {
		TCComponentItem item = ItemUtil.CreateItem("Item", "J12件", null, null, null);
		// Given only the item, the view opens on its latest revision.
		MSBomView view = new MSBomView(item, null);
		view.CreateMSView();
		TCComponentItemRevision rev = item.getLatestItemRevision();
		assertEquals(rev, view.getBOMLine().getItemRevision());
		// CreateMSView also attaches a structure revision whose view_type is View.
		assertEquals("View", rev.getRelatedComponent("structure_revisions").getProperty("view_type"));

		TCComponentItemRevision other = ItemUtil.CreateItem("Item", "J12版本", null, null, null).getLatestItemRevision();
		view = new MSBomView(null, other);
		view.CreateMSView();
		assertEquals(other, view.getBOMLine().getItemRevision());
		assertEquals("View", other.getRelatedComponent("structure_revisions").getProperty("view_type"));

		// With neither argument no view is opened and getBOMLine stays null.
		view = new MSBomView(null, null);
		view.CreateMSView();
		assertNull(view.getBOMLine());
	}

	/**
	 * Each call makes a fresh item with its own BOM view, so tests never share structure.
	 */
	private static TCComponentBOMLine line(String name) throws Exception {
		MSBomView view = new MSBomView(ItemUtil.CreateItem("Item", name, null, null, null), null);
		view.CreateMSView();
		return view.getBOMLine();
	}

	/** Each child line as "occurrence type/sequence/quantity". */
	private static List<String> children(TCComponentBOMLine line) throws Exception {
		List<String> found = new ArrayList<String>();
		for (TCComponentBOMLine child : line.childLines()) {
			// An empty quantity shows as nothing after the last slash, as in MEConsumed/30/.
			found.add(child.getProperty("bl_occ_type") + "/" + child.getProperty("bl_sequence_no") + "/" + child.getProperty("bl_quantity"));
		}
		return found;
	}

	@Test
	public void processLinesAndClipboards() throws Exception {
		TCComponentBOMLine op = line("J13工序");
		TCComponentItem[] parts = { ItemUtil.CreateItem("Item", "J13甲", null, null, null), ItemUtil.CreateItem("Item", "J13乙", null, null, null),
				ItemUtil.CreateItem("Item", "J13丙", null, null, null) };
		MyOprationUtil.GYAddLine(op, parts[0]);
		// Waits for queued operations before the child lines are read.
		drain();
		assertEquals("[MEConsumed/30/]", children(op).toString());
		assertEquals(parts[0].getLatestItemRevision(), op.childLines().get(0).getItemRevision());

		TCComponentBOMLine[] lines = { line("J13一"), line("J13二") };
		// Each line gets the parts added count times: count 2 with three parts gives 2 × 3 = 6
		// children, each with quantity "4", sequence "10" and type MEResource.
		new MyOprationUtil().GYaddLines(lines, parts, 2, "4", "10", "MEResource");
		TCComponentBOMLine none = line("J13零");
		// Count 0 adds no children.
		new MyOprationUtil().GYaddLines(new TCComponentBOMLine[] { none }, parts, 0, "4", "10", "MEResource");
		TCComponentBOMLine noQuantity = line("J13无数量");
		// An empty quantity string leaves bl_quantity empty; count 1 gives one child per part,
		// three in all.
		new MyOprationUtil().GYaddLines(new TCComponentBOMLine[] { noQuantity }, parts, 1, "", "20", "MEConsumed");
		drain();
		for (TCComponentBOMLine l : lines) {
			assertEquals(Arrays.asList("MEResource/10/4", "MEResource/10/4", "MEResource/10/4", "MEResource/10/4", "MEResource/10/4", "MEResource/10/4"), children(l));
		}
		assertEquals(0, none.childLines().size());
		assertEquals("[MEConsumed/20/, MEConsumed/20/, MEConsumed/20/]", children(noQuantity).toString());

		// The line offers six occurrence types, MEConsumed first.
		assertEquals(6, MyOprationUtil.GYGetOcType(op).length);
		assertEquals("MEConsumed", MyOprationUtil.GYGetOcType(op)[0].getTypeName());

		MyOprationUtil.putClipboard("J13文本");
		assertEquals("J13文本", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		DesktopDriver.select(o -> o == ItemUtil.session.getUser().getNewStuffFolder());
		// Menu 1, item 0 of the desktop is 复制, so the clipboard is filled by the desktop itself
		// before getClipboardOb reads it.
		JMenuItem copy = AIFDesktop.getActiveDesktop().getJMenuBar().getMenu(1).getItem(0);
		assertEquals("复制", copy.getText());
		DesktopDriver.onEdt(copy::doClick);
		assertEquals(Arrays.asList(ItemUtil.session.getUser().getNewStuffFolder()), MyOprationUtil.getClipboardOb());
	}
}
