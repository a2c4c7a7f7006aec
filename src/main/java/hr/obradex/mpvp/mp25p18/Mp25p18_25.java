/*
 * Builds a PDF that sets supplier prices beside the lowest price of the year. main takes company,
 * shop and year from args, loads settings through IniXml, makes a unique PDF file in the
 * configured directory and opens an A4 document. naslov then writes the title, and Report0 writes
 * the column heads and one table per article. The file path goes to Fun.run once the document and
 * connection are closed. The fonts cour8 and cour10b are made in main before naslov and Report0
 * run, and every writing method depends on them and on document.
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
 * Cijenici dobavljača - usporedba cijena: the articles of the supplier price list args[20]
 * (cc_tprigla_mp/cc_tprista_mp) or, from Mp25p18_4, of the lists with articles args[7]..args[8],
 * tax args[9]..args[10], goods groups args[11]..args[12], dates args[14]..args[15] and supplier
 * args[17] (0: all), each beside the lowest price any list of the year gives and its supplier.
 */
public class Mp25p18_25 {

	/**
	 * Created and opened in main; every method that writes adds its tables to it.
	 */
	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Prefix of the temp file; createTempFile adds a unique part and the ".pdf" suffix to it.
	 */
	public String naziv_cjenika = "Usporedba_cijenika_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
	/**
	 * Amount format, grouped with two decimals: 1234.5 prints as 1,234.50 with the default
	 * locale's symbols.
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
			// If this fails, sNameOfPdf stays empty, so opening the FileOutputStream below throws
			// and the outer catch ends the run.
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
			// Cp1250 with embedding on, so the Croatian letters in heads and names print from the
			// configured font file.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			cour8 = new Font(wtimes, 8, Font.NORMAL);
			cour10b = new Font(wtimes, 10, Font.BOLD);
			naslov(wtimes, args);
			Report0(args);
			document.close();
			// Closed before the PDF is handed on; a failing close is only logged and does not keep
			// the file from opening.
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
	 * The articles of the price list args[20] (Mp25p18) or, when none is given, of the lists that
	 * Mp25p18_4's choice keeps, each with the lowest price of all the year's lists and whose it is.
	 */
	void Report0(String[] args) throws Exception {
		// A non-blank list number selects single-list mode; a blank one switches to the range
		// filters from args[7] to args[17].
		boolean jedan = args[20].trim().length() > 0;
		// Relative widths of the six columns; they sum to 100.
		float[] sirine = { 9, 33, 11, 11, 8, 28 };
		// In range mode the price column head is blank, because the query returns 0 there and red
		// gets an empty string for that cell.
		zaglavlje(sirine, new String[] { "Artikal", "Naziv artikla", jedan ? "Cijena" : "", "Najniža", "Cjenik", "Dobavljač" });
		// Zero means every supplier: both the sifpart clause and its parameter are then left out.
		int sifpart = jedan ? 0 : Fun.Str2Int(args[17].trim());
		// Subquery t1 keeps one row per article from the chosen lists; distinct on with order by
		// sifart, jnabvrije keeps the cheapest. Subquery m keeps, per article, the cheapest
		// positive price among all of the year's lists, with ties going to the highest list
		// number. The inner join on m drops articles with no positive price in the year. Articles
		// missing from tartikli count as goods group 0 in the range filter.
		PreparedStatement stmt = con.prepareStatement("select t1.sifart, coalesce(t2.nazart, '') as nazart, "
				+ (jedan ? " t1.jnabvrije, " : " 0 as jnabvrije, ")
				+ " m.jnabvrije as najniza, m.bropri as m_bropri, m.sifpart as m_sifpart, coalesce(t3.nazpart1, '') as m_nazpart1 "
				+ " from (select distinct on (sifart) * from cc_tprista_mp where poduzece = ? and siftrg = 0 and godpri = ? "
				+ (jedan ? " and bropri = ? " : " and sifart between ? and ? and sifpor between ? and ? and datpri between ? and ? "
						+ (sifpart != 0 ? " and sifpart = ? " : ""))
				+ " order by sifart, jnabvrije) t1 "
				+ " left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
				+ " join (select distinct on (sifart) sifart, jnabvrije, bropri, sifpart from cc_tprista_mp "
				+ "   where poduzece = ? and siftrg = 0 and godpri = ? and jnabvrije > 0 order by sifart, jnabvrije, bropri desc) m on m.sifart = t1.sifart "
				+ " left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = m.sifpart "
				+ (jedan ? "" : " where coalesce(t2.sifrogr, 0) between ? and ? ") + " order by t1.sifart");
		// Parameters are bound in the order they appear in the SQL text, so i counts past the
		// optional ones. In range mode with supplier 5 the order is: 1-2 company and year, 3-4
		// articles, 5-6 sifpor, 7-8 dates, 9 supplier, 10-11 company and year for m, 12-13 groups.
		// Single mode uses only 1-5.
		int i = 1;
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		stmt.setInt(i++, Fun.Str2Int(w_godina));
		if (jedan) {
			stmt.setInt(i++, Fun.Str2Int(args[20].trim()));
		} else {
			// Article codes are bound as long, the other range bounds as int.
			stmt.setLong(i++, Fun.Str2Long(args[7].trim()));
			stmt.setLong(i++, Fun.Str2Long(args[8].trim()));
			stmt.setInt(i++, Fun.Str2Int(args[9].trim()));
			stmt.setInt(i++, Fun.Str2Int(args[10].trim()));
			stmt.setDate(i++, Fun.myTo_Date(args[14].trim()));
			stmt.setDate(i++, Fun.myTo_Date(args[15].trim()));
			if (sifpart != 0) stmt.setInt(i++, sifpart);
		}
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		stmt.setInt(i++, Fun.Str2Int(w_godina));
		if (!jedan) {
			stmt.setInt(i++, Fun.Str2Int(args[11].trim()));
			stmt.setInt(i++, Fun.Str2Int(args[12].trim()));
		}
		ResultSet rs = stmt.executeQuery();
		// Integer cells print right aligned as plain numbers, Doubles as amounts, and strings left
		// aligned; the empty string leaves the price cell blank in range mode.
		while (rs.next())
			red(sirine, rs.getInt("sifart"), rs.getString("nazart").trim(), jedan ? (Object) rs.getDouble("jnabvrije") : "", rs.getDouble("najniza"),
					rs.getInt("m_bropri"), rs.getInt("m_sifpart") + " " + rs.getString("m_nazpart1").trim());
		rs.close();
		stmt.close();
	}

	/** The title and the line of the selection under it. */
	void naslov(BaseFont wtimes, String[] args) throws Exception {
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("CIJENICI DOBAVLJAČA - USPOREDBA CIJENA", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// The second title line names the list or, in range mode, only the article range, not the
		// other filters.
		cellnaslov = new Cell(new Phrase(args[20].trim().length() > 0 ? "Cjenik " + args[20].trim() : "Od artikla " + args[7].trim() + " do " + args[8].trim(), cour8));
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
		// Anything other than a String, such as an Integer, a Double or the StringBuilder kol
		// returns, goes right aligned; a Double 12.5 prints as 12.50.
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

	/**
	 * The column count follows the widths array; widths are relative and the table spans the full
	 * text width.
	 */
	Table getTable(float[] sirine, int border) throws BadElementException, DocumentException {
		Table datatable = new Table(sirine.length);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(sirine);
		datatable.setWidth(100);
		// Empty cells are padded in, so a row given fewer cells than columns still lays out.
		datatable.setAutoFillEmptyCells(true);
		// NO_BORDER gets width 0; any other mask, such as TOP + BOTTOM, gets a thin 0.1 line.
		datatable.setBorderWidth(border == Table.NO_BORDER ? 0 : 0.1f);
		datatable.setBorder(border);
		datatable.setDefaultCellBorder(border);
		return datatable;
	}
}
