/*
 * Prints the general-ledger posting schemes of output invoices as a landscape PDF table and opens
 * the file. main loads the IniXml options, picks a unique temporary file name and opens the
 * document. It then calls Report0, closes the document and the connection, and hands the path to
 * Fun.run. Report0 connects, queries the scheme rows with their account names and adds each row as
 * its own six-column table. When a row does not fit, it starts a new page and calls PageHead
 * again. PageHead and Report0 write through the static document and writer that main creates, so
 * they only work after main has opened the document.
 */
package hr.obradex.mpvp.vp80p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Lists the schemes for posting output invoices to the general ledger (tshema_gk, ozkni 2) of the
 * company and year with their account names (tkontpl) in a landscape A4 PDF, then opens it.
 */
public class Vp80p01_6
{
 /**
  * These are static, so they are shared by all instances, and each run of main replaces them.
  */
 static Document document=null;
 static PdfWriter writer;
 String helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="",pdfDirectory="",dbDriver="",dbUrl="",dbUser="",dbPassword="";
 String logoFile="",logoX="",logoY="",logoposX="",logoposY="";
 String logoOfset="";
 String fontpath="";
 public float F_logoOfset;
 public Connection con;
 /**
  * This serves both as the temporary-file prefix and in the fallback file name.
  */
 String naziv_liste="Listanje sheme knjizenja IR";
 String w_poduzece="0",w_godina="0";

  public void main(String[] args)
  {
   w_poduzece  = args[0];
   w_godina    = args[4];
   try{
      IniXml.IniXml();
   } catch (Exception ep) { ep.printStackTrace(); }
   helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");
   dbDriver          =IniXml.opcije.get("dbDriver","N/A");
   dbUrl             =IniXml.opcije.get("dbUrl","N/A");
   dbUser            =IniXml.opcije.get("dbUser","N/A");
   dbPassword        =IniXml.opcije.get("dbPassword","N/A");
   // The fallback name is kept only when createTempFile fails below.
   sNameOfPdf=pdfDirectory+naziv_liste+"-"+args[4].trim()+".pdf";
   try{
      // createTempFile inserts a random part between the prefix and ".pdf", so runs do not
      // overwrite each other. The empty file it creates is then overwritten by the
      // FileOutputStream.
      File pdffile1=File.createTempFile(naziv_liste,".pdf",new File(pdfDirectory));
      sNameOfPdf=pdffile1.getCanonicalPath();}
   catch(Exception sqle)
   {   sqle.printStackTrace();
  	   System.out.println(sqle.getMessage());
   }
   logoFile  =IniXml.opcije.get("logoFile","N/A");
   logoX     =IniXml.opcije.get("logoX","N/A");
   logoY     =IniXml.opcije.get("logoY","N/A");
   logoposX  =IniXml.opcije.get("logoposX","N/A");
   logoposY  =IniXml.opcije.get("logoposY","N/A");
   logoOfset =IniXml.opcije.get("logoOfset","N/A");
   fontpath  =IniXml.opcije.get("fontpath","N/A");
   // This parse is outside any try, so a non-numeric logoOfset ends main with an exception before
   // the PDF is opened.
   F_logoOfset=  Float.parseFloat(logoOfset);
  try
  {
  	// Landscape A4 with margins of 26 points left and right and 25 points top and bottom, in the
  	// order left, right, top, bottom.
  	document = new Document(PageSize.A4.rotate(), 26,26, 25, 25);
    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    writer.setPageEvent(new Fun.MyPageEventsA4rotate());
    document.addAuthor("Example Software d.o.o.");
    document.addCreator("Vp java ver. 1.04");
    document.addSubject(Fun.Convert("Sheme knji\u017eenja IR"));
    document.open();
    // Report0 opens con itself and catches its own exceptions, so the document is still closed
    // when the query fails.
    Report0(args);
    document.close();
    try
    {con.close();}
    catch(Exception sqle)
    {   sqle.printStackTrace();
  	   System.out.println(sqle.getMessage());}
    String[] ppp = { sNameOfPdf };
    Fun.run(ppp);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

   private void Report0(String[] args)
   {
       try
       {
           try{
               Class.forName(dbDriver).newInstance();
               con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           }
           catch(Exception sqle)
           {   sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }
           // Loads the font at fontpath with the Cp1250 encoding and embeds it in the PDF, so the
           // Croatian letters print.
           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           Font cour10  = new Font(wtimes,10,Font.NORMAL);
           // The left join keeps scheme rows whose account is missing from the chart of accounts
           // for that year. Sorting by scheme, then oznaka, then account keeps the lines of one
           // scheme together.
           String sql=
        	   " select  t1.sifras ,"+
        	   "         t1.nazivs ,"+
        	   "         t1.redbr  ,"+
        	   "         t1.konto  ,"+
        	   "         t1.oznaka ,"+
        	   "         t1.formula,"+
        	   "         t2.nazkon "+
        	   "    from  tshema_gk t1"+
        	   "    left join tkontpl t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.konto = t1.konto"+
        	   "   where  t1.poduzece    =   ? "+
        	   "   and  t1.godina      =   ? "+
        	   "   and  t1.ozkni       = 2 "+
        	   " order by t1.sifras, t1.oznaka, t1.konto";
           PreparedStatement stmt = con.prepareStatement(sql);
           stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt.setInt(2, Integer.parseInt(w_godina.trim()));
           ResultSet rs = stmt.executeQuery();
           // The page head is written before the loop, so even a result with no rows gives a
           // titled page.
           PageHead();
           while(rs.next())
           {
             // One-row tables let fitsPage test each row on its own before it is added.
             Table datatable = this.getTable();
    		 // A negative offset removes the gap that would otherwise separate these one-row
    		 // tables.
    		 datatable.setOffset(-10);
             datatable.addCell(cell(""+Fun.myGetInt( rs,"sifras"),cour10,Cell.ALIGN_CENTER));
             datatable.addCell(cell(Fun.myGetString( rs,"nazivs").trim(),cour10,Cell.ALIGN_LEFT));
             datatable.addCell(cell(Fun.myGetString( rs,"konto").trim(),cour10,Cell.ALIGN_CENTER));
             datatable.addCell(cell(Fun.myGetString( rs,"nazkon").trim(),cour10,Cell.ALIGN_LEFT));
             datatable.addCell(cell(""+Fun.myGetInt( rs,"oznaka"),cour10,Cell.ALIGN_CENTER));
             datatable.addCell(cell(Fun.myGetString( rs,"formula").trim(),cour10,Cell.ALIGN_LEFT));
  		       // If the row does not fit, the page break and a repeated head come before the row
  		       // is added, so the row opens the new page.
  		       if (!writer.fitsPage(datatable))
  		       { document.newPage();
  		         PageHead();
  		       }
  		       document.add(datatable);
           }
           rs.close();
           stmt.close();
       }
       catch(Exception e)
       {   e.printStackTrace();   }
   }

   private static Cell cell(String text, Font font, int align) throws BadElementException
   {
       Cell cell = new Cell(new Phrase(text, font));
       cell.setHorizontalAlignment(align);
       return cell;
   }

   private Table getTable() throws BadElementException, DocumentException
   {
	    Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// The widths are relative, with a sum of 93, and setWidth(100) spreads them over the full
		// width, so the formula column gets about 30/93, roughly 32%.
		float[] headerwidths = {8,20,10,20,5,30};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Missing cells in a row are filled with empty cells instead of leaving the row short.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
        return datatable;
   }

   private Table getTableNaslov() throws BadElementException, DocumentException
   {
	    Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The title's offset comes from the logoOfset option, which sets the space above the
		// title.
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
        return datatable;
   }

   /**
    * PageHead is called for every new page. It draws the logo at an absolute position on the
    * direct content, outside the text flow, and then adds the title and the column headers.
    */
   private void PageHead()
   {
  	  try{
           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           Font cour4u  = new Font(wtimes,4,Font.BOLD);
           Font cour10b  = new Font(wtimes,10,Font.BOLD);
           Font cour_naslov_b  = new Font(wtimes,20,Font.BOLD);
           Paragraph newLine = new Paragraph("\n",cour4u);
           PdfContentByte cb = writer.getDirectContent();
           // These defaults apply only up to the first option that fails to parse. If logoY is not
           // a number, a comes from the options while b, x and y keep 50, 400 and 790.
           float a=100,b=50,x=400,y=790;
           try{
           a=Float.parseFloat(logoX);
           b=Float.parseFloat(logoY);
           x=Float.parseFloat(logoposX);
           y=Float.parseFloat(logoposY);
           }
           catch (Exception e)
           {  e.printStackTrace(); }
           // A logo file that cannot be loaded throws here. The catch below then skips the title
           // and column headers for that page.
           Image jpeg = Image.getInstance(logoFile);
           jpeg.scaleToFit(a,b);
           // The matrix scales the image to its fitted width and height and places its lower-left
           // corner at x, y in points.
           cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,jpeg.scaledHeight() , x, y);

           Table tablenaslov = this.getTableNaslov();
           tablenaslov.addCell(cell("SHEME KNJI\u017dENJA IZLAZNIH RA\u010cUNA",cour_naslov_b,Cell.ALIGN_CENTER));
           document.add(tablenaslov);
           // Two 4-point blank paragraphs leave a small gap between the title and the column
           // headers.
           document.add(newLine);
           document.add(newLine);

           Table zagtable1 = this.getTable();
           zagtable1.addCell(cell("\u0160ifra sheme",cour10b,Cell.ALIGN_CENTER));
           zagtable1.addCell(cell("Naziv sheme",cour10b,Cell.ALIGN_LEFT));
           zagtable1.addCell(cell("Konto",cour10b,Cell.ALIGN_CENTER));
           zagtable1.addCell(cell("Naziv konta",cour10b,Cell.ALIGN_LEFT));
           zagtable1.addCell(cell("Oznaka",cour10b,Cell.ALIGN_LEFT));
           zagtable1.addCell(cell("Formula",cour10b,Cell.ALIGN_LEFT));
           document.add(zagtable1);
      } catch (Exception e) {
           e.printStackTrace();
      }
   }
}
