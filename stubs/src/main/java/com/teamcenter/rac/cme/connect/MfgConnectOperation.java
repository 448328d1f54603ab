package com.teamcenter.rac.cme.connect;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;

import java.util.List;

/** Stand-in for the host: adds every part of every connect data as a child of its line. */
public class MfgConnectOperation extends AbstractAIFOperation {
	private final List<MFGConnectData> data;

	@SuppressWarnings("unchecked")
	public MfgConnectOperation(List<?> data) {
		this.data = (List<MFGConnectData>) data;
	}

	@Override
	public void executeOperation() throws Exception {
		for (MFGConnectData d : data) {
			for (int i = 0; i < d.parts.size(); i++) {
				TCComponent part = d.parts.get(i);
				TCComponentBOMLine child = part instanceof TCComponentItem ? d.line.add((TCComponentItem) part, null, null, false, d.occTypes.get(i))
						: d.line.add(null, (TCComponentItemRevision) part, null, false, d.occTypes.get(i));
				if (d.sequenceNumber != null) {
					child.setProperty("bl_sequence_no", d.sequenceNumber);
				}
				if (d.quantity != null) {
					child.setProperty("bl_quantity", String.valueOf(d.quantity));
				}
			}
		}
	}
}
