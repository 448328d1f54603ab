package com.teamcenter.services.rac.core._2007_01;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.services.rac.core.ServiceData;

/** Stand-in for the host: the form service's inputs and reply. */
public interface DataManagement {

	/**
	 * Unlike the host's FormInfo, this one has no attribute map and no parent object.
	 */
	class FormInfo {
		public String clientId;
		public String description;
		public String name;
		public String formType;
		public boolean saveDB;
	}

	class CreateFormsOutput {
		public TCComponent form;
	}

	class CreateOrUpdateFormsResponse {
		public CreateFormsOutput[] outputs;
		public ServiceData serviceData = new ServiceData();
	}
}
