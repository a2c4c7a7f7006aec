/*
 * Builds a PDF listing, per store (siftrg), the articles sold in a date range, with quantity, net
 * purchase value, margin and retail value, plus a total row per store and a grand total at the
 * end. main reads the filter arguments and settings, creates the PDF file and document, runs
 * Report0, closes the document and connection, and then passes the file path to Fun.run. Report0
 * opens the connection, runs one aggregate query and walks its rows, which arrive grouped by
 * store. PageHead prints each store's header and column headings, and Glava repeats only the
 * column headings when a row overflows the page. Instance fields carry the filters, the current
 * store, the running sums and the row counter between these methods, so main must run before the
 * others.
 */
package hr.obradex.mpvp.mp70p09;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p09_3 {

	/**
	 * Static and shared: main creates it, and Report0, PageHead and Glava all add content to it.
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

	public String logoFile = "";

	public String logoX = "";

	public String logoY = "";

	public String logoposX = "";

	public String logoposY = "";

	public String logoOfset = "";

	public String fontpath = "";

	public String potpisfontpath = "";

	/**
	 * Parsed from the logoOfset setting and used as the default offset of the one-column title
	 * tables from getTableNaslov.
	 */
	public float F_logoOfset;

	public Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name and in the fallback name.
	 */
	public String naziv_cjenika = "Rek_prometa_z05_";

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "0";

	public String w_pluod = "0";

	public String w_pludo = "0";

	public int w_porezod = 0;

	public int w_porezdo = 0;

	public int w_rogrod = 0;

	public int w_rogrdo = 0;

	public String w_orderby = "";

	public String w_plu = "";

	public int w_sifrogr = 0;

	public int w_sifpor = 0;

	public String w_ddd = "";

	public String w_dday = "";

	public String w_dmonth = "";

	public String w_dyear = "";

	public int w_trgod = 0;

	public int w_trgdo = 0;

	public int w_sifpart = 0;

	public int w_brojst = 0;

	public int w_brojstdo = 0;

	public String w_nazmje = "";

	public String w_naztrg = "";

	public String w_nazart = "";

	public String w_naziv_kase = "";

	public String w_barcode = "";

	public String w_plu_old = "";

	public double w_pstp = 0d;

	public int wbrojac = 0;

	public int ppppp = 0;

	/**
	 * Counts the data rows printed for the current store; Report0 compares it with the
	 * w_brojst/w_brojstdo window and resets it to 0 on every store change.
	 */
	public int i = 0;

	public double pom_calc = 0;

	/**
	 * Holds the siftrg of the store being printed; 0 means no row has been read yet, which makes
	 * Report0 print the first header.
	 */
	public int w_tekuci_partner = 0;

	public String w_nazpart = "";

	/**
	 * sum_mp, sum_mar and sum_por accumulate the current store and are reset after each store's
	 * total row.
	 */
	public double sum_mp = 0d;

	public double sum_mar = 0d;

	public double sum_por = 0d;

	/**
	 * sum1_mp, sum1_mar and sum1_por accumulate every printed row and are never reset; they feed
	 * the closing grand total.
	 */
	public double sum1_mp = 0d;

	public double sum1_mar = 0d;

	public double sum1_por = 0d;

	String ddd = "";

	String dday = "";

	String dmonth = "";

	String dyear = "";

	String ddd_1 = "";

	String dday_1 = "";

	String dmonth_1 = "";

	String dyear_1 = "";

	int w_siftrg = 0;

	/**
	 * Filled from the same argument as w_sifpart; citaj_partnera reads this copy and the main
	 * query binds the other.
	 */
	int w_partner = 0;

	public double w_iznosod = 0;

	public double w_iznosdo = 0;

	public double w_kolod = 0;

	public double w_koldo = 0;

	/**
	 * Needs at least 25 arguments, because args[24] is read. Indexes 13–16, 19 and 20 are parsed
	 * later in Report0, and PageHead prints args 7–14 in the header.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_pluod = args[7];
		w_pludo = args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		// Arguments 17 and 18 give the first and last row number to list per store.
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);
		// Arguments 21–22 bound the summed margin (vri_mar), and 23–24 bound the summed quantity.
		w_iznosod = Double.parseDouble(args[21]);
		w_iznosdo = Double.parseDouble(args[22]);
		w_kolod = Double.parseDouble(args[23]);
		w_koldo = Double.parseDouble(args[24]);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback name, used only if the temp file cannot be created. pdfDirectory is joined with
		// no separator, so it must end with one: "out/" and args[7] "100" give
		// "out/Rek_prometa_z05_-100.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// Creates a uniquely named file in pdfDirectory with the report prefix and ".pdf"
			// suffix, so repeated runs do not overwrite each other; its canonical path replaces
			// the fallback name.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}

		catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// kreni sa kreiranjem pdf-a

		// inicijaliziraj logo
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// This line is outside any try, so the logoOfset setting must hold a number, or
		// Float.parseFloat throws and main stops before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The page event is registered before document.open() so that onOpenDocument runs and
			// creates the font and page-count template that onEndPage needs.
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
			document.open();

			// Report0 writes all content. Closing the document afterwards fires onCloseDocument,
			// which fills in the total page count.
			Report0(args);
			document.close();

			try {
				con.close();
			}

			catch (final Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			// Hands the path of the finished file to Fun.run.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the database connection, runs the sales query and lays out every row, store header and
	 * total; it depends on main having opened document and writer.
	 */
	private void Report0(String[] args) {

		try {

			boolean boProlaz = true;
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_pluod = args[7];
			w_pludo = args[8];
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);
			// Dates are taken by position from a string shaped like dd.mm.yyyy: characters 0–1 are
			// the day, 3–4 the month and 6 onward the year, rebuilt later as yyyy-mm-dd for
			// Date.valueOf.
			ddd = args[13].trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			ddd_1 = args[14].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			// Both fields come from args[19]: w_partner is used for the header name lookup and
			// w_sifpart for the query filter.
			w_partner = Integer.parseInt(args[19]);
			w_sifpart = Integer.parseInt(args[19]);
			int w_sort = Integer.parseInt(args[20]);

			// Each ordering sorts by siftrg first, so all rows of one store arrive together, which
			// the store-change checks below depend on. Any w_sort other than 1–3 adds no ORDER BY.
			String w_order = "";
			if (w_sort == 1)
				w_order = " order by t1.siftrg asc, t1.kolicina desc";
			if (w_sort == 2)
				w_order = " order by t1.siftrg asc, t1.vrijednost desc";
			if (w_sort == 3)
				w_order = " order by t1.siftrg asc, t1.vri_mar desc";

			// Do a database connection
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// The connection is opened here rather than in main. citaj_partnera and
				// citaj_trgovinu reuse it, and main closes it after Report0 returns.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}

			catch (final Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Choose appropriate fonts
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour_sitna2 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);

			// za_artikle picks articles with nonzero kolicina in tprista_mp for the given partner,
			// company, year range and store range. The UNION branch adds the same rows joined to
			// tzalihe_mp stock with kolinv > 0 in year w_godina. The outer query sums tpluret per
			// company, store and article over the date range, with porez = sum(pdv*kolicina) and
			// vri_mar = sum(marza*kolicina). It then joins tartikli for the name and filters by
			// tax code, goods group, quantity and margin.
			String za_artikle = " select distinct(t9.sifart) from  tprista_mp t9 where t9.poduzece = ?"
					+ " and   t9.godpri   between ?"
					+ " and ?"
					+ " and   t9.siftrg  between ?"
					+ " and ?"
					+ " and   t9.sifpart  = ?"
					+ " and   t9.kolicina  <> 0 "
					+ "UNION"
					+ " select distinct(t9.sifart) "
					+ " from  tprista_mp t9, tzalihe_mp t10 "
					+ " where t9.poduzece = ?"
					+ " and   t9.godpri   between ?"
					+ " and ?"
					+ " and   t9.siftrg  between ?"
					+ " and ?"
					+ " and   t9.sifpart  = ?"
					+ " and   t9.kolicina  <> 0 "
					+ " and t10.poduzece = t9.poduzece "
					+ " and t10.godZAL =  ?"
					+ " and t10.siftrg =   t9.siftrg "
					+ " and t10.sifART =   t9.sifART "
					+ " and t10.kolinv > 0 ", sql = "select    t1.siftrg,    t1.sifart,    t1.kolicina,    t1.vrijednost,    t1.pet,    t1.porez,    t1.vri_mar,    t2.nazart    from      (  select   t4.poduzece,  t4.siftrg,  t4.sifart ,     sum(t4.kolicina ) as kolicina,  sum(t4.vrijednost ) as vrijednost,  sum(t4.pet) as pet ,  sum(t4.pdv*t4.kolicina) as porez ,  sum(t4.marza*t4.kolicina) as vri_mar   from tpluret t4 where t4.poduzece = ?"
					+ " and  t4.siftrg  between ?"
					+ " and ?"
					+ " and  t4.sifart  between ?"
					+ " and ?"
					+ " "
					+ " and  t4.datz  between ?"
					+ " and ?"
					+ " and   t4.sifart in ("
					+ za_artikle
					+ " )     "
					+ " group by poduzece,siftrg, sifart  "
					+ " ) "
					+ " t1 left join tartikli t2  on "
					+ "\tt2.poduzece=t1.poduzece and "
					+ "\tt2.sifart=t1.sifart "
					+ " where "
					+ " t2.sifpor  between ?"
					+ " and ?"
					+ " and  t2.sifrogr between ?"
					+ " and ?"
					+ " and  t1.kolicina between ?"
					+ " and ?"
					+ " and  t1.vri_mar  between ?"
					+ " and ?" + w_order;
			Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			// The 28 parameters must be bound in the exact order their placeholders appear in the
			// nested SQL: the outer tpluret filters, then both UNION branches, then the tartikli
			// and total filters.
			int p = 1;
			stmt.setString(p++, w_poduzece.trim());
			stmt.setInt(p++, w_trgod);
			stmt.setInt(p++, w_trgdo);
			stmt.setString(p++, w_pluod);
			stmt.setString(p++, w_pludo);
			stmt.setDate(p++, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			stmt.setDate(p++, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
			stmt.setString(p++, w_poduzece);
			// The godpri range is bound with the year parts of the two dates, as strings.
			stmt.setString(p++, dyear);
			stmt.setString(p++, dyear_1);
			stmt.setInt(p++, w_trgod);
			stmt.setInt(p++, w_trgdo);
			stmt.setInt(p++, w_sifpart);
			stmt.setString(p++, w_poduzece);
			stmt.setString(p++, dyear);
			stmt.setString(p++, dyear_1);
			stmt.setInt(p++, w_trgod);
			stmt.setInt(p++, w_trgdo);
			stmt.setInt(p++, w_sifpart);
			// This fills the t10.godZAL placeholder in the second UNION branch.
			stmt.setString(p++, w_godina);
			stmt.setInt(p++, w_porezod);
			stmt.setInt(p++, w_porezdo);
			stmt.setInt(p++, w_rogrod);
			stmt.setInt(p++, w_rogrdo);
			// The quantity range fills the t1.kolicina placeholders and the amount range fills
			// t1.vri_mar, matching their order in the WHERE clause.
			stmt.setDouble(p++, w_kolod);
			stmt.setDouble(p++, w_koldo);
			stmt.setDouble(p++, w_iznosod);
			stmt.setDouble(p++, w_iznosdo);
			ResultSet rs = stmt.executeQuery();
			DecimalFormat f_cijena1 = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
			// The first data table is placed 5 points down; from the second row on the offset
			// becomes -8 to pull rows closer together.
			float w_ofset = 5;
			i = 0;

			Fun.MyDebug("počeo raditi !!");
			redovi: while (rs.next()) {
				// On the first row, the header for that row's store is printed, and the rows
				// before position w_brojst are then skipped.
				if (w_tekuci_partner == 0) // ispis zaglavlja korisnika
				{
					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					i = 0;
					PageHead(args);
					// This local i shadows the field i, so the skip loops count skipped rows while
					// the printed-row counter stays at 0.
					int i = 0;
					// With w_brojst = 3, the loop advances twice, so listing starts at the store's
					// third row; with w_brojst = 1, nothing is skipped.
					for (i = 0; i < w_brojst - 1; i++) {
						// When next() finds no further row, the row loop ends and the closing
						// totals are printed.
						if (!rs.next())
							break redovi;
						if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg")) {
							break;
						}
					}
				}

				// The row belongs to a new store: the previous store's total is closed, the
				// per-store sums are reset, and a new page with the new store's header starts.
				if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg")) // ispis zaglavlja za novu trgovinu
				{
					Table datatable = getTable();
					datatable.setOffset(10);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(Table.TOP);
					Cell cell = null;

					// Zastvaranje tablice
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);
					// The total row fills the six columns as an empty cell, a label spanning two,
					// and net purchase (sum_mp - sum_mar - sum_por), margin and retail value.
					cell = new Cell(new Phrase(f_cijena3.format(sum_mp - sum_mar - sum_por), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(sum_mar), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell  = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					document.add(datatable);
					sum_mp = 0;
					sum_mar = 0;
					sum_por = 0;

					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					i = 0;
					document.newPage();
					PageHead(args);
					int i = 0;
					// Skips the new store's leading rows. If yet another store starts while
					// skipping, that store gets its own page and header, and the skip count
					// restarts.
					for (i = 0; i < w_brojst - 1; i++) {
						if (!rs.next())
							break redovi;
						if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg")) {
							w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
							document.newPage();
							PageHead(args);
							// Set to -1 so the loop's i++ makes it 0 and the new store's full skip
							// count is applied.
							i = -1;
						}
					}
				}

				// When the printed-row counter reaches w_brojstdo less the skipped rows, the rest
				// of this store's rows are skipped, so each store shows at most rows w_brojst
				// through w_brojstdo. Example:
				// w_brojst = 1, w_brojstdo = 10 prints the top ten rows of each store in the
				// chosen sort.
				if (w_brojstdo - Math.max(w_brojst - 1, 0) == i) // ispis zaglavlja korisnika u slucaju
				// ispisa samo nekoliko artikala po
				// korisniku
				{
					// Advances past the rest of this store's rows until a new siftrg appears; if
					// the rows run out, the closing totals are printed. With w_brojst = 3 and
					// w_brojstdo = 10, the limit is 10 - 2 = 8 printed rows.
					while (w_tekuci_partner == Fun.myGetInt(rs, "siftrg")) {
						if (!rs.next())
							break redovi;
					}
					Table datatable = getTable();
					datatable.setOffset(10);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(Table.TOP);
					Cell cell = null;

					// Zastvaranje tablice
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(sum_mp - sum_mar - sum_por), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(sum_mar), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					document.add(datatable);
					sum_mp = 0;
					sum_mar = 0;
					sum_por = 0;

					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					i = 0;
					document.newPage();
					PageHead(args);
					int i = 0;
					for (i = 0; i < w_brojst - 1; i++) {
						if (!rs.next())
							break redovi;
						if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg")) {
							w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
							document.newPage();
							PageHead(args);
							i = -1;
						}
					}
				}

				// Rows print only once a store with a positive code is current.
				if (w_tekuci_partner > 0) {
					Table datatable = getTable();
					datatable.setOffset(w_ofset);

					Cell cell = null;
					cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")).trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Net purchase value is retail value minus margin minus tax: 125.00 - 20.00 -
					// 25.00 gives 80.000 with three decimals.
					double ppp = Fun.myGetDouble(rs, "vrijednost") - Fun.myGetDouble(rs, "vri_mar")
							- Fun.myGetDouble(rs, "porez");
					cell = new Cell(new Phrase(f_cijena3.format(ppp), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vri_mar")), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vrijednost")), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					// When the row would not fit on the page, a new page is started and only the
					// column headings are repeated through Glava, not the store header.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						Glava(args);
						datatable.setOffset(5);
					}
					document.add(datatable);
					// Sums are added only for printed rows, so skipped rows outside the row window
					// are not counted in any total.
					sum_mp += Fun.myGetDouble(rs, "vrijednost");
					sum_mar += Fun.myGetDouble(rs, "vri_mar");
					sum_por += Fun.myGetDouble(rs, "porez");
					sum1_mp += Fun.myGetDouble(rs, "vrijednost");
					sum1_mar += Fun.myGetDouble(rs, "vri_mar");
					sum1_por += Fun.myGetDouble(rs, "porez");
				}
				// After the first pass every later row uses the tighter -8 offset.
				w_ofset = -8;
				// Counts the row just handled against the w_brojstdo limit.
				i++;
			} // kraj while-a
			// zatvori tablicu

			Table datatable = getTable();

			datatable.setOffset(10);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Table.TOP);
			Cell cell = null;

			// Zastvaranje tablice
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(sum_mp - sum_mar - sum_por), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(sum_mar), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			// The grand total gets its own page under a fresh header, which shows the last current
			// store.
			document.newPage();

			PageHead(args);

			datatable = getTable();

			datatable.setOffset(10);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Table.TOP);

			// Zastvaranje tablice
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("S V E U K U P N O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			// Same column layout as the store totals, but it uses the never-reset sum1_ sums.
			cell = new Cell(new Phrase(f_cijena3.format(sum1_mp - sum1_mar - sum1_por), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell  = new Cell(new Phrase(f_cijena3.format(sum1_mar), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(sum1_mp), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			rs.close();
			stmt.close();
		}

		catch (final Exception sqle) {
			sqle.printStackTrace();
		}

	}

	/**
	 * One-column full-width table with only a bottom border, drawn as a horizontal line.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Six-column borderless table used for data rows, totals and the store line. Its column widths
	 * match getTableZaglavlje1, so values line up under the headings.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 15, 30, 12, 12, 12, 12 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column borderless title table offset by F_logoOfset; PageHead overrides the offset to
	 * -10 on each one.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same six columns as getTable, with top and bottom borders framing the heading row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 15, 30, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Prints the full page header: report title, article, tax, group and date ranges, the store
	 * line and the column headings. It reads w_tekuci_partner, so the caller must set the current
	 * store first.
	 */
	private void PageHead(String[] args) {
		// Header

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour_sitna2 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// Refreshes w_nazpart from the partner table before it is printed below.
			citaj_partnera();

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(
					Fun.Convert("Top lista  najprodavanijih artikala po dobavljaču s  maržom po trgovinama"), cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()),
					cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()),
					cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(
					Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Local copies shadow the fields of the same names; the dates are re-cut from args and
			// printed as dd.mm.yyyy.
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "."
					+ " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Loads the current store's name into w_naztrg for the TRGOVINA line.
			citaj_trgovinu();
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("TRGOVINA  " + w_tekuci_partner + " - " + w_naztrg), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			citaj_partnera();

			Table zagtable1 = getTable();

			// sifra trgovine
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			// The store code and partner name use 1 + 3 of the six columns; autofill completes the
			// row.
			cellz = new Cell(new Phrase(w_tekuci_partner + "", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			// naziv partnera
			cellz = new Cell(new Phrase(w_nazpart.trim() + "", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(0);
			document.add(zagtable1);

			// ///////////// Zaglavlje stranice ////////////
			zagtable1 = getTableZaglavlje1();

			// Six heading cells in the order of the data row: code, name, quantity, net purchase,
			// margin plus discount, retail value.
			zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour10b));

			// Sifra artikla
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));

			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			// Naziv proizvoda
			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));

			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			// Kolicina
			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			// Neto nabavna
			cellz = new Cell(new Phrase(Fun.Convert("Neto\n nabavna"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// Marza + rabat
			cellz = new Cell(new Phrase(Fun.Convert("Marža\n + rabat"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// MP vrijednost
			cellz = new Cell(new Phrase(Fun.Convert("Mpvrije "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints only the column heading row; Report0 calls it on a page break inside one store's
	 * listing.
	 */
	private void Glava(String[] args) {
		// Header

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour_sitna2 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// ///////////// Zaglavlje stranice ////////////
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			Table zagtable1 = getTableZaglavlje1();

			zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour10b));

			// Sifra artikla
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			// Naziv proizvoda
			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));

			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			// Kolicina
			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			// Neto nabavna
			cellz = new Cell(new Phrase(Fun.Convert("Neto\n nabavna"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// Marza + rabat
			cellz = new Cell(new Phrase(Fun.Convert("Marža\n + rabat"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// MP vrijednost
			cellz = new Cell(new Phrase(Fun.Convert("Mpvrije "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes a footer on every page and fills in the total page count once the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;

		PdfTemplate template;

		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Builds the footer font and a 50×50 template. Every page's footer draws the
				// template, whose content is written only in onCloseDocument.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Acme Soft Information Systems";
			cb.setFontAndSize(bf, 4);
			// The signature is drawn at 4 points size, centred at x 24, y 14.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// "Strana n  /  " is right-aligned ending at x 534, and the template holding the total
			// count is drawn from that same point.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 540 - 6, 18, 0);
			cb.endText();
			cb.addTemplate(template, 540 - 6, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// When onCloseDocument runs, the writer's page number is one past the last page, so
			// subtracting 1 gives the page count shown on every page.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Looks up partner w_partner's nazpart1 into w_nazpart. If no row is found or reading the name
	 * fails, a fixed message is used instead; the return value is always true.
	 */
	private boolean citaj_partnera() {

		try {
			String sql = "select poduzece,        nazpart1" + "    from tpartner " + " where poduzece = ?"
					+ " and   sifpart =  ?" + " order by sifpart";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_partner);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1");
				}

				catch (Exception sqle) {
					// Reached when reading the column throws, so the header still gets a printable
					// partner text.
					w_nazpart = "Nema partnera";
				}
			} else
				w_nazpart = "Nije našao partnera";
			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Finds the current store (w_tekuci_partner) in ttrgovin joined to tpartner and stores the
	 * joined partner's nazpart1, the fourth column, in w_naztrg. A fixed message is used when no
	 * row matches, and the return value is always true.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1" + "    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t1.siftrg   = ?" + " and   t1.poduzece = t2.poduzece" + " and   t1.sifpart = t2.sifpart " + " order by 1,2";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_tekuci_partner);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// Truncates the name to 35 characters. A shorter name makes substring throw,
					// and the catch then keeps the whole name: 50 characters give the first 35, 20
					// characters give all 20.
					w_naztrg = rs.getString(4).substring(0, 35);
				}

				catch (Exception sqle) {
					w_naztrg =rs.getString(4);
				}
			} else
				w_naztrg = "Trgovina misteriozno nestala!";
			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

}
