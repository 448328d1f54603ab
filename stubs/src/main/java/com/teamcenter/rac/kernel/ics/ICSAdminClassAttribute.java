package com.teamcenter.rac.kernel.ics;

/** Stand-in for the host: an attribute of a class, its id and name. */
public class ICSAdminClassAttribute {
	final int id;
	final String name;

	public ICSAdminClassAttribute(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
