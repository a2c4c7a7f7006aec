/*
 * Produces an A4 PDF of one contract's item rows and hands the finished file to Fun.run. main
 * loads the IniXml settings, picks a unique file name in the PDF directory, parses the keys from
 * args and opens the static document and writer, then calls Report0. Report0 first looks up the
 * partner and warehouse names to fill naslov, and only then calls PageHead, because PageHead
 * prints naslov on every page. Rows are streamed into a six-column table that is flushed and
 * restarted on a fresh page whenever a row would overflow.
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

/**
 * Builds an A4 PDF with the items (tugosta) of one contract, keyed by args[7] warehouse, args[8]
 * partner and args[9] validity date (dd.MM.yyyy, any separator), then opens it through Fun.run.
 */
public class Vp03p10_15 {

 /**
  * Static and shared by main, Report0 and PageHead; main assigns both before anything is drawn, so
  * the drawing methods work only inside a main run.
  */
 static Document document = null;
 static PdfWriter writer;

 public  String  sNameOfPdf   = "";
 public  String  pdfDirectory   = "";
 public  String  logoOfset    	= "";
 public  String  fontpath       = "";

 /**
  * Parsed from the logoOfset setting and used as the vertical offset of the title table, leaving
  * room above the heading.
  */
 float F_logoOfset;

 Connection con ;

 /**
  * Filled by Report0 before the first PageHead call, so every page repeats the same partner,
  * warehouse and date line.
  */
 String naslov = "";

 String naziv_cjenika = "Stavke_ugovora_";

 public void main(String[] args) {

    try {
    	IniXml.IniXml();
    	}
    catch (Exception ep) {ep.printStackTrace();}

    pdfDirectory            = IniXml.opcije.get("pdfDirectory", "mujo");
    // Fallback path; it stays in use only if createTempFile below fails.
    sNameOfPdf              = pdfDirectory + naziv_cjenika + ".pdf";
    File pdfDir             = new File(pdfDirectory);

    // createTempFile inserts a generated part between the prefix and ".pdf", so repeated prints
    // never overwrite each other's files.
    try
     {File pdfFile = File.createTempFile(naziv_cjenika,  ".pdf",  pdfDir);
      sNameOfPdf           = pdfFile.getCanonicalPath();}
 	catch(Exception sqle)
	{sqle.printStackTrace();System.out.println(sqle.getMessage());}

    logoOfset       = IniXml.opcije.get("logoOfset", "mujo");
    fontpath        = IniXml.opcije.get("fontpath", "mujo");

    // This parse sits outside the try blocks, so a non-numeric logoOfset setting ends main with an
    // exception before any PDF is written.
    F_logoOfset  = Float.parseFloat(logoOfset);

    try {

    int w_poduzece = Integer.parseInt(args[0].trim());
    int w_sifskla  = Integer.parseInt(args[7].trim());
    int w_sifpart  = Integer.parseInt(args[8].trim());
    String ddd     = args[9].trim();
    // Picks fixed character positions, so any single separator works: "dd.MM.yyyy" or "dd/MM/yyyy"
    // both become "yyyy-MM-dd", the only form Date.valueOf accepts. A shorter string or a
    // non-numeric part throws, and the catch below ends the run.
    java.sql.Date w_datvaz = java.sql.Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));

    // A4 with 26-point left and right margins and 25-point top and bottom margins.
    document    = new Document(PageSize.A4, 26, 26, 25, 25);
    writer      = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

    // The page events are attached before open, so they apply from the very first page.
    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	writer.setPageEvent(events);

    document.addAuthor("Primjer Soft d.o.o.");
    document.addCreator("Mp/Vp.java ver. 1.04");
    document.addSubject(Fun.Convert("[tampa stavaka ugovora"));

    // The document must be open before Report0 adds content, and it is closed before Fun.run so
    // the file on disk is complete.
    document.open();

	// The trimmed text is passed as typed, so the title shows the date exactly as the caller gave
	// it.
	Report0(w_poduzece, w_sifskla, w_sifpart, w_datvaz, args[9].trim());

	document.close();

    String ppp[] = new String[1];
    ppp[0] = sNameOfPdf;
    Fun.run(ppp);

    }
    catch (Exception e) {
    // Any failure here is only logged; the viewer is not started.
    e.printStackTrace();
    }

 } // main

  /**
   * Reads the contract items for company, partner, validity date and warehouse and adds them to
   * the open document. A failure is logged and whatever was added so far stays in the PDF.
   */
  private void Report0(int w_poduzece, int w_sifskla, int w_sifpart, java.sql.Date w_datvaz, String datvaz)
{
	try {
    con = IniXml.getConnection();

    // The font comes from the fontpath file with Cp1250 encoding and is embedded in the PDF.
    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    Font cour10  = new Font(wtimes, 10, Font.NORMAL);

    String nazpart = "";
    String nazskla = "";
    PreparedStatement st = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
    st.setInt(1, w_poduzece);
    st.setInt(2, w_sifpart);
    ResultSet rn = st.executeQuery();
    // If the partner is not found, nazpart stays empty and the title shows the code alone; the
    // warehouse lookup below works the same way.
    if (rn.next()) nazpart = Fun.myGetString(rn, 1).trim();
    rn.close();
    st.close();
    st = con.prepareStatement("select nazskla from tskladis where poduzece = ? and sifskla = ?");
    st.setInt(1, w_poduzece);
    st.setInt(2, w_sifskla);
    rn = st.executeQuery();
    if (rn.next()) nazskla = Fun.myGetString(rn, 1).trim();
    rn.close();
    st.close();
    naslov = "Partner: " + w_sifpart + " " + nazpart + "   Skladi{te: " + w_sifskla + " " + nazskla
           + "   Datum va`enja: " + datvaz;

	// The left join keeps item rows whose article is missing from tartikli, so every stored item
	// is printed even without a name.
	String sql= "select t1.sifart, t2.nazart, t2.jmjere, t1.cijena, t1.rabat, t1.nazcije "+
		" from tugosta t1 left join tartikli t2 on (t2.poduzece = t1.poduzece and t2.sifart = t1.sifart) "+
		" where t1.poduzece = ? "+
		"   and t1.sifpart  = ? "+
		"   and t1.datvaz   = ? "+
		"   and t1.sifskla  = ? "+
		" order by t1.sifart";

 	PreparedStatement stmt =  con.prepareStatement(sql);
 	stmt.setInt(1, w_poduzece);
 	stmt.setInt(2, w_sifpart);
 	stmt.setDate(3, w_datvaz);
 	stmt.setInt(4, w_sifskla);
    ResultSet rs = stmt.executeQuery();

 	PageHead();

 	Table datatable = getTable();

    // Uses the default locale's symbols; with comma grouping and a dot for decimals, 1234567.5
    // prints as "1,234,567.50".
    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

   // Each record adds exactly 6 cells, matching the 6 columns of getTable.
   while ( rs.next() )
{
   String[] red = {
     Fun.myGetString(rs, "sifart").trim(),
     Fun.myGetString(rs, "nazart").trim(),
     Fun.myGetString(rs, "jmjere").trim(),
     fiznos.format(Fun.myGetDouble(rs, "cijena")),
     fiznos.format(Fun.myGetDouble(rs, "rabat")),
     Fun.myGetString(rs, "nazcije").trim() };
   for (int i = 0; i < red.length; i++) {
     // An empty value is drawn as a single space, so every cell gets some text.
     Cell cell1 = new Cell(new Phrase(red[i].length() == 0 ? " " : red[i], cour10));
     // Names (columns 1 and 5) go left, the unit (column 2) is centred and the rest go right, the
     // same as the header built in PageHead.
     cell1.setHorizontalAlignment(i == 1 || i == 5 ? Cell.ALIGN_LEFT : (i == 2 ? Cell.ALIGN_CENTER : Cell.ALIGN_RIGHT));
     datatable.addCell(cell1);
   }

// The row is tested after it is added. On overflow its six cells are removed, the table so far is
// written, a new page with a new header is started, and the row is added again to a fresh table.
if (writer.fitsPage(datatable)==false)
 {
	datatable.deleteLastRow();
	document.add(datatable);
	document.newPage();
 	PageHead();
	datatable = getTable();
	for (int i = 0; i < red.length; i++) {
	  Cell cell1 = new Cell(new Phrase(red[i].length() == 0 ? " " : red[i], cour10));
	  cell1.setHorizontalAlignment(i == 1 || i == 5 ? Cell.ALIGN_LEFT : (i == 2 ? Cell.ALIGN_CENTER : Cell.ALIGN_RIGHT));
	  datatable.addCell(cell1);
	}
}

}

 	rs.close();
 	stmt.close();

 	// Writes the last partial table; with no rows this is an empty table under the header.
 	document.add(datatable);

 }
 catch (Exception e) {
    e.printStackTrace();
 }

 	return;
}

    /**
     * Widths 10+38+7+13+10+22 add up to 100 percent and match getTableZaglavlje, so the header and
     * data columns line up.
     */
    private static Table getTable() throws BadElementException, DocumentException {
      Table datatable = new Table(6);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      float headerwidths[] = {10,38,7,13,10,22}; // percentage
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);

      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /**
     * Not static, because it reads F_logoOfset.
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

    private static Table getTableZaglavlje() throws BadElementException, DocumentException {
        Table datatable = new Table(6);
         datatable.setPadding(5);
        datatable.setSpacing(0);
        float headerwidths[] = {10,38,7,13,10,22}; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        // Border value 3 is iText's TOP plus BOTTOM flags (1 + 2).
        datatable.setBorder(3);
        datatable.setDefaultCellBorder(3);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
      }


/**
 * Draws the page heading (title, naslov line, spacing, column header). It is called once for the
 * first page and again after each newPage; errors are logged and the report carries on without a
 * header.
 */
private void PageHead()
{
	try {

    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    Font cour4u  = new Font(wtimes, 4, Font.BOLD);       // empty lines
    Font cour10b = new Font(wtimes, 10, Font.BOLD);      // zaglavlje tabele
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);    // docum. naslov

    // A 4-point paragraph used twice as a small gap between the title and the header.
    Paragraph newLine = new Paragraph("\n",cour4u);

 	Table tablenaslov = getTableNaslov();

 	Cell cellnaslov  = new Cell(new Phrase(Fun.Convert("Stavke ugovora"),cour_naslov_b));
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
 	cellnaslov  = new Cell(new Phrase(Fun.Convert(naslov),cour10b));
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
	document.add(tablenaslov);
	document.add(newLine);
	document.add(newLine);
    /* zaglavlje TABELE  +++++++++++++++++++++++++++++++++++++++++++++++++++++*/
    Table zagtable = getTableZaglavlje();

    String[] stupci = {"Artikal", "Naziv artikla", "JM", "Cijena", "Rabat", "Cijena iz"};
    for (int i = 0; i < stupci.length; i++) {
      Cell cellz = new Cell(new Phrase(Fun.Convert(stupci[i]),cour10b));
      cellz.setHorizontalAlignment(i == 1 || i == 5 ? Cell.ALIGN_LEFT : (i == 2 ? Cell.ALIGN_CENTER : Cell.ALIGN_RIGHT));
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
