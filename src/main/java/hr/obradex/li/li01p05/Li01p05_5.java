/*
 * Lists the level-10 organisational units of one company, each beside its torgjed_sk settings, as
 * an A4 landscape PDF. main does all the setup itself: it loads the IniXml settings into static
 * fields, chooses the output file, opens the connection and then opens the document. Report0 runs
 * the join and adds each row as its own ten-column table, calling PageHead on the first page and
 * after each page break. main then closes the document and the connection and passes the file path
 * to Fun.run.
 */
package hr.obradex.li.li01p05;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Builds an A4 landscape PDF of the AR/AP automation data per org. unit (torgjed with torgjed_sk,
 * level 10) of company args[0], as the Li01p05 list shows it, and opens it.
 */
public class Li01p05_5 {
	/**
	 * Static, like every field here, because every method is static; main must open it before
	 * Report0 or PageHead add to it.
	 */
	static Document document = null;
	static PdfWriter writer;
	static String databaseDirectory = "";
	static String sNameOfPdf = "";
	static String pdfDirectory = "";
	static String dbDriver = "";
	static String dbUrl = "";
	static String dbUser = "";
	static String dbPassword = "";
	static String logoOfset = "";
	static String fontpath = "";
	/**
	 * Numeric form of logoOfset, used as the space before the title table.
	 */
	static float F_logoOfset;

	/**
	 * Opened in main before the document is created and closed after it is closed.
	 */
	static Connection con;
	/**
	 * Prefix for both the fallback name and the generated temp file name.
	 */
	static String naziv_liste = "automatika_sk_oj_";

	public static void main(String[] args) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// Fallback name, kept only if createTempFile fails; it has no separator added, so with
		// pdfDirectory "/out/" it becomes /out/automatika_sk_oj_.pdf.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdfDirFile = new File(pdfDirectory);
		try {
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// A logoOfset that is not a number throws here outside any try and ends main before the
		// connection or document is made.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in dbDriver so that getConnection can use it.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// Landscape A4 leaves 790 of its 842 points of width after the 26-point side margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// These page events are registered before open, so the first page gets them too.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addCreator("Li01p05_5");
			document.addSubject(Fun.Convert("[tampa podataka za automatiku SK po org. jedinicama"));
			document.open();
			// args is passed on because Report0 takes the company code from args[0].
			Report0(args);
			document.close();
			try {
				// Closed only after document.close, once Report0 has read every row.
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

	private static void Report0(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// A 10-point body font, larger than the 8-point one of the other lists, which the
			// wider name column allows.
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// The left join keeps org units that have no torgjed_sk row; the order is company,
			// level, then unit code.
			String sql = "select t1.poduzece, t1.nivoorg, t1.siforgj, t1.vlasnik, t1.nazorgj,"
				+ " t2.siforgj_sk, t2.simbol_sk, t2.simbol_sk_sum, t2.siforgj_sd, t2.simbol_sd, t2.simbol_sd_sum"
				+ " from torgjed t1 left join torgjed_sk t2 on t2.poduzece = t1.poduzece and t2.siforgj = t1.siforgj"
				+ " where t1.poduzece = ? and t1.nivoorg = 10 order by 1,2,3";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company is bound as trimmed text, not parsed as a number, so " 01" is sent as
			// "01".
			stmt_read.setString(1, args[0].trim());
			ResultSet rs = stmt_read.executeQuery();

			// The first page's heading is drawn before the loop, so it appears even for an empty
			// result.
			PageHead();
			Cell cell = null;
			Table datatable = null;
			while (rs.next()) {
				// One table per unit, so page breaks fall only between units and fitsPage measures
				// one row.
				datatable = getTable();

				cell = new Cell(new Phrase(Fun.myGetString(rs, "nivoorg").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "siforgj").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "vlasnik").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazorgj").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "siforgj_sk").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "simbol_sk").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "simbol_sk_sum").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "siforgj_sd").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "simbol_sd").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "simbol_sd_sum").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// If the row would overflow, a new page is started and its heading drawn before
				// the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Relative widths summing to 93; the name column gets 790 × 25/93 ≈ 212 points.
		// getTableZaglavlje reuses this table, so the headers always line up with the data.
		float[] headerwidths = { 6, 7, 7, 25, 8, 8, 8, 8, 8, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// A default cell border of 0 means no cell border at all.
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private static Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The configured offset sets the space before the title table on each page.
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

	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		// Starting from getTable keeps the ten column widths identical; only the padding and the
		// top and bottom rules differ.
		Table datatable = getTable();
		datatable.setPadding(5);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}

	private static void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			// The title and all the labels pass through Fun.Convert before they are printed.
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Podaci za automatiku SK po org. jedinicama"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			Table zagtable = getTableZaglavlje();
			Cell cellz = null;

			// Ten labels, in the same order as the ten cells Report0 adds per row.
			cellz = new Cell(new Phrase(Fun.Convert("Nivo"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Vlasnik"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv org. jed"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("OJ SK"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Simbol SK"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Si SK sum"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("OJ SD"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Simbol SD"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Si SD sum"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);

			// No gap follows the header, and the data tables keep their default offset, unlike the
			// other lists.
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
