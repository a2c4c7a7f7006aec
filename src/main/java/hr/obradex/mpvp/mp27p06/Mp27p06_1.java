/*
 * Builds a landscape A4 PDF with one row per partner in a code range that has at least one receipt
 * line in the shop. Each row shows seven amounts computed by correlated subqueries: goods received
 * at purchase and retail value, sales of that partner's articles as quantity, retail value and
 * last-purchase value, and inventory values on two dates. main loads the settings, creates the
 * file, opens the document, calls Report0, closes the connection and passes the file to Fun.run.
 * Report0 builds one statement whose placeholder order must match its binding loops exactly, and
 * it ends the table with a grand-total line.
 */
package hr.obradex.mpvp.mp27p06;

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
 * Rekapitulacija prometa po partneru ULAZ-IZLAZ-INVENTURA: for each supplier args[7]..args[8]
 * of the shop args[3], its receipts (kinds of traffic args[9]..args[10], date args[11]..args[12],
 * number args[13]..args[14]) at purchase and retail value, the sales (tpluret) of the articles
 * received from it in the same days, at retail value and, when args[18] is "1", at its last
 * purchase price, and the inventories (tinv_mp) of those articles on args[16] and args[17].
 */
public class Mp27p06_1 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Prefix of the temporary PDF name.
	 */
	public String naziv_cjenika = "Rek_Partner_UIZ_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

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
			document = new com.lowagie.text.Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija prometa po partneru"));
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
		// True only when args[18], trimmed, is exactly "1"; otherwise the last-purchase sales
		// column is printed blank and is not summed.
		boolean po_nabavnoj = args[18].trim().compareTo("1") == 0;
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("REKAPITULACIJA PROMETA PO PARTNERU ULAZ-IZLAZ-INVENTURA", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// The subtitle looks up the shop name, so the connection must already be open here.
		cellnaslov = new Cell(new Phrase("TRGOVINA: " + w_trgovina + "  " + Fun.naziv_trgovine(con, w_poduzece, w_trgovina) + "   Od datuma "
				+ args[11].trim() + " do " + args[12].trim() + "   Inventura " + args[16].trim() + " i " + args[17].trim(), cour8));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		// Widths for the code column, the name column and the seven amount columns, in the order
		// of stupci.
		float[] sirine = { 8, 28, 9, 9, 9, 9, 9, 9, 10 };
		Table zag = getTable(sirine, Table.TOP + Table.BOTTOM);
		// When po_nabavnoj is false, the seventh heading is an empty string, which keeps the
		// header at nine cells so it stays aligned with the data rows.
		for (String z : new String[] { "Partner", "Naziv partnera", "Ulaz nab.", "Ulaz MP", "Izlaz kol.", "Izlaz MP",
				po_nabavnoj ? "Izlaz zadnja nab." : "", "Inv. početak", "Inv. kraj" })
			zag.addCell(new Cell(new Phrase(z, cour10b)));
		document.add(zag);

		// Limits sales and inventory to articles that appear on any receipt line from this partner
		// in the shop, with no year or date limit. The fragment carries one shop placeholder and
		// appears five times in the query.
		String artikli = " and s.sifart in (select a.sifart from tprista_mp a where a.poduzece = p.poduzece and a.siftrg = ? and a.sifpart = p.sifpart) ";
		// Each amount is a scalar subquery evaluated per partner. The two receipt subqueries use
		// the same filters as the receipt list. For izlaz_nab, each sale quantity is multiplied by
		// jnabvrije from the latest receipt line of that article from this partner in the shop
		// (latest by date, then by number), or by 0 if there is none. The company reaches every
		// subquery through p.poduzece, so it is bound only once, near the end.
		PreparedStatement stmt = con.prepareStatement("select p.sifpart, p.nazpart1, "
				+ " (select sum((t1.jfakvrije - t1.jrabat) * t1.kolicina) from tprista_mp t1, tprigla_mp t2 "
				+ "   where t1.poduzece = t2.poduzece and t1.siftrg = t2.siftrg and t1.godpri = t2.godpri and t1.bropri = t2.bropri "
				+ "   and t2.poduzece = p.poduzece and t2.siftrg = ? and t2.godpri = ? and t2.sifpart = p.sifpart and t1.formula < 9 "
				+ "   and t2.sifprom between ? and ? and t2.bropri between ? and ? and t2.datpri between ? and ?) as ulaz_nab, "
				+ " (select sum(case when (t1.formula = 8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) from tprista_mp t1, tprigla_mp t2 "
				+ "   where t1.poduzece = t2.poduzece and t1.siftrg = t2.siftrg and t1.godpri = t2.godpri and t1.bropri = t2.bropri "
				+ "   and t2.poduzece = p.poduzece and t2.siftrg = ? and t2.godpri = ? and t2.sifpart = p.sifpart and t1.formula < 9 "
				+ "   and t2.sifprom between ? and ? and t2.bropri between ? and ? and t2.datpri between ? and ?) as ulaz_mp, "
				+ " (select sum(s.kolicina) from tpluret s where s.poduzece = p.poduzece and s.siftrg = ? and s.datz between ? and ? " + artikli + ") as izlaz_kol, "
				+ " (select sum(s.vrijednost) from tpluret s where s.poduzece = p.poduzece and s.siftrg = ? and s.datz between ? and ? " + artikli + ") as izlaz_mp, "
				+ " (select sum(s.kolicina * coalesce((select z.jnabvrije from tprista_mp z where z.poduzece = s.poduzece and z.siftrg = s.siftrg "
				+ "     and z.sifart = s.sifart and z.sifpart = p.sifpart order by z.datpri desc, z.bropri desc limit 1), 0)) "
				+ "   from tpluret s where s.poduzece = p.poduzece and s.siftrg = ? and s.datz between ? and ? " + artikli + ") as izlaz_nab, "
				+ " (select sum(s.vriinv) from tinv_mp s where s.poduzece = p.poduzece and s.siftrg = ? and s.datinv = ? " + artikli + ") as inv_od, "
				+ " (select sum(s.vriinv) from tinv_mp s where s.poduzece = p.poduzece and s.siftrg = ? and s.datinv = ? " + artikli + ") as inv_do "
				+ " from tpartner p where p.poduzece = ? and p.sifpart between ? and ? "
				+ " and exists (select 1 from tprista_mp a where a.poduzece = p.poduzece and a.siftrg = ? and a.sifpart = p.sifpart) "
				+ " order by p.sifpart");
		// The shop is parsed once and bound at every shop placeholder.
		int trg = Fun.Str2Int(w_trgovina);
		int i = 1;
		// Two passes, one for ulaz_nab and one for ulaz_mp, each binding eight values: shop, year,
		// kind from/to, number from/to, date from/to, for 16 in total.
		for (int k = 0; k < 2; k++) {
			stmt.setInt(i++, trg);
			stmt.setInt(i++, Fun.Str2Int(w_godina));
			stmt.setInt(i++, Fun.Str2Int(args[9].trim()));
			stmt.setInt(i++, Fun.Str2Int(args[10].trim()));
			stmt.setInt(i++, Fun.Str2Int(args[13].trim()));
			stmt.setInt(i++, Fun.Str2Int(args[14].trim()));
			stmt.setDate(i++, Fun.myTo_Date(args[11].trim()));
			stmt.setDate(i++, Fun.myTo_Date(args[12].trim()));
		}
		// Three passes, for quantity, retail value and last-purchase value, each binding shop,
		// date from, date to, and then the shop of the articles fragment: 12 values.
		for (int k = 0; k < 3; k++) {
			stmt.setInt(i++, trg);
			stmt.setDate(i++, Fun.myTo_Date(args[11].trim()));
			stmt.setDate(i++, Fun.myTo_Date(args[12].trim()));
			stmt.setInt(i++, trg);
		}
		// Indexes 16 and 17 feed inv_od and then inv_do, each with shop, inventory date and the
		// shop of the fragment: 6 values.
		for (int k = 16; k <= 17; k++) {
			stmt.setInt(i++, trg);
			stmt.setDate(i++, Fun.myTo_Date(args[k].trim()));
			stmt.setInt(i++, trg);
		}
		// Outer query: company, partner from/to and the shop of the exists test, bringing the
		// total to 38 placeholders.
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		stmt.setInt(i++, Fun.Str2Int(args[7].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[8].trim()));
		stmt.setInt(i++, trg);
		ResultSet rs = stmt.executeQuery();
		// Column names in printing order; index 4 is the last-purchase sales value that depends on
		// po_nabavnoj.
		String[] stupci = { "ulaz_nab", "ulaz_mp", "izlaz_kol", "izlaz_mp", "izlaz_nab", "inv_od", "inv_do" };
		double[] k_sve = new double[stupci.length];
		while (rs.next()) {
			Table datatable = getTable(sirine, Table.NO_BORDER);
			datatable.addCell(desno(rs.getInt("sifpart") + ""));
			datatable.addCell(new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim(), cour8)));
			for (int j = 0; j < stupci.length; j++) {
				// For j = 4 with po_nabavnoj false, v is 0 and the cell is "", so the total for
				// that column stays 0 and is also printed blank.
				double v = po_nabavnoj || j != 4 ? Fun.myGetDouble(rs, stupci[j]) : 0;
				k_sve[j] += v;
				datatable.addCell(desno(po_nabavnoj || j != 4 ? f_cijena.format(v) : ""));
			}
			document.add(datatable);
		}
		rs.close();
		stmt.close();
		// The totals label spans the code and name columns, so each total sits under its amount
		// column.
		Table ukupno = getTable(sirine, Table.TOP);
		Cell cell = new Cell(new Phrase("U K U P N O", cour10b));
		cell.setColspan(2);
		ukupno.addCell(cell);
		for (int j = 0; j < stupci.length; j++) ukupno.addCell(desno(po_nabavnoj || j != 4 ? f_cijena.format(k_sve[j]) : ""));
		document.add(ukupno);
	}

	/**
	 * Right-aligned 8-point cell, used for numbers.
	 */
	private Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	/**
	 * Full-width table with one column per width; any border value other than NO_BORDER gets a
	 * 0.1-point rule.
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
