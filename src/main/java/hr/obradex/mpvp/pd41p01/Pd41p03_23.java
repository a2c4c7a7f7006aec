/*
 * Builds a one-time A4 PDF of one stored row of an EU VAT table and hands the file to Fun.run. The
 * constructor does the whole job in a fixed order: it reads the configuration, picks a fresh file
 * name, connects to the database, opens the document, lets Report0 add a header table and a
 * three-column table of rows, then closes the document and the connection. The table passed by the
 * constructor decides the query: only "tpdvsta_eu" is filtered by the item's number.
 */
package hr.obradex.mpvp.pd41p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.pd71p01.Pd71p01_1;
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
 * Prints one item of the EU VAT return (tpdvsta_eu) selected in Pd41p01: the company, the period
 * and every row of the form with its base (left) and tax (right). args[7] and args[8] are the
 * period (dd.mm.yyyy), args[11] the item's number.
 */
public class Pd41p03_23 {

	/** Rows of the EU form in their order; each has the columns p_ROW_l and p_ROW_r. */
	static final String REDOVI_EU = "00_00 01_00 01_01 01_02 01_03 01_04 01_05 01_06 01_07 01_08 01_09 01_10"
			+ " 02_00 02_01 02_02 02_03 02_04 02_05 02_06 02_07 02_08 02_09 02_10 02_11 02_12 02_13 02_14"
			+ " 03_00 03_01 03_02 03_03 03_04 03_05 03_06 03_07 04_00 05_00 06_00 07_00";

	/**
	 * Created in the constructor and opened there before Report0 adds its tables to it.
	 */
	Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public Connection con;
	public String naziv_cjenika = "PDV_EU_stavka_";
	public String naslov = "STAVKA POREZNE PRIJAVE (EU)";
	/**
	 * Only the value "tpdvsta_eu" makes Report0 add the redbr condition and the Red.br. header
	 * text.
	 */
	public String tablica = "tpdvsta_eu";

	public Pd41p03_23(String[] args) {
		this(args, "tpdvsta_eu", "PDV_EU_stavka_", "STAVKA POREZNE PRIJAVE (EU)");
	}

	protected Pd41p03_23(String[] args, String tablica, String naziv_cjenika, String naslov) {
		this.tablica = tablica;
		this.naziv_cjenika = naziv_cjenika;
		this.naslov = naslov;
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
		// Fallback name, kept only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			// createTempFile puts a generated part between the prefix and ".pdf", so each run
			// writes a new file in pdfDirectory.
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer Soft");
			document.addCreator("PDV-obrazac");
			document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));
			// The document must be open before Report0 adds content, and it is closed before the
			// path goes to Fun.run, so the file is complete by then.
			document.open();
			Report0(args);
			document.close();
			con.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** dd.mm.yyyy as the lists show it. */
	static java.sql.Date datum(String d) {
		// Takes the positions of dd.mm.yyyy after trimming: year from index 6, month 3 to 5, day 0
		// to 2, joined as yyyy-mm-dd. The separators are not checked, and a string too short or
		// not numeric throws.
		d = d.trim();
		return java.sql.Date.valueOf(d.substring(6) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2));
	}

	private void Report0(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);
		Font cour14b = new Font(wtimes, 14, Font.BOLD);
		// Groups by three with two decimals using the default locale's symbols, so 1234567.5
		// prints as 1,234,567.50 where the comma groups and the point separates decimals.
		DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

		boolean stavka = tablica.equals("tpdvsta_eu");
		PreparedStatement stmt_read = con.prepareStatement("select * from " + tablica
				+ " where poduzece = ? and datumod = ? and datumdo = ?" + (stavka ? " and redbr = ?" : ""));
		// args[0] is the company number, and a non-numeric value throws to the constructor's
		// catch.
		stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
		stmt_read.setDate(2, datum(args[7]));
		stmt_read.setDate(3, datum(args[8]));
		if (stavka) stmt_read.setInt(4, Integer.parseInt(args[11].trim()));
		ResultSet rs = stmt_read.executeQuery();

		Table zag = getTable(1);
		zag.addCell(cell(naslov, cour14b, Element.ALIGN_CENTER));
		// args[4] is the year used to look up the company name, which is empty if nothing is
		// found.
		zag.addCell(cell(citaj_poduzece(args[0].trim(), args[4].trim()), cour10, Element.ALIGN_CENTER));
		zag.addCell(cell("Razdoblje od " + args[7].trim() + " do " + args[8].trim() + (stavka ? "   Red.br. " + args[11].trim() : ""), cour10, Element.ALIGN_CENTER));
		document.add(zag);

		Table redovi = getTable(3);
		redovi.addCell(cell("", cour10b, Element.ALIGN_LEFT));
		redovi.addCell(cell("Osnovica", cour10b, Element.ALIGN_RIGHT));
		redovi.addCell(cell("Porez", cour10b, Element.ALIGN_RIGHT));
		// Only the first matching row is printed, and with no row the table keeps just its three
		// headings.
		if (rs.next()) {
			for (String red : REDOVI_EU.split(" ")) {
				// The label comes from Pd71p01_1.oznaka, so "02_03" is shown as II.3.
				redovi.addCell(cell(Pd71p01_1.oznaka(red), cour10, Element.ALIGN_LEFT));
				// Column names are built from the row code, for example p_01_02_l for the base and
				// p_01_02_r for the tax.
				redovi.addCell(cell(f_iznos.format(Fun.myGetDouble(rs, "p_" + red + "_l")), cour10, Element.ALIGN_RIGHT));
				redovi.addCell(cell(f_iznos.format(Fun.myGetDouble(rs, "p_" + red + "_r")), cour10, Element.ALIGN_RIGHT));
			}
		}
		document.add(redovi);
		rs.close();
		stmt_read.close();
	}

	/** The company's name for the year. */
	private String citaj_poduzece(String poduzece, String godina) {
		try {
			// Any failure here is printed and gives an empty name, so the header is still written.
			PreparedStatement stmt = con.prepareStatement("select naziv from tpoduzece where poduzece = ? and godina = ?");
			stmt.setInt(1, Integer.parseInt(poduzece));
			stmt.setInt(2, Integer.parseInt(godina));
			ResultSet rs = stmt.executeQuery();
			String naziv = rs.next() ? Fun.myGetString(rs, "naziv").trim() : "";
			rs.close();
			stmt.close();
			return naziv;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return "";
		}
	}

	/**
	 * Each cell's text goes through Fun.Convert first, for header and row cells alike.
	 */
	private static Cell cell(String text, Font font, int align) throws BadElementException {
		Cell cell = new Cell(new Phrase(Fun.Convert(text), font));
		cell.setHorizontalAlignment(align);
		return cell;
	}

	/**
	 * Callers pass only 1 or 3, because any count other than 1 gets three widths.
	 */
	private Table getTable(int stupaca) throws BadElementException, DocumentException {
		Table datatable = new Table(stupaca);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(stupaca == 1 ? new float[] { 100 } : new float[] { 40, 30, 30 });
		// The single-column header spans the full width, while the row table takes 80 % of it.
		datatable.setWidth(stupaca == 1 ? 100 : 80);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The constructor does the whole export, and any exception reaching here is printed.
	 */
	public static void main(String[] args) {
		try {
			new Pd41p03_23(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
