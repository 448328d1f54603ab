package com.teamcenter.rac.common.lov;

import com.teamcenter.rac.kernel.TCSession;

import javax.swing.JComboBox;

/** Stand-in for the host: an editable choice of a site list of values ("lov.<name>"), empty at first. */
public class LOVUIComponent extends JComboBox<String> {
	private static final long serialVersionUID = 1L;

	public LOVUIComponent(TCSession session, String lovName) {
		super(session.site("lov." + lovName).split(","));
		setEditable(true);
		setSelectedItem("");
	}

	public String getText() {
		return String.valueOf(getEditor().getItem());
	}

	public void setText(String text) {
		setSelectedItem(text);
	}
}
