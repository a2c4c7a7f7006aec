/*
 * Builds an A4 PDF, and optionally a semicolon-separated file, comparing planned and booked
 * amounts per account prefix and month for a date range. The constructor reads configuration and
 * arguments, opens a temporary PDF and runs Report0. Report0 calls zbroji twice to fill one sorted
 * map: the plan query goes into column 0 and the ledger query into column 1. It then walks the map
 * in key order, and pisi_red prints each row, with per-account subtotals and a grand total. The
 * connection in con is opened in Report0 and closed by the constructor after the document is
 * closed.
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
 * Listanje ostvarenja plana po mjesecima za razdoblje args[12]-args[13]: plan (tplangk) i ostvarenje
 * (tdnev, bez simbola 98) po kontu na nivou args[19] + 3 znamenke i mjesecu, s indeksom; args[14]
 * uvjet po rj i args[15] po kontu kako ih slaže ekran, args[18] datoteka za CSV, args[20] = "1"
 * skupna lista (jedan red po kontu za cijelo razdoblje).
 */
public class Gk23p01_119 {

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
	 * Used both as the file name stem and as the prefix for File.createTempFile, so each run gets
	 * its own PDF name.
	 */
	String naziv_liste = "Ostvarenje_plana_mj_";
	String w_poduzece = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	Date wd_datumod, wd_datumdo;
	String w_rj_where = "";
	String w_konto_where = "";
	String w_outFile = "";
	boolean boutfile = false;
	/**
	 * Length of the account prefix used for grouping, as the level argument plus 3; args[19] = "1"
	 * gives 4-digit prefixes.
	 */
	int w_nivo_konta = 3;
	/**
	 * When set, the month is dropped from the map key, so each account gets one row for the whole
	 * range and no per-account subtotal.
	 */
	boolean skupna = false;
	DataOutputStream outstream;
	String CRLF = System.getProperty("line.separator");

	/**
	 * Used for the PDF cells and the CSV index column; the CSV plan and actual columns are written
	 * as raw doubles instead.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	Font times8, times8b;

	public Gk23p01_119(String[] args) throws BMException {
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
		w_rj_where = args[14];
		w_konto_where = args[15];
		w_outFile = args[18];
		// An empty args[18] means PDF only; any other value also writes the CSV file and keeps the
		// PDF from being opened at the end.
		boutfile = w_outFile.compareTo("") != 0;
		w_nivo_konta = Fun.Str2Int(args[19].trim()) + 3;
		skupna = args[20].compareTo("1") == 0;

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
		// Equal dates are accepted; only a start date later than the end date is rejected before
		// any file or connection is created.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// If creating the temp file fails, the fixed name built just above is kept and the
			// report is written there.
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
			document.addSubject("Ostvarenje plana po mjesecima");
			document.open();
			// Report0 opens the connection itself, so con is only usable after this call returns.
			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
			// With CSV output the PDF is still written but not opened.
			if (!boutfile) {
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			}
		} catch (BMException ep) {
			// Rewrapping keeps only the message; other exceptions are printed, and the constructor
			// then returns normally.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Iznosi po kljuc "konto/mjesec" u stupac k (0 plan, 1 ostvarenje); potražno pozitivno. */
	private void zbroji(TreeMap sume, int k, String sql, boolean plan) throws Exception {
		// The plan table is filtered by month number while the ledger is filtered by date, so both
		// bounds are reduced to months here; with 15/03 to 20/05 the plan query takes months 3 to
		// 5 in full. Rows with the same key from both queries meet in one double[2], so an account
		// with plan but no bookings still gets a row with actual 0.
		Calendar cal = Calendar.getInstance();
		cal.setTime(wd_datumod);
		int mjod = cal.get(Calendar.MONTH) + 1;
		cal.setTime(wd_datumdo);
		int mjdo = cal.get(Calendar.MONTH) + 1;
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_godina.trim()));
		if (plan) {
			stmt.setInt(3, mjod);
			stmt.setInt(4, mjdo);
		} else {
			stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));
		}
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			// The month is stored as 100 + month so every month has three digits and string order
			// matches month order: "4000/109" sorts before "4000/110", while a plain "4000/10"
			// would sort before "4000/9".
			String kljuc = Fun.myGetString(rs, "konto").trim() + "/" + (skupna ? 0 : 100 + Fun.myGetInt(rs, "mjesec"));
			double[] red = (double[]) sume.get(kljuc);
			if (red == null) {
				red = new double[2];
				sume.put(kljuc, red);
			}
			// Adds instead of assigning, so a key returned twice, for example from different long
			// accounts cut to the same prefix, is summed.
			red[k] += Fun.myGetDouble(rs, "iznos");
		}
		rs.close();
		stmt.close();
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
			times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
			times8b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 8, Font.BOLD);

			// Both queries group by prefix and month; the plan table has no rj column, so any
			// t1.rj or t2.rj in the screen's condition is rewritten to t1.siforgj, while the
			// account condition is used as is with alias t1.
			TreeMap sume = new TreeMap();
			// plan: rj je t1.siforgj; ostvarenje: tdnev t2
			zbroji(sume, 0, "select substring(t1.konto from 1 for " + w_nivo_konta + ") as konto, t1.mjesec,"
					+ "  sum(case when t1.oznaka = 2 then t1.pliznos else -t1.pliznos end) as iznos"
					+ "  from tplangk t1 where t1.poduzece = ? and t1.godina = ? and t1.mjesec between ? and ?"
					+ w_rj_where.replaceAll("t[12]\\.rj", "t1.siforgj") + w_konto_where
					+ " group by 1, 2", true);
			// The ledger query uses alias t2, so the screen's t1 references for unit and account
			// are renamed; symbol 98 postings are left out, and oznaka 2 adds while any other
			// value subtracts.
			zbroji(sume, 1, "select substring(t2.konto from 1 for " + w_nivo_konta + ") as konto, t2.mjesec,"
					+ "  sum(case when t2.oznaka = 2 then t2.iznos else -t2.iznos end) as iznos"
					+ "  from tdnev t2 where t2.poduzece = ? and t2.godina = ? and t2.dknjiz between ? and ? and t2.simbol <> 98"
					+ w_rj_where.replaceAll("t1\\.rj", "t2.rj") + w_konto_where.replaceAll("t1\\.konto", "t2.konto")
					+ " group by 1, 2", false);
			// Empty means neither query returned a row, so no CSV or PDF content is produced
			// beyond the opened document.
			if (sume.isEmpty())
				throw new BMException(Fun.Convert("Nema podataka za listanje."));

			if (boutfile) {
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				outstream.write(("KONTO;\"NAZIV KONTA\";MJESEC;PLAN;OSTVARENJE;INDEX" + CRLF).getBytes());
			}
			PageHead();
			String k_konto = null;
			double[] z_konto = new double[2], z_uk = new double[2];
			for (Iterator it = sume.keySet().iterator(); it.hasNext();) {
				String kljuc = (String) it.next();
				String konto = kljuc.substring(0, kljuc.indexOf('/'));
				int mjesec = Integer.parseInt(kljuc.substring(kljuc.indexOf('/') + 1));
				double[] red = (double[]) sume.get(kljuc);
				// A change of account in the sorted keys ends the previous account's group: its
				// subtotal is printed and reset before the new row is added.
				if (!skupna && k_konto != null && konto.compareTo(k_konto) != 0) {
					pisi_red("", "Ukupno " + k_konto, "", z_konto, times8b);
					z_konto = new double[2];
				}
				k_konto = konto;
				for (int k = 0; k < 2; k++) {
					z_konto[k] += red[k];
					z_uk[k] += red[k];
				}
				// The key suffix is decoded back: 103 prints as "3.", and 0 (the combined list)
				// prints an empty month.
				pisi_red(konto, citaj_naziv(konto), mjesec == 0 ? "" : (mjesec - 100) + ".", red, times8);
			}
			// Prints the last account's subtotal, which the loop only prints on a change of
			// account.
			if (!skupna)
				pisi_red("", "Ukupno " + k_konto, "", z_konto, times8b);
			pisi_red("", "U K U P N O", "", z_uk, times8b);
			if (boutfile)
				outstream.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	private void pisi_red(String konto, String naziv, String mjesec, double[] iznosi, Font font) throws Exception {
		Table datatable = getTable();
		// The index is actual over plan times 100 and stays blank when the plan is zero; plan 200
		// and actual 150 give 75 formatted with two decimals.
		String index = iznosi[0] == 0 ? "" : fiznos.format(iznosi[1] / iznosi[0] * 100);
		String[] red = { konto, naziv, mjesec, fiznos.format(iznosi[0]), fiznos.format(iznosi[1]), index };
		for (int k = 0; k < red.length; k++) {
			Cell cell = new Cell(new Phrase(red[k], font));
			cell.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		// Checks the filled one-row table with 5 points to spare; if it would not fit, the row
		// goes to a new page under a repeated header.
		if (!writer.fitsPage(datatable, 5)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
		// Subtotal and total rows pass an empty account, so only detail rows reach the CSV; commas
		// are stripped from the index, so "1,250.00" becomes "1250.00".
		if (boutfile && konto.compareTo("") != 0)
			outstream.write((konto + ";\"" + naziv + "\";" + mjesec + ";" + iznosi[0] + ";" + iznosi[1] + ";" + index.replaceAll(",", "") + CRLF).getBytes());
	}

	private String citaj_naziv(String konto) throws Exception {
		// Matches any chart entry starting with the prefix and takes the first by oznaka then
		// konto; one query is run per printed row, and an empty name is returned when nothing
		// matches.
		PreparedStatement stmt = con.prepareStatement("select nazkon from tkontpl where poduzece = ? and godina = ? and konto like ? order by oznaka, konto");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_godina.trim()));
		stmt.setString(3, konto + "%");
		ResultSet rs = stmt.executeQuery();
		String naziv = rs.next() ? Fun.myGetString(rs, "nazkon").trim() : "";
		rs.close();
		stmt.close();
		return naziv;
	}

	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		// Relative widths for the six columns, account, name, month, plan, actual and index,
		// summing to 100.
		float[] headerwidths = { 10, 36, 8, 17, 17, 12 };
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
			// Title row: company name over 4 columns, print date over 2, then the date range
			// across all 6; any error is only printed, so a page may lack its header.
			Font times10b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 10, Font.BOLD);
			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setColspan(4);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("OSTVARENJE PLANA PO MJESECIMA OD " + Fun.FormatDate(wd_datumod, "dd.MM.yyyy") + " DO "
					+ Fun.FormatDate(wd_datumdo, "dd.MM.yyyy"), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			zagtable.setOffset(-8f);
			String[] naslovi = { "Konto", "Naziv konta", "Mjesec", "Plan", "Ostvarenje", "Index" };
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
			// Looks the name up at organisation level 10 only; no match gives an empty name, while
			// a query error becomes a BMException.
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
