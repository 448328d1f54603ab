package com.teamcenter.rac.kernel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host: a dataset and the files it names. */
public class TCComponentDataset extends TCComponent {
	final List<File> files = new ArrayList<File>();

	TCComponentDataset(TCSession session, String type) {
		super(session, type);
	}

	public File[] getFiles(String ref) throws TCException {
		return files.toArray(new File[0]);
	}
}
