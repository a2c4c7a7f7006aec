/*
 * Builds a landscape A4 PDF that lists yearly depreciation per fixed asset, grouped by account and
 * organisational unit, from one SQL query over asset, posting, group, unit and chart-of-account
 * tables. The constructor does all the work. It reads settings from IniXml and sixteen positional
 * arguments into fields, creates a temporary PDF in the configured directory, runs Report0 and
 * passes the finished file's path to Fun.run. Report0 opens the JDBC connection held in con, which
 * GetNazivOJ reuses through PageHead. It walks the sorted rows with a control break: UkupnoRj,
 * UkupnoKonto and SveUkupno print the running totals kept in the r_, k_ and u_ fields, so they
 * must run before those fields are reset. Every table comes from getTable, so all rows share the
 * same twelve column widths.
 */
package hr.obradex.os.os20p01;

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

/**
 * Instances are single-use: constructing one produces the whole report. The fields below carry
 * state between the constructor, Report0 and the header and total helpers.
 */
public class Os20p16_1 {

	/**
	 * Created and opened in the constructor; Report0 and the helpers add tables to it, so none of
	 * them may run before document.open().
	 */
	Document document = null;
	/**
	 * Bound to document and the PDF file. Report0 uses its fitsPage check to decide page breaks,
	 * and the constructor's BMException handler closes its output stream directly.
	 */
	PdfWriter writer;
	
	// ini varijable
	String databaseDirectory = "";
	String sNameOfPdf = ""; 
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = ""; 
	String dbUser = "";
	String dbPassword = "";

	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	
	// fn file
	String fontpath = "";
	/**
	 * Path of the bold font used by the totals and caption rows; fontpath gives the regular font.
	 * Both are embedded with Cp1250 encoding.
	 */
	String fontpathb = "";
	
	float F_logoOfset = (float)0.0;
	/**
	 * Pattern used to print each asset's datnab cell.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	/**
	 * Opened in Report0 and closed by the constructor after the document is closed. GetNazivOJ
	 * runs its query on this same connection while it is open.
	 */
	Connection con;
	
	/**
	 * Prefix of the PDF file name; createTempFile appends a generated part and the .pdf suffix.
	 */
	String naziv_liste = "AmoPoKontima_";
	
	// varijable iz ulaznih parametara
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina  = "0";
	String w_godina  = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sifosaod   =  "";
	String w_sifosado   =  "";
	String w_rjod       =  "";
	String w_rjdo       =  "";
	String p_godina    =  "";
	String w_kontood = "";
	String w_kontodo = "";
	String w_konto8 = "";
	String p_obrada = "";

	/**
	 * Numeric forms of the argument strings. These are written straight into the SQL text, while
	 * w_poduzece, w_trgovina and w_godina are bound as parameters.
	 */
	long l_sifosaod     = (long)0;
	long l_sifosado     = (long)0;
	int  i_rjod         = 0;
	int  i_rjdo         = 0;
	int  i_godina       = 0;
	int  i_obrada       = 0;
	
	String s_kontood = "";
	String s_kontodo = "";
	/**
	 * Zero makes Strip cut every account to its first six characters, so accounts sharing those
	 * six are listed and totalled as one. Any other value keeps the account as read.
	 */
	int    i_konto8 = 0;
	
	int    vrsta        = 0;
	
	int ggamo = 0;
	int mmamood = 0, mmamodo=0;
	
	/**
	 * Keys of the group being printed. Report0 compares each row's account and unit with them to
	 * detect a break.
	 */
	String  o_konto = "";
	int    o_rj      = 0;
	
	/**
	 * Values of the current asset row, overwritten on every iteration and read by the
	 * cell-building code.
	 */
	String konto     = "";
	String nazkon    = "";
	int    rj        = 0;
	String nazorgj   = "";
	long   sifosa    = (long)0;
	String nazosa    = "";
	Date   datnab    = null;
	double stopa     = 0.00;
	double iznosna   = 0.00;
	long   brkom     = (long)0;
	long   sifgrup   = (long)0;
	String nazgrup   = "";
	double iznosam   = 0.00;
	double kumamo    = 0.00;
	
	/**
	 * Totals for the current unit, reset after each unit break and printed by UkupnoRj.
	 */
	double r_iznosna   = 0.00;
	double r_iznosam   = 0.00;
	double r_kumamo    = 0.00;
	
	/**
	 * Totals for the current account, reset after each account break and printed by UkupnoKonto.
	 */
	double k_iznosna   = 0.00;
	double k_iznosam   = 0.00;
	double k_kumamo    = 0.00;

	/**
	 * Grand totals, never reset, printed once by SveUkupno after the last row.
	 */
	double u_iznosna   = 0.00;
	double u_iznosam   = 0.00;
	double u_kumamo    = 0.00;
	
	
	/**
	 * Runs the whole report. args must hold at least sixteen entries, read by position; fewer
	 * raise ArrayIndexOutOfBoundsException before any file is created, and main catches it.
	 */
	public  Os20p16_1( String[] args ) throws BMException {
	    try {
	  	  // A failure to load settings is only logged. The lookups below then return whatever
	  	  // IniXml.opcije yields, with N/A as the default for most keys.
	  	  IniXml.IniXml();
	    	} catch (Exception ep){
	  	  ep.printStackTrace();
	    }
		  
	  	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	  	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	  	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	  	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	  	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	  	dbUser = IniXml.opcije.get("dbUser", "N/A");
	  	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
				
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	  	   	
		// Fallback name, used only if the temporary file below cannot be created; the PDF is then
		// written under this fixed name.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		w_poduzece   =  args[0];
		w_nivo       =  args[1];
		w_skladiste  =  args[2];
		w_trgovina   =  args[3];
		w_godina     =  args[4];
		w_status     =  args[5];
		w_operater   =  args[6];
		w_sifosaod   =  args[7];
		w_sifosado   =  args[8];
		w_rjod       =  args[9];
		w_rjdo       =  args[10];
		p_godina     =  args[11];
		w_kontood    =  args[12];
		w_kontodo    =  args[13];
		w_konto8     =  args[14];
		p_obrada = args[15];
		
		l_sifosaod     =  Fun.Str2Long(w_sifosaod);
		l_sifosado     =  Fun.Str2Long(w_sifosado);
		i_rjod         =  Fun.Str2Int(w_rjod);
		i_rjdo         =  Fun.Str2Int(w_rjdo);
		// i_godina and i_obrada come from arguments 11 and 15 and filter the posting rows by year
		// and run number. w_godina, from argument 4, is bound to the iznosi_old calls and picks
		// the currency label in SveUkupno.
		i_godina       =  Fun.Str2Int(p_godina);
		// The lower account bound is right-padded with zeros and cut to eight characters, so "02"
		// becomes "02000000" and "0211234567" becomes "02112345". The upper bound is padded with
		// nines, so a short upper bound such as "02" becomes "02999999".
		s_kontood = (w_kontood+"00000000").substring(0,8);
		s_kontodo = (w_kontodo+"99999999").substring(0,8);
		i_konto8 = Fun.Str2Int(w_konto8);
		i_obrada = Fun.Str2Int(p_obrada);
		
		File pdffile1;
		File pdffile3 = new File(pdfDirectory);
		
  	    pdffile1 = new File(naziv_liste); 
	    
        try {
    
        // Creates an empty, uniquely named file in pdfDirectory, so runs with the same prefix do
        // not overwrite each other's output.
        pdffile1 = File.createTempFile ( naziv_liste, ".pdf", pdffile3 );
        sNameOfPdf = pdffile1.getCanonicalPath();
        
        } catch (Exception sqle)
        {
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

	  	// fn file

	  	fontpath = IniXml.opcije.get("fontpath", "N/A");
	  	fontpathb = IniXml.opcije.get("fontpathb", "N/A");
	  	       // logoOfset is parsed outside any try, so a missing option (default N/A) or a
	  	       // non-numeric one stops the constructor with NumberFormatException.
	  	       F_logoOfset = Float.parseFloat(logoOfset);
	  	       
       try {
            // Landscape A4 with 26-point left and right margins and 25-point top and bottom
            // margins; the writer streams into the temporary file.
            document = new Document(PageSize.A4.rotate(),26,26,25,25);
       		writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
       		Fun.MyPageEventsA4rotate  events = new Fun.MyPageEventsA4rotate ();
       		// The page event handler is set before open so that it applies from the first page.
       		writer.setPageEvent(events);
	        document.addAuthor("Example Software d.o.o.");
            document.addCreator("Os.java ver. 1.00");
            document.addSubject("Lista obračuna amortizacije po kontima");
            
            // open must come before Report0, because iText refuses content added to a document
            // that is not open.
            document.open();
            
            Report0();
            
            // close writes the last page and the file trailer. Only after this is the file
            // complete for Fun.run.
            document.close();
            
            try {
                // con was opened by Report0. A failure to close it is only logged and does not
                // stop the file from being passed on.
                con.close();
            } catch (Exception sqle)
            {
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
            }
            
            // ------- PDF ispis-------------------------------------
            String[] ppp = { sNameOfPdf };
            // Passes the finished file's path to Fun.run as its only argument.
            Fun.run(ppp);
 
		} catch (BMException ep) {
  	           // Drop the partial PDF: close its stream (close() of a document without pages throws
  	           // before closing it) and the connection, and delete the file.
  	           try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
  	           try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
  	           // Removes the temporary file, for example when Report0 finds no rows to list.
  	           new File(sNameOfPdf).delete();
  	           // BMException is rethrown with its message, and so are other exceptions; then no
  	           // file is handed on.
  	           throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
			} // try-catch
	}
	
	// ==============================================================================
	//
	// ----------------------------
	//   Report0
	// ----------------------------
	//
	// ==============================================================================
    private void Report0() throws BMException  {
    
    // Runs the report query, then prints one detail row per asset with unit and account subtotals
    // and a grand total. A BMException raised inside, such as the no-data case, is rethrown with
    // the same message; any other exception is logged and turned into a BMException.
    try {
		// Regular font, embedded with Cp1250 so the detail cells can show Central European
		// characters.
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
   	    Font times8 = new Font(wtimes, 8, Font.NORMAL);
   	    // The rate shows two decimals without grouping, so 12.5 prints as 12.50. Amounts group
   	    // thousands, so 1234567.8 prints as 1,234,567.80 with the default locale's separators.
   	    DecimalFormat fstopa   = new DecimalFormat("###0.00");        
   	    DecimalFormat fiznos   = new DecimalFormat("###,###,##0.00");        

       	// Selects, per asset in tosa: the cost from iznosi_old, the group rate and name from
       	// tamog, and the level-40 owner of the asset's level-50 unit. It also takes the account
       	// name and two sums from the t1 union. kumamo sums postings of earlier years with run
       	// number up to i_obrada, and iznosam sums postings of year i_godina with run number
       	// exactly i_obrada. Postings with statsav 9 are left out of both, and ides marks earlier
       	// rows 0 and current rows 1.
       	String strsql =
	   		"select " + 
	   		    "    t4.siforgj," +
	   		    "    t4.nazorgj," +
	   		    "    t3.konto," +
	   		    "    t5.nazkon," +
   	    		"    t3.sifosa," + 
   	    		"    t3.nazosa," + 
	   	    	"    t3.datnab," + 
	   	    	"    t2.gstopa as stopa," + 
	   	    	   "    iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, "+
	   	    	"    t3.brkom, " + 
	   	    	"    max(t1.sifgrup) as sifgrup ," + 
	   	    	"    max(t2.nazgrup) as nazgrup ," + 
	   	    	"    max(coalesce(t1.ides,1)) as ides, " + 
	   	    	"    sum(coalesce(t1.iznosam,0)) as iznosam, " + 
	   	    	"    sum(coalesce(t1.kumamo,0)) as kumamo " +

	   		" from " +

	   	    "    tosa t3 " +
	   	    "    left join " +
	   	    "    (select " +
	   	    "          sifosa, " +
	   	    "          sifgrup," +
	   	    "          stopa,  " +
	   	    "          ggamo,  " +
	            "          0 as ides,   " +
	            "          0 as iznosam," +
	            "          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as kumamo " +
	   	    "     from tstavka_os " + 
	   	    "     where " +
	   	    "           poduzece=?::numeric " +
	   	    "       and       oj=?::numeric " +
	   	    "       and    ggamo<"+i_godina+" " +
	   	    "       and (sifosa between "+l_sifosaod+"" +
	   	    "                   and "+l_sifosado+") " +
	   	    "       and statsav<>9 " +
	   	    "       and brobrad <=  " + i_obrada + " " +
	   	    "     group by " +
	   	    "          sifosa, " +
	   	    "          sifgrup," +
	   	    "          stopa,  " +
	   	    "          ggamo   " +
	       	
	   	    "    union all " +
	   	    
	   	    "     select " +
	   	    "          sifosa, " +
	   	    "          sifgrup," +
	   	    "          stopa,  " +
	   	    "          ggamo,  " +
	            "          1 as ides, " +
	   	    "          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as iznosam, " +
	            "          0 as kumamo  " +
	   	    "     from tstavka_os   " +
	   	    "     where   " +
	   	    "           poduzece=?::numeric " +
	   	    "       and       oj=?::numeric " +
	   	    "       and    ggamo="+i_godina+" " +
	   	    "       and (sifosa between "+l_sifosaod+"" +
	   	    "                   and "+l_sifosado+") " +
	   	    "       and statsav<>9 " +
	   	    "       and brobrad = " + i_obrada + " " +
	   	    "     group by " +
	   	    "          sifosa, " +
	   	    "          sifgrup," +
	   	    "          stopa,  " +
	   	    "          ggamo   " +
	   	    		
	   	    "    ) t1  on  t1.sifosa=t3.sifosa " +
	   	    "          left join tamog t2 on " +
	   	    "              t2.poduzece=?::numeric " +
	   	    "          and   t2.godina="+i_godina+" " +
	   	    "          and       t2.oj=?::numeric " +
	   	    "          and t2.sifgrup=t1.sifgrup " +

	   	    "         left join torgjed t6 on " +
	   	    "              t6.poduzece=?::numeric " +
	   	    "          and t6.nivoorg=50 " +   
	   	    "          and t6.siforgj=t3.rj " +   

	   	    "   	   left join torgjed t4 on" +
	   	    "  	    		  t4.poduzece=?::numeric" +
	   	    "  			and t4.nivoorg=40 " + 
	   	    "  			and t4.siforgj=t6.vlasnik" + 

	   	    "         left join tkontpl t5 on " +
	   	    "              t5.poduzece=?::numeric " +
	   	    "          and t5.godina  ="+i_godina+" " +   
	   	    "          and t5.oznaka  =2" +   
	   	    "          and t5.konto=t3.konto " +   

	   	    " where   " +
	   	    "       t3.poduzece=?::numeric" +
	   	    "   and t3.oj=?::numeric" +
	   	    "   and t3.rj between "+i_rjod+" and "+i_rjdo+"" +
	   	    "   and t3.konto between ? and ? " +
	   	    "   and (t3.sifosa between "+l_sifosaod+"" +
	   	    "               and "+l_sifosado+") " +
	   	    " group by 1,2,3,4,5,6,7,8,9,10 " +

		// -------------------------------------------------------------------------------------------
		// uvjet da postoji nešto plan ili već priznato, da ne listaju sve OS  
	   	// -------------------------------------------------------------------------------------------
	   		    " having " +
	   		    "        max(coalesce(t1.ides,1))=1 " +
	   		    "    and (sum(coalesce(t1.iznosam,0)) <> 0 or " +
	   		    "         sum(coalesce(t1.kumamo,0)) <> 0) " +
     		    " order by " +
	   		    "      t3.konto  , " +
	   		    "      t4.siforgj, " +
	   	    	"      t3.sifosa, " +
	   		    "      t3.datnab  " ;
	   		    
	   			try{
	   				// -------------------
	   				// postavi JDBC vezu
	   				// -------------------
	   				String databaseDriverName = dbDriver;
	   				// Loads the configured JDBC driver class by name before connecting.
	   				Class.forName(databaseDriverName).newInstance();
	   				// A failure here is only logged. con then stays null, so prepareStatement
	   				// below throws and the outer catch converts that into a BMException.
	   				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	   			} catch (Exception sqle)
	   			{
	   				sqle.printStackTrace();
	   				System.out.println(sqle.getMessage());
	   			}
	   			
	   			PreparedStatement stmt; // Declare a Statement object
	   	    	ResultSet rs;

	      	// Scroll-insensitive so the cursor can be moved back with beforeFirst after the first
	      	// row has been read.
	      	stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 

			// Binds the sixteen placeholders in text order. w_godina goes to the three iznosi_old
			// calls, w_poduzece to every poduzece test and w_trgovina to every oj test, with the
			// padded account bounds last. A placeholder added to the SQL needs a setString at the
			// same position here.
			int p = 1;
			stmt.setString(p++, w_godina);
			stmt.setString(p++, w_godina);
			stmt.setString(p++, w_poduzece);
			stmt.setString(p++, w_trgovina);
			stmt.setString(p++, w_godina);
			stmt.setString(p++, w_poduzece);
			stmt.setString(p++, w_trgovina);
			stmt.setString(p++, w_poduzece);
			stmt.setString(p++, w_trgovina);
			stmt.setString(p++, w_poduzece);
			stmt.setString(p++, w_poduzece);
			stmt.setString(p++, w_poduzece);
			stmt.setString(p++, w_poduzece);
			stmt.setString(p++, w_trgovina);
			stmt.setString(p++, s_kontood);
			stmt.setString(p++, s_kontodo);

			// HAVING keeps an asset only if it has a current-year posting (max ides 1) and a
			// nonzero sum. An asset with only earlier-year postings has max ides 0, and one with
			// no postings has both sums 0, so both drop out. Rows come sorted by full account,
			// unit, asset and purchase date, so accounts sharing a six-character prefix are
			// adjacent for the account break.
			rs = stmt.executeQuery();
			
			// An empty result ends the report with a BMException; the constructor's handler then
			// deletes the empty file.
			if (!rs.next())
			{
	   			throw new BMException (Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}

			// Seeds the break keys and names from the first row, so the first loop iteration sees
			// no change and prints no subtotal.
			o_konto   = Strip(Fun.myGetString (rs,"konto"), i_konto8 );
        	nazkon    = Fun.myGetString (rs,"nazkon").trim(); 	   
        	o_rj      = Fun.myGetInt    (rs,"siforgj"); 	   
        	sifosa    = Fun.myGetLong   (rs,"sifosa");
        	nazosa    = Fun.myGetString (rs,"nazosa").trim();        
        	sifgrup   = Fun.myGetLong   (rs,"sifgrup");        
        	nazgrup   = Fun.myGetString (rs,"nazgrup").trim();        
            nazorgj   = Fun.myGetString (rs,"nazorgj").trim();        
            // Rewinds so the loop below starts again at the first row.
            rs.beforeFirst();
	   	
            // Header of the first page; later pages get theirs when a table does not fit.
            PageHead();
    
                Cell cell = null;
                Table datatable = null; 
           
                // Each row gets its own table, built at the end of one iteration and added to the
                // document at the start of the next. Holding it back lets a break append the
                // subtotal rows to the same table as the group's last detail row, so they move to
                // a new page together.
                while (rs.next())  
        		
                {
        		 
      			konto   = Strip(Fun.myGetString (rs,"konto"), i_konto8 );
        		// rj holds the level-40 unit code selected as siforgj, not tosa's rj column. It is
        		// both the break key and the printed RJ value.
        		rj      = Fun.myGetInt    (rs,"siforgj");
        			
            // ===========================================================================
            //                 K o n t o
            // ===========================================================================

            if ((o_rj!=rj)||(o_konto.compareTo(konto)!=0)) {
           
                // total za RJ
               	UkupnoRj(datatable);
               
                // UkupnoRj has just printed the old unit's totals with the old nazorgj. A change
                // of account also prints the account totals, which must run before o_konto, nazkon
                // and the k_ totals take the new row's values.
                if (o_konto.compareTo(konto)!=0) {
                  // total za KONTO
                  UkupnoKonto(datatable);
                  o_konto = konto;
                  k_iznosna   = 0.00;
                  k_iznosam   = 0.00;
                  k_kumamo    = 0.00;
                  nazkon      = Fun.myGetString (rs,"nazkon").trim();        
                  	  
                }
               
              // fitsPage checks whether the table fits on the current page with a 5-point margin.
              // If it does not, a new page with its header is started first.
              if (writer.fitsPage(datatable,5)) {
                	document.add(datatable);
                } else {
                	document.newPage();
                	PageHead();
                	document.add(datatable);
                  }
            	
                // Cleared so that the check below does not add the same table a second time.
                datatable = null;
        	
                // Starts the new unit group: its totals restart from zero, and the new unit name
                // is kept for its own subtotal row.
                o_rj = rj;
                r_iznosna   = 0.00;
                r_iznosam   = 0.00;
                r_kumamo    = 0.00;
                
                nazorgj = Fun.myGetString (rs,"nazorgj").trim();
        	   
            }
            
        // Null on the first iteration and right after a break; otherwise it holds the previous
        // asset's row.
        if (datatable != null) 
        {	
          if (writer.fitsPage(datatable,5)) {
        	  document.add(datatable);
          } 
          else 
          {
        	  document.newPage();
        	  PageHead();
        	  document.add(datatable);
          }
        }

        // Fresh table for this asset's row, which the next iteration or the closing code adds to
        // the document.
        datatable = getTable();
        
		sifosa    = Fun.myGetLong   (rs,"sifosa");
		nazosa    = Fun.myGetString (rs,"nazosa").trim();        
		datnab    = Fun.myGetDate   (rs,"datnab");
		stopa     = Fun.myGetDouble (rs,"stopa");
		brkom     = Fun.myGetLong   (rs,"brkom");
		sifgrup   = Fun.myGetLong   (rs,"sifgrup");
		nazgrup   = Fun.myGetString (rs,"nazgrup").trim();        
		// Per-unit values are multiplied by the quantity brkom and rounded to two decimals: brkom
		// 3 with a unit cost of 1200.00 gives 3600.00.
		iznosna   = Fun.round( brkom*Fun.myGetDouble (rs,"iznosna"), 2 );        
		iznosam   = Fun.round( brkom*Fun.myGetDouble (rs,"iznosam"), 2);        
		kumamo    = Fun.round( brkom*Fun.myGetDouble (rs,"kumamo") , 2);
		
		cell = new Cell(new Phrase(""+rj+"", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell (cell);
		cell = new Cell(new Phrase(""+sifosa+"", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell (cell);
		cell = new Cell(new Phrase(konto, times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell (cell);
        cell = new Cell(new Phrase(" "+nazosa+"", times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell (cell);
        cell = new Cell(new Phrase(Fun.FormatDate (datnab,stdateFormat), times8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell (cell);
        cell = new Cell(new Phrase(fstopa.format(stopa), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell (cell);
        cell = new Cell(new Phrase( fiznos.format(iznosna), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell (cell);
        cell = new Cell(new Phrase( fiznos.format(iznosam), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell (cell);
        cell = new Cell(new Phrase(fiznos.format(kumamo), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell (cell);
        // Current plus earlier amounts: 600.00 and 1200.00 print as 1800.00.
        cell = new Cell(new Phrase(fiznos.format(iznosam+kumamo), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell (cell);
        // Remaining value: a cost of 3600.00 minus 600.00 minus 1200.00 prints as 1800.00.
        cell = new Cell(new Phrase(fiznos.format(iznosna-iznosam-kumamo), times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell (cell);
        cell = new Cell(new Phrase(""+brkom+"", times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell (cell);
              
		
		// Each row adds to the unit, account and grand totals; only the first two are reset at
		// breaks.
		r_iznosna+=iznosna;
		r_iznosam+=iznosam;
		r_kumamo+=kumamo;

		k_iznosna+=iznosna;
		k_iznosam+=iznosam;
		k_kumamo+=kumamo;

		u_iznosna+=iznosna;
		u_iznosam+=iznosam;
		u_kumamo+=kumamo;

        }
                
    // After the last row, the closing unit, account and grand totals go into the last row's table.
    // That table exists because the empty case ended earlier.
    UkupnoRj(datatable);
    UkupnoKonto(datatable);
    SveUkupno(datatable);

    if (writer.fitsPage(datatable,5)) {
    	document.add(datatable);
    } else {
    	document.newPage();
    	PageHead();
    	document.add(datatable);
    }

	// Closes the cursor and statement; the connection stays open until the constructor closes it.
	rs.close();
    stmt.close();
    
        } catch (BMException ep) {
		 throw new BMException(ep.getMessage());
		} catch (Exception e) {
		e.printStackTrace();
		throw new BMException(e.getMessage());
		} // try-catch

	}

	
	/**
	 * Appends one bold subtotal row for the unit that just ended to tab. It holds a blank cell,
	 * the label over five columns, the five r_ amounts and a blank cell, filling all twelve
	 * columns. Any exception, such as a font that cannot load, is only logged and the report
	 * carries on.
	 */
	private void UkupnoRj(Table tab)
    {
		try
        {
	   	  BaseFont wtimes = BaseFont.createFont(fontpathb,"Cp1250",true);
		  Font times8 = new Font(wtimes, 8, Font.BOLD);
	      DecimalFormat fiznos   = new DecimalFormat("###,###,##0.00");        
		  float hdlead = (float)10.0;

	      Table ltable = tab;
		  Cell cell = null;

	        cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        // Every cell has a top border, which draws a rule across the row above the totals.
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	        ltable.addCell(cell);
	        // o_rj and nazorgj still hold the ended unit here, because Report0 updates them only
	        // after this call.
	        cell = new Cell(new Phrase("Ukupno za RJ: "+o_rj+" - "+nazorgj , times8));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setColspan(5);
	        cell.setLeading(hdlead);
	        ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(r_iznosna), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(r_iznosam), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(r_kumamo), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    // Same derivation as a detail row: earlier plus current amounts, then cost less both.
		    cell = new Cell(new Phrase(fiznos.format(r_iznosam+r_kumamo), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(r_iznosna-r_iznosam-r_kumamo), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
        	cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);

        }
        catch (Exception e)
        {
	   	  e.printStackTrace();
        } 

    }

	/**
	 * Appends the account subtotal row from the k_ totals, laid out like the unit row. Failures
	 * are only logged.
	 */
	private void UkupnoKonto(Table tab)
    {
		try
        {
	   	  BaseFont wtimes = BaseFont.createFont(fontpathb,"Cp1250",true);
		  Font times8 = new Font(wtimes, 8, Font.BOLD);
	      DecimalFormat fiznos   = new DecimalFormat("###,###,##0.00");        
		  float hdlead = (float)10.0;

	      Table ltable = tab;
		  Cell cell = null;

	        cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	        ltable.addCell(cell);
	        // o_konto and nazkon are still the ended account's values; Report0 updates them after
	        // this call.
	        cell = new Cell(new Phrase("Ukupno za konto: "+o_konto+" - "+nazkon, times8));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setColspan(5);
	        cell.setLeading(hdlead);
	        ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(k_iznosna), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(k_iznosam), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(k_kumamo), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(k_iznosam+k_kumamo), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(k_iznosna-k_iznosam-k_kumamo), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
        	cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);

        }
        catch (Exception e)
        {
	   	  e.printStackTrace();
        } 

    }

	/**
	 * Appends the grand-total row from the u_ totals. It is called once, after the last data row,
	 * and failures are only logged.
	 */
	private void SveUkupno(Table tab)
    {
		try
        {
	   	  BaseFont wtimes  = BaseFont.createFont(fontpathb,"Cp1250",true);
		  Font times8  = new Font(wtimes, 8, Font.BOLD);
          DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");        

          float hdlead = (float)10.0;

	      Table ltable = tab;
		  Cell cell = null;

	        cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	        ltable.addCell(cell);
	        // The currency label depends on the year in w_godina: years below the fixed threshold
	        // print kn, later ones print €.
	        cell = new Cell(new Phrase("SVEUKUPNO "+(Fun.Str2Int(w_godina)<2023?"kn":"€")+":", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setColspan(5);
	        cell.setLeading(hdlead);
	        ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(u_iznosna), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(u_iznosam), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(u_kumamo), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(u_iznosam+u_kumamo), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(u_iznosna-u_iznosam-u_kumamo), times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);
        	cell = new Cell(new Phrase("", times8));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setBorder(Rectangle.TOP); 
	        cell.setLeading(hdlead);
	   	    ltable.addCell(cell);

        } 
        catch (Exception e)
        {
	   	  e.printStackTrace();
        } 

     }

	/**
	 * Makes an empty twelve-column table without borders, with the shared column widths. Header,
	 * detail and total rows all use it, so their columns line up.
	 */
	private Table  getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		// Sets the space before the table to -6 points, so consecutive one-row tables sit close
		// together.
		datatable.setOffset(-6);
		datatable.setPadding(0f);
		datatable.setSpacing(1f);

		// Widths are relative and sum to 100: the name column takes 28, and each of the five
		// amount columns takes 9.
		float[] headerwidths = { 3f, 5f, 5f, 28f, 7f, 4f, 9f, 9f, 9f, 9f, 9f, 3f }; // percentage

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		// Rows with fewer than twelve cells are completed with empty cells when the table is laid
		// out.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	/**
	 * Writes the page header as three tables: the organisational unit name, the title with year
	 * and run number, and the column captions. It is called before the first row and after every
	 * forced new page. Any exception, including a BMException from GetNazivOJ, is logged and the
	 * rest of the header is skipped.
	 */
	private void PageHead()
	{
		try {
		BaseFont wtimes       = BaseFont.createFont(fontpath,"Cp1250",true);
		BaseFont wtimesb      = BaseFont.createFont(fontpathb,"Cp1250",true);
		Font times8           = new Font(wtimes, 8, Font.NORMAL);
		Font times8b          = new Font(wtimesb, 8, Font.BOLD);
		Font times10b         = new Font(wtimesb, 10, Font.BOLD);
		Font times14b         = new Font(wtimesb, 14, Font.BOLD);        

	    Table tablenaslov = getTable();
	    Cell cell = null;
	    
        // The name is looked up on every call, so each page costs one query on con.
        cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	    cell.setColspan(12);
        tablenaslov.addCell(cell);
    
    document.add(tablenaslov);
    
    tablenaslov = getTable();

    String s_naslov = "G O D I Š NJ I   O B R A Č U N   A M O R T I Z A C I J E";
    
    Cell cellnaslov = new Cell(new Phrase(s_naslov, times14b));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellnaslov.setColspan(12);
	cellnaslov.setLeading((float)12.0);
    tablenaslov.addCell (cellnaslov);
 
    cellnaslov = new Cell(new Phrase("ZA GODINU: "+i_godina+"  OBRADU : "+i_obrada, times10b));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellnaslov.setColspan(12);
	cellnaslov.setLeading((float)14.0);
    tablenaslov.addCell (cellnaslov);
 
    document.add(tablenaslov);
    

    Table   zagtable1 = getTable();
    // A positive offset leaves 4 points of space above the caption row.
    zagtable1.setOffset(4);
    
    Cell cellz = null;
    
        cellz = new Cell(new Phrase("RJ ", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  cellnaslov.setLeading((float)8.0);
        // Border 3 combines the top (1) and bottom (2) sides, framing the captions above and
        // below.
        cellz.setBorder(3);
        zagtable1.addCell (cellz);

        cellz = new Cell(new Phrase("Šifra ", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  cellnaslov.setLeading((float)8.0);
        cellz.setBorder(3);
        zagtable1.addCell (cellz);

        cellz = new Cell(new Phrase("Konto ", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  cellnaslov.setLeading((float)8.0);
        cellz.setBorder(3);
        zagtable1.addCell (cellz);
                    
        cellz = new Cell(new Phrase(" Naziv OSA", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	  cellnaslov.setLeading((float)8.0);
        cellz.setBorder(3);
        zagtable1.addCell (cellz);

        cellz = new Cell(new Phrase("Datum", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	  	  cellnaslov.setLeading((float)8.0);
        cellz.setBorder(3);
        zagtable1.addCell (cellz);

        cellz = new Cell(new Phrase("Stopa", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  cellnaslov.setLeading((float)8.0);
        cellz.setBorder(3);
        zagtable1.addCell (cellz);

        cellz = new Cell(new Phrase("Nabavna vr.", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  cellnaslov.setLeading((float)8.0);
        cellz.setBorder(3);
        zagtable1.addCell (cellz);

        cellz = new Cell(new Phrase("Amortizacija", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  cellnaslov.setLeading((float)8.0);
        cellz.setBorder(3);
        zagtable1.addCell (cellz);

        cellz = new Cell(new Phrase("Kumul. am.", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  cellnaslov.setLeading((float)8.0);
        cellz.setBorder(3);
        zagtable1.addCell (cellz);

        cellz = new Cell(new Phrase("Ispravak vr.", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  cellnaslov.setLeading((float)8.0);
        cellz.setBorder(3);
        zagtable1.addCell (cellz);
            
        cellz = new Cell(new Phrase("Knjigov. vr.", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  cellnaslov.setLeading((float)8.0);
        cellz.setBorder(3);
        zagtable1.addCell (cellz);

        cellz = new Cell(new Phrase("Kol", times8b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  cellnaslov.setLeading((float)8.0);
        cellz.setBorder(3);
        zagtable1.addCell (cellz);

        document.add(zagtable1);
        
        
		} // end of try
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    
	}
	
    /**
     * Returns the trimmed name of the level-10 unit with code oj in company poduzece, or an empty
     * string when there is no such unit. Any failure, including a null con, is logged and rethrown
     * as BMException.
     */
    public String GetNazivOJ(String poduzece,String oj) throws BMException
    {

		String naziv="";
		
		try {

			// naziv organizacijske jedinice na nivou 10

			String sql = "select nazorgj "+
	  		  " from torgjed  "+
	  		  "where        poduzece = ?::numeric "+
	  		  "   and nivoorg  = 10 "+
	  		  "   and siforgj  = ?::numeric ";
			  PreparedStatement stmt_read;
			  ResultSet rs;

		  	 stmt_read = con.prepareStatement(sql);
		  	 stmt_read.setString(1, poduzece);
		  	 stmt_read.setString(2, oj);
		  	 rs = stmt_read.executeQuery();

		  	 if (rs.next())  
	  		 {
		       naziv       = (Fun.myGetString (rs,"nazorgj").trim());
	  		 }
	  		else
	  		{
	  		naziv = "";
	  		}

	  		rs.close();
	  		stmt_read.close();
			  
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	  	    throw new BMException(sqle.getMessage());
		}

      
		return naziv;
		
	}
	
    // skraćuje konto na 6 znakova ako nije zadan 8-znamenkasti konto
    public String Strip(String kon, int is8)
    {
    	// With is8 zero the account is cut to its first six characters, so 02112345 becomes
    	// 021123. An account shorter than six makes substring throw; that is logged and the value
    	// is returned unchanged.
    	String k6 = kon;
    	try {
    	   if (is8==0) k6=k6.substring(0,6);
    	} catch (Exception e)
    	{
    	   e.printStackTrace();
           System.out.println(e.getMessage());
    	}
    	return k6;
    	
    }

	/**
	 * All the work runs in the constructor. Any exception from it is printed and shown through
	 * Fun.ErrDialog with its localized message.
	 */
	public static void main(String[] args)
    {
		 try {
	      Os20p16_1 m = new Os20p16_1 (args);
	      try {
	          m.wait( 1L);
	        }
	        catch(Exception ex) {
	        }
		 } catch(Exception e) {
		    		e.printStackTrace();
		    		Fun.ErrDialog(null, e.getLocalizedMessage());
		 }
    }

}
