/*
 * Writes the production plan of one company and year as an A4 PDF and hands the file's path to
 * Fun.run. main takes the filter values from args, reads the output, database and font settings
 * through IniXml, and opens a JDBC connection and a uniquely named file in pdfDirectory. It then
 * opens the document and calls Report0. Report0 runs one query over tplan_pro and adds every
 * result row as its own six-column table, keeping running sums of quantity and amount, and ends
 * with a bold total row. PageHead writes the title with the year and the column headings at the
 * start and after every page break Report0 triggers; both rely on the static document and writer
 * that main sets up first.
 */
package hr.obradex.mpvp.vp50p02;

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

/**
 * Stampa plana proizvodnje (tplan_pro) za godinu, sa istim filterom kao lista u Vp50p02.
 * args[0..6] poduzece, nivo, skladiste, trgovina, godina, status, operater;
 * args[7] dodatni uvjet liste (Vp50p02.sql_filter, pocinje sa " and").
 */
public class Vp50p02_5 {

	/**
	 * Static, so shared by all instances; main must assign both and open the document before
	 * Report0 or PageHead add anything.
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
	 * Prefix of the temporary PDF's file name.
	 */
	public String naziv_liste = "Plan_proizvodnje_";

	/**
	 * Filled from args[0..6] by main; w_poduzece and w_godina bind the query's two parameters, and
	 * w_godina also goes into the title.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Instance method despite its name. args needs at least eight entries: the first seven are
	 * read here outside any try, and Report0 reads args[7].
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
			// A failed load is only printed and the lookups below still run, each passing "N/A" as
			// its default.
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

		// On failure con stays null; Report0's prepareStatement then throws inside Report0's own
		// catch, and the close at the end fails inside its catch.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Fallback name; createTempFile replaces it with a name made of the prefix, a unique part
		// and ".pdf" inside pdfDirectory, so runs do not overwrite each other.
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

		// logoOfset must be a number: if it is missing the value is "N/A", parseFloat throws
		// outside any try, and main ends before the document is opened.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// A4 portrait, margins 26 points left and right and 25 top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Plan proizvodnje");
			document.open();
			// Content can only be added between open and close, so Report0 must run here.
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Fun.run takes the path as the single element of an array.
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
		ddd = ddd.trim();
		// Rebuilt as yyyy-MM-dd because that is the form Date.valueOf accepts; it throws
		// IllegalArgumentException for anything else, and text shorter than six characters after
		// trimming fails earlier, in substring.
		return java.sql.Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
	}

	private void Report0(String args[]) {
		try {
			// args[7] is pasted into the where clause between the joins and the order by, so it
			// must be empty or a complete condition starting with " and".
			String sql_filter = args[7];

			// The font at fontpath is loaded with the CP1250 encoding and embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			// isti upit i filter kao lista u Vp50p02
			String sql = "select "  +
			             "                      t1.sifrogr1  "  +
			             "        ,        t1.sifrogr2  "  +
			             "        ,        t1.sifrogr3  " +
			             "        ,        t1.mjesec    " +
			             "        ,        t1.kolicina  "  +
			             "        ,        t1.iznos     "  +
			             "        ,        t2.nazrogr as nazrogr1  " +
			             "        ,        t3.nazrogr as nazrogr2  " +
			             "        ,        t4.nazrogr as nazrogr3  "  +
			             "     from tplan_pro t1 , trobgrup t2 , trobgrup t3, trobgrup t4  "  +
			             " where   t1.poduzece = ? " +
			             "   and   t1.godina   = ? " +
			             "   and   t2.poduzece = t1.poduzece " +
			             "   and   t2.sifrogr  = t1.sifrogr1 " +
			             "   and   t3.poduzece = t1.poduzece " +
			             "   and   t3.sifrogr  = t1.sifrogr2 " +
			             "   and   t4.poduzece = t1.poduzece " +
			             "   and   t4.sifrogr  = t1.sifrogr3 " +
			             sql_filter +
			             " order by t1.sifrogr1, t1.sifrogr2, t1.sifrogr3, t1.mjesec ";

			// The three trobgrup aliases look up the names of sifrogr1, sifrogr2 and sifrogr3 in
			// the same company; as these are inner joins, a plan row whose group code has no
			// trobgrup entry is left out. Rows come sorted by the three groups, then month.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			ResultSet rs = stmt.executeQuery();

			// The head comes first even when the query returns no rows; the page then shows only
			// the head and a total of zeros.
			PageHead(args);
			// For example 1234567.5 prints as 1,234,567.50, with the separators of the default
			// locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			double s_kolicina = 0, s_iznos = 0;
			while (rs.next()) {
				double w_kolicina = Fun.myGetDouble(rs, "kolicina");
				double w_iznos = Fun.myGetDouble(rs, "iznos");
				s_kolicina += w_kolicina;
				s_iznos += w_iznos;

				// One table per record lets fitsPage test each row on its own; the negative offset
				// narrows the gap above it.
				Table datatable = getTable();
				datatable.setOffset(-10);
				addCell(datatable, Fun.myGetInt(rs, "sifrogr1") + " " + Fun.myGetString(rs, "nazrogr1").trim(), cour10, Element.ALIGN_LEFT);
				addCell(datatable, Fun.myGetInt(rs, "sifrogr2") + " " + Fun.myGetString(rs, "nazrogr2").trim(), cour10, Element.ALIGN_LEFT);
				addCell(datatable, Fun.myGetInt(rs, "sifrogr3") + " " + Fun.myGetString(rs, "nazrogr3").trim(), cour10, Element.ALIGN_LEFT);
				addCell(datatable, "" + Fun.myGetInt(rs, "mjesec"), cour10, Element.ALIGN_RIGHT);
				addCell(datatable, fiznos.format(w_kolicina), cour10, Element.ALIGN_RIGHT);
				addCell(datatable, fiznos.format(w_iznos), cour10, Element.ALIGN_RIGHT);
				// When the row would run off the page, a new page with its own title and headings
				// is started before the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
			}
			rs.close();
			stmt.close();

			// The total row reuses the heading layout with its thin top and bottom rules; the
			// label spans the first four columns, so the two sums sit under Količina and Iznos.
			Table zagtable1 = getTableZaglavlje1();
			Cell cell = new Cell(new Phrase("UKUPNO", cour10b));
			cell.setColspan(4);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cell);
			addCell(zagtable1, fiznos.format(s_kolicina), cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, fiznos.format(s_iznos), cour10b, Element.ALIGN_RIGHT);
			if (!writer.fitsPage(zagtable1)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps text in a Phrase with the given font and alignment and appends it as the table's next
	 * cell.
	 */
	private void addCell(Table table, String text, Font font, int align) throws BadElementException {
		Cell cell = new Cell(new Phrase(text, font));
		cell.setHorizontalAlignment(align);
		table.addCell(cell);
	}

	/**
	 * Six columns with relative widths 24, 24, 24, 8, 10 and 10 (summing to 100) over the full
	 * width, with no borders, so every data row lines up with the headings.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		float[] headerwidths = { 24, 24, 24, 8, 10, 10 };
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
	 * Single full-width column whose offset, taken from logoOfset, sets the space above the title.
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

	/**
	 * Same widths as getTable, so headings and totals align with the data, but with a 0.1-point
	 * rule on top and bottom.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		float[] headerwidths = { 24, 24, 24, 8, 10, 10 };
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

	/**
	 * Loads its fonts again on each call. Any exception is printed and swallowed, so a failure
	 * leaves the page without its head while the report carries on.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			// A line break in a 4-point font, used as a small vertical gap.
			Paragraph newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("PLAN PROIZVODNJE " + w_godina.trim(), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);

			Table zagtable1 = getTableZaglavlje1();
			addCell(zagtable1, "Grupa 1", cour10b, Element.ALIGN_LEFT);
			addCell(zagtable1, "Grupa 2", cour10b, Element.ALIGN_LEFT);
			addCell(zagtable1, "Grupa 3", cour10b, Element.ALIGN_LEFT);
			addCell(zagtable1, "Mjesec", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Količina", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Iznos", cour10b, Element.ALIGN_RIGHT);
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
