package com.teamcenter.rac.common.create;

/** Stand-in for the host: a type as a choice shows it. */
public class DisplayTypeInfo {
	private final String typeName;

	public DisplayTypeInfo(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}
}
