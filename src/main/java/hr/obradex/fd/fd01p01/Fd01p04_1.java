/*
 * Builds a PDF report of the invoices written by one processing run, found by company,
 * organisational unit (args[3]), year and run number (args[7]). The constructor reads the
 * arguments and INI options, creates a temporary PDF and opens the document, then calls Report0.
 * Report0 opens the connection, reads the run's period, and walks the invoice lines in invoice
 * order. It sums base and tax per invoice and calls red_liste each time the invoice number
 * changes, then red_ukupno once for the totals. PageHead writes the title and column headers on
 * the first page and after every page break. All methods share document, writer, con and the w*
 * running fields, and the finished file is passed to Fun.run only after the document and
 * connection are closed.
 */
package hr.obradex.fd.fd01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
 * Izvjestaj o obradi automatskog fakturiranja (Fd01p02): racuni jedne obrade (tracun.broobr =
 * args[7]) s osnovicom, porezom i iznosom, te ukupno.
 */
public class Fd01p04_1 {

	/**
	 * Created in the constructor and opened before Report0 runs; every helper adds its tables to
	 * this document, so none of them may be called before document.open() or after close().
	 */
	Document document = null; // Definiramo dokument
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";

	// Proporcionalne sirine stupaca liste
	float[] h1 = { 9f, 11f, 8f, 39f, 11f, 11f, 11f };

	/**
	 * Opened in Report0 but closed by the constructor, both after a normal finish and in both
	 * catch branches.
	 */
	Connection con;

	String naziv_liste = "Obrada_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	/**
	 * Stays 0 when args[7] is missing, blank or not a number, and 0 is rejected, so every query
	 * below has a real run number.
	 */
	int w_broobr = 0;
	String w_datumod = "";
	String w_datumdo = "";

	/**
	 * Invoice number whose lines are being summed; Report0 sets it to -1 before the loop to mean
	 * that no invoice is open yet.
	 */
	int wbrodok = 0;
	String wdatum = "";
	int wsifpart = 0;
	String wnazpart = "";
	/**
	 * Base and tax of the current invoice, reset when a new invoice number starts and rounded in
	 * red_liste before they are printed.
	 */
	double wosnovica = 0d;
	double wporez = 0d;
	/**
	 * Totals over all printed invoices, added to only in red_liste and printed by red_ukupno.
	 */
	double wukupno_osn = 0d;
	double wukupno_por = 0d;
	/**
	 * Count, lowest and highest invoice number, shown on the totals line; red_liste seeds min and
	 * max from the first invoice.
	 */
	int wbroj_racuna = 0;
	int wmin_racun = 0;
	int wmax_racun = 0;

	public Fd01p04_1(String args[]) throws BMException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// A missing args[7] throws ArrayIndexOutOfBoundsException, which this catch also turns
			// into 0.
			w_broobr = Integer.parseInt(args[7].trim());
		} catch (Exception e) {
			w_broobr = 0;
		}
		if (w_broobr == 0) {
			throw new BMException(Fun.Convert("Unesi broj obrade"));
		}

		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");

		// Fallback name, used only if the temp file cannot be created. It joins pdfDirectory
		// directly to the name, so for run 15 it gives pdfDirectory + "Obrada_-15.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste+"-"+w_broobr+".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile puts a generated part between the prefix and ".pdf", so repeated runs
			// do not overwrite an earlier report.
			pdffile1 = File.createTempFile(naziv_liste , ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		FileOutputStream fos = null;
		try {
			// Definiranje parametara dokumenta
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// The stream is kept in fos so that the BMException branch can close it before
			// deleting the partial file.
			writer = PdfWriter.getInstance(document, fos = new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addSubject(Fun.Convert("Izvje{taj o obradi"));

			document.open();

			// Report0 writes the whole content. The document is closed first so that the PDF is
			// complete before the file is handed to Fun.run.
			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (BMException e) {
			try {
				con.close();
			} catch (Exception ee) {}
			try { fos.close(); } catch (Exception ee) {}
			new File(sNameOfPdf).delete();
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception ee) {}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/***************************************************************************************************
	 *
	 * 			Funkcija: Report0
	 *
	 **************************************************************************************************/
	private void Report0() throws BMException {
		// Every failure inside this method, including NumberFormatException from parsing company,
		// unit or year, leaves as a BMException, so the constructor takes its deleting branch.
		try {
			try {
				String databaseDriverName = dbDriver;
				// The JDBC driver class is named in the INI options and loaded by name before the
				// connection is requested.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}

			// Reads the period of the run. When no tobrada row matches, w_datumod stays empty and
			// PageHead leaves out the period line.
			String sql =
				" select datumod, datumdo " +
				"   from tobrada " +
				"  where poduzece = ? " +
				"    and oj       = ? " +
				"    and godina   = ? " +
				"    and broobr   = ? ";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, w_broobr);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				w_datumod = rs.getDate("datumod") == null ? "" : Fun.To_Char(Fun.myGetDate(rs,"datumod"),"dd.MM.yyyy");
				w_datumdo = rs.getDate("datumdo") == null ? "" : Fun.To_Char(Fun.myGetDate(rs,"datumdo"),"dd.MM.yyyy");
			}
			rs.close();
			stmt.close();

			// The ordering by brodok, then redbr, keeps all lines of an invoice together, which
			// the change-of-number grouping below depends on. The left join keeps lines whose
			// partner row is missing.
			sql =
				" select t1.brodok  ," +
				"        t1.datum   ," +
				"        t1.sifpart ," +
				"        t2.nazpart1," +
				"        t1.kolicina," +
				"        t1.cijena  ," +
				"        t1.porez1  ," +
				"        t1.porez2   " +
				"   from tracun   t1" +
				"   left join tpartner t2" +
				"     on t2.poduzece = t1.poduzece" +
				"    and t2.sifpart  = t1.sifpart " +
				"  where t1.poduzece = ? " +
				"    and t1.oj       = ? " +
				"    and t1.godina   = ? " +
				"    and t1.broobr   = ? " +
				"  order by t1.brodok, t1.redbr ";

			// A scrollable result is needed because the first row is read to test for an empty run
			// and the cursor is then rewound with beforeFirst().
			stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, w_broobr);
			rs = stmt.executeQuery();

			// An empty run throws before any header is written, so the constructor deletes a file
			// that has no content.
			if(!rs.next()) {
				rs.close();
				stmt.close();
				throw new BMException(Fun.Convert("Nema ra~una za obradu br. "+w_broobr+"."));
			}

			// ZAGLAVLJE
			PageHead();

			// Rewinds so that the loop starts again from the row already read by the emptiness
			// test.
			rs.beforeFirst();

			wukupno_osn = 0;
			wukupno_por = 0;
			wbroj_racuna = 0;
			wbrodok = -1;

			while (rs.next()) {
				int brodok = Fun.myGetInt(rs,"brodok");
				// A new invoice number first prints the previous invoice, except on the very first
				// row. Date and partner are then taken from the first line of the new invoice.
				if (brodok != wbrodok) {
					if (wbrodok != -1) red_liste();
					wbrodok = brodok;
					wdatum = Fun.To_Char(Fun.myGetDate(rs,"datum"),"dd/MM/yyyy");
					wsifpart = Fun.myGetInt(rs,"sifpart");
					wnazpart = Fun.myGetString(rs,"nazpart1").trim();
					wosnovica = 0;
					wporez = 0;
				}
				double kolicina = Fun.myGetDouble(rs,"kolicina");
				double cijena = Fun.myGetDouble(rs,"cijena");
				double porez1 = Fun.myGetDouble(rs,"porez1");
				double porez2 = Fun.myGetDouble(rs,"porez2");
				// Tax 2 is charged on base plus tax 1. For example, kolicina 2, cijena 10, porez1
				// 25 and porez2 10 give base 20, tax1 5 and tax2 (20+5)*10/100 = 2.5, so the
				// invoice gains 20 base and 7.5 tax.
				double l_osn = Fun.round(kolicina*cijena,2);
				double l_por1 = Fun.round(l_osn*porez1/100,2);
				double l_por2 = Fun.round((l_osn+l_por1)*porez2/100,2);
				wosnovica += l_osn;
				wporez += l_por1 + l_por2;
			}
			// The last invoice has no following number change to trigger it, so it is printed
			// here. The emptiness test guarantees that wbrodok is no longer -1.
			red_liste();

			red_ukupno();

			rs.close();
			stmt.close();

		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Seven-column, borderless row table with the h1 widths, used for each invoice row and for the
	 * totals. The offset of -2 pulls each row up to the one before it.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(7);
		datatable.setPadding(0f);
		datatable.setSpacing(0f);
		datatable.setOffset(-2f); // margina
		datatable.setWidths(h1);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Four-column table for the title lines; each title cell spans all four columns.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(4);
		datatable.setPadding(1f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 15f, 7f , 30f, 48f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Column-header table with the same h1 widths as the rows. Border value 3 is TOP plus BOTTOM
	 * in iText's Rectangle constants, so lines are drawn above and below the headers.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		Table datatable = new Table(7);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		datatable.setWidths(h1);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/***************************************************************************************************
	 *
	 * 			Funkcija: linija liste
	 *
	 **************************************************************************************************/
	private void red_liste() {
		// Each invoice is rounded before it is added, so the run totals are sums of the printed
		// invoice amounts. The check wbroj_racuna == 0 makes the first invoice seed both min and
		// max.
		wosnovica = Fun.round(wosnovica,2);
		wporez = Fun.round(wporez,2);
		wukupno_osn += wosnovica;
		wukupno_por += wporez;
		if (wbroj_racuna == 0 || wbrodok < wmin_racun) wmin_racun = wbrodok;
		if (wbroj_racuna == 0 || wbrodok > wmax_racun) wmax_racun = wbrodok;
		wbroj_racuna++;
		try {
			// The font is loaded from fontpath with Cp1250 encoding and embedded (the third
			// argument true) on every call.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

			Table datatable = getTable();
			datatable.setOffset(-2f); // margina

			Cell cell = null;

			cell = new Cell(new Phrase(wbrodok+"",cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(wdatum,cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(wsifpart+"",cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(wnazpart,cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(wosnovica),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(wporez),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The amount column is base plus tax of the invoice, formatted with grouping and two
			// decimals.
			cell = new Cell(new Phrase(f_iznos.format(wosnovica+wporez),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// If the row does not fit with a 2 pt margin, a new page is started and the headers
			// are repeated. The offset becomes 0 because the row then follows the header directly.
			if (!writer.fitsPage(datatable,2f)) {
				document.newPage();
				// ZAGLAVLJE
				PageHead();
				datatable.setOffset(0f); // margina
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***************************************************************************************************
	 *
	 * 			Funkcija: linija ukupno
	 *
	 **************************************************************************************************/
	private void red_ukupno() {
		try {
			// Uses the bold font path fontpathb, unlike the rows, which use fontpath.
			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font cour9 = new Font(wtimes, 9, Font.BOLD);
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

			Table datatable = getTable();
			datatable.setOffset(-2f); // margina

			Cell cell = null;

			cell = new Cell(new Phrase("UKUPNO",cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// Border value 1 is TOP, so only a line above the totals is drawn; the label spans the
			// four non-amount columns.
			cell.setBorder(1);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(wukupno_osn),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(wukupno_por),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(wukupno_osn+wukupno_por),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);

			// Gives a line such as count 3 with min 101 and max 103 for invoices 101 to 103.
			cell = new Cell(new Phrase(Fun.Convert("Broj ra~una: "+wbroj_racuna+"   od  "+wmin_racun+"  do  "+wmax_racun),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			datatable.addCell(cell);

			// The totals table is checked for room in the same way as a row, so it never starts at
			// the foot of a full page without headers.
			if (!writer.fitsPage(datatable,2f)) {
				document.newPage();
				// ZAGLAVLJE
				PageHead();
				datatable.setOffset(0f); // margina
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the title, the optional period line and the column headers. Report0 calls it for the
	 * first page and red_liste and red_ukupno call it after each page break.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour9b = new Font(wtimes, 9, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Cell cellnaslov;

			Table tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Izvje{taj o obradi br. "+w_broobr),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// The period line appears only when the tobrada query found the run and datumod was
			// not null.
			if (w_datumod.compareTo("") != 0) {
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase("Za period od  "+w_datumod+"  do  "+w_datumdo,cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setColspan(4);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10f);
				document.add(tablenaslov);
			}

			// PRVO ZAGLAVLJE
			Table zagtable1 = getTableZaglavlje1();
			// The positive offset leaves space between the title lines and the column headers.
			zagtable1.setOffset(10f);

			String[] naslovi = { "Račun", "Datum", "Šifra", "Naziv partnera", "Osnovica", "Porez", "Iznos" };
			for (int i = 0; i < naslovi.length; i++) {
				Cell cellz = new Cell(new Phrase(naslovi[i],cour9b));
				// Columns 0 to 2 are centered, column 3 is left-aligned and 4 to 6 are
				// right-aligned, matching the cells of red_liste.
				cellz.setHorizontalAlignment(i == 3 ? Element.ALIGN_LEFT : (i < 3 ? Element.ALIGN_CENTER : Element.ALIGN_RIGHT));
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Errors from the constructor are printed and also shown to the user through Fun.ErrDialog.
	 */
	public static void main(String[] args) {
		try {
			new Fd01p04_1(args);
		}
		catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}
}
