/*
 * Writes the rows currently held in the caller's JTable into a landscape A4 PDF and passes the
 * file to Fun.run. main reads the options and creates a uniquely named file in pdfDirectory. It
 * then prints the heading through PageHead and adds one seven-column table per JTable row. When a
 * row would not fit, it starts a new page and repeats PageHead. PageHead and the row loop share
 * the static document and writer, and both use getTable, so their columns line up.
 */
package hr.obradex.pos.po30p14;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JTable;

/**
 * Print of the log rows that Po30p14_1 shows (its table jracun: shop, warehouse, operator,
 * program, program name, time, description), in the order and with the filters of the screen.
 */
public class Po30p14_2 {
	static Document document = null;
	static PdfWriter writer;
	public String sNameOfPdf = "";
	public String pdfDirectory = "";
	public String fontpath = "";
	public float F_logoOfset;

	public String naziv_cjenika = "Logovi_";
	public String w_poduzece = "0";
	public String w_godina = "0";
	public String w_operater = "";

	/**
	 * Reads args slots 0, 4 and 6, and the first seven columns of jt by index. The table model
	 * must therefore have at least seven columns in the order of the printed headings.
	 */
	public void main(String[] args, JTable jt) {
		w_poduzece = args[0];
		w_godina = args[4];
		w_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// The parse runs outside any try, so a missing or non-numeric logoOfset option throws out
		// of main before any file is created.
		F_logoOfset = Float.parseFloat(IniXml.opcije.get("logoOfset", "N/A"));
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			// If createTempFile fails, the name built from pdfDirectory plus the prefix is used
			// instead, and it is overwritten on each print.
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}

		try {
			// rotate() gives a landscape page, and it is paired with the landscape variant of the
			// page-event handler.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Acme Reports Ltd.");
			document.addCreator("Po.java ver. 1.04");
			document.addSubject(Fun.Convert("Prikaz LOG-ova"));
			document.open();

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			PageHead();
			for (int i = 0; i < jt.getRowCount(); i++) {
				// One table per row, so that fitsPage can decide on a page break before the row is
				// added.
				Table datatable = getTable();
				for (int k = 0; k < 7; k++) {
					Object o = jt.getValueAt(i, k);
					// Empty JTable cells print as empty text instead of "null".
					Cell cell = new Cell(new Phrase(o == null ? "" : o.toString(), cour8));
					// Columns 0 and 1 (shop and warehouse) are right-aligned and columns 2 to 6
					// are left-aligned, which matches the alignment of the headings in PageHead.
					cell.setHorizontalAlignment(k < 2 ? Cell.ALIGN_RIGHT : Cell.ALIGN_LEFT);
					datatable.addCell(cell);
				}
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			document.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The seven widths add up to 100, with the description column taking the largest share.
		float headerwidths[] = { 5, 5, 8, 10, 20, 14, 38 }; // procenti
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Table tablenaslov = new Table(1);
			tablenaslov.setBorderWidth(0);
			tablenaslov.setDefaultCellBorder(Cell.NO_BORDER);
			tablenaslov.setWidth(100);
			tablenaslov.setOffset(F_logoOfset);
			// The title shows the company and year taken from args slots 0 and 4.
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Prikaz LOG-ova - poduze}e ") + w_poduzece + " / " + w_godina, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			Table zagtable = getTable();
			String[] naslovi = { "Trg.", "Skl.", "Oper", "Program", "Naziv programa", "Datum", "Opis operacije" };
			for (int k = 0; k < naslovi.length; k++) {
				Cell cellz = new Cell(new Phrase(naslovi[k], cour8b));
				cellz.setHorizontalAlignment(k < 2 ? Cell.ALIGN_RIGHT : Cell.ALIGN_LEFT);
				cellz.setBorder(Cell.TOP | Cell.BOTTOM);
				zagtable.addCell(cellz);
			}
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
