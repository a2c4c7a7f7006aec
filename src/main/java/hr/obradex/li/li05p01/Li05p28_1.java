/*
 * Builds a landscape A4 PDF book of received invoices with their VAT bases and input VAT, for one
 * company, year and unit, an invoice-number range and a date range. main reads settings through
 * IniXml, parses and checks the arguments, creates a temporary PDF file and opens the document,
 * then hands control to Report0. Report0 opens the shared connection that CitajPartnera also uses,
 * prints the taxpayer block through PageHead0 and the column header through PageHead, then writes
 * one table per invoice. While it loops, it accumulates the t_, R_ and P_ fields for a totals row
 * and two recapitulations. main then closes the document and the connection and passes the file
 * path to Fun.run.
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All state lives in instance fields that are filled by main, the query loop and CitajPartnera,
 * and read by the page-heading methods. The accumulators start at zero and are never reset, so
 * each report run needs a new instance.
 */
public class Li05p28_1 {
	/**
	 * Created in main and written to by Report0, PageHead0 and PageHead; it must be open before
	 * any of them adds a table.
	 */
	Document document = null;
	/**
	 * Bound to document in main; Report0 asks it whether each table still fits on the current
	 * page.
	 */
	PdfWriter writer;
	/**
	 * Each configuration string is read in main with "N/A" as the default, so a missing key shows
	 * up as that text rather than as null.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String helpDirectory = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	/**
	 * Parsed in main from logoOfset, which must be configured as a number: the "N/A" default makes
	 * Float.parseFloat throw, and that call sits outside main's try block. getTableNaslov uses the
	 * value as the offset of its table.
	 */
	public float F_logoOfset = 0.0f;

	/**
	 * Opened in Report0 and used there and by CitajPartnera, which must run after it is opened;
	 * main closes it once the document is closed.
	 */
	public Connection con;
	/**
	 * Used as the report title, as the first PDF file name and as the prefix of the temporary file
	 * that replaces it.
	 */
	public String naziv_liste = "KNJIGA PRIMLJENIH(ULAZNIH RA" + '\u010C'+ "UNA) ";

	/**
	 * The w_ strings up to w_operater hold raw arguments; only the company, year and unit are
	 * bound to the invoice query.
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
	String w_nazpart = "";
	String w_datfak = "";
	String w_datupl = "";
	String w_opis = "";
	String w_jmbg = "";
	String w_oib = "";
	
	/**
	 * Parsed from args 10 and 11 with dateFormat and bound as the inclusive bounds of the datfak
	 * filter.
	 */
	Date wd_datumod; 
	Date wd_datumdo;
	
	/**
	 * The w_ values below are scratch copies of the current result row and are overwritten on
	 * every pass of the loop.
	 */
	int w_brufa = 0;
	int w_sifpart = 0;
	int w_ira = 0;
	int w_veza = 0;
	int w_vrprom = 0;
	int w_broobr = 0;
	int w_siftran = 0;
	int w_godina_13 = 0;
	
	
	double w_osnovica22 = 0.00;
	double w_osnovica10 = 0.00;
	double w_osnovica0 = 0.00;
	double w_neoporez = 0.00;
	double w_iznospl = 0.00;
	double w_pdvodbi = 0.00;
	double w_neodbi = 0.00;
	double w_pdv10 = 0.00;
	double w_nepdv10 = 0.00;
	double w_osnovica23 = 0.00;
	double w_pdv23 = 0.00;
	double w_nepdv23 = 0.00;
	double w_osnovica25 = 0.00;
	double w_pdv25 = 0.00;
	double w_nepdv25 = 0.00;
	double w_osnov5 = 0.00;
	double w_pdv5 = 0.00;
	double w_nepdv5 = 0.00;
	
	/**
	 * Running totals for the UKUPNO row under the detail table; the 22% and 23% amounts are folded
	 * into the 25% totals.
	 */
	double t_osnovica22 = 0.00;
	double t_osnovica10 = 0.00;
	double t_osnovica5 = 0.00;
	double t_osnovica0 = 0.00;
	double t_iznospl = 0.00;
	double t_pdvodbi = 0.00;
	double t_neodbi = 0.00;
	double t_pdv10 = 0.00;
	double t_neoporez = 0.00;
	double t_nepdv10 = 0.00;
	double t_osnovica23 = 0.00;
	double t_osnov23_da = 0.00;
	double t_osnov23_ne = 0.00;
	double t_pdv23 = 0.00;
	double t_nepdv23 = 0.00;
	double t_osnovica25 = 0.00;
	double t_osnov25_da = 0.00;
	double t_osnov5 = 0.00;
	double t_pdv5 = 0.00;
	double t_nepdv5 = 0.00;
	double t_osnov25_ne = 0.00;
	double t_pdv25 = 0.00;
	double t_nepdv25 = 0.00;
	
	/**
	 * Five slots each: index 0 is the grand total and indexes 1 to 4 hold totals per vrprom kind,
	 * which is why vrprom is forced into 1..4.
	 */
	double R_osnov5[] = { 0.00,0.00,0.00,0.00,0.00 }; 
	double R_porez5[] = { 0.00,0.00,0.00,0.00,0.00 }; 
	double R_osnovica10[] = { 0.00,0.00,0.00,0.00,0.00 }; 
	double R_porez10[] = { 0.00,0.00,0.00,0.00,0.00 };
	double R_osnovica25[] = { 0.00,0.00,0.00,0.00,0.00 }; 
	double R_porez25[] = { 0.00,0.00,0.00,0.00,0.00 };
	
	
	/**
	 * Eight slots each: index 0 is the grand total and indexes 1 to 7 hold totals per transaction
	 * code, printed by the second recapitulation.
	 */
	private double P_osnovica5[] = { 0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00 }; 
	private double P_porez5[] = { 0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00 };
	private double P_osnovica10[] = { 0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00 };
	private double P_porez10[] = { 0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00 };
	private double P_osnovica25[] = { 0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00 };
	private double P_porez25[] = { 0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00 };
	
	
	/**
	 * The invoice-number range from args 7 and 8. Because these are ints, they are concatenated
	 * straight into the SQL "between" clause.
	 */
	int wod = 0;
	int wdo = 0;

	/**
	 * The serial number printed in the first detail column; it counts the rows actually read,
	 * starting at 1.
	 */
	int w_brojac = 0; 
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * A default that main replaces with the configured dateFormat before it parses the two date
	 * arguments.
	 */
	String dateFormat = "dd/MM/yyyy";

	/**
	 * The value "1" sorts by invoice date and "3" by latest payment date; any other value sorts by
	 * redbru.
	 */
	String w_sort = "";
	String w_order_by = "";
	/**
	 * Taxpayer details filled by CitajPartnera and printed once by PageHead0.
	 */
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";
	String w_nackla = "";

	private Font cour08b;

	private static double tecaj_eu_kn = 7.5345;
	/**
	 * The year from args[4]. PageHead0 uses it to choose between the euro and kuna amount labels,
	 * from 2023 on and before 2023.
	 */
	int i_godina;

	/**
	 * Arguments by position: 0 company, 1 level, 2 warehouse, 3 unit (bound as oj), 4 year, 5
	 * status, 6 operator, 7 and 8 the redbru range, 9 sort mode, 10 and 11 the start and end
	 * dates. At least twelve elements are required, or indexing throws.
	 */
	public void main(String[] args) throws BMException{
		// 1.korak - citaj inicijalizacijske parametre
		try {
			// A failure to load the settings is only printed, so each later get falls back to its
			// default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory      = IniXml.opcije.get ("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get ("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get ("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get ("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get ("dbDriver", "N/A");
		dbUrl              = IniXml.opcije.get ("dbUrl", "N/A");
		dbUser             = IniXml.opcije.get ("dbUser", "N/A");
		dbPassword         = IniXml.opcije.get ("dbPassword", "N/A");
		dateFormat     	   = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");

		// A provisional path; it is replaced below by the canonical path of the temporary file,
		// unless creating that file fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// preuzimanje parametara
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Integer.parseInt throws NumberFormatException on a non-numeric range bound, and main
		// does not catch it.
		wod = Integer.parseInt(args[7]);
		wdo = Integer.parseInt(args[8]);
		w_sort = args[9];
		i_godina = Integer.parseInt(w_godina);

		// For sort "1", datfak_jap is the date as yyyy-MM-dd text, so ordering it as a string is
		// chronological, for example 2023-01-31 before 2023-02-01. Sort "3" uses its own ORDER BY
		// in Report0 and ignores w_order_by.
		if (w_sort.compareTo("1") == 0) {
			w_order_by = " order by  datfak_jap  ,           t1.redbru    " ;
			} else {
			w_order_by = " order by t1.redbru     ";
			}
		

		w_datumod = args[10];
		w_datumdo = args[11];
		
		// The same year as i_godina; here it selects the 10/13% or 13% column labels, before 2014
		// and from 2014 on.
		w_godina_13 = Integer.parseInt(args[4]);
        
		
		// SimpleDateFormat is lenient by default, so an out-of-range day such as 32/01/2023 rolls
		// over to 01/02/2023 instead of failing.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
		   ep.printStackTrace();
		   // A parse failure becomes a BMException carrying a Fun.Convert message, which reaches
		   // the caller before any file or connection exists.
		   throw new BMException(Fun.Convert("Unesi po~etni datum" ));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
		  throw new  BMException(Fun.Convert("Unesi krajnji datum" ));
		}
		// Only a start date strictly after the end date is rejected, so a one-day range with equal
		// dates passes.
		if(wd_datumod.after(wd_datumdo)){
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog") );
		}

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds random characters between the title prefix and ".pdf" inside
			// pdfDirectory, so runs do not overwrite each other. If it fails, the provisional path
			// from above is kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// logo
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
	
			 
			// Landscape A4 with margins of 26 points left and right and 25 points top and bottom.
			document   = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			// The writer must be bound, and the page events set, before document.open so that the
			// events also fire on the first page.
			writer     = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);			

		

			// iText takes document metadata only before open, which is why these three calls come
			// first.
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Listanje knjige UR-a sa PDV-om");

			document.open();
			
			// Report0 catches its own exceptions, so the document is always closed after it
			// returns, even on a partial report.
			Report0(args);
			
			document.close();

			try {
				// If the connection was never opened, con is null and the resulting exception is
				// caught and printed here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The finished file's path is passed to Fun.run as a one-element array.
			String[] ppp = { new String(sNameOfPdf) };
			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// *********************************************************************
	// Report
	// *********************************************************************
	private void Report0(String[] args){
		try
		{   
			
			String strsql = "";
			
			try {

				String databaseDriverName = dbDriver;
				// register driver with DriverManager
				Class.forName(databaseDriverName).newInstance();
				// create a connection
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}

			// The font from fontpath is embedded with CP1250 encoding, which covers the Central
			// European letters (Č, Ć, Š, Ž) written into the labels as Unicode escapes.
			BaseFont wtimes   = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			// The sizes do not follow the names: cour10 is 8 points like cour08, and cour12 is 10
			// points.
			Font times8 = new Font(wtimes, 6, java.awt.Font.PLAIN);
			Font cour07 = new Font(wtimes, 7, java.awt.Font.PLAIN);
			Font cour08 = new Font(wtimes, 8, java.awt.Font.PLAIN);
			Font cour10 = new Font(wtimes, 8, java.awt.Font.PLAIN);
			Font cour12 = new Font(wtimes, 10, java.awt.Font.PLAIN);
			Font cour13 = new Font(wtimes, 20, java.awt.Font.BOLD);

			PdfContentByte cb22 = writer.getDirectContent();

			// Logo size and position defaults. Parsing stops at the first bad setting, so that
			// value and the ones after it keep these defaults.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Both queries select the same invoice columns with a left join to tpartner, so an
			// invoice without a partner row is still listed. Sort "3" also computes the latest
			// datupl from tufup for the same company, year, unit and veza, then orders by it and
			// by redbru.
			if(w_sort.compareTo("3")!=0){
				
				strsql =  "select t1.redbru   ,        t1.opis     ,        t1.veza     ,        to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,       t1.sifpart  ,        t2.nazpart1 ,        t2.pdvbroj  ,        t2.oib      ,        t2.tipira   ,        t1.osnov    ,        t1.osnov0   ,        t1.osnov10  ,        t1.iznospl  ,        t1.pdvodbi  ,        t1.pdv10    ,        t1.neodbi   ,        t1.vrprom   ,        t1.neoporez ,        t1.nepdv10  ,        t1.osnov23  ,        t1.pdv23    ,        t1.nepdv23  ,        t1.osnov25  ,        t1.pdv25    ,        t1.nepdv25  ,         t1.broobr   ,         t1.osnov5  ,        t1.pdv5    ,        t1.nepdv5  ,         t1. siftran  " +  
				           " from tufa t1 left join tpartner t2 on                                                                  t1.poduzece  = t2.poduzece and                                      t1.sifpart   = t2.sifpart       where t1.poduzece  = ? and " + 
				           "       t1.godina    = ? and " + 
				           "       t1.oj        = ? and " + 
				           "       t1.redbru    between "      +  wod + " and "  +   wdo + " and "  +   
				           "       t1.datfak    between ? and ? "  + 
				                  w_order_by;
				} else {
				strsql =  "select t1.redbru   ,        t1.opis     ,        t1.veza     ,        to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,       t1.sifpart  ,        t2.nazpart1 ,        t2.pdvbroj  ,        t2.oib      ,        t2.tipira   ,        t1.osnov    ,        t1.osnov0   ,        t1.osnov10  ,        t1.iznospl  ,        t1.pdvodbi  ,        t1.pdv10    ,        t1.neodbi   ,        t1.vrprom   ,        t1.neoporez ,        t1.nepdv10  ,        t1.osnov23  ,        t1.pdv23    ,        t1.nepdv23  ,        t1.broobr   ,        t1.osnov25  ,        t1.pdv25    ,        t1.nepdv25 ,         t1.osnov5  ,        t1.pdv5    ,        t1.nepdv5  ,         t1. siftran ,       (select max(datupl)          from tufup t3         where t1.poduzece = t3.poduzece and                  t1.godina   = t3.godina   and                  t1.oj       = t3.oj       and                  t1.veza     = t3.veza) as datupl  " +
			       " from tufa t1 left join tpartner t2 on                                                                  t1.poduzece  = t2.poduzece and                                      t1.sifpart   = t2.sifpart       where t1.poduzece  = ? and " + 
			       "       t1.godina    = ? and " + 
			       "       t1.oj        = ? and " + 
			       "       t1.redbru    between "      +  wod + " and "  +   wdo + " and "  +   
			       "       t1.datfak    between ? and ? "  + 
			                   " order by datupl, " +
			       "       t1.redbru  " ; }
				
                // Placeholders in order: company, year, unit (taken from args[3]), start date and
                // end date. The redbru range is already inside the SQL text.
                PreparedStatement stmt   = con.prepareStatement(strsql);
				stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2, Integer.parseInt(w_godina.trim()));
				stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
				// java.sql.Date is built from the parsed Date's millisecond value, so the time
				// part from parsing, normally midnight, is carried along.
				stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
				stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
 
				ResultSet rs = stmt.executeQuery();

				// Grouped with two decimals; in an English locale, 1234567.5 prints as
				// 1,234,567.50, and the separators follow the default locale.
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 

				    
                    // Must run before PageHead0, which prints the name, address, activity code and
                    // OIB read here. Its BMException ends Report0 through the outer catch.
                    CitajPartnera();
                  
				    // The taxpayer block is printed once at the top of the first page; PageHead
				    // prints the column header now and again after each page break.
				    PageHead0();


				    PageHead();

				    Cell cell = null;
		    		// *************************************************************************************************************
				    Table datatable = null;
				    
				    while (rs.next()) {

					w_brufa = Fun.myGetInt(rs,"redbru");
					w_opis = Fun.myGetString(rs,"opis");
					w_datfak = Fun.myGetString(rs,"datfak");
					// Cleared on every row and not filled from the result set, even in sort mode
					// "3" where datupl is selected.
					w_datupl = "";
					w_sifpart = Fun.myGetInt(rs, "sifpart");
					w_nazpart = Fun.myGetString(rs,"nazpart1");
					w_jmbg = Fun.myGetString(rs,"pdvbroj");
					w_oib = Fun.myGetString(rs,"oib");
					w_osnovica22 = Fun.myGetDouble(rs,"osnov");
					w_osnovica10 = Fun.myGetDouble(rs,"osnov10");
					w_osnovica0  = Fun.myGetDouble(rs,"osnov0");
					
					w_osnovica23 = Fun.myGetDouble(rs,"osnov23");
					w_pdv23      = Fun.myGetDouble(rs,"pdv23");
					w_nepdv23    = Fun.myGetDouble(rs,"nepdv23");
					
					w_osnovica25 = Fun.myGetDouble(rs,"osnov25");
					w_pdv25      = Fun.myGetDouble(rs,"pdv25");
					w_nepdv25    = Fun.myGetDouble(rs,"nepdv25");
					
					w_iznospl = Fun.myGetDouble(rs,"iznospl");
					w_pdvodbi = Fun.myGetDouble(rs,"pdvodbi");
					w_pdv10 = Fun.myGetDouble(rs,"pdv10");
					w_neodbi = Fun.myGetDouble(rs,"neodbi");
					w_ira = Fun.myGetInt(rs,"tipira");
					w_veza = Fun.myGetInt(rs,"veza");
					w_vrprom = Fun.myGetInt(rs,"vrprom");
					// Any transaction kind outside 1..4 is folded into kind 1, so every R_ array
					// index stays within 1..4. Index 0 is kept as the grand total.
					if(w_vrprom<1 || w_vrprom>4) w_vrprom=1;
					w_neoporez =  Fun.myGetDouble(rs,"neoporez");
					w_nepdv10  =  Fun.myGetDouble(rs,"nepdv10");
					w_osnov5  =  Fun.myGetDouble(rs,"osnov5");
					w_pdv5  =  Fun.myGetDouble(rs,"pdv5");
					w_nepdv5  =  Fun.myGetDouble(rs,"nepdv5");
					// neoporezivi dio kao ostatak ukupnog iznosa
					if(w_neoporez==0)
					{
						w_neoporez = w_iznospl - w_pdvodbi -w_pdv10 - w_neodbi -w_osnovica22 -w_osnovica0 - w_osnovica10 - w_nepdv10 -w_osnovica23 
								     -w_nepdv23 -w_pdv23 -w_osnovica25 - w_nepdv25 - w_pdv25;
						if(Math.abs(w_neoporez)<0.01){
								   w_neoporez = 0.00;
						 }
					}
					 
					w_broobr = Fun.myGetInt(rs,"broobr");
					w_siftran = Fun.myGetInt(rs,"siftran");
					
					// Counted only for rows read, so the serial numbers run 1, 2, 3 regardless of
					// redbru gaps.
					w_brojac++;

						t_iznospl += w_iznospl;	
						t_osnovica0 += w_osnovica0;
						t_osnov5 += w_osnov5;
						t_osnovica10 += w_osnovica10;
						// The 22%, 23% and 25% bases are merged; for example, osnov22 10, osnov23
						// 20 and osnov25 70 add 100 to the 25% total. Likewise, pdvodbi joins the
						// deductible and neodbi the non-deductible 25% VAT.
						t_osnovica25 += (w_osnovica25+w_osnovica23+w_osnovica22) ;
						
						t_pdv5   += w_pdv5;
						t_pdv10  += w_pdv10;
						t_pdv25 +=  (w_pdv25+w_pdv23+w_pdvodbi);
						
						t_nepdv5  += w_nepdv5;
						t_nepdv10  += w_nepdv10;
						t_nepdv25  += w_nepdv25 + w_nepdv23 + w_neodbi;
						
						t_neoporez += w_neoporez;
						
						// Slot 0 receives the same base and deductible VAT sums as the t_ totals,
						// so the recapitulation's UKUPNO row agrees with the detail totals row.
						R_osnov5[0] += w_osnov5;                              
						R_porez5[0] += w_pdv5;
						R_osnovica10[0] += w_osnovica10;
						R_porez10[0] += w_pdv10;
						R_osnovica25[0] += w_osnovica25+w_osnovica23+w_osnovica22;
						R_porez25[0] += w_pdv25 + w_pdv23 + w_pdvodbi;
						
					    // Safe to index because vrprom was folded into 1..4 above.
					    R_osnov5[w_vrprom] += w_osnov5;        
					    R_porez5[w_vrprom] += w_pdv5;  
					    R_osnovica10[w_vrprom] += w_osnovica10;
					    R_porez10[w_vrprom] += w_pdv10;        
					    R_osnovica25[w_vrprom] += w_osnovica25+w_osnovica23+w_osnovica22;
					    R_porez25[w_vrprom] += w_pdv25 + w_pdv23 + w_pdvodbi;   
					    
					 // prijenos redaka
					    P_osnovica5[0] += w_osnov5;                              
					    P_porez5[0]    += w_pdv5;
					    P_osnovica10[0] += w_osnovica10;
					    P_porez10[0] += w_pdv10;
					    P_osnovica25[0] += w_osnovica25+w_osnovica23+w_osnovica22;
					    P_porez25[0] += w_pdv25 + w_pdv23 + w_pdvodbi;

					                    
					    // The transaction code indexes the P_ arrays directly. They have 8 slots,
					    // index 0 being the grand total, so siftran is expected to lie in 1..7,
					    // the same range the per-code recapitulation prints. Codes outside 1..7 are
					    // counted under 1.
					    if (w_siftran < 1 || w_siftran > 7) w_siftran = 1;
					    // The folding happens before the detail row is printed, so an invoice with
					    // an out-of-range code shows 1 in its SIF column.
					    P_osnovica5[w_siftran] += w_osnov5;        
					    P_porez5[w_siftran] += w_pdv5;  
					    P_osnovica10[w_siftran] += w_osnovica10;
					    P_porez10[w_siftran] += w_pdv10;        
					    P_osnovica25[w_siftran] += w_osnovica25+w_osnovica23+w_osnovica22;
					    P_porez25[w_siftran] += w_pdv25 + w_pdv23 + w_pdvodbi;
					 
					   

	  // Detail tablica

					datatable = getTable();
					// The negative offset pulls each row table 5 points up against the one before,
					// so the rows read as a single grid.
					datatable.setOffset(-5);

					// Only the first cell draws a left edge, and every cell draws top and right
					// edges; together the row tables form ruled lines. Each row has 17 cells,
					// matching getTable's 17 columns.
					cell = new Cell(new Phrase(w_brojac + "", cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT);
					datatable.addCell(cell);					
					
					cell = new Cell(new Phrase(w_brufa + "", cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
										
					cell = new Cell(new Phrase(w_datfak, cour07));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
					
					// The partner code is shown in front of the trimmed name, for example "1042
					// name".
					cell = new Cell(new Phrase(w_sifpart + " " + w_nazpart.trim(), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);

									
					// This is the column headed PDV ID BR / OIB, filled from the partner's oib
					// column.
					cell = new Cell(new Phrase(w_oib.trim(), cour07)); 
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
					
					//Osnovica 5% 
					cell = new Cell(new Phrase(fiznos.format(w_osnov5), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
					
					// Osnovica 10%
					cell = new Cell(new Phrase(fiznos.format(w_osnovica10), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
					// Osnovica 25%
					cell = new Cell(new Phrase(fiznos.format(w_osnovica25+w_osnovica23+w_osnovica22), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
										
					// UKUPNI IZNOS UKUPNO				
					cell = new Cell(new Phrase(fiznos.format(w_iznospl), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);

					// PDV UKUPNO
					
					cell = new Cell(new Phrase(fiznos.format(w_pdvodbi+w_neodbi+w_pdv10+w_nepdv10+w_pdv23+w_nepdv23+w_pdv25+w_nepdv25+w_pdv5+w_nepdv5), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
					
					//PDV 5% DA
					cell = new Cell(new Phrase(fiznos.format(w_pdv5), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
					//PDV 5% NE
					cell = new Cell(new Phrase(fiznos.format(w_nepdv5), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
					// PDV 10% DA
					cell = new Cell(new Phrase(fiznos.format(w_pdv10), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
					
					// PDV 10% NE
					cell = new Cell(new Phrase(fiznos.format(w_nepdv10), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
					// PDV 25% DA
					cell = new Cell(new Phrase(fiznos.format(w_pdv25+w_pdvodbi+w_pdv23), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
					// PDV 25% NE
					cell = new Cell(new Phrase(fiznos.format(w_neodbi+w_nepdv23+w_nepdv25 ), cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);
					
					
					
					// sifra transakcije
					cell = new Cell(new Phrase(w_siftran+"", cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					datatable.addCell(cell);

					// When the row would not fit, a new page is started and the column header
					// repeated before the row is added, so every page starts with the header.
					if (!writer.fitsPage(datatable))
					{
					  document.newPage();
					  PageHead();
					}

					document.add(datatable);
                    
				} /* kraj while rs.next() */

				/*
				 * zatvaranje zadnjeg retka stavki
				 */
				if (datatable != null) {
		    	cell = new Cell(new Phrase("", cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
				cell.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.RIGHT);
				datatable.addCell(cell);	
				
				cell = new Cell(new Phrase("", cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("", cour07));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("", cour07));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
				cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
				datatable.addCell(cell);
				
				for (int k = 0; k < 13; k++) {
					cell = new Cell(new Phrase("", cour07));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM + Rectangle.RIGHT);
					datatable.addCell(cell);
				}
				}

				/*
				 * ispis ukupno retka
				 */
			   datatable = getTable();
			   datatable.setOffset(5);
		   	   // 5 spojenih stupaca
			   cell = new Cell(new Phrase("UKUPNO :", cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);  
			   cell.setBorder(Rectangle.BOX);
			   cell.setColspan(5);
			   datatable.addCell(cell);
			   
			   //Ukupna osnovica 5%
			   cell = new Cell(new Phrase(fiznos.format(t_osnov5), cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			   datatable.addCell(cell);
				
			   //Ukupna osnovica 10%
			   cell = new Cell(new Phrase(fiznos.format(t_osnovica10), cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			   datatable.addCell(cell);
			   
			   //Ukupna osnovica 25%
			   
			   cell = new Cell(new Phrase(fiznos.format(t_osnovica25), cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			   datatable.addCell(cell);
					      	
			   // Ukupni iznos (UKUPNO)
			   
			   cell = new Cell(new Phrase(fiznos.format(t_iznospl), cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			   datatable.addCell(cell);
								
			   // PDV UKUPNO 
			   
			   cell = new Cell(new Phrase(fiznos.format(t_pdv5 + t_pdv10+t_pdv25+t_nepdv5+t_nepdv10+t_nepdv25), cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			   datatable.addCell(cell);
			   
			   
			   //PDV 5%
			   cell = new Cell(new Phrase(fiznos.format(t_pdv5), cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			   datatable.addCell(cell);
			   //Ne udo
			   cell = new Cell(new Phrase(fiznos.format(t_nepdv5), cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			   datatable.addCell(cell);
			   //PDV 10 %
			   cell = new Cell(new Phrase(fiznos.format(t_pdv10), cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			   datatable.addCell(cell);
			   //Ne Udo
			   cell = new Cell(new Phrase(fiznos.format(t_nepdv10), cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			   datatable.addCell(cell);
			   
			   // PDV 25%
			   cell = new Cell(new Phrase(fiznos.format(t_pdv25), cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			   datatable.addCell(cell);
			   // PDV 25% ne udo
			   cell = new Cell(new Phrase(fiznos.format(t_nepdv25), cour07));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
			   datatable.addCell(cell);
			   
			   // siftran
				cell = new Cell(new Phrase("", cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
				cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
				datatable.addCell(cell);
			   
			   
			   // The same page-break rule as for invoice rows, with the column header repeated on
			   // the new page.
			   if (!writer.fitsPage(datatable))
			   {
				  document.newPage();
				  PageHead();
			   }

			   document.add(datatable);
					
			 /*
			  *   Ispis rekapitulacije
			  */
			
			   datatable = getTableR();
			   datatable.setOffset(10);
			   
			   /*
			    * Zaglavlje
			    */
			      cell = new Cell(new Phrase("REKAPITULACIJA POREZA PO VRSTAMA", cour12));
			   cell.setHorizontalAlignment(Element.ALIGN_CENTER);  
			   cell.setBorder(Rectangle.BOX);
			   cell.setColspan(11);
			   datatable.addCell(cell);
			   
			   
			   // Zaglavlje redak
			   
			   
			   
			   cell = new Cell(new Phrase("",cour10));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT);
			   cell.setColspan(3);
			   datatable.addCell(cell);
			   
			   cell = new Cell(new Phrase("Osnovica 5%",cour10));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			   datatable.addCell(cell);
					
			   cell = new Cell(new Phrase("PDV 5% ",cour10));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			   cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			   datatable.addCell(cell);
			   // The label text changes with the year, but the values always come from the osnov10
			   // and pdv10 sums.
			   if ( w_godina_13   < 2014 )
			   {   
			      	cell = new Cell(new Phrase("Osnovica 10 %",cour10));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
				    cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
				    datatable.addCell(cell);
			   
			        cell = new Cell(new Phrase("PDV 10/13%",cour10));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			        cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			        datatable.addCell(cell);
			   }
			   else
			   {
				   cell = new Cell(new Phrase("Osnovica 13 %",cour10));
				   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
				   cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
				   datatable.addCell(cell);
			   
			        cell = new Cell(new Phrase("PDV 13%",cour10));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			        cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			        datatable.addCell(cell);
			   }
			        
			        cell = new Cell(new Phrase("Osnovica 25%",cour10));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			        cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			        datatable.addCell(cell);
			        
			        cell = new Cell(new Phrase("PDV 25%",cour10));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			        cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			        datatable.addCell(cell);
			        
			        cell = new Cell(new Phrase("Ukup.Osn",cour10));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			        cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			        datatable.addCell(cell);
			        
			        cell = new Cell(new Phrase("Ukup.PDV",cour10));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			        cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			        datatable.addCell(cell);
			        
			        /*
			         *  PODACI
			         */
					  // 1 PRETPOREZ  U PRIMLJENIM RAČUNIMA 
			         
					   
			         cell = new Cell(new Phrase("Pretporez u primljenim ra" + '\u010D'+"unima",cour10));
			         cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			         cell.setBorder(Rectangle.BOX);
			         cell.setColspan(3);
			         datatable.addCell(cell);     
			         
			         cell = new Cell(new Phrase(fiznos.format(R_osnov5[1]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez5[1]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez10[1]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez25[1]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 // Ukup.Osn adds the three bases for the kind, for example 5.00 + 10.00 +
					 // 100.00 prints 115.00; Ukup.PDV does the same with the three VAT amounts.
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnov5[1]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez5[1]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					// 2 Plaćeni porez pri uvozu
					 
				
					 cell = new Cell(new Phrase("Pla" + '\u0107'+ "eni porez pri uvozu",cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			         cell.setBorder(Rectangle.BOX);
			         cell.setColspan(3);
			         datatable.addCell(cell);  
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnov5[2]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 
					 cell = new Cell(new Phrase(fiznos.format(R_porez5[2]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez10[2]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez25[2]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnov5[2]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez5[2]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					// 3 Plaćeni pretporez na usluge ino poduzetnika 
					 
				
					 cell = new Cell(new Phrase("Pla" + '\u0107'+ "eni pretporez na usluge ino poduzetnika",cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			         cell.setBorder(Rectangle.BOX);
			         cell.setColspan(3);
			         datatable.addCell(cell);  
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnov5[3]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 
					 cell = new Cell(new Phrase(fiznos.format(R_porez5[3]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez10[3]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez25[3]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnov5[3]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez5[3]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					// 4 Ispravci pretporeza  
					 
				    
					 cell = new Cell(new Phrase("Ispravci pretporeza ",cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			         cell.setBorder(Rectangle.BOX);
			         cell.setColspan(3);
			         datatable.addCell(cell);  
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnov5[4]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez5[4]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez10[4]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez25[4]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnov5[4]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez5[4]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 /*
					  * UKUPNO
					  */
					 
					cell = new Cell(new Phrase("UKUPNO",cour10));
				    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
				    cell.setBorder(Rectangle.BOX);
				    cell.setColspan(3);
				    datatable.addCell(cell);  
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnov5[0]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez5[0]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez10[0]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez25[0]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnov5[0]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					 cell = new Cell(new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez5[0]),cour10));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
					 datatable.addCell(cell);
					
					// If the recapitulation does not fit, it moves to a new page, which also gets
					// the detail column header first.
					if (!writer.fitsPage(datatable))
					{
						document.newPage();
						PageHead();
					}

					document.add(datatable);
			
					
					/*
					 * 
					 * R E K A P I T U L A C I J A    P R E M A    T I P U    T R A N S A K C I J E
					 */
					
					
					
					
					datatable = getTableR();
					datatable.setOffset(10);
					   
					   /*
					    * Zaglavlje
					    */
					      cell = new Cell(new Phrase("REKAPITULACIJA POREZA PO ZAKONU O PDV-u (NN 73/2013)", cour12));
					   cell.setHorizontalAlignment(Element.ALIGN_CENTER);  
					   cell.setBorder(Rectangle.BOX);
					   cell.setColspan(11);
					   datatable.addCell(cell);
					   
					   
					   // Zaglavlje redak
					       
					   
					   cell = new Cell(new Phrase("\u0160ifra/ naziv transakcije", cour08));
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					   cell.setBorder(Rectangle.BOX);
					   cell.setColspan(3);
					   datatable.addCell(cell);
					   
					   
					   cell = new Cell(new Phrase("Osnovica 5%",cour08));
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					   cell.setBorder(Rectangle.RIGHT);
					   datatable.addCell(cell);
							
					   cell = new Cell(new Phrase("PDV  5%",cour08));
					   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					   cell.setBorder(Rectangle.RIGHT);
					   datatable.addCell(cell);
					   if (  w_godina_13   < 2014 )
					   {
						    cell = new Cell(new Phrase("Osnovica 10/13%",cour08));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
						    cell.setBorder(Rectangle.RIGHT);
						    datatable.addCell(cell);
					   
						    cell = new Cell(new Phrase("PDV 10/13%",cour08));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
						    cell.setBorder(Rectangle.RIGHT);
						    datatable.addCell(cell);
					   }
					   else
					   {
						 
						   cell = new Cell(new Phrase("Osnovica 13%",cour08));
						  	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
						  	cell.setBorder(Rectangle.RIGHT);
						  	datatable.addCell(cell);
							    
						    cell = new Cell(new Phrase("PDV 13%",cour08));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
						    cell.setBorder(Rectangle.RIGHT);
						    datatable.addCell(cell);
					   }
					        
					        cell = new Cell(new Phrase("Osnovica 25%\ni ostalo",cour08));
					        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					        cell.setBorder(Rectangle.RIGHT);
					        datatable.addCell(cell);
					        
					        cell = new Cell(new Phrase("PDV 25%\ni ostalo",cour08));
					        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					        cell.setBorder(Rectangle.RIGHT);
					        datatable.addCell(cell);
					        
					        cell = new Cell(new Phrase("Ukup.Osn",cour08));
					        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					        cell.setBorder(Rectangle.RIGHT);
					        datatable.addCell(cell);
					        
					        cell = new Cell(new Phrase("Ukup.PDV",cour08));
					        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					        cell.setBorder(Rectangle.RIGHT);
					        datatable.addCell(cell);
					        
					        
					        // Row i takes its name from Transakcija_Combo.naziv[i-1], so that
					        // array is read at indexes 0 to 6 and must hold at least seven names.
					        for (int i=1;i<=7; i++ )
					        {
					        
					          /*
					           *  PODACI po sifri transakcije
					           */
					          
						         cell = new Cell(new Phrase( i + " "  + Transakcija_Combo.naziv[i-1],cour08));
						         cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
						         cell.setBorder(Rectangle.BOX);
						         cell.setColspan(3);
						         datatable.addCell(cell);     
						         // Labels use cour08 while the amounts use cour10; both are 8
						         // points.
						         cell = new Cell(new Phrase(fiznos.format(P_osnovica5[i]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
								 datatable.addCell(cell);
								
								 cell = new Cell(new Phrase(fiznos.format(P_porez5[i]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
								 datatable.addCell(cell);
								 
								 cell = new Cell(new Phrase(fiznos.format(P_osnovica10[i]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
								 datatable.addCell(cell);
								
								 cell = new Cell(new Phrase(fiznos.format(P_porez10[i]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
								 datatable.addCell(cell);
								 
								 cell = new Cell(new Phrase(fiznos.format(P_osnovica25[i]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
								 datatable.addCell(cell);
								
								 cell = new Cell(new Phrase(fiznos.format(P_porez25[i]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
								 datatable.addCell(cell);
								 
								 cell = new Cell(new Phrase(fiznos.format(P_osnovica25[i]+P_osnovica10[i]+P_osnovica5[i]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
								 datatable.addCell(cell);
								
								 cell = new Cell(new Phrase(fiznos.format(P_porez25[i]+P_porez10[i]+P_porez5[i]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.RIGHT);
								 datatable.addCell(cell);
					        }
							 
							// UKUPNO
							 
						         cell = new Cell(new Phrase("UKUPNO",cour10));
							    cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
							    cell.setBorder(Rectangle.BOX);
							    cell.setColspan(3);
							    datatable.addCell(cell);  
							    
							  cell = new Cell(new Phrase(fiznos.format(P_osnovica5[0]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
								 datatable.addCell(cell);
								
								 cell = new Cell(new Phrase(fiznos.format(P_porez5[0]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
								 datatable.addCell(cell);
								 
								 cell = new Cell(new Phrase(fiznos.format(P_osnovica10[0]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
								 datatable.addCell(cell);
								
								 cell = new Cell(new Phrase(fiznos.format(P_porez10[0]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
								 datatable.addCell(cell);
								 
								 cell = new Cell(new Phrase(fiznos.format(P_osnovica25[0]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
								 datatable.addCell(cell);
								
								 cell = new Cell(new Phrase(fiznos.format(P_porez25[0]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
								 datatable.addCell(cell);
								 
								 cell = new Cell(new Phrase(fiznos.format(P_osnovica25[0]+P_osnovica10[0]+P_osnovica5[0]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
								 datatable.addCell(cell);
								
								 cell = new Cell(new Phrase(fiznos.format(P_porez25[0]+P_porez10[0]+P_porez5[0]),cour10));
								 cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
								 cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM + Rectangle.RIGHT);
								 datatable.addCell(cell);
								 
								 if (!writer.fitsPage(datatable))
									{
									  document.newPage();
									  PageHead();
									}

								 document.add(datatable);
						
			
			
		  // Kraj
                rs.close();
                stmt.close();

		} catch (Exception e) {
			// Every failure inside the report is printed and swallowed, so main goes on to close
			// whatever the document holds so far.
			e.printStackTrace();
		}
	}

	// *****************************************************************************
	// Tablica stavki
	// *****************************************************************************
	private Table getTable() throws BadElementException, DocumentException  {
		Table datatable = new Table(17);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float headerwidths[] = {4f,4f,8f,20f,  11f,7f,7f,7f,7f,7f,7f,7f,7f,7f,7f,7f,7f,};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * The same 17-column layout as getTable; PageHead uses it so the header columns line up
	 * exactly with the invoice rows below.
	 */
	private Table getTablez() throws BadElementException, DocumentException  {
		Table datatable = new Table(17);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float headerwidths[] = {4f,4f,8f,20f,  11f,7f,7f,7f,7f,7f,7f,7f,7f,7f,7f,7f,7f,};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	// *****************************************************************************
	// Tablica rekapitulacije
	// *****************************************************************************
	private Table getTableR() throws BadElementException, DocumentException  {
		Table datatable = new Table(11);
		datatable.setPadding(0f);
		datatable.setSpacing(1f);
		float headerwidths[] = {20f,10f,8f,10f,8f,10f,8f,10f,8f,12f,12f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// *****************************************************************************
	// zaglavlje
	// *****************************************************************************
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// *****************************************************************************
	// zaglavlje
	// *****************************************************************************
	private void PageHead0() {
		try {

			
		
			// All three base fonts are loaded from the same fontpath; they differ only in size and
			// style through the Font objects built from them.
			BaseFont wtimes   = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			BaseFont wtimesb   = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			BaseFont warial  = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

			Font times8 = new Font(wtimesb, 8, java.awt.Font.PLAIN);
			Font times8b = new Font(wtimesb, 8, java.awt.Font.BOLD);
			Font times10b = new Font(wtimesb, 10, java.awt.Font.BOLD);
			
			Font arial4 = new Font(warial, 4, java.awt.Font.PLAIN);
			Font arial8b = new Font(warial, 8, java.awt.Font.BOLD);
			
			// ispis zag2 - firma i vrsta
			// *****************************************************************************
			Table zagtable2 = getTableR();
			zagtable2.setOffset(14);
			Cell cell = null;
			
			cell = new Cell(new Phrase("POREZNI OBVEZNIK", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(9);
			zagtable2.addCell(cell);
			
			cell = new Cell(new Phrase("OBRAZAC U-RA", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setColspan(2);
			zagtable2.addCell(cell);

			cell = new Cell(new Phrase("NAZIV/IME I PREZIME : ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(3);
			zagtable2.addCell(cell);

			// Prints the two name parts separated by a space; both were trimmed in CitajPartnera.
			cell = new Cell(new Phrase(w_nazpart1  + " " + w_nazpart2, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(5);
			zagtable2.addCell(cell);
		    
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(3);
			zagtable2.addCell(cell);

			
			
			cell = new Cell(new Phrase("ADRESA/ MJESTO,ULICA I BROJ :", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(3);
			zagtable2.addCell(cell);
			cell = new Cell(new Phrase(w_mjepart + " " + w_ulpart, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(5);
			zagtable2.addCell(cell);
			
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(3);
			zagtable2.addCell(cell);
			
			cell = new Cell(new Phrase("BR. OZNAKA \u0160IFRA DJELATNOSTI PREMA NK:", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(3);
			zagtable2.addCell(cell);
			
			cell = new Cell(new Phrase(w_nackla.trim(), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(5);
			zagtable2.addCell(cell);

			
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(3);
			zagtable2.addCell(cell);
			
			/*
			 *  redak PDV ID BR OIB 
			 */
			cell = new Cell(new Phrase("PDV ID BR. / OIB :", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(3);
			zagtable2.addCell(cell);
			
			// Shows the value CitajPartnera read from the oib column.
			cell = new Cell(new Phrase(w_pdvbroj, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(5);
			zagtable2.addCell(cell);
			
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(3);
			zagtable2.addCell(cell);
			
			cell = new Cell(new Phrase("KNJIGA PRIMLJENIH ULAZNIH RA" + '\u010C'+ "UNA", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);  
			cell.setColspan(11);
			zagtable2.addCell(cell);
			
			// The year from args[4] picks the currency line: 2023 and later says euros and cents,
			// earlier years kunas and lipas.
			if ( i_godina >= 2023 ) {
				cell = new Cell(new Phrase("-IZNOS U EURIMA I CENTIMA-", times8b));	
			}
			else {
				cell = new Cell(new Phrase("-IZNOS U KUNAMA I LIPAMA-", times8b));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
			cell.setColspan(11);
			zagtable2.addCell(cell);

			document.add(zagtable2);

		
		} catch (Exception e) {
			e.printStackTrace();
		}

	} // end zaglhead

	// *******************************************
	// PAGEHEAD
	// *******************************************
	private void PageHead() {

		try {

		
			BaseFont wtimes   = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

			Font cour06 = new Font(wtimes, 6, java.awt.Font.PLAIN);
			Font cour08b = new Font(wtimes, 8, java.awt.Font.PLAIN);

			
			// *****************************************************************************
			Table zagtable1 = getTablez();
			zagtable1.setOffset(14);
			// The bottom default is overridden, since every cell here sets its own border.
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
			
			// Nulti red tabele
			
			Cell cellz = null;
			
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT);	
			zagtable1.addCell(cellz);				
			
			// Racun
			cellz = new Cell(new Phrase("RA" + '\u010C' + "UN", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			

			// naziv dobavljaca
			cellz = new Cell(new Phrase("DOBAVLJA" + '\u010C' + "(ISPORU" + '\u010C' +"ITELJ DOBARA ILI USLUGA", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			cellz.setColspan(7);
			zagtable1.addCell(cellz);

			// PDV
			cellz = new Cell(new Phrase("PRETPOREZ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			cellz.setColspan(6);
			zagtable1.addCell(cellz);
			
					
			// Vrsta transakcije
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);	
			
			
			// prvi redak
			// Redni broj
			cellz = new Cell(new Phrase(" \nRED", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// Broj
			cellz = new Cell(new Phrase(" \nBROJ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			// Datum
			cellz = new Cell(new Phrase(" \nDATUM", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
						
			// Naziv-ime i prezime
			cellz = new Cell(new Phrase("NAZIV-IME\nI PREZIME", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// PDV ID broj
			cellz = new Cell(new Phrase(" \nPDV ID BR ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			
			// Porezna osnovica
			cellz = new Cell(new Phrase("POREZNA OSNOVICA", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			
			// Ukupno
			cellz = new Cell(new Phrase("UKUPNI IZNOS", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
					
			// Ukupno
			cellz = new Cell(new Phrase(" \nUKUPNO", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
		
						
			// 5%
			cellz = new Cell(new Phrase("5%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
							
		
			// Before 2014 the middle rate is labelled 10/13%, and from 2014 on it is labelled 13%.
			// The same test is repeated in the subheading row below.
			if ( w_godina_13   < 2014 ){
			   cellz = new Cell(new Phrase("10/13%", cour08b));
			}
			else{
				  cellz = new Cell(new Phrase("13%", cour08b));
			}
			// 10/13%
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			
			// 25%
			cellz = new Cell(new Phrase("25%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			
			// Šifra transakcije
			cellz = new Cell(new Phrase(" \nSIF", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.RIGHT);
			zagtable1.addCell(cellz);
					
			
			
			
			// drugi red
			// 1
			cellz = new Cell(new Phrase("BROJ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.LEFT + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// 2
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// 3
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.RIGHT);
			zagtable1.addCell(cellz);
						
			// 4
			cellz = new Cell(new Phrase("SJEDI" +'\u0160'+ "TE", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// 5
			cellz = new Cell(new Phrase("OIB", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.RIGHT);
			zagtable1.addCell(cellz);
		
			// 6
			cellz = new Cell(new Phrase("5%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// 7
			if ( w_godina_13   < 2014 ){
				   cellz = new Cell(new Phrase("10/13%", cour08b));
				}
				else{
					  cellz = new Cell(new Phrase("13%", cour08b));
				}
				// 10/13%
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
				cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
				zagtable1.addCell(cellz);
			
			// 8
			cellz = new Cell(new Phrase("25%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);

			// 9
			cellz = new Cell(new Phrase(" RA" + '\u010C' + "UNA s PDV-om", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			// 10
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// 11
			cellz = new Cell(new Phrase("MO" +'\u017D' +"E SE\nODBITI", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// 12
			cellz = new Cell(new Phrase("NE MO" +'\u017D' + "E SE\nODBITI", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// 13
			cellz = new Cell(new Phrase("MO" +'\u017D'+ "E SE\nODBITI", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// 14
			cellz = new Cell(new Phrase("NE MO" +'\u017D' + "E SE\nODBITI", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// 15
			cellz = new Cell(new Phrase("MO" +'\u017D'+ "E SE\nODBITI", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			// 16
			cellz = new Cell(new Phrase("NE MO" +'\u017D' + "E SE\nODBITI", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
				
			// Šifra transakcije
			cellz = new Cell(new Phrase("\nTRN ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.RIGHT);
			zagtable1.addCell(cellz);
					
			// zaglavlje brojevi
			cellz = new Cell(new Phrase("1", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("2", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("3", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
		
			cellz = new Cell(new Phrase("4", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
						
			cellz = new Cell(new Phrase("5", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("6", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			//7
			cellz = new Cell(new Phrase("7", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			//8
			cellz = new Cell(new Phrase("8", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			//9
			cellz = new Cell(new Phrase("9", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			//10
			cellz = new Cell(new Phrase("10(11+12+13+14+15+16)", cour06));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			//11
			cellz = new Cell(new Phrase("11)", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			//12
			cellz = new Cell(new Phrase("12", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			//13
			cellz = new Cell(new Phrase("13", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			//14
			cellz = new Cell(new Phrase("14", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			//15
			cellz = new Cell(new Phrase("15", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			//16
			cellz = new Cell(new Phrase("16", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);
			//17
			cellz = new Cell(new Phrase("17", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT);
			zagtable1.addCell(cellz);



			// Only one header table is added per call, so page breaks elsewhere must call this
			// again.
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // end PageHead

	// ***********************************************************************************************************
	// podaci poreznog obveznika
	// ***********************************************************************************************************
	private void CitajPartnera() throws BMException {

		try {
			
			
			
			String sql = "select t1.nazpart1 ,        t1.nazpart2 ,        t1.pdvbroj  ,        t1.ulpart   ,        t1.sifmje   ,        t1.oib      ,        t2.nazmje   ,         t3.nackla      " +
			          "from tpartner t1       left join tmjesto t2 on                 t2.sifmje = t1.sifmje            left join tpdvgla t3 on                 t3.poduzece = t1.poduzece  " +
			          "where        t1.poduzece = ?   and t1.sifpart  = ?" ;
			

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();

			// An empty result becomes a BMException, caught just below and rethrown with the same
			// message.
			if (!rs.next()) {
				throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
			}

			w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
			w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
			w_ulpart = Fun.myGetString(rs,"ulpart").trim();
			w_mjepart = Fun.myGetString(rs,"nazmje").trim();
			w_sifmje = Fun.myGetInt(rs,"sifmje");
			// The field printed as PDV ID / OIB is filled from the oib column, not from pdvbroj.
			w_pdvbroj = Fun.myGetString(rs,"oib").trim();
            w_matbroj = Fun.Str2Long(w_pdvbroj);
            // Stored untrimmed; PageHead0 trims it when printing.
            w_nackla = Fun.myGetString(rs,"nackla");
        
			rs.close();
			stmt_read.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			// Any failure, including the missing-partner case, leaves as a BMException holding
			// only the message, after being printed.
			throw new BMException(e.getMessage());
		}
	}

}
