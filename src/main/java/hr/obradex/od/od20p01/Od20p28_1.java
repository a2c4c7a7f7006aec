/*
 * Builds a PDF recapitulation of the hours in tradsat, summing separately the hours whose type has
 * odrasat = 1 and those whose type has satnica = 1, either per worker or as one row per unit at
 * level nivo. main loads the connection and layout settings from IniXml, creates a uniquely named
 * PDF in pdfDirectory, opens the shared static document and calls Report0. Report0 connects, runs
 * one grouped query and passes each row to red, and passes each unit heading to naslov_reda.
 * PageHead writes the title and column headers on the first page, after each unit break and
 * whenever red or naslov_reda find the next table will not fit. In unit mode with a file name in
 * args[10], the same rows also go to outstream, and the PDF is then not passed to Fun.run.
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
 * Rek. odrađenih sati (tradsat, tvrsat): odrađeni sati (vrste sati s odrasat 1) i svi sati po
 * satnici (satnica 1) svakog radnika obrada args[9]..args[10]. Mjesto rada sati je OJ nivoa 50 iz
 * reda sati, a kad je nema mjesto rada radnika (kao Od20p38_1); OJ se uzima na nivou {@link #nivo}
 * preko vlasnika. args[7] = "1": svaka OJ na svojoj stranici sa zbrojem; args[8]: 1 po šifri, 2 po
 * prezimenu. Od20p29_1, Od20p34_1 i Od20p35_1 listaju radnike OJ args[11]..args[12] nivoa 40, 30 i
 * 20; Od20p30_1 do Od20p33_1 daju zbroj svake OJ nivoa 50 do 20 za obrade args[8]..args[9]
 * (Od20p30_1 i u datoteku args[10]).
 */
public class Od20p28_1 {
	/**
	 * Shared by main, Report0, red, naslov_reda and PageHead; main must assign document and writer
	 * before Report0 adds anything.
	 */
	static Document document = null;
	static PdfWriter writer;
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
	 * Set only in unit mode when args[10] is not blank; at the end of main a non-null value also
	 * decides that the PDF is not passed to Fun.run.
	 */
	DataOutputStream outstream;

	public String naziv_liste = "Rek. odradenih sati";
	String naslov = "Rekapitulacija odra\u0111enih sati";
	/** nivo OJ (50, 40, 30, 20) */
	int nivo = 40;
	/** redovi po radniku ili jedan red za OJ */
	boolean po_radniku = true;
	public String w_poduzece = "0";

	/**
	 * Instance entry point: args[0] is the company code bound as the first query parameter, and
	 * the other positions are read in Report0 and PageHead.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each setting falls back to "N/A" when it is absent, so a missing entry surfaces later as
		// a failure to load the driver, font or logo rather than here.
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

		// This name is used only if createTempFile throws; otherwise the temp file gets a unique
		// suffix, so repeated runs never overwrite an earlier PDF.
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
			// Report0 has to run between open and close, because every heading and row is added
			// straight to the open document.
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			if (outstream != null) {
				outstream.close();
			} else {
				String ppp[] = { sNameOfPdf };
				Fun.run(ppp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private void Report0(String[] args) {
		try {
			// Argument positions depend on po_radniku. Per-worker lists read the run range from
			// args[9]..args[10] and the unit range from args[11]..args[12]. Unit totals read the
			// run range from args[8]..args[9] and ignore args[11]..args[12].
			boolean po_oj = args[7].compareTo("1") == 0;
			String brobradod = po_radniku ? args[9] : args[8];
			String brobraddo = po_radniku ? args[10] : args[9];
			// A blank or absent unit bound becomes 0 or 999999, so the between filter then keeps
			// every unit code in that span, including the fallback 0.
			String ojod = po_radniku && args[11].trim().length() > 0 ? args[11] : "0";
			String ojdo = po_radniku && args[12].trim().length() > 0 ? args[12] : "999999";
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			// The font file is embedded with Cp1250 encoding, so Croatian letters in names and
			// headings print as given.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			try {
				// A logo failure is only logged, so a missing image or a non-numeric size or
				// position yields a report without a logo. The image is drawn once at a fixed
				// position on the first page's direct content.
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(Float.parseFloat(logoX), Float.parseFloat(logoY));
				writer.getDirectContent().addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), Float.parseFloat(logoposX),
						Float.parseFloat(logoposY));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// lanac OJ od nivoa 50 preko vlasnika do traženog nivoa
			String oj_join = " left join torgjed o50 on o50.poduzece = t2.poduzece and o50.nivoorg = 50"
					+ " and o50.siforgj = case when coalesce(t2.siforgj,0) = 0 then t1.mjezad else t2.siforgj end";
			// Each pass joins the next level up through the previous level's vlasnik. With nivo 40
			// the loop runs once and joins o40 to o50.vlasnik. With nivo 20 it adds o40, o30 and
			// o20 in that order. With nivo 50 it never runs, and oj reads o50 directly.
			for (int n = 40; n >= nivo; n -= 10)
				oj_join += " left join torgjed o" + n + " on o" + n + ".poduzece = t2.poduzece and o" + n + ".nivoorg = " + n + " and o" + n
						+ ".siforgj = o" + (n + 10) + ".vlasnik";
			// Hours whose chain breaks before level nivo fall into unit 0. That 0 also goes
			// through the ojod..ojdo filter.
			String oj = "coalesce(o" + nivo + ".siforgj,0)";
			String grupa = oj + ", o" + nivo + ".nazorgj" + (po_radniku ? ", t1.sifrad, t1.prezime, t1.ime" : "");
			// In unit mode, constant sifrad, prezime and ime columns keep the result shape the
			// same. count(distinct sifrad) is 1 on a per-worker row and the head count on a unit
			// row. An hour row whose type is missing from tvrsat adds to neither sum, and a type
			// with both flags adds to both. When po_oj is set or in unit mode, the unit comes
			// first in the ordering, which keeps each unit's rows contiguous for the break logic
			// below.
			String strsql = "select " + grupa + (po_radniku ? "" : ", 0 as sifrad, '' as prezime, '' as ime")
					+ ", count(distinct t1.sifrad) as radnika,"
					+ " sum(case when t3.odrasat = 1 then t2.brsat else 0 end) as odradeno,"
					+ " sum(case when t3.satnica = 1 then t2.brsat else 0 end) as sati"
					+ "  from tradsat t2 join tradniko t1 on t1.poduzece = t2.poduzece and t1.sifrad = t2.sifrad"
					+ "  left join tvrsat t3 on t3.poduzece = t2.poduzece and t3.sifvrsat = t2.sifvrsat"
					+ oj_join
					+ " where t2.poduzece = ? and t2.brobrad between ? and ? and " + oj + " between ? and ?"
					+ " group by " + grupa
					+ " order by " + (po_oj || !po_radniku ? oj + ", " : "")
					+ (!po_radniku ? "1" : args[8].compareTo("2") == 0 ? "t1.prezime, t1.ime" : "t1.sifrad");
			// The five parameters follow the placeholders in order: company, run range, then unit
			// range, all bound as strings.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, brobradod);
			stmt.setString(3, brobraddo);
			stmt.setString(4, ojod);
			stmt.setString(5, ojdo);
			ResultSet rs = stmt.executeQuery();

			// The CSV is created only in unit mode, and its header is written before any data row.
			if (!po_radniku && args[10].trim().compareTo("") != 0) {
				outstream = new DataOutputStream(new FileOutputStream(args[10].trim()));
				outstream.write(("\"OJ\";\"Naziv OJ\";\"Radnika\";\"Odra\u0111eni sati\";\"Sati po satnici\"" + CRLF).getBytes("Windows-1250"));
			}
			PageHead(args, brobradod, brobraddo);
			// -1 marks that no unit heading has been printed yet.
			int old_oj = -1;
			int w_redbr = 0;
			// Index 0 holds worked hours and index 1 holds hours by rate, matching the two numeric
			// columns red prints.
			double[] s_oj = new double[2];
			double[] s_ukupno = new double[2];
			while (rs.next()) {
				int w_oj = Fun.myGetInt(rs, 1);
				String w_nazorgj = Fun.myGetString(rs, 2).trim();
				// A unit break applies only to per-worker lists grouped by unit. It closes the
				// previous unit with its subtotal, starts a new page and header, then prints the
				// new heading. It relies on the ordering putting the unit first.
				if (po_radniku && po_oj && w_oj != old_oj) {
					if (old_oj != -1) {
						red(new String[] { "", "", "Ukupno OJ : " + old_oj }, s_oj, cour8b, args);
						document.newPage();
						PageHead(args, brobradod, brobraddo);
					}
					naslov_reda("Za organizacionu jedinicu : " + w_oj + " " + w_nazorgj, cour8b, args);
					old_oj = w_oj;
					// Subtotals and row numbers restart for each unit, while s_ukupno keeps
					// accumulating across all units.
					s_oj = new double[2];
					w_redbr = 0;
				}
				double[] sati = { Fun.myGetDouble(rs, "odradeno"), Fun.myGetDouble(rs, "sati") };
				for (int k = 0; k < 2; k++) {
					s_oj[k] += sati[k];
					s_ukupno[k] += sati[k];
				}
				w_redbr++;
				if (po_radniku)
					red(new String[] { w_redbr + ".", Fun.myGetInt(rs, "sifrad") + "",
							Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim() }, sati, cour8, args);
				else {
					// In unit mode the three text cells are the unit code, the head count and the
					// unit name, matching PageHead's unit headers.
					red(new String[] { w_oj + "", Fun.myGetInt(rs, "radnika") + "", w_nazorgj }, sati, cour8, args);
					// In CSV rows only the name is quoted, and the hours are rounded to two
					// decimals by Fun.round.
					if (outstream != null)
						outstream.write((w_oj + ";\"" + w_nazorgj + "\";" + Fun.myGetInt(rs, "radnika") + ";" + Fun.round(sati[0], 2) + ";"
								+ Fun.round(sati[1], 2) + CRLF).getBytes("Windows-1250"));
				}
			}
			// The last unit's subtotal has to be printed after the loop, because no later row
			// triggers its break.
			if (po_radniku && po_oj && old_oj != -1)
				red(new String[] { "", "", "Ukupno OJ : " + old_oj }, s_oj, cour8b, args);
			// The grand total is always printed, even when the query returns no rows, in which
			// case it shows zeros.
			red(new String[] { "", "", "SVEUKUPNO : " }, s_ukupno, cour8b, args);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds one 5-column row: the three texts go first, with only the name column left-aligned,
	 * followed by the two hour values. The pattern gives grouping and two decimals in the default
	 * locale, for example 1234.5 prints as 1,234.50 in an English locale.
	 */
	private void red(String[] tekst, double[] sati, Font font, String[] args) throws Exception {
		DecimalFormat fsati = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		for (int k = 0; k < tekst.length; k++) {
			Cell cell = new Cell(new Phrase(tekst[k], font));
			cell.setHorizontalAlignment(k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		for (int k = 0; k < 2; k++) {
			Cell cell = new Cell(new Phrase(fsati.format(sati[k]), font));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		// Overflow pages repeat the header with empty run bounds, so PageHead leaves out the
		// subtitle line there.
		if (!writer.fitsPage(datatable, 15)) {
			document.newPage();
			PageHead(args, "", "");
		}
		document.add(datatable);
	}

	/**
	 * A heading spans all five columns with a bottom rule. It asks for 30 units of room instead of
	 * a data row's 15, so it is less likely to sit alone at the foot of a page.
	 */
	private void naslov_reda(String tekst, Font font, String[] args) throws Exception {
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(5);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable, 30)) {
			document.newPage();
			PageHead(args, "", "");
		}
		document.add(datatable);
	}

	/**
	 * Every row is its own table. They share these column proportions and full width, so
	 * separately added tables line up as one grid.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		datatable.setWidths(new float[] { 7, 9, 44, 20, 20 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Failures here are only logged, so the report goes on without a header. The subtitle appears
	 * only when brobradod is non-empty, which Report0 supplies and the overflow paths in red and
	 * naslov_reda do not.
	 */
	private void PageHead(String[] args, String brobradod, String brobraddo) {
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
			if (brobradod.length() > 0) {
				cell = new Cell(new Phrase("OJ nivoa " + nivo + ", od obrade " + brobradod + " do " + brobraddo, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setColspan(5);
				tablenaslov.addCell(cell);
			}
			document.add(tablenaslov);

			Table zagtable = getTable();
			// The labels switch with po_radniku to match the three text columns that Report0
			// passes to red in each mode.
			String[] naslovi = po_radniku ? new String[] { "Red.", "\u0160ifra", "Prezime i ime", "Odra\u0111eni sati", "Sati po satnici" }
					: new String[] { "OJ", "Radnika", "Naziv OJ", "Odra\u0111eni sati", "Sati po satnici" };
			for (int k = 0; k < 5; k++) {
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
}
