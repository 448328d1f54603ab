/*
 * Wraps a JTable over a DefaultTableModel with six fixed columns, no starting rows and no editable
 * cells; addrow appends rows and clear empties them.
 */
package syvovio.mosu.common.AddItemDialog;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class InstanceTable {
	private DefaultTableModel DefaultModel;
	private JTable table;

	public InstanceTable() {
		load();
	}

	/**
	 * Calling load again replaces both model and JTable, so a table fetched earlier through
	 * getTable stops showing new rows.
	 */
	public void load() {
		String[] Names = { "ID", "名称", "A" , "B" , "C" ,"D" };
		String[][] data = new String[0][Names.length];
		DefaultModel = new DefaultTableModel(data, Names) {
			private static final long serialVersionUID = 4408546129500047582L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		table = new JTable(DefaultModel);
	}

	public JTable getTable() {
		return table;
	}

	public void addrow(Vector rowData) {
			DefaultModel.addRow(rowData);
	}

	public void clear() {
			System.out.print("rown"+DefaultModel.getRowCount());
			while(DefaultModel.getRowCount()>0){
				DefaultModel.removeRow(0);
			}
	}
}
