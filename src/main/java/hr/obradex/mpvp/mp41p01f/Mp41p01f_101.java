/*
 * Prints one retail receipt as text lines to a receipt printer port: the items, totals, VAT
 * breakdown, fiscal block and an optional QR code. All the work runs inside the constructor. It
 * reads eleven positional arguments, loads settings from IniXml, PosXml and check rows, and opens
 * the database connection. It then reads printing flags with read_chk and the heading lines with
 * citaj_glavu, opens a FileWriter on z_port and writes the init string, the heading, the body from
 * Report0 and the closing control strings. Report0, PageHead, citaj_partnera and
 * ZaglavljeRacunaFis pass data through shared instance fields, not return values, so each field
 * must be filled before a later call reads it.
 */
package hr.obradex.mpvp.mp41p01f;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.kasatrg.qr_test.QR_Printer;
import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.PosXml;
import hr.obradex.util.RFormat;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

/**
 * Each construction carries out one complete print run, and main only constructs it.
 */
public class Mp41p01f_101 {

	Document document = null;
	PdfWriter writer;

	/**
	 * Paths and connection settings read from IniXml in the constructor; a key that is missing
	 * comes back as "undef".
	 */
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
	 * Parsed from logoOfset with no try around it, so a missing or non-numeric value throws out of
	 * the constructor before anything is printed.
	 */
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Rac_MP_";
	/**
	 * Run parameters taken by position from args[0] to args[10]. When w_tipizda is "5", the item
	 * query selects by brojfak instead of brojizd. When w_r1 is "1", the customer line may carry
	 * the R-1 or R-2 mark.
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
	public String w_r1 = "";
	/**
	 * Set from the first item row; a nonzero value makes Report0 print the fiscal block at the
	 * end.
	 */
	public int w_brojfak = 0;
	public int w_tipiz = 0;
	/**
	 * Flags filled in row order by read_chk. w_dali_croascii and w_dali_czs choose the character
	 * conversion applied to all printed text.
	 */
	public int w_dalizapisnik = 0;
	public int w_dalizalihe = 0;
	public int w_dali_stazal = 0;
	public int w_dali_pos = 0;
	public int w_dali_croascii = 0;
	public int w_dali_czs = 0;
	public int w_dali_sifmje = 0;
	/**
	 * Partner fields overwritten by each citaj_partnera call, so they hold whichever partner was
	 * read last.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public String w_oib = "";
	public int w_tipira = 0;
	public int w_drzava = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";

	/**
	 * Boxed copies of the current line's values, kept for DecimalFormat.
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
	 * Values of the current item line, reset to zero after each row. The exception is
	 * k_sumrabvrije, which adds up discounts over all rows.
	 */
	public double k_kolicina = 0;
	public double k_vpcije = 0;
	public double k_vpvrije = 0;
	public double k_rabvrije = 0;
	public double k_porez = 0;
	public double k_porvrije = 0;
	public double k_zanaplatu = 0;
	public double k_sumrabvrije = 0;

	/**
	 * Totals over qualifying lines only (ambalaza R, r or U); k1_zanaplatu becomes the amount due
	 * and k1_pet the packaging fee total.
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

	public double k_zavtro = 0;
	public double k_zavtro1 = 0;
	public double k_zavtro2 = 0;
	public double k_zavtro3 = 0;

	/**
	 * Heading text from tracgla, split on newlines into z_glava1.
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
	public String w_nazplac = "";

	public int pomak_strane = 0;
	public String w_naziv_dokumenta = "RAČUN";
	public String w_pozivnabroj = "partner-račN";

	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Shared loop counter; getPorezi and the VAT print loop in Report0 both reset and advance it.
	 */
	public int i = 0;

	public double pom_calc = 0;

	public FileWriter out;
	// rt_pos_com
	public String z_port = "lpt1";
	/**
	 * Up to ten heading lines printed before the body; lines with no text stay empty strings.
	 */
	public String z_glava1[] = { "", "", "", "", "", "", "", "", "", "" };
	/**
	 * Becomes "1" when the tracgla row has a nonzero daliglava, and is passed to GlavaRacuna as an
	 * int.
	 */
	public String z_centrirati_naslov = "0";
	public String z_init_string = "";
	public String z_pomak_string = "";
	public String z_cut_string = "";
	public String z_open_string = "";
	/**
	 * Ten footer lines from PosXml keys z_rep1 to z_rep10, printed by RepRacuna after the totals.
	 */
	public String z_rep[] = { "", "", "", "", "", "", "", "", "", "" };
	/**
	 * Forty dashes, which matches the forty columns of the item heading below.
	 */
	public String w_crta = "----------------------------------------";
	/**
	 * Replaced in the constructor by a layout without the name column when item codes are printed
	 * on their own line.
	 */
	public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";
	// FISKALIZACIJA START
	String rf_blagajna = "";
	/**
	 * Fiscal values captured from the first item row in Report0 and printed later by
	 * ZaglavljeRacunaFis; rf_blagajna comes from citaj_glavu instead.
	 */
	String rf_sysdat = "";
	String rf_vrijeme = "";
	String rf_oper = "";
	String rf_zki = "";
	String rf_jir = "";
	/**
	 * 1 unless the partner's tipira is 3; only then is the VAT table printed.
	 */
	int w_dali_obracun_pdv = 0;

	/**
	 * Built in Report0 in four parts, in this order: the zki value, the issue date, the first four
	 * digits of the time, then the amount with a decimal comma.
	 */
	public String TEXT_BC_QR = "";
	public String QR_PRINTER = "";
	public int DALI_QR_CODE = 0;
	/**
	 * Kept at 250 when the check row is missing or not an integer.
	 */
	public int QR_SIZE = 250;
	public int SIFART_NAZART = 0;
	int w_kljuc001_char_sifra = 0;

	/**
	 * Issue date string of the first item row, kept so the totals section can read it after the
	 * row loop ends.
	 */
	public String ddd_datizd = "";
	
	// =====================================================================================
	// =====================================================================================
	// konstruktor Mp41p01f_101
	// =====================================================================================
	public Mp41p01f_101(String[] args) {

		// args needs at least eleven entries; fewer throws before any setting is read, and main
		// catches and reports it.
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
		w_r1 = args[10];
		
		// A load failure is only printed, and the option reads below still run.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		fontpath = IniXml.opcije.get("fontpath", "undef");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "undef");

		try {
			// If the connection fails, con stays null, and each later query fails inside its own
			// try and is printed.
			con = IniXml.getConnection();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Must run before the heading is converted, because it sets w_dali_croascii and
		// w_dali_czs.
		read_chk();
		
		// Each check value is trimmed and parsed as an int. Any failure (no row, blank,
		// non-numeric) falls back to the default in the catch.
		try{
			DALI_QR_CODE =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","DALI_QR_CODE").trim());
		}catch(Exception sqle){
			DALI_QR_CODE=0;
		}
		try{
			QR_SIZE =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","QR_size").trim());
		}catch(Exception sqle){
			QR_SIZE=250;
		}		
		
		try{
			SIFART_NAZART =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","SIFART_NAZART").trim());
		}catch(Exception sqle){
			SIFART_NAZART=0;
		}		
		try{
			w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001","CHAR_SIFRA").trim());
		} catch (Exception ep) {
			w_kljuc001_char_sifra=0;
		}		
		
		logoFile = IniXml.opcije.get("logoFile", "undef");
		logoX = IniXml.opcije.get("logoX", "undef");
		logoY = IniXml.opcije.get("logoY", "undef");
		logoposX = IniXml.opcije.get("logoposX", "undef");
		logoposY = IniXml.opcije.get("logoposY", "undef");
		logoOfset = IniXml.opcije.get("logoOfset", "undef");
		F_logoOfset = Float.parseFloat(logoOfset);

		// Either code-printing mode switches to the heading with Rabat, matching the item rows
		// Report0 builds in that mode.
		if (SIFART_NAZART==1 || w_kljuc001_char_sifra ==1) {
			w_zaglavlje_racuna = " Kom.        Cijena      Rabat     IZNOS";
		}
		
		// An exception anywhere in this block skips the rest of it, so printer strings and footer
		// lines not yet read keep their field defaults.
		try {
			PosXml.PosXml();
			z_port = PosXml.opcije.get("z_port", "lpt1");
			citaj_glavu();

			// An IniXml value takes priority; the database check is asked only when that value is
			// blank.
			QR_PRINTER = IniXml.opcije.get("QR_PRINTER", "");
			try {
				if (QR_PRINTER.trim().equals("")) {
					QR_PRINTER = Fun.GetCheck(con, w_poduzece, "Ka01p01_1","QR_PRINTER").trim();
				}
			} catch (Exception sqle) {
				QR_PRINTER = "";
			}
			
			// Each line is trimmed, turned into ISO-8859-2 bytes and mapped. If both flags are 1,
			// ToCZS runs on text that ToCROASCI has already converted.
			if (w_dali_croascii == 1) {
				z_glava1[0] = new String(Fun.ToCROASCI(z_glava1[0].trim().getBytes("ISO-8859-2")));
				z_glava1[1] = new String(Fun.ToCROASCI(z_glava1[1].trim().getBytes("ISO-8859-2")));
				z_glava1[2] = new String(Fun.ToCROASCI(z_glava1[2].trim().getBytes("ISO-8859-2")));
				z_glava1[3] = new String(Fun.ToCROASCI(z_glava1[3].trim().getBytes("ISO-8859-2")));
				z_glava1[4] = new String(Fun.ToCROASCI(z_glava1[4].trim().getBytes("ISO-8859-2")));
				z_glava1[5] = new String(Fun.ToCROASCI(z_glava1[5].trim().getBytes("ISO-8859-2")));
				z_glava1[6] = new String(Fun.ToCROASCI(z_glava1[6].trim().getBytes("ISO-8859-2")));
				z_glava1[7] = new String(Fun.ToCROASCI(z_glava1[7].trim().getBytes("ISO-8859-2")));
				z_glava1[8] = new String(Fun.ToCROASCI(z_glava1[8].trim().getBytes("ISO-8859-2")));
				z_glava1[9] = new String(Fun.ToCROASCI(z_glava1[9].trim().getBytes("ISO-8859-2")));
			}
			if (w_dali_czs == 1) {
				z_glava1[0] = new String(Fun.ToCZS(z_glava1[0].trim().getBytes("ISO-8859-2")));
				z_glava1[1] = new String(Fun.ToCZS(z_glava1[1].trim().getBytes("ISO-8859-2")));
				z_glava1[2] = new String(Fun.ToCZS(z_glava1[2].trim().getBytes("ISO-8859-2")));
				z_glava1[3] = new String(Fun.ToCZS(z_glava1[3].trim().getBytes("ISO-8859-2")));
				z_glava1[4] = new String(Fun.ToCZS(z_glava1[4].trim().getBytes("ISO-8859-2")));
				z_glava1[5] = new String(Fun.ToCZS(z_glava1[5].trim().getBytes("ISO-8859-2")));
				z_glava1[6] = new String(Fun.ToCZS(z_glava1[6].trim().getBytes("ISO-8859-2")));
				z_glava1[7] = new String(Fun.ToCZS(z_glava1[7].trim().getBytes("ISO-8859-2")));
				z_glava1[8] = new String(Fun.ToCZS(z_glava1[8].trim().getBytes("ISO-8859-2")));
				z_glava1[9] = new String(Fun.ToCZS(z_glava1[9].trim().getBytes("ISO-8859-2")));
			}

			z_init_string = PosXml.opcije.get("z_init string", "undef");
			z_pomak_string = PosXml.opcije.get("z_pomak_string", "undef");
			z_cut_string = PosXml.opcije.get("z_cut_string", "undef");
			z_open_string = PosXml.opcije.get("z_open_string", "undef");

			z_rep[0] = PosXml.opcije.get("z_rep1", "");
			z_rep[1] = PosXml.opcije.get("z_rep2", "");
			z_rep[2] = PosXml.opcije.get("z_rep3", "");
			z_rep[3] = PosXml.opcije.get("z_rep4", "");
			z_rep[4] = PosXml.opcije.get("z_rep5", "");
			z_rep[5] = PosXml.opcije.get("z_rep6", "");
			z_rep[6] = PosXml.opcije.get("z_rep7", "");
			z_rep[7] = PosXml.opcije.get("z_rep8", "");
			z_rep[8] = PosXml.opcije.get("z_rep9", "");
			z_rep[9] = PosXml.opcije.get("z_rep10", "");

			// Footer lines get the same conversion as the heading, so both follow the same printer
			// character set.
			if (w_dali_croascii == 1) {
				z_rep[0] = new String(Fun.ToCROASCI(z_rep[0].trim().getBytes("ISO-8859-2")));
				z_rep[1] = new String(Fun.ToCROASCI(z_rep[1].trim().getBytes("ISO-8859-2")));
				z_rep[2] = new String(Fun.ToCROASCI(z_rep[2].trim().getBytes("ISO-8859-2")));
				z_rep[3] = new String(Fun.ToCROASCI(z_rep[3].trim().getBytes("ISO-8859-2")));
				z_rep[4] = new String(Fun.ToCROASCI(z_rep[4].trim().getBytes("ISO-8859-2")));
				z_rep[5] = new String(Fun.ToCROASCI(z_rep[5].trim().getBytes("ISO-8859-2")));
				z_rep[6] = new String(Fun.ToCROASCI(z_rep[6].trim().getBytes("ISO-8859-2")));
				z_rep[7] = new String(Fun.ToCROASCI(z_rep[7].trim().getBytes("ISO-8859-2")));
				z_rep[8] = new String(Fun.ToCROASCI(z_rep[8].trim().getBytes("ISO-8859-2")));
				z_rep[9] = new String(Fun.ToCROASCI(z_rep[9].trim().getBytes("ISO-8859-2")));
			}
			if (w_dali_czs == 1) {
				z_rep[0] = new String(Fun.ToCZS(z_rep[0].trim().getBytes("ISO-8859-2")));
				z_rep[1] = new String(Fun.ToCZS(z_rep[1].trim().getBytes("ISO-8859-2")));
				z_rep[2] = new String(Fun.ToCZS(z_rep[2].trim().getBytes("ISO-8859-2")));
				z_rep[3] = new String(Fun.ToCZS(z_rep[3].trim().getBytes("ISO-8859-2")));
				z_rep[4] = new String(Fun.ToCZS(z_rep[4].trim().getBytes("ISO-8859-2")));
				z_rep[5] = new String(Fun.ToCZS(z_rep[5].trim().getBytes("ISO-8859-2")));
				z_rep[6] = new String(Fun.ToCZS(z_rep[6].trim().getBytes("ISO-8859-2")));
				z_rep[7] = new String(Fun.ToCZS(z_rep[7].trim().getBytes("ISO-8859-2")));
				z_rep[8] = new String(Fun.ToCZS(z_rep[8].trim().getBytes("ISO-8859-2")));
				z_rep[9] = new String(Fun.ToCZS(z_rep[9].trim().getBytes("ISO-8859-2")));
			}

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// The local writer shadows the field out. All output goes to the port named by z_port.
		try {
			try {
				FileWriter out = new FileWriter(z_port);
				// The order is fixed: init string, heading, body, then feed, cut and drawer
				// strings after the QR handling.
				Fun_pos.KontrolniToPrt(z_init_string, out);
				Fun.MyDebug("pišem glavu !!");
				Fun_pos.GlavaRacuna(z_glava1, out, Integer.parseInt(z_centrirati_naslov));
				Report0(out);
				
				// The text writer is closed so that in image mode the QR bitmap goes through a
				// separate byte stream, and then a new writer is opened for the closing strings.
				if (DALI_QR_CODE==1) {
					out.close();
					if (QR_PRINTER.equals("@IMAGE")) {
						FileOutputStream Fo=new FileOutputStream(z_port);
						QR_Printer.printImage(TEXT_BC_QR,Fo,QR_SIZE);
						Fo.close();
					}
					out = new FileWriter(z_port);
				}				
				// In non-image mode the QR text is handed to KontrolniToPrt together with the cut
				// string. In image mode the code is already printed, so the same feed, cut and
				// open sequence as without a QR code follows.
				if (DALI_QR_CODE == 1) {
					if (!QR_PRINTER.equals("@IMAGE")) {
						Fun_pos.KontrolniToPrt(z_cut_string, out, TEXT_BC_QR, QR_PRINTER, QR_SIZE);
						Fun_pos.KontrolniToPrt(z_open_string, out);
					}else{
						Fun_pos.KontrolniToPrt(z_pomak_string, out);	
						Fun_pos.KontrolniToPrt(z_cut_string, out);
						Fun_pos.KontrolniToPrt(z_open_string, out);					
					}
				} else {
					Fun_pos.KontrolniToPrt(z_pomak_string, out);
					Fun_pos.KontrolniToPrt(z_cut_string, out);
					Fun_pos.KontrolniToPrt(z_open_string, out);
				}
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ==================================================================================
	// ==================================================================================
	// ==================================================================================
	// ispis racuna
	// ==================================================================================
	private void Report0(FileWriter out) {
		try {
			// Rows 0 to 29 hold the base and tax per VAT rate, filled while lines are read and
			// printed after the totals.
			Object[][] porezi = getPorezi();
			String w_filter = " ";
			// Type "5" selects by brojfak, so the last bound parameter (w_brojizd) is then
			// compared to the invoice number.
			if (w_tipizda.compareTo("5") == 0) {
				w_filter = " and   t1.brojfak    = ? ";
			} else {
				w_filter = " and   t1.brojizd     = ? ";
			}
			// Joins the header, the lines, articles and payment types for one document. Lines with
			// zero kolizl are left out, and rows come in line-number order.
			String sql = "select t1.poduzece   ,        t1.brojizd    ,        t1.godizd     ,        t1.datizd 	   ,        t1.sifpart    ,        t1.vlapart    ,        t1.sifprom    ,        t1.datfak 	   ,        t1.brojfak    ,        t1.sifskla    ,        t1.statusdo   ,        t1.obracpp    ,        t1.tippart    ,        t1.siftipk    ,        t1.rabgla 	   ,        t1.tipizda    ,        t1.punidat    ,        t1.sysdat 	   ,        t1.datobr 	   ,        t1.kamion 	   ,        t1.autom 	   ,        t1.rokdvo 	   ,        t1.nacotp 	   ,        t1.izdat 	   ,        t1.komentar   ,        t1.sifval 	   ,        t1.siftrg 	   ,        t1.bropri 	   ,        t1.broobr 	   ,        t1.oper 	   ,        t1.sat 	      ,        t1.zki   	   ,        t1.jir   	   ,        t2.brstaiz    ,        t2.sifart 	   ,        t2.kolizl 	   ,        t2.vpmarz 	   ,        t2.vpcije 	   ,        t2.vtroizvo   ,        t2.vporez1    ,        t2.vporez2    ,        t2.vporez3    ,        t2.stopapos   ,        t2.stopafix   ,        t2.sifpor 	   ,        t2.vrabat 	   ,        t2.rabsta     ,        t2.nazart     ,        t2.jm 	       ,        t2.broobr 	   ,        t2.tip 	   ,        t2.pet     ,        t3.ambalaza   ,        t3.nazart1    ,        t3.sifartc    ,        t4.oznfis     ,        t4.nazplac   " +
					"    from tizdgla_mp t1 , tizdsta_mp t2, tartikli t3, tvrplac t4 "
					+ " where t1.poduzece    = ? " + " and   t2.poduzece    = ? " + " and   t3.poduzece    = ? "
					+ " and   t4.poduzece    = ? " + " and   t1.sifskla     = ? " + " and   t2.sifskla     = ? " + " and   t2.kolizl <> 0  " + " and   t1.godizd      = "
					+ " ? " + " and   t2.godizd      = ? " + " and   t1.brojizd     = t2.brojizd " + " and   t2.sifart      = t3.sifart  "
					+ " and   t1.obracpp     = t4.sifplac  " + w_filter + " order by  poduzece,godizd,brojizd,brstaiz ";
			// Nine values in placeholder order: four company codes, two warehouse codes, two
			// years, then the document number for w_filter.
			String[] parametri = { w_poduzece.trim(), w_poduzece.trim(),
					w_poduzece.trim(), w_poduzece.trim(), w_sifskla.trim(),
					w_sifskla.trim(), w_godina.trim(), w_godina.trim(),
					w_brojizd.trim() };
			// Two identical queries give separate cursors. PageHead and Pisi_kometar consume the
			// first row of rs1, while rs walks every row for the items.
			PreparedStatement stmt = con.prepareStatement(sql);
			PreparedStatement stmt1 = con.prepareStatement(sql);
			postaviParametre(stmt, parametri);
			postaviParametre(stmt1, parametri);
			ResultSet rs = stmt.executeQuery();
			ResultSet rs1 = stmt1.executeQuery();
			// Reads the partner keyed by the company code; its tipira decides whether the VAT
			// table is printed (tipira 3 suppresses it).
			citaj_partnera(w_poduzece);
			if (w_tipira == 3) {
				w_dali_obracun_pdv = 0;
			} else {
				w_dali_obracun_pdv = 1;
			}
			PageHead(rs1, out, w_r1);
			Pisi_kometar(Fun.myGetString(rs1, "komentar"), out, w_r1);
			Fun_pos.Pisi_red("   ", out);
			Fun_pos.Pisi_red(w_crta, out);
			Fun_pos.Pisi_red(w_zaglavlje_racuna, out);
			Fun_pos.Pisi_red(w_crta, out);
			DecimalFormat f_kolicina = new DecimalFormat("###0.000");
			DecimalFormat f_cijena = new DecimalFormat("####0.00");
			DecimalFormat f_iznos = new DecimalFormat("####0.00");
			DecimalFormat f_ukupno = new DecimalFormat("####0.00");

			String w_stavke = "";
			String w_datizd = "";
			String w_oznfis = "";
			boolean isrf = false;
			boolean prvi_prolaz = true;
			while (rs.next()) {
				// Fiscal values, payment type and invoice number are taken from the first row
				// only, because they repeat on every joined row.
				if (isrf == false) {
					isrf = true;
					// FISKALIZACIJA START
					rf_sysdat = Fun.FormatDate(Fun.myGetDate(rs, "datizd"),
							"yyyy-MM-dd");
					rf_vrijeme = Fun.myGetString(rs, "sat").trim();
					rf_oper = Fun.myGetString(rs, "oper").trim();
					rf_zki = Fun.myGetString(rs, "zki").trim();
					rf_jir = Fun.myGetString(rs, "jir").trim();
					w_nazplac = Fun.myGetString(rs, "nazplac").trim();
					w_oznfis = Fun.myGetString(rs, "oznfis").trim();
					w_brojfak = Fun.myGetInt(rs, "brojfak");
				}
				w_datizd = rs.getString("datizd");
				w_stavke = "";
				if (prvi_prolaz) {
					// podaci za QR kod
					TEXT_BC_QR = "https://porezna.gov.hr/rn?zki="
							+ Fun.myGetString(rs, "zki").trim() + "&";
					// Assumes a yyyy-MM-dd layout: year from characters 0 to 4, month from 5 to 7
					// and day from 8 on. A shorter value throws and aborts the rest of Report0
					// through the outer catch.
					String ddd = rs.getString("datizd");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					ddd_datizd = ddd;
					TEXT_BC_QR += "datv=" + dyear + dmonth + dday + "_";

					// Left-pads the time to six digits, so "93015" becomes "093015" and the QR
					// gets "0930". If reading fails, the fallback "  :  :  " gives "  : ".
					String p_time = "  :  :  ";
					try {
						p_time = Fun.myGetString(rs, "sat").trim();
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
					TEXT_BC_QR += p_time.substring(0, 4) + "&";
					prvi_prolaz = false;
				}

				// The quantity is right-aligned to seven columns. For example, 2.5 formats as
				// "2.500" (length 5) and gets two leading spaces.
				try {
					w_kolicina = new Double(rs.getDouble("kolizl"));
					k_kolicina = rs.getDouble("kolizl");
					String pom = f_kolicina.format(w_kolicina);

					int pp = pom.length();
					int j = 0;
					for (j = pp; j < 7; j++)
						pom = " " + pom;
					w_stavke = pom;
				} catch (Exception sqle) {
					w_kolicina = new Double(0);
					w_stavke = f_kolicina.format(w_kolicina);
				}
				String pom_art = "";
				String ppp_rabat = "           ";
				// A nonzero discount percent such as 10 becomes "       10% ", shown only in code
				// mode; otherwise the eleven spaces stay unused.
				try {
					pom_art = rs.getString("nazart").trim();
					int st_rabat = Fun.myGetInt(rs, "rabsta");
					if (st_rabat != 0) {
						DecimalFormat f_rabat = new DecimalFormat("##0");
						ppp_rabat = f_rabat.format(st_rabat);
						ppp_rabat = "       " + ppp_rabat + "% ";
					}

					if (w_dali_croascii == 1) {
						pom_art = new String(Fun.ToCROASCI(rs.getString(
								"nazart").trim().getBytes("ISO-8859-2")));
					}
					if (w_dali_czs == 1) {
						pom_art = new String(Fun.ToCZS(rs.getString("nazart")
								.trim().getBytes("ISO-8859-2")));
					}

					// In normal mode the name is padded and cut to exactly 14 characters. In
					// either code mode the row gets a single space, because the name goes on a
					// separate line.
					if (w_kljuc001_char_sifra == 0) {
						if(SIFART_NAZART==0){
							w_stavke += " "
									+ (pom_art + "               ").substring(0, 14);
						} else {
							w_stavke += " " + "                     ".substring(0,1);
						}
					} else {
						w_stavke += " " + "                     ".substring(0,1);
					}

				} catch (Exception sqle) {
					w_stavke += "...............";
				}

				// Code mode prints code, two spaces and the name cut to 33 characters on its own
				// line. If both flags are 1, two such lines are printed per item.
				if (w_kljuc001_char_sifra == 1) {
					String ccc = Fun.myGetString(rs, "sifartc")+ "  " + pom_art + "                                                       ";
					ccc = ccc.substring(0,33);
					Fun_pos.Pisi_red(ccc, out);
				}
				if (SIFART_NAZART==1) {
					String ccc = Fun.myGetString(rs, "sifart") + "  " + pom_art + "                                           ";
					ccc = ccc.substring(0,33);
					Fun_pos.Pisi_red(ccc, out);
				}
							
				// The line discount is rounded to two decimals before it is subtracted from the
				// line value.
				try {
					w_rabvrije = new Double(rs.getDouble("vrabat"));
					k_rabvrije = Fun.round(rs.getDouble("vrabat"), 2);
				} catch (Exception sqle) {
					w_rabvrije = new Double(0);
					k_rabvrije = 0;
				}

				try {
					w_vpcije = new Double(rs.getDouble("vpcije"));
					k_vpcije = rs.getDouble("vpcije");
					String pom = f_cijena.format(w_vpcije);
					int pp = pom.length();
					int j = 0;
					for (j = pp; j < 8; j++)
						pom = " " + pom;
					// Prices are right-aligned to eight columns; code mode also appends the
					// discount percent column.
					if (SIFART_NAZART==1 || w_kljuc001_char_sifra ==1) {
						w_stavke += " " + pom+ "  " + ppp_rabat;	
					}else{
						w_stavke += " " + pom;	
					}
					
				} catch (Exception e) {
				}

				// Line value is quantity times price, rounded, minus the discount. For example, 2
				// × 3.499 = 6.998, which rounds to 7.00, and 7.00 − 0.50 = 6.50.
				double pom = 0;
				pom = k_kolicina * k_vpcije;
				k_vpvrije = Fun.round(pom, 2);
				k_vpvrije -= k_rabvrije;
				pom = Fun.round(k_vpvrije, 2);
				w_vpvrije = new Double(Fun.round(pom, 2));

				try {
					String pom1 = f_cijena.format(w_vpvrije);
					int pp = pom1.length();
					int j = 0;
					for (j = pp; j < 8; j++)
						pom1 = " " + pom1;
					w_stavke += " " + pom1;
				} catch (Exception sqle) {
					w_kolicina = new Double(0);
				}

				Fun_pos.Pisi_red(w_stavke, out);

				// stopapos serves both as the rate and, cast to int, as the row in porezi.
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

				k_zanaplatu = k_vpvrije;
				w_zanaplatu = new Double(k_zanaplatu);

				// Discounts add up over every line, including lines that do not count towards the
				// amount due.
				k_sumrabvrije += k_rabvrije;
				// Only articles with ambalaza R, r or U add to the totals and the VAT table. Other
				// lines are printed but leave the amount due unchanged.
				if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0
						|| Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0
						|| Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0) {
					k1_kolicina += k_kolicina;
					k1_vpcije += k_vpcije;
					k1_vpvrije += k_vpvrije;
					k1_rabvrije += k_rabvrije;
					k1_porez += k_porez;
					k1_porvrije += k_porvrije;
					k1_zanaplatu += k_zanaplatu;
					// The packaging fee is per unit, so it is multiplied by the quantity. For
					// example, 0.07 × 3 = 0.21.
					double pet = Fun.myGetDouble(rs, "pet");
					double petvrije = pet * k_kolicina;
					k1_pet += petvrije;

					// KALKULIRAM
					int index_porez = Fun.myGetInt(rs, "stopapos");
					pom_calc = ((Double) porezi[index_porez][2])
							+ (k_vpvrije - k_porvrije - petvrije);
					porezi[index_porez][2] = new Double(pom_calc);
					pom_calc = ((Double) porezi[index_porez][3]) + k_porvrije;
					porezi[index_porez][3] = new Double(pom_calc);
				}

				// Per-line values are cleared so the next row starts from zero.
				k_kolicina = 0;
				k_vpcije = 0;
				k_vpvrije = 0;
				k_rabvrije = 0;
				k_porez = 0;
				k_porvrije = 0;
				k_zanaplatu = 0;

			}

			Fun_pos.Pisi_red(w_crta, out);
			// In code mode with any discount, UKUPNO shows the amount before discount (discount
			// sum plus amount due), padded with eight leading spaces.
			if(SIFART_NAZART==1|| w_kljuc001_char_sifra ==1){
				 if(k_sumrabvrije!=0){
					w_stavke = "                UKUPNO:";
					String pom1u = f_iznos.format(k_sumrabvrije + k1_zanaplatu);
					int j1 = 0;
					int pp1 = 0;
					for (j1 = pp1; j1 < 8; j1++)
						pom1u = " " + pom1u;
					w_stavke+=pom1u;
					Fun_pos.Pisi_red(w_stavke, out);
				}
			}
			
			String pom1 = "";
			int pp = 0;
			int j = 0;
			//POPUST: - ako je sumrabat 0 nema smisla da se pokazuje
			if (k_sumrabvrije !=0){
				if(SIFART_NAZART==1|| w_kljuc001_char_sifra ==1){
					w_stavke = "                POPUST:    ";	
				}else{
					w_stavke = "        POPUST           ";	
				}
				pom1 = f_iznos.format(k_sumrabvrije * -1);
				pp = pom1.length();
				j = 0;
				for (j = pp; j < 8; j++) pom1 = " " + pom1;
				w_stavke += " " + pom1;
				Fun_pos.Pisi_red(w_stavke, out);
				
			}
			
			// When the query returned no rows this is the empty string, so substring throws and
			// nothing after the column heading is printed.
			String ddd = ddd_datizd;
			String dday = ddd.substring(8);
			String dmonth = ddd.substring(5, 7);
			String dyear = ddd.substring(0, 4);
			String d_dat = dday + "-" + dmonth + "-" + dyear;
			DecimalFormat f_euro = new DecimalFormat("##0.00000");

			Iznosi x_euro = null;

			// The amount due and the issue date, rebuilt as dd-MM-yyyy, are passed to Iznosi,
			// whose naziv_valute_original is appended to the total line.
			x_euro = new Iznosi(k1_zanaplatu, Fun.myTo_Date(d_dat));
			// The payment type label is "(oznfis)-name", padded and cut to 25 characters; code
			// mode indents it by eleven spaces.
			w_stavke = ("("
					+ w_oznfis
					+ ")-"
					+ w_nazplac.trim()
					+ "                         ")
					.substring(
							0,
							25);
			if(SIFART_NAZART==1|| w_kljuc001_char_sifra ==1){
				w_stavke = ("           ("
						+ w_oznfis
						+ ")-"
						+ w_nazplac.trim()
						+ "               ")
						.substring(
								0,
								25);
			}						
					
			w_stavke += "   ";

			pom1 = f_ukupno.format(k1_zanaplatu);
			pp = pom1.length();
			j = 0;
			for (j = pp; j < 8; j++)
				pom1 = " " + pom1;
			w_stavke += pom1;

			w_stavke += x_euro.naziv_valute_original;
			Fun_pos.Pisi_red(w_stavke, out);
			w_stavke = "       ";

			w_stavke = (w_stavke
					+ "                         ")
							.substring(0, 25);
			w_stavke += "  ";

			pom1 = f_ukupno.format(x_euro.iznos_izracunani);
			pp = pom1.length();
			j = 0;
			for (j = pp; j < 8; j++)
				pom1 = " " + pom1;
			Fun_pos.Pisi_red(w_stavke, out);
			// ZA QR CODE UPISATI IZNOS I ZAREZ
			double d_ppp = k1_zanaplatu;
			DecimalFormat qr_iznos = new DecimalFormat("######0.00");
			String ppp = qr_iznos.format(d_ppp);
			String ppp1 = ppp.replace('.', ',');
			TEXT_BC_QR += "izn=" + ppp1;

			w_stavke = " ";
			Fun_pos.Pisi_red(w_stavke, out);

			// PDV
			// AKO je IRA == 3 firma!!!! obveznik paušalnog poreza
			if (w_dali_obracun_pdv == 1) {

				w_stavke = "POREZ:       OSNOVICA    POREZ    UKUPNO";
				Fun_pos.Pisi_red(w_stavke, out);

				i = 0;
				// A row prints only when its base or tax is nonzero. The label is cut to 12
				// characters, base and tax are right-aligned to 8 columns, and their sum to 9.
				while (i < 30) {
					double por_osn = ((Double) porezi[i][2]).doubleValue();
					double por_izn = ((Double) porezi[i][3]).doubleValue();
					if (por_osn != 0 || por_izn != 0) {
						w_stavke = (("PDV " + i + "%            ")).substring(
								0, 12);
						pom1 = f_iznos.format(por_osn);
						pp = pom1.length();
						j = 0;
						for (j = pp; j < 8; j++)
							pom1 = " " + pom1;
						w_stavke += " " + pom1;
						pom1 = f_iznos.format(por_izn);
						pp = pom1.length();
						j = 0;
						for (j = pp; j < 8; j++)
							pom1 = " " + pom1;
						w_stavke += " " + pom1;
						pom1 = f_iznos.format((por_osn + por_izn));
						pp = pom1.length();
						j = 0;
						for (j = pp; j < 9; j++)
							pom1 = " " + pom1;
						w_stavke += " " + pom1;
						Fun_pos.Pisi_red(w_stavke, out);
					}
					i++;
				}
			}

			// The packaging fee total gets its own converted line only when it is nonzero.
			if (k1_pet != 0) {
				w_stavke = "Naknada za ambalažu          ".substring(0, 20);
				pom1 = RFormat.RFormat(f_iznos.format(k1_pet), 0, 20);
				w_stavke += pom1;
				if (w_dali_croascii == 1) {
					w_stavke = new String(Fun.ToCROASCI(w_stavke
							.getBytes("ISO-8859-2")));
				}
				if (w_dali_czs == 1) {
					w_stavke = new String(Fun.ToCZS(w_stavke
							.getBytes("ISO-8859-2")));
				}
				// PISI_RED
				Fun_pos.Pisi_red(w_stavke, out);
			}

			// ZAVRSETAK
			Fun_pos.RepRacuna(z_rep, out);
			Fun_pos.Pisi_red(w_crta, out);
			// The fiscal block needs an invoice number; with brojfak 0 the receipt ends at the
			// dash line.
			if (w_brojfak != 0) {
				ZaglavljeRacunaFis(w_brojfak + "", out, w_dali_czs,
						w_dali_croascii);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void PageHead(ResultSet rs1, FileWriter out, String wr1) {
		String w_stavke = "";
		int vlapart = 0;
		try {
			// Reads the first row of rs1; an empty result prints no customer block.
			if (!rs1.next())
				return;
			vlapart = Fun.myGetInt(rs1, "vlapart");
			w_brojfak = Fun.myGetInt(rs1, "brojfak");
			// Partner code 999999 skips the customer block entirely.
			if (Fun.myGetInt(rs1, "vlapart") != 999999) {
				String sql = "select *    from ttrgovin"
						+ "  where poduzece = ? "
						+ " and   siftrg   = ? "
						+ " and   sifpart  = ? ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
				stmt_read.setInt(3, vlapart);
				// The customer block is printed only when ttrgovin has no row linking this store
				// to the partner code.
				ResultSet rs = stmt_read.executeQuery();
				if (!rs.next()) {
					w_stavke = ("                          ");
					Fun_pos.Pisi_red(w_stavke, out);

					// The company partner is read again so that w_tipira, the VAT flag and the
					// R-1/R-2 mark follow the company before the customer's data overwrites the
					// partner fields.
					boolean rett = citaj_partnera(w_poduzece);
					if (w_tipira == 3) {
						w_dali_obracun_pdv = 0;
					} else {
						w_dali_obracun_pdv = 1;
					}

					w_stavke = ("Kupac:                               ");
					// The mark appears only for an invoice (brojfak nonzero) when w_r1 is "1", and
					// only for tipira 1 or 2.
					if (w_brojfak != 0 && wr1.trim().compareTo("1") == 0) {
						if (w_tipira == 1) {
							w_stavke += "R-1";
						}
						if (w_tipira == 2) {
							w_stavke += "R-2";
						}
					}
					Fun_pos.Pisi_red(w_stavke, out);
					// Overwrites the partner fields, including w_tipira, with the customer's row;
					// the VAT flag has already been set.
					rett = citaj_partnera(vlapart + "");
					if (w_dali_croascii == 1) {
						w_nazpart1 = new String(Fun.ToCROASCI(w_nazpart1.trim()
								.getBytes("ISO-8859-2")));
						w_nazpart2 = new String(Fun.ToCROASCI(w_nazpart2.trim()
								.getBytes("ISO-8859-2")));
						w_ulpart = new String(Fun.ToCROASCI(w_ulpart.trim()
								.getBytes("ISO-8859-2")));
						w_nazmje = new String(Fun.ToCROASCI(w_nazmje.trim()
								.getBytes("ISO-8859-2")));
					}
					if (w_dali_czs == 1) {
						w_nazpart1 = new String(Fun.ToCZS(w_nazpart1.trim()
								.getBytes("ISO-8859-2")));
						w_nazpart2 = new String(Fun.ToCZS(w_nazpart2.trim()
								.getBytes("ISO-8859-2")));
						w_ulpart = new String(Fun.ToCZS(w_ulpart.trim()
								.getBytes("ISO-8859-2")));
						w_nazmje = new String(Fun.ToCZS(w_nazmje.trim()
								.getBytes("ISO-8859-2")));
					}
					Fun_pos.Pisi_red(w_nazpart1.trim(), out);
					// The second name line is printed only when it has text.
					if (w_nazpart2.trim().compareTo("") != 0) {
						Fun_pos.Pisi_red(w_nazpart2.trim(), out);
					}
					Fun_pos.Pisi_red(w_ulpart.trim(), out);
					Fun_pos.Pisi_red(w_opcina.trim() + " " + w_nazmje, out);
					// Country code 191 prints the OIB; any other code prints the tax number.
					if (w_drzava != 191) {
						Fun_pos.Pisi_red("Por.br :" + w_pdv, out);
					} else {
						Fun_pos.Pisi_red("OIB :" + w_oib, out);
					}

					// Sets the document title field to a fixed text whenever the document type is
					// not "5".
					if (w_tipizda.compareTo("5") != 0) {
						w_naziv_dokumenta = Koja_izdatnica();
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// =============================================================
	// =============================================================
	// Pise komentar
	// =============================================================
	private void Pisi_kometar(String komentar, FileWriter out, String wr1) {

		// A blank comment prints nothing.
		if (komentar.trim().length() < 1) {
			return;
		}

		try {
			// The comment is prefixed with a newline. If both conversion flags are set, the ToCZS
			// result replaces the ToCROASCI one, because both start from the original text.
			String red = "\n";
			red = "\n" + komentar.trim();
			if (w_dali_croascii == 1) {
				red = "\n"
						+ new String(Fun.ToCROASCI(komentar.trim().getBytes(
								"ISO-8859-2")));
			}
			if (w_dali_czs == 1) {
				red = "\n"
						+ new String(Fun.ToCZS(komentar.trim().getBytes(
								"ISO-8859-2")));
			}

			Fun_pos.Pisi_red(red, out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -------------------------------------------
	// ZaglavljeRacunaFis
	// -------------------------------------------
	public void ZaglavljeRacunaFis(String brrac, FileWriter out, int w_dali_czs,
			int w_dali_croascii) {
		// The parameters shadow the flag fields, and the local w_crta shadows the field with the
		// same forty dashes.
		String w_crta = "----------------------------------------";
		int w_brrac = Integer.parseInt(brrac);
		try {
			// Opens a connection into con again before the business-premises lookup.
			con = IniXml.getConnection();
			String p_prostor = get_poslovni_prostor(Integer
					.parseInt(w_poduzece), Integer.parseInt(w_trgovina));
			String p_blagajna = rf_blagajna;
			String red = "";
			red += "RAČUN BR.:";
			if (w_dali_czs == 1) {
				red = new String(Fun.ToCZS(red.trim().getBytes(
						"ISO-8859-2")));
			}
			if (w_dali_croascii == 1) {
				red = new String(Fun.ToCROASCI(red.getBytes("ISO-8859-2")));
			}
			// The number line reads invoice/premises/register, for example "57/12/3", passed
			// through RFormat with width 30.
			red += RFormat.RFormat(w_brrac + "/" + p_prostor + "/" + p_blagajna,
					0, 30);
			Fun_pos.Pisi_red(red, out);

			// rf_sysdat holds yyyy-MM-dd and is reordered to dd.MM.yyyy for printing.
			String pom_datum = rf_sysdat;
			String pom_dyear = pom_datum.substring(0, 4);
			String pom_dmonth = pom_datum.substring(5, 7);
			String pom_dday = pom_datum.substring(8);
			String racun_datum = pom_dday + "." + pom_dmonth + "." + pom_dyear;

			String p_time = rf_vrijeme;
			
			// The time is left-padded to six digits and then split into hh:mm:ss. For example,
			// "93015" becomes "09:30:15".
			if(p_time.length()==1)p_time = "00000" + p_time;
			if(p_time.length()==2)p_time = "0000" + p_time;
			if(p_time.length()==3)p_time = "000" + p_time;
			if(p_time.length()==4)p_time = "00" + p_time;
			if(p_time.length()==5)p_time = "0" + p_time;

			p_time = p_time.substring(0, 2) + ":" + p_time.substring(2, 4)
					+ ":" + p_time.substring(4);
			String racun_sat = p_time;
			String oper = rf_oper;
			String pom_oib = "";
			// The operator code is padded to four characters so the date and time start in the
			// same column.
			red = "OPER: " + oper
					+ RFormat.Repeat(" ", 4 - oper.length());
			red += "           " + racun_datum + " " + racun_sat;
			Fun_pos.Pisi_red(red, out);
			Fun_pos.Pisi_red(w_crta, out);

			red = "ZKI:  " + rf_zki;
			Fun_pos.Pisi_red(red, out);
			red = "JIR:" + rf_jir;
			Fun_pos.Pisi_red(red, out);
			Fun_pos.Pisi_red(w_crta, out);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Greška kod štampe glave");
		}
	}

	// ==================================================================================
	// ==================================================================================
	// ==================================================================================
	// citaj partnera
	// ==================================================================================
	private boolean citaj_partnera(String sifpart) {
		try {
			String sql = "select  poduzece  "
					+ ",  sifpart   "
					+ ",  nazpart1  "
					+ ",  nazpart2  "
					+ ",  ulpart    "
					+ ",  sifmje    "
					+ ",  zirorac   "
					+ ",  kontakt   "
					+ ",  telefon   "
					+ ",  fax       "
					+ ",  napomena  "
					+ ",  email     "
					+ ",  url       "
					+ ",  pdvbroj   "
					+ ",  tipira    "
					+ ",  vlapart   "
					+ ",  tippart   "
					+ ",  sifdrz    "
					+ ",  oib       "
					+ ",  iban      "
					+ ",  bic       " + "   from tpartner" + "  where sifpart = "
					+ " ? " + "   and poduzece= ? ";

			// The partner is looked up by code within the current company.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart.trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// Names and street are cut to 35 characters. When the text is shorter,
					// substring throws and the full value is kept.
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
				// A non-numeric tipira throws into the outer catch, skipping the remaining fields
				// and the place lookup.
				w_tipira = Integer.parseInt(rs.getString("tipira"));
				w_zirorac = rs.getString("zirorac").trim();
				w_drzava = Fun.myGetInt(rs, "sifdrz");
			} else {
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
				w_oib = " ";
				w_drzava = 0;
			}
			rs.close();
			stmt_read.close();

			// Looks up the place name from the sifmje stored in w_opcina.
			sql = " select  sifmje "
					+ ",  nazmje " + "   from tmjesto " + "    where sifmje  = "
					+ " ? " + " order by 1";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_opcina == null ? null : w_opcina.trim());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazmje = rs.getString("nazmje").substring(0, 35);
				} catch (Exception sqle) {
					w_nazmje = rs.getString("nazmje");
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
		// Returns true on every path, including when it fails.
		return true;
	}

	// ================================================
	// koja_izdatnica()
	// ================================================
	private String Koja_izdatnica() {
		return new String("RAČUN  br: ");
	}

	// ==================================================================================
	// ==================================================================================
	// citaj glavu
	// ==================================================================================
	private void citaj_glavu() {
		try {
			// Clears the previous heading so a company with no tracgla row prints empty lines.
			z_centrirati_naslov = "0";
			for (int i = 0; i < z_glava1.length; i++)
				z_glava1[i] = "";
			String sql = "select *    from tracgla" + "  where poduzece = "
					+ " ? " + " and   oj       = "
					+ " ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
				w_glava = rs.getString("glava");
				if (w_daliglava != 0) {
					z_centrirati_naslov = "1";
				}
				// StringTokenizer skips empty lines, and only the first ten become heading lines;
				// any further lines are counted but dropped.
				StringTokenizer tk = new StringTokenizer(w_glava, "\n");
				int chunks = 0;
				String cc = "";

				while (tk.hasMoreTokens()) {
					cc = tk.nextToken().trim();
					if (chunks < z_glava1.length)
						z_glava1[chunks] = cc;
					chunks++;
				}
			}

			// FISKALIZACIJA START
			rf_blagajna = "";
			// The register number for the fiscal block is the sifkasa of the store's register with
			// master 9.
			sql = "select sifkasa  from tkase"
					+ "  where poduzece = ? "
					+ " and   siftrg   = ? "
					+ " and   master   = 9";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				rf_blagajna = new StringBuilder().append(
						Fun.myGetInt(rs, "sifkasa")).toString();
				rs.close();
				stmt_read.close();
				return;
			}
			// Without such a register the message is only printed, and rf_blagajna stays empty in
			// the invoice number line.
			throw new Exception(
					"Nije prijavljeno naplatno mjesto za trgovinu "
							+ w_trgovina + "\nPogledaj kase (master==9)");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	// read_chk
	// selecta iz chk
	// ============================================================
	// ============================================================
	private boolean read_chk() {
		try {
			// The tchk rows of this program are read by position in sort order. The fifth column
			// of each successive row fills the next flag, and flags without a row keep their
			// defaults.
			String sql = "select * from tchk" + " where  poduzece     = "
					+ " ? " + " and program  = 'Mp41p01' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_pos = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				w_dalizapisnik = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dalizalihe = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_stazal = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_croascii = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_czs = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_sifmje = Integer.parseInt(rs.getString(5));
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
	 * JDBC placeholders are 1-based, so element k is bound to placeholder k + 1.
	 */
	private void postaviParametre(PreparedStatement ps, String[] vrijednosti)
			throws SQLException {
		for (int k = 0; k < vrijednosti.length; k++) {
			ps.setString(k + 1, vrijednosti[k]);
		}
	}

	// //////////////////////////////////////////////////
	// getPorezi
	// //////////////////////////////////////////////////
	private Object[][] getPorezi() {

		// Thirty-one rows, of which only 0 to 29 are filled. Columns hold the rate, the label, the
		// base, the tax, and a fifth zero value that Report0 does not read.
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

	private String get_poslovni_prostor(int w_poduzece, int w_trgovina) {
		String result = "";

		Fun.MyDebug("==========="
				+ Fun.GetCheck(con, w_poduzece + "", "FIS", "PROSTOR_ERROR")
						.trim());

		// A PROSTOR_ERROR check of 0 uses the store number as the premises. A parse failure here
		// is not caught in this method and ends the fiscal block in the caller's catch.
		if (Integer.parseInt(Fun.GetCheck(con, w_poduzece + "", "FIS",
				"PROSTOR_ERROR").trim()) == 0) {
			return w_trgovina + "";
		}

		try {

			con = IniXml.getConnection();
			String sql = "select        t1.fiskal "
					+ "      from ttrgovin t1 "
					+ "   where        t1.siftrg   = " + w_trgovina
					+ "  and t1.poduzece = " + w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				// A fiscal value of 99 prefixes the store number, so store 12 becomes "9912"; any
				// other value gives just the store number.
				if (Fun.myGetInt(rs, "fiskal") == 99) {
					result = (Fun.myGetInt(rs, "fiskal") + "").trim() + w_trgovina;
				} else {
					result = w_trgovina + "";
				}
			} else {
				// A missing store row ends the whole process, and the printer writer is never
				// closed.
				Fun.MyDebug("Fatal ERROR nema trgovine=" + sql);
				System.exit(0);
				return "0";
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.MyDebug("Fatal ERROR nema trgovine=");
			System.exit(0);
			return "0";

		}
		return result;
	}

	// =======================================================
	// main program
	// =======================================================
	public static void main(String[] args) {
		try {
			// The constructor performs the complete print run.
			Mp41p01f_101 m = new Mp41p01f_101(args);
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

}
