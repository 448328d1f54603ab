package com.teamcenter.rac.kernel;

/** Stand-in for the host: a folder type. */
public class TCComponentFolderType extends TCComponentType {

	TCComponentFolderType(TCSession session, String name, TCComponentType parent) {
		super(session, name, parent, name, TCComponentFolder::new);
	}

	public TCComponentFolder create(String name, String desc, String type) throws TCException {
		TCComponent folder = session.getTypeComponent(type).newComponent();
		folder.props.put("object_name", name);
		folder.props.put("object_desc", desc);
		return (TCComponentFolder) folder;
	}
}
