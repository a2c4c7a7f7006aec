/*
 * Builds a PDF report from tprista_mp rows joined with tprigla_mp, printing one section per
 * sifprom code read from tvrprom and a final section of grand totals. Filters come from a
 * positional argument array, and connection, path and font settings come from IniXml. main
 * prepares the output file and the iText document, then Report0 opens the JDBC connection, loads
 * the tax table twice and calls stampaj_vp once per code before stampaj_ukupno prints the grand
 * totals. Amounts move through shared fields in three tiers: k_ per bropri group, k2_ per sifprom
 * and k3_ for the whole report, plus two tax arrays. PageHead redraws the title block and column
 * labels whenever a page is started, and MyPageEvents stamps the footer and total page count.
 */
package hr.obradex.mpvp.mp27p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

public class Mp27p01_1 {

	// CLASS global to all methods
	static Document document = null;

	/**
	 * The writer and the document on the line above are static, so every instance shares them.
	 * Every method that adds content assumes main has already created both and opened the
	 * document; fitsPage checks in the print methods go through this writer.
	 */
	static PdfWriter writer;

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

	public String logoOfset = "";

	public String fontpath = "";

	public String potpisfontpath = "";

	/**
	 * Parsed from the logoOfset setting in main. getTableNaslov uses it as the default offset, but
	 * PageHead overrides that offset on every title table before adding it.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0 and closed in main after the document is closed. Every query method
	 * creates its statements on it, so none of them can run before Report0 has connected.
	 */
	public Connection con;

	/**
	 * Set from Fun.GetChk in Report0; the value 1 switches the s_marza SQL in stampaj_vp to add
	 * jrabat*kolicina for formula 1 rows, and adds a line to the PageHead subtitle.
	 */
	public int w_rabat1_u_marzu = 0;

	/**
	 * The value 1 switches stampaj_vp to the s_marza variant that also treats formula 8 rows as
	 * jmpvrije minus vporez. That variant always includes the formula 1 rabat addition, whatever
	 * w_rabat1_u_marzu holds.
	 */
	public int w_zapisnik_u_marzu = 0;

	/**
	 * Used as the temp-file prefix for the PDF in main, and as part of the fallback file name if
	 * creating the temp file fails.
	 */
	public String naziv_cjenika = "Rek_Primki_";

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "";

	public String w_bropri_param = "";

	public String w_nazpart1 = "";

	public String w_nazpart2 = "";

	public String w_ulpart = "";

	public String w_opcina = "";

	public String w_nazmje = "";

	public String w_naztrg = "";

	public String w_nazprom = "";

	/**
	 * Boxed copies of the current group's amounts, passed straight to DecimalFormat.format when
	 * the detail rows are printed; they are refreshed for each row of the main query in
	 * stampaj_vp.
	 */
	public Double w_kolicina = new Double(0.0);

	public Double w_fakcije = new Double(0.0);

	public Double w_rabat = new Double(0.0);

	public Double w_jrabat = new Double(0.0);

	public Double w_zav_tro = new Double(0.0);

	public Double w_marza = new Double(0.0);

	public Double w_mpcijebez = new Double(0.0);

	public Double w_porez = new Double(0.0);

	public Double w_mpcije = new Double(0.0);

	public Double w_rabvrije = new Double(0.0);

	public Double w_fakvrije = new Double(0.0);

	public Double w_marvrije = new Double(0.0);

	public Double w_mpvrijebez = new Double(0.0);

	public Double w_porvrije = new Double(0.0);

	public Double w_porstop = new Double(0.0);

	public Double w_mpvrije = new Double(0.0);

	public Double w_vpet = new Double(0.0);

	public Double w_vpetkol = new Double(0.0);

	public Double w_zavtro = new Double(0.0);

	public Double w_zavtro1 = new Double(0.0);

	public Double w_zavtro2 = new Double(0.0);

	public Double w_zavtro3 = new Double(0.0);

	/**
	 * Per-group amounts for the current row of the stampaj_vp query. They are overwritten for
	 * every row, summed into the k2_ fields, and zeroed again by Report0 after each sifprom
	 * section.
	 */
	public double k_kolicina = 0;

	public double k_fakcije = 0;

	public double k_rabat = 0;

	public double k_jrabat = 0;

	public double k_zav_tro = 0;

	public double k_marza = 0;

	public double k_mpcijebez = 0;

	public double k_porez = 0;

	public double k_mpcije = 0;

	public double k_rabvrije = 0;

	public double k_fakvrije = 0;

	public double k_marvrije = 0;

	public double k_mpvrijebez = 0;

	public double k_porvrije = 0;

	public double k_porstop = 0;

	public double k_mpvrije = 0;

	public double k_vpet = 0;

	public double k_vpetkol = 0;

	public double k_zavtro = 0;

	public double k_zavtro1 = 0;

	public double k_zavtro2 = 0;

	public double k_zavtro3 = 0;

	/**
	 * Running totals for one sifprom section. stampaj_vp adds to them but never clears them;
	 * Report0 adds them into the k3_ fields and then zeroes them, so that order must be kept or
	 * sections would bleed into each other.
	 */
	public double k2_rabvrije = 0;

	public double k2_fakvrije = 0;

	public double k2_marvrije = 0;

	public double k2_mpvrijebez = 0;

	public double k2_porvrije = 0;

	public double k2_mpvrije = 0;

	public double k2_zavtro = 0;

	public double k2_vpet = 0;

	public double k2_vpetkol = 0;

	/**
	 * Grand totals across all sifprom sections, only ever added to in Report0 and printed by
	 * stampaj_ukupno.
	 */
	public double k3_rabvrije = 0;

	public double k3_fakvrije = 0;

	public double k3_marvrije = 0;

	public double k3_mpvrijebez = 0;

	public double k3_porvrije = 0;

	public double k3_mpvrije = 0;

	public double k3_zavtro = 0;

	public double k3_vpet = 0;

	public double k3_vpetkol = 0;

	public String k_ozrab = "";

	public String k_oztros1 = "";

	public String k_oztros2 = "";

	public String k_oztros3 = "";

	/**
	 * Row count of the tax array, set by getPorezi. Every loop over porezi or porezi1 uses it as
	 * its bound, so it must match the array length; both arrays come from getPorezi calls on the
	 * same company, so they share it.
	 */
	public int wbrojac = 0;

	/**
	 * Holds the sifpor code of the current citaj_poreze result row while it is matched against
	 * column 0 of the tax arrays.
	 */
	public int ppppp = 0;

	/**
	 * Shared loop counter used by Report0, citaj_poreze, stampaj_vp and stampaj_ukupno. Each loop
	 * resets it to 0 first; a method that uses it must not call another that also uses it while
	 * its own loop is still running.
	 */
	public int i = 0;

	/**
	 * Scratch value for the tax-array additions in citaj_poreze and the amount cells in the tax
	 * tables.
	 */
	public double pom_calc = 0;

	public Object[][] porezi = new Object[1][5];

	public Object[][] porezi1 = new Object[1][5];

	/**
	 * Accumulates one text line per group whose control check in stampaj_vp differs by more than
	 * 1. If it is non-empty when the report ends, main hands it to FunPDF.string_to_pdf.
	 */
	public String w_greska = "";

	/**
	 * Running sum of the control differences that were logged, so each line appended to w_greska
	 * also carries the total so far.
	 */
	public double w_greska_t = 0;

	// MAIN START
	public void main(String[] args) {
		// This is an instance method, so the caller creates an object first. args must have at
		// least 18 entries: indices 0 to 7 are copied here, and Report0, PageHead and stampaj_vp
		// read up to index 17.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_bropri_param = args[7];

		try {
			// Loads the settings that the opcije lookups below read. A failure is only printed, so
			// every lookup then falls back to its "N/A" default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each key falls back to "N/A" when it is absent. For the driver, URL and paths, that
		// value surfaces later as a connection or file error that is caught and printed.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback name built from pdfDirectory, the prefix and args[7]. pdfDirectory is
		// concatenated directly, so it must end with a separator. This name is used only if
		// createTempFile below throws.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		File pdffile3;
		File pdffile1;

		pdffile3 = new File(pdfDirectory);
		pdffile1 = new File(naziv_cjenika);
		try {
			// Creates a file in pdfDirectory whose name starts with the prefix and ends in .pdf,
			// so earlier reports are never overwritten. Its canonical path replaces the fallback
			// name.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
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
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// Not inside a try block, so a logoOfset value that Float.parseFloat rejects (including
		// the "N/A" default) throws out of main before any document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins;
			// every table added later is laid out inside these margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = (PdfWriter) PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
			// dodajem potpis
			MyPageEvents events = new MyPageEvents();
			// The page-event handler must be registered before document.open so its onOpenDocument
			// runs and sets up the footer font and page-count template.
			writer.setPageEvent(events);

			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija primki"));

			document.open();
			// Report0 writes the whole body. Because it catches its own exceptions, close and the
			// steps after it still run even if a query fails part-way.
			Report0(args);
			// Closing the document fires onCloseDocument, which writes the final page count into
			// the footer template; the file is complete only after this call.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String		ppp[]		= new String[1];
			ppp[0] = sNameOfPdf;
			// Passes the finished PDF path to Fun.run as a one-element array, after the document
			// and connection are closed.
			Fun.run(ppp); 
			// Only when at least one control difference was logged does the accumulated text go to
			// FunPDF.string_to_pdf.
			if ((w_greska.trim()).compareTo("") != 0)
				FunPDF.string_to_pdf(w_greska);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the report body: connects, loads settings flags and tax tables, prints one section per
	 * sifprom in the args[9]..args[10] range, then the grand total. Exceptions end the loop early
	 * and are printed, never rethrown.
	 */
	private void Report0(String[] args) {
		try {
			// Copies the same eight arguments main already stored, so the shared fields are set
			// even if Report0 is reached by another path.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_bropri_param = args[7];

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class by name before asking DriverManager for a
				// connection. On failure con stays null and the next use of con throws into the
				// outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			/**
			 * poziv potprograma za default parametre
			 */
			w_rabat1_u_marzu = Fun.GetChk(con, w_poduzece, "Mp25p01", 20);
			// Both flags come from Fun.GetChk for the same program code, with indexes 20 and 21.
			// Only the value 1 is tested later, in PageHead and stampaj_vp.
			w_zapisnik_u_marzu = Fun.GetChk(con, w_poduzece, "Mp25p01", 21);

			// Two independent arrays with the same tax codes and zeroed amounts. The first holds
			// one section's sums and is reset after each sifprom; the second keeps summing across
			// all sections for stampaj_ukupno. Both are local and shadow the fields of the same
			// names.
			Object[][] porezi = getPorezi();
			Object[][] porezi1 = getPorezi();

			// Company and the sifprom range from args[9] and args[10] are inserted into the SQL
			// text as they are, so they must be valid numeric literals. The order clause makes
			// sections print in ascending sifprom order.
			String sql_vrprom = "Select * from tvrprom "
					+ "      where  poduzece = "
					+ args[0]
					+ " and sifprom between "
					+ args[9]
					+ " and "
					+ args[10]
					+ " order by poduzece,sifprom";

			Statement stmt_vrprom = con.createStatement();
			ResultSet rs2 = stmt_vrprom.executeQuery(sql_vrprom);

			// Column 2 of each tvrprom row is the code passed to stampaj_vp, and column 3 is its
			// name shown in the section header.
			while (rs2.next()) {
				try
				{
				// Keeps the first 35 characters. A shorter name makes substring throw, and the
				// catch then keeps the whole value, so a 20-character name prints in full.
				w_nazprom = rs2.getString(3).substring(0, 35);
				}
				catch(Exception sqle)
				{w_nazprom = rs2.getString(3);
				
				}
				// Prints one section and leaves its sums in the k2_ fields, and its tax sums in
				// both arrays, for the roll-up below.
				stampaj_vp(args, rs2.getString(2).trim(), porezi, porezi1);

				// Adds the section totals into the grand totals before they are cleared; swapping
				// this with the reset below would lose the section.
				k3_rabvrije = k3_rabvrije + k2_rabvrije;
				k3_fakvrije = k3_fakvrije + k2_fakvrije;
				k3_marvrije = k3_marvrije + k2_marvrije;
				k3_mpvrijebez = k3_mpvrijebez + k2_mpvrijebez;
				k3_porvrije = k3_porvrije + k2_porvrije;
				k3_mpvrije = k3_mpvrije + k2_mpvrije;
				k3_zavtro = k3_zavtro + k2_zavtro;
				k3_vpet = k3_vpet + k2_vpet;
				k3_vpetkol = k3_vpetkol + k2_vpetkol;

				// Zeroes the section and group fields so the next sifprom starts from nothing.
				// stampaj_vp relies on this because it only ever adds to the k2_ fields.
				k2_rabvrije = 0;
				k2_fakvrije = 0;
				k2_marvrije = 0;
				k2_mpvrijebez = 0;
				k2_porvrije = 0;
				k2_mpvrije = 0;
				k2_zavtro = 0;
				k2_vpet = 0;
				k2_vpetkol = 0;
				k_rabat = 0;
				k_fakcije = 0;
				k_marvrije = 0;
				k_mpvrijebez = 0;
				k_porvrije = 0;
				k_mpvrije = 0;
				k_zavtro = 0;
				k_vpet = 0;
				k_vpetkol = 0;
	             
				// Clears the amount columns 2 to 4 of the section tax array but keeps codes and
				// names. porezi1 is left untouched, which is how it sums across sections.
				for (i = 0; i < wbrojac; i++) {
					porezi[i][2] = new Double(0.0);
					porezi[i][3] = new Double(0.0);
					porezi[i][4] = new Double(0.0);
				}

			}
			rs2.close();
			stmt_vrprom.close();

			// Section name shown by PageHead on the grand-total page, where the sifprom argument
			// is empty.
			w_nazprom = "UKUPNO ZA SVE VRSTE PROMETA";
			stampaj_ukupno(args, porezi1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * **************************************************************************
	 * ______ NEW TABLE DEFINITION
	 * ______________________________________________________
	 * ***********************************************************************
	 */
	private Table getTable() throws BadElementException, DocumentException {

		// Six-column layout for the first line of each group and the first header row: five narrow
		// columns and a wide one for the partner name (relative widths 12,12,12,12,12,36). It is
		// borderless, and empty trailing cells are filled automatically.
		Table datatable = new Table(6);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 12, 12, 12, 12, 12, 36 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Eight equal columns, used for the amount lines and total lines; rows with fewer cells (two
	 * plus a colspan of 5, i.e. seven) get their last cell auto-filled.
	 */
	private Table getTable1() throws BadElementException, DocumentException {

		Table datatable = new Table(8);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 12, 12, 12, 12, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single full-width column for the title lines. The offset taken from F_logoOfset is a default
	 * only; PageHead sets its own offset on each of these tables before adding it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column table with a bottom border on the table and its cell. Adding a single empty cell
	 * draws a full-width horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same rule as getTableCrta but 80% wide, so it can be right-aligned under the 80%-wide tax
	 * tables.
	 */
	private Table getTableCrta1() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 80 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same geometry as getTable, so the header labels sit above the matching detail columns; a
	 * change to one layout must be repeated in the other.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {

		 Table datatable = new Table(6);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 12, 12, 12, 12, 12, 36 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		 
		 datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same geometry as getTable1, so the eight amount labels line up with the amount lines below.
	 * The first setBorderWidth value is replaced at once by the second, so the table prints
	 * borderless.
	 */
	private Table getTableZaglavlje2() throws BadElementException,
			DocumentException {

		Table datatable = new Table(8);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 12, 12, 12, 12, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Five columns (relative widths 10,31,13,13,13) at 80% page width, shared by the tax header
	 * and the tax rows built by getTablePorRed so their columns align.
	 */
	private Table getTablePorZag() throws BadElementException,
			DocumentException {

		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 31, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTablePorRed() throws BadElementException,
			DocumentException {

		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 31, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * **************************************************************************
	 * ________newPage Write the page header
	 * _____________________________________________________________
	 * ***********************************************************************
	 */
	private void PageHead(String[] args, String sifprom) {
		// Writes the title block and column headers. It is called on the first group of a section
		// and again whenever a table would not fit on the current page, so each page starts with
		// the full header. It does not start the page itself; callers call document.newPage first.
		try {

			// Font file path comes from the fontpath setting; Cp1250 is the encoding, and the
			// third argument embeds the font in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u); // extra space
			Table tablenaslov;
			Cell cellnaslov;
			// D a t e _ u _ n a s l o v

			JFormattedTextField w_datum = new JFormattedTextField(
					new SimpleDateFormat("dd.MM.yyyy"));
			// The field formats the current time with the dd.MM.yyyy pattern, and getText returns
			// that string for the date line.
			w_datum.setValue(new Date());
			// NASLOV
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("Datum " + w_datum.getText().trim()),
							cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);
			// Zero offset for the first title line, then negative offsets on the following ones
			// pull each table closer to the one before it.
			tablenaslov.setOffset(0f);
			document.add(tablenaslov);

			// NASLOV
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun
					.Convert("REKAPITULACIJA PRIMKI PO VRSTAMA PROMETA "),
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-15f);
			document.add(tablenaslov);

			// Built from the two settings flags and then the formula range args[16] to args[17];
			// the formula range is always appended, so this subtitle line always prints.
			String dodatak_naslovu = "";
			if (w_rabat1_u_marzu == 1)
				dodatak_naslovu = "- Rabat kod tipa kalkulacije 1 prikazan u mar\u017ei  ";
			if (w_zapisnik_u_marzu == 1)
				dodatak_naslovu = dodatak_naslovu
						+ "- Zapisnik (tipa kalkulacije 8) prikazan u mar\u017ei  ";

			dodatak_naslovu = dodatak_naslovu + " Od formule "
					+ args[16].trim() + " do " + args[17].trim();

			if (dodatak_naslovu.trim().compareTo("") != 0) {
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(dodatak_naslovu, cour8));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10f);
				document.add(tablenaslov);
			}
			//
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od primke "
					+ args[13].trim() + " do  " + args[14].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			//
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od partnera "
					+ args[7].trim() + " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			//
			String ddd = args[11].trim();
			// args[11] and args[12] are read positionally: characters 0-1 as day, 3-4 as month, 6
			// onward as year, so any separator works at positions 2 and 5. A shorter string throws
			// and ends the header early.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[12].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday
					+ "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "."
					+ dmonth_1 + "." + dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			//
			citaj_trgovinu();
			// citaj_trgovinu runs just before this line and fills w_naztrg for the store code
			// args[3]; it runs on every call, so the store is queried again on each new page.
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "
					+ args[3].trim() + "  " + w_naztrg), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			//
			//
			// NASLOV
			tablenaslov = getTableNaslov();
			// sifprom is empty on the grand-total page, so that header shows only the w_nazprom
			// text set by Report0.
			cellnaslov = new Cell(new Phrase(Fun
					.Convert("VRSTA PROMETA: " + sifprom.trim() + "  "
							+ w_nazprom.trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			// Two small 4-point newlines add space before the column headers.
			document.add(newLine);
			document.add(newLine);

			Cell cellz;
			// ZAGLAVLJE
			Table crta = getTableCrta();
			// An empty cell inside the bottom-bordered table draws the rule above the column
			// labels.
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20f);
			document.add(crta);
			 
			// The first row holds six labels, one per column of the first detail line; the Cell
			// created just before it is replaced at once and never added.
			Table zagtable1 = getTableZaglavlje1();
			cellz = new Cell(new Phrase(" ", cour8));
			cellz = new Cell(new Phrase(Fun.Convert("Broj Dost."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum dost"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Broj pr."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Datum pr."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Dobavlja~"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv dobavlja~a"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			 zagtable1.addCell(cellz);
			zagtable1.setOffset(-15f);
			document.add(zagtable1);

			// Eight labels, one per column of the amount line that stampaj_vp prints from
			// getTable1.
			Table zagtable2 = getTableZaglavlje2();
			cellz = new Cell(new Phrase(Fun.Convert("FAK.VRIJE."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("RABAT"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO["), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("MAR@A"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("POR.OSN."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("MP.VRIJE"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("P E T"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			zagtable2.setOffset(-15f);
			document.add(zagtable2);
			 
			
			// The third header row has two labels and a cell spanning five columns; autofill adds
			// the eighth cell. It matches the brrac and fakvrije-minus-rabat line of each group.
			zagtable2 = getTableZaglavlje2();
			cellz = new Cell(new Phrase("Broj Rac.", cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("FAK-RABAT"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase("", cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(5);
			zagtable2.addCell(cellz);
			zagtable2.setOffset(-15f);
			document.add(zagtable2);
			
			
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20f);
			document.add(crta);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * iText page-event handler that stamps a footer on every page and fills in the total page
	 * count when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		/**
		 * Direct content of the writer, set once in onOpenDocument and drawn on in onEndPage.
		 */
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont we are going to use for the header / footer
		BaseFont bf = null;

		// we override the onOpenDocument method
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica with Cp1252 encoding, not embedded. Any exception is
				// swallowed, which leaves the font, content and template null.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// A 50 by 50 point template that is placed on every page now and filled with the
				// page total only in onCloseDocument, because that number is unknown until then.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Runs after each page is laid out; the footer is drawn on the direct content, outside the
		 * margins.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Acme Soft Information Systems";
			cb.setFontAndSize(bf, 4);
			// 4-point line centred at x 24, y 14 from the bottom-left corner of the page.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			// Right-aligned at x 534 so the text ends exactly where the template is placed, making
			// the total appear right after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();
			// Every page references the same template, so the single value written at close shows
			// on all of them.
			cb.addTemplate(template, 534, 18);
		}

		/**
		 * Called when the document is closed, after the last page has been finished.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page counter is one past the last page, so subtracting 1 gives
			// the total; e.g. after three pages the counter reads 4 and the template shows 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));

			template.endText();
		}
	}

	/**
	 * Looks up a partner by sifpart for the current company and fills the w_nazpart1, w_nazpart2,
	 * w_ulpart, w_opcina and w_nazmje fields. It always returns true and only prints errors;
	 * stampaj_vp uses only w_nazpart1.
	 */
	private boolean citaj_partnera(String sifpart) {
		try {
			// sifpart and w_poduzece are concatenated into the SQL, so they must be numeric text;
			// only the first matching row is read.
			String sql = "select * from tpartner "
					+ " where sifpart = "
					+ sifpart
					+ "   and poduzece= "
					+ w_poduzece;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				try
				{
				// Each text column is cut to 35 characters. A shorter value makes substring throw,
				// and the catch then keeps it whole; a null value also lands in the catch and
				// stays null.
				w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
				}
				catch(Exception ccc)
				{
					w_nazpart1 = rs.getString("nazpart1");
				}
				try
				{
				w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
				}
				catch(Exception ccc)
				{
					w_nazpart2 = rs.getString("nazpart2");
				}
				try
				{
				w_ulpart = rs.getString("ulpart").substring(0, 35);
				}
				catch(Exception ccc)
				{
					w_ulpart = rs.getString("ulpart");
				}
				w_opcina = rs.getString("sifmje");
			} else {
				// If no partner matches, placeholder texts are shown, and w_opcina becomes "0" so
				// the place lookup below still builds a valid query.
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
			}
			;
			rs.close();
			stmt_read.close();
			//
			sql = "select *          from tmjesto     where sifmje  = "
					+ w_opcina + " order by 1";

			//
			stmt_read = con.createStatement();
			// Looks up sifmje in tmjesto using the value just read; column 2 is cut to 35
			// characters the same way as the partner names.
			rs = stmt_read.executeQuery(sql);
			if (rs.next())
			 {
				try
				{
				w_nazmje = rs.getString(2).substring(0, 35);
				}
				catch(Exception sqle)
				{
					w_nazmje = rs.getString(2);
				}
			} else {
				w_nazmje = "Mjesto ne postoji !";
			}
			;
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Fields keep their previous values if a query throws, because the catch only prints.
		return true;
	}

	/**
	 * Reads the name of the store w_trgovina for the current company by joining ttrgovin to
	 * tpartner through sifpart, and stores it in w_naztrg for the PageHead store line.
	 */
	private boolean citaj_trgovinu() {
		try {

			// *-------------------------------------------------
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 where t1.poduzece = "
					+ w_poduzece.trim()
					+ " and   t2.poduzece = "
					+ w_poduzece.trim()
					+ " and   t1.siftrg   = "
					+ w_trgovina.trim()
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first row is used; column 4 is t2.nazpart1, cut to 35 characters or kept
			// whole if shorter.
			if (rs.next()) {
				try
				{
				w_naztrg = rs.getString(4).substring(0, 35);
				}
				catch(Exception sqle)
				{
					w_naztrg = rs.getString(4);
				}
			} else {
				// Placeholder text printed in the header when the store is missing.
				w_naztrg = "Trgovina misteriozno nestala!";

			}
			;
			rs.close();
			stmt_read.close();
			// *--------------------------------------------------

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns an array with one row per tporez code of the company: [0] the code as Integer, [1]
	 * the name, [2..4] zero Double sums for base, tax and total. It also sets wbrojac to the row
	 * count.
	 */
	private Object[][] getPorezi() {
		// Fallback returned if a query throws: a single row whose cells are all null.
		Object[][] results = new Object[1][5];
		try {
			String sql = "select sifpor,       nazpor   from tporez "
					+ "            where poduzece = " + w_poduzece.trim() + " "
					+ "order by sifpor  ";

			String sql_count = "select count(*) from tporez "
					+ "where poduzece = " + w_poduzece.trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// brojac
			Statement stmt_count = con.createStatement();
			// Counts the rows first to size the array, because the JDBC result set gives no length
			// up front; with 3 tax codes the array becomes 3 by 5.
			ResultSet rs1 = stmt_count.executeQuery(sql_count);

			rs1.next();
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();

			// wbrojac is a field, so calling this twice in Report0 sets it twice to the same count
			// for the same company.
			results = new Object[wbrojac][5];
			int i = 0;
			double a = 0;
			for (i = 0; i < wbrojac; i++) {
				// Stops early if the second query returns fewer rows than counted; later rows of
				// the array then stay null.
				if (!rs.next())
					break;
				// The code is parsed from text into an Integer so citaj_poreze can compare it with
				// the code read from its own query.
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					// Tax names are cut to 30 characters, or kept whole if shorter.
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);

				}
				// All three sums start at 0.0; the tax tables print a row only when one of them is
				// non-zero.
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
			}

			rs.close();
			stmt_read.close();

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/**
	 * Sums the tax base, tax and total per sifpor for one sifprom with the same filters as the
	 * stampaj_vp query, and adds them to the matching rows of both arrays. porezi1 is never reset
	 * here, so it keeps the running sum across sections.
	 */
	public void citaj_poreze(Object[][] porezi, Object[][] porezi1,
			String[] args, String sifprom) {
		String ddd, dday, dmonth, dyear;
		String ddd_1, dday_1, dmonth_1, dyear_1;

		try {

			// Same positional date slicing as PageHead; java.sql.Date.valueOf below needs
			// year-month-day order, so the parts are reassembled as YYYY-MM-DD.
			ddd = args[11].trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			ddd_1 = args[12].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			// ----------------------------------------------
			// select porez , osnovica za porez i porez
			// ----------------------------------------------
			String sql = "select t1.sifpor            ,  "
					+ "       sum(case when (t1.formula=8) then t1.jmpvrije       "
					+ " else ((t1.jmpvrije * t1.kolicina) "
					+ "- t1.vpet)  end) "
					+ "  ," + "    sum(case when (t1.formula=8) then t1.vporez "
					+ "       else (t1.vporez * t1.kolicina)  end)  "
					+ "   from tprista_mp t1 , tprigla_mp t2 "
					+ " where t1.poduzece    = " + w_poduzece.trim()
					+ " and   t1.siftrg      = " + w_trgovina.trim()
					+ " and   t1.godpri      = " + w_godina
					+ " and   t1.poduzece    = t2.poduzece "
					+ " and   t1.siftrg      = t2.siftrg "
					+ " and   t1.godpri      = t2.godpri "
					+ " and   t1.bropri      = t2.bropri "
					+ " and   t1.formula     < 9 "
					+

					" and   t2.sifpart between " + args[7].trim() + " and "
					+ args[8].trim() + " and   t2.sifprom = " + sifprom.trim()
					+ " and   t1.bropri  between " + args[13].trim() + " and "
					+ args[14].trim()
					+ " and   t1.formula  between ? and ?"
					+ " and   t1.datpri  between '"
					+ java.sql
							.Date
							.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'"
					+ " and '"
					+ java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
							+ dday_1) + "'"
					+ " group by  t1.sifpor";

			// Only the formula bounds args[16] and args[17] are bound as parameters; every other
			// filter is inserted into the SQL text directly.
			PreparedStatement stmt_porezi = con.prepareStatement(sql);
			stmt_porezi.setString(1, args[16].trim());
			stmt_porezi.setString(2, args[17].trim());
			ResultSet rs1 = stmt_porezi.executeQuery();

			while (rs1.next()) {
				// Column 1 is the sifpor code, parsed so it can be compared with the Integer codes
				// in column 0 of the arrays.
				ppppp = Integer.parseInt(rs1.getString(1));
				i = 0;
				while (i < wbrojac) {
					// Linear scan over all wbrojac rows without a break; a code found in the query
					// but absent from the array adds nothing.
					if (((Integer) porezi[i][0]).intValue() == ppppp) {
						// Column 2 is the gross sum (jmpvrije, per unit times kolicina minus vpet
						// except for formula 8, where the stored value is taken as is), and column
						// 3 is the tax. The base is their difference: gross 125 and tax 25 give
						// base 100, tax 25, total 125.
						pom_calc = ((Double) porezi[i][2]).doubleValue()
								+ (rs1.getDouble(2) - rs1.getDouble(3));
						porezi[i][2] = new Double(pom_calc);
						pom_calc = ((Double) porezi[i][3]).doubleValue()
								+ rs1.getDouble(3);
						porezi[i][3] = new Double(pom_calc);
						pom_calc = ((Double) porezi[i][4]).doubleValue()
								+ rs1.getDouble(2);
						porezi[i][4] = new Double(pom_calc);

						// ukupni iznosi
						pom_calc = ((Double) porezi1[i][2]).doubleValue()
								+ (rs1.getDouble(2) - rs1.getDouble(3));
						// The same three additions go into porezi1, so the grand-total table gets
						// every section's amounts without a second query.
						porezi1[i][2] = new Double(pom_calc);
						pom_calc = ((Double) porezi1[i][3]).doubleValue()
								+ rs1.getDouble(3);
						porezi1[i][3] = new Double(pom_calc);
						pom_calc = ((Double) porezi1[i][4]).doubleValue()
								+ rs1.getDouble(2);
						porezi1[i][4] = new Double(pom_calc);

					}
					i++;
				}
			}

			rs1.close();
			stmt_porezi.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * **************************************************************************
	 * ______ Ispis primki jedne vrste prometa s rekapitulacijom poreza
	 * _____________________________________
	 * ***********************************************************************
	 */

	private void stampaj_vp(String[] args, String sifprom,
			Object[][] porezi, Object[][] porezi1) {
		// Prints one sifprom section: a three-line block per bropri group, the section totals,
		// then the tax summary built by citaj_poreze. If no group matches it prints nothing at
		// all, not even the header.
		String ddd, dday, dmonth, dyear;
		String ddd_1, dday_1, dmonth_1, dyear_1;

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			Table datatable;

			Cell cell;
			Cell cellz;
			Table crta;

			// Date range arguments sliced exactly as in PageHead and citaj_poreze; all three must
			// agree for the printed totals to match the tax table.
			ddd = args[11].trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			ddd_1 = args[12].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			// ----------------------------------------------
			// select glava izlaza
			// ----------------------------------------------

			String s_formula = " and   t1.formula  between " + args[16].trim()
					+ " and " + args[17].trim();

			// Default margin: sum of jmpmarza times kolicina. The two flags below replace this
			// fragment before it is spliced into the main query.
			String s_marza = "       sum(t1.jmpmarza  * t1.kolicina)  as s_marza , ";
			// With the rabat flag, formula 1 rows add jrabat*kolicina to their margin; other
			// formulas keep the default.
			if (w_rabat1_u_marzu == 1) {
				s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina)  "
						+ "                             else (t1.jmpmarza  * t1.kolicina) end) as s_marza ,  ";
			}

			// This replaces any choice made just above: formula 1 adds the rabat, formula 8 uses
			// jmpvrije minus vporez, and every other formula keeps jmpmarza*kolicina.
			if (w_zapisnik_u_marzu == 1) {
				s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina)  "
						+
						//       - - - - zap u marzu                  
						"                   else (case when (t1.formula=8) then "
						+ "        ( t1.jmpvrije-t1.vporez ) "
						+ "                                 else (t1.jmpmarza  * t1.kolicina) end)  "
						+ "                                end ) as s_marza ,  ";
			}

			// One row per bropri group, with the tprigla_mp header fields in the group-by. For
			// formula 8, jmpvrije and vporez are summed as they are rather than multiplied by
			// kolicina; all other amounts are per unit times kolicina.
			String sql = "select t1.poduzece                ,"
					+ "      t1.siftrg                  ,"
					+ "      t1.godpri                  ,"
					+ "      t1.datpri                  ,"
					+ "      t1.bropri                  ,"
					+ "      t2.brdost                       ,"
					+ "      t2.datdost                      ,"
					+ "      t2.sifpart                      ,"
					+ "      t2.sifprom                      ,"
					+ "      sum(t1.jfakvrije * t1.kolicina)  as s_fakvrije ,"
					+ "      sum( (t1.jfakvrije * t1.kolicina)-(t1.jrabat * t1.kolicina) )  as s_nabvrije ,"
					+ "      sum(t1.jrabat    * t1.kolicina)  as s_rabat ,"
					+ "      sum(t1.jtros1    * t1.kolicina)  as s_tros1 ,"
					+ "      sum(t1.jtros2    * t1.kolicina)  as s_tros2 ,"
					+ "      sum(t1.jtros3    * t1.kolicina)  as s_tros3 , "
					+ s_marza
					+ "       sum(case when (t1.formula=8) then t1.jmpvrije "
					+ "                          else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije ,  "
					+ "       sum(case when (t1.formula=8) then  t1.vporez "
					+ "                          else (t1.vporez * t1.kolicina) end)   as s_porez  ,  "
					+ "       sum(t1.vpet )   as s_vpet  , "
					+ "       sum(t1.kolicina )  as s_kolicina   , "
					+ "       t2.datrac                       , "
					+ "       t2.brrac                          "
					+ " from tprista_mp t1 ,tprigla_mp t2  "
					+ " where t1.poduzece    = "
					+ w_poduzece.trim()
					+ " and   t1.siftrg      = "
					+ w_trgovina.trim()
					+ " and   t1.godpri      = "
					+ w_godina
					+ " and   t1.poduzece    = t2.poduzece "
					+ " and   t1.siftrg      = t2.siftrg "
					+ " and   t1.godpri      = t2.godpri "
					+ " and   t1.bropri      = t2.bropri "
					+ " and   t1.formula     < 9 "
					+

					" and   t2.sifpart between " + args[7].trim() + " and "
					+ args[8].trim() + " and   t2.sifprom = " + sifprom.trim()
					+ " and   t1.bropri  between " + args[13].trim() + " and "
					+ args[14].trim()
					+ s_formula
					+ 
					" and   t1.datpri  between '"
					+ java.sql
							.Date
							.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'"
					+ " and '"
					+ java.sql
							.Date
							.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)
					+ "'"
					+ " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,"
					+ " t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  "
					+ " order by  t1.poduzece,t1.siftrg,t1.godpri"
					+ args[15].trim();

			// The generated SQL goes to Fun.MyDebug before it runs.
			Fun.MyDebug("----" + sql);

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			int sql_code = 0;
			// Columns read by name here must match the aliases in the query; Fun.myGetDouble reads
			// the summed amounts.
			while (rs.next()) {
				// The page break and header appear only when the first row arrives, so an empty
				// section leaves no page behind.
				if (sql_code == 0) { // -- prva obavijest

					document.newPage();

					PageHead(args, sifprom);
					sql_code++;
				}
				// First line of the group: six cells matching the six labels of the first header
				// row.
				datatable = getTable();

				cell = new Cell(
						new Phrase(rs.getString("brdost").trim(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					// datdost is read as text and sliced as YYYY-MM-DD: characters 8 onward give
					// the day, 5-6 the month, 0-3 the year. Any failure, such as a null date,
					// prints blank placeholders instead.
					ddd = rs.getString("datdost").trim();
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);

				} catch (Exception sqle) {
					dday = "  ";
					dmonth = "  ";
					dyear = "    ";
				}

				cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear
						+ ".", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(rs.getString("bropri"), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// datpri is sliced the same way but without a fallback, so a null receipt date
				// throws and ends the whole section through the outer catch.
				ddd = rs.getString("datpri").trim();
				dday = ddd.substring(8);
				dmonth = ddd.substring(5, 7);
				dyear = ddd.substring(0, 4);

				cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear
						+ ".", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(rs.getString("sifpart"), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Sets w_nazpart1 for the partner of this row; the name cell after this call
				// depends on it.
				citaj_partnera(rs.getString("sifpart"));

				cell = new Cell(new Phrase(w_nazpart1, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// fitsPage tests whether the table still fits on the page; if not, a new page is
				// started and the header redrawn before the table is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args, sifprom);
				}

				// Negative offsets here and on the following lines pull each table up against the
				// one before it, so a group's lines stay tight.
				datatable.setOffset(-10f);
				document.add(datatable);

				//
				// dohvat tekuceg izlaza
				//
				try {
					// Each amount is read twice, as a primitive for arithmetic and as a Double for
					// formatting, so both must stay in step when one is changed.
					w_fakcije = new Double(Fun.myGetDouble(rs, "s_fakvrije"));
					k_fakcije = Fun.myGetDouble(rs, "s_fakvrije");

					w_jrabat = new Double(Fun.myGetDouble(rs, "s_rabat"));
					k_rabat = Fun.myGetDouble(rs, "s_rabat");
					k_rabvrije = k_rabat;

					k_zavtro1 = Fun.myGetDouble(rs, "s_tros1") ;
					k_zavtro2 = Fun.myGetDouble(rs, "s_tros2");
					k_zavtro3 = Fun.myGetDouble(rs, "s_tros3");
					w_zavtro1 = new Double(Fun.myGetDouble(rs, "s_tros1"));
					w_zavtro2 = new Double(Fun.myGetDouble(rs, "s_tros2"));
					w_zavtro3 = new Double(Fun.myGetDouble(rs, "s_tros3"));
					k_zavtro = k_zavtro1 + k_zavtro2 + k_zavtro3; 
					w_zavtro = new Double(k_zavtro); 
					k_vpet = Fun.myGetDouble(rs, "s_vpet");
					k_vpetkol = Fun.myGetDouble(rs, "s_kolicina");
					w_vpet = new Double(Fun.myGetDouble(rs, "s_vpet"));
					w_vpetkol = new Double(Fun
							.myGetDouble(rs, "s_kolicina"));
					k_marvrije = Fun.myGetDouble(rs, "s_marza");
					w_marvrije = new Double(Fun.myGetDouble(rs, "s_marza"));
					//
					k_mpvrije = Fun.myGetDouble(rs, "s_mpvrije");
					w_mpvrije = new Double(Fun.myGetDouble(rs, "s_mpvrije"));
					k_porvrije = Fun.myGetDouble(rs, "s_porez");
					w_porvrije = new Double(Fun.myGetDouble(rs, "s_porez"));
					// Base derived from the summed values: retail total minus vpet minus tax; with
					// s_mpvrije 1250, s_vpet 0 and s_porez 250 this gives 1000.
					k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
					w_mpvrijebez = new Double(k_mpvrijebez);

				} catch (Exception sqle) {
					// If any amount cannot be read, the whole group is printed as zeros and also
					// adds zeros to the section totals. k_mpvrijebez and w_mpvrijebez are not
					// reset here and keep the value from the previous group.
					w_fakcije = new Double(0);
					k_fakcije = 0;
					w_jrabat = new Double(0);
					k_rabat = 0;
					k_rabvrije = 0;
					k_zavtro1 = 0;
					k_zavtro2 = 0;
					k_zavtro3 = 0;
					w_zavtro1 = new Double(0);
					w_zavtro2 = new Double(0);
					w_zavtro3 = new Double(0);
					k_zavtro = 0; 
					w_zavtro = new Double(0);
					k_marvrije = 0;
					w_marvrije = new Double(0);
					k_vpet = 0;
					k_vpetkol = 0;
					w_vpet = new Double(0);
					w_vpetkol = new Double(0);
					k_mpvrije = 0;
					w_mpvrije = new Double(0);
					k_porvrije = 0;
					w_porvrije = new Double(0);
				}

				// Second line of the group: eight amounts in the same order as the second header
				// row.
				datatable = getTable1();

				cell = new Cell(new Phrase(f_cijena.format(w_fakcije), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_jrabat), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				//
				cell = new Cell(new Phrase(f_cijena.format(w_zavtro), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				cell = new Cell(new Phrase(f_cijena.format(w_marvrije), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				//
				cell = new Cell(new Phrase(f_cijena.format(w_mpvrijebez), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(
						new Phrase(f_cijena.format(w_porvrije), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				cell = new Cell(
						new Phrase(f_cijena.format(w_mpvrije), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_vpet), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args, sifprom);
				}

				datatable.setOffset(-19f);
				document.add(datatable);

				// dohvat tekuceg izlaza
				//
				datatable = getTable1();

				cell = new Cell(new Phrase(rs.getString("brrac").trim(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Third line: brrac, then fakvrije minus rabat, then one cell spanning five
				// columns; autofill supplies the eighth cell.
				cell = new Cell(new Phrase(f_cijena.format(k_fakcije - k_rabat), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				datatable.addCell(cell);
				//

				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args, sifprom);
				}

				datatable.setOffset(-19f);
				document.add(datatable);

				datatable = getTable1();

				// Adds this group into the section totals; Report0 later adds these into the k3_
				// fields and clears them.
				k2_rabvrije = k2_rabvrije + k_rabat;
				k2_fakvrije = k2_fakvrije + k_fakcije;
				k2_marvrije = k2_marvrije + k_marvrije;
				k2_mpvrijebez = k2_mpvrijebez + k_mpvrijebez;
				k2_porvrije = k2_porvrije + k_porvrije;
				k2_mpvrije = k2_mpvrije + k_mpvrije;
				k2_zavtro = k2_zavtro + k_zavtro;
				k2_vpet = k2_vpet + k_vpet;
				k2_vpetkol = k2_vpetkol + k_vpetkol;
				
				// kontrola: nabavna + zavisni troskovi + marza mora dati osnovicu
				double pom_kontrola =  k_fakcije - k_rabat + k_zavtro+  k_marvrije- k_mpvrijebez;
				// Control check: invoice value minus rabat plus costs plus margin should equal the
				// base. With 1000, 100, 50 and 200 against a base of 1148 the difference is 2,
				// which exceeds 1 and is logged; a difference of at most 1 in either direction is
				// ignored.
				if (Math.abs(pom_kontrola)>1){
						w_greska_t            = w_greska_t + pom_kontrola;
						// Each logged line shows column 5 (bropri), column 2 (siftrg), the
						// difference and the running total.
						w_greska              = w_greska+"-------------->"+rs.getString(5) + "/"+rs.getString(2)+"-------/"+pom_kontrola+" / "+ w_greska_t+"\n";
				}
			}
			// No groups were found, so the section prints nothing and citaj_poreze is skipped; the
			// tax arrays and k2_ fields stay unchanged for this sifprom.
			if (sql_code == 0) {
				rs.close();
				stmt.close();
				return;
			}

			// ukupna linija
			crta = getTableCrta();
			// An empty cell in the bordered table draws a rule above the section totals.
			cellz = new Cell(new Phrase("", cour8));

			crta.addCell(cellz);
			crta.setOffset(-20f);
			document.add(crta);

			// Section totals in the same eight-column order as each group's amount line.
			datatable = getTable1();

			cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_rabvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Zavisni troskovi
			cell = new Cell(new Phrase(f_cijena.format(k2_zavtro), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_mpvrijebez), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_vpet), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, sifprom);
			}

			datatable.setOffset(-17f);
			document.add(datatable);

			datatable = getTable1();
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Totals counterpart of each group's third line: section fakvrije minus section rabat.
			cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije - k2_rabvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			//
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			datatable.addCell(cell);
			//

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, sifprom);
			}

			datatable.setOffset(-17f);
			document.add(datatable);

			// Fills the per-section tax array, and adds to the grand-total array, only after the
			// detail lines are printed, so the tax table below reflects this section alone.
			citaj_poreze(porezi, porezi1, args, sifprom);

			// zaglavlje poreza
			datatable = getTablePorZag();

			// Five header cells matching the getTablePorRed layout; the table is right-aligned
			// because it is only 80% wide.
			cell = new Cell(new Phrase("Porez", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Naziv poreza", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Porez", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukupno", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, sifprom);

			}
			datatable.setAlignment(Element.ALIGN_RIGHT);
			document.add(datatable);

			// Narrow rule under the tax header, right-aligned to match the 80%-wide tax rows.
			crta = getTableCrta1();
			cell = new Cell(new Phrase("", cour8));
			crta.addCell(cell);
			crta.setOffset(-20f);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);

			// The first tax row uses offset -15 and every later one -18; pomak keeps the last
			// value, which the total lines below reuse.
			int pomak = -15;
			i = 0;
			while (i < wbrojac) {
				// Codes with no amounts in this section are skipped, so a 3-code table where only
				// one code was used prints one row.
				if ((((Double) porezi[i][2]).doubleValue() != 0)
						|| (((Double) porezi[i][3]).doubleValue() != 0)
						|| (((Double) porezi[i][4]).doubleValue() != 0)) {

					datatable = getTablePorRed();

					// porez naziv poreza osnovica porez ukupno
					cell = new Cell(
							new Phrase(porezi[i][0].toString(), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(
							new Phrase(porezi[i][1].toString(), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);

					datatable.addCell(cell);

					pom_calc = ((Double) porezi[i][2]).doubleValue();
					cell = new Cell(new Phrase(f_cijena.format(pom_calc),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					pom_calc = ((Double) porezi[i][3]).doubleValue();
					cell = new Cell(new Phrase(f_cijena.format(pom_calc),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					pom_calc = ((Double) porezi[i][4]).doubleValue();
					cell = new Cell(new Phrase(f_cijena.format(pom_calc),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args, sifprom);

					}
					datatable.setOffset(pomak);
					datatable.setAlignment(Element.ALIGN_RIGHT);
					document.add(datatable);

					// After the first printed row, later rows and the total lines use the tighter
					// -18 offset.
					pomak = -18;

				}
				i++;
			}
			crta = getTableCrta1();
			cell = new Cell(new Phrase("", cour8));
			crta.addCell(cell);
			crta.setOffset(-20f);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);

			datatable = getTablePorRed();

			// UKUPNA linija
			cell = new Cell(new Phrase("", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("UKUPNO PDV :", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Printed value is section retail total minus section vpet, not the sum of the tax
			// column above.
			cell = new Cell(new Phrase(	f_cijena.format(k2_mpvrije - k2_vpet), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, sifprom);

			}
			datatable.setOffset(pomak);
			
			datatable.setAlignment(Element.ALIGN_RIGHT);
			document.add(datatable);

			// The extra lines appear only when the section has a non-zero vpet; otherwise the line
			// above is the last one of the section.
			if (k2_vpet != 0) {
				datatable = getTablePorRed();

				// UKUPNA linija
				cell = new Cell(new Phrase("", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PET :", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(k2_vpet), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args, sifprom);

				}
				datatable.setOffset(pomak);
				datatable.setAlignment(Element.ALIGN_RIGHT);
				document.add(datatable);
				//
				datatable = getTablePorRed();

				// UKUPNA linija
				cell = new Cell(new Phrase("", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("SVEUKUPNO :", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Full section retail total, which equals the line above plus the vpet line.
				cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args, sifprom);

				}
				datatable.setOffset(pomak);
				datatable.setAlignment(Element.ALIGN_RIGHT);
				document.add(datatable);
			}
		
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * Prints the grand-total page from the k3_ fields and porezi1 with the same layout as a
	 * section's totals. It always starts a new page, even if no section printed anything.
	 */
	private void stampaj_ukupno(String[] args, Object[][] porezi1) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			Cell cell;
			Cell cellz;
			Table crta;

			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			// The grand total always begins on a fresh page whose header carries an empty sifprom
			// and the w_nazprom text set by Report0.
			document.newPage();

			PageHead(args, "");

			// ukupna linija
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));

			crta.addCell(cellz);
			crta.setOffset(-20f);
			document.add(crta);

			Table datatable = getTable1();

			// Grand totals in the same eight-column order as the section totals.
			cell = new Cell(new Phrase(f_cijena.format(k3_fakvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k3_rabvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k3_zavtro), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k3_marvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k3_mpvrijebez), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k3_porvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k3_vpet), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, "");
			}

			datatable.setOffset(-17f);
			document.add(datatable);

			datatable = getTable1();
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			datatable.addCell(cell);

			// Grand fakvrije minus grand rabat, placed under the second column.
			cell = new Cell(new Phrase(f_cijena.format(k3_fakvrije - k3_rabvrije), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, "");
			}

			datatable.setOffset(-17f);
			document.add(datatable);
			// zaglavlje poreza
			datatable = getTablePorZag();

			cell = new Cell(new Phrase("Porez", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Naziv poreza", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Porez", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukupno", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable)) {
				document.newPage();	
				PageHead(args, "");
			}
			datatable.setAlignment(Element.ALIGN_RIGHT);
			document.add(datatable);

			crta = getTableCrta1();
			cell = new Cell(new Phrase("", cour8));
			crta.addCell(cell);
			crta.setOffset(-20f);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);

			// Same offsets as the section tax table: -15 for the first printed row, -18 afterwards
			// and for the totals.
			int pomak = -15;
			i = 0;
			// Codes whose accumulated sums are all zero across every section are left out.
			while (i < wbrojac) {
				if ((((Double) porezi1[i][2]).doubleValue() != 0)
						|| (((Double) porezi1[i][3]).doubleValue() != 0)
						|| (((Double) porezi1[i][4]).doubleValue() != 0)) {

					datatable = getTablePorRed();

					cell = new Cell(new Phrase(porezi1[i][0].toString(),
							cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(porezi1[i][1].toString(),
							cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					pom_calc = ((Double) porezi1[i][2]).doubleValue();
					cell = new Cell(new Phrase(f_cijena.format(pom_calc),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					pom_calc = ((Double) porezi1[i][3]).doubleValue();
					cell = new Cell(new Phrase(f_cijena.format(pom_calc),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					pom_calc = ((Double) porezi1[i][4]).doubleValue();
					cell = new Cell(new Phrase(f_cijena.format(pom_calc),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args, "");

					}
					datatable.setOffset(pomak);
					datatable.setAlignment(Element.ALIGN_RIGHT);
					document.add(datatable);

					pomak = -18;

				}
				i++;
			}
			crta = getTableCrta1();
			cell = new Cell(new Phrase("", cour8));
			crta.addCell(cell);
			crta.setOffset(-20f);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);

			datatable = getTablePorRed();

			// UKUPNA linija
			cell = new Cell(new Phrase("", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("UKUPNO PDV :", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Grand retail total minus grand vpet, matching the section version of this line.
			cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije - k3_vpet),
					cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, "");

			}
			datatable.setOffset(pomak);
			datatable.setAlignment(Element.ALIGN_RIGHT);
			document.add(datatable);
			//
			if (k3_vpet != 0) {

				// The vpet and overall lines print only when the grand vpet is non-zero, mirroring
				// the section rule.
				datatable = getTablePorRed();

				// UKUPNA linija
				cell = new Cell(new Phrase("", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PET :", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(k3_vpet), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args, "");

				}
				datatable.setOffset(pomak);
				datatable.setAlignment(Element.ALIGN_RIGHT);
				document.add(datatable);

				datatable = getTablePorRed();

				// UKUPNA linija
				cell = new Cell(new Phrase("", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("SVEUKUPNO :", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Full grand retail total, equal to the line above plus the vpet line.
				cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args, "");

				}
				datatable.setOffset(pomak);
				datatable.setAlignment(Element.ALIGN_RIGHT);
				document.add(datatable);

			}

		} catch (Exception exep) {
			exep.printStackTrace();
			System.out.println(exep.getMessage());
		}
	}
}
