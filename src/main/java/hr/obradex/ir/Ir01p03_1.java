/*
 * Writes an A4 PDF listing the iRačun requests held in the row vectors and opens it. The
 * constructor does everything: it reads pdfDirectory and fontpath, picks a unique file name in
 * that directory and adds a title and a subtitle with args[7]. It then writes one table line per
 * row and a closing count line, closes the document and hands the file to Fun.run. An empty or
 * null row list shows an error dialog instead, and other errors are only printed.
 */
package hr.obradex.ir;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * Štampa zahtjeva za iRačun: the requests of the file args[7] as Ir01p03 shows them (its row
 * vectors: approved, refused, id, payment reference, OIB, surname, name), with the decision taken
 * so far on each.
 */
public class Ir01p03_1 {

	Document document = null;
	PdfWriter writer;
	String sNameOfPdf = "";
	String pdfDirectory = "";
	String fontpath = "";
	String naziv_liste = "Zahtjevi_iRacun_";

	public Ir01p03_1(String[] args, Vector stats) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Fallback name used when createTempFile fails; pdfDirectory is concatenated as is, so it
		// needs a trailing separator for this name to land inside it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile inserts a unique part between the prefix and .pdf, so each print gets
			// a new file.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			// Thrown inside the try so the catch below shows the message in a dialog and no
			// document is written.
			if (stats == null || stats.size() == 0) throw new BMException(Fun.Convert("Nema podataka za listanje."));
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addCreator("Ir01p03_1.java ver. 1.00");
			document.addSubject("iRačun");
			document.open();

			// The font from fontpath is loaded with Cp1250 encoding and embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			Paragraph naslov = new Paragraph(Fun.Convert("Odobravanje zahtjeva za iRa~un"), new Font(wtimes, 12, Font.BOLD));
			naslov.setAlignment(Element.ALIGN_CENTER);
			document.add(naslov);
			Paragraph podnaslov = new Paragraph(Fun.Convert("Datoteka: ") + args[7], times8);
			podnaslov.setAlignment(Element.ALIGN_CENTER);
			document.add(podnaslov);
			document.add(new Paragraph(" ", times8));

			// Seven relative widths summing to 100, one for each header entry below.
			PdfPTable datatable = new PdfPTable(new float[] { 12, 12, 22, 18, 14, 11, 11 });
			datatable.setWidthPercentage(100);
			String[] zaglavlje = { "Id", "Poziv na broj", "Prezime", "Ime", "OIB", "Odobreno", "Odbijeno" };
			for (int i = 0; i < zaglavlje.length; i++) {
				PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
				cell.setBorder(PdfPCell.BOTTOM);
				datatable.addCell(cell);
			}
			// Repeats the header row on every page the table spans.
			datatable.setHeaderRows(1);
			int odobreno = 0;
			int odbijeno = 0;
			for (int i = 0; i < stats.size(); i++) {
				Vector red = (Vector) stats.get(i);
				// Maps the row vector to the printed column order: index 2 id, 3 payment
				// reference, 5 surname, 6 name, 4 OIB; each row needs at least seven elements.
				int[] stupci = { 2, 3, 5, 6, 4 };
				for (int j = 0; j < stupci.length; j++) celija(datatable, String.valueOf(red.get(stupci[j])), times8);
				// Only Boolean.TRUE marks a request, so null or other values leave the cell blank;
				// a row marked both ways counts in both totals.
				boolean da = Boolean.TRUE.equals(red.get(0));
				boolean ne = Boolean.TRUE.equals(red.get(1));
				celija(datatable, da ? "X" : "", times8);
				celija(datatable, ne ? "X" : "", times8);
				if (da) odobreno++;
				if (ne) odbijeno++;
			}
			document.add(datatable);
			document.add(new Paragraph(Fun.Convert("\nZahtjeva: ") + stats.size() + Fun.Convert(", odobreno: ") + odobreno
					+ Fun.Convert(", odbijeno: ") + odbijeno, times8b));
			document.close();
			String[] ppp = { sNameOfPdf };
			// Runs only after close, so the file is complete when opened.
			Fun.run(ppp);
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one borderless cell, which keeps the data rows free of lines under the bordered header.
	 */
	private void celija(PdfPTable datatable, String tekst, Font font) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		datatable.addCell(cell);
	}
}
