package com.teamcenter.rac.classification.common.tree;

/** Stand-in for the host: told of a click on a tree node. */
public interface InterfaceG4MNodeClick2Listener {

	void nodeClicked(G4MTreeNode node);

	void restore(G4MTreeNode node);
}
