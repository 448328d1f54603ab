package com.teamcenter.rac.kernel.ics;

import com.teamcenter.rac.kernel.TCClassificationService;
import com.teamcenter.rac.kernel.TCComponent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host: works on one classification object at a time and keeps the last search's hits. */
public class ICSApplicationObject {
	private final TCClassificationService service;
	private ICSSearchResult ico;
	private ICSSearchResult[] searchResult = new ICSSearchResult[0];

	public ICSApplicationObject(TCClassificationService service) {
		this.service = service;
	}

	/** The ICOs of the class whose values equal every non-empty value given. */
	public void search(String classId, ICSProperty[] props) {
		List<ICSSearchResult> found = new ArrayList<ICSSearchResult>();
		for (ICSSearchResult r : service.icos) {
			boolean match = r.classId.equals(classId);
			for (ICSProperty p : props) {
				if (match && p.getValue() != null && !p.getValue().isEmpty()) {
					match = false;
					for (ICSProperty q : r.props) {
						match |= q.getId() == p.getId() && p.getValue().equals(q.getValue());
					}
				}
			}
			if (match) {
				found.add(r);
			}
		}
		searchResult = found.toArray(new ICSSearchResult[0]);
	}

	public ICSSearchResult[] getSearchResult() {
		return searchResult;
	}

	public void load(String icoUid) {
		for (ICSSearchResult r : service.icos) {
			if (r.getIcoUid().equals(icoUid)) {
				ico = r;
			}
		}
	}

	public TCComponent getClassifiedComponent() {
		return ico.component;
	}

	public ICSProperty[] getProperties() {
		return ico.props;
	}

	public void create(String classId, String objectUid) {
		ico = new ICSSearchResult(classId, service.getSession().getComponent(objectUid), new ICSProperty[0]);
	}

	public void setView(String classId) {
		ico.classId = classId;
	}

	public void setProperties(ICSProperty[] props) {
		ico.props = props;
	}

	public void save() {
		if (!service.icos.contains(ico)) {
			service.icos.add(ico);
		}
	}
}
