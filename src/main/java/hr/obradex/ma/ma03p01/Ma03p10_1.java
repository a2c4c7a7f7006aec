/*
 * Builds a PDF that lists, for a range of work order numbers in one warehouse and year, the
 * articles given out on issue notes with summed quantity and value. Each work order gets its own
 * sum line, the report ends with a grand total, and the file's path is passed to Fun.run. The
 * constructor reads settings and ten positional arguments, creates a temporary PDF and calls
 * Report0. Report0 opens the connection kept in con, runs a grouped query and breaks on brojnal:
 * old_brojnal decides when UkupnoRN prints the previous sum and a new work order heading begins.
 * CitajNazive runs before the first PageHead, and every forced page break repeats PageHead.
 */
package hr.obradex.ma.ma03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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
import java.util.Date;

/**
 * Pregled radnih naloga: what the issue notes of a warehouse gave out on each work order (brojnal)
 * of a range, per article (quantity and value at the issue price), with the sum of each work order
 * and the total.
 */
public class Ma03p10_1 {
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	String fontpath = ""; // define font directory
	String fontpathb = ""; // define font directory

	/**
	 * Opened only in Report0 and used by CitajNazive and PageHead; the constructor closes it after
	 * the document is closed.
	 */
	Connection con;
	String naziv_liste = "RadniNaloziMA_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sifskla = "";
	/**
	 * The range bounds stay strings: they are parsed with Str2Int for the query and printed as
	 * given in the heading.
	 */
	String w_odbrojnal = "";
	String w_dobrojnal = "";

	/**
	 * Formats only today's date in the heading; dateFormat is read from the settings but is not
	 * used to parse anything here.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String w_nazskla = "";

	public Ma03p10_1(String[] args) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// All ten arguments are positional and required; a shorter array throws
		// ArrayIndexOutOfBoundsException before any file is created.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifskla = args[7];
		w_odbrojnal = args[8];
		w_dobrojnal = args[9];

		// Fallback name, replaced by the canonical path of the temporary file when createTempFile
		// succeeds; createTempFile gives every run a distinct name.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory); // pdf directory
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath(); // ime temporary file-a

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		try {
			// A4 with 26-point side margins and 25-point top and bottom margins, with the page
			// events attached before open.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("MA java ver. 1.00");
			document.addSubject("Pregled radnih naloga");
			document.open();

			// Report0 leaves con open, so the connection is closed only after the document has
			// been closed.
			Report0();
			document.close();

			try {
				con.close(); // kill database connection
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run gets the path only after close, when the PDF is complete.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			// Every failure in Report0, including an empty result, arrives here as BMException;
			// con is still null when the connection was never made.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0() throws BMException {
		// The inner join to m_tizdsta drops issue notes without lines, and the left join to
		// m_tartikli keeps lines whose article is missing. Grouping by work order and article
		// merges the same article across issue notes: 2 units at 10.00 plus 3 units at 10.00 give
		// quantity 5 and value 50.00.
		try {
			String sql = "select t1.brojnal, t2.sifart, t3.nazart, t3.jm, "
					+ "       sum(coalesce(t2.kolicina, 0)) as kolicina, "
					+ "       sum(coalesce(t2.kolicina * t2.cijena, 0)) as iznos "
					+ "  from m_tizdgla t1 join m_tizdsta t2 on "
					+ "            t2.poduzece = t1.poduzece and t2.godizd = t1.godizd and "
					+ "            t2.sifskla = t1.sifskla and t2.brojizd = t1.brojizd "
					+ "       left join m_tartikli t3 on "
					+ "            t3.poduzece = t2.poduzece and t3.sifart = t2.sifart "
					+ " where t1.poduzece = ?"
					+ "   and t1.godizd   = ?"
					+ "   and t1.sifskla  = ?"
					+ "   and t1.brojnal  between ? and ?"
					+ " group by t1.brojnal, t2.sifart, t3.nazart, t3.jm "
					+ " order by t1.brojnal, t2.sifart";

			// The driver class is loaded by name before DriverManager is asked for a connection; a
			// failure becomes a BMException.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// The result set must be scrollable, because the first row is read to test for data
			// and beforeFirst then rewinds it.
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_godina));
			stmt.setInt(3, Fun.Str2Int(w_sifskla));
			stmt.setInt(4, Fun.Str2Int(w_odbrojnal));
			// Between is inclusive at both ends; with from greater than to the query returns
			// nothing and the empty-data message is shown.
			stmt.setInt(5, Fun.Str2Int(w_dobrojnal));
			ResultSet rs = stmt.executeQuery();
			if (!rs.next()) {
				throw new BMException("Nema podataka za listanje po zadanim uvjetima.");
			}
			rs.beforeFirst();

			// The warehouse name must be read before the first PageHead prints it.
			CitajNazive();
			PageHead();

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			// Two fixed decimals for quantity and value; the separator characters follow the
			// default locale.
			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			Cell cell = null;
			Table datatable = null;
			double uk_iznos = 0;
			double rn_iznos = 0;
			// -1 means no work order has started yet, so the first row prints no earlier sum.
			int old_brojnal = -1;

			while (rs.next()) {
				int brojnal = Fun.myGetInt(rs, "brojnal");
				// a new work order: the sum of the one before, then its heading
				if (brojnal != old_brojnal) {
					// The sum of the finished work order goes out before the next work order's
					// heading, and its running total is then reset.
					if (old_brojnal != -1) {
						UkupnoRN(old_brojnal, rn_iznos, times8b, f_iznos);
					}
					rn_iznos = 0;
					old_brojnal = brojnal;
					datatable = getTable();
					cell = new Cell(new Phrase("Radni nalog " + brojnal, times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(5);
					cell.setLeading(12);
					datatable.addCell(cell);
					// The heading alone must fit with 20 points to spare, otherwise it moves to a
					// new page after a repeated page heading.
					if (!writer.fitsPage(datatable, 20)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}
				// Each row's value goes into both the work order sum and the grand total.
				double iznos = Fun.myGetDouble(rs, "iznos");
				rn_iznos += iznos;
				uk_iznos += iznos;
				// A fresh one-row table for each article lets fitsPage judge that row alone, with
				// 5 points to spare.
				datatable = getTable();

				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazart").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "jm").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "kolicina")), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(iznos), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable, 5)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			// The sum of the last work order is printed here; the empty-result check guarantees
			// the loop ran, so old_brojnal holds a real number.
			UkupnoRN(old_brojnal, rn_iznos, times8b, f_iznos);

			// The grand total label spans four columns, with the amount under the value column and
			// a top rule.
			datatable = getTable();
			cell = new Cell(new Phrase("Ukupno", times9b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(4);
			cell.setLeading(12);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(uk_iznos), times9b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(12);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, 10)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();
		} catch (BMException ep) {
			// BMException is passed on with its message; any other exception is printed and
			// rewrapped.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/** The sum line of a work order. */
	private void UkupnoRN(int brojnal, double iznos, Font font, DecimalFormat f_iznos) throws BadElementException, DocumentException {
		// The label spans the first four columns and the sum sits under the value column, both
		// with a top rule. A page break here repeats PageHead but not the work order heading.
		Table ltable = getTable();
		Cell cell = new Cell(new Phrase("Ukupno radni nalog " + brojnal, font));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.TOP);
		cell.setColspan(4);
		cell.setLeading(10f);
		ltable.addCell(cell);
		cell = new Cell(new Phrase(f_iznos.format(iznos), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		cell.setLeading(10f);
		ltable.addCell(cell);
		if (!writer.fitsPage(ltable, 8)) {
			document.newPage();
			PageHead();
		}
		document.add(ltable);
	}

	/** Five columns: article code, name, unit, quantity, value. */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		// The negative offset joins consecutive one-row tables visually; the relative widths 14,
		// 44, 8, 17 and 17 add up to 100.
		datatable.setOffset(-4f);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = {14f, 44f, 8f, 17f, 17f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead() {
		// Never throws: errors are printed and the heading may be left partial. It runs at the
		// start and after every forced page break.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);
			Font times9 = new Font(wtimes, 9, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times9b = new Font(wtimesb, 9, Font.BOLD);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			float hdlead = 9f;
			Table tablenaslov = getTable();
			Cell cell = null;
			// Needs an open con, so it can only run after Report0 has connected.
			cell = new Cell(new Phrase(Fun.GetCheck(con, w_poduzece, "Materijalno", "Company"), times9b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Datum, " + Fun.FormatDate(new Date(), stdateFormat), times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();
			Cell cellnaslov = new Cell(new Phrase("P R E G L E D   R A D N I H   N A L O G A", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(14f);
			tablenaslov.addCell(cellnaslov);
			// Prints the range exactly as it was passed in the arguments.
			cellnaslov = new Cell(new Phrase("Radni nalozi od " + w_odbrojnal + " do " + w_dobrojnal, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase("Skladište " + w_sifskla + " " + w_nazskla, times9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(10f);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			// The positive offset of 2 separates the column headings from the title block.
			zagtable1.setOffset(2f);
			String[] naslovi = {"Šifra", "Naziv artikla", "JM", "Količina", "Vrijednost"};
			for (int i = 0; i < naslovi.length; i++) {
				Cell cellz = new Cell(new Phrase(naslovi[i], times8b));
				// Alignment matches the data rows: quantity and value right, unit centred, code
				// and name left.
				cellz.setHorizontalAlignment(i >= 3 ? Element.ALIGN_RIGHT : i == 2 ? Element.ALIGN_CENTER : Element.ALIGN_LEFT);
				cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The name of the warehouse of the heading. */
	public void CitajNazive() throws BMException {
		try {
			PreparedStatement stmt_read = con.prepareStatement("select nazskla from m_tskladis where poduzece = ? and sifskla = ?");
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_sifskla));
			ResultSet rs = stmt_read.executeQuery();
			// An unknown warehouse code still yields a heading text, built from the code.
			w_nazskla = rs.next() ? Fun.myGetString(rs, "nazskla").trim() : "Nedefinirano skladište " + w_sifskla;
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
}
