package com.teamcenter.rac.kernel;

/** Stand-in for the host: a BOM view type, named as the site lists it. */
public class TCComponentViewType extends TCComponent {

	TCComponentViewType(TCSession session, String type) {
		super(session, type);
	}
}
