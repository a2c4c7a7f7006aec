/*
 * Builds a PDF of till sales per store and article, ranked within each store, over the chosen
 * stores, articles, tax codes, goods groups and date range. Each margin is the quantity-weighted
 * average receipt margin of that article in that store. main reads the settings, creates a unique
 * PDF, opens the document and calls Report0. Report0 runs one query sorted by store and then by
 * the chosen measure, and it starts a new group with a store header whenever the store code
 * changes. Store names come from citaj_trgovinu through the same connection. After each group
 * Report0 adds a store subtotal, and after all rows it adds a grand total. The static document and
 * writer set in main are shared by all methods, and the connection closes after the document.
 */
package hr.obradex.mpvp.mp70p08;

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
 * Class Mp70p08_4.java
 *
 * Top lista najprodavanijih artikala po trgovinama sa prosječnom maržom po artiklu kroz sve godine.
 * Promet s kasa (tpluret) kroz sve godine za trgovine od-do (args[15], args[16]), artikle od-do (args[7],
 * args[8]), porez od-do (args[9], args[10]), robne grupe od-do (args[11], args[12]) i datume od-do
 * (args[13], args[14]); ispisuju se stavke od-do (args[17], args[18]) poretka iz args[20] (1 kolicina,
 * 2 iznos, 3 marza, 4 postotak marze). Marza je prosjecna marza svih ulaza artikla u trgovinu.
 */
public class Mp70p08_4 {

	/**
	 * Static, so every instance shares it. main assigns it before Report0, PageHead and zbroj use
	 * it.
	 */
	static Document document = null;
	/**
	 * Report0 asks it whether store header and row tables fit on the current page.
	 */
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
	 * Parsed from logoOfset and used by getTableNaslov as the vertical offset of title tables.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0, also used by citaj_trgovinu during the row loop, and closed in main after
	 * the document.
	 */
	public Connection con;

	/**
	 * Prefix of the generated temp PDF name. Generated characters keep runs apart.
	 */
	public String naziv_cjenika = "Rek_prometa_sg_";

	public String w_poduzece = "0";
	public String w_godina = "0";
	/**
	 * datod and datdo are set in Report0 and printed by PageHead, which is only called after they
	 * are parsed.
	 */
	Date datod = null;
	Date datdo = null;
	/**
	 * Sort label shown in the last title line, set before the first PageHead call.
	 */
	String w_order_opis = "";

	/**
	 * An instance method: the caller builds the object and supplies at least 21 args, because
	 * indexes up to 20 are read.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_godina = args[4];

		// A configuration load failure is only printed, and the settings are read anyway.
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

		// Used only if createTempFile below throws.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// A non-numeric logoOfset throws NumberFormatException here, outside any try, so main ends
		// before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Statistika po artiklima - kroz sve godine"));

			// The document must be open for Report0 and closed before Fun.run gets the path, so
			// the file is finished.
			document.open();
			Report0(args);
			document.close();
			// Close errors are printed, including a null con after a failed connect.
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
	 * Connects, parses the dates and sort choice, queries, and writes store groups with subtotals
	 * and a grand total. Exceptions after connecting are printed, and everything after the failing
	 * step is skipped.
	 */
	private void Report0(String[] args) {
		try {
			// A failed connect leaves con null, so prepareStatement throws before any body is
			// added.
			try {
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
			// Date.valueOf rejects anything that is not a valid yyyy-mm-dd date after rearranging.
			// The range is inclusive.
			datod = Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
			datdo = Date.valueOf(ddd_1.substring(6) + "-" + ddd_1.substring(3, 5) + "-" + ddd_1.substring(0, 2));

			String w_order = " order by vrijednost desc";
			w_order_opis = " Sort po iznosu";
			// args[20]: 1 kolicina, 2 iznos, 3 marza, 4 postotak marze
			int sort = 2;
			try {
				// A missing or non-numeric args[20] keeps sort at 2. Other numbers than 1, 3 or 4
				// also sort by amount.
				sort = Integer.parseInt(args[20].trim());
			} catch (Exception e) {
			}
			// Example: "4" gives " order by posto desc" and the label " Sort po postotku marže".
			if (sort == 1) { w_order = " order by kolicina desc"; w_order_opis = " Sort po količini"; }
			if (sort == 3) { w_order = " order by vri_mar desc"; w_order_opis = " Sort po marži"; }
			if (sort == 4) { w_order = " order by posto desc"; w_order_opis = " Sort po postotku marže"; }
			// t3 averages the receipt margin per store and article, weighted by quantity and
			// limited to formula < 9. It is joined on both store and article, so each store uses
			// its own average, and a missing match counts as 0 margin. Example: 10 units at 2.00
			// and 30 at 3.00 average 2.75. The final ORDER BY drops the first ten characters of
			// w_order, " order by ", so sort 2 becomes "order by t.siftrg, vrijednost desc". Rows
			// of one store therefore stay contiguous, which the group break in the loop depends
			// on.
			String sql = "select t.*, t.vrijednost - t.porez - t.pet - t.vri_mar as nabavna, round(coalesce(t.vri_mar / nullif(t.vrijednost - t.porez - t.pet - t.vri_mar, 0), 0) * 100, 2) as posto from ( "
					+ "select t1.siftrg, t1.sifart, t2.nazart, sum(t1.kolicina) as kolicina, sum(t1.vrijednost) as vrijednost, "
					+ "       sum(t1.pdv * t1.kolicina) as porez, sum(t1.pet) as pet, sum(t1.kolicina) * coalesce(max(t3.jmarza), 0) as vri_mar "
					+ "  from tpluret t1 "
					+ "  join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
					+ "  left join (select siftrg, sifart, sum(jmpmarza * kolicina) / nullif(sum(kolicina), 0) as jmarza from tprista_mp where poduzece = ? and siftrg between ? and ? and formula < 9 group by siftrg, sifart) t3 on t3.sifart = t1.sifart and t3.siftrg = t1.siftrg "
					+ " where t1.poduzece = ? "
					+ "   and t1.siftrg between ? and ? "
					+ "   and t1.sifart between ? and ? "
					+ "   and t1.datz between ? and ? "
					+ "   and t2.sifpor between ? and ? "
					+ "   and t2.sifrogr between ? and ? "
					+ " group by t1.siftrg, t1.sifart, t2.nazart ) t "
					+ "order by t.siftrg, " + w_order.substring(10);
			Fun.MyDebug(sql);
			// t3's placeholders come first, so company and store range are bound twice. The
			// remaining order is company, stores args[15..16], articles args[7..8], dates, tax
			// args[9..10], groups args[11..12].
			PreparedStatement stmt = con.prepareStatement(sql);
			int p = 1;
			stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(p++, Integer.parseInt(args[15].trim()));
			stmt.setInt(p++, Integer.parseInt(args[16].trim()));
			stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(p++, Integer.parseInt(args[15].trim()));
			stmt.setInt(p++, Integer.parseInt(args[16].trim()));
			stmt.setInt(p++, Integer.parseInt(args[7].trim()));
			stmt.setInt(p++, Integer.parseInt(args[8].trim()));
			stmt.setDate(p++, datod);
			stmt.setDate(p++, datdo);
			stmt.setInt(p++, Integer.parseInt(args[9].trim()));
			stmt.setInt(p++, Integer.parseInt(args[10].trim()));
			stmt.setInt(p++, Integer.parseInt(args[11].trim()));
			stmt.setInt(p++, Integer.parseInt(args[12].trim()));
			ResultSet rs = stmt.executeQuery();

			// The first page header is written after the query has succeeded.
			PageHead(args);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			int w_ofset = 5;
			double[] suma = new double[7];
			// -1 marks that no store has been seen yet, so no subtotal is added before the first
			// group.
			int w_grupa = -1;
			double[] grupa = new double[7];
			// The rank window applies within each store, because w_red is reset at every store
			// change. For example, 1 and 5 print the top five articles of every store.
			int w_brojst = Integer.parseInt(args[17].trim());
			int w_brojstdo = Integer.parseInt(args[18].trim());
			int w_red = 0;
			int[] poravnanje = new int[] { Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT };
			while (rs.next()) {
				// A store change closes the previous group with its subtotal, clears grupa, and
				// adds a full-width store header with offset 8.
				if (w_grupa != Fun.myGetInt(rs, "siftrg")) {
					if (w_grupa != -1) document.add(zbroj("Ukupno trgovina " + w_grupa, grupa, cour10b));
					w_grupa = Fun.myGetInt(rs, "siftrg");
					grupa = new double[7];
					Table datatable = getTable();
					datatable.setOffset(8);
					Cell cell = new Cell(new Phrase("Trgovina " + w_grupa + " " + citaj_trgovinu(w_grupa), cour10b));
					cell.setColspan(7);
					datatable.addCell(cell);
					// When the header does not fit, the page header is repeated first, and the
					// store header keeps its offset of 8.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
					}
					document.add(datatable);
					// The first article under a store header packs tightly at -6. w_red restarts
					// so ranking counts from 1 in this store.
					w_ofset = -6;
					w_red = 0;
				}
				w_red++;
				// Skipped rows still count toward the rank but add nothing to either total. A
				// store whose rows all fall outside the window still gets a header and a zero
				// subtotal.
				if (w_red < w_brojst || w_red > w_brojstdo) continue;
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				String[] red = {
						Fun.myGetString(rs, "sifart"),
						Fun.myGetString(rs, "nazart").trim(),
						f_iznos.format(Fun.myGetDouble(rs, "kolicina")),
						f_iznos.format(Fun.myGetDouble(rs, "vrijednost")),
						f_iznos.format(Fun.myGetDouble(rs, "nabavna")),
						f_iznos.format(Fun.myGetDouble(rs, "vri_mar")),
						f_iznos.format(Fun.myGetDouble(rs, "posto")) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(poravnanje[i]);
					datatable.addCell(cell);
				}
				w_ofset = -6;
				// When the row does not fit, a new page and header are added and the offset
				// returns to 5.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				// suma collects the grand total across stores and grupa collects the current
				// store. Both include only printed rows.
				suma[2] += Fun.myGetDouble(rs, "kolicina");
				suma[3] += Fun.myGetDouble(rs, "vrijednost");
				suma[4] += Fun.myGetDouble(rs, "nabavna");
				suma[5] += Fun.myGetDouble(rs, "vri_mar");
				grupa[2] += Fun.myGetDouble(rs, "kolicina");
				grupa[3] += Fun.myGetDouble(rs, "vrijednost");
				grupa[4] += Fun.myGetDouble(rs, "nabavna");
				grupa[5] += Fun.myGetDouble(rs, "vri_mar");
			}
			// The last store's subtotal has no following store change to trigger it, so it is
			// added here.
			if (w_grupa != -1) document.add(zbroj("Ukupno trgovina " + w_grupa, grupa, cour10b));
			// Printed even when nothing was selected, showing zeros.
			document.add(zbroj("U K U P N O ", suma, cour10b));

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Red zbroja: opis u prvim stupcima, zbrojeni stupci na svojim mjestima. */
	private Table zbroj(String opis, double[] z, Font font) throws BadElementException, DocumentException {
		// Builds a total row: the label spans two columns and five right-aligned values fill the
		// other five of seven. The percentage is recomputed from the sums as z[5] / z[4] * 100, so
		// margin 275 on purchase 1100 shows 25.00. A zero purchase sum prints 0. Store subtotals
		// and the grand total both use it.
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		datatable.setOffset(5);
		datatable.setBorderWidth(.1f);
		// Only a top rule, which sets the total off from the rows.
		datatable.setBorder(Table.TOP);
		Cell cell = new Cell(new Phrase(opis, font));
		cell.setColspan(2);
		datatable.addCell(cell);
		String[] red = { f_iznos.format(z[2]), f_iznos.format(z[3]), f_iznos.format(z[4]), f_iznos.format(z[5]), f_iznos.format(z[4] == 0 ? 0 : Fun.round(z[5] / z[4] * 100, 2)) };
		for (int i = 0; i < red.length; i++) {
			cell = new Cell(new Phrase(red[i], font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		return datatable;
	}

	/**
	 * Takes the header widths so data aligns under the column titles, with all borders removed.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = getTableZaglavlje1();
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A one-column full-width table for a single title line. PageHead changes the offset to -10
	 * after the first line.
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
	 * Seven relative widths (sum 109, scaled to full width) shared by header, store header, data
	 * and total tables. The store header's colspan of 7 and zbroj's 2 + 5 cells depend on this
	 * count.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(new float[] { 10, 36, 12, 14, 14, 13, 10 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	/**
	 * Writes five centred title lines and the column header on every page start. Exceptions are
	 * printed, and the report continues.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			String[] naslov = { "Top lista najprodavanijih artikala po trgovinama sa prosječnom maržom po artiklu kroz sve godine",
					"Prosječna marža za sve ulaze artikla za trgovinu za koju listamo",
					"Od trgovine " + args[15].trim() + " do " + args[16].trim() + ", od artikla " + args[7].trim() + " do " + args[8].trim(),
					"Od poreza " + args[9].trim() + " do " + args[10].trim() + ", od robne grupe " + args[11].trim() + " do " + args[12].trim(),
					"Od datuma " + Fun.FormatDate(datod, "dd.MM.yyyy") + ". do " + Fun.FormatDate(datdo, "dd.MM.yyyy") + ".  Stavke " + args[17].trim() + " - " + args[18].trim() + w_order_opis };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				// The first line uses 16-point bold and the rest use 10-point normal.
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Šifra", " Naziv artikla", "Količina", "Iznos (+ pdv)", "Nabavna", "Marža", "Marža %" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				// Only " Naziv artikla" has a leading space, which makes it left-aligned over the
				// left-aligned name column.
				cellz.setHorizontalAlignment(zag[i].startsWith(" ") ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			}
			// The column header follows the title lines with no extra gap.
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the name of a store through its partner record, running one query per store header
	 * on the shared connection. A store without a match returns a fixed notice text. Any exception
	 * is printed and returns the empty string, so the header then shows only the store code.
	 */
	private String citaj_trgovinu(int trgovina) {
		String w_naztrg = "";
		try {
			String sql = "select t2.nazpart1 from ttrgovin t1, tpartner t2 "
					+ " where t1.poduzece = ? and t1.siftrg = ? "
					+ "   and t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, trgovina);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if (rs.next()) w_naztrg = Fun.myGetString(rs, "nazpart1").trim();
			else w_naztrg = "Trgovina misteriozno nestala!";
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return w_naztrg;
	}
}
