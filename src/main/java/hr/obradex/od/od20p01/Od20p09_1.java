/*
 * Produces a PDF of amounts per org unit and code, by default allowances from tobrnak, with
 * subtotals and a grand total. The upit, naslov, stupac, po_radniku and naziv_liste fields are
 * package-private and can be reassigned in a subclass constructor before main runs, as Od20p08_1
 * does for contributions. main loads settings, creates the PDF and calls Report0, which wraps upit
 * in an outer query that keeps or collapses the unit and worker columns. Report0 then walks the
 * rows with breaks on unit and code, writing through red and naslov_reda, which repaginate with
 * PageHead. The static document and writer are shared by all of these methods.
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
 * Naknade po OJ (tobrnak, tnaknad): naknade radnika obrada args[8]..args[9] za OJ args[10]..args[11]
 * (vlasnik nivoa 40 mjesta rada radnika), po vrsti naknade s međuzbrojem. args[7] = "1": svaka OJ na
 * svojoj stranici sa zbrojem OJ. Od20p13_1 daje samo zbroj svake naknade, Od20p08_1 isto za
 * doprinose na plaću.
 */
public class Od20p09_1 {
	/**
	 * Static and set in main before Report0, because every drawing method writes through them.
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
	 * Also the prefix of the temporary PDF name, so any replacement must be at least three
	 * characters long.
	 */
	public String naziv_liste = "Naknade po OJ ";
	String naslov = "Naknade po OJ";
	String stupac = "Naknada";
	/** radnici pojedinačno pod svakom naknadom ili samo zbroj naknade */
	boolean po_radniku = true;
	/**
	 * Iznosi po OJ, šifri i radniku; parametri: poduzeće, obrada od, do, OJ od, do.
	 */
	String upit = "select coalesce(t3.vlasnik,0) as vlasnik, t1.sifnak as sifra, t4.naznak as naziv, t1.sifrad, t2.prezime, t2.ime,"
			+ " sum(t1.nakizn) as iznos"
			+ "  from tobrnak t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
			+ "  left join torgjed t3 on t3.poduzece = t1.poduzece and t3.siforgj = t2.mjezad and t3.nivoorg = 50"
			+ "  left join tnaknad t4 on t4.poduzece = t1.poduzece and t4.sifnak = t1.sifnak"
			+ " where t1.poduzece = ? and t1.brobrad between ? and ? and coalesce(t3.vlasnik,0) between ? and ?"
			+ " group by coalesce(t3.vlasnik,0), t1.sifnak, t4.naznak, t1.sifrad, t2.prezime, t2.ime";
	/**
	 * Company code from args[0]; it is the first bound parameter and is also used by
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

		// Kept only if createTempFile throws; otherwise the unique temporary name replaces it.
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
			// Report0 catches everything itself, so the document is still closed and handed to
			// Fun.run after a partial run.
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
			// When this is not "1", the outer query replaces vlasnik with 0, merging all units
			// into one group; the unit range still filters inside upit.
			boolean po_oj = args[7].compareTo("1") == 0;
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			// Drawn once, so the logo appears on the first page only.
			try {
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(Float.parseFloat(logoX), Float.parseFloat(logoY));
				writer.getDirectContent().addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), Float.parseFloat(logoposX),
						Float.parseFloat(logoposY));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// upit must return vlasnik, sifra, naziv, sifrad, prezime, ime and iznos in that
			// order, because the outer query groups by positions 1–6 and sorts by unit, code and
			// worker code. Without po_radniku, the worker columns become constants, so one row
			// remains per unit and code. For example, two workers with 100 and 50 under code 3
			// become one row of 150. HAVING drops zero sums.
			String strsql = "select " + (po_oj ? "vlasnik" : "0 as vlasnik") + ", sifra, naziv, "
					+ (po_radniku ? "sifrad, prezime, ime" : "0 as sifrad, '' as prezime, '' as ime") + ", sum(iznos) as iznos"
					+ "  from (" + upit + ") t1"
					+ " group by 1, 2, 3, 4, 5, 6 having sum(iznos) <> 0 order by 1, 2, 4";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// upit must declare exactly these five placeholders in this order: company, run from
			// and to, unit from and to.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, args[8]);
			stmt.setString(3, args[9]);
			stmt.setString(4, args[10]);
			stmt.setString(5, args[11]);
			ResultSet rs = stmt.executeQuery();

			PageHead(args);
			// -1 means no group yet and cannot clash with vlasnik 0 from the coalesce.
			int old_vlasnik = -1;
			int old_sifra = -1;
			String old_naziv = "";
			int w_redbr = 0;
			double s_sifra = 0;
			double s_oj = 0;
			double s_ukupno = 0;
			while (rs.next()) {
				int w_vlasnik = Fun.myGetInt(rs, "vlasnik");
				int w_sifra = Fun.myGetInt(rs, "sifra");
				// Closes the code subtotal before a unit change is handled. Resetting old_sifra
				// makes the code header repeat under a new unit even if the code is the same.
				if (po_radniku && old_sifra != -1 && (w_vlasnik != old_vlasnik || w_sifra != old_sifra)) {
					red(new String[] { "", "", "Ukupno za : " + old_naziv }, s_sifra, cour8b, args);
					old_sifra = -1;
				}
				// With po_oj, every unit after the first gets its total and then a new page.
				// Without it, vlasnik is always 0, so this branch runs only on the first row, to
				// set old_vlasnik.
				if (w_vlasnik != old_vlasnik) {
					if (po_oj && old_vlasnik != -1) {
						red(new String[] { "", "", "Ukupno OJ : " + old_vlasnik }, s_oj, cour8b, args);
						document.newPage();
						PageHead(args);
					}
					if (po_oj)
						naslov_reda("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour8b, args);
					old_vlasnik = w_vlasnik;
					s_oj = 0;
				}
				double w_iznos = Fun.myGetDouble(rs, "iznos");
				// Detail mode prints a header for each code and numbered worker rows under it;
				// summary mode prints one row per code with a blank number cell.
				if (po_radniku) {
					if (w_sifra != old_sifra) {
						naslov_reda(stupac + " : " + w_sifra + " " + Fun.myGetString(rs, "naziv").trim(), cour8b, args);
						old_sifra = w_sifra;
						old_naziv = Fun.myGetString(rs, "naziv").trim();
						s_sifra = 0;
						w_redbr = 0;
					}
					s_sifra += w_iznos;
					w_redbr++;
					red(new String[] { w_redbr + ".", Fun.myGetInt(rs, "sifrad") + "",
							Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim() }, w_iznos, cour8, args);
				} else {
					red(new String[] { "", w_sifra + "", Fun.myGetString(rs, "naziv").trim() }, w_iznos, cour8, args);
				}
				s_oj += w_iznos;
				s_ukupno += w_iznos;
			}
			// The trailing totals follow the loop's order: the last code, then the last unit, then
			// the grand total, which prints 0.00 when there are no rows.
			if (po_radniku && old_sifra != -1)
				red(new String[] { "", "", "Ukupno za : " + old_naziv }, s_sifra, cour8b, args);
			if (po_oj && old_vlasnik != -1)
				red(new String[] { "", "", "Ukupno OJ : " + old_vlasnik }, s_oj, cour8b, args);
			red(new String[] { "", "", "SVEUKUPNO : " }, s_ukupno, cour8b, args);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * tekst must hold three entries, so the amount falls in the fourth column. A row that does not
	 * fit with 15 pt to spare goes to a new page after the header.
	 */
	private void red(String[] tekst, double iznos, Font font, String[] args) throws Exception {
		Table datatable = getTable();
		for (int k = 0; k < tekst.length; k++) {
			Cell cell = new Cell(new Phrase(tekst[k], font));
			cell.setHorizontalAlignment(k == 2 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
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
	 * One bold cell spanning all four columns. It needs 30 pt of room, so a header is not left
	 * alone at the page bottom.
	 */
	private void naslov_reda(String tekst, Font font, String[] args) throws Exception {
		Table datatable = getTable();
		Cell cell = new Cell(new Phrase(tekst, font));
		cell.setColspan(4);
		cell.setBorder(Rectangle.BOTTOM);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable, 30)) {
			document.newPage();
			PageHead(args);
		}
		document.add(datatable);
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Four columns with relative widths summing to 100 (6+9+55+30); auto-fill pads short rows.
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		datatable.setWidths(new float[] { 6, 9, 55, 30 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Prints the title with a 40 pt offset, the run and unit ranges from args, and headings. In
	 * summary mode the third heading shows stupac, and the number column is unlabeled.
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
			cell.setColspan(4);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Od obrade " + args[8] + " do " + args[9] + ", od OJ " + args[10] + " do " + args[11], cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			String[] naslovi = po_radniku ? new String[] { "Red.", "\u0160ifra", "Prezime i ime", "Iznos" }
					: new String[] { "", "\u0160ifra", stupac, "Iznos" };
			for (int k = 0; k < 4; k++) {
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
		String w_nazorgj = "";
		try {
			// Runs once per unit break; it returns an empty string when no row matches or the
			// query throws.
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
