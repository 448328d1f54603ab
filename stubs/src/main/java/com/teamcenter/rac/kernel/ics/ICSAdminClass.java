package com.teamcenter.rac.kernel.ics;

import com.teamcenter.rac.kernel.TCClassificationService;
import com.teamcenter.rac.kernel.TCSession;

/** Stand-in for the host: a classification class loaded by id. */
public class ICSAdminClass {
	private final TCClassificationService service;
	private String id;

	public ICSAdminClass(TCClassificationService service) {
		this.service = service;
	}

	public void load(String id) {
		this.id = id;
	}

	public ICSAdminClassAttribute[] getAttributes() {
		return service.attributes(id);
	}

	public TCSession getSession() {
		return service.getSession();
	}
}
