/*
 * Builds a PDF enforcement proposal for one partner and one processing run, followed by a page of
 * that partner's open items. main reads 25 positional arguments and the IniXml settings, creates a
 * temp PDF in the configured directory and calls Report0. Report0 opens the JDBC connection and,
 * only if tovrha holds rows for the key, runs the section writers in a fixed order. Every tovrha
 * query binds the same five-part key through postaviKljuc. The writers share the static document
 * and writer, the connection con, and the invoice lists that pisi_dugovanja(true) fills and
 * pisi_kraj reads.
 */
package hr.obradex.sk.sk01p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All per-run values live in instance fields that main sets and the private writers read; document
 * and writer are static, so every instance shares them.
 */
public class Sk01p03_5 {

    /**
     * Static, so a second instance running main replaces the document that all instances write to;
     * set in main before Report0 and used by every section writer.
     */
    static Document document = null;

	/**
	 * Bound to document in main; the writers use it for fitsPage checks and for the direct content
	 * the logo is drawn on.
	 */
	static PdfWriter writer;

	String databaseDirectory = "";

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
	 * Opened in Report0 and closed in main; it stays null if loading the driver or connecting
	 * fails, and every later query then throws into its own method's catch.
	 */
	Connection con;

	String naziv_liste = "";

	/**
	 * The w_ string fields hold raw command-line arguments set in main; w_poduzece, w_godina and
	 * w_trgovina are parsed to int only when postaviKljuc binds them.
	 */
	String w_poduzece = "0";

	String w_nivo = "0";

	String w_skladiste = "0";

	String w_trgovina = "0";

	String w_godina = "0";

	String w_status = "0";

	String w_operater = "0";

	/**
	 * Processing-run number from argument 8; part of the tovrha key and of the temp-file prefix.
	 */
	int w_broobr = 0;

	int w_sifpart = 0;

	/**
	 * Selects the legal wording in pisi_zaglavlje_prijedlog and pisi_kraj; only 5 and 6 have
	 * texts.
	 */
	int w_tipovr = 0;

	/**
	 * Key of the note read from tkomentar in pisi_kraj.
	 */
	int w_redni = 0;

	String ime = "";

	String w_razlog = "";

	String w_nazpart_e = "";

	String w_pristojbe = "";

	String w_pristojbe1 = "";

	String w_pristojbe2 = "";

	String w_pristojbe3 = "";

	String w_pristojbe4 = "";

	String w_urbroj = "";

	String w_klasa = "";

	/**
	 * Printed as the creditor's cost in pisi_kraj; blank or whitespace-only text shows an
	 * underline placeholder instead.
	 */
	String w_trosak = "";

	String w_biljeznica = "";

	String w_kamate = "";

	/**
	 * Compared with "1" in pisi_kraj; only that exact value adds the extra notary-costs row.
	 */
	String w_fizicka = "";

	/**
	 * Printed as given in the place-and-date line and in the open-items heading; it is never
	 * parsed.
	 */
	String w_datumOdb = "";

	/**
	 * Two decimals with grouping; separators follow the default locale, so 1234567.5 prints as
	 * 1,234,567.50 in an English locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	/**
	 * Comma-separated invoice numbers whose due date falls before the cutoff in pisi_dugovanja;
	 * filled only when that method runs with true, then given a lead-in phrase or cleared by
	 * pisi_kraj.
	 */
	String w_racuni_prije = "";

	/**
	 * Invoice numbers due on or after the cutoff, leaving out any number already in
	 * w_racuni_prije.
	 */
	String w_racuni_poslije = "";

	/**
	 * Short currency label appended to table amounts; valutad is the word used in running text.
	 * main sets both from the year.
	 */
	String valuta = "";

	String valutad = "";

	/**
	 * Glavna metoda.
	 *
	 * @param args
	 *            argumenti s kojima se pokrece program 1 - sifra poduzeca 2 -
	 *            nivo pristupa 3 - sifra skladista 4 - sifra trgovine 5 - godina 6 -
	 *            partnerski status 7 - sifra operatera 8 - broj obrade 9 - sifra
	 *            partnera 10 - tip ovrhe 11 - razlog 12 - ovrsenik 13 -
	 *            pristojbe 14 - urbroj 15 - biljeznica 16 - pristojbe1 17 - kamate
	 *            18 - pristojbe2 19 - pristojbe3 20 - pristojbe4 21 - redni 22 -
	 *            klasa 23 - trosak 24 - fizicka osoba (1 = da) 25 - datum odobrenja
	 */
	public void main(String args[]) {

		// procitaj argumente
		w_poduzece = args[0];
		// At least 25 arguments are needed, since indexes up to 24 are read here; fewer throw
		// ArrayIndexOutOfBoundsException before any file exists.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// The year chooses the currency: values at or above the threshold print EUR and eura,
		// lower ones kn and kuna. A non-numeric year throws NumberFormatException out of main.
		int i_godina = Integer.parseInt(w_godina);
		if (i_godina >= 2023) {
			valuta = "EUR";
			valutad = "eura";
		} else {
			valuta = "kn";
			valutad = "kuna";
		}

		// Indexes 7, 8, 9 and 20 are parsed to int; text that is not a number stops main with
		// NumberFormatException.
		w_broobr = Integer.parseInt(args[7]);
		w_sifpart = Integer.parseInt(args[8]);
		w_tipovr = Integer.parseInt(args[9]);

		w_razlog = args[10];
		w_nazpart_e = args[11];
		w_pristojbe = args[12];
		w_urbroj = args[13];
		w_biljeznica = args[14];
		w_pristojbe1 = args[15];
		w_kamate = args[16];
		w_pristojbe2 = args[17];
		w_pristojbe3 = args[18];
		w_pristojbe4 = args[19];
		w_redni = Integer.parseInt(args[20]);
		w_klasa = args[21];
		w_trosak = args[22];
		w_fizicka = args[23];
		w_datumOdb = args[24];

		// Used as the temp-file prefix; with w_broobr 12 and w_sifpart 345 it becomes
		// Prijelog_za_ovrhu_obrada_12_partner_345_.
		naziv_liste = "Prijelog_za_ovrhu_obrada_" + w_broobr + "_partner_" + w_sifpart + "_";

		// A failure to load settings is only printed, and the run continues with the lookups
		// below.
		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting is read with N/A as the second argument; numeric logo settings that come
		// back non-numeric fall back to defaults when parsed later.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");

		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// Fallback name used if the temp file cannot be created; pdfDirectory is joined with no
		// separator, so it must end with one for the file to land inside it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);

		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile makes an empty file named prefix, random digits, .pdf inside
			// pdfDirectory, so repeated runs for the same key do not overwrite each other; the
			// canonical path then replaces the fallback name.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			// ako se desila greska ispiši je
			System.out.println(sqle.getMessage());
		}

		// Kept as strings; logoX, logoY, logoposX and logoposY are parsed in
		// pisi_zaglavlje_ovrhovoditelj and in pageHead.
		logoFile = IniXml.opcije.get("logoFile", "N/A");

		logoX = IniXml.opcije.get("logoX", "N/A");

		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");

		logoposY = IniXml.opcije.get("logoposY", "N/A");

		logoposXr = IniXml.opcije.get("logoposXr", "N/A");

		logoposYr = IniXml.opcije.get("logoposYr", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// A4 page with margins of 26 points left and right and 25 top and bottom. The writer must
		// be attached, and author, creator and subject set, before open, or the content and
		// metadata do not reach the file.
		try {

			// Krieraj dokument
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// Stri\u017euci u pdf
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// svojstva dokumenta
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject("Prijedog za ovrhu");

			// otvori dokument
			document.open();

			// Report0 catches its own failures, so close and the steps after it run even when
			// Report0 added nothing.
			Report0();

			// Closing finishes the PDF file; only afterwards is its path handed to Fun.run.
			document.close();

			// con is null if connecting failed in Report0; the NullPointerException is caught
			// here, so the PDF is still passed on.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				// ako se desila greska ispiši je
				System.out.println(sqle.getMessage());
			}

			// Fun.run gets the final file path as a one-element array.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			// ispiši gresku
			e.printStackTrace();
		}

	}

	/**
	 * Ispis cijelog prijedloga za ovrhu i otvorenih stavki partnera.
	 *
	 */
	private void Report0() {
		// Writes the proposal and then a new page of open items, but only when at least one tovrha
		// row matches the key. The row's columns are not read; it only proves that data exists.
		// Section order matters, because pisi_dugovanja(true) fills the invoice lists that
		// pisi_kraj turns into interest text.
		try {
			String strsql = "";

			// ucitaj JDBC drajver za odredjenu bazu
			try {
				// navedi naziv drivera za bazu
				String databaseDriverName = dbDriver;
				// Loads the driver class named in dbDriver by reflection before DriverManager
				// looks for it. Any failure leaves con null; the prepareStatement below then
				// throws into the outer catch, and nothing is written.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				// ako se desila greska ispiši je
				System.out.println(sqle.getMessage());
			}

			// priremi SQL komandu
			strsql = "select *" + "   from tovrha" + "   where poduzece = ? and " + "       godina   = ? and "
					+ "       oj       = ? and " + "       broobr   = ? and " + "       sifpart  = ?"
					+ "";

			// This is the same five-part key as every tovrha query, bound by postaviKljuc in
			// placeholder order.
			PreparedStatement stmt = con.prepareStatement(strsql);
			postaviKljuc(stmt);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				BaseFont wtimes;
				// Cp1250 with embedding, so the Croatian letters print in the configured font;
				// each writer repeats this font set-up.
				wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font times = new Font(wtimes, 11, Font.NORMAL);
				Cell keyCell;
				// A one-column table with 50 points of space above it holds the KLASA, URBROJ and
				// place-and-date lines.
				Table datatable = getTable2();
				datatable.setOffset(50);

				keyCell = new Cell(new Phrase("KLASA: " + w_klasa, times));
				keyCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(keyCell);

				keyCell = new Cell(new Phrase("URBROJ: " + w_urbroj, times));
				keyCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(keyCell);

				// Fun.Convert is applied only to the fixed place text; w_datumOdb is appended as
				// given, followed by a full stop.
				keyCell = new Cell(new Phrase(Fun.Convert("U Pore~u - Parenzo, ") + w_datumOdb + ".", times));
				keyCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(keyCell);

				document.add(datatable);

				// Header blocks come first, then the proposal up to the opening of point I. That
				// step prints the debt table once without collecting numbers. The debt table then
				// prints again with collection on, listing the dates interest runs from, and the
				// closing text follows.
				pisi_zaglavlje_ovrhovoditelj();

				pisi_zaglavlje_ovrsenik();

				pisi_zaglavlje_prijedlog();

				pisi_dugovanja(true);

				pisi_kraj();

				// Open items start on a fresh page; pisi_otvorene_stavke draws its own header
				// there.
				document.newPage();

				pisi_otvorene_stavke();

			}

			// Reached only on the normal path; an exception above skips these closes.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			// ispiši gresku
			e.printStackTrace();
		}
	}

	/**
	 * Postavljanje parametara poduzece, godina, oj, broobr i sifpart (1 - 5).
	 *
	 * @param stmt
	 *            pripremljena SQL komanda
	 * @throws SQLException
	 */
	private void postaviKljuc(PreparedStatement stmt) throws SQLException {
		// Binds parameters 1 to 5 in this fixed order, so each query using it must list poduzece,
		// godina, oj, broobr and sifpart in that order; oj takes w_trgovina. The strings are
		// trimmed first, so " 7" binds as 7, while empty or non-numeric text throws
		// NumberFormatException, which the callers catch.
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_godina.trim()));
		stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(4, w_broobr);
		stmt.setInt(5, w_sifpart);
	}

	/**
	 * Dohvat tabele za ispis 1
	 *
	 * @return nova tablica s dva stupca (24/76)
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTable() throws BadElementException, DocumentException {

		// Two columns at 24% and 76%, with no borders, padding or spacing. Auto-fill pads a short
		// row with empty cells. A new table is returned on each call, so callers can set their own
		// offset.
		Table datatable = new Table(2);
		datatable.setPadding(0);
		datatable.setSpacing(0);

		float[] headerwidths = { 24, 76 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Dohvat tabele za ispis 1.a
	 *
	 * @return nova tablica s dva stupca (20/80)
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTable1() throws BadElementException, DocumentException {

		// The same borderless set-up as getTable but with a 20/80 split, used for the debtor row
		// and the documentation line.
		Table datatable = new Table(2);
		datatable.setPadding(0);
		datatable.setSpacing(0);

		float[] headerwidths = { 20, 80 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Dohvat tabele za ispis 2
	 *
	 * @return nova tablica s jednim stupcem
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTable2() throws BadElementException, DocumentException {

		// A single full-width column for titles and running text; most sections build one per
		// paragraph, so each gets its own offset and page-fit check.
		Table datatable = new Table(1);
		datatable.setPadding(0);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Dohvat tabele za ispis 3
	 *
	 * @return nova tablica s pet stupaca za dugovanja
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTable3() throws BadElementException, DocumentException {

		// Five columns weighted 12, 30, 20, 18 and 18. setWidths treats them as shares of their
		// sum of 98, and they hold the invoice, date, debt, payment and remainder columns of
		// pisi_dugovanja.
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(0);

		float[] headerwidths = { 12, 30, 20, 18, 18 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Dohvat tabele za ispis 4
	 *
	 * @return nova tablica s dva stupca za potpis
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTable4() throws BadElementException, DocumentException {

		// Widths 60 and 45 are relative and sum to 105, so the columns take about 57% and 43%; the
		// signature block puts its text in the right column.
		Table datatable = new Table(2);
		datatable.setPadding(0);
		datatable.setSpacing(0);

		float[] headerwidths = { 60, 45 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Dohvat tabele za ispis 5
	 *
	 * @return nova tablica s pet jednakih stupaca
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTable5() throws BadElementException, DocumentException {

		// Five equal 20% columns for the open-items rows, their header and their totals.
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(0);

		float[] headerwidths = { 20, 20, 20, 20, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Dohvat tabele za ispis 6jb
	 *
	 * @return nova tablica s tri stupca za troskove
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTable6jb() throws BadElementException, DocumentException {

		// Three columns weighted 55, 20 and 35, about 50%, 18% and 32% of the 110 total, with 2
		// points of cell spacing unlike the other tables; each cost row is label, amount and an
		// empty filler.
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = { 55, 20, 35 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Ispis logotipa, javnog biljeznika i podataka ovrhovoditelja.
	 */
	private void pisi_zaglavlje_ovrhovoditelj() {
		// Draws the logo at a fixed page position and adds the notary and creditor block; the
		// company name, activity and OIB come from Fun.GetCheck keyed by w_poduzece.
		try {
			BaseFont wtimes;
			BaseFont wtimesb;
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times = new Font(wtimes, 11, Font.NORMAL);
			Font timesb = new Font(wtimesb, 11, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			// Defaults for the logo box (a width, b height) and its position (x, y in points from
			// the lower-left page corner). The parses below replace them one at a time, so if
			// logoY is not a number, a already holds logoX while b, x and y keep these defaults.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The image is read before any table is built, so an unreadable logoFile throws into
			// the catch and the whole creditor block is left out.
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside a by b; a 200 by 80 image with a 100 and b
			// 50 becomes 100 by 40.
			jpeg.scaleToFit(a, b);
			// a - najveca sirina slike
			// b - najveca visina slike
			// 0 - nema rotiranja po x osi
			// 0 - nema rotiranja po y osi
			// x - x pozicija slike
			// y - y pozicija slike
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// The logo sits on direct content and takes no space in the flow; this table follows
			// the previous one with zero offset.
			Table datatable = getTable();
			datatable.setOffset(0);

			Cell cell = null;

			// The first four cells span both columns: the notary line, a blank, the case line and
			// another blank.
			cell = new Cell(new Phrase(Fun.Convert("JAVNI BILJE\u017dNIK \n" + w_biljeznica), timesb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("Ovr{na pravna stvar" + ""), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			// From here cells pair a label on the left with a value on the right; the creditor
			// name goes in the right column.
			cell = new Cell(new Phrase(Fun.Convert("OVRHOVODITELJ:"), timesb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "NAZIV_POD").trim()), timesb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// The empty left cell pushes the next text into the right column. With no activity
			// text the OIB fills that slot. Otherwise the activity line does, and a second blank
			// left cell puts the OIB under it.
			cell = new Cell(new Phrase(Fun.Convert(""), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			// Fun.GetCheck is called once for the test and once for the text; trim makes a
			// whitespace-only activity count as empty.
			if (Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "DJELATNOST_POD").trim().compareTo("") != 0) {
				cell = new Cell(new Phrase(Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "DJELATNOST_POD").trim()), times));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(15);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(""), times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);
				datatable.addCell(cell);
			}
			cell = new Cell(new Phrase(Fun.Convert(Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "OIB_POD").trim()), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(15);
			datatable.addCell(cell);

			document.add(datatable);

		} catch (Exception e) {
			// ispiši gresku
			e.printStackTrace();
		}
	}

	/**
	 * Ispis podataka ovrsenika.
	 */
	private void pisi_zaglavlje_ovrsenik() {
		// Adds one label-and-value row in a 20/80 table, 10 points below the creditor block; the
		// debtor name is argument 12, passed through Fun.Convert.
		try {
			BaseFont wtimesb;
			wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font timesb = new Font(wtimesb, 11, Font.BOLD);

			Table datatable = getTable1();
			datatable.setOffset(10);

			Cell cell = null;

			cell = new Cell(new Phrase(Fun.Convert("OVR[ENIK:"), timesb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert(w_nazpart_e), timesb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			document.add(datatable);

		} catch (Exception e) {
			// ispiši gresku
			e.printStackTrace();
		}
	}

	/**
	 * Ispis naslova prijedloga, iznosa duga i tocke I rjesenja o ovrsi.
	 */
	private void pisi_zaglavlje_prijedlog() {
		// Sums the debt, then writes the title block, point 1 with the debt table, the proof line,
		// point 2 and the opening of point I; the one iznos computed here feeds both amounts
		// printed.
		try {
			BaseFont wtimes;
			BaseFont wtimesb;
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font timesb = new Font(wtimesb, 11, Font.BOLD);
			Font times = new Font(wtimes, 11, Font.NORMAL);

			Table datatable = getTable2();
			datatable.setOffset(10);

			Cell cell = null;

			double iznos = 0;

			// Returns one aggregate row: oznaka 1 rows add to the first sum, oznaka 2 rows to the
			// second, and any other value to neither.
			String strsql = "select sum(case oznaka when 1 then iznos else 0 end),"
					+ "         sum(case oznaka when 2 then iznos else 0 end)" + "     from tovrha" + "     where poduzece = ? and "
					+ "       godina   = ? and " + "       oj       = ? and " + "       broobr   = ? and "
					+ "       sifpart  = ?";

			PreparedStatement stmt = con.prepareStatement(strsql);
			postaviKljuc(stmt);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				// With invoices of 500.00 and 300.00 and a payment of 200.00, iznos becomes 800.00
				// - 200.00 = 600.00.
				iznos = Fun.myGetDouble(rs, 1) - Fun.myGetDouble(rs, 2);
			}

			rs.close();
			stmt.close();

			cell = new Cell(new Phrase(Fun.Convert("RADI: naplate nov\u010Dane tra\u017ebine"), timesb));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			document.add(datatable);

			datatable = getTable2();
			datatable.setOffset(35);
			cell = new Cell(new Phrase(Fun.Convert("PRIJEDLOG ZA OVRHU"), timesb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("na temelju vjerodostojne isprave"), times));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(15);
			datatable.addCell(cell);

			document.add(datatable);

			datatable = getTable1();
			datatable.setOffset(35);
			// Left cell of a 20/80 row, with a bottom border (border value 2).
			cell = new Cell(new Phrase(Fun.Convert("4x dokumentacija\n "), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(2);
			cell.setLeading(10);
			datatable.addCell(cell);

			// Only tipovr 5 and 6 add the right-hand cell; for any other value auto-fill pads the
			// row with an empty cell.
			switch (w_tipovr) {
			case 5: // op}enito na imovini ovr\u0161enika
				cell = new Cell(new Phrase(Fun.Convert("\n- op}enito na imovini ovr\u0161enika\n "), times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(2);
				cell.setLeading(10);
				datatable.addCell(cell);
				break;

			case 6: // na svoj pokretnoj i nepokretnoj imovini ovr{enika
				cell = new Cell(new Phrase(Fun.Convert("\n- na svoj pokretnoj i nepokretnoj imovini ovr{enika\n "), times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(2);
				cell.setLeading(10);
				datatable.addCell(cell);
				break;
			}

			document.add(datatable);

			datatable = getTable2();
			datatable.setOffset(10);

			// Point 1 mixes fonts in one cell: normal text, the amount in bold through fiznos,
			// then the currency word valutad.
			Chunk c1 = new Chunk("1.    Ovr\u0161enik duguje ovrhovoditelju " + w_razlog + " iznos od ", times);
			Chunk c2 = new Chunk(fiznos.format(iznos), timesb);
			Chunk c3 = new Chunk(" " + valutad + ", temeljem ra\u010Duna sve kako slijedi:", times);
			Phrase p1 = new Phrase(c1);
			p1.add(c2);
			p1.add(c3);

			cell = new Cell(p1);
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setLeading(15);
			datatable.addCell(cell);

			document.add(datatable);

			// Prints the debt table inside point 1 without collecting invoice numbers; Report0
			// prints it a second time with collection on.
			pisi_dugovanja(false);

			datatable = getTable2();
			datatable.setOffset(0);

			// The partner code w_sifpart is printed as the payment reference in the proof line.
			cell = new Cell(new Phrase(Fun.Convert("Dokaz: izvadak iz poslovnih knjiga, poziv na broj: " + w_sifpart), times));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			datatable.addCell(cell);

			document.add(datatable);

			datatable = getTable2();
			datatable.setOffset(5);
			// As above, only tipovr 5 and 6 have a point 2 text; other values leave this table
			// without cells.
			switch (w_tipovr) {
			case 5: // op}enito na imovini ovr\u0161enika
				cell = new Cell(new Phrase(Fun.Convert("\n2.    Budu\u0107i da ovr\u0161enik nije dobrovoljno ispunio svoju obvezu, "
						+ "ovrhovoditelj predlaže da javni bilježnik temeljem članka 31., 37., 39. st. 2., a sve u vezi s "
						+ "odredbama članka 279. i 280., te članka 14. Ovr\u0161nog zakona, donese slijede\u0107e"), times));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setLeading(15);
				datatable.addCell(cell);
				break;

			case 6: // na svoj pokretnoj i nepokretnoj imovini ovr{enika
				cell = new Cell(
						new Phrase(Fun.Convert("\n2.    Budu\u0107i da ovr\u0161enik nije dobrovoljno ispunio svoju obvezu, ovrhovoditelj "
								+ "predlaže da Naslov temeljem odredbi OZ-a, donese"), times));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setLeading(15);
				datatable.addCell(cell);
				break;
			}

			document.add(datatable);

			datatable = getTable2();
			datatable.setOffset(20);

			cell = new Cell(new Phrase(Fun.Convert("RJE\u0160ENJE O OVRSI"), timesb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			// The heading moves to a new page unless the table plus a 50-point margin fits in the
			// space left, so the title does not end a page alone.
			if (!writer.fitsPage(datatable, 50)) {
				document.newPage();
			}

			document.add(datatable);

			datatable = getTable2();

			datatable.setOffset(5);
			// Opens point I. The sentence ends open, is continued by the dates in the second debt
			// table, and pisi_kraj adds the rest.
			Chunk c0 = new Chunk("I", timesb);
			c1 = new Chunk("     Nala\u017ee se ovr\u0161eniku da ovrhovoditelju u roku od 8 dana od primitka ovog rje\u0161enja namiri tra\u017ebinu u iznosu od ", times);
			c2 = new Chunk(fiznos.format(iznos), timesb);
			c3 = new Chunk(" " + valutad + " sa zakonskom zateznom kamatom teku\u0107om od; ", times);
			p1 = new Phrase(c0);
			p1.add(c1);
			p1.add(c2);
			p1.add(c3);

			cell = new Cell(p1);
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setLeading(15);
			datatable.addCell(cell);
			document.add(datatable);

		} catch (Exception e) {
			// ispiši gresku
			e.printStackTrace();
		}
	}

	/**
	 * Ispis racuna i uplata s ostatkom duga.
	 *
	 * @param pisi_racune
	 *            ako je true, brojevi racuna se pamte za tekst o kamatama
	 */
	private void pisi_dugovanja(boolean pisi_racune) {
		// Prints a header table and then one small table per amount row, so each row is checked
		// against the space left on the page. When pisi_racune is true, it also collects invoice
		// numbers into w_racuni_prije and w_racuni_poslije for pisi_kraj.
		try {
			BaseFont wtimes;
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times = new Font(wtimes, 11, Font.NORMAL);

			Table datatable = getTable3();
			datatable.setOffset(10);

			Cell cell = null;

			int brorac = 0;
			int oznaka = 0;
			String datdvo = "";
			double iznos = 0;

			// datumd is selected three ways: as display text, as a yyyyMMdd string read as an int
			// for the cutoff test, and raw for ordering. Rows of one invoice (veza) stay together
			// in date order.
			String strsql = "select veza                                      ,"
					+ "         to_char(datumd,'dd.MM.yyyy') as datumd    ,"
					+ "        to_char(datumd,'yyyyMMdd')   as datumdracj,"
					+ "        datumd  as datumdjap                      ,"
					+ "        oznaka                                    ,"
					+ "        iznos                                         from tovrha" + "  where poduzece = ? and " + "       godina   = "
					+ "? and " + "       oj       = ? and " + "       broobr   = ? and " + "       sifpart  = "
					+ "? order by veza, datumdjap";

			PreparedStatement stmt = con.prepareStatement(strsql);
			postaviKljuc(stmt);
			ResultSet rs = stmt.executeQuery();

			// The five header cells fill exactly one getTable3 row.
			cell = new Cell(new Phrase("Broj ra\u010Duna", times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Datum dospije\u0107a ra\u010Duna/Uplate", times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Iznos duga", times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Iznos uplate", times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ostatak duga", times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			// First-pass flags decide whether the next number needs a leading comma; each list
			// keeps its own flag.
			boolean prvi_prolaz_prije = true;
			boolean prvi_prolaz_poslije = true;
			String prefix_prije = "";
			String prefix_poslije = "";
			while (rs.next()) {

				brorac = Fun.myGetInt(rs, "veza");
				datdvo = Fun.myGetString(rs, "datumd");

				oznaka = Fun.myGetInt(rs, "oznaka");
				iznos = Fun.myGetDouble(rs, "iznos");
				// Read as an int, so dates compare by value in yyyyMMdd form against the cutoff
				// constant below.
				int w_datjap = Fun.myGetInt(rs, "datumdracj");

				// Amounts under one cent either way are skipped entirely: no row, no remainder
				// query and no list entry.
				if (Math.abs(iznos) < 0.01)
					continue;

				// racuni do 30.06.2013. i nakon tog datuma pamte se odvojeno
				if (pisi_racune) {
					if (w_datjap < 20130630) {
						if (prvi_prolaz_prije) {
							prvi_prolaz_prije = false;
							prefix_prije = "";
						} else
							prefix_prije = ", ";
						// indexOf on the text built so far keeps an invoice with several rows from
						// being listed more than once.
						if (w_racuni_prije.indexOf("" + brorac) < 0)
							w_racuni_prije += prefix_prije + brorac;
					} else {
						if (prvi_prolaz_poslije) {
							prvi_prolaz_poslije = false;
							prefix_poslije = "";
						} else
							prefix_poslije = ", ";
						// An invoice already among the earlier ones is not repeated among the
						// later ones.
						if (w_racuni_poslije.indexOf("" + brorac) < 0 && (w_racuni_prije.indexOf("" + brorac) < 0))
							w_racuni_poslije += prefix_poslije + brorac;
					}
				}
				// Each row gets its own five-column table, pulled up 2 points so that rows sit
				// close together.
				datatable = getTable3();
				datatable.setOffset(-2);
				cell = new Cell(new Phrase("" + brorac, times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(datdvo, times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);
				datatable.addCell(cell);

				// oznaka 1 puts the amount in the debt column, and any other value puts it in the
				// payment column; both carry the short currency label.
				if (oznaka == 1) {
					cell = new Cell(new Phrase(fiznos.format(iznos) + " " + valuta, times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(15);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(15);
					datatable.addCell(cell);
				} else {
					cell = new Cell(new Phrase("", times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(15);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(iznos) + " " + valuta, times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(15);
					datatable.addCell(cell);
				}

				// Only payments (oznaka 2) get a remainder: the invoice's debt minus payments
				// dated up to this payment's date. An invoice of 1000.00 with later payments of
				// 300.00 and 200.00 shows 700.00 and then 500.00.
				if (oznaka == 2) {
					double ostatak = citaj_ostatak_duga(brorac, datdvo);
					cell = new Cell(new Phrase(fiznos.format(ostatak) + " " + valuta, times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(15);
					datatable.addCell(cell);

				} else {
					cell = new Cell(new Phrase("", times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(15);
					datatable.addCell(cell);
				}

				// If the row would not fit, a new page starts with a repeated header table, and
				// the row follows it.
				if (!writer.fitsPage(datatable)) {
					document.newPage();

					Table datatable1 = getTable3();

					cell = new Cell(new Phrase("Broj ra\u010Duna", times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable1.addCell(cell);

					cell = new Cell(new Phrase("Datum dospije\u0107a ra\u010Duna/Uplate", times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable1.addCell(cell);

					cell = new Cell(new Phrase("Iznos duga", times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable1.addCell(cell);

					cell = new Cell(new Phrase("Iznos uplate", times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable1.addCell(cell);

					cell = new Cell(new Phrase("Ostatak duga", times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable1.addCell(cell);

					document.add(datatable1);
				}

				document.add(datatable);

			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			// ispiši gresku
			e.printStackTrace();
		}
	}

	/**
	 * Ispis teksta o kamatama, tocaka II i dalje, troskova i potpisa.
	 */
	private void pisi_kraj() {
		try {
			BaseFont wtimes;
			BaseFont wtimesb;
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font timesb = new Font(wtimesb, 11, Font.BOLD);
			Font times = new Font(wtimes, 11, Font.NORMAL);

			Table datatable = getTable2();
			datatable.setOffset(10);

			Cell cell = null;

			datatable = getTable2();
			datatable.setOffset(0);

			// Looks up the note for the company and w_redni under program key Sk01p03_4 in
			// tkomentar; with no row, wnapomena stays empty.
			String sql = "select  trim(vrijednost)    from  tkomentar  where  poduzece = ?   and program  = 'Sk01p03_4'"
					+ "   and redni    = ?";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, w_redni);
			ResultSet rs = stmt.executeQuery();
			String wnapomena = "";

			if (rs.next()) {
				wnapomena = Fun.myGetString(rs, 1);
			}
			// An empty note drops the collected invoice numbers, so the general interest text is
			// used.
			if (wnapomena.compareTo("") == 0) {
				w_racuni_prije = "";
				w_racuni_poslije = "";
			}
			// Each non-empty list gets the lead-in phrase; lists 101, 102 and 205 become "za
			// račune broj: 101, 102" and "za račune broj: 205".
			if (w_racuni_prije.compareTo("") != 0) {
				w_racuni_prije = "za ra\u010dune broj: " + w_racuni_prije;
			}
			if (w_racuni_poslije.compareTo("") != 0) {
				w_racuni_poslije = "za ra\u010dune broj: " + w_racuni_poslije;
			}
			// No note gives the general interest wording. A note with earlier invoices gives the
			// split wording that names both lists. A note with only later invoices, or with both
			// lists empty, gives the later-rate wording alone.
			if (wnapomena.compareTo("") == 0) {
				cell = new Cell(new Phrase(Fun.Convert(
						"pa do namirenja ovrhovoditelja, pri \u010demu se zakonske zatezne kamate obra\u010dunavaju "
								+ "prema eskontnoj stopi Hrvatske narodne banke koja je vrijedila zadnjeg dana polugodi\u0161ta koje je "
								+ "prethodilo teku\u0107em polugodi\u0161tu uve\u0107anoj za 5 (pet) postotnih poena, do namirenja ovrhovoditelja, "
								+ "te da mu nadoknadi dolje nevedene nastale tro\u0161kove, zajedno sa zakonskom zateznom kamatom "
								+ "po stopi propisanoj \u010Dl. 29 st. 2. ZOO primjenom eskontne stope Hrvatske narodne banke  koja je vrijedila "
								+ "zadnjeg dana polugodi\u0161ta koje je prethodilo teku\u0107em polugodi\u0161tu uve\u0107anoj za 5 (pet)  "
								+ "postotnih poena, koje teku od dana dono\u0161enja ovog rje\u0161enja o ovrsi do namirenja ovrhovoditelja,  "
								+ "a sve u roku od osam dana, ra\u010dunaju\u0107i od dostave ovog rje\u0161enja ovr\u0161eniku. "), times));
			} else if (w_racuni_prije.compareTo("") != 0) {
				cell = new Cell(new Phrase(Fun.Convert(
						"pa do namirenja ovrhovoditelja, pri \u010demu se zakonske zatezne kamate obra\u010dunavaju " + "prema eskontnoj stopi Hrvatske narodne banke koja je vrijedila zadnjeg dana polugodi\u0161ta koje je "
								+ "prethodilo teku\u0107em polugodi\u0161tu uve\u0107anoj za 8 (osam) postotnih poena "
								+ w_racuni_prije + ", a od 30.06.2013. " + w_racuni_poslije + " po stopi koja je " + "propisana \u010Dl. 12/a ZFPPN" + " a jednaka je referentnoj " + "stopi HNB-a uve\u0107anoj za 8" + " postotnih poena,"
								+ " do namirenja ovrhovoditelja, te da mu nadoknadi dolje nevedene nastale tro\u0161kove,"
								+ " zajedno sa zakonskom zateznom kamatom po stopi propisanoj" + " \u010Dl. 29 st. 2. ZOO primjenom eskontne stope Hrvatske narodne banke  koja je vrijedila zadnjeg dana"
								+ " polugodi\u0161ta koje je prethodilo teku\u0107em polugodi\u0161tu uve\u0107anoj za 5 (pet) "
								+ " postotnih poena, koje teku od dana dono\u0161enja ovog rje\u0161enja o ovrsi do namirenja ovrhovoditelja, "
								+ " a sve u roku od osam dana, ra\u010dunaju\u0107i od dostave ovog rje\u0161enja ovr\u0161eniku. "),
						times));
			} else {
				cell = new Cell(new Phrase(Fun.Convert(
						"pa do namirenja ovrhovoditelja, pri \u010demu se zakonske zatezne kamate obra\u010dunavaju " + "po stopi koja je propisana \u010Dl. 12/a ZFPPN"
								+ " a jednaka je referentnoj " + " stopi HNB-a uve\u0107anoj za 8 (osam) postotnih poena, " + "do namirenja ovrhovoditelja, " + " te da mu nadoknadi dolje nevedene nastale tro\u0161kove, "
								+ "zajedno sa zakonskom zateznom kamatom po stopi propisanoj \u010Dl. 29 st. 2. ZOO " + "primjenom eskontne stope Hrvatske narodne banke  koja je vrijedila "
								+ "zadnjeg dana polugodi\u0161ta koje je prethodilo teku\u0107em polugodi\u0161tu uve\u0107anoj za 5 (pet) "
								+ "postotnih poena, koje teku od dana dono\u0161enja ovog rje\u0161enja o ovrsi do namirenja ovrhovoditelja, "
								+ " a sve u roku od osam dana, ra\u010dunaju\u0107i od dostave ovog rje\u0161enja ovr\u0161eniku. "), times));
			}
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			datatable.addCell(cell);

			// The interest paragraph moves to a new page as a whole if it does not fit.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			document.add(datatable);

			datatable = getTable2();
			datatable.setOffset(5);

			// One column holds point II, then an empty spacer, the title, the tipovr 5 or 6 line
			// and another spacer.
			Chunk c0 = new Chunk("II", timesb);
			Chunk c1 = new Chunk("     Radi naplate ovrhovoditeljeve tra\u017ebine iz to\u010Dke I ovog rje\u0161enja", times);
			Phrase p1 = new Phrase(c0);
			p1.add(c1);

			cell = new Cell(p1);
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setLeading(15);
			datatable.addCell(cell);

			// A cell built from a plain empty string serves as a spacer row.
			cell = new Cell("");
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(15);
			datatable.addCell(cell);

			cell = new Cell("");
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(15);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("ODRE\u0110UJE SE OVRHA"), timesb));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			switch (w_tipovr) {
			case 5: // op}enito na imovini ovr\u0161enika
				cell = new Cell(new Phrase(Fun.Convert("\nop}enito na imovini ovr\u0161enika\n "), times));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(10);
				datatable.addCell(cell);
				break;

			case 6: // na svoj pokretnoj i nepokretnoj imovini ovr{enika
				cell = new Cell(new Phrase(Fun.Convert("\n- na svoj pokretnoj i nepokretnoj imovini ovr{enika\n "), times));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(10);
				datatable.addCell(cell);
				break;
			}

			cell = new Cell("");
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(15);
			datatable.addCell(cell);

			Chunk c2 = null;
			Chunk c3 = null;
			Chunk c31 = null;
			Chunk c4 = null;
			Chunk c5 = null;
			Chunk c6 = null;
			Phrase p2 = new Phrase("");
			// For the remaining points, tipovr 5 gives points III to V, and tipovr 6 gives a dash
			// paragraph and points III and IV. Both insert the creditor account (ZIRO) and bank
			// (BANKA) read through Fun.GetCheck.
			switch (w_tipovr) {
			case 5: // op}enito na imovini ovr\u0161enika
				c0 = new Chunk("III", timesb);
				c2 = new Chunk(Fun.Convert("    Nala\u017ee se ovr\u0161enikovom du\u017eniku da na ovrhovoditeljev ra\u010dun broj " + Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "ZIRO").trim() + ", kod "
						+ Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "BANKA").trim() + " isplati navedeni nov\u010Dani iznos iz to\u010Dke I ovog rje\u0161enja, " + "uve\u0107an za dolje navedene predvidive "
						+ "tro\u0161kove, " + " uve\u0107ane za zakonsku zateznu kamatu po stopi propisanoj \u010Dl. 29 st. 2. ZOO "
						+ "primjenom eskontne stope Hrvatske narodne banke  koja je vrijedila zadnjeg dana polugodi\u0161ta"
						+ " koje je prethodilo teku\u0107em polugodi\u0161tu uve\u0107anoj za 5 (pet) "
						+ " postotnih poena, a koje teku od dana pravomo\u0107nosti dono\u0161enja ovog rje\u0161enja o ovrsi do namirenja ovrhovoditelja. "), times);
				c3 = new Chunk("\n\nIV", timesb);
				c31 = new Chunk(Fun.Convert(
						"    Zabranjuje se ovr\u0161enikovom du\u017eniku da ovr\u0161eniku isplati nov\u010Danu tra\u017ebinu u visini iznosa radi \u010Dijeg je ostvarenja ovrha odre\u0111ena, a ovr\u0161eniku se zabranjuje da tu tra\u017ebinu naplati ili da ina\u010de raspola\u017ee njome."),
						times);
				c4 = new Chunk(Fun.Convert("\n\nNa temelju ovog rje\u0161enja po njegovoj pravomo\u0107nosti i ovr\u0161nosti, ovrhovoditelj mo\u017ee izravno zatra\u017eiti od Agencije da banci izda nalog da iznos za koji je ovrha odre\u0111ena prenese sa svih ovr\u0161enikovih ra\u010duna koji se vode pod njegovim osobnim identifikacijskim brojem na ovrhovoditeljev ra\u010dun broj "
						+ Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "ZIRO").trim() + ", kod " + Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "BANKA").trim()
						+ "\n\nOvo rje\u0161enje ima u\u010Dinak rje\u0161enja o ovrsi na temelju kojeg ovrhovoditelj mo\u017ee izravno zatra\u017eiti, po njegovoj pravomo\u0107nosti i ovr\u0161nosti, od ovr\u0161enikova du\u017enika isplatu tra\u017ebine i tro\u0161kova sa zateznim kamatama na ra\u010dun ovrhovoditelja.\n\n"),
						times);
				c5 = new Chunk("V", timesb);
				c6 = new Chunk(Fun.Convert(
						"    Na temelju ovog rje\u0161enja po njegovoj pravomo\u0107nosti i ovr\u0161nosti, ovrhovoditelj mo\u017ee zatra\u017eiti od suda da ovrhu odredi na predmetu ovrhe na kojem se na temelju ovog rje\u0161enja ne mo\u017ee zatra\u017eiti izvansudska ovrha."),
						times);
				p2.add(c0);
				p2.add(c2);
				p2.add(c3);
				p2.add(c31);
				p2.add(c4);
				p2.add(c5);
				p2.add(c6);
				cell = new Cell(p2);
				break;

			case 6: // na svoj pokretnoj i nepokretnoj imovini ovr{enika
				c2 = new Chunk(Fun.Convert("- nala\u017ee se ovr\u0161enikovom du\u017eniku da navedeni nov\u010Dani iznos za koji je odre\u0111ena ovrha isplati na ovrhovoditeljev ra\u010dun broj "
						+ Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "ZIRO").trim() + ", kod " + Fun.GetCheck(con, w_poduzece, "Sk01p03_5", "BANKA").trim()
						+ " po pravomo\u0107nosti ovog rje\u0161enja.\n\n"), times);
				c3 = new Chunk("III", timesb);

				c4 = new Chunk(Fun.Convert("    Ovo rje\u0161enje ima u\u010Dinak rje\u0161enja o ovrsi na temelju kojeg ovrhovoditelj mo\u017ee izravno po pravomo\u0107nosti rje\u0161enja od "
						+ "du\u017enikovog du\u017enika zatra\u017eiti isplatu tra\u017ebine i tro\u0161kova sa zateznim kamatama na ra\u010dun ovrhovoditelja.\n\n"), times);

				c5 = new Chunk("IV", timesb);
				c6 = new Chunk(Fun.Convert(
						"     Na temelju ovog rje\u0161enja po njegovoj pravomo\u0107nosti i ovr\u0161nosti ovrhovoditelj mo\u017ee zatra\u017eiti od stvarno i mjesno nadle\u017enog suda da ovrhu odredi na predmetu ovrhe na kojem se na temelju ovog rje\u0161enja ne mo\u017ee zatra\u017eiti izvansudska ovrha."),
						times);

				p2.add(c2);
				p2.add(c3);
				p2.add(c4);
				p2.add(c5);
				p2.add(c6);
				cell = new Cell(p2);
				break;
			}

			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			datatable.addCell(cell);

			document.add(datatable);

			// The incurred-costs header spans three columns, followed by rows of label, amount and
			// empty filler; amounts are underline placeholders except the creditor cost.
			datatable = getTable6jb();
			datatable.setOffset(15);

			cell = new Cell(new Phrase(Fun.Convert("Nastali tro\u0161kovi:"), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("- javno bilje\u017Eni\u010dka nagrada u iznosu od "), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" __________ " + valuta, times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(""), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("- javno bilje\u017Eni\u010Dki tro\u0161ak dostave u iznosu od "), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" __________ " + valuta, times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(""), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// Only when argument 24 is exactly "1" is the other-notary-costs row added.
			if (w_fizicka.compareTo("1") == 0) {

				cell = new Cell(new Phrase(Fun.Convert("- drugi tro\u0161kovi javnog bilje\u017Enika u iznosu od "), times));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(" __________ " + valuta, times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(""), times));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase(Fun.Convert("- tro\u0161ak ovrhovoditelja u iznosu od"), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			// Blank or whitespace-only w_trosak shows the placeholder; otherwise the text is
			// printed as given, so 150,00 prints as 150,00 EUR when valuta is EUR.
			if (w_trosak.trim().compareTo("") == 0) {
				cell = new Cell(new Phrase("__________ " + valuta, times));
			} else {
				cell = new Cell(new Phrase(w_trosak + " " + valuta, times));
			}

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(""), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("- drugi tro\u0161kovi ovrhovoditelja u iznosu od "), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" __________ " + valuta, times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(""), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// The total row has no filler cell; auto-fill completes it.
			cell = new Cell(new Phrase(Fun.Convert("UKUPNO: "), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" __________ " + valuta, times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Each cost table moves to a new page as a whole when it does not fit.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			document.add(datatable);

			// Predicted costs use the same three-column layout, with two placeholder rows and a
			// total.
			datatable = getTable6jb();
			datatable.setOffset(15);

			cell = new Cell(new Phrase(Fun.Convert("Predvidivi tro\u0161kovi:"), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("- tro\u0161ak pravomo\u0107nosti javnog bilje\u017Enika u iznosu od "), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" __________ " + valuta, times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(""), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("- tro\u0161ak dostave u iznosu od "), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" __________ " + valuta, times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(""), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("UKUPNO: "), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" __________ " + valuta, times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			document.add(datatable);

			// In the signature block, each text goes in the right column under an empty left cell,
			// with a blank full-width row before the signature line.
			datatable = getTable4();
			datatable.setOffset(15);

			cell = new Cell(new Phrase("", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("Ovrhovoditelj"), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("Punomo\u0107nik"), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("Rukovoditelj ra\u010Dunovodstva i financija"), times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ivana Novak,  dipl.oec.", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("________________________________", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// The block moves to a new page unless it fits with 12 points to spare.
			if (!writer.fitsPage(datatable, 12)) {
				document.newPage();
			}
			document.add(datatable);

		} catch (Exception e) {
			// ispiši gresku
			e.printStackTrace();
		}
	}

	/**
	 * Ispis otvorenih stavki partnera sa zbrojem i saldom.
	 *
	 */
	private void pisi_otvorene_stavke() {

		// Lists every tovrha row for the key by date, one table per row, then adds total and
		// balance rows. Unlike pisi_dugovanja, it keeps rows under one cent and prints amounts
		// without a currency label.
		try {
			BaseFont wtimes;
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times = new Font(wtimes, 11, Font.NORMAL);

			Table datatable = getTable3();
			datatable.setOffset(10);

			Cell cell = null;

			int brorac = 0;
			int oznaka = 0;
			String datknj = "";
			String datdvo = "";
			double iznos = 0;
			double wduguje = 0;
			double wpotrazuje = 0;
			boolean prvi_prolaz = true;

			String strsql = "select t1.veza  ,"
					+ "         t1.konto ,"
					+ "         t1.iznos ,"
					+ "         to_char(t1.datumk,'dd.MM.yyyy') as datumk,"
					+ "      to_char(t1.datumd,'dd.MM.yyyy') as datumd,"
					+ "      t1.oznaka      from tovrha  t1    where t1.poduzece = ?"
					+ " and "
					+ "       t1.godina   = ?"
					+ " and "
					+ "       t1.oj       = ?"
					+ " and "
					+ "       t1.broobr   = ?"
					+ " and "
					+ "       t1.sifpart  = ?"
					+ " order by t1.datumd";

			PreparedStatement stmt = con.prepareStatement(strsql);
			postaviKljuc(stmt);
			ResultSet rs = stmt.executeQuery();

			while (rs.next()) {
				datatable = getTable5();

				brorac = Fun.myGetInt(rs, "veza");
				datknj = Fun.myGetString(rs, "datumk");
				datdvo = Fun.myGetString(rs, "datumd");
				iznos = Fun.myGetDouble(rs, "iznos");
				oznaka = Fun.myGetInt(rs, "oznaka");

				// The first row calls pageHead and is pulled up 25 points toward the column
				// titles; Report0 reaches this method only after finding a row for the same key.
				if (prvi_prolaz) {
					pageHead();
					prvi_prolaz = false;
					datatable.setOffset(-25);
				} else {
					datatable.setOffset(0);
				}

				cell = new Cell(new Phrase("" + brorac, times));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(datknj, times));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(datdvo, times));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);
				datatable.addCell(cell);

				// oznaka 1 adds to the debit total, and every other value adds to the credit
				// total.
				if (oznaka == 1) {
					cell = new Cell(new Phrase(fiznos.format(iznos), times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(15);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(15);
					datatable.addCell(cell);
					wduguje += iznos;
				} else {
					cell = new Cell(new Phrase("", times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(15);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(iznos), times));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(15);
					datatable.addCell(cell);
					wpotrazuje += iznos;
				}

				// On overflow a new page gets the repeated page head, and the row goes below it.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					pageHead();
				}

				document.add(datatable);

			}

			datatable = getTable5();
			datatable.setOffset(0);

			// The totals row has a top border (border value 1): the label spans three columns,
			// followed by the debit and credit sums.
			cell = new Cell(new Phrase("Ukupno partner :", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(15);
			cell.setBorder(1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wduguje), times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(15);
			cell.setBorder(1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wpotrazuje), times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(15);
			cell.setBorder(1);
			datatable.addCell(cell);
			document.add(datatable);
			datatable = getTable5();
			datatable.setOffset(0);
			cell = new Cell(new Phrase("Saldo partner :", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(15);
			datatable.addCell(cell);
			// The balance goes under the larger side. Debits of 800.00 and credits of 200.00 give
			// 600.00 in the debit column. Larger credits leave that column empty and put the
			// difference under credits, and equal totals print 0.00 under debits.
			if (wduguje >= wpotrazuje) {
				cell = new Cell(new Phrase(fiznos.format(wduguje - wpotrazuje), times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("", times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(wpotrazuje - wduguje), times));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);
				datatable.addCell(cell);
			}

			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (Exception e) {
			// ispiši gresku
			e.printStackTrace();

		}
	}

	/**
	 * Dohvat ostatka duga
	 *
	 * @param brorac
	 *            broj racuna
	 * @param datum
	 *            datum do kojeg se zbrajaju stavke
	 * @return razlika dugovne i potrazne strane
	 */
	private double citaj_ostatak_duga(int brorac, String datum) {
		// Returns 0 when the query fails, because the catch only prints.
		double iznos = 0;

		try {

			// Sums one invoice (veza) up to and including datum: oznaka 1 rows count as debt and
			// every other row as payment. The date enters the SQL text through Fun.dateSqlString,
			// so only veza is bound, as parameter 6 after the key.
			String strsql = " select sum(coalesce(case oznaka when 1 then iznos else 0 end, 0))  as duguje   ," + "         sum(coalesce(case oznaka when 1 then 0 else iznos end, 0)) as potrazuje"
					+ "    from tovrha  t1 " + "    where t1.poduzece = ?   and t1.godina   = ?   and t1.oj       = ?"
					+ "   and t1.broobr   = ?   and t1.sifpart  = ?   and t1.veza     = ?   and t1.datumd   <=  " + Fun.dateSqlString(datum)
					+ "";

			PreparedStatement stmt = con.prepareStatement(strsql);
			postaviKljuc(stmt);
			stmt.setInt(6, brorac);
			ResultSet rs = stmt.executeQuery();

			// An aggregate without GROUP BY yields exactly one row, so the result of next() is not
			// checked.
			rs.next();

			iznos = Fun.myGetDouble(rs, "duguje") - Fun.myGetDouble(rs, "potrazuje");

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return iznos;

	}

	/**
	 * Ispis zaglavlja stranice
	 *
	 */
	private void pageHead() {
		// Draws the logo as the creditor header does, then adds the open-items title, the date,
		// the partner code and name, the five column titles and a rule line; it runs for the first
		// row and after each page break.
		try {
			BaseFont wtimes;
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times = new Font(wtimes, 11, Font.NORMAL);
			// The title is set at 13 points and the rest at 11.
			Font times16 = new Font(wtimes, 13, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// a - najveca sirina slike
			// b - najveca visina slike
			// 0 - nema rotiranja po x osi
			// 0 - nema rotiranja po y osi
			// x - x pozicija slike
			// y - y pozicija slike
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			Table datatable = getTable2();
			datatable.setOffset(10);

			Cell cell = null;

			datatable = getTable2();
			// The title block sits 50 points below the previous content, clear of the logo drawn
			// above.
			datatable.setOffset(50);

			cell = new Cell(new Phrase(Fun.Convert("Otvorene stavke kupaca"), times16));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("na dan " + w_datumOdb), times));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			document.add(datatable);

			datatable = getTable2();
			datatable.setOffset(20);

			// The partner line joins the numeric code and the name from argument 12 with a single
			// space.
			cell = new Cell(new Phrase(w_sifpart + " " + w_nazpart_e, times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			document.add(datatable);

			datatable = getTable5();
			datatable.setOffset(0);

			cell = new Cell(new Phrase(Fun.Convert("Ra\u010Dun"), times));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("Datum knji\u017Eenja"), times));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("Datum dospije\u0107a"), times));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("Duguje"), times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert("Potra\u017euje"), times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			datatable = getTable5();
			datatable.setOffset(0);

			// An empty full-width cell with only its top border (value 1) draws a rule under the
			// column titles.
			cell = new Cell(new Phrase(Fun.Convert(""), times));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(5);
			cell.setBorder(1);
			datatable.addCell(cell);

			document.add(datatable);

		} catch (Exception e) {
			// ispiši gresku
			e.printStackTrace();
		}
	}

}
