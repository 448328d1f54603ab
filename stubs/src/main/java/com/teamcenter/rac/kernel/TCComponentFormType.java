package com.teamcenter.rac.kernel;

/** Stand-in for the host: a form type; names the master forms of an item type. */
public class TCComponentFormType extends TCComponentType {

	TCComponentFormType(TCSession session, String name, TCComponentType parent) {
		super(session, name, parent, name, TCComponentForm::new);
	}

	public String getFormItemMasterType(String itemType) {
		return itemType.equals("Item") ? "Item Master" : itemType + "Master";
	}

	public String getFormItemRevMasterType(String itemType) {
		return itemType.equals("Item") ? "ItemRevision Master" : itemType + "RevisionMaster";
	}
}
