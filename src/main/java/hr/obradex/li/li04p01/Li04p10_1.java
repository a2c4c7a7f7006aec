/*
 * Builds a PDF recap of incoming invoice receipts, grouped by cost centre, and passes the finished
 * file's path to Fun.run. main reads settings through IniXml, picks a unique file name in the PDF
 * directory, opens a JDBC connection and an A4 document, then calls Report0. Report0 writes the
 * page head, then one single-row table per result row, then the total row through Ukupno. Report0,
 * Ukupno and PageHead all write into the shared document and writer fields and read args, so main
 * must set those first. getTable gives all of them the same seven-column grid, so header, rows and
 * total line up.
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
 * Rekapitulacija ulaznih faktura po mjestima troška (Li04p10): the receipts of the incoming invoices
 * (tufapri) booked in args[7]..args[8], summed per cost centre (siforgj, torgjed level 50): number
 * of invoices and receipts, value, tax and margin; args[9] = "1" takes only the year of the session.
 */
public class Li04p10_1 {
	/**
	 * Shared by main and all report methods; null until main creates it, and only usable between
	 * document.open and document.close.
	 */
	Document document = null;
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
	public String naziv_liste = "Rekapitulacija_po_mjestima_troska_";
	/**
	 * Caller's parameters: index 0 binds poduzece, 3 binds oj, 4 binds godina, 7 and 8 are the
	 * datknj bounds as text in dateFormat, and 9 chooses the year filter.
	 */
	String[] args;
	/**
	 * Two decimals with grouping; for example 1234567.8 prints as 1,234,567.80 under an English
	 * default locale, since the separators come from the default locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public void main(String[] args) {
		this.args = args;
		try {
			// A failure to load settings is only printed, and the lookups below still run.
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
		// A non-numeric setting, such as the N/A default, makes parseFloat throw here, before any
		// PDF is opened, and the exception leaves main.
		F_logoOfset = Float.parseFloat(logoOfset);

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile puts a unique part between the prefix and .pdf, so repeated runs do
			// not overwrite each other; if it fails, the fixed name built just above is kept.
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// A failed driver load or connection is only printed; con then stays null, so the
			// prepareStatement call in Report0 throws and the outer catch prints it.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// The page events from Fun.MyPageEventsA4 are attached before open, so they are in
			// place from the first page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addCreator("Li04p10_1");
			document.addSubject("Rekapitulacija ulaznih faktura po mjestima troska");
			document.open();
			// Report0 has to run between open and close; only after close has written the file is
			// its path passed to Fun.run.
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
	 * Each result row gets its own seven-cell table, which is checked against the remaining page
	 * space before it is added, so a row is never split and every new page begins with PageHead.
	 * Value, tax and margin go into suma at indexes 4 to 6, the same as their column positions,
	 * and Ukupno prints them after the loop.
	 */
	private void Report0() throws Exception {
		// Cp1250 encoding with the embed flag set, so the font file at fontpath goes into the PDF.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10 = new Font(wtimes, 9, Font.NORMAL);
		Font cour10b = new Font(wtimes, 9, Font.BOLD);

		// One row per siforgj: fakture counts distinct redbru and primke counts all joined receipt
		// rows. For example, two invoices with three receipts on one centre give fakture 2 and
		// primke 3. The left join keeps centres that have no level-50 torgjed entry, with nazorgj
		// null. When args[9] is "1", godina must equal args[4]; otherwise every year up to and
		// including it is taken, still bounded by the booking dates.
		String sql = "select t4.siforgj, max(t5.nazorgj) as nazorgj, count(distinct t1.redbru) as fakture, count(*) as primke,"
			+ "       sum(t4.mvrijed) as mvrijed, sum(t4.mporez) as mporez, sum(t4.mmarza) as mmarza"
			+ "  from tufa t1 join tufapri t4 on t4.poduzece = t1.poduzece and t4.godina = t1.godina and t4.oj = t1.oj and t4.redbru = t1.redbru"
			+ "  left join torgjed t5 on t5.poduzece = t4.poduzece and t5.nivoorg = 50 and t5.siforgj = t4.siforgj"
			+ " where t1.poduzece = ? and t1.oj = ? and t1.datknj between to_date(?,?) and to_date(?,?)"
			+ (args[9].compareTo("1") == 0 ? " and t1.godina = ?" : " and t1.godina <= ?")
			+ " group by t4.siforgj order by t4.siforgj";
		// Placeholders are bound in order: poduzece, oj, each date string followed by dateFormat
		// for to_date, then the year. A non-numeric args[0], args[3] or args[4] throws in parseInt
		// before the query runs.
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Integer.parseInt(args[3].trim()));
		stmt.setString(3, args[7]);
		stmt.setString(4, dateFormat);
		stmt.setString(5, args[8]);
		stmt.setString(6, dateFormat);
		stmt.setInt(7, Integer.parseInt(args[4].trim()));
		ResultSet rs = stmt.executeQuery();

		// Length 7 so that an index equals its report column.
		double[] suma = new double[7];
		double[] gsuma = new double[7];
		String o_kljuc = null;
		String o_naziv = "";
		boolean ima = false;
		Cell cell = null;
		Table datatable = null;
		// The header is written before the loop, so an empty result still gives a titled page with
		// a total row of 0.00.
		PageHead();
		while (rs.next()) {
			ima = true;
				suma[4] += Fun.myGetDouble(rs, "mvrijed");
				gsuma[4] += Fun.myGetDouble(rs, "mvrijed");
				suma[5] += Fun.myGetDouble(rs, "mporez");
				gsuma[5] += Fun.myGetDouble(rs, "mporez");
				suma[6] += Fun.myGetDouble(rs, "mmarza");
				gsuma[6] += Fun.myGetDouble(rs, "mmarza");
				// A new table for each row lets fitsPage measure exactly this row.
				datatable = getTable();
				cell = new Cell(new Phrase(Fun.myGetString(rs, "siforgj").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazorgj").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "fakture").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "primke").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "mvrijed")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "mporez")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "mmarza")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// fitsPage with 15f asks whether the table fits with 15 points to spare; if it
				// does not, the row moves to a new page under a repeated header.
				if (!writer.fitsPage(datatable, 15f)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
		}
		rs.close();
		stmt.close();
		Ukupno("Sveukupno :", suma, cour10b);
	}

	/**
	 * The label spans the first four columns and s[4] to s[6] sit under value, tax and margin, all
	 * with a top rule. The same fit check as for data rows applies, so the total can start a new
	 * page after a fresh header.
	 */
	private void Ukupno(String tekst, double[] s, Font font) throws Exception {
		Table datatable = getTable();
		datatable.setOffset(5f);
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(4);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s[4]), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s[5]), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s[6]), font));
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
	 * The widths 9, 31, 8, 8, 15, 14, 14 are relative shares, summing to 99, spread over 100
	 * percent of the page width. Auto-filling empty cells lets a row with fewer cells, such as the
	 * total, still take all seven columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 9, 31, 8, 8, 15, 14, 14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes a two-row title table, offset by F_logoOfset, and then the bold header row with a
	 * bottom rule. It runs at the start and after every forced page break, and it creates its
	 * fonts again on each call. The subtitle reads args[9] the same way the query does.
	 */
	private void PageHead() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10b = new Font(wtimes, 9, Font.BOLD);
		Font cour12 = new Font(wtimes, 11, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

		Table tablenaslov = getTable();
		tablenaslov.setOffset(F_logoOfset);
		// Headings are passed through Fun.Convert before display, as are all column labels below.
		Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija ulaznih faktura po mjestima tro{ka"), cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(7);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8] + (args[9].compareTo("1") == 0 ? ", podaci iz godine prijave" : ", podaci iz svih godina"), cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(7);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		Table zagtable = getTable();
		zagtable.setOffset(5f);
		Cell cellz = null;
			cellz = new Cell(new Phrase(Fun.Convert("Mj. tro{ka"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Faktura"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Primki"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Vrijednost"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Porez"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Mar`a"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
		document.add(zagtable);
	}
}
