/*
 * Builds a PDF report from SQL text passed by the caller and then opens it. main reads settings
 * through IniXml and takes the query and a from/to group range from args[7..9]. It creates a
 * uniquely named PDF file in pdfDirectory, opens the static Document and PdfWriter, and calls
 * Report0. Report0 runs the query and writes seven columns per row, including a computed balance.
 * It calls PageHead first and again whenever a row does not fit, so the title and column header
 * repeat on every page. All state is held in static fields that main sets before Report0 and
 * PageHead read them.
 */
package hr.obradex.mpvp.mp33p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp33p04_2 {
	
	/**
	 * Shared by main, Report0 and PageHead; main must create both before either helper runs.
	 */
	static Document document = null;
	static PdfWriter writer = null;

	
	static String databaseDirectory = "";
	
	static String sNameOfPdf = "",
        acrobatpath = "",
        pdfDirectory = "";
	
	static String dbDriver = "";
	static String dbUrl = "";
	static String dbUser = "";
	static String dbPassword = "";
	static String logoFile = "";
	static String logoX = "";
	static String logoY = "";
	
	static String logoposX = "";
	static String logoposY = "";
	static String logoOfset = "";
	static String fontpath = "";
	/**
	 * Parsed in main from the logoOfset setting and used as the offset of the title table.
	 */
	static float F_logoOfset ; 

	
	static Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	static String naziv_liste = "Promet_artikala_za_grupu_";              //naziv liste
	static int w_poduzece = 0;
	
	static String sql_za_listu = "";		
	static String robgr_od = "";
	static String robgr_do = "";
	
public static void main(String args[]) {	

	try {
		IniXml.IniXml();
	} catch (Exception ep)
	{
	ep.printStackTrace();
	}		
	
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory 	 = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath 	 = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver 		 = IniXml.opcije.get("dbDriver","N/A");
	dbUrl 			 = IniXml.opcije.get("dbUrl","N/A");
	
	dbUser 			 = IniXml.opcije.get("dbUser","N/A");
	dbPassword 		 = IniXml.opcije.get("dbPassword","N/A");
	
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";	

	// args[0] must be an integer string, otherwise NumberFormatException ends main here.
	w_poduzece = Integer.parseInt(args[0]);

	// args[7] is the full SQL text that Report0 runs; args[8] and args[9] only appear in the page
	// title. At least ten arguments are needed.
	sql_za_listu = args[7];
	robgr_od = args[8];
	robgr_do = args[9];
	
	File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_liste);

	try{
	// createTempFile adds generated digits between prefix and suffix, so each run writes a new
	// file such as Promet_artikala_za_grupu_12345.pdf, and an earlier report is not overwritten.
	// If this fails, sNameOfPdf keeps pdfDirectory plus naziv_liste plus .pdf.
	pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);   
	sNameOfPdf = pdffile1.getCanonicalPath();
	}catch( Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	} 

	logoFile 	 = IniXml.opcije.get("logoFile","N/A");
	logoX		 = IniXml.opcije.get("logoX","N/A");
	logoY		 = IniXml.opcije.get("logoY","N/A");
	logoposX		 = IniXml.opcije.get("logoposX","N/A");
	logoposY		 = IniXml.opcije.get("logoposY","N/A");
	logoOfset	 = IniXml.opcije.get("logoOfset","N/A");
	fontpath	 	 = IniXml.opcije.get("fontpath","N/A");
	// This runs outside any try, so a missing or non-numeric logoOfset, which yields N/A, throws
	// NumberFormatException and no PDF is started.
	F_logoOfset = Float.parseFloat(logoOfset);

//=====================================================================================
	try{
	      if (args.length!=1) {
	         System.out.println("Neispravan broj parametara !");
	      }


      // A4 page with margins of 26 on the left and right and 25 on the top and bottom.
      document = new Document(PageSize.A4, 26, 26, 25, 25); 

      writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
      
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);

	  
      // definiranje dokumenta
      document.addAuthor("Example Software d.o.o.");
      document.addCreator("Mp33p04_2");
      document.addSubject(Fun.Convert("Promet artikala za grupu"));
       
      // The document must be open before Report0 adds content. Closing it afterwards finishes the
      // file before its path is handed to Fun.run.
      document.open();
     
      Report0();
      
      document.close();
//      Connection
    try{
        // con is opened inside Report0, so it is closed here only after the whole report is
        // written.
        con.close();
    }catch( Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    } 

	String []ppp = new String[1];
	ppp[0] = sNameOfPdf;
	Fun.run(ppp);	  
      
	} catch (Exception e) {
	// Reached when Report0 rethrows or the PDF cannot be created. The connection is closed, and
	// Fun.run is skipped.
	if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
	e.printStackTrace();
	}	

}
	

/**
 * Runs the caller's query and adds one single-row table per result row. Each row table is tested
 * with fitsPage, so a page break can come before any row and the header is then repeated. An empty
 * result gives a PDF with only the title and header. Any failure is wrapped in a RuntimeException
 * for main's catch.
 */
private static void Report0() {

	try {
		//	driver   
	      try{
	          String databaseDriverName = dbDriver;
	          Class.forName(databaseDriverName).newInstance();
	          // The driver named in settings is loaded here; a failure is only printed.
	          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	      }catch( Exception sqle){
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	      } 
	     
  	    // fontpath must name a font file; it is embedded (third argument true) with the Cp1250
  	    // encoding, which covers Central European letters.
  	    BaseFont wtimes = BaseFont.createFont(fontpath,
	            "Cp1250", true); 
  	    
	    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	    
 		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		String sql = sql_za_listu;
		Statement stmt = con.createStatement();

		ResultSet rs = stmt.executeQuery(sql);

	    PageHead();

		com.lowagie.text.Table datatable = getTable();

// ------------------------------------------------------------------
		Cell cell = null;

		// Each row gets a new seven-column table, so fitsPage measures that row alone against the
		// space left on the page.
		while ( rs.next() ) {
				
			cell = new Cell(new Phrase(Fun.myGetString(rs,"sifartc").trim(),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
					
			cell = new Cell(new Phrase(String.valueOf(Fun.myGetInt(rs,"minzal")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		
			cell = new Cell(new Phrase(String.valueOf(Fun.myGetInt(rs,"maxzal")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
					
			cell = new Cell(new Phrase(String.valueOf(Fun.myGetInt(rs,"kolinv")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
					
			cell = new Cell(new Phrase(String.valueOf(Fun.myGetInt(rs,"kolula")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(String.valueOf(Fun.myGetInt(rs,"kolizl")),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			
			// Balance is inventory plus inflow minus outflow. For example, kolinv 10, kolula 5 and
			// kolizl 3 give 12.
			int stanje = Fun.myGetInt(rs,"kolinv") + Fun.myGetInt(rs,"kolula") - Fun.myGetInt(rs,"kolizl");
			
			cell = new Cell(new Phrase(String.valueOf(stanje),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			// If the row no longer fits, a new page is started and PageHead writes the title and
			// header again before the row is added.
			if(writer.fitsPage(datatable) == false) {
				document.newPage();
				PageHead();
			}

			// The negative offset pulls the row up by 10, so consecutive single-row tables sit
			// close together.
			datatable.setOffset(-10);
			document.add(datatable);
			datatable = getTable();
		}	 			

// -------------------------------------------------------------------			 	
		rs.close();
		stmt.close();

	} catch (Exception e) {
		e.printStackTrace();
		// Rethrown so main's catch closes the connection and skips opening the file.
		throw new RuntimeException(e);
	}
	
}
/**
 * One-column, borderless, full-width table for the page title, placed F_logoOfset below the
 * previous element.
 */
private static com.lowagie.text.Table getTableNaslov() throws BadElementException, DocumentException {
	
//	header table

	com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset);
	
	float[] headerwidths = { 100 	};    // percentage
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); 		// percentage
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setDefaultRowspan(1);

	return datatable;
	}	

/**
 * setWidths treats the values as relative. They add up to 75, so the first column gets 15/75 = 20%
 * of the width and each other column about 13.3%. Column order matches the cells in PageHead and
 * Report0.
 */
private static com.lowagie.text.Table getTable() throws BadElementException, DocumentException {
	

	com.lowagie.text.Table datatable = new com.lowagie.text.Table(7);
	datatable.setPadding(5);
	datatable.setSpacing(0);

	float[] headerwidths = { 15,10,10,10,10,10,10 	};    // percentage
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); 		// percentage
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorder(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);
	return datatable;
	}	



/**
 * Writes the title table, the seven column headings underlined with a bottom border, and a blank
 * spacer row. Errors are only printed, so a page may lack its header.
 */
private static void PageHead() {
		
	try {

	    BaseFont wtimes = BaseFont.createFont(fontpath,
	            "Cp1250", true); 

	    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	    Font cour10b = new Font(wtimes, 12, Font.BOLD);
	    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
	    
		com.lowagie.text.Table tablenaslov;

		tablenaslov = getTableNaslov();
	
	    Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
	    
	    // compareTo compares the texts, not numbers. 0 and 9999 give the from/to title, and equal
	    // texts give the single-group title; 05 and 5 count as different.
	    if (robgr_od.compareTo(robgr_do)!=0 ) {
	    	cellnaslov = new Cell(new Phrase(Fun.Convert("Promet artikala za grupu od "+robgr_od+" do "+robgr_do),cour_naslov_b));
	    }
	    else cellnaslov = new Cell(new Phrase(Fun.Convert("Promet artikala za grupu "+robgr_od),cour_naslov_b));
	    
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
		
	    document.add(tablenaslov);

	    com.lowagie.text.Table zagtable = getTable();

		Cell cellz1 = new Cell(new Phrase(" ",cour10));
		cellz1.setBorder(Cell.BOTTOM);
		
// -------------------------------------------------------------------			 	
		cellz1 = new Cell(new Phrase(Fun.Convert("Kataloški"),cour10b));
		cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz1.setBorder(Cell.BOTTOM);
		zagtable.addCell(cellz1);
		
		cellz1 = new Cell(new Phrase(Fun.Convert("Min zaliha"),cour10b));
		cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz1.setBorder(Cell.BOTTOM);
		zagtable.addCell(cellz1);

		cellz1 = new Cell(new Phrase(Fun.Convert("Max zaliha"),cour10b));
		cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz1.setBorder(Cell.BOTTOM);
		zagtable.addCell(cellz1);

		cellz1 = new Cell(new Phrase(Fun.Convert("Inventura"),cour10b));
		cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz1.setBorder(Cell.BOTTOM);
		zagtable.addCell(cellz1);
		
		cellz1 = new Cell(new Phrase(Fun.Convert("Ulaz"),cour10b));
		cellz1.setBorder(Cell.BOTTOM);
		cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable.addCell(cellz1);

		cellz1 = new Cell(new Phrase(Fun.Convert("Izlaz"),cour10b));
		cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz1.setBorder(Cell.BOTTOM);
		zagtable.addCell(cellz1);
		
		cellz1 = new Cell(new Phrase(Fun.Convert("Stanje"),cour10b));
		cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz1.setBorder(Cell.BOTTOM);
		zagtable.addCell(cellz1);
		
		document.add(zagtable);
	
// ------------------------------------------------------------------------
	
		zagtable = getTable();

		// A one-cell empty spacer table pulled up by 20 with setOffset(-20), which controls the
		// gap between the header and the first row.
		cellz1 = new Cell(new Phrase(Fun.Convert(""),cour10b));
		cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
		zagtable.setOffset(-20);
		zagtable.addCell(cellz1);
		document.add(zagtable);
    
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}
}
