package com.teamcenter.rac.kernel;

/** Stand-in for the host: a BOM window; the store keeps every change at once, so save and close have nothing to do. */
public class TCComponentBOMWindow {

	public TCComponentBOMLine setWindowTopLine(TCComponentItem item, TCComponentItemRevision rev, TCComponent bv, TCComponent bvr) throws TCException {
		return new TCComponentBOMLine(rev != null ? rev : item.getLatestItemRevision());
	}

	public void save() throws TCException {
	}

	public void close() throws TCException {
	}
}
