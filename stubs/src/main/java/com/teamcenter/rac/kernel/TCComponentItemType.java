package com.teamcenter.rac.kernel;

/** Stand-in for the host: an item type; creates an item with its revision and master forms. */
public class TCComponentItemType extends TCComponentType {

	TCComponentItemType(TCSession session, String name, TCComponentType parent, String displayName) {
		super(session, name, parent, displayName, TCComponentItem::new);
	}

	public TCComponentItemRevisionType getItemRevisionType() {
		return (TCComponentItemRevisionType) session.types.get(type.equals("Item") ? "ItemRevision" : type + "Revision");
	}

	public TCComponentItem create(String id, String revId, String type, String name, String desc, TCComponent unit) throws TCException {
		return create(id, revId, type, name, desc, unit, null, null);
	}

	public TCComponentItem create(String id, String revId, String type, String name, String desc, TCComponent unit,
			TCComponentForm itemForm, TCComponentForm revForm) throws TCException {
		TCComponentItemType itemType = (TCComponentItemType) session.getTypeComponent(type);
		TCComponentFormType formType = (TCComponentFormType) session.getTypeComponent("Form");
		id = id.isEmpty() ? String.format("%06d", session.ids.incrementAndGet()) : id;
		revId = revId.isEmpty() ? "A" : revId;
		TCComponentItem item = (TCComponentItem) itemType.newComponent();
		item.props.put("item_id", id);
		item.props.put("object_name", name);
		item.props.put("object_desc", desc);
		item.props.put("uom_tag", unit == null ? "" : unit.toString());
		TCComponentItemRevision rev = (TCComponentItemRevision) itemType.getItemRevisionType().newComponent();
		rev.item = item;
		rev.props.put("item_revision_id", revId);
		rev.props.put("item_id", id);
		rev.props.put("object_name", name);
		item.add("revision_list", rev);
		item.add("IMAN_master_form", itemForm != null ? itemForm : masterForm(formType.getFormItemMasterType(type), id));
		rev.add("IMAN_master_form_rev", revForm != null ? revForm : masterForm(formType.getFormItemRevMasterType(type), id + "/" + revId));
		return item;
	}

	private TCComponent masterForm(String formType, String name) throws TCException {
		TCComponent form = session.getTypeComponent(formType).newComponent();
		form.props.put("object_name", name);
		return form;
	}
}
