/*
 * Builds a PDF summary of one store's retail sales over a date range. The top block lists the
 * first and last receipt numbers, the receipt count, the till total, the discount, and sums per
 * packaging and per payment type. Below it comes a table that splits sales by tax code. All the
 * work runs from the constructor: it reads settings, opens the database connection, creates a
 * temporary PDF file, calls Report0, then closes the document and the connection. Report0 fills
 * the shared porezi array through getPorezi and citaj_poreze, and PageHead loads the header
 * figures into w_ fields. Every query filters on args 0, 3 and 4 (company, store, year), the
 * dd.mm.yyyy bounds in args 7 and 8, and the obracpp and sifprom ranges in args 9 to 12.
 */
package hr.obradex.mpvp.mp41p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp41p01_41 {
	
	    /**
	     * Created and opened in the constructor and closed there after Report0. PageHead and
	     * Report0 add tables to it, so they may only run while it is open.
	     */
	    Document document = null;
	    
	    /**
	     * Used for the fitsPage checks before each tax-table row and for direct-content drawing of
	     * the logo and the page footers.
	     */
	    PdfWriter writer; 
	    public String databaseDirectory = "";
	    public String sNameOfPdf    = "";
	    public String acrobatpath   = "";
	    public String pdfDirectory  = "";
	    
	    public String dbDriver      = "";
		public String dbUrl         = "";
		public String dbUser        = "";
		public String dbPassword    = "";
		
		public String logoFile   = "";
		public String logoX   = "";
		public String logoY   = "";
		public String logoposX  = "";
		public String logoposY  = "";
		public String	logoOfset = "";
		public String fontpath       = "";
		public String potpisfontpath = "";
	    /**
	     * Vertical offset parsed from logoOfset once citaj_logo has run. The title tables use it
	     * to push the heading text below the logo.
	     */
	    public float F_logoOfset;
	    
	    /**
	     * Shared by every query in the class. read_stopa replaces it with a fresh connection from
	     * IniXml.getConnection, so later queries and the final close act on whichever connection
	     * was assigned last.
	     */
	    public Connection con; 
   
	   
	   /**
	    * Prefix for the temporary PDF file created in the constructor, and part of the provisional
	    * name used if that creation fails.
	    */
	   public String naziv_cjenika = "X-obracun_";
	    // std vars
	    
	    /*
		   args[0] -> w_poduzece
		   args[1] -> w_nivo
		   args[2] -> w_skladiste
		   args[3] -> w_trgovina
		   args[4] -> w_godina
		   args[5] -> w_status
		   args[6] -> w_operater
		   args[7]  = datum od (dd.mm.yyyy)
		   args[8]  = datum do (dd.mm.yyyy)
		   args[9]  = obracpp od
		   args[10] = obracpp do
		   args[11] = sifprom od
		   args[12] = sifprom do
	   */
	    public String w_poduzece  = "0";  
	    public String w_nivo      = "0";      
	    public String w_skladiste = "0";
	    public String w_trgovina  = "0";
	    public String w_godina    = "0"; 
	    public String w_status    = "0";
	    public String w_operater  = "";
	    
	    /**
	     * Filled from args[7], args[8] and args[9] by the constructor; the report code itself
	     * reads those argument positions directly.
	     */
	    public String w_sifskla = "";
	    public String w_brojizd = "";
	    public String w_tipizda = "";
	    public int    w_tipiz = 0;
	    public String w_nazpart1 = "";
	    public String w_nazpart2 = "";
	    public String w_ulpart = "";
	    public String w_opcina = "";
	    public String w_zirorac = "";
	    public String w_pdv = "";
	    public int    w_tipira = 0;
	    public String w_nazmje = "";
	    public String w_naztrg = "";
	    public String w_nazskla = "";
	    public String w_nazobracpp = "";
	    public String w_nazprom = "";
	    
	    public Double w_kolicina = new Double(0.0);
	    public Double w_vpcije   = new Double(0.0);
	    public Double w_vpvrije  = new Double(0.0);
	    public Double w_rabvrije = new Double(0.0);
	    public Double w_porez    = new Double(0.0);
	    public Double w_porvrije = new Double(0.0);
	    public Double w_zanaplatu = new Double(0.0);
     
	    public Double w_zavtro1  = new Double(0.0);
	    public Double w_zavtro2  = new Double(0.0);
	    public Double w_zavtro3  = new Double(0.0);
	    
	    public double  k_kolicina  = 0;
	    public double  k_vpcije    = 0;
	    public double  k_vpvrije   = 0;
	    public double  k_rabvrije  = 0;
	    public double  k_porez     = 0;
	    public double  k_porvrije  = 0;
	    public double  k_zanaplatu = 0;
	    
	    public double  k1_kolicina  = 0;
	    public double  k1_vpcije    = 0;
	    public double  k1_vpvrije   = 0;
	    public double  k1_rabvrije  = 0;
	    public double  k1_porez     = 0;
	    public double  k1_porvrije  = 0;
	    public double  k1_zanaplatu = 0;
	    public double  k1_osnovica0 = 0;
	    public double  k1_osnovica22 = 0;
	    
	    public double  k_zavtro  = 0;
	    public double  k_zavtro1  = 0;
	    public double  k_zavtro2  = 0;
	    public double  k_zavtro3  = 0;
	    
	    public String  w_glava = "";
	    /**
	     * Read from tracgla in Report0. With the value 0, PageHead draws the logo image; any other
	     * value makes it print w_glava as a text heading instead.
	     */
	    public int     w_daliglava = 0;
	    
	    public String  w_prije = "";
	    public String  w_poslije = "";
	    public String  w_zag = "";
	    public int     w_daliprije = 0;
	    public int     w_daliposlije = 0;
	    public int     w_dalizag = 0;
	    
	    public String  k_ozrab  = "";
		public String  k_oztros1  = "";
		public String  k_oztros2  = "";
		public String  k_oztros3  = "";
		/**
		 * Points added to the y position of both footer lines. Read from the tcheck row with id
		 * POMAK for program Mp41p01; 0 when that row is missing or not an integer.
		 */
		public int pomak_strane = 0;
		
		
	    
	    public String  w_naziv_dokumenta = "Rekapitulacija_z_";
	    
	    public String  w_pozivnabroj = "partner-ra\u010dN";
	    
	    /**
	     * Number of tax codes for the company, set by getPorezi. It sizes porezi and bounds the
	     * loops in citaj_poreze and Report0, so getPorezi must run before either loop.
	     */
	    public int    wbrojac = 0;
	    /**
	     * Scratch state for citaj_poreze; the field i is also the loop counter of the tax-row loop
	     * in Report0.
	     */
	    public int    ppppp = 0;
	    public int    i = 0;
	    public double pom_calc  = 0;
	    
	    /**
	     * Set in PageHead: the lowest and highest brojizd among the matched sales lines, and the
	     * header count from donesi_izdano. All three reset to 0 when the query returns nothing
	     * readable.
	     */
	    public int  w_min = 0;
	    public int  w_max = 0;
	    public int  w_izdano = 0;
	    
	    /**
	     * Sum of kolizl times vpcije less vrabat over the matched lines. Unlike the tax query, it
	     * does not subtract the pet part.
	     */
	    public double w_ukupno = 0;
	    public double w_popust = 0;
	    
	    /**
	     * Sum of kolizl times pet over the matched lines. It is printed as the last row under the
	     * tax table.
	     */
	    public double w_pet = 0;
	    
	    
	    /**
	     * Runs the entire report in order. Settings and the connection must exist before
	     * citaj_logo and the queries, and the document must be open before Report0 adds content.
	     */
	    public Mp41p01_41( String[] args)
	     {
	      	    w_poduzece  = args[0];  
	    	    w_nivo      = args[1];      
	    	    w_skladiste = args[2];
	    	    w_trgovina  = args[3];
	    	    w_godina    = args[4]; 
	    	    w_status    = args[5];
	    	    w_operater  = args[6];
	    	    w_sifskla   = args[7];
	    	    w_brojizd   = args[8];
	    	    w_tipizda   = args[9];
	    	 
	    	    // A failed settings load is only printed. The lookups below then fall back to the
	    	    // "N/A" default passed with each key.
	    	    try {
                    // Load and read .ini file
	    	    	IniXml.IniXml();
 				} 
				catch(Exception ep) 
				 {
					ep.printStackTrace();
				 }
				
				databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
				dbDriver    = IniXml.opcije.get("dbDriver"    , "N/A");
				dbUrl       = IniXml.opcije.get("dbUrl"       , "N/A");
				dbUser      = IniXml.opcije.get("dbUser"      , "N/A");
				dbPassword  = IniXml.opcije.get("dbPassword"  , "N/A");
				fontpath    = IniXml.opcije.get("fontpath"    , "N/A");
				potpisfontpath    = IniXml.opcije.get("potpisfontpath"    , "N/A");
				
	    	    // Provisional output path built from pdfDirectory, the prefix and args[7]. It
	    	    // survives only if the temporary file below cannot be created.
	    	    sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
            // Connect to database || create connection
	    	    try {
                    //Open connection
                   con = IniXml.getConnection();
				   }
				   catch (Exception sqle)
				   {
				              sqle.printStackTrace();
				              System.out.println ( sqle.getMessage() );
				   }
              
              // Directory in which the temporary PDF is created.
              File pdffile3 = new File(pdfDirectory);
              
           	  File pdffile1 = new File(naziv_cjenika);            
              
              try 
              {
              	// createTempFile inserts a generated unique part between the prefix and ".pdf", so
              	// repeated runs write separate files. Its canonical path then replaces the
              	// provisional name.
              	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf" , pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath();
              
              	}
				      catch (Exception sqle)
				      {
				              sqle.printStackTrace();
				              System.out.println ( sqle.getMessage() );
				      }
				      
              // Logo settings from the settings file come first. citaj_logo overwrites all six
              // when tlogo has a row for this company and store.
              logoFile   = IniXml.opcije.get("logoFile"   , "N/A");
		        logoX      = IniXml.opcije.get("logoX"      , "N/A");
		        logoY      = IniXml.opcije.get("logoY"      , "N/A");
		        logoposX   = IniXml.opcije.get("logoposX"   , "N/A");
		        logoposY   = IniXml.opcije.get("logoposY"   , "N/A");
		        logoOfset  = IniXml.opcije.get("logoOfset"  , "N/A");
              
              citaj_logo();
              // This parse sits outside any try. If neither source supplies a number, the
              // exception leaves the constructor before the PDF is created, and main prints it.
              F_logoOfset = Float.parseFloat(logoOfset);
				      
				      
			try
		     {   
			  // A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			  document=new Document(PageSize.A4, 26,26,25,25);
			  writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			  
			  // Registered before open, so onOpenDocument runs and prepares the footer font and
			  // the page-count template before the first page ends.
			  MyPageEvents events = new MyPageEvents();
              writer.setPageEvent(events);
              
			  document.addAuthor("Sample Soft");
			 
			  document.addCreator("Mp/Vp.java ver. 1.04");
			  
			  document.addSubject(Fun.Convert("Rekapitulacija z obra\u010duna"));
			  
		          // Content may only be added after open; Report0 then writes the header block and
		          // the tax table.
		          document.open();				  
                          
                     
                          // Report header side
                          Report0(args);
                         
                          // Closing ends the last page and triggers onCloseDocument, which writes
                          // the final page count into the footer template before the file is
                          // flushed.
                          document.close();
                          
                          // Closes whichever connection con holds at this point, which may be the
                          // one opened last in read_stopa.
                          try {
         		      // close db connection
         		      con.close();
         	      }
         	     catch (Exception sqle)
         		     {
         			    sqle.printStackTrace();
         		    	System.out.println ( sqle.getMessage() );
         		     }
         		    
         		     // Fun.run receives the path of the finished file as its only argument.
         		     String[] ppp = { sNameOfPdf };  
         		     Fun.run(ppp);
			}
			catch (Exception e) {
			        e.printStackTrace();
			    }
	    }
	 
	    
	    
	    
	    /**
	     * Builds the tax breakdown below the header: a header row, one row per tax code with
	     * non-zero sums, a total row and a deposit row. Any failure is rethrown unchecked, so the
	     * constructor's outer catch skips closing the document.
	     */
	    private void Report0(String[] args){
		try {
		           
		 
		       
		       try {
	         	            // GetCheck returns an empty string when no row exists. parseInt then
	         	            // throws, and the footer offset falls back to 0.
	         	            pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01","POMAK").trim());
	                 }
	                catch (Exception sqle)
	                 {
	         	          pomak_strane = 0;
	                 }       

		    try {
	                 
	                     // Reads the heading settings for company and store. With no row,
	                     // w_daliglava stays 0 and PageHead draws the logo image.
	                     String sql = "select *"
              	                                +"  from "+"tracgla "+" where "
              	                                +" poduzece = ?"
              	                                +" and "
              	                                + " oj = ?";	
              
	                     PreparedStatement stmt_read = con.prepareStatement(sql);
	                     stmt_read.setString(1, w_poduzece.trim());
	                     stmt_read.setString(2, w_trgovina.trim());
              
	                     ResultSet rs = stmt_read.executeQuery();
	                     // Only the first matching row is used. daliglava must parse as an
	                     // integer, or the catch leaves the defaults in place.
	                     if (rs.next())
	                      {
	         	          w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
	         	          w_glava  =  rs.getString("glava");
	         	      } 
                     rs.close();
            
		         stmt_read.close(); 
	            }
	           catch (Exception sqle)
	            {
	         	           sqle.printStackTrace();
	         	           System.out.println ( sqle.getMessage() );
              
	            }    
		       
		    // Cp1250 encoding with embedding, so the Central European characters in the labels
		    // render from the configured font file.
		    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	        
	        Font cour8 = new Font(wtimes,8,Font.BOLD);
	        Font cour10 = new Font(wtimes,10,Font.NORMAL);
	        Font cour10b = new Font(wtimes,12,Font.BOLD);
	        
	        // Must come before citaj_poreze and the row loop, because it sets wbrojac and gives
	        // each tax code three zeroed Double sums.
	        Object [][] porezi  = getPorezi(); 
	        
	        // Draws the complete header block on the first page. The same call repeats after every
	        // forced page break below, and each repeat runs all its queries again.
	        PageHead(args);
	      
	        DecimalFormat f_cijena  = new DecimalFormat ("###,##0.00");
	        
		    // This 11-column table is replaced by getTablePorZag before anything is added to it.
		    Table      datatable = getTable();
		    
		      Cell       cell = new Cell(new Phrase(" ", cour10));
		    
		    // Adds the per-tax-code sums into the porezi array in place.
		    citaj_poreze(porezi,args);
		    
		    // Running total of the gross amounts actually printed, shown in the total row.
		    double k2_mpvrije   = 0;
			 
			      datatable = getTablePorZag();
			      
			      cell = new Cell(new Phrase("Porez",cour10b));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);

	      		  cell = new Cell(new Phrase("Naziv poreza",cour10b));
			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      		  datatable.addCell(cell);
	      		  
	      		  cell = new Cell(new Phrase("Osnovica",cour10b));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);
	            
	      		  cell = new Cell(new Phrase("Porez",cour10b));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);
	            
	      		  cell = new Cell(new Phrase("Ukupno",cour10b));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);
	            
	      		  // fitsPage tests the row against the space left on the page. When it is too
	      		  // short, a new page starts and PageHead repeats the whole header block before
	      		  // the row is added.
	      		  if(! writer.fitsPage(datatable))
					    {
					    document.newPage();
					    PageHead(args);
					    }
				  // Each row is a separate table. Negative offsets pull a table up against the
				  // previous one so the rows read as one table; positive offsets push it down.
				  datatable.setOffset(10);    
	      		  datatable.setAlignment(Element.ALIGN_RIGHT);    	 
		          document.add(datatable);
	       	
	       	// Horizontalna linija
	    
	            Table crta = getTableCrta1();
				    
				         cell = new Cell(new Phrase("", cour8));
		            crta.addCell(cell);
	      
		          // The rule is an empty, 80%-wide, right-aligned table with a bottom border, so
		          // it matches the tax table's width. The -17 offset draws it tight under the
		          // header row.
		          crta.setOffset(-17);
				      crta.setAlignment(Element.ALIGN_RIGHT); 
	      
                  document.add(crta);  
                  
                
		        // Vertical pull-up applied to every data row and to the two closing rows.
		        int       pomak = -10;
                  
                  // Walks every tax code loaded by getPorezi. Codes whose three sums are all zero
                  // print no line, so codes with no sales in the range stay off the report.
                  for (i = 0; i < wbrojac; i++)
                  {
		      	
		      	if((Double)porezi[i][2] != 0||(Double)porezi[i][3] != 0|| (Double)porezi[i][4] != 0)
		      	  {
	               
		           datatable = getTablePorRed();
		           
		           // The code is stored as an Integer; it is printed as text and passed as an int
		           // to the rate lookup.
		           int sifpor = Integer.parseInt(porezi[i][0].toString().trim());
                    
                    double stopa  = 0;
  
                    // Uses the rate in force on the start date args[7] for every line in the
                    // range.
                    stopa = read_stopa(sifpor,args[7]);
                    // The value returned here is applied below as a percentage of the gross
                    // amount.
                    double pstopa = Fun.Preracunata_stopa(stopa);
                    
                    // The printed figures come only from column 4, the gross amount, and the tax
                    // is split out of it. Example: ukupno 125.00 with pstopa 20 gives porez 25.00
                    // and osnovica 100.00. Columns 2 and 3 only decide whether the row appears.
                    double ukupno = (Double)porezi[i][4];
                    double porez =    Fun.round(ukupno * pstopa / 100, 2);
                    double osnovica = Fun.round(ukupno - porez, 2);
                     
                    	
	      		  cell = new Cell(new Phrase(porezi[i][0].toString(),cour10b));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);

	      		  cell = new Cell(new Phrase(porezi[i][1].toString(),cour10b));
			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      		  datatable.addCell(cell);
	            
	      		  
	      		  cell = new Cell(new Phrase(f_cijena.format(osnovica),cour10));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);
	      		  
	      		 
	      		  cell = new Cell(new Phrase(f_cijena.format(porez),cour10));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);
	            
	            // Added before the cell is built, so the total covers exactly the rows printed in
	            // this loop.
	            k2_mpvrije += ukupno;
	      		  cell = new Cell(new Phrase(f_cijena.format(ukupno),cour10));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);
	      	 
	      		  if(! writer.fitsPage(datatable))
					    {
					    document.newPage();
					    PageHead(args);
					    }
				   datatable.setOffset(pomak);
	      		  datatable.setAlignment(Element.ALIGN_RIGHT);    
	      		  document.add(datatable);
	                
	            // Every row after the first uses the same -10 pull-up.
	            pomak = -10;
        
                  }
                  
                  }	
                  
	       	// Horizontalna linija
	        		   
	         crta = getTableCrta1();
				    
				         cell = new Cell(new Phrase("", cour8));
		            crta.addCell(cell);
	      
		          // -15 places the closing rule directly under the last tax row.
		          crta.setOffset(-15);
				      crta.setAlignment(Element.ALIGN_RIGHT); 
	      
                  document.add(crta);     
		      	  
                 // Total row: the first cell and both middle cells are empty, so the sum lands
                 // under the Ukupno column.
                 datatable = getTablePorRed();
                 
                  cell = new Cell(new Phrase("",cour10b));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);

	      		  cell = new Cell(new Phrase("U K U P N O :",cour10b));
			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      		  datatable.addCell(cell);
	            
	      		  cell = new Cell(new Phrase("",cour10));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);
	            
	      		  cell = new Cell(new Phrase("",cour10));
			       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);
	            
	      		
	      		  // If every matched line also has an article and a tax row, this total plus w_pet
	      		  // equals w_ukupno in the header. The tax query subtracts kolizl times pet per
	      		  // line, while the header query does not.
	      		  cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije),cour10b));
			       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);
	      
	      		  if(! writer.fitsPage(datatable))
					    {
					    document.newPage();
					    PageHead(args);
					    }
				   datatable.setOffset(pomak);
	      		  datatable.setAlignment(Element.ALIGN_RIGHT);    
	      		  document.add(datatable);
	              
                 
                 // Deposit row, built in the same five-column layout so its amount lines up under
                 // the totals.
                 datatable = getTablePorRed();
                 
                  cell = new Cell(new Phrase("",cour10b));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);

	      		  // colspan 3 covers the name column and both middle columns. Together with the
	      		  // empty first cell and the amount, the row still fills five columns.
	      		  cell = new Cell(new Phrase("Povratna naknada",cour10b));
			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      		  cell.setColspan(3);
	      		  datatable.addCell(cell);
	            
	      		
	      		  cell = new Cell(new Phrase(f_cijena.format(w_pet),cour10b));
			       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      		  datatable.addCell(cell);
	      
	      		  if(! writer.fitsPage(datatable))
					    {
					    document.newPage();
					    PageHead(args);
					    }
				   datatable.setOffset(pomak);
	      		  datatable.setAlignment(Element.ALIGN_RIGHT);    
	      		  document.add(datatable);
		        
		  }
		    catch (Exception e) 
		       {
			    e.printStackTrace();
			    // Rethrown unchecked so the constructor's outer catch reports it. The document
			    // close, connection close and Fun.run there are then skipped.
			    throw new RuntimeException(e);
		       } 
		    
		    
	    }
	    
	    /**
	     * Sums sales per tax code over the date and header ranges and adds them into the matching
	     * porezi rows. Column 2 gets the amount less tax, column 3 the tax, column 4 the amount.
	     */
	    private void citaj_poreze(Object[][] porezi,String[] args)
	    {
	    	try 
	                  {
	    	 	                            
	                      // Each dd.mm.yyyy argument is cut at fixed positions into day, month and
	                      // year and rebuilt as yyyy-mm-dd for Date.valueOf. Any other layout
	                      // throws, and the method rethrows.
	                      String ddd   = args[7];
	                      String dday  = ddd.substring(0,2);
	                      String dmonth  = ddd.substring(3,5);
	                      String dyear  = ddd.substring(6);
	                      String ddd1   = args[8];
	                      String dday1  = ddd1.substring(0,2);
	                      String dmonth1  = ddd1.substring(3,5);
	                      String dyear1  = ddd1.substring(6);
	    	 	 
                              // The amount per line is kolizl times vpcije less vrabat less kolizl
                              // times pet. The inner joins drop lines that lack an article, a tax
                              // row, or a header within the obracpp and sifprom ranges.
                              String 
                                   sql = "select t1.sifpor"
                              	         +"            ,       sum((t1.kolizl*t1.vpcije)-t1.vrabat- (t1.kolizl*t1.pet) )"
                              	         +"       ,       sum(t1.vporez1)"
                              	         +"    from tizdsta_mp t1 , tporez t2, tartikli t3 , tizdgla_mp t21 where"

                              	         +" t1.poduzece    = ?"
                              	         +" and   t1.sifskla     = ?"
                              	         +" and   t1.godizd      = ? and "
                              	         +" datizl  between '"+(Date.valueOf(dyear+"-"+dmonth+"-"+dday))+"' "		
                                         +" and                    '"+(Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1))+"' "		
                              	         
                              	         +" and   t1.poduzece    = t3.poduzece "
                              	         +" and   t1.sifart      = t3.sifart   "

                              	         +" and   t2.poduzece    = t1.poduzece "
                              	         +" and   t2.sifpor      = t1.sifpor   "

                              	         +" and   t21.obracpp  between ? and ? "
                              	         +" and   t21.sifprom  between ? and ? "

                              	         +" and   t1.poduzece    = t21.poduzece "
                              	         +" and   t1.sifskla     = t21.sifskla  "
                              	         +" and   t1.godizd      = t21.godizd  "
                              	         +" and   t1.brojizd     = t21.brojizd"

                              	         
                              	         +" group by "
                              	         +"  t1.sifpor"
                              	         
                              	         ;			                     
                              // The seven placeholders are bound in order: company, store, year,
                              // then the lower and upper bounds of obracpp and of sifprom.
                              PreparedStatement stmt_porezi = con.prepareStatement(sql);
                              stmt_porezi.setString(1, w_poduzece.trim());
                              stmt_porezi.setString(2, w_trgovina.trim());
                              stmt_porezi.setString(3, w_godina);
                              stmt_porezi.setString(4, args[9].trim());
                              stmt_porezi.setString(5, args[10].trim());
                              stmt_porezi.setString(6, args[11].trim());
                              stmt_porezi.setString(7, args[12].trim());
	    	 	             ResultSet rs1 = stmt_porezi.executeQuery();
	    	 	            	   
	    	 	            	   // For each returned tax code, every porezi entry with that code
	    	 	            	   // is increased. Codes missing from porezi are ignored. Example:
	    	 	            	   // a row with sum 120.00 and tax 20.00 adds 100.00, 20.00 and
	    	 	            	   // 120.00 to columns 2, 3 and 4.
	    	 	            	   while (rs1.next()) {
                            	 	  	ppppp = Integer.parseInt(rs1.getString(1));
                            	 	  	i = 0;
                            	 	  	
                                  	 	 while (i < wbrojac) 
                                  	 	 {
                                  	 	 	if((Integer) porezi[i][0] == ppppp)
                                  	 	 	{
                                  	 	 		// Sums are accumulated onto the existing Double
                                  	 	 		// values, so calling the method twice would double
                                  	 	 		// them.
                                  	 	 		pom_calc = (Double)porezi[i][2] + (rs1.getDouble(2)-rs1.getDouble(3));
                                  	 	 		porezi[i][2] = new Double (pom_calc);
                                  	 	 		
                                  	 	 		pom_calc = (Double)porezi[i][3] + rs1.getDouble(3);
                                  	 	 		porezi[i][3] = new Double (pom_calc);
                                  	 	 		pom_calc = (Double)porezi[i][4] + rs1.getDouble(2);
                                  	 	 		porezi[i][4] = new Double (pom_calc);
                                  	 	 	}
                                  	 	 	    i++;
                                  	 	 }
                                     		
                                  	   
	    	 	            	   }
	    	 	            	   
	    	 	            	   rs1.close();
	    	 		           stmt_porezi.close();	
	    	 	                  }
	    	 	                 catch (Exception sqle)
	    	 		             {
	    	 		             	 sqle.printStackTrace();
	    	 	                     System.out.println ( sqle.getMessage() );
	    	 	                     // Rethrowing makes Report0's own catch rethrow as well, so no
	    	 	                     // tax table is printed from partial sums.
	    	 	                     throw new RuntimeException(sqle);
	    	 	                      }  
                         
	    }
           
	    /**
	     * An 11-column, full-width, borderless table. The widths are relative and sum to 119.
	     */
	    private Table getTable()
	    throws BadElementException, DocumentException {
	        Table datatable = new Table(11);
	        datatable.setPadding(7);
	        datatable.setSpacing(0);
                float[] headerwidths = {5,9,25,8,10,10,10,14,8,10,10};
                // persident width percentage across page
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(100);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                  datatable.setDefaultRowspan(1);
	        return datatable;
	    }
	    /**
	     * Single full-width borderless column for title lines. Most callers overwrite its initial
	     * F_logoOfset offset.
	     */
	    private Table getTableNaslov()
	    throws BadElementException, DocumentException {
	        Table datatable = new Table(1);
	        datatable.setPadding(1);
	        datatable.setSpacing(0);
	        // Default offset, kept only by the w_glava heading path, which resets it to -5.
	        datatable.setOffset(F_logoOfset);
	        float[] headerwidths = {100};
                // persident width percentage across page
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(100);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                  datatable.setDefaultRowspan(1);
	        return datatable;
	    }
	    /**
	     * Four columns of 15/50/20/15 for the label-value lines in PageHead: a blank margin cell,
	     * the label, the value, and another blank cell.
	     */
	    private Table getTableNaslov6()
	    throws BadElementException, DocumentException {
	        Table datatable = new Table(4);
	        datatable.setPadding(5);
	        datatable.setSpacing(0);
	        float[] headerwidths = {15,50,20,15};
                // persident width percentage across page
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(100);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                  datatable.setDefaultRowspan(1);
	        return datatable;
	    }
		/**
		 * One full-width cell whose bottom border draws a horizontal rule across the page in the
		 * header block.
		 */
		private Table getTableCrta()
	    throws BadElementException, DocumentException {
	        Table datatable = new Table(1);
	        datatable.setPadding(1);
	        datatable.setSpacing(0);
	        float[] headerwidths = {100};
                // persident width percentage across page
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
		 * The same rule at 80% width, to match the tax tables; the caller right-aligns it.
		 */
		private Table getTableCrta1()
	    throws BadElementException, DocumentException {
	        Table datatable = new Table(1);
	        datatable.setPadding(1);
	        datatable.setSpacing(0);

                 float[] headerwidths = {80};
              // persident width percentage across page
	        datatable.setWidths(headerwidths);
	        // Width 80 matches getTablePorZag and getTablePorRed, so the rule spans exactly the
	        // tax columns.
	        datatable.setWidth(80);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorder(Rectangle.BOTTOM);
	        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	        datatable.setBorderWidth(0);
              
               datatable.setDefaultRowspan(1);
	        return datatable;
	    }
		/**
		 * Header-row layout for the tax table. The widths 10/31/13/13/13 add up to the 80% table
		 * width.
		 */
		private Table getTablePorZag()
	    throws BadElementException, DocumentException {
	        Table datatable = new Table(5);
	        datatable.setPadding(5);
	        datatable.setSpacing(0);
                float[] headerwidths = {10,31,13,13,13};
                // persident width percentage across page
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(80);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                  datatable.setDefaultRowspan(1);
	        return datatable;
	    }
	    /**
	     * Same layout as getTablePorZag, used for each data row and both closing rows so all
	     * columns line up.
	     */
	    private Table getTablePorRed()
	    throws BadElementException, DocumentException {
	        Table datatable = new Table(5);
	        datatable.setPadding(5);
	        datatable.setSpacing(0);
                float[] headerwidths = {10,31,13,13,13};
                // persident width percentage across page
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(80);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(0);
                  datatable.setDefaultRowspan(1);
	        return datatable;
	    }
	   
	   
	    /* PageHead */

	    private void PageHead(String[] args)
	    {
	    	// Adds the report heading and summary block in this order: logo or text heading, title
	    	// with the date range, store name, receipt numbers and count, till total, discount,
	    	// and sums per packaging and per payment type. Errors inside are printed, and the page
	    	// keeps whatever was already added.
	    	try {

                      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
                      Font cour8 = new Font(wtimes,8,Font.NORMAL);
	    	 	  Font cour12 = new Font(wtimes,12,Font.NORMAL);
                      Font cour14b = new Font(wtimes,14,Font.BOLD);
                      Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
                      // direct content for under or over other stuff you write 
                  	 PdfContentByte cb = writer.getDirectContent();
                  	 
                  	 // f_min prints whole numbers without grouping. f_iznos prints two decimals
                  	 // with thousands grouping.
                  	 DecimalFormat f_min  = new DecimalFormat ("#####0");
                  	 DecimalFormat f_iznos  = new DecimalFormat ("######,##0.00");
     
                              // Defaults for when the logo values are not numbers. Parsing stops
                              // at the first failure: earlier values keep their parsed numbers and
                              // later ones keep these defaults.
                              float logoWidth = 100 ;
                              
                              float logoHeight = 50;
                              
                              float logoPosX   = 400;
                              
                              float logoPosY   = 790; 
                              
                              // Example: if logoY is "N/A", logoWidth is parsed while the height
                              // and both positions stay at 50, 400 and 790.
                              try {
                              	logoWidth = Float.parseFloat(logoX);
                                logoHeight = Float.parseFloat(logoY);
                                logoPosX   = Float.parseFloat(logoposX);
                                logoPosY   = Float.parseFloat(logoposY); 
                              	}
				                catch (Exception e)
				                {
				        	    	e.printStackTrace();
				                }
                              
                     // Only the value 0 draws the image; any other w_daliglava prints the text
                     // heading.
                     if(w_daliglava == 0)
                      {
                                   // The image is placed at absolute page coordinates through
                                   // direct content, outside the table flow. The matrix scales it
                                   // to its fitted size with its lower-left corner at logoPosX,
                                   // logoPosY.
                                   Image jpeg = Image.getInstance(logoFile);
        			              jpeg.scaleToFit(logoWidth,logoHeight); 
        			              cb.addImage(jpeg,jpeg.scaledWidth() , 0,0, jpeg.scaledHeight(), logoPosX, logoPosY);
                      }                                    
                     else
                      {
                       // Text heading in the 14-point bold font, pulled up by 5 points.
                       Table    glava = getTableNaslov();
        	   	                    Cell       cellz = new Cell(new Phrase(w_glava,cour14b));
        	   	                    glava.addCell(cellz);
        	   	                     glava.setOffset(-5);
        	   	                    document.add(glava);
                      }                  
                              
		// KRAJ LOGO  
                              
			Table    tablenaslov = getTableNaslov();
            // Blank title line whose F_logoOfset offset moves the following text down past the
            // logo area.
            Cell       cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	        tablenaslov.addCell(cellnaslov);	                      
	        tablenaslov.setOffset(F_logoOfset);
	        document.add(tablenaslov);       	   		
	
	        	   	             
           // Failures from here on skip the remaining header lines but leave the already added
           // ones on the page.
           try     {
                               // sql        
                               
                              citaj_trgovinu();
                         
                              // The dates are cut the same way as in citaj_poreze; a malformed
                              // argument throws and the rest of the header is skipped.
                              String ddd   = args[7];
                              String dday  = ddd.substring(0,2);
                              String dmonth  = ddd.substring(3,5);
                              String dyear  = ddd.substring(6);
                              String ddd1   = args[8];
                              String dday1  = ddd1.substring(0,2);
                              String dmonth1  = ddd1.substring(3,5);
                              String dyear1  = ddd1.substring(6);
                                
                              tablenaslov = getTableNaslov();
        		      // The title repeats both dates as cut from args, with a dot after day, month
        		      // and year.
        		      cellnaslov = new Cell(new Phrase(" Rekapitulacija Z obra\u010duna od "+dday+"."+dmonth+"."+dyear+"." +" do "+dday1+"."+dmonth1+"."+dyear1+".", cour_naslov_b));
        		      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		              tablenaslov.addCell(cellnaslov);	                      
        	              tablenaslov.setOffset(20);
        	              document.add(tablenaslov);     
        	              
        	              
                              
                              tablenaslov = getTableNaslov();
        		      // Store code followed by the store name truncated by citaj_trgovinu.
        		      cellnaslov = new Cell(new Phrase("Trgovina  "+w_trgovina+"   "+w_naztrg.trim(), cour_naslov_b));
        		      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		              tablenaslov.addCell(cellnaslov);	                      
        	              tablenaslov.setOffset(-10);
        	              document.add(tablenaslov); 
        	              
        	              
                    
		            try 
        	            {
        	                // Returns one aggregate row: lowest and highest receipt number, net
        	                // total, total discount and total pet, over lines dated in the range
        	                // whose headers fall within the obracpp and sifprom ranges.
        	                String sql = "select max(t1.brojizd) as max"
        	                +",        min(t1.brojizd) as min"
        		        +",        sum((t1.kolizl*t1.vpcije)-t1.vrabat)as ukupno"   
        		        +" ,       sum(t1.vrabat) as popust "           
        		        +" ,       sum(t1.kolizl*t1.pet) as pet "           
        		         
        		        +" from tizdsta_mp t1, tizdgla_mp t2 where "
                        
        		        +" t1.poduzece  = ?"
                        +" and    t1.sifskla   = ?"
	                    +" and    t1.godizd    = ?"

	                    +" and    t1.datizl  between '"+(Date.valueOf(dyear+"-"+dmonth+"-"+dday))+"' "		
	                    +" and                    '"+(Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1))+"' "
	                    
	                    +" and   t1.poduzece    = t2.poduzece "
	                    +" and   t1.sifskla     = t2.sifskla  "
	                    +" and   t1.godizd      = t2.godizd  "
	                    +" and   t1.brojizd     = t2.brojizd"
	                    

	                    +" and   t2.obracpp  between ? and ? "
	                    +" and   t2.sifprom  between ? and ? "
        	            ;
        	                      Fun.MyDebug("---11--->"+sql);
                        PreparedStatement stmt_read = con.prepareStatement(sql);
                        stmt_read.setString(1, w_poduzece.trim());
                        stmt_read.setString(2, w_trgovina.trim());
                        stmt_read.setString(3, w_godina);
                        stmt_read.setString(4, args[9].trim());
                        stmt_read.setString(5, args[10].trim());
                        stmt_read.setString(6, args[11].trim());
                        stmt_read.setString(7, args[12].trim());
                        ResultSet rs = stmt_read.executeQuery();
        	                // An aggregate without grouping always returns a row. If reading any
        	                // value throws, all six values return to 0 together.
        	                if (rs.next())
				                  {
		          		                  try 
		                                  {								    	
				          	                  w_min = Fun.myGetInt (rs,"min");
				          	                  w_max = Fun.myGetInt (rs, "max");
				          	                  // The receipt count comes from header dates
				          	                  // (datizd), while min and max come from line dates
				          	                  // (datizl), so the two can cover different receipts.
				          	                  w_izdano = donesi_izdano(args);
				          	                  
				          	                  
				          	                  // Net of discount, but still including the pet
				          	                  // amounts that the tax table splits out.
				          	                  w_ukupno = Fun.myGetDouble(rs, "ukupno");	
				          	                  w_popust = Fun.myGetDouble(rs, "popust");
				          	                  w_pet = Fun.myGetDouble(rs, "pet");
				          	                  
		                                  }
		                                  catch (Exception sqle)
		           		                    {
				          	                   w_min = 0;
				          	                   w_max = 0;
				          	                  w_izdano = 0;
				          	                  
				          	                 w_ukupno = 0;	
				          	                 w_popust = 0;
				          	                 w_pet = 0;
		               	
		                                    }
				                  }
        	                      else
        	                      {
				          	              w_min = 0;
				          	              w_max = 0;
				          	              w_izdano = 0;
				          	                  
				          	                 w_ukupno = 0;	
				          	                 w_popust = 0;
				          	                 w_pet = 0;
        	                      
        	                      }
		                                      
        	               rs.close();
        	               stmt_read.close();
        	                       
        	     } 
        	                catch(Exception sqle) 
        			                {
				             	                    sqle.printStackTrace();
				             	                    System.out.println ( sqle.getMessage() );
				                                }
        	       
        	      // Horizontalna linija
		           
		            Table crta = getTableCrta();
				    
				         Cell cellz = new Cell(new Phrase("", cour8));
		            crta.addCell(cellz);
	      
		          crta.setOffset(20);
				      document.add(crta);

				      // Each summary line is a new four-column table with blank outer cells. The
				      // -10 offset pulls it close to the previous line.
				      Table tablenaslov6 = getTableNaslov6();
            	
		                      cellnaslov = new Cell(new Phrase("", cour12));
        		      tablenaslov6.addCell(cellnaslov);
        		      cellnaslov = new Cell(new Phrase("Po\u010detni ra\u010dun ", cour12));
        		      tablenaslov6.addCell(cellnaslov);
        		      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        		       cellnaslov = new Cell(new Phrase(f_min.format(w_min), cour12));
        		       tablenaslov6.addCell(cellnaslov);
        		       cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        		      cellnaslov = new Cell(new Phrase("", cour12));
        		      tablenaslov6.addCell(cellnaslov);
		          
        	              tablenaslov6.setOffset(-10);	     
        	              document.add(tablenaslov6);
        	              
        	              
        	              tablenaslov6 = getTableNaslov6();
            	
		                      cellnaslov = new Cell(new Phrase("", cour12));
        		      tablenaslov6.addCell(cellnaslov);
        		      cellnaslov = new Cell(new Phrase("Zavr\u0161ni ra\u010dun ", cour12));
        		      tablenaslov6.addCell(cellnaslov);
        		      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        		       cellnaslov = new Cell(new Phrase(f_min.format(w_max), cour12));
        		       tablenaslov6.addCell(cellnaslov);
        		       cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        		      cellnaslov = new Cell(new Phrase("", cour12));
        		      tablenaslov6.addCell(cellnaslov);
		          
        	              tablenaslov6.setOffset(-10);	     
        	              document.add(tablenaslov6);
        	              
        	              tablenaslov6 = getTableNaslov6();
            	
        		      cellnaslov = new Cell(new Phrase("", cour12));
        		      tablenaslov6.addCell(cellnaslov);
        		      cellnaslov = new Cell(new Phrase("", cour12));
        		      tablenaslov6.addCell(cellnaslov);
        		      // Underline in the value column, between the receipt numbers and the receipt
        		      // count.
        		      cellnaslov = new Cell(new Phrase("_______________", cour12));
        		      cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        		      tablenaslov6.addCell(cellnaslov);
        		      cellnaslov = new Cell(new Phrase("", cour12));
        		      tablenaslov6.addCell(cellnaslov);
		          
        	              tablenaslov6.setOffset(-20);	     
        	              document.add(tablenaslov6);
        	              
        	              
        	              tablenaslov6 = getTableNaslov6();
            	
		                      cellnaslov = new Cell(new Phrase("", cour12));
        		      tablenaslov6.addCell(cellnaslov);
        		      cellnaslov = new Cell(new Phrase("Ukupno izdano ra\u010duna ", cour12));
        		      tablenaslov6.addCell(cellnaslov);
        		      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        		       cellnaslov = new Cell(new Phrase(f_min.format(w_izdano), cour12));
        		       tablenaslov6.addCell(cellnaslov);
        		       cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        		      cellnaslov = new Cell(new Phrase("", cour12));
        		      tablenaslov6.addCell(cellnaslov);
		          
        	              tablenaslov6.setOffset(-10);	     
        	              document.add(tablenaslov6);
        	              
        	              // Horizontalna linija
		           
	            crta = getTableCrta();
				    
				         cellz = new Cell(new Phrase("", cour8));
		            crta.addCell(cellz);
	      
		          crta.setOffset(-10);
				      document.add(crta);
				      
				      
				      tablenaslov6 = getTableNaslov6();
            	
		                      cellnaslov = new Cell(new Phrase("", cour12));
        		      tablenaslov6.addCell(cellnaslov);
        		      cellnaslov = new Cell(new Phrase("Dnevni zaklju\u010dak blagajne  ", cour12));
        		      tablenaslov6.addCell(cellnaslov);
        		      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        		       // Till total w_ukupno, before the pet deduction that the tax table applies.
        		       cellnaslov = new Cell(new Phrase(f_iznos.format(w_ukupno), cour12));
        		       tablenaslov6.addCell(cellnaslov);
        		       cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        		      cellnaslov = new Cell(new Phrase("", cour12));
        		      tablenaslov6.addCell(cellnaslov);
		          
        	              tablenaslov6.setOffset(-10);	     
        	              document.add(tablenaslov6);
        	              
        	           // Horizontalna linija
		           
	            crta = getTableCrta();
				    
				         cellz = new Cell(new Phrase("", cour8));
		            crta.addCell(cellz);
	      
		          crta.setOffset(-10);
				      document.add(crta);
        	              
        	              
			              tablenaslov6 = getTableNaslov6();
            	
	                      cellnaslov = new Cell(new Phrase("", cour12));
		      tablenaslov6.addCell(cellnaslov);
		      cellnaslov = new Cell(new Phrase("Popust  ", cour12));
		      tablenaslov6.addCell(cellnaslov);
		      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		       // Discount total from the same aggregate row as the till total.
		       cellnaslov = new Cell(new Phrase(f_iznos.format(w_popust), cour12));
		       tablenaslov6.addCell(cellnaslov);
		       cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
		      cellnaslov = new Cell(new Phrase("", cour12));
		      tablenaslov6.addCell(cellnaslov);
          
	              tablenaslov6.setOffset(-10);	     
	              document.add(tablenaslov6);
	              
	              // Horizontalna linija
	              
	              crta = getTableCrta();
  				    
  				         cellz = new Cell(new Phrase("", cour8));
  		            crta.addCell(cellz);
  	      
  		          crta.setOffset(-10);
  				      document.add(crta);

	              
	            try 
	                  {
	                      // The date parts are re-cut from args for this query.
	                      ddd   = args[7];
	                      dday  = ddd.substring(0,2);
	                      dmonth  = ddd.substring(3,5);
	                      dyear  = ddd.substring(6);
	                      ddd1   = args[8];
	                      dday1  = ddd1.substring(0,2);
	                      dmonth1  = ddd1.substring(3,5);
	                      dyear1  = ddd1.substring(6);
	                                   
	    	 	                  // Groups the same lines by the article's ambalaza value and
	    	 	                  // prints one line per group with its net sum. The tax sum
	    	 	                  // selected as column 3 is not printed.
	    	 	                  String sql  
	                  	         = "select t3.ambalaza"
	                  	         +"            ,       sum((t1.kolizl*t1.vpcije)-t1.vrabat)"
	                  	         +"       ,       sum(t1.vporez1)"
	                  	         +"    from tizdsta_mp t1 , tartikli t3 , tizdgla_mp t2 "
	                  	         +" where"
	                  	         +" t1.poduzece    = ?"
	                  	         +" and   t1.sifskla     = ?"
	                  	         +" and   t1.godizd      = ? and "
	                  	         +" t1.datizl  between '"+(Date.valueOf(dyear+"-"+dmonth+"-"+dday))+"' "		
	                             +" and                    '"+(Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1))+"' "		
	                  	         +" and   t1.poduzece    = t3.poduzece "
	                  	         +" and   t1.sifart      = t3.sifart   "

	                  	       
	                  	         +" and   t1.poduzece    = t2.poduzece "
	                  	         +" and   t1.sifskla     = t2.sifskla  "
	                  	         +" and   t1.godizd      = t2.godizd  "
	                  	         +" and   t1.brojizd     = t2.brojizd"
	                  	         

	                  	         +" and   t2.obracpp  between ? and ? "
	                  	         +" and   t2.sifprom  between ? and ? "
	                  	         
	                  	         +" group by "
	                  	         +"  t3.ambalaza"
	                  	         
	                  	         ;			                     
	                  // Bound in the same seven-parameter order as the other range queries.
	                  Fun.MyDebug("---12--->"+sql);
	                  PreparedStatement stmt_porezi = con.prepareStatement(sql);
	                  stmt_porezi.setString(1, w_poduzece.trim());
	                  stmt_porezi.setString(2, w_trgovina.trim());
	                  stmt_porezi.setString(3, w_godina);
	                  stmt_porezi.setString(4, args[9].trim());
	                  stmt_porezi.setString(5, args[10].trim());
	                  stmt_porezi.setString(6, args[11].trim());
	                  stmt_porezi.setString(7, args[12].trim());
	    	 	      ResultSet rs1 = stmt_porezi.executeQuery();
	    	            
	    	 	    	   // Adds one label-value table per group; an empty result adds no lines.
	    	 	    	   while (rs1.next()) 
	    	 	    	   {
	    	 	    		  tablenaslov6 = getTableNaslov6();
    	            	
	    	 		                      cellnaslov = new Cell(new Phrase("", cour12));
	    	 			      tablenaslov6.addCell(cellnaslov);
	    	 			      // Group name as returned; the amount uses the two-decimal format.
	    	 			      cellnaslov = new Cell(new Phrase(rs1.getString(1), cour12));
	    	 			      tablenaslov6.addCell(cellnaslov);
	    	 			      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	 			       cellnaslov = new Cell(new Phrase(f_iznos.format(rs1.getDouble(2)), cour12));
	    	 			       tablenaslov6.addCell(cellnaslov);
	    	 			       cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	 			      cellnaslov = new Cell(new Phrase("", cour12));
	    	 			      tablenaslov6.addCell(cellnaslov);
	    	 				          
	    	 		              tablenaslov6.setOffset(-10);	     
	    	 		              document.add(tablenaslov6);
	    	 		              
	    	 	    				}  
	    	 	    			
	    	    	        	   
	    	 	    			   rs1.close();
	    	 		               stmt_porezi.close();	
	    	 	                  }
	    	 	                 catch (Exception sqle)
	    	 		             {
	    	 		             	 sqle.printStackTrace();
	    	 	                     System.out.println ( sqle.getMessage() );
	    	 	                      }  
	    	 		    /* Horizontalna linija*/
	            				   
	            				      crta = getTableCrta();
	            					    
	            					         cellz = new Cell(new Phrase("", cour8));
	            			            crta.addCell(cellz);
	            		      
	            			          crta.setOffset(-10);
	            					      document.add(crta);  
	    	 		    
	    	 		                // Only the start date is re-cut here. The end-date parts still
	    	 		                // hold the values parsed in the earlier block.
	    	 		                try 
	    	                        {
	    	                            // sql 

	    	                             ddd   = args[7];
	    	                             dday  = ddd.substring(0,2);
	    	                             dmonth  = ddd.substring(3,5);
	    	                             dyear  = ddd.substring(6);
	    	                                  
	    	                             
	    	                               // Sums per payment type. The header's obracpp is
	    	                               // matched to tvrplac.sifplac with a left join, so
	    	                               // headers without a matching payment row form one group
	    	                               // whose name is null.
	    	                               String sql 

	    	                               = "select t3.nazplac"
	    	                               +"            ,       sum((t1.kolizl*t1.vpcije)-t1.vrabat)as ukupno "
	    	                               +"       ,       sum(t1.vporez1)"
	    	                               +"    from tizdsta_mp t1 "
	                  	                   +" , tizdgla_mp t2    left join tvrplac t3 on t2.poduzece  = t3.poduzece  and   t2.obracpp     = t3.sifplac  where"
	                  	              
	    	                               +" t1.poduzece    = ?"
	    	                               +" and   t1.sifskla     = ?"
	    	                               +" and   t1.godizd      = ?"
	    	                               
	    	                               +" and   t1.datizl  between '"+(Date.valueOf(dyear+"-"+dmonth+"-"+dday))+"' "		
	    	                               +" and                    '"+(Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1))+"' "		

	    	                               +" and   t2.obracpp  between ? and ? "
	    	                               +" and   t2.sifprom  between ? and ? "
	                  	         
	    	                               +" and   t1.poduzece    = t2.poduzece "
	    	                               +" and   t1.sifskla     = t2.sifskla  "
	    	                               +" and   t1.godizd      = t2.godizd  "
	    	                               +" and   t1.brojizd     = t2.brojizd"
	    	                               
	    	                               +" group by "
	    	                               +"  t3.nazplac"
    
	    	                             ;			                     
	    	                            PreparedStatement stmt_porezi = con.prepareStatement(sql);
	    	                            stmt_porezi.setString(1, w_poduzece.trim());
	    	                            stmt_porezi.setString(2, w_trgovina.trim());
	    	                            stmt_porezi.setString(3, w_godina);
	    	                            stmt_porezi.setString(4, args[9].trim());
	    	                            stmt_porezi.setString(5, args[10].trim());
	    	                            stmt_porezi.setString(6, args[11].trim());
	    	                            stmt_porezi.setString(7, args[12].trim());
	    	         	                ResultSet rs1 = stmt_porezi.executeQuery();
	    	         	               
	    	         	               // Adds one line per payment group, in the same layout as
	    	         	               // the packaging lines.
	    	         	               while (rs1.next()) 
		    	 	    	           {
		    	 	    		          tablenaslov6 = getTableNaslov6();
	    	            	
		    	 		                      cellnaslov = new Cell(new Phrase("", cour12));
		    	 			      tablenaslov6.addCell(cellnaslov);

		    	 			     // A name that trims to empty is replaced by the question-mark
		    	 			     // placeholder.
		    	 			     if (Fun.myGetString (rs1, "nazplac").trim().length() > 0)				    	
				          		 cellnaslov = new Cell(new Phrase(Fun.myGetString (rs1, "nazplac") , cour12));
		    	 			      else cellnaslov = new Cell(new Phrase("?????????", cour12));
				          		  
				          		 tablenaslov6.addCell(cellnaslov);
		    	 			      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		    	 			       cellnaslov = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs1, "ukupno")) , cour12));
		    	 			       tablenaslov6.addCell(cellnaslov);
		    	 			       cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	 			      cellnaslov = new Cell(new Phrase("", cour12));
		    	 			      tablenaslov6.addCell(cellnaslov);
		    	 				          
		    	 		              tablenaslov6.setOffset(-10);	     
		    	 		              document.add(tablenaslov6);
		    	 	                                   }
	    	         	               
	    	         	               
	    	         	               rs1.close();
	    	 		                   stmt_porezi.close();	
	    	 	                      }
	    	 	                     catch (Exception sqle)
	    	 		             {
	    	 		             	 sqle.printStackTrace();
	    	 	                     System.out.println ( sqle.getMessage() );
	    	 	                      }
	    	 	                
	    	 		   /* Horizontalna linija*/
   				   
   				      crta = getTableCrta();
   					    
   					         cellz = new Cell(new Phrase("", cour8));
   			            crta.addCell(cellz);
   		      
   			          crta.setOffset(-10);
   					      document.add(crta);  
	
	                      }  catch (Exception sqle)
	                  {
	            	   sqle.printStackTrace();
	            	   System.out.println ( sqle.getMessage() );
	                      }
	        
		   }
		    catch (Exception e) 
		       {
			    // Errors are printed, and the page continues with whatever was already added.
			    e.printStackTrace();
		       } 
		    
	    }
	    /* 
	    *   MyPageEvents
	    */
	    
	    private class MyPageEvents extends PdfPageEventHelper {

	        // This is the contentbyte object of the writer
	        PdfContentByte cb;
        
            // we will put the final number of pages in a template
            PdfTemplate template;
        
                // this is the BaseFont we are going to use for the header / footer
            BaseFont bf = null;
	        
	        // we override the onOpenDocument method
	        public void onOpenDocument(PdfWriter writer, Document document) {
	            // Runs once when the document opens. It prepares the footer font, the writer's
	            // direct content and a 50 by 50 template that later receives the total page count.
	            // Exceptions are swallowed, which leaves these fields null.
	            try {
	                        bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
	                        cb = writer.getDirectContent();
	                        template = cb.createTemplate(50, 50);
	                    } catch (DocumentException de) {
	                    } catch (IOException ioe) {
	                 }
	        }

	        // we override the onEndPage method
	       public void onEndPage(PdfWriter writer, Document document) {
	        	// Runs at the end of every page, including pages started by the page breaks in
	        	// Report0.
	        	cb.beginText();
	        	// w_zag is drawn at 24, 34 only when w_dalizag is 1.
	        	if(w_dalizag == 1)
		        {
		        	 cb.setFontAndSize(bf, 8);
		        	 
	                 cb.showTextAligned(Element.ALIGN_CENTER, w_zag, 24 , 34, 0);
	                 
	                 
		           } 
	        	// Small label at the left edge. pomak_strane moves both footer lines up or down
	        	// together.
	        	String potpis = "Sample Soft";
		        cb.setFontAndSize(bf, 4);
		        cb.showTextAligned(Element.ALIGN_CENTER, (potpis), 24 , 14+pomak_strane, 0);
	            int pageN = writer.getPageNumber();
	            // Right-aligned to end at x 534, where the template with the total sits. Once the
	            // document closes, the footer reads, for example, "Strana 2 / 5".
	            String text = "Strana   " + pageN + "  /  ";
	            cb.setFontAndSize(bf, 8);
	            cb.showTextAligned(Element.ALIGN_RIGHT, text, 534 , 18+pomak_strane, 0);
	            cb.endText();
	        	// The same template object is placed on every page, so the single value written at
	        	// close appears on all pages.
	        	cb.addTemplate(template, 534, 18+pomak_strane);
	        }
	    
	      
	        // we override the onCloseDocument method
	       public void onCloseDocument(PdfWriter writer, Document document) {
	            // we fill the total amount of pages
	        	 template.beginText();
	        	    template.setFontAndSize(bf, 8);
	        	    // At close the writer's page number is one past the last page, hence the minus
	        	    // one. After three pages it reports 4, and the template shows 3.
	        	    template.showText(String.valueOf(writer.getPageNumber() - 1));
	        	    template.endText();
           }    
	    }
	    
	    
	    
 /* =======================Privatne funkcije======================*/    
	    

		private boolean citaj_trgovinu()
		{
			// Looks up the partner name of the store for the company. w_naztrg gets its first 35
			// characters, the full name when it is shorter, or a fixed message when no row exists.
			// It always returns true.
			try     {
		                     // sql        
		                    String sql = "select t1.poduzece"+
		                                "            ,             t1.siftrg  "+
		                                "            ,             t1.sifpart "+
		                                "            ,             t2.nazpart1   "+
	    	        
		                                "    from "+"ttrgovin t1 "+",tpartner t2 where "+
		                                " t1.poduzece = ?"+
		                                " and   t2.poduzece = ?"+
		                                " and   t1.siftrg   = ?"+
		                                " and   t1.sifpart = t2.sifpart "+
		                                " order by 1,2";
		                     
		                    PreparedStatement stmt_read = con.prepareStatement(sql);
		                    stmt_read.setString(1, w_poduzece.trim());
		                    // The company is bound twice, once for the store table and once for
		                    // the partner table.
		                    stmt_read.setString(2, w_poduzece.trim());
		                    stmt_read.setString(3, w_trgovina.trim());
		                    ResultSet rs = stmt_read.executeQuery();
		                    if (rs.next())
			            {
		                        // substring(0,35) throws for names shorter than 35 characters, and
		                        // the catch then keeps the whole name.
		                        try {    w_naztrg = rs.getString(4).substring(0,35); }
		                           catch (Exception sqle)
		                           { w_naztrg = rs.getString(4); }
		                    }
		                              else
		                                  { w_naztrg = "Trgovina misteriozno nestala!"; 
		                                  } 
		
		            rs.close();
		            stmt_read.close(); 
		               } 
		            
		        catch (Exception sqle)
		  {
		       sqle.printStackTrace();
		       System.out.println ( sqle.getMessage() );
		
		  }   	
		      return true;
		    
		}
		
		/**
		 * Counts sales headers for the company, store and year that are dated in the range and
		 * fall within the obracpp and sifprom ranges. Returns 0 when the query fails.
		 */
		private int donesi_izdano(String[] args)
		{
			int result = 0;
			
			try     {
			    	  String ddd   = args[7];
		               String dday  = ddd.substring(0,2);
		               String dmonth  = ddd.substring(3,5);
		               String dyear  = ddd.substring(6);
		               String ddd1   = args[8];
		               String dday1  = ddd1.substring(0,2);
		               String dmonth1  = ddd1.substring(3,5);
		               String dyear1  = ddd1.substring(6);
			    	
			    	
		                    // sql    
		                    String sql = "select "
		        	                +"        count(*) as izdano"
		        		         
		        		        +" from tizdgla_mp t2 where "
		                        
	                           
			                    +" t2.poduzece  = ?"
	                           +" and    t2.sifskla   = ?"
			                    +" and    t2.godizd    = ?"

			                   +" and    t2.datizd  between '"+(Date.valueOf(dyear+"-"+dmonth+"-"+dday))+"' "		
		                       +" and                    '"+(Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1))+"' "

		                    
		                       +" and   t2.obracpp  between ? and ? "
			                   +" and   t2.sifprom  between ? and ? "
		                       ;    
		                           
			          // Unlike the line queries, this one reads only headers, so receipts without
			          // lines are counted too.
			          PreparedStatement stmt_read = con.prepareStatement(sql);
			          stmt_read.setString(1, w_poduzece.trim());
			          stmt_read.setString(2, w_trgovina.trim());
			          stmt_read.setString(3, w_godina);
			          stmt_read.setString(4, args[9].trim());
			          stmt_read.setString(5, args[10].trim());
			          stmt_read.setString(6, args[11].trim());
			          stmt_read.setString(7, args[12].trim());
		                  ResultSet rs = stmt_read.executeQuery();
		                  // count(*) always yields one row; result stays 0 only if reading it
		                  // fails.
		                  if (rs.next()) 
					     {
					    	result = Fun.myGetInt (rs, "izdano");
		                  }
		                               
		                 rs.close();
		                 stmt_read.close();
			
			}
			catch (Exception sqle)
		    {
		        sqle.printStackTrace();
		        System.out.println ( sqle.getMessage() );

		     }
		    return result;
		}
		
		
		/**
		 * Returns one row per tax code of the company: the code as an Integer, the name cut to 30
		 * characters, and three zero Double sums for citaj_poreze to fill.
		 */
		private Object [][] getPorezi()
		{
		    // Sized from wbrojac before the count is known. If the count query fails, this array
		    // is what gets returned.
		    Object [][] results = new Object[wbrojac][5];
		   
		    try {
		                String sql = "select sifpor,"+
		                             "       nazpor "+
		                             "  from "+"tporez"+
		                             "             where poduzece = ?"+
		                             " order by sifpor " ;
		                String sql_count = "select count(*) from "+
		                                "tporez where poduzece = ?";
		                
		                PreparedStatement stmt_read = con.prepareStatement(sql);
		                stmt_read.setString(1, w_poduzece.trim());
		                ResultSet rs = stmt_read.executeQuery();
		                PreparedStatement stmt_count = con.prepareStatement(sql_count);
		                stmt_count.setString(1, w_poduzece.trim());
		                ResultSet rs1 = stmt_count.executeQuery();
		                //Count
		        		rs1.next();		 
				        // The separate count query sets wbrojac and the array size that the report
				        // loops rely on.
				        wbrojac = rs1.getInt(1);
				        rs1.close();
				        stmt_count.close();
		                results  = new Object[wbrojac][5];
		                    int i = 0;
		                    double zero = 0;
		                    
		           // Stops at the count or when the rows run out, whichever comes first.
		           while(i < wbrojac && rs.next()) {
		            
		        	   results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
		        	   
		 	               try {
					           		
				        	   // substring(0,30) throws for shorter names, and the catch keeps the
				        	   // full name.
				        	   results[i][1] = rs.getString(2).substring(0,30);
				        	   
		 	               }
		 	                 catch (Exception sqle) 
		 		                  {
					        	   
					              results[i][1] = rs.getString(2);
			                      }
		 	           
		 	          
		        	  // Columns 2 to 4 start at zero so citaj_poreze can add to them and Report0
		        	  // can skip codes that stay zero.
		        	  results[i][2] = new Double (zero);
		        	  
		        	  results[i][3] = new Double (zero);
		        	  
		        	  results[i][4] = new Double (zero);
		        	  
		        	  
		        	  i++;
		        }
		                         rs.close();
		                         stmt_read.close(); 
					return results;
		            }
		         catch (Exception sqle) 
		                 {
		                   sqle.printStackTrace();
		                    System.out.println ( sqle.getMessage() );
		                 }
		                    
		                
		                   return results;
		         }    
		   
		   

		/**
		 * Returns the sifra column of the tcheck row for company, program and id. Returns an empty
		 * string when no row is found or the query fails.
		 */
		private String GetCheck(String pod,String prog,String id)
		{
			String val = "";
			
			try {
                 String sql = " select * from tcheck "+               	             
                              "  where poduzece = ?"+
                              "   and program  = ?"+
                              "   and id  = ?"
                              ;

                PreparedStatement stmt_read1 = con.prepareStatement(sql);
                stmt_read1.setString(1, pod.trim());
                stmt_read1.setString(2, prog.trim());
                stmt_read1.setString(3, id.trim());
                ResultSet rs1 = stmt_read1.executeQuery();

                
            		// Only the first matching row is read.
            		if (rs1.next())
            		{
               	       val  = rs1.getString("sifra");
                    }
                 
                 rs1.close();
                 stmt_read1.close();
               }
			catch (Exception sqle)
		     {
		           sqle.printStackTrace();
		           System.out.println ( sqle.getMessage() );

		     }
             return val;
			}
		
		
		/**
		 * Overwrites the six logo settings from the tlogo row for company and store. When no row
		 * exists, the settings-file values stay. It always returns true.
		 */
		private boolean citaj_logo()
		{
			//tlogo
			try {

                 String sql = "select *"+
                              "    from "+"tlogo "+" where "+
                              " poduzece = ?"+
                              " and   "+
                              " oj       = ?";
                   	        
                               PreparedStatement stmt_read = con.prepareStatement(sql);
                               stmt_read.setString(1, w_poduzece.trim());
                               stmt_read.setString(2, w_trgovina.trim());
                               ResultSet rs = stmt_read.executeQuery();
                   	        if (rs.next())
          		               {
                                  
                                   // The stored short file name is made relative to a resources
                                   // directory.
                                   logoFile  =  "resources/"+rs.getString("fileshort").trim();
                                  
                                   logoX  =  rs.getString("logoxs").trim();
                       	     	     
                       	      logoY  =  rs.getString("logoys").trim();
                       	      
                       	      logoposX  =  rs.getString("logoposxs").trim();
                       	     	     
                       	      logoposY  =  rs.getString("logoposys").trim();
                       	      
                       	      logoOfset  =  rs.getString("logoofsets").trim();

          		             }
                               
                             rs.close();
                             stmt_read.close();
    
               }
            catch (Exception sqle)
              {
                   sqle.printStackTrace();
                   System.out.println ( sqle.getMessage() );

              } 
             
             return true;
		                               
		 }
		
		/**
		 * Returns stopa1 of the most recent tporstop row for the tax code and company that is
		 * valid on or before the given dd.mm.yyyy date. Returns 0 when no such row exists or on
		 * error.
		 */
		private double read_stopa(int sifpor, String datum)
		{
			double result = 0;
			
			try {
				

				String ddd  =" ";
				String dday =" ";
				String dmonth=" ";
				String dyear =" ";
				
				String novi_datum =" ";
			  
				// If the date cannot be cut, the parts keep their single-space values, and the
				// parameter is built from those.
				try
				{
					ddd   = datum;
				    dday  = ddd.substring(0,2);
				    dmonth  = ddd.substring(3,5);
				    dyear  = ddd.substring(6);
			    }
				catch (Exception sqlf)
				{
					System.out.println(sqlf);
				}
			    
			    // Rebuilt as yyyy-mm-dd for the bound datum_vazenja comparison.
			    novi_datum = dyear+"-"+dmonth+"-"+dday;
			    
			    // Replaces the shared con. Later queries in PageHead and the closing call in the
			    // constructor then use this connection.
			    con = IniXml.getConnection();
			    
				// sifpor is an int concatenated into the text. Descending datum_vazenja puts the
				// newest valid rate first, and only that first row is read.
				String sql = "select * from "+"tporstop where "+			
                " sifpor   = " + sifpor +
                "  and  poduzece =    ?" +
                "  and  "+ "datum_vazenja <=  ?" +
                " order by datum_vazenja desc";

                Fun.MyDebug("-----"+sql);
       
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece);
                stmt_read.setString(2, novi_datum);
                ResultSet rs = stmt_read.executeQuery();
                // Without a matching row, the rate stays 0, and Report0 then derives the tax from
                // a zero rate.
                if (rs.next())
                {            
                	result  = Fun.myGetDouble(rs,"stopa1");
                }
                
                stmt_read.close();    
          }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println ( sqle.getMessage() );

        }
        
        return result;
		} 
	            
    /**
     * Constructing the object runs the entire report; main only wraps it to print a failure.
     */
    public static void main(String[] args) {
        try 
           {
    	   // Any exception leaving the constructor, such as an unparseable logo offset, lands in
    	   // the outer catch.
    	   Mp41p01_41 m = new Mp41p01_41(args);
    	   try {
                  m.wait(100);
                  
                  }
                  
                  catch (Exception e)
                   {}
        
        }
          catch(Exception e) 
                {
                   e.printStackTrace();
                   System.out.println("Error in main");
                }
     }    

}
