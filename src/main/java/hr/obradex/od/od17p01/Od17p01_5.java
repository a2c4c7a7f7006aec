/*
 * main writes the whole list in one pass: it reads the PDF directory and font from the settings
 * and opens a temporary PDF. It then takes a connection from IniXml and lets Report0 add one table
 * row per active parameter, before the file is closed and passed to Fun.run. All state is static
 * and is shared by Report0, getTable and PageHead. Any exception is only printed, and in that case
 * Fun.run is not reached.
 */
package hr.obradex.od.od17p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Ispis parametara za GO (go_tparams_t): aktivni parametri godišnjeg odmora koje lista Od17p01,
 * šifra, naziv, broj dana i razdoblje, po šifri.
 */
public class Od17p01_5 {
	/**
	 * Written by PageHead and Report0; Report0 checks the page room through writer.
	 */
	static Document document = null;
	static PdfWriter writer;

	public static String pdfDirectory = "";
	public static String sNameOfPdf = "";
	public static String fontpath = "";
	public static Connection con;
	public static String naziv_liste = "Parametri za GO ";

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Fallback name, kept if the temporary file cannot be created in pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Parametri za GO");
			document.open();
			// Taken only after the document is open; Report0 needs both.
			con = IniXml.getConnection();
			Report0();
			document.close();
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void Report0() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		PageHead();
		// The database formats the dates as text, so they print as returned; only rows with
		// aktivno = 1 are listed, in code order.
		PreparedStatement stmt = con.prepareStatement("select sifra, naziv, br_dana, to_char(datumod,'dd.MM.yyyy') as datumod_s,"
				+ " to_char(datumdo,'dd.MM.yyyy') as datumdo_s from go_tparams_t where aktivno = 1 order by sifra");
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			String[] red = { Fun.myGetInt(rs, "sifra") + "", Fun.myGetString(rs, "naziv").trim(), Fun.myGetInt(rs, "br_dana") + "",
					Fun.myGetString(rs, "datumod_s"), Fun.myGetString(rs, "datumdo_s") };
			// Each parameter is its own one-row table, so the check below can move it whole to a
			// new page with the header repeated.
			Table datatable = getTable();
			for (int k = 0; k < red.length; k++) {
				Cell cell = new Cell(new Phrase(red[k], cour10));
				cell.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			if (!writer.fitsPage(datatable, 15)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		}
		rs.close();
		stmt.close();
	}

	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		// The same widths serve the title, headings and rows, so the columns line up.
		datatable.setWidths(new float[] { 8, 52, 10, 15, 15 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Repeats the title and column headings on the first page and after each page break made by
	 * Report0.
	 */
	private static void PageHead() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);
		Table tablenaslov = getTable();
		Cell cell = new Cell(new Phrase("Parametri za GO", new Font(wtimes, 16, Font.BOLD)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(5);
		tablenaslov.addCell(cell);
		document.add(tablenaslov);
		Table zagtable = getTable();
		String[] naslovi = { "\u0160ifra", "Naziv", "Broj dana", "Od datuma", "Do datuma" };
		for (int k = 0; k < naslovi.length; k++) {
			Cell cellz = new Cell(new Phrase(naslovi[k], cour10b));
			cellz.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
		}
		document.add(zagtable);
	}
}
