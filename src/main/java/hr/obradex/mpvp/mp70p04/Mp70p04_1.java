/*
 * Builds a PDF report that, for each partner code sifpart, lists articles ranked by summed
 * purchase value (iznos) and ends each partner with a total row. main reads the parameters from
 * args and from the ini.xml settings, creates a uniquely named PDF in the configured directory,
 * opens the iText document and calls Report0. Report0 opens the database connection, runs one
 * grouped query and walks its rows in sifpart order. Report0 and PageHead share the static
 * document and writer and instance fields such as w_tekuci_partner, i and sum_mp, so PageHead must
 * run only after document.open() and after w_tekuci_partner is set. Each partner starts on a new
 * page with a fresh header, only ranks w_brojst through w_brojstdo are printed, and MyPageEvents
 * stamps a "Strana N / total" footer on every page.
 */
package hr.obradex.mpvp.mp70p04;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p04_1 {

	//  *******************************************************************************************
	//  ************************************** PDF izvjestaj **************************************
	//  *******************************************************************************************

	static com.lowagie.text.Document document = null;
	/**
	 * Static and shared by main, Report0, PageHead and the page events; each run of main replaces
	 * both.
	 */
	static com.lowagie.text.pdf.PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = ""; // završno ime pdf-a
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;  // FLOAT LOGO OFSET

	/**
	 * Opened in Report0 and closed in main after document.close(); the partner lookup and
	 * Fun.GetCheck also use it.
	 */
	public Connection con;

	// WORK victables za ispis cjenika
	public String naziv_cjenika = "Rek_prometa_z05_";

	public String w_poduzece = "0"; //  	args[0]   T 
	public String w_nivo = "0"; //  	args[1]   N
	public String w_skladiste = "0"; //  	args[2]   N
	public String w_trgovina = "0"; //  	args[3]   N
	public String w_godina = "0"; //  	args[4]   N
	public String w_status = "0"; //  	args[5]   N
	public String w_operater = "0"; //  	args[6]   T 
	public String w_pluod = "0"; // 	args[7]   N
	public String w_pludo = "0"; // 	args[8]   N
	public int w_porezod = 0; // 	args[9]   N
	public int w_porezdo = 0; // 	args[10]   N
	public int w_rogrod = 0; // 	args[11]   N
	public int w_rogrdo = 0; // 	args[12]   N
	public String w_orderby = "";

	public String w_plu = "";

	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0; 
	
	/**
	 * The first and last rank to print per partner, from args[17] and args[18]; for example 1 and
	 * 10 print each partner's top ten articles.
	 */
	public int w_brojst = 0;
	public int w_brojstdo = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	public double w_pstp = 0.00;

	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Counts the rows printed for the current partner since its header. Inside the skip loops a
	 * local int i shadows this field, so those loops leave it alone.
	 */
	public int i = 0;
	public double pom_calc = 0.00;
	/**
	 * Zero means no partner has been started yet, or the rows ran out right after a limit total;
	 * the final total after the loop is printed only when it is non-zero.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";

	/**
	 * Running sum of iznos over the rows printed for the current partner; it is reset to zero
	 * after each partner total.
	 */
	public double sum_mp= 0;
	public double sum_mar = 0;


	/**
	 * Generiranje PDF izvjestaja i njegovo otvaranje
	 *
	 * @param args
	 */
	@SuppressWarnings("static-access")

	
	public void main(String[] args) {
		
		// ucitavanje parametara iz args[]
		
		w_poduzece = args[0];
		// Report0 reads the same positions again. args must hold at least 20 entries, because
		// Report0 also reads args[13] to args[16] and args[19].
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_pluod = args[7];
		w_pludo = args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		// Only main parses the rank range; Report0 and the limit check read these fields.
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);

		
		// citanje parametara iz ini.xml fajla
		try {
			// A load failure is only printed, and the option lookups below then return whatever
			// IniXml.opcije holds or their "N/A" default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		
		// -- definiranje ekstenzije i imena pdf dokumenta
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf"; // završno ime pdf-a
		// generiranje jedinstvenog imena pdf-a u pdf direktoriju
	      File pdffile3 = new File(pdfDirectory);
	      // sNameOfPdf first gets a name built from args[7]; the temp-file path replaces it only
	      // if createTempFile succeeds.
	      File pdffile1 = new File(naziv_cjenika);
		    try {
			      // createTempFile adds a generated part between the prefix and ".pdf" inside
			      // pdfDirectory, so repeated runs do not overwrite each other's files.
			      pdffile1 = pdffile1.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			      sNameOfPdf = pdffile1.getCanonicalPath();
		     }

		catch (Exception sqle){
		        sqle.printStackTrace();
                System.out.println(sqle.getMessage());
           }		
	      
		
        logoFile = IniXml.opcije.get("logoFile", "N/A"); 
        logoX = IniXml.opcije.get("logoX", "N/A"); 
        logoY = IniXml.opcije.get("logoY", "N/A"); 
        logoposX = IniXml.opcije.get("logoposX", "N/A"); 
        logoposY = IniXml.opcije.get("logoposY", "N/A"); 
        logoOfset = IniXml.opcije.get("logoOfset", "N/A"); 
        // logoOfset must be a valid float. This parse is outside any try, so a value such as "N/A"
        // throws and main stops before any PDF is created.
        F_logoOfset = Float.parseFloat(logoOfset);

		try {
		    
			// -- preparing page document (setup)
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// The page is A4 with margins of 26 points left and right and 25 top and bottom.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page events must be registered before document.open(), so that onOpenDocument
			// creates the font and template that onEndPage needs.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			// Document properties
			document.addAuthor("Acme d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");

		    document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));

			// Open document
			document.open();
		    // Report0 writes all content between open and close. Closing the document fires
		    // onCloseDocument, which fills in the total page count.
		    Report0(args);

		    // Close document
		    document.close();
		       
		    try {
					// If Report0 failed to connect, con is null and this close throws; the catch
					// only prints the error.
					con.close();
			       }
		    
			catch (Exception sqle){
			        sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	           }	

			String [] ppp = {sNameOfPdf};
			// Hands the final PDF path to Fun.run as a one-element array, after the file has been
			// closed.
			Fun.run(ppp);

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Punjenje izvjestaja podacima iz baze
	 *
	 * @param args
	 */

	 private void Report0(String[] args) {

		 // The whole report runs in one try. Any exception stops adding rows, but main still
		 // closes the document, so the rows written so far are kept.
		 try {
	    	 
           	 boolean boProlaz = true;
	    	 
	    	// ucitavanje parametara iz args[]

	 		w_poduzece = args[0];
	 		w_nivo = args[1];
	 		w_skladiste = args[2];
	 		w_trgovina = args[3];
	 		w_godina = args[4];
	 		w_status = args[5];
	 		w_operater = args[6];
	 		w_pluod = args[7];
	 		w_pludo = args[8];
	 		w_porezod = Integer.parseInt(args[9]);
	 		w_porezdo = Integer.parseInt(args[10]);
	 		w_rogrod = Integer.parseInt(args[11]);
	 		w_rogrdo = Integer.parseInt(args[12]);

	 		// The date strings must hold the day in characters 0-1, the month in 3-4 and the year
	 		// from 6 on. The separators at 2 and 5 are ignored. Date.valueOf below receives
	 		// year-month-day and throws IllegalArgumentException for any other shape.
	 		String ddd  	= args[13].trim();   // od datum 1	 
 			String dday 	= ddd.substring(0, 2);  
 			String dmonth 	= ddd.substring(3, 5);	 	     
 			String dyear 	= ddd.substring(6);	         

	 		String ddd_1  	= args[14].trim();   //  do datum 2	 
 			String dday_1 	= ddd_1.substring(0, 2);  
 			String dmonth_1 = ddd_1.substring(3, 5);	 	     
 			String dyear_1 	= ddd_1.substring(6);	   

	 		w_trgod = Integer.parseInt(args[15]); // od trgovine
	 		w_trgdo = Integer.parseInt(args[16]); // do trgovine	 		
	 
	 		// A partner code of 0 selects every partner from the configured lower bound upward;
	 		// any other value selects only that partner.
	 		w_sifpart = Integer.parseInt(args[19]);
	 		 
         // ---> OPEN DATABASE
	 
         try{
         String databaseDriverName = dbDriver;
		 // Loads the JDBC driver named in the settings. A failure is printed and con stays null,
		 // so the query below throws and the report stays empty.
		 Class.forName(databaseDriverName).newInstance();
		            
		 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         } 	
         catch (Exception sqle){
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
         }		 

 	 	    // -- setting fonts   
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);          
	        // The font is embedded with the Cp1250 encoding; only course10 is used in this method.
	        Font cour8 = new Font(wtimes, 8, Font.NORMAL);                            
		    Font cour4_bold = new Font(wtimes, 4, Font.BOLD);
		    Font course10 = new Font(wtimes, 10, Font.NORMAL);
  	        Font course12b = new Font(wtimes, 12, Font.BOLD);
		
	        String sql = "";
		   
	        // Sums each (sifpart, sifrogr, sifart, nazart) group: quantity, quantity times
	        // jnabvrije as iznos, and jrabat times quantity as rabat. Only quantity and iznos are
	        // printed.
	        sql = "select  t1.sifpart,  t1.sifart , " + 
	                      " t2.sifrogr,  t2.nazart ,  " +
	                      " sum(kolicina) as kolicina , " +
	                      " sum(kolicina * jnabvrije) as iznos , " +
	                      " sum(jrabat * kolicina) as rabat ";

	   		  sql = sql + " from  tprista_mp t1 "  + 
			              " left join tartikli t2  " +
	                      "   on                 " +
				 		  "      t2.poduzece = t1.poduzece  and      " +
				 		  "      t2.sifart   = t1.sifart       " +
				 		  " where t1.poduzece = ?";

	      		   // ako je sifpart zadan samo za njega
	      		  
	      		   int w_od_sifpart =  Integer.parseInt(Fun.GetCheck(con, w_poduzece,  "Mp70p01", "OD_PARTNERA").trim()); 	      		  
	      		     
	      		   // The lower partner bound comes from the OD_PARTNERA check under "Mp70p01". It
	      		   // is trimmed and parsed, so a non-numeric value throws and ends the report.
	      		   if ( w_sifpart != 0 ) {
		       		       sql = sql + " and t1.sifpart = " + w_sifpart;	
	      		   } else {
	      		   	   sql = sql + " and  t1.sifpart   between  " + w_od_sifpart + " and 999999 ";
	      		   }  

	    	     // The numeric ranges and both dates are pasted into the text, while the article
	    	     // range is bound below. Ordering by sifpart and then iznos descending makes a
	    	     // row's position within its partner its rank.
	    	     sql = sql + " and  t1.siftrg   between  " + w_trgod + " and " + w_trgdo + 
	    			    	  " and  t1.sifart   between  ? and ?" +              
	                          " and  t2.sifrogr  between  " + w_rogrod + " and " + w_rogrdo  +
	                          // datum
	             		  " and  t1.datpri  between  " +  "'" +  Date.valueOf(dyear+"-"+dmonth+"-"+dday)+ "'" + " and  "+  "'" +   Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+ "'"  
			                  + " group by t1.sifpart,t2.sifrogr, t1.sifart ,t2.nazart  "
	                          + 
		                        " order by t1.sifpart,  iznos desc" 
			      ;	        	 
		        // Passes the final SQL text to Fun.MyDebug before it runs.
		        Fun.MyDebug(sql);
	          
	   
		        // The parameter indexes follow the order of the ? marks: company, article from,
		        // article to.
		        PreparedStatement stmt = con.prepareStatement(sql);
		        stmt.setString(1, w_poduzece.trim());
		        stmt.setString(2, w_pluod);
		        stmt.setString(3, w_pludo);
		        ResultSet rs = stmt.executeQuery();

		        Table table;
		        // Formati
		        DecimalFormat f_postotak = new DecimalFormat("###,##0.00");
		        // Three decimals with digit grouping; the grouping and decimal symbols follow the
		        // default locale.
		        DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
		  
		        // --   detalji

		    float w_ofset = (float) 5.00;
			// The first detail row after a header gets offset 5; from then on every row gets -8,
			// set at the end of each iteration.
			i = 0;
		    // The label lets the skip loops leave the whole row loop when the result set runs out
		    // in the middle of a skip.
		    redovi: while (rs.next()) {             

				if (w_tekuci_partner == 0 ) {   // prvi read posebno tretiraj				
		    		// First row: start the first partner, print its header and skip to rank
		    		// w_brojst.
		    		w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
		  		    w_nazpart = "";      		      
			  		i = 0;
		    		PageHead(args);  // t.j header
				  	// preskoci (w_brojst - 1) zapisa
				  	int i = 0;
				  	// Advances the result set w_brojst-1 times, so the current row becomes rank
				  	// w_brojst; for example, with w_brojst 3 it moves from rank 1 to rank 3. If
				  	// the partner changes earlier, it stops on the new partner's first row, and
				  	// the partner-change branch below deals with it.
				  	for (i=0; i<w_brojst-1; i++) {	
				      	  if (!rs.next()) break redovi;
				      	  if (w_tekuci_partner  != Fun.myGetInt(rs, "sifpart")) {
				      		  break;
				      	  }
					}		    		  
		  		 }			  			    	
			     
				// promjena partnera
				if ( w_tekuci_partner != Fun.myGetInt(rs, "sifpart") )   {				

					// totali za partnera
					table = getTable();
					// Partner change: print the previous partner's total with a top border line,
					// reset the sum, then give the new partner a new page, a header and the same
					// rank skip.
					table.setOffset(10);
					table.setBorderWidth((float) 0.10);
					table.setBorder(1);
					Cell cell = null;
					cell = new Cell(new Phrase("", course10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table.addCell(cell); 
					cell = new Cell(new Phrase("U K U P N O ", course10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					table.addCell(cell); 
					cell = new Cell(new Phrase(f_cijena3.format(sum_mp), course10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell(cell); 
					document.add(table);
					
					sum_mp =  0.00;

					
			    	w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart = "";
					i=0;
	        		document.newPage();
					PageHead(args);    // table s head-erom
					// preskoci w_brojst-1 zapisa
				  	int i = 0;
				  	for (i=0; i<w_brojst-1; i++) {
				  		   if (!rs.next()) break redovi;
				      	  if (w_tekuci_partner  != Fun.myGetInt(rs, "sifpart")) {
				      		  // partner bez stavki za ispis, kreni od novog partnera
				      		  w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
				      		  document.newPage();
				      		  PageHead(args);
				      		  // The previous partner ran out during the skip, so the new partner
				      		  // gets its own page. Setting i to -1 makes the loop's i++ restart at
				      		  // 0, which gives this partner the full w_brojst-1 skips.
				      		  i = -1;
				      	  }				      	  
					}		    		  
	        		
		        }
		        
		    			
		   // dosegnut je zadani broj stavki za partnera
		   if (w_brojstdo - Math.max(w_brojst - 1, 0) == i  )   {

			   //  totali ako je broj zapisa za stampati izjednačen
			   // ispis footera

		        table = getTable();
				// The limit of printed rows is w_brojstdo - max(w_brojst-1, 0). With w_brojst 3
				// and w_brojstdo 10 that is 8 (ranks 3 to 10), so when i reaches 8 the current
				// row, rank 11, gets a total instead of being printed. max keeps a w_brojst of 0
				// from raising the limit.
				table.setOffset(10);
				table.setBorderWidth((float) 0.10);
				table.setBorder(1);
				Cell cell = null;
				cell = new Cell(new Phrase("", course10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell); 
				cell = new Cell(new Phrase("U K U P N O ", course10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				table.addCell(cell); 
				cell = new Cell(new Phrase(f_cijena3.format(sum_mp), course10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell); 
				cell = new Cell(new Phrase(" ", course10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell); 
				document.add(table);
				
				
				sum_mp =  0.00;
				
		        // 1. odesi na iduci partner    
	        	boolean imaJos = true;
	        	// Moves past the current partner's remaining rows, or to the end of the results,
	        	// where imaJos becomes false.
	        	while (imaJos && w_tekuci_partner == Fun.myGetInt(rs, "sifpart") ) {           		
	           		imaJos = rs.next();         		
	        	}     
	        	// nema vise zapisa, total je vec ispisan
	        	if (!imaJos) {
	        		// Resetting the partner before the break stops the code after the loop from
	        		// printing a second total for this partner.
	        		w_tekuci_partner = 0;
	        		break;
	        	}
	        	       		   
	        	// -- stampaj svjezi page header   
	    		w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
	  		    // The next partner starts the same way as the first row: name cleared, counter
	  		    // zeroed, new page, header, rank skip.
	  		    w_nazpart = "";      
		  		i = 0;
		        document.newPage();
	    		PageHead(args);  
				  	// preskoci (w_brojst - 1) zapisa
				  	int i = 0;
				  	for (i=0; i<w_brojst-1; i++) {	
				      	  if (!rs.next()) break redovi;
				      	  if (w_tekuci_partner  != Fun.myGetInt(rs, "sifpart")) {
				      		  // partner bez stavki za ispis, kreni od novog partnera
				      		  w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
				      		  document.newPage();
				      		  PageHead(args);
				      		  i = -1;
				      	  }
					}		    		  
		  }		        
		    	
				// printaj PLU 		    	

			if ( w_tekuci_partner > 0 ) {
				
				// A detail row uses the same four-column layout as the headings: article code,
				// name, quantity and iznos.
				table = getTable();
				table.setOffset(w_ofset);       
				Cell cell = null;

 	           	// odstampaj redak
		        cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart"),course10));
		        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell); 
				cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")).trim(), course10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell); 
				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")), course10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell); 
				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "iznos")), course10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell); 
		    
				// If the row does not fit in the space left, a new page with a repeated header is
				// started. The row then takes offset 5 in place of -8, like the first row after
				// any header.
				if (writer.fitsPage(table)) {
				} else {
					document.newPage();	
					PageHead(args);
					table.setOffset(5);
				}
				document.add(table);
				
				// The total counts only rows that were actually added to the document.
				sum_mp +=  Fun.myGetDouble(rs, "iznos");
				
					
			}
											
				w_ofset = (float) -8.00;
	        	
	        	// The counter advances once for each row that passes through the loop body, and
	        	// the limit check compares it with the printed-row limit.
	        	i++;    
        }

		        // totali za zadnjeg partnera
		        if (w_tekuci_partner != 0) {
					// Total for the last partner, reached when the loop ends normally or through
					// break redovi during a skip.
					table = getTable();
					table.setOffset(10);
					table.setBorderWidth((float) 0.10);
					table.setBorder(1);
					Cell cell = new Cell(new Phrase("", course10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table.addCell(cell); 
					cell = new Cell(new Phrase("U K U P N O ", course10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					table.addCell(cell); 
					cell = new Cell(new Phrase(f_cijena3.format(sum_mp), course10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell(cell); 
					document.add(table);
		        }
		    	
		        // zatvori zapise i komunikaciju s bazom
		    	
		 	    rs.close();
		    	// The connection stays open here; main closes it after the document is closed.
		    	stmt.close();

	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	 
	 
	}  
	
	//****************************************************************************
	
	/**
	 * Create a one-column table drawn as a horizontal line
	 *
	 * @return a Table
	 *
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTableCrta() throws BadElementException,
	DocumentException {
		
	                   // A single full-width column where only bottom borders are drawn, so an
	                   // empty row shows as a horizontal rule.
	                   Table datatable = new Table(1);
	                   datatable.setPadding(1);
	                   datatable.setSpacing(0);
	                   float[] headerwidths = { 100};
	                   datatable.setWidths(headerwidths);
	                   datatable.setWidth(100);
	                   datatable.setAutoFillEmptyCells(true);
	                   
                       datatable.setBorder(Rectangle.BOTTOM);
	                   datatable.setDefaultCellBorder(Rectangle.BOTTOM);
                       datatable.setBorderWidth(0);
	                   
	                   datatable.setDefaultRowspan(1);
	                   
	                  
	                   return datatable;
	}	

	/**
	 * Four columns at relative widths 15:45:15:25 across the full width, the same as
	 * getTableZaglavlje1, so detail and total cells line up under the column headings. Auto-fill
	 * pads the short total rows with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(4);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        float[] headerwidths = { 15, 45, 15, 25 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage

        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
	}
	
    private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        // The offset comes from the logoOfset setting; PageHead sets -10 on every title table it
        // builds.
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = { 100 };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage

        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);

        return datatable;
	}



	  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
          Table datatable = new Table(4);
          datatable.setPadding(0);
          datatable.setSpacing(2);
          float[] headerwidths = { 15, 45, 15, 25 };
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); // percentage

          datatable.setAutoFillEmptyCells(true);
          datatable.setBorderWidth(.1f);
          // Border value 3 combines the TOP and BOTTOM flags, so the heading row gets lines above
          // and below it and no side lines.
          datatable.setBorder(3);
          datatable.setDefaultCellBorder(3);
          datatable.setDefaultRowspan(1);

          return datatable;
	}


	  // Page footer with page numbers
	  private class MyPageEvents extends PdfPageEventHelper {
	      /**
	       * cb, template and bf are set in onOpenDocument; onEndPage and onCloseDocument use them
	       * on every page and at close.
	       */
	      PdfContentByte cb;       
	      PdfTemplate template;
	      BaseFont bf=null;
	      
	      @Override
	      public void onOpenDocument(PdfWriter writer, Document document) {
	          // Creates a non-embedded Helvetica font, the writer's direct content and a 50x50
	          // template that will later receive the total page count. If creation fails, the
	          // exception is dropped and the fields stay null.
	          try {
	        	  
	              // -- predefinirani tip fonta
	               
	              bf = BaseFont.createFont(com.lowagie.text.pdf.BaseFont.HELVETICA, com.lowagie.text.pdf.BaseFont.CP1252, false);
	              
	              //  -- direktno slanje sadrzaja u PDF stream.
	              
	              cb = writer.getDirectContent();
	              // -- kreiranje predloška (template za page number ispis) 
	              
	              template = cb.createTemplate(50, 50);
	              
	          } catch (DocumentException de) {
	          } catch (IOException ioe) {
	          }           
	      }
	     
	      // -- Page footer
	      
	      @Override
	      public void onEndPage(PdfWriter writer, Document document) {
	          
	    	  // The footer is drawn straight into the page content at y 14 to 18, below the
	    	  // 25-point bottom margin, so it does not depend on the page flow.
	    	  cb.beginText();
	          
	          String potpis = "Acme Information Systems";				
	          	          
	          cb.setFontAndSize(bf, 4);                        
	          // The 4-point signature is centred on x = 24.
	          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);     
	          
	          int pageN = writer.getPageNumber();
	          
	          String text = "Strana   " + pageN + "  /  ";
	           
	          // Adds "Page X of" to page
	          
	          cb.setFontAndSize(bf, 8);
	          // The text is right-aligned so that it ends at x = 534, which is where the template
	          // is placed. The total page count therefore appears right after "/".
	          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534f, 18, 0);
	          
	          cb.endText();
	          cb.addTemplate(template, 534f, 18);	     
	      }
	      @Override
	      public void onCloseDocument(PdfWriter writer, Document document) {
	          // The same template is placed on every page, so the count written here at close
	          // shows on all of them.
	          template.beginText();
	          template.setFontAndSize(bf, 8);    
	          // At close the writer's page number is already one past the last page; for example,
	          // with 5 pages it reports 6, and 6 - 1 gives 5.
	          template.showText(String.valueOf(writer.getPageNumber() - 1));
	              
	          template.endText();
	      }
	}


	  /**
	   * Looks up nazpart1 for w_tekuci_partner within the company and stores it in w_nazpart. It
	   * stores a fixed message when no row is found or the value cannot be read, prints other
	   * errors, and always returns true.
	   */
	  private boolean citaj_partnera() {
			    
			try {    	
				String sql = "";
				    
				    sql = "select poduzece, " +
				    	   "       nazpart1 ";
				
				    // The partner code is pasted into the text; the company is bound as the only
				    // parameter.
				    sql = sql + 
				                " from tpartner " +
				                " where poduzece = ?" +
				    			" and   sifpart =  " + w_tekuci_partner +
				    			" order by sifpart";		    		    
				 
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					try {					
				     w_nazpart =  rs.getString("nazpart1");
					} catch(Exception sqle) {
						w_nazpart = "Nema partnera";
					}
				} else {
		            w_nazpart = "Nije našao partnera"; 
				}
				rs.close();
			    stmt_read.close();   
		    }
			 catch (Exception sqle){
		        sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		    }
		return true;
	        }

	  /**
	   * Looks up the store w_trgovina (args[3]) joined to its owning partner and stores that
	   * partner's name in w_naztrg. Like citaj_partnera, it always returns true.
	   */
	  private boolean citaj_trgovinu() {
		    
			try {    	
				String sql = "";
				    
				    sql = "select t1.poduzece, " + 
				          "        t1.siftrg  ," +
				          "        t1.sifpart ," + 
				          "        t2.nazpart1 ";				  
				
				    sql = sql + 
				                " from ttrgovin t1 ," + 
				                "      tpartner t2 " +
				                " where t1.poduzece = ?" +
				    			" and   t1.siftrg   = ?" +
				    			" and   t1.poduzece = t2.poduzece" +
				    			" and   t1.sifpart = t2.sifpart " + 
				    			" order by 1,2";		    		    
				 
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					try {					
				     // substring(0, 35) cuts the name to 35 characters. A shorter name makes it
				     // throw, and the catch keeps the name whole; for example, a 20-character name
				     // is used unchanged.
				     w_naztrg =  rs.getString(4).substring(0,35);
					} catch(Exception sqle) {
						w_naztrg = rs.getString(4) ;
					}
				} else {
		            w_naztrg = "Trgovina misteriozno nestala!"; 
				}
				rs.close();
			    stmt_read.close();   
		    }
			 catch (Exception sqle){
		        sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		    }
		return true;
	        }


	/**
	 * Ispis zaglavlja stranice za tekuceg partnera
	 *
	 * @param args
	 */
	
    private void PageHead(String [] args) {
		
    	// Rebuilds the fonts on every call. It reads the partner name first, so the header shows
    	// the current w_tekuci_partner; that field must be set before the call.
    	try {
 		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);          
  		    Font cour4_bold = new Font(wtimes, 4, Font.BOLD);
			Font course10 = new Font(wtimes, 10, Font.NORMAL);
			Font course10b = new Font(wtimes, 10, Font.BOLD);
    		Font course20b = new Font(wtimes, 20, Font.BOLD);  

      		citaj_partnera();
          	// ispis naslova

      		Table tablenaslov =  getTableNaslov();			    		
  		    // Every title table is pulled up with offset -10 to keep the header lines close
  		    // together.
  		    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista artikala po dobavljaču"), course20b));
   		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    
  		    tablenaslov.addCell(cellnaslov);    
   		    tablenaslov.setOffset(-10);
   		    document.add(tablenaslov);     		    	

      		
      		// ispis podnaslova
      		
      		tablenaslov =  getTableNaslov();			    		
  		    // The store range is printed from args[15] and args[16], the same values the query
  		    // filters on.
  		    cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine "+args[15].trim()+" do "+args[16].trim()) , course10));
   		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    
  		    tablenaslov.addCell(cellnaslov);    
   		    tablenaslov.setOffset(-10);
   		    document.add(tablenaslov);     		    	
    		// Sets w_trgod and w_trgdo again from the same args; the query is already built by
    		// then.
    		w_trgod = Integer.parseInt(args[15]);  // od trgovine
    		w_trgdo = Integer.parseInt(args[16]);  // do trgovine	      		

    		
      		// ispis podnaslova
    		
      		tablenaslov =  getTableNaslov();			    		
    		cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()) , course10));
    		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    
    		tablenaslov.addCell(cellnaslov);    
    		tablenaslov.setOffset(-10);
    		document.add(tablenaslov);     		    	
    		
    		
      		tablenaslov =  getTableNaslov();			    		
    		cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()) , course10));
    		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    
    		tablenaslov.addCell(cellnaslov);    
    		tablenaslov.setOffset(-10);
    		document.add(tablenaslov);     		    	

      		
      		tablenaslov =  getTableNaslov();			    		
    		cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()) , course10));
    		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    
    		tablenaslov.addCell(cellnaslov);    
    		tablenaslov.setOffset(-10);
    		document.add(tablenaslov);     		    	

    		
    		// The same date slicing as in Report0, printed back as day.month.year.
    		String ddd  	= args[13].trim();   // od datum 1	 
 			String dday 	= ddd.substring(0, 2);  
 			String dmonth 	= ddd.substring(3, 5);	 	     
 			String dyear 	= ddd.substring(6);	         

	 		String ddd_1  	= args[14].trim();   //  do datum 2	 
 			String dday_1 	= ddd_1.substring(0, 2);  
 			String dmonth_1 = ddd_1.substring(3, 5);	 	     
 			String dyear_1 	= ddd_1.substring(6);	   
         		
      		tablenaslov =  getTableNaslov();			    		
    		cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+".") , course10));
    		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    
    		tablenaslov.addCell(cellnaslov);    
    		tablenaslov.setOffset(-10);
    		document.add(tablenaslov);     		    	

    		// sifra i naziv partnera
			Table zagtable1 =  getTable();
		    Cell cellz = new Cell(new Phrase(" ", course10b));

		    // The partner code goes in the first column; the next cell fills the other three.
		    cellz = new Cell(new Phrase(w_tekuci_partner + "", course10b));
		  	cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);    
		    	zagtable1.addCell(cellz);    
		    zagtable1.setOffset(0);


		    cellz = new Cell(new Phrase(w_nazpart.trim(), course10b));
		   	cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);    
		   	cellz.setColspan(3);
		    	zagtable1.addCell(cellz);    
		    document.add(zagtable1);     		    	


		    // zaglavlje stupaca
			
			zagtable1 =  getTableZaglavlje1();
			   
		  						
		    // The four headings match the detail columns, and the "\n" splits a heading over two
		    // lines.
		    cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), course10b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);    
		      	zagtable1.addCell(cellz);    
		        

		    cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"), course10b));
		   
		    cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);    
		    
		    	zagtable1.addCell(cellz);    
		         
		    cellz = new Cell(new Phrase(Fun.Convert("Količina"), course10b));
		      	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);    
		      	zagtable1.addCell(cellz);    
		                
		    cellz = new Cell(new Phrase(Fun.Convert("Nabavna\n( - PDV)"), course10b));
		      	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);    
		      	zagtable1.addCell(cellz);    
		    zagtable1.setOffset(0);
            document.add(zagtable1);

    	} catch(Exception e) {
    		e.printStackTrace();
    	}
 
    }
	
}
