/*
 * Produces a landscape A4 PDF of the still-open items in tkupci, grouped per partner and link, and
 * hands the finished file path to Fun.run. The constructor does everything in a fixed order: it
 * loads the settings through IniXml, parses and checks the two dates, picks a temp PDF name, opens
 * the JDBC connection and the document, then calls Report0. Report0 reads one result set and
 * writes each row as its own one-row table. It calls UkupnoPartner at every partner break and once
 * more after the loop. PageHead repeats the title and column headers whenever fitsPage says the
 * next row would overflow. The document, writer and connection are fields shared by all methods,
 * so they must exist before Report0 runs.
 */
package hr.obradex.sk.sk06p01;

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
import java.util.Vector;

/**
 * Builds a PDF of the open AR items (tkupci) of company args[0], year args[4] and unit args[3]
 * that fall due in the interval args[7]..args[8]: per partner the open balance of each link
 * (veza) whose due date falls in the interval, limited to the accounts in args[10] (comma
 * separated, empty = all) and ordered by args[9]. args[11] = "1" lists the links under each
 * partner (otherwise only the partner totals), args[12] = "1" adds the partner's address. Bad
 * dates or no rows end in a BMException.
 */
public class Sk06p10_1 {
	/**
	 * Built in the constructor; every helper adds to it, so none of them can run before
	 * document.open().
	 */
	Document document = null;
	/**
	 * Used by the helpers only for fitsPage checks, which decide when a new page and a repeated
	 * heading are needed.
	 */
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";

	/**
	 * Shared by Report0 and GetNazivOJ; it is closed after the document on success, and also when
	 * a BMException ends the run.
	 */
	Connection con;

	/**
	 * Prefix of the temp PDF name and of the fallback name built from pdfDirectory.
	 */
	String naziv_liste = "Potrazivanja_po_dospijecu_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	/**
	 * Parsed forms of args[7] and args[8]; set before any report method runs and used both as
	 * query parameters and in the page heading.
	 */
	java.util.Date wd_datumod;
	java.util.Date wd_datumdo;

	/**
	 * Pattern for dates printed in the PDF; dateFormat below only governs how args[7] and args[8]
	 * are parsed.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Reads args[0] to args[8] here; with fewer entries this throws
	 * ArrayIndexOutOfBoundsException. args[9] to args[12] are read in Report0, where such an error
	 * is only printed.
	 */
	public Sk06p10_1(String[] args) throws BMException {
		try {
			// A failure to load the settings is only printed; the lookups below still run with
			// their default values.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// fontpathb falls back to fontpath, so the 16 pt title uses the regular font file when no
		// bold file is configured.
		fontpathb = IniXml.opcije.get("fontpathb", fontpath);
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];

		// --------- Provjera obveznih podataka
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		// SimpleDateFormat is lenient by default, so an out-of-range day or month rolls into a
		// later date instead of failing; only text that does not fit the pattern reaches the
		// catch.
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
		// Equal start and end dates pass, giving a one-day interval.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		// Fallback when the temp file cannot be created; it is plain concatenation, so
		// pdfDirectory must end with a separator for the file to land inside it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			File pdfDirFile = new File(pdfDirectory);
			// createTempFile puts a unique number between prefix and suffix, so runs do not
			// overwrite each other; it throws when pdfDirectory does not exist, which leaves the
			// fallback name in place.
			File tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			String databaseDriverName = dbDriver;
			// A missing driver class or a failed login becomes a BMException carrying the original
			// message, before any PDF is opened.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		try {
			// Landscape A4 with 26 pt side margins and 25 pt top and bottom margins; the landscape
			// page-event object is registered before open().
			document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addCreator("Sk06p10_1");
			document.addSubject(Fun.Convert("Spisak potra`ivanja po datumu dospije}a"));
			document.open();

			// document.close() after Report0 completes the PDF file, and only then is its path
			// passed to Fun.run.
			Report0(args);

			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			try {
				con.close();
			} catch (Exception sqle) {
			}
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Relies on the rows of one partner arriving one after another, because a change of sifpart is
	 * what triggers that partner's total. A BMException (no rows) is rethrown; any other exception
	 * is printed, and the report stops where it was.
	 */
	private void Report0(String[] args) throws BMException {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			// Two decimals with grouping: 1234567.5 prints as 1,234,567.50, using the default
			// locale's separators.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Vector pars = new Vector();
			// args[10]: popis konta odvojen zarezom, prazno = sva konta
			String[] konta = args[10].trim().length() == 0 ? new String[0] : args[10].split(",");
			// For args[10] = "1200,1201" the loop gives " and t1.konto in (?, ?)", with the
			// bracket closed at the last element. "1200," yields a single element, because split
			// drops trailing empty strings.
			String uvjetKonta = "";
			for (int i = 0; i < konta.length; i++) {
				uvjetKonta = uvjetKonta + (i == 0 ? " and t1.konto in (?" : ", ?");
				if (i == konta.length - 1) uvjetKonta = uvjetKonta + ")";
			}
			// otvorene veze s datumom dospijeca u intervalu args[7]..args[8]
			String sql = "select t1.sifpart, t2.nazpart1, t2.nazpart2, t2.ulpart, t3.nazmje, t1.veza, min(t1.datumd) as datumd,"
				+ " sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as duguje,"
				+ " sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as potraz"
				+ " from tkupci t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join tmjesto t3 on t3.sifmje = t2.sifmje"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ?"
				+ uvjetKonta
				+ " group by t1.sifpart, t2.nazpart1, t2.nazpart2, t2.ulpart, t3.nazmje, t1.veza"
				+ " having min(case when t1.oznaka=1 then t1.datumd end) between ? and ?"
				+ " and sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) - sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) <> 0"
				+ " order by " + args[9] + ", t1.sifpart, 7, t1.veza";
			// Bind order must follow the placeholders in the text: the three where values, then
			// one per account, then the two dates of the having clause. With two accounts that is
			// seven parameters.
			pars.add(w_poduzece);
			pars.add(w_godina);
			pars.add(w_trgovina);
			for (int i = 0; i < konta.length; i++)
				pars.add(konta[i].trim());
			// Converted to java.sql.Date so the between test on the first debit due date compares
			// dates.
			pars.add(new java.sql.Date(wd_datumod.getTime()));
			pars.add(new java.sql.Date(wd_datumdo.getTime()));
			PreparedStatement stmt_read = con.prepareStatement(sql);
			for (int i = 0; i < pars.size(); i++)
				stmt_read.setObject(i + 1, pars.get(i));
			ResultSet rs = stmt_read.executeQuery();

			// True only for the exact string "1"; any other value turns the option off.
			boolean analitika = args[11].equals("1");
			boolean adresa = args[12].equals("1");
			// Slots 0, 1 and 2 hold debit, credit and their difference, per partner in psuma and
			// for the whole report in suma.
			double[] suma = new double[3];
			double[] psuma = new double[3];
			// -1 means that no partner has been seen yet, so the first row does not emit a partner
			// total.
			long o_sifpart = -1;
			String o_naziv = "";
			boolean imaPodataka = false;
			Cell cell = null;
			Table datatable = null;
			PageHead();
			while (rs.next()) {
				imaPodataka = true;
				long sifpart = Fun.myGetLong(rs, "sifpart");
				// A new sifpart closes the previous partner and starts fresh totals. If args[9]
				// orders the rows so that one partner's links are split apart, that partner is
				// printed and totalled more than once.
				if (sifpart != o_sifpart) {
					if (o_sifpart != -1)
						UkupnoPartner(o_sifpart, o_naziv, psuma, analitika);
					// Replaced rather than cleared; UkupnoPartner has already printed the old
					// values.
					psuma = new double[3];
					o_sifpart = sifpart;
					// The outer trim removes the joining space when nazpart2 is empty.
					o_naziv = (Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim()).trim();
					if (adresa)
						o_naziv = o_naziv + ", " + Fun.myGetString(rs, "ulpart").trim() + ", " + Fun.myGetString(rs, "nazmje").trim();
					if (analitika) {
						datatable = getTable();
						cell = new Cell(new Phrase(sifpart + " " + o_naziv, times8b));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(5);
						datatable.addCell(cell);
						// Each row is its own one-row table, so fitsPage can test it; on overflow
						// a new page and the heading come first.
						if (!writer.fitsPage(datatable)) {
							document.newPage();
							PageHead();
						}
						document.add(datatable);
					}
				}
				double dug = rs.getDouble("duguje");
				double pot = rs.getDouble("potraz");
				psuma[0] += dug;
				psuma[1] += pot;
				// Example: dug 500.00 and pot 120.00 add 380.00 to the balance slot of both the
				// partner and the grand total.
				psuma[2] += dug - pot;
				suma[0] += dug;
				suma[1] += pot;
				suma[2] += dug - pot;
				// Without analytics, the totals still accumulate but no link row is written.
				if (!analitika)
					continue;
				datatable = getTable();
				cell = new Cell(new Phrase(Fun.myGetString(rs, "veza").trim(), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// datumd is the earliest date over all rows of the link, as selected in the query;
				// a null date prints as empty text.
				cell = new Cell(new Phrase((rs.getDate("datumd") == null ? "" : Fun.FormatDate(rs.getDate("datumd"), stdateFormat)), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(dug), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(pot), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(dug - pot), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			rs.close();
			stmt_read.close();
			if (!imaPodataka)
				throw new BMException(Fun.Convert("Ne postoje podaci za zadane uvjete."));
			// The last partner has no following row to trigger its break, so its total is written
			// here. This point is reached only after at least one row, so o_sifpart holds a real
			// code.
			UkupnoPartner(o_sifpart, o_naziv, psuma, analitika);

			// Grand total: the label spans two columns, followed by the three sums, each with a
			// top border as a rule line.
			datatable = getTable();
			cell = new Cell(new Phrase("UKUPNO", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(2);
			datatable.addCell(cell);
			for (int i = 0; i < 3; i++) {
				cell = new Cell(new Phrase(fiznos.format(suma[i]), times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);
			}
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Total of one partner: under its links with the analytics, as the partner's only line
	 * without them.
	 */
	private void UkupnoPartner(long sifpart, String naziv, double[] psuma, boolean analitika) throws Exception {
		// Fonts and formatter are rebuilt on each call with the same pattern as in Report0, so
		// partner amounts line up with link amounts.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 8, Font.NORMAL);
		Font times8b = new Font(wtimes, 8, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Table datatable = getTable();
		// With analytics, the label shows only the code, because the name already heads the block,
		// and it is bold with a top rule. Without analytics, code and name appear in regular type.
		Cell cell = new Cell(new Phrase(analitika ? "Ukupno partner " + sifpart : sifpart + " " + naziv, analitika ? times8b : times8));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(2);
		if (analitika)
			cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		for (int i = 0; i < 3; i++) {
			cell = new Cell(new Phrase(fiznos.format(psuma[i]), analitika ? times8b : times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			if (analitika)
				cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
		}
		// Same page-break rule as for link rows, so PageHead can fall in the middle of a partner
		// block.
		if (!writer.fitsPage(datatable)) {
			document.newPage();
			PageHead();
		}
		document.add(datatable);
	}

	/**
	 * Every table in the report uses this shape, which keeps the columns of the many one-row
	 * tables aligned. The relative widths 30:14:14:14:14 give the first column about 35% of the
	 * page width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 30, 14, 14, 14, 14 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows that add fewer than five cells are padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Called at the start and after every forced newPage, so the unit name is queried once per
	 * page. Any failure, including a BMException from GetNazivOJ, is only printed, and the page
	 * goes on without a heading.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			// The 8 pt and 10 pt bold faces are the regular font with the BOLD style; only the 16
			// pt title uses the fontpathb file.
			Font times10b = new Font(wtimes, 10, Font.BOLD);
			Font times16b = new Font(wtimesb, 16, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert("Popis obaveza potra`ivanja"), times16b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("ZA INTERVAL OD " + Fun.FormatDate(wd_datumod, stdateFormat) + " DO " + Fun.FormatDate(wd_datumdo, stdateFormat), times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			Table zagtable = getTable();
			// Five labels for the five columns of getTable; the first is left-aligned, the amounts
			// right-aligned like the data rows.
			String[] naslovi = { "Partner / veza", "Dospije}e", "Duguje", "Potra`uje", "Saldo" };
			for (int i = 0; i < naslovi.length; i++) {
				cell = new Cell(new Phrase(Fun.Convert(naslovi[i]), times8b));
				cell.setHorizontalAlignment(i == 0 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
				zagtable.addCell(cell);
			}
			document.add(zagtable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Name of the unit with siforgj oj at nivoorg 10; "" when no row matches.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			// Runs on the shared connection, so it works only while con is open; only the first
			// matching row is used.
			String sql = "select nazorgj from torgjed where poduzece = ? and nivoorg = 10 and siforgj = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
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
