/*
 * Builds the aged-balance report as a landscape PDF and hands the file to Fun.run. The constructor
 * reads the IniXml settings, parses args[7] as the on-day date, reserves a temp file, opens the
 * shared connection con and then the iText document, and passes the whole args array to Report0.
 * Report0 assembles the filter SQL through lista with a matching parameter list. It writes one
 * table per partner row under the heading from PageHead, which queries GetNazivOJ through con, and
 * ends with a totals row. After Report0 the document is closed before con; on a BMException con is
 * closed before the message is rethrown.
 */
package hr.obradex.sd.sd06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * Builds a PDF of the AP balances per partner (tdobav with tpartner) of company args[0], year
 * args[4] and unit args[3] on the day args[7], split by days past the due date (not due, up to 30,
 * 30-60, 60-90, over 90), with the account, partner, amount and partner-type filters of Sd06p20
 * and the sort chosen there; when args[18] names a file the rows are also written there as text
 * separated by ";". A bad date or no rows end in a BMException.
 */
public class Sd06p20_1 {
	/**
	 * Created and opened in the constructor, filled by Report0 and PageHead.
	 */
	Document document = null;
	/**
	 * Tied to document and the sNameOfPdf stream; Report0 uses it to test whether the next row
	 * table fits.
	 */
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";

	/**
	 * Opened in the constructor before the document is made, so PageHead and GetNazivOJ can query
	 * it. The constructor closes it on the normal path and on the BMException path.
	 */
	Connection con;

	/**
	 * Prefix of the temp file and part of the fallback file name.
	 */
	String naziv_liste = "Rekapitulacija_potrazivanja_SD_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	/**
	 * The on-day date from args[7]; bound twice into the SQL and printed in the heading.
	 */
	java.util.Date wd_datumod;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	public Sd06p20_1(String[] args) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// fontpath is passed as the fallback for fontpathb.
		fontpathb = IniXml.opcije.get("fontpathb", fontpath);
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// The constructor reads args[0] to args[7], but Report0 reads up to args[18], so an array
		// shorter than 19 fails there and is wrapped into a BMException.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];

		// --------- Provjera obveznih podataka
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		// An unparsable date ends construction before the file or the connection is created;
		// parsing is lenient, so an out-of-range day rolls over instead of failing.
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi datum"));
		}

		// Placeholder, kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdfDirFile = new File(pdfDirectory);
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The connection comes before the PDF, so a failed connection stops with a BMException
		// before the output stream is opened, while the empty temp file remains.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		try {
			// Landscape A4 for the eight-column tables; the rotate variant of the page events
			// matches that orientation.
			document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addCreator("Sd06p20_1");
			document.addSubject(Fun.Convert("Rekapitulacija potra`ivanja od dobavlja~a"));
			document.open();

			// Report0 receives the raw args because it reads the filter arguments args[8] to
			// args[18] itself.
			Report0(args);

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			// The connection is closed quietly, so a no-data result or an SQL error still releases
			// it.
			try {
				con.close();
			} catch (Exception sqle) {
			}
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Other exceptions are only printed, and the constructor returns without running
			// Fun.run.
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) throws BMException {
		try {
			// Both 8-point fonts come from fontpath; the bold one is made with the style flag, not
			// from the bold file.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			// Grouping with two fixed decimals: 1234567.5 prints as 1,234,567.50 under a locale
			// with comma grouping and a point decimal.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// pars must list values in the exact order of the ? marks in sql: the on-day date,
			// company, year, unit, the on-day date again, then the filter values, then the amount
			// limits.
			Vector pars = new Vector();
			// args[7] dan na koji se racuna kasnjenje; args[8]/args[9] od/do konta, args[10] popis konta,
			// args[11]/args[12] od/do partnera, args[13] popis partnera, args[14]/args[15] iznos od/do,
			// args[16] tip partnera, args[17] redni broj sortiranja, args[18] datoteka za CSV
			String uvjet = "";
			// uvjet and upars grow together: each added ? gets its value appended in the same
			// step.
			Vector upars = new Vector();
			// Empty bounds add no condition; given bounds are bound as strings.
			if (args[8].length() > 0) { uvjet = uvjet + " and t1.konto >= ?"; upars.add(args[8]); }
			if (args[9].length() > 0) { uvjet = uvjet + " and t1.konto <= ?"; upars.add(args[9]); }
			// lista adds an IN list only when args[10] is not blank.
			uvjet = uvjet + lista("t1.konto", args[10], upars);
			if (args[11].length() > 0) { uvjet = uvjet + " and t1.sifpart >= ?"; upars.add(args[11]); }
			if (args[12].length() > 0) { uvjet = uvjet + " and t1.sifpart <= ?"; upars.add(args[12]); }
			uvjet = uvjet + lista("t1.sifpart", args[13], upars);
			// Only the partner-type filter is trimmed before the blank check; the other bounds
			// count a lone space as a value.
			if (args[16].trim().length() > 0) { uvjet = uvjet + " and t2.tippart = ?"; upars.add(args[16].trim()); }

			String having = "";
			Vector hpars = new Vector();
			DecimalFormat fpars = new DecimalFormat("###,###,##0.00");
			// Each limit is optional: a blank or unparsable amount throws inside its own try, and
			// that limit is left out. DecimalFormat.parse reads from the start and stops at the
			// first character it cannot use, so 100abc counts as 100.
			try { hpars.add(new Double(fpars.parse(args[14].trim()).doubleValue())); having = " having sum(x.saldo) >= ?"; } catch (Exception ep) { }
			try {
				hpars.add(new Double(fpars.parse(args[15].trim()).doubleValue()));
				// With both limits the clause reads having sum(x.saldo) >= ? and sum(x.saldo) <=
				// ?; with only the upper limit it starts with having, and hpars still matches the
				// ? order.
				having = having + (having.length() == 0 ? " having" : " and") + " sum(x.saldo) <= ?";
			} catch (Exception ep) { }

			// args[17] is a zero-based choice turned into a 1-based select-list position. For
			// example, 0 orders by sifpart, 1 by nazpart1 and 7 by ukupno. Anything non-numeric or
			// outside 0 to 7 falls back to 1.
			int sort = 1;
			try { sort = Integer.parseInt(args[17].trim()) + 1; } catch (Exception ep) { }
			if (sort < 1 || sort > 8) sort = 1;

			// The inner query nets each partner's items per veza: saldo is the oznaka 1 amounts
			// minus all others, and dani is the on-day date minus the earliest datumd. The outer
			// query sums saldo per partner into buckets by dani: 42 lands in do60 (30 < 42 <= 60),
			// exactly 30 in do30, and 0 or less in unutar. Only rows with datumk up to the on-day
			// date take part.
			String sql = "select x.sifpart, x.nazpart1,"
				+ " sum(case when x.dani <= 0 then x.saldo else 0.00 end) as unutar,"
				+ " sum(case when x.dani > 0 and x.dani <= 30 then x.saldo else 0.00 end) as do30,"
				+ " sum(case when x.dani > 30 and x.dani <= 60 then x.saldo else 0.00 end) as do60,"
				+ " sum(case when x.dani > 60 and x.dani <= 90 then x.saldo else 0.00 end) as do90,"
				+ " sum(case when x.dani > 90 then x.saldo else 0.00 end) as preko90,"
				+ " sum(x.saldo) as ukupno"
				+ " from (select t1.sifpart, t2.nazpart1, t1.veza,"
				+ "        cast(? as date) - min(t1.datumd) as dani,"
				+ "        sum(case when t1.oznaka=1 then t1.iznos else 0.00 end)"
				+ "      - sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as saldo"
				+ "       from tdobav t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ "      where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and t1.datumk <= ?"
				+ uvjet
				+ "      group by t1.sifpart, t2.nazpart1, t1.veza) x"
				+ " group by x.sifpart, x.nazpart1"
				+ having
				+ " order by " + sort;
			// The same java.sql.Date serves both the day difference and the datumk limit.
			java.sql.Date dan = new java.sql.Date(wd_datumod.getTime());
			pars.add(dan);
			pars.add(w_poduzece);
			pars.add(w_godina);
			pars.add(w_trgovina);
			pars.add(dan);
			pars.addAll(upars);
			pars.addAll(hpars);
			// setObject binds by 1-based position, so pars index i fills ? number i + 1.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			for (int i = 0; i < pars.size(); i++)
				stmt_read.setObject(i + 1, pars.get(i));
			ResultSet rs = stmt_read.executeQuery();

			// When args[18] names a file, the rows are written there in Cp1250, one line per
			// partner in report order. The file is opened before the loop, so an empty result
			// still leaves an empty file.
			java.io.PrintWriter csvout = null;
			if (args[18].trim().length() > 0)
				csvout = new java.io.PrintWriter(new java.io.OutputStreamWriter(new FileOutputStream(args[18].trim()), "Cp1250"));
			// Indices 2 to 7 match the table columns of the six amount fields.
			double[] suma = new double[8];
			boolean imaPodataka = false;
			Cell cell = null;
			Table datatable = null;
			// The heading and column titles come first on the first page; PageHead runs again
			// after every page break.
			PageHead();
			while (rs.next()) {
				imaPodataka = true;
				// Each partner gets its own one-row table, so fitsPage can test the rows one at a
				// time.
				datatable = getTable();
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpart").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				suma[2] += rs.getDouble("unutar");
				cell = new Cell(new Phrase(fiznos.format(rs.getDouble("unutar")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				suma[3] += rs.getDouble("do30");
				cell = new Cell(new Phrase(fiznos.format(rs.getDouble("do30")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				suma[4] += rs.getDouble("do60");
				cell = new Cell(new Phrase(fiznos.format(rs.getDouble("do60")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				suma[5] += rs.getDouble("do90");
				cell = new Cell(new Phrase(fiznos.format(rs.getDouble("do90")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				suma[6] += rs.getDouble("preko90");
				cell = new Cell(new Phrase(fiznos.format(rs.getDouble("preko90")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				suma[7] += rs.getDouble("ukupno");
				cell = new Cell(new Phrase(fiznos.format(rs.getDouble("ukupno")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				if (csvout != null) csvout.println(Fun.myGetString(rs, "sifpart").trim() + ";" + Fun.myGetString(rs, "nazpart1").trim() + ";" + fiznos.format(rs.getDouble("unutar")) + ";" + fiznos.format(rs.getDouble("do30")) + ";" + fiznos.format(rs.getDouble("do60")) + ";" + fiznos.format(rs.getDouble("do90")) + ";" + fiznos.format(rs.getDouble("preko90")) + ";" + fiznos.format(rs.getDouble("ukupno")));
				// If the row would overflow, a new page is started and the heading repeated before
				// the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			rs.close();
			stmt_read.close();
			if (csvout != null) csvout.close();
			// The no-data check runs after the loop, so it fires only when the query matched
			// nothing; the constructor then closes con and rethrows.
			if (!imaPodataka)
				throw new BMException(Fun.Convert("Ne postoje podaci za zadane uvjete."));

			// Totals row: UKUPNO spans the code and name columns, and each sum gets a top border
			// that sets it off from the rows.
			datatable = getTable();
			cell = new Cell(new Phrase("UKUPNO", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(suma[2]), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(suma[3]), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(suma[4]), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(suma[5]), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(suma[6]), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(suma[7]), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			// The totals row gets the same fit check as the data rows.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		} catch (BMException ep) {
			// Only the message is carried on; any other exception, including a missing args index
			// or a font failure, is printed and wrapped in a BMException.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Eight columns whose relative widths, 7 + 27 + 6 × 11, add up to 100. The data, header
		// and totals tables all use them, so the columns line up across tables.
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 7, 27, 11, 11, 11, 11, 11, 11 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the unit name, title and on-day date, then the column titles; called at the start and
	 * after every page break.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			Font times10b = new Font(wtimes, 10, Font.BOLD);
			Font times16b = new Font(wtimesb, 16, Font.BOLD);

			Table tablenaslov = getTable();
			// GetNazivOJ needs con, which the constructor opened before Report0.
			Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Rekapitulacija potra`ivanja od dobavlja~a"), times16b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			// The date is printed with stdateFormat, independent of the INI input format.
			cell = new Cell(new Phrase("NA DAN " + Fun.FormatDate(wd_datumod, stdateFormat), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			// The column titles sit in their own table, with top and bottom borders on every cell,
			// in the order Report0 fills the data columns.
			Table zagtable = getTable();
			cell = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Naziv partnera"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Unutar valute"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Do 30 dana"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("30 - 60 dana"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("60 - 90 dana"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Preko 90 dana"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Ukupno"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			document.add(zagtable);
		} catch (Exception e) {
			// Failures are only printed, so a missing font or unit name leaves the page without
			// its heading while the report continues.
			e.printStackTrace();
		}
	}

	/**
	 * Adds " and col in (?, ...)" for the comma separated codes in popis, binding each code.
	 */
	private String lista(String col, String popis, Vector upars) {
		// A blank list adds nothing to the SQL or the parameters.
		if (popis.trim().length() == 0) return "";
		// For 100, 200 this returns and col in (?, ?) and binds 100 and 200. split drops trailing
		// empty items, so 100,200, gives the same two codes, but an inner empty item, as in
		// 100,,200, binds an empty string.
		String[] kodovi = popis.split(",");
		String uvjet = " and " + col + " in (";
		for (int i = 0; i < kodovi.length; i++) {
			uvjet = uvjet + (i == 0 ? "?" : ", ?");
			upars.add(kodovi[i].trim());
		}
		return uvjet + ")";
	}

	/**
	 * Name of the unit with siforgj oj at nivoorg 10; "" when no row matches.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			// nivoorg is fixed at 10 in the SQL; poduzece and oj are bound.
			String sql = "select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first match is read, and its name is trimmed.
			if (rs.next())
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// Failures are printed and rethrown as BMException; when they come from PageHead, they
			// are caught there and only printed.
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}
}
