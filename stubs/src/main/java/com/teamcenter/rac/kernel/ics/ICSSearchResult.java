package com.teamcenter.rac.kernel.ics;

import com.teamcenter.rac.kernel.TCComponent;

import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the host: a classification object (ICO) of the store, which a search returns as its hit. */
public class ICSSearchResult {
	private static final AtomicInteger count = new AtomicInteger();
	private final String uid = "ico" + count.incrementAndGet();
	String classId;
	final TCComponent component;
	ICSProperty[] props;

	public ICSSearchResult(String classId, TCComponent component, ICSProperty[] props) {
		this.classId = classId;
		this.component = component;
		this.props = props;
	}

	public String getIcoUid() {
		return uid;
	}
}
