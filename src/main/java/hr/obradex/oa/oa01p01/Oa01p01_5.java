/*
 * Produces a landscape A4 PDF of fixed-asset records from o_tosa for one company, one row per
 * asset in sifosa order. main takes the call parameters from args, reads path, database and logo
 * settings through IniXml, creates a temporary PDF file, and runs Report0 between opening and
 * closing the document. Report0 connects and queries with the caller's filter fragment appended.
 * It writes each asset as a nine-column single-row table, calling PageHead before the first row
 * and after each page break. PageHead draws the logo, the title and the column header, whose nine
 * titles follow the order of the data cells.
 */
package hr.obradex.oa.oa01p01;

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
import com.lowagie.text.Rectangle;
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
 * Print of the fixed assets (o_tosa) that the Oa01p01 list shows: Oa01p01 hands its search filter
 * on in args[6], where the other prints get the operator.
 */
public class Oa01p01_5 {
	/**
	 * Static, so every instance shares one document and writer; each call to main replaces them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String helpDirectory = "";
	  public String databaseDirectory = "";
	  public String sNameOfPdf = "";
	  public String acrobatpath = "";
	  public String pdfDirectory = "";
	  public String dbDriver = "";
	  public String dbUrl = "";
	  public String dbUser = "";
	  public String dbPassword = "";

	  public String logoFile = "";
	  public String logoX = "";
	  public String logoY = "";
	  public String logoposX = "";
	  public String logoposY = "";
	  public String logoOfset = "";
	  public String fontpath = "";
	  public float F_logoOfset;

	public Connection con;

	//parametri poziva
	public String naziv_cjenika = "Osnovna sredstva";
	/**
	 * Call parameters taken by position from args 0 to 5; of these only w_poduzece is used in the
	 * query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	/**
	 * SQL text placed between the company condition and ORDER BY, so it must be empty or continue
	 * the WHERE clause, for example " and t1.status = 1".
	 */
	public String sql_where = "";


/**
 * Instance method needing at least seven arguments. sql_where is set only here, so Report0 relies
 * on main having run first; exceptions are printed, not thrown.
 */
public  void main(String args[]){
	  //parametri poziva
	  w_poduzece = args[0];
	  w_nivo = args[1];
	  w_skladiste = args[2];
	  w_trgovina = args[3];
	  w_godina = args[4];
	  w_status = args[5];
	  sql_where = args[6];
	  //--------------------
      try {
    	IniXml.IniXml();
  	    }catch (Exception ep) {
  	      ep.printStackTrace();
  	    }

  	    helpDirectory = (String)IniXml.opcije.get("helpDirectory","N/A");
  	    databaseDirectory = (String)IniXml.opcije.get("databaseDirectory","N/A");
  	    pdfDirectory = (String)IniXml.opcije.get("pdfDirectory","N/A");
  	    acrobatpath = (String)IniXml.opcije.get("acrobatpath","N/A");
  	    dbDriver = (String)IniXml.opcije.get("dbDriver","N/A");
  	    dbUrl = (String)IniXml.opcije.get("dbUrl","N/A");
  	    dbUser = (String)IniXml.opcije.get("dbUser","N/A");
  	    dbPassword = (String)IniXml.opcije.get("dbPassword","N/A");
  	    // Fallback name carrying the year from args[4], kept only if creating the temporary file
  	    // fails.
  	    sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[4].trim()+".pdf";
        // create a temp pdf file
  	    File pdffile3 = new File(pdfDirectory);
  	    File pdffile1 = new File(naziv_cjenika);
  	    try{
	    	pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
	    	sNameOfPdf = pdffile1.getCanonicalPath();
  	    }catch(Exception sqle){
          	  sqle.printStackTrace();
   	  	  System.out.println(sqle.getMessage());
  	    }
  	    //------------------------------------------------------------------
  	    logoFile    = (String)IniXml.opcije.get("logoFile",    "N/A");
  	    logoX       = (String)IniXml.opcije.get("logoX",       "N/A");
  	    logoY       = (String)IniXml.opcije.get("logoY",       "N/A");
  	    logoposX    = (String)IniXml.opcije.get("logoposX",    "N/A");
  	    logoposY    = (String)IniXml.opcije.get("logoposY",    "N/A");
  	    logoOfset   = (String)IniXml.opcije.get("logoOfset",   "N/A");
  	    fontpath    = (String)IniXml.opcije.get("fontpath",    "N/A");
  	    // Parsed outside any try, so a missing or non-numeric logoOfset ends main with a
  	    // NumberFormatException before the document exists.
  	    F_logoOfset = (Float.parseFloat(logoOfset));

  	//--------------------------------------------------------------------
  	// step 1: creation of a document-object
     try {
    	// Landscape A4 with 26-point side margins and 25-point top and bottom margins.
    	document = new Document(PageSize.A4.rotate(), 26, 26,25, 25);

        // step 2: we create a writer that listens to the document
    	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    	Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();

    	writer.setPageEvent(events);

       // step 3: we add some meta information to the document
    	document.addAuthor("Example Soft d.o.o.");
    	document.addCreator("OD java ver. 1.04");
    	document.addSubject(Fun.Convert("Osnovna sredstva ")); //naslov

       // step 4: we open the document
    	document.open();
    	// step 5: we add the report content to the document
    	Report0(args);

    	// step 6: we close the document
    	document.close();
    	// step 7: close db connection
    	try {
    	   // con is set in Report0; when the connection failed it is null and the exception is
    	   // caught here.
    	   con.close();
    	}catch(Exception sqle){
   	      sqle.printStackTrace();
   	      System.out.println(sqle.getMessage());
  	    } // KRAJ SQL
        // The path is handed to Fun.run only after the document is closed and fully written.
        String [] ppp = { sNameOfPdf};
    	Fun.run(ppp);
    } catch(Exception e) {
       e.printStackTrace();
    }
  } // KRAJ MAIN
  //--------------------------------
  private void Report0(String args[]) {
    // Reassigns the same fields that main already set from args 0 to 5.
    try{
  	  w_poduzece = args[0];
  	  w_nivo = args[1];
  	  w_skladiste = args[2];
  	  w_trgovina = args[3];
  	  w_godina = args[4];
  	  w_status = args[5];

  	  //--------------------------
  	  try{
  	      String databaseDriverName = dbDriver;
  	      // On failure con stays null and createStatement below throws; the final catch prints it,
  	      // leaving the PDF without rows.
  	      Class.forName( databaseDriverName ).newInstance();
  	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  	  }catch(Exception sqle){
     	      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
  	  }// KRAJ SQL
  	  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
  	  Font cour10 = new Font(wtimes, 10, Font.NORMAL);

  	//----------------------------------------
    // dohvati tbl contente
    String sql = "select t1.* from o_tosa t1"
            +  "   where t1.poduzece = "+w_poduzece
               + sql_where
               + " order by sifosa";

    Statement stmt =  con.createStatement();
    ResultSet rs = stmt.executeQuery(sql);
    PageHead();
    while (rs.next()) {
      Table datatable = getTable();
   	  // Negative offset pulls each row up toward the previous one, keeping the listing dense.
   	  datatable.setOffset(-10);
      // Nine values in column order. Two trailing spaces keep right-aligned numbers off the next
      // column, and datnab is formatted as dd.MM.yyyy through Fun.FormatDate.
      String[] red = { Fun.myGetInt(rs,"sifosa")+"  ", Fun.myGetString(rs,"nazosa").trim(), Fun.myGetInt(rs,"sifpart")+"  ",
    		  Fun.myGetString(rs,"brdok").trim(), Fun.FormatDate(rs.getDate("datnab"), "dd.MM.yyyy"), Fun.myGetString(rs,"konto").trim(),
    		  Fun.myGetInt(rs,"orgj")+"  ", Fun.myGetInt(rs,"status")+"  ", Fun.myGetInt(rs,"statamo")+"  " };
      for (int k = 0; k < red.length; k++) {
    	  Cell cell = new Cell(new Phrase(red[k], cour10));
    	  // Only the name (index 1) and the document number (index 3) are left-aligned; every
    	  // other column is right-aligned, matching the header.
    	  cell.setHorizontalAlignment(k == 1 || k == 3 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
    	  datatable.addCell(cell);
      }

 	  // When the row would overflow the page, a new page and its header come first, so every page
 	  // starts with the column titles.
 	  if (!writer.fitsPage(datatable)) {
 		  document.newPage();
 		  PageHead();
 	  }
      document.add(datatable);
      // kraj stavke
    }
    rs.close();
    stmt.close();
  //--------------------------------------
  } catch(Exception e){ e.printStackTrace(); }
  }// KRAJ FUNKCIJE

  //--------------------------------------------------
  private Table getTable() throws BadElementException,DocumentException {
    // Nine relative widths, 7+33+7+10+9+10+7+7+10 = 100, across the full width; getTableZaglavlje1
    // repeats them so header and data columns line up.
    Table datatable = new Table(9);
    datatable.setPadding(0);
    datatable.setSpacing(2);

    float headerwidths[] = { 7, 33, 7, 10, 9, 10, 7, 7, 10 }; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
//--------------------------------------------------
private Table getTableNaslov() throws BadElementException,DocumentException {
  Table datatable = new Table(1);
  datatable.setPadding(1);
  datatable.setSpacing(0);
  datatable.setOffset(F_logoOfset);


  float headerwidths[] = {
  		100  //naziv
  	};
  datatable.setWidths(headerwidths);
  datatable.setWidth(100); // percentage
  datatable.setAutoFillEmptyCells(true);

  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Table.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
}
//--------------------------------------------------
private Table getTableZaglavlje1() throws BadElementException,DocumentException {
  Table datatable = new Table(9);
  datatable.setPadding(0);
  datatable.setSpacing(2);

  float headerwidths[] = { 7, 33, 7, 10, 9, 10, 7, 7, 10 }; // percentage
  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);

  datatable.setBorderWidth(0.1f);
  datatable.setBorder(Rectangle.BOTTOM+Rectangle.TOP);
  datatable.setDefaultCellBorder(Table.BOTTOM+Table.TOP); //donji i gornji
  return datatable;
}
// ------------------- -----------------
private void PageHead(){
	try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour4u = new Font(wtimes, 4, Font.BOLD);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);
		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
		Paragraph newLine = new Paragraph("\n",  cour4u);

		newLine = new Paragraph("\n",  cour4u);
		PdfContentByte cb = writer.getDirectContent();
		// Defaults stay for each value not reached before a parse failure: if logoX is 120 and
		// logoY fails to parse, the logo is fitted to 120 by 50 and placed at 400, 790.
		float a = 100,b = 50,x = 400, y = 790;
		try{
 		a = Float.parseFloat(logoX);
		b = Float.parseFloat(logoY);
		x = Float.parseFloat(logoposX);
		y = Float.parseFloat(logoposY);
		}catch (Exception e){e.printStackTrace();}

		// If the logo file cannot be read, the exception skips the title and the column header for
		// this page.
		Image jpeg = Image.getInstance(logoFile);
		jpeg.scaleToFit(a, b);
		// Draws on the direct content at an absolute position outside the text flow, with (x, y)
		// as the image's lower-left corner and the matrix scaling it to the fitted size.
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

	    Table tablenaslov = getTableNaslov();
	    Cell cellnaslov = new Cell(new Phrase("Osnovna sredstva", cour_naslov_b));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
   	    document.add(tablenaslov);
		document.add(newLine);
		document.add(newLine);

    Table zagtable1 = getTableZaglavlje1();
    //sifra
    String[] naslovi = { Fun.Convert("Šifra  "), "Naziv ", "Partner ", "Br. dokumenta", "Datum nabave", "Konto", "Org. jed.", "Status",
    		"Status amort." };
    for (int k = 0; k < naslovi.length; k++) {
    	Cell cellz = new Cell(new Phrase(naslovi[k], cour10b));
    	cellz.setHorizontalAlignment(k == 1 || k == 3 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
    	zagtable1.addCell(cellz);
    }

    // Same -10 offset as the data rows, so the first row sits close under the header.
    zagtable1.setOffset(-10);

    document.add(zagtable1);
	document.add(newLine);
	document.add(newLine);
  } catch (Exception e){ e.printStackTrace(); }

}
//  ------------------ ----------------
} //EOF
