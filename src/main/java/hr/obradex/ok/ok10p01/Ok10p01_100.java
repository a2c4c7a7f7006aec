/*
 * Builds a PDF of journal vouchers from tdnev_ok for one company and year whose veza lies in a
 * range given in args, one voucher per page, then opens the file. The constructor reads settings
 * through IniXml, opens the JDBC connection and a temp PDF, and calls Report0. Report0 reads the
 * rows ordered by veza and redbr and starts a new table on each change of veza. ukupno closes a
 * voucher's table with its total and adds it to the document, and dodaj adds single cells. A
 * BMException passes through unchanged; any other exception is wrapped in a BMException with its
 * message.
 */
package hr.obradex.ok.ok10p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Temeljnice OK: the journal vouchers of tdnev_ok of the company and year whose link (veza) lies
 * between args[7] and args[8], one after the other, each with its items (vrsta prihoda/rashoda,
 * partner, description, amount) and total. The constructor prints them (Ok10p01's Štampa and the
 * print of Ok10p01_1 and Ok10p01_2).
 */
public class Ok10p01_100 {

	/**
	 * Set in the constructor and written by Report0 and ukupno, so it must be open before either
	 * of them adds content.
	 */
	Document document = null;
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String fontpath = "";
	Connection con;
	String naziv_liste = "Temeljnica_OK_";

	/**
	 * The connection and the PDF exist only for this call: opened, filled, closed and handed to
	 * Fun.run in one pass, so each print needs a new instance.
	 */
	public Ok10p01_100(String[] args) throws BMException {
		try {
			// A failure reading settings is only printed; the get calls below then fall back to
			// their "N/A" defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject("Temeljnica");
			document.open();
			// Report0 must run between open and close. The document is closed before Fun.run, so
			// the file is complete when it is opened.
			Report0(args);
			document.close();
			con.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (BMException e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
			throw e;
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * args[0] is the company, args[4] the year, and args[7] and args[8] the inclusive veza range.
	 * parseInt of a blank or non-numeric value throws, and the constructor wraps that exception.
	 */
	private void Report0(String[] args) throws Exception {
		String sql = "select t1.veza, t1.redbr, t1.brdok, t1.datknj, t1.datdok, t1.opis, t1.sifpir, t1.inpr, t1.iznos, "
				+ "       t2.nazpir, t3.nazpart1 "
				+ "  from tdnev_ok t1 "
				+ "  left join tpir t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.sifpir = t1.sifpir and t2.inpr = t1.inpr "
				+ "  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart "
				+ " where t1.poduzece = ? and t1.godina = ? and t1.veza between ? and ? "
				+ " order by t1.veza, t1.redbr";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Integer.parseInt(args[4].trim()));
		stmt.setInt(3, Integer.parseInt(args[7].trim()));
		stmt.setInt(4, Integer.parseInt(args[8].trim()));
		ResultSet rs = stmt.executeQuery();
		// The first row is read here so that an empty range ends with a message instead of an
		// empty PDF; the do-while starts on this row.
		if (!rs.next()) {
			rs.close();
			stmt.close();
			throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
		}

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour9 = new Font(wtimes, 9, Font.NORMAL);
		Font cour9b = new Font(wtimes, 9, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,###,##0.00");

		// Starting at -1 makes the first row open a voucher for any veza other than -1.
		int old_veza = -1;
		double ukupno = 0;
		Table datatable = null;
		do {
			int veza = Fun.myGetInt(rs, "veza");
			// Rows with veza 5, 5 and 7 give voucher 5 with two items and its total, then a new
			// page with voucher 7.
			if (veza != old_veza) {
				if (datatable != null) {
					ukupno(datatable, ukupno, cour9b, fiznos);
					document.newPage();
				}
				old_veza = veza;
				ukupno = 0;
				// brdok and datknj in the heading come from the voucher's first row only.
				document.add(new Paragraph("Temeljnica br. " + veza + " / " + args[4].trim(), new Font(wtimes, 14, Font.BOLD)));
				document.add(new Paragraph("Dokument " + Fun.myGetString(rs, "brdok").trim() + "   Datum knjiženja "
						+ Fun.FormatDate(Fun.myGetDate(rs, "datknj"), "dd.MM.yyyy"), cour9));
				document.add(new Paragraph(" ", cour9));
				datatable = new Table(6);
				datatable.setPadding(1);
				datatable.setSpacing(0);
				float[] headerwidths = {6, 10, 28, 24, 16, 16};
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setBorder(Rectangle.NO_BORDER);
				datatable.setDefaultCellBorder(Rectangle.BOTTOM);
				dodaj(datatable, "R.br.", cour9b, Element.ALIGN_RIGHT);
				dodaj(datatable, "Konto", cour9b, Element.ALIGN_RIGHT);
				dodaj(datatable, "Naziv", cour9b, Element.ALIGN_LEFT);
				dodaj(datatable, "Partner", cour9b, Element.ALIGN_LEFT);
				dodaj(datatable, "Opis", cour9b, Element.ALIGN_LEFT);
				dodaj(datatable, "Iznos", cour9b, Element.ALIGN_RIGHT);
				// Marks the six title cells as the header row of the table.
				datatable.endHeaders();
			}
			dodaj(datatable, "" + Fun.myGetInt(rs, "redbr"), cour9, Element.ALIGN_RIGHT);
			// Konto joins sifpir and inpr with a dash; for example, 410 and 1 print as "410-1".
			dodaj(datatable, Fun.myGetInt(rs, "sifpir") + "-" + Fun.myGetInt(rs, "inpr"), cour9, Element.ALIGN_RIGHT);
			dodaj(datatable, Fun.myGetString(rs, "nazpir").trim(), cour9, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.myGetString(rs, "nazpart1").trim(), cour9, Element.ALIGN_LEFT);
			dodaj(datatable, Fun.myGetString(rs, "opis").trim(), cour9, Element.ALIGN_LEFT);
			dodaj(datatable, fiznos.format(Fun.myGetDouble(rs, "iznos")), cour9, Element.ALIGN_RIGHT);
			ukupno += Fun.myGetDouble(rs, "iznos");
		} while (rs.next());
		rs.close();
		stmt.close();
		// The last voucher has no following change of veza, so its total and table are added after
		// the loop.
		ukupno(datatable, ukupno, cour9b, fiznos);
	}

	/**
	 * Adds "Ukupno" spanning five columns, the sum in the sixth, and then adds the finished table;
	 * this is the only place a table reaches the document.
	 */
	private void ukupno(Table datatable, double ukupno, Font font, DecimalFormat fiznos) throws Exception {
		Cell cell = new Cell(new Phrase("Ukupno", font));
		cell.setColspan(5);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		dodaj(datatable, fiznos.format(ukupno), font, Element.ALIGN_RIGHT);
		document.add(datatable);
	}

	/**
	 * Cells fill the table row by row, so callers add them in column order.
	 */
	private void dodaj(Table datatable, String tekst, Font font, int poravnanje) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setHorizontalAlignment(poravnanje);
		datatable.addCell(cell);
	}
}
