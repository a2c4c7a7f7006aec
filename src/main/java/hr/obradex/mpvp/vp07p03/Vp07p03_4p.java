/*
 * Produces an A4 PDF partner card. For one company and date range it lists outgoing invoices with
 * their payments, grouped by partner and invoice number, with subtotals and grand totals, and then
 * opens the finished file. main reads the positional arguments and XML settings, prepares the
 * document and its page-event footer, and hands control to Report0. Report0 connects, runs one
 * ordered query and walks the rows with control-break logic. The header, row and total methods all
 * draw into the shared document and writer and read the w_, wsv_, wsp_ and ws_ fields that Report0
 * fills in, so they work only after document.open and in the order Report0 calls them.
 */
package hr.obradex.mpvp.vp07p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Keeps all report state in instance fields shared by main, Report0 and the drawing methods. Grand
 * totals and the previous-row keys are set only by their initializers and by Report0's loop.
 */
public class Vp07p03_4p 
{
   
	/**
	 * Shared by every drawing method. It is created and opened in main before Report0 runs and
	 * closed after it, so those methods assume an open document.
	 */
	Document document = null;
	/**
	 * Used for the fitsPage checks before each table is added and by the page events that write
	 * the footer.
	 */
	PdfWriter writer;
	
	public String databaseDirectory      = ""; //pocetak direktorija datoteke baze
	/**
	 * Full path of the output PDF. main ends up with the canonical path of a temporary file in
	 * pdfDirectory, or keeps the name built from args[7] if that file cannot be created.
	 */
	public String sNameOfPdf             = "";
	public String acrobatpath            = ""; 
	public String pdfDirectory           = ""; //direktorij pdf datoteke
	
	public String dbDriver               = "";
    public String dbUrl                  = "";
    public String dbUser                 = "";
    public String dbPassword             = "";
	
    /**
     * Loaded with Cp1250 encoding and embedded, anew in every drawing method, for all body text.
     */
    public String fontpath               = ""; //putanja do fonta
    public String potpisfontpath         = ""; //putanja do fonta za potpis
    
    public String logoFile               = "";
    public String logoX                  = "";
    public String logoY                  = "";
    public String logoposX               = "";
    public String logoposY               = "";
    public String logoOfset              = "";
    public float  F_logoOfset ;
    
    /**
     * Opened in Report0 and closed in main on both success and failure. The lookup methods use it
     * and assume it is already open.
     */
    public Connection con;
   
    /**
     * Serves as the prefix of the temporary file name and as part of the fallback file name.
     */
    public String naziv_cjenika = "Kartica partnera_";
    
    /**
     * Positional arguments 0 to 6 kept as text. Where a value is bound to a query it goes through
     * Integer.parseInt, so it must be numeric apart from surrounding blanks.
     */
    public String  w_poduzece   = "0";
    public String  w_nivo       = "0";
    public String  w_skladiste  = "0";
    public String  w_trgovina   = "0";
    public String  w_godina     = "0";
    public String  w_status     = "0";
    public String  w_operater   = "0";
   
    /**
     * Numeric form of args[4]. It is passed with each invoice date to Iznosi_old when amounts are
     * converted.
     */
    public int     w_godina_prijave   =   0;
    /**
     * Holds either an equality or an upper-bound condition on tira.godina, chosen from args[11].
     * Both forms carry one placeholder, which is bound to w_godina.
     */
    public String  w_filter           =   "";
    public String  w_ddd	      = "";
    public String  w_dday	      = "";
    public String  w_dmonth	      = "";
    public String  w_dyear	      = "";
    
    /**
     * Optional partner code from args[10]. A blank value means all partners; otherwise an extra
     * condition and bind value are added to the query.
     */
    public String  p_sifpart	      = ""; 
    
    public int  w_redbri         =  0;
    /**
     * The wold_ fields hold the keys of the previous result row for the control break. 0 means no
     * row has been seen yet, so a real key of 0 cannot be told apart from the start state.
     */
    public int  wold_redbri      =  0;
    public int  w_sifpart        =  0;
    public int  wold_sifpart     =  0;
    public String  w_nazpart = "";
    public String  w_nazpart2 = "";
    public String  w_oib = "";
    public String  w_ulpart = "";
    public int     w_sifmje = 0;
    public String  w_mjepart = "";
    public Date    w_datfak ;
    public Date    w_datdvo ;
    public Date    w_datupl ;
    public int     w_brofak      = 0;
    public int     wold_brofak   = 0;
    public String  w_opisfak = "";
    public int     w_broizv = 0;
    public int     w_rjeseno = 0;
    public double  w_iznos = 0;
    public double  w_placeno = 0;
    public int     w_dev = 0;
    public double  w_iznosd = 0;
    public String  w_kratval = "";
    
    /**
     * Running totals at three levels. wsv_ covers one invoice number and restarts at each new
     * invoice number or partner. wsp_ covers one partner and restarts at each new partner. ws_
     * covers the whole report and is only ever added to.
     */
    public double  wsv_iznos  = 0; // vrijednost po vezi
    public double  wsv_iznosd = 0;
    public double  wsv_placeno = 0;
    
    public double  wsp_iznos   = 0; // vrijednost po partneru
    public double  wsp_iznosd  = 0;
    public double  wsp_placeno = 0;
    
    public double  ws_iznos    = 0; // vrijednost ukupno
    public double  ws_iznosd   = 0;
    public double  ws_placeno  = 0;
    public int     wbrojac = 0;
    
    public String  w_nazivoj  = "";
    
    /**
     * Identity shown at the top of every page by PageHead. citaj_partnera fills these fields for
     * either the company code or the shop owner's code. They are separate from the per-row w_
     * partner fields used by PartnerHead.
     */
    public int     wv_sifpart  = 0;
    public String  wv_nazpart  = "";
    public String  wv_nazpart2 = "";
    public String  wv_oib      = "";
    public String  wv_ulpart   = "";
    public int     wv_sifmje   = 0;
    /**
     * Comma-separated org unit codes from args[12]. When this is empty, the query uses the single
     * code in w_trgovina instead, and PageHead names the list in its note only when it is present.
     */
    String  viseoj   = "";
    public String wv_mjepart     = "";
    
    /**
     * Set for each tira record header by citaj_avans and cleared once added to ws_avans, so each
     * header contributes exactly once even when it has several payment rows.
     */
    public double  w_avans   = 0; // iznos avansa po fakturi
    
    public double  ws_avans  = 0; // zbroj avansa
    
    /**
     * Article code that marks advance items. 0 skips every citaj_avans call, and it is also the
     * value left when the setting cannot be read or parsed.
     */
    public int     w_ART_AVANS = 0;
    
	/**
	 * An instance method despite its name. It needs at least 13 positional arguments, because
	 * Report0 and PageHead read args[0] through args[12]. Any failure is rethrown as BMException
	 * after trying to close the connection.
	 */
	public void main(String[] args) throws BMException 
	{
		// Report0 assigns these values again from the same arguments, and it also overwrites
		// w_operater with args[7].
		w_poduzece  = args[0];
		w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3]; 
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
        
		try 
        {
            // Loads the XML settings that the IniXml.opcije lookups below read. A load failure is
            // only printed, and execution continues to those lookups.
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace(); 
        }
        
		
        databaseDirectory 	= hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A") ;
        pdfDirectory 		= hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A") ;
        acrobatpath 	    = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A") ;
        
        dbDriver 			= hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A") ;
        dbUrl  			    = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A") ;
        dbUser 			    = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A") ;
        dbPassword 			= hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A") ;
        fontpath    	    = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A") ;
        potpisfontpath      = hr.obradex.util.IniXml.opcije.get("potpisfontpath", "N/A") ;
        
        // Fallback name, kept only if the temporary file below cannot be created. pdfDirectory is
        // concatenated as is, so it must end with a path separator.
        sNameOfPdf          = pdfDirectory +  naziv_cjenika + "-" + (args[ 7]).trim() +".pdf";
        File pdfDirFile     = new File(pdfDirectory);
        File tempPdfFile    = new File(naziv_cjenika);
        try 
        {
             // createTempFile creates a new, uniquely named empty file in pdfDirectory with the
             // report name as prefix, so repeated runs do not overwrite each other's output.
             tempPdfFile  = File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
             sNameOfPdf   = tempPdfFile.getCanonicalPath();
        }
        catch (Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage()); 
        }
        // logo 
        logoFile            = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A") ;
        logoX               = hr.obradex.util.IniXml.opcije.get("logoX", "N/A") ;
        logoY               = hr.obradex.util.IniXml.opcije.get("logoY", "N/A") ;
        logoposX            = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A") ;
        logoposY            = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A") ;
        logoOfset  			= hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A") ;
        // The logo offset must be numeric. A missing setting yields "N/A", which Float.parseFloat
        // rejects with NumberFormatException outside any try, ending main before the PDF is
        // created.
        F_logoOfset         = Float.parseFloat(logoOfset);
        
	    try 
	    {
	        // A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
	        document = new Document(PageSize.A4, 26, 26, 25, 25);
	        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	        MyPageEvents events = new MyPageEvents();
	        // The handler is registered before open, so its onOpenDocument runs and creates the
	        // footer font and the page-count template.
	        writer.setPageEvent(events);
	        document.addAuthor("Northwind Soft d.o.o.");
	        document.addCreator("Mp/Vp.java ver. 1.04 - Vp07p03_4p");
	        document.addSubject(Fun.Convert("Knjiga IRA - Kartica partnera"));
	        // Must come before Report0, because every drawing method adds tables to this document.
	        document.open();
	        
	        Report0(args);
	        
	        // Closing writes the file and triggers onCloseDocument, which writes the total page
	        // count into the template shown on every page.
	        document.close();
	        
	        try 
            {
                con.close();
            }
            catch (Exception sqle) 
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage()); 
            } 

	        // otvori gotov pdf
	        String [] ppp = { sNameOfPdf };
    	    Fun.run(ppp);
	    }
	    catch (BMException e) 
        {
	    	// con may still be null if Report0 failed before connecting. The empty catch absorbs
	    	// that exception as well as a failed close.
	    	try {con.close();}                catch (Exception sqle) {}
            // Rethrown as a new BMException carrying only the message, so the caller sees the
            // report's own texts, such as the no-invoices message.
            throw new BMException(e.getMessage());
	    }
	    catch (Exception e) 
        {
	    	try {con.close();}                catch (Exception sqle) {}
            // Other exceptions, for example from SQL, iText or argument parsing, are printed and
            // then converted to BMException.
            e.printStackTrace();
            throw new BMException(e.getMessage());
	    }   
	}
	
   // ------------------------------------------------------------------------------------------------------------
	private void Report0(String[] args) throws BMException
    ///////////////////////
    // Tekst liste     ///  
    /////////////////////// 

    {
       	// Drives the whole report. It parses the period and filters from args, connects, runs one
       	// query and walks its rows, printing header, payment and total lines as the keys change.
       	// Every exception inside ends up as a BMException for main.
       	try
        {
	        w_poduzece   = args[0];
	        w_nivo       = args[1];
	        w_skladiste  = args[2]; 
	        w_trgovina   = args[3]; 
	        w_godina     = args[4];
	        w_status     = args[5];
	        w_operater   = args[6];
	        w_operater   = args[7];
	   
	        w_godina_prijave = Fun.Str2Int(w_godina);
	        
	        // iscupkati dijelove datuma 
	        // Od
	        String ddd = args[8].trim();
	        // Dates arrive as fixed-position text: characters 0-1 hold the day, 3-4 the month and
	        // everything from 6 the year, so the separators at positions 2 and 5 are skipped. A
	        // shorter string throws StringIndexOutOfBoundsException, which becomes BMException.
	        String dday    = ddd.substring(0, 2);
	        String dmonth  = ddd.substring(3, 5);
	        String dyear   = ddd.substring( 6);
	        
	        // Do
	        String ddd_1   = args[9].trim();
	        String dday_1    = ddd_1.substring(0, 2);
	        String dmonth_1  = ddd_1.substring(3, 5);
	        String dyear_1   = ddd_1.substring( 6);
	        
	        p_sifpart	= args[10]; 
	        
	        // super lupanje sa datumima Do
	        
	        GregorianCalendar gc = new GregorianCalendar(Integer.parseInt (dyear_1) ,Integer.parseInt(dmonth_1)-1 ,Integer.parseInt(dday_1));
            Date w_datdo = new Date();
            w_datdo.setTime(gc.getTimeInMillis());
            
            // super lupanje sa datumima od
            Date w_datod = new Date();
            // The same calendar object is reused for the start date. w_datdo has already copied
            // its millis, so changing the calendar fields does not affect it.
            gc.set(Integer.parseInt (dyear) , Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
            w_datod.setTime(gc.getTimeInMillis());
            
    	    // godina
    	    String w_tekuca_godina = args[11];
    	    
    	    // The value "1" limits rows to the login year. Any other value selects that year and
    	    // all earlier ones.
    	    if (w_tekuca_godina.compareTo("1")==0)
    	    {
    	    	w_filter = " and tira.godina = ?" ;
    	    }
    	    else
    	    {
    	    	w_filter = " and tira.godina <= ?" ;
    	    }
    	    viseoj  = args[12];
    	    
            
        	
		    // s p o j i s e    n a   b a z u 
		    
		    try 
	        {
		    	String databaseDriverName = dbDriver ;
		
		    	System.out.println(databaseDriverName);
		        // Loads and instantiates the JDBC driver class named in the settings so that
		        // DriverManager can find it. Any failure here, including a missing class, becomes
		        // the fixed cannot-connect message.
		        Class.forName(databaseDriverName).newInstance(); 
		        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
		
	        }//try 
	        catch (Exception sqle) 
	            {
	                sqle.printStackTrace();
	                System.out.println(sqle.getMessage()); 
	                throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
	            }
	            // The setting is read as text and parsed. A missing or non-numeric value leaves
	            // w_ART_AVANS at 0, which turns off all advance lookups.
	            try   {	w_ART_AVANS    = Integer.parseInt(Fun.GetCheck (con, w_poduzece,"Vp03p01","ART_AVANS").trim());  } catch (Exception ep){ w_ART_AVANS = 0; } 
		        BaseFont wtimes16b          = BaseFont.createFont(fontpath, "Cp1250", true); 
		        Font wtimes                 = new Font(wtimes16b, 8, Font.NORMAL);
			    
	            // For example, viseoj "3, 7,12" gives {3, 7, 12}, and the loop below builds "?, ?,
	            // ?" with one placeholder per code, so the IN list is bound rather than
	            // concatenated.
	            int[] w_oj_lista = parseIntList(viseoj.length() > 0 ? viseoj : w_trgovina.trim());
	            StringBuilder ojParams = new StringBuilder();
	            for (int i = 0; i < w_oj_lista.length; i++)
	            {
	            	ojParams.append(i > 0 ? ", ?" : "?");
	            }
	            
	            // The left joins keep every tira row even when it has no partner, payment, place
	            // or currency. An invoice record with no payments therefore yields one row with
	            // null payment columns, and a record with n payments yields n rows.
	            String sql =  "select  " +
			    	  "tira.redbri, " +
			    	  "tira.brofak, " +
			    	  "tira.opisfak, " +
			    	  "tira.datfak, " +
			    	  "tira.datdvo, " +
			    	  "tira.iznos, " +
			    	  "tira.rjeseno, " +
			    	  "tira.sifpart, " +
			    	  "tira.dev, " +
				      "tira.iznosd, " +
				      "tira.prostor, " + //skladiste za citanje avansa iz tizdsta_vp
				      "tira.godina, " + //za potrebu citanja izlaza sa avansom 
			    	  "tpartner.nazpart1, " +
			    	  "tpartner.nazpart2, " +
			    	  "tpartner.ulpart, " +
			    	  "tpartner.sifmje, " +
			    	  "tpartner.oib, " +
			    	  "tmjesto.nazmje, " +
			    	  "tirup.datupl, " +
			    	  "tirup.broizv, " +
			    	  "tirup.placeno, " +
			   		  "tvalute.kratval " +
			    "from tira " +
			    "left join tpartner on  tpartner.poduzece=tira.poduzece " +
			    "                             and tpartner.sifpart=tira.sifpart " +   		
			    "           left join tirup on tirup.poduzece=tira.poduzece  " +
		        "  			     and tirup.oj    =tira.oj  " +
		    	"			     and tirup.godina=tira.godina  " +
		    	"			     and tirup.redbri=tira.redbri " +
			    "           left join tmjesto on " +
			    "                tmjesto.sifmje = tpartner.sifmje " +
			    "           left join tvalute on tvalute.poduzece=tira.poduzece  " +
		        "  			     and tvalute.sifval =tira.dev " +
			    "where tira.poduzece = ?" +
		    	"   and tira.oj  in ("+ ojParams.toString() +") " +
			    "   and tira.datfak between ? and ?" + w_filter;
			    // The partner condition is added only for a non-blank code. The binding step below
			    // applies the same test, so placeholders and values stay aligned.
			    if (p_sifpart.trim().compareTo("")!=0)
			    {
			    	sql = sql + "   and   tira.sifpart = ?" ;
			    }
			    // The control break in the loop depends on this order. All rows of one partner are
			    // adjacent; within a partner, all rows of one invoice number; within that, each
			    // tira record's rows ordered by payment date.
			    sql = sql + " order by  tira.sifpart, tira.godina, tira.brofak, tira.redbri, tirup.datupl";
			    
			    System.out.println(sql);
			    
			    // A scrollable result set is needed because the code below first probes with
			    // next() and then rewinds with beforeFirst(), which a forward-only result does not
			    // allow.
			    PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	
			    // Values are bound in placeholder order: company, each org unit, period start,
			    // period end, year, and then the optional partner.
			    int idx = 1;
			    stmt.setInt(idx++, Integer.parseInt(w_poduzece.trim()));
			    for (int i = 0; i < w_oj_lista.length; i++)
			    {
			    	stmt.setInt(idx++, w_oj_lista[i]);
			    }
			    stmt.setDate(idx++, new java.sql.Date(w_datod.getTime() ));
			    stmt.setDate(idx++, new java.sql.Date(w_datdo.getTime() ));
			    stmt.setInt(idx++, Integer.parseInt(w_godina.trim()));
			    if (p_sifpart.trim().compareTo("")!=0)
			    {
			    	stmt.setInt(idx++, Integer.parseInt(p_sifpart.trim()));
			    }
			    
			    
			    ResultSet rs = stmt.executeQuery();
	
			    // An empty result ends the report with a BMException before any page content is
			    // written; main then closes the connection.
			    if ( !rs.next() )
			     {
			   	  throw new BMException(Fun.Convert("Nema faktura\nu zadanom intervalu."));
			     }
			    else
			    {
			    	rs.beforeFirst(); 
			    	
    	            // The page header normally shows the partner whose code equals the company
    	            // code. When the Vp07p02_a check returns 1 it shows the shop's owner instead,
    	            // and citaj_trgpart throws if the shop has none.
    	            wv_sifpart    = Fun.Str2Int(w_poduzece);
			    	if ( Fun.GetChk( con, w_poduzece,"Vp07p02_a", 1) == 1) // u zaglavlju vlasnik trgovine
			    	{
			    		wv_sifpart = citaj_trgpart(w_poduzece,w_trgovina);
			    	}
			    	citaj_partnera (w_poduzece,wv_sifpart);
			    	
			    	// citaj_oj throws BMException on a query failure, which aborts the report like
			    	// any other error here.
			    	w_nazivoj  = citaj_oj (w_poduzece,w_trgovina);
			    	
			    	 // Each row is one of three kinds: a new invoice number or partner (else
			    	 // branch), another tira record under the same invoice number, or another
			    	 // payment of the current record. In every case the row's payment line is
			    	 // printed and the totals are updated after the branch.
			    	 while( rs.next() )
				     {
                       w_sifpart   = Fun.myGetInt(rs, "sifpart");
                       w_brofak    = Fun.myGetInt(rs, "brofak");
                       w_redbri    = Fun.myGetInt(rs, "redbri");
                       
                       // Same partner and invoice number as the previous row. Only a change of
                       // redbri means a new tira record; its header line is printed without
                       // closing the link totals, so the invoice-number subtotal covers every
                       // record that shares the number.
                       if (w_sifpart == wold_sifpart && w_brofak == wold_brofak )
                       {
                    	   if (w_redbri != wold_redbri && wold_redbri != 0)
                    	   {
                    		   w_opisfak = Fun.myGetString(rs, "opisfak").trim();
                    		   w_datfak  = Fun.myGetDate(rs, "datfak");
                    		   w_datdvo  = Fun.myGetDate(rs, "datdvo");
                    		   w_rjeseno = Fun.myGetInt(rs, "rjeseno");
                    		   w_iznos   = Fun.myGetDouble(rs, "iznos");
                    		  
                    		   // What w_iznos holds from here on is the result of Iznosi_old for
                    		   // the invoice date and login year, not the raw column value.
                    		   w_iznos   = hr.obradex.util.Iznosi_old.Iznosi_old(w_iznos,w_datfak,w_godina_prijave);
                		      
                    		   w_dev = Fun.myGetInt(rs, "dev");
			    	           w_iznosd = Fun.myGetDouble(rs, "iznosd");
			    	           
			    	     
			    	           w_kratval = Fun.myGetString(rs, "kratval").trim();
			    	       
                    		   if (w_ART_AVANS > 0)
                    		   {
                    			   w_avans  = citaj_avans(w_poduzece, Fun.myGetString(rs, "prostor"), w_brofak, Fun.myGetInt(rs, "godina"));
                    		   }
			    	           else
			    	           {
			    	               w_avans  = 0;
			    	           }
                    		   // Remembering redbri here stops the later payment rows of this
                    		   // record from printing its header again.
                    		   wold_redbri = w_redbri;
                    		   red_liste_hd( args);
                    	   }
                       } 
                       else
		    		   {
                    	   // Totals of the previous invoice number are printed before those of the
                    	   // previous partner. Both are skipped on the very first row, because the
                    	   // old keys are still 0.
                    	   if (w_brofak != wold_brofak && wold_brofak != 0)
		    		       {
		    			       red_ukupno( args);
		    		       }
		    		       // The previous partner's code is passed explicitly, because w_sifpart
		    		       // already holds the new one.
		    		       if (w_sifpart != wold_sifpart && wold_sifpart != 0)
		    		       {
		        			   // ukupno za partnera
		        			   red_ukupnop(args,wold_sifpart);
		    		       }
                    	   
                    	   // These w_ partner fields feed PartnerHead. They are read only when the
                    	   // invoice number or partner changes, since rows of one invoice belong
                    	   // to one partner.
                    	   w_nazpart  = Fun.myGetString(rs, "nazpart1").trim();
			    	       w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
			    	       w_ulpart = Fun.myGetString(rs, "ulpart").trim();
			    	       w_mjepart = Fun.myGetString(rs, "nazmje").trim();
			    	       w_oib     = Fun.myGetString(rs, "oib").trim();
			    	       w_sifmje  = Fun.myGetInt(rs, "sifmje");
			    	       
			    	     
                    	   // novi partner, na prvoj strani i zaglavlje lista
                    	   if (w_sifpart != wold_sifpart)
                    	   {
                    		   // The page header is drawn only before the first partner. Later
                    		   // partners continue on the same page with just their own block, and
                    		   // PageHead is repeated only at page breaks.
                    		   if (wold_sifpart == 0 )
                    		   {
                    		      PageHead(args);
                    		   }
                    		   PartnerHead(args);
                    		   wsp_iznos   = 0;
                    		   wsp_iznosd  = 0;
                    		   wsp_placeno = 0; 
                    	   }
                    	   
                        
                       // Link totals restart at every new invoice number or partner; partner
                       // totals restart only in the block above.
                       wsv_iznos   = 0;
                       wsv_iznosd  = 0;
                       wsv_placeno = 0;
                       
                       // The old keys are updated before the header line is printed, so the next
                       // rows of this record take the same-invoice branch.
                       wold_sifpart = w_sifpart;
                       wold_brofak  = w_brofak;
                       wold_redbri = w_redbri;
                       
                       w_opisfak = Fun.myGetString(rs, "opisfak").trim();
                       w_datfak  = Fun.myGetDate(rs, "datfak");
                       w_datdvo  = Fun.myGetDate(rs, "datdvo");
                       w_rjeseno = Fun.myGetInt(rs, "rjeseno");
                       w_iznos   = Fun.myGetDouble(rs, "iznos");
                       
                       w_iznos   = hr.obradex.util.Iznosi_old.Iznosi_old(w_iznos,w_datfak,w_godina_prijave);
            		      
              		   w_dev = Fun.myGetInt(rs, "dev");
    	           
                       w_iznosd = Fun.myGetDouble(rs, "iznosd");
                    		         
                       w_kratval = Fun.myGetString(rs, "kratval").trim();
	    	     
                       // Advance lookup runs only when an advance article is configured; it uses
                       // the row's warehouse and year, not the login year.
                       if (w_ART_AVANS > 0)
                	   {
                		   w_avans  = citaj_avans(w_poduzece, Fun.myGetString(rs, "prostor"), w_brofak, Fun.myGetInt(rs, "godina"));
                	   }
	    	           else
	    	           {
	    	               w_avans  = 0;
	    	           }
	    	        
                       red_liste_hd( args);
                    	   
		    		   }
                       
                       // Payment columns are read on every row, including the first row of a
                       // record, because each row carries at most one payment.
                       w_datupl = Fun.myGetDate(rs, "datupl");
                       w_broizv = Fun.myGetInt(rs, "broizv");
                       w_placeno  = Fun.myGetDouble(rs, "placeno");
                       
                       // The payment is converted with the invoice date w_datfak, not the payment
                       // date, through the same Iznosi_old call used for the invoice amount.
                       w_placeno   = hr.obradex.util.Iznosi_old.Iznosi_old(w_placeno,w_datfak,w_godina_prijave);
                       
                       // The payment line is printed before the sums, so every row produces
                       // exactly one payment line.
                       red_liste( args);
                       wsv_iznos   += w_iznos;
                       wsp_iznos   += w_iznos;
                       ws_iznos    += w_iznos;
                       
                       // The foreign-currency amount is likewise set to zero after it is added,
                       // so it counts once per invoice header.
                       wsv_iznosd  += w_iznosd;
                       wsp_iznosd  += w_iznosd;
                       ws_iznosd   += w_iznosd;
                       w_iznos      = 0;
                       w_iznosd     = 0;
                       
                       wsv_placeno        += w_placeno;
                       wsp_placeno        += w_placeno;
                       ws_placeno         += w_placeno;
                       
                       // The advance is added once and then cleared, so further payment rows of
                       // the same record add 0.
                       ws_avans          += w_avans;
                       w_avans            = 0;
		    	       
				     } // end of While loop
			    	 // After the loop, the last invoice number and the last partner have not been
			    	 // closed yet, so their totals and the grand total are printed here. The
			    	 // emptiness check above guarantees at least one row was processed.
			    	 red_ukupno( args);
			    	 
			    	 // w_sifpart still holds the last row's partner, which matches the totals held
			    	 // in wsp_.
			    	 red_ukupnop(args,w_sifpart);
			    			    			   					    					    		           
			    	 
			    	 red_sveukupno( args);
			    	 
			    	 rs.close();
			    	 stmt.close();   


	          }
	        }
        	catch (BMException e) 
            {
                throw new BMException(e.getMessage());
            }
            catch (Exception e) 
            {
                e.printStackTrace();
            	throw new BMException(e.getMessage());
            }
    }
	/**
	 * Splits on commas and trims each part; a value without commas gives a one-element array. An
	 * empty or non-numeric part, as in "3,,7", throws NumberFormatException, which Report0
	 * converts to BMException.
	 */
	private static int[] parseIntList(String lista)
	{
		String[] dijelovi = lista.split(",");
		int[] vrijednosti = new int[dijelovi.length];
		for (int i = 0; i < dijelovi.length; i++)
		{
			vrijednosti[i] = Integer.parseInt(dijelovi[i].trim());
		}
		return vrijednosti;
	}
	private Table getTableCrta() throws BadElementException, DocumentException{
		// A single full-width column with only a bottom border, so an added cell draws a
		// horizontal rule across the page.
		Table datatable = new Table(1);
		datatable.setPadding(1);
	    datatable.setSpacing(0); 
	    float[] headerwidths = {100};
	    datatable.setWidths   (headerwidths);
	    datatable.setWidth    (100);
	    datatable.setAutoFillEmptyCells (true);
	    datatable.setBorder(Rectangle.BOTTOM); 
	    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}
	 // end of crta - tabela
     
	private Table getTable() throws BadElementException, DocumentException    
	{
	    // Nine columns whose relative widths 6, 25, 9, 9, 16, 9, 6, 16, 4 add up to 100. The page
	    // header, data rows and totals all use this layout so their columns line up, and each row
	    // must fill all nine columns through cells and colspans.
	    Table datatable = new Table(9);
	    datatable.setPadding(0);
	    datatable.setSpacing(2);
	    
	    float [] headerwidths = { 6, 25, 9, 9, 16, 9, 6, 16, 4  }; 
	    
	    datatable.setWidths   (  headerwidths );
	    datatable.setWidth    (100);
	    datatable.setAutoFillEmptyCells (true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    
	    return datatable;
	}

	
	private Table getTablePNaslov() throws BadElementException, DocumentException    
	{
	    // Three columns at 12, 8 and 80 percent, holding a label, the partner code, and the name
	    // or address text.
	    Table datatable = new Table(3);
	    datatable.setPadding(0);
	    datatable.setSpacing(2);
	    
	    float [] headerwidths = {  12, 8, 80  }; 
	    
	    datatable.setWidths   (  headerwidths );
	    datatable.setWidth    (100);
	    datatable.setAutoFillEmptyCells (true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    
	    return datatable;
	}
	private Table getTableNaslov() throws BadElementException, DocumentException    
	{
	    // One full-width borderless column for centred title lines.
	    Table datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(2);
	    float [] headerwidths = { 100 }; 
	    datatable.setWidths   (headerwidths);
	    datatable.setWidth    (100);
	    datatable.setAutoFillEmptyCells (true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0); 
	    datatable.setDefaultRowspan(1);
	    
	    return datatable;
	}
	
	 // end of naslov - tabela
	private Table getTableZaglavlje1() throws BadElementException, DocumentException    // lista, tablica za zaglavlje mase podataka
	{
	    // Same nine widths as getTable, so the captions sit over the data columns, with thin lines
	    // above and below.
	    Table datatable  = new Table(9);
	    datatable.setPadding(0);
	    datatable.setSpacing(2);
	    
	    float [] headerwidths =  { 6, 25, 9, 9, 16, 9, 6, 16, 4  }; 
	    
	    datatable.setWidths   (  headerwidths );
	    datatable.setWidth    (100);
	    datatable.setAutoFillEmptyCells (true);
	    datatable.setBorderWidth(0.1f);
	    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    datatable.setDefaultRowspan(1);
	    
	    return datatable;
	}
	 // end of zaglavlje1 - tabela
	
	private void red_liste_hd(String[] args)
    ///////////////////////
    // Red za u listi - zaglavlje IRE 
    /////////////////////// 

    {
        int     hdld ;
        // Prints the header line of one tira record: invoice number, record number with
        // description, both dates, amount, the optional foreign amount and a closed flag. It reads
        // the w_ fields that Report0 sets just before the call.
        try
        {
           BaseFont wtimes16b    = BaseFont.createFont(fontpath, "Cp1250", true); 
           
           Font  cour9            = new Font( wtimes16b, 9, Font.NORMAL);
         
           DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
                
           Cell cell;
           Table datatable = getTable() ;
	            
        hdld       = 9; 
		                    
		 // j 1
                 cell = new Cell(  new Phrase(w_brofak + "", cour9 ));
	         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	         cell.setLeading(hdld);
	         datatable.addCell( cell);
	           
         //j 2
                 if (w_avans != 0)
		 {
		    // A non-zero advance found by citaj_avans is flagged by appending a marker to the
		    // description.
		    cell = new Cell(  new Phrase("/" + w_redbri + " - " + w_opisfak.trim() + " AVANS !", cour9 ));
		 }
		 else
		 {
		    cell = new Cell(  new Phrase("/" + w_redbri + " - " + w_opisfak.trim() , cour9 ));
		 }
	         cell.setHorizontalAlignment( Cell.ALIGN_LEFT);
	         cell.setLeading(hdld);
	         datatable.addCell( cell);
	         
	         //j 3 
	         cell = new Cell(  new Phrase(Fun.FormatDate(w_datfak) , cour9 ));
	         cell.setHorizontalAlignment( Cell.ALIGN_CENTER);
	         cell.setLeading(hdld);
	         datatable.addCell( cell);
	         
	         //j 4 
                 cell = new Cell(  new Phrase(Fun.FormatDate( w_datdvo), cour9 ));
	         cell.setHorizontalAlignment( Cell.ALIGN_CENTER);
	         cell.setLeading(hdld);
	         datatable.addCell( cell);
	         
		 //j 5     
                 cell = new Cell(  new Phrase(f_iznos.format(w_iznos) , cour9 ));
	         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	         cell.setLeading(hdld);
	         datatable.addCell( cell);
	         
	         //j 6
                 if ( w_dev != 0) //i ako u valuti
	         {
	           // With a currency code, the foreign amount spans columns 6 and 7 and column 8 stays
	           // blank. Otherwise one blank cell spans columns 6 to 8. Both branches fill three
	           // columns, so the row still has nine.
	           cell = new Cell(  new Phrase(f_iznos.format(w_iznosd) + " " + w_kratval, cour9));
	           cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	           cell.setColspan(2);
	           cell.setLeading(hdld);
	           datatable.addCell( cell);
	           //j 8 prazna
	           cell = new Cell(  new Phrase(""  , cour9));
	           cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	           cell.setLeading(hdld);
	           datatable.addCell( cell);
	         }
	         else
	         {
	            cell = new Cell(  new Phrase("", cour9));
	            cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	            cell.setColspan(3);
	            cell.setLeading(hdld);
	            datatable.addCell( cell);
	         }// end of ako u valuti
	         
	         //j 9	     
                  cell = new Cell(  new Phrase(  (w_rjeseno < 8 ? 0 : 1) + "" , cour9 ));
	         // Column 9 shows 1 when rjeseno is 8 or more and 0 otherwise; for example, 9 prints 1
	         // and 3 prints 0.
	         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	         cell.setLeading(hdld);
	         datatable.addCell( cell);			    
	            
	         // If the table does not fit on the page with 5 points to spare, a new page starts
	         // with the page and partner headers repeated, so a partner continued onto a new page
	         // keeps its identity.
	         if ( !writer.fitsPage( datatable, 5)) 
		 {
		             document.newPage();
		             PageHead( args);
		             PartnerHead( args);
	         }
		 document.add( datatable);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
	
	private void red_liste(String[] args)
    ///////////////////////
    // Red za u listi - uplata  
    /////////////////////// 

    {
        int     hdld ;
        // Prints one payment line: columns 1-5 blank, then payment date, statement number, paid
        // amount and a blank column 9. A leading of 8 makes it slightly tighter than the header
        // line.
        try
        {
           BaseFont wtimes16b    = BaseFont.createFont(fontpath, "Cp1250", true); 
           
           Font  cour9            = new Font( wtimes16b, 9, Font.NORMAL);
         
           DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
                
           Cell cell;
           Table datatable = getTable() ;
	            
        hdld       = 8; 
		                    
		 // j 1 - 5 
                 cell = new Cell(  new Phrase("" , cour9 ));
		 cell.setHorizontalAlignment( Cell.ALIGN_LEFT);
		 cell.setColspan(5);
	         cell.setLeading(hdld);
	         datatable.addCell( cell);
            
                 //j 6 
                 cell = new Cell(  new Phrase( Fun.FormatDate( w_datupl), cour9 ));
	         cell.setHorizontalAlignment( Cell.ALIGN_CENTER);
	         cell.setLeading(hdld);
	         datatable.addCell( cell);
	         
	         // j 7 
                 cell = new Cell(  new Phrase( w_broizv + "", cour9 ));
	         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	         cell.setLeading(hdld);
	         datatable.addCell( cell);
	         
	         //j8 
                 cell = new Cell(  new Phrase( f_iznos.format(w_placeno), cour9));
	         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	         cell.setLeading(hdld);
	         datatable.addCell( cell);
	            
	          // j9 
                 cell = new Cell(  new Phrase( "", cour9 ));
	         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	         cell.setLeading(hdld);
	         datatable.addCell( cell);
	         
	         // The same page-break rule as the header line, so payments that spill over also get
	         // the partner block again.
	         if ( !writer.fitsPage( datatable, 5)) 
		 {
		             document.newPage();
		             PageHead( args);
		             PartnerHead( args);
	         }
		 document.add( datatable);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
	
	private void red_ukupno(String[] args)
    ///////////////////////
    // Red za u listi - podnozje  
    /////////////////////// 

    {
        int     hdld ;
        // Prints the totals of one invoice number from wsv_: summed amounts, summed payments and
        // their difference as balance. For example, amount 1000.00 with payments 400.00 and 250.00
        // prints 650.00 paid and a 350.00 balance.
        try
        {
           BaseFont wtimes16b    = BaseFont.createFont(fontpath, "Cp1250", true); 
           
           Font cour9b            = new Font( wtimes16b, 9, Font.BOLD);
         
           // This pattern gives thousands grouping and exactly two decimals, using the default
           // locale's symbols; with English symbols, 1234.5 prints as 1,234.50.
           DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
            
           Cell   cellz;
           Table  zagtable1 = getTable(); 
           
	    
	   hdld       = 9; 
	    
           Phrase pl = new Phrase (Fun.Convert("Ukupno za vezu :"), cour9b);
		           
           cellz = new Cell (pl);
	   cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
	   cellz.setColspan(4);
	   cellz.setLeading(hdld-1);
	   zagtable1.addCell( cellz);
	    		          
	   cellz = new Cell(  new Phrase( f_iznos.format(wsv_iznos) , cour9b));
	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	   cellz.setLeading(hdld-1);
	   zagtable1.addCell( cellz); 
	  
	   // Blanks over columns 6-7 and 9 keep the paid total in column 8, directly under the payment
	   // amounts.
	   cellz = new Cell(  new Phrase( "" , cour9b));
	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	   cellz.setColspan(2);
	   cellz.setLeading(hdld-1);
	   zagtable1.addCell( cellz);
	    		          
	   cellz = new Cell(  new Phrase( f_iznos.format(wsv_placeno) , cour9b));
	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	   cellz.setLeading(hdld-1);
	   zagtable1.addCell( cellz);
	    		          
	   cellz = new Cell(  new Phrase( "" , cour9b));
	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	   cellz.setLeading(hdld-1);
	   zagtable1.addCell( cellz);   
           
           pl = new Phrase (Fun.Convert("Saldo po vezi :"), cour9b);
	    		           
	   cellz = new Cell (pl);
	   cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
	   cellz.setColspan(4);
	   cellz.setLeading(hdld);
	   zagtable1.addCell( cellz);
	    		          
	   cellz = new Cell(  new Phrase( f_iznos.format(wsv_iznos - wsv_placeno), cour9b));
	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	   cellz.setLeading(hdld);
	   zagtable1.addCell( cellz);
	    		          
	   cellz = new Cell(  new Phrase( "" , cour9b));
	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	   cellz.setColspan(4);
	   cellz.setLeading(hdld);
	   zagtable1.addCell( cellz);
         
           // At a page break only PageHead is repeated here, not the partner block.
           if ( !writer.fitsPage( zagtable1, 5)) 
	   {
	      document.newPage();
	      PageHead( args);
           }
           
           document.add( zagtable1);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
	private void red_ukupnop(String[] args, int sifpart )
    ///////////////////////
    // Red za u listi - podnozje  
    /////////////////////// 

    {
        int     hdld ;
       // Prints one partner's totals from wsp_ under a top rule: amount, the summed foreign
       // amounts in columns 6-7, payments, and then the balance row. The code in the label comes
       // from the sifpart argument.
       try
        {
          BaseFont wtimes16b    = BaseFont.createFont(fontpath, "Cp1250", true); 
          
          Font  cour8            = new Font( wtimes16b, 8, Font.NORMAL);
          Font  cour4b           = new Font( wtimes16b, 4, Font.BOLD);
          Font  cour9b           = new Font( wtimes16b, 9, Font.BOLD);
        
          DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
           
          Cell   cellz;
          Table  zagtable1 = getTable(); 
          
	    
 	    hdld      = 9; 
 	    Phrase pl = new Phrase (Fun.Convert("Ukupno za partnera : "  + sifpart), cour9b);
 	    		           
 	   cellz = new Cell (pl);
 	   cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
           cellz.setColspan(4);
           cellz.setBorder( Rectangle.TOP);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(   new Phrase( f_iznos.format(wsp_iznos) , cour9b));
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
           cellz.setBorder( Rectangle.TOP);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(  new Phrase(f_iznos.format(wsp_iznosd), cour9b) );
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
 	   cellz.setColspan(2);
           cellz.setBorder( Rectangle.TOP);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(  new Phrase(f_iznos.format(wsp_placeno) , cour9b) );
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
           cellz.setBorder( Rectangle.TOP);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(  new Phrase( "" , cour9b));
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
           cellz.setBorder( Rectangle.TOP);
           zagtable1.addCell( cellz);   
 	    // saldo
 	    pl = new Phrase (Fun.Convert("Saldo :"), cour9b);
 		           
 	   cellz = new Cell (pl);
 	   cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
 	   cellz.setColspan(4);
 	   cellz.setLeading( hdld);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(  new Phrase( f_iznos.format(wsp_iznos - wsp_placeno), cour9b));
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
 	   cellz.setLeading( hdld);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(  new Phrase( "" , cour9b));
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
 	   // The blank spanning four columns fills columns 6 to 9 after the balance in column 5.
 	   cellz.setColspan(4);
 	   cellz.setLeading( hdld);
           zagtable1.addCell( cellz);
           
           if ( !writer.fitsPage( zagtable1, 5)) 
 	   {
 	      document.newPage();
 	      PageHead( args);
            }
            
            document.add( zagtable1);
         }
         catch (Exception e) 
         {
             e.printStackTrace();
         }
    }
	private void red_sveukupno(String[] args)
    ///////////////////////
    // Red za u listi - podnozje  
    /////////////////////// 

    {
        int     hdld ;
       // Prints the grand totals from ws_ in 12-point bold. Only when an advance was found does it
       // add two more rows: the advance total, and the advance minus the outstanding balance.
       try
        {
          BaseFont wtimes16b    = BaseFont.createFont(fontpath, "Cp1250", true); 
          
          Font  cour8            = new Font( wtimes16b, 8, Font.NORMAL);
          Font  cour4b           = new Font( wtimes16b, 4, Font.BOLD);
          Font  cour9b           = new Font( wtimes16b, 9, Font.BOLD);
          Font  cour10b           = new Font( wtimes16b, 12, Font.BOLD);
          
          
        
          DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
           
          Cell   cellz;
          Table  zagtable1 = getTable(); 
          
	    
 	    // Total rows use a leading of 12, and the balance and advance rows use 10 (hdld-2).
 	    hdld      = 12; 
 	    Phrase pl = new Phrase (Fun.Convert("Ukupno : "), cour10b);
 	    		           
 	   cellz = new Cell (pl);
 	   cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
           cellz.setColspan(4);
           cellz.setBorder( Rectangle.TOP);
           cellz.setLeading( hdld);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(   new Phrase( f_iznos.format(ws_iznos), cour10b) );
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
           cellz.setBorder( Rectangle.TOP);
           cellz.setLeading( hdld);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(  new Phrase(f_iznos.format(ws_iznosd), cour10b));
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
 	   cellz.setColspan(2);
           cellz.setBorder( Rectangle.TOP);
           cellz.setLeading( hdld);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(  new Phrase(  f_iznos.format(ws_placeno), cour10b));
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
           cellz.setBorder( Rectangle.TOP);
           cellz.setLeading( hdld);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(  new Phrase( "", cour9b));
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
           cellz.setBorder( Rectangle.TOP);
           cellz.setLeading( hdld);
           zagtable1.addCell( cellz);   
           
 	    // saldo
 	    pl = new Phrase (Fun.Convert("Saldo :"), cour10b);
 		           
 	   cellz = new Cell (pl);
 	   cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
 	   cellz.setColspan(4);
 	   cellz.setLeading( hdld-2);
 	   cellz.setBorder( Rectangle.BOTTOM);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(  new Phrase( f_iznos.format(ws_iznos - ws_placeno), cour10b));
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
 	   cellz.setLeading( hdld-2);
 	   cellz.setBorder( Rectangle.BOTTOM);
           zagtable1.addCell( cellz);
 	    		          
 	   cellz = new Cell(  new Phrase( "" , cour9b));
 	   cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
 	   cellz.setColspan(4);
 	   cellz.setLeading( hdld-2);
 	   cellz.setBorder( Rectangle.BOTTOM);
           zagtable1.addCell( cellz);
           
           if ( !writer.fitsPage( zagtable1, 5)) 
 	   {
 	      document.newPage();
 	      PageHead( args);
            }
            
            document.add( zagtable1);
            
     ///////////////////////////////////////
     //   ako postoji avans              //
     /////////////////////////////////////
            
           if (ws_avans != 0 )
           {
        	   // Each advance row gets its own fresh table, so each can move to a new page on its
        	   // own.
        	   zagtable1 = getTable(); 
        	   
               pl = new Phrase (Fun.Convert("OSTAJE AVANSNO:"), cour10b);
       		           
     	       cellz = new Cell (pl);
     	       cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
     	       cellz.setColspan(4);
     	       cellz.setLeading( hdld-2);
     	       cellz.setBorder( Rectangle.BOTTOM);
               zagtable1.addCell( cellz);
     	    		          
     	       cellz = new Cell(  new Phrase( f_iznos.format(ws_avans), cour10b));
     	       cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
     	       cellz.setLeading( hdld-2);
     	       cellz.setBorder( Rectangle.BOTTOM);
               zagtable1.addCell( cellz);
     	    		          
     	       cellz = new Cell(  new Phrase( "" , cour9b));
     	       cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
     	       cellz.setColspan(4);
     	       cellz.setLeading( hdld-2);
     	       cellz.setBorder( Rectangle.BOTTOM);
               zagtable1.addCell( cellz);
               
               if ( !writer.fitsPage( zagtable1, 5)) 
     	       {
     	          document.newPage();
     	          PageHead( args);
                }
                
                document.add( zagtable1);
           
                
 	        // saldo //////////////////////
               
               zagtable1 = getTable(); 
 		        
 		        pl = new Phrase (Fun.Convert("AVANS - SALDO:"), cour10b);
 		        
 		        cellz = new Cell (pl);
 		        cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
 		        cellz.setColspan(4);
 		        cellz.setLeading( hdld-2);
 		        cellz.setBorder( Rectangle.BOTTOM);
 		        zagtable1.addCell( cellz);
 		        
 		        // For example, advances 500.00, amounts 1200.00 and payments 900.00 give a balance
 		        // of 300.00 and print 200.00.
 		        cellz = new Cell(  new Phrase( f_iznos.format(ws_avans - ( ws_iznos - ws_placeno ) ), cour10b));
 		        cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
 		        cellz.setLeading( hdld-2);
 		        cellz.setBorder( Rectangle.BOTTOM);
 		        zagtable1.addCell( cellz);
 		        
 		        cellz = new Cell(  new Phrase( "" , cour9b));
 		        cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
 		        cellz.setColspan(4);
 		        cellz.setLeading( hdld-2);
 		        cellz.setBorder( Rectangle.BOTTOM);
 		        zagtable1.addCell( cellz);
 		        
 		        if ( !writer.fitsPage( zagtable1, 5)) 
 		        {
 		            document.newPage();
 		            PageHead( args);
 		        }
 		        document.add( zagtable1);
 		        // kraj saldo ///////////////////
		     } 		           
		    	                
                     
                              
               
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
	private void PartnerHead(String[] args)
    ///////////////////////
    // Zaglavlje partnera na podatak dokumenta      ///  
    /////////////////////// 
    {
		// Prints the block for the current row's partner from the w_ partner fields: code and
		// name, street with postal code and place, and OIB. Each row fills all three columns.
		try 
		{	
			BaseFont wtimes16b        = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9b               = new Font(wtimes16b, 9, Font.BOLD);
			Table zagtable1           = getTablePNaslov(); // tabela partnera
			Cell cellz;
			
        //     ---------------------
			cellz = new Cell(new Phrase("PARTNER:", cour9b)); // j I
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(w_sifpart + " ", cour9b)); // j II
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			// The second name line is appended after a comma only when it is not empty.
			cellz = new Cell(new Phrase(w_nazpart + (( w_nazpart2.compareTo("") != 0) ? ", " + w_nazpart2 : "" ), cour9b)); // j III
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
		//     ---------------------
					
			cellz = new Cell(new Phrase("", cour9b)); // j I
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setColspan(2);
			cellz.setLeading(9);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(w_ulpart +  ", " + w_sifmje +" "+w_mjepart, cour9b)); // j III
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(9);
			zagtable1.addCell(cellz);
		//     ---------------------
			cellz = new Cell(new Phrase("", cour9b)); // j I
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setColspan(2);
			cellz.setLeading(9);
			cellz.setBorder( Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
		//     ---------------------	
			cellz = new Cell(new Phrase("OIB: " + w_oib, cour9b)); // j III
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setLeading(9);
			cellz.setBorderWidth(0.1f); // debljina linije
			cellz.setBorder( Rectangle.BOTTOM);

			zagtable1.addCell(cellz);			

        //     ---------------------			    
			if (!writer.fitsPage(zagtable1, 5))
			{
				// If the block does not fit, it moves to a new page with the page header first.
				document.newPage();
				PageHead( args);
			}
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

    /**
     * Returns the name of org unit oj at level 10. A missing unit yields a message string rather
     * than an exception, and an error reading the column returns the exception message as the
     * name. Query errors become BMException.
     */
    public String citaj_oj( String poduzece, String oj) throws BMException
    {
        String       nazoj ="";
        
        try 
        {
            String sql = "select nazorgj " +
           " from torgjed " +
           " where poduzece = ?" +
           " and   nivoorg  = 10" +
           " and   siforgj  = ?" ;
                  
                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
                 stmt_read.setInt(2, Integer.parseInt(oj.trim()));
                 ResultSet rs = stmt_read.executeQuery ();
            
                 if ( rs.next() ) 
                 {
                   try 
                   {
                      //    j 1
                      nazoj = Fun.myGetString(rs, "nazorgj");
                   }//try
                   catch (Exception sqle) 
                   {
                       nazoj = sqle.getMessage(); 
                   }//catch
                 }
            else
            {
               nazoj = Fun.Convert("Ne postoji OJ " + oj + " za nivo 10" );
            }
            rs.close();
            stmt_read.close();  
        }//try 
        catch (Exception sqle) 
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage()); 
                throw new BMException(sqle.getMessage());
            }
        return nazoj;
         
    } // end of citaj_oj
	
	
    private void PageHead(String[] args)
    ///////////////////////
    // Zaglavlje lista     ///  
    /////////////////////// 

    {
        // Draws the page top: owner identity with today's date, the title, the period, a note on
        // years and org units, and the column captions. It reads args[8], args[9], args[11] and
        // viseoj, so it needs the same arguments as Report0.
        try 
        {
            BaseFont wtimes16b        = BaseFont.createFont(fontpath, "Cp1250", true);
            Font fpodsj = new Font(wtimes16b, 4, Font.BOLD);

            Font cour9b        	      = new Font(wtimes16b, 9, Font.BOLD);
            Font cour10           	  = new Font(wtimes16b, 10, Font.NORMAL);
            Font cour10b        	  = new Font(wtimes16b, 10, Font.BOLD);
            
            Font cour_naslov_b        = new Font(wtimes16b, 14, Font.BOLD);
            
            // podaci iz tabele partnera
            
            Table table = getTable(); 
            Cell cellnaslov;
            
            //  Prvi red tabela 9 kol.
            //  Partner              Danas  
            
           
            cellnaslov = new Cell (new Phrase(wv_nazpart, cour9b)); // j I
            cellnaslov.setHorizontalAlignment( Cell.ALIGN_LEFT);
            // Name across six columns and today's date across three fill the nine-column row.
            cellnaslov.setColspan (6);
            cellnaslov.setLeading ( 10);
            table.addCell (cellnaslov);

 
            
            cellnaslov = new Cell (new Phrase(Fun.FormatDate( new Date(),"dd.MM.yyyy"), cour9b)); // j II
            cellnaslov.setHorizontalAlignment( Cell.ALIGN_RIGHT);
            cellnaslov.setColspan (3);
            cellnaslov.setLeading( 10);
            table.addCell (cellnaslov);
            
            //  Drugi red tabela 9 kol.
            //  Partner2 
            
            if (wv_nazpart2.compareTo("")  != 0)
            {
               // The second name row is added only when present, so the header height varies by
               // owner.
               cellnaslov = new Cell (new Phrase(wv_nazpart2, cour9b)); // j I
               cellnaslov.setHorizontalAlignment( Cell.ALIGN_LEFT);
               cellnaslov.setColspan (9);
               cellnaslov.setLeading ( 10);
               table.addCell (cellnaslov);
            }
            
            //  Treci red tabela 9 kol.
            //  Ulica 
            cellnaslov = new Cell (new Phrase(wv_ulpart, cour9b)); // j I
            cellnaslov.setHorizontalAlignment( Cell.ALIGN_LEFT);
            cellnaslov.setColspan (9);
            cellnaslov.setLeading ( 10);
            table.addCell (cellnaslov);

            //  cetvrti red tabela 9 kol.
            //  broj mjesta, mjesto
            cellnaslov = new Cell (new Phrase(wv_sifmje + " " + wv_mjepart, cour9b)); // j I
            cellnaslov.setHorizontalAlignment( Cell.ALIGN_LEFT);
            cellnaslov.setColspan (9);
            cellnaslov.setLeading ( 10);
            table.addCell (cellnaslov);
            
            //  5 red tabela 9 kol.
            //  OIB: 
            cellnaslov = new Cell (new Phrase("OIB: " + wv_oib, cour9b)); // j I
            cellnaslov.setHorizontalAlignment( Cell.ALIGN_LEFT);
            cellnaslov.setColspan(9);
            cellnaslov.setLeading ( 10);
            table.addCell (cellnaslov);
            
            
            document.add( table);
            
            // podaci naslova
            
            Table tablenaslov = getTableNaslov();
            cellnaslov = new Cell (new Phrase(Fun.Convert("KARTICA PARTNERA"), cour_naslov_b)); 
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell (cellnaslov);
            // A negative offset removes 40 points of the space above the title table, moving it up
            // toward the address block.
            tablenaslov.setOffset(-40);
            document.add (tablenaslov);
            
            //   za razdoblje od  xx.xx.xxxx do  xx.xx.xxxx
            tablenaslov = getTableNaslov();
            
            // The period is cut from args using the same positions as in Report0 and printed as
            // day.month.year with trailing dots.
            String ddd     = args[8].trim(); // Od
	        String dday    = ddd.substring(0, 2);
	        String dmonth  = ddd.substring(3, 5);
	        String dyear   = ddd.substring( 6);
	        
	        // Do
	        String ddd_1   = args[9].trim();
	        String dday_1    = ddd_1.substring(0, 2);
	        String dmonth_1  = ddd_1.substring(3, 5);
	        String dyear_1   = ddd_1.substring( 6);
            
	        
            cellnaslov = new Cell (new Phrase(Fun.Convert( "Za razdoblje od  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
            cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER);
            cellnaslov.setLeading( 9);
            tablenaslov.addCell (cellnaslov);
            document.add( tablenaslov);
            
            // Podaci iz..........
            
            tablenaslov = getTableNaslov();
    	    String w_tekuca_godina = args[11];
    	    String napomena = "";
    	    
    	    
    	    
    	    // The note mirrors the year filter chosen in Report0 from the same argument.
    	    if (w_tekuca_godina.compareTo("1")==0)
    	    {
    	    	napomena  =  "Podaci iz godine prijave";
    	    }
    	    else
    	    {
    	    	napomena  =  "Podaci iz svih godina";  
    	    }
    	    
    	    // The org unit list is named only when args[12] supplied one; with a single shop
    	    // nothing is added.
    	    if ( viseoj.length() > 0)
    	    {
    	    	napomena  =  napomena + ", za OJ (" + viseoj + ")";
    	    }
    	    
            cellnaslov = new Cell (new Phrase(napomena, cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setLeading(9);
            tablenaslov.addCell (cellnaslov);
            document.add (tablenaslov);
            
            // tabela 1 zaglavlje (headers )
            
			Table   zagtable1 = getTableZaglavlje1(); 
			Cell    cellz;
			
			//   pocetak zaglavlja
			
			cellz = new Cell (new Phrase(" ", cour10b));
	    		            			
			// Nine captions, one per getTable column, in the same order as the cells of
			// red_liste_hd and red_liste.
			cellz = new Cell (new Phrase(Fun.Convert("Br.IFA"), cour9b));
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
			zagtable1.addCell( cellz);
	    						            
	    	cellz = new Cell (new Phrase(Fun.Convert("Opis"), cour9b));
	    	cellz.setHorizontalAlignment( Cell.ALIGN_LEFT);
	    	zagtable1.addCell( cellz); 
	   
	    			       
	    	cellz = new Cell (new Phrase(Fun.Convert("Dat.Fakt."), cour9b));
	    	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
	    	zagtable1.addCell( cellz); 
	   
	    	cellz = new Cell (new Phrase(Fun.Convert("Dat.DVO"), cour9b));
	    	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER);
	    	zagtable1.addCell( cellz); 
	    			     
	    	cellz = new Cell (new Phrase(Fun.Convert("Za naplatiti"), cour9b)); 
	    	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
	    	zagtable1.addCell( cellz); 

	    	cellz = new Cell (new Phrase(Fun.Convert("Dat. upl"), cour9b));
	    	cellz.setHorizontalAlignment( Cell.ALIGN_CENTER); 
	    	zagtable1.addCell( cellz); 
	   
	    	cellz = new Cell (new Phrase(Fun.Convert("Izvod"), cour9b)); 
	    	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT);
	    	zagtable1.addCell( cellz); 
	    				       
	    	cellz = new Cell (new Phrase(Fun.Convert("Pla}eni iznos"), cour9b));
	    	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
	    	zagtable1.addCell( cellz); 
	    			       
	    	cellz = new Cell (new Phrase(Fun.Convert("Zat."), cour9b));
	    	cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
	    	zagtable1.addCell( cellz); 
	          
	    	document.add( zagtable1);
        }// try 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    } // private void PageHead
        
    /**
     * Fills the wv_ header fields for partner sifpart of the company. A missing partner sets a
     * not-found text as the name and clears the other fields. The result is always true; failures
     * surface only as BMException.
     */
    public boolean citaj_partnera( String    poduzece, int sifpart) throws BMException
    {
        
        try 
        {
           String sql = "select t1.nazpart1, " +
	                       "       t1.nazpart2 , " +
	                       "       t1.ulpart , "  +
	                       "       t1.sifmje , "  +
	                       "       t3.nazmje , "  +
	                       "       t1.pdvbroj, "  +
	                       "       t1.oib "       +
        
           " from tpartner t1 left join tmjesto t3 on " +
           "                 t3.sifmje = t1.sifmje " +
           " where t1.poduzece = ?" +
           " and   t1.sifpart  = ?"  ;
 
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
            stmt_read.setInt(2, sifpart);
            ResultSet rs = stmt_read.executeQuery ();
            
            if ( rs.next() ) 
            {
                try 
                {
                   //    j 1
                     wv_nazpart  = Fun.myGetString(rs, "nazpart1").trim();
                    //    j 2
                     wv_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
                    //    j 3
                     wv_ulpart  = Fun.myGetString(rs, "ulpart").trim();
                   //    j 4
                    wv_sifmje  = Fun.myGetInt(rs, "sifmje");
                   //    j 5
                    wv_mjepart = Fun.myGetString(rs, "nazmje").trim(); 
                    wv_oib     = Fun.myGetString(rs, "oib").trim();
                    
                    
                }//try
                catch (Exception sqle) 
                {
                     // If reading a column fails, the exception message replaces the name, and
                     // fields read before the failure keep their new values.
                     wv_nazpart = sqle.getMessage(); 
                }//catch
            }//if
            else
            {
                wv_nazpart = "Nije našao partnera"; 
                wv_nazpart2 = "";
                wv_ulpart   = "";
                wv_sifmje   = 0;
                wv_mjepart  = "";
                wv_oib      = "";
            }     
            rs.close();
            stmt_read.close();  
        }//try 
        catch (Exception sqle) 
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage()); 
                throw new BMException(sqle.getMessage());
            }
        
        return true;
    } // end of citaj_partnera
    
    /**
     * Returns the partner code recorded as the shop's owner. With no shop row it throws, and the
     * catch below wraps that BMException again with the same message.
     */
    public int citaj_trgpart( String    poduzece, String trgovina) throws BMException
    {
        
    	int sifpart  = 0;
        
        try 
        {
           String sql = "select sifpart " +
           " from ttrgovin " +
           " where poduzece = ?" +
           " and   siftrg   = ?"  ;
 
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(trgovina.trim()));
            ResultSet rs = stmt_read.executeQuery ();
            
            if ( !rs.next() ) 
            {
        	   throw new BMException( "Prijavite vlasnika u unosu trgovina");
            }//if
            else
            {
                sifpart = Fun.myGetInt(rs, "sifpart"); 
                
           
            }     
            rs.close();
            stmt_read.close();  
        }//try 
        catch (Exception sqle) 
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage()); 
                throw new BMException(sqle.getMessage());
            }
        
        return sifpart;
    } // end of citaj_trgpart


	/**
	 * Implements a "page N / total" footer. Each page gets its current number immediately, and a
	 * shared template placed after it receives the final count only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper 
	 {
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;
	
	    public void onOpenDocument(PdfWriter writer, Document document)
	    {
	        try 
	        {
	            // Built-in Helvetica with CP1252 encoding, not embedded, used only for the footer
	            // text.
	            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
	            cb = writer.getDirectContent();
	            // The same 50 by 50 template is stamped on every page, so writing into it once at
	            // close updates all of them.
	            template = cb.createTemplate(50, 50);
	        }
	        catch
	         (DocumentException de) 
	        {
	        }
	        catch (IOException ioe) 
	        {
	        }
	    }
	
	 public void onEndPage(PdfWriter writer, Document document) 
	 {
	     cb.beginText();
	    
	
	     // A fixed signature line in 4-point type, centred at x 24, y 14 near the bottom left
	     // corner.
	     String potpis = "Northwind Soft Information Systems";     
	     cb.setFontAndSize(bf, 4);
	     cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis  , 24.f, 14, 0);  
	
	     int pageN = writer.getPageNumber();
	     String text = "Strana   " + pageN + "  /  " ;
	    
	     cb.setFontAndSize(bf, 8);
	     // Right-aligned so the text ends at x 534, where the template is placed, which puts the
	     // total directly after the slash.
	     cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);      
	     cb.endText();
	     // ukupan broj strana upisuje se u predlozak pri zatvaranju dokumenta
	     cb.addTemplate(template, 534, 18);
	 }
	
	
	   public void onCloseDocument(PdfWriter writer, Document document) 
	   {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // At close the writer's page number is one past the last page, so subtracting 1 gives
	        // the total; with three pages it writes 3.
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }
	} 
	
    /**
     * Sums the value of advance-article lines on issue documents linked to the invoice. For each
     * line with article w_ART_AVANS in warehouse prostor and year godina whose header carries
     * invoice number brojfak, it adds kolizl times vpcije plus vporez1.
     */
    public double citaj_avans(String poduzece, String prostor, int brojfak, int godina) throws BMException
    ///////////////////////------------------------------
    // IZLAZI sa faknim iz IZDGLA
    ///////////////////////------------------------------
    {
        double result = 0;
        try 
        {
            // An aggregate without GROUP BY returns one row even when nothing matches, and SQL SUM
            // then gives NULL. If reading that value fails, the result stays 0.
            String sql = "select  sum((kolizl * vpcije)+vporez1  ) as iznos " +
            " from tizdsta_vp t1 , tizdgla_vp t3 " +   
            "   where       t1.poduzece = t3.poduzece " +
            "   and t1.godizd   = t3.godizd " +  
            "   and t1.sifskla  = t3.sifskla " +  
            "   and t1.brojizd  = t3.brojizd " +				
            " and  t1.poduzece = ?" +
            " and  t1.godizd   = ?" +
            " and  t1.sifskla  = ?" +
            " and  t3.brojfak  = ?" + 
            " and  t1.sifart   = ?"  ;
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
            stmt_read.setInt(2, godina);
            // prostor comes from the tira row as text and must be numeric. Otherwise parseInt
            // throws, and the call ends in BMException, which aborts the report.
            stmt_read.setInt(3, Integer.parseInt(prostor.trim()));
            stmt_read.setInt(4, brojfak);
            stmt_read.setInt(5, w_ART_AVANS);
            ResultSet rs = stmt_read.executeQuery ();
            
            if ( rs.next() ) 
            {
                try 
                {
                   result =  Fun.myGetDouble(rs, "iznos");
                }
                catch (Exception sqle) 
                {
                
                    result = 0;
                }
            }
            else
            {
               result = 0;
            }

            rs.close();
            stmt_read.close();  
        }//try 
        catch (Exception sqle) 
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage()); 
                throw new BMException(sqle.getMessage());
            }
        return result;    
    } // end of citaj_avans

	
	
} // end of class
