package com.teamcenter.rac.aif;

import java.awt.Frame;

import javax.swing.JDialog;

/** Stand-in for the host: a dialog that run() packs, centres and shows. */
public class AbstractAIFDialog extends JDialog implements Runnable {
	private static final long serialVersionUID = 1L;

	public AbstractAIFDialog(Frame owner) {
		this(owner, false);
	}

	public AbstractAIFDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	public void run() {
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
