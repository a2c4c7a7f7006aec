/*
 * Prints one retail R-1 invoice on portrait A4: a title with the invoice number, date and
 * customer, the invoice lines with amounts computed in SQL, and a total row for discount and
 * amount. stampa reads the settings, including the database driver, URL and login, and sets up a
 * temporary PDF. It runs Report0 between document.open and document.close, then closes the
 * connection and passes the path to Fun.run. Report0 opens its own JDBC connection through
 * DriverManager and calls citaj_glavu before the first PageHead, because PageHead prints the date
 * and customer that citaj_glavu stores. When a row does not fit on the page, PageHead is repeated
 * on the new page.
 */
package hr.obradex.mpvp.mp41p01;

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
 * Class Mp41p01_3.java
 *
 * R-1 racun MP na A4 (gumb R1 ekrana Mp41p01): kupac s adresom i OIB-om iz glave racuna (tizdgla_mp) i
 * stavke (tizdsta_mp) s kolicinom, cijenom, rabatom, stopom PDV-a i iznosom.
 *
 * args[7] - skladiste (trgovina) racuna, args[8] - broj racuna, args[9] - tip izdatnice; godina je godina rada.
 */
public class Mp41p01_3 {

	/**
	 * These are static, so every instance shares one document and writer, and each call to stampa
	 * replaces them.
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

	public String naziv_cjenika = "R1_";

	public String w_poduzece = "0";
	public String w_godina = "0";
	Date datod = null;
	Date datdo = null;
	/**
	 * citaj_glavu fills these; they stay empty when the invoice header is not found, and the title
	 * then shows empty values.
	 */
	String w_kupac = "";
	String w_datum = "";

	public static void main(String[] args) {
		new Mp41p01_3().stampa(args);
	}

	public void stampa(String[] args) {

		// The values are stored untrimmed and trimmed only when parsed for the query parameters.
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

		// This name is kept only if createTempFile fails; otherwise it is replaced by a unique
		// temporary path.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// If logoOfset is missing, the fallback "N/A" makes parseFloat throw a
		// NumberFormatException out of stampa before any PDF is opened. The value becomes the top
		// offset of each title table.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("R-1 racun MP"));

			document.open();
			Report0(args);
			document.close();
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

	private void Report0(String[] args) {
		try {
			try {
				// A failed connection is only printed, so con stays null. citaj_glavu then prints
				// its own error and leaves the date and customer empty, and the item query below
				// throws into Report0's catch, which leaves a document with no invoice lines.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			// This must run before PageHead, which reads w_datum and w_kupac.
			citaj_glavu(args);
			// vrabat is subtracted as an amount, not a percentage. For example, 3 × 10.00 − 1.50
			// gives 28.50.
			String sql = "select t2.brstaiz, t2.sifart, t2.nazart, t2.jm, t2.kolizl, t2.vpcije, t2.vrabat, t2.stopapos, "
					+ "       t2.kolizl * t2.vpcije - t2.vrabat as iznos "
					+ "  from tizdsta_mp t2 "
					+ " where t2.poduzece = ? and t2.sifskla = ? and t2.godizd = ? and t2.brojizd = ? "
					+ " order by t2.brstaiz";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(args[7].trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(args[8].trim()));
			ResultSet rs = stmt.executeQuery();

			// The page header is written after the query has run, so the first row follows it
			// directly.
			PageHead(args);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			// Each row is its own table. The first uses offset 5 and later ones use -6, which
			// pulls the rows close together.
			int w_ofset = 5;
			// The array indexes follow the nine column positions; only 6 (Rabat) and 8 (Iznos) are
			// added up.
			double[] suma = new double[9];
			// Line number and code are right-aligned, name and unit left-aligned, and all the
			// numbers right-aligned.
			int[] poravnanje = new int[] { Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT };
			while (rs.next()) {
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				String[] red = {
						Fun.myGetString(rs, "brstaiz").trim(),
						Fun.myGetString(rs, "sifart").trim(),
						Fun.myGetString(rs, "nazart").trim(),
						Fun.myGetString(rs, "jm").trim(),
						f_iznos.format(Fun.myGetDouble(rs, "kolizl")),
						f_iznos.format(Fun.myGetDouble(rs, "vpcije")),
						f_iznos.format(Fun.myGetDouble(rs, "vrabat")),
						f_iznos.format(Fun.myGetDouble(rs, "stopapos")),
						f_iznos.format(Fun.myGetDouble(rs, "iznos")) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(poravnanje[i]);
					datatable.addCell(cell);
				}
				w_ofset = -6;
				// A row that does not fit the remaining space starts a new page with the header
				// repeated. Its offset is reset to 5 so it sits below the new header instead of
				// being pulled up into it.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				suma[6] += Fun.myGetDouble(rs, "vrabat");
				suma[8] += Fun.myGetDouble(rs, "iznos");
			}
			// The total row is added without a fit check, so it follows wherever the last row
			// ended.
			document.add(zbroj("U K U P N O ", suma, cour10b));

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Red zbroja: opis u prvim stupcima, zbrojeni stupci na svojim mjestima. */
	private Table zbroj(String opis, double[] z, Font font) throws BadElementException, DocumentException {
		// The label spans the first six columns, followed by the discount sum, an empty PDV cell
		// and the amount sum: 6 + 3 = 9 columns.
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		datatable.setOffset(5);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP);
		Cell cell = new Cell(new Phrase(opis, font));
		cell.setColspan(6);
		datatable.addCell(cell);
		String[] red = { f_iznos.format(z[6]), "", f_iznos.format(z[8]) };
		for (int i = 0; i < red.length; i++) {
			cell = new Cell(new Phrase(red[i], font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		return datatable;
	}

	/**
	 * This reuses the header's nine widths so item cells line up with the header, with borders
	 * turned off for plain rows.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = getTableZaglavlje1();
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The top offset comes from the logoOfset setting; PageHead overrides it with -10 for every
	 * title line after the first.
	 */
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
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		// The widths are relative (they add up to 104), so each column gets its share of the full
		// page width.
		datatable.setWidths(new float[] { 5, 9, 36, 5, 10, 10, 10, 7, 12 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			// The invoice number is shown as the document number followed by the shop, for example
			// "15/3" for number 15 in shop 3.
			String[] naslov = { "R-1 RA\u010cUN broj " + args[8].trim() + "/" + args[7].trim(),
					"Datum " + w_datum,
					"Kupac: " + w_kupac };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// Title lines after the first get a negative offset so the date and customer sit
				// tightly under the heading.
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Red", "Šifra", " Naziv artikla", " JM", "Količina", "Cijena", "Rabat", "PDV %", "Iznos" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				// Headers that start with a space are left-aligned, matching the left-aligned name
				// and unit columns; all others are right-aligned.
				cellz.setHorizontalAlignment(zag[i].startsWith(" ") ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			}
			// An offset of 0 puts the header directly under the title lines, and the first item
			// row's offset of 5 then separates it from the header.
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Glava racuna: datum i kupac (naziv, adresa, OIB). */
	private void citaj_glavu(String[] args) {
		try {
			String sql = "select t1.datizd, t1.sifpart, t2.nazpart1, t2.ulpart, t2.oib from tizdgla_mp t1 "
					+ "  left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart "
					+ " where t1.poduzece = ? and t1.sifskla = ? and t1.godizd = ? and t1.brojizd = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(args[7].trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(args[8].trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching header row is read. If nothing matches, w_datum and w_kupac
			// stay empty.
			if (rs.next()) {
				// The date is formatted as day.month.year with a trailing dot added.
				w_datum = Fun.FormatDate(Fun.myGetDate(rs, "datizd"), "dd.MM.yyyy") + ".";
				// The customer line joins the code, name, street and OIB. Fields missing from the
				// left-joined partner go into the same pattern with whatever myGetString returns.
				w_kupac = Fun.myGetInt(rs, "sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim() + ", " + Fun.myGetString(rs, "ulpart").trim()
						+ ", OIB " + Fun.myGetString(rs, "oib").trim();
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}
}
