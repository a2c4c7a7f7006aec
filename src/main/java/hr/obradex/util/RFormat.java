package hr.obradex.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fixed-width text for lists, reports and bank files. RFormat(value, align, width) fits a value
 * into width characters: align 0 puts it on the right (whole numbers are then zero-padded, as the
 * codes of the bank records need), any other align puts it on the left, padded with spaces. A
 * longer text is cut to width from the side it is aligned to. Amounts are written as 1.234,56.
 * A width of 0 or less leaves the text as it is.
 */
public class RFormat {

	private RFormat() {
	}

	private static DecimalFormatSymbols simboli() {
		// Fixed separators, so the output does not depend on the default locale.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(',');
		dfs.setGroupingSeparator('.');
		dfs.setMinusSign('-');
		return dfs;
	}

	public static String RFormat(String value, int align, int width) {
		String s = (value == null) ? "" : value;
		if (width <= 0) {
			return s;
		}
		if (s.length() >= width) {
			// Align 0 keeps the right end: "12345" at width 3 gives "345", and other aligns give
			// "123".
			return (align == 0) ? s.substring(s.length() - width) : s.substring(0, width);
		}
		// Text is padded only with spaces. Zero padding happens only in the long version.
		return (align == 0) ? Repeat(" ", width - s.length()) + s : s + Repeat(" ", width - s.length());
	}

	public static String RFormat(long value, int align, int width) {
		if (align != 0 || width <= 0) {
			return RFormat(Long.toString(value), align, width);
		}
		String s = Long.toString(Math.abs(value));
		if (value < 0) {
			// The sign goes before the zeros, so -42 at width 6 gives "-00042". A value longer
			// than the width loses its left side, sign included: -12345 at width 3 gives "345".
			return RFormat("-" + Repeat("0", width - 1 - s.length()) + s, 0, width);
		}
		return RFormat(Repeat("0", width - s.length()) + s, 0, width);
	}

	public static String RFormat(double value, int align, int width) {
		// Always two decimals, so 1234.5 gives "1.234,50". Align 0 pads it with spaces.
		return RFormat(FormatDouble(value, "#,##0.00"), align, width);
	}

	public static String RFormat(Date value, int align, int width) {
		// A null date gives width blanks.
		return RFormat((value == null) ? "" : FormatDate(value, "dd.MM.yyyy"), align, width);
	}

	/** The text s repeated n times; empty when n is 0 or less. */
	public static String Repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(s);
		}
		return sb.toString();
	}

	/** The last n characters of s, or all of s when it is shorter. */
	public static String StrRight(String s, int n) {
		if (s == null) {
			return "";
		}
		return (s.length() > n) ? s.substring(s.length() - n) : s;
	}

	/** The first n characters of s, or all of s when it is shorter. */
	public static String StrLeft(String s, int n) {
		if (s == null) {
			return "";
		}
		return (s.length() > n) ? s.substring(0, n) : s;
	}

	/** A whole number with a DecimalFormat pattern, e.g. 5 with "00" gives "05". */
	public static String FormatInteger(Number value, String pattern) {
		// longValue drops any fraction, so 5.9 with "00" gives "05".
		return new DecimalFormat(pattern, simboli()).format(value.longValue());
	}

	/** A number with a DecimalFormat pattern, decimal comma and grouping dot. */
	public static String FormatDouble(double value, String pattern) {
		return new DecimalFormat(pattern, simboli()).format(value);
	}

	public static String FormatDate(Date value, String pattern) {
		// A new SimpleDateFormat per call, so no instance is shared between threads. Month names
		// follow the default locale.
		return new SimpleDateFormat(pattern).format(value);
	}
}
