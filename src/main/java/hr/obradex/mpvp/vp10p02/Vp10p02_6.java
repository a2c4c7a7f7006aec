/*
 * Builds a landscape A4 PDF inventory report. For each article in an inclusive code range, it
 * compares the quantity and value counted on one inventory date with the stock quantity and value
 * for the year, and prints the differences. main loads settings through IniXml, opens the JDBC
 * connection and a uniquely named PDF, runs Report0 between document.open and close, and then
 * passes the file path to Fun.run. Report0 reads one grouped query, adds one row table per article
 * while keeping running totals, and ends with a totals row and a surplus and shortage row.
 * PageHead shares the static document and writer, and it writes the title, the parameters and the
 * column header at the start and after each page break.
 */
package hr.obradex.mpvp.vp10p02;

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
 * Inventurni elaborat VP: po artiklu inventura na dan, stanje zaliha i razlika (kolicina i
 * vrijednost), sa ukupnim viskom i manjkom; podaci kao u tablici Vp10p02.
 * args[0..6] poduzece, nivo, skladiste, trgovina, godina, status, operater;
 * args[7], args[8] artikal od-do; args[9] datum inventure (dd?MM?yyyy).
 */
public class Vp10p02_6 {

	/**
	 * Shared by Report0 and PageHead; main assigns both before either of them runs.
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
	public String logoOfset = "";
	public String fontpath = "";
	public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix of the output file name; createTempFile adds generated digits between it and .pdf.
	 */
	public String naziv_liste = "Inv_elaborat_VP_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public void main(String args[]) {

		// Report0 and PageHead also read args[7], args[8] and args[9], so ten entries are needed.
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
		// A key missing from the settings yields the text N/A, which then fails where it is used.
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
			// If the connection fails, con stays null, so Report0's prepareStatement throws and
			// only prints the error.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This name is used only if createTempFile throws; otherwise it becomes the canonical path
		// of a newly created file.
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

		// logoOfset must be numeric text; this parse is outside any try, so a
		// NumberFormatException ends main before the document is opened.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Inventurni elaborat VP");
			document.open();
			// Report0 must run between open and close. Its exceptions are printed inside it, so
			// close and Fun.run still run.
			Report0(args);
			document.close();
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
		// Used to bind args[9]. Characters 2 and 5 are skipped, so any separator works; shorter
		// text throws StringIndexOutOfBoundsException, and an unreadable result makes Date.valueOf
		// throw IllegalArgumentException.
		ddd = ddd.trim();
		return java.sql.Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
	}

	private void Report0(String args[]) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);

			// zalihe sa inventurom na dan (artikli bez inventure imaju inventuru 0), kao Vp10p02
			String sql =
				"select t2.sifart , t2.kolzal , t2.vrizal , "
			  + "       sum(t1.kolinv) as kolinv , sum(t1.vriinv) as vriinv , t3.nazart "
			  + "  from tzalihe_mp t2 left join tinv_mp t1 on "
			  + "           t1.poduzece = t2.poduzece "
			  + "       and t1.siftrg   = t2.siftrg "
			  + "       and t2.godzal   = t1.godina "
			  + "       and t2.sifart   = t1.sifart "
			  + "       and t1.datinv   = ? "
			  + "     , tartikli t3 "
			  + " where t3.poduzece = ? "
			  + "   and t3.sifart   = t2.sifart "
			  + "   and t2.poduzece = ? "
			  + "   and t2.godzal   = ? "
			  + "   and t2.siftrg   = ? "
			  + "   and t2.sifart between ? and ? "
			  + " group by t2.sifart , t2.kolzal , t2.vrizal , t3.nazart "
			  + " order by t2.sifart ";

			// Placeholders in order: the inventory date in the ON clause, the company for
			// tartikli, the company for tzalihe_mp, the year, w_skladiste as siftrg, and the
			// article range args[7] to args[8]. BETWEEN includes both ends of that range.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setDate(1, datum(args[9]));
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, Integer.parseInt(w_skladiste.trim()));
			stmt.setLong(6, Long.parseLong(args[7].trim()));
			stmt.setLong(7, Long.parseLong(args[8].trim()));
			// The date test sits in the left join's ON clause, so stock rows with no count on that
			// date stay in the result with NULL sums and are not dropped. Several count lines for
			// one article on that date are summed by the group by.
			ResultSet rs = stmt.executeQuery();

			PageHead(args);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// s_manjak adds up the negative value differences, so it stays zero or below. A zero
			// difference also goes to it and changes nothing.
			double s_vriinv = 0, s_vrizal = 0, s_visak = 0, s_manjak = 0;
			while (rs.next()) {
				double w_kolinv = Fun.myGetDouble(rs, "kolinv");
				double w_vriinv = Fun.myGetDouble(rs, "vriinv");
				double w_kolzal = Fun.myGetDouble(rs, "kolzal");
				double w_vrizal = Fun.myGetDouble(rs, "vrizal");
				// Differences are counted minus stock, rounded to two decimals. kolinv 8 and
				// kolzal 10 give razkol -2.00; vriinv 80 and vrizal 100 give razvri -20.00, which
				// adds -20.00 to s_manjak.
				double w_razkol = Fun.round(w_kolinv - w_kolzal, 2);
				double w_razvri = Fun.round(w_vriinv - w_vrizal, 2);
				// The value totals add the unrounded row values, while the surplus and shortage
				// use the rounded differences.
				s_vriinv += w_vriinv;
				s_vrizal += w_vrizal;
				if (w_razvri > 0) s_visak += w_razvri;
				else s_manjak += w_razvri;

				Table datatable = getTable();
				// The negative offset pulls each row table up close to the one above.
				datatable.setOffset(-10);
				addCell(datatable, "" + Fun.myGetInt(rs, "sifart"), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, Fun.myGetString(rs, "nazart").trim(), cour8, Element.ALIGN_LEFT);
				addCell(datatable, fiznos.format(w_kolinv), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, fiznos.format(w_vriinv), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, fiznos.format(w_kolzal), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, fiznos.format(w_vrizal), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, fiznos.format(w_razkol), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, fiznos.format(w_razvri), cour8, Element.ALIGN_RIGHT);
				// Each article is its own one-row table so fitsPage can test it alone; when it
				// does not fit, a new page with a fresh header comes first.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
			}
			rs.close();
			stmt.close();

			// UKUPNO spans the first three columns, so the five cells that follow fall under Inv.
			// vrij., Zal. kol. (blank), Zal. vrij., Razl. kol. (blank) and Razl. vrij. The last
			// cell is the difference of the value totals, which equals s_visak plus s_manjak up to
			// the per-row rounding.
			Table zagtable1 = getTableZaglavlje1();
			Cell cell = new Cell(new Phrase("UKUPNO", cour8b));
			cell.setColspan(3);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cell);
			addCell(zagtable1, fiznos.format(s_vriinv), cour8b, Element.ALIGN_RIGHT);
			addCell(zagtable1, " ", cour8b, Element.ALIGN_RIGHT);
			addCell(zagtable1, fiznos.format(s_vrizal), cour8b, Element.ALIGN_RIGHT);
			addCell(zagtable1, " ", cour8b, Element.ALIGN_RIGHT);
			addCell(zagtable1, fiznos.format(s_vriinv - s_vrizal), cour8b, Element.ALIGN_RIGHT);
			document.add(zagtable1);

			// This row spans all 8 columns and is fit-checked; a page break here repeats the
			// header before it.
			zagtable1 = getTableZaglavlje1();
			cell = new Cell(new Phrase("VIŠAK " + fiznos.format(s_visak) + "     MANJAK " + fiznos.format(s_manjak), cour8b));
			cell.setColspan(8);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cell);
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
		// Weights 9+31 plus six times 10 sum to 100, so each is a share of the full width.
		// getTableZaglavlje1 uses the same weights so the header, rows and totals line up.
		Table datatable = new Table(8);
		float[] headerwidths = { 9, 31, 10, 10, 10, 10, 10, 10 };
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Auto-fill pads a row that has fewer than 8 added cells with empty ones.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A full-width borderless cell for title lines. Its offset comes from logoOfset; PageHead
	 * keeps it for the main title and sets -10 for the subtitle.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		float[] headerwidths = { 100 };
		datatable.setPadding(1);
		datatable.setSpacing(0);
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
		float[] headerwidths = { 9, 31, 10, 10, 10, 10, 10, 10 };
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// The 0.1pt top and bottom rules mark the header and totals rows apart from the borderless
		// data rows.
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		return datatable;
	}

	private void PageHead(String[] args) {
		try {
			// The fonts are created again on each call, once per page; CP1250 with embedding
			// prints letters such as š.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			// The 4pt newline leaves only a small gap below the subtitle and below the column
			// header.
			Paragraph newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Inventurni elaborat VP", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// Repeats the inventory date, the warehouse and the article range as given, trimmed,
			// on every page.
			cellnaslov = new Cell(new Phrase("Inventura na dan " + args[9].trim()
					+ "    Skladište " + w_skladiste.trim()
					+ "    Od artikla " + args[7].trim() + " do " + args[8].trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			document.add(newLine);

			Table zagtable1 = getTableZaglavlje1();
			addCell(zagtable1, "Artikal", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Naziv artikla", cour10b, Element.ALIGN_LEFT);
			addCell(zagtable1, "Inv. kol.", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Inv. vrij.", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Zal. kol.", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Zal. vrij.", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Razl. kol.", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Razl. vrij.", cour10b, Element.ALIGN_RIGHT);
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
