package com.teamcenter.rac.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Stand-in for the host: a text document that takes no more than its maximum length. */
public class FilterDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;
	private final int max;

	public FilterDocument(int max) {
		this.max = max;
	}

	@Override
	public void insertString(int offset, String text, AttributeSet attrs) throws BadLocationException {
		if (text != null && getLength() + text.length() <= max) {
			super.insertString(offset, text, attrs);
		}
	}
}
