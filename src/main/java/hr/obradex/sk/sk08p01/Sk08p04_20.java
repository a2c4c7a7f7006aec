/*
 * A summary report of one interest run that has no settings fields of its own. It writes company,
 * unit, year, date, run number, font path, offset and connection into the static fields of
 * Sk08p04_10, where Sk08p04_10.CitajObradu and this class's heading read them. The query groups
 * the run's rows per partner, and Report0 prints one line per partner while adding to a grand
 * total. It ends with that total or, when no row comes back, with a BMException that main shows in
 * a dialog.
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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Rekapitulacija zateznih kamata (Sk08p04_2): the interest of the run args[8] of args[7] summed
 * per partner (number of invoices, interest), with the grand total, for the partners args[9] and
 * accounts args[10] (comma lists, empty = all).
 */
public class Sk08p04_20 {
	static Document document = null;
	static PdfWriter writer;

	public static String sNameOfPdf = "";
	public static String naziv_cjenika = "Rekapitulacija_kamata_";

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		// These assignments must come before CitajObradu and PageHead, which read the Sk08p04_10
		// fields; a logoOfset that is not a number throws out of main here.
		Sk08p04_10.fontpath = IniXml.opcije.get("fontpath", "N/A");
		Sk08p04_10.F_logoOfset = Float.parseFloat(IniXml.opcije.get("logoOfset", "N/A"));
		Sk08p04_10.w_poduzece = args[0];
		Sk08p04_10.w_trgovina = args[3];
		Sk08p04_10.w_godina = args[4];
		Sk08p04_10.p_datum = args[7].trim();
		Sk08p04_10.p_broobr = args[8].trim();

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			// The connection is stored in Sk08p04_10.con because CitajObradu queries through that
			// field.
			Sk08p04_10.con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addCreator("Sk08p04_20");
			document.addSubject(Fun.Convert("Rekapitulacija zateznih kamata"));
			document.open();
			Report0(args);
			document.close();
			try {
				Sk08p04_10.con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException e) {
			Fun.MsgDialog(null, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void Report0(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(Sk08p04_10.fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		// max(nazpart1) yields one name per group, since the group by lists only sifpart.
		// count(distinct faktura) counts each invoice once even when it has several period rows:
		// invoice 101 with three periods and invoice 102 with one give racuna 2.
		ResultSet rs = Sk08p04_10.CitajObradu(args, "t1.sifpart, max(t2.nazpart1) as nazpart1, count(distinct t1.faktura) as racuna, sum(t1.iznosk) as iznosk",
				" group by t1.sifpart order by t1.sifpart");
		PageHead();
		double s_kamata = 0;
		// ima records whether any row arrived; the grand total alone cannot show this, because a
		// run may sum to zero.
		boolean ima = false;
		while (rs.next()) {
			ima = true;
			s_kamata += Fun.myGetDouble(rs, "iznosk");
			Table datatable = getTable();
			String[] polja = { Fun.myGetLong(rs, "sifpart") + "", Fun.myGetString(rs, "nazpart1").trim(), Fun.myGetInt(rs, "racuna") + "",
					fiznos.format(Fun.myGetDouble(rs, "iznosk")) };
			for (int i = 0; i < polja.length; i++) {
				Cell cell = new Cell(new Phrase(polja[i], times8));
				// The name column is left-aligned and the others right-aligned, matching the
				// heading cells.
				cell.setHorizontalAlignment(i == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		}
		rs.close();
		if (!ima)
			throw new BMException(Fun.Convert("Nema podataka za obradu ") + Sk08p04_10.p_broobr);
		// Grand total row: the label spans the first three columns and the amount sits in the
		// fourth, with a rule above.
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase("SVEUKUPNO", times8b));
		cell.setColspan(3);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s_kamata), times8b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		document.add(datatable);
	}

	/**
	 * Four relative widths 12:50:12:18 over the full page width, shared by heading, rows and total
	 * so they align.
	 */
	private static Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0f);
		datatable.setSpacing(1);
		float[] headerwidths = { 12, 50, 12, 18 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Runs at the start and on each new page: the title with run number and date, then the four
	 * column headings ruled above and below.
	 */
	private static void PageHead() throws Exception {
		BaseFont wtimes = BaseFont.createFont(Sk08p04_10.fontpath, "Cp1250", true);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		Font times12b = new Font(wtimes, 12, Font.BOLD);

		Table tablenaslov = getTable();
		tablenaslov.setOffset(Sk08p04_10.F_logoOfset);
		Cell cell = new Cell(new Phrase(Fun.Convert("Rekapitulacija zateznih kamata, obrada ") + Sk08p04_10.p_broobr + " od " + Sk08p04_10.p_datum, times12b));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(4);
		tablenaslov.addCell(cell);
		document.add(tablenaslov);

		Table zagtable = getTable();
		String[] naslovi = { "Partner", "Naziv partnera", "Ra~una", "Kamata" };
		for (int i = 0; i < naslovi.length; i++) {
			cell = new Cell(new Phrase(Fun.Convert(naslovi[i]), times8b));
			cell.setHorizontalAlignment(i == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			zagtable.addCell(cell);
		}
		document.add(zagtable);
	}
}
