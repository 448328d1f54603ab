package com.teamcenter.rac.aif;

/** Stand-in for the host: holds the one application clipboard. */
public class AIFPortal {
	private static final AIFClipboard clipboard = new AIFClipboard();

	public static AIFClipboard getClipboard() {
		return clipboard;
	}
}
