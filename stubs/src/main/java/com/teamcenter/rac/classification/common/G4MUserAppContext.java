package com.teamcenter.rac.classification.common;

import com.teamcenter.rac.classification.common.tree.InterfaceG4MTreeUser;
import com.teamcenter.rac.classification.icm.ClassificationService;
import com.teamcenter.rac.kernel.TCClassificationService;
import com.teamcenter.rac.kernel.ics.ICSAdminClassAttribute;
import com.teamcenter.rac.kernel.ics.ICSApplicationObject;
import com.teamcenter.rac.kernel.ics.ICSHierarchyNodeDescriptor;
import com.teamcenter.rac.kernel.ics.ICSProperty;
import com.teamcenter.rac.kernel.ics.ICSPropertyDescription;
import com.teamcenter.rac.kernel.ics.ICSView;
import com.teamcenter.rac.ui.common.RACUIUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Stand-in for the host: the classification context of a tree: its root, the current class and one application object. */
public class G4MUserAppContext implements InterfaceG4MTreeUser {
	public final String rootId;
	private final TCClassificationService service = RACUIUtil.getTCSession().getClassificationService();
	private final ICSApplicationObject application = new ICSApplicationObject(service);
	private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();
	private String current;

	public G4MUserAppContext(ClassificationService clafService, String rootId) {
		this.rootId = rootId;
	}

	public TCClassificationService getClassificationService() {
		return service;
	}

	public boolean isAdminApp() {
		return false;
	}

	/** The subclasses of the class named after the ";" of "type;id". */
	public ICSHierarchyNodeDescriptor[] getChildren(String node, int depth) {
		List<String> ids = service.children(node.substring(node.indexOf(';') + 1));
		ICSHierarchyNodeDescriptor[] found = new ICSHierarchyNodeDescriptor[ids.size()];
		for (int i = 0; i < found.length; i++) {
			found[i] = service.describeNode(ids.get(i), 0);
		}
		return found;
	}

	/** Makes the class current and tells the change listeners when it is another one. */
	public void fireNodeSelected(String type, String id) {
		if (!id.equals(current)) {
			current = id;
			for (ChangeListener l : listeners) {
				l.stateChanged(new ChangeEvent(this));
			}
		}
	}

	public void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	public ICSView getBaseView(String name) {
		ICSAdminClassAttribute[] attrs = service.attributes(current);
		ICSPropertyDescription[] descriptions = new ICSPropertyDescription[attrs.length];
		for (int i = 0; i < attrs.length; i++) {
			descriptions[i] = new ICSPropertyDescription(service.getSession(), attrs[i], null);
		}
		return new ICSView(descriptions);
	}

	public void search(ICSProperty[] props) {
		search(props, false);
	}

	public void search(ICSProperty[] props, boolean flag) {
		application.search(current, props);
	}

	public ICSApplicationObject getICSApplicationObject() {
		return application;
	}
}
