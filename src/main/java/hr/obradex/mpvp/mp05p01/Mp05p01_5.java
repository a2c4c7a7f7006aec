/*
 * Produces a PDF listing every row of tpoduzece with its company code, year, name and status, then
 * hands the file to Fun.run to open it. main reads the options, creates a uniquely named file in
 * the PDF directory, opens the document, lets Report0 fill it and closes it before opening it.
 * Report0 streams the query rows into a four-column table. Whenever the table outgrows the page,
 * it writes the table out and starts a new page through PageHead, which prints the title and the
 * column heading. The document and writer are static, so every method of every instance writes to
 * the same pair.
 */
package hr.obradex.mpvp.mp05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Builds an A4 PDF listing the companies and their business years (tpoduzece), then opens it with the external
 * viewer through Fun.run.
 */
public class Mp05p01_5 {

 /**
  * Static and reassigned on each main call, so two reports built at the same time would write into
  * the same document.
  */
 static Document document = null;
 static PdfWriter writer;

 public  String  databaseDirectory  = "";
 public  String  sNameOfPdf   = "";
 public  String  acrobatpath    = "";
 public  String  pdfDirectory   = "";
 public  String  logoOfset    	= "";
 public  String  fontpath       = "";
 
 /**
  * Parsed from logoOfset and used as the space above the title table on each page.
  */
 float F_logoOfset;
 
 Connection con ;
 
 /**
  * Prefix of the output file name.
  */
 String naziv_cjenika = "Poduzeca_";

 /**
  * Instance method, not a JVM entry point. Mp05p01 passes its authorization array; like the
  * screen, the report lists every company, so the arguments are not read.
  */
 public void main(String[] args) {
   
    try {
    	IniXml.IniXml();
    	}
    catch (Exception ep) {ep.printStackTrace();} 			    	
  
    // "mujo" is the fallback for a missing key.
    databaseDirectory       = IniXml.opcije.get("databaseDirectory", "mujo");
    pdfDirectory            = IniXml.opcije.get("pdfDirectory", "mujo");
    acrobatpath             = IniXml.opcije.get("acrobatpath", "mujo");
    // Only a fallback name, and no separator is added: pdfDirectory "/pdf/" gives
    // "/pdf/Poduzeca_.pdf". It is replaced below when createTempFile succeeds.
    sNameOfPdf              = pdfDirectory + naziv_cjenika + ".pdf";
    File pdfDir             = new File(pdfDirectory);
    File pdfFile            = new File(naziv_cjenika);

    try 
     {pdfFile = File.createTempFile(naziv_cjenika,  ".pdf",  pdfDir); 
      sNameOfPdf           = pdfFile.getCanonicalPath();}
 	catch(Exception sqle)
	{sqle.printStackTrace();System.out.println(sqle.getMessage());}
	
    logoOfset       = IniXml.opcije.get("logoOfset", "mujo");
    fontpath        = IniXml.opcije.get("fontpath", "mujo"); 							 	  
    						  
    // This parse is outside any try, so a missing logoOfset (the "mujo" fallback) throws
    // NumberFormatException out of main before any PDF is written.
    F_logoOfset  = Float.parseFloat(logoOfset);
    
    try {

    // A4 page with margins of 26 points left and right and 25 points top and bottom.
    document    = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25);
    writer      = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
 
    // The page event handler is attached before open so that it also sees the first page.
    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	writer.setPageEvent(events);

    document.addAuthor("Primjer Soft d.o.o.");
    document.addCreator("Mp/Vp.java ver. 1.04");
    document.addSubject(Fun.Convert("[tampa poduze}a"));

    // Content can only be added between open and close, and closing before Fun.run means the file
    // is complete when the viewer reads it.
    document.open();
    
	Report0();

	document.close();

    String ppp[] = new String[1];
    ppp[0] = sNameOfPdf;
    Fun.run(ppp);

    }
    catch (Exception e) {
    e.printStackTrace();
    }
    

 } // main

  private void Report0() 
{
	try { 
    // The shared connection of the program; it stays open for the other screens.
    con = IniXml.getConnection();
 
    // The font file from the options is loaded with the Cp1250 encoding and embedded, so Central
    // European characters in names can be printed.
    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    Font cour10  = new Font(wtimes, 10, Font.NORMAL);        

	// Ordered by company ascending, then by year with the newest first.
	String sql= "select poduzece, godina, naziv, status from tpoduzece "+
		" order by 1,2 desc";

 	PreparedStatement stmt =  con.prepareStatement(sql);
    ResultSet rs = stmt.executeQuery();

 	// The heading goes on the page before the first data table.
 	PageHead();
 
 	Table datatable = getTable();

    Cell cell1  = new Cell(new Phrase(" ",cour10));
    Cell cell2  = new Cell(new Phrase(" ",cour10));
 
   // Each record adds exactly 4 cells, matching the 4 columns of getTable.
   while ( rs.next() )
{     
   // A null column makes trim throw, and the catch puts a blank cell in its place, so every record
   // still adds exactly one cell per column.
   try {cell1 = new Cell(new Phrase( rs.getString("poduzece").trim(),cour10));}
   catch(Exception sqle)
	{cell1 = new Cell(new Phrase(" ",cour10));
	};
   	cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 datatable.addCell(cell1);
   try {cell2 = new Cell(new Phrase(rs.getString("godina").trim(),cour10));}
   catch(Exception sqle)
	{cell2 = new Cell(new Phrase(" ",cour10));
	};
	 cell2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 datatable.addCell(cell2);
  try {cell2 = new Cell(new Phrase(rs.getString("naziv").trim(),cour10));}
  catch(Exception sqle)
	{cell2 = new Cell(new Phrase(" ",cour10));
	};
	 cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 datatable.addCell(cell2);
  try {cell2 = new Cell(new Phrase(rs.getString("status").trim(),cour10));}
  catch(Exception sqle)
	{cell2 = new Cell(new Phrase(" ",cour10));
	};
	 cell2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 datatable.addCell(cell2);

// After each record the whole table is tested. When it no longer fits, the record just added is
// moved: its four cells are saved, the row is deleted and the rest is written. A new page then
// gets the heading and a fresh table that starts with the saved row. For example, if 45 rows fit,
// the 46th triggers the break: page one receives 45 rows and page two starts with the 46th.
if (writer.fitsPage(datatable)==false)
 {
	int zadnji = datatable.size() - 1;
	Cell[] red = new Cell[4];
	for (int k = 0; k < 4; k++) red[k] = (Cell) datatable.getElement(zadnji, k);
	datatable.deleteLastRow();
	document.add(datatable);
	document.newPage();
 	PageHead();
	datatable = getTable();
	for (int k = 0; k < 4; k++) datatable.addCell(red[k]);
}

}

 	rs.close();
 	stmt.close();

 	// The last, partly filled table is written after the loop; with no records this is an empty
 	// table under the heading.
 	document.add(datatable); 
 
 }
 catch (Exception e) {
    e.printStackTrace();
 }

 	return;
}

    /**
     * Column widths 12, 12, 64 and 12 add up to 100 percent and match the header table, so each
     * value stays under its heading. The cells have no borders.
     */
    private static Table getTable() throws BadElementException, DocumentException {
      Table datatable = new Table(4);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      float headerwidths[] = {12,12,64,12}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);

      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /**
     * An instance method because the offset comes from the F_logoOfset field.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
          Table datatable = new Table(1);
          datatable.setPadding(1);
          datatable.setSpacing(0);
          datatable.setOffset(F_logoOfset);
          float headerwidths[] = {100};
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); // percentage
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorderWidth(0);
          datatable.setDefaultCellBorder(0);
          datatable.setDefaultRowspan(1);
          return datatable;
        }
    
    /**
     * Same widths as getTable, so the heading columns line up with the data; padding 5 makes the
     * heading row taller.
     */
    private static Table getTableZaglavlje() throws BadElementException, DocumentException {
        Table datatable = new Table(4);
         datatable.setPadding(5);
        datatable.setSpacing(0);
        float headerwidths[] = {12,12,64,12}; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(3);
        datatable.setDefaultCellBorder(3);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
      }
    
    
/**
 * Writes the title table, two small blank lines in a 4-point font and the column heading. It is
 * called for the first page and again after each page break. An exception is printed, and the rest
 * of the heading is skipped.
 */
private void PageHead()
{
	try { 

    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    Font cour4u  = new Font(wtimes, 4, Font.BOLD);       // empty lines
    Font cour10b = new Font(wtimes, 12, Font.BOLD);      // zaglavlje tabele
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);    // docum. naslov

    Paragraph newLine = new Paragraph("\n",cour4u);

 	Table tablenaslov = getTableNaslov();
 
 	Cell cellnaslov  = new Cell(new Phrase(Fun.Convert("Lista poduze}a"),cour_naslov_b));
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);     
	document.add(tablenaslov);
	document.add(newLine);
	document.add(newLine);
    /* zaglavlje TABELE  +++++++++++++++++++++++++++++++++++++++++++++++++++++*/
    Table zagtable = getTableZaglavlje();

    Cell cellz1  = new Cell(new Phrase(Fun.Convert("[ifra pod."),cour10b));                       
    cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
	zagtable.addCell(cellz1);                                                          
    Cell cellz2 = new Cell(new Phrase(Fun.Convert("Godina"),cour10b));                     
    cellz2.setHorizontalAlignment(Cell.ALIGN_CENTER);                             
	zagtable.addCell(cellz2);                                                          
    cellz2 = new Cell(new Phrase(Fun.Convert("Naziv poduze}a"),cour10b));                     
    cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);                           
	zagtable.addCell(cellz2);                                                          
    cellz2 = new Cell(new Phrase(Fun.Convert("Status"),cour10b));                     
    cellz2.setHorizontalAlignment(Cell.ALIGN_CENTER);                           
	zagtable.addCell(cellz2);                                                          

 	 document.add(zagtable); 

    }
 catch (Exception e) {
    e.printStackTrace();
 }

	return;
		
}

}
