package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host: the BOM view revision type; the view types are the site's viewtypes. */
public class TCComponentBOMViewRevisionType extends TCComponentType {

	TCComponentBOMViewRevisionType(TCSession session) {
		super(session, "BOMView Revision", null, "BOMView Revision", TCComponentBOMViewRevision::new);
	}

	public TCComponentViewType[] getAvailableViewTypes(String itemId, String revId) throws TCException {
		List<TCComponentViewType> found = new ArrayList<TCComponentViewType>();
		for (TCComponent c : session.getTypeComponent("PSViewType").extent()) {
			found.add((TCComponentViewType) c);
		}
		return found.toArray(new TCComponentViewType[0]);
	}

	public TCComponentBOMViewRevision create(String itemId, String revId, TCComponentViewType viewType, boolean flag) throws TCException {
		for (TCComponent c : session.objects) {
			if (c instanceof TCComponentItemRevision && itemId.equals(c.props.get("item_id")) && revId.equals(c.props.get("item_revision_id"))) {
				TCComponent bvr = newComponent();
				bvr.props.put("object_name", itemId + "/" + revId + "-" + viewType);
				bvr.props.put("view_type", viewType == null ? "" : viewType.toString());
				c.add("structure_revisions", bvr);
				return (TCComponentBOMViewRevision) bvr;
			}
		}
		throw new TCException("no revision " + itemId + "/" + revId);
	}
}
