/*
 * Builds a landscape A4 PDF summary of terminal lists for one shop and date range, with one row
 * per list and a final total row. The constructor runs main, which reads settings from IniXml,
 * creates a uniquely named file, opens the shared document and writer, and calls Report0 between
 * open and close. Report0 opens the connection that main closes afterwards and runs one filtered
 * query. It adds each result row as its own one-row table and calls PageHead at the start and
 * after every page break. The finished file path is then handed to Fun.run.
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
 * Class Mp60p02_5.java
 *
 * Rekapitulacija lista s terminala trgovine args[3] (Mp60p02_1, gumb Stampa): jedna lista po retku s datumom,
 * opisom, partnerom, statusom, brojem stavaka i iznosom. Radi konstruktor.
 *
 * args[7] - tip liste (0 svi), args[8], args[9] - datum od-do (yyyy-MM-dd), args[10] - status (99 svi),
 * args[11] - partner (0 svi).
 */
public class Mp60p02_5 {

	/**
	 * Static, so Report0 and PageHead write to the document that main last opened.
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

	public String naziv_cjenika = "Liste_rek_";

	public String w_poduzece = "0";
	public String w_godina = "0";
	Date datod = null;
	Date datdo = null;
	String w_glava = "";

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

		// Fallback name, used only if createTempFile fails; otherwise it is replaced by the
		// canonical path of a new, uniquely named file in pdfDirectory whose name starts with
		// Liste_rek_.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Nothing catches this: a logoOfset that is not a number, including the N/A default,
		// throws out of main and so out of the constructor before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Liste s terminala"));

			document.open();
			// Must stay between open and close, since it adds all content and also creates con.
			Report0(args);
			document.close();
			// con is set only inside Report0 and stays null if the driver or connection failed;
			// this inner catch absorbs that, so the file is still passed on.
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
	 * Runs the query and writes the rows and the total. Any failure after the connection step is
	 * printed and ends the report where it stands.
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

			// Date.valueOf accepts only yyyy-MM-dd, so args[8] and args[9] must already be in that
			// form; PageHead also prints these fields.
			datod = Date.valueOf(args[8].trim());
			datdo = Date.valueOf(args[9].trim());
			// Each optional filter has the form (? = flag or column = ?) and gets the same value
			// in both slots, so 0 for type and partner, or 99 for status, matches every list.
			String sql = "select t1.broj_liste, t1.datum, t1.sifra, t1.opis, t1.status, t1.sifpart, t2.nazpart1, "
					+ "       (select count(*) from t_tliste_sta s where s.poduzece = t1.poduzece and s.siftrg = t1.siftrg and s.broj_liste = t1.broj_liste) as stavaka, "
					+ "       (select sum(s.kolicina * s.cijena) from t_tliste_sta s where s.poduzece = t1.poduzece and s.siftrg = t1.siftrg and s.broj_liste = t1.broj_liste) as iznos "
					+ "  from t_tliste_gla t1 "
					+ "  left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart "
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.datum between ? and ? "
					+ "   and (? = 0 or t1.sifra = ?) and (? = 99 or t1.status = ?) and (? = 0 or t1.sifpart = ?) "
					+ " order by t1.datum, t1.broj_liste";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(args[3].trim()));
			stmt.setDate(3, datod);
			stmt.setDate(4, datdo);
			// Binds the three filter pairs: k = 0 reads args[7] into parameters 5 and 6, k = 1
			// reads args[7 + 3] = args[10] into 7 and 8, and k = 2 reads args[11] into 9 and 10.
			for (int k = 0; k < 3; k++) {
				int v = Integer.parseInt(args[7 + (k == 0 ? 0 : k + 2)].trim());
				stmt.setInt(5 + 2 * k, v);
				stmt.setInt(6 + 2 * k, v);
			}
			ResultSet rs = stmt.executeQuery();

			PageHead(args);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			int w_ofset = 5;
			// Indexed by column; only slot 6 (item count) and slot 7 (value) are summed, which
			// matches where zbroj places its two numbers.
			double[] suma = new double[8];
			// One alignment per column; only the description and partner columns are left-aligned,
			// matching the leading-space labels in PageHead.
			int[] poravnanje = new int[] { Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT };
			while (rs.next()) {
				// Each row is a separate table with the header's column widths, so the page-break
				// test below works per row.
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				String[] red = {
						Fun.myGetString(rs, "broj_liste").trim(),
						Fun.FormatDate(Fun.myGetDate(rs, "datum"), "dd.MM.yyyy"),
						Fun.myGetString(rs, "sifra").trim(),
						Fun.myGetString(rs, "opis").trim(),
						Fun.myGetString(rs, "status").trim(),
						Fun.myGetString(rs, "sifpart").trim() + " " + Fun.myGetString(rs, "nazpart1").trim(),
						Fun.myGetString(rs, "stavaka").trim(),
						f_iznos.format(Fun.myGetDouble(rs, "iznos")) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(poravnanje[i]);
					datatable.addCell(cell);
				}
				// Only the first row keeps offset 5, and later rows use -6 to sit directly under
				// the previous one. A row moved to a new page is reset to 5 to clear the repeated
				// header.
				w_ofset = -6;
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				suma[6] += Fun.myGetInt(rs, "stavaka");
				suma[7] += Fun.myGetDouble(rs, "iznos");
			}
			// Added even when no row matched, which gives a total row of zeros.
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
		// The label spans six columns so that the two sums fall under Stavaka and Iznos; 6 + 2
		// must equal the eight columns of getTableZaglavlje1.
		cell.setColspan(6);
		datatable.addCell(cell);
		String[] red = { f_iznos.format(z[6]), f_iznos.format(z[7]) };
		for (int i = 0; i < red.length; i++) {
			cell = new Cell(new Phrase(red[i], font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		return datatable;
	}

	/**
	 * Uses the header's eight column widths but no borders, so the data cells line up under the
	 * labels.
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
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		// Relative widths that total 110 and are scaled to the full table width; a change in
		// column count also needs poravnanje, zag and zbroj's colspan changed.
		datatable.setWidths(new float[] { 8, 10, 5, 30, 7, 30, 8, 12 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	/**
	 * Adds the three centred title lines and the column header row. An error is printed and leaves
	 * the header incomplete.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			// The filters are printed exactly as passed in args, so "all" shows as 0 or 99.
			String[] naslov = { "Liste s terminala",
					"Trgovina " + args[3].trim() + ", od " + Fun.FormatDate(datod, "dd.MM.yyyy") + ". do " + Fun.FormatDate(datdo, "dd.MM.yyyy") + ".",
					"Tip liste " + args[7].trim() + ", status " + args[10].trim() + ", partner " + args[11].trim() };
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
			String[] zag = { "Lista", "Datum", "Tip", " Opis", "Status", " Partner", "Stavaka", "Iznos" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				cellz.setHorizontalAlignment(zag[i].startsWith(" ") ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			}
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Mp60p02_5(String[] args) {
		main(args);
	}
}
