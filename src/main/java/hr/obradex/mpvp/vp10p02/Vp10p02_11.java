/*
 * Builds a landscape A4 PDF with a blank inventory list. It has one row per article that has a
 * tzalihe_mp row for the company, the year and the store code in args[7], showing the article's
 * code, name, unit and price, plus two underscore fields where the counted quantity and value are
 * written in by hand. main loads settings through IniXml, opens the JDBC connection and a uniquely
 * named PDF, runs Report0 between document.open and document.close, and then passes the file path
 * to Fun.run. Report0 and PageHead share the static document and writer, and PageHead runs again
 * after each page break so each new page starts with the title and the column header.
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
 * Inventurne liste prazne: the articles with a stock row in the warehouse of args[7] (tzalihe_mp of
 * the year) with their unit and price, and empty columns where the counted quantity and value are
 * written in by hand; a page per list as the inventory commission uses it.
 * args[0..6] poduzece, nivo, skladiste, trgovina, godina, status, operater; args[7] skladiste.
 */
public class Vp10p02_11 {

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
	public String naziv_liste = "Inv_lista_VP_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public void main(String args[]) {

		// args needs at least eight entries, because Report0 and PageHead also read args[7].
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
		// A key missing from the settings yields the text N/A, which then fails where it is used,
		// for example when the driver class is loaded or the file is created.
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
			// Loading the driver class by name registers it with DriverManager. If this fails, con
			// stays null, Report0's prepareStatement throws and only prints the error, and
			// con.close below lands in its own catch.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This name is used only if createTempFile throws. On success it is replaced by the
		// canonical path of a newly created file, so separate runs do not share an output file.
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
			// Landscape A4 with 26pt left and right margins and 25pt top and bottom margins; the
			// Fun events object receives the writer's page events.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Inventurna lista VP");
			document.open();
			// Report0 must run between open and close. It prints its own exceptions, so close and
			// Fun.run still happen with whatever rows were already added.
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
		// Characters 2 and 5 are skipped, so any separator works. Text shorter than six characters
		// throws StringIndexOutOfBoundsException, and a result Date.valueOf cannot read throws
		// IllegalArgumentException.
		ddd = ddd.trim();
		return java.sql.Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2));
	}

	private void Report0(String args[]) {
		try {
			// CP1250 with embedding lets the configured font print Croatian letters such as š and
			// č.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);

			// artikli sa zalihom skladista, cijena iz cijenika skladista
			String sql =
				"select t2.sifart , t3.nazart , t3.jmjere , coalesce(t4.cijena1,0) as cijena "
			  + "  from tzalihe_mp t2 join tartikli t3 on t3.poduzece = t2.poduzece and t3.sifart = t2.sifart "
			  + "       left join tcijene t4 on t4.poduzece = t2.poduzece and t4.siftrg = t2.siftrg and t4.sifart = t2.sifart "
			  + " where t2.poduzece = ? "
			  + "   and t2.godzal   = ? "
			  + "   and t2.siftrg   = ? "
			  + " order by t2.sifart ";

			// Binds the company, the stock year and args[7] as siftrg, each trimmed and parsed, so
			// non-numeric text throws before the header is written. The left join with coalesce
			// keeps articles that have no tcijene row and shows their price as 0.00.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setInt(3, Integer.parseInt(args[7].trim()));
			ResultSet rs = stmt.executeQuery();

			PageHead(args);
			// Always two decimals with grouping; 1234.5 prints as 1,234.50 under an English
			// default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			int redbr = 0;
			// Each article is its own one-row table so fitsPage can test it alone. When a row does
			// not fit, a new page with a fresh header comes first. redbr keeps counting from 1
			// across pages.
			while (rs.next()) {
				redbr++;
				Table datatable = getTable();
				// The negative offset tightens the space above each row table so the rows sit
				// close together.
				datatable.setOffset(-4);
				addCell(datatable, "" + redbr, cour8, Element.ALIGN_RIGHT);
				addCell(datatable, "" + Fun.myGetInt(rs, "sifart"), cour8, Element.ALIGN_RIGHT);
				addCell(datatable, Fun.myGetString(rs, "nazart").trim(), cour8, Element.ALIGN_LEFT);
				addCell(datatable, Fun.myGetString(rs, "jmjere").trim(), cour8, Element.ALIGN_CENTER);
				addCell(datatable, fiznos.format(Fun.myGetDouble(rs, "cijena")), cour8, Element.ALIGN_RIGHT);
				// These underscore cells are the blank Količina and Vrijednost fields.
				addCell(datatable, "____________", cour8, Element.ALIGN_RIGHT);
				addCell(datatable, "____________", cour8, Element.ALIGN_RIGHT);
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
			}
			rs.close();
			stmt.close();

			// The signature line uses the ruled header style and spans all 7 columns; it gets the
			// same fit check as the rows.
			Table zagtable1 = getTableZaglavlje1();
			Cell cell = new Cell(new Phrase("Popisna komisija: ______________________   ______________________   ______________________", cour8b));
			cell.setColspan(7);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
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
		// Weights 6+10+38+6+12+14+14 sum to 100, so each is a share of the full width.
		// getTableZaglavlje1 uses the same weights so the header, rows and signature line align.
		Table datatable = new Table(7);
		float[] headerwidths = { 6, 10, 38, 6, 12, 14, 14 };
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Auto-fill pads a row that has fewer than 7 added cells with empty ones.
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
		Table datatable = new Table(7);
		float[] headerwidths = { 6, 10, 38, 6, 12, 14, 14 };
		datatable.setPadding(0);
		datatable.setSpacing(4);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// The 0.1pt top and bottom rules set the header and signature rows apart from the
		// borderless data rows.
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		return datatable;
	}

	private void PageHead(String[] args) {
		try {
			// The fonts are created again on each call, once per page.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			// The 4pt newline leaves only a small gap below the subtitle and below the column
			// header.
			Paragraph newLine = new Paragraph("\n", cour4u);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Inventurna lista VP", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// Shows args[7], the same value that Report0 binds as siftrg.
			cellnaslov = new Cell(new Phrase("Skladište " + args[7].trim() + "    Godina " + w_godina.trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			document.add(newLine);

			Table zagtable1 = getTableZaglavlje1();
			addCell(zagtable1, "Rbr.", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Artikal", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Naziv artikla", cour10b, Element.ALIGN_LEFT);
			addCell(zagtable1, "JM", cour10b, Element.ALIGN_CENTER);
			addCell(zagtable1, "Cijena", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Količina", cour10b, Element.ALIGN_RIGHT);
			addCell(zagtable1, "Vrijednost", cour10b, Element.ALIGN_RIGHT);
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
