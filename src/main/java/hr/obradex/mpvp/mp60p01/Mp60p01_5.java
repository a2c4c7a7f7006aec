/*
 * Writes a PDF list of every t_tip_liste row whose sifra is above zero, followed by a row count,
 * and passes the file to Fun.run. main reads settings from IniXml, creates a uniquely named PDF,
 * opens the document and calls Report0, then closes the document and the connection. Report0 opens
 * the connection, runs a fixed query and writes one five-column table per row. It calls PageHead
 * at the start and again on each new page, and after the loop adds a closing count row.
 */
package hr.obradex.mpvp.mp60p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class Mp60p01_5.java
 *
 * Lista tipova listi na terminalu (t_tip_liste) kao na ekranu Mp60p01.
 */
public class Mp60p01_5 {

	/**
	 * Static and shared by all instances; main sets both before Report0 and PageHead write through
	 * them.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public String logoOfset = "";
	public float F_logoOfset;

	public Connection con;

	/**
	 * Prefix for the PDF file name created by createTempFile.
	 */
	public String naziv_cjenika = "Tip_liste_";

	public String w_poduzece = "0";
	public String w_godina = "0";
	Date datod = null;
	Date datdo = null;

	/**
	 * Reads args[0] and args[4], so args needs at least five entries.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_godina = args[4];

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
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// Fallback name kept only if createTempFile fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_cjenika, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must be numeric. The "N/A" default throws NumberFormatException here, outside
		// any try, after the file already exists.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Odrzavanje tipova listi na terminalu"));

			document.open();
			Report0(args);
			// The document is closed before Fun.run gets the path, so the file is complete when it
			// is handed on.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) {
		try {
			try {
				// A connection failure is only printed. con stays null, prepareStatement throws,
				// and the outer catch leaves the document empty.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			// There are no parameters and no filter from args: rows with sifra 0 or less are left
			// out, and the rest are ordered by sifra.
			String sql = "select sifra, naziv, status, tipcije, sifprom_in from t_tip_liste where sifra > 0 order by sifra";
			PreparedStatement stmt = con.prepareStatement(sql);
			ResultSet rs = stmt.executeQuery();

			PageHead(args);

			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
			// The first row gets offset 5 below the header; from the second row on, w_ofset is -6.
			int w_ofset = 5;
			int[] poravnanje = new int[] { Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT, Element.ALIGN_RIGHT, Element.ALIGN_LEFT };
			// Counts the rows written, for the closing "Ukupno stavaka" line.
			int w_broj = 0;
			while (rs.next()) {
				Table datatable = getTable();
				datatable.setOffset(w_ofset);
				// Every column is taken as text from myGetString and trimmed, so the values print
				// with no number formatting.
				String[] red = {
						Fun.myGetString(rs, "sifra").trim(),
						Fun.myGetString(rs, "naziv").trim(),
						Fun.myGetString(rs, "status").trim(),
						Fun.myGetString(rs, "tipcije").trim(),
						Fun.myGetString(rs, "sifprom_in").trim() };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					cell.setHorizontalAlignment(poravnanje[i]);
					datatable.addCell(cell);
				}
				w_ofset = -6;
				// When a row does not fit, a new page with a fresh header is started and the row's
				// offset goes back to 5.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
				w_broj++;
			}
			// The closing row has a top rule and one cell spanning all five columns. With no rows
			// it still prints a count of 0.
			Table datatable = getTable();
			datatable.setOffset(5);
			datatable.setBorderWidth(.1f);
			datatable.setBorder(Table.TOP);
			Cell cell = new Cell(new Phrase("Ukupno stavaka: " + w_broj, cour10b));
			cell.setColspan(5);
			datatable.addCell(cell);
			document.add(datatable);

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = getTableZaglavlje1();
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(new float[] { 100 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		// Column widths of 8, 50, 10, 12 and 20 percent sum to 100; getTable reuses them, so rows
		// line up under the header.
		datatable.setWidths(new float[] { 8, 50, 10, 12, 20 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Table.TOP + Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
		return datatable;
	}

	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			// With one entry, the loop writes only the title, in the 16-point bold font at the
			// logoOfset offset.
			String[] naslov = { "Tipovi listi na terminalu" };
			for (int i = 0; i < naslov.length; i++) {
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(naslov[i]), i == 0 ? cour_naslov_b : cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				if (i > 0) tablenaslov.setOffset(-10);
				document.add(tablenaslov);
			}

			Table zagtable1 = getTableZaglavlje1();
			// Headings with a leading space are left-aligned and the rest right-aligned, which
			// matches the poravnanje array used for rows in Report0.
			String[] zag = { "Tip", " Naziv", "Status", "Tip cijene", " Vrste prometa" };
			for (int i = 0; i < zag.length; i++) {
				Cell cellz = new Cell(new Phrase(Fun.Convert(zag[i]), cour10b));
				cellz.setHorizontalAlignment(zag[i].startsWith(" ") ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			}
			zagtable1.setOffset(0);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
