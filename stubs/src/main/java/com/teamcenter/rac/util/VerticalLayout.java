package com.teamcenter.rac.util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** Stand-in for the host: a column in add order; a part whose constraint ends in "bottom" takes the height left. */
public class VerticalLayout extends GridBagLayout {
	private static final long serialVersionUID = 1L;
	private final Insets gaps;

	public VerticalLayout(int gap, int left, int top, int right, int bottom) {
		gaps = new Insets(gap, 0, 0, 0);
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = String.valueOf(constraints).endsWith("bottom") ? 1 : 0;
		c.insets = gaps;
		super.addLayoutComponent(comp, c);
	}
}
