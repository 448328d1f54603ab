package com.teamcenter.rac.aif;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.ui.common.RACUIUtil;
import com.teamcenter.rac.util.MessageBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.IExecutableExtension;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host: the desktop and the program's start. It shows the user's Home folder as a
 * tree (a revision with its top BOM line and child lines), the selected object's properties, and
 * a menu entry per command of plugin.xml, run as the host runs a handler.
 */
public class AIFDesktop extends JFrame {
	private static final long serialVersionUID = 1L;
	private static AIFDesktop active;
	private final TCSession session = RACUIUtil.getTCSession();
	private final JTree tree = new JTree(new DefaultMutableTreeNode());
	private final JTextArea properties = new JTextArea();

	public AIFDesktop() throws Exception {
		super("PLM 桌面");
		JMenu commands = new JMenu("命令");
		Document plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(AIFDesktop.class.getResourceAsStream("/plugin.xml"));
		Map<String, String> handlers = new HashMap<String, String>();
		NodeList list = plugin.getElementsByTagName("handler");
		for (int i = 0; i < list.getLength(); i++) {
			handlers.put(((Element) list.item(i)).getAttribute("commandId"), ((Element) list.item(i)).getAttribute("class"));
		}
		list = plugin.getElementsByTagName("command");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			if (e.hasAttribute("commandId")) {
				String handler = handlers.get(e.getAttribute("commandId"));
				JMenuItem entry = new JMenuItem(e.getAttribute("label"));
				entry.addActionListener(a -> execute(handler));
				commands.add(entry);
			}
		}
		JMenu edit = new JMenu("编辑");
		JMenuItem copy = new JMenuItem("复制");
		copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
		copy.addActionListener(a -> AIFPortal.getClipboard().put(new Vector<Object>(Arrays.asList((Object[]) getSelection()))));
		edit.add(copy);
		JMenuBar bar = new JMenuBar();
		bar.add(commands);
		bar.add(edit);
		setJMenuBar(bar);
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean exp, boolean leaf, int row, boolean focus) {
				Object c = ((DefaultMutableTreeNode) value).getUserObject();
				String text = c instanceof TCComponent ? label((TCComponent) c) : String.valueOf(c);
				return super.getTreeCellRendererComponent(t, text, sel, exp, leaf, row, focus);
			}
		});
		tree.addTreeSelectionListener(e -> {
			StringBuilder text = new StringBuilder();
			try {
				for (InterfaceAIFComponent c : getSelection()) {
					describe((TCComponent) c, text);
					if (c instanceof TCComponentBOMLine) {
						describe(((TCComponentBOMLine) c).getItemRevision(), text.append('\n'));
					}
				}
			} catch (TCException x) {
				x.printStackTrace();
			}
			properties.setText(text.toString());
		});
		properties.setEditable(false);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(properties));
		split.setDividerLocation(450);
		getContentPane().add(split);
		setPreferredSize(new Dimension(900, 600));
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		active = this;
		refresh();
	}

	public static AIFDesktop getActiveDesktop() {
		return active;
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			try {
				AIFDesktop desktop = new AIFDesktop();
				desktop.pack();
				desktop.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
			}
		});
	}

	/** Makes the handler of "class[:data]", hands it the data and executes it. */
	private void execute(String handler) {
		try {
			String[] p = handler.split(":", 2);
			// A new handler is made and given its data on every run, whereas Eclipse makes a
			// handler once through its proxy and keeps it, so fields a handler sets do not last
			// from one run to the next here. Eclipse also passes the configuration element as the
			// first argument of setInitializationData, but this stub passes null; only the text
			// after the first ":" of the class attribute arrives as data.
			AbstractHandler h = (AbstractHandler) Class.forName(p[0]).newInstance();
			((IExecutableExtension) h).setInitializationData(null, "class", p.length > 1 ? p[1] : null);
			// The event here is empty, while Eclipse hands a handler its command, parameters and
			// application context, so lookups through the event's context that work in the host
			// give null in this stub.
			h.execute(new ExecutionEvent());
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post(e);
		}
	}

	public InterfaceAIFComponent[] getSelection() {
		List<InterfaceAIFComponent> found = new ArrayList<InterfaceAIFComponent>();
		TreePath[] paths = tree.getSelectionPaths();
		for (int i = 0; paths != null && i < paths.length; i++) {
			Object c = ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject();
			if (c instanceof InterfaceAIFComponent) {
				found.add((InterfaceAIFComponent) c);
			}
		}
		return found.toArray(new InterfaceAIFComponent[0]);
	}

	/** Shows the store anew, keeping what was open and selected, and opening every folder. */
	public void refresh() {
		SwingUtilities.invokeLater(() -> {
			Set<String> open = new HashSet<String>();
			Set<String> selected = new HashSet<String>();
			for (int i = 0; i < tree.getRowCount(); i++) {
				if (tree.isExpanded(i)) {
					open.add(tree.getPathForRow(i).toString());
				}
				if (tree.isRowSelected(i)) {
					selected.add(tree.getPathForRow(i).toString());
				}
			}
			try {
				tree.setModel(new DefaultTreeModel(node(session.getUser().getHomeFolder(), 0)));
			} catch (TCException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < tree.getRowCount(); i++) {
				TreePath path = tree.getPathForRow(i);
				if (open.contains(path.toString()) || ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() instanceof TCComponentFolder) {
					tree.expandRow(i);
				}
				if (selected.contains(path.toString())) {
					tree.addSelectionPath(path);
				}
			}
		});
	}

	private DefaultMutableTreeNode node(TCComponent c, int depth) throws TCException {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(c);
		if (depth < 12) {
			for (List<TCComponent> related : c.rels.values()) {
				for (TCComponent r : related) {
					node.add(node(r, depth + 1));
				}
			}
			if (c instanceof TCComponentItemRevision) {
				node.add(node(((TCComponentBOMWindowType) session.getTypeComponent("BOMWindow")).create(null).setWindowTopLine(null, (TCComponentItemRevision) c, null, null), depth + 1));
			}
			if (c instanceof TCComponentBOMLine) {
				for (TCComponentBOMLine child : ((TCComponentBOMLine) c).childLines()) {
					node.add(node(child, depth + 1));
				}
			}
		}
		return node;
	}

	/** Type, properties (name = value) and relations (name: objects) of the object. */
	private static void describe(TCComponent c, StringBuilder text) {
		text.append(c.getType()).append('\n');
		for (Map.Entry<String, String> p : c.props.entrySet()) {
			text.append(p.getKey()).append(" = ").append(p.getValue()).append('\n');
		}
		for (Map.Entry<String, List<TCComponent>> r : c.rels.entrySet()) {
			text.append(r.getKey()).append(": ").append(r.getValue()).append('\n');
		}
	}

	private static String label(TCComponent c) {
		String id = c.props.containsKey("item_id") && !(c instanceof TCComponentBOMLine) ? c.props.get("item_id") + "-" : "";
		String occ = c.props.containsKey("bl_occ_type") ? "  " + c.props.get("bl_occ_type") : "";
		String seq = c.props.containsKey("bl_sequence_no") ? "  #" + c.props.get("bl_sequence_no") : "";
		String qty = c.props.containsKey("bl_quantity") ? "  x" + c.props.get("bl_quantity") : "";
		return id + c + "  [" + c.getType() + "]" + occ + seq + qty;
	}
}
