/*
 * Writes a landscape A4 PDF of retail receipts for one shop and year over a range of receipt
 * numbers, then opens the file. main loads the settings, creates a temporary file and opens the
 * document. It then calls Report0, which walks the receipt heads in number order and calls stavke
 * for each one to print its lines and totals. Every table on a page comes from getTable with the
 * same relative column widths as that page's header, so the columns line up. The fields kratki,
 * naslov, glava and stavke are read while printing, so a subclass sets them in its constructor.
 */
package hr.obradex.mpvp.mp25p03;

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
 * Prijemni listovi: the receipts (tprigla_mp/tprista_mp) of the shop args[3] in the year args[4]
 * from number args[7] to args[8], each on its own page with its supplier, its lines and totals.
 */
public class Mp25p03_4 {

	/**
	 * Created in main and kept open while Report0 and stavke add to it; both methods assume it is
	 * already open.
	 */
	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Prefix for File.createTempFile, which adds a unique part so separate runs do not overwrite
	 * each other's PDF.
	 */
	public String naziv_cjenika = "Primke_";
	public String naslov = "Prijemni list broj : ";
	/** The short form leaves out the purchase side of the calculation. */
	public boolean kratki = false;
	/** The tables of the heads and lines (Mp25p10_4 prints a price list of c_tprigla_mp). */
	public String glava = "tprigla_mp";
	/**
	 * Table of the receipt lines; like glava, it is concatenated into the SQL text.
	 */
	public String stavke = "tprista_mp";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");

	/**
	 * This is an instance method, so settings made in a subclass constructor are in place before
	 * it runs. args: 0 company, 3 shop, 4 year, 7 and 8 the first and last receipt number.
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
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// A4 landscape with margins in points, in the order left, right, top and bottom.
			document = new com.lowagie.text.Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Primke");
			document.open();
			// Report0 opens con, so con is closed only after it returns. The document is closed
			// before Fun.run opens the file, so the PDF is complete on disk.
			Report0(args);
			document.close();
			try {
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

	private void Report0(String[] args) throws Exception {
		con = IniXml.getConnection();
		// The font file from the settings is loaded with the Cp1250 encoding and embedded.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		cour8 = new Font(wtimes, 8, Font.NORMAL);
		cour10b = new Font(wtimes, 10, Font.BOLD);
		PreparedStatement stmt = con.prepareStatement("select t1.bropri, t1.brtrgok, t1.datpri, t1.sifpart, t1.brrac, t1.datrac, "
				+ " coalesce(t2.nazpart1, '') as nazpart1 from " + glava + " t1 left join tpartner t2 "
				+ " on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart "
				+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godpri = ? and t1.bropri between ? and ? order by t1.bropri");
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, Fun.Str2Int(w_trgovina));
		stmt.setInt(3, Fun.Str2Int(w_godina));
		stmt.setInt(4, Fun.Str2Int(args[7].trim()));
		stmt.setInt(5, Fun.Str2Int(args[8].trim()));
		ResultSet rs = stmt.executeQuery();
		boolean prva = true;
		while (rs.next()) {
			// prva lets the first receipt use the page the document opened with, and each later
			// receipt starts a new page. If prva is still true after the loop, no head matched and
			// the "none" line is printed.
			if (!prva) document.newPage();
			prva = false;
			Table tablenaslov = getTable(new float[] { 100 }, 0, Table.NO_BORDER);
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov) + rs.getInt("bropri") + " / " + rs.getInt("brtrgok") + "    od  "
					+ (rs.getDate("datpri") == null ? "" : Fun.FormatDate(rs.getDate("datpri"), "dd.MM.yyyy.")), new Font(cour10b.getBaseFont(), 14, Font.BOLD)));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.addCell(new Cell(new Phrase(Fun.Convert("DOBAVLJA^: ") + rs.getInt("sifpart") + "  " + rs.getString("nazpart1").trim()
					+ Fun.Convert("    RA^UN: ") + Fun.myGetString(rs, "brrac").trim()
					+ (rs.getDate("datrac") == null ? "" : " OD " + Fun.FormatDate(rs.getDate("datrac"), "dd.MM.yyyy.")), cour8)));
			document.add(tablenaslov);
			// The lines are read on the same connection while the head result set is still open.
			stavke(rs.getInt("bropri"));
		}
		if (prva) document.add(new Phrase(Fun.Convert("Nema primki od ") + args[7].trim() + " do " + args[8].trim(), cour10b));
		rs.close();
		stmt.close();
	}

	/** The lines of one receipt and their totals. */
	private void stavke(int bropri) throws Exception {
		// The short form drops the invoice price, purchase value, margin and tax columns, leaving
		// 7 columns instead of 11.
		String[] zag = kratki ? new String[] { "Rb", "Šifra", "Naziv artikla", "JM", "Količina", "MP cijena", "MP vrijednost" }
				: new String[] { "Rb", "Šifra", "Naziv artikla", "JM", "Količina", "Fakt. cijena", "Nab. vrijednost", "Marža", "Porez", "MP cijena", "MP vrijednost" };
		float[] sirine = kratki ? new float[] { 5, 10, 40, 5, 12, 13, 15 } : new float[] { 4, 8, 28, 4, 9, 8, 10, 8, 7, 7, 10 };
		Table zagtable = getTable(sirine, 0.1f, Table.TOP + Table.BOTTOM);
		for (int i = 0; i < zag.length; i++) zagtable.addCell(new Cell(new Phrase(zag[i], cour10b)));
		document.add(zagtable);
		PreparedStatement stmt = con.prepareStatement("select t1.brstapri, t1.sifart, t2.nazart, t2.jmjere, t1.kolicina, t1.fakcije, "
				+ " t1.jnabvrije, t1.jmpmarza, t1.jporez, t1.mpcije from " + stavke + " t1, tartikli t2 "
				+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godpri = ? and t1.bropri = ? "
				+ " and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart order by t1.brstapri");
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, Fun.Str2Int(w_trgovina));
		stmt.setInt(3, Fun.Str2Int(w_godina));
		stmt.setInt(4, bropri);
		ResultSet rs = stmt.executeQuery();
		double k_nabvrije = 0, k_mpvrije = 0;
		int rb = 0;
		while (rs.next()) {
			double kolicina = Fun.myGetDouble(rs, "kolicina");
			// Line values are rounded to 2 places before summing, so the totals are sums of the
			// printed figures. For example, quantity 2.5 at 4.10 gives 10.25.
			double nabvrije = Fun.round(kolicina * Fun.myGetDouble(rs, "jnabvrije"), 2);
			double mpvrije = Fun.round(kolicina * Fun.myGetDouble(rs, "mpcije"), 2);
			k_nabvrije += nabvrije;
			k_mpvrije += mpvrije;
			// Each line is its own table with the header's widths, so its cells sit under the
			// matching header cells.
			Table datatable = getTable(sirine, 0, Table.NO_BORDER);
			datatable.addCell(desno(++rb + ""));
			datatable.addCell(desno(Fun.myGetInt(rs, "sifart") + ""));
			datatable.addCell(new Cell(new Phrase(Fun.myGetString(rs, "nazart").trim(), cour8)));
			datatable.addCell(new Cell(new Phrase(Fun.myGetString(rs, "jmjere").trim(), cour8)));
			datatable.addCell(desno(f_kolicina.format(kolicina)));
			if (!kratki) {
				datatable.addCell(desno(f_cijena.format(Fun.myGetDouble(rs, "fakcije"))));
				datatable.addCell(desno(f_cijena.format(nabvrije)));
				datatable.addCell(desno(f_cijena.format(Fun.myGetDouble(rs, "jmpmarza"))));
				datatable.addCell(desno(f_cijena.format(Fun.myGetDouble(rs, "jporez"))));
			}
			datatable.addCell(desno(f_cijena.format(Fun.myGetDouble(rs, "mpcije"))));
			datatable.addCell(desno(f_cijena.format(mpvrije)));
			document.add(datatable);
		}
		rs.close();
		stmt.close();
		Table ukupno = getTable(sirine, 0.1f, Table.TOP);
		Cell cell = new Cell(new Phrase("U K U P N O", cour10b));
		// The label spans the first 6 columns, so the purchase total falls under "Nab.
		// vrijednost", three empty cells cover Marža, Porez and MP cijena, and the last cell sits
		// under "MP vrijednost". In the short form only the MP total follows.
		cell.setColspan(6);
		ukupno.addCell(cell);
		if (!kratki) {
			ukupno.addCell(desno(f_cijena.format(k_nabvrije)));
			ukupno.addCell(desno(""));
			ukupno.addCell(desno(""));
			ukupno.addCell(desno(""));
		}
		ukupno.addCell(desno(f_cijena.format(k_mpvrije)));
		document.add(ukupno);
	}

	private Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	/**
	 * border sets the table's outline width and cellBorder sets which sides are drawn. The width
	 * is 100 percent of the page. Auto-fill pads a row that has fewer cells than columns.
	 */
	private Table getTable(float[] sirine, float border, int cellBorder) throws BadElementException, DocumentException {
		Table datatable = new Table(sirine.length);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(sirine);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(border);
		datatable.setBorder(cellBorder);
		datatable.setDefaultCellBorder(cellBorder);
		return datatable;
	}
}
