/*
 * Prints an A4 PDF that compares two days per object type in the unit args[3], showing how many
 * distinct users have active objects and their total floor area. The public constructor turns the
 * years args[7] and args[8] into their last days. The protected constructor takes any two days
 * with labels, reads the options, creates a temporary PDF, and calls Report0. Report0 opens its
 * own JDBC connection, writes the title and header, and calls stanje twice for each chosen type.
 * The connection is closed after the document, and the file path goes to Fun.run.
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
import java.text.DecimalFormat;

//*****************************************************
//-- Fu01p03_1 -- Pregled broja korisnika i njihove kvadrature
//*****************************************************

/**
 * Pregled broja korisnika i njihove kvadrature (Fu01p03): the objects of the unit (oj = args[3])
 * active at the end of the year args[7] and at the end of the year args[8], per object type (the
 * price types of tobjekt: 1 tourism 100, 2 economy 111-118, 3 residents 202-205, 4 craftsmen
 * 511-518, 5 holiday homes 600, 6 Červar 700; 7 every type), with the number of users and their
 * floor area on both days and the difference. args[9] holds the chosen type digits. Fu01p04_1
 * compares two days the same way.
 */
public class Fu01p03_1 {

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

	String naziv_liste = "Korisnici_i_kvadratura_";

	//Argumenti
	String w_poduzece = "0";
	String w_trgovina = "0";
	java.util.Date wd_prvi;
	java.util.Date wd_drugi;
	String w_tipovi = "";
	String w_prvi = "";
	String w_drugi = "";

	/** Price-type ranges (tipcije) of the object types 1 to 6; type 7 is every object. */
	static final String[][] TIPOVI = { { "100", "100" }, { "111", "118" }, { "202", "205" }, { "511", "518" },
			{ "600", "600" }, { "700", "700" } };
	/**
	 * Names indexed by type minus one; entries 0 to 5 pair with TIPOVI and entry 6 labels the row
	 * for all objects.
	 */
	static final String[] NAZIVI = { "Turizam", "Privreda", "Stanovni{tvo", "Obrtnici", "Odmarali{ta", "^ervar", "Svi tipovi objekata" };

	DecimalFormat fm2 = new DecimalFormat("#,###,##0.00");

	public Fu01p03_1(String[] args) {
		// Each year becomes the last day of that year, and the labels read godina plus the year.
		// If either day comes back null, the constructor shows an error dialog instead of a
		// report.
		this(args, Fun.Str2Date("31.12." + args[7].trim(), "dd.MM.yyyy"), Fun.Str2Date("31.12." + args[8].trim(), "dd.MM.yyyy"),
				"godina " + args[7].trim(), "godina " + args[8].trim());
	}

	/** Compares the objects active on the day prvi with those active on the day drugi. */
	protected Fu01p03_1(String[] args, java.util.Date prvi, java.util.Date drugi, String p_prvi, String p_drugi) {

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
		w_trgovina = args[3];
		wd_prvi = prvi;
		wd_drugi = drugi;
		w_prvi = p_prvi;
		w_drugi = p_drugi;
		w_tipovi = args[9].trim();

		// Fallback name, used only if createTempFile fails; otherwise the file gets a unique name
		// with the prefix naziv_liste.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// The check happens before the document is opened, so a missing day leaves only the
			// empty temporary file, and the BMException goes to ErrDialog.
			if (wd_prvi == null || wd_drugi == null)
				throw new BMException(Fun.Convert("Unesi oba razdoblja za usporedbu."));
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Example Soft");
			document.addCreator(getClass().getSimpleName() + ".java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			Report0();

			document.close();
			// con is opened inside Report0, so it is closed here only after the whole report has
			// been written; an error on close is printed and ignored.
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
		// Connects with the driver, URL and user from the options, separately from
		// IniXml.getConnection.
		Class.forName(dbDriver).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		Font times12b = new Font(wtimes, 12, Font.BOLD);

		Paragraph naslov = new Paragraph(Fun.Convert("Pregled broja korisnika i njihove kvadrature"), times12b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		Paragraph podnaslov = new Paragraph(Fun.Convert("Usporedba: ") + w_prvi + " (" + Fun.FormatDate(wd_prvi, dateFormat) + ") - "
				+ w_drugi + " (" + Fun.FormatDate(wd_drugi, dateFormat) + ")", times8);
		podnaslov.setAlignment(Element.ALIGN_CENTER);
		document.add(podnaslov);
		document.add(new Paragraph(" ", times8));

		PdfPTable datatable = new PdfPTable(new float[] { 28, 12, 15, 12, 15, 18 });
		datatable.setWidthPercentage(100);
		String[] zaglavlje = { "Tip objekata", "Korisnika " + w_prvi, "m2 " + w_prvi, "Korisnika " + w_drugi, "m2 " + w_drugi, "Razlika m2" };
		for (int i = 0; i < zaglavlje.length; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
			cell.setBorder(PdfPCell.BOTTOM);
			datatable.addCell(cell);
		}
		// The first row is the header and repeats at the top of each new page.
		datatable.setHeaderRows(1);

		// one row per chosen type, in the order 1 to 7
		for (int tip = 1; tip <= 7; tip++) {
			// w_tipovi is searched for each digit in turn, so args[9] 731 prints the rows for
			// types 1, 3 and 7 in that order. The order of digits and any repeats have no effect.
			if (w_tipovi.indexOf("" + tip) < 0) continue;
			double[] prvi = stanje(tip, wd_prvi);
			double[] drugi = stanje(tip, wd_drugi);
			// The row covering every object uses the bold font.
			celija(datatable, Fun.Convert(NAZIVI[tip - 1]), tip == 7 ? times8b : times8, false);
			celija(datatable, "" + (int) prvi[0], times8, true);
			celija(datatable, fm2.format(prvi[1]), times8, true);
			celija(datatable, "" + (int) drugi[0], times8, true);
			celija(datatable, fm2.format(drugi[1]), times8, true);
			// Floor-area difference, second day minus first: 1200.50 and 1350.00 give 149.50, and
			// a drop prints as a negative value.
			celija(datatable, fm2.format(drugi[1] - prvi[1]), times8, true);
		}
		document.add(datatable);
	}

	/** Users and floor area of the objects of the type that are active on the day. */
	private double[] stanje(int tip, java.util.Date dan) throws Exception {
		// count distinct counts a user once even with several objects, and coalesce turns an empty
		// sum into 0.
		String sql = "select count(distinct t1.sifpart) as korisnika, coalesce(sum(t1.m2),0) as m2"
				+ "  from tobjekt t1"
				+ " where t1.poduzece = ? and t1.oj = ? and (t1.od is null or t1.od <= ?) and (t1.ddo is null or t1.ddo >= ?)";
		if (tip < 7)
			sql += " and trim(t1.tipcije) between ? and ?";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		stmt.setDate(3, new java.sql.Date(dan.getTime()));
		stmt.setDate(4, new java.sql.Date(dan.getTime()));
		if (tip < 7) {
			stmt.setString(5, TIPOVI[tip - 1][0]);
			stmt.setString(6, TIPOVI[tip - 1][1]);
		}
		ResultSet rs = stmt.executeQuery();
		double[] res = new double[2];
		// The aggregate returns one row; if none arrives, both values stay 0.
		if (rs.next()) {
			res[0] = Fun.myGetInt(rs, "korisnika");
			res[1] = Fun.myGetDouble(rs, "m2");
		}
		rs.close();
		stmt.close();
		return res;
	}

	/**
	 * Adds a borderless cell, right-aligned when desno is set; six calls make one row.
	 */
	private void celija(PdfPTable datatable, String tekst, Font font, boolean desno) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		if (desno) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	}
}
