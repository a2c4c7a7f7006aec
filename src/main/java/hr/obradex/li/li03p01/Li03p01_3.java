/*
 * Builds a PDF list of the selected purchase invoices and hands the finished file to Fun.run. main
 * reads the settings through IniXml, reserves a temporary file in pdfDirectory, connects to the
 * database, opens an A4 iText document and calls Report0, then closes the document and the
 * connection. Report0 adds one single-row table per invoice and keeps running sums for the final
 * line. The fields document, writer, args and fiznos are shared by all methods, so main must set
 * them before Report0, PageHead or Ukupno run.
 */
package hr.obradex.li.li03p01;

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
 * Odabir faktura za likvidiranje, štampa (Li03p01): the invoices of the selection list (tufa,
 * rjeseno below 8, no payment order yet) with the list's search condition args[10], each with
 * its mark for liquidation, what was paid and what is left; args[7], args[8], args[9] and args[11]
 * (text, dates and account of the search) are shown in the heading.
 */
public class Li03p01_3 {
	/**
	 * Set in main before Report0; PageHead and Ukupno add to them and use writer.fitsPage for page
	 * breaks.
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
	/**
	 * Prefix of the temporary PDF name and of its fallback name.
	 */
	public String naziv_liste = "Odabir_faktura_za_likvidiranje_";
	String[] args;
	/**
	 * Two decimals with grouping in the default locale's symbols, e.g. 1234567.5 gives
	 * 1,234,567.50 with an English locale.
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
		// Offset in points placed before the title table on every page.
		F_logoOfset = Float.parseFloat(logoOfset);

		// Kept only if createTempFile fails; otherwise the unique temporary name replaces it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile makes an empty file with a unique name such as the prefix plus digits
			// plus .pdf; the FileOutputStream below writes over it.
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// A failure here is only printed, so con stays null and the query in Report0 throws
			// into the outer catch.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// A4 with 26 point left and right margins and 25 point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page events are attached before open so that they cover the first page too.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addCreator("Li03p01_3");
			document.addSubject("Odabir faktura za likvidiranje");
			document.open();
			Report0();
			// Closing writes out the PDF, which has to be complete before Fun.run receives its
			// path.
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
		// Embedded font from the configured path with Cp1250 encoding; PageHead loads it again for
		// each heading.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10 = new Font(wtimes, 9, Font.NORMAL);
		Font cour10b = new Font(wtimes, 9, Font.BOLD);

		// sel is x when statvir is 1, and placeno is the sum of the tufup rows whose veza is the
		// invoice number, or 0 when there are none. args[10] comes straight after statvir < 2, so
		// it must be empty or begin with a connective such as and.
		String sql = "select case when t1.statvir = 1 then 'x' else '' end as sel, t1.redbru, t1.sifpart, t2.nazpart1, t1.opis, to_char(t1.datdvo,'dd.MM.yyyy') as datdvo, t1.iznospl,"
			+ "       coalesce((select sum(placeno) from tufup t3 where t3.poduzece = t1.poduzece and t3.godina = t1.godina and t3.oj = t1.oj and t3.veza = t1.redbru),0) as placeno"
			+ "  from tufa t1 left join tpartner t2 on t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart"
			+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and t1.rjeseno < 8 and t1.statvir < 2 " + args[10]
			+ " order by t1.redbru desc";
		PreparedStatement stmt = con.prepareStatement(sql);
		// Company args[0], year args[4] and unit args[3]; a non-numeric value throws out of
		// Report0, and main then skips closing the document and opening the file.
		stmt.setInt(1, Integer.parseInt(args[0].trim()));
		stmt.setInt(2, Integer.parseInt(args[4].trim()));
		stmt.setInt(3, Integer.parseInt(args[3].trim()));
		ResultSet rs = stmt.executeQuery();

		// Only slots 6 and 7 are used, matching the Iznos and Plaćeno columns, so Ukupno can read
		// the same indexes.
		double[] suma = new double[8];
		double[] gsuma = new double[8];
		String o_kljuc = null;
		String o_naziv = "";
		boolean ima = false;
		Cell cell = null;
		Table datatable = null;
		// The heading comes before the loop, so an empty result still shows the title, the column
		// headers and a total of 0.00.
		PageHead();
		while (rs.next()) {
			ima = true;
				suma[6] += Fun.myGetDouble(rs, "iznospl");
				gsuma[6] += Fun.myGetDouble(rs, "iznospl");
				suma[7] += Fun.myGetDouble(rs, "placeno");
				gsuma[7] += Fun.myGetDouble(rs, "placeno");
				// Each row is its own table so fitsPage can measure it alone and the heading can
				// be repeated before a row that would not fit.
				datatable = getTable();
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sel").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "redbru").trim(), cour10));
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
				cell = new Cell(new Phrase(Fun.myGetString(rs, "datdvo").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "iznospl")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "placeno")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// If the row does not fit with a 15 point margin, a new page and its heading come
				// before the row.
				if (!writer.fitsPage(datatable, 15f)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
		}
		rs.close();
		stmt.close();
		// The grand total uses suma, e.g. invoices of 100.00 and 250.50 with 40.00 and 0 paid give
		// 350.50 and 40.00.
		Ukupno("Sveukupno :", suma, cour10b);
	}

	/**
	 * The label spans the first six columns so that the two sums line up under Iznos and Plaćeno,
	 * above a top border line.
	 */
	private void Ukupno(String tekst, double[] s, Font font) throws Exception {
		Table datatable = getTable();
		datatable.setOffset(5f);
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(6);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s[6]), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		cell = new Cell(new Phrase(fiznos.format(s[7]), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		// The same fit test as for a data row, so the total never splits across a page without a
		// heading.
		if (!writer.fitsPage(datatable, 15f)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	/**
	 * All tables share these eight relative widths (5+8+8+26+17+11+13+12 = 100), so title, header,
	 * rows and totals line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 5, 8, 8, 26, 17, 11, 13, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title, the line with the search values and the bordered column headers at the
	 * current position.
	 */
	private void PageHead() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10b = new Font(wtimes, 9, Font.BOLD);
		Font cour12 = new Font(wtimes, 11, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

		Table tablenaslov = getTable();
		// Leaves room for the page events' content above the title, measured by the configured
		// offset.
		tablenaslov.setOffset(F_logoOfset);
		Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Odabir faktura za likvidiranje"), cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(8);
		tablenaslov.addCell(cellnaslov);
		// Each search part appears only if its argument is non-blank, e.g. with args[7] set to
		// najam and the others blank the line reads Godina, the year, then ", opis: najam".
		cellnaslov = new Cell(new Phrase("Godina " + args[4].trim() + (args[7].trim().length() > 0 ? ", opis: " + args[7].trim() : "") + (args[8].trim().length() > 0 ? ", od " + args[8].trim() : "") + (args[9].trim().length() > 0 ? ", do " + args[9].trim() : "") + (args[11].trim().length() > 0 ? ", ra~un: " + args[11].trim() : ""), cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(8);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

		Table zagtable = getTable();
		// Five points between the title block and the column headers.
		zagtable.setOffset(5f);
		Cell cellz = null;
			cellz = new Cell(new Phrase(Fun.Convert("Sel."), cour10b));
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
			cellz = new Cell(new Phrase(Fun.Convert("DVO"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Pla}eno"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
		document.add(zagtable);
	}
}
