/*
 * Builds a landscape A4 PDF journal of invoices. The rows are grouped by the article's ambalaza
 * code, and each invoice shows purchase value, margin, value, discount, tax bases, tax and amount
 * payable, with totals per group and overall. main loads settings from IniXml.opcije, creates a
 * temporary PDF in the configured directory and opens the iText Document with a footer page-event
 * handler. It then calls Report0, closes the document and the connection, and hands the file path
 * to Fun.run. Report0 runs one aggregated SQL query and walks the sorted rows with a control break
 * on ambalaza, calling PageHead and PageHead1 for headings. The static document and writer are
 * shared by every method, so all content must be added between document.open() and
 * document.close().
 */
package hr.obradex.mpvp.vp01p14;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

//
// 				 DNEVNIK FAKTURA SA MARŽOM PO VRSTI ROBE
//

public class Vp01p14_21 {

	/**
	 * Static and shared by Report0, the heading methods and the page events; main assigns both
	 * before any content is added.
	 */
	static Document document = null;
	static PdfWriter writer;

	// Ove se setaju iz ini file
	public String databaseDirectory = "";
	/**
	 * Built first from pdfDirectory plus naziv_liste, then replaced by the temp file's canonical
	 * path when createTempFile succeeds.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	// Loga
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

	public float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed in main only after document.close().
	 */
	public Connection con;

	/**
	 * Prefix for the temporary PDF name; createTempFile appends a unique part before ".pdf".
	 */
	public String naziv_liste = "Dnevnik_faktura_mrzvr_";

	// Šifra poduzeća
	public String w_poduzece = "0";
	// Razina pristupa
	public String w_nivo = "0";
	// Šifra skladišta
	public String w_skladiste = "0";
	// Šifra trgovine
	public String w_trgovina = "0";
	// Šifra godine
	public String w_godina = "0";
	// status skladišta
	public String w_status = "0";
	// sifra operater
	public String w_operater = "0";
	// selekcija po artiklu ARTOD
	public int w_artod = 0;
	// selekcija po artiklu ARTDO
	public int w_artdo = 0;
	// selekcija po porezu ARTOD
	public int w_porezod = 0;
	// selekcija po porezu ARTDO
	public int w_porezdo = 0;
	// selekcija po rog ARTOD
	public int w_rogrod = 0;
	// selekcija po rog ARTDO
	public int w_rogrdo = 0;

	// redoslijed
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

	public int ppppp = 0, i;

	public double pom_calc = 0.0;

	/**
	 * Reads indices 0 to 6 here, while Report0 and PageHead read up to index 17, so the caller
	 * must pass at least 18 values; a shorter array fails here or inside Report0's catch.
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

			// A load failure is only printed, and execution continues with whatever opcije then
			// returns for each key.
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

		// pdfDirectory is concatenated directly, so this fallback lands inside the directory only
		// if the setting ends with a path separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdfDirFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);

		try {
			// A unique temp name keeps repeated runs from overwriting each other; if creation
			// fails, sNameOfPdf keeps the fallback built above.
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = pdfFile.getCanonicalPath();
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
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// The rotated A4 page is 842 by 595 points with 26-point side and 25-point top and
			// bottom margins; the footer's x = 794 lies inside this width.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// Must be registered before document.open() so that onOpenDocument runs and creates
			// the template used by every footer.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			// Document properties
			document.addAuthor("Acme d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Dnevnik faktura sa maržom po vrsti robe");
			document.open();

			Report0(args);

			// Closing fires onCloseDocument, which writes the final page count into the footer
			// template.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] pdfArgs = new String[1];
			pdfArgs[0] = sNameOfPdf;

			// Only the finished file path is passed on, as a one-element array.
			Fun.run(pdfArgs);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parses the selection arguments, connects through JDBC, binds the query parameters and
	 * streams the result into PDF tables. Totals are kept at three levels: w_ for the current
	 * invoice row, t_ for the current ambalaza group and s_ for the whole report.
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

			// Dates are at indices 7 and 8, the warehouse range at 9–10, the partner code at 12,
			// the traffic-type range at 13–14 and the invoice-number range at 16–17; index 11
			// appears only in the page heading.
			String wdatumod = args[7];
			String wdatumdo = args[8];
			String wsifsklaod = args[9];
			String wsifsklado = args[10];
			String wsifpromod = args[13];
			String wsifpromdo = args[14];
			String w_where = "";
			boolean po_partneru = Integer.parseInt(args[12]) > 0;
			if (po_partneru)
				w_where = " and t2.sifpart = ? ";
			w_where = w_where + " and t2.brojfak between  ? and ? ";

			// datumod
			String ddd = wdatumod; // globalni datum iz forme

			// Fixed positions expect a dd?mm?yyyy layout with one-character separators; the month
			// is reduced by one because GregorianCalendar months are zero-based, so month 03
			// becomes index 2.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			GregorianCalendar gc = new GregorianCalendar(
					Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
					Integer.parseInt(dday));

			Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());

			// datumdo
			ddd = wdatumdo; // globalni datum iz forme

			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			gc = new GregorianCalendar(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));

			Date w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			// A failed driver load or connection is only printed, leaving con unset, so
			// prepareStatement below throws and the outer catch ends the report.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The embedded font with CP1250 encoding is used for the Central European characters
			// in the texts and data.
			BaseFont wtimes = BaseFont
					.createFont(fontpath, BaseFont.CP1250, true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// Produces one row per ambalaza, date, due days, invoice and partner. The vrijednost
			// field sums quantity times price rounded per line. osnovica0 is the net of lines
			// whose stopapos is 0 and osnovica22 the net of all other lines. marza is summed as a
			// value, not a percentage. Sorting by ambalaza, then brojfak, is what the control
			// break in the loop relies on.
			String strsql = "select t4.ambalaza,"
					+ "        t2.datfak as datizl,"
					+ "        t2.rokdvo   ,"
					+ "        t2.brojfak as brojizd  ,"
					+ "        t1.sifpart  ,"
					+ "        t3.nazpart1 ,"
					+ "        sum(t1.vrabat) as vrabat ,"
					+ "        sum(round(t1.kolizl * t1.vpcije,2) ) as vrijednost,"
					+ "        sum(case t1.stopapos when 0 then round(t1.kolizl * t1.vpcije,2) - t1.vrabat "
					+ "               else 0 end) as osnovica0  ,"
					+ "        sum(case t1.stopapos when 0 then 0 "
					+ "                else round(t1.kolizl * t1.vpcije,2) - t1.vrabat end) as osnovica22 ,"
					+ "        sum(t1.vporez1) as porez,"
					+ "       sum(t1.vpmarz)  as marza ," // salje izracunatu
															// vrijednost marže,
															// ne postotak !!!
					+ "       sum(round( t1.pet * t1.kolizl,2) )  as vpet "
					+ "  from tizdsta_vp t1" + " left join tizdgla_vp t2 on"
					+ "             t2.poduzece  = t1.poduzece and"
					+ "             t2.sifskla   = t1.sifskla  and"
					+ "             t2.godizd    = t1.godizd   and"
					+ "             t2.brojizd   = t1.brojizd"
					+ "             left join tpartner t3 on"
					+ "             t3.poduzece  = t1.poduzece and"
					+ "             t3.sifpart   = t1.sifpart"
					+ "             left join tartikli t4 on"
					+ "             t4.poduzece  = t1.poduzece and"
					+ "             t4.sifart    = t1.sifart"
					+ "        where t1.poduzece  = ? and "
					+ "       t1.sifskla   between ? and ? and "
					+ "       t2.datfak    between ? and ?  and "
					+ "       t1.godizd    = ?   and "
					+ "       t2.sifprom   between ? and ? and "
					+ "       t2.brojfak > 0       " + w_where
					+ " group by t4.ambalaza , " + "          datfak      , "
					+ "          t2.rokdvo   , " + "          brojfak     , "
					+ "          t1.sifpart  , " + "          t3.nazpart1   "
					+ " order by  t4.ambalaza, brojfak";

			PreparedStatement stmt = null;
			ResultSet rs = null;

			stmt = con.prepareStatement(strsql);

			// p advances with each bind in placeholder order: eight fixed values, the optional
			// partner, then the two invoice numbers, giving 10 or 11 parameters.
			int p = 1;
			stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(p++, Integer.parseInt(wsifsklaod.trim()));
			stmt.setInt(p++, Integer.parseInt(wsifsklado.trim()));
			stmt.setDate(p++, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(p++, new java.sql.Date(w_datumdo.getTime()));
			stmt.setInt(p++, Integer.parseInt(w_godina.trim()));
			stmt.setInt(p++, Integer.parseInt(wsifpromod.trim()));
			stmt.setInt(p++, Integer.parseInt(wsifpromdo.trim()));
			if (po_partneru)
				stmt.setInt(p++, Integer.parseInt(args[12].trim()));
			stmt.setInt(p++, Integer.parseInt(args[16].trim()));
			stmt.setInt(p++, Integer.parseInt(args[17].trim()));

			rs = stmt.executeQuery();

			// Starts empty, so the first row opens a group unless its code itself compares equal
			// to the empty string.
			String w_ambalaza = "";
			String w_ambalaza_old = "";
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

			// totali
			double t_vrijednost = 0;
			double t_rabat = 0;
			double t_osnovica0 = 0;
			double t_osnovica22 = 0;
			double t_porez = 0;
			double t_zanaplatu = 0;
			double t_marza = 0;
			double t_nabavna = 0;
			// tototali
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

			// Groups thousands and always shows two decimals; for example 1234567.891 prints as
			// 1,234,567.89, with the separator characters taken from the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Only the report title goes out before the loop; the group heading waits until the
			// first group code is known.
			PageHead(args);

			Cell cell = null;
			Table datatable = null;

			boolean prvi_prolaz = true;

			// ************************************************************************
			// LOOP

			while (rs.next()) {
				w_ambalaza = Fun.myGetString(rs, "ambalaza");

				// A change of code ends the previous group; on the first row only the group
				// heading is printed because there is nothing to total yet.
				if (w_ambalaza.compareTo(w_ambalaza_old) != 0) {
					if (prvi_prolaz) {
						prvi_prolaz = false;
						PageHead1(w_ambalaza);

					} else {

						// For the total row, the label spans four columns so that the eight
						// amounts line up under the twelve-column layout from getTable.
						datatable = getTable();
						datatable.setOffset(0);

						cell = new Cell(new Phrase("Ukupno tip "
								+ w_ambalaza_old, cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setColspan(4);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_nabavna),
								cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_marza),
								cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos
								.format(t_vrijednost), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_rabat),
								cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos
								.format(t_osnovica0), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos
								.format(t_osnovica22), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_porez),
								cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos
								.format(t_zanaplatu), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						// totali
						s_rabat = s_rabat + t_rabat;
						s_vrijednost = s_vrijednost + t_vrijednost;
						s_osnovica0 = s_osnovica0 + t_osnovica0;
						s_osnovica22 = s_osnovica22 + t_osnovica22;
						s_porez = s_porez + t_porez;
						s_zanaplatu = s_zanaplatu + t_zanaplatu;
						s_marza = s_marza + t_marza;
						s_nabavna = s_nabavna + t_nabavna;
						s_vpet = s_vpet + t_vpet;

						t_rabat = 0;
						t_vrijednost = 0;
						t_osnovica0 = 0;
						t_osnovica22 = 0;
						t_porez = 0;
						t_zanaplatu = 0;
						t_marza = 0;
						t_nabavna = 0;
						t_vpet = 0;

						// *****************************************************************
						// PROVJERA KRAJA STRANE !!!!
						if (!writer.fitsPage(datatable)) {
							document.newPage();
							PageHead(args);
							PageHead1(w_ambalaza_old);
						} // if ****************************

						document.add(datatable);

						// Every new group starts on a fresh page with its own headings.
						document.newPage();
						PageHead(args);
						PageHead1(w_ambalaza);

					} // if prvi-prolaz
					w_ambalaza_old = w_ambalaza;
				} // if compareTo

				w_datizl = Fun.FormatDate(Fun.myGetDate(rs, "datizl"));
				w_brojizd = rs.getInt("brojizd");
				w_sifpart = rs.getInt("sifpart");

				w_rabat = rs.getDouble("vrabat");
				w_datdvo = rs.getInt("rokdvo");
				w_vrijednost = rs.getDouble("vrijednost");
				w_osnovica0 = rs.getDouble("osnovica0");
				w_osnovica22 = rs.getDouble("osnovica22");
				w_porez = rs.getDouble("porez");

				w_vpet = rs.getDouble("vpet");

				// For example, value 100, tax 25, discount 10 and vpet 0.5 give 115.5; rounding to
				// three places first and then to two limits binary floating-point noise before
				// display.
				double ppp = Fun.round((w_vrijednost + w_porez - w_rabat + w_vpet),
						3);

				w_zanaplatu = Fun.round(ppp, 2);

				w_marza = rs.getDouble("marza");

				// izračun nabavne vrijednosti
				w_nabavna = w_vrijednost - w_marza;

				// totali
				t_rabat = t_rabat + w_rabat;
				t_vrijednost = t_vrijednost + w_vrijednost;
				t_osnovica0 = t_osnovica0 + w_osnovica0;
				t_osnovica22 = t_osnovica22 + w_osnovica22;
				t_porez = t_porez + w_porez;
				t_zanaplatu = t_zanaplatu + w_zanaplatu;
				t_marza = t_marza + w_marza;
				t_nabavna = t_nabavna + w_nabavna;
				t_vpet = t_vpet + w_vpet;

				// print

				datatable = getTable();
				datatable.setOffset(0);

				cell = new Cell(new Phrase("" + w_brojizd, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_datizl, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				// Reads day, month and year from fixed positions of the formatted invoice date, so
				// this depends on Fun.FormatDate producing the same day.month.year layout.
				int dd = Integer.parseInt(w_datizl.substring(0, 2));
				int mm = Integer.parseInt(w_datizl.substring(3, 5));
				int gg = Integer.parseInt(w_datizl.substring(6));

				// datum dospijeća = datum fakture + rok
				Calendar dvo = new GregorianCalendar(gg, mm - 1, dd);
				// Calendar.add rolls across month and year ends, so the 28th plus 5 days gives a
				// date in the next month.
				dvo.add(Calendar.DATE, w_datdvo);
				String wdvo = Fun.FormatDate(dvo.getTime(), "dd.MM.yyyy");

				cell = new Cell(new Phrase(wdvo, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_sifpart, cour10));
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

				// *****************************************************************
				// PROVJERA KRAJA STRANE !!!!
				if (!writer.fitsPage(datatable, 4)) {
					document.newPage();
					PageHead(args);
					PageHead1(w_ambalaza);
				} // if ****************************

				document.add(datatable);

			}// while
				// ===========================================================================
				// ===========================================================================

			// -----------------------------
			// Totali zadnje odjeljke
			// -----------------------------

			datatable = getTable();
			datatable.setOffset(0);

			cell = new Cell(new Phrase("Ukupno tip " + w_ambalaza_old, cour10));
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

			// totali
			s_rabat = s_rabat + t_rabat;
			s_vrijednost = s_vrijednost + t_vrijednost;
			s_osnovica0 = s_osnovica0 + t_osnovica0;
			s_osnovica22 = s_osnovica22 + t_osnovica22;
			s_porez = s_porez + t_porez;
			s_zanaplatu = s_zanaplatu + t_zanaplatu;
			s_marza = s_marza + t_marza;
			s_nabavna = s_nabavna + t_nabavna;
			s_vpet = s_vpet + t_vpet;

			// ZADNJI TOTALI

			cell = new Cell(new Phrase("Sveukupno", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_nabavna), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_marza), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_vrijednost), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_rabat), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_osnovica0), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_osnovica22), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_porez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_zanaplatu), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// *****************************************************************
			// PROVJERA KRAJA STRANE !!!!
			if (!writer.fitsPage(datatable, 4)) {
				document.newPage();
				PageHead(args);
				PageHead1(w_ambalaza);
			} // if ****************************

			document.add(datatable);

			rs.close();
			stmt.close();

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every header, detail and total row uses this layout, so the columns stay aligned. The
	 * relative widths sum to 128, so the first column takes 7/128 of the table, and the table is
	 * 105 percent of the available width.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float headerwidths[] = { 7, 9, 9, 7, 12, 12, 12, 12, 12, 12, 12, 12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single full-width column used for each centred or left-aligned heading line.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Adds five heading lines: the title, the date range and the warehouse, partner and
	 * traffic-type ranges taken straight from args. The negative offsets pull each line up toward
	 * the previous one. The font is rebuilt on every call.
	 */
	private void PageHead(String[] args) {
		try {

			BaseFont wtimes = BaseFont
					.createFont(fontpath, BaseFont.CP1250, true); 

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(
					"Dnevnik faktura sa maržom po vrsti robe kroz sva skladišta",
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// ----------------------------------------------------
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od " + args[7] + " do "
					+ args[8], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// ----------------------------------------------------
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od skladišta " + args[9]
					+ " do skladišta " + args[10], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// ----------------------------------------------------
			tablenaslov = getTableNaslov();
			// The partner line prints args[11] and args[12] as a range, while the query uses only
			// args[12] as a single partner code.
			cellnaslov = new Cell(new Phrase("Od partnera " + args[11]
					+ " do partnera " + args[12], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// ----------------------------------------------------
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13]
					+ " do " + args[14], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the group line with the name from citaj_tip, then a bold header row. The header's
	 * twelve cells must stay in the same order as the cells Report0 adds for each invoice and
	 * total.
	 */
	private void PageHead1(String wambalaza) {
		try {

			BaseFont wtimes = BaseFont
					.createFont(fontpath, BaseFont.CP1250, true); 

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;

			String wnaztip = citaj_tip(wambalaza);

			cellnaslov = new Cell(new Phrase("Vrsta robe: " + wambalaza
					+ " - " + wnaztip, cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// ------------------------------ Z A G L A V L J E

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

			cellz = new Cell(new Phrase("Nabavna vrij.", cour10b));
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

			cellz = new Cell(new Phrase("Osnovica 22%", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Za naplatu", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the footer on every page. The total page count is unknown until the end, so a 50-by-50
	 * template is placed in each footer and filled once in onCloseDocument.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Exceptions are swallowed here, so a font or template failure leaves cb or template unset
		 * for the later callbacks.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

		/**
		 * Writes a 4-point signature at the bottom left and right-aligns "Strana N / " so it ends
		 * at x = 794. The template is placed at that same point, so the total count appears right
		 * after the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();

			String potpis = "Acme Software";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();

			// ukupni broj strana upisuje se u template na kraju dokumenta
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794f, 18f, 0);

			cb.endText();
			cb.addTemplate(template, 794f, 18f);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, hence the minus one:
			// three written pages report 4 and print 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Maps the codes R, A, U and N to descriptions and any other code to "Nepoznat"; a null code
	 * throws inside the try and the method returns an empty string.
	 */
	private String citaj_tip(String wamb) {
		String wnaztip = "";

		try {

			if (wamb.compareTo("R") == 0)
				wnaztip = "Roba";

			if (wamb.compareTo("A") == 0)
				wnaztip = "Ambalaža";

			if (wamb.compareTo("U") == 0)
				wnaztip = "Usluga";

			if (wamb.compareTo("N") == 0)
				wnaztip = "Naknada";

			if (wnaztip.compareTo("") == 0)
				wnaztip = "Nepoznat";

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (wnaztip);

	}

}// class
