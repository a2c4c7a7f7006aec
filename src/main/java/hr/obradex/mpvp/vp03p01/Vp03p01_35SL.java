/*
 * Builds a PDF with iText from JDBC data for one document number or a range of them, then passes
 * the file path to Fun.run. The constructor loads settings from IniXml, opens the connection and
 * the output file, and calls Report0. Report0 loops over the numbers and, for each one, clears the
 * shared totals and calls Report1. Report1 reads per-company flags, queries the item rows twice,
 * draws the header through PageHead and then one table per row, repeating the header whenever a
 * row does not fit. The citaj_* and Get* helpers write lookups into instance fields that PageHead
 * reads later, so each must run before the code that prints its field.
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
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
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
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

public class Vp03p01_35SL {

	/**
	 * Shared by every report method. It is opened once in the constructor and holds all documents
	 * of the range as consecutive pages.
	 */
	Document document = null;

	/**
	 * Used for fitsPage checks, direct-content drawing and the page events, so it must exist
	 * before Report0 runs.
	 */
	PdfWriter writer;

	public String databaseDirectory = "";
	/**
	 * First set to a name built from args[7] and then replaced by the canonical path of a temp
	 * file. It is the path both written and handed to Fun.run.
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
	public String fontpath = "";
	public String potpisfontpath = "";

	/**
	 * Flags filled by read_chk from successive tchk rows. A flag keeps its initial value here when
	 * that row is missing.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int Pdv_broj_na2 = 0;
	int dali_ziro = 1;
	int dali_kolicina_0 = 0;
	int dali_komentar = 0;
	int dali_rabat = 0;
	int dali_pm = 0;
	int dali_sifartc = 0;
	int dali_sifskla = 0;

	int dali_komentar_sivi = 0;
	int dali_nacotp = 0;
	int dali_skrati_izdat = 0;
	int dali_oib_adresa = 0;
	/**
	 * Set to 1 by Fun.GetChk to print a barcode line under each item row.
	 */
	int w_dali_barcod = 0;

	/**
	 * Vertical offset of the first address line. citaj_logo reads it from tlogo.
	 */
	public int pomak_adr = 0;
	/**
	 * Parsed from logoOfset after citaj_logo, so a tlogo row overrides the ini value.
	 * getTableNaslov uses it as its default offset.
	 */
	public float F_logoOfset;

	public Connection con;
	/**
	 * Prefix of the temp file name and part of the fallback file name.
	 */
	public String naziv_liste = "Izd_skr_lot_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_sifskla = "";
	/**
	 * Last number of the range. It is equal to w_brojizd for a single document, which is the only
	 * case in which page events are installed.
	 */
	public String w_brojizd = "";
	public String w_brojizddo = "";
	public String w_tipizda = "";
	public int w_tipiz = 0;

	/**
	 * Copy of the partner read by sifpart. It is taken before the vlapart lookup overwrites the
	 * w_* fields and is printed as the second address block.
	 */
	public String w1_nazpart1 = "";
	public String w1_nazpart2 = "";
	public String w1_ulpart = "";
	public String w1_opcina = "";
	public String w1_zirorac = "";
	public String w1_pdv = "";
	public String w1_oib = "";
	public int w1_tipira = 0;
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public String w_oib = "";
	public int w_tipira = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";
	public int w_avans = 0;

	/**
	 * Boxed values of the current row. They mirror the matching k_* primitives.
	 */
	public Double w_kolicina = new Double(0);
	public Double w_vpcije = new Double(0);
	public Double w_vpvrije = new Double(0);
	public Double w_rabvrije = new Double(0);
	public Double w_porez = new Double(0);
	public Double w_porvrije = new Double(0);
	public Double w_zanaplatu = new Double(0);

	/**
	 * Values of the current item row. They are zeroed after each row, so a failed read in the next
	 * row yields 0.
	 */
	public double k_kolicina = 0;
	public double k_vpcije = 0;
	public double k_vpvrije = 0;
	public double k_rabvrije = 0;
	public double k_porez = 0;
	public double k_porvrije = 0;
	public double k_zanaplatu = 0;
	public double k_pet = 0;
	/**
	 * Running totals of the current document, summed only over rows whose ambalaza is R, r or U.
	 * Report0 clears them before each document.
	 */
	public double k1_kolicina = 0;
	public double k1_vpcije = 0;
	public double k1_vpvrije = 0;
	public double k1_rabvrije = 0;
	public double k1_porez = 0;
	public double k1_porvrije = 0;
	/**
	 * Tax bases and tax amounts bucketed by the stopapos rate of 0, 10 or 22. Every other rate
	 * goes to the 23 buckets.
	 */
	public double k1_porvrije0 = 0;
	public double k1_porvrije10 = 0;
	public double k1_porvrije22 = 0;
	public double k1_porvrije23 = 0;
	public double k1_zanaplatu = 0;
	public double k1_osnovica0 = 0;
	public double k1_osnovica10 = 0;
	public double k1_osnovica22 = 0;
	public double k1_osnovica23 = 0;
	public double k1_pet = 0;

	/**
	 * Header text from tracgla. It replaces the logo image when w_daliglava is nonzero.
	 */
	public String w_glava = "";
	public int w_daliglava = 0;
	public String w_prije = "";
	public String w_poslije = "";
	/**
	 * Footer text from traccfg. MyPageEvents prints it as up to three centred lines when w_dalizag
	 * is 1.
	 */
	public String w_zag = "";
	public int w_daliprije = 0;
	public int w_daliposlije = 0;
	public int w_dalizag = 0;

	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";

	/**
	 * Read from tcheck in Report1. It serves as the bottom margin for fitsPage and also raises the
	 * footer text, so changing it moves both.
	 */
	public int pomak_strane = 0;
	/**
	 * Extra offset added to the spacer table at the top of the header.
	 */
	public int pomak_jpg = 0;
	/**
	 * Default title. It is kept only for w_tipizda "5", and Koja_izdatnica supplies it for the
	 * other types.
	 */
	public String w_naziv_dokumenta = "RA\u010cUN";
	public String w_pozivnabroj = "partner-ra\u010dN";

	/**
	 * Count of tporez rows, set by getPorezi. It bounds the tax-code match loop in Report1.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Loop counter used by both the reset loop in Report0 and the tax match loop in Report1. Each
	 * loop finishes before the other runs.
	 */
	public int i = 0;

	public double pom_calc = 0;
	/**
	 * Set from read_chk. A value of 1 moves the date block to the left and the address block to
	 * the right.
	 */
	public int w_desni_prozor = 0;
	/**
	 * Default signature line. citaj_potpis replaces it when tkomentar has a matching row.
	 */
	public String tractxt_potpis = "        Izdao                                                                                   Robu preuzeo        ";

	public String w_ziro_gla = "";

	/**
	 * When 1, the footer signature is an image drawn by potpis_oper instead of the tractxt_potpis
	 * text.
	 */
	int dali_graf_oper = 0;

	/**
	 * Needs at least eleven arguments in this order: company, level, warehouse, shop, year,
	 * status, operator, sifskla, first number, tipizda and last number. It does all the work, from
	 * reading configuration to opening the finished PDF.
	 */
	public Vp03p01_35SL(String[] args) {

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

		// A failure here is only printed. The lookups below then rely on IniXml.opcije and return
		// "N/A" for missing keys.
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// If loading the driver or connecting fails, con stays null and the later lookups fail
		// inside their own catch blocks.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		// createTempFile adds a unique part between the prefix and ".pdf", so repeated runs do not
		// overwrite each other. If it fails, the name built from args[7] remains.
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		w_dali_barcod = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 22);

		dali_graf_oper = Fun.GetChk(con, w_poduzece, "Vp03p01_6.potpis", 1);

		// The ini values are only defaults: citaj_logo overwrites them when tlogo has a row for
		// this company and warehouse.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		citaj_logo();
		// Runs outside any try block, so a logoOfset that is still "N/A" throws
		// NumberFormatException out of the constructor. main then catches it before any PDF is
		// written.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			int a = Integer.parseInt(w_brojizd);
			int b = Integer.parseInt(w_brojizddo);
			// The footer with "page N / total" is installed only when one document is printed. For
			// a range, the pages carry no footer, since the total would count every document.
			if (a == b) {
				MyPageEvents events = new MyPageEvents();
				// Must be registered before document.open(), because onOpenDocument creates the
				// font and template that onEndPage draws with.
				writer.setPageEvent(events);
			}

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Skra\u0107ena izdatnica sa lot-brojem - Vp03p01_35SL"));


			document.open();

			Report0(args);

			// Closing the document triggers onCloseDocument, which writes the page total into the
			// footer template.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The finished file path is passed on to Fun.run.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints every number from w_brojizd to w_brojizddo inclusive. For example, 10 to 12 gives
	 * three documents, and a last number lower than the first gives none.
	 */
	private void Report0(String[] args) {

		try {

			// Built once for the range. Only columns 2 to 4 are reset between documents.
			Object[][] porezi = getPorezi();
			int i1 = Integer.parseInt(w_brojizd);
			int i2 = Integer.parseInt(w_brojizddo);
			int j = 0;
			for (j = i1; j < i2 + 1; j++) {
				// Both w_brojizd and args[8] are overwritten, because bindStavke binds w_brojizd
				// as the document filter and args is passed on to the header code.
				w_brojizd = new String(j + "");
				args[8] = new String(j + "");


				for (i = 0; i < porezi.length; i++) {

					porezi[i][2] = new Double(0);
					porezi[i][3] = new Double(0);
					porezi[i][4] = new Double(0);

				}

				// Clears the per-row and per-document totals so that one document's sums do not
				// carry into the next.
				k_kolicina = 0;
				k_vpcije = 0;
				k_vpvrije = 0;
				k_rabvrije = 0;
				k_porez = 0;
				k_porvrije = 0;
				k_zanaplatu = 0;
				k1_kolicina = 0;
				k1_vpcije = 0;
				k1_vpvrije = 0;
				k1_rabvrije = 0;
				k1_porez = 0;
				k1_porvrije = 0;
				k1_porvrije0 = 0;
				k1_porvrije10 = 0;
				k1_porvrije22 = 0;
				k1_porvrije23 = 0;
				k1_zanaplatu = 0;
				k1_pet = 0;

				k1_osnovica0 = 0;
				k1_osnovica10 = 0;
				k1_osnovica22 = 0;
				k1_osnovica23 = 0;

				Report1(args);
				// Starts the next document on a fresh page.
				document.newPage();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders one document. It reloads settings, picks the query form, prints the header and the
	 * item rows, and then prints the closing line and the signature.
	 */
	private void Report1(String[] args) {

		try {

			// A missing tcheck row makes GetCheck return "", so parseInt throws and the offset
			// falls back to 0.
			try {
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "POMAK").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}

			try {
				pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01_31S", "POMAK_JPG").trim());
			} catch (Exception sqle) {
				pomak_jpg = 0;
			}

			// Must run before the query is built, because dali_rabat and dali_kolicina_0 shape the
			// SQL and the other flags shape the header.
			read_chk();
			try {
				// Only the first traccfg row is used. A parse failure on any flag stops at that
				// flag and leaves the later ones unchanged.
				ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));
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

			// Only the first tracgla row for this company and warehouse is read. With no row,
			// w_daliglava stays as it was and the logo is drawn.
			try {
				String sql = "select *     from tracgla" + "  where poduzece = ?"
						+ "   and   oj       = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_skladiste.trim());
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

			// Cp1250 encoding with embedding, so characters outside the font's Latin-1 range print
			// from the configured font file.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			// Despite its name, cour10b is 12-point bold. It is used for the text signature.
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// A fresh porezi array for this document. The tax-code sums below go into this local
			// copy.
			Object[][] porezi = getPorezi();


			String w_filter = " ";
			// For w_tipizda "5" the filter matches brojfak, and for the other types brojizd.
			// Parameter 8 is w_brojizd in both cases.
			if (w_tipizda.compareTo("5") == 0) {
				w_filter = " and   t1.brojfak    = ?";
			} else {
				w_filter = " and   t1.brojizd     = ?";
			}
			// Rows with zero kolizl are dropped unless dali_kolicina_0 is 1.
			String w_nula = "" + " and   t2.kolizl <> 0  ";
			if (dali_kolicina_0 == 1) {
				w_nula = "";
			}
			// Without discount display, vpcije is folded to a net unit price and vrabat and rabsta
			// are returned as 0. For example, vpcije 10.00, kolizl 3 and vrabat 1.50 give (30.00 −
			// 1.50) / 3 = 9.50. A row with kolizl 0 keeps its vpcije and so avoids division by
			// zero.
			String sql_bez_rabata = "" + "select t1.poduzece   " + "," + "       t1.brojizd    " + "," + "       t1.godizd     "
				+ "," + "       t1.datizd    	 " + "," + "       t1.sifpart    " + "," + "       t1.vlapart    "
				+ "," + "       t1.sifprom    " + "," + "       t1.datfak    	 " + "," + "       t1.brojfak    "
				+ "," + "       t1.sifskla    " + "," + "       t1.statusdo   " + "," + "       t1.obracpp    "
				+ "," + "       t1.tippart    " + "," + "       t1.siftipk    " + "," + "       t1.rabgla    	 " + ","
				+ "       t1.tipizda    " + "," + "       t1.punidat    " + "," + "       t1.sysdat     " + ","
				+ "       t1.datobr    	 " + "," + "       t1.kamion     " + "," + "       t1.autom    	 " + ","
				+ "       t1.rokdvo    	 " + "," + "       t1.nacotp    	 " + "," + "       t1.izdat    	 " + ","
				+ "       t1.komentar   " + "," + "       t1.sifval    	 " + "," + "       t1.siftrg     " + ","
				+ "       t1.bropri     " + "," + "       t1.broobr    	 " + "," + "       t1.zirorac     " + ","

				+ "       t2.brstaiz    " + "," + "       t2.sifart    	 " + "," + "       t2.kolizl    	 " + ","
				+ "       t2.vpmarz    	 " + "," + "      case when t2.kolizl = 0 then t2.vpcije else round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) end as vpcije "
				+ "," + "       t2.vtroizvo   " + "," + "       t2.vporez1    " + "," + "       t2.vporez2    " + ","
				+ "       t2.vporez3    " + "," + "       t2.stopapos   " + "," + "       t2.stopafix   " + ","
				+ "       t2.sifpor    	 " + "," + "       0 as vrabat    	 " + "," + "       0 as rabsta   " + ","
				+ "       t2.nazart     " + "," + "       t2.jm    		 " + "," + "       t2.broobr    	 " + ","
				+ "       t2.tip    	 	 " + "," + "       t3.ambalaza   " + "," + "       t3.sifartc   " + ","
				+ "       t1.sat_fak   " + "," + "       t2.pet " + "  from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3" + "  where t1.poduzece    = ?"
				+ " and   t2.poduzece    = ?" + " and   t3.poduzece "
				+ "   = ?" + " and   t1.sifskla     = ?"
				+ " and   t2.sifskla     = ?" + w_nula + " and   t1.godizd      = ?"
				+ " and   t2.godizd      = ?"
				+ " and   t1.brojizd     = t2.brojizd " + " and   t2.sifart      = t3.sifart  "
				+ "" + w_filter + " order by  poduzece,godizd,brojizd,brstaiz ";

			String sql;

			// The discount form returns the raw vpcije, vrabat and rabsta. It is also the only
			// form that selects voucher and kor_ime, which the LOT column and the operator line
			// read.
			if (dali_rabat != 0) {
				sql = "" + "select t1.poduzece   " + "," + "       t1.brojizd    " + "," + "       t1.godizd     " + ","
				+ "       t1.datizd    	 " + "," + "       t1.sifpart    " + "," + "       t1.vlapart    " + ","
				+ "       t1.sifprom    " + "," + "       t1.datfak    	 " + "," + "       t1.brojfak    " + ","
				+ "       t1.sifskla    " + "," + "       t1.statusdo   " + "," + "       t1.obracpp    " + ","
				+ "       t1.tippart    " + "," + "       t1.siftipk    " + "," + "       t1.rabgla    	 " + ","
				+ "       t1.tipizda    " + "," + "       t1.punidat    " + "," + "       t1.sysdat     " + ","
				+ "       t1.datobr    	 " + "," + "       t1.kamion     " + "," + "       t1.autom    	 " + ","
				+ "       t1.rokdvo    	 " + "," + "       t1.nacotp    	 " + "," + "       t1.izdat    	 " + ","
				+ "       t1.komentar   " + "," + "       t1.sifval    	 " + "," + "       t1.siftrg     " + ","
				+ "       t1.bropri     " + "," + "       t1.broobr    	 " + "," + "       t1.zirorac     " + ","
				+ "       t2.brstaiz    " + "," + "       t2.sifart    	 " + "," + "       t2.kolizl    	 " + ","
				+ "       t2.vpmarz    	 " + "," + "       t2.vpcije    	 " + "," + "       t2.vtroizvo   " + ","
				+ "       t2.vporez1    " + "," + "       t2.vporez2    " + "," + "       t2.vporez3    " + ","
				+ "       t2.stopapos   " + "," + "       t2.stopafix   " + "," + "       t2.sifpor    	 " + ","
				+ "       t2.vrabat    	 " + "," + "       t2.rabsta     " + "," + "       t2.nazart     " + ","
				+ "       t2.jm    		 " + "," + "       t2.broobr    	 " + "," + "       t2.tip    	 	 " + ","
				+ "       t2.voucher     " + "," + "       t3.ambalaza   " + "," + "       t3.sifartc    " + ","
				+ "       t1.sat_fak    " + "," + "       t1.kor_ime    " + ",t2.pet " + "  from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3" + "  where t1.poduzece    = ?"
				+ " and   t2.poduzece    = ?" + " and   t3.poduzece "
				+ "   = ?" + " and   t1.sifskla     = ?"
				+ " and   t2.sifskla     = ?" + w_nula + " and   t1.godizd      = ?"
				+ " and   t2.godizd      = ?"
				+ " and   t1.brojizd     = t2.brojizd " + " and   t2.sifart      = t3.sifart  "
				+ "" + w_filter + " order by  poduzece,godizd,brojizd,brstaiz ";
			} else {
				sql = sql_bez_rabata;
			}

			PreparedStatement stmt = con.prepareStatement(sql);
			// The second, scroll-insensitive copy of the query lets PageHead step forward and back
			// for header data, while rs walks the item rows independently.
			PreparedStatement stmt1 = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Both statements use the same eight parameters, so the header and the rows come from
			// the same result set.
			bindStavke(stmt);
			bindStavke(stmt1);
			ResultSet rs = stmt.executeQuery();
			ResultSet rs1 = stmt1.executeQuery();


			PageHead(args, rs1);

			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_cijena = new DecimalFormat("##,##0.00");

			Table datatable = getTable();

			// Placeholder cell. Each field below replaces it before use.
			Cell cell = new Cell(new Phrase(" ", cour10));

			int w_broj_stavke = 0;
			while (rs.next()) {
				w_broj_stavke++;

				// Each row gets its own 6-column table with the widths of the column header, so
				// row and header columns line up and a page break can fall between any two rows.
				datatable = getTableZaglavlje1();



				try {
					cell = new Cell(new Phrase(w_broj_stavke + "", cour12));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase(" ", cour12));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					if (dali_sifartc == 1) {
						// With dali_sifartc set to 1, the code from tartikli is printed instead of
						// the item's sifart.
						cell = new Cell(new Phrase(rs.getString("sifartc").trim(), cour12));
					} else {
						cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour12));
					}
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema artiklaaaa!!", cour12));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour12));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour12));
				}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// Printed under the LOT heading. It relies on Fun.myGetString for the case where
				// the column is absent from the no-discount query.
				cell = new Cell(new Phrase(Fun.myGetString(rs, "voucher").trim(), cour12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					cell = new Cell(new Phrase(rs.getString("jm").trim(), cour12));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour12));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					w_kolicina = new Double(rs.getDouble("kolizl"));
					k_kolicina = rs.getDouble("kolizl");
					// The "##,##0.000" format gives three decimals with grouping. For example,
					// 1234.5 prints as "1,234.500" in the default locale's symbols.
					cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour12));
				} catch (Exception sqle) {
					w_kolicina = new Double(0);
					cell = new Cell(new Phrase(" ", cour12));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					w_vpcije = new Double(rs.getDouble("vpcije"));
					k_vpcije = rs.getDouble("vpcije");
				} catch (Exception e) {
				}
				double pom = 0;
				// The line value is rounded to cents from quantity times unit price. For example,
				// 3 × 9.50 = 28.50, or in the no-discount form the already-discounted line total.
				pom = k_kolicina * k_vpcije;
				k_vpvrije = Fun.round(pom, 2);
				w_vpvrije = new Double(Fun.round(pom, 2));

				try {
					w_rabvrije = new Double(rs.getDouble("vrabat"));
					k_rabvrije = rs.getDouble("vrabat");
				} catch (Exception sqle) {
					w_rabvrije = new Double(0);
					k_rabvrije = 0;
				}
				try {
					w_porez = new Double(rs.getDouble("stopapos"));
					k_porez = rs.getDouble("stopapos");
				} catch (Exception sqle) {
					w_porez = new Double(0);
					k_porez = 0;
				}

				try {
					w_porvrije = new Double(rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1");
				} catch (Exception sqle) {
					w_porvrije = new Double(0);
					k_porvrije = 0;
				}
				// Amount due per row is line value minus discount plus tax. For example, 28.50 − 0
				// + 7.13 = 35.63.
				k_zanaplatu = (k_vpvrije - k_rabvrije) + k_porvrije;
				w_zanaplatu = new Double(k_zanaplatu);


				// When the row would cross the bottom margin given by pomak_strane, a new page is
				// started and the full header is drawn again before the row.
				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();


					PageHead(args, rs1);
				}
				// A negative offset pulls the row table up close to the previous one.
				datatable.setOffset(-10);
				document.add(datatable);

				if (w_dali_barcod == 1) {
					datatable = getTable();
					cell = new Cell(new Phrase(" ", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(2);
					datatable.addCell(cell);

					// sifart is read as an int for the barcode lookup.
					String bar = GetBarcode(rs.getInt("sifart")).trim();

					cell = new Cell(new Phrase(bar, cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(9);
					datatable.addCell(cell);

					// Barcodes of six characters or fewer, including the empty result when none is
					// found, are not printed.
					if (bar.trim().length() > 6) {
						datatable.setOffset(-10);
						document.add(datatable);
					}

				}


				// Only rows whose ambalaza is R, r or U add to the document totals. Other rows are
				// printed but not summed.
				if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0
						|| Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0
						|| Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0) {

					k1_kolicina = k1_kolicina + k_kolicina;
					k1_vpcije = k1_vpcije + k_vpcije;
					k1_vpvrije = k1_vpvrije + k_vpvrije;
					k1_rabvrije = k1_rabvrije + k_rabvrije;
					k1_porez = k1_porez + k_porez;
					k1_porvrije = k1_porvrije + k_porvrije;
					k1_zanaplatu = k1_zanaplatu + k_zanaplatu;
					k1_pet = k1_pet + rs.getDouble("pet") * k_kolicina;
					// Buckets by exact stopapos value. A rate of 25, for example, falls into the
					// 23 buckets because it matches none of 0, 10 or 22.
					if (k_porez == 0) {
						k1_osnovica0 = k1_osnovica0 + (k_vpvrije - k_rabvrije);
						k1_porvrije0 = 0;
					} else if (k_porez == 10) {
						k1_osnovica10 = k1_osnovica10 + (k_vpvrije - k_rabvrije);
						k1_porvrije10 = k1_porvrije10 + k_porvrije;
					} else if (k_porez == 22) {
						k1_osnovica22 = k1_osnovica22 + (k_vpvrije - k_rabvrije);
						k1_porvrije22 = k1_porvrije22 + k_porvrije;
					} else {
						k1_osnovica23 = k1_osnovica23 + (k_vpvrije - k_rabvrije);
						k1_porvrije23 = k1_porvrije23 + k_porvrije;
					}
					// The sifpor column of both select lists is matched against the tax codes in
					// porezi.
					ppppp = rs.getInt("sifpor");
					// For a matching tax code, column 2 adds the line value, column 3 adds the
					// stopapos rate, and column 4 adds their sum.
					for (i = 0; i < wbrojac; i++) {
						if (((Integer) porezi[i][0]).intValue() == ppppp) {
							pom_calc = ((Double) porezi[i][2]).doubleValue() + k_vpvrije;
							porezi[i][2] = new Double(pom_calc);
							pom_calc = ((Double) porezi[i][3]).doubleValue() + k_porez;
							porezi[i][3] = new Double(pom_calc);
							pom_calc = ((Double) porezi[i][4]).doubleValue() + (k_vpvrije + k_porez);
							porezi[i][4] = new Double(pom_calc);
						}

					}
				}
				// Clears the row values so that a field which fails to read in the next row yields
				// 0 instead of this row's value.
				k_kolicina = 0;
				k_vpcije = 0;
				k_vpvrije = 0;
				k_rabvrije = 0;
				k_porez = 0;
				k_porvrije = 0;
				k_zanaplatu = 0;

			}

			// Closing rule under the last row.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);

			if (dali_graf_oper == 1) {
				// The signature image is positioned relative to the bottom edge of the rule just
				// added.
				potpis_oper(args, writer.getTableBottom(crta));
			} else {
				datatable = getTable1_1();
				// Loads the text of the signature line just before printing it. Without a
				// tkomentar row, the default with two labels is used.
				citaj_potpis();
				cell = new Cell(new Phrase(tractxt_potpis, cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell.setColspan(6);
				// The signature block also moves to a new page, with a repeated header, when it
				// does not fit.
				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1);
				}
				datatable.setOffset(30);
				document.add(datatable);
			}


			rs.close();
			stmt.close();


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Binds the eight placeholders in query order: company three times, sifskla twice, year twice,
	 * then the document number used by w_filter. The year is bound untrimmed.
	 */
	private void bindStavke(PreparedStatement ps) throws SQLException {
		ps.setString(1, w_poduzece.trim());
		ps.setString(2, w_poduzece.trim());
		ps.setString(3, w_poduzece.trim());
		ps.setString(4, w_sifskla.trim());
		ps.setString(5, w_sifskla.trim());
		ps.setString(6, w_godina);
		ps.setString(7, w_godina);
		ps.setString(8, w_brojizd.trim());
	}

	/**
	 * An 11-column table whose relative widths sum to 116. For example, the third column gets
	 * 25/116, about 21.6% of the width. It holds the barcode line as 2 + 9 spanned cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(11);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A 7-column table with wide padding for the text signature. The first column takes 46 of the
	 * 116 width units.
	 */
	private Table getTable1_1() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = { 46, 10, 10, 10, 10, 10, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single full-width column, offset by F_logoOfset by default. Callers override the offset
	 * where they need other spacing.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}



	/**
	 * A half-width two-column table used for each address line. A narrow blank first cell indents
	 * the text, and setAlignment places the table left or right.
	 */
	private Table getTableNaslov7() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 5, 45 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		// The later setBorderWidth(0) is the value the table keeps.
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A three-column spacer used at the top of the header. Its cells are empty, so it only
	 * reserves vertical space.
	 */
	private Table getTableNaslov2() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 5, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// one-column table whose bottom border draws a horizontal line
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Shared by the column header and every item row. Its six widths of 10, 10, 35, 10, 12 and 10
	 * give the name column 35/87, about 40%, of the width.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(2);
		datatable.setSpacing(3);
		float[] headerwidths = { 10, 10, 35, 10, 12, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A half-width two-column label and value table for the date, delivery, place and operator
	 * lines.
	 */
	private Table getTableDatumi() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 20, 25 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the page header for the current document and is called again after each page break.
	 * Each call reads rs1 one row further, or re-reads the last row once none remain. It also
	 * refreshes several shared w_* fields through the citaj_* helpers.
	 */
	private void PageHead(String[] args, ResultSet rs1) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);


			PdfContentByte cb = writer.getDirectContent();

			// Fallback logo size of 100 × 50 points at x 400, y 790. Parsing stops at the first
			// bad value, so for example a bad logoposX keeps the parsed size with the default
			// position.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);

				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);

			} catch (Exception e) {
				e.printStackTrace();

			}

			// Either the logo image is drawn at an absolute position with its origin at the
			// bottom-left of the page, or the tracgla text is added as a table in the flow.
			if (w_daliglava == 0) {
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			} else {
				Table glava = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_glava, cour14b));
				glava.addCell(cellz);
				glava.setOffset(-5);
				document.add(glava);
			}

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			try {

				// Once rs1 has no more rows the last row is read again. Only an empty result prints
				// the notice naming args[7] and skips the address block.
				if (rs1.next() || rs1.previous()) {


					// This lookup uses w_poduzece as the partner code. The sifpart lookup below
					// replaces the fields it finds.
					citaj_partnera(w_poduzece);

					Table tablenaslov2 = getTableNaslov2();
					tablenaslov2.setOffset(25);

					cellnaslov = new Cell(new Phrase("", cour_naslov_b));

					cellnaslov.setColspan(2);
					tablenaslov2.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase("", cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tablenaslov2.addCell(cellnaslov);

					// The spacer's offset is the logo offset plus pomak_jpg, which pushes the
					// address and date blocks below the logo area.
					tablenaslov2.setOffset(F_logoOfset + pomak_jpg);
					document.add(tablenaslov2);


					w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojfak").trim();
					citaj_partnera(rs1.getString("sifpart").trim());

					// The sifpart partner is saved before the vlapart lookup reuses the same w_*
					// fields, which the main address block prints.
					w1_nazpart1 = w_nazpart1;
					w1_nazpart2 = w_nazpart2;
					w1_ulpart = w_ulpart;
					w1_opcina = w_opcina;
					w1_zirorac = w_zirorac;
					w1_pdv = w_pdv;

					w1_tipira = w_tipira;

					citaj_partnera(rs1.getString("vlapart").trim());

					citaj_trgovinu();
					citaj_vrprom(rs1.getString("sifprom").trim());
					citaj_skladiste(rs1.getString("sifskla").trim());
					citaj_obracpp(rs1.getString("obracpp").trim());

					String s_oib = "OIB: " + w_oib.trim();


					// The substrings assume datizd reads as year-month-day with four-digit year
					// first. dday takes everything from the ninth character on.
					String ddd = rs1.getString("datizd");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);

					Date datizd = rs1.getDate("datizd");

					ddd = rs1.getString("datizd");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);

					Calendar calendar = Calendar.getInstance();
					calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
					calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(rs1.getString("rokdvo")));


					// Table alignment 2 is Element.ALIGN_RIGHT and 0 is ALIGN_LEFT. By default the
					// date block is on the right, and w_desni_prozor 1 moves it left.
					int w_prozor = 2;
					if (w_desni_prozor == 1) {
						w_prozor = 0;
					} else {
						w_prozor = 2;
					}

					Table table_datumi = getTableDatumi();
					Cell cell = null;

					String p_time = "  :  :  ";
					try {
						// sat_fak is taken as hhmmss with leading zeros lost. For example, "93015"
						// becomes "093015" and then "09:30:15", and "3015" becomes "00:30:15".
						// Shorter values make substring throw and leave the blank time pattern.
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

					cell = new Cell(new Phrase("Datum i vrijeme", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy") + " , " + p_time, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					table_datumi.setAlignment(w_prozor);

					table_datumi.setOffset(40);
					document.add(table_datumi);


					table_datumi = getTableDatumi();
					table_datumi.setOffset(-10);

					cell = new Cell(new Phrase("Datum isporuke", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy"), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					table_datumi.setAlignment(w_prozor);

					table_datumi.setOffset(-10);
					document.add(table_datumi);


					table_datumi = getTableDatumi();
					table_datumi.setOffset(-10);

					cell = new Cell(new Phrase("Mjesto", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					// Looks up a tpartner row whose sifpart is the sifskla code and prints its
					// joined place name.
					cell = new Cell(new Phrase(citaj_mjesto_skladista(w_sifskla), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					table_datumi.setAlignment(w_prozor);

					table_datumi.setOffset(-10);
					document.add(table_datumi);


					table_datumi = getTableDatumi();
					table_datumi.setOffset(-10);

					cell = new Cell(new Phrase("Operater", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					// kor_ime is selected only by the discount query.
					String woperater = citaj_oper(w_poduzece, Fun.myGetString(rs1, "kor_ime"));
					cell = new Cell(new Phrase(woperater, cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);

					table_datumi.setAlignment(w_prozor);

					table_datumi.setOffset(-10);
					document.add(table_datumi);

					// The address block takes the side opposite the date block.
					w_prozor = 0;
					if (w_desni_prozor == 1) {
						w_prozor = 2;
					}

					Table tablenaslov7 = getTableNaslov7();
					// The first address line uses the tlogo offset pomak_adr. The following lines
					// use -10 to stay tight under it.
					tablenaslov7.setOffset(pomak_adr);
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);

					if (w_nazpart2.trim().compareTo("") != 0) {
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

					// Pdv_broj_na2 decides whether the PB or OIB line is placed right after the
					// name lines (1) or after the place line (0). dali_oib_adresa picks which of
					// the two numbers is shown.
					if (Pdv_broj_na2 == 1) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						if (dali_oib_adresa == 1) {
							cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
						} else {
							cellnaslov = new Cell(new Phrase("PB: " + w_pdv.trim(), cour12));
						}
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}

					if (w_ulpart.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}


					if (w_opcina.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}

					if (Pdv_broj_na2 == 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						if (dali_oib_adresa == 1) {
							cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
						} else {
							cellnaslov = new Cell(new Phrase("PB: " + w_pdv.trim(), cour12));
						}
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}



					// The second partner block appears only when sifpart and vlapart differ and
					// dali_pm is 1. It is introduced by a blank line and a label line.
					if (rs1.getInt("sifpart") != rs1.getInt("vlapart")) {

						if (dali_pm == 1) {

							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10);
							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);
							cellnaslov = new Cell(new Phrase("", cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);

							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10);
							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);
							cellnaslov = new Cell(new Phrase("Poslovna jedinica :", cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);


							tablenaslov7 = getTableNaslov7();
							tablenaslov7.setOffset(-10);
							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);
							cellnaslov = new Cell(new Phrase(w1_nazpart1.trim(), cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
							tablenaslov7.setAlignment(w_prozor);
							document.add(tablenaslov7);

							if (w1_nazpart2.trim().compareTo("") != 0) {
								tablenaslov7 = getTableNaslov7();
								tablenaslov7.setOffset(-10);
								cellnaslov = new Cell(new Phrase("", cour12));
								tablenaslov7.addCell(cellnaslov);
								cellnaslov = new Cell(new Phrase(w1_nazpart2.trim(), cour12));
								cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
								tablenaslov7.addCell(cellnaslov);
								tablenaslov7.setAlignment(w_prozor);
								document.add(tablenaslov7);
							}
						}
					}


					Table naslov = getTableNaslov();
					naslov.setOffset(20);
					String p_broj = "0";
					p_broj = rs1.getString("brojfak").trim();
					// For types other than "5" the title comes from Koja_izdatnica. The number is
					// brojfak except for types "2" and "4", which show brojizd. For example, type
					// "2" with brojizd 15 shows the type title, " : 15 / " and dyear.
					if (w_tipizda.compareTo("5") != 0) {
						w_naziv_dokumenta = Koja_izdatnica(w_tipizda);
					}

					if (w_tipizda.compareTo("2") == 0) {
						p_broj = rs1.getString("brojizd").trim();
					}
					if (w_tipizda.compareTo("4") == 0) {
						p_broj = rs1.getString("brojizd").trim();
					}


					cellnaslov = new Cell(
							new Phrase(w_naziv_dokumenta + " : " + p_broj + " / " + dyear, cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					naslov.addCell(cellnaslov);
					document.add(naslov);



					String w_nacotp = rs1.getString("nacotp").trim();
					// The shipping line is printed only when dali_nacotp is 1 and nacotp is not
					// blank.
					if (dali_nacotp == 1) {
						if (w_nacotp.compareTo("") != 0) {


							Table tablekomentar = getTableNaslov();

							tablekomentar.setOffset(10);

							cellnaslov = new Cell(new Phrase("Na\u010din otpreme : " + w_nacotp, cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
							tablekomentar.addCell(cellnaslov);
							document.add(tablekomentar);
						}
					}

					String w_komentar = rs1.getString("komentar").trim();
					if (dali_komentar == 1) {
						if (w_komentar.compareTo("") != 0) {

							Table tablekomentar = getTableNaslov();
							tablekomentar.setOffset(10);
							cellnaslov = new Cell(new Phrase(w_komentar, cour12));
							cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
							tablekomentar.addCell(cellnaslov);
							// With dali_komentar_sivi set to 1, the comment cell gets a thin
							// rectangle border and a light grey background.
							if (dali_komentar_sivi == 1) {
								cellnaslov.setBorderWidth((float) 0.1);
								cellnaslov.setBorder(Table.RECTANGLE);

								cellnaslov.setBackgroundColor(Color.LIGHT_GRAY);
							}
							document.add(tablekomentar);
						}
					}

				} else {
					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new Cell(new Phrase(
							Fun.Convert("Izdatnica broj :") + args[7] + "misteriozno je nestala ???",
							cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
				}

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The rule and the six headings are drawn even when rs1 is empty. They match the row
			// layout of getTableZaglavlje1 cell for cell.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(0);
			document.add(crta);

			Table zagtable1 = getTableZaglavlje1();

			zagtable1.setOffset(-8);

			cellz = new Cell(new Phrase(Fun.Convert("RB"), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("LOT"), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws the footer of each page and fills in the page total once the document closes. It is
	 * installed only for single-document runs.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;

		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// One 50 × 50 template is shared by every page's footer, so the total written into
				// it at close appears on all pages.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Draws the optional three-line text from w_zag, the warehouse name, a small signature and
		 * "Strana N /". The template with the total is placed right after that text.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			int pageN = writer.getPageNumber();
			cb.beginText();


			if (w_dalizag == 1) {
				try {

					// The JTextArea is used only to find line boundaries in w_zag. Lines beyond
					// the third are not printed.
					JTextArea w_komentar = new JTextArea(2, 50);
					w_komentar.setText(w_zag);
					String w_red01 = "";
					String w_red02 = "";
					String w_red03 = "";

					// Each footer line ends at its line-end offset with the break, CRLF or bare LF,
					// stripped. A missing line leaves its text empty.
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

					// Each footer line is centred between the page margins at heights 64, 54, 44
					// and 34 points: the rule first, then the three text lines.
					BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
					cb.setFontAndSize(wtimes, 8);
					cb.showTextAligned(Element.ALIGN_CENTER,
							"_________________________________________________________________________________________________________________________________________",
							(document.left() + document.right()) / 2, 64, 0);
					cb.showTextAligned(Element.ALIGN_CENTER, w_red01, (document.left() + document.right()) / 2, 54, 0);
					cb.showTextAligned(Element.ALIGN_CENTER, w_red02, (document.left() + document.right()) / 2, 44, 0);
					cb.showTextAligned(Element.ALIGN_CENTER, w_red03, (document.left() + document.right()) / 2, 34, 0);

				} catch (Exception sqle) {

					System.out.println(sqle.getMessage());
					cb.setFontAndSize(bf, 8);
					// If the configured font fails, a short error marker is drawn with the
					// Helvetica font instead.
					cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", 24, 34, 0);
				}
			}


			if (dali_sifskla == 1) {
				String text1 = w_nazskla;
				cb.setFontAndSize(bf, 8);
				// The warehouse name comes from w_nazskla, which citaj_skladiste fills in the
				// header. It appears only when dali_sifskla is 1.
				cb.showTextAligned(Element.ALIGN_CENTER, text1, 24, 18 + pomak_strane, 0);
			}

			String potpis = "Example Soft";
			cb.setFontAndSize(bf, 4);

			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14 + pomak_strane, 0);

			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);

			// Right-aligned so that its text ends at x 534, where the template with the total
			// starts.
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);

			cb.endText();
			cb.addTemplate(template, 534, 18 + pomak_strane);
		}

		// total page count is written into the shared footer template once the document closes
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);

			// At close the writer's page number is one past the last page. For example, with 3
			// pages it reports 4 and the footer shows 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Finds the tpartner row whose sifpart equals the given code and returns the place name joined
	 * from tmjesto. It returns "" when there is no row or on error.
	 */
	private String citaj_mjesto_skladista(String w_sifskla) {
		String result = "";

		try {
			String sql = "select t1.sifmje," + "        t2.nazmje " + "  from tpartner t1  "
					+ "   left join tmjesto t2 on t1.sifmje = t2.sifmje "
					+ " where poduzece = ?" + " " + "   and   sifpart   = ?"
					+ " " + "order by 1,2";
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
	 * Fills the shared partner fields w_nazpart1, w_nazpart2, w_ulpart, w_opcina, w_pdv, w_oib,
	 * w_tipira and w_zirorac, then w_nazmje from tmjesto. It returns true in every case, so
	 * callers cannot detect a missing partner.
	 */
	private boolean citaj_partnera(String sifpart) {

		try {

			String sql = "select * from tpartner " + " where sifpart = ?" + "   and poduzece= ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					// Cuts the name to 35 characters. A shorter name makes substring throw, and
					// the catch keeps it whole: a 40-character name becomes 35, and a 20-character
					// name stays 20.
					w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart1 = rs.getString("nazpart1");
				}
				try {
					w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart2 = rs.getString("nazpart2");
				}
				try {
					w_ulpart = rs.getString("ulpart").substring(0, 35);
				} catch (Exception sqle) {
					w_ulpart = rs.getString("ulpart");
				}
				w_opcina = rs.getString("sifmje");
				w_pdv = rs.getString("pdvbroj").trim();
				w_oib = rs.getString("oib").trim();
				w_tipira = Integer.parseInt(rs.getString("tipira"));
				w_zirorac = rs.getString("zirorac").trim();
			} else {
				// With no partner row, placeholder texts are used and place code "0" is looked up
				// next. w_pdv, w_zirorac and w_tipira keep their earlier values.
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
				w_oib = "";
			}

			rs.close();
			stmt_read.close();
			sql = "select * " + "         " + "       from tmjesto " + "    where sifmje  = ?"
					+ " order by 1";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_opcina);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// The second column of tmjesto is taken as the place name, cut to 35
					// characters in the same way as the partner fields.
					w_nazmje = rs.getString(2).substring(0, 35);
				} catch (Exception sqle) {
					w_nazmje = rs.getString(2);
				}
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
	 * Sets w_naztrg from the nazpart1 of the partner linked to shop w_trgovina, cut to 35
	 * characters. Without a row, a placeholder text is used.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece, " + "            t1.siftrg  ,            "
					+ " t1.sifpart ,            " + " t2.nazpart1   " + " from ttrgovin t1 ,"
					+ "tpartner t2" + " where t1.poduzece = ?" + " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?" + " and   t1.sifpart = "
					+ "t2.sifpart " + " order by 1,2";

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
	 * Sets w_nazprom from the third column of tvrprom, with Math.min capping it at 35 characters
	 * without throwing, and sets w_avans. If avans cannot be read, it falls back to the full name
	 * and 0.
	 */
	private boolean citaj_vrprom(String sifprom) {
		try {

			String sql = "select * from tvrprom " + "where      poduzece = ?" + " and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, sifprom);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_nazprom = rs.getString(3).substring(0, Math.min(35, rs.getString(3).length()));
					w_avans = rs.getInt("avans");
				} catch (Exception sqle) {
					w_nazprom = rs.getString(3);
					w_avans = 0;
				}

			} else {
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
	 * Returns one row per tporez code with columns code, name (cut to 30 characters) and three
	 * Double sums starting at 0. It also updates the shared wbrojac.
	 */
	private Object[][] getPorezi() {
		// Sized from the current wbrojac, which is 0 before the first call. This empty array is
		// what an early failure returns.
		Object results[][] = new Object[wbrojac][5];

		try {

			String sql = "select sifpor,       " + "nazpor   " + "from tporez             " + "where poduzece = ?"
					+ " order by sifpor  ";

			String sql_count = "select count(*) " + "from tporez " + "where poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();

			// The count query sizes the array. If tporez returns fewer rows than counted, the loop
			// breaks and leaves the remaining entries null.
			rs1.next();
			wbrojac = (rs1.getInt(1));

			rs1.close();
			stmt_count.close();

			results = new Object[wbrojac][5];

			int i = 0;
			double a = 0;

			for (i = 0; i < wbrojac; i++) {
				if (!rs.next()) {
					break;
				}
				// The code column is read as a string and parsed to an Integer, which the match in
				// Report1 compares against sifpor.
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}

				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
			}

			rs.close();
			stmt_read.close();
			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return results;
	}

	/**
	 * Maps w_tipizda "1" to "5" to a title, each overridable by a non-empty tcheck TIPIZDA_n value
	 * that gets a trailing space. Any other type yields a text naming the unknown type.
	 */
	private String Koja_izdatnica(String w_tipizda) {
		String s_tipizda_1 = "Ra\u010dun br. ";
		String s_tipizda_2 = "Izdatnica ";
		String s_tipizda_3 = "RA\u010cUN - DOSTAVNICA br: ";
		String s_tipizda_4 = "Izdatnica iz Mp ";
		String s_tipizda_5 = "Ra\u010dun br. ";

		try {
			// Reloads pomak_jpg from program Vp03p01, unlike Report1, which uses Vp03p01_31S. The
			// current header's spacer has already used the older value, so only later headers in
			// this document see this one.
			pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "POMAK_JPG").trim());
		} catch (Exception sqle) {
			pomak_jpg = 0;
		}


		String ppp = "";
		try {
			ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_1").trim();
			if (ppp.compareTo("") != 0) {
				s_tipizda_1 = ppp + " ";
			}
		} catch (Exception e) {
		}

		try {
			ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_2").trim();
			if (ppp.compareTo("") != 0) {
				s_tipizda_2 = ppp + " ";
			}
		} catch (Exception e) {
		}

		try {
			ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_3").trim();
			if (ppp.compareTo("") != 0) {
				s_tipizda_3 = ppp + " ";
			}
		} catch (Exception e) {
		}

		try {
			ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_4").trim();
			if (ppp.compareTo("") != 0) {
				s_tipizda_4 = ppp + " ";
			}
		} catch (Exception e) {
		}

		try {
			ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_5").trim();
			if (ppp.compareTo("") != 0) {
				s_tipizda_5 = ppp + " ";
			}
		} catch (Exception e) {
		}

		if (w_tipizda.compareTo("1") == 0) {
			return new String(s_tipizda_1);
		} else if (w_tipizda.compareTo("2") == 0) {
			return new String(s_tipizda_2);
		} else if (w_tipizda.compareTo("3") == 0) {
			return new String(s_tipizda_3);
		} else if (w_tipizda.compareTo("4") == 0) {
			return new String(s_tipizda_4);
		} else if (w_tipizda.compareTo("5") == 0) {
			return new String(s_tipizda_5);
		} else {
			return new String("Nepoznati tip izdatnice -" + w_tipizda.trim());
		}

	}

	/**
	 * Sets w_nazskla from tskladis and returns true when found. With no row it sets a placeholder
	 * and returns false.
	 */
	private boolean citaj_skladiste(String w_sifskla) {

		try {

			String sql = "select sifskla,         " + "nazskla   " + "from tskladis  "
					+ "where poduzece = ?" + " " + "and   sifskla   = ?"
					+ " " + "order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifskla.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazskla = rs.getString("nazskla").trim();
				rs.close();
				stmt_read.close();
			} else {
				w_nazskla = " Skaldiste nestalooooo ";
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}

	/**
	 * Sets w_nazobracpp from tobracpp, or a placeholder text when the code is not found.
	 */
	private boolean citaj_obracpp(String w_obracpp) {

		try {

			String sql = "select sifobrac,         " + "nazobrac   " + "from tobracpp  "
					+ "where poduzece = ?" + "   and sifobrac = ?" + " "
					+ "order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_obracpp.trim());
			ResultSet rs1 = stmt_read.executeQuery();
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
		return true;
	}

	/**
	 * Returns the sifra column of the first tcheck row for company, program and id, or "" when
	 * there is no row or the query fails. Callers parse the result and fall back on failure.
	 */
	private String GetCheck(String pod, String prog, String id) {

		String val = "";

		try {
			String sql = " select * " + "from tcheck  " + "where poduzece = ?"
					+ "   and program  = ?" + "   and id  = ?";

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
	 * Reads the tchk rows for program Vp03p01_6 sorted by the first three columns. The fifth
	 * column of the 1st to 17th rows feeds the flags in the fixed order below. For example, with
	 * only nine rows, dali_rabat and the later flags keep their earlier values. A non-numeric
	 * value stops the sequence at that flag.
	 */
	private boolean read_chk() {

		try {
			String sql = "select * from tchk where " + " poduzece     = ?"
					+ " and program  = 'Vp03p01_6' " + " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				dali_ziro = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				dali_kolicina_0 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				dali_komentar = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				dali_rabat = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_pm = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_sifartc = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_desni_prozor = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_sifskla = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				dali_komentar_sivi = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				dali_nacotp = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				dali_skrati_izdat = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				dali_oib_adresa = Integer.parseInt(rs.getString(5));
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
	 * Replaces tractxt_potpis with the vrijednost of tkomentar row 1 for program
	 * Vp03p01_32S.potpis. Without a row, the previous text stays.
	 */
	private boolean citaj_potpis() {
		try {
			String sql = "select  poduzece,   " + "program ,   " + "redni   ,   " + "opis    ,   "
					+ "brredova," + "   vrijednost " + "   from tkomentar " + "where      poduzece = ?"
					+ " and program  = 'Vp03p01_32S.potpis'" + " and redni    =  1";

			Fun.MyDebug("-----" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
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
		return true;
	}

	/**
	 * Draws a second image from the tlogo stamp columns beneath the page content and returns it,
	 * or null when no tlogo row exists. The file path is tried as given first and then under
	 * resources/.
	 */
	private Image pecat(String[] args) {

		Image jpeg = null;
		try {
			PdfContentByte cb = writer.getDirectContentUnder();

			String logoFile = "";
			String logoX = "";
			String logoY = "";
			String logoposX = "";
			String logoposY = "";
			float x = 50;
			float y = 50;
			float a = 100;
			float b = 50;

			try {
				String sql = "select *    from tlogo  " + "where poduzece = ?"
						+ " " + "and   oj       = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_skladiste.trim());
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {
					logoFile = Fun.myGetString(rs, "filepecat").trim();
					File fromFile = new File(logoFile);
					if (!fromFile.exists()) {
						logoFile = "resources/" + Fun.myGetString(rs, "filepecat").trim();
					}
					logoX = rs.getString("logoxp").trim();
					logoY = rs.getString("logoyp").trim();
					logoposX = rs.getString("logoposxp").trim();
					logoposY = rs.getString("logoposyp").trim();
					// This assigns the instance field logoOfset, not a local, so it replaces the
					// value citaj_logo read.
					logoOfset = rs.getString("logoofsetp").trim();

				} else {
					rs.close();
					stmt_read.close();
					return jpeg;
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			try {

				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);

				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);

			} catch (Exception e) {
				e.printStackTrace();

			}

			jpeg = Image.getInstance(logoFile);
			// The vertical position comes from logoOfset plus 1 and replaces the parsed logoposyp
			// value.
			y = Float.parseFloat(logoOfset) + 1;
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		} catch (Exception e) {
			e.printStackTrace();

		}

		return jpeg;
	}

	/**
	 * Overrides the ini logo settings and pomak_adr with the tlogo row for this company and
	 * warehouse. The file is taken from the resources/ directory. Without a row, the ini values
	 * remain.
	 */
	private boolean citaj_logo() {

		try {


			String sql = "select *    from tlogo  " + "where poduzece = ?"
					+ " " + "and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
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
		return true;
	}

	/**
	 * Returns the barcode with the highest oid for the item, or "" when none exists or the query
	 * fails.
	 */
	private String GetBarcode(int w_sifart) {
		String barcode = "";

		try {

			String sql = "select barcode from tbarcod where      poduzece  = ?" + " and sifart    = ?"
					+ " order by oid desc ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_sifart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				barcode = Fun.myGetString(rs, "barcode");
			} else {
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

	/**
	 * Returns the ime of the tauthor row for the given kor_ime, or "" on no row or error. It
	 * queries through IniXml.getConnection() and not the report's own connection.
	 */
	private String citaj_oper(String poduzece, String oper) {

		try {
			Connection con = IniXml.getConnection();
			String rezult = "";

			String sql = "select            kor_ime ,ime , oib   " + "from tauthor   " + "where        poduzece  = ?"
					+ " and  kor_ime = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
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
	 * Draws the operator's signature image from tauthor.filepotpis beneath the page content. It
	 * returns without drawing when the operator has no tauthor row. Position and size come from
	 * tcheck POTPIS_* values.
	 */
	private void potpis_oper(String[] args, float kraj_podataka) {

		try {
			PdfContentByte cb = writer.getDirectContentUnder();

			String logoFile = "";

			float x = 50;
			float y = kraj_podataka;
			float a = 100;
			float b = 50;

			try {
				String sql = "select            kor_ime ,ime , oib, filepotpis   " + "from tauthor   "
						+ "where        poduzece  = ?" + " and  kor_ime = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_operater);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {
					logoFile = Fun.myGetString(rs, "filepotpis").trim();
					File fromFile = new File(logoFile);
					// A path that does not exist as given is retried under resources/.
					if (!fromFile.exists()) {
						logoFile = "resources/" + Fun.myGetString(rs, "filepotpis").trim();
					}
				} else
					return;
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// A value that does not parse keeps the default coordinate and also sets pomak_strane
			// to 0.
			try {
				x = Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_X").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}

			try {
				y = Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_Y").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}
			try {
				a = Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_A").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}
			try {
				b = Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_B").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}

			Image jpeg = Image.getInstance(logoFile);
			// POTPIS_Y is an offset from the bottom of the closing rule. For example, a bottom at
			// 300 with POTPIS_Y -60 places the image at y 240.
			y = kraj_podataka + y;
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.MyDebug("nema potpisa!!");
		}

		return;
	}

	public static void main(String[] args) {
		try {
			// The constructor generates the PDF and hands it to Fun.run. main only reports an
			// exception thrown out of it.
			Vp03p01_35SL m = new Vp03p01_35SL(args);

			try {
				m.wait(100);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
