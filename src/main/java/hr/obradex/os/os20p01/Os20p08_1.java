/*
 * Produces a landscape A4 PDF report from a grouped SQL query and passes the finished file's path
 * to Fun.run. The constructor reads settings from IniXml.opcije and ten positional arguments,
 * opens the JDBC connection and the PDF writer, and then calls Report0, which needs both. Report0
 * takes the brobrad value from GetMaxObr and writes each result row as its own ten-column table
 * from getTable. It appends a UkupnoRJ subtotal whenever siforgj changes and a SveUkupno total at
 * the end. PageHead repeats the heading after every page break, and all methods share the current
 * row values, the running totals and the open connection through instance fields.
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

public class Os20p08_1 {
	
	  /**
	   * Created and opened in the constructor. Report0, PageHead and the cleanup branch all write
	   * through these two, so both must exist before Report0 runs.
	   */
	  Document  document = null;
	  PdfWriter writer;

	 
	  String    databaseDirectory = ""; 
	  /**
	   * Starts as pdfDirectory plus the list prefix and ".pdf". It is replaced by the temp file's
	   * canonical path once that file exists, and both the writer and the cleanup branch use the
	   * final value.
	   */
	  String   	sNameOfPdf = "";
	  String 	acrobatpath="";
	
	 
	  String 	pdfDirectory = "";  	
	  String  	dbDriver = "";        
	  String 	dbUrl = "";           
	  String 	dbUser = "";          
	  String 	dbPassword = "";
	  String  	logoFile = "";          
	  String 	logoX = "";           
	  String 	logoY = "";
	  String 	logoposX = "";          
	  String 	logoposY = "";           
	  String 	logoposXr = "";
	  String 	logoposYr = "";
	  String 	logoOfset = "";
	  /**
	   * Font files for normal and bold text. Every method that writes text loads its font from one
	   * of these, embedded and with Cp1250 encoding.
	   */
	  String    fontpath="";
	  String    fontpathb="";
	  float 	F_logoOfset = 0;	  
	
	  /**
	   * Pattern for the date column of each detail row. The rows use this fixed pattern, not
	   * dateFormat.
	   */
	  String 	stdateFormat="dd.MM.yyyy";
	  String 	dateFormat="dd/MM/yyyy";	
	  /**
	   * Opened in the constructor and used by Report0, GetMaxObr and GetNazivOJ. It stays null if
	   * loading the driver or connecting fails.
	   */
	  Connection con;
	  
	  /**
	   * Prefix of the temporary PDF file name.
	   */
	  String naziv_liste="RekapAktOSa_";

	  /**
	   * Raw positional arguments, kept as strings because they are bound with setString and cast
	   * in the SQL with ::numeric.
	   */
	  String    w_poduzece="0";
	  String    w_nivo="0";
	  String    w_skladiste="0";	
	  String    w_trgovina="0";
	  String    w_godina="0";
	  String    w_status="0";
 	  String    w_operater="0";
 	  String    w_rjod="";
 	  String    w_rjdo="";
 	  String    w_sortsn="";
 	  /**
 	   * The RJ bounds are concatenated directly into the outer where clause, and i_sortsn picks
 	   * the second sort column.
 	   */
 	  int       i_rjod=0;
 	  int       i_rjdo=0;
 	  int       i_sortsn=0;
 	  /**
 	   * Result of GetMaxObr, concatenated into the inner query's brobrad filter.
 	   */
 	  int       i_brobrad=0;
 	  
 	  //  query_rs vars
 	  int    vrsta=0;
 	  int    ggamo=0;
 	  int    mmamood=0;
 	  int    mmamodo=0;
 	  String o_konto="";
 	  /**
 	   * Key of the current group. It is compared with each row's siforgj to detect when a subtotal
 	   * is due, and it appears in that subtotal's label.
 	   */
 	  int     o_rj = 0;
 	  int      redbr=0;
 	  String   konto="";
 	  String   nazkon="";
 	  int      rj=0;
 	  String   nazorgj="";
 	  long     sifosa=0;
 	  String   nazosa="";
 	  Date     datnab=null;
 	  double   stopa=0;
 	  double   iznosna=0;
 	  double   iznosd=0;
 	  long     brkom=0;
 	  long     sifgrup=0;
 	  String   nazgrup="";
 	  double   iznosam=0;
 	  double    kumamo=0;
 	  
 	  /**
 	   * Per-group totals, printed by UkupnoRJ and zeroed after each group ends.
 	   */
 	  double r_iznosna=0;
 	  double r_iznosd=0;
 	  double r_iznosam=0;
 	  double r_kumamo=0;

	  double k_iznosna=0;
	  double k_iznosd=0;
	  double k_iznosam=0;
	  double k_kumamo=0;

	  /**
	   * Grand totals over all rows, printed by SveUkupno.
	   */
	  double u_iznosna=0;
	  double u_iznosd=0;
	  double u_iznosam=0;
	  double u_kumamo=0;
	   
      /**
       * Performs the whole run: settings, arguments, temp file, connection, document, report and
       * hand-off. Failures from IniXml.IniXml, temp file creation and the connection are only
       * printed here, so later steps run into their effects, such as a null con.
       */
      public Os20p08_1(String[] args)throws BMException 
	  	{
			try {
				// Must run before any IniXml.opcije lookup below.
				IniXml.IniXml();
			} catch (Exception ep){ep.printStackTrace();}
	         databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");
	         pdfDirectory  = IniXml.opcije.get("pdfDirectory",  "N/A");
	         acrobatpath  = IniXml.opcije.get("acrobatpath",  "N/A");
	         dbDriver   = IniXml.opcije.get("dbDriver",   "N/A");
	         dbUrl      = IniXml.opcije.get("dbUrl",      "N/A");
	         dbUser     = IniXml.opcije.get("dbUser",     "N/A");
	         dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	         dateFormat              = IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");

	         sNameOfPdf=pdfDirectory+naziv_liste;
	         sNameOfPdf=sNameOfPdf+".pdf";
	     
	         // At least ten arguments are required. With fewer, these reads throw
	         // ArrayIndexOutOfBoundsException, which is unchecked and reaches main's handler
	         // before any file or connection exists.
	         w_poduzece = args[0];
	         w_nivo     = args[1];
	         w_skladiste= args[2];
	         w_trgovina = args[3];
	         w_godina   = args[4];
	         w_status   = args[5];
	         w_operater = args[6];
	         w_rjod     = args[7];
	         w_rjdo     = args[8];
	         w_sortsn   = args[9];

		  	 // Fun.Str2Int turns the range and sort arguments into ints. An i_sortsn of 0 sorts by
		  	 // t3.sifosa; any other value sorts by t3.nazosa.
		  	 i_rjod     = Fun.Str2Int(w_rjod);
	    	 i_rjdo     = Fun.Str2Int(w_rjdo);
		  	 i_sortsn   = Fun.Str2Int(w_sortsn);
	            
	         File file3    = new File(pdfDirectory);
             File pdffile1 = new File(naziv_liste); 
	    	 try {
				 // createTempFile inserts a unique part between the prefix and ".pdf" inside
				 // pdfDirectory, so runs do not overwrite each other's files. If it fails,
				 // sNameOfPdf keeps the fixed name built above.
				 pdffile1 = File.createTempFile(naziv_liste, ".pdf",file3);
				 sNameOfPdf=pdffile1.getCanonicalPath();
	    	 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }

	         
			 logoFile      = IniXml.opcije.get("logoFile",      "N/A");
			 logoX         = IniXml.opcije.get("logoX",         "N/A");
			 logoY         = IniXml.opcije.get("logoY",         "N/A");
			 logoposX      = IniXml.opcije.get("logoposX",      "N/A");
			 logoposY      = IniXml.opcije.get("logoposY",      "N/A");
			 logoposXr      = IniXml.opcije.get("logoposXr",      "N/A");
			 logoposYr      = IniXml.opcije.get("logoposYr",      "N/A");
			 logoOfset     = IniXml.opcije.get("logoOfset",     "N/A");
			 fontpath = IniXml.opcije.get("fontpath", "N/A");
			 fontpathb = IniXml.opcije.get("fontpathb", "N/A");

	         // Without a logoOfset setting, the default "N/A" reaches Float.parseFloat, which
	         // throws NumberFormatException before the connection is opened.
	         F_logoOfset=Float.parseFloat(logoOfset);

	         try {
	         try{ String databaseDriverName = dbDriver;
	              // Loads the configured JDBC driver class by name before DriverManager is asked
	              // for a connection. A failure is printed and leaves con null, so the first
	              // query, in GetMaxObr, throws and arrives at the BMException branch below.
	              Class.forName(databaseDriverName).newInstance();
	              con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);;
	         } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
	       
	    	 // Landscape A4 with 26 pt left and right margins and 25 pt top and bottom margins.
	    	 document =  new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			 // ***  PDF.GetInstance( doc,outputstream)
			 writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	
			 // The page events are attached before document.open, so they apply from the first
			 // page.
			 Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			 writer.setPageEvent(events);
	 
			 document.addAuthor("Primjer Soft d.o.o.");
			 document.addCreator("Os.java ver. 1.00");
			 document.addSubject("Rekapitulacija aktivnih OSa");
	
			 // Report0 writes all content between open and close. close finishes the PDF file, and
			 // only after that is the connection closed and the path handed on.
			 document.open();							// otvori dokument i pisi po njemu
			 Report0();
	    	 document.close();
	    	 try{ con.close();
	    	 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }		
    		 
	    	 
		 	 // Fun.run receives the finished file's path as its only argument.
		 	 String[] ppp = {sNameOfPdf};
		 	 Fun.run(ppp);	    	 
			} catch (BMException ep){
				 // Drop the partial PDF: close its stream (close() of a document without pages throws
				 // before closing it) and the connection, and delete the file.
				 try { writer.getOs().close(); } catch (Exception ex) { ex.printStackTrace(); }
				 try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
				 new File(sNameOfPdf).delete();
				 throw new BMException(ep.getMessage()); }
			  catch (Exception e){e.printStackTrace(); throw new BMException(e.getMessage());}
    		
	    }
      
      /**
       * Runs the report query and writes its rows, and it requires an open document and con. An
       * empty result throws a BMException with a message, and the constructor then removes the
       * partial file.
       */
      private void Report0() throws BMException
  	    {
  		  try
  		  { 
 			// ***  PDF create:  BaseFont.createFont( String fontname, String enc, boolean embedded)
  	    	
  			  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
  	    	  // Regular 8 pt font for detail cells; the totals and headings use the bold font from
  	    	  // fontpathb instead.
  	    	  Font     times8 = new Font( wtimes,  8, Font.NORMAL );
  	    	  
  	    	  // Two decimals with grouping, so 1234567.5 prints as 1,234,567.50; the default
  	    	  // locale decides which separator characters appear.
  	    	  DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 
  
  	    	  String   w_order_by="";
  				
  	    	  // The chosen column is only the second sort key. t4.siforgj comes first so each
  	    	  // group's rows stay contiguous, and the group-change test in the loop relies on
  	    	  // that.
  	    	  if (i_sortsn==0) w_order_by=" t3.sifosa ";
  	    	  else             w_order_by=" t3.nazosa ";
  	    	  // Must run before the SQL string is built, because i_brobrad is concatenated into
  	    	  // the inner query.
  	    	  i_brobrad=GetMaxObr(w_poduzece,w_godina);
  	    	
  		  	  // Lists tosa rows in the RJ range with vrpro below 2. The left joins keep assets
  		  	  // with no matching tstavka_os rows, whose amounts then coalesce to 0. Grouping by
  		  	  // the first thirteen select columns gives one row per asset for each distinct
  		  	  // t1.stopa and t1.sifgrup, with the amounts of different ggamo summed. Both
  		  	  // iznosi_old calls receive the report year as their last argument.
  		  	  String strsql= "select "
   	    		   +"    t4.siforgj,        "
  	     	       +"    t4.nazorgj,    "
  	     	       +"    t3.konto,      "
  		  	       +"    t5.nazkon,     "
  		  	       +"    t3.sifosa,     "
  		  	       +"    t3.nazosa,     "
  		  	       +"    t3.datnab,     "
  		  	       +"    t1.stopa,      "
  		  	       +"    iznosi_old(t3.iznosna, extract(year from t3.datnab)::numeric, ?::numeric ) as iznosna, "
  		  	       +"    t3.iznosd,"
  		  	       +"    t3.brkom,  "
  		  	       +"    t1.sifgrup,"
  		  	       +"    t2.nazgrup,"
  		  	       +"    max(coalesce(t1.ides,1)) as ides, "
  		  	       +"    sum(coalesce(t1.iznosam,0)) as iznosam, "
  		  	       +"    sum(coalesce(t1.kumamo,0)) as kumamo "
  		    	   +" from "
  		    	   +"    tosa t3 "
  		    	   +"    left join "
  		    	   +"    (select "
  		    	   +"          sifosa, "
  		    	   +"          sifgrup,"
  		    	   +"          stopa,  "
  		    	   +"          ggamo,  "
  		    	   +"          1 as ides, "
  		    	   +"          sum( iznosi_old( coalesce(iznosam,0), coalesce(ggamo,0)::numeric, ?::numeric ) ) as iznosam, "
  		  		   +"          0 as kumamo  "
  		  		   +"     from tstavka_os "  
  		  		   +"     where   "
  		  		   +"           poduzece=?::numeric "
  		  		   +"       and       oj=?::numeric "
  		  		   +"       and statsav<>9 "
  		  		   +"       and brobrad="+i_brobrad
  		  		   +" group by "
  		  		   +"          sifosa, "
  		  		   +"          sifgrup,"
  		  		   +"          stopa,  "
  		  		   +"          ggamo   "
  		  		   +"    ) t1 on  t1.sifosa=t3.sifosa "
  	                +"         left join tamog t2 on " 
  	                +"              t2.poduzece=?::numeric "
  	                +"          and   t2.godina=?::numeric "
  	                +"          and       t2.oj=?::numeric "
  	                +"          and t2.sifgrup=t1.sifgrup "
  	                +"         left join torgjed t6 on " 
  	                +"              t6.poduzece=?::numeric "
  	                +"          and t6.nivoorg=50 "
  	                +"          and t6.siforgj=t3.rj "
  	                +"   	   left join torgjed t4 on" 
  	                +"  		    t4.poduzece=?::numeric "
  		  			+"  		and t4.nivoorg=40 "
  		  			+"  		and t4.siforgj=t6.vlasnik"
  	                +"         left join tkontpl t5 on "
  	                +"              t5.poduzece=?::numeric "
  	                +"          and t5.godina  =?::numeric "
  	                +"          and t5.oznaka  =2"
  	                +"          and t5.konto=t3.konto "
  					+" where   "
  					+"       t3.poduzece=?::numeric "
  					+"   and t3.oj=?::numeric "
  					+"   and t3.rj between "+i_rjod+" and "+i_rjdo
  					+"   and t3.vrpro<2"

  					+" group by " 
                    +"  1,2,3,4,5,6,7,8,9,10,11,12,13 "
  					+" having " 
                    +"        max(coalesce(t1.ides,1))=1 "
  					+" order by " 
                    +"      t4.siforgj, "+w_order_by;
  		     
  		  	PreparedStatement stmt;
  		  	
  		  	// A scroll-insensitive result set is required because the first row is read ahead and
  		  	// the cursor is then rewound with beforeFirst.
  		  	stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
  		  	// The thirteen placeholders follow text order: 1 and 2 are the year for the two
  		  	// iznosi_old calls, 3-4 the inner filter, 5-7 the tamog join, 8 and 9 the two torgjed
  		  	// joins, 10-11 the tkontpl join, and 12-13 the outer where. Reordering the SQL means
  		  	// renumbering these.
  		  	stmt.setString(1, w_godina);
  		  	stmt.setString(2, w_godina);
  		  	stmt.setString(3, w_poduzece);
  		  	stmt.setString(4, w_trgovina);
  		  	stmt.setString(5, w_poduzece);
  		  	stmt.setString(6, w_godina);
  		  	stmt.setString(7, w_trgovina);
  		  	stmt.setString(8, w_poduzece);
  		  	stmt.setString(9, w_poduzece);
  		  	stmt.setString(10, w_poduzece);
  		  	stmt.setString(11, w_godina);
  		  	stmt.setString(12, w_poduzece);
  		  	stmt.setString(13, w_trgovina);
  		  	ResultSet rs  = stmt.executeQuery(); 

  	  	    if (!(rs.next())) 
  	         {   throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
  	         }
  	  	    
   	        // The first row seeds o_rj and nazorgj, so the loop does not emit a subtotal before
   	        // the first group. The other fields read here are overwritten in the loop.
   	        nazkon     	= Fun.myGetString(rs,"nazkon" ).trim();		    
   	        o_rj     	= Fun.myGetInt(rs,"siforgj");
   	        sifosa     	= Fun.myGetLong(rs,"sifosa");
   	        nazosa     	= Fun.myGetString(rs,"nazosa" ).trim();		    
   	        sifgrup     = Fun.myGetLong(rs,"sifgrup");
   	        nazgrup     = Fun.myGetString(rs,"nazgrup" ).trim();	
   	        nazorgj     = Fun.myGetString(rs,"nazorgj" ).trim();		    

  	        // Rewinds so the loop below starts again at the first row.
  	        rs.beforeFirst();

	    	 // **************  head stranice  *************
  	  	    PageHead();
    		 
   	  	    // ************   podaci tabele  ************* 
	      	Cell cell = null;
  	  		// Holds the previous row's table. Each row gets a new table, and the previous one is
  	  		// added to the document only when the next row arrives, so subtotal and total rows can
  	  		// still be appended to the last detail table and print together with it.
  	  		Table datatable = null;
  	    		
	        while (rs.next() )
  	  	     {
	        	 rj     	= Fun.myGetInt(rs,"siforgj");
	        	 // On a group change, the subtotal is appended to the previous group's last table
	        	 // while o_rj, nazorgj and the r_ totals still describe that group; only then are
	        	 // they switched and reset. For example, rows with siforgj 5, 5, 7 give a detail
	        	 // table, then a table holding a detail row and the subtotal for 5, then a detail
	        	 // table for 7.
	        	 if (o_rj!=rj)
	        	 {   // DODATI UKUPNO ZA RJ
	        		 UkupnoRJ(datatable);
	        		 o_rj=rj;
	        	 	 r_iznosna=0;
	        	 	 r_iznosd=0;
	        	 	 r_iznosam=0;
	        	 	 r_kumamo=0;
	         		 nazorgj     	= Fun.myGetString(rs,"nazorgj" ).trim();		    

	        	     // fitsPage reserves 5 pt. If the table would not fit, a new page with a
	        	     // repeated heading is started first.
	        	     if ( !writer.fitsPage(datatable,5f) )
	        	     {	document.newPage();
	   	    		 	PageHead();
	        	     }
	      	    	 document.add(datatable);
	      	    	 // Set to null so that the add just below is skipped for this row and the
	      	    	 // table is not added twice.
	      	    	 datatable= null;
	        	 }
	        	 
	        	 if (datatable!=null)
	        	 {
	        	     if ( !writer.fitsPage(datatable,5f) )
	        	     {	document.newPage();
	   	    		 	PageHead();
	        	     }
	      	    	 document.add(datatable);
	        	 }
	    		 datatable= getTable();

  	  	         sifosa     	= Fun.myGetLong(rs,"sifosa");
  	  	         nazosa     	= Fun.myGetString(rs,"nazosa" ).trim();		    
  	  	         datnab     	= Fun.myGetDate(rs,"datnab");
  	  	         stopa     		= Fun.myGetDouble(rs,"stopa");
  	          	 brkom     		= Fun.myGetLong(rs,"brkom");
  	  	         sifgrup     = Fun.myGetLong(rs,"sifgrup");
  	  	         nazgrup     = Fun.myGetString(rs,"nazgrup" ).trim();		    
   	  	         // Each amount is multiplied by brkom and rounded to two places with Fun.round;
   	  	         // for example, brkom 2 and iznosna 150.25 give 300.50.
   	  	         iznosna     = Fun.round(brkom*Fun.myGetDouble(rs,"iznosna"),2);
  	  	         iznosd     	= Fun.round(brkom*Fun.myGetDouble(rs,"iznosd"),2);
  	  	         iznosam     = Fun.round(brkom*Fun.myGetDouble(rs,"iznosam"),2);
    	         kumamo     = Fun.round(brkom*Fun.myGetDouble(rs,"kumamo"),2);
    	         
    	         // Ten cells per row, in the column order of the header built by PageHead.
    	         cell= new Cell( new Phrase(""+rj,times8)  ); 
    	         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	         datatable.addCell(cell);
  	     		 
	    		 cell= new Cell( new Phrase(""+sifosa,times8)  ); 
  	     		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	     		 datatable.addCell(cell);
			          
  	     		 cell= new Cell( new Phrase(" "+nazosa,times8)  );
  	     		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			     datatable.addCell(cell);

			     cell= new Cell( new Phrase(Fun.FormatDate(datnab,stdateFormat),times8)  ); 
  	     		 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			     datatable.addCell(cell);

			     cell= new Cell( new Phrase(""+brkom,times8)  );
  	     		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);

			     cell= new Cell( new Phrase(fiznos.format(iznosna),times8)  ); 
  	     		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			     datatable.addCell(cell);
			     
  				 cell= new Cell( new Phrase(fiznos.format(iznosam),times8)  ); 
    	  		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	  		 datatable.addCell(cell);	

  				 cell= new Cell( new Phrase(fiznos.format(kumamo),times8)  );
    	  		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	  		 datatable.addCell(cell);	

    	  		 // The "Ispravak vr." column is iznosam plus kumamo, and the "Knjigov. vr." column
    	  		 // is iznosna minus both; for example, 1000, 200 and 300 give 500 and 500.
    	  		 cell= new Cell( new Phrase(fiznos.format(iznosam+kumamo),times8)  );
	  	  		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  		 datatable.addCell(cell);	

    	  		 cell= new Cell( new Phrase(fiznos.format(iznosna-iznosam-kumamo),times8)  ); 
  	     		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	     		 datatable.addCell(cell);	
  				 
  				 // Each row's amounts are added in the same way to the group totals, the k_ totals
  				 // and the grand totals.
  				 r_iznosna+=iznosna;
  				 r_iznosd+=iznosd;
  				 r_iznosam+=iznosam;
  				 r_kumamo+=kumamo;
  				 
	    		 k_iznosna+=iznosna;
  				 k_iznosd+=iznosd;
  				 k_iznosam+=iznosam;
  				 k_kumamo+=kumamo;
	    		 u_iznosna+=iznosna;
  				 u_iznosd+=iznosd;
  				 u_iznosam+=iznosam;
  				 u_kumamo+=kumamo;

 	        }
  	        // After the last row, the final group's subtotal and the grand total are appended to
  	        // the last detail table, which is then placed like the others. datatable is not null
  	        // here, because an empty result already threw before the loop and so the loop ran at
  	        // least once.
  	        UkupnoRJ(datatable);
   			SveUkupno(datatable);

      	    if (!writer.fitsPage(datatable,5f))
    	    {	document.newPage();
    	    	PageHead();
    	    }
      	    document.add(datatable);
      	    rs.close();
  	    	stmt.close();
    	    }
  	    	
  	        catch (BMException ep)
	        { throw new BMException(ep.getMessage()); }
  	        catch (Exception e){e.printStackTrace(); throw new BMException(e.getMessage());}
   	    }	
      
      /**
       * Appends one bold ten-column row to tab: an empty cell, a four-column label with o_rj and
       * nazorgj, and five r_ amounts derived as in the detail rows. Exceptions are only printed,
       * so a failing font file leaves the table without this row.
       */
      private void UkupnoRJ(Table tab)
   	    {
  	    try
  	    {
   	 		BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
  	    	Font     times8 = new Font( wtimes,  8, Font.BOLD );
  	        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 
  	    	float hdlead=10;

 	    	Table ltable = tab;
    		Cell cell = null;
          
    		cell= new Cell( new Phrase("",times8)  );
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.TOP);
    	    cell.setLeading(hdlead);
    		ltable.addCell(cell);

    		// Spanning columns 2 to 5 keeps the five amounts under the last five header columns.
    		cell= new Cell( new Phrase("Ukupno RJ: "+o_rj+" - "+nazorgj,times8)  );
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell.setBorder(Rectangle.TOP);
    		cell.setColspan(4);
    	    cell.setLeading(hdlead);
    		ltable.addCell(cell);
    		
    		cell= new Cell( new Phrase(fiznos.format(r_iznosna)  ,times8 ) );
    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		cell.setBorder(Rectangle.TOP);
    	    cell.setLeading(hdlead);
    		ltable.addCell(cell);

    		cell= new Cell( new Phrase(fiznos.format(r_iznosam ) ,times8 ));
    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		cell.setBorder(Rectangle.TOP);
    	    cell.setLeading(hdlead);
    		ltable.addCell(cell);
       	    
    		cell= new Cell( new Phrase(fiznos.format(r_kumamo  ) ,times8 ));
    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		cell.setBorder(Rectangle.TOP);
    	    cell.setLeading(hdlead);
    		ltable.addCell(cell);
    		
    		cell= new Cell( new Phrase(fiznos.format(r_iznosam+r_kumamo ) ,times8 ));
    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		cell.setBorder(Rectangle.TOP);
    	    cell.setLeading(hdlead);
    		ltable.addCell(cell);
         	    
    		cell= new Cell( new Phrase(fiznos.format(r_iznosna-r_iznosam-r_kumamo  ) ,times8 ));
    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		cell.setBorder(Rectangle.TOP);
    	    cell.setLeading(hdlead);
    		ltable.addCell(cell);
    		       
     	 }
  	     catch (Exception e){e.printStackTrace();}	    	
   	    }
  	    
      /**
       * Same layout and exception handling as UkupnoRJ, but with the u_ grand totals.
       */
      private void SveUkupno(Table tab)
  	    {
	    try
	    {
 	 		BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
	    	Font     times8 = new Font( wtimes,  8, Font.BOLD );
	        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 
	    	float hdlead=10;

	    	Table ltable = tab;
  			Cell cell = null;
       
  			cell= new Cell( new Phrase("",times8)  );
  			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  			cell.setBorder(Rectangle.TOP);
  		    cell.setLeading(hdlead);
  			ltable.addCell(cell);

  			// When Fun.Str2Int of w_godina is below 2023 the label ends with kn; otherwise it ends
  			// with €.
  			cell= new Cell( new Phrase("SVEUKUPNO "+  (Fun.Str2Int(w_godina)<2023 ? "kn":"€")+":",times8)  ); 
  			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  			cell.setBorder(Rectangle.TOP);
  			cell.setColspan(4);
  		    cell.setLeading(hdlead);
  			ltable.addCell(cell);
  			
  			cell= new Cell( new Phrase(fiznos.format(u_iznosna)  ,times8 ) );
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			cell.setBorder(Rectangle.TOP);
  		    cell.setLeading(hdlead);
  			ltable.addCell(cell);

  			cell= new Cell( new Phrase(fiznos.format(u_iznosam ) ,times8 ));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			cell.setBorder(Rectangle.TOP);
  		    cell.setLeading(hdlead);
  			ltable.addCell(cell);
     	    
  			cell= new Cell( new Phrase(fiznos.format(u_kumamo  ) ,times8 ));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			cell.setBorder(Rectangle.TOP);
  		    cell.setLeading(hdlead);
  			ltable.addCell(cell);
  			
  			cell= new Cell( new Phrase(fiznos.format(u_iznosam+u_kumamo ) ,times8 ));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			cell.setBorder(Rectangle.TOP);
  		    cell.setLeading(hdlead);
  			ltable.addCell(cell);
       	    
  			cell= new Cell( new Phrase(fiznos.format(u_iznosna-u_iznosam-u_kumamo  ) ,times8 ));
  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  			cell.setBorder(Rectangle.TOP);
  		    cell.setLeading(hdlead);
  			ltable.addCell(cell);
  			       
   	 }
	     catch (Exception e){e.printStackTrace();}	    	
 	    }
      
 	    /**
 	     * Every table in the report, headings included, comes from here, so columns line up across
 	     * tables. Each table has ten columns whose relative widths sum to 100, spans the full
 	     * width, and shows borders only where a cell sets one.
 	     */
 	    private Table getTable() throws BadElementException, DocumentException
 	    { 
 		  Table datatable = new Table(10);
 		  // The negative offset removes the gap iText leaves before each table, so the one-row
 		  // tables stack as a single list.
 		  datatable.setOffset(-6f);
 		  datatable.setPadding(0);
 		  datatable.setSpacing(1);
 		  float[] headerwidths = {4,6,28,8,4,10,10,10,10,10};

 		  datatable.setWidths(headerwidths);
 		  datatable.setWidth(100);
 		  datatable.setAutoFillEmptyCells(true);
 		  datatable.setBorderWidth(0);
 		  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
 		  datatable.setDefaultRowspan(1);
   		  return datatable;
 		}

 	    /**
 	     * Writes three tables: the name from GetNazivOJ, the title with the RJ range, and the
 	     * bordered column header. Because it is called at the start and after each page break,
 	     * GetNazivOJ queries the database once per page. Exceptions are printed, and the rest of
 	     * the heading is skipped.
 	     */
 	    private void PageHead()
  		{
  	  	  try
  	  	  {  	     	 		
       		BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
       		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
   	    	Font     times8 = new Font( wtimes,  8, Font.NORMAL );
 	     	Font     times8b = new Font( wtimesb,  8, Font.BOLD );
 	    	Font     times10b = new Font( wtimesb,  10, Font.BOLD ); 
 	    	Font     times14b = new Font( wtimesb,  14, Font.BOLD );

  	    		// ************   naziv OJ  ************* 
  	    		Table tablenaslov = getTable();
  	    		Cell cell = null;

  				cell= new Cell( new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8)  );  
  	     		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	     		cell.setColspan(10);
  	     		tablenaslov.addCell(cell); 	
  	     		document.add(tablenaslov);
  	     		
  	     		tablenaslov = getTable();
  				Cell cellnaslov = new Cell( new Phrase("R E K A P I T U L A C I J A   A K T I V N I H   O S A" ,times14b ));
  				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  				cellnaslov.setColspan(10);
 		  	    cellnaslov.setLeading(12);
 			  	tablenaslov.addCell(cellnaslov);
  				// Shows w_rjod and w_rjdo as given in the arguments, not the parsed ints used in
  				// the query.
  				cellnaslov = new Cell( new Phrase("Od RJ: "+w_rjod+"  do RJ: "+w_rjdo ,times10b ));
  				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  				cellnaslov.setColspan(10);
 		  	    cellnaslov.setLeading(14);
 			  	tablenaslov.addCell(cellnaslov);
 			  	document.add(tablenaslov);
 			  	
         	    Table zagtable1 = getTable();
         	    // The positive offset leaves 4 pt above the column header, unlike the -6 pt used
         	    // by the data tables.
         	    zagtable1.setOffset(4f);
        	    Cell cellz = null;
        	     
 		  	    // Header cells have only top and bottom borders, and their order must match the
 		  	    // ten cells of a detail row.
 		  	    cellz= new Cell( new Phrase("RJ ",times8b)  ); 
 		  	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		    	cellnaslov.setLeading(8);
 		  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
 		  	    zagtable1.addCell(cellz);

 		  	    cellz= new Cell( new Phrase("Šifra ",times8b)  ); 
 		  	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		    	cellnaslov.setLeading(8);
 		  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
 		  	    zagtable1.addCell(cellz);
 			 
 			  	cellz= new Cell( new Phrase(" Naziv OSA",times8b)  ); 
 			  	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
 		    	cellnaslov.setLeading(8);
 			  	cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
 			  	zagtable1.addCell(cellz); 

 			  	cellz= new Cell( new Phrase("Datum",times8b)  ); 
 		  	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 		    	cellnaslov.setLeading(8);
 		  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
 		  	    zagtable1.addCell(cellz); 
 		  	  
 		  	    cellz= new Cell( new Phrase("Kol",times8b)  ); 
	  	  	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	    	cellnaslov.setLeading(8);
	  	  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	  	  	    zagtable1.addCell(cellz); 
	    		  
		  	    cellz= new Cell( new Phrase("Nabavna vrijednost" ,times8b)  ); 
 			  	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		    	cellnaslov.setLeading(8);
 			  	cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
 			  	zagtable1.addCell(cellz);
 			  				 
 			  	cellz= new Cell( new Phrase("Amortizacija" ,times8b)  );
 			  	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		    	cellnaslov.setLeading(8);
 		  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
 		  	    zagtable1.addCell(cellz);

  		  	    cellz= new Cell( new Phrase("Kumul. amort." ,times8b)  );
 		  	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		    	cellnaslov.setLeading(8);
 		  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
 		  	    zagtable1.addCell(cellz);
 		  	  
 		  	    cellz= new Cell( new Phrase("Ispravak vr." ,times8b)  );
 		  	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		    	cellnaslov.setLeading(8);
 		  	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
 		  	    zagtable1.addCell(cellz);
 		  	    
 				cellz= new Cell( new Phrase("Knjigov. vr." ,times8b)  ); 
 				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 		    	cellnaslov.setLeading(8);
 				cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
 				zagtable1.addCell(cellz);
 	        
 	             document.add(zagtable1);
 		  	  }   
  	  	      catch (Exception e){e.printStackTrace();}
         }
   

  	    /**
  	     * Looks up nazorgj in torgjed at nivoorg 10 for the given poduzece and siforgj. It returns
  	     * an empty string when no row matches and wraps any failure in BMException.
  	     */
  	    public String GetNazivOJ(String poduzece,String oj) throws BMException
  	     {
  	     String naziv="";
  	     try
  	      {
  	 	   	String sql = "select nazorgj "
  	 	 	    +"  from torgjed "
  	 	 	    +" where "
  	 	 	    +"        poduzece = ?::numeric"
  	 	 	    +"   and nivoorg  = 10"
  	 	 	    +"   and siforgj  = ?::numeric";

  	 	   	PreparedStatement stmt_read = con.prepareStatement(sql);
  	 	   	stmt_read.setString(1, poduzece);
  	 	   	stmt_read.setString(2, oj);
  	 	   	ResultSet rs = stmt_read.executeQuery();
  	 	
  	 	   if (rs.next()) naziv=Fun.myGetString(rs,"nazorgj").trim();
  	 	   else           naziv="";

  	 	   rs.close(); stmt_read.close();
  	 	   return naziv;

  	      } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());throw new  BMException(sqle.getMessage());}           		
  	     }

  	     /**
  	      * Returns the highest brobrad in tobrada_os for the given poduzece and year whose statobr
  	      * is not 9. The aggregate always yields one row, so the result is whatever Fun.myGetInt
  	      * makes of max(brobrad), including the NULL produced when no row matches.
  	      */
  	     public int GetMaxObr(String poduzece,String godina) throws BMException
  	     {
  	     int obrada=0;
  	     try
  	      {
  	 	   	String sql = "select max(brobrad) "
  	 	 	    +"  from tobrada_os "
  	 	 	    +" where "
  	 	 	    +"        poduzece = ?::numeric"
  	 	 	    +"   and ggamo    = ?::numeric"
  	 	 	    +"   and statobr !=9";

  	 	   	PreparedStatement stmt_read = con.prepareStatement(sql);
  	 	   	stmt_read.setString(1, poduzece);
  	 	   	stmt_read.setString(2, godina);
  	 	   	ResultSet rs = stmt_read.executeQuery();
  	 	   	
  	 	   if (rs.next() ) obrada=Fun.myGetInt(rs,1);
  	 	   rs.close(); stmt_read.close();
  	 	
  	 	   return obrada;

  	      } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); throw new BMException(sqle.getMessage());}           		
  	     }

  	     /**
  	      * All work happens in the constructor. Any exception from it is printed and shown through
  	      * Fun.ErrDialog with its localized message.
  	      */
  	     public static void main(String[] args)
  	     {
  	     try
  	      {
  	 	   Os20p08_1 m = new Os20p08_1(args);
  	 	   try {
  	 		   m.wait(1L);
  	 	   } catch (Exception e) {}
  	      } catch (Exception e) { e.printStackTrace(); Fun.ErrDialog(null, e.getLocalizedMessage()); }
  	     }
}
