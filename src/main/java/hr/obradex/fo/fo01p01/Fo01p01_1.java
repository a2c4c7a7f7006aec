/*
 * Writes a PDF of a company's free partner codes and opens it. The constructor reads options,
 * makes a temporary PDF in pdfDirectory, opens the document and calls Report0. Report0 opens the
 * database connection, reads the used codes above zero in ascending order and fills a two-column
 * table. The constructor closes that connection after the document is closed and then passes the
 * file to Fun.run. On any failure the stream is closed and the file is deleted.
 */
package hr.obradex.fo.fo01p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

//*****************************************************
//-- Fo01p01_1 -- Spisak slijede}ih slobodnih {ifara partnera
//*****************************************************

/**
 * Lists the partner codes of the company (args[0]) that are still free: every gap between two
 * used codes in TPARTNER as a range "od - do", and the first code after the highest one used.
 */
public class Fo01p01_1 {

	/**
	 * Opened in the constructor before Report0 adds content and closed after it.
	 */
	Document document = null;
	PdfWriter writer;

	String sNameOfPdf = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	Connection con;

	String naziv_liste = "Slobodne_sifre_partnera_";

	/**
	 * Company number from args[0], parsed in Report0 for the query.
	 */
	String w_poduzece = "0";

	public Fo01p01_1(String[] args) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		w_poduzece = args[0];

		// Fallback name, kept only if createTempFile fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		FileOutputStream fos = null;
		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, fos = new FileOutputStream(sNameOfPdf));
			document.addAuthor("Example Soft");
			document.addCreator("Fo01p01_1.java ver. 1.00");
			document.addSubject(Fun.Convert("Slobodne {ifre partnera"));
			document.open();

			// Must run after document.open because it adds content, and it is where con gets set.
			Report0();

			document.close();
			// con is assigned inside Report0, so it is still null here only when Report0 failed,
			// and in that case this line is not reached.
			try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			try { fos.close(); } catch (Exception ee) {}
			new File(sNameOfPdf).delete();
			e.printStackTrace();
		}
	}

	private void Report0() throws Exception {
		Class.forName(dbDriver).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times10 = new Font(wtimes, 10, Font.NORMAL);
		Font times12b = new Font(wtimes, 12, Font.BOLD);

		Paragraph naslov = new Paragraph(Fun.Convert("Spisak slijede}ih slobodnih {ifara partnera"), times12b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		document.add(new Paragraph(" ", times10));

		PdfPTable datatable = new PdfPTable(2);
		datatable.setWidthPercentage(50);
		datatable.addCell(new Phrase(Fun.Convert("Od {ifre"), times12b));
		datatable.addCell(new Phrase(Fun.Convert("Do {ifre"), times12b));
		datatable.setHeaderRows(1);

		PreparedStatement stmt = con.prepareStatement(
				"select sifpart from tpartner where poduzece = ? and sifpart > 0 order by sifpart");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		ResultSet rs = stmt.executeQuery();
		// Starting at 0 makes a first code above 1 yield a range from 1, so codes 1, 2, 5, 9 give
		// rows 3–4 and 6–8, then 10 onwards.
		int prethodna = 0;
		while (rs.next()) {
			int sifpart = Fun.myGetInt(rs, "sifpart");
			// a gap between two used codes is one free range
			if (sifpart > prethodna + 1) {
				datatable.addCell(celija("" + (prethodna + 1), times10));
				datatable.addCell(celija("" + (sifpart - 1), times10));
			}
			prethodna = sifpart;
		}
		rs.close();
		stmt.close();
		// everything after the highest code is free
		datatable.addCell(celija("" + (prethodna + 1), times10));
		datatable.addCell(celija(Fun.Convert("nadalje"), times10));

		document.add(datatable);
	}

	/**
	 * Builds a right-aligned cell so the numbers line up in both columns.
	 */
	private PdfPCell celija(String tekst, Font font) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		return cell;
	}

	/**
	 * Entry point: the constructor does all the work, and anything it throws is printed here.
	 */
	public static void main(String[] args) {
		try {
			new Fo01p01_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
