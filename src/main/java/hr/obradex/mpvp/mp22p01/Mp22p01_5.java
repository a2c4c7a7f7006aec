/*
 * Builds an A4 PDF of one article's barcodes and hands its path to Fun.run. Stampa reads the
 * configuration, reserves a uniquely named file and opens the static document and writer. Report0
 * then adds a title with the article's code and name from tartikli. It follows with a two-column
 * table: each barcode from tbarcod on the left and its image, drawn through the writer's direct
 * content, on the right.
 */
package hr.obradex.mpvp.mp22p01;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.BarcodeEAN;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Builds an A4 PDF with the barcodes (tbarcod) of one article, each printed as text and as a
 * barcode image, then opens it with the external viewer through Fun.run.
 */
public class Mp22p01_5 {

 /**
  * Static, so these are shared by every instance. Report0 needs writer to exist before it creates
  * barcode images from its direct content.
  */
 static Document document = null;
 static PdfWriter writer;

 public  String  sNameOfPdf   = "";
 public  String  pdfDirectory   = "";
 public  String  fontpath       = "";

 Connection con ;

 String naziv_cjenika = "Barcodovi_";

 /**
  * args[0] is the company and args[7] the article whose barcodes are printed.
  */
 public static void main(String[] args) {
    new Mp22p01_5().Stampa(args);
 }

 private void Stampa(String[] args) {

    try {
    	IniXml.IniXml();
    	}
    catch (Exception ep) {ep.printStackTrace();}

    pdfDirectory            = IniXml.opcije.get("pdfDirectory", "mujo");
    fontpath                = IniXml.opcije.get("fontpath", "mujo");
    // This is a fallback used only if createTempFile fails. It joins the directory and prefix with
    // no separator, so "/tmp/pdf/" gives "/tmp/pdf/Barcodovi_.pdf".
    sNameOfPdf              = pdfDirectory + naziv_cjenika + ".pdf";
    File pdfDir             = new File(pdfDirectory);

    try
     {File pdfFile = File.createTempFile(naziv_cjenika,  ".pdf",  pdfDir);
      sNameOfPdf           = pdfFile.getCanonicalPath();}
 	catch(Exception sqle)
	{sqle.printStackTrace();System.out.println(sqle.getMessage());}

    try {

    // A non-numeric company or article code throws into the outer catch after the file name has
    // been chosen but before any document is written.
    int w_poduzece = Integer.parseInt(args[0].trim());
    int w_sifart   = Integer.parseInt(args[7].trim());

    document    = new Document(PageSize.A4, 26, 26, 25, 25);
    writer      = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

    document.addAuthor("Primjer Soft d.o.o.");
    document.addCreator("Mp/Vp.java ver. 1.04");
    document.addSubject(Fun.Convert("[tampa barcodova"));

    document.open();

	Report0(w_poduzece, w_sifart);

	document.close();

    String ppp[] = new String[1];
    ppp[0] = sNameOfPdf;
    Fun.run(ppp);

    }
    catch (Exception e) {
    e.printStackTrace();
    }

 } // main

 private void Report0(int w_poduzece, int w_sifart)
 {
	try {
    con = IniXml.getConnection();

    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    Font cour10  = new Font(wtimes, 10, Font.NORMAL);
    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

    String nazart = "";
    PreparedStatement stmt_art = con.prepareStatement(
    		"select nazart from tartikli where poduzece = ? and sifart = ?");
    stmt_art.setInt(1, w_poduzece);
    stmt_art.setInt(2, w_sifart);
    ResultSet rs_art = stmt_art.executeQuery();
    // If the article is not found, nazart stays "" and the title shows only the code.
    if (rs_art.next()) nazart = Fun.myGetString(rs_art, "nazart").trim();
    rs_art.close();
    stmt_art.close();

    Paragraph naslov = new Paragraph(Fun.Convert("Barcodovi artikla ") + w_sifart + " " + nazart, cour_naslov_b);
    naslov.setAlignment(Paragraph.ALIGN_CENTER);
    document.add(naslov);
    document.add(new Paragraph(" ", cour10));

	String sql= "select t1.barcode from tbarcod t1 where sifart = ? and poduzece = ? order by 1";

 	PreparedStatement stmt =  con.prepareStatement(sql);
 	stmt.setInt(1, w_sifart);
 	stmt.setInt(2, w_poduzece);
    ResultSet rs = stmt.executeQuery();

    // Two columns: 40 percent for the text and 60 percent for the image, with no cell borders.
    PdfPTable datatable = new PdfPTable(2);
    datatable.setWidthPercentage(100);
    datatable.setWidths(new float[] {40, 60});
    datatable.getDefaultCell().setBorder(0);

    PdfContentByte cb = writer.getDirectContent();

   // Each barcode is one row: its text and its image. 13 and 8 digits are printed as EAN-13 and
   // EAN-8, anything else as Code 128.
   while ( rs.next() )
   {
    String w_barcod = Fun.myGetString(rs, "barcode").trim();
    // Empty barcodes are skipped without adding cells, so they leave no blank row.
    if (w_barcod.length() == 0) continue;

    datatable.addCell(new Phrase(w_barcod, cour10));

    Image imageBC = null;
    try {
     // A BarcodeEAN left with its default type draws EAN-13; only the 8-character case switches
     // the type.
     if (w_barcod.length() == 13 || w_barcod.length() == 8) {
    	BarcodeEAN codeEAN = new BarcodeEAN();
    	if (w_barcod.length() == 8) codeEAN.setCodeType(BarcodeEAN.EAN8);
    	codeEAN.setCode(w_barcod);
    	imageBC = codeEAN.createImageWithBarcode(cb, null, null);
     } else {
    	Barcode128 code128 = new Barcode128();
    	code128.setCode(w_barcod);
    	imageBC = code128.createImageWithBarcode(cb, null, null);
     }
    } catch (Exception eb) {
     imageBC = null;
    }
    if (imageBC != null) {
     // The false argument keeps the image at its own size instead of stretching it to the cell.
     PdfPCell cell = new PdfPCell(imageBC, false);
     cell.setBorder(0);
     cell.setPadding(4);
     datatable.addCell(cell);
    } else {
     // A blank cell stands in when the image could not be made, keeping two cells per row so the
     // next barcode starts a new line.
     datatable.addCell(new Phrase(" ", cour10));
    }
   }

 	rs.close();
 	stmt.close();

 	// The table is added once, after every barcode row has been collected.
 	document.add(datatable);

 }
 catch (Exception e) {
    e.printStackTrace();
 }

 	return;
 }

}
