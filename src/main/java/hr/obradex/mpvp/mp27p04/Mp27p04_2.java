/*
 * Renumbers the shop's receipts in the trade book and prints a landscape PDF of the old and new
 * numbers. main loads settings through IniXml, makes a unique PDF in the configured directory and
 * opens the document. Report0 opens the connection, makes the fonts and writes the title and
 * heads. It then reads the chosen receipts by date and number and, in one transaction, sets
 * brtrgok to 1, 2, 3, ... while adding a row per receipt. Afterwards main closes the document and
 * connection and hands the path to Fun.run.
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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Renum TK: the receipts of the shop args[3] chosen as in Mp27p04_1 (kinds of traffic
 * args[9]..args[10], partner args[7]..args[8], date args[11]..args[12], number
 * args[13]..args[14]) get their number in the book (tprigla_mp.brtrgok) anew, 1, 2, ... in the
 * order of date and receipt number, in one transaction; the PDF lists the old and new numbers.
 */
public class Mp27p04_2 {

	com.lowagie.text.Document document = null;
	PdfWriter writer;
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String fontpath = "";
	public Connection con;
	/**
	 * Prefix of the temp PDF name.
	 */
	public String naziv_cjenika = "Renum_TK_";
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	Font cour8;
	Font cour10b;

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
			// A failure leaves sNameOfPdf empty, so the FileOutputStream below throws.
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
			document.addSubject(Fun.Convert("Renumeracija TK"));
			document.open();
			Report0(args);
			document.close();
			try {
				// con is set in Report0, so this close needs Report0 to have got that far.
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
		// The connection and fonts come first; every cell below uses cour8 or cour10b.
		con = IniXml.getConnection();
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		cour8 = new Font(wtimes, 8, Font.NORMAL);
		cour10b = new Font(wtimes, 10, Font.BOLD);
		Table tablenaslov = getTable(new float[] { 100 }, Table.NO_BORDER);
		Cell cellnaslov = new Cell(new Phrase("RENUMERACIJA TRGOVAČKE KNJIGE", new Font(wtimes, 16, Font.BOLD)));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase("TRGOVINA: " + w_trgovina + "   Od datuma " + args[11].trim() + " do " + args[12].trim()
				+ "   Od primke " + args[13].trim() + " do " + args[14].trim(), cour8));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		float[] sirine = { 10, 12, 10, 40, 14, 14 };
		Table zag = getTable(sirine, Table.TOP + Table.BOTTOM);
		for (String z : new String[] { "Primka", "Datum", "Dobavljač", "Naziv dobavljača", "Stari broj TK", "Novi broj TK" })
			zag.addCell(new Cell(new Phrase(z, cour10b)));
		document.add(zag);

		// All kinds in the range are read at once, so numbering runs across kinds in date order,
		// with the receipt number breaking ties on the same date. brtrgok is read here, before the
		// update, for the old-number column.
		PreparedStatement stmt = con.prepareStatement("select t2.bropri, t2.datpri, t2.sifpart, coalesce(t3.nazpart1, '') as nazpart1, t2.brtrgok "
				+ " from tprigla_mp t2 left join tpartner t3 on t3.poduzece = t2.poduzece and t3.sifpart = t2.sifpart "
				+ " where t2.poduzece = ? and t2.siftrg = ? and t2.godpri = ? and t2.sifprom between ? and ? "
				+ " and t2.sifpart between ? and ? and t2.bropri between ? and ? and t2.datpri between ? and ? "
				+ " order by t2.datpri, t2.bropri");
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, Fun.Str2Int(w_trgovina));
		stmt.setInt(3, Fun.Str2Int(w_godina));
		stmt.setInt(4, Fun.Str2Int(args[9].trim()));
		stmt.setInt(5, Fun.Str2Int(args[10].trim()));
		stmt.setInt(6, Fun.Str2Int(args[7].trim()));
		stmt.setInt(7, Fun.Str2Int(args[8].trim()));
		stmt.setInt(8, Fun.Str2Int(args[13].trim()));
		stmt.setInt(9, Fun.Str2Int(args[14].trim()));
		stmt.setDate(10, Fun.myTo_Date(args[11].trim()));
		stmt.setDate(11, Fun.myTo_Date(args[12].trim()));
		// Keyed by company, shop, year and receipt number, so each update touches the header of
		// the row just read.
		PreparedStatement stmt_upd = con.prepareStatement("update tprigla_mp set brtrgok = ? where poduzece = ? and siftrg = ? and godpri = ? and bropri = ?");
		// Autocommit is off so that the updates commit or roll back together.
		con.setAutoCommit(false);
		try {
			ResultSet rs = stmt.executeQuery();
			int brtrgok = 0;
			while (rs.next()) {
				// Example: receipt 7 on the 2nd and receipts 5 and 9 on the 1st come back as 5, 9,
				// 7 and get 1, 2, 3.
				brtrgok++;
				stmt_upd.setInt(1, brtrgok);
				stmt_upd.setInt(2, Fun.Str2Int(w_poduzece));
				stmt_upd.setInt(3, Fun.Str2Int(w_trgovina));
				stmt_upd.setInt(4, Fun.Str2Int(w_godina));
				stmt_upd.setInt(5, rs.getInt("bropri"));
				stmt_upd.executeUpdate();
				Table datatable = getTable(sirine, Table.NO_BORDER);
				datatable.addCell(desno(rs.getInt("bropri") + ""));
				datatable.addCell(new Cell(new Phrase(Fun.FormatDate(rs.getDate("datpri"), "dd.MM.yyyy"), cour8)));
				datatable.addCell(desno(rs.getInt("sifpart") + ""));
				datatable.addCell(new Cell(new Phrase(rs.getString("nazpart1").trim(), cour8)));
				datatable.addCell(desno(rs.getInt("brtrgok") + ""));
				datatable.addCell(desno(brtrgok + ""));
				document.add(datatable);
			}
			rs.close();
			// Committed only after every row has been updated and printed.
			con.commit();
		} catch (Exception e) {
			// On any failure all updates are undone and the exception goes on to main, which then
			// skips closing the document and opening the file.
			con.rollback();
			throw e;
		} finally {
			// Runs on both paths, restoring autocommit on the connection before main closes it.
			con.setAutoCommit(true);
			stmt.close();
			stmt_upd.close();
		}
	}

	private Cell desno(String tekst) throws BadElementException {
		Cell cell = new Cell(new Phrase(tekst, cour8));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		return cell;
	}

	private Table getTable(float[] sirine, int border) throws BadElementException, DocumentException {
		// Table builder: one column per width, relative widths, full width, and a thin border
		// unless NO_BORDER.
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
