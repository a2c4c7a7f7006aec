/*
 * Writes a PDF of m_trobgrup rows with the sifrogr, nazrogr and jm columns for the company in
 * args[0], with the condition text of args[7] appended to the query. main stores the arguments,
 * reads settings through IniXml, picks a temp output file, opens the static document and writer,
 * calls Report0, then closes the document and the connection and hands the path to Fun.run.
 * Report0 puts each row into its own three-column table; when that row will not fit, it starts a
 * page and repeats PageHead first. PageHead places the logo at an absolute position and adds the
 * title and the captions.
 */
package hr.obradex.ma.ma01p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Štampa šifarnika robnih grupa (m_trobgrup) s uvjetom ekrana Održavanje robnih grupa (args[7]).
 */
public class Ma01p03_5  {
	
	/**
	 * Static, so all instances share them; main sets both before Report0 and PageHead add content
	 * through them.
	 */
	static 	com.lowagie.text.Document document = null;
	static 	PdfWriter writer;
	
	// from Ini *******************************************
	public  String 	helpDirectory = "";
	public  String 	databaseDirectory = "";
	public  String 	sNameOfPdf = "";
	public  String 	acrobatpath = "";
	public  String 	pdfDirectory = "";
	public  String 	dbDriver = "";
	public  String 	dbUrl = "";
	public  String 	dbUser = "";
	public  String 	dbPassword = "";
	public  String 	logoFile = "";
	public  String 	logoX = "";
	public  String 	logoY = "";
	public  String 	logoposX = "";
	public  String 	logoposY = "";
	public  String 	logoOfset = "";
	public  String    fontpath = "";
	/**
	 * Float form of logoOfset, parsed in main and applied as the offset of the title table.
	 */
	public  float 	  F_logoOfset;
		

	/**
	 * Set in Report0 and closed by main once the document is closed; it remains null when no
	 * connection succeeds.
	 */
	public Connection con;
	
	public String naziv_cjenika = "MA_rg_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_where = "0";
	/**
	 * Raw SQL pasted after the company test, so it is either empty or starts with its own
	 * connector: args[0] 3 and args[7] " and jm = 'kg'" give where poduzece = 3 and jm = 'kg'
	 * order by 1.
	 */
	public String sql_where = "";

	public int	wbrojac = 0;
	public int 	ppppp = 0;
	public  int	i = 0;
	public  double pom_calc = 0;
	
	
	
	
	
	/**
	 * Fewer than eight arguments throw ArrayIndexOutOfBoundsException in the copies below, before
	 * settings are read or a file is made.
	 */
	public void main(String[] args) { 
		    /*
		     *  
		     *  	program pozvati sa argumentima:
		     *  
		     *  args[0] = poduzece
		     * 	args[1] = nivo
		     *  args[2] = skladiste
		     *  args[3] = trgovina
		     *	args[4] = godina
		     * 	args[5] = status
		     *	args[6] = username
		     * 	args[7] = where
		     *  
		     *  
		*/	

		w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater= args[6];
	    sql_where = args[7];
	    
		try { 
			 // Loads the settings into IniXml.opcije; an exception is only printed, and the reads
			 // below then go ahead with undef as their default.
			 IniXml.IniXml();

			} catch (Exception ep) {
			    ep.printStackTrace(); 
			    }
		
			 helpDirectory 		= IniXml.opcije.get("helpDirectory", "undef");
		     databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "undef");
		     pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "undef");
		     acrobatpath 		= IniXml.opcije.get("acrobatpath", "undef");
		     dbDriver 			= IniXml.opcije.get("dbDriver", "undef");
		     dbUrl 				= IniXml.opcije.get("dbUrl", "undef");
		     dbUser 			= IniXml.opcije.get("dbUser", "undef");
		     dbPassword 		= IniXml.opcije.get("dbPassword", "undef");
		     
		   
		     // Used only when createTempFile fails: out/ with args[4] 7 gives out/MA_rg_-7.pdf.
		     sNameOfPdf=pdfDirectory + naziv_cjenika + "-"  +  args[4].trim()  +  ".pdf";
	
		     File pdffile3 = new File(pdfDirectory);
		     File pdffile1 = new File(naziv_cjenika);
	
		     try {
		      // The temp name begins with MA_rg_, ends with .pdf and is unique within
		      // pdfDirectory; args[4] is not part of it.
		      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3 ); 
		      sNameOfPdf = pdffile1.getCanonicalPath();
		     } 
		     catch (Exception sqle) 
		     {
		      sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		     }	   
		     
		     // LOGO
		     logoFile 	        = IniXml.opcije.get("logoFile", "undef");
		     logoX          	= IniXml.opcije.get("logoX", "undef");
		     logoY          	= IniXml.opcije.get("logoY", "undef");
		     logoposX       	= IniXml.opcije.get("logoposX", "undef");
		     logoposY       	= IniXml.opcije.get("logoposY", "undef");
		     logoOfset      	= IniXml.opcije.get("logoOfset", "undef");
		     fontpath           = IniXml.opcije.get("fontpath", "undef");
		     
		     // No try guards this: if logoOfset is undef or not numeric, NumberFormatException
		     // ends main before the document exists.
		     F_logoOfset		= (float)Float.parseFloat(logoOfset);
		     
		          
			 try {
					 
					 document = new com.lowagie.text.Document ( PageSize.A4,26,26,25,25);
					 // Creates or truncates the output file and attaches the writer; open must
					 // come after this.
					 writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
					 Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
					 writer.setPageEvent(events);
					 document.addAuthor("Sample Systems d.o.o.");
					 document.addCreator("MA java ver. 1.00");
					 document.addSubject("Robne grupe");
					 document.open();
								 
					 // Every page is produced inside Report0, which swallows its own exceptions,
					 // so close is always reached from here.
					 Report0(args);
									 					                       						                  
					 document.close();
				     try {
				           // When the connection was never made, con is null; the exception is
				           // printed and the path still goes to Fun.run.
				           con.close();
				     }
					 catch (Exception sqle) 
					 {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
					 }
					 
					 String ppp[] = {sNameOfPdf};
					 // Fun.run is handed the path of the closed PDF.
					 Fun.run(ppp);
						
				 }
				 catch ( Exception e )
				 {
					e.printStackTrace();
				 }
	        	
	       
	        	  	        
	        
	   }	 
	        
	/**
	 * Connects, queries m_trobgrup, writes the page head and then adds one three-column table per
	 * row. An exception is printed and ends the listing with the rows already written.
	 */
	private void Report0(String[] args)
    {
	 	
	 	  	
	 	try 
	      { 
	 		
			
	 		w_poduzece = args[0];
		    w_nivo = args[1];
		    w_skladiste = args[2];
		    w_trgovina = args[3];
		    w_godina = args[4];
		    w_status = args[5];
		    w_operater= args[6];
		    w_where = args[7];	
	 		
	 		
	 		
		    try{  	
				String databaseDriverName = dbDriver;
				// Loading the driver class lets older JDBC drivers register with DriverManager. A
				// failure is only printed and con stays null, so createStatement throws into the
				// outer catch.
				java.lang.Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);  
		      }
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			
			// Font from fontpath in the Cp1250 encoding, embedded (true) in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
			
			 Font cour10 	= new Font(wtimes,10,Font.NORMAL);
		     
		     //  Sql
		     String sql = "select sifrogr, nazrogr, jm from m_trobgrup where poduzece = " + args[0].trim() + sql_where + " order by 1";
		     
		     // args[0] is placed unquoted in the query text, so it must be something the database
		     // accepts as a value; order by 1 sorts by sifrogr.
		     Statement stmt = con.createStatement();
		     ResultSet rs = stmt.executeQuery(sql);
		     Cell cell;
									     
		     //   page head
		     PageHead();
												    		    							
		     
												     
		   // Each row is a separate table, so fitsPage tests just that one row against the space
		   // left on the page.
		   while ( rs.next()) 
		    {	    
							
				 com.lowagie.text.Table datatable = getTable();
				 // The negative offset cuts the space iText leaves before each row table, so the
				 // rows stack tightly.
				 datatable.setOffset( -10 ); 
						
				 cell = new Cell(new Phrase(Fun.myGetString( rs, "sifrogr").trim(), cour10));
				 // Alignment 0 equals Element.ALIGN_LEFT, as in the other two cells.
				 cell.setHorizontalAlignment(0);
				 datatable.addCell(cell);
						
				 cell = new Cell(new Phrase(Fun.myGetString( rs, "nazrogr").trim(), cour10));
				 cell.setHorizontalAlignment(0);
				 datatable.addCell(cell);
						
				 // The third cell completes the row, so the table is full before fitsPage measures
				 // it.
				 cell = new Cell(new Phrase(Fun.myGetString( rs, "jm").trim(), cour10));
				 cell.setHorizontalAlignment(0);
				 datatable.addCell(cell);
						
				 // start a new page with its header when the row does not fit
				 if(!writer.fitsPage(datatable))
				 {
				  document.newPage();
				  PageHead();
				 }
				//Add it to the pdf.
				document.add(datatable);		      		   		 			
			
				} 
		   // Result set and statement are closed here, while the connection is left for main.
		   rs.close();
		   stmt.close();	    						
		  }
	     catch ( Exception e )
		  {
	       e.printStackTrace();
		  }
		
    }
	
	private com.lowagie.text.Table getTable()
    throws BadElementException,
      DocumentException 
    {
	      // Three columns, so each row must add exactly three cells, as Report0 does.
	      com.lowagie.text.Table datatable = new com.lowagie.text.Table(3);
	      datatable.setPadding(0);
	      datatable.setSpacing(2);
	      float[] headerwidths = {15f, 70f, 15f}; 
         
	      // The widths are percentages of the 543 points between the 26 point margins: 15:70:15
	      // gives about 81.5, 380 and 81.5 points.
	      datatable.setWidths(headerwidths);
	      datatable.setWidth(100); //percentage
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
	      datatable.setDefaultRowspan(1);
	      return datatable;
	    }
	
	private com.lowagie.text.Table getTableNaslov() 
    throws BadElementException,
      DocumentException 
    {
	      com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
	      datatable.setPadding(1);
	      datatable.setSpacing(0);
	      // The logoOfset setting decides the space left above the title table.
	      datatable.setOffset( F_logoOfset );
	      float[] headerwidths = {100f}; 
         
	      datatable.setWidths(headerwidths);
	      datatable.setWidth(100); //percentage
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
	      datatable.setDefaultRowspan(1);
	      return datatable;
	    }
	 
	 /**
	  * Caption table with the 15:70:15 widths of getTable, so each caption sits over its data
	  * column.
	  */
	 private com.lowagie.text.Table getTableZaglavlje1()
    throws BadElementException,
      DocumentException 
	 { 
	     
		 com.lowagie.text.Table datatable = new com.lowagie.text.Table(3);
	     
		 datatable.setPadding(0);
	     datatable.setSpacing(2);
	 	float[] headerwidths = {15f, 70f, 15f}; 
	         
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0.1f);
	    datatable.setBorder(3);
	    datatable.setDefaultCellBorder(3);
	      return datatable;
	 }
	 
 /**
  * Draws the logo, then adds the title and the three captions. It runs before the first row and
  * after every page break in Report0; an exception, for example from a missing logo file, is
  * printed and the rest of the head is left out.
  */
 private void PageHead() {
      
	   try {
			           
		   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
	      
		   Font cour4u = new Font(wtimes,4 , Font.BOLD);
		   Font cour10b 	= new Font(wtimes,10,Font.BOLD);
		   Font cour_naslov_b	= new Font(wtimes,20,Font.BOLD);
		   
		   Paragraph newLine 	= new Paragraph("\n",cour4u);
		   Cell cell;
				        		        		  		        	  	 
		   newLine 	= new Paragraph("\n",cour4u);
		   
		   // logo  $ naslov  **
	  	      
	  	    PdfContentByte cb = writer.getDirectContent(); 
		      
	        // Fallback box of 100 by 50 points at x 400, y 790. Each parse overwrites one value in
	        // turn, so if logoposX is undef, a and b come from the settings while x and y keep
	        // these defaults.
	        float a		= 100f;
		    float b		= 50f;
		    float x		= 400f;
		    float y		= 790f;  
		    
		    try {  
		    	a = (float)Float.parseFloat(logoX);
		    	b = (float)Float.parseFloat(logoY);
		    	x = (float)Float.parseFloat(logoposX);
		    	y = (float)Float.parseFloat(logoposY);
		    } 
		    catch ( Exception e )  {  
		    	e.printStackTrace(); 
		    }
		    		    
		    	Image jpeg = Image.getInstance(logoFile);
		    	// scaleToFit scales by the smaller ratio, keeping the shape: a 200 by 200 logo in
		    	// a 100 by 50 box becomes 50 by 50.
		    	jpeg.scaleToFit(a,b);
		    
		    // The transform (width, 0, 0, height, x, y) puts the lower left corner of the image at
		    // x, y in points from the page's bottom left, outside the text flow, so later content
		    // is not pushed down.
		    cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
		  
		  Table tablenaslov = getTableNaslov();
		  
	       cell = new Cell(new Phrase("ROBNE GRUPE", cour_naslov_b));
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);     
	       tablenaslov.addCell(cell);
	       
	       document.add(tablenaslov);
	       
	       document.add(newLine);
	       // A pair of 4 point newlines separates the title from the captions.
	       document.add(newLine);
	       
	      
	
		   	      
			 Table zagtable1 = getTableZaglavlje1();
		     
		    
		 	 cell = new Cell(new Phrase(" ", cour10b)); 
		 	 
		 	 
		     cell = new Cell(new Phrase("Šifra  ", cour10b));
		     cell.setHorizontalAlignment(Element.ALIGN_LEFT);  
		     zagtable1.addCell(cell);
		     
		     cell = new Cell(new Phrase("Naziv robne grupe", cour10b));
		     cell.setHorizontalAlignment(Element.ALIGN_LEFT);  
		     zagtable1.addCell(cell);
		     
		     // Third caption, matching the jm column added by Report0.
		     cell = new Cell(new Phrase("JM", cour10b));
		     cell.setHorizontalAlignment(Element.ALIGN_LEFT);  
		     zagtable1.addCell(cell);
		     
		     // The same -10 offset as the row tables, which pulls the captions up.
		     zagtable1.setOffset( -10 );
		     
		    
		     document.add(zagtable1);
		     
		     document.add(newLine);
		     // Two more small gaps before the first data row.
		     document.add(newLine);
		     
			
		}
		catch ( Exception e )  {  
		      e.printStackTrace(); 
		  }
      } 	
}
