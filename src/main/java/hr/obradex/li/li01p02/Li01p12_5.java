/*
 * Builds a one-company PDF list of organisational units from table torgjeds. main reads settings
 * through IniXml, creates a uniquely named output file, opens an A4 document and passes the
 * company number to Report0. Report0 opens the JDBC connection and prints the title and column
 * header through PageHead. It then adds each result row as its own four-column table, starting a
 * new page with a repeated header whenever the next row will not fit. MyPageEvents stamps every
 * page with a footer and a page counter whose total is written only when the document closes. The
 * document and writer fields are shared state, so main must set them before Report0 or PageHead
 * run.
 */
package hr.obradex.li.li01p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Li01p12_5
{
  /**
   * Created in main and used by Report0 and PageHead; it stays null until main builds it, so
   * neither method can run first.
   */
  Document document = null;
  PdfWriter writer;

  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver    = "";
  public String dbUrl       = "";
  public String dbUser      = "";
  public String dbPassword  = "";
  public String fontpath ="";

  public String logoFile  ="";
  public String logoX  ="";
  public String logoY  ="";
  public String logoposX  ="";
  public String logoposY  ="";
  public String logoOfset ="";
  /**
   * Parsed from the logoOfset setting in main; getTableNaslov uses it as the space above the title
   * table.
   */
  public float F_logoOfset  ;


  /**
   * Opened in Report0 and closed by main only after the document itself is closed.
   */
  public java.sql.Connection con;
  public  String naziv_liste="Organizacione_jedinice_II_";
  public  String p_poduzece="";

  public  DecimalFormat kune ;

  /**
   * Instance method, not static, so the caller constructs the class first. args[0] is the company
   * number. It is read outside any try block, so a missing argument throws out of main, while a
   * non-numeric one is caught by the inner try and no report is written.
   */
  public void main(String args[])
  {
    try {
    	IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
	
    p_poduzece=args[0];
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A"); 

    fontpath          = IniXml.opcije.get("fontpath", "N/A"); 

    // Fallback name, kept only if creating the temporary file below fails.
    sNameOfPdf        = pdfDirectory + naziv_liste+".pdf";

    File pdffile3 = new File (pdfDirectory);
    File pdffile1 = new File (naziv_liste);
    try {
        // createTempFile inserts a generated part between prefix and suffix, so repeated runs in
        // pdfDirectory do not overwrite each other's PDF.
        pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
        sNameOfPdf=pdffile1.getCanonicalPath();
    } catch (Exception sqle) { 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
    } 

    logoFile    = IniXml.opcije.get("logoFile", "N/A"); 
    logoX       = IniXml.opcije.get("logoX", "N/A"); 
    logoY       = IniXml.opcije.get("logoY", "N/A"); 
    logoposX    = IniXml.opcije.get("logoposX", "N/A"); 
    logoposY    = IniXml.opcije.get("logoposY", "N/A"); 
    logoOfset   = IniXml.opcije.get("logoOfset", "N/A"); 
    // A missing setting yields the default N/A, which Float.parseFloat rejects, so this key must
    // hold a number or main stops here.
    F_logoOfset = Float.parseFloat(logoOfset);

    try {
        int w_poduzece  = Integer.parseInt(args[0]);    
        document = new Document(PageSize.A4,26,26,25,25);
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

	    // The page events are registered before open, so onOpenDocument runs and prepares the
	    // footer template before the first page ends.
	    MyPageEvents events = new MyPageEvents();
	    writer.setPageEvent(events);
	    document.addAuthor("Example Soft d.o.o.");
	    document.addCreator("Mp/Vp.java ver. 1.04");
	    document.addSubject(Fun.Convert("[tampa org. jedinica"));
	    document.open();
	    Report0(w_poduzece);
	    // Closing the document fires onCloseDocument, which writes the total page count into the
	    // shared footer template; the PDF is finished only after this call.
	    document.close();
	    try 
	    {
	         con.close();
	    }
	    catch (Exception sqle) { 
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage()); 
	    }  
	    String[] ppp = {sNameOfPdf};
	    try {
	          Fun.run(ppp);
	    } catch (Exception e){e.printStackTrace();}
  	} catch (Exception e){e.printStackTrace();}

  }

  /**
   * A failed first connection attempt is only printed; the check further down retries once, and if
   * that also fails the outer catch ends the report early.
   */
  private void Report0(int w_poduzece)
  {
    try {

      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);	

      }  catch (Exception sqle) { 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
      }



      // Cp1250 with embedding turned on lets the Central European characters in unit names render;
      // PageHead rebuilds the same font for itself.
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);

      Font cour10 = new Font(wtimes, 10 , Font.NORMAL);
      Font cour10b = new Font(wtimes, 12 , Font.BOLD);


      // Retries the connection when the first attempt left it null or already closed.
      if (con == null || con.isClosed())
        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);	
	  // The company number is concatenated straight into the SQL; ordering by column positions
	  // 1,2,3 sorts by poduzece, nivoorg and siforgj.
	  String sql =
         "select  poduzece ,"+
         "        nivoorg  ,"+
         "        siforgj  ,"+
         "        vlasnik  ,"+
         "        nazorgj  ,"+
         "        racziro  ,"+
         "        adrorg   ,"+
         "        posta       "+
         "from  torgjeds       "+

         "where  poduzece = "+w_poduzece+ 
         " order  by 1,2,3" ;

      Statement stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql); 

      // Each row goes into its own fresh table, so fitsPage can be checked one row at a time.
      Table datatable = getTable();

      Cell cell = new Cell( new Phrase( " ",cour10) );

      // Header for the first page; later pages get theirs from the page-break check below.
      PageHead();

      while( rs.next() )
      {
        // A null column makes trim throw, and the catch replaces it with a blank cell, so missing
        // values print as empty instead of aborting the row.
        try {
                cell = new Cell(new Phrase(rs.getString("nivoorg").trim(),cour10b));
             }catch (Exception sqle) { cell = new Cell(new Phrase(" ",cour10b));}
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);


        try {
                cell = new Cell(new Phrase(rs.getString("siforgj").trim(),cour10b));
             }catch (Exception sqle) { cell = new Cell(new Phrase(" ",cour10b));}
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        try {
                cell = new Cell(new Phrase(rs.getString("vlasnik").trim(),cour10b));
             }catch (Exception sqle) { cell = new Cell(new Phrase(" ",cour10b));}
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);


        try {
                cell = new Cell(new Phrase(rs.getString("nazorgj").trim(),cour10b));
             }catch (Exception sqle) { cell = new Cell(new Phrase(" ",cour10b));}
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);


        // fitsPage measures the one-row table against the space left on the page; if it does not
        // fit, a new page starts and the header is repeated before the row is added.
        if (!writer.fitsPage(datatable))
        {
            document.newPage();
            PageHead();
        }

        document.add(datatable);

      // Every row after the first is built with offset -15, pulling it up against the previous
      // table instead of leaving the default gap, even right after a page-break header.
      datatable = getTable();
      datatable.setOffset(-15);


      }
      rs.close();
      stmt.close();

             
    } catch (Exception e){e.printStackTrace();}
    
  }


  /**
   * Row table: four borderless columns with the same widths as getTableZaglavlje, so the data
   * lines up under the header labels.
   */
  private Table getTable  () throws BadElementException, DocumentException
  {
    Table datatable = new Table(4);
    datatable.setPadding(3);
    datatable.setSpacing(0);

    float headerwidths[] = {5,8, 8, 50}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Title table: one full-width borderless column whose offset comes from the configured logo
   * offset.
   */
  private Table getTableNaslov  () throws BadElementException, DocumentException
  {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float headerwidths[] = {100}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Header table: the same four widths as getTable, with top and bottom borders drawing rules
   * above and below the column labels.
   */
  private Table getTableZaglavlje  () throws BadElementException, DocumentException
  {
    Table datatable = new Table(4);
    datatable.setPadding(3);
    datatable.setSpacing(0);

    float headerwidths[] = {5,8, 8, 50}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }



  /**
   * Prints the title, two small blank lines and the column header row. Any error is printed and
   * the page continues without the rest of the header.
   */
  private void PageHead()
  {
     try {
       BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);

        Font cour4u = new Font(wtimes, 4, Font.BOLD);
        Font cour10 = new Font(wtimes, 10 , Font.NORMAL);
        Font cour_naslov_b = new Font(wtimes, 14 , Font.BOLD);

        // 4-point newlines keep the gap between title and header small.
        Paragraph newLine = new Paragraph("\n",cour4u);
        newLine = new Paragraph("\n",cour4u);

        Table tablenaslov = getTableNaslov();


        Cell cellnaslov = new Cell( new Phrase( " ",cour_naslov_b) );

		cellnaslov = new Cell( new Phrase( Fun.Convert("Organizacione jedinice II"),cour_naslov_b ) );

        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);

        document.add(tablenaslov);
        
        document.add(newLine);
		document.add(newLine);
        

        Table zagtable = getTableZaglavlje();

        Cell cellz = new Cell( new Phrase( " ",cour10) );
        cellz = new Cell( new Phrase( Fun.Convert("Niv"),cour10 ) );
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable.addCell(cellz);

        cellz = new Cell( new Phrase( Fun.Convert("Šif."),cour10 ) );
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable.addCell(cellz);

        cellz = new Cell( new Phrase( Fun.Convert("Vl."),cour10  ) );
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable.addCell(cellz);

        cellz = new Cell( new Phrase( Fun.Convert("Naziv org. jedinice"),cour10   ) );
        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
        zagtable.addCell(cellz);

        document.add(zagtable);

     } catch (Exception e){e.printStackTrace();}
  }

  /**
   * Footer writer: prints a small signature at the bottom left and the page label at the bottom
   * right, followed by one shared template that receives the page total at close.
   */
  private class MyPageEvents extends PdfPageEventHelper 
  {
	  PdfContentByte cb;
	  PdfTemplate template;
	  BaseFont bf = null;
	 
	  public void onOpenDocument(PdfWriter writer, Document document) 
	  {
	    try 
	    {
		  bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
	      cb = writer.getDirectContent();
	     // One template object is placed on every page, so writing the total into it once at close
	     // updates all pages.
	     template = cb.createTemplate(50, 50);
	    }
	    catch(DocumentException de) {}
	    catch(IOException ioe) {}
	  }
	 
	  public void onEndPage(PdfWriter writer, Document document) 
	  {
	     cb.beginText();


         String potpis = "Example Soft Solutions" ;
	     cb.setFontAndSize(bf,4);
	     
	     // Signature at 4 points, centred on x=24, y=14, near the bottom-left corner.
	     cb.showTextAligned(PdfContentByte.ALIGN_CENTER,  potpis,24,14,0);

	     int pageN = writer.getPageNumber();
	     String text = "Strana "+"  " + (pageN)+ "  /  ";

	     cb.setFontAndSize(bf,8);

	     // Right-aligned so the text ends at x=534, exactly where the template is placed below,
	     // leaving the total to follow the slash.
	     cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,534,18,0);

	     cb.endText();
	         
	     // total page count is filled into the template when the document closes
	     cb.addTemplate(template, 534, 18);



	  }
	 
	  public void onCloseDocument(PdfWriter writer, Document document) 
	  {
	    // At close the writer has already moved past the last page, so the total is the page
	    // number minus one: after 3 pages getPageNumber returns 4 and 3 is written.
	    template.beginText();
	    template.setFontAndSize(bf, 8);
	    template.showText(String.valueOf(writer.getPageNumber() - 1));
	    template.endText();
	  }
  }

}
