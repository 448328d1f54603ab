package com.teamcenter.rac.kernel;

/** Stand-in for the host: the user, with a Home folder that holds Newstuff. */
public class TCComponentUser extends TCComponent {
	TCComponentFolder home;
	TCComponentFolder newstuff;

	TCComponentUser(TCSession session, String type) {
		super(session, type);
	}

	public TCComponentFolder getHomeFolder() {
		return home;
	}

	public TCComponentFolder getNewStuffFolder() {
		return newstuff;
	}
}
