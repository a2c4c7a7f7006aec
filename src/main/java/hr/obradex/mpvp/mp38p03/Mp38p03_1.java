/*
 * Builds a landscape A4 PDF that totals, per article, what a shop received in a date range. It can
 * be limited to one supplier, a range of articles, a range of goods groups and a range of traffic
 * kinds. The constructor loads the settings, creates a temporary PDF, runs Report0 between
 * document.open and document.close, closes the connection and passes the path to Fun.run. Report0
 * writes the title and column header, runs one grouped query, adds a table per article while
 * adding up purchase and retail values, and ends with a single total row.
 */
package hr.obradex.mpvp.mp38p03;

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
 * Kumulativ za dobavljača zbirno: what the shop args[8] received from the supplier args[7] (0:
 * every supplier) from args[10] to args[11] (articles args[12]..args[13], goods groups
 * args[14]..args[15], kinds of traffic args[16]..args[17]), summed for each article: quantity,
 * purchase and retail value; the report is written when the object is made.
 */
public class Mp38p03_1 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * This is the prefix of the temporary file name; createTempFile appends a unique part, so each
	 * run gets its own file.
	 */
	public String naziv_cjenika = "Kum_dob_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");

	public Mp38p03_1(String[] args) {
		w_poduzece = args[0].trim();
		w_trgovina = args[8].trim();
		w_godina = args[4].trim();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			// If the temporary file cannot be created, sNameOfPdf stays empty, the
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
			document.addSubject(Fun.Convert("Kumulativ dobavlja~a"));
			document.open();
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
		// A supplier code of 0 means every supplier: the title shows "svi" and the SQL leaves out
		// the supplier filter.
		int sifpart = Fun.Str2Int(args[7].trim());
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("KUMULATIV ZA DOBAVLJAČA ZBIRNO", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase("DOBAVLJAČ: " + (sifpart == 0 ? "svi" : sifpart + "") + "   TRGOVINA: " + w_trgovina + "  "
				+ Fun.naziv_trgovine(con, w_poduzece, w_trgovina) + "   Od datuma " + args[10].trim() + " do " + args[11].trim(), cour8));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		float[] sirine = { 10, 45, 6, 13, 13, 13 };
		Table zag = getTable(sirine, Table.TOP + Table.BOTTOM);
		for (String z : new String[] { "Artikal", "Naziv artikla", "JM", "Količina", "Nab. vrijednost", "MP vrijednost" })
			zag.addCell(new Cell(new Phrase(z, cour10b)));
		document.add(zag);

		// nabvrije adds up unit purchase value times quantity. For mpvrije, lines with formula 8
		// already hold a total in jmpvrije, which is added as it is; other lines multiply it by
		// quantity. For example, quantity 4 with jmpvrije 2.50 adds 10.00, but only 2.50 if
		// formula is 8. Lines with formula 9 or higher are excluded, and the join to the receipt
		// header tprigla_mp applies the traffic-kind range.
		PreparedStatement stmt = con.prepareStatement("select t1.sifart, coalesce(t2.nazart, '') as nazart, coalesce(t2.jmjere, '') as jmjere, "
				+ " sum(t1.kolicina) as kolicina, sum(t1.jnabvrije * t1.kolicina) as nabvrije, "
				+ " sum(case when (t1.formula = 8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as mpvrije "
				+ " from tprista_mp t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart, tprigla_mp t3 "
				+ " where t1.poduzece = ? and t1.siftrg = ? and t1.datpri between ? and ? and t1.sifart between ? and ? "
				+ " and coalesce(t2.sifrogr, 0) between ? and ? " + (sifpart != 0 ? " and t1.sifpart = ? " : "")
				+ " and t3.poduzece = t1.poduzece and t3.siftrg = t1.siftrg and t3.godpri = t1.godpri and t3.bropri = t1.bropri "
				+ " and t3.sifprom between ? and ? and t1.formula < 9 "
				+ " group by t1.sifart, t2.nazart, t2.jmjere order by t1.sifart");
		// The traffic-kind pair is bound after the optional supplier because the supplier
		// condition comes first in the SQL text. Binding in a different order would shift every
		// later value.
		int i = 1;
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		stmt.setInt(i++, Fun.Str2Int(w_trgovina));
		stmt.setDate(i++, Fun.myTo_Date(args[10].trim()));
		stmt.setDate(i++, Fun.myTo_Date(args[11].trim()));
		stmt.setLong(i++, Fun.Str2Long(args[12].trim()));
		stmt.setLong(i++, Fun.Str2Long(args[13].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[14].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[15].trim()));
		if (sifpart != 0) stmt.setInt(i++, sifpart);
		stmt.setInt(i++, Fun.Str2Int(args[16].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[17].trim()));
		ResultSet rs = stmt.executeQuery();
		// The totals add the same values the rows print, so the footer matches the sums of the two
		// columns.
		double k_nab = 0, k_mp = 0;
		while (rs.next()) {
			k_nab += rs.getDouble("nabvrije");
			k_mp += rs.getDouble("mpvrije");
			Table datatable = getTable(sirine, Table.NO_BORDER);
			datatable.addCell(desno(rs.getInt("sifart") + ""));
			datatable.addCell(new Cell(new Phrase(rs.getString("nazart").trim(), cour8)));
			datatable.addCell(new Cell(new Phrase(rs.getString("jmjere").trim(), cour8)));
			datatable.addCell(desno(f_kolicina.format(rs.getDouble("kolicina"))));
			datatable.addCell(desno(f_cijena.format(rs.getDouble("nabvrije"))));
			datatable.addCell(desno(f_cijena.format(rs.getDouble("mpvrije"))));
			document.add(datatable);
		}
		rs.close();
		stmt.close();
		Table ukupno = getTable(sirine, Table.TOP);
		Cell cell = new Cell(new Phrase("U K U P N O", cour10b));
		// A colspan of 4 covers Artikal through Količina, so the two totals line up under the
		// purchase and retail columns (4 + 1 + 1 = 6).
		cell.setColspan(4);
		ukupno.addCell(cell);
		ukupno.addCell(desno(f_cijena.format(k_nab)));
		ukupno.addCell(desno(f_cijena.format(k_mp)));
		document.add(ukupno);
	}

	/**
	 * Makes an 8-point, right-aligned cell for codes, quantities and amounts.
	 */
	private Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	/**
	 * The widths are relative and the table fills the page width. The border width is 0 for
	 * NO_BORDER and 0.1 otherwise, and auto-fill fills any cells left out of a row.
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
