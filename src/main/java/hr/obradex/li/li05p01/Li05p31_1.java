/*
 * Produces a landscape PDF report of input tax for one company, year and unit, and records that
 * report as a numbered run in the database. main loads settings through IniXml, opens a JDBC
 * connection, reads logo settings from tlogo, opens the document and then calls Report0, which
 * does all of the reading, printing and database writing inside one transaction. Report0 stores
 * each invoice row in the w_ fields, adds it to the t_, R_ and P_ totals, and prints it in the
 * 16-column grid that PageHead also builds. procitaj_uplate decides whether some invoices are
 * shown. All state lives in instance fields that are never reset, so one object serves one run.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Transakcija_Combo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Li05p31_1 {
	/**
	 * Created in main and shared with Report0 and PageHead. It stays null until main runs, so
	 * neither of those methods may be called first.
	 */
	Document document = null;
	/**
	 * Bound to document in main. Report0 uses it for the direct content that carries the logo and
	 * for every fitsPage check before a table is added.
	 */
	PdfWriter writer;
	public String databaseDirectory = "";

	/**
	 * Output path. It first holds pdfDirectory plus the list name, is replaced by the canonical
	 * path of the temporary file when that file can be created, and is finally passed to Fun.run.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Logo settings kept as strings. main fills them from the settings file and citaj_logo may
	 * overwrite them from the tlogo table. Report0 parses logoX, logoY, logoposXr and logoposYr
	 * for the size and position. logoposX and logoposY only take part in citaj_logo's all-zero
	 * check.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	/**
	 * Path of the font file. Report0 and every PageHead call load it with CP1250 encoding and
	 * embed it, so the file must be loadable by BaseFont in that encoding.
	 */
	private String fontpath = "";
	/**
	 * Pattern used only to show the payment date on an invoice's second line.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	/**
	 * Offset given to every title table by getTableNaslov. It is parsed from logoOfset in main, so
	 * it must be set before Report0 builds the titles.
	 */
	public float F_logoOfset = 0;
	public Connection con;

	/**
	 * Prefix of the temporary PDF name, and the base of the fallback name when no temporary file
	 * can be made.
	 */
	public String naziv_liste = "Obracun_poreza_";

	/**
	 * Command-line values kept as strings. They are bound directly as SQL string parameters, or
	 * converted with Fun.Str2Int where an integer column is written.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Values of the current invoice row. They are overwritten on each loop pass, and w_datupl is
	 * cleared and only filled in by procitaj_uplate.
	 */
	private String w_nazpart = "";
	private String w_datfak = "";
	private String w_datupl = "";
	private String w_opis = "";
	String w_oib = "";
	public String w_nazivoj = "";

	private int w_brufa = 0;
	/**
	 * Integer codes of the current row. w_siftran and w_vrprom are clamped before they index the
	 * P_ and R_ arrays.
	 */
	private int w_sifpart = 0;
	private int w_ira = 0;
	private int w_veza = 0;
	private int w_vrprom = 0;
	private int w_rjeseno = 0;
	private int w_siftran = 0;
	/**
	 * Report year from args[4] as an int. It only picks the 10/13% or 13% labels in PageHead and
	 * the recapitulation headings.
	 */
	int w_godina_13 = 0;
	/**
	 * Invoice date of the current row as yyyyMMdd in an int, so a plain numeric comparison orders
	 * dates. After the loop it still holds the last row's value.
	 */
	int w_datfak_jap = 0;
	/**
	 * Per-row amounts in the source currency, or after conversion when konveur is true. Fields
	 * without a rate suffix belong to the 22% rate.
	 */
	private double w_osnovica22 = 0.00;
	private double w_osnovica0 = 0.00;
	private double w_osnovica10 = 0.00;
	private double w_neoporez = 0.00;
	private double w_iznospl = 0.00;
	private double w_pdvodbi = 0.00;
	private double w_pdv10 = 0.00;
	private double w_neodbi = 0.00;
	private double w_nepdv10 = 0.00;
	private double w_osnovica23 = 0.00;
	private double w_pdv23 = 0.00;
	private double w_nepdv23 = 0.00;
	double w_osnovica25 = 0.00;
	double w_pdv25 = 0.00;
	double w_nepdv25 = 0.00;
	double w_osnovica5 = 0.00;
	double w_pdv5 = 0.00;
	double w_nepdv5 = 0.00;

	/**
	 * Running totals over all printed rows. Nothing resets them, so running main twice on the same
	 * object would add the second run onto the first.
	 */
	private double t_osnovica22 = 0.00;
	private double t_osnovica0 = 0.00;
	private double t_osnovica10 = 0.00;
	private double t_iznospl = 0.00;
	private double t_pdvodbi = 0.00;
	private double t_pdv10 = 0.00;
	private double t_neodbi = 0.00;
	private double t_neoporez = 0.00;
	private double t_nepdv10 = 0.00;

	/**
	 * Bases worked back from the tax totals after the loop. The _da fields come from deductible
	 * tax and the _ne fields from non-deductible tax.
	 */
	double t_osnov22_da = 0.00;
	double t_osnov22_ne = 0.00;
	double t_osnov10_da = 0.00;
	double t_osnov10_ne = 0.00;

	private double t_osnovica23 = 0.00;
	double t_osnov23_da = 0.00;
	double t_osnov23_ne = 0.00;
	private double t_pdv23 = 0.00;
	private double t_nepdv23 = 0.00;
	private double t_osnovica25 = 0.00;
	double t_osnov25_da = 0.00;
	double t_osnov25_ne = 0.00;
	private double t_pdv25 = 0.00;
	private double t_nepdv25 = 0.00;

	double t_osnovica5 = 0.00;
	double t_pdv5 = 0.00;
	double t_nepdv5 = 0.00;
	double t_osnov5_da = 0.00;
	double t_osnov5_ne = 0.00;

	/**
	 * Totals by vrprom. Slot 0 is the overall sum and slots 1..4 are the four rows of the first
	 * recapitulation. Arrays without a rate suffix hold the 22% base and pdvodbi.
	 */
	private double[] R_osnovica = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] R_porez = { 0.00, 0.00, 0.00, 0.00, 0.00 };

	private double[] R_osnovica10 = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] R_porez10 = { 0.00, 0.00, 0.00, 0.00, 0.00 };

	private double[] R_osnovica23 = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] R_porez23 = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] R_osnovica25 = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] R_porez25 = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] R_osnovica5 = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] R_porez5 = { 0.00, 0.00, 0.00, 0.00, 0.00 };
	/**
	 * Totals by siftran. Slot 0 is the overall sum and slots 1..7 feed the seven rows of the
	 * transaction recapitulation.
	 */
	private double[] P_osnovica = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_porez = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_osnovica10 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_porez10 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_osnovica23 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_porez23 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_osnovica25 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_porez25 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_osnovica5 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_porez5 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	/**
	 * Number of this run, one above the highest broobr already stored for the company, year and
	 * unit. It is written to tobrada_li, stamped on each printed invoice and shown in the title.
	 */
	private int broj_obrade = 0;
	/**
	 * Update that stamps broobr on tufa. Parameters 1..4 are bound once in Report0, and only
	 * parameter 5, the invoice key, changes per row.
	 */
	private PreparedStatement stmtupd;
	/**
	 * Per-row decision whether the invoice is printed, totalled and marked.
	 */
	private boolean ispisi_red = true;
	/**
	 * Set to 2 when the Li05p03 check returns 2. It then lets newer supplier invoices skip the
	 * payment lookup.
	 */
	int w_pomr2 = 0;
	private String w_sort = "";
	private String w_order_by = "";
	/**
	 * End date string from args[8], in dd/MM/yyyy form. It is the SQL limit and is also cut by
	 * position in procitaj_uplate.
	 */
	private String wdatumdo = "";

	/**
	 * Instance entry point. The argument layout is: 0 company, 1 level, 2 warehouse, 3 unit (used
	 * as oj in every query), 4 year, 5 status, 6 operator, 7 start date, 8 end date, 9 sort
	 * switch. Fewer than seven values throw before any try block. Missing values 7..9 fail inside
	 * Report0 and are caught there.
	 */
	public void main(String[] args) {

		// These fields are read again in Report0. They are set here because the Li05p03 check and
		// citaj_logo need the company and unit before Report0 runs.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// This reads con before the connection is opened further below, so the check runs with the
		// field's current value, normally null on a fresh object.
		if (Fun.GetChk(con, w_poduzece, "Li05p03", 2) == 2) {
			w_pomr2 = 2;
		}
		try {
			// Loads the settings into IniXml.opcije. A failure is only printed, and each get below
			// then falls back to its second argument, mostly N/A.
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
		// Plain concatenation, so the fallback name lands inside pdfDirectory only if that setting
		// ends with a path separator.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// A unique temporary name in pdfDirectory stops concurrent runs from overwriting one
			// another's file. If creation fails, the fixed name built just above is used instead.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded by reflection before DriverManager
			// is asked. Any failure leaves con null, so every later statement throws and is caught
			// in its own method.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Settings values for the logo. They are read after the connection is opened and serve as
		// the defaults that citaj_logo keeps when tlogo has no row for this company and unit.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
		// may replace it with the database value.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
		try {
			// Needs con, w_poduzece and w_trgovina, so it must come after the connection and the
			// argument fields. Its BMException skips the document entirely and goes to the catch
			// at the end of main.
			citaj_logo();
			try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins. The wide 16-column tables rely on this width.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			// The writer must exist before document.open. The page event is registered before open
			// so that it also applies to the first page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Obracun poreza");
			document.open(); // Open Document for writing
			// Report0 catches its own exceptions, so a failure part-way still closes the document
			// and opens the partial PDF.
			Report0(args);
			// Closing finishes writing the PDF file. It must come before Fun.run receives the
			// path.
			document.close();
			try {
				// If the connection never opened, con is null here and the resulting exception is
				// caught by this inner catch, so the file is still passed on.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the finished file path once the document and connection are closed.
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does the whole run in one database transaction: it registers the run, prints titles and the
	 * column heading, reads, filters, converts, prints and marks each open invoice, then prints
	 * the totals line and three summary tables before committing. Any exception rolls back the
	 * database work. Content already added to the document stays there, so a failed run can still
	 * produce a PDF that shows a run number that was never stored.
	 */
	private void Report0(String[] args) {
		String strsql = "";
		try {
			// Arguments are read again here, so Report0 works without relying on what main
			// assigned.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			// This throws NumberFormatException if args[4] is not an integer; the outer catch then
			// ends the report before any rows are added. The value decides the 10%/13% labels.
			w_godina_13 = Integer.parseInt(args[4]);
			w_status = args[5];
			w_operater = args[6];

			// Stvarni obračun: the run gets the next number of the company, year and unit, its
			// period is kept in tobrada_li and every invoice it takes is marked with that number in
			// tufa (the repeated recapitulation and the undo of the last run read them back). All
			// of it is committed together at the end of the report, or rolled back on an error.
			con.setAutoCommit(false);
			PreparedStatement stmtobr = con.prepareStatement("select max(broobr) from tobrada_li "
					+ " where poduzece = ? and godina = ? and oj = ?");
			stmtobr.setInt(1, Fun.Str2Int(w_poduzece));
			stmtobr.setInt(2, Fun.Str2Int(w_godina));
			stmtobr.setInt(3, Fun.Str2Int(w_trgovina));
			ResultSet rsobr = stmtobr.executeQuery();
			// Example: stored runs 1..4 give a max of 4 and broj_obrade 5. An aggregate without
			// group by returns one row even when nothing matches, so on a first run the value
			// depends on how Fun.myGetInt reads a SQL null.
			broj_obrade = rsobr.next() ? Fun.myGetInt(rsobr, 1) + 1 : 1;
			rsobr.close();
			stmtobr.close();
			// Registers the run with its start and end dates, marker 1 and the system date.
			// Because autocommit is off, this row becomes visible to others only at the commit at
			// the end of the report.
			PreparedStatement stmtins = con.prepareStatement("insert into tobrada_li (poduzece, oj, godina, broobr, "
					+ "datumod, datumdo, oznaka, sysdat) values ( ?, ?, ?, ?, ?, ?, 1, ?)");
			stmtins.setInt(1, Fun.Str2Int(w_poduzece));
			stmtins.setInt(2, Fun.Str2Int(w_trgovina));
			stmtins.setInt(3, Fun.Str2Int(w_godina));
			stmtins.setInt(4, broj_obrade);
			stmtins.setDate(5, Fun.myTo_Date(args[7]));
			stmtins.setDate(6, Fun.myTo_Date(args[8]));
			stmtins.setDate(7, Fun.mySysDate());
			stmtins.executeUpdate();
			stmtins.close();
			// Prepared once and reused for every printed row. The company, year and unit bound
			// here match the filter of the main query, so only rows of this report are stamped.
			stmtupd = con.prepareStatement("update tufa set broobr = ? "
					+ " where poduzece = ? and godina = ? and oj = ? and redbru = ?");
			stmtupd.setInt(1, broj_obrade);
			stmtupd.setInt(2, Fun.Str2Int(w_poduzece));
			stmtupd.setInt(3, Fun.Str2Int(w_godina));
			stmtupd.setInt(4, Fun.Str2Int(w_trgovina));
			w_nazivoj = "";
			// A query failure in citaj_oj throws BMException, which reaches the outer catch and
			// rolls back the run inserted above.
			w_nazivoj = citaj_oj(w_poduzece, w_trgovina);
			// When this check is not 1, the unit name is left out and the period line starts with
			// an empty line.
			int idenaziv = Fun.GetChk(con, w_poduzece, "Li05pListe", 1);
			String nazivoj = "";
			if (idenaziv == 1) {
				nazivoj = w_nazivoj;
			}
			// args[8] is the end date in dd/MM/yyyy form. It is bound as the query limit and is
			// later split by fixed positions in procitaj_uplate, so any other layout breaks that
			// comparison.
			wdatumdo = args[8];
			w_sort = args[9];
			// Sort "1" orders by invoice date and then by the book number. Any other value orders
			// by the book number only.
			if (w_sort.compareTo("1") == 0) {
				// datfak_jap is the yyyy-MM-dd rendering selected in the query, so text ordering
				// on it is also date ordering. t1.redbru then breaks ties within a day.
				w_order_by = " order by " + " datfak_jap " + " ," + "          t1.redbru   ";
			} else {
				w_order_by = " order by " + "t1.redbru    ";
			}
			strsql = "";
			// Loaded once for all data and recapitulation cells. PageHead loads its own copy on
			// each call.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour08b = new Font(wtimes, 8, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();
			float a = (float) 100.0;
			float b = (float) 50.0;
			float x = (float) 400.0;
			float y = (float) 790.0;
			// The logo size and position fall back to 100×50 at 400,790 only for the values that
			// did not parse. The assignments run in order, so a failure keeps the later defaults.
			try {
				a = (float) Float.parseFloat(logoX);
				b = (float) Float.parseFloat(logoY);
				x = (float) Float.parseFloat(logoposXr);
				y = (float) Float.parseFloat(logoposYr);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// A missing or unreadable logo file throws here, before any title is written. The run
			// is then rolled back and main closes an empty document.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The logo is drawn on the direct content of the first page only; later pages get no
			// logo from here.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// Both title tables get F_logoOfset from getTableNaslov. The first keeps it, and the
			// second has it replaced just below.
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Obra\u010Dun poreza - obrada " + broj_obrade + "\n", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(nazivoj + "\n" + "Od " + args[7].replace('/', '.') + " do " + args[8].replace('/', '.'),
							cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls the period line up under the main title.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// The left join keeps invoices whose partner is missing, with null partner columns.
			// The invoice date is selected three ways: yyyyMMdd for the integer comparisons,
			// dd.MM.yyyy for printing, and yyyy-MM-dd for sorting.
			strsql = "select t1.redbru   ," + "        t1.opis     ," + "        t1.veza     ,"
					+ "        to_char(t1.datfak,'yyyyMMdd') as datfakjap,"
					+ "       to_char(t1.datfak,'dd.MM.yyyy') as datfak    ,"
					+ "       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,"
					+ "       t1.sifpart  ," + "        t2.nazpart1 ," + "        t2.pdvbroj  ,"
					+ "        t2.oib      ," + "        t2.tipira   ," + "        t1.osnov    ,"
					+ "        t1.osnov0   ," + "        t1.osnov10  ," + "        t1.iznospl  ,"
					+ "        t1.pdvodbi  ," + "        t1.pdv10    ," + "        t1.neodbi   ,"
					+ "        t1.vrprom   ," + "        t1.siftran  ," + "        t1.neoporez ,"
					+ "        t1.nepdv10  ," + "        t1.rjeseno  ," + "        t1.osnov23  ,"
					+ "        t1.pdv23    ," + "        t1.nepdv23  , " + "        t1.osnov25  ,"
					+ "        t1.pdv25    ," + "        t1.nepdv25  , " + "        t1.osnov5  ,"
					+ "        t1.pdv5    ," + "        t1.nepdv5    " + " " + "     from tufa t1 left join tpartner t2 on "
					+ "                                                                  t1.poduzece  = t2.poduzece and                                     "
					+ " " + "                 t1.sifpart   = t2.sifpart     " + "     where t1.poduzece  = "
					+ "? " + "and " + "       t1.godina    = ? " + "and "
					+ "       t1.oj        = ? " + "and "
					+ "       t1.datfak    <= to_date(?,'dd/MM/yyyy')  " + "and "
					+ "       t1.broobr    = 0 " + w_order_by;
			// Only rows with broobr = 0 and an invoice date up to the end date are read. The start
			// date in args[7] is only shown in the title and used in the EUR test; it does not
			// filter rows.
			PreparedStatement stmt = con.prepareStatement(strsql);
			// All four parameters are bound as strings, so the database converts company, year and
			// unit to the column types.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setString(4, wdatumdo);
			ResultSet rs = stmt.executeQuery();
			// Groups digits by three with exactly two decimals. For example 1234567.5 prints as
			// 1,234,567.50, with the separator characters taken from the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// The column heading is printed once after the titles. Later headings appear only
			// where a fitsPage check starts a new page.
			PageHead();
			Cell cell = null;
			Table datatable = null;
			int da_li_eur = Fun.GetChk(con, w_poduzece, "Li02p03", 4);
			// Parsed with a fixed dd/MM/yyyy pattern, which ignores the dateFormat setting. It is
			// only used in the conversion condition below.
			Date datint = Fun.Str2Date(args[7], "dd/MM/yyyy");
			// The EUR conversion applies only to reports for a year before 2023, when the company
			// flag equals 1 and the start date (args[7]) falls after 31.12.2022. All three
			// conditions must hold, so a 2022 report starting on or before that date keeps its
			// source amounts.
			boolean konveur = (Fun.Str2Int(w_godina) < 2023) && (da_li_eur == 1) && (Fun.dateCompare(Fun.Str2Date("31.12.2022", "dd.MM.yyyy"), datint) < 0);
			// Fixed divisor for the conversion. Each amount is divided and rounded to two
			// decimals, for example 753.45 / 7.5345 = 100.00. Because every field is rounded
			// separately, the per-row sums can differ from the converted invoice total by a few
			// cents.
			double tecaj_eu_kn = 7.5345;
			while (rs.next()) {
				w_brufa = Fun.myGetInt(rs, "redbru");
				w_opis = Fun.myGetString(rs, "opis");
				// Reading the yyyyMMdd text as an int makes it a number that orders like the date,
				// so the plain numeric comparisons below work.
				w_datfak_jap = Fun.myGetInt(rs, "datfakjap");
				w_datfak = Fun.myGetString(rs, "datfak");
				// Cleared on every row so a payment date found for an earlier invoice is never
				// printed under this one.
				w_datupl = "";
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1");
				w_oib = Fun.myGetString(rs, "oib");

				w_osnovica22 = Fun.myGetDouble(rs, "osnov");
				w_osnovica0 = Fun.myGetDouble(rs, "osnov0");
				w_osnovica10 = Fun.myGetDouble(rs, "osnov10");
				w_iznospl = Fun.myGetDouble(rs, "iznospl");
				w_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
				w_pdv10 = Fun.myGetDouble(rs, "pdv10");
				w_neodbi = Fun.myGetDouble(rs, "neodbi");

				// tipira comes from the partner table. It is the first test of the payment filter
				// below, so rows without a partner never enter that filter if their null reads as
				// something other than 2.
				w_ira = Fun.myGetInt(rs, "tipira");
				w_veza = Fun.myGetInt(rs, "veza");
				w_siftran = Fun.myGetInt(rs, "siftran");
				// Siftran indexes the P_ arrays, whose slots 1..7 hold the per-transaction rows
				// printed later. Anything outside 1..7 is counted under 1 so the index stays in
				// bounds.
				if (w_siftran < 1 || w_siftran > 7) {
					w_siftran = 1;
				}
				w_vrprom = Fun.myGetInt(rs, "vrprom");
				// Vrprom indexes the five-slot R_ arrays, so 0 and values outside 1..4 are counted
				// under 1.
				if (w_vrprom < 1 || w_vrprom > 4) {
					w_vrprom = 1;
				}
				w_rjeseno = Fun.myGetInt(rs, "rjeseno");
				w_neoporez = Fun.myGetDouble(rs, "neoporez");
				w_nepdv10 = Fun.myGetDouble(rs, "nepdv10");
				w_osnovica23 = Fun.myGetDouble(rs, "osnov23");
				w_pdv23 = Fun.myGetDouble(rs, "pdv23");
				w_nepdv23 = Fun.myGetDouble(rs, "nepdv23");
				w_osnovica25 = Fun.myGetDouble(rs, "osnov25");
				w_pdv25 = Fun.myGetDouble(rs, "pdv25");
				w_nepdv25 = Fun.myGetDouble(rs, "nepdv25");
				w_osnovica5 = Fun.myGetDouble(rs, "osnov5");
				w_pdv5 = Fun.myGetDouble(rs, "pdv5");
				w_nepdv5 = Fun.myGetDouble(rs, "nepdv5");
				// Reset per row. Only the filter just below can turn it off.
				ispisi_red = true;
				// Only rows with tipira 2 and siftran 1 are filtered. Siftran has already been
				// clamped, so an out-of-range value that was reset to 1 also enters this filter.
				// Every other row is always printed and totalled.
				if (w_ira == 2 && w_siftran < 2) {
					// With the Li05p03 check equal to 2, invoices dated on or after 20130701 in
					// yyyyMMdd form are printed without looking at payments. Older invoices are
					// printed only when rjeseno is 8 and the payment check passes.
					if (w_datfak_jap >= 20130701 && w_pomr2 == 2) {
						ispisi_red = true;
					} else if (w_rjeseno == 8) {
						ispisi_red = procitaj_uplate();
					} else {
						ispisi_red = false;
					}
				}
				if (ispisi_red) {

					// Only printed rows are stamped. Hidden rows keep broobr 0, so a later run
					// with a later end date can pick them up.
					stmtupd.setInt(5, w_brufa);
					stmtupd.executeUpdate();
					// iznosi u kunama preracunavaju se u eure
					if (konveur) {	
						w_osnovica22 = Fun.round(w_osnovica22 / tecaj_eu_kn, 2);
						w_osnovica10 = Fun.round(w_osnovica10 / tecaj_eu_kn, 2);
						w_osnovica0 = Fun.round(w_osnovica0 / tecaj_eu_kn, 2);
						w_osnovica23 = Fun.round(w_osnovica23 / tecaj_eu_kn, 2);
						w_pdv23 = Fun.round(w_pdv23 / tecaj_eu_kn, 2);
						w_nepdv23 = Fun.round(w_nepdv23 / tecaj_eu_kn, 2);

						w_osnovica25 = Fun.round(w_osnovica25 / tecaj_eu_kn, 2);
						w_pdv25 = Fun.round(w_pdv25 / tecaj_eu_kn, 2);
						w_nepdv25 = Fun.round(w_nepdv25 / tecaj_eu_kn, 2);

						w_iznospl = Fun.round(w_iznospl / tecaj_eu_kn, 2);
						w_pdvodbi = Fun.round(w_pdvodbi / tecaj_eu_kn, 2);
						w_pdv10 = Fun.round(w_pdv10 / tecaj_eu_kn, 2);
						w_neodbi = Fun.round(w_neodbi / tecaj_eu_kn, 2);
						w_neoporez = Fun.round(w_neoporez / tecaj_eu_kn, 2);
						w_nepdv10 = Fun.round(w_nepdv10 / tecaj_eu_kn, 2);

						w_osnovica5 = Fun.round(w_osnovica5 / tecaj_eu_kn, 2);
						w_pdv5 = Fun.round(w_pdv5 / tecaj_eu_kn, 2);
						w_nepdv5 = Fun.round(w_nepdv5 / tecaj_eu_kn, 2);
					}
					
					// A zero neoporez is derived as the remainder of iznospl after every base and
					// tax column. For example, with iznospl 125.00, osnov 100.00 and pdvodbi
					// 25.00, the remainder is 0. A remainder below 0.01 in magnitude is forced to
					// 0 so that floating-point dust does not print as -0.00.
					if (w_neoporez == 0) {
						w_neoporez = w_iznospl - w_pdvodbi - w_neodbi - w_osnovica22 - w_osnovica0 - w_osnovica10
								- w_nepdv10 - w_pdv10 - w_osnovica23 - w_nepdv23 - w_pdv23 - w_osnovica25 - w_nepdv25
								- w_pdv25 - w_osnovica5 - w_nepdv5 - w_pdv5;
						if (Math.abs(w_neoporez) < .01) {
							w_neoporez = 0;
						}
					}

					// Totals are summed from the possibly converted and rounded row values. The
					// printed Ukupno line therefore equals the sum of the printed rows, not a
					// conversion of source totals.
					t_osnovica22 = t_osnovica22 + w_osnovica22;
					t_osnovica0 = t_osnovica0 + w_osnovica0;
					t_osnovica10 = t_osnovica10 + w_osnovica10;
					t_iznospl = t_iznospl + w_iznospl;
					t_pdvodbi = t_pdvodbi + w_pdvodbi;
					t_pdv10 = t_pdv10 + w_pdv10;
					t_neodbi = t_neodbi + w_neodbi;
					t_nepdv10 = t_nepdv10 + w_nepdv10;
					t_neoporez = t_neoporez + w_neoporez;
					t_osnovica23 = t_osnovica23 + w_osnovica23;
					t_pdv23 = t_pdv23 + w_pdv23;
					t_nepdv23 = t_nepdv23 + w_nepdv23;
					t_osnovica25 = t_osnovica25 + w_osnovica25;
					t_pdv25 = t_pdv25 + w_pdv25;
					t_nepdv25 = t_nepdv25 + w_nepdv25;
					t_osnovica5 = t_osnovica5 + w_osnovica5;
					t_pdv5 = t_pdv5 + w_pdv5;
					t_nepdv5 = t_nepdv5 + w_nepdv5;
					// Slot 0 of each R_ and P_ array is the grand total. Every printed row adds to
					// slot 0 and also to its own vrprom or siftran slot, so slot 0 always equals
					// the sum of slots 1..4 (R_) or 1..7 (P_).
					R_osnovica[0] = R_osnovica[0] + w_osnovica22;
					R_porez[0] = R_porez[0] + w_pdvodbi;
					R_osnovica10[0] = R_osnovica10[0] + w_osnovica10;
					R_porez10[0] = R_porez10[0] + w_pdv10;
					R_osnovica23[0] = R_osnovica23[0] + w_osnovica23;
					R_porez23[0] = R_porez23[0] + w_pdv23;
					R_osnovica25[0] = R_osnovica25[0] + w_osnovica25;
					R_porez25[0] = R_porez25[0] + w_pdv25;
					R_osnovica5[0] = R_osnovica5[0] + w_osnovica5;
					R_porez5[0] = R_porez5[0] + w_pdv5;

					// If vrprom is 0, the row is added to slot 0 a second time and the "Ukupno"
					// line counts it twice.
					R_osnovica[w_vrprom] = R_osnovica[w_vrprom] + w_osnovica22;
					R_porez[w_vrprom] = R_porez[w_vrprom] + w_pdvodbi;
					R_osnovica10[w_vrprom] = R_osnovica10[w_vrprom] + w_osnovica10;
					R_porez10[w_vrprom] = R_porez10[w_vrprom] + w_pdv10;
					R_osnovica23[w_vrprom] = R_osnovica23[w_vrprom] + w_osnovica23;
					R_porez23[w_vrprom] = R_porez23[w_vrprom] + w_pdv23;
					R_osnovica25[w_vrprom] = R_osnovica25[w_vrprom] + w_osnovica25;
					R_porez25[w_vrprom] = R_porez25[w_vrprom] + w_pdv25;
					R_osnovica5[w_vrprom] = R_osnovica5[w_vrprom] + w_osnovica5;
					R_porez5[w_vrprom] = R_porez5[w_vrprom] + w_pdv5;

					// The P_ arrays get the same amounts as the R_ arrays, split by the clamped
					// siftran instead of vrprom.
					P_osnovica[0] = P_osnovica[0] + w_osnovica22;
					P_porez[0] = P_porez[0] + w_pdvodbi;
					P_osnovica10[0] = P_osnovica10[0] + w_osnovica10;
					P_porez10[0] = P_porez10[0] + w_pdv10;
					P_osnovica23[0] = P_osnovica23[0] + w_osnovica23;
					P_porez23[0] = P_porez23[0] + w_pdv23;
					P_osnovica25[0] = P_osnovica25[0] + w_osnovica25;
					P_porez25[0] = P_porez25[0] + w_pdv25;
					P_osnovica5[0] = P_osnovica5[0] + w_osnovica5;
					P_porez5[0] = P_porez5[0] + w_pdv5;
					P_osnovica[w_siftran] = P_osnovica[w_siftran] + w_osnovica22;
					P_porez[w_siftran] = P_porez[w_siftran] + w_pdvodbi;
					P_osnovica10[w_siftran] = P_osnovica10[w_siftran] + w_osnovica10;
					P_porez10[w_siftran] = P_porez10[w_siftran] + w_pdv10;
					P_osnovica23[w_siftran] = P_osnovica23[w_siftran] + w_osnovica23;
					P_porez23[w_siftran] = P_porez23[w_siftran] + w_pdv23;
					P_osnovica25[w_siftran] = P_osnovica25[w_siftran] + w_osnovica25;
					P_porez25[w_siftran] = P_porez25[w_siftran] + w_pdv25;
					P_osnovica5[w_siftran] = P_osnovica5[w_siftran] + w_osnovica5;
					P_porez5[w_siftran] = P_porez5[w_siftran] + w_pdv5;
					// Each invoice is its own 16-column table of two rows. Cells with rowspan 2
					// occupy the left columns in both rows, so the second row adds only the
					// remaining cells. Changing a rowspan or the cell count misaligns every later
					// column.
					datatable = getTable();
					datatable.setOffset(0);
					// Grid of one invoice. Row one: key, description, invoice date, partner code,
					// partner name, OIB, untaxed amount, 10/13% base, 22+23% base, invoice amount,
					// total tax, and the non-deductible 10/13%, 5%, 22+23% and 25% tax, then
					// tipira. Row two fills columns 3 and 7..16 with the payment date, the 0%, 5%
					// and 25% bases, two blanks, the deductible tax by rate, and a blank.
					cell = new Cell(new Phrase("" + w_brufa, cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					cell.setRowspan(2);
					datatable.addCell(cell);

					// Spans both rows, so the second row adds no cell for this column.
					cell = new Cell(new Phrase(w_opis.trim(), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_datfak, cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_sifpart + "", cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_nazpart.trim(), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_oib.trim(), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_neoporez), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnovica10), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					// The 22% and 23% bases share one column. The 25% base is shown on the second
					// line of the column.
					cell = new Cell(new Phrase(fiznos.format(w_osnovica23 + w_osnovica22), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_iznospl), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Sum of deductible and non-deductible tax at every rate. For example pdvodbi
					// 25.00, neodbi 0 and all others 0 print 25.00.
					cell = new Cell(new Phrase(fiznos.format(w_pdvodbi + w_neodbi + w_pdv10 + w_nepdv10 + w_pdv23
							+ w_nepdv23 + w_pdv25 + w_nepdv25 + w_pdv5 + w_nepdv5), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_nepdv10), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_nepdv5), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					// The 22% non-deductible tax (neodbi) shares this column with the 23%
					// non-deductible tax.
					cell = new Cell(new Phrase(fiznos.format(w_nepdv23 + w_neodbi), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_nepdv25), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("" + w_ira, cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					// drugi red stavke
					cell = new Cell(new Phrase(w_datupl, cour08));
					// Empty unless procitaj_uplate ran for this row and could format a payment
					// date.
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnovica0), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnovica5), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnovica25), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);
					// Blank cells keep columns 10 and 11 aligned under the invoice and total-tax
					// columns of row one.
					cell = new Cell(new Phrase("", cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(w_pdv10), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_pdv5), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					// Deductible 22% (pdvodbi) and 23% tax share one cell, matching the base
					// column they sit under.
					cell = new Cell(new Phrase(fiznos.format(w_pdv23 + w_pdvodbi), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_pdv25), cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					// ############### KRAJ ispisa... provjera i zavrsetak reda

					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}
			}
			// These bases are recomputed from tax totals by dividing by the nominal rate. For
			// example, a pdv23 total of 23.00 gives a base of 100.00. The result depends only on
			// the tax, not on the stored base columns.
			t_osnov22_da = t_pdvodbi / 0.22;
			// The 22% divisor applies to both the deductible and non-deductible parts. For example
			// t_neodbi 11.00 gives a base of 50.00.
			t_osnov22_ne = t_neodbi / 0.22;
			// The 10% or 13% choice uses w_datfak_jap of the last row read from the query, not
			// each row's own date. An empty result set leaves it at 0, which selects the 10%
			// divisor.
			if (w_datfak_jap < 20140101) {
				t_osnov10_da = t_pdv10 / 0.10;
				t_osnov10_ne = t_nepdv10 / 0.10;
			} else {
				t_osnov10_da = t_pdv10 / 0.13;
				t_osnov10_ne = t_nepdv10 / 0.13;
			}
			t_osnov23_da = t_pdv23 / 0.23;
			t_osnov23_ne = t_nepdv23 / 0.23;
			t_osnov25_da = t_pdv25 / 0.25;
			t_osnov25_ne = t_nepdv25 / 0.25;
			t_osnov5_da = t_pdv5 / 0.05;
			t_osnov5_ne = t_nepdv5 / 0.05;

			// Totals use the same 16-column grid. A label spanning columns 1..6 on the first row
			// and a blank span on the second stand in for the six text columns of an invoice.
			datatable = getTable();
			datatable.setOffset(5);
			// A default border of 1 is Rectangle.TOP, so the cells of this line that set no border
			// of their own get a top rule.
			datatable.setDefaultCellBorder(1);
			cell = new Cell(new Phrase("Ukupno :", cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_neoporez), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica10), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica23 + t_osnovica22), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_iznospl), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi + t_neodbi + t_pdv10 + t_nepdv10 + t_pdv23 + t_nepdv23
					+ t_pdv25 + t_nepdv25 + t_pdv5 + t_nepdv5), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_nepdv10), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_nepdv5), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_nepdv23 + t_neodbi), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_nepdv25), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(6);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica0), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica5), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica25), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			// Spans columns 10 and 11, which have no second-line values in the invoice rows
			// either.
			cell = new Cell(new Phrase("", cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdv10), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdv5), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdv23 + t_pdvodbi), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdv25), cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour08b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			// The totals line gets the same fit test, so it is never printed alone without a
			// heading at the top of a page.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// rekapitulacija po vrstama prometa
			datatable = getTableR();
			datatable.setOffset(10);

			cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:", cour12b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(13);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica 5%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV  5%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The heading follows the report year, whereas the derived bases later follow the date
			// of the last invoice read.
			if (w_godina_13 < 2014) {
				cell = new Cell(new Phrase("Osnovica 10/13%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV 10/13%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("Osnovica 5+10", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV 5+10/13%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("Osnovica 13%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV 13%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("Osnovica 5+13", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV 5+13%", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			cell = new Cell(new Phrase("Osnov.(22+23)%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV(22+23)%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica 25%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV 25%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukup.Osn", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukup.PDV", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Pretporez u primljenim ra\u010Dunima", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// Row for vrprom 1, where clamped out-of-range values also land. Each row shows the
			// 5%, 10/13% and 5+10 pairs, the 22+23% pair, the 25% pair, and then the totals over
			// all rates.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1] + R_osnovica10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[1] + R_porez10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The 22% and 23% bases are merged here, as in the invoice grid.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[1] + R_osnovica23[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[1] + R_porez23[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The total base adds all five rate arrays of one slot. For example 100 at 25% and 50
			// at 5% print 150.00.
			cell = new Cell(
					new Phrase(fiznos.format(R_osnovica25[1] + R_osnovica10[1] + R_osnovica[1] + R_osnovica23[1]
							+ R_osnovica5[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(fiznos.format(R_porez25[1] + R_porez10[1] + R_porez[1] + R_porez23[1] + R_porez5[1]),
							cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Pla\u0107eni porez pri uvozu", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// Row for vrprom 2, built with the same twelve values as the row above.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2] + R_osnovica10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[2] + R_porez10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[2] + R_osnovica23[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[2] + R_porez23[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(fiznos.format(R_osnovica25[2] + R_osnovica10[2] + R_osnovica[2] + R_osnovica23[2]
							+ R_osnovica5[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(fiznos.format(R_porez25[2] + R_porez10[2] + R_porez[2] + R_porez23[2] + R_porez5[2]),
							cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Pla\u0107eni pretporez na usluge ino poduzetnika", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// Row for vrprom 3, with the same layout.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3] + R_osnovica10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[3] + R_porez10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[3] + R_osnovica23[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[3] + R_porez23[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(fiznos.format(R_osnovica25[3] + R_osnovica10[3] + R_osnovica[3] + R_osnovica23[3]
							+ R_osnovica5[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(fiznos.format(R_porez25[3] + R_porez10[3] + R_porez[3] + R_porez23[3] + R_porez5[3]),
							cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ispravci pretporeza prema \u010Dl. 20/5", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// Row for vrprom 4, the last slot of the R_ arrays.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4] + R_osnovica10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[4] + R_porez10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[4] + R_osnovica23[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[4] + R_porez23[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(fiznos.format(R_osnovica25[4] + R_osnovica10[4] + R_osnovica[4] + R_osnovica23[4]
							+ R_osnovica5[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(fiznos.format(R_porez25[4] + R_porez10[4] + R_porez[4] + R_porez23[4] + R_porez5[4]),
							cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukupno", cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// The Ukupno row reads slot 0, which every printed invoice updated directly, instead
			// of adding slots 1..4 here.
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0] + R_osnovica10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez5[0] + R_porez10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[0] + R_osnovica23[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez[0] + R_porez23[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(R_porez25[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(fiznos.format(R_osnovica25[0] + R_osnovica10[0] + R_osnovica[0] + R_osnovica23[0]
							+ R_osnovica5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(fiznos.format(R_porez25[0] + R_porez10[0] + R_porez[0] + R_porez23[0] + R_porez5[0]),
							cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			
			// Rekapitulacija pretporeza po vrstama transakcija
			
			document.newPage();
			
			datatable = getTableR();
			datatable.setOffset(10);
			datatable.setDefaultCellBorder(1);
			// Same 13 columns as the previous table. Here the row label spans three columns,
			// leaving ten value columns, so the separate 22+23% pair is gone and folded into the
			// 25% pair.
			cell = new Cell(new Phrase("Rekapitulacija pretporeza po Zakonu od PDV-u (NN 73/2013)", cour12b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(13);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 5%", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV  5%", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (w_godina_13 < 2014) {
				cell = new Cell(new Phrase("Osnovica 10/13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV 10/13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("Osnovica 5+10", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV 5+10/13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("Osnovica 13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV 13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("Osnovica 5+13", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("PDV 5+13%", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			cell = new Cell(new Phrase("Osnovica 25%\ni ostalo", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("PDV 25%\ni ostalo", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukup.Osn", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukup.PDV", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The rows use slots 1..7 and Transakcija_Combo.naziv[0..6], so that array must hold
			// at least seven names.
			for (int i = 1; i <= 7; i++) {
				// Label of transaction type i, taken from Transakcija_Combo.naziv at i-1, because
				// slot 0 of the P_ arrays is the total.
				cell = new Cell(new Phrase(i + " " + Transakcija_Combo.naziv[i - 1], cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(3);
				datatable.addCell(cell);

				// Values use the 10-point font while the header row above uses 8 points.
				cell = new Cell(new Phrase(fiznos.format(P_osnovica5[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_porez5[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_osnovica10[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_porez10[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_osnovica5[i] + P_osnovica10[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_porez5[i] + P_porez10[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// The "25% i ostalo" column also includes the 22% and 23% amounts, so it covers
				// every rate above 13%.
				cell = new Cell(new Phrase(fiznos.format(P_osnovica25[i] + P_osnovica[i] + P_osnovica23[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_porez25[i] + P_porez[i] + P_porez23[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// The total base of a transaction row adds every rate. It equals the 5+10/13
				// column plus the 25%-and-other column of the same row.
				cell = new Cell(new Phrase(fiznos.format(P_osnovica25[i] + P_osnovica10[i] + P_osnovica[i]
						+ P_osnovica23[i] + P_osnovica5[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(
						fiznos.format(P_porez25[i] + P_porez10[i] + P_porez[i] + P_porez23[i] + P_porez5[i]), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			// Grand total from slot 0, with the same column sums as the transaction rows.
			cell = new Cell(new Phrase("Ukupno", cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_osnovica5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_porez5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_osnovica10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_porez10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_osnovica5[0] + P_osnovica10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_porez5[0] + P_porez10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_osnovica25[0] + P_osnovica[0] + P_osnovica23[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_porez25[0] + P_porez[0] + P_porez23[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(
					fiznos.format(P_osnovica25[0] + P_osnovica10[0] + P_osnovica[0] + P_osnovica23[0] + P_osnovica5[0]),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(fiznos.format(P_porez25[0] + P_porez10[0] + P_porez[0] + P_porez23[0] + P_porez5[0]),
							cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			// Twelve columns: the title spans all of them, then one header row and one value row,
			// in groups of DA, NE and total for 5%, 10/13%, 22+23% and 25%.
			datatable = getTableR1();
			datatable.setOffset(20);
			cell = new Cell(new Phrase("Osnovice izra\u010Dunate iz poreza ", cour12b));

			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(12);
			datatable.addCell(cell);
			datatable.setOffset(20);
			cell = new Cell(new Phrase("Osn 5% DA", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osn 5% NE", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" Ukupno 5% ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			if (w_godina_13 < 2014) {
				cell = new Cell(new Phrase("Osn 10/13% DA ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("Osn 10% NE", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(" Ukupno 10/13% ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase("Osn 13% DA ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("Osn 13% NE", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(" Ukupno 13% ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(1);
				datatable.addCell(cell);
			}
			cell = new Cell(new Phrase("Osn (22+23)% DA", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osn (22+23)% NE", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" Ukupno (22+23)% ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osn 25% DA", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osn 25% NE", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" Ukup.Osn 25% ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);

			// Values come from the t_osnov fields computed after the invoice loop, that is, from
			// taxes divided by nominal rates, not from the base columns.
			cell = new Cell(new Phrase(fiznos.format(t_osnov5_da), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnov5_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnov5_da + t_osnov5_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnov10_da), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnov10_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// For example t_pdv10 13.00 after the loop, with the last invoice on or after the
			// threshold date, gives 100.00 from the 0.13 divisor.
			cell = new Cell(new Phrase(fiznos.format(t_osnov10_da + t_osnov10_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The "DA", "NE" and total cells each add the 22% and 23% bases.
			cell = new Cell(new Phrase(fiznos.format(t_osnov22_da + t_osnov23_da), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnov22_ne + t_osnov23_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnov22_da + t_osnov22_ne + t_osnov23_da + t_osnov23_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnov25_da), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnov25_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnov25_da + t_osnov25_ne), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The last table is also fit-tested. A heading page is only added when it would
			// otherwise overflow.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			// the run, its period and the marks on its invoices are kept together
			con.commit();
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
			} catch (Exception e1) {
			}
		} finally {
			try {
				// Restores autocommit whether the run committed or rolled back. main closes the
				// connection right afterwards.
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Sixteen columns with relative widths. PageHead and each invoice row must fill exactly two
	 * rows of them; the rowspan cells count once per row they span.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(16);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// The relative widths add up to 120, so for example the partner name column gets 17/120,
		// about 14% of the table width.
		float headerwidths[] = { 4, 11, 7, 5, 17, 9, 7, 7, 7, 7, 7, 7, 7, 7, 7, 4 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows left short are padded with empty cells instead of leaving gaps.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// Cells have no border unless they set one. This is why invoice and heading cells set TOP
		// or BOTTOM explicitly.
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Thirteen columns: a label column, five base/tax pairs, and two totals. The P_ section spans
	 * 3 for its label, so its rows wrap differently from the R_ rows.
	 */
	private Table getTableR() throws BadElementException, DocumentException {
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		// The widths add up to 134, so the label column gets 20/134, about 15%.
		float headerwidths[] = { 20, 10, 8, 10, 8, 10, 8, 10, 8, 10, 8, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Twelve columns: four groups of DA, NE and total.
	 */
	private Table getTableR1() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		// Each DA, NE and total group takes 28 of 112 width units, a quarter of the table.
		float headerwidths[] = { 10, 8, 10, 10, 8, 10, 10, 8, 10, 10, 8, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The single-column title table carries the logo offset, so the titles sit below a logo drawn
	 * at the top.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// This offset is the space left above the table. With it, titles clear a logo drawn at the
		// top of the page.
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Returns the unit name at level 10, or a fixed not-found text. A failure in reading the
	 * column puts the error message in its place. Query failures are rethrown as BMException.
	 */
	public String citaj_oj(String poduzece, String oj) throws BMException {
		String nazoj = "";
		try {
			// The level is fixed at 10, and both parameters are bound as strings.
			String sql = "select nazorgj " + " from torgjed " + " where poduzece = ? " + " and "
					+ "   nivoorg  = 10  " + " and " + "   siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					nazoj = Fun.myGetString(rs, "nazorgj");
				} catch (Exception sqle) {
					nazoj = sqle.getMessage();
				}
			} else {
				// With no matching row, the returned name is the not-found text passed through
				// Fun.Convert, and Report0 may print it in the title.
				nazoj = (Fun.Convert("Nije na{ao Oj"));
			}
			rs.close();
			stmt_read.close();
			return (nazoj);
		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			// Only the message is carried to the caller, which in Report0 leads to a rollback of
			// the whole run.
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Builds a new font on every call. Any failure only prints a trace, so a page can end up
	 * without its heading.
	 */
	private void PageHead() {
		// Heading in the invoice grid: sixteen top-bordered cells on the first line and sixteen
		// bottom-bordered cells on the second. Changing a column of the data rows means changing
		// the matching heading cell here.
		try {
			// The font file is loaded again on each call, so a font that loaded once for the data
			// cells can still fail here and leave a page without a heading.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour08b = new Font(wtimes, 8, Font.NORMAL);
			Table zagtable1 = getTable();

			// A fixed 14-point gap above the heading separates it from the titles or the top of a
			// new page.
			zagtable1.setOffset(14);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Ulazni", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum fakt.", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("\u0160ifra", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("OIB", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Neoporezivo", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			// The label switch uses the report year, while the base derivation above uses the last
			// invoice date, so the heading and the figures can disagree.
			if (w_godina_13 < 2014) {
				cellz = new Cell(new Phrase("Osn.10%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			} else {

				cellz = new Cell(new Phrase("Osn.13%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			}
			cellz = new Cell(new Phrase("Os22+23% ", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ra\u010Dun", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Uku.Por.", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			if (w_godina_13 < 2014) {
				cellz = new Cell(new Phrase("NeOdb.10/13%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			} else {
				cellz = new Cell(new Phrase("NeOdb.13%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.TOP);
				zagtable1.addCell(cellz);
			}
			cellz = new Cell(new Phrase("NeOdb.5%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("NeOd22+23%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("NeOdb.25%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Tip R.", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			// The second heading line starts here. Its labels sit under the invoice's second-line
			// values: payment date in column 3, then the 0%, 5% and 25% bases, and the deductible
			// tax by rate.
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum upl.", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnov.0%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnov.5%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnov.25%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// Same year-based label switch as on the first line, for the deductible 10/13% tax
			// column.
			if (w_godina_13 < 2014) {
				cellz = new Cell(new Phrase("Odb.se10/13%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
			} else {
				cellz = new Cell(new Phrase("Odb.se13%", cour08b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
			}

			cellz = new Cell(new Phrase("Odb.se5%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odb.se22+23%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odb.se25%", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			// Added at the current position. Callers start a new page first when needed, so the
			// heading lands at the top of that page.
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns whether a rjeseno-8 invoice counts as paid by the report end date, and sets w_datupl
	 * for the row's second line as a side effect. A SQL error leaves the result true.
	 */
	protected boolean procitaj_uplate() {
		PreparedStatement st = null;
		ResultSet rs = null;
		boolean result = true;
		Date datupl = null;
		try {
			// Payments are found through veza, the link of the current row, within the same
			// company, year and unit. A max and sum without group by always return one row, so
			// next() rarely fails.
			String sqlstr = "select max(datupl) " + "       ,        sum(placeno) " + "     from tufup  "
					+ "       where poduzece  = ? " + " and " + "       godina    = ? " + " and "
					+ "       oj        = ? " + " and " + "       veza      = ?";
			st = con.prepareStatement(sqlstr);
			try {
				st.setString(1, w_poduzece);
				st.setString(2, w_godina);
				st.setString(3, w_trgovina);
				// w_veza comes from the invoice row most recently read, so this method is only
				// meaningful inside Report0's loop.
				st.setInt(4, w_veza);
				rs = st.executeQuery();
				if (rs.next()) {
					datupl = Fun.myGetDate(rs, 1);
					String wdata1 = "";
					try {
						// The shown date uses stdateFormat, while the yyyyMMdd copy exists only
						// for the comparison below.
						w_datupl = Fun.FormatDate(datupl, stdateFormat);
						wdata1 = Fun.FormatDate(datupl, "yyyyMMdd");
					} catch (Exception e) {
						w_datupl = "";
						wdata1 = "        ";
					}

					// The dd/MM/yyyy end date is rebuilt as yyyyMMdd so that a string comparison
					// orders the dates. For example, 31/12/2023 becomes 20231231.
					String wdata2 = wdatumdo.substring(6) + wdatumdo.substring(3, 5) + wdatumdo.substring(0, 2);
					// The row is hidden when the last payment date is after the end date. An
					// unformattable date gives eight spaces, which sort before any digit, so the
					// row stays visible.
					if (wdata1.compareTo(wdata2) > 0) {
						result = false;
					}
				} else {
					// Reached only if the aggregate query returns no row at all. The invoice is
					// then treated as unpaid and hidden.
					result = false;
				}
			} catch (SQLException ex) {
				// A SQL failure is printed with its code, message and state, and result stays
				// true, so the row is printed and stamped.
				System.out.println(ex.getErrorCode());
				System.out.println(ex.getMessage());
				System.out.println(ex.getSQLState());
			}
		} catch (Exception e) {
		} finally {
			// Either resource may still be null if preparation failed. Each close is wrapped
			// separately so that one failure does not skip the other.
			try {
				rs.close();
			} catch (Exception e) {
			}
			try {
				st.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	// CITANJE LOGA IZ TABELE tlogo
	private boolean citaj_logo() throws BMException {
		String sql;
		try {
			// Selects every column, but only the named logo columns below are read, and only from
			// the first matching row.
			sql = "select * " + " from tlogo " + " where poduzece = ? " + " and " + "   oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			// With no row for this company and unit, the settings values read in main stay in
			// force.
			if (rs.next()) {
				// A null column throws NullPointerException on trim. The general catch logs it and
				// keeps the partly overwritten logo values.
				String read_logo = rs.getString("fileshort").trim();
				// The stored short name is resolved under resources/, relative to the working
				// directory of the process.
				logoFile = "resources/" + read_logo;
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();
				logoposXr = rs.getString("logoposxls").trim();
				logoposYr = rs.getString("logoposyls").trim();
				// The offset column is read twice; the second read makes no difference.
				logoOfset = rs.getString("logoofsets").trim();
				// All four dimensions equal to "0" means no position was entered. The resulting
				// exception escapes main's try and stops the report before the document opens.
				if (logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 && logoposX.compareTo("0") == 0
						&& logoposY.compareTo("0") == 0) {
					throw new BMException("Treba unijeti poziciju za mali logo");
				}

			}
			rs.close();
			stmt_read.close();
		} catch (BMException e) {
			// Any BMException raised above becomes a new BMException with the same text, which
			// main does not catch until its outer handler, so no document is written.
			throw new BMException("Treba unijeti poziciju za mali logo");
		} catch (Exception sqle) {
			// Other failures, such as a SQL error or a null column, are printed and the method
			// still returns true. main continues with whatever logo values were set by then.
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
		}
		// The only possible return value is true, and main ignores it. Only the exception path
		// changes what the caller does.
		return true;
	}

}
