package com.teamcenter.rac.classification.common.tree;

import com.teamcenter.rac.classification.common.G4MUserAppContext;
import com.teamcenter.rac.kernel.TCClassificationService;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

/**
 * Stand-in for the host: a classification tree panel: a line naming the root, the tree, and a
 * line showing the selected class id (index 2). Selecting a node makes its class the context's
 * current one.
 */
public class G4MTree extends JPanel {
	private static final long serialVersionUID = 1L;
	private final G4MUserAppContext context;
	private final G4MTreeModel model;
	private final JTree tree;
	private final JLabel rootLabel = new JLabel();

	public G4MTree(G4MUserAppContext context) {
		super(new BorderLayout());
		this.context = context;
		G4MTreeNode root = new G4MTreeNode(this, context.getClassificationService().describeNode(context.rootId, 0));
		root.load();
		model = new G4MTreeModel(root);
		tree = new JTree(model);
		JLabel selected = new JLabel(" ");
		rootLabel.setText(root.toString());
		add(rootLabel, BorderLayout.NORTH);
		add(new JScrollPane(tree), BorderLayout.CENTER);
		add(selected, BorderLayout.SOUTH);
		setMinimumSize(new Dimension(200, 200));
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent e) {
				load((G4MTreeNode) e.getPath().getLastPathComponent());
			}

			public void treeWillCollapse(TreeExpansionEvent e) {
			}
		});
		tree.addTreeSelectionListener(e -> {
			G4MTreeNode node = getSelectedNode();
			if (node != null) {
				selected.setText(node.getNodeName());
				fireNodeSelected(node.getNodeType(), node.getNodeName());
			}
		});
	}

	private void load(G4MTreeNode node) {
		if (node.load()) {
			model.nodeStructureChanged(node);
		}
	}

	public InterfaceG4MTreeUser getTreeUser() {
		return context;
	}

	public G4MUserAppContext getG4MContext() {
		return context;
	}

	public G4MTreeModel getG4MTreeModel() {
		return model;
	}

	public void fireNodeSelected(String type, String id) {
		context.fireNodeSelected(type, id);
	}

	public G4MTreeNode getSelectedNode() {
		Object node = tree.getLastSelectedPathComponent();
		return node instanceof G4MTreeNode ? (G4MTreeNode) node : null;
	}

	public void setRootNode(G4MTreeNode node, boolean flag) {
		node.load();
		model.setRoot(node);
		rootLabel.setText(node.toString());
	}

	/** Expands the class's ancestors from the root, loading them, and selects the class. */
	public void expandToClass(String id, boolean select) {
		TCClassificationService service = context.getClassificationService();
		LinkedList<String> ids = new LinkedList<String>();
		G4MTreeNode root = (G4MTreeNode) model.getRoot();
		for (String c = id; c != null && !c.equals(root.getNodeName()); c = service.parent(c)) {
			ids.addFirst(c);
		}
		G4MTreeNode node = root;
		for (String c : ids) {
			load(node);
			G4MTreeNode next = null;
			for (int i = 0; i < node.getChildCount(); i++) {
				if (((G4MTreeNode) node.getChildAt(i)).getNodeName().equals(c)) {
					next = (G4MTreeNode) node.getChildAt(i);
				}
			}
			if (next == null) {
				return;
			}
			node = next;
		}
		TreePath path = new TreePath(node.getPath());
		tree.expandPath(path.getParentPath());
		if (select) {
			tree.setSelectionPath(path);
		}
	}

	public void addG4MNodeClick2Listener(InterfaceG4MNodeClick2Listener l) {
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (path != null && path.getLastPathComponent() instanceof G4MTreeNode) {
					l.nodeClicked((G4MTreeNode) path.getLastPathComponent());
				}
			}
		});
	}
}
