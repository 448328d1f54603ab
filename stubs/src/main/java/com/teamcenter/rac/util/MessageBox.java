package com.teamcenter.rac.util;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Stand-in for the host: prints "title: text" and shows the text, above the active window, in a window that blocks no thread. */
public class MessageBox {

	public static void post(Frame owner, String text, String title, int type) {
		System.out.println(title + ": " + text);
		SwingUtilities.invokeLater(() -> {
			Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
			JDialog box = new JOptionPane(text, type).createDialog(active != null ? active : owner, title);
			box.setModal(false);
			box.setVisible(true);
		});
	}

	public static void post(String text, String title, int type) {
		post(PlatformHelper.getCurrentShell(), text, title, type);
	}

	public static void post(Throwable e) {
		post(e.toString(), "错误", JOptionPane.ERROR_MESSAGE);
	}
}
