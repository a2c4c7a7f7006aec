package hr.obradex.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer for dates, shown as dd.MM.yyyy and aligned right. A null cell is empty.
 */
public class DateRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

	public DateRenderer() {
		super();
		// Right alignment lines up the fixed-width dd.MM.yyyy texts in a column.
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public void setValue(Object value) {
		// A non-null value that is neither a Date nor a Number makes format throw
		// IllegalArgumentException.
		setText((value == null) ? "" : formatter.format(value));
	}
}
