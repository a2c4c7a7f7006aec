package hr.obradex.util;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.MaskFormatter;

/**
 * Table cell renderer that shows the value through a MaskFormatter, e.g. an account cut to the
 * mask "******". Without a formatter, or when the value does not fit the mask, the value is
 * shown as it is. A null cell is empty.
 */
public class MaskRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	MaskFormatter formatter;

	public MaskRenderer(MaskFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void setValue(Object value) {
		// A null cell shows as empty instead of reaching the formatter.
		if (value == null) {
			setText("");
			return;
		}
		try {
			setText(formatter.valueToString(value));
		} catch (Exception e) {
			// This also covers a null formatter and a value the mask rejects: the plain toString
			// is shown.
			setText(value.toString());
		}
	}
}
