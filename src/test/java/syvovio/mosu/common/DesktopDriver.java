package syvovio.mosu.common;

import static org.junit.Assert.assertNotNull;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.ui.common.RACUIUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/** Drives the stand-in desktop as a user does: runs handlers, waits for the queue, finds and clicks components. */
public class DesktopDriver {
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static AIFDesktop desktop;

	public static synchronized TCSession start() throws Exception {
		if (desktop == null) {
			PrintStream console = System.out;
			System.setOut(new PrintStream(new java.io.OutputStream() {
				public void write(int b) {
					console.write(b);
					synchronized (out) {
						out.write(b);
					}
				}
			}, true, "UTF-8"));
			SwingUtilities.invokeAndWait(() -> {
				try {
					desktop = new AIFDesktop();
					desktop.pack();
					desktop.setVisible(true);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		}
		for (Window w : Window.getWindows()) {
			if (w != desktop) {
				onEdt(w::dispose);
			}
		}
		drain();
		messages();
		return RACUIUtil.getTCSession();
	}

	/** What MessageBox posted since the last call, as "title: text" lines. */
	public static String messages() throws Exception {
		synchronized (out) {
			String text = out.toString("UTF-8");
			out.reset();
			return text;
		}
	}

	/** Runs the menu entry's handler as the desktop does and waits until what it started has run. */
	public static void run(AbstractHandler handler, String data) throws Exception {
		((org.eclipse.core.runtime.IExecutableExtension) handler).setInitializationData(null, "class", data);
		handler.execute(new ExecutionEvent());
		drain();
	}

	/** Waits for the operations queued so far, then for the event thread, twice over. */
	public static void drain() throws Exception {
		for (int i = 0; i < 2; i++) {
			CountDownLatch done = new CountDownLatch(1);
			RACUIUtil.getTCSession().queueOperation(new AbstractAIFOperation() {
				public void executeOperation() {
					done.countDown();
				}
			});
			done.await(60, TimeUnit.SECONDS);
			onEdt(() -> {
			});
		}
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** The newest open window of that class. */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		T found = null;
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				found = type.cast(w);
			}
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test((T) c)) {
				return (T) c;
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void click(Container root, String text) throws Exception {
		AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()));
		assertNotNull(text, b);
		onEdt(b::doClick);
		drain();
	}

	/** Selects the first node of the desktop's tree whose object passes the test. */
	public static void select(Predicate<Object> test) throws Exception {
		clearSelection();
		selectAlso(test);
	}

	/** Adds the first node whose object passes the test to the selection. */
	public static void selectAlso(Predicate<Object> test) throws Exception {
		drain();
		JTree tree = find(desktop, JTree.class, t -> true);
		onEdt(() -> {
			java.util.Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
			while (nodes.hasMoreElements()) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) nodes.nextElement();
				if (test.test(n.getUserObject())) {
					tree.addSelectionPath(new TreePath(n.getPath()));
					return;
				}
			}
			throw new AssertionError("nothing to select");
		});
	}

	public static void select(TCComponent c) throws Exception {
		select(o -> o == c);
	}

	public static void clearSelection() throws Exception {
		JTree tree = find(desktop, JTree.class, t -> true);
		onEdt(tree::clearSelection);
	}

	/** The text of the result pane shown in that colour. */
	public static String text(Container root, Color color) throws Exception {
		StyledDocument doc = find(root, JTextPane.class, p -> true).getStyledDocument();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < doc.getLength(); i++) {
			Element e = doc.getCharacterElement(i);
			if (color.equals(StyleConstants.getForeground(e.getAttributes()))) {
				text.append(doc.getText(i, 1));
			}
		}
		return text.toString();
	}

	/** What the folder holds. */
	public static java.util.List<TCComponent> contents(TCComponent folder) {
		return folder.rels.getOrDefault("contents", new java.util.ArrayList<TCComponent>());
	}

	/** An .xlsx workbook in the temporary folder with one sheet of these rows (a null row stays blank, a Double cell is numeric). */
	public static File workbook(String sheet, Object[]... rows) throws Exception {
		XSSFWorkbook wb = new XSSFWorkbook();
		XSSFSheet s = wb.createSheet(sheet);
		for (int i = 0; i < rows.length; i++) {
			XSSFRow row = rows[i] == null ? null : s.createRow(i);
			for (int j = 0; row != null && j < rows[i].length; j++) {
				if (rows[i][j] instanceof Double) {
					row.createCell(j).setCellValue((Double) rows[i][j]);
				} else if (rows[i][j] != null) {
					row.createCell(j).setCellValue((String) rows[i][j]);
				}
			}
		}
		File file = File.createTempFile("wbk", ".xlsx");
		file.deleteOnExit();
		try (FileOutputStream o = new FileOutputStream(file)) {
			wb.write(o);
		}
		return file;
	}
}
