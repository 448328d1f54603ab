package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the host: an object of the in-memory PLM store, a property map and named relation lists. */
public class TCComponent implements InterfaceAIFComponent {
	private static final AtomicInteger count = new AtomicInteger();
	final TCSession session;
	final String type;
	final String uid = "uid" + count.incrementAndGet();
	public final Map<String, String> props = new LinkedHashMap<String, String>();
	public final Map<String, List<TCComponent>> rels = new LinkedHashMap<String, List<TCComponent>>();

	TCComponent(TCSession session, String type) {
		this.session = session;
		this.type = type;
	}

	/**
	 * Any name that has not been set gives "" in this stub, while the host's TCComponent throws
	 * TCException for a property its type does not define.
	 */
	public String getProperty(String name) throws TCException {
		String value = props.get(name);
		return value == null ? "" : value;
	}

	public void setProperty(String name, String value) throws TCException {
		props.put(name, value);
	}

	public void setProperties(Map<String, String> values) throws TCException {
		props.putAll(values);
	}

	public String[] getProperties(String[] names) throws TCException {
		String[] values = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			values[i] = getProperty(names[i]);
		}
		return values;
	}

	public boolean getLogicalProperty(String name) throws TCException {
		return Boolean.parseBoolean(getProperty(name));
	}

	public TCComponent getRelatedComponent(String rel) throws TCException {
		List<TCComponent> list = rels.get(rel);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	public synchronized void add(String rel, TCComponent comp) throws TCException {
		List<TCComponent> list = rels.get(rel);
		if (list == null) {
			rels.put(rel, list = new ArrayList<TCComponent>());
		}
		list.add(comp);
	}

	/** Removes the object from the store. */
	public void delete() throws TCException {
		session.objects.remove(this);
	}

	public String getType() {
		return type;
	}

	public String getDisplayType() throws TCException {
		return session.getTypeComponent(type).getDisplayTypeName();
	}

	public boolean isTypeOf(String name) throws TCException {
		for (TCComponentType t = session.getTypeComponent(type); t != null; t = t.parent) {
			if (t.type.equals(name)) {
				return true;
			}
		}
		return false;
	}

	public boolean isTypeOf(String[] names) throws TCException {
		for (String name : names) {
			if (isTypeOf(name)) {
				return true;
			}
		}
		return false;
	}

	public String getUid() {
		return uid;
	}

	public TCSession getSession() {
		return session;
	}

	@Override
	public String toString() {
		String name = props.get("object_name");
		return name == null ? "" : name;
	}
}
