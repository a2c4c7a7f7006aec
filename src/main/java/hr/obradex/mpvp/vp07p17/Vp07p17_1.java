/*
 * Builds a landscape A4 PDF of open advances. main reads the options, connects, creates a uniquely
 * named file in the PDF directory, runs Report0 and hands the path to Fun.run. Report0 runs one
 * grouped query over issue-note items whose movement type has azur_zal = 0. For each customer,
 * article and warehouse it sums positive amounts as paid and negative ones as used. Each group
 * becomes a one-row table, and PageHead is repeated whenever a row would not fit. document and
 * writer are static, so every instance shares them and each main call replaces them.
 */
package hr.obradex.mpvp.vp07p17;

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
 * Otvoreni avansi: po kupcu, artiklu avansa i skladistu uplaceni i iskoristeni iznos i saldo,
 * samo gdje saldo nije 0.
 * args[0..6] poduzece, nivo, skladiste, trgovina, godina, status, operater; args[7] kupac (0 = svi);
 * args[8], args[9] skladiste od-do; args[10], args[11] datum od-do (dd?MM?yyyy); args[12], args[13]
 * artikal od-do; args[14], args[15] robna grupa od-do; args[16] 1 = kupac je vlasnik partnera;
 * args[18], args[19] vrsta prometa od-do.
 */
public class Vp07p17_1 {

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
	 * Prefix of the output file; createTempFile puts a unique number between it and ".pdf".
	 */
	public String naziv_liste = "Otvoreni_avansi_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public void main(String args[]) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		try {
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

		try {
			Class.forName(dbDriver).newInstance();
			// A failed connection is only printed; con stays null and the error surfaces in
			// Report0's catch.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This path is used only if createTempFile fails; otherwise it is replaced by the
		// canonical path of the new temp file.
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

		// logoOfset must parse as a float; the "N/A" default throws NumberFormatException here,
		// outside any try, so main ends before the PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Otvoreni avansi");
			document.open();
			Report0(args);
			document.close();
			// The connection is closed only after the document is finished; Fun.run then gets the
			// PDF path as its only argument.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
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
		// The text is rearranged into yyyy-MM-dd for Date.valueOf, which throws
		// IllegalArgumentException on anything else. The separator characters are skipped, so any
		// single character works there, and surrounding blanks are trimmed first.
		ddd = ddd.trim();
		return java.sql.Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
	}

	private void Report0(String args[]) {
		try {
			// A non-numeric customer throws before any output, and the outer catch prints it,
			// leaving the PDF without heading or rows.
			int w_sifpart = Integer.parseInt(args[7].trim());
			int w_vlasnik = 0;
			try {
				// A missing or non-numeric owner flag counts as 0, which filters by the item's own
				// sifpart.
				w_vlasnik = Integer.parseInt(args[16].trim());
			} catch (Exception e) {
				w_vlasnik = 0;
			}
			// kupac 0 = svi kupci; sa oznakom vlasnika bira se po vlasniku partnera
			String w_where = "";
			// A filter is added only for a positive customer. Its placeholder sits after all fixed
			// conditions, so it is bound last.
			if (w_sifpart > 0) {
				w_where = (w_vlasnik == 1) ? " and t2.vlapart = ? " : " and t1.sifpart = ? ";
			}

			// CP1250 with embedding, so Central European letters print from the configured font
			// file; the header loads the same font on each call.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);

			// avansi su stavke izdatnica sa vrstom prometa koja ne azurira zalihe (kao Vp07p07_13);
			// uplata je pozitivan, a koristenje avansa negativan iznos
			String sql =
				"select t1.sifpart , t4.nazpart1 , t1.sifart , t3.nazart , t1.sifskla , "
			  + "       sum(case when t1.kolizl * (t1.vpcije + t1.vporez1) > 0 "
			  + "                then t1.kolizl * (t1.vpcije + t1.vporez1) else 0 end) as uplaceno , "
			  + "       sum(case when t1.kolizl * (t1.vpcije + t1.vporez1) < 0 "
			  + "                then t1.kolizl * (t1.vpcije + t1.vporez1) else 0 end) as iskoristeno , "
			  + "       sum(t1.kolizl * (t1.vpcije + t1.vporez1)) as saldo "
			  + "  from tizdsta_vp t1 , tizdgla_vp t2 , tartikli t3 , tpartner t4 "
			  + " where t1.poduzece = ? "
			  + "   and t1.godizd   = ? "
			  + "   and t1.sifskla between ? and ? "
			  + "   and t1.datizl  between ? and ? "
			  + "   and t1.sifart  between ? and ? "
			  + "   and t1.sifprom between ? and ? "
			  + "   and t1.sifprom in (select sifprom from tvrprom where poduzece = ? and azur_zal = 0) "
			  + "   and t2.poduzece = t1.poduzece "
			  + "   and t2.godizd   = t1.godizd "
			  + "   and t2.sifskla  = t1.sifskla "
			  + "   and t2.brojizd  = t1.brojizd "
			  + "   and t3.poduzece = t1.poduzece "
			  + "   and t3.sifart   = t1.sifart "
			  + "   and t3.sifrogr between ? and ? "
			  + "   and t4.poduzece = t1.poduzece "
			  + "   and t4.sifpart  = t1.sifpart "
			  + w_where
			  + " group by t1.sifpart , t4.nazpart1 , t1.sifart , t3.nazart , t1.sifskla "
			  + " having round(sum(t1.kolizl * (t1.vpcije + t1.vporez1)), 2) <> 0 "
			  + " order by t1.sifpart , t1.sifart , t1.sifskla ";

			// Placeholders in order: company, year, warehouse range, date range, article range,
			// movement-type range, company again for the tvrprom subquery, goods-group range and,
			// optionally, the customer.
			PreparedStatement stmt = con.prepareStatement(sql);
			int n = 1;
			stmt.setInt(n++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(n++, Integer.parseInt(w_godina.trim()));
			stmt.setInt(n++, Integer.parseInt(args[8].trim()));
			stmt.setInt(n++, Integer.parseInt(args[9].trim()));
			stmt.setDate(n++, datum(args[10]));
			stmt.setDate(n++, datum(args[11]));
			// Article codes are bound as long, every other range as int.
			stmt.setLong(n++, Long.parseLong(args[12].trim()));
			stmt.setLong(n++, Long.parseLong(args[13].trim()));
			stmt.setInt(n++, Integer.parseInt(args[18].trim()));
			stmt.setInt(n++, Integer.parseInt(args[19].trim()));
			stmt.setInt(n++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(n++, Integer.parseInt(args[14].trim()));
			stmt.setInt(n++, Integer.parseInt(args[15].trim()));
			if (w_sifpart > 0) {
				stmt.setInt(n++, w_sifpart);
			}
			// HAVING compares the balance rounded to two decimals, so paid 100.00 with used
			// -99.999 (sum 0.001, rounding to 0.00) is dropped as settled.
			ResultSet rs = stmt.executeQuery();

			// The first page header is written only after the query has succeeded.
			PageHead(args);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			double s_uplaceno = 0, s_iskoristeno = 0, s_saldo = 0;
			while (rs.next()) {
				// Each item amount is kolizl * (vpcije + vporez1): 2 * (50 + 12.5) = 125 counts as
				// paid, and -1 * 62.5 = -62.5 counts as used, giving a balance of 62.5.
				double w_uplaceno = Fun.myGetDouble(rs, "uplaceno");
				double w_iskoristeno = Fun.myGetDouble(rs, "iskoristeno");
				double w_saldo = Fun.myGetDouble(rs, "saldo");
				// The totals add the grouped values as returned, so s_saldo equals s_uplaceno +
				// s_iskoristeno up to floating-point rounding.
				s_uplaceno += w_uplaceno;
				s_iskoristeno += w_iskoristeno;
				s_saldo += w_saldo;

				// Each group gets its own table so fitsPage can be checked row by row; the offset
				// of -10 pulls it up against the previous table.
				Table datatable = getTable();
				datatable.setOffset(-10);
				addCell(datatable, "" + Fun.myGetInt(rs, "sifpart"), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, Fun.myGetString(rs, "nazpart1").trim(), cour8, Element.ALIGN_LEFT);
				addCell(datatable, "" + Fun.myGetInt(rs, "sifart"), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, Fun.myGetString(rs, "nazart").trim(), cour8, Element.ALIGN_LEFT);
				addCell(datatable, "" + Fun.myGetInt(rs, "sifskla"), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, fiznos.format(w_uplaceno), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, fiznos.format(w_iskoristeno), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, fiznos.format(w_saldo), cour8, Element.ALIGN_RIGHT);
				// A row that would overflow first triggers a new page with a fresh header, and is
				// then added there.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
			}
			rs.close();
			stmt.close();

			Table zagtable1 = getTableZaglavlje1();
			// UKUPNO spans the five text columns, so the three sums fall under the amount columns.
			Cell cell = new Cell(new Phrase("UKUPNO", cour8b));
			cell.setColspan(5);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cell);
			addCell(zagtable1, fiznos.format(s_uplaceno), cour8b, Element.ALIGN_RIGHT);
			addCell(zagtable1, fiznos.format(s_iskoristeno), cour8b, Element.ALIGN_RIGHT);
			addCell(zagtable1, fiznos.format(s_saldo), cour8b, Element.ALIGN_RIGHT);
			// Totals that do not fit move to a new page after a repeated header.
			if (!writer.fitsPage(zagtable1)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addCell(Table table, String text, Font font, int align) throws BadElementException {
		Cell cell = new Cell(new Phrase(text, font));
		cell.setHorizontalAlignment(align);
		table.addCell(cell);
	}

	private Table getTable() throws BadElementException, DocumentException {
		// The relative widths add up to 100, so each is a percent of the table width; they match
		// getTableZaglavlje1 so that header, rows and totals line up.
		Table datatable = new Table(8);
		float[] headerwidths = { 8, 24, 8, 22, 6, 11, 11, 10 };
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

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		float[] headerwidths = { 100 };
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// The configured logo offset sets the gap above each title table; PageHead overrides it
		// with -10 for the second and third title lines.
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		float[] headerwidths = { 8, 24, 8, 22, 6, 11, 11, 10 };
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// Thin top and bottom rules only, used for the column header and the totals row.
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		return datatable;
	}

	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Otvoreni avansi", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// The subtitle echoes the range arguments as given, trimmed but not reformatted.
			cellnaslov = new Cell(new Phrase("Od " + args[10].trim() + " do " + args[11].trim()
					+ "    Od skladišta " + args[8].trim() + " do " + args[9].trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od artikla " + args[12].trim() + " do " + args[13].trim()
					+ "    Od grupe " + args[14].trim() + " do " + args[15].trim()
					+ "    Kupac " + args[7].trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			document.add(newLine);

			// Eight header cells, one per column, in the order the rows fill them.
			Table zagtable1 = getTableZaglavlje1();
			addCell(zagtable1, "Kupac", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Naziv kupca", cour10b, Element.ALIGN_LEFT);
			addCell(zagtable1, "Artikal", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Naziv artikla", cour10b, Element.ALIGN_LEFT);
			addCell(zagtable1, "Skl.", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Uplaćeno", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Iskorišteno", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Saldo", cour10b, Element.ALIGN_RIGHT);
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
