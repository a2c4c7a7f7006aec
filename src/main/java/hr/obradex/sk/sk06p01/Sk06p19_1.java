/*
 * Builds a PDF that lists, for each account and partner pair passing the command-line filters, the
 * items of links whose debit/credit balance is still open, then passes the file path to Fun.run.
 * The constructor reads settings through IniXml, parses twenty positional arguments, loads logo
 * settings, opens an A4 document and calls Report0. Report0 selects the qualifying konto/sifpart
 * pairs. For each pair, IosZaPartnera prints a page header, the rows of open links and a partner
 * total. The connection, the document and writer, and the parsed filter values are instance fields
 * shared by every method, so the constructor's order of steps matters.
 */
package hr.obradex.sk.sk06p01;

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
import hr.obradex.util.MyDouble;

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

public class Sk06p19_1
{

	/**
	 * Created in the constructor before Report0 runs; PageHead, IosZaPartnera and the totals
	 * methods all add tables to it, so it must be open before any of them is called.
	 */
	Document document = null;
	/**
	 * Used for fitsPage checks that decide when a table needs a new page and a repeated header.
	 */
	PdfWriter writer;
	
	// from configuration xml:
	String databaseDirectory = "";
	/**
	 * Full path of the output file; set from the temp file path, or to pdfDirectory plus
	 * naziv_liste plus ".pdf" if creating the temp file fails.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * JDBC settings used only by Report0 to open the report connection.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Logo settings start as configuration values and are overwritten by citaj_logo when a tlogo
	 * row exists.
	 */
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	/**
	 * Font file paths passed to BaseFont.createFont with Cp1250 encoding; fontpath for normal
	 * text, fontpathb for bold.
	 */
	String fontpath="";
	String fontpathb="";
	
	/**
	 * Parsed from logoOfset; 0 when that text is not a number, such as the "N/A" default.
	 */
	float F_logoOfset = 0;
	/**
	 * Shared connection: first set by citaj_logo from IniXml, then replaced in Report0 by a
	 * DriverManager connection that IosZaPartnera and GetTText use; the constructor closes it
	 * after the report.
	 */
	Connection con;
	
	/**
	 * Prefix of the temporary PDF file name.
	 */
	String naziv_liste = "IosU_";
    
    /**
     * Raw positional arguments; poduzece, godina and trgovina are concatenated straight into SQL
     * text, so they must be valid numeric literals.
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
    String w_odkonta = "";
    String w_dokonta = "";
    String w_konta = "";
    String w_odpartnera = "";
    String w_dopartnera = "";
    String w_partneri = "";
    /**
     * "1" turns on one row per link (b_redpovezi); any other value prints one row per item.
     */
    String w_redpovezi = "";
    String w_iznosod = "";
    String w_iznosdo = "";
    String w_tippart = "";
    String w_fontsize = "";
    
    /**
     * Parsed from w_datumod and w_datumdo with dateFormat; the queries bind only wd_datumod, as
     * the upper limit on datumk.
     */
    Date wd_datumod;
    Date wd_datumdo;
    boolean b_redpovezi = false;
    /**
     * Bounds on the absolute debit-minus-credit balance; these defaults are replaced when the
     * constructor parses args[16] and args[17].
     */
    double wd_iznosod = 0;
    double wd_iznosdo = 99999999.99;
    /**
     * Base font size for rows; title fonts use this plus 2.
     */
    int wi_fontsize = 8;
    /**
     * Partner name, street and place taken from the first item row of a pair and joined into
     * w_txtpart, which PageHead prints for the current partner.
     */
    String nazpart1 = "";
    String nazpart2 = "";
    String ulpart = "";
    long sifmje = 0;
    String nazmje = "";
    String w_txtpart = "";

    /**
     * Filled in Report0 from ttext rows 1, 2 and 3 for program Sk06p07: the company address block,
     * the line under the header (which may hold a [KONTO] placeholder) and the footer text.
     */
    String w_adresa = "";
    String w_prizag   = "";
    String w_kraj    = "";
    
    String stdateFormat = "dd.MM.yyyy";
    /**
     * Used to parse both date arguments and to print every date; overwritten by the dateFormat
     * option.
     */
    String dateFormat = "dd/MM/yyyy"; 

	/**
	 * Runs the whole report; args must hold at least 20 elements in the fixed order below,
	 * otherwise the array access throws before any output is made.
	 */
	public Sk06p19_1(String[] args) throws BMException 
	{
		// read configuration from ini xml file
		try{
        	// Loads the options into IniXml.opcije; a failure is only printed, so the lookups
        	// below fall back to their defaults.
        	IniXml.IniXml();
        	
        } catch(Exception ep){
		    ep.printStackTrace();
		}

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
        //fill params
        w_poduzece   = args[0];
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];
        w_datumod    = args[7];
        w_datumdo    = args[8];
        w_odkonta    = args[9];
        w_dokonta    = args[10];
        w_konta      = args[11];
        w_odpartnera = args[12];
        w_dopartnera = args[13];
        w_partneri   = args[14];
        w_redpovezi  = args[15];
        
        w_iznosod  = args[16];
        w_iznosdo  = args[17];
        w_tippart  = args[18];
        w_fontsize = args[19];
        
        // Both dates must parse with dateFormat; with the default dd/MM/yyyy, "15/03/2021" parses
        // while "2021-03-15" fails and is reported as a BMException.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        
        try{
        	wd_datumod = df.parse(w_datumod);  
        }catch(Exception ep){
         	throw new BMException(Fun.Convert("Unesi datum"));
        }
        
        try{
        	wd_datumdo = df.parse(w_datumdo);  
        }catch(Exception ep){
         	throw new BMException(Fun.Convert("Unesi krajnji datum"));
        }
        
        // Rejects a start date later than the end date; equal dates pass.
        if(wd_datumod.after(wd_datumdo)){
           	throw new BMException(Fun.Convert("Datum mora biti manji od dana{njeg"));
        }
        
        if(w_redpovezi.compareTo("1")==0){
        	b_redpovezi = true;
        }
        
        // A parse failure of either amount bound ends the run with the same message.
        try{
        	wd_iznosod= MyDouble.parseDouble(w_iznosod);  
        }catch(Exception ep){
			throw new BMException(Fun.Convert("Iznos nije ispravan"));
        }

        
        try{
        	wd_iznosdo= MyDouble.parseDouble(w_iznosdo);  
        }catch(Exception ep){
			throw new BMException(Fun.Convert("Iznos nije ispravan"));
        }
         
        try{
        	wi_fontsize = Integer.parseInt(w_fontsize);      	
        }catch(Exception ep){
			throw new BMException(Fun.Convert("Pogre{na veli~ina fonta "+w_fontsize+"?"));
        }
        
	    // Fallback name with no separator added, so pdfDirectory needs a trailing one: "/out/"
	    // gives "/out/IosU_.pdf".
	    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		
		try{ 
			   // createTempFile puts a unique part between prefix and suffix, so separate runs
			   // write separate files; on failure the fallback name above stays.
			   pdffile1 = File.createTempFile(naziv_liste,  ".pdf", pdffile3);
			   sNameOfPdf = pdffile1.getCanonicalPath();
		    }
		    catch (Exception sqle) {
	            sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
	 	   }
		
		// get formats from .ini file
	    logoFile    = IniXml.opcije.get("logoFile", "N/A");
	    logoX       = IniXml.opcije.get("logoX", "N/A");
	    logoY       = IniXml.opcije.get("logoY", "N/A");
	    logoposX    = IniXml.opcije.get("logoposX", "N/A");
	    logoposY    = IniXml.opcije.get("logoposY", "N/A");
	    logoposXr    = IniXml.opcije.get("logoposXr", "N/A");
	    logoposYr    = IniXml.opcije.get("logoposYr", "N/A");
	    logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
        fontpath    = IniXml.opcije.get("fontpath", "N/A");
        fontpathb   = IniXml.opcije.get("fontpathb", "N/A");
	 	
		// Runs before Report0 and sets con from IniXml; throws BMException when a tlogo row has
		// all four small-logo size and position values equal to "0".
		citaj_logo();		
		
		try{
			F_logoOfset = (Float.parseFloat(logoOfset));
		}catch(NumberFormatException ep){
			F_logoOfset = 0;
		}

		
		
         try
		 {
            // A4 page with left, right, top and bottom margins in points.
            document = new  Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			// The page event handler is attached before the document is opened, so it sees every
			// page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			
			writer.setPageEvent(events);  
			
    	    document.addAuthor("Acme Software");
    	    document.addCreator("Sk.java ver. 1.00");
    	    document.addSubject(Fun.Convert("Listanje izvoda otvorenih stavaka"));
            // The document must be open before Report0, because PageHead and the row methods add
            // tables to it.
            document.open();
		     
            Report0();	

            // Closing completes the PDF file before its path is passed to Fun.run.
            document.close();
            
            try{
    			con.close();    											    	
    		    }
    		    catch (Exception sqle) {
                   sqle.printStackTrace();
        	       System.out.println(sqle.getMessage());
           	    }
    		
            String[] ppp = new String[1]; ppp[0] = sNameOfPdf; 
    		Fun.run(ppp);
    		
		 } catch(BMException ep){
 		    // BMException messages, such as the no-data message, propagate to the caller; other
 		    // exceptions are only printed and the constructor returns normally.
 		    throw new BMException(ep.getMessage());
		 } catch(Exception e) {
			e.printStackTrace(); 
		 }
	}

	/**
	 * Selects every konto/sifpart pair that passes the filters, loads the header and footer texts,
	 * and renders each pair through IosZaPartnera in konto, then sifpart order.
	 */
	private void Report0() throws BMException
	{
		try
    	{
		    String strsql = "";
		    
		    // Sums debit (oznaka 1) and credit (any other oznaka) per account and partner; the
		    // join to tpartner serves only the optional tippart filter.
		    strsql =       "select " +
					   "    t1.konto, " +
					   "    t1.sifpart, " +
					   "    sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug, " +
					   "    sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot " +
					   "  from tkupci t1  " +
					   "  left join tpartner t2 on " +
					   "                       t2.poduzece  = t1.poduzece " +
					   "                 and t2.sifpart   = t1.sifpart " +
					   "      where  t1.poduzece = " + w_poduzece +
					   "   and t1.godina   = " + w_godina +
					   "   and t1.oj       = " + w_trgovina +
					   "   and t1.datumk <= ? ";
					   
					   
		   // An explicit account list takes precedence over the from/to range; the same choice is
		   // repeated when binding, which keeps placeholders and values in step.
		   if(w_konta.compareTo("") !=0 ){
			  strsql = strsql + " and t1.konto = any(?)"; 
		   } else {
			 if(w_odkonta.compareTo("") !=0 ){
				strsql = strsql + " and t1.konto >= ?"; 
			 }
			 if(w_dokonta.compareTo("") !=0 ){
			    strsql = strsql + " and t1.konto <= ?"; 
			 }
		   }
		   
		   // Partners follow the same rule: the list first, otherwise optional lower and upper
		   // bounds.
		   if(w_partneri.compareTo("") !=0 ){
			  strsql = strsql + " and t1.sifpart = any(?)"; 
		   } else {
			 if(w_odpartnera.compareTo("") !=0 ){
				strsql = strsql + " and t1.sifpart >= ?"; 
			 }
			 if(w_dopartnera.compareTo("") !=0 ){
			    strsql = strsql + " and t1.sifpart <= ?"; 
			 }
		   }
		   if( w_tippart.trim().compareTo("") != 0 ){
			   strsql = strsql + "   and t2.tippart  = ? ";
		   }
		   
		   strsql = strsql + " group by t1.konto, t1.sifpart ";
		   
		   // Keeps pairs whose absolute balance lies within iznosod and iznosdo inclusive; debit
		   // 1000 and credit 1250 give 250, which is kept for bounds 0 and 99999999.99.
		   strsql = strsql + " having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) - ";
		   strsql = strsql + "           sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) between ? and ? "; 
		   strsql = strsql + " order by t1.konto, t1.sifpart";
		   
        try{
        	
        	String databaseDriverName = dbDriver;
        	Class.forName(databaseDriverName).newInstance();
 			// Opens a new connection, replacing the one citaj_logo stored in con.
 			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			    
	    }catch(Exception sqle){
           sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       throw new BMException(sqle.getMessage());
  	    }
		
        // Scroll-insensitive so the cursor can be rewound after the emptiness test below.
        PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE  , ResultSet.CONCUR_READ_ONLY);
        	
        // Parameters are bound in the order their conditions were appended; with no konta list,
        // only odkonta, partneri "5, 7" and no tippart, the order is date, odkonta, partner array,
        // iznosod, iznosdo.
        int param = 1;
		// The date limit is wd_datumod, which is also the date shown in the page title.
		stmt.setDate(param++,new java.sql.Date(wd_datumod.getTime()));
		if(w_konta.compareTo("") !=0 ){
			// The list is split on a comma followed by one space, so "1200, 1201" gives two
			// elements while "1200,1201" stays a single string; the elements are sent as a numeric
			// SQL array.
			stmt.setArray(param++, con.createArrayOf("numeric", w_konta.split(", ")));
		} else {
			if(w_odkonta.compareTo("") !=0 ) stmt.setString(param++, w_odkonta);
			if(w_dokonta.compareTo("") !=0 ) stmt.setString(param++, w_dokonta);
		}
		if(w_partneri.compareTo("") !=0 ){
			stmt.setArray(param++, con.createArrayOf("numeric", w_partneri.split(", ")));
		} else {
			if(w_odpartnera.compareTo("") !=0 ) stmt.setString(param++, w_odpartnera);
			if(w_dopartnera.compareTo("") !=0 ) stmt.setString(param++, w_dopartnera);
		}
		// tippart is bound only when it is non-blank after trim, matching the condition added to
		// the SQL.
		if( w_tippart.trim().compareTo("") != 0 ){
			stmt.setString(param++, w_tippart);
		}
		stmt.setDouble( param++, wd_iznosod);
		// Last parameter, so the counter is not advanced.
		stmt.setDouble( param, wd_iznosdo);
        
        ResultSet rs = stmt.executeQuery();

        // An empty result ends the run with a BMException before any page is written.
        if(rs.next()==false) {throw new BMException(Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima."));}
        
        // Moves back before the first row so the loop below also sees the row consumed by the
        // test.
        rs.beforeFirst();

        // Uzimanje adresa za poduzece, naglaveu, podnozju
        w_adresa = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p07", 1);
        w_prizag = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p07", 2);
        w_kraj  = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p07", 3);
        
        // Each pair gets its own pages; IosZaPartnera prints nothing for a pair without an open
        // link whose balance exceeds iznosod.
        while( rs.next() ) {

        	IosZaPartnera(rs);
        	
        }         	
        
        rs.close();
        stmt.close();
	      
    	} catch(BMException ep){
		    // BMException goes back to the constructor; other errors are printed and the report
		    // ends with whatever pages were already added.
		    throw new BMException(ep.getMessage());
		} catch(Exception e) {
			e.printStackTrace(); 
		}	
	}

	/**
	 * Prints one partner block by walking all items of the pair, ordered by veza, dev and datumk,
	 * alongside the open links from strbb, ordered by veza and dev. It prints only items whose
	 * (veza, dev) is an open link. Per-link sums (dug, pot, dugd, potd) feed UkupnoVeza rows, and
	 * per-partner sums (kdug, kpot, kdugd, kpotd) feed UkupnoPartner. Errors are printed, and the
	 * caller goes on with the next pair.
	 */
	private void IosZaPartnera(ResultSet rsp){
		
		   long konto = 0; 
		   long sifpart = 0;
		   
		   long veza = 0; 
		   int dev = 0;
		   Date datumk = null;
		   Date datumd = null;
		   int si = 0;
		   long temelj = 0;
		   String opis = ""; 
		   String kratval = "";
		   int oznaka = 0;
		   int os = 0;
		   double iznos = 0;
		   double iznosd = 0;
		   
		   double dug = 0;
		   double pot = 0;
		   double dugd = 0;
		   double potd = 0;

		   // veza of the previous item row; 0 until the first row is read.
		   long    o_veza = 0;
		   double kdug = 0; 
		   double kpot = 0;
		   double kdugd = 0; 
		   double kpotd = 0;
		   
		   // Current position in the open-link list; eobb marks that the list is used up.
		   long bbveza = 0;
		   int bbdev = 0;
		   boolean eobb = false;
		   
        try{
        	           
        	konto = Fun.myGetLong(rsp, "konto");
        	sifpart = Fun.myGetLong(rsp, "sifpart");

        	// open (unsettled) links of this partner
        	String strbb = "";        	
        	// Open links are the (veza, dev) groups of the pair, sorted like the item query so
        	// that the two result sets can be merged in one pass.
        	strbb = "" +
			" select " +
			"  t1.veza, " +
			"  t1.dev ," +
			"  sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug, " +
			"  sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot " +
			"  from tkupci t1 "+
			" where " +
			"                t1.poduzece = " + w_poduzece +
			"  and  t1.godina   = " + w_godina + 
            "  and  t1.oj       = " + w_trgovina +
            "  and  t1.datumk  <= ? "+
            "  and  t1.konto    = " + konto +
        	"  and  t1.sifpart  = " + sifpart +
        	" group by t1.veza, t1.dev " +
        	" having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) - " + 
		    "            sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) > ? " + 
        	" order by t1.veza, t1.dev";
		

        	String strsql = "";        	
        	// All items of the pair up to the report date, with partner, currency and place names
        	// from left joins.
        	strsql = "" +
			 " select " +
			 "        t1.veza,           t1.datumk,         t1.datumd, " + 
			 "        t1.si,             t1.temelj,         t1.dev, " +   
			 "        t3.kratval,        t1.opis,           t1.oznaka, "+
			 "        t1.os,             t1.iznos,          t1.iznosd, "+
			 "        t2.nazpart1,       t2.nazpart2,       t2.ulpart  ,  "+
			 "        t2.sifmje  ,       t4.nazmje  "+
			 "   from tkupci t1 " +
			 " left join tpartner t2 on " +
			 "                       t2.poduzece  = t1.poduzece " +
			 "                      and t2.sifpart   = t1.sifpart " +
			 " left join tvalute t3 on " +
			 "                       t3.poduzece  = t1.poduzece " +
			 "                      and t3.sifval    = t1.dev" +
			 "   left join tmjesto t4 on "+ 
			 "                       t4.sifmje  = t2.sifmje  "+
			 "       where " +
			 "        t1.poduzece = " + w_poduzece + " "+
			 "   and t1.godina   = "+w_godina+ 
			 "   and t1.oj       = "+ w_trgovina + " "+ 
		     "   and t1.datumk <= ? "+
             "   and t1.konto = " + konto + 
             "   and t1.sifpart = " + sifpart +
			 "   order by t1.veza, t1.dev, t1.datumk";
			
		   PreparedStatement stmtbb = con.prepareStatement(strbb);
	       stmtbb.setDate(1,new java.sql.Date(wd_datumod.getTime()));
	       // The iznosod bound is reused here as a strict lower limit on each link's balance; with
	       // iznosod 0, a link with debit 500 and credit 500 is not open.
	       stmtbb.setDouble(2, wd_iznosod);
           ResultSet rsbb = stmtbb.executeQuery();
           
           // Without an open link the pair gets no header, rows or total.
           if(rsbb.next()==false){
        	  // nema niti 1 stavke? Onda nista
    	       rsbb.close();
    	       stmtbb.close();
        	  return; 
           }

		   
		   PreparedStatement stmt = con.prepareStatement(strsql);
	       // Only the date is bound; the account and partner of the current pair are inserted as
	       // literals.
	       stmt.setDate(1,new java.sql.Date(wd_datumod.getTime()));
           ResultSet rs = stmt.executeQuery();

           Table datatable = null;
           
           // Page numbering restarts for every partner block.
           document.setPageCount(1);
           
           // Loads the first open link before the merge starts.
           bbveza = Fun.myGetLong(rsbb, "veza");
           bbdev = Fun.myGetInt(rsbb, "dev");
           
           while(rs.next()){
        	   
        	   // Header data come from the first item row, since the joined partner columns are
        	   // the same on every row of the pair.
        	   if(o_veza==0){
        		   nazpart1 = Fun.myGetString( rs, "nazpart1" );
        		   nazpart2 = Fun.myGetString( rs, "nazpart2" );
        		   ulpart   = Fun.myGetString( rs, "ulpart" );
        		   sifmje = Fun.myGetLong( rs, "sifmje");
        	       nazmje = Fun.myGetString(rs, "nazmje");
        	       
        	       // A place code other than 9999 is printed before the place name; code 21 gives
        	       // "21 " followed by the name.
        	       if(sifmje != 9999){ nazmje =sifmje + " " + nazmje; }

        	       w_txtpart = nazpart1.trim()+"\n"+nazpart2.trim()+"\n"+ulpart.trim()+"\n"+nazmje.trim()+"\n";  
        	       
        	       // header
        	       PageHead(konto, sifpart); 
   		       }  
        	   
        	   veza  = Fun.myGetLong(rs,"veza");
        	   dev  = Fun.myGetInt(rs,"dev");
        	   
        	   // On a link change in grouped mode, the previous link's row is built before datumk,
        	   // opis and the other fields are overwritten below, so that row shows the last item
        	   // of the previous link.
        	   if(o_veza!=veza){
        		   if(o_veza!=0 && b_redpovezi){
        			   datatable = getTable();
		        	   UkupnoVeza(datatable, o_veza, datumk, datumd, si, temelj, opis, kratval, dug, pot, dugd, potd);
		        	   // Link sums restart for the next link.
		        	   potd=0; dugd=0;pot=0;dug=0;
        		   }
        		   o_veza=veza;
        	   }
        	   
        	   datumk  = Fun.myGetDate(rs,"datumk");
        	   datumd  = Fun.myGetDate(rs,"datumd");
        	   si   = Fun.myGetInt(rs,"si");
        	   temelj  = Fun.myGetLong(rs,"temelj");
        	   opis    = Fun.myGetString(rs,"opis").trim();
        	   kratval = Fun.myGetString(rs,"kratval");
        	   
	    		// A row built in the previous iteration is added here; fitsPage with margin 5
	    		// forces a new page and a repeated header when the row would not fit.
	    		if(datatable!=null){
	    			if(!writer.fitsPage(datatable, 5)) {
	    				document.newPage();
	    				PageHead(konto, sifpart);
	    			}
	    			document.add(datatable);
	    			datatable = null;
	    		}
	    		
	    		// Merge step: an item whose (veza, dev) differs from the current open link is
	    		// either skipped or advances the open-link cursor.
	    		if( veza != bbveza || 
	    			dev   != bbdev   ||
	    		    eobb ){
	    			
	    			// Once the open-link list is used up, no later item can match, so the item
	    			// loop ends.
	    			if(eobb){ 
	    				// Nas ostaje samo jos ova stavka, ali nemamo dijelove. Izlaz!
	    				break;
	    			}
	    			
	    			// The item sorts before the current open link by veza and dev, so its link is
	    			// not open and the item is skipped.
	    			if( veza < bbveza || (veza == bbveza && dev < bbdev)){
	    			  /* Nismo dosli do trazenog bb */
	    			  continue;
	    			}

	    			// Advances the open-link cursor until it reaches or passes the item's key; for
	    			// item (120, 0) with open links (100, 0) and (130, 0), the cursor stops at
	    			// (130, 0) and the item is skipped.
	    			while(true){
	    			  
	    				
	    			  if(rsbb.next()==false){
	    				  // nema vise partnera sa dijelom bb stavki
	    				  eobb = true;
	    				  break;
	    			  }
	    			  bbveza = Fun.myGetLong(rsbb, "veza");
	    			  bbdev = Fun.myGetInt(rsbb, "dev");
	    			  
	    			  if(bbveza > veza || (bbveza == veza && bbdev >= dev)){
	    				  // Ovoga imamo, a ima i podirenja. Izlaz iz while true
	    				  break;
	    			  }
	    			}
	    			
	    			// Only an exact match with a remaining open link lets the item through; any
	    			// other outcome skips it.
	    			if(eobb==false && veza == bbveza && dev == bbdev ){	
	    	            // Isto je bb. Imamo dijelove. Fali nam stavke po svim dijelovima
	    			} else {
	    			  continue;
	    			}
	    			
	    		}

	    		
        	   // stavke
        	   oznaka  = Fun.myGetInt(rs,"oznaka");
        	   os      = Fun.myGetInt(rs,"os");
        	   
        	   iznos   = Fun.myGetDouble(rs,"iznos");
        	   iznosd   = Fun.myGetDouble(rs,"iznosd");
        	   
        	   // Settled items keep their row, with a marker appended to opis.
        	   if(os==1){
        		 opis=opis+" (Podmireno)";
        	   } 

        	   // oznaka 1 counts as debit and any other value as credit, for both the link sums
        	   // and the partner totals.
        	   if(oznaka== 1) { 
        		   
        		   dug = dug+iznos;
        		   dugd = dugd+iznosd;

        		   
        		   kdug= kdug+iznos;  
        		   kdugd= kdugd+iznosd;
        		   
        	    } else { 
        	    	pot = pot+iznos;
        	    	potd = potd+iznosd;

        	    	kpot = kpot+iznos;  
        	    	kpotd = kpotd+iznosd;

        	    }

        	   // In per-item mode each item becomes its own row and the link sums are cleared, so
        	   // dug and pot hold only that item.
        	   if(b_redpovezi==false){
	        	   datatable = getTable();
	        	   UkupnoVeza(datatable, veza, datumk, datumd, si, temelj, opis, kratval, dug, pot, dugd, potd);
	        	   potd=0; dugd=0;pot=0;dug=0;
        	   }
        	   
         }  
           
         // Grouped mode still owes a row for the last link, built from the veza and item fields
         // read last.
         if(b_redpovezi){
	         datatable = getTable();
	         UkupnoVeza(datatable,  veza, datumk, datumd, si, temelj, opis, kratval, dug, pot, dugd, potd);
         }
         
    	
    		// Adds the last pending row; the larger margin of 25 asks for more free space, because
    		// the totals follow.
    		if(datatable!=null){
    			if(!writer.fitsPage(datatable, 25)) {
    				document.newPage();
    				PageHead(konto, sifpart);
    			}
    			document.add(datatable);
    			datatable = null;
		    }
           
         // Partner totals and the footer go in a fresh table, again with the header repeated on a
         // new page if they do not fit.
         datatable = getTable();
         UkupnoPartner(datatable, kdug, kpot, kdugd, kpotd);

			if(!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead(konto, sifpart);
			}
			
			document.add(datatable);
           
         // Each partner block ends with a page break, so the next pair starts on a new page.
         document.newPage();
         
         rs.close();
         stmt.close();
         rsbb.close();
         stmtbb.close();
           
	   }catch(Exception e) {
           e.printStackTrace(); 
       }
	}
	
	/**
	 * Appends the partner totals, the balance row and the footer text to tab, filling each row to
	 * the 11 columns of getTable.
	 */
	private void UkupnoPartner(Table tab, double dug, double pot, double dugd, double potd) {

		try {
			
			// Fonts are loaded on every call from the configured paths, embedded, with Cp1250
			// encoding.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
			
			Font times8b = new Font(wtimesb, wi_fontsize, Font.BOLD);
			Font times10 = new Font(wtimes, wi_fontsize+2, Font.NORMAL);
			
			// Two decimals with grouping; 1234567.5 prints as 1,234,567.50 under a locale with
			// comma grouping.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
		    Table ltable = tab;
		    Cell cell = null;		    

		    // The label spans the six text columns, so the amounts line up under the debit,
		    // credit, currency and foreign debit and credit columns.
		    cell = new Cell(new Phrase("Ukupno partner :", times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(6);
		    ltable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(dug), times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    ltable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(pot), times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase("", times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(dugd), times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    ltable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(potd), times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    ltable.addCell(cell);

		    // SALDO
		    double saldo = dug - pot;
		    // Balances smaller than one cent show as zero, hiding rounding leftovers from summing
		    // doubles.
		    if(java.lang.Math.abs(saldo) < 0.01){ saldo = 0; };
		    
		    double saldod = dugd - potd;
		    if(java.lang.Math.abs(saldod) < 0.01){ saldod = 0; };
		    
		    String ciju ="na{u";
		    
		    // The wording depends only on the sign of the local balance; debit 150.00 and credit
		    // 200.00 give -50.00 and the second wording.
		    if(saldo < 0){ ciju = "va{u";  }
		    
		    cell = new Cell(new Phrase(Fun.Convert("Saldo u "+ciju+" korist :"), times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(6);
		    ltable.addCell(cell);
		    
		    // The local balance sits under the debit column, followed by two empty columns, the
		    // foreign balance and one empty column: 6+1+2+1+1 = 11.
		    cell = new Cell(new Phrase(fiznos.format(saldo), times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase("", times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setColspan(2);
		    ltable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(saldod), times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase("", times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    ltable.addCell(cell);
		    
		    // empty row, then footer text
		    cell = new Cell(new Phrase("", times10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    // Full-width empty row before the footer.
		    cell.setColspan(11);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase("", times10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    ltable.addCell(cell);

		    // Footer text from ttext row 3, with one empty column on each side: 1+9+1 = 11.
		    cell = new Cell(new Phrase(w_kraj, times10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(9);
		    ltable.addCell(cell);
		    
		    cell = new Cell(new Phrase("", times10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    ltable.addCell(cell);


		} catch(Exception e) {
           e.printStackTrace();
        }

	}
	
	/**
	 * Appends one 11-cell row for an item or a whole link: number, posting and due dates, si,
	 * temelj, description, debit, credit, currency code, and foreign debit and credit.
	 */
	private void UkupnoVeza(Table tab, 
			long veza, 
		    Date datumk, 
		    Date datumd, 
		    int si, 
		    long temelj, 
		    String opis, 
		    String kratval, 
		    double dug, 
		    double pot,
		    double dugd, 
		    double potd
		    ){

		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			
			Font times8 = new Font(wtimes, wi_fontsize, Font.NORMAL);
			
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
		    Table ltable = tab;
		    
		    // Fixed line spacing of 11 points for every cell of the row.
		    float tlead =11;
		    
		    Cell cell = null;		    


		    cell = new Cell(new Phrase(""+veza, times8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);
		    
		    cell = new Cell(new Phrase( Fun.FormatDate(datumk, dateFormat), times8));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);
		    
		    cell = new Cell(new Phrase( Fun.FormatDate(datumd, dateFormat), times8));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase( si + "", times8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase( temelj + "", times8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase(opis.trim(), times8));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);

		    // Amounts within half a cent of zero print as blank cells, so a credit-only item
		    // leaves the debit column empty.
		    cell = new Cell(new Phrase((java.lang.Math.abs(dug)>0.005) ? fiznos.format(dug) : "", times8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase((java.lang.Math.abs(pot)>0.005) ? fiznos.format(pot) : "", times8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase(kratval.toUpperCase().trim(), times8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase((java.lang.Math.abs(dugd)>0.005) ? fiznos.format(dugd) : "", times8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);

		    cell = new Cell(new Phrase((java.lang.Math.abs(potd)>0.005) ? fiznos.format(potd) : "", times8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(tlead);
		    ltable.addCell(cell);
		    

		} catch(Exception e) {
           e.printStackTrace();
        }

	}
	
	/**
	 * Creates the 11-column, borderless, full-width table that every header, row and total uses,
	 * so all of them share one column grid.
	 */
	private Table getTable() throws BadElementException, DocumentException{
	    Table datatable;
	    float[] headerwidths;
	    
        datatable = new Table(11);
        
        // A negative offset pulls each table up against the previous element, so consecutive
        // tables read as one list.
        datatable.setOffset(-6);
        datatable.setPadding(0);
        datatable.setSpacing(1.5f);
        // Eleven widths, one per column in UkupnoVeza's order; changing the column count means
        // changing every method that fills rows.
        headerwidths = new float[]{6, 8, 8, 2.5f, 5.5f, 16, 14, 14, 3, 12, 12}; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        // Rows with fewer cells are padded with empty cells.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
	}

	/**
	 * Adds a partner page header: company address, partner block, a title with the report date,
	 * partner code and account, the ttext line with the print date, and two column-heading rows.
	 * It is called for the first item of a pair and whenever a table does not fit on the page.
	 */
	private void PageHead(long konto, long sifpart) {

        try {
        	
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
			
			Font times8b = new Font(wtimesb, wi_fontsize, Font.BOLD);
			Font times10b = new Font(wtimesb, wi_fontsize+2, Font.BOLD);
			
		    float hdlead = 10;

        	Table  tablenaslov = null;
            Cell cell = null;
            Cell cellnaslov;
        	
        	// company address, partner and title
            tablenaslov = getTable();		    		    
		    // Spacer row across all 11 columns.
		    cell = new Cell(new Phrase(" "+"", times8b));
		     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		     cell.setColspan(11);
		     tablenaslov.addCell(cell);
		     
            // An empty 8-column block on the left puts the address in the last 3 columns.
            cell = new Cell(new Phrase(""+"", times10b));
         	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(8);
            cell.setRowspan(4);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase(w_adresa, times10b));
        	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        	cell.setColspan(3);
        	cell.setRowspan(4);
        	cell.setLeading(hdlead);
        	tablenaslov.addCell(cell);
            
            cell = new Cell(new Phrase(" "+"", times8b));
  	     	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  	     	cell.setColspan(11);
  	     	tablenaslov.addCell(cell);
            
            // Partner text (5 columns), title (5 columns) and one empty column fill the 11 columns
            // over four rows.
            cell = new Cell(new Phrase(w_txtpart, times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(5);
            cell.setRowspan(4);		    	
            cell.setLeading(hdlead);
            tablenaslov.addCell(cell);

            cellnaslov = new Cell(new Phrase(""+Fun.Convert("I  Z  V  O  D")+"\n"
            		                         +Fun.Convert("OTVORENIH STAVAKA KUPACA NA DAN :")+Fun.FormatDate(wd_datumod, dateFormat)+"\n"
            		                         +Fun.Convert("[IFRA PARTNERA : ")+sifpart+"\n"
            		                         +Fun.Convert("KONTO : "+konto), times10b));
		     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    			     
		     cellnaslov.setColspan(5);
		     cellnaslov.setRowspan(4);
		     cellnaslov.setLeading(hdlead+2);
		     tablenaslov.addCell(cellnaslov);
		     
		     cell = new Cell(new Phrase(""+"", times8b));
		     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		     cell.setRowspan(4);
		     cell.setLeading(hdlead);

		     tablenaslov.addCell(cell);
		     
		     document.add(tablenaslov);	
		     
		     tablenaslov = getTable();		    		    
		     cell = new Cell(new Phrase(""+"", times8b));
		     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		     cell.setColspan(11);
		     cell.setLeading(hdlead);
		     tablenaslov.addCell(cell);
		     
	          String skonto = (new Long(konto)).toString();
	     	  
	          // Every [KONTO] in the ttext row 2 text is replaced by the account number.
	          cell = new Cell(new Phrase(w_prizag.replaceAll("\\[KONTO\\]", skonto), times8b));
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		      cell.setColspan(10);
		      cell.setRowspan(2);
		      cell.setLeading(hdlead);
		      tablenaslov.addCell(cell);

		      // The print date is the current date, not the report date.
		      cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8b));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      cell.setLeading(hdlead);
		      cell.setRowspan(2);
		      tablenaslov.addCell(cell);
		      
		      document.add(tablenaslov);
		      
		     // Tabela_Zaglavlja_1 == zaglavlje liste
		     Table zagtable1 = getTable(); 
		     // A smaller offset than in the other tables keeps the two heading rows close
		     // together.
		     zagtable1.setOffset(-2);
		     Cell cellz = null;
		    
		     cellz = new Cell(new Phrase("Broj", times8b));
  		         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  		         cellz.setBorder( Table.TOP );
  		         cellz.setLeading(hdlead);
		         zagtable1.addCell(cellz);
		   
		     cellz = new Cell(new Phrase("Datum", times8b));
  		         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
  		         cellz.setBorder( Table.TOP );
  		         cellz.setLeading(hdlead);
		       zagtable1.addCell(cellz);
		   
		     cellz = new Cell(new Phrase("Datum", times8b));
  		         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
  		         cellz.setBorder( Table.TOP);
  		         cellz.setLeading(hdlead);
  			     zagtable1.addCell(cellz);


  		  cellz = new Cell(new Phrase("", times8b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	         cellz.setBorder( Table.TOP );
	         cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
		     
	      cellz = new Cell(new Phrase("Broj", times8b));
  		         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
  		         cellz.setBorder( Table.TOP );
  		         cellz.setLeading(hdlead);
		       zagtable1.addCell(cellz);
		   

 	      cellz = new Cell(new Phrase("", times8b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	         cellz.setBorder( Table.TOP );
	         cellz.setLeading(hdlead);
	         cellz.setColspan(2);
		     zagtable1.addCell(cellz);
		               
		     // domestic currency label depends on the year
		     if(Integer.parseInt(w_godina)<=2022) {
		    	 cellz = new Cell(new Phrase("K U N S K I", times8b));
		     }
		     else {
		    	 cellz = new Cell(new Phrase("  E U R I  ", times8b));
		     } 
  		         cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
  		         cellz.setBorder( Table.TOP );
  		         cellz.setLeading(hdlead);
		       zagtable1.addCell(cellz);


   	  cellz = new Cell(new Phrase("", times8b));
 	         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	         cellz.setBorder( Table.TOP );
 	         cellz.setLeading(hdlead);
 	         cellz.setColspan(2);
 		     zagtable1.addCell(cellz);


     // valuta
     cellz = new Cell(new Phrase("D E V I Z N I", times8b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	         cellz.setBorder( Table.TOP);
	         cellz.setLeading(hdlead);
	       zagtable1.addCell(cellz);

		     
		 document.add(zagtable1);	
		     
		     // Second heading row, with bottom borders; its 11 labels match the UkupnoVeza
		     // columns.
		     zagtable1 = getTable(); 
		     zagtable1.setOffset(-8);

		     cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times8b));
		         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         cellz.setBorder( Table.BOTTOM );
		       zagtable1.addCell(cellz);
		   
		     cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"), times8b));
		         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		         cellz.setBorder( Table.BOTTOM );
		       zagtable1.addCell(cellz);


		     cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
		         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		         cellz.setBorder( Table.BOTTOM );
			     zagtable1.addCell(cellz);

	         cellz = new Cell(new Phrase("Si", times8b));
		         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         cellz.setBorder( Table.BOTTOM );
		       zagtable1.addCell(cellz);

		       cellz = new Cell(new Phrase("Temelj.", times8b));
		         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         cellz.setBorder( Table.BOTTOM );
		       zagtable1.addCell(cellz);

   	         cellz = new Cell(new Phrase("Opis", times8b));
		         cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		         cellz.setBorder( Table.BOTTOM );
		       zagtable1.addCell(cellz);

   	     cellz = new Cell(new Phrase("Duguje", times8b));
		         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         cellz.setBorder( Table.BOTTOM );
		       zagtable1.addCell(cellz);

   	     cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
		         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         cellz.setBorder( Table.BOTTOM );
		       zagtable1.addCell(cellz);

   	     cellz = new Cell(new Phrase("Val", times8b));
		         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         cellz.setBorder( Table.BOTTOM );
		       zagtable1.addCell(cellz);

   	     cellz = new Cell(new Phrase("Duguje", times8b));
		         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         cellz.setBorder( Table.BOTTOM );
		       zagtable1.addCell(cellz);

   	     cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
		         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		         cellz.setBorder( Table.BOTTOM );
		       zagtable1.addCell(cellz);

	     document.add(zagtable1);	
	     
        } catch(Exception e) {
            e.printStackTrace(); 
        }
	}

	/**
	 * Returns the tekst column of the first ttext row that matches company, year, unit, program
	 * and sequence number, or an empty string when none matches. Program names are compared after
	 * trimming and uppercasing both sides. Database errors become a BMException, and con must
	 * already be open.
	 */
	public String GetTText(String poduzece, String godina, String oj, String prog, int redni)  throws BMException
	{
		String tekst = "";
		 
		try {
		     String sql = "select " + 
		           "        tekst " +  
		           " from ttext " +  
		           " where " +  
		           "        poduzece = " + poduzece + " " + 
		           "   and godina   = " + godina + " " + 
				   "   and oj       = " + oj + " " + 
				   "   and trim(' ' from upper(program)) = '" + prog.toUpperCase().trim() + "'" + 
				   "   and redni    = " + redni; 			   	
		         
		     // Values are concatenated into the SQL text, so poduzece, godina and oj must be
		     // numeric literals.
		     Statement stmt_read = con.createStatement();
			 ResultSet rs = stmt_read.executeQuery(sql);
			    
			 if(rs.next()) { tekst = Fun.myGetString(rs,"tekst"); } 
			    
			 rs.close();
			 stmt_read.close();
		  }
		  catch (Exception sqle) {
	          sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      throw new BMException(sqle.getMessage());
	 	  }		 
		 
		 return(tekst);
	}


	
	/**
	 * Returns the trimmed nazorgj of the torgjed row with nivoorg 10 for the given company and
	 * unit, or an empty string; errors become a BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj)  throws BMException
	{
		String naziv = ""; 
		 
		try {
		     String sql = "select nazorgj " +  
		           "   from torgjed " +  
		           "  where  " +  
		           "        poduzece = " + poduzece  + 
		           "   and nivoorg  = 10" +  
				   "   and siforgj  = " + oj;
		         
		     Statement stmt_read = con.createStatement();
			 ResultSet rs = stmt_read.executeQuery(sql);
		
			 if(rs.next()) { naziv = Fun.myGetString(rs,"nazorgj").trim(); } else { naziv = ""; }
			 
			 rs.close();
			 stmt_read.close();
		}
		catch (Exception sqle) {
	       sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   throw new BMException(sqle.getMessage());
	 	}		 
		 
		return(naziv);
	}
	
	/**
	 * Reads the logo settings for the company and unit from tlogo into the logo fields, replacing
	 * the configuration values; without a row the configuration values stay. Returns true whenever
	 * it does not throw.
	 */
	private boolean citaj_logo() throws BMException{

	    try
	    {
		     String sql = "select *   " + 
		           " from tlogo " +  
		           " where poduzece = " + w_poduzece.trim() +  
		           " and   oj       = " + w_trgovina.trim();;
		     // Stores IniXml's connection in con, which Report0 later replaces.
		     con = IniXml.getConnection();
	        
	        Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
	        
		    if(rs.next()){
		    	      // The stored short name is resolved under the resources directory.
		    	      logoFile = "resources/"+rs.getString("fileshort").trim();
		    	      
		    	      logoX       = rs.getString("logoxs").trim();
		    	      logoY       = rs.getString("logoys").trim();

		    	      logoposX    = rs.getString("logoposxs").trim();
		    	      logoposY    = rs.getString("logoposys").trim();
		    	      logoOfset   = rs.getString("logoofsets").trim();

		    	      logoposXr    = rs.getString("logoposxls").trim();
		    	      logoposYr    = rs.getString("logoposyls").trim();
		    	      logoOfset   = rs.getString("logoofsets").trim();

		    	      // Width, height and both small-logo positions all equal to "0" are treated
		    	      // as positions never entered.
		    	      if(logoX.compareTo("0")==0 && logoY.compareTo("0")==0 && logoposX.compareTo("0")==0 && logoposY.compareTo("0")==0){throw new BMException("Treba unijeti poziciju za mali logo");}

		    }
		    rs.close();
		    stmt_read.close();
		    
	   } catch(BMException e){
		   // Any BMException is reported with this fixed message; other errors, such as trim on a
		   // null column value, are printed and the method still returns.
		   throw new BMException("Treba unijeti poziciju za mali logo");
	   } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	   }
		 
		return(true);
}

	/**
	 * Runs the report from the command-line arguments; BMException is printed and re-thrown, other
	 * exceptions are silently ignored.
	 */
	public static void main(String[] args) throws BMException {

		try
	    {        	    
	    	Sk06p19_1 m = new Sk06p19_1(args);
	    	try{
			    // wait is called without holding m's monitor, so it throws
			    // IllegalMonitorStateException, a RuntimeException that the empty catch absorbs.
			    m.wait(100);
			} catch(RuntimeException e) {}
	    	
	    } catch(BMException e){
			 e.printStackTrace();
			 throw new BMException(e.getLocalizedMessage());
		} catch(Exception e) {
	    }
		    	    
	 }
}
