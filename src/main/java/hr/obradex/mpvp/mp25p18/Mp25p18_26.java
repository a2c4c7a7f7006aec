/*
 * Prints a PDF that compares each article of one supplier price list with what the shop currently
 * pays. main reads company, shop and year from args, loads IniXml settings, creates a unique PDF
 * in the configured directory and opens an A4 document. naslov and Report0 then fill it, after
 * which the connection is closed and Fun.run receives the file path. The fonts are made in main
 * before those two calls, and all writing methods share document and the fonts.
 */
package hr.obradex.mpvp.mp25p18;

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
 * Cijenici dobavljača, "Štampaj odabrani sa trenutnim dob.": the articles of the supplier price
 * list args[20] (cc_tprista_mp), each beside the price of its current supplier, the last receipt
 * of the shop args[3] (tprista_mp).
 */
public class Mp25p18_26 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Prefix of the temp file name; createTempFile makes the file itself unique.
	 */
	public String naziv_cjenika = "Usporedba_cijenika_dob_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
	/**
	 * Two decimals with grouping, used by red for every Double cell.
	 */
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");

	public void main(String[] args) {
		w_poduzece = args[0].trim();
		w_trgovina = args[3].trim();
		w_godina = args[4].trim();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			// When creation fails, sNameOfPdf stays empty and the FileOutputStream below throws,
			// ending the run in the outer catch.
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			document = new com.lowagie.text.Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Usporedba cijena"));
			document.open();
			con = IniXml.getConnection();
			// Cp1250 encoding with embedding on, so the Croatian letters render from the
			// configured font.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			cour8 = new Font(wtimes, 8, Font.NORMAL);
			cour10b = new Font(wtimes, 10, Font.BOLD);
			naslov(wtimes, args);
			Report0(args);
			document.close();
			try {
				// The connection is closed first; a failure there is logged and the PDF still
				// opens.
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

	/** The articles of the price list args[20], each beside the last purchase price of the shop's receipts and the difference. */
	void Report0(String[] args) throws Exception {
		// Six relative widths summing to 100.
		float[] sirine = { 9, 35, 11, 11, 11, 23 };
		zaglavlje(sirine, new String[] { "Artikal", "Naziv artikla", "Cijena", "Trenutna", "Razlika", "Trenutni dobavljač" });
		// The lateral subquery finds, per article, the latest receipt line of shop siftrg with
		// formula below 8, newest date first and highest receipt number on equal dates. The left
		// join on true keeps articles never received; coalesce then gives them price 0 and
		// supplier 0. The outer where restricts t1 to list args[20] of siftrg 0 for the company
		// and year.
		PreparedStatement stmt = con.prepareStatement("select t1.sifart, coalesce(t2.nazart, '') as nazart, t1.jnabvrije, "
				+ " coalesce(z.jnabvrije, 0) as trenutna, coalesce(z.sifpart, 0) as z_sifpart, coalesce(t3.nazpart1, '') as z_nazpart1 "
				+ " from cc_tprista_mp t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
				+ " left join lateral (select jnabvrije, sifpart from tprista_mp where poduzece = t1.poduzece and siftrg = ? and sifart = t1.sifart "
				+ "   and formula < 8 order by datpri desc, bropri desc limit 1) z on true "
				+ " left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = z.sifpart "
				+ " where t1.poduzece = ? and t1.siftrg = 0 and t1.godpri = ? and t1.bropri = ? order by t1.sifart");
		// The shop is parameter 1 because the lateral subquery comes before the outer where in the
		// SQL text; the rest follow in text order.
		stmt.setInt(1, Fun.Str2Int(w_trgovina));
		stmt.setInt(2, Fun.Str2Int(w_poduzece));
		stmt.setInt(3, Fun.Str2Int(w_godina));
		stmt.setInt(4, Fun.Str2Int(args[20].trim()));
		ResultSet rs = stmt.executeQuery();
		// The difference is the list price minus the current price, rounded to two places: 10.00
		// and 9.50 give 0.50. With no receipt the current price is 0, so the difference equals the
		// list price and the supplier cell is left empty.
		while (rs.next())
			red(sirine, rs.getInt("sifart"), rs.getString("nazart").trim(), rs.getDouble("jnabvrije"), rs.getDouble("trenutna"),
					Fun.round(rs.getDouble("jnabvrije") - rs.getDouble("trenutna"), 2),
					rs.getInt("z_sifpart") == 0 ? "" : rs.getInt("z_sifpart") + " " + rs.getString("z_nazpart1").trim());
		rs.close();
		stmt.close();
	}

	/** The title and the line of the selection under it. */
	void naslov(BaseFont wtimes, String[] args) throws Exception {
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("USPOREDBA CIJENIKA S TRENUTNIM DOBAVLJAČEM", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// The subtitle names the list and the shop whose receipts are compared.
		cellnaslov = new Cell(new Phrase("Cjenik " + args[20].trim() + "   TRGOVINA: " + w_trgovina, cour8));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);
	}

	/** The column heads. */
	void zaglavlje(float[] sirine, String[] naslovi) throws Exception {
		Table zag = getTable(sirine, Table.TOP + Table.BOTTOM);
		for (String z : naslovi) zag.addCell(new Cell(new Phrase(z, cour10b)));
		document.add(zag);
	}

	/** A line of text across the page (a group's head). */
	void redak(String tekst) throws Exception {
		Table t = getTable(new float[] { 100 }, Table.NO_BORDER);
		t.addCell(new Cell(new Phrase(tekst, cour10b)));
		document.add(t);
	}

	/** A line of sums under the columns from prvi on. */
	void zbroj(float[] sirine, String tekst, int prvi, String[] iznosi) throws Exception {
		Table ukupno = getTable(sirine, Table.TOP);
		Cell cell = new Cell(new Phrase(tekst, cour10b));
		cell.setColspan(prvi);
		ukupno.addCell(cell);
		for (String i : iznosi) ukupno.addCell(desno(i));
		document.add(ukupno);
	}

	/** A line of the report: text left, numbers right (a Double as an amount). */
	void red(float[] sirine, Object... stupci) throws Exception {
		Table datatable = getTable(sirine, Table.NO_BORDER);
		// Strings go left, other values right aligned; a Double goes through f_cijena, so a
		// rounded difference of 0.5 prints as 0.50.
		for (Object s : stupci)
			datatable.addCell(s instanceof String ? new Cell(new Phrase((String) s, cour8))
					: desno(s instanceof Double ? f_cijena.format(s) : String.valueOf(s)));
		document.add(datatable);
	}

	/** A quantity for red(): right aligned, three decimals. */
	Object kol(double kolicina) {
		return new StringBuilder(f_kolicina.format(kolicina));
	}

	Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	Table getTable(float[] sirine, int border) throws BadElementException, DocumentException {
		// One column per width; widths are relative and the table spans the full width.
		Table datatable = new Table(sirine.length);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(sirine);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// A thin 0.1 border for any mask other than NO_BORDER, none for NO_BORDER.
		datatable.setBorderWidth(border == Table.NO_BORDER ? 0 : 0.1f);
		datatable.setBorder(border);
		datatable.setDefaultCellBorder(border);
		return datatable;
	}
}
