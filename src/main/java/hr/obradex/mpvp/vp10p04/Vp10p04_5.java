/*
 * Builds a PDF blank inventory list for one warehouse. It lists one row per stocked article, and
 * each row leaves write-in blanks for the counted quantity and the value. main reads run
 * parameters from the argument array and connection and layout settings from IniXml.opcije, then
 * creates a temp PDF file and registers a page event that stamps "Strana N / total" on every page.
 * It then calls Report0 and closes the document and connection before passing the file path to
 * Fun.run. Report0 opens the connection held in the shared con field, which PageHead (through
 * citaj_trgovinu) and getPorezi also read, so it must run before them. The rest of the state lives
 * in instance fields, while document and writer are static.
 */
package hr.obradex.mpvp.vp10p04;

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
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp10p04_5 {
	/**
	 * Static, so every instance shares them; main assigns both before Report0 and PageHead add
	 * content through them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory    	= ""; 
	public String dbDriver    		= "";
	public String dbUrl 	   		= "";
    public String dbUser      		= "";
    public String dbPassword   		= "";
    public String logoFile   		= "";
    public String logoX      		= "";
    public String logoY      		= "";
    public String logoposX      	= "";
    public String logoposY      	= "";
    public String logoOfset     	= "";
    public String fontpath     		= "";
    public String potpisfontpath   	= "";
	/**
	 * Parsed from logoOfset in main; getTableNaslov gives it to each title table as the default
	 * offset, which PageHead then replaces with its own value.
	 */
	public float  F_logoOfset;
	
    public Connection con;    
    /**
     * Prefix for the temp PDF file name and part of the fallback name built in main.
     */
    public String naziv_cjenika = "Invt_list_praznaVP_";
	public String w_poduzece 		="0";
    public String w_nivo     		="0";
    public String w_skladiste 		="0";
    public String w_trgovina 		="0";
    public String w_godina    		="0";
    public String w_status    		="0";
    public String w_operater  		="0";
    /**
     * Inclusive lower and upper article codes bound to the BETWEEN in Report0's query, and printed
     * in the page title.
     */
    public int    w_artod    		= 0;
    public int    w_artdo    		= 0;
    public int    w_strod    		= 0;
    public int    w_strdo    		= 0;
    public int    w_novastr  		= 0;
    public int    w_stranas   		= 0;
    /**
     * w_strana is the page number printed in the first column; w_redbr is the row number within
     * the current page, reset on each page break.
     */
    public int    w_strana    		= 0;
    public int    w_redbr    		= 0;
    public  int    w_sifart   		= 0;
    public  int    w_sifpor  		= 0;
    public  double w_kolinv   		= 0.0;
    public  double w_cijena       	= 0.0;
    public  double w_vriinv    		= 0.0;
    public String w_nazart      	= "";
    public String w_jmjere      	= "";
    public String w_nazmje      	= "";
    public String w_naztrg      	= "";
    public String w_naziv_kase      = "";
    public Double w_porez         	= new Double(0.00);
    public double  k_porez        	= 0;
    public String w_barcode         = "";
    public int    w_sifart_old      = 0;
    public double w_sumas           = 0.0;
    public double wt_sumas          = 0.0;
    
    public double k1_mpvrijebez   	= 0.0;
    public double k1_porvrije     	= 0.0;
    public double k1_mpvrije      	= 0.0;
  
    public double k2_mpvrijebez   	= 0.0;
    public double k2_porvrije     	= 0.0;
    public double k2_mpvrije      	= 0.0;
 
    public double w_pstp          	= 0.0;
	/**
	 * Row count of tporez read by getPorezi; it sizes the returned array.
	 */
	public int    wbrojac      	= 0;
	public int    ppppp      	    = 0;
	public int    i     	        = 0;
	public double pom_calc      	= 0;
	
	public double tporstop_stopa1 ;
	public String tporstop_oznaka1;   
	public double tporstop_stopa2 ;
	public String tporstop_oznaka2;   
	public double tporstop_stopa3 ;
	public String tporstop_oznaka3;   	
	public double tporstop_stopa4 ;
	public String tporstop_oznaka4;   
	
	 /**
	  * Expects at least 13 arguments: indices 0–6 as strings, 7–11 as integers and 12 as the
	  * report date read by PageHead; a non-numeric value in 7–11 throws before any try block.
	  */
	 public void main(String [] args )
	    {
	        w_poduzece   = args[0];
	        w_nivo               = args[1];
	        w_skladiste  = args[2];
	        w_trgovina   = args[3];
	        w_godina     = args[4];
	        w_status     = args[5];
	        w_operater   = args[6];
	        w_artod      = Integer.parseInt(args[7]);
	        w_artdo      = Integer.parseInt(args[8]);
	        w_strod      = Integer.parseInt(args[9]);
	        w_strdo      = Integer.parseInt(args[10]);
	        w_novastr    = Integer.parseInt(args[11]);
	        
        try{
		  // Loads the settings into IniXml.opcije; a failure is only printed, and each lookup
		  // below passes "N/A" as its default.
		  IniXml.IniXml();
		}catch (Exception ep)
		 {
		  ep.printStackTrace(); 
		 }
        
	        databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory   =IniXml.opcije.get("pdfDirectory", "N/A");
	        acrobatpath   =IniXml.opcije.get("acrobatpath", "N/A");
	        dbDriver  =IniXml.opcije.get("dbDriver", "N/A");
	        dbUrl     =IniXml.opcije.get("dbUrl", "N/A");
            dbUser    =IniXml.opcije.get("dbUser", "N/A");
            dbPassword=IniXml.opcije.get("dbPassword", "N/A");

 	        // Fallback name, used only if the temp file below can't be created; pdfDirectory is
 	        // joined with no separator, so it must end with one, e.g. args[7] " 100 " gives
 	        // pdfDirectory + "Invt_list_praznaVP_-100.pdf".
 	        sNameOfPdf=pdfDirectory+ naziv_cjenika +"-"+ args[7].trim() +".pdf";
  	        File pdffile3 = new File(pdfDirectory);
        	File pdffile1 = new File(naziv_cjenika);
  		    try
  		     {	
  		    // createTempFile adds a unique part between the prefix and ".pdf", so runs never
  		    // overwrite each other; its canonical path replaces the fallback name.
  		    pdffile1 = File.createTempFile(naziv_cjenika,".pdf", pdffile3);
  		    sNameOfPdf=pdffile1.getCanonicalPath() ;
  		 	}catch (Exception sqle)
  		 	{
  		 		sqle.printStackTrace();
  		 		System.out.println(sqle.getMessage());
  		 	}
  		 
            logoFile  =IniXml.opcije.get("logoFile", "N/A");
	        logoX     =IniXml.opcije.get("logoX", "N/A");
	        logoY     =IniXml.opcije.get("logoY", "N/A");
	        logoposX  =IniXml.opcije.get("logoposX", "N/A");
	        logoposY  =IniXml.opcije.get("logoposY", "N/A");
	        logoOfset =IniXml.opcije.get("logoOfset", "N/A");
	        fontpath     =IniXml.opcije.get("fontpath", "N/A"); 
	        potpisfontpath =IniXml.opcije.get("potpisfontpath", "N/A"); 
	        // logoOfset must be a numeric string; otherwise NumberFormatException leaves main
	        // here, before any PDF is created.
	        F_logoOfset = Float.parseFloat(logoOfset);
           
	   try {    
	         // A4 page with 26-point left/right and 25-point top/bottom margins.
	         document = new Document(PageSize.A4,26.0f,26.0f,25.0f,25.0f);
	         writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
	         // The event is registered before open() so that onOpenDocument runs and creates the
	         // footer template before the first onEndPage needs it.
	         MyPageEvents events= new MyPageEvents();
	         writer.setPageEvent(events);
	         // step 3: we open the document
	         document.addAuthor("Acme Soft Ltd.");
	         document.addCreator("Mp/Vp.java ver. 1.04");
	         document.addSubject(Fun.Convert("Inv. lista prazna"));
	         
	         // Content can only be added to an opened document, so open() must come before
	         // Report0.
	         document.open();
	         Report0(args);
	         // Closing ends the last page and fires onCloseDocument, which writes the total page
	         // count into every footer; only then is the file complete for Fun.run.
	         document.close();
	         try {
	        	 con.close(); 
	        	}catch (Exception sqle)
	        	{
	        		sqle.printStackTrace();
	        		System.out.println(sqle.getMessage());
	        	}	
   
	           String []ppp = {sNameOfPdf};
	            Fun.run(ppp);
	           
	        }catch (Exception e)
	        { e.printStackTrace(); } 
	   }
	 
     /**
      * Re-parses args, opens the connection, runs the stock query and adds one single-row table
      * per record, breaking pages by space left; it ends with a page-total line and a final page
      * holding the grand-total line. Any exception is printed and ends the list early, but main
      * still closes the document.
      */
     private void Report0(String[] args) {
        
         try {
        	
	        w_poduzece   = args[0];
	        w_nivo       = args[1];
	        w_skladiste  = args[2];
	        w_trgovina   = args[3];
	        w_godina     = args[4];
	        w_status     = args[5];
	        w_operater   = args[6];
	        w_artod      = Integer.parseInt(args[7]);
	        w_artdo      = Integer.parseInt(args[8]);
	        w_strod      = Integer.parseInt(args[9]);
	        w_strdo      = Integer.parseInt(args[10]);
	        w_novastr    = Integer.parseInt(args[11]);
        
    		try {
				String databaseDriverName = dbDriver;
				System.out.println (databaseDriverName);
				// Registers the driver named in the settings with DriverManager; if this or the
				// connect fails, only a message is printed and the query below fails into the
				// outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
    	
		 // Embedded font from fontpath with the Cp1250 encoding; the three Font objects are 8, 10
		 // and 12 point, the last bold.
		 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		 Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		 Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		 Font cour10b = new Font(wtimes, 12, Font.BOLD);
    	
        // Stock rows of tzalihe_mp for one company, store code (bound to w_skladiste), year and
        // article range. The left joins keep stock rows that have no article or price data, and
        // myGet* turns their nulls into 0 or "". Ordering by sifart makes row numbers follow
        // article code.
        String sql =   
        "select " +
        "                         " +
        "t1.sifart           " +
        ",         t2.sifpor           " +
        ",         t2.sifrogr          " +
        ",         t2.nazart           " +
        ",         t2.jmjere           " +
        ",         t3.cijena1          " +
        ",         t3.datpri              " +
        "from tzalihe_mp t1 "+            
        " left join tartikli t2 on " +
        "     t1.poduzece = t2.poduzece " +
        " and " +
        "     t1.sifart   = t2.sifart   " +
        " left join tcijene t3 on " +
        "     t1.poduzece = t3.poduzece " +
        " and " +
        "     t1.siftrg   = t3.siftrg   " +
        " and " +
        "     t1.sifart   = t3.sifart   " +
        " where t1.poduzece = ? " +
        " and " +
        "   t1.siftrg   = ? " +
        " and " +
        "   t1.godzal   = ? " +
        " and " +
        "   t1.sifart  between ? and ?" +
        " order by "+
        "  t1.sifart ";
        
        System.out.println(sql);
      
        // Parameters 1–3 are trimmed strings and 4–5 the integer bounds, both inclusive: artod 100
        // and artdo 200 include articles 100 and 200.
        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece.trim());
        stmt.setString(2, w_skladiste.trim());
        stmt.setString(3, w_godina.trim());
        stmt.setInt(4, w_artod);
        stmt.setInt(5, w_artdo);
        
        ResultSet rs = stmt.executeQuery();
	 	
	    // First page header; later headers are printed only at page breaks.
	    PageHead(args);

 	   // Grouping separator and always two decimals: 1234.5 prints as 1,234.50, with symbols taken
 	   // from the default locale.
 	   DecimalFormat f_cijena         = new DecimalFormat("###,##0.00");
	   
	   w_strana  =     1;
	   w_stranas =     1;
	   w_redbr   =     0;
	   // Empty table that only serves the first fitsPage check, before any row exists.
	   Table datatable=getTable();
	   
	   while( rs.next() == true )
   	    {
	     w_redbr++;
	     w_sifart  =  myGetInt(rs,"sifart");
		 w_sifpor  =  myGetInt(rs,"sifpor");
		 String d_dat = "";
		 try {
 				// Reorders a "yyyy-mm-dd" value into "dd-mm-yyyy"; substring(8) keeps everything
 				// from index 8 on. A null or shorter value throws, the error is ignored and d_dat
 				// stays "".
 				String ddd       = Fun.myGetString(rs,"datpri");
 				String dday   = ddd.substring(8);
 				String dmonth = ddd.substring(5,7);
 				String dyear  = ddd.substring(0,4);
 				String novi_datum = dday+"-"+dmonth+"-"+dyear;
 				
 				d_dat = novi_datum;
 			}catch (Exception e) {}; 
		 	
		 // The printed price is the result of Iznosi_old applied to cijena1, the converted date
		 // and the year; w_godina must parse as an int.
		 double x_euro  =  hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
		 w_cijena   =  x_euro;
		 
		 w_nazart   =  myGetString(rs,"nazart");
		 w_jmjere   =  myGetString(rs,"jmjere");
	
	   // The previous row's table stands in for the next row's height: if it no longer fits with
	   // 50 points to spare, the page is closed with a page-total line, and a new page gets a
	   // header. w_redbr was already incremented, so it is set to 1 for the current record, e.g.
	   // the record after row 40 becomes row 1 of page 2.
	   if(!(writer.fitsPage(datatable, 50)))
          {    
			Table zagtable2=getTableZaglavlje2();
			Cell cellz2=new Cell(new Phrase(" ", cour10b));
			cellz2=new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			cellz2=new Cell(new Phrase("_______________", cour10));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			zagtable2.setOffset(0f);
			document.add(zagtable2);
	   	    document.newPage();
		    PageHead(args);
	        w_strana = w_strana + 1;
	        w_redbr  = 1;
	      }
         // Each record gets its own table so that fitsPage can be checked one row at a time.
         datatable=getTable();

         datatable.setOffset(0f);
		  Cell    cell  = null;

         // Cells must follow the nine header columns in order: page, row, code, name, tax code,
         // unit, blank quantity, price, blank value.
         cell = new Cell(new Phrase(w_strana+"", cour10));
 		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell=new Cell(new Phrase(w_redbr+"",  cour10));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         
         cell=new Cell(new Phrase(w_sifart+"",  cour10));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
         
         cell = new Cell(new Phrase( Fun.Convert( w_nazart.trim()), cour10));
 		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         datatable.addCell(cell);
         
         cell = new Cell(new Phrase(w_sifpor+"",cour10));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);
	   	 
	     cell=new Cell(new Phrase(w_jmjere,  cour10));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     datatable.addCell(cell);
	     
	     // Underscores leave a line to write the counted quantity on; the one after the price does
	     // the same for the value.
	     cell=new Cell(new Phrase("____________",  cour10));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     datatable.addCell(cell);

	     cell=new Cell(new Phrase(f_cijena.format(w_cijena),  cour10));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     datatable.addCell(cell);
	     
	     cell=new Cell(new Phrase("_______________",  cour10));
	     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     datatable.addCell(cell);
	              
	     document.add(datatable);

   	    } 
     
		   // Closes the last data page with the same page-total line. With no records at all, the
		   // output is still a header page with this line, then a second page.
		   Table zagtable2=getTableZaglavlje2();
		   Cell cellz2=new Cell(new Phrase(" ", cour10b));
		   cellz2=new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10));
		   cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   zagtable2.addCell(cellz2);
		   cellz2=new Cell(new Phrase("_______________", cour10));
		   cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   zagtable2.addCell(cellz2);
		   zagtable2.setOffset(0f);
		   document.add(zagtable2);
		   
		   document.newPage();
	       PageHead(args);
		   zagtable2=getTableZaglavlje2();
		   zagtable2.setOffset(-10f);
		   cellz2=new Cell(new Phrase( Fun.Convert("UKUPNO INVENTURA "), cour10));
		   cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   zagtable2.addCell(cellz2);
		   cellz2=new Cell(new Phrase( "_______________", cour10));
		   cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   zagtable2.addCell(cellz2);
		   // Only this last offset of 20 points applies; if the grand-total line doesn't fit, it
		   // moves to a fresh page with its own header.
		   zagtable2.setOffset(20f);
		   if(!(writer.fitsPage(zagtable2)))
		          {    
		   	    document.newPage();
		        PageHead(args);
		          }
		   	   
		   document.add(zagtable2);
		   
		   // A closing rule: one empty cell in a table that draws only a bottom border.
		   Table crta=getTableCrta();
		   Cell cellz =new Cell(new Phrase( "", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15f);
			document.add(crta);
				
	 	   // Reached only when no exception occurred; an earlier failure skips these closes.
	 	   rs.close();
		   stmt.close();
	 	    
        }
       catch (Exception e)
  		{
		   e.printStackTrace(); 
  		}  
    
     }

    /**
     * Nine columns with relative widths summing to 108, so the name column takes 31/108, about 29%
     * of the full width. The widths match getTableZaglavlje1 so rows line up under the header, and
     * both must change together.
     */
    private Table getTable( ) throws BadElementException, DocumentException
    {
       Table datatable=new Table(9);
       datatable.setPadding(0f);
       datatable.setSpacing(3f);
       float[] headerwidths={6,5,9,31,6,8,14,12,17};
       datatable.setWidths( headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0.00f);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	   datatable.setDefaultRowspan(1);
       return datatable;
    }
    
    /**
     * One full-width borderless column for the centred or left-aligned title lines that PageHead
     * writes.
     */
    private Table getTableNaslov( ) throws BadElementException, DocumentException
    {
       Table datatable=new Table(1);
       datatable.setPadding(1f);
       datatable.setSpacing(0f);
       datatable.setOffset(F_logoOfset);
       float[] headerwidths={100};
       datatable.setWidths(headerwidths);
       
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0.00f);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	   datatable.setDefaultRowspan(1);
       return datatable;
    }
    
    
    /**
     * Column header table with the same nine widths as getTable and 0.1-point rules above and
     * below each cell.
     */
    private Table getTableZaglavlje1( ) throws BadElementException, DocumentException
    {
       Table datatable=new Table(9);
       datatable.setPadding(0f);
       datatable.setSpacing(3f);
       float[] headerwidths={6,5,9,31,6,8,14,12,17};
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0.10f);
       datatable.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
       datatable.setDefaultCellBorder(Rectangle.TOP+Rectangle.BOTTOM);
       return datatable;
    }  
    
    /**
     * Two columns in a 90:18 ratio, about 83% for the right-aligned label and 17% for the blank,
     * with a top rule only.
     */
    private Table getTableZaglavlje2( ) throws BadElementException, DocumentException
    {
       Table datatable=new Table(2);
       datatable.setPadding(0f);
       datatable.setSpacing(6f);
       float[] headerwidths={90,18};
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0.10f);
       datatable.setBorder(Rectangle.TOP);
       datatable.setDefaultCellBorder(Rectangle.TOP);
       return datatable;
    }  
    
    /**
     * One full-width column that draws only a bottom border, used as the closing rule line.
     */
    private Table getTableCrta( ) throws BadElementException, DocumentException
    {
       Table datatable=new Table(1);
       datatable.setPadding(1f);
       datatable.setSpacing(0f);
       float[] headerwidths={100};
       datatable.setWidths(headerwidths);
       
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorder(Rectangle.BOTTOM);
       datatable.setDefaultCellBorder(Rectangle.BOTTOM);
       datatable.setBorderWidth(0.00f);
  	   datatable.setDefaultRowspan(1);
       return datatable;
    }  
    
    /**
     * Writes a page header: a title with the date, the article range, the warehouse code and name,
     * and the nine column titles. ab[12] must read like dd.mm.yyyy: characters 0–1 are the day,
     * 3–4 the month and 6 on the year. A shorter value throws, and the catch skips the rest of the
     * header.
     */
    private void PageHead(String[]ab)
    {
     try {
    
   	 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	 Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	 Font cour10b = new Font(wtimes, 10, Font.BOLD);
	 Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
         
	  citaj_trgovinu();
      
	  String ddd = ab[12].trim();
	  String dday   = ddd.substring(0,2);
	  String dmonth = ddd.substring(3,5);
	  String dyear  = ddd.substring(6);
		
	  Table tablenaslov=getTableNaslov();
      Cell cellnaslov=new Cell(new Phrase(Fun.Convert("Inventurne liste prazne VP na dan "+ dday+"."+dmonth+"."+dyear+"."), cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
	   tablenaslov.setOffset(-20f);
      document.add(tablenaslov);

      	  tablenaslov=getTableNaslov();
	      cellnaslov=new Cell(new Phrase(Fun.Convert("Od artikla "+ ab[7].trim()+ " do  "+ ab[8].trim()), cour10));
	      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	      tablenaslov.addCell(cellnaslov);
	 	   tablenaslov.setOffset(-10f);
	      document.add(tablenaslov);
      
      // Refreshes w_naztrg from the database just before the warehouse line prints it.
      citaj_trgovinu();
  	  
      tablenaslov=getTableNaslov();
  	  cellnaslov=new Cell(new Phrase(Fun.Convert("SKLADIŠTE: "+ w_skladiste + "  "+w_naztrg), cour10));
  	  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
  	  tablenaslov.addCell(cellnaslov);
	  tablenaslov.setOffset(-10f);
  	  document.add(tablenaslov);
	
  	  Table zagtable1=getTableZaglavlje1();
	  Cell cellz=new Cell(new Phrase(" ", cour10b));
	  cellz=new Cell(new Phrase(Fun.Convert("Str"), cour10b));
	  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	  zagtable1.addCell(cellz);
	  cellz=new Cell(new Phrase(Fun.Convert("Rb."), cour10b));
	  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	  zagtable1.addCell(cellz);
	  cellz=new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
	  cellz=new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
	  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	  zagtable1.addCell(cellz);
	  cellz=new Cell(new Phrase(Fun.Convert("Por."), cour10b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
	  cellz=new Cell(new Phrase(Fun.Convert("JM"), cour10b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
	  cellz=new Cell(new Phrase(Fun.Convert("Inventurna\nkoličina"), cour10b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
	  cellz=new Cell(new Phrase(Fun.Convert("Vp\ncijena"), cour10b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
	  cellz=new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"), cour10b));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  zagtable1.addCell(cellz);
	  // Positive offset leaves a gap between the warehouse line and the column header.
	  zagtable1.setOffset(10f);

	  document.add(zagtable1);
      
     }catch (Exception e)
	 { e.printStackTrace(); } 

    }
   
    /**
     * Page footer handler: onEndPage prints a small signature and "Strana N / ", then places a
     * shared template after it. onCloseDocument later fills that template with the total, so every
     * page shows the final count.
     */
    private  class MyPageEvents extends PdfPageEventHelper
    {
            PdfContentByte cb;
            PdfTemplate template;
            BaseFont bf = null;
                     

        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Built-in font, not embedded; errors here are ignored, leaving bf, cb and
                // template null.
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                // 50×50 space reserved for the total page count, drawn on each page before the
                // count is known.
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        public void onEndPage(PdfWriter writer, Document document) {
        	
        	  // The signature is 4 points, centred at x 24, y 14; the page label is 8 points,
        	  // right-aligned to end at x 534, y 18, where the template begins.
        	  cb.beginText();
        	  String potpis =  "Acme Soft";
              cb.setFontAndSize(bf, 4);
              cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
        	  
             int pageN = writer.getPageNumber();
            	 String text = "Strana   " + pageN + "  /  ";
                 cb.setFontAndSize(bf, 8);
                 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
                 cb.endText();
                 // total page count is written into the template when the document closes
                 cb.addTemplate(template, 534, 18);
         }
        public void onCloseDocument(PdfWriter writer, Document document) {
          	  template.beginText();
              template.setFontAndSize(bf, 8);
              // At close the writer's page number is one past the last page, so it is reduced by
              // 1, e.g. 4 reported after three pages prints 3.
              template.showText(String.valueOf(writer.getPageNumber()-1));
              template.endText();
        }
    }
    
    /**
     * Sets w_naztrg to the name of warehouse w_skladiste for the current company, cut to 35
     * characters. A shorter name makes substring throw, and the catch then keeps it whole. With no
     * matching row, a fixed message is used. Errors are printed, and the method returns true in
     * every case.
     */
    private boolean citaj_trgovinu()
    {
     try
    	{
    	 String sql  =
         "select " +
        
         "        t1.sifskla  " +
         ",        t1.nazskla    " +
         "from tskladis t1  " +
         "where t1.poduzece = ? " +
         "and   t1.sifskla  = ? " +
         "order by 1,2" ;
     
         PreparedStatement stmt_read   = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_skladiste.trim());

         ResultSet rs = stmt_read.executeQuery();
      
         if (rs.next())
         {
          try {
            w_naztrg  =rs.getString("nazskla").substring(0,35);
          } catch (Exception sqle)
     	 { 
     	 	 w_naztrg  =rs.getString("nazskla");
     	 }
         }   
         else {
             w_naztrg  ="Skladiste misteriozno nestala!";
         }   
         rs.close();
         stmt_read.close();
    	}catch (Exception sqle)
    	 { 
    		 sqle.printStackTrace();
    		 System.out.println(sqle.getMessage());
    	 }
    	return (true);
    }
    
    /**
     * Returns 0 for SQL NULL and also for any exception, such as an unknown column name.
     */
    protected int myGetInt(ResultSet oRs, String val) {
        int rs = 0;
        try {
            rs = oRs.getInt(val);
            if (oRs.wasNull()) {
                rs = 0;
            }
        } catch (Exception err) {
        };
        return rs;
    }
    
    protected double myGetDouble(ResultSet oRs, String val) {
        double rs = 0;
        try {
            rs = oRs.getDouble(val);
            if (oRs.wasNull()) {
                rs = 0.0;
            }
        } catch (Exception err) {
        };
        return rs;
    }

    /**
     * Returns "" for SQL NULL but null if reading the column throws.
     */
    protected String myGetString(ResultSet oRs, String val) {
        String rs = null;
        try {
            rs = oRs.getString(val);
            if (oRs.wasNull()) {
                rs = "";
            }
        } catch (Exception err) {
        };
        return rs;
    }

    protected String myGetString(ResultSet oRs, int val) {
        String rs = null;
        try {
            rs = oRs.getString(val);
            if (oRs.wasNull()) {
                rs = "";
            }
        } catch (Exception err) {
        };
        return rs;
    }
    
   /**
    * Like myGetString by index, but SQL NULL becomes "0".
    */
   protected String myGetStringD(ResultSet oRs, int val) 
  	   {
  	       String rs = null;
  	       try {  
  	          	rs=oRs.getString(val);
  	       	  if (oRs.wasNull())  
  	       	  	{
  	       	  	 rs = "0";
  	       	  	}
  	       }
  	       catch (Exception  err) {};
  	      return rs;
  	 }
   
    /**
     * Returns one row per tporez entry of the company: [Integer code, name cut to 30 characters,
     * three Double zeros]. If an error happens before the count query, the array sized from the
     * previous wbrojac, initially 0, is returned.
     */
    public  Object [][] getPorezi() {
    	 
    	 Object[][] results= new Object[wbrojac][5];
    	 try {
    		
	 	 String sql  =
		        "select sifpor, nazpor " +
		        "  from tporez " +
		        " where  poduzece = ?" +
		        " order by sifpor  ";
	 	 
	 	String sql_count  =
	        "select count(*) from tporez" +
	        " where  poduzece = ?" ;

	   PreparedStatement stmt_read   = con.prepareStatement(sql);
	   stmt_read.setString(1, w_poduzece.trim());
	   ResultSet rs = stmt_read.executeQuery();
	
	   PreparedStatement stmt_count = con.prepareStatement(sql_count);
	   stmt_count.setString(1, w_poduzece.trim());
       ResultSet rs1 = stmt_count.executeQuery();
       rs1.next() ;
	   wbrojac = rs1.getInt(1);
	   rs1.close();
	   stmt_count.close();
	   
	   results = new Object[wbrojac][5];
	   int i=0;
	   double a = 0.0;
	   while ( i < wbrojac && rs.next() == true  ) 
		{
	   	   // sifpor is read as text and parsed; a non-numeric value throws, and the array then
	   	   // returns with this and later rows left null.
	   	   results[i][0]=new Integer(Integer.parseInt(rs.getString(1)));
	   	   try {
	   		   results[i][1]=rs.getString(2).substring(0,30);
	   	   }catch (Exception sqle)
	       { results[i][1]=rs.getString(2); }
	    	  
	   	   results[i][2]=new Double(a);
	   	   results[i][3]=new Double(a);
	   	   results[i][4]=new Double(a);
	   	   i = i + 1;
	   	  }
	   rs.close();
	   stmt_read.close();
   	   return results;

	  }
	   catch (Exception sqle)
	     	{ 
	     		sqle.printStackTrace(); 
	     		System.out.println(sqle.getMessage());
	     	}
	   return results;
	 }

 }
