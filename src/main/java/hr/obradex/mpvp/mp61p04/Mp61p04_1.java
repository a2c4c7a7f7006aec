/*
 * Builds a landscape A4 PDF card of promotion items: every promotion line in the chosen shop,
 * date, article and goods-group ranges. When a supplier is given, it keeps only articles that have
 * a tcijene row for the same shop with that partner. Rows are grouped by article; each group opens
 * with a bold article line and closes with a quantity subtotal, and a grand total comes at the
 * end. main reads the settings, creates a unique file, opens the shared document and writer, and
 * runs Report0 between open and close. Report0 opens the connection that main later closes and
 * calls PageHead at the start and after each page break.
 */
package hr.obradex.mpvp.mp61p04;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class Mp61p04_1.java
 *
 * Kartica akcija (Mp61p04, gumb Stampa): po artiklu akcije trgovina od-do (t_takcija_gla, t_akcije_sta)
 * u razdoblju, s datumom, brojem i opisom akcije, cijenom i kolicinom akcije. Radi konstruktor.
 *
 * args[7] - dobavljac (zadnji ulaz artikla, tcijene; 0 svi), args[8], args[9] - trgovina od-do, args[10],
 * args[11] - datum akcije od-do, args[12], args[13] - artikal od-do, args[14], args[15] - robna grupa od-do.
 */
public class Mp61p04_1 {

	/**
	 * Static, so Report0 and PageHead reach the document that main opened.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public String logoOfset = "";
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Kartica_akcija_";

	public String w_poduzece = "0";
	public String w_godina = "0";
	Date datod = null;
	Date datdo = null;

	public void main(String[] args) {

		w_poduzece = args[0];
		w_godina = args[4];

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
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// Fallback only; it is replaced by the path of a new, uniquely named file with prefix
		// Kartica_akcija_ when createTempFile succeeds.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// A logoOfset that is not a number, including the N/A default, throws here before the
		// document exists and out of the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Kartica akcija"));

			document.open();
			// Adds all content and creates con, so it must stay between open and close.
			Report0(args);
			document.close();
			// con stays null if the connection in Report0 failed; that failure is absorbed here so
			// the file is still passed on.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the query and writes the groups and totals. An exception after the connection step is
	 * printed and stops the report where it is.
	 */
	private void Report0(String[] args) {
		try {
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			// dd.MM.yyyy (ili dd/MM/yyyy): dan 0-1, mjesec 3-4, godina od 6
			String ddd = args[10].trim();
			String ddd_1 = args[11].trim();
			// Rebuilt as yyyy-MM-dd because Date.valueOf accepts only that form; input that does
			// not follow the pattern throws and ends the report before the header.
			datod = Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
			datdo = Date.valueOf(ddd_1.substring(6) + "-" + ddd_1.substring(3, 5) + "-" + ddd_1.substring(0, 2));

			int dobavljac = Integer.parseInt(args[7].trim());
			// The shop, date, article and group filters are inclusive ranges. The supplier value
			// is bound twice, so 0 switches that test off. Ordering by sifart first is what the
			// group break below relies on.
			String sql = "select t2.sifart, t3.nazart, t1.siftrg, t1.datum, t1.broj_akcije, t1.opis, t2.cijena, t2.kolicina "
					+ "  from t_takcija_gla t1 "
					+ "  join t_akcije_sta t2 on t2.poduzece = t1.poduzece and t2.siftrg = t1.siftrg and t2.broj_akcije = t1.broj_akcije "
					+ "  join tartikli t3 on t3.poduzece = t2.poduzece and t3.sifart = t2.sifart "
					+ " where t1.poduzece = ? and t1.siftrg between ? and ? and t1.datum between ? and ? "
					+ "   and t2.sifart between ? and ? and t3.sifrogr between ? and ? "
					+ "   and (? = 0 or exists (select 1 from tcijene c where c.poduzece = t2.poduzece and c.siftrg = t2.siftrg and c.sifart = t2.sifart and c.sifpart = ?)) "
					+ " order by t2.sifart, t1.datum, t1.siftrg, t1.broj_akcije";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(args[8].trim()));
			stmt.setInt(3, Integer.parseInt(args[9].trim()));
			stmt.setDate(4, datod);
			stmt.setDate(5, datdo);
			// Binds the ranges by position: args[12] to parameter 6, args[13] to 7, args[14] to 8
			// and args[15] to 9.
			for (int i = 12; i <= 15; i++) stmt.setInt(i - 6, Integer.parseInt(args[i].trim()));
			stmt.setInt(10, dobavljac);
			stmt.setInt(11, dobavljac);
			ResultSet rs = stmt.executeQuery();

			PageHead(args);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			int w_ofset = 5;
			double[] suma = new double[6];
			// -1 means no group is open yet, so the first row prints no subtotal.
			int w_grupa = -1;
			double[] grupa = new double[6];
			int[] poravnanje = new int[] { Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT };
			while (rs.next()) {
				// On a new article, this prints the previous article's subtotal, resets the group
				// counter, and adds a bold article line across all six columns.
				if (w_grupa != Fun.myGetInt(rs, "sifart")) {
					if (w_grupa != -1) document.add(zbroj("Ukupno artikal " + w_grupa, grupa, cour10b));
					w_grupa = Fun.myGetInt(rs, "sifart");
					grupa = new double[6];
					Table datatable = getTable();
					datatable.setOffset(8);
					Cell cell = new Cell(new Phrase("Artikal " + w_grupa + " " + Fun.myGetString(rs, "nazart").trim(), cour10b));
					cell.setColspan(6);
					datatable.addCell(cell);
					// If the article line does not fit, a new page with a fresh header is started
					// first.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
					}
					document.add(datatable);
					// The group's first row then sits directly under the article line.
					w_ofset = -6;
				}
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				String[] red = {
						Fun.myGetString(rs, "siftrg").trim(),
						Fun.FormatDate(Fun.myGetDate(rs, "datum"), "dd.MM.yyyy"),
						Fun.myGetString(rs, "broj_akcije").trim(),
						Fun.myGetString(rs, "opis").trim(),
						f_iznos.format(Fun.myGetDouble(rs, "cijena")),
						f_iznos.format(Fun.myGetDouble(rs, "kolicina")) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(poravnanje[i]);
					datatable.addCell(cell);
				}
				// Every row after the first uses -6; a row moved to a new page is reset to 5 to
				// clear the repeated header.
				w_ofset = -6;
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				// Only quantity is summed, both into the grand total and into the current
				// article's subtotal.
				suma[5] += Fun.myGetDouble(rs, "kolicina");
				grupa[5] += Fun.myGetDouble(rs, "kolicina");
			}
			// Closes the last group, which no later change of article would print; skipped when no
			// rows matched.
			if (w_grupa != -1) document.add(zbroj("Ukupno artikal " + w_grupa, grupa, cour10b));
			// Printed even with no rows, showing a zero total.
			document.add(zbroj("U K U P N O ", suma, cour10b));

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Red zbroja: opis u prvim stupcima, zbrojeni stupci na svojim mjestima. */
	private Table zbroj(String opis, double[] z, Font font) throws BadElementException, DocumentException {
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		datatable.setOffset(5);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP);
		Cell cell = new Cell(new Phrase(opis, font));
		// Five spanned columns plus the one sum make up the six columns of the table and put the
		// sum under the quantity column.
		cell.setColspan(5);
		datatable.addCell(cell);
		String[] red = { f_iznos.format(z[5]) };
		for (int i = 0; i < red.length; i++) {
			cell = new Cell(new Phrase(red[i], font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		return datatable;
	}

	/**
	 * A borderless copy of the header layout, so the data cells line up under the labels.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = getTableZaglavlje1();
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(new float[] { 100 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		// Relative widths that total 96 and are scaled to the full table width; a change in column
		// count also needs poravnanje, zag and zbroj's colspan changed.
		datatable.setWidths(new float[] { 9, 11, 8, 44, 12, 12 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	/**
	 * Adds three centred title lines and the column header row. A failure is printed and leaves
	 * the header incomplete.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			String[] naslov = { "Kartica akcija",
					"Od trgovine " + args[8].trim() + " do " + args[9].trim() + ", od " + Fun.FormatDate(datod, "dd.MM.yyyy") + ". do " + Fun.FormatDate(datdo, "dd.MM.yyyy") + ".",
					"Od artikla " + args[12].trim() + " do " + args[13].trim() + ", od robne grupe " + args[14].trim() + " do " + args[15].trim() + ", dobavlja\u010d " + args[7].trim() };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// Pulls the second and third lines up 10 points toward the main title.
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Trgovina", "Datum", "Akcija", " Opis akcije", "Cijena", "Količina" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				// A leading space in a label means left alignment, matching the left-aligned
				// description column of the rows.
				cellz.setHorizontalAlignment(zag[i].startsWith(" ") ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			}
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Mp61p04_1(String[] args) {
		main(args);
	}
}
