/*
 * Prints interest rates. main builds the instance; stampa reads the configuration, creates a
 * temporary PDF, connects to the database and lets Report0 list each rate of company args[0] with
 * the name of its kind, ordered by code and start date. Report0 writes each rate as its own
 * six-column table and calls PageHead again when a row no longer fits. PageHead adds the title
 * table, shifted down by the configured logoOfset, and the column header. Errors are printed
 * rather than thrown, and the PDF path goes to Fun.run once the document and the connection are
 * closed.
 */
package hr.obradex.sk.sk07p01;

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
import java.text.DecimalFormat;

/**
 * [tampa kamatnih stopa: an A4 PDF list in pdfDirectory, opened through Fun.run.
 */
public class Sk07p01_4 {
	Document document = null;
	PdfWriter writer;
	String sNameOfPdf = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Read as text from the configuration and parsed into F_logoOfset, which getTableNaslov uses
	 * as the space above the title.
	 */
	String logoOfset = "";
	String fontpath = "";
	float F_logoOfset;

	Connection con;
	String naziv_liste = "kamatne_stope_";
	/**
	 * Two-decimal format for the stopa and godstop columns.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	/**
	 * Kept for Report0, which reads only args[0].
	 */
	String[] args;

	public Sk07p01_4(String[] args) {
		this.args = args;
	}

	public static void main(String[] args) {
		new Sk07p01_4(args).stampa();
	}

	/**
	 * Sets up the configuration, the file, the connection and the document, in that order, before
	 * Report0 runs.
	 */
	private void stampa() {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// Fallback name, used only when the temporary file cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// When logoOfset is not configured, the default "N/A" is not a number, so parseFloat
		// throws and stampa ends here, before connecting.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addCreator("Sk07p01_4");
			document.addSubject(Fun.Convert("[tampa kamatnih stopa"));
			document.open();
			Report0();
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

	private void Report0() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// The case maps tipkam 1 to the annual label and any other value to the monthly one.
			// "order by 1,3" sorts by sifkam, then by datkam. Rates whose sifkam has no tvrkam row
			// for the company are left out by the join.
			String sql = "select t2.sifkam, t1.nazkam, t2.datkam, t2.stopa, case when t2.tipkam = 1 then 'Godi\u0161nja' else 'Mjese\u010dna' end as tipkam, t2.godstop from tvrkam t1, tstope t2 where t1.sifkam = t2.sifkam and t1.poduzece = ? and t2.poduzece = ? order by 1,3";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Both company placeholders take the same args[0] value, for tvrkam and for tstope.
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
			ResultSet rs = stmt_read.executeQuery();

			// The first page heading is written before any row is read.
			PageHead();
			Cell cell = null;
			Table datatable = null;
			while (rs.next()) {
				// One table per rate, so that fitsPage can test a single row before it is added.
				datatable = getTable();

				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifkam").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazkam").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				// The start date is always printed as dd.MM.yyyy.
				cell = new Cell(new Phrase(Fun.FormatDate(rs.getDate("datkam"), "dd.MM.yyyy"), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "stopa")), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "tipkam").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "godstop")), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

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

	/**
	 * Six columns with relative widths 8:40:14:12:12:12 at full width and without borders;
	 * getTableZaglavlje starts from this layout, so the header and data columns line up.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 8, 40, 14, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single full-width column whose offset, the space above the table, is F_logoOfset; the title
	 * is placed below that gap on every page.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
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
	 * Same columns as the data rows, but with padding 5 and top and bottom borders on the table
	 * and its cells.
	 */
	private static Table getTableZaglavlje() throws BadElementException, DocumentException {
		Table datatable = getTable();
		datatable.setPadding(5);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}

	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			// Four-point line breaks, added twice as a small gap between the title and the header.
			Paragraph newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Kamatne stope"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			Table zagtable = getTableZaglavlje();
			Cell cellz = null;

			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Vrsta kamate"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Od datuma"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Tip"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("God. stopa"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz);

			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
