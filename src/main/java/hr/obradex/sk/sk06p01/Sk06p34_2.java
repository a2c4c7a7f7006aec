/*
 * Builds a PDF statement of open customer items for each account/partner pair, and does all of it
 * inside the constructor. The constructor reads settings, maps the 23 positional arguments into
 * fields, opens the JDBC connection and validates dates, amounts and font size. It then loads logo
 * and header settings and either creates its own A4 document or writes into a document and writer
 * passed in by the caller. Report0 selects the pairs whose balance falls in the requested range
 * and hands each one to IosZaPartnera, which reads that partner's open items and prints a page
 * head through PageHead or PageHead_1, item rows through UkupnoVeza and a closing total through
 * UkupnoPartner. All methods share the connection, the document, the writer and the partner fields
 * filled per partner, so con must be connected and the document open before Report0 runs.
 */
package hr.obradex.sk.sk06p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds all report state in instance fields, so one instance produces one report run, and methods
 * pass data to each other through these fields rather than through return values.
 */
public class Sk06p34_2 {
	/**
	 * Target document and its writer: created in the constructor in own-document mode or taken
	 * from the caller in append mode, then used by every printing method.
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	/**
	 * Full output path: it starts as pdfDirectory plus the prefix and is replaced by the canonical
	 * path of a unique temporary file when one can be created.
	 */
	String sNameOfPdf = "";
	String acrobatpath = ""; // acrobat reader path
	String pdfDirectory = ""; // default directory for pdf file
	/**
	 * Connection settings read from the configuration and used once, in the constructor, to open
	 * con.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Logo file and geometry kept as text; they are first taken from the configuration, then
	 * overwritten from the tlogo table by citaj_logo, and parsed to floats only when a page head
	 * is drawn.
	 */
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Numeric form of logoOfset, parsed after citaj_logo so that a value from the database takes
	 * precedence over the configured one.
	 */
	float F_logoOfset = 0.0f;

	/**
	 * Single connection shared by every query; opened and closed in the constructor.
	 */
	Connection con;
	String naziv_liste = "IosU_"; // prefiks imena pdf datoteke
	/**
	 * Raw request arguments in the order of args[0] to args[20]; numeric ones are parsed where
	 * they are bound, so a non-numeric company, year or unit number fails at the first query or
	 * call that parses it.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_odkonta = "";
	String w_dokonta = "";
	String w_konta = "";
	String w_odpartnera = "";
	String w_dopartnera = "";
	String w_partneri = "";
	String w_redpovezi = "";
	String w_iznosod = "";
	String w_iznosdo = "";
	String w_tippart = "";
	String w_fontsize = "";
	String w_pomaky = "";

	/**
	 * Argument 22; "1" makes IosZaPartnera order a partner's items by the computed due date before
	 * the link number.
	 */
	String w_sortdvo = "0";
	boolean b_sortdvo = false;

	/**
	 * Parsed forms of the date, amount, font size and offset arguments; the constructor either
	 * sets each of them from its argument or throws BMException.
	 */
	Date wd_datumod;
	Date wd_datumdo;
	/**
	 * True when argument 15 is "1": one printed row per link (veza) with summed amounts instead of
	 * one row per item.
	 */
	boolean b_redpovezi = false;
	double wd_iznosod = 0;
	double wd_iznosdo = 99999999.99;
	int wi_fontsize = 8;
	double wd_pomaky = 0;

	/**
	 * Name, street and place of the partner being printed; set from the first item row in
	 * IosZaPartnera and read by the page heads for the title and address block.
	 */
	String nazpart1 = "";
	String nazpart2 = "";
	String ulpart = "";
	long sifmje = 0;
	String nazmje = "";

	/**
	 * Texts from ttext, loaded once in Report0: w_prizag is printed above the column header and
	 * w_kraj after the partner total.
	 */
	String w_txtpart = "";
	String w_adresa = "";
	String w_prizag = "";
	String w_kraj = "";

	/**
	 * The default pattern is replaced by the configured dateFormat, which is used both to parse
	 * the date arguments and to print every date.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Colours taken from FunColor for the selected company; color_a1 fills header cells, color_c1
	 * the total rows, and border_color outlines item and total cells.
	 */
	Color color_a1;
	Color color_b1;
	Color color_c1;
	Color color_d1;
	Color color_e1;
	Color color_f1;
	Color color_b2;
	Color border_color;

	/**
	 * Text header from tracgla, printed instead of the logo when w_daliglava is not 0.
	 */
	public String w_glava = "";

	public int w_daliglava = 0; // 0-logo; inace tekst glave
	public int pomak_strane = 0;
	/**
	 * Extra vertical offset added to F_logoOfset for the first block under the logo; it is 0 when
	 * the setting is missing or is not an integer.
	 */
	public int pomak_jpg = 0;
	public int w_desni_prozor = 0; // 0-lijevi prozor; 1-desni prozor
	/**
	 * Copies of the partner fields made by PageHead for the address block; w_sifmje holds the
	 * place code as text.
	 */
	String w_sifpart = "";
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	String w_sifmje = "";
	String w_nazmje = "";
	
	/**
	 * Argument 21; "0" routes PageHead to PageHead_1, which prints the title without the partner
	 * address block.
	 */
	String w_dali_zag_na_iosi = "0";
	
	/**
	 * Offset from the IOS/POMAK setting, added to the spacer above the address block in PageHead;
	 * stays 0 when the setting cannot be parsed as an integer.
	 */
	double w_pomakIOS = 0;

	/**
	 * Runs the whole report: setup, validation, output and cleanup all happen here, so creating
	 * the object is what produces the PDF. Invalid input is reported as a BMException with a
	 * converted message before any page is written. When doc_za_append is given, the caller's open
	 * document and writer receive the pages and stay open.
	 */
	public Sk06p34_2(String[] args, Document doc_za_append,
			PdfWriter writer_za_append) throws BMException {
		// Init properties --------------------------------------------------------------------------------
		try {
			// A failure to load the configuration is only printed, and the constructor carries on
			// with the lookups below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// args must hold at least 23 entries (up to index 22); otherwise an
		// ArrayIndexOutOfBoundsException leaves the constructor before any database work starts.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_odkonta = args[9];
		w_dokonta = args[10];
		w_konta = args[11];
		w_odpartnera = args[12];
		w_dopartnera = args[13];
		w_partneri = args[14];
		w_redpovezi = args[15];
		w_iznosod = args[16];
		w_iznosdo = args[17];
		w_tippart = args[18];
		w_fontsize = args[19];
		w_pomaky = args[20];
		w_dali_zag_na_iosi = args[21];
		w_sortdvo = args[22];

		// Colours depend on the company number; a non-numeric company argument throws
		// NumberFormatException here.
		FunColor.Init_Color(Integer.parseInt(w_poduzece));
		color_a1 = FunColor.Color_a_1;
		color_b1 = FunColor.Color_b_1;
		color_c1 = FunColor.Color_d_1;
		color_d1 = FunColor.Color_d_1;
		color_e1 = FunColor.Color_e_1;
		color_f1 = FunColor.Color_f_1;
		color_b2 = FunColor.Color_b_2;
		border_color = FunColor.Color_Border;

		// get database connection  --------------------------------------------
		try {
			String databaseDriverName;
			databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find it. Any failure in this
			// block, including a refused connection, is rethrown as a BMException carrying the
			// original message.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		
		try {
			// An empty or non-integer setting is ignored, and w_pomakIOS keeps 0.
			w_pomakIOS = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "IOS", "POMAK"));
		} catch (Exception exc) {}

		// End db  -------------------------------------------------------------------

		// Check data -------------------------------------------------------------------------------------
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		// Check datumi
		// ---------------------------------------------------------------------------------------------------------------
		try {
			// Both dates use the configured pattern, for example "31/12/2023" with dd/MM/yyyy; a
			// missing or unparsable date stops the run with a BMException.
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates pass; only a start date later than the end date is rejected.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Datum mora biti manji od dana{njeg"));
		}
		// Check iznosi
		// ---------------------------------------------------------------------------------------------------------------
		if ((w_redpovezi.compareTo("1") == 0)) {
			b_redpovezi = true;
		}
		try {
			// Range for the absolute balance used in the HAVING clauses. For example, limits 100
			// and 5000 keep a partner whose balance is 1,200.00 and drop one at 50.00.
			wd_iznosod = MyDouble.parseDouble(w_iznosod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Iznos nije ispravan"));
		}
		try {
			wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Iznos nije ispravan"));
		}
		// Check font size i pomaci
		// ---------------------------------------------------------------------------------------------------------------
		try {
			// Base font size for item and header text; leading is derived from it as 2 + size, so
			// a size of 8 gives 10 points.
			wi_fontsize = Integer.parseInt(w_fontsize);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Pogre{na veli~ina fonta "
					+ w_fontsize + "?"));
		}
		try {
			// Vertical shift in points, added to the spacer before the partner address in
			// PageHead.
			wd_pomaky = MyDouble.parseDouble(w_pomaky);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Pomak nije ispravan"));
		}

		// Sort veza
		if ((w_sortdvo.compareTo("1") == 0)) {
			b_sortdvo = true;
		} else {
			b_sortdvo = false;
		}
		// -------------------------------------------------------------------------------------------------------------

		// create pdf ---------------------------------------------------------------------------------
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile puts a unique number between the prefix and ".pdf" inside
			// pdfDirectory, so separate runs get separate files. On failure the fallback name is
			// kept and the error is only printed.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// JPG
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

		citaj_logo();

		// This parse sits outside any try block, so a logoOfset that is not a number, such as the
		// "N/A" default, makes the constructor throw NumberFormatException.
		F_logoOfset = Float.parseFloat(logoOfset);

		// glava -----------------------------------------------------------------------
		try {
			// Reads whether the page head shows the logo or a text header for this company and
			// unit. When no row exists, w_daliglava stays 0 and the logo is used.
			String sql = "select *    from tracgla  " + " where poduzece = "
					+ "?" + " and   oj       = "
					+ "?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// daliglava is read as a string and parsed; a null or non-numeric value goes to
				// the catch below and leaves both fields at their earlier values.
				w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
				w_glava = rs.getString("glava");
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Pomak strane
		try {
			pomak_strane = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Vp03p01", "POMAK").trim());
		} catch (Exception sqle) {
			pomak_strane = 0;
		}

		// Pomak jpg
		try {
			// Read from the Vp03p01 settings; any failure, including a missing value, yields 0.
			pomak_jpg = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Vp03p01", "POMAK_JPG").trim());
		} catch (Exception sqle) {
			pomak_jpg = 0;
		}

		try {
			// Za append ----------------------------------------------------------------------------
			if (doc_za_append == null) {
              document = new Document(PageSize.A4,26,26,25,25);
				writer = PdfWriter.getInstance(document, new FileOutputStream(
						sNameOfPdf));
				// Footer
				Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
				// The page event handler is attached before open, so it receives events for every
				// page of this document.
				writer.setPageEvent(events);

				// Set File info
				// ----------------------------------------------------------------------------
				document.addAuthor("Primjer Soft d.o.o.");
				document.addCreator("Sk.java ver. 1.00");
				document.addSubject(Fun.Convert("Listanje izvoda otvorenih stavaka"));
				// Metadata is set before open. The document is opened here only in own-document
				// mode, because in append mode the caller has already opened it.
				document.open();
			} else {
				// Append mode: pages go into the caller's document through the caller's writer,
				// and this class neither opens nor closes them.
				document = doc_za_append;
				writer = writer_za_append;
			}

			// Writes every partner statement; it needs the document open and con connected.
			Report0();

			if (doc_za_append == null) {
				// Closing writes out the finished PDF, which must happen before the file is handed
				// to Fun.run for display.
				document.close();
				// prikaz pdf datoteke
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			} else {
				// In append mode this makes the next report the caller adds start on a fresh page.
				document.newPage();
			}
			
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} catch (BMException ep) {
			// A BMException is rethrown with its message; any other error is printed and the
			// constructor returns normally.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // construct

	// Report
	// ---------------------------------------------------------------------------------------------------------------------

	private void Report0() throws BMException {

		// Finds the account/partner pairs to print and renders one statement per pair. The query
		// sums debits (oznaka 1) and credits (any other oznaka) per konto and sifpart up to the
		// cut-off date wd_datumod, and keeps only the pairs whose absolute difference lies between
		// wd_iznosod and wd_iznosdo.
		try {
			String strsql = "";

			// Placeholders are appended in a fixed order and bound in the same order below:
			// company, year, unit, cut-off date, account filters, partner filters, optional
			// partner type, then the two amount limits.
			strsql = "select "
					+ "   t1.konto, "
					+ "   t1.sifpart,"
					+ "   sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as dug,"
					+ "   sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as pot"
					+ "  from tkupci t1 "
					+ "left join tpartner t2 on"
					+ "                       t2.poduzece  = t1.poduzece and "
					+ "                 t2.sifpart   = t1.sifpart"
					+ "      where       t1.poduzece = ?"
					+ "   and t1.godina   = ?" + "   and t1.oj       = "
					+ "?" + "   " + "and t1.datumk <= ? ";

			// A comma list of accounts takes precedence over the from/to range, and with neither
			// given all accounts are included. The collected values are bound as longs in the
			// order they were added.
			List<Long> kontaParams = new ArrayList<Long>();
			if (w_konta.compareTo("") != 0) {
				// Preko checkboxova
				strsql += " and t1.konto in (" + inPlaceholders(w_konta, kontaParams) + ")";
			} else {
				// Preko ranga
				if (w_odkonta.compareTo("") != 0) {
					strsql += " and t1.konto >= ?";
					kontaParams.add(Long.valueOf(w_odkonta.trim()));
				}
				if (w_dokonta.compareTo("") != 0) {
					strsql += " and t1.konto <= ?";
					kontaParams.add(Long.valueOf(w_dokonta.trim()));
				}
			}

			// Partners follow the same rule as accounts: an explicit list wins over the range, and
			// an empty list together with an empty range means no partner filter.
			List<Long> partneriParams = new ArrayList<Long>();
			if (w_partneri.compareTo("") != 0) {
				// Preko checkboxova
				strsql += " and t1.sifpart in (" + inPlaceholders(w_partneri, partneriParams) + ")";
			} else {
				// Preko ranga
				if (w_odpartnera.compareTo("") != 0) {
					strsql += " and t1.sifpart >= ?";
					partneriParams.add(Long.valueOf(w_odpartnera.trim()));
				}
				if (w_dopartnera.compareTo("") != 0) {
					strsql += " and t1.sifpart <= ?";
					partneriParams.add(Long.valueOf(w_dopartnera.trim()));
				}
			}

			// The partner type is compared on the joined tpartner row and filters only when the
			// argument is not blank.
			boolean b_tippart = w_tippart.trim().compareTo("") != 0;
			if (b_tippart) {
				strsql += "   and t2.tippart  = ? ";
			}

			// samo partneri ciji je saldo u zadanom rasponu iznosa
			strsql += " group by t1.konto, t1.sifpart having abs(sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) - "
					+ "           sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)) between ? and ?" + " order by t1.konto, t1.sifpart";
			// Example of the HAVING test: debit 1,500.00 and credit 400.00 give 1,100.00, which
			// passes with limits 0 and 99,999,999.99. A scroll-insensitive cursor is requested
			// because the result is rewound after the emptiness test.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			// Worked binding order: with accounts "1200,1201", only a from-partner and no partner
			// type, indexes 1-4 are the fixed values, 5-6 the accounts, 7 the partner and 8-9 the
			// amount limits.
			int idx = 1;
			stmt.setInt(idx++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(idx++, Integer.parseInt(w_godina.trim()));
			stmt.setInt(idx++, Integer.parseInt(w_trgovina.trim()));
			stmt.setDate(idx++, new java.sql.Date(wd_datumod.getTime()));
			for (Long v : kontaParams) {
				stmt.setLong(idx++, v.longValue());
			}
			for (Long v : partneriParams) {
				stmt.setLong(idx++, v.longValue());
			}
			if (b_tippart) {
				stmt.setString(idx++, w_tippart);
			}
			stmt.setDouble(idx++, wd_iznosod);
			stmt.setDouble(idx++, wd_iznosdo);

			Fun.MyDebug(stmt.toString());
			ResultSet rs = stmt.executeQuery();

			// With no matching pair, the method returns without writing any page.
			if (!rs.next()) {
				Fun.MyDebug("Nema podataka za listanje\npo zadanim uvjetima.");
				return;
			}
			// Moves back before the first row so the loop below also processes the row consumed by
			// the emptiness test; this is why the statement is scrollable.
			rs.beforeFirst(); // vrati kursor prije prvog reda

			// tekstovi iz ttext
			w_adresa = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p22", 1);
			// Texts keyed by program Sk06p22 and a sequence number; they are read once and reused
			// for every partner, and a database error here ends the run with a BMException.
			w_prizag = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p22", 2);
			w_kraj = GetTText(w_poduzece, w_godina, w_trgovina, "Sk06p22", 3);
			
			// Each row is one konto/sifpart pair, in account-then-partner order, and IosZaPartnera
			// prints a complete statement for it.
			while (rs.next()) {
				IosZaPartnera(rs);

			} // rs.next

			rs.close();
			stmt.close();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // Report0

	/**
	 * Turns a comma list into a matching run of placeholders and appends each value to values in
	 * the same order; for example "101, 102,103" gives "?,?,?" and adds 101, 102 and 103. A
	 * trailing comma is dropped by split, but a blank item inside the list, as in "101,,102",
	 * makes Long.valueOf throw NumberFormatException, which Report0's general catch prints.
	 */
	private String inPlaceholders(String list, List<Long> values) {
		StringBuilder sb = new StringBuilder();
		for (String s : list.split(",")) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("?");
			values.add(Long.valueOf(s.trim()));
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------------------------------------------
	private void IosZaPartnera(ResultSet rsp){
		
		// Prints the full statement of one account/partner pair taken from the current row of rsp.
		// Each item row is built one step behind and added only at the start of the next
		// iteration, after a fitsPage check, so a page break can repeat the page head before the
		// row.
		long konto = 0;
		long sifpart = 0;
		long veza = 0;
		Date datumk = null;
		Date datumd = null;
		int si = 0;
		long temelj = 0;
		String opis = "";
		int oznaka = 0;
		int os = 0;
		double iznos = 0.0;
		double iznosd = 0.0;
		// Running debit and credit of the current link, or of the current row when rows are not
		// grouped; reset each time a row is built.
		double dug = 0.0; // duguje
		double pot = 0.0; // potrazuje
		double dugd = 0.0;
		double potd = 0.0;
		
		long o_veza = 0;
		// Partner-wide totals over every item; they are never reset and are passed to
		// UkupnoPartner.
		double kdug = 0.0; // ukupno duguje za partnera
		double kpot = 0.0; // ukupno potrazuje za partnera
		double kdugd = 0.0;
		double kpotd = 0.0;


		Table datatable=null;
		
		
		try {

			// Data
			// ------------------------------------------------------------------------------------------------------------
			konto = Fun.myGetLong(rsp, "konto");
			sifpart = Fun.myGetLong(rsp, "sifpart");

			// The item query keeps only rows whose link (veza) still has an absolute balance above
			// wd_iznosod up to the cut-off date: sub-query t5 groups this pair's items by veza,
			// and the condition t5.veza is not null drops settled links, so with a lower limit of
			// 0 a link holding a 200.00 invoice and a 200.00 payment disappears. The due date is
			// the matched tizdgla_vp invoice date plus rokdvo days, for example 1 March plus 30
			// gives 31 March, with the item's own datumd as the fallback.
			String strsql = "";

			// stavke partnera cije veze imaju otvoreni saldo
			strsql = "select "
					+ "       t1.veza,          "
					+ "       t1.datumk,        "
					
					+ "       coalesce((t6.datfak + interval '1 day' * t6.rokdvo)::date , t1.datumd) as datumd,       "
					
					+ "       t1.si,            "
					+ "       t1.temelj,        "
					+ "       t1.dev,           "
					+ "       t1.opis,          "
					+ "       t1.oznaka,        "
					+ "       t1.os,            "
					+ "       t1.iznos,         "
					+ "       t1.iznosd,        "
					+ "       t2.nazpart1,      "
					+ "       t2.nazpart2,      "
					+ "       t2.ulpart  ,      "
					+ "       t2.sifmje  ,      "
					+ "       t4.nazmje    "
					+ "   from tkupci t1 "
					+ "                 left join tpartner t2 on "
					+ "                       t2.poduzece  = t1.poduzece and "
					+ "                      t2.sifpart   = t1.sifpart "
					+ "                     left join tmjesto t4 on "
					+ "                       t4.sifmje  = t2.sifmje "

					+ "                left join ( "
					+ "                           select "
					+ "                            t15.veza, "
					+ "                            sum(case when t15.oznaka=1 then t15.iznos else 0.00 end) as dug, "
					+ "                            sum(case when t15.oznaka!=1 then t15.iznos else 0.00 end) as pot "
					+ "                            from tkupci t15"
					+ "                           where                "
					+ "                                          t15.poduzece = ?"
					+ "                           and  t15.godina   = ?"
					+ "                           and  t15.oj       = ?" + "   "
					+ "                           and  t15.datumk  <= ? "

					+ "                           and  t15.konto    = " + konto + "  "
					+ "                           and  t15.sifpart  = " + sifpart + "  "

					+ "                          group by t15.veza"
					+ "                          having abs(sum(case when t15.oznaka=1 then t15.iznos else 0.0 end) - "
					+ "                                     sum(case when t15.oznaka!=1 then t15.iznos else 0.0 end)) > ? "
					+ "               ) t5 "
					+ "                 on t5.veza = t1.veza "
					+ "               LEFT JOIN tizdgla_vp t6 ON "
					+ "                         t6.poduzece = t1.poduzece "
					+ "                     AND t6.godizd   = extract(year from t1.datfak) "
					+ "                     AND t6.sifskla  = t1.prostor::integer "
					+ "                     AND t6.brojfak  = t1.brrac "
					+ "                     AND t6.datfak   = t1.datfak "

					+ " where "
					+ "      t1.poduzece = ?" + "   " + 
					"and t1.godina   = ?" + "   "
					+ "and t1.oj       = ?" + "   " +
					"and t1.datumk <= ? " 
				  + "and t1.konto = "+ konto + "  "
				  + "and t1.sifpart = " + sifpart + "  "
				  + "and t5.veza is not null "
				  + "   order by ";
			// The default order groups rows by veza, which the link totals below depend on; the
			// alternative puts column 3, the computed due date, ahead of veza, then orders by
			// oznaka and posting date.
			if (b_sortdvo) {
				strsql = strsql + "3, t1.veza, t1.oznaka, t1.datumk";
			} else {
				strsql = strsql + "t1.veza, t1.datumk";
			}

			PreparedStatement stmt = con.prepareStatement(strsql);

			// Parameters 1-5 belong to sub-query t5 (company, year, unit, cut-off date, balance
			// threshold) and 6-9 to the outer query; both parts use the same cut-off date.
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDouble(5, wd_iznosod);
			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(w_godina.trim()));
			stmt.setInt(8, Integer.parseInt(w_trgovina.trim()));
			stmt.setDate(9, new java.sql.Date(wd_datumod.getTime()));
			ResultSet rs = stmt.executeQuery();
			
			
			datatable = null;
			// Page numbering restarts at 1 for each partner's statement.
			document.setPageCount(1);
			while (rs.next()) {

				// o_veza is 0 only before the first item row, so the partner fields and the first
				// page head are set up once per statement, from the first row's joined partner and
				// place.
				if (o_veza == 0) {
					// full zaglavlje sa partnerom -----------------------------------------------------------------------------------
					nazpart1 = Fun.myGetString(rs, "nazpart1");
					nazpart2 = Fun.myGetString(rs, "nazpart2");
					ulpart = Fun.myGetString(rs, "ulpart");

					sifmje = Fun.myGetLong(rs, "sifmje");
					nazmje = Fun.myGetString(rs, "nazmje");
					// Place code 9999 is shown by name only; any other code is put in front of the
					// name, so code 10000 gives "10000 " followed by the name.
					if (sifmje != 9999) {
						nazmje = sifmje + " " + nazmje;
					}

					w_txtpart = "     " + nazpart1.trim() + "\n" + "     " + nazpart2.trim() + "\n" + "     " + ulpart.trim() + "\n" + "     "
							+ nazmje.trim() + "\n";

					PageHead(konto, sifpart);
				}

				// When the link changes in grouped mode, the row for the finished link is built
				// from the sums collected so far and from the dates, document and description of
				// that link's last row, because those locals are overwritten only after this
				// block. For example, link 10 with debit 500.00 and credit 200.00 gets its row
				// when the first row of link 11 arrives.
				veza = Fun.myGetLong(rs, "veza");

				// ako nije ista veza -> ukupno za vezu
				if (o_veza != veza ) {
					// ispis ukupno za vezu ------------------------------------------------------------------------------------------
					if (o_veza != 0 && b_redpovezi) {
						datatable = getTable();
						UkupnoVeza(datatable, o_veza, datumk, datumd, si, temelj, opis, dug, pot);
						potd = 0.0;
						dugd = 0.0;
						pot = 0.0;
						dug = 0.0;
					}
					o_veza = veza;
					
				}

				// ---------------------------------------------------------------------------------------------------------------------

				datumk = Fun.myGetDate(rs, "datumk");
				datumd = Fun.myGetDate(rs, "datumd");
				si = Fun.myGetInt(rs, "si");
				temelj = Fun.myGetLong(rs, "temelj");
				opis = Fun.myGetString(rs, "opis").trim();

				// ispis pripremljenog reda, uz novu stranicu ako ne stane
				if (datatable != null  ) {
					// The row prepared in the previous step is added now; fitsPage with a 5-point
					// margin decides whether it still fits, and if not, a new page with a repeated
					// page head comes first.
					if (!writer.fitsPage(datatable, 5)) {
						document.newPage();
						PageHead(konto, sifpart);
					}
					document.add(datatable);
					datatable = null;
					
				}

				// oznaka 1 counts as a debit and any other value as a credit; each amount goes
				// into both the link sums and the partner totals.
				oznaka = Fun.myGetInt(rs, "oznaka");
				os = Fun.myGetInt(rs, "os");
				iznos = Fun.myGetDouble(rs, "iznos");
				iznosd = Fun.myGetDouble(rs, "iznosd");
				// Items with os 1 get a settled note appended to their description.
				if (os == 1) {
					opis = opis + " (Podmireno)";
				}
				if (oznaka == 1) {
					dug = dug + iznos;
					dugd = dugd + iznosd;

					kdug = kdug + iznos;
					kdugd = kdugd + iznosd;
				} else {
					pot = pot + iznos;
					potd = potd + iznosd;

					kpot = kpot + iznos;
					kpotd = kpotd + iznosd;
				}

				// Ungrouped mode builds one row per item that shows only that item's amount on its
				// side, then clears the sums so the next row starts from zero.
				if (b_redpovezi == false) {
					// ispis svaki red iz kursor
					datatable = getTable();
					UkupnoVeza(datatable, veza, datumk, datumd, si, temelj, opis, dug, pot);
					potd = 0.0;
					dugd = 0.0;
					pot = 0.0;
					dug = 0.0;
				}

			} // while rs.next()

			// The last link in grouped mode is followed by no change of veza, so its row is built
			// here from the final sums and the last row's fields.
			if (b_redpovezi) {
				datatable = getTable();
				UkupnoVeza(datatable, veza, datumk, datumd, si, temelj, opis, dug, pot);
			}

			// ispis zadnjeg reda ----------------------------------------------------------------
			if (datatable != null ) {
				// The final item row asks for 25 points of room instead of 5, so a page break
				// comes earlier when the row lands near the bottom of the page.
				if (!writer.fitsPage(datatable, 25)) {
					document.newPage();
					PageHead(konto, sifpart);
				}
				document.add(datatable);
				datatable = null;
				
			}

			// ispis UkupnoPartner
			// ------------------------------------------------------------------------------------------------
			datatable = getTable();
			// UkupnoPartner adds its own table of totals and closing text to the document.
			UkupnoPartner(datatable, kdug, kpot, kdugd, kpotd);

			if (!writer.fitsPage(datatable, 5)) {
				document.newPage();
				PageHead(konto, sifpart);
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			// An error for one partner is printed, and Report0 carries on with the next pair.
			e.printStackTrace();
		}

	}
	
	// ------------------------------------------------------------------------------------------------------
	private void UkupnoPartner(Table tab, double dug, double pot, double dugd,
			double potd) {
		// ukupno partner
		// --------------------------------------------------------------------------------------------
		try {
			// Writes the partner total row, the balance row and the closing text as one 8-column
			// table. Fonts are loaded from the configured paths with the Cp1250 encoding and are
			// embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times = new Font(wtimes, wi_fontsize, Font.NORMAL);
			Font timesb1 = new Font(wtimes, wi_fontsize+1, Font.NORMAL);
			Font timesb = new Font(wtimesb,wi_fontsize,Font.BOLD);
			Font timesb2 = new Font(wtimesb,wi_fontsize+2,Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			Table ltable=getTable();
			
			Cell cell=null;
			
			// Ukupno partner --------------------------------------------------------------------------------------------------
			cell = new Cell(new Phrase("Ukupno partner :",timesb));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			// The label spans the six descriptive columns, so the two sums land under the debit
			// and credit columns.
			cell.setColspan(6);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dug),timesb));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			ltable.addCell(cell);
							
			cell = new Cell(new Phrase(fiznos.format(pot),timesb));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			ltable.addCell(cell);
				
			//Saldo u korist
			
			double saldo = 0.0;
			double saldod = 0.0;
			// The balance is debit minus credit, and it is forced to 0 below one cent, so a
			// residue such as -0.004 counts as zero and takes the first wording.
			saldo = dug - pot;
			if (Math.abs(saldo) < 0.01) {
				saldo = 0;
			}
			
			saldod = dugd - potd;
			if (Math.abs(saldod) < 0.01) {
				saldod = 0;
			}
			
			String ciju = "na{u";
			// A negative balance switches the label to the alternate wording passed to
			// Fun.Convert.
			if (saldo<0) {
				ciju = "va{u";
			}
			cell = new Cell(new Phrase(Fun.Convert("Saldo u "+ciju+" korist :"),timesb));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			cell.setColspan(6);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(saldo),timesb));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			ltable.addCell(cell);
							
			cell = new Cell(new Phrase("",times));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBackgroundColor(color_c1);
			cell.setBorderColor(border_color);
			ltable.addCell(cell);
			
			//Ovo je zakljuc
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			
			// The closing text w_kraj spans all eight columns over two rows, in 12-point bold.
			cell = new Cell(new Phrase(w_kraj,cour12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setRowspan(2);
			ltable.addCell(cell);
			
			
			document.add(ltable);
			
			// ---------------------------------------------------------------------------------------------------
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ------------------------------------------------------------------------------------------------------------
	// SEPARATORI
	// -----------------------------------------------------------------------------------------------------
	private void UkupnoVeza(Table tab,long veza ,Date datumk,Date datumd,int si,long temelj,String opis,double dug,double pot		) {
		// ukupno veza
		// --------------------------------------------------------------------------------------------
		try {
			// Appends one item or link row of eight bordered cells to tab, in the column order of
			// getTable: link, posting date, due date, si, document, description, debit and credit.
			// The caller adds tab to the document. Leading is 2 points above the font size, for
			// example 10 for size 8.
			BaseFont wtimes;
			
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, wi_fontsize, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat(
					"###,###,##0.00");

			Table ltable=tab;
			float tlead = 2+wi_fontsize;

			Cell cell=null;

			// veza --------------------------------------------------------------------------------------------------
			cell = new Cell(new Phrase(new StringBuilder().append(veza).toString(), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// datum knjizenja --------------------------------------------------------------------------------------------------
			cell = new Cell(new Phrase(Fun.FormatDate(datumk,dateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// datum dospijeca --------------------------------------------------------------------------------------------------
			cell = new Cell(new Phrase(Fun.FormatDate(datumd,dateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// si --------------------------------------------------------------------------------------------------
			cell = new Cell(new Phrase(new StringBuilder().append(si).toString(), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(tlead);
			ltable.addCell(cell);
			
			// broj temelja --------------------------------------------------------------------------------------------------
			cell = new Cell(new Phrase(new StringBuilder().append(temelj).toString() , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			// opis --------------------------------------------------------------------------------------------------
			cell = new Cell(new Phrase(opis.trim(), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(tlead);
			ltable.addCell(cell);
			
			
			// duguje / potrazuje ------------------------------------------------------------
			
			cell = new Cell(new Phrase(Math.abs(dug) > 0.005 ? fiznos.format(dug) : "", times8));
			// Amounts within half a cent of zero are left blank, so an invoice row shows only its
			// debit and a payment row only its credit.
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(tlead);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(Math.abs(pot) > 0.005 ? fiznos.format(pot) : "", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setBorderColor(border_color);
			cell.setLeading(tlead);
			ltable.addCell(cell);


			// The negative offset pulls the row up against the previous table, so consecutive
			// one-row tables read as one grid.
			ltable.setOffset(-3);
			
			// ---------------------------------------------------------------------------------------------------
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shared 8-column layout for item rows, headers and totals. The relative widths add up to 100
	 * and the table takes the full text width, so cells from separate tables line up column by
	 * column. Missing cells are filled automatically, and cells have no border unless a cell sets
	 * one.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setOffset(-6);

		datatable.setPadding(0f);
		datatable.setSpacing(1.5f);
		float[] headerwidths= {8,11,11,4,8,22,18,18};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	private Table getTableMP() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setOffset(-6);

		datatable.setPadding(0f);
		datatable.setSpacing(1.5f);
		float[] headerwidths= {10,10,10,10,10,10,10,10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	private Table getTableV() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
		datatable.setOffset(-6);

		datatable.setPadding(0f);
		datatable.setSpacing(1.5f);
		float[] headerwidths= {3,92};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ------------------------------------------------------------------------------------------------------
	private void PageHead(long konto, long sifpart) {
		// Starts a new page and draws the statement head. When argument 21 is "0" the work goes to
		// PageHead_1; otherwise this method draws the logo or text header, a spacer, the partner
		// address block, the title, the ttext line with today's date and the two-line column
		// header. It relies on nazpart1, nazpart2, ulpart, sifmje and nazmje being set for the
		// current partner.
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font times = new Font(wtimesb, wi_fontsize, Font.BOLD);
			Font timesb2 = new Font(wtimesb,wi_fontsize+2,Font.BOLD);
			Font timesb4 = new Font(wtimesb,wi_fontsize+4,Font.BOLD);
			Font cour_naslov_b = new Font(wtimesb, 22, Font.BOLD);

			document.newPage();
			
			// bez adrese partnera
			if (w_dali_zag_na_iosi.trim().compareTo("0") == 0) {
				PageHead_1(konto, sifpart);
				return;
			}
		
			float hdlead = 2 + wi_fontsize;

			
			// GLAVA
			// ------------------------------------------------------------------------------------------------------------

			String nazkon = GetNazkon(konto);

			Table tablenaslov = null;
			Cell cell = null;
			w_sifpart = new StringBuilder(String.valueOf(sifpart)).toString();
			w_nazpart1 = nazpart1;
			w_nazpart2 = nazpart2;
			w_ulpart = ulpart;
			w_sifmje = new StringBuilder(String.valueOf(sifmje)).toString();
			w_nazmje = nazmje;

			// LOGO
			// --------------------------------------------------------------------------------------------------
			
			PdfContentByte cb = writer.getDirectContent();

			// Defaults apply when a logo setting is not a number. Parsing stops at the first
			// failure, so with logoX "120" and logoY "N/A" the width becomes 120 while the height
			// and position keep 50, 400 and 790.
			float a = 100.0f;
			float b = 50.0f;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat(logoX.trim());
				b = Float.parseFloat(logoY.trim());
				x = Float.parseFloat(logoposX.trim());
				y = Float.parseFloat(logoposY.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// w_daliglava 0 draws the logo on the direct content; any other value prints the
			// tracgla text as a table instead.
			if (w_daliglava == 0) {
				try {
					Image jpeg; 
					jpeg = Image.getInstance(logoFile);
					jpeg.scaleToFit(a, b);
					// The matrix scales the image to its fitted size and places its lower-left
					// corner at (x, y), in points from the page's lower-left corner, independent
					// of the flowing content.
					cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
							jpeg.scaledHeight(), x, y);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Table glava = getTable();

				Cell cellz = new Cell(new Phrase(w_glava, cour14b));

				glava.addCell(cellz);

				glava.setOffset(-5);
				document.add(glava);
			}

			// naslov ----------------------------------------------------------------------------------------------------------
			Cell cellnaslov = new Cell(new Phrase(" ", cour12));
			Table tablenaslov2 = getTableNaslov7();
			// Spacer whose offset pushes the address block down by 25 points plus argument 20 plus
			// the IOS setting, for example 25 + 5 + 10 = 40.
			tablenaslov2.setOffset(25 + (float)(wd_pomaky + w_pomakIOS));
			cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
			cellnaslov.setColspan(2);
			tablenaslov2.addCell(cellnaslov);
			
			document.add(tablenaslov2);

			// Naslov partnera
			// -------------------------
			try {
				int w_prozor = Element.ALIGN_RIGHT;
				if (w_desni_prozor == 1) {
					w_prozor = Element.ALIGN_LEFT;
				}
				// The address block ends up left-aligned unless w_desni_prozor is 1, which moves
				// the half-width table to the right.
				w_prozor = Element.ALIGN_LEFT;
				if (w_desni_prozor == 1) {
					w_prozor = Element.ALIGN_RIGHT;
				}

				Table tablenaslov7 = getTableNaslov7(); // naziv
				cellnaslov = new Cell(new Phrase("", times10));
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);
				tablenaslov7.setAlignment(w_prozor);
				// The first address line sits F_logoOfset plus pomak_jpg below the spacer; the
				// lines after it use -10 to close up the spacing.
				tablenaslov7.setOffset(F_logoOfset + pomak_jpg);
				document.add(tablenaslov7);

				// The second name line and the street are added only when they are not empty.
				if ((w_nazpart2.trim().compareTo("") != 0)) {
					tablenaslov7 = getTableNaslov7();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);
				}

				if ((w_ulpart.compareTo("") != 0)) {
					tablenaslov7 = getTableNaslov7(); // ulica
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);
				}

				// w_sifmje comes from a long, so it is never empty and the place line is always
				// printed.
				if ((w_sifmje.compareTo("") != 0)) {
					tablenaslov7 = getTableNaslov7(); // mjesto
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(new StringBuilder(String.valueOf(w_sifmje)).append(" ").append(w_nazmje).toString(), cour12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);

				}

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ----------------------------------------------------------------------------------------------

			tablenaslov = getTable();
			// Four-line title: the heading, the cut-off date wd_datumod, the partner code with its
			// name, and the account with its name from GetNazkon.
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("I  Z  V  O  D")+"\n"+Fun.Convert("OTVORENIH STAVAKA KUPACA NA DAN: ")+Fun.FormatDate(wd_datumod,dateFormat)+
							"\n"+Fun.Convert("[IFRA PARTNERA: ")+sifpart+" - "+nazpart1.trim()+"\n"+
							Fun.Convert("KONTO: "+konto+" "+nazkon), cour12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setRowspan(4);
			cellnaslov.setLeading(hdlead+2f);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			
			// ------------------------
			tablenaslov = getTable();

			cell = new Cell(new Phrase("", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			// -------------------------
	
			String skonto = new Long(konto).toString();
			// Every "[KONTO]" marker in the ttext line becomes the account number, for example
			// 1200; the brackets are escaped because replaceAll treats its pattern as a regular
			// expression.
			cell = new Cell(new Phrase(w_prizag.replaceAll("\\[KONTO\\]", skonto),
					times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setRowspan(2);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			// The printing date, meaning today, right-aligned beside the text.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setRowspan(2);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			// Linija 1
			// -----------------------------------------------------------------------------------------------
			Table zagtable1 = getTable();
			// The header is built from two tables: this first line has top and side borders and
			// the second has bottom and side borders, so together they form one boxed two-row
			// header over the item columns.
			zagtable1.setOffset(-2);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Broj", times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// valuta iznosa ovisno o godini
			if ((Integer.parseInt(w_godina) <= 2022)) {
				// Years up to 2022 label the amount columns with the kuna caption, and later years
				// with the euro caption.
				cellz = new Cell(new Phrase("K U N S K I", times));
			} else {
				cellz = new Cell(new Phrase("  E U R I  ", times));
			}
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			// Linija 2
			// ---------------------------------------------------------------------------------------------------
			zagtable1 = getTable();
			
			// Offset -8 pulls the second header line tight under the first.
			zagtable1.setOffset(-8);

			cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"), times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Si", times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Temelj.", times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", times));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Duguje", times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			// ---------------------------------------------------------------------------------------------------

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void PageHead_1(long konto, long sifpart) {
		// Draws the same head as PageHead but without the partner address block: logo or text
		// header, spacer, title, ttext line and column header. Logo errors are ignored without
		// output. It does not start a new page itself, since PageHead has already done so before
		// calling it.
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times = new Font(wtimesb, wi_fontsize, Font.BOLD);
			Font timesb2 = new Font(wtimesb,wi_fontsize+2,Font.BOLD);
			Font timesb4 = new Font(wtimesb,wi_fontsize+2,Font.BOLD);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimesb, 22, Font.BOLD);

			float hdlead = 2 + wi_fontsize;
			// GLAVA
			// ------------------------------------------------------------------------------------------------------------

			String nazkon = GetNazkon(konto);

			// LOGO
			// --------------------------------------------------------------------------------------------------

			PdfContentByte cb = writer.getDirectContent();

			float a = 100.0f;
			float b = 50.0f;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat(logoX.trim());
				b = Float.parseFloat(logoY.trim());
				x = Float.parseFloat(logoposX.trim());
				y = Float.parseFloat(logoposY.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (w_daliglava == 0) {
				try {
					Image jpeg = Image.getInstance(logoFile);
					jpeg.scaleToFit(a, b);
					cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
				} catch (Exception ex) {
				}

			} else {
				Table glava = getTable();

				Cell cellz = new Cell(new Phrase(w_glava, cour14b));

				glava.addCell(cellz);

				glava.setOffset(-5);
				document.add(glava);

			}



			Cell cellnaslov = new Cell(new Phrase(" ", cour12));
			Table tablenaslov2 = getTableNaslov7();
			tablenaslov2.setOffset(25);
			cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
			cellnaslov.setColspan(2);
			tablenaslov2.addCell(cellnaslov);
			// This second setOffset replaces the 25 set above, so the spacer height is F_logoOfset
			// plus pomak_jpg.
			tablenaslov2.setOffset(F_logoOfset + pomak_jpg);

			document.add(tablenaslov2);
			

			// ---------------------------------------------------------------------------------------------
			Table tablenaslov = getTable();
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("I  Z  V  O  D")+"\n"+Fun.Convert("OTVORENIH STAVAKA KUPACA NA DAN: ")+Fun.FormatDate(wd_datumod,dateFormat)+
							"\n"+Fun.Convert("[IFRA PARTNERA: ")+sifpart+" - "+nazpart1.trim()+"\n"+
							Fun.Convert("KONTO: "+konto+" "+nazkon), cour12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setRowspan(4);
			cellnaslov.setLeading(hdlead+2f);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			
			// ------------------------
			tablenaslov = getTable();

			Cell cell = new Cell(new Phrase("", times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			// -------------------------
	
			String skonto = new Long(konto).toString();
			cell = new Cell(new Phrase(w_prizag.replaceAll("\\[KONTO\\]", skonto),
					times));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setRowspan(2);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			cell.setRowspan(2);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			// Linija 1
			// -----------------------------------------------------------------------------------------------
			Table zagtable1 = getTable();
			zagtable1.setOffset(-2);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Broj", times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// valuta iznosa ovisno o godini
			if ((Integer.parseInt(w_godina) <= 2022)) {
				cellz = new Cell(new Phrase("K U N S K I", times));
			} else {
				cellz = new Cell(new Phrase("  E U R I  ", times));
			}
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.TOP | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			// Linija 2
			// ---------------------------------------------------------------------------------------------------
			zagtable1 = getTable();
			
			zagtable1.setOffset(-8);

			cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Knji`enja"), times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Si", times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Temelj.", times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", times));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Duguje", times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cellz.setBackgroundColor(color_a1);
			zagtable1.addCell(cellz);
	
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Two-column table at half the text width, whose narrow first column (5 of 50 parts, i.e. 10
	 * %) indents the text in the second; used for the spacer and the address lines.
	 */
	private Table getTableNaslov7() throws BadElementException, DocumentException {
		Table datatable = new Table(2);

		datatable.setPadding(2.0f);
		datatable.setSpacing(.0f);
		float[] headerwidths= {5,45};
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Returns the text stored in ttext for company, year, unit, program and sequence number, or ""
	 * when no row exists. The program is compared upper-cased with spaces trimmed on both sides,
	 * so " sk06p22" matches a stored "SK06P22 ". Parse and SQL errors become a BMException.
	 */
	public String GetTText(String poduzece, String godina, String oj, String prog, int redni) throws BMException {
		// ---------------------------------------------------------------------------------------------

		String tekst = "";
		try {
			String sql = "" + "select  "
					+ "       tekst "
					+ "from ttext "
					+ "where "
					+ "       poduzece = ?"
					+ "   and godina   = ?"
					+ "   and oj       = ?"
					+ "   and trim(' ' from upper(program)) = ?"
					+ "   and redni    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(oj.trim()));
			stmt_read.setString(4, prog.toUpperCase().trim());
			stmt_read.setInt(5, redni);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				tekst = Fun.myGetString(rs, "tekst");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return tekst;

	}
	
	/**
	 * Returns the trimmed name of unit siforgj at level 10 of torgjed for the company, or "" when
	 * there is no such row; errors become a BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		// ---------------------------------------------------------------------------------------------

		String naziv = "";
		try {
			String sql = "" + "select nazorgj  "
					+ "from torgjed "
					+ "where "
					+ "       poduzece = ?"
					+ "   and nivoorg  = 10"
					+ "   and siforgj  = ?";


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}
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
	 * Returns the trimmed name of a customer account (kupdob 'K') for the current company, or ""
	 * when it is not found; used in the title of both page heads.
	 */
	public String GetNazkon(long konto) throws BMException {
		// ---------------------------------------------------------------------------------------------

		String naziv = "";
		try {
			String sql = "" + "select nazivk  "
					+ "from tkonto "
					+ "where "
					+ "       poduzece = ?"
					+ "   and konto    = " + konto
					+ "   and kupdob   = 'K'"
					;


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				naziv = Fun.myGetString(rs, "nazivk").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return naziv;

	}
	//------------------------------------------------------------------
	private boolean citaj_logo() {        
		// Overrides the logo file and geometry with the tlogo row for this company and unit; the
		// file name gets the "resources/" prefix and every value is trimmed. The right-window
		// positions and the font paths keep their configured values. Errors are printed, and the
		// method returns true in every case.
		try {
	           String sql;
	            sql =  "select *"
	            	+ "   from tlogo"
	    			+ " where poduzece = ?" +
	    			" and   oj       = " +
					"?";
	            PreparedStatement stmt_read = con.prepareStatement(sql); 
	            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
	            ResultSet rs = stmt_read.executeQuery();

	            if (rs.next() ) {
					logoFile = "resources/" + rs.getString("filelong").trim();
					logoX = rs.getString("logoxl").trim();
					logoY = rs.getString("logoyl").trim();
					logoposX = rs.getString("logoposxl").trim();
					logoposY = rs.getString("logoposyl").trim();
					logoOfset = rs.getString("logoofsetl").trim();
		
	            }
				// pozicija loga nije podesena
				if (logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 && logoposX.compareTo("0") == 0
						&& logoposY.compareTo("0") == 0) {
					throw new BMException("Treba unijeti poziciju za logo za oj" );
				}
	            
	            rs.close();
		        stmt_read.close();
		 	} catch (Exception sqle) {
		 		sqle.printStackTrace();
		 		System.out.println(sqle.getMessage());
		    } 
		return true;
	}
	// ------------------------------------------------------------------
	public static void main(String[] args, Document doc_za_append,
			PdfWriter writer_za_append) throws BMException {
		// Not the JVM entry point, since it takes extra parameters; constructing the object is
		// what produces the report. A BMException from the constructor is printed and rethrown
		// with its localized message, and other exceptions are dropped.
		try {
			Sk06p34_2 m = new Sk06p34_2(args, doc_za_append, writer_za_append);
			try {
				m.wait(100);
			} catch (RuntimeException ex) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			throw new BMException(e.getLocalizedMessage());
		} catch (Exception e) {
		}
	}
}
