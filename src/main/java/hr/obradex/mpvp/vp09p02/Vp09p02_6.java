/*
 * Builds a PDF list of warehouse transfer documents for one company, year, date range and
 * warehouse. Each document gets one row with its number, date, source and target warehouse,
 * movement type and value, and a total of all values follows. main copies args into fields, reads
 * settings through IniXml, opens the JDBC connection, creates the PDF and calls Report0, which
 * runs one grouped query and streams rows into the shared static document. PageHead prints the
 * title block and headings again whenever a row or the total does not fit. stupacSkladista and
 * opisSkladista are the overridable points that choose which warehouse column args[9] filters on
 * and how the heading names it.
 */
package hr.obradex.mpvp.vp09p02;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Rekapitulacija prelaznica VP: jedna linija po prelaznici (broj, datum, iz skladista, u skladiste,
 * vrsta prometa, vrijednost) sa ukupnim iznosom.
 * args[0..6] poduzece, nivo, skladiste, trgovina, godina, status, operater;
 * args[7], args[8] datum od-do (dd?MM?yyyy); args[9] skladiste; args[10] vrsta prometa
 * (prazno ili 0 za sve vrste).
 * Ovdje je args[9] skladiste iz kojeg roba izlazi; Vp09p04_6 ga cita kao skladiste u koje ulazi.
 */
public class Vp09p02_6 {

	/**
	 * Static, so every instance of this class and its subclasses shares one document and writer;
	 * main assigns both before Report0 and PageHead add to them.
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
	public String naziv_liste = "Rekapitulacija_prelaznica_";

	/**
	 * The "0" defaults hold only until main copies args[0] to args[6] into them; of these, only
	 * w_poduzece and w_godina reach the query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Stupac glave prelaznice po kojem se bira skladiste iz args[9].
	 */
	protected String stupacSkladista() {
		// The returned name is pasted into the SQL text, not bound, so an override must return a
		// plain column of tprelgla_vp; it changes only the args[9] filter, while the join to
		// tprelsta_vp stays on sifsklaiz.
		return "sifsklaiz";
	}

	/**
	 * Opis skladista iz args[9] u zaglavlju.
	 */
	protected String opisSkladista() {
		return "Iz skladišta ";
	}

	/**
	 * An instance method despite its name: the caller builds an object and passes at least eleven
	 * arguments, since Report0 and PageHead read args[7] to args[10].
	 */
	public void main(String args[]) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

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

		// A failed driver load or connection is only printed; con stays null, the prepare step in
		// Report0 then fails into its catch, and the close below throws into its own catch.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The fixed name survives only if createTempFile fails; otherwise each run writes a new
		// file named with the naziv_liste prefix, random digits and .pdf, so earlier reports are
		// not overwritten.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Outside any try: a logoOfset setting that is not a float throws NumberFormatException
		// out of main before the PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Rekapitulacija prelaznica");
			document.open();
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Datum iz teksta dd?MM?yyyy (dan 0-2, mjesec 3-5, godina od 6).
	 */
	static java.sql.Date datum(String ddd) {
		// Characters 2 and 5 are skipped, so any one-character separator works; the trimmed text
		// must be ten characters with a four-digit year, or Date.valueOf throws
		// IllegalArgumentException.
		ddd = ddd.trim();
		return java.sql.Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
	}

	private void Report0(String args[]) {
		try {
			int w_sifprom = 0;
			// Empty text or 0 means every movement type: w_sifprom stays 0, the extra condition is
			// left out of the SQL and placeholder 6 is never bound. Non-numeric text throws into
			// the catch below before anything is printed.
			if (args[10].trim().compareTo("") != 0) {
				w_sifprom = Integer.parseInt(args[10].trim());
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			// A document's value adds its line values, each first rounded to two decimals; lines
			// worth 10.004 and 10.004 give 10.00 + 10.00 = 20.00, not the 20.01 of a rounded
			// total. Inner joins drop documents with no lines or no matching tvrprom row.
			String sql =
				"select t1.brojprel , t1.datprel , t1.sifsklaiz , t1.sifsklau , t1.sifprom , "
			  + "       t3.nazprom , "
			  + "       sum(round(t2.kolula * t2.vpcije, 2)) as vrijednost "
			  + "  from tprelgla_vp t1 , tprelsta_vp t2 , tvrprom t3 "
			  + " where t1.poduzece  = ? "
			  + "   and t1.godprel   = ? "
			  + "   and t1.datprel between ? and ? "
			  + "   and t1." + stupacSkladista() + " = ? "
			  + (w_sifprom != 0 ? "   and t1.sifprom = ? " : "")
			  + "   and t2.poduzece  = t1.poduzece "
			  + "   and t2.godprel   = t1.godprel "
			  + "   and t2.sifsklaiz = t1.sifsklaiz "
			  + "   and t2.brojprel  = t1.brojprel "
			  + "   and t3.poduzece  = t1.poduzece "
			  + "   and t3.sifprom   = t1.sifprom "
			  + " group by t1.brojprel , t1.datprel , t1.sifsklaiz , t1.sifsklau , t1.sifprom , t3.nazprom "
			  + " order by t1.datprel , t1.brojprel ";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setDate(3, datum(args[7]));
			stmt.setDate(4, datum(args[8]));
			stmt.setInt(5, Integer.parseInt(args[9].trim()));
			if (w_sifprom != 0) {
				stmt.setInt(6, w_sifprom);
			}
			ResultSet rs = stmt.executeQuery();

			// Headings are written after the query and before any row, so an empty result still
			// prints the title block, the column headings and a zero total.
			PageHead(args);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			SimpleDateFormat fdatum = new SimpleDateFormat("dd.MM.yyyy");
			double s_vrijednost = 0;
			while (rs.next()) {
				String w_datum = "";
				try {
					// A null datprel makes format throw; the exception is swallowed and the date
					// cell stays blank.
					w_datum = fdatum.format(rs.getDate("datprel"));
				} catch (Exception e) {
				}
				double w_vrijednost = Fun.myGetDouble(rs, "vrijednost");
				s_vrijednost = s_vrijednost + w_vrijednost;

				// Each row is its own table with the header's widths, so fitsPage can test a
				// single row; the negative offset pulls it up against the previous table.
				Table datatable = getTable();
				datatable.setOffset(-10);
				addCell(datatable, "" + Fun.myGetInt(rs, "brojprel"), cour10, Element.ALIGN_RIGHT);
				addCell(datatable, w_datum, cour10, Element.ALIGN_RIGHT);
				addCell(datatable, "" + Fun.myGetInt(rs, "sifsklaiz"), cour10, Element.ALIGN_RIGHT);
				addCell(datatable, "" + Fun.myGetInt(rs, "sifsklau"), cour10, Element.ALIGN_RIGHT);
				addCell(datatable, Fun.myGetInt(rs, "sifprom") + " " + Fun.myGetString(rs, "nazprom").trim(), cour10, Element.ALIGN_LEFT);
				addCell(datatable, fiznos.format(w_vrijednost), cour10, Element.ALIGN_RIGHT);
				// A row that would cross the bottom margin moves whole to a new page after the
				// headings are repeated.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
			}
			rs.close();
			stmt.close();

			Table zagtable1 = getTableZaglavlje1();
			Cell cell = new Cell(new Phrase("Ukupno", cour10b));
			cell.setColspan(5);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cell);
			addCell(zagtable1, fiznos.format(s_vrijednost), cour10b, Element.ALIGN_RIGHT);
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
	 * Relative widths 12, 14, 12, 12, 32 and 18 match getTableZaglavlje1, keeping data, headings
	 * and the total in the same columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		float[] headerwidths = { 12, 14, 12, 12, 32, 18 };
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Every title table starts at the configured logo offset; PageHead resets it to -10 for the
	 * second and third title lines, so only the first line uses F_logoOfset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		float[] headerwidths = { 100 };
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		float[] headerwidths = { 12, 14, 12, 12, 32, 18 };
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		return datatable;
	}

	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Rekapitulacija prelaznica", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od " + args[7].trim() + " do " + args[8].trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// An empty args[10] is shown as 0, the same value Report0 treats as all movement
			// types.
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(opisSkladista() + args[9].trim()
					+ "    Vrsta prometa " + (args[10].trim().compareTo("") == 0 ? "0" : args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			document.add(newLine);

			Table zagtable1 = getTableZaglavlje1();
			addCell(zagtable1, "Broj", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Datum", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Iz skl.", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "U skl.", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Vrsta prometa", cour10b, Element.ALIGN_LEFT);
			addCell(zagtable1, "Vrijednost", cour10b, Element.ALIGN_RIGHT);
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
