/*
 * Walks the classified-part dialog through its refusals and then checks what it made. Creation is
 * refused until the class LJ01 is chosen and the required fields are filled. Once the part is
 * created, its classification values and its rows in the class browser are checked. Form fields
 * are found by component name inside the rendered form. Clicks go through DesktopDriver, so queued
 * work has run before messages are read.
 */
package syvovio.mosu.common.newItem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static syvovio.mosu.common.DesktopDriver.clearSelection;
import static syvovio.mosu.common.DesktopDriver.click;
import static syvovio.mosu.common.DesktopDriver.contents;
import static syvovio.mosu.common.DesktopDriver.find;
import static syvovio.mosu.common.DesktopDriver.messages;
import static syvovio.mosu.common.DesktopDriver.onEdt;
import static syvovio.mosu.common.DesktopDriver.run;
import static syvovio.mosu.common.DesktopDriver.window;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.ics.ICSApplicationObject;
import com.teamcenter.rac.kernel.ics.ICSProperty;
import com.teamcenter.rac.kernel.ics.ICSSearchResult;
import com.teamcenter.rac.stylesheet.AbstractRendering;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Before;
import org.junit.Test;

import syvovio.mosu.common.AddItemDialog.AddClasDialog;
import syvovio.mosu.common.AddItemDialog.AddClasHandler;
import syvovio.mosu.common.DesktopDriver;

public class ClassificationTest {
	private TCSession session;

	@Before
	public void start() throws Exception {
		session = DesktopDriver.start();
	}

	private static void fill(NewClassfCmpDialog dlg, String prop, String value) throws Exception {
		// Searches only inside the AbstractRendering, so a field of the same name elsewhere in the
		// dialog is not matched.
		onEdt(() -> find(find(dlg, AbstractRendering.class, r -> true), JTextField.class, f -> prop.equals(f.getName())).setText(value));
	}

	private static String create(NewClassfCmpDialog dlg) throws Exception {
		// Empties the buffer so the result holds only what this click posted.
		messages();
		click(dlg, "创建对象");
		return messages();
	}

	/** Clicks the row as a mouse does and gives the table's (ID, name) rows. */
	private static List<String> clickRow(AddClasDialog dlg, int row) throws Exception {
		JTree tree = find(dlg, JTree.class, t -> true);
		onEdt(() -> {
			Rectangle r = tree.getRowBounds(row);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				// The full pressed, released and clicked sequence is sent 5 pixels inside the row,
				// so a mouse listener on the tree sees a complete click and not just a selection.
				tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
			}
		});
		JTable table = find(dlg, JTable.class, t -> true);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getRowCount(); i++) {
			rows.add(table.getValueAt(i, 0) + " " + table.getValueAt(i, 1));
		}
		return rows;
	}

	@Test
	public void classifiedPartIsMadeAndListed() throws Exception {
		// No selection, so the dialog opens without a target object.
		clearSelection();
		run(new NewClassfCmpHandl(), "M5_Component");
		NewClassfCmpDialog dlg = window(NewClassfCmpDialog.class);
		fill(dlg, "m5_Material_Name", "J9分类件");
		fill(dlg, "m5_Material_Code", "J9-1");
		// Creating before any class is chosen is refused.
		assertTrue(create(dlg).contains("未进行分类: 未进行分类，请补充完整后再创建！"));
		JTree classes = find(dlg.getClafTree(), JTree.class, t -> true);
		onEdt(() -> classes.setSelectionRow(0));
		// Selecting only the tree's first row is still refused as unclassified.
		assertTrue(create(dlg).contains("未进行分类: 未进行分类，请补充完整后再创建！"));
		// Choosing LJ01 fills the attribute pane with that class's fields.
		onEdt(() -> dlg.getClafTree().expandToClass("LJ01", true));
		onEdt(() -> {
			List<JTextField> fields = new ArrayList<JTextField>();
			// The predicate adds each field and returns false, so find visits the whole pane and
			// the list ends in component order.
			find(dlg.getClafAttribute(), JTextField.class, f -> !fields.add(f));
			fields.get(0).setText("M4");
			fields.get(1).setText("20");
		});
		fill(dlg, "m5_Material_Name", "");
		// With the class values set, an emptied name is refused as incomplete instead.
		assertTrue(create(dlg).contains("输入信息不完整: 输入信息不完整，请补充完整后再创建！"));
		fill(dlg, "m5_Material_Name", "J9分类件");
		create(dlg);

		TCComponentItem item = null;
		for (TCComponent c : contents(session.getUser().getNewStuffFolder())) {
			// Keeps the last Newstuff object named J9分类件.
			item = "J9分类件".equals(c.toString()) ? (TCComponentItem) c : item;
		}
		assertEquals("J9分类件", item.getLatestItemRevision().getRelatedComponent("IMAN_master_form_rev").getProperty("m5_Material_Name"));
		ICSApplicationObject ico = dlg.getG4mUserAppContext().getICSApplicationObject();
		ICSSearchResult[] hits = ico.getSearchResult();
		assertEquals(1, hits.length);
		// The single hit classifies the item's latest revision, with the values typed into the
		// first two fields stored under ids 1001 and 1002.
		ico.load(hits[0].getIcoUid());
		assertEquals(item.getLatestItemRevision(), ico.getClassifiedComponent());
		ICSProperty[] values = ico.getProperties();
		assertEquals("1001=M4 1002=20", values[0].getId() + "=" + values[0].getValue() + " " + values[1].getId() + "=" + values[1].getValue());

		run(new AddClasHandler(), null);
		AddClasDialog browse = window(AddClasDialog.class);
		String id = item.getProperty("item_id");
		// Row 1 (LJ01) lists the existing LJ0001 plus the new part, row 2 (LJ02) lists LJ0002, and
		// row 0 lists nothing.
		assertEquals("[LJ0001 螺钉M3x10, " + id + " J9分类件]", clickRow(browse, 1).toString());
		assertArrayEquals(new Object[] { "LJ0002 电容100uF" }, clickRow(browse, 2).toArray());
		assertEquals(0, clickRow(browse, 0).size());
	}
}
