/*
 * Builds a PDF listing of ledger batches from the `tunosk` table and then either opens it or
 * passes it on for further processing. The constructor reads settings through `IniXml` and
 * thirteen positional arguments, then opens the iText document. It then calls `Report0`, which
 * connects to the database and runs a grouped query with one row per batch (symbol, number,
 * posting date, account). For each grouped row, `ReportTem` fetches the detail lines and prints a
 * header through `PageHead`, then the rows, totals and blank padding. These methods share
 * `document`, `writer`, `con` and the line counter `w_linecount`, so `document.open()` must come
 * before `Report0`, and the connection must stay open until the check after `document.close()`.
 */
package hr.obradex.sk.sk05p01;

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

import hr.obradex.dok.do02p01.Do02p01_likvidiraj;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Sk05p01_101
 * Listanje temeljnica
 */

public class Sk05p01_101 {

	/**
	 * Shared iText document that every print method adds its tables to; it is opened in the
	 * constructor before `Report0` and closed after it.
	 */
	Document	document = null;

	/**
	 * Writer bound to `document`; `ReportTem` uses its `fitsPage` checks to decide when to start a
	 * new page.
	 */
	PdfWriter	writer;

	/**
	 * Nominal number of printed lines per page; `wi_section` divides it into equal sections, one
	 * per batch.
	 */
	public int	PAGE_LEN					= 60;

	String		databaseDirectory			= "";
	String		sNameOfPdf					= "";
	String		acrobatpath					= "";
	String		pdfDirectory				= "";
	String		dbDriver					= "";
	String		dbUrl						= "";
	String		dbUser						= "";
	String		dbPassword					= "";
	String		dateFormat					= "";

	String		logoFile					= "";
	String		logoX						= "";
	String		logoY						= "";
	String		logoposX					= "";
	String		logoposY					= "";
	String		logoposXr					= "";
	String		logoposYr					= "";
	String		logoOfset					= "";
	String		fontpath					= "";
	String		fontpathb					= "";

	float		F_logoOfset					= (float) 0.0;

	Connection	con;

	String		naziv_liste					= "Temeljnica_";

	String		w_poduzece					= "0";
	String		w_nivo						= "0";
	String		w_skladiste					= "0";
	String		w_trgovina					= "0";
	String		w_godina					= "0";
	String		w_status					= "0";
	String		w_operater					= "0";
	String		w_tipstam					= "0";
	String		w_nastr						= "1";
	/**
	 * Parsed batches-per-page count, kept between 1 and 4 by the constructor.
	 */
	int			wi_nastr					= 1;
	/**
	 * Lines per batch section; this initial value is replaced by `PAGE_LEN / wi_nastr` in the
	 * constructor.
	 */
	int			wi_section					= PAGE_LEN;
	String		w_simbol					= "0";
	String		w_temelj					= "0";
	String		w_konto						= "0";
	String		w_datumk					= "0";
	String		w_filter					= "";
	/**
	 * Running line count on the current page, shared by `PageHead` and `ReportTem`; it is reset to
	 * 0 on every new page and drives the section padding.
	 */
	int			w_linecount					= 0;
	/**
	 * Layout flag re-read for every batch; value 1 prints the partner name column, any other value
	 * prints a blank placeholder.
	 */
	int			w_izgled_1					= 0;
	Date		wd_datumk					= null;
	String		stdateFormat				= "dd.MM.yyyy";
	/**
	 * Formatted posting date of the last detail row printed; the constructor slices it by
	 * character position to build the date passed on to the processing step.
	 */
	String		datum_knjizenja				= "";

	/**
	 * Needs at least 13 arguments, read by index 0 to 12; fewer entries end in
	 * `ArrayIndexOutOfBoundsException` before any PDF is created.
	 */
	public Sk05p01_101(String[] args) throws BMException {
		try {
			// A failure to load the settings is only printed; the lookups below then proceed with
			// whatever `IniXml.opcije` holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// IniXmlVariables Init
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// The same pattern is used both to parse the date argument `args[12]` and to format every
		// date printed in the report.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Citanje parametara
		w_poduzece = args[0];
		w_nivo = args[1];

		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipstam = args[7];
		w_nastr = args[8];
		w_simbol = args[9];
		w_temelj = args[10];

		w_konto = args[11];
		w_datumk = args[12];

		// A non-numeric batches-per-page argument falls back to one batch per page instead of
		// failing.
		try {
			wi_nastr = Integer.parseInt(w_nastr);
		} catch (Exception ep) {
			wi_nastr = 1;
		}
		// An unparsable date is fatal only in print mode "4". Only that mode binds the date into
		// the query, so in other modes `wd_datumk` simply stays null.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumk = df.parse(w_datumk);
		} catch (Exception ep) {
			if (w_tipstam.compareTo("4") == 0)
				throw new BMException(Fun.Convert("Unesi datum knji`enja"));
		}

		// Allowed counts are 1 to 4, giving `wi_section` values of 60, 30, 20 and 15 lines for
		// `PAGE_LEN` 60.
		if (wi_nastr < 1 || wi_nastr > 4) {
			throw new BMException(Fun
				.Convert("Da, jo{ i glazbenu `elju :)\nbroj temeljnica na stranici\nmo`e biti od 1 do 4"));
		} else
			wi_section = PAGE_LEN / wi_nastr;

		// This guard matters only if `PAGE_LEN` changes. For example, with 50 lines and 3 batches,
		// 16 × 3 = 48 ≠ 50, so it throws rather than leave sections of uneven size.
		if (wi_section * wi_nastr != PAGE_LEN) { throw new BMException(PAGE_LEN + " nije djeljivo sa " + wi_nastr); }

		// Fallback path, used if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Kreiranje jedinstvenog imena

		File pdfDir = null;

		pdfDir = new File(pdfDirectory);

		File pdfFile = new File(naziv_liste);

		try {
			// `createTempFile` adds a unique part between the prefix and ".pdf", so repeated runs
			// do not overwrite earlier listings; the canonical path becomes the output name.
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
			sNameOfPdf = pdfFile.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//
		// IniXmlVariables Init
		//
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		//
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page event handler is registered before `open()` so that it also applies to the
			// first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			// Metapodaci
			document.addAuthor("Acme Software d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject("Listanje temeljnica");

			// The document must be open before `Report0` and `PageHead` can add tables to it.
			document.open();

			// `Report0` also opens `con`, which the check and close below depend on.
			Report0();

			// The document is closed before the file is handed on, so the PDF on disk is complete
			// when it is opened or processed.
			document.close();
			// Read before the connection is closed, because the check needs `con`; option 8
			// selects processing instead of plain opening.
			boolean likvidirati = Fun.GetChk(con, w_poduzece, "ALL", 8) == 1;
			// Zatvaranje databaze
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Ako je kontrola na poziciji 8 ukljucena, dokument se likvidira
			if (likvidirati) {
				// Nineteen slots are passed to `Likvidiraj_doc`; only indices 0 to 8 and 10 are
				// filled here, and the rest stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Do02p01";

				String[] pdfArgs = new String[] { sNameOfPdf };

				par[6] = w_operater;
				par[7] = "c:\\ljogo.jpg";
				par[8] = sNameOfPdf;

				try {
					// Assumes day, month and year sit at positions 0–2, 3–5 and 6 onward. For
					// example, a `dd/MM/yyyy` value becomes `dd.MM.yyyy`; a shorter or empty
					// string leaves the slot empty.
					String datum = datum_knjizenja;
					String day = datum.substring(0, 2);
					String month = datum.substring(3, 5);
					String year = datum.substring(6);
					par[10] = day + "." + month + "." + year;
				} catch (Exception sqlf) {
					par[10] = "";
					System.out.println(sqlf);
				}

				Do02p01_likvidiraj likvidator = new Do02p01_likvidiraj();

				// The processing step returns a file path, and that file is opened instead of the
				// generated PDF.
				String result_file = likvidator.Likvidiraj_doc(par);
				String[] resultArgs = new String[] { result_file };

				Fun.run(resultArgs);

			} else {
				String[] pdfArgs = new String[] { sNameOfPdf };

				Fun.run(pdfArgs);
			}
		} catch (BMException ep) {
			// A `BMException`, such as the "no data" case from `Report0`, is shown in a dialog;
			// any other exception is only printed.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the grouped query and prints one batch per result row. Each row carries debit sums
	 * (`oznaka` = 1) and credit sums (any other `oznaka`) for both the domestic amount `iznos` and
	 * the foreign amount `iznosd`.
	 */
	private void Report0() throws BMException {

		try {
			String strsql = "";
			// `tkonto` is joined on either `konto` or `kontop` equal to the line's account, and
			// grouping is by `t3.konto`, so lines are totalled under the joined account number.
			strsql = "select t1.temelj, t1.si, t1.datumk, t3.konto,"
				+ "  sum(case when t1.oznaka=1 then t1.iznos                                " +
				"else 0.0 end) as dug,"
				+ "  sum(case when t1.oznaka!=1 then t1.iznos                                    " +
				" else 0.0 end) as pot,"
				+ " sum(case when t1.oznaka=1 then t1.iznosd                                " +
				"else 0.0 end) as dugd,"
				+ "  sum(case when t1.oznaka!=1 then t1.iznosd                                    " +
				"else 0.0 end) as potd "

				// tunosk
				+ " from tunosk t1 "

				// tkonto t3
				+ " left join tkonto t3 on "
				+ "         t3.poduzece = t1.poduzece and "
				+ " (t3.konto  = t1.konto or "
				+ "       t3.kontop = t1.konto)        "

				// WHERE
				+ "where t1.poduzece = ?   and "
				+ "t1.godina   = ?   and "
				+ "t1.oj       = ?";

			// Print mode "4" narrows the result to a single batch with four extra placeholders;
			// they are bound in the same order further down.
			if (w_tipstam.compareTo("4") == 0) {
				strsql = strsql + " and t1.si     = ?"
					+ " and t1.temelj = ?"
					+ " and t1.datumk = ? " + " and t3.konto  = ?";
			}

			// GROUP BY
			strsql = strsql + " group by t1.temelj, t1.si, t1.datumk, t3.konto";

			// HAVING
			if (w_tipstam.compareTo("3") < 0) {
				strsql = strsql + " having sum(case when t1.oznaka=1 then t1.iznos else 0.0 end)";
				if (w_tipstam.compareTo("1") == 0)
					strsql = strsql + " = ";
				else
					strsql = strsql + " <> ";
				strsql = strsql + " sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)";
				if (w_tipstam.compareTo("1") == 0)
					strsql = strsql + " and ";
				else
					strsql = strsql + " or ";
				strsql = strsql + " sum(case when t1.oznaka=1 then t1.iznosd else 0.0 end)";
				if (w_tipstam.compareTo("1") == 0)
					strsql = strsql + " = ";
				else
					strsql = strsql + " <> ";
				strsql = strsql + " sum(case when t1.oznaka!=1 then t1.iznosd else 0.0 end)";
			}

			// ORDER BY
			strsql = strsql + " order by t1.si,t1.temelj ";

			try {
				String databaseDriverName = dbDriver;

				// Loading the driver class by name registers it with `DriverManager`; any failure
				// here is converted to a `BMException`.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A scrollable result set is required so that `beforeFirst()` can rewind after the
			// emptiness probe.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);

			// `idx` keeps the placeholder positions in step with the optional mode "4" clause.
			int idx = 1;
			stmt.setString(idx++, w_poduzece);
			stmt.setString(idx++, w_godina);
			stmt.setString(idx++, w_trgovina);

			if (w_tipstam.compareTo("4") == 0) {
				stmt.setString(idx++, w_simbol);
				stmt.setString(idx++, w_temelj);
				// In mode "4" the constructor has already thrown if the date did not parse, so
				// `wd_datumk` is set here.
				stmt.setDate(idx++, new java.sql.Date(wd_datumk.getTime()));
				stmt.setString(idx++, w_konto);
			}

			ResultSet rs = stmt.executeQuery();

			// Probes for at least one row, then rewinds so the loop below starts at the first row.
			if (rs.next() == false) { throw new BMException(Fun.Convert("Nema podataka za listanje.")); }

			rs.beforeFirst();

			// Varijable za listanje

			w_linecount = 0;

			while (rs.next()) {

				ReportTem(rs);

			}

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			// Only a `BMException` reaches the constructor. Other exceptions are printed and
			// swallowed, so the document is still closed and the file handed on.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints one batch for the grouped row at the cursor of `rsp`. It queries that batch's detail
	 * lines with the same company, year, unit, symbol, number, account and date, then prints the
	 * header, one row per line, the totals and the section padding.
	 */
	private void ReportTem(ResultSet rsp) {
		// Podatci iz glave temeljnice

		Date wd_datumk = null;

		// Podatci iz stavke temeljnice

		int bst = 0;
		long konto = 0;
		long sifpart = 0;
		Date datumd = null;

		int oznaka = 0;

		double iznos = (double) 0;

		int dev = 0;

		double iznosd = (double) 0;

		long veza = 0;

		String opis = "";

		String w_nazpart = "";

		try {

			// Read for each batch from company check position 1 on this report's key; it drives
			// the partner-name column both here and in `PageHead`.
			w_izgled_1 = Fun.read_chk(Integer.parseInt(w_poduzece), "Sk05p01_101", 1, con);

			String strsql = "";

			// Group keys and sums come from the outer row. The footer prints these SQL sums rather
			// than adding up the printed rows.
			int wi_temelj = Fun.myGetInt(rsp, "temelj");
			int wi_si = Fun.myGetInt(rsp, "si");
			long wl_konto = Fun.myGetLong(rsp, "konto");
			wd_datumk = Fun.myGetDate(rsp, "datumk");

			double wd_dug = Fun.myGetDouble(rsp, "dug");
			double wd_pot = Fun.myGetDouble(rsp, "pot");

			double wd_dugd = Fun.myGetDouble(rsp, "dugd");
			double wd_potd = Fun.myGetDouble(rsp, "potd");

			strsql = "select  t1.bst       ,  t1.konto  ,  t1.sifpart  ,  t1.datumd ,  t1.datumk ,  t1.oznaka ,  t1.iznos  ,  t1.dev     ,  t1.iznosd ,  t1.veza   ,  t1.opis   ,   t2.nazpart1"
				+

				// tunosk
				" from tunosk t1" +

				// tpartner t2
				" left join tpartner t2 on " + "                     t2.poduzece = t1.poduzece and " +
				"         t2.sifpart = t1.sifpart   " +

				// tkonto t3
				"left join tkonto t3 on " + "                     t3.poduzece = t1.poduzece and " + "(t3.konto  = t1.konto or "
				+ " 	  t3.kontop = t1.konto)" +

				// WHERE
				" where t1.poduzece = ?   and " + " t1.godina   = ?   and " + " t1.oj       = ?"
				+ "   and " + " t1.si       = ?   and " + " t1.temelj   = ?   and " + " t3.konto    = ?"
				+ "   and " + " t1.datumk   = ?"
				+

				" order by t1.bst, t1.konto";

			// Fonts are loaded from the configured paths with the Cp1250 encoding and embedded; a
			// bad path throws and ends this batch at the catch below.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);

			// Grouping with two fixed decimals, so 1234567.5 prints as "1,234,567.50" under an
			// English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Placeholders 1 to 7 follow the order in the WHERE clause above, ending with the
			// posting date.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setInt(4, wi_si);
			stmt.setInt(5, wi_temelj);
			stmt.setLong(6, wl_konto);
			stmt.setDate(7, new java.sql.Date(wd_datumk.getTime()));

			ResultSet rs = stmt.executeQuery();
			Cell cell = null;
			Table datatable = null;

			// Zaglavlje

			PageHead(wi_temelj, wi_si, wd_datumk, w_izgled_1);

			// Stampa stavki

			while (rs.next()) {

				bst = Fun.myGetInt(rs, "bst");

				// A line with item number 99999 prints partner 999999 with a blank name and does
				// not update `konto`. The footer's account therefore shows the last ordinary
				// line's account, or 0 if there was none.
				if (bst == 99999) {
					sifpart = 999999L;
					w_nazpart = " ";
				} else {
					konto = Fun.myGetLong(rs, "konto");
					sifpart = Fun.myGetLong(rs, "sifpart");
					w_nazpart = Fun.myGetString(rs, "nazpart1");
				}

				datumd = Fun.myGetDate(rs, "datumd");

				oznaka = Fun.myGetInt(rs, "oznaka");

				iznos = Fun.myGetDouble(rs, "iznos");

				dev = Fun.myGetInt(rs, "dev");

				iznosd = Fun.myGetDouble(rs, "iznosd");

				veza = Fun.myGetLong(rs, "veza");

				opis = Fun.myGetString(rs, "opis");

				// Overwritten on every line, so after the last batch it holds the date of the last
				// printed line.
				datum_knjizenja = Fun.FormatDate(Fun.myGetDate(rs, "datumk"), dateFormat);

				// Stampa stavki

				datatable = getTable();

				cell = new Cell(new Phrase(bst + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(sifpart + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Column 3 is always filled, either with the name or a blank placeholder, so each
				// row keeps exactly 11 cells.
				if (w_izgled_1 == 1) {
					cell = new Cell(new Phrase(w_nazpart.trim(), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else {
					cell = new Cell(new Phrase("               ", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				cell = new Cell(new Phrase(Fun.FormatDate(datumd, dateFormat), times8));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				// `oznaka` 1 puts the amount in the debit column; any other value puts it in the
				// credit column. The foreign-currency pair below follows the same rule.
				if (oznaka == 1) {
					cell = new Cell(new Phrase(fiznos.format(iznos), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else {
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznos), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				cell = new Cell(new Phrase(dev + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (oznaka == 1) {
					cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else {
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznosd), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
				}

				cell = new Cell(new Phrase(veza + "", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(opis, times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// If the row does not fit on the current page, a new page is started and the
				// header is repeated before the row is added, with the counter reset first.
				if (writer.fitsPage(datatable, 5) == false) {
					document.newPage();

					w_linecount = 0;

					PageHead(wi_temelj, wi_si, wd_datumk, w_izgled_1);
				}

				document.add(datatable);

				w_linecount++;

			}

			// Stampa ukupno po temeljnici

			datatable = getTable();

			// The footer has a smaller negative offset than the -6 default from `getTable`.
			datatable.setOffset((float) -4.0);

			// The first footer row spans 3+1+1+1+1+1+1+2 = 11 columns: label, gap, domestic debit
			// and credit, gap, foreign debit and credit, and the trailing blank.
			cell = new Cell(new Phrase("Ukupno temeljnica za konto " + konto + " : ", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setLeading((float) 12.0);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading((float) 12.0);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wd_dug), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading((float) 12.0);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wd_pot), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading((float) 12.0);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wd_dugd), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading((float) 12.0);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wd_potd), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading((float) 12.0);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading((float) 12.0);
			datatable.addCell(cell);

			// Stampa ukupno temeljnice

			cell = new Cell(new Phrase("SALDO TEMELJNICE :", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setLeading((float) 10.0);
			datatable.addCell(cell);

			// The balance is debit minus credit; for example, debit 100 and credit 40 print
			// "60.00", and a credit surplus prints negative. The second row spans 3+2+3+3 = 11
			// columns.
			cell = new Cell(new Phrase(fiznos.format(wd_dug - wd_pot), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading((float) 10.0);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wd_dugd - wd_potd), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setLeading((float) 10.0);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading((float) 10.0);
			datatable.addCell(cell);

			// The fit check here has no extra margin, unlike the row checks that pass 5.
			if (writer.fitsPage(datatable) == false) {
				document.newPage();

				w_linecount = 0;

				PageHead(wi_temelj, wi_si, wd_datumk, w_izgled_1);
			}

			document.add(datatable);
			w_linecount++;
			// Poravnava sa sekcijom

			int walign = wi_section * (w_linecount / wi_section + 1);

			// When the boundary reaches `PAGE_LEN`, a new page starts instead of padding. With one
			// batch per page the boundary is always 60, so each batch gets its own page.
			if (walign < PAGE_LEN) {

				while (w_linecount < walign) {
					datatable = getTable();
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(11);
					datatable.addCell(cell);

					// If padding runs past the physical page, the padding stops at a fresh page
					// with the counter at zero.
					if (writer.fitsPage(datatable, 5) == false) {
						document.newPage();

						w_linecount = 0;

						break;
					}

					document.add(datatable);
					w_linecount++;
				}
			} else {
				document.newPage();
				w_linecount = 0;
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the 11-column borderless table used for every printed row, so columns line up across
	 * the separate tables. The relative widths sum to 96, and auto-fill completes rows that have
	 * fewer cells than columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(11);

		datatable.setOffset((float) -6.0);

		datatable.setPadding((float) 0.0);
		datatable.setSpacing((float) 2.0);

		float[] headerwidths = { 6, 6, 15, 10, 10, 10, 3, 9, 9, 6, 12 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Adds five one-row tables and counts each in `w_linecount`. They are the unit name with
	 * today's date, a spacer, the batch title, and two header rows whose top and bottom borders
	 * frame the columns.
	 */
	private void PageHead(int temelj, int si, Date datumk, int w_izgled_1) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);

			// Zaglavlje tablice

			float hdlead = (float) 10.0;

			// Tablica naslov za firmu

			Table tablenaslov = getTable();

			Cell cell = null;

			// Looks up the unit name on each header. A `BMException` from the lookup is caught
			// below, so the rest of the header is skipped.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);

			// Dodavanje tablice u document

			document.add(tablenaslov);

			w_linecount++;

			// Tablica za razmak

			tablenaslov = getTable();

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(11);
			tablenaslov.addCell(cell);

			// Dodavanje tablice u document

			document.add(tablenaslov);

			w_linecount++;

			// Naslov

			tablenaslov = getTable();

			// Naslov za listu

			Cell cellnaslov = new Cell(new Phrase(("TEMELJNICA KUPACA : ") + temelj + "/" + si + " NA DAN : "
				+ Fun.FormatDate(datumk, dateFormat), times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(11);
			cellnaslov.setLeading((float) 10.0);

			// Dodavanje tablice u document

			document.add(tablenaslov);

			w_linecount++;

			// Zaglavlje tablice

			Table zagtable1 = getTable();

			zagtable1.setOffset((float) -2.0);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Broj", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// The label above the domestic amount pair appears only when `w_godina` converts to a
			// year below the cutoff in the expression; otherwise the cell is blank. Header row one
			// spans 1+2+1+2+1+2+2 = 11 columns.
			cellz = new Cell(new Phrase(Fun.Str2Int(w_godina) < 2023 ? "K  U  N  S  K  I" : "", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("D  E  V  I  Z  N  I", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(2);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// Stampa dijela liste

			document.add(zagtable1);

			w_linecount++;

			// Zaglavlje tablice

			zagtable1 = getTable();

			// The larger negative offset pulls the second header row up against the first.
			zagtable1.setOffset((float) -8.0);

			cellz = new Cell(new Phrase("Stavke", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Partner", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// This must match the choice in `ReportTem` so the header and data columns stay
			// aligned.
			if (w_izgled_1 == 1) {
				cellz = new Cell(new Phrase("Naziv partnera", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
			} else {
				cellz = new Cell(new Phrase("              ", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
			}

			cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Duguje", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Val"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Duguje", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Veza", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// Stampa dijela liste

			document.add(zagtable1);

			w_linecount++;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Naziv organizacijske jedinice
	public String GetNazivOJ(String poduzece, String oj) throws BMException
	{
		// Returns the trimmed name of the level-10 unit for the given company and unit code, or an
		// empty string when no row matches; SQL failures become a `BMException`.
		String naziv = "";

		try {
			String sql = "select nazorgj " +
				"  from torgjed " +
				" where        poduzece = ?" +
				"   and nivoorg  = 10 " +
				"   and siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else
				naziv = "";

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());

		}

		return naziv;
	}

	/**
	 * The constructor does all the work: it builds the report, hands the file on, and reports
	 * errors through dialogs.
	 */
	public static void main(String[] args) {
		try {
			Sk05p01_101 m = new Sk05p01_101(args);
			try {
				// wait() is called without holding m's monitor, so it throws
				// IllegalMonitorStateException, which is caught and ignored here. By this point the
				// constructor has already finished the report.
				m.wait();
			} catch (InterruptedException ignored) {
			} catch (IllegalMonitorStateException ignored) {
			}
		} catch (BMException e) {
			// Only argument and setup errors thrown directly by the constructor reach this dialog.
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}
