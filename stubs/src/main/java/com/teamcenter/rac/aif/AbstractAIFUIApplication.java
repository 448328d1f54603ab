package com.teamcenter.rac.aif;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;

/** Stand-in for the host: the current application; its targets are what the desktop's tree has selected. */
public class AbstractAIFUIApplication {

	public InterfaceAIFComponent[] getTargetComponents() {
		AIFDesktop desktop = AIFDesktop.getActiveDesktop();
		return desktop == null ? new InterfaceAIFComponent[0] : desktop.getSelection();
	}
}
