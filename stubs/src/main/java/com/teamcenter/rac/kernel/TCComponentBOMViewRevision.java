package com.teamcenter.rac.kernel;

/** Stand-in for the host: a BOM view revision of a revision. */
public class TCComponentBOMViewRevision extends TCComponent {

	TCComponentBOMViewRevision(TCSession session, String type) {
		super(session, type);
	}
}
