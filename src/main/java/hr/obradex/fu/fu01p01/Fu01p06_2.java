/*
 * Builds a PDF that lists customer payment sums per municipality code (sifopc) for a date range
 * and a set of accounts, in two sections: invoices dated before 2017 and invoices from 2017 on.
 * The constructor does all the work. It reads settings through IniXml, takes twelve positional
 * arguments and checks the dates. It then creates a temp PDF file, opens an iText document with
 * page events, runs generateReport, closes the document and the connection, and opens the file
 * through Fun.run. generateReport opens the JDBC connection held in con, which citaj_naziv_opcine
 * reuses for name lookups. PageHead writes the logo and header before each section, and getTable
 * gives the shared three-column layout.
 */
package hr.obradex.fu.fu01p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Fu01p06_2 {

	/**
	 * Created in the constructor and used by generateReport and PageHead, so content may only be
	 * added after document.open().
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical path of the
	 * temp file when that file can be created.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	// Baza podataka
	String dbDriver = "";
	/**
	 * JDBC settings read from the configuration; generateReport uses them to open con.
	 */
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	// Logotip
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	/**
	 * Parsed into F_logoOfset in the constructor. The config default "N/A" makes Float.parseFloat
	 * throw NumberFormatException, which is not caught there.
	 */
	String logoOfset = "";

	/**
	 * Font files loaded with the Cp1250 encoding and embedded; fontpathb supplies the bold header
	 * fonts.
	 */
	String fontpath = "";
	String fontpathb = "";

	float F_logoOfset = 0;

	/**
	 * Opened in generateReport, used by citaj_naziv_opcine for every result row, and closed in
	 * step 8 of the constructor.
	 */
	Connection con;

	/**
	 * Used as the temp-file prefix, so each run gets a distinct file with random characters
	 * between this prefix and ".pdf".
	 */
	String naziv_liste = "Spisak_uplata_kupaca_po_opcinama_";

	/**
	 * Filled from args[0..11] in order; poduzece and godina are parsed with Integer.parseInt and
	 * put into the SQL, and konta becomes the account parameter list.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_konta = "";
	String w_odobr = "";
	String w_doobr = "";

	Date wd_datumod;
	Date wd_datumdo;
	
	/**
	 * stdateFormat formats the dates shown in the header; dateFormat parses the date arguments and
	 * can be overridden by the dateFormat setting.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	long GD_konto = 0;
	String GD_nazkon = "";

	PreparedStatement pstm = null;
	PreparedStatement pstm1 = null;
	PreparedStatement pstm2 = null;
	PreparedStatement pstm3 = null;

	/**
	 * Needs at least twelve arguments, otherwise the args[...] reads throw
	 * ArrayIndexOutOfBoundsException before any checks run.
	 */
	public Fu01p06_2(String[] args) throws BMException {

		try {

			// A failure while loading the settings is only printed, so the reads below still run.
			hr.obradex.util.IniXml.IniXml();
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// proslijedeni parametri
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_konta = args[9];
		w_odobr = args[10];
		w_doobr = args[11];

		// provjeri da li je unesen datum
		
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// after() is strict, so equal start and end dates are accepted and give a one-day range.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}
		
		// If the temp file cannot be created, the error is printed and sNameOfPdf keeps the name
		// built from pdfDirectory above.
		File pdfDir = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);
		try {
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
			sNameOfPdf = pdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Logotip
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// Step 1: Create a Document.
			document = new Document(PageSize.A4, 26, 26, 25, 25); // left, right, top, bottom

			// Step 2: Get the PdfWriter instance.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Step 3: Attach the event handler to the PdfWriter.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page events from Fun run on each page the writer emits.
			writer.setPageEvent(events);

			// Step 4: Add information to the document, such as author, title
			// etc.
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fu.java ver. 1.00");
			document.addSubject(Fun.Convert("Spisak uplata kupaca po općinama"));

			// Step 5: Open the document.
			document.open();

			// Step 6: Fill the document.
			generateReport();

			// Step 7: Close the document.
			document.close();

			// Step 8: close con
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Step 9: open the generated pdf
			String[] pdfArgs = new String[1];
			pdfArgs[0] = sNameOfPdf;

			// Receives the finished file path as its only argument.
			Fun.run(pdfArgs);

		} catch (BMException ep) {
			// BMException is passed on to the caller; any other exception is only printed, so the
			// constructor returns normally.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the document in two passes that share one account parameter list. Each pass runs an
	 * aggregate query, writes a header with PageHead, adds one table per municipality row and then
	 * adds a totals table. Any failure other than BMException closes con and the document and is
	 * rethrown as BMException.
	 */
	private void generateReport() throws BMException {

		try {

			// set fonts
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 10, Font.NORMAL);

			// format for numbers
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// datum od
			Date wpomgod = new Date(wd_datumod.getTime());
			Fun.dateAddDays(wpomgod, -15);

			GregorianCalendar gc1 = new GregorianCalendar();
			gc1.setTime(wpomgod);

			// konekcija na bazu
			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class so that DriverManager can find it for dbUrl.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// provjeri postoji li kupac
			pstm = con.prepareStatement("SELECT PODUZECE     " + "FROM TKUPCI     " + "WHERE PODUZECE =   "
					+ Integer.parseInt(w_poduzece) + "   AND OZNAKA   = 1 " + "   AND GODINA   =   "
					+ Integer.parseInt(w_godina) + "   AND OJ       = ? " + "   AND VEZA     = ? "
					+ "   AND SIFPART  = ? " + "   AND KONTO    = ?");

			// dohvati sifru opcine
			pstm1 = con.prepareStatement("select t3.sifopc               " + "from tracun t2, tobjekt t3  "
					+ "where t2.poduzece =    " + Integer.parseInt(w_poduzece) + "   and t2.godina   <= 2011 "
					+ "   and t2.redbr    = 1  " + "   and t2.brodok   = ?  " + "   and t2.sifpart  = ?  "
					+ "   and t2.poduzece = t3.poduzece  " + "   and t2.sifpart = t3.sifpart    "
					+ "   and t2.brojobj = t3.brojobj    " + " order by t2.godina desc");

			// provjeri postoji li opcina u wopcina
			pstm2 = con.prepareStatement("select sifopc       " + "from wopcina     " + "where sifopc = ? ");

			// upiši iznos opcini
			pstm3 = con.prepareStatement(
					"update wopcina              " + "set iznos = iznos + ?  " + "where sifopc = ?        ");

			// Empties wopcina before the report runs.
			String strsql = "delete from wopcina ";
			Statement stmt = con.createStatement();
			stmt.executeUpdate(strsql);

			// popis konta kao parametri upita
			String[] konta = w_konta.split("','", -1);
			StringBuilder kontaMarks = new StringBuilder();
			// Builds exactly one "?" per account, e.g. "?,?" for two accounts, so the bind indices
			// below line up with the konta array.
			for (int i = 0; i < konta.length; i++) {
				if (i > 0) {
					kontaMarks.append(",");
				}
				kontaMarks.append("?");
			}

			// pisi kroz petlju za sve opcine
			strsql = "select  t2.sifopc, sum(t1.iznos) as iznos   " + "from  tkupci t1 left join   "
					+ "      tkupci t2 on         " + "      t1.poduzece = t2.poduzece    "
					+ "and t1.oj       = t2.oj          " + "and t1.godina   = t2.godina      "
					+ "and t2.oznaka   = 1              " + "and t1.konto    = t2.konto       "
					+ "and t1.veza     = t2.veza        " + "and t1.sifpart  = t2.sifpart   " + "where t1.poduzece =    "
					+ Integer.parseInt(w_poduzece) + "   and t1.oznaka   = 2  " + "   and t1.godina   =    "
					+ Integer.parseInt(w_godina) + "   and t1.konto in (" + kontaMarks + ")"
					+ "   and t1.datumk between to_date('" + new java.sql.Date(wd_datumod.getTime()) + "','yyyy-MM-dd') "
					+ "                and to_date('" + new java.sql.Date(wd_datumdo.getTime()) + "','yyyy-MM-dd') "
					+ "   and extract(year from t2.datfak) < 2017 " + " group by 1  " + " order by 1  ";
			PreparedStatement pstmKonta1 = con.prepareStatement(strsql);
			// JDBC parameters are 1-based, so account i binds to position i + 1.
			for (int i = 0; i < konta.length; i++) {
				pstmKonta1.setString(i + 1, konta[i]);
			}
			ResultSet rs = pstmKonta1.executeQuery();

			// Type 0 selects the "before 2017" subtitle to match this query's year filter.
			PageHead(0);

			Cell cell = null;
			Table datatable = null;

			String nazopc = "";
			double iznos = 0;
			double t_iznos = 0;
			int wsifopc = 0;

			// Each municipality is written as its own one-row table, and t_iznos accumulates the
			// section total.
			while (rs.next()) {
				wsifopc = Fun.myGetInt(rs, "SIFOPC");
				iznos = Fun.myGetDouble(rs, "IZNOS");

				// Runs a separate name query for every row; an unknown code gives an empty name.
				nazopc = citaj_naziv_opcine(wsifopc);

				datatable = getTable();
				cell = new Cell(new Phrase((new StringBuilder()).append(wsifopc).append("").toString(), times8));
				// Alignment 1 is iText's centre alignment.
				cell.setHorizontalAlignment(1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(nazopc.trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				document.add(datatable);

				t_iznos += iznos;
			}
			rs.close();

			if (datatable != null) {
				datatable = getTable();
			}

			datatable = getTable();
			// A positive offset of 10 leaves space above the totals row, whereas getTable's -6
			// pulls data rows together.
			datatable.setOffset(10);

			cell = new Cell(new Phrase("Ukupno za sve općine", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Border 1 draws only a top line, separating the total from the rows above.
			cell.setBorder(1);
			// The label spans the code and name columns so the amount stays under the Iznos
			// column.
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			document.add(datatable);

			rs.close();

			// Same query as the first pass except that the year filter is >= 2017; the totals are
			// reset below so each section shows its own sum.
			strsql = "select  t2.sifopc, sum(t1.iznos) as iznos   " + "from  tkupci t1 left join   "
					+ "      tkupci t2 on         " + "      t1.poduzece = t2.poduzece    "
					+ "and t1.oj       = t2.oj          " + "and t1.godina   = t2.godina      "
					+ "and t2.oznaka   = 1              " + "and t1.konto    = t2.konto       "
					+ "and t1.veza     = t2.veza        " + "and t1.sifpart  = t2.sifpart   " + "where t1.poduzece =    "
					+ Integer.parseInt(w_poduzece) + "   and t1.oznaka   = 2  " + "   and t1.godina   =    "
					+ Integer.parseInt(w_godina) + "   and t1.konto in (" + kontaMarks + ")"
					+ "   and t1.datumk between to_date('" + new java.sql.Date(wd_datumod.getTime()) + "','yyyy-MM-dd') "
					+ "                and to_date('" + new java.sql.Date(wd_datumdo.getTime()) + "','yyyy-MM-dd') "
					+ "   and extract(year from t2.datfak) >= 2017 " + " group by 1  " + " order by 1  ";
			
			PreparedStatement pstmKonta2 = con.prepareStatement(strsql);
			for (int i = 0; i < konta.length; i++) {
				pstmKonta2.setString(i + 1, konta[i]);
			}
			rs = pstmKonta2.executeQuery();

			// Adds the header again within the same flow; nothing here forces a new page.
			PageHead(1);

			nazopc = "";
			iznos = 0;
			t_iznos = 0;
			wsifopc = 0;

			while (rs.next()) {
				wsifopc = Fun.myGetInt(rs, "SIFOPC");
				iznos = Fun.myGetDouble(rs, "IZNOS");

				nazopc = citaj_naziv_opcine(wsifopc);

				datatable = getTable();
				cell = new Cell(new Phrase((new StringBuilder()).append(wsifopc).append("").toString(), times8));
				cell.setHorizontalAlignment(1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(nazopc.trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				document.add(datatable);

				t_iznos += iznos;
			}
			rs.close();

			if (datatable != null) {
				datatable = getTable();
			}

			datatable = getTable();
			datatable.setOffset(10);

			cell = new Cell(new Phrase("Ukupno za sve općine", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(1);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_iznos), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			document.add(datatable);

			rs.close();

			pstmKonta1.close();
			pstmKonta2.close();
			stmt.close();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Closes con and the document before wrapping the error, so the constructor does not
			// reach its own close steps.
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Every table in the report uses these 10/70/20 percent column widths, so headers, rows and
	 * totals stay aligned. A negative offset of -6 keeps the single-row tables close together.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 10, 70, 20 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Looks up one municipality name on the shared connection. It returns "" when topcine has no
	 * such code and turns SQL errors into BMException. sifopc is an int, so only digits enter the
	 * SQL.
	 */
	private String citaj_naziv_opcine(int sifopc) throws BMException {

		String naziv = "";

		try {
			String sql = " select nazopc     from topcine   where sifopc = " + sifopc;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazopc").trim();
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return naziv;
	}

	/**
	 * Draws the logo at absolute coordinates and adds the title, date-range, account and era
	 * lines, followed by the column header row. Every exception is printed and swallowed, so a
	 * broken header does not stop the report.
	 */
	private void PageHead(int tip) {

		try {
			// base fonts bold and normal
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimesb, 10, Font.BOLD);

			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			// Add PDF Table Naslov
			Table tablenaslov = getTable();

			PdfContentByte directContent = writer.getDirectContent();

			// Add logo
			float logoWidth = 100;
			float logoHeight = 50;
			float logoPosXValue = 400;
			float logoPosYValue = 790;

			// The values are parsed in order, so a bad logoY keeps the parsed width but leaves the
			// height and both positions at the defaults above.
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosXValue = Float.parseFloat(logoposX);
				logoPosYValue = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				Image logoImage = Image.getInstance(logoFile);
				// scaleToFit keeps the aspect ratio within the logoWidth by logoHeight box.
				// addImage then places it from the page's bottom-left, so on A4 (595 by 842
				// points) a y of 790 sits near the top.
				logoImage.scaleToFit(logoWidth, logoHeight);
				directContent.addImage(logoImage, logoImage.scaledWidth(), 0, 0, logoImage.scaledHeight(), logoPosXValue,
						logoPosYValue);
			} catch (Exception e) {
				e.printStackTrace();
			}

			tablenaslov = getTable();
			// F_logoOfset sets the gap above the title, leaving room for the logo drawn in direct
			// content.
			tablenaslov.setOffset(F_logoOfset);

			Cell cellnaslov = new Cell(new Phrase(
					Fun.Convert("Spisak uplata po općinama "), times12b));
			cellnaslov.setHorizontalAlignment(1);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("za razdoblje od " + Fun.FormatDate(wd_datumod, stdateFormat) + " do "
					+ Fun.FormatDate(wd_datumdo, stdateFormat), times10));
			cellnaslov.setHorizontalAlignment(1);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("za konto " + w_konta, times10));
			cellnaslov.setHorizontalAlignment(1);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			// tip 0 labels the pre-2017 section, and any other value labels the 2017-and-later
			// section.
			if (tip == 0) {
				cellnaslov = new Cell(new Phrase("za godinu računa prije 2017. godine", times10));
			} else {
				cellnaslov = new Cell(new Phrase("za godinu računa 2017. godine i kasnije", times10));
			}
			cellnaslov.setHorizontalAlignment(1);
			cellnaslov.setColspan(3);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(-2);
			Cell cellz = null;

			// Border 3 combines top (1) and bottom (2), framing the header row.
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
			cellz.setHorizontalAlignment(1);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv općine", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iznos", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(3);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * All the work happens inside the constructor; a BMException from it is shown through
	 * Fun.ErrDialog after the stack trace is printed.
	 */
	public static void main(String[] args) {
		try {
			Fu01p06_2 m = new Fu01p06_2(args);
			try { m. wait(); } catch (Exception e) {}
		} catch (BMException e) {
			e. printStackTrace();
			Fun.ErrDialog( null, e. getLocalizedMessage() );
		}
	}
}
