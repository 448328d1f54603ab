package com.teamcenter.rac.aif;

/** Stand-in for the host: told when a queued operation starts and ends. */
public interface InterfaceAIFOperationListener {

	void startOperation(String operationName);

	void endOperation();
}
