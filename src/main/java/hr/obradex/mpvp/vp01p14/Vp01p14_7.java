/*
 * Builds a landscape PDF journal of invoices with margin, for one firm and year, filtered by
 * ranges of warehouses, invoice dates, traffic types and invoice numbers, optionally narrowed to
 * one partner, and then passes the file to Fun.run. main reads the positional arguments and the
 * IniXml options, creates a uniquely named PDF in the configured directory, registers a page-event
 * handler for the footer and calls Report0 between document.open and document.close. Report0 opens
 * the shared JDBC connection in con, runs one grouped query and writes one 12-column table row per
 * invoice, followed by a totals row. PageHead (title lines) and PageHead1 (column headings) are
 * written at the top of the first page and again on every page break that Report0 forces. The
 * static document and writer are shared by all methods and the event handler, so Report0 must only
 * run while the document is open.
 */
package hr.obradex.mpvp.vp01p14;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;




public class Vp01p14_7 {

	/**
	 * Paths and connection settings, filled in main from IniXml options, with "N/A" passed as the
	 * default for every key.
	 */
	public String databaseDirectory = "";

	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Logo settings read in main; of these, only logoOfset is converted, into F_logoOfset.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset = (float) 0.0;

	/**
	 * Opened in Report0 and closed by main after the report is written, or in main's catch block
	 * on failure.
	 */
	public Connection con;

	/**
	 * Static, so PageHead, PageHead1 and the page-event handler all write into the same document;
	 * each call to main replaces both.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * Used both as the prefix of the temporary PDF file name and in the fallback name built from
	 * pdfDirectory.
	 */
	public String naziv_liste = "Dnevnik_faktura_sa_marzom_";

	/**
	 * Filter values overwritten from args[0..6]; w_poduzece and w_godina are bound as query
	 * parameters in Report0.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public int w_sifart = 0;

	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;
	public String w_nazskla = "";
	public String w_naztrg = "";

	public String w_nazprom = "";

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;

	public double pom_calc = 0;

	/**
	 * Expects at least 18 arguments: 0–6 are filter codes, 7/8 are dates as dd.mm.yyyy, 9/10 a
	 * warehouse range, 11/12 a partner range (12 also acts as the partner filter), 13/14 a
	 * traffic-type range, 15 an owner flag and 16/17 an invoice-number range.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// A failure to load the options is only printed, and the get calls below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
			// never overwrite an earlier report.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// parseFloat runs outside any try block, so a non-numeric logoOfset option stops main
		// before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 rotated to landscape (842 by 595 points), with 26-point left and right margins
			// and 25-point top and bottom margins; the footer's x = 794 lies within this width.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// Registered before document.open so that onOpenDocument fires and creates the
			// template that onEndPage and onCloseDocument use.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Acme Soft Ltd.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Dnevnik faktura sa marzom");
			document.open();

			// All page content is added here; document.close then triggers onCloseDocument, which
			// writes the total page count.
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

		} catch (Exception e) {
			e.printStackTrace();
			// On failure, the connection is closed here if Report0 managed to open it.
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}

	}

	/**
	 * Reads the argument array, builds and runs the invoice query, and writes rows and totals into
	 * the open document; any exception is printed and rethrown as RuntimeException to main.
	 */
	private void Report0(String[] args) {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String wdatumod = args[7];
			String wdatumdo = args[8];
			String wsifsklaod = args[9];
			String wsifsklado = args[10];
			String wsifpromod = args[13];
			String wsifpromdo = args[14];

			String w_where = "";

			// A positive partner code in args[12] adds a partner filter; a non-numeric value makes
			// parseInt throw, which ends the report through the outer catch.
			if (Integer.parseInt(args[12]) > 0)
				w_where = " and t2.sifpart = ? ";

			int w_vlasnik = Integer.parseInt(args[15].trim());

			// The owner condition is added only together with the partner filter, and both
			// placeholders later receive the same args[12].
			if ((w_vlasnik == 1) && (Integer.parseInt(args[12]) > 0))
				w_where = w_where + " and t2.vlapart = ? ";

			// The invoice-number range is always appended last, so its two placeholders are bound
			// last, from args[16] and args[17].
			w_where = w_where + " and t2.brojfak between  ?"
					+ " and ? ";

			// Date text is taken apart by fixed positions as dd.mm.yyyy: characters 0–1 give the
			// day, 3–4 the month and 6 onward the year; the month is reduced by 1 because
			// GregorianCalendar months start at 0.
			String ddd = wdatumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			GregorianCalendar gc = new GregorianCalendar(Integer
					.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer
					.parseInt(dday));
			Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());

			ddd = wdatumdo;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			gc = new GregorianCalendar(Integer.parseInt(dyear), Integer
					.parseInt(dmonth) - 1, Integer.parseInt(dday));
			Date w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());


			// A connection failure is only printed here; the following prepareStatement on con
			// then throws, and that exception reaches the outer catch.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			// Built from the font file in fontpath with the CP1250 encoding and embedded, so
			// labels with letters such as č and ž render correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// Joins item lines (t1) with invoice headers (t2) and partners (t3), and groups by
			// invoice date, payment term, invoice number and partner, so each result row is one
			// invoice. osnovica0 sums net line amounts where stopapos is 0, and osnovica22 sums
			// them where it is not. Only rows with brojfak > 0 are included, and the result is
			// ordered by invoice number.
			String strsql = "select "
					+
					"        t2.datfak as datizl   ,"
					+
					"        t2.rokdvo   ,"
					+
					"        t2.brojfak as brojizd  ,"
					+
					"        t1.sifpart  ,"
					+
					"        t3.nazpart1 ,"
					+
					"        sum(t1.vrabat) as vrabat  ,"
					+
					"        sum( round(t1.kolizl * t1.vpcije,2) ) as vrijednost,"
					+
					"        sum(case t1.stopapos when 0 then t1.kolizl * t1.vpcije - t1.vrabat "
					+ "               else 0 end) as osnovica0  ,"
					+
					"        sum(case t1.stopapos when 0 then 0 "
					+ "               else round(t1.kolizl * t1.vpcije,2) - t1.vrabat end) as osnovica22 ,"
					+
					"        sum(t1.vporez1) as porez,"
					+
					"       sum(t1.vpmarz)  as marza,"
					+
					"        sum(round( t1.pet * t1.kolizl,2) ) " + " as vpet " +
					"   from tizdsta_vp t1, tizdgla_vp t2, tpartner t3"
					+ " where t1.poduzece  = ?"
					+ " and "
					+ "       t1.sifskla   between ?"
					+ " and ? and "
					+ "       t2.datfak    between ?"
					+ " and ?  and "
					+ "       t1.poduzece  = t2.poduzece and "
					+ "       t1.sifskla   = t2.sifskla  and "
					+ "       t1.godizd    = t2.godizd   and "
					+ "       t1.godizd    = ?   and "
					+ "       t1.brojizd   = t2.brojizd  and "
					+ "       t1.poduzece  = t3.poduzece and "
					+ "       t2.brojfak > 0  and "
					+
					"       t2.sifprom   between ? and ?"
					+ " and "
					+ "       t1.sifpart   = t3.sifpart      "
					+

					w_where

					+ " group by " + "          datfak   , " + "          t2.rokdvo   , "
					+
					"          brojfak  , " +
					"          t1.sifpart  , " + "          t3.nazpart1   ";
			strsql = strsql + "          order by  brojfak        ";

			// The placeholders are bound in the order they appear in the SQL text: firm, warehouse
			// from/to, date from/to, year, traffic type from/to, then the optional partner and
			// owner, and finally the invoice range.
			PreparedStatement stmt = con.prepareStatement(strsql);

			int pidx = 1;
			stmt.setString(pidx++, w_poduzece);
			stmt.setString(pidx++, wsifsklaod);
			stmt.setString(pidx++, wsifsklado);
			stmt.setDate(pidx++, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(pidx++, new java.sql.Date(w_datumdo.getTime()));
			stmt.setString(pidx++, w_godina);
			stmt.setString(pidx++, wsifpromod);
			stmt.setString(pidx++, wsifpromdo);
			if (Integer.parseInt(args[12]) > 0)
				stmt.setString(pidx++, args[12]);
			if ((w_vlasnik == 1) && (Integer.parseInt(args[12]) > 0))
				stmt.setString(pidx++, args[12]);
			stmt.setString(pidx++, args[16]);
			stmt.setString(pidx++, args[17]);
			Fun.MyDebug(stmt.toString());
			ResultSet rs = stmt.executeQuery();

			int w_sifskla = 0;
			int w_sifskla_old = 0;



			String w_datizl = "";
			int w_brojizd = 0;
			int w_datdvo = 0;
			int w_sifpart = 0;
			double w_vrijednost = 0;
			double w_rabat = 0;
			double w_osnovica0 = 0;
			double w_osnovica22 = 0;
			double w_porez = 0;
			double w_zanaplatu = 0;
			double w_marza = 0;
			double w_nabavna = 0;

			// Running totals over all invoice rows; they are printed in the "Ukupno" row after the
			// loop.
			double t_vrijednost = 0;
			double t_rabat = 0;
			double t_osnovica0 = 0;
			double t_osnovica22 = 0;
			double t_porez = 0;
			double t_zanaplatu = 0;
			double t_marza = 0;
			double t_nabavna = 0;

			double s_vrijednost = 0;
			double s_rabat = 0;
			double s_osnovica0 = 0;
			double s_osnovica22 = 0;
			double s_porez = 0;
			double s_zanaplatu = 0;
			double s_marza = 0;
			double s_nabavna = 0;

			double w_vpet = 0;
			double t_vpet = 0;
			double s_vpet = 0;

			// Two decimals with grouping, for example 1234567.891 becomes "1,234,567.89"; the
			// separator characters come from the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The title is written before any row, but the column headings wait for the first
			// result row, so an empty result shows only the title and a zero totals row.
			PageHead(args);



			Cell cell = null;
			Table datatable = null;

			boolean prvi_prolaz = true;

			w_sifskla = 0;

			while (rs.next()) {

				if (prvi_prolaz) {
					prvi_prolaz = false;
					PageHead1(w_sifskla);
				}

				w_datizl = rs.getString("datizl");
				w_brojizd = rs.getInt("brojizd");
				w_sifpart = rs.getInt("sifpart");
				w_rabat = rs.getDouble("vrabat");
				w_datdvo = rs.getInt("rokdvo");
				w_vrijednost = rs.getDouble("vrijednost");
				w_osnovica0 = rs.getDouble("osnovica0");
				w_osnovica22 = rs.getDouble("osnovica22");
				w_porez = rs.getDouble("porez");

				w_vpet = rs.getDouble("vpet");

				// The amount to pay is value + tax − discount + vpet, rounded by Fun.round first
				// to 3 and then to 2 places; for example, 100 + 25 − 10 + 0.5 gives 115.5, printed
				// as "115.50".
				double ppp = Fun.round(w_vrijednost + w_porez - w_rabat +
						w_vpet, 3);
				w_zanaplatu = Fun.round(ppp, 2);
				w_marza = rs.getDouble("marza");
				// Purchase value is taken as sales value minus margin; for example, 1000 − 150
				// gives 850.
				w_nabavna = w_vrijednost - w_marza;

				t_rabat = t_rabat + w_rabat;
				t_vrijednost = t_vrijednost + w_vrijednost;

				t_osnovica0 = t_osnovica0 + w_osnovica0;
				t_osnovica22 = t_osnovica22 + w_osnovica22;

				t_porez = t_porez + w_porez;
				t_zanaplatu = t_zanaplatu + w_zanaplatu;
				t_marza = t_marza + w_marza;
				t_nabavna = t_nabavna + w_nabavna;

				t_vpet = t_vpet + w_vpet;

				// Each invoice gets its own one-row table, so fitsPage can test each row before it
				// is added; offset 0 removes the gap above the table.
				datatable = getTable();
				datatable.setOffset(0);

				cell = new Cell(new Phrase("" + w_brojizd, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				// datizl is read as text in yyyy-mm-dd form: characters 0–3 give the year, 5–6 the
				// month and 8 onward the day, and they are reassembled as dd.mm.yyyy.
				dday = w_datizl.substring(8);
				dmonth = w_datizl.substring(5, 7);
				dyear = w_datizl.substring(0, 4);
				cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear,
						cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				int dd = Integer.parseInt(w_datizl.substring(8));
				int mm = Integer.parseInt(w_datizl.substring(5, 7));
				int gg = Integer.parseInt(w_datizl.substring(0, 4));

				// due date = invoice date plus the payment term in days
				Calendar dvo = new GregorianCalendar(gg, mm - 1, dd);
				// add carries over month and year ends; for example, day 20 of a 31-day month plus
				// 15 days gives day 4 of the next month.
				dvo.add(Calendar.DATE, w_datdvo);
				String wdvo = FormatDate(dvo.getTime(), "dd.MM.yyyy");
				cell = new Cell(new Phrase(wdvo, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifpart + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_nabavna), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_marza), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_vrijednost), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_rabat), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_osnovica0), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_osnovica22), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_porez), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_zanaplatu), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// When the row doesn't fit on the current page, a new page is started and both
				// headers are written first, so every page begins with the title and column
				// headings.
				if (writer.fitsPage(datatable)) {
				} else {
					document.newPage();
					PageHead(args);
					PageHead1(w_sifskla);
				}

				document.add(datatable);

			}

			datatable = getTable();
			datatable.setOffset(0);

			// "Ukupno" spans the first four columns (number, date, due date, partner), leaving the
			// eight amount columns to complete the 12.
			cell = new Cell(new Phrase("Ukupno ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nabavna), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_marza), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_vrijednost), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_rabat), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica0), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica22), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_zanaplatu), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			s_rabat = s_rabat + t_rabat;
			s_vrijednost = s_vrijednost + t_vrijednost;
			s_osnovica0 = s_osnovica0 + t_osnovica0;
			s_osnovica22 = s_osnovica22 + t_osnovica22;
			s_porez = s_porez + t_porez;
			s_zanaplatu = s_zanaplatu + t_zanaplatu;
			s_marza = s_marza + t_marza;
			s_nabavna = s_nabavna + t_nabavna;

			s_vpet = s_vpet + t_vpet;

			// The totals row uses the same page-break test as the invoice rows, so it is never
			// split away from the headings.
			if (writer.fitsPage(datatable)) {
			} else {
				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla);
			}

			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so that main's catch block prints the error and closes the connection.
			throw new RuntimeException(e);
		}

	}

	/**
	 * Creates a new SimpleDateFormat for each call, using the default locale.
	 */
	private String FormatDate(Date date, String pattern) {
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}

	/**
	 * Returns the 12-column layout shared by the heading row, the invoice rows and the totals row.
	 * The relative widths sum to 128 (7+9+9+7 plus eight columns of 12), and the total width is
	 * 105 percent, with 6-point cell spacing and no borders.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(12);

		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 7, 9, 9, 7, 12, 12, 12, 12, 12, 12, 12, 12 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Returns a single full-width column with no borders, used for each title line.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes five centred title lines: the report name, then the date, warehouse, partner and
	 * traffic-type ranges taken from args. Negative offsets pull the lines closer together. The
	 * font is rebuilt from fontpath on each call, and errors are only printed.
	 */
	private void PageHead(String[] args) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov;

			cellnaslov = new Cell(new Phrase(
					"Dnevnik faktura sa maržom kroz sva skladišta",
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8],
					cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od skladišta " + args[9]
					+ " do skladišta " + args[10], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// Shows args[11] and args[12] as the partner range.
			cellnaslov = new Cell(new Phrase("Od partnera " + args[11]
					+ " do partnera " + args[12], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13]
					+ " do " + args[14], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the bold heading row in the same 12-column layout from getTable, with labels in the
	 * same order as the cells Report0 adds for each invoice; the -5 offset tightens the gap under
	 * the title.
	 */
	private void PageHead1(int wsifskla) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);


			Table zagtable1 = getTable();
			zagtable1.setOffset(-5);
			Cell cellz = null;

				cellz = new Cell(new Phrase("Br. rač.", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				
				
				cellz = new Cell(new Phrase("Datum", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);				

				cellz = new Cell(new Phrase("DVO", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Partner", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Nabvna vrij.", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Marža", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Vrijednost", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Rabat", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Osnovica 0%", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Osnovica 23%", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Porez", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Za naplatu", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws a footer on each page and fills in the total page count once, when the document
	 * closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		// holds the total page count, written when the document closes
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Helvetica with CP1252 is a built-in font and isn't embedded; the 50-by-50 template is
		 * left empty until onCloseDocument. Exceptions are ignored, which leaves cb and template
		 * null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

		/**
		 * Draws a small 4-point signature at (24, 14) and "Strana n / " right-aligned to end at x
		 * = 794, then places the shared template at that same point, so the total count appears
		 * right after the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();
			String potpis = "Acme Soft";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 794, 18, 0);
			cb.endText();
			cb.addTemplate(template, 794, 18);
		}

		/**
		 * Writes the page count into the template that every page references, so all footers show
		 * the same total; at close, the writer's counter is one past the last page, so a 3-page
		 * report reads 4 − 1 = 3.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {


			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();

		}

	}

}
