package com.teamcenter.rac.classification.common.tree;

import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/** Stand-in for the host: the model of a classification tree. */
public class G4MTreeModel extends DefaultTreeModel {
	private static final long serialVersionUID = 1L;

	G4MTreeModel(G4MTreeNode root) {
		super(root);
	}

	/** The loaded node of the class, or null. */
	public G4MTreeNode findNode(String id) {
		Enumeration<TreeNode> nodes = ((G4MTreeNode) getRoot()).breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			TreeNode n = nodes.nextElement();
			if (n instanceof G4MTreeNode && ((G4MTreeNode) n).getNodeName().equals(id)) {
				return (G4MTreeNode) n;
			}
		}
		return null;
	}
}
