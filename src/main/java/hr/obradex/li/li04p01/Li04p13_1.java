/*
 * Builds a PDF of the individual payments on incoming invoices within a range of statement
 * numbers, grouped by statement. Each group has a heading line, one row per payment, and a
 * subtotal; a grand total closes the report. main must run its steps in order: configuration, a
 * unique output file, the connection, then the document. Only then does it call Report0, close the
 * document and connection, and pass the file to Fun.run. Report0 drives a control break on broizv
 * and uses Ukupno for both the per-statement subtotal and the grand total, passing different
 * arrays. getTable supplies every table, which keeps the six columns aligned across rows, group
 * lines and totals.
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
 * Listanje uplata po izvodu - analitika (Li04p13): each payment of an incoming invoice (tufup) of the
 * year args[7] from statement args[8] to args[9] with its invoice and partner, per statement with
 * its sum and the grand total.
 */
public class Li04p13_1 {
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
	/**
	 * Prefix for the temporary file name; createTempFile appends a unique number and the .pdf
	 * suffix.
	 */
	public String naziv_liste = "Uplate_po_izvodima_analitika_";
	String[] args;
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
		// Throws NumberFormatException if logoOfset is missing, since its "N/A" default cannot be
		// parsed. main then stops before any file is made.
		F_logoOfset = Float.parseFloat(logoOfset);

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// Reserves a unique file in pdfDirectory, so runs never collide. The string built just
			// above is kept only if this fails.
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// Registers the configured JDBC driver. On failure the error is printed and con stays
			// null.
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
			document.addCreator("Li04p13_1");
			document.addSubject("Listanje uplata po izvodu - analitika");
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

	private void Report0() throws Exception {
		// The Cp1250 font from fontpath is embedded. It is used in 9-point normal for rows and
		// 9-point bold for group lines and totals.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10 = new Font(wtimes, 9, Font.NORMAL);
		Font cour10b = new Font(wtimes, 9, Font.BOLD);

		// The left joins keep every payment even when no tufa row has redbru equal to veza, or the
		// invoice's sifpart has no tpartner row. Those columns then come back null. Ordering by
		// broizv first is what the group break relies on, because the rows of one statement arrive
		// together. Within a statement, rows run by payment date and then veza.
		String sql = "select t3.broizv, to_char(t3.datupl,'dd.MM.yyyy') as datupl, t3.veza, t1.sifpart, t2.nazpart1, t1.opis, t3.placeno"
			+ "  from tufup t3 left join tufa t1 on t1.poduzece = t3.poduzece and t1.oj = t3.oj and t1.godina = t3.godina and t1.redbru = t3.veza"
			+ "  left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
			+ " where t3.poduzece = ? and t3.oj = ? and t3.godina = ? and t3.broizv between ? and ?"
			+ " order by t3.broizv, t3.datupl, t3.veza";
		PreparedStatement stmt = con.prepareStatement(sql);
		// Binds poduzece args[0], oj args[3], godina args[7] and the inclusive statement range
		// args[8] to args[9]. Each argument is trimmed and must parse as an int.
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Integer.parseInt(args[3].trim()));
		stmt.setInt(3, Integer.parseInt(args[7].trim()));
		stmt.setInt(4, Integer.parseInt(args[8].trim()));
		stmt.setInt(5, Integer.parseInt(args[9].trim()));
		ResultSet rs = stmt.executeQuery();

		// Only index 5, the amount column, is used. suma accumulates the grand total, and gsuma
		// the current statement, replaced by a fresh array whenever a new statement starts.
		double[] suma = new double[6];
		double[] gsuma = new double[6];
		// o_kljuc holds the statement number of the open group; null means no group has been
		// opened yet.
		String o_kljuc = null;
		String o_naziv = "";
		boolean ima = false;
		Cell cell = null;
		Table datatable = null;
		PageHead();
		while (rs.next()) {
			ima = true;
				// The break compares trimmed text. For example, rows with broizv 7, 7, 9 open
				// group 7, then print the subtotal of 7 and open group 9 when the third row
				// arrives.
				String kljuc = Fun.myGetString(rs, "broizv").trim();
				if (!kljuc.equals(o_kljuc)) {
					// No subtotal before the first group, because nothing has been summed yet.
					if (o_kljuc != null)
						Ukupno("Ukupno " + o_naziv + " :", gsuma, cour10b);
					gsuma = new double[6];
					o_kljuc = kljuc;
					o_naziv = "Izvod " + Fun.myGetString(rs, "broizv").trim();
					// The group line spans all six columns. It gets the same fit test as data
					// rows, so a page overflow repeats the heading before it.
					Table grupa = getTable();
					Cell gcell = new Cell(new Phrase(o_naziv, cour10b));
					gcell.setColspan(6);
					grupa.addCell(gcell);
					if (!writer.fitsPage(grupa, 15f)) {
						document.newPage();
						PageHead();
					}
					document.add(grupa);
				}
				// The amount goes into both the grand total and the current statement's total
				// before its row is drawn.
				suma[5] += Fun.myGetDouble(rs, "placeno");
				gsuma[5] += Fun.myGetDouble(rs, "placeno");
				datatable = getTable();
				cell = new Cell(new Phrase(Fun.myGetString(rs, "datupl").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "veza").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpart").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "opis").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "placeno")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// If the row would not fit with 15 units to spare, a new page with the repeated
				// heading takes it.
				if (!writer.fitsPage(datatable, 15f)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
		}
		rs.close();
		stmt.close();
		// The last open group still needs its subtotal here. When the query returned no rows this
		// is skipped, and only Sveukupno with 0.00 follows the heading.
		if (o_kljuc != null)
			Ukupno("Ukupno " + o_naziv + " :", gsuma, cour10b);
		Ukupno("Sveukupno :", suma, cour10b);
	}

	/**
	 * The label spans five columns and the amount fills the sixth, both with a top border. It
	 * reads s[5], so it serves gsuma for a statement and suma for the grand total alike.
	 */
	private void Ukupno(String tekst, double[] s, Font font) throws Exception {
		Table datatable = getTable();
		datatable.setOffset(5f);
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(5);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s[5]), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable, 15f)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Widths 11, 8, 9, 30, 26 and 16 add up to 100, so each is that column's percentage of the
		// table. Partner name and description get the two widest columns.
		Table datatable = new Table(6);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 11, 8, 9, 30, 26, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10b = new Font(wtimes, 9, Font.BOLD);
		Font cour12 = new Font(wtimes, 11, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

		Table tablenaslov = getTable();
		// The title table starts F_logoOfset below the previous content, the same on every page.
		tablenaslov.setOffset(F_logoOfset);
		Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Listanje uplata po izvodima - analitika"), cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(6);
		tablenaslov.addCell(cellnaslov);
		// The subtitle echoes the year and statement range from args[7], args[8] and args[9] as
		// typed.
		cellnaslov = new Cell(new Phrase("Godina " + args[7].trim() + ", od izvoda " + args[8].trim() + " do izvoda " + args[9].trim(), cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(6);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		// Captions follow the data row order: date, veza shown as UF, partner code, partner name,
		// opis, and amount.
		Table zagtable = getTable();
		zagtable.setOffset(5f);
		Cell cellz = null;
			cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("UF"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Partner"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Opis"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Pla}eno"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
		document.add(zagtable);
	}
}
