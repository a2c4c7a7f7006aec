/*
 * Builds a PDF statement of open items for each account and partner pair from the tdobav table,
 * then passes the file's path to Fun.run. The constructor reads settings through IniXml and 19
 * positional arguments, checks the dates and amount bounds, creates a uniquely named temporary
 * PDF, and calls Report0 between document.open and document.close. Report0 opens the shared JDBC
 * connection and runs one grouped query that picks the account and partner pairs whose balance
 * lies in the amount range, handing each pair to IosZaPartnera. IosZaPartnera reads that pair's
 * detail rows and calls PageHead, UkupnoVeza and the two total methods, all of which write through
 * the shared document and writer fields. Page numbering restarts at 1 for each pair, and each pair
 * ends with a page break.
 */
package hr.obradex.sd.sd06p01;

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
import hr.obradex.util.Iznosi;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  Listanje otvorenih stavaka partnera
 */
public class Sd06p16_1 {
	/**
	 * The iText document and its writer are created once in the constructor and shared by every
	 * method that adds tables, fits rows to the page or draws the logo, so all of them run only
	 * between document.open and document.close.
	 */
	Document document = null;
	PdfWriter writer;
	
	/**
	 * Settings read from IniXml.opcije in the constructor. A key that is absent comes back as the
	 * text "N/A", which later code uses as it stands.
	 */
	String databaseDirectory="" ;
	String sNameOfPdf = "";
	String acrobatpath = "" ;
	String pdfDirectory = "" ;
	String dbDriver = "" ;
	String dbUrl = "" ;
	String  dbUser = "" ;
	String dbPassword = "" ;
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = ""; 
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Parsed from logoOfset in the constructor, outside any try block. When that key is missing,
	 * the "N/A" default makes Float.parseFloat throw NumberFormatException out of the constructor
	 * before the PDF is created.
	 */
	float F_logoOfset = 0;
	/**
	 * Opened in Report0 and closed only in the constructor after document.close. GetTText and
	 * IosZaPartnera need it open, so they must run after Report0 has connected.
	 */
	Connection con;
	/**
	 * Prefix for the temporary PDF name, and part of the fallback path if the temporary file
	 * cannot be created.
	 */
	String naziv_liste="Ios_";

	/**
	 * Raw command-line arguments, copied by position in the constructor. The numeric ones are
	 * trimmed and parsed only when they are bound as query parameters.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0" ;      
	String w_trgovina = "0"; 
	String w_godina = "0";    
	String w_status  = "0";
	String w_operater = "0";    
	String w_datumod = ""; 
	String w_datumdo = "";    
	String w_odkonta = "";   
	String w_dokonta = "";   
	String w_konta = "";   
	String w_odpartnera = "";
	String w_dopartnera = "";  
	String w_partneri = "";
	String w_redpovezi = "";
    String w_iznosod = "";
    String w_iznosdo = "";
    String w_tippart = "";
    
    /**
     * Parsed forms of w_datumod and w_datumdo. Only wd_datumod is bound in the queries, as the
     * cut-off for t1.datumk, and it is also printed in the title and used as the exchange-rate
     * date.
     */
    java.util.Date wd_datumod;
	java.util.Date wd_datumdo;
	
   /**
    * The defaults are always replaced in the constructor, because both amount arguments must parse
    * there. b_redpovezi selects one printed row per veza instead of one row per ledger line.
    */
   boolean b_redpovezi = false;
   double wd_iznosod = 0.00d;
   double wd_iznosdo = 99999999.99d;


	/**
	 * Partner name and address fields taken from the first detail row of each pair. w_txtpart
	 * joins them with line breaks for the partner block that PageHead prints.
	 */
	String nazpart1 = "";
	String nazpart2 = "";
	String ulpart = "";
	String nazmje = "";
	String w_txtpart = "";
	String w_adresa = "";
	/**
	 * Texts 1, 2 and 3 from ttext for program "Sd06p07": the address block in the header, the line
	 * under it with a [KONTO] placeholder, and the closing text after the totals. They are read
	 * once per run in Report0.
	 */
	String w_prizag = "";
	String w_kraj = "";
	/**
	 * dateFormat is replaced by the configured value and is used both to parse the date arguments
	 * and to print dates. dateFormatEur fixes the text that is round-tripped into the
	 * exchange-rate date in UkupnoPartnerEur.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	String dateFormatEur =  "dd-MM-yyyy";

	/**
	 * Runs the whole report. It reads settings, validates the arguments, creates the PDF, fills it
	 * through Report0, closes the document and connection, and hands the file to Fun.run. An args
	 * array with fewer than 19 elements throws ArrayIndexOutOfBoundsException before any
	 * validation.
	 */
	public Sd06p16_1(String[] args) throws BMException {
	    
	    //
		// Citaj postavke iz ini fajla
	    //
		try {
			// A failure to load the settings is only printed. Processing continues with whatever
			// IniXml.opcije then holds.
			IniXml.IniXml();	
		} catch(Exception ep) {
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


		// Fixed positional layout: 0 company, 4 year, 3 the value bound to t1.oj, 7 and 8 dates, 9
		// to 14 account and partner filters, 15 grouping flag, 16 and 17 amount bounds, 18 partner
		// type.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];   
		w_trgovina = args[3];     
		w_godina = args[4];     
		w_status = args[5];  
		w_operater = args[6];     
		w_datumod = args[7]; 
		w_datumdo = args[8];     
		w_odkonta = args[9];    
		w_dokonta = args[10];    
		w_konta = args[11];    
		w_odpartnera = args[12];  
		w_dopartnera = args[13];   
		w_partneri = args[14];
	    w_redpovezi = args[15];
	    w_iznosod = args[16];
	    w_iznosdo = args[17];
	    w_tippart = args[18];

	    // Both dates must match the configured pattern. With the default dd/MM/yyyy, "31/12/2023"
	    // parses. Because SimpleDateFormat is lenient by default, "32/01/2023" is accepted and
	    // rolls over to 1 February.
	    java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(dateFormat); 
		try {
			wd_datumod = df.parse(w_datumod);
		} catch(Exception ep) {
			throw new hr.obradex.util.BMException(Fun.Convert("Unesi datum"));
	    }
		 
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch(Exception ep) {
			throw new hr.obradex.util.BMException(Fun.Convert("Unesi krajnji datum"));
	    }
		
		// Equal start and end dates pass. Only a start date after the end date is rejected.
		if(wd_datumod.after(wd_datumdo)) {
			throw new hr.obradex.util.BMException(Fun.Convert("Datum mora biti manji od dana{njeg")); 
		}
		
		// Only the exact text "1" turns on grouping by veza. Any other value, including " 1",
		// leaves one row per ledger line.
		if(w_redpovezi.compareTo("1") == 0) b_redpovezi = true;

		try {
			// A bound that fails to parse ends the run with a BMException before any file is
			// created.
			wd_iznosod = MyDouble.parseDouble(w_iznosod);
		} catch(Exception ep) {
			throw new hr.obradex.util.BMException(Fun.Convert("Iznos nije ispravan")); 
	    }

		try {
			wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
		} catch(Exception ep) {
			throw new hr.obradex.util.BMException(Fun.Convert("Iznos nije ispravan")); 
	    }

	  // createTempFile adds a random part between "Ios_" and ".pdf" in pdfDirectory, so several
	  // runs do not overwrite each other. If it fails, the simple concatenation above is kept, and
	  // that path is only inside the directory when pdfDirectory ends with a separator.
	  sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";   
	  File pdffile3 = new File(pdfDirectory);
	  File pdffile1 = new File(naziv_liste);   
	  try { 
	   pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	   sNameOfPdf = pdffile1.getCanonicalPath(); 
	  } catch(Exception sqle) {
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
	    fontpath = IniXml.opcije.get("fontpath", "N/A"); 
	    fontpathb = IniXml.opcije.get("fontpathb", "N/A"); 
	    F_logoOfset = Float.parseFloat(logoOfset);

	    try {
	
		     // A4 page with margins of 26 points left and right and 25 points top and bottom.
		     document = new Document(PageSize.A4,26,26,25,25);
		     writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		     // The page event handler is registered before document.open, so it is in place for
		     // the first page and every page after it.
		     Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		     writer.setPageEvent(events); 
	
		     // The metadata must be set before document.open to be written into the PDF.
		     document.addAuthor("Primjer Soft d.o.o.");
		     document.addCreator("Sd.java ver. 1.00");
		     document.addSubject(Fun.Convert("Listanje izvoda otvorenih stavaka"));
		     
		     document.open(); 
	
		     Report0();		     
		     
		     // Closing the document writes the finished file, which must happen before Fun.run
		     // receives its path.
		     document.close();
		
		   		     
		     // The connection is closed only on this path. When Report0 throws, control jumps to
		     // the catch blocks below and this close is skipped.
		     try {
				 con.close();		     
			  } catch(Exception sqle) {
			     sqle.printStackTrace(); 
			     System.out.println(sqle.getMessage()); 
			  }
		
			   // Fun.run receives the finished file path as its single argument.
			   String[] ppp = new String[1];
			   ppp[0] = sNameOfPdf;
			   Fun.run(ppp);		

			} catch(BMException ep) {
				throw new BMException (ep.getMessage());
			} catch(Exception e) {
				e.printStackTrace();
			}
	}  
	

/**
 * Listanje izvoda otvorenih stavaka
 */
 private void Report0() throws BMException {
	 // Selects the account and partner pairs to print and drives IosZaPartnera for each one in
	 // account, then partner, order. The whole run shares one connection and the three ttext
	 // strings. Any failure is turned into a BMException that ends the report.
	 try {
	     
	// 
	// Na temelju partnera i konta otvaraju se datoteke 
	// stampaju odgovarajuci izvodi
		
		  String strsql = "";

		      
		      // Debit sums rows with oznaka 1 and credit sums all others, limited to os = 0 rows
		      // booked up to wd_datumod. The left join to tpartner lets the optional partner-type
		      // filter reach t2.
		      strsql =          
		            "select "+ 
		            "   t1.konto, "+
		            "   t1.sifpart, "+
		            "   sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug, "+
		            "   sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot "+
		            "  from tdobav t1 left join tpartner t2 on "+
		            "                       t2.poduzece  = t1.poduzece and "+
		            "                 t2.sifpart   = t1.sifpart "+     
		            "      where  "+
		            "       t1.poduzece = ? "+ 
		            "   and t1.godina   = ? "+ 
		            "   and t1.oj       = ? "+     
		            "   and t1.os = 0 " +
		            "   and t1.datumk <= ? " ;
		      
		      // filtri collects the values for the placeholders that the filters below append, in
		      // the same order as they are appended. They must be bound in that order right after
		      // the four fixed parameters.
		      List<Long> filtri = new ArrayList<Long>();
		      // A non-empty list of accounts replaces the from/to range. The same rule applies to
		      // partners below.
		      if (w_konta.compareTo("") != 0) { strsql = strsql + " and t1.konto in ("+ inList(w_konta, filtri) +")"; }
		      else { 
		     // Non-numeric bounds throw NumberFormatException here, which reaches the generic
		     // catch and ends the report with a BMException.
		     if (w_odkonta.compareTo("") != 0) { strsql = strsql + " and t1.konto >= ?"; filtri.add(Long.valueOf(w_odkonta.trim())); }
		     if (w_dokonta.compareTo("") != 0) { strsql = strsql + " and t1.konto <= ?"; filtri.add(Long.valueOf(w_dokonta.trim())); }
		      }
		      if (w_partneri.compareTo("") != 0) { strsql = strsql + " and t1.sifpart in ("+ inList(w_partneri, filtri) +")"; }
		      else { 
		       if (w_odpartnera.compareTo("") != 0) { strsql = strsql +  " and t1.sifpart >= ?"; filtri.add(Long.valueOf(w_odpartnera.trim())); }
		       if (w_dopartnera.compareTo("") != 0) { strsql = strsql +  " and t1.sifpart <= ?"; filtri.add(Long.valueOf(w_dopartnera.trim())); }
		      }
		      // The partner-type condition is placed on t2. Ledger rows with no tpartner record
		      // then have a null tippart and are dropped whenever this filter is set.
		      boolean b_tippart = w_tippart.trim().compareTo("") != 0;
		      if (b_tippart) { strsql = strsql +  
		            "   and t2.tippart  = ? "; }
		      
		      // Keeps a pair only when the absolute value of credit minus debit lies in the amount
		      // range, inclusive. Example: debit 1500.00 and credit 1000.00 give 500.00, which
		      // passes with bounds 0 and 99999999.99 but not with bounds 600 and 1000.
		      strsql = strsql +  
		            " group by t1.konto, t1.sifpart "+
		            " having abs(sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end) - "+
		            "           sum(case when t1.oznaka=1 then t1.iznos else 0.0 end)) between ? and ? "+ 
		            " order by t1.konto, t1.sifpart" ;
		           
		     	
		     try {
		         String databaseDriverName = dbDriver;
		      
		          // Loads the configured JDBC driver class before DriverManager is asked for a
		          // connection. The connection is stored in the field that all later queries use.
		          Class.forName(databaseDriverName).newInstance();
		          
		          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		          
		      } catch(Exception sqle) {
		          sqle.printStackTrace(); 
		          System.out.println(sqle.getMessage()); 
		          throw new BMException(sqle.getMessage());
		      }
	
		      // A scrollable result set is needed because the first row is read as a probe and
		      // rs.beforeFirst then rewinds.
		      PreparedStatement stmt = con.prepareStatement(
		                              strsql,
		                            ResultSet.TYPE_SCROLL_INSENSITIVE, 
		                            ResultSet.CONCUR_READ_ONLY
		                             );
	
		      // Binding order example: with konta "100,200", only odpartnera set and a partner
		      // type given, parameters 1 to 4 are fixed, 5 and 6 are the two accounts, 7 is the
		      // partner bound, 8 is the type, and 9 and 10 are the amount bounds.
		      int ip = 1;
		      stmt.setLong(ip++, Long.parseLong(w_poduzece.trim()));
		      stmt.setLong(ip++, Long.parseLong(w_godina.trim()));
		      stmt.setLong(ip++, Long.parseLong(w_trgovina.trim()));
		      stmt.setDate(ip++, new java.sql.Date(wd_datumod.getTime()));
		      for (Long filtar : filtri) { stmt.setLong(ip++, filtar.longValue()); }
		      if (b_tippart) { stmt.setString(ip++, w_tippart); }
		      stmt.setDouble(ip++, wd_iznosod);
		      stmt.setDouble(ip, wd_iznosdo);
		      
		      ResultSet rs = stmt.executeQuery();   
		               
		      // An empty result ends the run with a BMException before any page is written. The
		      // document then stays open with no content when the exception leaves the
		      // constructor.
		      if (!rs.next()) { 
		       throw new BMException(Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima.")); 		      
		      } 
		      rs.beforeFirst();
		      
		      // The header and footer texts are read once here and reused for every partner page.
		      w_adresa = GetTText(w_poduzece, w_godina, w_trgovina,"Sd06p07", 1);
		      w_prizag = GetTText(w_poduzece, w_godina, w_trgovina,"Sd06p07", 2);
		      w_kraj = GetTText(w_poduzece, w_godina, w_trgovina, "Sd06p07", 3);
		      
		     // Each grouped row holds one account and partner pair. IosZaPartnera reads only its
		     // konto and sifpart columns.
		     while (rs.next()) {
		        
		          IosZaPartnera(rs);
		     }      
		     
			  rs.close();    
			  stmt.close();
		    

		
	} catch(BMException ep) {
		// The BMException is rebuilt from its message. Other exceptions are printed and wrapped,
		// so the caller only ever sees BMException.
		throw new BMException (ep.getMessage());
	} catch(Exception e) {   
	    e.printStackTrace();
	    throw new BMException(e.getMessage());
	} 
 }


/**
 * Listanje izvoda otvorenih stavaka za jednog partnera
 */
 private void IosZaPartnera(ResultSet rsp) {
	
	 // The current row's fields are kept in these locals, because the row printed for a veza in
	 // grouped mode is built when the next veza starts. dug, pot, dugd and potd sum amounts within
	 // one veza.
	 long konto = 0;
	 long sifpart = 0;
	 long veza=0;
	 Date datumk = null;
	 Date datumd = null;
	 int si = 0;
	 long temelj = 0;
	 String opis = "";
	 String kratval =  "";

	 int oznaka = 0;
 	 double iznos = 0.00D;
	 double iznosd = 0.00D;
 	 double dug = 0.00D;
	 double pot = 0.00D;
 	 double dugd = 0.00D;
	 double potd = 0.00D;
	 
	 /**
	  * Prethodna veza i ukupni iznosi partnera
	  */
 	 long o_veza = 0; 
	 // Partner totals over all detail rows, passed to both total methods after the loop.
	 double kdug = 0.00D;
	 double kpot = 0.00D;
 	 double kdugd = 0.00D;
	 double kpotd = 0.00D;

	 // Holds at most one built row table that has not yet been added. It is added on the next
	 // iteration or after the loop, so the last row can be checked together with the space the
	 // totals need.
	 Table datatable = null;

	 try {			
		 
		 konto = Fun.myGetLong(rsp, "konto");
		 sifpart = Fun.myGetLong(rsp, "sifpart");

		 String strsql = "";
		 
		 // Uses the same ledger filter as Report0, narrowed to one account and partner. Ordering
		 // by veza and then datumd keeps each veza's rows together, which the change detection
		 // below relies on.
		 strsql =          
					"select "+
                    "       t1.veza, "+
                    "       t1.datumk, "+
                    "       t1.datumd, "+
                    "       t1.si, "+
                    "       t1.temelj, "+
                    "       t3.kratval, "+
                    "       t1.opis, "+
                	"       t1.oznaka, "+
                	"       t1.iznos, "+
                	"       t1.iznosd, "+
                	"       t2.nazpart1, "+
                	"       t2.nazpart2, "+
                	"       t2.ulpart, "+        
                    "       t4.nazmje  "+
                	"  from tdobav t1 left join tpartner t2 on "+
                	"                       t2.poduzece  = t1.poduzece and "+
                	"                      t2.sifpart   = t1.sifpart "+
                	"                     left join tvalute t3 on "+
                    "                       t3.poduzece  = t1.poduzece and "+
                	"                      t3.sifval    = t1.dev "+
                	"                     left join tmjesto t4 on "+
                    "                       t4.sifmje  = t2.sifmje "+
                	" where  "+
                	"		t1.poduzece = ? "+ 
			    	"	and t1.godina   = ? "+
			    	"	and t1.oj       = ? "+     
			    	"	and t1.os = 0 "+
			    	"	and t1.datumk <= ? " +
			    	"	and t1.konto = ? "+
			    	"	and t1.sifpart = ? "+
			    	" 	order by t1.veza, t1.datumd";                     	
       
		 PreparedStatement stmt = con.prepareStatement(strsql);

		 stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
		 stmt.setLong(2, Long.parseLong(w_godina.trim()));
		 stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
		 stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
		 stmt.setLong(5, konto);
		 stmt.setLong(6, sifpart);

		 ResultSet rs = stmt.executeQuery();   
	
		 // Restarts page numbering so each partner's statement is numbered from 1.
		 document.setPageCount(1);

		 while(rs.next()) {
		     // o_veza is still 0 only before any veza has been processed, so the partner text is
		     // taken and the first header printed on the first row.
		     if(o_veza == 0) { 		    	 
		    	 nazpart1 = Fun.myGetString(rs, "nazpart1");
		    	 nazpart2 = Fun.myGetString(rs, "nazpart2");   	 
		    	 ulpart = Fun.myGetString(rs, "ulpart");
		    	 nazmje = Fun.myGetString(rs, "nazmje");
		    	 w_txtpart = nazpart1.trim() + "\n" + nazpart2.trim() + "\n" + 
		    	 			 ulpart.trim() + "\n" + nazmje.trim() + "\n";
		    	 PageHead(konto, sifpart);
		     }
		     
		     veza = Fun.myGetLong(rs, "veza");
		     
		     // A change of veza in grouped mode first prints the finished previous veza. That
		     // row's dates, number and currency are still the values read from the previous veza's
		     // last row, because those locals are updated only after this block.
		     if(o_veza != veza) { 	
		   		if(o_veza != 0)  {  	         
		    		    if(b_redpovezi) { 
		   		    	//
		    		    // Stampaj ukupno
		    		    //
		    		    if (datatable == null) {
		    		       datatable = getTable();
		    		    }	
	         					   UkupnoVeza(datatable, 
	         							  o_veza, datumk, 
	         							  datumd,  si, 
	         							  temelj,  opis,
	         							  kratval, dug, 
	         							  pot,  dugd,
	         							  potd);
	         					   
	         					   dug = 0; pot = 0; dugd = 0; potd = 0;
		   		       }		   		         
		         }
		         
		         o_veza = veza;
		         // Descriptions are joined only within one veza, with no separator between the
		         // parts.
		         opis = "";
	         }
	
  	         datumk = Fun.myGetDate(rs, "datumk");
  	         datumd = Fun.myGetDate(rs, "datumd");
  	         si = Fun.myGetInt(rs, "si");
  	         temelj = Fun.myGetLong(rs, "temelj");
  	         opis = opis +  Fun.myGetString(rs, "opis").trim() ;
  	         kratval = Fun.myGetString(rs, "kratval");
	         
// Before the current row's amounts are used, the pending table from the previous step is placed.
// If it does not fit with an extra 5-point margin, a new page gets a fresh header first.
if (datatable != null) {
	        
	// 
	// Ako se ne vidi kraj tablice
	// ne prikazuje se
	// Zatvara se strana i otvara nova sa head-om
	//       	
	         if((!(writer.fitsPage(datatable, 5))) ) { 	        	
	        	   document.newPage();  
	        	   PageHead(konto, sifpart);
	         }
	         document.add(datatable);
	         datatable = null;
	     }	
		            
  	         oznaka = Fun.myGetInt(rs, "oznaka");
  	         iznos = Fun.myGetDouble(rs, "iznos");
  	         iznosd = Fun.myGetDouble(rs, "iznosd");
  	         
  	         // Rows with oznaka 1 are debits and all others are credits, the same split as the
  	         // grouped query in Report0.
  	         if(oznaka == 1) {
  	           dug = dug + iznos;
  	           dugd = dugd + iznosd;
  	     
  	           kdug = kdug + iznos;
  	           kdugd = kdugd + iznosd;
  	         } else {
  	        	pot = pot + iznos; 
  	        	potd = potd + iznosd;	         
  	         
  	      	   kpot = kpot + iznos;
  	     	   kpotd = kpotd + iznosd;	
  	     	     	     
  	         }	        

  	         // Without grouping, every ledger line becomes its own row at once, holding only this
  	         // line's amounts. The sums and text are then reset, so the veza-change block has
  	         // nothing to carry over.
  	         if(!b_redpovezi) {
  	           datatable = getTable();
  	           UkupnoVeza(datatable, 
                  veza,  datumk, 
                  datumd,  si, 
                  temelj,  opis,
                  kratval, dug, 
                  pot,  dugd,
                  potd);
               dug = 0; pot = 0; dugd = 0; potd = 0;
               opis = "";
  	         }
        }
		
		// Prints the last veza in grouped mode, which no later change of veza would trigger.
		if(b_redpovezi) {
		    if (datatable == null) {
		       datatable = getTable();
		    }	   
		    UkupnoVeza(datatable, 
			 		   veza,  datumk, 
					   datumd,  si, 
					   temelj,  opis,
					   kratval, dug, 
					   pot,  dugd,
					   potd);

		}

        // The last row must fit with a 25-point margin, otherwise a new page with a header is
        // started first. This keeps it closer to the totals that follow.
        if (datatable != null) {
	//	     Ako se ne vidi kraj tablice
        //       ne prikazuje se
        //       Zatvara se strana i otvara nova sa head-om
        //       	
	         if((!(writer.fitsPage(datatable, 25))) ) { 	        	
	        	   document.newPage();  
	        	   PageHead(konto, sifpart);
	         }
	         document.add(datatable);
	         datatable = null;
	     }	


        // Both total blocks go into one 11-column table, so they are moved to a new page together
        // when they do not fit.
        datatable = getTable();
   	    UkupnoPartner(datatable, kdug, kpot, kdugd, kpotd);
        UkupnoPartnerEur(datatable, kdug, kpot, kdugd, kpotd);
         if((!(writer.fitsPage(datatable, 5))) ) { 	        	
           	   document.newPage();  
           	   PageHead(konto, sifpart);
         }
         document.add(datatable);
		 // Ends the page so the next partner starts on a fresh one.
		 document.newPage();

		 rs.close();    
		 stmt.close();
		    
	     } catch(Exception e) {   
	   	    e.printStackTrace();
	     } 

 }
 
  /**
   * Ispisivanje ukupnih iznosa i salda partnera
   * 
   * @param tab tablica u koju se dodaju redovi
   */
 private void UkupnoPartner(Table tab, double dug, double pot, double dugd, 
						    double potd) {

	// Adds the partner total rows to the given 11-column table. The label spans 6 columns, then
	// come debit, credit, an empty currency column, and foreign debit and credit. The fonts are
	// loaded from the configured paths on every call.
	try {
			BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);
		    BaseFont wtimesb = BaseFont.createFont (fontpathb, "Cp1250", true);
			Font times8b = new Font( wtimesb, 8, Font.BOLD );
	    	Font times10 = new Font( wtimes, 10, Font.NORMAL );
		    DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00" );

		    Table ltable = tab;

		    Cell cell =null;

		    cell = new Cell(new Phrase("Ukupno partner :", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			ltable.addCell(cell);

		   cell = new Cell( new Phrase( fiznos.format( dug), times8b ));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			ltable.addCell(cell);

		   cell = new Cell( new Phrase( fiznos.format( pot), times8b ));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);

		   cell = new Cell( new Phrase( fiznos.format( dugd), times8b ));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		   ltable.addCell(cell);

		   cell = new Cell( new Phrase( fiznos.format( potd), times8b ));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		   ltable.addCell(cell);
		   
			 // The balance is credit minus debit, and anything under 0.01 in absolute value is
			 // shown as 0.00. A negative balance selects the second wording. Example: credit
			 // 1000.00 and debit 1500.00 give -500.00 and the second wording.
			 double saldo = pot - dug;
			 if (Math.abs(saldo) < 0.01d) saldo = 0.00d;  
			 double saldod = potd - dugd;
			 if (Math.abs(saldod) < 0.01d) saldod = 0.00d; 
			 String ciju = "va{u";
			 
			 if (saldo < 0) {
					ciju = "na{u";
				}

			 
			   cell = new Cell( new Phrase(Fun.Convert("Saldo u "+ ciju + " korist :"), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				ltable.addCell(cell);

			   // The balance row also spans 11 columns: the label over 6, the balance, an empty
			   // span of 2, the foreign balance, and one empty cell.
			   cell = new Cell( new Phrase( fiznos.format(saldo), times8b ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
				ltable.addCell(cell);

				cell = new Cell( new Phrase("", times8b ));
	   			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   			cell.setColspan(2); 
	   				ltable.addCell(cell);

	   		   cell = new Cell( new Phrase(fiznos.format( saldod), times8b ));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
				ltable.addCell(cell);

				cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				ltable.addCell(cell);

				     // An empty full-width spacer row, then the closing text from ttext indented
				     // by one empty column on each side (1 + 9 + 1 columns).
				     cell = new Cell(new Phrase("", times10));
				     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				     cell.setColspan(11);
				     ltable.addCell(cell);

						 cell = new Cell(new Phrase("", times10));
						 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						 ltable.addCell(cell);
 
					   cell = new Cell(new Phrase(w_kraj, times10));
					   cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
					   cell.setColspan(9);
					   ltable.addCell(cell);
					   
						cell = new Cell(new Phrase("", times10));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						ltable.addCell(cell);

		} catch(Exception e) {   
	   	    e.printStackTrace();
	    } 
 }

 /**
 * Ispisivanje ukupnih iznosa i salda partnera preracunatih u EUR
 */
private void UkupnoPartnerEur(Table tab, double dug, double pot, double dugd,
					    double potd) {

// Repeats the partner totals as amounts converted through Iznosi at the rate for wd_datumod, in
// italic. Each line is a 3-column label, a 3-column rate text, and then the same five amount and
// gap columns as UkupnoPartner.
BaseFont wtimesi;
Font cour8i = null;
DecimalFormat f_t_euro;
DecimalFormat f_i_euro;
String dat;
Iznosi dug_euro;
Iznosi pot_euro;
Iznosi dugd_euro;
Iznosi potd_euro;
Iznosi suma_euro;
Iznosi sumad_euro;

String ciju;
double saldo;
double saldod;

try {
		// The italic font is loaded from a fixed relative path, not from a configured one, so it
		// depends on the working directory.
		wtimesi = BaseFont.createFont ("resources/fonts/timesi.ttf", "Cp1250", true);
		cour8i = new Font( wtimesi, 8, Font.ITALIC );
		f_t_euro = new DecimalFormat( "##0.00000" ); 
		f_i_euro = new DecimalFormat( "###,###,##0.00" ); 
		// The cut-off date is formatted as dd-MM-yyyy and read back through Fun.myTo_Date to give
		// the rate date passed to each Iznosi.
		dat = Fun.FormatDate(wd_datumod, dateFormatEur);
		dug_euro = new Iznosi(dug, Fun.myTo_Date(dat));
		pot_euro = new Iznosi(pot, Fun.myTo_Date(dat));
		dugd_euro = new Iznosi(dugd, Fun.myTo_Date(dat));
		potd_euro = new Iznosi(potd, Fun.myTo_Date(dat));
	    Table ltable = tab;

	    Cell cell =null;

	    cell = new Cell(new Phrase("Ukupno partner EUR:", cour8i));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(3);
		ltable.addCell(cell);

	   // The rate text uses the rate and the two currency names from the converted debit total.
	   // The converted amounts below each print Iznosi's computed amount and the name of its
	   // computed currency.
	   cell = new Cell( new Phrase( Fun.Convert("Te~aj: 1")+ dug_euro.naziv_valute_eu+" = "+f_t_euro.format(dug_euro.tecaj_izracunani) + dug_euro.naziv_valute_kn  , cour8i ));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(3);
		ltable.addCell(cell);

	   cell = new Cell( new Phrase( f_i_euro.format( dug_euro.iznos_izracunani ) + " " + dug_euro.naziv_valute_izracunani, cour8i ));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		ltable.addCell(cell);

		
	   cell = new Cell( new Phrase( f_i_euro.format( pot_euro.iznos_izracunani) + " " + pot_euro.naziv_valute_izracunani, cour8i ));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		ltable.addCell(cell);

		cell = new Cell(new Phrase("", cour8i));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		ltable.addCell(cell);

	   cell = new Cell( new Phrase( f_i_euro.format(dugd_euro.iznos_izracunani) + " " + dugd_euro.naziv_valute_izracunani, cour8i ));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	   ltable.addCell(cell);

	   cell = new Cell( new Phrase( f_i_euro.format( potd_euro.iznos_izracunani) + " " + potd_euro.naziv_valute_izracunani, cour8i ));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	   ltable.addCell(cell);
	   
		 // The balance and its wording follow the same rule as in UkupnoPartner. The converted
		 // balances are built from the zero-snapped values.
		 saldo = pot - dug;
		 if (Math.abs(saldo) < 0.01d) saldo = 0.00d;  
		 saldod = potd - dugd;
		 if (Math.abs(saldod) < 0.01d) saldod = 0.00d; 
		 ciju = "va{u";
		 
		 if (saldo < 0) {
				ciju = "na{u";
			}

		 suma_euro = new Iznosi(saldo, Fun.myTo_Date(dat));
		 sumad_euro = new Iznosi(saldod, Fun.myTo_Date(dat));

		   cell = new Cell( new Phrase(Fun.Convert("Saldo u "+ ciju + " korist EUR :"), cour8i));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			ltable.addCell(cell);
		
			 cell = new Cell( new Phrase( Fun.Convert("Te~aj: 1")+ suma_euro.naziv_valute_eu+" = "+f_t_euro.format(suma_euro.tecaj_izracunani) + suma_euro.naziv_valute_kn  , cour8i ));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				ltable.addCell(cell);

		   cell = new Cell( new Phrase( f_i_euro.format( suma_euro.iznos_izracunani ) + " " + suma_euro.naziv_valute_izracunani, cour8i ));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			ltable.addCell(cell);

			cell = new Cell( new Phrase("", cour8i ));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2); 
				ltable.addCell(cell);

		   cell = new Cell( new Phrase(f_i_euro.format( sumad_euro.iznos_izracunani) + " " + sumad_euro.naziv_valute_izracunani, cour8i ));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			ltable.addCell(cell);

			cell = new Cell(new Phrase("", cour8i));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			ltable.addCell(cell);

			     cell = new Cell(new Phrase("", cour8i));
			     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			     cell.setColspan(11);
			     ltable.addCell(cell);

					 cell = new Cell(new Phrase("", cour8i));
					 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					 ltable.addCell(cell);

				   // The closing text row is added again here, so it appears after both total
				   // blocks.
				   cell = new Cell(new Phrase(w_kraj, cour8i));
				   cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				   cell.setColspan(9);
				   ltable.addCell(cell);
				   
					cell = new Cell(new Phrase("", cour8i));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					ltable.addCell(cell);

} catch(Exception e) {   
   e.printStackTrace();
} 
}

 /**
  * Ispisivanje reda za jednu vezu
  */
 private void UkupnoVeza(Table tab, 
		                 long veza, Date datumk, Date datumd, 
		                 int si, long temelj, String opis,
		                 String kratval, double dug, double pot, 
		                 double dugd, double potd) {

	 // Adds one 11-cell row for a veza or a single ledger line, in the column order of the header
	 // that PageHead builds. The font is loaded on every call, and a failure is only printed,
	 // which can leave the row incomplete.
	 BaseFont wtimes;
	 
	 try {
		 wtimes = BaseFont.createFont (fontpath, "Cp1250", true);		  
		 Font times8 = new Font( wtimes, 8, Font.NORMAL );
		 DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00" );
		 Table ltable = tab;
		 // An 11-point leading keeps the item rows compact at the 8-point font size.
		 float tlead = 11;
		 Cell cell = null;
		 cell = new Cell(new Phrase( "" + veza, times8 ));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setLeading(tlead);
		 ltable.addCell(cell);

		 cell = new Cell(new Phrase( Fun.FormatDate(datumk, dateFormat), times8 ));
		 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell.setLeading(tlead);
		 ltable.addCell(cell);

		 cell = new Cell(new Phrase( Fun.FormatDate(datumd, dateFormat), times8 ));
		 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		 cell.setLeading(tlead);
		 ltable.addCell(cell);

		 cell = new Cell(new Phrase( ""+ si, times8 ));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setLeading(tlead);
		 ltable.addCell(cell);

		 cell = new Cell(new Phrase( ""+ temelj, times8 ));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setLeading(tlead);
		 ltable.addCell(cell);

		 cell = new Cell(new Phrase( opis.trim(), times8 ));
		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		 cell.setLeading(tlead);
		 ltable.addCell(cell);

		 // Amounts of 0.005 or less in absolute value are left blank, so a veza with only credits
		 // shows an empty debit cell. 1234567.891 prints as 1,234,567.89 with the default locale's
		 // separators.
		 cell = new Cell( new Phrase( (Math.abs(dug) > 0.005d) ? fiznos.format(dug) : "", times8 ));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setLeading(tlead);
		 ltable.addCell(cell);

		 cell = new Cell( new Phrase( (Math.abs(pot) > 0.005d) ? fiznos.format(pot) : "", times8 ));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setLeading(tlead); 
		 ltable.addCell(cell);

		 // The currency code from tvalute is upper-cased. Because of the left join it can come
		 // from a row with no matching currency, in which case Fun.myGetString supplies the value.
		 cell = new Cell(new Phrase( kratval.toUpperCase().trim(), times8 ));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setLeading(tlead);
		 ltable.addCell(cell);

		 cell = new Cell( new Phrase( (Math.abs(dugd) > 0.005d) ? fiznos.format(dugd) : "", times8 ));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setLeading(tlead);
		 ltable.addCell(cell);

		 cell = new Cell( new Phrase( (Math.abs(potd) > 0.005d) ? fiznos.format(potd) : "", times8 ));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setLeading(tlead);
		 ltable.addCell(cell);
		 
	 } catch(Exception e) {   
	   	    e.printStackTrace();
	  } 
	 }
 /**
 * !!NORMA inicijalizacija tablice
 * @return inicijalizirana tabela
 * @throws BadElementException
 * @throws DocumentException
 */
private Table getTable() throws BadElementException, DocumentException {	
    // Every table in the report uses these 11 columns, so every row that callers add must cover
    // exactly 11 columns. The relative widths add up to 100 across the full text width, and empty
    // cells are filled automatically.
    Table datatable = new Table( 11 );

	// The negative offset pulls each table up toward the element before it, so successive tables
	// read as one block.
	datatable.setOffset(-6f);
	datatable.setPadding( 0 );
	datatable.setSpacing(1.5f);
    float[] headerwidths = {6,8.5f,8.5f,2.5f,5.5f,16,14,14,3,11,11};
    datatable.setWidths( headerwidths );
    datatable.setWidth(100);	    
	datatable.setAutoFillEmptyCells( true );
	datatable.setBorderWidth( 0 );
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan( 1 );

	return datatable;
}

/**
 * Prints the page header: the logo at an absolute position, then the address and title tables,
 * then the two-row column header that matches the layout of UkupnoVeza. It is called on the first
 * row of each partner and on every page break in IosZaPartnera, and any failure only prints a
 * stack trace.
 */
private void PageHead(long konto, long sifpart) {
	try {

        BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", true);
        BaseFont wtimesb = BaseFont.createFont (fontpathb, "Cp1250", true);
        Font times6 = new Font( wtimes, 6 , Font.NORMAL);
		Font times8b = new Font( wtimesb, 8, Font.BOLD );
		Font times10b = new Font( wtimesb, 10, Font.BOLD );
	   
		float hdlead = 10;


		Table tablenaslov = null;
		Cell cell = null;
		
		PdfContentByte cb = writer.getDirectContent();
		
		// Default logo box and position, used when the settings do not parse. Parsing stops at the
		// first bad value, so the values already parsed are kept and the remaining defaults stay.
		float a=100;
		float b=50;
		float x=400;
		float y=790;
		
		try {
		  a = Float.parseFloat(logoX); 
		  b = Float.parseFloat(logoY); 
		  x = Float.parseFloat(logoposX);  
		  y = Float.parseFloat(logoposY);   		
		} catch(Exception e) {
		  e.printStackTrace();
		}

		// If the logo file cannot be loaded, control jumps to the outer catch and none of the
		// header tables below are added to that page.
		Image jpeg = Image.getInstance(logoFile);

		jpeg.scaleToFit(a, b);
	    // The image is drawn directly on the page at x, y, outside the text flow, so it does not
	    // move the tables.
	    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
	    
	    //
	    // Tablica naslova
	    //
		tablenaslov = getTable();
		
				// The address text takes all 11 columns across 8 rows, followed by three
				// single-space rows as vertical gap.
				cell = new Cell(new Phrase(w_adresa, times6));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(11);
				cell.setRowspan(8);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);

				cell = new Cell(new Phrase(" ", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(11);
				tablenaslov.addCell(cell);
				
   		        cell = new Cell(new Phrase(" ", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(11);
				tablenaslov.addCell(cell);

   		        cell = new Cell(new Phrase(" ", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(11);
				tablenaslov.addCell(cell);
								
				// The partner block (5 columns), the title (5 columns) and an empty column fill
				// one 11-column row over 4 rows. The title shows the cut-off date and the partner
				// code.
				cell = new Cell(new Phrase(w_txtpart, times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(5);
				cell.setRowspan(4);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);

				Cell cellnaslov = new Cell(new Phrase(Fun.Convert("I  Z  V  O  D") +"\n"+Fun.Convert("OTVORENIH STAVAKA DOBAVLJA\u010cA NA DAN :") +
						 Fun.FormatDate(wd_datumod, dateFormat) +"\n"+Fun.Convert("[IFRA PARTNERA : "+ sifpart), times10b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setColspan(5);
				cellnaslov.setRowspan(4);
				cellnaslov.setLeading(hdlead+2);
				tablenaslov.addCell(cellnaslov);
				
				cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setRowspan(4);
				cell.setLeading(hdlead);
				tablenaslov.addCell(cell);

				
				document.add(tablenaslov);

                 tablenaslov = getTable();

			   	 cell = new Cell( new Phrase( "", times8b ));
			     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			     cell.setColspan( 11 );
			     cell.setLeading(hdlead);
				 tablenaslov.addCell(cell);
				 
				 // Every [KONTO] in the second ttext line is replaced by the account number.
				 // Example: "Konto [KONTO]" becomes "Konto 2200". The digits-only replacement has
				 // no group references to resolve.
				 String skonto = new Long(konto).toString();
 				 cell = new Cell( new Phrase( w_prizag.replaceAll("\\[KONTO\\]", skonto), times8b ));
				 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cell.setColspan(10);	
				 cell.setRowspan(2);
				 cell.setLeading(hdlead);
				 tablenaslov.addCell(cell);
	
				 // The date on the right is the day the report runs, not the cut-off date.
				 cell = new Cell( new Phrase( Fun.FormatDate(new java.util.Date(), dateFormat), times8b ));
				 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 cell.setLeading(hdlead);
				 cell.setRowspan(2);
				 tablenaslov.addCell(cell);
								
				 document.add(tablenaslov);

                 // The first header row has a top border (Rectangle.TOP is 1), and the second row
                 // below has a bottom border (Rectangle.BOTTOM is 2), framing the two lines of
                 // column titles.
                 Table zagtable1 = getTable();
                 zagtable1.setOffset(-2f);
                 Cell cellz = null;

				 cellz = new Cell( new Phrase( "Broj", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
				 cellz.setBorder(1);
				 cellz.setLeading(hdlead);
				 zagtable1.addCell(cellz);

				 cellz = new Cell( new Phrase( "Datum", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
				 cellz.setBorder(1);
				 cellz.setLeading(hdlead);
				 zagtable1.addCell(cellz);

				 cellz = new Cell( new Phrase( "Datum", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
				 cellz.setBorder(1);
				 cellz.setLeading(hdlead);
				 zagtable1.addCell(cellz);

				 cellz = new Cell( new Phrase( "", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
				 cellz.setBorder(1);
				 cellz.setLeading(hdlead);
				 zagtable1.addCell(cellz);

				 cellz = new Cell( new Phrase( "Broj", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
				 cellz.setBorder(1);
				 cellz.setLeading(hdlead);
				 zagtable1.addCell(cellz);

				 cellz = new Cell( new Phrase( "", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
				 cellz.setBorder(1);
				 cellz.setLeading(hdlead);
				 cellz.setColspan(2);
				 zagtable1.addCell(cellz);
				 
				 // The label over the domestic amount columns depends on the year argument: years
				 // up to and including 2022 get the first label, later years the second.
				 if (Integer.parseInt(w_godina) <= 2022 ) {
					 cellz = new Cell( new Phrase( "K U N S K I", times8b  ));
				 } else {
					 cellz = new Cell( new Phrase( "  E U R I  ", times8b  ));
				 }
				 cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
				 cellz.setBorder(1);
				 cellz.setLeading(hdlead);
				 zagtable1.addCell(cellz);

				 cellz = new Cell( new Phrase( "", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
				 cellz.setBorder(1);
				 cellz.setLeading(hdlead);
				 cellz.setColspan(2);
				 zagtable1.addCell(cellz);
				 
				 cellz = new Cell( new Phrase( "D E V I Z N I", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
				 cellz.setBorder(1);
				 cellz.setLeading(hdlead);
				 zagtable1.addCell(cellz);

				 document.add(zagtable1);

				 zagtable1 = getTable();
                 // The larger negative offset keeps the second title row close to the first.
                 zagtable1.setOffset(-8f);
				 
				 cellz = new Cell( new Phrase( Fun.Convert("Ra~una"), times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
				 cellz.setBorder(2);
				 zagtable1.addCell(cellz);

				 cellz = new Cell( new Phrase( Fun.Convert("Knji`enja"), times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
				 cellz.setBorder(2);
				 zagtable1.addCell(cellz);

				 cellz = new Cell( new Phrase( Fun.Convert("Dospije}a"), times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
				 cellz.setBorder(2);
				 zagtable1.addCell(cellz);

				 cellz = new Cell( new Phrase( "Si", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
				 cellz.setBorder(2);
				 zagtable1.addCell(cellz);
                 
				 cellz = new Cell( new Phrase( "Temelj.", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
				 cellz.setBorder(2);
				 zagtable1.addCell(cellz);


				 cellz = new Cell( new Phrase( "Opis", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
				 cellz.setBorder(2);
				 zagtable1.addCell(cellz);


				 cellz = new Cell( new Phrase( "Duguje", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
				 cellz.setBorder(2);
				 zagtable1.addCell(cellz);

				 cellz = new Cell( new Phrase( Fun.Convert("Potra`uje"), times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
				 cellz.setBorder(2);
				 zagtable1.addCell(cellz);


				 cellz = new Cell( new Phrase( "Val", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
				 cellz.setBorder(2);
				 zagtable1.addCell(cellz);


				 cellz = new Cell( new Phrase( "Duguje", times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
				 cellz.setBorder(2);
				 zagtable1.addCell(cellz);

				 cellz = new Cell( new Phrase( Fun.Convert("Potra`uje"), times8b  ));
				 cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
				 cellz.setBorder(2);
				 zagtable1.addCell(cellz);

				 document.add(zagtable1);

                 
} catch(Exception e) {   
   e.printStackTrace();
} 
 }

 
	 /**
	  * !!NORMA ove funkcije su dio norme za citanje table TTEXT (glave ispisa)
	  * @throws BMException
	  */
		public String GetTText(String poduzece, String godina, String oj, String prog, int redni) throws BMException {
			
			 // Reads one text for a company, year, unit, program and ordinal. Program names are
			 // compared trimmed and upper-cased on both sides, so "sd06p07 " matches "SD06P07".
			 // With no match the result is "", and only the first matching row is used. Any
			 // failure, including a non-numeric argument, becomes a BMException.
			 String tekst = "";
		     try {
		         
		           String sql = 
		                 	"select "+ 
		                    "         tekst  from ttext  where "+
		                    "        poduzece = ? "+
		                    "   and godina   = ? "+
		                    "   and oj       = ? "+     
		                    "   and trim(' ' from upper(program)) = ? " +
		                    "   and redni    = ? " ;     

		           PreparedStatement stmt_read = con.prepareStatement(sql);
		           stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
		           stmt_read.setLong(2, Long.parseLong(godina.trim()));
		           stmt_read.setLong(3, Long.parseLong(oj.trim()));
		           stmt_read.setString(4, prog.toUpperCase().trim());
		           stmt_read.setInt(5, redni);
			             
		           ResultSet rs = stmt_read.executeQuery();

		           if (rs.next()) {
		           tekst = Fun.myGetString(rs, "tekst");
		           } 
		           rs.close();    
		           stmt_read.close();
		           
		           return tekst;
		           
		     } catch(Exception sqle) {
			    sqle.printStackTrace(); 
			    System.out.println(sqle.getMessage());
			    throw new BMException(sqle.getMessage());			     
			 }    
		}


		/**
		 * Citaj naziv organizacijske jedinice, ako postoji u tabeli torgjed
		 * @param oj - poduzece, prodajno mjesto
		 * @throws BMException
		 */

		    public String GetNazivOJ(String poduzece, String oj) throws BMException {

		       // Looks up the unit name at organisation level 10 and returns it trimmed, or ""
		       // when there is none. It uses the shared connection, so it needs Report0 to have
		       // connected.
		       String naziv = "";
			    try {
			    	
			           String sql = 
			                 	"select nazorgj "+ 
			                    "  from torgjed " +
			                    " where "+
			                    "        poduzece = ? "+
			                    "   and nivoorg  = 10"+ 
			                    "   and siforgj  = ? " ;      

			           
				           
			           PreparedStatement stmt_read = con.prepareStatement(sql);
			           stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			           stmt_read.setLong(2, Long.parseLong(oj.trim()));
				        	     
			           ResultSet rs = stmt_read.executeQuery();
			            
			           if (rs.next()) {
			              naziv = Fun.myGetString(rs, "nazorgj").trim();
			           } else { naziv = ""; }
			        
			           rs.close();    
			           stmt_read.close();
			           
			           return naziv;
			           
			     } catch(Exception sqle) {
				    sqle.printStackTrace(); 
				    System.out.println(sqle.getMessage());
				    throw new BMException(sqle.getMessage());			     
				 }    
		    }
		 
		
	


	/**
	 * Vraca oznake parametara za listu sifri odvojenih zarezom
	 */
	private static String inList(String values, List<Long> params) {
		// Turns a comma-separated list into matching placeholders and appends the parsed values to
		// params in the same order. Example: "10, 20,30" gives "?,?,?" and adds 10, 20 and 30. An
		// empty element such as in "10,,20" throws NumberFormatException.
		StringBuilder sb = new StringBuilder();
		for (String v : values.split(",")) {
			if (sb.length() > 0) sb.append(",");
			sb.append("?");
			params.add(Long.valueOf(v.trim()));
		}
		return sb.toString();
	}

public static void main(String[] args) throws hr.obradex.util.BMException  {
	
	try {
		   	
		   // The constructor does all the work, including writing the PDF and handing it to
		   // Fun.run.
		   Sd06p16_1 m = new Sd06p16_1(args);	
	
	     try {
	        m.wait(100);
	     } catch (Exception e){ }		
	     
	} catch(BMException e) {
    e.printStackTrace();
    // The BMException is rethrown with only its localized message, so the caller sees the report's
    // text without the original stack.
    throw new BMException (e.getLocalizedMessage());  
	} catch (Exception e) {
	   e.printStackTrace();
	}


}

}
