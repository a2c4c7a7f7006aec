/*
 * Produces a PDF summary of retail invoice lines grouped by article and passes the file to
 * Fun.run. main reads settings from IniXml, creates a uniquely named PDF in the configured
 * directory, opens the document and calls Report0, then closes the document and the connection.
 * Report0 opens the connection, converts the date arguments, runs one grouped query with eleven
 * parameters, writes one five-column table per article and adds a totals row built by zbroj.
 * PageHead writes the three title lines and the column header at the start and on each new page.
 * The document and writer are static fields, and Report0 sets datod and datdo before PageHead
 * reads them.
 */
package hr.obradex.mpvp.mp54p02;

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
 * Class Mp54p02_8.java
 *
 * Rekapitulacija racuna MP po artiklima: stavke racuna (tizdsta_mp) iz racuna (tizdgla_mp) od-do datuma,
 * skladista, kupca i vrste prometa, ciji je iznos (kolicina x cijena - rabat) od-do, zbrojene po artiklu.
 *
 * args[7], args[8] datum od-do, args[9], args[10] skladiste od-do, args[11], args[12] kupac od-do,
 * args[13], args[14] vrsta prometa od-do, args[15], args[16] iznos racuna od-do.
 */
public class Mp54p02_8 {

	/**
	 * Static, so every instance shares one document and one writer; main sets both before Report0
	 * and PageHead use them.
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

	/**
	 * Prefix for the PDF file name created by createTempFile.
	 */
	public String naziv_cjenika = "Rek_rac_art_";

	public String w_poduzece = "0";
	public String w_godina = "0";
	/**
	 * Set in Report0 from args[7] and args[8] before the first PageHead call, which prints them in
	 * the title.
	 */
	Date datod = null;
	Date datdo = null;

	/**
	 * args needs at least 17 entries, because Report0 and PageHead read up to args[16].
	 */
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

		// Fallback name kept only if createTempFile fails; on success it is replaced by the
		// canonical path of a unique file.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must be numeric. The "N/A" default throws NumberFormatException here, outside
		// any try, after the file has already been created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija racuna MP po artiklima"));

			document.open();
			Report0(args);
			// The document is closed before Fun.run gets the path, so the PDF is fully written
			// when it is handed on.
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
				// A connection failure is only printed. con then stays null, prepareStatement
				// below throws, and the outer catch ends the report with an empty document.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			// dd.MM.yyyy (ili dd/MM/yyyy): dan 0-1, mjesec 3-4, godina od 6
			String ddd = args[7].trim();
			String ddd_1 = args[8].trim();
			// Date.valueOf needs yyyy-MM-dd, so the pieces are joined in reverse order. Day and
			// month must each have two digits for the fixed positions to hold.
			datod = Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
			datdo = Date.valueOf(ddd_1.substring(6) + "-" + ddd_1.substring(3, 5) + "-" + ddd_1.substring(0, 2));

			// The inner select sums each invoice's full value over all its lines, so the amount
			// range from args[15] and args[16] filters whole invoices. The outer sums then group
			// the lines of the selected invoices by article. nazart is taken with max because it
			// is not in the group by.
			String sql = "select t2.sifart, max(t2.nazart) as nazart, sum(t2.kolizl) as kolicina, sum(t2.vrabat) as rabat, "
					+ "       sum(t2.kolizl * t2.vpcije - t2.vrabat) as iznos "
					+ "  from tizdgla_mp t1 "
					+ "  join tizdsta_mp t2 on t2.poduzece = t1.poduzece and t2.sifskla = t1.sifskla and t2.godizd = t1.godizd and t2.brojizd = t1.brojizd "
					+ " where t1.poduzece = ? and t1.datizd between ? and ? "
					+ "   and t1.sifskla between ? and ? and t1.sifpart between ? and ? and t1.sifprom between ? and ? "
					+ "   and (select sum(t3.kolizl * t3.vpcije - t3.vrabat) from tizdsta_mp t3 where t3.poduzece = t1.poduzece "
					+ "        and t3.sifskla = t1.sifskla and t3.godizd = t1.godizd and t3.brojizd = t1.brojizd) between ? and ? "
					+ " group by t2.sifart order by t2.sifart";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setDate(2, datod);
			stmt.setDate(3, datdo);
			// i from 9 to 14 binds parameters 4 to 9: args[9] and args[10] go to the sifskla
			// range, args[11] and args[12] to the sifpart range, and args[13] and args[14] to the
			// sifprom range. Each value must parse as an integer.
			for (int i = 9; i <= 14; i++) stmt.setInt(i - 5, Integer.parseInt(args[i].trim()));
			// The amount bounds go to parameters 10 and 11 through MyDouble.parseDouble.
			stmt.setDouble(10, hr.obradex.util.MyDouble.parseDouble(args[15].trim()));
			stmt.setDouble(11, hr.obradex.util.MyDouble.parseDouble(args[16].trim()));
			ResultSet rs = stmt.executeQuery();

			// The first header is written after the query runs, and it needs datod and datdo to be
			// set above.
			PageHead(args);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			int w_ofset = 5;
			// There are five slots, one per column, but only slots 2 to 4 (quantity, discount and
			// amount) are summed, and zbroj reads only those three.
			double[] suma = new double[5];
			int[] poravnanje = new int[] { Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT };
			while (rs.next()) {
				Table datatable = getTable();
				// The first row gets offset 5, which leaves a gap under the header. w_ofset
				// switches to -6 only after this call, so every later row sits closer to the row
				// before it.
				datatable.setOffset(w_ofset);
				String[] red = {
						Fun.myGetString(rs, "sifart").trim(),
						Fun.myGetString(rs, "nazart").trim(),
						f_iznos.format(Fun.myGetDouble(rs, "kolicina")),
						f_iznos.format(Fun.myGetDouble(rs, "rabat")),
						f_iznos.format(Fun.myGetDouble(rs, "iznos")) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(poravnanje[i]);
					datatable.addCell(cell);
				}
				w_ofset = -6;
				// A row that does not fit starts a new page with a repeated header. Its offset is
				// reset to 5 because it is again the first row under a header.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				// Totals add the unformatted doubles from the result set, so they can differ from
				// the sum of the printed, rounded values by rounding.
				suma[2] += Fun.myGetDouble(rs, "kolicina");
				suma[3] += Fun.myGetDouble(rs, "rabat");
				suma[4] += Fun.myGetDouble(rs, "iznos");
			}
			// The totals row is added even when no rows were found, and then shows zeros.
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
		// The label spans the first two columns, so the three sums land under Količina, Rabat and
		// Iznos; only a top rule separates this row from the rows above.
		cell.setColspan(2);
		datatable.addCell(cell);
		String[] red = { f_iznos.format(z[2]), f_iznos.format(z[3]), f_iznos.format(z[4]) };
		for (int i = 0; i < red.length; i++) {
			cell = new Cell(new Phrase(red[i], font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		return datatable;
	}

	/**
	 * Row table: the header layout with its borders removed, so rows share the header's column
	 * widths.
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

	/**
	 * Five columns at 12, 48, 13, 13 and 14 percent, which sum to 100, with 4-point spacing and a
	 * 0.1-point rule above and below.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(new float[] { 12, 48, 13, 13, 14 });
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

			// Three title lines: the report name, then the date and sifskla ranges, then the
			// sifpart, sifprom and amount ranges, printed exactly as passed in args.
			String[] naslov = { "Rekapitulacija ra\u010duna MP po artiklima",
					"Od datuma " + Fun.FormatDate(datod, "dd.MM.yyyy") + ". do " + Fun.FormatDate(datdo, "dd.MM.yyyy") + ".  Skladi\u0161te " + args[9].trim() + " - " + args[10].trim(),
					"Kupac " + args[11].trim() + " - " + args[12].trim() + ", vrsta prometa " + args[13].trim() + " - " + args[14].trim() + ", iznos ra\u010duna " + args[15].trim() + " - " + args[16].trim() };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// Lines after the first get offset -10 so they sit tight under the previous line;
				// the first keeps the logoOfset offset set in getTableNaslov.
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Artikal", " Naziv artikla", "Količina", "Rabat", "Iznos" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				// A leading space in a heading marks a left-aligned column and the rest are
				// right-aligned, which matches poravnanje in Report0.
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
