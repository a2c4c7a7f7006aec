/*
 * Builds a PDF recap of pending price changes from tpromc_prep, joined to tartikli for names, tax
 * codes and goods groups, for one company, year and warehouse, and hands the file path to Fun.run.
 * main reads positional arguments and IniXml settings, creates a uniquely named PDF in the
 * configured directory, registers the footer events and calls Report0 between document open and
 * close. Report0 runs the filtered query, prints the header through PageHead, then one red_liste
 * call per row, and finishes with red_ukupno. The static document and writer and the instance
 * fields w_suma, w_ofset and w_naztrg carry state between these methods, so PageHead must run
 * before any row is added.
 */
package hr.obradex.mpvp.vp46p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp46p02_51 {
	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0
	 * and the helper methods add to them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; // Naziv Printa
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main; a missing setting gives "N/A", and Float.parseFloat then
	 * throws outside any try, ending main before the PDF is created.
	 */
	public float F_logoOfset;
	public Connection con;
	// Parametri za ispis
	public String naziv_cjenika = "Rek_za_autom_zap_"; // Naziv
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * These six range bounds go into SQL BETWEEN clauses, so both ends are inclusive.
	 */
	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public int w_sifart = 0;
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public int w_odkase = 0;
	public int w_dokase = 0;
	public int w_odz = 0;
	public int w_doz = 0;
	public String w_uvjet = "";
	public String w_nazmje = "";
	public String w_naztrg = "";// naziv skladista
	public String w_nazart = "";// trenutni naziv artikla
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public int w_sifart_old = 0;
	/**
	 * Running total of the amount column: red_liste adds each row's difference and red_ukupno
	 * prints it.
	 */
	public double w_suma = 0;
	/**
	 * Sizes the array in getPorezi; it stays 0 until that method's count query runs.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Vertical offset applied to the next row table: PageHead sets 5 so the first row under a
	 * header gets a gap, and Report0 sets -5 after every row to pull later rows closer.
	 */
	public float w_ofset = 0;

	/**
	 * An instance method, not the JVM entry point, so a caller must construct the object.
	 * Arguments 0-6 are codes kept as strings, 7-12 must be integers, 13 and 14 are dates, and 20
	 * and 21 are flags read by Report0.
	 */
	public void main(String args[]) {
		w_poduzece = args[0]; // s_poduzece
		w_nivo = args[1]; // s_nivo
		w_skladiste = args[2]; // s_skladiste
		w_trgovina = args[3]; // s_trgovina
		w_godina = args[4]; // s_godina
		w_status = args[5]; // s_status
		w_operater = args[6]; // s_operater
		w_artod = Integer.parseInt(args[7]); // s_artikl_od
		w_artdo = Integer.parseInt(args[8]); // s_artikl_do
		w_porezod = Integer.parseInt(args[9]); // s_porez_od
		w_porezdo = Integer.parseInt(args[10]); // s_porez_do
		w_rogrod = Integer.parseInt(args[11]); // s_rogr_od
		w_rogrdo = Integer.parseInt(args[12]); // s_rogr_do
		try {
			// A loading failure is only printed, after which the lookups below fall back to their
			// "N/A" defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // citaj
																			// ini
																			// fajl
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // citaj ini
																	// fajl
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); // citaj ini
																// fajl
		fontpath = IniXml.opcije.get("fontpath", "N/A"); // citaj ini fajl
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A"); // citaj
																		// ini
																		// fajl

		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {

			// createTempFile puts a generated unique part between the prefix and ".pdf", so
			// repeated runs do not overwrite each other's reports.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A"); // citaj ini fajl
		logoX = IniXml.opcije.get("logoX", "N/A"); // citaj ini fajl
		logoY = IniXml.opcije.get("logoY", "N/A"); // citaj ini fajl
		logoposX = IniXml.opcije.get("logoposX", "N/A"); // citaj ini fajl
		logoposY = IniXml.opcije.get("logoposY", "N/A"); // citaj ini fajl
		logoOfset = IniXml.opcije.get("logoOfset", "N/A"); // citaj ini fajl
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// step 1 kreiranje dkumenta A4
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

			// step instance of document
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// Registered before document.open so onOpenDocument runs and sets up the footer
			// template first.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			// step 3 otvaranje
			document.addAuthor("Primjer Soft d.o.o."); // Authors
			document.addCreator("Mp/Vp.java ver. 1.04"); // Creators
			document.addSubject(Fun.Convert("Rekapit.za automatski zapisnik o promjeni cijena")); // Subject
			// Metadata must be set before open; content may be added only after it.
			document.open();
			// Report0 parses args again itself, so the values set above are overwritten with the
			// same data.
			Report0(args); // poziv forme za report
			document.close();
			// Fun.run receives the finished file's path only after close has flushed the PDF.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the query and writes the whole body. Any exception is printed and stops the output at
	 * that point, and document.close in main still runs.
	 */
	private void Report0(String args[]) {
		try {

			boolean prvi_prolaz = true;

			w_poduzece = args[0]; // s_poduzece
			w_nivo = args[1]; // s_nivo
			w_skladiste = args[2]; // s_skladiste
			w_trgovina = args[3]; // s_trgovina
			w_godina = args[4]; // s_godina
			w_status = args[5]; // s_status (nije u uvjetu)
			w_operater = args[6]; // s_operater (nije u uvjetu)
			w_artod = Integer.parseInt(args[7]); // s_artikl_od
			w_artdo = Integer.parseInt(args[8]); // s_artikl_do
			w_porezod = Integer.parseInt(args[9]); // s_porez_od
			w_porezdo = Integer.parseInt(args[10]); // s_porez_do
			w_rogrod = Integer.parseInt(args[11]); // s_rogr_od
			w_rogrdo = Integer.parseInt(args[12]); // s_rogr_do

			// Dates are cut by position: characters 0-1 are the day, 3-4 the month and 6 onward
			// the year, so any single-character separator works. Shorter strings throw, and the
			// outer catch prints the error.
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			//
			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			// Otvaraje konekcije
			con = IniXml.getConnection();

			// Definiranje Fontova za: Report0
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour4b = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			// cour10b is created at size 12 here, while PageHead's cour10b is size 10.
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			int butt_kasa = 0;
			int butt_primka = 0;
			String filter = "";
			// Only an exact "1" after trimming sets a flag; any other value leaves it 0.
			if (args[20].trim().compareTo("1") == 0)
				butt_kasa = 1;
			if (args[21].trim().compareTo("1") == 0)
				butt_primka = 1;
			// Only the receipt flag keeps comments mentioning receipt or input; only the other
			// flag keeps issue or output comments. Both flags, or neither, leave filter empty, so
			// no comment filter is applied.
			if (butt_kasa == 0 && butt_primka == 1)
				filter = " and ( komentar like '%primku%' or komentar like '%ulaz%' ) ";
			if (butt_kasa == 1 && butt_primka == 0)
				filter = " and ( komentar like '%izdatnicu%' or komentar like '%izlaz%' ) ";
			if (butt_kasa == 1 && butt_primka == 1) {
				filter = "";
			}

			// Otvaranje konekcije
			con = IniXml.getConnection();

			// The date bounds are inserted as yyyy-mm-dd literals produced by Date.valueOf, which
			// throws on a malformed part. Because t2.sifpor and t2.sifrogr are tested in WHERE,
			// rows without a matching article are excluded despite the left join. Only rows with
			// kolinv not zero and status 0 are kept, sorted so goods groups and articles appear in
			// order.
			String sql = ("select "
					+ "        t1.poduzece ,        t1.siftrg ,        t1.godina  ,        t1.redni  ,        t1.status  ,        t1.sifart  ,        t2.nazart  ,        t2.sifrogr "
					+ ",        t1.datum  ,        t1.sifpor  ,        t1.bropri1  ,        t1.brstapri1  ,        t1.bropri2  ,        t1.brstapri2  ,        t1.kolinv  ,        t1.stcije  "
					+ ",        t1.novcije ,         t1.komentar    from tpromc_prep t1 left join tartikli t2 on                          t2.poduzece = t1.poduzece and                  t2.sifart   = t1.sifart        where t1.poduzece = ?"
					+ "   and t1.godina   = ?"
					+ "   and t1.siftrg   = ?"
					+ " and  t1.sifart  between ? and ?"
					+ " and  t2.sifpor  between ? and ?"
					+ " and  t2.sifrogr between ? and ?"
					+ " and  t1.datum  between '"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'"
					+ " and '"
					+ Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)
					+ "'" + "   and t1.kolinv <> 0 " + "   and t1.status   = 0 "
					+ filter
					+ " order by t1.poduzece , t1.siftrg ,t2.sifrogr" + ",t1.sifart");
			Fun.MyDebug(sql);

			// The nine bind positions follow the ? order in the SQL, so reordering the conditions
			// requires reordering these setters.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_skladiste);
			stmt.setInt(4, w_artod);
			stmt.setInt(5, w_artdo);
			stmt.setInt(6, w_porezod);
			stmt.setInt(7, w_porezdo);
			stmt.setInt(8, w_rogrod);
			stmt.setInt(9, w_rogrdo);
			ResultSet rs = stmt.executeQuery();

			// The header is printed only after the query succeeds, so a query error leaves the
			// document empty.
			PageHead(args); // Ispisi naslovne stranice

			DecimalFormat f_cijena = new DecimalFormat("###,##0.00"); // formatiraj
																		// cijenu

			// ispisi stanja
			while (rs.next()) {
				// The first row records its article and name and sets the starting offset.
				if (prvi_prolaz) {
					prvi_prolaz = false;
					w_sifart_old = Fun.myGetInt(rs, "sifart");
					w_nazart = Fun.myGetString(rs, "nazart").trim();
					w_ofset = 5;
				}
				w_sifart = Fun.myGetInt(rs, "sifart");
				w_sifpor = rs.getInt("sifpor");
				red_liste(args, rs);
				// Every row after the first uses -5 unless a page break inside red_liste makes
				// PageHead reset it to 5.
				w_ofset = -5;
			}

			// ispis total-a
			red_ukupno(args);


			// Crta ispod ukupno-a
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15f);
			document.add(crta);
			// Zatvori rezultat i statement
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Tabele za pojedine zaglavlja
	// Prilagoditi konstante redove i kolone zavisno od potrebe

	private Table getTableCrta() throws BadElementException,
			DocumentException {

		// One full-width column whose only visible edge is its bottom border; callers add one
		// empty cell to use it as a horizontal rule.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTable() throws BadElementException, DocumentException {

		// Layout for data rows. The widths are relative and total 109, so the name column gets
		// 35/109, about a third of the page width. Spacing 6 separates the cells without borders.
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths = { 8f, 12f, 35f, 10f, 10f, 10f, 10f, 14f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Full-width single-column title table; the PageHead callers replace this offset with their
	 * own setOffset before adding it.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Uses the same eight widths as getTable so the header labels line up over the data columns,
	 * with 0.1-point rules above and below.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {

		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths = { 8, 12, 35, 10, 10, 10, 10, 14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth((float) .1);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Five columns at 80% of the page width with 5-point padding and no borders.
	 */
	private Table getTablePorZag() throws BadElementException,
			DocumentException {

		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);

		float[] headerwidths = { 10, 31, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Same layout as getTablePorZag, so rows built with it align under that header.
	 */
	private Table getTablePorRed() throws BadElementException,
			DocumentException {

		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);

		float[] headerwidths = { 10, 31, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// Ispis reda
	private void red_liste(String args[], ResultSet rs) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
			Table datatable = getTable();
			Cell cell = null;
			cell = new Cell(new Phrase("" + Fun.myGetInt(rs, "sifrogr"),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("" + Fun.myGetInt(rs, "sifart"), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.myGetString(rs, "nazart").trim(),
					cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,
					"kolinv")), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,
					"stcije")), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,
					"novcije")), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Difference in value: (new price - old price) × quantity. For example, old 10, new 12
			// and quantity 3 give 6.000, which is also added to w_suma.
			double razlika = (Fun.myGetDouble(rs, "novcije") - Fun
					.myGetDouble(rs, "stcije"))
					* Fun.myGetDouble(rs, "kolinv");
			w_suma = w_suma + razlika;
			cell = new Cell(new Phrase(f_cijena3.format(razlika), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Percentage change, signed so that a reduction is positive. For example, old 10 and
			// new 12 give (1 - 1.2) × 100 = -20.000%. An old price of 0 gives an infinite or NaN
			// double rather than an exception, and DecimalFormat prints its symbol for that value.
			double posto = (1 - (Fun.myGetDouble(rs, "novcije") / Fun
					.myGetDouble(rs, "stcije"))) * 100;

			cell = new Cell(new Phrase(f_cijena3.format(posto) + "%", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// If the row will not fit, a new page is started and the header reprinted; PageHead
			// then sets w_ofset to 5, which the setOffset below uses.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
			datatable.setOffset(w_ofset);
			document.add(datatable);

			datatable = getTable();
			// The comment row is pulled up 15 points so it sits directly under its data row.
			cell = new Cell(new Phrase("" + Fun.myGetString(rs, "komentar"),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(8);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}
			datatable.setOffset(-15f);
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Ispis zavrsnog reda :
	private void red_ukupno(String args[]) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour4b = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

			// ispis crte
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10f);

			if (!writer.fitsPage(crta)) {
				document.newPage();
				PageHead(args);
			}
			document.add(crta);

			Table zagtable1 = getTableZaglavlje1();
			Cell cellz2 = new Cell(new Phrase(" ", cour10b));

			// The bordered header table is replaced by the borderless row layout, so the total has
			// no rules of its own.
			zagtable1 = getTable();
			zagtable1.setOffset(0f);

			// The label spans six columns, which puts the sum under the Iznos column; autofill
			// completes the eighth cell.
			cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO  "), cour10b));
			cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz2.setColspan(6);
			zagtable1.addCell(cellz2);

			cellz2 = new Cell(new Phrase(f_cijena3.format(w_suma), cour10b));
			cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);
			cellz2.setColspan(2);

			if (!writer.fitsPage(zagtable1)) {
				document.newPage();
				PageHead(args);
				zagtable1.setOffset(0f);
			}
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Ispis naslovne stranice
	private void PageHead(String args[]) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4b = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija automatskih zapisnika (priprema) VP "), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-20f);
			document.add(tablenaslov);

			// ------------------------------------------------------
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim()
					+ " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// ------------------------------------------------------
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim()
					+ " do  " + args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// ------------------------------------------------------
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim()
					+ " do  " + args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// ----------------------------------------------------
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday
					+ "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "."
					+ dmonth_1 + "." + dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// pronadji trgovinu
			citaj_trgovinu();

			tablenaslov = getTableNaslov();
			// The label shows args[3], while the name was looked up with w_skladiste, which comes
			// from args[2].
			cellnaslov = new Cell(new Phrase(Fun.Convert("Skladište: "
					+ args[3].trim() + "  "
					+ w_naztrg), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// The eight labels follow the same order as the cells added in red_liste.
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("Rob.Gr."), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Artikal"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla "), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Cijena1"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Cijena2"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("%"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(0f);
			document.add(zagtable1);

			// Ensures the first row after any header starts 5 points lower.
			w_ofset = 5;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the footer on every page: a small signature on the left and "Strana N / total". The
	 * total goes into a shared template that is filled only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb; // za ispis podnozja
		PdfTemplate template;
		BaseFont bf = null;

		// Footer

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Helvetica is a built-in font and is not embedded (the false argument); the
				// direct content and the 50×50 template are created once per document.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}

		}

		/**
		 * The page text is right-aligned to end at x=534, and the template is placed at that same
		 * point, so the total appears right after the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			// Potpis
			String potpis = ("Primjer Soft");
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
			// Strane ispis
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer already points to the next page number, so subtracting one gives
			// the last page. After three pages, for example, getPageNumber returns 4 and the
			// template shows 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Looks up the warehouse's name through the partner table, using the warehouse code as the
	 * partner code. If no row matches, a fixed text is used instead. Errors are only printed, and
	 * the method returns true in every case.
	 */
	private boolean citaj_trgovinu() {
		try {

			String sql = "select t1.poduzece,"
					+ "        t1.sifskla  ,"
					+ "        t2.nazpart1 "
					+ "   from tSkladis t1 ,tpartner t2"
					+ " where t1.poduzece = ?"
					+ " and   t1.sifskla  = ?"
					+ " and   t1.poduzece = t2.poduzece"
					+ " and   t1.sifskla = t2.sifpart "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_naztrg = Fun.myGetString(rs, "nazpart1").trim();
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}
			} else {
				w_naztrg = "Skladište misteriozno nestal !";
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return true;
	}

	/**
	 * Builds one row per tax code for the company: code, name cut to 30 characters, and three
	 * Double zeros. The array is first sized from wbrojac, then rebuilt from a separate count. If
	 * the main query returns fewer rows than the count, the remaining entries stay null.
	 */
	public Object[][] getPorezi() {
		Object[][] results = new Object[wbrojac][5];
		try {
			String sql = "select sifpor, nazpor  ";

			sql = sql + " from tporez " + " where  poduzece = ?"
					+ " order by sifpor  ";
			String sql_count = "select count(*) from tporez where  poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			results = new Object[wbrojac][5];
			int i = 0;
			double a = 0;
			for (i = 0; i < wbrojac; i++) {
				if (!rs.next())
					break;

				// A non-numeric sifpor throws NumberFormatException here; the outer catch prints
				// it and the partly filled array is returned.
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					// substring throws for names shorter than 30 characters, and the catch then
					// keeps the full name.
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/**
	 * Returns "" for an SQL NULL and null when reading the column throws.
	 */
	protected String myGetString(ResultSet oRs, String val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "";
		} catch (Exception e) {
		}
		return rs;
	}

	protected String myGetString(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "";
		} catch (Exception e) {
		}
		return rs;
	}

	/**
	 * Like myGetString, except that an SQL NULL becomes "0" so callers can parse the result as a
	 * number.
	 */
	protected String myGetStringD(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "0";
		} catch (Exception e) {

		}
		return rs;
	}

}
