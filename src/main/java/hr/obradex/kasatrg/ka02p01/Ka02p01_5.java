/*
 * Writes a PDF listing the operators of one company from k_tauthor, ordered by login, and passes
 * the file path to Fun.run. main builds an instance and calls Report0, which loads settings
 * through IniXml, creates a uniquely named file in pdfDirectory, opens the document, queries the
 * rows and writes one four-column table per operator. PageHead writes the title and column header
 * on the first page and after every page break. document and writer are static and are set in
 * Report0 before PageHead uses them. Exceptions are printed rather than passed to the caller.
 */
package hr.obradex.kasatrg.ka02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Builds a PDF listing of the till operators of one company (k_tauthor of args[0]), one row per
 * operator ordered by login, without the password, then opens the file.
 */
public class Ka02p01_5 {

	/**
	 * Static, so they belong to the class; a second report run in the same JVM replaces them.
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
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Parsed from the logoOfset setting and used as the title table's offset.
	 */
	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Operateri_";
	

	public static void main(String args[]) {
		try {
			new Ka02p01_5().Report0(args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String args[]) {
		try {
		
			 try {
			 	 IniXml.IniXml();
			} catch (Exception ep) {
			 ep.printStackTrace();
			} 
			databaseDirectory=IniXml.opcije.get("databaseDirectory", "mujo");
			pdfDirectory=IniXml.opcije.get("pdfDirectory", "mujo");
			acrobatpath=IniXml.opcije.get("acrobatpath", "mujo");
			fontpath=IniXml.opcije.get("fontpath", "mujo");
			fontpathb=IniXml.opcije.get("fontpathb", "mujo");
			
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
			File pdffile3 = new File(pdfDirectory);
			// Replaced by the temporary file below; if createTempFile throws, sNameOfPdf keeps the
			// directory-plus-prefix name.
			File pdffile1 = new File(naziv_cjenika);
			try {
				pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",
						pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			
			logoFile=IniXml.opcije.get("logoFile", "mujo");
			logoX=IniXml.opcije.get("logoX", "mujo");
			logoY=IniXml.opcije.get("logoY", "mujo");
			logoposX=IniXml.opcije.get("logoposX", "mujo");
			logoposY=IniXml.opcije.get("logoposY", "mujo");
			logoOfset=IniXml.opcije.get("logoOfset", "mujo");
			// Throws NumberFormatException when logoOfset is missing, since the default text is
			// not a number; the outer catch prints it and no PDF content is written.
			F_logoOfset = Float.parseFloat(logoOfset);
			
			// args[0] must be an integer; being an int, it enters the SQL below only as digits.
			int w_poduzece = Integer.parseInt(args[0]);

			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document
					.addSubject(Fun.Convert("[tampa operatera"));
			document.open();

			BaseFont wtimes = null;
			Font cour10 = null;
			Font cour10b = null;

			wtimes = BaseFont.createFont(fontpath,
					"Cp1250", BaseFont.EMBEDDED);
			cour10 = new Font(wtimes, 10, Font.NORMAL);
			// Despite its name, cour10b is a 12-point bold font; row values use it, while cour10
			// only fills the placeholder cells below.
			cour10b = new Font(wtimes, 12, Font.BOLD);

			// The connection comes from IniXml.getConnection and is not closed in this class.
			con = IniXml.getConnection();
			String SelectCm = "select kor_ime, ime, nivo from k_tauthor where poduzece= "
					+ w_poduzece + " order by kor_ime";
			System.out.println(SelectCm);
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(SelectCm);

			PageHead(w_poduzece);

			// These initial table and cells are replaced in the loop; with no rows, only the title
			// and header reach the PDF.
			Table datatable = getTable();
			Cell cell1 = new Cell(new Phrase(" ", cour10));
			Cell cell2 = new Cell(new Phrase(" ", cour10));
			Cell cell3 = new Cell(new Phrase(" ", cour10));
			Cell cell4 = new Cell(new Phrase(" ", cour10));
			// One table per operator lets fitsPage test just that row; if it does not fit, a new
			// page gets the title and header first.
			while (rs.next()) {
				datatable = getTable();

				// A null login makes trim throw, and the catch turns that into a blank cell; the
				// name column is handled the same way.
				try {
					cell1 = new Cell(new Phrase(rs.getString(1)
							.trim(), cour10b));
				} catch (Exception sqle) {
					cell1 = new Cell(new Phrase(" ", cour10b));
				}
				cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell1);
				// Blank cell for the narrow second column that separates the login from the name.
				cell2 = new Cell(new Phrase(" ", cour10b));
				datatable.addCell(cell2);

				try {
					cell3 = new Cell(new Phrase(rs.getString(2)
							.trim(), cour10b));
				} catch (Exception sqle) {
					cell3 = new Cell(new Phrase(" ", cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell3);

				try {
					// nivo is not trimmed, unlike the other two columns.
					cell4 = new Cell(new Phrase(rs.getString(3), cour10b));
				} catch (Exception sqle) {
					cell4 = new Cell(new Phrase(" ", cour10b));
				}
				cell4.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell4);

				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(w_poduzece);
				}
				// A negative offset reduces the space above each row table, keeping rows close
				// together.
				datatable.setOffset(-10f);
				document.add(datatable);
			}
			rs.close();
			stmt.close();
			// The document is closed before Fun.run receives the path, so the file is complete at
			// that point.
			document.close();
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Four columns in the ratio 16:3:70:7 across the full width without borders; the header table
	 * uses the same widths so columns line up.
	 */
	private static Table getTable() throws BadElementException,
			DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		float[] headerwidths = { 16, 3, 70, 7 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column shifted by F_logoOfset, which Report0 sets before the first PageHead
	 * call.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	
	
	
	/**
	 * Like getTable but with 5-point padding and top and bottom borders; TOP and BOTTOM are
	 * separate bit flags, so adding them gives the same value as combining them with OR.
	 */
	private static Table getTableZaglavlje() throws BadElementException,
			DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(5f);
		datatable.setSpacing(0f);
		float[] headerwidths = { 16, 3, 70, 7 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// header
	private void PageHead(int w_poduzece) {
		// Fonts are rebuilt on every call. The title shows the company number after the label, and
		// the two 4-point newline paragraphs leave a small gap before the column header.
		// Exceptions are only printed, so a failure here leaves the page without its heading.
		try {

			BaseFont wtimes = null;
			
			

			wtimes = BaseFont.createFont(fontpath,
					"Cp1250", BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			
			Paragraph newLine = new Paragraph("\n", cour4u);
			
			newLine = new Paragraph("\n", cour4u);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			cellnaslov = new Cell(new Phrase(Fun.Convert("Lista operatera na blagajni ") + w_poduzece, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);
			Table zagtable = getTableZaglavlje();
			Cell cellz1 = new Cell(new Phrase(" ", cour10));
			Cell cellz2 = new Cell(new Phrase(" ", cour10));
			Cell cellz3 = new Cell(new Phrase(" ", cour10));
			Cell cellz4 = new Cell(new Phrase(" ", cour10));

			cellz1 = new Cell(new Phrase("Korisnik", cour10b));
			cellz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz1);
			cellz2 = new Cell(new Phrase(" ", cour10b));
			zagtable.addCell(cellz2);
			cellz3 = new Cell(new Phrase("Ime korisnika", cour10b));
			cellz3.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable.addCell(cellz3);
			cellz4 = new Cell(new Phrase("Nivo", cour10b));
			cellz4.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable.addCell(cellz4);
			document.add(zagtable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
