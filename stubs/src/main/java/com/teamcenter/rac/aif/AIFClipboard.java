package com.teamcenter.rac.aif;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

/** Stand-in for the host: the application's clipboard; the desktop's copy puts the selected objects on it as an "AIF Vector". */
public class AIFClipboard extends Clipboard {
	private static final DataFlavor FLAVOR = new DataFlavor(Vector.class, "AIF Vector");

	AIFClipboard() {
		super("AIF");
	}

	void put(Vector<Object> objects) {
		setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { FLAVOR };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return FLAVOR.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(flavor)) {
					throw new UnsupportedFlavorException(flavor);
				}
				return objects;
			}
		}, null);
	}
}
