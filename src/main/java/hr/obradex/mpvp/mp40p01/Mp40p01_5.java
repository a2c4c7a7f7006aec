/*
 * Writes a landscape A4 PDF that lists rows of the tcheck table for one company, optionally
 * limited to one program, and then opens the file with Fun.run. main reads settings, picks a
 * uniquely named file in pdfDirectory, copies eight arguments into static fields, opens the
 * document and calls Report0, then closes the document and connection before launching the file.
 * Report0 runs the query and adds each row as its own one-row table, calling PageHead for the
 * title and column header at the start and after every page break. The document, writer,
 * connection, font path and filter live in static fields, so Report0 and PageHead depend on main
 * having set them and opened the document first.
 */
package hr.obradex.mpvp.mp40p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Mp40p01_5 {

	static Document document = null;
	static PdfWriter writer;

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
	 * Parsed from the logoOfset setting in main and used as the offset of the title table built in
	 * getTableNaslov.
	 */
	public static float F_logoOfset;

	public static Connection con;
	/**
	 * Prefix of the temporary PDF name; createTempFile requires at least three characters, and
	 * "Check_" has six.
	 */
	public static String naziv_cjenika = "Check_";
	public static String w_prg = "";
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * Relative widths shared by the data and header tables, so the five header labels sit above
	 * the matching data columns.
	 */
	static float[] headerwidths = { 8, 10, 15, 30, 35 };

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback path that stays in use only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Each report gets its own uniquely named file in the PDF directory
		File pdfDirFile = new File(pdfDirectory);
		File pdfTempFile = new File(naziv_cjenika);
		try {
			// createTempFile inserts a generated number between prefix and suffix, for example
			// Check_4711.pdf, so repeated runs do not overwrite each other's output.
			pdfTempFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
			sNameOfPdf = pdfTempFile.getCanonicalPath();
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

		// With the setting absent, the default "N/A" makes parseFloat throw NumberFormatException,
		// which is not caught here and ends main before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		// args needs at least eight elements; a shorter array throws inside this try, the error is
		// printed and no report is produced.
		try {
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			w_prg = args[7];

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event handler is attached before open so it also applies to the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Software");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa Check-ova"));

			document.open();

			Report0();

			// Closing finishes writing the file, which must happen before Fun.run tries to open
			// it.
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

	/**
	 * Runs the query and writes every row, repeating the page header on each new page; any
	 * exception is printed and leaves the document with whatever was already added.
	 */
	private static void Report0() {
		try {



			try {

				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Loads the font file from fontpath with the Central European CP1250 encoding and
			// embeds it in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 11, Font.BOLD);

			Paragraph newLine;
			// A 4-point paragraph containing only a line break, used as a small vertical gap.
			newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			// This connection replaces the one opened above and is the one main closes; if it
			// fails, the exception skips the rest of the report.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			String sql = "";
			// Sorting by columns 1, 2 and 3 (poduzece, program, id) keeps rows of the same program
			// together, which the group break in the loop relies on.
			sql = "select t1.poduzece, " + "      t1.program , " + "      t1.id      , " + "      t1.sifra   , "
					+ "      t1.naziv    from tcheck t1 " + " where t1.poduzece = ? ";
			// An empty w_prg lists every program; otherwise a second placeholder is added, and the
			// binding below repeats the same test so the placeholder count matches.
			if (w_prg.compareTo("") == 0) {
				sql = sql + " order by 1,2,3 ";
			} else {
				sql = sql + " and t1.program = ? " + " order by 1,2,3 ";
			}

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			if (w_prg.compareTo("") != 0) {
				stmt.setString(2, w_prg);
			}
			ResultSet rs = stmt.executeQuery();

			PageHead();

			Table datatable = getTable();

			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			Cell cell4 = new Cell(new Phrase(" ", cour10));
			Cell cell5 = new Cell(new Phrase(" ", cour10));

			String s_prg = "";
			// s_prg starts empty, so the first row also gets a gap line; for programs A, A, B a
			// gap is added before the first A and before B only.
			while (rs.next()) {
				if (s_prg.compareTo(rs.getString(2).trim()) != 0) {
					document.add(newLine);
					s_prg = rs.getString(2).trim();
				}

				try {
					// A null column makes trim throw, and the catch replaces it with a blank cell;
					// the same pattern covers all five columns.
					cell1 = new Cell(new Phrase(rs.getString(1).trim(), cour10b));
				} catch (Exception sqle) {
					cell1 = new Cell(new Phrase(" ", cour10b));
				}
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);
				try {
					cell2 = new Cell(new Phrase(rs.getString(2).trim(), cour10b));
				} catch (Exception sqle) {
					cell2 = new Cell(new Phrase(" ", cour10b));
				}
				cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell2);
				try {
					cell3 = new Cell(new Phrase(rs.getString(3).trim(), cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell3);
				try {
					cell4 = new Cell(new Phrase(rs.getString(4).trim(), cour10b));
				} catch (Exception sqle) {
					cell4 = new Cell(new Phrase(" ", cour10b));
				}
				cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell4);

				try {
					cell5 = new Cell(new Phrase(rs.getString(5).trim(), cour10b));
				} catch (Exception sqle) {
					cell5 = new Cell(new Phrase(" ", cour10b));
				}
				cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell5);

				// If this one-row table plus 12 points will not fit on the current page, a new
				// page is started and its header printed before the row is added.
				if (!writer.fitsPage(datatable, 12)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);

				datatable = getTable();
				// Each row gets a fresh table, and the negative offset pulls it 8 points up
				// against the previous row so consecutive rows read as one list.
				datatable.setOffset(-8.0F);

			}
			rs.close();
			stmt.close();

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a borderless five-column table at full width; Report0 calls it once per row.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(1.0F);
		datatable.setSpacing(0.0F);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100.0F);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0F);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Builds a single full-width borderless column for the title, shifted by the configured
	 * offset.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1.0F);
		datatable.setSpacing(0.0F);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100.0F);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0F);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(5.0F);
		datatable.setSpacing(0.0F);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100.0F);
		datatable.setAutoFillEmptyCells(true);
		// Value 3 combines Rectangle.TOP (1) and Rectangle.BOTTOM (2), giving the header row its
		// top and bottom edges.
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		datatable.setBorderWidth(0.0F);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Adds the centred title, two gap lines and the five column labels; Report0 calls it before
	 * the first row and after each page break.
	 */
	private static void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14.0F, Font.BOLD);

			Paragraph newLine;
			newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			// The title names the program when a filter is set, and errors are printed, leaving
			// that page without its header.
			if (w_prg.compareTo("") == 0) {
				cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak CHECK-ova"), cour_naslov_b));
			} else {
				cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak CHECK-ova za program " + w_prg), cour_naslov_b));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			Table zagtable = getTableZaglavlje();
			Cell cellz1 = new Cell(new Phrase(" ", cour10b));

			Cell cellz2 = new Cell(new Phrase(" ", cour10b));
			Cell cellz3 = new Cell(new Phrase(" ", cour10b));
			Cell cellz4 = new Cell(new Phrase(" ", cour10b));
			Cell cellz5 = new Cell(new Phrase(" ", cour10b));

			cellz1 = new Cell(new Phrase(Fun.Convert("Poduze}e"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);
			cellz2 = new Cell(new Phrase(Fun.Convert("Program"), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);
			cellz3 = new Cell(new Phrase(Fun.Convert("Id"), cour10b));
			cellz3.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz3);
			cellz4 = new Cell(new Phrase(Fun.Convert("Vrijednost"), cour10b));
			cellz4.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz4);
			cellz5 = new Cell(new Phrase(Fun.Convert("Opis"), cour10b));
			cellz5.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz5);

			document.add(zagtable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
