/*
 * Import dialog whose start button queues a CustomerBomRepOp on the session, with this dialog as
 * its operation listener, once pathOk() accepts the path; otherwise nothing is queued.
 */
package syvovio.mosu.common.importdata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CustomerBomRepDialog extends ImportDateDialog {

	private static final long serialVersionUID = 1L;

	public CustomerBomRepDialog(String Title) {
		super(Title);
	}

	@Override
	public void run(){
		super.run();
		startBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(pathOk()){
					CustomerBomRepOp op = new CustomerBomRepOp(CustomerBomRepDialog.this);
					op.addOperationListener(CustomerBomRepDialog.this);
					session.queueOperation(op);
				}
			}
		});
	}
}
