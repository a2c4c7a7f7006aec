package hr.obradex.util;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer for numbers with the given DecimalFormat, aligned right. A null cell is
 * empty.
 */
public class DecimalRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	DecimalFormat formatter;

	public DecimalRenderer(String pattern) {
		// The pattern uses the default locale's symbols, unlike Fun.FormatDouble, which fixes ','
		// and '.'.
		this(new DecimalFormat(pattern));
	}

	public DecimalRenderer(DecimalFormat formatter) {
		this.formatter = formatter;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * Every Number, BigDecimal included, is formatted through doubleValue.
	 */
	@Override
	public void setValue(Object value) {
		// callers such as Iu02p01 put amounts already formatted as text into the column
		setText((value == null) ? "" : value instanceof Number ? formatter.format(((Number) value).doubleValue()) : value.toString());
	}
}
