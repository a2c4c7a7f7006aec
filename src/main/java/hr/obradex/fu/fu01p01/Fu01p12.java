/*
 * Builds an A4 PDF listing, for each municipality, how many objects were active on a date the user
 * types in, and how many persons live in them, split into regular members, pensioners and
 * students. The constructor loads the settings, stores the arguments, asks for the date and
 * creates the output file. Report0 opens the connection, runs one grouped query and writes a row
 * per municipality plus a total row, through celija. Column names and running totals come from the
 * parallel arrays stupci and ukupno. No rows for the date raises BMException, shown as an error
 * dialog instead of a PDF.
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

import javax.swing.JOptionPane;

//*****************************************************
//-- Fu01p12 -- Broj osoba po op}inama na dan
//*****************************************************

/**
 * Broj osoba po op}inama na dan: asks for the date (in the dateFormat setting) and lists for each
 * municipality the objects of the unit (oj = args[3]) active on it (started on or before it and not
 * ended before it) with their household members (BROCLADOM): regular members, pensioners and
 * students (POP1, POP2-POP4, POP5), and a total line. Cancelling the question prints nothing.
 */
public class Fu01p12 {

	/**
	 * Opened in the constructor and filled by Report0, which therefore runs between document.open
	 * and document.close.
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
	Connection con;

	/**
	 * Prefix of the unique output file name. A number is inserted before ".pdf".
	 */
	String naziv_liste = "Broj_osoba_po_opcinama_na_dan_";

	//Argumenti
	String w_poduzece = "0";
	/**
	 * The query uses only w_poduzece (args[0]) and w_trgovina (args[3]). The other slots are
	 * stored unchanged.
	 */
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Null until the typed text parses. It is then bound as both the upper limit for od and the
	 * lower limit for ddo.
	 */
	java.sql.Date w_na_dan = null;

	/**
	 * args must hold seven entries before the date dialog is reached.
	 */
	public Fu01p12(String[] args) {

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
		String odgovor = JOptionPane.showInputDialog(null, Fun.Convert("Stanje na dan:"),
				Fun.FormatDate(new java.util.Date(), dateFormat));
		// A cancelled dialog gives null and ends the constructor without output.
		if (odgovor == null) return;
		w_na_dan = Fun.To_Date(odgovor.trim(), dateFormat);
		if (w_na_dan == null) {
			Fun.ErrDialog(null, Fun.Convert("Neispravan datum: ") + odgovor);
			return;
		}

		// Used only if the unique file cannot be created. pdfDirectory is joined without a
		// separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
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
			document.addCreator("Fu01p12.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			// Report0 opens con, so con.close below comes after it.
			Report0();

			document.close();
			// The connection is closed after the document is complete and before the PDF is handed
			// to Fun.run.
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

		// Cp1250 embedded font loaded from fontpath. The 8-point and 12-point fonts share it.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		Font times12b = new Font(wtimes, 12, Font.BOLD);

		Paragraph naslov = new Paragraph(Fun.Convert("Broj osoba po op}inama na dan"), times12b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		Paragraph podnaslov = new Paragraph(Fun.Convert("Stanje na dan ") + Fun.FormatDate(w_na_dan, dateFormat), times8);
		podnaslov.setAlignment(Element.ALIGN_CENTER);
		document.add(podnaslov);
		document.add(new Paragraph(" ", times8));

		// Seven relative widths, total 100, on a table spanning the full page width. The header
		// texts below must stay in the same order as stupci.
		PdfPTable datatable = new PdfPTable(new float[] { 8, 36, 12, 11, 11, 11, 11 });
		datatable.setWidthPercentage(100);
		String[] zaglavlje = { "Op}ina", "Naziv op}ine", "Broj objekata", "Broj osoba", "Redovni", "Umirovljenici", "Studenti" };
		for (int i = 0; i < zaglavlje.length; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(Fun.Convert(zaglavlje[i]), times8b));
			cell.setBorder(PdfPCell.BOTTOM);
			datatable.addCell(cell);
		}
		// Repeats the header row on each page.
		datatable.setHeaderRows(1);

		// Per municipality: objects active on the date, the sum of BROCLADOM, POP1, POP2 to POP4
		// combined, and POP5. In standard SQL, pop2 + pop3 + pop4 is null when any of the three is
		// null, so such an object adds nothing to the pensioners column.
		PreparedStatement stmt = con.prepareStatement(
				"select t1.sifopc, t2.nazopc, count(*) as objekata, sum(t1.brocladom) as osoba, sum(t1.pop1) as redovni," +
				" sum(t1.pop2 + t1.pop3 + t1.pop4) as umirovljenici, sum(t1.pop5) as studenti" +
				"  from tobjekt t1 left join topcine t2 on t1.sifopc = t2.sifopc" +
				" where t1.poduzece = ? and t1.oj = ?" +
				" and (t1.od is null or t1.od <= ?) and (t1.ddo is null or t1.ddo >= ?)" +
				" group by t1.sifopc, t2.nazopc order by t1.sifopc");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		stmt.setDate(3, w_na_dan);
		stmt.setDate(4, w_na_dan);
		ResultSet rs = stmt.executeQuery();
		// Aliases from the query in output order. The index j ties each alias to its header column
		// and to ukupno[j].
		String[] stupci = { "objekata", "osoba", "redovni", "umirovljenici", "studenti" };
		// Integer totals per column. Java sets each to 0 on creation.
		int[] ukupno = new int[stupci.length];
		boolean ima = false;
		while (rs.next()) {
			ima = true;
			celija(datatable, "" + Fun.myGetInt(rs, "sifopc"), times8, true);
			celija(datatable, Fun.myGetString(rs, "nazopc").trim(), times8, false);
			for (int j = 0; j < stupci.length; j++) {
				celija(datatable, "" + Fun.myGetInt(rs, stupci[j]), times8, true);
				// Each municipality adds its value to the running total. With osoba 5 and 7 in two
				// rows, ukupno[1] ends at 12.
				ukupno[j] += Fun.myGetInt(rs, stupci[j]);
			}
		}
		rs.close();
		stmt.close();
		if (!ima) throw new BMException(Fun.Convert("Nema podataka za listanje."));
		// The first two cells of the total row are the empty code cell and the label. The loop
		// below supplies the remaining five.
		celija(datatable, "", times8b, false);
		celija(datatable, Fun.Convert("Ukupno"), times8b, false);
		for (int j = 0; j < stupci.length; j++) celija(datatable, "" + ukupno[j], times8b, true);

		document.add(datatable);
	}

	/**
	 * One borderless cell, right-aligned for numbers. Each row needs exactly seven calls to stay
	 * aligned with the columns.
	 */
	private void celija(PdfPTable datatable, String tekst, Font font, boolean desno) {
		PdfPCell cell = new PdfPCell(new Phrase(tekst, font));
		cell.setBorder(PdfPCell.NO_BORDER);
		if (desno) cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
	}

	/**
	 * Any exception escaping the constructor is printed along with a fixed message.
	 */
	public static void main(String[] args) {
		try {
			new Fu01p12(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
