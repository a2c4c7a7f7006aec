/*
 * Checks one shop's receipts for a retail value that does not add up from its parts and lists them
 * in a landscape PDF. main loads settings through IniXml, creates a unique PDF in the configured
 * directory and opens the document. Report0 opens the connection, makes the fonts, writes the
 * title and heads, then queries each kind of traffic in turn. It prints the receipts whose
 * difference exceeds the threshold, grouped under a head per kind, with a count at the end. main
 * then closes the document and connection and passes the file path to Fun.run.
 */
package hr.obradex.mpvp.mp27p04;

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
 * Kontrola primki po vrstama prometa: for each kind of traffic args[9]..args[10], the receipts of
 * the shop args[3] (partner args[7]..args[8], date args[11]..args[12], number args[13]..args[14])
 * whose retail value differs from the sum of its parts (purchase value, costs, margin and tax) by
 * more than args[15].
 */
public class Mp27p04_1 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Prefix of the temp PDF name.
	 */
	public String naziv_cjenika = "Kontrola_Primki_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	Font cour8;
	Font cour10b;
	/**
	 * Two decimals with grouping for every amount and for the threshold in the subtitle.
	 */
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
			// If this fails, sNameOfPdf stays empty and the FileOutputStream below throws.
			File pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// Landscape A4, so the ten columns fit.
			document = new com.lowagie.text.Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Kontrola primki"));
			document.open();
			Report0(args);
			document.close();
			try {
				// con is set only in Report0, so this close relies on Report0 having returned
				// normally.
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
		// The connection and fonts are made here, before any table, since desno and the cells
		// below use cour8 and cour10b.
		con = IniXml.getConnection();
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		cour8 = new Font(wtimes, 8, Font.NORMAL);
		cour10b = new Font(wtimes, 10, Font.BOLD);
		// Threshold: a receipt is listed only when the absolute difference is above it.
		double razlika = MyDouble.parseDouble(args[15]);
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("KONTROLA PRIMKI PO VRSTAMA PROMETA", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase("TRGOVINA: " + w_trgovina + "   Od datuma " + args[11].trim() + " do " + args[12].trim()
				+ "   Od primke " + args[13].trim() + " do " + args[14].trim() + "   Razlika veća od " + f_cijena.format(razlika), cour8));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		float[] sirine = { 8, 9, 9, 25, 10, 9, 9, 9, 10, 10 };
		Table zag = getTable(sirine, Table.TOP + Table.BOTTOM);
		for (String z : new String[] { "Primka", "Datum", "Dobavljač", "Naziv dobavljača", "Nab.vrij.", "Zav.tro.", "Marža", "Porez", "MP vrij.", "Razlika" })
			zag.addCell(new Cell(new Phrase(z, cour10b)));
		document.add(zag);

		// The kinds of traffic in the range args[9]..args[10], in code order; each drives one run
		// of stmt below.
		PreparedStatement stmt_vrprom = con.prepareStatement("select sifprom, nazprom from tvrprom where poduzece = ? and sifprom between ? and ? order by sifprom");
		stmt_vrprom.setInt(1, Fun.Str2Int(w_poduzece));
		stmt_vrprom.setInt(2, Fun.Str2Int(args[9].trim()));
		stmt_vrprom.setInt(3, Fun.Str2Int(args[10].trim()));
		ResultSet rs_vrprom = stmt_vrprom.executeQuery();
		// Sums each receipt's lines by value: purchase (invoice price less rebate), the three
		// costs, margin, tax and retail, each per unit times quantity. Only lines with formula
		// below 8 count. The header table t2 fixes the kind, partner, number and date ranges. The
		// left join keeps receipts whose partner is missing, with an empty name.
		PreparedStatement stmt = con.prepareStatement("select t2.bropri, t2.datpri, t2.sifpart, coalesce(t3.nazpart1, '') as nazpart1, "
				+ " sum((t1.jfakvrije - t1.jrabat) * t1.kolicina) as s_nabvrije, "
				+ " sum((t1.jtros1 + t1.jtros2 + t1.jtros3) * t1.kolicina) as s_tros, "
				+ " sum(t1.jmpmarza * t1.kolicina) as s_marza, sum(t1.vporez * t1.kolicina) as s_porez, "
				+ " sum(t1.jmpvrije * t1.kolicina) as s_mpvrije "
				+ " from tprista_mp t1, tprigla_mp t2 left join tpartner t3 on t3.poduzece = t2.poduzece and t3.sifpart = t2.sifpart "
				+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godpri = ? "
				+ " and t1.poduzece = t2.poduzece and t1.siftrg = t2.siftrg and t1.godpri = t2.godpri and t1.bropri = t2.bropri "
				+ " and t1.formula < 8 and t2.sifprom = ? and t2.sifpart between ? and ? and t2.bropri between ? and ? "
				+ " and t2.datpri between ? and ? "
				+ " group by t2.bropri, t2.datpri, t2.sifpart, t3.nazpart1 order by t2.bropri");
		// Counts the receipts printed across all kinds, for the closing line.
		int broj = 0;
		while (rs_vrprom.next()) {
			// The same statement is rebound for each kind; only parameter 4 changes between runs.
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_trgovina));
			stmt.setInt(3, Fun.Str2Int(w_godina));
			stmt.setInt(4, rs_vrprom.getInt("sifprom"));
			stmt.setInt(5, Fun.Str2Int(args[7].trim()));
			stmt.setInt(6, Fun.Str2Int(args[8].trim()));
			stmt.setInt(7, Fun.Str2Int(args[13].trim()));
			stmt.setInt(8, Fun.Str2Int(args[14].trim()));
			stmt.setDate(9, Fun.myTo_Date(args[11].trim()));
			stmt.setDate(10, Fun.myTo_Date(args[12].trim()));
			ResultSet rs = stmt.executeQuery();
			boolean prvi = true;
			while (rs.next()) {
				// Difference = retail - purchase - costs - margin - tax, rounded to two places.
				// 100.00 - 70.00 - 2.00 - 8.00 - 20.00 gives 0.00, which is skipped for any
				// threshold of 0 or more. With retail 100.05 it is 0.05, which shows when the
				// threshold is below 0.05.
				double r = Fun.round(rs.getDouble("s_mpvrije") - rs.getDouble("s_nabvrije") - rs.getDouble("s_tros")
						- rs.getDouble("s_marza") - rs.getDouble("s_porez"), 2);
				if (Math.abs(r) <= razlika) continue;
				// The head for a kind is written before its first listed receipt, so kinds with
				// nothing over the threshold leave no trace.
				if (prvi) {
					Table vp = getTable(new float[] { 100 }, Table.NO_BORDER);
					vp.addCell(new Cell(new Phrase("VRSTA PROMETA: " + rs_vrprom.getInt("sifprom") + "  "
							+ Fun.myGetString(rs_vrprom, "nazprom").trim(), cour10b)));
					document.add(vp);
					prvi = false;
				}
				broj++;
				Table datatable = getTable(sirine, Table.NO_BORDER);
				datatable.addCell(desno(rs.getInt("bropri") + ""));
				datatable.addCell(new Cell(new Phrase(Fun.FormatDate(rs.getDate("datpri"), "dd.MM.yyyy"), cour8)));
				datatable.addCell(desno(rs.getInt("sifpart") + ""));
				datatable.addCell(new Cell(new Phrase(rs.getString("nazpart1").trim(), cour8)));
				datatable.addCell(desno(f_cijena.format(rs.getDouble("s_nabvrije"))));
				datatable.addCell(desno(f_cijena.format(rs.getDouble("s_tros"))));
				datatable.addCell(desno(f_cijena.format(rs.getDouble("s_marza"))));
				datatable.addCell(desno(f_cijena.format(rs.getDouble("s_porez"))));
				datatable.addCell(desno(f_cijena.format(rs.getDouble("s_mpvrije"))));
				datatable.addCell(desno(f_cijena.format(r)));
				document.add(datatable);
			}
			// Each kind's result set is closed before the statement runs again.
			rs.close();
		}
		rs_vrprom.close();
		stmt_vrprom.close();
		stmt.close();
		// Closing line with the count of receipts listed.
		Table ukupno = getTable(new float[] { 100 }, Table.TOP);
		ukupno.addCell(new Cell(new Phrase("Primki s razlikom: " + broj, cour10b)));
		document.add(ukupno);
	}

	private Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	private Table getTable(float[] sirine, int border) throws BadElementException, DocumentException {
		// One column per width with relative widths and full width; a thin border unless
		// NO_BORDER, and empty cells filled in.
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
