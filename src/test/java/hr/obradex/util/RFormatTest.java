package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class RFormatTest {

	@Test
	void fixedWidthFields() {
		// align 0: right, whole numbers zero-padded (the bank records and "HR" + model)
		assertEquals("01", RFormat.RFormat(1, 0, 2));
		assertEquals("00", RFormat.RFormat(0, 0, 2));
		// The minus sign counts toward the width: "-" plus four digits makes 5.
		assertEquals("-0042", RFormat.RFormat(-42L, 0, 5));
		// align 1: left, padded with spaces (a code read back with substring(0, 10).trim())
		assertEquals("42        ", RFormat.RFormat(42L, 1, 10));
		assertEquals("abc  ", RFormat.RFormat("abc", 1, 5));
		assertEquals("  abc", RFormat.RFormat("abc", 0, 5));
		// Left alignment cuts longer text to the width, keeping its start.
		assertEquals("abcde", RFormat.RFormat("abcdefg", 1, 5));
		// Right alignment cuts from the left: 15 characters keep their last 13.
		assertEquals("0000000025075", RFormat.RFormat("000000000025075", 0, 13));
		// null is treated as empty text and padded to the width.
		assertEquals("     ", RFormat.RFormat((String) null, 1, 5));
		// amounts: grouping dot, decimal comma; width 0 leaves the text as it is
		assertEquals("  1.234,50", RFormat.RFormat(1234.5, 0, 10));
		// With width 0 the amount is returned without padding.
		assertEquals("-7,50", RFormat.RFormat(-7.5, 18, 0));
		assertEquals("05.03.2024", RFormat.RFormat(new GregorianCalendar(2024, Calendar.MARCH, 5).getTime(), 1, 10));
	}

	@Test
	void helpers() {
		// StrRight keeps the last 11 characters; a shorter string comes back whole.
		assertEquals("00000001234", RFormat.StrRight("0000000000000" + 1234, 11));
		assertEquals("ab", RFormat.StrRight("ab", 11));
		assertEquals("abc", RFormat.StrLeft("abcdef", 3));
		assertEquals("   ", RFormat.Repeat(" ", 3));
		// A negative count gives an empty string rather than an error.
		assertEquals("", RFormat.Repeat(" ", -1));
		assertEquals("00042", RFormat.FormatInteger(Integer.valueOf(42), "00000"));
		// The replace makes the check independent of the locale's decimal separator.
		assertEquals("1234.50", RFormat.FormatDouble(1234.5, "################0.00").replaceAll("\\,", "\\."));
		assertEquals("20240305", RFormat.FormatDate(new GregorianCalendar(2024, Calendar.MARCH, 5).getTime(), "yyyyMMdd"));
	}
}
