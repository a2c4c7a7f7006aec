/*
 * Writes a landscape A4 PDF that sums the tkpi book by month over a date range. It shows nine
 * receipt, expense and VAT columns, a totals row and a closing line with total receipts and
 * expenses. main gathers the company, year, dates and heading from args, loads settings through
 * IniXml, connects over JDBC and creates a unique PDF in pdfDirectory. It then writes the heading
 * and calls Report0, which relies on the connection, document, fonts and dates set before it. A
 * failure discards the partial file and closes the connection before a BMException is thrown;
 * success closes both and hands the path to Fun.run.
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
 * Rekapitulacija primitaka i izdataka (Ok03p07_1's Štampa): the book of receipts and expenses
 * tkpi between the dates args[8] and args[9] (year args[4] with args[11] "1", else up to it)
 * summed by month, receipts and expenses by way of payment with their VAT, and the totals.
 */
public class Ok03p07_2 {

	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	Connection con;
	/**
	 * Prefix for File.createTempFile; the file name gets a unique part and .pdf appended.
	 */
	String naziv_liste = "Rekapitulacija_primitaka_i_izdataka_";

	String w_poduzece = "0";
	String w_godina = "0";
	String w_datumod = "";
	String w_datumdo = "";
	/**
	 * Shown unchanged in 12-point bold above the title, taken from args[12].
	 */
	String w_nazpart = "";
	java.sql.Date w_datod;
	java.sql.Date w_datdo;

	Font cour8;
	Font cour8b;
	/**
	 * Two decimals with grouping in the default locale's symbols, e.g. 98765.4 prints as
	 * 98,765.40.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");

	/**
	 * Reads indexes 0, 4, 8, 9, 11 and 12 of args, so args needs at least 13 entries.
	 */
	public void main(String[] args) throws BMException {
		w_poduzece = args[0];
		w_godina = args[4];
		w_nazpart = args[12];
		// A failure here is printed but not thrown, and the option reads then fall back to N/A.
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
			// Builds yyyy-MM-dd from the typed text for Date.valueOf. A bad date surfaces as the
			// connection error below.
			w_datod = java.sql.Date.valueOf(w_datumod.substring(6) + "-" + w_datumod.substring(3, 5) + "-" + w_datumod.substring(0, 2));
			w_datdo = java.sql.Date.valueOf(w_datumdo.substring(6) + "-" + w_datumdo.substring(3, 5) + "-" + w_datumdo.substring(0, 2));
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
		}
		FileOutputStream fos = null;
		try {
			// A unique new file in pdfDirectory, so concurrent runs keep separate PDFs.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			fos = new FileOutputStream(sNameOfPdf);
			writer = PdfWriter.getInstance(document, fos);
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Rekapitulacija primitaka i izdataka"));
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			cour8 = new Font(wtimes, 8, Font.NORMAL);
			cour8b = new Font(wtimes, 8, Font.BOLD);
			document.open();
			document.add(new Paragraph(w_nazpart, new Font(wtimes, 12, Font.BOLD)));
			document.add(new Paragraph(Fun.Convert("Rekapitulacija primitaka i izdataka"), new Font(wtimes, 14, Font.BOLD)));
			document.add(new Paragraph("Od " + w_datumod.replaceAll("/", ".") + " do " + w_datumdo.replaceAll("/", "."), cour8));
			document.add(new Paragraph(" ", cour8));
			// Throws BMException when no month has rows, which sends control to the discard path.
			Report0(args);
			document.close();
			con.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (BMException e) {
			// Close errors are ignored so that the thrown message is the report's own.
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
	 * A document close is attempted even if the document was never opened. The file is deleted
	 * only if its stream exists.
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
	 * kolone and naslovi are parallel: index i holds a summed column and its heading.
	 */
	private void Report0(String[] args) throws Exception {
		String[] kolone = {"prigot", "prizir", "prinar", "pripdv", "izdgot", "izdzir", "izdnar", "izd19", "izdpdv"};
		String[] naslovi = {"Primici gotovina", "Primici \u017eiro", "Primici u naravi", "PDV u primicima", "Izdaci gotovina",
				"Izdaci \u017eiro", "Izdaci u naravi", "Izdaci \u010dl. 19", "PDV u izdacima"};
		// Groups by the year-month text of datdok. That text sorts in calendar order, so order by
		// 1 lists months in time order, and each sum carries the name the loop reads.
		PreparedStatement stmt = con.prepareStatement("select to_char(datdok, 'YYYY-MM') as mjesec,"
				+ " sum(prigot) as prigot, sum(prizir) as prizir, sum(prinar) as prinar, sum(pripdv) as pripdv,"
				+ " sum(izdgot) as izdgot, sum(izdzir) as izdzir, sum(izdnar) as izdnar, sum(izd19) as izd19, sum(izdpdv) as izdpdv"
				+ "  from tkpi where poduzece = ? and datdok between ? and ?"
				+ (args[11].compareTo("1") == 0 ? " and godina = ?" : " and godina <= ?")
				+ " group by 1 order by 1");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setDate(2, w_datod);
		stmt.setDate(3, w_datdo);
		stmt.setInt(4, Integer.parseInt(w_godina.trim()));
		ResultSet rs = stmt.executeQuery();
		if (!rs.next()) {
			throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
		}
		// Ten equal widths: Mjesec plus the nine summed columns.
		float[] headerwidths = {10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
		Table datatable = getTable(headerwidths);
		dodaj(datatable, "Mjesec", cour8b, Element.ALIGN_LEFT);
		for (String naslov : naslovi) dodaj(datatable, naslov, cour8b, Element.ALIGN_RIGHT);
		datatable.endHeaders();
		// Totals over all months, at the same index as kolone.
		double[] ukupno = new double[kolone.length];
		do {
			dodaj(datatable, Fun.myGetString(rs, "mjesec"), cour8, Element.ALIGN_LEFT);
			for (int i = 0; i < kolone.length; i++) {
				ukupno[i] += Fun.myGetDouble(rs, kolone[i]);
				dodaj(datatable, fiznos.format(Fun.myGetDouble(rs, kolone[i])), cour8, Element.ALIGN_RIGHT);
			}
		} while (rs.next());
		rs.close();
		stmt.close();
		// The totals row is an ordinary table row placed under the months.
		dodaj(datatable, "Ukupno", cour8b, Element.ALIGN_LEFT);
		for (int i = 0; i < kolone.length; i++) dodaj(datatable, fiznos.format(ukupno[i]), cour8b, Element.ALIGN_RIGHT);
		document.add(datatable);
		document.add(new Paragraph(" ", cour8));
		// Receipts add slots 0 to 2 and expenses slots 4 to 7, leaving out the VAT slots 3 and 8.
		// For example, prigot 100, prizir 200, prinar 0 and pripdv 25 give Ukupno primici 300.00.
		document.add(new Paragraph("Ukupno primici " + fiznos.format(ukupno[0] + ukupno[1] + ukupno[2])
				+ "     Ukupno izdaci " + fiznos.format(ukupno[4] + ukupno[5] + ukupno[6] + ukupno[7]), cour8b));
	}

	/**
	 * Full width, no outer border, and a bottom line under each cell.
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
	 * Appends one cell; the order of calls decides which column it lands in.
	 */
	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
