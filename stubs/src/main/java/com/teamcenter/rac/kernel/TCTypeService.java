package com.teamcenter.rac.kernel;

/** Stand-in for the host: looks up the session's types. */
public class TCTypeService {
	private final TCSession session;

	TCTypeService(TCSession session) {
		this.session = session;
	}

	public TCComponentType getTypeComponent(String name) throws TCException {
		return session.getTypeComponent(name);
	}
}
