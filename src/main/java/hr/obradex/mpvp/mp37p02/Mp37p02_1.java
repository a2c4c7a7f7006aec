/*
 * Prints a stock card of one article over a range of shops as a landscape A4 PDF. main creates a
 * temporary file in pdfDirectory and opens the iText document; Report0 fills it; main then closes
 * the document and the connection Report0 opened, and passes the file path to Fun.run. Report0
 * runs one union query of receipt lines (in) and sales grouped per Z (out), and folds rows dated
 * before the start date into a carry-over. It prints every other row with a running balance and
 * ends with sum lines from zbroj, which zeroes the array it prints.
 */
package hr.obradex.mpvp.mp37p02;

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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Robna kartica kroz sve trgovine: the receipts (tprista_mp) and the daily sales by Z (tpluret)
 * of the article args[7] in the shops args[16]..args[17] from date args[8] to args[9], with the
 * running quantity; args[10] "1" starts with the balance carried from 1 January, args[18] "1"
 * orders all shops by date, "2" by shop and date.
 */
public class Mp37p02_1 {

	/**
	 * Shared by main and the helpers; every table is added to it directly.
	 */
	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Prefix of the temporary PDF name; Mp37p02_2 sets its own.
	 */
	public String naziv_cjenika = "Robna_kartica_";
	public String w_poduzece = "0";
	/** Sums and the balance are printed for each shop. */
	public boolean sa_sumom = false;
	/**
	 * Taken from args[4]. Both halves of the query are limited to this year, so dates of the range
	 * outside it bring no rows.
	 */
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");

	public void main(String[] args) {
		w_poduzece = args[0].trim();
		w_godina = args[4].trim();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			// createTempFile adds a unique part to the prefix. If it fails, sNameOfPdf stays ""
			// and opening the output stream below throws into the outer catch.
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
			document.addSubject(Fun.Convert("Robna kartica"));
			document.open();
			// Report0 opens con, so the connection is closed here only after the document. An
			// exception from Report0 skips both closes, and the file is not passed to Fun.run.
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

	private void Report0(String[] args) throws Exception {
		con = IniXml.getConnection();
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		cour8 = new Font(wtimes, 8, Font.NORMAL);
		cour10b = new Font(wtimes, 10, Font.BOLD);
		int sifart = Fun.Str2Int(args[7].trim());
		// args[18] "1" without sums orders all shops by date. Any other value, or sa_sumom, orders
		// by shop first, so the shop sum lines fall between shops.
		boolean po_trgovini = sa_sumom || args[18].trim().compareTo("1") != 0;
		String nazart = "";
		PreparedStatement stmt_art = con.prepareStatement("select nazart from tartikli where poduzece = ? and sifart = ?");
		stmt_art.setInt(1, Fun.Str2Int(w_poduzece));
		stmt_art.setInt(2, sifart);
		ResultSet rs_art = stmt_art.executeQuery();
		if (rs_art.next()) nazart = Fun.myGetString(rs_art, "nazart").trim();
		rs_art.close();
		stmt_art.close();

		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("ROBNA KARTICA - KROZ SVE TRGOVINE", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase("ARTIKAL: " + sifart + "  " + nazart + "   Od trgovine " + args[16].trim() + " do "
				+ args[17].trim() + "   Od datuma " + args[8].trim() + " do " + args[9].trim(), cour8));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		float[] sirine = { 8, 10, 14, 10, 12, 12, 12, 12 };
		Table zag = getTable(sirine, Table.TOP + Table.BOTTOM);
		for (String z : new String[] { "Trgovina", "Datum", "Dokument", "Partner", "Ulaz", "Izlaz", "Stanje", "MP vrijednost" })
			zag.addCell(new Cell(new Phrase(z, cour10b)));
		document.add(zag);

		java.sql.Date datumod = Fun.myTo_Date(args[8].trim());
		// With args[10] "1" the query reads from 1 January of the start date's year; a start of 15
		// March, for example, reads from 1 January so that earlier movement forms the carry-over.
		// Otherwise it reads from the start date itself.
		java.sql.Date pocetak = args[10].trim().compareTo("1") == 0 ? java.sql.Date.valueOf(Fun.FormatDate(datumod, "yyyy") + "-01-01") : datumod;
		// oznaka 1 marks receipts and 2 marks sales, so on the same date receipts sort before Z
		// lines. Formula 8 lines hold their whole retail value in jmpvrije, other lines unit price
		// times quantity. Sales values are negated, so vrijednost is a signed change.
		PreparedStatement stmt = con.prepareStatement("select * from ("
				+ " select t1.siftrg, t1.datpri as datum, 1 as oznaka, t1.bropri as brdok, t1.sifpart, t2.kolicina as ulaz, 0 as izlaz, "
				+ "  case when (t2.formula = 8) then t2.jmpvrije else (t2.jmpvrije * t2.kolicina) end as vrijednost "
				+ "  from tprista_mp t2, tprigla_mp t1 "
				+ "  where t1.poduzece = ? and t1.siftrg between ? and ? and t1.godpri = ? and t1.poduzece = t2.poduzece "
				+ "  and t1.siftrg = t2.siftrg and t1.godpri = t2.godpri and t1.bropri = t2.bropri and t2.sifart = ? "
				+ "  and t1.datpri between ? and ? and t2.formula < 9 "
				+ " union all "
				+ " select siftrg, datz as datum, 2 as oznaka, z as brdok, 0 as sifpart, 0 as ulaz, sum(kolicina) as izlaz, "
				+ "  - sum(vrijednost) as vrijednost from tpluret "
				+ "  where poduzece = ? and siftrg between ? and ? and godina = ? and sifart = ? and datz between ? and ? "
				+ "  group by siftrg, datz, z) t "
				+ (po_trgovini ? " order by siftrg, datum, oznaka, brdok" : " order by datum, siftrg, oznaka, brdok"));
		int i = 1;
		// Both halves take the same seven parameters in the same order, so two passes bind 1 to 7
		// and 8 to 14.
		for (int k = 0; k < 2; k++) {
			stmt.setInt(i++, Fun.Str2Int(w_poduzece));
			// Parsed as a double and then cast, so "5" and "5.0" both bind shop 5.
			stmt.setInt(i++, (int) MyDouble.parseDouble(args[16]));
			stmt.setInt(i++, (int) MyDouble.parseDouble(args[17]));
			stmt.setInt(i++, Fun.Str2Int(w_godina));
			stmt.setInt(i++, sifart);
			stmt.setDate(i++, pocetak);
			stmt.setDate(i++, Fun.myTo_Date(args[9].trim()));
		}
		ResultSet rs = stmt.executeQuery();
		// Each array holds in, out, balance (in minus out) and value. donos gathers rows before
		// the start date, k_trg the totals of the current shop and k_sve those of all shops.
		double[] donos = new double[4];
		double[] k_trg = new double[4];
		double[] k_sve = new double[4];
		// -1 marks that no row has been read yet, so no shop sum is printed before the first row.
		int siftrg = -1;
		while (rs.next()) {
			// The sum of the shop just finished is printed before siftrg moves to the new shop,
			// and zbroj then zeroes k_trg.
			if (sa_sumom && siftrg >= 0 && rs.getInt("siftrg") != siftrg) zbroj(sirine, "UKUPNO TRGOVINA " + siftrg, k_trg);
			siftrg = rs.getInt("siftrg");
			double[] red = { rs.getDouble("ulaz"), rs.getDouble("izlaz"), rs.getDouble("ulaz") - rs.getDouble("izlaz"), rs.getDouble("vrijednost") };
			// Rows before datumod exist only when the query started at 1 January. They go into the
			// carry-over and are not printed.
			if (Fun.dateCompare(rs.getDate("datum"), datumod) < 0) {
				for (int j = 0; j < 4; j++) donos[j] += red[j];
				continue;
			}
			// The carry-over line is printed before the first row of the period and added to both
			// totals. zbroj zeroes donos, so with shop ordering each shop's earlier rows can form
			// a new carry-over line.
			if (donos[0] != 0 || donos[1] != 0 || donos[3] != 0) {
				for (int j = 0; j < 4; j++) {
					k_sve[j] += donos[j];
					k_trg[j] += donos[j];
				}
				zbroj(sirine, "DONOS", donos);
			}
			for (int j = 0; j < 4; j++) {
				k_trg[j] += red[j];
				k_sve[j] += red[j];
			}
			Table datatable = getTable(sirine, Table.NO_BORDER);
			datatable.addCell(desno(siftrg + ""));
			datatable.addCell(new Cell(new Phrase(Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"), cour8)));
			datatable.addCell(new Cell(new Phrase((rs.getInt("oznaka") == 1 ? "Primka " : "Z ") + rs.getInt("brdok"), cour8)));
			datatable.addCell(desno(rs.getInt("oznaka") == 1 ? rs.getInt("sifpart") + "" : ""));
			datatable.addCell(desno(f_kolicina.format(red[0])));
			datatable.addCell(desno(f_kolicina.format(red[1])));
			// The balance shown is k_trg when sums or shop ordering apply, and k_sve otherwise;
			// k_trg is zeroed only at shop sum lines. Example: a receipt of 10 followed by a Z of
			// 3 shows 10.000 and then 7.000.
			datatable.addCell(desno(f_kolicina.format(sa_sumom || po_trgovini ? k_trg[2] : k_sve[2])));
			datatable.addCell(desno(f_cijena.format(red[3])));
			document.add(datatable);
		}
		rs.close();
		stmt.close();
		// This is a carry-over that no row of the period followed, as when the article moved only
		// before the start date. It goes into the grand total only.
		if (donos[0] != 0 || donos[1] != 0 || donos[3] != 0) {
			for (int j = 0; j < 4; j++) k_sve[j] += donos[j];
			zbroj(sirine, "DONOS", donos);
		}
		if (sa_sumom && siftrg >= 0) zbroj(sirine, "UKUPNO TRGOVINA " + siftrg, k_trg);
		// The grand total is always printed, with zeros when the query returned nothing.
		zbroj(sirine, "U K U P N O", k_sve);
	}

	/** A line of sums (in, out, balance, value), which then start again from zero. */
	private void zbroj(float[] sirine, String tekst, double[] k) throws Exception {
		Table ukupno = getTable(sirine, Table.TOP);
		Cell cell = new Cell(new Phrase(tekst, cour10b));
		// The label spans the first four columns, so the four sums line up under Ulaz, Izlaz,
		// Stanje and MP vrijednost.
		cell.setColspan(4);
		ukupno.addCell(cell);
		ukupno.addCell(desno(f_kolicina.format(k[0])));
		ukupno.addCell(desno(f_kolicina.format(k[1])));
		ukupno.addCell(desno(f_kolicina.format(k[2])));
		ukupno.addCell(desno(f_cijena.format(k[3])));
		// Zeroing here is what lets the callers reuse donos and k_trg; k_sve is not used after its
		// own line.
		for (int j = 0; j < 4; j++) k[j] = 0;
		document.add(ukupno);
	}

	private Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	/**
	 * The widths are relative and the table fills the page width. NO_BORDER gives border width 0,
	 * any other border 0.1.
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
