/*
 * The constructor does the whole job: it reads the settings, opens a database connection and a
 * temporary PDF, lets Report0 fill the document, closes it and then hands the file to Fun.run.
 * Report0 runs one query whose rows come sorted by unit and employee, and walks them with a break
 * on each new unit: a heading before the unit's rows and a total after them. red, naslov_reda and
 * PageHead all write through the shared document and writer. Each of them checks the room left on
 * the page, so the page header repeats after every page break.
 */
package hr.obradex.od.od16p01;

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
 * Godišnji odmori: za godinu args[7], obrade args[8]..args[9], radnike args[10]..args[11] i OJ
 * nivoa 40 args[12]..args[13] pravo na godišnji odmor (stanje sati tpresat sa szpr 20, kao
 * Od20p18_1), iskorišteni sati (tradsat, vrste sati sa szpr 10 umanjene za one sa szpr 20) i ostatak
 * po radniku, sa zbrojem svake OJ. args[14] = "1": u danima, 4 sata za radno vrijeme 3, inače 8.
 * Sav posao radi konstruktor, kao Od20p37_1.
 */
public class Od16p01_1 {
	Document document = null;
	/**
	 * Used by red and naslov_reda to test whether the next table still fits on the current page.
	 */
	PdfWriter writer;
	String pdfDirectory = "";
	String sNameOfPdf = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	/**
	 * Opened in the constructor and used by Report0 and, once per unit, by citaj_vlasnika.
	 */
	Connection con;

	String naziv_liste = "Godisnji odmori ";
	String w_poduzece = "0";
	/**
	 * Set from args[14]; switches every amount, totals included, from hours to days and changes
	 * the subtitle.
	 */
	boolean u_danima = false;

	public Od16p01_1(String[] args) throws BMException {
		w_poduzece = args[0];
		u_danima = args[14].compareTo("1") == 0;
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

		// Fallback name, kept if the temporary file cannot be created in pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Godi\u0161nji odmori");
			document.open();
			Report0(args);
			document.close();
			con.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while connecting or writing ends the constructor here, so Fun.run is
			// reached only after the document was closed.
			throw new BMException(e.getMessage());
		}
		String ppp[] = { sNameOfPdf };
		Fun.run(ppp);
	}

	private void Report0(String[] args) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);

		// Used hours add the hours of types with szpr 10 and subtract those with szpr 20. The sort
		// by unit and employee is what the group break in the loop relies on. Employees without a
		// level-50 unit fall under unit 0.
		String strsql = "select t1.sifrad, t1.prezime, t1.ime, t1.radvrem, coalesce(t2.vlasnik,0) as vlasnik,"
				+ " coalesce((select sum(t3.stanjes) from tpresat t3 join tparmobr t4 on t4.poduzece = t3.poduzece and t4.brobrad = t3.brobrad"
				+ "   where t3.poduzece = t1.poduzece and t3.sifrad = t1.sifrad and t3.szpr = 20 and t4.godobr = ?"
				+ "     and t3.brobrad between ? and ?), 0) as pravo,"
				+ " coalesce((select sum(case when t6.szpr = 10 then t5.brsat else -t5.brsat end)"
				+ "   from tradsat t5 join tvrsat t6 on t6.poduzece = t5.poduzece and t6.sifvrsat = t5.sifvrsat"
				+ "   join tparmobr t7 on t7.poduzece = t5.poduzece and t7.brobrad = t5.brobrad"
				+ "   where t5.poduzece = t1.poduzece and t5.sifrad = t1.sifrad and t6.szpr in (10, 20) and t7.godobr = ?"
				+ "     and t5.brobrad between ? and ?), 0) as iskoristeno"
				+ "  from tradniko t1"
				+ "  left join torgjed t2 on t2.poduzece = t1.poduzece and t2.siforgj = t1.mjezad and t2.nivoorg = 50"
				+ " where t1.poduzece = ? and t1.sifrad between ? and ? and coalesce(t2.vlasnik,0) between ? and ?"
				+ " order by coalesce(t2.vlasnik,0), t1.sifrad";
		PreparedStatement stmt = con.prepareStatement(strsql);
		// The order follows the placeholders: year and processing range for the entitlement
		// subquery, the same three for the used-hours subquery, then company, employee range and
		// unit range.
		String[] vrijednosti = { args[7], args[8], args[9], args[7], args[8], args[9], w_poduzece, args[10], args[11], args[12], args[13] };
		for (int k = 0; k < vrijednosti.length; k++)
			stmt.setString(k + 1, vrijednosti[k]);
		ResultSet rs = stmt.executeQuery();

		PageHead(args);
		// -1 means no unit has been started yet, which also keeps a unit total from being printed
		// before the first heading.
		int old_vlasnik = -1;
		double[] s_oj = new double[3];
		double[] s_ukupno = new double[3];
		while (rs.next()) {
			double pravo = Fun.myGetDouble(rs, "pravo");
			double iskoristeno = Fun.myGetDouble(rs, "iskoristeno");
			// Employees with neither entitlement nor use are left out; a unit whose employees are
			// all skipped gets no heading and no total.
			if (pravo == 0 && iskoristeno == 0)
				continue;
			int w_vlasnik = Fun.myGetInt(rs, "vlasnik");
			if (w_vlasnik != old_vlasnik) {
				if (old_vlasnik != -1)
					red(new String[] { "", "Ukupno OJ : " + old_vlasnik }, s_oj, cour8b, args);
				naslov_reda("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour8b, args);
				old_vlasnik = w_vlasnik;
				s_oj = new double[3];
			}
			// The remainder is taken in hours, before any conversion to days.
			double[] iznosi = { pravo, iskoristeno, pravo - iskoristeno };
			if (u_danima) {
				// Employees with radvrem 3 count 4 hours per day, all others 8.
				double sati_dan = Fun.myGetInt(rs, "radvrem") == 3 ? 4.0 : 8.0;
				// Each value is divided and rounded on its own, so the days remainder need not
				// equal entitlement minus use: 173, 91 and 82 hours give 21.625, 11.375 and 10.25
				// days before rounding.
				for (int k = 0; k < 3; k++)
					iznosi[k] = Fun.round(iznosi[k] / sati_dan, 0);
			}
			// The sums add the values already converted, so in days they are sums of rounded
			// figures.
			for (int k = 0; k < 3; k++) {
				s_oj[k] += iznosi[k];
				s_ukupno[k] += iznosi[k];
			}
			red(new String[] { Fun.myGetInt(rs, "sifrad") + "", Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim() },
					iznosi, cour8, args);
		}
		// Closes the last unit, since no later break would print it; with no shown rows only the
		// grand total, all zeros, appears.
		if (old_vlasnik != -1)
			red(new String[] { "", "Ukupno OJ : " + old_vlasnik }, s_oj, cour8b, args);
		red(new String[] { "", "SVEUKUPNO : " }, s_ukupno, cour8b, args);
		rs.close();
		stmt.close();
	}

	private void red(String[] tekst, double[] iznosi, Font font, String[] args) throws Exception {
		DecimalFormat fsati = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		// Callers pass two texts and three amounts to fill the five columns; only the name column
		// is left-aligned.
		for (int k = 0; k < tekst.length; k++) {
			Cell cell = new Cell(new Phrase(tekst[k], font));
			cell.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		for (int k = 0; k < iznosi.length; k++) {
			Cell cell = new Cell(new Phrase(fsati.format(iznosi[k]), font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		// If the finished row does not fit with 15 points to spare, a new page is started and the
		// header repeated before the row is added.
		if (!writer.fitsPage(datatable, 15)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
	}

	private void naslov_reda(String tekst, Font font, String[] args) throws Exception {
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(5);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		// Asks for 30 points of room instead of 15, so a unit heading needs more space left than a
		// data row before it stays on the current page.
		if (!writer.fitsPage(datatable, 30)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Every table of the report is built here, so headings, rows and totals share the same
		// five column widths and line up.
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		datatable.setWidths(new float[] { 9, 46, 15, 15, 15 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead(String[] args) throws Exception {
		// Runs at the start and after each page break; the title shows year args[7] and processing
		// range args[8] to args[9].
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8b = new Font(wtimes, 8, Font.BOLD);
		Table tablenaslov = getTable();
		Cell cell = new Cell(new Phrase("Godi\u0161nji odmori za " + args[7] + ". godinu", new Font(wtimes, 16, Font.BOLD)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(5);
		tablenaslov.addCell(cell);
		cell = new Cell(new Phrase("Od obrade " + args[8] + " do " + args[9] + (u_danima ? ", u danima" : ", u satima"),
				new Font(wtimes, 10, Font.NORMAL)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(5);
		tablenaslov.addCell(cell);
		document.add(tablenaslov);
		Table zagtable = getTable();
		String[] naslovi = { "\u0160ifra", "Prezime i ime", "Pravo", "Iskori\u0161teno", "Ostatak" };
		for (int k = 0; k < naslovi.length; k++) {
			Cell cellz = new Cell(new Phrase(naslovi[k], cour8b));
			cellz.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable.addCell(cellz);
		}
		document.add(zagtable);
	}

	/** Naziv OJ nivoa 40; prazan kad je nema. */
	private String citaj_vlasnika(int w_vlasnik) {
		String w_nazorgj = "";
		try {
			// The vlasnik taken from the employee's level-50 unit is looked up here as a level-40
			// unit; a failed query is only printed and leaves the name empty.
			PreparedStatement stmt_read = con.prepareStatement("select nazorgj from torgjed where poduzece = ? and nivoorg = 40 and siforgj = ?");
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				w_nazorgj = Fun.myGetString(rs, 1).trim();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return w_nazorgj;
	}
}
