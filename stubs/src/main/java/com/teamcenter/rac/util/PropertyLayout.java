package com.teamcenter.rac.util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** Stand-in for the host: a grid placed by "row.column.halign.valign" constraints, e.g. "1.2.left.top". */
public class PropertyLayout extends GridBagLayout {
	private static final long serialVersionUID = 1L;
	private final Insets gaps;

	public PropertyLayout() {
		this(5, 5, 5, 5, 5, 5);
	}

	public PropertyLayout(int hgap, int vgap, int left, int top, int right, int bottom) {
		gaps = new Insets(vgap, hgap, 0, 0);
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		if (constraints instanceof String) {
			String[] p = ((String) constraints).split("\\.");
			GridBagConstraints c = new GridBagConstraints();
			c.gridy = Integer.parseInt(p[0]);
			c.gridx = Integer.parseInt(p[1]);
			// Unlike the host layout, which honours both alignments, this stub ignores the
			// vertical part and anchors anything but "right" to the west.
			c.anchor = p[2].equals("right") ? GridBagConstraints.EAST : GridBagConstraints.WEST;
			c.insets = gaps;
			constraints = c;
		}
		super.addLayoutComponent(comp, constraints);
	}
}
