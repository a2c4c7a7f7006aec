package hr.obradex.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Static helpers shared by all programs: visible text, ResultSet reads, numbers, dates, settings
 * kept in tcheck/tchk/tuserprop, the audit log, dialogs, opening finished documents and mail.
 */
public class Fun {

	static int autoexpand = 0;

	// ------------------------------------------------------------------ text

	/**
	 * Turns the 7-bit Croatian letters of the source texts into Unicode: ~ ^ { [ } ] ` @ | \
	 * become č Č š Š ć Ć ž Ž đ Đ. Every other character is kept; null gives "".
	 */
	public static String Convert(String wstr) {
		// A null wstr throws at wstr.length(), and the catch turns that into "".
		try {
			StringBuilder sb = new StringBuilder(wstr.length());
			for (int i = 0; i < wstr.length(); i++) {
				char c = wstr.charAt(i);
				// This table must stay the exact inverse of ToCROASCI, or text printed and read
				// back changes.
				switch (c) {
				case '~':  sb.append('\u010d'); break;
				case '^':  sb.append('\u010c'); break;
				case '{':  sb.append('\u0161'); break;
				case '[':  sb.append('\u0160'); break;
				case '}':  sb.append('\u0107'); break;
				case ']':  sb.append('\u0106'); break;
				case '`':  sb.append('\u017e'); break;
				case '@':  sb.append('\u017d'); break;
				case '|':  sb.append('\u0111'); break;
				case '\\': sb.append('\u0110'); break;
				default:   sb.append(c);
				}
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * ISO-8859-2 bytes of č ć š ž đ Č Ć Š Ž Đ become the plain letters c c s z d C C S Z D; other
	 * bytes above 127 become '?'.
	 */
	public static byte[] ToCZS(byte[] red) {
		// One byte in, one byte out. The result is a new array and the input is left untouched.
		byte[] res = new byte[red.length];
		for (int i = 0; i < red.length; i++) {
			switch (red[i]) {
			case -16: res[i] = 100; break; // d
			case -48: res[i] = 68;  break; // D
			case -26: res[i] = 99;  break; // c
			case -24: res[i] = 99;  break; // c
			case -58: res[i] = 67;  break; // C
			case -56: res[i] = 67;  break; // C
			case -71: res[i] = 115; break; // s
			case -87: res[i] = 83;  break; // S
			case -66: res[i] = 122; break; // z
			case -82: res[i] = 90;  break; // Z
			default:
				// The mask reads the byte as 0-255. A signed byte compared with 127 directly is
				// never above it.
				if ((red[i] & 0xFF) > 127) {
					res[i] = 63; // ?
				} else {
					res[i] = red[i];
				}
			}
		}
		return res;
	}

	/**
	 * ISO-8859-2 bytes of the Croatian letters become the 7-bit letters the POS printers use,
	 * the reverse of Convert: č ~, Č ^, š {, Š [, ć }, Ć ], ž `, Ž @, đ |, Đ \.
	 */
	public static byte[] ToCROASCI(byte[] red) {
		byte[] res = new byte[red.length];
		for (int i = 0; i < red.length; i++) {
			switch (red[i]) {
			case -24: res[i] = '~';  break; // č
			case -56: res[i] = '^';  break; // Č
			case -71: res[i] = '{';  break; // š
			case -87: res[i] = '[';  break; // Š
			case -26: res[i] = '}';  break; // ć
			case -58: res[i] = ']';  break; // Ć
			case -66: res[i] = '`';  break; // ž
			case -82: res[i] = '@';  break; // Ž
			case -16: res[i] = '|';  break; // đ
			case -48: res[i] = '\\'; break; // Đ
			// Bytes above 127 that are not in the table pass through unchanged, unlike in ToCZS.
			default:  res[i] = red[i];
			}
		}
		return res;
	}

	/** Line breaks and tabs become spaces, so a tab title can serve as a property key. */
	public static String ToSPACE(String s) {
		if (s == null) return "";
		// Each break becomes its own space, so \r\n gives two spaces.
		return s.replace('\r', ' ').replace('\n', ' ').replace('\t', ' ');
	}

	/** Text placed between '...' in generated SQL: quotes and backslashes are doubled. */
	public static String escapeString(String s) {
		if (s == null) return "";
		// For example, a'b\c becomes a''b\\c.
		return s.replace("\\", "\\\\").replace("'", "''");
	}

	/** Text for a tooltip: HTML-escaped, line breaks as <br>, wrapped in <html>. */
	public static String stringToHTMLString(String s) {
		if (s == null) return "";
		StringBuilder sb = new StringBuilder("<html>");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<':  sb.append("&lt;"); break;
			case '>':  sb.append("&gt;"); break;
			case '&':  sb.append("&amp;"); break;
			case '"':  sb.append("&quot;"); break;
			// \r is dropped so that \r\n yields a single <br>.
			case '\r': break;
			case '\n': sb.append("<br>"); break;
			default:   sb.append(c);
			}
		}
		return sb.append("</html>").toString();
	}

	/** Strips the leading characters of s that occur in chars. */
	public static String removeLeading(String s, String chars) {
		if (s == null) return "";
		int i = 0;
		while (i < s.length() && chars.indexOf(s.charAt(i)) >= 0) i++;
		return s.substring(i);
	}

	/** Cuts s to at most max characters. */
	public static String truncate(String s, int max) {
		if (s == null) return null;
		// A negative max is taken as 0 and gives "" instead of a substring exception.
		if (max < 0) max = 0;
		return s.length() > max ? s.substring(0, max) : s;
	}

	/** Right-aligns s in a field of len characters (left-padded with spaces); longer text is kept whole. */
	public static String FillString(String s, int len) {
		if (s == null) s = "";
		if (s.length() >= len) return s;
		StringBuilder sb = new StringBuilder();
		// For example, FillString("42", 5) gives "   42".
		for (int i = s.length(); i < len; i++) sb.append(' ');
		return sb.append(s).toString();
	}

	/**
	 * Company label override for a module: tcheck row (company, module, text) if one exists,
	 * otherwise the text itself.
	 */
	public static String trans(String poduzece, String modul, String text) {
		try {
			// The text is its own fallback: no row, a company that is not a number, or a failed
			// read all give it back.
			return GetCheck(IniXml.getConnection(), poduzece, modul, text, text);
		} catch (Exception e) {
			return text;
		}
	}

	/** The amount in Croatian words with euro and cent, e.g. 21.05 "dvadesetjedan euro i pet centi". */
	public static String Slovima(double iznos) {
		// Rounding to whole cents comes first, so 21.049 gives 21 euro and 5 cents. The sign is
		// kept apart as "minus".
		long cent = Math.round(Math.abs(iznos) * 100);
		long eur = cent / 100;
		int c = (int) (cent % 100);
		// For example, 0.40 gives "nula eura i četrdeset centi".
		String s = (iznos < 0 ? "minus " : "") + rijeci(eur, false) + " " + oblik(eur, "euro", "eura", "eura");
		if (c != 0) {
			s += " i " + rijeci(c, false) + " " + oblik(c, "cent", "centa", "centi");
		}
		return s;
	}

	private static final String[] JED = {"", "jedan", "dva", "tri", "četiri", "pet", "šest", "sedam", "osam", "devet"};
	private static final String[] JEDZ = {"", "jedna", "dvije", "tri", "četiri", "pet", "šest", "sedam", "osam", "devet"};
	private static final String[] NAEST = {"deset", "jedanaest", "dvanaest", "trinaest", "četrnaest", "petnaest",
			"šesnaest", "sedamnaest", "osamnaest", "devetnaest"};
	private static final String[] DESET = {"", "", "dvadeset", "trideset", "četrdeset", "pedeset", "šezdeset",
			"sedamdeset", "osamdeset", "devedeset"};
	private static final String[] STO = {"", "sto", "dvjesto", "tristo", "četiristo", "petsto", "šesto", "sedamsto",
			"osamsto", "devetsto"};

	// 1 -> jedan, 2-4 -> dva, 5+ and 11-14 -> pet
	private static String oblik(long n, String jedan, String dva, String pet) {
		long d = n % 100;
		// 11-14 take the form for 5 although they end in 1-4: 12 gives centi, 22 gives centa.
		if (d >= 11 && d <= 14) return pet;
		long j = n % 10;
		if (j == 1) return jedan;
		if (j >= 2 && j <= 4) return dva;
		return pet;
	}

	/**
	 * n must be 0-999. zenski picks jedna and dvije, the forms used before tisuću and milijarda.
	 */
	private static String doTisucu(int n, boolean zenski) {
		String s = STO[n / 100];
		int d = n % 100;
		// 10-19 are single words, so the tens and ones tables are skipped.
		if (d >= 10 && d < 20) return s + NAEST[d - 10];
		return s + DESET[d / 10] + (zenski ? JEDZ[d % 10] : JED[d % 10]);
	}

	private static String rijeci(long n, boolean zenski) {
		// "nula" is only ever the whole number. Zero groups inside a larger number are skipped.
		if (n == 0) return "nula";
		String s = "";
		long mlrd = n / 1000000000L;
		int mil = (int) (n / 1000000 % 1000);
		int tis = (int) (n / 1000 % 1000);
		int ost = (int) (n % 1000);
		// A count of exactly one is left out: 1000 gives "tisuću" and 2000 gives "dvijetisuće".
		// Words are joined without spaces.
		if (mlrd > 0) s += (mlrd == 1 ? "" : rijeci(mlrd, true)) + oblik(mlrd, "milijarda", "milijarde", "milijardi");
		if (mil > 0) s += (mil == 1 ? "" : doTisucu(mil, false)) + oblik(mil, "milijun", "milijuna", "milijuna");
		if (tis > 0) s += (tis == 1 ? "" : doTisucu(tis, true)) + oblik(tis, "tisuću", "tisuće", "tisuća");
		if (ost > 0) s += doTisucu(ost, zenski);
		return s;
	}

	// ------------------------------------------------------------------ JDBC

	/** Column as text; SQL NULL gives "", a failed read gives null. */
	public static String myGetString(ResultSet oRs, String val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			// SQL NULL becomes "" so callers can trim without a null check.
			if (oRs.wasNull()) rs = "";
		} catch (Exception e) {
		}
		return rs;
	}

	public static String myGetString(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) rs = "";
		} catch (Exception e) {
		}
		return rs;
	}

	/** Column as int; SQL NULL and a failed read give 0. */
	public static int myGetInt(ResultSet oRs, String val) {
		int rs = 0;
		try {
			rs = oRs.getInt(val);
			// A result of 0 cannot tell SQL NULL from a stored 0. Callers that need the difference
			// must test wasNull themselves.
			if (oRs.wasNull()) rs = 0;
		} catch (Exception e) {
		}
		return rs;
	}

	public static int myGetInt(ResultSet oRs, int val) {
		int rs = 0;
		try {
			rs = oRs.getInt(val);
			if (oRs.wasNull()) rs = 0;
		} catch (Exception e) {
		}
		return rs;
	}

	public static long myGetLong(ResultSet oRs, String val) {
		long rs = 0;
		try {
			rs = oRs.getLong(val);
			if (oRs.wasNull()) rs = 0;
		} catch (Exception e) {
		}
		return rs;
	}

	public static long myGetLong(ResultSet oRs, int val) {
		long rs = 0;
		try {
			rs = oRs.getLong(val);
			if (oRs.wasNull()) rs = 0;
		} catch (Exception e) {
		}
		return rs;
	}

	public static double myGetDouble(ResultSet oRs, String val) {
		double rs = 0;
		try {
			rs = oRs.getDouble(val);
			if (oRs.wasNull()) rs = 0;
		} catch (Exception e) {
		}
		return rs;
	}

	public static double myGetDouble(ResultSet oRs, int val) {
		double rs = 0;
		try {
			rs = oRs.getDouble(val);
			if (oRs.wasNull()) rs = 0;
		} catch (Exception e) {
		}
		return rs;
	}

	/** Column as java.sql.Date; SQL NULL and a failed read give null. */
	public static java.sql.Date myGetDate(ResultSet oRs, String val) {
		try {
			// getDate already gives null for SQL NULL, so no wasNull test is needed.
			return oRs.getDate(val);
		} catch (Exception e) {
			return null;
		}
	}

	public static java.sql.Date myGetDate(ResultSet oRs, int val) {
		try {
			return oRs.getDate(val);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads an amount like myGetDouble; for a report year after 2022 an amount from a row of 2022
	 * or earlier is in kuna and is divided by 7.5345 into euro.
	 */
	public static double myGetDoubleInvesticije(int godinaIzvjestaja, int godinaReda, ResultSet oRs, String val) {
		double iznos = myGetDouble(oRs, val);
		// For example, 75345.00 read from a 2022 row for a 2023 report becomes 10000.00. The
		// quotient is not rounded.
		if (godinaIzvjestaja > 2022 && godinaReda <= 2022) {
			iznos = iznos / 7.5345;
		}
		return iznos;
	}

	/** setString with the value cut to maxLen characters; null is set as SQL NULL. */
	public static void safeSetString(PreparedStatement ps, int idx, String value, int maxLen) throws SQLException {
		if (value == null) {
			ps.setNull(idx, java.sql.Types.VARCHAR);
		} else {
			// The value is cut, not refused, so the statement runs with the first maxLen
			// characters.
			ps.setString(idx, truncate(value, maxLen));
		}
	}

	// ------------------------------------------------------------------ numbers

	/** Trimmed integer text; empty or bad text gives 0. */
	public static int Str2Int(String s) {
		try {
			// null, blanks, decimals like "1.5" and values beyond int all give 0, the same as a
			// real 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long Str2Long(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Half-up rounding of the decimal text of the value: round(2.675, 2) is 2.68. */
	public static double round(double value, int decimals) {
		try {
			// Going through the decimal text "2.675" instead of the binary double, which lies just
			// below 2.675, is what makes 2.675 round up. NaN and infinities do not parse and come
			// back unchanged.
			return new BigDecimal("" + value).setScale(decimals, java.math.RoundingMode.HALF_UP).doubleValue();
		} catch (Exception e) {
			return value;
		}
	}

	/** DecimalFormat with ',' grouping and '.' decimals. */
	public static String FormatDouble(double v, String pattern) {
		// Locale.US fixes the symbols on any machine: 1234.5 with "#,##0.00" gives 1,234.50.
		return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US)).format(v);
	}

	public static boolean EqlEpsilon(double a, double b, double eps) {
		// The bound is inclusive, so a difference of exactly eps counts as equal.
		return Math.abs(a - b) <= eps;
	}

	public static double Preracunata_stopa(double stopa) {
		return Fun_pos.Preracunata_stopa(stopa);
	}

	/** ISO 7064 MOD 11,10 check of an 11-digit OIB. */
	public static boolean KontrolaOIB(String oib) {
		if (oib == null) return false;
		oib = oib.trim();
		if (oib.length() != 11) return false;
		int a = 10;
		for (int i = 0; i < 10; i++) {
			char c = oib.charAt(i);
			// A non-digit anywhere in the first ten places fails. Only blanks at the ends were
			// trimmed.
			if (c < '0' || c > '9') return false;
			a = (a + (c - '0')) % 10;
			// A remainder of 0 is taken as 10 before doubling.
			if (a == 0) a = 10;
			a = (a * 2) % 11;
		}
		// When the final a is 1 the check digit would be 10, and it is written as 0.
		int kontrolni = 11 - a;
		if (kontrolni == 10) kontrolni = 0;
		char z = oib.charAt(10);
		return z >= '0' && z <= '9' && kontrolni == z - '0';
	}

	// ------------------------------------------------------------------ dates

	private static String dateFormat() {
		try {
			// A blank setting falls back to dd/MM/yyyy just like a missing one or a failed read.
			String f = IniXml.opcije.get("dateFormat", "dd/MM/yyyy").trim();
			return f.length() == 0 ? "dd/MM/yyyy" : f;
		} catch (Exception e) {
			return "dd/MM/yyyy";
		}
	}

	private static java.util.Date parse(String text, String pattern, boolean lenient) {
		if (text == null) return null;
		text = text.trim();
		SimpleDateFormat fmt = new SimpleDateFormat(pattern, new Locale("hr", "HR"));
		// Strict parsing refuses 31.02.2024 instead of rolling it into March.
		fmt.setLenient(lenient);
		ParsePosition pos = new ParsePosition(0);
		java.util.Date d = fmt.parse(text, pos);
		// parse stops at the first character it cannot use. Requiring the index at the end refuses
		// trailing text such as "01.02.2024x".
		if (d == null || pos.getIndex() != text.length()) return null;
		return d;
	}

	// Date text in the dateFormat setting, or in one of the fixed forms the programs build.
	private static java.util.Date parseDate(String text) {
		// The setting is tried first, so an ambiguous text is read in its order. The fixed forms
		// follow in this order.
		String[] patterns = {dateFormat(), "dd.MM.yyyy", "dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd"};
		for (int i = 0; i < patterns.length; i++) {
			java.util.Date d = parse(text, patterns[i], false);
			if (d != null) return d;
		}
		return null;
	}

	/** Formats with the pattern (Croatian day and month names); a null date gives the pattern's blank mask ("  .  .    "). */
	public static String FormatDate(java.util.Date date, String pattern) {
		if (date == null) return pattern.replaceAll("[a-zA-Z]", " ");
		// A new formatter is made on every call because SimpleDateFormat keeps state while it
		// works.
		SimpleDateFormat fmt = new SimpleDateFormat(pattern, new Locale("hr", "HR"));
		return fmt.format(date);
	}

	/** Formats in the dateFormat setting, dd/MM/yyyy when unset. */
	public static String FormatDate(java.util.Date date) {
		return FormatDate(date, dateFormat());
	}

	public static String To_Char(java.util.Date date, String pattern) {
		return FormatDate(date, pattern);
	}

	/** Parses the text with the pattern; text that does not parse gives null. */
	public static java.util.Date Str2Date(String text, String pattern) {
		// The catch also covers a bad pattern, which then gives null as well.
		try {
			return parse(text, pattern, false);
		} catch (Exception e) {
			return null;
		}
	}

	public static java.util.Date Str2Date(String text, String pattern, boolean lenient) {
		try {
			return parse(text, pattern, lenient);
		} catch (Exception e) {
			return null;
		}
	}

	/** Date text ("31-12-2022" or the dateFormat setting) as java.sql.Date; bad text gives null. */
	public static java.sql.Date myTo_Date(String text) {
		java.util.Date d = parseDate(text);
		// The result holds midnight of the parsed day in the local zone.
		return d == null ? null : new java.sql.Date(d.getTime());
	}

	public static java.sql.Date To_Date(String text, String pattern) {
		java.util.Date d = Str2Date(text, pattern);
		return d == null ? null : new java.sql.Date(d.getTime());
	}

	/** Today, without the time of day. */
	public static java.sql.Date mySysDate() {
		Calendar c = Calendar.getInstance();
		// All four time fields are cleared so that dates taken on the same day are equal.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return new java.sql.Date(c.getTimeInMillis());
	}

	/** A new date days later (earlier for a negative count). */
	public static java.util.Date myAddDays(java.util.Date d, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar.add moves by calendar days, so a daylight-saving change keeps the time of day.
		c.add(Calendar.DATE, days);
		return new java.util.Date(c.getTimeInMillis());
	}

	/** Moves the given date by days, in place. */
	public static void dateAddDays(java.util.Date d, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.DATE, days);
		// The caller's object is changed, so every holder of that Date sees the new day.
		d.setTime(c.getTimeInMillis());
	}

	private static int dan(java.util.Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// The day is packed as yyyymmdd: 5 March 2024 is 20240305. Integer order then equals date
		// order and the time of day is ignored.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** Compares the calendar days: below zero, zero or above zero. A null date sorts first. */
	public static int dateCompare(java.util.Date a, java.util.Date b) {
		if (a == null || b == null) {
			// Two nulls give 0. A single null gives -1 or 1, so it sorts before any date.
			return (a == null ? 0 : 1) - (b == null ? 0 : 1);
		}
		return Integer.compare(dan(a), dan(b));
	}

	/** Compares two date texts; text that does not parse sorts first. */
	public static int stringDateCompare(String a, String b) {
		return dateCompare(parseDate(a), parseDate(b));
	}

	/** Date text as an SQL literal 'yyyy-MM-dd'; text that does not parse gives null. */
	public static String dateSqlString(String date) {
		java.util.Date d = parseDate(date);
		if (d == null) return "null";
		return "'" + FormatDate(d, "yyyy-MM-dd") + "'";
	}

	/** Whole {days, months, years} between the two dates, in either order. */
	public static int[] getDateDifferenceInDDMMYYYY(java.util.Date d1, java.util.Date d2) {
		Calendar od = Calendar.getInstance();
		Calendar dO = Calendar.getInstance();
		// The later date goes to dO, so the parts come out counted forward from the earlier date.
		if (dateCompare(d1, d2) >= 0) {
			dO.setTime(d1);
			od.setTime(d2);
		} else {
			dO.setTime(d2);
			od.setTime(d1);
		}
		int godine = dO.get(Calendar.YEAR) - od.get(Calendar.YEAR);
		int mjeseci = dO.get(Calendar.MONTH) - od.get(Calendar.MONTH);
		int dani = dO.get(Calendar.DAY_OF_MONTH) - od.get(Calendar.DAY_OF_MONTH);
		// Borrowing uses the length of the month before the later date: 15.01 to 10.03.2024 is 1
		// month and 24 days, because February 2024 has 29 days.
		if (dani < 0) {
			mjeseci--;
			Calendar pm = (Calendar) dO.clone();
			pm.add(Calendar.MONTH, -1);
			dani += pm.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		if (mjeseci < 0) {
			godine--;
			mjeseci += 12;
		}
		return new int[] {dani, mjeseci, godine};
	}

	/** True when the date text lies in the given year. */
	public static boolean datumUtekucojGodini(String date, int godina) {
		java.util.Date d = parseDate(date);
		// Text that does not parse is never in the year.
		if (d == null) return false;
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c.get(Calendar.YEAR) == godina;
	}

	/** The time of day as HHmmss. */
	public static int MyTime() {
		// For example, 09:05:07 gives 90507, since the leading zero is lost in the int.
		return Integer.parseInt(new SimpleDateFormat("HHmmss").format(new java.util.Date()));
	}

	public static String MyTimeS() {
		return new SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
	}

	// ------------------------------------------------------------------ settings in the database

	/** tcheck.sifra for company, program and id; "" when there is no row or on error. A null or closed con reads through IniXml.getConnection(). */
	public static String GetCheck(Connection con, String poduzece, String program, String id) {
		return GetCheck(con, poduzece, program, id, "");
	}

	/** As GetCheck, with the default returned when there is no row. */
	public static String GetCheck(Connection con, String poduzece, String program, String id, String def) {
		String val = def;
		try {
			// A null or closed connection is replaced by the shared one, so callers may pass null.
			if (con == null || con.isClosed()) con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"select sifra from tcheck where poduzece = ? and program = ? and id = ?");
			// A company that is not a number throws here. The trace is printed and def is
			// returned.
			stmt.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt.setString(2, program.trim());
			stmt.setString(3, id.trim());
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				// Only the first matching row counts. A NULL sifra gives "", not def.
				val = myGetString(rs, "sifra");
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;
	}

	/** A password kept in tcheck as the hex text of encrypt; returned in clear, "" when absent. */
	public static String GetCheckPassword(Connection con, String poduzece, String program, String id) {
		// The value is expected as toHexString(encrypt(...)). Text that is not such hex, or was
		// not made by encrypt, gives "".
		String hex = GetCheck(con, poduzece, program, id).trim();
		if (hex.length() == 0) return "";
		try {
			return decrypt(toByteArray(hex));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** tchk.status for company, program and redni; 0 when there is no row or on error. */
	public static int GetChk(Connection con, String poduzece, String program, int id) {
		return GetChk(con, poduzece, program, id, 0);
	}

	public static int GetChk(Connection con, String poduzece, String program, int id, int def) {
		try {
			if (poduzece.trim().length() == 0) return def; // no company (DBSN_Combo): no company's switch
			// A company that is not a number throws and gives def.
			return read_status(con, Integer.parseInt(poduzece.trim()), program, id, def);
		} catch (Exception e) {
			e.printStackTrace();
			return def;
		}
	}

	/** read_chk(a,b,o,c): a company, b program key, o option (redni), c connection. */
	public static int read_chk(int poduzece, String program, int redni, Connection con) {
		return read_status(con, poduzece, program, redni, 0);
	}

	private static int read_status(Connection con, int poduzece, String program, int redni, int def) {
		int val = def;
		try {
			if (con == null || con.isClosed()) con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"select status from tchk where poduzece = ? and program = ? and redni = ?");
			stmt.setInt(1, poduzece);
			stmt.setString(2, program.trim());
			stmt.setInt(3, redni);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				// A NULL status reads as 0, not as def.
				val = myGetInt(rs, "status");
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;
	}

	/** tuserprop.value for user, program and id; "" when absent. */
	public static String getUserProp(Connection con, String user, String prog, String id) {
		return getUserProp(con, user, prog, id, "");
	}

	/** As getUserProp, with the default (which may be null) when absent. */
	public static String getUserProp(Connection con, String user, String prog, String id, String def) {
		String val = def;
		// Unlike GetCheck, a null connection is not replaced: the default comes back without a
		// read.
		if (con == null) return val;
		try {
			PreparedStatement stmt = con.prepareStatement(
					"select value from tuserprop where username = ? and prog = ? and id = ?");
			stmt.setString(1, user);
			stmt.setString(2, prog);
			stmt.setString(3, id);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				val = myGetString(rs, "value");
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;
	}

	/** Writes tuserprop.value for user, program and id (update, else insert). */
	public static void setUserProp(Connection con, String user, String prog, String id, String value) {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tuserprop set value = ? where username = ? and prog = ? and id = ?");
			stmt.setString(1, value);
			stmt.setString(2, user);
			stmt.setString(3, prog);
			stmt.setString(4, id);
			int n = stmt.executeUpdate();
			// The update statement is closed before the reference is reused for the insert.
			stmt.close();
			// The insert runs only when the update touched no row, so an existing key keeps a
			// single row here. Failures are only printed.
			if (n == 0) {
				stmt = con.prepareStatement(
						"insert into tuserprop (username, prog, id, value) values (?,?,?,?)");
				stmt.setString(1, user);
				stmt.setString(2, prog);
				stmt.setString(3, id);
				stmt.setString(4, value);
				stmt.executeUpdate();
				stmt.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/** The company's OIB: its own partner row (sifpart = company). "" when absent. */
	public static String GetOIB(Connection con, String poduzece) {
		String val = "";
		try {
			PreparedStatement stmt = con.prepareStatement(
					"select oib from tpartner where poduzece = ? and sifpart = ?");
			stmt.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(poduzece.trim()));
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				val = myGetString(rs, "oib").trim();
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;
	}

	/** Name of the shop (its partner's nazpart1); "" when absent or on error. */
	public static String naziv_trgovine(Connection con, String poduzece, String trgovina) {
		String val = "";
		try {
			PreparedStatement stmt = con.prepareStatement(
					"select t2.nazpart1 from ttrgovin t1, tpartner t2"
					+ " where t1.poduzece = ? and t2.poduzece = ? and t1.siftrg = ? and t1.sifpart = t2.sifpart");
			stmt.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(trgovina.trim()));
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				val = myGetString(rs, "nazpart1").trim();
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;
	}

	/**
	 * True while the autorun step still has to run (tautorun.obavljeno is not 2). A step seen for
	 * the first time is entered with obavljeno 0, so that the step can mark itself done.
	 */
	public static boolean GetAutorunStatus(Connection con, String program, String opis) {
		try {
			PreparedStatement stmt = con.prepareStatement("select obavljeno from tautorun where sifra = ?");
			stmt.setString(1, program);
			ResultSet rs = stmt.executeQuery();
			boolean ima = rs.next();
			// A step with no row counts as not done (0).
			int obavljeno = ima ? myGetInt(rs, "obavljeno") : 0;
			rs.close();
			stmt.close();
			if (!ima) {
				// The insert has its own catch, so a failed insert still returns true and the step
				// runs.
				try {
					stmt = con.prepareStatement("insert into tautorun (sifra, obavljeno) values (?, 0)");
					stmt.setString(1, program);
					stmt.executeUpdate();
					stmt.close();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
			MyDebug("autorun " + program + " " + opis + " obavljeno=" + obavljeno);
			// Only 2 means done. 0, 1 or any other value lets the step run again.
			return obavljeno != 2;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A failed read returns false, so the step is skipped rather than repeated.
			return false;
		}
	}

	/**
	 * Extra stock check for an issue on the document date. No rule for it is known: the
	 * document is never refused here.
	 */
	public static boolean ctrl_zalihe_mpvp(Connection con, int poduzece, int godina, int skladiste, int sifart, String datum) {
		return true;
	}

	/** Keeps the company AUTOEXPAND switch, set before the main window is built. */
	public static void setautoexpand(int a) {
		autoexpand = a;
	}

	/** Program log entry in tlog, on the caller's connection (Autorizacija.ALog). */
	public static void progLog(Connection con, String poduzece, String nivo, String skladiste, String trgovina,
			String godina, String status, String operater, String program, String opis) throws SQLException {
		Autorizacija.ALog(con, poduzece, nivo, skladiste, trgovina, godina, status, operater, program, opis);
	}

	/** Field-change entry in tlog: key (sifrad), description, old and new value. */
	public static void progLogPlace(Connection con, String poduzece, String nivo, String skladiste,
			String trgovina, String godina, String status, String operater, String program, String kljuc,
			String opis, String staro, String novo) throws SQLException {
		// The statement is prepared outside the try, so a failed prepare throws with nothing to
		// close.
		PreparedStatement stmt = con.prepareStatement("insert into tlog"
				+ " (poduzece, nivo, skladiste, trgovina, godina, status, operater, prghelp, sifrad, opis, staro, novo)"
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?)");
		try {
			// Numeric fields go through Str2Int, so empty or bad text is logged as 0.
			stmt.setInt(1, Str2Int(poduzece));
			stmt.setInt(2, Str2Int(nivo));
			stmt.setInt(3, Str2Int(skladiste));
			stmt.setInt(4, Str2Int(trgovina));
			stmt.setInt(5, Str2Int(godina));
			stmt.setInt(6, Str2Int(status));
			// Operator and program are cut to 20 characters and the texts to 500 before binding.
			safeSetString(stmt, 7, operater == null ? "" : operater.trim(), 20);
			safeSetString(stmt, 8, program == null ? "" : program.trim(), 20);
			stmt.setInt(9, Str2Int(kljuc));
			safeSetString(stmt, 10, opis, 500);
			safeSetString(stmt, 11, staro, 500);
			safeSetString(stmt, 12, novo, 500);
			stmt.executeUpdate();
		} finally {
			// The finally closes the statement even when executeUpdate throws, and the exception
			// still reaches the caller.
			stmt.close();
		}
	}

	// ------------------------------------------------------------------ dialogs and widgets

	/** Centres the window on the screen from its current size. */
	public static void center(Component w) {
		try {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			// Math.max keeps a window larger than the screen at the top-left corner. Call this
			// after the size is set, since a 0-size window would sit with its corner at the
			// centre.
			int x = Math.max(0, (screen.width - w.getWidth()) / 2);
			int y = Math.max(0, (screen.height - w.getHeight()) / 2);
			w.setLocation(x, y);
		} catch (Exception e) {
		}
	}

	public static void ErrDialog(Component parent, String msg) {
		// Without a display the message goes to standard output, since JOptionPane would throw
		// HeadlessException.
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(Convert("Gre{ka: ") + msg);
			return;
		}
		JOptionPane.showMessageDialog(parent, msg, Convert("Gre{ka"), JOptionPane.ERROR_MESSAGE);
	}

	public static void MsgDialog(Component parent, String msg) {
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(msg);
			return;
		}
		JOptionPane.showMessageDialog(parent, msg, "Poruka", JOptionPane.INFORMATION_MESSAGE);
	}

	/** Da/Ne question; true for Da. */
	public static boolean DaNeDialog(Component parent, String question) {
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(question);
			// Headless runs always answer Ne.
			return false;
		}
		Object[] opcije = {"Da", "Ne"};
		// opcije[1] makes Ne the initial button, so a plain Enter answers Ne.
		int n = JOptionPane.showOptionDialog(parent, question, "Potvrda", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, opcije, opcije[1]);
		// Closing the dialog gives -1 and counts as Ne.
		return n == 0;
	}

	/** Confirmation with an HTML warning and a title; true for Da. */
	public static boolean CustomPotvrdaDialog(JLabel poruka, JFrame parent, String htmlText, String title) {
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(htmlText);
			return false;
		}
		Object[] opcije = {"Da", "Ne"};
		// Wrapping the text in a JLabel lets htmlText starting with <html> render as HTML.
		int n = JOptionPane.showOptionDialog(parent, new JLabel(htmlText), title, JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, null, opcije, opcije[1]);
		return n == 0;
	}

	/** The "not authorised" message. */
	public static void Greska(Component parent) {
		try {
			// The look and feel's error signal comes before the dialog. A failure there does not
			// stop the message.
			UIManager.getLookAndFeel().provideErrorFeedback(parent);
		} catch (Exception e) {
		}
		ErrDialog(parent, Convert("Niste autorizirani."));
	}

	public static void ErrSound() {
		try {
			Toolkit.getDefaultToolkit().beep();
		} catch (Exception e) {
		}
	}

	public static void MsgSound() {
		try {
			Toolkit.getDefaultToolkit().beep();
		} catch (Exception e) {
		}
	}

	/**
	 * Enter in a table editor field ends the editing of the cell. Registered once per field, so
	 * editors may call it every time they start.
	 */
	public static void registerEnter(final JComponent c) {
		// The client property marks a field already handled. Without it, each editor start would
		// add one more listener.
		if (c == null || c.getClientProperty("Fun.registerEnter") != null) return;
		c.putClientProperty("Fun.registerEnter", Boolean.TRUE);
		// Only a JTextField fires action events. Other components are marked but get no listener.
		if (c instanceof javax.swing.JTextField) {
			((javax.swing.JTextField) c).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The table is looked up when Enter is pressed, so the field need not be
					// inside a table when it is registered.
					JTable t = (JTable) SwingUtilities.getAncestorOfClass(JTable.class, c);
					// getCellEditor is null when the table is not editing, hence the isEditing
					// test.
					if (t != null && t.isEditing()) t.getCellEditor().stopCellEditing();
				}
			});
		}
	}

	/**
	 * This always returns false, so a check can return odbij(...) directly and leave the focus on
	 * the bad field.
	 */
	private static boolean odbij(JLabel poruka, JComponent polje, String tekst) {
		poruka.setForeground(Color.red);
		poruka.setText(tekst);
		polje.requestFocus();
		return false;
	}

	/** Required entry: the field must not be empty. */
	public static boolean ctrl_Unos_Ob(JLabel poruka, JFormattedTextField polje, JLabel naziv) {
		if (polje.getText().trim().length() == 0) {
			return odbij(poruka, polje, "Unos obavezan \u2192 " + naziv.getText());
		}
		return true;
	}

	/** Required number: not empty, not 0 and below 10^maxdigit. */
	public static boolean ctrl_Unos_Ob(JLabel poruka, JFormattedTextField polje, JLabel naziv, int maxdigit) {
		return ctrl_Unos_Ob(poruka, polje, naziv, maxdigit, true);
	}

	/** As above; with obavezno false an empty or 0 value passes and only a given value is checked. */
	public static boolean ctrl_Unos_Ob(JLabel poruka, JFormattedTextField polje, JLabel naziv, int maxdigit, boolean obavezno) {
		String t = polje.getText().trim();
		if (t.length() == 0) {
			if (!obavezno) return true;
			return odbij(poruka, polje, "Unos obavezan \u2192 " + naziv.getText());
		}
		long v;
		// longValue drops the fraction, so an amount of 0.50 counts as 0.
		try {
			// an amount field (e.g. ##,###,##0.00) is checked by its value, whose text is no plain number
			v = polje.getValue() instanceof Number ? ((Number) polje.getValue()).longValue() : Long.parseLong(t);
		} catch (NumberFormatException e) {
			return odbij(poruka, polje, naziv.getText() + Convert(" \u2192 Neispravan broj"));
		}
		// When the entry is not mandatory, 0 is as good as empty.
		if (v == 0 && !obavezno) return true;
		// With maxdigit 3 the allowed range is 1-999, and 1000 is refused.
		if (v == 0 || v >= Math.pow(10, maxdigit)) {
			String max = "";
			for (int i = 0; i < maxdigit; i++) max += "9";
			return odbij(poruka, polje, naziv.getText() + " \u2192 Dozvoljeni interval brojeva \u2192 1 - " + max);
		}
		return true;
	}

	/** The code must be found by its lookup combo, i.e. the combo shows a name for it. */
	public static boolean ctrl_Combo(JLabel poruka, JFormattedTextField sifra, JLabel naziv, JComponent combo) {
		return ctrl_Combo(poruka, sifra, naziv, combo, true);
	}

	/** As above; with obavezno false an empty or 0 code passes. */
	public static boolean ctrl_Combo(JLabel poruka, JFormattedTextField sifra, JLabel naziv, JComponent combo, boolean obavezno) {
		String t = sifra.getText().trim();
		// "0+" lets 0, 00 and so on through as no code when the entry is not mandatory.
		if (!obavezno && (t.length() == 0 || t.matches("0+"))) return true;
		if (t.length() == 0) {
			return odbij(poruka, sifra, "Unos obavezan \u2192 " + naziv.getText());
		}
		String nadjeno = comboTekst(combo);
		// Existence is judged by what the combo shows, so the combo must already have looked the
		// code up.
		if (nadjeno == null || nadjeno.trim().length() == 0) {
			return odbij(poruka, sifra, naziv.getText() + Convert(" \u2192 Ne postoji {ifra ") + t);
		}
		return true;
	}

	// The name a lookup combo shows: the selected item of a JComboBox, else the first text field in it.
	private static String comboTekst(Component c) {
		if (c instanceof JComboBox) {
			Object o = ((JComboBox) c).getSelectedItem();
			// An empty selection gives "". That ends the search and is taken as not found.
			return o == null ? "" : o.toString();
		}
		if (c instanceof JTextComponent) return ((JTextComponent) c).getText();
		if (c instanceof java.awt.Container) {
			Component[] cs = ((java.awt.Container) c).getComponents();
			for (int i = 0; i < cs.length; i++) {
				String s = comboTekst(cs[i]);
				// The search is depth-first and the first text found wins, even an empty one. null
				// means the component holds no text.
				if (s != null) return s;
			}
		}
		return null;
	}

	/** Radio button with the rb icon set. */
	public static JRadioButton sredi_dugmice(String tekst, String ikonica, boolean selected) {
		JRadioButton button = new JRadioButton(tekst, new ImageIcon(ikonica), selected);
		// Icon paths are relative to the working directory. A missing file gives an empty icon,
		// not an error.
		button.setPressedIcon(new ImageIcon("resources/images/buttons/rbp.gif"));
		button.setRolloverIcon(new ImageIcon("resources/images/buttons/rbr.gif"));
		button.setRolloverSelectedIcon(new ImageIcon("resources/images/buttons/rbrs.gif"));
		button.setSelectedIcon(new ImageIcon("resources/images/buttons/rbs.gif"));
		// With no focus ring, border or fill, only the icons show the button's state.
		button.setFocusPainted(false);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		return button;
	}

	// ------------------------------------------------------------------ sorting

	/** Sorts v[lo..hi] in place with the comparator. */
	public static void sort(Vector v, final ObjectComparator comparator, int lo, int hi) {
		// Empty and one-element ranges return at once, including hi = -1 from an empty vector.
		if (lo >= hi) return;
		// hi is inclusive. The range is copied, sorted with the stable Collections.sort, and
		// written back in place.
		List l = new ArrayList(v.subList(lo, hi + 1));
		Collections.sort(l, new java.util.Comparator() {
			public int compare(Object a, Object b) {
				return comparator.compare(a, b);
			}
		});
		for (int i = 0; i < l.size(); i++) v.set(lo + i, l.get(i));
	}

	/** Entries {"KEY": key, "VALUE": value} of the map, sorted by key. */
	public static Vector SortHashMap(HashMap map) {
		return SortHashMap(map, new ObjectComparator() {
			public int compare(Object a, Object b) {
				Object ka = ((HashMap) a).get("KEY");
				Object kb = ((HashMap) b).get("KEY");
				// Null keys sort first. Other keys must be mutually Comparable, or compareTo
				// throws ClassCastException.
				if (ka == kb) return 0;
				if (ka == null) return -1;
				if (kb == null) return 1;
				return ((Comparable) ka).compareTo(kb);
			}
		});
	}

	/** Entries {"KEY": key, "VALUE": value} of the map, sorted by the comparator. */
	public static Vector SortHashMap(HashMap map, ObjectComparator comparator) {
		Vector v = new Vector();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			HashMap h = new HashMap();
			h.put("KEY", e.getKey());
			h.put("VALUE", e.getValue());
			v.add(h);
		}
		// For an empty map size() - 1 is -1, which sort treats as an empty range.
		sort(v, comparator, 0, v.size() - 1);
		return v;
	}

	// ------------------------------------------------------------------ passwords

	private static SecretKeySpec kljuc() throws Exception {
		// The first 16 digest bytes form an AES-128 key that is the same on every run, so values
		// stored by one run decrypt in any other. Changing this text makes every stored password
		// unreadable.
		byte[] h = MessageDigest.getInstance("SHA-256").digest("hr.obradex.util.Fun".getBytes(StandardCharsets.UTF_8));
		byte[] k = new byte[16];
		System.arraycopy(h, 0, k, 0, 16);
		return new SecretKeySpec(k, "AES");
	}

	/** Encrypts a password the program stores (AES, random IV in front). Store it with toHexString. */
	public static byte[] encrypt(String s) {
		try {
			byte[] iv = new byte[16];
			// A fresh IV on each call means the same password gives different bytes every time, so
			// stored hex cannot be compared for equality.
			new SecureRandom().nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, kljuc(), new IvParameterSpec(iv));
			byte[] enc = c.doFinal(s.getBytes(StandardCharsets.UTF_8));
			// The layout is the 16 IV bytes followed by the ciphertext. For example, a 5-byte
			// password gives 16 + 16 = 32 bytes, or 64 hex characters.
			byte[] res = new byte[iv.length + enc.length];
			System.arraycopy(iv, 0, res, 0, iv.length);
			System.arraycopy(enc, 0, res, iv.length, enc.length);
			return res;
		} catch (Exception e) {
			// A null password also ends here, as IllegalArgumentException.
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/** Reverses encrypt. Bytes that encrypt did not make throw IllegalArgumentException. */
	public static String decrypt(byte[] b) {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Fewer than 16 bytes, a wrong key and bad padding all end as
			// IllegalArgumentException.
			c.init(Cipher.DECRYPT_MODE, kljuc(), new IvParameterSpec(b, 0, 16));
			return new String(c.doFinal(b, 16, b.length - 16), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("decrypt: " + e.getMessage(), e);
		}
	}

	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Two upper-case digits per byte, high nibble first: byte -1 gives "FF" and 10 gives
			// "0A".
			sb.append(Character.toUpperCase(Character.forDigit((b[i] >> 4) & 0xF, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(b[i] & 0xF, 16)));
		}
		return sb.toString();
	}

	/** Hex text back to bytes; odd length or a non-hex digit throws NumberFormatException. */
	public static byte[] toByteArray(String hex) {
		// Blanks at the ends are ignored. Inner blanks are not hex digits and throw.
		hex = hex.trim();
		if (hex.length() % 2 != 0) throw new NumberFormatException("hex: " + hex.length());
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int h = Character.digit(hex.charAt(2 * i), 16);
			int l = Character.digit(hex.charAt(2 * i + 1), 16);
			if (h < 0 || l < 0) throw new NumberFormatException("hex: " + hex);
			// h * 16 + l can reach 255 and wraps into a signed byte: "FF" gives -1.
			b[i] = (byte) (h * 16 + l);
		}
		return b;
	}

	// ------------------------------------------------------------------ processes, files, mail

	public static void MyDebug(String s) {
		System.out.println(s);
	}

	public static String getIP() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			// Without a resolvable host name the loopback address is reported.
			return "127.0.0.1";
		}
	}

	// The viewer command of the acrobatpath setting, as FunMail.MailPrtDialog builds it.
	private static void pokreni(String filePath) throws IOException {
		String acrobatPath = IniXml.opcije.get("acrobatpath", "").trim();
		String[] cmd;
		// On Linux the setting runs through the shell, so it may hold a command with its own
		// arguments, and the path is quoted for names with spaces. Elsewhere the setting must be
		// the viewer program alone.
		if (System.getProperty("os.name").equals("Linux")) {
			cmd = new String[] {"/bin/sh", "-c", acrobatPath + " " + "\"" + filePath + "\""};
		} else {
			cmd = new String[] {acrobatPath, filePath};
		}
		System.out.println(String.join(" ", cmd));
		// exec does not wait for the viewer to finish.
		Runtime.getRuntime().exec(cmd);
	}

	/**
	 * Opens a finished document p[0]. A PDF gets FunMail's print/mail dialog and, when print is
	 * chosen, the viewer of the acrobatpath setting; other files go to FunMail.run_ext. A
	 * document that does not exist is reported to the caller as BMException.
	 */
	public static void run(String[] p) throws BMException {
		// Only p[0] is checked here. The whole array goes on to FunMail.
		String filePath = p[0].trim();
		if (!new File(filePath).exists()) {
			throw new BMException(" Ne postoji dokument " + filePath);
		}
		try {
			// The ending is compared upper-cased, so .pdf and .PDF both count.
			if (!filePath.toUpperCase().endsWith("PDF")) {
				FunMail.run_ext(p);
				return;
			}
			FunMail fm = new FunMail();
			// false from runMailPrt means print was chosen, so the viewer is started.
			if (!fm.runMailPrt(p)) {
				pokreni(filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}

	/** As run, for a document that is printed without the signature. */
	public static void run_bez_potpisa(String[] p) throws BMException {
		run(p);
	}

	/** Opens a CSV file with the program set for its extension. */
	public static void runCSV(String[] p, JFrame frame) {
		try {
			FunMail.run_ext(p);
		} catch (Exception e) {
			e.printStackTrace();
			ErrDialog(frame, e.getMessage());
		}
	}

	// smtp settings: the user's EMAIL properties first, then the IniXml option
	private static String smtp(Connection con, String user, String key, String opcija, String def) {
		// A stored user property wins over the IniXml option, even an empty one. The result is
		// trimmed.
		return getUserProp(con, user, "EMAIL", key, IniXml.opcije.get(opcija, def)).trim();
	}

	public static Session mailSession() {
		Connection con = IniXml.getConnection();
		// Properties are keyed by the operating-system user name.
		String user = System.getProperty("user.name");
		String smtpPort = smtp(con, user, "SMTPPORT", "smtpPort", "25");
		String smtpClass = smtp(con, user, "SMTPCLASS", "smtpClass", "javax.net.ssl.SSLSocketFactory");
		final String smtpLogin = smtp(con, user, "SMTPLOGIN", "smtpLogin", "");
		String pass = smtp(con, user, "SMTPPASS", "smtpPass", "");
		try {
			// The stored password is the hex of encrypt. One that cannot be decrypted is sent as
			// empty.
			pass = pass.length() == 0 ? "" : decrypt(toByteArray(pass));
		} catch (Exception e) {
			pass = "";
		}
		final String smtpPass = pass;
		Properties cfg = new Properties();
		cfg.put("mail.smtp.host", smtp(con, user, "SMTPMAILSRV", "smtpMailSrv", ""));
		cfg.put("mail.smtp.port", smtpPort);
		// The socket factory is bound to the same port as the SMTP connection.
		cfg.put("mail.smtp.socketFactory.port", smtpPort);
		cfg.put("mail.smtp.socketFactory.class", smtpClass);
		// "ssl" must occur after the first character, as in javax.net.ssl.SSLSocketFactory.
		if (smtpClass.indexOf("ssl") > 0) cfg.put("mail.smtp.ssl.enable", "true");
		cfg.put("mail.smtp.auth", smtp(con, user, "SMTPAUTH", "smtpAuth", "true"));
		cfg.put("mail.smtp.socketFactory.fallback", smtp(con, user, "SMTPFALLBACK", "smtpFallback", "false"));
		cfg.put("mail.smtp.starttls.enable", smtp(con, user, "SMTPSTARTTLS", "smtpStarttls", "false"));
		// getInstance, not getDefaultInstance, gives every call a session with its own current
		// settings.
		Session session = Session.getInstance(cfg, new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(smtpLogin, smtpPass);
			}
		});
		// Only the exact lower-case text "true" turns on debug output.
		session.setDebug(smtp(con, user, "SMTPDEBUG", "smtpDebug", "false").compareTo("true") == 0);
		return session;
	}

	private static InternetAddress posiljatelj(String ime) throws Exception {
		String from = IniXml.opcije.get("debugMailFrom", "").trim();
		// debugMailFrom, when set, replaces mail.smtp.from for every message.
		if (from.length() == 0) from = IniXml.opcije.get("mail.smtp.from", "").trim();
		// The display name is encoded as UTF-8 so Croatian letters survive in the header.
		return new InternetAddress(from, ime, "UTF-8");
	}

	private static MimeBodyPart prilog(String path, String ime) throws Exception {
		MimeBodyPart attachment = new MimeBodyPart();
		attachment.setDataHandler(new DataHandler(new FileDataSource(path)));
		// Without a name the recipient sees the file's own name.
		attachment.setFileName(ime == null || ime.trim().length() == 0 ? new File(path).getName() : ime);
		return attachment;
	}

	/** Plain-text mail through the smtp settings, with an optional attachment ("" for none). */
	public static void sendMail(String to, String subject, String body, String fromName, String attachmentPath) {
		try {
			MimeMessage message = new MimeMessage(mailSession());
			message.setFrom(posiljatelj(fromName));
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
			message.setSubject(subject, "UTF-8");
			MimeBodyPart mbp1 = new MimeBodyPart();
			mbp1.setText(body, "UTF-8");
			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mbp1);
			// null or blank means no attachment.
			if (attachmentPath != null && attachmentPath.trim().length() > 0) {
				mp.addBodyPart(prilog(attachmentPath.trim(), null));
			}
			message.setContent(mp);
			Transport.send(message);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}

	/** HTML mail with the logo shown inline and one named attachment. */
	public static void sendMailG(String to, String subject, String body, String user, String logoFile,
			String attachmentPath, String attachmentName) {
		try {
			MimeMessage message = new MimeMessage(mailSession());
			message.setFrom(posiljatelj(user));
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
			message.setSubject(subject, "UTF-8");
			// "related" ties the inline image to the HTML through cid:logo. The attachment sits in
			// the outer "mixed" part so that it is listed separately.
			MimeMultipart related = new MimeMultipart("related");
			MimeBodyPart html = new MimeBodyPart();
			// A missing logo file only leaves out the image tag.
			boolean logo = logoFile != null && new File(logoFile.trim()).isFile();
			html.setContent((logo ? "<img src=\"cid:logo\"><br>" : "") + body, "text/html; charset=UTF-8");
			related.addBodyPart(html);
			if (logo) {
				MimeBodyPart img = new MimeBodyPart();
				img.setDataHandler(new DataHandler(new FileDataSource(logoFile.trim())));
				// The Content-ID needs the angle brackets to match cid:logo in the HTML.
				img.setContentID("<logo>");
				img.setDisposition(MimeBodyPart.INLINE);
				related.addBodyPart(img);
			}
			MimeMultipart mixed = new MimeMultipart();
			MimeBodyPart tijelo = new MimeBodyPart();
			tijelo.setContent(related);
			mixed.addBodyPart(tijelo);
			if (attachmentPath != null && attachmentPath.trim().length() > 0) {
				mixed.addBodyPart(prilog(attachmentPath.trim(), attachmentName));
			}
			message.setContent(mixed);
			Transport.send(message);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}

	// ------------------------------------------------------------------ PDF page events

	/**
	 * Footer of an A4 portrait report: the signature line bottom-left and "Strana n / total"
	 * bottom-right; the total is filled into a shared template when the document closes.
	 */
	public static class MyPageEventsA4 extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;
		/**
		 * x of the right edge of the page text, in points: 570 is about 25 in from the 595-point
		 * A4 width.
		 */
		float desno = 570;

		public MyPageEventsA4() {
		}

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// The Helvetica in Cp1252 is not embedded, so the footer text must stay within
				// that code page.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// One 50x50 template is shared by all pages, so what is written into it at close
				// appears on every page.
				template = cb.createTemplate(50, 50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			// If onOpenDocument failed, no footer is drawn.
			if (cb == null) return;
			cb.beginText();
			String potpis = "Example Soft Information Systems";
			cb.setFontAndSize(bf, 4);
			// The signature is 4-point text centred 24 points from the left edge and 14 above the
			// bottom.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			String text = "Strana   " + writer.getPageNumber() + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, desno, 18, 0);
			cb.endText();
			// The template sits where the right-aligned "/" text ends, on the same baseline, and
			// receives the total later.
			cb.addTemplate(template, desno, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			if (template == null) return;
			template.beginText();
			template.setFontAndSize(bf, 8);
			// at close the writer's counter already points past the last page
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/** The same footer for A4 landscape (PageSize.A4.rotate()). */
	public static class MyPageEventsA4rotate extends MyPageEventsA4 {

		public MyPageEventsA4rotate() {
			// Only the right-hand x changes, for the 842-point width. The signature stays at 24.
			desno = 816;
		}
	}

}
