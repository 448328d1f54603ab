package com.teamcenter.rac.kernel;

/** Stand-in for the host: a form, a named set of properties. */
public class TCComponentForm extends TCComponent {

	TCComponentForm(TCSession session, String type) {
		super(session, type);
	}

	public TCComponentForm saveAs(String name) throws TCException {
		TCComponentForm copy = (TCComponentForm) session.getTypeComponent(type).newComponent();
		copy.props.putAll(props);
		copy.props.put("object_name", name);
		return copy;
	}
}
