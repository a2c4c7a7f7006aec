/*
 * Produces a landscape A4 PDF of the medicine register for one shop and year, then opens it.
 * stampa reads the options, picks a fresh temp file in pdfDirectory, opens the shared document and
 * lets Report0 fill it. It then closes the document and the connection and hands the file to
 * Fun.run. Report0 opens its own JDBC connection and runs one query that unions receipt and issue
 * entries. It adds each row as a one-row table, repeating PageHead on every new page. The period
 * dates parsed in Report0 sit in fields, since PageHead prints them.
 */
package hr.obradex.mpvp.mp41p03;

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
 * Class Mp41p03_10.java
 *
 * Stampa evidencije ljekova trgovine args[3] u godini rada (tev_ljek, kao lista Mp41p03): ulazi (oznaka 1, sa
 * stavke primke) i izlazi (oznaka 2, sa stavke racuna) po rednom broju.
 *
 * args[8], args[9] - datum knjizenja od-do, args[10], args[11] - ulaz/izlaz od-do (1/2), args[12], args[13] -
 * redni broj od-do, args[14] - tekst koji se trazi u opisu, seriji, propisivacu ili zivotinji.
 */
public class Mp41p03_10 {

	/**
	 * Static and replaced by every stampa call. Report0 and PageHead add to whichever document and
	 * writer were created last.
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

	public String naziv_cjenika = "Ev_ljek_";

	public String w_poduzece = "0";
	public String w_godina = "0";
	/**
	 * Filled by Report0 from args[8] and args[9] before the first PageHead call, which prints them
	 * in the subtitle.
	 */
	Date datod = null;
	Date datdo = null;

	public static void main(String[] args) {
		new Mp41p03_10().stampa(args);
	}

	public void stampa(String[] args) {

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

		// Fallback name only. createTempFile below replaces it with a unique name made of
		// "Ev_ljek_", a generated part and ".pdf", so one run does not overwrite another run's
		// report.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Not inside a try. If the option is missing, parseFloat gets "N/A" and throws
		// NumberFormatException, and stampa ends before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Landscape A4 with margins of 26 points left and right and 25 top and bottom. Content
			// can be added only between open and close, and close finishes the file.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Evidencija ljekova"));

			document.open();
			Report0(args);
			document.close();
			try {
				// Closes the connection Report0 opened. If connecting failed, con is null and the
				// resulting exception is only printed.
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
				// A failed driver load or connect is only printed. con then stays null, so
				// prepareStatement throws and the outer catch ends Report0 before any row or
				// heading is added.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			// Cp1250 is the Central European code page, and the true flag embeds the font in the
			// PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			// dd.MM.yyyy (ili dd/MM/yyyy): dan 0-1, mjesec 3-4, godina od 6
			String ddd = args[8].trim();
			String ddd_1 = args[9].trim();
			// Reorders the parts to yyyy-mm-dd, the only form Date.valueOf accepts. Any other
			// shape throws IllegalArgumentException, and Report0 stops before the query.
			datod = Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
			datdo = Date.valueOf(ddd_1.substring(6) + "-" + ddd_1.substring(3, 5) + "-" + ddd_1.substring(0, 2));

			// The % wildcards let the text match anywhere in the joined description, series,
			// prescriber and animal. coalesce turns null columns into '' so one null does not make
			// the whole concatenation null.
			String uvjet = "%" + args[14].trim() + "%";
			// The left joins keep register rows that have no matching item, leaving quantity,
			// article and partner null. The outer columns take their names from the first select,
			// so an issue's kolizl appears as kolicina. UNION drops rows that are identical in
			// every column. The outer filters apply to both halves.
			String sql = "select * from ( "
					+ "select t1.redbr, t1.oznaka, t1.bropri, t1.brstapri, t1.datknjiz, t1.serija, t1.rok_trajanja, t1.ljek_propisao, t1.zivotinja, t1.opis, "
					+ "       t2.kolicina, t2.sifart, t3.nazpart1 "
					+ "  from tev_ljek t1 "
					+ "  left join tprista_mp t2 on t1.poduzece = t2.poduzece and t1.godina = t2.godpri and t1.siftrg = t2.siftrg and t1.bropri = t2.bropri and t1.brstapri = t2.brstapri "
					+ "  left join tpartner t3 on t3.poduzece = t2.poduzece and t3.sifpart = t2.sifpart "
					+ " where t1.poduzece = ? and t1.godina = ? and t1.siftrg = ? and t1.oznaka = 1 "
					+ "union "
					+ "select t10.redbr, t10.oznaka, t10.bropri, t10.brstapri, t10.datknjiz, t10.serija, t10.rok_trajanja, t10.ljek_propisao, t10.zivotinja, t10.opis, "
					+ "       t11.kolizl, t11.sifart, t12.nazpart1 "
					+ "  from tev_ljek t10 "
					+ "  left join tizdsta_mp t11 on t11.poduzece = t10.poduzece and t11.godizd = t10.godina and t11.sifskla = t10.siftrg and t11.brojizd = t10.bropri and t11.brstaiz = t10.brstapri "
					+ "  left join tpartner t12 on t12.poduzece = t11.poduzece and t12.sifpart = t11.sifpart "
					+ " where t10.poduzece = ? and t10.godina = ? and t10.siftrg = ? and t10.oznaka = 2 "
					+ ") t where t.datknjiz between ? and ? and t.oznaka between ? and ? and t.redbr between ? and ? "
					+ "   and (coalesce(t.opis, '') || coalesce(t.serija, '') || coalesce(t.ljek_propisao, '') || coalesce(t.zivotinja, '')) like ? "
					+ " order by t.redbr";
			PreparedStatement stmt = con.prepareStatement(sql);
			// Both halves take company, year and shop. k = 0 fills parameters 1 to 3, and k = 1
			// fills 4 to 6.
			for (int k = 0; k < 2; k++) {
				stmt.setInt(1 + 3 * k, Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(2 + 3 * k, Integer.parseInt(w_godina.trim()));
				stmt.setInt(3 + 3 * k, Integer.parseInt(args[3].trim()));
			}
			// Parameters 7 to 13 are the outer filters in query order: date range, entry type
			// range, ordinal range and the LIKE pattern. Non-numeric args[10] to args[13] throw
			// NumberFormatException before anything is added.
			stmt.setDate(7, datod);
			stmt.setDate(8, datdo);
			stmt.setInt(9, Integer.parseInt(args[10].trim()));
			stmt.setInt(10, Integer.parseInt(args[11].trim()));
			stmt.setInt(11, Integer.parseInt(args[12].trim()));
			stmt.setInt(12, Integer.parseInt(args[13].trim()));
			stmt.setString(13, uvjet);
			ResultSet rs = stmt.executeQuery();

			// The heading goes out only after the query succeeded, just before the first row.
			PageHead(args);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			// The first row sits 5 points below the header. Later rows get -6, which pulls each
			// one up tight under the previous row.
			int w_ofset = 5;
			// One alignment per column, in the order of red below. Text columns are left-aligned
			// and numbers and dates right-aligned, matching the header alignment in PageHead.
			int[] poravnanje = new int[] { Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_LEFT, Element.ALIGN_LEFT };
			int w_broj = 0;
			while (rs.next()) {
				// Each record is its own one-row table, so fitsPage can test it alone before it is
				// added.
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				String[] red = {
						Fun.myGetString(rs, "redbr").trim(),
						Fun.FormatDate(Fun.myGetDate(rs, "datknjiz"), "dd.MM.yyyy"),
						Fun.myGetString(rs, "oznaka").trim(),
						Fun.myGetString(rs, "bropri").trim() + "/" + Fun.myGetString(rs, "brstapri").trim(),
						Fun.myGetString(rs, "sifart").trim(),
						f_iznos.format(Fun.myGetDouble(rs, "kolicina")),
						Fun.myGetString(rs, "nazpart1").trim(),
						Fun.myGetString(rs, "serija").trim(),
						Fun.FormatDate(Fun.myGetDate(rs, "rok_trajanja"), "dd.MM.yyyy"),
						Fun.myGetString(rs, "ljek_propisao").trim(),
						Fun.myGetString(rs, "zivotinja").trim(),
						Fun.myGetString(rs, "opis").trim() };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(poravnanje[i]);
					datatable.addCell(cell);
				}
				w_ofset = -6;
				// When the row does not fit, the new page gets the heading again. The row's offset
				// goes back to 5 so it sits below that header, not over it.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				w_broj++;
			}
			// Footer with the count of printed rows, in one cell spanning all 12 columns under a
			// thin top rule.
			Table datatable = getTable();
			datatable.setOffset(5);
			datatable.setBorderWidth(.1f);
			datatable.setBorder(Table.TOP);
			Cell cell = new Cell(new Phrase("Ukupno stavaka: " + w_broj, cour10b));
			cell.setColspan(12);
			datatable.addCell(cell);
			document.add(datatable);

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The twelve-column layout of getTableZaglavlje1 without borders, used for data and footer
	 * rows.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = getTableZaglavlje1();
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column for title lines, shifted by the logoOfset option.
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

	/**
	 * The widths are relative and add up to 126, so the Partner column, at 18, gets about 14
	 * percent of the table width. Header rows get rules above and below.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(new float[] { 6, 9, 4, 9, 9, 8, 18, 10, 9, 14, 12, 18 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	/**
	 * Adds the title, the subtitle with shop and period, and the column header row. It runs at the
	 * start and after each page break. Errors are printed, and the page goes on without a heading.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			String[] naslov = { "Evidencija ljekova",
					"Trgovina " + args[3].trim() + ", od " + Fun.FormatDate(datod, "dd.MM.yyyy") + ". do " + Fun.FormatDate(datdo, "dd.MM.yyyy") + "." };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// The -10 offset pulls the subtitle up towards the title.
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Red.br.", "Datum", "U/I", "Dokument", "Artikal", "Količina", " Partner", " Serija", "Rok", " Propisao", " Životinja", " Opis" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				// A leading space marks a left-aligned column, matching the alignment Report0
				// gives the data cells.
				cellz.setHorizontalAlignment(zag[i].startsWith(" ") ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			}
			// A zero offset keeps the header row right under the subtitle.
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
