/*
 * Builds a PDF summary of quantities and opens it through Fun.run. For each article, or each code
 * chosen by the other constructor, it shows the quantity received, the quantity used and their
 * difference over a date range. main reads the ini options, parses the two dates and connects to
 * the database. It then creates a temporary PDF, writes the headings and calls Report0, which
 * queries and fills one table. Any failure removes the half-written file, closes the connection
 * and is rethrown as a BMException.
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
 * Rekapitulacija po artiklima (Ok03p10_1's Štampa): quantities received, used and left of each
 * article args[10] to args[11] in the dates args[8] to args[9], as Ok03p11_4 sums values by goods
 * group.
 */
public class Ok03p10_2 {

	/**
	 * document and writer are created in main and written to by Report0, so Report0 must run
	 * between document.open and document.close. con is also opened in main, used by Report0 and
	 * closed on every exit path of main.
	 */
	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	Connection con;
	String naziv_liste = "Rekapitulacija_po_artiklima_";

	/** The code and name a row sums by, the join that reaches them and the title (Ok03p11_2 sums by goods group). */
	String sifra = "t2.sifart";
	String naziv = "t2.nazart";
	String spoj = "";
	String naslov = "Rekapitulacija po artiklima";

	/**
	 * Set in main from args: company from args[0], year from args[4] and partner name from
	 * args[12], which is printed as the first heading. The date texts come from args[8] and
	 * args[9], and their parsed java.sql.Date forms are bound into the query.
	 */
	String w_poduzece = "0";
	String w_godina = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_nazpart = "";
	java.sql.Date w_datod;
	java.sql.Date w_datdo;

	Font cour8;
	Font cour8b;
	DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");

	public Ok03p10_2() {
	}

	/**
	 * Lets a caller group by other columns. The temp-file prefix follows the title, so the default
	 * title "Rekapitulacija po artiklima" would give the same prefix as the field's default,
	 * "Rekapitulacija_po_artiklima_".
	 */
	Ok03p10_2(String sifra, String naziv, String spoj, String naslov) {
		this.sifra = sifra;
		this.naziv = naziv;
		this.spoj = spoj;
		this.naslov = naslov;
		naziv_liste = naslov.replace(' ', '_') + "_";
	}

	public void main(String[] args) throws BMException {
		w_poduzece = args[0];
		w_godina = args[4];
		w_nazpart = args[12];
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
			// The text is rearranged to yyyy-MM-dd, which java.sql.Date.valueOf requires. A string
			// shorter than six characters throws StringIndexOutOfBoundsException, and bad digits
			// throw IllegalArgumentException.
			w_datod = java.sql.Date.valueOf(w_datumod.substring(6) + "-" + w_datumod.substring(3, 5) + "-" + w_datumod.substring(0, 2));
			w_datdo = java.sql.Date.valueOf(w_datumdo.substring(6) + "-" + w_datumdo.substring(3, 5) + "-" + w_datumdo.substring(0, 2));
			// Every failure in this block, including a malformed date, reaches the user as the
			// same BMException.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
		}
		FileOutputStream fos = null;
		try {
			// createTempFile gives a unique name in pdfDirectory, so repeated runs never overwrite
			// an earlier report.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			fos = new FileOutputStream(sNameOfPdf);
			writer = PdfWriter.getInstance(document, fos);
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert(naslov));
			// The font file from the ini is embedded with the Cp1250 encoding, so Croatian letters
			// print in every cell.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			cour8 = new Font(wtimes, 8, Font.NORMAL);
			cour8b = new Font(wtimes, 8, Font.BOLD);
			document.open();
			document.add(new Paragraph(w_nazpart, new Font(wtimes, 12, Font.BOLD)));
			document.add(new Paragraph(Fun.Convert(naslov), new Font(wtimes, 14, Font.BOLD)));
			// Dates typed with slashes are shown with dots.
			document.add(new Paragraph("Od " + w_datumod.replaceAll("/", ".") + " do " + w_datumdo.replaceAll("/", "."), cour8));
			document.add(new Paragraph(" ", cour8));
			Report0(args);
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
	 * Closes the document before the stream and ignores errors while closing, so the error being
	 * rethrown is the original one. The file is deleted only if its stream was opened.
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
	 * Received (tip 1) and used (tip 2) quantities of tzalihe_ok in the year args[4] between the
	 * dates args[8] and args[9], by article (or goods group) args[10] to args[11], and what is left.
	 */
	private void Report0(String[] args) throws Exception {
		// One pass sums tip 1 into kolnab and tip 2 into kolutr. Rows of any other tip still match
		// the filters but add zero to both sums. The query groups and orders by the first two
		// selected columns, the code and the name. spoj is appended directly after the article
		// join, and the code range filters on whichever column sifra names.
		PreparedStatement stmt = con.prepareStatement("select " + sifra + " as sifra, " + naziv + " as naziv,"
				+ " SUM(CASE WHEN t1.tip = 1 THEN t1.kolicina ELSE 0 END) as kolnab,"
				+ " SUM(CASE WHEN t1.tip = 2 THEN t1.kolicina ELSE 0 END) as kolutr"
				+ "  from tzalihe_ok t1"
				+ "  join tartikli_ok t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.sifart = t1.sifart" + spoj
				+ " where t1.poduzece = ? and t1.godina = ? and t1.datdok between ? and ?"
				+ "   and " + sifra + " between ? and ?"
				+ " group by 1, 2 order by 1");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_godina.trim()));
		stmt.setDate(3, w_datod);
		stmt.setDate(4, w_datdo);
		stmt.setInt(5, Integer.parseInt(args[10].trim()));
		stmt.setInt(6, Integer.parseInt(args[11].trim()));
		ResultSet rs = stmt.executeQuery();
		// The first row is read here to detect an empty result. The do-while below therefore
		// starts on that row instead of skipping it.
		if (!rs.next()) {
			throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
		}
		DecimalFormat fkol = new DecimalFormat("##,###,##0.000");
		// Relative widths summing to 100, so the name column takes 43% of the page width.
		float[] headerwidths = {12, 43, 15, 15, 15};
		Table datatable = getTable(headerwidths);
		dodaj(datatable, Fun.Convert("\u0160ifra"), cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Naziv", cour8b, Element.ALIGN_LEFT);
		dodaj(datatable, "Nabava", cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, Fun.Convert("Utro\u0161ak"), cour8b, Element.ALIGN_RIGHT);
		dodaj(datatable, "Stanje", cour8b, Element.ALIGN_RIGHT);
		// Marks the first row as the header, which iText repeats at the top of each new page.
		datatable.endHeaders();
		do {
			double kolnab = Fun.myGetDouble(rs, "kolnab");
			double kolutr = Fun.myGetDouble(rs, "kolutr");
			dodaj(datatable, "" + Fun.myGetInt(rs, "sifra"), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "naziv").trim(), cour8, Element.ALIGN_LEFT);
			dodaj(datatable, fkol.format(kolnab), cour8, Element.ALIGN_RIGHT);
			dodaj(datatable, fkol.format(kolutr), cour8, Element.ALIGN_RIGHT);
			// Stanje is received minus used, for example 10.000 received and 4.500 used gives
			// 5.500, printed with three decimals.
			dodaj(datatable, fkol.format(kolnab - kolutr), cour8, Element.ALIGN_RIGHT);
		} while (rs.next());
		rs.close();
		stmt.close();
		document.add(datatable);
	}

	/**
	 * No outer border, and a bottom border on every cell, so each row is underlined.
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

	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
