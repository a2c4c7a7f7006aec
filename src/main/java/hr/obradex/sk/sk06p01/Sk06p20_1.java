/*
 * Produces a landscape A4 report from one grouped SQL query and then hands the PDF path to
 * Fun.run. The constructor works in a fixed order: it reads the options, parses the arguments,
 * creates a temp file, connects to the database, opens the document, runs Report0, and finally
 * closes the document and the connection. Report0 builds the filter text together with its bind
 * values and reads one row per partner and link, already sorted by partner. It passes each row to
 * Redak, which adds a one-row table to the document and writes the same values to the optional CSV
 * writer. PageHead draws the title and column header on the first page and again whenever Redak
 * breaks a page.
 */
package hr.obradex.sk.sk06p01;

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
 * Builds a PDF of the payment delay by intervals (Sk06p20): the AR links (tkupci with tpartner) of
 * company args[0], year args[4] and unit args[3] open on the day args[7], one row per link with its
 * due date, the days of delay on that day and its balance in the interval of the delay (not due,
 * up to 30, 30-60, 60-90, over 90 days), per partner and in total, with the account, partner,
 * amount and partner-type filters of Sk06p20 (args[8]..args[16]); when args[17] names a file the
 * rows are also written there as text separated by ";". Sk06p20_2 uses the intervals up to 1
 * year, 1-3 years and over 3 years, Sk06p24_1 may take the closed links too and Sk06p25_1 prints
 * the partners' totals only. A bad date or no rows end in a BMException.
 */
public class Sk06p20_1 {
	Document document = null;
	PdfWriter writer;

	String pdfDirectory = "";
	String sNameOfPdf = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";

	Connection con;

	String naziv_liste = "Kasnjenje_placanja_po_intervalima_";
	String naslov = "Ka{njenje pla}anja po intervalima";

	String w_poduzece = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_datumd = "";
	java.util.Date wd_datumd;

	/** Upper bounds (days of delay) of the intervals; the last interval has none. */
	int[] granice = { 0, 30, 60, 90 };
	/**
	 * There is one label per interval. intervali must have exactly one entry more than granice,
	 * because interval can return granice.length, and that index is then used in arrays sized by
	 * intervali.
	 */
	String[] intervali = { "Unutar valute", "Do 30 dana", "30 - 60 dana", "60 - 90 dana", "Preko 90 dana" };
	/** Only the partners' totals, without the links. */
	boolean zbirno = false;
	/** The closed links too, not only the open ones. */
	boolean sve_stavke = false;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	public Sk06p20_1(String[] args) throws BMException {
		// args[17] is read directly, so this constructor needs at least 18 arguments. A blank
		// value there means no CSV is written.
		this(args, null, null, false, false, args[17]);
	}

	/**
	 * The report with other intervals (null keeps the days above), only the totals per partner,
	 * with the closed links too, and the CSV file (empty = none).
	 */
	protected Sk06p20_1(String[] args, int[] p_granice, String[] p_intervali, boolean p_zbirno, boolean p_sve, String csv)
			throws BMException {
		// Only a non-null p_granice replaces both arrays, and p_intervali is then taken as it is.
		// Bounds passed without one extra label let interval return an index past the end of the
		// sum arrays in Report0.
		if (p_granice != null) {
			granice = p_granice;
			intervali = p_intervali;
		}
		zbirno = p_zbirno;
		sve_stavke = p_sve;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// When the bold font option is missing, the bold path falls back to the normal font path.
		// In this class the bold base font is used only for the large title line.
		fontpathb = IniXml.opcije.get("fontpathb", fontpath);
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_poduzece = args[0];
		w_trgovina = args[3];
		w_godina = args[4];
		w_datumd = args[7];

		// The run date must match the configured dateFormat. A value that does not parse stops the
		// report with a message before any file is created or any connection is made.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumd = df.parse(w_datumd);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi datum"));
		}

		// This name is kept only when the temp file cannot be created. It is a plain
		// concatenation, so pdfDirectory must end with a separator for the file to land inside
		// that directory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		try {
			// Landscape A4 leaves room for the code and name columns, one column per interval and
			// the total column.
			document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addCreator(getClass().getSimpleName());
			document.addSubject(Fun.Convert(naslov));
			document.open();

			// A BMException from Report0, for bad input or no rows, skips document.close and
			// Fun.run. The catch below closes the connection and rethrows the exception with the
			// same message. Any other exception is only printed.
			Report0(args, csv);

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
			try {
				con.close();
			} catch (Exception sqle) {
			}
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String[] args, String csv) throws BMException {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// args[8]/args[9] od/do konta, args[10] popis konta, args[11]/args[12] od/do partnera,
			// args[13] popis partnera, args[14]/args[15] iznos od/do, args[16] tip partnera
			String uvjet = "";
			// Conditions on the balance go into the outer query, because saldo exists only after
			// grouping. Their values are kept in hpars so they can be bound after all the inner
			// values.
			String having = "";
			Vector upars = new Vector();
			Vector hpars = new Vector();
			// In the totals-only mode none of the account, partner, type or amount filters apply,
			// so every partner with a qualifying link is listed.
			if (!zbirno) {
				if (args[8].length() > 0) { uvjet = uvjet + " and t1.konto >= ?"; upars.add(args[8]); }
				if (args[9].length() > 0) { uvjet = uvjet + " and t1.konto <= ?"; upars.add(args[9]); }
				uvjet = uvjet + lista("t1.konto", args[10], upars);
				if (args[11].length() > 0) { uvjet = uvjet + " and t1.sifpart >= ?"; upars.add(args[11]); }
				if (args[12].length() > 0) { uvjet = uvjet + " and t1.sifpart <= ?"; upars.add(args[12]); }
				uvjet = uvjet + lista("t1.sifpart", args[13], upars);
				if (args[16].trim().length() > 0) { uvjet = uvjet + " and t2.tippart = ?"; upars.add(args[16].trim()); }
				DecimalFormat fpars = new DecimalFormat("###,###,##0.00");
				// An amount that does not parse adds neither a value nor a condition, so an empty
				// bound means no limit. The test uses abs(x.saldo), so credit balances are
				// compared by size.
				try { hpars.add(new Double(fpars.parse(args[14].trim()).doubleValue())); having = " and abs(x.saldo) >= ?"; } catch (Exception ep) { }
				try { hpars.add(new Double(fpars.parse(args[15].trim()).doubleValue())); having = having + " and abs(x.saldo) <= ?"; } catch (Exception ep) { }
			}

			// po vezama: dug dospio do dana umanjen za uplate do dana, kasnjenje od datuma dospijeca
			String sql = "select x.* from (select t1.sifpart, t2.nazpart1, t1.veza,"
				+ "        min(case when t1.oznaka=1 then t1.datumd end) as datumd,"
				+ "        cast(? as date) - min(case when t1.oznaka=1 then t1.datumd end) as dani,"
				+ "        sum(case when t1.oznaka=1 then t1.iznos else 0.00 end)"
				+ "      - sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as saldo,"
				+ "        sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as duguje"
				+ "       from tkupci t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ "      where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and t1.datumk <= ?"
				+ uvjet
				+ "      group by t1.sifpart, t2.nazpart1, t1.veza) x"
				+ " where " + (sve_stavke ? "x.duguje <> 0" : "abs(x.saldo) >= 0.005")
				+ having
				+ " order by x.sifpart, x.datumd, x.veza";
			// The same date is bound twice: first as the day from which dani is counted, then as
			// the last booking date taken into the balance. Example: a link with a 1,000.00 debit
			// and a 400.00 payment has saldo 600.00 and duguje 1,000.00. Bind order follows the
			// placeholders: that date, company, year, unit, the date again, the inner filter
			// values, then the having values.
			java.sql.Date dan = new java.sql.Date(wd_datumd.getTime());
			Vector pars = new Vector();
			pars.add(dan);
			pars.add(w_poduzece);
			pars.add(w_godina);
			pars.add(w_trgovina);
			pars.add(dan);
			pars.addAll(upars);
			pars.addAll(hpars);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			for (int i = 0; i < pars.size(); i++)
				stmt_read.setObject(i + 1, pars.get(i));
			ResultSet rs = stmt_read.executeQuery();

			// The CSV file is opened only for a non-blank path. It is written in Cp1250, the same
			// encoding as the fonts.
			java.io.PrintWriter csvout = null;
			if (csv.trim().length() > 0)
				csvout = new java.io.PrintWriter(new java.io.OutputStreamWriter(new FileOutputStream(csv.trim()), "Cp1250"));
			double[] suma = new double[intervali.length];
			double[] psuma = new double[intervali.length];
			// o_sifpart starts at -1, so the first row opens a partner group without printing a
			// subtotal.
			long o_sifpart = -1;
			String o_naziv = "";
			boolean imaPodataka = false;
			// The header is drawn before any row is read. If no row comes, the BMException below
			// ends the report after only the header has been drawn.
			PageHead();
			while (rs.next()) {
				imaPodataka = true;
				long sifpart = Fun.myGetLong(rs, "sifpart");
				// Rows arrive ordered by sifpart, so a new code means the previous partner is
				// complete. Its subtotal row is printed, and psuma is replaced with a fresh array.
				if (sifpart != o_sifpart) {
					if (o_sifpart != -1)
						Redak(o_sifpart + "", o_naziv, psuma, zbirno ? times8 : times8b, csvout);
					psuma = new double[intervali.length];
					o_sifpart = sifpart;
					o_naziv = Fun.myGetString(rs, "nazpart1").trim();
				}
				double saldo = rs.getDouble("saldo");
				// With the default bounds, a delay of 0 days or less goes to column 0, 45 days
				// goes to column 2 (30 - 60 dana), and 120 days goes to column 4.
				int i = interval(rs.getInt("dani"));
				// A detail row carries its saldo in exactly one interval column, so its printed
				// total equals that saldo.
				double[] iznosi = new double[intervali.length];
				iznosi[i] = saldo;
				psuma[i] += saldo;
				suma[i] += saldo;
				if (!zbirno)
					Redak(Fun.myGetLong(rs, "veza") + "", Fun.FormatDate(rs.getDate("datumd"), stdateFormat) + "  " + rs.getInt("dani"),
							iznosi, times8, csvout);
			}
			rs.close();
			stmt_read.close();
			if (!imaPodataka) {
				if (csvout != null) csvout.close();
				throw new BMException(Fun.Convert("Ne postoje podaci za zadane uvjete."));
			}
			// After the loop the last partner is still open. Its subtotal is printed first, then
			// the grand total, which has an empty code.
			Redak(o_sifpart + "", o_naziv, psuma, zbirno ? times8 : times8b, csvout);
			Redak("", "UKUPNO", suma, times8b, csvout);
			if (csvout != null) csvout.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Index of the interval of a delay of dani days. */
	int interval(int dani) {
		// The loop stops at the first bound that is not below dani, so a bound belongs to its own
		// interval. With the default bounds, 30 days gives 1 (Do 30 dana) and 31 days gives 2. A
		// value above every bound returns granice.length.
		int i = 0;
		while (i < granice.length && dani > granice[i])
			i++;
		return i;
	}

	/** One line: the code, the name (or due date and days), the amount per interval and the total. */
	private void Redak(String sifra, String naziv, double[] iznosi, Font font, java.io.PrintWriter csvout) throws Exception {
		// Each call builds its own one-row table, so fitsPage can test every line on its own.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(sifra, font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(naziv, font));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(cell);
		String red = sifra + ";" + naziv;
		double ukupno = 0;
		for (int i = 0; i < iznosi.length; i++) {
			ukupno += iznosi[i];
			cell = new Cell(new Phrase(fiznos.format(iznosi[i]), font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			red = red + ";" + fiznos.format(iznosi[i]);
		}
		cell = new Cell(new Phrase(fiznos.format(ukupno), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		// The CSV line holds the code, the name, one amount per interval and the total, separated
		// by ";" and formatted with the same pattern as the PDF cells.
		if (csvout != null) csvout.println(red + ";" + fiznos.format(ukupno));
		// The check runs after the row is built and before it is added. A row that would not fit
		// therefore starts a new page under a repeated header.
		if (!writer.fitsPage(datatable)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(intervali.length + 3);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		// The columns are the code, the name, one per interval and the total. With five intervals
		// the six amount columns share 66 of 100 width units, 11 each, beside 8 for the code and
		// 26 for the name.
		float[] headerwidths = new float[intervali.length + 3];
		headerwidths[0] = 8;
		headerwidths[1] = 26;
		for (int i = 2; i < headerwidths.length; i++)
			headerwidths[i] = 66f / (intervali.length + 1);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead() {
		try {
			// The fonts are loaded on every call, because PageHead runs again after each page
			// break.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			Font times10b = new Font(wtimes, 10, Font.BOLD);
			Font times16b = new Font(wtimesb, 16, Font.BOLD);
			int stupaca = intervali.length + 3;

			Table tablenaslov = getTable();
			// The unit name is read from the database for every header. Any failure in this method
			// is caught below and only printed, which can leave a partial header on the page.
			Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(stupaca);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert(naslov) + (zbirno ? " - zbirno" : ""), times16b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(stupaca);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("NA DAN " + Fun.FormatDate(wd_datumd, stdateFormat) + (sve_stavke ? "  (sve stavke)" : ""), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(stupaca);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			// The labels depend on zbirno, because in the totals-only mode the first two columns
			// hold only the partner code and name.
			cell = new Cell(new Phrase(zbirno ? Fun.Convert("[ifra") : Fun.Convert("Partner / veza"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			cell = new Cell(new Phrase(zbirno ? "Naziv partnera" : Fun.Convert("Naziv / dospije}e, dana"), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			for (int i = 0; i < intervali.length; i++) {
				cell = new Cell(new Phrase(intervali[i], times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
				zagtable.addCell(cell);
			}
			cell = new Cell(new Phrase("Ukupno", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds " and col in (?, ...)" for the comma separated codes in popis, binding each code.
	 */
	private String lista(String col, String popis, Vector upars) {
		// A blank list adds nothing. For example, ("t1.konto", "2200, 2210") gives " and t1.konto
		// in (?, ?)" and binds the trimmed strings "2200" and "2210".
		if (popis.trim().length() == 0) return "";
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
			// Both codes are bound as strings, as they came from the arguments.
			String sql = "select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}
}
