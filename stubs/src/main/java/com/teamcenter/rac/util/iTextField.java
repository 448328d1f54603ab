package com.teamcenter.rac.util;

import javax.swing.JTextField;

/** Stand-in for the host: a text field on a filtered document. */
public class iTextField extends JTextField {
	private static final long serialVersionUID = 1L;

	public iTextField(FilterDocument doc, String text, int columns, int width, boolean required, String name) {
		super(doc, text, columns);
	}
}
