/*
 * Prints a blank inventory list PDF for a shop: a random set of its stock articles, each with its
 * unit and stock quantity and a line for the counted quantity. main opens the settings, the
 * temporary PDF file, the database connection and the fonts. It then calls naslov and Report0,
 * closes the document and opens the file. naslov looks up the shop's name, so the connection must
 * be open before it runs. The other helpers share the document and fonts that main sets.
 */
package hr.obradex.mpvp.mp30p02;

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
 * Štampa inventurnih lista praznih, "Slučajni odabir": an empty inventory list of articles picked
 * at random among the shop's stock, with the stock beside a blank for the count.
 */
public class Mp30p02_7 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Prefix of the temporary PDF's file name.
	 */
	public String naziv_cjenika = "Inv_liste_slucajne_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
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
			document.addSubject(Fun.Convert("Inventurne liste"));
			document.open();
			// Opened before naslov, which reads the shop's name through it.
			con = IniXml.getConnection();
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			cour8 = new Font(wtimes, 8, Font.NORMAL);
			cour10b = new Font(wtimes, 10, Font.BOLD);
			naslov(wtimes, args);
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

	/**
	 * args[15] articles picked at random among the shop's stock rows (tzalihe_mp) of the articles
	 * args[7]..args[8], goods groups args[9]..args[10] and supplier args[11] (0: all), without the
	 * zero stocks when args[19] is "1"; all of them when args[15] is 0.
	 */
	void Report0(String[] args) throws Exception {
		// Six columns: row number, code, name, unit, stock and the blank for the count.
		float[] sirine = { 6, 12, 42, 6, 17, 17 };
		zaglavlje(sirine, new String[] { "Rb.", "Šifra", "Naziv artikla", "JM", "Zaliha", "Popisano" });
		int sifpart = Fun.Str2Int(args[11].trim());
		int broj = Fun.Str2Int(args[15].trim());
		// The left join keeps stock rows whose article is missing from tartikli, with empty name
		// and unit; coalesce makes such rows group 0, so they pass only when the group range
		// includes 0. The supplier subquery and the limit are added only when asked for.
		PreparedStatement stmt = con.prepareStatement("select t1.sifart, coalesce(t2.nazart, '') as nazart, coalesce(t2.jmjere, '') as jmjere, t1.kolzal "
				+ " from tzalihe_mp t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
				+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godzal = ? and t1.sifart between ? and ? and coalesce(t2.sifrogr, 0) between ? and ? "
				+ (args[19].trim().compareTo("1") == 0 ? " and t1.kolzal <> 0 " : "")
				+ (sifpart != 0 ? " and t1.sifart in (select t5.sifart from tprista_mp t5 where t5.poduzece = t1.poduzece and t5.siftrg = t1.siftrg and t5.sifpart = ?) " : "")
				+ " order by random()" + (broj > 0 ? " limit ?" : ""));
		// Counts the placeholders so the optional ones get the right index; they are bound in the
		// order they appear in the SQL, supplier before limit.
		int i = 1;
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		stmt.setInt(i++, Fun.Str2Int(w_trgovina));
		stmt.setInt(i++, Fun.Str2Int(w_godina));
		stmt.setLong(i++, Fun.Str2Long(args[7].trim()));
		stmt.setLong(i++, Fun.Str2Long(args[8].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[9].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[10].trim()));
		if (sifpart != 0) stmt.setInt(i++, sifpart);
		// With supplier 0 and 10 articles asked for, the seven fixed parameters take indexes 1 to
		// 7 and the limit takes 8.
		if (broj > 0) stmt.setInt(i++, broj);
		ResultSet rs = stmt.executeQuery();
		int rb = 0;
		// rb starts each list at 1 because it is incremented before use; the underscores are a
		// String, so they sit left as a blank to write on.
		while (rs.next())
			red(sirine, ++rb, rs.getInt("sifart"), rs.getString("nazart").trim(), rs.getString("jmjere").trim(), kol(rs.getDouble("kolzal")), "____________");
		rs.close();
		stmt.close();
	}

	/** The title and the line of the selection under it. */
	void naslov(BaseFont wtimes, String[] args) throws Exception {
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("INVENTURNA LISTA - SLUČAJNI ODABIR", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// args[12], the inventory date, is only printed here and does not filter the query.
		cellnaslov = new Cell(new Phrase("TRGOVINA: " + w_trgovina + "  " + Fun.naziv_trgovine(con, w_poduzece, w_trgovina) + "   Datum inventure " + args[12].trim(), cour8));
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
		// The text cell spans the first prvi columns and each amount takes one of the columns
		// after it.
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
		for (Object s : stupci)
			datatable.addCell(s instanceof String ? new Cell(new Phrase((String) s, cour8))
					: desno(s instanceof Double ? f_cijena.format(s) : String.valueOf(s)));
		document.add(datatable);
	}

	/** A quantity for red(): right aligned, three decimals. */
	Object kol(double kolicina) {
		// A StringBuilder, so red right-aligns it with three decimals instead of formatting it as
		// an amount.
		return new StringBuilder(f_kolicina.format(kolicina));
	}

	Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	/**
	 * Full-width table with one column per width; the border is 0.1 wide unless it is NO_BORDER.
	 */
	Table getTable(float[] sirine, int border) throws BadElementException, DocumentException {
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
