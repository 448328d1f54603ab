package com.teamcenter.rac.kernel;

/** Stand-in for the host: an error of the in-memory PLM store. */
public class TCException extends Exception {
	private static final long serialVersionUID = 1L;

	public TCException(String message) {
		super(message);
	}
}
