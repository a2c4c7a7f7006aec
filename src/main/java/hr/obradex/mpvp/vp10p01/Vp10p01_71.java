/*
 * Builds a PDF inventory list for one warehouse and inventory date, valuing each counted article
 * at a purchase price derived from its receipt record. main reads the arguments and configuration
 * options, picks a unique file name, and opens an A4 document with a page-event helper that stamps
 * a footer and the total page count. Report0 then opens the JDBC connection and runs one query
 * over inventory rows ordered by page and row number. For those rows it writes a header through
 * PageHead, one table per row, a subtotal whenever the inventory page changes, and finally a grand
 * total and a commission signature block. Public fields carry the connection, the running totals
 * and the per-row values between these methods, so PageHead, citaj_trgovinu and getPorezi only
 * work after Report0 has set con. main then closes the document and the connection and passes the
 * file path to Fun.run.
 */
package hr.obradex.mpvp.vp10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Creates the inventory list PDF priced at purchase prices
 */
public class Vp10p01_71 {

	/**
	 * Static, so every instance of the class writes into the same document; main creates it, and
	 * Report0, PageHead and pisi_komisiju add tables to it.
	 */
	static Document document = null;
	/**
	 * Used for the fitsPage checks that decide whether a table still fits on the current page or
	 * needs a new page with a repeated header first.
	 */
	static PdfWriter writer;

	
	/**
	 * These configuration strings are filled in main from IniXml.opcije, each falling back to
	 * "N/A" when its key is absent; fontpath is the one the shown code loads fonts from.
	 */
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String logoFile="";
    public String logoX="";
    public String logoY="";
    public String logoposX="";
    public String logoposY="";
    public String logoOfset="";
    public String fontpath="";
    public String potpisfontpath="";
    /**
     * Parsed from logoOfset in main and used by getTableNaslov as the default vertical offset of
     * title tables; an "N/A" or other non-numeric value makes Float.parseFloat throw outside any
     * try, so main stops there.
     */
    public float F_logoOfset;

    /**
     * Opened in Report0 and closed in main only after document.close().
     */
    public Connection con;
    /**
     * Prefix for the PDF file name; createTempFile in main adds a unique part between it and
     * ".pdf".
     */
    public String naziv_cjenika="Invt_list_71_";
    public String w_poduzece ="0";
	public String w_nivo     ="0";
	public String w_skladiste="0";
	public String w_trgovina ="0";
	public String w_godina   ="0";
	public String w_status   ="0";
	public String w_operater ="0";
	/**
	 * Article and page ranges are spliced directly into the main query as BETWEEN bounds, so both
	 * ends are inclusive.
	 */
	public int    w_artod    =0;         
	public int    w_artdo    =0;        
	public int    w_strod    =0;        
	public int    w_strdo    =0;         
	/**
	 * When 1, each new inventory page also starts a new PDF page after its predecessor's subtotal.
	 */
	public int    w_novastr  =0;         
	/**
	 * Inventory page of the previous row; a difference from w_strana marks the point to print a
	 * page subtotal.
	 */
	public int    w_stranas  =0;        
	public int    w_strana   =0;         
	public int    w_redbr    =0;         
	public int    w_sifart   =0;         
	public int    w_sifpor   =0;         
	public double w_kolinv   =0;        
	public double w_cijena   =0;         
	public double w_vriinv   =0;         
	public String w_nazart   =""; 
	public String w_jmjere   ="";
	/**
	 * Per-row purchase price returned by Iznosi_old; it fills the price column and is multiplied
	 * by the counted quantity for the value column.
	 */
	public double w_marza   =0;         
	public String w_nazmje   ="";
	public String w_naztrg   ="";
	public String w_naziv_kase ="";	  
	public Double w_porez    = new Double(0.0);
	public double k_porez = 0;
	public String w_barcode  =""; 
    public int    w_sifart_old =0;         
    /**
     * w_sumas and w_sumam are reset after each page subtotal, while the wt_ versions run over the
     * whole report; only w_sumam and wt_sumam are printed.
     */
    public double w_sumas =0;
    public double wt_sumas =0;
    public double w_sumam =0;
    public double wt_sumam =0;

	/**
	 * k1_ values belong to the current row and are overwritten each iteration; the k2_ values
	 * accumulate across all rows without a per-page reset.
	 */
	public double k1_mpvrijebez =0;
	public double k1_porvrije   =0;
	public double k1_mpvrije    =0;
	public double k1_pet    =0;
	public double k2_mpvrijebez =0;
	public double k2_porvrije   =0;
	public double k2_mpvrije    =0;
	public double k2_pet    =0;
	
	public double w_pstp =0;
	/**
	 * Number of tporez rows, set by getPorezi; it is both the row count of the porezi array and
	 * the bound of the loop that adds each row's amounts to it.
	 */
	public int wbrojac=0;
	/**
	 * Holds the current row's sifpor for matching against column 0 of porezi.
	 */
	public int ppppp=0;
	public int i=0;
	public double pom_calc=0;
	/**
	 * These rates and labels come from the last successful tporstop read and carry over into later
	 * rows.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	
	
    /**
	 * Method <code>main</code> expects following command line arguments
	 * 
	 * @param args[0]: company
	 * @param args[1]: level
	 * @param args[2]: warehouse
	 * @param args[3]: store
	 * @param args[4]: year
	 * @param args[5]: status
	 * @param args[6]: operator
	 * @param args[7]: article from
	 * @param args[8]: article to
	 * @param args[9]: page from
	 * @param args[10]: page to
	 * @param args[11]: 1 = new page for every inventory page
	 * @param args[12]: inventory date (dd.mm.yyyy)
	 */
    @SuppressWarnings({ "static-access" })
    public  void main(String args[])  {

            // Arguments 7 to 11 must be integers; a non-numeric one throws NumberFormatException
            // here, outside any try, and ends main before a document is created.
            w_poduzece =args[0];
    		w_nivo     =args[1];
    		w_skladiste=args[2];
    		w_trgovina =args[3];
    		w_godina   =args[4];
    		w_status   =args[5];
    		w_operater =args[6];
    		w_artod    = Integer.parseInt(args[7]);   
    		w_artdo    = Integer.parseInt(args[8]);   
    		w_strod    = Integer.parseInt(args[9]);    
    		w_strdo    = Integer.parseInt(args[10]); 
    		w_novastr  = Integer.parseInt(args[11]); 
		    
		    try{
		    	// A failure is only printed, and the option lookups below run regardless.
		    	IniXml.IniXml();
		    } catch(Exception ep){
				ep.printStackTrace();
			}
		    
		    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
	        pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
		    acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
	        dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
	        dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
	        dbUser          = IniXml.opcije.get("dbUser", "N/A");
	        dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
	        
	        
	        // A first name built from the article-from argument, e.g. the directory followed by
	        // "Invt_list_71_-100.pdf" for article 100; it stays in use only when createTempFile
	        // below fails.
	        sNameOfPdf = pdfDirectory+ naziv_cjenika +"-"+ args[7].trim()+".pdf";
	        
	        
	        File pdffile3 = new File(pdfDirectory);	
			File pdffile1 = new File(naziv_cjenika);

			try{
				// createTempFile creates a new, uniquely named empty file inside pdfDirectory, so
				// repeated runs do not write over each other; its canonical path becomes the
				// output name.
				pdffile1  = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
				
			} catch (Exception sqle) {
				  sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			}
			
	       
	        
	        logoFile        = IniXml.opcije.get("logoFile", "N/A");
	        logoX           = IniXml.opcije.get("logoX", "N/A");
	        logoY           = IniXml.opcije.get("logoY", "N/A");
	        logoposX        = IniXml.opcije.get("logoposX", "N/A");
	        logoposY        = IniXml.opcije.get("logoposY", "N/A");
	        logoOfset       = IniXml.opcije.get("logoOfset", "N/A");
	        fontpath        = IniXml.opcije.get("fontpath", "N/A");
	        potpisfontpath  = IniXml.opcije.get("potpisfontpath", "N/A");
	        
	        F_logoOfset     = Float.parseFloat(logoOfset);
	        
	        
    		try {
    			// A4 page with 26-point left and right margins and 25-point top and bottom
    			// margins.
    			document = new Document(PageSize.A4, 26, 26, 25, 25);
    			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    			// The page-event helper is registered before open() so that its onOpenDocument
    			// runs and prepares the font and the page-count template.
    			MyPageEvents events = new MyPageEvents();
    			writer.setPageEvent(events);
    			document.addAuthor("Example Soft d.o.o.");
    			document.addCreator("Mp/Vp.java ver. 1.04");
    			document.addSubject(Fun.Convert("Inv. lista artik. Vp10p01_71"));
    			document.open();
    			
    			
    			// Report0 catches its own exceptions, so the document is closed and opened with
    			// whatever content was added even when the query fails.
    			Report0(args);


    			// Closing fires onCloseDocument, which writes the final page count into the footer
    			// template used on every page.
    			document.close();
   				
    			try{
    				con.close();
    			} catch (Exception sqle) {
    				  sqle.printStackTrace();
    				      System.out.println(sqle.getMessage());
    			}
    			
    			// Fun.run receives the finished file's path as a one-element array.
    			String[] ppp = {sNameOfPdf};
    			Fun.run(ppp);
    			

    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        
    }
    
    
    //write footer
 	/**
 	 * Class <code>MyPageEvents</code>
 	 * 
 	 * Adds footer on every page of document
 	 */
 	private class MyPageEvents extends PdfPageEventHelper {
 	    /**
 	     * cb, template and bf are created in onOpenDocument and then shared by every onEndPage
 	     * call and the final onCloseDocument.
 	     */
 	    PdfContentByte cb;
 	    PdfTemplate template;
 	    BaseFont bf = null;
 	    /**
 	     * Both exceptions are swallowed, so if the font or the template cannot be created the
 	     * fields stay null.
 	     */
 	    public void onOpenDocument(PdfWriter writer, Document document) {
 	        try {
 	            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
 	            cb = writer.getDirectContent();
 	            template = cb.createTemplate(50, 50);
 	        } catch (DocumentException e) {
 	        } catch (IOException e) {
 	        }
 	    }
 	    @SuppressWarnings("deprecation")
		public void onEndPage(PdfWriter writer, Document document) {
 	        cb.beginText();
 	       
 	       String potpis = "Example Soft Information Systems"; 
 	        
 	       cb.setFontAndSize(bf, 4);
 	       cb.showTextAligned(Element.ALIGN_CENTER, potpis, (float) 24, (float) 14, 0);
 		
 	        
 	        int pageN = writer.getPageNumber();
 	        String text = "Strana   " + pageN +  "  /  ";
 	        cb.setFontAndSize(bf, 8);
 	        cb.showTextAligned(Element.ALIGN_RIGHT, text, (float) 534, (float) 18, 0);
 	        
 	        cb.endText();
 	        cb.addTemplate(template, (float) 534, (float) 18);
 	    }
 	    /**
 	     * When the document closes, the writer's page number is already one past the last page, so
 	     * subtracting one gives the total: after three pages it reports 4 and the template shows
 	     * 3, on every page at once.
 	     */
 	    public void onCloseDocument(PdfWriter writer, Document document) {
 	        template.beginText();
 	        template.setFontAndSize(bf, 8);
 	        template.showText(String.valueOf(writer.getPageNumber() - 1));
 	        template.endText();
 	    }

 	}
    
     
    @SuppressWarnings("deprecation")
	private void Report0(String[] args) {

			 try{
				 // Lets the first row set w_stranas, so no subtotal is printed before the first
				 // data row.
				 boolean boProlaz = true;
				 w_poduzece =args[0];
				 w_nivo     =args[1];
				 w_skladiste=args[2];
				 w_trgovina =args[3];
				 w_godina   =args[4];
				 w_status   =args[5];
				 w_operater =args[6];
				 w_artod    = Integer.parseInt(args[7]);   
				 w_artdo    = Integer.parseInt(args[8]);   
				 w_strod    = Integer.parseInt(args[9]);    
				 w_strdo    = Integer.parseInt(args[10]);
				 w_novastr  = Integer.parseInt(args[11]); 
				    
				 // The date must be shaped dd.mm.yyyy: characters 0-1 give the day, 3-4 the month
				 // and everything from index 6 the year; a shorter string throws here and the
				 // outer catch skips the whole report body.
				 String ddd   = args[12].trim();
			     String dday = ddd.substring(0,2);
			     String dmonth = ddd.substring(3,5);
			     String dyear = ddd.substring(6);
				        
				   	   
			    	 try{
			    		  String databaseDriverName = dbDriver;
			    		  // If the driver or the connection fails, con stays null, getPorezi
			    		  // returns an empty array from its own catch and the prepareStatement
			    		  // below throws into the outer catch.
			    		  Class.forName(databaseDriverName).newInstance();
			    		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			    	} catch (Exception sqle) {
			    		sqle.printStackTrace();
			    		System.out.println(sqle.getMessage());
			    	}
				 
			    	 // The font file at fontpath is embedded with the Cp1250 encoding; despite its
			    	 // name, cour10b is 12-point bold here.
			    	 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			         Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			         Font cour4u = new Font(wtimes, 4, Font.BOLD);
			         Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			         Font cour10b = new Font(wtimes, 12, Font.BOLD);
			         // A tiny 4-point empty paragraph that is added in pairs as a small vertical
			         // gap.
			         Paragraph  newLine    = new Paragraph("\n",cour4u);
			         newLine    = new Paragraph("\n",cour4u);

			         // Must run before the row loop: it sets wbrojac and returns one zeroed
			         // accumulator row per tax code, in the layout sifpor, name, base, tax, gross
			         // less pet.
			         Object[][] porezi = getPorezi();
			        
			         // Left joins keep an inventory row even without a price or receipt record;
			         // jmpmarza and datpri are then null and read as 0 and an empty date. The
			         // ordering by page then row is what the page-change subtotal logic relies on,
			         // and Date.valueOf turns the date into yyyy-mm-dd or throws on an impossible
			         // one.
			         String sql = "select "+ 
			         		" t1.strana    "+
					         ",         t1.redbr            "+ 
					         ",         t1.sifart           "+ 
					         ",         t1.sifpor           "+ 
					         ",         t1.kolinv           "+ 
					         ",         t1.cijena           "+ 
					         ",         t1.vriinv           "+ 
					         ",         t2.nazart           "+ 
					         ",         t2.jmjere           "+
					         ",         t2.pet              "+
					         ",         t4.bropri     "+
					         ",         t4.brstapri   "+
					         ",         t4.datpri     "+
					         ",         t4.jnabvrije as jmpmarza    "+
					 "from  tinv_mp t1 "+ 
					 "       left join tcijene t3  on "+
					 "            t3.poduzece  = t1.poduzece "+ 
					 "       and  t3.siftrg    = t1.siftrg "+ 
					 "       and  t3.sifart    = t1.sifart  "+
					 "       left join tprista_vp t4  on "+
					 "            t4.poduzece  = t3.poduzece "+ 
					 "       and  t4.sifskla   = t3.siftrg "+ 
					 "       and  t4.bropri    = t3.bropri   "+
					 "       and  t4.brstapri  = t3.brstapri  "+
					 "       and  t4.datpri    = t3.datpri   "+
					 "       and  t4.sifart    = t3.sifart "+
					 ", tartikli t2 "+ 
					 " where " + 
					 " t1.poduzece = ?"+
					 " and  t2.poduzece  = ?"+
					 " and  t1.siftrg   = ?"+
					 " and  t1.godina = ?"+
					 " and  t1.sifart  between "+w_artod+" and "+w_artdo+
					 " and  t1.strana  between "+w_strod+" and "+w_strdo+
					 " and  t1.datinv  = '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
					 " and  t1.sifart = t2.sifart"+
					 
					 " order by  t1.strana, t1.redbr";
				     Fun.MyDebug(sql);


					PreparedStatement stmt =con.prepareStatement(sql);
					// The company binds twice, for tinv_mp and tartikli; the warehouse argument
					// binds to t1.siftrg, then the year.
					stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(3, Integer.parseInt(w_skladiste.trim()));
					stmt.setInt(4, Integer.parseInt(w_godina.trim()));
					ResultSet rs = stmt.executeQuery();
					// The header is written before the first row, so it appears even when the
					// query returns nothing.
					PageHead(args);

					// Two decimals with grouping, e.g. 1234.5 becomes "1,234.50" under the default
					// locale's symbols.
					DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
					
					while (rs.next()){
 					    if(boProlaz){
 					    	boProlaz = false;
 					    	w_stranas  =rs.getInt("strana");
 					    }  
 					   
 					   // The myGet helpers turn SQL nulls into 0 or "", so a missing value prints
 					   // as zero instead of stopping the report.
 					   w_strana    = myGetInt   (rs, "strana");
 					   w_redbr     = myGetInt   (rs, "redbr");
 					   w_sifart    = myGetInt   (rs, "sifart");
 					   w_sifpor    = myGetInt   (rs, "sifpor");
 					   
 					   w_kolinv    = myGetDouble(rs, "kolinv");
 					   w_vriinv    = myGetDouble(rs, "vriinv");
 					   w_nazart    = myGetString(rs, "nazart");
 					   w_jmjere    = myGetString(rs, "jmjere");
 					   w_cijena    = myGetDouble(rs, "cijena"); 
 					  
 					   String d_dat ="";
 					   // The receipt date is read as text starting yyyy-mm-dd and rearranged into
 					   // dd-mm-yyyy; a null or short value throws, the exception is ignored and
 					   // d_dat stays empty.
 					   try{
 						   String ddd1 = Fun.myGetString(rs,"datpri");
 						   String dday1 = ddd1.substring(8);
 						   String dmonth1 = ddd1.substring(5,7);
 						   String dyear1 = ddd1.substring(0,4);
 						   String novi_datum=dday1+"-"+dmonth1+"-"+dyear1;
 						   d_dat=novi_datum;
 					   }catch(Exception e){}
 					   
 					   // Passes the receipt's jnabvrije (0 when no receipt matched), the
 					   // rearranged receipt date and the report year to Iznosi_old.Iznosi_old; its
 					   // result is the purchase price used for this row.
 					   double x_euro = Iznosi_old.Iznosi_old(myGetDouble(rs,"jmpmarza"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
 					   w_marza = x_euro;
 					   
 					   
 					  // A page change closes the previous page before this row is drawn: for rows
 					  // on pages 1, 1, 2, the third row finds w_stranas 1 and w_strana 2, prints
 					  // page 1's subtotal, resets the page totals, and only then adds itself to
 					  // page 2.
 					  if( w_stranas!= w_strana){
 					  
 					     Table zagtable2     = getTableZaglavlje2();
 						 Cell cellz2       = new Cell(new Phrase(" ",cour10b));
 						
 						 
 								
 				 		// Subtotal rows are three cells: label, an empty middle cell and the
 				 		// page's rounded purchase value.
 				 		cellz2        = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "),cour10b));
 						cellz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
 						zagtable2.addCell(cellz2);
 	                   	

 	                   	cellz2        = new Cell(new Phrase("",cour10b));
 	                   	cellz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
 	                   	zagtable2.addCell(cellz2);
 						   
 						cellz2        = new Cell(new Phrase(f_cijena.format(w_sumam),cour10b));
					    cellz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
					    zagtable2.addCell(cellz2);
					   
 						zagtable2.setOffset(-10);		
 	                   	// If the subtotal would not fit, a new page with a fresh header is started
 	                   	// first, so the subtotal never appears on a page without column headings.
 	                   	if (!writer.fitsPage(zagtable2)) 							
 	   					{
 	                   		document.newPage();
 	   						PageHead(args);
 	   					}
 						document.add(zagtable2);  
 						document.add(newLine);
					    document.add(newLine);
					    
 						Table crta     = getTableCrta();
						Cell cellz       = new Cell(new Phrase("",cour8));
						crta.addCell(cellz);
						crta.setOffset(-30);	
						document.add(crta);  
						
						// Reset only after the subtotal has been added, because the subtotal
						// prints w_sumam.
						w_sumas = 0;
	 					w_sumam = 0;

 	                   	// Records the new page number so the following rows on the same inventory
 	                   	// page do not trigger another subtotal.
 	                   	w_stranas  =w_strana;
 	                   	
 	                   	if(w_novastr == 1 ){
 	                   	document.newPage();
 	                   	PageHead(args);
 	                   	}
 	                   	
 					  }
 					
 	               
 					    // One 9-column table per row, pulled up by the negative offset so
 					    // consecutive rows sit close together; the cells are added in the same
 					    // order as the header row in PageHead.
 					    Table datatable     = getTable();
				 datatable.setOffset(-15);	
				       
				       Cell cell = null;
				       
				       //Strana
				       cell = new Cell(new Phrase(w_strana+"",cour10));
				       cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				       datatable.addCell(cell);
				       
				       //Redni broj
				       cell = new Cell(new Phrase(w_redbr+"",cour10));
				       cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				       datatable.addCell(cell);
				       
				       //Sifra
				       cell = new Cell(new Phrase(w_sifart+"",cour10));
				       cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				       datatable.addCell(cell);

				       //Naziv artikla
				       cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()),cour10));
				       cell.setHorizontalAlignment( Element.ALIGN_LEFT );
				       datatable.addCell(cell);
				    
				       
				       //Por
				       cell = new Cell(new Phrase(w_sifpor+"",cour10));
				       cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
				       datatable.addCell(cell);
				       
				    	//Jm
				       cell = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()),cour10));
				       cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				       datatable.addCell(cell);
				       
				       
				       //Inventurna kolicina
				       cell = new Cell(new Phrase(f_cijena.format(w_kolinv),cour10));
				       cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				       datatable.addCell(cell);

				       //Nabavna cijena
				       cell = new Cell(new Phrase(f_cijena.format(w_marza),cour10));
				       cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				       datatable.addCell(cell);
				    

				       //Nabavna vrijednost	
				       cell = new Cell(new Phrase(f_cijena.format(Fun.round(w_kolinv*w_marza,2)),cour10));
				       cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
				       datatable.addCell(cell);
				       // The row is checked before it is added; when it does not fit, the page is
				       // broken and the header repeated so every page starts with column headings.
				       if (!writer.fitsPage(datatable)) 
				    	   {
				    	   document.newPage();
				    	   PageHead(args);
				    	   }				   
				       
				       document.add(datatable);
				       w_sumas   = w_sumas + w_vriinv;
				       wt_sumas   = wt_sumas +w_vriinv;
				       // The page and grand totals add the same rounded product shown in the value
				       // column, so they agree with the sum of the printed values.
				       w_sumam   = w_sumam + Fun.round(w_kolinv*w_marza,2);
				       wt_sumam   = wt_sumam + Fun.round(w_kolinv*w_marza,2);
				       
				       
				       
				       
				       // Tax rates are re-read for every row. If no active row matches sifpor the
				       // rate is 0; if the query fails, the previous row's rates stay in effect.
				       try{
							// The tporstop row is read by column position: columns 6, 8, 10 and 12
							// are read as rates and 7, 9, 11 and 13 as labels; myGetStringD
							// returns "0" for a null rate so parseDouble still succeeds.
							String sql1 = "select * from tporstop  "+ 
							 " where poduzece = ?"+
						     " and sifpor = "+w_sifpor+
						     " and status =  0 ";
					 
							PreparedStatement stmt_read =con.prepareStatement(sql1);
							stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
							ResultSet rs1 = stmt_read.executeQuery();
						    
							if (rs1.next()){
								   tporstop_stopa1   = Double.parseDouble(myGetStringD(rs1,6).trim());
								   tporstop_oznaka1  = myGetString(rs1,7).trim();
								   tporstop_stopa2   = Double.parseDouble(myGetStringD(rs1,8).trim());
								   tporstop_oznaka2  = myGetString(rs1,9).trim();
								   tporstop_stopa3   = Double.parseDouble(myGetStringD(rs1,10).trim());
								   tporstop_oznaka3  = myGetString(rs1,11).trim();
								   tporstop_stopa4   = Double.parseDouble(myGetStringD(rs1,12).trim());
								   tporstop_oznaka4  = myGetString(rs1,13).trim();
							       
							 } else tporstop_stopa1 = 0;
							
							stmt_read.close();
		  					} catch (Exception sqle) {
		  								sqle.printStackTrace();
		  								System.out.println(sqle.getMessage());
		  							}
				       
				     
				       // The article's pet value scaled by the counted quantity; it is taken off
				       // the stored value before tax is split out.
				       k1_pet    = w_kolinv*Fun.myGetDouble(rs,"pet");
				       
	
					   // Turns a rate on the net amount into a share of the gross amount: a rate
					   // of 25 gives 100·25/125 = 20, so with vriinv 125 and no pet the tax is 25
					   // and the net base 100.
					   w_pstp=100*tporstop_stopa1/(100+tporstop_stopa1);
					   k1_porvrije = (w_vriinv-k1_pet)*(w_pstp)/(100);
					   k1_mpvrijebez = w_vriinv-k1_pet-k1_porvrije;
					   
						     
						      
				      
				      // Whole-report sums of the row figures; they are not reset when the
				      // inventory page changes.
				      k2_porvrije = k2_porvrije +k1_porvrije ;
					  k2_mpvrijebez = k2_mpvrijebez +k1_mpvrijebez ;
				      k2_mpvrije = k2_mpvrije +w_vriinv ;
				      k2_pet = k2_pet +k1_pet ;
				      ppppp       = w_sifpor;
				      
                     	
				     	// Adds the row's base, tax and gross less pet into the porezi entry whose
				     	// code equals sifpor; a code missing from tporez matches no entry and is
				     	// not accumulated.
				     	for(i=0; i<wbrojac;i++){
							  if(((Integer)porezi[i][0]) ==ppppp){

								  pom_calc = ((Double)porezi[i][2])+(k1_mpvrijebez);
								  porezi[i][2] = new Double(pom_calc);
								  
								  pom_calc = ((Double)porezi[i][3])+(k1_porvrije);
								  porezi[i][3] = new Double(pom_calc);
								  
								  pom_calc = ((Double)porezi[i][4])+(w_vriinv-k1_pet);
								  porezi[i][4] = new Double(pom_calc);
								  
								  
							  }
						 }
				     
 					
 					
                    }
					
					 // The last page's subtotal, written after the loop because no later page
					 // change triggers it; with no rows at all it prints 0.00.
					 Table zagtable2     = getTableZaglavlje2();
					 Cell cellz2       = new Cell(new Phrase(" ",cour10b));
					
					 
							
			 		cellz2        = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "),cour10b));
					cellz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
					zagtable2.addCell(cellz2);
                   	

                   	cellz2        = new Cell(new Phrase("",cour10b));
                   	cellz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
                   	zagtable2.addCell(cellz2);
					   
					cellz2        = new Cell(new Phrase(f_cijena.format(w_sumam),cour10b));
				    cellz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
				    zagtable2.addCell(cellz2);
				   
					zagtable2.setOffset(-10);		
                   	if (!writer.fitsPage(zagtable2)) 							
   					{
                   		document.newPage();
   						PageHead(args);
   					}
					document.add(zagtable2);  
					
					document.add(newLine);	

					
					// A fresh three-cell table for the grand total, using wt_sumam collected over
					// every row.
					zagtable2     = getTableZaglavlje2();
					zagtable2.setOffset(-10);	
					
	   				 cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "),cour10b));
	   				cellz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
	   				zagtable2.addCell(cellz2);
	   				
	   				cellz2 = new Cell(new Phrase("",cour10b));
	   				cellz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
	   				zagtable2.addCell(cellz2);
    				
    				cellz2        = new Cell(new Phrase(f_cijena.format(wt_sumam),cour10b));
    			    cellz2.setHorizontalAlignment( Element.ALIGN_RIGHT );
    			    zagtable2.addCell(cellz2);

				    zagtable2.setOffset(-10);		
                	if (!writer.fitsPage(zagtable2)) 							
					{
                		document.newPage();
						PageHead(args);
					}
					document.add(zagtable2);
					document.add(newLine);	
					
					Table crta     = getTableCrta();
					Cell cellz       = new Cell(new Phrase("",cour8));
					crta.addCell(cellz);
					crta.setOffset(-15);	
					document.add(crta);  
					 
				 	// The commission block always follows the totals, on the current page when it
				 	// fits.
				 	pisi_komisiju();

					rs.close();
					stmt.close();
			} catch (Exception e) {
			    	e.printStackTrace();
				}
		    }
 	
      	
      	/**
      	 * Adds four single-cell title tables: a sentence with blanks for the completion date and
      	 * hour, the responsible-person label, a blank signature line, and three numbered member
      	 * lines. The first keeps the F_logoOfset offset from getTableNaslov and the rest use -10;
      	 * errors are only printed, and the method returns true in every case.
      	 */
      	private boolean pisi_komisiju(){
    
  		  try{
  			  
  			BaseFont wtimes0 = BaseFont.createFont(fontpath, "Cp1250", true);
          
		    Font cour10b = new Font(wtimes0, 12, Font.BOLD);

      		Table tablenaslov     = getTableNaslov();
		    Cell cellnaslov       = new Cell(new Phrase("Inventurna komisija  zavr\u0161ila je s radom dana _______________ u ________ sati.",cour10b));
	  		cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
	  		tablenaslov.addCell(cellnaslov);
	  		
	  		document.add(tablenaslov);

	  		 tablenaslov     = getTableNaslov();
			 cellnaslov       = new Cell(new Phrase("Odgovorna osoba",cour10b));
			 cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
			 tablenaslov.addCell(cellnaslov);
			 tablenaslov.setOffset(-10);		
			 
			 document.add(tablenaslov);
			 
			 tablenaslov     = getTableNaslov();
			 cellnaslov       = new Cell(new Phrase("_______________",cour10b));
			 cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
			 tablenaslov.addCell(cellnaslov);
			 tablenaslov.setOffset(-10);		
			 
			 document.add(tablenaslov);
			 
			 tablenaslov     = getTableNaslov();
			 cellnaslov       = new Cell(new Phrase("                                                           \u010clanovi komisije\n                                                         1.______________________\n                                                         2.______________________\n                                                         3.______________________\n",cour10b));
			 cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
			 tablenaslov.addCell(cellnaslov); 
			 	
  		document.add(tablenaslov);  
 		
 		
 		} catch (Exception e) {
		    	e.printStackTrace();
		}
			return true;


    }
      	

    
    /**
     * Column widths are relative, summing to 125, so the name column takes 48/125, about 38% of
     * the width; they must stay equal to those in getTableZaglavlje1 for the data cells to line up
     * under the headings.
     */
    private Table getTable() throws BadElementException, DocumentException{
      Table datatable = new Table(9);
    	datatable.setPadding(0);
      	datatable.setSpacing(3);
      	float[] headerwidths = {6,5,9,48,6,8,12,14,17};
        datatable.setWidths(headerwidths);
    	datatable.setWidth(100); //percent
    	 // always use auto fill
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0); //no border

    	datatable.setDefaultCellBorder(Table.NO_BORDER);
    	datatable.setDefaultRowspan(1);
    	return datatable;
    }
      
      
      
      /**
       * Full-width single-column table for title lines; the offset defaults to F_logoOfset, and
       * most callers then replace it with -10 to tighten later lines.
       */
      private Table getTableNaslov() throws BadElementException, DocumentException{
          Table datatable = new Table(1);
          datatable.setPadding(1);
            	datatable.setSpacing(0);
            	datatable.setOffset(F_logoOfset);
              	float[] headerwidths = {100};
                datatable.setWidths(headerwidths);
            	datatable.setWidth(100); //percent
            	 // always use auto fill
            	datatable.setAutoFillEmptyCells(true);
            	datatable.setBorderWidth(0); //no border

            	datatable.setDefaultCellBorder(Table.NO_BORDER);
            	datatable.setDefaultRowspan(1);
            	return datatable;
    }
  	
      /**
       * Header-row table with the same nine relative widths as getTable; border value 3 combines
       * the top (1) and bottom (2) sides, so the headings sit between two thin rules.
       */
      private Table getTableZaglavlje1() throws BadElementException, DocumentException{
          Table datatable = new Table(9);
          	datatable.setPadding(0);
          	datatable.setSpacing(3);
          	float[] headerwidths = {6,5,9,48,6,8,12,14,17};
            datatable.setWidths(headerwidths);
        	datatable.setWidth(100); //percent
        	
        	 // always use auto fill
        	datatable.setAutoFillEmptyCells(true);
        	datatable.setBorderWidth((float) 0.1);
        	datatable.setBorder(3);
        	datatable.setDefaultCellBorder(3);
        	 	
        	return datatable;
    }
  

    /**
     * Total-row table: label, empty and amount cells at relative widths 95, 16 and 17, with a top
     * border only (value 1) drawing a rule above the figure.
     */
    private Table getTableZaglavlje2() throws BadElementException, DocumentException{
        Table datatable = new Table(3);
          	datatable.setPadding(0);
        	datatable.setSpacing(6);
        	float[] headerwidths = {95,16,17};        
          	datatable.setWidths(headerwidths);
          	
        	datatable.setWidth(100); //percent
        	 // always use auto fill
        	datatable.setAutoFillEmptyCells(true);
        	datatable.setBorderWidth((float) 0.1);
        	datatable.setBorder(1);
        	  
        	datatable.setDefaultCellBorder(1);
        	return datatable;
    }
    
    /**
     * Single-cell table whose bottom border (value 2) is added as a separator after a page
     * subtotal and after the grand total.
     */
    private Table getTableCrta() throws BadElementException, DocumentException{
        Table datatable = new Table(1);
        datatable.setPadding(1);
          	datatable.setSpacing(0);
        	float[] headerwidths = {100};        
          	datatable.setWidths(headerwidths);
          	
        	datatable.setWidth(100); //percent 
        	
        	datatable.setAutoFillEmptyCells(true);
        	datatable.setBorder(2);        	  
        	datatable.setDefaultCellBorder(2);
          	datatable.setBorderWidth(0); //no border
           	datatable.setDefaultRowspan(1);

        	return datatable;
    }
    
    //Tablica poreza
    private Table getTablePorZag() throws BadElementException, DocumentException{
        // Five columns at relative widths 10, 28, 13, 13 and 16 across 80% of the page, with
        // 5-point padding and no borders.
        Table datatable = new Table(5);
          	datatable.setPadding(5);
        	datatable.setSpacing(0);
        	float[] headerwidths = {10,28,13,13,16};        
          	datatable.setWidths(headerwidths);
          	
        	datatable.setWidth(80); //percent
        	 // always use auto fill
        	datatable.setAutoFillEmptyCells(true);
          	datatable.setBorderWidth(0); //no border

        	datatable.setDefaultCellBorder(0);
        	datatable.setDefaultRowspan(1);
        	return datatable;
    }
    //red u tablici
    private Table getTablePorRed() throws BadElementException, DocumentException{
        // Same layout as getTablePorZag, so header and data rows built from the two would share
        // column edges.
        Table datatable = new Table(5);
          	datatable.setPadding(5);
        	datatable.setSpacing(0);
        	float[] headerwidths = {10,28,13,13,16};        
          	datatable.setWidths(headerwidths);
          	
        	datatable.setWidth(80); //percent
        	 // always use auto fill
        	datatable.setAutoFillEmptyCells(true);
          	datatable.setBorderWidth(0); //no border

        	datatable.setDefaultCellBorder(0);
        	datatable.setDefaultRowspan(1);
        	return datatable;
    }
      
      
      
      
      /**
       * Writes the page header: the title with the inventory date, the article and page ranges,
       * the warehouse line and the column-heading row. It runs at the start and after every page
       * break Report0 forces, and catches its own exceptions so a failing header does not stop the
       * report.
       */
      private void PageHead(String[] args) {
	    	  
		  try{
			  
			BaseFont wtimes0 = BaseFont.createFont(fontpath, "Cp1250", true);
          
            Font cour4u = new Font(wtimes0, 4, Font.BOLD);
            Font cour10 = new Font(wtimes0, 10, Font.NORMAL);
            Font cour10b = new Font(wtimes0, 10, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes0, 20, Font.BOLD);
            Paragraph  newLine     = new Paragraph("\n",cour4u);
            newLine     = new Paragraph("\n",cour4u);
         
           

            // Called here and again below; each call queries tskladis and refreshes w_naztrg.
            citaj_trgovinu();            
            // Same dd.mm.yyyy slicing as Report0, used to print the date in the title as
            // dd.mm.yyyy.
            String ddd   = args[12].trim();
		    String dday = ddd.substring(0,2);
		    String dmonth = ddd.substring(3,5);
		    String dyear = ddd.substring(6);
	   
		    	//Naslov liste
	    		Table tablenaslov     = getTableNaslov();
			    Cell cellnaslov       = new Cell(new Phrase(Fun.Convert("Inventurna lista po nabavnim cjenama  na dan "+dday+"."+dmonth+"."+dyear+"."),cour_naslov_b));
		  		cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
		  		tablenaslov.addCell(cellnaslov);
		    	document.add(tablenaslov);

		    	
		    	tablenaslov     = getTableNaslov();
			    cellnaslov       = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim() +" do  " +args[8].trim()),cour10));
		  		cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
		  		
		  		tablenaslov.addCell(cellnaslov);
		  		tablenaslov.setOffset(-10);		
		    	document.add(tablenaslov);

		    	tablenaslov     = getTableNaslov();
			    cellnaslov       = new Cell(new Phrase(Fun.Convert("Od strane "+args[9].trim() +" do  " +args[10].trim()),cour10));
		  		cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
		  		
		  		tablenaslov.addCell(cellnaslov);
		  		tablenaslov.setOffset(-10);		
		    	document.add(tablenaslov);

		    
	  		citaj_trgovinu();

	  		tablenaslov     = getTableNaslov();
	  		// The label shows the store argument (args[3]) next to the name looked up for the
	  		// warehouse argument.
	  		cellnaslov       = new Cell(new Phrase(Fun.Convert("Skladi\u0161te: "+args[3].trim() +"  "+w_naztrg),cour10));
	  		cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
	  		tablenaslov.addCell(cellnaslov);
	    	tablenaslov.setOffset(-10);		
	    	document.add(tablenaslov);
	    	
	    



       	 document.add(newLine);
         document.add(newLine);
          	//Zaglavlje tablice
           	Table zagtable1     = getTableZaglavlje1();
           	Cell cellz       = new Cell(new Phrase(" ",cour10b));
           	cellz       = new Cell(new Phrase( Fun.Convert("Str"),cour10b));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			zagtable1.addCell(cellz);
			
			cellz       = new Cell(new Phrase(Fun.Convert("Rb."),cour10b));
		   	cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			zagtable1.addCell(cellz);
					
			cellz       = new Cell(new Phrase( Fun.Convert("\u0160ifra"),cour10b));
		   	cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			zagtable1.addCell(cellz);
			
			cellz       = new Cell(new Phrase( Fun.Convert("Naziv \nartikala"),cour10b));
		   	cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			zagtable1.addCell(cellz);

			cellz       = new Cell(new Phrase( Fun.Convert("Por."),cour10b));
		   	cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			zagtable1.addCell(cellz);
					
			cellz       = new Cell(new Phrase(Fun.Convert("JM"),cour10b));
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			zagtable1.addCell(cellz);
			 	
			
			cellz       = new Cell(new Phrase( Fun.Convert("Inventurna\nkoli\u010dina"),cour10b));
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			zagtable1.addCell(cellz);
			
			cellz       = new Cell(new Phrase( Fun.Convert("Nabavna\ncijena"),cour10b));
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
			zagtable1.addCell(cellz);
			
			cellz       = new Cell(new Phrase( Fun.Convert("Nabavna\nvrijednost"),cour10b));
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
           	zagtable1.addCell(cellz);
           	zagtable1.setOffset(-10);	
          	document.add(zagtable1);  
    
            document.add(newLine);
            document.add(newLine);
    
     } catch (Exception e) {
  		 	e.printStackTrace();
   		}
  } 
     



      


    
    /**
     * Looks up the name of warehouse w_skladiste for the company. A name longer than 35 characters
     * is cut to 35; a shorter one makes substring throw and the catch keeps it whole. When no row
     * matches, a fixed placeholder text is stored. Database errors are printed, and true is
     * returned in every case.
     */
    private boolean citaj_trgovinu(){
      	
    	   try{
   			String sql = "select t1.poduzece"+      
								"        ,        t1.sifskla  "+
								"        ,        t1.nazskla    "+
								"from tskladis t1  "+ 
								"where t1.poduzece = ?"+
								"   and   t1.sifskla  = ?"+
								" order by 1,2";
				   
		    	PreparedStatement stmt_read =con.prepareStatement(sql);
		    	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		    	stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
		    	ResultSet rs = stmt_read.executeQuery();
		    	 
		    	if(rs.next()) {
		    		try{
		    		w_naztrg  = rs.getString(3).substring(0,35);
		    		} catch (Exception sqle) {
		    			w_naztrg  = rs.getString(3);
		  	           
		  	       }

		    	}else{
		    		w_naztrg  = "Trgovina misteriozno nestala!";		    		
		    	}
		    	
		    	rs.close();	
		    	stmt_read.close();
			} catch (Exception sqle) {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			      
			   	}
    	return true;
      }
      

 
    /**
     * Returns 0 both for SQL null and for any failure, such as a missing column.
     */
    protected int myGetInt(ResultSet oRs, String val){
    	int rs = 0;
    	try{ 
    		rs = oRs.getInt(val);
    		if (oRs.wasNull())	rs = 0;
    	} catch(Exception e){}
    	
    	return rs; 
    }

    /**
     * Returns 0 for SQL null or any read failure, so arithmetic on the result never meets a null.
     */
    protected double myGetDouble(ResultSet oRs, String val){
    	double rs = 0;

    	try{
    		rs = oRs.getDouble(val);
    		if (oRs.wasNull())	rs = 0.00;
    		}catch(Exception e){}
    	
    	return rs;
    }
    
    /**
     * Returns "" for SQL null, but null when the read itself throws.
     */
    protected String myGetString(ResultSet oRs, String val){
    	String rs=null;
    	try{  rs = oRs.getString(val);
    	if (oRs.wasNull())	rs = "";
    	}catch(Exception e){}
    	
     	return rs;
    }
    /**
     * Positional version of the lookup above, with the same "" for SQL null and null on failure.
     */
    protected String myGetString(ResultSet oRs, int val){
        	String rs=null;
        	try{  rs = oRs.getString(val);
        	if (oRs.wasNull())	rs = "";
        	}catch(Exception e){}
        	
         	return rs;
    }
 
    /**
     * Substitutes "0" for SQL null so callers can pass the result straight to Double.parseDouble.
     */
    protected String myGetStringD(ResultSet oRs, int val){
        	String rs=null;
        	try{  rs = oRs.getString(val);
        	if (oRs.wasNull())	rs = "0";
        	}catch(Exception e){}
        	
        	return rs;
    }
    

    /**
     * Runs the ordered tporez query and a separate count query, sizes the array by the count and
     * fills at most that many rows, stopping early if the data rows run out. If anything fails,
     * the array built from wbrojac's value at entry is returned instead, which on the first call
     * is empty.
     */
    public Object[][] getPorezi()
   { 
  	Object[][] results = new Object[wbrojac][5];
  	 try{
  		String sql = "select sifpor, nazpor   from tporez  where  poduzece = ?"+
  					 " order by sifpor  ";
  		String sql_count = "select count(*) from tporez where  poduzece = ?";
  		PreparedStatement stmt_read =con.prepareStatement(sql);
  		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
  		ResultSet rs = stmt_read.executeQuery();
  		    		    	
  		PreparedStatement stmt_count =con.prepareStatement(sql_count);
  		stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
  		ResultSet rs1 = stmt_count.executeQuery();
  		rs1.next(); 
  		wbrojac = rs1.getInt(1);
  		rs1.close();	
  		stmt_count.close();
  		
		results = new Object[wbrojac][5];
		int i=0;
		double a =0;
		
  		while (i<wbrojac && rs.next()) {
  						
  			// The code is read as text and parsed, so the Integer stored here is what Report0
  			// compares against sifpor.
  			results[i][0]  = new Integer (Integer.parseInt(rs.getString(1)));
  			try{
  			// Names longer than 30 characters are cut to 30; a shorter one makes substring throw
  			// and the catch stores it whole.
  			results[i][1]  = rs.getString(2).substring(0,30);
  			} catch (Exception sqle) {
		  			results[i][1]  = rs.getString(2);
		      }
  			// The three accumulators start at zero; Report0 adds each row's base, tax and gross
  			// less pet into them.
  			results[i][2]  = new Double(a);
  			results[i][3]  = new Double(a);
  			results[i][4]  = new Double(a);
  		    i=i+1;
  		}
  		rs.close();
  		stmt_read.close();
  		return results;
  	}catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		   }
      return results;   	
   }
   
 }
