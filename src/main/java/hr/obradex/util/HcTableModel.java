package hr.obradex.util;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a row array and column titles. The flags are indexed by the row columns: table
 * column i shows the i-th row column whose flag is true (e.g. {true,false,true,...} keeps the
 * article code of column 1 out of view), as far as there are titles, and is editable; an edit is
 * written into the row array itself.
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
		return data[row][kolona(col)];
	}

	// the row column shown in table column col
	private int kolona(int col) {
		// n counts the true flags seen so far. For {true,false,true}, column 0 maps to 0 and
		// column 1 maps to 2.
		for (int i = 0, n = -1; editable != null && i < editable.length; i++)
			if (editable[i] && ++n == col) return i;
		// When flags are null or too few are true, table column col maps to row column col.
		return col;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// The bounds check covers the fallback column from kolona, which may lie past the flags.
		// Such a column is read-only.
		return editable != null && kolona(col) < editable.length && editable[kolona(col)];
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		data[row][kolona(col)] = value;
		// The event carries the table column, not the row column.
		fireTableCellUpdated(row, col);
	}
}
