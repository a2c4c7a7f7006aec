/*
 * Builds a PDF turnover list from tdnev, grouped by the first four, five or six konto digits and
 * optionally split by rj, then opens the file. Each row shows opening balance (simbol 1) and
 * period debit and credit, plus a saldo. The constructor reads the configuration and arguments,
 * checks the dates, creates the document and calls Report0. Report0 runs one grouped query and
 * passes each row to pisi_red while adding up konto, sintetika, grupa, klasa and grand totals.
 * Subclasses use the protected constructor to turn on level totals, an extra bound SQL condition
 * or the konto-range heading.
 */
package hr.obradex.gk.gk07p02;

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
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Spisak prometa po prvih x znamenki konta (tdnev) za razdoblje args[11]-args[12]: donos (simbol 1)
 * i promet (ostali simboli) duguje/potražuje i saldo po prvih 4 (args[8]), 5 (args[9]) ili 6
 * (args[10]) znamenki konta; args[7] = "1" lista po rj; args[14] uvjet po kontima kako ga slaže
 * ekran, args[15]-args[16] raspon konta za naslov. Gk07p02_212 dodaje zbrojeve sintetike, grupe i
 * klase, Gk07p02_402 raspon šifre (sifra1), Gk24p02_1 raspon izvora financiranja.
 */
public class Gk07p02_202 {

	/**
	 * Shared by pisi_red and PageHead, which add content through document and check the remaining
	 * page space through writer.
	 */
	Document document = null;
	PdfWriter writer;

	String pdfDirectory = "";
	String sNameOfPdf = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	String dateFormat = "dd/MM/yyyy";
	Connection con;

	/**
	 * Prefix of the temporary PDF name; File.createTempFile adds a unique part before ".pdf".
	 */
	String naziv_liste = "Promet_znamenke_";
	/**
	 * PageHead replaces the " X " in this title with w_duzina, so with w_duzina 5 the heading
	 * reads "... PO PRVIH 5 ZNAMENKI KONTA OD ...".
	 */
	protected String naslov = "SPISAK PROMETA PO PRVIH X ZNAMENKI KONTA";
	String w_poduzece = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	/**
	 * w_rj is 1 when the list is split by rj; w_duzina is the konto prefix length and is always 4,
	 * 5 or 6.
	 */
	int w_rj, w_duzina;
	Date wd_datumod, wd_datumdo;
	String w_where = "";
	String w_kontood = "", w_kontodo = "";
	/** zbrojevi sintetike, grupe i klase (args[18]-args[20]) i redovi konta (args[17]) */
	protected boolean razine = false;
	/**
	 * When razine is false only w_analitika keeps a non-zero value (1), so only the detail rows
	 * and the final UKUPNO line are printed.
	 */
	int w_analitika = 1, w_sintetika, w_grupa, w_klasa;
	/** dodatni uvjet podklase (raspon šifre ili izvora) i njegove granice */
	protected String w_uvjet = "";
	protected int w_od = 0, w_do = 0;

	/**
	 * Two decimals with grouping, e.g. 1234567.5 prints as 1,234,567.50, with separators taken
	 * from the default locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	/**
	 * Created in Report0 before the first PageHead call; PageHead and pisi_red both use them.
	 */
	Font times8, times8b;

	public Gk07p02_202(String[] args) throws BMException {
		this(args, false, "", 0, 0, true);
	}

	/**
	 * razine: zbrojevi po args[17]-args[20]; uvjet: dodatni uvjet s dvije granice (od, do); konta:
	 * args[15]-args[16] su raspon konta.
	 */
	protected Gk07p02_202(String[] args, boolean razine, String uvjet, int od, int ddo, boolean konta) throws BMException {
		this.razine = razine;
		w_uvjet = uvjet;
		w_od = od;
		w_do = ddo;
		// A failed configuration load is only printed, and reading goes on with whatever
		// IniXml.opcije holds.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		w_poduzece = args[0];
		w_trgovina = args[3];
		w_godina = args[4];
		w_rj = Fun.Str2Int(args[7]);
		// Picks the prefix length from the flags in priority order: args[8] "1" gives 4, otherwise
		// args[9] "1" gives 5, otherwise 6.
		w_duzina = Fun.Str2Int(args[8]) == 1 ? 4 : Fun.Str2Int(args[9]) == 1 ? 5 : 6;
		w_where = args[14];
		// When konta is false, args[15] and args[16] carry other bounds, so the konto range stays
		// empty and PageHead prints no konto line.
		if (konta) {
			w_kontood = args[15].trim();
			w_kontodo = args[16].trim();
		}
		if (razine) {
			w_analitika = Fun.Str2Int(args[17]);
			w_sintetika = Fun.Str2Int(args[18]);
			w_grupa = Fun.Str2Int(args[19]);
			w_klasa = Fun.Str2Int(args[20]);
		}

		// Both dates are parsed with the configured dateFormat. A start equal to the end is
		// accepted; only a start after the end is rejected.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(args[11]);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(args[12]);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// If the temporary file cannot be created, the fixed name built just above is used.
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}

		try {
			// The writer and page event must be attached before open, and close must follow
			// Report0 so the PDF is complete before Fun.run opens it.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Example Software");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Spisak prometa po prvih x znamenki konta");
			document.open();
			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Jedan upit po prvih x znamenki konta (i rj) s lomovima: rj, klasa, grupa, sintetika; svaki
	 * zbroj je {donos duguje, donos potražuje, promet duguje, promet potražuje}.
	 */
	private void Report0() throws BMException {
		try {
			// A connection failure is printed, not thrown. con then stays null, so the
			// prepareStatement below fails and reaches the caller as a BMException.
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
			times8b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 8, Font.BOLD);

			// The inner select sums each konto prefix and rj (or 0 when there is no split). oznaka
			// 1 goes to the debit columns and oznaka 2 to the credit ones; simbol 1 goes to donos
			// and every higher simbol to promet. The name is looked up by padding the prefix to
			// eight characters with '0', e.g. "1200" matches "12000000". Ordering by konto and
			// then rj makes each prefix one contiguous run for the break logic. w_where is spliced
			// in as text and binds no parameters.
			String strsql = "select t1.konto, coalesce(t3.nazkon, '') as nazkon, t1.rj, t1.pdug, t1.ppot, t1.dug, t1.pot from"
					+ " (select substring(t1.konto from 1 for " + w_duzina + ") as konto, "
					+ (w_rj == 1 ? "t1.rj, " : "0 as rj, ")
					+ "  sum(case when (t1.oznaka=1 and simbol = 1) then t1.iznos else 0.0 end) as pdug,"
					+ "  sum(case when (t1.oznaka=2 and simbol = 1) then t1.iznos else 0.0 end) as ppot,"
					+ "  sum(case when (t1.oznaka=1 and simbol > 1) then t1.iznos else 0.0 end) as dug,"
					+ "  sum(case when (t1.oznaka=2 and simbol > 1) then t1.iznos else 0.0 end) as pot"
					+ "  from tdnev t1"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.dknjiz between ? and ? "
					+ w_uvjet + w_where
					+ " group by 1, 2) t1"
					+ " left join tkontpl t3 on t3.poduzece = ? and t3.godina = ? and t3.oznaka = 2"
					+ "   and t3.konto = rpad(t1.konto, 8, '0')"
					+ " order by t1.konto, t1.rj";
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Parameters are bound in query order: company and year, the two dates, then w_od and
			// w_do only when w_uvjet is set, then company and year again for the tkontpl join.
			int i = 1;
			stmt.setInt(i++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(i++, Integer.parseInt(w_godina.trim()));
			stmt.setDate(i++, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(i++, new java.sql.Date(wd_datumdo.getTime()));
			if (w_uvjet.compareTo("") != 0) {
				stmt.setInt(i++, w_od);
				stmt.setInt(i++, w_do);
			}
			stmt.setInt(i++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(i++, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();
			if (!rs.next())
				throw new BMException(Fun.Convert("Nema podataka za listanje."));

			// Each accumulator holds {donos duguje, donos potražuje, promet duguje, promet
			// potražuje}; z_uk is never reset.
			double[] z_konto = new double[4], z_klasa = new double[4], z_grupa = new double[4], z_sint = new double[4], z_uk = new double[4];
			String k_konto = null, k_naziv = "", k_klasa = null, k_grupa = null, k_sint = null;
			PageHead();
			do {
				// Example with an rj split: rows 1200/rj 1, 1200/rj 2, 1201/rj 1. When 1201
				// arrives, "Ukupno" is printed with the 1200 name and the sum of both rj rows.
				// Prefix "120" is unchanged, so there is no sintetika break.
				String konto = rs.getString("konto").trim();
				// lomovi od najsitnijeg prema krupnijem
				if (k_konto != null && konto.compareTo(k_konto) != 0 && w_rj == 1)
					pisi_red(k_konto, "Ukupno " + k_naziv, "", z_konto, times8b);
				// z_konto is reset on every konto change, even when w_rj is not 1 and no konto
				// total is printed.
				if (k_konto != null && konto.compareTo(k_konto) != 0)
					z_konto = new double[4];
				// The substring calls need a konto of at least three characters; a shorter one
				// throws and ends as a BMException.
				if (k_sint != null && konto.substring(0, 3).compareTo(k_sint) != 0) {
					if (w_sintetika == 1)
						pisi_red("", "Sintetika " + k_sint, "", z_sint, times8b);
					z_sint = new double[4];
				}
				if (k_grupa != null && konto.substring(0, 2).compareTo(k_grupa) != 0) {
					if (w_grupa == 1)
						pisi_red("", "Grupa " + k_grupa, "", z_grupa, times8b);
					z_grupa = new double[4];
				}
				if (k_klasa != null && konto.substring(0, 1).compareTo(k_klasa) != 0) {
					if (w_klasa == 1)
						pisi_red("", "Klasa " + k_klasa, "", z_klasa, times8b);
					z_klasa = new double[4];
				}
				// The stored keys are updated only after all break checks, so the totals printed
				// above still carry the previous konto and name.
				k_konto = konto;
				k_naziv = Fun.myGetString(rs, "nazkon").trim();
				k_sint = konto.substring(0, 3);
				k_grupa = konto.substring(0, 2);
				k_klasa = konto.substring(0, 1);

				double[] iznosi = { Fun.myGetDouble(rs, "pdug"), Fun.myGetDouble(rs, "ppot"), Fun.myGetDouble(rs, "dug"), Fun.myGetDouble(rs, "pot") };
				for (int k = 0; k < 4; k++) {
					z_konto[k] += iznosi[k];
					z_klasa[k] += iznosi[k];
					z_grupa[k] += iznosi[k];
					z_sint[k] += iznosi[k];
					z_uk[k] += iznosi[k];
				}
				// The rj column is filled only when the list is split by rj.
				if (w_analitika == 1)
					pisi_red(konto, k_naziv, w_rj == 1 ? Fun.myGetInt(rs, "rj") + "" : "", iznosi, times8);
			} while (rs.next());
			// After the last row, every open level is closed in the same fine-to-coarse order, and
			// the grand total is always printed.
			if (w_rj == 1)
				pisi_red(k_konto, "Ukupno " + k_naziv, "", z_konto, times8b);
			if (w_sintetika == 1)
				pisi_red("", "Sintetika " + k_sint, "", z_sint, times8b);
			if (w_grupa == 1)
				pisi_red("", "Grupa " + k_grupa, "", z_grupa, times8b);
			if (w_klasa == 1)
				pisi_red("", "Klasa " + k_klasa, "", z_klasa, times8b);
			pisi_red("", "UKUPNO", "", z_uk, times8b);
			rs.close();
			stmt.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * saldo = donos duguje + promet duguje − donos potražuje − promet potražuje, so {100, 20, 50,
	 * 30} prints 100.00. Each row is its own Table so the fit check works per row; a row that does
	 * not fit starts a new page with the heading first.
	 */
	private void pisi_red(String konto, String naziv, String rj, double[] iznosi, Font font) throws Exception {
		Table datatable = getTable();
		String[] red = { konto, naziv, rj, fiznos.format(iznosi[0]), fiznos.format(iznosi[1]), fiznos.format(iznosi[2]), fiznos.format(iznosi[3]),
				fiznos.format(iznosi[0] + iznosi[2] - iznosi[1] - iznosi[3]) };
		for (int k = 0; k < red.length; k++) {
			Cell cell = new Cell(new Phrase(red[k], font));
			cell.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		if (!writer.fitsPage(datatable, 5)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	private Table getTable() throws BadElementException, DocumentException {
		// The widths add up to 100 to match setWidth(100) in percent; the negative offset pulls
		// the one-row tables close together.
		Table datatable = new Table(8);
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = { 8, 24, 5, 12.6f, 12.6f, 12.6f, 12.6f, 12.6f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead() {
		try {
			// The title font is rebuilt on every call. Any exception here is only printed, so a
			// page can go out without its heading.
			Font times10b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 10, Font.BOLD);
			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(naslov.replaceAll(" X ", " " + w_duzina + " ") + " OD " + Fun.FormatDate(wd_datumod, "dd.MM.yyyy") + " DO "
					+ Fun.FormatDate(wd_datumdo, "dd.MM.yyyy"), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			// The extra line appears when a konto range, an extra bounded condition or both are
			// set; with only w_uvjet it reads e.g. "Od 10 do 20".
			if (w_kontood.compareTo("") != 0 || w_uvjet.compareTo("") != 0) {
				cell = new Cell(new Phrase((w_kontood.compareTo("") != 0 ? "Konta od " + w_kontood + " do " + w_kontodo + "   " : "")
						+ (w_uvjet.compareTo("") != 0 ? "Od " + w_od + " do " + w_do : ""), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setColspan(8);
				tablenaslov.addCell(cell);
			}
			document.add(tablenaslov);

			Table zagtable = getTable();
			zagtable.setOffset(-8f);
			String[] naslovi = { "Konto", "Naziv konta", "Rj", "Donos duguje", Fun.Convert("Donos potra`uje"), "Promet duguje",
					Fun.Convert("Promet potra`uje"), "Saldo" };
			for (int k = 0; k < naslovi.length; k++) {
				Cell cellz = new Cell(new Phrase(naslovi[k], times8b));
				cellz.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable.addCell(cellz);
			}
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the name of organizational unit oj at level 10, or an empty string if there is none;
	 * both values are bound as strings.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			PreparedStatement stmt_read = con.prepareStatement("select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = ?");
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}
}
