package com.teamcenter.rac.kernel.ics;

/** Stand-in for the host: an attribute value of a classification object or search. */
public class ICSProperty {
	private final int id;
	private final String value;

	public ICSProperty(int id) {
		this(id, "");
	}

	public ICSProperty(int id, String value) {
		this.id = id;
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public String getValue() {
		return value;
	}
}
