/*
 * Builds a PDF invoice for one issue document from database rows and hands the finished file to
 * Fun.run. The constructor reads settings from IniXml, opens a JDBC connection, reserves a
 * temporary PDF file, loads logo settings and calls Report0. Report0 resets the running totals and
 * calls Report1 for each document number. Report1 reads layout flags and label texts, then runs
 * paired queries: one over tizdgla_vp and tizdsta_vp, the other over tizdglad_vp and tizdstad_vp.
 * It walks both result sets in step to print item lines and totals. PageHead, PageHead_s and
 * PageHead_1 redraw the page header whenever a table no longer fits, and MyPageEvents adds footer
 * text and a "page N / total" counter; nearly all state lives in instance fields that these
 * methods read and overwrite in a fixed order.
 */
package hr.obradex.mpvp.vp03p20;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

public class Vp03p20_32 {

	/**
	 * The constructor creates document and writer before Report0 runs. Every drawing method, and
	 * the page-event handler, writes through these two objects.
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * Connection, path and font settings. The constructor fills them from IniXml, and a missing
	 * key yields the literal text "N/A" instead of an empty value.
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

	/**
	 * Logo box size and position, kept as text. IniXml supplies them first, and citaj_logo
	 * replaces them when tlogo has a row for this company and unit. PageHead parses them and falls
	 * back to 100, 50, 400 and 790 if any value fails to parse.
	 */
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Copied from the header row in PageHead and PageHead_s. PageHead_s passes them to FunVp to
	 * build the closing text w_poslije.
	 */
	public int tizdgla_sifprom = 0;
	public int tizdgla_obracpp = 0;

	/**
	 * Layout switches that read_chk fills by position from column 5 of tchk; the value 1 turns a
	 * feature on. dali_ziro starts at 1, so the giro account row prints unless its tchk row holds
	 * another value. A flag keeps its initial value when tchk has too few rows to reach it.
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
	int dali_prodajno_mjesto = 0;
	int dali_komentar1 = 0;
	int dali_komentar_sivi = 0;
	int dali_komentar1_sivi = 0;
	int dali_strani_jezik = 0;
	int dali_stavke_hrvatski = 0;
	int dali_nazart_hrvatski = 0;
	int dali_zebra = 0;
	int dali_art_u_1 = 0;
	int dali_knjiga = 0;

	/**
	 * Vertical offset parsed from logoOfset in the constructor. getTableNaslov gives it to every
	 * one-column table as its starting offset, and PageHead adds pomak_jpg to it for the buyer
	 * block.
	 */
	public float F_logoOfset;

	public Connection con;

	/**
	 * Prefix for the temporary PDF name; createTempFile adds a unique part after it.
	 */
	public String naziv_cjenika = "Izd_Rac_";
	/**
	 * Document keys taken from the command line by the constructor. The numeric ones pass through
	 * broj, so spaces and leading zeros are gone before they are spliced into SQL text.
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
	public String w_brojizddo = "";
	public String w_tipizda = "";
	public int w_tipiz = 0;
	/**
	 * Partner fields that every citaj_partnera call overwrites. PageHead reads the issuer first
	 * and copies the values it needs into locals, because the following buyer call replaces these
	 * fields.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_iban = ""; 
	public String w_bic = "";
	public String w_nadzorna = "";
	public String w_pdv = "";
	public String w_oib = "";
	public int w_tipira = 0;
	public int w_tipira_pom = 0;	
	public String w_sifdrz = "";
	public String w_nazdrz = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";
	public int w_avans = 0;
	

	/**
	 * Boxed copies of the current line's values: the w_ group comes from the sql result and the
	 * wd_ group from the sqld result.
	 */
	public Double w_kolicina = new Double(0d);
	public Double w_vpcije = new Double(0d);
	public Double w_vpvrije = new Double(0d);
	public Double w_rabvrije = new Double(0d);
	public Double w_porez = new Double(0d);
	public Double w_porvrije = new Double(0d);
	public Double w_zanaplatu = new Double(0d);
	public Double w_pet = new Double(0d);
	public Double w_bruto = new Double(0d);
	public Double w_netto = new Double(0d);

	public Double wd_kolicina = new Double(0d);
	public Double wd_vpcije = new Double(0d);
	public Double wd_vpvrije = new Double(0d);
	public Double wd_rabvrije = new Double(0d);
	public Double wd_porez = new Double(0d);
	public Double wd_porvrije = new Double(0d);
	public Double wd_zanaplatu = new Double(0d);
	public Double wd_pet = new Double(0d);

	public Double w_zavtro1 = new Double(0d);
	public Double w_zavtro2 = new Double(0d);
	public Double w_zavtro3 = new Double(0d);

	/**
	 * The current item's numbers: k_ from sql and kd_ from sqld. Report1 sets both groups back to
	 * zero after each item, so a value that is not read for the next item stays 0 instead of
	 * carrying over.
	 */
	public double k_kolicina = 0d;
	public double k_vpcije = 0d;
	public double k_vpvrije = 0d;
	public double k_rabvrije = 0d;
	public double k_rabsta = 0d;
	public double k_porez = 0d;
	public double k_porvrije = 0d;
	public double k_zanaplatu = 0d;
	public double k_pet = 0d;
	public double k_bruto = 0d;
	public double k_netto = 0d;

	public double kd_vpcije = 0d;
	public double kd_vpvrije = 0d;
	public double kd_rabvrije = 0d;
	public double kd_rabsta = 0d;
	public double kd_porez = 0d;
	public double kd_porvrije = 0d;
	public double kd_zanaplatu = 0d;
	public double kd_pet = 0d;

	/**
	 * Per-document totals of items whose ambalaza code is R, r or U; Report0 zeroes this k1_ group
	 * before each document. The osnovica/porvrije triples split the base and the tax by rate: 0,
	 * 10 or any other rate.
	 */
	public double k1_kolicina = 0d;
	public double k1_vpcije = 0d;
	public double k1_vpvrije = 0d;
	public double k1_rabvrije = 0d;
	public double k1_porez = 0d;
	public double k1_porvrije = 0d;
	public double k1_porvrije0 = 0d;
	public double k1_porvrije10 = 0d;
	public double k1_porvrije22 = 0d;
	public double k1_zanaplatu = 0d;
	public double k1_osnovica0 = 0d;
	public double k1_osnovica10 = 0d;
	public double k1_osnovica22 = 0d;
	
	
	
	public double k1_pet = 0d;
	public double k1_bruto = 0d;
	public double k1_netto = 0d;

	public double k1d_kolicina = 0d;
	public double k1d_vpcije = 0d;
	public double k1d_vpvrije = 0d;
	public double k1d_rabvrije = 0d;
	public double k1d_porez = 0d;
	public double k1d_porvrije = 0d;
	public double k1d_pet = 0d;
	public double k1d_zanaplatu = 0d;

	public double k_zavtro = 0d;
	public double k_zavtro1 = 0d;
	public double k_zavtro2 = 0d;
	public double k_zavtro3 = 0d;

	/**
	 * Filled from tracgla. When w_daliglava is non-zero, the page header prints w_glava as text
	 * instead of placing the logo image.
	 */
	public String w_glava = "";
	public int w_daliglava = 0;

	/**
	 * Texts and their 0/1 switches from traccfg. MyPageEvents splits w_zag into up to three footer
	 * lines when w_dalizag is 1, and Report1 prints w_poslije after the totals when w_daliposlije
	 * is 1.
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
	 * pomak_strane raises the footer and enlarges the bottom reserve in every fitsPage check.
	 * pomak_jpg moves the buyer block further down. Both come from tcheck and fall back to 0.
	 */
	public int pomak_strane = 0;
	public int pomak_jpg = 0;
	
	public String w_naziv_dokumenta = "RAČUN";

	/**
	 * PageHead rebuilds this payment reference as vlapart + "-" + brojfak.
	 */
	public String w_pozivnabroj = "partner-računN";

	/**
	 * wbrojac is the number of tax codes that getPorezi set, and it bounds every loop over porezi.
	 * i and ppppp are loop and scratch fields shared between methods.
	 */
	public int wbrojac = 0;
	public int ppppp=0;
	public int i = 0;
	public double pom_calc=0;

	/**
	 * Default header labels. citaj_tractxt replaces tractxt_N with opis for redni N×10, so redni
	 * 10 sets tractxt_1 and 80 sets tractxt_8; from 110 up the suffix equals redni. tractxt_dN
	 * takes the second-language opis2, which is null when tractxt_lang has no matching row.
	 */
	public String tractxt_1 = "Račun br.";
	public String tractxt_d1 = "Nema kontfiguracije !!";
	public String tractxt_2 = "Vrsta računa";
	public String tractxt_d2 = "Nema kontfiguracije !!";
	public String tractxt_3 = "Datum";
	public String tractxt_d3 = "Nema kontfiguracije !!";
	public String tractxt_4 = "Rok plaćanja";
	public String tractxt_d4 = "Nema kontfiguracije !!";
	public String tractxt_5 = "IBAN";
	public String tractxt_d5 = "Nema kontfiguracije !!";
	public String tractxt_6 = "Žiro račun";
	public String tractxt_d6 = "Nema kontfiguracije !!";
	public String tractxt_7 = "Pri banci";
	public String w_pri_banci = "Pri banci nema";
	public String tractxt_d7 = "Nema kontfiguracije !!";
	public String tractxt_8 = "BIC CODE";
	public String tractxt_d8 = "Nema kontfiguracije !!";
	public String tractxt_9 = "Nadzorna knjiga br.";
	public String tractxt_d9 = "";

	public String tractxt_110 = "R.B.";
	public String tractxt_d110 = "Nema kontfiguracije !!";
	public String tractxt_120 = "Šifra";
	public String tractxt_d120 = "Nema kontfiguracije !!";
	public String tractxt_130 = "Naziv artikla";
	public String tractxt_d130 = "Nema kontfiguracije !!";
	public String tractxt_140 = "JM";
	public String tractxt_d140 = "Nema kontfiguracije !!";
	public String tractxt_150 = "Količina";
	public String tractxt_d150 = "Nema kontfiguracije !!";
	public String tractxt_160 = "Cijena";
	public String tractxt_d160 = "Nema kontfiguracije !!";
	public String tractxt_170 = "Iznos";
	public String tractxt_d170 = "Nema kontfiguracije !!";
	public String tractxt_180 = "Rabat";
	public String tractxt_d180 = "Nema kontfiguracije !!";

	public String tractxt_190 = "Komada";
	public String tractxt_d190 = "Nema kontfiguracije !!";

	public String tractxt_200 = "Bruto";
	public String tractxt_d200 = "Bruto";
	public String tractxt_210 = "Netto";
	public String tractxt_d210 = "Netto";
	
	
	public String tractxt_400 = "Ukupno";
	public String tractxt_d400 = "Nema kontfiguracije !!";
	
	/**
	 * Text printed in the signature block at the end of each document; citaj_potpis replaces the
	 * default.
	 */
	public String tractxt_potpis = "Podpis";
	public String tractxt_dpotpis = "Nema kontfiguracije !!";
	
	
	

	/**
	 * nazval_1 labels the domestic lines. nazval_d1 takes the currency short name from
	 * citaj_valutu on the first item of each document and labels the main lines and the totals.
	 */
	public String nazval_1 = "kn";
	public String nazval_d1 = "";
	
	
	
	/**
	 * Read from tcheck id DEV_ZIRO. PageHead_s prints it in place of the issuer's giro account.
	 */
	public String w_dev_zirorac = "";



	/**
	 * Expects at least ten arguments: company, level, warehouse, shop, year, status, operator,
	 * warehouse code, document number and document type. The whole run happens here: settings,
	 * connection, PDF creation, the report, closing, and passing the file name to Fun.run.
	 */
	public Vp03p20_32(String[] args) {
		w_poduzece = broj(args[0]);
		w_nivo = args[1];
		w_skladiste = broj(args[2]);
		w_trgovina = broj(args[3]);
		w_godina = broj(args[4]);
		w_status = args[5];
		w_operater = args[6];
		w_sifskla = broj(args[7]);
		w_brojizd = args[8];
		w_tipizda = args[9];

		// The end of the range comes from the same argument as the start, so Report0 prints
		// exactly one document and the a == b test below holds.
		w_brojizddo = args[8];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each key falls back to "N/A"; for the driver, URL and paths that text is used as it
		// stands.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);

			// Loading the driver class registers it with DriverManager. If this or getConnection
			// fails, con stays null, and every later query fails inside its own catch.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This name remains in use only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile puts a unique part between the prefix and ".pdf" inside pdfDirectory,
			// so separate runs do not overwrite each other's output. Both the writer and Fun.run
			// receive its canonical path.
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

		// citaj_logo may replace the ini logo values with the tlogo row. It therefore has to run
		// after the ini reads and before logoOfset is parsed.
		citaj_logo();

		// If neither the ini file nor tlogo gives a number, parseFloat throws here. The exception
		// leaves the constructor before the document exists, and main prints it.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			int a = Integer.parseInt(w_brojizd);
			int b = Integer.parseInt(w_brojizddo);

			// Page events, meaning the footer and the "page N / total" counter, are registered
			// only when the range holds one number. The template carries a single total for the
			// whole file.
			if (a == b) {
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
			}

			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Izdatnica/Račun"));
			document.open();

			// Report0 writes each document number it prints into args[8].
			Report0(args);

			// The document is closed first so the PDF is complete on disk before the connection
			// closes and the file name goes to Fun.run.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			System.out.println("Fajront- startam acrobat");
			String[] ppp = { sNameOfPdf };

			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Normalises a numeric argument by parsing and reprinting it, so " 007 " becomes "7". Text
	 * that is not numeric throws NumberFormatException, which ends the constructor.
	 */
	private static String broj(String vrijednost) {
		return String.valueOf(Long.parseLong(vrijednost.trim()));
	}

	/**
	 * Walks the document-number range. Before each call to Report1 it zeroes the porezi
	 * accumulators and the k_ and k1_ totals, and it starts a new page after each document so the
	 * next one begins on a fresh page.
	 */
	private void Report0(String[] args) {
		try {
			Object[][] porezi = getPorezi();

			

			int brojizdOd = Integer.parseInt(w_brojizd);
			int brojizdDo = Integer.parseInt(w_brojizddo);
			
			for (int j = brojizdOd; j < brojizdDo + 1; j++) {

				w_brojizd = "" + j;
				// args is updated as well because PageHead takes the printed document number from
				// args[8].
				args[8] = "" + j;

				// Uses the shared field i, which Report1 also uses as a loop counter.
				for (i = 0; i < porezi.length; i++) {
					porezi[i][2] = new Double(0d);
					porezi[i][3] = new Double(0d);
					porezi[i][4] = new Double(0d);
					System.out.println(w_brojizd + "========" + i);
				}

				k_kolicina = 0d;
				k_vpcije = 0d;
				k_vpvrije = 0d;
				k_rabvrije = 0d;
				k_rabsta = 0d;
				k_porez = 0d;
				k_porvrije = 0d;
				k_zanaplatu = 0d;
				k_bruto = 0d;
				k_netto = 0d;

				k1_kolicina = 0d;
				k1_vpcije = 0d;
				k1_vpvrije = 0d;
				k1_rabvrije = 0d;
				k1_porez = 0d;
				k1_porvrije = 0d;
				k1_porvrije0 = 0d;
				k1_porvrije10= 0d;
				k1_porvrije22= 0d;
				k1_zanaplatu = 0d;
				k1_pet = 0d;
				k1_bruto = 0d;
				k1_netto = 0d;
				k1_osnovica0 = 0d;
				k1_osnovica10 = 0d;
				k1_osnovica22 = 0d;

				Fun.MyDebug(" barannnnn 007");

				Report1(args);
				document.newPage();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	
	/**
	 * Prints one complete document: it loads settings, builds and runs the queries, prints the
	 * first header, then the item lines, totals, payment method, comments and signature. The order
	 * matters. read_chk sets the flags that choose the SQL, citaj_tractxt reads rsd1 before the
	 * first header is drawn, and every header redraw reuses rs1 and rsd1.
	 */
	private void Report1(String[] args) {
		try {
			Fun.MyDebug("stampaaaaa!!!");

			try {
				// Settings come from tcheck under program "Vp03p20". When the row is missing,
				// GetCheck returns "" and parseInt throws, so the catch sets 0.
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece , "Vp03p20" , "POMAK").trim());
				System.out.println("pomak strane = "+pomak_strane);
			} catch (Exception sqle) {
				pomak_strane = 0;
			}
			
			
			try {
				// When no PRI_BANCI row exists, GetCheck returns "" and the bank line prints
				// empty.
				w_pri_banci = GetCheck(w_poduzece , "Vp03p20" , "PRI_BANCI").trim();
				System.out.println("pomak strane = "+pomak_strane);
			} catch (Exception sqle) {
				pomak_strane = 0;
			}

			try {
				w_dev_zirorac = GetCheck(w_poduzece , "Vp03p20" , "DEV_ZIRO").trim();
				System.out.println("dev ziro = "+w_dev_zirorac);
			} catch (Exception sqle) {
				pomak_strane = 0;
			}
			
			
			
			
			
			

			try {
				pomak_jpg = Integer.parseInt(GetCheck(w_poduzece , "Vp03p20" , "POMAK_JPG").trim());
			} catch (Exception sqle) {
				pomak_jpg = 0;
			}

			// read_chk runs again for every document, so a flag the header changes, such as
			// dali_komentar, starts from its stored value each time.
			read_chk();

			try {
				
				
				
				
				
				// The traccfg row for this company and unit supplies the texts and the switches
				// that decide whether they print. Without a row, the previous values stay.
				ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece) , Integer.parseInt(w_skladiste)); 
				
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
				// tracgla decides whether the header shows the logo image or a text heading for
				// this unit.
				String sql = "select *    from tracgla " + " where poduzece = " + w_poduzece.trim()
						+ " and   oj       = " + w_skladiste.trim();

				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);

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

			// Cp1250 encoding with embedding lets Croatian letters print. cour12 is 8 points here
			// and is used for most line text.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour12 = new Font(wtimes, 8, Font.NORMAL);
			Font cour18 = new Font(wtimes, 18, Font.BOLD);
			Font Fpotpis = new Font(wtimes, 12, Font.NORMAL);

			Object[][] porezi = getPorezi();

			String w_filter = " ";
			
			// Document type 5 selects rows by invoice number brojfak; every other type selects by
			// issue number brojizd.
			if (w_tipizda.compareTo("5") == 0) {
				w_filter = " and   t1.brojfak    = " + w_brojizd.trim();
			} else {
				w_filter = " and   t1.brojizd     = " + w_brojizd.trim();
			}

			String w_nula = "";
			String w_nula_stavka = "";
			// By default, lines with zero quantity are left out. The price expression folds the
			// line discount into the unit price, rounded to 2 decimals: price 10.00, quantity 3
			// and discount 1.50 give (30.00 − 1.50) / 3 = 9.50. When dali_kolicina_0 is 1,
			// zero-quantity lines are kept, and the case expression gives them price 0 instead of
			// dividing by zero.
			w_nula = " and   t2.kolizl <> 0  ";
			w_nula_stavka = "  round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) as vpcije , ";
			if (dali_kolicina_0 == 1) {

				w_nula = "";
				w_nula_stavka = "   case when  t2.kolizl = 0  then 0  else ( round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) )  end  as vpcije , ";
			}

			// Same columns as sql, except that price, discount amount and discount rate are
			// replaced as described above.
			String sql_bez_rabata = "select t1.poduzece   ," + "        t1.brojizd    ," + "        t1.godizd     "
					+ ",        t1.datizd 	   " + ",        t1.sifpart    " + ",        t1.vlapart    "
					+ ",        t1.sifprom    " + ",        t1.datfak 	   " + ",        t1.brojfak    "
					+ ",        t1.sifskla    " + ",        t1.statusdo   " + ",        t1.obracpp    "
					+ ",        t1.tippart    " + ",        t1.siftipk    " + ",        t1.rabgla " +
					"" + ",        t1.tipizda    ,        t1.punidat    ,        t1.sysdat 	   , "
					+ "       t1.datobr 	   ," + "       t1.kamion 	   ," + "       t1.autom 	   , "
					+ "       t1.rokdvo 	   ," + "       t1.nacotp 	   ," + "       t1.izdat 	   "
					+ ",       t1.komentar   ," + "       t1.sifval 	   ," + "       t1.siftrg 	   "
					+ ",       t1.bropri 	   ," + "       t1.broobr 	   ," + "       t1.pronal 	   "
					+ ",       t1.sat_fak    ," + "       t1.vrplac     ," + "       t1.kor_ime  "

					+ ",       t2.brstaiz    ," + "       t2.sifart 	   ," + "       t2.kolizl 	   ,"
					+ "       t2.vpmarz 	   , " + w_nula_stavka + "       t2.vtroizvo   , "
					+ "       t2.vporez1    , " + "       t2.vporez2    , " + "       t2.vporez3    , "
					+ "       t2.stopapos   , " + "       t2.stopafix   , " + "       t2.sifpor 	  , "
					+ "       0 as vrabat   , " + "       0 as rabsta   , "
					+ "       t2.nazart     , " + "       t2.jm 	      , "
					+ "       t2.broobr 	  , " + "       t2.tip 	      , "
					+ "       t3.sadrjm * t2.kolizl as netto, " + "       t3.ambalaza   , "
					+ "       t2.pet          " + " from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 "
					+ " where t1.poduzece    = " + w_poduzece.trim() + " and   t2.poduzece    = " + w_poduzece.trim()
					+ " and   t3.poduzece    = " + w_poduzece.trim() + " and   t1.sifskla     = " + w_sifskla.trim()
					+ " and   t2.sifskla     = " + w_sifskla.trim()

					+ w_nula + " and   t1.godizd      = " + w_godina + " and   t2.godizd      = " + w_godina
					+ " and   t1.brojizd     = t2.brojizd " + " and   t2.sifart      = t3.sifart  " + w_filter +
					" order by  poduzece,godizd,brojizd,brstaiz ";

			// Full query with the stored discount columns. tartikli supplies ambalaza and netto =
			// sadrjm × kolizl, and the result is ordered by brstaiz so its rows pair with the sqld
			// query below.
			String sql = "select t1.poduzece   ," + "        t1.brojizd    ," + "        t1.godizd     "
					+ ",        t1.datizd 	   " + ",        t1.sifpart    " + ",        t1.vlapart    "
					+ ",        t1.sifprom    " + ",        t1.datfak 	   " + ",        t1.brojfak    "
					+ ",        t1.sifskla    " + ",        t1.statusdo   " + ",        t1.obracpp    "
					+ ",        t1.tippart    " + ",        t1.siftipk    " + ",        t1.rabgla " +
					"" + ",        t1.tipizda    ,        t1.punidat    ,        t1.sysdat 	   , "
					+ "       t1.datobr 	   ," + "       t1.kamion 	   ," + "       t1.autom 	   , "
					+ "       t1.rokdvo 	   ," + "       t1.nacotp 	   ," + "       t1.izdat 	   "
					+ ",       t1.komentar   " + ",       t1.sifval 	   " + ",       t1.siftrg 	   "
					+ ",       t1.bropri 	   " + ",       t1.broobr 	   " + ",       t1.pronal 	   "
					+ ",       t1.sat_fak    " + ",       t1.vrplac     " + ",       t1.kor_ime  "

					+ ",       t2.brstaiz    " + ",       t2.sifart 	   " + ",       t2.kolizl 	   "
					+ ",       t2.vpmarz 	   " + ",       t2.vpcije 	   "
					+ ",       t2.vtroizvo   " + ",       t2.vporez1    " + ",       t2.vporez2    "
					+ ",       t2.vporez3    " + ",       t2.stopapos   " + ",       t2.stopafix   "
					+ ",       t2.sifpor 	   " + ",       t2.vrabat 	   " + ",       t2.rabsta     "
					+ ",       t2.nazart     " + ",       t2.jm 	       " + ",       t2.broobr 	   "
					+ ",       t2.tip 	   " + ",       t3.sadrjm * t2.kolizl as netto"
					+ ",       t3.ambalaza   " + ",       t2.pet           "

					+ " from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 " + " where t1.poduzece    = "
					+ w_poduzece.trim() + " and   t2.poduzece    = " + w_poduzece.trim() + " and   t3.poduzece    = "
					+ w_poduzece.trim() + " and   t1.sifskla     = " + w_sifskla.trim() + " and   t2.sifskla     = "
					+ w_sifskla.trim() + w_nula + " and   t1.godizd      = " + w_godina + " and   t2.godizd      = "
					+ w_godina + " and   t1.brojizd     = t2.brojizd " + " and   t2.sifart      = t3.sifart  "
					+ w_filter +
					"" + " order by  poduzece,godizd,brojizd,brstaiz ";

			// With dali_rabat 0, discounts are hidden: lines show discounted unit prices and zero
			// discount columns.
			if (dali_rabat == 0) {
				sql = sql_bez_rabata;
			}

			Fun.MyDebug(sql);

			Statement stmt = con.createStatement();
			Statement stmt1 = con.createStatement();

			// Two separate cursors over the same query. rs walks the items, and rs1 is advanced
			// only by the header methods, which read header columns without moving rs.
			ResultSet rs = stmt.executeQuery(sql);
			ResultSet rs1 = stmt1.executeQuery(sql);

			// The same select over tizdglad_vp and tizdstad_vp, adding sifdrz, tecaj and komada as
			// bruto. Its rows provide the price, discount and currency shown on the main line of
			// each item.
			String sqld_bez_rabata = "select t1.poduzece   ," + "        t1.brojizd    ," + "        t1.godizd     "
					+ ",        t1.datizd 	   " + ",        t1.sifpart    " + ",        t1.vlapart    "
					+ ",        t1.sifprom    " + ",        t1.datfak 	   " + ",        t1.brojfak    "
					+ ",        t1.sifskla    " + ",        t1.statusdo   " + ",        t1.obracpp    "
					+ ",        t1.tippart    " + ",        t1.siftipk    " + ",        t1.rabgla " +
					"" + ",        t1.tipizda    ,        t1.punidat    ,        t1.sysdat 	   , "
					+ "       t1.datobr 	   ," + "       t1.kamion 	   ," + "       t1.autom 	   , "
					+ "       t1.rokdvo 	   ," + "       t1.nacotp 	   ," + "       t1.izdat 	   "
					+ ",       t1.komentar   ," + "       t1.sifval 	   ," + "       t1.siftrg 	   "
					+ ",       t1.bropri 	   ," + "       t1.broobr 	   " + ",       t1.sifdrz     "
					+ ",       t1.tecaj  " 
					+ ",       t2.brstaiz    ," + "       t2.sifart 	   ," + "       t2.kolizl 	   ,"
					+ "       t2.vpmarz 	   , " + w_nula_stavka + "       t2.vtroizvo   , "
					+ "       t2.vporez1    , " + "       t2.vporez2    , " + "       t2.vporez3    , "
					+ "       t2.stopapos   , " + "       t2.stopafix   , " + "       t2.sifpor 	  , "
					+ "       0 as vrabat   , " + "       0 as rabsta   , "
					+ "       t2.nazart     , " + "       t2.jm 	      , "
					+ "       t2.broobr 	  , " + "       t2.tip 	      , "
					+ "       t3.ambalaza   , " + "       t2.pet        "
					+ ",       t2.komada as bruto   "
					+ " from tizdglad_vp t1 , tizdstad_vp t2, tartikli t3 " + " where t1.poduzece    = "
					+ w_poduzece.trim() + " and   t2.poduzece    = " + w_poduzece.trim() + " and   t3.poduzece    = "
					+ w_poduzece.trim() + " and   t1.sifskla     = " + w_sifskla.trim() + " and   t2.sifskla     = "
					+ w_sifskla.trim() + w_nula + " and   t1.godizd      = " + w_godina + " and   t2.godizd      = "
					+ w_godina + " and   t1.brojizd     = t2.brojizd " + " and   t2.sifart      = t3.sifart  "
					+ w_filter +
					" order by  poduzece,godizd,brojizd,brstaiz ";

			String sqld = "select t1.poduzece   ," + "        t1.brojizd    ," + "        t1.godizd     "
					+ ",        t1.datizd 	   " + ",        t1.sifpart    " + ",        t1.vlapart    "
					+ ",        t1.sifprom    " + ",        t1.datfak 	   " + ",        t1.brojfak    "
					+ ",        t1.sifskla    " + ",        t1.statusdo   " + ",        t1.obracpp    "
					+ ",        t1.tippart    " + ",        t1.siftipk    " + ",        t1.rabgla " +
					"" + ",        t1.tipizda    ,        t1.punidat    ,        t1.sysdat 	   , "
					+ "       t1.datobr 	   ," + "       t1.kamion 	   ," + "       t1.autom 	   , "
					+ "       t1.rokdvo 	   ," + "       t1.nacotp 	   ," + "       t1.izdat 	   "
					+ ",       t1.komentar   " + ",       t1.sifval" + ",       t1.siftrg "
					+ ",       t1.bropri 	   " + ",       t1.broobr "
					+ ",       t1.sifdrz     " + ",       t1.tecaj  " + ",       t2.brstaiz    "
					+ ",       t2.sifart 	   " + ",       t2.kolizl 	   " + ",       t2.vpmarz 	   "
					+ ",       t2.vpcije 	   " + ",       t2.vtroizvo   " + ",       t2.vporez1    "
					+ ",       t2.vporez2    " + ",       t2.vporez3    " + ",       t2.stopapos   "
					+ ",       t2.stopafix   " + ",       t2.sifpor 	   " + ",       t2.vrabat 	   "
					+ ",       t2.rabsta     " + ",       t2.nazart     " + ",       t2.jm 	       "
					+ ",       t2.broobr " + ",       t2.tip 	   " + ",       t3.ambalaza   "
					+ ",       t2.pet        " + ",       t2.komada as bruto   "
					+ " from tizdglad_vp t1 , tizdstad_vp t2, tartikli t3 " + " where t1.poduzece    = "
					+ w_poduzece.trim() + " and   t2.poduzece    = " + w_poduzece.trim() + " and   t3.poduzece    = "
					+ w_poduzece.trim() + " and   t1.sifskla     = " + w_sifskla.trim() + " and   t2.sifskla     = "
					+ w_sifskla.trim() + w_nula + " and   t1.godizd      = " + w_godina + " and   t2.godizd      = "
					+ w_godina + " and   t1.brojizd     = t2.brojizd " + " and   t2.sifart      = t3.sifart  "
					+ w_filter +
					" order by  poduzece,godizd,brojizd,brstaiz ";

			if (dali_rabat == 0) {
				sqld = sqld_bez_rabata;
			}

			Fun.MyDebug(sqld);

			Statement stmtd = con.createStatement();
			Statement stmtd1 = con.createStatement();

			// rsd pairs with rs item by item. rsd1 goes to citaj_tractxt, which uses its first row
			// for sifdrz.
			ResultSet rsd = stmtd.executeQuery(sqld);
			ResultSet rsd1 = stmtd1.executeQuery(sqld);

			citaj_tractxt(args, rsd1);
			citaj_potpis();

			// Draws the first header. Later pages get their header inside the loop whenever a
			// table does not fit.
			PageHead(args, rs1, rsd1);


			// Quantities print with three decimals and digit grouping; amounts and prices print
			// with two decimals.
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_cijena = new DecimalFormat("#0.00");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			DecimalFormat f_pdv = new DecimalFormat("####0.00");
			DecimalFormat f_rabat = new DecimalFormat("##0.00");


			Table datatable = getTable();

			Cell cell = new Cell(new Phrase(" ", cour10));


			int w_broj_stavke = 0;
			String w_komentar1 = " nema komentara";

			// rsd.next() is called without testing its result, so both queries must return the
			// same items in the same brstaiz order. Each printed line combines values from both.
			while (rs.next()) {

				rsd.next();

				// The first item supplies the closing comment (komentar) and the currency short
				// name, which are used for the whole document.
				if (w_broj_stavke == 0) {
					w_komentar1 = rsd.getString("komentar").trim();
					nazval_d1 = citaj_valutu(Fun.myGetString(rsd, "sifval"));
				}
				w_broj_stavke = w_broj_stavke + 1;

				// djeljenje × 2 equals the item number only for even numbers. Item 4 gives 2 × 2 =
				// 4, so it is shaded; item 3 gives 1 × 2 = 2, so it is not. The zebra shading
				// therefore hits every second line.
				int ccc = w_broj_stavke;
				int djeljenje = ccc / 2;

				// Each line gets a fresh 12-column table, so fitsPage measures only that line
				// before it is added.
				datatable = getTable();

				try {
					cell = new Cell(new Phrase(w_broj_stavke + "", cour12));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase(" ", cour12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					cell = new Cell(new Phrase(rsd.getString("sifart").trim(), cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// With dali_art_u_1 set to 1, the name and unit go on their own line spanning the
				// remaining 10 columns. The numbers follow in a second table whose first 4 columns
				// are blank, which keeps quantity in column 5.
				if (dali_art_u_1 == 0) {
					try {
						cell = new Cell(new Phrase(rsd.getString("nazart").trim(), cour8));
					} catch (Exception sqle) {
						cell = new Cell(new Phrase("Nema jm !!", cour12));
					}
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					try {
						cell = new Cell(new Phrase(rsd.getString("jm").trim(), cour12));
					} catch (Exception sqle) {
						cell = new Cell(new Phrase("Nema jm !!", cour12));
					}
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

				} else {

					try {
						cell = new Cell(new Phrase(rsd.getString("nazart").trim() + "  -  " + rsd.getString("jm").trim(),
								cour8));
					} catch (Exception sqle) {
						cell = new Cell(new Phrase("Nema jm !!", cour12));
					}
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(10);

					datatable.addCell(cell);

					// fitsPage keeps pomak_strane + 20 points free at the bottom. If the line does
					// not fit, a new page with a full header starts first.
					if (!writer.fitsPage(datatable, pomak_strane + 20)) {
						document.newPage();
						PageHead(args, rs1, rsd1);
					}
					// A negative offset removes the space before the table, so consecutive lines
					// sit close together.
					datatable.setOffset(-5);
					document.add(datatable);
					datatable = getTable();

					cell = new Cell(new Phrase(" ", cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(4);
					datatable.addCell(cell);

				}

				// Quantity is read only from rs. k_kolicina also multiplies the sqld price below.
				try {
					w_kolicina = new Double(rs.getDouble("kolizl"));
					k_kolicina = rs.getDouble("kolizl");

					cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour12));
				} catch (Exception sqle) {
					w_kolicina = new Double(0d);
					cell = new Cell(new Phrase(" ", cour12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					w_bruto = new Double(Fun.myGetDouble(rsd, "bruto"));
					k_bruto = Fun.myGetDouble(rsd, "bruto");

					cell = new Cell(new Phrase(f_kolicina.format(w_bruto), cour12));
				} catch (Exception sqle) {
					w_bruto = new Double(0d);
					cell = new Cell(new Phrase(" ", cour12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// netto is added to the totals, but its cell prints empty.
				try {
					w_netto = new Double(Fun.myGetDouble(rs, "netto"));
					k_netto = Fun.myGetDouble(rs, "netto");

					cell = new Cell(new Phrase("", cour12));
				} catch (Exception sqle) {
					w_netto = new Double(0d);
					cell = new Cell(new Phrase(" ", cour12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {
					wd_vpcije = new Double(rsd.getDouble("vpcije"));
					kd_vpcije = rsd.getDouble("vpcije");

					cell = new Cell(new Phrase(f_iznos.format(wd_vpcije), cour12));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("??????", cour12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);


				// Line amount = quantity × sqld price, rounded to 2 places by Fun.round; for
				// example 3 × 9.50 = 28.50. The payable amount is that value minus the line
				// discount, which is 0 when dali_rabat is 0.
				double pom = 0d;
				pom = k_kolicina * kd_vpcije;

				kd_vpvrije = Fun.round(pom, 2);
				wd_vpvrije = new Double(Fun.round(pom, 2));





				wd_rabvrije = new Double(rsd.getDouble("vrabat"));
				kd_rabvrije = rsd.getDouble("vrabat");
				kd_rabsta = rsd.getDouble("rabsta");
				kd_zanaplatu = kd_vpvrije - kd_rabvrije;
				wd_zanaplatu = new Double(kd_zanaplatu);

				// The rate is concatenated as a raw double, so a 5 percent discount prints as
				// "5.0% ".
				cell = new Cell(new Phrase(kd_rabsta + "% ",cour12));

				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(kd_rabvrije), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(kd_zanaplatu), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(nazval_d1, cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable, pomak_strane + 20)) {
					document.newPage();
					PageHead(args, rs1, rsd1);
				}

				datatable.setOffset(-5);
				document.add(datatable);

				// With dali_stavke_hrvatski set, a second line under each item shows the domestic
				// values from rs: quantity, price, discount and payable, labelled nazval_1. The
				// name and unit appear on it only when dali_nazart_hrvatski is 1.
				if (dali_stavke_hrvatski == 1) {

					datatable = getTable();

					try {
						cell = new Cell(new Phrase("", cour12));
					} catch (Exception sqle) {
						cell = new Cell(new Phrase(" ", cour12));
					}
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					try {
						cell = new Cell(new Phrase(" ", cour12));
					} catch (Exception sqle) {
						cell = new Cell(new Phrase("Nema artiklaaaa!!", cour12));
					}
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					try {

						if (dali_nazart_hrvatski == 0) {

							cell = new Cell(new Phrase(" ", cour8));
						} else {

							cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8));

						}

					} catch (Exception sqle) {
						cell = new Cell(new Phrase("Nema jm !!", cour12));
					}
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					try {
						if (dali_nazart_hrvatski == 0) {

							cell = new Cell(new Phrase(" ", cour8));
						} else {

							cell = new Cell(new Phrase(rs.getString("jm").trim(), cour12));

						}

					} catch (Exception sqle) {
						cell = new Cell(new Phrase("Nema jm !!", cour12));
					}
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					try {
						w_kolicina = new Double(rs.getDouble("kolizl"));
						k_kolicina = rs.getDouble("kolizl");

						cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour12));
					} catch (Exception sqle) {
						w_kolicina = new Double(0d);
						cell = new Cell(new Phrase(" ", cour12));
					}
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" ", cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" ", cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					try {
						w_vpcije = new Double(rs.getDouble("vpcije"));
						k_vpcije = rs.getDouble("vpcije");

						cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour12));
					} catch (Exception sqle) {
						cell = new Cell(new Phrase("??????", cour12));
					}
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					pom = 0d;

					pom = k_kolicina * k_vpcije;

					k_vpvrije = Fun.round(pom, 2);
					w_vpvrije = new Double(Fun.round(pom, 2));


					w_rabvrije = new Double(rs.getDouble("vrabat"));
					k_rabvrije = rs.getDouble("vrabat");
					k_rabsta = rs.getDouble("rabsta");

					// Tax on this line is set to 0, so the payable amount is the line amount minus
					// the discount.
					w_porez = new Double(0d);
					k_porez = 0d;
					w_porvrije = new Double(0d);
					k_porvrije = 0d;
					k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
					w_zanaplatu = new Double(k_zanaplatu);

					cell = new Cell(new Phrase(k_rabsta + "% ", cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(k_rabvrije), cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu), cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(nazval_1, cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					// Zebra shading applies only to this secondary line.
					if ((dali_zebra == 1) && (djeljenje * 2 == w_broj_stavke)) {

						datatable.setBackgroundColor(Color.lightGray);

					}

					// This check keeps only pomak_strane free at the bottom, without the extra 20
					// points used for the main line.
					if (!writer.fitsPage(datatable, pomak_strane)) {
						document.newPage();
						PageHead(args, rs1, rsd1);
					}

					datatable.setOffset(-10);
					document.add(datatable);

				}


				
				// Only ambalaza codes R, r and U count toward totals and tax buckets. Other rows
				// are printed but not summed. A null ambalaza counts as none of these.
				if ((Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0)
						|| (Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0)
						|| (Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0)) {
							
					// k_vpcije, k_vpvrije, k_rabvrije and k_zanaplatu are set only on the
					// secondary line. When dali_stavke_hrvatski is 0 those sums stay 0, while
					// k1_kolicina, k1_bruto, k1_netto and the k1d_ sums still grow.
					k1_kolicina = k1_kolicina + k_kolicina;
					k1_vpcije = k1_vpcije + k_vpcije;
					k1_vpvrije = k1_vpvrije + k_vpvrije;
					k1_rabvrije = k1_rabvrije + k_rabvrije;
					k1_porez = k1_porez + k_porez;
					k1_porvrije = k1_porvrije + k_porvrije;
					
					k1_zanaplatu = k1_zanaplatu + k_zanaplatu;
					// pet is taken per unit and multiplied by quantity: pet 0.50 on quantity 4
					// adds 2.00.
					k1_pet = k1_pet + (rs.getDouble("pet") * k_kolicina);
					k1_bruto = k1_bruto + k_bruto;
					k1_netto = k1_netto + k_netto;

					
					k1d_vpcije = k1d_vpcije + kd_vpcije;
					k1d_vpvrije = k1d_vpvrije + kd_vpvrije;
					k1d_rabvrije = k1d_rabvrije + kd_rabvrije;
					k1d_zanaplatu = k1d_zanaplatu + kd_zanaplatu;
					k1d_pet = k1d_pet + (rsd.getDouble("pet") * k_kolicina);
					
					

					// The base is amount minus discount. Rate 0 goes to the first pair, rate 10 to
					// the second, and any other rate to the third.
					if (k_porez == 0d) {
						k1_osnovica0 = k1_osnovica0 + (k_vpvrije - k_rabvrije);
						k1_porvrije0=0d;
					} else if (k_porez == 10d) {
						k1_osnovica10 = k1_osnovica10 + (k_vpvrije - k_rabvrije);
						k1_porvrije10=k1_porvrije10+k_porvrije;
					} else {
						k1_osnovica22 = k1_osnovica22 + (k_vpvrije - k_rabvrije);
						k1_porvrije22=k1_porvrije22+k_porvrije;
					}


					// The tax code is read by name from the sifpor column of the select lists above.
					ppppp = rs.getInt("sifpor");

					// Adds this line to the porezi entry whose code matches sifpor; a code missing
					// from tporez adds nothing. porezi here is Report1's own array from getPorezi,
					// separate from the one Report0 zeroes.
					for (i = 0; i < wbrojac; i++) {
						if (((Integer) porezi[i][0]).intValue() == ppppp) {
							pom_calc = (((Double) porezi[i][2]).doubleValue() + k_vpvrije);
							porezi[i][2] = new Double(pom_calc);

							pom_calc = (((Double) porezi[i][3]).doubleValue() + k_porez);
							porezi[i][3] = new Double(pom_calc);

							pom_calc = (((Double) porezi[i][4]).doubleValue() + (k_vpvrije + k_porez));
							porezi[i][4] = new Double(pom_calc);

						}

					}
					
				
				}
				

				// Per-line values go back to zero so the next item cannot reuse a value it failed
				// to read.
				k_kolicina = 0d;
				k_vpcije = 0d;
				k_vpvrije = 0d;
				k_rabvrije = 0d;
				k_rabsta = 0d;
				k_porez = 0d;
				k_porvrije = 0d;
				k_zanaplatu = 0d;
				k_bruto = 0d;
				k_netto = 0d;

				kd_vpcije = 0d;
				kd_vpvrije = 0d;
				kd_rabvrije = 0d;
				kd_rabsta = 0d;
				kd_porez = 0d;
				kd_porvrije = 0d;
				kd_zanaplatu = 0d;

			}


			// A one-cell table with only a bottom border draws the rule under the items.
			Table crta = getTableCrta();

			
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);

			crta.setOffset(-15);
			document.add(crta);

			datatable = getTable();

			// Total row: label over 4 columns, 5 blank columns, the amount over 2 and one blank,
			// which fills 12 columns. The amount is k1d_zanaplatu, the payable total from sqld.
			cell = new Cell(new Phrase(tractxt_d400, cour18));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
			cell.setColspan(5);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(k1d_zanaplatu), cour18));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1, rsd1);
			}
			datatable.setOffset(-10);
			document.add(datatable);

			// The second total row puts total quantity and total pieces in columns 5 and 6 and the
			// currency in column 12.
			datatable = getTable();
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_kolicina.format(k1_kolicina), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_kolicina.format(k1_bruto), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
			datatable.addCell(cell);

			
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment(Cell.ALIGN_BOTTOM);
			cell.setColspan(5);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(nazval_d1, cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1, rsd1);
			}
			datatable.setOffset(-20);
			document.add(datatable);

			

			// The foreign-language layout adds a domestic total row. Its amount shows only when
			// the domestic secondary lines were printed; otherwise two blank columns complete the
			// row.
			if (dali_strani_jezik == 1) {

				datatable = getTable();

				cell = new Cell(new Phrase(tractxt_400, cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(4);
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

				cell = new Cell(new Phrase(" ", cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				
				if (dali_stavke_hrvatski == 1) {

					cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu), cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(nazval_1, cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
				} else {

					cell = new Cell(new Phrase("", cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);

				}

				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1, rsd1);
				}
				datatable.setOffset(-10);
				document.add(datatable);


			}
			
			
			

			datatable = getTable();
			datatable.setOffset(-10);

			// vrplac is read from rs1 wherever the header methods left it. citaj_nazplac formats
			// it as "(code) name".
			cell = new Cell(new Phrase("Način plaćanja : " + citaj_nazplac(w_poduzece, Fun.myGetInt(rs1, "vrplac")), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(10);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1, rsd1);
			}
			document.add(datatable);
			

			// Prints the closing comment from the first sqld row only when dali_komentar1 is 1 and
			// the comment is not blank. dali_komentar1_sivi switches on the grey box.
			if ((dali_komentar1 == 1) && w_komentar1.trim().compareTo("") != 0) {

				Table tablekomentar = getTableNaslov();
				tablekomentar.setOffset(10);

				Cell cellnaslov = new Cell(new Phrase(w_komentar1, cour12));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
				tablekomentar.addCell(cellnaslov);

				if (dali_komentar1_sivi == 1) {
					cellnaslov.setBorderWidth(0.10f);
					cellnaslov.setBorder(Cell.BOX);
					cellnaslov.setBackgroundColor(Color.lightGray);
				}
				
				if (!writer.fitsPage(tablekomentar, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1, rsd1);
				}
				document.add(tablekomentar);
			}
			
			
			// w_poslije comes from traccfg, or from PageHead_s in the foreign layout. It is added
			// without a fit check.
			if (w_daliposlije == 1) {
				Table prije = getTableNaslov();

				cell = new Cell(new Phrase(w_poslije, cour10));
				prije.addCell(cell);

				prije.setOffset(-5);
				document.add(prije);

			}


			datatable = getTableNaslov();

			cell = new Cell(new Phrase(tractxt_potpis, Fpotpis));

			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1, rsd1);
			}

			// A positive offset leaves 30 points of space above the signature line.
			datatable.setOffset(+30);
			document.add(datatable);
			

			
			rs.close();
			stmt.close();


		} catch (Exception e) {
			e.printStackTrace();

		}
	}


	/**
	 * Borderless 12-column layout shared by item lines, totals and column headers. Relative
	 * widths: number 5, code 6, name 23, unit 5, quantity 9, pieces 9, net 1, price 9, discount
	 * rate 7, discount 9, payable 9, currency 5. Auto-fill pads a short row with empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 5, 6, 23, 5, 9, 9, 1, 9, 7, 9, 9, 5 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Full-width one-column table. Its offset starts at F_logoOfset, and callers that need a
	 * different gap overwrite it.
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
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three columns with widths 1/45/54: a narrow spacer, then text in the middle column, while
	 * auto-fill supplies the empty third. The later setBorderWidth(0) replaces the 0.10 set before
	 * it.
	 */
	private Table getTableNaslov_partner() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(2);
		datatable.setSpacing(0);

		float[] headerwidths = { 1, 45, 54 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.10f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column table with only a bottom border, used as a horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 };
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
	 * Three columns with widths 50/20/30 and padding 5. Callers leave the first cell blank and put
	 * a label and a value in the other two, which places the date and bank block on the right
	 * half.
	 */
	private Table getTable_desno() throws BadElementException, DocumentException {
		Table datatable = new Table(3);

		datatable.setPadding(5);
		datatable.setSpacing(0);


		float[] headerwidths = { 50, 20, 30 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the header for the current page and advances rs1 by one row on every call. The
	 * foreign-language layout goes to PageHead_s. On page 1 it prints the logo or heading, the
	 * buyer block, dates and bank details, the title and an optional comment. Later pages get only
	 * a spacer and the column headers from PageHead_1.
	 */
	private void PageHead(String[] args, ResultSet rs1, ResultSet rsd1) {

		if (dali_strani_jezik == 1) {
			PageHead_s(args, rs1, rsd1);
			return;
		}
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
			String p_time = "  :  :  ";

			// Fallback logo box and position, used if any setting fails to parse.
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

			// With daliglava 0, the logo is scaled to fit a × b and drawn straight onto the page
			// content at (x, y), outside the flow of tables. Otherwise the tracgla text is added
			// as a table.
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

			// rs1.next() returns false at the end of the rows without throwing, so the catch runs
			// only on a driver error.
			try {
				rs1.next();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

				cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

				cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :") + args[7]
						+ "misteriozno je nestala ???", cour_naslov_b));

				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);

			}

			// Page 2 and later skip the document details: a spacer offset like the buyer block
			// keeps the same gap, and the column headers follow.
			int pageN = writer.getPageNumber();
			if (pageN > 1) {

				Table tablenaslov7 = getTableNaslov_partner();

				cellnaslov = new Cell(new Phrase("", cour10));
				cellnaslov.setColspan(2);
				tablenaslov7.addCell(cellnaslov);

				tablenaslov7.setOffset(F_logoOfset + pomak_jpg);


				document.add(tablenaslov7);
				
				PageHead_1();

				return;

			}

			try {

				// The date text must start as year-month-day: the year comes from characters 0–3,
				// the month from 5–6 and the day from 8 onward. The due date adds rokdvo days
				// through Calendar, which rolls over month and year as needed.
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
				calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString("rokdvo")));

				String datum_dvo = f_datum.format(calendar.getTime());

				// The issuer is read first, using the company number as partner code, and its
				// account, IBAN, BIC and invoice type are copied to locals. The buyer call that
				// follows overwrites those shared fields.
				citaj_partnera(w_poduzece);
				w_tipira = w_tipira_pom;
				String w_ziro_racun_izdavatelja = w_zirorac;
				String w_iban_izdavatelja = w_iban.trim();
				String w_bic_izdavatelja  = w_bic.trim();

				citaj_partnera(rs1.getString("vlapart").trim());

				// These lookups fill w_naztrg, w_nazprom, w_nazskla and w_nazobracpp. A failure in
				// any of them is logged and does not stop the header.
				citaj_trgovinu();
				citaj_vrprom(rs1.getString("sifprom").trim());
				citaj_skladiste(rs1.getString("sifskla").trim());
				citaj_obracpp(rs1.getString("obracpp").trim());


				

				Table tablenaslov7 = getTableNaslov_partner();

				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);

				cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);

				// F_logoOfset + pomak_jpg places the buyer block below the logo area. Each
				// following line uses offset -10 so the lines stay close together.
				tablenaslov7.setOffset(F_logoOfset + pomak_jpg);

				document.add(tablenaslov7);

				if (w_nazpart2.trim().compareTo("") != 0) {

					tablenaslov7 = getTableNaslov_partner();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					document.add(tablenaslov7);
				}

				if (w_ulpart.compareTo("") != 0) {
					tablenaslov7 = getTableNaslov_partner();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					document.add(tablenaslov7);
				}

				// The place line prints only when there is a place code and a real place name,
				// skipping "." and empty names.
				if (w_opcina.compareTo("") != 0 && (w_nazmje.trim().compareTo(".") != 0) && (w_nazmje.trim().compareTo("") != 0)) {
					tablenaslov7 = getTableNaslov_partner();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					document.add(tablenaslov7);
				}

				
				if (w_nazdrz.compareTo("") != 0) {
					tablenaslov7 = getTableNaslov_partner();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_nazdrz, cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					document.add(tablenaslov7);

				}
				

				tablenaslov7 = getTableNaslov_partner();
				tablenaslov7.setOffset(-10);
				cellnaslov = new Cell(new Phrase(" ", cour12));
				tablenaslov7.addCell(cellnaslov);

				String nadzor = rs1.getString("pronal").trim();

				// With dali_knjiga set, the supervisory book label prints with the pronal value;
				// otherwise a blank cell keeps the spacing.
				if (dali_knjiga == 1) {
					cellnaslov = new Cell(new Phrase(tractxt_9.trim() + " " + nadzor, cour12));
				} else {
					cellnaslov = new Cell(new Phrase(" ", cour12));
				}
				
				
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);

				document.add(tablenaslov7);


				
				
				Table table_datumi = getTable_desno();
				Cell cell = null;

				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_2.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase("", cour12));

				// Prints R-1 or R-2 from the issuer's tipira; any other value leaves the cell
				// empty.
				if (w_tipira == 1) {
					cell = new Cell(new Phrase("R-1", cour12));
				}
				if (w_tipira == 2) {
					cell = new Cell(new Phrase("R-2", cour12));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				// A large negative offset lifts this right-hand block back up beside the buyer
				// block.
				table_datumi.setOffset(-160);
				table_datumi.addCell(cell);

				document.add(table_datumi);


				w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojfak").trim();

				
				
				
				table_datumi = getTable_desno();
				cell = null;
				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);
				cell = new Cell(new Phrase(tractxt_3.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				// sat_fak holds hhmmss without leading zeros. "93015" becomes "093015" and prints
				// as 09:30:15; "1530" becomes "001530" and prints as 00:15:30. Any error leaves
				// the blank "  :  :  " pattern.
				p_time = "  :  :  ";
				try {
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
				cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy") + " , " + p_time, cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);
				table_datumi.setOffset(-10);
				document.add(table_datumi);

				table_datumi = getTable_desno();
				table_datumi.setOffset(-10);

				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_4.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(datum_dvo, cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				document.add(table_datumi);

				table_datumi = getTable_desno();
				table_datumi.setOffset(-10);

				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_5.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(w_iban_izdavatelja, cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				document.add(table_datumi);

				// The giro account row depends on dali_ziro from tchk.
				if (dali_ziro == 1) {
					table_datumi = getTable_desno();
					table_datumi.setOffset(-10);

					cell = new Cell(new Phrase("", cour10));
					table_datumi.addCell(cell);

					cell = new Cell(new Phrase(tractxt_6.trim(), cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);

					cell = new Cell(new Phrase(w_ziro_racun_izdavatelja, cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);

					document.add(table_datumi);
				}

				table_datumi = getTable_desno();
				table_datumi.setOffset(-10);

				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_7.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(w_pri_banci, cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				document.add(table_datumi);

				
				table_datumi = getTable_desno();
				table_datumi.setOffset(-10);

				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_8.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(w_bic_izdavatelja, cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				document.add(table_datumi);
				
				table_datumi = getTable_desno();
				table_datumi.setOffset(-10);
				
				
								
				cell = new Cell(new Phrase("Operater", cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				// The operator's name is looked up in tauthor by login, over a separate
				// connection.
				cell = new Cell(new Phrase(citaj_oper(w_poduzece, w_operater), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				document.add(table_datumi);				
				
				
				
				Table naslov = getTableNaslov();

				
				
				
				
				// The title is the label, then number/warehouse/1, then " - " and the year part.
				// Number 12 in warehouse 3 gives "<label> : 12/3/1 - " followed by the year.
				String wbrodok = args[8].trim();
				w_naziv_dokumenta = tractxt_1.trim() + "  ";
	
				tizdgla_sifprom = rs1.getInt("sifprom");
				tizdgla_obracpp = rs1.getInt("obracpp");

				cellnaslov = new Cell(new Phrase(w_naziv_dokumenta + " : " + wbrodok + "/" + w_sifskla + "/"+"1" + " - "
						+ dyear
						, cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

				naslov.addCell(cellnaslov);

				// A positive offset of 80 opens space between the right-hand block and the title.
				naslov.setOffset(80);
				document.add(naslov);


				// The header comment prints when dali_komentar is 1. The flag is cleared right
				// after, so the comment appears once per document, and read_chk restores it before
				// the next document.
				String w_komentar = rs1.getString("komentar").trim();

				if ((dali_komentar == 1) && w_komentar.trim().compareTo("") != 0) {

					Table tablekomentar = getTableNaslov();
					tablekomentar.setOffset(10);

					cellnaslov = new Cell(new Phrase(w_komentar, cour12));

					cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
					tablekomentar.addCell(cellnaslov);

					if (dali_komentar_sivi == 1) {
						cellnaslov.setBorderWidth(0.10f);
						cellnaslov.setBorder(Cell.BOX);
						cellnaslov.setBackgroundColor(Color.lightGray);

					}

					document.add(tablekomentar);

				}

				dali_komentar = 0;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}


			// The column headers follow the page-one header as well.
			PageHead_1();
			

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Foreign-language version of the header, following PageHead's steps and returning early on
	 * page 2 and later. It adds the buyer OIB and an 8-point second-language caption (tractxt_dN)
	 * under each label. It prints the DEV_ZIRO account instead of the issuer's giro account, and
	 * it builds w_poslije from FunVp texts for the transaction type and tax type.
	 */
	private void PageHead_s(String[] args, ResultSet rs1, ResultSet rsd1) {

		// Space reserved for the OIB line. The right-hand block is lifted by 160 + ofset_oib + 30
		// = 280 points, and the title is pushed down by the same 90.
		int ofset_oib = 90;

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
			String p_time = "  :  :  ";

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
				rs1.next();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

				cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

				cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :") + args[7]
						+ "misteriozno je nestala ???", cour_naslov_b));

				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);

			}

			int pageN = writer.getPageNumber();
			if (pageN > 1) {

				Table tablenaslov7 = getTableNaslov_partner();

				cellnaslov = new Cell(new Phrase("", cour10));
				cellnaslov.setColspan(2);
				tablenaslov7.addCell(cellnaslov);

				tablenaslov7.setOffset(F_logoOfset + pomak_jpg);
				document.add(tablenaslov7);

				PageHead_1();

				return;

			}

			try {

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
				calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString("rokdvo")));

				String datum_dvo = f_datum.format(calendar.getTime());

				citaj_partnera(w_poduzece);
				w_tipira = w_tipira_pom;
				String w_ziro_racun_izdavatelja = w_zirorac;
				String w_iban_izdavatelja = w_iban.trim();
				String w_bic_izdavatelja  = w_bic.trim();

				citaj_partnera(rs1.getString("vlapart").trim());

				citaj_trgovinu();
				citaj_vrprom(rs1.getString("sifprom").trim());
				citaj_skladiste(rs1.getString("sifskla").trim());
				citaj_obracpp(rs1.getString("obracpp").trim());


				Table tablenaslov7 = getTableNaslov_partner();

				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);

				cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);

				tablenaslov7.setOffset(F_logoOfset + pomak_jpg);

				document.add(tablenaslov7);

				if (w_nazpart2.trim().compareTo("") != 0) {

					tablenaslov7 = getTableNaslov_partner();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					document.add(tablenaslov7);
				}

				if (w_ulpart.compareTo("") != 0) {
					tablenaslov7 = getTableNaslov_partner();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					document.add(tablenaslov7);
				}

				if (w_opcina.compareTo("") != 0 && (w_nazmje.trim().compareTo(".") != 0) && (w_nazmje.trim().compareTo("") != 0)) {
					tablenaslov7 = getTableNaslov_partner();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					document.add(tablenaslov7);
				}

				
				if (w_nazdrz.compareTo("") != 0) {
					tablenaslov7 = getTableNaslov_partner();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_nazdrz, cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					document.add(tablenaslov7);

				}

				
				
				
				
				
				
				tablenaslov7 = getTableNaslov_partner();
				// A positive offset of ofset_oib (90) moves the OIB line down from the address
				// lines.
				tablenaslov7.setOffset(ofset_oib);
				cellnaslov = new Cell(new Phrase("", cour12));
				tablenaslov7.addCell(cellnaslov);

				
				
				cellnaslov = new Cell(new Phrase(w_oib.trim(), cour12));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);

				document.add(tablenaslov7);

				tablenaslov7 = getTableNaslov_partner();
				tablenaslov7.setOffset(-10);
				cellnaslov = new Cell(new Phrase(" ", cour12));
				tablenaslov7.addCell(cellnaslov);

				String nadzor = rs1.getString("pronal").trim();

				if (dali_knjiga == 1) {
					cellnaslov = new Cell(new Phrase(tractxt_9.trim() + " " + nadzor, cour12));
				} else {
					cellnaslov = new Cell(new Phrase(" ", cour12));
				}
				
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);

				document.add(tablenaslov7);


				
				
				
				
				
				Table table_datumi = getTable_desno();
				Cell cell = null;

				cell = new Cell(new Phrase("", cour12));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_2.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase("", cour12));

				if (w_tipira == 1) {
					cell = new Cell(new Phrase("R-1", cour12));
				}
				if (w_tipira == 2) {
					cell = new Cell(new Phrase("R-2", cour12));
				}

				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				// -160 − 90 − 30 = -280 puts the right-hand block back level with the buyer block
				// despite the extra OIB gap.
				table_datumi.setOffset(-160 - ofset_oib - 30);
				table_datumi.addCell(cell);

				document.add(table_datumi);


				table_datumi = getTable_desno();
				cell = null;
				cell = new Cell(new Phrase("", cour8));
				table_datumi.addCell(cell);

				// The second-language caption goes under the label in 8 points; a negative offset
				// keeps it tight against the line above.
				cell = new Cell(new Phrase(tractxt_d2.trim(), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.setOffset(-12);
				table_datumi.addCell(cell);

				document.add(table_datumi);



				w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojfak").trim();

				
				
				
				table_datumi = getTable_desno();
				cell = null;
				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);
				cell = new Cell(new Phrase(tractxt_3.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				p_time = "  :  :  ";
				try {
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
				cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy") + " , " + p_time, cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);
				table_datumi.setOffset(-15);
				document.add(table_datumi);

				
				
				
				// An empty table with offset -10 adds only a small gap.
				table_datumi = getTable_desno(); 
				table_datumi.setOffset(-10);
				document.add(table_datumi);
				
				
				table_datumi = getTable_desno();
				cell = null;
				cell = new Cell(new Phrase("", cour8));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_d3.trim(), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);
				table_datumi.setOffset(-28);

				document.add(table_datumi);

				
				table_datumi = getTable_desno();
				
				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_4.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(datum_dvo, cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.setOffset(-13);
				table_datumi.addCell(cell);

				document.add(table_datumi);

				
				
				
				table_datumi = getTable_desno();
				
				cell = new Cell(new Phrase("", cour8));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_d4.trim(), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);
				table_datumi.setOffset(-13);

				document.add(table_datumi);
				
				
				
				
				
				table_datumi = getTable_desno();
				
				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_5.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(w_iban_izdavatelja, cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.setOffset(-13);
				table_datumi.addCell(cell);

				document.add(table_datumi);

				table_datumi = getTable_desno();
				
				cell = new Cell(new Phrase("", cour8));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_d5.trim(), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);
				table_datumi.setOffset(-13);

				document.add(table_datumi);
				
				if (dali_ziro == 1) {
					table_datumi = getTable_desno();
					
					cell = new Cell(new Phrase("", cour10));
					table_datumi.addCell(cell);

					cell = new Cell(new Phrase(tractxt_6.trim(), cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);

					
					// The DEV_ZIRO value replaces the issuer's giro account on this line.
					w_ziro_racun_izdavatelja = w_dev_zirorac;
					cell = new Cell(new Phrase(w_ziro_racun_izdavatelja, cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.setOffset(-13);
					table_datumi.addCell(cell);

					document.add(table_datumi);
				}

				
				table_datumi = getTable_desno();
				
				cell = new Cell(new Phrase("", cour8));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_d6.trim(), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);
				table_datumi.setOffset(-13);

				document.add(table_datumi);

				
				
				table_datumi = getTable_desno();
				
				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_7.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);
				
				cell = new Cell(new Phrase(w_pri_banci, cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.setOffset(-13);
				table_datumi.addCell(cell);

				document.add(table_datumi);

				table_datumi = getTable_desno();
				
				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_d7.trim(), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);
				
				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);
				table_datumi.setOffset(-13);

				document.add(table_datumi);

				
				
				table_datumi = getTable_desno();
				
				cell = new Cell(new Phrase("", cour10));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_8.trim(), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(w_bic_izdavatelja, cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.setOffset(-15);
				table_datumi.addCell(cell);
				
				document.add(table_datumi);
				
				
				table_datumi = getTable_desno();
				
				cell = new Cell(new Phrase("", cour8));
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(tractxt_d8.trim(), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);
				table_datumi.setOffset(-13);
				
				document.add(table_datumi);
				
				
				
				
				table_datumi = getTable_desno();
				table_datumi.setOffset(-10);
				
				
								
				cell = new Cell(new Phrase("", cour8));
				table_datumi.addCell(cell);
								
				cell = new Cell(new Phrase("Operater", cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				cell = new Cell(new Phrase(citaj_oper(w_poduzece, w_operater), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table_datumi.addCell(cell);

				document.add(table_datumi);				
				
				
				
				
				Table naslov = getTableNaslov();

				
				
				
				
				String wbrodok = args[8].trim();
				w_naziv_dokumenta = tractxt_1.trim() + "  ";
	
				tizdgla_sifprom = rs1.getInt("sifprom");
				tizdgla_obracpp = rs1.getInt("obracpp");

				
				
				// citaj_tvrprom_txt starts from "", and its result is passed as the last argument
				// of citaj_obracpp_txt. Report1 prints the combined w_poslije after the comment
				// when w_daliposlije is 1.
				w_poslije = FunVp.citaj_tvrprom_txt(con,Integer.parseInt(w_poduzece) ,tizdgla_sifprom, "");
				w_poslije = FunVp.citaj_obracpp_txt(con,Integer.parseInt(w_poduzece) ,tizdgla_obracpp, w_poslije);
				
				
				
				cellnaslov = new Cell(new Phrase(w_naziv_dokumenta + " : " + wbrodok + "/" + w_sifskla + "/"+"1" + " - "
						+ dyear
						, cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

				naslov.addCell(cellnaslov);

				naslov.setOffset(ofset_oib);
				document.add(naslov);
				

				String w_komentar = rs1.getString("komentar").trim();

				if ((dali_komentar == 1) && w_komentar.trim().compareTo("") != 0) {

					Table tablekomentar = getTableNaslov();
					tablekomentar.setOffset(10);

					cellnaslov = new Cell(new Phrase(w_komentar, cour12));

					cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
					tablekomentar.addCell(cellnaslov);

					if (dali_komentar_sivi == 1) {
						cellnaslov.setBorderWidth(0.10f);
						cellnaslov.setBorder(Cell.BOX);
						cellnaslov.setBackgroundColor(Color.lightGray);

					}

					document.add(tablekomentar);

				}

				dali_komentar = 0;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}


			PageHead_1();


		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Footer handler, registered only for single-document runs. onOpenDocument prepares a
	 * Helvetica font and a 50 × 50 template. onEndPage writes the footer lines and "Strana N / "
	 * and places the template after the text. onCloseDocument writes the page total into the
	 * template, so every page shows the final count.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);

			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {

			// Horizontal centre between the margins: on A4, (26 + 569) / 2 = 297.5 points.
			float sredina = (document.left() + document.right()) / 2;

			cb.beginText();

			if (w_dalizag == 1) {

				try {

					// JTextArea splits w_zag at its line breaks; getLineStartOffset and
					// getLineEndOffset give the character range of each line.
					JTextArea w_komentar = new JTextArea(2, 50);
					w_komentar.setText(w_zag);

					String w_red01 = "";
					String w_red02 = "";
					String w_red03 = "";

					try {
						// Trailing line break characters are dropped. A missing line throws, and
						// that line stays empty.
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
					Font cour8 = new Font(wtimes, 8, Font.NORMAL);

					// The footer lines are centred between the left and right margins.
					cb.setFontAndSize(wtimes, 8);
					// A rule at 64 points from the bottom, then the three lines at 54, 44 and 34,
					// each 10 points lower than the last.
					cb.showTextAligned(Element.ALIGN_CENTER,
							"_________________________________________________________________________________________________________________________________________"
							, sredina, 64, 0);
					cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01), sredina, 54, 0);
					cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02), sredina, 44, 0);
					cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03), sredina, 34, 0);

				} catch (Exception sqle) {
					// If the font or text fails, a marker line prints with the base font instead.
					System.out.println(sqle.getMessage());

					cb.setFontAndSize(bf, 8);
					cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", sredina, 34, 0);
				}

			}

			String potpis = "Primjer Software";

			cb.setFontAndSize(bf, 4);
			// The footer moves up by pomak_strane, the same amount added to the bottom reserve in
			// every fitsPage check.
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, sredina, 14 + pomak_strane, 0);


			int pageN = writer.getPageNumber();

			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);

			// Right-aligned so the text ends at x = 534, where the template holding the total is
			// drawn.
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18 + pomak_strane);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// When the document closes, the writer's page number is one past the last page, so
			// subtracting 1 gives the count: after 3 pages it reports 4, and "3" is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	

	
	/**
	 * Draws the column header block: a rule, then label cells from tractxt_110 through tractxt_190
	 * that follow getTable's columns (auto-fill adds the 12th cell). In the foreign layout a row
	 * of second-language labels follows, and a closing rule ends the block.
	 */
	private void	PageHead_1() { 
		
	try {	
		
		
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour12 = new Font(wtimes, 8, Font.NORMAL);
		Font cour12b = new Font(wtimes, 12, Font.BOLD);
		Font cour14b = new Font(wtimes, 14, Font.BOLD);
		Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

		Table crta = getTableCrta();

		Cell cellz = new Cell(new Phrase("", cour8));

		crta.addCell(cellz);

		crta.setOffset(00);
		document.add(crta);


		Table zagtable1 = getTable();

		zagtable1.setOffset(-8);

		cellz = new Cell(new Phrase(tractxt_110, cour12));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(tractxt_120, cour12));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(tractxt_130, cour12));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(tractxt_140, cour12));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(tractxt_150, cour12));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);


		cellz = new Cell(new Phrase(tractxt_190, cour12));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase("", cour12));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(tractxt_160, cour12));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(" ", cour12));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(tractxt_180, cour12));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(tractxt_170, cour12));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		zagtable1.addCell(cellz);

		document.add(zagtable1);

		if (dali_strani_jezik == 1) {

			zagtable1 = getTable();

			cellz = new Cell(new Phrase(tractxt_d110, cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(tractxt_d120, cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(tractxt_d130, cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(tractxt_d140, cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(tractxt_d150, cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase(tractxt_d190, cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(tractxt_d160, cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" ", cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(tractxt_d180, cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(tractxt_d170, cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);

			document.add(zagtable1);

		}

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
	 * Loads partner sifpart of the current company into the shared w_ fields, then its place name
	 * from tmjesto and its country name from tdrzava. Names are cut to 35 characters; a shorter
	 * value makes substring throw, and the catch keeps it whole. A missing partner gets
	 * placeholder texts and place code 0. Returns true in every case.
	 */
	private boolean citaj_partnera(String sifpart) {
		try {

			String sql = "select * from tpartner " + " where sifpart = " + sifpart + "   and poduzece= " + w_poduzece;
			System.out.println("----------" + sql);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				try {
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
				// tipira is parsed as an integer. Non-numeric text throws, skips the remaining
				// assignments and jumps to the outer catch.
				w_tipira_pom = Integer.parseInt(rs.getString("tipira")); 
				w_zirorac = rs.getString("zirorac").trim();
				
				w_sifdrz = Fun.myGetString(rs, "sifdrz");

				w_iban = Fun.myGetString(rs, "iban");
				w_bic = Fun.myGetString(rs, "bic");

			} else {
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_oib = " ";
				w_opcina = "0";
				w_iban = "";
				w_bic = "";

			}
			rs.close();
			stmt_read.close();

			// The place code is spliced into the SQL. For a missing partner it is 0, which
			// normally finds no row and gives the placeholder name.
			sql = "select nazmje     from tmjesto " + "     where sifmje  = " + w_opcina + " order by 1";

			System.out.println(sql);

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				try {
					w_nazmje = Fun.myGetString(rs, "nazmje").substring(0, 35);
				} catch (Exception sqle) {
					w_nazmje = Fun.myGetString(rs, "nazmje");
				}

			} else {
				w_nazmje = "Mjesto ne postoji !";
			}
			rs.close();
			stmt_read.close();
			
			// The country code comes from the partner row just read.
			sql = "select nazdrz          from tdrzava     where sifdrz  = "+w_sifdrz ;
			

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				try {
					w_nazdrz = Fun.myGetString(rs, "nazdrz").substring(0, 35);
				} catch (Exception sqle) {
					w_nazdrz = Fun.myGetString(rs, "nazdrz");
				}

			} else {
				w_nazdrz = "Mjesto ne postoji !";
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
	 * Joins the shop with its partner record and takes the partner name (column 4), cut to 35
	 * characters, as w_naztrg.
	 */
	private boolean citaj_trgovinu() {
		try {

			String sql = "select t1.poduzece,"
					+ "             t1.siftrg  ,"
					+ "             t1.sifpart ,"
					+ "             t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = "
					+ w_poduzece.trim()
					+ " and   t2.poduzece = " + w_poduzece.trim()
					+ " and   t1.siftrg   = " + w_trgovina.trim()
					+ " and   t1.sifpart = t2.sifpart " + " order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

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
	 * Reads the transaction type name (column 3) and the avans flag. A name shorter than 35
	 * characters sends control to the catch, which keeps the full name and sets w_avans to 0.
	 */
	private boolean citaj_vrprom(String sifprom) {
		try {

			String sql = "select * from tvrprom " + "where      poduzece = " + w_poduzece + " and  sifprom  = "
					+ sifprom;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				try {
					w_nazprom = rs.getString(3).substring(0, 35);
					w_avans = rs.getInt("avans");
				} catch (Exception sqle) {
					w_nazprom = rs.getString(3);
					w_avans =0;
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
	 * Returns one row per tax code of the company. Slot 0 holds the code as an Integer, slot 1 the
	 * name up to 30 characters, and slots 2–4 Double accumulators starting at 0. The count query
	 * sets wbrojac, which sizes the array; if fewer rows arrive, the remaining entries stay null.
	 * On error the array sized from the previous wbrojac comes back.
	 */
	private Object[][] getPorezi() {

		Object[][] results = new Object[wbrojac][5];

		try {

			String sql = "select sifpor,       nazpor  "
					+ "  from tporez            " + "  where poduzece = "
					+ w_poduzece.trim() + " order by sifpor  ";

			String sql_count = "select count(*) from tporez where poduzece = "
					+ w_poduzece.trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			results = new Object[wbrojac][5];

			int i = 0;
			double a = 0d;
			for (i = 0; i < wbrojac; i++) {

				if (!rs.next()) {
					break;

				}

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

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return results;

	}

	/**
	 * Maps type codes 1 to 4 to fixed title texts. Any other code returns "Nepoznati tip izdatnice
	 * -" followed by the trimmed code.
	 */
	private String Koja_izdatnica(String w_tipizda) {
		
		System.out.println("tip izdatnice =====>>>" + w_tipizda);
		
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

		return new String("Nepoznati tip izdatnice -" + w_tipizda.trim());

	}


	/**
	 * Returns true and stores the name when the warehouse exists, and false with a placeholder
	 * name when it does not. An SQL error is logged and returns true.
	 */
	private boolean citaj_skladiste(String w_sifskla) {
		try {

			String sql = "select sifskla,         nazskla   " + "  from tskladis  " + "  where poduzece = "
					+ w_poduzece.trim() + " and   sifskla   = "
					+ w_sifskla.trim() + " order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_nazskla = rs.getString("nazskla").trim();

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
	 * Stores the tax calculation name for code w_obracpp, or a placeholder when the code is not
	 * found. Returns true in every case.
	 */
	private boolean citaj_obracpp(String w_obracpp) {
		try {

			String sql = "select sifobrac,         nazobrac   " + "  from tobracpp  " + "  where poduzece = "
					+ w_poduzece.trim() + "   and sifobrac = "
					+ w_obracpp.trim() + " order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs1 = stmt_read.executeQuery(sql);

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
	 * Returns the currency short name kratval for sifval. It returns "???" when no row matches and
	 * "---" on an SQL error.
	 */
	private String citaj_valutu(String sifval) {
		try {

			String sql = "select    "
					+ "kratval  ,"
					+ "  nazval   ,"
					+ "  drzava   ,"
					+ "  jedinica ,"
					+ "  pozdrav    "
					+ "from tvalute   "
					+ "where poduzece  = "
					+ w_poduzece
					+ "   and sifval    = "
					+ sifval;

			Fun.MyDebug(sql);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				String tvaluta_kratval = Fun.myGetString(rs, "kratval");

				rs.close();
				stmt_read.close();
				return tvaluta_kratval;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return "---";
		}

		return "???";

	}

	/**
	 * Returns tcheck.sifra for the given company, program and id, or "" when no row matches or a
	 * query fails. program and id are placed inside quotes in the SQL, so they must not contain a
	 * quote character.
	 */
	private String GetCheck(String pod, String prog, String id) {
		
			String val = "";
		
			try {

			String sql = " select * from tcheck " + " where poduzece = " + pod.trim() + "   and program  = '"
					+ prog.trim() + "'" + "   and id  = '" + id.trim() + "'";
			System.out.println(sql);
			Statement stmt_read1 = con.createStatement();
			ResultSet rs1 = stmt_read1.executeQuery(sql);

			if (rs1.next()) {
				
				val = rs1.getString("sifra");

			}

			System.out.println("pomak strane = "+val);
			rs1.close();
			stmt_read1.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
			return val;

	}

	
	/**
	 * Sets the layout flags by row position among the tchk rows of program 'Vp03p20_6', ordered by
	 * their first three columns. Row 1 sets tip_racuna_1, row 10 sets dali_rabat and row 20 sets
	 * dali_knjiga, so inserting a row shifts every later flag. A non-numeric value throws and
	 * leaves all later flags unchanged.
	 */
	private boolean read_chk() {
		try {

			String sql = "select * from tchk where  poduzece     = " + w_poduzece +
					" and program  = 'Vp03p20_6' " +
					" order by 1,2,3 ";


			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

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
				dali_prodajno_mjesto = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_komentar1 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_komentar_sivi = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_komentar1_sivi = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_strani_jezik = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_stavke_hrvatski = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_nazart_hrvatski = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_zebra = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_art_u_1 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_knjiga = Integer.parseInt(rs.getString(5));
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
	 * Replaces the ini logo settings with the tlogo row for this company and unit. The file name
	 * gets the "resources/" prefix. Without a row, the ini values stay.
	 */
	private boolean citaj_logo() {
		try {

			String sql = "select *    from tlogo "
					+ " where poduzece = " + w_poduzece.trim()
					+ " and   oj       = " + w_skladiste.trim();
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				logoFile = "resources/" +	rs.getString("filelong").trim();

			logoX = rs.getString("logoxl").trim();
			logoY = rs.getString("logoyl").trim();
			logoposX = rs.getString("logoposxl").trim();
			logoposY = rs.getString("logoposyl").trim();
			logoOfset = rs.getString("logoofsetl").trim();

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
	 * Consumes one row of the given result set to find the buyer's country code, and returns false
	 * with the default labels if there is none. The left join keeps the base text when no
	 * translation exists for that country; opis2 is then null.
	 */
	private boolean citaj_tractxt(String[] args, ResultSet rs1) {
		try {

			if (!rs1.next()) {
				Fun.MyDebug(" N/A nema podataka za citaj tractxt !!!");
				return false;
			}
			int w_sifdrz = Fun.myGetInt(rs1, "sifdrz");

			
			String sql = "select " + 
				
				"        t1.poduzece  ," +
				"        t1.redni     ," + 
				"        t1.opis      ," + 
				"         t2.opis as opis2 " + 
			
				" from  tractxt t1 " + 
                     "     left join tractxt_lang  t2 on " + 
				    "                t1.poduzece = t2.poduzece " +
                     "           and  t1.prg      = t2.prg " + 
                     "           and  t1.redni    = t2.redni " + 
                     "           and  t2.sifdrz   = " + w_sifdrz + 
			         " where t1.poduzece = " +  w_poduzece + 
			         " and   t1.prg      = 'Vp03p20'" + 
			         " order by poduzece,redni";
			
			Fun.MyDebug(sql);
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);


			while (rs.next()) {


				int redni = Fun.myGetInt(rs, "redni");

				if (redni == 10) {
					tractxt_1 = Fun.myGetString(rs, "opis");
					tractxt_d1 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 20) {
					tractxt_2 = Fun.myGetString(rs, "opis");
					tractxt_d2 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 30) {
					tractxt_3 = Fun.myGetString(rs, "opis");
					tractxt_d3 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 40) {
					tractxt_4 = Fun.myGetString(rs, "opis");
					tractxt_d4 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 50) {
					tractxt_5 = Fun.myGetString(rs, "opis");
					tractxt_d5 = Fun.myGetString(rs, "opis2");
				}
				
				if (redni == 60) {
					tractxt_6 = Fun.myGetString(rs, "opis");
					tractxt_d6 = Fun.myGetString(rs, "opis2");
				}
				
				if (redni == 70) {
					tractxt_7 = Fun.myGetString(rs, "opis");
					tractxt_d7 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 80) {
					tractxt_8 = Fun.myGetString(rs, "opis");
					tractxt_d8 = Fun.myGetString(rs, "opis2");
				}

				if (redni == 110) {
					tractxt_110 = Fun.myGetString(rs, "opis");
					tractxt_d110 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 120) {
					tractxt_120 = Fun.myGetString(rs, "opis");
					tractxt_d120 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 130) {
					tractxt_130 = Fun.myGetString(rs, "opis");
					tractxt_d130 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 140) {
					tractxt_140 = Fun.myGetString(rs, "opis");
					tractxt_d140 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 150) {
					tractxt_150 = Fun.myGetString(rs, "opis");
					tractxt_d150 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 160) {
					tractxt_160 = Fun.myGetString(rs, "opis");
					tractxt_d160 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 170) {
					tractxt_170 = Fun.myGetString(rs, "opis");
					tractxt_d170 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 180) {
					tractxt_180 = Fun.myGetString(rs, "opis");
					tractxt_d180 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 190) {
					tractxt_190 = Fun.myGetString(rs, "opis");
					tractxt_d190 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 200) {
					tractxt_200 = Fun.myGetString(rs, "opis");
					tractxt_d200 = Fun.myGetString(rs, "opis2");
				}
				if (redni == 210) {
					tractxt_210 = Fun.myGetString(rs, "opis");
					tractxt_d210 = Fun.myGetString(rs, "opis2");
				}				
				
				
				if (redni == 400) {
					tractxt_400 = Fun.myGetString(rs, "opis");
					tractxt_d400 = Fun.myGetString(rs, "opis2");
				}
				
								
				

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
	 * Replaces tractxt_potpis with the vrijednost column of the tkomentar row for program
	 * 'Vp03p20.potpis' and redni 1, if that row exists.
	 */
	private boolean citaj_potpis() {
		
		try {
			
			String sql = "select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost " + 
					"    from tkomentar" + 
					" where      poduzece = " + w_poduzece +
					" and program  = 'Vp03p20.potpis'" +
					" and redni    =  1"; 
						
			Fun.MyDebug("-----"+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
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
	 * Looks up an operator's display name over the connection from IniXml.getConnection. The login
	 * is bound as a statement parameter, while the company number is spliced into the text.
	 * Returns "" when no row matches or on error.
	 */
	public static String citaj_oper(String poduzece, String oper) {

		try {
			
			Connection con = IniXml.getConnection();
			String rezult = "";
			
			String sql = "select "
			+						   "kor_ime"
			+						  ",ime "
			+							 ", oib"
			+						  " from"
			+					   " tauthor"
			+					   " where"
			+					   "        poduzece  = "
			+					   poduzece
			+					   " and  kor_ime = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, oper);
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

		}
		return "";
		
	}
	
	
	/**
	 * Returns the payment method as "(oznfis) nazplac" for the company and code, or "" when no row
	 * matches or on error.
	 */
	public String citaj_nazplac(String poduzece, int sifplac) {

		try {
			
			Connection con = IniXml.getConnection();
			String rezult = "";
			String sql = "select "
			+						   "nazplac, oznfis " + 
					"  from" + 
					" tvrplac" +
					" where" +
					"  poduzece  = "
					+ poduzece
					+ " and sifplac = " + sifplac;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			if (rs.next()) {
				rezult = "(" + Fun.myGetString(rs, "oznfis").trim()+ ") " + Fun.myGetString(rs, "nazplac").trim();

			}
			
			rs.close();
			stmt_read.close();
			return rezult;
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return "";
		
	}
	/**
	 * All the work happens in the constructor. main only creates the object and prints any
	 * exception that escapes it.
	 */
	public static void main(String[] args) {
		try {
			Vp03p20_32 m = new Vp03p20_32(args);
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
