/*
 * Builds a PDF report of issued quantities valued at purchase prices, grouped by supplier, and
 * hands the finished file to Fun.run. The constructor reads positional arguments and IniXml
 * options, creates a temporary PDF file and the iText document, and then calls Report0. Report0
 * queries stock rows ordered by supplier and article. For each supplier section it prints a header
 * through PageHead, one line per article through red_liste and a total through red_ukupno, passing
 * running values through the instance fields. MyPageEvents stamps a footer with page numbers and
 * fills in the page total when the document closes. The JDBC connection is opened inside Report0
 * and closed by the constructor after the document is closed.
 */
package hr.obradex.mpvp.mp38p02;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp38p02_101 {

	/**
	 * Static, so the document and writer are shared by every instance; red_liste, red_ukupno and
	 * PageHead write into whichever document was opened last.
	 */
	static com.lowagie.text.Document	document		= null;
	static PdfWriter					writer;

	public String						databaseDirectory	= "";
	public String						sNameOfPdf			= "";
	public String						acrobatpath			= "";
	public String						pdfDirectory		= "";
	public String						dbDriver			= "";
	public String						dbUrl				= "";
	public String						dbUser				= "";
	public String						dbPassword			= "";
	public String						logoFile			= "";
	public String						logoX				= "";
	public String						logoY				= "";
	public String						logoposX			= "";
	public String						logoposY			= "";
	public String						logoOfset			= "";
	public String						fontpath			= "";
	public String						potpisfontpath		= "";
	/**
	 * Parsed from the logoOfset option in the constructor; getTableNaslov uses it as the default
	 * offset of its title tables.
	 */
	public float						F_logoOfset;
	/**
	 * Opened in Report0 and used by every lookup method; the constructor closes it after the
	 * document is closed, so lookups only work between those two points.
	 */
	public Connection					con;
	/**
	 * Prefix for the temporary PDF file name created in pdfDirectory.
	 */
	public String						naziv_cjenika		= "Odj_kom_nabcje_";

	public String						w_poduzece			= "0";
	public String						w_nivo				= "0";
	public String						w_skladiste			= "0";
	public String						w_trgovina			= "0";
	public String						w_godina			= "0";
	public String						w_status			= "0";
	public String						w_operater			= "0";
	public int							w_siftrgod			= 0;
	public int							w_siftrgdo			= 0;
	public int							w_sifpart			= 0;
	/**
	 * Supplier code of the section being printed; 0 means no row has been seen yet, which Report0
	 * uses to tell the first row apart from a supplier change.
	 */
	public int							w_oldsifpart		= 0;

	public String						w_ddd				= "";
	public String						w_dday				= "";
	public String						w_dmonth			= "";
	public String						w_dyear				= "";

	public String						w_nazmje			= "";
	public String						w_nazpart			= "";
	public String						w_naziv_kase		= "";

	public int							w_sifart			= 0;
	public int							w_siftrg			= 0;
	/**
	 * Store code of the previous row; when it changes, the per-store sums w_sumav and w_sumar
	 * restart.
	 */
	public int							w_siftrgs			= 0;
	public String						w_nazart			= "";
	public String						w_naztrg			= "";
	public double						w_kolicina			= 0.0;
	public double						w_vrijednost		= 0.0;
	public double						w_vrabat			= 0.0;
	public double						w_procije			= 0.0;
	public double						w_kolizl			= 0.0;
	public double						w_cijena			= 0.0;
	public double						w_pom_vrijednost	= 0.0;
	/**
	 * Running value total of the current supplier, added to by red_liste and printed by
	 * red_ukupno.
	 */
	public double						t_pom_vrijednost	= 0.0;
	public int							w_sifartod			= 0;
	public int							w_sifartdo			= 0;
	public int							w_robod				= 0;
	public int							w_robdo				= 0;

	public String						bar					= "";
	/**
	 * A nonzero value prints the barcode in the first column instead of the article code.
	 */
	public int							w_barcod			= 0;
	public int							w_sifpromod			= 0;
	public int							w_sifpromdo			= 0;

	public double						w_sumav				= 0.0;
	public double						w_sumar				= 0.0;
	public double						wt_sumav			= 0.0;
	public double						wt_sumar			= 0.0;

	public double						w_pstp				= 0.0;
	public int							wbrojac				= 0;
	public int							ppppp				= 0;
	public int							i					= 0;
	public double						pom_calc			= 0;
	/**
	 * Vertical offset for the next data or total row: 0 for the very first row, then -10 after any
	 * row is added, which pulls later rows closer to the one above.
	 */
	public float						red_ofset			= 0;

	/**
	 * Arguments are read by position: args[7] is the supplier code (0 for all), args[8] the store
	 * code, args[10] and args[11] the period dates read later, args[12] and [13] the sifart range,
	 * [14] and [15] the sifrogr range, [16] the barcode switch, and [17] and [18] the sifprom
	 * range. At least 19 entries are needed. Any non-numeric value at an int position throws
	 * NumberFormatException before the PDF file is created.
	 */
	public Mp38p02_101(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart = Integer.parseInt(args[7]);
		w_siftrgod = Integer.parseInt(args[8]);
		w_siftrgdo = Integer.parseInt(args[9]);
		w_sifartod = Integer.parseInt(args[12]);
		w_sifartdo = Integer.parseInt(args[13]);
		w_robod = Integer.parseInt(args[14]);
		w_robdo = Integer.parseInt(args[15]);
		w_barcod = Integer.parseInt(args[16]);
		w_sifpromod = Integer.parseInt(args[17]);
		w_sifpromdo = Integer.parseInt(args[18]);

		try {
			// Loads the configuration into IniXml.opcije; a failure is only printed, and
			// construction continues.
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		// Fallback name, used only if the temporary file below cannot be created. pdfDirectory is
		// joined without a separator, so it must end with one; supplier 12 gives
		// Odj_kom_nabcje_-12.pdf.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile adds a unique part between the prefix and the suffix, so each run
			// writes a new file instead of overwriting an earlier report; it throws if
			// pdfDirectory does not exist.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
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
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must be a number; the "N/A" default or any other text throws
		// NumberFormatException out of the constructor before the document is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		// A4 page with margins of 26 left and right and 25 top and bottom; the page-event handler
		// is registered before open, so that onOpenDocument runs and creates its font and
		// template.
		try {

			// step1
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// step 2
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			// step3
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04 Mp38p02_101");
			document.addSubject(Fun.Convert("Obračun komisije po nabcije "));

			// step4
			document.open();

			// Report0 fills the document and opens the database connection; closing the document
			// afterwards triggers MyPageEvents.onCloseDocument, which writes the final page count.
			Report0(args);
			// step5: we close the document
			document.close();
			// The connection is closed only after Report0 returns, because every lookup runs
			// inside it; if the connection never opened, the exception is just printed.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			// Hands the finished file path to Fun.run.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the query and writes all supplier sections. Rows come ordered by supplier, so a change
	 * of sifpart ends a section: the inner loop stops there and steps the cursor back one row. The
	 * outer loop then prints the footer, starts a new page and a new header, and reads that row
	 * again. Any failure, including a missing connection, is printed and ends the report with
	 * whatever was already written.
	 */
	private void Report0(String args[]) {

		try {

			int w_newsifpart = 0;
			boolean bisEof = false;
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_sifpart = Integer.parseInt(args[7]);
			w_siftrgod = Integer.parseInt(args[8]);
			w_siftrgdo = Integer.parseInt(args[9]);
			// Dates are read by position: characters 0-1 are the day, 3-4 the month, and from 6
			// onward the year. The characters at 2 and 5 are skipped, so any separator works. A
			// string shorter than six characters throws.
			String ddd = args[10].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[11].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			w_sifartod = Integer.parseInt(args[12]);
			w_sifartdo = Integer.parseInt(args[13]);
			w_robod = Integer.parseInt(args[14]);
			w_robdo = Integer.parseInt(args[15]);
			w_sifpromod = Integer.parseInt(args[17]);
			w_sifpromdo = Integer.parseInt(args[18]);

			try {
				String databaseDriverName = dbDriver;

				// Loads the driver class named in the configuration so DriverManager can find it;
				// a failure leaves con null, and prepareStatement below then throws into the outer
				// catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			com.lowagie.text.pdf.BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);
			com.lowagie.text.Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			com.lowagie.text.Font cour10b = new Font(wtimes, 12, Font.BOLD);

			w_pom_vrijednost = 0.0;
			t_pom_vrijednost = 0.0;
			// Keeps only articles that appear on receipts with a sifprom in the given range;
			// t10.godpri > ? - 4 means that for a year argument Y it keeps godpri from Y-3 upward.
			String sql_sifprom = "and t1.sifart in ("
					+ "  select distinct(t10.sifart) from tprista_mp t10, tprigla_mp t11 "
					+ " where      t11.poduzece = t10.poduzece " + " and t11.godpri = t10.godpri "
					+ " and t11.siftrg = t10.siftrg " + " and t11.bropri = t10.bropri "
					+ " and t11.poduzece =  ? "
					+ " and t11.siftrg = ? "
					+ " and t11.sifprom between ? and ? "
					+ " and t10.godpri > ? - 4 "
					+ " ) ";
			// Quantities come from tzalihe_mp. cijena1 is the jnabvrije of the tprista_mp row that
			// the tcijene entry points to through bropri and brstapri. The left joins keep stock
			// rows that lack partner rows, but the between filter on t2.sifrogr and, when set, the
			// t4.sifpart condition drop rows whose joined values are null.
			String sql = "select   t1.poduzece, t4.sifpart,  t1.siftrg ,  t1.sifart ,  t2.sifrogr,  t1.kolzal , t1.kolizl ,  t5.jnabvrije as cijena1 "
					+ "      from tzalihe_mp t1 "
					+ "       left join tartikli t2   on "
					+ "                   t2.poduzece = t1.poduzece and "
					+ "                   t2.sifart   = t1.sifart             "
					+ " left join tcijene t4   on "
					+ "                   t4.poduzece = t1.poduzece and "
					+ "                 t4.siftrg   = t1.siftrg and "
					+ "                 t4.sifart   = t1.sifart      "
					+ " left join tprista_mp t5 on         "
					+ "  t4.poduzece = t5.poduzece and          "
					+ "  t4.siftrg   = t5.siftrg and          "
					+ "  t4.sifart   = t5.sifart and         "
					+ "  t4.bropri   = t5.bropri  "
					+ "   and       t4.brstapri   = t5.brstapri "
					+ " where t1.poduzece = ?";
			// A supplier code of 0 means all suppliers: the condition and its parameter are both
			// left out.
			if (w_sifpart != 0)
				sql = sql + " and t4.sifpart = ?";
			// The sifprom subquery is placed between the sifart and sifrogr ranges, so its five
			// parameters must be bound in that same position.
			sql = sql + " and  t1.siftrg  = ?"
					+ " and  t1.kolizl  <> 0 "
					+ " and  t1.sifart   between  ? and ? "
					+ sql_sifprom + " and  t2.sifrogr  between  "
					+ " ? and ? " + " order by t1.poduzece,t4.sifpart, t1.siftrg, t1.sifart";
			Fun.MyDebug("11111--->" + sql);
			// A scrollable result set is needed because Report0 calls rs.previous() to hand back
			// the first row of the next supplier.
			PreparedStatement stmt = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// Binding order must follow the placeholders exactly; p moves past the optional
			// supplier parameter, so every later index shifts by one when that parameter is
			// present.
			int p = 1;
			stmt.setString(p++, w_poduzece.trim());
			if (w_sifpart != 0)
				stmt.setInt(p++, w_sifpart);
			stmt.setInt(p++, w_siftrgod);
			stmt.setInt(p++, w_sifartod);
			stmt.setInt(p++, w_sifartdo);
			// The five subquery parameters follow: company, store, the sifprom range and the year.
			stmt.setString(p++, w_poduzece);
			stmt.setString(p++, w_trgovina);
			stmt.setInt(p++, w_sifpromod);
			stmt.setInt(p++, w_sifpromdo);
			stmt.setString(p++, w_godina);
			// The last two bind the t2.sifrogr range.
			stmt.setInt(p++, w_robod);
			stmt.setInt(p++, w_robdo);
			ResultSet rs = stmt.executeQuery();

			while (!bisEof) {

				// After a supplier break, w_newsifpart holds the next supplier's code, which is
				// larger because rows are sorted by sifpart, so that supplier's header is printed
				// here. With w_newsifpart still 0 on the first pass, this does not fire for a
				// supplier code of 0 or more.
				if (w_sifpart < w_newsifpart) {
					w_sifpart = w_newsifpart;
					PageHead(args);
				}

				// obrada partnera-----------------------------------
				w_sumav = 0.0;
				w_sumar = 0.0;
				wt_sumav = 0.0;
				wt_sumar = 0.0;
				t_pom_vrijednost = 0.0;
				// Stays true when the rows run out, which ends the outer loop after this section;
				// a supplier break below sets it to false for one more pass.
				bisEof = true;
				while (rs.next()) {

					w_newsifpart = Fun.myGetInt(rs, "sifpart");
					if (w_oldsifpart != w_newsifpart) {
						if (w_oldsifpart != 0) {
							// novi dobavljac: vrati red i zavrsi trenutnu stranicu
							bisEof = false;
							// Steps back so that the next rs.next() returns this same row; it is
							// then seen with w_oldsifpart equal to its supplier and printed in the
							// new section.
							rs.previous();
							w_oldsifpart = w_newsifpart;
							break;
						} else {
							// First row of the report: no section is open yet, so the header is
							// printed in place without closing anything.
							w_oldsifpart = w_newsifpart;
							w_sifpart = w_newsifpart;
							PageHead(args);
						}
					}
					w_sifpart = w_newsifpart;
					w_siftrg = Fun.myGetInt(rs, "siftrg");
					w_sifart = Fun.myGetInt(rs, "sifart");
					// The barcode is looked up for every row, even when w_barcod is 0 and the
					// barcode is not printed.
					bar = GetBarcode(w_sifart).trim();
					w_kolicina = Fun.myGetDouble(rs, "kolzal");
					w_vrijednost = Fun.myGetDouble(rs, "iznos");
					w_kolizl = Fun.myGetDouble(rs, "kolizl");
					w_vrabat = Fun.myGetDouble(rs, "rabat");
					w_procije = w_vrijednost / w_kolicina;

					// The period end date, rebuilt as day-month-year, is passed to Iznosi_old
					// together with the cijena1 price and the year; the result becomes w_cijena,
					// the price that red_liste prints and multiplies by the quantity.
					String d_dat = "";

					try {

						String novi_datum = dday_1 + '-' + dmonth_1 + '-'
								+ dyear_1;
						d_dat = novi_datum;
					} catch (Exception e) {

					}

					//iz tabele tprista
					double eurox = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),
							Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
					w_cijena = eurox;

					// Rows are ordered by store within supplier, so a store change resets the
					// per-store sums.
					if (w_siftrgs != w_siftrg) {
						// inicijalizacija sume
						w_siftrgs = w_siftrg;
						w_sumav = 0.0;
						w_sumar = 0.0;
					}
					// A row with both quantities zero still adds to the sums but gets no printed
					// line.
					if ((w_kolicina != 0) || (w_kolizl != 0))
						red_liste(args);

					w_sumav = w_sumav + w_vrijednost;
					w_sumar = w_sumar + w_vrabat;

					// The wt_ sums run across the whole supplier section and are reset at the top
					// of the outer loop.
					wt_sumav = wt_sumav + w_vrijednost;
					wt_sumar = wt_sumar + w_vrabat;

				}

				Table zagk = this.getTableZagk();
				zagk.setOffset(5);
				Cell cellz = new Cell(new Phrase(" ", cour10b));

				//   ispis crte    ------------------------------------------
				Table crta = this.getTableCrta();
				// One empty cell in the bottom-bordered table serves as a full-width rule under
				// the last row; the negative offset pulls the rule up toward that row.
				cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				crta.setOffset(-15);
				document.add(crta);
				// Prints UKUPNO with t_pom_vrijednost before the signature line; red_ukupno may
				// itself start a new page and header if the total does not fit.
				red_ukupno(args);
				Table tablenaslov = this.getTableNaslov();
				// blok za potpis sastavljaca
				Cell cellz2 = new Cell(
						new Phrase(
								Fun.Convert("           Sastavio:_____________________________  "),
								cour10b));
				cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov.setOffset(20);
				tablenaslov.addCell(cellz2);
				document.add(tablenaslov);
				// Every supplier section ends with a page break, so the next header, printed at
				// the top of the loop, starts on a fresh page. With no rows at all, a single page
				// holds only the rule, a 0.00 total and the signature.
				document.newPage();

			}
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * dodatne funkcije i procedure
	 */

	private Table getTableCrta() throws BadElementException, DocumentException {
		// One full-width column with border value 2, the bottom edge, on both the table and its
		// cells; it is used as a horizontal rule.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2); // bottom border
		datatable.setDefaultCellBorder(2);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Creates our table.
	 *
	 * @return the table
	 * @throws BadElementException
	 * @throws DocumentException
	 */
	private Table getTable() throws BadElementException, DocumentException {
		// Seven columns in the order of the header from getTableZaglavlje1. The widths are
		// relative weights that sum to 135, so the name column gets 45/135, one third of the page
		// width, and the first column 20/135, about 15%.
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float headerwidths[] = { 20, 45, 12, 15, 13, 15, 15 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column, full-width table for header and signature lines; every call in this class
	 * replaces the default F_logoOfset offset with setOffset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset); // dodaj offset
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
	 * Header table with the same seven width weights as getTable, so the captions line up over the
	 * data columns; thin top and bottom borders frame the caption row.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		float headerwidths[] = { 20, 45, 12, 15, 13, 15, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	} // zaglavlje prvi red

	/**
	 * Six-column table with its own width weights and no borders.
	 */
	private Table getTableZagk() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		float headerwidths[] = { 10, 35, 12, 15, 13, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0);

		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes one article row from the current w_ fields: it looks up the article name first, then
	 * fills seven cells in the header's column order, creating the font again on each call. If the
	 * row would not fit, a new page with a fresh header is started and the row is placed directly
	 * under it with offset 0.
	 */
	private void red_liste(String args[]) {
		citaj_artikal();
		try {
			com.lowagie.text.pdf.BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);
			com.lowagie.text.Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
			DecimalFormat f_iznos = new DecimalFormat("###,##0.00");

			Table datatable = this.getTable();
			datatable.setOffset(red_ofset); // dodaj offset
			Cell cell = null;
			// With the barcode switch on, the barcode replaces the code in the first column, and
			// the code moves in brackets before the name, as (1234)-name.
			if (w_barcod == 0)
				cell = new Cell(new Phrase(w_sifart + "", cour10));
			else
				cell = new Cell(new Phrase(bar, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			if (w_barcod == 0)
				cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));
			else
				cell = new Cell(new Phrase("(" + w_sifart + ")-"
						+ Fun.Convert(w_nazart.trim()), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			// Quantity with three decimals; the grouping and decimal signs come from the default
			// locale, so 1234.5 prints as 1,234.500 in an English locale.
			cell = new Cell(new Phrase(f_cijena3.format(w_kolizl), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// Columns four and five stay blank, matching the empty captions in the header.
			cell = new Cell(new Phrase(" ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(w_cijena), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// Row value = issued quantity × converted price, for example 3 × 12.50 = 37.50.
			// t_pom_vrijednost is reset at the start of each supplier section, so every UKUPNO
			// line shows that supplier's own total.
			w_pom_vrijednost = w_kolizl * w_cijena;
			t_pom_vrijednost += w_pom_vrijednost;
			cell = new Cell(new Phrase(f_iznos.format(w_pom_vrijednost), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);


			// fitsPage measures the row as it would be placed now; after the page break the offset
			// is reset, so the row is not pulled up into the header.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				this.PageHead(args);
				datatable.setOffset(0);
			}
			document.add(datatable);
			// Every row after the first one written is pulled up by 10 to tighten the line
			// spacing.
			red_ofset = -10;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the total row: UKUPNO spans the first six columns, right-aligned, so the amount falls
	 * in the seventh, under the row values. It uses the same fit check and offset as red_liste.
	 */
	private void red_ukupno(String args[]) {
		try {
			com.lowagie.text.pdf.BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);
			com.lowagie.text.Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			DecimalFormat f_iznos = new DecimalFormat("###,##0.00");

			Table datatable = this.getTable();
			datatable.setOffset(red_ofset); // dodaj offset
			Cell cell = null;
			cell = new Cell(new Phrase("UKUPNO", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(6);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(t_pom_vrijednost), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				this.PageHead(args);
			}
			document.add(datatable);
			red_ofset = -10;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints a section header for the current w_sifpart and w_trgovina: a store line, a centred
	 * title, the period, a supplier line and then the column captions. Partner and store names are
	 * read from the database first, so con must already be open. The method also re-reads
	 * arguments 12 to 15 into their range fields. An error is printed and leaves a partial header.
	 */
	private void PageHead(String args[]) {
		try {
			com.lowagie.text.pdf.BaseFont wtimes = BaseFont.createFont(fontpath,
					"Cp1250", true);
			com.lowagie.text.Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			com.lowagie.text.Font cour10b = new Font(wtimes, 10, Font.BOLD);
			com.lowagie.text.Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Cell cellz2;

			citaj_partnera();
			citaj_trgovinu();
			Table tablenaslov = this.getTableNaslov();
			cellz2 = new Cell(new Phrase(
					Fun.Convert(w_trgovina + " - " + w_naztrg.trim()), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.setOffset(-30); // dodaj offset
			tablenaslov.addCell(cellz2);
			document.add(tablenaslov);

			tablenaslov = this.getTableNaslov();
			Cell   cellnaslov = new Cell(new Phrase(Fun.Convert("Obračun komisione prodaje po nabavnim cjenama"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.setOffset(-10);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			String ddd = args[10].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[11].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			tablenaslov = this.getTableNaslov();
			// Both ends of the period are printed as day.month.year.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Za period od  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0); // dodaj offset
			document.add(tablenaslov);

			tablenaslov = this.getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Dobavljač   " + w_sifpart + " - " + w_nazpart.trim() + ""), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10); // dodaj offset
			document.add(tablenaslov);
			w_sifartod = Integer.parseInt(args[12]);
			w_sifartdo = Integer.parseInt(args[13]);
			w_robod = Integer.parseInt(args[14]);
			w_robdo = Integer.parseInt(args[15]);
			Table zagtable1 = this.getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			// Captions follow the cell order of red_liste; the fourth and fifth stay blank to
			// match the empty cells there.
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n" + " artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Prodaja\n"
					+ "za period"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("  "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Vrijednost"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(0);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Footer handler: a single template object is placed on every page and filled only when the
	 * document closes, so each page shows the final page count.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;

		BaseFont bf = null;

		/**
		 * Runs once at open and creates a non-embedded Helvetica font, the page-level content
		 * layer and a 50 by 50 template for the page total.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}

		}

		/**
		 * Draws the small label at the bottom left and "Strana N  /  " right-aligned to end at x
		 * 534, y 18. It then places the shared template at that same point, so the total appears
		 * right after the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Example Soft";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			// ukupan broj stranica upisuje se u template pri zatvaranju dokumenta
			cb.addTemplate(template, 534, 18);
		}

		/**
		 * When the document closes, the writer's page counter already stands one past the last
		 * page, so subtracting one gives the total; after three pages it reads 4, and every footer
		 * shows 3.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));

			template.endText();
		}

	}

	/**
	 * Sets w_nazpart for w_sifpart: the nazpart1 value when a row exists, otherwise a not-found
	 * text. A database error is printed and leaves the previous name in place. Always returns
	 * true.
	 */
	private boolean citaj_partnera() {
		// citanje tabele partnera

		try {
			String sql = "select poduzece,        nazpart1    from tpartner  where poduzece = ?"
					+ " and   sifpart =  ?"
					+ " order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}

			} else {
				w_nazpart = "Nije našao partnera";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Same pattern for w_nazart from tartikli, keyed by w_sifart; red_liste calls it before each
	 * row so the printed name matches that row's article.
	 */
	private void citaj_artikal() {
		try {
			String sql = "select poduzece,        nazart    from tartikli  where poduzece = ?"
					+ " and   sifart =  ?"
					+ " order by sifart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_sifart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazart = rs.getString("nazart");
				} catch (Exception sqle) {
					w_nazart = "Nema artikla";
				}

			} else {
				w_nazart = "Nije našao artikal";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * Finds the store's partner through ttrgovin.sifpart and sets w_naztrg to its nazpart1, cut to
	 * 35 characters; w_trgovina is bound as a string to siftrg.
	 */
	private boolean citaj_trgovinu() {
		// citanje naziva trgovine preko tabele partnera

		try {
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// substring throws for names shorter than 35 characters, and the catch then
					// keeps the whole name; a 50-character name becomes its first 35.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}

			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns the barcode stored for the article, or the article code as text when none exists, so
	 * 1234 gives "1234". With several barcodes, the first row the database returns wins, because
	 * the query has no ordering. A database error returns an empty string.
	 */
	private String GetBarcode(int w_sifart) {
		String barcode = "";
		try {
			String sql = "select barcode from tbarcod where      poduzece  = ?"
					+ " and sifart    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_sifart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				barcode = Fun.myGetString(rs, "barcode");
			} else {
				barcode = w_sifart + "";
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return barcode;
	}
}
