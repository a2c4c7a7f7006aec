/*
 * Writes a PDF list of all notary records of one company, taken from table tjbiljeznik in code
 * order, and then opens the file through Fun.run. main loads settings, picks a new temporary file
 * name in pdfDirectory, opens the shared static document and writer, and calls Report0. Report0
 * opens the JDBC connection, adds rows one by one and calls PageHead for the first page and for
 * each page break. PageHead and the three table builders supply the title, the column header and
 * the two-column row layout.
 */
package hr.obradex.sk.sk01p04;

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
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;


    public class Sk01p04_5 {
    /**
     * Static and shared by main, Report0 and PageHead, so the document must be opened in main
     * before either of those adds content.
     */
    static Document document = null;
    static PdfWriter writer ;
    String w_prghelp = "Sk01p04";
    String helpDirectory = "" ;
    String databaseDirectory = "" ;
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "" ;
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoOfset = "";
    String fontpath = "";
    /**
     * Parsed from logoOfset in main; the parse is outside any try, so a lookup that returns "N/A"
     * throws there and no PDF is made.
     */
    float F_logoOfset ;

    Connection con;
    String naziv_cjenika =  "javni_biljeznici_";

    /**
     * An instance method, not a JVM entry point; args[0] must hold the company id as an int.
     */
    public void main( String[] args ) {

	  try    {
		      IniXml.IniXml();
	     }
	   catch (Exception ep){
	            ep.printStackTrace();
	   }

         helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
       dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // This name lacks a separator between directory and prefix; it is kept only when
        // createTempFile fails, which otherwise yields a new unique name such as
        // javni_biljeznici_<random>.pdf on each run.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
        File pdffile3 = new File (pdfDirectory);
       File pdffile1 = new File (naziv_cjenika);
           try {
                pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        }

          catch(Exception sqle)
           {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
           }

         // Of these settings, this class uses only logoOfset and fontpath.
         logoFile = IniXml.opcije.get("logoFile", "N/A");
         logoX = IniXml.opcije.get("logoX", "N/A");
         logoY = IniXml.opcije.get("logoY", "N/A");
         logoposX = IniXml.opcije.get("logoposX", "N/A");
         logoposY = IniXml.opcije.get("logoposY", "N/A");
         logoOfset = IniXml.opcije.get("logoOfset", "N/A");
         fontpath = IniXml.opcije.get("fontpath", "N/A");
         F_logoOfset = Float.parseFloat(logoOfset);

         try    {

        // A non-numeric company id is caught at 442 before the document exists, so nothing is
        // written or opened.
        int w_poduzece = Integer.parseInt(args[0]);


        // A4 with 26-point left and right margins and 25-point top and bottom margins.
        document = new Document(PageSize.A4, 26, 26, 25, 25);

     writer  = PdfWriter.getInstance(
             document, new FileOutputStream(sNameOfPdf));
           Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
              writer.setPageEvent(events);
              document.addAuthor("Acme Software");
              document.addCreator("SK java ver. 1.04");
              document.addSubject (Fun.Convert("[tampa javnih bilje\u017enika"));
        // close must run before Fun.run at 440 so the file is complete when it is opened.
        document.open();
             Report0(w_poduzece);
            document.close();

// The connection is opened in Report0 and closed here; a failure is only printed and the file is
// still opened.
try{
       con.close();
      }
      catch(Exception sqle){
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

        String[] ppp =  {sNameOfPdf};
        Fun.run(ppp);
   }
   catch (Exception e){
           e.printStackTrace();
 }

    }

    /**
     * Any failure is printed and the method returns, which leaves a document with only the rows
     * written before it.
     */
    private void Report0(int w_poduzece){
          try  {
         try
           {
		      String databaseDriverName=dbDriver;
		       Class.forName(databaseDriverName).newInstance();
              con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		  }
           catch(Exception sqle)
           {
             sqle.printStackTrace();

             System.out.println(sqle.getMessage());
           }
             // The font comes from the fontpath file with Cp1250 encoding and is embedded; rows
             // use its 12-point bold form.
             BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
             Font cour10 = new Font(wtimes, 10, Font.NORMAL);
             Font cour10b = new Font(wtimes, 12, Font.BOLD);
          // A second attempt is made only if the try above did not open a connection. This call
          // is not inside the inner catch, so a failure here aborts the report.
          if (con == null)
          con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	    // The company id is an int, so it is concatenated into the query as digits only; rows are
	    // sorted by sifbilj.
	    String sql =  "select * from tjbiljeznik " +
        " where poduzece  = " +  w_poduzece +
            " order by sifbilj";
             Statement stmt = con.createStatement();
             ResultSet rs=stmt.executeQuery(sql);
         PageHead();
         Table datatable = getTable();
         Cell cell1 = new Cell(new Phrase(" ", cour10));
         Cell cell2 = new Cell(new Phrase(" ", cour10));

         while (rs.next())
             {
     try
           {
         // A null column makes trim throw, and the catch puts a blank cell in its place so the row
         // still has two cells.
         cell1 = new Cell(new Phrase((rs.getString("sifbilj")).trim(),cour10b));
         }
        catch(Exception sqle)
           {
            cell1 = new Cell(new Phrase(" ",cour10b));
           }
        cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell1);


        try
           {
     cell2 = new Cell(new Phrase((rs.getString("nazbilj")).trim(),cour10b));
         }
         catch(Exception sqle)
           {
       cell2 = new Cell(new Phrase(" ",cour10b));
         }
         cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);

           datatable.addCell(cell2);
      // Each row is written as a table of its own. When it no longer fits, a page break and a
      // fresh heading come first.
      if (!(writer.fitsPage(datatable)))
         {
      document.newPage();
        PageHead();
          }
      document.add(datatable);
      // A fresh empty table replaces the one just added, so fitsPage at the next row measures only
      // that row.
      datatable = getTable();
           }
         rs.close();
         stmt.close();
         }
          catch( Exception e )	{
           e.printStackTrace();
         }
           }
    /**
     * Two borderless columns with relative widths 15 and 75 across the full width: 15/90 gives
     * about 17% for the code and 75/90 about 83% for the name.
     */
    private static Table getTable() throws BadElementException, DocumentException{
        Table datatable = new Table(2);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {15, 75};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;

    }

    /**
     * A single full-width column for the title, using the configured logo offset as the table
     * offset.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException{
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(0);
        datatable.setDefaultRowspan(1);
        return datatable;

    }

    /**
     * Same column split as the row table, but with padding 5 and top and bottom borders, which
     * mark off the column header.
     */
    private static Table getTableZaglavlje() throws BadElementException, DocumentException {
        Table datatable = new Table(2);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {15, 75};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;

    }

    /**
     * Adds the title, two small blank lines and the column header at the current position; fonts
     * are rebuilt on each call, and any failure is printed, leaving the heading incomplete.
     */
    private void PageHead(){
       try{
       BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
         Font cour4u = new Font(wtimes, 4, Font.BOLD);
       Font cour10 = new Font(wtimes, 10, Font.NORMAL);
        Font cour10b = new Font(wtimes, 12, Font.BOLD);
         Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

        Paragraph newLine = new Paragraph("\n", cour4u);
        newLine = new Paragraph("\n", cour4u);


        Table tablenaslov = getTableNaslov();
        Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));

         cellnaslov = new Cell(new Phrase(Fun.Convert("Lista javnih bilje\u017enika/ca"),cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);

        document.add(newLine);
        document.add(newLine);


        Table zagtable = getTableZaglavlje();
         Cell cellz1 = new Cell(new Phrase(" ",cour10));
         Cell cellz2 = new Cell(new Phrase(" ",cour10));
         cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"),cour10b));
           cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
           zagtable.addCell(cellz1);
         cellz2 = new Cell(new Phrase(Fun.Convert("Naziv"),cour10b));
          cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
         zagtable.addCell(cellz2);
         document.add(zagtable);


    }
       catch( Exception e )	{
           e.printStackTrace();
         }

    }
}
