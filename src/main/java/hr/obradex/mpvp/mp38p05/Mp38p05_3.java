/*
 * Builds a landscape A4 PDF listing articles that one shop holds in stock in a given year while
 * the other shop has none or a negative stock. For each article it shows both stocks and the price
 * of the shop that holds stock, and ends with a count of articles. The constructor loads the
 * settings, creates a temporary PDF, runs Report0 between document.open and document.close, closes
 * the connection and passes the file path to Fun.run. Report0 prints a title naming both shops, a
 * header, one row per query result and a footer with the number of rows.
 */
package hr.obradex.mpvp.mp38p05;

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
 * Usporedba zaliha između 2 trgovine: the articles that the shop args[10] holds in stock
 * (tzalihe_mp) and the shop args[9] does not, in the year args[4]; only the article args[7] when
 * it is not 0, and only articles of the supplier args[8] (tprista_mp) when that is not 0. The
 * report is written when the object is made.
 */
public class Mp38p05_3 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * This is the prefix of the temporary file name; a unique part is added per run.
	 */
	public String naziv_cjenika = "Usporedba_zaliha_";
	public String w_poduzece = "0";
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");

	public Mp38p05_3(String[] args) {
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
			// If this fails, sNameOfPdf stays empty and the FileOutputStream below throws into the
			// outer catch, so no report is produced.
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
			document.addSubject(Fun.Convert("Usporedba zaliha"));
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
		// An article code or supplier code of 0 turns off its filter; each filter adds both an SQL
		// condition and a placeholder.
		int sifart = Fun.Str2Int(args[7].trim());
		int sifpart = Fun.Str2Int(args[8].trim());
		// nema is the shop checked for a missing stock and ima is the shop whose stock is listed;
		// both go into the title and the column headers.
		String nema = args[9].trim(), ima = args[10].trim();
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("USPOREDBA ZALIHA IZMEĐU 2 TRGOVINE", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase("Artikal nema u " + nema + " " + Fun.naziv_trgovine(con, w_poduzece, nema) + ",  a ima u " + ima + " "
				+ Fun.naziv_trgovine(con, w_poduzece, ima), cour8));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		float[] sirine = { 10, 45, 6, 13, 13, 13 };
		Table zag = getTable(sirine, Table.TOP + Table.BOTTOM);
		for (String z : new String[] { "Artikal", "Naziv artikla", "JM", "Zaliha u " + ima, "Zaliha u " + nema, "MP cijena" })
			zag.addCell(new Cell(new Phrase(z, cour10b)));
		document.add(zag);

		// t1 takes the stock rows of ima with a positive quantity, and the left join finds the
		// same article and year in nema. A row is kept when nema has no row or a quantity of 0 or
		// less. For example, 5 in ima and -2 in nema is listed, but 5 and 1 is not. The price is
		// the highest in tcijene for the ima shop. The supplier filter accepts an article if that
		// supplier ever delivered it, in any shop and any year.
		PreparedStatement stmt = con.prepareStatement("select t1.sifart, coalesce(t2.nazart, '') as nazart, coalesce(t2.jmjere, '') as jmjere, "
				+ " t1.kolzal, coalesce(t3.kolzal, 0) as kolzal_nema, "
				+ " coalesce((select max(t4.cijena1) from tcijene t4 where t4.poduzece = t1.poduzece and t4.siftrg = t1.siftrg "
				+ "   and t4.sifart = t1.sifart), 0) as cijena1 "
				+ " from tzalihe_mp t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
				+ " left join tzalihe_mp t3 on t3.poduzece = t1.poduzece and t3.sifart = t1.sifart and t3.godzal = t1.godzal and t3.siftrg = ? "
				+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godzal = ? and t1.kolzal > 0 and coalesce(t3.kolzal, 0) <= 0 "
				+ (sifart != 0 ? " and t1.sifart = ? " : "")
				+ (sifpart != 0 ? " and t1.sifart in (select t5.sifart from tprista_mp t5 where t5.poduzece = t1.poduzece and t5.sifpart = ?) " : "")
				+ " order by t1.sifart");
		// nema is bound first because its placeholder sits in the join, which comes before the
		// WHERE conditions in the SQL text. The optional article and supplier values follow in the
		// order their conditions were appended.
		int i = 1;
		stmt.setInt(i++, Fun.Str2Int(nema));
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		stmt.setInt(i++, Fun.Str2Int(ima));
		stmt.setInt(i++, Fun.Str2Int(w_godina));
		if (sifart != 0) stmt.setInt(i++, sifart);
		if (sifpart != 0) stmt.setInt(i++, sifpart);
		ResultSet rs = stmt.executeQuery();
		// broj counts the printed rows for the footer; if no rows were found, the footer shows
		// "Artikala: 0".
		int broj = 0;
		while (rs.next()) {
			broj++;
			Table datatable = getTable(sirine, Table.NO_BORDER);
			datatable.addCell(desno(rs.getInt("sifart") + ""));
			datatable.addCell(new Cell(new Phrase(rs.getString("nazart").trim(), cour8)));
			datatable.addCell(new Cell(new Phrase(rs.getString("jmjere").trim(), cour8)));
			// The stock of ima comes before the stock of nema, matching the order of the column
			// headers.
			datatable.addCell(desno(f_kolicina.format(rs.getDouble("kolzal"))));
			datatable.addCell(desno(f_kolicina.format(rs.getDouble("kolzal_nema"))));
			datatable.addCell(desno(f_cijena.format(rs.getDouble("cijena1"))));
			document.add(datatable);
		}
		rs.close();
		stmt.close();
		Table ukupno = getTable(new float[] { 100 }, Table.TOP);
		ukupno.addCell(new Cell(new Phrase("Artikala: " + broj, cour10b)));
		document.add(ukupno);
	}

	/**
	 * Makes an 8-point, right-aligned cell for codes, quantities and prices.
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
