/*
 * Builds a landscape PDF of TOBJEKT rows for one company and unit, optionally limited to one
 * partner, and opens it, all from the constructor. The flow is the same as the other lists: read
 * the configuration and args, create a unique temp file, let Report0 connect and fill an 11-column
 * table, close the document and connection, then run Fun.run on the path. The partner condition
 * and its parameter are added only when w_sifpart is non-zero, so the two places that test it must
 * stay in step. With no matching rows, a BMException message is shown in a dialog and nothing is
 * opened.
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
//-- Fu02p23_1 -- Objekti
//*****************************************************

/**
 * Objekti: the objects (TOBJEKT) of the partner in args[7], or of all partners when args[7] is
 * empty or 0, one line per object with its address, municipality, area, price type and period,
 * ordered by partner and object number.
 */
public class Fu02p23_1 {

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

	String naziv_liste = "Objekti_partnera_";

	//Argumenti
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	/**
	 * Unit code from args[3], bound as oj in the query.
	 */
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * 0 means all partners; an empty or non-numeric args[7] also ends up as 0 through the catch
	 * below.
	 */
	int w_sifpart = 0;

	DecimalFormat fm2 = new DecimalFormat("#,###,##0.00");

	public Fu02p23_1(String[] args) {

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
		try {
			w_sifpart = Integer.parseInt(args[7].trim());
		} catch (NumberFormatException e1) {
			w_sifpart = 0;
		}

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
			// Rotated A4 gives a landscape page for the wide table, and the page-event class is
			// the matching rotated one.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Example Soft");
			document.addCreator("Fu02p23_1.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			Report0();

			document.close();
			// A failure while closing the connection is only printed, so the PDF is still opened.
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

		Paragraph naslov = new Paragraph(Fun.Convert("Objekti"), times12b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		// The subtitle is a blank line, because the list prints no filter text.
		Paragraph podnaslov = new Paragraph(" ", times8);
		podnaslov.setAlignment(Element.ALIGN_CENTER);
		document.add(podnaslov);
		document.add(new Paragraph(" ", times8));

		// Eleven relative widths adding up to 119, so, for example, the partner name gets 22/119,
		// about 18.5% of the width. The count must match the 11 headers and the 11 cells added per
		// row.
		PdfPTable datatable = new PdfPTable(new float[] { 7, 22, 6, 18, 18, 12, 6, 8, 6, 8, 8 });
		datatable.setWidthPercentage(100);
		String[] zaglavlje = { "Partner", "Naziv partnera", "Objekt", "Naziv objekta", "Ulica", "Mjesto", "Op}ina", "Povr{ina", "Tip cij.", "Od", "Do" };
		for (int i = 0; i < zaglavlje.length; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
			cell.setBorder(PdfPCell.BOTTOM);
			datatable.addCell(cell);
		}
		datatable.setHeaderRows(1);

		// The inner join leaves out objects whose partner has no TPARTNER row.
		String sqlstr = "select t1.sifpart, t2.nazpart1, t1.brojobj, t1.naziv, t1.ulica, t1.mjesto, t1.sifopc," +
				"       t1.m2, t1.tipcije, t1.od, t1.ddo" +
				"  from tobjekt t1, tpartner t2" +
				" where t1.poduzece = ? and t1.oj = ?" +
				"   and t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart";
		// The optional condition goes before order by, as the third placeholder.
		if (w_sifpart != 0) sqlstr += " and t1.sifpart = ?";
		sqlstr += " order by t1.sifpart, t1.brojobj";
		PreparedStatement stmt = con.prepareStatement(sqlstr);
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		// Bound only when the placeholder above was added; otherwise index 3 does not exist.
		if (w_sifpart != 0) stmt.setInt(3, w_sifpart);
		ResultSet rs = stmt.executeQuery();
		boolean ima = false;
		while (rs.next()) {
			ima = true;
			celija(datatable, "" + Fun.myGetInt(rs, "sifpart"), times8, true);
			celija(datatable, Fun.myGetString(rs, "nazpart1").trim(), times8, false);
			celija(datatable, "" + Fun.myGetInt(rs, "brojobj"), times8, true);
			celija(datatable, Fun.myGetString(rs, "naziv").trim(), times8, false);
			celija(datatable, Fun.myGetString(rs, "ulica").trim(), times8, false);
			celija(datatable, Fun.myGetString(rs, "mjesto").trim(), times8, false);
			celija(datatable, "" + Fun.myGetInt(rs, "sifopc"), times8, true);
			// Area printed with two decimals through fm2.
			celija(datatable, fm2.format(Fun.myGetDouble(rs, "m2")), times8, true);
			celija(datatable, Fun.myGetString(rs, "tipcije").trim(), times8, false);
			// A null start or end date prints as an empty cell.
			celija(datatable, rs.getDate("od") == null ? "" : Fun.FormatDate(rs.getDate("od"), dateFormat), times8, false);
			celija(datatable, rs.getDate("ddo") == null ? "" : Fun.FormatDate(rs.getDate("ddo"), dateFormat), times8, false);
		}
		rs.close();
		stmt.close();
		// Thrown after closing the result set and statement, so an empty table is never added.
		if (!ima) throw new BMException(Fun.Convert("Nema podataka za listanje."));

		document.add(datatable);
	}

	/**
	 * Adds one borderless cell; desno right-aligns codes and the area.
	 */
	private void celija(PdfPTable datatable, String tekst, Font font, boolean desno) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		if (desno) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	}
}
