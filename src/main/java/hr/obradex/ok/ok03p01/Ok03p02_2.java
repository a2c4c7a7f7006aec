/*
 * Writes a landscape A4 PDF that lists the rows of one book table in a date range, with one amount
 * column per matching code in tsystab_ok and a totals row. main reads the company, year, dates and
 * heading from args, loads settings through IniXml and opens the JDBC connection. It then creates
 * a uniquely named file in pdfDirectory, adds the heading paragraphs and calls Report0, which
 * relies on the con, document, font and date fields that main has already set. On success the
 * document and connection are closed before the file path goes to Fun.run. On any failure
 * discardPdf closes and deletes the partial file, the connection is closed and a BMException is
 * thrown.
 */
package hr.obradex.ok.ok03p01;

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

import hr.obradex.util.BMException;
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
 * Knjiga prometa KP (Ok03p02_1's Štampa): the book tkp between the dates args[8] and args[9], with the
 * amount columns of its book codes and their totals; args[12] is the name of the title.
 */
public class Ok03p02_2 {

	/**
	 * Shared by main, Report0 and discardPdf, and null until main builds it. discardPdf swallows
	 * the failure of closing it when a run fails before that point.
	 */
	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	/**
	 * Canonical path of the temporary PDF. main writes to it and hands it to Fun.run, and
	 * discardPdf deletes it after a failure.
	 */
	String sNameOfPdf = "";
	String fontpath = "";
	Connection con;
	/**
	 * Prefix for File.createTempFile, which needs at least three characters and appends a
	 * generated unique part plus .pdf.
	 */
	String naziv_liste = "Knjiga_prometa_KP_";

	/** The book's table, the first digit of its book codes in tsystab_ok and the title (Ok03p03_2 to Ok03p05_2 list other books). */
	String tablica = "tkp";
	String knjiga = "3";
	String naslov = "Knjiga prometa KP";

	/**
	 * Kept as text from args. Report0 trims them and parses them to int, so a non-numeric value
	 * fails there with NumberFormatException, which main turns into a BMException and a discarded
	 * file.
	 */
	String w_poduzece = "0";
	String w_godina = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_nazpart = "";
	/**
	 * Parsed from w_datumod and w_datumdo in main and bound as the bounds of the between filter,
	 * so both ends are included.
	 */
	java.sql.Date w_datod;
	java.sql.Date w_datdo;

	Font cour8;
	Font cour8b;
	/**
	 * Groups digits by three and always shows two decimals, using the default locale's separators,
	 * e.g. 1234567.5 prints as 1,234,567.50.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");

	public Ok03p02_2() {
	}

	/**
	 * Lets the same listing run on another book. The temp-file prefix follows the title, e.g.
	 * Knjiga prometa KP becomes Knjiga_prometa_KP_, which matches the default field value.
	 */
	Ok03p02_2(String tablica, String knjiga, String naslov) {
		this.tablica = tablica;
		this.knjiga = knjiga;
		this.naslov = naslov;
		naziv_liste = naslov.replace(' ', '_') + "_";
	}

	/**
	 * An instance method, not the JVM entry point. args must hold at least 13 entries, because
	 * indices 0, 4, 8, 9, 11 and 12 are read and the first three reads sit outside any try.
	 */
	public void main(String[] args) throws BMException {
		w_poduzece = args[0];
		w_godina = args[4];
		w_nazpart = args[12];
		// A settings-load failure is only printed. The option reads below still run, with N/A as
		// the fallback passed to get.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			// Dates come as the typed text dd?MM?yyyy: day chars 0-1, month 3-4, year from 6.
			w_datumod = args[8].trim();
			w_datumdo = args[9].trim();
			// Reorders the typed text into the yyyy-MM-dd form that Date.valueOf expects. Text
			// that is too short or not numeric throws here and is reported with the connection
			// message below.
			w_datod = java.sql.Date.valueOf(w_datumod.substring(6) + "-" + w_datumod.substring(3, 5) + "-" + w_datumod.substring(0, 2));
			w_datdo = java.sql.Date.valueOf(w_datumdo.substring(6) + "-" + w_datumdo.substring(3, 5) + "-" + w_datumdo.substring(0, 2));
			// Instantiating the configured driver class lets it register with DriverManager before
			// getConnection is called.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
		}
		FileOutputStream fos = null;
		try {
			// createTempFile both picks a name no other file has and creates that file empty, so
			// parallel runs never write into the same PDF.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			// Landscape A4 with 26-point side margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			fos = new FileOutputStream(sNameOfPdf);
			writer = PdfWriter.getInstance(document, fos);
			// Registered before open, so the handler also runs for the first page.
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			// Document info is added before open, because iText writes it when the document is
			// opened.
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert(naslov));
			// Cp1250 covers the Central European letters in the headings and data. The font is
			// embedded, so the PDF shows them without the font being installed.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			cour8 = new Font(wtimes, 8, Font.NORMAL);
			cour8b = new Font(wtimes, 8, Font.BOLD);
			document.open();
			document.add(new Paragraph(w_nazpart, new Font(wtimes, 12, Font.BOLD)));
			document.add(new Paragraph(Fun.Convert(naslov), new Font(wtimes, 14, Font.BOLD)));
			// Only slashes are turned into dots; otherwise the date text is shown exactly as
			// typed.
			document.add(new Paragraph("Od " + w_datumod.replaceAll("/", ".") + " do " + w_datumdo.replaceAll("/", "."), cour8));
			document.add(new Paragraph(" ", cour8));
			Report0(args);
			// Closing the document finishes the file before its path is handed to Fun.run.
			document.close();
			con.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (BMException e) {
			discardPdf(fos);
			try {
				con.close();
			} catch (Exception e1) {
			}
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			discardPdf(fos);
			try {
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Each close is wrapped because the document may be unopened or already closed. The file is
	 * deleted only when its output stream had been opened.
	 */
	private void discardPdf(FileOutputStream fos) {
		try {
			document.close();
		} catch (Exception e1) {
		}
		if (fos != null) {
			try {
				fos.close();
			} catch (Exception e1) {
			}
			new File(sNameOfPdf).delete();
		}
	}

	/**
	 * The rows of the book in the interval, in the year (args[11] "1") or up to it, with the
	 * amount columns that Ok04p01 posts into it: the tsystab_ok codes whose first digit is knjiga,
	 * nazpol "heading > column".
	 */
	private void Report0(String[] args) throws Exception {
		// Parallel lists: naslovi[i] is the heading and kolone[i] the book column read for the
		// i-th amount column.
		java.util.List<String> naslovi = new java.util.ArrayList<String>();
		java.util.List<String> kolone = new java.util.ArrayList<String>();
		// Matches codes by the first character of their text form, e.g. knjiga 3 selects sifun 31
		// and 305. Ordering by sifun fixes the column order.
		PreparedStatement stmt = con.prepareStatement("select sifun, nazpol from tsystab_ok"
				+ " where substr(cast(sifun as varchar), 1, 1) = ? order by sifun");
		stmt.setString(1, knjiga);
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			String nazpol = Fun.myGetString(rs, "nazpol");
			// nazpol Primici > prigot gives heading Primici and column prigot. Without a > both
			// get the whole trimmed text, because indexOf returns -1 and the substring then starts
			// at 0.
			naslovi.add(nazpol.indexOf(">") < 0 ? nazpol.trim() : nazpol.substring(0, nazpol.indexOf(">")).trim());
			kolone.add(nazpol.substring(nazpol.indexOf(">") + 1).trim());
		}
		rs.close();
		stmt.close();

		// The table name can't be a bind parameter, so it is concatenated into the SQL. The left
		// joins keep rows that have no matching tkis or tpartner entry.
		stmt = con.prepareStatement("select t1.*, t2.nazkis, t3.nazpart1 from " + tablica + " t1"
				+ "  left join tkis t2 on t2.poduzece = t1.poduzece and t2.sifkis = t1.sifkis"
				+ "  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.datdok between ? and ?"
				+ (args[11].compareTo("1") == 0 ? " and t1.godina = ?" : " and t1.godina <= ?")
				+ " order by t1.datdok, t1.veza");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setDate(2, w_datod);
		stmt.setDate(3, w_datdo);
		stmt.setInt(4, Integer.parseInt(w_godina.trim()));
		rs = stmt.executeQuery();
		// This next() already moves onto the first row, so the row loop below is a do-while that
		// reads it before advancing.
		if (!rs.next()) {
			throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
		}

		// Six fixed columns plus one per code. The widths are relative, e.g. with 4 codes the
		// total is 63 + 40 = 103 and each amount column gets 10/103 of the width.
		float[] headerwidths = new float[6 + kolone.size()];
		float[] fiksne = {4, 8, 7, 12, 16, 16};
		for (int i = 0; i < headerwidths.length; i++) headerwidths[i] = i < 6 ? fiksne[i] : 10;
		Table datatable = getTable(headerwidths);
		dodaj(datatable, "R.br.", cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Datum", cour8b, Element.ALIGN_CENTER);
		dodaj(datatable, "Br.dok.", cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Isprava", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Partner", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Opis", cour8b, Element.ALIGN_LEFT);
		for (String naslov : naslovi) dodaj(datatable, naslov, cour8b, Element.ALIGN_RIGHT);
		// Marks the heading row so that iText repeats it at the top of each page the table runs
		// onto.
		datatable.endHeaders();

		// One running total per amount column, at the same index as kolone.
		double[] ukupno = new double[kolone.size()];
		int redbr = 0;
		do {
			dodaj(datatable, "" + (++redbr), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.FormatDate(Fun.myGetDate(rs, "datdok"), "dd.MM.yyyy"), cour8, Element.ALIGN_CENTER);
			dodaj(datatable, Fun.myGetString(rs, "brdok").trim(), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazkis").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.myGetString(rs, "nazpart1").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.myGetString(rs, "nazpir").trim(), cour8, Element.ALIGN_LEFT);
			for (int i = 0; i < kolone.size(); i++) {
				// The column is read by the name taken from nazpol after the >, so that text must
				// name a column of the book table.
				double iznos = Fun.myGetDouble(rs, kolone.get(i));
				ukupno[i] += iznos;
				dodaj(datatable, fiznos.format(iznos), cour8, Element.ALIGN_RIGHT);
			}
		} while (rs.next());
		rs.close();
		stmt.close();

		// Spans the six fixed columns so the totals fall under their amount columns.
		Cell cell = new Cell(new Phrase("Ukupno", cour8b));
		cell.setColspan(6);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		for (int i = 0; i < kolone.size(); i++) dodaj(datatable, fiznos.format(ukupno[i]), cour8b, Element.ALIGN_RIGHT);
		document.add(datatable);
	}

	/**
	 * Full page width, no outer border, and by default only a bottom line under each cell.
	 */
	private Table getTable(float[] headerwidths) throws Exception {
		Table datatable = new Table(headerwidths.length);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setBorder(Rectangle.NO_BORDER);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		return datatable;
	}

	/**
	 * Cells fill the table row by row in the order they are added, so every sequence of calls
	 * above must follow the column order.
	 */
	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
