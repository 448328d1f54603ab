package com.teamcenter.rac.kernel;

/** Stand-in for the host: the saved query type. */
public class TCComponentQueryType extends TCComponentType {

	TCComponentQueryType(TCSession session) {
		super(session, "ImanQuery", null, "ImanQuery", TCComponentQuery::new);
	}

	public TCComponent find(String name) throws TCException {
		for (TCComponent query : extent()) {
			if (query.toString().equals(name)) {
				return query;
			}
		}
		return null;
	}
}
