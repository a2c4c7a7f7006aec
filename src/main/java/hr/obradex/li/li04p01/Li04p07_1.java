/*
 * Builds a PDF report that lists, for each partner, the invoice amounts booked and the payments
 * made within a date interval, plus their difference, and then passes the file path to Fun.run.
 * main reads connection and layout settings through IniXml, creates a uniquely named PDF in the
 * configured directory and opens a database connection. It then runs Report0 between document.open
 * and document.close. Report0 runs one grouped SQL query, writes each result row as its own
 * five-column table and ends with a totals row from Ukupno. PageHead draws the title and column
 * header on the first page and again after every page break. All methods share the document,
 * writer, args and fiznos fields, so main must set them before any report method runs.
 */
package hr.obradex.li.li04p01;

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

/**
 * Rekapitulacija faktura i uplata (Li04p07): per partner the incoming invoices (tufa) booked in
 * args[7]..args[8] and the payments (tufup) made in that interval, with the difference; args[9] =
 * "1" takes only the year of the session, otherwise every year up to it.
 */
public class Li04p07_1 {
	/**
	 * Created in main and written by Report0, Ukupno and PageHead; it stays null until main
	 * reaches that step.
	 */
	Document document = null;
	/**
	 * Used to test whether the next table still fits on the current page before it is added.
	 */
	PdfWriter writer;

	public String sNameOfPdf = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "dd/MM/yyyy";
	public String logoOfset = "";
	public String fontpath = "";
	public float F_logoOfset = 0;
	public Connection con;
	public String naziv_liste = "Rekapitulacija_faktura_i_uplata_";
	/**
	 * Positional parameters: args[0], args[3] and args[4] are bound to poduzece, oj and godina,
	 * args[7] and args[8] are the interval bounds as text in dateFormat, and args[9] is the
	 * year-mode flag.
	 */
	String[] args;
	/**
	 * Groups thousands and keeps exactly two decimals, so in an English locale 1234567.5 prints as
	 * 1,234,567.50.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public void main(String[] args) {
		this.args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Throws NumberFormatException when logoOfset is absent, because the default N/A is not a
		// number.
		F_logoOfset = Float.parseFloat(logoOfset);

		// Fallback name, kept only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile inserts a unique part between the prefix and the suffix, so a new run
			// does not overwrite an earlier report.
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// If loading the driver or connecting fails, the error is only printed and con stays
			// null; the later prepareStatement then throws, and the outer catch prints that too.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addCreator("Li04p07_1");
			document.addSubject("Rekapitulacija faktura i uplata");
			// The document must be open before Report0 adds tables, and it is closed afterwards so
			// the writer finishes the file before Fun.run receives its path.
			document.open();
			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PageHead runs before the loop, so the first page has its heading even when the query returns
	 * no rows.
	 */
	private void Report0() throws Exception {
		// Cp1250 encoding with embedding on, so the Central European characters print from the
		// configured font file.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10 = new Font(wtimes, 9, Font.NORMAL);
		Font cour10b = new Font(wtimes, 9, Font.BOLD);

		// Two branches are joined with union all. Invoices contribute iznospl as faktura with
		// uplata 0, and payments, joined back to their invoice through redbru = veza, contribute
		// placeno as uplata with faktura 0, each carrying the invoice's sifpart. Grouping then
		// sums both per partner. The left join keeps partners that are absent from tpartner, with
		// a null name. When args[9] is "1", godina is filtered with = instead of <=.
		String sql = "select x.sifpart, t2.nazpart1, sum(x.faktura) as fakture, sum(x.uplata) as uplate, sum(x.faktura) - sum(x.uplata) as razlika"
			+ "  from (select t1.sifpart, t1.iznospl as faktura, 0 as uplata from tufa t1"
			+ "         where t1.poduzece = ? and t1.oj = ? and t1.datknj between to_date(?,?) and to_date(?,?)"
			+ (args[9].compareTo("1") == 0 ? " and t1.godina = ?" : " and t1.godina <= ?")
			+ "        union all"
			+ "        select t1.sifpart, 0, t3.placeno from tufup t3 join tufa t1 on t1.poduzece = t3.poduzece and t1.oj = t3.oj and t1.godina = t3.godina and t1.redbru = t3.veza"
			+ "         where t3.poduzece = ? and t3.oj = ? and t3.datupl between to_date(?,?) and to_date(?,?)"
			+ (args[9].compareTo("1") == 0 ? " and t3.godina = ?" : " and t3.godina <= ?")
			+ "       ) x left join tpartner t2 on t2.poduzece = ? and t2.sifpart = x.sifpart"
			+ " group by x.sifpart, t2.nazpart1 order by x.sifpart";
		// Placeholders 1 to 7 belong to the invoice branch, 8 to 14 to the payment branch, and 15
		// to the partner join.
		PreparedStatement stmt = con.prepareStatement(sql);
		// Both branches take the same seven values in the same order, so the second pass shifts
		// every index by 7: with i = 1 the firm goes to 8 and the year to 14.
		for (int i = 0; i < 2; i++) {
			stmt.setInt(1 + 7 * i, Integer.parseInt(args[0].trim()));
			stmt.setInt(2 + 7 * i, Integer.parseInt(args[3].trim()));
			stmt.setString(3 + 7 * i, args[7]);
			// Each to_date call needs its own format placeholder, paired with the date text before
			// it.
			stmt.setString(4 + 7 * i, dateFormat);
			stmt.setString(5 + 7 * i, args[8]);
			stmt.setString(6 + 7 * i, dateFormat);
			stmt.setInt(7 + 7 * i, Integer.parseInt(args[4].trim()));
		}
		stmt.setInt(15, Integer.parseInt(args[0].trim()));
		ResultSet rs = stmt.executeQuery();

		// Only indexes 2 to 4 are filled, matching the three amount columns of the five-column
		// table.
		double[] suma = new double[5];
		double[] gsuma = new double[5];
		String o_kljuc = null;
		String o_naziv = "";
		boolean ima = false;
		Cell cell = null;
		Table datatable = null;
		PageHead();
		while (rs.next()) {
			ima = true;
				suma[2] += Fun.myGetDouble(rs, "fakture");
				gsuma[2] += Fun.myGetDouble(rs, "fakture");
				suma[3] += Fun.myGetDouble(rs, "uplate");
				gsuma[3] += Fun.myGetDouble(rs, "uplate");
				suma[4] += Fun.myGetDouble(rs, "razlika");
				gsuma[4] += Fun.myGetDouble(rs, "razlika");
				// Each row is a separate table, so the fit to the page is checked one row at a
				// time.
				datatable = getTable();
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpart").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "fakture")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "uplate")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "razlika")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// If the row would not fit with a 15-point margin, a new page and heading are
				// started first, so the row lands under a fresh header.
				if (!writer.fitsPage(datatable, 15f)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
		}
		rs.close();
		stmt.close();
		// The totals row uses the running sums; when the query returns no rows it prints 0.00 in
		// each amount column.
		Ukupno("Sveukupno :", suma, cour10b);
	}

	/**
	 * The label spans two columns so the three sums line up under Fakture, Uplate and Razlika. Top
	 * borders draw a rule above the totals, and the same fit check as for data rows keeps the
	 * heading on any new page.
	 */
	private void Ukupno(String tekst, double[] s, Font font) throws Exception {
		Table datatable = getTable();
		datatable.setOffset(5f);
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(2);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s[2]), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s[3]), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s[4]), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable, 15f)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	/**
	 * Shared five-column layout with widths 9:43:16:16:16 at full width and no default borders, so
	 * the header, data rows and totals align column for column.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 9, 43, 16, 16, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Called once before the first row and after every newPage, so each page starts with the
	 * title, the interval line and the column header.
	 */
	private void PageHead() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10b = new Font(wtimes, 9, Font.BOLD);
		Font cour12 = new Font(wtimes, 11, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

		Table tablenaslov = getTable();
		// Moves the title down by the configured logoOfset.
		tablenaslov.setOffset(F_logoOfset);
		Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija faktura i uplata"), cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(5);
		tablenaslov.addCell(cellnaslov);
		// Uses the same args[9] test as the query, so the subtitle states which year filter
		// produced the figures.
		cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8] + (args[9].compareTo("1") == 0 ? ", podaci iz godine prijave" : ", podaci iz svih godina"), cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(5);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		Table zagtable = getTable();
		zagtable.setOffset(5f);
		Cell cellz = null;
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Fakture"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Uplate"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Razlika"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
		document.add(zagtable);
	}
}
