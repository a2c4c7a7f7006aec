/*
 * Builds a PDF listing of the item rows of one stored list, read over JDBC, with iText
 * (com.lowagie) tables, and hands the file path to Fun.run. main takes eight positional arguments
 * and reads its settings from IniXml. It then opens an A4 document whose page event stamps "Strana
 * n / total" on every page and calls Report0 to fill the body. Report0 reads print options, prints
 * the heading through PageHead, then adds one seven-column table per row, checking each for a page
 * break, and ends with a totals row. The helpers pass data through shared instance fields:
 * PageHead sets datum_liste and sifpart_liste, and the row loop sets sifart_liste and
 * tporstop_sifpor, all of which donesi_rs_cije and read_por_1 read, so the heading must be printed
 * before any row.
 */
package hr.obradex.mpvp.mp60p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp60p02_4i {

	/**
	 * Static, so all instances share one document and writer; main assigns both, and Report0,
	 * PageHead and Glava add content to them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";

	/**
	 * Set first to pdfDirectory + prefix + "-" + list number + ".pdf", then replaced by the
	 * canonical path of a temp file if one can be created in pdfDirectory.
	 */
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
	public String resourcePath = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from the logoOfset setting outside any try block, so a missing key ("N/A") or a
	 * non-numeric value throws NumberFormatException out of main before the document is opened;
	 * used as the offset of the title table.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0 and closed at the end of main; donesi_rs_cije replaces it with
	 * IniXml.getConnection() on each call, so later queries and the final close use whichever
	 * connection was set last.
	 */
	public Connection con;

	/**
	 * Prefix of the temp PDF file name; File.createTempFile needs at least three characters here.
	 */
	public String naziv_cjenika = "Primka_";

	/**
	 * w_poduzece to w_bropri_param come from args[0] to args[7]; company, shop and list number are
	 * the keys of every list query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public String w_primku_unesao = "";
	public String w_primku_kontrolirao = "";
	public String w_primka_ctrl = "";
	/**
	 * Boxed values of the current row; only w_kolicina and w_jrabat are assigned in the shown
	 * code.
	 */
	public Double w_kolicina = new Double(0);
	public Double w_fakcije = new Double(0);
	public Double w_rabat = new Double(0);
	public Double w_jrabat = new Double(0);
	public Double w_zav_tro = new Double(0);
	public Double w_marza = new Double(0);
	public Double w_mpcijebez = new Double(0);
	public Double w_porez = new Double(0);
	public Double w_mpcije = new Double(0);
	public Double w_rabvrije = new Double(0);
	public Double w_fakvrije = new Double(0);
	public Double w_marvrije = new Double(0);
	public Double w_mpvrijebez = new Double(0);
	public Double w_porvrije = new Double(0);
	public Double w_porstop = new Double(0);
	public Double w_mpvrije = new Double(0);
	public Double w_zavtro1 = new Double(0);
	public Double w_zavtro2 = new Double(0);
	public Double w_zavtro3 = new Double(0);

	/**
	 * k_ fields hold the current row's values, k1_ fields one row's contribution and k2_ fields
	 * running totals; only k2_kolicina reaches the PDF, in the totals row.
	 */
	public double k_kolicina = 0;
	public double k_fakcije = 0;
	public double k_rabat = 0;
	public double k_jrabat = 0;
	public double k_zav_tro = 0;
	public double k_marza = 0;
	public double k_mpcijebez = 0;
	public double k_porez = 0;
	public double k_mpcije = 0;
	public double k_rabvrije = 0;
	public double k_fakvrije = 0;
	public double k_marvrije = 0;
	public double k_mpvrijebez = 0;
	public double k_porvrije = 0;
	public double k_porstop = 0;
	public double k_mpvrije = 0;
	public double k_vpet = 0;
	public double k_pet = 0;
	public double k_kolpet = 0;
	public double k_zavtro = 0;
	public double k_zavtro1 = 0;
	public double k_zavtro2 = 0;
	public double k_zavtro3 = 0;
	public double k1_rabvrije = 0;
	public double k1_fakvrije = 0;
	public double k1_marvrije = 0;
	public double k1_mpvrijebez = 0;
	public double k1_porvrije = 0;
	public double k1_mpvrije = 0;
	public double k1_zavtro = 0;
	public double k1_vpet = 0;
	public double k1_kolpet = 0;
	public double k1_kolicina = 0;
	double k1_rabat = 0;
	public double k2_rabvrije = 0;
	public double k2_fakvrije = 0;
	public double k2_marvrije = 0;
	public double k2_mpvrijebez = 0;
	public double k2_porvrije = 0;
	public double k2_mpvrije = 0;
	public double k2_zavtro = 0;
	public double k2_vpet = 0;
	public double k2_kolpet = 0;
	public double k2_kolicina = 0;

	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	/**
	 * Tax code of the current row, set in the row loop before donesi_rs_cije runs, because
	 * read_por_1 looks up the rate table by it.
	 */
	public int tporstop_sifpor;
	/**
	 * Rates and marks loaded by read_por_1; reset to 0 and "p" at the start of every call, so they
	 * keep those defaults when no rate row matches.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;

	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	/**
	 * Print options filled positionally by read_chk; each keeps the default shown here when tchk
	 * has too few rows.
	 */
	public int w_dali_barcode = 0;
	public int w_dali_char = 0;
	public int w_dali_0 = 0;
	public String w_sifart_char = "";
	/**
	 * w_dali_zag_nasve defaults to 1, which prints the full PageHead heading on every new page;
	 * any other value prints only the Glava column headings.
	 */
	public int
	  w_dali_0_siva = 0, 
	  w_dali_zag_nasve = 1; 
	public Color crvena_boja;
	/**
	 * List date text from the list header; donesi_rs_cije and read_por_1 rebuild it as characters
	 * 0–3, 5–6 and 8 onward joined by hyphens.
	 */
	public String datum_liste = "";
	/**
	 * Article and supplier codes used as query keys by donesi_rs_cije; the supplier code is set by
	 * PageHead, the article code per row.
	 */
	public int sifart_liste = 0;
	public int sifpart_liste = 0;
	public int w_dali_sum_kol = 0;


// ------------------------------------------------------------------------

	public void main(String[] args) {

		// Runs on an instance and needs at least eight arguments; a shorter array throws
		// ArrayIndexOutOfBoundsException before anything is written.
		w_poduzece
		  = args[0];
		w_nivo
		  = args[1];
		w_skladiste
		  = args[2];
		w_trgovina
		  = args[3];
		w_godina
		  = args[4];
		w_status
		  = args[5];
		w_operater
		  = args[6];
		w_bropri_param
		  = args[7];

		try {
			// A failure while loading the configuration is only printed; the lookups below then
			// fall back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each lookup returns "N/A" when the key is missing; resourcePath alone defaults to
		// "resources/".
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory",
		  "N/A");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
		dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");

		resourcePath = (String) IniXml.opcije.get("resourcePath", "resources/");

		fontpath = (String) IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = (String) IniXml.opcije.get("potpisfontpath", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
		  + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile gives a unique name in pdfDirectory, so repeated runs do not
			// overwrite each other; if it fails, the name built just above is used.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",
			  pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = (String) IniXml.opcije.get("logoFile", "N/A");
		logoX = (String) IniXml.opcije.get("logoX", "N/A");
		logoY = (String) IniXml.opcije.get("logoY", "N/A");
		logoposX = (String) IniXml.opcije.get("logoposX", "N/A");
		logoposY = (String) IniXml.opcije.get("logoposY", "N/A");
		logoOfset = (String) IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

			writer = PdfWriter.getInstance(document,
			  new FileOutputStream(sNameOfPdf));

			// Registered before document.open so onOpenDocument runs and creates the page-count
			// template that onEndPage places on every page.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Liste s terminala"));
			document.open();

			// Report0 opens the connection, so it must run after open and before close.
			Report0(args);

			// Closing fires onCloseDocument, which writes the final page count into the shared
			// template.
			document.close();
		
			try {
				// If the connection was never opened, con is null and this throws; the catch only
				// prints it and the PDF is still passed on.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				
			}

			// Fun.run receives only the path of the finished PDF.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
	
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Fills the document body: connects, reads options and tax codes, prints the heading, one
	 * table per list row with page-break checks, then a rule and a totals row. Any exception ends
	 * the report early with only a stack trace.
	 */
	private void Report0(String[] args) {

		try {

			try {
				String databaseDriverName = dbDriver;
				// The driver is loaded by class name from dbDriver; a failure is printed and con
				// stays null, so the first prepareStatement in the body throws and the outer catch
				// ends the report.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,
				  dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			crvena_boja = Color.GRAY.brighter();
			// --- parametri ispisa ---
			read_chk();

			// +++ parametri ispisa +++
			BaseFont wtimes = BaseFont.createFont(fontpath,
			  "Cp1250", true);
			// Fonts come from the file at fontpath with Cp1250 encoding, embedded in the PDF.
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);

			// Sets wbrojac to the number of tax codes of the company; the returned array is not
			// kept here.
			getPorezi();

			String w_filter = "";

			// The left join keeps list rows that have no matching article, whose article columns
			// then read as null; rows are sorted by article group and then article code.
			String sql = " select "
			  + " t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    ,  t2.nazart     ,  t2.sifpor     ,  t2.jmjere     , t2.sifartc     , t2.sifrogr     "
				+ " from t_tliste_sta t1 "
				+ " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart "
				+ "  where "
				+ "         t1.poduzece    = ?"
				+ " and   t1.siftrg      = ?"
				+ " and   t1.broj_liste  = ?"
				+ " order by t2.sifrogr, t2.sifartc  ";
			Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_bropri_param);
			ResultSet rs = stmt.executeQuery();

			// Must run before the loop: it sets datum_liste and sifpart_liste, which the price and
			// tax-rate lookups read for every row.
			PageHead(args);

			// f_cijena gives two decimals with grouping, for example 1234.5 becomes "1,234.50" in
			// an English locale; f_kolicina gives three decimals, so 2.5 becomes "2.500".
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_cijena_6 = new DecimalFormat("#0.00");

			Table datatable = getTable();
			Cell cell = new Cell(new Phrase(" ", cour10));

			int w_brojac = 0;

			while (rs.next()) {

				w_brojac++;


			// A fresh table per row lets fitsPage test just this row against the space left on the
			// page.
			datatable = getTable();

			/* redni broj */

				try
				  {
				    // A row number that cannot be read prints as a blank cell.
				    cell = new Cell(new Phrase((new StringBuilder())
				      .append(Fun.myGetInt(rs,
				        "redbr")).toString(), cour10));

				  }
				 catch (Exception sqle)
				  {
				    cell = new Cell(new Phrase(" ", cour10));
				  }
				// Alignment 2 is Element.ALIGN_RIGHT and 0 is Element.ALIGN_LEFT.
				cell
				  .setHorizontalAlignment(2);
				datatable.addCell(cell);

				// Stored in a field because donesi_rs_cije reads the article code from here, not
				// from the result set.
				this.sifart_liste = Fun.myGetInt(rs,
				  "sifart");

				/* sifra artikla */cell = new Cell(new Phrase((new StringBuilder())
			      .append(Fun.myGetString(rs,
			        "sifartc")).toString(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				/* naziv artikla+barkod */

				cell = new Cell(new Phrase(

				new StringBuilder(
				  
						String.valueOf(Fun.myGetString(rs, "nazart")
						  .trim())).append(" -").append(
						Fun.myGetString(rs, "barcode").trim()).toString()
						
						, cour10));
				// The name cell holds the trimmed article name, " -", and the trimmed barcode, for
				// example "Milk -3850001".
				cell
				  .setHorizontalAlignment(0);
				datatable
				  .addCell(cell);

				/* JM */
				try {
					// When the unit cannot be read the cell shows "Nema jm !!" instead.
					cell = new Cell(new Phrase(Fun.myGetString(rs,
					  "jmjere").trim(), cour10));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour10));
				}
				cell
				  .setHorizontalAlignment(2);
				datatable.addCell(cell);

				/* Kolicina */try {
					// If this read fails, only w_kolicina is reset to 0; k_kolicina keeps the
					// previous row's value, and that is the value added to the totals.
					this.w_kolicina = new Double(Fun.myGetDouble(
					  rs, "kolicina"));
					k_kolicina
					  = Fun.myGetDouble(rs, "kolicina");

					cell = new Cell(new Phrase(f_kolicina
							.format(this.w_kolicina), cour10));
				} catch (Exception sqle) {
					this.w_kolicina = new Double(0.0);
					cell = new Cell(new Phrase(" ",
					  cour10));
				}
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);

				// porez
				try {
					// Must be set before donesi_rs_cije, whose call to read_por_1 looks up the tax
					// rate for this code.
					this.tporstop_sifpor
					  = Fun.myGetInt(rs,
					    "sifpor");
					cell = new Cell(new Phrase(Fun.myGetString(
					  rs, "sifpor"), cour10));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("??????", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// zadnja nabavna cijena se racuna, ali se ne ispisuje
				try {
				
					// Reset first so a throwing lookup does not leave the previous row's price;
					// the cell stays blank either way.
					k_fakcije = 0.0;
					k1_fakvrije = 0.0;
						
					 k_fakcije = donesi_rs_cije(); 
					 // Row value rounded to two places by Fun.round, for example 3 × 1.25 = 3.75.
					 k1_fakvrije = Fun.round(k_kolicina * k_fakcije, 2); 
					
						  cell =
								  new Cell(
								    new Phrase(" ", cour10));
						 
				} catch (Exception sqle) {
					// The seventh cell shows "0" only when the price lookup throws.
					cell = new Cell(new Phrase("0", cour10));
				}

				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				
				datatable.addCell(cell);

				// When the row does not fit, a new page starts with the full heading if
				// w_dali_zag_nasve is 1, or only the column headings from Glava otherwise.
				if (!writer.fitsPage(datatable)) {

					if (w_dali_zag_nasve == 1) {
						document.newPage();
						PageHead(args);
					} else {
						document.newPage();
						Glava(args);
					}

				}

				// A negative offset pulls each row table up against the previous one so the rows
				// read as one list.
				datatable.setOffset(-5f);
				document.add(datatable);

				datatable = getTable1();

				// rabat iznos
				try {
					// Reads column 32 and "fakrab" of the list row; if either read fails,
					// w_jrabat, k_rabat and k_rabvrije drop to 0.0, replacing what donesi_rs_cije
					// stored for this row.
					this.w_jrabat = new Double(rs
					  .getDouble(32));
					k_rabat = rs.getDouble(32);
					k_rabvrije = k_rabat;
					rs.getDouble("fakrab");

				} catch (Exception sqle) {
					this.w_jrabat = new Double(0.0);
					k_rabat = 0.0;
					k_rabvrije = 0.0;
				}

				// k1_kolicina starts each row at 0, so it equals this row's quantity, and
				// k2_kolicina sums them: rows of 2 and 3.5 give 5.5.
				k1_kolicina
					= k1_kolicina + k_kolicina;
				k1_fakvrije
					= k_fakcije*k_kolicina;
				k1_marvrije
					= k_marvrije*k_kolicina;
				// Folds each per-row k1_ value into its k2_ running total before the k1_ fields
				// are cleared below.
				k2_kolicina
					= k2_kolicina + k1_kolicina;
				k2_rabvrije
					= k2_rabvrije + k1_rabvrije;
				k2_fakvrije
					= k2_fakvrije + k1_fakvrije;
				k2_marvrije
					= k2_marvrije + k1_marvrije;
				k2_mpvrijebez
					= k2_mpvrijebez + k1_mpvrijebez;
				k2_porvrije
					= k2_porvrije + k1_porvrije;
				k2_mpvrije
					= k2_mpvrije + k1_mpvrije;
				k2_zavtro
					= k2_zavtro + k1_zavtro;
				k2_vpet
					= k2_vpet + k1_vpet;
				k2_kolpet
					= k2_kolpet + k1_kolpet;

				// Cleared so the next row's contribution starts from zero.
				k1_kolicina
					= 0;
				k1_rabvrije
					= 0;
				k1_fakvrije
					= 0;
				k1_marvrije
					= 0;
				k1_mpvrijebez
					= 0;
				k1_porvrije
					= 0;
				k1_mpvrije
					= 0;
				k1_zavtro
					= 0;
				k1_vpet
					= 0;
				k1_kolpet
					= 0;

			} // end while

			// Ispis totala ispod stavki

			Table crta;
			// A one-cell table with only a bottom border draws a horizontal rule under the rows.
			crta
			  = getTableCrta();
			Cell cellz
			  = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15f);
			document.add(crta);

			// zadnji kolonski red
			datatable = getTable1();

			// The totals row uses the eight-column layout: label, three empty cells, then two
			// cells each spanning two columns, eight columns in all.
			cell = new Cell(new Phrase("UKUPNO:",
			  cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);


			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The summed quantity is printed only when the last tchk option is 1, with two
			// decimals, so 5.5 shows as "5.50" although rows show three.
			if ( w_dali_sum_kol == 1 )
			{
			cell = new Cell(new Phrase(f_cijena.format(k2_kolicina),
			  cour10));
			}
			else
			{
			cell = new Cell(new Phrase(" ", cour10));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);


			// A totals row that does not fit always gets the full PageHead heading, whatever
			// w_dali_zag_nasve says.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}

			datatable.setOffset(-12f);
			document.add(datatable);

			// Closed only on the normal path; an exception goes straight to the catch.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Row table with seven columns; relative widths 8:15:25:7:10:10:10 add up to 85, so the name
	 * column takes 25/85, about 29% of the full width.
	 */
	private Table getTable() throws BadElementException,
			DocumentException {

		Table datatable = new Table(7);

		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 8, 15, 25, 7, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Auto-fill adds empty cells when a row has fewer cells than columns, so a short row still
		// renders.
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;

	}
	/**
	 * Eight-column table for the totals row; widths 8,10,10,12,10,10,10,10 add up to 80 parts.
	 */
	private Table getTable1() throws BadElementException,
	DocumentException {

Table datatable = new Table(8);

datatable.setPadding(7);
datatable.setSpacing(0);
float[] headerwidths = { 8,10,10,12,10,10,10,10 };
datatable.setWidths(headerwidths);
datatable.setWidth(100); // percentage
datatable.setAutoFillEmptyCells(true);

datatable.setBorderWidth(0);
datatable.setDefaultCellBorder(Table.NO_BORDER);

datatable.setDefaultRowspan(1);

return datatable;

}

	/**
	 * One-column title table shifted by the configured logo offset, so the title position follows
	 * the logoOfset setting.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1.0f);
		datatable.setSpacing(0);

		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Seven-column heading layout: label, code, name, narrow spacer, label, code, name; widths add
	 * up to 85 parts.
	 */
	private Table getTableNaslov7() throws BadElementException,
			DocumentException {

		Table datatable = new Table(7);

		datatable.setPadding(2.0f);
		datatable.setSpacing(0);

		float[] headerwidths = { 10f, 5f, 30f, 1f, 10f, 5f, 24f };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth((float) .1);
		// The second setBorderWidth call is the one that holds, leaving no table border.
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Six columns with relative widths 10:30:15:20:5:10, no borders.
	 */
	private Table getTableNaslov6() throws BadElementException,
			DocumentException {

		Table datatable = new Table(6);

		datatable.setPadding(5);
		datatable.setSpacing(0);

		float[] headerwidths = { 10f, 30f, 15f, 20f, 5f, 10f };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Full-width rule: a single empty cell whose only border is the bottom one draws a line across
	 * the page.
	 */
	private Table getTableCrta() throws BadElementException,
			DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0f);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);

		// Table and cell both keep only the bottom edge; the zero table border width leaves the
		// cell's line as the visible one.
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0.0f);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	private Table getTableCrta1() throws BadElementException,
			DocumentException {

		// Same rule as getTableCrta but 80% of the page width.
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0f);

		float[] headerwidths = { 80 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(80); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0.0f);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Column heading row with the same seven columns as the data rows, with relative widths
	 * 10:10:25:5:10:10:10.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {

		Table datatable = new Table(7);

		datatable.setPadding(7);
		datatable.setSpacing(0);

		float[] headerwidths = { 10, 10, 25, 5, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth((float) 0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}
	
	/**
	 * Eight equal columns used for the two extra heading rows in Glava.
	 */
	private Table getTableZaglavlje2() throws BadElementException,
	DocumentException {

Table datatable = new Table(8);

datatable.setPadding(7);
datatable.setSpacing(0);

float[] headerwidths = { 10, 10, 10, 10, 10, 10, 10, 10 };

datatable.setWidths(headerwidths);
datatable.setWidth(100); // percentage
datatable.setAutoFillEmptyCells(true);
datatable.setBorderWidth((float) 0.1);
datatable.setBorderWidth((float) 0);
datatable.setDefaultCellBorder(Table.NO_BORDER);
datatable.setDefaultRowspan(1);

return datatable;

}

	/**
	 * Five columns at 80% width with relative widths 10:31:13:13:13; getTablePorRed builds the
	 * same layout.
	 */
	private Table getTablePorZag() throws BadElementException,
			DocumentException {

		Table datatable = new Table(5);

		datatable.setPadding(5);
		datatable.setSpacing(0);

		float[] headerwidths = { 10, 31, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	private Table getTablePorRed() throws BadElementException,
			DocumentException {

		Table datatable = new Table(5);

		datatable.setPadding(5);
		datatable.setSpacing(0);

		float[] headerwidths = { 10, 31, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Footer writer: each page gets a small signature text and "Strana n / ", and one template
	 * placed after it receives the total page count when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		// This is the contentbyte object of the writer
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont we are going to use for the header / footer
		BaseFont bf = null;

		/**
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie.text.pdf.PdfWriter,
		 *      com.lowagie.text.Document)
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {

			try {
				// Built-in Helvetica, not embedded. Exceptions here are swallowed, leaving bf, cb
				// or template null, and onEndPage would then throw on the first page.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// The 50×50 template stays empty until onCloseDocument, so every page shows the
				// same final total.
				template = cb.createTemplate(50, 50);

			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}

		}

		/**
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter,
		 *      com.lowagie.text.Document)
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			// Coordinates are in points from the bottom-left corner; A4 is 595 points wide, so x =
			// 534 lies inside the right margin.
			cb.beginText();

			String potpis = "Acme Soft";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			// The current page number, known while the page ends.
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			// Right-aligned to end at x = 534, exactly where the template is placed, so the total
			// follows directly after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();
			cb.addTemplate(template, 534, 18);

		}

		/*
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(com.lowagie.text.pdf.PdfWriter,
		 *      com.lowagie.text.Document)
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {

			// At close the writer already counts the next, unstarted page, hence the minus one:
			// after three pages it reports 4 and "3" is printed.
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));

			template.endText();

		}

	}

	/**
	 * Fills the supplier's name lines, street and place code and name for PageHead. It always
	 * returns true; SQL errors are only printed, and the fields keep their earlier values.
	 */
	private boolean citaj_partnera(String sifpart) {

		try {
			String sql = "select *"
			  + " from tpartner "
			  + " where sifpart = ?   and poduzece= ?";


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					// substring(0, 35) throws when the text is shorter, and the catch then keeps
					// the whole text, so a 20-character name is kept as is and a 50-character name
					// is cut to 35.
					this.w_nazpart1 = rs.getString("nazpart1").substring(0,
					  35);
				} catch (Exception sqle) {
					this.w_nazpart1 = rs.getString("nazpart1");
				}
				try {
					this.w_nazpart2 = rs.getString("nazpart2").substring(0,
					  35);
				} catch (Exception sqle) {
					this.w_nazpart2 = rs.getString("nazpart2");
				}
				try {
					this.w_ulpart = rs.getString("ulpart").substring(0, 35);
				} catch (Exception sqle) {
					this.w_ulpart = rs.getString("ulpart");
				}
				this.w_opcina = rs.getString("sifmje");
			} else {
				// A missing partner sets placeholder texts and place code "0", which the place
				// lookup below then searches for.
				this.w_nazpart1 = "Partner ne postoji !";
				this.w_nazpart2 = "Partner ne postoji !";
				this.w_ulpart = "Partner ne postoji !";
				this.w_opcina = "0";
			}
			rs.close();
			stmt_read.close();

			// Looks up the place name by the partner's place code; column 2 is taken as the name
			// and cut to 35 characters the same way.
			sql = "select *          from tmjesto     where sifmje  = ?"
			  + " order by 1";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, this.w_opcina);
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					this.w_nazmje = rs.getString(2).substring(0, 35);
				} catch (Exception sqle) {
					this.w_nazmje = rs.getString(2);
				}
			} else {
				this.w_nazmje = "Mjesto ne postoji !";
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
	 * Reads the shop's partner name through the join of shops and partners into w_naztrg; column 4
	 * is nazpart1, cut to 35 characters when longer, with a placeholder when no row matches.
	 */
	private boolean citaj_trgovinu() {

		try {

			String sql = "select t1.poduzece, "
			  + "            t1.siftrg  , "
			  + "            t1.sifpart , "
			  + "            t2.nazpart1 "
			  + "   from ttrgovin t1 ,"
			  + "tpartner t2 "
			  + "where t1.poduzece = ?"
			  + " and   t2.poduzece = ?"
			  + " and   t1.siftrg   = ?"
			  + " and   t1.sifpart = t2.sifpart " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					this.w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					this.w_naztrg = rs.getString(4);
				}
			} else {

				this.w_naztrg = "Trgovina misteriozno nestala!";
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
	 * Reads column 3 of the matching tvrprom row into w_nazprom, cut to 35 characters when longer,
	 * with a placeholder when the code is not found.
	 */
	private boolean citaj_vrprom(String sifprom) {

		try {

			String sql = "select * from tvrprom "
			  + "where      poduzece = ? and  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, sifprom);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					this.w_nazprom = rs.getString(3).substring(0, 35);
				} catch (Exception sqle) {
					this.w_nazprom = rs.getString(3);
				}
			} else {

				this.w_nazprom = "Vrsta prometa ne postoji!";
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
	 * Returns one row per tax code: code, name cut to 30 characters, and three Double zeros. It
	 * also leaves the count in wbrojac.
	 */
	private Object[][] getPorezi() {

		// Sized from wbrojac's current value, so an error before the count query returns an array
		// built from the old count.
		Object[][] results = new Object[wbrojac][5];
		try {

			String sql = "select sifpor, "
			  + "       nazpor  "
			  + " from tporez      "
			  + "       where poduzece = ?"
			  + " order by sifpor  ";
			String sql_count = "select count(*) from tporez where poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			// Sized from the count query; the loop below stops at either the count or the end of
			// rows, so rows inserted between the two queries cannot overflow the array.
			results = new Object[wbrojac][5];

			int i = 0;
			double a = 0;

			while (i < wbrojac && rs.next()) {
				// The code must parse as an integer; otherwise the catch returns the array filled
				// so far, with later rows still null.
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}

				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);

				i++;

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return results;

		}
		return results;

	}

	/**
	 * Reads options positionally from the status column of the company's tchk rows for 'Mp25p01_4'
	 * in redni order. Missing rows leave defaults, and it always returns true.
	 */
	private boolean read_chk() {

		try {

			String sql = "select status from tchk "
			  + "where  poduzece     = ?"
			  + " and program  = 'Mp25p01_4' "
			  + " order by redni";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// First, second and third rows set the barcode, character-code and zero options.
			if (rs.next())
				w_dali_barcode = Fun.myGetInt(rs, "status");
			if (rs.next())
				w_dali_char = Fun.myGetInt(rs, "status");
			if (rs.next())
				w_dali_0 = Fun.myGetInt(rs, "status");
			// 4. i 5. parametar se ovdje ne koriste
			rs.next();
			rs.next();
			// Sixth row sets the heading-on-every-page option, seventh the grey-zero option,
			// eighth whether the quantity total is printed.
			if (rs.next())
				w_dali_zag_nasve = Fun.myGetInt(rs, "status");
			if (rs.next())
				w_dali_0_siva = Fun.myGetInt(rs, "status");
			if (rs.next())
				w_dali_sum_kol = Fun.myGetInt(rs, "status");

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;

	}

	/**
	 * Returns the name of user w_kor_ime in the company, " ??????  " when no such user exists, and
	 * " " when the query fails.
	 */
	private String get_oper(String w_kor_ime) {

		String result = " ";

		try {
			String sql = "select ime from tauthor "
			  + "where poduzece = ? and kor_ime = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_kor_ime);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				result = " ??????  ";
			} else
				result = Fun.myGetString(rs, "ime");
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/**
	 * Returns the article's first barcode row, or the article code as text when none exists:
	 * article 1234 with no barcode row gives "1234". When w_dali_char is 1, w_sifart_char is
	 * returned instead in either case.
	 */
	private String GetBarcode(int w_sifart) {

		String barcode = "";

		try {

			String sql = "select barcode from tbarcod "
			  + "where      poduzece  = ?"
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

			if (w_dali_char == 1) {
				barcode = w_sifart_char;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return barcode;
	}


	// zadnja nabavna cijena artikla od partnera do datuma liste
	private double donesi_rs_cije() {

		// Returns the invoice price (fakcije) of the most recent purchase of the current article
		// from the list's supplier dated on or before the list date, or 0.0 when none matches or a
		// query fails. On a match it also stores the discount fields.
		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = ""; 
		
		String w_primka_glava = " c_tprigla_mp ";
	
		String w_primka_stavke = " v_tprista_mp ";
		// Reloads the tax rates for the current row's tax code at the list date before the price
		// query.
		read_por_1();
		
			String w_where = "";

			// Limits purchases to transaction types with avans = 0 in the same company; its
			// placeholder is the sixth parameter.
			w_where = "   and   t4.sifprom in "
				+ "(select sifprom from tvrprom where avans = 0 and  poduzece = ?"
				+ ") ";
		
		try {
			// A date shorter than eight characters throws at the first substring, leaving
			// novi_datum empty, so the date condition is given an empty string.
			ddd = this.datum_liste;
			dday = ddd.substring(8);
			dmonth = ddd.substring(5, 7);
			dyear = ddd.substring(0, 4);
			novi_datum =   dyear + "-" + dmonth + "-" + dday  ;
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}


		try {

			// Replaces the shared connection field on each call; the statement below and later
			// queries use the new connection.
			con = IniXml.getConnection();
			// The descending order by year, receipt number and receipt line puts the latest
			// matching purchase first, and only that row is read.
			String sql = " select "
			  + "            t1.poduzece ,  t1.siftrg   ,  t1.godpri   ,  t1.datpri   ,  t1.bropri   ,  t1.brstapri ,  t1.sifart   ,  t1.sifpart  ,  t1.kolicina ,  t1.formula  ,  t1.fakcije  ,  t1.fakrab   ,  t1.ozrab    ,  t1.zavtro1  ,  t1.oztros1  ,  t1.zavtro2  ,  t1.oztros2  ,  t1.zavtro3  ,  t1.oztros3  ,  t1.mpmarza  ,  t1.ozmpmar  ,  t1.sifpor  ,  t1.jporez   ,  t1.vporez   ,  t1.mpcije   ,  t1.sifoper  ,  t1.jfakvrije ,  t1.jnabvrije ,  t1.jrabat    ,  t1.jtros1    ,  t1.jtros2    ,  t1.jtros3    ,  t1.jmpmarza  ,  t1.stopapor  ,  t1.jmpvrije  ,  t1.pet       ,  t1.vpet      ,  t1.zapisnik     from "
			  + w_primka_stavke
			  + " t1,"
			  + "       "
			  + w_primka_glava
			  + " t4 "
			  + " where t1.poduzece   = ?"
			  + "   and   t1.siftrg   = ?"
			  + "   and   t1.poduzece = t4.poduzece "
			  + "   and   t1.siftrg   = t4.siftrg     "
			  + "   and   t1.godpri   = t4.godpri     "
			  + "   and   t1.bropri   = t4.bropri     "
			  + "   and   t1.sifart   = ?"
			  + "   and   t4.sifpart  = ?"
			  + "   and   t4.datpri  <= ?"
			  + " "
			  + w_where
			  + " order by t1.godpri desc, t1.bropri desc, t1.brstapri desc ";
			Fun.MyDebug("--cijena==" + sql);
			// Parameters in order: company, shop, article code, supplier code, date, then the
			// company again for the transaction-type subquery.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, this.w_poduzece);
			stmt_read.setString(2, this.w_trgovina);
			stmt_read.setInt(3, this.sifart_liste);
			stmt_read.setInt(4, this.sifpart_liste);
			stmt_read.setString(5, novi_datum);
			stmt_read.setString(6, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			// With no match the discount fields are left as they were, and the price is 0.0.
			if (!rs.next()) {
				return 0.0;
			} else {
				// From the latest purchase line: unit discount into w_jrabat, k_rabat and
				// k_rabvrije, invoice discount into k1_rabat, and the discount mark into k_ozrab.
				this.w_jrabat = new Double(Fun.myGetDouble(rs, "jrabat"));
				k_rabat = Fun.myGetDouble(rs, "jrabat");
				k_rabvrije = k_rabat;
				this.k1_rabat = Fun.myGetDouble(rs, "fakrab");
				k_ozrab = Fun.myGetString(rs, "ozrab");

				return Fun.myGetDouble(rs, "fakcije");
			}
		

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0.0;
		}

	}

	
	/**
	 * Loads the four rate and mark pairs valid at the list date for tporstop_sifpor; returns false
	 * when no row matches or reading fails, and true otherwise.
	 */
	private boolean read_por_1() {

		try {

			tporstop_stopa1 = 0;
			tporstop_oznaka1 = "p";
			tporstop_stopa2 = 0;
			tporstop_oznaka2 = "p";
			tporstop_stopa3 = 0;
			tporstop_oznaka3 = "p";
			tporstop_stopa4 = 0;
			tporstop_oznaka4 = "p";
			String sql = "";
			String sql1 = "";
			String ddd = " ";
			String dday = " ";
			String dmonth = " ";
			String dyear = " ";
			String novi_datum = " ";

			// On a short date the pieces keep their " " defaults, so novi_datum becomes " - - ".
			try {
				ddd = this.datum_liste;
				dday = ddd.substring(8);
				dmonth = ddd.substring(5, 7);
				dyear = ddd.substring(0, 4);

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			novi_datum = dyear + "-" + dmonth + "-" + dday;

			sql = "select * from tporstop "
			  +

			  "where        sifpor   = "
			  + tporstop_sifpor
			  + "  and  status   =  0 "
			  + "  and  poduzece =    "
			  + w_poduzece;

			// The newest rate row valid on or before the list date comes first, and only that row
			// is read.
			sql1 = "select * from tporstop "
			  +

			  "where        sifpor   = ?"
			  + "  and  poduzece =    ?"
			  + "  and  datum_vazenja <=  ?"
			  + " order by datum_vazenja desc";
			// Only the parameterised query runs; the status-based text built above is overwritten
			// here.
			sql = sql1;

			Fun.MyDebug("-----" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tporstop_sifpor);
			stmt_read.setString(2, w_poduzece);
			stmt_read.setString(3, novi_datum);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				stmt_read.close();
				return false;
			}

			// Each rate is stored as text, trimmed and parsed; a non-numeric value throws and
			// returns false with the pairs already parsed kept.
			tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1")
					.trim());
			tporstop_oznaka1 = rs.getString("oznaka1").trim();
			tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2")
					.trim());
			tporstop_oznaka2 = rs.getString("oznaka2").trim();
			tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3")
					.trim());
			tporstop_oznaka3 = rs.getString("oznaka3").trim();

			tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1")
					.trim());
			tporstop_oznaka4 = rs.getString("oznaka4").trim();

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

		return true;

	}
	/**
	 * Prints the title, supplier and shop block, then the column headings between two rules. It
	 * also sets datum_liste and sifpart_liste for the row lookups, and runs again on every new
	 * page when the full heading is chosen.
	 */
	private void PageHead(String[] args) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,
			  "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();

			/* naslov dokumenta */
			try {

				// Reads the list header for the same company, shop and list number as the row
				// query.
				String sql = " select "
				  + " poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , tip_obrade , brdok      , sifpart     "
				  + " from t_tliste_gla " + "  where "
				  + "         poduzece    = ?"

				  + " and   siftrg      = ?"

				  + " and   broj_liste  = ?"

				  + "";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_trgovina);
				stmt_read.setString(3, w_bropri_param);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {

					// Saved for donesi_rs_cije and read_por_1; when no header row exists, it keeps
					// its earlier value.
					this.datum_liste = Fun.myGetString(rs, "datum");

					String ddd = Fun.myGetString(rs, "datum");

					// Splits the date by fixed positions so the title can show it as
					// day.month.year.
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);

					Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					// Title text: the Fun.Convert prefix, the list number from args[7], " / ", the
					// header description (column 6), and "od" with the reformatted date.
					cellnaslov = new Cell(new Phrase(Fun.Convert("Plava naru\u0111ba  : ")
							+ args[7] + " / " + rs.getString(6).trim() + "    "
							+

							"od" + "  " + dday + "." + dmonth + "." + dyear
							+ ".", cour_naslov_b));

					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
					Table tablenaslov7;
					// ispis dobavljaca i trgovine
					tablenaslov7 = getTableNaslov7();

					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);

					// SIFRA PARTNERA - DOBAVLJACA
					this.sifpart_liste = Fun.myGetInt(rs, "sifpart");
					// Fills w_nazpart1, w_nazpart2, w_ulpart, w_opcina and w_nazmje, and
					// citaj_trgovinu fills w_naztrg, before the cells below read them.
					citaj_partnera(Fun.myGetString(rs, "sifpart"));
					citaj_trgovinu();

					tablenaslov7 = getTableNaslov7();

					// The first line follows the seven-column heading layout: supplier label,
					// code, name, spacer, shop label, shop code, shop name.
					cellnaslov = new Cell(new Phrase(Fun.Convert("DOBAVLJA^"),
					  cour10));
					cellnaslov.setHorizontalAlignment(0);
					tablenaslov7.addCell(cellnaslov);
		
					cellnaslov = new Cell(new Phrase(Fun.myGetString(rs,
					  "sifpart"), cour8));
					cellnaslov.setHorizontalAlignment(2);
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(this.w_nazpart1.trim(),
					  cour10));
					cellnaslov.setHorizontalAlignment(0);
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA:"),
					  cour10));
					cellnaslov.setHorizontalAlignment(0);
					tablenaslov7.addCell(cellnaslov);
					
					cellnaslov = new Cell(new Phrase(this.w_trgovina.trim(),
					  cour10));
					cellnaslov.setHorizontalAlignment(2);
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(this.w_naztrg.trim(),
					  cour10));
					cellnaslov.setHorizontalAlignment(0);
					tablenaslov7.addCell(cellnaslov);

					document.add(tablenaslov7);

					tablenaslov7 = getTableNaslov7();
					cellnaslov = new Cell(new Phrase("", cour10));

					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(this.w_nazpart2.trim(),
					  cour10));
					cellnaslov.setHorizontalAlignment(0);
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);

					// Each further line puts one value under the name column, with negative
					// offsets pulling the address lines close together.
					tablenaslov7.setOffset(-11f);
					document.add(tablenaslov7);

					tablenaslov7 = getTableNaslov7();

					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(this.w_ulpart.trim(),
					  cour10));
					cellnaslov.setHorizontalAlignment(0);
					tablenaslov7.addCell(cellnaslov);

					tablenaslov7.setOffset(-10f);
					document.add(tablenaslov7);

					tablenaslov7 = getTableNaslov7();

					cellnaslov = new Cell(new Phrase("", cour10));
				
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);

					// Place code followed by the place name, both from the partner and place
					// lookups.
					cellnaslov = new Cell(new Phrase(this.w_opcina.trim() + " "
					  + this.w_nazmje, cour10));
					cellnaslov.setHorizontalAlignment(0);
					tablenaslov7.addCell(cellnaslov);

					tablenaslov7.setOffset(-10f);
					document.add(tablenaslov7);

					

				} else {
					// When the header row is missing only a notice title is printed; the supplier
					// block is skipped, and the rules and headings below still print.
					Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

					cellnaslov = new Cell(new Phrase(Fun.Convert("Plava naru\u0111ba :")
					  + args[7] + "misteriozno nestala ???", cour_naslov_b));
					cellnaslov
					  .setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);

				}

				rs.close();
				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// crta
			Table crta;

			// Runs whether the header was found or not, so every heading ends with the same rule
			// and column labels.
			crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10f);
			document.add(crta);
			// nazivi kolona

			Table zagtable1;
			// Labels line up with the seven data columns, with the text passed through
			// Fun.Convert.
			zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour8));

			cellz = new Cell(new Phrase(Fun.Convert("R.BR."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("STOPA "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// Offsets of -10 and -15 tighten the vertical gaps between the rule, the labels and
			// the second rule.
			zagtable1.setOffset(-10f);
			document.add(zagtable1);

			// crta 2

			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15f);
			document.add(crta);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Short heading for later pages, used when w_dali_zag_nasve is not 1: a rule, the seven column
	 * labels, two eight-column label rows, and another rule, with no title or supplier block.
	 */
	private void Glava(String[] args) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,
			  "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// crta
			Table crta;

			crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10f);
			document.add(crta);
			// nazivi kolona

			Table zagtable1;
			// Same seven labels as PageHead, so both heading styles name the row columns alike.
			zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour8));

			cellz = new Cell(new Phrase(Fun.Convert("R.BR."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[IFRA"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("NAZIV ARTIKLA"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("KOLI^INA"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("STOPA "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);


			zagtable1.setOffset(-10f);
			document.add(zagtable1);

			Table zagtable2;
			// Two extra rows of eight labels in equal-width columns, each added with a -15 offset.
			zagtable2 = getTableZaglavlje2();
			
			cellz = new Cell(new Phrase(Fun.Convert("FORMULA"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("FAK.CIJE"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("RABAT"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO["), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("MAR@A"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("CIJE.BEZ POR"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("POREZ"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("MP.CIJE"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			zagtable2.setOffset(-15f);
			document.add(zagtable2);
			
			zagtable2 = getTableZaglavlje2();

			cellz = new Cell(new Phrase(Fun.Convert("PET"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
		
			cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("FAKT.VRIJE"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("IZNOS"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("IZN.BEZ POR."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("IZN.POR."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("IZNOS+PDV"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			zagtable2.setOffset(-15f);
			document.add(zagtable2);
			
			// crta

			crta = getTableCrta();
			// Closing rule after the labels, so the next data row starts below a line, as it does
			// after PageHead.
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15f);
			document.add(crta);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
}
