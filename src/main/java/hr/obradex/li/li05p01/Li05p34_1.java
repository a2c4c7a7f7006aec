/*
 * Builds a landscape PDF that lists the input invoices of one company, year and unit up to an end
 * date, with bases and taxes per VAT rate, a grand total and two recapitulations. main loads the
 * arguments and IniXml settings, opens the JDBC connection, lets citaj_logo override the logo
 * settings, opens the document, calls Report0, then closes up and passes the file path to Fun.run.
 * Report0 streams the invoice rows, uses procitaj_uplate to filter type 1 rows by payment date,
 * and marks each listed row with a new run number in one transaction. Row values and totals are
 * shared instance fields, and PageHead redraws the header on new pages.
 */
package hr.obradex.li.li05p01;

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
 * All state is kept in mutable instance fields that several methods read and write. main must run
 * before any other method, because it sets con, document, writer, fontpath and F_logoOfset, which
 * Report0, PageHead and getTableNaslov read without checking them.
 */
public class Li05p34_1 {

	/**
	 * Both are created in main only after citaj_logo has succeeded; until then they are null.
	 * Report0 and PageHead add content through them, and Report0 also draws the logo directly on
	 * the writer's page.
	 */
	Document document = null;
	PdfWriter writer;	

	/**
	 * Each of these settings is filled from IniXml.opcije, with "N/A" when the key is absent. The
	 * connection values are used once in main, and pdfDirectory names both the temp file's
	 * directory and the fallback path.
	 */
	public String databaseDirectory        = "";
	public String sNameOfPdf               = "";
	public String acrobatpath              = ""; 
	public String pdfDirectory             = ""; 
	public String dbDriver                 = "";
	public String dbUrl                    = ""; 
	public String dbUser                   = ""; 
	public String dbPassword               = "";

	/**
	 * These strings are parsed as floats later. Drawing uses only logoX, logoY, logoposXr and
	 * logoposYr; logoposX and logoposY matter only in citaj_logo's check that refuses an all-"0"
	 * logo row.
	 */
	public String logoFile                 = "";
	public String logoX                    = ""; 
	public String logoY                    = ""; 
	public String logoposX                 = ""; 
	public String logoposY                 = "";
	public String logoposXr                = ""; 
	public String logoposYr                = ""; 
	public String logoOfset                = "";
	/**
	 * Both Report0 and PageHead load the same embedded font from this path, so a wrong path makes
	 * the whole report fail and also drops every repeated header.
	 */
	private String fontpath                = "";

    /**
     * This pattern formats the payment date shown on the second line of a type 1 entry. The
     * invoice date shown above it comes already formatted from the query.
     */
    String stdateFormat = "dd.MM.yyyy";

	/**
	 * getTableNaslov applies this value as the offset of the title table, which sets how far the
	 * title sits below the previous content or the top of the page.
	 */
	public float F_logoOfset               = 0;
	public Connection con;      
	/**
	 * This string is the temp file prefix and the base of the fallback file name. Its trailing
	 * space therefore becomes part of the generated PDF name.
	 */
	public String   naziv_liste     = "Obracun_poreza_za_obrtnike ";

 	/**
 	 * These are copied straight from args. Queries bind some of them as strings and others through
 	 * Fun.Str2Int as ints, so each must be a digit string for the int bindings.
 	 */
 	public String w_poduzece        = "0";
 	public String w_nivo            = "0";
 	public String w_skladiste       = "0";
 	public String w_trgovina        = "0";
 	public String w_godina          = "0";
 	public String w_status          = "0";
 	public String w_operater        = "0";

	/**
	 * These per-row fields are overwritten for every result row, and only the last row's values
	 * survive the loop. w_osnovica22 is read from column osnov; w_pdvodbi and w_neodbi carry the
	 * deductible and non-deductible tax that belongs with it.
	 */
	private String w_nazpart       = "";
	private String w_datfak        = "";
	private String w_datupl        = "";
	private String w_opis          = "";
	String         w_oib           = "";
 
	private int    w_brufa         = 0;
	private int    w_sifpart       = 0;
	private int    w_ira           = 0;
	private int    w_veza          = 0;
	private int    w_vrprom        = 0;
	private int    w_siftran       = 0;
 
	private double w_osnovica22    = 0.00d;
	private double w_osnovica0     = 0.00d;
	private double w_osnovica10    = 0.00d;
	private double w_neoporez      = 0.00d;
	private double w_iznospl       = 0.00d;
	private double w_pdvodbi       = 0.00d;
	private double w_pdv10         = 0.00d;
	private double w_neodbi        = 0.00d;
	private double w_nepdv10       = 0.00d;
	private double w_osnovica23    = 0.00d;
	private double w_pdv23         = 0.00d;
	private double w_nepdv23       = 0.00d;
	double w_osnovica25    = 0.00d;
	double w_pdv25         = 0.00d;
	double w_nepdv25       = 0.00d;
	double w_osnovica5    = 0.00d;
	double w_pdv5         = 0.00d;
	double w_nepdv5       = 0.00d;

	/**
	 * This is parsed in main and decides only the labels of the 10/13% columns; it is never
	 * changed per row.
	 */
	int w_godina_13       = 0;
    /**
     * This holds the invoice date of the current row as a yyyyMMdd integer, for example 20140315.
     * After the loop it still holds the last row's date, and it stays 0 when no row was read,
     * which falls on the 0.10 side of the comparison with 20140101.
     */
    int w_datfak_jap = 0;

    /**
     * These running totals grow only for rows that pass the payment filter, and they are never
     * reset, so a second report from the same instance would add on top of the first.
     */
    private double t_osnovica22  = 0.00d;
    private double t_osnovica0   = 0.00d;
    private double t_osnovica10  = 0.00d;
    private double t_iznospl     = 0.00d;
    private double t_pdvodbi     = 0.00d;
    private double t_pdv10       = 0.00d;
    private double t_neodbi      = 0.00d;
    private double t_neoporez    = 0.00d;
    private double t_nepdv10     = 0.00d;
    double t_osnov22_da = 0d;
    double t_osnov22_ne = 0d;
    double t_osnov10_da = 0d;
    double t_osnov10_ne = 0d;
    public 	String 		w_nazivoj = "";        

    double t_osnovica23 = 0d;
    double t_osnov23_da = 0d;
    double t_osnov23_ne = 0d;  
    double t_pdv23      = 0d;
    double t_nepdv23    = 0d;  
    double t_osnovica25 = 0d;
    double t_osnov25_da = 0d;
    double t_osnov25_ne = 0d;  
    double t_pdv25      = 0d;
    double t_nepdv25    = 0d;  
    double t_osnovica5  = 0d;
    double t_pdv5       = 0d;
    double t_nepdv5     = 0d;  
    double t_osnov5_da  = 0d;
    double t_osnov5_ne  = 0d; 
   
    /**
     * These five-slot arrays are indexed by the clamped vrprom. Slot 0 is the sum over all listed
     * rows and slots 1 to 4 are the four rows of the first recapitulation.
     */
    private double[] R_osnovica = {0d, 0d, 0d, 0d, 0d};
    private double[] R_porez = {0d, 0d, 0d, 0d, 0d};

    private double[] R_osnovica10 = {0d, 0d, 0d, 0d, 0d};
    private double[] R_porez10 = {0d, 0d, 0d, 0d, 0d};
    private double[] R_osnovica23 = {0d, 0d, 0d, 0d, 0d};
    private double[] R_porez23 = {0d, 0d, 0d, 0d, 0d};
    private double[] R_osnovica25 = {0d, 0d, 0d, 0d, 0d};
    private double[] R_porez25 = {0d, 0d, 0d, 0d, 0d};
    private double[] R_osnovica5 = {0d, 0d, 0d, 0d, 0d};
    private double[] R_porez5 = {0d, 0d, 0d, 0d, 0d};

    /**
     * These eight-slot arrays are indexed by the clamped siftran. Slot 0 is the grand total and
     * slots 1 to 7 are the seven transaction types of the second recapitulation.
     */
    private double[] P_osnovica = {0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d};
    private double[] P_porez = {0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d};

    private double[] P_osnovica10 = {0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d};
    private double[] P_porez10 = {0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d};
    private double[] P_osnovica23 = {0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d};
    private double[] P_porez23 = {0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d};
    private double[] P_osnovica25 = {0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d};
    private double[] P_porez25 = {0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d};
    private double[] P_osnovica5 = {0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d};
    private double[] P_porez5 = {0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d};

	/**
	 * Report0 sets this to the highest stored run number plus one, then uses it in the title, in
	 * the tobrada_li insert and in every tufa update.
	 */
	private int broj_obrade = 0;
	/**
	 * Parameters 1 to 4 are bound once in Report0; only parameter 5, the invoice's redbru, is set
	 * again for each listed row before it runs.
	 */
	private PreparedStatement stmtupd;
	private boolean ispisi_red = true;
	/**
	 * The end date is kept in dd.MM.yyyy form here. procitaj_uplate cuts it by fixed positions, so
	 * it needs a two-digit day and a two-digit month.
	 */
	private String  wdatumdo  = "";

	/**
	 * args needs at least nine entries: company, level, warehouse, unit, year, status, operator,
	 * then the start (7) and end (8) dates in dd.MM.yyyy. The year must parse as an int.
	 */
	public void main(String[] args) throws BMException {
				
		w_poduzece    = args[0];
		w_nivo        = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		// This numeric copy of the year drives the 10/13% versus 13% column labels, separately
		// from the rate chosen by invoice date.
		w_godina_13    = Integer.parseInt(args[4]);
		
		w_status      = args[5];
	
		w_operater     = args[6];

		try {
			// A failure to load the settings is only printed. The lookups below then run against
			// whatever IniXml.opcije holds.
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();
		}	

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

		// This name is plain string concatenation, so pdfDirectory must end with a path separator.
		// For example, "C:/pdf" would give "C:/pdfObracun_poreza_za_obrtnike .pdf", beside the
		// folder rather than inside it.
		sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{
			// A temp file is used so that repeated runs get distinct names in pdfDirectory. If it
			// cannot be created, the plain name built above is used instead.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);        
			// createTempFile inserts a generated part between the prefix and ".pdf" and creates an
			// empty file, which the FileOutputStream opened later overwrites. The canonical path
			// is what Fun.run receives at the end.
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Connection failures are only printed. Report0 then fails on the null connection and is
		// caught inside Report0 itself.
		try {      
	         String databaseDriverName =  dbDriver;
	         // Loading the driver class makes it available to DriverManager, which then picks the
	         // driver by the URL. Any failure leaves con null.
	         Class.forName(databaseDriverName).newInstance();
		     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }

		// The logo settings are read after the connection is open, so that citaj_logo can replace
		// them with the database values for this company and unit.
		logoFile            = IniXml.opcije.get("logoFile", "N/A");
		logoX               = IniXml.opcije.get("logoX", "N/A");
		logoY               = IniXml.opcije.get("logoY", "N/A");
		logoposX            = IniXml.opcije.get("logoposX", "N/A");
		logoposY            = IniXml.opcije.get("logoposY", "N/A");
		logoposXr           = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr           = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset           = IniXml.opcije.get("logoOfset", "N/A");
		fontpath   = IniXml.opcije.get("fontpath", "N/A");

		// F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
		// may replace it with the database value.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

		try 
		{
			// This must run before Report0, because it may replace logoFile, the size and the
			// position strings with values from tlogo for this company and unit.
			citaj_logo();
			try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
			
			// Landscape A4 is required because the detail table has 16 columns.
			document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);

			// If getInstance or the stream fails here, the outer catch turns it into a
			// BMException, and neither the document nor the connection is closed.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));   
			// The page event class handles whatever is drawn on every page. The column headers are
			// repeated by PageHead, not by this event.
			Fun.MyPageEventsA4rotate events           = new Fun.MyPageEventsA4rotate();          
			// The event handler is registered before open, so it also takes part in the first
			// page.
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Obracun poreza za obrtnike");
			// open must come before Report0, because Report0 adds tables and draws on the direct
			// content, which need an open document.
			document.open();
			// Report0 catches all of its own exceptions, so control always comes back here and the
			// document is closed even after a failed run.
			Report0(args);
			// The document is closed even when Report0 failed part way, because Report0 catches
			// its own exceptions. A partial PDF can still be opened.
			document.close();
			
			try {
				// This close runs after Report0 has committed or rolled back and put autocommit
				// back on; a null con from a failed connect only prints an error here.
				con.close();
			}
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the finished file path. It is called only after close, so the file
			// is complete on disk.
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		}
		catch (Exception e) {
			e.printStackTrace();
			// Only the message survives in the BMException; the stack trace has already been
			// printed. Failures reaching this point include the logo refusal from citaj_logo and
			// errors creating the PDF file.
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * This builds the whole report in one pass. Totals are kept in fields and never reset, so one
	 * instance must produce only one report.
	 */
	private void Report0(String [] args) {

		try {

			w_poduzece   = args[0];
			w_nivo       = args[1];
			w_skladiste  = args[2];
			w_trgovina   = args[3];
			w_godina     = args[4];
			w_status     = args[5];

			w_operater    = args[6];

			// Stvarni obračun: the run gets the next number of the company, year and unit, its
			// period is kept in tobrada_li and every invoice it takes is marked with that number in
			// tufa (the repeated recapitulation and the undo of the last run read them back). All
			// of it is committed together at the end of the report, or rolled back on an error.
			con.setAutoCommit(false);
			// max without GROUP BY always returns one row, so rs.next() is true even for the first
			// run of the year; the stored null then goes through Fun.myGetInt. For example, a
			// stored maximum of 4 gives run 5.
			PreparedStatement stmtobr = con.prepareStatement("select max(broobr) from tobrada_li "
					+ " where poduzece = ? and godina = ? and oj = ?");
			stmtobr.setInt(1, Fun.Str2Int(w_poduzece));
			stmtobr.setInt(2, Fun.Str2Int(w_godina));
			stmtobr.setInt(3, Fun.Str2Int(w_trgovina));
			ResultSet rsobr = stmtobr.executeQuery();
			broj_obrade = rsobr.next() ? Fun.myGetInt(rsobr, 1) + 1 : 1;
			rsobr.close();
			stmtobr.close();
			// The run is recorded with oznaka 1 and today's date from Fun.mySysDate, and the
			// period comes from args[7] and args[8]. Like the updates, it stays uncommitted until
			// the end of Report0.
			PreparedStatement stmtins = con.prepareStatement("insert into tobrada_li (poduzece, oj, godina, broobr, "
					+ "datumod, datumdo, oznaka, sysdat) values ( ?, ?, ?, ?, ?, ?, 1, ?)");
			stmtins.setInt(1, Fun.Str2Int(w_poduzece));
			stmtins.setInt(2, Fun.Str2Int(w_trgovina));
			stmtins.setInt(3, Fun.Str2Int(w_godina));
			stmtins.setInt(4, broj_obrade);
			stmtins.setDate(5, Fun.myTo_Date(args[7]));
			stmtins.setDate(6, Fun.myTo_Date(args[8]));
			stmtins.setDate(7, Fun.mySysDate());
			stmtins.executeUpdate();
			stmtins.close();
			// The same four keys as the select are bound here as ints, so the update hits only
			// rows of this company, year and unit, and redbru picks the single invoice.
			stmtupd = con.prepareStatement("update tufa set broobr = ? "
					+ " where poduzece = ? and godina = ? and oj = ? and redbru = ?");
			stmtupd.setInt(1, broj_obrade);
			stmtupd.setInt(2, Fun.Str2Int(w_poduzece));
			stmtupd.setInt(3, Fun.Str2Int(w_godina));
			stmtupd.setInt(4, Fun.Str2Int(w_trgovina));

			// The end date appears twice: as a bound in the query and in the yyyyMMdd comparison
			// in procitaj_uplate.
			wdatumdo       = args[8];

			w_nazivoj="";
    		// citaj_oj throws BMException when its query fails. That lands in Report0's catch and
    		// rolls the run back before any row has been read.
    		w_nazivoj = citaj_oj(w_poduzece, w_trgovina);

			// The unit name goes into the subtitle only when option Li05pListe/1 equals 1;
			// otherwise the subtitle starts with the date range alone.
			int idenaziv = Fun.GetChk(con, w_poduzece, "Li05pListe", 1);
			String nazivoj = "";
			if(idenaziv == 1)
			{
				nazivoj = w_nazivoj;
			}
			
			String strsql = "";
			
			// CP1250 covers the Croatian letters in the labels, and the font is embedded so the
			// PDF shows them without the font installed.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true); 

			// Each font size has a role: 8 points for detail rows and the grand total, 10 for the
			// first recapitulation, 12 for the subtitle, and 20 for the title.
			Font cour08  = new Font(wtimes, 8, Font.NORMAL);
			Font cour10  = new Font(wtimes, 10, Font.NORMAL);
			Font cour12  = new Font(wtimes, 12, Font.NORMAL);
			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			
			Cell   cell = null;
			// The direct content draws on the current page outside the table flow. Because this
			// runs before any table is added, the logo lands on the first page only.
			PdfContentByte  cb = writer.getDirectContent();

			// These fallbacks apply only until the first parse fails. Values parsed before the
			// failure are kept, so a mix of configured and default values is possible.
			float a	= 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try
			{
				a	= Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// If the file cannot be read, for example when logoFile is still "N/A" because tlogo
			// had no row, this throws and the whole report is abandoned and rolled back.
			com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
		    // scaleToFit keeps the aspect ratio inside the a by b box. For example, a 400 by 100
		    // image in a 100 by 50 box becomes 100 by 25, while a 200 by 100 image becomes exactly
		    // 100 by 50.
		    jpeg.scaleToFit(a, b);                                       
	    	// The image is drawn at absolute page coordinates, outside the document flow, so it
	    	// does not push the tables down.
	    	cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),  x, y);                                                                                        

		    Table tablenaslov = getTableNaslov();
		    // The run number in the title is the same one written to tobrada_li and to every
		    // marked invoice, so the printout can be matched to the database.
		    Cell cellnaslov = new Cell(new Phrase("Obračun poreza za obrtnike - obrada " + broj_obrade, cour_naslov_b)); 
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    document.add(tablenaslov);

		    tablenaslov = getTableNaslov();
		    // The dates are shown with dashes in place of dots, matching the invoice dates printed
		    // in the rows.
		    cellnaslov = new Cell(new Phrase(nazivoj + "\nOd " + args[7].replace('.', '-')+ " do " +  args[8].replace('.', '-'), cour12));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
		    // The negative offset pulls the subtitle up toward the title table.
		    tablenaslov.setOffset( - 8f);
		    document.add(tablenaslov);

			// Rows are limited to the company, year and unit, to invoices up to the end date, to
			// rjeseno = 8 or types above 1, and to broobr = 0. The query has no start-date bound.
			// Order is by ISO date string, then redbru.
			strsql = "select t1.redbru   ," +
		    "        t1.opis     ," +
		    "        t1.veza     ," +
		    "        to_char(t1.datfak,'yyyyMMdd') as datfakjap," +
		    "       to_char(t1.datfak,'dd-MM-yyyy') as datfak    ," +
		    "       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap," +
		    "       t1.sifpart  ," +
		    "        t2.nazpart1 ," +
		    "        t2.pdvbroj  ," +
		    "        t2.oib      ," +
		    "        t2.tipira   ," +
		    "        t1.osnov    ," + 
		    "        t1.osnov0   ," +
		    "        t1.osnov10  ," +
		    "        t1.iznospl  ," +
		    "        t1.pdvodbi  ," +
		    "        t1.pdv10    ," +
		    "        t1.neodbi   ," +
		    "        t1.neoporez ," +
		    "        t1.nepdv10  ," +
		    "        t1.vrprom   ," +
		    "        t1.siftran  ," +
		    "        t1.rjeseno  ," +
		    "        t1.osnov23  ," +
                    "        t1.pdv23    ," +
                    "        t1.nepdv23  , " +
                    "        t1.osnov25  ," +
                    "        t1.pdv25    ," +
                    "        t1.nepdv25  , " +
                    "        t1.osnov5  ," +
                    "        t1.pdv5    ," +
                	"        t1.nepdv5      " +
		    "from tufa t1 left join tpartner t2 on " +
		    "                                                                 " +
		    "                t1.poduzece  = t2.poduzece and                   " +
		    "                t1.sifpart   = t2.sifpart       " +
		    "where t1.poduzece  = ? and " +
		    "       t1.godina    = ? and "  + 
		    "       t1.oj        = ? and "  +
		    "       t1.datfak    <= to_date(?,'dd-MM-yyyy')  and " + 
		    "       (t1.rjeseno   = 8 or t1.siftran > 1) and " + 
		    "       t1.broobr    = 0     " + 
		    " order by  datfak_jap  ," +
		              "           t1.redbru    " ;
		    
		    PreparedStatement stmt_read = con.prepareStatement(strsql);
		    // The company, year and unit are bound as strings here, unlike the int bindings of the
		    // run queries. The end date is bound in its dd.MM.yyyy form against the 'dd-MM-yyyy'
		    // mask.
		    stmt_read.setString(1, w_poduzece);
		    stmt_read.setString(2, w_godina);
		    stmt_read.setString(3, w_trgovina);
		    stmt_read.setString(4, wdatumdo);
	        ResultSet rs = stmt_read.executeQuery();
			 
	     	// Amounts are grouped by thousands with exactly two decimals, using the default
	     	// locale's symbols. For example, 1234567.5 prints as 1,234,567.50 with English
	     	// symbols, and a negative amount gets a leading minus.
	     	DecimalFormat fiznos   = new DecimalFormat( "###,###,##0.00" );

			// The header for the first page is added before any row, and later pages get it from
			// the fitsPage checks.
			PageHead();

			// The table is created per row, so fitsPage can test each two-line entry before it is
			// added.
			Table datatable = null;

		    int da_li_eur = Fun.GetChk(con, w_poduzece, "Li02p03", 4);
		    // The start date is parsed only for the conversion decision, because the query itself
		    // has no start bound.
		    Date datint   = Fun.Str2Date(args[7], "dd.MM.yyyy");
			// amounts booked in kuna before 2023 are converted to euro
			boolean    konveur = ((Fun.Str2Int(w_godina) < 2023 && da_li_eur == 1)  && (Fun.dateCompare(Fun.Str2Date("31.12.2022", "dd.MM.yyyy"),datint) < 0));
			
			// This divisor is used only when konveur is true.
			double tecaj_eu_kn = 7.53450;

			while(rs.next())
		    {
    	        w_brufa      = Fun.myGetInt   (rs,     "redbru");
  	            w_opis       = Fun.myGetString(rs,     "opis");
    	        w_datfak     = Fun.myGetString(rs,     "datfak");
                // The integer form is read again for every row, so after the loop it reflects the
                // last row in date order.
                w_datfak_jap = Fun.myGetInt   (rs,     "datfakjap");
    	        // The payment date is reset for every row, so a non-type-1 row never shows a date
    	        // left over from an earlier row.
    	        w_datupl     = "";
  	            w_sifpart    = Fun.myGetInt   (rs,     "sifpart");
  	            w_nazpart    = Fun.myGetString(rs,     "nazpart1");
  	            // The OIB is kept as a string, so leading zeros survive and it prints exactly as
  	            // stored, right-aligned in its column.
  	            w_oib        = Fun.myGetString(rs,     "oib");	
		        w_osnovica22 = Fun.myGetDouble(rs,     "osnov"); 
			    w_osnovica0  = Fun.myGetDouble(rs,     "osnov0");
			    w_osnovica10 = Fun.myGetDouble(rs,     "osnov10");
		        w_iznospl    = Fun.myGetDouble(rs,     "iznospl");
		        w_pdvodbi    = Fun.myGetDouble(rs,     "pdvodbi");
		        w_pdv10      = Fun.myGetDouble(rs,     "pdv10");  
		        w_neodbi     = Fun.myGetDouble(rs,     "neodbi");
		        // tipira comes from the partner row and is printed only in the last column; it
		        // does not affect any total.
		        w_ira        = Fun.myGetInt   (rs,     "tipira");
		        // veza is the key that procitaj_uplate uses to find this invoice's payments in
		        // tufup.
		        w_veza       = Fun.myGetInt   (rs,     "veza");
				w_siftran    = Fun.myGetInt   (rs,     "siftran");
				// siftran indexes the eight-slot P_ arrays, where slot 0 is the grand total and
				// slots 1..7 are the transaction types. Any value outside 1..7 is counted as type
				// 1, so the index can never pass 7.
				if(w_siftran < 1 || w_siftran > 7)
				{
					w_siftran = 1;
				}
				w_vrprom     = Fun.myGetInt   (rs,     "vrprom");
				// vrprom indexes the five-slot R_ arrays, where slot 0 is the total and slots 1..4
				// are the recap rows. Values outside 1..4 are counted in row 1.
				if(w_vrprom < 1 || w_vrprom > 4)
				{
					w_vrprom = 1;
				}
				w_neoporez     = Fun.myGetDouble(rs,     "neoporez");  
				w_nepdv10      = Fun.myGetDouble(rs,     "nepdv10");  

		        w_osnovica23 =  Fun.myGetDouble(rs,     "osnov23"); 
		        w_pdv23      =  Fun.myGetDouble(rs,     "pdv23");
			    w_nepdv23    =  Fun.myGetDouble(rs,     "nepdv23");
			    w_osnovica25 =  Fun.myGetDouble(rs,     "osnov25"); 
		        w_pdv25      =  Fun.myGetDouble(rs,     "pdv25");
			    w_nepdv25    =  Fun.myGetDouble(rs,     "nepdv25");
			    w_osnovica5  =  Fun.myGetDouble(rs,     "osnov5"); 
		        w_pdv5       =  Fun.myGetDouble(rs,     "pdv5");
			    w_nepdv5     =  Fun.myGetDouble(rs,     "nepdv5");
			    // Every amount, including tax, is divided and rounded to two decimals one by one,
			    // before the neoporez remainder is derived. For example, 753.45 / 7.5345 = 100.00.
			    // Because each figure is rounded, converted sums can differ by a cent from a
			    // converted total.
			    if(konveur)
			    {
			    	w_osnovica22 = Fun.round(w_osnovica22/tecaj_eu_kn, 2);
			    	w_osnovica10 = Fun.round(w_osnovica10/tecaj_eu_kn, 2);
			    	w_osnovica0  = Fun.round(w_osnovica0/tecaj_eu_kn, 2);
			    	w_osnovica23 = Fun.round(w_osnovica23/tecaj_eu_kn, 2);
			    	w_pdv23      = Fun.round(w_pdv23/tecaj_eu_kn, 2);
			    	w_nepdv23    = Fun.round(w_nepdv23/tecaj_eu_kn, 2);
			    	w_osnovica25 = Fun.round(w_osnovica25/tecaj_eu_kn, 2);
			    	w_pdv25      = Fun.round(w_pdv25/tecaj_eu_kn, 2);
			    	w_nepdv25    = Fun.round(w_nepdv25/tecaj_eu_kn, 2);
			    	w_iznospl    = Fun.round(w_iznospl/tecaj_eu_kn, 2);
			    	w_pdvodbi    = Fun.round(w_pdvodbi/tecaj_eu_kn, 2);
			    	w_pdv10      = Fun.round(w_pdv10/tecaj_eu_kn, 2);
			    	w_neodbi     = Fun.round(w_neodbi/tecaj_eu_kn, 2);
			    	w_neoporez   = Fun.round(w_neoporez/tecaj_eu_kn, 2);
			    	w_nepdv10    = Fun.round(w_nepdv10/tecaj_eu_kn, 2);
			    	w_osnovica5  = Fun.round(w_osnovica5/tecaj_eu_kn, 2);
			    	w_pdv5       = Fun.round(w_pdv5/tecaj_eu_kn, 2);
			    	w_nepdv5     = Fun.round(w_nepdv5/tecaj_eu_kn, 2);
			    }


				// A stored zero means the non-taxable part was not entered, so it is derived as
				// the invoice amount minus every tax and every base. For example, iznospl 125.00
				// with osnovica22 100.00 and pdvodbi 25.00 leaves 0.00.
				if (w_neoporez == 0)
				{ 
					w_neoporez   = w_iznospl - w_pdvodbi - w_pdv10 - w_neodbi -
									w_osnovica22 - w_osnovica0 - w_osnovica10 - w_nepdv10 - w_osnovica23 -
				                                        w_nepdv23 - w_pdv23 - w_osnovica25 - w_nepdv25 - w_pdv25 - w_osnovica5 - w_nepdv5 - w_pdv5;

					// Subtracting many rounded doubles leaves residues such as 0.0000001. Anything
					// under one cent is forced to zero so that it does not print as -0.00.
					if (Math.abs(w_neoporez) < 0.01)
						w_neoporez = 0.00;
				}
				// Only type 1 rows depend on payment. procitaj_uplate decides whether they are
				// listed, and it also fills w_datupl for the second printed line. All other types
				// always print, with the empty payment date set above.
				if(w_siftran < 2)
				{
					ispisi_red = procitaj_uplate();
				}
				else
				{
					ispisi_red = true;
				}
				
				// Skipped rows add nothing to any total, so the grand totals and both recaps
				// always match the printed detail rows.
				if(ispisi_red)
				{

					// The mark is written before the amounts are added, inside the open
					// transaction. Rows skipped by the payment filter keep broobr 0, so a later
					// run selects them again.
					stmtupd.setInt(5, w_brufa);
					stmtupd.executeUpdate();
					t_osnovica22 += w_osnovica22;
					t_osnovica0  += w_osnovica0;
					t_osnovica10 += w_osnovica10;
					t_iznospl    += w_iznospl;
					t_pdvodbi    += w_pdvodbi;
					t_pdv10      += w_pdv10;
					t_neodbi     += w_neodbi;
					t_nepdv10    += w_nepdv10;
					t_neoporez   += w_neoporez;

					t_osnovica23 += w_osnovica23;
			    	t_pdv23      += w_pdv23;
			    	t_nepdv23    += w_nepdv23;
			    	t_osnovica25 += w_osnovica25;
			    	t_pdv25      += w_pdv25;
			    	t_nepdv25    += w_nepdv25;
			    	t_osnovica5  += w_osnovica5;
			    	t_pdv5       += w_pdv5;
			    	t_nepdv5     += w_nepdv5;

					// Slot 0 collects every listed row and slot w_vrprom collects only its own
					// type. The "Ukupno" line of the recap therefore equals the sum of rows 1..4.
					R_osnovica[0]   += w_osnovica22;
					R_porez[0]      += w_pdvodbi;
					R_osnovica10[0] += w_osnovica10;
					R_porez10[0]    += w_pdv10;
					R_osnovica23[0] += w_osnovica23;
					R_porez23[0]    += w_pdv23;
					R_osnovica25[0] += w_osnovica25;
					R_porez25[0]    += w_pdv25;
					R_osnovica5[0]  += w_osnovica5;
					R_porez5[0]     += w_pdv5;

					R_osnovica[w_vrprom]   += w_osnovica22;
					R_porez[w_vrprom]      += w_pdvodbi;
					R_osnovica10[w_vrprom] += w_osnovica10;
					R_porez10[w_vrprom]    += w_pdv10;
					R_osnovica23[w_vrprom] += w_osnovica23;
					R_porez23[w_vrprom]    += w_pdv23;
					R_osnovica25[w_vrprom] += w_osnovica25;
					R_porez25[w_vrprom]    += w_pdv25;
					R_osnovica5[w_vrprom]  += w_osnovica5;
					R_porez5[w_vrprom]     += w_pdv5;

					// As with the R_ arrays, slot 0 of each P_ array is the total and slot
					// w_siftran holds its type. The second recap prints slots 1..7 and then slot
					// 0.
					P_osnovica[0]    += w_osnovica22;
					P_porez[0]       += w_pdvodbi;
					P_osnovica10[0]  += w_osnovica10;
					P_porez10[0]     += w_pdv10;
					P_osnovica23[0]  += w_osnovica23;
					P_porez23[0]     += w_pdv23;
					P_osnovica25[0]  += w_osnovica25;
					P_porez25[0]     += w_pdv25;
					P_osnovica5[0]   += w_osnovica5;
					P_porez5[0]      += w_pdv5;

					P_osnovica[w_siftran]    += w_osnovica22;
					P_porez[w_siftran]       += w_pdvodbi;
					P_osnovica10[w_siftran]  += w_osnovica10;
					P_porez10[w_siftran]     += w_pdv10;
					P_osnovica23[w_siftran]  += w_osnovica23;
					P_porez23[w_siftran]     += w_pdv23;
					P_osnovica25[w_siftran]  += w_osnovica25;
					P_porez25[w_siftran]     += w_pdv25;
					P_osnovica5[w_siftran]   += w_osnovica5;
					P_porez5[w_siftran]      += w_pdv5;

					// Each entry is a separate 16-column table of two lines. Five cells span both
					// lines, so line one takes 16 cells and line two takes 11. Adding or removing
					// a cell shifts every column after it.
					datatable = getTable();
					// A zero offset stacks the entries with no gap between them, unlike the totals
					// block, which sits 5 points lower.
					datatable.setOffset(0);

	                // Five cells, the number, description, partner code, name and OIB, span both
	                // lines and carry only a bottom border. This draws one rule under each
	                // two-line entry.
	                cell=new Cell(new Phrase(w_brufa + "", cour08));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setBorder(Rectangle.BOTTOM);
	                cell.setRowspan(2);
                    datatable.addCell(cell);

	                cell=new Cell(new Phrase(w_opis.trim(), cour08));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    cell.setRowspan(2);
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);

	                // The invoice date spans only the first line; the payment date sits below it
	                // on the second.
	                cell=new Cell(new Phrase(w_datfak, cour08));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell(cell);

	                cell=new Cell(new Phrase(w_sifpart + "", cour08));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				    cell.setRowspan(2);
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);

	                cell=new Cell(new Phrase(w_nazpart.trim(), cour08));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    cell.setRowspan(2);
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);

	                cell=new Cell(new Phrase(w_oib.trim(), cour08));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    cell.setRowspan(2);
                    cell.setBorder(Rectangle.BOTTOM);
                    datatable.addCell(cell);

		            // Line one goes on from column 7 with neoporez, then the 13% base, the 22+23%
		            // base, the invoice amount, total tax, the four non-deductible taxes, and
		            // tipira in column 16.
		            cell=new Cell(new Phrase(fiznos.format(w_neoporez), cour08));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);

		            cell=new Cell(new Phrase(fiznos.format(w_osnovica10), cour08));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);

		            // The 22% and 23% bases share one column, as do their taxes on the second
		            // line.
		            cell=new Cell(new Phrase(fiznos.format(w_osnovica23 + w_osnovica22), cour08));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);

		            cell=new Cell(new Phrase(fiznos.format(w_iznospl), cour08));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);

		            // This is the total tax of the invoice, deductible and non-deductible at every
		            // rate.
		            cell=new Cell(new Phrase(fiznos.format(w_pdvodbi + w_neodbi + w_pdv10 + w_nepdv10 + w_pdv23 + w_nepdv23 + w_pdv25 + w_nepdv25 + w_pdv5 + w_nepdv5), cour08));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);

		            cell=new Cell(new Phrase(fiznos.format(w_nepdv10), cour08));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);

		            cell=new Cell(new Phrase(fiznos.format(w_nepdv5), cour08));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);


		            // The non-deductible tax at 22% is kept in neodbi and shown with the 23%
		            // figure.
		            cell=new Cell(new Phrase(fiznos.format(w_nepdv23 + w_neodbi), cour08));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);
		            cell=new Cell(new Phrase(fiznos.format(w_nepdv25), cour08));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);

		            cell=new Cell(new Phrase(w_ira + "", cour08));
		            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            datatable.addCell(cell);
		            
	                 // This starts the second line and falls in column 3, under the invoice date.
	                 cell=new Cell(new Phrase(w_datupl, cour08));
	                 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                 cell.setBorder(Rectangle.BOTTOM);
	                 datatable.addCell(cell);

	                 // On line two, the 0% base lands in column 7 under Neoporezivo, the 5% base
	                 // in column 8 and the 25% base in column 9, which match the second header
	                 // line.
	                 cell=new Cell(new Phrase(fiznos.format(w_osnovica0), cour08));
	                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                 cell.setBorder(Rectangle.BOTTOM);
	                 datatable.addCell(cell);

	                 cell=new Cell(new Phrase(fiznos.format(w_osnovica5), cour08));
	                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                 cell.setBorder(Rectangle.BOTTOM);
	                 datatable.addCell(cell);

	                 cell=new Cell(new Phrase(fiznos.format(w_osnovica25), cour08));
	                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                 cell.setBorder(Rectangle.BOTTOM);
	                 datatable.addCell(cell);

	                 // These two blanks fill the columns under the 13% base and the 22+23% base.
	                 cell=new Cell(new Phrase("", cour08));
	                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                 cell.setBorder(Rectangle.BOTTOM);
	                 datatable.addCell(cell);

	                 cell=new Cell(new Phrase("", cour08));
	                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                 cell.setBorder(Rectangle.BOTTOM);
	                 datatable.addCell(cell);

	                 // The deductible taxes take columns 12 to 15, each under the matching
	                 // non-deductible figure of line one. The last blank fills column 16.
	                 cell=new Cell(new Phrase(fiznos.format(w_pdv10), cour08));
	                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                 cell.setBorder(Rectangle.BOTTOM);
	                 datatable.addCell(cell);

	                 cell=new Cell(new Phrase(fiznos.format(w_pdv5), cour08));
	                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                 cell.setBorder(Rectangle.BOTTOM);
	                 datatable.addCell(cell);

	                 // The deductible 22% tax kept in pdvodbi is printed together with the 23%
	                 // tax, in the same way as the bases and the non-deductible figures.
	                 cell=new Cell(new Phrase(fiznos.format(w_pdv23 + w_pdvodbi), cour08));
	                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                 cell.setBorder(Rectangle.BOTTOM);
	                 datatable.addCell(cell);
	                 cell=new Cell(new Phrase(fiznos.format(w_pdv25), cour08));
	                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                 cell.setBorder(Rectangle.BOTTOM);
	                 datatable.addCell(cell);

		             cell=new Cell(new Phrase("", cour08));
		             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		             cell.setBorder(Rectangle.BOTTOM);
		             datatable.addCell(cell);

		             // When the entry does not fit, a new page is started and the header is
		             // repeated first, so no entry is split across pages.
		             if(!writer.fitsPage(datatable))
		             {
		            	  document.newPage();
		            	  PageHead();
		             }
					 document.add(datatable);
				}
		    }
			
			// These bases are worked back from the summed tax, not from the stored bases. For
			// example 22.00 tax / 0.22 = 100.00. A zero tax total gives a zero base, never a
			// division by zero, because the divisor is a constant.
			t_osnov22_da = t_pdvodbi/0.22d;
			t_osnov22_ne = t_neodbi/0.22d;
			
			// w_datfak_jap still holds the date of the last row read, and rows come ordered by
			// date, so the latest invoice picks the divisor. Before 20140101 it is 0.10, otherwise
			// 0.13; for example 13.00 tax / 0.13 = 100.00 base.
			if(w_datfak_jap < 20140101)
			{
				t_osnov10_da = t_pdv10/0.10d;
				t_osnov10_ne = t_nepdv10/0.10d;
			}
			else
			{
				t_osnov10_da = t_pdv10/0.13d;
				t_osnov10_ne = t_nepdv10/0.13d;
			}

			t_osnov23_da = t_pdv23/0.23d;
    		t_osnov23_ne = t_nepdv23/0.23d;

    		t_osnov25_da = t_pdv25/0.25d;
    		t_osnov25_ne = t_nepdv25/0.25d;

    		t_osnov5_da  = t_pdv5/0.05d;
    		t_osnov5_ne  = t_nepdv5/0.05d;

     		// The grand total uses the same 16-column layout: a six-cell label plus ten figures,
     		// then a six-cell blank plus the second-line figures.
     		datatable = getTable();
			datatable.setOffset(5);
			// The grand total starts 5 points below the last entry. Its first-line cells keep
			// their default top border, which draws a rule over the totals.
			datatable.setDefaultCellBorder(Rectangle.TOP);
				
             // The six-column label covers the same span as the six identifying columns of a
             // detail entry, so each total lines up under its detail column.
             cell=new Cell(new Phrase("Ukupno :", cour08b));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cell.setColspan(6);
			 datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_neoporez), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

  	         cell=new Cell(new Phrase(fiznos.format(t_osnovica10), cour08b));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_osnovica23 + t_osnovica22), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_iznospl), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         // This adds the same ten tax totals as the per-row total tax. It therefore equals the
	         // sum of the printed row totals, apart from floating-point rounding.
	         cell=new Cell(new Phrase(fiznos.format(t_pdvodbi + t_neodbi + t_pdv10 + t_nepdv10 + t_pdv23 + t_nepdv23 + t_pdv25 + t_nepdv25 + t_pdv5 + t_nepdv5), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_nepdv10), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_nepdv5), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_nepdv23 + t_neodbi), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_nepdv25), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase("", cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase("", cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         cell.setBorder(Rectangle.BOTTOM);
	         // A six-column blank opens the second line, matching the six spanning cells of a
	         // detail entry.
	         cell.setColspan(6);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_osnovica0), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         cell.setBorder(Rectangle.BOTTOM);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_osnovica5), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         cell.setBorder(Rectangle.BOTTOM);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_osnovica25), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         cell.setBorder(Rectangle.BOTTOM);
	         datatable.addCell(cell);

	         // This two-cell blank keeps the tax figures under the same columns as in the detail
	         // rows.
	         cell=new Cell(new Phrase("", cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         cell.setBorder(Rectangle.BOTTOM);
	         cell.setColspan(2);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_pdv10), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         cell.setBorder(Rectangle.BOTTOM);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_pdv5), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         cell.setBorder(Rectangle.BOTTOM);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_pdv23 + t_pdvodbi), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         cell.setBorder(Rectangle.BOTTOM);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase(fiznos.format(t_pdv25), cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         cell.setBorder(Rectangle.BOTTOM);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase("", cour08b));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         cell.setBorder(Rectangle.BOTTOM);
	         datatable.addCell(cell);
	        		
	         // As with each detail entry, the totals block is moved whole to a new page with the
	         // header when it does not fit.
	         if(!writer.fitsPage(datatable))
	        		
	         {
	         	document.newPage();
	         	PageHead();
	         }
	   		 document.add(datatable);	        		
					
			 // The recap uses 13 columns: a label, five base/tax pairs, then the total base and
			 // total tax.
			 datatable = getTableR();
			 // A zero offset places the recapitulation directly after the grand total on the same
			 // page when it fits.
			 datatable.setOffset(0);

			 // The title spans all 13 columns, so the label row below starts a fresh row.
			 cell=new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:", cour10));
	         cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	         cell.setColspan(13);
	         datatable.addCell(cell);

	         // The empty first cell sits above the row labels, so the ten column labels and the
	         // two total labels fill columns 2 to 13.
	         cell=new Cell(new Phrase("", cour10));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

		     cell=new Cell(new Phrase("Osnovica 5%", cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         
		     cell=new Cell(new Phrase("PDV  5%", cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
			         
		     // Only the labels change with the year. The same R_osnovica10 and R_porez10 figures
		     // fill these columns either way.
		     if(w_godina_13 < 2014)
		     {
			     cell=new Cell(new Phrase("Osnovica 10/13%", cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
			     
			     cell=new Cell(new Phrase("PDV 10/13%", cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

                  
			     cell=new Cell(new Phrase("Osnovica 5+10", cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
			         
			     cell=new Cell(new Phrase("PDV 5+10/13%", cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
		     }
		     else
		     {
			     cell=new Cell(new Phrase("Osnovica 13%", cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
			     
			     cell=new Cell(new Phrase("PDV 13%", cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

                  
			     cell=new Cell(new Phrase("Osnovica 5+13", cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
			         
			     cell=new Cell(new Phrase("PDV 5+13%", cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
		     }
		         		 
			 // This recapitulation shows 25% as a separate pair beside the merged 22+23% pair,
			 // unlike the second recapitulation.
			 cell=new Cell(new Phrase("Osnov.(22+23)%", cour10));
			 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 datatable.addCell(cell);

			 cell=new Cell(new Phrase("PDV(22+23)%", cour10));
			 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 datatable.addCell(cell);

			 cell=new Cell(new Phrase("Osnovica 25%", cour10));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase("PDV 25%", cour10));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase("Ukup.Osn", cour10));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase("Ukup.PDV", cour10));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

			 // The four labelled rows match vrprom values 1 to 4 in order, and each prints slot 1
			 // to 4 of every R_ array.
			 cell=new Cell(new Phrase("Pretporez u primljenim računima", cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica5[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(R_porez5[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica10[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_porez10[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     // The combined column adds 5% and 10/13% only. The total columns add all five rates.
		     cell=new Cell(new Phrase(fiznos.format(R_osnovica5[1] + R_osnovica10[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(R_porez5[1] + R_porez10[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica[1] + R_osnovica23[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez[1] + R_porez23[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica25[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez25[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     // The total adds all five rates once, while the combined 5+10 columns repeat figures
		     // already shown. For example, bases of 100 at 5%, 200 at 10/13%, 300 at 22%, 0 at 23%
		     // and 400 at 25% give a combined 300 and a total of 1000.
		     cell=new Cell(new Phrase(fiznos.format(R_osnovica25[1] + R_osnovica10[1] + R_osnovica[1] + R_osnovica23[1] + R_osnovica5[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez25[1] + R_porez10[1] + R_porez[1] + R_porez23[1] + R_porez5[1]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

			 cell=new Cell(new Phrase("Plaćeni porez pri uvozu", cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica5[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(R_porez5[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica10[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_porez10[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica5[2] + R_osnovica10[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(R_porez5[2] + R_porez10[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica[2] + R_osnovica23[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez[2] + R_porez23[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica25[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez25[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica25[2] + R_osnovica10[2] + R_osnovica[2] + R_osnovica23[2] + R_osnovica5[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez25[2] + R_porez10[2] + R_porez[2] + R_porez23[2] + R_porez5[2]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

			 cell=new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika", cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica5[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(R_porez5[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica10[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_porez10[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica5[3] + R_osnovica10[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(R_porez5[3] + R_porez10[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica[3] + R_osnovica23[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez[3] + R_porez23[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica25[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez25[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica25[3] + R_osnovica10[3] + R_osnovica[3] + R_osnovica23[3] + R_osnovica5[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez25[3] + R_porez10[3] + R_porez[3] + R_porez23[3] + R_porez5[3]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

			 cell=new Cell(new Phrase("Ispravci pretporeza prema čl. 20/5", cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica5[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(R_porez5[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica10[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_porez10[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica5[4] + R_osnovica10[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(R_porez5[4] + R_porez10[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica[4] + R_osnovica23[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez[4] + R_porez23[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica25[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez25[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica25[4] + R_osnovica10[4] + R_osnovica[4] + R_osnovica23[4] + R_osnovica5[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez25[4] + R_porez10[4] + R_porez[4] + R_porez23[4] + R_porez5[4]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

			 // Because every listed row adds to slot 0 and to exactly one of slots 1 to 4, the
			 // figures in this row equal the column sums of the four rows above.
			 cell=new Cell(new Phrase("Ukupno", cour10b));
		     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		     datatable.addCell(cell);

		     // Slot 0 holds the sums over every listed row, regardless of type.
		     cell=new Cell(new Phrase(fiznos.format(R_osnovica5[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(R_porez5[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica10[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_porez10[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica5[0] + R_osnovica10[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(R_porez5[0] + R_porez10[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica[0] + R_osnovica23[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez[0] + R_porez23[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica25[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez25[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(R_osnovica25[0] + R_osnovica10[0] + R_osnovica[0] + R_osnovica23[0] + R_osnovica5[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		     cell=new Cell(new Phrase(fiznos.format(R_porez25[0] + R_porez10[0] + R_porez[0] + R_porez23[0] + R_porez5[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     // After a break here, PageHead puts the 16-column detail header above the
		     // recapitulation too, because it is the only header routine.
		     if(!writer.fitsPage(datatable))
		     {
		    	  document.newPage();
		    	  PageHead();
		     }
		     document.add(datatable);
		     
		     // The second recap always starts on a fresh page.
		     document.newPage();
		     datatable = getTableR();
			 // The offset of 10 leaves a gap below the top of the fresh page. The default top
			 // border sets the border of cells that do not set their own.
			 datatable.setOffset(10);
			 datatable.setDefaultCellBorder(Rectangle.TOP);

		     
			 // The title again spans all 13 columns, so the label row starts on a fresh row.
			 cell=new Cell(new Phrase("Rekapitulacija pretporeza po Zakonu od PDV-u (NN 73/2013)", cour12b));
		     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		     cell.setColspan(13);
		     datatable.addCell(cell);

	         // A three-cell label plus ten figures equals the 13 columns, so the longer type names
	         // fit.
	         cell=new Cell(new Phrase("", cour08));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         cell.setColspan(3);
	         datatable.addCell(cell);

		     cell=new Cell(new Phrase("Osnovica 5%", cour08));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         
		     cell=new Cell(new Phrase("PDV  5%", cour08));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
			         
		     if(w_godina_13 < 2014)
		     {
			     cell=new Cell(new Phrase("Osnovica 10/13%", cour08));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
			     
			     cell=new Cell(new Phrase("PDV 10/13%", cour08));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

                  
			     cell=new Cell(new Phrase("Osnovica 5+10", cour08));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
			         
			     cell=new Cell(new Phrase("PDV 5+10/13%", cour08));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
		     }
		     else
		     {
			     cell=new Cell(new Phrase("Osnovica 13%", cour08));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
			     
			     cell=new Cell(new Phrase("PDV 13%", cour08));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

                  
			     cell=new Cell(new Phrase("Osnovica 5+13", cour08));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
			         
			     cell=new Cell(new Phrase("PDV 5+13%", cour08));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
		     }
		         		 
			 // Here the 25% column also carries 22% and 23%, so there is no separate 22+23% pair.
			 cell=new Cell(new Phrase("Osnovica 25%\ni ostalo", cour08));
			 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 datatable.addCell(cell);

			 cell=new Cell(new Phrase("PDV 25%\ni ostalo", cour08));
			 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 datatable.addCell(cell);

	         cell=new Cell(new Phrase("Ukup.Osn", cour08));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

	         cell=new Cell(new Phrase("Ukup.PDV", cour08));
	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	         datatable.addCell(cell);

        	 // Types 1..7 match the clamp on w_siftran; Transakcija_Combo.naziv must hold at least
        	 // seven names, indexed from 0.
        	 for(int i=1; i <= 7; i++) {
				 // The type name is taken one position lower than the type number. For example,
				 // type 3 prints naziv[2] after "3 ".
				 cell=new Cell(new Phrase(i + " " + Transakcija_Combo.naziv[i-1], cour08));
			     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			     cell.setColspan(3);
			     datatable.addCell(cell);

			     cell=new Cell(new Phrase(fiznos.format(P_osnovica5[i]), cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
			         			 
			     cell=new Cell(new Phrase(fiznos.format(P_porez5[i]), cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

			     cell=new Cell(new Phrase(fiznos.format(P_osnovica10[i]), cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

			     cell=new Cell(new Phrase(fiznos.format(P_porez10[i]), cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

			     // The combined 5+10 pair repeats figures from the separate 5% and 10/13% pairs,
			     // while the totals count each rate once.
			     cell=new Cell(new Phrase(fiznos.format(P_osnovica5[i] + P_osnovica10[i]), cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
			         			 
			     cell=new Cell(new Phrase(fiznos.format(P_porez5[i] + P_porez10[i]), cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

			     // In this recap, 25% is merged with 22% and 23% under "25% i ostalo".
			     cell=new Cell(new Phrase(fiznos.format(P_osnovica25[i] + P_osnovica[i] + P_osnovica23[i]), cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

			     cell=new Cell(new Phrase(fiznos.format(P_porez25[i] + P_porez[i] + P_porez23[i]), cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

			     cell=new Cell(new Phrase(fiznos.format(P_osnovica25[i] + P_osnovica10[i] + P_osnovica[i] + P_osnovica23[i] + P_osnovica5[i]), cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

			     cell=new Cell(new Phrase(fiznos.format(P_porez25[i] + P_porez10[i] + P_porez[i] + P_porez23[i] + P_porez5[i]), cour10));
			     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
        	 }

			 // The siftran clamp sends every listed row into exactly one of slots 1 to 7, so this
			 // row equals the sum of the seven type rows.
			 cell=new Cell(new Phrase("Ukupno", cour10b));
		     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		     cell.setColspan(3);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(P_osnovica5[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(P_porez5[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(P_osnovica10[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(P_porez10[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(P_osnovica5[0] + P_osnovica10[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);
		         			 
		     cell=new Cell(new Phrase(fiznos.format(P_porez5[0] + P_porez10[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(P_osnovica25[0] + P_osnovica[0] + P_osnovica23[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(P_porez25[0] + P_porez[0] + P_porez23[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(P_osnovica25[0] + P_osnovica10[0] + P_osnovica[0] + P_osnovica23[0] + P_osnovica5[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     cell=new Cell(new Phrase(fiznos.format(P_porez25[0] + P_porez10[0] + P_porez[0] + P_porez23[0] + P_porez5[0]), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		     datatable.addCell(cell);

		     // After a break, this table also gets the detail header from PageHead above it.
		     if(!writer.fitsPage(datatable))
		     {
		    	  document.newPage();
		    	  PageHead();
		     }
		     document.add(datatable);		     
			  
			// These are closed only on the success path. After an exception they are left to the
			// connection close in main.
			// the run, its period and the marks on its invoices are kept together
			con.commit();
			rs.close();
			// The result set and statement are closed after the commit. The statement behind
			// stmtupd is not closed in this method.
			stmt_read.close();
			 
		 }catch ( Exception e ) {
			// Any failure, including a missing font or logo, stops the report here. The error is
			// printed, main goes on to close the document, and it opens the PDF.
			e.printStackTrace();
			try {
				// Rollback undoes the tobrada_li insert and every tufa mark of this run, so those
				// invoices keep broobr 0 and are selected again next time. A null connection makes
				// this throw, and the empty catch swallows it.
				con.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				// Autocommit is turned back on in every case, so main's later close and anything
				// else using con get the default mode again.
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		 }
	}
	
	/**
	 * These 16 widths must stay in step with the cells added per line in Report0, PageHead and the
	 * totals. The widths are relative, scaled to the full 100% page width.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		// Sixteen columns fit one detail entry. The relative widths add up to 120, so the partner
		// name column gets 17/120, about 14% of the table, roughly 112 of the 790 usable points.
		Table datatable = new Table(16);
		datatable.setPadding(0);
		// A spacing of 2 and padding of 0 keep the small 8-point rows compact while still
		// separating the cells.
		datatable.setSpacing(2);
	    float[] headerwidths = {4, 11, 7, 5, 17, 9, 7, 7, 7, 7, 7, 7, 7 ,7, 7, 4};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Auto-fill pads short rows with empty cells, so a missing cell shifts columns instead of
		// failing.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// With no default border, only the borders each cell sets are drawn, which gives the rules
		// above the header and under every entry.
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
	    datatable.setDefaultRowspan(1);
        return datatable;
	}

	/**
	 * The first width is wider because it carries the row labels. Thirteen columns match the recap
	 * rows.
	 */
	private Table getTableR() throws BadElementException, DocumentException {

		// The widths add up to 134, so the label column gets 20/134, about 15% of the table, and
		// each total column gets 12/134.
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(1);
	    float[] headerwidths = {20, 10, 8, 10, 8, 10, 8, 10, 8, 10, 8, 12, 12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
	    datatable.setDefaultRowspan(1);
        return datatable;
	}
	    
	      /**
	       * This single-column table is used for the title and subtitle. The logo offset from the
	       * options sets the vertical gap.
	       */
	      private Table getTableNaslov() throws BadElementException, DocumentException {

	      	// Both the title and the subtitle are built from this, so both start with F_logoOfset;
	      	// Report0 then overrides the subtitle's offset.
	      	Table datatable = new Table(1);
	      	datatable.setPadding(1);
	      	datatable.setSpacing(0);
	        datatable.setOffset( F_logoOfset);
	      	float[] headerwidths = {100};
	      	datatable.setWidths(headerwidths);
	      	datatable.setWidth(100);
	      	datatable.setAutoFillEmptyCells(true);
	      	datatable.setBorderWidth(0);
	      	datatable.setDefaultCellBorder(Cell.NO_BORDER);
	        datatable.setDefaultRowspan(1);
	        return datatable;

	      }
	      
	      
	      /**
	       * The header mirrors one detail entry: 16 cells on the top-bordered line and 16 on the
	       * bottom-bordered line. Blank cells stand under the columns that have no second-line
	       * label. This must be called after every newPage that is followed by detail or total
	       * tables.
	       */
	      private void PageHead() {
	    	   try
	    	   {
					// The font is loaded again here because this method runs separately from
					// Report0. A failure only skips the header.
					BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true); 

	    		   Font cour08b  = new Font(wtimes, 8, Font.NORMAL);

	    		   Table zagtable1 = getTable();
		           // An offset of 14 leaves space between the header and whatever came before it
		           // on the page, such as the subtitle.
		           zagtable1.setOffset(14);
		           
	               Cell cellz = null;
	                
	                // Line one of the header has all 16 cells with a top border, and each label
	                // stands over the same column as the first line of a detail entry.
	                cellz=new Cell(new Phrase("Ulazni", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.TOP);
		    		zagtable1.addCell(cellz);
	               	
	                cellz=new Cell(new Phrase("Opis", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.TOP);
		    		zagtable1.addCell(cellz);
	               	
	                cellz=new Cell(new Phrase("Datum fakt.", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.TOP);
		    		zagtable1.addCell(cellz);
	               	
	                cellz=new Cell(new Phrase("Šifra", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.TOP);
		    		zagtable1.addCell(cellz);

	                cellz=new Cell(new Phrase("Naziv partnera", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.TOP);
		    		zagtable1.addCell(cellz);

	                
	                cellz=new Cell(new Phrase("OIB", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.TOP);
		    		zagtable1.addCell(cellz);

	                cellz=new Cell(new Phrase("Neoporezivo", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		cellz.setBorder(Rectangle.TOP);
		    		zagtable1.addCell(cellz);
		                
		            // The label follows the report year, not the invoice dates that pick the 0.10
		            // or 0.13 divisor.
		            if(w_godina_13 < 2014)
		            {
		            	cellz=new Cell(new Phrase("Osn.10/13%", cour08b));
		            	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            	cellz.setBorder(Rectangle.TOP);
		            	zagtable1.addCell(cellz);
		                	 
		               }
		               else
		               {
			            	cellz=new Cell(new Phrase("Osn.13%", cour08b));
			            	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			            	cellz.setBorder(Rectangle.TOP);
			            	zagtable1.addCell(cellz);
		               }

				            cellz=new Cell(new Phrase("Os22+23%", cour08b));
				            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				            cellz.setBorder(Rectangle.TOP);
				            zagtable1.addCell(cellz);


				            cellz=new Cell(new Phrase("Račun", cour08b));
				            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				            cellz.setBorder(Rectangle.TOP);
				            zagtable1.addCell(cellz);
				                

				            cellz=new Cell(new Phrase("Uku.Por.", cour08b));
				            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				            cellz.setBorder(Rectangle.TOP);
				            zagtable1.addCell(cellz);

					        // This label follows the same year test as the base label, so both
					        // 10/13% headings switch together.
					        if(w_godina_13 < 2014)
							{
								cellz=new Cell(new Phrase("NeOdb.10/13%", cour08b)); 
							}
							else
							{
								cellz=new Cell(new Phrase("NeOdb.13%", cour08b)); 
							}
				    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		cellz.setBorder(Rectangle.TOP);
				    		zagtable1.addCell(cellz);

			                cellz=new Cell(new Phrase("NeOdb.5%", cour08b)); 
				    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		cellz.setBorder(Rectangle.TOP);
				    		zagtable1.addCell(cellz);

				    		
				            cellz=new Cell(new Phrase("NeOd22+23%", cour08b));
				            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				            cellz.setBorder(Rectangle.TOP);
				            zagtable1.addCell(cellz);
				                
					        cellz=new Cell(new Phrase("NeOdb.25%", cour08b));
					        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					        cellz.setBorder(Rectangle.TOP);
					        zagtable1.addCell(cellz);
	
	                cellz=new Cell(new Phrase("Tip R.", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		cellz.setBorder(Rectangle.TOP);
		    		zagtable1.addCell(cellz);
		    		
	                // The two blanks sit under the columns that detail rows span with rowspan.
	                cellz=new Cell(new Phrase("", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.BOTTOM);
		    		zagtable1.addCell(cellz);
		               
	                cellz=new Cell(new Phrase("", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.BOTTOM);
		    		zagtable1.addCell(cellz);

	                // This sits in column 3, directly under "Datum fakt.", as the payment date
	                // does in each entry.
	                cellz=new Cell(new Phrase("Datum upl.", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.BOTTOM);
		    		zagtable1.addCell(cellz);

	                cellz=new Cell(new Phrase("", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.BOTTOM);
		    		zagtable1.addCell(cellz);

	                cellz=new Cell(new Phrase("", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.BOTTOM);
		    		zagtable1.addCell(cellz);

	                cellz=new Cell(new Phrase("", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.BOTTOM);
		    		zagtable1.addCell(cellz);
	                // The 0% base label stands in column 7, under Neoporezivo, followed by the 5%
	                // and 25% base labels in columns 8 and 9.
	                cellz=new Cell(new Phrase("Osnov.0%", cour08b)); 
		    		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		cellz.setBorder(Rectangle.BOTTOM);
		    		zagtable1.addCell(cellz);

	                
		               cellz=new Cell(new Phrase("Osnov.5%", cour08b));
		               cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		               cellz.setBorder(Rectangle.BOTTOM);
		               zagtable1.addCell(cellz);

	                 cellz=new Cell(new Phrase("Osnov.25%", cour08b));
	                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                 cellz.setBorder(Rectangle.BOTTOM);
	                 zagtable1.addCell(cellz);

	                  cellz=new Cell(new Phrase("", cour08b));
	                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                  cellz.setBorder(Rectangle.BOTTOM);
	                  zagtable1.addCell(cellz);

	                cellz=new Cell(new Phrase("", cour08b));
	                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                cellz.setBorder(Rectangle.BOTTOM);
	                zagtable1.addCell(cellz);
	                
		               if(w_godina_13 < 2014)
		               {
			                cellz=new Cell(new Phrase("Odb.se10/13%", cour08b)); 
				    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		cellz.setBorder(Rectangle.BOTTOM);
				    		zagtable1.addCell(cellz);
			               }
			               else
			               {
				                cellz=new Cell(new Phrase("Odb.se13%", cour08b)); 
					    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					    		cellz.setBorder(Rectangle.BOTTOM);
					    		zagtable1.addCell(cellz);
					   		        }

				                cellz=new Cell(new Phrase("Odb.se5%", cour08b)); 
					    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					    		cellz.setBorder(Rectangle.BOTTOM);
					    		zagtable1.addCell(cellz);


					                cellz=new Cell(new Phrase("Odb.se22+23%", cour08b)); 
						    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    		cellz.setBorder(Rectangle.BOTTOM);
						    		zagtable1.addCell(cellz);

					                cellz=new Cell(new Phrase("Odb.se25%", cour08b)); 
						    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    		cellz.setBorder(Rectangle.BOTTOM);
						    		zagtable1.addCell(cellz);

					                cellz=new Cell(new Phrase("", cour08b)); 
						    		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						    		cellz.setBorder(Rectangle.BOTTOM);
						    		zagtable1.addCell(cellz);

		                // The header is added without a fitsPage check, at the current position,
		                // and every caller calls it right after newPage or at the top of the
		                // report.
		                document.add(zagtable1);
	    	   }
	           catch(Exception e){  
	        	  e.printStackTrace();
	           }

	      }
	   
	   

	  /**
	   * This returns true when the row should be printed and sets w_datupl as a side effect.
	   * Lookup failures print to the console and leave the result true.
	   */
	  protected boolean procitaj_uplate() {
		  
		  
			// The method reads only the shared fields w_poduzece, w_godina, w_trgovina, w_veza and
			// wdatumdo, and its one lasting side effect besides the result is w_datupl.
			PreparedStatement st   = null;
			ResultSet rs           = null;
			boolean   result       = true;
			String sqlstr          = "";
			Date   datupl          = null;
			 
			try {
				
			  // An aggregate without GROUP BY returns one row even when there are no payments;
			  // max(datupl) is then null. How that null formats is up to Fun.FormatDate.
			  sqlstr =  "select max(datupl),        sum(placeno) " +
			  " from tufup " +
		      "where poduzece  = ? and "  +
		      "       godina    = ? and "  +
		      "       oj        = ? and "  +
		      "       veza      = ?";

			  st = con.prepareStatement(sqlstr); 
			  st.setString(1, w_poduzece);
			  st.setString(2, w_godina);
			  st.setString(3, w_trgovina);
			  // Payments are matched through the invoice's veza and not its redbru, so several
			  // payment rows with the same veza are combined.
			  st.setInt(4, w_veza);
			  
			  try {
			    rs = st.executeQuery();
			    if (rs.next()) {
			    	datupl = Fun.myGetDate(rs, 1);
			    	String wdata1 = "";
			    	try
			    	    {
			    		  w_datupl = Fun.FormatDate(datupl, stdateFormat);
				    	  wdata1 = Fun.FormatDate(datupl, "yyyyMMdd");
			    	    }
			    	 	catch (Exception e)
			    	 	{
			    	 		w_datupl ="";
			    	 		// Eight spaces sort below any digit string. When the payment date
			    	 		// cannot be formatted, the row is kept rather than being dropped as
			    	 		// paid too late.
			    	 		wdata1   ="        ";
			    	 	}
			    	 	// dd.MM.yyyy -> yyyyMMdd for comparison with the payment date
			    	 	String wdata2 = wdatumdo.substring(6) + wdatumdo.substring(3, 5) + wdatumdo.substring(0, 2);
			    	 	// The row is left out only when the latest payment falls after the report
			    	 	// end date. A payment on the end date itself still counts.
			    	 	if(wdata1.compareTo(wdata2) > 0)
			    	 	{
					      result = false;
			    	 	}
			      } else {
					    // With no result row at all, the invoice is treated as unpaid and is not
					    // listed.
					    result = false;
			   	 				   
			      }
			  } catch (SQLException ex) {
			    // An SQL error while reading is printed and the result stays true, so the invoice
			    // is listed and counted.
			    System.out.println(ex.getErrorCode());
			    System.out.println(ex.getMessage());
			    System.out.println(ex.getSQLState());
			  }

			} catch (Exception e)
			{
			} finally {
			    // rs or st can still be null here when preparing or executing failed. The inner
			    // catches keep the cleanup from throwing.
			    try {
			    	// Each close has its own catch, so a failed result set close cannot stop the
			    	// statement close.
			    	rs.close();
			    } catch (Exception e) {
			    }
			    try {
			    	st.close();
			    } catch (Exception e) {
			    }
			  }

			  return result;
			}
		 
	    /**
	     * This returns the unit name at nivoorg 10. When there is no row it returns a fixed
	     * converted message; when a read fails it returns the error message text. Query failures
	     * are rethrown as BMException.
	     */
	    public String citaj_oj(String poduzece, String oj) throws BMException
	    {
	    	String nazoj = "";
	    	String sql = "";
	    	try {
	    
	    	sql = "select nazorgj " +								                
						          " from torgjed " +
					              " where poduzece = ?" +
					              " and   nivoorg  = 10" +											                
					              " and   siforgj  = ?";
	     	// The company and unit are bound as strings, and this only reads torgjed; it does not
	     	// take part in the run's marks.
	     	PreparedStatement stmt_read = con.prepareStatement(sql);
	     	stmt_read.setString(1, poduzece);
	     	stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();		
			if(rs.next())
			{
			    try {
			    	// When the value cannot be read, the error text becomes the unit name and can
			    	// appear in the subtitle.
			    	nazoj = Fun.myGetString(rs,"nazorgj");
		        } 
			    catch(Exception sqle){
			    	nazoj = sqle.getMessage();
			    }
			}
			else
			{
				nazoj = Fun.Convert("Nije na{ao Oj");
			}
						
			// The result set and statement are closed only when no exception occurred before them;
			// the catch below does not close them.
			rs.close();
			stmt_read.close();
							
	    	} 
	    	catch(Exception sqle){
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    	// Every failure is rethrown as a BMException with the message, which in Report0
		    	// leads to a rollback.
		    	throw new BMException(sqle.getMessage());	
	    	}
	    	return nazoj;
	    }

/**
 * This overrides the ini logo settings with the tlogo row for this company and unit when one
 * exists; with no row, the ini values stay.
 */
private boolean citaj_logo()  throws BMException
{
	
	String sql = "";
	
	try {
		
		sql = "select *    from tlogo " +							                
			  " where poduzece = ?" +								                	
			  " and   oj       = ?";							                	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The identifiers are trimmed before binding, so padding in the arguments does not
			// break the match.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();		
			if(rs.next())
			{
				// The file name is resolved under resources/ relative to the working directory.
				logoFile = "resources/" + rs.getString("fileshort").trim();
		    	// getString returns null for an SQL NULL, so trim then throws. The generic catch
		    	// swallows it, and fields assigned before the null keep the database values while
		    	// later ones keep the settings values.
		    	logoX       = rs.getString("logoxs").trim();
		    	logoY       = rs.getString("logoys").trim();
		    	logoposX    = rs.getString("logoposxs").trim();
		    	logoposY    = rs.getString("logoposys").trim();
	            logoOfset   = rs.getString("logoofsets").trim();
		    	logoposXr    = rs.getString("logoposxls").trim();
		    	logoposYr    = rs.getString("logoposyls").trim();
	            logoOfset   = rs.getString("logoofsets").trim();
		    	
		    	// All four size and position values being "0" counts as an unset logo, and the
		    	// report is refused.
		    	if(logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 &&
		    	   logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0)
		    	{
		    		throw new BMException("Treba unijeti poziciju za mali logo");
		    	}
				
			}
						
			rs.close();
			stmt_read.close();
							
	} 
	catch(BMException e){
		throw new BMException("Treba unijeti poziciju za mali logo");
	}
	catch(Exception sqle){
    	// Any other failure, including a null connection, is only printed, and the settings values
    	// stay in force.
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
	}
	// The result is always true, and main does not read it; only the exception tells the caller
	// that the report is refused.
	return true;
}

 
}
