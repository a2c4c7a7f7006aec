/*
 * Builds a landscape PDF of incoming invoices (tufa rows joined to tpartner) for one company, year
 * and unit over a range of processing numbers, followed by totals, a recap by vrprom, a recap by
 * siftran and bases recomputed from tax. main loads settings through IniXml, opens the JDBC
 * connection, reads logo placement with citaj_logo, opens the iText document and hands control to
 * Report0, then closes everything and passes the file path to Fun.run. Report0 reads the result
 * set once, adds each row into the t_, R_ and P_ accumulators and prints it as a two-row table.
 * The summary tables are built from those accumulators after the loop, and all state lives in
 * shared instance fields.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import hr.obradex.util.Transakcija_Combo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Holds one report run as instance state: settings strings, the open connection, the iText
 * document and writer, the current invoice row and every running total. The entry point main is an
 * instance method, so a caller constructs the object and calls main on it with the argument array.
 */
public class Li05p32_1 {

	// *********************************Print spec.*****************************

	Document document = null;
	/**
	 * Created in main once the document exists and used by Report0 and PageHead for direct drawing
	 * and for fitsPage checks, so neither may run before main has set it.
	 */
	PdfWriter writer;

	/**
	 * These settings fields start empty and are filled in main from IniXml.opcije, each falling
	 * back to the text N/A when the key is missing. citaj_logo can then overwrite the logo fields
	 * with values from the tlogo table.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; // must end with .pdf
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
	private String fontpath = "";
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	/**
	 * Float form of logoOfset, used by getTableNaslov as the offset of each title table. It stays
	 * 0.0 if neither the settings value nor the tlogo value parses as a float.
	 */
	public float F_logoOfset = 0.0f;
	/**
	 * Single connection opened in main and shared by every query in the class; main closes it
	 * after the document has been closed.
	 */
	public Connection con;
	/**
	 * Prefix of the temporary PDF file name that main creates in pdfDirectory.
	 */
	public String naziv_liste = "Ponovljena_rekapitilacija_predporeza_";

	/**
	 * Report selection arguments, copied from args in main and again in Report0. w_poduzece,
	 * w_godina and w_trgovina are bound as strings in every query, with w_trgovina used as the oj
	 * column value.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Per-invoice working values. Report0 overwrites them for every fetched row, and
	 * procitaj_uplate reads w_veza and writes w_datupl, so they only hold meaningful data inside
	 * the row loop.
	 */
	private String w_nazpart = "";
	private String w_datfak = "";
	private String w_datupl = "";
	private String w_opis = "";
	String w_oib = "";
	public String w_nazivoj = "";
	private int w_brufa = 0;
	private int w_sifpart = 0;
	private int w_ira = 0;
	private int w_veza = 0;
	private int w_vrprom = 0;
	private int w_siftran = 0;
	/**
	 * Per-row amounts read from the column of the matching name. w_osnovica22 comes from osnov,
	 * and w_pdvodbi and w_neodbi form its tax pair, since the recomputed 22% base divides them by
	 * 0.22. When konveur is true, each of these amounts is divided by the conversion rate before
	 * it is used.
	 */
	private double w_osnovica22 = 0.00;
	private double w_osnovica0 = 0.00;
	private double w_osnovica10 = 0.00;
	private double w_neoporez = 0.00;
	private double w_iznospl = 0.00;
	private double w_pdvodbi = 0.00;
	private double w_pdv10 = 0.00;
	private double w_neodbi = 0.00;
	private double w_nepdv10 = 0.00;
	private double w_osnovica23 = 0.00;
	private double w_pdv23 = 0.00;
	private double w_nepdv23 = 0.00;
	private double w_osnovica25 = 0.00;
	private double w_pdv25 = 0.00;
	private double w_nepdv25 = 0.00;

	double w_osnovica5 = 0.00;
	double w_pdv5 = 0.00;
	double w_nepdv5 = 0.00;

	/**
	 * Grand totals over all printed rows. They are only ever added to in the shown code, so a
	 * second Report0 call on the same instance would start from the previous totals.
	 */
	private double t_osnovica22 = 0.00; 
	private double t_osnovica10 = 0.00;
	private double t_osnovica0 = 0.00;
	private double t_iznospl = 0.00;
	private double t_pdvodbi = 0.00;
	private double t_pdv10 = 0.00;
	private double t_neodbi = 0.00;
	private double t_neoporez = 0.00;
	private double t_nepdv10 = 0.00;
	
	/**
	 * Bases recomputed after the loop by dividing a tax total by its rate, _da from the deductible
	 * tax and _ne from the non-deductible tax. For example, t_pdv25 of 250.00 gives t_osnov25_da
	 * of 1,000.00.
	 */
	double t_osnov22_da = 0.00;
	double t_osnov22_ne = 0.00;
	double t_osnov10_da = 0.00;
	double t_osnov10_ne = 0.00;

	double t_osnovica23 = 0.00; 
	double t_osnov23_da = 0.00;
	double t_osnov23_ne = 0.00;
	double t_pdv23 = 0.00; 
	double t_nepdv23 = 0.00;
	
	double t_osnovica25 = 0.00; 
	double t_osnov25_da = 0.00;
	double t_osnov25_ne = 0.00;
	double t_pdv25 = 0.00; 
	double t_nepdv25 = 0.00;
	
	double t_osnovica5 = 0.00;
	double t_pdv5 = 0.00;
	double t_nepdv5 = 0.00;
	
	double t_osnov5_da = 0.00;
	double t_osnov5_ne = 0.00;

	/**
	 * w_godina_13 is the year argument as an int and only picks the 10/13% or 13% column labels
	 * (before 2014 or not). w_datfak_jap holds the invoice date as a yyyyMMdd int, for example
	 * 20131231, and after the loop it still holds the last row's date.
	 */
	int w_godina_13 = 0;
	int w_datfak_jap = 0;

	// Rekap
	private double[] R_osnovica = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	/**
	 * Recap by vrprom: slot 0 is the total and slots 1 to 4 are the four printed rows. Each
	 * invoice adds to slot 0 and to exactly one of slots 1 to 4, so slot 0 always equals the sum
	 * of the other four.
	 */
	private double[] R_porez = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_osnovica10 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_porez10 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_osnovica23 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_porez23 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_osnovica25 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_porez25 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_osnovica5 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_porez5 = { 0.0, 0.0, 0.0, 0.0, 0.0 };

	// Periodicki rekap
	private double[] P_osnovica = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	/**
	 * Recap by siftran: slot 0 is the total and slots 1 to 7 match the seven rows printed with
	 * Transakcija_Combo.naziv. Each row adds to slot 0 and to one other slot, so the length of 8
	 * must stay in step with the 1..7 clamp in the row loop.
	 */
	private double[] P_porez = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] P_osnovica10 = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] P_porez10 = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] P_osnovica23 = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] P_porez23 = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] P_osnovica25 = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] P_porez25 = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] P_osnovica5 = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] P_porez5 = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	
	private int wod = 0; //od_obrade
	private int wdo = 0; //do_obrade
	/**
	 * Optional supplier filter as passed in args[10]; i_sifpartp is its int form from Fun.Str2Int.
	 * Only a nonzero value adds the sifpart condition to the query and the supplier to the
	 * subtitle.
	 */
	private String w_sifpartp = "";
	private int i_sifpartp = 0;
	private String w_nazpartp = "";
	/**
	 * w_sort equal to 1 orders rows by invoice date and then redbru; any other value orders by
	 * redbru alone. w_order_by holds the resulting ORDER BY clause text.
	 */
	private String w_sort = "";
	private String w_order_by = "";
	private static double tecaj_eu_kn=7.5345; 
	
	/**
	 * Reads seven of the arguments, loads settings, creates the output file and the connection,
	 * fills the document through Report0 and opens the result with Fun.run. Report0 reads args[0]
	 * to args[10], so the array needs eleven entries; with fewer, the index error is caught inside
	 * Report0 before anything is added to the page.
	 */
	public void main(String args[]) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Settings must be loaded before any opcije lookup below; a failure here is only printed
		// and execution continues.
		try {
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

		// Fallback name used only if the temporary file cannot be created. Otherwise
		// createTempFile builds a unique name in pdfDirectory from the prefix, a random number and
		// .pdf, and its canonical path replaces this value.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The driver class is loaded by name before DriverManager is asked for the connection. A
		// failure is printed and con stays null; citaj_logo and Report0 then fail on their first
		// query and are caught in their own catch blocks.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Logo and font settings are read after the connection is opened so that citaj_logo can
		// then overwrite the logo values with the per-unit row from tlogo.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
		// may replace it with the database value.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
		// citaj_logo needs the open connection and runs before the document exists. If it throws,
		// control jumps to the catch at the end of main, so no document is written and Fun.run is
		// not called.
		try {
			citaj_logo();
			try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The page event handler is attached before document.open, so it is in place from the
			// first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Ponovljena rekapitulacija predporeza");

			// Report0 may only run between open and close, because it adds tables and draws on the
			// direct content.
			document.open();
			Report0(args);
			document.close();
			// The connection is closed only after the document, once every query in Report0 has
			// finished.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the final PDF path as the single element of its argument array.
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;

			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // main

	/**
	 * Reads the arguments, runs the main invoice query and writes the whole report body: title,
	 * one two-row table per invoice, a totals block and three recap tables. Every exception,
	 * including a BMException from citaj_part or citaj_oj, lands in the single catch at the end.
	 * That catch prints it and leaves the document with whatever was already added, and main still
	 * closes it.
	 */
	private void Report0(String args[]) {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_godina_13 = Integer.parseInt(args[4]);
			w_status = args[5];
			w_operater = args[6];
			// wod and wdo bound the broobr range inclusively through the SQL BETWEEN. wod alone
			// also picks the tobrada_li row that supplies datint.
			wod = Integer.parseInt(args[7]);
			wdo = Integer.parseInt(args[8]);
			w_sort = args[9];
			w_sifpartp = args[10];	
			i_sifpartp = Fun.Str2Int(w_sifpartp);
			// The partner name is looked up even when the filter is 0, but it is only printed when
			// i_sifpartp is nonzero.
			w_nazpartp = citaj_part(w_poduzece, i_sifpartp);
			// The date-first order uses datfak_jap, the yyyy-MM-dd text form selected in the
			// query, which sorts chronologically as text; redbru then orders rows within one date.
			if (w_sort.compareTo("1") == 0) {
				w_order_by = " order by  datfak_jap  " +
						",           t1.redbru    ";
			} else {
				w_order_by = " order by t1.redbru     ";
			}

			w_nazivoj = "";
			w_nazivoj = citaj_oj(w_poduzece,w_trgovina);
			
			// The unit name appears in the subtitle only when Fun.GetChk returns 1 for this
			// company and key. Otherwise nazivoj stays empty and the subtitle starts with its
			// newline.
			int idenaziv = Fun.GetChk(con, w_poduzece, "Li05pListe", 1); 
			String nazivoj = "";
			if (idenaziv == 1) {
				nazivoj = w_nazivoj;
			}
			String strsql = "";

			// fonts ----------------
			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);

			// All fonts share one BaseFont loaded from fontpath with the Cp1250 encoding and
			// embedding turned on (the third argument true). Cp1250 covers the accented letters
			// used in the labels.
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			// fonts ----------------

			// Logo
			PdfContentByte cb;
			// The logo is drawn on the direct content of the first page at an absolute position,
			// not added through the document flow.
			cb = writer.getDirectContent();
			// These defaults apply when a logo setting does not parse. All four parses share one
			// try block, so the first failure leaves that value and every later one at its
			// default. For example, with logoX valid and logoY equal to N/A, a comes from the
			// setting while b, x and y stay 50, 400 and 790.
			float a = 100.0f;
			float b = 50.0f;
			float x = 400.0f;
			float y = 790.0f;
			try {
				a = (Float.parseFloat(logoX));
				b = (Float.parseFloat(logoY));
				x = (Float.parseFloat(logoposXr));
				y = (Float.parseFloat(logoposYr));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Image.getInstance loads logoFile, which citaj_logo may have set to a path under
			// resources/. A missing or unreadable file throws here and ends the report before any
			// table is added.
			Image jpeg = Image.getInstance(logoFile);

			// scaleToFit sizes the image to fit inside a by b points while keeping its aspect
			// ratio. addImage then places its lower-left corner at x, y, using the scaled width
			// and height as the transform.
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			// body---------

			Table tablenaslov = getTableNaslov();

			// The title table is a single full-width column whose vertical offset is F_logoOfset,
			// set through getTableNaslov.
			Cell cellnaslov = new Cell(new Phrase("Rekapitulacija ulaznih računa za obračun predporeza", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			// Subtitle text. With nazivoj empty, wod 3 and wdo 5 it is a newline followed by Od
			// obrade 3 do obrade 5; with supplier 120, a comma, the code 120 and the supplier name
			// are appended.
			String s_uvjet = nazivoj + "\nOd obrade "+ wod + " do obrade "+ wdo;
			if (i_sifpartp != 0) {
				s_uvjet += " , Za dobavljača "+ i_sifpartp + " " + w_nazpartp;
			}
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(s_uvjet, cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The offset of -8 replaces the F_logoOfset that getTableNaslov set, pulling the
			// subtitle up toward the title.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// Main query: every tufa row of the company, year and unit whose broobr lies between
			// wod and wdo, left-joined to tpartner so an invoice without a partner row is still
			// listed. The date is selected three ways: yyyyMMdd for the int w_datfak_jap,
			// dd-MM-yyyy for printing and yyyy-MM-dd for sorting.
			strsql = "select t1.redbru   "
					+ ",        t1.opis     "
					+ ",        t1.veza     "
					+ ",        to_char(t1.datfak,'yyyyMMdd') as datfakjap"
					+ ",       to_char(t1.datfak,'dd-MM-yyyy') as datfak    "
					+ ",       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap"
					+ ",       t1.sifpart  "
					+ ",        t2.nazpart1 "
					+ ",        t2.pdvbroj  "
					+ ",        t2.oib      "
					+ ",        t2.tipira   "
					+ ",        t1.osnov    "
					+ ",        t1.osnov0   "
					+ ",        t1.osnov10  "
					+ ",        t1.iznospl  "
					+ ",        t1.pdvodbi  "
					+ ",        t1.pdv10    "
					+ ",        t1.neodbi   "
					+ ",        t1.neoporez "
					+ ",        t1.nepdv10  "
					+ ",        t1.vrprom   "
					+ ",        t1.siftran  "
					+ ",        t1.osnov23  "
					+ ",        t1.pdv23    "
					+ ",        t1.nepdv23  "
					+ ",         t1.osnov25  "
					+ ",        t1.pdv25    "
					+ ",        t1.nepdv25  "
					+ ",         t1.osnov5  "
					+ ",        t1.pdv5    "
					+ ",        t1.nepdv5    "
					+ "  from tufa t1 left join tpartner t2 on "
					+ "                                        "
					+ "                                        "
					+ "                 t1.poduzece  = t2.poduzece and "
					+ "                     t1.sifpart   = t2.sifpart "
					+ "  where t1.poduzece  = ?"
					+ " and "
					+ "       t1.godina    = ?"
					+ " and "
					+ "       t1.oj        = ?"
					+ " and "
					+ "       t1.broobr    between ?"
					+ " and ?";

			// The optional supplier condition becomes the sixth placeholder, so the binding below
			// must set parameter 6 exactly when this clause is appended.
			if (i_sifpartp != 0) {
				strsql = strsql + "  and t1.sifpart=? ";
			}

			// The ORDER BY clause must come last, after the optional condition.
			strsql += w_order_by;

			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setInt(4, wod);
			stmt.setInt(5, wdo);
			if (i_sifpartp != 0) {
				stmt.setInt(6, i_sifpartp);
			}
			ResultSet rs = stmt.executeQuery();

			// Amounts print with grouping and two decimals; for example, 1234567.5 becomes
			// 1,234,567.50 in a locale that uses those separators.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// header tabele
			PageHead();

			// PageHead has just added the column header; the loop below adds it again after each
			// page break, so every page of invoices starts with it.
			Cell cell = null;
			Table datatable = null;
			Date datint = null;
			
			// Start date of the first processing number, wod, read from tobrada_li. If no row
			// matches, datint is still null when it is handed to Fun.dateCompare.
			String sql = "select datumod   "
				+ "  from tobrada_li "
				+ "  where poduzece  = ?"
				+ " and "
				+ "       godina    = ?"
				+ " and "
				+ "       oj        = ?"
				+ " and "
				+ "       broobr    = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setInt(4, wod);
			ResultSet rsd = stmt.executeQuery();
			if (rsd.next()) {
				datint = Fun.myGetDate(rsd, "datumod");
		    }	
			// konveur turns on conversion of every amount when the year is before 2023, the
			// Li02p03 check returns 1, and Fun.dateCompare of 31.12.2022 against datint comes out
			// negative. It is fixed before the loop, so it applies to all rows alike.
			int da_li_eur = Fun.GetChk(con, w_poduzece, "Li02p03", 4);
			boolean konveur = Fun.Str2Int(w_godina) < 2023 && da_li_eur == 1 && Fun.dateCompare(Fun.Str2Date("31.12.2022","dd.MM.yyyy"),datint) < 0;
			// Conversion rate used by the divisions in the row loop. Each amount becomes Fun.round
			// of amount / 7.5345 with 2 as the second argument, so 753.45 becomes 100.00.
			double tecaj_eu_kn=7.5345;


			// One pass over the invoices: read the row into the w_ fields, clamp the codes,
			// optionally convert, derive the non-taxed amount, add into every accumulator, then
			// print the row. The totals and recap arrays are complete only after this loop ends.
			while (rs.next()) {

				w_brufa = Fun.myGetInt(rs, "redbru");
				w_opis = Fun.myGetString(rs, "opis");
				w_datfak_jap = Fun.myGetInt(rs, "datfakjap");
				w_datfak = Fun.myGetString(rs, "datfak");
				// The payment date is cleared for every row and filled only by procitaj_uplate for
				// tipira 2, so all other rows print an empty date.
				w_datupl = "";
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1");
				w_oib = Fun.myGetString(rs, "oib");
				w_osnovica22 = Fun.myGetDouble(rs, "osnov");
				w_osnovica0 = Fun.myGetDouble(rs, "osnov0");
				w_osnovica10 = Fun.myGetDouble(rs, "osnov10");
				w_iznospl = Fun.myGetDouble(rs, "iznospl");
				w_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
				w_pdv10 = Fun.myGetDouble(rs, "pdv10");
				w_neodbi = Fun.myGetDouble(rs, "neodbi");
				w_ira = Fun.myGetInt(rs, "tipira");
				w_veza = Fun.myGetInt(rs, "veza");
				w_siftran = Fun.myGetInt(rs, "siftran");
				// siftran picks the slot in the P_ arrays, whose slots 1 to 7 are printed. Any
				// code outside that range, including 0, is counted under 1.
				if (w_siftran < 1 || w_siftran > 7)
					w_siftran = 1;
				w_vrprom = Fun.myGetInt(rs, "vrprom");
				// vrprom picks the slot in the R_ arrays. Slot 0 is the grand total and slots 1 to
				// 4 are the four printed rows, so any code outside 1..4 is counted under 1.
				if (w_vrprom < 1 || w_vrprom > 4)
					w_vrprom = 1;
				w_neoporez = Fun.myGetDouble(rs, "neoporez");
				w_nepdv10 = Fun.myGetDouble(rs, "nepdv10");
				w_osnovica23 = Fun.myGetDouble(rs, "osnov23");
				w_pdv23 = Fun.myGetDouble(rs, "pdv23");
				w_nepdv23 = Fun.myGetDouble(rs, "nepdv23");
				w_osnovica25 = Fun.myGetDouble(rs, "osnov25");
				w_pdv25 = Fun.myGetDouble(rs, "pdv25");
				w_nepdv25 = Fun.myGetDouble(rs, "nepdv25");

				w_osnovica5 = Fun.myGetDouble(rs, "osnov5");
				w_pdv5 = Fun.myGetDouble(rs, "pdv5");
				w_nepdv5 = Fun.myGetDouble(rs, "nepdv5");

				// Conversion runs before the non-taxed amount is derived and before any total is
				// updated, so the printed amounts, totals and recaps all use the converted values.
				if (konveur) {
					w_osnovica22 = (Fun.round(w_osnovica22/tecaj_eu_kn,2));
					w_osnovica10 = (Fun.round(w_osnovica10/tecaj_eu_kn,2));
					w_osnovica0 = (Fun.round(w_osnovica0/tecaj_eu_kn,2));
					
					w_osnovica23 = (Fun.round(w_osnovica23/tecaj_eu_kn,2));
					w_pdv23 = (Fun.round(w_pdv23/tecaj_eu_kn,2));
					w_nepdv23 = (Fun.round(w_nepdv23/tecaj_eu_kn,2));
					
					w_osnovica25 = (Fun.round(w_osnovica25/tecaj_eu_kn,2));
					w_pdv25 = (Fun.round(w_pdv25/tecaj_eu_kn,2));
					w_nepdv25 = (Fun.round(w_nepdv25/tecaj_eu_kn,2));
					
					w_iznospl = (Fun.round(w_iznospl/tecaj_eu_kn,2));
					w_pdvodbi = (Fun.round(w_pdvodbi/tecaj_eu_kn,2));
					
					w_pdv10 = (Fun.round(w_pdv10/tecaj_eu_kn,2));
					w_neodbi = (Fun.round(w_neodbi/tecaj_eu_kn,2));
					w_neoporez = (Fun.round(w_neoporez/tecaj_eu_kn,2));
					w_nepdv10 = (Fun.round(w_nepdv10/tecaj_eu_kn,2));
					
					w_osnovica5 = (Fun.round(w_osnovica5/tecaj_eu_kn,2));
					w_pdv5 = (Fun.round(w_pdv5/tecaj_eu_kn,2));
					w_nepdv5 = (Fun.round(w_nepdv5/tecaj_eu_kn,2));
				}
				
				// A stored non-taxed amount of zero is replaced by what remains of the invoice
				// total after every base and tax column. For example, iznospl 1,300.00 with
				// osnov25 1,000.00, pdv25 250.00 and everything else zero gives 50.00.
				if (w_neoporez == 0.00) {
					w_neoporez = w_iznospl - w_pdvodbi - w_neodbi
							- w_osnovica22 
							- w_osnovica0
							- w_osnovica10
							- w_nepdv10
							- w_pdv10
							- w_osnovica23
							- w_nepdv23
							- w_pdv23
							- w_osnovica25
							- w_nepdv25
							- w_pdv25
							- w_osnovica5
							- w_nepdv5							
							- w_pdv5
							;
					// A remainder under one cent in either direction, left by rounding of the
					// parts, is set to zero so it does not print as 0.00 or -0.00.
					if (Math.abs(w_neoporez) < 0.01) {
						w_neoporez = 0;
					}
				}

				// Only rows with tipira 2 look up payments; procitaj_uplate uses this row's w_veza
				// and sets w_datupl.
				if (w_ira == 2) {
					procitaj_uplate();
				}

				// The t_ totals feed the printed totals block and the bases recomputed after the
				// loop.
				t_osnovica22 += w_osnovica22;
				t_osnovica0 += w_osnovica0;
				t_osnovica10 += w_osnovica10;
				t_iznospl += w_iznospl;
				t_pdvodbi += w_pdvodbi;
				t_pdv10 += w_pdv10;
				t_neodbi += w_neodbi;
				t_nepdv10 += w_nepdv10;
				t_neoporez += w_neoporez;
				t_osnovica23 += w_osnovica23;
				t_pdv23 += w_pdv23;
				t_nepdv23 += w_nepdv23;
				
				t_osnovica25 += w_osnovica25;
				t_pdv25 += w_pdv25;
				t_nepdv25 += w_nepdv25;
				
				t_osnovica5 += w_osnovica5;
				t_pdv5 += w_pdv5;
				t_nepdv5 += w_nepdv5;

				// Rekap
				R_osnovica[0] += w_osnovica22;
				R_porez[0] += w_pdvodbi;
				R_osnovica10[0] += w_osnovica10;
				R_porez10[0] += w_pdv10;
				R_osnovica23[0] += w_osnovica23;
				R_porez23[0] += w_pdv23;
				
				R_osnovica25[0] += w_osnovica25;
				R_porez25[0] += w_pdv25;
				
				R_osnovica5[0] += w_osnovica5; ///5
				R_porez5[0] += w_pdv5;
				
				// vrprom has already been clamped to 1..4, so this index stays inside the
				// five-slot arrays.
				R_osnovica[w_vrprom] += w_osnovica22;
				R_porez[w_vrprom] += w_pdvodbi;
				R_osnovica10[w_vrprom] += w_osnovica10;
				R_porez10[w_vrprom] += w_pdv10;
				R_osnovica23[w_vrprom] += w_osnovica23;
				R_porez23[w_vrprom] += w_pdv23;
				
				R_osnovica25[w_vrprom] += w_osnovica25;
				R_porez25[w_vrprom] += w_pdv25;
				
				R_osnovica5[w_vrprom] += w_osnovica5; ///5
				R_porez5[w_vrprom] += w_pdv5;

				// Periodicki
				P_osnovica[0] += w_osnovica22;
				P_porez[0] += w_pdvodbi;
				P_osnovica10[0] += w_osnovica10;
				P_porez10[0] += w_pdv10;
				P_osnovica23[0] += w_osnovica23;
				P_porez23[0] += w_pdv23;
				
				P_osnovica25[0] += w_osnovica25;
				P_porez25[0] += w_pdv25;
				
				P_osnovica5[0] += w_osnovica5; ///5
				P_porez5[0] += w_pdv5;
				
				// siftran has already been clamped to 1..7, so this index stays inside the
				// eight-slot arrays.
				P_osnovica[w_siftran] += w_osnovica22;
				P_porez[w_siftran] += w_pdvodbi;
				P_osnovica10[w_siftran] += w_osnovica10;
				P_porez10[w_siftran] += w_pdv10;
				P_osnovica23[w_siftran] += w_osnovica23;
				P_porez23[w_siftran] += w_pdv23;
				
				P_osnovica25[w_siftran] += w_osnovica25;
				P_porez25[w_siftran] += w_pdv25;
				
				P_osnovica5[w_siftran] += w_osnovica5; ///5
				P_porez5[w_siftran] += w_pdv5;

				// data red --

				datatable = getTable();
				// Each invoice gets its own 16-column table of two rows. Cells with rowspan 2
				// occupy the same column in both rows, so the first row has 16 cells and the
				// second only 11, which fill columns 3 and 7 to 16 in order. The cell order must
				// match PageHead.
				datatable.setOffset(0);
				// Red 1
				cell = new Cell(new Phrase("" + w_brufa, cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setRowspan(2);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_opis.trim(), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setRowspan(2);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_datfak, cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_sifpart, cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setRowspan(2);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazpart.trim(), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setRowspan(2);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_oib.trim(), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setRowspan(2);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Columns 7 to 16 of the first row hold neoporez, osnov10, osnov plus osnov23,
				// iznospl, the sum of all tax fields, nepdv10, nepdv5, nepdv23 plus neodbi,
				// nepdv25 and tipira, matching the first header row.
				cell = new Cell(new Phrase(fiznos.format(w_neoporez), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_osnovica10), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_osnovica23+w_osnovica22),
						cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_iznospl), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Total tax adds every deductible and non-deductible tax field. For example, a row
				// with pdv25 250.00, nepdv25 10.00 and nothing else shows 260.00.
				cell = new Cell(new Phrase(fiznos.format(w_pdvodbi + w_neodbi
						+ w_pdv10 + w_nepdv10 + w_pdv23 + w_nepdv23 //23
						+ w_pdv25 + w_nepdv25 //25
						+ w_pdv5 + w_nepdv5 //5
						), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_nepdv10), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_nepdv5), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// neodbi shares a column with nepdv23, just as the 22% and 23% bases and
				// deductible taxes share their columns.
				cell = new Cell(new Phrase(fiznos.format(w_nepdv23+w_neodbi), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_nepdv25), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_ira, cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Red 2
				cell = new Cell(new Phrase("" + w_datupl, cour08));
				// The second row starts in column 3, under the invoice date, because columns 1, 2
				// and 4 to 6 are taken by the rowspan cells above.
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				// Columns 7 to 16 of the second row hold osnov0, osnov5, osnov25, two blanks,
				// pdv10, pdv5, pdv23 plus pdvodbi, pdv25 and a blank, matching the second header
				// row.
				cell = new Cell(new Phrase(fiznos.format(w_osnovica0), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_osnovica5), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_osnovica25), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				

				cell = new Cell(new Phrase("", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_pdv10), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_pdv5), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_pdv23 + w_pdvodbi), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_pdv25), cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				

				cell = new Cell(new Phrase("", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				// fitsPage tests the whole two-row table against the space left on the page. An
				// invoice that does not fit moves whole to a new page, which first gets the column
				// header.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);

			} // red

			// Osnovice izracunate iz poreza
			t_osnov22_da = t_pdvodbi/0.22;
			// The deductible and non-deductible 22% tax totals are turned back into bases by
			// dividing by 0.22; for example, 220.00 gives 1,000.00.
			t_osnov22_ne = t_neodbi/0.22;
			// The 10% or 13% divisor is chosen by the last row's invoice date, not by the year
			// argument: 20131231 divides by 0.10 and 20140101 by 0.13. With no rows, w_datfak_jap
			// is still 0, so 0.10 is used.
			if (w_datfak_jap < 20140101) {
				t_osnov10_da = t_pdv10/0.10;
				t_osnov10_ne = t_nepdv10/0.10;
			} else {
				t_osnov10_da = t_pdv10/0.13;
				t_osnov10_ne = t_nepdv10/0.13;
			}
			t_osnov23_da = t_pdv23/0.23;
			t_osnov23_ne = t_nepdv23/0.23;
			t_osnov25_da = t_pdv25/0.25;
			t_osnov25_ne = t_nepdv25/0.25;
			t_osnov5_da = t_pdv5/0.05;
			t_osnov5_ne = t_nepdv5/0.05;
			
			// Red sum
			datatable = getTable();
			// The totals block uses the same 16-column layout as the invoice rows, with a top
			// border by default and a label spanning the six descriptive columns.
			datatable.setOffset(5);
			datatable.setDefaultCellBorder(Rectangle.TOP);

			// Red 1. Sum
			cell = new Cell(new Phrase("Ukupno :", cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_neoporez), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica10), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica23+t_osnovica22), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_iznospl), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi + t_neodbi
					+ t_pdv10 + t_nepdv10 + t_pdv23 + t_nepdv23 //23
					+ t_pdv25 + t_nepdv25 //25
					+ t_pdv5 + t_nepdv5 
					), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nepdv10), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nepdv5), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_nepdv23+t_neodbi), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_nepdv25), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Red 2. Sum
			cell = new Cell(new Phrase("", cour08b));
			// The empty six-column cell fills columns 1 to 6 of the second row, so the totals sit
			// under the same value columns as each invoice's second row.
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(6);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica0), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnovica5), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnovica25), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			// This blank spans columns 10 and 11 and keeps pdv10 in column 12, as in the invoice
			// rows; the row adds up to 6 + 3 + 2 + 5 = 16 columns.
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdv10), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdv5), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdv23 + t_pdvodbi), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_pdv25), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			

			cell = new Cell(new Phrase("", cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			// The totals are checked as one block so they stay together. If they do not fit, the
			// invoice column header is printed on the new page before them.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);

			// Rekapitulacija

			datatable = this.getTableR(); // !
			// The first recap, by vrprom, uses the 13-column layout: a label column plus six base
			// and tax pairs. The title spans all 13 columns.
			datatable.setOffset(0);

			// Title
			cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:",
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(13); // !
			datatable.addCell(cell);

			// header
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osnovica 5%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("PDV  5%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// Only the labels depend on the year argument; the values below come from the same
			// R_osnovica10 and R_porez10 arrays either way.
			if (w_godina_13 < 2014) {
				cell = new Cell(new Phrase("Osnovica 10/13%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 10/13%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("Osnovica\n(5+10)%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV \n(5+10)%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("Osnovica 13%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 13%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("Osnovica 5+13", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV 5+13%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			// 22% and 23% print as one pair: R_osnovica plus R_osnovica23, and R_porez plus
			// R_porez23.
			cell = new Cell(new Phrase("Osnovica\n(22+23)%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV\n(22+23)%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osnovica 25%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("PDV 25%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.Osn", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.PDV", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Red 1. Pretporez
			cell = new Cell(new Phrase("Pretporez u primljenim računima",
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// Row 1 reads slot 1 of every R_ array. The combined 5 plus 10/13% pair and the two
			// last totals are sums across arrays at that same slot.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[1]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez10[1]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1] + R_osnovica10[1]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[1] + R_porez10[1]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[1]
					+ R_osnovica23[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[1]
					+ R_porez23[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The row's total base adds all five rate arrays at slot 1. For example, bases of 100
			// at 5%, 200 at 13% and 1,000 at 25% show 1,300.00.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1] 
							+R_osnovica10[1] 
							+ R_osnovica[1]
							+ R_osnovica23[1]
							+ R_osnovica5[1]
							), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[1] 
							+R_porez10[1] 
							+ R_porez[1]
							+ R_porez23[1]
							+ R_porez5[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Red 2. Porez pri uvozu
			cell = new Cell(new Phrase("Plaćeni porez pri uvozu", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// Row 2 repeats the same column pattern with slot 2 of every array.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[2]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez10[2]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2] + R_osnovica10[2]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[2] + R_porez10[2]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]
					+ R_osnovica23[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[2]
					+ R_porez23[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2] 
							+R_osnovica10[2] 
							+ R_osnovica[2]
							+ R_osnovica23[2]
							+ R_osnovica5[2]
							), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[2] 
							+ R_porez10[2] 
							+ R_porez[2]
							+ R_porez23[2]
							+ R_porez5[2]
							), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Red 3. Pretporez od ino poduzetnika
			cell = new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// Row 3 repeats the pattern with slot 3.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[3]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez10[3]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3] + R_osnovica10[3]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[3] + R_porez10[3]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[3]
					+ R_osnovica23[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[3]
					+ R_porez23[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3] 
							+R_osnovica10[3] 
							+ R_osnovica[3] 
							+ R_osnovica23[3]
							+ R_osnovica5[3]
							), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[3] 
							+R_porez10[3] 
							+ R_porez[3]
							+ R_porez23[3]
							+ R_porez5[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// Red 4. Porez  20/5
			cell = new Cell(new Phrase("Ispravci pretporeza prema čl. 20/5", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// Row 4 repeats the pattern with slot 4.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[4]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez10[4]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4] + R_osnovica10[4]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[4] + R_porez10[4]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[4]
					+ R_osnovica23[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[4]
					+ R_porez23[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4] 
							+R_osnovica10[4] 
							+ R_osnovica[4] 
							+ R_osnovica23[4]
							+ R_osnovica5[4]
							), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[4] 
							+R_porez10[4] 
							+ R_porez[4]
							+ R_porez23[4]
							+ R_porez5[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Red 5. Ukupno
			cell = new Cell(new Phrase("Ukupno", cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// The Ukupno row reads slot 0, which every invoice also fed, so it equals the sum of
			// rows 1 to 4 above.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez10[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0] + R_osnovica10[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[0] + R_porez10[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[0]
					+ R_osnovica23[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[0]
					+ R_porez23[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0] 
							+R_osnovica10[0] 
							+ R_osnovica[0]
							+ R_osnovica23[0]
							+ R_osnovica5[0]
							), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[0] 
							+R_porez10[0] 
							+ R_porez[0]
							+ R_porez23[0]
							+ R_porez5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Check print
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// 2. Rekapitulacija po obrascu
			document.newPage();

			// The second recap always starts on a new page and groups by siftran. It uses the
			// 13-column layout with a three-column label, so it holds five base and tax pairs
			// instead of six.
			datatable = getTableR();
			datatable.setOffset(10);
			datatable.setDefaultCellBorder(Rectangle.TOP);

			// Title
			cell = new Cell(new Phrase(
					"Rekapitulacija pretporeza po Zakonu od PDV-u (NN 73/2013)",
					cour12b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(13);
			datatable.addCell(cell);

			// header
			cell = new Cell(new Phrase("", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osnovica 5%", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("PDV  5%", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			if (w_godina_13 < 2014) {
				cell = new Cell(new Phrase("Osnovica 10/13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 10/13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("Osnovica 5+10", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV 5+10/13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("Osnovica 13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("PDV 13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("Osnovica 5+13", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV 5+13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			// This pair folds the 22%, 23% and 25% arrays together, unlike the first recap, where
			// 25% has its own pair.
			cell = new Cell(new Phrase("Osnovica 25%\ni ostalo", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("PDV 25%\ni ostalo", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.Osn", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.PDV", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Rows 1 to 7 come from P_ slots 1 to 7 and are labelled with the number and
			// Transakcija_Combo.naziv[i - 1], so that array must hold at least seven names.
			for (int i = 1; i <= 7; i++) {
				// Render
				cell = new Cell(new Phrase(i + " "
						+ Transakcija_Combo.naziv[i - 1], cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(3);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(P_osnovica5[i]),
						cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(P_porez5[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(P_osnovica10[i]),
						cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(P_porez10[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(P_osnovica5[i] + P_osnovica10[i]),
						cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_porez5[i] + P_porez10[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The third pair is P_osnovica25 plus P_osnovica plus P_osnovica23 at slot i; the
				// totals then add P_osnovica10 and P_osnovica5 to that.
				cell = new Cell(new Phrase(fiznos.format(P_osnovica25[i] 
						+P_osnovica[i] 
						+P_osnovica23[i]
						), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(P_porez25[i] 
						+P_porez[i]
						+P_porez23[i]
						), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(P_osnovica25[i] 
						+P_osnovica10[i] 
						+P_osnovica[i] 
						+ P_osnovica23[i]
						+ P_osnovica5[i]
						), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(
						P_porez25[i] 
						+ P_porez10[i]
						+P_porez[i] 
						+ P_porez23[i]
						+ P_porez5[i]
						), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			// Red Ukupno
			cell = new Cell(new Phrase("Ukupno", cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			// The Ukupno row reads slot 0, which equals the sum over all seven siftran slots.
			cell = new Cell(new Phrase(fiznos.format(P_osnovica5[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_porez5[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_osnovica10[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_porez10[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_osnovica5[0] + P_osnovica10[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(P_porez5[0] + P_porez10[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(P_osnovica25[0] 
					+P_osnovica[0] 
					+ P_osnovica23[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(P_porez25[0] 
					+ P_porez[0]
					+ P_porez23[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(P_osnovica25[0] 
							+P_osnovica10[0] 
							+ P_osnovica[0] 
							+ P_osnovica23[0]
							+ P_osnovica5[0]
							), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(
					P_porez25[0] 
							+ P_porez10[0] 
							+ P_porez[0] 
  							+ P_porez23[0]
							+ P_porez5[0]
							), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Same fits check as for the other blocks, so the table moves whole to a new page when
			// it does not fit.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);


			// 3. Rekapitulacija  osnovica
			datatable = this.getTableR1(); 
			// The third block shows the bases recomputed from tax totals after the loop. It uses
			// the 12-column layout: four rate groups, each with a DA, an NE and a combined column.
			datatable.setOffset(20);

			// Title
			cell = new Cell(new Phrase("Osnovice izračunate iz poreza ",
					cour12b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(12); 
			datatable.addCell(cell);

			datatable.setOffset(20);
			// header
			cell = new Cell(new Phrase("Osn 5% DA", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osn 5% NE", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" Ukupno 5% ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			
			// As in the other headers, the year argument only changes the labels. The values come
			// from t_osnov10_da and t_osnov10_ne, whose divisor was chosen by the last invoice
			// date.
			if (w_godina_13 < 2014) {
				cell = new Cell(new Phrase("Osn 10/13% DA ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Osn 10/13% NE", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" Ukupno 10/13% ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("Osn 13% DA ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Osn 13% NE", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" Ukupno 13% ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("Osn (22+23)% DA", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osn (22+23)% NE", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" Ukupno (22+23)% ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Osn 25% DA", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osn 25% NE", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" Ukup.Osn 25% ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			// Red 1
			cell = new Cell(new Phrase(fiznos.format(t_osnov5_da), cour10));
			// Each group prints DA, NE and their sum. For example, t_pdv5 of 5.00 and t_nepdv5 of
			// 1.00 give 100.00, 20.00 and 120.00.
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov5_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov5_da + t_osnov5_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov10_da), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnov10_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// The doubled plus is a unary plus on t_osnov10_ne, so the cell is just t_osnov10_da
			// plus t_osnov10_ne.
			cell = new Cell(new Phrase(fiznos.format(t_osnov10_da +
					+ t_osnov10_ne
					), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The DA, NE and combined columns each add the 22% base to the 23% base.
			cell = new Cell(new Phrase(fiznos.format(t_osnov22_da + t_osnov23_da), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnov22_ne + t_osnov23_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnov22_da + t_osnov22_ne + t_osnov23_da
					+ t_osnov23_ne
					), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnov25_da), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnov25_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnov25_da 
					+ t_osnov25_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// Check print
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (Exception e) {
			// Any failure in the body is only printed. main still closes the document and opens
			// the file, which then holds the part written so far.
			e.printStackTrace();
		}

	}

	// Tabela podataka (dva reda po racunu)

	private Table getTable() throws BadElementException, DocumentException {
		// Layout shared by each invoice table, the totals block and PageHead's header: 16 columns
		// with relative widths, the widest (17) being the partner name. All three must add cells
		// in the same column order so that values sit under their labels.
		Table datatable = new Table(16);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 4, 11, 7, 5, 17, 9, 7, 7, 7, 7, 7, 7, 7, 7, 7, 4 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// With auto-fill on, a row left short of 16 cells is padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	} // Table

	// Recap
	private Table getTableR() throws BadElementException, DocumentException {
		// Recap layout of 13 columns: a wide first column for row labels and six base and tax
		// pairs, the last pair being the totals.
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 20, 10, 8, 10, 8, 10, 8, 10, 8, 10, 8, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	} // Table

	// Recap osnovice obveznika

	private Table getTableR1() throws BadElementException, DocumentException {
		// Twelve columns for the four rate groups of the recomputed-base block, three columns
		// each.
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 10, 8, 10, 10, 8, 10, 10, 8, 10, 10, 8, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	} // Table

	/**
	 * Single full-width column for the report title and subtitle. The offset is read from
	 * F_logoOfset each time the table is built, so it reflects whatever main parsed before Report0
	 * ran.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	} // Table

	/**
	 * Adds the two-row column header for invoice rows, built on getTable so its 16 columns line up
	 * with the data. It is called once before the loop and again after each page break. Only the
	 * 13% labels vary, by the year argument, and any failure is only printed, leaving the page
	 * without a header.
	 */
	private void PageHead() {
		try {
			// fonts ----------------
			BaseFont wtimes = BaseFont.createFont(fontpath,
					 "Cp1250", true);

			// The base font is loaded from fontpath again on every call, with the same encoding
			// and embedding as in Report0.
			Font cour08b = new Font(wtimes, 8, Font.NORMAL);
			// header tablela tabele
			Table zagtable1 = this.getTable();
			// Offset 14 puts space above the header, both at the top of a page and when it is
			// repeated before a recap table.
			zagtable1.setOffset(14);
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);

			Cell cellz = null;
			cellz = new Cell(new Phrase("Ulazni", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Opis", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum fakt.", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Šifra", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv partnera", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("OIB", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			// Labels in columns 7 to 16 follow the first-row value order in Report0: non-taxed,
			// the 10/13% base, the 22 plus 23% base, invoice total, total tax, the four
			// non-deductible columns and tipira.
			cellz = new Cell(new Phrase("Neoporezivo", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			if (w_godina_13 < 2014) {
				cellz = new Cell(new Phrase("Osn.10/13%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			} else {
				cellz = new Cell(new Phrase("Osn.13%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			}

			cellz = new Cell(new Phrase("Os22+23%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Račun", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);			
			
			cellz = new Cell(new Phrase("Uku.Por.", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			if (w_godina_13 < 2014) {
				cellz = new Cell(new Phrase("NeOdb.10/13%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			} else {
				cellz = new Cell(new Phrase("NeOdb.13%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			}
			
			cellz = new Cell(new Phrase("NeOdb.5%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("NeOd22+23%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("NeOdb.25%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Tip R.", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			
			// Second
			
			cellz = new Cell(new Phrase("", cour08b));
			// The second header row has a cell in every one of the 16 columns because it uses no
			// rowspans. Blanks sit over the columns that the data rows span, with Datum upl. in
			// column 3 above the payment date.
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum upl.", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("", cour08b));
			cellz
					.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			// Columns 7 to 9 label osnov0, osnov5 and osnov25, and columns 12 to 15 the deductible
			// taxes, matching the second data row.
			cellz = new Cell(new Phrase("Osnov.0%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Osnov.5%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Osnov.25%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			if (w_godina_13 < 2014) {
				cellz = new Cell(new Phrase("Odb.se10/13%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
			} else {
				cellz = new Cell(new Phrase("Odb.se13%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
			}
			
			cellz = new Cell(new Phrase("Odb.se5%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odb.se22+23%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Odb.se25%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// The header goes straight into the document flow, so it lands wherever the cursor is:
			// at the top of a new page or below the previous table.
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// =============================================
	// *****************************************
	// =============================================
	
	protected void procitaj_uplate() {
		// Reads the latest payment date among tufup rows linked by w_veza for the current company,
		// year and unit, and stores it in w_datupl as dd.MM.yyyy. The aggregate query returns one
		// row even when nothing matches, and a formatting failure leaves w_datupl empty. All
		// exceptions are swallowed, and the result set and statement are closed in their own try
		// blocks so a failed close does not skip the other.
		PreparedStatement st = null;
		ResultSet rs = null;
		Date datupl = null;
		try {
			String sqlstr = "select max(datupl)   "
					+ ",        sum(placeno)      " + "from tufup  "
					+ "       where poduzece  = ? and "
					+ "       godina    = ? and "
					+ "       oj        = ? and "
					+ "       veza      = ?";
			st = con.prepareStatement(sqlstr);
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setString(3, w_trgovina);
			st.setInt(4, w_veza);

			try {
				rs = st.executeQuery();

				if (rs.next()) // probamo procitati dokument
				{
					// Column 1 is max(datupl); it goes through Fun.FormatDate with stdateFormat.
					datupl = Fun.myGetDate(rs,1);
					try {
						w_datupl = Fun.FormatDate(datupl,stdateFormat);	
					} catch (Exception e) {
						w_datupl = "";
					}
				}	

			} catch (SQLException ex) {
				System.out.println(ex.getErrorCode());
				System.out.println(ex.getMessage());
				System.out.println(ex.getSQLState());
			}

		} catch (Exception e) {

		} finally {
			// rs or st may still be null if preparing or executing failed; the empty catches
			// absorb whatever close then throws.
			try {
				rs.close();
			} catch (Exception e) {
			}	
			try {
				st.close();
			} catch (Exception e) {
			}

		}
	}
	
	/**
	 * Returns the nazorgj name for unit oj at nivoorg 10, or the text from Fun.Convert when no row
	 * matches. A failed column read returns the exception message as the name. Any other failure
	 * is printed and rethrown as BMException, which Report0's catch then handles.
	 */
	public String citaj_oj(String poduzece, String oj) throws BMException {
		String nazoj = "";
		try {
			String sql = "select nazorgj  "
					+ "  from torgjed "
					+ "  where poduzece = ?" 
					+ " and   nivoorg  = 10" 
					+ " and   siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					nazoj = Fun.myGetString(rs, "nazorgj");
				} catch (Exception sqle) {
					nazoj = sqle.getMessage();
				}
			} else {
				nazoj = Fun.Convert("Nije na{ao Oj");
		    }
			rs.close();
			stmt_read.close();
			return nazoj;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			throw new BMException(sqle.getMessage());
		}
	}
	
	/**
	 * Returns the trimmed nazpart1 of partner part in this company, or Nije našao partnera when no
	 * row matches. For part 0 that message is returned unless a partner with code 0 exists. Errors
	 * are handled as in citaj_oj.
	 */
	public String citaj_part(String poduzece, int part) throws BMException {
		String nazpart = "";
		try {
			String sql = "select nazpart1  "
					+ "  from tpartner "
					+ "  where poduzece = ?" 
					+ " and   sifpart  = ?"; 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setInt(2, part);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					nazpart = Fun.myGetString(rs, "nazpart1").trim();
				} catch (Exception sqle) {
					nazpart = sqle.getMessage();
				}
			} else {
				nazpart = "Nije našao partnera";
		    }
			rs.close();
			stmt_read.close();
			return nazpart;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Loads the logo file name, size, positions and offset for this company and unit from tlogo
	 * into the settings fields, replacing the configured values; with no row they keep the
	 * settings values. Only the first matching row is used.
	 */
	private boolean citaj_logo() throws BMException {

		try {
			String sql = "select *    " + "  from tlogo "
					+ "  where poduzece = ?"
					+ " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// The stored short name is prefixed with resources/, giving a path relative to the
				// working directory.
				logoFile = "resources/" + rs.getString("fileshort").trim();

				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();

				// Report0 places the logo with logoposXr and logoposYr, while logoposX and
				// logoposY are used only in the check below.
				logoposXr = rs.getString("logoposxls").trim();
				logoposYr = rs.getString("logoposyls").trim();

				logoOfset = rs.getString("logoofsets").trim();
				// A row whose size and small-logo positions are all exactly the text 0 is rejected
				// with a BMException; a value such as 0.0 does not match here.
				if ((logoX.compareTo("0") == 0) && (logoY.compareTo("0") == 0)
						&& (logoposX.compareTo("0") == 0)
						&& (logoposY.compareTo("0") == 0)) {
					throw new BMException("Treba unijeti poziciju za mali logo");
				}

			}
			rs.close();
			stmt_read.close();

		} catch (BMException e) {
			// The BMException thrown above is caught and replaced by one with the same message. It
			// reaches main's outer catch and stops the report before the document is created.
			throw new BMException("Treba unijeti poziciju za mali logo");
		} catch (Exception sqle) {
			// Other failures, such as a missing column, are only printed. The method returns true
			// whenever it does not throw.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;
	}
	

}
