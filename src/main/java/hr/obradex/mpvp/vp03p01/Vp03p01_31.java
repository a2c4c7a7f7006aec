package hr.obradex.mpvp.vp03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;

import hr.obradex.util.Fun;

import java.sql.ResultSet;

/**
 * Invoice/issue-note print for the document types 1 and 2 (tchk Vp03p01_6): the report body of
 * Vp03p01_31a with the standard item row. Each item row is a 12-column table (N, RB, code, name,
 * JM, quantity, price, value, discount, tax %, tax, amount due), written by Pisi_red_abstract; the
 * column header has 11 cells because N and RB share one header cell.
 */
public class Vp03p01_31 extends Vp03p01_31a {

	/**
	 * Relative widths of the 12 item-row columns; they add up to 100 (2+4+8+26+5+8+8+9+9+5+7+9),
	 * so each value reads as a percent of the table width.
	 */
	static float[] hw_red = { 2, 4, 8, 26, 5, 8, 8, 9, 9, 5, 7, 9 };
	/**
	 * Header widths: the first entry 6 equals 2+4, so the shared N/RB header cell covers both row
	 * columns and every later header cell lines up with its row column.
	 */
	static float[] hw_zag = { 6, 8, 26, 5, 8, 8, 9, 9, 5, 7, 9 };
	// UKUPNO spans the first three columns, which end where the value column of the rows begins.
	static float[] hw_uku = { 41, 10, 10, 9, 9, 5, 7, 9 };

	public void Pisi_red(String[] args, ResultSet rs, ResultSet rs1) {
		Pisi_red_abstract(args, rs, rs1);
	}

	public Table getTable() throws BadElementException, DocumentException {
		// The column count must equal the length of hw_red, because setWidths takes one width per
		// column.
		Table datatable = new Table(12);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(hw_red);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	public Table getTable1() throws BadElementException, DocumentException {
		// Eight columns, one for each entry of hw_uku.
		Table datatable = new Table(8);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(hw_uku);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	public Table getTableZaglavlje1() throws BadElementException, DocumentException {
		// Eleven columns, matching hw_zag and the eleven titles written in PageHead_zag.
		Table datatable = new Table(11);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		datatable.setWidths(hw_zag);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Column header of the item rows, in the order Pisi_red_abstract writes the cells.
	 */
	public void PageHead_zag() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.BOLD);

			Table zagtable1 = getTableZaglavlje1();
			String[] naslovi = { "RB", "[ifra", "Naziv robe - usluge", "JM", "Koli~ina", "Cijena", "Iznos",
					"Rabat", "Por.%", "Porez", "Za napl." };
			for (int k = 0; k < naslovi.length; k++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(naslovi[k]), cour8));
				// Index 2 is the item name, which is left aligned like its row cells; every
				// numeric title is right aligned.
				cellz.setHorizontalAlignment(k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				// The flags are distinct bits, so adding them draws both the top and the bottom
				// rule.
				cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
