/*
 * Produces an A4 PDF of one unit's active objects whose price type is in a configured set. Each
 * object gets a row with the partner, address, price type and household size, and the list ends
 * with a count of distinct partners. The constructor loads the settings, reserves a unique file,
 * opens the document and runs Report0. Report0 opens the connection kept in con, reads the
 * price-type list, builds a query with one placeholder per type and fills the table through
 * celija. A missing setting or an empty result raises BMException, which is shown in a dialog and
 * the PDF is not opened. Otherwise the constructor closes the document and the connection and
 * passes the path to Fun.run.
 */
package hr.obradex.fu.fu01p01;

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

//*****************************************************
//-- Fu01p07_6 -- Listanje partnera sa socijalnom iskaznicom
//*****************************************************

/**
 * Listanje partnera sa socijalnom iskaznicom: the partners whose objects of the unit (oj =
 * args[3]) are billed at a price type for social card holders, with the object's address and
 * household members. The price types are the company's setting "Fu01p07_6" / "Tipovi cijene" in
 * TCHECK (codes separated by commas); without it nothing is listed.
 */
public class Fu01p07_6 {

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
	/**
	 * Opened in Report0 and closed by the constructor after the document has been closed.
	 */
	Connection con;

	String naziv_liste = "Partneri_socijalna_iskaznica_";

	//Argumenti
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";

	public Fu01p07_6(String[] args) {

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

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile inserts a unique part into the name, so repeated runs keep separate
			// files. The name set above stays only if this call fails.
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Example Soft");
			document.addCreator("Fu01p07_6.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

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

		// The empty default lets an unset value reach the check below. That check stops the report
		// with a message instead of running a query with an empty IN list.
		String tipovi = Fun.GetCheck(con, w_poduzece, "Fu01p07_6", "Tipovi cijene", "").trim();
		if (tipovi.compareTo("") == 0) throw new BMException(Fun.Convert("Nisu zadani tipovi cijene za socijalnu iskaznicu (Fu01p07_6)."));
		// With the setting "3, 5" this gives the parts "3" and " 5" and the placeholder list "?,
		// ?". Each part is trimmed when it is bound, so spaces after the commas do not matter.
		String[] tip = tipovi.split(",");
		String upiti = "";
		for (int i = 0; i < tip.length; i++) upiti += (i > 0 ? ", " : "") + "?";

		Paragraph naslov = new Paragraph(Fun.Convert("Listanje partnera sa socijalnom iskaznicom"), times12b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		Paragraph podnaslov = new Paragraph(Fun.Convert("Tipovi cijene: ") + tipovi, times8);
		podnaslov.setAlignment(Element.ALIGN_CENTER);
		document.add(podnaslov);
		document.add(new Paragraph(" ", times8));

		PdfPTable datatable = new PdfPTable(new float[] { 8, 30, 6, 26, 15, 7, 8 });
		datatable.setWidthPercentage(100);
		String[] zaglavlje = { "Partner", "Naziv partnera", "Objekt", "Ulica", "Mjesto", "Tip cij.", "Broj osoba" };
		for (int i = 0; i < zaglavlje.length; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
			cell.setBorder(PdfPCell.BOTTOM);
			datatable.addCell(cell);
		}
		datatable.setHeaderRows(1);

		// Only objects with no end date, or one not yet passed by the database's current date,
		// qualify, and the stored price type is trimmed before it is compared. Ordering by name
		// and then by partner code keeps all of a partner's objects in consecutive rows, which the
		// partner count below relies on.
		PreparedStatement stmt = con.prepareStatement(
				"select t1.sifpart, t2.nazpart1, t2.nazpart2, t1.brojobj, t1.ulica, t1.mjesto, t1.tipcije, t1.brocladom" +
				"  from tobjekt t1, tpartner t2" +
				" where t1.poduzece = ? and t1.oj = ?" +
				"   and t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart" +
				"   and (t1.ddo is null or t1.ddo >= current_date)" +
				"   and trim(t1.tipcije) in (" + upiti + ")" +
				" order by t2.nazpart1, t1.sifpart, t1.brojobj");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		// Type values start at parameter 3, after company and unit, so the loop binds indices 3 to
		// tip.length + 2 in the same order as the placeholders.
		for (int i = 0; i < tip.length; i++) stmt.setString(i + 3, tip[i].trim());
		ResultSet rs = stmt.executeQuery();
		int partnera = 0;
		// Each row whose partner code differs from the previous row's adds one partner. With rows
		// for partners 7, 7 and 9, the count is 2.
		int old_sifpart = -1;
		while (rs.next()) {
			if (Fun.myGetInt(rs, "sifpart") != old_sifpart) partnera++;
			old_sifpart = Fun.myGetInt(rs, "sifpart");
			celija(datatable, "" + Fun.myGetInt(rs, "sifpart"), times8, true);
			// Joins both name parts; the outer trim drops the separating space when the second
			// part is empty.
			celija(datatable, (Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim()).trim(), times8, false);
			celija(datatable, "" + Fun.myGetInt(rs, "brojobj"), times8, true);
			celija(datatable, Fun.myGetString(rs, "ulica").trim(), times8, false);
			celija(datatable, Fun.myGetString(rs, "mjesto").trim(), times8, false);
			celija(datatable, Fun.myGetString(rs, "tipcije").trim(), times8, true);
			celija(datatable, "" + Fun.myGetInt(rs, "brocladom"), times8, true);
		}
		rs.close();
		stmt.close();
		// partnera becomes nonzero with the first row read, so this check also catches an empty
		// result.
		if (partnera == 0) throw new BMException(Fun.Convert("Nema podataka za listanje."));
		// The total row fills the seven columns with one blank cell, the label under the name
		// column and five more blanks. With fewer cells the row would stay incomplete.
		celija(datatable, "", times8b, false);
		celija(datatable, Fun.Convert("Ukupno partnera: ") + partnera, times8b, false);
		for (int j = 0; j < 5; j++) celija(datatable, "", times8b, false);

		document.add(datatable);
	}

	/**
	 * Adds one borderless cell, right-aligned for numbers when desno is set.
	 */
	private void celija(PdfPTable datatable, String tekst, Font font, boolean desno) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		if (desno) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	}

	public static void main(String[] args) {
		try {
			new Fu01p07_6(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
