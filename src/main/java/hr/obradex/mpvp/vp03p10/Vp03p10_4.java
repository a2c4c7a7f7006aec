/*
 * Produces an A4 PDF listing every contract of a company, with warehouse, partner, validity date,
 * rabat and DVO, and opens it through Fun.run. main loads the IniXml settings, picks a unique file
 * name, sets up the static document and writer, and passes the company and sort choice to Report0.
 * Report0 runs one joined query and streams the rows into a six-column table. The table is flushed
 * and restarted on a new page, under a fresh PageHead, whenever a row would not fit.
 */
package hr.obradex.mpvp.vp03p10;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Builds an A4 PDF listing the company's contracts (tugovori) with warehouse, partner, validity
 * date, rabat and days to pay, then opens it through Fun.run. args[7] "sort" orders the list by
 * partner name, anything else by partner code as the Vp03p10 screen does.
 */
public class Vp03p10_4 {

 /**
  * Static and shared by main, Report0 and PageHead; they are valid only after main creates them.
  */
 static Document document = null;
 static PdfWriter writer;

 public  String  sNameOfPdf   = "";
 public  String  pdfDirectory   = "";
 public  String  logoOfset    	= "";
 public  String  fontpath       = "";

 float F_logoOfset;

 Connection con ;

 String naziv_cjenika = "Ugovori_";

 public void main(String[] args) {

    try {
    	IniXml.IniXml();
    	}
    catch (Exception ep) {ep.printStackTrace();}

    pdfDirectory            = IniXml.opcije.get("pdfDirectory", "mujo");
    // Fallback name, used only if createTempFile fails.
    sNameOfPdf              = pdfDirectory + naziv_cjenika + ".pdf";
    File pdfDir             = new File(pdfDirectory);

    // createTempFile adds a generated part to the name, so one print never overwrites another.
    try
     {File pdfFile = File.createTempFile(naziv_cjenika,  ".pdf",  pdfDir);
      sNameOfPdf           = pdfFile.getCanonicalPath();}
 	catch(Exception sqle)
	{sqle.printStackTrace();System.out.println(sqle.getMessage());}

    logoOfset       = IniXml.opcije.get("logoOfset", "mujo");
    fontpath        = IniXml.opcije.get("fontpath", "mujo");

    // Outside any try: a non-numeric logoOfset setting stops main before the PDF is created.
    F_logoOfset  = Float.parseFloat(logoOfset);

    try {

    int w_poduzece = Integer.parseInt(args[0].trim());
    // True only with at least eight args and args[7] exactly "sort" after trimming; the match is
    // case-sensitive, so "Sort" gives the code order.
    boolean po_nazivu = args.length > 7 && args[7] != null && args[7].trim().compareTo("sort") == 0;

    document    = new Document(PageSize.A4, 26, 26, 25, 25);
    // Opening the stream creates the file now; page events are set before open so they cover page
    // one.
    writer      = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	writer.setPageEvent(events);

    document.addAuthor("Primjer Soft d.o.o.");
    document.addCreator("Mp/Vp.java ver. 1.04");
    document.addSubject(Fun.Convert("[tampa ugovora"));

    document.open();

	Report0(w_poduzece, po_nazivu);

	// Closing before Fun.run makes sure the file is complete when the viewer opens it.
	document.close();

    String ppp[] = new String[1];
    ppp[0] = sNameOfPdf;
    Fun.run(ppp);

    }
    catch (Exception e) {
    e.printStackTrace();
    }

 } // main

  /**
   * Runs the contract query and adds its rows to the open document; any failure is logged and the
   * rows added so far remain.
   */
  private void Report0(int w_poduzece, boolean po_nazivu)
{
	try {
    con = IniXml.getConnection();

    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    Font cour10  = new Font(wtimes, 10, Font.NORMAL);

	// Inner joins keep only contracts whose partner and warehouse both exist. The company is bound
	// three times, once for each table. Within each partner and warehouse, the newest validity
	// date comes first.
	String sql= "select t3.sifskla, t3.nazskla, t1.sifpart, t1.nazpart1, t2.datvaz, t2.rabat, t2.dvo "+
		" from tpartner t1 , tugovori t2, tskladis t3 "+
		" where t1.sifpart  = t2.sifpart "+
		"   and t1.poduzece = ? "+
		"   and t2.poduzece = ? "+
		"   and t3.poduzece = ? "+
		"   and t3.sifskla  = t2.sifskla "+
		(po_nazivu ? " order by t1.nazpart1, t3.sifskla, t2.datvaz desc"
		           : " order by t1.sifpart, t3.sifskla, t2.datvaz desc");

 	PreparedStatement stmt =  con.prepareStatement(sql);
 	stmt.setInt(1, w_poduzece);
 	stmt.setInt(2, w_poduzece);
 	stmt.setInt(3, w_poduzece);
    ResultSet rs = stmt.executeQuery();

 	PageHead();

 	Table datatable = getTable();

    SimpleDateFormat fdatum = new SimpleDateFormat("dd.MM.yyyy");
    // No grouping and always two decimals: 12.5 prints as "12.50" and 1500 as "1500.00".
    DecimalFormat fiznos = new DecimalFormat("##0.00");

   // Each record adds exactly 6 cells, matching the 6 columns of getTable.
   while ( rs.next() )
{
   // Column 0 joins warehouse code and name; a null validity date becomes a single space instead
   // of throwing.
   String[] red = {
     Fun.myGetString(rs, "sifskla").trim() + " " + Fun.myGetString(rs, "nazskla").trim(),
     Fun.myGetString(rs, "sifpart").trim(),
     Fun.myGetString(rs, "nazpart1").trim(),
     rs.getDate("datvaz") == null ? " " : fdatum.format(rs.getDate("datvaz")),
     fiznos.format(Fun.myGetDouble(rs, "rabat")),
     fiznos.format(Fun.myGetDouble(rs, "dvo")) };
   for (int i = 0; i < red.length; i++) {
     Cell cell1 = new Cell(new Phrase(red[i].length() == 0 ? " " : red[i], cour10));
     // Warehouse and partner name go left, the others right, matching the header alignment in
     // PageHead.
     cell1.setHorizontalAlignment(i == 0 || i == 2 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
     datatable.addCell(cell1);
   }

// After adding the row, check whether it fits; if not, remove its six cells, write the table,
// start a new page and header, and add the row to a fresh table.
if (writer.fitsPage(datatable)==false)
 {
	datatable.deleteLastRow();
	document.add(datatable);
	document.newPage();
 	PageHead();
	datatable = getTable();
	for (int i = 0; i < red.length; i++) {
	  Cell cell1 = new Cell(new Phrase(red[i].length() == 0 ? " " : red[i], cour10));
	  cell1.setHorizontalAlignment(i == 0 || i == 2 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
	  datatable.addCell(cell1);
	}
}

}

 	rs.close();
 	stmt.close();

 	// Writes the last partial table, which is empty under the header if the query returned
 	// nothing.
 	document.add(datatable);

 }
 catch (Exception e) {
    e.printStackTrace();
 }

 	return;
}

    private static Table getTable() throws BadElementException, DocumentException {
      Table datatable = new Table(6);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      // 24+10+34+12+10+10 = 100 percent, kept equal to getTableZaglavlje so the header and data
      // columns line up.
      float headerwidths[] = {24,10,34,12,10,10}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);

      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    private Table getTableNaslov() throws BadElementException, DocumentException {
          Table datatable = new Table(1);
          datatable.setPadding(1);
          datatable.setSpacing(0);
          // F_logoOfset pushes the title table down by the configured amount; this is why the
          // method is not static.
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

    private static Table getTableZaglavlje() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
         datatable.setPadding(5);
        datatable.setSpacing(0);
        float headerwidths[] = {24,10,34,12,10,10}; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        // In iText's Rectangle flags, 3 is TOP plus BOTTOM.
        datatable.setBorder(3);
        datatable.setDefaultCellBorder(3);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
      }


/**
 * Draws the title and column header; it is called for the first page and after each page break.
 * Errors are logged and the page goes on without a header.
 */
private void PageHead()
{
	try {

    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    Font cour4u  = new Font(wtimes, 4, Font.BOLD);       // empty lines
    Font cour10b = new Font(wtimes, 10, Font.BOLD);      // zaglavlje tabele
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);    // docum. naslov

    // A 4-point paragraph, added twice as a small gap below the title.
    Paragraph newLine = new Paragraph("\n",cour4u);

 	Table tablenaslov = getTableNaslov();

 	Cell cellnaslov  = new Cell(new Phrase(Fun.Convert("Lista ugovora"),cour_naslov_b));
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
	document.add(tablenaslov);
	document.add(newLine);
	document.add(newLine);
    /* zaglavlje TABELE  +++++++++++++++++++++++++++++++++++++++++++++++++++++*/
    Table zagtable = getTableZaglavlje();

    String[] stupci = {"Skladi{te", "Partner", "Naziv partnera", "Datum va`enja", "Rabat", "DVO"};
    for (int i = 0; i < stupci.length; i++) {
      Cell cellz = new Cell(new Phrase(Fun.Convert(stupci[i]),cour10b));
      cellz.setHorizontalAlignment(i == 0 || i == 2 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
      zagtable.addCell(cellz);
    }

 	 document.add(zagtable);

    }
 catch (Exception e) {
    e.printStackTrace();
 }

	return;

}

}
