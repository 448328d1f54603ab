package com.teamcenter.services.rac.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host: the errors of a service call, one a failed input. */
public class ServiceData {
	public final List<String> errors = new ArrayList<String>();

	public int sizeOfPartialErrors() {
		return errors.size();
	}
}
