/*
 * Builds a PDF listing every program group stored under poduzece 9999, then opens it through
 * Fun.run. main reads paths, logo settings and the font from IniXml, creates a uniquely named
 * temporary PDF in pdfDirectory and opens an iText A4 document. Report0 runs the query and writes
 * one small two-column table per row. The document and writer live in static fields shared with
 * Report0 and PageHead. PageHead writes the title and column header at the start and again
 * whenever a row no longer fits on the page.
 */
package hr.obradex.kasatrg.ka11p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class Ka11p01_5 {  
	/**
	 * Shared by main, Report0 and PageHead, and valid only between document.open() and
	 * document.close() in main.
	 */
	static Document document = null;
	static  PdfWriter writer;
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";	
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";
	public static String fontpath = "";
	/**
	 * Vertical offset for the title table, parsed from the logoOfset setting in main before any
	 * page is built.
	 */
	public static float F_logoOfset =  0;
	public static Connection con;

	public static String naziv_cjenika = "Stope_otpisa_";
	public static void main(String[] args) {
		try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
		databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
	    acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
		// Fallback file name, kept if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";	
		File pdffile3 = new File(pdfDirectory);    
        File pdffile1 = new File(naziv_cjenika); 
    	 try {
    	      // createTempFile adds a unique part between the prefix and ".pdf", so repeated runs
    	      // in pdfDirectory do not overwrite one another.
    	      pdffile1 = File.createTempFile (naziv_cjenika, ".pdf", pdffile3);  
    	      sNameOfPdf = pdffile1.getCanonicalPath();
    	  }   
    	      
    	     catch (Exception sqle) {
    		      sqle.printStackTrace();
    		      System.out.println(sqle.getMessage());
    		    }
    	logoFile = IniXml.opcije.get("logoFile","mujo");
    	logoX = IniXml.opcije.get("logoX","mujo");
    	logoY = IniXml.opcije.get("logoY","mujo");
    	logoposX = IniXml.opcije.get("logoposX","mujo");
    	logoposY = IniXml.opcije.get("logoposY","mujo");
    	logoOfset = IniXml.opcije.get("logoOfset","mujo");
    	fontpath = IniXml.opcije.get("fontpath","mujo");
    	// logoOfset must parse as a float. parseFloat throws outside any try block, so a bad value
    	// stops main before a document exists.
    	F_logoOfset = Float.parseFloat(logoOfset);
    	
    	try {
    		// args[0] is parsed as a company number and passed to PageHead. The query itself is
    		// fixed to poduzece 9999.
    		int w_poduzece =      Integer .parseInt(args[0]);
        		document = new Document(PageSize.A4,26,26,25,25);  
            // The writer is attached before document.open(), as iText requires, and the page-event
            // handler is registered before any content is added.
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
     		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
     		document.addAuthor("Primjer Soft");
 		    document.addCreator("Mp/Vp.java ver. 1.04");
		    document.addSubject(Fun.Convert("[tampa grupa programa"));
		    document.open();
		    	Report0(w_poduzece);
		    // Closing before Fun.run ensures the file is fully written when it is handed on for
		    // viewing.
		    document.close();
		    String[] ppp = {sNameOfPdf};
		    Fun.run(ppp);
      	} catch (Exception e) {
			e.printStackTrace();
    	}
	}
	
	
	/**
	 * Writes one two-column table per result row, ordered by nivo. Before adding each table it
	 * checks whether the table fits on the page; if not, it starts a new page and repeats the
	 * heading. Exceptions are printed, and content written so far stays in the document.
	 */
	private static void Report0(int w_poduzece) {
		try {
			BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10   = new Font(wtimes,10,Font.NORMAL);
			Font cour10b  = new Font(wtimes,12,Font.BOLD);
				con = IniXml.getConnection();
  	 		    String sql = " select * from tprg_grupa where  poduzece    = 9999 "
				           + "order by poduzece,nivo" ;
 			    System.out.println(sql);
 			Statement stmt = con.createStatement();
		    ResultSet rs = stmt.executeQuery(sql);
		      
		    PageHead(w_poduzece);
	    	Table datatable = getTable();
	    	Cell cell1 = new Cell(new Phrase(" ",cour10));
	    	Cell cell2 = new Cell(new Phrase(" ",cour10));
		    Cell cell3 = new Cell(new Phrase(" ",cour10));
   	      	while (rs.next()) {
   		    	  // A null column makes trim throw, which is caught here and gives a blank cell
   		    	  // instead.
   		    	  try {
		    	    cell1 = new Cell(new Phrase(rs.getString("nivo").trim(),cour10b));
	              } catch (Exception sqle) {
	  		          cell1 = new Cell(new Phrase(" ",cour10b));
	              }
		    	  // Alignment 1 centres the number and 0 left-aligns the name, matching the header
		    	  // cells in PageHead.
		    	  cell1.setHorizontalAlignment(1);
	    	      datatable.addCell(cell1);
		    	  try {
	 		        cell2 = new Cell(new Phrase(rs.getString("nazgr").trim(),cour10b));
		          } catch (Exception sqle) {
	  	          cell2 = new Cell(new Phrase(" ",cour10b));
	              }
		    	 cell2.setHorizontalAlignment(0);
   	         	 datatable.addCell(cell2);
   	 	      	 if (!writer.fitsPage(datatable)) {
		    		 document.newPage();
		    		 PageHead(w_poduzece);
		    	 }
		    	 document.add(datatable);  
		    	 datatable=getTable();
		    	 // Each new single-row table gets an offset of -10 to close the gap iText would
		    	 // otherwise leave between consecutive tables.
		    	 datatable.setOffset(-10);
		    }
		    rs.close();
		    stmt.close();
		}catch (Exception e) {
		    e.printStackTrace();
		}	
	}

	/**
	 * Two borderless columns at full page width with relative widths 10:60, so the number column
	 * gets about one seventh of the width.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
    	datatable.setPadding(1);
    	datatable.setSpacing(0);
		float [] headerwidths = {10,60}; 
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
     	datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);// debljina okvira 0 zna~i da nema okvira
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
	}
	/**
	 * Single full-width column for the title, pushed down by the configured F_logoOfset.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
    	datatable.setPadding(1);
    	datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
		float [] headerwidths = {100}; 
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
     	datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);// debljina okvira 0 zna~i da nema okvira
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
	}
	/**
	 * Same 10:60 columns as the data rows, with padding 5 and top and bottom cell borders for the
	 * column header.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
    	datatable.setPadding(5);
    	datatable.setSpacing(0);
		float [] headerwidths = {10,60}; 	
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
      	datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setBorderWidth(0);// debljina okvira 0 zna~i da nema okvira
        datatable.setDefaultRowspan(1);
        return datatable;
	}

	/**
	 * Writes the title, two 4-point blank lines and the Nivo/Naziv header row onto the current
	 * page. Report0 calls it once at the start and after each page break. The w_poduzece argument
	 * is not read, and any exception is printed without stopping the report.
	 */
	private static void PageHead(int w_poduzece) {
		try {
		      BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		      Font cour4u   = new Font(wtimes,4,Font.BOLD);
		      Font cour10   = new Font(wtimes,10,Font.NORMAL);
		      Font cour10b  = new Font(wtimes,12,Font.BOLD);
		      Font cour_naslov_b  = new Font(wtimes,14,Font.BOLD);
		      Paragraph newLine=new Paragraph("\n", cour4u);
		      newLine=new Paragraph("\n", cour4u);
		      Table tablenaslov = getTableNaslov();
              Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
              cellnaslov = new Cell(new Phrase(Fun.Convert("Lista naziva grupa programa "),cour_naslov_b));
              cellnaslov.setHorizontalAlignment(1);
	          tablenaslov.addCell(cellnaslov);
	          document.add(tablenaslov);
	          document.add(newLine);
              document.add(newLine);
              Table zagtable = getTableZaglavlje();
  	    	  Cell cellz1 = new Cell(new Phrase(" ",cour10));
  	    	  Cell cellz2 = new Cell(new Phrase(" ",cour10));
  		      Cell cellz3 = new Cell(new Phrase(" ",cour10));
       	      cellz1 = new Cell(new Phrase(Fun.Convert("Nivo"),cour10b));
       	      cellz1.setHorizontalAlignment(1);
	          zagtable.addCell(cellz1);
    	      cellz2 = new Cell(new Phrase(Fun.Convert("Naziv"),cour10b));
    	      cellz2.setHorizontalAlignment(0);
          	  zagtable.addCell(cellz2);
	          document.add(zagtable);

		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
}
