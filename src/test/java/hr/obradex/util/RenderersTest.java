/*
 * Sets values directly on the date, decimal, mask and multi-line header renderers and checks the
 * text, alignment and list rows they produce, including null values and values of another type.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import org.junit.jupiter.api.Test;

class RenderersTest {

	@Test
	void cellTexts() throws Exception {
		DateRenderer date = new DateRenderer();
		date.setValue(new GregorianCalendar(2024, Calendar.MARCH, 5).getTime());
		assertEquals("05.03.2024", date.getText());
		assertEquals(SwingConstants.RIGHT, date.getHorizontalAlignment());
		date.setValue(null);
		assertEquals("", date.getText());

		// The symbols are set by hand so the expected "1.234,50" does not depend on the default
		// locale.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(',');
		dfs.setGroupingSeparator('.');
		DecimalRenderer dec = new DecimalRenderer(new DecimalFormat("#,##0.00", dfs));
		dec.setValue(Double.valueOf(1234.5));
		assertEquals("1.234,50", dec.getText());
		// An Integer goes through the same pattern, so 3 is shown as "3,00".
		dec.setValue(Integer.valueOf(3));
		assertEquals("3,00", dec.getText());
		dec.setValue(null);
		assertEquals("", dec.getText());

		// Six any-character positions keep the first six of the eight characters, "123456". A null
		// formatter shows the value unchanged.
		MaskRenderer konto = new MaskRenderer(new MaskFormatter("******"));
		konto.setValue("12345678");
		assertEquals("123456", konto.getText());
		MaskRenderer bez = new MaskRenderer(null);
		bez.setValue("12345678");
		assertEquals("12345678", bez.getText());
	}

	@Test
	void headerLinesSplitOnNewline() {
		MultiLineHeaderRenderer h = new MultiLineHeaderRenderer(SwingConstants.LEFT, 0);
		// The text is split only on the newline, so the trailing space stays with the first row,
		// "Datum ".
		JList<?> list = (JList<?>) h.getTableCellRendererComponent(null, "Datum \nfakture", false, false, -1, 0);
		assertEquals(2, list.getModel().getSize());
		assertEquals("Datum ", list.getModel().getElementAt(0));
		assertEquals("fakture", list.getModel().getElementAt(1));
		assertEquals(SwingConstants.LEFT, ((JLabel) h.getCellRenderer()).getHorizontalAlignment());
	}
}
