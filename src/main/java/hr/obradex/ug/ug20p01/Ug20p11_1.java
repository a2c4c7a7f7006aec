/*
 * Builds a landscape A4 PDF that lists, for one payroll run of one company, each worker's hours
 * and pay amounts, grouped by qualification level (strucsp) with a subtotal per group and a grand
 * total at the end. The constructor reads settings through IniXml, takes eight positional
 * arguments, creates a temporary PDF file, runs Report0, closes the document and the database
 * connection, and passes the file path to Fun.run. Report0 opens the JDBC connection that PageHead
 * later reuses through GetNazivOJ, so headers can only be written after Report0 has connected. All
 * methods write into the shared document and share the per-row, per-group and grand-total fields;
 * UkupnoStr resets the group totals, so it must run exactly once per group.
 */
package hr.obradex.ug.ug20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.util.Date;

// tradsat_ug, tradniko_ug

public class Ug20p11_1 
{		
	/**
	 * Created in the constructor and written by every report method; the writer's fitsPage check
	 * decides where page breaks go.
	 */
	Document document   = null;
	PdfWriter writer;
	
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory plus the list prefix and is replaced by the canonical path of the
	 * temp file when that file can be created.
	 */
	String sNameOfPdf   = "";
	String acrobatpath  = "";
	String pdfDirectory = "";
	
	/**
	 * Read from the settings in the constructor and used only in Report0 to open con.
	 */
	String dbDriver   = "";
	String dbUrl      = "";
	String dbUser     = "";
	String dbPassword = "";
	
	/**
	 * Of the logo settings only logoOfset is parsed here; fontpath is the normal font for data
	 * rows and fontpathb the bold font for headers and totals.
	 */
	String logoFile   = "";
	String logoX      = "";	
	String logoY      = "";	
	String logoposX   = "";	
	String logoposY   = "";	
	String logoposXr  = "";	
	String logoposYr  = "";	
	String logoOfset  = "";	
	String fontpath   = "";	
	String fontpathb  = "";	
	float  F_logoOfset = 0;
	
	/**
	 * Opened in Report0, read by GetNazivOJ for every page header, and closed by the constructor
	 * after the document is closed.
	 */
	Connection con;
	
	/**
	 * Prefix for the temporary PDF file name.
	 */
	String naziv_liste = "RekPlPoSS_";
	
	/**
	 * Filled from the command-line arguments; w_poduzece and w_brobrad are bound into every query,
	 * and w_trgovina selects the unit name printed in the page header.
	 */
	String w_poduzece  = "0";
	String w_nivo      = "0";
	String w_skladiste = "0";
	String w_trgovina  = "0";
	String w_godina    = "0";	
	String w_status    = "0";
	String w_operater  = "0";
	String w_brobrad   = "";
	/**
	 * Month and year of the run, read from tparmobr_ug in Report0 and printed in the page title;
	 * they stay 0 when no matching row exists.
	 */
	int    w_mjeobr    = 0;
	int    w_godobr    = 0;
	
	/**
	 * o_strucsp holds the group of the previous row so that Report0 can detect a group change.
	 */
	int    o_strucsp = 0;
	int    strucsp   = 0;
	String nazivsp   = "";
	long   sifrad    = 0;
	String prezime   = "";
	String ime       = "";
	
	/**
	 * Raw per-worker sums exactly as returned by the aggregate query.
	 */
	double brsati     = 0;
	double minulir    = 0;
	double stimulacija= 0;
	double bruto      = 0;
	double doprinosizna = 0;
	double poreizno   = 0;
	double pririzno   = 0;
	double nakpda     = 0;
	double nakpne     = 0;
	double obustave   = 0;

	/**
	 * Values for the current row after rounding and derivation; these are what get printed and
	 * accumulated.
	 */
	double  w_brsati      = 0;
	double  w_minulir     = 0;
	double  w_stimulacija = 0;
	double  w_bruto       = 0;       
	double  w_neto        = 0;
	double  w_netominusp  = 0;
	double  w_naknada     = 0;
	double  w_ukupno      = 0;
	double  w_obustave    = 0;
	double  w_ostzaisp    = 0;
	
	/**
	 * Subtotals for the current qualification group; UkupnoStr prints and then zeroes them.
	 */
	double  ws_brsati      = 0;
	double  ws_minulir     = 0;
	double  ws_stimulacija = 0;
	double  ws_bruto       = 0;       
	double  ws_neto        = 0;
	double  ws_netominusp  = 0;
	double  ws_naknada     = 0;
	double  ws_ukupno      = 0;
	double  ws_obustave    = 0;
	double  ws_ostzaisp    = 0;
	
	/**
	 * Grand totals over all rows; they are never reset and are printed once by SveUkupno.
	 */
	double  wu_brsati      = 0;
	double  wu_minulir     = 0;
	double  wu_stimulacija = 0;
	double  wu_bruto       = 0;       
	double  wu_neto        = 0;
	double  wu_netominusp  = 0;
	double  wu_naknada     = 0;
	double  wu_ukupno      = 0;
	double  wu_obustave    = 0;
	double  wu_ostzaisp    = 0;
	
	/**
	 * Format for the print date in the page header; dateFormat is read from the settings but is
	 * not used by the header.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	
  /**
   * Does the whole run: load settings, create the output file and document, fill it through
   * Report0, close it, then hand the path on; a BMException such as "no data" is re-thrown to
   * main, while other exceptions are only printed.
   */
  public Ug20p11_1(String[] args) throws BMException
  {
    super();
    try
    {
  	  // Loads the settings into IniXml.opcije; a failure is only printed, so every lookup below
  	  // then falls back to its default value.
  	  IniXml.IniXml();
    }
    catch (Exception ep)
    {
      	ep.printStackTrace();
    }

    // A missing key yields "N/A", which later shows up as a path that cannot be opened rather than
    // as an error at this point.
    databaseDirectory = IniXml.opcije.get ("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get ("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get ("acrobatpath","N/A");
    
    dbDriver          = IniXml.opcije.get ("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get ("dbUrl","N/A");
    dbUser            = IniXml.opcije.get ("dbUser","N/A");
    dbPassword        = IniXml.opcije.get ("dbPassword","N/A");
    dateFormat        = IniXml.opcije.get ("dateFormat","dd/MM/yyyy");

    // parametri
    w_poduzece = args[0];
    // Eight arguments are expected in a fixed order starting with args[0] above; with fewer, the
    // array access throws before any file is created.
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
    w_brobrad  = args[7];

    // Fallback name, kept only if the temp file below cannot be created.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    //tempfile
    try 
    {
        // createTempFile puts a generated part between the prefix and ".pdf", so repeated runs do
        // not overwrite each other; if pdfDirectory does not exist, the IOException is printed and
        // the fallback name above is used.
        pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
		
    } 
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    
    logoFile   = IniXml.opcije.get ("logoFile","N/A");
    logoX      = IniXml.opcije.get ("logoX","N/A");
    logoY      = IniXml.opcije.get ("logoY","N/A");
    logoposX   = IniXml.opcije.get ("logoposX","N/A");
    logoposY   = IniXml.opcije.get ("logoposY","N/A");
    logoposXr  = IniXml.opcije.get ("logoposXr","N/A");
    logoposYr  = IniXml.opcije.get ("logoposYr","N/A");
    logoOfset  = IniXml.opcije.get ("logoOfset","N/A");
    fontpath   = IniXml.opcije.get ("fontpath","N/A");
    fontpathb  = IniXml.opcije.get ("fontpathb","N/A");
    // With the "N/A" default, parseFloat throws NumberFormatException, which is not caught in this
    // constructor.
    F_logoOfset = Float.parseFloat(logoOfset);

    try 
    {
        // Rotated A4 with left and right margins of 26 points and top and bottom margins of 25
        // points.
        document = new Document(PageSize.A4.rotate(),26,26,25,25);
    		
    	// The writer has to be bound to the document before open so that all later content goes
    	// into the file.
    	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    	// Page event handler from Fun that runs on each page of the rotated layout.
    	Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
    	writer.setPageEvent(events);

    	// 	add some meta information to the document
    	document.addAuthor("Example Software d.o.o.");
    	document.addCreator("Od.java ver. 1.00");
    	document.addSubject(Fun.Convert("Rekapitulacija pla}a po stru~noj spremi"));
    	// Metadata has to be added before open to be written into the file.
    	document.open();

    	// Throws BMException when the run has no rows, which skips closing and the hand-off below.
    	Report0();
        // Closing writes out the PDF, so the file is complete only from here on.
        document.close();
        
        try
        {
          // If Report0 could not connect, con is null and the resulting exception is caught and
          // printed here.
          con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        
        String[] ppp = new String[1];
        ppp[0] = sNameOfPdf;
        
        // Reached only after the document has been closed, so the path points at a finished file.
        Fun.run(ppp);
              
     }
     catch (BMException ep)
     {
     	// Only the message is carried over, so main can show it to the user.
     	throw new BMException(ep.getMessage());	
     }
     catch (Exception e) 
     {
        e.printStackTrace();
     }
  }
 

/**
 * Connects to the database, reads the month and year of the run, runs one aggregate query that
 * returns one row per worker sorted by group and worker code, and writes each row as a one-row
 * table. A group change or the end of data closes the pending table with totals. Errors other than
 * BMException are printed and wrapped in BMException.
 */
private void Report0() throws BMException
{
	try 
	{
		// The inner query unions four branches that each return the same fifteen columns per
		// worker, with 0 in the columns a branch does not fill; the outer query sums them per
		// worker, so every worker gets exactly one row. Branch one sums hours whose hour type has
		// satnica=1, takes hours of type 999 as stimulacija, and adds gross pay, minulir and the
		// tax and surtax from tneto_ug. Branch two sums contributions flagged izna=1. Branch three
		// splits compensation by the ulpor flag, and branch four sums deductions. Branches three
		// and four start from every worker of the company, but HAVING drops workers with zero
		// counted hours. The ORDER BY on strucsp and sifrad is what the group-break loop relies
		// on.
		String strsql = "";
		// sati i bruto, doprinosi, naknade i obustave po radniku, zbrojeno po strucnoj spremi
		        strsql = 
	        		"select "+
	        		"   strucsp,"+ 	
	        		"   nazivsp,"+ 	
	        		"   sifrad ,"+  	
	        		"   prezime,"+ 	
	        		"   ime    ,"+            	     
	   	    	    "   sum(brsati)   as sbrsati,"+         
	              	"   sum(minulir)  as sminulir,"+        
	              	"   sum(stimulacija)  as sstimulacija,"+    
	            	"   sum(bruto)    as sbruto,"+           
	              	"   sum(doprinosizna) as sdoprinosizna,"+
	              	"   sum(poreizno) as sporeizno,"+           
	              	"   sum(pririzno) as spririzno,"+  
	              	"   sum(nakpda)   as snakpda,"+         
	              	"   sum(nakpne)   as snakpne,"+                             
	              	"   sum(obustave) as sobustave"+
	            	
	              " from ("+
	
	        "select "+
	        "   t3.strucsp,"+
	        "   t3.naziv as nazivsp,"+
	        "   t2.sifrad ,"+
	        "    t2.prezime,"+
	        "   t2.ime,"+ 
	        "       sum(coalesce(case when t4.satnica=1"+
	        "                     then t1.brsat"+
	        "                     else 0"+
	        "                end, 0)) as brsati,"+
	        "   t2.minulir,"+
	        "   sum(coalesce(case when t1.sifvrsat=999"+
	        "                     then t1.brsat"+
	        "                     else 0"+
	        "                end, 0)) as stimulacija,"+
	        "   sum(coalesce(t1.brutizn,0)) as bruto,"+
	        "   0 as doprinosizna,"+
	        "   t7.poreizno,"+
	        "   t7.pririzno,"+
	        "   0 as nakpda,"+
	        "   0 as nakpne,"+
	        "   0 as obustave"+
	        
			" from tradsat_ug t1"+
			"   left join tradniko_ug t2 on"+
			"              t2.poduzece = t1.poduzece"+
			"         and  t2.sifrad   = t1.sifrad"+
			"   left join tstrusp t3 on"+
			"              t3.poduzece = t1.poduzece"+
			"         and  t3.strucsp  = t2.strucsp"+
			"   left join tvrsat_ug t4 on"+
			"              t4.poduzece = t1.poduzece"+
			"         and  t4.sifvrsat = t1.sifvrsat"+
			"   left join tneto_ug t7 on"+
			"              t7.poduzece = t1.poduzece"+
			"         and  t7.brobrad  = t1.brobrad"+
			"         and  t7.sifrad   = t1.sifrad"+
			" where"+         
			"       t1.poduzece= ?" +
			"   and t1.brobrad = ?" +
			" group by "+
			"   t3.strucsp,"+
			"   t3.naziv  ,"+
			"   t2.sifrad ,"+
			"   t2.prezime,"+
			"   t2.ime    ,"+
			"   t2.minulir,"+
			"   t7.poreizno,"+
			"   t7.pririzno"+
			" union all"+
			" select "+
		    "   t3.strucsp,"+
		    "   t3.naziv as nazivsp,"+
		    "   t2.sifrad ,"+
		    "   t2.prezime,"+
		    "   t2.ime    ,"+ 
		    "   0 as brsati ,"+ 
		    "   0 as minulir,"+     
		    "   0 as stimulacija,"+          
		    "   0 as bruto  ,"+                      
		    "   sum(coalesce(case when t6.izna=1"+
		    "                     then t5.iznosdop"+
		    "                     else 0"+
		    "                end, 0)) as doprinosizna,"+
		    "   0 as poreizno,"+     
		    "   0 as pririzno,"+     
		    "   0 as nakpda  ,"+     
		    "   0 as nakpne  ,"+     
		    "   0 as obustave"+
		    
			" from tradsat_ug t1"+ 
			"   left join tradniko_ug t2 on"+
			"              t2.poduzece = t1.poduzece"+
			"         and  t2.sifrad   = t1.sifrad"+
			"   left join tstrusp t3 on"+
			"              t3.poduzece = t1.poduzece"+
			"         and  t3.strucsp  = t2.strucsp"+
			"   left join tobrplac_ug t5 on"+
			"              t5.poduzece = t1.poduzece"+
			"         and  t5.brobrad  = t1.brobrad"+
			"         and  t5.sifrad   = t1.sifrad"+
			"         and  t5.sifvrsat = t1.sifvrsat"+
			"   left join tdoprino t6 on"+
			"              t6.poduzece = t1.poduzece"+
			"         and  t6.sifdop   = t5.sifdop"+
			" where"+
			"       t1.poduzece= ?" + 
			"   and t1.brobrad = ?" +
			" group by "+
			"   t3.strucsp,"+
			"   t3.naziv  ,"+
			"   t2.sifrad ,"+
			"   t2.prezime,"+
			"   t2.ime    ,"+
			"   t2.minulir"+

			" union all"+
			" select "+
		    "   t3.strucsp,"+
		    "   t3.naziv as nazivsp,"+
		    "   t2.sifrad ,"+
		    "   t2.prezime,"+
		    "   t2.ime    ,"+ 
		    "   0 as brsati ,"+ 
		    "   0 as minulir,"+          
		    "   0 as stimulacija,"+
		    "   0 as bruto  ,"+
		    "   0 as doprinosizna,"+            
		    "   0 as poreizno,"+     
		    "   0 as pririzno,"+           
		    "   sum(coalesce(case when t9.ulpor=1"+
		    "                     then t8.nakizn"+
		    "                     else 0"+
		    "                end, 0)) as nakpda,"+
		    "   sum(coalesce(case when t9.ulpor=1"+
		    "                     then 0"+
		    "                     else t8.nakizn"+
		    "                end, 0)) as nakpne,"+
		    "   0 as obustave"+
		    
			" from tradniko_ug t2 "+
			"   left join tstrusp t3 on"+
			"              t3.poduzece = t2.poduzece"+
			"         and  t3.strucsp  = t2.strucsp"+
			"   left join tobrnak_ug t8 on"+
			"              t8.poduzece = t2.poduzece"+
			"         and  t8.brobrad  = ?"+
			"         and  t8.sifrad   = t2.sifrad"+
			"   left join tnaknad_ug t9 on"+
			"              t9.poduzece = t2.poduzece"+
			"         and  t9.sifnak   = t8.sifnak"+
			" where"+
			"   t2.poduzece= ?" + 
			" group by "+
			"   t3.strucsp,"+
			"   t3.naziv  ,"+
			"   t2.sifrad ,"+
			"   t2.prezime,"+
			"   t2.ime    ,"+
			"   t2.minulir"+

			" union all"+
			" select "+
		    "   t3.strucsp,"+
		    "   t3.naziv as nazivsp,"+	    
		    "   t2.sifrad ,"+
		    "   t2.prezime,"+
		    "   t2.ime    ,"+ 
		    "   0 as brsati ,"+ 
		    "   0 as minulir,"+          
		    "   0 as stimulacija,"+
		    "   0 as bruto,"+
			"   0 as doprinosizna,"+    
			"   0 as poreizno,"+     
		    "   0 as pririzno,"+ 
		    "   0 as nakpda  ,"+     
		    "   0 as nakpne  ,"+    
		    "   sum(coalesce(t10.iznos,0)) as obustave"+
		    
			" from tradniko_ug t2 "+
			"   left join tstrusp t3 on"+
			"              t3.poduzece = t2.poduzece"+
			"         and  t3.strucsp  = t2.strucsp"+
			"   left join tobusta t10 on"+
			"              t10.poduzece = t2.poduzece"+
			"         and  t10.brobrad  = ?"+
			"         and  t10.sifrad   = t2.sifrad"+
			" where"+
			"   t2.poduzece= ?" + 
			" group by "+
			"   t3.strucsp,"+
			"   t3.naziv  ,"+
			"   t2.sifrad ,"+
			"   t2.prezime,"+
			"   t2.ime    ,"+
			"   t2.minulir"+
			
			" ) as kvartet"+
			" group by "+
			"   strucsp,"+ 	
			"   nazivsp,"+ 	
			"   sifrad ,"+  	
			"   prezime,"+ 	
			"   ime"+     
			" having sum(brsati) <> 0"+
			" order by"+
			"   strucsp,"+
			"   sifrad";
		    					
		try
	    {
		    // A connection failure is only printed and leaves con null, so the next
		    // prepareStatement fails and that exception ends up wrapped in BMException below.
		    String databaseDriverName = dbDriver;
		    Class.forName (databaseDriverName).newInstance ();
		    con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
	    }
	    catch (Exception sqle)
	    {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	    }

		// punimo var tekuceg obracuna
		String sql= 
		"select mjeobr, godobr   "+
		"from tparmobr_ug  "+
		"where        poduzece = ?"+ 
		"   and brobrad  = ?" ;
		

		// Reads the month and year of the run for the page title; this must happen before the
		// first PageHead call.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_brobrad);
		ResultSet rso = stmt_read.executeQuery ();

		if (rso.next())
		{
			w_mjeobr = Fun.myGetInt(rso,"mjeobr");	  	  
			w_godobr = Fun.myGetInt(rso,"godobr");	  	  
		}
		rso.close();
		stmt_read.close();

		
		// A scrollable result set is required because the first row is read to test for data and
		// then the cursor is moved back with beforeFirst.
		PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		// The eight parameters follow the placeholder order in the query: branches one and two
		// bind company then run, while branches three and four bind the run inside their join
		// first and then the company in their WHERE clause.
		stmt.setString(1, w_poduzece);
		stmt.setString(2, w_brobrad);
		stmt.setString(3, w_poduzece);
		stmt.setString(4, w_brobrad);
		stmt.setString(5, w_brobrad);
		stmt.setString(6, w_poduzece);
		stmt.setString(7, w_brobrad);
		stmt.setString(8, w_poduzece);
		ResultSet rs = stmt.executeQuery();

		// With no rows, the BMException message travels through the catch below and the
		// constructor to main's error dialog.
		if (!rs.next())
		{
			throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadanu obradu."));
		}
		// Rewinds so that the loop below reads the first row again.
		rs.beforeFirst();
		
		Cell  cell = null; 	
		Table datatable = null;

		
		// Row font loaded from fontpath with Cp1250 encoding and embedded in the PDF.
		BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", 
				BaseFont.EMBEDDED);
		Font times8 = new Font (wtimes, 8, Font.NORMAL);
		// fiznos prints amounts with grouping and two decimals, using the default locale's
		// separators; nsati prints whole numbers without grouping, for example 168.0 as "168".
		DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
		DecimalFormat nsati = new DecimalFormat ("#####0");

		float tlead = 10f;		
		
		// Set to true so that the first row opens a group even when its qualification code is 0,
		// which is also the starting value of o_strucsp.
		boolean prvaGrupa = true;
		while(rs.next())
		{  strucsp = Fun.myGetInt(rs,"strucsp");
			// Rows arrive ordered by strucsp, so a change in strucsp marks the end of one
			// qualification group. The first row always opens a group, even one coded 0.
			if (prvaGrupa || o_strucsp != strucsp)
			{
				// Closes the previous group: the subtotal is appended to the table still holding
				// that group's last row, and if that does not fit on the page, a new page with the
				// old group's header is started. The following newPage makes every group begin on
				// its own page.
				if (!prvaGrupa)
				{
					//pisanje podatkovno-radne tablice na stranicu
					UkupnoStr(datatable, o_strucsp, nazivsp);
					if (!writer.fitsPage(datatable, 6))
					{
						document.newPage();
						PageHead(o_strucsp, nazivsp);
					}
					
					document.add(datatable);
					document.newPage();
					datatable = null;
				}
				
				// The group name comes from the first row of the group and is reused for its
				// subtotal and for repeated headers.
				nazivsp = Fun.myGetString(rs,"nazivsp").trim();
				PageHead(strucsp, nazivsp);
				o_strucsp = strucsp;
				prvaGrupa = false;
			}
			
			/*
			konacno ispis recorda
			*/

			if (datatable != null)
    		{ 
    			// Each row's table is held back until the next row arrives, so at a group break or
    			// at the end of data the last row is still pending and its totals can be attached
    			// to it on the same page. Here the pending row is flushed, starting a new page
    			// with the current group's header when it does not fit.
    			if (!writer.fitsPage(datatable, 6))
    			{
    				document.newPage();
    				PageHead(strucsp, nazivsp);
    			}
    				
    			document.add(datatable);
    			datatable = null;
    		}	

      // sve varijable za zapis
    	  sifrad = Fun.myGetLong(rs,"sifrad");
    	  prezime  = Fun.myGetString(rs,"prezime").trim();
    	  ime      = Fun.myGetString(rs,"ime").trim();    	 
    		brsati   = Fun.myGetDouble(rs,"sbrsati");
    		minulir  = Fun.myGetDouble(rs,"sminulir");
    		stimulacija = Fun.myGetDouble(rs,"sstimulacija");
    		bruto    = Fun.myGetDouble(rs,"sbruto");
    		doprinosizna = Fun.myGetDouble(rs,"sdoprinosizna");
    		poreizno = Fun.myGetDouble(rs,"sporeizno");
    		pririzno = Fun.myGetDouble(rs,"spririzno");
    		nakpda    = Fun.myGetDouble(rs,"snakpda");
    		nakpne    = Fun.myGetDouble(rs,"snakpne");
    		obustave  = Fun.myGetDouble(rs,"sobustave");
    		
    		// Hours and stimulacija are rounded to whole units and money to two decimals; the
    		// derived amounts below start from the rounded gross but subtract the unrounded
    		// deductions.
    		w_brsati      = Fun.round(brsati,0);
    		w_minulir     = Fun.round(minulir,2);
    		w_stimulacija = Fun.round(stimulacija, 0);
    		w_bruto       = Fun.round(bruto,2); 
    		// Example: bruto 1000.00 minus doprinosizna 200.00 gives neto 800.00; minus poreizno
    		// 50.00 and pririzno 5.00 gives 745.00; with nakpda 30.00 and nakpne 20.00 the naknada
    		// is 50.00 and ukupno 795.00; minus obustave 95.00 leaves 700.00.
    		w_neto        = Fun.round(w_bruto-doprinosizna,2); 
    	  w_netominusp  = Fun.round(w_neto-poreizno-pririzno,2);
    	  w_naknada     = Fun.round(nakpda+nakpne,2);
    	  w_ukupno      = Fun.round(w_netominusp+w_naknada,2);
    	  w_obustave    = Fun.round(obustave,2);
    	  w_ostzaisp    = Fun.round(w_ukupno-w_obustave,2); 	
    
    
    		// A fresh twelve-column table is created for each row, because the previous one has
    		// just been flushed or handed off.
    		if (datatable == null)
      		{
      			datatable = getTable();
    		} 
    
    		// Twelve cells are added in the same order as the column headers in PageHead; a
    		// different count would break the row layout of the twelve-column table.
    		cell = new Cell (new Phrase(sifrad+"  ", times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);
    		// The name is printed surname first, matching the Ime i prezime column.
    		cell = new Cell (new Phrase(prezime+" "+ime, times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);	      	      
    		cell = new Cell (new Phrase(nsati.format(w_brsati), times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);
    		cell = new Cell (new Phrase(fiznos.format(w_minulir), times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);
    		cell = new Cell (new Phrase(nsati.format(w_stimulacija), times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);
    		cell = new Cell (new Phrase(fiznos.format(w_bruto), times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);
    		cell = new Cell (new Phrase(fiznos.format(w_neto), times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);	      	      
    		cell = new Cell (new Phrase(fiznos.format(w_netominusp), times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);	      	      
    		cell = new Cell (new Phrase(fiznos.format(w_naknada), times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);	      	      
    		cell = new Cell (new Phrase(fiznos.format(w_ukupno), times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);	      	      
    		cell = new Cell (new Phrase(fiznos.format(w_obustave), times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);	      	      
    		cell = new Cell (new Phrase(fiznos.format(w_ostzaisp), times8));
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			cell.setLeading(tlead);
    			datatable.addCell(cell);   
    
    		// Group and grand totals add the rounded values, so printed totals match the sums of
    		// the printed columns; hours, minulir and stimulacija are accumulated but the total
    		// rows do not print them, because the label spans those columns.
    		ws_brsati      += w_brsati;
    		ws_minulir     += w_minulir;
    		ws_stimulacija += w_stimulacija;
    		ws_bruto       += w_bruto;        
    		ws_neto        += w_neto;
    		ws_netominusp  += w_netominusp;
    		ws_naknada     += w_naknada;
    		ws_ukupno      += w_ukupno;
    		ws_obustave    += w_obustave;
    		ws_ostzaisp    += w_ostzaisp;	      
    			      
    		wu_brsati      += w_brsati;
    		wu_minulir     += w_minulir;
    		wu_stimulacija += w_stimulacija;
    		wu_bruto       += w_bruto;        
    		wu_neto        += w_neto;
    		wu_netominusp  += w_netominusp;
    		wu_naknada     += w_naknada;
    		wu_ukupno      += w_ukupno;
    		wu_obustave    += w_obustave;
    		wu_ostzaisp    += w_ostzaisp;	      
		}
      //ispis UKUPNO za strucnu spremu
		UkupnoStr(datatable, o_strucsp, nazivsp);

		//dodaje ukupno
		SveUkupno(datatable);
		
		// After the loop, the table still holds the last worker's row, and the last group's
		// subtotal and the grand total have just been appended to it; the fit check keeps all
		// three together, repeating the last group's header on a new page when needed.
		if (!writer.fitsPage(datatable, 6))
		{
			document.newPage();
			PageHead(o_strucsp, nazivsp);
		}

    // add table
		document.add(datatable);

		// Reached only on success; an exception above skips these closes.
		rs.close();
		stmt.close();
  	
	}
	catch (BMException ep)
	{
	 	// Re-thrown with its message only, so the "no data" case reaches the user unchanged.
	 	throw new BMException(ep.getMessage());
	}
	catch (Exception e)
	{
	  e.printStackTrace();
	  throw new BMException (e.getMessage());
	}
}
 /**
  * Appends one full row of twelve cells to the given pending table: a label spanning the five
  * leading columns, then the seven group amounts from bruto to ost. za isplatu, each with a top
  * border. It then zeroes the ws_ totals, so it must be called once per group, after the group's
  * last row and before the next group's first row is accumulated. Errors are only printed.
  */
 private void UkupnoStr(Table tab, int struc, String naziv)                       
{	
	try
	{ 
		BaseFont wtimesb = BaseFont.createFont (fontpathb, "Cp1250", 
				BaseFont.EMBEDDED);
		
		Font times8b = new Font (wtimesb, 8, Font.BOLD);

		DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");

		float tlead = 10f;		
		  
		Table ltable = tab;
		Cell  cell = null;

		// The label shows the group code followed by its name, separated by a space.
		cell = new Cell (new Phrase("Ukupno za: "+struc+" "+naziv, times8b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cell.setBorder(Cell.TOP);
		cell.setColspan(5);
		cell.setLeading(tlead);
		ltable.addCell(cell);
		
		cell = new Cell (new Phrase(fiznos.format(ws_bruto), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
	
		cell = new Cell (new Phrase(fiznos.format(ws_neto), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		
		cell = new Cell (new Phrase(fiznos.format(ws_netominusp), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		
		cell = new Cell (new Phrase(fiznos.format(ws_naknada), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		
		cell = new Cell (new Phrase(fiznos.format(ws_ukupno), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		
		cell = new Cell (new Phrase(fiznos.format(ws_obustave), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		
		cell = new Cell (new Phrase(fiznos.format(ws_ostzaisp), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
	  
		//nuliranje varijabli - ukupno za struc. spremu         	         
		ws_brsati      = 0;
		// Zeroed here together with ws_brsati above, after printing, so the next group starts from
		// nothing.
		ws_minulir     = 0;
		ws_stimulacija = 0;
		ws_bruto       = 0;       
		ws_neto        = 0;
		ws_netominusp  = 0;
		ws_naknada     = 0;
		ws_ukupno      = 0;
		ws_obustave    = 0;
		ws_ostzaisp    = 0;
	      
	}
	catch (Exception e)
	{
	  e.printStackTrace();
	}
 }
 
/**
 * Appends the grand total to the same pending table: an empty spacer row spanning all twelve
 * columns with 8-point leading, then a label across five columns and the seven wu_ amounts. Only
 * the amount cells get a top border. It must follow the last UkupnoStr call so that both totals
 * land together. Errors are only printed.
 */
private void SveUkupno(Table tab)                       
{	try
	{ 
		BaseFont wtimesb = BaseFont.createFont (fontpathb, "Cp1250", 
							BaseFont.EMBEDDED);
		
		Font times8b = new Font (wtimesb, 8, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
		float tlead = 10f;		
		  
		Table ltable = tab;
		Cell  cell = null;

      // prazan red prije sveukupno
		cell = new Cell (new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(12);
			cell.setLeading(8f);
			ltable.addCell(cell);

		cell = new Cell (new Phrase("SVEUKUPNO :  ", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(5);
			cell.setLeading(tlead);
			ltable.addCell(cell);

		cell = new Cell (new Phrase(fiznos.format(wu_bruto), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

		cell = new Cell (new Phrase(fiznos.format(wu_neto), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		
		cell = new Cell (new Phrase(fiznos.format(wu_netominusp), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		
		cell = new Cell (new Phrase(fiznos.format(wu_naknada), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		
		cell = new Cell (new Phrase(fiznos.format(wu_ukupno), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		
		cell = new Cell (new Phrase(fiznos.format(wu_obustave), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);
		
		cell = new Cell (new Phrase(fiznos.format(wu_ostzaisp), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

	}
   	catch (Exception e)
   	{
   		e.printStackTrace();
   	}
}
       
	/**
	 * Builds the empty twelve-column layout shared by header, data and total tables, so their
	 * columns line up although each is added separately. The relative widths add up to 100
	 * (5+17.5+5+7.5+5.5 plus seven times 8.5), so each width equals a share in percent of the full
	 * page width, for example 17.5 percent for the name column. The negative offset pulls
	 * consecutive tables closer together vertically.
	 */
	private Table getTable() throws BadElementException,DocumentException
	{ 
		// 12 columns
		Table datatable = new Table(12);
		datatable.setOffset(-4);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float headerwidths[] = {5,17.5f,5,7.5f,5.5f,8.5f,8.5f,8.5f,8.5f,8.5f,8.5f,8.5f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);   
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
	
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Writes three tables for a page start: the organisational unit name with today's date, the
	 * title with the run's month and year plus a line naming the qualification group, and the
	 * twelve column headings. GetNazivOJ needs con, so this only works after Report0 has
	 * connected. An exception is only printed, which can leave a partly written header.
	 */
	private void PageHead(int sifstru, String nazstru)
	{ 
		try
		{
			BaseFont wtimes = BaseFont.createFont (fontpathb, "Cp1250", 
					BaseFont.EMBEDDED);
			
			Font times8b = new Font (wtimes, 8, Font.BOLD);
			Font times10b = new Font (wtimes, 10, Font.BOLD);
			Font times12b = new Font (wtimes, 12, Font.BOLD);

			float hdlead = 10f;
		
			Table tablenaslov = null;
			Cell  cell = null;
    		// new table
			tablenaslov = getTable();
			// The unit name cell spans ten columns and the date cell the remaining two, so
			// together they fill all twelve.
			cell = new Cell (new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(hdlead);
		    cell.setColspan(10);
		    tablenaslov.addCell(cell);
			
			// The print date is always today, formatted with stdateFormat.
			cell = new Cell (new Phrase(Fun.FormatDate(new Date(), stdateFormat),times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);
			
			document.add(tablenaslov);
				
			// tekstualni naslov	
			tablenaslov = getTable();
			// w_mjeobr and w_godobr come from Report0's parameter query and show 0 if that query
			// returned nothing.
			cell = new Cell (new Phrase(Fun.Convert(
				"POPIS PLA]A RADNIKA ZA "+w_mjeobr+". MJESEC "+w_godobr+". PO STRU^NOJ SPREMI"),times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(12);
		    tablenaslov.addCell(cell);

			cell = new Cell (new Phrase("STRU\u010cNA SPREMA : "+sifstru+" - "+nazstru,times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(12);
		    tablenaslov.addCell(cell);
		    
			document.add(tablenaslov);

		    // Column Header
			Table zagtable1 = getTable();
			// A smaller offset than the default from getTable, so the column headings sit closer
			// to the title above them.
			zagtable1.setOffset(-2f);
			Cell  cellz = null;


			// Header cells get top and bottom borders, and their order defines the meaning of the
			// twelve data cells added in Report0.
			cellz = new Cell (new Phrase("\u0160ifra  ",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell (new Phrase("Ime i prezime",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell (new Phrase("Broj sati",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell (new Phrase("Minuli rad",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			 cellz = new Cell (new Phrase("Stimulacija",times8b));
			 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			 cellz.setLeading(hdlead);
			 zagtable1.addCell(cellz);

// 	stupac za bruto		
			cellz = new Cell (new Phrase("Bruto iznos",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

// 	stupac za neto			
			cellz = new Cell (new Phrase("Neto iznos",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);	
			
			// stupac za neto - poreze			
			cellz = new Cell (new Phrase("Neto pl.-porez",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
			
			cellz = new Cell (new Phrase("Naknada",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell (new Phrase("Ukupno",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell (new Phrase("Obustave",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell (new Phrase("Ost. za isplatu",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);
		
			document.add(zagtable1);
		
	  }
	  catch(Exception e)
	  {
	  	e.printStackTrace();
	  }
	} 
	
	/**
	 * Looks up the name of organisational unit oj at level 10 in torgjed for the company and
	 * returns it trimmed, or an empty string when there is no match. It runs once for every
	 * PageHead call and needs the connection opened in Report0. SQL errors are printed and
	 * re-thrown as BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException
	{
		String naziv = "";
		try 
		{
			String sql= 
	        "select nazorgj   "+ 
	        "from torgjed  "+ 
	        "where        poduzece = ?"+ 
	        "   and nivoorg  = 10"+
	        "   and siforgj  = ?";
	
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, poduzece);
	        stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery ();
			if (rs.next())
			{
				naziv   = Fun.myGetString(rs,"nazorgj").trim();
			}
			else
			{
				naziv = "";
			}
			
  		rs.close();
  		stmt_read.close();
  
  		return naziv;
		}
		catch (Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        throw new BMException(sqle.getMessage());
	    }
	}

	
	/**
	 * The whole report is produced inside the constructor; a BMException, such as no data for the
	 * run, is shown through Fun.ErrDialog with no parent window.
	 */
	public static void main(String args[])
	{
		try 
		{
			Ug20p11_1 m = new Ug20p11_1(args);
			try
			{
				m.wait(1);
			}
			catch (Exception e) { }
		}
		catch (BMException e)
		{
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}
}
