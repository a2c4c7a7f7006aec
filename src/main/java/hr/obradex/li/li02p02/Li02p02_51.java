/*
 * Builds a PDF listing open advances for one company and year, with each partner's summed paid,
 * foreign-currency paid, spent and remaining amounts, and then opens the file. main loads settings
 * through IniXml into static fields, creates a uniquely named temporary PDF in the PDF directory,
 * opens the document and calls Report0. Report0 queries the database and writes one six-column
 * table per result row, followed by a totals row. PageHead draws the logo, title and column
 * header; it is called before the first row and again whenever a row does not fit. The methods
 * share the static document, writer, connection and settings, so main must fill them before
 * Report0 runs.
 */
package hr.obradex.li.li02p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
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
import java.sql.Statement;
import java.text.DecimalFormat;

public class Li02p02_51 {

	/**
	 * Stays null until main creates it; Report0 and PageHead add content to it, so they only work
	 * between document.open() and document.close().
	 */
	static Document 			document = null;
	static PdfWriter 			writer;

	static String databaseDirectory = "";
	static String sNameOfPdf = "";
	static String acrobatpath = "";
	static String pdfDirectory = "";

	/**
	 * Read in main and used by Report0 to open con.
	 */
	static String dbDriver = "";
	static String dbUrl = "";
	static String dbUser = "";
	static String dbPassword = "";

	/**
	 * Kept as strings; PageHead parses them to floats and falls back on its own defaults when
	 * parsing fails.
	 */
	static String logoFile    = "";
	static String logoX       = "";
	static String logoY       = "";
	static String logoposX    = "";
	static String logoposY    = "";
	static String logoOfset   = "";

	static String fontpath    = "";
	static String fontpathb   = "";

	/**
	 * Parsed in main from logoOfset and used by getTableNaslov as the space before the title
	 * table.
	 */
	static float  F_logoOfset;

	/**
	 * Opened in Report0 and closed in main only after document.close().
	 */
	static Connection con;

	// ovise o reportu
	static String naziv_liste = "Listanje_otvorenih_akontacija_";
	/**
	 * Bound as the two parameters of the report query, so they filter every summed row.
	 */
	static String w_poduzece = "0";
	static String w_godina   = "0";
	
	
	/**
	 * Groups digits by three and always shows two decimals, using default-locale symbols; for
	 * example, 1234567.5 becomes 1,234,567.50 with comma grouping, and 0 becomes 0.00.
	 */
	static DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	
	/**
	 * Kreiranje PDF-a
	 */
	public static void main(String[] args) {
		// Čitanje INI datoteke
		try {
			// A failure here is only printed, and the option reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		//naziv PDF-a
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// poduzece i godina iz argumenata
		w_poduzece = args[0];
		// Reads positions 0 and 4, so fewer than five arguments throws
		// ArrayIndexOutOfBoundsException and main ends before any PDF is made.
		w_godina   = args[4];

		File pdffile3 = new File(pdfDirectory);

		// kreira temp naziv za PDF datoteku  
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts generated characters between the prefix and ".pdf", so each
			// run gets its own file. If it fails, sNameOfPdf keeps the plain pdfDirectory +
			// naziv_liste + ".pdf" name.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile    = IniXml.opcije.get("logoFile", "N/A" );
		logoX       = IniXml.opcije.get("logoX", "N/A" );
		logoY       = IniXml.opcije.get("logoY", "N/A" );
		logoposX    = IniXml.opcije.get("logoposX", "N/A" );
		logoposY    = IniXml.opcije.get("logoposY", "N/A" );
		logoOfset   = IniXml.opcije.get("logoOfset", "N/A" );

		fontpath    = IniXml.opcije.get("fontpath", "N/A" );
		fontpathb   = IniXml.opcije.get("fontpathb", "N/A" );

		// This parse sits outside any try, so a logoOfset value that is not a number ends main
		// before the document is created.
		F_logoOfset   = Float.parseFloat(logoOfset);

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// meta podaci
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Listanje otvorenih akontacija"));

			// Report0 must run between open and close; close finishes writing the file before its
			// path is passed to Fun.run.
			document.open();
			Report0();
			document.close();
			// zatvori konekciju
			try {
				// If Report0 never assigned con, this throws a NullPointerException, which the
				// catch below only prints.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// otvaranje PDF-a
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens the connection, runs the grouped query, and adds one table per partner plus a totals
	 * table. Any exception after the first connection attempt goes to the outer catch, so the PDF
	 * keeps only what was added up to that point.
	 */
	private static void Report0() {
		try {
			// A failure on this first attempt is printed and execution continues to the second
			// getConnection below.
			try {
				String databaseDriverName = dbDriver ;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font cour10     = new Font(wtimes,  9.0f, Font.NORMAL);
			Font cour10b    = new Font(wtimes,  9.0f, Font.BOLD);
			Font cour10bold = new Font(wtimesb,10.0f, Font.BOLD);

			// If this call fails, the outer catch ends the report with no data rows.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			// SELECT sa group by i sum
			String  sql = 	"select                      "
					  +"t1.poduzece  ,       "
					  +"t1.godina    ,       "
					  +"t1.sifpart   ,       "
					  +"t2.nazpart1  ,       "
					  +"sum(coalesce(t1.placeno,0)) as placeno ,       "
					  +"sum(coalesce(t1.placdev,0)) as placdev ,       "
					  +"sum(coalesce(t1.potros ,0)) as potros  ,       "
					  +"sum(coalesce(t1.ostatak,0)) as ostatak   "
					  +"from takonl   t1 left join        "
					  +"tpartner t2 on          "
					  +"t2.sifpart  = t1.sifpart      "
					  +"and   t2.poduzece = t1.poduzece   "
					  +"where   t1.poduzece = ? "
					  +"   and   t1.godina   = ? "
					  +"   and   ostatak   > 0 "
					  // sql_where iz Li02p02.java
					  + Li02p02.sql_where
					  +" group by 1,2,3,4 "
			;

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			ResultSet rs = stmt.executeQuery();

			double sum_placeno   =  0;
			double sum_placdev   =  0;
			double sum_potros    =  0;
			double sum_ostatak   =  0;


			// Draws the logo, title and column header on the first page before any rows.
			PageHead();

			Table datatable  = getTableZaglavlje();
			datatable.setDefaultCellBorder(0);
			Cell cell1 = new Cell(new Phrase(" ", cour10));

			// Each row gets its own table, so fitsPage can check one row at a time against the
			// space left on the page.
			while (rs.next()) {

				datatable = getTableZaglavlje();
				datatable.setDefaultCellBorder(0);

				int    w_num =0;

				w_num = Fun.myGetInt(rs,"sifpart");
				cell1 = new Cell(new Phrase( w_num+"", cour10b)); 
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);

				cell1 = new Cell(new Phrase( Fun.myGetString(rs,"nazpart1").trim(), cour10b));
				cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell1);

				double w_numd=0;
				w_numd = Fun.myGetDouble(rs,"placeno");
				cell1 = new Cell(new Phrase( fiznos.format(w_numd), cour10b)); 
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);
				
				w_numd = Fun.myGetDouble(rs,"placdev");
				cell1 = new Cell(new Phrase( fiznos.format(w_numd), cour10b)); 
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);
				
				w_numd = Fun.myGetDouble(rs,"potros");
				cell1 = new Cell(new Phrase( fiznos.format(w_numd), cour10b)); 
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);

				w_numd = Fun.myGetDouble(rs,"ostatak");
				cell1 = new Cell(new Phrase( fiznos.format(w_numd), cour10b)); 
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);
				
				// Running totals for the last row. For example, rows with ostatak 100.00 and
				// 250.50 give 350.50.
				sum_placeno  += Fun.myGetDouble(rs,"placeno");
				sum_placdev  += Fun.myGetDouble(rs,"placdev");
				sum_potros   += Fun.myGetDouble(rs,"potros");
				sum_ostatak  += Fun.myGetDouble(rs,"ostatak");
				
				// nova stranica sa zaglavljem ako red ne stane
				if (!writer.fitsPage(datatable)) 
				{ 
					document.newPage();
					PageHead();
					datatable.setOffset(0);
				} 
				document.add(datatable);

			}

			// red sa sumama
			datatable = getTableZaglavlje();
			// Border value 1 is Rectangle.TOP, so the totals row gets only a top line, while data
			// rows have no border at all.
			datatable.setDefaultCellBorder(1);
			Cell cell2 = new Cell(new Phrase(" ",cour10bold));
			
			cell2 = new Cell(new Phrase(" ",cour10bold));
			cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell2);

			cell2 = new Cell(new Phrase(" ",cour10bold));
			cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell2);

			double w_numd=sum_placeno;
			cell2 = new Cell(new Phrase( fiznos.format(w_numd), cour10bold)); 
			cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell2);

			w_numd=sum_placdev;
			cell2 = new Cell(new Phrase( fiznos.format(w_numd), cour10bold)); 
			cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell2);

			w_numd=sum_potros;
			cell2 = new Cell(new Phrase( fiznos.format(w_numd), cour10bold)); 
			cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell2);
				
			w_numd=sum_ostatak; 
			cell2 = new Cell(new Phrase( fiznos.format(w_numd), cour10bold)); 
			cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell2);

			document.add(datatable);

			// zatvori rs i stmt
			rs.close();
			stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One full-width column with no borders, used for the centered title.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * The relative widths 10:30:15:15:15:15 add up to 100 and fill 100% of the text area. On A4,
	 * that area is 595 − 52 = 543 points, so the partner-name column is about 162.9 points wide.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		// Partner , Naziv Partnera , Plaćeno ,  Plaćeno (devizno) ,  Potrošeno ,  Ostatak  
		float[] headerwidths = { 10, 30, 15, 15, 15, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		// Used as-is by the header row (top and bottom lines); data rows and the totals row
		// override it.
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Fonts are created again here because Report0's fonts are local to it. Any exception skips
	 * the rest of the logo, title and header.
	 */
	private static void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10     = new Font(wtimes, 10.0f, Font.NORMAL);
			Font cour10b    = new Font(wtimes, 10.0f, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14.0f, Font.BOLD);

			// logo
			PdfContentByte cb = writer.getDirectContent();

			// The floats are parsed in order, so a failure partway through keeps the values
			// already parsed and the defaults for the rest. For example, if logoY is "N/A", width
			// comes from the settings but height, X and Y stay 50, 400 and 790.
			float logoWidth  = 100;
			float logoHeight = 50;
			float logoPosX   = 400;
			float logoPosY   = 790;

			try {
				logoWidth  = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX   = Float.parseFloat(logoposX);
				logoPosY   = Float.parseFloat(logoposY);
			} catch  (Exception e){
				e.printStackTrace();
			}
			
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			// Draws the image unrotated at its scaled size, with its lower-left corner logoPosX,
			// logoPosY points from the bottom-left of the page. On A4, which is 842 points high,
			// the default Y of 790 leaves 52 points between the logo's bottom and the top edge.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

			Table tablenaslov = getTableNaslov();
			// Replaces the F_logoOfset offset set in getTableNaslov, so the title always starts 50
			// points down.
			tablenaslov.setOffset((float) 50.0);
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista podataka otvorenih akontacija"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			// zaglavlje liste
			Table zagtable  = getTableZaglavlje();
			
			// Leaves 15 points between the title and the column header.
			zagtable.setOffset(15);
			
			Cell cellz1 = new Cell(new Phrase(" ", cour10));
			
			cellz1 = new Cell(new Phrase(Fun.Convert("Partner"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			
			cellz1 = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz1);
			
			cellz1 = new Cell(new Phrase(Fun.Convert("Plaćeno"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);
			
			cellz1 = new Cell(new Phrase(Fun.Convert("Plaćeno (devizno)"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);
			
			cellz1 = new Cell(new Phrase(Fun.Convert("Potrošeno"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);
			
			cellz1 = new Cell(new Phrase(Fun.Convert("Ostatak"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);
			
		    document.add(zagtable);
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
