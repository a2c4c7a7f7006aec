/*
 * Builds an A4 PDF that lists unsettled outgoing invoices whose due date falls in a requested
 * range, then hands the file path to Fun.run. main reads settings from IniXml, creates the output
 * file and the iText Document/PdfWriter pair, and calls Report0, which opens the JDBC connection,
 * runs one query and walks the rows. red_liste prints each row as a two-line entry, which can be
 * grouped by partner with part_ukupno subtotals, and red_ukupno prints the grand total; PageHead
 * draws the page heading at the start and whenever a table would not fit. All methods share state
 * through instance fields: the document, the writer, the connection, and three sets of running
 * amounts (per invoice, per partner and overall), so one object serves one report run. The inner
 * page-event class stamps a footer with the page number and a total that is filled in only when
 * the document closes.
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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Report parameters and running totals are public fields. main must run first because it opens the
 * document and writer that every other method writes to.
 */
public class Vp07p03_1p {
 
 /**
  * Created and opened in main before Report0 runs. Every table-adding method writes to it, and
  * closing it in main completes the PDF.
  */
 Document		document=null;
 /**
  * Bound to document by PdfWriter.getInstance. Its fitsPage checks decide where page breaks fall,
  * and its page counter feeds the footer.
  */
 PdfWriter		writer;
 
 /**
  * Paths read from IniXml.opcije in main. A missing key leaves the text "N/A".
  */
 public	String	databaseDirectory="";
 public	String	sNameOfPdf="";
 public	String	acrobatpath="";
 public	String	pdfDirectory="";
 
 /**
  * Read in main and used by Report0 to load the driver class by name and open con.
  */
 public	String	dbDriver="";
 public	String	dbUrl="";
 public	String	dbUser="";
 public	String	dbPassword="";
 
 /**
  * fontpath supplies the regular face and fontpathb the bold face. Both are loaded with CP1250
  * encoding and embedded in the PDF.
  */
 public	String	fontpath="";
 public	String	fontpathb="";
 public	String	potpisfontpath="";
 
 /**
  * Logo settings read in main. Of these, only logoOfset is converted to a number, into
  * F_logoOfset.
  */
 public	String	logoFile="";
 public	String	logoX="";
 public	String	logoY="";
 public	String	logoposX="";
 public	String	logoposY="";
 public	String	logoOfset="";
 
 public	float	F_logoOfset;
 
 /**
  * Opened in Report0 and closed by main on both the success and the failure paths. citaj_oj and
  * Fun.GetCheck also use it while the report runs.
  */
 public	Connection con;
 
 /**
  * Prefix of the temporary PDF file name and of the fallback name.
  */
 public String naziv_cjenika	= "Nerijesene fakture_";
 /**
  * Copied from main's arguments. Report0 assigns them again from the same arguments, and there
  * w_godina is normalised by broj.
  */
 public String w_poduzece		= "0";
 public String w_nivo			= "0";
 public String w_skladiste		= "0";
 public String w_trgovina		= "0";
 public String w_godina			= "0";
 public String w_status			= "0";
 public String w_operater		= "0";
 public int    w_godina_prijave	= 0;
 /**
  * Extra SQL condition on tira.godina, built in Report0 from args[10] and appended to the query's
  * where clause.
  */
 public String w_filter			= "";
 public String w_ddd			= "";
 public String w_dday			= "";
 public String w_dmonth			= "";
 public String w_dyear			= "";
 
 /**
  * Values of the current result row. Report0 refills them for each invoice, and red_liste reads
  * them.
  */
 public int    w_redbri    = 0;
 public int    w_sifpart   = 0;
 public String w_nazpart   = "";
 public Date   w_datfak;
 public Date   w_datdvo;
 public String w_opisfak   = "";
 public int    w_brofak    = 0;
 
 /**
  * Base and tax of the current invoice, split as the heading labels them: the 25% pair, the 23%
  * pair, the combined 5%/22% pair (w_osnovica/w_porez) and the combined 10/13% pair.
  */
 public double w_t25osnov  = 0;
 public double w_t25porez  = 0;
	               
 public double w_t23osnov  = 0;
 public double w_t23porez  = 0;
	               
 public double w_osnovica  = 0;
 public double w_porez     = 0;
	               
 public double w_t10osnovica  = 0;
 public double w_t10porez     = 0;
	               
 /**
  * w_razlika is w_iznos minus w_placeno, the amount still open on the invoice.
  */
 public double w_iznos     = 0;
 public double w_placeno   = 0;		               
 public double w_razlika   = 0;
 
 
 /**
  * Partner code of the previous row in by-partner mode. 0 means no group has started yet, and a
  * subtotal is printed only when this is non-zero.
  */
 public int    old_sifpart = 0;
 /**
  * Partner subtotals. Every row adds to them, part_ukupno prints them, and they are reset to zero
  * each time a new partner group starts.
  */
 public double wp_t25osnov  = 0;
 public double wp_t25porez  = 0;
	               
 public double wp_t23osnov  = 0;
 public double wp_t23porez  = 0;
	               
 public double wp_osnovica  = 0;
 public double wp_porez     = 0;
	               
 public double wp_t10osnovica  = 0;
 public double wp_t10porez     = 0;
	               
 public double wp_iznos     = 0;
 public double wp_placeno   = 0;		               
 public double wp_razlika   = 0;
		               
 /**
  * Grand totals over all rows, printed by red_ukupno. They are never reset, so they accumulate
  * over the life of the object.
  */
 public double ws_t25osnov  = 0;
 public double ws_t25porez  = 0;
	               
 public double ws_t23osnov  = 0;
 public double ws_t23porez  = 0;
	               
 public double ws_osnovica  = 0;
 public double ws_porez     = 0;
	               
 public double ws_t10osnovica  = 0;
 public double ws_t10porez     = 0;
	               
 public double ws_iznos     = 0;
 public double ws_placeno   = 0;		               
 public double ws_razlika   = 0;

 /**
  * Set from args[11]. It switches the sort order, the partner grouping and subtotal lines, and the
  * contents of columns two and three.
  */
 boolean       bpopartneru = false; 
 
 public int 	wbrojac		= 0;
 /**
  * Name of the organisational unit shown at the top left of every page, looked up once by
  * citaj_oj.
  */
 public String 	w_nazivoj	= "";
 
 /**
  * Comma-separated unit codes from args[12]. When non-empty, they replace w_trgovina in the SQL
  * unit filter and are listed in the heading.
  */
 String viseoj="";
 
 
 /**
  * Expects at least 13 arguments: 0-6 report parameters, 7 a suffix for the fallback PDF name, 8
  * and 9 the from and to dates, 10 the current-year flag, 11 the by-partner flag and 12 the unit
  * list. It is an instance method, so a caller creates the object first.
  */
 public void main(String[] args) throws BMException {
	 
	w_poduzece				= args[0];
	w_nivo			   	    = args[1];
	w_skladiste		 		= args[2];
	w_trgovina				= args[3];
	w_godina				= args[4];
	w_status				= args[5];
	w_operater   			= args[6];
	
	try
    {
      // Loads settings into IniXml.opcije. A failure is only printed, and execution continues with
      // whatever opcije holds.
      IniXml.IniXml();
    }
    catch(Exception ep)
    {
    	ep.printStackTrace();
    }	
	
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath		  = IniXml.opcije.get("acrobatpath", "N/A");
    
	dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	dbUser            = IniXml.opcije.get("dbUser","N/A");
	dbPassword        = IniXml.opcije.get("dbPassword","N/A")  ;

	fontpath          = IniXml.opcije.get("fontpath","N/A");
	fontpathb         = IniXml.opcije.get("fontpathb","N/A")  ;
	potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A")  ;
	
	// Fallback name, e.g. pdfDirectory "/tmp/pdf/" with args[7] " 42 " gives "/tmp/pdf/Nerijesene
	// fakture_-42.pdf". It is kept only if the temporary file below cannot be created.
	sNameOfPdf        = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";
	
	File pdffile3     = new File(pdfDirectory);
	File pdffile1     = new File(naziv_cjenika);
    try {
     // Creates an empty file with a unique name in pdfDirectory, so repeated runs get distinct
     // output files. On failure, the error is printed and the fallback name stays.
     pdffile1    = File.createTempFile(naziv_cjenika ,".pdf",pdffile3);
     sNameOfPdf  = pdffile1.getCanonicalPath();
        }
    catch (Exception sqle){
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
        }
	    
	
    logoFile		  = IniXml.opcije.get("logoFile","N/A");
	logoX             = IniXml.opcije.get("logoX", "N/A");
	logoY             = IniXml.opcije.get("logoY","N/A");
	logoposX          = IniXml.opcije.get("logoposX", "N/A");
	logoposY          = IniXml.opcije.get("logoposY","N/A");
	logoOfset         = IniXml.opcije.get("logoOfset","N/A");
	
	// Parsed outside any try block: a missing key ("N/A") or non-numeric text throws
	// NumberFormatException before the PDF is created.
	F_logoOfset=Float.parseFloat(logoOfset);
      	
	try { 
		  // A4 page with 26-point left and right margins and 25-point top and bottom margins.
		  document= new Document(PageSize.A4, 26, 26, 25, 25);
	   	  writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	   	  
      // The page-event handler is registered before open, so its onOpenDocument runs and prepares
      // the footer font and template.
      MyPageEvents events   = new MyPageEvents();
      writer.setPageEvent(events);
      
      document.addAuthor("Acme Software");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(
    	      Fun.Convert("Knjiga IRA - Listanje nerije{enih faktura"));
      // Opening the document fires onOpenDocument. Content can be added only after this point.
      document.open();
      
      // Report0 fills the document. Closing it afterwards finishes the last page and fires
      // onCloseDocument, which writes the page total.
      Report0(args);
      document.close();
      
      try{
    	  // The connection is opened inside Report0, so it is closed here only after the report
    	  // has been written.
    	  con.close();
        }
        catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         }
      
      
     // ispis
     String [] ppp={sNameOfPdf};
     // Passes the finished PDF path to Fun.run.
     Fun.run(ppp);
      
	} catch (BMException e) {
		 // con is still null if Report0 failed before connecting. The empty catch absorbs that
		 // close failure, so the original message is the one rethrown.
		 try{
	            con.close();
	         }
	         catch (Exception sqle1)
	         {
	        	 
	         }
		  // Rethrown as a new BMException that carries only the message.
		  throw new BMException(e.getMessage());
	}
	catch (Exception e)
	 {
	  try{
          con.close();
       }
       catch (Exception sqle1)
       {
      	 
       }
	  // Any other failure, including iText and I/O errors, is printed and converted to a
	  // BMException.
	  e.printStackTrace();
	  throw new BMException(e.getMessage()); 
	 }
	
  }
 
 /**
  * Parses the arguments, connects, runs the query and walks the result once, printing rows,
  * partner subtotals and the grand total in that order. Every failure inside is turned into a
  * BMException for main.
  */
 private void Report0(String[] args) throws BMException {
	    try { 
	    	ResultSet rs;
	        String databaseDriverName="";
	        boolean noteof=true;
	        
	        w_poduzece				= args[0];
	        w_nivo			   	    = args[1];
	        w_skladiste		 		= args[2];
	        w_trgovina				= args[3];
	        // broj normalises the year text, e.g. " 2024" becomes "2024". The result is spliced
	        // into the SQL in many places.
	        w_godina				= broj(args[4]);
	        w_status				= args[5];
	        w_operater   			= args[6];
	        w_operater   			= args[7];
	        
	        w_godina_prijave		= Fun.Str2Int(w_godina);
	        
            // Dates arrive as fixed-position text: characters 0-1 are the day, 3-4 the month and 6
            // onward the year, so "05.03.2024" gives 05, 03 and 2024. Any separator is accepted,
            // but shorter text throws StringIndexOutOfBoundsException.
            String ddd			= args[8].trim();
            String dday 		= ddd.substring(0, 2);
            String dmonth 		= ddd.substring(3, 5);
            String dyear 		= ddd.substring(6);
            
            String ddd_1 		= args[9].trim();
            String dday_1 		= ddd_1.substring(0, 2);
            String dmonth_1 	= ddd_1.substring(3, 5);
            String dyear_1 		= ddd_1.substring(6);

            // GregorianCalendar months are zero-based, hence the -1. The end date is built first
            // from this calendar.
            GregorianCalendar gc=new GregorianCalendar(Integer.parseInt(dyear_1),Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1)); 
	        Date w_datdo=new Date();
	        w_datdo.setTime(gc.getTimeInMillis());
	        
	        Date w_datod = new Date();
	        // The same calendar is reused for the start date. The time fields stay at midnight
	        // from the constructor, so both bounds are whole days.
	        gc.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
	        w_datod.setTime( gc.getTimeInMillis());
	        
            String w_tekuca_godina=args[10];
            // "1" keeps only invoices of the report year. Any other value includes all years up to
            // it, e.g. " and tira.godina <= 2024".
            if (w_tekuca_godina.compareTo("1")==0) { 
            	w_filter=" and tira.godina = " + w_godina;
            }
            else {
            	w_filter=" and tira.godina <= " + w_godina;
            }
            
            // "1" turns on grouping and sorting by partner.
            if (args[11].compareTo("1")==0)
              bpopartneru = true;
            else
              bpopartneru = false;
            
            viseoj = args[12];
             
	        try {
	        	databaseDriverName=dbDriver;
	        	System.out.println(databaseDriverName);
	        	// Loads the configured JDBC driver class by name before DriverManager is asked for
	        	// the connection.
	        	Class.forName(databaseDriverName).newInstance();
	        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	        }
	        catch (Exception sqle)
	        {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage()); 
	    		// Any driver or connection failure becomes this one fixed message.
	    		throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
	        }
	        
	        
	        // definicija fonta
	        BaseFont wtimes = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
	        // Bold 8-point font for the partner title lines.
	        Font cour8 = new Font(wtimes, 8, Font.BOLD);
	        
	       

	        // Returns one row per invoice, and every amount goes through iznosi_old with the
	        // invoice's own year and the report year. cl15 and 5% amounts are summed into the 22
	        // pair, and 10% and 13% amounts into the t10 pair. placeno sums the matching tirup
	        // rows for the same company, unit, year and serial number; the coalesce makes an
	        // invoice without payments yield 0. Only rows with rjeseno below 8 and a due date
	        // between the two bind parameters are selected.
	        String sql=
	        "select  tira.redbri, tira.sifpart, tpartner.nazpart1, tira.datfak, tira.datdvo, tira.opisfak, tira.brofak,"+
	        " iznosi_old( tira.t25osnov, tira.godina::numeric, "+w_godina+"::numeric )  as osnovica25,"+
	        " iznosi_old( tira.t25porez, tira.godina::numeric, "+w_godina+"::numeric )  as porez25,"+
	        " iznosi_old( tira.t23osnov, tira.godina::numeric, "+w_godina+"::numeric )  as osnovica23,"+
	        " iznosi_old( tira.t23porez, tira.godina::numeric, "+w_godina+"::numeric )  as porez23,"+
	        " iznosi_old( tira.cl15osnov +  tira.t5osnov, tira.godina::numeric, "+w_godina+"::numeric )  as osnovica22,"+
	        " iznosi_old( tira.cl15porez + tira.t5porez, tira.godina::numeric, "+w_godina+"::numeric )  as porez22,"+
	        " iznosi_old( tira.kposnov, tira.godina::numeric, "+w_godina+"::numeric )   as osnovicakp,"+                                                                  
	        " iznosi_old( tira.kpporez, tira.godina::numeric, "+w_godina+"::numeric )   as porezkp,"+
	        " iznosi_old( tira.t10osnov + tira.t13osnov, tira.godina::numeric, "+w_godina+"::numeric ) as t10osnov,"+
	        " iznosi_old( tira.t10porez + tira.t13porez, tira.godina::numeric, "+w_godina+"::numeric ) as t10porez,"+
	        " iznosi_old( tira.iznos, tira.godina::numeric, "+w_godina+"::numeric ) as iznos, "+
	        " (select coalesce(sum(iznosi_old(coalesce(tirup.placeno,0), tirup.godina::numeric, "+w_godina+"::numeric )), 0) " +
	        "  from tirup" +
	        "  where " +
	    	"        tirup.poduzece=tira.poduzece" +
	        "    and tirup.oj    =tira.oj" +
	        "    and tirup.godina=tira.godina" +
	        "    and tirup.redbri=tira.redbri) as placeno"+
	        " from tira left join tpartner on tpartner.poduzece=tira.poduzece "+
	   		"                             and tpartner.sifpart=tira.sifpart"+
	    	" where tira.poduzece = "+broj(w_poduzece)+
	    	"   and   tira.oj  in ("+brojevi(viseoj.length()>0?viseoj:w_trgovina.trim())+") "+
	    	"   and   tira.rjeseno < 8" +
	    	"   and   tira.datdvo between ? and ?"+w_filter;
	        
	          
	        // Ordering by partner first makes each partner one contiguous block, which the
	        // code-change break in the loop relies on. Due date orders the rows within a block, or
	        // the whole list in plain mode.
	        sql=sql+" order by ";
	        if (bpopartneru)
	          sql=sql+" tira.sifpart, ";
	        sql=sql+"tira.datdvo";
	        
	        // A scrollable result is needed because the emptiness test below calls next and then
	        // rewinds with beforeFirst.
	        PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	          	
	        

	        // Parameter 1 is the lower bound and parameter 2 the upper bound of the between
	        // clause.
	        stmt.setDate(1, new java.sql.Date(w_datod.getTime()));
	        stmt.setDate(2, new java.sql.Date(w_datdo.getTime()));
	        
	        rs = stmt.executeQuery();
	        
	        // An empty result ends the report with BMException before any heading or row is added.
	        if (!rs.next())
	            throw new BMException(Fun.Convert("Nema nerije{enih faktura\nu zadanom intervalu."));
	        
	        // Rewinds so the loop's first next returns the first row again.
	        rs.beforeFirst();
	        
	        
	        // The heading shows the name of w_trgovina's unit, even when viseoj lists several
	        // units.
	        w_nazivoj=this.citaj_oj(w_poduzece, w_trgovina);
            
		    // Heading for the first page. Later headings are drawn only when a table does not fit.
		    PageHead(args);
			  
			Table datatable=null;
			Cell cell=null;
	        
			// Cut-over date text for the KP amounts. It is compared below against the invoice date
			// formatted as yyyy-MM-dd.
			String dharac = Fun.GetCheck(con, w_poduzece, "ALL", "DHARAC");
			
			// The loop makes one extra pass after the last row. With noteof false, it still
			// reaches the partner break, so the last partner's subtotal is printed, and then it
			// leaves through the break below.
			while ( noteof == true ) {
				noteof = rs.next(); 
				if (noteof)
				  w_sifpart = Fun.myGetInt(rs, "sifpart");
			  
				// A break occurs on a new partner code or at end of data. The old group's subtotal
				// is printed first, then the wp_ totals are zeroed for the next group.
				if (bpopartneru)
				  if (( noteof == false ) || (w_sifpart != old_sifpart) ) {
					  if ( old_sifpart != 0 )
					    part_ukupno(args);
					  
					  wp_t25osnov  = 0d;   
					  wp_t25porez  = 0d;
						               
					  wp_t23osnov  = 0d;
					  wp_t23porez  = 0d;
						               
					  wp_osnovica  = 0d;
					  wp_porez     = 0d;
						               
					  wp_t10osnovica  = 0d;
					  wp_t10porez     = 0d;
						               
					  wp_iznos     = 0d;
					  wp_placeno   = 0d;		               
					  wp_razlika   = 0d;
					  
					  // Updated even at end of data. From here on, rows are compared against the
					  // new code.
					  old_sifpart=w_sifpart;
					  if (noteof) {
					    w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
					    
						// The partner title is a separate single-column table with a bottom rule.
						datatable=getTableCrta();
					    cell=new Cell(new Phrase(old_sifpart+" "+w_nazpart, cour8));
	                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	                    cell.setLeading(10);
	                    datatable.addCell(cell);
					  
	                    // Asks for 25 points more than the title needs. When little room would
	                    // remain for rows under it, the title moves to a new page with a fresh
	                    // heading.
	                    if (!writer.fitsPage(datatable, 25f)) {
	                      document.newPage();
	                      PageHead(args);
				          }
	                    
	                    document.add(datatable);
				      }  
				  }
				
				if (noteof) { 
				    // In plain mode the partner name is printed on every row, so it is read for
				    // each one.
				    if ( bpopartneru == false )
				      w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
				    
					w_redbri = Fun.myGetInt(rs, "redbri");
					w_datfak = Fun.myGetDate(rs, "datfak");
					w_datdvo = Fun.myGetDate(rs, "datdvo");
					w_opisfak = Fun.myGetString(rs, "opisfak").trim();
					w_brofak = Fun.myGetInt(rs, "brofak");
					
					w_t25osnov  = Fun.myGetDouble(rs, "osnovica25");
					w_t25porez  = Fun.myGetDouble(rs, "porez25");
						               
					w_t23osnov  = Fun.myGetDouble(rs, "osnovica23");
					w_t23porez  = Fun.myGetDouble(rs, "porez23");
						               
					w_osnovica  = Fun.myGetDouble(rs, "osnovica22");
					w_porez     = Fun.myGetDouble(rs, "porez22");
						               
					w_t10osnovica  = Fun.myGetDouble(rs, "t10osnov");
					w_t10porez     = Fun.myGetDouble(rs, "t10porez");
						               
					w_iznos     = Fun.myGetDouble(rs, "iznos");
					w_placeno   = Fun.myGetDouble(rs, "placeno");		               
					
					double kposnov = Fun.myGetDouble(rs, "osnovicakp");
					double kpporez = Fun.myGetDouble(rs, "porezkp");
					// KP base and tax are folded into a rate pair by invoice date. On or after
					// dharac in a year after 2011, they go to the 25% pair; on or after dharac up
					// to 2011, to the 23% pair; before dharac, to the 5%/22% pair. Text comparison
					// orders correctly for yyyy-MM-dd and four-digit years; e.g. 2013-05-10 with a
					// dharac of 2012-01-01 adds to w_t25osnov.
					if (Fun.FormatDate(w_datfak, "yyyy-MM-dd").compareTo(dharac) >= 0) {
						if (Fun.FormatDate(w_datfak, "yyyy").compareTo("2011") >0) {
							w_t25osnov+=kposnov;
							w_t25porez+=kpporez;
						}
						else {
							w_t23osnov+=kposnov;
							w_t23porez+=kpporez;
						}
					}
					else {
						w_osnovica+=kposnov;
						w_porez+=kpporez;
					}
					
				    // e.g. iznos 1250.00 and placeno 400.00 give 850.00 still open.
				    w_razlika   = w_iznos - w_placeno;		               
					
				    // Printed after the KP folding, so the row and both total sets below show the
				    // same adjusted values.
				    red_liste(args);
				    
				    // Partner subtotal. It is always accumulated but printed only in by-partner
				    // mode.
				    wp_t25osnov  += w_t25osnov;
				    wp_t25porez  += w_t25porez;
						               
				    wp_t23osnov  += w_t23osnov;
				    wp_t23porez  += w_t23porez;
						               
				    wp_osnovica  += w_osnovica;
				    wp_porez     += w_porez;
						               
				    wp_t10osnovica  += w_t10osnovica;
				    wp_t10porez     += w_t10porez;
						               
				    wp_iznos     += w_iznos;
				    wp_placeno   += w_placeno;		               
				    wp_razlika   += w_razlika;
				              
				    // Grand total for red_ukupno, never reset.
				    ws_t25osnov  += w_t25osnov;
				    ws_t25porez  += w_t25porez;
						               
				    ws_t23osnov  += w_t23osnov;
				    ws_t23porez  += w_t23porez;
						               
				    ws_osnovica  += w_osnovica;
				    ws_porez     += w_porez;
						               
				    ws_t10osnovica  += w_t10osnovica;
				    ws_t10porez     += w_t10porez;
						               
				    ws_iznos     += w_iznos;
				    ws_placeno   += w_placeno;		               
				    ws_razlika   += w_razlika; 
				} else
					break;
				
			}
			
			// Runs once after the loop, and in by-partner mode after the last partner subtotal.
			red_ukupno(args);
			
			
			rs.close();
			stmt.close();
			return;
	       } 
		    catch(BMException e)
		    {
		      throw new BMException(e.getMessage());
		    }
		    catch(Exception e)
		    {
		      e.printStackTrace();
		      throw new BMException(e.getMessage());
		    }
	      
  }

  
  /**
   * One full-width column with a bottom border only, used as the underlined partner title line.
   */
  private Table getTableCrta() throws BadElementException, DocumentException {
			Table datatable = new Table(1);
		    datatable.setPadding(1);
		    datatable.setSpacing(0);
	        float headerwidths[] = {100};
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorder(Table.BOTTOM);
		    datatable.setDefaultCellBorder(Table.BOTTOM);
		    datatable.setBorderWidth(0.0f);
		    datatable.setDefaultRowspan(1);
		    return datatable;

  }
  
  
  /**
   * Nine columns whose relative widths sum to 100, so the text column gets a quarter of the width.
   * Data rows, totals and the first heading line all use this table and add cells in the same
   * column order.
   */
  private Table getTable() throws BadElementException, DocumentException {
	Table datatable = new Table(9);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float headerwidths[] = {6, 9, 25, 10, 10, 10, 10, 10, 10};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;

 }
  
  /**
   * A single borderless full-width column for centred title lines.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
	Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float headerwidths[] = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;

}
  
/**
 * The same nine columns as getTable, with a thin rule. tp true draws the rule on top and false
 * draws it underneath, so the two heading rows sit between two rules.
 */
private Table getTableZaglavlje1(boolean tp) throws BadElementException, DocumentException {
			Table datatable = new Table(9);
	        
	        int flgs=0;
	        if (tp) {
	        	flgs=Table.TOP;
	        }
	        else {
	        	flgs=Table.BOTTOM;
	        }
		    datatable.setPadding(0);
		    datatable.setSpacing(2);
	        float headerwidths[] = {6, 9, 25, 10, 10, 10, 10, 10, 10};
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0.1f);
		    datatable.setBorder(flgs);
		    datatable.setDefaultCellBorder(flgs);
		    datatable.setDefaultRowspan(1);
	    return datatable;

	 }
   
   /**
    * Prints the current w_ values as two nine-column rows. The first row holds the serial number,
    * date or partner code, text, the four bases, the amount and the open balance. The second holds
    * the invoice number, due date, description, the four taxes, the paid amount and a blank.
    * Errors are printed and swallowed, so a failing row is simply missing from the PDF.
    */
   private void red_liste(String[] args) {
		try {
            // definicija fonta
            BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
	    	// Fonts are loaded again on every call.
	    	Font cour9 = new Font(wtimes, 8, Font.NORMAL);
	    	
	    	// Two decimals with grouping, using the default locale's separators, e.g. 1234567.5
	    	// gives 1,234,567.50 in an English locale.
	    	DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
	    	
            Table datatable=this.getTable();
            
            
            // Leading in points for the second-row cells.
            int hdld=9;
            Cell cell=null;
            
            cell=new Cell(new Phrase(w_redbri+"", cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell=new Cell(new Phrase((bpopartneru ? Fun.FormatDate(w_datfak)+" ":w_sifpart+" "), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell=new Cell(new Phrase((bpopartneru ? w_opisfak:w_nazpart), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            // In by-partner mode the description spans both rows, so the second row adds only
            // eight cells and the column count still matches.
            if (bpopartneru)
              cell.setRowspan(2);
            datatable.addCell(cell);
            
            cell=new Cell(new Phrase(f_iznos.format(w_t25osnov), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell=new Cell(new Phrase(f_iznos.format(w_t23osnov), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell=new Cell(new Phrase(f_iznos.format(w_osnovica), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell=new Cell(new Phrase(f_iznos.format(w_t10osnovica), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell=new Cell(new Phrase(f_iznos.format(w_iznos), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell=new Cell(new Phrase(f_iznos.format(w_razlika), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            // drugi red
            cell=new Cell(new Phrase(w_brofak+"", cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cell.setLeading(hdld);
        	datatable.addCell(cell);
            
            cell=new Cell(new Phrase(Fun.FormatDate(w_datdvo), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	cell.setLeading(hdld);
        	datatable.addCell(cell);
            
        	if (bpopartneru == false) { 
	            cell=new Cell(new Phrase(w_opisfak, cour9));
	            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	        	cell.setLeading(hdld);
	        	datatable.addCell(cell);
        	}
            
            cell=new Cell(new Phrase(f_iznos.format(w_t25porez), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cell.setLeading(hdld);
        	datatable.addCell(cell);
            
            cell=new Cell(new Phrase(f_iznos.format(w_t23porez), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cell.setLeading(hdld);
        	datatable.addCell(cell);
            
            cell=new Cell(new Phrase(f_iznos.format(w_porez), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cell.setLeading(hdld);
        	datatable.addCell(cell);
            
            
            cell=new Cell(new Phrase(f_iznos.format(w_t10porez), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cell.setLeading(hdld);
        	datatable.addCell(cell);
            
            
            cell=new Cell(new Phrase(f_iznos.format(w_placeno), cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cell.setLeading(hdld);
        	datatable.addCell(cell);
            
            cell=new Cell(new Phrase("", cour9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cell.setLeading(hdld);
        	datatable.addCell(cell);
        	
        	
            // If the two-row entry does not fit with 5 points to spare, a new page with a repeated
            // heading is started first, which keeps the two rows together.
            if (!writer.fitsPage(datatable, 5f)) {
                document.newPage();
                PageHead(args);
		      }
        	document.add(datatable);
	    }
	    catch (Exception e) {
			e.printStackTrace();
		}
	
  }	
   
   
   /**
    * Prints the wp_ subtotals for old_sifpart in the nine-column layout, with the label across the
    * first three columns and a rule above the first row. It reads old_sifpart, w_nazpart and the
    * wp_ fields, so it must run before Report0 resets them and moves to the next partner.
    */
   private void part_ukupno(String[] args) {
	    
	    try{
	        // definicija fonta
	        BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
	    	Font cour9b = new Font(wtimesb, 8, Font.BOLD);
	    	      	
	    	DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
	    	
	    	int hdld=10;
	        Table zagtable1=this.getTable();
	        
	        Phrase pl=new Phrase("Ukupno " +old_sifpart+" "+w_nazpart, cour9b);
	        Cell cellz2=new Cell(pl);
	        cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
	        cellz2.setColspan(3);
	        cellz2.setBorder(Rectangle.TOP);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(wp_t25osnov), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(wp_t23osnov), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(wp_osnovica), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(wp_t10osnovica), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(wp_iznos), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(wp_razlika), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        
	        // drugi red
	        cellz2=new Cell(new Phrase("", cour9b));
	        // A blank cell spanning three columns, so the tax subtotals line up under their bases.
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setColspan(3);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(wp_t25porez), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(wp_t23porez), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(wp_porez), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(wp_t10porez), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(wp_placeno), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase("", cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cellz2.setLeading(hdld);
	        zagtable1.addCell(cellz2);
	        // Same fit check as for rows, so a subtotal does not start a page without a heading.
	        if (!writer.fitsPage(zagtable1, 5f)) {
	          document.newPage();
              PageHead(args);
		    }
	        document.add(zagtable1);
	        
	    }
	    catch (Exception e) {
			e.printStackTrace();
		}
		
	}
   
   
   
   /**
    * Prints the ws_ grand totals under a centred-right label, framed by a rule above the first row
    * and below the second. Like the other printers, it prints and swallows any error, so a failure
    * leaves the total out without stopping the run.
    */
   private void red_ukupno(String[] args) {

		try{
	        // definicija fonta
	        BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
	        BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
	    	Font cour9 = new Font(wtimes, 8, Font.NORMAL);
	    	Font cour4b = new Font(wtimesb, 4, Font.BOLD);
	    	Font cour9b = new Font(wtimesb, 8, Font.BOLD);
	    	Font cour10b = new Font(wtimesb, 12, Font.BOLD);

	    		    	
	    	DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
	    	
	    	int hdld=10;
	        Table zagtable1=this.getTable();
	        
	        Phrase pl=new Phrase(Fun.Convert("Sveukupno :"), cour10b);
	        // Leading set to suit the 12-point label.
	        pl.setLeading(13.5f);
	        Cell cellz2=new Cell(pl);
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setColspan(3);
	        cellz2.setBorder(Rectangle.TOP);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(ws_t25osnov), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(ws_t23osnov), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(ws_osnovica), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(ws_t10osnovica), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(ws_iznos), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(ws_razlika), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setBorder(Rectangle.TOP);
	        zagtable1.addCell(cellz2);
	        
	        
	        // drugi red
	        cellz2=new Cell(new Phrase("", cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setColspan(3);
	        cellz2.setLeading(hdld);
	        cellz2.setBorder(Rectangle.BOTTOM);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(ws_t25porez), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setLeading(hdld);
	        cellz2.setBorder(Rectangle.BOTTOM);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(ws_t23porez), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setLeading(hdld);
	        cellz2.setBorder(Rectangle.BOTTOM);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(ws_porez), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setLeading(hdld);
	        cellz2.setBorder(Rectangle.BOTTOM);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(ws_t10porez), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setLeading(hdld);
	        cellz2.setBorder(Rectangle.BOTTOM);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase(f_iznos.format(ws_placeno), cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setLeading(hdld);
	        cellz2.setBorder(Rectangle.BOTTOM);
	        zagtable1.addCell(cellz2);
	        
	        cellz2=new Cell(new Phrase("", cour9b));
	        cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	        cellz2.setLeading(hdld);
	        cellz2.setBorder(Rectangle.BOTTOM);
	        zagtable1.addCell(cellz2);
         
	        if (!writer.fitsPage(zagtable1, 5f)) {
	          document.newPage();
              PageHead(args);
		    }
	        document.add(zagtable1);
	        
	    }
	    catch (Exception e) {
			e.printStackTrace();
	    }

	}
   
   /**
    * Looks up a unit's name at nivoorg 10. A missing unit returns a readable message instead of a
    * name, and a failure reading the column returns the exception message as the name. Only query
    * failures become BMException.
    */
   public String citaj_oj(String poduzece, String oj) throws BMException 
   { 
	 String nazoj="";
	 ResultSet rs;
     Statement stmt_read;  
     String sql;
     
     try
     {
      // Both codes pass through broj, so only numeric text reaches the SQL. Non-numeric input
      // throws NumberFormatException, which is wrapped below.
      sql="select nazorgj "+ 
          " from torgjed "+
          " where poduzece = "+broj(poduzece)+
          " and   nivoorg  = 10"+
          " and   siforgj  = "+broj(oj);
       
      stmt_read = con.createStatement();
      rs=stmt_read.executeQuery(sql); 
       
      if (rs.next())
      {
            try
            {
              nazoj=Fun.myGetString(rs, "nazorgj");
            }
            catch (Exception sqle)
            {
                nazoj=sqle.getMessage(); 
            }	
                
      }
      else
          nazoj=Fun.Convert("Ne postoji OJ "+oj+" za nivo 10");	      
      
      rs.close();
      stmt_read.close();
      return nazoj;
 }
 catch (Exception sqle)
 {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage()); 
           throw new BMException(sqle.getMessage());
 }

 }
   
   /**
    * Normalises numeric text through BigDecimal: " 012 " gives "12" and "1E+3" gives "1000". Empty
    * or non-numeric text throws NumberFormatException.
    */
   private static String broj(String s) {
	   return new BigDecimal(s.trim()).toPlainString();
   }

   /**
    * Normalises each comma-separated item with broj and joins them again, e.g. "3, 07,12" becomes
    * "3,7,12". An empty inner item, as in "3,,4", throws; a trailing comma is dropped by split.
    */
   private static String brojevi(String s) {
	   String[] d = s.split(",");
	   StringBuilder sb = new StringBuilder();
	   for (int i = 0; i < d.length; i++) {
		   if (i > 0) sb.append(",");
		   sb.append(broj(d[i]));
	   }
	   return sb.toString();
   }

   /**
    * Draws a page's heading block: unit name and today's date, the title, the sort description,
    * the date range, the year scope and the two column-heading rows. It runs once at the start and
    * after every newPage, and its column labels must follow the order red_liste uses. Errors are
    * printed and swallowed.
    */
   private void PageHead(String[] args) {
	    
	    try{
	        // definicija fonta
	        BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
	        BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
	       
	    	Font cour9b = new Font(wtimesb, 8, Font.BOLD);
	    	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	    	Font cour10b = new Font(wtimesb, 10, Font.BOLD);
	    	Font cour_naslov_b = new Font(wtimesb, 14, Font.BOLD);
	    	
	    	
	    	int hdld=8;
	    	
	        Table table=this.getTable();
	        
	 		 Cell cellnaslov=new Cell(new Phrase(w_nazivoj, cour9b));
	 		 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 		 // Six columns plus three fill the nine-column row.
	 		 cellnaslov.setColspan(6);
	 		 cellnaslov.setLeading(10);
		     table.addCell(cellnaslov);
       
		     cellnaslov=new Cell(new Phrase(Fun.FormatDate(new Date(), "dd.MM.yyyy"), cour9b));
		     cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		     cellnaslov.setColspan(3);
		     cellnaslov.setLeading(10);
		     table.addCell(cellnaslov);
 		 		 
		     document.add(table);
		     
		     

		     
		     Table tablenaslov=this.getTableNaslov();
	 		 cellnaslov=new Cell(new Phrase(Fun.Convert("LISTA NERJE[ENIH IZLAZNIH FAKTURA"), cour_naslov_b));
	 		 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     tablenaslov.addCell(cellnaslov);
		     
		     document.add(tablenaslov);
		     
		     tablenaslov=this.getTableNaslov();
	 		 cellnaslov=new Cell(new Phrase(Fun.Convert("Sort po "+(bpopartneru?"partneru i ":"")+"datumu dospije}a za naplatu"), cour10));
	 		 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 		 cellnaslov.setLeading(10);
		     tablenaslov.addCell(cellnaslov);
		     
		     document.add(tablenaslov);
		     
		     // Same fixed-position date parsing as in Report0. The range is printed as entered,
		     // with dots between the parts.
		     String ddd			= args[8].trim();
	         String dday 		= ddd.substring(0, 2);
	         String dmonth 		= ddd.substring(3, 5);
	         String dyear 		= ddd.substring(6);
	         
	         String ddd_1 		= args[9].trim();
	         String dday_1 		= ddd_1.substring(0, 2);
	         String dmonth_1 	= ddd_1.substring(3, 5);
	         String dyear_1 	= ddd_1.substring(6);
	         
		     tablenaslov=this.getTableNaslov();
	 		 cellnaslov=new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
	 		 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 		 cellnaslov.setLeading(9);
		     tablenaslov.addCell(cellnaslov);
		     
		     document.add(tablenaslov);
		     
		     
		     tablenaslov=this.getTableNaslov();
		     
		     String w_tekuca_godina=args[10];
		     String w_gpoj="";
		     if (w_tekuca_godina.compareTo("1")==0) { 
		        w_gpoj="Podaci iz godine prijave";
		     }
		     else {
		        w_gpoj="Podaci iz svih godina";
		     }
		     
		     // Appends the unit codes exactly as given in args[12].
		     if (viseoj.length()>0)
		    	 w_gpoj+=" / za OJ ("+viseoj+")";
		     
	 		 cellnaslov=new Cell(new Phrase(w_gpoj, cour10));
	 		 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 		 cellnaslov.setLeading(9);
	         tablenaslov.addCell(cellnaslov);
	         
	         document.add(tablenaslov);
	        
		     
	         
	         Table zagtable1=this.getTableZaglavlje1(true);
	         
	         Cell cellz=new Cell(new Phrase(" ", cour10b));
	         cellz=new Cell(new Phrase(Fun.Convert("Br.izl."), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
	         
	         // The labels of columns two and three switch with bpopartneru, as the cells in
	         // red_liste do.
	         cellz=new Cell(new Phrase((bpopartneru?"Dat.fak":"\u0160ifra"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
	         
	         cellz=new Cell(new Phrase((bpopartneru?"Opis":"Naziv partnera"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
             
	         cellz=new Cell(new Phrase("Osnovica 25%", cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
             
	         cellz=new Cell(new Phrase("Osnovica 23%", cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
	         
	         cellz=new Cell(new Phrase("Osno 5%/22%", cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
	         
	         
	         cellz=new Cell(new Phrase(Fun.Convert("Osnov.10/13%"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
	         
	         cellz=new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
	         
	         
	         cellz=new Cell(new Phrase(Fun.Convert("Razlika"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
         
		     document.add(zagtable1);
		     
		     
		    zagtable1=this.getTableZaglavlje1(false);
		     
	         cellz=new Cell(new Phrase(Fun.Convert("Br.fak"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
	         
	         cellz=new Cell(new Phrase(Fun.Convert("Dat.DVO"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
      
	         // Blank in by-partner mode, because there the description cell spans both rows.
	         cellz=new Cell(new Phrase((bpopartneru?"":"Opis"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
             
	         // The four Porez labels sit under the 25%, 23%, 5%/22% and 10/13% bases in the row
	         // above.
	         cellz=new Cell(new Phrase(Fun.Convert("Porez"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
             
	         cellz=new Cell(new Phrase(Fun.Convert("Porez"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
	         
	         cellz=new Cell(new Phrase(Fun.Convert("Porez"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
	         
	         cellz=new Cell(new Phrase(Fun.Convert("Porez"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
	         
	         cellz=new Cell(new Phrase(Fun.Convert("Pla}eno"), cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
	         
	         cellz=new Cell(new Phrase("", cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	         cellz.setLeading(hdld);
	         zagtable1.addCell(cellz);
        
		     document.add(zagtable1);
		     
		     
	   }
	   catch (Exception e) {
			e.printStackTrace();
		}
		
	}
   
   /**
    * Writes the footer: small text at the bottom left and "Strana n / " at the bottom right of
    * every page. After that text comes a shared template that receives the total page count when
    * the document closes.
    */
   private class MyPageEvents extends PdfPageEventHelper {
	   PdfContentByte cb;
	   PdfTemplate    template;
	   BaseFont bf    = null;
	
	   public void onOpenDocument(PdfWriter writer, Document document) {
		   try {
			   // Helvetica is one of the built-in fonts, so no font file is needed.
			   bf       = BaseFont.createFont("Helvetica", "Cp1252", false);
		       cb       = writer.getDirectContent();
		       // One 50x50 template is placed on every page. Its content is written only at close,
		       // so all pages show the same final total.
		       template = cb.createTemplate(50, 50);
		   } catch (DocumentException de) {
		   } catch (IOException ioe) {
		   }
      }
	  public void onEndPage(PdfWriter writer, Document document) {
		   
		  
		  cb.beginText();
	      String potpis ="Acme Software";
	      
	      // 4-point text centred at x 24, y 14.
	      cb.setFontAndSize(bf, 4);
	      
	      
	      cb.showTextAligned(
	    		  PdfContentByte.ALIGN_CENTER, 
	    		  potpis, 24, 14, 0);
	      
	      
         int pageN = writer.getPageNumber();
         String text = "Strana   " + pageN + "  /  ";
          
         cb.setFontAndSize(bf, 8);
         // Right-aligned, so the text ends at x 534, where the template is placed.
         cb.showTextAligned(
    		  PdfContentByte.ALIGN_RIGHT, 
    		  text, 534, 18, 0);
                 
         // The template is added after the text block closes, at the same point, so the total
         // appears just after the slash.
         cb.endText();
         // ukupan broj stranica upisuje se u predlozak na kraju dokumenta
         cb.addTemplate(template, 534, 18);
	  }
	  
	  
	  /**
	   * At close, the writer's counter already points past the last page, so one is subtracted to
	   * get the number of pages written.
	   */
	  public void onCloseDocument(PdfWriter writer, Document document) {
		 template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber()-1));
        template.endText();
	  }
   }
   
}
