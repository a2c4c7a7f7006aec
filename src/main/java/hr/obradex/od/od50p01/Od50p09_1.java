/*
 * Counts the men and women employed on the date in args[10] for each group, then prints each
 * group's counts, its total and that total's share of everyone employed on that date. Grouping is
 * pluggable: grupa, grupa_naziv and grupa_join are SQL fragments set by the protected constructor
 * and default to the tstrusp qualification. Od50p11_1 groups by unit, and Od50p12_1 groups by age
 * band and overrides naziv_grupe. Report0 runs the grouped query and a separate count for the
 * denominator, then walks the rows, keeping per-unit and grand running sums that pisi_red writes
 * out. main loads settings and then validates the date before creating any file.
 */
package hr.obradex.od.od50p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Struktura zaposlenika prema stručnoj spremi (tradniko, tstrusp): broj muškaraca, žena i ukupno
 * zaposlenih na dan args[10] (dd.MM.yyyy: početak rada do tog dana, prestanak nakon njega ili
 * nikad) i udio u ukupnom broju. args[7] = "1": svaka OJ (vlasnik mjesta rada nivoa 50) sa svojim
 * zbrojem. Od50p11_1 broji po OJ, Od50p12_1 po starosnim skupinama.
 */
public class Od50p09_1 {
	/**
	 * Static, so one document and writer are shared by this class and all its subclasses'
	 * instances.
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
	public Connection con;

	public String naziv_liste = "Struktura zaposlenika prema strucnoj spremi ";
	public String naslov = "Struktura zaposlenika prema stru\u010dnoj spremi";
	public String w_poduzece = "0";
	/** grupa u upitu (šifra i naziv) i naslov stupca grupe */
	String grupa = "t1.strucsp";
	/**
	 * Wrapped in max() because the query groups only by positions 1 and 2 (vlasnik and grupa), so
	 * the name must be an aggregate.
	 */
	String grupa_naziv = "coalesce(max(t3.naziv),'')";
	/**
	 * Inserted verbatim after the torgjed join. It may be empty, as in Od50p12_1.
	 */
	String grupa_join = "left join tstrusp t3 on t3.poduzece = t1.poduzece and t3.strucsp = t1.strucsp";
	/**
	 * Heading of the first column in PageHead.
	 */
	String grupa_stupac = "Stru\u010dna sprema";
	/** args[7] = "1" daje blok za svaku OJ, osim kad je sama grupa OJ */
	boolean oj_blokovi = true;
	/**
	 * Parsed from args[10]. It is bound into every date placeholder and shown in the subtitle.
	 */
	Date wd_datumdo;

	public Od50p09_1() {
	}

	/**
	 * Any ? in grupa or grupa_naziv is treated as a date placeholder and bound to wd_datumdo in
	 * Report0.
	 */
	protected Od50p09_1(String naslov, String grupa, String grupa_naziv, String grupa_join, String grupa_stupac) {
		this.naslov = naslov;
		this.naziv_liste = naslov + " ";
		this.grupa = grupa;
		this.grupa_naziv = grupa_naziv;
		this.grupa_join = grupa_join;
		this.grupa_stupac = grupa_stupac;
	}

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
		try {
			// Parsed after the settings but before the temp file; the early return leaves no PDF
			// behind.
			wd_datumdo = new SimpleDateFormat("dd.MM.yyyy").parse(args[10]);
		} catch (Exception e) {
			Fun.ErrDialog(null, Fun.Convert("Unesi datum"));
			return;
		}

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
			// Per-unit blocks need both args[7] = "1" and oj_blokovi. Od50p11_1 clears oj_blokovi
			// because its group already is the unit.
			boolean po_oj = oj_blokovi && args[7].compareTo("1") == 0;
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			Font cour10 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 10, Font.NORMAL);
			Font cour10b = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 10, Font.BOLD);

			// Without unit blocks, vlasnik is the constant 0, so all rows form one unit ordered by
			// group. Any spol not containing Ž, null included, falls into muski, so muski plus
			// zene equals the group's head count. An employee counts as employed if they started
			// on or before the date and either have no end date or end on or after it, so someone
			// leaving on that day is still counted.
			String strsql = "select " + (po_oj ? "coalesce(t2.vlasnik,0)" : "0") + " as vlasnik, " + grupa + " as grupa, "
					+ grupa_naziv + " as naziv_grupe,"
					+ " sum(case when upper(t1.spol) like '%\u017d%' then 0 else 1 end) as muski,"
					+ " sum(case when upper(t1.spol) like '%\u017d%' then 1 else 0 end) as zene"
					+ "  from tradniko t1"
					+ "  left join torgjed t2 on t2.poduzece = t1.poduzece and t2.siforgj = t1.mjezad and t2.nivoorg = 50"
					+ "  " + grupa_join
					+ " where t1.poduzece = ? and t1.datpr <= ? and (t1.datkraj is null or t1.datkraj >= ?)"
					+ " group by 1, 2 order by 1, 2";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// the group's own parameters (the date of the age groups) come first
			int i = 1;
			// Counts ? characters in the fragments and binds the date once for each, in order,
			// before the fixed parameters. Example: Od50p12_1's grupa has four ? and its
			// grupa_naziv has none, so the date goes to 1–4, the company to 5 and the dates to 6
			// and 7. With the default strucsp fragments, the company is 1. This relies on the
			// fragments containing ? only as placeholders.
			for (int k = 0; k < (grupa + grupa_naziv).length(); k++)
				if ((grupa + grupa_naziv).charAt(k) == '?')
					stmt.setDate(i++, new java.sql.Date(wd_datumdo.getTime()));
			stmt.setInt(i++, Integer.parseInt(w_poduzece.trim()));
			stmt.setDate(i++, new java.sql.Date(wd_datumdo.getTime()));
			stmt.setDate(i++, new java.sql.Date(wd_datumdo.getTime()));
			ResultSet rs = stmt.executeQuery();

			// Uses the same employed-on-date condition without joins or grouping, so every share,
			// including each unit's rows, is relative to the whole company. Example: 12 in a group
			// out of 240 gives 5.00 %.
			int ukupno = 0;
			PreparedStatement stmt_uk = con.prepareStatement("select count(*) from tradniko t1"
					+ " where t1.poduzece = ? and t1.datpr <= ? and (t1.datkraj is null or t1.datkraj >= ?)");
			stmt_uk.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_uk.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
			stmt_uk.setDate(3, new java.sql.Date(wd_datumdo.getTime()));
			ResultSet rs_uk = stmt_uk.executeQuery();
			if (rs_uk.next())
				ukupno = rs_uk.getInt(1);
			rs_uk.close();
			stmt_uk.close();

			PageHead();
			int old_vlasnik = -1;
			// Index 0 is men and index 1 is women. z_oj is reset for each unit; z_uk runs for the
			// whole report.
			int[] z_oj = new int[2];
			int[] z_uk = new int[2];
			while (rs.next()) {
				int w_vlasnik = Fun.myGetInt(rs, "vlasnik");
				// On a unit change, the previous unit's total is printed first, then z_oj is
				// replaced with a new zeroed array before the new unit's heading.
				if (po_oj && w_vlasnik != old_vlasnik) {
					if (old_vlasnik != -1) {
						pisi_red("Ukupno OJ " + old_vlasnik, z_oj, ukupno, cour10b);
						z_oj = new int[2];
					}
					Table datatable = getTable();
					Cell cell = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour10b));
					cell.setColspan(5);
					datatable.addCell(cell);
					document.add(datatable);
					old_vlasnik = w_vlasnik;
				}
				int[] broj = { Fun.myGetInt(rs, "muski"), Fun.myGetInt(rs, "zene") };
				for (int k = 0; k < 2; k++) {
					z_oj[k] += broj[k];
					z_uk[k] += broj[k];
				}
				pisi_red(naziv_grupe(Fun.myGetInt(rs, "grupa"), Fun.myGetString(rs, "naziv_grupe").trim()), broj, ukupno, cour10);
			}
			// The last unit has no following change to trigger its total, so it is written here,
			// before the grand total. With no rows at all, only UKUPNO with zeros and 0.00 % is
			// printed.
			if (po_oj && old_vlasnik != -1)
				pisi_red("Ukupno OJ " + old_vlasnik, z_oj, ukupno, cour10b);
			pisi_red("UKUPNO", z_uk, ukupno, cour10b);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Default label is code, space, name. It is package-private so Od50p12_1 can map band numbers
	 * to text instead.
	 */
	String naziv_grupe(int grupa, String naziv) {
		return grupa + " " + naziv;
	}

	/** Red: naziv, muškarci, žene, ukupno i postotak od svih zaposlenih. */
	private void pisi_red(String naziv, int[] broj, int ukupno, Font font) throws Exception {
		// The ##0.00 pattern prints two decimals. When ukupno is 0, the share is shown as 0 rather
		// than dividing. Example: 7 men and 5 women with ukupno 240 give 12 and "5.00 %".
		DecimalFormat fpost = new DecimalFormat("##0.00");
		Table datatable = getTable();
		String[] red = { naziv, broj[0] + "", broj[1] + "", (broj[0] + broj[1]) + "",
				fpost.format(ukupno == 0 ? 0 : 100.0 * (broj[0] + broj[1]) / ukupno) + " %" };
		for (int k = 0; k < red.length; k++) {
			Cell cell = new Cell(new Phrase(red[k], font));
			cell.setHorizontalAlignment(k == 0 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		// A row that would not fit with a 15-point reserve moves to a new page that begins with
		// headings.
		if (!writer.fitsPage(datatable, 15)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	/**
	 * Five columns: a wide label (48) and four equal numeric columns, summing to 100.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = { 48, 13, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Takes no args because its subtitle uses only the date. It runs at the start and after each
	 * page break.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase(naslov, cour_naslov_b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("Na dan " + Fun.FormatDate(wd_datumdo, "dd.MM.yyyy"), cour12));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			String[] naslovi = { grupa_stupac, "Mu\u0161karci", "\u017dene", "Ukupno", "Udio" };
			for (int k = 0; k < naslovi.length; k++) {
				Cell cellz = new Cell(new Phrase(naslovi[k], cour10b));
				cellz.setHorizontalAlignment(k == 0 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable.addCell(cellz);
			}
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Naziv OJ nivoa 40 koja je vlasnik mjesta rada; prazan kad je nema. */
	String citaj_vlasnika(int w_vlasnik) {
		String w_nazorgj = "";
		try {
			// One lookup per unit change, finding the level-40 unit named by the owner code.
			PreparedStatement stmt_read = con.prepareStatement("select nazorgj from torgjed where poduzece = ? and nivoorg = 40 and siforgj = ?");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			// If no row is found, the name stays empty and only the number is shown.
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
