package com.teamcenter.rac.cme.connect;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host: what to connect under one process line: parts with their occurrence types, a sequence number, a quantity. */
public class MFGConnectData {
	final TCComponentBOMLine line;
	final List<TCComponent> parts = new ArrayList<TCComponent>();
	final List<String> occTypes = new ArrayList<String>();
	String sequenceNumber;
	Integer quantity;

	public MFGConnectData(TCComponentBOMLine line) {
		this.line = line;
	}

	public void add(TCComponent part, String occType) {
		parts.add(part);
		occTypes.add(occType);
	}

	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
