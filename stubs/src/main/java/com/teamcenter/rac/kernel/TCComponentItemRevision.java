package com.teamcenter.rac.kernel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host: an item revision; it holds its BOM child occurrences as lines. */
public class TCComponentItemRevision extends TCComponent {
	TCComponentItem item;
	final List<TCComponentBOMLine> occurrences = new CopyOnWriteArrayList<TCComponentBOMLine>();

	TCComponentItemRevision(TCSession session, String type) {
		super(session, type);
	}

	public TCComponentItem getItem() throws TCException {
		return item;
	}
}
