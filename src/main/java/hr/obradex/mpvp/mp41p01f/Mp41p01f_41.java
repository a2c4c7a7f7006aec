/*
 * Builds a retail invoice as an A4 PDF with iText from database rows, then opens the finished file
 * in the default viewer. The constructor takes ten positional arguments, reads connection, path
 * and logo settings, creates a temporary PDF file and registers the page events. Report0 then
 * drives the rest. It runs the item query twice: one cursor feeds the item lines and the other is
 * read by PageHead for the page header, once per page. Each block is added as a small table after
 * a check against a bottom margin. Running totals per article group, per document and per VAT rate
 * feed the closing totals, VAT summary, QR code and signature, while the inner page-event class
 * draws the footer and the "page N / total" counter.
 */
package hr.obradex.mpvp.mp41p01f;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;

/**
 * All state lives in instance fields shared by the constructor, Report0, PageHead and the page
 * events, and one constructor call produces one PDF.
 */
public class Mp41p01f_41 {
	// paleta boja
	public int w_R_oker = 246, w_G_oker = 245, w_B_oker = 227;
	/**
	 * Each colour is three 0-255 components passed to java.awt.Color; the blue set is used for
	 * group-header borders and the ochre set for column-header and VAT-header backgrounds.
	 */
	public int w_R_plava = 86, w_G_plava = 187, w_B_plava = 245;
	public int w_R_zuta1 = 252, w_G_zuta1 = 254, w_B_zuta1 = 108;
	public int w_R_zuta2 = 248, w_G_zuta2 = 210, w_B_zuta2 = 30;
	public int w_R_siva = 173, w_G_siva = 173, w_B_siva = 173;
	public int w_R_crvena = 252, w_G_crvena = 170, w_B_crvena = 141;
	public int w_R_zelena = 134, w_G_zelena = 254, w_B_zelena = 122;
	public int w_R_boja = 252, w_G_boja = 170, w_B_boja = 141;

	/* --------------------------------------------------------------------- */
	/*
	 * BROJ INP param[0] poduzece 1 param[1] nivo 2 param[2] skladiste 3
	 * param[3] trgovina 4 param[4] godina 5 param[5] status 6
	 * param[6] operater 7 param[7] sifskla 8 param[8] brojizd 9 param[9]
	 * tipizd 10
	 */
	Document document = null;
	/**
	 * Created in the constructor on a FileOutputStream to sNameOfPdf; Report0, PageHead,
	 * writer_fitsPage and the page events read positions and direct content from it.
	 */
	PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	/**
	 * Logo size, position and top offset as text: ini values first, overwritten by citaj_logo when
	 * tlogo has a row for the company and store; PageHead parses them to floats.
	 */
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed once from logoOfset in the constructor; PageHead adds it to pomak_jpg as top padding
	 * of the title cell, so the title mark sits below the logo.
	 */
	public float F_logoOfset;

	public java.sql.Connection con;

	/**
	 * Also used as the prefix for File.createTempFile, which needs at least three characters; this
	 * one has seven.
	 */
	public String naziv_cjenika = "Rac_MP_"; // prefiks imena pdf datoteke

	/**
	 * Filled from args[0] to args[9] in the constructor; every SQL parameter binds their trimmed
	 * text.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_sifskla = "";
	public String w_brojizd = "";
	public String w_tipizda = "";
	public int w_tipiz = 0;
	/**
	 * Partner fields set by citaj_partnera; the two names and the street are cut to 35 characters
	 * when longer.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public String w_oib = "";
	/**
	 * Partner type from tpartner.tipira: 1 and 2 select the R-1 or R-2 title mark, 3 switches the
	 * VAT summary off, and any other value leaves it on.
	 */
	public int w_tipira = 0;
	public int w_drzava = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";
	public String tvrprom_kraj = "";

	/**
	 * Boxed copies of the current row's values used for cell text; the k_ doubles below carry the
	 * same numbers into the arithmetic.
	 */
	public Double w_kolicina = new Double(0);
	public Double w_vpcije = new Double(0);
	public Double w_vpvrije = new Double(0);
	public Double w_rabvrije = new Double(0);
	public Double w_porez = new Double(0);
	public Double w_porvrije = new Double(0);
	public Double w_zanaplatu = new Double(0);
	public Double w_zavtro1 = new Double(0);
	public Double w_zavtro2 = new Double(0);
	public Double w_zavtro3 = new Double(0);
	/**
	 * Per-row values, reset to zero at the end of every item row, so a failed read of one column
	 * leaves 0 rather than the previous row's value.
	 */
	public double k_kolicina = 0;
	public double k_vpcije = 0;
	public double k_vpvrije = 0;
	public double k_rabvrije = 0;
	public double k_porez = 0;
	public double k_porvrije = 0;
	public double k_zanaplatu = 0;
	/**
	 * Document totals. Only rows whose article ambalaza is R, r or U add to them; k1_zanaplatu is
	 * the grand total printed and encoded in the QR code, and k1_pet is the deposit total.
	 */
	public double k1_kolicina = 0;
	public double k1_vpcije = 0;
	public double k1_vpvrije = 0;
	public double k1_rabvrije = 0;
	public double k1_porez = 0;
	public double k1_porvrije = 0;
	public double k1_zanaplatu = 0;
	public double k1_osnovica0 = 0;
	public double k1_osnovica10 = 0;
	public double k1_osnovica22 = 0;
	public double k1_osnovica23 = 0;
	public double k1_pet = 0;

	/**
	 * Totals of the current article group. They follow the same R, r or U rule as the k1_ totals,
	 * are printed in a group footer and are reset when sifrogr changes.
	 */
	public double kr_kolicina = 0;
	public double kr_vpcije = 0;
	public double kr_vpvrije = 0;
	public double kr_rabvrije = 0;
	public double kr_porez = 0;
	public double kr_porvrije = 0;
	public double kr_zanaplatu = 0;
	public double kr_osnovica0 = 0;
	public double kr_osnovica10 = 0;
	public double kr_osnovica22 = 0;
	public double kr_osnovica23 = 0;
	public double kr_pet = 0;

	public double k_zavtro = 0;
	public double k_zavtro1 = 0;
	public double k_zavtro2 = 0;
	public double k_zavtro3 = 0;

	// variable specifične za traccfg
	public String w_glava = "";
	/**
	 * w_daliglava set to 1 prints the text header w_glava instead of the logo image. The prije,
	 * poslije and zag texts are printed before the item table, after the totals and in every page
	 * footer, each when its dali flag is 1.
	 */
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
	 * Vertical shift in points for the footer signature and page counter, read from tcheck id
	 * POMAK; it is 0 when missing or not numeric.
	 */
	public int pomak_strane = 0;
	public String w_nazplac = "";
	/**
	 * Title prefix; Koja_izdatnica replaces it unless tipizda is 5.
	 */
	public String w_naziv_dokumenta = "RAČUN";
	public String w_pozivnabroj = "partner-račN";

	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Shared loop counter: getPorezi and the VAT-row loop in Report0 both reset it to 0 and
	 * advance it.
	 */
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Default signature line; citaj_potpis replaces it with tkomentar text when a row exists.
	 */
	public String tractxt_potpis = "        Fakturirao                                                                                                  Direktor ";
	/**
	 * With 0 the date block is right-aligned (alignment 2) and the partner address is written at x
	 * 0. With 1 the date block goes left and the address is written at x 20.
	 */
	public int w_desni_prozor = 0;

	/**
	 * pomak_desno widens the empty first column of the address table (weight pomak_desno+5 against
	 * 55), pomak_adr comes from tlogo and feeds the address placement, and pomak_jpg adds to the
	 * title padding.
	 */
	public int pomak_desno = 0;
	public int pomak_adr = 0;
	public int pomak_jpg = 0;

	/**
	 * Switches compared with 1: show zero-quantity rows, sort and head rows by article group,
	 * print group totals, compute the VAT table (set in PageHead), take the VAT flag from
	 * tobracpp, and put the service text in one wide cell.
	 */
	int dali_kolicina_0 = 0;
	int dali_sort_robgrup = 0;
	int dali_robgrup_sume = 0;
	int w_dali_obracun_pdv = 0;
	int dali_pdv_po_obracpp = 0;
	int dali_naziv_art = 0;

	/**
	 * Hold the four fixed-width parts of the current item name as split by rastavi_nazart; Report0
	 * reads them back with getText for the first four table columns.
	 */
	public JFormattedTextField w_usluga;
	public JFormattedTextField w_razdoblje;
	public JFormattedTextField w_osoba;
	public JFormattedTextField w_dana;
	/**
	 * QR payload, built in three steps: a fixed URL with zki at the first row, then the date and
	 * hhmm, then izn with the comma-decimal total after the loop.
	 */
	public String TEXT_BC_QR = "";
	/**
	 * Set true just before the item loop so the first row does its one-time setup;
	 * MyPageEvents.onStartPage also clears it.
	 */
	boolean prvi_prolaz = true;
	/**
	 * Issue date text of the first header row, kept for the totals row where it is reordered for
	 * Iznosi.
	 */
	public String ddd_datizd = "";

	/**
	 * All work runs in the constructor; main only creates the instance and prints the trace of any
	 * exception escaping it, such as fewer than ten arguments.
	 */
	public static void main(String[] args) {
		try {
			Mp41p01f_41 m = new Mp41p01f_41(args);
			try {
				m.wait(100);
			} catch (Exception e) {
			}
			;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	/**
	 * Needs at least ten args in the order listed in the block comment above; args[7] is also used
	 * in the fallback file name and the missing-document message. The connection must exist before
	 * citaj_logo, which must run before logoOfset is parsed, and the page event must be set before
	 * open.
	 */
	public Mp41p01f_41(String[] args) {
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

		// Initialize
		w_usluga = new JFormattedTextField();
		w_usluga.setValue(new String(" "));
		w_razdoblje = new JFormattedTextField();
		w_razdoblje.setValue(new String(" "));
		w_osoba = new JFormattedTextField();
		w_osoba.setValue(new String(" "));
		w_dana = new JFormattedTextField();
		w_dana.setValue(new String(" "));

		// citanje ini datoteke
		try {
			// Each lookup below passes N/A as the default for a missing key.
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

		// otvaranje baze
		try {
			// con is shared by every lookup in this class except citaj_oper, which opens its own.
			con = IniXml.getConnection();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/* ime pdf datoteke - privremena datoteka u pdf direktoriju */
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		// createTempFile inserts a unique part between the prefix and .pdf, so repeated prints
		// into the same directory get separate files. On failure sNameOfPdf keeps the pdfDirectory
		// + prefix + sifskla form built above.
		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Parametri koji se uzimaju iz ini-ja:
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Runs after the ini reads, so a tlogo row overrides them.
		citaj_logo();
		// Throws NumberFormatException when neither the ini nor tlogo gives a number, for example
		// N/A. That ends the constructor before any PDF is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		/* Step 1: Create a Document. */
		try {
			// A4 is 595 points wide, and with 26-point side margins the content width is 543, so
			// the 530-point tables fit; 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			/*
			 * Step 2: Get a PdfWriter instance.
			 */
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			/*
			 * Step 4: Define page events.
			 */
			MyPageEvents events = new MyPageEvents();
			// Registered before open so that onOpenDocument runs and creates the footer font and
			// the page-count template.
			writer.setPageEvent(events);

			/*
			 * Step 3: Define document metadata (optional).
			 */
			document.addAuthor("Acme Soft d.o.o.");
			// iText writes document info only when it is set before open, so these calls come
			// first.
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Račun"));

			/*
			 * Step 5: Open the document.
			 */
			document.open();

			/* Lets now start our report */
			Report0(args);
			/*
			 * Step 8: Close the document.
			 */
			document.close();
			/* And open the file with our default viewer */
			String ppp[] = { sNameOfPdf };
			// Fun.run gets the path only after close, so the viewer opens a complete PDF.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders the body. It reads settings and runs the item query on two cursors, then prints the
	 * first page header and streams item rows with group headers and footers. The grand total, VAT
	 * summary, deposit, payment method, QR code, closing text and signature follow. Any exception
	 * ends the report at that point, and the constructor still closes the document.
	 */
	private void Report0(String[] args) {
		try {
			// Flag 18 of Mp41p01 makes citaj_vrprom consult tobracpp; flags 1 to 3 of Mp41p01_41
			// switch group sorting, group totals and the single wide service cell.
			dali_pdv_po_obracpp = Fun.GetChk(con, w_poduzece, "Mp41p01", 18);
			dali_sort_robgrup = Fun.GetChk(con, w_poduzece, "Mp41p01_41", 1);
			dali_robgrup_sume = Fun.GetChk(con, w_poduzece, "Mp41p01_41", 2);
			dali_naziv_art = Fun.GetChk(con, w_poduzece, "Mp41p01_41", 3);
			try {
				// GetCheck returns empty text when no row exists, so parseInt throws and the shift
				// falls back to 0.
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece, "Mp41p01", "POMAK").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}
			try {
				dali_kolicina_0 = Fun.GetChk(con, w_poduzece, "Mp41p01", 16); // 0=samo != 0
			} catch (Exception sqle) {
				dali_kolicina_0 = 0;
			}
			try {
				// Only the first traccfg row is used; without one the texts stay empty and their
				// flags stay 0.
				ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_trgovina));
				if (rs.next()) {
					w_prije = rs.getString("prije".trim());
					w_poslije = rs.getString("poslije".trim());
					w_zag = rs.getString("zag".trim());
					w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
					w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
					w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));
				}
				rs.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			try {
				// Header text settings per company and store; without a row w_daliglava stays 0
				// and the logo image is used.
				String sql = "select *    from tracgla  where poduzece = ?"
						+ " and   oj       = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
					w_glava = rs.getString("glava");
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Embedded Cp1250 font from the configured path; cour10b and cour12b are both 12-point
			// bold.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font poziv = new Font(wtimes, 12, Font.BOLD);

			// Rows 0 to 29 collect base and VAT per integer rate.
			Object[][] porezi = getPorezi();

			String w_filter = " ";
			// Document type 5 is selected by invoice number brojfak and every other type by issue
			// number brojizd; in both cases parameter 9 binds w_brojizd.
			if (w_tipizda.compareTo("5") == 0) {
				w_filter = " and   t1.brojfak    = ?";
			} else {
				w_filter = " and   t1.brojizd     = ?";
			}
			String w_zki = "";
			String w_jir = "";

			// Zero-quantity rows are left out unless flag 16 is 1.
			String w_nula = " and   t2.kolizl <> 0  ";
			if (dali_kolicina_0 == 1)
				w_nula = "";
			// The default order keeps item entry order brstaiz. With group sorting, rows arrive
			// grouped by sifrogr, so each group change happens once.
			String w_sort = " order by  poduzece,godizd,brojizd,brstaiz ";
			if (dali_sort_robgrup == 1)
				w_sort = " order by  poduzece,godizd,sifrogr,sifart ";
			// Joins the header, item, article and payment-type tables, so every row repeats the
			// header columns; this is why the second cursor can serve the page header. The nine
			// placeholders are bound by postavi_parametre in this order.
			String sql = "select t1.poduzece   ,        t1.brojizd    ,        t1.godizd     ,        t1.datizd 	   "
					+ ",        t1.sifpart    ,        t1.vlapart    ,        t1.sifprom    ,        t1.datfak 	   "
					+ ",        t1.brojfak    ,        t1.sifskla    ,        t1.statusdo   ,        t1.obracpp    "
					+ ",        t1.tippart    ,        t1.siftipk    ,        t1.rabgla 	   ,        t1.tipizda    "
					+ ",        t1.punidat    ,        t1.sysdat 	   ,        t1.datobr 	   ,        t1.kamion 	   "
					+ ",        t1.autom 	   ,        t1.rokdvo 	   ,        t1.nacotp 	   ,        t1.izdat 	   "
					+ ",        t1.komentar   ,        t1.sifval 	   ,        t1.siftrg 	   ,        t1.bropri 	   "
					+ ",        t1.broobr 	   ,        t1.oper ,        t1.sat  ,        t1.zki  ,        t1.jir  "
					+ ",        t1.retry_num ,        t1.greska ,        t1.paragon ,        t1.zahtjev ,        t1.odgovor ,        t1.fistime "
					+ ",        t2.brstaiz    ,        t2.sifart 	   ,        t2.kolizl 	   ,        t2.vpmarz 	   "
					+ ",        t2.vpcije 	   ,        t2.vtroizvo   ,        t2.vporez1    ,        t2.vporez2    "
					+ ",        t2.vporez3    ,        t2.stopapos   ,        t2.stopafix   ,        t2.sifpor 	   "
					+ ",        t2.vrabat 	   ,        t2.rabsta     ,        t2.nazart     ,        t2.jm 	       "
					+ ",        t2.broobr 	   ,        t2.tip 	   ,        t2.pet     "
					+ ",        t3.ambalaza   ,        t3.sifrogr   ,        t4.oznfis    ,        t4.nazplac   "
					+ "    from tizdgla_mp t1 , tizdsta_mp t2, tartikli t3, tvrplac t4 " + "   where t1.poduzece    = ?"
					+ " and   t2.poduzece    = ?"
					+ " and   t3.poduzece    = ?" + " and   t4.poduzece    = ?"
					+ " and   t1.sifskla     = ?" + " and   t2.sifskla     = ?"
					+ w_nula + " and   t1.godizd      = ?" + " and   t2.godizd      = ?"
					+ " and   t1.brojizd     = t2.brojizd " + " and   t2.sifart      = t3.sifart  "
					+ " and   t1.obracpp     = t4.sifplac  " + w_filter + w_sort;
			Fun.MyDebug("PRT=" + sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			// A second statement on the same SQL gives an independent cursor, rs1, for header
			// data; PageHead moves it forward one row on each call.
			PreparedStatement stmt1 = con.prepareStatement(sql);
			postavi_parametre(stmt);
			postavi_parametre(stmt1);
			ResultSet rs = stmt.executeQuery();
			// rs1 starts before its first row. The PageHead call that follows moves it onto the
			// first row, and the first-row block below reads zki, datizd and sat from there.
			ResultSet rs1 = stmt1.executeQuery();
			// Prvo se ide na ispis naslova
			PageHead(args, rs1);

			// f_cijena has no grouping, so the QR amount carries only a decimal separator; all
			// formats use the default locale's symbols.
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_cijena = new DecimalFormat("#0.00");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			DecimalFormat f_porez = new DecimalFormat("####0.00");
			DecimalFormat f_rabat = new DecimalFormat("##0.00");

			// POPUNJAVANJE TABELE - START
			PdfPTable datatable = getTable();
			// Placeholder only; every branch below replaces cell before it is added.
			PdfPCell cell = new PdfPCell(new Phrase(" ", cour10));
			int w_broj_stavke = 0;
			int w_sifrogr = 0;
			prvi_prolaz = true;
			while (rs.next()) {
				if (prvi_prolaz) {
					// First row only: starts the QR payload with the trimmed zki from the header
					// cursor.
					TEXT_BC_QR = "https://porezna.gov.hr/rn?zki=" + Fun.myGetString(rs1, "zki").trim() + "&";
					/* 1 - datum i vrijeme ---------------------------------- */
					String ddd = rs1.getString("datizd");
					// For yyyy-MM-dd text, characters 0-4 are the year, 5-7 the month and 8 onward
					// the day, giving datv=yyyyMMdd.
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					this.ddd_datizd = ddd;
					TEXT_BC_QR += "datv=" + dyear + dmonth + dday + "_";

					// Vrijeme
					String p_time = "  :  :  ";
					try {
						// sat arrives as digits without separators, and left-padding to six gives
						// hhmmss. For example, 93015 becomes 093015 and the QR gets 0930; empty
						// text becomes the blank mask, whose first four characters are used
						// instead.
						p_time = Fun.myGetString(rs1, "sat").trim();
						if (p_time.length() == 0)
							p_time = "  :  :  ";
						if (p_time.length() == 1)
							p_time = "00000" + p_time;
						if (p_time.length() == 2)
							p_time = "0000" + p_time;
						if (p_time.length() == 3)
							p_time = "000" + p_time;
						if (p_time.length() == 4)
							p_time = "00" + p_time;
						if (p_time.length() == 5)
							p_time = "0" + p_time;
					} catch (Exception sqle) {
						p_time = "  :  :  ";
					}
					TEXT_BC_QR += p_time.substring(0, 4) + "&"; // sat, minut
					// Remembers the first row's group so the change test below does not fire on
					// it.
					w_sifrogr = Fun.myGetInt(rs, "sifrogr");
					prvi_prolaz = false;
					// Header for the first group: a seven-column blue-bordered cell with the group
					// name.
					if (dali_sort_robgrup == 1) {
						// header za grupe 1.1 naslov -----------------------------------------
						datatable = getTable();
						cell = new PdfPCell(new Phrase(citaj_robgr(w_sifrogr), cour8));
						cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setBorderColor(new BaseColor(new Color(w_R_plava, w_G_plava, w_B_plava)));
						cell.setColspan(7);
						datatable.addCell(cell);
						// The pattern used for every block: measure the finished table, and if it
						// would end below the 170-point floor, start a new page and reprint the
						// page header first.
						if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
							document.newPage();
							PageHead(args, rs1);
						}
						document.add(datatable);
					}

				}
				// On a group change, prints the previous group's footer, resets its totals and
				// prints the next group's header. With the default order a group can appear more
				// than once and gets a footer each time.
				if (w_sifrogr != Fun.myGetInt(rs, "sifrogr")) {
					if (dali_robgrup_sume == 1) {
						// footer za grupe 1.1 ukupno ---------------------
						datatable = getTable();
						cell = new PdfPCell(new Phrase(" ", cour8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(1);
						datatable.addCell(cell);
						cell = new PdfPCell(new Phrase("UKUPNO " + citaj_robgr(w_sifrogr).trim(), cour8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setColspan(4);
						cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
						datatable.addCell(cell);
						// The footer shows kr_zanaplatu, which counts only R, r and U rows of the
						// group.
						cell = new PdfPCell(new Phrase(f_iznos.format(kr_zanaplatu) + " Eur", cour8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
						datatable.addCell(cell);
						if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
							document.newPage();
							PageHead(args, rs1);
						}
						document.add(datatable);
						// footer za grupe 1.1 ukupno ---------------------
					}
					// promjena broja grupe
					kr_kolicina = 0;
					kr_vpcije = 0;
					kr_vpvrije = 0;
					kr_rabvrije = 0;
					kr_porez = 0;
					kr_porvrije = 0;
					kr_zanaplatu = 0;
					kr_osnovica0 = 0;
					kr_osnovica10 = 0;
					kr_osnovica22 = 0;
					kr_osnovica23 = 0;
					kr_pet = 0;
					w_sifrogr = Fun.myGetInt(rs, "sifrogr");
					if (dali_sort_robgrup == 1) {
						// header za grupe 1.1 naslov -----------------------------------------
						datatable = getTable();
						cell = new PdfPCell(new Phrase(citaj_robgr(w_sifrogr), cour8));
						cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setBorderColor(new BaseColor(new Color(w_R_plava, w_G_plava, w_B_plava)));
						cell.setColspan(7);
						datatable.addCell(cell);
						if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
							document.newPage();
							PageHead(args, rs1);
						}
						document.add(datatable);
					}
				}

				w_broj_stavke++;
				// Each item row is its own seven-column table, so page breaks fall between rows.
				datatable = getTable();
				// Payment label as "(oznfis) - nazplac"; the value from the last row is the one
				// printed after the totals.
				w_nazplac = "(" + Fun.myGetString(rs, "oznfis") + ") - " + rs.getString("nazplac");
				// Splits the article name into the four service fields read just below.
				rastavi_nazart(rs.getString("nazart"));
				// With the flag set, the service text spans the first four columns; otherwise the
				// four parts fill one column each.
				if (dali_naziv_art == 1) {
					cell = new PdfPCell(new Phrase(w_usluga.getText().trim(), cour8));
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(4);
					datatable.addCell(cell);
				} else {

					cell = new PdfPCell(new Phrase(w_usluga.getText().trim(), cour8));
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new PdfPCell(new Phrase(w_razdoblje.getText().trim(), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
					datatable.addCell(cell);
					cell = new PdfPCell(new Phrase(w_osoba.getText().trim(), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
					datatable.addCell(cell);
					cell = new PdfPCell(new Phrase(w_dana.getText().trim(), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
					datatable.addCell(cell);
				}
				try {
					// On a read failure the cell is blank and k_kolicina keeps the 0 from the
					// previous row's reset.
					w_kolicina = new Double(rs.getDouble("kolizl"));
					k_kolicina = rs.getDouble("kolizl");
					cell = new PdfPCell(new Phrase(f_kolicina.format(w_kolicina), cour8));
				} catch (Exception sqle) {
					w_kolicina = new Double(0);
					cell = new PdfPCell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
				datatable.addCell(cell);
				try {
					w_vpcije = new Double(rs.getDouble("vpcije"));
					k_vpcije = rs.getDouble("vpcije");
					cell = new PdfPCell(new Phrase(f_iznos.format(w_vpcije), cour8));
				} catch (Exception sqle) {
					// An unreadable price prints question marks in the 10-point font. k_vpcije
					// stays 0, so the row amount becomes minus the discount.
					cell = new PdfPCell(new Phrase("??????", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
				datatable.addCell(cell);

				double pom = 0;
				// Line value rounded to cents, for example 2 × 10.50 gives 21.00.
				pom = k_kolicina * k_vpcije;
				k_vpvrije = Fun.round(pom, 2);
				w_vpvrije = new Double(Fun.round(pom, 2));

				try {
					double pom_rabat = rs.getDouble("rabsta");
					// The discount is taken as the stored amount vrabat, not recomputed from the
					// rate.
					w_rabvrije = new Double(rs.getDouble("vrabat"));
					k_rabvrije = rs.getDouble("vrabat");
				} catch (Exception sqle) {
					w_rabvrije = new Double(0);
					k_rabvrije = 0;
				}
				try {
					// stopapos is the VAT rate; its integer value later indexes the porezi table.
					w_porez = new Double(rs.getDouble("stopapos"));
					k_porez = rs.getDouble("stopapos");
				} catch (Exception sqle) {
					w_porez = new Double(0);
					k_porez = 0;
				}
				try {
					// The VAT amount is taken as stored in vporez1.
					w_porvrije = new Double(rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1");
				} catch (Exception sqle) {
					w_porvrije = new Double(0);
					k_porvrije = 0;
				}

				// Amount payable for the row: 21.00 with a 1.00 discount prints 20.00.
				k_zanaplatu = k_vpvrije - k_rabvrije;
				w_zanaplatu = new Double(k_zanaplatu);
				cell = new PdfPCell(new Phrase(f_iznos.format(k_zanaplatu), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
				datatable.addCell(cell);

				if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
					document.newPage();
					PageHead(args, rs1);
				}
				document.add(datatable);

				// Only articles whose ambalaza is R, r or U add to group totals, document totals,
				// deposit and the VAT table; other rows are printed but counted nowhere.
				if ((Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0)
						|| (Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0)
						|| (Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0)) {
					k1_kolicina = k1_kolicina + k_kolicina;
					k1_vpcije = k1_vpcije + k_vpcije;
					k1_vpvrije = k1_vpvrije + k_vpvrije;
					k1_rabvrije = k1_rabvrije + k_rabvrije;
					k1_porez = k1_porez + k_porez;
					k1_porvrije = k1_porvrije + k_porvrije;
					k1_zanaplatu = k1_zanaplatu + k_zanaplatu;

					kr_kolicina = kr_kolicina + k_kolicina;
					kr_vpcije = kr_vpcije + k_vpcije;
					kr_vpvrije = kr_vpvrije + k_vpvrije;
					kr_rabvrije = kr_rabvrije + k_rabvrije;
					kr_porez = kr_porez + k_porez;
					kr_porvrije = kr_porvrije + k_porvrije;
					kr_zanaplatu = kr_zanaplatu + k_zanaplatu;
					// povratna naknada ambalaze
					double pet = Fun.myGetDouble(rs, "pet");
					double petvrije = pet * k_kolicina;
					k1_pet += petvrije;
					kr_pet += petvrije;
					if (w_dali_obracun_pdv == 1) {
						// A rate of 25 selects row 25. The base added is the line amount less VAT
						// and deposit, for example 20.00 - 4.00 - 0.20 = 15.80, and 4.00 goes to
						// the tax column.
						int index_porez = Fun.myGetInt(rs, "stopapos");
						pom_calc = (Double) porezi[index_porez][2] + (k_vpvrije - k_rabvrije - k_porvrije - petvrije);
						porezi[index_porez][2] = new Double(pom_calc);
						pom_calc = (Double) porezi[index_porez][3] + k_porvrije;
						porezi[index_porez][3] = new Double(pom_calc);
					}
				}
				// Reset so that a failed read on the next row leaves 0 rather than this row's
				// value.
				k_kolicina = 0;
				k_vpcije = 0;
				k_vpvrije = 0;
				k_rabvrije = 0;
				k_porez = 0;
				k_porvrije = 0;
				k_zanaplatu = 0;
			} // while

			// Footer for the last group, which the change test inside the loop never reaches.
			if (dali_robgrup_sume == 1) {
				// footer za grupe 1.1 ukupno ---------------------
				datatable = getTable();
				cell = new PdfPCell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(1);
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase("UKUPNO " + citaj_robgr(w_sifrogr).trim(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(4);
				cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase(f_iznos.format(kr_zanaplatu) + " kn", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(2);
				cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
				datatable.addCell(cell);
				if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
					document.newPage();
					PageHead(args, rs1);
				}
				document.add(datatable);
				// footer za grupe 1.1 ukupno ---------------------
			}
			/* UKUPNO */
			datatable = getTable();
			cell = new PdfPCell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.disableBorderSide(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			cell.setColspan(1);
			datatable.addCell(cell);
			cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU:", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			datatable.addCell(cell);
			// Reuses the issue date saved at the first row, reordered to dd-MM-yyyy for
			// Fun.myTo_Date. With no item rows it is still empty, substring(8) throws, and the
			// outer catch ends the report here.
			String ddd = this.ddd_datizd;
			String dday = ddd.substring(8);
			String dmonth = ddd.substring(5, 7);
			String dyear = ddd.substring(0, 4);
			String d_dat = dday + "-" + dmonth + "-" + dyear;
			DecimalFormat f_porez2 = new DecimalFormat("##0.00000");
			Iznosi x_euro = new Iznosi(k1_zanaplatu, Fun.myTo_Date(d_dat));
			cell = new PdfPCell(new Phrase(f_iznos.format(k1_zanaplatu) + " " + x_euro.naziv_valute_original, cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			datatable.addCell(cell);
			if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			/* POREZNE STOPE - PDV stopa i sve skupa */
			datatable = getTable1_1();

			// A blank full-width line before the VAT block.
			cell = new PdfPCell(new Phrase(" ", poziv));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.disableBorderSide(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			cell.setColspan(7);
			datatable.addCell(cell);
			if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			// VAT header row only when VAT applies; PageHead decides w_dali_obracun_pdv from the
			// partner type and possibly tobracpp. The fifth column is an empty borderless filler.
			if (w_dali_obracun_pdv == 1) {
				datatable = getTable1();
				cell = new PdfPCell(new Phrase("PDV", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
				cell.setBackgroundColor(new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker)));
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase("Osnovica", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
				cell.setBackgroundColor(new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker)));
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase("Porez", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
				cell.setBackgroundColor(new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker)));
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase("Ukupno", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
				cell.setBackgroundColor(new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker)));
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
				datatable.addCell(cell);
				if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
					document.newPage();
					PageHead(args, rs1);
				}
				document.add(datatable);
			}
			int pom_pomak = -2;
			i = 0;
			// One row per rate with a nonzero base or tax, showing rate, base, tax and their sum.
			// When VAT is off nothing was accumulated, so no rows appear.
			while (i < 30) {
				double por_osn = (Double) porezi[i][2];
				double por_izn = (Double) porezi[i][3];

				if ((por_osn != 0) || (por_izn != 0)) {
					datatable = getTable1();
					cell = new PdfPCell(new Phrase(i + "%", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
					datatable.addCell(cell);
					cell = new PdfPCell(new Phrase(f_iznos.format(por_osn), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
					datatable.addCell(cell);
					cell = new PdfPCell(new Phrase(f_iznos.format(por_izn), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
					datatable.addCell(cell);
					cell = new PdfPCell(new Phrase(f_iznos.format(por_osn + por_izn), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
					datatable.addCell(cell);
					cell = new PdfPCell(new Phrase("", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					datatable.addCell(cell);
					if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
						document.newPage();
						PageHead(args, rs1);
					}
					document.add(datatable);
					pom_pomak = -2;
				}
				i++;
			}

			// Deposit row only when some counted row carried a deposit.
			if (k1_pet != 0) {
				datatable = getTable1();
				cell = new PdfPCell(new Phrase("Povratna naknada ambalaže", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase(f_iznos.format(k1_pet), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new PdfPCell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
				datatable.addCell(cell);
				if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
					document.newPage();
					PageHead(args, rs1);
				}
				document.add(datatable);
				pom_pomak = -17;
			}

			/* Plaćeno temeljem */
			datatable = getTable1_1();
			// The payment method line uses w_nazplac from the last item row.
			cell = new PdfPCell(new Phrase("Plaćeno sa " + w_nazplac, poziv));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.disableBorderSide(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			cell.setColspan(7);
			datatable.addCell(cell);
			if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			/* QRCODE */

			String ppp = f_cijena.format(k1_zanaplatu);
			String ppp1 = ppp.replace('.', ',');
			TEXT_BC_QR += "izn=" + ppp1;
			// The 100 by 100 size is passed to iText. The image is drawn under the content of the
			// current, last page at x 450, y 75, above the footer lines.
			BarcodeQRCode qrcode = new BarcodeQRCode(TEXT_BC_QR, 100, 100, null);
			Image img = qrcode.getImage();

			PdfContentByte cb = writer.getDirectContentUnder();
			float x = 450f;
			float y = 75f;
			cb.addImage(img, img.getScaledWidth(), 0, 0, img.getScaledHeight(), x, y);

			/* KOMENTAR */
			if (w_daliposlije == 1) {
				// Closing text plus the kraj text read for this document's transaction type; added
				// without a fit check.
				PdfPTable prije = getTableNaslov();
				cell = new PdfPCell(new Phrase(w_poslije + "\n" + tvrprom_kraj, cour12b));
				cell.disableBorderSide(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
				prije.addCell(cell);
				document.add(prije);
			}

			/* potpis */
			datatable = getTable1_1();
			citaj_potpis();
			cell = new PdfPCell(new Phrase(tractxt_potpis, cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.disableBorderSide(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			cell.setColspan(7);
			datatable.addCell(cell);
			if (!writer_fitsPage(writer, datatable.getTotalHeight())) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds the nine placeholders in order: company four times (one per joined table), sifskla
	 * twice, year twice and document number once. Both statements get identical bindings, so the
	 * two cursors see the same rows.
	 */
	private void postavi_parametre(PreparedStatement ps) throws Exception {
		ps.setString(1, w_poduzece.trim());
		ps.setString(2, w_poduzece.trim());
		ps.setString(3, w_poduzece.trim());
		ps.setString(4, w_poduzece.trim());
		ps.setString(5, w_sifskla.trim());
		ps.setString(6, w_sifskla.trim());
		ps.setString(7, w_godina.trim());
		ps.setString(8, w_godina.trim());
		ps.setString(9, w_brojizd.trim());
	}

	/**
	 * Seven columns weighted 25:15:10:10:10:10:10 over a locked 530 points, about 147.2, 88.3 and
	 * then 58.9 points each. Item, group and total rows all use it.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException {
		// a table with seven columns
		PdfPTable datatable = new PdfPTable(7);

		// columns widths
		float[] headerwidths = { 25, 15, 10, 10, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530f);

		return datatable;
	}

	/**
	 * Five columns for VAT rows, weighted 22:11:11:11:40 over 530 points: about 122.7 for the
	 * rate, 61.4 for each amount and 223.2 for the empty filler.
	 */
	private PdfPTable getTable1() throws BadElementException, DocumentException {
		// a table with 5 columns
		PdfPTable datatable = new PdfPTable(5);

		float[] headerwidths = { 22, 11, 11, 11, 40 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530f);

		return datatable;
	}

	/**
	 * Seven columns with a wide first one (46 of 116); full-width text lines use it with colspan
	 * 7.
	 */
	private PdfPTable getTable1_1() throws BadElementException, DocumentException {
		// a table with 7 columns
		PdfPTable datatable = new PdfPTable(7);

		float[] headerwidths = { 46, 10, 10, 10, 10, 10, 20 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530f);

		return datatable;
	}

	/**
	 * A single full-width column for header, comment and title lines.
	 */
	private PdfPTable getTableNaslov() throws BadElementException, DocumentException {
		// a table with 1 column
		PdfPTable datatable = new PdfPTable(1);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530f);
		return datatable;
	}

	/**
	 * Five equal columns of 106 points; used for the comment label followed by a four-column text.
	 */
	private PdfPTable getTableNaslov5() throws BadElementException, DocumentException {
		// a table with 5 columns
		PdfPTable datatable = new PdfPTable(5);

		float[] headerwidths = { 20, 20, 20, 20, 20 };
		datatable.setWidths(headerwidths);

		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530f);
		return datatable;
	}

	private PdfPTable getTableCrta() throws BadElementException, DocumentException {
		// a table with 1 column
		PdfPTable datatable = new PdfPTable(1);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);

		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530f);
		return datatable;
	}

	private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException {
		// a table with 11 columns
		PdfPTable datatable = new PdfPTable(11);

		float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 };
		datatable.setWidths(headerwidths);

		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530f);

		return datatable;
	}

	/**
	 * Same widths as getTable, so the column header lines up with the item rows.
	 */
	private PdfPTable getTableZaglavlje_1() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(7);

		float[] headerwidths = { 25, 15, 10, 10, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);

		datatable.setTotalWidth(530f);

		return datatable;
	}

	/**
	 * Two columns weighted 15:25 over 300 points, 112.5 and 187.5, for the label and value lines
	 * of the date block.
	 */
	private PdfPTable getTableDatumi() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(2);

		float[] headerwidths = { 15, 25 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);

		datatable.setTotalWidth(300f);

		return datatable;
	}

	/**
	 * A narrow label column (7 of 45) leaves about 253 of 300 points for the long ZKI and JIR
	 * codes.
	 */
	private PdfPTable getTablezki() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(2);

		float[] headerwidths = { 7, 38 };
		datatable.setWidths(headerwidths);
		datatable.setLockedWidth(true);

		datatable.setTotalWidth(300f);

		return datatable;
	}

	/**
	 * The first column's weight depends on pomak_desno at call time, shifting the address text
	 * right.
	 */
	private PdfPTable getTableNaslov7() throws BadElementException, DocumentException {
		// a table with 2 columns
		PdfPTable datatable = new PdfPTable(2);

		float[] headerwidths = { pomak_desno + 5, 55 };
		datatable.setWidths(headerwidths);

		datatable.setLockedWidth(true);
		datatable.setTotalWidth(530f);

		return datatable;
	}

	/**
	 * Three columns over 500 points; the first two are covered by an empty spanning cell and the
	 * third holds the R-1 or R-2 mark.
	 */
	private PdfPTable getTableNaslov2() throws BadElementException, DocumentException {
		// a table with 3 columns
		PdfPTable datatable = new PdfPTable(3);

		float[] headerwidths = { 10, 5, 20 };
		datatable.setWidths(headerwidths);

		datatable.setLockedWidth(true);
		datatable.setTotalWidth(500f);

		return datatable;
	}

	/**
	 * Prints the page header and column header, reading the next row of rs1 on each call. The call
	 * before the item loop puts rs1 on the first row, and every page break calls it again. For
	 * tipizda 3 it only advances rs1 and prints nothing. Errors are printed and the page goes on
	 * without the rest of the header.
	 */
	private void PageHead(String[] params, ResultSet rs1) {
		try {
			if (w_tipizda.trim().compareTo("3") == 0) {
				rs1.next();
				return;
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			// dodavanje slike za pozadinu

			PdfContentByte cb = writer.getDirectContentUnder();

			// Fallbacks for non-numeric logo values. Parsing stops at the first failure, so
			// earlier values keep their parsed numbers and later ones keep these defaults.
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

			// The logo image is scaled to fit a × b and drawn under the content at (x, y) on every
			// page that gets a header, unless a text header is configured.
			if (w_daliglava == 0) /* logo */ {
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);
			} else {
				PdfPTable glava = getTableNaslov();
				PdfPCell cellz = new PdfPCell(new Phrase(w_glava, cour14b));
				glava.addCell(cellz);
				document.add(glava);
			}

			PdfPTable tablenaslov = getTableNaslov();
			PdfPCell cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));
			float p_x = 50;
			float p_y = 50;
			float visina_tabele_r1 = 0;
			float visina_tabele_data = 0;
			x = 20;
			// The top of the printable area, 817 on this A4 page with a 25-point top margin; the
			// address block is placed from it.
			y = document.top();
			try {
				// No row means the cursor has run past its data, and the else branch prints a
				// missing-document title instead.
				if (rs1.next()) {
					// a) adresa i ostalo od primatelja
					// partner
					citaj_partnera(w_poduzece);

					String w_zki = Fun.myGetString(rs1, "zki");
					String w_jir = Fun.myGetString(rs1, "jir");
					// gore(adrese) --------------------------------------------------------------------------------------------------------------
					PdfPTable tablenaslov2 = getTableNaslov2();
					cellnaslov = new PdfPCell(new Phrase("", cour_naslov_b));
					cellnaslov.setColspan(2);
					cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					tablenaslov2.addCell(cellnaslov);
					Fun.MyDebug("TIP IZDa =" + w_tipizda);
					cellnaslov = new PdfPCell(new Phrase("", cour_naslov_b));
					// The mark follows w_tipira of the partner whose code equals the company code,
					// loaded just above; document types 2 and 4 get blanks instead of R-1 or R-2.
					if ((w_tipizda.compareTo("2") == 0) || (w_tipizda.compareTo("4") == 0)) {
						if (w_tipira == 1) {
							cellnaslov = new PdfPCell(new Phrase("  ", cour_naslov_b));
						}
						;
						if (w_tipira == 2) {
							cellnaslov = new PdfPCell(new Phrase("  ", cour_naslov_b));
						}
						;
					} else {
						if (w_tipira == 1) {
							cellnaslov = new PdfPCell(new Phrase("R-1", cour_naslov_b));
						}
						;
						if (w_tipira == 2) {
							cellnaslov = new PdfPCell(new Phrase("R-2", cour_naslov_b));
						}
						;
					}
					// Type 3 turns the VAT summary off; citaj_vrprom can later only turn it off as
					// well.
					if (w_tipira == 3) {
						w_dali_obracun_pdv = 0;
					} else {
						w_dali_obracun_pdv = 1;
					}

					cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
					// Top padding moves the mark down by the logo offset.
					cellnaslov.setPaddingTop(F_logoOfset + pomak_jpg);
					cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					tablenaslov2.addCell(cellnaslov);
					document.add(tablenaslov2);
					// Height of this row, subtracted from the top when the address block is
					// placed.
					visina_tabele_r1 = tablenaslov2.getTotalHeight();

					// naziv i podaci partnera koji se stavlja u adresu
					citaj_partnera(rs1.getString("vlapart").trim());
					citaj_trgovinu(); // sifra i naziv trgovine
					citaj_vrprom(rs1.getString("sifprom").trim()); // vrsta prometa
					citaj_skladiste(); // sifra i naziv skladista
					citaj_obracpp(rs1.getString("obracpp").trim()); // tip obracuna PPP
					String ddd = rs1.getString("datizd");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String s_oib = "OIB: " + w_oib.trim();
					// Type 5 keeps the default title; other types take it from tcheck.
					if (w_tipizda.compareTo("5") != 0) {
						w_naziv_dokumenta = Koja_izdatnica();
					}

					//////// POPUNA U TABELU ///////////

					ddd = rs1.getString("datizd");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);

					// Alignment code for the date tables: 2 is right, 0 is left.
					int w_prozor = 2;
					if (w_desni_prozor == 1) {
						w_prozor = 0;
					}
					float ofset_desno = -13;

					PdfPTable table_datumi;
					PdfPCell cell = null;

					/* Datum racuna */
					table_datumi = getTableDatumi();
					cell = new PdfPCell(new Phrase("Datum i vrijeme", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);

					// Vrijeme
					String p_time = "  :  :  ";
					try {
						// Pads sat to six digits and inserts colons, so 93015 gives 09:30:15.
						// Empty text fails at substring and shows the blank mask.
						p_time = Fun.myGetString(rs1, "sat").trim();
						if (p_time.length() == 1)
							p_time = "00000" + p_time;
						if (p_time.length() == 2)
							p_time = "0000" + p_time;
						if (p_time.length() == 3)
							p_time = "000" + p_time;
						if (p_time.length() == 4)
							p_time = "00" + p_time;
						if (p_time.length() == 5)
							p_time = "0" + p_time;
						p_time = p_time.substring(0, 2) + ":" + p_time.substring(2, 4) + ":" + p_time.substring(4);
					} catch (Exception sqle) {
						p_time = "  :  :  ";
					}

					// Both date lines show datfak formatted as dd.MM.yyyy.
					cell = new PdfPCell(
							new Phrase(Fun.FormatDate(Fun.myGetDate(rs1, "datfak"), "dd.MM.yyyy") + " , " + p_time, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					/* Mjesto */
					table_datumi = getTableDatumi();
					cell = null;
					cell = new PdfPCell(new Phrase("Mjesto", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);
					// citaj_mjesto_skladista looks up the partner whose code equals the store
					// code.
					cell = new PdfPCell(new Phrase(citaj_mjesto_skladista(w_trgovina), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					/* Datum izdatnice */
					table_datumi = getTableDatumi();
					cell = null;
					cell = new PdfPCell(new Phrase("Datum isporuke", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);
					cell = new PdfPCell(
							new Phrase(Fun.FormatDate(Fun.myGetDate(rs1, "datfak"), "dd.MM.yyyy"), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					/* OPERATER */
					table_datumi = getTableDatumi();
					cell = new PdfPCell(new Phrase("Operater", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);
					// Operator name from tauthor through citaj_oper, which opens its own
					// connection.
					cell = new PdfPCell(new Phrase(citaj_oper(w_poduzece, Fun.myGetString(rs1, "oper")), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					/* ZKI !!! */
					table_datumi = getTablezki();
					cell = new PdfPCell(new Phrase("ZKI", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);
					cell = new PdfPCell(new Phrase(w_zki, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					table_datumi = getTablezki();
					cell = new PdfPCell(new Phrase("JIR", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);
					cell = new PdfPCell(new Phrase(w_jir, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					table_datumi.addCell(cell);
					table_datumi.setHorizontalAlignment(w_prozor);
					document.add(table_datumi);

					// Partner 999999 gets no address block.
					if (Fun.myGetInt(rs1, "vlapart") != 999999) {
						// naziv i podaci partnera koji se stavlja u adresu
						citaj_partnera(rs1.getString("vlapart").trim());
						w_prozor = 0;
						if (w_desni_prozor == 1) {
							w_prozor = 2;
						}

						PdfPTable tablenaslov7 = getTableNaslov7();
						cellnaslov = new PdfPCell(new Phrase("", cour10));
						cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new PdfPCell(new Phrase(w_nazpart1.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
						tablenaslov7.addCell(cellnaslov);
						// Each optional address line is a pair: an empty cell in the first column
						// and the text in the second.
						if (w_nazpart2.trim().compareTo("") != 0) {
							cellnaslov = new PdfPCell(new Phrase("", cour12));
							cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
							tablenaslov7.addCell(cellnaslov);
							cellnaslov = new PdfPCell(new Phrase(w_nazpart2.trim(), cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							cellnaslov.disableBorderSide(
									Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
							tablenaslov7.addCell(cellnaslov);
						}
						if (w_ulpart.compareTo("") != 0) {
							cellnaslov = new PdfPCell(new Phrase("", cour12));
							cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
							tablenaslov7.addCell(cellnaslov);
							cellnaslov = new PdfPCell(new Phrase(w_ulpart.trim(), cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							cellnaslov.disableBorderSide(
									Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
							tablenaslov7.addCell(cellnaslov);
						}
						if (w_opcina.compareTo("") != 0) {
							cellnaslov = new PdfPCell(new Phrase("", cour12));
							cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
							tablenaslov7.addCell(cellnaslov);
							cellnaslov = new PdfPCell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
							tablenaslov7.addCell(cellnaslov);
						}
						cellnaslov = new PdfPCell(new Phrase("", cour12));
						cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new PdfPCell(new Phrase(s_oib.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
						tablenaslov7.addCell(cellnaslov);

						// The address goes opposite the date block: x 0 when the dates are on the
						// right, and x 20 when w_desni_prozor is 1.
						p_x = x;
						p_x = w_prozor;
						if (w_desni_prozor == 1) {
							p_x = 20;
						} else {
							p_x = w_prozor;
						}
						// Top of the address block is the page top less pomak_adr and the title
						// row height. Rows 0 to 20 are written at that absolute position, outside
						// the document flow.
						p_y = y - pomak_adr - visina_tabele_r1;
						visina_tabele_data = p_y - table_datumi.getTotalHeight();
						tablenaslov7.writeSelectedRows(0, 20, p_x, p_y, cb);

						PdfPTable naslov = getTableNaslov();
						cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));
						cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
						// The leading moves the flowing content down past the address block. With
						// top 817 it is 800 - (817 - pomak_adr - r1) - pomak_adr - 50, which is r1
						// - 67 whatever pomak_adr is.
						cellnaslov.setLeading(800 - p_y - pomak_adr - 50, 0);
						naslov.addCell(cellnaslov);
						document.add(naslov);
					}

					/* broj fakture */
					cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));
					PdfPTable naslov = getTableNaslov();
					String p_broj = "0";
					// The title reads name : brojfak/sifskla/register - year. The register is 0
					// when none is marked master 9 and -1 when several are.
					p_broj = rs1.getString("brojfak").trim();
					// broj kase s oznakom master = 9
					int pom_napl_ur = citaj_kasu(w_poduzece, w_trgovina);
					cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new PdfPCell(new Phrase(
							w_naziv_dokumenta + " : " + p_broj + "/" + w_sifskla + "/" + pom_napl_ur + " - " + dyear,
							cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellnaslov.setLeading(50, 0);
					cellnaslov.disableBorderSide(Rectangle.TOP + Rectangle.LEFT + Rectangle.RIGHT + Rectangle.BOTTOM);
					naslov.addCell(cellnaslov);
					document.add(naslov);
					/* end -broj fakture */

					if (rs1.getString("komentar").trim().compareTo("") != 0) {
						PdfPTable tablekomentar = getTableNaslov5();
						cellnaslov = new PdfPCell(new Phrase("Komentar", cour12));
						tablekomentar.addCell(cellnaslov);

						cellnaslov = new PdfPCell(new Phrase(rs1.getString("komentar").trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						cellnaslov.setColspan(4);
						tablekomentar.addCell(cellnaslov);

						document.add(tablekomentar);

					}

				} else {
					cellnaslov = new PdfPCell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new PdfPCell(new Phrase(
							Fun.Convert("Račun broj :") + params[7] + "misteriozno je nestao ???", cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellnaslov.setLeading(10, 0);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// PRIJE tabele
			if (w_daliprije == 1) {
				PdfPTable prije = getTableNaslov();
				PdfPCell cellz = new PdfPCell(new Phrase(w_prije, cour12b));

				prije.addCell(cellz);
				document.add(prije);
			}

			// ZAGLAVLJE tabele 1.1.
			PdfPCell cellz = new PdfPCell(new Phrase("", cour8));
			// Column header with the same seven widths as the item rows. The first four titles
			// match the four name parts even when dali_naziv_art merges them in item rows.
			PdfPTable zagtable1 = getTableZaglavlje_1();
			cellz = new PdfPCell(new Phrase(" ", cour8));
			cellz = new PdfPCell(new Phrase(Fun.Convert("Usluga\nService"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			cellz.setBackgroundColor(new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker)));
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("Razdoblje\nPeriod"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			cellz.setBackgroundColor(new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker)));
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("Osoba\nPerson"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			cellz.setBackgroundColor(new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker)));
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("Dana\nDays"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			cellz.setBackgroundColor(new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker)));
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("Količina\nQuantity"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			cellz.setBackgroundColor(new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker)));
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("Cijena\nPrice"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			cellz.setBackgroundColor(new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker)));
			zagtable1.addCell(cellz);

			cellz = new PdfPCell(new Phrase(Fun.Convert("Iznos\nAmount"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.RIGHT + Rectangle.LEFT + Rectangle.BOTTOM);
			cellz.setBackgroundColor(new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker)));
			zagtable1.addCell(cellz);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* podnozje stranice i ukupan broj stranica */
	private class MyPageEvents extends PdfPageEventHelper {
		/**
		 * cb is the writer's over-content, template holds the total page count written at close,
		 * and bf is a Helvetica font used for the counter and signature.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Runs once on open and creates the 50×50 template that every page's counter references.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Shares prvi_prolaz with Report0's first-row block: a page starting while it is true
		 * clears it.
		 */
		public void onStartPage(PdfWriter writer, Document document) {
			if (document.isOpen() && prvi_prolaz) {
				prvi_prolaz = false;
			}
		}

		/**
		 * Draws at fixed coordinates on every page: optional three-line footer text with a rule
		 * above it, a 4-point signature, and "Strana N / " right-aligned at x 534 followed by the
		 * total-count template.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			if (w_dalizag == 1) {
				try {
					// The text area is used only to find line boundaries in w_zag.
					JTextArea w_komentar = new JTextArea(2, 50);
					w_komentar.setText(w_zag);
					String w_red01 = "", w_red02 = "", w_red03 = "";
					// The footer text is split into up to three lines. The trailing line break, CRLF
					// or bare LF, is stripped from each line. A line that does not exist
					// throws and stays empty.
					try {
						w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),
								w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception sqle) {
					}
					try {
						w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),
								w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception sqle) {
					}
					try {
						w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),
								w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception sqle) {
					}

					BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
					cb.setFontAndSize(wtimes, 8);
					// Rule at y 64, then the lines at 54, 44 and 34, all in 8-point Cp1250.
					cb.showTextAligned(Element.ALIGN_LEFT,
							"_________________________________________________________________________________________________________________________________________",
							24, 64, 0);
					cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert(w_red01), 24, 54, 0);
					cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert(w_red02), 24, 44, 0);
					cb.showTextAligned(Element.ALIGN_LEFT, Fun.Convert(w_red03), 24, 34, 0);
				} catch (Exception sqle) {
					System.out.println(sqle.getMessage());
					// On failure, falls back to the Helvetica font with a marker text at the third
					// line's position.
					cb.setFontAndSize(bf, 8);
					cb.showTextAligned(Element.ALIGN_LEFT, " greskaaaa", 24, 34, 0);
				}
			}
			String potpis = "Acme Soft";
			cb.setFontAndSize(bf, 4);
			// pomak_strane raises the signature and the counter together.
			cb.showTextAligned(Element.ALIGN_LEFT, potpis, 24, 14 + pomak_strane, 0);
			// tekst
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);
			cb.endText();
			// The template sits right of the text on the same baseline, so the total appears after
			// the slash once it is written.
			cb.addTemplate(template, 534, 18 + pomak_strane);
		}

		/**
		 * At close the page number is one past the last page, so 3 pages give getPageNumber 4, and
		 * the template shows 3 on every page.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * Loads a partner by code into the partner fields, then its place name from tmjesto. Names
	 * longer than 35 characters are cut; shorter ones make substring throw and are kept whole, for
	 * example a 20-character name. Without a row the texts become placeholders and opcina becomes
	 * 0, while OIB, VAT number, tipira and account keep earlier values.
	 */
	private boolean citaj_partnera(String sifpart) {
		try {
			String sql = "select  poduzece  ,  sifpart   ,  nazpart1  ,  nazpart2  ,  ulpart    ,  sifmje    "
					+ ",  zirorac   ,  kontakt   ,  telefon   ,  fax       ,  napomena  ,  email     "
					+ ",  url       ,  pdvbroj   ,  tipira    ,  vlapart   ,  tippart   ,  sifdrz    "
					+ ",  oib       ,  iban      ,  bic          " + "  from tpartner  where sifpart = ?"
					+ "   and poduzece= ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart.trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart1 = rs.getString("nazpart1");
				}
				;
				try {
					w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart2 = rs.getString("nazpart2");
				}
				;
				try {
					w_ulpart = rs.getString("ulpart").substring(0, 35);
				} catch (Exception sqle) {
					w_ulpart = rs.getString("ulpart");
				}
				;
				w_opcina = rs.getString("sifmje");
				w_pdv = rs.getString("pdvbroj").trim();
				w_oib = rs.getString("oib").trim();
				w_tipira = Integer.parseInt(rs.getString("tipira"));
				w_zirorac = rs.getString("zirorac").trim();
				w_drzava = Fun.myGetInt(rs, "sifdrz");
			} else {
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
				w_drzava = 0;
			}
			rs.close();
			stmt_read.close();
			sql = " select  sifmje ,  nazmje    from tmjesto     where sifmje  = ?" + " order by 1";
			stmt_read = con.prepareStatement(sql);
			// Binds null when sifmje was null instead of calling trim on it.
			stmt_read.setString(1, w_opcina == null ? null : w_opcina.trim());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazmje = rs.getString("nazmje").substring(0, 35);
				} catch (Exception sqle) {
					w_nazmje = rs.getString("nazmje");
				}
				;
			} else {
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
	 * The store name is the name of the partner linked to the store in ttrgovin; column 4 is
	 * nazpart1, cut to 35 characters.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,"
					+ "             t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?" + " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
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
		return true;
	}

	/**
	 * Reads the transaction type name and its kraj text, then optionally the VAT flag from
	 * tobracpp keyed by the same code.
	 */
	private boolean citaj_vrprom(String sifprom) {
		try {
			String sql = "select * from tvrprom where      poduzece = ? and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, sifprom.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// A name shorter than 35 characters throws before kraj is read, so the catch
					// reads both again.
					w_nazprom = rs.getString("nazprom").substring(0, 35);
					tvrprom_kraj = rs.getString("kraj").trim();
				} catch (Exception sqle) {
					w_nazprom = rs.getString("nazprom");
					tvrprom_kraj = Fun.myGetString(rs, "kraj").trim();
				}
			} else {
				w_nazprom = "Vrsta prometa ne postoji!";
			}
			rs.close();
			stmt_read.close();

			// Can only lower the VAT flag: 1 becomes dalipdv, and 0 stays 0.
			if (dali_pdv_po_obracpp == 1) {
				sql = "select * from tobracpp where      poduzece  = ? and  sifobrac  = ?";
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, sifprom.trim());
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					if (w_dali_obracun_pdv == 1) {
						w_dali_obracun_pdv = Fun.myGetInt(rs, "dalipdv");
					}
				}
				rs.close();
				stmt_read.close();
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns the group name for a number, or empty text when there is none.
	 */
	private String citaj_robgr(int sifra) {
		String result = "";
		try {
			String sql = "select nazrogr from trobgrup where      poduzece = ? and  sifrogr  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, sifra);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetString(rs, "nazrogr");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/**
	 * GetCheck returns empty text without a row, which makes the prefix empty. The default
	 * survives only if the stored value is null and trim throws.
	 */
	private String Koja_izdatnica() {
		String nazrac = "RAČUN br: ";
		try {
			nazrac = GetCheck(w_poduzece, "Mp41p01_1", "RACUN").trim();
		} catch (Exception sqle) {
		}
		return new String(nazrac);
	}

	/**
	 * Same query as citaj_trgovinu, storing the name in w_nazskla; returns false without a row.
	 */
	private boolean citaj_skladiste() {
		try {
			String sql = "select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,"
					+ "             t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?" + " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazskla = rs.getString("nazpart1").substring(0, 35);
				} catch (Exception sqle) {
					w_nazskla = rs.getString("nazpart1");
				}
				;
			} else {
				w_nazskla = " Trgovina nestalaaaa ";
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	private boolean citaj_obracpp(String w_obracpp) {
		try {
			String sql = "select sifobrac,         nazobrac   from tobracpp  where poduzece = ?"
					+ "   and sifobrac = ?" + " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_obracpp.trim());
			ResultSet rs1 = stmt_read.executeQuery();
			if (rs1.next()) {
				w_nazobracpp = (rs1.getString("nazobrac"));
			} else {
				w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
			}
			rs1.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;
		return true;
	}

	/**
	 * Returns column sifra of the tcheck row for company, program and id, or empty text when there
	 * is none or on error.
	 */
	private String GetCheck(String pod, String prog, String id) {
		String val = "";
		try {
			String sql = " select * from tcheck  where poduzece = ?" + "   and program  = ?"
					+ "   and id  = ?";
			PreparedStatement stmt_read1 = con.prepareStatement(sql);
			stmt_read1.setString(1, pod.trim());
			stmt_read1.setString(2, prog.trim());
			stmt_read1.setString(3, id.trim());
			ResultSet rs1 = stmt_read1.executeQuery();
			if (rs1.next()) {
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

	/**
	 * Logo settings per company and store override the ini values. The file name is placed under
	 * resources/, and pomak_adr comes from the same row.
	 */
	private boolean citaj_logo() {
		try {
			String sql = "select *    from tlogo  where poduzece = ?" + " and   oj       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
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
		;
		return true;
	}

	/**
	 * The signature text is row 1 of program Mp41p01.potpis in tkomentar.
	 */
	private boolean citaj_potpis() {
		try {

			String sql = "select  poduzece,   program ,   redni   ,   opis    ,   brredova"
					+ ",   vrijednost    from tkomentar where      poduzece = ?"
					+ " and program  = 'Mp41p01.potpis'" + " and redni    =  1";
			Fun.MyDebug("-----" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tractxt_potpis = Fun.myGetString(rs, "vrijednost");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;
		return true;
	}

	/**
	 * Builds 31 rows and fills 0 to 29 with rate, label, and base, tax and total starting at 0.0;
	 * Report0 adds into columns 2 and 3. Uses the shared counter i.
	 */
	private Object[][] getPorezi() {
		Object[][] results = new Object[31][5];

		try {
			i = 0;
			while (i < 30) {
				results[i][0] = new Integer(i);
				results[i][1] = " PDV " + i + "%";

				results[i][2] = new Double(0); // Osnovica
				results[i][3] = new Double(0); // Porez
				results[i][4] = new Double(0); // Ukupno
				i++;
			}
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/**
	 * Place name of the partner whose code is the argument; the left join still returns a row when
	 * the place is missing.
	 */
	private String citaj_mjesto_skladista(String w_sifskla) {
		String result = "";
		try {
			String sql = "select t1.sifmje,         t2.nazmje   from tpartner t1     left join tmjesto t2 on t1.sifmje = t2.sifmje  where poduzece = "
					+ "?" + " and   sifpart   = ?" + " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifskla.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetString(rs, "nazmje");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/**
	 * Static; opens a connection through IniXml on each call instead of using con, and returns the
	 * operator's trimmed name or empty text.
	 */
	public static String citaj_oper(String poduzece, String oper) {
		try {
			java.sql.Connection con = IniXml.getConnection();

			String rezult = "";
			String sql = "select            kor_ime ,ime , oib   from tauthor   where        poduzece  = ?"
					+ " and  kor_ime = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece.trim());
			stmt_read.setString(2, oper);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				rezult = Fun.myGetString(rs, "ime").trim();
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
	 * Finds the register marked master 9 in a store: its code when exactly one exists, 0 when
	 * none, and -1 when a second row follows.
	 */
	private int citaj_kasu(String poduzece, String siftrg) {
		int result = 0;
		try {
			String sql = "select sifkasa  from tkase where  poduzece     = ?" + " and siftrg  =  ?"
					+ " and master  =  9" + " order by 1";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece.trim());
			stmt_read.setString(2, siftrg.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetInt(rs, "sifkasa");
			} else {
				result = 0;
				Fun.MyDebug("----error---nema kase s oznakom master = 9");
			}
			if (rs.next()) {
				result = -1;
				Fun.MyDebug("----error--- više kasa ima oznaku master = 9");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/**
	 * Splits a fixed-layout name into characters 0-50 for service, 50-73 for period, 73-77 for
	 * person and 77 onward for days. A shorter name stops at the first failing substring and puts
	 * the whole name in the service field, so 60 characters leave period, person and days empty.
	 */
	private boolean rastavi_nazart(String nazart) {
		w_usluga.setValue(new String(""));
		w_razdoblje.setValue(new String(""));
		w_osoba.setValue(new String(""));
		w_dana.setValue(new String(""));

		try {
			w_usluga.setValue(new String(nazart.substring(0, 50)));
			w_razdoblje.setValue(new String(nazart.substring(50, 73)));
			w_osoba.setValue(new String(nazart.substring(73, 77)));
			w_dana.setValue(new String(nazart.substring(77)));
		} catch (Exception e) {
			w_usluga.setValue(new String(nazart));
		}
		return true;
	}

	// ---------DIO ZA SKRATITI STRANICU---------------
	protected boolean writer_fitsPage(PdfWriter writer, float pomak) {
		// Current y is measured from the page bottom, and a block of height pomak fits only if it
		// ends at or above 170 points. At y 300 a 40-point table leaves 260 and fits; at y 200 it
		// leaves 160, so a new page starts.
		float trenutna_pozicija = writer.getVerticalPosition(false);
		if ((trenutna_pozicija - pomak) < 170)
			return false;
		return true;
	}
}
