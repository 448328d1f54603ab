package com.teamcenter.rac.util;

import com.teamcenter.rac.aif.AIFDesktop;

import java.awt.Frame;

/** Stand-in for the host: the window that messages belong to, the open desktop or null. */
public class PlatformHelper {

	public static Frame getCurrentShell() {
		return AIFDesktop.getActiveDesktop();
	}
}
