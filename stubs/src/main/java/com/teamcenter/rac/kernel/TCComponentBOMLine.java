package com.teamcenter.rac.kernel;

import java.util.List;

/** Stand-in for the host: a BOM line of a revision; a child line is an occurrence kept on its parent's revision. */
public class TCComponentBOMLine extends TCComponent {
	private final TCComponentItemRevision rev;

	TCComponentBOMLine(TCComponentItemRevision rev) {
		super(rev.session, "BOMLine");
		this.rev = rev;
		props.put("object_name", rev.props.get("item_id") + "/" + rev.props.get("item_revision_id") + "-" + rev);
	}

	public TCComponentItemRevision getItemRevision() throws TCException {
		return rev;
	}

	public TCComponentBOMLine add(TCComponentBOMLine line, boolean flag) throws TCException {
		return add(null, line.rev, null, flag, null);
	}

	public TCComponentBOMLine add(TCComponentItem item, TCComponentItemRevision childRev, TCComponent bv, boolean flag, String occType) throws TCException {
		TCComponentBOMLine child = new TCComponentBOMLine(childRev != null ? childRev : item.getLatestItemRevision());
		if (occType != null) {
			child.props.put("bl_occ_type", occType);
		}
		rev.occurrences.add(child);
		return child;
	}

	/** The child lines, for the desktop's structure view. */
	public List<TCComponentBOMLine> childLines() {
		return rev.occurrences;
	}
}
