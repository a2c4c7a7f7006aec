/*
 * A stand-alone report that needs no database: it reads PDF settings, checks the day count and
 * rate from the arguments, writes a coefficient table into a temporary PDF and passes that file to
 * Fun.run. main fills the static fields that Report0 and PageHead share (document, writer, font
 * path, offset and the two inputs), then opens the document and calls Report0. Report0 writes one
 * row per day, testing each row against the page and starting a new page with a repeated heading
 * whenever the row would not fit.
 */
package hr.obradex.sk.sk08p01;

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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

/**
 * Komforni brojevi (Sk08p01_1): a PDF table of the conformal interest coefficients of the yearly
 * rate args[8] for 1 to args[7] days, in a year of 365 and of 366 days, by the formula of the
 * interest calculation (Sk08p03_10): 100 * ((1 + stopa / 100) ^ (dana / dana u godini) - 1).
 */
public class Sk08p01_10 {
	/**
	 * Shared by main, Report0 and PageHead; main must open the document before the report methods
	 * add anything to it.
	 */
	static Document document = null;
	static PdfWriter writer;

	public static String sNameOfPdf = "";
	public static String pdfDirectory = "";
	public static String logoOfset = "";
	public static String fontpath = "";
	public static float F_logoOfset;
	public static String naziv_cjenika = "Komforni_brojevi_";

	/**
	 * Day count from args[7] and yearly percentage from args[8]; both must be above zero before
	 * any file is created.
	 */
	static int w_dani = 0;
	static double w_stopa = 0.0;

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// A logoOfset that is not a number, such as N/A, throws NumberFormatException out of main
		// before any file is made.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			w_dani = Integer.parseInt(args[7].trim());
			w_stopa = MyDouble.parseDouble(args[8].trim());
		} catch (Exception e) {
			w_dani = 0;
		}
		if (w_dani <= 0 || w_stopa <= 0) {
			Fun.ErrDialog(null, Fun.Convert("Broj dana i stopa moraju biti ve}i od 0 !"));
			return;
		}

		// Fallback name, kept only if the temporary file cannot be created. createTempFile puts a
		// unique part between the prefix and .pdf, so repeated runs do not overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addCreator("Sk08p01_10");
			document.addSubject(Fun.Convert("Komforni brojevi"));
			document.open();
			Report0();
			document.close();
			String[] ppp = { sNameOfPdf };
			// The file goes to Fun.run only after close has finished writing the PDF.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Conformal coefficient of the yearly rate for dana days in a year of godina days.
	 */
	static double komforni(double stopa, int dana, int godina) {
		// The cast makes dana/godina a fractional exponent, since integer division would give 0
		// for any dana below godina. Example: stopa 12, dana 30, godina 365 gives 1.12^(30/365) −
		// 1 ≈ 0.009358, times 100 ≈ 0.9358. With dana equal to godina the result is stopa itself.
		return 100 * (Math.pow(1 + stopa / 100, (double) dana / godina) - 1);
	}

	/**
	 * The font is loaded from fontpath with Cp1250 encoding and embedding. Each day gets its own
	 * three-column Table so that fitsPage can test that single row.
	 */
	private static void Report0() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times10 = new Font(wtimes, 10, Font.NORMAL);
		DecimalFormat f_kkof = new DecimalFormat("#,##0.000000");

		PageHead();
		// d runs from 1 to w_dani inclusive, each day giving a coefficient for a 365-day and a
		// 366-day year. w_dani is at least 1 here because main returns earlier otherwise.
		for (int d = 1; d <= w_dani; d++) {
			Table datatable = getTable();
			Cell cell = new Cell(new Phrase(d + "", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_kkof.format(komforni(w_stopa, d, 365)), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_kkof.format(komforni(w_stopa, d, 366)), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// When a row would not fit, the new page gets the heading before the row, so every
			// page starts with the title and the column headings.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		}
	}

	/**
	 * Every table uses these relative widths 20:40:40 within 70 percent of the page width, so the
	 * heading and the separate row tables line up as one set of columns.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(0f);
		datatable.setSpacing(1);
		float[] headerwidths = { 20, 40, 40 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(70);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private static void PageHead() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times10b = new Font(wtimes, 10, Font.BOLD);
		Font times14b = new Font(wtimes, 14, Font.BOLD);
		DecimalFormat f_stopa = new DecimalFormat("#,##0.00");

		Table tablenaslov = getTable();
		// The offset from the logoOfset setting applies only to the title table that opens each
		// page.
		tablenaslov.setOffset(F_logoOfset);
		Cell cell = new Cell(new Phrase(Fun.Convert("Komforni brojevi"), times14b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(3);
		tablenaslov.addCell(cell);
		// The rate is shown with two decimals, for example 12 as 12.00 or 12,00 depending on the
		// default locale.
		cell = new Cell(new Phrase("Godi\u0161nja stopa " + f_stopa.format(w_stopa) + " %, do " + w_dani + " dana", times10b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(3);
		tablenaslov.addCell(cell);
		document.add(tablenaslov);

		Table zagtable = getTable();
		String[] naslovi = { "Dana", "Koeficijent (365)", "Koeficijent (366)" };
		for (int i = 0; i < naslovi.length; i++) {
			cell = new Cell(new Phrase(naslovi[i], times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
		}
		document.add(zagtable);
	}
}
