/*
 * Builds a PDF of the TNOCENJA records for one company, unit, month and year and opens it, all
 * from the constructor. It reads the configuration and args, with month in args[8], year in
 * args[9] and sort in args[10], and creates a unique temp file. Report0 then connects, prints one
 * line per record and adds a bold Ukupno row with the sums of both counts. The document and
 * connection are closed before Fun.run opens the file. With no matching rows, a BMException
 * message is shown in a dialog and nothing is opened.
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
import java.text.DecimalFormat;

//*****************************************************
//-- Fu02p22_1 -- Lista evidencije prikupljenih podataka o no}enjima
//*****************************************************

/**
 * Lista evidencije prikupljenih podataka o no}enjima: the overnight-stay records (TNOCENJA) of
 * the month args[8] and year args[9], one line per partner and date with the two counts and a
 * total; args[10] "1" orders by partner code, otherwise by partner name.
 */
public class Fu02p22_1 {

	Document document = null;
	PdfWriter writer;

	String sNameOfPdf = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String fontpath = "";
	Connection con;

	String naziv_liste = "Lista_evidencije_nocenja_";

	//Argumenti
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Month 1 to 12, compared with extract(month from datum) in the query.
	 */
	int w_mjesec = 0;
	/**
	 * Four-digit year, compared with extract(year from datum).
	 */
	int w_god = 0;
	/**
	 * "1" orders by partner code; any other value orders by partner name.
	 */
	String w_sort = "1";

	/**
	 * Two decimals with grouping; with the default locale's symbols, 1234.5 prints as 1,234.50
	 * where the comma groups and the point marks decimals.
	 */
	DecimalFormat fm2 = new DecimalFormat("#,###,##0.00");

	public Fu02p22_1(String[] args) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// A month or year that is not numeric throws here, before any file is created.
		w_mjesec = Integer.parseInt(args[8].trim());
		w_god = Integer.parseInt(args[9].trim());
		w_sort = args[10];

		// Fallback name, kept only if the temp file cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// Portrait A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Example Soft");
			document.addCreator("Fu02p22_1.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			// Report0 opens con itself, so it has to run before the close below.
			Report0();

			document.close();
			try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//-------------------------------------------------------------------------
	//-- tijelo izvjestaja --
	//-------------------------------------------------------------------------
	private void Report0() throws Exception {
		Class.forName(dbDriver).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		Font times12b = new Font(wtimes, 12, Font.BOLD);

		Paragraph naslov = new Paragraph(Fun.Convert("Lista evidencije prikupljenih podataka o no}enjima"), times12b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		// Prints month and year as plain ints, so March shows as 3, not 03.
		Paragraph podnaslov = new Paragraph(Fun.Convert("Mjesec ") + w_mjesec + "/" + w_god, times8);
		podnaslov.setAlignment(Element.ALIGN_CENTER);
		document.add(podnaslov);
		document.add(new Paragraph(" ", times8));

		// Five relative widths adding up to 100, one per header; each data row and the totals row
		// below add exactly five cells.
		PdfPTable datatable = new PdfPTable(new float[] { 10, 40, 14, 18, 18 });
		datatable.setWidthPercentage(100);
		String[] zaglavlje = { "Partner", "Naziv partnera", "Datum", "Broj no}enja", "No}enja AC/APP" };
		for (int i = 0; i < zaglavlje.length; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
			cell.setBorder(PdfPCell.BOTTOM);
			datatable.addCell(cell);
		}
		datatable.setHeaderRows(1);

		// The inner join leaves out records without a TPARTNER row, so they are missing from the
		// lines and from the totals. Name ordering adds sifpart so that partners sharing a name do
		// not interleave.
		String sqlstr = "select t4.sifpart, t2.nazpart1, t4.datum, t4.broj_nocenja, t4.broj_nocenja_ac_app" +
				"  from tnocenja t4, tpartner t2" +
				" where t4.poduzece = ? and t4.oj = ?" +
				"   and extract(month from t4.datum) = ? and extract(year from t4.datum) = ?" +
				"   and t4.poduzece = t2.poduzece and t4.sifpart = t2.sifpart" +
				(w_sort.compareTo("1") == 0 ? " order by t4.sifpart, t4.datum" : " order by t2.nazpart1, t4.sifpart, t4.datum");
		PreparedStatement stmt = con.prepareStatement(sqlstr);
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(3, w_mjesec);
		stmt.setInt(4, w_god);
		ResultSet rs = stmt.executeQuery();
		// Running sums of both counts over every printed line.
		double unoc = 0;
		double uacapp = 0;
		boolean ima = false;
		while (rs.next()) {
			ima = true;
			celija(datatable, "" + Fun.myGetInt(rs, "sifpart"), times8, true);
			celija(datatable, Fun.myGetString(rs, "nazpart1").trim(), times8, false);
			celija(datatable, rs.getDate("datum") == null ? "" : Fun.FormatDate(rs.getDate("datum"), dateFormat), times8, false);
			celija(datatable, fm2.format(Fun.myGetDouble(rs, "broj_nocenja")), times8, true);
			celija(datatable, fm2.format(Fun.myGetDouble(rs, "broj_nocenja_ac_app")), times8, true);
			// Adds the same values that were just formatted into the line, so the totals match the
			// printed figures before rounding.
			unoc += Fun.myGetDouble(rs, "broj_nocenja");
			uacapp += Fun.myGetDouble(rs, "broj_nocenja_ac_app");
		}
		rs.close();
		stmt.close();
		// With no rows, the totals row and the table are never added.
		if (!ima) throw new BMException(Fun.Convert("Nema podataka za listanje."));
		// The totals row fills all five columns, with blanks under partner and date so the sums
		// line up under their columns.
		celija(datatable, " ", times8b, false);
		celija(datatable, Fun.Convert("Ukupno"), times8b, false);
		celija(datatable, " ", times8b, false);
		celija(datatable, fm2.format(unoc), times8b, true);
		celija(datatable, fm2.format(uacapp), times8b, true);

		document.add(datatable);
	}

	/**
	 * Adds one borderless cell; desno right-aligns numbers and codes.
	 */
	private void celija(PdfPTable datatable, String tekst, Font font, boolean desno) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		if (desno) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	}
}
