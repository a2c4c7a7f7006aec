/*
 * Builds a landscape PDF inventory report of fixed assets grouped by organisational unit (RJ),
 * then passes the file path to Fun.run. main loads settings through IniXml, creates the PDF file
 * and writer, and registers a page-event helper that stamps a footer with "page N / total" on each
 * page. Report0 opens the JDBC connection and runs one query over inventory rows. It writes one
 * 12-column row per asset and prints RJ subtotals through Zaglavlje_rj whenever the RJ value
 * changes. PageHead redraws the title and column headings at the start of the report and after
 * every page break. All methods share the static document and writer plus the instance totals, so
 * they must run in the order main → Report0 → Zaglavlje_rj/PageHead.
 */
package hr.obradex.os.os05p04;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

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

public class Os05p04_6 {

	/**
	 * Shared by every method that adds content: they all write into this one document through this
	 * one writer, and both are static, so they are shared across instances too.
	 */
	static    Document document = null;
	static    PdfWriter writer;
	//----------------------------------------------------------------------------
	public 	String databaseDirectory = "";		
	/**
	 * First built from pdfDirectory and argv[7]; replaced by the canonical path of a temp file
	 * when createTempFile succeeds, and PdfWriter writes to whatever value it holds at that point.
	 */
	public 	String sNameOfPdf = "";
	public 	String acrobatpath = "";
	public 	String pdfDirectory = "";
	public 	String dbDriver	= "";
	public 	String dbUrl	= "";
	public 	String dbUser	= "";
	public 	String dbPassword	= "";	
	public 	String logoFile = "";
	public 	String logoX = "";
	public 	String logoY = "";
	public 	String logoposX = "";
	public 	String logoposY = "";
	public 	String logoOfset = "";
	public 	String fontpath = "";
	public 	String potpisfontpath = "";
	/**
	 * Parsed from the logoOfset setting and used as the spacing offset of every title table built
	 * by getTableNaslov.
	 */
	public   float F_logoOfset;


	/**
	 * Opened in Report0 and closed in main after document.close(); read_chk, Report0 and
	 * Zaglavlje_rj all query through it, so it must be open before any of them runs.
	 */
	public  Connection con;
//------------------------------------------------------------------
	public  String    naziv_cjenika  = "Kartica_osa_";
//------------------------------------------------------------------
	
	String w_poduzece="0", w_nivo="0", w_skladiste="0", w_trgovina="0", w_godina="0", w_status="0", w_operater="";
	/**
	 * Set by read_chk from column 5 of the first matching tchk row; stays 0 when no row matches or
	 * parsing fails.
	 */
	public int w_konto8=0;
	
	//----------------------------------------------------------------------------

	public  Date		w_ddd = null;
	/**
	 * w_rj holds the RJ of the group being printed; Zaglavlje_rj reads it to label the subtotal
	 * and to look up the unit name, so it must still hold the old value when a group ends.
	 */
	int 	w_sifosa =0, w_rj = 0;

	/**
	 * Per-row values read from the current result row; w_nabavna and w_ispravak are per-piece
	 * amounts that are multiplied by the quantities.
	 */
	double 	w_suma = 0,  w_nabavna  = 0, w_ispravak = 0, w_kolicina = 0, w_kolinv = 0;
	/**
	 * Per-row amounts: 1 = book quantity, 2 = counted quantity, 3 = surplus, 4 = shortage, each as
	 * acquisition value and value adjustment.
	 */
	double 	w1_nabavna  = 0, w1_ispravak = 0, w2_nabavna  = 0, w2_ispravak = 0, w3_nabavna  = 0, w3_ispravak = 0;
	double 	w4_nabavna  = 0, w4_ispravak = 0;
	/**
	 * Grand totals for the whole report, reset once at the start of Report0 and printed after the
	 * last RJ subtotal.
	 */
	double 	ws1_nabavna  = 0, ws1_ispravak = 0, ws2_nabavna  = 0, ws2_ispravak = 0, ws3_nabavna  = 0, ws3_ispravak = 0;
	double 	ws4_nabavna  = 0, ws4_ispravak = 0;
	/**
	 * Running totals of the current RJ group; reset after each subtotal is printed, so they never
	 * carry into the next group.
	 */
	double 	wrs1_nabavna  = 0, wrs1_ispravak = 0, wrs2_nabavna  = 0, wrs2_ispravak = 0, wrs3_nabavna  = 0, wrs3_ispravak = 0;
	double 	wrs4_nabavna  = 0, wrs4_ispravak = 0;

	// **************************************************************************
	  /**
	    * Podaci su :
	    * args[0]  == w_poduzece
	    * args[1]  == w_nivo
	    * args[2]  == w_skladiste
	    * args[3]  == w_trgovina
	    * args[4]  == w_godina
	    * args[5]  == w_status
	    * args[6]  == w_operater
	    */
	  // **************************************************************************
	  public  void main(String argv[])
	  {
		  
		  // argv needs at least 13 entries: 0–6 as documented above, 7 and 8 the asset code range,
		  // 9 extra SQL condition text, 10 an optional ORDER BY clause, and 11 and 12 the RJ range
		  // shown in the header.
		  w_poduzece  	= argv[ 0 ];
		  w_nivo 		= argv[ 1 ];
		  w_skladiste 	= argv[ 2 ];
		  w_trgovina  	= argv[ 3 ];
		  w_godina 		= argv[ 4 ];
		  w_status 		= argv[ 5 ];
		  w_operater 	= argv[ 6 ];
		  
		// -------------------------------------------------------
		  
			 try{
					// A failed load is only printed; the lookups below then use their "N/A"
					// defaults.
					IniXml.IniXml();
				   }catch(Exception ep){
					    ep.printStackTrace();
				   }	
				  
				  this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				  this.pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
				  this.acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
				  this.dbDriver = IniXml.opcije.get("dbDriver","N/A");
				  this.dbUrl = IniXml.opcije.get("dbUrl","N/A");
				  this.dbUser = IniXml.opcije.get("dbUser","N/A");
				  this.dbPassword = IniXml.opcije.get("dbPassword","N/A");
				  this.fontpath = IniXml.opcije.get("fontpath","N/A");
				  this.potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

				  // Plain file name with argv[7] as a suffix; it is used only if the temp-file
				  // step below fails.
				  this.sNameOfPdf = this.pdfDirectory+"Kartica_osa_"+"-"+argv[ 7 ].trim()+".pdf";

				  File          pdfDirFile = new File(this.pdfDirectory);
		      		java.io.File pdf = new java.io.File(this.naziv_cjenika); 
		      		
		     		 try         {  
				        	 // createTempFile adds a unique part to the prefix, so repeated runs
				        	 // never overwrite each other's PDF; on failure the name built above
				        	 // is kept.
				        	 pdf = File.createTempFile(this.naziv_cjenika, ".pdf", pdfDirFile);
				        	 sNameOfPdf = pdf.getCanonicalPath();
		      		      }
		      		catch (Exception sqle) {
	       	       		    sqle.printStackTrace();
	       	       		    System.out.println(sqle.getMessage());
	       	       		}   				  

				  this.logoFile = IniXml.opcije.get("logoFile","N/A");
				  this.logoX = IniXml.opcije.get("logoX","N/A");
				  this.logoY = IniXml.opcije.get("logoY","N/A");
				  this.logoposX = IniXml.opcije.get("logoposX","N/A");
				  this.logoposY = IniXml.opcije.get("logoposY","N/A");
				  this.logoOfset = IniXml.opcije.get("logoOfset","N/A");
				  // Runs outside any try block, so a missing or non-numeric logoOfset ("N/A")
				  // throws NumberFormatException out of main before any PDF is created.
				  this.F_logoOfset = Float.parseFloat(this.logoOfset);
		
		
	    try {
	    	
  	    	// A4 rotated to landscape, with 26-point left/right and 25-point top/bottom margins.
  	    	document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
				writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
	
				// The event helper must be registered before open(), because its onOpenDocument
				// creates the font and template that onEndPage and onCloseDocument use.
				MyPageEvents events = new MyPageEvents();    
				writer.setPageEvent(events);

				document.addAuthor("Acme Reports Ltd.");
				document.addCreator("OSA .java ver. 1.04");
				document.addSubject(Fun.Convert("Inventurni elaborat OSA po RJ"));				
		
				// Opening fires onOpenDocument; content can be added only after this call.
				document.open();
	
				// Writes the whole report body; any exception inside is caught there, so control
				// always returns here and the document is closed.
				Report0(argv);  
				
	              document.close();	      
	      	try {
	      		// Closed only after the document is finished; if the connection was never opened,
	      		// the resulting exception is caught and printed here.
	      		con.close();
	      	} catch (Exception sqle) {
	      		sqle.printStackTrace();
	      		System.out.println(sqle.getMessage());
	      	}				
	  //******************* open the generated PDF **************************************************************************	
				String[] sNameOfPdfString = new String[1];
		           		 sNameOfPdfString[0] = sNameOfPdf;

		           		 // The path is passed in a one-element array, the form Fun.run takes.
		           		 Fun.run(sNameOfPdfString);
												
	    	} catch(Exception e) {
	    		e.printStackTrace();
		}
	  }
	 
	  // **************************************************************************
	  private  void Report0(String argv[])
	  {		
		  try {
		    	
			  // Same assignments as in main, so Report0 holds the same filter values even when
			  // called on its own.
			  w_poduzece  	= argv[ 0 ];
			  w_nivo 		= argv[ 1 ];
			  w_skladiste 	= argv[ 2 ];
			  w_trgovina  	= argv[ 3 ];
			  w_godina 		= argv[ 4 ];
			  w_status 		= argv[ 5 ];
			  w_operater 	= argv[ 6 ];		  
		  
	      	try {
	      		String databaseDriverName  = this.dbDriver;
				// Loads the JDBC driver class named in the settings; a failure is printed and con
				// stays null, so read_chk and the prepareStatement below then fail inside their
				// own catch blocks.
				Class.forName( databaseDriverName ).newInstance();

				con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);

	      	} catch (Exception sqle) {
	      		sqle.printStackTrace();
	       		System.out.println(sqle.getMessage());
	       	 }	
		      
		     // Must run after the connection is opened, because it queries through con.
		     read_chk();
		    		      
		      // fonts
			  BaseFont wtimes = BaseFont.createFont(this.fontpath,"Cp1250",true);
		      Font cour8 	  = new Font(wtimes, 8, Font.NORMAL);
		      Font cour10b   = new Font(wtimes, 12, Font.BOLD);
		      
		      // Money with two decimals and digit grouping in the default locale's symbols, e.g.
		      // 1234567.5 prints as 1,234,567.50 with comma grouping; quantities print as plain
		      // integers.
		      DecimalFormat f_iznos   = new DecimalFormat("####,###,##0.00");
		      DecimalFormat f_komada  = new DecimalFormat("###0");
		      
			  String 	w_order      	  = " order by t1.sifosa ";
			  // compareTo("") > 0 holds for any non-empty string, so a blank argv[10] keeps the
			  // default sort by asset code. A supplied value must be a whole ORDER BY clause and
			  // should keep rows of the same RJ together, because group breaks are detected only
			  // from consecutive rows.
			  if ( argv[10].trim().compareTo("") > 0 ) 
				  w_order = argv[10].trim();
		      
	  // -----------------------------------------------------------------------------------------------------	  
		      // *************************************************************************************************************************************************************************************************************
		      String   sql =  " select  t1.poduzece , t1.datinv  , t1.sifosa  , t1.brkom as kolinv  , t1.rj      , t2.nazosa  , iznosi_old(t2.iznosna, extract(year from t2.datnab)::numeric, " + argv[4] + "::numeric ) as iznosna, "
		      				  + " t2.brkom   ," 
		      				  + " (select sum( iznosi_old( coalesce(t3.iznosam,0), coalesce(t3.ggamo,0)::numeric, "+ argv[4] + "::numeric ) ) from tstavka_os t3 where t3.poduzece = t1.poduzece and t3.sifosa = t1.sifosa and coalesce(t3.statsav,0) <>9 and t3.brobrad<>99999999) as ispravak  "
		      		          + " from tinosa t1,tosa t2"
		    	              + " where t1.poduzece = " +	argv[0].trim() 
		    	              + " and   t1.godina   = " +	argv[4].trim()
		    	              + " and   t1.sifosa between  ? and ? "
		    	              + argv[9].trim()
		    	              + " and t1.poduzece = t2.poduzece "
		    	              + " and t1.sifosa   = t2.sifosa   "
		    	              + " group by 1,2,3,4,5,6,7,8 "
		      				  + w_order;

		      // The query joins inventory rows (tinosa) with asset master rows (tosa) for company
		      // argv[0] and year argv[4], restricted to the bound asset code range. The text of
		      // argv[9] is appended as further conditions. Acquisition value is passed through
		      // iznosi_old with the purchase year and the report year. The adjustment is a
		      // correlated sum over tstavka_os that skips rows with statsav 9 and brobrad
		      // 99999999.
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      // Both range bounds are bound as strings; the same values appear as text in the page
		      // header.
		      stmt_read.setString(1, argv[7]);
		      stmt_read.setString(2, argv[8]);
		      ResultSet rs        = stmt_read.executeQuery();
		   
		      // i counts printed rows starting at 1, and the first row triggers the header;
		      // w_ofset = -7 pulls each row table up so rows sit close together.
		      int i = 1, w_ofset = -7;

				  
			  // Both total levels start from zero for each report run.
			  ws1_nabavna  = 0; ws1_ispravak = 0; ws2_nabavna  = 0; ws2_ispravak = 0; ws3_nabavna  = 0; ws3_ispravak = 0; ws4_nabavna = 0; ws4_ispravak = 0;
			  wrs1_nabavna = 0; wrs1_ispravak = 0; wrs2_nabavna = 0; wrs2_ispravak = 0; wrs3_nabavna = 0; wrs3_ispravak = 0; wrs4_nabavna = 0; wrs4_ispravak = 0;

		    	// Alias of the live result set; PageHead reads datinv from it, so headers show the
		    	// inventory date of the row current at the time.
		    	java.sql.ResultSet rs1 = rs;		
		    	
		      while (rs.next()) 
		      {
		           // The first row only seeds the group key, so no empty subtotal is printed
		           // before the first group.
		           if ( i == 1 )
		        	   w_rj = rs.getInt("rj");      	 				  

		           // A change of RJ closes the previous group. Zaglavlje_rj runs before w_rj and
		           // the wrs totals are updated, so it labels and sums the finished group.
		           if ( w_rj != rs.getInt("rj") )
		           {
		        	   Zaglavlje_rj(argv, rs1);
		        	   
		        	   w_rj =rs.getInt("rj");	
		        	   
		        	   wrs1_nabavna = 0; wrs1_ispravak = 0; wrs2_nabavna = 0; wrs2_ispravak = 0; wrs3_nabavna = 0; wrs3_ispravak = 0; wrs4_nabavna = 0; wrs4_ispravak = 0;
		           }
		      
		            // w_suma is cleared for each row but is not read anywhere in this class.
		            w_sifosa  =		  rs.getInt("sifosa");      
		            w_suma    =       0;
		            
		            w_nabavna =		  rs.getDouble("iznosna");
		            w_ispravak=		  rs.getDouble("ispravak");
		            
		            w_kolicina=		  rs.getInt("brkom");
		            w_kolinv  =		  rs.getInt("kolinv");
		           
		            // Example: brkom 5, kolinv 3, iznosna 100.00, ispravak 40.00 gives book
		            // 500.00/200.00, counted 300.00/120.00 and a shortage of (5-3)×100 = 200.00 /
		            // (5-3)×40 = 80.00, each rounded to 2 decimals by Fun.round.
		            w1_nabavna = Fun.round(w_kolicina * w_nabavna,2);
		            w1_ispravak= Fun.round(w_kolicina * w_ispravak,2);
		           
		            w2_nabavna = Fun.round(w_kolinv * w_nabavna,2);
		            w2_ispravak= Fun.round(w_kolinv * w_ispravak,2);

		            // The header for the first page is drawn only once the first row exists, so
		            // its title can show that row's inventory date; with an empty result no header
		            // is drawn at all.
		            if ( i == 1 )
		            {

					   rs1 = rs;
					   PageHead(argv, rs1);
					}
				   
		            // Each asset gets its own one-row table, so the page-fit check and page break
		            // work row by row.
		            Table zagtable3 = getTableZaglavlje3();
					/* ----------------- Cells --------------- */

					// -	Šifra	Naziv osa	Kom	Nabavna vr.	Ispravak vr.   Kom	Nabavna vr. Ispravak vr.   Nabavna vr.	Ispravak vr.	Nabavna vr.	Ispravak vr.
					Cell cellz = new Cell(new Phrase(" ", cour10b));
						 // The cell order must match the 12 column widths: code, name, book qty,
						 // book acquisition value, book adjustment, counted qty, counted
						 // acquisition value, counted adjustment, then surplus and shortage pairs.
						 // The first Cell created above is never added.
						 cellz = new Cell(new Phrase(f_komada.format( w_sifosa) , cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);			zagtable3.addCell(cellz);		// sifosa
						 cellz = new Cell(new Phrase(" "+Fun.Convert(Fun.myGetString(rs, "nazosa").trim()) , cour8));cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable3.addCell(cellz);	// naziv osa
						 cellz = new Cell(new Phrase(f_komada.format( w_kolicina), cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);			zagtable3.addCell(cellz);		// knjizna komada
						 cellz = new Cell(new Phrase(f_iznos.format(w1_nabavna), cour8));   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);			zagtable3.addCell(cellz);	//nabavna
						 cellz = new Cell(new Phrase(f_iznos.format(w1_ispravak), cour8));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);			zagtable3.addCell(cellz);   //ispravak
						 cellz = new Cell(new Phrase(f_komada.format( w_kolinv), cour8));   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);			zagtable3.addCell(cellz);		// inv komada
						 cellz = new Cell(new Phrase(f_iznos.format(w2_nabavna), cour8));   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);			zagtable3.addCell(cellz);	//nabavna
						 cellz = new Cell(new Phrase(f_iznos.format(w2_ispravak), cour8));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);			zagtable3.addCell(cellz);   //ispravak

		            // Exactly one of surplus or shortage is filled, and the other pair gets empty
		            // cells. Equal quantities take the shortage branch and print 0.00 / 0.00
		            // there.
		            if ( w_kolinv > w_kolicina )
		            {		            	 
		            	 w3_nabavna = Fun.round((w_kolinv - w_kolicina) * w_nabavna ,2);
		            	 w3_ispravak= Fun.round((w_kolinv - w_kolicina) * w_ispravak ,2);
			             
		            	 w4_nabavna = 0;
		            	 w4_ispravak= 0;
		            	 
		            	 cellz = new Cell(new Phrase(f_iznos.format(w3_nabavna), cour8));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);				zagtable3.addCell(cellz);	//nabavna
		            	 cellz = new Cell(new Phrase(f_iznos.format(w3_ispravak), cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);				zagtable3.addCell(cellz);   //ispravak
		            	 cellz = new Cell(new Phrase("", cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable3.addCell(cellz);
		            	 cellz = new Cell(new Phrase("", cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable3.addCell(cellz);

		             } else {
		            	 w3_nabavna = 0;
		            	 w3_ispravak= 0;
		            	 
		            	 w4_nabavna = Fun.round((w_kolicina - w_kolinv) * w_nabavna ,2);
		            	 w4_ispravak= Fun.round((w_kolicina - w_kolinv) * w_ispravak ,2);		            	 

		            	 cellz = new Cell(new Phrase("", cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable3.addCell(cellz);
		            	 cellz = new Cell(new Phrase("", cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable3.addCell(cellz);
		            	 cellz = new Cell(new Phrase(f_iznos.format(w4_nabavna), cour8));  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);				zagtable3.addCell(cellz);	//nabavna
		            	 cellz = new Cell(new Phrase(f_iznos.format(w4_ispravak), cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);				zagtable3.addCell(cellz);   //ispravak
		             }
					

					/* ----------------- Kraj Cells --------------- */

					zagtable3.setOffset(w_ofset);
					// If the row does not fit on the current page, a new page is started and the
					// header is reprinted, so every page begins with column titles.
					if (!writer.fitsPage(zagtable3))
					{
						document.newPage();				     

						PageHead(argv, rs1);					     
					}
					// Totals are added only after the row is written, so a row that failed to
					// build never reaches the sums.
					document.add(zagtable3);					            
					
					/* ---------------------------------------------------------- */
					w_ofset = -7; i++;

					// Group totals are summed from the rounded per-row amounts, so they match the
					// printed rows exactly.
					wrs1_nabavna 	+= w1_nabavna;
					wrs1_ispravak 	+= w1_ispravak;
					wrs2_nabavna 	+= w2_nabavna;
					wrs2_ispravak	+= w2_ispravak;
					wrs3_nabavna 	+= w3_nabavna;
					wrs3_ispravak 	+= w3_ispravak;
					wrs4_nabavna	+= w4_nabavna;
					wrs4_ispravak 	+= w4_ispravak;
					
					// Grand totals accumulate the same rounded amounts, independent of the RJ
					// resets.
					ws1_nabavna 	+= w1_nabavna;
					ws1_ispravak 	+= w1_ispravak;
					ws2_nabavna 	+= w2_nabavna;
					ws2_ispravak	+= w2_ispravak;
					ws3_nabavna 	+= w3_nabavna;
					ws3_ispravak 	+= w3_ispravak;
					ws4_nabavna		+= w4_nabavna;
					ws4_ispravak	+= w4_ispravak;
		      						
		  } // while    
		    
		      // Closing the result set here means any header printed by the final totals cannot
		      // read datinv and shows the placeholder date. Zaglavlje_rj then prints the last
		      // group's subtotal, and with no rows it still prints zero sums for RJ 0.
		      rs.close();         // close the ResultSet
		      stmt_read.close();  // close the Statement  
		      
	     /* ---------------------------------------- Ukupno na rj ------------------------------------------------ */   	
		      Zaglavlje_rj(argv, rs1);
		   
		   /* ---------------------------------------- Ukupno ------------------------------------------------ */  
		      
		      Table crta = getTableCrta();	
		       /* ----------------- Crta --------------- */
		          Cell cellz = new Cell(new Phrase("", cour8));
						      crta.addCell(cellz);		            	             

		         /* ----------------- Kraj Crta --------------- */	
						      crta.setOffset(0.0f);
					    // An offset of 0 leaves normal spacing before the rule that separates the
					    // last subtotal from the grand total.
					    document.add(crta);
		      	           
			    Table zagtable3 = getTableZaglavlje3();
					/* ----------------- Cells --------------- */
					
					cellz = new Cell(new Phrase(" ", cour10b));
					// The label spans the first three columns, and the currency suffix is chosen
					// by comparing the report year with the threshold in the code: earlier years
					// show kn, later ones €.
					cellz = new Cell(new Phrase("U K U P N O  "+ (Fun.Str2Int(w_godina) < 2023 ? "kn" : "€")+":", cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setColspan(3); 	zagtable3.addCell(cellz);

					// The layout mirrors a data row: book pair, an empty cell under counted qty,
					// counted pair, surplus pair and shortage pair, 3+2+1+2+2+2 = 12 cells.
					cellz = new Cell(new Phrase(f_iznos.format(ws1_nabavna), cour8));    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase(f_iznos.format(ws1_ispravak), cour8)); 	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase("", cour8)); 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					
					cellz = new Cell(new Phrase(f_iznos.format(ws2_nabavna), cour8));    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase(f_iznos.format(ws2_ispravak), cour8)); 	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					
					cellz = new Cell(new Phrase(f_iznos.format(ws3_nabavna), cour8));  	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase(f_iznos.format(ws3_ispravak), cour8)); 	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase(f_iznos.format(ws4_nabavna), cour8));  	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase(f_iznos.format(ws4_ispravak), cour8)); 	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);

					/* ----------------- Kraj Cells --------------- */

					zagtable3.setOffset(w_ofset);
					// Same page-break rule as for data rows, so a total row pushed to a new page
					// still gets a header.
					if (!writer.fitsPage(zagtable3))
					{
						document.newPage();				     

						PageHead(argv, rs1);					     
					}
					document.add(zagtable3);
					
				    zagtable3 = getTableZaglavlje3();
					/* ----------------- Cells --------------- */
					
					cellz = new Cell(new Phrase(" ", cour10b));
					// The book-value row puts acquisition minus adjustment under the adjustment
					// column of each pair, with empty cells filling the other positions to make
					// 12.
					cellz = new Cell(new Phrase("Knjigovodstvena vrijednost :", cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setColspan(3); 	zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase("", cour8)); 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					// Example: ws1 totals 500.00 and 200.00 print a book value of 300.00 under the
					// book adjustment column.
					cellz = new Cell(new Phrase(f_iznos.format(ws1_nabavna - ws1_ispravak), cour8));    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase("", cour8)); 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);					
					cellz = new Cell(new Phrase("", cour8)); 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					
					cellz = new Cell(new Phrase(f_iznos.format(ws2_nabavna - ws2_ispravak), cour8));    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase("", cour8)); 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					
					cellz = new Cell(new Phrase(f_iznos.format(ws3_nabavna - ws3_ispravak), cour8));  	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase("", cour8)); 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase(f_iznos.format(ws4_nabavna - ws4_ispravak), cour8));  	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					
					/* ----------------- Kraj Cells --------------- */

					zagtable3.setOffset(w_ofset);
					if (!writer.fitsPage(zagtable3))
					{
						document.newPage();				     

						PageHead(argv, rs1);					     
					}
					document.add(zagtable3);
							
		      }
		      catch (Exception e	) { 														
		        e.printStackTrace();
		      }

	  }
	  //****************************************************************************
	  private void Zaglavlje_rj(String argv[], java.sql.ResultSet rs1) 
	  {
		  try {
	 	    	// Printed in the subtotal label when no unit row matches.
	 	    	String    w_nazorgj = " Ne postoji !!", sql = "";
			      
				  // *************************************************************************************************************************************************************************************************************
		          	sql =  "select * from torgjed where      poduzece = " + w_poduzece 
		          			+ " and  siforgj  = " + w_rj 
		          			+ " and  nivoorg  = " + "50";
		          	
		          	// Looks up the unit name for the finished group (w_rj) at unit level 50; only
		          	// the first matching row is used.
		          	Statement stmt_read = con.createStatement();		
		          	ResultSet rs        = stmt_read.executeQuery(sql);

		          	if (rs.next()) 
		          	{
		          		w_nazorgj = rs.getString("nazorgj");
		          	}

		          	// Closing the Statement also closes its ResultSet under JDBC rules.
		          	stmt_read.close();  // close the Statement  
		
				  // Local offset with the same -7 spacing as the data rows.
				  int w_ofset = -7;
			      // fonts
				  BaseFont wtimes = BaseFont.createFont(this.fontpath,"Cp1250",true);
			      Font cour8 	  = new Font(wtimes, 8, Font.NORMAL);
			      Font cour10b   = new Font(wtimes, 12, Font.BOLD);
			      
			      DecimalFormat f_iznos   = new DecimalFormat("####,###,##0.00");
					
		            Table crta = getTableCrta();	
		            /* ----------------- Crta --------------- */
		                Cell cellz = new Cell(new Phrase("", cour8));
							      crta.addCell(cellz);		            	             

		            /* ----------------- Kraj Crta --------------- */	
							      crta.setOffset(-10.0f);
						    // The -10 offset pulls the rule close to the last data row of the
						    // group.
						    document.add(crta);	
						    
				    Table zagtable3 = getTableZaglavlje3();
					/* ----------------- Cells --------------- */
					
					cellz = new Cell(new Phrase(" ", cour10b));
					// The label spans three columns and names the group by its RJ number and the
					// name found above.
					cellz = new Cell(new Phrase("UKUPNO RJ - "+w_rj+" - "+w_nazorgj, cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setColspan(3); 	zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase(f_iznos.format(wrs1_nabavna), cour8));    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase(f_iznos.format(wrs1_ispravak), cour8)); 	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase("", cour8)); 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					
					cellz = new Cell(new Phrase(f_iznos.format(wrs2_nabavna), cour8));    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase(f_iznos.format(wrs2_ispravak), cour8)); 	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					
					cellz = new Cell(new Phrase(f_iznos.format(wrs3_nabavna), cour8));  	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase(f_iznos.format(wrs3_ispravak), cour8)); 	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase(f_iznos.format(wrs4_nabavna), cour8));  	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase(f_iznos.format(wrs4_ispravak), cour8)); 	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);

					/* ----------------- Kraj Cells --------------- */

					zagtable3.setOffset(w_ofset);
					// Subtotal rows follow the same break-and-reheader rule as data rows.
					if (!writer.fitsPage(zagtable3))
					{
						document.newPage();				     

						PageHead(argv, rs1);					     
					}
					document.add(zagtable3);
					
				    zagtable3 = getTableZaglavlje3();
					/* ----------------- Cells --------------- */
					
					cellz = new Cell(new Phrase(" ", cour10b));
					// Net value per pair for the group, laid out like the grand-total book-value
					// row.
					cellz = new Cell(new Phrase("Knjigovodstvena vrijednost :", cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setColspan(3); 	zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase("", cour8)); 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase(f_iznos.format(wrs1_nabavna - wrs1_ispravak), cour8));    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase("", cour8)); 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);					
					cellz = new Cell(new Phrase("", cour8)); 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					
					cellz = new Cell(new Phrase(f_iznos.format(wrs2_nabavna - wrs2_ispravak), cour8));    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase("", cour8)); 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					
					cellz = new Cell(new Phrase(f_iznos.format(wrs3_nabavna - wrs3_ispravak), cour8));  	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					cellz = new Cell(new Phrase("", cour8)); 			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);

					cellz = new Cell(new Phrase(f_iznos.format(wrs4_nabavna - wrs4_ispravak), cour8));  	 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);
					
					/* ----------------- Kraj Cells --------------- */

					zagtable3.setOffset(w_ofset);
					if (!writer.fitsPage(zagtable3))
					{
						document.newPage();				     

						PageHead(argv, rs1);					     
					}
					document.add(zagtable3);

				    zagtable3 = getTableZaglavlje3();
					/* ----------------- Cells --------------- */
					
					cellz = new Cell(new Phrase(" ", cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); cellz.setColspan(12); zagtable3.addCell(cellz);		           
		       
					// A single empty cell spanning all 12 columns adds a blank row between groups.
					zagtable3.setOffset(0.0f);
					/* ----------------- Kraj Cells --------------- */

					if (!writer.fitsPage(zagtable3))
					{
						document.newPage();				     

						PageHead(argv, rs1);					     
					}
					document.add(zagtable3);					
		
		  }
		  catch (Exception e    ) { 														
		    e.printStackTrace();
		  }	
	  }
	  //****************************************************************************
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// One full-width, borderless column used for the centred title lines.
		Table datatable = new Table( 1 );
		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);
		// This offset comes from configuration, but PageHead resets it with its own setOffset
		// calls before adding each title.
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100.0f};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 ); // percentage	
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);	
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	private Table getTableZaglavlje3() throws BadElementException, DocumentException {
		// The column count is fixed at 12, and every row built on this table must supply cells or
		// colspans that add up to 12; setAutoFillEmptyCells pads any shortfall.
		Table datatable = new Table( 12 );		 // sifosa, nazosa, kolicina, 
		datatable.setPadding(0.0f);
		datatable.setSpacing(6.0f);
		// Relative widths that sum to 147, so the name column gets about 17% of the page width and
		// each amount column about 8%.
		float[] headerwidths = { 10, 25, 8, 12, 12, 8, 12, 12, 12, 12, 12, 12	};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 ); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * The table holds one empty cell whose bottom border draws a horizontal rule across the page.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table( 1 );		 
		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);
		float[] headerwidths = { 100	};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 ); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	   datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	// **************************************************************************
	  private void PageHead(String argv[], java.sql.ResultSet rs) {
		  // The title, range lines, rules and two heading rows are always added in this order, so
		  // each page's layout is identical.
		  try {

				  // fonts
				  BaseFont wtimes = BaseFont.createFont(this.fontpath,"Cp1250",true);
			      Font cour8 	  = new Font(wtimes, 8, Font.NORMAL);
			      // cour10b here is 14 points bold, unlike the 12-point font of the same name in
			      // Report0 and Zaglavlje_rj.
			      Font cour10b   = new Font(wtimes, 14, Font.BOLD);
			      Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			      
				  String      ddd = "", dday = "", dmonth = "", dyear ="";                     
					// Expects datinv as text in yyyy-mm-dd form: year from positions 0–4, month
					// from 5–7 and day from 8 on, printed as dd.mm.yyyy.
					try {
						ddd		= rs.getString	("datinv");
						dday	= ddd.substring(8);
						dmonth	= ddd.substring(5,7);
						dyear	= ddd.substring(0,4);
					} catch (Exception e){
						// Reached when the result set has no current row or is closed, or when
						// datinv is null; the substrings are cut from a fixed placeholder, so the
						// title prints without a real date.
						ddd		= "  .  .    ";
						dday	= ddd.substring(8);
						dmonth	= ddd.substring(5,7);
						dyear	= ddd.substring(0,4);					
					}
					Table tablenaslov = getTableNaslov();
					// Each title line is its own table, so the offsets below can set the vertical
					// gap between lines.
					Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Inventurni elaborat po RJ po inventuri na dan "+dday+"."+dmonth+"."+dyear+"."),cour_naslov_b));cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); tablenaslov.addCell(cellnaslov);			
				  tablenaslov.setOffset(0.0f);
				  document.add(tablenaslov);
					tablenaslov = getTableNaslov();
					// Shows the raw argv[7] and argv[8] values that were bound as the asset code
					// range.
					cellnaslov = new Cell(new Phrase(Fun.Convert("Od sredstva "+argv[7]+" do sredstva "+argv[8]),cour_naslov_b)); cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); tablenaslov.addCell(cellnaslov);
				  tablenaslov.setOffset(-10.0f);
				  document.add(tablenaslov);

					tablenaslov = getTableNaslov();
					// argv[11] and argv[12] appear only here; the query itself does not use them.
					cellnaslov = new Cell(new Phrase(Fun.Convert("Od RJ "+argv[11]+" do RJ "+argv[12]),cour_naslov_b)); cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); tablenaslov.addCell(cellnaslov);
				  tablenaslov.setOffset(-10.0f);
				  document.add(tablenaslov);

				  Table crta = getTableCrta();	
		          /* ----------------- Crta --------------- */
		              Cell cellz = new Cell(new Phrase("", cour8));
							      crta.addCell(cellz);		            	             

		          /* ----------------- Kraj Crta --------------- */	
							      crta.setOffset(-5.0f);
						    // -5 pulls the rule up under the last title line.
						    document.add(crta);
						    //---------------------------------
						    Table zagtable3 = getTableZaglavlje3();
							/* ----------------- Cells --------------- */
							
							cellz = new Cell(new Phrase(" ", cour10b));
							cellz = new Cell(new Phrase(Fun.Convert(""), cour8)); 		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);				zagtable3.addCell(cellz);		// sifosa
							cellz = new Cell(new Phrase(Fun.Convert(""), cour8)); 	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);				zagtable3.addCell(cellz);	// nazosa
							cellz = new Cell(new Phrase(Fun.Convert(""), cour8)); 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);				zagtable3.addCell(cellz);		// knjizna komada
							// Group captions span two columns each over the book, counted, surplus
							// and shortage pairs, with a single blank cell over the counted
							// quantity: 3+2+1+2+2+2 = 12.
							cellz = new Cell(new Phrase(Fun.Convert("K NJ I @ N O   S T A NJ E"), cour8)); 	cellz.setHorizontalAlignment(Element.ALIGN_CENTER); cellz.setColspan(2);	zagtable3.addCell(cellz);
							cellz = new Cell(new Phrase(Fun.Convert(" "), cour8)); 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);				zagtable3.addCell(cellz);
							cellz = new Cell(new Phrase(Fun.Convert("S T V A R N O   S T A NJ E"), cour8)); 	cellz.setHorizontalAlignment(Element.ALIGN_CENTER); cellz.setColspan(2);	zagtable3.addCell(cellz);
							cellz = new Cell(new Phrase(Fun.Convert("V I Š A K"), cour8)); cellz.setHorizontalAlignment(Element.ALIGN_CENTER); cellz.setColspan(2); 	zagtable3.addCell(cellz);			
							cellz = new Cell(new Phrase(Fun.Convert("M A NJ A K"), cour8));		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	cellz.setColspan(2);	zagtable3.addCell(cellz);
							  
							/* ----------------- Kraj Cells --------------- */

							zagtable3.setOffset(0.0f);
						    document.add(zagtable3);
						    //---------------------------------------
						    	zagtable3 = getTableZaglavlje3();
						    	/* ----------------- Cells --------------- */
								
								cellz = new Cell(new Phrase(" ", cour10b));
								// The column titles must stay in the same order as the data cells
								// in Report0.
								cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);				zagtable3.addCell(cellz);		// sifosa
								cellz = new Cell(new Phrase(Fun.Convert("Naziv osa"), cour8)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT);		zagtable3.addCell(cellz);	// nazosa
								cellz = new Cell(new Phrase(Fun.Convert("Kom"), cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);				zagtable3.addCell(cellz);		// knjizna komada
								cellz = new Cell(new Phrase(Fun.Convert("Nabavna vr."), cour8));   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);	//nabavna
								cellz = new Cell(new Phrase(Fun.Convert("Ispravak vr."), cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);   //ispravak
								cellz = new Cell(new Phrase(Fun.Convert("Kom"), cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);				zagtable3.addCell(cellz);		// inv komada
								cellz = new Cell(new Phrase(Fun.Convert("Nabavna vr."), cour8));   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);	//nabavna
								cellz = new Cell(new Phrase(Fun.Convert("Ispravak vr."), cour8)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable3.addCell(cellz);   //ispravak							
								cellz = new Cell(new Phrase(Fun.Convert("Nabavna vr."), cour8));	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);			zagtable3.addCell(cellz);
								cellz = new Cell(new Phrase(Fun.Convert("Ispravak vr."), cour8)); 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);			zagtable3.addCell(cellz);
								cellz = new Cell(new Phrase(Fun.Convert("Nabavna vr."), cour8));	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);			zagtable3.addCell(cellz);
								cellz = new Cell(new Phrase(Fun.Convert("Ispravak vr."), cour8)); 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);			zagtable3.addCell(cellz);	
								
								/* ----------------- Kraj Cells --------------- */

								zagtable3.setOffset(-7.0f);
							    // -7 matches the data-row spacing, so the titles sit just under
							    // the group captions.
							    document.add(zagtable3);

								  crta = getTableCrta();	
						          /* ----------------- Crta --------------- */
						              cellz = new Cell(new Phrase("", cour8));
											      crta.addCell(cellz);		            	             
						          /* ----------------- Kraj Crta --------------- */	
											      crta.setOffset(-13.0f);
										    // -13 pulls the rule tight under the column titles,
										    // before the first data row.
										    document.add(crta);

		  }
		  catch (Exception e    ) { 														
	        e.printStackTrace();
	      }
	  }
	//****************************************************************************
		private class MyPageEvents extends PdfPageEventHelper {
		  PdfContentByte cb;
	      // we will put the final number of pages in a template
		  PdfTemplate template;
		  // this is the BaseFont we are going to use for the header / footer
		  BaseFont bf = null;
		   
		public void onOpenDocument(PdfWriter writer, Document document) {
		    try {
		      // A built-in Helvetica font in Cp1252, not embedded, used only for footer text; if
		      // creation fails, the exception is swallowed and bf stays null.
		      bf = BaseFont.createFont("Helvetica", "Cp1252", false);
		      cb = writer.getDirectContent();
		      // One 50×50 template, placed on every page by onEndPage and written once in
		      // onCloseDocument.
		      template = cb.createTemplate(50, 50);
		    } catch (DocumentException de) {
		    } catch (IOException ioe) {
		    }
		  }
		   
		  /**
		   * Called after each page's content is complete; it writes the small signature line and
		   * the "Strana N / " text, then places the shared template.
		   */
		  public void onEndPage(PdfWriter writer, Document document) {
			  
			  cb.beginText();      
		   /** Potpis */  
		      String potpis = "Acme Reports";
					  
			   	cb.setFontAndSize(bf, 4);				
			   	// The signature is drawn at 4 points, centred at x 24, y 14 near the lower-left
			   	// corner.
			   	cb.showTextAligned(Element.ALIGN_CENTER, potpis,
			   						24, 14, 0);

				 
				 /** Footer */
			    int pageN = writer.getPageNumber();
			    // N is the current page; the text is right-aligned so it ends at x 534, where the
			    // template with the total is placed.
			    String text = "Strana   " + pageN + "  /  ";
			    cb.setFontAndSize(bf, 8);
			    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,
			    						534, 18, 0);
			    cb.endText();
			    // The template is added at the exact spot where the text ends, so the later total
			    // appears right after the "/".
			    cb.addTemplate(template, 534, 18);
		  }

		  /**
		   * Runs once at close; what it draws into the template shows on every page where the
		   * template was placed.
		   */
		  public void onCloseDocument(PdfWriter writer, Document document) {
		    template.beginText();
		    template.setFontAndSize(bf, 8);
		    // At close the writer's page number is already one past the last page, so subtracting
		    // 1 gives the real total; with 5 pages it reads 6 and prints 5.
		    template.showText(String.valueOf(writer.getPageNumber() - 1));
		    template.endText();
		  }
		}

		// **************************************************************************
		// **************************************************************************
		private boolean read_chk()
		{
			// Reads the first tchk row for this company and the program code 'Gk01p01', ordered by
			// the first three columns.
			try {
				String    sql = "";

				sql =  "select * from tchk where  poduzece     = " + w_poduzece 
						+ " and program  = 'Gk01p01' "	
						+ " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();		
			ResultSet rs        = stmt_read.executeQuery(sql);

			if (rs.next()) 
			{
				// Column 5 is read as text and parsed to int; null or non-numeric text throws, is
				// printed, and w_konto8 keeps its previous value.
				w_konto8   = Integer.parseInt(rs.getString(5));
			}

			rs.close();         // close the ResultSet
			stmt_read.close();  // close the Statement  
			}
			catch (Exception sqle) {
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
			}
			
			// Returns true on every path, including after a failed query, so the result carries no
			// status.
			return true;
		}	
		// **************************************************************************
}
