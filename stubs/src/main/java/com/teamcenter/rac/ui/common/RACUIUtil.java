package com.teamcenter.rac.ui.common;

import com.teamcenter.rac.kernel.TCSession;

/** Stand-in for the host: gives the JVM's one session, made on the first call. */
public class RACUIUtil {
	private static TCSession session;

	public static synchronized TCSession getTCSession() {
		if (session == null) {
			try {
				session = new TCSession();
			} catch (Exception e) {
				throw new IllegalStateException("cannot read the site: " + e, e);
			}
		}
		return session;
	}
}
