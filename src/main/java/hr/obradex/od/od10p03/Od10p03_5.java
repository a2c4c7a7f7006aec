/*
 * Builds a landscape A4 PDF report of deductions, grouped per worker, creditor, credit account and
 * currency, and then hands the finished file to Fun.run. main reads eight positional arguments and
 * the IniXml settings, picks the output path, opens the static document and writer, and calls
 * Report0. Report0 connects through JDBC, runs one aggregate query and writes each result row as
 * its own one-row table. PageHead writes the title and the column header, before the first row and
 * again whenever a row would not fit on the current page. The document, the writer and the
 * connection are shared state that main opens and closes around Report0.
 */
package hr.obradex.od.od10p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/**
 * Instances hold settings and arguments in public fields that main fills. document and writer are
 * static, so they belong to the class rather than to one report run.
 */
public class Od10p03_5 {

	// Deklariranje globalnih varijabli i konstanti

	/** The document. */
	static Document document = null; // za glavni pdf document

	/** The writer. */
	static PdfWriter writer; // za glavni pdf writter

	// Osnovni parametri

	/** The help. */
	public String helpDirectory = "";

	/** The baza. */
	public String databaseDirectory = ""; // lokacija base

	/** The PDF name. */
	public String sNameOfPdf = ""; // naziv PDF-a

	/** The acrobatpath. */
	public String acrobatpath = "";

	/** The pdf directory. */
	public String pdfDirectory = ""; // lokacija gdje pohranjujemo pdf

	// parametri za bazu

	/** The db driver. */
	public String dbDriver = "";

	/** The db url. */
	public String dbUrl = "";

	/** The db user. */
	public String dbUser = "";

	/** The db password. */
	public String dbPassword = "";

	// Definicija za LOGO

	/** The logo file. */
	public String logoFile = "";

	/** The logo x. */
	public String logoX = "";

	/** The logo y. */
	public String logoY = "";

	/** The logopos x. */
	public String logoposX = "";

	/** The logopos y. */
	public String logoposY = "";

	/** The logo ofset. */
	public String logoOfset = "";

	/** The fontpath. */
	public String fontpath = "";

	/**
	 * Path of the font for bold text in PageHead; fontpath supplies the regular text in both
	 * Report0 and PageHead.
	 */
	public String fontpathb = "";

	// datumske varijable za naspove i zaglavlja

	/** The std date format. */

	public String stdateFormat = "dd.MM.yyyy";

	/** The F_logo ofset. */
	public float F_logoOfset;

	/** The con. */
	public Connection con;

	/** The naziv_cjenika. */
	public String naziv_cjenika = "OD_obustave_";

	// potrebno za parametre iz ulaznog parametra args[]

	/** The w_poduzece. */
	public String w_poduzece = "0";

	/** The w_nivo. */
	public String w_nivo = "0";

	/** The w_skladiste. */
	public String w_skladiste = "0";

	/** The w_trgovina. */
	public String w_trgovina = "0";

	/** The w_godina. */
	public String w_godina = "0";

	/** The w_status. */
	public String w_status = "0";

	/** The w_operater. */
	public String w_operater = "0";

	/** The w_where. */
	public String w_where = "0";

	/** The w_sifval. */
	public int w_sifval = 0;

	/** The w_kratval. */
	public String w_kratval = "";

	/** The w_nazval. */
	public String w_nazval = "";

	/** The w_drzava. */
	public String w_drzava = "";

	/** The w_jedinica. */
	public int w_jedinica = 0;

	/** The w_pozdrav. */
	public String w_pozdrav = "";

	/** The w_naztrg. */
	public String w_naztrg = "";

	/** The w_nazprom. */
	public String w_nazprom = "";

	/** The sql_where. */
	public String sql_where = "";

	/** The wbrojac. */
	public int wbrojac = 0;

	/** The ppppp. */
	public int ppppp = 0;

	/** The i. */
	public int i = 0;

	/** The pom_calc. */
	public double pom_calc = 0.00;

	/**
	 * The main method.
	 * 
	 * @param args
	 *            the arguments
	 */
	public void main(String[] args) {
		// args must hold at least eight entries, or an ArrayIndexOutOfBoundsException ends main
		// before anything is written. Index 4 is the year, and index 7 is a fragment appended to
		// the WHERE clause.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = args[7];

		// Citanje postavki i dobivanje potrebnih podataka
		try {
			// A failure while loading settings is only printed, so main carries on with whatever
			// IniXml.opcije holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// **************************************************************************************
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		// The fallback name below joins pdfDirectory straight onto the prefix, so the directory
		// must end with a path separator for that file to land inside it.
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// **************************************************************************************
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim()
				+ ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile puts a unique part between the naziv_cjenika prefix and the .pdf
			// suffix inside pdfDirectory, so repeated runs do not overwrite each other. On success
			// its canonical path replaces the year-based name built above; on failure that name
			// stays.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// **************************************************************************************

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		// logoOfset is parsed below with Float.parseFloat outside any try. If the setting is
		// absent and holds "N/A", a NumberFormatException ends main before the PDF is created.
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// **************************************************************************************

		F_logoOfset = Float.parseFloat(logoOfset);

		// Kreiranje glavnog pdf dokumenta u zadanoj orjentaciji
		try {
			// The page is landscape A4 with 26-point left and right margins and 25-point top and
			// bottom margins.
			document = new Document(PageSize.A4.rotate(), 26.0f, 26.0f, 25.0f,
					25.0f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// Page events
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The page event helper is registered before document.open, so it also covers the
			// first page.
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("OD java ver. 1.04");
			document.addSubject(Fun.Convert("Radnici"));
			document.open();

			// Report0 writes all of the content and catches its own failures, so main still closes
			// and opens whatever was written.
			Report0(args);

			// close completes the file at sNameOfPdf, and it must run before Fun.run so the file
			// handed on is whole.
			document.close();
			try {
				// con is set only inside Report0. If the connection failed there, con is still
				// null, and the exception this raises is printed, not thrown.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// otvaranje gotovog pdf-a
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Report0.
	 * 
	 * @param args
	 *            the arguments
	 * 
	 */
	private void Report0(String[] args) {

		// za ovisnost ispisa o Kuna ili Euro valuti
		int valuta = 0;

		try {
			// The same eight arguments are copied again, with index 7 going to w_where. The query
			// below reads sql_where, which main set.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_where = args[7];

			// Spajanje na bazu
			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class named by dbDriver registers it with DriverManager. A
				// failure is only printed and con stays as it was, so prepareStatement below fails
				// and the outer catch ends the report.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// definiranje fontova (podloga je vec defunirana na PageEvent-e
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// Cp1250 encoding with embedding lets letters such as Š and ć render. This regular
			// 10-point font serves every data cell.
			Font cour10 = new Font(wtimes, 10.0f, Font.NORMAL);

			// Query SQL selekcija
			String sql = "select   t1.sifrad,      t2.prezime,     t2.ime,         t1.sifpart,     t3.nazpart1,    t1.partija_k,   t1.sifval,      t4.kratval,"
					+ "     sum(case when t1.brobrad=0 then 0            else 1                        end) as rataplac,"
					+ "                sum(case when t1.brobrad=0 then 1            else 0                        end) as rataost,"
					+
					// **************************************************************************************************************************
					"                 sum(case when t1.brobrad=0 and t1.datisp <= ? "
					+
					// **************************************************************************************************************************
					"           then t1.iznos            else 0               end) as giznosost,"
					+
					// **************************************************************************************************************************
					"      sum(case when t1.brobrad=0 and t1.datisp <= ? "
					+
					// **************************************************************************************************************************
					"           then t1.iznosd           else 0               end) as giznosdost,"
					+
					// **************************************************************************************************************************
					"     sum(case when t1.brobrad=0 then 0            else t1.iznos                 end) as iznosplac,"
					+ "               sum(case when t1.brobrad=0 then 0                   else t1.iznosd                       end) as iznosdplac,"
					+
					// **************************************************************************************************************************
					"                     sum(t1.iznos)  as ukupno ,   sum(t1.iznosd) as ukupnod,   min(t1.datisp) as prvar  ,   max(t1.datisp) as zadnjar   "
					+
					// **************************************************************************************************************************
					"from tobusta t1 left join tradniko t2 on        t2.poduzece= t1.poduzece and             t2.sifrad  = t1.sifrad               "
					+ " left join tpartner t3 on                    t3.poduzece= t1.poduzece and             t3.sifpart = t1.sifpart              "
					+ " left join tvalute t4 on                     t4.poduzece= t1.poduzece and             t4.sifval  = t1.sifval           "
					+ " where       t1.poduzece ="
					+ w_poduzece
					+ sql_where
					+ " group by    "
					+ " t1.sifrad,  "
					+ " t2.prezime, "
					+ " t2.ime,     "
					+ " t1.sifpart, "
					+ " t3.nazpart1,"
					+ " t1.partija_k,"
					+ " t1.sifval,   "
					+ " t4.kratval   " + " order by 1,4";
			// The query groups rows by worker, creditor, credit account and currency, ordered by
			// worker code and then creditor code. brobrad = 0 marks an open instalment and any
			// other value a paid one. rataplac, iznosplac and iznosdplac cover paid rows, and
			// rataost counts open ones. giznosost and giznosdost sum the open rows dated up to the
			// two placeholders. sql_where is appended right after the company code, so it must be
			// empty or start with a space and AND.
			PreparedStatement stmt = con.prepareStatement(sql);

			// zadnji dan zadane godine
			java.util.Date ldatdo;
			try {
				// The year followed by 1231 is parsed as yyyyMMdd, giving the last day of that
				// year. If Str2Date throws, ldatdo is null.
				ldatdo = Fun.Str2Date(w_godina.trim() + "1231", "yyyyMMdd");
			} catch (Exception e) {
				ldatdo = null;
			}

			if (ldatdo != null) {
				// Example: one group has three rows of iznos 100 with brobrad 5, 6 and 0, and the
				// open row is dated within the year. This gives rataplac 2, rataost 1, iznosplac
				// 200, giznosost 100 and ukupno 300.
				stmt.setDate(1, new java.sql.Date(ldatdo.getTime())); // date
				stmt.setDate(2, new java.sql.Date(ldatdo.getTime())); // date
			} else {
				// With NULL bound, datisp <= NULL is never true in SQL, so giznosost and
				// giznosdost come out as 0 for every row.
				stmt.setNull(1, java.sql.Types.DATE);
				stmt.setNull(2, java.sql.Types.DATE);
			}

			ResultSet rs = stmt.executeQuery();

			// The first page gets its title and header here; later pages get them in the fitsPage
			// branch below. An empty result leaves only this header.
			PageHead();

			while (rs.next()) {
				// sifval decides below which set of amount columns this row prints.
				valuta = Fun.myGetInt(rs, "sifval"); // bazna

				// Each result row gets its own table so that the page-fit test below can be made
				// one row at a time.
				Table datatable = getTable();
				// The negative offset pulls the row 10 points up toward the previous element,
				// keeping rows tight.
				datatable.setOffset(-10.0f);
				Cell cell = null;

				cell = new Cell(new Phrase(
						new StringBuilder()
								.append(Fun.myGetInt(rs, "sifrad"))
								.toString(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						Fun.myGetString(rs, "prezime").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "ime").trim(),
						cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						new StringBuilder().append(Fun.myGetLong(rs, "sifpart"))
								.toString(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazpart1")
						.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun
						.myGetString(rs, "partija_k").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						Fun.myGetString(rs, "kratval").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						new StringBuilder()
								.append(Fun.myGetInt(rs, "rataplac")).toString(),
						cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(
						new StringBuilder()
								.append(Fun.myGetInt(rs, "rataost")).toString(),
						cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.FormatDate(
						Fun.myGetDate(rs, "prvar"), stdateFormat), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.FormatDate(
						Fun.myGetDate(rs, "zadnjar"), stdateFormat), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				// This is the eleventh cell; either branch below adds three more to fill the 14
				// columns of getTable, exactly one row.
				datatable.addCell(cell);
				// **************************************************************************

				if (valuta == 385 || valuta == 978) { // *** KUNA / EURO: iznosi
														// ********************

					cell = new Cell(new Phrase(RFormat.RFormat(
							Fun.myGetDouble(rs, "iznosplac"), 0, 9), cour10));
					// For codes 385 and 978, the three amounts come from the iznos sums: paid,
					// open up to the year end, and total. Each amount is formatted by RFormat with
					// the arguments 0 and 9.
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(RFormat.RFormat(
							Fun.myGetDouble(rs, "giznosost"), 0, 9), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(RFormat.RFormat(
							Fun.myGetDouble(rs, "ukupno"), 0, 9), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				} else { // ******************* OSTALE VALUTE: devizni iznosi
							// *****************

					cell = new Cell(new Phrase(RFormat.RFormat(
							Fun.myGetDouble(rs, "iznosdplac"), 0, 9), cour10));
					// Every other code takes the iznosd sums in the same order (paid, open,
					// total), so what these columns mean depends on sifval from row to row.
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(RFormat.RFormat(
							Fun.myGetDouble(rs, "giznosdost"), 0, 9), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(RFormat.RFormat(
							Fun.myGetDouble(rs, "ukupnod"), 0, 9), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				}

				// If the row does not fit in the space left on the page, a new page is started and
				// PageHead repeats the title and header before the row goes in, so no row is split
				// across pages.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			// These closes are reached only when every row was written. Any exception jumps to the
			// catch below, which prints it, and the rows written so far stay in the document.
			rs.close();

			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get Main table for data.
	 * 
	 * @return the table
	 * 
	 * @throws BadElementException
	 *             the bad element exception
	 * @throws DocumentException
	 *             the document exception
	 */
	private Table getTable() throws BadElementException, DocumentException {
		// The 14 relative widths add up to 100 and match getTableZaglavlje1, so data cells line up
		// under the header labels. A change must be made in both places and keep 14 entries to
		// match the column count.
		Table datatable = new Table(14);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.0f);
		float[] headerwidths = { 5, 9, 8, 5, 18, 8, 3, 5, 5, 6.5f, 6.5f, 7,
				7, 7 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Auto-fill completes a short row with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);

		// Data rows have no borders; only the header table draws rules.
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Gets table naslov.
	 * 
	 * @return table naslov
	 * @throws BadElementException
	 *             the bad element exception
	 * @throws DocumentException
	 *             the document exception
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// A single full-width column; PageHead adds the date and the title to it as two stacked
		// rows.
		Table datatable = new Table(1);

		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Gets table zaglavlje.
	 * 
	 * @return table zaglavlje
	 * @throws BadElementException
	 *             the bad element exception
	 * @throws DocumentException
	 *             the document exception
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		// **************************************************************************
		// tablica za zaglavlje
		Table datatable = new Table(14);
		// The padding, spacing and widths equal those of getTable, so each header label sits over
		// its data column.
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.0f);
		float[] headerwidths = { 5, 9, 8, 5, 18, 8, 3, 5, 5, 6.5f, 6.5f, 7,
				7, 7 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// A 0.1-point rule above and below frames the header row, on both the table and each cell.
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);

		return datatable;
		// **************************************************************************
	}

	/**
	 * PageHead.
	 * 
	 */
	private void PageHead() {

		// Any failure is printed and returns, leaving the page without the parts not yet added.
		try {
			Cell cellz = null;

			// Both fonts are created again on every call, that is, once per page; fontpathb
			// supplies the bold faces.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font cour4u = new Font(wtimes, 4.0f, Font.NORMAL);
			Font cour10b = new Font(wtimesb, 10.0f, Font.BOLD);

			Font cour_naslov_b = new Font(wtimesb, 20.0f, Font.BOLD);

			// ----------------------------------------------------------------------------------------------------
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			// ----------------------------------------------------------------------------------------------------
			Table tablenaslov = getTableNaslov();

			// The date printed is the day of the run, not the report year.
			cellz = new Cell(new Phrase(
					Fun.Convert(new StringBuilder("Datum: ").append(
							Fun.FormatDate(new java.util.Date(), stdateFormat))
							.toString()), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellz);

			Cell cellnaslov = new Cell(new Phrase("O B U S T A V E",
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			// A leading of 12, below the 20-point font size, keeps the title line compact.
			cellnaslov.setLeading(12.0f);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			// ****************************************************************************************************************************
			// !!! NE BRISATI NAREDNA DVA RETKA
			document.add(newLine);
			// Two 4-point empty lines give a small gap between the title block and the header.
			document.add(newLine);

			// *******************************************************************************************
			// definiranje zaglavlje1
			Table zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(Fun.Convert("[ifra\nradnika"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// The header cells must stay in the same order as the data cells in Report0: worker
			// code, surname, name, creditor code and name, account, currency, the two instalment
			// counts, the first and last dates, then the three amounts.
			cellz = new Cell(new Phrase("Prezime", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ime", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("\u0160ifra", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv vjerovnika", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Partija kredita", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Val.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Pla\u0107eno\nrata", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ostalo\nrata", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Prva\nrata", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Zadnja\nrata", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Pla\u0107eno", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// This label shows w_godina because the open amount counts only rows dated up to the
			// end of that year.
			cellz = new Cell(new Phrase(new StringBuilder("Ostalo\nu ").append(
					w_godina).toString(), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ukupno", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// The same -10 offset as the data rows keeps the header close to the title block.
			zagtable1.setOffset(-10.0f);
			document.add(zagtable1);

			// *******************************************************************************************

			// !!! NE BRISATI NAREDNA DVA RETKA
			document.add(newLine);
			// This closing spacer separates the header from the first data row.
			document.add(newLine);
			// ***************************************************************************************************************************

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
