/*
 * Reads settings through IniXml, reserves a unique PDF file in the configured directory, opens the
 * JDBC connection and an A4 document, and only then calls Report0. Report0 queries the code and
 * name of every i_tizfin row for the company in args[0] and adds each row as its own two-column
 * table. PageHead prints the title and the column header at the start and again whenever a row no
 * longer fits on the page. The connection and document live in fields, so Report0 and PageHead
 * depend on main having opened them first, and the finished file is passed to Fun.run.
 */
package hr.obradex.in.in03p01;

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
 * Builds an A4 PDF listing the funding sources (i_tizfin) of company args[0], ordered by code, and
 * opens it.
 */
public class In03p01_5 {
	/**
	 * Static, so every instance shares one document and writer; PageHead and Report0 always add to
	 * whatever main opened last.
	 */
	static Document document = null;
	static PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoOfset = "";
	String fontpath = "";
	float F_logoOfset;

	/**
	 * Stays null when loading the driver or connecting fails; Report0 then throws at
	 * prepareStatement, and main's outer catch reports the failure.
	 */
	Connection con;
	String naziv_liste = "Lista_izvora_financiranja_";

	/**
	 * Instance method, not the static entry point, so a caller creates the object first and passes
	 * the company code in args[0].
	 */
	public void main(String[] args) {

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

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdfDirFile = new File(pdfDirectory);
		try {
			// A unique temporary name keeps runs from overwriting each other; if creation fails,
			// the fallback name built just above is used instead.
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Parsed outside any try, so a missing "logoOfset" key (default "N/A") throws
		// NumberFormatException before any connection or PDF exists.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addCreator("In03p01_5");
			document.addSubject(Fun.Convert("[tampa izvora financiranja"));
			document.open();
			Report0(args);
			document.close();
			try {
				// Closed only after document.close(), because Report0 reads from the connection
				// until the last row is added.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			// Reached only when the whole document was built without an exception.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			if (con != null) {
				try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			}
			// The message of the RuntimeException thrown by Report0 ends up here, so a query or
			// font failure is shown in a dialog.
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	private void Report0(String[] args) {
		try {
			// The third argument true embeds the font; Cp1250 is the encoding used for every
			// phrase in this report.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			String sql = "select sifizf, nazfin from i_tizfin where poduzece = ? order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Trimmed so surrounding spaces in the argument do not prevent a match on poduzece.
			stmt_read.setString(1, args[0].trim());
			ResultSet rs = stmt_read.executeQuery();

			// The header is added before the first row, so an empty result still gives a page with
			// the title and column header.
			PageHead();
			Cell cell = null;
			Table datatable = null;
			while (rs.next()) {
				// A fresh table for every row lets the page break fall between any two rows.
				datatable = getTable();

				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifizf").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazfin").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				// When this row's table would overflow the page, a new page starts and the header
				// is repeated before the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			// Rethrown unchecked so main's outer catch closes the connection and shows the
			// message.
			throw new RuntimeException(e);
		}
	}

	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Relative widths for the code and name columns; two values for the two cells added per
		// row.
		float[] headerwidths = { 15, 75 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The title is moved down by the configured logoOfset.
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
		Table datatable = getTable();
		datatable.setPadding(5);
		// Padding 5 with top and bottom borders draws rules above and below the column header.
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}

	private void PageHead() {
		try {
			// The font is rebuilt on every call; failures are only printed, so a header that
			// cannot be drawn does not stop the rows.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Lista izvora financiranja"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			// Two blank 4-point paragraphs leave a small gap between title and column header.
			document.add(newLine);
			document.add(newLine);

			Table zagtable = getTableZaglavlje();
			Cell cellz = null;

			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv izvora"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz);

			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
