package com.teamcenter.rac.common;

import com.teamcenter.rac.common.create.DisplayTypeInfo;
import com.teamcenter.rac.kernel.TCSession;

/** Stand-in for the host: the site's occurrence types ("occtypes"). */
public class TCUtilities {

	public static DisplayTypeInfo[] loadOccurrenceTypes(TCSession session, Object filter) {
		String[] names = session.site("occtypes").split(",");
		DisplayTypeInfo[] types = new DisplayTypeInfo[names.length];
		for (int i = 0; i < names.length; i++) {
			types[i] = new DisplayTypeInfo(names[i]);
		}
		return types;
	}
}
