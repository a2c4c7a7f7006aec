/*
 * Builds a landscape A4 PDF that lists contracts for one company, partner range, contract type and
 * year, then passes the file to Fun.run. The constructor reads settings from IniXml and takes
 * thirteen positional arguments. It creates a uniquely named PDF file in pdfDirectory, opens the
 * iText document and calls Report0. Report0 builds the SQL, opens the shared connection field con,
 * and adds one nine-column table from getTable per contract, calling PageHead whenever a row would
 * not fit on the page. After Report0 returns, the constructor closes the document first and then
 * the connection, because PageHead and Report0 both need the open document and writer.
 */
package hr.obradex.uu.uu01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

// Liste ugovora
public class Uu01p03_1 {

	Document document = null; // A4 document PDF iText
	PdfWriter writer; // Write PDF iText

	// ostale globalne varijable za PDF
	String databaseDirectory = "";
	/**
	 * First set from pdfDirectory and the list name, then replaced by the canonical path of the
	 * temp file; if createTempFile fails, the first value is kept.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Parsed from logoOfset in the constructor and used by PageHead as the offset of the title
	 * table.
	 */
	float F_logoOfset = 0;
	/**
	 * Opened in Report0 and closed by the constructor after document.close.
	 */
	Connection con;

	// konstante
	String naziv_liste = "Lista_izlaznih_ugovora_";

	// ulazni parametri
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_konta = "";
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	String w_od = "";
	String w_do = "";
	// ugovori
	int w_sifpart_od = 0;
	int w_sifpart_do = 0;
	int tip_ugovora = 0; // 0 izlazni, 1 ulazni
	int samo_za_godinu = 0; // 0 ne, 1 da

	String where_uvjet = "";
	/**
	 * Running sum of ukupni_iznos over all listed contracts, reset at the start of Report0 and
	 * printed in the closing row.
	 */
	double w_ukupno = 0;

	public Uu01p03_1(String[] args) throws BMException {
		// Definicija varijabli - parametara povezivanja, putanji, ...
		try {
			// citanje IniFile-a
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// primljeni parametri
		w_poduzece = args[0];
		// Arguments are positional; fewer than thirteen entries throws
		// ArrayIndexOutOfBoundsException before any PDF is created.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_od = args[7];
		w_do = args[8];
		// Entries 9 to 12 go through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException out of the constructor.
		w_sifpart_od = Integer.parseInt(args[9]);
		w_sifpart_do = Integer.parseInt(args[10]);
		tip_ugovora = Integer.parseInt(args[11]);
		samo_za_godinu = Integer.parseInt(args[12]);

		// ime pdf-a
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated part between the prefix and ".pdf", so each run
			// writes a distinct file in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// parametar za biranje loga
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// This parse sits outside any try, so a missing logoOfset key (default "N/A") throws
		// NumberFormatException out of the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// Definicija dokumenta PDF
			// A4 landscape
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4rotate events1 = new Fun.MyPageEventsA4rotate();
			// The page event handler is registered before open so it applies from the first page
			// on.
			writer.setPageEvent(events1);
			document.addAuthor("Acme d.o.o.");
			document.addSubject(Fun.Convert("Lista izlaznih ugovora"));
			document.open();

			// Ispis liste
			Report0();

			// Closing writes the PDF to disk, which must happen before Fun.run receives the file
			// name.
			document.close();
			// Zatvaranje baze podataka
			try {
				con.close(); // Closing Connection
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// poziv pdf-a
			String ppp[] = { sNameOfPdf };

			Fun.run(ppp);
		} catch (BMException ep) {
			// BMException from Report0 is rethrown to main; any other exception is only printed,
			// and the constructor returns normally.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Ispis liste ugovora
	// ===================
	private void Report0() throws BMException {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
			true);
			// Despite the name, this font is 10 points.
			Font times8 = new Font(wtimes, 10, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// godina ide u SQL literal, apostrofi se udvostrucuju
			String w_god = w_godina.replace("'", "''");
			String w_uvjet = "";
			// With samo_za_godinu 0, a contract is selected when it runs at any time in the year:
			// start year <= year and expiry year >= year, so a contract from year Y-2 to Y+1 is
			// included for year Y. Otherwise only contracts starting in that year are selected.
			if (samo_za_godinu == 0) {
				w_uvjet = "   and  extract(year from t1.datum_poc)    <= '"
						+ w_god + "'" + "   and  extract(year from t1.datum_isteka) >= '" +
						w_god + "'";
			} else {
				w_uvjet = "   and  extract(year from t1.datum_poc)     = '"
						+ w_god + "'";
			}
			// tvalute is left-joined so contracts without a matching currency still appear;
			// tpartner is joined in the WHERE on company and partner code. The partner range is
			// inclusive, and w_poduzece goes through parseInt, so a non-numeric company throws.
			String strsql = "select  sifug_reg      ,"
					+ "            sifra_ugovora  ,"
					+ "            urudzbeni_broj ,"
					+ "         t1.sifpart        ,"
					+ "            nazpart1       ,"
					+ "            predmet        ,"
					+ "            datum_poc      ,"
					+ "            datum_isteka   ,"
					+ "         t1.sifval         ,"
					+ "            kratval        ,"
					+ "            ukupni_iznos   ,"
					+ "            iznosd                "
					+
					// ------------------------------
					"from  tug_registar t1    left join tvalute t3 on t1.poduzece = t3.poduzece and t1.sifval = t3.sifval ,"
					+
					// ------------------------------
					"            tpartner     t2      "
					+
					// ------------------------------
					"where  t1.poduzece =       " + Integer.parseInt(w_poduzece)
					+

					// ------------------------------
					w_uvjet +
					// ------------------------------
					"   and  t1.sifpart between  " + w_sifpart_od + " and "
					+ w_sifpart_do +
					// ------------------------------
					"   and  t1.vrsta_ugovora =  " + tip_ugovora +
					// ------------------------------
					"   and  t1.poduzece = t2.poduzece " +
					// ------------------------------
					"   and  t1.sifpart  = t2.sifpart  " +
					// ------------------------------
					" order by sifra_ugovora";

			try {
				// Get a Connection to the database
				String databaseDriverName = dbDriver;
				// A load or connect failure is only printed; con then stays null, and
				// createStatement throws, which the outer catch turns into BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			ResultSet rs = stmt.executeQuery(strsql);

			// The heading is printed before the loop, so an empty result still gives a page with
			// headings and a total row of 0.00.
			PageHead();

			Cell cell = null;
			Table datatable = null;
			w_ukupno = 0;
			while (rs.next()) {
				int wsifugo = Fun.myGetInt(rs, "sifug_reg");
				// A fresh table per contract lets fitsPage test each record on its own, so a
				// record is never split across pages.
				datatable = getTable();
				datatable.setOffset(-3f);
				// 1 sifug_reg
				cell = new Cell(new Phrase(wsifugo + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// 2 sifra_ugovora
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifra_ugovora").trim(),
						times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				// 3 urudzbeni_broj
				cell = new Cell(new Phrase(Fun.myGetString(rs,
						"urudzbeni_broj").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				// 4 sifpart nazpart1
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifpart") + "-"
						+ Fun.myGetString(rs, "nazpart1").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				// 5 predmet
				cell = new Cell(new Phrase(Fun.myGetString(rs, "predmet").trim(),
						times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				// 6 datum_poc
				cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,
						"datum_poc")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// 7 datum_isteka
				cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,
						"datum_isteka")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// 8 kratval
				String w_kratval = "EUR";
				cell = new Cell(new Phrase(w_kratval, times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				// 9 ukupni_iznos
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs,
						"ukupni_iznos")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Only ukupni_iznos is summed; iznosd never enters the total.
				w_ukupno += Fun.myGetDouble(rs, "ukupni_iznos");
				// When sifval is nonzero, a second line is added: an empty cell spanning 7 columns
				// plus currency and iznosd fill exactly the 9 columns, placing iznosd under the
				// amount column.
				if (Fun.myGetInt(rs, "sifval") != 0) {
					w_kratval = Fun.myGetString(rs, "KRATVAL");
					// prazno
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(7);
					datatable.addCell(cell);
					// 8 kratval
					cell = new Cell(new Phrase(w_kratval, times8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
					// 9 iznosd
					cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(
							rs, "iznosd")), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				// ako redak ne stane na stranicu, nova stranica sa zaglavljem
				if (writer.fitsPage(datatable, 15)) {
				} else {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			// tiskanje dijela "ukupno"
			datatable = getTable();
			datatable.setOffset(-3f);
			// UKUPNO
			cell = new Cell(new Phrase("UKUPNO", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(7);

			datatable.addCell(cell);
			// valuta
			cell = new Cell(new Phrase("EUR", times8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			// ukupno
			cell = new Cell(new Phrase(fiznos.format(w_ukupno), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			if (writer.fitsPage(datatable, 15)) {
			} else {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	// Poziv tablice dokumenta
	// =======================
	private Table getTable() throws BadElementException, DocumentException {
		// Widths are relative, and they sum to 102, so column 4 (partner) gets 25/102, about 24.5
		// percent of the page width.
		Table datatable = new Table(9);
		datatable.setOffset(-6f);

		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float headerwidths[] = { 5f, 12f, 12f, 25f, 15f, 8f, 8f, 5f, 12f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Autofill keeps rows with fewer cells than columns at full width.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// Zaglavlje stranice
	// ==================
	private void PageHead() {
		try {

			// The bold font is loaded on every call, once per page heading.
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250,
					true);
			Font times8b = new Font(wtimesb, 10, Font.BOLD);
			Font times12b = new Font(wtimesb, 14, Font.BOLD);
			Table tablenaslov = getTable();
			PdfContentByte cb = writer.getDirectContent();
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			// Parsing stops at the first failure, so values parsed before it are kept and the rest
			// keep the defaults 100, 50, 400, 790; for example, a bad logoY leaves a parsed, and
			// b, x, y at defaults.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The logo goes through direct content at absolute coordinates (x, y), measured in
			// points from the bottom-left corner, so it does not move the flow of tables added to
			// the document.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			tablenaslov = getTable();
			// The offset from logoOfset sets the title's distance from the previous element.
			tablenaslov.setOffset(F_logoOfset);
			Cell cellnaslov = null;
			if (tip_ugovora == 0) {
				cellnaslov = new Cell(new Phrase(
						Fun.Convert("Izlazni ugovori"), times12b));
			} else {
				cellnaslov = new Cell(new Phrase(
						Fun.Convert("Ulazni ugovori"), times12b));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			// The subtitle is added only in the start-year-only mode, naming the chosen year.
			if (samo_za_godinu == 1){
				cellnaslov = new Cell(new Phrase(
						Fun.Convert("samo ugovori sklopljeni u toku " + w_godina +
								". godine"), times8b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setColspan(9);
				cellnaslov.setLeading(12);
				tablenaslov.addCell(cellnaslov);
			}
			document.add(tablenaslov);
			// zaglavlje tablice
			// -----------------
			Table zagtable1 = getTable();
			// A 10-point offset separates the column headings from the title.
			zagtable1.setOffset(10f);
			Cell cellz = null;
			// 1 [ifra
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			// Heading cells get top and bottom borders, while data cells keep the table's default
			// of no border.
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			// 2 Klasa
			cellz = new Cell(new Phrase("Klasa", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			// 3 Ur. broj
			cellz = new Cell(new Phrase("Ur. broj", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			// 4 Partner
			cellz = new Cell(new Phrase("Partner", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			// 5 Predmet
			cellz = new Cell(new Phrase("Predmet", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			// 6 Početak
			cellz = new Cell(new Phrase("Početak", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			// 7 Kraj
			cellz = new Cell(new Phrase("Kraj", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			// 8 Valuta
			cellz = new Cell(new Phrase("Valuta", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			// 9 Iznos
			cellz = new Cell(new Phrase("Iznos", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// main
	public static void main(String[] args) {
		try {
			// The constructor does all the work: query, PDF and viewer call.
			Uu01p03_1 m = new Uu01p03_1(args);
			try {
				m.wait();
			} catch (Exception e0) {
				/* ne radi ništa */
			}
			;
		} catch (BMException e) {
			e.printStackTrace();
			// A BMException is printed and then shown to the user in an error dialog.
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}

}
