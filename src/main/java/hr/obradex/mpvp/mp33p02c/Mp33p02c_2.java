/*
 * Produces a PDF stock report and opens it. main reads settings from IniXml and takes the company
 * from args[0], a complete SQL query from args[7] and the group bounds from args[8] and args[9].
 * It then creates a uniquely named file in pdfDirectory, opens an A4 iText document, runs Report0
 * and hands the finished file to Fun.run. Report0 writes each result row as its own one-row table,
 * so it can test the page fit row by row and call PageHead again after a page break. Every method
 * shares static fields, so main must fill the settings and open document and writer before Report0
 * or PageHead runs.
 */
package hr.obradex.mpvp.mp33p02c;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Mp33p02c_2{
   /**
    * Created in main and written to by Report0 and PageHead; both must be non-null and the
    * document open before either method is called.
    */
   static Document document = null;
   static PdfWriter writer;
   static String databaseDirectory = "";
   static String sNameOfPdf = "";
   static String acrobatpath = "";
   static String pdfDirectory = "";
   static String dbDriver = "";
   static String dbUrl = "";
   static String dbUser = "";
   static String dbPassword = "";
   static String  logoFile = "";
   static String  logoX = ""; 
   static String  logoY = "";
   static String  logoposX = "";
   static String  logoposY = "";     
   static String  logoOfset = "";     
   static String  fontpath = "";    
   static float F_logoOfset;
   static Connection con;
   /**
    * Used as the temp-file prefix and in the fallback PDF name.
    */
   static String naziv_liste = "Kontrola_zaliha_za_grupu_";
   static int w_poduzece = 0;
   static String sql_za_listu="";
   static String robgr_od = "";
   static String robgr_do = "";

public static void main(String[] args) {

   try {

       IniXml.IniXml();   //za bazu i drugo
   	   }catch (Exception ep) {
       ep.printStackTrace();
   }
  
           databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
           pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
           acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
           dbDriver = IniXml.opcije.get("dbDriver", "N/A");
           dbUrl = IniXml.opcije.get("dbUrl", "N/A");
           dbUser = IniXml.opcije.get("dbUser", "N/A");
           dbPassword =IniXml.opcije.get("dbPassword", "N/A");
           sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	   
   	// At least ten arguments are needed; args[7] is executed as the query without change, and
   	// args[8] and args[9] appear only in the title.
   	w_poduzece = Integer.parseInt(args[0]);
   	sql_za_listu = args[7];
   	robgr_od = args[8];
   	robgr_do = args[9];
    File pdffile3 = new File (pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
    // createTempFile puts a random number between the prefix and ".pdf", so every run writes a new
    // file; if this fails, sNameOfPdf keeps pdfDirectory + naziv_liste + ".pdf".
    pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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
   fontpath = IniXml.opcije.get("fontpath", "N/A"); 
    // An offset setting that is not a number throws NumberFormatException here, ending main before
    // any PDF is created.
    F_logoOfset = Float.parseFloat(logoOfset);

  try {
  if (args.length != 1){
       System.out.println("Neispravan broj parametara !");
   }

   // A4 with margins of 26 points left and right and 25 points top and bottom.
   document = new Document( PageSize.A4, 26, 26, 25, 25);    
 
   writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
   // Page events are attached before open so they apply to every page, the first one included.
   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4(); 
   writer.setPageEvent(events); 

   document.addAuthor("Example Software Ltd.");
   document.addCreator("Sample Suite - Mp33p02_2");
   document.addSubject(Fun.Convert("Kontrola zaliha za grupu"));
   document.open();
   Report0();

   // Closing the document completes the file, which must happen before Fun.run opens it in a
   // viewer.
   document.close();
   try {
	   con.close();
   }
   catch (Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());		  	
   }	
   String[] ppp = {sNameOfPdf};
   Fun.run(ppp);
} catch (Exception e) {
       // Any failure closes the connection if one exists and skips opening the PDF.
       if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
       e.printStackTrace();
   }
}


private static void Report0() {
    try {
        try {
        	String databaseDriverName = dbDriver;
        	Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle){
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());		  	
        }
         
// CP1250 with an embedded font lets Central European letters from the data print correctly.
BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
Font cour10 = new Font(wtimes, 10, Font.NORMAL);   
Statement stmt;
con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
String sql = sql_za_listu;
stmt = con.createStatement();
// The query must return the columns read below: sifartc, nazart, kolzal, kolzal1 to kolzal5 and
// prodavano2 to prodavano5.
ResultSet rs = stmt.executeQuery(sql);
PageHead();
Table datatable = getTable();
Cell cell = null;


while (rs.next()) {

	cell = new Cell(new Phrase(Fun.myGetString(rs, "sifartc").trim(),cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	datatable.addCell(cell);
	cell = new Cell(new Phrase(Fun.myGetString(rs, "nazart").trim(),cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	datatable.addCell(cell);
	cell = new Cell(new Phrase((Fun.myGetInt(rs, "kolzal")) + "",cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);
	// kolzal1 gets two trailing spaces, while kolzal2 to kolzal5 are joined to their prodavano
	// value with one space, e.g. 12 and "x" give "12 x".
	cell = new Cell(new Phrase((Fun.myGetInt(rs, "kolzal1")) + "  ",cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	datatable.addCell(cell);
	cell = new Cell(new Phrase((Fun.myGetInt(rs, "kolzal2")) + " "+Fun.myGetString(rs, "prodavano2"),cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	datatable.addCell(cell);
	cell = new Cell(new Phrase((Fun.myGetInt(rs, "kolzal3")) + " "+Fun.myGetString(rs, "prodavano3"),cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	datatable.addCell(cell);
	cell = new Cell(new Phrase((Fun.myGetInt(rs, "kolzal4")) + " "+Fun.myGetString(rs, "prodavano4"),cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	datatable.addCell(cell);
	cell = new Cell(new Phrase((Fun.myGetInt(rs, "kolzal5")) + " "+Fun.myGetString(rs, "prodavano5"),cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	datatable.addCell(cell);
// Each row is checked alone: if it does not fit, a new page starts and the title and column header
// are written again before the row.
if (!writer.fitsPage(datatable)) {
    document.newPage(); //go to next page    
    PageHead(); //load page head 
    }
	// A negative offset pulls each one-row table up by 10 points, closing the gap iText would
	// leave between tables.
	datatable.setOffset(-10F);
    document.add(datatable);
	datatable = getTable();
}


rs.close();
stmt.close();


} catch (Exception e) {
    e.printStackTrace();
    // Rethrowing sends the error to main's catch, which closes the connection and leaves the PDF
    // unopened.
    throw new RuntimeException(e);
}
 } 
	
/**
 * A single full-width borderless column for the title, moved down by F_logoOfset from the content
 * above it.
 */
private static Table getTableNaslov()  throws BadElementException, DocumentException {
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);                
	datatable.setOffset(F_logoOfset);
	float[] headerwidths = {100}; // percentage
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);
	return datatable;
    }

/**
 * Header and data rows both use this table, so their columns line up; the widths are relative
 * weights summing to 95, so the first column gets 15/95 of the page width.
 */
private static Table getTable() throws BadElementException, DocumentException {
	Table datatable = new Table(8);
	datatable.setPadding(5);
	datatable.setSpacing(0);
	float[] headerwidths = {15,20,10,10,10,10,10,10}; // percentage
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorder(0);
	datatable.setDefaultCellBorder(0);
	datatable.setBorderWidth(0);
	datatable.setDefaultRowspan(1);	
	return datatable;
    }

/**
 * Runs at the start of the report and after every forced page break; failures are only printed, so
 * the report goes on without a header.
 */
private static void PageHead() {
    try {
    
    BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
    Font cour6b = new Font(wtimes, 4, Font.BOLD);  
    Font cour10= new Font(wtimes, 10, Font.NORMAL);  
    Font cour10b = new Font(wtimes, 12, Font.BOLD); 
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
    Table tablenaslov = getTableNaslov();
    Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
    // The comparison is textual, so "5" and "5" give a single-group title while "05" and "5" give
    // a range title.
    if (robgr_od.compareTo(robgr_do)!=0){
	  cellnaslov = new Cell(new Phrase( Fun.Convert("Kontrola za grupu od "+ robgr_od+" do "+ robgr_do),cour_naslov_b));
    }
    else {
    	  cellnaslov = new Cell(new Phrase(Fun.Convert("Kontrola za grupu "+robgr_od),cour_naslov_b));
    	
    }
    
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
	document.add(tablenaslov);
	Table zagtable = getTable();
	Cell cellz1 = new Cell(new Phrase(" ",cour10));

	cellz1.setBorder(Cell.BOTTOM);
	cellz1 = new Cell(new Phrase(Fun.Convert("Katal."),cour10b));
	cellz1.setHorizontalAlignment(Cell.ALIGN_LEFT);;
	cellz1.setBorder(Cell.BOTTOM);
	zagtable.addCell(cellz1); 	
	cellz1 = new Cell(new Phrase(Fun.Convert("Naziv artikla"),cour10b));
	cellz1.setHorizontalAlignment(Cell.ALIGN_LEFT);;
	cellz1.setBorder(Cell.BOTTOM);
	zagtable.addCell(cellz1); 	
	cellz1 = new Cell(new Phrase(Fun.Convert("Zaliha"),cour10b));
	cellz1.setHorizontalAlignment(Cell.ALIGN_LEFT);;
	cellz1.setBorder(Cell.BOTTOM);
	zagtable.addCell(cellz1); 	
	cellz1 = new Cell(new Phrase(Fun.Convert("AC1"),cour10b));
	cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);;
	cellz1.setBorder(Cell.BOTTOM);
	zagtable.addCell(cellz1); 	
	cellz1 = new Cell(new Phrase(Fun.Convert("AC3"),cour10b));
	cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);;
	cellz1.setBorder(Cell.BOTTOM);
	zagtable.addCell(cellz1); 	
	cellz1 = new Cell(new Phrase(Fun.Convert("AC5"),cour10b));
	cellz1.setBorder(Cell.BOTTOM);
	cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);;
	zagtable.addCell(cellz1); 
	cellz1 = new Cell(new Phrase(Fun.Convert("AC6"),cour10b));
	cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);;
	cellz1.setBorder(Cell.BOTTOM);
	zagtable.addCell(cellz1); 	
	cellz1 = new Cell(new Phrase(Fun.Convert("AC7"),cour10b));
	cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);;
	cellz1.setBorder(Cell.BOTTOM);
	zagtable.addCell(cellz1); 	
	cellz1 = new Cell(new Phrase(Fun.Convert(""),cour10b));
	cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);;
	zagtable.addCell(cellz1); 	
	document.add(zagtable); 
	
} catch(Exception e) {
    e.printStackTrace();
}
}

    
}
