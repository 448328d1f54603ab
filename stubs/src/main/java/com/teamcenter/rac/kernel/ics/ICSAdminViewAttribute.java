package com.teamcenter.rac.kernel.ics;

/** Stand-in for the host: an attribute's place in a view; the stand-in keeps one view in attribute order. */
public class ICSAdminViewAttribute {

	public ICSAdminViewAttribute(int position, ICSAdminClassAttribute attribute) {
	}
}
