/*
 * Writes a PDF list of all tvrplac rows for one company, ordered by sifplac, and opens it through
 * Fun.run. main reads the settings from IniXml, creates a uniquely named file in pdfDirectory,
 * sets up the static document and writer, and calls Report0, which queries the rows and fills an
 * eight-column table. PageHead prints the title and the column header, both at the start and after
 * each page break. getTable and getTableZaglavlje use the same column widths, so the header and
 * data columns line up. main must set document and writer before Report0 and PageHead use them.
 */
package hr.obradex.mpvp.mp07p01;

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
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp07p01_5 {

 /**
  * Static and shared by main, Report0 and PageHead, which all write into the same open document.
  */
 static Document document = null;
 static PdfWriter writer;

 public  String  databaseDirectory  = "";
 public  String  sNameOfPdf   = "";
 public  String  acrobatpath    = "";
 public  String  pdfDirectory   = "";
 public  String  dbDriver       = "";
 public  String  dbUrl          = "";
 public  String  dbUser         = "";
 public  String  dbPassword     = "";
 public  String  logoFile		= "";  
 public  String  logoX       	= "";
 public  String  logoY       	= "";
 public  String  logoposX    	= "";
 public  String  logoposY    	= "";
 public  String  logoOfset    	= "";
 public  String  fontpath       = "";
 
 /**
  * Parsed from the logoOfset setting in main and used as the title table offset in getTableNaslov,
  * so it must be set before PageHead runs.
  */
 float F_logoOfset;
 
 Connection con ;
 
 /**
  * Prefix for the temporary PDF file name.
  */
 String naziv_cjenika = "Vrste_placanja_";

 /**
  * Takes the company number as args[0]; this is an instance method, so callers need an object
  * first.
  */
 public void main(String[] args) {
   
    try {
    	IniXml.IniXml();
    	}
    catch (Exception ep) {ep.printStackTrace();} 			    	
  
    // Each get returns "mujo" when the key is absent.
    databaseDirectory       = IniXml.opcije.get("databaseDirectory", "mujo");
    pdfDirectory            = IniXml.opcije.get("pdfDirectory", "mujo");
    acrobatpath             = IniXml.opcije.get("acrobatpath", "mujo");
    // Fallback path, used only if createTempFile below fails.
    sNameOfPdf              = pdfDirectory + naziv_cjenika + ".pdf";
    File pdfDir             = new File(pdfDirectory);
    File pdfFile            = new File(naziv_cjenika);

    try 
     {pdfFile = File.createTempFile(naziv_cjenika,  ".pdf",  pdfDir); 
      sNameOfPdf           = pdfFile.getCanonicalPath();}
 	catch(Exception sqle)
	{sqle.printStackTrace();System.out.println(sqle.getMessage());}
	
    logoFile        = IniXml.opcije.get("logoFile", "mujo");
    logoX        	= IniXml.opcije.get("logoX", "mujo");
    logoY        	= IniXml.opcije.get("logoY", "mujo");
    logoposX        = IniXml.opcije.get("logoposX", "mujo");
    logoposY        = IniXml.opcije.get("logoposY", "mujo");
    logoOfset       = IniXml.opcije.get("logoOfset", "mujo");
    fontpath        = IniXml.opcije.get("fontpath", "mujo"); 							 	  
    						  
    // logoOfset must hold a number; otherwise parseFloat throws before the try below and no PDF is
    // made.
    F_logoOfset  = Float.parseFloat(logoOfset);
    
    try {

    int w_poduzece = Integer.parseInt(args[0]);
    
 System.out.println(w_poduzece);  

    
    // A4 page with margins of 26 points left and right and 25 points top and bottom.
    document    = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25);
    writer      = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
 
    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	writer.setPageEvent(events);

    document.addAuthor("Primjer Soft d.o.o.");
    document.addCreator("Mp/Vp.java ver. 1.04");
    document.addSubject(Fun.Convert("\u0139\u02c7tampa vrsta pla\u00c4\u2021anja"));

    // The metadata above has to be set before open, and content can only be added after it.
    document.open();
    
	Report0(w_poduzece);

	// Closing writes the last page to the file, which must be done before the file is handed to
	// Fun.run.
	document.close();

	System.out.println("Fajront- startam acrobat");

    String ppp[] = new String[1];
    ppp[0] = sNameOfPdf;
    Fun.run(ppp);

    }
    catch (Exception e) {
    e.printStackTrace();
    }
    

 } // main

  /**
   * Queries the company's rows and adds eight cells per row to a data table. The table is flushed
   * to the document whenever it outgrows the page, and once more at the end.
   */
  private void Report0(int w_poduzece) 
{
	try { 
    // The connection comes from IniXml.getConnection rather than from this class's db fields.
    con = IniXml.getConnection();
 
    // Font loaded from fontpath with Cp1250 encoding and embedded in the PDF; the data cells use
    // the 12-point bold variant.
    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    Font cour10  = new Font(wtimes, 10, Font.NORMAL);        
    Font cour10b = new Font(wtimes, 12, Font.BOLD);


	String sql= "select * from tvrplac  where poduzece = "+w_poduzece+
		" order by sifplac";

System.out.println(sql);

 	Statement stmt =  con.createStatement();
    ResultSet rs = stmt.executeQuery(sql);

 	// The title and header must be written before the first data table, so they appear at the top
 	// of page one.
 	PageHead();
 
 	Table datatable = getTable();

    Cell cell1  = new Cell(new Phrase(" ",cour10));
    Cell cell2  = new Cell(new Phrase(" ",cour10));
 
   while ( rs.next() )
{     
   // A NULL column makes getString return null and trim throw; the catch turns that into a blank
   // cell. Each of the eight columns is guarded this way, so every row adds exactly eight cells
   // and the columns stay aligned.
   try {cell1 = new Cell(new Phrase( rs.getString("sifplac").trim(),cour10b));}
   catch(Exception sqle)
	{cell1 = new Cell(new Phrase(" ",cour10b));
	};
   	cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 datatable.addCell(cell1);
   try {cell2 = new Cell(new Phrase(rs.getString("nazplac").trim(),cour10b));}
   catch(Exception sqle)
	{cell2 = new Cell(new Phrase(" ",cour10b));
	};
	 cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 datatable.addCell(cell2);
  try {cell2 = new Cell(new Phrase(rs.getString("ulupr").trim(),cour10b));}
  catch(Exception sqle)
	{cell2 = new Cell(new Phrase(" ",cour10b));
	};
	 cell2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 datatable.addCell(cell2);
   try {cell2 = new Cell(new Phrase(rs.getString("vp").trim(),cour10b));}
   catch(Exception sqle)
	{cell2 = new Cell(new Phrase(" ",cour10b));
	};
	 cell2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 datatable.addCell(cell2);
  try {cell2 = new Cell(new Phrase(rs.getString("sifplac2").trim(),cour10b));}
  catch(Exception sqle)
	{cell2 = new Cell(new Phrase(" ",cour10b));
	};
	 cell2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 datatable.addCell(cell2);
  try {cell2 = new Cell(new Phrase(rs.getString("status").trim(),cour10b));}
  catch(Exception sqle)
	{cell2 = new Cell(new Phrase(" ",cour10b));
	};
  	 cell2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 datatable.addCell(cell2);
  try {cell2 = new Cell(new Phrase(rs.getString("oznfis").trim(),cour10b));}
  catch(Exception sqle)
	{cell2 = new Cell(new Phrase(" ",cour10b));
	};
	 cell2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 datatable.addCell(cell2);
  try {cell2 = new Cell(new Phrase(rs.getString("sifpos").trim(),cour10b));}
  catch(Exception sqle)
	{cell2 = new Cell(new Phrase(" ",cour10b));
	};
	 cell2.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 datatable.addCell(cell2);

// After each full row, fitsPage checks whether the table still fits on the current page. If it
// does not, the eight cells of the row just added are copied out and that row is removed. The rest
// is written, a new page with a fresh head is started, and the row becomes the first row of a new
// table. For example, if row 31 overflows, rows 1 to 30 go on page one and row 31 starts page two.
if (writer.fitsPage(datatable)==false)
 {
	int zadnji = datatable.size() - 1;
	Cell[] red = new Cell[8];
	// size() counts rows, so size() - 1 is the index of the row just added.
	for (int k = 0; k < 8; k++) red[k] = (Cell) datatable.getElement(zadnji, k);
	datatable.deleteLastRow();
	document.add(datatable);
	document.newPage();
 	PageHead();
	datatable = getTable();
	for (int k = 0; k < 8; k++) datatable.addCell(red[k]);
}

}

 	// The result set and statement are closed before the final table is added; the data is already
 	// in the cells by then.
 	rs.close();
 	stmt.close();

 	// The rows not yet written to an earlier page are added after all rows have been read.
 	document.add(datatable); 
 
 }
 catch (Exception e) {
    e.printStackTrace();
 }

 	return;
}

    /**
     * Eight columns whose percentage widths add up to 100 (10+35+10+9+9+10+10+7), with no borders,
     * for the data rows. Auto-fill pads a short row with empty cells.
     */
    private static Table getTable() throws BadElementException, DocumentException {
      Table datatable = new Table(8);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      float headerwidths[] = {10,35,10,9,9,10,10,7}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);

      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /**
     * One full-width column for the title, moved down by F_logoOfset.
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
     * Same eight widths as getTable so the header lines up with the data. Border value 3 combines
     * iText's TOP (1) and BOTTOM (2) flags, and padding 5 makes the header taller than the data
     * rows.
     */
    private static Table getTableZaglavlje() throws BadElementException, DocumentException {
        Table datatable = new Table(8);
         datatable.setPadding(5);
        datatable.setSpacing(0);
        float headerwidths[] = {10,35,10,9,9,10,10,7}; // percentage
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
 * Writes the title table, two small spacer lines and the eight-column header. It is called before
 * the first row and after each page break.
 */
private void PageHead()
{
	try { 


    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    Font cour4u  = new Font(wtimes, 4, Font.BOLD);       // empty lines
    Font cour10  = new Font(wtimes, 10, Font.NORMAL);
    Font cour10b = new Font(wtimes, 12, Font.BOLD);      // zaglavlje tabele
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);    // docum. naslov

    // Newlines in a 4-point font act as thin vertical spacers.
    Paragraph newLine = new Paragraph("\n",cour4u);

    newLine         =    new Paragraph("\n",cour4u);
 	Table tablenaslov = getTableNaslov();
 
 	Cell cellnaslov  
    	        = new Cell(new Phrase(" ",cour_naslov_b));   
    	cellnaslov  = new Cell(new Phrase(Fun.Convert("Lista vrsta pla}anja"),cour_naslov_b));
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);     
	document.add(tablenaslov);
    /* dodatni red*/
	document.add(newLine);
	document.add(newLine);
    /* zaglavlje TABELE  +++++++++++++++++++++++++++++++++++++++++++++++++++++*/
    Table zagtable = getTableZaglavlje();
    Cell cellz1  = new Cell(new Phrase(" ",cour10));                      
    Cell cellz2  = new Cell(new Phrase(" ",cour10));                      


    cellz1  = new Cell(new Phrase(Fun.Convert("[ifra"),cour10b));                       
    cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
	zagtable.addCell(cellz1);                                                          
    cellz2 = new Cell(new Phrase(Fun.Convert("Naziv vrste pla}anja"),cour10b));                     
    cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);                             
	zagtable.addCell(cellz2);                                                          
    cellz2 = new Cell(new Phrase(Fun.Convert("Ul.u pr."),cour10b));                     
    cellz2.setHorizontalAlignment(Cell.ALIGN_CENTER);                           
	zagtable.addCell(cellz2);                                                          
    cellz2 = new Cell(new Phrase(Fun.Convert("VP"),cour10b));                     
    cellz2.setHorizontalAlignment(Cell.ALIGN_CENTER);                           
	zagtable.addCell(cellz2);                                                          
    cellz2 = new Cell(new Phrase(Fun.Convert("KP"),cour10b));                     
    cellz2.setHorizontalAlignment(Cell.ALIGN_CENTER);                           
	zagtable.addCell(cellz2);                                                          
    cellz2 = new Cell(new Phrase(Fun.Convert("Status"),cour10b));                     
    cellz2.setHorizontalAlignment(Cell.ALIGN_CENTER);                           
	zagtable.addCell(cellz2);                                                          
    cellz2 = new Cell(new Phrase(Fun.Convert("Ozn.Fis."),cour10b));                     
    cellz2.setHorizontalAlignment(Cell.ALIGN_CENTER);                           
	zagtable.addCell(cellz2);                                                          
    cellz2 = new Cell(new Phrase("Pos",cour10b));                     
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
