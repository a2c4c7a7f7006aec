/*
 * Builds an A4 PDF that lists employees with their age, prior service, service in the company and
 * total service, and can also write the same rows as a semicolon-separated text file. main reads
 * settings through IniXml.opcije, creates a temporary PDF in pdfDirectory, opens the shared static
 * document and writer, and calls Report0. It then closes the document and the connection, and
 * hands the PDF path to Fun.run when no text file was requested. Report0 opens the connection into
 * con, draws the logo and runs the employee query. For each row it computes the figures, emits one
 * table row and one text line, and calls PageHead and ispisi_zaglavlje_novi_vlasnik for page and
 * group headers. Report0 must run after document.open, and it must set con before citaj_vlasnika
 * uses it.
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Od50p14_1 {
	/**
	 * Static, so it is shared by every instance; main assigns it, and Report0, PageHead and
	 * ispisi_zaglavlje_novi_vlasnik add content to it.
	 */
	static Document document = null; // izgled stranice

	/**
	 * Used for the direct content the logo is drawn on and for the fitsPage checks before each row
	 * or group header.
	 */
	static PdfWriter writer;

	/**
	 * The configuration strings below are filled from IniXml.opcije in main; the logo sizes and
	 * positions stay strings until Report0 parses them.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Parsed from logoOfset in main outside any try, so a non-numeric setting, including the "N/A"
	 * fallback, throws NumberFormatException out of main before the PDF is created.
	 */
	public float F_logoOfset = 0;

	/**
	 * konekcija na bazu
	 */
	public Connection con;

	/** naziv liste, ujedno prefiks imena .pdf datoteke */
	public String naziv_liste = "Rekapit. radnog sta\u017ea po radnicima i godina ";

	/********************* ULAZNE VARIJABLE ************************/
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0"; //GGGG
	public String w_status = "0";
	public String w_operater = "0";
	public String w_tekst_uvjet = "";

	/********************* ULAZNE VARIJABLE KRAJ *******************/
	String w_outFile = "";
	/**
	 * Set in Report0 when args[11] is non-empty; when true, main skips Fun.run.
	 */
	boolean boutfile = false;
	DataOutputStream outstream;
	/**
	 * Platform line separator, so the text file's line endings depend on the OS that produces it.
	 */
	String CRLF = System.getProperty("line.separator");

	/**
	 * varijable za kontrolu loma stranice
	 */
	private boolean prvi_prolaz = true;
	/**
	 * PageHead compares this with "1"; together with prvi_prolaz it decides the vertical offset of
	 * the title on repeated headers.
	 */
	private String wskok = "0";
	/**
	 * Running row number for the whole report; it is not reset when a new group starts.
	 */
	private int w_redbr = 0;

	/**
	 * @param args
	 *            ulazni parametri
	 */
	public void main(String[] args) {
		// Report0 reads these same seven values again and also args[7] to args[11], so args needs
		// at least twelve elements.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// A failure here is only logged; the lookups below still run.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath",
				"N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword",
				"N/A");
		// pdfDirectory is joined directly to the name, so it needs a trailing separator; this name
		// is kept only if creating the temporary file fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdfDirFile = new File(pdfDirectory);
		File pdfTempFile = new File(naziv_liste);

		try {
			// createTempFile puts generated characters between the prefix and ".pdf", so each run
			// writes a new file instead of overwriting the last one.
			pdfTempFile = File.createTempFile(naziv_liste, ".pdf",
					pdfDirFile);
			sNameOfPdf = pdfTempFile.getCanonicalPath();
		}

		catch (Exception sqle) {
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The page events are registered before document.open so that they apply from the
			// first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events); //uvise zaglavlja za pojedine stranice...

			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("\u0160ifarnik radnika");

			// Must come before Report0, which adds content and draws on the writer's direct
			// content.
			document.open(); // otvara dokument

			/**
			 * generiranje dokumenta
			 */
			Report0(args);

			// Closing writes out the PDF; if Report0 throws, the RuntimeException skips this, the
			// connection close and the viewer call.
			document.close();

			try {
				// con is null if the connection failed in Report0; the resulting exception is
				// caught and logged here.
				con.close();
			}

			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			/**
			 * ako je formirana out datoteka ne ispisuju se podaci
			 */
			if (!boutfile) {
				/**
				 * ispis .pdf dokumenta u Acrobat Readeru
				 */
				String ppp[] = { sNameOfPdf };
				// Only the PDF path is passed, and only when no text file was written.
				Fun.run(ppp);

			}

		}

		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Rereads the positional arguments: args[7] is the grouping flag ("1" groups by owner unit),
	 * args[8] the filter code, args[9] the sort code, args[10] the cutoff date as dd.MM.yyyy and
	 * args[11] the optional output file path.
	 */
	private void Report0(String[] args) {
		/**
		 * generira dokument
		 */

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String woj = args[7];
			String w_filter = args[8];
			String w_sort = args[9];
			String w_datumdo = args[10];
			w_outFile = args[11];

			if (w_outFile.compareTo("") != 0) {
				boutfile = true;
			}

			Date w_datumdo_k = null;
			Date w_datum_kraj = null;

			String w_order_by1 = "";
			String w_order_by = "";

			// Filter code "2" keeps rows with statusr not 0, "3" keeps rows with statusr 0, and
			// any other code adds no condition.
			if (w_filter.compareTo("2") == 0) {
				w_filter = " and t1.statusr <> 0 ";
			}
			else if (w_filter.compareTo("3") == 0) {
				w_filter = "  and t1.statusr = 0 ";
			}
			else {
				w_filter = " ";
			}

			// Sort codes 1, 2 and 3 pick the employee code, surname or birth date; any other code
			// leaves the column empty.
			if (w_sort.compareTo("1") == 0) {
				w_order_by1 = " t1.sifrad  ";
			}

			if (w_sort.compareTo("2") == 0) {
				w_order_by1 = "  t1.prezime ";
			}

			if (w_sort.compareTo("3") == 0) {
				w_order_by1 = "  t1.datrodj ";
			}

			// Ordering by t2.vlasnik first keeps each owner's rows together, which the group break
			// in the row loop depends on.
			if (woj.compareTo("1") == 0) {
				w_order_by = " order by t2.vlasnik ," + w_order_by1;
			}
			else {
				w_order_by = " order by  " + w_order_by1;
			}

			String strsql = "";
			try {
				String databaseDriverName = dbDriver;

				// Loads the JDBC driver by class name; a failure is only logged, and the later
				// prepareStatement on a null con then throws into the outer catch.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}

			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			/***** FONTS *****/
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			float logoWidth = 100;
			float logoHeight = 50;
			float logoPosX = 400;
			float logoPosY = 790;

			// All four values are parsed in one try, so a failure keeps the defaults from that
			// value on. For example, if only logoY is "N/A", the width is parsed but the height
			// stays 50 and the position stays 400, 790.
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside the width and height box; addImage then
			// places the lower-left corner at logoPosX, logoPosY. Because this runs once before
			// any rows, the logo appears only on the current first page.
			jpeg.scaleToFit(logoWidth, logoHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logoPosX, logoPosY);

			// The left join is narrowed by t2.nivoorg = 50 in the WHERE clause, so employees
			// without a matching level-50 unit drop out. The dates come back both as Date values
			// for the calculations and as dd-MM-yyyy strings for display. The company code is the
			// only bound parameter; the filter and order clauses are built from the fixed strings
			// chosen above.
			strsql = "select t1.sifrad  , "
					+ "       t1.prezime     , "
					+ "       t1.ime  , "
					+ "       t1.mjezad , "
					+ "       t1.datrodj , "
					+ "       to_char(t1.datrodj ,'dd-MM-yyyy') as datrodj_p, " + "      t1.datpr , " + "       t1.datkraj , "
					+ "      to_char(t1.datpr ,'dd-MM-yyyy') as datpr_s, "
					+ "      to_char(t1.datkraj ,'dd-MM-yyyy') as datkraj_s, " + "      t1.stgg , " + "       t1.stmm , "
					+ "       t1.stdd , "

					+ "       t1.minulir , " + "       t2.vlasnik " + "  from tradniko t1"
					+ " left join torgjed  t2 on " + "                                                                 "
					+ " t1.poduzece  = t2.poduzece and "
					+ "                                       t1.mjezad    = t2.siforgj "
					+ "      where t1.poduzece  = ? "
					+ " and t2.nivoorg = 50 "
					+ " and t1.datpr is not null "
					+ w_filter
					+ w_order_by;

			PreparedStatement stmt = con.prepareStatement(strsql);
			// The company code is trimmed and parsed as a long; a non-numeric value throws into
			// the outer catch.
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt.executeQuery();

			/***** polja db tabele ******/
			int w_sifrad = 0;
			String w_prezime = "";
			String w_ime = "";
			Date w_datrodj = null;
			String w_datrodj_p = "";
			double w_godine_s = 0d;

			Date w_datpr = null;
			Date w_datkraj = null;
			String w_datpr_s = "";
			String w_datkraj_s = "";

			int w_stgg = 0;
			int w_stmm = 0;
			int w_stdd = 0;

			int w_stgg_r = 0;
			int w_stmm_r = 0;
			int w_stdd_r = 0;

			int w_stgg_u = 0;
			int w_stmm_u = 0;
			int w_stdd_u = 0;

			int w_vlasnik = 0;

			/***** polja db tabele KRAJ ******/

			DateDiff staz = new DateDiff();
			DateDiff starost = new DateDiff();

			String stdateFormat = "dd.MM.yyyy";
			SimpleDateFormat df = new SimpleDateFormat(stdateFormat);

			// The same cutoff string is parsed twice: w_datum_kraj is used for age and w_datumdo_k
			// for service. A parse failure is silent and leaves both null.
			try {
				w_datumdo_k = df.parse(w_datumdo);
				w_datum_kraj = df.parse(w_datumdo);

			}
			catch (Exception e) {
			}

			// The header line leaves empty ";;" slots so that each GG MM DD title sits over its
			// three value columns; like every row, it is encoded as Windows-1250.
			if (boutfile) {
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				String rec = "\"Red.br\";\"\u0160ifra\";\"Prezime i ime\";\"Datum ro\u0111enja\";"
						+ "\"Godine starosti\";\"Ukupni sta\u017e (GG MM DD)\";;;\"Prije sta\u017e (GG MM DD)\";;;\"Datum po\u010detka rada\";"
						+ "\"Sta\u017e u poduze\u0107u (GG MM DD)\";;;\"Datum prestanka rada\"" + CRLF;
				outstream.write(rec.getBytes("Windows-1250"));
			}

			// Writes the title and column headers before the first row and before any group
			// header.
			PageHead(args);
			Cell cell = null;
			Table datatable = null;

			int old_vlasnik = 0;
			// This local variable hides the field of the same name; it only tells whether the
			// group header being written is the first one, which needs no page break.
			boolean prvi_prolaz = true;

			while (rs.next()) {

				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_datrodj = Fun.myGetDate(rs, "datrodj");

				/**
				 * Starost
				 */
				starost.recalc(w_datrodj, w_datum_kraj);
				// Age is the day count divided by 365.25 and then floored; for example, 12000 days
				// gives 32.85, which prints as 32.
				w_godine_s = starost.getDaysBetween() / 365.25;
				int w_godine_trunc = (int) Math.floor(w_godine_s);
				/**
				 * staz
				 */
				w_datpr = Fun.myGetDate(rs, "datpr");
				w_datpr_s = Fun.myGetString(rs, "datpr_s");
				w_datkraj_s = Fun.myGetString(rs, "datkraj_s");
				w_datkraj = Fun.myGetDate(rs, "datkraj");
				w_stgg = Fun.myGetInt(rs, "stgg");
				w_stmm = Fun.myGetInt(rs, "stmm");
				w_stdd = Fun.myGetInt(rs, "stdd");
				w_vlasnik = Fun.myGetInt(rs, "vlasnik");

				w_datrodj_p = Fun.myGetString(rs, "datrodj_p");

				// A change of owner starts a group. The first group header goes on the current
				// page, and each later one starts a new page with fresh headers. old_vlasnik
				// starts at 0, so leading rows with owner 0 get no group header.
				if (woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik) {

					if (prvi_prolaz) {
						prvi_prolaz = false;
						ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
						old_vlasnik = w_vlasnik;

					}
					else {
						document.newPage();
						PageHead(args);
						ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
						old_vlasnik = w_vlasnik;
					}
				}

				/********************************************************
				 * 
				 * ako je datum kraja staza manji od datuma pocetka staza
				 * algoritam ga racuna kao datum pocetka to jest staza je 0
				 * 
				 ********************************************************/

				if (w_datkraj == null) {
					// An open-ended employment counts from datpr to the cutoff; if the start is
					// not before the cutoff, a fresh DateDiff replaces staz instead of being
					// recalculated.
					if (Fun.dateCompare(w_datpr, w_datumdo_k) < 0) {
						staz.recalc(w_datpr, w_datumdo_k);
					}
					else {
						staz = new DateDiff();
					}
				}

				else {

					// A closed employment whose end comes before its start uses a fresh DateDiff.
					// Otherwise it counts to the end date, or to the cutoff if the end is on or
					// after the cutoff.
					if (Fun.dateCompare(w_datkraj, w_datpr) < 0) {
						staz = new DateDiff();
					}

					else if (Fun.dateCompare(w_datkraj, w_datumdo_k) < 0) {
						staz.recalc(w_datpr, w_datkraj);
					}
					else {
						staz.recalc(w_datpr, w_datumdo_k);
					}
				}

				w_stdd_r = staz.getDays();
				w_stmm_r = staz.getMonths();
				w_stgg_r = staz.getYears();

				// The total is prior service (stgg, stmm, stdd) plus service in the company, with
				// at most one carry per unit. For example, 2y 10m 25d plus 3y 5m 20d gives 45
				// days, which becomes 14 days and carries one month. The months are then 1+10+5 =
				// 16, which becomes 4 and carries one year, so the years are 1+2+3 = 6. The totals
				// start from 0 because they are reset after every row.
				w_stdd_u = w_stdd + w_stdd_r;
				if (w_stdd_u > 31) {
					w_stdd_u = w_stdd_u - 31;
					w_stmm_u = w_stmm_u + 1;
				}
				w_stmm_u = w_stmm_u + w_stmm + w_stmm_r;

				if (w_stmm_u > 11) {
					w_stmm_u = w_stmm_u - 12;
					w_stgg_u = w_stgg_u + 1;
				}
				w_stgg_u = w_stgg_u + w_stgg + w_stgg_r;
				/********************************************************
				 * 
				 * podaci iz tabele
				 * 
				 ********************************************************/

				w_redbr++;

				// generiranje reda
				String red = "";

				// A new 16-column table holds each single row, so fitsPage measures just that row
				// and a row is never split across pages.
				datatable = getTable();
				datatable.setOffset(0);

				cell = new Cell(new Phrase(w_redbr + ".", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Every text field is written as ="value", so a spreadsheet keeps it as text; each
				// line, including the last field, ends with a semicolon.
				red += "=\"" + w_redbr + "." + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_sifrad + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_sifrad + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_prezime.trim() + " " + w_ime.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				red += "=\"" + w_prezime.trim() + " " + w_ime.trim() + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_datrodj_p, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_datrodj_p + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_godine_trunc + "", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_godine_trunc + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_stgg_u + "", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_stgg_u + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_stmm_u + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_stmm_u + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_stdd_u + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_stdd_u + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_stgg + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_stgg + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_stmm + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_stmm + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_stdd + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_stdd + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_datpr_s + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_datpr_s + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_stgg_r + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_stgg_r + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_stmm_r + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_stmm_r + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_stdd_r + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_stdd_r + "\"";
				red += ";";

				cell = new Cell(new Phrase(w_datkraj_s + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				red += "=\"" + w_datkraj_s + "\"";
				red += ";";

				red += CRLF;
				if (boutfile) {
					outstream.write(red.getBytes("Windows-1250"));
				}

				// If the row does not fit within a 15-point margin, a new page is started and the
				// headers are repeated before the row is added.
				if (!writer.fitsPage(datatable, 15)) {
					document.newPage();
					PageHead(args);
				}

				document.add(datatable);
				// The totals are reset so the carry steps for the next row start from zero.
				w_stdd_u = 0;
				w_stmm_u = 0;
				w_stgg_u = 0;

			}

			rs.close();
			stmt.close();

		}

		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/*******************************************************************************
	 * tabela podataka (i zaglavlja kolona) sa 16 kolona
	 ******************************************************************************/
	private Table getTable() throws BadElementException, DocumentException {
		// The cells are filled in the order of the header: number, code, name, birth date, age,
		// then three total, three prior, start date, three company and end date. The relative
		// widths add up to 94, so the name column gets about 23 percent. A width of 105 percent of
		// the usable width lets the table reach slightly past the margins.
		Table datatable = new Table(16); // broj kolona
		datatable.setPadding(0); // podloga
		datatable.setSpacing(2.5f); // razmak celija
		float[] headerwidths = { 4, 5, 22, 10, 6, 3, 3, 3, 3, 3, 3, 10, 3, 3, 3, 10 };

		datatable.setWidths(headerwidths);

		datatable.setWidth(105); // sirina
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Single-column title table; its offset comes from the logoOfset setting, which pushes title
	 * blocks down to clear the logo unless PageHead overrides it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1); // broj kolona
		datatable.setPadding(1); // podloga
		datatable.setSpacing(0f); // razmak celija

		datatable.setOffset(F_logoOfset);


		float[] headerwidths = { 100f }; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // sirina
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	//*****************************************************************************
	// ZAGLAVLJE 
	//*****************************************************************************
	private void PageHead(String[] args) {

		try {

			////// FONTS STARE VELICINE //////////////
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			// The first call keeps the logo offset and clears the prvi_prolaz field; later calls
			// on new pages pull the title up by 50 points, unless wskok is "1".
			if (!prvi_prolaz && !wskok.equals("1")) // ako vise vlasnika pa skuce
			{
				tablenaslov.setOffset(-50);
			}
			else {
				prvi_prolaz = false;
			}
			Cell cellnaslov = new Cell(new Phrase(
					"Rekapit. sta\u017ea i godina po radnicima ", cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			String w_filter = args[8];
			String w_sort = args[9];

			// Only filter codes 1, 2 and 3 create a new label cell; any other code reuses the
			// title cell created above.
			if (w_filter.compareTo("1") == 0) {
				cellnaslov = new Cell(new Phrase(
						"Svi radnici", cour12));
			}

			if (w_filter.compareTo("2") == 0) {
				cellnaslov = new Cell(new Phrase(
						"Aktivni radnici", cour12));
			}

			if (w_filter.compareTo("3") == 0) {
				cellnaslov = new Cell(new Phrase(
						"Oti\u0161li ", cour12));
			}

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls each subtitle closer to the line above it.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// Sort code "1" gets the code label; every other code, 2 and 3 alike, gets the surname
			// label.
			if (w_sort.compareTo("1") == 0) {
				cellnaslov = new Cell(new Phrase(
						"Po \u0161ifri ", cour12));
			}
			else {
				cellnaslov = new Cell(new Phrase(
						"Po  prezimenu ", cour12));
			}

			tablenaslov = getTableNaslov();
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			//***************************** TABELA STAZ
			Table zagtable1 = getTable();
			zagtable1.setOffset(5);


			Cell cellz = null;

			cellz = new Cell(new Phrase("Rbr", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("\u0160ifra", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Prezime i ime ", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum \n ro\u0111enja", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Godine\n starosti", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ukupni sta\u017e\n GG MM DD ", cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Prije sta\u017e\n GG MM DD", cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum\npocetka r", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Sta\u017e u poduze\u0107u\n GG MM DD ", cour8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("Datum\nprestanka", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the owner-unit line across the first six columns. If that line does not fit, a new
	 * page with the full headers comes first.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args) {
		/*******************************************
		 * ispisuje zaglavlje za novu organizacionu
		 * jedinicu
		 *******************************************/

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			Table zagtable1 = getTable();
			zagtable1.setOffset(5);

			Cell cellz = null;


			cellz = new Cell(new Phrase("Za organizacionu jedinicu : "
					+ w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(6);
			zagtable1.addCell(cellz);


			if (!writer.fitsPage(zagtable1, 15)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable1);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the level-40 unit name for the company and owner code on the shared connection; it
	 * returns an empty string when no row matches or the query fails.
	 */
	private String citaj_vlasnika(int w_vlasnik) {
		String w_nazorgj = "";

		try {
			String sql = "select nazorgj  "
					+ " from torgjed  "
					+ " where poduzece = ? "
					+ " and   nivoorg = 40 "
					+ " and   siforgj =  ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// Only the first matching row is used.
				w_nazorgj = Fun.myGetString(rs, 1);
			}

			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return w_nazorgj;
	}

}
