/*
 * Builds an A4 PDF report that groups one unit's objects active today by floor-area class and
 * counts users, objects and area for each class. The constructor loads the settings and takes the
 * seven menu arguments. It then reserves a uniquely named file in the PDF directory, opens the
 * iText document and calls Report0. Report0 opens the database connection, runs one grouped query
 * and fills a table through celija. The connection in con is opened by Report0 and closed by the
 * constructor after the document is closed; the file path then goes to Fun.run. A BMException from
 * Report0, such as an empty result, goes to an error dialog instead.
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
//-- Fu01p05 -- Pregled broja korisnika i njihove kvadrature po veli~inama objekta
//*****************************************************

/**
 * Pregled broja korisnika i njihove kvadrature po veli~inama objekta: the objects of the unit
 * (oj = args[3]) that are active today, grouped by floor-area class (VELICINE, upper bounds in
 * m2; the last class has no bound), with the number of users, objects and their total area.
 */
public class Fu01p05 {

	/**
	 * Created and opened in the constructor before Report0 adds content, and closed there once
	 * Report0 returns.
	 */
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
	 * Opened by Report0 and closed by the constructor after the document has been closed.
	 */
	Connection con;

	String naziv_liste = "Korisnici_po_velicini_objekta_";

	//Argumenti
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Upper bounds in m2 of the area classes, kept in ascending order because the CASE takes the
	 * first bound that matches. Report0 builds both the SQL CASE and the row labels from this
	 * array, so adding a value adds a class to both without other edits.
	 */
	static final int[] VELICINE = { 50, 100, 150, 200, 300 };

	DecimalFormat fm2 = new DecimalFormat("#,###,##0.00");

	public Fu01p05(String[] args) {

		try {
			// Loads the settings read below; if it fails, the trace is printed and construction
			// goes on.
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

		// Fallback name, kept only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile puts a unique part between the prefix and the suffix, so separate
			// runs do not overwrite each other's PDFs.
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
			document.addCreator("Fu01p05.java ver. 1.00");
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

		Paragraph naslov = new Paragraph(Fun.Convert("Pregled broja korisnika i njihove kvadrature po veli~inama objekta"), times12b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		Paragraph podnaslov = new Paragraph(Fun.Convert("Stanje na dan ") + Fun.FormatDate(new java.util.Date(), dateFormat), times8);
		podnaslov.setAlignment(Element.ALIGN_CENTER);
		document.add(podnaslov);
		document.add(new Paragraph(" ", times8));

		PdfPTable datatable = new PdfPTable(new float[] { 40, 20, 20, 20 });
		datatable.setWidthPercentage(100);
		String[] zaglavlje = { "Veli~ina objekta (m2)", "Broj korisnika", "Broj objekata", "Povr{ina m2" };
		for (int i = 0; i < zaglavlje.length; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
			cell.setBorder(PdfPCell.BOTTOM);
			datatable.addCell(cell);
		}
		datatable.setHeaderRows(1);

		// class index: 0 .. VELICINE.length, counted by how many bounds the area exceeds
		String razred = "case";
		// Each WHEN tests the next bound, and the CASE stops at the first bound the area does not
		// exceed. With the bounds 50..300, an area of 120 fails 50 and 100 and matches 150, giving
		// class 2. An area above 300 reaches ELSE 5.
		for (int i = 0; i < VELICINE.length; i++) razred += " when t1.m2 <= " + VELICINE[i] + " then " + i;
		razred += " else " + VELICINE.length + " end";
		PreparedStatement stmt = con.prepareStatement(
				"select " + razred + " as razred, count(distinct t1.sifpart) as korisnika, count(*) as objekata, sum(t1.m2) as m2" +
				"  from tobjekt t1" +
				" where t1.poduzece = ? and t1.oj = ? and (t1.ddo is null or t1.ddo >= ?)" +
				" group by 1 order by 1");
		// The unit is bound from w_trgovina (args[3]). A non-numeric argument throws
		// NumberFormatException, which the constructor only prints.
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		// Keeps objects that have no end date or an end date of today or later.
		stmt.setDate(3, Fun.mySysDate());
		ResultSet rs = stmt.executeQuery();
		int uobjekata = 0;
		double um2 = 0;
		boolean ima = false;
		while (rs.next()) {
			ima = true;
			int r = Fun.myGetInt(rs, "razred");
			// Turns the class number back into a label: 0 gives "do 50", and 2 gives "101 - 150"
			// from VELICINE[1] + 1 and VELICINE[2]. Class 5 gives "preko 300". Only classes that
			// hold objects come back from the query, so an empty class gets no row.
			String naziv = (r == 0) ? "do " + VELICINE[0]
					: (r < VELICINE.length) ? (VELICINE[r - 1] + 1) + " - " + VELICINE[r]
					: "preko " + VELICINE[VELICINE.length - 1];
			celija(datatable, naziv, times8, false);
			celija(datatable, "" + Fun.myGetInt(rs, "korisnika"), times8, true);
			celija(datatable, "" + Fun.myGetInt(rs, "objekata"), times8, true);
			celija(datatable, fm2.format(Fun.myGetDouble(rs, "m2")), times8, true);
			uobjekata += Fun.myGetInt(rs, "objekata");
			um2 += Fun.myGetDouble(rs, "m2");
		}
		rs.close();
		stmt.close();
		// Raised before the total row is added, so an empty report stops here. The constructor
		// shows the message and the PDF is not opened.
		if (!ima) throw new BMException(Fun.Convert("Nema podataka za listanje."));
		celija(datatable, Fun.Convert("Ukupno"), times8b, false);
		// The user column of the total stays blank because the per-class distinct counts cannot
		// simply be added: a user with objects in two classes is counted in each.
		celija(datatable, " ", times8b, true);
		celija(datatable, "" + uobjekata, times8b, true);
		celija(datatable, fm2.format(um2), times8b, true);

		document.add(datatable);
	}

	/**
	 * Adds one borderless body cell, right-aligned when desno is set for numeric columns. Cells
	 * fill the table row by row, so each data row must add exactly four of them.
	 */
	private void celija(PdfPTable datatable, String tekst, Font font, boolean desno) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		if (desno) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	}

	/**
	 * Entry point for the menu: creating the object builds and opens the report, and any exception
	 * that escapes is printed.
	 */
	public static void main(String[] args) {
		try {
			new Fu01p05(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
