package com.teamcenter.rac.classification.common.tree;

import com.teamcenter.rac.kernel.TCClassificationService;
import com.teamcenter.rac.kernel.ics.ICSHierarchyNodeDescriptor;

/** Stand-in for the host: what a classification tree asks of its user. */
public interface InterfaceG4MTreeUser {

	TCClassificationService getClassificationService();

	boolean isAdminApp();

	ICSHierarchyNodeDescriptor[] getChildren(String node, int depth);
}
