package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host: a saved query of the site. Its target is kept as the property
 * query_type ("*" for any), and each entry as the property "entry.<name>" naming what it compares.
 */
public class TCComponentQuery extends TCComponent {

	TCComponentQuery(TCSession session, String type) {
		super(session, type);
	}

	/** Every object of the query's type whose mapped property, for an item its own or its latest revision master form's, equals each value. */
	public TCComponent[] execute(String[] entries, String[] values) throws TCException {
		List<TCComponent> found = new ArrayList<TCComponent>();
		String target = props.get("query_type");
		for (TCComponent c : session.objects) {
			boolean match = target.equals("*") || c.isTypeOf(target);
			for (int i = 0; match && i < entries.length; i++) {
				String prop = props.get("entry." + entries[i]);
				if (prop == null) {
					throw new TCException("no entry " + entries[i] + " in query " + this);
				}
				match = values[i].equals(c.getProperty(prop)) || c instanceof TCComponentItem
						&& values[i].equals(((TCComponentItem) c).getLatestItemRevision().getRelatedComponent("IMAN_master_form_rev").getProperty(prop));
			}
			if (match) {
				found.add(c);
			}
		}
		return found.toArray(new TCComponent[0]);
	}
}
