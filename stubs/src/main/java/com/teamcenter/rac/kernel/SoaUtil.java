package com.teamcenter.rac.kernel;

import com.teamcenter.services.rac.core.ServiceData;

/** Stand-in for the host: checks a service reply. */
public class SoaUtil {

	public static void checkPartialErrors(ServiceData data) throws TCException {
		if (data.sizeOfPartialErrors() > 0) {
			throw new TCException(data.errors.toString());
		}
	}
}
