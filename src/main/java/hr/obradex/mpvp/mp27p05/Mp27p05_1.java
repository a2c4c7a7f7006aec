/*
 * Builds a landscape A4 PDF of retail receipts, grouped first by shop and then by kind of traffic,
 * with a sum line printed at each group break, and passes the finished file to Fun.run. main loads
 * settings through IniXml, creates a uniquely named file in the configured directory, opens the
 * document and calls Report0. Report0 opens the connection, runs one grouped query and writes each
 * receipt as its own small table, and zbroj prints and clears a sum line. The document, fonts and
 * connection are fields shared by these methods, so Report0 must run after document.open() and
 * must set the fonts before desno or zbroj are called.
 */
package hr.obradex.mpvp.mp27p05;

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
 * Rekapitulacija primki po vrstama prometa - po trgovinama: for each shop args[16]..args[17] and
 * each kind of traffic args[9]..args[10], the receipts (partner args[7]..args[8], date
 * args[11]..args[12], number args[13]..args[14], delivery note args[18] and invoice args[19] when
 * given) with their purchase value, margin, tax and retail value, the sums of the kind, the shop
 * and all shops; args[15] adds sort columns.
 */
public class Mp27p05_1 {

	/**
	 * Created in main and written to by Report0 and zbroj; it stays null until main runs.
	 */
	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	/**
	 * Opened in Report0 and closed by main only after the document has been closed.
	 */
	public Connection con;
	/**
	 * Prefix of the temporary PDF name; createTempFile adds a unique part and the ".pdf" suffix.
	 */
	public String naziv_cjenika = "Rek_Primki_Trg_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	/**
	 * Built in Report0 from the configured font file, so any cell-building helper called before
	 * that would use null fonts.
	 */
	Font cour8;
	Font cour10b;
	/**
	 * Two fixed decimals with grouping in the default locale's symbols, e.g. 1234.5 prints as
	 * 1,234.50 under an English locale.
	 */
	DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

	/**
	 * Instance method, not the static entry point; args are read by position (0 company, 3 shop, 4
	 * year, the rest as listed in the class comment).
	 */
	public void main(String[] args) {
		w_poduzece = args[0].trim();
		w_trgovina = args[3].trim();
		w_godina = args[4].trim();
		try {
			// A failure to load the settings is only printed, so the option lookups below still
			// run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			// If this fails, sNameOfPdf stays "" and the FileOutputStream below throws, which
			// lands in the outer catch with no report produced.
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// Landscape A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new com.lowagie.text.Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija primki"));
			document.open();
			Report0(args);
			document.close();
			// The connection is closed after the document is finished; a failure while closing is
			// only printed and does not stop the PDF from being opened.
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
	 * Writes the title block and column header, then streams the grouped query rows, inserting
	 * shop and kind headings and sum lines whenever the shop or kind changes.
	 */
	private void Report0(String[] args) throws Exception {
		con = IniXml.getConnection();
		// Cp1250 is the Central European code page; the true argument embeds the font in the PDF.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		cour8 = new Font(wtimes, 8, Font.NORMAL);
		cour10b = new Font(wtimes, 10, Font.BOLD);
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("REKAPITULACIJA PRIMKI PO VRSTAMA PROMETA - PO TRGOVINAMA", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase("Od trgovine " + args[16].trim() + " do " + args[17].trim() + "   Od datuma " + args[11].trim()
				+ " do " + args[12].trim() + "   Od primke " + args[13].trim() + " do " + args[14].trim(), cour8));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		// Relative widths of the nine columns, shared by the header, the data rows and the sum
		// lines so that all of them line up.
		float[] sirine = { 8, 9, 11, 8, 27, 10, 9, 9, 10 };
		Table zag = getTable(sirine, Table.TOP + Table.BOTTOM);
		for (String z : new String[] { "Primka", "Datum", "Dostavnica", "Dobavljač", "Naziv dobavljača", "Nab.vrij.", "Marža", "Porez", "MP vrij." })
			zag.addCell(new Cell(new Phrase(z, cour10b)));
		document.add(zag);

		// An empty value leaves the matching filter out of the query altogether.
		String w_brdost = args[18].trim();
		String w_brrac = args[19].trim();
		// Lines (t1) join their headers (t2) on company, shop, year and number, and the left joins
		// turn a missing partner or kind name into ''. Lines with formula 9 or above are excluded,
		// and for formula 8 the retail value is taken as stored rather than multiplied by
		// quantity. Each result row is one receipt, sorted by shop, then kind, then the extra
		// terms in args[15].
		PreparedStatement stmt = con.prepareStatement("select t1.siftrg, t2.sifprom, coalesce(t4.nazprom, '') as nazprom, t1.bropri, t1.datpri, "
				+ " coalesce(t2.brdost, '') as brdost, t2.sifpart, coalesce(t3.nazpart1, '') as nazpart1, "
				+ " sum((t1.jfakvrije - t1.jrabat) * t1.kolicina) as s_nabvrije, sum(t1.jmpmarza * t1.kolicina) as s_marza, "
				+ " sum(t1.vporez * t1.kolicina) as s_porez, "
				+ " sum(case when (t1.formula = 8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije "
				+ " from tprista_mp t1, tprigla_mp t2 left join tpartner t3 on t3.poduzece = t2.poduzece and t3.sifpart = t2.sifpart "
				+ " left join tvrprom t4 on t4.poduzece = t2.poduzece and t4.sifprom = t2.sifprom "
				+ " where t1.poduzece = ? and t1.siftrg between ? and ? and t1.godpri = ? "
				+ " and t1.poduzece = t2.poduzece and t1.siftrg = t2.siftrg and t1.godpri = t2.godpri and t1.bropri = t2.bropri "
				+ " and t1.formula < 9 and t2.sifprom between ? and ? and t2.sifpart between ? and ? and t2.bropri between ? and ? "
				+ " and t2.datpri between ? and ? "
				+ (w_brdost.length() > 0 ? " and trim(t2.brdost) = ? " : "")
				+ (w_brrac.length() > 0 ? " and trim(t2.brrac) = ? " : "")
				+ " group by t1.siftrg, t2.sifprom, t4.nazprom, t1.bropri, t1.datpri, t2.brdost, t2.datdost, t2.sifpart, t3.nazpart1 "
				+ " order by t1.siftrg, t2.sifprom" + args[15].trim());
		// Parameter index, advanced after each bind so that the optional parameters take the next
		// positions.
		int i = 1;
		stmt.setInt(i++, Fun.Str2Int(w_poduzece));
		// The shop bounds are parsed as doubles and truncated, so "12.0" binds as 12.
		stmt.setInt(i++, (int) MyDouble.parseDouble(args[16]));
		stmt.setInt(i++, (int) MyDouble.parseDouble(args[17]));
		stmt.setInt(i++, Fun.Str2Int(w_godina));
		stmt.setInt(i++, Fun.Str2Int(args[9].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[10].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[7].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[8].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[13].trim()));
		stmt.setInt(i++, Fun.Str2Int(args[14].trim()));
		stmt.setDate(i++, Fun.myTo_Date(args[11].trim()));
		stmt.setDate(i++, Fun.myTo_Date(args[12].trim()));
		// Uses the same conditions as the string building above, in the same order (delivery note,
		// then invoice), so the placeholders and the values stay paired.
		if (w_brdost.length() > 0) stmt.setString(i++, w_brdost);
		if (w_brrac.length() > 0) stmt.setString(i++, w_brrac);
		ResultSet rs = stmt.executeQuery();
		// Three levels of sums, each holding purchase value, margin, tax and retail value; zbroj
		// clears the kind and shop arrays, and the all-shops array is printed only once, at the
		// end.
		double[] k_vrprom = new double[4], k_trg = new double[4], k_sve = new double[4];
		// The value -1 means no group has started yet; the >= 0 checks below depend on real codes
		// not being negative.
		int siftrg = -1, sifprom = -1;
		String nazprom = "";
		while (rs.next()) {
			// Because rows are sorted by shop and then kind, each pair forms one contiguous block.
			// For rows (1,10), (1,20), (2,10): the second row prints the sum for kind 10; the
			// third row prints the sum for kind 20, then the sum for shop 1, then the heading for
			// shop 2.
			if (rs.getInt("siftrg") != siftrg || rs.getInt("sifprom") != sifprom) {
				if (sifprom >= 0) zbroj(sirine, "UKUPNO VRSTA PROMETA " + sifprom + " " + nazprom, k_vrprom);
				if (siftrg >= 0 && rs.getInt("siftrg") != siftrg) zbroj(sirine, "UKUPNO TRGOVINA " + siftrg, k_trg);
				if (rs.getInt("siftrg") != siftrg) {
					Table trg = getTable(new float[] { 100 }, Table.NO_BORDER);
					trg.addCell(new Cell(new Phrase("TRGOVINA: " + rs.getInt("siftrg") + "  " + Fun.naziv_trgovine(con, w_poduzece, rs.getInt("siftrg") + ""), cour10b)));
					document.add(trg);
				}
				siftrg = rs.getInt("siftrg");
				sifprom = rs.getInt("sifprom");
				// Saved because the name of this kind is printed only in its sum line, at the next
				// break.
				nazprom = rs.getString("nazprom").trim();
				Table vp = getTable(new float[] { 100 }, Table.NO_BORDER);
				vp.addCell(new Cell(new Phrase("VRSTA PROMETA: " + sifprom + "  " + nazprom, cour10b)));
				document.add(vp);
			}
			// Sums for this receipt, added to all three levels before the row is printed.
			double[] red = { rs.getDouble("s_nabvrije"), rs.getDouble("s_marza"), rs.getDouble("s_porez"), rs.getDouble("s_mpvrije") };
			for (int j = 0; j < 4; j++) {
				k_vrprom[j] += red[j];
				k_trg[j] += red[j];
				k_sve[j] += red[j];
			}
			Table datatable = getTable(sirine, Table.NO_BORDER);
			datatable.addCell(desno(rs.getInt("bropri") + ""));
			datatable.addCell(new Cell(new Phrase(Fun.FormatDate(rs.getDate("datpri"), "dd.MM.yyyy"), cour8)));
			datatable.addCell(new Cell(new Phrase(rs.getString("brdost").trim(), cour8)));
			datatable.addCell(desno(rs.getInt("sifpart") + ""));
			datatable.addCell(new Cell(new Phrase(rs.getString("nazpart1").trim(), cour8)));
			for (int j = 0; j < 4; j++) datatable.addCell(desno(f_cijena.format(red[j])));
			document.add(datatable);
		}
		rs.close();
		stmt.close();
		// Closes the groups still open after the last row; with no rows at all, only the all-shops
		// line with zeros is printed.
		if (sifprom >= 0) zbroj(sirine, "UKUPNO VRSTA PROMETA " + sifprom + " " + nazprom, k_vrprom);
		if (siftrg >= 0) zbroj(sirine, "UKUPNO TRGOVINA " + siftrg, k_trg);
		zbroj(sirine, "UKUPNO SVE TRGOVINE", k_sve);
	}

	/** A line of sums, which then start again from zero. */
	private void zbroj(float[] sirine, String tekst, double[] k) throws Exception {
		Table ukupno = getTable(sirine, Table.TOP);
		Cell cell = new Cell(new Phrase(tekst, cour10b));
		// The label spans the five descriptive columns, so the four amounts fall under their
		// headings.
		cell.setColspan(5);
		ukupno.addCell(cell);
		for (int j = 0; j < 4; j++) {
			ukupno.addCell(desno(f_cijena.format(k[j])));
			// Cleared after printing so that the same array can collect the next group.
			k[j] = 0;
		}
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
	 * Builds a full-width table with one column per width; NO_BORDER gives a zero border width,
	 * and any other border value gives a 0.1-point rule on the sides it selects.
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
