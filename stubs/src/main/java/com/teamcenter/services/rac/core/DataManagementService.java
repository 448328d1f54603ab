package com.teamcenter.services.rac.core;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.services.rac.core._2007_01.DataManagement.CreateFormsOutput;
import com.teamcenter.services.rac.core._2007_01.DataManagement.CreateOrUpdateFormsResponse;
import com.teamcenter.services.rac.core._2007_01.DataManagement.FormInfo;
import com.teamcenter.services.rac.core._2008_06.DataManagement.CreateIn;
import com.teamcenter.services.rac.core._2008_06.DataManagement.CreateOut;
import com.teamcenter.services.rac.core._2008_06.DataManagement.CreateResponse;

/** Stand-in for the host: the data management service on the session's store. */
public class DataManagementService {
	private final TCSession session;

	private DataManagementService(TCSession session) {
		this.session = session;
	}

	public static DataManagementService getService(TCSession session) {
		return new DataManagementService(session);
	}

	/** A new, unsaved form per input, of its formType and named as asked; an unknown type is a partial error. */
	public CreateOrUpdateFormsResponse createOrUpdateForms(FormInfo[] infos) {
		CreateOrUpdateFormsResponse response = new CreateOrUpdateFormsResponse();
		response.outputs = new CreateFormsOutput[infos.length];
		for (int i = 0; i < infos.length; i++) {
			response.outputs[i] = new CreateFormsOutput();
			try {
				if (infos[i].formType == null || !session.getTypeComponent(infos[i].formType).isTypeOf("Form")) {
					throw new IllegalArgumentException("no form type " + infos[i].formType);
				}
				// This stub ignores saveDB and never saves the form, unlike the host service,
				// which saves a form to the database when saveDB is true.
				response.outputs[i].form = session.getTypeComponent(infos[i].formType).newComponent();
				response.outputs[i].form.props.put("object_name", infos[i].name);
				response.outputs[i].form.props.put("object_desc", infos[i].description);
			} catch (Exception e) {
				response.serviceData.errors.add(e.getMessage());
			}
		}
		return response;
	}

	/** A new object of data.boName per input. */
	public CreateResponse createObjects(CreateIn[] inputs) {
		CreateResponse response = new CreateResponse();
		response.output = new CreateOut[inputs.length];
		for (int i = 0; i < inputs.length; i++) {
			response.output[i] = new CreateOut();
			try {
				response.output[i].objects = new TCComponent[] { session.getTypeComponent(inputs[i].data.boName).newComponent() };
			} catch (Exception e) {
				response.serviceData.errors.add(e.getMessage());
			}
		}
		return response;
	}
}
