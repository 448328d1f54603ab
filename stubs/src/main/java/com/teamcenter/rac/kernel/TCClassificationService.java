package com.teamcenter.rac.kernel;

import com.teamcenter.rac.kernel.ics.ICSAdminClass;
import com.teamcenter.rac.kernel.ics.ICSAdminClassAttribute;
import com.teamcenter.rac.kernel.ics.ICSHierarchyNodeDescriptor;
import com.teamcenter.rac.kernel.ics.ICSProperty;
import com.teamcenter.rac.kernel.ics.ICSSearchResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host: the classification store. Classes come from the site's "class." entries
 * as {name, parent id, attributes}; classification objects (ICOs) are kept here.
 */
public class TCClassificationService {
	final TCSession session;
	private final Map<String, String[]> classes = new LinkedHashMap<String, String[]>();
	public final List<ICSSearchResult> icos = new CopyOnWriteArrayList<ICSSearchResult>();

	TCClassificationService(TCSession session) {
		this.session = session;
		for (String[] e : session.entries("class.")) {
			classes.put(e[0], (e[1] + "| ").split("\\|"));
		}
	}

	/** "classid;name" of each class whose id (-600) or name (-607) equals the value of "<attr id> = <value>". */
	public String[] searchHeaderObject(String text, int flags) throws TCException {
		String[] query = text.split(" = ", 2);
		List<String> hits = new ArrayList<String>();
		for (Map.Entry<String, String[]> c : classes.entrySet()) {
			if (query[0].equals("-600") && c.getKey().equals(query[1]) || query[0].equals("-607") && c.getValue()[0].equals(query[1])) {
				hits.add(c.getKey() + ";" + c.getValue()[0]);
			}
		}
		return hits.toArray(new String[0]);
	}

	public ICSHierarchyNodeDescriptor describeNode(String id, int n) {
		String[] c = classes.get(id);
		return c == null ? null : new ICSHierarchyNodeDescriptor(id, c[0], children(id).size());
	}

	public ICSAdminClass newICSAdminClass() {
		return new ICSAdminClass(this);
	}

	public void newICSAdminView() {
	}

	public TCSession getSession() {
		return session;
	}

	/** The ids of a class's subclasses. */
	public List<String> children(String id) {
		List<String> found = new ArrayList<String>();
		for (Map.Entry<String, String[]> c : classes.entrySet()) {
			if (c.getValue()[1].equals(id)) {
				found.add(c.getKey());
			}
		}
		return found;
	}

	/** A class's parent id, null for the root or an unknown class. */
	public String parent(String id) {
		String[] c = classes.get(id);
		return c == null || c[1].isEmpty() ? null : c[1];
	}

	public ICSAdminClassAttribute[] attributes(String id) {
		List<ICSAdminClassAttribute> found = new ArrayList<ICSAdminClassAttribute>();
		String[] c = classes.get(id);
		for (String attr : c == null ? new String[0] : c[2].trim().split(",")) {
			if (!attr.isEmpty()) {
				String[] kv = attr.split(":", 2);
				found.add(new ICSAdminClassAttribute(Integer.parseInt(kv[0]), kv[1]));
			}
		}
		return found.toArray(new ICSAdminClassAttribute[0]);
	}

	void classify(String classId, TCComponent object, List<String[]> values) {
		ICSProperty[] props = new ICSProperty[values.size()];
		for (int i = 0; i < props.length; i++) {
			props[i] = new ICSProperty(Integer.parseInt(values.get(i)[0]), values.get(i)[1]);
		}
		icos.add(new ICSSearchResult(classId, object, props));
	}
}
