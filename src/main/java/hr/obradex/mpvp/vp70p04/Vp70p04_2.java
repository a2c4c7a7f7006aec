/*
 * Builds a PDF report that ranks articles per supplier by summed purchase amount and shows
 * quantity, amount, margin and margin percentage, with a total per supplier and a grand total.
 * main reads settings through IniXml, opens an A4 document and writer held in static fields, and
 * hands control to Report0, which connects to the database, runs one grouped query and walks its
 * rows in supplier order. Instance fields carry state between the methods: w_tekuci_partner is the
 * supplier being printed, i its rank counter, and sum_mp/sum_mar and sum1_mp/sum1_mar the supplier
 * and grand sums. PageHead runs at each new supplier and page break; it reads the supplier name
 * via citaj_partnera and prints the filter lines and column headings, while MyPageEvents stamps a
 * page-number footer.
 */
package hr.obradex.mpvp.vp70p04;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp70p04_2 {
	/**
	 * Static, so every instance of this class shares one document and writer; main must assign
	 * both before Report0 or PageHead add anything.
	 */
	static Document document = null;
	static com.lowagie.text.pdf.PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main; getTableNaslov uses it as the starting offset of each title
	 * table.
	 */
	public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix for the temporary PDF file that main creates in pdfDirectory.
	 */
	public String naziv_cjenika = "VP_top_art_dob_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0;
	/**
	 * First and last rank printed per supplier. Ranks below w_brojst are skipped, and a w_brojstdo
	 * of 0 means no upper limit.
	 */
	public int w_brojst = 0;
	public int w_brojstdo = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Rank counter for the current supplier, zero-based: it holds the number of the supplier's
	 * rows already passed when a row is examined.
	 */
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Zero means no supplier has been started yet; Report0 uses that to detect the first row.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	/**
	 * Supplier sums, reset to zero after each supplier total; sum1_mp and sum1_mar keep
	 * accumulating for the grand total.
	 */
	public double sum_mp = 0;
	public double sum_mar = 0;
	public double sum1_mp = 0;
	public double sum1_mar = 0;
	/**
	 * Date parts of args[13] and args[14], filled by Report0 and used in the query's date range.
	 */
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";

	/**
	 * Instance method, not static, so a caller constructs the object and passes the argument array
	 * itself. args needs at least 20 entries, because Report0 reads up to args[19].
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_pluod = args[7];
		w_pludo = args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		// args[17] and args[18] give the printed rank range; args[13] to args[16] and args[19] are
		// read only in Report0.
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);

		// citaj INI file
		try {
				// A failure here is only printed; the lookups below then fall back to their "N/A"
				// defaults.
				IniXml.IniXml();
		} catch( Exception ep ) {
			ep.printStackTrace();
	    }
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");

		// Name built from args[7], kept only if createTempFile below fails.
		sNameOfPdf = this.pdfDirectory + naziv_cjenika+"-"+ args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {

			// createTempFile adds a unique part between prefix and ".pdf", so repeated runs in the
			// same directory do not overwrite each other.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// citaj INI file
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// This parse is outside any try, so a missing or non-numeric logoOfset ends main with a
		// NumberFormatException before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// Margins are 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26.0f, 26.0f, 25.0f, 25.0f);
			writer = com.lowagie.text.pdf.PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));

			// Registered before open so that onOpenDocument runs and prepares the footer font and
			// template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Top lista artikala po dobavljaču"));

			// The document must be open before Report0 adds any element.
			document.open();

			// Report0 wraps any failure in a RuntimeException, which the outer catch handles by
			// closing the connection.
			Report0(args);
			document.close();
			try {
				// The connection was opened by Report0; it is closed here after the document is
				// finished.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// run
			String ppp[] = { sNameOfPdf };
			// Passes the path of the finished PDF to Fun.run.
			Fun.run(ppp);

		} catch (Exception e) {
			// con stays null if Report0 failed before connecting, hence the null check.
			if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
			e.printStackTrace();
		}
	}

	/**
	 * Opens the connection, runs the aggregate query and writes every supplier block plus the
	 * grand total into the already open document. The query's order keeps each supplier's rows
	 * together, and the loop prints one table per row, closing a supplier when its code changes or
	 * its last rank is reached.
	 */
	private void Report0(String[] args) {

		try {

			// boProlaz turns false when rows run out while skipping ranks below w_brojst. boKraj
			// turns true when rows run out while skipping rows past w_brojstdo, and then the last
			// supplier total, already printed, is not added again.
			boolean boProlaz = true;
			boolean boKraj = false;

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_pluod = args[7];
			w_pludo = args[8];
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);

			ddd = args[13].trim();
			// Dates are read by position: characters 0-1 are the day, 3-4 the month, 6 onward the
			// year, so a value such as "dd.mm.yyyy" works whatever the separators are.
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			ddd_1 = args[14].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			// additional
			w_sifpart = Integer.parseInt(args[19]);

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class; a failure is only printed, leaving con
				// null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(this.dbUrl, this.dbUser,
						this.dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// font
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour7b = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);

			// SQL
			String sql = "";
			// Sums each article's rows per supplier and group. iznos is quantity times jnabvrije.
			// When formula=1, marza adds the rebate to the margin: quantity 2, jmpmarza 3, jrabat
			// 1 gives 2*3 + 2*1 = 8, otherwise 6.
			sql = "select  t1.sifpart,  t1.sifart ,  t2.sifrogr,  t2.nazart , "
					+ " sum(kolicina) as kolicina , "
					+ " sum(kolicina * jnabvrije) as iznos , "
					+ "sum(jrabat * kolicina) as rabat , "
					+ " sum(case" +
							" when (t1.formula=1)" +
							"            then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  )"
					+ "            else ((t1.kolicina * t1.jmpmarza ))" +
							" end) " + " as marza "
					+ "   from  tprista_vp t1 "
					+ "        left join tartikli t2   on "
					+ "                   t2.poduzece = t1.poduzece and "
					+ "                 t2.sifart   = t1.sifart "
					+ "       where t1.poduzece = " + w_poduzece.trim();
			// additional - dobavljac

			int w_od_sifpart = Integer
					.parseInt(Fun.GetCheck(con, w_poduzece, "Vp70p01",
							"OD_PARTNERA").trim());

			// A nonzero args[19] selects one supplier. Otherwise all suppliers from the
			// OD_PARTNERA setting up to 999999 are included.
			if (w_sifpart != 0)
				sql = sql + " and t1.sifpart = " + w_sifpart;
			else
				sql = sql + " and  t1.sifpart   between  " + w_od_sifpart
						+ " and 999999 ";
			// dobavljac
			// skladiste

			sql = sql + " and  t1.sifskla  between  " + w_trgod + " and "
					+ w_trgdo;

			// artikl
			sql = sql + " and  t1.sifart   between  ? and ?";

			// robna grupa
			sql = sql + " and  t2.sifrogr  between  " + w_rogrod + " and "
					+ w_rogrdo;

			// Date.valueOf needs yyyy-mm-dd, so the parts are reordered, and its toString yields
			// the same form inside the quotes.
			sql = sql + " and  t1.datpri  between '" + Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"
							+ " and '" + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'" ;

			// Ordering by sifpart keeps each supplier's rows contiguous, which the change
			// detection in the loop depends on. iznos desc ranks articles within a supplier from
			// largest amount down.
			sql = sql + " group by t1.sifpart,t2.sifrogr, t1.sifart ,t2.nazart  "
					+ " order by t1.sifpart,  iznos desc";

			Fun.MyDebug(sql);

			// The article bounds w_pluod and w_pludo fill the two ? placeholders as strings, so
			// they compare as text.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_pluod);
			stmt.setString(2, w_pludo);
			ResultSet rs = stmt.executeQuery();

			DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");

			// The first row table sits 5 points below the header; later rows use -8 to stack the
			// one-row tables tightly.
			float w_ofset = 5f;
			i = 0;

			while (rs.next()) {

				// First row: the supplier is set, its head printed, and rows are skipped until
				// rank w_brojst. With w_brojst=3, i becomes 2 and two calls to next() land on the
				// supplier's third row.
				if (w_tekuci_partner == 0) {
					w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
					// additional
					w_nazpart = "";
					// additional - kraj
					i = Math.max(w_brojst - 1, 0);
					PageHead(args);
					// preskoci prvih w_brojst - 1 redova partnera
					for (int i = 0; i < w_brojst - 1; i++) {

						// This loop's i is a local that shadows the rank field i, which stays at
						// w_brojst - 1. Hitting a row of another supplier stops the skip, and that
						// row is then handled by the supplier-change block.
						if (!rs.next()) { boProlaz = false; break; }
						if (w_tekuci_partner != Fun.myGetInt(rs, "sifpart"))
							break;
					}

				}

				// Rows ran out while skipping, so nothing remains to print and the final total is
				// written after the loop.
				if (!boProlaz) break;
				// suma dobavljaca i glava narednog sa nentom
				if (w_tekuci_partner != Fun.myGetInt(rs, "sifpart")) {

					// suma proslog
					Table datatable = getTable();
					// The total table is 10 points below the last row, and border value 1 is
					// Rectangle.TOP, so only a rule above the total is drawn.
					datatable.setOffset(10f);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(1);

					Cell cell = null;
					// prazan red

					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					// suma i nent
					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					// The label spans the name and quantity columns, so sum_mp lands under the
					// amount column and sum_mar under the margin column.
					cell.setColspan(2);
					datatable.addCell(cell);

					// mp
					cell = new Cell(new Phrase(f_cijena3.format(sum_mp),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// marza u kn
					cell = new Cell(
							new Phrase(f_cijena3.format(sum_mar), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// marza u %
					double posto = 0;

					try {

						// Margin percent of the supplier: with sum_mar 25 and sum_mp 200 this
						// gives 12.5, rounded to two decimals by Fun.round.
						posto = sum_mar / sum_mp * 100;
						posto = Fun.round(posto, 2);

					} catch (Exception sqle) {
						posto = 0;
					}
					cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					document.add(datatable);
					// Reset so the next supplier's total starts from zero; the grand sums are not
					// touched.
					sum_mp = 0;
					sum_mar = 0;

					// nova stranica, novi nent, nova glava
					w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
					// additional
					w_nazpart = "";
					// additional - kraj
					i = Math.max(w_brojst - 1, 0);
					// Each supplier starts on a new page, and PageHead prints the name of the
					// supplier just assigned.
					document.newPage();
					PageHead(args);
					// preskoci prvih w_brojst - 1 redova partnera
					for (int i = 0; i < w_brojst - 1; i++) {

						if (!rs.next()) { boProlaz = false; break; }
						if (w_tekuci_partner != Fun.myGetInt(rs, "sifpart"))
							break;
					}

				}

				if (!boProlaz) break;
				// Rank limit reached. With w_brojst=3 and w_brojstdo=5, ranks 3, 4 and 5 are
				// printed with i at 2, 3 and 4; on the sixth row i is 5, so the total is written
				// and the rest of the supplier is skipped.
				if (w_brojstdo != 0 && w_brojstdo == i) { // dosegnut zadnji trazeni redni broj

					// suma proslog
					Table datatable = getTable();
					datatable.setOffset(10f);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(1);

					Cell cell = null;
					// prazan red

					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					// suma i nent
					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);

					// mp
					cell = new Cell(new Phrase(f_cijena3.format(sum_mp),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// marza u kn
					cell = new Cell(new Phrase(f_cijena3
							.format(sum_mar), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// marza u %
					double posto = 0;

					try {

						posto = sum_mar / sum_mp * 100;
						posto = Fun.round(posto, 2);

					} catch (Exception sqle) {
						posto = 0;
					}
					cell = new Cell(new Phrase(f_cijena3.format(posto),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					document.add(datatable);
					sum_mp = 0;
					sum_mar = 0;
					// preskoci preostale redove tekuceg partnera
					while (w_tekuci_partner == Fun.myGetInt(rs, "sifpart")) {

						// Advances to the first row of the next supplier. If rows run out, boKraj
						// stops the loop and suppresses the duplicate final total.
						if (!rs.next()) { boKraj = true; break; }

					}
					if (boKraj) break;
					// The current row now belongs to the next supplier, which is set up the same
					// way as in the supplier-change block.
					w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
					// additional
					w_nazpart = "";
					// additional - kraj
					i = Math.max(w_brojst - 1, 0);

					// nova stranica, novi nent, nova glava
					document.newPage();
					PageHead(args);
					// preskoci prvih w_brojst - 1 redova partnera
					for (int i = 0; i < w_brojst - 1; i++) {

						if (!rs.next()) { boProlaz = false; break; }
						if (w_tekuci_partner != Fun.myGetInt(rs, "sifpart"))
							break;
					}

				}

				if (!boProlaz) break;
				// mora postojati partner
				if (w_tekuci_partner > 0) {
					// A row is printed only once a supplier has been set, so w_tekuci_partner 0
					// never produces a data line.
					Table datatable = getTable();
					datatable.setOffset(w_ofset);

					Cell cell = null;
					// sifra artikla

					cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"),
							cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					// naziv
					cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,
							"nazart")).trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					// koli
					cell = new Cell(new Phrase(f_cijena3.format(Fun
							.myGetDouble(rs, "kolicina")), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// mp
					cell = new Cell(new Phrase(f_cijena3.format(Fun
							.myGetDouble(rs, "iznos")), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// marza u kn
					cell = new Cell(new Phrase(f_cijena3.format(Fun
							.myGetDouble(rs, "marza")), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// marza u %
					double posto = 0;
					try {

						// Row margin percent, such as a marza of 30 on an iznos of 120, which
						// gives 25.0.
						posto = Fun.myGetDouble(rs, "marza")
								/ Fun.myGetDouble(rs, "iznos") * 100;
						posto = Fun.round(posto, 2);

					} catch (Exception sqle) {
						posto = 0;
					}

					cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// nova page
					if (!writer.fitsPage(datatable)) {
						// When the row would overflow, a new page gets the same supplier head, and
						// the row's offset is reset from -8 to 5 so it clears the header.
						document.newPage();
						PageHead(args);
						datatable.setOffset(5f);
					}

					document.add(datatable);

					// u sumu
					sum_mp = sum_mp + Fun.myGetDouble(rs, "iznos");
					sum_mar = sum_mar + Fun.myGetDouble(rs, "marza");
					// Grand sums grow with every printed row and are shown only on the last page.
					sum1_mp = sum1_mp + Fun.myGetDouble(rs, "iznos");
					sum1_mar = sum1_mar + Fun.myGetDouble(rs, "marza");

				}
				// Set after every iteration, so only the very first row uses the 5-point offset.
				w_ofset = -8f;
				// Counts the row just handled toward the supplier's rank, for the w_brojstdo check
				// on the next row.
				i++;

			}

			// zadnja suma
			Table datatable = getTable();
			// Total of the last supplier, built even when the result set was empty, in which case
			// all sums are zero.
			datatable.setOffset(10f);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(1);

			Cell cell = null;
			// prazan red

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// suma i nent
			cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			// mp
			cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// marza u kn
			cell = new Cell(new Phrase(f_cijena3.format(sum_mar), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// marza u %
			double posto = 0;

			try {

				posto = sum_mar / sum_mp * 100;
				posto = Fun.round(posto, 2);

			} catch (Exception sqle) {
				posto = 0;
			}
			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Skipped when the rank-limit block already printed this supplier's total before the
			// rows ran out.
			if (!boKraj) document.add(datatable);

			// nova stranica, novi nent, nova glava
			document.newPage();
			// The grand total goes on its own page under a head that still shows the last
			// supplier.
			PageHead(args);

			// suma Svega
			datatable = getTable();
			datatable.setOffset(10f);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(1);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// suma i nent
			cell = new Cell(new Phrase("S V E U K U P N O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			// mp
			cell = new Cell(new Phrase(f_cijena3.format(sum1_mp), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// marza u kn
			cell = new Cell(new Phrase(f_cijena3.format(sum1_mar), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// marza u %
			posto = 0;

			try {

				// Overall margin percent, computed from the grand sums the same way as the
				// supplier totals.
				posto = sum1_mar / sum1_mp * 100;
				posto = Fun.round(posto, 2);

			} catch (Exception sqle) {
				posto = 0;
			}
			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			rs.close();
			stmt.close();

			return;

		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown unchecked so that main's catch closes the connection.
			throw new RuntimeException(e);
		}
	}

	/**
	 * One full-width column whose table and cells draw only a bottom border, giving a horizontal
	 * rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);
		float headerwidths[] = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Six columns with relative widths 15:30:12:12:12:12, shared by data rows, totals and the
	 * supplier line, matching getTableZaglavlje1 so all columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0.0f);
		datatable.setSpacing(1.0f);
		float headerwidths[] = { 15f, 30f, 12f, 12f, 12f, 12f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One full-width, borderless column for a centred title line. The F_logoOfset offset set here
	 * is replaced by -10 in PageHead.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);
		datatable.setOffset(F_logoOfset);

		float headerwidths[] = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Same column widths as getTable, with border value 3 (Rectangle.TOP plus Rectangle.BOTTOM)
	 * drawing rules above and below the column headings.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.0f);
		float headerwidths[] = { 15f, 30f, 12f, 12f, 12f, 12f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Prints the report title, the filter ranges from args, the current supplier's code and name,
	 * and the column headings. It reads w_tekuci_partner, so callers set it first; any failure is
	 * printed and the page continues without the rest of the head.
	 */
	private void PageHead(String[] args) {
		try {
			// font
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour20b = new Font(wtimes, 20, Font.BOLD);

			// Refreshes w_nazpart for w_tekuci_partner before the supplier line below uses it.
			citaj_partnera();

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(Fun
					.Convert("Top lista artikala VP po dobavljaču s  maržom"),
					cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset pulls each title line up close to the previous one.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// skladiste
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od skladišta "
					+ args[15].trim() + " do " + args[16].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// ponovno postavi raspon skladista
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);

			// artikli
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "
					+ args[7].trim() + " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// porezi
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "
					+ args[9].trim() + " do  " + args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// rogrup
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "
					+ args[11].trim() + " do  " + args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// datum
			String ddd = args[13].trim();
			// Locals with the same names shadow the date fields; they are parsed again by position
			// for display only.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun
					.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear
							+ "." + " do  " + dday_1 + "." + dmonth_1 + "."
							+ dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// zaglavlje ispisa
			Table zagtable1 = getTable();

			Cell cellz = new Cell(new Phrase(" ", cour10b));
			// Replaces the blank cell created on the previous line; the first column shows the
			// supplier code.
			cellz = new Cell(new Phrase(w_tekuci_partner + "", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			// additional
			cellz = new Cell(new Phrase(w_nazpart.trim(), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			// The name spans three columns, and auto-fill pads the remaining two cells of the row.
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			// additional - kraj

			zagtable1.setOffset(0f);

			document.add(zagtable1);

			// ---------------------- drugi dio headera
			zagtable1 = getTableZaglavlje1();

			// The second call discards the first table, so only this one receives the headings.
			zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"),
					cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos\n "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža\n + rabat"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža\n % "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(0f);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Inner class that writes the page footer with page numbers.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		/** The direct content of the writer. */
		PdfContentByte cb;
		/** The template with the total number of pages. */
		PdfTemplate template;
		/**
		 * Footer font; it stays null if onOpenDocument fails.
		 */
		BaseFont bf = null;

		/**
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie.text.pdf.PdfWriter,
		 *      com.lowagie.text.Document)
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			// Font, direct content and a 50-by-50 template for the total page count are prepared
			// once. Exceptions are ignored, leaving these fields null.
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						BaseFont.NOT_EMBEDDED);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Sample Soft Systems";
			// The 4-point label is centred at x=24, y=14, measured in points from the lower-left
			// corner.
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0); // dole
																				// lijevo
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x=534, where the template holding the page total
			// is placed.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0); // dole
																				// desno

			cb.endText();
			// The template is still empty here; onCloseDocument writes the total into it, so every
			// page shows the final count.
			cb.addTemplate(template, 534, 18); // dole desno

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page counter is one past the last page, hence the subtraction.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Looks up nazpart1 for w_tekuci_partner in tpartner and stores it in w_nazpart, using a
	 * fallback text when no row matches. It always returns true, and query failures are only
	 * printed, keeping the previous name.
	 */
	private boolean citaj_partnera() {
		try {

			String sql = "";
			sql = "select poduzece, "
					+ "       nazpart1   "
					+ " from tpartner " + " where poduzece = "
					+ w_poduzece.trim() + " and   sifpart =  "
					+ w_tekuci_partner + " order by sifpart";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				try {
					// A failure reading the column gives "Nema partnera" instead of the name.
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}
			}

			else
				w_nazpart = "Nije našao partnera";

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Stores the name of warehouse w_skladiste in w_naztrg, cut to 35 characters. It always
	 * returns true.
	 */
	private boolean citaj_trgovinu() {
		try {

			String sql = "";
			sql = "select t1.nazskla "
					+ " from tskladis t1 "
					+ " where t1.poduzece = "
					+ w_poduzece.trim()
					+ " and   t1.sifskla  = " + w_skladiste.trim();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {

				try {
					// A name shorter than 35 characters makes substring throw, and the catch keeps
					// the whole name: a 20-character name is stored unchanged.
					w_naztrg = rs.getString("nazskla").substring(0, 35);

				} catch (Exception sqle) {
					w_naztrg = rs.getString("nazskla");
				}
			}

			else
				w_naztrg = "Skladiste misteriozno nestalo!";

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

}
