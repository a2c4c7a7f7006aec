/*
 * Builds an A4 PDF listing of regular or occasional services per customer for an inclusive range
 * of customer codes, then opens it. The constructor runs main, which reads the arguments and
 * settings, creates a uniquely named file in pdfDirectory, opens the iText document and calls
 * Report0. Report0 connects, queries tstdevent or tspeevent joined with tpartner, writes the page
 * head and then hands each row to red_liste through the w fields, which must be set before each
 * call. red_liste adds one single-row table per record and repeats the head on a new page when the
 * row does not fit. Every failure ends as a BMException shown in a dialog.
 */
package hr.obradex.fd.fd01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
 * Lista redovnih (tstdevent) ili povremenih (tspeevent, Fd01p01.w_tip != "STD") usluga po
 * korisnicima, za raspon sifri korisnika args[7] - args[8].
 */
public class Fd01p01_2 {

	/**
	 * Created in main and shared with Report0, red_liste and PageHead, which all add content to
	 * the same open document.
	 */
	Document document = null; // Definiramo dokument
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";

	// Proporcionalne sirine stupaca liste
	float[] h1 = { 7f, 21f, 7f, 21f, 5f, 8f, 9f, 11f, 11f };

	/**
	 * Opened in Report0 and closed by main on both the success and the failure paths.
	 */
	Connection con;

	/**
	 * Prefix for the temporary PDF name; createTempFile needs a prefix of at least three
	 * characters, which this meets.
	 */
	String naziv_liste = "Usluge_";
	/**
	 * Launch parameters args[0] to args[6]; only w_poduzece and w_godina are used in this class.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Taken from Fd01p01.w_tip: "STD" selects tstdevent and the regular-services title, any other
	 * value selects tspeevent.
	 */
	String w_tip = "STD";
	/**
	 * Inclusive range of customer codes, compared with BETWEEN in the query.
	 */
	int w_odsifpart = 0;
	int w_dosifpart = 0;

	/**
	 * Values of the current row, written by Report0 and read by red_liste.
	 */
	int wsifpart = 0;
	String wnazpart = "";
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wkolicina = 0d;
	double wcijena = 0d;
	String wdatod = "";
	String wdatdo = "";

	/**
	 * Any BMException from the run is shown in an error dialog and not thrown further, so the
	 * caller cannot tell success from failure.
	 */
	public Fd01p01_2(String args[]) {
		try {
			main(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	private void main(String args[]) throws BMException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tip = Fd01p01.w_tip;
		// Missing or non-numeric range arguments stop the run with a BMException before any file
		// is created.
		try {
			w_odsifpart = Integer.parseInt(args[7].trim());
			w_dosifpart = Integer.parseInt(args[8].trim());
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Nije zadana {ifra korisnika!"));
		}

		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");

		// Fallback name pdfDirectory + "Usluge_-" + year + ".pdf", kept only if creating the
		// temporary file fails.
		sNameOfPdf = pdfDirectory + naziv_liste+"-"+w_godina.trim()+".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a generated part between prefix and suffix, so repeated runs do
			// not overwrite an earlier listing.
			pdffile1 = File.createTempFile(naziv_liste , ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Kept outside the try so the failure path can close the stream before deleting the partly
		// written file.
		FileOutputStream fos = null;
		try {
			// Definiranje parametara dokumenta
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, fos = new FileOutputStream(sNameOfPdf));

			// Page events are attached before open so they apply from the first page on.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addSubject(naslov());

			// The document must be open before Report0 adds tables; close afterwards finishes the
			// PDF file.
			document.open();

			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// The finished file is handed to Fun.run to be opened.
			Fun.run(ppp);

		} catch (BMException e) {
			// On a BMException, such as no data or no connection, the connection and stream are
			// closed, the partial PDF is deleted and the message is passed on.
			try {
				con.close();
			} catch (Exception ee) {}
			try { fos.close(); } catch (Exception ee) {}
			new File(sNameOfPdf).delete();
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception ee) {}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Chooses the title from w_tip; it is used as the PDF subject and as the page heading.
	 */
	private String naslov() {
		return w_tip.compareTo("STD") == 0 ? "Redovne usluge" : "Povremene usluge";
	}

	/***************************************************************************************************
	 *
	 * 			Funkcija: Report0
	 *
	 **************************************************************************************************/
	private void Report0() throws BMException {
		try {
			try {
				String databaseDriverName = dbDriver;
				// A failure to load the driver or to connect becomes a BMException with a
				// connection message.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}

			String sql =
				" select t1.sifpart ," +
				"        t2.nazpart1," +
				"        t1.sifart  ," +
				"        t1.nazart  ," +
				"        t1.jm      ," +
				"        t1.kolicina," +
				"        t1.cijena  ," +
				"        t1.datum_od," +
				"        t1.datum_do " +
				"   from tstdevent t1," +
				"        tpartner  t2" +
				"  where t1.poduzece = ? " +
				"    and t1.poduzece = t2.poduzece" +
				"    and t1.sifpart  = t2.sifpart  " +
				"    and t1.sifpart  between ? and ? " +
				"  order by t1.sifpart, t1.redbr ";
			// Only the table name differs between the two kinds of service, so the same text is
			// reused with tspeevent.
			if (w_tip.compareTo("STD") != 0) {
				sql = sql.replaceAll("tstdevent", "tspeevent");
			}

			// A scrollable result set is needed because the first row is read once to test for
			// data and then rewound with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// A non-numeric company parameter throws here and ends as a BMException through the
			// outer catch.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, w_odsifpart);
			stmt.setInt(3, w_dosifpart);

			ResultSet rs = stmt.executeQuery();

			// An empty range stops the report with a BMException, which makes main delete the
			// empty file.
			if(!rs.next()) {
				rs.close();
				stmt.close();
				throw new BMException(Fun.Convert("Nema podataka u zadanom intervalu."));
			}

			// ZAGLAVLJE
			PageHead();

			// Rewind so the loop below starts again at the row already read by the emptiness test.
			rs.beforeFirst();

			// -1 makes the first row always count as a new customer. For codes 12, 12, 15 the code
			// and name print on rows one and three, and those rows get the wider 4-point offset.
			int old_sifpart = -1;
			while (rs.next()) {
				wsifpart = Fun.myGetInt(rs,"sifpart");
				wnazpart = Fun.myGetString(rs,"nazpart1").trim();
				// korisnik se ispisuje samo na prvoj stavci
				if (wsifpart == old_sifpart) {
					wnazpart = "";
				}
				wsifart = Fun.myGetInt(rs,"sifart");
				wnazart = Fun.myGetString(rs,"nazart").trim();
				wjm = Fun.myGetString(rs,"jm").trim();
				wkolicina = Fun.myGetDouble(rs,"kolicina");
				wcijena = Fun.myGetDouble(rs,"cijena");
				// A null date prints as an empty cell, otherwise as dd/MM/yyyy.
				wdatod = rs.getDate("datum_od") == null ? "" : Fun.To_Char(Fun.myGetDate(rs,"datum_od"),"dd/MM/yyyy");
				wdatdo = rs.getDate("datum_do") == null ? "" : Fun.To_Char(Fun.myGetDate(rs,"datum_do"),"dd/MM/yyyy");

				red_liste(wsifpart != old_sifpart);
				old_sifpart = wsifpart;
			}

			rs.close();
			stmt.close();

		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Nine-column borderless table for one data row, using the shared h1 column proportions so it
	 * lines up with the header table.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(9);
		datatable.setPadding(0f);
		datatable.setSpacing(0f);
		datatable.setOffset(-2f); // margina
		datatable.setWidths(h1);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Four-column borderless table whose single cell spans all columns; used for the title lines.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(4);
		datatable.setPadding(1f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 15f, 7f , 30f, 48f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Column header table with the same h1 widths; border value 3 combines the iText TOP and
	 * BOTTOM flags, so only horizontal rules are drawn.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		Table datatable = new Table(9);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		datatable.setWidths(h1);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/***************************************************************************************************
	 *
	 * 			Funkcija: linija liste
	 *
	 **************************************************************************************************/
	private void red_liste(boolean novi_korisnik) {
		try {
			// The font is loaded from fontpath with the Cp1250 encoding and embedded; this happens
			// again for every row.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			// Grouped number with two decimals, for example 1234.5 gives 1,234.50 with English
			// symbols; the separators follow the default locale.
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

			Table datatable = getTable();
			// A new customer's first row is pushed 4 points down to separate groups; follow-up
			// rows sit tight with -2.
			datatable.setOffset(novi_korisnik ? 4f : -2f);

			Cell cell = null;

			// The customer code is printed only on the customer's first row, matching the name
			// blanked in Report0.
			cell = new Cell(new Phrase(novi_korisnik ? wsifpart+"" : "",cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(wnazpart,cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(wsifart+"",cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(wnazart,cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(wjm,cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(wkolicina),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(wcijena),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(wdatod,cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(wdatdo,cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			// When the row would not fit with a 2-point margin, a new page is started, the head is
			// repeated and the row goes right under it with no offset.
			if (!writer.fitsPage(datatable,2f)) {
				document.newPage();
				// ZAGLAVLJE
				PageHead();
				datatable.setOffset(0f); // margina
			}
			document.add(datatable);

		} catch (Exception e) {
			// Errors are only printed, so a failing row is left out and the report goes on.
			e.printStackTrace();
		}
	}

	/**
	 * Writes the title, the customer range line and the nine column headers at the top of the
	 * current page; errors are printed and the page continues without them.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Cell cellnaslov;

			Table tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(naslov(),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls the title lines closer to the top and to each other.
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Korisnici od  "+w_odsifpart+"  do  "+w_dosifpart,cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// PRVO ZAGLAVLJE
			Table zagtable1 = getTableZaglavlje1();
			// A 10-point gap separates the title lines from the column header row.
			zagtable1.setOffset(10f);

			String[] naslovi = { "Šifra", "Korisnik", "Usluga", "Naziv usluge", "JM", "Količina", "Cijena", "Od", "Do" };
			for (int i = 0; i < naslovi.length; i++) {
				Cell cellz = new Cell(new Phrase(naslovi[i],cour9b));
				// Name columns 1 and 3 are left-aligned like their data cells in red_liste; the
				// rest are centered.
				cellz.setHorizontalAlignment((i == 1 || i == 3) ? Element.ALIGN_LEFT : Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
