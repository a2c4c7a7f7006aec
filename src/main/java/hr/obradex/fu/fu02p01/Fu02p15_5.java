/*
 * Prints every TLOKACIJA row of the company in args[0] to a PDF, with partner and municipality
 * names, and opens the file. main reads the configuration, picks a unique temp file in
 * pdfDirectory and opens the document. Report0 then connects, fills a four-column table and adds
 * it, and main closes the document and the connection and hands the path to Fun.run. When the
 * query returns nothing, Report0 throws a BMException whose message main shows in a dialog, and no
 * file is opened.
 */
package hr.obradex.fu.fu02p01;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Lista lokacija odvoza: every location of the company (TLOKACIJA) with its partner and
 * municipality, as the list Fu02p15 shows them. main is an instance method, as in Fu11p01_5.
 */
public class Fu02p15_5 {

	Document document = null;
	PdfWriter writer;
	String sNameOfPdf = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	/**
	 * Opened in Report0 and closed in main once the document is finished.
	 */
	Connection con;
	/**
	 * Prefix of the temp file name.
	 */
	String naziv_liste = "Lokacije_";
	String w_poduzece = "0";

	public void main(String[] args) {
		// Company code; it must parse as an int when it is bound in Report0.
		w_poduzece = args[0];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Fallback name, kept only if the temp file cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile adds a unique part to the prefix, so repeated runs do not overwrite
			// each other's PDF.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			// A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addCreator("Fu02p15_5.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();
			Report0();
			document.close();
			// A failure while closing the connection is only printed, so the finished PDF is still
			// opened.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0() throws Exception {
		Class.forName(dbDriver).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		// Cp1250 encoding with the font embedded, so Central European characters print from the
		// configured font file.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times10 = new Font(wtimes, 10, Font.NORMAL);
		Font times10b = new Font(wtimes, 10, Font.BOLD);
		Paragraph naslov = new Paragraph(Fun.Convert("Lista lokacija odvoza po partnerima"), new Font(wtimes, 14, Font.BOLD));
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		document.add(new Paragraph(" ", times10));

		// Relative widths 12:48:10:30 add up to 100, so the partner name column takes 48% of the
		// page width.
		PdfPTable datatable = new PdfPTable(new float[] { 12, 48, 10, 30 });
		datatable.setWidthPercentage(100);
		String[] zaglavlje = { "[ifra partnera", "Naziv partnera", "[ifra op}ine", "Naziv op}ine" };
		for (int i = 0; i < zaglavlje.length; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times10b));
			cell.setBorder(PdfPCell.BOTTOM);
			datatable.addCell(cell);
		}
		// The bold header row repeats at the top of every page.
		datatable.setHeaderRows(1);
		// Left joins keep locations whose partner or municipality row is missing. "order by 1, 4"
		// sorts by sifpart, then by sifopc.
		PreparedStatement stmt = con.prepareStatement("select t1.sifpart, t2.nazpart1, t2.nazpart2, t1.sifopc, t3.nazopc"
				+ " from tlokacija t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join topcine t3 on t3.sifopc = t1.sifopc where t1.poduzece = ? order by 1, 4");
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		ResultSet rs = stmt.executeQuery();
		boolean ima = false;
		while (rs.next()) {
			ima = true;
			celija(datatable, Fun.myGetString(rs, "sifpart"), times10, true);
			// The two name parts are trimmed and joined, then trimmed again, so an empty second
			// part leaves no trailing space: "Ime " and "" give "Ime".
			celija(datatable, (Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim()).trim(), times10, false);
			celija(datatable, "" + Fun.myGetInt(rs, "sifopc"), times10, true);
			celija(datatable, Fun.myGetString(rs, "nazopc").trim(), times10, false);
		}
		rs.close();
		stmt.close();
		// Thrown after the result set and statement are closed, so the empty table is never added.
		if (!ima) throw new BMException(Fun.Convert("Nema podataka za listanje."));
		document.add(datatable);
	}

	/**
	 * Adds one borderless cell; desno right-aligns the numeric columns.
	 */
	private void celija(PdfPTable datatable, String tekst, Font font, boolean desno) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		if (desno) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	}
}
