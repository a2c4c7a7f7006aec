/*
 * Writes an A4 PDF that lists the giro accounts of the company given in args[0], one three-column
 * row per tzirorac record in code order. main loads the configuration into static fields, creates
 * a temporary output file, connects, and opens the document before Report0 runs the query.
 * PageHead draws the logo, the title and the column heads. Report0 calls it again whenever the
 * next row would not fit, so each page repeats them. All state is static and shared, so the other
 * methods depend on main having set the connection, writer and document first.
 */
package hr.obradex.mpvp.vp11p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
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

/** Lists the company's giro accounts (tzirorac): code, description and account number. */
public class Vp11p01_5
{
	static com.lowagie.text.Document document = null;
	static PdfWriter writer;
	static String pdfDirectory = "";
	static String sNameOfPdf = "";
	static String dbDriver = "";
	static String dbUrl = "";
	static String dbUser = "";
	static String dbPassword = "";
	static String logoFile = "";
	static String logoX = "";
	static String logoY = "";
	static String logoposX = "";
	static String logoposY = "";
	static String logoOfset = "";
	static String fontpath = "";
	static float  F_logoOfset ;
	static Connection con;
	static String naziv_cjenika = "MAT_ziroracuni_";

	public static void main(String[] args) {
		try{
			IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// args[4] appears only in this fallback name, which createTempFile replaces unless it
		// fails; args must still hold at least five entries.
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[4].trim()+".pdf" ;
		try{
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle)
		{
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
		// Parsed outside any try: a missing logoOfset leaves the text N/A, which throws here and
		// ends main before the connection is made.
		F_logoOfset = Float.parseFloat(logoOfset);
	    try
	    {
			// Driver loading, connection and PDF setup share one try, so a failure in any of them
			// skips the whole report.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			document = new com.lowagie.text.Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf ));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("MAT java ver. 1.04");
			document.addSubject(Fun.Convert("Žiroračuni poduzeća"));
			document.open();
			Report0(args);
			document.close();
			try{	con.close();
			}catch(Exception sqle)
			 {
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			}
			// Fun.run receives the path only after document.close has finished writing the file.
			String[] ppp = { sNameOfPdf };
			Fun.run (ppp);
		}
	    catch (Exception e) {
			e.printStackTrace();
		}
	}

    private static void Report0(String[] args) {
	    try
		{
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				// The company code is bound as a trimmed string, so whitespace around args[0] does
				// not affect the match.
				PreparedStatement stmt = con.prepareStatement("select sifziro, opis, zirorac from tzirorac where poduzece = ? order by sifziro");
				stmt.setString(1, args[0].trim());
				ResultSet rs = stmt.executeQuery();
				// The head is written before the loop, so an empty result still gives a page with
				// the logo, title and column heads.
				PageHead();
				while(rs.next())
				{
					// One single-row table per record lets fitsPage decide per row whether a page
					// break and a new head are needed.
					Table datatable = getTable();
					datatable.setOffset(-10);
					Cell cell = new Cell(new Phrase(Fun.myGetString(rs, "sifziro").trim(), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(Fun.myGetString(rs, "opis").trim(), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(Fun.myGetString(rs, "zirorac").trim(), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					if(!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}
 			 	rs.close();
			 	stmt.close();
		 }catch(Exception e){e.printStackTrace();}
	}

	private static Table getTable() throws BadElementException, DocumentException  {
		Table datatable = new Table(3);
		    // Relative widths 15+45+40 = 100 for code, description and account; PageHead reuses
		    // this table for the column heads so the columns align.
		    float[] headerwidths = {15,45,40};
		    datatable.setPadding(0);
		    datatable.setSpacing(2);
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Table.NO_BORDER);
		    datatable.setDefaultRowspan(1);
		return datatable;
	}

	private static Table getTableNaslov() throws BadElementException, DocumentException  {
		Table datatable = new Table(1);
		    float[] headerwidths = {100};
		    datatable.setPadding(1);
		    datatable.setSpacing(0);
		    // The offset from the logoOfset option sets the gap above the title.
		    datatable.setOffset(F_logoOfset);
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Table.NO_BORDER);
		    datatable.setDefaultRowspan(1);
		return datatable;
	}

	private static void PageHead() {
	    try
		{
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour4u = new Font(wtimes, 4, Font.BOLD);
				Font cour10b = new Font(wtimes, 10, Font.BOLD);
				Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
				Paragraph newLine = new Paragraph("\n" , cour4u);
				// The logo is drawn on the direct content at absolute page coordinates, separate
				// from the flowing tables, on every page where PageHead runs.
				PdfContentByte cb = writer.getDirectContent();
			    float jpegwidth=100, jpegheight =50;
			    float jpegposx=400, jpegposy=790;
			    // All four values are parsed in one try, so a bad value keeps those parsed before
			    // it and defaults for the rest; for example, if logoY fails, the width comes from
			    // logoX but height 50 and position 400,790 are used.
			    try {
			    	jpegwidth = Float.parseFloat(logoX);
			    	jpegheight = Float.parseFloat(logoY);
			    	jpegposx=Float.parseFloat(logoposX);
			    	jpegposy=Float.parseFloat(logoposY);
			    }catch(Exception e){e.printStackTrace();}
			    Image jpeg = Image.getInstance(logoFile);
			    // scaleToFit keeps the aspect ratio within the given width and height; the scaled
			    // size then sets the image transform in addImage.
			    jpeg.scaleToFit(jpegwidth,jpegheight);
			    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), jpegposx, jpegposy);
			    Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert("ŽIRORAČUNI PODUZEĆA"),cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);
   				document.add(newLine);
   				// Uses the same column widths as the data rows, then adds thin top and bottom
   				// borders to frame the heads.
   				Table zagtable1 = getTable();
   				zagtable1.setBorderWidth((float) 0.1);
   				zagtable1.setBorder(Table.TOP+Table.BOTTOM);
   				zagtable1.setDefaultCellBorder(Table.TOP+Table.BOTTOM);
				Cell cellz = new Cell(new Phrase(Fun.Convert("Šifra"),cour10b));
   				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			zagtable1.addCell(cellz);
    			cellz = new Cell(new Phrase("Opis",cour10b));
    			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
    			zagtable1.addCell(cellz);
    			cellz = new Cell(new Phrase(Fun.Convert("Žiroračun"),cour10b));
    			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
    			zagtable1.addCell(cellz);
	   			document.add(zagtable1);
	   			document.add(newLine);
		 }catch(Exception e){e.printStackTrace();}
	}
}
