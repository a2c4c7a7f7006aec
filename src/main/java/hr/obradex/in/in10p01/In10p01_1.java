/*
 * Builds a landscape A4 PDF that lists investments with their planned, contracted, invoiced, paid
 * and advance amounts, then hands the file to Fun.run. main reads settings and fourteen positional
 * arguments into fields, creates a temporary PDF file, opens the document and calls Report0.
 * Report0 connects to the database, walks the investments in the requested order and runs four
 * more queries per investment, whose sums go into the si_ fields. Each investment becomes a
 * two-row table, and its si_ values are added to the per-plan sp_ fields and the overall us_
 * fields. ispisi_ukupno_plan prints a plan subtotal whenever the plan code changes and once after
 * the loop, and PageHead repeats the column header on each new page.
 */
package hr.obradex.in.in10p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * One instance carries one report: settings, arguments, the open document, the connection and all
 * running totals are instance fields shared by every method, so the other methods depend on main
 * having set them first.
 */
public class In10p01_1    {
	
	/**
	 * Created in main and used by every method that adds a table or checks whether a table still
	 * fits on the current page.
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory="";
	String sNameOfPdf = ""; 
	String acrobatpath = "";
	String pdfDirectory = "";  
	/**
	 * Connection settings read in main; Report0 loads dbDriver by class name before asking
	 * DriverManager for a connection with the other three.
	 */
	String dbDriver = "";  
	String dbUrl = "";  
	String dbUser = "";  
	String dbPassword = "";  
	String helpDirectory = "";  
	/**
	 * Logo settings are kept as text; Report0 parses logoX, logoY, logoposXr and logoposYr into
	 * floats, and main turns logoOfset into F_logoOfset.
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
	 * Font file that each method loads with Cp1250 encoding and embedding turned on, so the
	 * accented header and title text prints from the embedded font.
	 */
	String fontpath = "";
	/**
	 * Vertical offset that getTableNaslov gives every title table; the first title keeps it, and
	 * Report0 overrides it with -8 on the three titles that follow.
	 */
	public float F_logoOfset=0;
	/**
	 * Opened in Report0 and closed in main, both on the normal path and when a RuntimeException
	 * comes back from Report0.
	 */
	public Connection con;
	
	/**
	 * Used both as the prefix of the temporary PDF file name and in the fallback file name built
	 * before that file is created.
	 */
	public String   naziv_liste = "Inv. plan,ugov,real_";
	
	/**
	 * Text copies of the fourteen arguments, in args order; the investment query binds poduzece,
	 * trgovina and the plan and investment ranges from them, and w_order becomes its ORDER BY
	 * list.
	 */
	String          w_poduzece    = "0";
	String          w_nivo      	= "0";
	String          w_skladiste   = "0";
	String          w_trgovina    = "0";
	String          w_godina      = "0";
	String          w_status      = "0"; 
	String          w_operater     = "0";
	String          w_sifraiod        = "0";
	String          w_sifraido        = "0";
	String          w_sifplanod     = "0";
	String          w_sifplando     = "0";
	String          w_sifvlaod        = "0";
	String          w_sifvlado        = "0";
	String          w_order        = "0";
	/**
	 * Report year as a number; it decides which way the contract, invoice, payment and advance
	 * sums are converted, with 2023 as the dividing year.
	 */
	int             int_w_godina=0;
	
	String 	      w_nazpart = "";
	String 	      w_datfak = "";
	String 		  w_datupl = "";
	String		  w_opis="";
	String		  w_jmbg="";
	String		  w_oib ="";
	
	Date wd_datumod;
	Date wd_datumdo;
	
	/**
	 * Values of the current investment row, refreshed at the top of each pass of the outer loop.
	 */
	int w_sifrai =0;
	String w_nazivi ="0";
	
	int w_sifpla = 0;
	/**
	 * Plan code of the group whose sp_ totals are being collected; a row with a different sifpla
	 * closes that group.
	 */
	int old_sifpla = 0;
	String      old_nazplan = "";
	int     w_statusi = 0;
	
	/**
	 * Values of one contract or invoice row from the inner queries, added into the matching si_
	 * field as they are read.
	 */
	int 	w_sifugo = 0;
	double  w_iznosk = 0.0;
	double  w_ugosnov = 0.0;
	double  w_ugporez = 0.0;
	double  w_reosnov = 0.0;
	double  w_reporez = 0.0;
	double  w_placeno = 0.0;
	double  w_akont = 0.0;

	/**
	 * Totals for one investment, reset before its inner queries run and printed in that
	 * investment's two rows.
	 */
	double  si_ugosnov = 0.0;
	double  si_ugporez = 0.0;
	double  si_reosnov = 0.0;
	double  si_reporez = 0.0;
	double  si_placeno = 0.0;
	double  si_akont = 0.0;
	
	/**
	 * Totals for one plan, built from the si_ values and reset just after ispisi_ukupno_plan
	 * prints them.
	 */
	double  sp_iznosk = 0.0;
	double  sp_ugosnov = 0.0;
	double  sp_ugporez = 0.0;
	double  sp_reosnov = 0.0;
	double  sp_reporez = 0.0;
	double  sp_placeno = 0.0;
	double  sp_akont = 0.0;
	
	/**
	 * Report-wide totals that are only ever added to, so a second run on the same instance would
	 * start from the previous run's sums.
	 */
	double  us_iznosk = 0.0;
	double  us_ugosnov = 0.0;
	double  us_ugporez = 0.0;
	double  us_reosnov = 0.0;
	double  us_reporez = 0.0;
	double  us_placeno = 0.0;
	double  us_akont = 0.0;
	
	int	     w_brufa    = 0;
	int	     w_sifpart    = 0;
	int	     w_ira    = 0;
	int		 w_veza =0;
	int	     w_vrprom    = 0;
	int	     w_broobr    =0;
	double 	 w_osnovica22=0.0;
	double 	 w_osnovica10=0.0;
	double 	 w_osnovica0=0.0;
	double   w_osnovica=0.0;
	double 	 w_neoporez=0.0;
	double     w_iznospl    = 0;
	double     w_pdvodbi    = 0;
	double     w_neodbi    = 0;
	double     w_pdv10    = 0;
	double 	 w_nepdv10=0.0;
	double 	 w_osnovica23=0.0;
	double 	 w_pdv23=0.0;
	double 	 w_nepdv23=0.0;
	
	double 	 t_osnovica22=0.0;
	double 	 t_osnovica10=0.0;
	double 	 t_osnovica0=0.0;
	double     t_iznospl    = 0;
	double     t_pdvodbi    = 0;
	double     t_neodbi    = 0;
	double     t_pdv10    = 0;
	double 	 t_neoporez=0.0;
	double 	 t_nepdv10=0.0;
	double 	 t_osnovica23=0.0;
	double 	 t_osnov23_da=0.0;
	double 	 t_osnov23_ne=0.0;
	double 	 t_pdv23=0.0;
	double 	 t_nepdv23=0.0;
	/**
	 * True until the first investment row is read, so that row sets old_sifpla without triggering
	 * a plan subtotal.
	 */
	boolean   prvi_prolaz = true;
	double[] R_osnovica= {0,0,0,0,0};
	double[] R_porez= {0,0,0,0,0};
	double[] R_osnovica10= {0,0,0,0,0};
	double[] R_porez10= {0,0,0,0,0};
	double[] R_osnovica23= {0,0,0,0,0};
	double[] R_porez23= {0,0,0,0,0};
	
	int	       wod=0;
	int	       wdo=0;
	/**
	 * smdateFormat formats the print date in the page header; dateFormat is replaced by the
	 * configured value in main.
	 */
	String			  stdateFormat= "dd.MM.yyyy";
	String			  dateFormat= "dd/MM/yyyy";
	String			  smdateFormat= "dd-MM-yyyy";
	String w_sort="";
	String w_order_by="";
	
	/**
	 * rs holds the investment rows for the whole loop, while rs1 to rs4 are opened and closed
	 * again for each investment on the same connection.
	 */
	ResultSet       rs = null;
	ResultSet       rs1 = null;
	ResultSet       rs2 = null;
	ResultSet       rs3 = null;
	ResultSet       rs4 = null;
	
	/**
	 * Runs the whole report: settings, arguments, output file, document, body, then the handover
	 * of the file path. args needs at least fourteen entries, and index 4 must parse as an integer
	 * year.
	 */
	public void main( String[] args ) throws BMException
	{
		try {
			// Loads the settings that IniXml.opcije serves below; a load failure is only printed,
			// and the lookups still run.
			IniXml.IniXml();
			}catch (Exception ep) {
				ep.printStackTrace();}
		
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Fallback output path, kept when the temporary file below cannot be created.
		sNameOfPdf ="" + pdfDirectory + naziv_liste + ".pdf";
		
		  // Positions are fixed: an args array with fewer than fourteen entries throws
		  // ArrayIndexOutOfBoundsException here, before any file exists.
		  w_poduzece   	 = args[0];
		  w_nivo         = args[1];
		  w_skladiste      = args[2];
		  w_trgovina       = args[3];
		  w_godina         = args[4];
		  w_status         = args[5];
		  w_operater      = args[6];
		  w_sifraiod         = args[7];
		  w_sifraido         = args[8];
		  w_sifplanod      = args[9];
		  w_sifplando      = args[10];
		  w_sifvlaod         = args[11];
		  w_sifvlado         = args[12];
		  w_order        = args[13];  
		  
		  // A non-numeric year throws NumberFormatException out of main before the document is
		  // opened.
		  int_w_godina = Integer.parseInt(w_godina);
			
		  File pdffile3 = new File(pdfDirectory);
		  File pdffile1 = new File(naziv_liste);
		    

			try {
			    // createTempFile makes a new empty file in pdfDirectory whose name is the prefix,
			    // some generated characters and .pdf, so each run writes a separate file; its
			    // canonical path replaces the fallback name.
			    pdffile1 = File.createTempFile( naziv_liste, ".pdf" , pdffile3 );
			    sNameOfPdf = pdffile1.getCanonicalPath();
			    }
			catch(   Exception sqle ) {
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());}
			logoFile = IniXml.opcije.get("logoFile", "N/A");
			logoX = IniXml.opcije.get("logoX", "N/A");
			logoY = IniXml.opcije.get("logoY", "N/A");
			logoposX = IniXml.opcije.get("logoposX", "N/A");
			logoposY = IniXml.opcije.get("logoposY", "N/A");
			logoposXr = IniXml.opcije.get("logoposXr", "N/A");
			logoposYr = IniXml.opcije.get("logoposYr", "N/A");
			logoOfset = IniXml.opcije.get("logoOfset", "N/A");
			fontpath  = IniXml.opcije.get("fontpath", "N/A");
			// Parsed outside the document try, so a non-numeric logoOfset ends main with
			// NumberFormatException before the document is opened.
			F_logoOfset  = Float.parseFloat(logoOfset);

	      try {
	    	  // Landscape A4 with 26-point left and right margins and 25-point top and bottom
	    	  // margins.
	    	  document = new Document( PageSize.A4.rotate(),26f,26f,25f,25f);
		      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		      // The page event handler from Fun is registered before open so that it sees every
		      // page of the document.
		      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		      writer.setPageEvent(events);
		      document.addAuthor("Blue Merlin d.o.o.");
		      document.addCreator("In10p01_1");
		      document.addSubject("Inv. plan,ugov,real");

		      // The document must be open before Report0 adds tables, and it is closed only after
		      // Report0 returns normally.
		      document.open();
		      
		      Report0( args );
		      
		      // Closing the document writes out the rest of the PDF, so the file is complete
		      // before its path goes to Fun.run.
		      document.close();
		      
		      try {
		    	  con.close();
		    	}
		    	  catch( Exception sqle ) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());}
		      // Fun.run gets the finished file's path as its only argument.
		      String[] ppp = { sNameOfPdf };
		      Fun.run(ppp);
	      }
	      
	    	catch(BMException ep) {
				// Only the message of a BMException is carried into the new one; the connection is
				// not closed on this path.
				throw new BMException(ep.getMessage());
			}
	    	catch(RuntimeException ep) {
				// Report0 wraps every failure in a RuntimeException, so this branch is the usual
				// error path: it closes an open connection and reports the message as a
				// BMException.
				if (con != null) {
					try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
				}
				throw new BMException(ep.getMessage());
			}
	      catch (Exception e) {
	          // Any other checked exception, such as one from opening the output stream, is only
	          // printed and main returns normally.
	          e.printStackTrace();
	          } 

	}
	
	/**
	 * Builds the whole report body: logo, titles, one two-row record per investment, per-plan
	 * subtotals and a grand total. Any exception stops the rest of the body and is passed on to
	 * main, which then neither closes nor opens the document.
	 */
	private void Report0(String[] args)
	{
		// Every failure in the body, including a bad ORDER BY list from orderByList, ends up in
		// the catch at the bottom and is rethrown as a RuntimeException.
		try
		{
		
			String strsql = "";
			
	      // A failed driver load or connection is only printed; con then keeps its previous value,
	      // and the first prepareStatement call below fails and lands in the outer catch.
	      try {
		      String  databaseDriverName = dbDriver;
		      Class.forName(databaseDriverName).newInstance();
		      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		      }
	      
	      catch( Exception sqle )
		  {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
		  }
		  
		 // cour07 and cour10 are both 8 points; cour12 at 10 points is used for the range titles
		 // and the bold 20-point font for the main title.
		 BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
	     Font cour07 = new Font(wtimes,8, Font.NORMAL);
	     Font cour10 = new Font(wtimes,8, Font.NORMAL);
	     Font cour12 = new Font(wtimes,10, Font.NORMAL);
	     Font cour_naslov_b = new Font(wtimes,20, Font.BOLD);
	     
	     PdfContentByte cb = writer.getDirectContent();
		 // Defaults used when a logo setting does not parse. The four parses run in order, so with
		 // logoX "120" and logoY "N/A" the width bound becomes 120 while b, x and y keep 50, 400
		 // and 790.
		 float a=100,b=50,x=400,y=790; 
		 try {
				a=Float.parseFloat(logoX);
				b=Float.parseFloat(logoY);
				x=Float.parseFloat(logoposXr);
				y=Float.parseFloat(logoposYr);
				}
				catch( Exception e)
				{e.printStackTrace();}
			 // Any failure to read the logo file ends the report body through the outer catch,
			 // since it is outside the small parse try.
			 Image jpeg = Image.getInstance(logoFile);
		     jpeg.scaleToFit(a,b);
	         // The matrix scales the image to its fitted width and height and puts its lower-left
	         // corner at (x, y) on the page, independent of the table flow.
	         cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(), x, y);
	         
		     // Four single-cell title tables: the main title, an empty spacer line, the plan range
		     // and the investment range; the last three are pulled up with offset -8.
		     Table tablenaslov = getTableNaslov();
		     Cell  cellnaslov  = new Cell(new Phrase("Lista planiranog, ugovorenog i ostvarenog "	,cour_naslov_b));
		                  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		     tablenaslov.addCell(cellnaslov);
		     document.add(tablenaslov);
		     tablenaslov = getTableNaslov();
		     cellnaslov  = new Cell(new Phrase(" "	,cour12));
		     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		     tablenaslov.addCell(cellnaslov);
		     tablenaslov.setOffset(-8);
		     document.add(tablenaslov);
		     tablenaslov = getTableNaslov();
		     cellnaslov = new Cell(new Phrase("Od plana "+w_sifplanod +" do plana " +w_sifplando   	,cour12));
	         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	         tablenaslov.addCell(cellnaslov);
	         tablenaslov.setOffset(-8);
	         document.add(tablenaslov);
	         tablenaslov = getTableNaslov();
	         cellnaslov = new Cell(new Phrase("Od investicije "+w_sifraiod +" do investicije " +w_sifraido   	,cour12));
	     	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	         tablenaslov.addCell(cellnaslov);
	         tablenaslov.setOffset(-8);
	         document.add(tablenaslov);
		  
	             
	         // All filter values are bound as parameters; only the ORDER BY list is pasted into
	         // the text, after orderByList has checked its form. The order must keep rows of one
	         // sifpla together for the plan subtotals to come out once per plan.
	         strsql ="select sifrai, "    	      
	         		+"        nazivi, "
	        		+"        sifpla, "
	        		+"        status, "
	        		+"        iznosk, "
	        		+"        datpiv "
	        		+"    from i_tinvest " 
	        		+ " where poduzece  = ?"
	        		+ " and " 
	        		+ "       oj        = ?"
	        		+ " and "
	        		+ "       sifpla between  ? and ?"
	        		+ " and " 
	        		+ "       sifrai between  ? and ?"
	        		+ " order by "+orderByList(w_order) +"";
	       
	                      PreparedStatement stmt = null;
	                      stmt = con.prepareStatement(strsql);
	                      // The filter arguments arrive as text and are bound with a NUMERIC
	                      // target type, leaving the conversion to the JDBC driver.
	                      stmt.setObject(1, w_poduzece, Types.NUMERIC);
	                      stmt.setObject(2, w_trgovina, Types.NUMERIC);
	                      stmt.setObject(3, w_sifplanod, Types.NUMERIC);
	                      stmt.setObject(4, w_sifplando, Types.NUMERIC);
	                      stmt.setObject(5, w_sifraiod, Types.NUMERIC);
	                      stmt.setObject(6, w_sifraido, Types.NUMERIC);
		            
			          
		            rs = stmt.executeQuery();
		            
		         
					// Two decimals with grouping, using the default locale's symbols; under an
					// English locale 1234567.891 prints as 1,234,567.89.
					DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
					// The first header is added before the loop; later headers come only from the
					// page-fit checks.
					PageHead();
					Cell cell = null;
					Table datatable = null;
					while (rs.next()) 
					{
						// Takes the first four characters of datpiv as the year, so datpiv's text
						// must start with a four-digit year; shorter or non-numeric text throws
						// and ends the body through the outer catch.
						int godplac = Integer.parseInt(Fun.myGetString(rs,"datpiv").substring(0, 4));
				      
				         w_sifrai = Fun.myGetInt(rs, "sifrai");
				         w_nazivi = Fun.myGetString(rs, "nazivi");
				         w_sifpla = Fun.myGetInt(rs, "sifpla");
				         // The report year and the year from datpiv are handed to
				         // Fun.myGetDoubleInvesticije together with the column name, and that
				         // helper produces the planned amount.
				         w_iznosk = Fun.myGetDoubleInvesticije(int_w_godina,godplac,rs, "iznosk");
				         w_statusi = Fun.myGetInt(rs, "status");
				         
				         if(prvi_prolaz) {
				        	 prvi_prolaz = false;
				        	 old_sifpla = w_sifpla;
				         } 
				         
				         // Control break on the plan code: with plans 10, 10, 20 in that order,
				         // the third row prints the subtotal for plan 10 before any amount from
				         // plan 20 reaches the sp_ fields, which are then cleared for the new
				         // plan.
				         if(old_sifpla!=w_sifpla) {
				        	 ispisi_ukupno_plan( old_sifpla,args);
				        	 old_sifpla = w_sifpla;
				        	 sp_iznosk = 0.0;
				        	 sp_ugosnov = 0.0;
				        	 sp_ugporez = 0.0;
				        	 sp_reosnov = 0.0;
				        	 sp_reporez = 0.0;
				        	 sp_placeno = 0.0;
				        	 sp_akont = 0.0;
				         }
				        	 
				    //---------------------------------------------------------------------          
				         
				         si_ugosnov = 0.0;
				         // Together with si_ugosnov above, these six investment totals are cleared
				         // before the inner queries so that one investment's sums never carry into
				         // the next.
				         si_ugporez = 0.0;
				         si_reosnov = 0.0;
				         si_reporez = 0.0;
				         si_placeno = 0.0;
				         si_akont   = 0.0;
				        
				         // Both factors start at 1 for every investment and are set below before
				         // the invoice, payment and advance queries are built.
				         double tecaj=1;
				         double tecajNovi=1;
				         
				         String sql ="";
				         
				         // Contracts are summed per sifugo with every amount brought into the
				         // report year's unit: for a report year of 2024, a 2022 contract with
				         // ratak 7534.50 contributes 1000.00. coalesce turns a null osnov25 or
				         // pdv25 into 0, so a missing 25 value does not blank the row's sum.
				         if ( int_w_godina >= 2023) { // tek od 2023 kunski ukaidaju odnos su 7.5345 za konverziju
				             sql = "select sifugo, "
				            		 + "       sum (case when extract('year' from datugo) <= 2022 then ratak/7.5345 else ratak end) as ratak1, "
				                     + "       sum (case when extract('year' from datugo) <= 2022 then (osnov22 + osnov23 +osnov10 + osnov0 + coalesce(osnov25,0)) / 7.5345 else (osnov22 + osnov23 +osnov10 + osnov0 + coalesce(osnov25,0)) end) as ugosnov, "
				                     + "       sum (case when extract('year' from datugo) <= 2022 then (pdv22 + pdv23 + pdv10 + coalesce(pdv25,0)) / 7.5345 else (pdv22 + pdv23 + pdv10 + coalesce(pdv25,0)) end) as ugporez "
				                     + "  from i_tugovor  "  
				                     + " where poduzece = ?"
				                     + "   and sifrai   = ?"
				                     + " group by sifugo";
				         } else { // prije 2023 konvertiramo u kune 7.5345 za konverziju     
				            sql = "select sifugo, "
				            		 + "       sum (case when extract('year' from datugo) >= 2023 then ratak * 7.5345 else ratak end) as ratak1, "
				                     + "       sum (case when extract('year' from datugo) >= 2023 then (osnov22 + osnov23 +osnov10 + osnov0 + coalesce(osnov25,0)) * 7.5345 else (osnov22 + osnov23 +osnov10 + osnov0 + coalesce(osnov25,0)) end) as ugosnov, "
				                     + "       sum (case when extract('year' from datugo) >= 2023 then (pdv22 + pdv23 + pdv10 + coalesce(pdv25,0)) * 7.5345 else (pdv22 + pdv23 + pdv10 + coalesce(pdv25,0)) end) as ugporez "
				                     + "  from i_tugovor  "  
				                     + " where poduzece = ?"
				                     + "   and sifrai   = ?"
				                     + " group by sifugo";
				         };
				         
				            // Runs once per investment with the company and the investment code;
				            // no rows leaves the contract totals at 0.
				            PreparedStatement stmt1 = con.prepareStatement(sql);
				            stmt1.setObject(1, w_poduzece, Types.NUMERIC);
				            stmt1.setInt(2, w_sifrai);
				            rs1 = stmt1.executeQuery();
				            while (rs1.next()) 
						    {
				              w_sifugo = Fun.myGetInt(rs1, "sifugo");
				              // The contracted base is derived as ratak1 minus the summed tax:
				              // ratak1 1250.00 and ugporez 250.00 give w_ugosnov 1000.00 and
				              // w_ugporez 250.00, so the Ugovoren cell later shows 1250.00.
				              w_ugosnov = Fun.myGetDouble(rs1, "ratak1") - Fun.myGetDouble(rs1, "ugporez");
				              w_ugporez = Fun.myGetDouble(rs1, "ugporez");
				              
				              si_ugosnov = si_ugosnov + w_ugosnov;
				              si_ugporez = si_ugporez + w_ugporez;
							}
				            
				            // Each inner result set and statement is closed inside the outer loop,
				            // so only rs and stmt stay open across investments.
				            rs1.close();
				            stmt1.close();
				         
						   //---------------------------------------------------------------    
						   
				       		if ( int_w_godina >= 2023) { // tek od 2023 kunski ukaidaju odnos su 7.5345 za konverziju
						     // tecaj is spliced into the invoice, payment and advance queries as a
						     // divisor for rows with godina <= 2022. Keeping it at 1 for report
						     // years before 2023 leaves those rows unscaled, and tecajNovi then
						     // multiplies rows with godina >= 2023 into the same unit. Both
						     // must be set before sql1, sql2 and sql3 are built.
						     tecaj=7.5345;
						     } else {
						     tecaj=1;
						     tecajNovi=7.5345;}

						   //---------------------------------------------------------------    
						    
				  String sql1="select redbru, godina, oj,"
				           +"       sum(case when godina <= 2022 then  (osnov + osnov23 + osnov10 + osnov0+ coalesce(osnov25,0) + neoporez + neodbi + nepdv10 + nepdv23 + coalesce(nepdv25,0)) / "+tecaj
				           +"                                    else  (osnov + osnov23 + osnov10 + osnov0+ coalesce(osnov25,0) + neoporez + neodbi + nepdv10 + nepdv23 + coalesce(nepdv25,0)) * "+tecajNovi
				           +"           end) as reosnov, "
				           +"       sum(case when godina <= 2022 then (pdvodbi + pdv23 + pdv10 + coalesce(pdv25,0)) / "+tecaj+" else (pdvodbi + pdv23 + pdv10 + coalesce(pdv25,0)) * "+tecajNovi+" end) as reporez       "
				           +"  from tufa        "
				           +" where poduzece =  ?"
			   			   +"   and sifrai   =  ?"
			   			   +" group by redbru, godina, oj";
						 
						    PreparedStatement stmt2 = con.prepareStatement( sql1 );
						    stmt2.setObject(1, w_poduzece, Types.NUMERIC);
						    stmt2.setInt(2, w_sifrai);
						    rs2 = stmt2.executeQuery();
							while (rs2.next()) 
							{
								  // The invoice number becomes the veza value that links payments
								  // to this invoice in the query below.
								  w_veza = Fun.myGetInt(rs2, "redbru");
							      w_reosnov = Fun.myGetDouble(rs2, "reosnov");
							      w_reporez = Fun.myGetDouble(rs2, "reporez");
							      si_reosnov = si_reosnov + w_reosnov;
							      si_reporez = si_reporez + w_reporez;
							      
							      // Payments are looked up per invoice key (redbru joined to
							      // veza, with its year and unit), inside the invoice loop. So there is one query per
							      // invoice, and each invoice's payments are added to si_placeno
							      // once.
							      String sql2="select sum(case when godina <= 2022 then placeno / "+tecaj+" else placeno * "+tecajNovi+" end) as placeno "
							           +"  from tufup       "
							           +" where poduzece =  ?"
						   			   +"   and godina   =  ?"
						   			   +"   and oj       =  ?"
						   			   +"   and veza     =  ?";
							      
						     // Binds the invoice's own year and unit from rs2, so payments are
						     // matched on company, year, unit and veza together.
						     PreparedStatement stmt3 = con.prepareStatement( sql2 );
						     stmt3.setObject(1, w_poduzece, Types.NUMERIC);
						     stmt3.setInt(2, Fun.myGetInt(rs2, "godina"));
						     stmt3.setInt(3, Fun.myGetInt(rs2, "oj"));
						     stmt3.setInt(4, w_veza);
						     rs3 = stmt3.executeQuery();
							 while (rs3.next()) 
							 {
							      w_placeno = Fun.myGetDouble(rs3, "placeno");
							    
							      si_placeno = si_placeno + w_placeno;
							}
							 rs3.close();
							 stmt3.close();
							}
							rs2.close();
							stmt2.close();
					
						   //---------------------------------------------------------------    
					       
						    
						    String sql3="select  sum(case when godina <= 2022 then ostatak / " +tecaj+" else ostatak * "+tecajNovi+" end) as akont "
							           +"  from takonl      "
							           +" where poduzece =  ?"
						   			   +"   and sifrai   =  ?";
						    
						    PreparedStatement stmt4 = con.prepareStatement( sql3 );
						    stmt4.setObject(1, w_poduzece, Types.NUMERIC);
						    stmt4.setInt(2, w_sifrai);
						    rs4 = stmt4.executeQuery();
							while (rs4.next()) 
							 {
							      w_akont = Fun.myGetDouble(rs4, "akont");
							    
							      si_akont = si_akont + w_akont;
							 }
							 rs4.close();
							 stmt4.close();
		   
						   //===================================
							
							 datatable = getTable();
						     // Each investment gets its own 14-cell-wide table with two rows,
						     // pulled 5 points closer to the one above.
						     datatable.setOffset(-5);	
						         
						     // First row: code, name over two columns, then contracted total,
						     // invoiced total, paid, advance, invoice tax, base and the four
						     // differences, in the column order of PageHead's first header row.
						     cell = new Cell(new Phrase(""+w_sifrai	,cour10));
							 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   		             datatable.addCell(cell);
							        
		   		             cell = new Cell(new Phrase(w_nazivi.trim(),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   				     cell.setColspan(2);
		   		             datatable.addCell(cell);
		   		             // Contracted and invoiced totals include tax, for example 1000.00
		   		             // base plus 250.00 tax shows 1250.00.
		   		             cell = new Cell(new Phrase(fiznos.format(si_ugosnov+si_ugporez),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(si_reosnov+si_reporez),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(si_placeno),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(si_akont),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(si_reporez),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(w_osnovica),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   		             datatable.addCell(cell);
		   		             // Differences with contracted 1250.00, invoiced 1000.00, paid 800.00
		   		             // and advance 100.00: contracted minus invoiced 250.00, contracted
		   		             // minus paid 450.00, invoiced minus paid 200.00, and contracted minus
		   		             // paid minus advance 350.00.
		   		             cell = new Cell(new Phrase(fiznos.format(si_ugosnov+si_ugporez - (si_reosnov+si_reporez)),cour10));
		   			 		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   			         datatable.addCell(cell);
		   			         cell = new Cell(new Phrase(fiznos.format(si_ugosnov+si_ugporez - si_placeno),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(si_reosnov+si_reporez - si_placeno),cour10));
		   			 		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   			         datatable.addCell(cell);
		   			         cell = new Cell(new Phrase(fiznos.format(si_ugosnov+si_ugporez - si_placeno - si_akont),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(w_osnovica),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   		             datatable.addCell(cell);
		   		             // Second row: plan, status, planned amount, contracted base, invoiced
		   		             // base, then the planned-minus differences; border value 2 is
		   		             // Rectangle.BOTTOM, which draws a line under this row.
		   		             cell = new Cell(new Phrase(""+w_sifpla	,cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(""+w_statusi	,cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(w_iznosk),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(si_ugosnov),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(si_reosnov),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(w_osnovica),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(w_osnovica),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(si_reosnov),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             // Planned minus contracted base, for example 1500.00 planned and
		   		             // 1000.00 contracted shows 500.00.
		   		             cell = new Cell(new Phrase(fiznos.format(w_iznosk-si_ugosnov),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(si_ugosnov-si_reosnov),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(w_osnovica),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(w_osnovica),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(w_osnovica),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             cell = new Cell(new Phrase(fiznos.format(w_iznosk-si_reosnov),cour10));
		   				     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   				     cell.setBorder(2);
		   		             datatable.addCell(cell);
		   		             
		   		            // When the two-row table no longer fits, a new page starts and the
		   		            // column header is repeated before the table, so each page opens with
		   		            // a header.
		   		            if (!writer.fitsPage(datatable))
		   		            {document.newPage();
		   		             PageHead();};
		   		             document.add(datatable);
		   				
		   		             // Added after the rows are printed, so the plan subtotal collects
		   		             // every investment of the current plan, including the one printed
		   		             // just now.
		   		             sp_iznosk = sp_iznosk + w_iznosk;
		   		             sp_ugosnov = sp_ugosnov + si_ugosnov;
		   		             sp_ugporez = sp_ugporez + si_ugporez;
		   		             sp_reosnov = sp_reosnov + si_reosnov;
		   		             sp_reporez = sp_reporez + si_reporez;
		   		             sp_placeno = sp_placeno + si_placeno;
		   		             sp_akont = sp_akont + si_akont;
		   		             
		   		             
		   		             // The grand totals grow from the same si_ values and are never
		   		             // cleared inside the loop.
		   		             us_iznosk = us_iznosk + w_iznosk;
		   		             us_ugosnov = us_ugosnov + si_ugosnov;
		   		             us_ugporez = us_ugporez + si_ugporez;
		   		             us_reosnov = us_reosnov + si_reosnov;
		   		             us_reporez = us_reporez + si_reporez;
		   		             us_placeno = us_placeno + si_placeno;
		   		             us_akont = us_akont + si_akont;
		   		             
		   		             
				         
					} // od petlje jena while
					
					// Prints the last plan's subtotal. With no investment rows, prvi_prolaz stays
					// true and this prints a subtotal for plan 0 with zero amounts.
					ispisi_ukupno_plan( old_sifpla,args);
					
					
						 datatable = getTable();
					     // The grand total is built like a plan subtotal but starts with a
					     // two-column label, so its amounts fall one column further left than the
					     // investment rows; the fill order below keeps each row at 14 columns.
					     datatable.setOffset(5);	
					     
							// TOP borders on the first row and BOTTOM borders on the second row
							// frame the total as one block.
							cell = new Cell(new Phrase("Ukupno :"	,cour07));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setColspan(2);
					     	cell.setBorder(Rectangle.TOP);
			                datatable.addCell(cell);
			                
			                cell = new Cell(new Phrase(fiznos.format(w_osnovica),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(fiznos.format(us_ugosnov+us_ugporez),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(fiznos.format(us_reosnov+us_reporez),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(fiznos.format(us_placeno),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			    	      
			    	        cell = new Cell(new Phrase(fiznos.format(us_akont),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			               
			    	        cell = new Cell(new Phrase(fiznos.format(us_reporez),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(""	,cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(fiznos.format(us_ugosnov+us_ugporez - (us_reosnov+us_reporez)),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(fiznos.format(us_ugosnov+us_ugporez - us_placeno),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(fiznos.format(us_reosnov+us_reporez - us_placeno),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(fiznos.format(us_ugosnov+us_ugporez - us_placeno - us_akont),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(""	,cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.TOP);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(""	,cour07));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setColspan(2);
					     	cell.setBorder(Rectangle.BOTTOM);
			                datatable.addCell(cell);
			                
			                cell = new Cell(new Phrase(fiznos.format(us_iznosk),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(fiznos.format(us_ugosnov),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(fiznos.format(us_reosnov),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(""	,cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);
			    	      
			    	        cell = new Cell(new Phrase(""	,cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);
			               
			    	        cell = new Cell(new Phrase(fiznos.format(us_reosnov),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(fiznos.format(us_iznosk-us_ugosnov),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(fiznos.format(us_ugosnov-us_reosnov),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(""	,cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(""	,cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);
			    	        
			    	        cell = new Cell(new Phrase(""	,cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);

			    	        cell = new Cell(new Phrase(fiznos.format(us_iznosk-us_reosnov),cour07));
			    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    	        cell.setBorder(Rectangle.BOTTOM);
			    	        datatable.addCell(cell);
			    	        
			    	        // Same page-fit rule as the investment rows: a new page gets a header
			    	        // before the total is added.
			    	        if (!writer.fitsPage(datatable))
			    	            {document.newPage();
			    	             PageHead();};
			    	             document.add(datatable);

		         // Closed only on the normal path; after an exception the outer catch rethrows
		         // without closing them.
		         rs.close();
		         stmt.close();
		         return;
		}
		catch( Exception e)
		{
			e.printStackTrace();
			// Wrapping in RuntimeException makes main take its branch that closes the connection
			// and raises a BMException.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Checks each comma-separated item of the ORDER BY list: it must be a name of letters, digits,
	 * underscores and dots that does not start with a digit, or a column number, optionally
	 * followed by asc or desc in any case. "sifpla, sifrai desc" passes and is returned unchanged;
	 * "sifpla)" or an empty string throws IllegalArgumentException.
	 */
	private static String orderByList(String order)
	{
		for (String item : order.split(",")) {
			if (!item.trim().matches("(?i)([A-Za-z_][A-Za-z0-9_.]*|\\d+)(\\s+(asc|desc))?"))
				throw new IllegalArgumentException("order by: " + order);
		}
		return order;
	}
	
	/**
	 * Shared 14-column layout for header, investment, subtotal and total tables; each of these
	 * rows supplies cells whose column spans add up to 14.
	 */
	private Table getTable() throws BadElementException,DocumentException 
	   {Table datatable = new Table(14);
	    datatable.setPadding(0f);
	    datatable.setSpacing(2f);
	    // One width per column, so changing the column count means changing this array, every row
	    // builder and PageHead together.
	    float[] headerwidths = { 5f,3f,20f,8f,8f,8f,8f,8f,8f,8f,8f,8f,8f,8f }; // percentage
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    // Missing cells in a row are filled with empty ones instead of leaving the row short.
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Table.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	   } 
	/**
	 * Single-column full-width table for the title lines; it starts at F_logoOfset, which callers
	 * may override after creating it.
	 */
	private Table getTableNaslov() throws BadElementException,DocumentException 
	   {Table datatable = new Table(1);
	    datatable.setPadding(1f);
	    datatable.setSpacing(0f);
	    datatable.setOffset(F_logoOfset);
	    float[] headerwidths = {100f}; // percentage
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100); // percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Table.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	   } 
	/**
	 * Adds the column header: a right-aligned line with today's date and the business year, then
	 * two label rows matching the two rows of each investment table. Errors are only printed, so a
	 * failed header does not stop the report.
	 */
	private void PageHead()
	{
		
		try
		{
		 // The font is loaded on every call because PageHead runs once for each new page and keeps
		 // no state of its own.
		 BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
	     Font cour08b = new Font(wtimes,8, Font.NORMAL);
		
	     Table zagtable1 = getTable();
	     // A positive offset of 14 leaves a gap between the header and whatever is above it.
	     zagtable1.setOffset(14);
	     
	     // The default bottom border applies only to the date cell, since every label cell below
	     // sets its own border.
	     zagtable1.setDefaultCellBorder(Table.BOTTOM);
	     Cell  cellz   = null;
		 //-----------------------------------------------------------------
		   cellz = new Cell(new Phrase("Datum listanja : "+Fun.FormatDate( new java.util.Date() , smdateFormat ) + "    Listano iz poslovne godine "+w_godina+"."	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setColspan(14);
	       zagtable1.addCell(cellz);
	       
	       // The first label row uses TOP borders and lines up with the first row of an investment
	       // table: code, name over two columns, then the money columns.
	       cellz = new Cell(new Phrase("Sifra"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Naziv"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cellz.setColspan(2);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Ugovoren"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Realizir"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Plaćeno"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Plać.av"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("PDV"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase(""	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);

	       cellz = new Cell(new Phrase("Ug.-real"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Ug.-Plać"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Rea-plać"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Ug.-plać-"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase(""	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.TOP);
	       zagtable1.addCell(cellz);
	       //-----------------------------------------------------------------
	       cellz = new Cell(new Phrase("Plan"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Sta"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	      
	       cellz = new Cell(new Phrase("Plan. vr "	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);

	       cellz = new Cell(new Phrase("Ug. osnov"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Re.osnov"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase(""	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase(""	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Osnovica"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	       
			 //-----------------------------------------------------------------
	       cellz = new Cell(new Phrase("Plan-ugov"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase(""	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase(""	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase(""	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("- avans"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	       
	       
	       cellz = new Cell(new Phrase("Plan-rea"	,cour08b));
	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
	    // Added straight to the document without a fit check; callers call it right after a new
	    // page or at the start of the body.
	    document.add(zagtable1);
	    
	}
	   catch( Exception e )
	   {
		   e.printStackTrace();
	   }

	}
	
	/**
	 * Prints the sp_ totals under the given plan code; the caller clears the sp_ fields
	 * afterwards, so it must be called before that reset and before the next investment is added.
	 */
	private void ispisi_ukupno_plan(int old_plan,String[] args)
	{
		try     
		{
			// Font and number format are rebuilt per call; this subtotal uses 7-point amounts
			// under an 8-point label.
			DecimalFormat  fiznos = new DecimalFormat("###,###,##0.00");
			BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
		     Font cour07 = new Font(wtimes,7, Font.NORMAL);
		     Font cour08 = new Font(wtimes,8, Font.NORMAL);
		     Cell  cell  = null;
		     Table datatable = null;      
		     
		     datatable = getTable();
		     datatable.setOffset(5);	
		     
				// The label spans three columns, so the amounts start in the fourth column and
				// line up with an investment's first row.
				cell = new Cell(new Phrase("Ukupno za plan:"+old_plan	,cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
		     	cell.setBorder(Rectangle.TOP);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(fiznos.format(sp_ugosnov+sp_ugporez),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.TOP);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(fiznos.format(sp_reosnov+sp_reporez),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.TOP);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(fiznos.format(sp_placeno),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.TOP);
    	        datatable.addCell(cell);
    	      
    	        cell = new Cell(new Phrase(fiznos.format(sp_akont),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.TOP);
    	        datatable.addCell(cell);
               
    	        cell = new Cell(new Phrase(fiznos.format(sp_reporez),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.TOP);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(""	,cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.TOP);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(fiznos.format(sp_ugosnov+sp_ugporez - (sp_reosnov+sp_reporez)),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.TOP);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(fiznos.format(sp_ugosnov+sp_ugporez - sp_placeno),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.TOP);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(fiznos.format(sp_reosnov+sp_reporez - sp_placeno),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.TOP);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(fiznos.format(sp_ugosnov+sp_ugporez - sp_placeno - sp_akont),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.TOP);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(""	,cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.TOP);
    	        datatable.addCell(cell);
    	        
    	        // The second row starts with an empty two-column cell so that the planned,
    	        // contracted and invoiced bases fall under the matching second-row columns.
    	        cell = new Cell(new Phrase(""	,cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
		     	cell.setBorder(Rectangle.BOTTOM);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(fiznos.format(sp_iznosk),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(fiznos.format(sp_ugosnov),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(fiznos.format(sp_reosnov),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(""	,cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);
    	      
    	        cell = new Cell(new Phrase(""	,cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);
               
    	        cell = new Cell(new Phrase(fiznos.format(sp_reosnov),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(fiznos.format(sp_iznosk-sp_ugosnov),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(fiznos.format(sp_ugosnov-sp_reosnov),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(""	,cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(""	,cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);
    	        
    	        cell = new Cell(new Phrase(""	,cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);

    	        cell = new Cell(new Phrase(fiznos.format(sp_iznosk-sp_reosnov),cour07));
    	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setBorder(Rectangle.BOTTOM);
    	        datatable.addCell(cell);
    	        
    	        // When the subtotal does not fit, a new page with a header is started first, as
    	        // for the investment rows.
    	        if (!writer.fitsPage(datatable))
    	            {document.newPage();
    	             PageHead();};
    	             document.add(datatable);
//-------------------------------------------------------------------------------           
			  
		}
		catch (Exception e)
			{e.printStackTrace();}
	
	}
	
	
}
