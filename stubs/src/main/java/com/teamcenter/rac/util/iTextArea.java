package com.teamcenter.rac.util;

import javax.swing.JTextArea;

/** Stand-in for the host: a text area on a filtered document. */
public class iTextArea extends JTextArea {
	private static final long serialVersionUID = 1L;

	public iTextArea(FilterDocument doc, String text, int rows, int columns, int max, boolean required, String name) {
		super(doc, text, rows, columns);
	}
}
