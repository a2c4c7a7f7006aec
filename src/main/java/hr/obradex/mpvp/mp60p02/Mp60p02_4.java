/*
 * Builds an A4 PDF that lists the items of one terminal list, showing line number, article,
 * barcode, name, unit, quantity, price and amount, and ends with a totals row. main reads the
 * database, font and output settings from IniXml and creates a uniquely named PDF in pdfDirectory.
 * It opens the document, lets Report0 fill it, then closes the document and the connection and
 * passes the file path to Fun.run. Report0 connects, calls citaj_glavu to fill w_glava and
 * w_partner, and only then calls PageHead, because the page heading prints those two fields. Each
 * item row is its own eight-column table, so the page-fit check and the repeated heading work one
 * row at a time.
 */
package hr.obradex.mpvp.mp60p02;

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
 * Class Mp60p02_4.java
 *
 * Lista s terminala (Mp60p02_2, Mp60p02_3): stavke liste s artiklom, barkodom, kolicinom, cijenom i iznosom.
 * args[3] - trgovina, args[7] - broj liste (t_tliste_gla / t_tliste_sta).
 */
public class Mp60p02_4 {

	/**
	 * Static, so all instances share one document and one writer; main assigns both before
	 * Report0, PageHead and zbroj add content to them.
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
	/**
	 * Parsed from logoOfset in main; getTableNaslov uses it as the top offset of each title table.
	 */
	public float F_logoOfset;

	public Connection con;

	/**
	 * Prefix for the temporary PDF name; createTempFile adds a generated part and the .pdf suffix.
	 */
	public String naziv_cjenika = "Lista_";

	public String w_poduzece = "0";
	public String w_godina = "0";
	Date datod = null;
	Date datdo = null;
	/**
	 * Filled by citaj_glavu and printed by PageHead on every page.
	 */
	String w_glava = "";
	String w_partner = "";

	/**
	 * args[0], args[3] and args[7] are later parsed as integers for both queries, so args needs at
	 * least eight elements.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_godina = args[4];

		try {
			// Loads settings into IniXml.opcije; each lookup below passes "N/A" as its default
			// value.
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

		// This name is kept only if createTempFile throws; otherwise createTempFile gives a unique
		// name in pdfDirectory, so repeated runs do not overwrite one another.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// This line sits outside any try block, so a non-numeric setting such as the "N/A" default
		// makes parseFloat throw NumberFormatException out of main.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Liste sa terminala"));

			// The document has to be open before Report0 adds tables. It is closed before the path
			// is handed on, so the PDF on disk is complete.
			document.open();
			Report0(args);
			document.close();
			try {
				// con is assigned in Report0; if the connection failed it is still null here, and
				// the exception is caught and printed.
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
	 * Writes the body of the PDF: the heading, one table per item in redbr order, then the totals
	 * row.
	 */
	private void Report0(String[] args) {
		try {
			try {
				// If loading the driver or connecting fails, the trace is printed and con stays
				// unset. The prepareStatement calls that follow then throw, and the outer catch
				// ends the report.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			// Cp1250 encoding with the font embedded from fontpath; both row fonts are 9 points,
			// one normal and one bold.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			// Must run before PageHead, which prints w_glava and w_partner.
			citaj_glavu(args);
			// iznos is computed in SQL as kolicina times cijena, e.g. 4 × 2.50 = 10.00. The left
			// join keeps items whose article is missing from tartikli.
			String sql = "select t1.redbr, t1.sifart, t1.barcode, t2.nazart, t2.jmjere, t1.kolicina, t1.kolicina_doc, t1.cijena, t1.rabat, "
					+ "       t1.kolicina * t1.cijena as iznos, t1.komentar "
					+ "  from t_tliste_sta t1 "
					+ "  left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.broj_liste = ? "
					+ " order by t1.redbr";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(args[3].trim()));
			stmt.setInt(3, Integer.parseInt(args[7].trim()));
			ResultSet rs = stmt.executeQuery();

			PageHead(args);

			// Formats with grouping and two decimals, e.g. 1234.5 becomes 1,234.50; the separators
			// follow the default locale.
			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			// The first row is offset 5 points below the column heading. Every later row uses -6,
			// which pulls the separate row tables together.
			int w_ofset = 5;
			// Indexed like the eight columns; only indexes 5 (kolicina) and 7 (iznos) are added
			// to, and zbroj reads exactly those two.
			double[] suma = new double[8];
			// One alignment per element of red, in the same order, so the two arrays must keep the
			// same length.
			int[] poravnanje = new int[] { Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_LEFT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT };
			while (rs.next()) {
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				String[] red = {
						Fun.myGetString(rs, "redbr").trim(),
						Fun.myGetString(rs, "sifart").trim(),
						Fun.myGetString(rs, "barcode").trim(),
						Fun.myGetString(rs, "nazart").trim(),
						Fun.myGetString(rs, "jmjere").trim(),
						f_iznos.format(Fun.myGetDouble(rs, "kolicina")),
						f_iznos.format(Fun.myGetDouble(rs, "cijena")),
						f_iznos.format(Fun.myGetDouble(rs, "iznos")) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(poravnanje[i]);
					datatable.addCell(cell);
				}
				w_ofset = -6;
				// The row table is filled before this check so fitsPage can measure it. If it does
				// not fit, a new page gets the heading again and the row's offset goes back to 5,
				// as for a first row.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				// Totals add the raw result-set values rather than the formatted strings, so
				// display rounding does not accumulate.
				suma[5] += Fun.myGetDouble(rs, "kolicina");
				suma[7] += Fun.myGetDouble(rs, "iznos");
			}
			// Added even when the query returns no rows, in which case both totals print as 0.00.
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
		// The label spans columns Red through JM, so the three cells that follow fall under
		// Količina, Cijena and Iznos as z[5], a blank, and z[7].
		cell.setColspan(5);
		datatable.addCell(cell);
		String[] red = { f_iznos.format(z[5]), "", f_iznos.format(z[7]) };
		for (int i = 0; i < red.length; i++) {
			cell = new Cell(new Phrase(red[i], font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		return datatable;
	}

	/**
	 * Row table with the same eight columns and widths as the column heading, so the data lines
	 * up, but without borders.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = getTableZaglavlje1();
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column, full-width table for a single centred title line, offset by F_logoOfset from the
	 * content above.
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
	 * Column layout shared by the heading and every row. The widths are relative weights
	 * (5+9+14+30+5+10+10+12 = 95) spread over 100 percent of the page width.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(new float[] { 5, 9, 14, 30, 5, 10, 10, 12 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	/**
	 * Prints four title lines and the column heading; it runs once at the start and again after
	 * each page break.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			String[] naslov = { "Lista s terminala broj " + args[7].trim(),
					w_glava,
					"Partner: " + w_partner,
					"Trgovina " + args[3].trim() };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// The first title line keeps the F_logoOfset offset; later lines use -10 so they
				// sit close under the previous one.
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Red", "Artikal", " Barkod", " Naziv artikla", " JM", "Količina", "Cijena", "Iznos" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				// A leading space in a label marks a left-aligned column, and all other labels
				// align right, matching poravnanje for the data rows.
				cellz.setHorizontalAlignment(zag[i].startsWith(" ") ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			}
			// Offset 0 places the column heading directly under the last title line.
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Glava liste: datum, opis i partner liste args[7] trgovine args[3]. */
	private void citaj_glavu(String[] args) {
		try {
			// Reads the list header using the same company, store and list number as the item
			// query; the left join keeps the header when no partner matches.
			String sql = "select t1.datum, t1.opis, t1.sifra, t1.sifpart, t2.nazpart1, t2.ulpart from t_tliste_gla t1 "
					+ "  left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart "
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.broj_liste = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(args[3].trim()));
			stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if (rs.next()) {
				// Combines the description, "od", the date as dd.MM.yyyy and the list type from
				// sifra in brackets; w_partner joins the partner code, name and street.
				w_glava = Fun.myGetString(rs, "opis").trim() + "  od " + Fun.FormatDate(Fun.myGetDate(rs, "datum"), "dd.MM.yyyy") + ".  (tip liste " + Fun.myGetInt(rs, "sifra") + ")";
				w_partner = Fun.myGetInt(rs, "sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "ulpart").trim();
			} else {
				// With no header row, w_partner stays empty and w_glava gets fixed text, so the
				// heading still prints; an exception leaves both fields empty.
				w_glava = "Lista misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}
}
