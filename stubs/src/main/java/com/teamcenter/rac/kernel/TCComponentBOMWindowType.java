package com.teamcenter.rac.kernel;

/** Stand-in for the host: the BOM window type. */
public class TCComponentBOMWindowType extends TCComponentType {

	TCComponentBOMWindowType(TCSession session) {
		super(session, "BOMWindow", null, "BOMWindow", null);
	}

	public TCComponentBOMWindow create(TCComponent rule) throws TCException {
		return new TCComponentBOMWindow();
	}
}
