package com.teamcenter.rac.classification.common.tree;

import com.teamcenter.rac.kernel.ics.ICSHierarchyNodeDescriptor;

import javax.swing.tree.DefaultMutableTreeNode;

/** Stand-in for the host: a class in the tree, shown by name; its subclasses load when first needed, a placeholder child standing for them until then. */
public class G4MTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;
	private final G4MTree tree;
	private final String id;
	private boolean loaded;

	public G4MTreeNode(G4MTree tree, ICSHierarchyNodeDescriptor descriptor) {
		super(descriptor.getName());
		this.tree = tree;
		this.id = descriptor.getId();
		if (descriptor.getChildCount() > 0) {
			add(new DefaultMutableTreeNode("..."));
		}
	}

	public String getNodeType() {
		return "class";
	}

	public String getNodeName() {
		return id;
	}

	/** Puts the subclasses in place of the placeholder; false when they were there already. */
	boolean load() {
		if (loaded) {
			return false;
		}
		loaded = true;
		removeAllChildren();
		for (ICSHierarchyNodeDescriptor d : tree.getTreeUser().getChildren(getNodeType() + ";" + id, 1)) {
			add(new G4MTreeNode(tree, d));
		}
		return true;
	}
}
