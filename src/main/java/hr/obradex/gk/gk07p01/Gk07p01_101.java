/*
 * Builds a turnover report over tdnev entries between two dates as a PDF, and optionally a
 * semicolon-separated file, with per-account rows and running subtotals. The constructor works in
 * order: it reads settings, decodes args, checks the dates, creates a unique temp PDF, opens the
 * document and calls Report0. It then closes the document and the connection, and opens the PDF
 * through Fun.run only when no CSV path was given. Report0 opens con, runs one grouped query and
 * walks the rows once, keeping four-slot totals per level for pisi_red and pisi_zbroj. PageHead
 * and GetNazivOJ write each page's header.
 */
package hr.obradex.gk.gk07p01;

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
 * Listanje prometa glavne knjige (tdnev) za razdoblje args[12]-args[13] po kontima: donos (simbol
 * 1) i promet (ostali simboli) duguje/potražuje i saldo. args[7] = "1": konta po rj; args[8]
 * analitika, args[9] sintetika, args[10] grupa, args[11] klasa ("1" ispisuje te redove); args[14]
 * do args[18] dodatni uvjeti (rj, konto, sintetika, grupa, klasa) kako ih slaže ekran; args[19]
 * datoteka za CSV (prazno: samo PDF). Gk07p01_201 i Gk07p01_202 listaju isto po rj pa kontu, s
 * donosom i bez njega; Gk07p02_301 po prvih 5 znamenki konta.
 */
public class Gk07p01_101 {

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

	String naziv_liste = "Promet_gk_";
	String naslov = "LISTA PROMETA PO KONTIMA";
	String w_poduzece = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	/**
	 * Level flags from args; only the value 1 prints that level, and any other number hides it.
	 */
	int w_rj, w_analitika, w_sintetika, w_grupa, w_klasa;
	String w_datumod = "", w_datumdo = "";
	Date wd_datumod, wd_datumdo;
	/**
	 * The five extra conditions are pasted after the date filter as they come, so each must be
	 * empty or start with a conjunction such as and.
	 */
	String w_where = "";
	String w_outFile = "";
	/**
	 * An empty args[19] means PDF only; any other text is taken as the CSV path.
	 */
	boolean boutfile = false;
	DataOutputStream outstream;
	/**
	 * Uses the platform line separator, so CSV lines end in CR LF only where the platform does.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * Zero makes printed and exported accounts cut to their first six characters.
	 */
	public int w_konto8 = 0;

	/** po_rj: lista po rj pa kontu, sa zbrojem rj; donos: uključuje početno stanje (simbol 1). */
	boolean po_rj = false;
	boolean donos = true;
	int znamenke = 0;

	/**
	 * Two fixed decimals with grouping; for example, 1234567.5 prints as 1,234,567.50 where the
	 * default locale uses comma and point.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	Font times8, times8b;

	public Gk07p01_101(String[] args) throws BMException {
		// Public entry: one row per full account, opening balance included, rj listed only when
		// the rj flag asks for it.
		this(args, false, true);
	}

	protected Gk07p01_101(String[] args, boolean po_rj, boolean donos) throws BMException {
		this(args, po_rj, donos, 0);
	}

	/** znamenke: lista po prvih toliko znamenki konta (0: po cijelom kontu). */
	protected Gk07p01_101(String[] args, boolean po_rj, boolean donos, int znamenke) throws BMException {
		this.po_rj = po_rj;
		this.znamenke = znamenke;
		// po_rj is checked after znamenke, so when both are set the rj file name and title win.
		if (znamenke > 0) {
			naziv_liste = "Promet_gk_" + znamenke + "_";
			naslov = "LISTA PROMETA PO PRVIH " + znamenke + " ZNAMENKI KONTA";
		}
		this.donos = donos;
		if (po_rj) {
			naziv_liste = "Promet_gk_rj_";
			naslov = donos ? "LISTA PROMETA PO RJ I KONTIMA" : "LISTA PROMETA PO RJ I KONTIMA BEZ DONOSA";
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
		w_rj = Fun.Str2Int(args[7]);
		w_analitika = Fun.Str2Int(args[8]);
		w_sintetika = Fun.Str2Int(args[9]);
		w_grupa = Fun.Str2Int(args[10]);
		w_klasa = Fun.Str2Int(args[11]);
		w_datumod = args[12];
		w_datumdo = args[13];
		w_where = args[14] + args[15] + args[16] + args[17] + args[18];
		w_outFile = args[19];
		boutfile = w_outFile.compareTo("") != 0;

		// Both dates are parsed with the configured pattern; text that does not match stops the
		// report with a BMException before any file is created.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal start and end dates pass, giving a one-day report.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			// The generated name replaces the fixed one. If creation fails, the fixed path stays
			// in use, and any error opening it is printed by the generic catch below.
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
			document.addSubject("Listanje prometa");
			document.open();
			// Report0 opens con itself, which is why the close here and the one in the BMException
			// handler come after it.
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
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Jedan upit po kontu (i rj) s lomovima: rj (kad se lista po rj), klasa, grupa, sintetika; svaki
	 * zbroj je {donos duguje, donos potražuje, promet duguje, promet potražuje}.
	 */
	private void Report0() throws BMException {
		try {
			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Read only after con is open, since the lookup takes the connection.
			w_konto8 = Fun.GetChk(con, w_poduzece, "Gk01p01", 1);
			times8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 8, Font.NORMAL);
			times8b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 8, Font.BOLD);

			// With the rj flag but not po_rj, rj becomes a grouping column ordered after the
			// account. An account then prints once per rj, and no rj subtotal is printed because
			// novi_rj needs po_rj.
			boolean s_rj = po_rj || w_rj == 1;
			// With znamenke 5, account 12345678 is grouped as 12345, and its name is looked up
			// with the key padded by rpad to eight characters, that is 12345000.
			String kk = znamenke > 0 ? "substring(t1.konto from 1 for " + znamenke + ")" : "t1.konto";
			// Each row sums amounts into four columns: oznaka 1 is debit and 2 credit, simbol 1 is
			// the opening balance and higher symbols are turnover.
			String strsql = "select " + kk + " as konto, (coalesce(t3.nazkon ,'Konto nije prijavljen')) as nazkon, "
					+ (s_rj ? "t1.rj, " : "0 as rj, ")
					+ "  sum(case when (t1.oznaka=1 and simbol = 1) then t1.iznos else 0.0 end) as pdug,"
					+ "  sum(case when (t1.oznaka=2 and simbol = 1) then t1.iznos else 0.0 end) as ppot,"
					+ "  sum(case when (t1.oznaka=1 and simbol > 1) then t1.iznos else 0.0 end) as dug,"
					+ "  sum(case when (t1.oznaka=2 and simbol > 1) then t1.iznos else 0.0 end) as pot"
					+ "  from tdnev t1 left join tkontpl t3 on t3.poduzece = t1.poduzece and t3.godina = t1.godina"
					+ "   and t3.konto = " + (znamenke > 0 ? "rpad(" + kk + ", 8, '0')" : "t1.konto") + " and t3.oznaka = 2"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.dknjiz between ? and ? "
					+ (donos ? "" : " and t1.simbol > 1 ")
					+ w_where
					+ " group by " + (s_rj ? "t1.rj, " : "") + kk + ", t3.nazkon"
					+ " order by " + (po_rj ? "t1.rj, " + kk : s_rj ? kk + ", t1.rj" : kk);
			// A scrollable result set is needed so beforeFirst can rewind after the emptiness
			// check consumed the first row.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));
			ResultSet rs = stmt.executeQuery();
			if (!rs.next())
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			rs.beforeFirst();

			if (boutfile) {
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				outstream.write(("KONTO;\"NAZIV KONTA\";RJ;\"P.S. DUGUJE\";\"P.S. POTRAZUJE\";\"PROMET DUGUJE\";\"PROMET POTRAZUJE\";\"SALDO\"" + CRLF).getBytes());
			}

			// Every total array keeps the query order pdug, ppot, dug, pot, matching iznosi.
			double[] z_rj = new double[4], z_klasa = new double[4], z_grupa = new double[4], z_sint = new double[4], z_uk = new double[4];
			// Null keys mark the first row, so no break fires before a group exists.
			String k_rj = null, k_klasa = null, k_grupa = null, k_sint = null;
			PageHead();
			while (rs.next()) {
				String konto = rs.getString("konto").trim();
				String rj = Fun.myGetInt(rs, "rj") + "";
				// novi_rj is true only when listing by rj. Account keys need at least three
				// characters for the substrings below, so a shorter key, as znamenke 1 or 2
				// produces, throws and ends the report with a BMException.
				boolean novi_rj = po_rj && k_rj != null && rj.compareTo(k_rj) != 0;
				// lomovi od najsitnijeg prema krupnijem; nova rj zatvara sve razine konta
				if (k_sint != null && (novi_rj || konto.substring(0, 3).compareTo(k_sint) != 0)) {
					if (w_sintetika == 1)
						pisi_zbroj("Sintetika " + k_sint, z_sint);
					// The array is reset whether or not the level is printed, so a hidden level's
					// amounts never carry into the next group.
					z_sint = new double[4];
				}
				if (k_grupa != null && (novi_rj || konto.substring(0, 2).compareTo(k_grupa) != 0)) {
					if (w_grupa == 1)
						pisi_zbroj("Grupa " + k_grupa, z_grupa);
					z_grupa = new double[4];
				}
				if (k_klasa != null && (novi_rj || konto.substring(0, 1).compareTo(k_klasa) != 0)) {
					if (w_klasa == 1)
						pisi_zbroj("Klasa " + k_klasa, z_klasa);
					z_klasa = new double[4];
				}
				if (novi_rj) {
					if (w_rj == 1)
						pisi_zbroj("Ukupno rj " + k_rj, z_rj);
					z_rj = new double[4];
				}
				// Keys move to the current row only after all break checks, so the labels printed
				// above name the group just closed.
				k_rj = rj;
				k_sint = konto.substring(0, 3);
				k_grupa = konto.substring(0, 2);
				k_klasa = konto.substring(0, 1);

				double[] iznosi = { Fun.myGetDouble(rs, "pdug"), Fun.myGetDouble(rs, "ppot"), Fun.myGetDouble(rs, "dug"), Fun.myGetDouble(rs, "pot") };
				// Each row feeds every level at once; a level's total is cleared only when its
				// break fires.
				for (int k = 0; k < 4; k++) {
					z_rj[k] += iznosi[k];
					z_klasa[k] += iznosi[k];
					z_grupa[k] += iznosi[k];
					z_sint[k] += iznosi[k];
					z_uk[k] += iznosi[k];
				}
				// With w_konto8 0, 12345678 is shown as 123456; keys of six characters or fewer
				// pass unchanged.
				String k_ispis = w_konto8 == 0 && konto.length() > 6 ? konto.substring(0, 6) : konto;
				if (w_analitika == 1)
					pisi_red(k_ispis, Fun.myGetString(rs, "nazkon").trim(), s_rj ? rj : "", iznosi, times8);
				if (boutfile) {
					// CSV amounts are raw doubles and only the saldo is rounded to two places; for
					// example, 100, 30, 50 and 20 give 100 + 50 - 30 - 20 = 100.
					String rec = k_ispis + ";\"" + Fun.myGetString(rs, "nazkon").trim() + "\";" + (s_rj ? rj : "") + ";" + iznosi[0] + ";"
							+ iznosi[1] + ";" + iznosi[2] + ";" + iznosi[3] + ";" + Fun.round(iznosi[0] + iznosi[2] - iznosi[1] - iznosi[3], 2) + CRLF;
					outstream.write(rec.getBytes());
				}
			}
			// After the loop the last open groups are printed in the same fine-to-coarse order;
			// the query returned at least one row, so the keys are set.
			if (w_sintetika == 1)
				pisi_zbroj("Sintetika " + k_sint, z_sint);
			if (w_grupa == 1)
				pisi_zbroj("Grupa " + k_grupa, z_grupa);
			if (w_klasa == 1)
				pisi_zbroj("Klasa " + k_klasa, z_klasa);
			if (po_rj && w_rj == 1)
				pisi_zbroj("Ukupno rj " + k_rj, z_rj);
			// The grand total is always printed, whatever the level flags.
			pisi_zbroj("UKUPNO", z_uk);
			rs.close();
			stmt.close();
			if (boutfile)
				outstream.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.toString());
		}
	}

	private void pisi_red(String konto, String naziv, String rj, double[] iznosi, Font font) throws Exception {
		Table datatable = getTable();
		// Saldo is opening debit plus turnover debit minus both credits.
		String[] red = { konto, naziv, rj, fiznos.format(iznosi[0]), fiznos.format(iznosi[1]), fiznos.format(iznosi[2]), fiznos.format(iznosi[3]),
				fiznos.format(iznosi[0] + iznosi[2] - iznosi[1] - iznosi[3]) };
		for (int k = 0; k < red.length; k++) {
			Cell cell = new Cell(new Phrase(red[k], font));
			// Only the name column is left-aligned; codes and amounts sit on the right.
			cell.setHorizontalAlignment(k == 1 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		}
		// If the row does not fit, a new page and its header are written first, so a row never
		// splits across pages.
		if (!writer.fitsPage(datatable, 5)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	private void pisi_zbroj(String tekst, double[] iznosi) throws Exception {
		// Totals reuse the row layout with a blank account and rj and the bold font.
		pisi_red("", tekst, "", iznosi, times8b);
	}

	private Table getTable() throws BadElementException, DocumentException {
		// Eight columns whose widths add up to 100 percent: 8, 24, 5 and five of 12.6.
		Table datatable = new Table(8);
		// The negative offset pulls each one-row table up against the previous one, so the rows
		// read as a single list.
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

	/**
	 * Any failure, including a font or name lookup error, is only printed, so a page can start
	 * without its header.
	 */
	private void PageHead() {
		try {
			Font times10b = new Font(BaseFont.createFont(fontpathb, "Cp1250", true), 10, Font.BOLD);
			Table tablenaslov = getTable();
			// Six columns for the unit name and two for today's date fill the eight-column row.
			Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);
			// The period in the title always uses dd.MM.yyyy, not the configured dateFormat.
			cell = new Cell(new Phrase(naslov + " OD " + Fun.FormatDate(wd_datumod, "dd.MM.yyyy") + " DO "
					+ Fun.FormatDate(wd_datumdo, "dd.MM.yyyy"), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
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

	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			// Only level-10 units are looked up, with both keys bound as strings; no match gives
			// an empty name.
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
