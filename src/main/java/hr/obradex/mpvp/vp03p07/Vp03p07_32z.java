/*
 * Builds a PDF of retail invoices. For each distinct invoice number in the requested range it
 * prints a header, one summary row per issue document, the invoice totals, a VAT breakdown by
 * rate, the payable amount with a currency line and a signature, then starts a new page. The
 * constructor loads settings, opens the connection and the output file, and calls Report0, which
 * drives Report1 once per invoice. PageHead repeats the header whenever a block will not fit.
 * Shared fields carry settings, looked-up names and three levels of totals (k_ per row, k0_ per
 * issue document, k1_ per invoice). Most steps catch and print their own errors and then continue.
 */
package hr.obradex.mpvp.vp03p07;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * All the work happens in the constructor, which leaves one finished PDF file. The other public
 * methods only query lookup tables.
 */
public class Vp03p07_32z {
	// ------------------------------------
	Document document = null;
	/**
	 * Created in the constructor for the file named by sNameOfPdf. Report1 and its helpers use it
	 * for fitsPage checks, page-count resets and direct drawing in PageHead.
	 */
	PdfWriter writer;
	// ------------------------------------
	public String databaseDirectory = "";
	// ------------------------------------
	public String sNameOfPdf = "";
	// ------------------------------------
	public String acrobatpath = "";
	/**
	 * Target directory for the temporary PDF file that the constructor creates with
	 * File.createTempFile.
	 */
	public String pdfDirectory = "";

	/**
	 * JDBC driver class, URL and credentials, read from the IniXml options in the constructor with
	 * N/A given as the default for each key.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Logo image path, box size (logoX, logoY), position measured from the page's bottom left
	 * corner (logoposX, logoposY) and the offset for title tables. The configuration supplies them
	 * first, and citaj_logo replaces them from the tlogo row if one exists. All are kept as
	 * strings and parsed where they are used.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	/**
	 * fontpath is loaded with CP1250 encoding and embedded for every text font in the report body
	 * and the footer.
	 */
	public String fontpath = "";
	public String potpisfontpath = "";

	/**
	 * Settings filled in row order by read_chk. Each keeps its initializer when the tchk table has
	 * fewer rows, so by default dali_ziro shows the IBAN line and the other flags are off.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int Pdv_broj_na2 = 0;
	int dali_ziro = 1;
	/**
	 * When 1, item rows with zero issued quantity are kept, because the kolizl <> 0 condition is
	 * dropped from the queries.
	 */
	int dali_kolicina_0 = 0;
	/**
	 * When 1, PageHead prints the document's non-empty header comment in a box below the title.
	 */
	int dali_komentar = 0;
	int dali_rabat = 0;
	/**
	 * When 1, and the buyer code differs from the payer code, PageHead adds a Poslovna jedinica
	 * block with the buyer's names.
	 */
	int dali_pm = 0;
	int dali_csifart = 0;
	int dali_sifskla = 0;
	int dali_komentar_sivi = 0;
	int dali_nacotp = 0;
	int dali_skrati_izdat = 0;
	/**
	 * 1 prints the PDV number and OIB together in the address block and blanks the OIB row of the
	 * dates block. 0 prints only the OIB, in both places.
	 */
	int dali_oib_adresa = 0;
	/**
	 * Vertical adjustment in points, read from tlogo and added to the -75 offset of the address
	 * block in PageHead.
	 */
	public int pomak_adr = 0;

	/**
	 * Numeric form of logoOfset. It is the starting offset of every getTableNaslov table and of
	 * the R-1/R-2 table.
	 */
	public float F_logoOfset;
	// ------------------------------------

	public Connection con;
	/**
	 * Prefix of the temporary file name created in the constructor.
	 */
	public String naziv_cjenika = "Izd_Rac_";
	/**
	 * Selection parameters copied from args[0] to args[10] in the constructor. Those bound to
	 * queries are parsed as integers there, so a non-numeric value makes that query fail inside
	 * its catch.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_sifskla = "";
	/**
	 * Overwritten by Report0 with each invoice number it finds, so Report1 and PageHead always
	 * work on the current invoice.
	 */
	public String w_brojizd = "";
	public String w_brojizddo = "";
	/**
	 * Document type code. 5 makes Report1 filter by invoice number and titles the page Račun br. 2
	 * and 4 blank the R-1/R-2 mark.
	 */
	public String w_tipizda = "";
	public int w_tipiz = 0;
	public String w_kamion = "";

	/**
	 * Buyer (sifpart) details, saved by PageHead before citaj_partnera is called again for the
	 * payer, which overwrites the w_ fields below.
	 */
	public String w1_nazpart1 = "";
	public String w1_nazpart2 = "";
	public String w1_ulpart = "";
	public String w1_opcina = "";
	public String w1_zirorac = "";
	public String w1_pdv = "";
	public int w1_tipira = 0;

	/**
	 * Results of the last citaj_partnera call. PageHead prints them as the address block, so their
	 * meaning depends on which partner code was read last.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public int w_tipira = 0;
	public String w_oib = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";
	/**
	 * Advance flag of the transaction type, set by citaj_vrprom. When nonzero, the payable line
	 * reads Avansno plaćeno.
	 */
	public int w_avans = 0;

	/**
	 * Boxed copies of the current item row values. The k_ doubles below hold the same numbers, and
	 * the totals are built from those.
	 */
	public Double w_kolicina = new Double(0.00);
	public Double w_vpcije = new Double(0.00);
	public Double w_vpvrije = new Double(0.00);
	public Double w_rabvrije = new Double(0.00);
	public Double w_porez = new Double(0.00);
	public Double w_porvrije = new Double(0.00);
	public Double w_zanaplatu = new Double(0.00);
	public Double w_pet = new Double(0.00);
	public Double w_zavtro1 = new Double(0.00);
	public Double w_zavtro2 = new Double(0.00);
	public Double w_zavtro3 = new Double(0.00);

	/**
	 * Values of the current item row, cleared at the end of each row in Report1.
	 */
	public double k_kolicina = 0.00;
	public double k_vpcije = 0.00;
	public double k_vpvrije = 0.00;
	public double k_rabvrije = 0.00;
	public double k_porez = 0.00;
	public double k_porvrije = 0.00;
	public double k_zanaplatu = 0.00;
	public double k_pet = 0.00;

	/**
	 * Running sums over every row Report1 reads, whatever its ambalaza code. They are never
	 * cleared, and kk_porez holds only the last row's rate.
	 */
	public double kk_vpvrije = 0.00;
	public double kk_porez = 0.00;
	public double kk_porvrije = 0.00;
	public double kk_zanaplatu = 0.00;

	/**
	 * Invoice totals, summed only from rows whose ambalaza is R, r or U and cleared by Report0
	 * before each invoice. They feed the UKUPNO row and the payable total.
	 */
	public double k1_kolicina = 0.00;
	public double k1_vpcije = 0.00;
	public double k1_vpvrije = 0.00;
	public double k1_rabvrije = 0.00;
	public double k1_porez = 0.00;
	public double k1_porvrije = 0.00;
	
	/**
	 * Cleared by Report0 for each invoice. The per-rate breakdown that Report1 prints comes from
	 * porezi instead.
	 */
	public double k1_porvrije0 = 0.00;
	public double k1_porvrije10 = 0.00;
	public double k1_porvrije22 = 0.00;
	public double k1_porvrije23 = 0.00;
	public double k1_zanaplatu = 0.00;

	public double k1_osnovica0 = 0.00;
	public double k1_osnovica10 = 0.00;
	public double k1_osnovica22 = 0.00;
	public double k1_osnovica23 = 0.00;	
	/**
	 * Sum of pet times quantity. It is added to the payable total and printed as Naknada za
	 * ambalažu when nonzero.
	 */
	public double k1_pet = 0.00;

	
	/**
	 * Totals of one issue document within the invoice. pisi_red_izdatnica prints and clears them
	 * at each change of issue number or warehouse.
	 */
	public double k0_kolicina = 0.00;
	public double k0_vpcije = 0.00;
	public double k0_vpvrije = 0.00;
	public double k0_rabvrije = 0.00;
	public double k0_porez = 0.00;
	public double k0_porvrije = 0.00;
	public double k0_zanaplatu = 0.00;
	public double k0_pet = 0.00;

	public double k_zavtro = 0.00;
	public double k_zavtro1 = 0.00;
	public double k_zavtro2 = 0.00;
	public double k_zavtro3 = 0.00;

	/**
	 * Texts and 0/1 switches from tracgla (glava) and from FunRacun.citaj_traccfg (prije, poslije,
	 * zag). glava replaces the logo, prije is printed under the header, poslije after the totals
	 * and zag in the page footer.
	 */
	public String w_glava = "";
	public int w_daliglava = 0;
	public String w_prije = "";
	public String w_poslije = "";
	public String w_zag = "";
	public int w_daliprije = 0;
	public int w_daliposlije = 0;
	public int w_dalizag = 0;

	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";

	/**
	 * Margin passed to writer.fitsPage before each block and added to the footer's y positions. It
	 * is 0 when the POMAK check value is missing or not numeric.
	 */
	public int pomak_strane = 0;

	// -----------------------------------
	public String w_naziv_dokumenta = "RAČUN";
	/**
	 * Label of the per-issue summary rows.
	 */
	public String w_naziv_dokumenta2 = "Izdatnica MP";
	/**
	 * 1 swaps the sides of the dates block and the address block in PageHead.
	 */
	public int w_desni_prozor = 0;
	/**
	 * Payment reference of the form vlapart-brojfak, built by PageHead.
	 */
	public String w_pozivnabroj = "partner-račN";
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Shared loop counter used by Report0, Report1 and getPorezi, so a loop over i must not call
	 * another of them while it runs.
	 */
	public int i = 0;
	public double pom_calc = 0.00;
	/**
	 * Signature line text. citaj_potpis replaces it with the tkomentar value when it finds one.
	 */
	public String tractxt_potpis = "Podpis";
	public int w_broj_stavke = 0;
	public int w_sifrogr3 = 0;
	/**
	 * Issue number and warehouse of the group Report1 is currently summing. 0 means no row has
	 * been read yet.
	 */
	public int w1_brojizd = 0;
	public int w1_sifskla = 0;
	public String w_nazrogr3 = "";
	public int w_ofset = -10;
	public String w_komentar = "";
	public String w_skl = "";
	/**
	 * Tax table from getPorezi, rebuilt by Report1 for each invoice. The row index is the
	 * whole-number VAT rate, column 2 holds the base and column 3 the tax.
	 */
	Object porezi[][];
	public String w_ziro_gla = "";
	/**
	 * Issue date of the current group, printed by pisi_red_izdatnica. It is updated only after
	 * that method has written the previous group.
	 */
	Date datizd = null;
	/**
	 * Payment method code of the latest item row read. After the item loop it belongs to the last
	 * row and is looked up by citaj_nazplac.
	 */
	public int w_vrplac = 0;
	/**
	 * Invoice date text as the driver returns it for datfak, stored by PageHead and reformatted by
	 * Report1 for the currency conversion. Report1 therefore relies on PageHead having run first,
	 * and it expects a yyyy-mm-dd layout.
	 */
	public String ddd_datpri = "";

	// ============================================================
	public Vp03p07_32z(String[] args) {
		// ------------------------------------
		w_poduzece = args[0];
		// args must hold at least 17 entries. Indexes 0 to 10 are read here, and 11, 12, 13, 15
		// and 16 are read by Report0 and Report1. Index 14 is not read in this class.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifskla = args[7];
		w_brojizd = args[8];
		w_tipizda = args[9];
		w_brojizddo = args[10];
		// -----------------------------------
		try {
			// A configuration load failure is only printed, and construction continues with
			// whatever the options then return.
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
		// -----------------------------------
		try {
			// The driver class is loaded by name before DriverManager is asked for a connection.
			// If either step fails, con stays null and every later query using it fails inside its
			// own catch.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			 
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// -----------------------------------
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		// -----------------------------------
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		// -----------------------------------
		try {
			// The composed name above is replaced by a unique temporary file in pdfDirectory, with
			// prefix naziv_cjenika and suffix .pdf. If creation fails, the composed name is kept.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			// The canonical path is what PdfWriter writes to and what Fun.run later receives.
			sNameOfPdf = pdffile1.getCanonicalPath();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// -----------------------------------
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		// The configured logo settings are only defaults. citaj_logo then replaces them with the
		// tlogo row for this company and shop, and logoOfset is parsed into F_logoOfset
		// afterwards. A non-numeric value from either source therefore throws before the document
		// exists and reaches the catch in main.
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// -------------------------------------
		citaj_logo();
		// -------------------------------------
		F_logoOfset = Float.parseFloat(logoOfset);
		// -----------------------------------
		// Step 1: Create our PDF document.

		try {

			// A4 page with 26 point left and right margins and 25 point top and bottom margins.
			// Since A4 is 595 points wide, the text area spans 26 to 569, which the footer uses to
			// find its centre.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// Step 2: we create a writer that listens to the document
			// -------------------------------
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// -------------------------------
			int a = Integer.parseInt(w_brojizd);
			// A non-numeric range bound throws here and ends construction in the catch below,
			// before the document is opened. Both branches register a new MyPageEvents, so the
			// footer is drawn for a single number and for a range alike.
			int b = Integer.parseInt(w_brojizddo);
			// -------------------------------
			if (a == b) {
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
			} else {
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
				
			}
			// -------------------------------
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("IzdatnicaMP/RaČunMP - Vp03p07_32z"));
			// ----------------------------
			// Step 3: we open the document
			document.open();
			// ----------------------------
			Report0(args);
			// -----------------------------------
			document.close();
			// The connection is closed only after document.close has written the PDF, because
			// Report0 and its helpers query it until then. citaj_nazplac and citaj_oper use their
			// own connection from IniXml.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// ----------------------------
			String ppp[] = { sNameOfPdf };
			// The finished file's path is passed to Fun.run as its only argument.
			Fun.run(ppp);
			// ----------------------------
		} catch (Exception e) {
			// Any failure while writing is printed here, and the temporary file is left as far as
			// it was written.
			e.printStackTrace();
		}

		// -----------------------------------------------
	}

	// ------------------------------------
	private void Report0(String[] args) {
		// Finds every distinct invoice number (brojfak) between w_brojizd and w_brojizddo that has
		// item rows in the date range, the transaction-type range and the year, optionally for one
		// partner. It calls Report1 once per number, each time on a new page. Before each call it
		// clears the invoice totals so Report1 starts from zero. The issue-document totals are
		// cleared by pisi_red_izdatnica instead.
		try {
			// -----------------------------
			Object[][] porezi = getPorezi();
			// -------------------------------
			citaj_potpis();
			// -------------------------------
			String wdatumod = args[11];
			String wdatumdo = args[12];
			String wsifpromod = args[15];
			String wsifpromdo = args[16];
			String w_where = "";
			// args[13] is a partner code. A positive value adds one more placeholder, which is
			// bound last.
			if (Integer.parseInt(args[13]) > 0) {
				w_where = " and t1.sifpart = ? ";
			}
			// -------------------------------
			String ddd = wdatumod;
			// The date arguments are split by position: characters 0–1 give the day, 3–4 the month
			// and 6 onward the year. Any single separator works, but a one-digit day or month does
			// not. The month is reduced by 1 because GregorianCalendar counts months from 0.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());
			// -------------------------------
			ddd = wdatumdo;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			Date w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());
			// ---------------------------------------------------------------------------------------------
			// -------------------------------
			String w_filter = " ";
			// Unless dali_kolicina_0 is 1, lines with zero issued quantity are ignored, so an
			// invoice made only of such lines is not listed.
			String w_nula = " and   t2.kolizl <> 0  ";
			if (dali_kolicina_0 == 1) {
				w_nula = "";
			}
			// ---------------------------------------------------------------------------------------------
			String sql = "";
			// -----------------------------------
			sql = "select       distinct t1.brojfak      " + "from tizdgla_mp t1 , tizdsta_mp t2, tartikli t3  " + " left join trobgrup t4  on "
					+ "     t4.poduzece    = t3.poduzece and  " + " t3.sifrogr3    = t4.sifrogr" + "   where t1.poduzece    = ?"
					+ " and   t2.poduzece    = ?" + " and   t3.poduzece    = ?" + " and   t2.sifskla     = t1.sifskla   "
					+ " and   t1.sifskla     =  ?" + " and   t1.datfak    between ? and ?  " + " and   t1.sifprom   between ?"
					+ " and ?" + " and   t1.brojfak   between ?" + " and ?" + w_nula + " and   t1.godizd      = ?"
					+ " and   t2.godizd      = ?" + " and   t1.brojizd     = t2.brojizd " + " and   t2.sifart      = t3.sifart  " + w_filter + w_where
					+ " order by  brojfak ";
			// -----------------------------------
			PreparedStatement stmt_count = con.prepareStatement(sql);
			// Parameters are bound in the order their placeholders appear: company three times,
			// shop as warehouse, date range, transaction-type range, invoice-number range, year
			// for both tables, then the optional partner.
			int p = 1;
			stmt_count.setInt(p++, Integer.parseInt(w_poduzece.trim()));
			stmt_count.setInt(p++, Integer.parseInt(w_poduzece.trim()));
			stmt_count.setInt(p++, Integer.parseInt(w_poduzece.trim()));
			stmt_count.setInt(p++, Integer.parseInt(w_trgovina.trim()));
			stmt_count.setDate(p++, new java.sql.Date(w_datumod.getTime()));
			stmt_count.setDate(p++, new java.sql.Date(w_datumdo.getTime()));
			stmt_count.setInt(p++, Integer.parseInt(wsifpromod.trim()));
			stmt_count.setInt(p++, Integer.parseInt(wsifpromdo.trim()));
			stmt_count.setInt(p++, Integer.parseInt(w_brojizd.trim()));
			stmt_count.setInt(p++, Integer.parseInt(w_brojizddo.trim()));
			stmt_count.setInt(p++, Integer.parseInt(w_godina.trim()));
			stmt_count.setInt(p++, Integer.parseInt(w_godina.trim()));
			if (Integer.parseInt(args[13]) > 0) {
				stmt_count.setInt(p++, Integer.parseInt(args[13]));
			}
			Fun.MyDebug(stmt_count.toString());
			ResultSet rs_count = stmt_count.executeQuery();
			// -----------------------------------------------------------------
			while (rs_count.next()) {
				// ---------------------------
				w_brojizd = Fun.myGetString(rs_count, "brojfak");
				// args[8] is updated as well, because PageHead prints it as the document number in
				// the title.
				args[8] = Fun.myGetString(rs_count, "brojfak");
				// ---------------------------

				i = 0;
				while (i < porezi.length) {
					porezi[i][2] = new Double(0.00);
					porezi[i][3] = new Double(0.00);
					porezi[i][4] = new Double(0.00);
					i++;
				}

				// Item and invoice accumulators start from zero for each invoice. The k0_ totals
				// are not touched here, because pisi_red_izdatnica clears them after printing each
				// group.
				k_kolicina = 0.00;
				k_vpcije = 0.00;
				k_vpvrije = 0.00;
				k_rabvrije = 0.00;
				k_porez = 0.00;
				k_porvrije = 0.00;
				k_zanaplatu = 0.00;
				
				k1_kolicina = 0.00;
				k1_vpcije = 0.00;
				k1_vpvrije = 0.00;
				k1_rabvrije = 0.00;
				k1_porez = 0.00;
				k1_porvrije = 0.00;
				k1_porvrije0 = 0.00;
				k1_porvrije10 = 0.00;
				k1_porvrije22 = 0.00;
				k1_porvrije23 = 0.00;
				
				k1_zanaplatu = 0.00;
				k1_pet = 0.00;
				
				k1_osnovica0 = 0.00;
				k1_osnovica10 = 0.00;
				k1_osnovica22 = 0.00;
				k1_osnovica23 = 0.00;
				
				// ---
				Report1(args);
				// ---
				document.newPage();
			}
			rs_count.close();
			stmt_count.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// -----------------------------------------------------------------
	}

	// ------------------------------------
	private void Report1(String[] args) {
		// Writes one invoice. It reloads settings and texts, then queries the invoice's item rows
		// twice: rs is used for summing, and the scrollable rs1 feeds PageHead. It prints a
		// summary row per issue document, then the UKUPNO row, the VAT table by rate, the
		// packaging fee, the payable total with a currency line, the Slovima line, the payment
		// method, the closing text and the signature. Before each block it checks writer.fitsPage;
		// if the block would not fit, it starts a page and repeats PageHead.
		try {
			// -----------------------------
			try {
				// -----------------------------
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "POMAK").trim());
				// -----------------------------
			} catch (Exception sqle) {
				// A missing or non-numeric POMAK value makes the parse fail, so the margin falls
				// back to 0.
				pomak_strane = 0;
			}
			// -----------------------------
			read_chk();
			// ----------------------------------------------------------------------
			try {
				// Only the first row of citaj_traccfg for this company and warehouse is used. With
				// no row, the prije, poslije and zag values of the previous invoice remain.
				ResultSet rs = null;
				// ----------------------------------------------------------
				rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));
				// -------------------
				if (rs.next()) {
					w_prije = rs.getString("prije".trim());
					w_poslije = rs.getString("poslije".trim());
					w_zag = rs.getString("zag".trim());
					w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
					w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
					w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));

				}
				rs.close();
				// -----------------------------
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// ----------------------------------------------------------------------
			try {
				ResultSet rs = null;
				// The text that can replace the logo is looked up by company and shop (oj). With
				// no row, w_daliglava keeps its last value, which starts at 0, so the logo image
				// is drawn.
				String sql = "select *    " + "from tracgla  " + "where poduzece = ?" + " and   oj       = ?" + "";
				// -----------------------------------
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
				rs = stmt_read.executeQuery();
				// -------------------
				if (rs.next()) {
					w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
					w_glava = rs.getString("glava");
				}
				rs.close();
				stmt_read.close();
				// -----------------------------
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// ----------------------------------------------------------------------
			// ----------------------------------------------------------------------
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			// cour10b is 12 point bold. CP1250 encoding lets the embedded font show Croatian
			// letters such as č and ž in the labels.
			Font cour8 = new Font(wtimes, 8.00f, Font.BOLD);
			Font cour10 = new Font(wtimes, 10.00f, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12.00f, Font.BOLD);
			// ---------------------------------------------------------------------------------------------
			String wdatumod = args[11];
			// The date, partner and transaction-type arguments are parsed again here, with the
			// same positional date layout as in Report0.
			String wdatumdo = args[12];
			String wsifpromod = args[15];
			String wsifpromdo = args[16];
			String w_where = "";
			if (Integer.parseInt(args[13]) > 0) {
				w_where = " and t1.sifpart = ? ";
			}
			// -------------------------------
			String ddd = wdatumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());
			// -------------------------------
			ddd = wdatumdo;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			Date w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			// ---------------------------------------------------------------------------------------------
			porezi = getPorezi();
			// ---------------------------------------------------------------------------------------------
			String w_filter = " ";
			// Type 5 selects rows by invoice number and any other type by issue number. In both
			// cases the bound value is w_brojizd, which Report0 set to the current invoice number.
			if (w_tipizda.compareTo("5") == 0) {
				w_filter = " and   t1.brojfak    = ?";
			} else {
				w_filter = " and   t1.brojizd     = ?";
			}

			String w_nula = " and   t2.kolizl <> 0  ";
			if (dali_kolicina_0 == 1) {
				w_nula = "";
			}
			// ---------------------------------------------------------------------------------------------
			String sql = "";
			// -----------------------------------
			sql = "select t1.poduzece   , " + "       t1.brojizd    , " + "       t1.godizd     , " + "       t1.datizd 	   , "
					+ "       t1.sifpart    , " + "       t1.vlapart    , " + "       t1.sifprom    , " + "       t1.datfak 	   , "
					+ "       t1.brojfak    , " + "       t1.sifskla    , " + "       t1.statusdo   , " + "       t1.obracpp    , "
					+ "       t1.tippart    , " + "       t1.siftipk    , " + "       t1.rabgla 	   , " + "       t1.tipizda    , "
					+ "       t1.punidat    , " + "       t1.sysdat 	   , " + "       t1.datobr 	   , " + "       t1.kamion 	   , "
					+ "       t1.autom 	   , " + "       t1.rokdvo 	   , " + "       t1.nacotp 	   , " + "       t1.izdat 	   , "
					+ "       t1.komentar   , " + "       t1.sifval 	   , " + "       t1.siftrg 	   , " + "       t1.bropri 	   , "
					+ "       t1.broobr 	   , " + "       t1.pronal     , " + "       t1.zirorac    , " + "       t1.autom_sk   , "
					+ "       t1.sat_fak    , " + "       t1.vrplac     , " + "       t1.kor_ime    , "
					+ "       t2.brstaiz    , "
					+ "       t2.sifart 	   , " + "       t2.kolizl 	   , " + "       t2.vpmarz 	   , " + "       t2.vpcije 	   , "
					+ "       t2.vtroizvo   , " + "       t2.vporez1    , " + "       t2.vporez2    , " + "       t2.vporez3    , "
					+ "       t2.stopapos   , " + "       t2.stopafix   , " + "       t2.sifpor 	   , " + "       t2.vrabat 	   , "
					+ "       t2.rabsta     , " + "       t2.nazart     , " + "       t2.jm 	       , " + "       t2.broobr 	   , "
					+ "       t2.tip 	   , " + "       t3.ambalaza   , " + "       t2.pet        , "
					+ "       t3.sifrogr3   , " + "       t4.nazrogr       from tizdgla_mp t1 , tizdsta_mp t2, tartikli t3  " + "left join trobgrup t4  on "
					+ "     t4.poduzece    = t3.poduzece and " + " t3.sifrogr3    = t4.sifrogr " + "  where t1.poduzece    = ?" + " and   t2.poduzece    = "
					+ "?" + " and   t3.poduzece    = ?" + " and   t2.sifskla     = t1.sifskla   " + " and   t1.sifskla     = "
					+ "?" + " and   t1.datfak    between ? and ?  " + " and   t1.sifprom   between ?" + " and ?"
					+ w_nula + " and   t1.godizd      = ?" + " and   t2.godizd      = ?" + " and   t1.brojizd     = t2.brojizd "
					+ " and   t2.sifart      = t3.sifart  " + w_filter + w_where + " order by  poduzece,sifskla,godizd,brojizd desc  ";
			// -----------------------------------
			PreparedStatement stmt = null;
			PreparedStatement stmt1 = null;

			stmt = con.prepareStatement(sql);
			// The same query is prepared twice. stmt is read forward by the item loop, while stmt1
			// is scrollable so PageHead can step back with previous() after reaching the end. This
			// keeps header data available on every page without moving the item cursor.
			stmt1 = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			PreparedStatement[] stmts = { stmt, stmt1 };
			// The binding order differs from Report0 because here the two year placeholders come
			// before the w_filter placeholder. The optional partner code is still last.
			for (PreparedStatement ps : stmts) {
				int p = 1;
				ps.setInt(p++, Integer.parseInt(w_poduzece.trim()));
				ps.setInt(p++, Integer.parseInt(w_poduzece.trim()));
				ps.setInt(p++, Integer.parseInt(w_poduzece.trim()));
				ps.setInt(p++, Integer.parseInt(w_trgovina.trim()));
				ps.setDate(p++, new java.sql.Date(w_datumod.getTime()));
				ps.setDate(p++, new java.sql.Date(w_datumdo.getTime()));
				ps.setInt(p++, Integer.parseInt(wsifpromod.trim()));
				ps.setInt(p++, Integer.parseInt(wsifpromdo.trim()));
				ps.setInt(p++, Integer.parseInt(w_godina.trim()));
				ps.setInt(p++, Integer.parseInt(w_godina.trim()));
				ps.setInt(p++, Integer.parseInt(w_brojizd.trim()));
				if (Integer.parseInt(args[13]) > 0) {
					ps.setInt(p++, Integer.parseInt(args[13]));
				}
			}

			Fun.MyDebug(stmt.toString());
			ResultSet rs = null;
			ResultSet rs1 = null;
			rs = stmt.executeQuery();
			rs1 = stmt1.executeQuery();
			// ----------------------------------------------------------------------------------------------------
			PageHead(args, rs1);
			// -----------------------------------------------------------------
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			// -----------------------------------------------------------------
			Table datatable = getTable();
			com.lowagie.text.Cell cell = new Cell(new Phrase(" ", cour10));
			// -----------------------------------------------------------------
			w1_brojizd = 0;
			w1_sifskla = 0;
			// -----------------------------
			while (rs.next()) {
				// ------------------------------------------------------------------------------------------
				if (w1_brojizd == 0) {
					w1_brojizd = Fun.myGetInt(rs, "brojizd");
					w1_sifskla = Fun.myGetInt(rs, "sifskla");

					datizd = rs.getDate("datizd");
					w_kamion = rs.getString("kamion");
					// Page numbering restarts with each issue document.
					writer.resetPageCount();

				}
				// ---------------------
				if ((w1_brojizd != Fun.myGetInt(rs, "brojizd")) || (w1_sifskla != Fun.myGetInt(rs, "sifskla"))) {

					// This is called on a group change before the keys and datizd move to the new
					// row. The summary row therefore carries the previous group's number, date and
					// k0 totals, and the current row is then added to the new group below.
					pisi_red_izdatnica(args, rs, rs1, w1_brojizd);

					// ----------------------
					w1_brojizd = Fun.myGetInt(rs, "brojizd");
					w1_sifskla = Fun.myGetInt(rs, "sifskla");

					datizd = rs.getDate("datizd");
					w_kamion = rs.getString("kamion");
					writer.resetPageCount();

				}

				// ------------------------------------------------------------------------------------------
				datatable = getTable();
				
				// Comment, warehouse and payment code are taken from the latest row, so after the
				// loop they describe the last row read.
				w_komentar = Fun.myGetString(rs, "komentar");
				
				w_skl = "" + Fun.myGetInt(rs, "sifskla") + "";
				
				w_vrplac = Fun.myGetInt(rs, "vrplac");
				// ---------------------
				try {
					// Each column read has its own catch, so a failed read counts as 0 instead of
					// abandoning the invoice.
					w_kolicina = new Double(rs.getDouble("kolizl"));
					k_kolicina = rs.getDouble("kolizl");
				} catch (Exception sqle) {
					w_kolicina = new Double(0.00);
					k_kolicina = 0.00;
				}
				// ---------------------
				try {
					w_vpcije = new Double(rs.getDouble("vpcije"));
					k_vpcije = rs.getDouble("vpcije");
				} catch (Exception sqle) {
					w_vpcije = new Double(0.00);
					k_vpcije = 0.00;
				}
				// ---------------------
				double pom = 0.00;
				// ---------------------
				pom = k_kolicina * k_vpcije;
				// The line value is quantity times price, rounded to 2 decimals by Fun.round. For
				// example, 2 × 12.50 gives 25.00.
				k_vpvrije = Fun.round(pom, 2);
				w_vpvrije = new Double(Fun.round(pom, 2));
				// ---------------------
				w_rabvrije = new Double(0.00);
				// The discount is always 0 in this report, so k_rabvrije adds nothing to the sums
				// below.
				k_rabvrije = 0.00;
				// ---------------------
				try {
					// stopapos is the VAT rate. Read as an integer, it also selects the porezi row
					// below.
					w_porez = new Double(rs.getDouble("stopapos"));
					k_porez = rs.getDouble("stopapos");
				} catch (Exception sqle) {
					w_porez = new Double(0.00);
					k_porez = 0.00;
				}
				// ---------------------
				try {
					// vporez1 is the tax amount stored on the row. It is not recomputed from the
					// rate.
					w_porvrije = new Double(rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1");
				} catch (Exception sqle) {
					w_porvrije = new Double(0.00);
					k_porvrije = 0.00;
				}
				// ---------------------
				k_zanaplatu = (k_vpvrije - k_rabvrije - k_porvrije);
				// k_zanaplatu is the net amount: line value minus tax. With 25.00 and vporez1 5.00
				// it is 20.00, which is shown under Iznos, while 25.00 goes under Za napl.
				w_zanaplatu = new Double(k_zanaplatu);
				// ---------------------
				// u zbroj ulazi samo ambalaza "R", "r" ili "U"
				if ((Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0) || (Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0)|| (Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0) ) {
					// ---------------------
												
						k1_kolicina = k1_kolicina + k_kolicina;
						// Rows with other ambalaza codes still count in the kk_ sums below, but
						// not in the printed totals or in the VAT table.
						k1_vpcije = k1_vpcije + k_vpcije;
						k1_vpvrije = k1_vpvrije + k_vpvrije;
						k1_rabvrije = k1_rabvrije + k_rabvrije;
						k1_porez = k1_porez + k_porez;
						k1_porvrije = k1_porvrije + k_porvrije;
						k1_zanaplatu = k1_zanaplatu + k_zanaplatu;
						// pet is multiplied by the quantity, so a 0.10 fee on 2 units adds 0.20.
						k1_pet = k1_pet + ( rs.getDouble("pet") * k_kolicina);
						// -------------
						k0_kolicina = k0_kolicina + k_kolicina;
						k0_vpcije = k0_vpcije + k_vpcije;
						k0_vpvrije = k0_vpvrije + k_vpvrije;
						k0_rabvrije = k0_rabvrije + k_rabvrije;
						k0_porez = k0_porez + k_porez;
						k0_porvrije = k0_porvrije + k_porvrije;
						k0_zanaplatu = k0_zanaplatu + k_zanaplatu;
						k0_pet = k0_pet + ( rs.getDouble("pet") * k_kolicina);
						// -------------
						int index_porez = Fun.myGetInt(rs, "stopapos");
						// The rate is read again as an integer to index porezi. getPorezi fills
						// rows 0 to 29.
						Fun.MyDebug(index_porez + "-" + porezi[index_porez][2]);
						// Column 2 gains the net amount and column 3 the tax. The example row adds
						// 20.00 to the base and 5.00 to the tax of its rate row.
						pom_calc = (Double) porezi[index_porez][2] + (k_zanaplatu - k_rabvrije);
						porezi[index_porez][2] = new Double(pom_calc);

						pom_calc = (Double) porezi[index_porez][3] + k_porvrije;
						porezi[index_porez][3] = new Double(pom_calc);

				}
				// ---------------------
				kk_vpvrije = kk_vpvrije + k_vpvrije;
				// kk_porez is overwritten with each row's rate rather than summed.
				kk_porez = k_porez;
				kk_porvrije = kk_porvrije + k_porvrije;
				kk_zanaplatu = kk_zanaplatu + k_zanaplatu;
				// ---------------------
				// ---------------------
				k_kolicina = 0.00;
				k_vpcije = 0.00;
				k_vpvrije = 0.00;
				k_rabvrije = 0.00;
				k_porez = 0.00;
				k_porvrije = 0.00;
				k_zanaplatu = 0.00;
				// ---------------------
			}

			// -----------------------------
			pisi_red_izdatnica(args, rs, rs1, w1_brojizd);
			// -----------------------------
			Table crta = getTableCrta();
			// An empty cell with only a bottom border draws the rule under the last summary row.
			// The negative offset pulls the rule up against that row.
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);
			// -----------------------
			// -----------------------
			datatable = getTable1();
			// The getTable1 widths (46, 10, 10, 1, 13, 13, 13) sum to 106, like getTable's, and 46
			// equals 7+1+31+7. The last three cells therefore line up under the Iznos, P D V and
			// Za napl. headings, and UKUPNO spans the first three.
			cell = new Cell(new Phrase("UKUPNO:", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			datatable.addCell(cell);
			// --------------
			cell = new Cell(new Phrase(" ", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// --------------
			cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu), cour10b));
			// Invoice totals are printed in heading order: net (k1_zanaplatu), tax, then gross
			// (k1_vpvrije).
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// --------------
			cell = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// --------------
			cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// -----------------------------------------------------------------
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			// -----------------------------------------------------------------
			datatable.setOffset(-10);
			document.add(datatable);
			// -----------------------
			datatable = getTablePorezi();
			// Header of the rate table. The fifth, wide cell is only a spacer.
			cell = new Cell(new Phrase("PDV", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Osnovica", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Porez", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Ukupno", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// -----------------------------------------------------------------
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			// -----------------------------------------------------------------
			document.add(datatable);
			// -----------------------
			int pom_ofset = -4;
			// Only rates 0 to 29 are scanned, and a rate row is printed only when its base or tax
			// is nonzero. The first printed row is offset by -4 and later rows by -10, so they sit
			// closer together.
			i = 0;
			while (i < 30) {
				double por_osn = ((Double) porezi[i][2]).doubleValue();
				double por_izn = ((Double) porezi[i][3]).doubleValue();

				if ((por_osn != 0) || (por_izn != 0)) {
					datatable = getTablePorezi();

					// The label uses the row index as the percentage; for example, row 25 prints
					// 25%. The fourth cell is base plus tax.
					cell = new Cell(new Phrase(i + "%", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_iznos.format(por_osn), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_iznos.format(por_izn), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_iznos.format(por_osn + por_izn), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// -----------------------------------------------------------------
					if (!writer.fitsPage(datatable, pomak_strane)) {
						document.newPage();
						PageHead(args, rs1);
					}
					// -----------------------------------------------------------------
					datatable.setOffset(pom_ofset);
					document.add(datatable);
					pom_ofset = -10;
				}
				// ---
				i++;
			}

			// -----------------------------
			datatable = getTablePorezi();
			// Closing rule of the rate table: an empty cell with only a top border across the four
			// data columns.
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			// -----------------------------------------------------------------
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			// -----------------------------------------------------------------
			document.add(datatable);
			// -----------------------------------------------------------------
			if (k1_pet != 0) {
				// Packaging fee line, printed only when k1_pet is nonzero.
				datatable = getTable();
				cell = new Cell(new Phrase("Naknada za ambalažu          " + f_iznos.format(k1_pet), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(10);
				datatable.addCell(cell);

				// -----------------------------------------------------------------
				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1);
				}
				// -----------------------------------------------------------------
				datatable.setOffset(-12);
				document.add(datatable);
			}

			// -----------------------------------------------------------------
			datatable = getTable();
			datatable.setOffset(-10);
			// -----------------------------------------------------------------
			ddd = ddd_datpri;
			// ddd_datpri was stored by PageHead in yyyy-mm-dd form. Characters 8 onward give the
			// day, 5–6 the month and 0–3 the year, rebuilt as dd-mm-yyyy for Fun.myTo_Date. If no
			// PageHead call has stored a date yet, the string is empty and the substring call
			// sends the rest of this invoice to the outer catch.
			dday = ddd.substring(8);
			dmonth = ddd.substring(5, 7);
			dyear = ddd.substring(0, 4);
			String d_dat = dday + "-" + dmonth + "-" + dyear;
			// -----------------------------------------------------------------
			DecimalFormat f_t_euro = new DecimalFormat("##0.00000");
			// --------------------------------------------------------------
			Iznosi x_euro = new Iznosi((k1_vpvrije + k1_pet), Fun.myTo_Date(d_dat));
			// -----------------------------------------------------------------
			if (w_avans == 0) {
				// The payable total is goods plus packaging fee: 25.00 + 0.20 = 25.20 in the
				// running example. Iznosi receives the same sum and the invoice date, and its
				// currency names and converted amount are printed on this line and the next.
				cell = new Cell(new Phrase("Ukupno za platiti:     " + f_iznos.format((k1_vpvrije + k1_pet)) + x_euro.naziv_valute_original, cour10b));
			} else {
				cell = new Cell(new Phrase("Avansno plaćeno:  " + f_iznos.format((k1_vpvrije + k1_pet)) + x_euro.naziv_valute_original, cour10b));
			}
			cell.setColspan(10);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// -----------------------------------------------------------------
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			// -----------------------------------------------------------------
			document.add(datatable);
			// -----------------------------------------------------------------
			// -----------------------------------------------------------------
			datatable = getTable();
			// f_t_euro shows the rate with five decimals, so 1.5 prints as 1.50000. The converted
			// amount uses the two-decimal format.
			datatable.setOffset(-10);
			// -----------------------------------------------------------------
			cell = new Cell(new Phrase("Tečaj: 1" + x_euro.naziv_valute_eu + " = " + f_t_euro.format(x_euro.tecaj_izracunani) + x_euro.naziv_valute_kn + "            "
					+ f_iznos.format(x_euro.iznos_izracunani) + " " + x_euro.naziv_valute_izracunani, cour10));

			cell.setColspan(10);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// -----------------------------------------------------------------
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			// -----------------------------------------------------------------
			document.add(datatable);
			// -----------------------------------------------------------------
			// -----------------------------------------------------------------
			// -----------------------------------------------------------------
			datatable = getTable();
			// Fun.Slovima receives the same payable total as the lines above.
			datatable.setOffset(-10);
			// -----------------------------------------------------------------
			cell = new Cell(new Phrase("Slovima : " + Fun.Slovima((k1_vpvrije + k1_pet)), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(10);
			datatable.addCell(cell);
			// -----------------------------------------------------------------
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			// -----------------------------------------------------------------
			document.add(datatable);
			// -----------------------------------------------------------------
			// -----------------------------------------------------------------
			datatable = getTable();
			// The payment method comes from the last item row's vrplac, which citaj_nazplac
			// formats as (oznfis) nazplac.
			datatable.setOffset(-10);
			// -----------------------------------------------------------------
			cell = new Cell(new Phrase("Način plaćanja : " + citaj_nazplac(w_poduzece, w_vrplac), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(10);
			datatable.addCell(cell);
			// -----------------------------------------------------------------
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			// -----------------------------------------------------------------
			document.add(datatable);
			// -----------------------------------------------------------------
			// -----------------------------------------------------------------
			if (w_daliposlije == 1) {
				// -----------------------
				Table prije = getTableNaslov();
				// Closing text from citaj_traccfg, printed only when daliposlije is 1.
				cell = new Cell(new Phrase(w_poslije, cour10));
				prije.addCell(cell);
				prije.setOffset(-5);
				document.add(prije);
			}
			// -----------------------
			datatable = getTableNaslov();
			// ----------------------
			citaj_potpis();
			// ----------------------
			cell = new Cell(new Phrase(tractxt_potpis, cour10b));
			// citaj_potpis is read again just before use. With no row, the previous text or the
			// default Podpis remains.
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			// -----------------------------------------
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			// --------------------------------------------
			datatable.setOffset(30);
			// A positive offset leaves space above the signature line.
			document.add(datatable);
			// -----------------------------------------------------------------
			rs.close();
			stmt.close();
			// --------------------------------------------

		} catch (Exception e) {
			// Any failure ends this invoice's output at the point where it happened. Report0 still
			// starts a new page and moves on to the next invoice.
			e.printStackTrace();
		}
	}

	// ------------------------------------
	private boolean pisi_red_izdatnica(String args[], ResultSet rs, ResultSet rs1, int brojizd) {
		// Prints one summary row for a finished issue document: the label w_naziv_dokumenta2 with
		// the issue number passed in, the shop code, a fixed 1 and the date in datizd, followed by
		// net, tax and gross from the k0_ totals. The totals are then cleared, even when writing
		// fails, so a lost row does not carry into the next group. It returns true in every case.
		try {
			// -----------------------------
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour8 = new Font(wtimes, 8.00f, Font.BOLD);
			Font cour10 = new Font(wtimes, 10.00f, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12.00f, Font.BOLD);
			// -----------------------------------------------------------------
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			// -----------------------------------------------------------------
			// -----------------------------------------------------------------
			Table datatable = getTable();
			
			Cell cell = new Cell(new Phrase(" ", cour10));
			// -----------------------------------------------------------------
			datatable = getTable();
			// -----------------------------------------
			cell = new Cell(new Phrase(" ", cour8));
			// An empty cell over the first two columns (7+1) keeps the label in line with the
			// item-name column. The label spans the next five columns.
			cell.setColspan(2);
			datatable.addCell(cell);

			// -----------------------------------------
			cell = new Cell(new Phrase(w_naziv_dokumenta2 + " " + brojizd + " / " + w_trgovina + " / " + "1" + " " + " od " + Fun.FormatDate(datizd, "dd.MM.yyyy"), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			datatable.addCell(cell);
			// -----------------------------------------
			try {
				// The amounts fill the last three columns in heading order: net, tax, gross.
				cell = new Cell(new Phrase(f_iznos.format(k0_zanaplatu), cour10b));
			} catch (Exception sqle) {
				cell = new Cell(new Phrase(" ", cour8));
			}
			// ---
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// ------------------------------
			try {
				cell = new Cell(new Phrase(f_iznos.format(k0_porvrije), cour10b));
			} catch (Exception sqle) {
				cell = new Cell(new Phrase(" ", cour10));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// -----------------------------------------
			cell = new Cell(new Phrase(f_iznos.format(k0_vpvrije), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// -----------------------------------------------------------------
			if (!writer.fitsPage(datatable, pomak_strane)) {
				// If the row would not fit, the header is first repeated on a new page, with rs1
				// as its data source.
				document.newPage();
				PageHead(args, rs1);
			}
			// -----------------------------------------------------------------
			// ---------------------------------------------------------------------
			datatable.setOffset(-10);
			document.add(datatable);
			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------
		k0_kolicina = 0.00;
		k0_vpcije = 0.00;
		k0_vpvrije = 0.00;
		k0_rabvrije = 0.00;
		k0_porez = 0.00;
		k0_porvrije = 0.00;
		k0_zanaplatu = 0.00;
		k0_pet = 0.00;
				

		return true;
	}

	// ------------------------------------
	// ------------------------------------
	private boolean citaj_potpis() {
		try {
			// -----------------------------------------------------
			ResultSet rs = null;
			String sql = "";
			sql = "select  poduzece, " + " program , " + " redni   , " + " opis    , " + " brredova, " + " vrijednost " + "  from tkomentar " + " where      poduzece = "
					+ "?" + " and program  = 'Vp03p01_32.potpis'" +
					" and redni    =  1";
			Fun.MyDebug("-----" + sql);
			// -----------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			rs = stmt_read.executeQuery();
			// -----------------------------------
			if (rs.next()) {
				tractxt_potpis = Fun.myGetString(rs, "vrijednost");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------
		return true;
	}

	// --------------------------------------
	private Table getTablePorezi() throws BadElementException, DocumentException {
		// ----------------------------
		Table datatable = new Table(5);
		// ----------------------------
		datatable.setPadding(3);
		// Five columns with relative widths 11, 11, 11, 11 and 56. Rate, base, tax and total take
		// 44% of the width, and the last cell is filler.
		datatable.setSpacing(0);
		float[] headerwidths = { 11, 11, 11, 11, 56 };
		datatable.setWidths(headerwidths);
		// ----------------------------
		datatable.setWidth(100);
		// Empty cells are filled automatically, and no borders are drawn unless a cell sets its
		// own.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		// ----------------------------

		return datatable;
	}

	// --------------------------------------
	private Table getTable() throws BadElementException, DocumentException {
		// ----------------------------
		Table datatable = new Table(10);
		// ----------------------------
		datatable.setPadding(2);
		datatable.setSpacing(0);
		// Ten relative widths summing to 106. Column 3 (31) holds names and the last three (13
		// each) hold net, tax and gross. Every body row and PageHead's heading row are built
		// against these columns.
		float[] headerwidths = { 7, 1, 31, 7, 10, 10, 1, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		// ----------------------------
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		// ----------------------------

		return datatable;
	}

	// --------------------------------------
	private Table getTable1() throws BadElementException, DocumentException {
		// ----------------------------
		Table datatable = new Table(7);
		// ----------------------------
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 46, 10, 10, 1, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		// ----------------------------
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		// ----------------------------

		return datatable;
	}

	// --------------------------------------
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// One full-width column. Its offset starts at F_logoOfset, which callers often replace
		// with their own setOffset.
		Table datatable = new Table(1);
		// ----------------------------
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		// ----------------------------
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		// ----------------------------

		return datatable;
	}

	// --------------------------------------
	private Table getTableNaslov7() throws BadElementException, DocumentException {
		// Two columns (5 and 45) across half the page width. An empty first cell indents the
		// address lines, and setAlignment in PageHead puts the block on the left or the right.
		Table datatable = new Table(2);
		// ----------------------------
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 5, 45 };
		datatable.setWidths(headerwidths);
		// ----------------------------
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		// ----------------------------
		return datatable;
	}

	// --------------------------------------
	private Table getTableNaslov2() throws BadElementException, DocumentException {
		// Three columns (10, 5 and 20). PageHead fills the first two with one empty spanning cell
		// and puts the R-1/R-2 mark, right-aligned, in the last.
		Table datatable = new Table(3);
		// ----------------------------
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 5, 20 };
		datatable.setWidths(headerwidths);
		// ----------------------------
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// --------------------------------------
	private Table getTableCrta() throws BadElementException, DocumentException {
		// A one-column, full-width table whose cells have only a bottom border. It draws the
		// horizontal rules around the column headings and under the summary rows.
		Table datatable = new Table(1);
		// ----------------------------
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		// ----------------------------
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		// ----------------------------

		return datatable;
	}

	/**
	 * Two columns (20 and 35) over half the page width for the label/value rows of PageHead's
	 * dates block. Padding 5 sets their height.
	 */
	private Table getTableDatumi() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
		// ----------------------------
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 20, 35 };
		datatable.setWidths(headerwidths);
		// ----------------------------
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		// ----------------------------

		return datatable;
	}

	// --------------------------------------
	private void PageHead(String[] args, ResultSet rs1) {
		// Writes the page header. First comes the logo image at an absolute position or, when
		// daliglava is 1, the glava text. Then, from the current row of rs1, it writes the R-1/R-2
		// mark, the dates block, the partner address on the opposite side, the title and an
		// optional comment. Last come the prije text and the column headings between two rules.
		// Report1 calls it at the start of an invoice and whenever a block will not fit, so each
		// call reruns the lookups and overwrites the w_ partner fields.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour8 = new Font(wtimes, 8.00f, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10.00f, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12.00f, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12.00f, Font.BOLD);
			Font cour14b = new Font(wtimes, 14.00f, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 22.00f, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
			// These defaults apply when the logo settings are not numbers. Parsing stops at the
			// first bad value, so values parsed before it are kept.
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;
			// --------------------------
			// -----------------------------------------------
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			}

			catch (Exception e) {
				e.printStackTrace();
			}
			// logo position
			// x-from left
			// y-from bottom

			// ------------------------------------------------------------------------------------------------------------
			if (w_daliglava == 0) {
				// The image is scaled to fit the a by b box and drawn with its lower left corner
				// at x, y from the page's bottom left, outside the flowing layout.
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			} else {
				// ---------------------
				Table glava = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_glava, cour14b));
				glava.addCell(cellz);
				glava.setOffset(-5);
				document.add(glava);
			}
			// -----------------------------------------------------------------------------------------------------------
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			// -----------------------------------
			// ---------------------------------------
			try {
				// ---------------------------------------
				if (rs1.next() || rs1.previous()) {
					// ---------------------------------------
					// Citaj zirorac
					citaj_partnera(w_poduzece);
					// next() moves to the following row. Once past the last row, previous()
					// returns to it, so every call finds a row as long as the query returned any.
					// The company code is first read as a partner code, and its IBAN is the
					// issuer's account unless the invoice row has its own zirorac.
					String w_ziro_racun_izdavatelja = w_zirorac;
					// ---------------------------------------
					Table tablenaslov2 = getTableNaslov2();
					tablenaslov2.setOffset(25);
					cellnaslov = new Cell(new Phrase("", cour_naslov_b));
					cellnaslov.setColspan(2);
					tablenaslov2.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase("", cour_naslov_b));
					// ------------------------------
					if ((w_tipizda.compareTo("2") == 0) || (w_tipizda.compareTo("4") == 0)) {
						// For types 2 and 4 the mark is blank. Otherwise tipira 1 prints R-1 and 2
						// prints R-2. w_tipira here comes from the company record read just above,
						// and any other value leaves the cell empty.
						if (w_tipira == 1) {
							cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
						}
						if (w_tipira == 2) {
							cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
						}

					} else {
						// ------------------------------
						if (w_tipira == 1) {
							cellnaslov = new Cell(new Phrase("R-1", cour_naslov_b));
						}
						if (w_tipira == 2) {
							cellnaslov = new Cell(new Phrase("R-2", cour_naslov_b));
						}
					}
					// ------------------------------
					cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tablenaslov2.addCell(cellnaslov);

					// ----------------------------------
					tablenaslov2.setOffset(F_logoOfset);
					document.add(tablenaslov2);
					// ----------------------------------
					w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojfak").trim();
					// ----------------------------------
					citaj_partnera(rs1.getString("sifpart").trim());
					// The buyer (sifpart) is read and saved in the w1_ fields. Then the payer
					// (vlapart) is read into the w_ fields that the address block prints. The
					// lookups that follow fill the shop, transaction type (including w_avans),
					// warehouse and tax-calculation names.
					w1_nazpart1 = w_nazpart1;
					w1_nazpart2 = w_nazpart2;
					w1_ulpart = w_ulpart;
					w1_opcina = w_opcina;
					w1_zirorac = w_zirorac;
					w1_pdv = w_pdv;
					w1_tipira = w_tipira;
					// ---------------------------------------
					citaj_partnera(rs1.getString("vlapart").trim());
					// ---------------------------------------
					citaj_trgovinu();
					// ---------------------------------------
					citaj_vrprom(rs1.getString("sifprom").trim());
					// ---------------------------------------
					citaj_skladiste(rs1.getString("sifskla").trim());
					// ---------------------------------------
					citaj_obracpp(rs1.getString("obracpp").trim());
					// ---------------------------------------
					String s_oib = "PDV Br." + w_pdv.trim() + " / OIB: " + w_oib.trim();
					// ---------------------------------------
					String ddd = rs1.getString("datizd");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					// ---------------------------------------
					Date datizd = rs1.getDate("datfak");
					// ---------------------------------------
					ddd = rs1.getString("datfak");
					// The invoice date is split from its yyyy-mm-dd text form. dyear is used later
					// in the title, and the whole text is kept in ddd_datpri for Report1.
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);
					// ----------------------------
					ddd_datpri = ddd;
					// ----------------------------
					Calendar calendar = Calendar.getInstance();
					// The due date is the invoice date plus rokdvo days; a rokdvo of 15 moves it
					// 15 days later. Calendar.add rolls over the month and year as needed.
					calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
					calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString("rokdvo")));
					// ----------------------------------
					String datum_dvo = f_datum.format(calendar.getTime());
					// ----------------------------------
					int w_prozor = Element.ALIGN_RIGHT;
					// The dates block sits on the right unless w_desni_prozor is 1. The address
					// block later takes the other side.
					if (w_desni_prozor == 1) {
						w_prozor = Element.ALIGN_LEFT;
					}
					// ----------------------------------------------
					float ofset_desno = -13;

					// -----------------------------------
					// tabela s datumima
					// -----------------------------------
					Table table_datumi = getTableDatumi();
					// Each label/value pair is a separate getTableDatumi table. After the first,
					// an offset of -13 pulls each pair up under the previous one.
					Cell cell = null;

					// ---------------------------------
					cell = new Cell(new Phrase("Datum i vrijeme", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					// =========================================
					String p_time = "  :  :  ";
					// ----------------------------------
					try {
						// sat_fak is padded to six digits and split as hh:mm:ss. 93015 becomes
						// 093015 and then 09:30:15, while 1530 becomes 001530 and 00:15:30. Any
						// failure, including a value shorter than four digits, prints the blank
						// placeholder.
						p_time = Fun.myGetString(rs1, "sat_fak").trim();
						if (p_time.length() == 4) {
							p_time = "00" + p_time;
						}
						if (p_time.length() == 5) {
							p_time = "0" + p_time;
						}

						p_time = p_time.substring(0, 2) + ":" + p_time.substring(2, 4) + ":" + p_time.substring(4);
					} catch (Exception sqle) {
						p_time = "  :  :  ";
					}
					// ----------------------------------
					cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1, "datfak"), "dd.MM.yyyy") + " , " + p_time, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);
					// =========================================
					table_datumi = getTableDatumi();
					// ----------------------------------
					table_datumi.setOffset(ofset_desno);
					// -----------------------------------

					// ---------------------------------
					cell = null;
					// The place shown is the one linked to the partner record whose code equals
					// the shop code; see citaj_mjesto_skladista.
					cell = new Cell(new Phrase("Mjesto", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					// ---------------------------------
					cell = new Cell(new Phrase(citaj_mjesto_skladista(w_sifskla), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);
					// =========================================
					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);
					// ---------------------------------
					cell = new Cell(new Phrase("Rok plaćanja", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					// ---------------------------------
					cell = new Cell(new Phrase(datum_dvo, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);
					// =========================================
					table_datumi = getTableDatumi();
					// ----------------------------------
					table_datumi.setOffset(ofset_desno);
					// -----------------------------------

					// ---------------------------------
					cell = new Cell(new Phrase("Poziv na broj", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					// ---------------------------------
					cell = new Cell(new Phrase(w_pozivnabroj, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);
					// =========================================

					w_ziro_gla = Fun.myGetString(rs1, "zirorac");
					// A non-empty zirorac on the invoice row overrides the company's IBAN.
					if (w_ziro_gla.trim().compareTo("") != 0) {
						w_ziro_racun_izdavatelja = w_ziro_gla;
					}
					if (dali_ziro == 1) {

						// =========================================
						table_datumi = getTableDatumi();
						// ----------------------------------
						table_datumi.setOffset(ofset_desno);
						// -----------------------------------

						// ---------------------------------
						cell = new Cell(new Phrase("IBAN", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						// ---------------------------------
						cell = new Cell(new Phrase(w_ziro_racun_izdavatelja, cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);

					}
					// =========================================
					if (dali_oib_adresa == 0) {
						// =========================================
						table_datumi = getTableDatumi();
						// ----------------------------------
						table_datumi.setOffset(ofset_desno);
						// ----------------------------------
						// ---------------------------------
						cell = new Cell(new Phrase("OIB kupca", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						// ---------------------------------
						cell = new Cell(new Phrase(w_oib, cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);

					} else {
						// =========================================
						table_datumi = getTableDatumi();
						// ----------------------------------
						table_datumi.setOffset(ofset_desno);
						// -----------------------------------

						// ---------------------------------
						cell = new Cell(new Phrase(" ", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						// ---------------------------------
						cell = new Cell(new Phrase(" ", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);
					}

					// =========================================
					table_datumi = getTableDatumi();
					// ----------------------------------
					table_datumi.setOffset(ofset_desno);
					// -----------------------------------

					// ---------------------------------
					cell = null;
					// Datum isporuke prints the local datizd, which holds datfak and hides the
					// field of the same name set by Report1.
					cell = new Cell(new Phrase("Datum isporuke", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					// ---------------------------------
					cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy"), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);
					// =========================================

					// =========================================
					table_datumi = getTableDatumi();
					// ----------------------------------
					table_datumi.setOffset(ofset_desno);
					// -----------------------------------

					// ---------------------------------
					cell = new Cell(new Phrase("Operater", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					// ---------------------------------
					cell = new Cell(new Phrase(citaj_oper(w_poduzece, Fun.myGetString(rs1, "kor_ime")), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);
					// =========================================

					// ----------------------------------------------
					// ----------------------------------------------
					w_prozor = Element.ALIGN_LEFT;
					if (w_desni_prozor == 1) {
						w_prozor = Element.ALIGN_RIGHT;
					}
					// --------------------------------------------

					// ------------------------------------------------
					// zaglavlje
					// -----------------------------------------------
					Table tablenaslov7 = getTableNaslov7();
					// ---------------------------------------
					tablenaslov7.setOffset(-75 + pomak_adr);
					// ---------------------------------------
					cellnaslov = new Cell(new Phrase("", cour10));
					// The address block's offset of -75 plus pomak_adr lifts it up beside the
					// dates block. Each further line is a new half-width table offset by -10.
					tablenaslov7.addCell(cellnaslov);
					// ---------------------------------------
					cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					// ---------------------------------------
					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);

					// ---------------------------------------
					if (w_nazpart2.trim().compareTo("") != 0) {
						// ---------------------------------------
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}
					// ---------------------------------------
					if (Pdv_broj_na2 == 1) {
						// ---------------------------------------
						tablenaslov7 = getTableNaslov7();
						// Pdv_broj_na2 set to 1 places the OIB line right after the names, and 0
						// places it after the town line. Any other value prints it in neither
						// place.
						tablenaslov7.setOffset(-10);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						if (dali_oib_adresa == 1) {
							cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
						} else {
							cellnaslov = new Cell(new Phrase("OIB: " + w_oib.trim(), cour12));
						}
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}
					// ---------------------------------------
					if (w_ulpart.compareTo("") != 0) {
						// ---------------------------------------
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}
					// ---------------------------------------
					if (w_opcina.compareTo("") != 0) {
						// ---------------------------------------
						tablenaslov7 = getTableNaslov7();
						// The town line is the place code (sifmje) followed by the place name from
						// tmjesto.
						tablenaslov7.setOffset(-10);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}
					// ---------------------------------------
					// ---------------------------------------
					if (Pdv_broj_na2 == 0) {
						// ---------------------------------------
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						if (dali_oib_adresa == 1) {
							cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
						} else {
							cellnaslov = new Cell(new Phrase("OIB: " + w_oib.trim(), cour12));
						}
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}
					// ---------------------------------------
					// ---------------------------------------
					if ((rs1.getInt("sifpart") != rs1.getInt("vlapart")) && (dali_pm == 1)) {
						// ---------------------------------------
						tablenaslov7 = getTableNaslov7();
						// Shown only when the buyer and payer codes differ and dali_pm is 1: a
						// blank line, the Poslovna jedinica label and the buyer's names saved
						// earlier in w1_.
						tablenaslov7.setOffset(-10);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase("", cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);

						// ---------------------------------------
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase("Poslovna jedinica :", cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);

						// ---------------------------------------
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						cellnaslov = new Cell(new Phrase(w1_nazpart1.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						// ---------------------------------------
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
						// ---------------------------------------
						if (w1_nazpart2.trim().compareTo("") != 0) {
							// ---------------------------------------
							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10);
							// ---------------------------------------
							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);
							// ---------------------------------------
							cellnaslov = new Cell(new Phrase(w1_nazpart2.trim(), cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							// ---------------------------------------
							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);
						}
					}
					// ---------------------------------------
					// ---------------------------------------
					// ---------------------------------------
					Table naslov = getTableNaslov();
					// -----------------------------------
					naslov.setOffset(20);
					// -----------------------------------
					String wbrodok = args[8].trim();
					// ---------------------------------------
					w_naziv_dokumenta = Koja_izdatnica(w_tipizda);
					// Type 5 is titled Račun br., where Koja_izdatnica would return its
					// unknown-type label. The title reads number / w_sifskla / 1 - year of the
					// invoice date, with the number taken from args[8] as set by Report0.
					if (w_tipizda.compareTo("5") == 0) {
						w_naziv_dokumenta = "Račun br. ";
					}
					// ---------------------------------------
					cellnaslov = new Cell(
							new Phrase(w_naziv_dokumenta + " : " + wbrodok + "/" + w_sifskla + "/" + 1 + " - " + dyear,
									cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					// ------------------------------
					naslov.addCell(cellnaslov);

					document.add(naslov);
					
					String w_komentar = rs1.getString("komentar").trim();
					// Shown only when dali_komentar is 1 and the trimmed comment is not empty. A
					// null komentar throws into the catch below.
					if (dali_komentar == 1 && w_komentar.compareTo("") != 0) {
						// -----------------------------------
						Table tablekomentar = getTableNaslov();
						// -----------------------------------
						tablekomentar.setOffset(10);
						// -----------------------------------
						// -----------------------------------
						cellnaslov = new Cell(new Phrase(w_komentar, cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
						// ------------------------------
						tablekomentar.addCell(cellnaslov);
						// -----------------------------------
						cellnaslov.setBorderWidth(0.1f);
						cellnaslov.setBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT|Rectangle.RIGHT);
						cellnaslov.setBackgroundColor(Color.lightGray);
						// ---------------------------------------
						document.add(tablekomentar);
					
					}

				} else {
					// With no rows at all, the title is replaced by a message naming args[7]. The
					// prije text, rules and headings still follow.
					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :") + args[7] + "misteriozno je nestala ???", cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					// -----------------------------------
					document.add(tablenaslov);
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			// prije text from citaj_traccfg, printed under the header when daliprije is 1.
			if (w_daliprije == 1) {
				// -----------------------
				Table prije = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_prije, cour12b));
				prije.addCell(cellz);
				prije.setOffset(-5);
				document.add(prije);
			}

			// -----------------------------------------------------------------------------------------------------------
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(0);
			document.add(crta);
			// -----------------------
			Table zagtable1 = getTable();
			// Heading row in the ten getTable columns: RB, a spacer, the name, four empty cells,
			// then Iznos (net), P D V (tax) and Za napl. (gross), matching the amounts Report1
			// prints.
			zagtable1.setOffset(-8);
			// -----------------------
			cellz = new Cell(new Phrase(Fun.Convert("RB"), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----------------------
			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----------------------
			cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			// -----------------------
			cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----------------------
			cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----------------------
			cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----------------------
			cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----------------------
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----------------------
			cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----------------------
			cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// -----------------------
			document.add(zagtable1);
			// -----------------------
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);
			// -----------------------
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ------------------------------------
	private class MyPageEvents extends PdfPageEventHelper {
		/**
		 * Draws the footer directly onto each page's content. At each page end it reads w_dalizag,
		 * w_zag and pomak_strane from the enclosing instance, so the values loaded for the current
		 * invoice apply.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		// Create the initial template.
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {

				// Helvetica with CP1252 is used for the small footer texts. Creation errors are
				// ignored, leaving bf null.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// A 50 by 50 template is placed on every page in onEndPage and filled once in
				// onCloseDocument, so anything written into it appears on all pages.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

		// Footer text on each page.
		public void onEndPage(PdfWriter writer, Document document) {
			// The centre between the margins. With the constructor's A4 layout it is (26 + 569) /
			// 2 = 297.5.
			float sredina = (document.left() + document.right()) / 2;
			cb.beginText();
			// ---------------------------------
			if (w_dalizag == 1) {
				// ---------------------
				try {

					// ----------------------------------
					// ----------------------------------
					JTextArea w_komentar = new JTextArea(2, 50);
					// JTextArea is used only to split w_zag into its first three lines by line
					// offsets. Lines beyond the third are not printed.
					w_komentar.setText(w_zag);
					// ----------------------------------
					String w_red01 = "";
					String w_red02 = "";
					String w_red03 = "";
					// ----------------------------------
					try {
						// Each line drops its trailing line break characters; a missing line is
						// left empty by the catch.
						w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0), w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception e) {
					}
					// ----------------------------------
					try {
						w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1), w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception e) {
					}
					// ----------------------------------
					try {
						w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2), w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception e) {
					}
					// ----------------------------------
					BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
					// ----------------------------------
					cb.setFontAndSize(wtimes, 8.00f);
					// ----------------------------------
					cb.showTextAligned(
							Element.ALIGN_CENTER,
							"_________________________________________________________________________________________________________________________________________",
							sredina, 64, 0);
					// ----------------------------------------------------
					cb.showTextAligned(Element.ALIGN_CENTER, w_red01, sredina, 54, 0);
					// ----------------------------------------------------
					cb.showTextAligned(Element.ALIGN_CENTER, w_red02, sredina, 44, 0);
					// ----------------------------------------------------
					cb.showTextAligned(Element.ALIGN_CENTER, w_red03, sredina, 34, 0);
					// ----------------------------------
					// ---------------------
				} catch (Exception sqle) {
					// If the footer text cannot be drawn, a short marker is written in the
					// Helvetica font at the lowest footer line instead.
					System.out.println(sqle.getMessage());
					cb.setFontAndSize(bf, 8);
					cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", sredina, 34, 0);
				}
			}

			// ---------------------------------
			String potpis = "Example Soft";
			// A fixed 4 point label centred 14 points above the bottom edge, raised by
			// pomak_strane like the template.
			cb.setFontAndSize(bf, 4);

			cb.showTextAligned(Element.ALIGN_CENTER, potpis, sredina, 14 + pomak_strane, 0);

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, " ", 534, 18 + pomak_strane, 0);
			cb.endText();
			// The template goes at x 534, where the right-aligned text above ends.
			cb.addTemplate(template, 534, 18 + pomak_strane);
		}

		/**
		 * Runs after the last page has been drawn and writes an empty text into the shared
		 * template.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText("");
			template.endText();
		}
	}

	// --------------------------------------------------------------------------------
	private boolean citaj_partnera(String sifpart) {
		// Loads partner sifpart of this company into the w_ fields, then the place name for its
		// sifmje into w_nazmje. Names and street are cut to 35 characters: substring(0, 35) throws
		// for shorter or null values and the catch keeps the value as read. A 50-character name
		// therefore keeps its first 35 characters, while a 20-character name stays whole. A
		// missing partner sets placeholder texts and place code 0 but leaves w_pdv and w_tipira as
		// before. It returns true in every case.
		try {
			// -----------------------------------------------------
			ResultSet rs = null;
			// ---------------------
			String sql;
			sql = "select * from tpartner  " + "where sifpart = ?" + "   and poduzece= ?";
			// ---------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(sifpart.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			rs = stmt_read.executeQuery();
			// ---------------------
			if (rs.next()) {
				// ---
				try {
					w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart1 = rs.getString("nazpart1");
				}
				// ---------------------
				try {
					w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart2 = rs.getString("nazpart2");
				}
				// ---------------------
				try {
					w_ulpart = rs.getString("ulpart").substring(0, 35);
				} catch (Exception sqle) {
					w_ulpart = rs.getString("ulpart");
				}
				// ---------------------
				w_opcina = rs.getString("sifmje");
				w_pdv = Fun.myGetString(rs, "pdvbroj").trim();
				// tipira must be numeric. Otherwise the outer catch skips the IBAN, OIB and place
				// lookups, which keep their earlier values.
				w_tipira = Integer.parseInt(rs.getString("tipira"));
				w_zirorac = Fun.myGetString(rs, "iban").trim();
				w_oib = Fun.myGetString(rs, "oib").trim();
			} else {
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
				w_oib = "";
				w_zirorac = "";
			}
			rs.close();
			stmt_read.close();
			// ----------------------------------------------------------------------
			sql = "select * " + "         from tmjesto " + "    where sifmje  = ?"
					+ " order by 1";
			// ---------------------
			stmt_read = con.prepareStatement(sql);
			// The place is looked up by sifmje alone, with no company filter, and its second
			// column is taken as the name.
			stmt_read.setInt(1, Integer.parseInt(w_opcina.trim()));
			rs = stmt_read.executeQuery();
			// ---------------------
			if (rs.next()) {
				try {
					w_nazmje = rs.getString(2).substring(0, 35);
				} catch (Exception sqle) {
					w_nazmje = rs.getString(2);
				}

			} else {
				w_nazmje = "Mjesto ne postoji !";
			}
			// -----------------------------------
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------
		return true;
	}

	// ------------------------------------
	private boolean citaj_trgovinu() {
		// Finds the partner linked to shop w_trgovina through ttrgovin and stores its first name
		// in w_naztrg, cut to 35 characters in the same way as citaj_partnera.
		try {
			// -----------------------------------------------------
			ResultSet rs = null;
			String sql = "";
			sql = "select t1.poduzece, " + "            t1.siftrg  , " + "            t1.sifpart , " + "            t2.nazpart1 " + "   from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = ?" + " and   t2.poduzece = ?" + " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart " + " order by 1,2";
			// -----------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			rs = stmt_read.executeQuery();
			// -----------------------------------
			if (rs.next()) {
				try {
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
		// ---------------------
		return true;
	}

	// ------------------------------------
	private boolean citaj_vrprom(String sifprom) {
		// Looks up transaction type sifprom for this company. Column 3 gives w_nazprom, cut to 35
		// characters, and the avans column sets w_avans. With no row, w_avans keeps its previous
		// value.
		try {
			// -----------------------------------------------------
			String sql;
			sql = "select * " + "from tvrprom " + "where      poduzece = ?" + " and  sifprom  = ?";
			// --------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(sifprom.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// --------------------
			if (rs.next()) {
				w_avans = 0;
				try {
					// The advance flag is read before the name is shortened, so a name shorter
					// than 35 characters keeps it.
					w_avans = rs.getInt("avans");
					w_nazprom = rs.getString(3).substring(0, 35);
				} catch (Exception sqle) {
					w_nazprom = rs.getString(3);
				}

			} else {
				w_nazprom = "Vrsta prometa ne postoji!";
			}
			// -----------------------------------
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------
		return true;
	}

	// ------------------------------------
	private String Koja_izdatnica(String w_tipizda) {
		// Maps type codes 1 to 4 to title labels. Any other code, 5 included, gives a label with
		// the trimmed code appended.
		if (w_tipizda.compareTo("1") == 0) {
			return new String("Račun br. ");
		}

		if (w_tipizda.compareTo("2") == 0) {
			return new String("Izdatnica ");
		}

		if (w_tipizda.compareTo("3") == 0) {
			return new String("RAČUN - DOSTAVNICA br: ");
		}

		if (w_tipizda.compareTo("4") == 0) {
			return new String("Izdatnica iz Mp ");
		}
		// ----------------------------
		return new String("Nepoznati tip izdatnice -" + w_tipizda.trim());
	}

	// ------------------------------------
	private boolean citaj_skladiste(String w_sifskla) {
		// Sets w_nazskla from tskladis and returns true when the warehouse is found, or false with
		// a placeholder name when it is not. After an exception it prints the error and returns
		// true.
		try {
			// -----------------------------------------------------
			String sql;
			sql = "select sifskla, " + "        nazskla  " + "from tskladis " + "where poduzece = ?" + " and   sifskla   = ?"
					+ " order by 1,2";
			// -----------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// -----------------------------------
			if (rs.next()) {
				w_nazskla = rs.getString("nazskla").trim();
				rs.close();
				stmt_read.close();
				return true;
			}
			// -----------------------------------
			w_nazskla = " Skaldiste nestalooooo ";
			return false;
			// -----------------------------------
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------
		return true;
	}

	// ------------------------------------
	private boolean citaj_obracpp(String w_obracpp) {
		// Sets w_nazobracpp from tobracpp, or a placeholder when the code has no row.
		try {
			// -----------------------------------------------------
			String sql;
			sql = "select sifobrac, " + "        nazobrac  " + "from tobracpp " + "where poduzece = ?" + "   and sifobrac = ?"
					+ " order by 1,2";
			// -----------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_obracpp.trim()));
			ResultSet rs1 = stmt_read.executeQuery();
			// -----------------------------------
			if (rs1.next()) {
				w_nazobracpp = rs1.getString("nazobrac");
			} else {
				w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
			}
			rs1.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------
		return true;
	}

	// ------------------------------------
	private String GetCheck(String pod, String prog, String id) {
		// Returns the sifra column of the first tcheck row for the given company, program and id.
		// It returns an empty string when there is no row or the query fails, and callers parse
		// the result themselves.
		String val = "";
		try {
			// -----------------------------------------------------
			String sql;
			sql = " select * from tcheck  where poduzece = ?" + "   and program  = ?" + "   and id  = ?";
			// -----------------------------------
			PreparedStatement stmt_read1 = con.prepareStatement(sql);
			stmt_read1.setInt(1, Integer.parseInt(pod.trim()));
			stmt_read1.setString(2, prog.trim());
			stmt_read1.setString(3, id.trim());
			ResultSet rs1 = stmt_read1.executeQuery();
			// -----------------------------------
			if (rs1.next()) {
				val = rs1.getString("sifra");
			}
			rs1.close();
			stmt_read1.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------
		return val;
	}

	// ------------------------------------
	private boolean read_chk() {
		// Assigns column 5 of consecutive tchk rows, ordered by the first three columns, to 18
		// settings in fixed order. First come the five tip_racuna values, then the flags from
		// Pdv_broj_na2 to dali_oib_adresa, with w_desni_prozor between dali_csifart and
		// dali_sifskla. Inserting or removing a row shifts every later setting. Missing rows leave
		// settings unchanged, and a non-numeric value stops reading at that row.
		try {
			// -----------------------------------------------------
			String sql;
			sql = "select * from tchk " + "where  poduzece     = ?" + " and program  = 'Vp03p01_6' " + "order by 1,2,3 ";
			// -----------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// -----------------------------------
			if (rs.next()) {
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				dali_ziro = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				dali_kolicina_0 = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				dali_komentar = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				dali_rabat = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				dali_pm = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				dali_csifart = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				w_desni_prozor = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				dali_sifskla = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				dali_komentar_sivi = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				dali_nacotp = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				dali_skrati_izdat = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			if (rs.next()) {
				dali_oib_adresa = Integer.parseInt(rs.getString(5));
			}
			// -----------------------------------
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------
		return true;
	}

	// ------------------------------------
	private boolean citaj_logo() {
		// Replaces the configured logo settings with the tlogo row for this company and shop (oj),
		// prefixing the filelong image name with resources/. It runs in the constructor before
		// F_logoOfset is parsed. With no row, the configuration values stay.
		try {
			// -----------------------------------------------------
			ResultSet rs = null;
			String sql;
			sql = "select *   " + " from tlogo " + " where poduzece = ?" + " and   oj       = ?";
			// -----------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			rs = stmt_read.executeQuery();
			// -----------------------------------
			if (rs.next()) {
				logoFile = "resources/" + rs.getString("filelong").trim();
				logoX = rs.getString("logoxl").trim();
				logoY = rs.getString("logoyl").trim();
				logoposX = rs.getString("logoposxl").trim();
				logoposY = rs.getString("logoposyl").trim();
				logoOfset = rs.getString("logoofsetl").trim();
				pomak_adr = Fun.myGetInt(rs, "pomak_adr");
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------
		return true;
	}

	// --------------------------------------
	private Object[][] getPorezi() {
		// ------------------------------
		// 0 - porez %
		// 1 - naz_porez
		// 2 - osnovica
		// 3 - porez
		// 4 - ukupno
		// ------------------------------
		// ---------------------------------
		Object results[][] = new Object[31][5];
		// ---------------------------------
		try {
			// --------------
			i = 0;
			// Rows 0 to 29 are set up, with the row index as the rate in column 0 and a label in
			// column 1. The array has 31 rows, so row 30 stays null.
			while (i < 30) {
				results[i][0] = new Integer(i);
				results[i][1] = " PDV " + i + "%";
				results[i][2] = new Double(0.00);
				results[i][3] = new Double(0.00);
				results[i][4] = new Double(0.00);
				i++;
			}
			// --------------------
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// -----------------------------------
		return results;
		// ------------------------------
	}

	// ------------------------------------
	private String citaj_mjesto_skladista(String w_sifskla) {
		// Returns the place name of the partner whose code equals the shop code w_trgovina, using
		// tpartner left-joined to tmjesto. It returns an empty string when there is no such
		// partner or the query fails.
		String result = "";
		// ------------------------------
		try {
			// -----------------------------------------------------
			String sql;
			// ------------------------------
			sql = "select t1.sifmje, " + "        t2.nazmje  " + "from tpartner t1 " + "    left join tmjesto t2 on t1.sifmje = t2.sifmje " + "where poduzece = "
					+ "?" + " and   sifpart   = ?" + " order by 1,2";
			// ------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// ------------------------------
			if (rs.next()) {
				result = Fun.myGetString(rs, "nazmje");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ------------------------------
		return result;
		// ------------------------------
	}

	public String citaj_nazplac(String poduzece, int sifplac) {
		// Uses a connection from IniXml.getConnection instead of the field con. It returns
		// (oznfis) nazplac for the payment code, so oznfis X and nazplac Name give (X) Name. It
		// returns an empty string when nothing is found or on error.
		try {
			// ---------------------
			Connection con = IniXml.getConnection();
			// ---------------------
			String rezult = "";
			ResultSet rs = null;
			String sql = "";
			sql = "select            nazplac, oznfis   " + " from  tvrplac       " + " where        poduzece  = ?" + " and sifplac = ?";
			// -----------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, sifplac);
			rs = stmt_read.executeQuery();
			// ---
			if (rs.next()) {
				rezult = "(" + Fun.myGetString(rs, "oznfis").trim() + ") " + Fun.myGetString(rs, "nazplac").trim();
			}
			// -----------------------------------
			rs.close();
			stmt_read.close();
			// ---------------------
			return rezult;
			// ---------------------
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "";
		}
	}

	// ------------------------------------
	public static String citaj_oper(String poduzece, String oper) {
		// Static lookup of the ime column in tauthor for a company and login name kor_ime, through
		// its own IniXml connection. It returns an empty string when nothing is found or on error.
		try {
			// ---------------------
			Connection con = IniXml.getConnection();
			// ---------------------
			String rezult = "";
			ResultSet rs = null;
			String sql = "";
			sql = "select            kor_ime ,ime , oib  " + " from tauthor   " + " where        poduzece  = ?" + " and  kor_ime = ?";
			// -----------------------------------
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setString(2, oper);
			rs = stmt_read.executeQuery();
			// ---
			if (rs.next()) {
				rezult = Fun.myGetString(rs, "ime").trim();
			}
			// -----------------------------------
			rs.close();
			stmt_read.close();
			// ---------------------
			return rezult;
			// ---------------------
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "";
		}
	}

	public static void main(String args[]) {
		try {
			// Constructing the object writes the whole PDF and hands its path to Fun.run.
			Vp03p07_32z m = new Vp03p07_32z(args);
			try {
				m.wait(100);
			} catch (Exception e) {
			}
			;
		} catch (Exception e) {

			e.printStackTrace();
			// Reached when the constructor throws, for example on too few arguments or a
			// non-numeric logo offset.
			System.out.println("Error in main");
		}
	}
	// -----------------------------------------------

}
