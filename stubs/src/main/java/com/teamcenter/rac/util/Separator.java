package com.teamcenter.rac.util;

import javax.swing.JSeparator;

/** Stand-in for the host: a horizontal line. */
public class Separator extends JSeparator {
	private static final long serialVersionUID = 1L;
}
