/*
 * Builds a landscape A4 PDF that lists one payroll run per employee, grouped by qualification, and
 * then opens the file. The constructor reads IniXml settings and eight positional arguments,
 * creates a unique temp file, opens the iText document and calls Report0. Report0 connects to the
 * database, reads the run's month and year and walks one aggregated row per employee. Each row
 * fills its own 13-column table, which is written only when the next row arrives so that group and
 * grand totals can be appended to the last one. Row, group (ws_) and grand (wu_) figures are
 * fields shared by Report0, UkupnoStr and SveUkupno.
 */
package hr.obradex.od.od20p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Rekapitulacija plaća po stručnoj spremi
 */
public class Od20p11_1 {

	/**
	 * Shared by all methods. It is opened in the constructor before Report0 runs and closed after
	 * it, so Report0 and PageHead may only add content in between.
	 */
	Document document = null;

	/**
	 * Bound to the document; Report0 asks it whether a pending table still fits on the current
	 * page before adding it.
	 */
	PdfWriter writer;

	String databaseDirectory = "";

	// name of pdf file
	String sNameOfPdf = "";

	String acrobatpath = "";

	/**
	 * Directory for the generated PDF, from the pdfDirectory setting. It serves both as the prefix
	 * of the fallback file name and as the parent directory of the temp file.
	 */
	String pdfDirectory = "";

	/**
	 * JDBC driver class name. The next three fields hold the URL, user and password, all from
	 * settings with "N/A" as default. Report0 loads this class by name and connects with the other
	 * three.
	 */
	String dbDriver = "";

	String dbUrl = "";

	String dbUser = "";

	String dbPassword = "";

	/**
	 * Logo settings are kept as raw strings; of them only logoOfset is parsed, into F_logoOfset.
	 */
	String logoFile = "";

	String logoX = "";

	String logoY = "";

	String logoposX = "";

	String logoposY = "";

	String logoposXr = "";

	String logoposYr = "";

	String logoOfset = "";

	/**
	 * Font files for the regular (fontpath) and bold (fontpathb) BaseFont, each loaded with the
	 * Cp1250 encoding and embedded in the PDF.
	 */
	String fontpath = "";

	String fontpathb = "";

	float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed by the constructor after the report is done. GetNazivOJ reuses
	 * it, so PageHead can only fill its heading after Report0 has connected.
	 */
	Connection con;

	/**
	 * Prefix for the temp PDF name. File.createTempFile requires at least three characters, which
	 * this value has.
	 */
	String naziv_liste = "RekPlPoSS_";

	/**
	 * Filled from args[0] to args[7] in the constructor, in field order. The company (w_poduzece)
	 * and run number (w_brobrad) filter every query, and w_trgovina picks the unit name shown in
	 * the heading.
	 */
	String w_poduzece = "0";

	String w_nivo = "0";

	String w_skladiste = "0";

	String w_trgovina = "0";

	String w_godina = "0";

	String w_status = "0";

	String w_operater = "0";

	String w_brobrad = "";

	/**
	 * Month and year of the run, read from tparmobr in Report0 and printed in every page title.
	 * Both stay 0 when the run has no row there.
	 */
	int w_mjeobr = 0;

	int w_godobr = 0;

	// promenjive ..

	int o_strucsp = 0;

	/**
	 * Cleared once the first row has opened a group; while it is true there is no previous group
	 * to close.
	 */
	boolean prvaGrupa = true;

	// parametri - podaci
	int strucsp = 0;

	/**
	 * Overwritten only at a group change, so when UkupnoStr closes the previous group this field
	 * still holds that group's name.
	 */
	String nazivsp = "";

	/**
	 * Raw values of the current database row, overwritten on each pass of Report0's loop.
	 */
	long sifrad = 0;

	String prezime = "";

	String ime = "";

	double brsati = 0;

	double minulir = 0;

	double stimulacija = 0;

	double bruto = 0;

	double doprinosizna = 0;

	double poreizno = 0;

	double pririzno = 0;

	double w_sporeizno = 0;

	double nakpda = 0;

	double nakpne = 0;

	double obustave = 0;

	// zaokruzene vrijednosti reda
	double w_brsati = 0;

	double w_minulir = 0;

	double w_stimulacija = 0;

	double w_bruto = 0;

	double w_neto = 0;

	double w_netominusp = 0;

	double w_naknada = 0;

	double w_ukupno = 0;

	double w_obustave = 0;

	double w_ostzaisp = 0;

	// sum po strucnoj spremi
	double ws_brsati = 0;

	/**
	 * Like ws_brsati, each ws_ field is added to after every row and zeroed by UkupnoStr once that
	 * group's totals row is built.
	 */
	double ws_minulir = 0;

	double ws_stimulacija = 0;

	double ws_bruto = 0;

	double ws_neto = 0;

	double ws_netominusp = 0;

	double ws_naknada = 0;

	double ws_ukupno = 0;

	double ws_obustave = 0;

	double ws_ostzaisp = 0;

	// sum uku
	double wu_brsati = 0;

	/**
	 * The wu_ fields accumulate over the whole report and are never reset, so SveUkupno prints the
	 * total of all groups.
	 */
	double wu_minulir = 0;

	double wu_stimulacija = 0;

	double wu_bruto = 0;

	double wu_neto = 0;

	double wu_netominusp = 0;

	double wu_naknada = 0;

	double wu_ukupno = 0;

	double wu_obustave = 0;

	double wu_ostzaisp = 0;

	/**
	 * Row number within the current group. It is reset to 0 at each group change and incremented
	 * before the row is printed, so numbering starts at 1 in every qualification.
	 */
	int redbr = 0;

	/**
	 * Fixed pattern PageHead uses for today's date; for example, day 5 of month 3 prints as 05.03
	 * followed by the four-digit year.
	 */
	String stdateFormat = "dd.MM.yyyy";

	String dateFormat = "dd/MM/yyyy";

	/**
	 * Runs the whole report. args must hold at least eight values, or indexing throws
	 * ArrayIndexOutOfBoundsException before any file is created. Settings missing from IniXml read
	 * as "N/A".
	 */
	public Od20p11_1(String[] args) throws BMException {

		try {
			// A failure to load settings is only printed, and construction continues with the
			// lookups below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije
				.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije
				.get("dateFormat", "dd/MM/yyyy");
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		w_brobrad = args[7];

		// Fallback name, kept if the temp file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdfDir = new File(pdfDirectory);
		File tempFile = new File(naziv_liste);

		try {
			// createTempFile inserts a unique part between prefix and suffix, so repeated runs do
			// not overwrite each other's PDF. The canonical path is what gets written and later
			// opened.
			tempFile = File.createTempFile(naziv_liste, ".pdf", pdfDir);
			sNameOfPdf = tempFile.getCanonicalPath();
		} catch (Exception sqle) {
			// On failure the fallback name set above stays in use.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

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

		// logoOfset must be numeric. A non-numeric value, including the "N/A" default, makes
		// parseFloat throw NumberFormatException out of the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// Landscape A4 with 26-unit left and right margins and 25-unit top and bottom margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// header and footer
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The page events are registered before document.open(), so the first page gets them
			// as well.
			writer.setPageEvent(events);

			document.addAuthor("Sample Systems d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject(Fun.Convert("Rekapitulacija pla}a po stru~noj spremi"));

			// open() must come before any add. Report0 and PageHead add content only between this
			// call and close().
			document.open();

			Report0();

			// close() finishes the PDF file, which has to happen before the viewer is started
			// below.
			document.close();

			try {
				// This point is reached only when Report0 returned normally, so the connection was
				// opened there.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// otvori generirani pdf
			String[] pdfArgs = { sNameOfPdf };
			// Hands the finished file path to Fun.run, which opens it.
			Fun.run(pdfArgs);

		} catch (BMException ep) {
			// A report error, such as no data for the run, is rethrown with the same message so
			// main can show it.
			throw new BMException(ep.getMessage());
		}

		catch (Exception e) {
			// Other failures are only printed and the constructor returns normally, so main shows
			// no dialog for them.
			e.printStackTrace();
		}

	}

	// ///////////////////////////////////////////////////////////// Report 0

	private void Report0() throws BMException {

		// Connects, reads the run period, runs the report query and lays out every table. Every
		// failure, including a missing connection, leaves this method as BMException.
		try {

			// parametri SQL

			String strsql = "";

			// Four subqueries each yield per-employee rows that carry one kind of amount and zeros
			// elsewhere. The first takes hours whose type has satnica=1, minulir, sifvrsat 999
			// hours as stimulacija, gross pay and tneto taxes. The others take contributions whose
			// type has izna=1, allowances split by the ulpor flag, and tobusta deductions. union
			// all keeps the rows apart and the outer query sums them per employee. having
			// sum(brsati) <> 0 drops employees without counted hours, including those the last two
			// subqueries list only because they start from tradniko.
			strsql = "select "

					+ "    strucsp,"

					+ "   nazivsp,"

					+ "   sifrad ,"

					+ "   prezime,"

					+ "   ime    ,"

					+ "   sum(brsati)  "
					+ "as sbrsati,"

					+ "   sum(minulir) "
					+ " as sminulir,"

					+ "   sum(stimulacija) "
					+ " as sstimulacija,"

					+ "   sum(bruto)   "
					+ " as sbruto,"

					+ "   sum(doprinosizna)"
					+ " as sdoprinosizna,"

					+ "   sum(poreizno)"
					+ " as smporeizno,"

					+ "   sum(pririzno)"
					+ " as spririzno,"

					+ "   sum(sporeizno)"
					+ " as sporeizno,"

					+ "   sum(nakpda)  "
					+ " as snakpda,"

					+ "   sum(nakpne)  "
					+ " as snakpne,"

					+ "   sum(obustave)"
					+ " as sobustave"

					+ " from (select "

					+ "   t3.strucsp,"

					+ "   t3.naziv as nazivsp,"

					+ "   t2.sifrad ,"

					+ "   t2.prezime,"

					+ "   t2.ime    ,"

					+ "   sum(coalesce(case when t4.satnica=1"

					+ "                     then t1.brsat"

					+ "                     else 0"

					+ "                end, 0)) as brsati,"

					+ "   t2.minulir,"

					+ "   sum(coalesce(case when t1.sifvrsat=999"

					+ "                     then t1.brsat"

					+ "                     else 0"

					+ "                end, 0)) as stimulacija,"

					+ "   sum(coalesce(t1.brutizn,0)) as bruto,"

					+ "   0 as doprinosizna,"

					+ "   t7.poreizno,"

					+ "   t7.pririzno,"

					+ "   t7.sporeizno,"

					+ "   0 as nakpda,"

					+ "   0 as nakpne,"

					+ "   0 as obustave"

					+ " from tradsat t1"

					+ "   left join tradniko t2 on"

					+ "              t2.poduzece = t1.poduzece"

					+ "         and  t2.sifrad   = t1.sifrad"

					+ "   left join tstrusp t3 on"

					+ "              t3.poduzece = t1.poduzece"

					+ "         and  t3.strucsp  = t2.strucsp"

					+ "   left join tvrsat t4 on"

					+ "              t4.poduzece = t1.poduzece"

					+ "         and  t4.sifvrsat = t1.sifvrsat"

					+ "   left join tneto t7 on"

					+ "              t7.poduzece = t1.poduzece"

					+ "         and  t7.brobrad  = t1.brobrad"

					+ "         and  t7.sifrad   = t1.sifrad"

					+ " where"

					+ "       t1.poduzece=?"
					+ "   and t1.brobrad =?"

					+ " group by "

					+ "   t3.strucsp,"

					+ "   t3.naziv  ,"

					+ "   t2.sifrad ,"

					+ "   t2.prezime,"

					+ "   t2.ime    ,"

					+ "   t2.minulir,"

					+ "   t7.poreizno,"

					+ "   t7.pririzno,"

					+ "   t7.sporeizno "

					+ " union all"

					+ " select "

					+ "   t3.strucsp,"

					+ "   t3.naziv as nazivsp,"

					+ "   t2.sifrad ,"

					+ "   t2.prezime,"

					+ "   t2.ime    ,"

					+ "   0 as brsati ,"

					+ "   0 as minulir,"

					+ "   0 as stimulacija,"
					+ "   0 as bruto  ,"

					+ "   sum(coalesce(case when t6.izna=1"

					+ "                     then t5.iznosdop"

					+ "                     else 0"

					+ "                end, 0)) as doprinosizna,"

					+ "   0 as poreizno,"

					+ "   0 as pririzno,"

					+ "   0 as sporeizno, "

					+ "   0 as nakpda  ,"

					+ "   0 as nakpne  ,"

					+ "   0 as obustave"

					+ " from tradsat t1"

					+ "   left join tradniko t2 on"

					+ "              t2.poduzece = t1.poduzece"

					+ "         and  t2.sifrad   = t1.sifrad"

					+ "   left join tstrusp t3 on"

					+ "              t3.poduzece = t1.poduzece"

					+ "         and  t3.strucsp  = t2.strucsp"

					+ "   left join tobrplac t5 on"

					+ "              t5.poduzece = t1.poduzece"

					+ "         and  t5.brobrad  = t1.brobrad"

					+ "         and  t5.sifrad   = t1.sifrad"

					+ "         and  t5.sifvrsat = t1.sifvrsat"

					+ "   left join tdoprino t6 on"

					+ "              t6.poduzece = t1.poduzece"

					+ "         and  t6.sifdop   = t5.sifdop"

					+ " where"

					+ "       t1.poduzece=?"
					+ "   and t1.brobrad =?"

					+ " group by "

					+ "   t3.strucsp,"

					+ "   t3.naziv  ,"

					+ "   t2.sifrad ,"

					+ "   t2.prezime,"

					+ "   t2.ime    ,"

					+ "   t2.minulir"

					+ " union all"

					+ " select "

					+ "   t3.strucsp,"

					+ "   t3.naziv as nazivsp,"

					+ "   t2.sifrad ,"

					+ "   t2.prezime,"

					+ "   t2.ime    ,"

					+ "   0 as brsati ,"

					+ "   0 as minulir,"

					+ "   0 as stimulacija,"
					+ "   0 as bruto  ,"

					+ "   0 as doprinosizna,"

					+ "   0 as poreizno,"

					+ "   0 as pririzno,"

					+ "   0 as sporeizno, "

					+ "   sum(coalesce(case when t9.ulpor=1"

					+ "                     then t8.nakizn"

					+ "                     else 0"

					+ "                end, 0)) as nakpda,"

					+ "   sum(coalesce(case when t9.ulpor=1"

					+ "                     then 0"

					+ "                     else t8.nakizn"

					+ "                end, 0)) as nakpne,"

					+ "   0 as obustave"

					+ " from tradniko t2 "

					+ "   left join tstrusp t3 on"

					+ "              t3.poduzece = t2.poduzece"

					+ "         and  t3.strucsp  = t2.strucsp"

					+ "   left join tobrnak t8 on"

					+ "              t8.poduzece = t2.poduzece"

					+ "         and  t8.brobrad  = ?"

					+ "         and  t8.sifrad   = t2.sifrad"

					+ "   left join tnaknad t9 on"

					+ "              t9.poduzece = t2.poduzece"

					+ "         and  t9.sifnak   = t8.sifnak"

					+ " where" + "   t2.poduzece=?"

					+ " group by "

					+ "   t3.strucsp,"

					+ "   t3.naziv  ,"

					+ "   t2.sifrad ,"

					+ "   t2.prezime,"

					+ "   t2.ime    ,"

					+ "   t2.minulir"

					+ " union all"

					+ " select "

					+ "   t3.strucsp,"

					+ "   t3.naziv as nazivsp,"

					+ "   t2.sifrad ,"

					+ "   t2.prezime,"

					+ "   t2.ime    ,"

					+ "   0 as brsati ,"

					+ "   0 as minulir,"

					+ "   0 as stimulacija," + "   0 as bruto," + "   0 as doprinosizna,"

					+ "   0 as poreizno,"

					+ "   0 as pririzno,"

					+ "   0 as sporeizno,"

					+ "   0 as nakpda  ,"

					+ "   0 as nakpne  ,"

					+ "   sum(coalesce(t10.iznos,0)) as obustave"

					+ " from tradniko t2 "

					+ "   left join tstrusp t3 on"

					+ "              t3.poduzece = t2.poduzece"

					+ "         and  t3.strucsp  = t2.strucsp"

					+ "   left join tobusta t10 on"

					+ "              t10.poduzece = t2.poduzece"

					+ "         and  t10.brobrad  = ?"

					+ "         and  t10.sifrad   = t2.sifrad"

					+ " where" + "   t2.poduzece=?"

					+ " group by "

					+ "   t3.strucsp,"

					+ "   t3.naziv  ,"

					+ "   t2.sifrad ,"

					+ "   t2.prezime,"

					+ "   t2.ime    ,"

					+ "   t2.minulir"

					+ " ) as kvartet"

					+ " group by "

					+ "   strucsp,"

					+ "   nazivsp,"

					+ "   sifrad ,"

					+ "   prezime,"

					+ "   ime"

					+ " having sum(brsati) <> 0"

					+ " order by"

					+ "   strucsp,"

					+ "   sifrad";

			// -------- spoji se na bazu -----------------------

			try {

				String databaseDriverName = dbDriver;

				// Loads and instantiates the driver class named in settings so DriverManager can
				// find it.
				Class.forName(databaseDriverName).newInstance();

				// A failed connection is only printed here. con stays null, the first
				// prepareStatement below then throws, and the outer catch turns that into
				// BMException.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// -------- nadji mjesec i godinu obrade -----------------------

			String sql = "";

			// Period of the run. Only the first matching row is used, and both values stay 0 if
			// there is none.
			sql = "select "
					+ "mjeobr, "
					+ "godobr   "
					+ "from tparmobr  "
					+ "where        poduzece = ?"
					+ "   "
					+ "and brobrad  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_brobrad);
			ResultSet rso = stmt_read.executeQuery();

			if (rso.next()) {
				w_mjeobr = Fun.myGetInt(rso, "mjeobr");
				w_godobr = Fun.myGetInt(rso, "godobr");
			}

			rso.close();
			stmt_read.close();

			// ----------------------------------------------------------------

			PreparedStatement stmt = null;
			ResultSet rs = null;

			// Scroll-insensitive so that rs.beforeFirst() can rewind after the emptiness check.
			// Rows come ordered by strucsp and then sifrad, and the group break in the loop
			// depends on that order.
			stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			// The eight placeholders follow the text order: poduzece then brobrad for each of the
			// first two subqueries. The last two subqueries have brobrad in the join and poduzece
			// in the where clause, hence the swapped pairs for parameters 5 to 8.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_brobrad);
			stmt.setString(3, w_poduzece);
			stmt.setString(4, w_brobrad);
			stmt.setString(5, w_brobrad);
			stmt.setString(6, w_poduzece);
			stmt.setString(7, w_brobrad);
			stmt.setString(8, w_poduzece);

			rs = stmt.executeQuery();

			if (!rs.next()) {
				
				// An empty result stops the report before any table is added; the message reaches
				// the user through main's error dialog.
				throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadanu obradu."));

			}

			// Rewinds so that the loop's first next() returns the first row again.
			rs.beforeFirst();

			// ------------------------

			Table datatable = null;

			Cell cell = null;

			// fontovi

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			// Regular 8-point font for data cells. The bold variants are built from fontpathb in
			// the other methods.
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			// number format

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Hours print as whole numbers, so 160.0 shows as 160. Amounts use fiznos, so
			// 1234567.5 shows as 1,234,567.50 with English-locale separators.
			DecimalFormat nsati = new DecimalFormat("#####0");

			// padding

			float tlead = 10;

			// -------------------------------------------------------------

			while (rs.next()) {

				strucsp = Fun.myGetInt(rs, "strucsp");

				// Rows arrive ordered by qualification, so a change in strucsp closes the previous
				// group. The first row always starts a group heading, whatever its code.
				if (prvaGrupa || o_strucsp != strucsp) {

					// snimi prethodni ako exixta
					if (!prvaGrupa) {

						// The pending table holds the last row of the finished group. Its totals
						// row is appended to that same table, so the fit check below moves both to
						// a new page together.
						UkupnoStr(datatable, o_strucsp, nazivsp);

						// fitsPage checks the pending table against the room left on the current
						// page, keeping a margin of 6. If the table does not fit, the fresh page
						// gets the headings of o_strucsp, because strucsp already holds the next
						// group.
						if (!writer.fitsPage(datatable, 6)) {
							document.newPage();
							PageHead(o_strucsp, nazivsp);
						}

						document.add(datatable);

						datatable = null;

						// Each qualification starts on its own page, so the new group's heading
						// comes after this page break.
						document.newPage();

					}

					// napni o_
					nazivsp = Fun.myGetString(rs, "nazivsp").trim();

					// new head

					PageHead(strucsp, nazivsp);

					// Remembered so that later rows can detect the next group change; redbr
					// restarts for the new group.
					o_strucsp = strucsp;

					prvaGrupa = false;

					redbr = 0;

				}

				// snimi prethodni red
				if (datatable != null) {

					// The previous row's table is written only now, because after the loop the
					// last table must still accept the totals rows. It is null on the first row of
					// each group, where the previous table was already written above.
					if (!writer.fitsPage(datatable, 6)) {
						document.newPage();
						PageHead(strucsp, nazivsp);
					}

					document.add(datatable);

					datatable = null;

				}

				// podaci

				sifrad = Fun.myGetLong(rs, "sifrad");

				prezime = Fun.myGetString(rs, "prezime").trim();

				ime = Fun.myGetString(rs, "ime").trim();

				brsati = Fun.myGetDouble(rs, "sbrsati");

				minulir = Fun.myGetDouble(rs, "sminulir");

				stimulacija = Fun.myGetDouble(rs, "sstimulacija");

				bruto = Fun.myGetDouble(rs, "sbruto");

				doprinosizna = Fun.myGetDouble(rs, "sdoprinosizna");

				// Columns are read by their aliases from the outer query: smporeizno carries
				// poreizno, and plain sporeizno carries sporeizno.
				poreizno = Fun.myGetDouble(rs, "smporeizno");

				pririzno = Fun.myGetDouble(rs, "spririzno");

				w_sporeizno = Fun.myGetDouble(rs, "sporeizno");

				nakpda = Fun.myGetDouble(rs, "snakpda");

				nakpne = Fun.myGetDouble(rs, "snakpne");

				obustave = Fun.myGetDouble(rs, "sobustave");

				// Hours and stimulacija are given precision 0 and amounts precision 2, matching
				// the nsati and fiznos formats used when printing.
				w_brsati = Fun.round(brsati, 0);
				w_minulir = Fun.round(minulir, 2);
				w_stimulacija = Fun.round(stimulacija, 0);
				w_bruto = Fun.round(bruto, 2);
				// Each result is rounded before it feeds the next step. For example, bruto 1000,
				// doprinosizna 200, taxes 50+10+5, nakpda 20, nakpne 30 and obustave 85 give neto
				// 800, netominusp 735, naknada 50, ukupno 785 and ostzaisp 700.
				w_neto = Fun.round((w_bruto - doprinosizna), 2);
				w_netominusp = Fun.round(
						(w_neto - poreizno - pririzno - w_sporeizno), 2);
				w_naknada = Fun.round((nakpda + nakpne), 2);
				w_ukupno = Fun.round((w_netominusp + w_naknada), 2);
				w_obustave = Fun.round(obustave, 2);
				w_ostzaisp = Fun.round((w_ukupno - w_obustave), 2);

				// Ovdje vrtimo redak ....

				redbr++;

				// A new table is started for every row, because the previous one was written and
				// set to null above.
				if (datatable == null) {

					datatable = getTable();

				}

				// -------------------------------------------------------------------------------------------
				cell = new Cell(new Phrase(redbr + "", times8));
				// The thirteen cells per row match getTable's 13 columns in order: number, sifrad,
				// name, hours, minulir, stimulacija, then seven amounts from bruto to ostzaisp.
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				// A leading of 10 sets the line height inside each 8-point cell.
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(new Phrase(" " + sifrad + "  ", times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(
						new Phrase((prezime + " " + ime), times8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(new Phrase(nsati.format(w_brsati), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(new Phrase(fiznos.format(w_minulir), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(new Phrase(nsati.format(w_stimulacija),
						times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(new Phrase(fiznos.format(w_bruto), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(new Phrase(fiznos.format(w_neto), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(new Phrase(fiznos.format(w_netominusp), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(new Phrase(fiznos.format(w_naknada), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(new Phrase(fiznos.format(w_ukupno), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(new Phrase(fiznos.format(w_obustave), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				cell = new Cell(new Phrase(fiznos.format(w_ostzaisp), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				datatable.addCell(cell);

				// ------------------------------

				ws_brsati = ws_brsati + w_brsati;
				// Group and grand sums both add up the rounded row values rather than the raw
				// ones, so totals match the printed rows.
				ws_minulir = ws_minulir + w_minulir;
				ws_stimulacija = ws_stimulacija + w_stimulacija;
				ws_bruto = ws_bruto + w_bruto;
				ws_neto = ws_neto + w_neto;
				ws_netominusp = ws_netominusp + w_netominusp;
				ws_naknada = ws_naknada + w_naknada;
				ws_ukupno = ws_ukupno + w_ukupno;
				ws_obustave = ws_obustave + w_obustave;
				ws_ostzaisp = ws_ostzaisp + w_ostzaisp;

				// --------------

				wu_brsati = wu_brsati + w_brsati;
				wu_minulir = wu_minulir + w_minulir;
				wu_stimulacija = wu_stimulacija + w_stimulacija;
				wu_bruto = wu_bruto + w_bruto;
				wu_neto = wu_neto + w_neto;
				wu_netominusp = wu_netominusp + w_netominusp;
				wu_naknada = wu_naknada + w_naknada;
				wu_ukupno = wu_ukupno + w_ukupno;
				wu_obustave = wu_obustave + w_obustave;
				wu_ostzaisp = wu_ostzaisp + w_ostzaisp;

			}

			// ####################################################################

			UkupnoStr(datatable, o_strucsp, nazivsp);

			// The last group's totals are already in the table, and the grand total now joins
			// them. The table is non-null here because the emptiness check guaranteed at least one
			// row.
			SveUkupno(datatable);

			// snimi zadnji red

			if (!writer.fitsPage(datatable, 6)) {
				// If the final table does not fit, the new page repeats the last group's headings.
				document.newPage();
				PageHead(o_strucsp, nazivsp);
			}

			document.add(datatable);

			// end

			// ------------------------------------

			rs.close();

			// Only the statement is closed here; the constructor closes the connection after this
			// method returns.
			stmt.close();

			// ------------------------------------

			return;

		} catch (BMException ep) {
			// The no-data BMException passes through with its message unchanged.
			throw new BMException(ep.getMessage());
		}

		catch (Exception e) {
			e.printStackTrace();
			// Any other failure is printed and converted, so callers have to handle only
			// BMException.
			throw new BMException(e.getMessage());
		}

	}

	// -------------------------------------------------------------------------------

	// ukupno za strucnu spremu; nulira medjuzbrojeve

	private void UkupnoStr(Table tab, int struc, String naziv) {

		// Appends a bold totals row for one qualification to the given table. It holds a label
		// spanning 6 columns and then the seven ws_ amounts, each with a top border, so 6 + 7
		// fills all 13 columns. The hours, minulir and stimulacija sums are not shown but are
		// zeroed with the rest.
		try {

			// fontovi

			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8b = new Font(wtimesb, 8, Font.BOLD);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// padding

			float tlead = 10;

			Table ltable = tab;

			Cell cell = null;

			// ------ Ukupno

			cell = new Cell(new Phrase(
					"Ukupno za: " + struc + " " + naziv, times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(6);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(ws_bruto), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(ws_neto), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(ws_netominusp), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(ws_naknada), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(ws_ukupno), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(ws_obustave), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(ws_ostzaisp), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ==========================================================================

			ws_brsati = 0;
			// Zeroing after the cells are built is what lets the next group start from 0, so
			// Report0 calls this exactly once per group.
			ws_minulir = 0;
			ws_stimulacija = 0;
			ws_bruto = 0;
			ws_neto = 0;
			ws_netominusp = 0;
			ws_naknada = 0;
			ws_ukupno = 0;
			ws_obustave = 0;
			ws_ostzaisp = 0;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// sveukupno za cijelu listu

	private void SveUkupno(Table tab) {

		// Appends to the given table an empty 13-column spacer row and a bold grand-total row of
		// the seven wu_ amounts. Unlike UkupnoStr it resets nothing, and Report0 calls it once,
		// after the last group.
		try {

			// fontovi

			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8b = new Font(wtimesb, 8, Font.BOLD);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// padding

			float tlead = 10;

			Table ltable = tab;

			Cell cell = null;

			// ------ blank

			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// The spacer spans all 13 columns with a leading of 8, leaving a gap above the grand
			// total.
			cell.setColspan(13);
			cell.setLeading(8);
			ltable.addCell(cell);

			// ------ Ukupno

			cell = new Cell(new Phrase("SVEUKUPNO :  ", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(6);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(wu_bruto), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(wu_neto), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(wu_netominusp), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(wu_naknada), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(wu_ukupno), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(wu_obustave), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ------------------------------

			cell = new Cell(new Phrase(fiznos.format(wu_ostzaisp), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// ==========================================================================

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ------------------------------------------------------------------

	private Table getTable() throws BadElementException, DocumentException {

		// define aligment

		Table datatable = new Table(13);

		// Creates an empty, borderless 13-column table used for data rows and for every part of
		// the heading; its offset is -4.
		datatable.setOffset(-4);

		datatable.setPadding(0.0f);

		datatable.setSpacing(1.0f);

		// The relative widths add up to 100: 3+4+17+5+7+5+8 = 49, plus six times 8.5 = 51. Each
		// width is therefore a percentage of the table, which spans 100 percent of the available
		// width.
		float headerwidths[] = { 3f, 4f, 17f, 5f, 7f, 5f, 8f, 8.5f, 8.5f,
				8.5f, 8.5f, 8.5f, 8.5f };

		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		// Rows with fewer cells than columns are completed with empty cells.
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0f);

		// Cells have no border by default, so only cells that call setBorder draw lines.
		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// ---------------------------------------------------------------------

	private void PageHead(int sifstru, String nazstru) {

		// Adds the heading block for one qualification at the current position in three tables.
		// They hold the unit name and today's date, then the title with run month and year plus
		// the qualification line, then the column header row. GetNazivOJ is queried on every call.
		// Any failure is printed and the rest of the heading is skipped.
		try {

			// fontovi

			BaseFont wtimes = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8b = new Font(wtimes, 8, Font.BOLD);

			Font times10b = new Font(wtimes, 10, Font.BOLD);

			Font times12b = new Font(wtimes, 12, Font.BOLD);

			// padding

			float hdlead = 10;

			Table tablenaslov = null;

			Cell cell = null;

			// nazivOJ i datum

			tablenaslov = getTable();

			// Name of unit w_trgovina in company w_poduzece. Its 11 columns plus 2 for the date
			// fill the 13.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina),
					times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(hdlead);
			cell.setColspan(11);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat),
					times8b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			tablenaslov = getTable();

			cell = new Cell(new Phrase(Fun.Convert("POPIS PLA]A RADNIKA ZA "
					+ w_mjeobr + ". MJESEC " + w_godobr
					+ ". PO STRU^NOJ SPREMI"), times12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(13);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("STRU\u010cNA SPREMA : " + sifstru + " - "
					+ nazstru, times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(13);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// zaglavlje tabele

			Table zagtable1 = getTable();

			// Overrides getTable's offset of -4 with -2 for the column header row.
			zagtable1.setOffset(-2);

			Cell cellz = null;

			// Header cells carry top and bottom borders and follow the same 13-column order as the
			// data cells that Report0 adds.
			cellz = new Cell(new Phrase("Rbr.", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase(" \u0160ifra  ", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase("Ime i prezime", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase("Broj sati", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase("Minuli rad", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase("Stimulacija", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase("Bruto iznos", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase("Neto iznos", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase("Neto pl.-porez-krizni", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase("Naknada", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase("Ukupno", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase("Obustave", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			cellz = new Cell(new Phrase("Ost. za isplatu", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// --------------------------------

			document.add(zagtable1);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public String GetNazivOJ(String poduzece, String oj) throws BMException {

		// Reads nazorgj from torgjed for the given company and code at nivoorg 10. It returns the
		// trimmed first match, or an empty string when there is none. Any failure, including a
		// null connection, is printed and thrown as BMException.
		String naziv = "";

		try {

			String sql = "";

			sql = "select "
					+ "nazorgj   "
					+ "from torgjed  "
					+ "where        poduzece = ?"
					+ "   "
					+ "and nivoorg  = 10"
					+ "   and siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}

			rs.close();
			stmt_read.close();

			return naziv;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Start the application.
	 */
	public static void main(String[] args) {

		try {
			// The constructor does all the work, from reading settings to opening the PDF; main
			// only reports a BMException it throws.
			Od20p11_1 m=new Od20p11_1(args);

			try {
				m.wait(1L);
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			// Shows the message in an error dialog that has no parent window.
			Fun.ErrDialog(null, e.getLocalizedMessage());

		}


	}
}
