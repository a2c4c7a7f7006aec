/*
 * Writes one document's o_tstavka lines, selected by company, year, vrtem and brtem, to a
 * landscape A4 PDF with a totals row, then passes the file to Fun.run. The constructor does all
 * the work in order: it reads settings from IniXml.opcije, opens a JDBC connection and runs one
 * scrollable query. Only if that query returns a row does it create the PDF and call Report0.
 * Report0 takes the heading values from the first row, rewinds, and adds one 11-column table per
 * line, calling PageHead again whenever a line does not fit. The connection is closed in the
 * finally block on every path.
 */
package hr.obradex.oa.oa10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.util.Date;

/**
 * Ispis jedne temeljnice osnovnih sredstava (o_tstavka) u PDF: args[7] vrsta temeljnice, args[8]
 * broj temeljnice; stavke s nazivom sredstva i šifre prometa, te zbroj nabavne, revalorizirane i
 * amortizirane vrijednosti.
 */
public class Oa10p01_101 {

	/**
	 * Shared by Report0 and PageHead; both are set in the constructor before Report0 runs, and
	 * every table goes through document while writer answers the fitsPage checks.
	 */
	Document document = null;
	PdfWriter writer;

	String pdfDirectory = "";
	String sNameOfPdf = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String dateFormat = "dd/MM/yyyy";
	Connection con;

	/**
	 * Prefix for the temporary PDF name; createTempFile appends a unique part, so runs for
	 * different documents do not overwrite each other.
	 */
	String naziv_liste = "Temeljnica_osa_";
	/**
	 * Filled from args[0] to args[6]; only w_poduzece and w_godina reach the query, both parsed to
	 * int there.
	 */
	String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = "0";
	int w_vrtem = 0;
	int w_brtem = 0;

	public Oa10p01_101(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Document type and number, parsed once here and used both in the query and in the
		// PageHead title.
		w_vrtem = Fun.Str2Int(args[7].trim());
		w_brtem = Fun.Str2Int(args[8].trim());

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		try {
			// The driver class and connection data come from the settings; a failure here is only
			// printed, so construction continues to the query.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// The result set must be scrollable because Report0 reads the first row for the
			// heading and then calls rs.beforeFirst(); a forward-only set could not be rewound.
			PreparedStatement stmt = con.prepareStatement("select t1.redbrsta, t1.sifosa, t3.nazosa, t1.sifprom, t4.nazprom, t1.datprom,"
					+ " t1.kolicina, t1.nabvri, t1.revvri, t1.amovri, t1.konto, t1.orgj, t2.naztemk"
					+ "  from o_tstavka t1"
					+ "  left join o_tvrtem t2 on t2.poduzece = t1.poduzece and t2.vrtem = t1.vrtem"
					+ "  left join o_tosa t3 on t3.poduzece = t1.poduzece and t3.sifosa = t1.sifosa"
					+ "  left join o_tsifprom t4 on t4.poduzece = t1.poduzece and t4.sifprom = t1.sifprom"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.vrtem = ? and t1.brtem = ?"
					+ " order by t1.redbrsta", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Parameter order matches the where clause: company, year, document type, document
			// number.
			stmt.setInt(1, Fun.Str2Int(w_poduzece.trim()));
			stmt.setInt(2, Fun.Str2Int(w_godina.trim()));
			stmt.setInt(3, w_vrtem);
			stmt.setInt(4, w_brtem);
			ResultSet rs = stmt.executeQuery();
			// This next() checks for an empty result and also leaves the cursor on the first row
			// for Report0. With no lines, the BMException is rethrown at the first catch, so the
			// caller sees it and no PDF is created.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Temeljnica nema stavaka."));
			}

			// Fallback name that is used only if createTempFile below throws.
			sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
			try {
				sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			// Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event is set before open() so that it also applies to the first page.
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Oa.java ver. 1.00");
			document.addSubject("Temeljnica OSA");
			document.open();
			// Report0 must run between open() and close(); close() finishes the file before
			// Fun.run receives its path.
			Report0(rs);
			document.close();
			rs.close();
			stmt.close();

			String[] ppp = new String[] { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			throw ep;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
		}
	}

	/**
	 * Expects rs positioned on the first row. It prints the heading, sums the three values over
	 * all rows while adding each line, and then adds the totals row.
	 */
	private void Report0(ResultSet rs) throws Exception {
		// The font file from fontpath is loaded with Cp1250 encoding and embedded in the PDF (the
		// third argument is true).
		Font times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8f, Font.NORMAL);
		Font times10 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 10f, Font.NORMAL);
		// Two decimals with thousands grouping, so 1234567.5 becomes 1,234,567.50 under an English
		// default locale; the separators follow the default locale.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		// The document name and date for the heading come from the first row by redbrsta; the
		// datprom of that row serves as the date of the whole document.
		String naztemk = Fun.myGetString(rs, "naztemk").trim();
		Date dattem = rs.getDate("datprom");
		PageHead(naztemk, dattem);
		double s_nabvri = 0;
		double s_revvri = 0;
		double s_amovri = 0;
		// Rewinds so that the loop also prints the first row that was already read.
		rs.beforeFirst();
		while (rs.next()) {
			// Sums are kept as unformatted doubles and formatted only in the totals row.
			s_nabvri += Fun.myGetDouble(rs, "nabvri");
			s_revvri += Fun.myGetDouble(rs, "revvri");
			s_amovri += Fun.myGetDouble(rs, "amovri");
			// Eleven values, one per column of getTable, in the order of the PageHead labels; the
			// fourth value joins sifprom and nazprom with a space.
			String[] red = { Fun.myGetInt(rs, "redbrsta") + "", Fun.myGetInt(rs, "sifosa") + "", Fun.myGetString(rs, "nazosa").trim(),
					Fun.myGetInt(rs, "sifprom") + " " + Fun.myGetString(rs, "nazprom").trim(), Fun.FormatDate(rs.getDate("datprom"), dateFormat),
					fiznos.format(Fun.myGetDouble(rs, "kolicina")), fiznos.format(Fun.myGetDouble(rs, "nabvri")),
					fiznos.format(Fun.myGetDouble(rs, "revvri")), fiznos.format(Fun.myGetDouble(rs, "amovri")), Fun.myGetString(rs, "konto").trim(),
					Fun.myGetInt(rs, "orgj") + "" };
			// Each line is a separate table, so fitsPage can test just this line before it is
			// added.
			Table datatable = getTable();
			for (int k = 0; k < red.length; k++) {
				Cell cell = new Cell(new Phrase(red[k], times8));
				// Columns 2 and 3 hold text and are left-aligned; all the others are numbers or
				// codes and are right-aligned.
				cell.setHorizontalAlignment(k == 2 || k == 3 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			// If the line will not fit, a new page is started and the heading is repeated, so
			// every page begins with the column labels.
			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead(naztemk, dattem);
			}
			document.add(datatable);
		}

		// The label spans 6 columns (Rbr through the quantity column); the 5 cells that follow
		// fill columns 7 to 11, giving 6 + 5 = 11.
		Table datatable = getTable();
		datatable.setOffset(-4f);
		Cell cell = new Cell(new Phrase("Ukupno temeljnica :", times10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cell.setColspan(6);
		cell.setBorder(Cell.TOP);
		datatable.addCell(cell);
		String[] ukupno = { fiznos.format(s_nabvri), fiznos.format(s_revvri), fiznos.format(s_amovri), "", "" };
		for (int k = 0; k < ukupno.length; k++) {
			cell = new Cell(new Phrase(ukupno[k], times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			datatable.addCell(cell);
		}
		// The totals row is checked with a larger margin (26) than a data line (5) before it is
		// added.
		if (!writer.fitsPage(datatable, 26)) {
			document.newPage();
			PageHead(naztemk, dattem);
		}
		document.add(datatable);
	}

	/**
	 * Every table in the report comes from here, so the headings, lines and totals share the same
	 * 11 relative widths. These widths sum to 100 and the table spans 100 percent of the page
	 * width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(11);
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 4, 6, 22, 14, 8, 6, 10, 10, 10, 6, 4 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Cells that a row leaves out are filled automatically, so a row with fewer cells still
		// produces a complete table.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Adds a title row and a label row. The title spans 9 columns; the print date (new Date())
	 * takes the last 2. Exceptions are only printed, so a page can be left without its heading.
	 */
	private void PageHead(String naztemk, Date dattem) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8f, Font.NORMAL);
			Font times8b = new Font(wtimes, 8f, Font.BOLD);
			Font times10b = new Font(wtimes, 10f, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase("TEMELJNICA OSNOVNIH SREDSTAVA  :   " + w_vrtem + " " + naztemk + " / " + w_brtem + "  NA DAN  :  "
					+ Fun.FormatDate(dattem, dateFormat), times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(9);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setColspan(2);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(-8f);
			String[] naslovi = { "Rbr", "Sredstvo", "Naziv sredstva", "Promet", "Datum", Fun.Convert("Koli~ina"), "Nabavna", "Revalorizacija",
					"Amortizacija", "Konto", "OJ" };
			for (int k = 0; k < naslovi.length; k++) {
				Cell cellz = new Cell(new Phrase(naslovi[k], times8b));
				// Uses the same alignment rule as the data lines, so each label sits over its
				// values.
				cellz.setHorizontalAlignment(k == 2 || k == 3 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.BOTTOM);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry point; all work happens in the constructor, and the BMException for an empty document
	 * propagates out of main.
	 */
	public static void main(String[] args) throws BMException {
		new Oa10p01_101(args);
	}
}
