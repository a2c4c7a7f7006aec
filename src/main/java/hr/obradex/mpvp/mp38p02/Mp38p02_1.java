/*
 * Builds a landscape A4 PDF that lists, for each supplier, the articles a shop received from it.
 * Each article shows the quantity received and the quantity sold in a date range, the stock for
 * the year and, if a value mode is set, a value column. The constructor does all the work: it
 * loads settings through IniXml, creates a temporary PDF in the configured directory, runs Report0
 * between document.open and document.close, closes the connection Report0 opened and passes the
 * file path to Fun.run. Report0 takes its rows from the static upit, which the CSV export also
 * calls, so both outputs select the same rows.
 */
package hr.obradex.mpvp.mp38p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Stanje zaliha za dobavljača po artiklima: for the supplier args[7] (0: every supplier) and the
 * shop args[8], the articles args[12]..args[13] of goods groups args[14]..args[15] it delivered
 * (tprista_mp), with the quantity received and sold (tpluret) from args[10] to args[11] and the
 * stock (tzalihe_mp); the report is written when the object is made.
 */
public class Mp38p02_1 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	public String naziv_cjenika = "Zal_dob_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	/** 1 adds the value of the stock at the shop's price (tcijene), 2 the stock's own value (tzalihe_mp.vrizal). */
	public int w_vrijednost = 0;
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
	/**
	 * Prices and values print with grouping and two decimals, and quantities with three; for
	 * example 1234.5 prints as 1,234.50 using the default locale's separators.
	 */
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");

	public Mp38p02_1(String[] args) {
		this(args, 0);
	}

	/**
	 * The value mode comes from the subclass: 0 prints six columns with no value, 1 values the
	 * stock at the shop's price, and 2 takes the stock's own value. Only the company (args[0]),
	 * shop (args[8]) and year (args[4]) are kept in fields; Report0 and upit read the other
	 * argument slots directly.
	 */
	protected Mp38p02_1(String[] args, int vrijednost) {
		w_vrijednost = vrijednost;
		w_poduzece = args[0].trim();
		w_trgovina = args[8].trim();
		w_godina = args[4].trim();
		try {
			// If loading the settings fails, the error is only printed, so the option lookups
			// below fall back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			// createTempFile gives each run a file name starting with the prefix, so reports do
			// not overwrite each other. If this fails, sNameOfPdf stays empty, the
			// FileOutputStream below throws, and the outer catch ends the run.
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			document = new com.lowagie.text.Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Stanje zaliha za dobavlja~a"));
			document.open();
			// Report0 opens con itself, so con can only be closed after Report0 has returned.
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The articles of the report: supplier, article, name, measure, received, sold, stock, price, stock value. */
	static PreparedStatement upit(Connection con, String[] args) throws Exception {
		// A supplier code of 0 means every supplier: both the SQL condition and its placeholder
		// are left out.
		int sifpart = Fun.Str2Int(args[7].trim());
		// Rows come from receipt lines of the year and the three years before it (godpri > year -
		// 4), but kolula counts only lines dated inside the range. An article delivered earlier in
		// that window therefore still appears, with 0 received. kolizl sums the shop's sales of
		// the article in the same range, and cijena1 is the highest price for the article in
		// tcijene. Rows are ordered by supplier, which the grouping in Report0 depends on.
		PreparedStatement stmt = con.prepareStatement("select t1.sifpart, coalesce(t6.nazpart1, '') as nazpart1, t1.sifart, "
				+ " coalesce(t2.nazart, '') as nazart, coalesce(t2.jmjere, '') as jmjere, "
				+ " sum(case when t1.datpri between ? and ? then t1.kolicina else 0 end) as kolula, "
				+ " coalesce((select sum(t5.kolicina) from tpluret t5 where t5.poduzece = t1.poduzece and t5.siftrg = t1.siftrg "
				+ "   and t5.sifart = t1.sifart and t5.datz between ? and ?), 0) as kolizl, "
				+ " coalesce(t3.kolzal, 0) as kolzal, coalesce(t3.vrizal, 0) as vrizal, "
				+ " coalesce((select max(t4.cijena1) from tcijene t4 where t4.poduzece = t1.poduzece and t4.siftrg = t1.siftrg "
				+ "   and t4.sifart = t1.sifart), 0) as cijena1 "
				+ " from tprista_mp t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
				+ " left join tzalihe_mp t3 on t3.poduzece = t1.poduzece and t3.siftrg = t1.siftrg and t3.sifart = t1.sifart and t3.godzal = ? "
				+ " left join tpartner t6 on t6.poduzece = t1.poduzece and t6.sifpart = t1.sifpart "
				+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godpri > ? - 4 and t1.sifart between ? and ? "
				+ " and coalesce(t2.sifrogr, 0) between ? and ? " + (sifpart != 0 ? " and t1.sifpart = ? " : "")
				+ " group by t1.poduzece, t1.siftrg, t1.sifpart, t6.nazpart1, t1.sifart, t2.nazart, t2.jmjere, t3.kolzal, t3.vrizal "
				+ " order by t1.sifpart, t1.sifart");
		// Placeholders must follow their order in the SQL text. The date pair for kolula comes
		// first, then the date pair for the kolizl subquery (hence the loop that binds two pairs),
		// then the stock year in the join, then company, shop and receipt year, then the article
		// range and group range, and last the optional supplier. The year args[4] is bound twice.
		int i = 1;
		for (int k = 0; k < 2; k++) {
			stmt.setDate(i++, Fun.myTo_Date(args[10].trim()));
			stmt.setDate(i++, Fun.myTo_Date(args[11].trim()));
		}
		stmt.setInt(i++, Fun.Str2Int(args[4].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[0].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[8].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[4].trim()));
		stmt.setLong(i++, Fun.Str2Long(args[12].trim()));
		stmt.setLong(i++, Fun.Str2Long(args[13].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[14].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[15].trim()));
		if (sifpart != 0) stmt.setInt(i++, sifpart);
		return stmt;
	}

	private void Report0(String[] args) throws Exception {
		con = IniXml.getConnection();
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		cour8 = new Font(wtimes, 8, Font.NORMAL);
		cour10b = new Font(wtimes, 10, Font.BOLD);
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("STANJE ZALIHA ZA DOBAVLJAČA PO ARTIKLIMA", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase("TRGOVINA: " + w_trgovina + "  " + Fun.naziv_trgovine(con, w_poduzece, w_trgovina)
				+ "   Od datuma " + args[10].trim() + " do " + args[11].trim(), cour8));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		// With a value mode the table has eight columns instead of six. The header array always
		// has eight entries, but the loop stops at sirine.length, so without a value mode only the
		// first six headers print. In mode 2 the price header is empty.
		float[] sirine = w_vrijednost == 0 ? new float[] { 10, 45, 6, 13, 13, 13 } : new float[] { 9, 35, 5, 10, 10, 10, 10, 11 };
		Table zag = getTable(sirine, Table.TOP + Table.BOTTOM);
		String[] naslovi = { "Artikal", "Naziv artikla", "JM", "Ulaz", "Izlaz", "Zaliha", w_vrijednost == 1 ? "MP cijena" : "", "Vrijednost" };
		for (int j = 0; j < sirine.length; j++) zag.addCell(new Cell(new Phrase(naslovi[j], cour10b)));
		document.add(zag);

		PreparedStatement stmt = upit(con, args);
		ResultSet rs = stmt.executeQuery();
		// Starting at -1 makes the first row always open a supplier heading, and the sifpart >= 0
		// test keeps a total from being printed before any supplier block.
		int sifpart = -1;
		double k_vrijednost = 0, s_vrijednost = 0;
		while (rs.next()) {
			if (rs.getInt("sifpart") != sifpart) {
				// The previous supplier's total is printed before the new heading, so each sum
				// ends its own block.
				if (sifpart >= 0 && w_vrijednost != 0) zbroj(sirine, "UKUPNO DOBAVLJAČ " + sifpart, s_vrijednost);
				s_vrijednost = 0;
				sifpart = rs.getInt("sifpart");
				Table dob = getTable(new float[] { 100 }, Table.NO_BORDER);
				dob.addCell(new Cell(new Phrase("DOBAVLJAČ: " + sifpart + "  " + rs.getString("nazpart1").trim(), cour10b)));
				document.add(dob);
			}
			// In mode 1 the value is stock times price, rounded by Fun.round to two decimals; for
			// example 3.5 × 12.40 gives 43.40. Otherwise the value comes from vrizal, but it is
			// only printed and summed when the mode is not 0.
			double vrijednost = w_vrijednost == 1 ? Fun.round(rs.getDouble("kolzal") * rs.getDouble("cijena1"), 2) : rs.getDouble("vrizal");
			Table datatable = getTable(sirine, Table.NO_BORDER);
			datatable.addCell(desno(rs.getInt("sifart") + ""));
			datatable.addCell(new Cell(new Phrase(rs.getString("nazart").trim(), cour8)));
			datatable.addCell(new Cell(new Phrase(rs.getString("jmjere").trim(), cour8)));
			datatable.addCell(desno(f_kolicina.format(rs.getDouble("kolula"))));
			datatable.addCell(desno(f_kolicina.format(rs.getDouble("kolizl"))));
			datatable.addCell(desno(f_kolicina.format(rs.getDouble("kolzal"))));
			// The price and value cells are added only when the table has eight columns; mode 2
			// leaves the price cell blank.
			if (w_vrijednost != 0) {
				datatable.addCell(desno(w_vrijednost == 1 ? f_cijena.format(rs.getDouble("cijena1")) : ""));
				datatable.addCell(desno(f_cijena.format(vrijednost)));
				k_vrijednost += vrijednost;
				s_vrijednost += vrijednost;
			}
			document.add(datatable);
		}
		rs.close();
		stmt.close();
		// The last supplier has no following row to trigger its total, so it is printed here,
		// followed by the grand total. If no rows were found, sifpart is still -1 and only a grand
		// total of 0.00 appears.
		if (w_vrijednost != 0) {
			if (sifpart >= 0) zbroj(sirine, "UKUPNO DOBAVLJAČ " + sifpart, s_vrijednost);
			zbroj(sirine, "U K U P N O", k_vrijednost);
		}
	}

	/**
	 * The label spans every column except the last, so the amount lands in the Vrijednost column;
	 * with eight columns the colspan is 7.
	 */
	private void zbroj(float[] sirine, String tekst, double iznos) throws Exception {
		Table ukupno = getTable(sirine, Table.TOP);
		Cell cell = new Cell(new Phrase(tekst, cour10b));
		cell.setColspan(sirine.length - 1);
		ukupno.addCell(cell);
		ukupno.addCell(desno(f_cijena.format(iznos)));
		document.add(ukupno);
	}

	/**
	 * Makes an 8-point, right-aligned cell, used for codes, quantities and amounts.
	 */
	private Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	/**
	 * The widths are relative and the table fills 100% of the page width. NO_BORDER gives a border
	 * width of 0 and any other border gives 0.1. Auto-fill fills cells left out of a row.
	 */
	private Table getTable(float[] sirine, int border) throws BadElementException, DocumentException {
		Table datatable = new Table(sirine.length);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(sirine);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(border == Table.NO_BORDER ? 0 : 0.1f);
		datatable.setBorder(border);
		datatable.setDefaultCellBorder(border);
		return datatable;
	}
}
