package com.teamcenter.rac.kernel.ics;

/** Stand-in for the host: the attributes of a class as a view shows them. */
public class ICSView {
	private final ICSPropertyDescription[] descriptions;

	public ICSView(ICSPropertyDescription[] descriptions) {
		this.descriptions = descriptions;
	}

	public ICSPropertyDescription[] getPropertyDescriptions() {
		return descriptions;
	}
}
