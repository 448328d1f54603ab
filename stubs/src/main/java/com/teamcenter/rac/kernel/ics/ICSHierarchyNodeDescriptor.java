package com.teamcenter.rac.kernel.ics;

/** Stand-in for the host: a class as a tree node sees it: id, name and how many subclasses it has. */
public class ICSHierarchyNodeDescriptor {
	private final String id;
	private final String name;
	private final int childCount;

	public ICSHierarchyNodeDescriptor(String id, String name, int childCount) {
		this.id = id;
		this.name = name;
		this.childCount = childCount;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getChildCount() {
		return childCount;
	}
}
