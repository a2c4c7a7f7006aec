/*
 * Builds an A4 PDF for the company given as the first argument, with one line for each
 * contribution and kind of hours from tdopsat_ug, joined to tdoprino and tvrsat_ug for their
 * names, then passes the file path to Fun.run. main reads the settings and arguments into static
 * fields, sets up the shared document and writer, runs Report0, then closes the document and the
 * connection that Report0 opened. Report0 queries the rows and adds each one as a separate
 * five-column table. When a row would not fit, it starts a new page and calls PageHead, which
 * draws the logo, title and column header.
 */
package hr.obradex.ug.ug09p02;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * List of the contributions per kind of hours (tdopsat_ug with tdoprino and tvrsat_ug) as Ug09p02 shows them, into a PDF in pdfDirectory.
 */
public class Ug09p02_5 {
	/**
	 * One document for the whole run; Report0 and PageHead add to it only while main keeps it
	 * open.
	 */
	static Document document = null;
	/**
	 * Report0 asks it whether a row fits, and PageHead draws the logo on its direct content.
	 */
	static PdfWriter writer;

	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";
	public static String fontpath = "";
	/**
	 * Title table offset, parsed in main and applied in getTableNaslov.
	 */
	public static float F_logoOfset;

	/**
	 * Set by Report0 and closed by main after document.close().
	 */
	public static Connection con;

	public static String naziv_liste = "UG_doprinosi_po_satima_";

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "0";

	public static void main(String[] args) {

		// Fewer than seven arguments end main here with an ArrayIndexOutOfBoundsException;
		// w_poduzece later filters the query.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// If the settings cannot be loaded, the error is printed and the lookups below still run.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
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

		// Used only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[4].trim() + ".pdf";
		try {
			// The unique name from createTempFile keeps runs into the same pdfDirectory from
			// overwriting each other.
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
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

		// No try surrounds this parse, so a non-numeric or missing logoOfset stops main before the
		// output file is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Margins in points: 26 left and right, 25 top and bottom, on an A4 page.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Registered before open so that the handlers see the first page as well.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("UG java ver. 1.04");
			document.addSubject(Fun.Convert("Doprinosi po satima"));

			document.open();

			Report0();

			// The file must be complete before Fun.run gets its path, which is why close comes
			// first.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/******************************************************************************
	 * RPT0
	 ******************************************************************************/
	private static void Report0() {
		// If the driver or connection fails, this is only printed; the null con then makes
		// prepareStatement throw into the outer catch, and no rows are written.
		try {
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Same embedded CP1250 font that PageHead uses for the header.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// The company number is bound once for each table, so the inner joins pair only rows
			// of that company; a tdopsat_ug row without a matching contribution or kind of hours
			// is left out. Rows are sorted by kind of hours, then by contribution.
			String sql = " select t1.sifdop, t2.nazdop, t1.sifvrsat, t3.nazsat, t1.razlika from tdopsat_ug t1, tdoprino t2, tvrsat_ug t3 "
					+ " where t1.poduzece = ? and t2.poduzece = ? and t2.sifdop = t1.sifdop "
					+ " and t3.poduzece = ? and t3.sifvrsat = t1.sifvrsat order by t1.poduzece, t1.sifvrsat, t1.sifdop";
			PreparedStatement stmt = con.prepareStatement(sql);
			// w_poduzece must be an integer once trimmed; otherwise NumberFormatException goes to
			// the outer catch before PageHead, and the document gets neither header nor rows.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt.executeQuery();

			// The header is written before the loop, so the title and column header appear even
			// when there are no rows.
			PageHead();
			while (rs.next()) {
				// A separate table per row lets fitsPage test that single row before it is placed.
				Table datatable = getTable();
				// Moves each row 10 points up so that consecutive rows stay close together.
				datatable.setOffset(-10);
				Cell cell;
				cell = new Cell(new Phrase(Integer.toString(Fun.myGetInt(rs, "sifdop")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazdop").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Integer.toString(Fun.myGetInt(rs, "sifvrsat")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazsat").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				// razlika is shown with grouped thousands and two decimals; the codes are plain
				// integers and the names are trimmed.
				cell = new Cell(new Phrase(Fun.FormatDouble(Fun.myGetDouble(rs, "razlika"), "###,###,##0.00"), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// A row that does not fit triggers a new page with a repeated header, and only
				// then is the row added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			// Skipped if an exception occurs in the loop.
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*******************************************************************************************
	 * funkcije
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// Relative widths 10, 35, 10, 30 and 15 add up to 100; codes get narrow columns and names
		// get wide ones.
		float[] headerwidths = { 10, 35, 10, 30, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single full-width column holding the centred title, offset by F_logoOfset.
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
	 * Reuses the data-row widths and adds thin top and bottom rules, so header columns line up
	 * with the rows below.
	 */
	private static Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = getTable();
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}

	private static void PageHead() {
		try {
			// The font and the three sizes are built again for every page header.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			PdfContentByte cb = writer.getDirectContent();
			// Fallback logo size and position in points, used only for values whose parse fails
			// before the catch; a failure at logoposX still keeps the parsed width and height.
			float logoWidth = (float) 100.0;
			float logoHeight = (float) 50.0;
			float logoPosX = 400;
			float logoPosY = 790;
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A logo file that cannot be read throws into the catch below, and that page is left
			// without title and header.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth, logoHeight);
			// The image is drawn at absolute coordinates outside the text flow; scaleToFit has
			// kept its proportions within the box.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("DOPRINOSI PO SATIMA"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// Two small 4-point paragraphs set the gap between the title and the column header.
			document.add(newLine);
			document.add(newLine);
			Table zagtable1 = getTableZaglavlje1();
			String[] naslovi = { Fun.Convert("[ifra dop."), Fun.Convert("Naziv doprinosa"), Fun.Convert("Vrsta sati"), Fun.Convert("Naziv vrste sati"), Fun.Convert("Iznos doprinosa") };
			// Code and amount columns are right-aligned and the two name columns are left-aligned,
			// matching the data cells.
			boolean[] desno = { true, false, true, false, true };
			for (int i = 0; i < naslovi.length; i++) {
				Cell cellz = new Cell(new Phrase(naslovi[i], cour10b));
				cellz.setHorizontalAlignment(desno[i] ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
			}
			// Same 10-point pull-up as the data rows, so the first row sits right under the
			// header.
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
