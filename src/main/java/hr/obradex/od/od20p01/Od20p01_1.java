/*
 * Builds a PDF of worker hours from tradsat and hands the finished file's path to Fun.run. main
 * reads settings through IniXml, creates a uniquely named PDF in pdfDirectory and opens the iText
 * document. Report0 then opens the JDBC connection, runs one grouped query and walks the sorted
 * rows, breaking on org unit and hour type. Every output row goes through red, zbroj or
 * naslov_reda, which build a table with getTable and call PageHead on a new page when it does not
 * fit. The static document and writer must be set by main before Report0 runs; con is opened in
 * Report0 and closed in main.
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
 * Radnici po vrstama sati (tradsat, tvrsat): sati radnika obrada args[13]..args[14] za vrste sati
 * args[11]..args[12], kao Od20p02_1 za naknade. args[7] = "1": svaka OJ (vlasnik mjesta rada nivoa
 * 50) na svojoj stranici; args[8]: 1 svi, 2 aktivni, 3 otišli; args[9]: 1 po šifri, 2 po prezimenu;
 * args[10] = "1": radnici grupirani po vrsti sati s međuzbrojem, inače zbroj sati radnika. Od20p14_1
 * lista isto s bruto iznosom sati.
 */
public class Od20p01_1 {
	/**
	 * Static, so every drawing method reaches the document and writer that main created, without
	 * passing them around.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * Filled from IniXml settings in main; a key that is missing yields the literal "N/A", which
	 * later makes the matching step throw and only print its stack trace.
	 */
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String fontpath = "";
	public String logoFile = "";
	/**
	 * Logo size and position are kept as text and parsed with Float.parseFloat in logo(); a
	 * non-numeric value throws there, and the report continues without a logo.
	 */
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public Connection con;

	/**
	 * Also the prefix of the temporary PDF name, so it must be at least three characters long for
	 * File.createTempFile.
	 */
	public String naziv_liste = "Rekapitulacija po vrstama sati";
	String naslov = "Rekap. radnika po vrstama sati";
	/** Od20p14_1: i bruto iznos sati */
	boolean s_iznosom = false;
	/**
	 * Company code from args[0], bound as the first query parameter and used again in
	 * citaj_vlasnika.
	 */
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

		// Fallback name, kept only if createTempFile throws; otherwise createTempFile inserts a
		// random part between prefix and suffix, so repeated runs do not overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			// A4 with 26 pt left and right margins and 25 pt top and bottom; the page event is
			// attached before open so it applies from the first page.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject(naslov);
			document.open();
			// Report0 catches its own exceptions, so close and the hand-off to Fun.run still
			// happen and the PDF may hold only part of the report.
			Report0(args);
			document.close();
			try {
				// If the connection was never made, con is null here; the resulting exception is
				// caught and printed.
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
			String woj = args[7];
			String w_filter = args[8];
			String w_sort = args[9];
			// Changes both the shape of the SQL (hour type columns and grouping) and the break
			// logic in the loop below.
			boolean po_vrsti = args[10].compareTo("1") == 0;

			try {
				// When loading the driver or connecting fails, con stays null and prepareStatement
				// throws into the outer catch, leaving a PDF with at most the logo.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			// Embedded Cp1250 font, so the Croatian letters in names and labels print correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			// Drawn once at an absolute position, so the logo appears on the first page only.
			logo();

			// Without po_vrsti, the hour type columns are constants, so each worker gets one row
			// with hours summed over the whole type range. The left join gives vlasnik 0 to
			// workers with no level-50 unit. The ORDER BY puts vlasnik first when woj is "1", then
			// sifvrsat when po_vrsti is set, so that each group the loop breaks on arrives
			// contiguously. Filter 2 keeps workers with no end date, and filter 3 keeps those who
			// have one.
			String strsql = "select t1.sifrad, t1.prezime, t1.ime, coalesce(t3.vlasnik,0) as vlasnik,"
					+ (po_vrsti ? " t2.sifvrsat, t4.nazsat," : " 0 as sifvrsat, '' as nazsat,")
					+ " sum(t2.brsat) as brsat, sum(t2.brutizn) as brutizn"
					+ "  from tradniko t1 join tradsat t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
					+ "  left join torgjed t3 on t3.poduzece = t1.poduzece and t3.siforgj = t1.mjezad and t3.nivoorg = 50"
					+ "  left join tvrsat t4 on t4.poduzece = t2.poduzece and t4.sifvrsat = t2.sifvrsat"
					+ " where t1.poduzece = ? and t2.sifvrsat between ? and ? and t2.brobrad between ? and ?"
					+ (w_filter.compareTo("2") == 0 ? " and t1.datkraj is null" : w_filter.compareTo("3") == 0 ? " and t1.datkraj is not null" : "")
					+ " group by t1.sifrad, t1.prezime, t1.ime, coalesce(t3.vlasnik,0)" + (po_vrsti ? ", t2.sifvrsat, t4.nazsat" : "")
					+ " order by " + (woj.compareTo("1") == 0 ? "coalesce(t3.vlasnik,0), " : "") + (po_vrsti ? "t2.sifvrsat, " : "")
					+ (w_sort.compareTo("2") == 0 ? "t1.prezime, t1.ime" : "t1.sifrad");
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Bound as strings in placeholder order: company, hour type from and to, processing
			// run from and to.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, args[11]);
			stmt.setString(3, args[12]);
			stmt.setString(4, args[13]);
			stmt.setString(5, args[14]);
			ResultSet rs = stmt.executeQuery();

			PageHead(args);
			// -1 means no group yet; it cannot clash with vlasnik 0 produced by the coalesce.
			int old_vlasnik = -1;
			int old_vrsat = -1;
			String old_nazsat = "";
			int w_redbr = 0;
			// Index 0 holds hours and index 1 holds the gross amount; both are accumulated, even
			// when red prints only hours.
			double[] s_vrsta = new double[2];
			double[] s_ukupno = new double[2];
			while (rs.next()) {
				int w_vlasnik = Fun.myGetInt(rs, "vlasnik");
				int w_vrsat = Fun.myGetInt(rs, "sifvrsat");
				// When woj is not "1", this is never true, so the whole report flows without unit
				// breaks.
				boolean nova_oj = woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik;
				// Closes the previous hour type before any new header, whether the type or the
				// unit changed. For rows (unit 5, type 1), (5, 1), (7, 1), the third row prints
				// the subtotal for type 1, then starts a new page for unit 7.
				if (po_vrsti && old_vrsat != -1 && (nova_oj || w_vrsat != old_vrsat)) {
					zbroj("Ukupno za : " + old_vrsat + " " + old_nazsat, s_vrsta, cour8b, args);
					// A new array is a cheap way to zero both sums at once.
					s_vrsta = new double[2];
				}
				if (nova_oj) {
					// The first unit needs no new page, because PageHead was already written
					// before the loop.
					if (old_vlasnik != -1) {
						document.newPage();
						PageHead(args);
					}
					naslov_reda("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour8b, args);
					old_vlasnik = w_vlasnik;
					// Forcing -1 makes the hour type header repeat under the new unit, even when
					// the type code is the same as before.
					old_vrsat = -1;
				}
				if (po_vrsti && w_vrsat != old_vrsat) {
					naslov_reda("Za vrstu sati : " + w_vrsat + " " + Fun.myGetString(rs, "nazsat").trim(), cour8b, args);
					old_vrsat = w_vrsat;
					old_nazsat = Fun.myGetString(rs, "nazsat").trim();
					// Row numbers restart for each hour type; without po_vrsti they run through
					// the whole report, across units.
					w_redbr = 0;
				}
				double[] iznosi = { Fun.myGetDouble(rs, "brsat"), Fun.myGetDouble(rs, "brutizn") };
				for (int k = 0; k < 2; k++) {
					s_vrsta[k] += iznosi[k];
					s_ukupno[k] += iznosi[k];
				}
				w_redbr++;
				red(new String[] { w_redbr + ".", Fun.myGetInt(rs, "sifrad") + "",
						Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim() }, iznosi, cour8, args);
			}
			// Closes the last hour type group; the grand total is always printed, as 0.00 when the
			// query returned no rows.
			if (po_vrsti && old_vrsat != -1)
				zbroj("Ukupno za : " + old_vrsat + " " + old_nazsat, s_vrsta, cour8b, args);
			zbroj("SVEUKUPNO : ", s_ukupno, cour8b, args);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void logo() {
		try {
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(Float.parseFloat(logoX), Float.parseFloat(logoY));
			writer.getDirectContent().addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), Float.parseFloat(logoposX),
					Float.parseFloat(logoposY));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the three text cells and then one or two amount cells, matching the column count of
	 * getTable. If the row does not fit with 15 pt to spare, it starts a new page with the header
	 * first.
	 */
	private void red(String[] tekst, double[] iznosi, Font font, String[] args) throws Exception {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		for (int k = 0; k < tekst.length; k++) {
			Cell cell = new Cell(new Phrase(tekst[k], font));
			// Column 2 holds the name or label and is left-aligned; the number columns are
			// right-aligned.
			cell.setHorizontalAlignment(k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		for (int k = 0; k < (s_iznosom ? 2 : 1); k++) {
			Cell cell = new Cell(new Phrase(fiznos.format(iznosi[k]), font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		if (!writer.fitsPage(datatable, 15)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
	}

	private void zbroj(String tekst, double[] iznosi, Font font, String[] args) throws Exception {
		// Totals put their label in the name column and leave the number and code cells blank.
		red(new String[] { "", "", tekst }, iznosi, font, args);
	}

	/**
	 * One bold cell spans every column. The 30 pt margin check is stricter than red's 15, which
	 * keeps a group header from being left alone at the bottom of a page.
	 */
	private void naslov_reda(String tekst, Font font, String[] args) throws Exception {
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(s_iznosom ? 5 : 4);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable, 30)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
	}

	/**
	 * Relative widths add up to 100 in both layouts (6+9+45+20+20 and 6+9+55+30). Auto-fill pads
	 * any row that has fewer cells than columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(s_iznosom ? 5 : 4);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		datatable.setWidths(s_iznosom ? new float[] { 6, 9, 45, 20, 20 } : new float[] { 6, 9, 55, 30 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Prints the title with a 40 pt offset, a subtitle describing the filter, sort and ranges
	 * taken from args, and the column header row. The fonts are rebuilt on every call, and any
	 * error is only printed, so the page can lose its header.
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
			cell.setColspan(s_iznosom ? 5 : 4);
			tablenaslov.addCell(cell);
			String w_filter = args[8];
			cell = new Cell(new Phrase((w_filter.compareTo("2") == 0 ? "Samo aktivni" : w_filter.compareTo("3") == 0 ? "Neaktivni radnici"
					: "Svi radnici") + (args[9].compareTo("2") == 0 ? ", po prezimenu" : ", po \u0161ifri") + ", od vrste sati " + args[11]
					+ " do " + args[12] + ", od obrade " + args[13] + " do " + args[14], cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(s_iznosom ? 5 : 4);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			// Five labels are defined, but the loop uses the fifth, "Bruto iznos", only when
			// s_iznosom is set.
			String[] naslovi = { "Red.", "\u0160ifra", "Prezime i ime", "Sati", "Bruto iznos" };
			for (int k = 0; k < (s_iznosom ? 5 : 4); k++) {
				Cell cellz = new Cell(new Phrase(naslovi[k], cour8b));
				cellz.setHorizontalAlignment(k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable.addCell(cellz);
			}
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Naziv OJ nivoa 40 koja je vlasnik mjesta rada; prazan kad je nema. */
	private String citaj_vlasnika(int w_vlasnik) {
		String w_nazorgj = "";
		try {
			// One query per unit break; the result stays an empty string when no row matches or
			// the query throws.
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
