/*
 * Generates a PDF invoice or issue note for each document number from w_brojizd to w_brojizddo,
 * using a JDBC connection and the com.lowagie table API. The constructor loads settings, opens the
 * connection and a temporary output file, then opens the Document and calls Report0. Report0
 * resets the running totals and calls Report1 once per number. Report1 prints the item rows, the
 * totals, a tax summary by rate and the signature line. PageHead prints the header from a second,
 * scrollable copy of the item query, and Report1 calls it again whenever the next block does not
 * fit on the page. Settings, partner data and totals are shared through instance fields, so the
 * order of the lookups decides which values a page shows.
 */
package hr.obradex.mpvp.vp03p01;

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
import hr.obradex.util.FunVp;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

public class Vp03p01_33ORG {
	/**
	 * Shared PDF document, created and opened in the constructor; every table built by Report1 and
	 * PageHead is added to it in flow order.
	 */
	com.lowagie.text.Document document = null;

	/**
	 * Writer bound to document and the output file; Report1 uses it for fitsPage checks, PageHead
	 * and the page events for drawing at absolute positions.
	 */
	PdfWriter writer;

	public String databaseDirectory = "";

	/**
	 * Output path. It is first built from pdfDirectory, naziv_cjenika and args[7], then replaced
	 * by the canonical path of a temp file when createTempFile succeeds.
	 */
	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	/**
	 * Starts as the IniXml value; citaj_logo replaces it with "resources/" plus the tlogo filelong
	 * column when a tlogo row exists.
	 */
	public String logoFile = "";

	/**
	 * logoX and logoY are the box that PageHead scales the logo to fit; if any of the four logo
	 * values fails to parse, PageHead uses 100 by 50.
	 */
	public String logoX = "";

	public String logoY = "";

	/**
	 * logoposX and logoposY give the lower-left corner, in points, where PageHead draws the logo
	 * with absolute positioning.
	 */
	public String logoposX = "";

	public String logoposY = "";

	/**
	 * Must hold a number: the constructor parses it into F_logoOfset outside any try, so "N/A" or
	 * a blank tlogo value ends the constructor with an exception before any PDF is opened.
	 */
	public String logoOfset = "";

	/**
	 * Font file that every table font is created from, with Cp1250 encoding and embedding so that
	 * Croatian letters print.
	 */
	public String fontpath = "";
	
	public String potpisfontpath = "";

	/**
	 * Both are copied from the header row in PageHead just before Koja_izdatnica, which uses them
	 * to look up the document name and the trailing texts.
	 */
	public int tizdgla_sifprom = 0;
	public int tizdgla_obracpp = 0;

	int tip_racuna_1 = 0;

	int tip_racuna_2 = 0;

	int tip_racuna_3 = 0;

	int tip_racuna_4 = 0;

	int tip_racuna_5 = 0;

	/**
	 * read_chk fills it from the sixth tchk row. With 1 the buyer block prints an "OIB: " line
	 * with w_pdv; with 0 it prints an empty line instead.
	 */
	int Pdv_broj_na2 = 0;

	/**
	 * Defaults to 1; the seventh tchk row. With 1 PageHead prints the giro or IBAN row of the date
	 * block.
	 */
	int dali_ziro = 1;

	/**
	 * The eighth tchk row. It decides whether Report1 adds the kolizl <> 0 condition to the item
	 * query.
	 */
	int dali_kolicina_0 = 0; // 0 - ne prikazuj stavke s kolicinom 0, 1 - prikazi

	/**
	 * The ninth tchk row; with 1 PageHead prints the header komentar when it is not blank.
	 */
	int dali_komentar = 0;

	/**
	 * The tenth tchk row; 0 selects the query that folds the discount into the unit price and
	 * shows the discount as 0.
	 */
	int dali_rabat = 0;

	/**
	 * The eleventh tchk row; with 1 the buyer block adds a business-unit section when sifpart
	 * differs from vlapart.
	 */
	int dali_pm = 0;

	/**
	 * The twelfth tchk row; with 1 the code column shows t3.sifartc instead of t2.sifart.
	 */
	int dali_sifartc = 0;

	/**
	 * The fourteenth tchk row (the thirteenth goes to w_desni_prozor); with 1 the page footer
	 * prints w_nazskla.
	 */
	int dali_sifskla = 0;

	/**
	 * The fifteenth tchk row; with 1 the komentar cell gets a thin border on all four sides and a
	 * light grey background.
	 */
	int dali_komentar_sivi = 0;

	/**
	 * The sixteenth tchk row; with 1 a non-blank nacotp prints as its own line under the title.
	 */
	int dali_nacotp = 0;

	/**
	 * The seventeenth tchk row. With 1, documents of type 2 or 4 leave out the due date, the
	 * payment reference and the account rows.
	 */
	int dali_skrati_izdat = 0;

	int dali_VPCIJE = 0;

	/**
	 * From Fun.GetChk for program Vp03p01_6, index 22; with 1 Report1 adds a barcode row under
	 * each item that has a long enough barcode.
	 */
	int w_dali_barcod = 0;
	/**
	 * Read from tlogo by citaj_logo; added to the vertical offset of the first buyer-address table
	 * in PageHead.
	 */
	public int pomak_adr = 0;
	/**
	 * Offset that getTableNaslov presets on every one-column title table; PageHead also adds
	 * pomak_jpg to it for the R-1/R-2 table.
	 */
	public float F_logoOfset;

	/**
	 * Single connection opened in the constructor and closed after Report0; citaj_nazplac and
	 * citaj_oper get their connection from IniXml.getConnection instead.
	 */
	public Connection con;

	/**
	 * Prefix for the temp output file name; createTempFile needs at least three characters here.
	 */
	public String naziv_cjenika = "Izd_Rac_";

	/**
	 * args[0] to args[10] are copied into these fields by the constructor. postaviSifre binds the
	 * numeric ones with setLong, so they must parse as long values.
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
	 * Current document number. Report0 overwrites it with each number in the range before it calls
	 * Report1, which binds it as the last query parameter.
	 */
	public String w_brojizd = "";

	public String w_brojizddo = "";

	/**
	 * Document type as text: "5" makes the query match t1.brojfak, every other value matches
	 * t1.brojizd; "2" and "4" are the issue-note variants in PageHead and Koja_izdatnica.
	 */
	public String w_tipizda = "";

	public int w_tipiz = 0;

	// Iz tabele tpartner za prvi participant

	public String w1_nazpart1 = "";

	/**
	 * The w1_ fields take a copy of the sifpart partner in PageHead before citaj_partnera(vlapart)
	 * overwrites the shared w_ fields. The business-unit section prints them.
	 */
	public String w1_nazpart2 = "";

	public String w1_ulpart = "";

	public String w1_opcina = "";

	public String w1_zirorac = "";

	public String w1_pdv = "";
	public String w1_oib = "";

	public int w1_tipira = 0;

	// Iz tabele tpartner za drugi(kupac) participant

	public String w_nazpart1 = "";

	/**
	 * citaj_partnera sets the w_ partner fields. Names and the street are cut to 35 characters.
	 * After PageHead they hold the vlapart partner, which the buyer block prints.
	 */
	public String w_nazpart2 = "";

	public String w_ulpart = "";

	public String w_opcina = "";

	public String w_zirorac = "";

	public String w_pdv = "";
	public String w_oib = "";

	/**
	 * 1 prints "R-1" and 2 prints "R-2" in the header mark for types other than 2 and 4; any other
	 * value leaves the mark empty.
	 */
	public int w_tipira = 0;

	/**
	 * Name of the place, read from tmjesto for w_opcina in citaj_partnera; printed after the
	 * postal code in the buyer block.
	 */
	public String w_nazmje = "";

	public String w_naztrg = "";

	public String w_nazskla = "";// Naziv skladista

	public String w_nazobracpp = "";

	public String w_nazprom = "";

	/**
	 * Set by citaj_vrprom from tvrprom.avans; 1 changes the total label in Report1 from the amount
	 * to pay to the advance paid.
	 */
	public int w_avans = 0;// 0 ne 1 je

	// Podatci detalja iz tabele tizdsta_vp

	public Double w_kolicina = new Double(0);

	/**
	 * Boxed copies of the current item's values, used only to format the cells; their primitive k_
	 * twins feed the arithmetic.
	 */
	public Double w_vpcije = new Double(0);

	public Double w_vpvrije = new Double(0);

	public Double w_rabvrije = new Double(0);

	public Double w_porez = new Double(0);

	public Double w_porvrije = new Double(0);

	public Double w_zanaplatu = new Double(0);
	public Double w_pet = new Double(0);

	public Double w_zavtro1 = new Double(0);

	public Double w_zavtro2 = new Double(0);

	public Double w_zavtro3 = new Double(0);

	/**
	 * Per-item values. Report1 sets them while it reads a row and resets them to 0 after each row,
	 * so a failed read in the next row cannot carry old values.
	 */
	public double k_kolicina = 0.0d;

	public double k_vpcije = 0.0d;

	public double k_vpvrije = 0.0d;

	public double k_rabvrije = 0.0d;

	public double k_porez = 0.0d;

	public double k_porvrije = 0.0d;

	public double k_zanaplatu = 0.0d;

	public double k_pet = 0.0d;

	/**
	 * Value of the last item column. It starts as the price plus tax and tvrprom_vpcije can
	 * replace it with the plain price or the price less the discount.
	 */
	public double k_mpc = 0.0d;

	/**
	 * Totals for one document. Report0 resets them before each Report1 call. Only rows whose
	 * ambalaza is R, r or U add to them.
	 */
	public double k1_kolicina = 0.0d;

	public double k1_vpcije = 0.0d;

	public double k1_vpvrije = 0.0d;

	public double k1_rabvrije = 0.0d;

	public double k1_porez = 0.0d;

	public double k1_porvrije = 0.0d;
	public double k1_porvrije0 = 0.0d;
	public double k1_porvrije10 = 0.0d;
	public double k1_porvrije22 = 0.0d;
	public double k1_porvrije23 = 0.0d;

	public double k1_zanaplatu = 0.0d;
	public double k1_osnovica0 = 0.0d;
	public double k1_osnovica10 = 0.0d;
	public double k1_osnovica22 = 0.0d;
	public double k1_osnovica23 = 0.0d;
	/**
	 * Packaging fee of the document: each counted row adds its pet column times its quantity. It
	 * is added to the amount to pay.
	 */
	public double k1_pet = 0.0d;

	public double k_zavtro = 0.0d;

	public double k_zavtro1 = 0.0d;

	public double k_zavtro2 = 0.0d;

	public double k_zavtro3 = 0.0d;

	/**
	 * Header text from tracgla; when w_daliglava is 1 PageHead prints it in place of the logo
	 * image.
	 */
	public String w_glava = "";

	public int w_daliglava = 0;

	/**
	 * w_prije, w_poslije and w_zag come from FunRacun.citaj_traccfg and are printed when their
	 * dali flags are 1. Koja_izdatnica may replace w_poslije.
	 */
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
	 * From tcheck Vp03p01/POMAK, 0 when missing or not numeric. It is the extra margin in every
	 * fitsPage check and raises the footer lines.
	 */
	public int pomak_strane = 0;

	/**
	 * Added to F_logoOfset for the R-1/R-2 table. Report1 reads it under Vp03p01_31S, but PageHead
	 * and Koja_izdatnica re-read it under Vp03p01_33, and that value is the one used.
	 */
	public int pomak_jpg = 0;

	/**
	 * Replaced on every PageHead call by Koja_izdatnica; forms the start of the big centred title.
	 */
	public String w_naziv_dokumenta = "RAČUN";

	/**
	 * Payment reference, rebuilt by PageHead as vlapart, a hyphen and brojfak from the header row.
	 */
	public String w_pozivnabroj = "partner-račN";

	public int wbrojac = 0;

	public int ppppp = 0;

	/**
	 * Shared loop index. Report0, the tax loop in Report1 and getPorezi each set it to 0 and count
	 * it up, so none of them may run inside another's loop.
	 */
	public int i = 0;

	/**
	 * Scratch value for adding an item's base or tax to a porezi bucket.
	 */
	public double pom_calc = 0d;

	/**
	 * The thirteenth tchk row. With 1 the date block moves to the left and the buyer block to the
	 * right; with 0 they are the other way round.
	 */
	public int w_desni_prozor = 0;
	
	/**
	 * Default signature line; citaj_potpis replaces it with tkomentar.vrijednost when that row
	 * exists, and the new value stays for later documents.
	 */
	public String tractxt_potpis = "        Fakturirao                                                                                                  Direktor ";  
	/**
	 * zirorac from the document header; when not blank it replaces the issuer's own account in the
	 * giro or IBAN row.
	 */
	public String w_ziro_gla = ""; 

	/**
	 * Price mode from tvrprom.vpcije: 0 shows price plus tax (heading MPC), 1 the price (VPC), 2
	 * the price less the discount per unit (VPC-RAB).
	 */
	public int tvrprom_vpcije = 0;
	
	/**
	 * From Fun.GetChk for Mp08p01_1, index 4; with 1 the account row is labelled IBAN.
	 */
	public int w_dali_iban = 0;
	
	/**
	 *
	 * @param args
	 */
	public Vp03p01_33ORG(String[] args) {

		// args must hold at least eleven entries, or the constructor fails here. args[7] is the
		// warehouse, args[8] the first and args[10] the last document number.
		w_poduzece = args[0];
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

		try {
			// A failure to load the settings is only printed; the reads below still run, and any
			// key they miss gets "N/A".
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
		potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name. If it fails or the connection fails, con stays null
			// and every later query throws inside its own try block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile adds a random part between prefix and suffix, so runs in the same
			// directory never overwrite each other. If it fails, the fallback name stays.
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

		// Must run after the connection and after the IniXml logo keys are read, so that a tlogo
		// row can override them.
		citaj_logo();
		F_logoOfset = Float.parseFloat(logoOfset);

		w_dali_iban  = Fun.GetChk(con,w_poduzece,"Mp08p01_1",4);

		w_dali_barcod = Fun.GetChk(con,w_poduzece, "Vp03p01_6",22); // Da li ispisivati barcod ako postoji

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// Both range ends must be integers. Otherwise the catch below prints the error and the
			// document is never opened.
			int a = Integer.parseInt(w_brojizd);
			int b = Integer.parseInt(w_brojizddo);

			// Podnozje s brojem strana samo kad se ispisuje jedan dokument
			if (a == b) {
				// Registered before document.open so that onOpenDocument runs and creates the
				// page-count template before the first page.
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
			}

			document.addAuthor("Primjer Soft");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Izdatnica/Račun - Vp03p01_33ORG"));

			// The document must be open before any content is added, and the page event must
			// already be registered.
			document.open();

			Report0(args);

			// Closing fires onCloseDocument, which writes the final page count into the footer
			// template.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			// Fun.run receives the finished file path in an array.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints each number from w_brojizd to w_brojizddo inclusive. It writes the current number
	 * back to w_brojizd and args[8] so that Report1, PageHead and the fallback title use it.
	 * Example: 100 and 102 print documents 100, 101 and 102, each ending with newPage. The k_ and
	 * k1_ totals are zeroed before each document. If the start is greater than the end, nothing is
	 * printed.
	 */
	private void Report0(String args[]) {
		try {

			Object[][] porezi = getPorezi();

			int i1 = Integer.parseInt(w_brojizd);
			int i2 = Integer.parseInt(w_brojizddo);

			int j = 0;
			for (j = i1; j < i2 + 1; j++) {
				w_brojizd = "" + j;
				args[8] = "" + j;

				i = 0;
				while (i < porezi.length) {
					porezi[i][2] = new Double(0);
					porezi[i][3] = new Double(0);
					porezi[i][4] = new Double(0);

					i++;

				}

				k_kolicina = 0.0d;
				k_vpcije = 0.0d;
				k_vpvrije = 0.0d;
				k_rabvrije = 0.0d;
				k_porez = 0.0d;
				k_porvrije = 0.0d;
				k_zanaplatu = 0.0d;
				k_mpc = 0.0d;

				k1_kolicina = 0.0d;
				k1_vpcije = 0.0d;
				k1_vpvrije = 0.0d;
				k1_rabvrije = 0.0d;
				k1_porez = 0.0d;
				k1_porvrije = 0.0d;
				k1_porvrije0 = 0.0d;
				k1_porvrije10 = 0.0d;
				k1_porvrije22 = 0.0d;
				k1_porvrije23 = 0.0d;
				k1_zanaplatu = 0.0d;
				k1_pet = 0.0d;
				k1_osnovica0	= 0.0d;
				k1_osnovica10	= 0.0d;
				k1_osnovica22	= 0.0d;
				k1_osnovica23	= 0.0d;

				Report1(args);
				document.newPage();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one document. It reads the offsets and flags, loads the texts, runs the item query
	 * twice, prints the header, then one table per item and the blocks for totals, tax rates,
	 * amount to pay, amount in words, payment method, trailing text and signatures. Before each
	 * block it checks fitsPage; if the block will not fit it starts a page and calls PageHead,
	 * which also moves rs1 on one row. Any exception ends the document where it occurs.
	 */
	private void Report1(String args[]) {
		try {
			// Pomaci ispisa iz tcheck

			try {
				// GetCheck returns "" when no row exists, so parseInt throws and the offset falls
				// back to 0.
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01",
						"POMAK").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}

			try {
				pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01_31S",
						"POMAK_JPG").trim());
			} catch (Exception sqle) {
				pomak_jpg = 0;
			}

			// Must run before the SQL is built, because dali_kolicina_0 and dali_rabat change the
			// query text.
			read_chk();
			 
			try { // Tekstovi prije i poslije stavki te podnozje
				// Only the first configuration row is used. A null dali value makes parseInt
				// throw, which leaves that field and the later ones as they were.
				ResultSet rs = FunRacun.citaj_traccfg(con, 		// 1-konekcija
						Integer.parseInt(w_poduzece), 			// 2-poduzece
						Integer.parseInt(w_skladiste));			// 3-oj

				if (rs.next()) {
					w_prije = rs.getString("prije".trim());
					w_poslije = rs.getString("poslije".trim());
					w_zag = rs.getString("zag".trim());
					w_daliprije = Integer.parseInt(rs.getString("daliprije"
							.trim()));
					w_daliposlije = Integer.parseInt(rs.getString(
							"daliposlije".trim()));
					w_dalizag = Integer.parseInt(rs
							.getString("dalizag".trim()));
				}
				rs.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			try { // Da li ispisivati glavu
				// The first tracgla row for the company and warehouse decides between the logo
				// image and the glava text.
				String sql = "select *    " + "from tracgla " + " where poduzece = ?" + " and   oj"
						+ "       = "
						+ "?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				postaviSifre(stmt_read, new String[] { w_poduzece, w_skladiste });
		        ResultSet rs = stmt_read.executeQuery();

		        if( rs.next() )
		        {
		            w_daliglava    =  Integer.parseInt( rs.getString("daliglava".trim()));
		            w_glava        =  rs.getString("glava");
		        }

				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Font is loaded from fontpath with Cp1250 and embedded; a missing font throws and
			// ends this document.
			BaseFont wtimes = com.lowagie.text.pdf.BaseFont
					.createFont(fontpath, "Cp1250", true);

			Font cour6 = new Font(wtimes, 6f, Font.BOLD);
			Font cour8 = new Font(wtimes, 8f, Font.BOLD);
			Font cour10 = new Font(wtimes, 10f, Font.NORMAL);
			// Despite its name this font is 12-point bold; it is used for the amount lines and the
			// signatures.
			Font cour10b = new Font(wtimes, 12f, Font.BOLD);

			// Tax buckets indexed by whole-percent rate, 0 to 29; each document gets a fresh
			// array.
			Object[][] porezi = getPorezi();

			String w_filter = " ";

			// Only the matching column changes; both forms bind w_brojizd as the eighth and last
			// parameter.
			if (w_tipizda.compareTo("5") == 0)
			{
				w_filter = " and   t1.brojfak    = ?";

			}

			else {

				w_filter = " and   t1.brojizd     = ?";

			}

			// Rows with zero quantity are dropped unless dali_kolicina_0 is 1, which removes the
			// condition.
			String w_nula = " and   t2.kolizl <> 0  ";

			if (dali_kolicina_0 == 1) {
				w_nula = "";

			}	
			
			// Bez rabata: cijena je umanjena za rabat, a rabat se prikazuje kao 0
			String sql_bez_rabata =  
				
				 "select t1.poduzece   ," +
				 "        t1.brojizd    ," +
				 "        t1.godizd     ," +
				 "        t1.datizd 	   ," +
				 "        t1.sifpart    ," +
				 "        t1.vlapart    ," +
				 "        t1.sifprom    ," +
				 "        t1.datfak 	   ," +
				 "        t1.brojfak    ," +
				 "        t1.sifskla    ," +
				 "        t1.statusdo   ," +
				 "        t1.obracpp    ," +
				 "        t1.tippart    ," +
				 "        t1.siftipk    ," +
				 "        t1.rabgla 	   ," +
				 "        t1.tipizda    ," +
				 "        t1.punidat    ," +
				 "        t1.sysdat 	   ," +
				 "        t1.datobr 	   ," +
				 "        t1.kamion 	   ," +
				 "        t1.autom 	   ," +
				 "        t1.rokdvo 	   ," +
				 "        t1.nacotp 	   ," +
				 "        t1.izdat 	   ," +
				 "        t1.komentar   ," +
				 "        t1.sifval 	   ," +
				 "        t1.siftrg 	   ," +
				 "        t1.bropri 	   ," +
				 "        t1.broobr 	   ," +
				 "        t1.zirorac 	   ," +
				 "        t1.sat_fak    ," +
				 "        t1.vrplac     ," +
				 "        t1.kor_ime    ," +
				 "        t2.brstaiz    ," +
				 "        t2.sifart 	   ," +
				 "        t2.kolizl 	   ," +
				 "        t2.vpmarz 	   ," +
				 "        case when t2.kolizl = 0 then t2.vpcije else round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) end as vpcije ," +
				 "        t2.vtroizvo   ," +
				 "        t2.vporez1    ," +
				 "        t2.vporez2    ," +
				 "        t2.vporez3    ," +
				 "        t2.stopapos   ," +
				 "        t2.stopafix   ," +
				 "        t2.sifpor 	   ," +
				 "        0 as vrabat 	   ," +
				 "        0 as rabsta     ," +
				 "        t2.nazart     ," +
				 "        t2.jm 	       ," +
				 "        t2.broobr 	   ," +
				 "        t2.tip 	   ,"  +
				 "        t3.ambalaza   ," +
				 "        t3.sifartc   ," +
				 "        t2.pet           " +		
				 "from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3  " +          
				 "where t1.poduzece    = ?" +
				 " and   t2.poduzece    = ?" +
				 " and   t3.poduzece    = ?" +
				 " and   t1.sifskla     = ?" +
				 " and   t2.sifskla     = ?" + w_nula +
				 " and   t1.godizd      = ?" +
				 " and   t2.godizd      = ?" +
				 " and   t1.brojizd     = t2.brojizd "+
				 " and   t2.sifart      = t3.sifart  " + 	 w_filter	 +
			     " order by  poduzece,godizd,brojizd,brstaiz ";
			
			// Joins header t1, items t2 and articles t3 on document and article number for one
			// company, warehouse and year. It has eight placeholders and orders items by brstaiz.
			String sql = 
				
			 "select t1.poduzece   ," +
			 "        t1.brojizd    ," +
			 "        t1.godizd     ," +
			 "        t1.datizd 	   ," +
			 "        t1.sifpart    ," +
			 "        t1.vlapart    ," +
			 "        t1.sifprom    ," +
			 "        t1.datfak 	   ," +
			 "        t1.brojfak    ," +
			 "        t1.sifskla    ," +
			 "        t1.statusdo   ," +
			 "        t1.obracpp    ," +
			 "        t1.tippart    ," +
			 "        t1.siftipk    ," +
			 "        t1.rabgla 	   ," +
			 "        t1.tipizda    ," +
			 "        t1.punidat    ," +
			 "        t1.sysdat 	   ," +
			 "        t1.datobr 	   ," +
			 "        t1.kamion 	   ," +
			 "        t1.autom 	   ," +
			 "        t1.rokdvo 	   ," +
			 "        t1.nacotp 	   ," +
			 "        t1.izdat 	   ," +
			 "        t1.komentar   ," +
			 "        t1.sifval 	   ," +
			 "        t1.siftrg 	   ," +
			 "        t1.bropri 	   ," +
			 "        t1.broobr 	   ," +
			 "        t1.zirorac    ," +
			 "        t1.sat_fak    ," +
			 "        t1.vrplac     ," +
			 "        t1.kor_ime    ," +
			 "        t2.brstaiz    ," +
			 "        t2.sifart 	   ," +
			 "        t2.kolizl 	   ," +
			 "        t2.vpmarz 	   ," +
			 "        t2.vpcije 	   ," +
			 "        t2.vtroizvo   ," +
			 "        t2.vporez1    ," +
			 "        t2.vporez2    ," +
			 "        t2.vporez3    ," +
			 "        t2.stopapos   ," +
			 "        t2.stopafix   ," +
			 "        t2.sifpor 	   ," +
			 "        t2.vrabat 	   ," +
			 "        t2.rabsta     ," +
			 "        t2.nazart     ," +
			 "        t2.jm 	       ," +
			 "        t2.broobr 	   ," +
			 "        t2.tip 	   ,"  +
			 "        t3.ambalaza   ," +
			 "        t3.sifartc    ," +
			 "        t2.pet           " +
			 "from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3  " +
			 "where t1.poduzece    = ?" +
			 " and   t2.poduzece    = ?" +
			 " and   t3.poduzece    = ?" +
			 " and   t1.sifskla     = ?" +
			 " and   t2.sifskla     = ?" + w_nula +
			 " and   t1.godizd      = ?" +
			 " and   t2.godizd      = ?" +
			 " and   t1.brojizd     = t2.brojizd "+
			 " and   t2.sifart      = t3.sifart  " + 	 w_filter	 +
		     " order by  poduzece,godizd,brojizd,brstaiz ";

			// Example of the discount-free query: kolizl 4, vpcije 10.00 and vrabat 2.00 give a
			// price of (40.00 - 2.00) / 4 = 9.50, with discount columns 0. A zero quantity keeps
			// the raw price, which avoids dividing by zero.
			if ( dali_rabat ==0 )
			 sql = sql_bez_rabata ;

			// Forward-only cursor that drives the item rows.
			PreparedStatement stmt = con.prepareStatement(sql);
			// The same query runs twice. The first result set drives the item rows. The second is
			// used only by PageHead for header fields. Every PageHead call advances it by one row,
			// so each page header reads the next item row, or the last row once none remain. The
			// header columns (t1.*) repeat on every row of one document, so any row gives the same
			// header.
			PreparedStatement stmt1 = con.prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// Order matches the placeholders: three company codes, two warehouse codes, two years,
			// then the document number.
			String[] sifre = { w_poduzece, w_poduzece, w_poduzece, w_sifskla,
					w_sifskla, w_godina, w_godina, w_brojizd };
			postaviSifre(stmt, sifre);
			postaviSifre(stmt1, sifre);

			ResultSet rs = stmt.executeQuery();
			ResultSet rs1 = stmt1.executeQuery();

			// glava stranice

			PageHead(args, rs1);

			// Quantity with grouping and three decimals; the separators follow the default locale,
			// as in every format here.
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_porez = new DecimalFormat("#0.00");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			DecimalFormat f_rabat = new DecimalFormat("####0.00");

			DecimalFormat f_rabatposto = new DecimalFormat("##0.00");

			// Placeholder table and cell; each item row replaces them with new objects.
			Table datatable = getTable();
			Cell cell = new Cell(new Phrase(" ", cour10));

			int w_broj_stavke = 0;

			// Each item is its own 12-column table, so fitsPage can test a single row and the
			// header can repeat before it.
			while (rs.next()) {

				w_broj_stavke++;
				datatable = getTable();
	
				try {
					cell = new Cell(new Phrase("" + w_broj_stavke, cour8));

				} catch (Exception sqle) {
					cell = new Cell(new Phrase(" ", cour8));

				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					
					// A null code makes trim throw, and the catch prints a placeholder text in
					// place of the code.
					if (dali_sifartc==1)
					cell = new Cell(new Phrase(rs.getString("sifartc").trim(), cour8));
					
					else
					cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour8));

				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));

				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8));

				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				try {
					cell = new Cell(new Phrase(rs.getString("jm").trim(), cour8));

				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					// The quantity goes into both the boxed and the primitive field; if the read
					// fails, k_kolicina keeps the 0 left by the previous row's reset.
					w_kolicina = new Double(rs.getDouble("kolizl"));
					k_kolicina = rs.getDouble("kolizl");
					cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour8));
				} catch (Exception sqle) {

					w_kolicina = new Double(0);
					cell = new Cell(new Phrase(" ", cour8));

				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					w_vpcije = new Double(rs.getDouble("vpcije"));
					k_vpcije = rs.getDouble("vpcije");
					// k_mpc starts at the unit price; the tax step below raises it or replaces it.
					k_mpc = k_vpcije;
					cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour8));

				} catch (Exception sqle) {
					cell = new Cell(new Phrase("??????", cour10));

				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				double pom = 0.00d;

				// Line amount is quantity times price rounded to two places, e.g. 3 × 9.99 =
				// 29.97.
				pom = k_kolicina * k_vpcije;

				k_vpvrije = Fun.round(pom, 2);

				w_vpvrije = new Double(Fun.round(pom, 2));

				try {
					cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour8));

				} catch (Exception sqle) {
					w_kolicina = new Double(0);
					cell = new Cell(new Phrase(" ", cour8));

				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					// Discount percent and amount share one 6-point cell, e.g. "5.00% 1.50"; the
					// discount-free query makes both 0.
					Double w_rabposto = new Double(rs.getDouble("rabsta"));
					w_rabvrije = new Double(rs.getDouble("vrabat"));
					k_rabvrije = rs.getDouble("vrabat");
					cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto) + "% "
							+ f_rabat.format(w_rabvrije), cour6));
					cell.setLeading(12f);

				} catch (Exception sqle) {
					
					w_rabvrije = new Double(0);
					k_rabvrije = 0;
					cell = new Cell(new Phrase(" ", cour6));
															
				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					w_porez = new Double(rs.getDouble("stopapos"));
					k_porez = rs.getDouble("stopapos");
					// Mode 0 adds tax per unit: price 10.00 at rate 25 gives 10.00 + 2.50 = 12.50.
					k_mpc = (k_mpc + Fun.round(k_vpcije * k_porez / 100, 2));
					
					// 0-mpc  1-vpc  2-vpc-rab
					
					cell = new Cell(new Phrase(f_porez.format(w_porez), cour8));

					// Mode 1 replaces the value with the price. Mode 2 subtracts the discount per
					// unit: 10.00 - 2.00 / 4 = 9.50.
					if (tvrprom_vpcije ==1 )
						 k_mpc = k_vpcije ;
					if (tvrprom_vpcije ==2 )
						 k_mpc = k_vpcije - (k_rabvrije /  k_kolicina) ;
					
				} catch (Exception sqle) {
					w_porez = new Double(0);
					k_porez = 0;
					cell = new Cell(new Phrase(" ", cour8));

				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					// Only vporez1 is read as the item's tax amount; vporez2 and vporez3 are
					// selected but not printed.
					w_porvrije = new Double(rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1");
					cell = new Cell(new Phrase(f_iznos.format(w_porvrije), cour8));

				} catch (Exception sqle) {

					w_porvrije = new Double(0);
					k_porvrije = 0;
					cell = new Cell(new Phrase(" ", cour10));

				}

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Line total is amount less discount plus tax, e.g. 29.97 - 1.50 + 7.12 = 35.59.
				k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;

				w_zanaplatu = new Double(k_zanaplatu);
				cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu), cour8));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// MPC
				cell = new Cell(new Phrase(f_iznos.format(k_mpc), cour8));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// If the row will not fit above the pomak_strane margin, a new page and its header
				// come first. PageHead moves rs1 on one row at that point.
				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1);

				}
				// A negative offset pulls each row table up against the previous one, so the rows
				// read as one grid.
				datatable.setOffset(-10f);
				document.add(datatable);

				// Barcode row: a blank cell spanning 2 columns, then the barcode spanning 10. It
				// is added only when the barcode is longer than six characters.
				if (w_dali_barcod == 1) {

					datatable = getTable();

					cell = new Cell(new Phrase(" ", cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setColspan(2);
					datatable.addCell(cell);

					String bar = GetBarcode(rs.getInt("sifart")).trim();
					cell = new Cell(new Phrase(bar, cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(10);
					datatable.addCell(cell);

					if (bar.trim().length() > 6) {
						datatable.setOffset(-10f);
						document.add(datatable);
					}
				}

				// Only articles whose ambalaza is R, r or U add to the totals and the tax buckets;
				// other rows are printed but not summed.
				if ( rs.getString("ambalaza" ).trim().compareTo("R") == 0 ||
						 rs.getString("ambalaza" ).trim().compareTo("r") == 0 ||
						 rs.getString("ambalaza" ).trim().compareTo("U") == 0    )
				{

				k1_kolicina += k_kolicina;
				k1_vpcije += k_vpcije;
				k1_vpvrije += k_vpvrije;
				k1_rabvrije += k_rabvrije;
				k1_porez += k_porez;
				k1_porvrije += k_porvrije;
				k1_zanaplatu += k_zanaplatu;
				// Packaging fee for the row is its pet value times its quantity.
				k1_pet		+=	rs.getDouble("pet") * k_kolicina ;

				// The stopapos read by Fun.myGetInt picks the bucket, e.g. 25 adds to porezi[25];
				// only rates 0 to 29 have initialized buckets.
				int index_porez = Fun.myGetInt(rs, "stopapos");

				Fun.MyDebug(index_porez + "-" + porezi[index_porez][2]);

				// Column 2 of the bucket collects the net base (amount less discount); column 3
				// collects the tax.
				pom_calc = ((Double) porezi[index_porez][2]).doubleValue()
						+ (k_vpvrije - k_rabvrije);

				porezi[index_porez][2] = new Double(pom_calc);

				pom_calc = ((Double) porezi[index_porez][3]).doubleValue() + k_porvrije;

				porezi[index_porez][3] = new Double(pom_calc);

				}
				
				// Clears the item values so that a failed read in the next row cannot reuse this
				// row's figures.
				k_kolicina = 0.0d;
				k_vpcije = 0.0d;
				k_vpvrije = 0.0d;
				k_rabvrije = 0.0d;
				k_porez = 0.0d;
				k_porvrije = 0.0d;
				k_zanaplatu = 0.0d;

			}
			
			// CRTA PREKO SVE
			Table crta = getTableCrta();
			// A single empty cell with a bottom border draws a rule across the page under the
			// items.
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);

			crta.setOffset(-15f);
			document.add(crta);

			// UKUPNO :
			datatable = getTable1();
			// The nine-column getTable1 has the same total width as the item grid. A first cell
			// spanning 3 columns covers item columns 1 to 6, so the following cells fall under
			// Amount, Discount, Rate, VAT, To pay and the last column.
			cell = new Cell(new Phrase("UKUPNO:", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(k1_rabvrije), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The last column of the totals row shows the net total, amount less discount, not a
			// sum of the MPC column.
			cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije
					- k1_rabvrije), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);

			}

			datatable.setOffset(-10f);
			document.add(datatable);

			// PDV u %  Osnovica  Porez    Ukupno

			datatable = getTablePorezi();

			// The heading row of the tax summary has a bottom border (value 2) on each of its four
			// labelled cells.
			cell = new Cell(new Phrase("PDV", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Porez", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukupno", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);

			}

			document.add(datatable);

			// The first rate row uses a smaller overlap than the rows after it.
			int pom_ofset = -4;
			// Only rates with a non-zero base or tax are printed, e.g. base 100.00 and tax 25.00
			// at 25 print "25%", 100.00, 25.00 and 125.00.
			for (i = 0; i < 30; i++) {

				double por_osn = ((Double) porezi[i][2]).doubleValue();
				double por_izn = ((Double) porezi[i][3]).doubleValue();

				if (por_osn != 0 || por_izn != 0) {
					datatable = getTablePorezi();

					cell = new Cell(new Phrase(i + "%", cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(por_osn), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(por_izn), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(por_osn + por_izn),
							cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					if (!writer.fitsPage(datatable, pomak_strane)) {
						document.newPage();
						PageHead(args, rs1);

					}

					datatable.setOffset(pom_ofset);
					document.add(datatable);
					pom_ofset = -10;

				}

			}

			// Closing line of the tax summary: a top border (value 1) across the four data
			// columns.
			datatable = getTablePorezi();
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(1);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);

			}

			document.add(datatable);

			// Ukupno za platiti, slovima i nacin placanja

			if (k1_pet != 0.0) {
				// The packaging-fee line is printed only when some counted row had a non-zero pet.
				datatable = getTableZaglavlje1();

				cell = new Cell(new Phrase("Naknada za ambalažu          "
						+ f_iznos.format(k1_pet), cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(11);
				datatable.addCell(cell);
				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1);

				}

				datatable.setOffset(-12f);
				document.add(datatable);
			}

			datatable = getTableZaglavlje1();

			datatable.setOffset(-10f);

			// Both labels show the same sum, total to pay plus packaging fee; w_avans only picks
			// the wording.
			if( w_avans == 0 ) {
			cell = new Cell(new Phrase("Ukupno za platiti:     "
					+ f_iznos.format(k1_zanaplatu + k1_pet), cour10b));
			} else {                        // avansni racun
            cell = new Cell(new Phrase("Avansno plaćeno:  "
                    + f_iznos.format(k1_zanaplatu + k1_pet), cour10b));
						}
			cell.setColspan(11);

			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);

			}
			document.add(datatable);

			datatable = getTableZaglavlje1();

			datatable.setOffset(-10f);

			// Fun.Slovima writes the same sum as the amount line in words.
			cell = new Cell(new Phrase("Slovima : "
					+ Fun.Slovima(k1_zanaplatu + k1_pet), cour10));

			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(11);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);

			}
			document.add(datatable);

			datatable = getTableZaglavlje1();

			datatable.setOffset(-10f);

			// The payment method comes from rs1's current row, which is the row last read by
			// PageHead.
			cell = new Cell(new Phrase("Način plaćanja : "
					+ citaj_nazplac(w_poduzece, Fun.myGetInt(rs1, "vrplac"))
					, cour10));

			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(11);

			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);

			}
			document.add(datatable);

			// The poslije text may already have been replaced by Koja_izdatnica from the
			// transaction-type and tax-calculation texts.
			if (w_daliposlije == 1) {

				Table prije = getTableNaslov();
				cell = new Cell(new Phrase(w_poslije, cour10));
				prije.addCell(cell);
				prije.setOffset(-5f);
				document.add(prije);
			}

			// A seven-column signature table with wide padding.
			datatable = getTable1_1();

			// Refreshes tractxt_potpis from tkomentar before the signature line is built.
			citaj_potpis();

			// Type 4 prints "Izdao" in the first cell and "Preuzeo" in the seventh, with five
			// blank cells between them.
			if (w_tipizda.compareTo("4") == 0) { // Za ovu dokumentaciju Izdao / Preuzeo
				cell = new Cell(new Phrase("Izdao", cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Preuzeo", cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

			} else {
				// Other types print the whole signature line in the first cell.
				cell = new Cell(new Phrase(tractxt_potpis, cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell.setColspan(6);
			}

			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);

			}
			// A positive offset leaves 30 points of space above the signatures.
			datatable.setOffset(30f);
			document.add(datatable);

			rs.close();
			stmt.close();

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Five columns: rate, base, tax and total take 11 each, and a 56-wide empty filler keeps the
	 * summary on the left.
	 */
	private Table getTablePorezi() throws BadElementException,
			DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(3);
		datatable.setSpacing(0);
		float[] headerwidths = { 11f, 11f, 11f, 11f, 56f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The 12-column item grid. Its widths are relative (total 116) and match getTableZaglavlje1,
	 * so the headings line up with the values.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 7f, 7f, 25f, 7f, 8f, 8f, 10f, 10f, 8f, 8f,
				10f, 8f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Nine columns whose widths add up to the item grid. The first is as wide as item columns 1 to
	 * 4 (7 + 7 + 25 + 7 = 46).
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 46f, 8f, 8f, 10f, 10f, 8f, 8f, 10f, 8f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Seven columns with padding 7 for the signature row; the first is 46 wide, like the first
	 * total column.
	 */
	private Table getTable1_1() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 46f, 10f, 10f, 10f, 10f, 10f, 20f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column. Its offset is preset to F_logoOfset, and callers that need another
	 * gap set it again.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset); // pomak zbog slike loga

		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Two columns at half the page width, a narrow blank indent cell then the text; used for each
	 * buyer-address line. The final border width is 0.
	 */
	private Table getTableNaslov7() throws BadElementException,
			DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 5f, 45f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three columns at full width; PageHead spans the first cell over two columns and puts the
	 * R-1/R-2 mark in the third.
	 */
	private Table getTableNaslov2() throws BadElementException,
			DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(2);
		datatable.setSpacing(0);

		float[] headerwidths = { 10f, 5f, 20f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One cell with a bottom border (value 2), used as a horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);

		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same widths as getTable, so headings sit over the item columns; one-line text rows span 11
	 * columns.
	 */
	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(2);
		datatable.setSpacing(0);

		float[] headerwidths = { 7f, 7f, 25f, 7f, 8f, 8f, 10f, 10f, 8f, 8f,
				10f, 8f };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A label column and a value column at half the page width; the caller aligns the table left
	 * or right.
	 */
	private Table getTableDatumi() throws BadElementException,
			DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 20f, 35f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

		/**
		 * Prints the header of a page: the logo image or the tracgla text, the R-1/R-2 mark, a
		 * label/value block of dates and numbers, the buyer's address and the document title.
		 * Shipping method, comment and prije text follow when enabled, then the item column
		 * headings between two rules. Each call moves rs1 on one row and reloads the partner,
		 * transaction type, warehouse and tax-calculation lookups.
		 */
		private void PageHead(String args[], ResultSet rs1) {
			try {

				BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath,"Cp1250", true);

				Font cour8 = new Font(wtimes, 8f, Font.NORMAL);
				Font cour10 = new Font(wtimes, 10f, Font.NORMAL);
				Font cour12 = new Font(wtimes, 12f, Font.NORMAL);
				Font cour12b = new Font(wtimes, 12f, Font.BOLD);

				Font cour14b = new Font(wtimes, 14f, Font.BOLD);

				Font cour_naslov_b = new Font(wtimes, 22f, Font.BOLD);

				// Stavljanje teksta na header

				PdfContentByte cb = writer.getDirectContent();

				SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

				// Defaults used when the logo settings do not parse: scale box 100 by 50 at 400,
				// 790.
				float a = 100f;
				float b = 50f;
				float x = 400f;
				float y = 790f;

				try {
					a = Float.parseFloat(logoX);
					b = Float.parseFloat(logoY);
					x = Float.parseFloat(logoposX);
					y = Float.parseFloat(logoposY);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The logo is drawn at an absolute position through the direct content, outside
				// the flow. The glava text, by contrast, is added to the flow as a table.
				if (w_daliglava == 0) {
					Image jpeg = Image.getInstance(logoFile);

					jpeg.scaleToFit(a, b);

					// Transform matrix of scaled width, 0, 0, scaled height, x, y: the scaled
					// image with its lower-left corner at x, y.
					cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
							.scaledHeight(), x, y);

				} else {
					Table naslov2 = getTableNaslov();
					Cell celnaslov2 = new Cell(new Phrase(w_glava, cour14b));
					naslov2.addCell(celnaslov2);
					naslov2.setOffset(-5f);
					document.add(naslov2);

				}

				try {
					// Reads pomak_jpg again under program Vp03p01_33; this value replaces the one
					// Report1 read.
					pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,
							"Vp03p01_33", "POMAK_JPG").trim());
				} catch (Exception sqle) {
					pomak_jpg = 0;
				}

				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

				try {
					// next() moves on one row. Past the end, previous() steps back to the last
					// row, so later pages repeat it. Both return false only when the query found
					// nothing, which prints the missing-document title instead.
					if (rs1.next() || rs1.previous()) {
						// Reads the partner whose code is the company code, so w_zirorac holds the
						// issuer's account before the sifpart and vlapart lookups overwrite it.
						this.citaj_partnera(w_poduzece);

						String w_ziro_racun_izdavatelja = w_zirorac;

						Table tablenaslov2 = getTableNaslov2();
						tablenaslov2.setOffset(25f);

						cellnaslov = new Cell(new Phrase("", cour_naslov_b));

						cellnaslov.setColspan(2);

						tablenaslov2.addCell(cellnaslov);

						cellnaslov = new Cell(new Phrase("", cour_naslov_b));
						// The R-1/R-2 mark appears only for types other than 2 and 4; those two
						// get a blank cell.
						if (w_tipizda.compareTo("2") != 0 && w_tipizda.compareTo("4") != 0) {
							if (w_tipira == 1)
								cellnaslov = new Cell(new Phrase("R-1", cour_naslov_b));

							if (w_tipira == 2)
								cellnaslov = new Cell(new Phrase("R-2", cour_naslov_b));
						} else {
							if (w_tipira == 1)
								cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));

							if (w_tipira == 2)
								cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
						}

						Fun.MyDebug("---------ofset=========================" + F_logoOfset + "/" + pomak_jpg);
						
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						tablenaslov2.addCell(cellnaslov);
						// The final offset is F_logoOfset plus pomak_jpg; it replaces the 25 set
						// when the table was created.
						tablenaslov2.setOffset(F_logoOfset + pomak_jpg);

						document.add(tablenaslov2);

						// Payment reference, e.g. vlapart 123 and brojfak 45 give "123-45".
						w_pozivnabroj = rs1.getString("vlapart").trim() + "-"
								+ rs1.getString("brojfak").trim();

						// Ispis prvog partnera
						citaj_partnera(rs1.getString("sifpart").trim());

						// These values are saved before citaj_partnera(vlapart) reuses the shared
						// w_ fields.
						w1_nazpart1 		= this.w_nazpart1;
						w1_nazpart2 		= this.w_nazpart2;
						w1_ulpart 			= this.w_ulpart;
						w1_opcina 			= this.w_opcina;
						w1_zirorac 			= this.w_zirorac;
						w1_pdv 				= this.w_pdv;
						w1_tipira 			= this.w_tipira;

						// Read last, so the buyer block, OIB and tipira below belong to the
						// vlapart partner.
						citaj_partnera(rs1.getString("vlapart").trim());

						citaj_trgovinu();
						citaj_vrprom(rs1.getString("sifprom").trim());
						citaj_skladiste(rs1.getString("sifskla").trim());
						citaj_obracpp(rs1.getString("obracpp").trim());

						// Datum dokumenta i rok placanja

						String ddd = rs1.getString("datizd");
						// The date text is cut by position: year 0 to 4, month 5 to 7, day from 8
						// onwards. A time part after the day would make parseInt fail.
						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5, 7);
						String dyear = ddd.substring(0, 4);
						
						Date datizd = rs1.getDate("datizd");
						ddd = rs1.getString("datizd");
						dday = ddd.substring(8);
						dmonth = ddd.substring(5, 7);
						dyear = ddd.substring(0, 4);

						Calendar calendar = Calendar.getInstance();

						// Calendar months start at zero, hence the -1. Adding rokdvo days rolls
						// over into later months and years as needed.
						calendar.set(Integer.parseInt(dyear), Integer
								.parseInt(dmonth) - 1, Integer.parseInt(dday));
						
						calendar.add(Calendar.DATE, Integer.parseInt(rs1
								.getString("rokdvo")));

						String datum_dvo = "";
						datum_dvo = f_datum.format(calendar.getTime());

						// The date block is right-aligned unless w_desni_prozor is 1; the buyer
						// block further on uses the opposite side.
						int w_prozor = Cell.ALIGN_RIGHT;

						// Datum i vrijeme, Mjesto, Rok placanja, Poziv na broj,
						// Broj ziro racuna, OIB kupca, Datum isporuke, Operater

						if (w_desni_prozor == 1)
							w_prozor = Cell.ALIGN_LEFT;

						// A negative offset stacks the label/value rows directly under each other.
						float ofset_desno = -13f;

						Table table_datumi = getTableDatumi();

						Cell cell = null;

						cell = new Cell(new Phrase("Datum i vrijeme",
								cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);

						String p_time = "  :  :  ";

						// sat_fak is stored as digits with no separators and is padded to six,
						// e.g. "93015" becomes "093015" and prints "09:30:15". Any failure prints
						// the blank placeholder.
						try {
							p_time = Fun.myGetString(rs1, "sat_fak").trim();

							if (p_time.length() == 4)
								p_time = "00" + p_time;
							if (p_time.length() == 5)
								p_time = "0" + p_time;

							p_time = p_time.substring(0, 2) + ":"
									+ p_time.substring(2, 4) + ":"
									+ p_time.substring(4);
						}

						catch (Exception sqle) {
							p_time = "  :  :  ";
						}

						cell = new Cell(new Phrase(Fun.FormatDate(Fun
								.myGetDate(rs1, "datfak"), "dd.MM.yyyy")
								+ " , " + p_time, cour12));

						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);

						// Mjesto racuna
						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);

						cell = null;
						cell = new Cell(new Phrase("Mjesto", cour12));
						cell
								.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);

						// The warehouse code is looked up as a partner code, and that partner's
						// place name is printed.
						cell = new Cell(new Phrase(citaj_mjesto_skladista(this.w_sifskla), cour12));

						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);

						// A non-numeric type throws here. The catch then skips the rest of the
						// date, buyer and title part, but the column headings still print.
						int temp_tipizda = Integer.parseInt(w_tipizda);

						
						// With dali_skrati_izdat set, types 2 and 4 skip the due date, the payment
						// reference and the account rows.
						if (dali_skrati_izdat == 1 && ( temp_tipizda == 2   || temp_tipizda == 4 ) ) { 
						// 	Nista
						
						} else {

						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);

						cell = new Cell(new Phrase("Rok plaćanja", cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);

						cell = new Cell(new Phrase(datum_dvo, cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);

						// Poziv na broj
						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);

						cell = new Cell(new Phrase("Poziv na broj", cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);
						cell = new Cell(new Phrase(w_pozivnabroj, cour12));

						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);
						
						// A non-blank header zirorac replaces the issuer's own account read from
						// the company partner record.
						w_ziro_gla = Fun.myGetString(rs1,"zirorac"); 
						 
						if ( w_ziro_gla.trim().compareTo("")!=0 )
							w_ziro_racun_izdavatelja = w_ziro_gla ;
									
						if (dali_ziro == 1) {
							table_datumi = getTableDatumi();
							table_datumi.setOffset(ofset_desno);
							
							// Only the label changes; the value is the same account text either
							// way.
							if (w_dali_iban == 1)  
							cell = new Cell(new Phrase("IBAN", cour12));
							else
							cell = new Cell(new Phrase("Broj žiro računa ",
									cour12));

							cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
							table_datumi.addCell(cell);

							cell = new Cell(new Phrase(
									w_ziro_racun_izdavatelja, cour10));
							cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
							table_datumi.addCell(cell);
							table_datumi.setAlignment(w_prozor);
							document.add(table_datumi);
						}
						}

						// OIB kupca
						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);

						cell = new Cell(new Phrase("OIB kupca", cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);

						// w_oib comes from the vlapart partner and is cleared to "" when that
						// partner is missing.
						cell = new Cell(new Phrase(w_oib, cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);

						// Datum isporuke
						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);

						cell = null;
						cell = new Cell(new Phrase("Datum isporuke", cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);

						cell = new Cell(new Phrase(Fun.FormatDate(datizd,"dd.MM.yyyy"), cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);

						// Operater
						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);
						cell = new Cell(new Phrase("Operater", cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);

						cell = new Cell(new Phrase(
								citaj_oper(w_poduzece, w_operater), cour12));

						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

						table_datumi.addCell(cell);

						table_datumi.setAlignment(w_prozor);

						document.add(table_datumi);

						// --- Kupac
						
						w_prozor = Cell.ALIGN_LEFT;
						if (w_desni_prozor == 1)
							w_prozor = Cell.ALIGN_RIGHT;

						// Types 2 and 4 add 40 to the offset. Example: with pomak_adr 10 the first
						// buyer line gets -65 for type 3 and -25 for type 2.
						int ppp = 0;
						if (temp_tipizda == 2  || temp_tipizda == 4 )
							ppp  = 40; 
								
						Table tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-75 + pomak_adr + ppp);

						cellnaslov = new Cell(new Phrase("", cour10));
						tablenaslov7.addCell(cellnaslov);

						cellnaslov = new Cell(new Phrase(
								this.w_nazpart1.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);

						// Each further address line is a separate table at -10, so empty values
						// simply add no line.
						if (w_nazpart2.trim().compareTo("") != 0) {

							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10f);

							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase(
									this.w_nazpart2.trim(), cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);

						}

						// Despite the label, the value printed is the partner's pdvbroj.
						if (Pdv_broj_na2 == 1) {

							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10f);

							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase("OIB: "
									+ this.w_pdv.trim(), cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);

						}

						if (w_ulpart.compareTo("") != 0) {

							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10f);

							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase(this.w_ulpart
									.trim(), cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);

						}

						if (w_opcina.compareTo("") != 0) {

							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10f);

							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);

							// Postal code (sifmje) followed by the place name from tmjesto.
							cellnaslov = new Cell(new Phrase(this.w_opcina
									.trim()
									+ " " + this.w_nazmje, cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);

						}

						// With Pdv_broj_na2 at 0 an empty line takes the place of the OIB line.
						if (Pdv_broj_na2 == 0) {

							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10f);

							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase("", cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);

						}
						
						// Poslovna jedinica kad se partner razlikuje od vlasnika
						if ( rs1.getInt("sifpart") != rs1.getInt("vlapart") && dali_pm ==1) {
							
							// A blank line, a label line, then the saved sifpart partner's one or
							// two name lines.
							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10f);

							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);									

							cellnaslov = new Cell(new Phrase( "", cour12));
							cellnaslov
									.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor); 
							document.add(tablenaslov7);																
							
							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10f);

							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);									

							cellnaslov = new Cell(new Phrase( "Poslovna jedinica :", cour12));
							cellnaslov
									.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor); 
							document.add(tablenaslov7);								
							
							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10f);

							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);
							

							cellnaslov = new Cell(new Phrase( w1_nazpart1.trim(), cour12));
							cellnaslov
									.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor); 
							document.add(tablenaslov7);								

							if (w1_nazpart2.trim().compareTo("")!=0){
							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10f);

							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);									

							cellnaslov = new Cell(new Phrase( w1_nazpart2.trim(), cour12));
							cellnaslov
									.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor); 
							document.add(tablenaslov7);								
							}
							
						}						

						Table naslov = getTableNaslov();
						naslov.setOffset(20f);

						String p_broj = "0";
						p_broj = rs1.getString("brojfak").trim(); // za racun brojfak,
																	// za izdatnicu (2, 4) brojizd

						tizdgla_sifprom 	= rs1.getInt("sifprom");
						tizdgla_obracpp 	= rs1.getInt("obracpp");
	
						// Must follow the two assignments above, because Koja_izdatnica looks up
						// texts by those codes.
						w_naziv_dokumenta = 
						Koja_izdatnica(w_tipizda);

						if (w_tipizda.compareTo("2") == 0)
							p_broj = rs1.getString("brojizd").trim();

						if (w_tipizda.compareTo("4") == 0)
							p_broj = rs1.getString("brojizd").trim();

						// Title of name, number, warehouse, a fixed 1 and the year from datizd,
						// e.g. brojfak 45 in warehouse 3 gives "… : 45/3/1 - " followed by the
						// year.
						cellnaslov = new Cell(new Phrase(
								w_naziv_dokumenta + " : " + p_broj + "/"
										+ w_sifskla + "/" + 1 + " - " + dyear,
								cour_naslov_b));

						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						naslov.addCell(cellnaslov);
						document.add(naslov);

						String w_nacotp = rs1.getString("nacotp").trim();

						if ((dali_nacotp == 1)
								&& (w_nacotp.compareTo("") != 0)) {

							Table tablekomentar = getTableNaslov();
							tablekomentar.setOffset(10f);

							cellnaslov = new Cell(
									new Phrase("Način otpreme"+" : " + w_nacotp, cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
							
							tablekomentar.addCell(cellnaslov);
							document.add(tablekomentar);

						}

						String w_komentar = rs1.getString("komentar").trim();

						if ((dali_komentar == 1)
								&& (w_komentar.compareTo("") != 0)) {
							
							Table tablekomentar = getTableNaslov();
							tablekomentar.setOffset(10f);

							cellnaslov = new Cell(
									new Phrase(w_komentar, cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
							tablekomentar.addCell(cellnaslov);

							// Grey mode adds a thin border on all sides and a light grey
							// background.
							if (dali_komentar_sivi == 1) {
								cellnaslov.setBorderWidth(0.1f);
								cellnaslov.setBorder(Rectangle.TOP
										| Rectangle.BOTTOM | Rectangle.RIGHT
										| Rectangle.LEFT);
								cellnaslov.setBackgroundColor(Color.lightGray);
							}

							document.add(tablekomentar);

						}

					} else {
						// The fallback title includes args[7] when the query returned no rows.
						cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

						cellnaslov = new Cell(new Phrase(Fun
								.Convert("Izdatnica broj :")
								+ args[7] + "misteriozno je nestala ???",
								cour_naslov_b));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						tablenaslov.addCell(cellnaslov);
						document.add(tablenaslov);
					}
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// The prije text repeats on every page, between the header and the column
				// headings.
				if ( w_daliprije == 1 )
		        {

		            Table prije = getTableNaslov();
		            Cell cellz = new Cell( new Phrase(w_prije, cour12b));

		            prije.addCell( cellz );
		            prije.setOffset( -5f);

		            document.add( prije );
		        }

			    // A rule, the headings row, then a second rule pulled up under it.
			    Table crta = getTableCrta();
	            Cell cellz = new Cell(new Phrase("", cour8));
	            crta.addCell(cellz);

	            crta.setOffset(0f);
	            document.add(crta);

				Table zagtable1 = getTableZaglavlje1();
				zagtable1.setOffset(-8f);
				cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				// The last heading follows the price mode used for the last column's values.
				if (tvrprom_vpcije== 0 )
				     cellz = new Cell(new Phrase(Fun.Convert("MPC"), cour8));
				if (tvrprom_vpcije== 1 )
				     cellz = new Cell(new Phrase(Fun.Convert("VPC"), cour8));
				if (tvrprom_vpcije== 2 )
				     cellz = new Cell(new Phrase(Fun.Convert("VPC-RAB"), cour8));
				
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				document.add(zagtable1);

			    crta = getTableCrta();
	             cellz = new Cell(new Phrase("", cour8));
	            crta.addCell(cellz);

	            crta.setOffset(-15f);
	            document.add(crta);

			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}	

	/**
	 * Footer drawer, registered only when a single document is printed. onOpenDocument makes a 50
	 * by 50 template; every page draws "Strana N  /  " and places the template after it.
	 * onCloseDocument writes the final page count into the template, so every page shows the
	 * total.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;

		PdfTemplate template;

		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica, CP1252, not embedded. Exceptions are swallowed, so the
				// fields stay null if this fails.
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);

				cb = writer.getDirectContent();
				template = cb.createTemplate(50f, 50f);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			// The text calls below must sit between beginText and endText; the template is placed
			// after endText.
			cb.beginText();

			// Podnozje: do tri reda teksta iz w_zag
			if ( w_dalizag == 1 ) 
		      {
			        try
			        {
			            // A JTextArea splits w_zag at line breaks. Lines it lacks make the offset
			            // call throw, the catch swallows it and the line stays empty, so at most
			            // three lines print.
			            JTextArea w_komentar = new JTextArea( 2 , 50 );

			            w_komentar.setText( w_zag );
			            
			            String w_red01 = "";
			            String w_red02 = "";
			            String w_red03 = ""; 

			            try {
			              w_red01 =  w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0));	
			            } catch (Exception sqle ) { }

			            try {
				          w_red02 =  w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1));
				          }  catch (Exception sqle ) {}

			            try {
				          w_red03 =  w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2));
						} catch (Exception sqle ) {}

						cb.setFontAndSize(bf, 8f);
			            // The three lines are centred between the page margins at heights 54, 44
			            // and 34 points.
			            cb.showTextAligned(Element.ALIGN_CENTER, w_red01, (document.left() + document.right()) / 2, 54f, 0);
			            cb.showTextAligned(Element.ALIGN_CENTER, w_red02, (document.left() + document.right()) / 2, 44f, 0);
			            cb.showTextAligned(Element.ALIGN_CENTER, w_red03, (document.left() + document.right()) / 2, 34f, 0);
			                  
			        } catch (Exception sqle) {
			            System.out.println(sqle.getMessage());
						cb.setFontAndSize(bf, 8f);
			            cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", 24f, 34f, 0);
 
			        }
			    } 

			if ( dali_sifskla == 1  )
			{
			String text1 = w_nazskla;
			cb.setFontAndSize(bf, 8f); 
			// Warehouse name centred on x 24, raised by pomak_strane like the page number.
			cb.showTextAligned(Element.ALIGN_CENTER, text1, 24f, 18 + pomak_strane, 0); 
			}

			// Fixed text in 4-point type, just below the warehouse name.
			String potpis = "Primjer Soft" ;  	    
			cb.setFontAndSize(bf, 4f);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24f, 14  + pomak_strane , 0);

			// The page text is right-aligned to x 534, and the template goes at the same x, so the
			// total follows the slash.
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8f);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534f, 18  + pomak_strane, 0);

			cb.endText();
			cb.addTemplate(template, 534f, 18 + pomak_strane);

		}

		/**
		 * At close the writer's page number is one past the last page, hence the -1.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {

			// ukupni broj strana
			template.beginText();
			template.setFontAndSize(bf, 8f);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// All work happens in the constructor, up to handing the file to Fun.run.
			Vp03p01_33ORG m = new Vp03p01_33ORG(args);
			try {
				m.wait(100);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	/**
	 * Loads a partner by code into the shared w_ fields, then the place name for its sifmje into
	 * w_nazmje. Names and the street are cut to 35 characters; shorter values make substring
	 * throw, and the catch keeps them whole. A missing partner sets placeholder names, place code
	 * "0" and an empty OIB, but leaves w_pdv, w_tipira and w_zirorac from the previous call. It
	 * always returns true.
	 */
	private boolean citaj_partnera(String sifpart) {

		try {
			String sql;

			sql = "select * "
					+ "from tpartner "
					+ " where sifpart = ?"
					+ "   and poduzece= ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Both codes are bound as long values; a non-numeric code throws, and the catch leaves
			// every field as it was.
			postaviSifre(stmt_read, new String[] { sifpart, w_poduzece });
	        ResultSet rs = stmt_read.executeQuery();

	        if( rs.next() )
	        {

	            try {
	                w_nazpart1    =  rs.getString( "nazpart1" ).substring(0,35);
	            } catch (Exception sqle ) {
	                w_nazpart1    =  rs.getString( "nazpart1" );
	            }

	            try {
	            w_nazpart2    =  rs.getString( "nazpart2" ).substring(0,35);
	            } catch (Exception sqle )
	            {
	                                       w_nazpart2    =  rs.getString( "nazpart2" );
	                                       }
	            try {
	            w_ulpart      =  rs.getString( "ulpart" ).substring(0,35);
	            } catch (Exception sqle ) {
	                              w_ulpart      =  rs.getString( "ulpart" );
	                                   }

	            w_opcina      =  rs.getString( "sifmje" );
	            w_pdv         =  rs.getString( "pdvbroj" ).trim();
	            w_oib         =  rs.getString( "oib" ).trim();
	            // tipira must be numeric; otherwise parseInt throws, the place lookup is skipped
	            // and w_zirorac keeps its old value.
	            w_tipira      =  Integer.parseInt(rs.getString( "tipira" ));

	            w_zirorac     =  rs.getString( "zirorac").trim();

	        }

	        else
	        {
	            w_nazpart1 = "Partner ne postoji !";
	            w_nazpart2 = "Partner ne postoji !";
	            w_ulpart = "Partner ne postoji !";
	            w_opcina = "0";
	            w_oib 	="";        	
	            
	        }

	        rs.close();
	        stmt_read.close();

			sql = "select *          "
					+ "from tmjesto "
					+ "    where sifmje  = ?" + " order by 1";

			stmt_read = con.prepareStatement(sql);
			// w_opcina is set on both branches, so the place lookup always has a code, "0" for a
			// missing partner.
			postaviSifre(stmt_read, new String[] { w_opcina });
	        rs = stmt_read.executeQuery();

	        if( rs.next() )
	        {
	           try {
	                 // Column 2 of tmjesto is the place name, cut to 35 characters like the
	                 // partner fields.
	                 w_nazmje    =  rs.getString( 2 ).substring(0,35);
	               } catch (Exception sqle)
	                 {
	               	 w_nazmje    =  rs.getString( 2 );
	                 }
	        }

	        else
	        {
	         w_nazmje = "Mjesto ne postoji !";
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
	 * Sets w_naztrg to the name of the partner linked to shop w_trgovina, cut to 35 characters, or
	 * to a placeholder when there is no match; it always returns true.
	 */
	private boolean citaj_trgovinu() {

		try {
			String sql = "select t1.poduzece,             "
					+ "t1.siftrg  ,             " + "t1.sifpart ,             " + "t2.nazpart1    " + "from ttrgovin t1 ,"
					+ "tpartner t2 " + "where t1.poduzece = ?"
					+ " and   t2.poduzece = ?" + " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postaviSifre(stmt_read, new String[] { w_poduzece, w_poduzece, w_trgovina });
	        ResultSet rs = stmt_read.executeQuery();

	        if( rs.next() )
	        {
	            try {
	                w_naztrg    =  rs.getString( 4 ).substring(0,35);
	            } catch (Exception sqle ) {
	                w_naztrg    =  rs.getString( 4 );
	            }

	        }

	        else
	        {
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

	// Naziv mjesta partnera sa sifrom skladista
	private String citaj_mjesto_skladista(String w_sifskla) {

		// The left join returns the partner even without a tmjesto match, in which case nazmje is
		// empty. No partner, or any error, returns "".
		String result = "" ;

		try {
			String sql = "select t1.sifmje,         "+
					     "t2.nazmje   "+
			             "from tpartner t1 " +
			             "    left join tmjesto t2 on t1.sifmje = t2.sifmje "+ 
					     " where poduzece = ?" +
					     " and   sifpart   = ?" +
					     " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postaviSifre(stmt_read, new String[] { w_poduzece, w_sifskla });
	        ResultSet rs = stmt_read.executeQuery();

	        if( rs.next() )
	            result = Fun.myGetString(rs,"nazmje");

	        rs.close();
	        stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return result;
	}

	/**
	 * Reads the transaction type: column 3 as the name, cut to at most 35 characters with min so
	 * short names do not throw, then the price mode and the avans flag. It always returns true.
	 */
	private boolean citaj_vrprom(String sifprom) {

		try {
			String sql = "select * from tvrprom where      poduzece = ? " + "and  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postaviSifre(stmt_read, new String[] { w_poduzece, sifprom });
	        ResultSet rs = stmt_read.executeQuery();

	        if( rs.next() )
	        {
	            try {
	                w_nazprom      =  rs.getString( 3 ).substring(0,Math.min(35, rs.getString( 3 ).length()));
	                // When the name is null, substring throws before these two lines.
	                // In that case avans is forced to 0 and tvrprom_vpcije keeps its previous
	                // value.
	                tvrprom_vpcije =  Fun.myGetInt(rs,"vpcije");
	                w_avans		   =  rs.getInt("avans");

	            } catch (Exception sqle ) {
	                w_nazprom      =  rs.getString( 3 );
	                w_avans		   =  0;
	             }
	        }

	        else
	            {
	             w_nazprom = "Vrsta prometa ne postoji!";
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
	 * Returns the title for a document type. Built-in defaults are replaced by non-blank tcheck
	 * TIPIZDA_1 to TIPIZDA_5 values with a space added. Types 2 and 4 return at once. Every other
	 * type, unknown ones too, goes through FunVp.citaj_nazrac with the transaction code, and
	 * w_poslije is then updated from the transaction-type and tax-calculation texts.
	 */
	private String Koja_izdatnica(String w_tipizda) {

		String s_tipizda_1 = "Račun br. ";
		String s_tipizda_2 = "Izdatnica ";
		String s_tipizda_3 = "RAČUN - DOSTAVNICA br: ";
		String s_tipizda_4 = "Izdatnica iz Mp " ;
		String s_tipizda_5 = "Račun br. " ;
		
		try {
			// It also refreshes pomak_jpg as a side effect, the same way PageHead does.
			pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01_33",
					"POMAK_JPG").trim());
		} catch (Exception sqle) {
			pomak_jpg = 0;
		}
		String ppp = "";
		
		try {
		    ppp = GetCheck(w_poduzece,"Vp03p01","TIPIZDA_1").trim() ;
		    if ( ppp.compareTo("") != 0 ) s_tipizda_1 = ppp + " " ;
		} catch (Exception e ) {  }

		try {
		    ppp = GetCheck(w_poduzece,"Vp03p01","TIPIZDA_2").trim() ;
		    if ( ppp.compareTo("") != 0 ) s_tipizda_2 = ppp + " " ;
		} catch (Exception e ) {  }

		try {
		    ppp = GetCheck(w_poduzece,"Vp03p01","TIPIZDA_3").trim() ;
			    if ( ppp.compareTo("") != 0 ) s_tipizda_3 = ppp + " " ;
			} catch (Exception e ) {  }
		
		try {
		    ppp = GetCheck(w_poduzece,"Vp03p01","TIPIZDA_4").trim() ;
			    if ( ppp.compareTo("") != 0 ) s_tipizda_4 = ppp + " " ;
			} catch (Exception e ) {  }

		try {
		    ppp = GetCheck(w_poduzece,"Vp03p01","TIPIZDA_5").trim() ;
			    if ( ppp.compareTo("") != 0 ) s_tipizda_5 = ppp + " " ;
			} catch (Exception e ) {  }

		String result = "Nepoznati tip izdatnice -" + w_tipizda.trim();

		if (w_tipizda.compareTo("1") == 0) {
			result = new String(s_tipizda_1);

		}

		if (w_tipizda.compareTo("2") == 0) {
			return new String(s_tipizda_2);
		}

		if (w_tipizda.compareTo("3") == 0) {
			result = new String(s_tipizda_3);
		}
		if (w_tipizda.compareTo("4") == 0) {
			return new String(s_tipizda_4);
		}
		if (w_tipizda.compareTo("5") == 0) {
			result = new String(s_tipizda_5);
		}

		// Runs only for types other than 2 and 4, whose branches have already returned.
		result = FunVp.citaj_nazrac(
				con,							// 1-konekcija
				Integer.parseInt(w_poduzece), // 2-poduzece
				tizdgla_sifprom,				// 3-vrsta prometa
				result,
				w_tipizda);
		w_poslije = FunVp.citaj_tvrprom_txt(
				con,							// 1-konekcija
				Integer.parseInt(w_poduzece), // 2-poduzece
				tizdgla_sifprom,				// 3-vrsta prometa
				w_poslije);				
		w_poslije = FunVp.citaj_obracpp_txt(
				con,							// 1-konekcija
				Integer.parseInt(w_poduzece), // 2-poduzece
				tizdgla_obracpp,				// 3-obracun poreza
				w_poslije);				

		return result;
	}

	/**
	 * Sets w_nazskla to the warehouse name, trimmed, returning true. With no row it sets a
	 * placeholder and returns false. After an exception it returns true.
	 */
	private boolean citaj_skladiste(String w_sifskla) {

		try {
			String sql = "select sifskla, "
					+ "        nazskla   from tskladis "
					+ " where poduzece = ?"
					+ " and   sifskla   = ?" + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postaviSifre(stmt_read, new String[] { w_poduzece, w_sifskla });
	        ResultSet rs = stmt_read.executeQuery();

	        if( rs.next() )
	        {
	            w_nazskla    =  rs.getString( "nazskla" ).trim();
	                    rs.close();
	                    stmt_read.close();
	                    return true;
	            }

	            w_nazskla = " Skaldiste nestalooooo ";
	            return false;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Sets w_nazobracpp to the name of the tax-calculation code, or to a placeholder when there is
	 * no row; it always returns true.
	 */
	private boolean citaj_obracpp(String w_obracpp) {

		try {
			String sql = "select sifobrac, "
					+ "        nazobrac   from tobracpp "
					+ " where poduzece = ?"
					+ "   and sifobrac = ?" + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postaviSifre(stmt_read, new String[] { w_poduzece, w_obracpp });
	        ResultSet rs1 = stmt_read.executeQuery();

	        if( rs1.next() )
	        {

	            w_nazobracpp    =  rs1.getString( "nazobrac" );
	            
	        }

	        else 
	    	{
	    		w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";

	        }
	        
	        rs1.close();
	        stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Returns the sifra of the first tcheck row for company, program and id, or "" when there is
	 * none or on error. The company is bound as a long value, program and id as trimmed text.
	 */
	private String GetCheck(String pod, String prog, String id) {
		String val = "";

		try {
			String sql = " select * from tcheck  where poduzece = ?"
					+ "   and program  = ?" + "   and id  = ?";

			PreparedStatement stmt_read1 = con.prepareStatement(sql);
			postaviSifre(stmt_read1, new String[] { pod });
			stmt_read1.setString(2, prog.trim());
			stmt_read1.setString(3, id.trim());
	        ResultSet rs1 = stmt_read1.executeQuery();

	        if( rs1.next() )
	        {
	            val = rs1.getString("sifra");
	        }

	       rs1.close();
	       stmt_read1.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return val;
	}

	// Postavke se citaju redom iz tchk, peti stupac je vrijednost
	private boolean read_chk() {

		// Flags are assigned strictly by position in order of the first three columns, so adding
		// or removing a tchk row shifts every later flag. Missing rows leave the defaults. A
		// non-numeric value throws and stops the remaining assignments.
		try {
			String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Vp03p01_6' " + " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postaviSifre(stmt_read, new String[] { w_poduzece });
	        ResultSet rs = stmt_read.executeQuery();

	        if( rs.next() )
	        {
	            tip_racuna_1 = Integer.parseInt(rs.getString(5));
	        }

	        if( rs.next() )
	        {
	            tip_racuna_2 = Integer.parseInt(rs.getString(5));
	        }

	        if( rs.next() )
	        {
	            tip_racuna_3 = Integer.parseInt(rs.getString(5));
	        }

	        if( rs.next() )
	        {
	            tip_racuna_4 = Integer.parseInt(rs.getString(5));
	        }

	        if( rs.next() )
	        {
	            tip_racuna_5 = Integer.parseInt(rs.getString(5));
	        }

	        if( rs.next() )
	        {
	            Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
	        }

	        if( rs.next() )
	        {
	            dali_ziro = Integer.parseInt(rs.getString(5));
	        }

	        if( rs.next() )
	        {
	            dali_kolicina_0 = Integer.parseInt(rs.getString(5));
	        }

	         if( rs.next() )
	        {
	            dali_komentar = Integer.parseInt(rs.getString(5));
	        }

	         if( rs.next() )
	        {
	            dali_rabat = Integer.parseInt(rs.getString(5));
	        }

	         if( rs.next() )
	        {
	            dali_pm = Integer.parseInt(rs.getString(5));

	             }

	         if( rs.next() )
	        {
	            dali_sifartc = Integer.parseInt(rs.getString(5));
	        }

	         if( rs.next() )
	        {
	            w_desni_prozor = Integer.parseInt(rs.getString(5));
	        }

	         if( rs.next() )
	        {
	            dali_sifskla = Integer.parseInt(rs.getString(5));
	        }

	         if( rs.next() )
	        {
	            dali_komentar_sivi = Integer.parseInt(rs.getString(5));
	        }

	         if( rs.next() )
	        {
	            dali_nacotp = Integer.parseInt(rs.getString(5));
	        }

	        if( rs.next() )
	        {
	            dali_skrati_izdat = Integer.parseInt(rs.getString(5));
	        }

	        // The eighteenth and nineteenth rows are read past without being used.
	        rs.next();
	        rs.next();

	        rs.close();
	        stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

    /**
     * Replaces tractxt_potpis with vrijednost from the first-numbered tkomentar row of the fixed
     * signature program; with no row the previous text stays.
     */
    private boolean citaj_potpis()
    {

        try{
            String sql = "select  poduzece,   " +
                                 "program ,   " +
                                 "redni   ,   " +
                                 "opis    ,   " +
                                 "brredova,   " +
                                 "vrijednost    " +
                         "from tkomentar " +
	                     "where      poduzece = ?" +
	                     " and program  = 'Vp03p01_32.potpis'" +
	                     " and redni    =  1" ;

           Fun.MyDebug("-----" + sql ) ;

           PreparedStatement stmt_read = con.prepareStatement(sql);
           postaviSifre(stmt_read, new String[] { w_poduzece });
	        ResultSet rs = stmt_read.executeQuery();
            
	       if( rs.next() )
            {

                  tractxt_potpis = Fun.myGetString(rs,"vrijednost") ;

            }
            
            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)  {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());

        }

        return true;

    }
    
	/**
	 * The first tlogo row for the company and warehouse overrides the logo file, size, position,
	 * offset and pomak_adr. It runs only from the constructor, so the same logo serves every
	 * document in the range.
	 */
	private boolean citaj_logo() {
		try {
			String sql = "select *    "
					+ "from tlogo "
					+ " where poduzece = ?"
					+ " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postaviSifre(stmt_read, new String[] { w_poduzece, w_skladiste });
	        ResultSet rs = stmt_read.executeQuery();

	        if( rs.next() )
	        {
	            // The file is looked up under a relative resources directory, so it depends on the
	            // working directory.
	            logoFile = "resources/" + rs.getString("filelong").trim();
	            logoX = rs.getString("logoxl").trim();
	            logoY = rs.getString("logoyl").trim();
	            logoposX = rs.getString("logoposxl").trim();
	            logoposY = rs.getString("logoposyl").trim();
	            logoOfset = rs.getString("logoofsetl").trim();
	            pomak_adr = Fun.myGetInt(rs,"pomak_adr");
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
	 * Builds a 31 by 5 array. Rows 0 to 29 hold the rate, a label and three zero Doubles for base,
	 * tax and an extra column; row 30 stays null. It resets the shared index i.
	 */
	private Object[][] getPorezi() {

		Object[][] results = new Object[31][5];

		try {

			i = 0;

			while (i < 30) {
				results[i][0] = new Integer(i);

				results[i][1] = " PDV " + i + "%";

				results[i][2] = new Double(0);
				results[i][3] = new Double(0);
				results[i][4] = new Double(0);

				i++;

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return results;

	}

    /**
     * Returns the payment method as "(oznfis) nazplac", or "" when there is no row or on error. It
     * uses its own connection from IniXml.getConnection, not con.
     */
    public String citaj_nazplac( String poduzece, int sifplac)
    {
                try {
                        Connection con = IniXml.getConnection();
                        String rezult = "";

                        String sql    = "select            " +
                                        "nazplac, oznfis    " +
                                        "from  tvrplac       " +
                                        "where        poduzece  = ?" +

                               " and sifplac = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            postaviSifre(stmt_read, new String[] { poduzece });
            stmt_read.setInt(2, sifplac);
            ResultSet rs = stmt_read.executeQuery();

            if( rs.next() )
        {
                                rezult = "(" + Fun.myGetString(rs, "oznfis").trim() + ") " + Fun.myGetString(rs, "nazplac").trim();
                        }
        rs.close();
        stmt_read.close();
        return rezult;
    } catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return "";
    }
    }

	   /**
	    * Returns the display name ime of operator kor_ime in the company, or "" when not found or
	    * on error. The company is bound as a long value, the operator as text.
	    */
	   public static String citaj_oper(String poduzece,String oper ) {

			try {
				Connection con = IniXml.getConnection();

				String rezult = "";

				String sql = "select            "
						+ "kor_ime ,ime , oib   " + "from tauthor   "
						+ "where        poduzece  = ?"

				+ " and  kor_ime = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				postaviSifre(stmt_read, new String[] { poduzece });
				stmt_read.setString(2, oper);
	        ResultSet rs = stmt_read.executeQuery();

	        if( rs.next() )
	        {
	            rezult =  Fun.myGetString(rs, "ime").trim() ;
	        }

	        rs.close();
	        stmt_read.close();
	        return rezult;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "";
		}
	}

	/**
	 * Returns the newest barcode of an article, ordered by oid descending, or "" when it has none
	 * or on error.
	 */
	private String GetBarcode(int w_sifart) {

		String barcode = "";

		try {

			String sql = "select barcode "
					+ "from tbarcod "
					+ "where      poduzece  = ?"
					+ " and sifart    = ?" + " order by oid desc ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postaviSifre(stmt_read, new String[] { w_poduzece });
			stmt_read.setInt(2, w_sifart);
	        ResultSet rs = stmt_read.executeQuery();

	        if( rs.next() )
	        {
	            barcode = Fun.myGetString(rs,"barcode");

	        }else {
	            barcode = "";
	        }
	       rs.close();
	       stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return barcode;

	}

	// Numericke sifre se redom postavljaju kao parametri upita
	private static void postaviSifre(PreparedStatement ps, String[] sifre)
			throws SQLException {
		// Binds entry n at parameter n + 1 as a long after trimming, and null as BIGINT NULL; e.g.
		// {"1", " 3 "} binds 1 and 3. Non-numeric text throws NumberFormatException to the caller.
		// Parameters past the array are left for the caller to set.
		for (int n = 0; n < sifre.length; n++) {
			if (sifre[n] == null)
				ps.setNull(n + 1, Types.BIGINT);
			else
				ps.setLong(n + 1, Long.parseLong(sifre[n].trim()));
		}
	}

}
