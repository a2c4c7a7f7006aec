/*
 * Builds a gross trial balance as an A4 PDF, optionally with a CSV copy, from journal rows in
 * tdnev. The constructor reads settings and arguments, opens an iText document in a temp file, and
 * calls Report0. Report0 opens the shared connection con, builds a query from sql() and binds it
 * with veze(). It then walks rows sorted by (source and) account, adding four amounts to running
 * totals per three-, two- and one-character account prefix, per source and overall, and prints a
 * subtotal row at each break through pisi_red. pisi_red starts a new page with PageHead whenever a
 * row does not fit. When the izvori flag is set, the opening balance comes from symbol 1 rows and
 * rows are grouped by sifizvor. Without a CSV file, the PDF path is passed to Fun.run.
 */
package hr.obradex.gk.gk06p01;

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

import java.io.DataOutputStream;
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
 * Brutobilanca u stečaju (tdnev) za razdoblje args[12]-args[13]: početno stanje konta je sav promet
 * godine prije početnog datuma (stanje na dan otvaranja stečaja), promet je promet razdoblja.
 * args[7] analitika, args[8] sintetika, args[9] grupa, args[10] klasa ("1" ispisuje te redove),
 * args[11] podbilance (tkontpl.podbil); args[14] datoteka za CSV (prazno: samo PDF). Gk06p01_201
 * lista isto po izvorima financiranja (tdnev.sifizvor) s početnim stanjem iz simbola 1.
 */
public class Gk06p06_1 {

	/**
	 * The document and writer are created in the constructor before Report0 and are used by every
	 * drawing method.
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
	 * naziv_liste is the temp-file prefix and naslov is the page title; both are replaced in
	 * izvori mode.
	 */
	String naziv_liste = "BB_stecaj_";
	String naslov = "BRUTO BILANCA U STEČAJU";
	String w_poduzece = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	/**
	 * Level flags print their rows only when equal to 1.
	 */
	int w_analitika, w_sintetika, w_grupa, w_klasa, w_podbilanca;
	Date wd_datumod, wd_datumdo;
	String w_outFile = "";
	/**
	 * True when args[14] is non-empty; a CSV is then written and the PDF is not handed to Fun.run.
	 */
	boolean boutfile = false;
	DataOutputStream outstream;
	String CRLF = System.getProperty("line.separator");
	/**
	 * When 0, account codes longer than six characters are cut to six for display only.
	 */
	public int w_konto8 = 0;

	/** izvori: bilanca po izvorima financiranja, početno stanje iz simbola 1 */
	boolean izvori = false;

	/**
	 * Groups thousands with two decimals, e.g. 1234567.5 becomes 1,234,567.50 under an English
	 * locale.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	Font times8, times8b;

	public Gk06p06_1(String[] args) throws BMException {
		this(args, false);
	}

	/**
	 * Used by the subclass to switch on izvori mode before any setting or argument is read.
	 */
	protected Gk06p06_1(String[] args, boolean izvori) throws BMException {
		this.izvori = izvori;
		if (izvori) {
			naziv_liste = "BB_izvori_";
			naslov = "BRUTO BILANCA PO IZVORIMA FINANCIRANJA";
		}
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
		w_analitika = Fun.Str2Int(args[7]);
		w_sintetika = Fun.Str2Int(args[8]);
		w_grupa = Fun.Str2Int(args[9]);
		w_klasa = Fun.Str2Int(args[10]);
		w_podbilanca = Fun.Str2Int(args[11]);
		w_outFile = args[14];
		boutfile = w_outFile.compareTo("") != 0;

		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(args[12]);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(args[13]);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates are allowed; only a start after the end is rejected.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		// This is a fallback name used if temp-file creation fails; no separator is inserted after
		// pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// createTempFile adds a unique part to the prefix, so repeated runs do not overwrite
			// each other's PDF.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addAuthor("Example Software");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Brutobilanca");
			document.open();
			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			if (!boutfile) {
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			}
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Iznosi po kontu (i izvoru): {početno duguje, početno potražuje, promet duguje, promet potražuje}. */
	private String sql(String grupa) {
		// Normal mode treats every row of the year dated before the start date as opening balance.
		// Izvori mode treats symbol 1 rows of any date as opening balance and excludes them from
		// the period turnover.
		String pocetno = izvori ? "simbol = 1" : "t1.dknjiz < ?";
		String promet = izvori ? "simbol > 1 and t1.dknjiz between ? and ?" : "t1.dknjiz between ? and ?";
		// The left join to the account plan, restricted to rows with oznaka 2, keeps journal rows
		// whose account is missing and names them through coalesce. Callers splice extra joins in
		// just before " where".
		return "select " + grupa + ","
				+ "  sum(case when (t1.oznaka=1 and " + pocetno + ") then t1.iznos else 0.0 end) as pdug,"
				+ "  sum(case when (t1.oznaka=2 and " + pocetno + ") then t1.iznos else 0.0 end) as ppot,"
				+ "  sum(case when (t1.oznaka=1 and " + promet + ") then t1.iznos else 0.0 end) as dug,"
				+ "  sum(case when (t1.oznaka=2 and " + promet + ") then t1.iznos else 0.0 end) as pot"
				+ "  from tdnev t1 left join tkontpl t3 on t3.poduzece = t1.poduzece and t3.godina = t1.godina"
				+ "   and t3.konto = t1.konto and t3.oznaka = 2"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.dknjiz <= ?";
	}

	/**
	 * Binds parameters in query order: in normal mode, od twice for the two opening conditions,
	 * then an od/ddo pair for each turnover sum, then company, year and the end date. That gives 9
	 * parameters, or 7 in izvori mode; the returned next index is not used by callers.
	 */
	private int veze(PreparedStatement stmt) throws Exception {
		java.sql.Date od = new java.sql.Date(wd_datumod.getTime());
		java.sql.Date ddo = new java.sql.Date(wd_datumdo.getTime());
		int i = 1;
		if (!izvori) {
			stmt.setDate(i++, od);
			stmt.setDate(i++, od);
		}
		for (int k = 0; k < 2; k++) {
			stmt.setDate(i++, od);
			stmt.setDate(i++, ddo);
		}
		stmt.setInt(i++, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(i++, Integer.parseInt(w_godina.trim()));
		stmt.setDate(i++, ddo);
		return i;
	}

	private void Report0() throws BMException {
		try {
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			w_konto8 = Fun.GetChk(con, w_poduzece, "Gk01p01", 1);
			times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
			times8b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 8, Font.BOLD);

			// Normal mode selects a constant sifizvor 0 and an empty name, so the loop reads the
			// same columns in both modes.
			String strsql = sql((izvori ? "t1.sifizvor, coalesce(t4.nazizvor, '') as nazizvor, " : "0 as sifizvor, '' as nazizvor, ")
					+ " t1.konto, coalesce(t3.nazkon ,'Konto nije prijavljen') as nazkon")
					+ " group by t1.sifizvor, t1.konto, t3.nazkon" + (izvori ? ", t4.nazizvor" : "")
					+ " order by " + (izvori ? "t1.sifizvor, " : "") + "t1.konto";
			// The t4 join is inserted before the WHERE clause. It takes max(nazizvor) per company
			// and source so that duplicate tizvor rows cannot multiply journal rows. Normal mode
			// instead drops sifizvor from the GROUP BY.
			if (izvori)
				strsql = strsql.replace(" where t1.poduzece = ?", " left join (select poduzece, sifizvor, max(nazizvor) as nazizvor from tizvor"
						+ " group by poduzece, sifizvor) t4 on t4.poduzece = t1.poduzece and t4.sifizvor = t1.sifizvor where t1.poduzece = ?");
			else
				strsql = strsql.replace(" group by t1.sifizvor,", " group by");
			PreparedStatement stmt = con.prepareStatement(strsql);
			veze(stmt);
			ResultSet rs = stmt.executeQuery();
			// The first row is fetched here, so the loop is a do-while; an empty result aborts
			// with a BMException.
			if (!rs.next())
				throw new BMException(Fun.Convert("Nema podataka za listanje."));

			if (boutfile) {
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				outstream.write(((izvori ? "IZVOR;" : "") + "KONTO;\"NAZIV KONTA\";\"P.S. DUGUJE\";\"P.S. POTRAZUJE\";\"PROMET DUGUJE\";\"PROMET POTRAZUJE\";\"SALDO\"" + CRLF).getBytes());
			}
			// Each array holds opening debit, opening credit, period debit and period credit. The
			// k_ keys hold the previous row's values and are null before the first row, so no
			// break fires on it.
			double[] z_izvor = new double[4], z_klasa = new double[4], z_grupa = new double[4], z_sint = new double[4], z_uk = new double[4];
			String k_izvor = null, k_klasa = null, k_grupa = null, k_sint = null;
			PageHead();
			do {
				// Account codes need at least three characters for the prefix breaks.
				String konto = rs.getString("konto").trim();
				String izvor = Fun.myGetInt(rs, "sifizvor") + "";
				// izvor is always "0" in normal mode, so a source break only occurs in izvori
				// mode.
				boolean novi_izvor = k_izvor != null && izvor.compareTo(k_izvor) != 0;
				// lomovi od najsitnijeg prema krupnijem; novi izvor zatvara sve razine konta
				if (k_sint != null && (novi_izvor || konto.substring(0, 3).compareTo(k_sint) != 0)) {
					if (w_sintetika == 1)
						pisi_red("", "Sintetika " + k_sint, z_sint, times8b);
					z_sint = new double[4];
				}
				// Breaks close from finest to coarsest. For example, going from 1200 to 1210
				// prints only Sintetika 120, while going from 1200 to 2100 prints Sintetika 120,
				// Grupa 12 and Klasa 1.
				if (k_grupa != null && (novi_izvor || konto.substring(0, 2).compareTo(k_grupa) != 0)) {
					if (w_grupa == 1)
						pisi_red("", "Grupa " + k_grupa, z_grupa, times8b);
					z_grupa = new double[4];
				}
				if (k_klasa != null && (novi_izvor || konto.substring(0, 1).compareTo(k_klasa) != 0)) {
					if (w_klasa == 1)
						pisi_red("", "Klasa " + k_klasa, z_klasa, times8b);
					z_klasa = new double[4];
				}
				if (novi_izvor) {
					pisi_red("", "Ukupno izvor " + k_izvor, z_izvor, times8b);
					z_izvor = new double[4];
				}
				// The source heading has no amounts, so pisi_red prints only a title cell.
				if (izvori && (k_izvor == null || novi_izvor))
					pisi_red("", "Izvor " + izvor + " " + Fun.myGetString(rs, "nazizvor").trim(), null, times8b);
				k_izvor = izvor;
				k_sint = konto.substring(0, 3);
				k_grupa = konto.substring(0, 2);
				k_klasa = konto.substring(0, 1);

				// z_izvor also accumulates in normal mode but is printed only in izvori mode.
				double[] iznosi = { Fun.myGetDouble(rs, "pdug"), Fun.myGetDouble(rs, "ppot"), Fun.myGetDouble(rs, "dug"), Fun.myGetDouble(rs, "pot") };
				for (int k = 0; k < 4; k++) {
					z_izvor[k] += iznosi[k];
					z_klasa[k] += iznosi[k];
					z_grupa[k] += iznosi[k];
					z_sint[k] += iznosi[k];
					z_uk[k] += iznosi[k];
				}
				String k_ispis = w_konto8 == 0 && konto.length() > 6 ? konto.substring(0, 6) : konto;
				if (w_analitika == 1)
					pisi_red(k_ispis, Fun.myGetString(rs, "nazkon").trim(), iznosi, times8);
				if (boutfile)
					outstream.write(((izvori ? izvor + ";" : "") + k_ispis + ";\"" + Fun.myGetString(rs, "nazkon").trim() + "\";" + iznosi[0] + ";"
							+ iznosi[1] + ";" + iznosi[2] + ";" + iznosi[3] + ";" + Fun.round(iznosi[0] + iznosi[2] - iznosi[1] - iznosi[3], 2) + CRLF).getBytes());
			} while (rs.next());
			// These rows close the last open groups, which no later row triggers.
			if (w_sintetika == 1)
				pisi_red("", "Sintetika " + k_sint, z_sint, times8b);
			if (w_grupa == 1)
				pisi_red("", "Grupa " + k_grupa, z_grupa, times8b);
			if (w_klasa == 1)
				pisi_red("", "Klasa " + k_klasa, z_klasa, times8b);
			if (izvori)
				pisi_red("", "Ukupno izvor " + k_izvor, z_izvor, times8b);
			pisi_red("", "U K U P N O", z_uk, times8b);
			rs.close();
			stmt.close();
			if (w_podbilanca == 1)
				pisi_podbilance();
			if (boutfile)
				outstream.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/** Zbrojevi podbilanci (tkontpl.podbil s nazivom iz tpodbil). */
	private void pisi_podbilance() throws Exception {
		// The same four sums are grouped by account-plan sub-balance. Rows without a plan entry
		// have a null podbil and are dropped by podbil > 0. The added condition has no parameter,
		// so veze binds as before.
		PreparedStatement stmt = con.prepareStatement(sql("t3.podbil, coalesce(t5.nazpodbil, '') as nazpodbil")
				.replace(" where t1.poduzece = ?", " left join tpodbil t5 on t5.poduzece = t1.poduzece and t5.podbil = t3.podbil where t1.poduzece = ?")
				+ " and t3.podbil > 0 group by t3.podbil, t5.nazpodbil order by t3.podbil");
		veze(stmt);
		ResultSet rs = stmt.executeQuery();
		// The heading is printed even if no sub-balance row follows.
		pisi_red("", "PODBILANCE", null, times8b);
		while (rs.next()) {
			double[] iznosi = { Fun.myGetDouble(rs, "pdug"), Fun.myGetDouble(rs, "ppot"), Fun.myGetDouble(rs, "dug"), Fun.myGetDouble(rs, "pot") };
			pisi_red(Fun.myGetInt(rs, "podbil") + "", Fun.myGetString(rs, "nazpodbil").trim(), iznosi, times8);
		}
		rs.close();
		stmt.close();
	}

	/** Red s iznosima; bez iznosa (null) samo naslov. */
	private void pisi_red(String konto, String naziv, double[] iznosi, Font font) throws Exception {
		// Each row is its own seven-column table, so page fit can be checked row by row.
		Table datatable = getTable();
		// Saldo is opening debit plus period debit minus both credits, e.g. 100 + 50 − 20 − 30 =
		// 100.
		String[] red = iznosi == null ? new String[] { konto, naziv } : new String[] { konto, naziv, fiznos.format(iznosi[0]), fiznos.format(iznosi[1]),
				fiznos.format(iznosi[2]), fiznos.format(iznosi[3]), fiznos.format(iznosi[0] + iznosi[2] - iznosi[1] - iznosi[3]) };
		for (int k = 0; k < red.length; k++) {
			Cell cell = new Cell(new Phrase(red[k], font));
			cell.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			// On a title-only row, the name spans six columns so that with the code cell the row
			// fills all seven.
			if (iznosi == null && k == 1)
				cell.setColspan(6);
			datatable.addCell(cell);
		}
		// When the row does not fit, the header is repeated on the new page before the row is
		// added.
		if (!writer.fitsPage(datatable, 5)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		// A negative offset pulls successive one-row tables together so they read as one table.
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		// Relative widths summing to 100: code 8, name 27 and five amount columns of 13 each.
		float[] headerwidths = { 8, 27, 13, 13, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Uses con through GetNazivOJ, so it must run after Report0 opens the connection; errors are
	 * printed, not thrown.
	 */
	private void PageHead() {
		try {
			Font times10b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 10, Font.BOLD);
			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(naslov + " OD " + Fun.FormatDate(wd_datumod, "dd.MM.yyyy") + " DO "
					+ Fun.FormatDate(wd_datumdo, "dd.MM.yyyy"), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(7);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			zagtable.setOffset(-8f);
			String[] naslovi = { "Konto", "Naziv konta", Fun.Convert("P.stanje duguje"), Fun.Convert("P.stanje potra`uje"), "Promet duguje",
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

	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			// Looks up the unit name at nivoorg 10 and returns an empty string when no row
			// matches.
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
