/*
 * Builds an A4 PDF of what one shop sold, per article, over a date range, limited to articles the
 * shop has received from the supplier in args[7], and hands it to Fun.run. main sets up the
 * settings, file, document, connection and fonts, then calls naslov and Report0. Report0 runs one
 * grouped query and prints a line per article with its value and a grand total. The po_nabavnoj
 * flag chooses between the summed retail value and quantity times the supplier's latest purchase
 * price; subclasses set it in their constructor before main runs.
 */
package hr.obradex.mpvp.mp35p03;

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
 * Rekapitulacija prometa po dobavljaču iz primke: what the shop sold (tpluret) from args[8] to
 * args[9] of the articles it received from the supplier args[7], by article, at retail value.
 */
public class Mp35p03_27 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Prefix for the temporary PDF; createTempFile makes each run's name unique.
	 */
	public String naziv_cjenika = "Rek_dobavljac_";
	/**
	 * These are set from args[0], args[3] and args[4] in main. The company and shop are parsed to
	 * ints when the query is bound.
	 */
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	/** The sales are valued at the supplier's last purchase price (Mp35p04_28). */
	public boolean po_nabavnoj = false;
	Font cour8;
	Font cour10b;
	/**
	 * The amount format gives values and purchase prices two decimals; f_kolicina gives quantities
	 * three.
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
			document.addSubject(Fun.Convert("Rekapitulacija prometa po dobavlja~u"));
			document.open();
			con = IniXml.getConnection();
			// The fonts are built before naslov and Report0, which both draw with them.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			cour8 = new Font(wtimes, 8, Font.NORMAL);
			cour10b = new Font(wtimes, 10, Font.BOLD);
			naslov(wtimes, args);
			Report0(args);
			// The PDF is closed before the connection and before Fun.run receives the path.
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
	 * The sales (tpluret) from args[8] to args[9] of the articles the shop received from the supplier
	 * args[7] (tprista_mp), by article, at retail value or, for po_nabavnoj, at its last purchase price.
	 */
	void Report0(String[] args) throws Exception {
		// Six relative widths matching the six heads and the six values passed to red.
		float[] sirine = { 10, 44, 6, 14, 13, 13 };
		// The fifth head is blank in retail mode, because that column then only gets an empty
		// string per row.
		zaglavlje(sirine, new String[] { "Artikal", "Naziv artikla", "JM", "Količina", po_nabavnoj ? "Nab. cijena" : "", po_nabavnoj ? "Nab. vrijednost" : "MP vrijednost" });
		// nabcije is jnabvrije from the newest tprista_mp row for this article, shop and supplier,
		// ordered by date then receipt number, or 0 when there is none. The IN clause keeps only
		// articles with some receipt from that supplier. The left join with coalesce gives an
		// empty name and unit for articles missing from tartikli.
		PreparedStatement stmt = con.prepareStatement("select s.sifart, coalesce(t2.nazart, '') as nazart, coalesce(t2.jmjere, '') as jmjere, "
				+ " sum(s.kolicina) as kolicina, sum(s.vrijednost) as vrijednost, "
				+ " coalesce((select z.jnabvrije from tprista_mp z where z.poduzece = s.poduzece and z.siftrg = s.siftrg and z.sifart = s.sifart "
				+ "   and z.sifpart = ? order by z.datpri desc, z.bropri desc limit 1), 0) as nabcije "
				+ " from tpluret s left join tartikli t2 on t2.poduzece = s.poduzece and t2.sifart = s.sifart "
				+ " where s.poduzece = ? and s.siftrg = ? and s.datz between ? and ? "
				+ " and s.sifart in (select a.sifart from tprista_mp a where a.poduzece = s.poduzece and a.siftrg = s.siftrg and a.sifpart = ?) "
				+ " group by s.poduzece, s.siftrg, s.sifart, t2.nazart, t2.jmjere order by s.sifart");
		// The supplier is bound twice, first for the nabcije subselect and last for the IN clause,
		// because the placeholders are numbered in text order.
		int sifpart = Fun.Str2Int(args[7].trim());
		stmt.setInt(1, sifpart);
		stmt.setInt(2, Fun.Str2Int(w_poduzece));
		stmt.setInt(3, Fun.Str2Int(w_trgovina));
		stmt.setDate(4, Fun.myTo_Date(args[8].trim()));
		stmt.setDate(5, Fun.myTo_Date(args[9].trim()));
		stmt.setInt(6, sifpart);
		ResultSet rs = stmt.executeQuery();
		// Total of the values actually printed, so in purchase mode it sums the rounded per-line
		// products.
		double k = 0;
		while (rs.next()) {
			// In purchase mode the value is quantity times price rounded to two places; for
			// example, 12.5 × 3.456 gives 43.20. In retail mode it is the summed vrijednost.
			double vrijednost = po_nabavnoj ? Fun.round(rs.getDouble("kolicina") * rs.getDouble("nabcije"), 2) : rs.getDouble("vrijednost");
			k += vrijednost;
			// Name and unit cannot be null here thanks to coalesce. The quantity goes through kol,
			// and in purchase mode the price is passed boxed as a Double so red formats it as an
			// amount; otherwise an empty String gives a blank cell.
			red(sirine, rs.getInt("sifart"), rs.getString("nazart").trim(), rs.getString("jmjere").trim(), kol(rs.getDouble("kolicina")),
					po_nabavnoj ? (Object) rs.getDouble("nabcije") : "", vrijednost);
		}
		rs.close();
		stmt.close();
		// The label spans five columns, which puts the single sum under the value column.
		zbroj(sirine, "U K U P N O", 5, new String[] { f_cijena.format(k) });
	}

	/** The title and the line of the selection under it. */
	void naslov(BaseFont wtimes, String[] args) throws Exception {
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("REKAPITULACIJA PROMETA PO DOBAVLJAČU", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase("DOBAVLJAČ: " + args[7].trim() + "   Od datuma " + args[8].trim() + " do " + args[9].trim(), cour8));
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
		// A TOP-bordered table draws a line above the sums.
		Table ukupno = getTable(sirine, Table.TOP);
		Cell cell = new Cell(new Phrase(tekst, cour10b));
		cell.setColspan(prvi);
		ukupno.addCell(cell);
		for (String i : iznosi) ukupno.addCell(desno(i));
		document.add(ukupno);
	}

	/** A line of the report: text left, numbers right (a Double as an amount). */
	void red(float[] sirine, Object... stupci) throws Exception {
		// A String goes in a left cell, a Double becomes an amount and other values are printed
		// right-aligned with String.valueOf. That covers the Integer article code and kol's
		// StringBuilder.
		Table datatable = getTable(sirine, Table.NO_BORDER);
		for (Object s : stupci)
			datatable.addCell(s instanceof String ? new Cell(new Phrase((String) s, cour8))
					: desno(s instanceof Double ? f_cijena.format(s) : String.valueOf(s)));
		document.add(datatable);
	}

	/** A quantity for red(): right aligned, three decimals. */
	Object kol(double kolicina) {
		// The StringBuilder is neither String nor Double, so red prints this three-decimal text
		// right-aligned as it is.
		return new StringBuilder(f_kolicina.format(kolicina));
	}

	Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	Table getTable(float[] sirine, int border) throws BadElementException, DocumentException {
		Table datatable = new Table(sirine.length);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(sirine);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// Borderless tables get zero border width; the others get a thin line on the chosen sides.
		datatable.setBorderWidth(border == Table.NO_BORDER ? 0 : 0.1f);
		datatable.setBorder(border);
		datatable.setDefaultCellBorder(border);
		return datatable;
	}
}
