package com.teamcenter.rac.kernel;

/** Stand-in for the host: a folder; what it holds is under contents. */
public class TCComponentFolder extends TCComponent {

	TCComponentFolder(TCSession session, String type) {
		super(session, type);
	}
}
