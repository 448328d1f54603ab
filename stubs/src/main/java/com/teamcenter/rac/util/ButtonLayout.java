package com.teamcenter.rac.util;

import java.awt.FlowLayout;

/** Stand-in for the host: a centred row of buttons. */
public class ButtonLayout extends FlowLayout {
	private static final long serialVersionUID = 1L;

	public ButtonLayout(int rows, int columns, int gap) {
		super(CENTER, gap, 5);
	}
}
