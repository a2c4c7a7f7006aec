/*
 * Lists stock items in a store range that had no movement for between w_neod and w_nedo days
 * before a reference date, one PDF row per store and article, ending with the total stock value.
 * main parses the numeric ranges from args, loads settings, opens a landscape PDF and calls
 * Report0. Report0 opens the JDBC connection, builds the date window, runs one query over stock,
 * articles and prices, and writes the rows, repeating PageHead on each new page. After it returns,
 * main closes the document and the connection and hands the file path to Fun.run. w_datum is set
 * in Report0 and printed by PageHead, so it must be computed before the first header.
 */
package hr.obradex.mpvp.mp70p05;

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
import java.util.Calendar;

/**
 * Class Mp70p05_2.java
 *
 * Artikli na zalihama svih trgovina od-do koji nisu prodavani duze od... (Mp70p05_1 za sve
 * trgovine raspona): jedan red po trgovini i artiklu.
 *
 * Parametri kao Mp70p05_1; args[15] - Trgovina od, args[16] - Trgovina do, args[22] - Robna grupa = 1
 * (sort po trgovini i robnoj grupi), args[23] - Dani = 1 (sort po danima bez prodaje, inace po trgovini i artiklu).
 */
public class Mp70p05_2 {

	/**
	 * Static and shared; main replaces both before Report0 and PageHead use them.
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

	public String naziv_cjenika = "Nije_prod_";

	public String w_poduzece = "0";
	public String w_godina = "0";
	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_neod = 0;
	public int w_nedo = 0;
	/**
	 * When both b_robna_grupa and b_dani are 1, the goods-group order wins.
	 */
	int b_robna_grupa = 0;
	int b_dani = 0;

	Date w_datum = null;

	/**
	 * args needs at least 24 entries; indexes 7-12, 15, 16 and 20-23 must be integers, or parsing
	 * throws before any file exists.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_godina = args[4];
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		w_trgod = Integer.parseInt(args[15]);
		w_trgdo = Integer.parseInt(args[16]);
		w_neod = Integer.parseInt(args[20]);
		w_nedo = Integer.parseInt(args[21]);
		b_robna_grupa = Integer.parseInt(args[22]);
		b_dani = Integer.parseInt(args[23]);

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

		// Fallback name, used only if the unique temp file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// "N/A" or any non-numeric logoOfset throws here, before the document is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4.rotate(), 24, 24, 18, 18);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Artikli koji nisu prodavani duze od..."));

			document.open();
			// Errors inside Report0 are only printed, and the document is still closed afterwards.
			Report0(args);
			document.close();
			try {
				// con is opened in Report0; if connecting failed it is null, and close throws into
				// this catch.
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
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// datum prodaje u dd.MM.yyyy obliku; zadnje kretanje izmedju datuma - w_nedo i datuma - w_neod
			String ddd = args[13].trim();
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			// The input must be exactly dd.MM.yyyy: day at 0-1, month at 3-4 (Calendar months
			// start at 0, hence -1), year from 6.
			calendar.set(Integer.parseInt(ddd.substring(6)), Integer.parseInt(ddd.substring(3, 5)) - 1, Integer.parseInt(ddd.substring(0, 2)));
			w_datum = new Date(calendar.getTimeInMillis());
			// Steps back w_neod days to the newest last-movement date allowed.
			calendar.add(Calendar.DATE, -w_neod);
			Date datum_do = new Date(calendar.getTimeInMillis());
			// Adding w_neod - w_nedo gives reference date minus w_nedo; for example w_neod 30 and
			// w_nedo 90 select items last moved 90 to 30 days back, and an inverted pair gives a
			// window that between cannot match.
			calendar.add(Calendar.DATE, w_neod - w_nedo);
			Date datum_od = new Date(calendar.getTimeInMillis());

			// Last movement is the last issue date, or the last receipt if there was never an
			// issue; razlika is the reference date minus that date. Zero-quantity stock is
			// excluded, and a missing price row gives cijena1 0 through the left join.
			String sql = "select t1.siftrg, t1.sifart, t2.nazart, t2.sifrogr, t1.kolzal, t1.vrizal, t1.zadulaz, "
					+ "       t1.zadizlaz as praviizlaz, "
					+ "       ? - coalesce(t1.zadizlaz, t1.zadulaz) as razlika, "
					+ "       coalesce(t3.cijena1, 0) as cijena1 "
					+ "  from tzalihe_mp t1 "
					+ "  join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
					+ "  left join tcijene t3 on t3.poduzece = t1.poduzece and t3.siftrg = t1.siftrg and t3.sifart = t1.sifart "
					+ " where t1.poduzece = ? "
					+ "   and t1.godzal = ? "
					+ "   and t1.siftrg between ? and ? "
					+ "   and t1.sifart between ? and ? "
					+ "   and t2.sifpor between ? and ? "
					+ "   and t2.sifrogr between ? and ? "
					+ "   and coalesce(t1.zadizlaz, t1.zadulaz) between ? and ? "
					+ "   and t1.kolzal <> 0 ";
			// razlika desc puts the items idle longest first.
			if (b_robna_grupa == 1) sql += " order by t1.siftrg, t2.sifrogr, razlika desc ";
			else if (b_dani == 1) sql += " order by razlika desc, t1.siftrg, t1.sifart ";
			else sql += " order by t1.siftrg, t1.sifart ";
			Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			// The set calls follow the placeholder order: 1 is the reference date inside razlika,
			// and 12 and 13 are the window bounds.
			stmt.setDate(1, w_datum);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, w_trgod);
			stmt.setInt(5, w_trgdo);
			stmt.setInt(6, w_artod);
			stmt.setInt(7, w_artdo);
			stmt.setInt(8, w_porezod);
			stmt.setInt(9, w_porezdo);
			stmt.setInt(10, w_rogrod);
			stmt.setInt(11, w_rogrdo);
			stmt.setDate(12, datum_od);
			stmt.setDate(13, datum_do);
			ResultSet rs = stmt.executeQuery();

			PageHead(args);

			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			DecimalFormat f_dana = new DecimalFormat("#####0");
			// 5 for the first row under a header; -8 after that to pack the rows.
			int w_ofset = 5;
			double w_suma = 0.0;

			while (rs.next()) {
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				// Ten cells match the ten headings; praviizlaz is the raw issue date, so an item
				// never issued shows the blank placeholder.
				String[] red = { Fun.myGetString(rs, "siftrg"), Fun.myGetString(rs, "sifart"), Fun.myGetString(rs, "nazart").trim(),
						Fun.myGetString(rs, "sifrogr"), f_cijena.format(Fun.myGetDouble(rs, "cijena1")),
						f_cijena.format(Fun.myGetDouble(rs, "kolzal")), f_cijena.format(Fun.myGetDouble(rs, "vrizal")),
						datum(Fun.myGetDate(rs, "zadulaz")), datum(Fun.myGetDate(rs, "praviizlaz")), f_dana.format(Fun.myGetInt(rs, "razlika")) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(i == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				w_ofset = -8;
				// An overflowing row moves to a new page with a fresh header and offset 5.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				// Only the stock value (vrizal) is summed.
				w_suma += Fun.myGetDouble(rs, "vrizal");
			}

			// The label spans six columns, so the sum falls under the seventh, "Stanje vr.", and
			// autofill pads the rest.
			Table datatable = getTable();
			datatable.setOffset(10);
			datatable.setBorderWidth(.1f);
			// Border value 1 draws only the line above the total.
			datatable.setBorder(1);
			Cell cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setColspan(6);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(w_suma), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			document.add(datatable);

			// Skipped if anything above throws; main closes the connection in either case.
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Datum iz baze kao dd.MM.yyyy. ili prazan razmak kad ga nema. */
	private String datum(Date d) {
		// The placeholder keeps the column shaped when the database has no date.
		return d == null ? "  .  .    " : Fun.FormatDate(d, "dd.MM.yyyy") + ".";
	}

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
		// Ten relative widths, with the largest share for the article name.
		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		// trgovina, sifra, naziv, rob.gr., cijena, stanje kol., stanje vr., zad.ulaz, zad.izlaz, razlika
		datatable.setWidths(new float[] { 10, 14, 44, 10, 12, 12, 12, 12, 12, 10 });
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
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			String[] naslov = { "ARTIKLI NA ZALIHAMA KOJI NISU PRODAVANI OD " + w_neod + " DO " + w_nedo + " DANA ",
					"Od trgovine " + args[15].trim() + " do  " + args[16].trim(),
					"Od artikla " + args[7].trim() + " do  " + args[8].trim(),
					"Od poreza " + args[9].trim() + " do  " + args[10].trim(),
					"Od robne grupe " + args[11].trim() + " do  " + args[12].trim(),
					"Na dan " + Fun.FormatDate(w_datum, "dd.MM.yyyy") + "." };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				// Pulls each subtitle 10 points up under the previous line.
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			String[] zag = { "Trg.", "Artikal", "  Naziv artikla", "Rob.gr.", "Cijena", "Stanje kol.", "Stanje vr.", "Zad.ulaz", "Zad.izlaz", "Razlika" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				cellz.setHorizontalAlignment(i == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			}
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
