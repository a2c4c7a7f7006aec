/*
 * Produces a PDF summary of one enforcement run and opens it. The instance method main reads the
 * company, trgovina, godina and run number broobr from args[0], [3], [4] and [7]. It loads paths
 * and database settings through IniXml, creates a uniquely named file in pdfDirectory and opens a
 * connection. Report0 then writes the page head, one six-column row per partner and a total row,
 * and the finished file is handed to Fun.run. PageHead runs for the first page and after every
 * page break Report0 forces, so the title and column headers repeat on each page.
 */
package hr.obradex.sk.sk01p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * PDF list of one enforcement run (tovrha rows of broobr args[7]): per partner the claim, i.e. the
 * charged amounts (oznaka 1) less the paid ones (oznaka 2), with the run's condition and a total.
 */
public class Sk01p03_3 {
	/**
	 * Opened in main and used by Report0 and PageHead to add tables and to test whether a row fits
	 * on the page.
	 */
	Document document = null;
	PdfWriter writer;
	String sNameOfPdf = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoOfset = "";
	String fontpath = "";
	/**
	 * Parsed from logoOfset and used as the top offset of the title table. A non-numeric setting
	 * makes main throw NumberFormatException before any file is created.
	 */
	float F_logoOfset;

	Connection con;
	/**
	 * File-name prefix. For run 5 the file becomes Obrada_ovrha_5_ followed by a unique part and
	 * .pdf.
	 */
	String naziv_liste = "Obrada_ovrha_";
	String w_poduzece = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	int w_broobr = 0;

	public void main(String[] args) {
		w_poduzece = args[0];
		w_trgovina = args[3];
		w_godina = args[4];
		// The run number must be numeric after trimming.
		w_broobr = Integer.parseInt(args[7].trim());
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
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		// This name is used only if the temp file cannot be created. createTempFile makes a new,
		// uniquely named empty file, so repeated runs do not overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_liste + w_broobr + "_", ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// A4 page with margins of 26 points left and right and 25 top and bottom. The page
			// event is attached before open so it applies from the first page.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject("Listanje obrade ovrha");
			document.open();
			Report0();
			document.close();
			// The connection is closed once the document is finished and before the viewer is
			// launched.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the run's condition and date from tobrada_ov, leaving both empty if no row exists,
	 * then prints the head. Each partner gets its own table so every row can be tested against the
	 * page. Sums collect in s_dug and s_pot for the total row.
	 */
	private void Report0() throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		String uvjet = "";
		String datum = "";
		PreparedStatement stmt = con.prepareStatement(
				"select uvjet, to_char(sysdat,'dd.MM.yyyy') as datum from tobrada_ov where poduzece = ? and broobr = ?");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, w_broobr);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			uvjet = Fun.myGetString(rs, "uvjet").trim();
			datum = Fun.myGetString(rs, "datum");
		}
		rs.close();
		stmt.close();

		PageHead(uvjet, datum);

		// For each partner this gives the row count, the sum of oznaka 1 amounts as duguje and the
		// sum of oznaka 2 amounts as potrazuje. Rows with any other oznaka count as items but add
		// to neither sum. The left join keeps partners missing from tpartner.
		stmt = con.prepareStatement(
				"select t1.sifpart, max(t2.nazpart1) as nazpart1, count(*) as stavki,"
				+ "       sum(case t1.oznaka when 1 then t1.iznos else 0 end) as duguje,"
				+ "       sum(case t1.oznaka when 2 then t1.iznos else 0 end) as potrazuje"
				+ "  from tovrha t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? and t1.broobr = ?"
				+ " group by t1.sifpart order by t1.sifpart");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(3, Integer.parseInt(w_godina.trim()));
		stmt.setInt(4, w_broobr);
		rs = stmt.executeQuery();
		double s_dug = 0, s_pot = 0;
		// Saldo is duguje minus potrazuje. For example, 1500 charged and 400 paid prints 1,100.00,
		// with separators following the default locale.
		while (rs.next()) {
			double dug = Fun.myGetDouble(rs, "duguje");
			double pot = Fun.myGetDouble(rs, "potrazuje");
			s_dug += dug;
			s_pot += pot;
			Table datatable = getTable();
			datatable.setOffset(0f);
			addCell(datatable, Fun.myGetInt(rs, "sifpart") + "", cour10, Element.ALIGN_RIGHT);
			addCell(datatable, Fun.myGetString(rs, "nazpart1").trim(), cour10, Element.ALIGN_LEFT);
			addCell(datatable, Fun.myGetInt(rs, "stavki") + "", cour10, Element.ALIGN_RIGHT);
			addCell(datatable, fiznos.format(dug), cour10, Element.ALIGN_RIGHT);
			addCell(datatable, fiznos.format(pot), cour10, Element.ALIGN_RIGHT);
			addCell(datatable, fiznos.format(dug - pot), cour10, Element.ALIGN_RIGHT);
			// If the row plus a 15-point margin would not fit, a new page starts and the head is
			// repeated before the row is added.
			if (!writer.fitsPage(datatable, 15f)) {
				document.newPage();
				PageHead(uvjet, datum);
			}
			document.add(datatable);
		}
		rs.close();
		stmt.close();

		// In the total row, the label spans the first three columns, followed by both sums and
		// their difference, each with a top rule. Offset 5 leaves a gap above the row.
		Table datatable = getTable();
		datatable.setOffset(5f);
		Cell cell = new Cell(new Phrase("Sveukupno :", cour10b));
		cell.setColspan(3);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		addCell(datatable, fiznos.format(s_dug), cour10b, Element.ALIGN_RIGHT).setBorder(Rectangle.TOP);
		addCell(datatable, fiznos.format(s_pot), cour10b, Element.ALIGN_RIGHT).setBorder(Rectangle.TOP);
		addCell(datatable, fiznos.format(s_dug - s_pot), cour10b, Element.ALIGN_RIGHT).setBorder(Rectangle.TOP);
		document.add(datatable);
	}

	/**
	 * Returns the added cell so callers can still set its border, as the total row does.
	 */
	private Cell addCell(Table t, String text, Font f, int align) throws BadElementException {
		Cell cell = new Cell(new Phrase(text, f));
		cell.setHorizontalAlignment(align);
		t.addCell(cell);
		return cell;
	}

	/**
	 * Every header, data and total table uses these relative widths at full page width, so their
	 * six columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 10f, 40f, 8f, 14f, 14f, 14f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title block (run number, date and condition) and the column headers. The font is
	 * loaded again on each call.
	 */
	private void PageHead(String uvjet, String datum) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);
		Font cour12 = new Font(wtimes, 12, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

		Table tablenaslov = new Table(1);
		tablenaslov.setWidth(100f);
		tablenaslov.setBorderWidth(0f);
		tablenaslov.setDefaultCellBorder(Rectangle.NO_BORDER);
		tablenaslov.setOffset(F_logoOfset);
		Cell cellnaslov = new Cell(new Phrase("Obrada ovrha broj " + w_broobr, cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase("Datum obrade " + datum, cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase(uvjet, cour12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);
		// An empty line separates the title block from the column headers.
		document.add(new Paragraph("\n", cour12));

		Table zagtable = getTable();
		String[] naslovi = { "Partner", "Naziv partnera", "Stavki", "Duguje", "Potra\u017euje", "Saldo" };
		for (int i = 0; i < naslovi.length; i++) {
			Cell cellz = new Cell(new Phrase(naslovi[i], cour10b));
			// Only the partner-name column is left-aligned, matching the data rows.
			cellz.setHorizontalAlignment(i == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
		}
		document.add(zagtable);
	}
}
