package com.teamcenter.services.rac.core._2008_06;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.services.rac.core.ServiceData;

/** Stand-in for the host: the create service's inputs and reply. */
public interface DataManagement {

	class CreateInput {
		public String boName;
	}

	class CreateIn {
		public String clientId;
		public CreateInput data;
	}

	class CreateOut {
		public TCComponent[] objects;
	}

	class CreateResponse {
		public CreateOut[] output;
		public ServiceData serviceData = new ServiceData();
	}
}
