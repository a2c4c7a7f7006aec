/*
 * Builds an A4 PDF listing every partner type of one company from ttippart, ordered by code, and
 * opens it. main reads pdfDirectory, fontpath and logoOfset from IniXml and creates a uniquely
 * named file in pdfDirectory. It opens the iText document on that file and calls Report0, which
 * opens the connection, writes the heading through PageHead and adds one single-row table per
 * record. getTable gives the header and the data rows the same column widths so they line up. Once
 * the document and connection are closed, the file is passed to Fun.run.
 */
package hr.obradex.mpvp.mp08p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * PDF list of the partner types (ttippart) of the company args[0].
 */
public class Mp08p03_5 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public float F_logoOfset;
	public Connection con;
	public String naziv_pdf = "MAT_tippart_";
	public String w_poduzece = "0";

	/**
	 * An instance method named main: the caller creates the object and passes args, with the
	 * company in args[0].
	 */
	public void main(String[] args) {
		w_poduzece = args[0].trim();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// logoOfset defaults to 0 when the setting is absent. A non-numeric value throws here,
		// outside any try block.
		F_logoOfset = Float.parseFloat(IniXml.opcije.get("logoOfset", "0"));
		try {
			// createTempFile puts a unique part between the MAT_tippart_ prefix and .pdf, so
			// repeated runs get separate files. If it fails, sNameOfPdf stays empty and opening
			// the output stream below throws into the outer catch.
			File pdffile1 = File.createTempFile(naziv_pdf, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// A4 with margins of 26 points left and right and 25 top and bottom.
			document = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("MAT java ver. 1.04");
			document.addSubject("Tipovi partnera");
			document.open();
			// Report0 sets con, and the close below relies on that.
			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0() {
		try {
			con = IniXml.getConnection();
			// The font at fontpath is embedded with Cp1250 encoding, which covers the Croatian
			// letters in the headings and data.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			PreparedStatement stmt = con.prepareStatement("select tippart, naziv, status from ttippart where poduzece = ? order by tippart");
			stmt.setString(1, w_poduzece);
			ResultSet rs = stmt.executeQuery();
			PageHead();
			while (rs.next()) {
				// Each record becomes its own table so that fitsPage can test it before it is
				// added. When it does not fit, a new page starts and PageHead repeats the title
				// and column header.
				Table datatable = getTable(0, Table.NO_BORDER);
				// The negative offset pulls each row up against the previous table, so the rows
				// read as one list.
				datatable.setOffset(-10);
				// The two trailing spaces keep the right-aligned code off the column border;
				// status below gets the same padding.
				Cell cell = new Cell(new Phrase(Fun.myGetString(rs, "tippart").trim() + "  ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				datatable.addCell(new Cell(new Phrase(Fun.myGetString(rs, "naziv").trim(), cour10)));
				cell = new Cell(new Phrase(Fun.myGetString(rs, "status").trim() + "  ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Widths 20, 65 and 15 are relative shares of a table 100 percent of the page wide. border and
	 * cellBorder let the header use thin top and bottom rules while data rows have none.
	 */
	private Table getTable(float border, int cellBorder) throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		datatable.setWidths(new float[] { 20, 65, 15 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(border);
		datatable.setBorder(cellBorder);
		datatable.setDefaultCellBorder(cellBorder);
		return datatable;
	}

	/**
	 * Creates the font on each call. Errors are printed only, so a bad font path leaves a page
	 * without its heading instead of stopping the report.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", new Font(wtimes, 4, Font.BOLD));
			Table tablenaslov = new Table(1);
			tablenaslov.setOffset(F_logoOfset);
			tablenaslov.setWidth(100);
			tablenaslov.setBorderWidth(0);
			tablenaslov.setDefaultCellBorder(Table.NO_BORDER);
			Cell cellnaslov = new Cell(new Phrase("TIPOVI PARTNERA", new Font(wtimes, 20, Font.BOLD)));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			// TOP + TOP of BOTTOM combine the border flags, drawing 0.1-point lines above and
			// below the column header.
			Table zagtable1 = getTable(0.1f, Table.TOP + Table.BOTTOM);
			Cell cellz = new Cell(new Phrase("Šifra  ", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.addCell(new Cell(new Phrase("Naziv tipa partnera", cour10b)));
			cellz = new Cell(new Phrase("Status  ", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
