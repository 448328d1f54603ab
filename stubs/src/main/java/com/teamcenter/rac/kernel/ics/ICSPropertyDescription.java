package com.teamcenter.rac.kernel.ics;

import com.teamcenter.rac.kernel.TCSession;

/** Stand-in for the host: how an attribute is shown: its id and display name. */
public class ICSPropertyDescription {
	private final ICSAdminClassAttribute attribute;

	public ICSPropertyDescription(TCSession session, ICSAdminClassAttribute attribute, ICSAdminViewAttribute viewAttribute) {
		this.attribute = attribute;
	}

	public int getId() {
		return attribute.id;
	}

	public String getDisplayName() {
		return attribute.name;
	}
}
