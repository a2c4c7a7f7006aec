/*
 * Writes an A4 PDF of margin limits per goods group from trobgrup_ctrl, for one shop or for all
 * shops when sve_trgovine is true, then passes the file to Fun.run. main takes the firm from
 * args[0], the shop from args[3] and the year from args[4]. It loads options, creates a unique
 * file, opens the document and a connection from IniXml.getConnection, creates the fonts, and then
 * writes the title through naslov and the rows through Report0. Report0 gets its query from the
 * static upit and sends each row to red, which chooses the cell type from each value's Java type.
 * cour8 and cour10b are set in main, and every table helper depends on them.
 */
package hr.obradex.mpvp.mp18p02;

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
 * Kontrola unosa primki po robnim grupama, "Štampa tekuća trgovina": the margin limits (least,
 * average, greatest) that receipts of the shop args[3] are checked against, for each goods
 * group.
 */
public class Mp18p02_4 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	public String naziv_cjenika = "Kontrola_robnih_grupa_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	/** Every shop of the company (Mp18p02_5). */
	public boolean sve_trgovine = false;
	Font cour8;
	Font cour10b;
	/**
	 * Two decimals with grouping, using the default locale's symbols, e.g. 1234.5 becomes 1,234.50
	 * in an English locale.
	 */
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	/**
	 * Three decimals, used only by kol.
	 */
	DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");

	/**
	 * An instance method, not a JVM entry point; args needs at least five entries.
	 */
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
			// The temporary-file name is unique, so earlier reports are never overwritten.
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
			document.addSubject(Fun.Convert("Kontrola robnih grupa"));
			document.open();
			con = IniXml.getConnection();
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			cour8 = new Font(wtimes, 8, Font.NORMAL);
			cour10b = new Font(wtimes, 10, Font.BOLD);
			// The fonts are created first because naslov, Report0 and all table helpers read cour8
			// and cour10b.
			naslov(wtimes, args);
			Report0(args);
			// Closing finishes the file before Fun.run receives its path.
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

	/** The margin limits of the goods groups (trobgrup_ctrl) of the shop, or of every shop. */
	void Report0(String[] args) throws Exception {
		// Six relative widths summing to 100, one for each head and each value that red writes.
		float[] sirine = { 10, 10, 44, 12, 12, 12 };
		zaglavlje(sirine, new String[] { "Trgovina", "Rob.gr.", "Naziv robne grupe", "Min. marža", "Pros. marža", "Max. marža" });
		PreparedStatement stmt = upit(con, args, sve_trgovine);
		ResultSet rs = stmt.executeQuery();
		// The two ints go through String.valueOf and are right-aligned, the name String is
		// left-aligned, and the doubles pass through f_cijena. A SQL NULL margin reads as 0 from
		// getDouble and prints as 0.00.
		while (rs.next())
			red(sirine, rs.getInt("siftrg"), rs.getInt("sifrogr"), Fun.myGetString(rs, "nazrogr").trim(), rs.getDouble("mar_min"),
					rs.getDouble("mar_pro"), rs.getDouble("mar_max"));
		rs.close();
		stmt.close();
	}

	/** The limits of the shop args[3] or of every shop, by shop and goods group. */
	static PreparedStatement upit(Connection con, String[] args, boolean sve) throws Exception {
		// The left join keeps limit rows that have no matching trobgrup entry. The shop condition,
		// and so parameter 2, exists only when sve is false, and the setInt below follows the same
		// test so the parameter count always matches.
		PreparedStatement stmt = con.prepareStatement("select t1.siftrg, t1.sifrogr, t2.nazrogr, t1.mar_min, t1.mar_pro, t1.mar_max "
				+ " from trobgrup_ctrl t1 left join trobgrup t2 on t1.poduzece = t2.poduzece and t1.sifrogr = t2.sifrogr "
				+ " where t1.poduzece = ? " + (sve ? "" : " and t1.siftrg = ? ") + " order by t1.siftrg, t1.sifrogr");
		stmt.setInt(1, Fun.Str2Int(args[0].trim()));
		if (!sve) stmt.setInt(2, Fun.Str2Int(args[3].trim()));
		return stmt;
	}

	/** The title and the line of the selection under it. */
	void naslov(BaseFont wtimes, String[] args) throws Exception {
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("KONTROLA UNOSA PRIMKI PO ROBNIM GRUPAMA", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// Everything after the colon, including the concatenation, forms the else branch of the
		// ternary.
		cellnaslov = new Cell(new Phrase(sve_trgovine ? "Sve trgovine" : "TRGOVINA: " + w_trgovina + "  " + Fun.naziv_trgovine(con, w_poduzece, w_trgovina), cour8));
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
		// The label spans the first prvi columns, and the amounts fill the rest; e.g. with six
		// widths and prvi=3, three amounts complete the row.
		cell.setColspan(prvi);
		ukupno.addCell(cell);
		for (String i : iznosi) ukupno.addCell(desno(i));
		document.add(ukupno);
	}

	/** A line of the report: text left, numbers right (a Double as an amount). */
	void red(float[] sirine, Object... stupci) throws Exception {
		Table datatable = getTable(sirine, Table.NO_BORDER);
		// String values are left-aligned and Double values are formatted as amounts; any other
		// type, such as an Integer or the StringBuilder from kol, goes through String.valueOf and
		// is right-aligned.
		for (Object s : stupci)
			datatable.addCell(s instanceof String ? new Cell(new Phrase((String) s, cour8))
					: desno(s instanceof Double ? f_cijena.format(s) : String.valueOf(s)));
		document.add(datatable);
	}

	/** A quantity for red(): right aligned, three decimals. */
	Object kol(double kolicina) {
		// Returns a StringBuilder rather than a String so red takes the right-aligned branch
		// without formatting it again as an amount, e.g. 3.5 becomes 3.500.
		return new StringBuilder(f_kolicina.format(kolicina));
	}

	Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	Table getTable(float[] sirine, int border) throws BadElementException, DocumentException {
		// The column count follows the widths array, so callers must pass as many cells as widths.
		Table datatable = new Table(sirine.length);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(sirine);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// NO_BORDER gives a zero border width and any other value a 0.1 pt line; the same sides
		// apply to the table and to its default cells.
		datatable.setBorderWidth(border == Table.NO_BORDER ? 0 : 0.1f);
		datatable.setBorder(border);
		datatable.setDefaultCellBorder(border);
		return datatable;
	}
}
