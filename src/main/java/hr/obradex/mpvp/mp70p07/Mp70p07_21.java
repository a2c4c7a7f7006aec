/*
 * Builds a landscape A4 PDF that lists, for each supplier, the received purchase value in a date
 * range and the value of stock attributed to that supplier, with a grand total. Stock of a store
 * and article that had receipts in the period is split among that period's suppliers by delivered
 * quantity. Non-zero stock with no receipts in the period goes whole to the supplier recorded in
 * tcijene, valued at that supplier's receipt price. main reads the settings, opens the shared
 * static document and writer, and calls Report0. Report0 runs the single query and adds one table
 * per supplier, and PageHead repeats the heading after each page break. After closing, main passes
 * the file path to Fun.run.
 */
package hr.obradex.mpvp.mp70p07;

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
 * Class Mp70p07_21.java
 *
 * Statistika - stanje zaliha po dobavljačima - koeficijenti (zaliha artikla dijeli se dobavljačima po udjelu u ulazima razdoblja).
 * Po dobavljaču. Uključeni i neoznačeni artikli: zaliha bez ulaza u razdoblju ide zadnjem dobavljaču (tcijene) po cijeni zadnjeg ulaza.
 *
 * args[7], args[8] artikal od-do, args[11], args[12] robna grupa od-do, args[13], args[14] datum ulaza
 * od-do, args[15], args[16] trgovina od-do, args[19] dobavljac (0 svi), args[22] = 1 negativna zaliha kao 0.
 * Sort: args[20] = 1 po nazivu dobavljaca, inace po sifri.
 */
public class Mp70p07_21 {

	/**
	 * Static and shared by all methods here; main opens it before Report0 and PageHead add content
	 * and closes it afterwards.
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
	 * Parsed from logoOfset and used as the top offset of the title tables built in
	 * getTableNaslov.
	 */
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Zal_dob_koef_";

	public String w_poduzece = "0";
	public String w_godina = "0";
	Date datod = null;
	Date datdo = null;

	/**
	 * An instance method despite its name; args must hold at least 23 entries, since index 22 is
	 * read.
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

		// Used only when createTempFile fails; normally a new uniquely named .pdf file is created
		// in pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Not inside a try: a missing or non-numeric logoOfset (passed default "N/A") throws
		// NumberFormatException and main stops before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Statistika - stanje zaliha po dobavljačima - koeficijenti"));

			// Report0 and PageHead may add content only while the document is open, between these
			// two calls.
			document.open();
			Report0(args);
			document.close();
			// If the connect in Report0 failed, con is null, and this catch absorbs the exception
			// so Fun.run still receives the file.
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
	 * Connects, runs the query and writes the heading, supplier rows and total; an exception is
	 * printed and ends the remaining rows, keeping whatever was already added.
	 */
	private void Report0(String[] args) {
		try {
			try {
				// A failed driver load or connect is only printed; con stays null, so
				// prepareStatement throws and the outer catch ends the report.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			// Cp1250 with embedding, so Croatian characters print from the configured font file.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			// dd.MM.yyyy (ili dd/MM/yyyy): dan 0-1, mjesec 3-4, godina od 6
			String ddd = args[13].trim();
			String ddd_1 = args[14].trim();
			// Day, month and year are taken by position (0-1, 3-4, from 6 on) and rejoined as
			// yyyy-MM-dd for Date.valueOf, so day and month need two digits but any separator
			// works.
			datod = Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
			datdo = Date.valueOf(ddd_1.substring(6) + "-" + ddd_1.substring(3, 5) + "-" + ddd_1.substring(0, 2));

			// Sorting by name still uses sifpart as a second key, so suppliers sharing a name come
			// out in a fixed order.
			String w_order = " order by t9.sifpart";
			// args[20] = 1: po nazivu dobavljaca
			if (args[20].trim().compareTo("1") == 0) w_order = " order by nazpart, t9.sifpart";
			// The first branch of the union splits stock per store and article in proportion to
			// each supplier's received quantity, so stock 30 with deliveries of 60 and 40 becomes
			// 18 and 12. s drops zero quantity totals so the division is always defined, and z
			// turns negative stock into 0 when the flag is 1. The second branch and the filters
			// outside the union are bound by the later parameters.
			String sql = "select t9.sifpart, max(pa.nazpart1) as nazpart, sum(t9.nab_ulaz) as nab_ulaz, sum(t9.nab_ulaz_pdv) as "
					+ "nab_ulaz_pdv, sum(t9.nab_zal) as nab_zal, sum(t9.nab_zal_pdv) as nab_zal_pdv from (select u.siftrg, u.sifart, "
					+ "u.sifpart, u.kolicina as kol_ulaz, u.nabavna as nab_ulaz, u.nabavna_pdv as nab_ulaz_pdv, coalesce(z.kolzal, 0) "
					+ "* u.kolicina / s.kolicina as kol_zal, coalesce(z.kolzal, 0) * u.nabavna / s.kolicina as nab_zal, "
					+ "coalesce(z.kolzal, 0) * u.nabavna_pdv / s.kolicina as nab_zal_pdv from (select siftrg, sifart, sifpart, "
					+ "sum(kolicina) as kolicina, sum(kolicina * jnabvrije) as nabavna, sum(kolicina * jnabvrije * (1 + stopapor / "
					+ "100)) as nabavna_pdv from tprista_mp where poduzece = ? and siftrg between ? and ? and sifart between ? and ? "
					+ "and datpri between ? and ? and formula < 9 group by 1, 2, 3) u join (select siftrg, sifart, sum(kolicina) as "
					+ "kolicina from tprista_mp where poduzece = ? and siftrg between ? and ? and sifart between ? and ? and datpri "
					+ "between ? and ? and formula < 9 group by 1, 2 having sum(kolicina) <> 0) s on s.siftrg = u.siftrg and s.sifart "
					+ "= u.sifart left join (select poduzece, siftrg, sifart, case when ? = 1 and kolzal < 0 then 0 else kolzal end "
					+ "as kolzal from tzalihe_mp where poduzece = ? and godzal = ? and siftrg between ? and ? and sifart between ? "
					+ "and ?) z on z.siftrg = u.siftrg and z.sifart = u.sifart union all select z.siftrg, z.sifart, "
					+ "coalesce(c.sifpart, 0) as sifpart, 0 as kol_ulaz, 0 as nab_ulaz, 0 as nab_ulaz_pdv, z.kolzal as kol_zal, "
					+ "z.kolzal * coalesce(p.jnabvrije, 0) as nab_zal, z.kolzal * coalesce(p.jnabvrije, 0) * (1 + "
					+ "coalesce(p.stopapor, 0) / 100) as nab_zal_pdv from (select poduzece, siftrg, sifart, case when ? = 1 and "
					+ "kolzal < 0 then 0 else kolzal end as kolzal from tzalihe_mp where poduzece = ? and godzal = ? and siftrg "
					+ "between ? and ? and sifart between ? and ?) z left join tcijene c on c.poduzece = z.poduzece and c.siftrg = "
					+ "z.siftrg and c.sifart = z.sifart left join tprista_mp p on p.poduzece = c.poduzece and p.siftrg = c.siftrg and "
					+ "p.godpri = extract(year from c.datpri) and p.bropri = c.bropri and p.brstapri = c.brstapri where z.kolzal <> 0 "
					+ "and not exists (select 1 from tprista_mp r where r.poduzece = z.poduzece and r.siftrg = z.siftrg and r.sifart "
					+ "= z.sifart and r.datpri between ? and ? and r.formula < 9)) t9 join tartikli a on a.poduzece = ? and a.sifart "
					+ "= t9.sifart and a.sifrogr between ? and ? left join tpartner pa on pa.poduzece = a.poduzece and pa.sifpart = "
					+ "t9.sifpart where (? = 0 or t9.sifpart = ?) group by t9.sifpart "
					+ w_order;
			Fun.MyDebug(sql);
			// Values are bound in placeholder order: 35 in total, 14 for u and s, 7 for z, 9 for
			// the union branch, then article group and supplier.
			List<Object> params = new ArrayList<Object>();
			params.add(Integer.parseInt(w_poduzece.trim()));
			params.add(Integer.parseInt(args[15].trim()));
			params.add(Integer.parseInt(args[16].trim()));
			params.add(Integer.parseInt(args[7].trim()));
			params.add(Integer.parseInt(args[8].trim()));
			params.add(datod);
			params.add(datdo);
			params.add(Integer.parseInt(w_poduzece.trim()));
			params.add(Integer.parseInt(args[15].trim()));
			params.add(Integer.parseInt(args[16].trim()));
			params.add(Integer.parseInt(args[7].trim()));
			params.add(Integer.parseInt(args[8].trim()));
			params.add(datod);
			params.add(datdo);
			// The flag for the first branch's z; only 1 clamps negative stock to 0.
			params.add(Integer.parseInt(args[22].trim()));
			params.add(Integer.parseInt(w_poduzece.trim()));
			// The stock year comes from args[4], independent of the receipt period in args[13] and
			// args[14].
			params.add(Integer.parseInt(w_godina.trim()));
			params.add(Integer.parseInt(args[15].trim()));
			params.add(Integer.parseInt(args[16].trim()));
			params.add(Integer.parseInt(args[7].trim()));
			params.add(Integer.parseInt(args[8].trim()));
			// From here the union branch is bound: non-zero store and article stock with no
			// receipt in the period goes whole to the tcijene supplier, or to code 0 if none,
			// valued at jnabvrije of the receipt row matched by the year of c.datpri, bropri and
			// brstapri. Its receipt columns are 0. Stock 10 at unit cost 4 with stopapor 25 gives
			// nab_zal 40 and nab_zal_pdv 50; with no matching receipt row both are 0.
			params.add(Integer.parseInt(args[22].trim()));
			params.add(Integer.parseInt(w_poduzece.trim()));
			params.add(Integer.parseInt(w_godina.trim()));
			params.add(Integer.parseInt(args[15].trim()));
			params.add(Integer.parseInt(args[16].trim()));
			params.add(Integer.parseInt(args[7].trim()));
			params.add(Integer.parseInt(args[8].trim()));
			// Period bounds for the not exists test, so stock lands in the union branch only when
			// the first branch has no receipts for that store and article.
			params.add(datod);
			params.add(datdo);
			// The article group and supplier filters sit outside the union, so they apply to rows
			// from both branches alike.
			params.add(Integer.parseInt(w_poduzece.trim()));
			params.add(Integer.parseInt(args[11].trim()));
			params.add(Integer.parseInt(args[12].trim()));
			// Bound twice for "? = 0 or sifpart = ?"; 0 lists all suppliers, including code 0 for
			// stock without a tcijene supplier.
			params.add(Integer.parseInt(args[19].trim()));
			params.add(Integer.parseInt(args[19].trim()));
			PreparedStatement stmt = con.prepareStatement(sql);
			// Placeholders are numbered from 1, so list index i binds parameter i + 1.
			for (int i = 0; i < params.size(); i++) stmt.setObject(i + 1, params.get(i));
			ResultSet rs = stmt.executeQuery();

			// Written after the query succeeds, so a failed query leaves the document with no
			// heading.
			PageHead(args);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			// The first row is placed 5 points under the header; later rows use -6 so the row
			// tables join into one list.
			int w_ofset = 5;
			// Indexes 2 to 5 match the amount columns, so zbroj can read the totals by column
			// position.
			double[] suma = new double[6];
			// Code right, name left and amounts right, matching the header labels.
			int[] poravnanje = new int[] { Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT };
			while (rs.next()) {
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				String[] red = {
						Fun.myGetString(rs, "sifpart"),
						Fun.myGetString(rs, "nazpart").trim(),
						f_iznos.format(Fun.myGetDouble(rs, "nab_ulaz")),
						f_iznos.format(Fun.myGetDouble(rs, "nab_ulaz_pdv")),
						f_iznos.format(Fun.myGetDouble(rs, "nab_zal")),
						f_iznos.format(Fun.myGetDouble(rs, "nab_zal_pdv")) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(poravnanje[i]);
					datatable.addCell(cell);
				}
				w_ofset = -6;
				// Checked before the add: on overflow the heading is repeated on a new page, and
				// the offset returns to 5 so the row clears the header.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				// Unrounded values are summed, so the printed total does not carry the rounding of
				// each row.
				suma[2] += Fun.myGetDouble(rs, "nab_ulaz");
				suma[3] += Fun.myGetDouble(rs, "nab_ulaz_pdv");
				suma[4] += Fun.myGetDouble(rs, "nab_zal");
				suma[5] += Fun.myGetDouble(rs, "nab_zal_pdv");
			}
			// Always added, so an empty result still gives a zero total under the heading.
			document.add(zbroj("U K U P N O ", suma, cour10b));

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Red zbroja: opis u prvim stupcima, zbrojeni stupci na svojim mjestima. */
	private Table zbroj(String opis, double[] z, Font font) throws BadElementException, DocumentException {
		// The label spans the code and name columns, so z[2] to z[5] land under the four amount
		// columns.
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		datatable.setOffset(5);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP);
		Cell cell = new Cell(new Phrase(opis, font));
		cell.setColspan(2);
		datatable.addCell(cell);
		String[] red = { f_iznos.format(z[2]), f_iznos.format(z[3]), f_iznos.format(z[4]), f_iznos.format(z[5]) };
		for (int i = 0; i < red.length; i++) {
			cell = new Cell(new Phrase(red[i], font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		return datatable;
	}

	/**
	 * Reuses the header's six-column layout without borders, so data cells line up under the
	 * labels.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = getTableZaglavlje1();
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width centred column per title line, starting at the configured logo offset.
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
	 * Six columns weighted 10:40:16:16:16:16; the top and bottom rules stay for the header, and
	 * getTable removes them for data rows.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(new float[] { 10, 40, 16, 16, 16, 16 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	/**
	 * Adds the title lines and column header; Report0 calls it before the first row and after
	 * every page break. Errors are printed, so the rows still follow.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			// The last line shows the receipt period, the supplier filter and, only when args[22]
			// is 1, that negative stock is counted as 0.
			String[] naslov = { "Statistika - stanje zaliha po dobavljačima - koeficijenti",
					"zaliha artikla dijeli se dobavljačima po udjelu u ulazima razdoblja - uključeni i neoznačeni",
					"Od trgovine " + args[15].trim() + " do " + args[16].trim() + ", od artikla " + args[7].trim() + " do " + args[8].trim() + ", od robne grupe " + args[11].trim() + " do " + args[12].trim(),
					"Ulazi od " + Fun.FormatDate(datod, "dd.MM.yyyy") + ". do " + Fun.FormatDate(datdo, "dd.MM.yyyy") + ".  Dobavlja\u010d " + args[19].trim() + (args[22].trim().compareTo("1") == 0 ? ", negativne zalihe kao 0" : "") };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// Only the first title line keeps the logo offset; the others use -10 to sit tight
				// under the previous line.
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Partner", " Naziv partnera", "Ulaz bez PDV-a", "Ulaz sa PDV-om", "Zaliha bez PDV-a", "Zaliha sa PDV-om" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				// A label with a leading space is left-aligned like the name column; all the
				// others are right-aligned like the numbers under them.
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
