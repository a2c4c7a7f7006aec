/*
 * Builds a PDF, and optionally a semicolon-separated file, that compares income (accounts starting
 * with 7) and expenses (starting with 4) per three-digit account prefix for a date range. The
 * constructor parses args, chooses the value columns from vrsta (plus an estimate column when
 * procjena is set), opens the document and calls Report0. Report0 opens con, then fills a TreeMap
 * from prefix to a double array of column values through plan or ostvarenje, both of which
 * delegate to zbroji. It then walks the keys in sorted order, writing rows, subtotals and the
 * result through pisi_red. stupci must be set before any of this, because its length fixes the
 * table width, the array size and the CSV columns.
 */
package hr.obradex.gk.gk23p01;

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
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Rekapitulacija poslovanja za razdoblje args[12]-args[13]: prihodi (razred 7, potražno) i rashodi
 * (razred 4, dugovno) glavne knjige (tdnev, bez simbola 98) po sintetici, njihovi zbrojevi i
 * rezultat; plan razdoblja iz tplangk (mjeseci razdoblja) uz ostvarenje i indeks. args[18] datoteka za
 * CSV (prazno: samo PDF). Gk23p01_109 stavlja uz ostvarenje isto razdoblje prošle godine,
 * Gk23p01_111 i Gk23p01_113 tri godine (isto razdoblje, odnosno cijele prošle godine), Gk23p03_111
 * i Gk23p03_113 dodaju procjenu godine iz ostvarenja razdoblja.
 */
public class Gk23p01_107 {

	/** stupci: plan/ostvarenje, prošla godina/ostvarenje, tri godine istog razdoblja, dvije cijele godine i razdoblje */
	protected static final int PLAN = 0, PROSLA = 1, TRI_RAZDOBLJA = 2, TRI_GODINE = 3;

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

	String naziv_liste = "Rekapitulacija_";
	String naslov = "REKAPITULACIJA POSLOVANJA";
	String w_poduzece = "0";
	String w_trgovina = "0";
	/**
	 * The accounting year from args[4]; the comparison columns are derived from it.
	 */
	int w_godina = 0;
	Date wd_datumod, wd_datumdo;
	/**
	 * Path of the CSV output; when non-empty, the CSV is written and the PDF is created but not
	 * opened.
	 */
	String w_outFile = "";
	boolean boutfile = false;
	DataOutputStream outstream;
	/**
	 * The platform line separator ends every CSV record.
	 */
	String CRLF = System.getProperty("line.separator");

	/**
	 * Selects which comparison columns are filled; procjena adds the trailing estimate column.
	 */
	int vrsta = PLAN;
	boolean procjena = false;
	String[] stupci;

	/**
	 * Two decimals with grouping, using the default locale's symbols; with comma grouping,
	 * 1234567.8 gives "1,234,567.80".
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	Font times8, times8b;

	public Gk23p01_107(String[] args) throws BMException {
		this(args, PLAN, false);
	}

	/**
	 * Subclasses use this constructor to pick vrsta and procjena; the public one uses PLAN without
	 * an estimate.
	 */
	protected Gk23p01_107(String[] args, int vrsta, boolean procjena) throws BMException {
		this.vrsta = vrsta;
		this.procjena = procjena;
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
		w_godina = Fun.Str2Int(args[4].trim());
		// args must hold at least 19 elements; args[12] and args[13] are the start and end dates.
		w_outFile = args[18];
		boutfile = w_outFile.compareTo("") != 0;

		// Both dates are parsed with the configured dateFormat; a parse failure becomes a
		// BMException asking for that date.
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
		// A start date after the end date is rejected; equal dates are allowed and give a one-day
		// range.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		// The captions fix the column count: three for PLAN and PROSLA, four otherwise. The
		// literal "Index" must stay, because pisi_red recognises the index column by it.
		if (vrsta == PLAN)
			stupci = new String[] { "Plan", "Ostvarenje", "Index" };
		else if (vrsta == PROSLA)
			stupci = new String[] { "Ostv. " + (w_godina - 1) + ".", "Ostv. " + w_godina + ".", "Index" };
		else if (vrsta == TRI_RAZDOBLJA)
			stupci = new String[] { "Ostv. " + (w_godina - 2) + ".", "Ostv. " + (w_godina - 1) + ".", "Ostv. " + w_godina + ".", "Index" };
		else
			stupci = new String[] { "Godina " + (w_godina - 2) + ".", "Godina " + (w_godina - 1) + ".", "Ostv. " + w_godina + ".", "Index" };
		// The estimate caption is appended last, so Report0 writes the estimate into the final
		// array slot.
		if (procjena) {
			String[] s = new String[stupci.length + 1];
			System.arraycopy(stupci, 0, s, 0, stupci.length);
			s[stupci.length] = "Procjena " + w_godina + ".";
			stupci = s;
		}

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// A unique temporary name in pdfDirectory; if this fails, the fallback name above is
			// used.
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
			document.addSubject("Rekapitulacija poslovanja");
			document.open();
			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			// When a CSV was requested, the PDF stays on disk without being opened.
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

	/** Datum u godini g (isti dan i mjesec). */
	private java.sql.Date uGodini(Date d, int g) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		// Calendar is lenient, so 29 February moved into a non-leap year becomes 1 March.
		cal.set(Calendar.YEAR, g);
		return new java.sql.Date(cal.getTimeInMillis());
	}

	/**
	 * Ostvarenje godine g u razdoblju po sintetici prihoda i rashoda (prihod potražno minus dugovno,
	 * rashod obrnuto) u stupac k.
	 */
	private void ostvarenje(TreeMap sume, int k, int g, java.sql.Date od, java.sql.Date ddo) throws Exception {
		// Per three-digit prefix, sums amounts with oznaka 2 as positive and all others as
		// negative, over the inclusive booking-date range; rows with simbol 98 and classes other
		// than 4 and 7 are excluded.
		PreparedStatement stmt = con.prepareStatement("select substring(konto from 1 for 3) as sint,"
				+ "  sum(case when oznaka = 2 then iznos else -iznos end) as iznos"
				+ "  from tdnev where poduzece = ? and godina = ? and dknjiz between ? and ? and simbol <> 98"
				+ "   and substring(konto from 1 for 1) in ('4', '7') group by 1");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, g);
		stmt.setDate(3, od);
		stmt.setDate(4, ddo);
		// The sums are merged into column k of the shared map.
		zbroji(sume, k, stmt, "iznos");
	}

	/** Plan godine po sintetici za mjesece razdoblja (tplangk) u stupac k. */
	private void plan(TreeMap sume, int k) throws Exception {
		// The plan is summed over whole months: Calendar months are 0-based, hence the +1. For
		// example, a range from mid-March to mid-May takes the full plans of months 3 to 5.
		Calendar cal = Calendar.getInstance();
		cal.setTime(wd_datumod);
		int mjod = cal.get(Calendar.MONTH) + 1;
		cal.setTime(wd_datumdo);
		// If the range crosses a year end, such as November to February, then mjod is greater than
		// mjdo, and "between 11 and 2" matches no plan row.
		int mjdo = cal.get(Calendar.MONTH) + 1;
		PreparedStatement stmt = con.prepareStatement("select substring(konto from 1 for 3) as sint,"
				+ "  sum(case when oznaka = 2 then pliznos else -pliznos end) as iznos"
				+ "  from tplangk where poduzece = ? and godina = ? and mjesec between ? and ?"
				+ "   and substring(konto from 1 for 1) in ('4', '7') group by 1");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, w_godina);
		stmt.setInt(3, mjod);
		stmt.setInt(4, mjdo);
		zbroji(sume, k, stmt, "iznos");
	}

	/**
	 * Merges one grouped result set into column k. An array of stupci.length zeros is created the
	 * first time a prefix appears, so prefixes missing from one query keep 0 in that column.
	 */
	private void zbroji(TreeMap sume, int k, PreparedStatement stmt, String stupac) throws Exception {
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			String sint = rs.getString("sint").trim();
			double[] red = (double[]) sume.get(sint);
			// For expense prefixes the sign is flipped. For example, a net of -500 from the query
			// is stored as +500, so both classes end up positive.
			if (red == null) {
				red = new double[stupci.length];
				sume.put(sint, red);
			}
			// rashodi (razred 4) se iskazuju kao pozitivan iznos
			red[k] += (sint.startsWith("4") ? -1 : 1) * Fun.myGetDouble(rs, stupac);
		}
		rs.close();
		// The statement is closed here, so callers must not reuse it.
		stmt.close();
	}

	private void Report0() throws BMException {
		try {
			try {
				Class.forName(dbDriver).newInstance();
				// The connection is opened here, and every later query in this class uses it; a
				// failure is only printed.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The fonts are kept in fields so that pisi_red and PageHead share them.
			times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
			times8b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 8, Font.BOLD);

			java.sql.Date od = new java.sql.Date(wd_datumod.getTime());
			java.sql.Date ddo = new java.sql.Date(wd_datumdo.getTime());
			TreeMap sume = new TreeMap();
			int tekuca;
			// Fills the comparison columns and sets tekuca to the column of the current year's
			// actuals. PLAN and PROSLA use column 0 and tekuca 1. The three-year modes fill
			// columns 0 and 1 with years w_godina-2 and w_godina-1 (the same range in those years,
			// or the whole calendar year) and use tekuca 2.
			if (vrsta == PLAN) {
				plan(sume, 0);
				tekuca = 1;
			} else if (vrsta == PROSLA) {
				ostvarenje(sume, 0, w_godina - 1, uGodini(wd_datumod, w_godina - 1), uGodini(wd_datumdo, w_godina - 1));
				tekuca = 1;
			} else {
				for (int k = 0; k < 2; k++) {
					int g = w_godina - 2 + k;
					if (vrsta == TRI_RAZDOBLJA)
						ostvarenje(sume, k, g, uGodini(wd_datumod, g), uGodini(wd_datumdo, g));
					else
						ostvarenje(sume, k, g, java.sql.Date.valueOf(g + "-01-01"), java.sql.Date.valueOf(g + "-12-31"));
				}
				tekuca = 2;
			}
			// The current actuals are always read last, into column tekuca, for the requested
			// range.
			ostvarenje(sume, tekuca, w_godina, od, ddo);
			// Only the map is checked, so any plan or earlier-year data alone is enough to produce
			// a report.
			if (sume.isEmpty())
				throw new BMException(Fun.Convert("Nema podataka za listanje."));

			if (boutfile) {
				// Writes the CSV header line with the quoted captions, which are the same ones
				// shown in the PDF.
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				String rec = "SINTETIKA;\"NAZIV\"";
				for (int k = 0; k < stupci.length; k++)
					rec = rec + ";\"" + stupci[k] + "\"";
				outstream.write((rec + CRLF).getBytes());
			}
			PageHead();
			// dani razdoblja prema danima godine za procjenu
			double dani = (ddo.getTime() - od.getTime()) / 86400000.0 + 1;
			// Both day counts are inclusive: 1 January to 31 March of a non-leap year gives
			// 89+1=90 days, and a full year gives 365 or 366. With 900 in the current column over
			// 90 days in a 365-day year, the estimate is 900*365/90 = 3650.
			double dani_godine = (java.sql.Date.valueOf(w_godina + "-12-31").getTime() - java.sql.Date.valueOf(w_godina + "-01-01").getTime()) / 86400000.0 + 1;
			double[] prihodi = new double[stupci.length];
			double[] rashodi = new double[stupci.length];
			String razred = null;
			// TreeMap keys are sorted as strings, so every 4xx prefix comes before every 7xx
			// prefix.
			for (Iterator it = sume.keySet().iterator(); it.hasNext();) {
				String sint = (String) it.next();
				double[] red = (double[]) sume.get(sint);
				// The estimate is stored before the row is added to the totals, so the totals
				// include the estimate column as well.
				if (procjena)
					red[stupci.length - 1] = red[tekuca] * dani_godine / dani;
				// Only classes 4 and 7 occur, so a change of class is always the switch from
				// expenses to income; the expense total is written at that point.
				if (razred != null && !sint.startsWith(razred))
					pisi_red("", "UKUPNO RASHODI", rashodi, tekuca, times8b);
				razred = sint.substring(0, 1);
				// Each value slot is added into the class total, including the unused slot under
				// the index caption, which stays 0.
				double[] zbroj = sint.startsWith("4") ? rashodi : prihodi;
				for (int k = 0; k < red.length; k++)
					zbroj[k] += red[k];
				pisi_red(sint, citaj_naziv(sint), red, tekuca, times8);
			}
			// After the loop, razred is non-null because the map is not empty. If the last class
			// is 4, there were no income rows, so the expense total is written first and then a
			// zero income total.
			pisi_red("", razred.compareTo("4") == 0 ? "UKUPNO RASHODI" : "UKUPNO PRIHODI", razred.compareTo("4") == 0 ? rashodi : prihodi, tekuca, times8b);
			if (razred.compareTo("4") == 0)
				pisi_red("", "UKUPNO PRIHODI", prihodi, tekuca, times8b);
			// The result is income minus expenses for every column, and its index is computed from
			// these differences.
			double[] rezultat = new double[stupci.length];
			for (int k = 0; k < rezultat.length; k++)
				rezultat[k] = prihodi[k] - rashodi[k];
			pisi_red("", "REZULTAT (PRIHODI - RASHODI)", rezultat, tekuca, times8b);
			if (boutfile)
				outstream.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/** Red s iznosima stupaca; indeks je tekuće ostvarenje prema stupcu pred njim. */
	private void pisi_red(String sint, String naziv, double[] iznosi, int tekuca, Font font) throws Exception {
		// Writes one table row: the prefix, the name, then one cell per caption, to the PDF and,
		// when requested, to the CSV.
		Table datatable = getTable();
		String[] red = new String[stupci.length + 2];
		red[0] = sint;
		red[1] = naziv;
		for (int k = 0; k < stupci.length; k++) {
			// The index compares column tekuca with the column before it. For example, 1100
			// against 1000 gives 110.00; when the earlier value is 0, the cell is blank.
			if (stupci[k].compareTo("Index") == 0)
				red[k + 2] = iznosi[tekuca - 1] == 0 ? "" : fiznos.format(iznosi[tekuca] / iznosi[tekuca - 1] * 100);
			else
				red[k + 2] = fiznos.format(iznosi[k]);
		}
		for (int k = 0; k < red.length; k++) {
			Cell cell = new Cell(new Phrase(red[k], font));
			cell.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		// If the row does not fit with a 5pt margin, a new page is started and the header repeated
		// before the row is added.
		if (!writer.fitsPage(datatable, 5)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
		if (boutfile) {
			// CSV record: the prefix, the quoted name, then the formatted values with commas
			// removed, so "1,234.50" becomes "1234.50"; getBytes uses the platform's default
			// charset.
			String rec = sint + ";\"" + naziv + "\"";
			for (int k = 2; k < red.length; k++)
				rec = rec + ";" + red[k].replaceAll(",", "");
			outstream.write((rec + CRLF).getBytes());
		}
	}

	/**
	 * Returns the trimmed name of the lowest-sorting oznaka 1 account in the current year's chart
	 * whose number starts with sint, which is the three-digit account itself when it exists;
	 * otherwise it returns "".
	 */
	private String citaj_naziv(String sint) throws Exception {
		PreparedStatement stmt = con.prepareStatement("select nazkon from tkontpl where poduzece = ? and godina = ? and oznaka = 1 and konto like ?"
				+ " order by konto");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, w_godina);
		stmt.setString(3, sint + "%");
		ResultSet rs = stmt.executeQuery();
		String naziv = rs.next() ? Fun.myGetString(rs, "nazkon").trim() : "";
		rs.close();
		stmt.close();
		return naziv;
	}

	private Table getTable() throws BadElementException, DocumentException {
		// The table has two label columns plus one column per caption.
		Table datatable = new Table(stupci.length + 2);
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		float[] headerwidths = new float[stupci.length + 2];
		// The code takes 8% and the name 32%, and the remaining 60% is split evenly among the
		// captions: 20% each for three, or 12% each for five.
		headerwidths[0] = 8;
		headerwidths[1] = 32;
		for (int k = 2; k < headerwidths.length; k++)
			headerwidths[k] = 60f / stupci.length;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Autofill pads rows that were given fewer cells than columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead() {
		try {
			Font times10b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 10, Font.BOLD);
			Table tablenaslov = getTable();
			// The unit name spans stupci.length columns and the date spans 2, which together fill
			// exactly one row of stupci.length+2 cells.
			Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setColspan(stupci.length);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);
			// The title row spans the full width and shows the range in dd.MM.yyyy regardless of
			// dateFormat.
			cell = new Cell(new Phrase(naslov + " OD " + Fun.FormatDate(wd_datumod, "dd.MM.yyyy") + " DO "
					+ Fun.FormatDate(wd_datumdo, "dd.MM.yyyy"), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(stupci.length + 2);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			zagtable.setOffset(-8f);
			String[] naslovi = new String[stupci.length + 2];
			naslovi[0] = "Sintetika";
			naslovi[1] = "Naziv";
			// The caption row is "Sintetika" and "Naziv" followed by the same captions used for
			// the values and the CSV header.
			System.arraycopy(stupci, 0, naslovi, 2, stupci.length);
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
	 * Same lookup as in the group listing: the level-10 unit's nazorgj, or "" when no row matches;
	 * errors become BMException, which PageHead catches.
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
