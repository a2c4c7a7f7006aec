/*
 * Builds a landscape A4 PDF recapitulation of VAT from a wholesale invoice journal, grouped by tax
 * rate, then hands the file path to Fun.run. main loads settings through IniXml, creates a
 * uniquely named PDF in the configured directory, attaches the footer page events and calls
 * Report0. Report0 parses the date range, opens the JDBC connection into the shared con field,
 * runs one grouped query and writes a title block, column headers, one row per rate and a totals
 * row. The static document and writer fields are shared by main, Report0, the header methods and
 * the page-event handler, so main must open the document before any of them write to it.
 */
package hr.obradex.mpvp.vp01p04;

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
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Meant to be run through the instance method main with at least 18 arguments: indexes 0 to 6 are
 * read in main, and 7 to 17 are read in Report0 and PageHead.
 */
public class Vp01p04_19a {

    /**
     * Static and shared by every method here and by MyPageEvents; main assigns them before Report0
     * and the header methods add content.
     */
    static Document document = null;
    static PdfWriter writer;

    public String databaseDirectory = "";

    /**
     * Starts as the directory plus the list name plus ".pdf", and is replaced by the temp file's
     * canonical path when that file is created; PdfWriter and Fun.run both use this path.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    // parametri baze
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    // parametri za logo
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoposXr = "";
    public String logoposYr = "";
    public String logoOfset = "";

    // parametar za font
    public String fontpath = "";
    public String potpisfontpath = "";

    /**
     * Parsed from the logoOfset setting in main.
     */
    public float F_logoOfset = 0;

    // parametri DataBase-a
    public Connection con;

    // --------------------------------------------------------
    public String naziv_liste = "Dnevnik_faktura_vr_";
    // --------------------------------------------------------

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

    Color color_a1;
    Color color_b1;
    Color color_c1;
    Color color_d1;
    Color color_e1;
    Color color_f1;

    Color color_b2;

    /**
     * Border colour for every framed data, header and total cell; it comes from FunColor after
     * Init_Color has run for the company.
     */
    Color border_color;

    // ---------------------------------------------------
    public void main(String[] args) {
	// ----- parameteri ispisa -----
	// ----- podaci o poduzecu (ovise od tvrtke do tvrtke)
	w_poduzece = args[0];
	// Copies the report parameters into fields; Report0 reads the same indexes again from the
	// array it receives.
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];

	// ----- inicijalizacije -----
	// - boje -
	try {
	    // Settings must be loaded before any IniXml.opcije lookup below; a failure here is only
	    // printed, so the later lookups then run against whatever IniXml holds.
	    IniXml.IniXml();
	} catch (Exception ep) {
	    ep.printStackTrace();
	}
	// The company code from args[0] selects the colour set, so it must be numeric or parseInt
	// throws before the PDF is started.
	FunColor.Init_Color(Integer.parseInt(w_poduzece));
	color_a1 = FunColor.Color_a_1;
	color_b1 = FunColor.Color_b_1;
	color_c1 = FunColor.Color_d_1;
	color_d1 = FunColor.Color_d_1;
	color_e1 = FunColor.Color_e_1;
	color_f1 = FunColor.Color_f_1;

	color_b2 = FunColor.Color_b_2;

	border_color = FunColor.Color_Border;

	// ----- parametri za bazu
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	// Every lookup falls back to the literal "N/A" when a key is missing, and that text would then
	// be used as a path, driver or credential.
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");

	// ----- parametri za font
	fontpath = IniXml.opcije.get("fontpath", "N/A");
	potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

	// ----- ime pdf fajla -----
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	// createTempFile appends a generated unique part between the list name and ".pdf", so repeated
	// runs into the same directory do not overwrite each other; if it fails, the plain
	// concatenated name set above is used instead.
	File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_liste);
	try {
	    pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	    sNameOfPdf = pdffile1.getCanonicalPath();
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	
	// ----- parametri za logo
	logoFile = IniXml.opcije.get("logoFile", "N/A");
	logoX = IniXml.opcije.get("logoX", "N/A");
	logoY = IniXml.opcije.get("logoY", "N/A");
	logoposX = IniXml.opcije.get("logoposX", "N/A");
	logoposY = IniXml.opcije.get("logoposY", "N/A");
	logoposXr = IniXml.opcije.get("logoposXr", "N/A");
	logoposYr = IniXml.opcije.get("logoposYr", "N/A");
	logoOfset = IniXml.opcije.get("logoOfset", "N/A");

	// Float.parseFloat needs a numeric setting here; this runs before the try block that builds
	// the PDF.
	F_logoOfset = Float.parseFloat(logoOfset);

	// ----- inicijalizacija PDF-a -----
	try {
	    // - otvaranje dokumenta za ispis
	    document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
	    // - pridruzivanje dokumenta i pdf fajla
	    writer = PdfWriter.getInstance(document, new FileOutputStream(
		    sNameOfPdf));

	    // - pozivanje za potpis
	    MyPageEvents events = new MyPageEvents();
	    // The footer handler has to be registered before document.open so that its onOpenDocument
	    // runs and prepares the font and page-count template.
	    writer.setPageEvent(events);

	    // - metapodaci
	    document.addAuthor("Northwind Soft d.o.o.");
	    document.addCreator("Mp/Vp.java ver. 1.04");
	    document.addSubject("Dnevnik faktura - rekapitulacija PDV-a");
	    // Metadata is added before open because the document header is written when it opens.
	    document.open();

	    // ----- ispis -----
	    Report0(args);

	    // ----- zatvaranje -----
	    // - zatvaranje PDF-a
	    document.close();
	    // - zatvaranje baze podataka
	    try {
		// con is set in Report0; it is closed here only after the document has been closed and the
		// file is complete.
		con.close();
	    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }

	    // ----- prikaz -----
	    String[] ppp = { sNameOfPdf };
	    // Fun.run receives the finished file path; this runs only after the PDF has been fully
	    // written and closed.
	    Fun.run(ppp);

	} catch (Exception e) {
	    e.printStackTrace();
	    // Reached when Report0 rethrows or PDF setup fails; the connection is closed if it was
	    // opened, but the document is left as it was.
	    try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
	}
    }

    /**
     * Report0
     */
    private void Report0(String args[]) {
	// Any exception below is printed and rethrown as a RuntimeException, which main catches.
	try {

	    w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];

	    // Dates arrive as text in day, month, year order with a one-character separator, and are
	    // parsed by fixed positions below.
	    String wdatumod = args[7];
	    String wdatumdo = args[8];
	    String wsifsklaod = args[9];
	    String wsifsklado = args[10];

	    String wsifpromod = args[13];
	    String wsifpromdo = args[14];

	    String w_where = "";
	    // partner
	    boolean po_partneru = Integer.parseInt(args[12]) > 0;
	    // A positive args[12] adds an equality filter on the partner code, bound to that same
	    // value; zero or a negative value leaves partners unfiltered. The invoice-number range
	    // filter is always added after it.
	    if (po_partneru) {
		w_where = " and t2.sifpart = ? ";
	    }
	    w_where += " and t2.brojfak between  ? and ? ";

	    // konverzija datuma
	    String ddd = wdatumod;
	    // Characters 0 to 1 give the day, 3 to 4 the month and 6 onward the year;
	    // GregorianCalendar months start at zero, hence the minus one. Both dates resolve to local
	    // midnight.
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

	    // otvaranje baze
	    try {
		String databaseDriverName = dbDriver;
		// The driver class named in the settings is loaded before DriverManager is asked for a
		// connection. If connecting fails, the error is only printed and con stays null, so
		// prepareStatement below throws and Report0 rethrows.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }
	    // PDF
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    // The font file is embedded (third argument true) with the Cp1250 encoding, so Croatian
	    // letters in the text render.
	    Font cour10 = new Font(wtimes, 10, Font.NORMAL);

	    // Each result row is one tax rate (stopapos). vrijednost sums line quantity times price,
	    // rounded per line to two decimals; osnovica subtracts vrabat from each rounded amount;
	    // porez sums vporez1. Conditions on t2 in the WHERE clause keep only lines whose header
	    // row matches and has a positive invoice number.
	    String strsql = "select t1.stopapos,"
		    + "         sum(round(t1.kolizl * t1.vpcije,2) ) as vrijednost,"
		    + "        sum(round(t1.kolizl * t1.vpcije,2) - t1.vrabat ) as osnovica ,"
		    + "       sum(t1.vporez1) as porez "
		    + ",        sum(round( t1.pet * t1.kolizl,2) )  as vpet "
		    + "  from tizdsta_vp t1 "
		    + "left join tizdgla_vp t2 on "
		    + "            t2.poduzece  = t1.poduzece and "
		    + "            t2.sifskla   = t1.sifskla  and "
		    + "            t2.godizd    = t1.godizd   and "
		    + "            t2.brojizd   = t1.brojizd  "
		    + "     where t1.poduzece  = "
		    + "?"
		    + " and "
		    + "       t1.sifskla   between "
		    + "?"
		    + " and "
		    + "?"
		    + " and "
		    + "       t2.datfak    between ? and ?  and "
		    + "       t1.godizd    = "
		    + "?"
		    + "   and "
		    + "       t2.sifprom   between "
		    + "?"
		    + " and "
		    + "?"
		    + " and "
		    + "       t2.brojfak > 0       " + w_where
		    + " group by  t1.stopapos   "
		    + " order by  t1.stopapos  asc ";

	    // Placeholder order is fixed: company, warehouse from and to, invoice date from and to,
	    // year, transaction type from and to, the optional partner, then invoice number from and
	    // to.
	    PreparedStatement stmt = con.prepareStatement(strsql);
	    // idx advances with each bind, so the optional partner parameter shifts the invoice-number
	    // bounds one position further only when the partner filter was added to the SQL.
	    int idx = 1;
	    stmt.setLong(idx++, Long.parseLong(w_poduzece.trim()));
	    stmt.setLong(idx++, Long.parseLong(wsifsklaod.trim()));
	    stmt.setLong(idx++, Long.parseLong(wsifsklado.trim()));
	    stmt.setDate(idx++, new java.sql.Date(w_datumod.getTime()));
	    stmt.setDate(idx++, new java.sql.Date(w_datumdo.getTime()));
	    stmt.setLong(idx++, Long.parseLong(w_godina.trim()));
	    stmt.setLong(idx++, Long.parseLong(wsifpromod.trim()));
	    stmt.setLong(idx++, Long.parseLong(wsifpromdo.trim()));
	    if (po_partneru) {
		stmt.setLong(idx++, Long.parseLong(args[12].trim()));
	    }
	    // args[16] and args[17] bound the invoice numbers; index 15 is not read by this class.
	    stmt.setLong(idx++, Long.parseLong(args[16].trim()));
	    stmt.setLong(idx++, Long.parseLong(args[17].trim()));
	    Fun.MyDebug(stmt.toString());
	    // Rows come back ordered by ascending tax rate because of the ORDER BY on stopapos.
	    ResultSet rs = stmt.executeQuery();

	    double w_vrijednost; // kolizl * vpcije
	    double w_rabat; // vrabat
	    double w_osnovica; // vrijednost - rabat
	    double w_porez;
	    double w_vpet;

	    double s_vrijednost; // kolizl * vpcije
	    double s_rabat; // vrabat
	    double s_osnovica; // vrijednost - rabat
	    double s_porez;
	    double s_vpet;

	    int w_stopapos = 0;

	    w_vrijednost = 0;
	    w_rabat = 0;
	    w_osnovica = 0;
	    w_porez = 0;
	    w_vpet = 0;

	    s_vrijednost = 0;
	    s_rabat = 0;
	    s_osnovica = 0;
	    s_porez = 0;
	    s_vpet = 0;

	    // Grouped thousands with exactly two decimals, using the default locale's separators; for
	    // example 1234567.891 prints as 1,234,567.89 in an English locale, and a rate of 25 prints
	    // as 25.00.
	    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); // format
									    // iznosa

	    // ispis zaglavlja
	    PageHead(args);
	    // ispis zaglavlja 1
	    PageHead1();

	    // ispis vrijednosti
	    Cell cell = null;
	    Table datatable = null;
	    // Set but not read inside the loop.
	    boolean prvi_prolaz = true;
	    while (rs.next()) {

		// The five query columns are read through Fun helpers; w_rabat is not read from the result
		// and keeps its initial zero.
		w_vrijednost = Fun.myGetDouble(rs, "vrijednost");
		w_osnovica = Fun.myGetDouble(rs, "osnovica");
		w_porez = Fun.myGetDouble(rs, "porez");
		w_vpet = Fun.myGetDouble(rs, "vpet");
		w_stopapos = Fun.myGetInt(rs, "stopapos");

		// Running sums across all rate rows feed the UKUPNO row after the loop.
		s_vrijednost += w_vrijednost;
		s_rabat += w_rabat;
		s_osnovica += w_osnovica;
		s_porez += w_porez;
		s_vpet += w_vpet;

		// Each rate row is its own six-column table, so the page-fit check below can move a single
		// row to a new page.
		datatable = getTable();
		// Six points of space above each row table.
		datatable.setOffset(6);

		// ----- 1 ------
		cell = new Cell(new Phrase("", cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		datatable.addCell(cell);

		// - 2 -
		cell = new Cell(new Phrase(fiznos.format(w_stopapos), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorderWidth(0.1f);
		// A border value of 15 combines top, bottom, left and right in iText's Rectangle
		// constants, so each data cell is fully framed; the outer two spacer cells keep the
		// table's default of no border.
		cell.setBorder(15);
		cell.setBorderColor(border_color);
		datatable.addCell(cell);

		// - 3 -
		cell = new Cell(new Phrase(fiznos.format(w_osnovica), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setBorderColor(border_color);
		datatable.addCell(cell);

		// - 4 -
		cell = new Cell(new Phrase(fiznos.format(w_porez), cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setBorderColor(border_color);
		datatable.addCell(cell);

		// - 5 -
		cell = new Cell(new Phrase(fiznos.format(w_osnovica + w_porez),
			cour10));
		// Gross for the rate is base plus tax, for example 100.00 plus 25.00 giving 125.00.
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setBorderWidth(0.1f);
		cell.setBorder(15);
		cell.setBorderColor(border_color);
		datatable.addCell(cell);

		// - 6 -
		cell = new Cell(new Phrase("", cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		datatable.addCell(cell);

		// ----- uvjet za stampanje ------
		if (!writer.fitsPage(datatable, 4)) {
		    // When the row does not fit within a 4-point margin, a new page is started and both
		    // the title block and the column headers are repeated before the row is added.
		    document.newPage(); // sljedeća stranica
		    PageHead(args); // ispis zaglavlja
		    PageHead1();
		}
		// Also runs when the query returns no rows; the loop is skipped and only headers and a
		// zero totals row are printed.
		document.add(datatable);
	    }

	    // ------------------ ukupno -------------------------
	    datatable = getTable();
	    // Totals use the same six-column layout, so their amounts line up under the rate rows.
	    datatable.setOffset(6);

	    // ----- 1 ------
	    cell = new Cell(new Phrase("", cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    datatable.addCell(cell);

	    // - 2 -
	    cell = new Cell(new Phrase("UKUPNO", cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorderWidth(0.1f);
	    cell.setBorder(15);
	    cell.setBorderColor(border_color);
	    // The color_b1 background marks the totals row, matching the column-header shading.
	    cell.setBackgroundColor(color_b1);
	    datatable.addCell(cell);

	    // - 3 -
	    cell = new Cell(new Phrase(fiznos.format(s_osnovica), cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorderWidth(0.1f);
	    cell.setBorder(15);
	    cell.setBorderColor(border_color);
	    cell.setBackgroundColor(color_b1);
	    datatable.addCell(cell);

	    // - 4 -
	    cell = new Cell(new Phrase(fiznos.format(s_porez), cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorderWidth(0.1f);
	    cell.setBorder(15);
	    cell.setBorderColor(border_color);
	    cell.setBackgroundColor(color_b1);
	    datatable.addCell(cell);

	    // - 5 -
	    cell = new Cell(new Phrase(fiznos.format(s_osnovica + s_porez),
		    cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setBorderWidth(0.1f);
	    cell.setBorder(15);
	    cell.setBorderColor(border_color);
	    cell.setBackgroundColor(color_b1);
	    datatable.addCell(cell);

	    // - 6 -
	    cell = new Cell(new Phrase("", cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    datatable.addCell(cell);

	    // -----uvjet za stampanje ------
	    if (!writer.fitsPage(datatable, 4)) {
		// Applies the same fit check as each rate row, so the totals row is never split from a
		// repeated header.
		document.newPage(); // sljedeća stranica
		PageHead(args); // ispis zaglavlja
		PageHead1();
	    }
	    document.add(datatable);

	    // Result set and statement are closed only on success; the connection itself is closed
	    // later in main.
	    rs.close();
	    stmt.close();

	} catch (Exception e) {
	    e.printStackTrace();
	    // Rethrowing makes main skip closing the document and opening the file.
	    throw new RuntimeException(e);
	}
    }

    /**
     * 
     * @return Table
     * @throws BadElementException
     * @throws DocumentException
     */
    private Table getTable() throws BadElementException, DocumentException {
	// Six columns shared by the header, rate and total rows, so their widths must stay identical
	// across all three.
	Table datatable = new Table(6);
	datatable.setPadding(0);
	datatable.setSpacing(6); // razmak
	// The widths are relative: 20 plus four times 15 plus 20 equals 100. The two 20 percent outer
	// columns are left empty, which centres the four amount columns in the middle 60 percent of
	// the page.
	float[] headerwidths = { 20, 15, 15, 15, 15, 20 };
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	// Auto-fill completes a row that has fewer than six cells added, as happens in PageHead1,
	// which adds five.
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);

	return datatable;
    }

    /**
     * getTableNaslov
     * 
     * @return Table
     * @throws BadElementException
     * @throws DocumentException
     */
    private Table getTableNaslov() throws BadElementException,
	    DocumentException {
	// Single full-width column used for each centred title line in PageHead.
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0); // razmak
	float[] headerwidths = { 100 };
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);

	return datatable;
    }

    /**
     * Naslov i parametri ispisa
     */
    private void PageHead(String[] args) {
	// Errors are printed and swallowed, so a font or layout failure leaves the page without a
	// title block while the report continues.
	try {
	    // cour ++++++++++++++++++++++++++++
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	    // --- zaglavlje ---
	    Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
	    // The font is recreated from fontpath on every call, because this method runs again on
	    // each new page.
	    Table tablenaslov = getTableNaslov();
	    Cell cellnaslov = new Cell(new Phrase(
		    "Dnevnik faktura - rekapitulacija PDV-a", cour_naslov_b));
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    document.add(tablenaslov);

	    tablenaslov = getTableNaslov();
	    cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8],
		    cour10));
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    // Negative offsets pull each parameter line closer to the line above it.
	    tablenaslov.setOffset(-8);
	    document.add(tablenaslov);

	    tablenaslov = getTableNaslov();
	    cellnaslov = new Cell(new Phrase("Od skladišta " + args[9]
		    + " do skladišta " + args[10], cour10));
	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    tablenaslov.setOffset(-10);
	    document.add(tablenaslov);

	    // Prints args[11] and args[12] as the partner range, although the query filters only on
	    // args[12].
	    tablenaslov = getTableNaslov();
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
     * Zaglavlje stupaca
     */
    private void PageHead1() {
	try {
	    // cour ++++++++++++++++++++++++++++
	    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	    Font cour10b = new Font(wtimes, 10, Font.BOLD);

	    // ----- zaglavlje -----
	    Table zagtable1 = getTable();
	    // Fifteen points of space above the column headers; the empty first cell keeps the labels
	    // over the four middle amount columns.
	    zagtable1.setOffset(15); // razmak iznad tablice
	    Cell cellz = null;

	    // - 1.zag.polje
	    cellz = new Cell(new Phrase("", cour10b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    zagtable1.addCell(cellz);

	    // - 2.zag.polje
	    cellz = new Cell(new Phrase("% PDV-a", cour10b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorderWidth(0.1f);
	    cellz.setBorder(15);
	    cellz.setBorderColor(border_color);
	    cellz.setBackgroundColor(color_b1);
	    zagtable1.addCell(cellz);

	    // - 3.zag.polje
	    cellz = new Cell(new Phrase("Osnovica", cour10b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorderWidth(0.1f);
	    cellz.setBorder(15);
	    cellz.setBorderColor(border_color);
	    cellz.setBackgroundColor(color_b1);
	    zagtable1.addCell(cellz);

	    // - 4.zag.polje
	    cellz = new Cell(new Phrase("Iznos PDVa", cour10b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorderWidth(0.1f);
	    cellz.setBorder(15);
	    cellz.setBorderColor(border_color);
	    cellz.setBackgroundColor(color_b1);
	    zagtable1.addCell(cellz);

	    // - 5.zag.polje
	    cellz = new Cell(new Phrase("UKUPNO", cour10b));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setBorderWidth(0.1f);
	    cellz.setBorder(15);
	    cellz.setBorderColor(border_color);
	    cellz.setBackgroundColor(color_b1);
	    zagtable1.addCell(cellz);

	    // Errors are printed and swallowed, like in PageHead, so a failure here drops only the
	    // header row.
	    document.add(zagtable1);

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    // ----- potpis i broj stranice -----
    /**
     * 1*Class MyPageEvents
     */
    private class MyPageEvents extends PdfPageEventHelper {
	/**
	 * Set in onOpenDocument and used by the later callbacks, which rely on onOpenDocument having
	 * run first.
	 */
	PdfContentByte cb;

	PdfTemplate template;

	BaseFont bf = null;

	/**
	 * Exceptions are ignored here; the fields then stay null and the later callbacks would throw
	 * when they use them.
	 */
	public void onOpenDocument(PdfWriter writer, Document document) {
	    try {
		bf = BaseFont.createFont("Helvetica", "Cp1252", false);
		cb = writer.getDirectContent();
		// A 50 by 50 point placeholder is drawn on every page and filled with the total page count
		// only once the document closes.
		template = cb.createTemplate(50, 50);
	    } catch (DocumentException de) {
	    } catch (java.io.IOException ioe) {
	    }
	}

	/** podnozje stranice - potpis i broj stranice
	 */
	public void onEndPage(PdfWriter writer, Document document) {
	    // Text is written straight to the page content at absolute coordinates, outside the
	    // document margins.
	    cb.beginText();
	    String potpis = "Northwind Soft";
	    cb.setFontAndSize(bf, 4);
	    // A 4-point line centred at x 24, y 14, near the bottom-left corner of the landscape page.
	    cb.showTextAligned(Element.ALIGN_CENTER, potpis, 809.0F - 785, 31.0F - 17, 0);

	    int pageN = writer.getPageNumber();
	    // The total is not known yet, so the text ends at the slash and the template supplies the
	    // number.
	    String text = "Strana   " +pageN+ "  /  ";

	    cb.setFontAndSize(bf, 8);
	    cb.showTextAligned(Element.ALIGN_RIGHT, text, 809.0F - 15, 31.0F - 13, 0);
	    cb.endText();
	    // The template is placed at the same point where the right-aligned text ends (x 794, y
	    // 18), so the filled-in total appears directly after the slash.
	    cb.addTemplate(template, 809.0F - 15, 31.0F - 13);
	}

	// ukupan broj stranica upisuje se u predlozak na kraju dokumenta
	public void onCloseDocument(PdfWriter writer, Document document) {
	    template.beginText();
	    template.setFontAndSize(bf, 8);
	    // Writes the page counter minus one into the template, which assumes the counter has
	    // already moved one past the last page when the document closes; every page's footer then
	    // shows this value.
	    template.showText(String.valueOf(writer.getPageNumber() - 1));
	    template.endText();
	}
    } // 1*Class MyPageEvents

}
