package com.teamcenter.rac.kernel;

/** Stand-in for the host: an item revision type. */
public class TCComponentItemRevisionType extends TCComponentType {

	TCComponentItemRevisionType(TCSession session, String name, TCComponentType parent) {
		super(session, name, parent, name, TCComponentItemRevision::new);
	}
}
