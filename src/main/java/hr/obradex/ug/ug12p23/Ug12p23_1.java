/*
 * Builds a landscape A4 PDF report with one table, filled from a database, and passes the finished
 * file's path to Fun.run. The constructor does all the work. It reads settings from IniXml.opcije
 * and nine command-line arguments, creates a temporary PDF file, opens a JDBC connection, calls
 * Report0, then closes the document and the connection. Report0 runs an aggregate query over tidde
 * for a company and a range of processing numbers, then loads company, partner and period data
 * through the Citaj* methods in a fixed order. Those methods communicate only through the shared
 * w_* fields. concat is a separate helper that merges two PDF files and stamps page numbers on
 * them.
 */
package hr.obradex.ug.ug12p23;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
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
 * Each instance produces exactly one report, inside its constructor. The iText document, the JDBC
 * connection and the w_* fields live only for that one run.
 */
public class Ug12p23_1 {

	/**
	 * Created and opened in the constructor; Report0 adds its table here, and the constructor
	 * closes it after Report0 returns or fails.
	 */
	Document document = null;
	/**
	 * Binds the document to the output stream of sNameOfPdf. It must be obtained before
	 * document.open() so that added content is written to the file.
	 */
	PdfWriter writer;

	/**
	 * Filled from IniXml.opcije. Any key missing from the settings takes the default "N/A", which
	 * later fails when used as a path, driver class or URL.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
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

	Connection con;

	/**
	 * Used as the prefix of the temporary PDF's name, and in the fallback name built when the
	 * temporary file cannot be created.
	 */
	String naziv_liste = "IPPObrazac_";
	/**
	 * The command-line arguments are stored here as raw strings. They are bound into SQL with
	 * setString, so the database does any type conversion.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_odbrobrad="";
	String w_dobrobrad="";
	int opcina = 0;
	String nazopc = "";
	
	/**
	 * osnov and porez hold the values of the last row read from the aggregate query. w_osnov and
	 * w_porez are reset to zero in the constructor.
	 */
	double osnov = 0.0, porez = 0.0, w_osnov = 0.0, w_porez = 0.0;
	/**
	 * Running totals of the tax base and tax over rows whose tax is non-zero; they are printed in
	 * both the "Drugi dohodak" row and the total row.
	 */
	double ws_osnov = 0.0, ws_porez = 0.0;
	
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
    long w_sifpart = 0;
    int w_vobu = 0, w_sifmba = 0;
    String w_obrtnica = "", w_matbroj = "", w_nazpart1 = "", w_nazpart2 = "", w_ulpart = "";
    int w_sifmje = 0;
    String w_mjepart ="";
    String w_pdvbroj = ""; 
    /**
     * Month and year shown in the report heading. CitajParametre derives them from datobr, and
     * they stay 0 when there is no parameter row or when vrstobr is 0.
     */
    int w_mjeobr = 0, w_godobr = 0, w_vrstobr = 0;
    int w_idoid = 1;
    int i_godina;
    /**
     * Currency label appended to both amount column headers. The constructor picks it from the
     * year argument.
     */
    String valuta;

	/**
	 * Expects at least nine arguments, in this order: company, level, warehouse, store, year,
	 * status, operator, and the lower and upper processing numbers. Fewer arguments cause an
	 * ArrayIndexOutOfBoundsException, which is not a BMException and so escapes main's catch. A
	 * non-numeric year makes Integer.parseInt throw in the same way.
	 */
	public Ug12p23_1(String[] args) throws BMException {

		// A failure to load settings is only printed. The get calls below then fall back to their
		// defaults.
		try {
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
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_odbrobrad = args[7];
		w_dobrobrad = args[8];
		
		// Example: year "2023" or later gives the euro label, and "2022" gives the kuna label. The
		// comparison is made on the parsed integer, not on the string.
		i_godina = Integer.parseInt(w_godina);
		if (i_godina >= 2023) valuta = "u eurima i centima";
		else valuta = "u kunama i lipama";

		// This fallback name is used only if createTempFile below fails. In that case every run
		// writes to the same file.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile adds a unique part between the prefix and ".pdf". Repeated runs
			// therefore do not overwrite each other's output, and the canonical path is what is
			// later handed to Fun.run.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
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

		try {

			// Landscape A4 with margins of 26 points on the left and right and 25 points on the
			// top and bottom. The five-column table is sized at 100% of the width between these
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class by name so that DriverManager can find
				// it. If loading or connecting fails, con stays null, and Report0's first
				// prepareStatement throws.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("IPP obrazac");

			// Becomes true only when Report0 returns normally. Every exception from Report0 is
			// swallowed by the empty catch, so any failure there, including a database error, ends
			// with the "no data" message below.
			boolean imanesto = false;
			
			w_porez = 0.0;
			w_osnov = 0.0;

			document.open();
			try {
				imanesto = Report0("1");
			} catch (Exception e) {

			}
			// Closing a document to which nothing was added can throw a RuntimeException in iText.
			// That case is expected when the report failed, so the exception is rethrown only if
			// Report0 reported success.
			try {
				document.close();
			} catch (RuntimeException e) {
				if (imanesto) throw e;
			}

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The "no data" BMException is raised after the connection is closed. The outer catch
			// rethrows it with the same message to main, which shows it in a dialog.
			if (!imanesto) {
				throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadane obrade."));
			} else {
				// Fun.run receives a one-element array holding the path of the finished PDF.
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			}

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Any exception other than BMException, such as a failure to open the output stream,
			// is only printed. The constructor then returns normally and nothing is shown.
			e.printStackTrace();
		}
	}

	/**
	 * Returns true once the table has been added to the document; it never returns false. A
	 * missing result or any failure throws a BMException instead. The oid argument is parsed into
	 * w_idoid and also passed to CitajBrojRadnika.
	 */
	private boolean Report0(String oid) throws BMException {
		try {

			String strsql = "";
			// Produces one row per sifrad, holding the summed sosnov and sporez over tidde for the
			// company and the inclusive brobrad range, with nulls counted as 0. The WHERE
			// condition on t2.brobrad drops tidde rows that have no matching tparmobr_ug row. Both
			// bounds are bound as strings, so BETWEEN compares in the column's own type.
			strsql = "select " + "   sum(coalesce(t1.sosnov, 0)) as osnov," + "   sum(coalesce(t1.sporez, 0)) as porez " + "from tidde t1 " + "left join  tparmobr_ug t2 on "
					+ "          	t2.poduzece=t1.poduzece " + "where " + "	t1.poduzece=?" + " and"
					+ "	t1.brobrad between ?"
												+ "                    and ?" + " and"
					+ "	t2.brobrad=t1.brobrad"
						+ " group by sifrad ";

			// A scrollable result set is required because the code rewinds the cursor with
			// beforeFirst after the emptiness check.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_odbrobrad);
			stmt.setString(3, w_dobrobrad);
			ResultSet rs = stmt.executeQuery();

			// next() is called only to test whether any rows exist. beforeFirst then moves the
			// cursor back so that the summing loop below still sees the first row.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadane obrade."));
			} else {
				rs.beforeFirst();
			}

			// The order matters: CitajPoduzece sets w_sifpart, which CitajPartnera uses as its
			// key. If the company row is missing, the partner lookup uses 0.
			CitajPoduzece();
			CitajPartnera();
			CitajParametre();

			Table datatable = null;
			Cell cell = null;

			// Fonts are loaded from the configured files with the Cp1250 encoding and embedded
			// (true), so the Central European letters in the labels render in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times10b = new com.lowagie.text.Font(wtimesb, 10, com.lowagie.text.Font.BOLD);
			Font times11b = new com.lowagie.text.Font(wtimesb, 11, com.lowagie.text.Font.BOLD);
			Font times6 = new com.lowagie.text.Font(wtimes, 6, com.lowagie.text.Font.NORMAL);
			Font times10 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
			Font times11 = new com.lowagie.text.Font(wtimes, 11, com.lowagie.text.Font.NORMAL);
			Font times14 = new com.lowagie.text.Font(wtimes, 14, com.lowagie.text.Font.NORMAL);

			// Two decimals and grouping every three digits, using the separators of the default
			// locale. For example, 1234567.5 becomes "1,234,567.50" in an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			float tlead = 12;
			// Computed by a separate query, so this count can differ from the number of rows in
			// rs. It counts only workers with a positive sporez and statusr other than 9.
			int w_brad = CitajBrojRadnika(oid);
			w_idoid = Fun.Str2Int(oid);
			// Rows with zero tax are skipped entirely, including their base. For example, rows
			// (1000, 200), (500, 0) and (800, 160) give ws_osnov 1800 and ws_porez 360. After the
			// loop, osnov and porez still hold the last row's values.
			while (rs.next()) {
				osnov = Fun.myGetDouble(rs, "osnov");
				porez = Fun.myGetDouble(rs, "porez");
				if (porez != 0.00) {
					ws_osnov = ws_osnov + osnov;
					ws_porez = ws_porez + porez;
				}
			}			
			
			// The table is built once here, and every cell below is added in row order. Each row
			// must fill exactly five columns, either through colspans or through five single
			// cells.
			datatable = getTable();

			// Full-width cells use colspan 5, so each one forms a whole row with the default
			// borderless style set in getTable.
			cell = new Cell(new Phrase("OBRAZAC IPP", times10b));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);
			
			// The same empty Cell object is added three times, producing three blank full-width
			// rows as vertical spacing.
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);
			datatable.addCell(cell);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Izvje\u0161\u0107e o posebnom  porezu na pla\u0107e, mirovine i druge primitke", times14));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);
			
			// Shows "u 0 mjesecu 0 godine" when CitajParametre found no row or when vrstobr is 0.
			cell = new Cell(new Phrase("u  " + w_mjeobr + " mjesecu  " + w_godobr + " godine ", times14));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead-2);
			cell.setColspan(5);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);
			datatable.addCell(cell);
			datatable.addCell(cell);
			
			// I. Podaci o isplatitelju
			cell = new Cell(new Phrase("I.", times11b));
			// Section rows use one numbered cell plus a four-column label, which adds up to five
			// columns. They are filled orange to stand apart from the data rows.
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
			// Adding the four side constants gives the same value as OR-ing them, because each is
			// a separate bit. The result is a full box border, overriding the table's default of
			// no border.
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			cell.setBackgroundColor(Color.ORANGE);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" PODACI O  ISPLATITELJU", times11b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			cell.setBackgroundColor(Color.ORANGE);
			datatable.addCell(cell);
			
			// 1
			cell = new Cell(new Phrase("1.", times11b));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" Naziv/Ime i prezime", times11b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			// The partner's two name parts are joined with a space. When no partner row is found,
			// both are empty and the cell shows only spaces.
			cell = new Cell(new Phrase(" " + w_nazpart1 + " " + w_nazpart2 + "" , times11));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// 2
			cell = new Cell(new Phrase("2.", times11b));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" Adresa", times11b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			// The street and the place name come from the partner row and the joined tmjesto row.
			// If the partner has no matching place, the place part is empty.
			cell = new Cell(new Phrase(" " + w_ulpart + ", " + w_mjepart , times11));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			// 3
			cell = new Cell(new Phrase("3.", times11b));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" Porezni broj", times11b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			// This shows the company's matbroj from CitajPoduzece under the tax number label, not
			// the partner's pdvbroj. It is right-aligned, with a trailing space as padding.
			cell = new Cell(new Phrase(w_matbroj+" " , times11));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// II. Podaci o primicima i porezu
			cell = new Cell(new Phrase("II.", times11b));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			cell.setBackgroundColor(Color.ORANGE);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" PODACI O ISPLA\u0106ENIM PRIMICIMA I OBRA\u010cUNANOM I UPLA\u0106ENOM POSEBNOM POREZU", times11b));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			cell.setBackgroundColor(Color.ORANGE);
			datatable.addCell(cell);

			// Column header row. The five labels match the five widths set in getTable, and the
			// row that follows numbers the columns 1 to 5.
			cell = new Cell(new Phrase("R.br.", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" Vrsta\nprimitka", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Broj\nstjecatelja ", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Porezna osnovica\n(" + valuta + ")", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Iznos posebnog poreza\n(" + valuta + ")", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("1", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("2", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("3", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("4", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("5", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			// Rows 1, 2 and 4 are printed with empty count and amount cells. Only row 3 carries
			// the computed figures.
			cell = new Cell(new Phrase("1.", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Pla\u0107a", times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("2.", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Mirovina", times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("3.", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Drugi dohodak", times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			// The worker count is padded with spaces on both sides and centered in the narrow
			// third column.
			cell = new Cell(new Phrase(" " + w_brad + " ", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			// The amounts filled in here are the same totals repeated in the total row. Both come
			// only from the non-zero-tax rows summed above.
			cell = new Cell(new Phrase(fiznos.format(ws_osnov), times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_porez), times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("4.", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Dividende i udjeli u dobiti", times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			// Ukupno
			cell = new Cell(new Phrase(" Ukupno", times11));
			// The label spans two columns, so the count and the two amounts fall under columns 3,
			// 4 and 5.
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_brad + " ", times11));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_osnov), times11));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(ws_porez), times11));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", times6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);

			// Potpis
			cell = new Cell(new Phrase("U ________________________, ________________godine", times10));
			// The signature row is split into 2 + 1 + 2 columns: place and date, the stamp mark,
			// and the signature line.
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("MP", times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("____________________________________\n(potpis ovla\u0161tene osobe)", times10));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			// Adding the table writes the whole first page. Everything shown on the report is
			// added before this call.
			document.add(datatable);
			
			
			// Novi list
			document.newPage();
			
			rs.beforeFirst();
			cell = new Cell(new Phrase("", times11));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			cell.setGrayFill((float) 0.85);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" U K U P N O", times11));
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez,0,18), times11));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(osnov,0,18), times11));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(porez,0,18), times11));
			cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth((float) 0.1);
			cell.setBorder(Rectangle.TOP + Rectangle.LEFT + Rectangle.BOTTOM + Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", times6));
			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(5);
			datatable.addCell(cell);

			datatable.addCell(cell);
			datatable.addCell(cell);

			// The result set and statement are closed here. The connection itself stays open until
			// the constructor closes it after Report0.
			rs.close();
			stmt.close();

			return true;
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Creates the shared five-column layout. Cells added without their own border settings inherit
	 * the no-border default.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(5);

		datatable.setPadding(0);
		datatable.setSpacing(1);
		// Relative widths that sum to 100. With setWidth(100), each value is the column's
		// percentage of the available page width; for example, the name-label column gets 30%.
		float[] headerwidths = { 10, 30, 10, 25, 25 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Empty positions at the end of an incomplete row are filled automatically, so a row with
		// fewer than five columns is still drawn as a whole row.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	/**
	 * Reads the company row for w_poduzece into the shared fields. When there is no row, the
	 * fields are reset to zero or empty so that no earlier values remain.
	 */
	private void CitajPoduzece() throws BMException {

		try {
			String sql = "select "
					+ "vobu    ,        "
					+ "sifmba  ,        "
					+ "sifpart ,        "
					+ "matbroj ,        "
					+ "obrtnica    "
					+ "from tpoduzec_ug  "
					+ "where        "
					+ "poduzece = ?";

			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setString(1, w_poduzece);
			    ResultSet rs = stmt_read.executeQuery();
			    
		        // Only the first row is used if the key matches more than one. The strings are
		        // trimmed, so padding from fixed-width columns does not reach the PDF.
		        if (rs.next()) {
		        	w_vobu = Fun.myGetInt(rs, "vobu");
		        	w_sifmba = Fun.myGetInt(rs, "sifmba");
		        	w_obrtnica = Fun.myGetString(rs, "obrtnica").trim();
		        	w_sifpart = Fun.myGetLong(rs, "sifpart");
		        	w_matbroj = Fun.myGetString(rs, "matbroj").trim();
		        } else {
		        	w_vobu = 0;
		        	w_sifmba = 0;
		        	w_obrtnica = "";
		        	w_sifpart = 0;
		        	w_matbroj = "";
		        }

			    rs.close();
			    stmt_read.close();

	    	} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Looks up the partner by company and w_sifpart, which means it depends on CitajPoduzece
	 * having run first. The place name comes from tmjesto through a left join.
	 */
	private void CitajPartnera() throws BMException {

		try {
			// The left join keeps a partner row even when its sifmje has no entry in tmjesto. The
			// place name is then read from a null column.
			String sql = "select t1.nazpart1 ,        "
					+ "t1.nazpart2 ,        "
					+ "t1.pdvbroj  ,        "
					+ "t1.ulpart   ,        "
					+ "t1.sifmje   ,        "
					+ "t2.nazmje       "
					+ "from tpartner t1 left join "
					+ "tmjesto t2 on                 "
					+ "t2.sifmje = t1.sifmje       "
					+ "where        "
					+ "t1.poduzece = ?"
					+ "   and t1.sifpart  = ?";

			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setString(1, w_poduzece);
			    stmt_read.setLong(2, w_sifpart);
			    ResultSet rs = stmt_read.executeQuery();
	            
		        // When no partner matches, all of the name, address and tax-number fields are
		        // cleared to empty strings, and sifmje is set to 0.
		        if (rs.next()) {
		        	w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
		        	w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
		        	w_ulpart = Fun.myGetString(rs, "ulpart").trim();
		        	w_mjepart = Fun.myGetString(rs, "nazmje").trim();
		        	w_sifmje = Fun.myGetInt(rs, "sifmje");
		        	w_pdvbroj = Fun.myGetString(rs, "pdvbroj").trim();
		        } else {
		        	w_nazpart1 = "";
		        	w_nazpart2 = "";
		        	w_ulpart = "";
		        	w_sifmje = 0;
		        	w_mjepart = "";
		        	w_pdvbroj = "";
		        }

			    rs.close();
			    stmt_read.close();

	    	} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Reads period data only for the lower bound of the processing range (w_odbrobrad). The upper
	 * bound does not affect the heading.
	 */
	private void CitajParametre() throws BMException {

		try {
			String sql = "select " + "mjeobr  ,        " + "godobr  ,        "
					+ "datobr  ,        " + "vrstobr     "
					+ "from tparmobr_ug  " + "where        "
					+ "poduzece = ?"
					+ "   and brobrad  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odbrobrad);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// Month and year are taken from datobr by formatting it and parsing the text. For
				// example, 15.03.2023 gives "03", then 3, and "2023", then 2023. The mjeobr and
				// godobr columns from the query are not used for this.
				w_mjeobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs,	"datobr"), "MM"));
				w_godobr = Fun.Str2Int(Fun.FormatDate(Fun.myGetDate(rs, "datobr"), "yyyy"));
				w_vrstobr = Fun.myGetInt(rs, "vrstobr");
			} else {
				w_mjeobr = 0;
				w_godobr = 0;
				w_vrstobr = 0;
			}
			// Za vrstu obrade 0 mjesec i godina obrade ostaju 0
			if (w_vrstobr == 0) {
				w_mjeobr = 0;
				w_godobr = 0;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Returns the number of distinct workers that have tax greater than zero within the processing
	 * range. Returns 0 when the query yields no row.
	 */
	private int CitajBrojRadnika(String oid) throws BMException {
	
		int brad=0;
		
		try {
			//
			// Broj radnika
			//

			String sql = "select " 
					+ "count(distinct(t1.sifrad)) as brad  " 
					+ "from tidde t1 , tradniko_ug t2, tparmobr_ug t3 " 
					+ "where " 
					+ "	t1.poduzece=?" + " and"
					+ "	t1.brobrad between ?"
                                 + "                     and ?" + " and"
					+ "	t2.poduzece=t1.poduzece" + " and"
					+ "	t2.sifrad=t1.sifrad" + " and"
					+ "	t2.statusr<>9" + " and"
					+ "	t3.poduzece=t1.poduzece" + " and"
					+ "	t3.brobrad=t1.brobrad" + " and"
					+ "	t1.sporez > 0"	;

			// This is an inner join across three tables. A worker is counted only if they exist in
			// tradniko_ug with statusr other than 9 and their processing number is present in
			// tparmobr_ug.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odbrobrad);
			stmt_read.setString(3, w_dobrobrad);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				brad = Fun.myGetInt(rs, "brad");
			} 
			
			rs.close();
			stmt_read.close();

			return brad;
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Writes dest as every page of file1 followed by every page of file2, and stamps "Strana p /
	 * m" at the bottom left of each page. Errors are printed and not rethrown, which can leave
	 * dest incomplete.
	 */
	public void concat(String dest, String file1, String file2) {
		try {
			// f counts passes over the two inputs: pass 1 reads file1 and pass 2 reads file2. p is
			// the running page number across both files.
			int f = 1; 
			// The first two readers are opened only to count pages for the total m. For example, 3
			// pages plus 2 pages give m = 5 and footers from "Strana 1 / 5" to "Strana 5 / 5".
			PdfReader reader = new PdfReader(file1);
			int m = reader.getNumberOfPages();
			reader = new PdfReader(file2);
			m = m + reader.getNumberOfPages();
			reader = new PdfReader(file1);
			int n = reader.getNumberOfPages();
			// The output starts with the size of file1's first page. Each page is then resized to
			// match its source before newPage.
			Document document = new Document(reader.getPageSizeWithRotation(1));
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(dest));
			document.open();
			PdfContentByte cb = writer.getDirectContent();
			PdfImportedPage page;
			int rotation;
			int p = 0;
			int i;
			while (f < 3) {
				i = 0;
				while (i < n) {
					i++;
					p++;
					// Setting the page size before newPage is what makes the new page take on the
					// source page's dimensions.
					document.setPageSize(reader.getPageSizeWithRotation(i));
					document.newPage();
					page = writer.getImportedPage(reader, i);
					rotation = reader.getPageRotation(i);
					// For pages rotated by 90 or 270 degrees, the matrix (0, -1, 1, 0) rotates the
					// imported content. The page height is added as a vertical shift so the
					// content stays on the page; other pages are placed unchanged.
					if (rotation == 90 || rotation == 270) {
						cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).height());
					}
					else {
						cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
					}
					// Uses a standard Helvetica font that is not embedded. It is created again for
					// every page, and the page number is drawn at 8 points.
					BaseFont bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
					cb.beginText();
					cb.setFontAndSize(bf, 8);
					// The text is centered on the point (20, 20), measured in points from the
					// lower-left corner, and drawn without rotation.
					cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "Strana  " + p + " / " + m, 20f, 20f, 0);
					cb.endText();
			}
				// After the first pass, the reader is switched to file2 and n is set to its page
				// count. Once f reaches 3, the outer loop ends.
				if (++f < 3) {
					reader = new PdfReader(file2);
					n = reader.getNumberOfPages();
				}
			}
			document.close();
		}
		catch(Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			e.printStackTrace();
		}
	}	
	
	/**
	 *
	 * @param args parametri: poduzece, nivo, skladiste, trgovina, godina, status, operater, od i do broja obrade
	 */
	public static void main (String[] args) {
	  	try {
			// All the work happens in the constructor: building the report, writing the file and
			// calling Fun.run.
			Ug12p23_1 m = new Ug12p23_1(args);
	
			try {
				m.wait(1);
			} catch (Exception e) {
			}
	
	  	} catch (BMException e) {
	  		// A BMException, including the "no data" case, is printed and then shown to the user
	  		// through Fun.ErrDialog using its localized message.
	  		e.printStackTrace();
	  		Fun.ErrDialog(null,e.getLocalizedMessage());
	  	}
 	}

}
