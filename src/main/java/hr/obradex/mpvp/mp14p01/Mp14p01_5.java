/*
 * Produces a PDF list of the shops of one company, each with its partner code and name, its fiskal
 * value and its mar_var value, and opens it through Fun.run. main takes the company code from
 * args[0]. stampa reads the options and creates a unique file. It opens the document and lets
 * Report0 connect, query and add one table per shop, then closes the document and the connection
 * before opening the file. PageHead draws the logo, title and column heading; it runs for the
 * first page and again whenever the next row does not fit.
 */
package hr.obradex.mpvp.mp14p01;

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

/**
 * PDF list of the shops (ttrgovin with the partner name) of the firm in args[0].
 */
public class Mp14p01_5
{
	/**
	 * Instance fields, set in stampa and used by Report0 and PageHead.
	 */
	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Logo file path plus its box size and position, held as strings; PageHead parses them.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public float  F_logoOfset ;

	/**
	 * Opened in Report0 and closed in stampa after the document is closed.
	 */
	public Connection con;
	public String naziv_pdf = "MAT_trgovine_";
	/**
	 * Company code from args[0]; it is trimmed and parsed as an int for the query parameter.
	 */
	public String w_poduzece = "0";
	public String sql_where = "";

	/**
	 * args[0] must exist, or the array access throws before anything runs.
	 */
	public static void main(String[] args) {
		Mp14p01_5 myprg = new Mp14p01_5();
		myprg.w_poduzece = args[0];
		myprg.stampa(args);
	}

	private void stampa(String[] args) {
		try{
			IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Parsed outside any try, so a missing logoOfset ("N/A") throws NumberFormatException out
		// of stampa before any file is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try{
			// unique output file in the PDF directory
			File pdffile1 = File.createTempFile(naziv_pdf, ".pdf", new File(pdfDirectory));
			// If the file cannot be created, sNameOfPdf stays empty, and the FileOutputStream
			// below fails; the outer catch prints the error and no report is produced.
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
	    try
	    {
			// A4 with 26-point side margins and 25-point top and bottom margins.
			document = new com.lowagie.text.Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf ));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("MAT java ver. 1.04");
			document.addSubject("Trgovine");
			document.open();
			// -------------------------------------------------
			Report0();
			document.close();
			// If Report0 could not connect, con is null and this close throws, which is caught and
			// printed.
			try{	con.close();
			}catch(Exception sqle)
			 {
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			}
			//------------------------------------------------------
			String[] ppp = new String[1];
			ppp[0]= sNameOfPdf;
			Fun.run (ppp);
		}
	    catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void Report0() {
	    try
		{
		    	try
		        {
		    		String  databaseDriverName = dbDriver;
		    	    Class.forName(databaseDriverName).newInstance();
		    	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    	}
		    	catch(Exception sqle)
		    	{
		    	    sqle.printStackTrace();
		    	    System.out.println(sqle.getMessage());
		    	    // The code goes on after the dialog. With con null, prepareStatement throws,
		    	    // and the outer catch ends Report0 with no heading and no rows.
		    	    Fun.ErrDialog(null, sqle.getLocalizedMessage());
		    	}

				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				// ------------------------
				String sql = "select t1.poduzece, t1.siftrg, t1.sifpart, t1.fiskal, t1.mar_var, t2.nazpart1 "
					+ " from ttrgovin t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart "
					+ " where t1.poduzece = ? order by 1,2";
		        // The left join keeps shops that have no matching partner in the same company.
		        PreparedStatement stmt = con.prepareStatement(sql);
		        // A non-numeric company code makes parseInt throw, and the outer catch handles it.
		        stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
    		    ResultSet rs = stmt.executeQuery();
    		    PageHead();
    		    while(rs.next())
				{
    					// Each shop gets its own one-row table, so a page break never has to split
    					// a table; offset -10 pulls it up against the previous row.
    					Table datatable = getTable();
    					datatable.setOffset(-10);
    					Cell cell;
						// The two trailing spaces keep right-aligned values away from the cell
						// edge.
						cell = new Cell(new Phrase(Fun.myGetString(rs,"siftrg").trim()+"  ",cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(Fun.myGetString(rs,"sifpart").trim()+"  ",cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(Fun.myGetString(rs,"nazpart1").trim(),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(Fun.myGetString(rs,"fiskal").trim()+"  ",cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(Fun.myGetString(rs,"mar_var").trim()+"  ",cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
    					// fitsPage checks whether this one-row table still fits. If it does not, a
    					// new page gets a fresh heading first, and the row is then added there.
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

	/**
	 * Widths 12, 12, 50, 14 and 12 sum to 100 percent and equal those of getTableZaglavlje1, so
	 * each value lines up under its heading.
	 */
	private Table getTable() throws BadElementException, DocumentException  {
		Table datatable = new Table(5);
		    float[] headerwidths = {12,12,50,14,12};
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

	private Table getTableNaslov() throws BadElementException, DocumentException  {
		Table datatable = new Table(1);
		    float[] headerwidths = {100};
		    datatable.setPadding(1);
		    datatable.setSpacing(0);
		    datatable.setOffset(F_logoOfset);
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Table.NO_BORDER);
		    datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException  {
		 Table datatable = new Table(5);
		    float[] headerwidths = {12,12,50,14,12};
		    datatable.setPadding(0);
		    datatable.setSpacing(2);
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    // A 0.1-point line above and below the heading row.
		    datatable.setBorderWidth((float) 0.1);
		    datatable.setBorder(Table.TOP+Table.BOTTOM);
		    datatable.setDefaultCellBorder(Table.TOP+Table.BOTTOM);
		return datatable;
	}

	private void PageHead() {
	    try
		{
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cour4u = new Font(wtimes, 4, Font.BOLD);
				Font cour10b = new Font(wtimes, 10, Font.BOLD);
				Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
				Paragraph newLine = new Paragraph("\n" , cour4u);

				// The logo is drawn straight onto the page content at absolute coordinates, once
				// per call, so every page carries it.
				PdfContentByte cb = writer.getDirectContent();
			    // Defaults are 100 x 50 at (400, 790). The four parses run in order, and the first
			    // failure stops the rest: logoX "120" with logoY "N/A" gives width 120, height 50
			    // and position 400, 790.
			    float jpegwidth=100, jpegheight =50;
			    float jpegposx=400, jpegposy=790;
			    try {
			    	jpegwidth = Float.parseFloat(logoX);
			    	jpegheight = Float.parseFloat(logoY);
			    	jpegposx=Float.parseFloat(logoposX);
			    	jpegposy=Float.parseFloat(logoposY);
			    }catch(Exception e){e.printStackTrace();}
			    // If the logo file is missing, the exception jumps to the outer catch, so the
			    // title and column heading are skipped as well.
			    Image jpeg = Image.getInstance(logoFile);
			    // scaleToFit keeps the aspect ratio inside the box: a 300 x 100 image in a 100 x
			    // 50 box becomes 100 x 33.3.
			    jpeg.scaleToFit(jpegwidth,jpegheight);
			    // The matrix scales the image to its scaled width and height and puts its
			    // lower-left corner at jpegposx, jpegposy.
			    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), jpegposx, jpegposy);

			    Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase("TRGOVINE",cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);

   				document.add(newLine);
   				document.add(newLine);

				// ------------------Zaglavlje1-----------------------------------------------
   				Table zagtable1 = getTableZaglavlje1();
   				Cell cellz;
				cellz = new Cell(new Phrase("Trgovina  ",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Partner  ",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Naziv",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Fiskalizacija  ",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Mar.Var  ",cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
    			// -10 pulls the heading closer to the blank lines under the title.
    			zagtable1.setOffset(-10);
	   			document.add(zagtable1);
	   			document.add(newLine);
	   			document.add(newLine);
		 }catch(Exception e){e.printStackTrace();}
	}
}
