/*
 * Builds a landscape A4 PDF with one line per row of the query passed in args[7], then a totals
 * row, and opens the file through Fun.run. Each line shows receipt/item, date, partner, article,
 * unit, invoice value, discount, purchase value, summed costs, margin and price. main reads
 * settings through IniXml, creates a temporary PDF in pdfDirectory, opens the document and calls
 * Report0, which connects to the database and runs the query. PageHead draws the title, the
 * warehouse name (looked up by citaj_skladiste over the same connection) and the column headings
 * at the top of the first page and of each new page. document and writer are static fields used by
 * every method, so Report0 and PageHead must run only between document.open and document.close in
 * main.
 */
package hr.obradex.mpvp.vp06p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Stampa detaljne kartice cijene VP: stavke kalkulacija koje prikazuje Vp06p03.
 * args[0..6] poduzece, nivo, skladiste, trgovina, godina, status, operater;
 * args[7] upit kojim je Vp06p03 napunio svoju tablicu (Vp06p03.w_sql_upit).
 */
public class Vp06p03_24 {

	/**
	 * Static, so every instance shares it; main assigns it and Report0 and PageHead write into it.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoOfset = "";
	public String fontpath = "";
	public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix of the PDF name; createTempFile adds a generated part between it and ".pdf".
	 */
	public String naziv_cjenika = "Kartica_cijene_det_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_sql_upit = "";
	/**
	 * Warehouse name filled by citaj_skladiste and printed in each page heading; it stays empty
	 * until a lookup succeeds.
	 */
	public String w_naztrg = "";

	/**
	 * Needs at least eight arguments, read by position; fewer throws
	 * ArrayIndexOutOfBoundsException before anything else runs.
	 */
	public void main(String args[]) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_sql_upit  = args[7];

		// bez uvjeta pretrazivanja Vp06p03 ne prikazuje nista, pa nema ni stampe
		if (w_sql_upit.trim().compareTo("") == 0) {
			return;
		}

		// A failure to load the settings is only printed, and execution continues to the reads
		// below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		logoOfset         = IniXml.opcije.get("logoOfset", "N/A");

		// Fallback name, kept if createTempFile below throws.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// The generated part keeps repeated runs from overwriting one another; the canonical
			// path is both where PdfWriter writes and what Fun.run opens.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// logoOfset must be numeric: parseFloat of the "N/A" default throws NumberFormatException
		// outside any try, ending main before a PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// Margins are 26 points left and right and 25 top and bottom on the rotated page.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// Registered before document.open so its handlers apply from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Kartica cijene detaljna"));
			document.open();
			// Report0 opens con, which is why the connection is closed only after the document.
			Report0(args);
			document.close();
			try {
				// If the connection was never opened, con is null and the resulting exception is
				// only printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Connects, writes the rows and then the totals row; any exception ends the report, and main
	 * still closes the document with what was added.
	 */
	private void Report0(String args[]) {
		try {
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Code page 1250 covers the Central European letters in the data; the font is embedded
			// from the configured fontpath.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);

			Statement stmt = con.createStatement();
			// The caller's query runs as given and must return bropri, brstapri, datpri, nazpart1,
			// sifart, nazart, jmjere, jfakvrije, jrabat, jnabvrije, jtros1-3, jmpmarza and vpcije.
			ResultSet rs = stmt.executeQuery(w_sql_upit);

			// The heading is drawn before the loop, so an empty result still gives a page with
			// headings and a totals row of zeros.
			PageHead(args);
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
			// Running sums for the five amount columns; the price column is not summed and gets a
			// blank totals cell.
			double s_fakvrije = 0, s_rabat = 0, s_nabvrije = 0, s_tros = 0, s_marza = 0;
			while (rs.next()) {
				// Costs are the three cost columns added, e.g. 1.50 + 0.25 + 0.00 gives 1.75.
				double w_tros = Fun.myGetDouble(rs, "jtros1") + Fun.myGetDouble(rs, "jtros2") + Fun.myGetDouble(rs, "jtros3");
				String w_datum = "";
				try {
					// If reading or formatting the date throws, the date cell stays empty.
					w_datum = f_datum.format(rs.getDate("datpri"));
				} catch (Exception e) {
				}

				// Each row is its own 12-column table, so fitsPage can decide per row whether a
				// page break is needed.
				Table datatable = getTable();
				// The negative offset pulls each row up against the one before it.
				datatable.setOffset(-10);
				// Receipt number and item number joined by a slash, e.g. 15/3.
				addCell(datatable, "" + Fun.myGetInt(rs, "bropri") + "/" + Fun.myGetInt(rs, "brstapri"), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, w_datum, cour8, Element.ALIGN_RIGHT);
				addCell(datatable, Fun.myGetString(rs, "nazpart1").trim(), cour8, Element.ALIGN_LEFT);
				addCell(datatable, "" + Fun.myGetInt(rs, "sifart"), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, Fun.myGetString(rs, "nazart").trim(), cour8, Element.ALIGN_LEFT);
				addCell(datatable, Fun.myGetString(rs, "jmjere").trim(), cour8, Element.ALIGN_LEFT);
				addCell(datatable, f_cijena.format(Fun.myGetDouble(rs, "jfakvrije")), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, f_cijena.format(Fun.myGetDouble(rs, "jrabat")), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, f_cijena.format(Fun.myGetDouble(rs, "jnabvrije")), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, f_cijena.format(w_tros), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, f_cijena.format(Fun.myGetDouble(rs, "jmpmarza")), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, f_cijena.format(Fun.myGetDouble(rs, "vpcije")), cour8, Element.ALIGN_RIGHT);

				// Sums are taken before the fit check, so a row moved to the next page is still
				// counted once.
				s_fakvrije += Fun.myGetDouble(rs, "jfakvrije");
				s_rabat    += Fun.myGetDouble(rs, "jrabat");
				s_nabvrije += Fun.myGetDouble(rs, "jnabvrije");
				s_tros     += w_tros;
				s_marza    += Fun.myGetDouble(rs, "jmpmarza");

				// If the row does not fit the remaining space, a new page and heading come first,
				// so a row is never split across pages.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
			}
			rs.close();
			stmt.close();

			// The totals reuse the bordered heading table: one cell spanning the six text columns,
			// five sums and one blank, 12 cells in all.
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(Fun.Convert("UKUPNO"), cour8b));
			cellz.setColspan(6);
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			addCell(zagtable1, f_cijena.format(s_fakvrije), cour8b, Element.ALIGN_RIGHT);
			addCell(zagtable1, f_cijena.format(s_rabat), cour8b, Element.ALIGN_RIGHT);
			addCell(zagtable1, f_cijena.format(s_nabvrije), cour8b, Element.ALIGN_RIGHT);
			addCell(zagtable1, f_cijena.format(s_tros), cour8b, Element.ALIGN_RIGHT);
			addCell(zagtable1, f_cijena.format(s_marza), cour8b, Element.ALIGN_RIGHT);
			addCell(zagtable1, " ", cour8b, Element.ALIGN_RIGHT);
			// Same fit rule as the rows, so the totals row is not split from its heading.
			if (!writer.fitsPage(zagtable1)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addCell(Table table, String text, Font font, int align) throws BadElementException {
		Cell cell = new Cell(new Phrase(text, font));
		cell.setHorizontalAlignment(align);
		table.addCell(cell);
	}

	/**
	 * Twelve relative widths summing to 100, so each is a percentage of the full width; their
	 * order must match the cells in Report0 and the labels in PageHead.
	 */
	private float[] sirine() {
		float[] headerwidths = { 7, 7, 14, 6, 18, 4, 8, 7, 8, 7, 7, 7 };
		return headerwidths;
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(3);
		datatable.setWidths(sirine());
		datatable.setWidth(100);
		// Fills a row that gets fewer than 12 cells with empty ones.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column whose offset comes from the logoOfset setting.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Thin top and bottom borders, used both for the column headings and for the totals row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(3);
		datatable.setWidths(sirine());
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
		return datatable;
	}

	/**
	 * Called at the start of the report and after every newPage; it creates its fonts anew on each
	 * call.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("VP KARTICA CIJENE DETALJNA"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// Run on every page, so the warehouse name is read from the database again on each
			// page.
			citaj_skladiste();
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Skladište: " + w_skladiste.trim() + "  " + w_naztrg.trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls this line up under the title.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			document.add(newLine);

			Table zagtable1 = getTableZaglavlje1();
			// A "\n" inside a label makes a two-line heading cell.
			String[] naslovi = { "Primka/\nstavka", "Datum", "Partner", "Šifra\nartikla", "Naziv artikla", "Jm",
					"Fakturna\nvrijednost", "Rabat", "Nabavna\nvrijednost", "Troškovi", "Marža", "Cijena" };
			// Per-column alignment, matching the alignments of the data cells in Report0.
			int[] poravnanje = { Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT,
					Element.ALIGN_LEFT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT,
					Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT };
			for (int k = 0; k < naslovi.length; k++) {
				addCell(zagtable1, Fun.Convert(naslovi[k]), cour8b, poravnanje[k]);
			}
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the warehouse name for w_poduzece and w_skladiste. No matching row sets a placeholder
	 * text, while a non-numeric code or an SQL error is printed and leaves w_naztrg unchanged. It
	 * returns true in every case.
	 */
	private boolean citaj_skladiste() {
		String sql = "select nazskla from tskladis where poduzece = ? and sifskla = ?";
		try {
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naztrg = Fun.myGetString(rs, "nazskla");
			} else {
				w_naztrg = "Skladiste misteriozno nestalo!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
}
