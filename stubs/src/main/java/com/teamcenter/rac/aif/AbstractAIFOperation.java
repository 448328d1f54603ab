package com.teamcenter.rac.aif;

import com.teamcenter.rac.ui.common.RACUIUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host: an operation that the session's queue runs, telling its listeners before and after. */
public abstract class AbstractAIFOperation implements Runnable {
	private final List<InterfaceAIFOperationListener> listeners = new CopyOnWriteArrayList<InterfaceAIFOperationListener>();

	public abstract void executeOperation() throws Exception;

	public void addOperationListener(InterfaceAIFOperationListener l) {
		listeners.add(l);
	}

	/** Queues the operation and returns without waiting for it. */
	public void executeModeless() {
		RACUIUtil.getTCSession().queueOperation(this);
	}

	public void run() {
		for (InterfaceAIFOperationListener l : listeners) {
			l.startOperation(getClass().getName());
		}
		try {
			executeOperation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (InterfaceAIFOperationListener l : listeners) {
			l.endOperation();
		}
	}
}
