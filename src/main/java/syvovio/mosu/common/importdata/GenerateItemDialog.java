/*
 * Import dialog whose start button queues a GenerateItemOp on the session, with this dialog as its
 * operation listener, once pathOk() accepts the path; otherwise nothing is queued.
 */
package syvovio.mosu.common.importdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GenerateItemDialog extends ImportDateDialog {

	private static final long serialVersionUID = 1L;

	public GenerateItemDialog(String Title) {
		super(Title);
	}

	@Override
	public void run(){
		super.run();
		startBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(pathOk()){
					GenerateItemOp op = new GenerateItemOp(GenerateItemDialog.this);
					op.addOperationListener(GenerateItemDialog.this);
					session.queueOperation(op);
				}
			}
		});
	}

}
