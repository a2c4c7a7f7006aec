/*
 * Builds a portrait A4 PDF listing bank statement items that have no partner in a date range,
 * followed by their total. main copies the arguments and settings into fields, opens the shared
 * document and writer, and calls Report0. Report0 connects, draws the logo, runs one parameterized
 * query and adds each row as a six-column table while summing the amounts. PageHead writes the
 * title, the period line and the column titles before the rows and again after each page break the
 * code requests. main then closes the document and the connection and passes the file path to
 * Fun.run.
 */
package hr.obradex.li.li09p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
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
 * Lists the bank statement items (tfinau) of a period whose partner is not known yet (sifpart 0,
 * statement 9999 left out), ordered by the account they came from, with the total: the items the
 * partner assignment by IBAN has to pick up. args[7]/args[8] are the dates in dd.MM.yyyy as the
 * parameter window shows them, args[9] "1" takes only the login year, else every year up to it.
 */
public class Li09p01_1 {

	/**
	 * Shared by Report0 and PageHead: document receives every table, and writer checks page fit
	 * and draws the logo.
	 */
	Document document = null;
	PdfWriter writer;

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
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
	public String fontpath = "";
	/**
	 * Parsed from logoOfset; the first title on every page keeps it as its offset, because this
	 * PageHead has no first-page flag.
	 */
	public float F_logoOfset = 0;
	public Connection con;

	public String naziv_liste = "Stavke_izvoda_bez_partnera";

	String w_poduzece = "0";
	String w_godina = "0";
	String wdatumod = "";
	String wdatumdo = "";
	String w_tekuca_godina = "";

	/**
	 * The arguments are copied before the configuration is read, so a short array throws here,
	 * outside any try, before any file is created.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_godina = args[4];
		wdatumod = args[7];
		wdatumdo = args[8];
		w_tekuca_godina = args[9];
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
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Must parse as a number; the call sits outside any try, so a bad value leaves main before
		// the temporary file is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		// Fallback path if createTempFile fails; otherwise a unique file whose name starts with
		// naziv_liste is made in pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// Portrait A4 with 26-point side margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Stavke izvoda bez partnera");
			document.open();
			// Report0 needs the open document; close runs before Fun.run so the file is finished,
			// and the connection opened by Report0 is closed after that.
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

	private void Report0() {
		try {
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// An embedded Cp1250 font covers characters such as č in Račun; the body text is 8
			// points.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();
			// The defaults of 100 by 50 at (400, 790) stay only for settings not yet read when a
			// parse fails; this report reads the logoposX and logoposY keys.
			float a = 100, b = 50, x = 400, y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// Drawn once on the direct-content layer, so the logo appears only on the page open at
			// this moment, the first one.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// Either branch adds exactly one year placeholder, which keeps the statement at four
			// bindings.
			String w_filter = w_tekuca_godina.compareTo("1") == 0 ? " and t1.godina = ?" : " and t1.godina <= ?";
			// Sorting by partziro first groups all items from the same account, then by date and
			// statement number; the dates are parsed as dd.MM.yyyy, so they must use dots.
			String strsql = "select t1.oj, t1.broizv, t1.brsloga, to_char(t1.datizv,'dd-MM-yyyy') as datizv,"
					+ "       t1.nazivp, t1.partziro, t1.iznos "
					+ "  from tfinau t1 "
					+ " where t1.poduzece = ? "
					+ "   and t1.datizv between to_date(?,'dd.MM.yyyy') and to_date(?,'dd.MM.yyyy') "
					+ "   and t1.broizv <> 9999 "
					+ "   and t1.sifpart = 0 "
					+ w_filter
					+ " order by t1.partziro, t1.datizv, t1.broizv ";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Company and year are bound as int through Fun.Str2Int, while the dates stay strings
			// for to_date.
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setString(2, wdatumod);
			stmt.setString(3, wdatumdo);
			stmt.setInt(4, Fun.Str2Int(w_godina));
			ResultSet rs = stmt.executeQuery();

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			double s_iznos = 0;
			// The heading goes first, so an empty result still prints the column titles and a
			// total of 0.00.
			PageHead();
			while (rs.next()) {
				double w_iznos = Fun.myGetDouble(rs, "iznos");
				s_iznos += w_iznos;
				Table datatable = getTable();
				datatable.setOffset(0f);
				String[] red = { Fun.myGetInt(rs, "oj") + "", Fun.myGetInt(rs, "broizv") + "", Fun.myGetString(rs, "datizv"),
						Fun.myGetString(rs, "nazivp").trim(), Fun.myGetString(rs, "partziro").trim(), fiznos.format(w_iznos) };
				for (int i = 0; i < red.length; i++) {
					Cell cell = new Cell(new Phrase(red[i], cour10));
					// Name (index 3) and account (index 4) are left-aligned text; unit, statement
					// number, date and amount are right-aligned.
					cell.setHorizontalAlignment(i == 3 || i == 4 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				// Requires a 15-point reserve beyond the row's height; when room runs short, the
				// row starts a new page after a repeated heading.
				if (!writer.fitsPage(datatable, 15)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			// The label spans five columns so the total lands under Iznos; border 1 draws only a
			// top rule.
			Table datatable = getTable();
			datatable.setOffset(5f);
			Cell cell = new Cell(new Phrase("Sveukupno :", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, 15)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		// Relative widths summing to 100 across the full text width; the heading, the rows and the
		// total all share this grid.
		float[] headerwidths = { 6, 8, 11, 33, 27, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Every call repeats the same title, whose offset is always F_logoOfset; an exception is
	 * printed and the report carries on without the rest of the heading.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			Font cour12 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 18, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Stavke izvoda bez partnera", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// Built from the same fields that Report0 binds, so the period and year mode shown
			// match the query.
			cellnaslov = new Cell(new Phrase("Od " + wdatumod + " do " + wdatumdo
					+ (w_tekuca_godina.compareTo("1") == 0 ? "   Podaci iz godine prijave" : "   Podaci iz svih godina"), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(5f);
			// The column titles follow the order of the row array in Report0.
			String[] naslovi = { "OJ", "Izvod", "Datum", "Naziv", "Račun", "Iznos" };
			for (int i = 0; i < naslovi.length; i++) {
				Cell cellz = new Cell(new Phrase(naslovi[i], cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(2);
				zagtable1.addCell(cellz);
			}
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
