package com.teamcenter.rac.kernel;

/** Stand-in for the host: a unit of measure, named by its symbol. */
public class TCComponentUnitOfMeasure extends TCComponent {

	TCComponentUnitOfMeasure(TCSession session, String type) {
		super(session, type);
	}
}
