package com.teamcenter.rac.kernel;

import java.util.List;

/** Stand-in for the host: an item; its revisions are kept under revision_list. */
public class TCComponentItem extends TCComponent {

	TCComponentItem(TCSession session, String type) {
		super(session, type);
	}

	public TCComponentItemRevision getLatestItemRevision() throws TCException {
		List<TCComponent> revs = rels.get("revision_list");
		return (TCComponentItemRevision) revs.get(revs.size() - 1);
	}
}
