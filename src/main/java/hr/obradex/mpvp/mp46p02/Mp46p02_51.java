/*
 * Builds a landscape PDF that sums automatic price-change record items of one store and year, per
 * article and old/new price pair, ends it with a totals line, and hands the file to Fun.run. main
 * loads the settings and creates a unique file. It then opens the document, runs Report0, and
 * closes the document and then the connection. Report0 parses the date range and assembles the SQL
 * from a placeholder list for article marks and an OR condition for record sources. It binds the
 * parameters in the order their placeholders appear and prints one single-row table per group.
 * PageHead prints datod and datdo, which Report0 sets before its first call to PageHead, so the
 * title depends on that order.
 */
package hr.obradex.mpvp.mp46p02;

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
 * Class Mp46p02_51.java
 *
 * Rekapitulacija stavaka automatskih zapisnika (tpromc_prep) trgovine args[3] u godini rada, po artiklu i
 * staroj i novoj cijeni: kolicina, stara i nova vrijednost te razlika.
 *
 * args[7], args[8] artikal od-do, args[9], args[10] porez od-do, args[11], args[12] robna grupa od-do,
 * args[13], args[14] datum od-do, args[19] oznake artikla (ambalaza), args[20] = 1 zapisnici sa kasa
 * (iz racuna), args[21] = 1 zapisnici iz primki. Stavke zapisnika ne nose kasu ni Z, pa args[15] do
 * args[18] ne suzuju ispis.
 */
public class Mp46p02_51 {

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

	public String naziv_cjenika = "Rek_zap_";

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

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// This is parsed outside any try block, so a value that is not a number, including the N/A
		// default, ends main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Rotated A4 for the eight-column table; the page event is the matching rotated
			// variant from Fun.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija stavaka automatskih zapisnika"));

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
				// A connection failure is only printed; con stays null and prepareStatement below
				// throws into the outer catch, so no rows are printed.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			// dd.MM.yyyy (ili dd/MM/yyyy): dan 0-1, mjesec 3-4, godina od 6
			String ddd = args[13].trim();
			String ddd_1 = args[14].trim();
			// Reorders the input into the yyyy-MM-dd form that Date.valueOf requires: the year
			// from position 6 on, the month from positions 3-4 and the day from 0-1. An input that
			// is too short or laid out differently throws into the outer catch.
			datod = Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
			datdo = Date.valueOf(ddd_1.substring(6) + "-" + ddd_1.substring(3, 5) + "-" + ddd_1.substring(0, 2));

			// args[19]: oznake artikla kao 'R','A','U' (lista za in)
			List<Object> params = new ArrayList<Object>();
			// Adds one ? per non-empty mark and strips its quotes, so 'R','A' gives "?, ?" with
			// parameters R and A. These values go into params first because the IN list holds the
			// first placeholders in the SQL.
			String oznake = "";
			for (String o : args[19].split(",")) {
				if (o.replace("'", "").trim().length() == 0) continue;
				oznake += (oznake.length() == 0 ? "?" : ", ?");
				params.add(o.replace("'", "").trim());
			}
			// args[20] = 1 zapisnici sa kasa (iz racuna), args[21] = 1 zapisnici iz primki
			String izvor = "1 = 0";
			if (args[20].trim().compareTo("1") == 0) izvor += " or t1.komentar like '%racun%'";
			if (args[21].trim().compareTo("1") == 0) izvor += " or t1.komentar like '%primka%'";
			// Grouping by article and both prices gives one line per distinct price change of an
			// article, and razlika equals stara minus nova for the group. With no marks the IN
			// list is the empty string literal, which matches only articles whose ambalaza is
			// empty.
			String sql = "select t1.sifart, t2.nazart, t1.stcije, t1.novcije, sum(t1.kolinv) as kolicina, "
					+ "       sum(t1.kolinv * t1.stcije) as stara, sum(t1.kolinv * t1.novcije) as nova, "
					+ "       sum(t1.kolinv * (t1.stcije - t1.novcije)) as razlika "
					+ "  from tpromc_prep t1 "
					+ "  join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
					+ " where t2.ambalaza in (" + (oznake.length() == 0 ? "''" : oznake) + ") "
					+ "   and (" + izvor + ") "
					+ "   and t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? "
					+ "   and t1.sifart between ? and ? "
					+ "   and t1.sifpor between ? and ? "
					+ "   and t2.sifrogr between ? and ? "
					+ "   and t1.datum between ? and ? "
					+ " group by t1.sifart, t2.nazart, t1.stcije, t1.novcije "
					+ " order by t1.sifart, t1.stcije, t1.novcije";
			// The remaining values follow the placeholder order: company, store, year, then the
			// article, tax and goods-group ranges from args[7] to args[12] in pairs, then the two
			// dates.
			params.add(Integer.parseInt(w_poduzece.trim()));
			params.add(Integer.parseInt(args[3].trim()));
			params.add(Integer.parseInt(w_godina.trim()));
			for (int i = 7; i <= 12; i++) params.add(Integer.parseInt(args[i].trim()));
			params.add(datod);
			params.add(datdo);
			PreparedStatement stmt = con.prepareStatement(sql);
			// setObject binds each value by its Java type, Integer or java.sql.Date; JDBC
			// parameter indexes start at 1, hence i + 1.
			for (int i = 0; i < params.size(); i++) stmt.setObject(i + 1, params.get(i));
			ResultSet rs = stmt.executeQuery();

			PageHead(args);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			int w_ofset = 5;
			// Totals are indexed by column position, so zbroj can place them. Only quantity (2)
			// and the three amounts (5-7) are summed; positions 0, 1, 3 and 4 stay zero and are
			// not printed.
			double[] suma = new double[8];
			int[] poravnanje = new int[] { Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT };
			while (rs.next()) {
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				String[] red = {
						Fun.myGetString(rs, "sifart"),
						Fun.myGetString(rs, "nazart").trim(),
						f_iznos.format(Fun.myGetDouble(rs, "kolicina")),
						f_iznos.format(Fun.myGetDouble(rs, "stcije")),
						f_iznos.format(Fun.myGetDouble(rs, "novcije")),
						f_iznos.format(Fun.myGetDouble(rs, "stara")),
						f_iznos.format(Fun.myGetDouble(rs, "nova")),
						f_iznos.format(Fun.myGetDouble(rs, "razlika")) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(poravnanje[i]);
					datatable.addCell(cell);
				}
				// The first row sits 5 points below the header; every later row uses -6 to pull
				// the one-row tables close together.
				w_ofset = -6;
				// A row that does not fit moves whole to a new page, after the titles and header
				// are repeated and with the 5-point offset of a first row.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				// The sums are read again from the current result row after the row has been added
				// to the document.
				suma[2] += Fun.myGetDouble(rs, "kolicina");
				suma[5] += Fun.myGetDouble(rs, "stara");
				suma[6] += Fun.myGetDouble(rs, "nova");
				suma[7] += Fun.myGetDouble(rs, "razlika");
			}
			// The totals line is added even when the query returned no rows, and then it shows
			// zeros.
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
		// The label spans the article and name columns. The six cells that follow fill columns 2
		// to 7, with blanks under the two price columns, so the row has exactly eight cells.
		cell.setColspan(2);
		datatable.addCell(cell);
		String[] red = { f_iznos.format(z[2]), "", "", f_iznos.format(z[5]), f_iznos.format(z[6]), f_iznos.format(z[7]) };
		for (int i = 0; i < red.length; i++) {
			cell = new Cell(new Phrase(red[i], font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		return datatable;
	}

	/**
	 * Data rows take the header table's eight columns and widths without borders, so every cell
	 * lines up under its heading.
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
		// Each title line starts F_logoOfset points below the content above it; PageHead overrides
		// this to -10 for lines after the first.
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
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(new float[] { 10, 34, 11, 11, 11, 13, 13, 12 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	/**
	 * Prints four title lines and the column header. Report0 calls it before the first row and
	 * after each page break, and only after datod and datdo are set.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			String[] naslov = { "Rekapitulacija stavaka automatskih zapisnika",
					"Trgovina " + args[3].trim() + ", godina " + w_godina,
					"Od artikla " + args[7].trim() + " do " + args[8].trim() + ", od poreza " + args[9].trim() + " do " + args[10].trim() + ", od robne grupe " + args[11].trim() + " do " + args[12].trim(),
					"Od datuma " + Fun.FormatDate(datod, "dd.MM.yyyy") + ". do " + Fun.FormatDate(datdo, "dd.MM.yyyy") + "., oznake artikla " + args[19].trim() };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Artikal", " Naziv artikla", "Količina", "Stara cijena", "Nova cijena", "Stara vrijednost", "Nova vrijednost", "Razlika" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				// A label that starts with a space is left aligned and all others are right
				// aligned; only the name column is left aligned, matching poravnanje in Report0.
				cellz.setHorizontalAlignment(zag[i].startsWith(" ") ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			}
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
