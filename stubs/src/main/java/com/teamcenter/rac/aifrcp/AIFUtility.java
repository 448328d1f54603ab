package com.teamcenter.rac.aifrcp;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;

/** Stand-in for the host: gives the current application. */
public class AIFUtility {

	public static AbstractAIFUIApplication getCurrentApplication() {
		return new AbstractAIFUIApplication();
	}
}
