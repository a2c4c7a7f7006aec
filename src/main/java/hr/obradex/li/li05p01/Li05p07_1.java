/*
 * Builds a landscape A4 PDF recap of invoice rows from table tufa for one company, year and unit
 * (w_trgovina) within a range of processing numbers, then passes the file path to Fun.run. main
 * loads settings, opens the JDBC connection, lets citaj_logo override logo settings from table
 * tlogo, and opens the document before calling Report0. Report0 prints one two-line block per row
 * (procitaj_uplate supplies the latest payment date), then a totals block and a recap by kind. The
 * connection, document, writer, current-row values (w_*) and running sums (t_*, R_*) all live in
 * instance fields. The connection must be open before any query method runs, and the document must
 * be open before Report0 or PageHead add tables.
 */
package hr.obradex.li.li05p01;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * All report state, including the accumulators, is held in instance fields that start at zero only
 * when the object is created. A second run on the same instance would add its rows to the previous
 * run's totals.
 */
public class Li05p07_1 {
	/**
	 * Created and opened in main; Report0 and PageHead add every table to it, so neither may run
	 * before main has opened it.
	 */
	Document document = null;
	/**
	 * Bound to the document in main; Report0 uses it for the logo's direct content and for the
	 * fitsPage checks that decide page breaks.
	 */
	PdfWriter writer;

	public String databaseDirectory = "";
	/**
	 * Final output path: first a fixed name built from the settings, then replaced by the unique
	 * temp-file name when that can be created.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * JDBC driver class name from the settings; main loads it by reflection before asking
	 * DriverManager for a connection.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Starts as the settings value; citaj_logo replaces it with "resources/" plus the file name
	 * from the tlogo row when such a row exists.
	 */
	public String logoFile = "";
	/**
	 * Logo box width and height as text; Report0 parses them and scales the image to fit inside
	 * this box.
	 */
	public String logoX = "";
	public String logoY = "";
	/**
	 * citaj_logo sets these from the tlogo row, and they only take part in its all-zero check; the
	 * image itself is placed with logoposXr and logoposYr.
	 */
	public String logoposX = "";
	public String logoposY = "";
	/**
	 * Absolute page coordinates of the logo's lower-left corner. They come only from the settings,
	 * because citaj_logo does not set them.
	 */
	public String logoposXr = "";
	public String logoposYr = "";
	/**
	 * Text form of the title offset; main parses it into F_logoOfset once from the settings and
	 * again after citaj_logo may have replaced it.
	 */
	public String logoOfset = "";
	/**
	 * Path of the font file that Report0 and PageHead load with the Cp1250 encoding and embed in
	 * the PDF.
	 */
	private String fontpath = "";

	/**
	 * Pattern procitaj_uplate passes to Fun.FormatDate for the printed payment date.
	 */
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Space placed before each title table by getTableNaslov, so it must be parsed before Report0
	 * builds the titles.
	 */
	public float F_logoOfset = (float) 0.0;

	/**
	 * Single connection opened in main and shared by every query method; main closes it after the
	 * document, and Report0 closes it when it fails.
	 */
	public Connection con;
	/**
	 * Used as the temp-file prefix and in the fallback file name.
	 */
	public String naziv_liste = "Ponovljena_rekapitilacija_predporeza_za_obrtnike_";
	/**
	 * Run parameters copied from args[0] to args[6] as text. w_poduzece, w_godina and w_trgovina
	 * are bound into every query, and w_trgovina is the unit code (oj).
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	// --------------- detalji ---------------
	private String w_nazpart = "";
	private String w_datfak = "";
	/**
	 * Payment date text for the current row, filled by procitaj_uplate and printed on the block's
	 * second line.
	 */
	private String w_datupl = "";
	private String w_opis = "";
	String w_oib = "";
	private int w_brufa = 0;
	private int w_sifpart = 0;
	private int w_ira = 0;
	private int w_veza = 0;
	/**
	 * Kind of the row, used after clamping as the index into the R_* recap arrays.
	 */
	private int w_vrprom = 0;
	private double w_osnovica22 = 0.0;
	private double w_osnovica0 = 0.0;
	private double w_osnovica10 = 0.0;
	/**
	 * Non-taxable part of the row; when the stored value is zero, Report0 derives it from the
	 * invoice amount.
	 */
	private double w_neoporez = 0.0;
	private double w_iznospl = 0.0;
	private double w_pdvodbi = 0.0;
	private double w_pdv10 = 0.0;
	private double w_neodbi = 0.0;
	private double w_nepdv10 = 0.0;

	/**
	 * Unit name from citaj_oj, shown under the title only when Fun.GetChk returns 1.
	 */
	public String w_nazivoj = "";

	private double w_osnovica23 = 0.0;
	private double w_pdv23 = 0.0;
	private double w_nepdv23 = 0.0;

	double w_osnovica25 = 0.0;
	double w_pdv25 = 0.0;
	double w_nepdv25 = 0.0;

	double w_osnovica5 = 0.0;
	double w_pdv5 = 0.0;
	double w_nepdv5 = 0.0;

	// ----------totali----------------------
	private double t_osnovica22 = 0.0;
	private double t_osnovica0 = 0.0;
	private double t_osnovica10 = 0.0;
	private double t_iznospl = 0.0;
	private double t_pdvodbi = 0.0;
	private double t_pdv10 = 0.0;
	private double t_neodbi = 0.0;
	private double t_neoporez = 0.0;
	private double t_nepdv10 = 0.0;
	double t_osnov22_da = 0.0, t_osnov22_ne = 0.0, t_osnov10_da = 0.0,
			t_osnov10_ne = 0.0;
	double t_osnovica23 = 0.0, t_osnov23_da = 0.0, t_osnov23_ne = 0.0, t_pdv23 = 0.0,
			t_nepdv23 = 0.0, t_osnovica25 = 0.0;
	double t_osnov25_da = 0.0, t_osnov25_ne = 0.0, t_pdv25 = 0.0, t_nepdv25 = 0.0,
			t_osnovica5 = 0.0;
	double t_pdv5 = 0.0, t_nepdv5 = 0.0, t_osnov5_da = 0.0, t_osnov5_ne = 0.0;
	// -------------- rekapitulacija----------
	private double[] R_osnovica = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_porez = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_osnovica10 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_porez10 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_osnovica23 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_porez23 = { 0.0, 0.0, 0.0, 0.0, 0.0 };

	private double[] R_osnovica25 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_porez25 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_osnovica5 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	private double[] R_porez5 = { 0.0, 0.0, 0.0, 0.0, 0.0 };
	/**
	 * Inclusive range of processing numbers (broobr) from args[7] and args[8]; it is printed under
	 * the title and bound into the main query.
	 */
	private int wod = 0;
	private int wdo = 0;
	/**
	 * Sort choice from args[9]: "1", "3" or anything else.
	 */
	private String w_sort = "";
	/**
	 * ORDER BY text added to the main query; the query used for sort "3" carries its own ordering
	 * instead.
	 */
	private String w_order_by = "";

	/**
	 * Entry point of the report, declared as an instance method, so a caller creates the object
	 * and passes the arguments. Report0 later reads args[7] to args[9] too, so at least ten
	 * entries are needed for a report to be produced.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

	    // Loads the settings that IniXml.opcije reads below; a failure is only printed, and the
	    // lookups still run.
	    try {
	      IniXml.IniXml();
	    } catch (Exception ep) {
	      ep.printStackTrace();
	    }
	    // ----------------------- podaci o bazi
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    // --------------- izlazni print fajl --------------------------------------------
	    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
	    File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File(naziv_liste); 
	    try {
			// createTempFile inserts a generated part between prefix and suffix, so repeated runs
			// in the same directory get distinct files rather than overwriting one.
			pdffile1 = File.createTempFile(naziv_liste,".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
	    }
		catch(Exception sqle)
		{   
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage()); 
		}
		// ------------------- kreiranje konekcije
		try
		{  
		   // Loading the class by reflection lets a driver that registers itself in its static
		   // initializer become visible to DriverManager.
		   String databaseDriverName = dbDriver;
		   Class.forName(databaseDriverName).newInstance();
		   // On failure con stays null, and the later queries fail inside the outer try below, so
		   // no report is produced.
		   con  = DriverManager.getConnection(dbUrl, dbUser ,dbPassword);
		}
		catch(Exception sqle)
		{   
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage()); 
		}
		// ------------- slike ----------------------------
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
		try {
			// Needs the open connection and w_poduzece/w_trgovina from args; a tlogo row whose
			// four size and position values are all "0" makes it throw, which skips the whole
			// document.
			citaj_logo();
			// Parsed again so that a tlogo offset replaces the settings offset; if it is not a
			// number, the earlier value stays.
			try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
			// A4 turned to landscape, 842 by 595 points, with 26-point left and right margins and
			// 25-point top and bottom margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			// Binding the writer to the output file must happen before open, and the direct
			// content and fitsPage used later depend on it.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event object from Fun is attached so the writer calls it as pages are
			// produced.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			// Metadata is set before open, while the document still accepts header information.
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Ponovljena rekapitulacija predporeza za obrtnike");
			document.open();
			// Report0 must run between open and close; if it throws, control jumps to the catch
			// below and the rest is skipped.
			Report0(args);
			document.close();
			// The connection is closed only after all queries, including the per-row payment
			// lookups, are done.
			try {  con.close();} catch(Exception sqle)
	        {   
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage()); 
	        }
			// Fun.run receives the finished file path as its only argument.
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the whole report: title, one two-line block per invoice, the totals block, and the
	 * recap by kind (vrprom). Any exception is printed and rethrown, so the caller neither closes
	 * nor shows the incomplete document.
	 */
	private void Report0(String[] args) {
		// Every step below runs in one try, so a failure at any point stops the report and reaches
		// the catch at the end.
		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// A non-numeric range argument throws NumberFormatException here, before any output is
			// added.
			wod = Integer.parseInt(args[7]);
			wdo = Integer.parseInt(args[8]);
			w_sort = args[9];
			// sortiranje: 1 = po datumu fakture, 3 = po datumu uplate, inace po rednom broju
			if (w_sort.compareTo("1") == 0) {
				// Sorting on the yyyy-MM-dd text gives date order, which the dd-MM-yyyy text used
				// for printing would not; the row number breaks ties.
				w_order_by = " order by  datfak_jap  ,"+
							 "           t1.redbru    ";
			}
			else {
				w_order_by = " order by t1.redbru     ";								
			}
			String strsql = "";
			w_nazivoj = "";
			// The unit name is always looked up, but it is shown only when the check below returns
			// 1.
			w_nazivoj = citaj_oj(w_poduzece, w_trgovina);  
	        // Only a result of exactly 1 puts the unit name on the second title line; any other
	        // value leaves that part empty.
	        int idenaziv = Fun.GetChk(con,w_poduzece,"Li05pListe",1);
	        String nazivoj = "";
	        if (idenaziv == 1) {
	           nazivoj = w_nazivoj;
	        }	   
			// Cp1250 covers the Croatian letters in the labels, and embedding makes the PDF carry
			// the font itself.
			BaseFont wtimes = BaseFont.createFont(fontpath,
					BaseFont.CP1250, true);
		    Font cour08 = new Font(wtimes, 8, Font.NORMAL);
		    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		    Font cour12 = new Font(wtimes, 12, Font.NORMAL);
		    Font cour08b = new Font(wtimes, 8, Font.BOLD);
		    Font cour10b = new Font(wtimes, 10, Font.BOLD);
		    Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
		// ------------------------- print naslova ---------------------------
		    PdfContentByte cb = writer.getDirectContent();
		    // Defaults used when parsing fails. All four parses share one try, so parsing stops at
		    // the first bad value: if logoX parses but logoY does not, the width is the parsed
		    // value and the height and position stay 50, 400 and 790.
		    float a = (float) 100.00;
		    float b = (float) 50.00;
		    float x = (float) 400.00;
		    float y = (float) 790.00;
		    try {
		       a = Float.parseFloat(logoX);
		       b = Float.parseFloat(logoY);
		       x = Float.parseFloat(logoposXr);
		       y = Float.parseFloat(logoposYr);
		    } 
		    catch (Exception  e) {
		       e.printStackTrace();
		    }
		    // Loaded from the path set by main or citaj_logo; a missing file throws and stops the
		    // report.
		    Image jpeg = Image.getInstance(logoFile);
		       // Scales proportionally to fit inside a by b: an image of 300 by 100 in a 100 by 50
		       // box becomes 100 by 33.3.
		       jpeg.scaleToFit(a, b);
		    // The matrix scales the image to its scaled size and places its lower-left corner at
		    // (x, y).
		    cb.addImage(jpeg, jpeg.scaledWidth() , 0, 0, jpeg.scaledHeight(), x, y);
			// The first title table gets the F_logoOfset spacing from getTableNaslov, which can
			// push the heading below the logo.
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Rekapitulacija ulaznih računa za obračun predporeza" ,cour_naslov_b));
		   	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
	    //------- prikaz oj ------------------------------------
			tablenaslov = getTableNaslov();
			// Second title line: the unit name when enabled, then the processing range, for
			// example "Od obrade 5 do obrade 12" for wod 5 and wdo 12.
			cellnaslov = new Cell(new Phrase(nazivoj +"\n" + "Od obrade " + String.valueOf(wod) + " do obrade " + String.valueOf(wdo),cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset replaces the logo offset and pulls this table 8 points up under
			// the main heading.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);	    

			// Sort "3" needs the latest payment date in the query to order by it, so it gets a
			// query with an extra subquery column; every other value uses w_order_by.
			if (w_sort.compareTo("3")!= 0) {
				// The left join keeps invoices whose partner is missing from tpartner; their
				// partner columns then come back as NULL.
				strsql = "select t1.redbru   ,"+
				 "        t1.opis     ,"+
				 "        t1.veza     ,"+
				 "        to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,"+
				 "       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap," + 
				 "       t1.sifpart  ,"+
				 "        t2.nazpart1 ,"+
				 "        t2.pdvbroj  ,"+
				 "        t2.oib      ,"+
				 "        t2.tipira   ,"+
				 "        t1.osnov    ,"+
				 "        t1.osnov0   ,"+
				 "        t1.osnov10  ,"+
				 "        t1.iznospl  ,"+
				 "        t1.pdvodbi  ,"+
				 "        t1.pdv10    ,"+
				 "        t1.neodbi   ,"+
				 "        t1.neoporez ,"+
				 "        t1.nepdv10  ,"+
				 "        t1.vrprom   ,"+
				 "        t1.osnov23  ,"+
				 "        t1.pdv23    ,"+
				 "        t1.nepdv23  ,"+
				 "         t1.osnov25  ,"+
				 "        t1.pdv25    ,"+
				 "        t1.nepdv25  ,"+
				 "        t1.osnov5  ,"+
				 "        t1.pdv5    ,"+
				 "        t1.nepdv5      "+
				 "from tufa t1 left join tpartner t2 on "+
				 "                                                                 t1.poduzece  = t2.poduzece and "+
				 "                                     t1.sifpart   = t2.sifpart       "+
				 "where t1.poduzece  = ? and "+
				 "       t1.godina    = ? and "+
				 "       t1.oj        = ? and "+
				 "       t1.broobr    between ? and ?" +
				 w_order_by;
			}
			else {
				// The datupl column serves only the ordering; the payment date printed on the row
				// still comes from procitaj_uplate for each row.
				strsql = "select t1.redbru   ,"+
						 "        t1.opis     ,"+
						 "        t1.veza     ,"+
						 "        to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,"+
						 "       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap," +
						 "       t1.sifpart  ,"+
						 "        t2.nazpart1 ,"+
						 "        t2.pdvbroj  ,"+
						 "        t2.oib      ,"+
						 "        t2.tipira   ,"+
						 "        t1.osnov    ,"+
						 "        t1.osnov0   ,"+
						 "        t1.osnov10  ,"+
						 "        t1.iznospl  ,"+
						 "        t1.pdvodbi  ,"+
						 "        t1.pdv10    ,"+
						 "        t1.neodbi   ,"+
						 "        t1.neoporez ,"+
						 "        t1.nepdv10  ,"+
						 "        t1.vrprom   ,"+
						 "        t1.osnov23  ,"+
						 "        t1.pdv23    ,"+
						 "        t1.nepdv23  ,"+
						 "        t1.osnov25  ,"+
						 "        t1.pdv25    ,"+
						 "        t1.nepdv25  ,"+
						 "        t1.osnov5  ,"+
						 "        t1.pdv5    ,"+
						 "        t1.nepdv5  ,"+
						 "       (select max(datupl)          "+
						 "from tufup t3         "+
						 "where t1.poduzece = t3.poduzece and"+
						 "                  t1.godina   = t3.godina   and"+
						 "                  t1.oj       = t3.oj       and"+
						 "                  t1.veza     = t3.veza) as datupl   "+
				 "from tufa t1 left join tpartner t2 on "+
				 "                                                                 t1.poduzece  = t2.poduzece and "+
				 "                                     t1.sifpart   = t2.sifpart       "+
				 "where t1.poduzece  = ? and "+
				 "       t1.godina    = ? and "+
				 "       t1.oj        = ? and "+
				 "       t1.broobr    between ? and ?" +
				 " order by datupl, "+
				 "       t1.redbru  ";
			}
			// Placeholders in order: company, year, unit, first and last processing number.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			// BETWEEN includes both ends, so wod 5 and wdo 12 take rows 5 through 12, and wod
			// greater than wdo yields no rows.
			stmt.setInt(4, wod);
			stmt.setInt(5, wdo);
			ResultSet rs = stmt.executeQuery();
			// Two fixed decimals with grouping, using the default locale's symbols: 1234567.891
			// prints as 1,234,567.89 with English symbols and 0 as 0.00.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// The column header is added once here and again after every page break forced by a
			// fitsPage check.
			PageHead();
			Cell cell = null;
			Table datatable = null;
			// With no matching rows, the loop is skipped and the totals and recap print zeros.
			while (rs.next()) {
				w_brufa = Fun.myGetInt(rs, "redbru");
				w_opis = Fun.myGetString(rs, "opis");
				w_datfak = Fun.myGetString(rs, "datfak");
			    // Cleared for every row so that a failed or empty payment lookup shows a blank
			    // date instead of the previous row's date.
			    w_datupl= "";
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
				w_vrprom = Fun.myGetInt(rs, "vrprom");
				// Recap arrays have five slots, so any kind outside 1-4 is counted under slot 1, the
				// received-invoices row.
				if (w_vrprom >4 || w_vrprom < 1) {
					w_vrprom = 1;
				}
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
				// A stored zero means the non-taxable part is derived as the invoice amount minus
				// every base and tax column. For example, amount 130.00 with base25 100.00 and
				// tax25 25.00 gives 5.00.
				if (w_neoporez == 0.0) {
					w_neoporez = w_iznospl - w_pdvodbi - w_pdv10 - w_neodbi -
						 w_osnovica22 - w_osnovica0 - w_osnovica10 - w_nepdv10 -
						 w_osnovica23 - w_nepdv23 - w_pdv23 -
						 w_osnovica25 - w_nepdv25 - w_pdv25 -
						 w_osnovica5 - w_nepdv5 - w_pdv5;
					// Residues under one cent, such as double rounding noise from amounts that
					// balance exactly, are set to zero so they do not print as -0.00.
					if (Math.abs(w_neoporez) < 0.01)
						w_neoporez = 0.0; 
				}
			// --------------- uplate ------------------------------------------------------------------------------
				procitaj_uplate();

			// ------------------- sumiranje za totalno --------------------------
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
				
			// ---------------- rekapitulacija ---------------------------
				R_osnovica[0] += w_osnovica22;
				R_porez[0] += w_pdvodbi;
				R_osnovica10[0] += w_osnovica10;
				R_porez10[0] += w_pdv10;
				R_osnovica23[0] += w_osnovica23;
				R_porez23[0] += w_pdv23;
				R_osnovica25[0] += w_osnovica25;
				R_porez25[0] += w_pdv25;
				R_osnovica5[0] += w_osnovica5;
				R_porez5[0] += w_pdv5;
				
				// The same amounts go to the slot of the row's kind. For example, a row of kind 3
				// with base25 200 adds 200 to both R_osnovica25[0] and R_osnovica25[3].
				R_osnovica[w_vrprom] += w_osnovica22;
				R_porez[w_vrprom] += w_pdvodbi;
				R_osnovica10[w_vrprom] += w_osnovica10;
				R_porez10[w_vrprom] += w_pdv10;
				
				R_osnovica23[w_vrprom] += w_osnovica23;
				R_porez23[w_vrprom] += w_pdv23;

				R_osnovica25[w_vrprom] += w_osnovica25;
				R_porez25[w_vrprom] += w_pdv25;
				R_osnovica5[w_vrprom] += w_osnovica5;
				R_porez5[w_vrprom] += w_pdv5;
				// ------------- ispis ulaznog zaokruzene -------
			    datatable = getTable();
			    datatable.setOffset((float) 0.0);
			// formatiranje polja za praznu ispunu duplih stupaca ---------------
				cell = new Cell(new Phrase(String.valueOf(w_brufa), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setRowspan(2);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_opis.trim(), cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setRowspan(2);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				// The invoice date fills column 3 of the first line; the payment date takes the
				// same column on the second line.
				cell = new Cell(new Phrase(w_datfak,cour08));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(String.valueOf(w_sifpart),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setRowspan(2);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_nazpart.trim(),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setRowspan(2);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_oib.trim(),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setRowspan(2);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				// First-line amounts follow the header's first row: non-taxable, base 10 plus 5,
				// base 23, invoice amount, total tax, then the non-deductible columns.
				cell = new Cell(new Phrase(fiznos.format(w_neoporez),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnovica10 + w_osnovica5),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnovica23),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_iznospl),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Total tax adds the deductible and non-deductible tax of every rate, giving 30.00
				// for 25.00 deductible plus 5.00 non-deductible at 25%.
				cell = new Cell(new Phrase(fiznos.format(w_pdvodbi+w_neodbi+w_pdv10+w_nepdv10+w_pdv23+w_nepdv23+w_pdv25+w_nepdv25+w_pdv5+w_nepdv5),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_nepdv10+w_nepdv5),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_neodbi),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_nepdv23),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_nepdv25),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				

				// The partner's tipira value fills column 16, under the "Tip R." header.
				cell = new Cell(new Phrase(String.valueOf(w_ira),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// Second line starts here: payment date, then base 0, base 22 and base 25 in
				// columns 7 to 9, two blanks, and deductible tax per rate in columns 12 to 15.
				cell = new Cell(new Phrase(w_datupl,cour08));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnovica0),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_osnovica22),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnovica25),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				// The blank cells keep columns 10 and 11 empty so the tax amounts line up with the
				// header's "Odb.se" columns.
				cell = new Cell(new Phrase("",cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("",cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(w_pdv10 + w_pdv5),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_pdvodbi),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_pdv23),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_pdv25),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("",cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				
				// If the block does not fit in the space left, a new page starts and the header is
				// repeated first, so one invoice block is never split.
				if (!writer.fitsPage(datatable)) {
				 document.newPage();
				 PageHead();
				}
				document.add(datatable);	
				
			}

		//  ------------------- ispis TOTALA ----------------
			datatable = getTable();
			datatable.setOffset((float) 5.0);
			// Cells without their own border get a top line, which draws a rule above the first
			// totals line.
			datatable.setDefaultCellBorder(Rectangle.TOP);
			// The label covers the six identity columns, so the first amount lands in column 7 as
			// on the row's first line.
			cell = new Cell(new Phrase("Ukupno :",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_neoporez),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica10 + t_osnovica5 ),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);					
			
			cell = new Cell(new Phrase(fiznos.format(t_osnovica23),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_iznospl),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

						
			// Same tax sum as the per-row total-tax cell, built from the running totals.
			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi+t_neodbi+t_pdv10+t_nepdv10+t_pdv23+t_nepdv23+t_pdv25+t_nepdv25+t_pdv5+t_nepdv5 ),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_nepdv10+t_nepdv5),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);					
			
			cell = new Cell(new Phrase(fiznos.format(t_neodbi),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_nepdv23),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_nepdv25),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// The second totals line starts with six empty columns, then base 0, 22 and 25 in
			// columns 7 to 9.
			cell = new Cell(new Phrase("", cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM); 
			cell.setColspan(6);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM); 
			datatable.addCell(cell);
						
			cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM); 
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica25),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM); 
			datatable.addCell(cell);
			
			// Spanning two columns covers columns 10 and 11, matching the two blank cells of each
			// row's second line.
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM); 
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdv10 + t_pdv5),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM); 
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM); 
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdv23),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM); 
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdv25),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM); 
			datatable.addCell(cell);
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM); 
			datatable.addCell(cell);

			// Same page-break rule as for the rows: a new page with the header when the totals do
			// not fit.
			if (!writer.fitsPage(datatable)) {
				 document.newPage();
				 PageHead();
			}
			document.add(datatable);
		//----------------- rekapitulacija --------------------------
			datatable = getTableR();
			datatable.setOffset((float) 0.0);

			cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			// The heading spans all 13 columns, so the label row that follows starts a fresh table
			// row.
			cell.setColspan(13);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica 5%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV  5%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica 10/13%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV 10/13%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica 5+10", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV 5+10/13%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnov.(22+23)%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV(22+23)%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica 25%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV 25%", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.Osn", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukup.PDV", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The first recap line reads slot 1, which also holds every row whose kind was outside
			// 1 to 4.
			cell = new Cell(new Phrase("Pretporez u primljenim računima", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]+R_osnovica10[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[1]+ R_porez10[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// The 22% and 23% amounts are shown together in one base column and one tax column.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[1]+R_osnovica23[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[1]+R_porez23[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// The row total adds the bases of all five rates; base 0 is not part of the recap.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]+R_osnovica5[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez[1]+R_porez23[1]+R_porez5[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// ----- pdv pri uvozu
			cell = new Cell(new Phrase("Plaćeni porez pri uvozu", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]+R_osnovica10[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[2]+ R_porez10[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]+R_osnovica23[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[2]+R_porez23[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]+R_osnovica5[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez[2]+R_porez23[2]+R_porez5[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// ----- usluge
			cell = new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]+R_osnovica10[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[3]+ R_porez10[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[3]+R_osnovica23[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[3]+R_porez23[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]+R_osnovica5[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez[3]+R_porez23[3]+R_porez5[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// ----------- 20/5
			cell = new Cell(new Phrase("Ispravci pretporeza prema čl. 20/5", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]+R_osnovica10[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[4]+ R_porez10[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[4]+R_osnovica23[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[4]+R_porez23[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]+R_osnovica5[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez[4]+R_porez23[4]+R_porez5[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// ----- ukupno
			cell = new Cell(new Phrase("Ukupno", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]+R_osnovica10[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[0]+ R_porez10[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[0]+R_osnovica23[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[0]+R_porez23[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]+R_osnovica5[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez[0]+R_porez23[0]+R_porez5[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The whole recap table moves to a new page if it does not fit, so the recap is never
			// split.
			if (!writer.fitsPage(datatable)) {
				 document.newPage();
				 PageHead();
			}
			document.add(datatable);
			// The main statement is closed only on success; on failure the catch closes the
			// connection instead.
			rs.close();
			stmt.close();

		} catch(Exception e) {
			// The connection is closed here because main's own close is skipped once the
			// RuntimeException leaves this method.
			e.printStackTrace();
			try { con.close(); } catch (Exception e2) { }
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns a fresh 16-column table for the header, each invoice block and the totals, so all
	 * three share the same column positions.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(16);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		
		// Relative widths totalling 120, so the partner name column gets 17/120 of the page width.
		float[] headerwidths = { 4, 11, 7, 5, 17, 9, 7, 7, 7, 7, 7, 7, 7,7, 7, 4 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Empty positions in an unfinished row are padded with empty cells instead of leaving the
		// row short.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Recap table: a wide label column and twelve amount columns, for 13 cells per recap line.
	 */
	private Table getTableR() throws BadElementException, DocumentException {
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		
		float[] headerwidths = { 20, 10, 8, 10, 8, 10, 8, 10, 8, 10, 8, 12,12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Single full-width column for the title lines, preceded by the logo offset parsed in main.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// F_logoOfset must already hold its final value, since it is read each time a title table
		// is built.
		datatable.setOffset(F_logoOfset);
		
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
	 * Adds the two-line column header matching getTable's layout; the first line has top borders
	 * and the second bottom borders, framing the header.
	 */
	private void PageHead() {
		try {
			// The font is loaded again on every call with the same path and encoding as in
			// Report0.
			BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);
		    Font cour08b = new Font(wtimes, 8, Font.NORMAL);
			Table zagtable1 = getTable();
			// Leaves 14 points above the header, both after the titles and at the top of each new
			// page.
			zagtable1.setOffset((float) 14.0);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Ulazni", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Opis", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum fakt.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Šifra", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("OIB", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Neoporezivo", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Osn.10/13%+ 5%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osn.23%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Račun", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Uku.Por.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("NeOdb.10/13%+5%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("NeOdb.22%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("NeOdb.23%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("NeOdb.25%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Tip R.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP); 
			zagtable1.addCell(cellz);


			// -------------------------- nastavak B
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Datum upl.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnov.0%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Osnov.22%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);			
			cellz = new Cell(new Phrase("Osnov.25%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase("Odb.se10/13% +5%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Odb.se22%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Odb.se23%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Odb.se25%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM); 
			zagtable1.addCell(cellz);

			// Any failure above is printed and swallowed, so that page simply goes without a
			// header and the report continues.
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Looks up the latest payment date for the current row's veza and stores it formatted in
	 * w_datupl. It reads w_poduzece, w_godina, w_trgovina and w_veza from the fields and must run
	 * after the row loop has set them.
	 */
	protected void procitaj_uplate() {
		
	     PreparedStatement st = null;
	     ResultSet rs = null;
	     String sqlstr = "";
	     Date datupl = null;
	     try {
	    	 // Aggregates without GROUP BY always return exactly one row, even when no payment
	    	 // matches; the maximum is then NULL.
	    	 sqlstr =    "select max(datupl)   ,"+
	    	             "        sum(placeno)      "+
	    	             "from tufup             "+
	    	             "where poduzece  = ? and "+
	    	             "       godina    = ? and "+
	    	             "       oj        = ? and "+
	    	             "       veza      = ?";
	    	 st = con.prepareStatement(sqlstr);
	    	 st.setString(1, w_poduzece);
	    	 st.setString(2, w_godina);
	    	 st.setString(3, w_trgovina);
	    	 st.setInt(4, w_veza);
		     try {
		    	rs = st.executeQuery();
				// Only column 1, the latest date, is read; the payment sum is not used.
				if (rs.next()) {
				    datupl = Fun.myGetDate(rs, 1);
				    try {
						// Any exception from formatting, for instance on a missing date, leaves
						// the printed date blank.
						w_datupl = Fun.FormatDate(datupl, stdateFormat);
				    }
					catch (Exception e) {
						w_datupl = "";	
					}
				} 
		     } catch(SQLException ex) {
			      // Query errors are printed but not rethrown, so the report goes on with an empty
			      // payment date for this row.
			      System.out.println(ex.getErrorCode());
			      System.out.println(ex.getMessage());
			      System.out.println(ex.getSQLState());
		    } 
	     }
	     catch (Exception e) {
	     }
	     finally {
			// rs may still be null when the query failed; the close calls sit in their own try
			// blocks so that case and close errors are ignored.
			try {
				rs.close();
			} catch(Exception e1) {}

			try {
				st.close();
			} catch(Exception e1) {}
	     }
	}
	
	/**
	 * Returns the name of unit oj at organisational level 10 for the company. A missing unit gives
	 * a message text instead of an exception.
	 */
	public String citaj_oj(String poduzece, String oj          )  throws BMException  {
		String nazoj="";

		try  {
			// The level is fixed at 10 in the SQL text; only company and unit are bound.
			String sql = "select nazorgj  from torgjed  where poduzece = ? and "+
			   "  nivoorg  = " + "10" + " and "+
			   "  siforgj  = ?";   
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet	rs = stmt_read.executeQuery();  	
			if(rs.next())
			{ 
				try {
					nazoj = Fun.myGetString(rs, "nazorgj");
				}
				catch(Exception sqle)
				{	
					// If reading the column fails, its exception message becomes the returned name
					// and is printed in the title.
					nazoj = sqle.getMessage();
				}
			}
			else 		 
			{
				// No matching unit yields this converted message, which appears in place of the
				// name when the name is shown.
				nazoj = Fun.Convert("Nije na{ao Oj");
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	      	// Query failures are rethrown as BMException; Report0 wraps that in a RuntimeException
	      	// and the report stops.
	      	throw new BMException(sqle.getMessage());
		}
		return nazoj;
	}
    /**
     * Overrides the logo settings with the tlogo row for the company and unit, both trimmed. It
     * returns true whenever it does not throw, and it throws BMException only for the all-zero
     * case.
     */
    private boolean citaj_logo()  throws BMException  {

		try  {
			// Only the first matching row is used; with no row, the settings values stay in force.
			String sql = "select *    from tlogo  where poduzece = ? and "+
			   "  oj       = ?";   
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet	rs = stmt_read.executeQuery();  	
			if(rs.next())
			{ 
				// The file name from the row is taken relative to the working directory's
				// resources folder.
				logoFile = "resources/"+rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();

				// The check compares text, so only four values of exactly "0" trigger it; "0.0" or
				// "00" pass.
				if (logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 && logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0 ) {
					throw new BMException("Treba unijeti poziciju za mali logo"); 
				}
			}
			rs.close();
			stmt_read.close();
		}
		catch(BMException e)
		{
	    	   // Rethrown with the same text, so main's catch stops the run before the document is
	    	   // created.
	    	   throw new BMException("Treba unijeti poziciju za mali logo"); 
		}
		catch(Exception sqle)
		{
	    	// Other failures, including a NULL column whose trim throws, are only printed. Fields
	    	// assigned before the failure keep their new values, and the rest keep their settings
	    	// values.
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
		}
        // Always true; a caller learns of failure only through the exception.
        return(true);
        
	}

    
}
