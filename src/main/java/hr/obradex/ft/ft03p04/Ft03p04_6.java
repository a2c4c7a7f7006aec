/*
 * Prints an A4 PDF of grouped card statistics. stampa is shared by this class's main and by the
 * per-korisnik, per-radnik and per-plaćanje classes, each passing a key column, a name column and
 * a title. stampa reads the options and sets the static document, writer and connection, then
 * calls Report0. Report0 asks Ft03p02_6.upit for the count and sum per key and name, grouped and
 * ordered by the key. It prints one row per group and a total row, and the file path then goes to
 * Fun.run.
 */
package hr.obradex.ft.ft03p04;

import hr.obradex.ft.ft03p02.Ft03p02_6;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * PDF statistics of the cards per sprava-usluga; Ft03p04_7, _8 and _9 print the same per
 * korisnik, radnik and vrsta plaćanja.
 */
public class Ft03p04_6 {
	static Document document = null;
	static PdfWriter writer;

	public static String pdfDirectory = "";
	public static String sNameOfPdf = "";
	public static String fontpath = "";
	public static Connection con;

	public static void main(String[] args) {
		stampa(args, "t1.sifsp", "t3.naziv", "Statistika po spravama-uslugama");
	}

	/**
	 * The number of rows and the sum of the amounts of the cards by the filter of Ft03p04_5 (read
	 * as Ft03p02_6 reads it), per value of kljuc, with the name naziv.
	 */
	public static void stampa(String[] args, String kljuc, String naziv, String naslov) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		fontpath     = IniXml.opcije.get("fontpath","N/A");
		con = IniXml.getConnection();
		try {
			// Temporary file name with the prefix Statistika_ in pdfDirectory, unique for each
			// run.
			sNameOfPdf = File.createTempFile("Statistika_", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject(naslov);
			document.open();
			Report0(args, kljuc, naziv, naslov);
			document.close();
			String ppp[] = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void Report0(String[] args, String kljuc, String naziv, String naslov) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		document.add(new Paragraph(naslov, new Font(wtimes, 14, Font.BOLD)));
		document.add(new Paragraph("Od " + args[11].trim() + " do " + args[12].trim(), cour8));
		document.add(new Paragraph(" ", cour8));
		// kljuc and naziv are pasted into both the select list and the group by, so each must be a
		// column expression valid in both places. The key is read back with getInt, so it must be
		// numeric.
		PreparedStatement stmt = Ft03p02_6.upit(con, kljuc + " as sifra, " + naziv + " as naziv, count(*) as broj, sum(t1.iznos) as iznos",
				args, "group by " + kljuc + ", " + naziv + " order by " + kljuc);
		ResultSet rs = stmt.executeQuery();
		DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");
		Table datatable = getTable();
		dodaj(datatable, "Šifra", cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Naziv", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Broj", cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Iznos", cour8b, Element.ALIGN_RIGHT);
		datatable.endHeaders();
		int broj = 0;
		double ukupno = 0;
		// Running totals over all groups. For example, groups of 3 rows with 120.00 and 2 rows
		// with 80.00 give broj 5 and ukupno 200.00 in the total row.
		while (rs.next()) {
			broj = broj + rs.getInt("broj");
			ukupno = ukupno + Fun.myGetDouble(rs, "iznos");
			dodaj(datatable, "" + rs.getInt("sifra"), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "naziv").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, "" + rs.getInt("broj"), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, f_cijena.format(Fun.myGetDouble(rs, "iznos")), cour8, Element.ALIGN_RIGHT);
		}
		rs.close();
		stmt.close();
		Cell cell = new Cell(new Phrase("Ukupno", cour8b));
		// Ukupno spans the Šifra and Naziv columns, so the two totals line up under Broj and
		// Iznos.
		cell.setColspan(2);
		datatable.addCell(cell);
		dodaj(datatable, "" + broj, cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, f_cijena.format(ukupno), cour8b, Element.ALIGN_RIGHT);
		document.add(datatable);
	}

	/**
	 * Adds one cell with text, font and alignment; a row is complete after four calls.
	 */
	private static void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}

	private static Table getTable() throws Exception {
		Table datatable = new Table(4);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Relative widths of the four columns; the name column takes 60% of the full text width.
		float[] headerwidths = { 10, 60, 10, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
}
