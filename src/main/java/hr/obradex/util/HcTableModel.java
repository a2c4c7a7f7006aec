package hr.obradex.util;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a row array and column titles. Only the columns that have a title are shown
 * (the rows may carry more values after them), a column is editable where its flag is true, and
 * an edit is written into the row array itself.
 */
public class HcTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private Object[][] data;
	private String[] titles;
	private boolean[] editable;

	public HcTableModel(Object[][] data, String[] titles, boolean[] editable) {
		this.data = data;
		this.titles = titles;
		this.editable = editable;
	}

	public int getRowCount() {
		return (data == null) ? 0 : data.length;
	}

	public int getColumnCount() {
		return titles.length;
	}

	@Override
	public String getColumnName(int col) {
		return titles[col];
	}

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return editable != null && col < editable.length && editable[col];
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	}
}
