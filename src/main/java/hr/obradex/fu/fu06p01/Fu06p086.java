/*
 * Reads invoice rows for a range of invoice numbers from a JDBC database and renders them as an A4
 * PDF. Each invoice gets a header, one line per item, a totals block that adds any debt on record,
 * and a payment slip drawn at fixed coordinates with a PDF417 barcode. When the debt passes limits
 * given on the command line, a reminder page with its own slip follows. The constructor runs the
 * whole job: it reads configuration and arguments, opens the document, and calls Report0. Report0
 * walks the rows in invoice order and calls Glava, Stavke, Rep and Virman, which share their data
 * through instance fields rather than parameters. So the call order decides which values each of
 * them sees.
 */
package hr.obradex.fu.fu06p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Every method below reads and writes the instance fields instead of taking parameters. The row,
 * running-total and old_ snapshot fields are only valid at the point in Report0's loop where each
 * method is called.
 */
public class Fu06p086
{
	/**
	 * Created and opened in the constructor. Every drawing method adds content to it. writer
	 * supplies the direct content layers that the slip, signatures and marks are drawn on at
	 * absolute coordinates.
	 */
	Document               document = null;  
	PdfWriter       writer;
    
    /**
     * Configuration values are filled from IniXml.opcije in the constructor. A key that is missing
     * yields "N/A", or "dd/MM/yyyy" for dateFormat.
     */
    String            databaseDirectory    = "";
    String            sNameOfPdf           = "";
    String            acrobatpath          = "";
    String            pdfDirectory         = "";
    String            dbDriver             = "";
    String            dbUrl                = "";
    String            dbUser               = "";
    String            dbPassword           = "";
    String            dateFormat           = "";
    String            logoFile             = "";
    String            logoX                = "";
    String            logoY                = "";
    String            logoposX             = "";
    String            logoposY             = "";
    String            logoposXr            = "";
    String            logoposYr            = "";
    String            logoOfset            = "";
    String            fontpath             = "";
    String            fontpathb            = "";
    String            FUfakturirao         = "";
    
    
    /**
     * Static copy of fontpathb, set in the constructor. The drawing methods in this class read the
     * instance field fontpathb instead.
     */
    static String fontpathbs = "";
    
    /**
     * Parsed from logoOfset in the constructor. A parse failure there ends the constructor before
     * the PDF is opened.
     */
    float                  F_logoOfset = 0.0F;

    /**
     * Opened in Report0. It is used by Report0 and citaj_duguje, and closed by the constructor
     * after the document is closed.
     */
    Connection con;
    
    /**
     * Prefix of the temporary PDF file name. It also forms the fallback path when no temporary
     * file can be made.
     */
    String naziv_liste = "Racun_";
    
    /**
     * The command-line selection values. w_poduzece, w_trgovina and w_godina are bound as strings
     * to the query, while w_nivo, w_skladiste, w_status and w_operater are only stored.
     */
    String w_poduzece      = "0";
    String w_nivo          = "0";
    String w_skladiste     = "0";
    String w_trgovina      = "0";
    String w_godina        = "0";
    String w_status        = "0";
    String w_operater      = "0";
    
    String w_sqlwhere      = "";
    
    /**
     * The "w" fields from here on hold the values of the result row currently being processed.
     * Report0 overwrites them for every row.
     */
    int    wsifart         = 0;
    String wnazart         = "";
    String wjm             = "";
    
    double wporez          = 0.0;
    
    int wredbr             = 0;
    
    /**
     * wbrodok is the invoice number that drives the page break. wbrodokfis is the three-part
     * number printed in the title.
     */
    int wbrodok            = 0;
    String wbrodokfis      = "";
    /**
     * Inclusive bounds for the BETWEEN test on BRODOK in the query.
     */
    int w_od_racuna        = 0;
    int w_do_racuna        = 0;
    
    int wsifpart           = 0;
    int wsifmje			   = 0;
    /**
     * Zero means no filter on BROOBR. Any other value adds a sixth placeholder to the query.
     */
    int w_broobr           = 0;
    
    String wdvo            = "";
        
    String wnazpart1       = "";
    String wnazpart2       = "";
    String wulpart         = "";
    String wnazmje         = "";
    
    String wpdvbroj        = "";
    String woib            = "";
    
    /**
     * wdatum is the display text built from time_stamp. wdatumh is the raw datum column, which is
     * copied to old_datumh when an invoice starts.
     */
    String wdatum          = "";	
    Date   wdatumh         = null;
    /**
     * Date of the invoice currently being closed. Rep compares it with a fixed cut-over date to
     * pick the VAT rate shown.
     */
    Date   old_datumh      = null;
    String wkomentar       = "";	
    String wobjekt         = "";	
    String wtippart        = "";
    /**
     * Day.month.year form of w_datdug, set only in Rep's debt branch. pisi_opomenu and
     * VirmanOpomena read it afterwards.
     */
    String wdat        	   = "";
    
    /**
     * Semicolon-separated parameter list. Rep tokenizes the copy held in old_prilog to fill the
     * legend table.
     */
    String wprilog       = "";
    
    double wkolicina       = 0.0;
    double wcijena         = 0.0;
    double wporez2         = 0.0;
    double wmjeseci        = 0.0;
    double wiznos          = 0.0;
    /**
     * Running gross total of the current invoice. Stavke adds each rounded row amount, and Glava,
     * Rep and the slip methods reset it to zero.
     */
    double wukupno         = 0.0;
    /**
     * Taxable bases summed in Report0 after each Stavke call. Rows with porez2 zero go to
     * wosnpor0, and every other rate goes to wosnpor22.
     */
    double wosnpor0        = 0.0;
    double wosnpor22       = 0.0;
    double wporez0         = 0.0;
    double wporez22        = 0.0;
    /**
     * Debt or overpayment of the partner being closed, as returned by citaj_duguje in Rep. A
     * positive value is owed and a negative value was overpaid. Magnitudes under 1.0 arrive as
     * zero.
     */
    double wduguje         = 0.0;
    
    /**
     * Snapshot of the invoice that is currently open, taken when its first row is read. Rep and
     * Virman run only after the next invoice's first row has overwritten the "w" fields, so they
     * read these snapshots instead.
     */
    String old_objekt      = "";
    String old_tippart     = "";
    int    old_brodok      = 0;
    int    old_sifpart     = 0;
    String old_prilog      = "";
    
    /**
     * Set by Rep to the invoice total wukupno and read by Virman and the barcode methods. Virman
     * clamps a negative value to zero.
     */
    double w_za_naplatu    = 0.0;
    /**
     * Debt cut-off date string, taken from args[10]. It is bound to DUG_NA_DAN in TDUGUJE and
     * reformatted into wdat in Rep.
     */
    String w_datdug		   = "";
    /**
     * Threshold from args[11]. The debt must reach it before Virman adds a reminder page.
     */
    double w_opiznos	   = 0.0;
    /**
     * Divisor from args[12] used in the reminder test in Virman. With zero, a positive debt
     * divides to infinity, so that half of the test passes.
     */
    int    w_oprata        = 0;
        
    /**
     * From args[13]. The value "R" moves the marks drawn by pisi_crtice to the right-hand pair of
     * positions, and any other value selects the top-left pair.
     */
    String                 crtice                = "";
    
    String                 stdateFormat = "dd.MM.yyyy";
                                                                                                    
    DecimalFormat          fm2         = new  DecimalFormat("###0.00");

    /**
     * Amount format with grouping and two decimals, for example 1234567.5 as 1,234,567.50. The
     * separator characters follow the default locale.
     */
    DecimalFormat          fiznos      = new  DecimalFormat("#,###,##0.00");                                                                                
    /**
     * Same as fiznos with a " kn" suffix. Rep uses it when i_godina is below the threshold that
     * switches the wording to "eura".
     */
    DecimalFormat          fiznoskn    = new  DecimalFormat("#,###,##0.00 kn");                                                                                
    /**
     * Unit price with six decimals, so small tariffs are not rounded away on the item line.
     */
    DecimalFormat          fcijena     = new  DecimalFormat("#,###,##0.000000");                                                                                
    DecimalFormat          fkolicina   = new  DecimalFormat("#,###,##0.00");                                                                                
    /**
     * Integer format used for the month count and the tax rate, for example 3.0 as 3 and 25.0 as
     * 25.
     */
    DecimalFormat          fporez      = new  DecimalFormat("#0");
    /**
     * Four-decimal format for the per-row taxable base and tax, which Stavke prints unrounded.
     */
    DecimalFormat          fporosn     = new  DecimalFormat("#,###,##0.0000");                                                                                

    /**
     * Reset in Glava and set by Stavke when an item has row number 5. Rep then drops the 20-point
     * gap above the legend.
     */
    boolean                ima_kamate = false;
    
    /**
     * Set to true here and not changed in this class, so Virman and VirmanOpomena always draw the
     * barcode.
     */
    boolean                flag3D = true;
    
    /**
     * Year from args[4]. It chooses between the "eura" and "kn" wording in Rep and pisi_opomenu.
     */
    int                    i_godina; 

    /**
     * Needs at least fourteen arguments. A missing index or an unparsable number throws out of the
     * constructor into the catch in main, before any PDF is created.
     */
    public Fu06p086(String[] args)
    {
    	
		try 
		{ 
			// Loads the configuration that IniXml.opcije is read from. A failure is only printed,
			// and the lookups below then proceed.
			IniXml.IniXml();
		} 
		catch (Exception ep) 
		{ 
			ep.printStackTrace(); 
		}

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"   , "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath"    , "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver"       , "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl"          , "N/A");
        dbUser            = IniXml.opcije.get("dbUser"         , "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword"     , "N/A");
        dateFormat        = IniXml.opcije.get("dateFormat"     , "dd/MM/yyyy");
        
        // Argument order: company, level, warehouse, unit (bound as OJ), year, status, operator,
        // first and last invoice number, BROOBR filter, debt date, reminder threshold, reminder
        // divisor, and mark side.
        w_poduzece      =  args[0];
        w_nivo          =  args[1];
        w_skladiste     =  args[2];
        w_trgovina      =  args[3];
        w_godina        =  args[4];
        w_status        =  args[5];
        w_operater      =  args[6];
        w_od_racuna     =  Integer.parseInt(args[7]);
        w_do_racuna     =  Integer.parseInt(args[8]);
        w_broobr        =  Integer.parseInt(args[9]);
        w_datdug        =  args[10];
        w_opiznos       =  Double.parseDouble(args[11]);
        w_oprata        =  Integer.parseInt(args[12]);
        crtice          =  args[13];
        
        // A non-numeric year throws here, in the same way as the numeric arguments above.
        i_godina = Integer.parseInt(w_godina); 
       
        // Fallback path used if the temporary file below cannot be created: pdfDirectory joined
        // directly with "Racun_.pdf".
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        
        File               pdffile3;
	    File               pdffile1;
	    
        pdffile3 = new File(pdfDirectory) ;
    	pdffile1 = new File(naziv_liste) ;

        try 
        {
            // createTempFile makes a new, uniquely named file inside pdfDirectory, so consecutive
            // runs do not overwrite one another. The canonical path then replaces the fallback
            // name.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } 
        catch (Exception sqle) 
        {
            sqle.printStackTrace();
      	    System.out.println(sqle.getMessage());
        }  
        
        logoFile         = IniXml.opcije.get("logoFile"     ,"N/A");
        
        logoX            = IniXml.opcije.get("logoX"        , "N/A");
        logoY            = IniXml.opcije.get("logoY"        , "N/A");
        
        logoposX         = IniXml.opcije.get("logoposX"     , "N/A");
        logoposY         = IniXml.opcije.get("logoposY"     , "N/A");
        logoposXr        = IniXml.opcije.get("logoposXr"    , "N/A");
        logoposYr        = IniXml.opcije.get("logoposYr"    , "N/A");
       
        logoOfset        = IniXml.opcije.get("logoOfset"    ,"N/A");
        fontpath         = IniXml.opcije.get("fontpath"     ,"N/A");
        fontpathb        = IniXml.opcije.get("fontpathb"    ,"N/A");
        
        fontpathbs       = fontpathb;
                                                     
        FUfakturirao     = IniXml.opcije.get("FUfakturirao" ,"N/A");

        // With the key missing, the "N/A" default makes parseFloat throw a NumberFormatException.
        // This ends construction before the document is opened.
        F_logoOfset = Float.parseFloat(logoOfset);
       
    	
		try
		{
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			// The flowing tables fill this area, while the slip and marks use absolute
			// coordinates.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			// The page event class only prepares a font and a template when the document opens.
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fu08p011.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			// The document must be open before Report0 adds anything, and it is closed right after
			// Report0 returns, so all drawing happens between these two calls.
			document.open();
			//--------------(Pocetak liste)------------------------------------
			Report0();
			//--------------(Kraj liste)---------------------------------------
			document.close();			
    	    
    	    
          	try
      		{
      		    // The connection closes after the document. If Report0 throws, control jumps to
      		    // the catches below, so neither this close nor Fun.run is reached.
      		    con.close();          
      		} 
      		catch(Exception sqle)
      		    {
      		     sqle.printStackTrace();
      	         System.out.println(sqle.getMessage());
      		    } 
			
      		String [] ppp = { sNameOfPdf }; 

      		// Passes the finished file path to Fun.run as a one-element array.
      		Fun.run(ppp);
		} 
		catch (BMException ep) 
		{ 
		    // BMException carries messages meant for the user, such as the empty-result message
		    // from Report0, and they are shown through Fun.ErrDialog.
		    Fun.ErrDialog(null ,ep.getMessage()); 
		}		       
		catch (Exception e) { e.printStackTrace(); }
    } 
    
 // PODACI i tekst****************************************************
    private void Report0() throws BMException
    {
      	// Any failure other than BMException is printed, the connection and document are closed if
      	// possible, and the failure is rethrown as a BMException holding its text.
      	try
      	{
      		//---------spoje se na bazu-------------------------------------
      		
      		try
      		{
      	    	// Load the database driver
      	      	String  databaseDriverName  = dbDriver;
      	      	
  				// Loads the driver class named in the configuration so that DriverManager can find
  				// it.
  				Class.forName(databaseDriverName).newInstance();
  				
  				// A failed connection is only printed. con then stays null, the first
  				// prepareStatement fails, and the generic catch at the end of Report0 handles it.
  				con = DriverManager.getConnection( dbUrl , dbUser , dbPassword);
      		} 
      		catch(Exception sqle)
      		    {
      		     sqle.printStackTrace();
      	         System.out.println(sqle.getMessage());
      		    } 

      	  	String where_broobr = "";
      	    
      	    // The extra condition and its parameter in stmt.setInt(6, ...) below must be added
      	    // together, or the placeholder count and the bound values fall out of step.
      	    if(w_broobr != 0)
      	    {
      	        where_broobr = " AND t1.broobr = ?";
      	    }
      	    
      	    // Joins invoice rows with partner, place and object data. ORDER BY BRODOK, REDBR keeps
      	    // all rows of one invoice together in item order, and the control break in the loop
      	    // depends on that. The first five placeholders are company, unit, year and the invoice
      	    // range.
      	    String sqlstr =  " SELECT t2.sifpart ,"         +  
  			          "         t2.nazpart1,"         +  
  			          "         t2.nazpart2,"         +  
  			          "         t2.ulpart  ,"         +  
  			          "         t2.pdvbroj ,"         +  
  			          "         t2.oib     ,"         +  
  			          "         t2.sifmje  ,"         +  
  		          	  "         t2.url     ,"         +  
  		              "         t3.nazmje  ,"         +             
  		              "         t1.redbr   ,"         +  
  			          "         t1.datum   ,"         +  
  			          "         t1.brodok  ,"         +  
  			          "         t1.komentar,"         +  
  			          "         t1.dvo     ,"         +  
  			          "         t1.redbr   ,"         +  
  			          "         t1.mjeseci ,"         +  
		          	  "         t1.porez2  ,"         +
		          	  "         t1.nazart  ,"         +
		          	  "         t1.jm      ,"         +
  				      "         t1.kolicina,"         +
  				      "         t1.cijena  ,"         +
  				      "         t1.tippart ,"         +
		          	  "         t1.prilog  ,"         +
		              "         t4.naziv   ,"         +
			          "         t4.ulica   ,"         +
			          "         t4.mjesto  ,"         +
		              "         t1.time_stamp," +
		              "         t1.fisbrodok ," +
		              "         t1.poslprostor," +
		              "        t1.naplatniuredjaj" +
		              "    FROM TRACUN   t1," +
      	              "         TPARTNER t2," +
  				      "         TMJESTO  t3,"  +
	                  "         TOBJEKT  t4" +
  				      "    WHERE T1.PODUZECE = ?" +  
  				      "    AND T1.OJ       = ?" + 
  				      "    AND T1.GODINA   = ?" +
  				      "    AND T1.BRODOK   BETWEEN ? and ?" +  where_broobr +
  				      "    AND T1.PODUZECE = T2.PODUZECE " + 
  				      "    AND T1.SIFPART  = T2.SIFPART  " + 
  				      "    AND T2.SIFMJE   = T3.SIFMJE   " + 
  				      "    AND T1.PODUZECE = T4.PODUZECE " + 
    			      "    AND T1.OJ       = T4.OJ       " +
    			      "    AND T1.SIFPART  = T4.SIFPART  " +
    			      "    AND T1.BROJOBJ  = T4.BROJOBJ  " +
    			      "  ORDER BY T1.BRODOK, T1.REDBR "; 
      	      	        
      	    // The scroll-insensitive type is needed for beforeFirst below and for the previous()
      	    // step in the loop.
      	    PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      	    // Clears the consumed flag on every debt row for the cut-off date before any invoice
      	    // is processed. citaj_duguje sets the flag as it reads, so each run counts each
      	    // partner's debt once.
      	    PreparedStatement upd = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 0 " + 
   	                           " WHERE DUG_NA_DAN = ?");
      	    upd.setString(1, w_datdug);
      	    upd.executeUpdate();
      	    upd.close();

      	    stmt.setString(1, w_poduzece);
      	    stmt.setString(2, w_trgovina);
      	    stmt.setString(3, w_godina);
      	    stmt.setInt(4, w_od_racuna);
      	    stmt.setInt(5, w_do_racuna);
      	    if(w_broobr != 0)
      	    {
      	        stmt.setInt(6, w_broobr);
      	    }

      	    ResultSet rs = stmt.executeQuery(); 

      	    // A probe read. When there are no rows, the BMException message reaches the user
      	    // through the constructor. Otherwise the cursor is rewound so the loop starts at the
      	    // first row.
      	    if (!rs.next())
      	    {
      	        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      	    }
      	    else
      	    {
      	    	rs.beforeFirst();
      	    }
      	    
      	    // With old_brodok at zero, the first invoice opens a header without closing a previous
      	    // invoice.
      	    old_brodok   = 0;
      	    old_objekt   = "";
      	    old_tippart  = "";
      	    old_sifpart  = 0;
      	    old_prilog   = "";
      	    
    	    // For each row, the code loads the fields, handles an invoice change (close the old
    	    // invoice, open the new one), prints the item, and adds its base to the matching tax
    	    // bucket.
    	    while(rs.next())
    	    {
    	    	wsifpart           = Fun.myGetInt   (rs, "sifpart");
    	        wnazpart1          = Fun.myGetString(rs, "nazpart1");
    	        wnazpart2          = Fun.myGetString(rs, "nazpart2");
    	        wulpart            = Fun.myGetString(rs, "ulpart");
    	        
    	        // sifmje 9999 is handled as a special case throughout the code. The place text
    	        // then comes from the url column and is printed without the code appended.
    	        wsifmje            = Fun.myGetInt   (rs, "sifmje");
    	        //korekcija zbog URL
    	        if(wsifmje == 9999)
    	        {
    	        	wnazmje        = Fun.myGetString(rs, "url");
    	        }
    	        else
    	        {	
    	        	wnazmje        = Fun.myGetString(rs, "nazmje");
    	        }
    	        
    	        wpdvbroj           = Fun.myGetString(rs, "pdvbroj");
    	        woib               = Fun.myGetString(rs, "oib");
    	        wredbr             = Fun.myGetInt   (rs, "redbr");
    	        // Combines the formatted date part of time_stamp with its SQL time part, separated
    	        // by a comma.
    	        wdatum             = Fun.FormatDate(Fun.myGetDate(rs, "time_stamp")) + ", " + rs.getTime("time_stamp");
    	        wdatumh            = Fun.myGetDate(rs, "datum");
    	        wbrodok            = Fun.myGetInt(rs, "brodok");
    	        // Three integer columns joined with slashes, for example 15, 2 and 1 give
    	        // "15/2/1", which Glava prints in the title.
    	        wbrodokfis         = Fun.myGetInt(rs, "fisbrodok") + "/" + Fun.myGetInt(rs, "poslprostor") + "/" + Fun.myGetInt(rs, "naplatniuredjaj");
    	        // Due date is datum advanced by dvo days, then formatted. For example, dvo 15
    	        // gives the date fifteen days after the invoice date.
    	        wdvo               = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"),Fun.myGetInt(rs, "dvo")));
    	        wkomentar          = Fun.myGetString(rs,"komentar").trim();
    	        wjm                = Fun.myGetString(rs,"jm");
    	        wnazart            = Fun.myGetString(rs,"nazart");
    	        
    	        wkolicina          = Fun.myGetDouble(rs,"kolicina");
    	        wcijena            = Fun.myGetDouble(rs,"cijena");
    	        wporez2            = Fun.myGetDouble(rs,"porez2");
    	        wmjeseci           = Fun.myGetDouble(rs,"mjeseci");
    	        
    	        wtippart           = Fun.myGetString(rs,"tippart");
    	        
    	        // Object name, street and place, each trimmed, joined with ", " and ended with a
    	        // period. The result is used in the header description and on the slip.
    	        wobjekt            =  Fun.myGetString(rs,"naziv").trim() + ", " + Fun.myGetString(rs,"ulica").trim() + ", " + Fun.myGetString(rs,"mjesto").trim() + ".";
    	        
    	        wprilog          = Fun.myGetString(rs,"prilog");
    	        
    	        // A change of invoice number closes the previous invoice and opens the new one.
    	        // This relies on the query's ordering, because the same number appearing again
    	        // later would start a second header.
    	        if(wbrodok != old_brodok)
    	        {
    	        	// Zero marks that no invoice is open yet. This is why BRODOK zero cannot open
    	        	// an invoice of its own.
    	        	if(old_brodok != 0)
    	        	{
    	        		// Rep must run before Virman: it fetches wduguje and sets w_za_naplatu,
    	        		// and Virman prints both on the slip.
    	        		Rep();
    	        		
    	        		boolean prvi = rs.isFirst(); // the row of the break, before the cursor moves back
    	        		if(!prvi)
    	        		{
    	        			// The cursor moves back one row, and partner, place and object fields
    	        			// are reread from there for Virman. This works only because the
    	        			// statement was opened TYPE_SCROLL_INSENSITIVE; a forward-only cursor
    	        			// throws on previous().
    	        			rs.previous();

    		    	    	wsifpart           = Fun.myGetInt   (rs, "sifpart");
    		    	        wnazpart1          = Fun.myGetString(rs, "nazpart1");
    		    	        wnazpart2          = Fun.myGetString(rs, "nazpart2");
    		    	        wulpart            = Fun.myGetString(rs, "ulpart");
    		    	        
    		    	        wsifmje            = Fun.myGetInt   (rs, "sifmje");
    		    	        wkolicina          = Fun.myGetDouble(rs,"kolicina");
    		    	        
    		    	        if(wsifmje == 9999)
    		    	        {
    		    	        	wnazmje        = Fun.myGetString(rs, "url");
    		    	        }
    		    	        else
    		    	        {	
    		    	        	wnazmje        = Fun.myGetString(rs, "nazmje");
    		    	        }
    			
    		    	        wobjekt            = Fun.myGetString(rs,"naziv").trim() + ", " + Fun.myGetString(rs,"ulica").trim() + ", " + Fun.myGetString(rs,"mjesto").trim() + ".";
    	        		}
    	        		
    	        		// The slip draws on the current page at fixed coordinates, and it may also
    	        		// add a reminder page after itself.
    	        		Virman();
    	        					
        	         	// This mirrors the backward step. One next() call returns the cursor to
        	         	// the row the loop is on, and its fields are reread. The loop's own
        	         	// rs.next() then continues from the right place. The guard must match the
        	         	// one above, or the cursor ends up offset.
        	         	if(!prvi)
	    	        	{
	    	        	    rs.next();
				    	    	
				    	    	wsifpart           = Fun.myGetInt   (rs, "sifpart");
				    	        wnazpart1          = Fun.myGetString(rs, "nazpart1");
				    	        wnazpart2          = Fun.myGetString(rs, "nazpart2");
				    	        wulpart            = Fun.myGetString(rs, "ulpart");
				    	        
				    	        wsifmje            = Fun.myGetInt   (rs, "sifmje");
				    	        wkolicina          = Fun.myGetDouble(rs,"kolicina");
				    	        
				    	        if(wsifmje == 9999)
				    	        {
				    	        	wnazmje        = Fun.myGetString(rs, "url");
				    	        }
				    	        else
				    	        {	
				    	        	wnazmje        = Fun.myGetString(rs, "nazmje");
				    	        }
				    	        
				    	        wobjekt            = Fun.myGetString(rs,"naziv").trim() + ", " + Fun.myGetString(rs,"ulica").trim() + ", " + Fun.myGetString(rs,"mjesto").trim() + ".";
		    	        }
        	         	
        	         	// Starts the page for the next invoice. When Virman added a reminder, this
        	         	// comes after the reminder page.
        	         	document.newPage();
    	        	}
    	        	
    	        	// Glava also zeroes the totals, so it has to come before this row's Stavke
    	        	// call and the base accumulation below.
    	        	Glava();
    	        	
    	            // Snapshot taken from the first row of the new invoice. Rep and Virman rely on
    	            // it after later rows overwrite the "w" fields.
    	            old_brodok   = wbrodok;
    	            old_datumh   = wdatumh;
    	            old_tippart  = wtippart;
    	        	old_objekt   = wobjekt;
    	        	old_sifpart  = wsifpart;
    	           	old_prilog   = wprilog;
    	        }
    	        
    	        // Prints the item and adds its rounded gross amount to wukupno.
    	        Stavke();
    	    
    	        // Bases are summed unrounded. For example, rows of 2 × 10.50 × 3 at 0% and 1 × 40
    	        // × 1 at 25% give wosnpor0 63.0 and wosnpor22 40.0.
    	        if(wporez2 == 0.0)
    	        {
    	          wosnpor0 += wkolicina * wcijena * wmjeseci;  	
    	        }
    	        else
		        {
    				wosnpor22 += wkolicina * wcijena * wmjeseci;  	
		        }    	        
    	    }
    	    
    	    // The last invoice has no following change of number, so it is closed here. The "w"
    	    // fields still hold its own last row, so no cursor step is needed.
    	    Rep();
    	    
    	    Virman();
    	    
			rs.close();
				
			stmt.close();
        }
		catch (BMException ep) 
		{ 
			// Passes the message on unchanged so the constructor can show it in the error dialog.
			throw new BMException(ep.getMessage()); 
		}		       
		catch (Exception e) { e.printStackTrace(); try { con.close(); document.close(); } catch (Exception e1) { } throw new BMException(e.toString()); }

    }
    
    /**
     * Nine relative column widths for item rows, matching the nine header cells in Glava and the
     * nine cells that Stavke adds. iText renders only complete rows, so each row must fill all
     * nine.
     */
    private PdfPTable getTable0() throws BadElementException, DocumentException
    {
    	PdfPTable datatable = new PdfPTable(9);
        float headerwidths[]  = { 4.0F , 29.0F, 8.0F, 10.0F, 7.0F, 13.0F, 7.0F, 8.0F, 10.0F};
        
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100.0F);
    	
        return datatable;
   }
   
   /**
    * A narrow blank first column followed by five columns that the partner-block cells span, so
    * each partner line is 1 + 5 cells.
    */
   private PdfPTable getTableL() throws BadElementException, DocumentException
    {
    	PdfPTable datatable = new PdfPTable(6);
        float headerwidths[]  = { 4.0F, 50.0F, 12.0F, 12.0F, 12.0F, 12.0F};
        
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100.0F);
    	
        return datatable;
   }
   
   /**
    * Legend layout: a category label, three value columns, and a note spanning the last two
    * columns.
    */
   private PdfPTable getTableLegC() throws BadElementException, DocumentException
    {
    	PdfPTable datatable = new PdfPTable(6);
        float headerwidths[]  = { 15.0F , 8.0F, 8.0F, 8.0F, 50.0F, 10.0F};
        
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100.0F);
    	
        return datatable;
   }

   /**
    * Same as getTableLegC except that the last two columns are equal. Rep uses it for the row
    * whose note follows three values.
    */
   private PdfPTable getTableLegCx() throws BadElementException, DocumentException
   {
   	PdfPTable datatable = new PdfPTable(6);
       float headerwidths[]  = { 15.0F , 8.0F, 8.0F, 8.0F, 30.0F, 30.0F};
       
       datatable.setWidths(headerwidths);
       datatable.setWidthPercentage(100.0F);
   	
       return datatable;
  }


  /**
   * Three relative widths for the slip area. Virman and VirmanOpomena create this table but draw
   * the slip through getTablePlatitelj instead.
   */
  private PdfPTable getTableX() throws BadElementException, DocumentException
    {
    	PdfPTable datatable = new PdfPTable(3);
        float headerwidths[]  = { 51.0F , 10.0F, 35.0F};
        
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100.0F);
    	
        return datatable;
   }
   
   /**
    * Five relative widths summing to 100. Virman and VirmanOpomena add a spacer cell to this
    * table.
    */
   private PdfPTable getTable5() throws BadElementException, DocumentException
    {
    	PdfPTable datatable = new PdfPTable(5);
        float headerwidths[]  = { 25.0F , 8.0F, 35.0F, 7.0F, 25.0F};
        
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100.0F);
    	
        return datatable;
   }
   
   /**
    * Single-column table with no width percentage. Callers set a total width and place it with
    * writeSelectedRows at absolute page coordinates, which requires that width to be set.
    */
   private PdfPTable getTablePlatitelj() throws BadElementException, DocumentException
    {
    	PdfPTable datatable = new PdfPTable(1);
        float headerwidths[]  = { 100.0F};
        
        datatable.setWidths(headerwidths);
        
        return datatable;
   }
   
   /**
    * Same single-column shape, used by pisi_crtice to hold the mark glyphs.
    */
   private PdfPTable getTableCrtice() throws BadElementException, DocumentException
    {
    	PdfPTable datatable = new PdfPTable(1);
        float headerwidths[]  = { 100.0F};
        
        datatable.setWidths(headerwidths);
        
        return datatable;
   }
   
   /**
    * Four relative widths. Virman and VirmanOpomena call it before drawing the payment
    * description.
    */
   private PdfPTable getTablePoziv() throws BadElementException, DocumentException
    {
    	PdfPTable datatable = new PdfPTable(4);
    	
    	datatable.setSpacingBefore(0);
    	
    	float headerwidths[]  = { 13.5F , 11.0F, 46.0F, 29.0F};
        
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100.0F);
    	
        return datatable;
    }
   
   /**
    * Four columns for Rep's totals row: the 0% line, the other-rate line, the label, and the
    * amount.
    */
   private PdfPTable getTable11() throws BadElementException, DocumentException
    {
    	PdfPTable datatable = new PdfPTable(4);
    	
    	float headerwidths[]  = { 33.0F , 33.0F, 23.0F, 10.0F};
        
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100.0F);
    	
        return datatable;
    }
    
    /**
     * Three equal columns, created in Rep before the signature area.
     */
    private PdfPTable getTable2() throws BadElementException, DocumentException
    {
    	PdfPTable datatable = new PdfPTable(3);
    	
        float headerwidths[]  = { 33.0F , 33.0F, 33.0F};
        
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(100.0F);
    	
        return datatable;
    }

   
   /**
    * Writes the head of one invoice page: logo, letterhead, partner block, title lines,
    * description, and the item column headings. It also zeroes the totals and the ima_kamate flag,
    * so Report0 calls it before the invoice's first Stavke call. Exceptions are only printed.
    */
   private void Glava()
   {
       try
       {
    	// Each call builds the font again from fontpathb with Cp1250 encoding and embedding, which
    	// lets the Croatian letters in the fixed texts render.
    	BaseFont wtimesb      = BaseFont.createFont(fontpathb, "Cp1250", true);

        Font times10      = new Font(wtimesb, 10, Font.NORMAL);
        Font times12      = new Font(wtimesb, 12, Font.NORMAL);
        Font times12p     = new Font(wtimesb, 10, Font.NORMAL);
        Font times16      = new Font(wtimesb, 16, Font.NORMAL);
        Font times18	  = new Font(wtimesb, 24, Font.NORMAL);
        
        Font timesl      = new Font(wtimesb, 8.15F, Font.NORMAL);

        float a = 165;
        float b = 55;
        
        float x = 410;
        float y = 770;
        
        // The logo is read from a fixed relative path and placed at absolute coordinates, so it
        // ignores the flowing table content below it.
        Image jpeg = Image.getInstance("resources/logoU1.jpg");
        jpeg.scaleToFit(a, b);
		jpeg.setAbsolutePosition(x, y);
		document.add(jpeg);
		
		
		// Totals start at zero for the invoice that is being opened.
		wukupno       = 0.0;
		wosnpor22     = 0.0;
		wosnpor0      = 0.0;
		   
		PdfPTable table = null;
		PdfPCell cell  = null;
		
		// Each pair of cells is an empty left cell plus a text cell. With the 80.6:20 widths, the
		// letterhead text lands in the right-hand fifth of the page.
		table = getTablelogo();
		
		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(50);
		table.addCell(cell);
		

		// A negative top padding pulls each letterhead line up by two points, tightening the
		// spacing below the first line.
		float offsl = -2;
		
		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("MB: 0000000", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("OIB: 00000000000", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("00000 GRAD, Primjerna 1", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("tel.:" + " 000 / 000-001", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("fax.: 000 / 000-002", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("e-mail: info@komunalac.example", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("www.komunalac.example", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);
		
		document.add(table);
		
		ima_kamate = false;
				
		// The partner code, name, optional second name, street and place lines each use one blank
		// cell plus a five-column cell.
		table = getTableL();
		
        cell = new PdfPCell(new Phrase("", times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(wsifpart + "", times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(5);
        cell.setPaddingTop(5);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("", times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(5);
        table.addCell(cell);

        // The second name line appears only when it is not blank. The filler row at the end of
        // this block keeps the height equal when it is left out.
        if(wnazpart2.trim().compareTo("") != 0)
        {
            cell = new PdfPCell(new Phrase("", times12));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            
        	cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(5);
            table.addCell(cell);
        }
        
        cell = new PdfPCell(new Phrase("", times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        
        cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(5);
        table.addCell(cell);
        
        cell = new PdfPCell(new Phrase("", times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        	// The special place code prints the url text as it is. Other places print the
        	// upper-cased name followed by the code, for example "grad" with 12345 gives "GRAD
        	// 12345".
        	if(wsifmje == 9999)
            {
            	cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));
            }
        	else
        	{
        		cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(), times12));
        	}
        	
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(5);
            table.addCell(cell);
        
        if(wnazpart2.trim().compareTo("") == 0)
        {
        	cell = new PdfPCell(new Phrase("", times12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(6);
            table.addCell(cell);
        }
        
        document.add(table);
		
		// A negative top padding moves the R-1 label up into the space beside the partner block.
		table = getTable();
		
		cell = new PdfPCell(new Phrase("", times16));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(4);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("R-1", times16));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(2);
        cell.setPaddingTop(-30);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

        document.add(table);

		table = getTable();
  
        cell = new PdfPCell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
        
		// The date line is right-aligned and pulled up by eight points toward the label above it.
		cell = new PdfPCell(new Phrase("Grad, " + wdatum, times12));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setPaddingTop(-8);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		document.add(table);

		table = getTable();
		
		cell = new PdfPCell(new Phrase("", times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("Rok plaćanja  : " + wdvo, times12));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		document.add(table);
		
		table = getTable();
		table.setSpacingBefore(0);
    	
    	// The title uses the three-part number built from fisbrodok, poslprostor and
    	// naplatniuredjaj, not BRODOK.
    	cell = new PdfPCell(new Phrase("R A Č U N    br:  " + wbrodokfis,  times18));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(6);
        cell.setBorder(Rectangle.NO_BORDER );
		table.addCell(cell);

		document.add(table);

		table = getTable();
		table.setSpacingBefore(10);
    	
		// The description combines the comment and the object text. The trailing spaces affect how
		// the justified line is filled.
		cell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju " + wkomentar + " za " + wobjekt + "                   ", times12p));
        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(6);
		table.addCell(cell);
		
		document.add(table);

		// zaglavlje stavki
		table = getTable0();

		// Only the bottom border is drawn on these nine headings, which gives a rule under the
		// column titles.
		cell = new PdfPCell(new Phrase("Rbr", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("Naziv robe - usluge", times10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("Br. osoba", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("Cijena", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("Mjeseci", times10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("Izn. bez poreza", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("Por.st.", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("Porez", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("Iznos", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);

		document.add(table);
       }
       catch(Exception e)
       {
        e.printStackTrace();
       }
     
   }
   
   /**
    * Starts a new page and writes a reminder: the same letterhead and partner block as Glava, a
    * title, and a paragraph with the debt and wdat. Then it draws the marks and the reminder slip.
    * It is called only from Virman, after Rep has set wduguje and wdat.
    */
   private void pisi_opomenu()
   {
       try
       {
        // The reminder always gets its own page after the invoice page that holds the slip.
        document.newPage();
        	   
    	BaseFont wtimesb      = BaseFont.createFont(fontpathb, "Cp1250", true);
            
        Font times12      = new Font(wtimesb, 12, Font.NORMAL);
        Font times18	  = new Font(wtimesb, 24, Font.NORMAL);
        
        Font timesl      = new Font(wtimesb, 8.15F, Font.NORMAL);

        float a = 165;
        float b = 55;
        
        float x = 410;
        float y = 770;
        
        Image jpeg = Image.getInstance("resources/logoU1.jpg");
        jpeg.scaleToFit(a, b);
		jpeg.setAbsolutePosition(x, y);
		document.add(jpeg);
		
		
		// The totals are cleared again here. Rep has already reset them, so nothing from the
		// closed invoice is carried forward.
		wukupno       = 0.0;
		wosnpor22     = 0.0;
		wosnpor0      = 0.0;
		   
		PdfPTable table = null;
		PdfPCell cell  = null;
		
		table = getTablelogo();
		
		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(50);
		table.addCell(cell);
		

		float offsl = -2;
		
		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("MB: 0000000", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("OIB: 00000000000", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("00000 GRAD, Primjerna 1", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("tel.:" + " 000 / 000-001", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("fax.: 000 / 000-002", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("e-mail: info@komunalac.example", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase("www.komunalac.example", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(offsl);
		table.addCell(cell);
		
		document.add(table);
		
		table = getTableL();
		
        cell = new PdfPCell(new Phrase("", times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        // The partner code gets a leading minus sign on the reminder, which sets it apart from the
        // invoice header.
        cell = new PdfPCell(new Phrase("-" + wsifpart + "", times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(5);
        cell.setPaddingTop(5);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("", times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(5);
        table.addCell(cell);

        if(wnazpart2.trim().compareTo("") != 0)
        {
            cell = new PdfPCell(new Phrase("", times12));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            
        	cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(5);
            table.addCell(cell);
        }
        
        cell = new PdfPCell(new Phrase("", times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        
        cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(5);
        table.addCell(cell);
        
        cell = new PdfPCell(new Phrase("", times12));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        	if(wsifmje == 9999)
            {
            	cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));
            }
        	else
        	{
        		cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(), times12));
        	}
        	
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(5);
            table.addCell(cell);
        
        if(wnazpart2.trim().compareTo("") == 0)
        {
        	cell = new PdfPCell(new Phrase("", times12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setColspan(6);
            table.addCell(cell);
        }
        
        document.add(table);
		
		table = getTable();
		table.setSpacingBefore(10);
    	
    	cell = new PdfPCell(new Phrase("Opomena",  times18));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.NO_BORDER );
        cell.setColspan(6);
		table.addCell(cell);

		document.add(table);

		table = getTable();
		table.setSpacingBefore(30);
		
		// The year picks the currency word in the sentence. The amount itself is formatted the
		// same way in both cases.
		if (i_godina >= 2023)
		{		
        	cell = new PdfPCell(new Phrase("Uvidom u poslovne knjige utvrdili smo da do " + wdat + " niste podmirili dugovanje u iznosu od " + fiznos.format(wduguje) + " eura. " + "               " + "\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze.",  times12));
		}
		else
		{
        	cell = new PdfPCell(new Phrase("Uvidom u poslovne knjige utvrdili smo da do " + wdat + " niste podmirili dugovanje u iznosu od " + fiznos.format(wduguje) + " kuna. " + "               " + "\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze.",  times12));
		}        
		
        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        cell.setBorder(Rectangle.NO_BORDER );
        cell.setColspan(6);
		table.addCell(cell);
  
		document.add(table);

		// Draws both marks here, while the invoice page that led to this reminder drew only one.
		pisi_crtice(false);
        
		VirmanOpomena();
		
     }
     catch(Exception e)
     {
      e.printStackTrace();
     }
   
   }
   
   /**
    * Draws the payment slip for the invoice that Rep just closed. It uses the old_ snapshot, the
    * partner fields that Report0 restored, w_za_naplatu, and wduguje. Text is placed in
    * single-cell tables with writeSelectedRows at fixed coordinates, so layout changes mean
    * changing numbers. Afterwards it adds the barcode and either draws one mark and a reminder
    * page, or two marks.
    */
   private void Virman()
   {
       try
       {
    	BaseFont wtimesb      = BaseFont.createFont(fontpathb, "Cp1250", true);


        Font times10      = new Font(wtimesb, 10, Font.NORMAL);
        Font times12      = new Font(wtimesb, 14, Font.NORMAL);
        
        Font timesl      = new Font(wtimesb, 9, Font.NORMAL);
        Font times2      = new Font(wtimesb, 8.5F, Font.NORMAL);
        Font times3      = new Font(wtimesb, 7.5F, Font.NORMAL);
        Font times4      = new Font(wtimesb, 7, Font.NORMAL);
                     
        // Direct content lies above the flowing text. Every writeSelectedRows call below puts the
        // top-left corner of its table at the given x and y, measured in points from the
        // bottom-left of the page.
        PdfContentByte cb = writer.getDirectContent();
        
        float a = 120;
        float b = 55;
        
        float x = 25;
        float y = 246;
        
        Image jpeg = Image.getInstance("resources/logoU1.jpg");
        jpeg.scaleToFit(a, b);
		jpeg.setAbsolutePosition(x, y);
		document.add(jpeg);
        
		// A negative invoice total is treated as zero for the rest of the slip and in
		// pisi_3D_barcode.
		if (w_za_naplatu < 0.0) w_za_naplatu = 0.0;
		
		// Clears the running total after Rep has copied it into w_za_naplatu.
		wukupno       = 0.0;
		   
		PdfPTable table = null;
		PdfPCell cell  = null;
		
//		X	
		table = getTableX();
		
		PdfPTable ptable = null;
		PdfPCell pcell   = null;

		ptable = getTablePlatitelj();
		
		ptable.setTotalWidth(10);
		pcell = new PdfPCell(new Phrase("X", timesl));
	    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 365, 280, cb);
	
//		iznos (duguje + za naplatu)        
		table = getTable5();
		
		table.setSpacingBefore(-1);

        cell = new PdfPCell(new Phrase("", timesl));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
		table.addCell(cell);
		

		// Combines the invoice total with the debt or overpayment on record. The branches below
		// choose the printed amount and pomocni_iznos, the amount encoded in the barcode.
		double x_za_naplatu = w_za_naplatu + wduguje;
		double pomocni_iznos = 0.0;
		
		// Cases for an invoice total of 50: debt 0 prints 50.00 and encodes 50. Credit 60 gives
		// -10 and prints *** and encodes 0. Credit 20 gives 30, which is below 50, so it prints
		// 30.00 and encodes 0. Debt 120 gives 170 and prints and encodes only 50. Every branch
		// except the last two sets x_za_naplatu to zero, which shows the overpayment note below.
		if (x_za_naplatu == 0.0)
		{
            pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times12));
            
            pomocni_iznos = w_za_naplatu;
		}
		else if (x_za_naplatu < 0.0)
		{
            pcell = new PdfPCell(new Phrase("***", times12));
            
            x_za_naplatu     = 0.0;
            pomocni_iznos = 0.0;
		}
		else if(x_za_naplatu < 1.0)
		{
            pcell = new PdfPCell(new Phrase("***", times12));
            
            x_za_naplatu     = 0.0;	
            pomocni_iznos = 0.0;
		}
        else if (x_za_naplatu < w_za_naplatu)
        {
           	pcell = new PdfPCell(new Phrase(fiznos.format(x_za_naplatu), times12));
            
            x_za_naplatu      = 0.0;
            pomocni_iznos = 0.0;
        }
        else 
        {
       		pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times12));
       		
       		pomocni_iznos = w_za_naplatu;
        }
           
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        
        // The same amount cell is placed twice at the same height, at x 245 and x 425, each time
        // in a new 150-point table.
        ptable = getTablePlatitelj();
	    
	    ptable.setTotalWidth(150);
        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
	    ptable.writeSelectedRows(0, -1, 245, 260, cb);
        
	    ptable = getTablePlatitelj();
        ptable.setTotalWidth(150);
        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
	    ptable.writeSelectedRows(0, -1, 425, 260, cb);

//	    primatelj		
		ptable = getTablePlatitelj();
		ptable.setTotalWidth(150);
		// Fixed recipient block at the left edge of the slip.
		pcell = new PdfPCell(new Phrase("KOMUNALAC GRAD\nGrad, Primjerna 1", times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(0, -1, 27, 183, cb);

//	    br. racuna
        
        if((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300) ||
           (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))
        {
            // The partner type chooses between two fixed account strings: values 201 to 299 or 700
            // to 799 get the first one. A non-numeric old_tippart throws here, the catch prints
            // the trace, and the rest of the slip is not drawn.
            pcell = new PdfPCell(new Phrase("2360000-1000000001", times12));
        }
        else
        {
            pcell = new PdfPCell(new Phrase("2340009-1000000002", times12));
        }
        
    	// When the combined amount is under 1.0, the account is left blank, and so is the
    	// reference below, so nothing payable appears on the slip.
    	if(w_za_naplatu + wduguje < 1.0)
    	{
            pcell = new PdfPCell(new Phrase(" ", times12));        		
    	}
        
         ptable = getTablePlatitelj();
         
         ptable.setTotalWidth(150);
         
         pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

         pcell.setBorder(Rectangle.NO_BORDER);
         ptable.addCell(pcell);
 	     ptable.writeSelectedRows(0, -1, 245, 189, cb);
         
 	     ptable = getTablePlatitelj();
         ptable.setTotalWidth(150);
         pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

         pcell.setBorder(Rectangle.NO_BORDER);
         ptable.addCell(pcell);
 	     ptable.writeSelectedRows(0, -1, 425, 189, cb);
        
         //poziv na broj
         
         pcell = new PdfPCell(new Phrase(old_sifpart + "-" + old_brodok, times12));
         
     	// The reference is the partner code and invoice number joined by a dash, for example 1234
     	// and 56 give "1234-56". The barcode methods build the same reference.
     	if(w_za_naplatu + wduguje < 1.0)
     	{
             pcell = new PdfPCell(new Phrase(" ", times12));        		
     	}

     	   ptable = getTablePlatitelj();
         
           ptable.setTotalWidth(150);
         
           pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

           pcell.setBorder(Rectangle.NO_BORDER);
           ptable.addCell(pcell);
 	       ptable.writeSelectedRows(0, -1, 245, 164, cb);
         
 	       ptable = getTablePlatitelj();
           ptable.setTotalWidth(150);
           pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

           pcell.setBorder(Rectangle.NO_BORDER);
           ptable.addCell(pcell);
 	       ptable.writeSelectedRows(0, -1, 425, 164, cb);
 	       
 	       // The fixed "00" string goes into its own 50-point box at the left, below the account
 	       // line.
 	       pcell = new PdfPCell(new Phrase("00", times12));
 	         
 	       ptable = getTablePlatitelj();
            
           ptable.setTotalWidth(50);
            
           pcell.setHorizontalAlignment(Element.ALIGN_LEFT);

            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
     	    ptable.writeSelectedRows(0, -1, 85, 142, cb);

        table = getTablePoziv();
        table.setSpacingBefore(-24);
	    
	    // Payment description in a 260-point box. It uses wkomentar, which the cursor step in
	    // Report0 does not reread.
	    pcell = new PdfPCell(new Phrase("Postupanje sa otpadom za " + wkomentar.trim() + " - " + wobjekt.trim(), timesl));
    pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	    ptable = getTablePlatitelj();
	    ptable.setTotalWidth(260);
    pcell.setBorder(Rectangle.NO_BORDER);
    ptable.addCell(pcell);
    ptable.writeSelectedRows(0, -1, 150, 145, cb);

		// Two renderings of the payer: a multi-line one for the left part of the slip and a single
		// comma-separated line for the narrower right part.
		String platitelj_dugi = wnazpart1.trim();
		String platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim();
		if (wnazpart2.trim().compareTo("") != 0)
		{
			platitelj_dugi += "\n" + wnazpart2.trim();
		}
		platitelj_dugi += "\n" + wulpart.trim();
		if(wsifmje == 9999)
        {
        	platitelj_dugi += "\n" + wnazmje.trim();
		}
		else
		{
			platitelj_dugi += "\n" + wnazmje.trim() + " " + wsifmje;
		}

    	ptable = getTablePlatitelj();
    	
    	ptable.setTotalWidth(126);
	    x = 27F;
	    y = 235F;
	    
	    pcell = null;
	    pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
	    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
	    ptable.writeSelectedRows(0, -1, x, y, cb);   
	    
	    ptable = getTablePlatitelj();
    	ptable.setTotalWidth(146);
	    // Leading of three points fixed plus three times the font size, set on the default cell.
	    // The cell added below is a separate PdfPCell with its own settings.
	    ptable.getDefaultCell().setLeading(3, 3);
	    x = 438F;
	    y = 235F;

	    pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
	    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
	    ptable.writeSelectedRows(0, -1, x, y, cb);   
	    
	    ptable = getTablePlatitelj();
	    ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
	    ptable.getDefaultCell().setBorderWidth(0);
    	ptable.setTotalWidth(150);
	    ptable.getDefaultCell().setLeading(3, 3);
	    x = 435F;
	    y = 48F;
	    // Smaller copy of the description, low on the right part of the slip, with the full
	    // "Postupanje sa otpadom u razdoblju" wording.
	    pcell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju " + wkomentar.trim() + " za " + wobjekt.trim(), times3));
	    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
	    ptable.addCell(pcell);
	    ptable.writeSelectedRows(0, -1, x, y, cb);
	    
	    // The same Image object is scaled down and placed again near the top right of the slip.
	    jpeg.scaleToFit(64, 24);
	    jpeg.setAbsolutePosition(430, 267);
        document.add(jpeg);
         
	    ptable = getTablePlatitelj();
	    ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
	    ptable.getDefaultCell().setBorderWidth(0);
    	ptable.setTotalWidth(100);
	    ptable.getDefaultCell().setLeading(3, 3);
	    x = 493F;
	    y = 288F;

	    pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove\n00000 Grad, Primjerna 1", times4));
	    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
	    ptable.writeSelectedRows(0, -1, x, y, cb);    

         	// Shown whenever the amount selection above set x_za_naplatu to zero, which includes
         	// an invoice fully covered by an overpayment. The note is drawn on both parts of the
         	// slip in boxes of different widths.
         	if(x_za_naplatu == 0.0)
         	{
         	    PdfPTable ptablex = getTablePlatitelj();
         	    ptablex.setTotalWidth(125);
         	        
         	    PdfPCell pcellx = null;
         	    pcellx = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10));
                pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                pcellx.setBorder(Rectangle.NO_BORDER);
                x = 255F;
                y = 98.0F;

                ptablex.addCell(pcellx);
                ptablex.writeSelectedRows(0, -1, x, y, cb);
                
             	ptablex = getTablePlatitelj();
         	    ptablex.setTotalWidth(115);
         	    pcellx = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.", times10));
                pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                pcellx.setBorder(Rectangle.NO_BORDER);
                x = 450F;
                y = 98.0F;
                
                ptablex.addCell(pcellx);
                ptablex.writeSelectedRows(0, -1, x, y, cb);
                
         	}
        	
         	if(flag3D == true)
         	{
         		// pomocni_iznos is zero in every branch that printed *** or a reduced amount, so
         		// the barcode then encodes a zero amount.
         		pisi_3D_barcode(pomocni_iznos);
         	}
         	
         	
         	// Adds a reminder when the debt reaches w_opiznos and the debt divided by w_oprata is
         	// at least this invoice's total. For example, a threshold of 100, divisor 3, debt 300
         	// and total 80 pass, since 100 ≥ 80. Otherwise two marks are drawn and no reminder
         	// page is added.
         	if(wduguje >= w_opiznos && wduguje/w_oprata >= w_za_naplatu)
         	{
         		pisi_crtice(true);
         		
         		pisi_opomenu();
         	}
         	else
         	{
         		pisi_crtice(false);
         	}
       }
       catch(Exception e)
       {
        e.printStackTrace();
       }
     
   }
   
   /**
    * Writes one item row as its own nine-column table and adds its rounded gross amount to
    * wukupno. It reads only the "w" fields of the current row.
    */
   private void Stavke()
   {
       try
       {
    	BaseFont wtimesb      = BaseFont.createFont(fontpathb, "Cp1250", true);

        Font times10      = new Font(wtimesb, 10, Font.NORMAL);
        
		PdfPTable table = getTable0();
        PdfPCell cell  = null;

		// Row number 5 sets the flag that Rep uses to remove the space above the legend.
		if(wredbr == 5)
		{
		    ima_kamate = true;	
		}
        
		// A star in front of the row number marks a zero tax rate. The footnote added in Rep
		// explains the star.
		if(wporez2 == 0.0)
		{
			cell = new PdfPCell(new Phrase ("* " + wredbr, times10));
		}
		else
		{
			cell = new PdfPCell(new Phrase ("  " + wredbr, times10));			
		}
        
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(wnazart, times10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(fkolicina.format(wkolicina), times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(fcijena.format(wcijena), times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(fporez.format(wmjeseci), times10));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		// The base is quantity × price × months and is printed unrounded to four decimals. The
		// same product is what Report0 adds to the tax buckets.
		cell = new PdfPCell(new Phrase(fporosn.format(wkolicina * wcijena * wmjeseci), times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(fporez.format(wporez2) + "%", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
		cell = new PdfPCell(new Phrase(fporosn.format(wkolicina * wcijena * wmjeseci * (wporez2/100.0)), times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		// The gross amount is rounded to two decimals before it is summed. For example, 2 × 10.50
		// × 3 at 13% gives a base of 63.0000, tax of 8.1900 and an amount of 71.19.
		wiznos = Fun.round(wkolicina * wcijena * wmjeseci * (1.0 + wporez2/100.0) , 2);
		wukupno += wiznos;

		cell = new PdfPCell(new Phrase(fiznos.format(wiznos), times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
        document.add(table);
       }
       catch(Exception e)
       {
        e.printStackTrace();
       }
     
   }
   
   /**
    * Closes the invoice that the old_ fields describe. It fetches the debt, writes the tax and
    * totals block, the footnote and the legend taken from old_prilog, and draws the signatures, QR
    * code and invoice number. At the end it zeroes the totals. It must run before Virman, which
    * reads the wduguje, w_za_naplatu and wdat values it sets.
    */
   private void Rep()
   {
       try
       {
           
    	// Each call also marks the partner's debt rows as consumed, so a second invoice for the
    	// same partner in one run receives zero.
    	wduguje = citaj_duguje(old_sifpart);	
    	    
    	BaseFont wtimesb      = BaseFont.createFont(fontpathb, "Cp1250", true);


        Font times9       = new Font(wtimesb, 9, Font.NORMAL);
        Font times9p      = new Font(wtimesb, 10, Font.NORMAL);
        Font times10      = new Font(wtimesb, 12, Font.NORMAL);
        Font times6       = null;
        
		PdfPTable table = getTable();
        PdfPCell cell  = null;

        // Without debt the block ends with the total and the amount in words. With a debt or
        // overpayment it adds a line for that amount and a grand total.
        if(Math.abs(wduguje) < 0.01)
        {
            times10      = new Font(wtimesb, 11, Font.NORMAL);
            times9      = new Font(wtimesb, 9, Font.NORMAL);
            
        	table = getTable11();

        	// The zero-rate line always prints 0 as its VAT.
        	cell = new PdfPCell(new Phrase("Porezna osnovica 0% " + fiznos.format(wosnpor0) + " PDV " + fiznos.format(0), times9p));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
    		table.addCell(cell);
    		
    		// PDV 25% od 1.3.2012., prije toga 23%
    		GregorianCalendar gc = new GregorianCalendar(2012, Calendar.MARCH, 1);
            Date date_red_harac = new Date ();
            date_red_harac.setTime(gc.getTimeInMillis());
            
            // Both the printed VAT and wporez22 use a single rate for the whole of wosnpor22,
            // chosen by comparing the invoice date with the cut-over date built above.
            if(old_datumh.compareTo(date_red_harac) >= 0)
            {
                cell = new PdfPCell(new Phrase("Porezna osnovica 25% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.25), times9p));
            }
            else
            {  
                cell = new PdfPCell(new Phrase("Porezna osnovica 23% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.23), times9p));    	
            }
            
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
    		table.addCell(cell);
    		
       		cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	cell.setBorder(Rectangle.TOP);
        	table.addCell(cell);
       		
        	// At or above the year threshold, the amount gets " eura" appended. Below it, the
        	// fiznoskn pattern adds " kn".
        	cell = new PdfPCell(new Phrase(i_godina >= 2023 ? fiznos.format(wukupno) + " eura" : fiznoskn.format(wukupno), times10));
        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cell.setBorder(Rectangle.TOP);
        	table.addCell(cell);
        		
        	document.add(table);
    		
            if(old_datumh.compareTo(date_red_harac) >= 0)
            {
                wporez22 = wosnpor22 * 0.25;	
            }
            else
            {
                wporez22 = wosnpor22 * 0.23;
            }
            
        	// Virman and the barcode read the invoice total from here after wukupno is cleared.
        	w_za_naplatu = wukupno;

        	table = getTable();
    		
    		if(Math.abs(wduguje) < 0.01)
    		{
    			// The inner test repeats the outer condition, so the amount in words is always set
    			// in this branch.
    			cell = new PdfPCell(new Phrase("Slovima : " + Fun.Slovima(w_za_naplatu), times9));
    		}
    			
        	cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        	cell.setBorder(Rectangle.NO_BORDER);
        	cell.setColspan(6);
    		table.addCell(cell);
        		
        	document.add(table);
    	
		}
		else
		{
            // Debt branch: the same totals row, then the debt line and the grand total. Note that
            // the amount in this row has no currency suffix.
            times10      = new Font(wtimesb, 11, Font.NORMAL);
            times9      = new Font(wtimesb, 9, Font.NORMAL);
        
        	table = getTable11();

    		cell = new PdfPCell(new Phrase("Porezna osnovica 0% " + fiznos.format(wosnpor0) + " PDV " + fiznos.format(0), times9));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
    		table.addCell(cell);
    		
    		// PDV 25% od 1.3.2012., prije toga 23%
    		GregorianCalendar gc = new GregorianCalendar(2012, Calendar.MARCH, 1);
            Date date_red_harac = new Date ();
            date_red_harac.setTime(gc.getTimeInMillis());
            
            if(old_datumh.compareTo(date_red_harac) >= 0)
            {
                cell = new PdfPCell(new Phrase("Porezna osnovica 25% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.25), times9p));
            }
            else
            {  
                cell = new PdfPCell(new Phrase("Porezna osnovica 23% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.23), times9p));    	
            }
            
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
    		table.addCell(cell);

			cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10));
        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
        	table.addCell(cell);
        		
        	cell = new PdfPCell(new Phrase(fiznos.format(wukupno), times10));
        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
        	table.addCell(cell);
    			
        	document.add(table);

            if(old_datumh.compareTo(date_red_harac) >= 0)
            {
                wporez22 = wosnpor22 * 0.25;	
            }
            else
            {
                wporez22 = wosnpor22 * 0.23;
            }

        	w_za_naplatu = wukupno;
        		
    		table = getTable();

    		// Rearranges w_datdug by character positions: 8 onward, 5–6 and 0–3 become
    		// day.month.year. A string shorter than eight characters throws, and the catch skips
    		// the rest of Rep.
    		wdat = w_datdug.substring(8) + "." + w_datdug.substring(5,7) + "." + w_datdug.substring(0,4);

    		table = getTable();
    			
        	// A negative balance is an overpayment. It is labelled as such and printed without its
        	// sign.
        	if (wduguje < 0.0)
        	{
        		cell = new PdfPCell(new Phrase("Više uplaćeno do dana " + wdat, times10));
        	}
        	else
        	{
            	cell = new PdfPCell(new Phrase("Dugovanje do dana " + wdat, times10));
        	}
        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cell.setColspan(5);
        	cell.setBorder(Rectangle.TOP);
        	cell.setBorder(Rectangle.NO_BORDER);
        	table.addCell(cell);

        	// For example, a total of 50 with debt 120 gives a grand total of 170, and with a
        	// credit of 20 it gives 30.
        	double x_za_naplatu = wukupno + wduguje;
        		
            if (wduguje < 0.0)
           	{
        		cell = new PdfPCell(new Phrase(fiznos.format(wduguje * -1.0), times10));
           	}
           	else
           	{
           		cell = new PdfPCell(new Phrase(fiznos.format(wduguje), times10));
           	}            	
        		
        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cell.setBorder(Rectangle.NO_BORDER);
       		table.addCell(cell);
    			
    		document.add(table);
		    
    		table = getTable();
    			
    		table.setSpacingBefore(0);
		    	
    		cell = new PdfPCell(new Phrase("SVEUKUPNO ZA UPLATU", times10));
        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cell.setColspan(5);
        	cell.setBorder(Rectangle.TOP);
        	table.addCell(cell);
        		
        	cell = new PdfPCell(new Phrase(i_godina >= 2023 ? fiznos.format(x_za_naplatu) + " eura" : fiznoskn.format(x_za_naplatu), times10));
        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cell.setBorder(Rectangle.TOP);
    		table.addCell(cell);
        		        		
        	document.add(table);
		}
    		
    		table = getTable();
    		
    		// The footnote explains the star that Stavke puts before zero-rate rows, and states
    		// the payment method.
    		cell = new PdfPCell(new Phrase("Stavke označene sa * oslobođene su PDV-a na temelju čl. 39. i 40. Zakona o PDV-u. Način plaćanja: (T) Transakcijski račun", times9));
    		cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            cell.setColspan(6);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(-2);
    		table.addCell(cell);

    		document.add(table);
    		
    		Font times5      = new Font(wtimesb, 8, Font.NORMAL);
    		StringTokenizer tk;
    		// The legend reads exactly seventeen tokens from old_prilog. With fewer, nextToken
    		// throws, the catch prints it, and the signatures, QR code and total resets below are
    		// skipped.
    		tk = new StringTokenizer(old_prilog,";");
    		
    		String wtok;
    		
    		float offsc = 0.0F;
    		
    		table = getTableLegC();
    		
    		// Twenty points of space above the legend, or none when an item with row number 5 was
    		// printed.
    		if(!ima_kamate)
    		{
    		    table.setSpacingBefore(20); 
    		}
    		else
    		{
    			table.setSpacingBefore(offsc);
    		}
    		cell = new PdfPCell(new Phrase("Parametri obrade za ovaj račun: ", times5));
    		// The first token is read and not shown, because the cell text here is fixed.
    		wtok = tk.nextToken();
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            cell.setBorder(Rectangle.NO_BORDER);
    		table.addCell(cell);

    		document.add(table);
    		
    		table = getTableLegC();
    		table.setSpacingBefore(offsc);
    		cell = new PdfPCell(new Phrase("Kategorija", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);

    		cell = new PdfPCell(new Phrase("Broj os.", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
    		
    		cell = new PdfPCell(new Phrase("Koef.", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
    		
    		cell = new PdfPCell(new Phrase("Ukupno", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
    		
            cell = new PdfPCell(new Phrase("Napomena", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
            table.addCell(cell);

    		document.add(table);

    		table = getTableLegC();
    		table.setSpacingBefore(offsc);
    		cell = new PdfPCell(new Phrase("Redovni stanari", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
    		
    		// Three tokens fill the three value columns of this category row. The next two
    		// categories read three more each.
    		for(int i = 1; i <= 3; i++)
    		{
	        	wtok = tk.nextToken();

	          	cell = new PdfPCell(new Phrase(wtok, times5));
        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        		cell.setBorder(Rectangle.NO_BORDER);
        		cell.setPaddingTop(-1);
        		table.addCell(cell);
    		}
    		
    		cell = new PdfPCell(new Phrase("", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
            table.addCell(cell);
            
    		document.add(table);

    		table = getTableLegC();
    		table.setSpacingBefore(offsc);
    		cell = new PdfPCell(new Phrase("Umirovljenici", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
    		
    		for(int i = 1; i <= 3; i++)
    		{
	        	wtok = tk.nextToken();

	          	cell = new PdfPCell(new Phrase(wtok, times5));
        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        		cell.setBorder(Rectangle.NO_BORDER);
        		cell.setPaddingTop(-1);
        		table.addCell(cell);
    		}

    		cell = new PdfPCell(new Phrase("Umirovljenici - 20% popusta", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setColspan(2);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);

    		document.add(table);

    		table = getTableLegC();
    		cell = new PdfPCell(new Phrase("Studenti", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
    		
    		for(int i = 1; i <= 3; i++)
    		{
	        	wtok = tk.nextToken();

	          	cell = new PdfPCell(new Phrase(wtok, times5));
        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        		cell.setBorder(Rectangle.NO_BORDER);
        		cell.setPaddingTop(-1);
        		table.addCell(cell);
    		}
    		
    		cell = new PdfPCell(new Phrase("Studenti - 50% popusta", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		cell.setColspan(2);
    		table.addCell(cell);
    		
    		document.add(table);

    		table = getTableLegCx();
    		table.setSpacingBefore(offsc);
    		cell = new PdfPCell(new Phrase("Turističkih ležajeva", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
    		
    		// The bed count falls back to 0 when the token is not an integer, while other tokens
    		// are printed as they are.
    		String lezaj = tk.nextToken();
    		int brojkreveta = 0;
    		try
    		{	
    			brojkreveta = Integer.parseInt(lezaj);
    		}
    		catch (Exception e) 
    		{
    			brojkreveta = 0;
			}

          	cell = new PdfPCell(new Phrase(brojkreveta + "", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
    		
    		wtok = tk.nextToken();

          	cell = new PdfPCell(new Phrase(wtok, times5));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
		
    		wtok = tk.nextToken();

          	cell = new PdfPCell(new Phrase(wtok, times5));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
 
          	cell = new PdfPCell(new Phrase("Obračunava se 45 dana godišnje", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		cell.setColspan(2);
    		table.addCell(cell);
    		
    		document.add(table);

    		table = getTableLegC();
    		table.setSpacingBefore(offsc);
    		cell = new PdfPCell(new Phrase("Vikendaši", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
    		
    		for(int i = 1; i <= 3; i++)
    		{
	        	wtok = tk.nextToken();

	          	cell = new PdfPCell(new Phrase(wtok, times5));
        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        		cell.setBorder(Rectangle.NO_BORDER);
        		cell.setPaddingTop(-1);
        		table.addCell(cell);
    		}

          	cell = new PdfPCell(new Phrase("Obračunavaju se 2 osobe od 4. do 9. mjeseca", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setColspan(2);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
    		
    		document.add(table);

    		table = getTableLegC();
    		table.setSpacingBefore(offsc);
    		cell = new PdfPCell(new Phrase("Ukupno obračunskih osoba", times5));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
    		
    		wtok = tk.nextToken();

          	cell = new PdfPCell(new Phrase(wtok, times5));
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
    		table.addCell(cell);
		
          	cell = new PdfPCell(new Phrase("", times5));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(2);
            cell.setBorder(Rectangle.NO_BORDER);
    		cell.setPaddingTop(-1);
            table.addCell(cell);
    		
    		document.add(table);

    		String tel_za_reklamacije = "Za sve reklamacije obratiti se na tel. 000-003";
    		// The phone line is added only for partner types 511 to 518 and 600. Both branches end
    		// with a three-column table that is not added.
    		if(old_tippart.compareTo("511") != 0 && old_tippart.compareTo("512") != 0
    		   && old_tippart.compareTo("513") != 0 && old_tippart.compareTo("514") != 0
    		   && old_tippart.compareTo("515") != 0 && old_tippart.compareTo("516") != 0
    		   && old_tippart.compareTo("517") != 0 && old_tippart.compareTo("518") != 0
    		   && old_tippart.compareTo("600") != 0)
    		{
        		table = getTable2();
        		table.setSpacingBefore(17);
    		}
    		else
    		{
        		table = getTable();
        		table.setSpacingBefore(3);
        		
        		cell = new PdfPCell(new Phrase(Fun.Convert(tel_za_reklamacije), times9));
        		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(6);
        		table.addCell(cell);
        		
        		document.add(table);
        		
        		table = getTable2();
        		table.setSpacingBefore(4);
    		}
    		
    		PdfPTable ptable = null;
    		PdfPCell pcell = null;
   
            // The operator and director captions are drawn at a fixed height of 390 points, above
            // the signature images.
            PdfContentByte cb   = writer.getDirectContent();
    		
            times6      = new Font(wtimesb, 8, Font.NORMAL);

        	ptable = getTablePlatitelj();
        	ptable.setTotalWidth(100);
	  	  
	    	pcell = new PdfPCell(new Phrase("Fakturirala - Operater:\n" + "Ana Primjer", times6));

	        pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        pcell.setBorder(Rectangle.NO_BORDER);
	        ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 390, 315 + 75, cb);
      
        	ptable = getTablePlatitelj();
        	ptable.setTotalWidth(100);
	    	pcell = new PdfPCell(new Phrase("Direktor:\nIvan Primjer,dipl.ing.", times6));

	        pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        pcell.setBorder(Rectangle.NO_BORDER);
	        ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 475, 315 + 75, cb);

		  // potpisi
		  cb = writer.getDirectContentUnder();
	      // Signature and stamp images are loaded from fixed relative paths and added at absolute
	      // positions near the captions.
	      Image jpeg	   = Image.getInstance("resources/potpis_operater.jpg");
	      jpeg.scaleToFit(75, 37.5F);
	      jpeg.setAbsolutePosition(410, 315 + 20);
	      document.add(jpeg);
	      jpeg			   = Image.getInstance("resources/potpis_direktor.jpg");
	      jpeg.scaleToFit(75, 37.5F);
	      jpeg.setAbsolutePosition(495, 315 + 20);
	      document.add(jpeg);

		  // pecat
		  cb = writer.getDirectContentUnder();
		  jpeg= Image.getInstance("resources/potpis_pecat.jpg");
	      jpeg.scaleToFit(80, 56);
	      jpeg.setAbsolutePosition(440 , 305);
	      document.add(jpeg);

	      // QR code of fixed text, 75 by 75 points, placed near the top right.
	      BarcodeQRCode qrcode = new BarcodeQRCode("www.komunalac.example", 75, 75, null);
	      Image img = qrcode.getImage();
	      img.setAbsolutePosition(455, 625);
	      document.add(img);
	    	
		  ptable = getTablePlatitelj();
	      ptable.setTotalWidth(100);
	      
	      // The invoice number is printed in a 100-point box near the top of the page,
	      // right-aligned.
	      pcell = new PdfPCell(new Phrase(old_brodok + "", times10));
	      pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          pcell.setBorder(Rectangle.NO_BORDER);
	      ptable.addCell(pcell);
          ptable.writeSelectedRows(0, -1, 470, 675, cb);

		  // Clears the bases and total, so the next invoice starts at zero even on paths that skip
		  // Glava's reset.
		  wporez22      = 0.0;
		  wosnpor22     = 0.0;
		  wosnpor0      = 0.0;
		  
		  wukupno       = 0.0;
       }
       catch(Exception e)
       {
        e.printStackTrace();
       }
       
     
   }

   /**
    * Page events are hooked to the writer in the constructor. On open, they create a Helvetica
    * font and a 50-point template. A failure there is swallowed and leaves these fields null.
    */
   public static class MyPageEventsA4racuni extends PdfPageEventHelper 
   {
       PdfContentByte cb;
       PdfTemplate template;
       BaseFont bf            = null;

	   public void onOpenDocument(PdfWriter writer, Document document) 
	   {
	         try 
	         {
	             bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        } catch (DocumentException de) {
	        } catch (IOException ioe) {
	        }
	    }

       /**
        * Nothing is written when the document closes.
        */
       public void onCloseDocument(PdfWriter writer, Document document) {
       }

   } 

	/**
	 * All the work is done inside the constructor, so creating the object runs the whole job.
	 */
	public static void main(String[] args)
	{
		 
		try 
		{
			Fu06p086 myprg = new Fu06p086(args);
			
			try
			{
			  myprg.wait(100);
			}
			catch(Exception e){}
		}
		catch (Exception e)
		{
		  e.printStackTrace();
		  System.out.println("Error in main");
		}
	 
	 
	}
	
    /**
     * Two columns at 104% of the text width, slightly wider than the margins. The first column is
     * an empty spacer and the second holds the letterhead text.
     */
    private PdfPTable getTablelogo() throws BadElementException, DocumentException
    {
    	PdfPTable datatable = new PdfPTable(2);
    	final float headerwidths[]  = { 80.6F , 20.0F};
        datatable.setWidths(headerwidths);
        datatable.setWidthPercentage(104.0F);
        
        return datatable;
   }
	
    /**
     * Returns the partner's unconsumed debt for w_datdug and marks all of that partner's rows for
     * the date as consumed. Report0 clears the marks at the start, so within one run only the
     * partner's first invoice receives the debt. Any failure is printed and yields zero.
     */
    private double citaj_duguje(int wsifpart)
	{
    	double result = 0.0;
    	
    	try
    	{
	    	// The sum covers only rows not yet consumed. A positive result is owed and a negative
	    	// result is an overpayment.
	    	String sqlstr = "SELECT SUM(IZNOS)" + 
	    	                "   FROM TDUGUJE " + 
	    	                "     WHERE DUG_NA_DAN = ?" + 
	    	                "   AND SIFPART    = ?" + 
	    	                "   AND POTROSENO  = 0";
 	   	             
 	    	PreparedStatement st = con.prepareStatement(sqlstr);
 	    	st.setString(1, w_datdug);
 	    	st.setInt(2, wsifpart);
 	    	ResultSet rs = st.executeQuery(); 
 	
 	    	if (rs.next())
 			{
 			      result = Fun.myGetDouble(rs, 1);
 			      
 			      // The marking runs whenever the sum returns a row, even when the sum is small
 			      // enough to be zeroed below.
 			      PreparedStatement upd = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 1 " + 
   	                           " WHERE DUG_NA_DAN = ?" + 
   	                           "   AND SIFPART    = ?");
 			      upd.setString(1, w_datdug);
 			      upd.setInt(2, wsifpart);
 			      upd.executeUpdate();
 			      upd.close();
 			}
 	    	
 	    	// Magnitudes below 1.0 count as no debt. For example, 0.75 becomes 0 and -3.40 stays
 	    	// as it is.
 	    	if(Math.abs(result) < 1.0)
 	    	{
 	    	    result = 0.0;	
 	    	}
 
			rs.close();
				
	    	st.close();
      }
      catch(Exception e)
      {
       e.printStackTrace();
      }
 	 	        	
      // This second threshold is within the first, so it changes only values that are not already
      // zero.
      if(Math.abs(result) <= 0.02)
 	    {
 	        result = 0.0;	
 	    }
        	
      return result;
	}
	
	
	/**
	 * Draws one or two "___" marks at one of two fixed places chosen by crtice. Passing true draws
	 * only the upper mark, and Virman does that before a reminder page follows.
	 */
	private void pisi_crtice(boolean wdug)
	{
		try
		{
	    PdfContentByte cb = writer.getDirectContent();
	        
        BaseFont wtimesb      = BaseFont.createFont(fontpathb, "Cp1250", true);

        Font times2      = new Font(wtimesb, 20, Font.NORMAL);
        
		PdfPTable ptable = null;
		PdfPCell pcell   = null;

	    ptable = getTableCrtice();

        // The mark is text at 20 points in a 40-point box, so its look depends on the configured
        // font.
        pcell = new PdfPCell(new Phrase("___", times2));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
       
    	ptable.setTotalWidth(40);
        
        ptable.addCell(pcell);
        
        // "R" puts the marks near the right edge at heights 602 and 591. Any other value puts them
        // near the top-left at 816 and 805.
        if (crtice.compareTo("R") == 0)
        {
            ptable.writeSelectedRows(0, -1, 540 , 602, cb);
        }
        else
        {
            ptable.writeSelectedRows(0, -1, 26, 816.0F, cb);
        }
        
        // The second mark sits eleven points below the first and reuses the same cell.
        if(wdug == false)
        {
        	ptable = getTableCrtice();
        
        	ptable.setTotalWidth(40);
        
	        ptable.addCell(pcell);
	    
	        if (crtice.compareTo("R") == 0)
	        {
	          ptable.writeSelectedRows(0, -1, 540, 591, cb);
	        }
	        else
	        {
	            ptable.writeSelectedRows(0, -1, 26, 805.0F, cb);
	        }
        }
    
       }
       catch(Exception e)
       {
        e.printStackTrace();
       }
	}
	
	/**
	 * Draws the reminder's payment slip with the same layout as Virman, but the amount is wduguje
	 * and the description is the debt text with wdat. It runs after pisi_opomenu has started the
	 * reminder page.
	 */
	private void VirmanOpomena()
	   {
	       try
	       {
	    	BaseFont wtimesb      = BaseFont.createFont(fontpathb, "Cp1250", true);


	        Font times10      = new Font(wtimesb, 10, Font.NORMAL);
	        Font times12      = new Font(wtimesb, 14, Font.NORMAL);
	        
	        Font timesl      = new Font(wtimesb, 9, Font.NORMAL);
	        Font times2      = new Font(wtimesb, 8.5F, Font.NORMAL);
	        Font times3      = new Font(wtimesb, 7.5F, Font.NORMAL);
	        Font times4      = new Font(wtimesb, 7, Font.NORMAL);
	                     
	        PdfContentByte cb = writer.getDirectContent();
	        
	        float a = 120;
	        float b = 55;
	        
	        float x = 25;
	        float y = 246;
	        
	        Image jpeg = Image.getInstance("resources/logoU1.jpg");
	        jpeg.scaleToFit(a, b);
			jpeg.setAbsolutePosition(x, y);
			document.add(jpeg);
	        
			wukupno       = 0.0;
			   
			PdfPTable table = null;
			PdfPCell cell  = null;
			
	//		X	
			table = getTableX();
			
			PdfPTable ptable = null;
			PdfPCell pcell   = null;

			ptable = getTablePlatitelj();
			
			ptable.setTotalWidth(10);
			pcell = new PdfPCell(new Phrase("X", timesl));
		    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        pcell.setBorder(Rectangle.NO_BORDER);
	        ptable.addCell(pcell);
	        ptable.writeSelectedRows(0, -1, 365, 280, cb);
		
	//		iznos dugovanja        
			table = getTable5();
			
			table.setSpacingBefore(-1);

	        cell = new PdfPCell(new Phrase("", timesl));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setColspan(2);
			table.addCell(cell);

	        // The debt is printed as it is, without the adjustments Virman makes for small or
	        // negative sums.
	        pcell = new PdfPCell(new Phrase(fiznos.format(wduguje), times12));
	        
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    
		    ptable = getTablePlatitelj();
	        ptable.setTotalWidth(150);
	        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	        pcell.setBorder(Rectangle.NO_BORDER);
	        ptable.addCell(pcell);
		    ptable.writeSelectedRows(0, -1, 245, 260, cb);
	        
		    ptable = getTablePlatitelj();
	        ptable.setTotalWidth(150);
	        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	        pcell.setBorder(Rectangle.NO_BORDER);
	        ptable.addCell(pcell);
		    ptable.writeSelectedRows(0, -1, 425, 260, cb);

	//	    primatelj		
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell = new PdfPCell(new Phrase("KOMUNALAC GRAD\nGrad, Primjerna 1", times10));
	        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        pcell.setBorder(Rectangle.NO_BORDER);
	        ptable.addCell(pcell);
	        ptable.writeSelectedRows(0, -1, 27, 183, cb);

	//	    br. racuna
	        
	        if((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300) ||
	           (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))
	        {
	            pcell = new PdfPCell(new Phrase("2360000-1000000001", times12));
	        }
	        else
	        {
	            pcell = new PdfPCell(new Phrase("2340009-1000000002", times12));
	        }
	        
	    	// The account and reference are left blank when the invoice total plus the debt is
	    	// under 1.0, which is the same test Virman uses.
	    	if(w_za_naplatu + wduguje < 1.0)
	    	{
	            pcell = new PdfPCell(new Phrase(" ", times12));        		
	    	}
	        
	         ptable = getTablePlatitelj();
	         
	         ptable.setTotalWidth(150);
	         
	         pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	         pcell.setBorder(Rectangle.NO_BORDER);
	         ptable.addCell(pcell);
	 	     ptable.writeSelectedRows(0, -1, 245, 189, cb);
	         
	 	     ptable = getTablePlatitelj();
	         ptable.setTotalWidth(150);
	         pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	         pcell.setBorder(Rectangle.NO_BORDER);
	         ptable.addCell(pcell);
	 	     ptable.writeSelectedRows(0, -1, 425, 189, cb);
	        
	         //poziv na broj
	         
	         pcell = new PdfPCell(new Phrase(old_sifpart + "-" + old_brodok, times12));
	         
	     	if(w_za_naplatu + wduguje < 1.0)
	     	{
	             pcell = new PdfPCell(new Phrase(" ", times12));        		
	     	}

	     	   ptable = getTablePlatitelj();
	         
	           ptable.setTotalWidth(150);
	         
	           pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	           pcell.setBorder(Rectangle.NO_BORDER);
	           ptable.addCell(pcell);
	 	       ptable.writeSelectedRows(0, -1, 245, 164, cb);
	         
	 	       ptable = getTablePlatitelj();
	           ptable.setTotalWidth(150);
	           pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	           pcell.setBorder(Rectangle.NO_BORDER);
	           ptable.addCell(pcell);
	 	       ptable.writeSelectedRows(0, -1, 425, 164, cb);
	 	       
	 	       pcell = new PdfPCell(new Phrase("00", times12));
	 	         
	 	       ptable = getTablePlatitelj();
	            
	           ptable.setTotalWidth(50);
	            
	           pcell.setHorizontalAlignment(Element.ALIGN_LEFT);

	            pcell.setBorder(Rectangle.NO_BORDER);
	            ptable.addCell(pcell);
	     	    ptable.writeSelectedRows(0, -1, 85, 142, cb);

	        table = getTablePoziv();
	        table.setSpacingBefore(-24);
		    
		    // The description states the debt date instead of the service period.
		    pcell = new PdfPCell(new Phrase("Dugovanje na dan "  + wdat, timesl));
            pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
		    ptable = getTablePlatitelj();
		    ptable.setTotalWidth(260);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(0, -1, 150, 145, cb);

			String platitelj_dugi = wnazpart1.trim();
			String platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim();
			if (wnazpart2.trim().compareTo("") != 0)
			{
				platitelj_dugi += "\n" + wnazpart2.trim();
			}
			platitelj_dugi += "\n" + wulpart.trim();
			if(wsifmje == 9999)
	        {
	        	platitelj_dugi += "\n" + wnazmje.trim();
			}
			else
			{
				platitelj_dugi += "\n" + wnazmje.trim() + " " + wsifmje;
			}

	    	ptable = getTablePlatitelj();
	    	
	    	ptable.setTotalWidth(126);
		    x = 27F;
		    y = 235F;
		    
		    pcell = null;
		    pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
		    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        pcell.setBorder(Rectangle.NO_BORDER);
	        ptable.addCell(pcell);
		    ptable.writeSelectedRows(0, -1, x, y, cb);   
		    
		    ptable = getTablePlatitelj();
	    	ptable.setTotalWidth(146);
		    ptable.getDefaultCell().setLeading(3, 3);
		    x = 438F;
		    y = 235F;

		    pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
		    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        pcell.setBorder(Rectangle.NO_BORDER);
	        ptable.addCell(pcell);
		    ptable.writeSelectedRows(0, -1, x, y, cb);   
		    
		    ptable = getTablePlatitelj();
		    ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		    ptable.getDefaultCell().setBorderWidth(0);
	    	ptable.setTotalWidth(150);
		    ptable.getDefaultCell().setLeading(3, 3);
		    x = 435F;
		    y = 48F;
		    pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat, times3));
		    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        pcell.setBorder(Rectangle.NO_BORDER);
		    ptable.addCell(pcell);
		    ptable.writeSelectedRows(0, -1, x, y, cb);
		    
		    jpeg.scaleToFit(64, 24);
		    jpeg.setAbsolutePosition(430, 267);
	        document.add(jpeg);
	         
		    ptable = getTablePlatitelj();
		    ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		    ptable.getDefaultCell().setBorderWidth(0);
	    	ptable.setTotalWidth(100);
		    ptable.getDefaultCell().setLeading(3, 3);
		    x = 493F;
		    y = 288F;

		    pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove\n00000 Grad, Primjerna 1", times4));
		    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        pcell.setBorder(Rectangle.NO_BORDER);
	        ptable.addCell(pcell);
		    ptable.writeSelectedRows(0, -1, x, y, cb);    
	        	
	         	if(flag3D == true)
	         	{
	         		// Encodes the debt amount and a purpose built from the same debt text.
	         		pisi_3D_barcode_opomena(wduguje, "Dugovanje na dan " + wdat);
	         	}
	         	
	         		// Draws the marks again after the slip. pisi_opomenu has already drawn them
	         		// before calling this method.
	         		pisi_crtice(false);
	       }
	       catch(Exception e)
	       {
	        e.printStackTrace();
	       }
	     
	   }
   
	/**
	 * Six columns: a narrow spacer and then five columns, in the same proportions as getTableL.
	 * Most single-row blocks span all six.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException
	{
		PdfPTable datatable = new PdfPTable(6);
		float headerwidths[]  = { 4.0F , 50.0F, 12.0F, 12.0F, 12.0F, 12.0F};
		
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100.0F);
		
		return datatable;
	}

	/**
	 * Builds the payment data as newline-terminated fields in the fixed order shown, converts it
	 * to single bytes, and places it as a PDF417 image under the slip. A negative w_za_naplatu
	 * draws nothing, and Virman has already clamped it to zero. za_naplatu is the amount selected
	 * in Virman.
	 */
	private void pisi_3D_barcode(double za_naplatu)
	{
		try
		{
			if(w_za_naplatu < 0.0)
			{
				w_za_naplatu = 0.0;
			}
			else
			{
				double x_za_naplatu = w_za_naplatu + wduguje;
				
				if(x_za_naplatu == 0.0)
				{			
				}
				else if(x_za_naplatu < 0.0)
				{
					x_za_naplatu = 0.0;
				}
				else if(x_za_naplatu < 1.0)
				{
					x_za_naplatu = 0.0;	
				}
				
				String lf = "\n";
				
				// HUB3 sadrzaj 2D barkoda
				String zaglavlje          = "HRV001CP1250HUB11   " + lf;   
				// An empty field still gives a line break, because the fields are identified by
				// position.
				String hitnost            = "" + lf;                                                                          
				String vrsta_transakcije  = "U" + lf;                                                                         
				// Rounded to cents and turned into fifteen digits with no separators. For example,
				// 50 becomes thirteen zeros followed by 5000.
				String iznos              = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;                                      
				// Joined names longer than 35 characters are cut at 35.
				String naziv_uplatitelja  = wnazpart1.trim() + " " + wnazpart2.trim();
				if(naziv_uplatitelja.length() > 35)
				{
					naziv_uplatitelja = naziv_uplatitelja.substring(0, 35);
				}
				naziv_uplatitelja += lf;                                                              
				String adresa_uplatitelja = wulpart.trim();
				// The place code and name are appended only when a street exists and the place is
				// not the special 9999 case. The result is then cut to 35 characters.
				if(adresa_uplatitelja.compareTo("") != 0 && wsifmje != 9999)
				{
					adresa_uplatitelja += "," + wsifmje + " " + wnazmje;  
				}
				if(adresa_uplatitelja.length() > 35)
				{
					adresa_uplatitelja = adresa_uplatitelja.substring(0, 35);
				}                                                                            
				// adresa_uplatitelja has no line break of its own. The first of the two breaks
				// here ends it, and the second stands for the empty field.
				String racun_zaduzenja    = lf;                                                                          
				racun_zaduzenja += lf;
				String model_zaduzenja    = lf; 
				String pnb_zaduzenja      = lf;                                            
				String naziv_primatelja   = "KOMUNALAC GRAD" + lf;                                                             
				String adresa_primatelja  = "Primjerna 1, Grad" + lf;  
				String racun_odobrenja    = "";        
				
				if((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300) ||
				   (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))
				{
					// Uses the same partner-type ranges and account strings as the printed slip,
					// so the barcode matches the slip.
					racun_odobrenja    = "2360000-1000000001";
				}
				else
				{
					racun_odobrenja    = "2340009-1000000002";
				}                                                           
				racun_odobrenja += lf;
				String model_odobrenja    = "00" + lf;               
				// Uses the same reference as the printed slip.
				String pnb_odobrenja      = old_sifpart + "-" + old_brodok + lf;
				String stat_ob            = lf;     
				String sifra_opisa_placanja = "16" + lf;                                                         

				// The prefix is shortened from 24 to 13 characters before the 36-character cut,
				// which leaves room for the comment and object text.
				String opis_placanja     = "Postupanje sa otpadom za " + wkomentar.trim() +  " - " + wobjekt.trim();  
				opis_placanja     = opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");
				if(opis_placanja.length() > 36)
				{
					opis_placanja = opis_placanja.substring(0, 36);
				}      
				
				String datum_valute       = lf;     

				BarcodePDF417 pdf417 = new BarcodePDF417();  

				String text = zaglavlje + hitnost +   
						vrsta_transakcije + iznos + 
		                naziv_uplatitelja + adresa_uplatitelja + 
		                racun_zaduzenja + model_zaduzenja + pnb_zaduzenja + 
		                naziv_primatelja + adresa_primatelja + 
		                racun_odobrenja + model_odobrenja + pnb_odobrenja + 
		                stat_ob + sifra_opisa_placanja + opis_placanja + datum_valute ;  
		            
				// Fun.Convert and then Convert reduce the text. Convert maps the listed letters to
				// plain letters before each char is cut to one byte.
				text = Fun.Convert(text);
				text = Convert(text);

				// Each char is narrowed to its low eight bits. Characters above 255 that survive
				// the conversions would change into other bytes.
				byte[] b = new byte[text.length()];
	
		        for (int k = 0; k < text.length(); k++) 
		        {
		            b[k] = (byte) text.charAt(k);
		        }	
		            
		        pdf417.setText(b);
		        
				Image img = pdf417.getImage();
				// Scales to 60% in width and 60% times the module height in height, so each
				// barcode row is taller than the module width.
				img.scalePercent(60, 60*pdf417.getYHeight());
				img.setAbsolutePosition(140, 60);
				document.add(img);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Formats the amount with two decimals, removes commas and dots, and left-pads with zeros to
	 * duzina. Example: 1234.5 gives "1,234.50", then "123450", then nine zeros in front for 15
	 * characters. A string already longer than duzina is returned unchanged.
	 */
	private String zero_pad(double iznos, int duzina)
	{
		String result = "";
		
		result = fiznos.format(iznos).trim();
		// Both separator characters are removed, so the digits do not depend on which symbols the
		// default locale uses. A minus sign stays in the text, after any zeros added in front.
		result = result.replace(",", "").replace(".", "");
		
		while(result.length() < duzina)
		{
			result = "0" + result;
		}
		
		return result;
	}
	
	/**
	 * Same payment layout as pisi_3D_barcode, but the amount is passed in unchanged and the
	 * purpose is the given text. A negative w_za_naplatu resets it to zero and draws no barcode.
	 */
	private void pisi_3D_barcode_opomena(double za_naplatu, String svrha)
	{
		try
		{
			if(w_za_naplatu < 0.0)
			{
				w_za_naplatu = 0.0;
			}
			else
			{
				String lf = "\n";
				
				// HUB3 sadrzaj 2D barkoda
				String zaglavlje          = "HRV001CP1250HUB11   " + lf;   
				String hitnost            = "" + lf;                                                                          
				String vrsta_transakcije  = "U" + lf;                                                                         
				// The debt from VirmanOpomena goes straight into the amount field, with no
				// small-sum or negative-value handling.
				String iznos              = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;                                      
				String naziv_uplatitelja  = wnazpart1.trim() + " " + wnazpart2.trim();
				if(naziv_uplatitelja.length() > 35)
				{
					naziv_uplatitelja = naziv_uplatitelja.substring(0, 35);
				}
				naziv_uplatitelja += lf;                                                              
				String adresa_uplatitelja = wulpart.trim();
				if(adresa_uplatitelja.compareTo("") != 0 && wsifmje != 9999)
				{
					adresa_uplatitelja += "," + wsifmje + " " + wnazmje;  
				}
				if(adresa_uplatitelja.length() > 35)
				{
					adresa_uplatitelja = adresa_uplatitelja.substring(0, 35);
				}                                                                            
				String racun_zaduzenja    = lf;                                                                          
				racun_zaduzenja += lf;
				String model_zaduzenja    = lf; 
				String pnb_zaduzenja      = lf;                                            
				String naziv_primatelja   = "KOMUNALAC GRAD" + lf;                                                             
				String adresa_primatelja  = "Primjerna 1, Grad" + lf;  
				String racun_odobrenja    = "";        
				
				if((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300) ||
				   (Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))
				{
					racun_odobrenja    = "2360000-1000000001";
				}
				else
				{
					racun_odobrenja    = "2340009-1000000002";
				}                                                           
				racun_odobrenja += lf;
				String model_odobrenja    = "00" + lf;               
				String pnb_odobrenja      = old_sifpart + "-" + old_brodok + lf;
				String stat_ob            = lf;     
				String sifra_opisa_placanja = "16" + lf;                                                         

				// The purpose is cut at 36 characters. The debt text is 17 characters plus the
				// ten-character wdat, 27 in all, so it fits.
				String opis_placanja     = svrha;  
				if(opis_placanja.length() > 36)
				{
					opis_placanja = opis_placanja.substring(0, 36);
				}      
				
				String datum_valute       = lf;     

				BarcodePDF417 pdf417 = new BarcodePDF417();  

				String text = zaglavlje + hitnost +   
						vrsta_transakcije + iznos + 
		                naziv_uplatitelja + adresa_uplatitelja + 
		                racun_zaduzenja + model_zaduzenja + pnb_zaduzenja + 
		                naziv_primatelja + adresa_primatelja + 
		                racun_odobrenja + model_odobrenja + pnb_odobrenja + 
		                stat_ob + sifra_opisa_placanja + opis_placanja + datum_valute ;  
		            
				text = Fun.Convert(text);
				text = Convert(text);

				byte[] b = new byte[text.length()];
	
		        for (int k = 0; k < text.length(); k++) 
		        {
		            b[k] = (byte) text.charAt(k);
		        }	
		            
		        pdf417.setText(b);
		        
				Image img = pdf417.getImage();
				img.scalePercent(60, 60*pdf417.getYHeight());
				img.setAbsolutePosition(140, 60);
				document.add(img);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Replaces each of the ten letters tested below with the plain letter set in c. At each step
	 * it splits at the first match, converts both halves recursively, and returns the text
	 * unchanged once none of the letters is left. Null input throws inside the try and returns an
	 * empty string.
	 */
	public static String Convert(String wstr)
	{
		try
		{
			int pos = wstr.indexOf('\u010D');
			String c = "c";
			
			if (pos != -1)
			{
				// Recursing on both halves also handles later copies of the same letter, as well
				// as the other letters in either half.
				return Convert(wstr.substring(0 , pos)) + c + Convert(wstr.substring(pos + 1));
			}
			pos = wstr.indexOf('\u010C');
			c = "C";
			if (   pos != -1)
			{
				return Convert(wstr.substring(0 , pos)) + c + Convert(wstr.substring(pos + 1));
			}
			
			pos = wstr.indexOf('\u0161');
			c = "s";
			if (   pos != -1)
			{
				return Convert(wstr.substring(0 , pos)) + c + Convert(wstr.substring(pos + 1));
			}
			
			pos = wstr.indexOf('\u0160');
			c = "S";
			if (   pos != -1)
			{
				return Convert(wstr.substring(0 , pos)) + c + Convert(wstr.substring(pos + 1));
			}
			
			pos = wstr.indexOf('\u0107');
			c = "c";
			if (   pos != -1)
			{
				return Convert(wstr.substring(0 , pos)) + c + Convert(wstr.substring(pos + 1));
			}
			
			pos = wstr.indexOf('\u0106');
			c = "C";
			if (   pos != -1)
			{
				return Convert(wstr.substring(0 , pos)) + c + Convert(wstr.substring(pos + 1));
			}
			
			pos = wstr.indexOf('\u017E');
			c = "z";
			if (   pos != -1)
			{
				return Convert(wstr.substring(0 , pos)) + c + Convert(wstr.substring(pos + 1));
			}
			
			pos = wstr.indexOf('\u017D');
			c = "Z";
			if (   pos != -1)
			{
				return Convert(wstr.substring(0 , pos)) + c + Convert(wstr.substring(pos + 1));
			}
			
			pos = wstr.indexOf('\u0111');
			c = "d";
			if (   pos != -1)
			{
				return Convert(wstr.substring(0 , pos)) + c + Convert(wstr.substring(pos + 1));
			}
			
			pos = wstr.indexOf('\u0110');
			c = "D";
			// When the last letter is absent the text has no convertible letters left, since each
			// earlier test returned as soon as it matched.
			if (   pos == -1)
			{
				return wstr;
			}
			else
			{
				return Convert(wstr.substring(0 , pos)) + c  + Convert(wstr.substring(pos + 1));
			}
		}
		catch(Exception e)
		{
			// Any exception, null input included, results in an empty string, which then leaves no
			// text in the barcode.
			return "";
		}
	}	
}
