package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host: a type of the store, itself an object; it makes and lists the objects of its kind. */
public class TCComponentType extends TCComponent {
	final TCComponentType parent;
	private final String displayName;
	private final Maker maker;

	/** Makes the object that stands for a type's instance. */
	interface Maker {
		TCComponent make(TCSession session, String type);
	}

	TCComponentType(TCSession session, String name, TCComponentType parent, String displayName, Maker maker) {
		super(session, name);
		this.parent = parent;
		this.displayName = displayName;
		this.maker = maker != null || parent == null ? maker : parent.maker;
		props.put("object_name", name);
	}

	public String getTypeName() {
		return type;
	}

	public String getDisplayTypeName() {
		return displayName;
	}

	public TCComponent[] extent() throws TCException {
		List<TCComponent> found = new ArrayList<TCComponent>();
		for (TCComponent c : session.objects) {
			if (c.isTypeOf(type)) {
				found.add(c);
			}
		}
		return found.toArray(new TCComponent[0]);
	}

	/** A new object of this type, kept in the store. */
	public TCComponent newComponent() {
		TCComponent c = maker.make(session, type);
		c.props.put("object_type", type);
		session.objects.add(c);
		return c;
	}
}
