/*
 * Builds a landscape A4 PDF listing the assets counted in one inventory (tinosa), each joined to
 * its name and purchase value from tosa, with the row count, pieces and value, then a total row.
 * main stores the call arguments, reads the settings, creates a unique file and opens the
 * document; Report0 connects, runs one query and writes each row as its own six-column table.
 * Before each row is added, writer.fitsPage is checked, and a new page with a fresh heading from
 * PageHead is started when the row does not fit. The first row's inventory date goes into the
 * heading, and the pieces and row values are added up for the closing total. Failures are printed
 * and not passed to the caller.
 */
package hr.obradex.os.os05p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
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
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Lista OS-a po inventuri: the assets counted in one inventory (tinosa) with their name and
 * purchase value from tosa. args[7] and args[8] are the asset range, args[9] the RJ range and the
 * inventory date as Os05p03_4 builds them (on t1), args[10] the order by.
 */
public class Os05p03_5 {

	/**
	 * Static, so these two are shared by every instance; main opens them and Report0 and PageHead
	 * write to them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoOfset = "";
	public String fontpath = "";
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Lista_osa_inv_";

	/**
	 * The call arguments; w_poduzece and w_godina are placed directly into the query text.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";

	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// Kept only when createTempFile fails; otherwise it is replaced by the unique temp file's
		// path.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// logoOfset must be a number; this parse is outside any try, so a missing value ends main
		// with NumberFormatException before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			document.addAuthor("Acme Software");
			document.addCreator("OSA .java ver. 1.04");
			document.addSubject(Fun.Convert("Lista OS-a po inventuri"));
			document.open();

			// Report0 opens con, so con.close() below depends on that call having connected.
			Report0(args);

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One outer try wraps the whole report, so any failure stops the output at that point and is
	 * only printed.
	 */
	private void Report0(String[] args) {
		try {
			try {
				Class.forName(dbDriver).newInstance();
				// If this fails, con stays null and createStatement below throws into the outer
				// catch.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("####,###,##0.00");
			DecimalFormat f_komada = new DecimalFormat("###0");

			// This default order is used unless args[10] is not blank. args[10] then replaces the
			// whole clause, so it must include "order by" itself.
			String w_order = " order by t1.poduzece,t1.datinv,t1.sifosa ";
			// compareTo("") gives the string's length, so this is true for any non-empty trimmed
			// value.
			if (args[10].trim().compareTo("") > 0) {
				w_order = args[10].trim();
			}

			String sql = " select  t1.datinv "
					+ ", t1.sifosa "
					+ ", t1.rj "
					+ ", t1.brkom as kolinv "
					+ ", t2.nazosa "
					+ ", iznosi_old(t2.iznosna, extract(year from t2.datnab)::numeric, " + w_godina + "::numeric ) as iznosna "
					+ " from tinosa t1,tosa t2"
					+ " where t1.poduzece = " + w_poduzece.trim()
					+ " and   t1.godina   = " + w_godina.trim()
					+ " and   t1.sifosa between  " + args[7]
					+ " and " + args[8] + " " + args[9].trim()
					+ " and t1.poduzece = t2.poduzece "
					+ " and t1.sifosa   = t2.sifosa   "
					+ w_order;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// i numbers the printed rows, which feed the Rbr. column, and also tells whether any
			// row was read.
			int i = 0;
			int s_komada = 0;
			double s_nabavna = 0;
			while (rs.next()) {
				// The heading is deferred until the first row so that it can show that row's
				// inventory date.
				if (i == 0)
					PageHead(args, Fun.myGetString(rs, "datinv"));
				i++;
				int w_kolinv = Fun.myGetInt(rs, "kolinv");
				// The row value is the counted pieces times the unit value, rounded to cents; 3 ×
				// 1234.567 = 3703.701, which becomes 3703.70. The total adds up these rounded
				// values.
				double w_nabavna = Fun.round(w_kolinv * Fun.myGetDouble(rs, "iznosna"), 2);
				s_komada += w_kolinv;
				s_nabavna += w_nabavna;

				Table datatable = getTable();
				datatable.setOffset(-7);
				Cell cell = new Cell(new Phrase(i + "", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "rj") + "", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifosa") + "", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazosa").trim(), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_komada.format(w_kolinv), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(w_nabavna), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Checks before adding, so a row that does not fit moves to a new page that starts
				// with its heading.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args, Fun.myGetString(rs, "datinv"));
				}
				document.add(datatable);
			}
			rs.close();
			stmt_read.close();

			// With no rows the heading has not been drawn yet, so it is drawn here with an empty
			// date.
			if (i == 0) {
				PageHead(args, "");
			}
			Table datatable = getTable();
			datatable.setOffset(-7);
			// Years before 2023 are labelled kn; 2023 and later are labelled €.
			Cell cell = new Cell(new Phrase("U K U P N O  " + ((Fun.Str2Int(w_godina) < 2023) ? "kn" : "€") + ":", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Spans the first four columns so that the totals fall under Kom and Nabavna vr.
			cell.setColspan(4);
			cell.setBorder(Cell.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_komada.format(s_komada), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(s_nabavna), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			datatable.addCell(cell);
			// The total row can also move to a new page, which then gets a heading with an empty
			// date.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args, "");
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		// The widths add up to 100; the same table shape is used for the headings, the data rows
		// and the total, so the columns line up.
		float headerwidths[] = { 6, 6, 10, 50, 10, 18 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the centred title with the inventory date and asset range, then the column headings.
	 * Any failure is printed and the heading is left partly drawn.
	 */
	private void PageHead(String args[], String datinv) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			// The date text is padded to at least 10 characters so the substrings below cannot go
			// out of range; an empty date gives blank parts. Characters 0–3, 5–6 and 8–9 are read
			// as year, month and day, so a YYYY-MM-DD value prints as DD.MM.YYYY.
			String ddd = (datinv + "          ").substring(0, 10);
			Table tablenaslov = new Table(1);
			tablenaslov.setBorderWidth(0);
			tablenaslov.setDefaultCellBorder(Table.NO_BORDER);
			tablenaslov.setWidth(100);
			tablenaslov.setOffset(F_logoOfset);
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Lista OS-a po inventuri na dan " + ddd.substring(8) + "." + ddd.substring(5, 7) + "."
					+ ddd.substring(0, 4) + "."), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od sredstva " + args[7] + " do sredstva " + args[8]), cour8));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			Table zagtable = getTable();
			String[] naslovi = { "Rbr.", "RJ", Fun.Convert("Šifra"), "Naziv osa", "Kom", "Nabavna vr." };
			for (int k = 0; k < naslovi.length; k++) {
				Cell cellz = new Cell(new Phrase(naslovi[k], cour8));
				// Only index 3, the asset name, is left-aligned; every other heading is
				// right-aligned over its numbers.
				cellz.setHorizontalAlignment(k == 3 ? Cell.ALIGN_LEFT : Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.TOP + Cell.BOTTOM);
				zagtable.addCell(cellz);
			}
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
