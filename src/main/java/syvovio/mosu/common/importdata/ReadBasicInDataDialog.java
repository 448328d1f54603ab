/*
 * Import dialog whose confirm button, once a non-empty path is chosen, queues a ReadBasicInDataOp
 * built on this dialog and registers the dialog as that operation's listener.
 */
package syvovio.mosu.common.importdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ReadBasicInDataDialog extends ImportDateDialog {
	private static final long serialVersionUID = 1L;

	public ReadBasicInDataDialog(String Title) {
		super(Title);
	}
	
	@Override
	public void run() {		
		super.run();
		// Attached after super.run, because startBtn is created there.
		startBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {		
				if(pathOk()) {
					ReadBasicInDataOp op = new ReadBasicInDataOp(ReadBasicInDataDialog.this);
					op.addOperationListener(ReadBasicInDataDialog.this);	
					session.queueOperation(op);				
				}				
			}
		});			
	}
}
