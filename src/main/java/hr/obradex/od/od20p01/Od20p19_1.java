/*
 * Builds a landscape A4 PDF of pay amounts, either one row per employee or one row per
 * organisational unit, and can also write the same rows to a semicolon-separated file. main reads
 * the settings, opens the document on a temporary file and calls Report0. It then closes
 * everything and either opens the PDF through Fun.run or, when a file was requested, only closes
 * that stream. Report0 runs one grouped query over tradsat, tneto and tobrplac, derives net and
 * payable amounts and running totals, and passes each row to red. The column count from
 * s_doprinosima must agree across getTable, naslovi, red and every colspan. Subclasses change only
 * naziv_liste, naslov, po_radniku and s_doprinosima in their constructors, before main runs.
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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Popis plaća radnika po OJ: za obrade args[8]..args[9] i OJ args[10]..args[11] (vlasnik nivoa 40
 * mjesta rada) plaća svakog radnika kao u Od20p10_1: bruto (tradsat), neto prije poreza (netizn),
 * porez i prirez, neto plaća, naknade i obustave (tneto) i ostatak za isplatu. args[7] = "1": svaka
 * OJ na svojoj stranici sa zbrojem; args[12]: 1 po šifri, 2 po prezimenu; args[13] nije prazan:
 * isti redovi idu i u datoteku (CSV, ';'), a PDF se ne otvara. Od20p20_1 lista isto, Od20p21_1 i
 * Od20p27_1 zbroj po OJ.
 */
public class Od20p19_1 {
	/**
	 * Static, so every instance shares them; main assigns both before Report0, red, naslov_reda
	 * and PageHead write through them.
	 */
	static Document document = null;
	static PdfWriter writer;
	/**
	 * Ends the header line and each data line of the output file.
	 */
	static final String CRLF = "\r\n";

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
	 * Stays null unless args[13] names a file; when it is set, red writes CSV lines and main does
	 * not open the PDF.
	 */
	DataOutputStream outstream;

	public String naziv_liste = "Pois placa radnika ";
	String naslov = "Popis pla\u0107a radnika po OJ";
	/** redovi po radniku ili jedan red za OJ */
	boolean po_radniku = true;
	/** i doprinosi na plaću (tobrplac, izna 2) */
	boolean s_doprinosima = false;
	/**
	 * Company code from args[0], bound to all nine poduzece parameters of the main query and used
	 * by citaj_vlasnika.
	 */
	public String w_poduzece = "0";

	/**
	 * Reads args[0] and args[7] to args[13], so the array needs at least 14 entries; every failure
	 * is printed and nothing is rethrown to the caller.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// A missing setting becomes the text "N/A", which later fails where it is used, for
		// example as a directory or driver class.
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

		// This name is kept only if createTempFile fails; otherwise a unique name between
		// naziv_liste and ".pdf" keeps repeated runs from overwriting each other.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			// Rotated A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject(naslov);
			document.open();
			Report0(args);
			document.close();
			// con is null if the connection failed in Report0; the resulting NullPointerException
			// is caught and printed here.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			// When a file was requested the PDF is still written to disk but is not opened.
			if (outstream != null) {
				outstream.close();
			} else {
				String ppp[] = { sNameOfPdf };
				Fun.run(ppp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) {
		try {
			// po_oj has an effect only together with po_radniku; in per-unit mode the rows are
			// always ordered by unit.
			boolean po_oj = args[7].compareTo("1") == 0;
			try {
				// A failed connection is printed and processing goes on; prepareStatement then
				// fails on the null con and the outer catch ends the report.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			// Loads the font file with the Cp1250 encoding and embeds it in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			try {
				// The logo is optional: a missing file or an "N/A" size throws, is printed, and
				// the report continues without it. It is drawn once, on the first page. Its y
				// position is PageSize.A4.width() − 60, so 595 − 60 = 535, near the top of the
				// 595-point-high landscape page.
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(Float.parseFloat(logoX), Float.parseFloat(logoY));
				writer.getDirectContent().addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), Float.parseFloat(logoposX),
						PageSize.A4.width() - 60);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// grupa is both the select list and the group-by list. In per-unit mode fixed sifrad,
			// prezime and ime columns are added, so rows keep the same column names in both modes.
			// count(distinct sifrad) is 1 per employee row and the headcount per unit row.
			String grupa = po_radniku ? "coalesce(t3.vlasnik,0), t1.sifrad, t2.prezime, t2.ime" : "coalesce(t3.vlasnik,0)";
			// The derived table t1 stacks three sources with matching columns. tradsat gives bruto
			// and dohodak. tneto gives porez as poreizno + pririzno + sporeizno (a null sporeizno
			// counts as 0), together with naknada and obustave. tobrplac rows with izna = 2 give
			// dopna. Grouping then sums them into one line per employee or unit. Employees with no
			// matching tradniko or level-50 torgjed row get unit 0 through coalesce, so they
			// appear only when the unit range includes 0. Ordering is "1" (the unit) per unit,
			// otherwise surname and name when args[12] is "2", and employee code for any other
			// value.
			String strsql = "select " + grupa + (po_radniku ? "" : ", 0 as sifrad, '' as prezime, '' as ime") + ", count(distinct t1.sifrad) as radnika,"
					+ " sum(bruto) as bruto, sum(dohodak) as dohodak, sum(porez) as porez, sum(naknada) as naknada, sum(obustave) as obustave,"
					+ " sum(dopna) as dopna"
					+ "  from (select poduzece, sifrad, brutizn as bruto, netizn as dohodak, 0 as porez, 0 as naknada, 0 as obustave, 0 as dopna"
					+ "          from tradsat where poduzece = ? and brobrad between ? and ?"
					+ "        union all"
					+ "        select poduzece, sifrad, 0, 0, poreizno + pririzno + coalesce(sporeizno,0), naknada, obustave, 0"
					+ "          from tneto where poduzece = ? and brobrad between ? and ?"
					+ "        union all"
					+ "        select poduzece, sifrad, 0, 0, 0, 0, 0, iznosdop from tobrplac where poduzece = ? and brobrad between ? and ? and izna = 2) t1"
					+ "  left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
					+ "  left join torgjed t3 on t3.poduzece = t1.poduzece and t3.siforgj = t2.mjezad and t3.nivoorg = 50"
					+ " where coalesce(t3.vlasnik,0) between ? and ?"
					+ " group by " + grupa
					+ " order by " + (po_oj || !po_radniku ? "coalesce(t3.vlasnik,0), " : "")
					+ (!po_radniku ? "1" : args[12].compareTo("2") == 0 ? "t2.prezime, t2.ime" : "t1.sifrad");
			PreparedStatement stmt = con.prepareStatement(strsql);
			// k = 0, 1, 2 binds parameters 1–3, 4–6 and 7–9, matching the order of the three
			// subqueries, each with company, first run and last run.
			for (int k = 0; k < 3; k++) {
				stmt.setString(1 + 3 * k, w_poduzece);
				stmt.setString(2 + 3 * k, args[8]);
				stmt.setString(3 + 3 * k, args[9]);
			}
			// Parameters 10 and 11 are the unit range of the outer where clause.
			stmt.setString(10, args[10]);
			stmt.setString(11, args[11]);
			ResultSet rs = stmt.executeQuery();

			// The header uses the same labels as the PDF, each quoted, with line breaks turned
			// into spaces. Like every data line, it is encoded as Windows-1250.
			if (args[13].trim().compareTo("") != 0) {
				outstream = new DataOutputStream(new FileOutputStream(args[13].trim()));
				String rec = "";
				for (String n : naslovi())
					rec += (rec.length() == 0 ? "" : ";") + "\"" + n.replace('\n', ' ') + "\"";
				outstream.write((rec + CRLF).getBytes("Windows-1250"));
			}
			PageHead(args);
			// −1 means no unit seen yet, so the first row prints a unit heading without a subtotal
			// or page break.
			int old_vlasnik = -1;
			int w_redbr = 0;
			// Eight slots in the same order as iznosi; s_oj restarts with each unit and s_ukupno
			// covers the whole run.
			double[] s_oj = new double[8];
			double[] s_ukupno = new double[8];
			while (rs.next()) {
				int w_vlasnik = Fun.myGetInt(rs, 1);
				// Relies on the rows being sorted by unit, which the order by guarantees whenever
				// po_oj is set.
				if (po_radniku && po_oj && w_vlasnik != old_vlasnik) {
					if (old_vlasnik != -1) {
						red(new String[] { "", "", "Ukupno OJ : " + old_vlasnik }, s_oj, cour8b, args);
						document.newPage();
						PageHead(args);
					}
					naslov_reda("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour8b, args);
					old_vlasnik = w_vlasnik;
					s_oj = new double[8];
					w_redbr = 0;
				}
				// Example: dohodak 1000, porez 150, naknada 50, obustave 100 gives neto 850 and a
				// payable amount of 850 + 50 − 100 = 800.
				double porez = Fun.myGetDouble(rs, "porez");
				double neto = Fun.myGetDouble(rs, "dohodak") - porez;
				double naknada = Fun.myGetDouble(rs, "naknada");
				double obustave = Fun.myGetDouble(rs, "obustave");
				double[] iznosi = { Fun.myGetDouble(rs, "bruto"), Fun.myGetDouble(rs, "dohodak"), porez, neto, naknada, obustave,
						neto + naknada - obustave, Fun.myGetDouble(rs, "dopna") };
				// All eight amounts are summed even when red prints only seven of them.
				for (int k = 0; k < iznosi.length; k++) {
					s_oj[k] += iznosi[k];
					s_ukupno[k] += iznosi[k];
				}
				// The row number restarts per unit when po_oj is set; otherwise it counts through
				// the whole list.
				w_redbr++;
				if (po_radniku)
					red(new String[] { w_redbr + ".", Fun.myGetInt(rs, "sifrad") + "",
							Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim() }, iznosi, cour8, args);
				else
					red(new String[] { w_vlasnik + "", Fun.myGetInt(rs, "radnika") + "", citaj_vlasnika(w_vlasnik) }, iznosi, cour8, args);
			}
			// The loop prints a subtotal only on a unit change, so the last unit's subtotal is
			// printed here. With no rows at all, only a SVEUKUPNO line of zeros appears.
			if (po_radniku && po_oj && old_vlasnik != -1)
				red(new String[] { "", "", "Ukupno OJ : " + old_vlasnik }, s_oj, cour8b, args);
			red(new String[] { "", "", "SVEUKUPNO : " }, s_ukupno, cour8b, args);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Eleven labels, trimmed to the first ten without contributions: three text columns plus seven
	 * or eight amounts.
	 */
	private String[] naslovi() {
		String[] n = { po_radniku ? "Red." : "OJ", po_radniku ? "\u0160ifra" : "Radnika", po_radniku ? "Prezime i ime" : "Naziv OJ", "Bruto",
				"Neto prije\nporeza", "Porez i\nprirez", "Neto pla\u0107a", "Naknade", "Obustave", "Za isplatu", "Doprinosi\nna pla\u0107u" };
		return s_doprinosima ? n : java.util.Arrays.copyOf(n, 10);
	}

	/**
	 * Builds a one-row table. Text cells go into the file as ="…" formulas so a spreadsheet shows
	 * them as text. Amounts are written rounded to two decimals without grouping separators.
	 */
	private void red(String[] tekst, double[] iznosi, Font font, String[] args) throws Exception {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		String rec = "";
		for (int k = 0; k < tekst.length; k++) {
			Cell cell = new Cell(new Phrase(tekst[k], font));
			cell.setHorizontalAlignment(k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			rec += (k == 0 ? "" : ";") + "=\"" + tekst[k] + "\"";
		}
		for (int k = 0; k < (s_doprinosima ? 8 : 7); k++) {
			Cell cell = new Cell(new Phrase(fiznos.format(iznosi[k]), font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			rec += ";" + Fun.round(iznosi[k], 2);
		}
		// When the row does not fit with a 15-point reserve, a new page with the heading starts
		// before the row is added.
		if (!writer.fitsPage(datatable, 15)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
		if (outstream != null)
			outstream.write((rec + CRLF).getBytes("Windows-1250"));
	}

	/**
	 * A unit heading spanning all columns; it asks for 30 points of room rather than 15, so it is
	 * less likely to end up as the last line of a page.
	 */
	private void naslov_reda(String tekst, Font font, String[] args) throws Exception {
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(s_doprinosima ? 11 : 10);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable, 30)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
	}

	/**
	 * The relative widths add up to 100 in both layouts: 4+5+19+8×9 for eleven columns and
	 * 4+5+23+10+10+10+10+9+9+10 for ten. setWidth(100) is a percentage of the page width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(s_doprinosima ? 11 : 10);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		datatable.setWidths(s_doprinosima ? new float[] { 4, 5, 19, 9, 9, 9, 9, 9, 9, 9, 9 } : new float[] { 4, 5, 23, 10, 10, 10, 10, 9, 9, 10 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Prints the title, the run and unit ranges from args[8] to args[11], and the column labels.
	 * Errors are printed, so the page continues without a heading.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			Table tablenaslov = getTable();
			tablenaslov.setOffset(30);
			Cell cell = new Cell(new Phrase(naslov, cour_naslov_b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(s_doprinosima ? 11 : 10);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Od obrade " + args[8] + " do " + args[9] + ", od OJ " + args[10] + " do " + args[11], cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(s_doprinosima ? 11 : 10);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			String[] naslovi = naslovi();
			for (int k = 0; k < naslovi.length; k++) {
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

	/** Naziv OJ nivoa 40; prazan kad je nema. */
	private String citaj_vlasnika(int w_vlasnik) {
		// Runs one query per call: for each unit row in per-unit mode, and for each unit heading
		// in per-employee mode. It returns "" when there is no row or the query fails.
		String w_nazorgj = "";
		try {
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
