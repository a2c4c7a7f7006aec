/*
 * Builds a PDF stock card for one article in one warehouse over a date range, showing every
 * receipt, issue and transfer with running quantity and value balances. main copies the arguments
 * and config settings into instance fields, creates the Document and PdfWriter, opens a JDBC
 * connection and calls Report0, then closes the document and connection and passes the file path
 * to Fun.run. Report0 gets the average price from citaj_pros_cije and prints the page header
 * through PageHead, which looks up names with citaj_trgovinu and citaj_artikal. It then optionally
 * prints the opening balance through Donos, which calls citaj_zalihe, and adds one table row per
 * movement while accumulating the sum_ fields. Every method shares state through fields, so the
 * connection must exist before Report0 and Donos must run before the sums are seeded.
 */
package hr.obradex.mpvp.vp01p04;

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

// VERSION 23 klasa
public class Vp01p04_23 {

	/**
	 * Static, so every instance uses the same document and writer. main assigns both before any
	 * report method or page event writes to them.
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
	 * Parsed from the logoOfset setting and used as the vertical offset of the title tables. The
	 * parse runs outside any try block, so a missing or non-numeric value throws out of main
	 * before the PDF is created.
	 */
	public float F_logoOfset;

	public Connection con;

	/**
	 * Prefix for the temporary PDF file that createTempFile makes in pdfDirectory.
	 */
	public String naziv_cjenika = "Robna_Kartica_VP_";

	// arg parametri

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_nazprom = "";
	public String w_od = "";
	public String w_do = "";
	public String w_godzal = "";
	/**
	 * Article code from args[7]. It is concatenated directly into the movement, opening-balance,
	 * price and name queries.
	 */
	public int w_sifart = 0;
	/**
	 * Warehouse code from args[8]. The movement and opening-balance queries filter on it, and
	 * citaj_zalihe uses it as siftrg.
	 */
	public int w_sifskla = 0;
	/**
	 * Partner code from args[12]. A value above zero limits receipt and issue rows to that
	 * partner, while transfer rows are never filtered by partner.
	 */
	public int w_sifpart = 0;

	/**
	 * Opening quantities and values dated before w_od, filled by Donos. They stay zero when
	 * args[11] is not 1, and Donos is then not called.
	 */
	public double donos_kol_izl = 0;
	public double donos_vri_izl = 0;
	public double donos_kol_ula = 0;
	public double donos_vri_ula = 0;

	/**
	 * Values of the current result row, reset at the top of each loop pass so a receipt never
	 * carries an issue amount and vice versa.
	 */
	public double w_kol_izl = 0;
	public double w_vri_izl = 0;
	public double w_kol_ula = 0;
	public double w_vri_ula = 0;
	public double w_cijena = 0;
	/**
	 * Average price returned by citaj_pros_cije. It values every row, including the opening
	 * balance, except receipts with formula 8.
	 */
	public double w_procije = 0;

	/**
	 * Running totals. The balance shown on each row is sum_kol_ula minus sum_kol_izl, and the same
	 * difference is taken for values.
	 */
	public double sum_kol_izl = 0;
	public double sum_vri_izl = 0;
	public double sum_kol_ula = 0;
	public double sum_vri_ula = 0;

	/**
	 * Inventory quantity and value loaded by citaj_zalihe. They are only read when Donos runs and
	 * are otherwise left at zero.
	 */
	public double tzalihe_kolinv = 0;
	public double tzalihe_vriinv = 0;
	public String tzalihe_datinv = "";

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	public File pdffile3;
	public File pdffile1;

	public String filter1 = "";
	public String filter2 = "";
	/**
	 * 0 adds a year condition bound to w_godina to every movement-query block. Any other value
	 * drops it, so movements from several years within the date range are included.
	 */
	public int w_vise_godina = 0;

	/**
	 * An instance method, so a caller must create the object first. It expects at least 14
	 * arguments, and indices 7, 8, 12 and 13 must parse as integers or parseInt throws before any
	 * output. Index 11 is read later by Report0.
	 */
	public void main(String args[]) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifart = Integer.parseInt(args[7]);
		w_sifskla = Integer.parseInt(args[8]);

		w_od = args[9];
		w_do = args[10];
		w_sifpart = Integer.parseInt(args[12]);
		w_vise_godina = Integer.parseInt(args[13]);

		try {
			// Loads the configuration read through IniXml.opcije. A failure is only printed, and
			// the lookups below still run.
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

		// Provisional name. It is replaced by the temporary file's canonical path when
		// createTempFile succeeds, which gives each run its own file name in pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		// The target directory for createTempFile.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");

		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page events must be registered before document.open, so that onOpenDocument
			// creates the font and template that onEndPage uses.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Sample Soft");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Robna kartica VP"));
			document.open();

			try {

				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the config. A failure here is only printed,
				// so con stays null and Report0 then fails on its first prepareStatement.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// All content must be added before close. close fires onCloseDocument, which writes
			// the total page count into the footer template.
			Report0(args, sNameOfPdf);
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Passes only the finished file's path to Fun.run.
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}

	}

	/**
	 * Writes the body of the card: it runs the four-part movement query, fetches the average
	 * price, prints the header and the optional opening balance, and then adds one table per
	 * movement followed by a totals row. Any exception is printed and rethrown as a
	 * RuntimeException.
	 */
	private void Report0(String[] args, String sNameOfPdf) {
		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8f, Font.NORMAL);
			Font cour4u = new Font(wtimes, 4f, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);

			// Dates are expected as dd.mm.yyyy and are cut by position. For example, "05.03.2023"
			// gives day "05", month "03" and year "2023", rebuilt as "2023-03-05" for
			// Date.valueOf, which throws on any other shape.
			String ddd = w_od;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			ddd = w_do;
			String dday_1 = ddd.substring(0, 2);
			String dmonth_1 = ddd.substring(3, 5);
			String dyear_1 = ddd.substring(6);

			// filter1 uses the t2 alias of the receipt block and filter2 applies to the issue
			// block. Transfer blocks carry no partner condition and report partner 0.
			if (w_sifpart > 0) {
				filter1 = " and t2.sifpart = " + w_sifpart;
				filter2 = " and sifpart = " + w_sifpart;
			} else {
				filter1 = "";
				filter2 = "";
			}

			String sql = "select t1.bropri, t1.datpri, t1.kolicina, "
					+ " (case when (t1.formula=8) then t1.jmpvrije  else "
					+ " t1.mpcije end) as mpcije "
					+ ", 'P' as oznaka, t2.sifpart, t1.formula "
					+ "  from tprista_vp t1, tprigla_vp t2 " + " where t1.poduzece    =  ?"
					+ " and " + "       t2.datpri between '"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
					+ "                   and '"
					+ Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and "
					+ "       t1.sifskla     =  " + w_sifskla + " and "
					+ "       t1.sifart      =  " + w_sifart + " and "
					+ "       t1.poduzece =  t2.poduzece          and "
					+ "       t1.sifskla  =  t2.sifskla           and "
					+ "       t1.godpri   =  t2.godpri            and "
					+ ((w_vise_godina == 0) ? "       t2.godpri   =  ? and " : "")
					+ "       t1.bropri   =  t2.bropri                " + filter1 + " union all "
					+ " select brojizd, datizl, kolizl, vpcije, 'I' as oznaka, sifpart,1 as formula"
					+ "  from tizdsta_vp  " + " where poduzece    =  ? and "
					+ "        datizl between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
					+ "                   and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "' and "
					+ "       sifart      =  " + w_sifart + " and " + "       sifskla     =  " + w_sifskla
					+ ((w_vise_godina == 0) ? " and        godizd      =  ?" : "")
					+ filter2 + " union all "
					+ " select t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-I' as oznaka , 0 as sifpart,1 as formula "
					+ "  from tprelsta_vp t1, tprelgla_vp t2  " + " where t1.poduzece    =  ? and "
					+ "       t2.poduzece    =  t1.poduzece        and "
					+ ((w_vise_godina == 0) ? "       t1.godprel     =  ? and " : "")
					+ "       t2.godprel     =  t1.godprel         and "
					+ "       t1.brojprel    =  t2.brojprel        and "
					+ "       t2.datprel between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
					+ "                    and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)
					+ "' and " + "       t1.sifart      =  " + w_sifart + " and " + "       t1.sifsklaiz   =  "
					+ w_sifskla + " and " + "       t2.sifsklaiz   =  t1.sifsklaiz          " + " union all "
					+ " select t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-U' as oznaka , 0 as sifpart,1 as formula "
					+ "  from tprelsta_vp t1, tprelgla_vp t2  " + " where t1.poduzece    =  ? and "
					+ "       t2.poduzece    =  t1.poduzece        and "
					+ ((w_vise_godina == 0) ? "       t1.godprel     =  ? and " : "")
					+ "       t2.godprel     =  t1.godprel         and "
					+ "       t1.brojprel    =  t2.brojprel        and "
					+ "       t2.datprel between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' "
					+ "                    and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)
					+ "' and " + "       t1.sifart      =  " + w_sifart + " and " + "       t2.sifsklau    =  "
					+ w_sifskla + " and " + "       t1.sifsklaiz   =  t2.sifsklaiz          " + " order by 2, 1 ";

			Fun.MyDebug(sql);

			// Each block has a company placeholder and, only when w_vise_godina is 0, a year
			// placeholder after it. That makes 4 or 8 parameters in all.
			PreparedStatement stmt = con.prepareStatement(sql);
			int param = 1;
			// Binds the parameters in that placeholder order. With w_vise_godina 0, parameters 1
			// to 8 alternate company and year. Otherwise parameters 1 to 4 are all the company.
			for (int blok = 0; blok < 4; blok++) {
				stmt.setInt(param++, Integer.parseInt(w_poduzece.trim()));
				if (w_vise_godina == 0) {
					stmt.setInt(param++, Integer.parseInt(w_godina.trim()));
				}
			}
			ResultSet rs = stmt.executeQuery();
			// uzmi donos procije
			w_procije = citaj_pros_cije(Integer.parseInt(w_poduzece), Integer.parseInt(w_godina),
					Integer.parseInt(w_skladiste), dyear_1 + "-" + dmonth_1 + "-" + dday_1, w_sifart);

			// Header first, then the opening balance when args[11] is 1. Donos fills the donos_
			// and tzalihe_ fields that the seeding below reads.
			PageHead();
			if (Integer.parseInt(args[11].trim()) == 1) {
				Donos(args, sNameOfPdf);

				document.add(newLine);
				document.add(newLine);

			}

			// Patterns give 2, 3 and 2 decimals. Grouping and decimal symbols come from the
			// default locale.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

			// Opening balances are seeded before the loop, so each row shows a running stock.
			// Inventory quantity counts as a receipt, valued as quantity times the average price,
			// rounded to two decimals.
			sum_kol_izl += donos_kol_izl;
			// The issued opening value is recomputed at the average price rather than taken from
			// donos_vri_izl. For example, 7 units at 1.333 is 9.331, which is rounded to 9.33.
			sum_vri_izl += Fun.round(donos_kol_izl * w_procije, 2);
			sum_kol_ula += (donos_kol_ula + tzalihe_kolinv);
			sum_vri_ula += (Fun.round(donos_kol_ula * w_procije, 2) + Fun.round(tzalihe_kolinv * w_procije, 2));
			while (rs.next()) {
				w_kol_izl = 0;
				w_vri_izl = 0;
				w_kol_ula = 0;
				w_vri_ula = 0;
				String w_oznaka = Fun.myGetString(rs, "oznaka");
				if (w_oznaka.compareTo("P") == 0 || w_oznaka.compareTo("P-U") == 0) {
					// došla
					int formula = Fun.myGetInt(rs, "formula");
					w_kol_ula = Fun.myGetDouble(rs, "kolicina");

					// For formula 8, column 4 holds jmpvrije and is taken as the row value as it
					// stands. Other receipts are valued as quantity times the average price, for
					// example 5 units at 2.40 gives 12.00, and are not rounded.
					if (formula == 8) {
						w_vri_ula = Fun.myGetDouble(rs, 4);
					} else {
						w_vri_ula = (w_kol_ula) * w_procije;
					}

					Fun.MyDebug("Formula =" + formula + "-" + w_vri_ula);
					w_kol_izl = 0;
					w_vri_izl = 0;
				} else {
					// izdana
					w_kol_ula = 0;
					w_vri_ula = 0;
					// The label "kolicina" comes from the first union block, so it names the
					// quantity column of issue and transfer rows too.
					w_kol_izl = Fun.myGetDouble(rs, "kolicina");
					w_vri_izl = w_kol_izl * w_procije;
				}
				sum_kol_izl += w_kol_izl;
				sum_vri_izl += w_vri_izl;
				sum_kol_ula += w_kol_ula;
				sum_vri_ula += w_vri_ula;

				// Each movement is its own one-row table, so fitsPage can be checked row by row
				// before the row is added.
				Table datatable = getTable();
				// The negative offset removes the space above the table so consecutive row tables
				// sit close together.
				datatable.setOffset(-17f);
				// ispis

				Cell cell = new Cell(new Phrase(w_oznaka, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				// This local w_sifpart holds the row's partner and leaves the field used by the
				// query filter unchanged.
				int w_brodok = Fun.myGetInt(rs, 1);
				int w_sifpart = Fun.myGetInt(rs, 6);
				Fun.myGetDouble(rs, 4);

				cell = new Cell(new Phrase(w_brodok + "", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifpart + "", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				// Expects the driver's date text as yyyy-mm-dd. For example, "2023-03-05" is
				// printed as "05.03.2023.".
				ddd = rs.getString(2);
				dday = ddd.substring(8);
				dmonth = ddd.substring(5, 7);
				dyear = ddd.substring(0, 4);

				cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear + ".", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_kolicina.format(w_kol_ula), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_kolicina.format(w_kol_izl), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Balance after this row. For example, with 100 received, 20 issued earlier and 5
				// issued on this row, the cell shows 75.000.
				cell = new Cell(new Phrase(f_kolicina.format(sum_kol_ula - sum_kol_izl), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(w_procije), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(w_vri_ula), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(w_vri_izl), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(sum_vri_ula - sum_vri_izl), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// When the row does not fit, a new page is started and the header is reprinted, so
				// each page begins with the column titles.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}

				datatable.setOffset(-17f);

				document.add(datatable);
			}

			// A rule under the last movement. The same table is added again after the totals row.
			Table crta = getTableCrta(); // Tablica za ispis crte nakon stavki
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);

			crta.setOffset(-20f);
			document.add(crta);

			Table zagtable1 = getTable();

			// Spans the first four columns (type, number, partner, date) so the totals line up
			// under the quantity columns.
			cellz = new Cell(new Phrase("UKUPNO", cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(4);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula - sum_kol_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula - sum_vri_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// The same page-break check as for the rows, so the totals never start on a page
			// without a header.
			if (!writer.fitsPage(zagtable1)) {
				document.newPage();
				PageHead();
			}

			zagtable1.setOffset(-17f);
			document.add(zagtable1);

			document.add(crta);

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so that main's outer catch skips closing the document and opening the file.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the 11-column layout shared by the header, movement, opening and totals rows. Each of
	 * these rows fills the columns exactly, counting spans: for example, the totals row is 4
	 * spanned plus 7.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(11); // Tablica sa 11 kolona
		datatable.setPadding(7);
		datatable.setSpacing(0);

		// Relative widths summing to 121. The first column gets about 5 percent of the table and
		// each of the last eight about 10 percent.
		float[] headerwidths = { 6f, 9f, 10f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f };
		datatable.setWidths(headerwidths);
		// 110 percent of the usable page width, so these tables reach past the side margins.
		// getTableCrta uses the same width so its rules line up with them.
		datatable.setWidth(110f);
		// Fills any missing cells in a row with empty ones, so a short row still spans all
		// columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single-column table for the title lines. Its offset comes from the logoOfset setting.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1); // Tablica za naslov ispisa sa 1
		// kolonom
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Six columns hold a label, code and name for the article followed by the same for the
	 * warehouse. The two 30-unit columns take the names.
	 */
	private Table getTableNaslov6() throws BadElementException, DocumentException {
		Table datatable = new Table(6); // Tablica za naslov ispisa sa 6
		// kolona
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 10f,10f, 30f, 13f, 7f, 30f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The visible rule is the bottom border of its single empty cell, which comes from the default
	 * cell border set here.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		// Tablica za crtu ispisa sa 1 kolonom to jest crta po
		// casrini i stavljanje linije ispod nje
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(110f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Prints the title, the period, the article and warehouse identifiers and two column-header
	 * rows between rules. It runs at the start and after every page break, and each run queries
	 * the names again. Exceptions are only printed, so the page is then left without a complete
	 * header.
	 */
	private void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8f, Font.NORMAL);
			Font cour4u = new Font(wtimes, 4f, Font.BOLD);
			Font cour10 = new Font(wtimes, 10f, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20f, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov(); // Tablica na
			// naslov kartice

			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("ROBNA KARTICA - DUGA"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov(); // Tablica na naslov
			// za obdobje
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od " + w_od + " do " + w_do), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// Citam trognovinu i nazive sifri sa tablice
			citaj_trgovinu(w_skladiste);
			citaj_artikal(w_sifart);

			tablenaslov = getTableNaslov6(); // Tablica za naslov
			// art,sklad i trg.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Artikal : "), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(w_sifart + "", cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(w_nazart, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(Fun.Convert("Skladište: "), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_skladiste, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);
			// trim needs a non-null name. citaj_trgovinu leaves the previous value, initially
			// empty, when its query fails.
			cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			Table crta = getTableCrta(); // Tablica za ispis crte prije zaglavlja
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);

			crta.setOffset(-20f);
			document.add(crta);

			Table zagtable1 = getTable();

			cellz = new Cell(new Phrase(" ", cour8));
			cellz = new Cell(new Phrase(Fun.Convert("Vr."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("----- D O K U M E N T -----"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(3);

			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("---------- K O L I Č I N A ----------"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("---------- V R I J E D N O S T ----------"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-15f);
			document.add(zagtable1);

			// Second header row. Its 11 titles match the 11 data columns added per movement in
			// Report0.
			Table zagtable2 = getTable();
			/*
			 * Zaglavlje V2 ---- ----- ----- ----- ----- ----- ----- ----
			 * pr. Broj Partner Datum ULAZ IZLAZ STANJE Cijena DUGUJE
			 * POTRAŽUJE SALDO ---- ----- ----- ----- ----- ----- ----- ----
			 */
			cellz = new Cell(new Phrase(Fun.Convert("pr."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Broj"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Partner"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Ulaz"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Izlaz"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Stanje"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Duguje"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Potražuje"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Saldo"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz);

			zagtable2.setOffset(-15f);
			document.add(zagtable2);

			crta = getTableCrta(); // Tablica za ispis crte nakon zaglavlja
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);

			crta.setOffset(-20f);
			document.add(crta);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes a footer on every page, showing a small signature and "Strana N / total". The total
	 * is a template that stays empty until the document closes and is then filled in, so every
	 * page shows the final count.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {

				// Created once when the document opens. Helvetica is a built-in font, so no font
				// file is needed.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// A 50 by 50 point template reserved for the total page count, placed on every
				// page before its text is known.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}

		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			// Podaci o firmi i slicno
			String potpis = "Sample Soft";
			cb.setFontAndSize(bf, 4);
			// The 4-point signature is centred at x 24, y 14, near the bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + (pageN) + "  /  ";
			cb.setFontAndSize(bf, 8);

			// Right-aligned so the text ends at x 534. The template is placed at that same point,
			// so the total appears just after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();

			// Broj strana se upisuje u predlozak na kraju dokumenta
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);

			// During close the writer's page number is one past the last page, hence the minus 1.
			// For example, a 3-page document reports 4, which prints as 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * Reads the warehouse name for company w_poduzece and the code passed in (w_skladiste, from
	 * args[2]) into w_naztrg. A fixed text is used when no row matches, and on exception the
	 * previous value is kept.
	 */
	private void citaj_trgovinu(String w_skladiste) {
		try {
			String sql = "select nazskla    " + "from tskladis        " + "where poduzece = ?   "
					+ "and sifskla  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_naztrg = Fun.myGetString(rs, "nazskla");
			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Prints the opening section: the inventory row from citaj_zalihe and the received and issued
	 * totals dated before w_od. Those totals are also left in the donos_ fields for Report0 to
	 * seed its running sums. Exceptions are only printed, leaving whatever was already assigned.
	 */
	private void Donos(String[] args, String sNameOfPdf) {

		try {
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8f, Font.NORMAL);

			// Reset first so the figures never carry over from an earlier call if a query below
			// fails.
			donos_kol_izl = 0;
			donos_vri_izl = 0;
			donos_kol_ula = 0;
			donos_vri_ula = 0;

			citaj_zalihe(args);

			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);

			w_godzal = w_od.substring(6);

			String ddd = w_od;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			// Receipts are valued here as kolicina times mpcije and issues as kolizl times vpcije.
			// Report0 instead re-values these quantities at the average price when seeding the
			// sums. The year condition uses the year of w_od, not w_godina.
			String sql = " select sum(kolicina) as kolicina, " + "                  sum(kolicina * mpcije) as vrijednost "
					+ "   from tprista_vp     " + " where poduzece    = ? and "
					+ "        datpri < '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' and "
					+ "        sifskla     =  " + w_sifskla + " and " + "        sifart     =  " + w_sifart + " and "
					+ "        godpri     =  ?";

			Fun.MyDebug(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(dyear));
			ResultSet rs = stmt.executeQuery();
			// An aggregate query without GROUP BY returns exactly one row, so the else branch only
			// runs if the driver returns none.
			if (rs.next()) {
				donos_kol_ula = Fun.myGetDouble(rs, "kolicina");
				donos_vri_ula = Fun.myGetDouble(rs, "vrijednost");

			} else {
				donos_kol_ula = 0;
				donos_vri_ula = 0;
			}

			sql = " select sum(kolizl) as kolicina, " + "                  sum(kolizl * vpcije) as vrijednost "
					+ "   from tizdsta_vp " + "           " + " where poduzece    = ? and "
					+ "        datizl < '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' and "
					+ "        sifskla     =  " + w_sifskla + " and " + "        sifart      =  " + w_sifart + " and "
					+ "        godizd     =  ?";

			Fun.MyDebug(sql);

			stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(dyear));
			rs = stmt.executeQuery();
			if (rs.next()) {
				donos_kol_izl = Fun.myGetDouble(rs, "kolicina");
				donos_vri_izl = Fun.myGetDouble(rs, "vrijednost");

			} else {
				donos_kol_izl = 0;
				donos_vri_izl = 0;
			}

			Cell cellz = new Cell(new Phrase("", cour8));
			Table zagtable1 = getTable();

			// Occupies 6 columns, then the quantity sits in the Stanje column and the value in the
			// last column after 3 empty ones.
			cellz = new Cell(new Phrase(Fun.Convert("Inventurno stanje " + tzalihe_datinv), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(6);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vriinv), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10f);
			document.add(zagtable1);

			zagtable1 = getTable();

			// Same column layout as the totals row, so the received, issued and balance figures
			// line up with the movements below.
			cellz = new Cell(new Phrase(Fun.Convert("Stanje do " + w_od), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(4);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula - donos_kol_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula - donos_vri_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-15f);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the inventory quantity and value for the company, year w_godina, warehouse code
	 * w_sifskla (as siftrg) and the article in args[7]. Both values become zero when no row
	 * matches, and on exception the previous values are kept.
	 */
	private void citaj_zalihe(String[] args) {
		try {
			String sql = "select kolinv , " + "       vriinv     " + "from tzalihe_mp   " + "where poduzece  = ?"
					+ "   " + "and siftrg    = " + w_sifskla + "   " + "and godzal    = ?"
					+ "   " + "and sifart    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				tzalihe_kolinv = Fun.myGetDouble(rs, "kolinv");
				tzalihe_vriinv = Fun.myGetDouble(rs, "vriinv");
			} else {
				tzalihe_kolinv = 0;
				tzalihe_vriinv = 0;
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Reads the trimmed article name into w_nazart, or a fixed text when no row matches. On
	 * exception the previous name is kept.
	 */
	private void citaj_artikal(int w_sifart) {
		try {
			String sql = "select nazart   " + "from tartikli   " + "where poduzece  = ?   "
					+ "and sifart    = " + w_sifart;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazart = Fun.myGetString(rs, "nazart").trim();
			} else {
				w_nazart = "Artikal ne postoji !";
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Returns a weighted average price: inventory value plus discounted receipt value, divided by
	 * inventory quantity plus receipt quantity. For example, 10 units worth 50 plus 30 units at 6
	 * with a 10 percent discount (162) gives 212 / 40 = 5.30. It returns 0 when the total quantity
	 * is not positive or when a query throws before the division.
	 */
	private double citaj_pros_cije(int p_poduzece, int p_godina, int p_sifskla, String p_datpri, int p_sifart) {

		double wprocije = 0;
		double wkolicina = 0;
		double wvrijednost = 0;

		double kolinv = 0;
		double vriinv = 0;

		try {

			// Takes the inventory from the fields w_poduzece, w_skladiste and w_godina rather than
			// the method parameters. Only the first row of the join is read.
			String sql1 = "select t1.sifart             , " + "       t1.kolinv               , "
					+ "       t1.vriinv                 " + "from tzalihe_mp t1, tartikli t2 , tcijene t3  "
					+ "where t1.poduzece = ? " + "and   t1.siftrg   = "
					+ "? " + "and   t3.siftrg   = ? "
					+ "and   t1.godzal = ? " + "and   t1.sifart = " + p_sifart + " "
					+ "and   t1.poduzece = t2.poduzece " + "and   t1.poduzece = t3.poduzece " + "and   t1.sifart = t2.sifart "
					+ "and   t2.sifart = t3.sifart ";

			Fun.MyDebug("prt=" + sql1);
			PreparedStatement stmt1 = con.prepareStatement(sql1);
			stmt1.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt1.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt1.setInt(3, Integer.parseInt(w_skladiste.trim()));
			stmt1.setInt(4, Integer.parseInt(w_godina.trim()));
			ResultSet rs1 = stmt1.executeQuery();
			if (rs1.next()) {
				kolinv = rs1.getDouble("kolinv");
				vriinv = rs1.getDouble("vriinv");

			}
			stmt1.close();
			rs1.close();

			// Each line counts as its absolute quantity times jfakvrije, less fakrab percent.
			// Lines with a negative quantity therefore still add to both value and quantity.
			String sql = " select  sum (ABS( t1.kolicina )*t1.jfakvrije - ABS( t1.kolicina )*t1.jfakvrije*(fakrab/100)  ) as vrijednost "
					+ " ,  sum(abs(t1.kolicina)) as kolicina "
					+ "  from tprista_vp t1  where t1.poduzece = " + p_poduzece
					+ "   and t1.godpri   = " + p_godina + "   and t1.sifskla  = " + p_sifskla
					+ "   and t1.sifart   = " + p_sifart + "   and t1.datpri <=  '"
					+ Date.valueOf(p_datpri) + "' ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Fun.MyDebug("---procije=" + sql);
			if (rs.next()) {
				wkolicina = Fun.myGetDouble(rs, "kolicina");
				wvrijednost = Fun.myGetDouble(rs, "vrijednost");

			}

			rs.close();
			stmt_read.close();

			// Inventory is added after the receipt sums, so an article with inventory but no
			// receipts still gets a price.
			wkolicina += kolinv;
			wvrijednost += vriinv;

			// Guards the division, and a zero or negative total quantity leaves the price at 0.
			if (wkolicina > 0) {
				wprocije = (wvrijednost / wkolicina);

			}

		} catch (Exception sqle) {
			System.out.println(sqle.getMessage() + "-" + p_sifart);
		}

		return (wprocije);

	}

}
