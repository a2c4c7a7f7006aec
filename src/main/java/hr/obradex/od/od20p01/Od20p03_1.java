/*
 * Produces a PDF of the amounts paid to workers' accounts, grouped by bank code with a subtotal
 * for each bank and a grand total. main loads settings, creates a uniquely named temporary PDF,
 * opens the document and calls Report0, then closes the connection and passes the path to Fun.run.
 * Report0 connects, draws the logo, runs one union query over net pay and allowances, and walks
 * rows sorted by bank, writing each line through red and each bank header through naslov_reda.
 * Both of these call PageHead after a page break. racun and racun_naslov choose the account column
 * and its heading.
 */
package hr.obradex.od.od20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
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
 * Specifikacija plaća radnika za banku: za banke args[8]..args[9] (tradniko.sifpart) i obrade
 * args[10]..args[11] iznos koji ide na račun radnika, neto plaća (tneto: placa - porez - prirez -
 * obustave, kao Od14p03_1 za virmane) i naknade (tobrnak), s partijom štednje radnika (brstedk),
 * zbrojem po banci i sveukupno. args[7]: 1 po šifri, 2 po prezimenu. Od20p26_1 lista isto s IBAN-om.
 */
public class Od20p03_1 {
	/**
	 * Static and shared by every drawing method; main sets them before Report0 runs.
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
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public Connection con;

	/**
	 * Also the temporary file name prefix passed to File.createTempFile.
	 */
	public String naziv_liste = "Specifikacija placa radnika za banku";
	String naslov = "Specifikacija pla\u0107a radnika za banku";
	/** stupac računa: partija (brstedk) ili IBAN */
	String racun = "t2.brstedk";
	String racun_naslov = "Partija";
	public String w_poduzece = "0";

	public void main(String[] args) {
		w_poduzece = args[0];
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

		// Used only if createTempFile throws; otherwise the random temporary name replaces it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject(naslov);
			document.open();
			// Report0 handles its own exceptions, so the document is closed and handed on even
			// after a failure partway through.
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) {
		try {
			try {
				// If the connection fails, con stays null and the later prepareStatement throws
				// into the outer catch.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			try {
				// The logo goes on the direct content of the current (first) page only.
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(Float.parseFloat(logoX), Float.parseFloat(logoY));
				writer.getDirectContent().addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), Float.parseFloat(logoposX),
						Float.parseFloat(logoposY));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The inner union gives net rows (pay minus tax, surtax, the nullable sporeizno
			// treated as 0, and deductions) plus allowance rows. The outer query sums them per
			// worker, so net 5000 plus allowance 300 becomes one row of 5300. The bank range in
			// WHERE also drops rows that have no tradniko match, because a null sifpart fails
			// BETWEEN. HAVING removes zero totals, and sorting by sifpart first keeps each bank's
			// rows together for the break below.
			String strsql = "select t2.sifpart, t3.nazpart1, t1.sifrad, t2.prezime, t2.ime, " + racun + " as racun, sum(t1.iznos) as iznos"
					+ "  from (select poduzece, sifrad, placa - poreizno - pririzno - coalesce(sporeizno,0) - obustave as iznos"
					+ "          from tneto where poduzece = ? and brobrad between ? and ?"
					+ "        union all"
					+ "        select poduzece, sifrad, nakizn from tobrnak where poduzece = ? and brobrad between ? and ?) t1"
					+ "  left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
					+ "  left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t2.sifpart"
					+ " where t2.sifpart between ? and ?"
					+ " group by t2.sifpart, t3.nazpart1, t1.sifrad, t2.prezime, t2.ime, " + racun
					+ " having sum(t1.iznos) <> 0"
					+ " order by t2.sifpart, " + (args[7].compareTo("2") == 0 ? "t2.prezime, t2.ime" : "t1.sifrad");
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Eight placeholders in order: company and run range for the net branch, the same
			// again for the allowance branch, then the bank range.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, args[10]);
			stmt.setString(3, args[11]);
			stmt.setString(4, w_poduzece);
			stmt.setString(5, args[10]);
			stmt.setString(6, args[11]);
			stmt.setString(7, args[8]);
			stmt.setString(8, args[9]);
			ResultSet rs = stmt.executeQuery();

			PageHead(args);
			// -1 marks that no bank has been seen yet, so the first row opens a group without
			// printing a subtotal.
			int old_banka = -1;
			String old_naziv = "";
			int w_redbr = 0;
			double s_banka = 0;
			double s_ukupno = 0;
			while (rs.next()) {
				int w_banka = Fun.myGetInt(rs, "sifpart");
				// On a bank change, the previous bank's subtotal is printed before the new header;
				// row numbers and the bank sum restart. No page break is forced between banks.
				if (w_banka != old_banka) {
					if (old_banka != -1)
						red(new String[] { "", "", "Ukupno za : " + old_banka + " " + old_naziv, "" }, s_banka, cour8b, args);
					old_banka = w_banka;
					old_naziv = Fun.myGetString(rs, "nazpart1").trim();
					naslov_reda("Banka : " + w_banka + " " + old_naziv, cour8b, args);
					s_banka = 0;
					w_redbr = 0;
				}
				double w_iznos = Fun.myGetDouble(rs, "iznos");
				s_banka += w_iznos;
				s_ukupno += w_iznos;
				w_redbr++;
				red(new String[] { w_redbr + ".", Fun.myGetInt(rs, "sifrad") + "",
						Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim(), Fun.myGetString(rs, "racun").trim() },
						w_iznos, cour8, args);
			}
			// Closes the last bank; SVEUKUPNO is always written, as 0.00 when there were no rows.
			if (old_banka != -1)
				red(new String[] { "", "", "Ukupno za : " + old_banka + " " + old_naziv, "" }, s_banka, cour8b, args);
			red(new String[] { "", "", "SVEUKUPNO : ", "" }, s_ukupno, cour8b, args);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * tekst must have four entries, so the formatted amount lands in the fifth column. If the row
	 * does not fit with 15 pt to spare, a new page and header come first.
	 */
	private void red(String[] tekst, double iznos, Font font, String[] args) throws Exception {
		Table datatable = getTable();
		for (int k = 0; k < tekst.length; k++) {
			Cell cell = new Cell(new Phrase(tekst[k], font));
			// Name and account columns are left-aligned; row number, worker code and amount are
			// right-aligned.
			cell.setHorizontalAlignment(k == 2 || k == 3 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		Cell cell = new Cell(new Phrase(new DecimalFormat("###,###,##0.00").format(iznos), font));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable, 15)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
	}

	/**
	 * A single bold cell spanning all five columns. It requires 30 pt of room, so a bank header is
	 * not stranded at the foot of a page.
	 */
	private void naslov_reda(String tekst, Font font, String[] args) throws Exception {
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(5);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable, 30)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Five columns with relative widths summing to 100 (6+9+40+27+18). Auto-fill pads rows
		// that are short of cells.
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		datatable.setWidths(new float[] { 6, 9, 40, 27, 18 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title 40 pt down, a subtitle with the processing and bank ranges and the sort
	 * order, and then the column headings. Errors are printed and the page continues without the
	 * missing parts.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			Table tablenaslov = getTable();
			tablenaslov.setOffset(40);
			Cell cell = new Cell(new Phrase(naslov, cour_naslov_b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Od obrade " + args[10] + " do " + args[11] + ", od banke " + args[8] + " do " + args[9]
					+ (args[7].compareTo("2") == 0 ? ", po prezimenu" : ", po \u0161ifri"), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			// The fourth heading follows racun_naslov, so it stays in step with whichever account
			// column racun selects.
			String[] naslovi = { "Red.", "\u0160ifra", "Prezime i ime", racun_naslov, "Iznos" };
			for (int k = 0; k < 5; k++) {
				Cell cellz = new Cell(new Phrase(naslovi[k], cour8b));
				cellz.setHorizontalAlignment(k == 2 || k == 3 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable.addCell(cellz);
			}
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
