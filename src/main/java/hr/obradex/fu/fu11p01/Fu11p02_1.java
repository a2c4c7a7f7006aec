/*
 * Copies the open rows of three price types from tobjekt into tobjektn, deriving extra columns,
 * while a landscape A4 PDF is open around the copy. main reads eight positional arguments and the
 * settings from IniXml, picks a temporary PDF file in the configured directory, opens the document
 * with page events, and then calls Report0. Report0 connects to the database, deletes the tobjektn
 * rows of poduzece 1, and inserts one row for each selected source row. The connection in the con
 * field is opened by Report0 and closed by main afterwards. The header helpers add a logo, a title
 * and column captions to the same document through the static document and writer fields.
 */
package hr.obradex.fu.fu11p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;

public class Fu11p02_1 {
	/* Parametri koji se dobiju od glavnog */
	static Document document = null;
	static PdfWriter writer;
	public String w_prghelp = "Fu11p02_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Starts as directory plus prefix plus year, then is replaced by the temporary file's
	 * canonical path when that file can be created.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	/**
	 * Logo size and position are kept as text and parsed to floats in PageHead, which has defaults
	 * for any value that does not parse.
	 */
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = ""; /* pocetna Y pozicija */
	public String fontpath = "";
	/**
	 * Parsed from logoOfset in main and used as the space above the title table.
	 */
	public float F_logoOfset;
	/**
	 * Opened in Report0 and closed by main after the document is closed.
	 */
	public Connection con;

	/**
	 * Prefix for the temporary PDF name; File.createTempFile needs at least three characters, and
	 * this has six.
	 */
	public String naziv_liste = "Lista_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Filled from args[7] in Report0, while sql_where gets the same argument in main and is the
	 * one PageHead prints.
	 */
	public String w_where = "0";
	public String sql_where = "";

	/**
	 * Not static, so it is called on an instance rather than used as the program entry point; args
	 * needs at least eight elements or indexing throws before any work starts.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = args[7];
		try {
			// A loading failure is only printed; the lookups below still run, and each supplies
			// "N/A" as its fallback value.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// No separator is added, so pdfDirectory must end with one; with pdfDirectory "/out/" and
		// args[4] " 15 ", the name is "/out/Lista_-15.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[4].trim() + ".pdf";

		File pdfDirectoryFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);
		try {
			// createTempFile inserts a unique part between prefix and suffix, so repeated runs get
			// separate files; if it fails, the name built above is kept.
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirectoryFile);
			sNameOfPdf = pdfFile.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// This parse is outside any try, so a missing or non-numeric logoOfset throws out of main
		// before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		/* PDF BEGIN */

		try {
			// Rotated A4 gives landscape pages, with 26-point side margins and 25-point top and
			// bottom margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The page events are attached before open, so they apply from the first page.
			writer.setPageEvent(events);
			document.addAuthor("Blue Merlin d.o.o.");
			document.addSubject(Fun.Convert("Ulice"));
			document.open();
			// Report0 has to run between open and close, because content can only be added to an
			// open document.
			Report0(args);
			document.close();
			try {
				// If the connection was never made, con is null and this close throws; the
				// exception is caught and printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void Report0(String[] args) {

		try {
			// Copies the same arguments into the fields again; w_where is filled here from
			// args[7].
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_where = args[7];

			// ----------------------------------------------
			// Povezivanje sa bazom
			// ----------------------------------------------
			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class by name registers it with DriverManager before
				// getConnection. If this block fails, con stays null and the first statement below
				// throws into the outer catch, so nothing is copied.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// ----------------------------------------------
			// end povezivanje sa bazom
			// ----------------------------------------------

			/* Report0 */

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// The delete runs before any insert, so a second run replaces the earlier copy of
			// poduzece 1 instead of adding to it.
			String sql = "delete from tobjektn where poduzece = 1";
			Statement stmt = con.createStatement();
			// poduzece and oj are fixed at 1, and the remaining 57 columns are placeholders. The
			// setters in the loop must follow this column order exactly, so p runs from 1 to 57.
			String strsqli = "INSERT INTO tobjektn " 
					+ "   (poduzece                " 
					+ ",     oj                      " 
					+ ",     sifpart                 " 
					+ ",     brojobj                 " 
					+ ",     naziv                   " 
					+ ",     ulica                   " 
					+ ",     mjesto                  "
					+ ",     sifopc                  " 
					+ ",     m2                      " 
					+ ",     od                      "
					+ ",     ddo                     " 
					+ ",     tipcije                 " 
					+ ",     opis                    " 
					+ ",     opiszatv                " 
					+ ",     tipcije_old             " 
					+ ",     spremnik                " 
					+ ",     sezobj                  "
					+ ",     m3rac                   " 
					+ ",     brocladom               " 
					+ ",     pop1                    "
					+ ",     pop2                    " 
					+ ",     pop3                    " 
					+ ",     pop4                    " 
					+ ",     pop5                    "
					+ ",     brkreveta               " 
					+ ",     pop6                    " 
					+ ",     pop7                    "
					+ ",     kanta120                " 
					+ ",     kanta180                " 
					+ ",     kanta240                "
					+ ",     kanta1100               " 
					+ ",     kanta5500               " 
					+ ",     tipcije_prevol          "
					+ ",     kanta7000               " 
					+ ",     tipcije_kak             " 
					+ ",     kanta550                "
					+ ",     kanta770                " 
					+ ",     datum_potvrde           " 
					+ ",     kucbrorac               "
					+ ",     iracun                  " 
					+ ",     iracun_oib              " 
					+ ",     redni_broj              " 
					+ ",     sifra_ulice             " 
					+ ",     operater                "
					+ ",     time_stamp              " 
					+ ",     kucni_broj              " 
					+ ",     udjel_1kroz             " 
					+ ",     udjel                   "
					+ ",     volumen                 " 
					+ ",     kompost                 " 
					+ ",     vrsta_nekretnine        " 
					+ ",     namjena                 " 
					+ ",     broj_osoba              "
					+ ",     karakter_nekretnine     " 
					+ ",     adresa_nekretnine_1red  " 
					+ ",     adresa_nekretnine_2red  " 
					+ ",     adresa_nekretnine_3red  " 
					+ ",     nacin_dostave           " 
					+ ",     oznaka_spremnika        " 
					+ ") VALUES                           " 
					+ "(1                       " // poduzece
					+ ",     1                       " // oj
					+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
					+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
					+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
					+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
					+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
					+ ", ?, ?, ?, ?, ?, ?, ? ) ";
			PreparedStatement stmti = con.prepareStatement(strsqli);
			ResultSet rs = null;
			// The delete runs on stmt before the same Statement is used for the select below.
			stmt.executeUpdate(sql);

			// Selects only rows of poduzece 1 and oj 1 that have no end date (ddo is null) and a
			// tipcije of 212, 222 or 223.
			String strsql = "select " 
							+ "   poduzece      " 
							+ ",    oj            "
							+ ",    sifpart       " 
							+ ",    brojobj       " 
							+ ",    naziv         "
							+ ",    ulica         " 
							+ ",    mjesto        " 
							+ ",    sifopc        " 
							+ ",    m2            " 
							+ ",    od            "
							+ ",    ddo           " 
							+ ",    tipcije       " 
							+ ",    opis          " 
							+ ",    opiszatv      "
							+ ",    tipcije_old   " 
							+ ",    spremnik      " 
							+ ",    sezobj        " 
							+ ",    m3rac         "
							+ ",    brocladom     " 
							+ ",    pop1          " 
							+ ",    pop2          "
							+ ",    pop3          " 
							+ ",    pop4          " 
							+ ",    pop5          "
							+ ",    brkreveta     " 
							+ ",    pop6          " 
							+ ",    pop7          "
							+ ",    kanta120      " 
							+ ",    kanta180      " 
							+ ",    kanta240      "
							+ ",    kanta1100     " 
							+ ",    kanta5500     " 
							+ ",    tipcije_prevol"
							+ ",    kanta7000     " 
							+ ",    tipcije_kak   " 
							+ ",    kanta550      "
							+ ",    kanta770      " 
							+ ",    datum_potvrde " 
							+ ",    kucbrorac     "
							+ ",    iracun        " 
							+ ",    iracun_oib      " 
							+ "from  tobjekt  "
							+ "where poduzece = 1 "
							+ "   and oj       = 1 " 
							+ "   and ddo is null     " 
							+ "   and tipcije  in ('212','222','223') ";

			rs = stmt.executeQuery(strsql);
			int i = 0;

			while (rs.next()) {

				i++;
				// Progress goes to the console every 100 rows, and "\r" makes each count overwrite
				// the last, so the line shows 100, then 200, and so on.
				if (i % 100 == 0) {
					System.out.print("\r" + i);
				}

				// Each value is read by column name through Fun helpers and then bound below in
				// the same order as the insert column list.
				int w_sifpart = Fun.myGetInt(rs, "sifpart");
				int w_brojobj = Fun.myGetInt(rs, "brojobj");
				String w_naziv = Fun.myGetString(rs, "naziv");
				String w_ulica = Fun.myGetString(rs, "ulica");
				String w_mjesto = Fun.myGetString(rs, "mjesto");
				int w_sifopc = Fun.myGetInt(rs, "sifopc");
				String w_m2 = Fun.myGetString(rs, "m2");
				java.util.Date w_od = Fun.myGetDate(rs, "od");
				java.util.Date w_ddo = Fun.myGetDate(rs, "ddo");
				String w_tipcije = Fun.myGetString(rs, "tipcije");
				String w_opis = Fun.myGetString(rs, "opis");
				String w_opiszatv = Fun.myGetString(rs, "opiszatv");
				String w_tipcije_old = Fun.myGetString(rs, "tipcije_old");
				String w_spremnik = Fun.myGetString(rs, "spremnik");
				int w_sezobj = Fun.myGetInt(rs, "sezobj");
				double w_m3rac = Fun.myGetDouble(rs, "m3rac");
				int w_brocladom = Fun.myGetInt(rs, "brocladom");
				int w_pop1 = Fun.myGetInt(rs, "pop1");
				int w_pop2 = Fun.myGetInt(rs, "pop2");
				int w_pop3 = Fun.myGetInt(rs, "pop3");
				int w_pop4 = Fun.myGetInt(rs, "pop4");
				int w_pop5 = Fun.myGetInt(rs, "pop5");
				int w_brkreveta = Fun.myGetInt(rs, "brkreveta");
				int w_pop6 = Fun.myGetInt(rs, "pop6");
				int w_pop7 = Fun.myGetInt(rs, "pop7");

				int w_kanta120 = Fun.myGetInt(rs, "kanta120");
				int w_kanta180 = Fun.myGetInt(rs, "kanta180");
				int w_kanta240 = Fun.myGetInt(rs, "kanta240");
				int w_kanta1100 = Fun.myGetInt(rs, "kanta1100");
				int w_kanta5500 = Fun.myGetInt(rs, "kanta5500");
				String w_tipcije_prevol = Fun.myGetString(rs, "tipcije_prevol");
				int w_kanta7000 = Fun.myGetInt(rs, "kanta7000");
				String w_tipcije_kak = Fun.myGetString(rs, "tipcije_kak");
				int w_kanta550 = Fun.myGetInt(rs, "kanta550");
				int w_kanta770 = Fun.myGetInt(rs, "kanta770");
				java.util.Date w_datum_potvrde = Fun.myGetDate(rs, "datum_potvrde");

				int w_kucbrorac = Fun.myGetInt(rs, "kucbrorac");
				int w_iracun = Fun.myGetInt(rs, "iracun");
				String w_iracun_oib = Fun.myGetString(rs, "iracun_oib");

				// Every copied row gets redni_broj 0.
				int w_redni_broj = 0;
				int w_sifra_ulice = Fun.myGetInt(rs, "sifra_ulice");
				// This local hides the w_operater field, so every inserted row is tagged "FUINI"
				// whatever args[6] held.
				String w_operater = "FUINI";
				Timestamp w_time_stamp = new java.sql.Timestamp(System.currentTimeMillis());
				// Every non-digit is removed from the street text: "Ilica 12a" gives "12", and
				// "Ulica 3/5" gives "35".
				String w_kucni_broj = Fun.myGetString(rs, "ulica").replaceAll("\\D+", "");
				int w_udjel_1kroz = 1;

				double w_udjel = 1.0;
				int w_volumen = 0;
				int w_kompost = 0;
				int w_vrsta_nekretnine = 1;
				// A sezobj of 3 sets vrsta_nekretnine, and below karakter_nekretnine, to 3; any
				// other value keeps 1.
				if (w_sezobj == 3) {
					w_vrsta_nekretnine = 3;
				}
				int w_namjena = 1;
				// Any non-zero brkreveta, whether positive or negative, makes namjena 2; zero
				// keeps 1.
				if (w_brkreveta != 0) {
					w_namjena = 2;
				}
				int w_broj_osoba = w_brocladom;

				int w_karakter_nekretnine = 1;
				if (w_sezobj == 3) {
					w_karakter_nekretnine = 3;
				}

				// The street and place fill the first two address lines; the third line, the
				// delivery method and the container label are stored as empty strings.
				String w_adresa_nekretnine_1red = Fun.myGetString(rs, "ulica");
				String w_adresa_nekretnine_2red = Fun.myGetString(rs, "mjesto");

				String w_adresa_nekretnine_3red = "";
				String w_nacin_dostave = "";
				String w_oznaka_spremnika = "";

				// A new Calendar is taken for each row, so each row's time_stamp is the moment of
				// its own insert.
				Calendar cal = Calendar.getInstance();

				// JDBC parameter indexes start at 1.
				int p = 1;
				stmti.setInt(p++, w_sifpart);
				stmti.setInt(p++, w_brojobj);
				stmti.setString(p++, w_naziv);
				stmti.setString(p++, w_ulica);
				stmti.setString(p++, w_mjesto);
				stmti.setInt(p++, w_sifopc);
				stmti.setString(p++, w_m2);
				// Dates go through setDateParam, so a null source date is stored as SQL NULL.
				setDateParam(stmti, p++, w_od);
				setDateParam(stmti, p++, w_ddo);
				stmti.setString(p++, w_tipcije);
				stmti.setString(p++, w_opis);
				stmti.setString(p++, w_opiszatv);
				stmti.setString(p++, w_tipcije_old);
				stmti.setString(p++, w_spremnik);
				stmti.setInt(p++, w_sezobj);
				stmti.setDouble(p++, w_m3rac);
				stmti.setInt(p++, w_brocladom);
				stmti.setInt(p++, w_pop1);
				stmti.setInt(p++, w_pop2);
				stmti.setInt(p++, w_pop3);
				stmti.setInt(p++, w_pop4);
				stmti.setInt(p++, w_pop5);
				stmti.setInt(p++, w_brkreveta);
				stmti.setInt(p++, w_pop6);
				stmti.setInt(p++, w_pop7);
				stmti.setInt(p++, w_kanta120);
				stmti.setInt(p++, w_kanta180);
				stmti.setInt(p++, w_kanta240);
				stmti.setInt(p++, w_kanta1100);
				stmti.setInt(p++, w_kanta5500);
				stmti.setString(p++, w_tipcije_prevol);
				stmti.setInt(p++, w_kanta7000);
				stmti.setString(p++, w_tipcije_kak);
				stmti.setInt(p++, w_kanta550);
				stmti.setInt(p++, w_kanta770);
				setDateParam(stmti, p++, w_datum_potvrde);
				stmti.setInt(p++, w_kucbrorac);
				stmti.setInt(p++, w_iracun);
				stmti.setString(p++, w_iracun_oib);
				stmti.setInt(p++, w_redni_broj);
				stmti.setInt(p++, w_sifra_ulice);
				stmti.setString(p++, w_operater);
				stmti.setTimestamp(p++, new Timestamp(cal.getTimeInMillis()));
				stmti.setString(p++, w_kucni_broj);
				stmti.setInt(p++, w_udjel_1kroz);
				stmti.setDouble(p++, w_udjel);
				stmti.setInt(p++, w_volumen);
				stmti.setInt(p++, w_kompost);
				stmti.setInt(p++, w_vrsta_nekretnine);
				stmti.setInt(p++, w_namjena);
				stmti.setInt(p++, w_broj_osoba);
				stmti.setInt(p++, w_karakter_nekretnine);
				stmti.setString(p++, w_adresa_nekretnine_1red);
				stmti.setString(p++, w_adresa_nekretnine_2red);
				stmti.setString(p++, w_adresa_nekretnine_3red);
				stmti.setString(p++, w_nacin_dostave);
				stmti.setString(p++, w_oznaka_spremnika);

				// Each row is inserted at once, not batched. Under JDBC's default auto-commit,
				// rows already inserted stay even if a later row fails.
				stmti.executeUpdate();

			}

			// The closes are reached only when the loop finishes without an exception.
			rs.close();
			stmt.close();
			stmti.close();

			// The leading newline moves past the progress counter line. "ALL OK" appears only if
			// every row was copied.
			System.out.println("\nALL OK");

		} catch (Exception e) {
			// Any failure ends the copy at that row and is printed; it is not passed on to main.
			e.printStackTrace();
		}

	}

	/**
	 * A null value is bound as a typed NULL DATE, and a java.sql.Date is passed as is. Any other
	 * java.util.Date, a Timestamp included, is rebuilt from its milliseconds as a java.sql.Date.
	 */
	private static void setDateParam(PreparedStatement ps, int index, java.util.Date value) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.DATE);
		} else if (value instanceof java.sql.Date) {
			ps.setDate(index, (java.sql.Date) value);
		} else {
			ps.setDate(index, new java.sql.Date(value.getTime()));
		}
	}

	/* TABLICA */
	private Table getTable() throws BadElementException, DocumentException {
		// A borderless six-column table, with narrow code columns and wide name columns, using the
		// same widths as the header table so data lines up under the captions.
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		float headerwidths[] = { 5, 30, 8, 30, 8, 20 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		// A single full-width column for the title and the optional filter line. Its offset adds
		// F_logoOfset points above it, which leaves room for the logo.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		// Same widths as getTable. Border value 3 combines iText's TOP (1) and BOTTOM (2), so the
		// caption row has rules only above and below.
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 5, 30, 8, 30, 8, 20 }; /* percentage */
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); /* percentage */

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);

		return datatable;
	}

	/* end tablica */

	private void PageHead() {
		try {
			// Draws the logo at an absolute position, then adds the title table and the caption
			// table to the flowing document.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			// These defaults apply when parsing fails. Because the parses run in order, a failure
			// part way keeps the values parsed before it; a valid logoX with "N/A" for logoY keeps
			// the configured width and the default height and position.
			float logoWidth = 100f;
			float logoHeight = 50f;
			float logoPosX = 400;
			float logoPosY = 790;

			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance(logoFile);
			// Scaling keeps the aspect ratio inside the box: a 300 by 100 image in a 100 by 50 box
			// becomes 100 by about 33.3.
			jpeg.scaleToFit(logoWidth, logoHeight);
			// The matrix puts the scaled width and height on the diagonal, so the image is drawn
			// unrotated with its lower-left corner at logoPosX, logoPosY.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase("Lista ulica", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			// The filter line shows sql_where from its first "like" onward: "naziv like 'A%'"
			// prints "filter = like 'A%'".
			if (sql_where.compareTo("") != 0) {
				cellnaslov = new Cell(new Phrase("filter = "
						+ sql_where.substring(sql_where.indexOf("like")), cour10b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
			}

			document.add(tablenaslov);

			Table zagtable1 = getTableZaglavlje1();
			// Leaves 10 points between the title block and the caption row.
			zagtable1.setOffset(10);
			Cell cellz = null;

			cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra ul."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv ulice", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra nas."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv naselja", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra op\u0107."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv op\u0107ine", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
