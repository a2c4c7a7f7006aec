/*
 * Builds one PDF from the tizdgla_vp, tizdsta_vp and tartikli tables with iText, holding one or
 * more issue documents or invoices, and then passes the file path to Fun.run. The constructor does
 * all the work: it reads the arguments and XML options, opens the JDBC connection, loads layout
 * settings and opens the Document. It then loops with Report0 over a document-number range, or
 * with Report0_broobr over a broobr range. Each pass calls Report1, which prints the header
 * through PageHead, the item rows, the totals, a VAT summary per rate, the payment lines and the
 * signatures. Nearly all state is held in mutable instance fields that the lookup helpers fill and
 * the renderers read, so the order of calls matters.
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

import hr.obradex.sk.sk06p01.Sk06p34_2;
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

import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;

/**
 * Creating an instance runs the whole job from start to finish; main does nothing but call the
 * constructor. The helpers talk to each other through the public and package fields rather than
 * through return values.
 */
public class Vp03p01_31ORG {

	/**
	 * The constructor creates the Document and its PdfWriter once. They are shared by Report1,
	 * PageHead, the page-event classes and every Sk06p34_2 instance, so every document in a range
	 * ends up in the same PDF file.
	 */
	Document document = null;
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
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	/**
	 * Vertical shift read from tlogo by citaj_logo. PageHead adds it to the offset of the partner
	 * address block and uses its negative as the offset of the title row, so one value moves both
	 * blocks in opposite directions.
	 */
	public int pomak_adr = 0;
	public String fontpath = "";
	public String potpisfontpath = "";

	/**
	 * PageHead sets these from the header row. Koja_izdatnica reads them to choose the document
	 * title and the extra texts that FunVp appends to w_poslije.
	 */
	public int tizdgla_sifprom = 0;
	public int tizdgla_obracpp = 0;

	/**
	 * read_chk fills these switches from the fifth column of the tchk rows, one row per field, in
	 * a fixed order. When fewer rows exist, the remaining fields keep the defaults set here, for
	 * example dali_ziro stays 1, which shows the bank account line.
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
	 * The constructor fills these through Fun.GetChk. w_dali_zag_nasve set to 0 makes PageHead
	 * print only the short PageHead1 header on every page after the first. w_dali_barcod adds a
	 * barcode row under each item.
	 */
	int w_dali_zag_nasve = 1;
	int w_dali_barcod = 0;
	int dali_graf_oper = 0;
	int dali_graf_pecat = 0;

	
	/**
	 * Parsed once from logoOfset in the constructor. Every table made by getTableNaslov starts
	 * with this offset, and PageHead also adds it to the type-label row.
	 */
	public float F_logoOfset;
	public Connection con;

	/**
	 * Prefix of the temporary PDF file name; createTempFile adds a unique part between this prefix
	 * and the .pdf suffix.
	 */
	public String naziv_cjenika = "Izd_Rac_";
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
	 * Copy of the sifpart partner's data. It is kept because the next citaj_partnera call for
	 * vlapart overwrites the w_ fields, and the business-unit block in PageHead still needs the
	 * sifpart names.
	 */
	public String w1_nazpart1 = "";
	public String w1_nazpart2 = "";
	public String w1_ulpart = "";
	public String w1_opcina = "";
	public String w1_zirorac = "";

	public String w1_iban = "";
	public String w1_pdv = "";
	public String w1_oib = "";
	public int w1_tipira = 0;

	/**
	 * Result of the most recent citaj_partnera call. Each call replaces these fields, so any
	 * reader sees whichever partner was looked up last.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";

	public String w_iban = "";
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
	 * Boxed copies of the current item's values, used only for formatting. The k_ fields below
	 * hold the same values as primitives for arithmetic, and Report1 zeroes them after every line.
	 */
	public Double w_kolicina = new Double(0);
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

	public double k_kolicina = 0;
	public double k_vpcije = 0;
	public double k_vpvrije = 0;
	public double k_rabvrije = 0;
	public double k_porez = 0;
	public double k_porvrije = 0;
	public double k_zanaplatu = 0;
	public double k_pet = 0;


	/**
	 * Running totals for one document. Report1 adds to them only for lines whose ambalaza is R, r
	 * or U, and Report0 and Report0_broobr zero them before each document.
	 */
	public double k1_kolicina = 0;
	public double k1_vpcije = 0;
	public double k1_vpvrije = 0;
	public double k1_rabvrije = 0;
	public double k1_porez = 0;
	public double k1_porvrije = 0;
	public double k1_porvrije0 = 0;
	public double k1_porvrije10 = 0;
	public double k1_porvrije22 = 0;
	public double k1_porvrije23 =0;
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
	 * Read from tracgla for the company and warehouse. A w_daliglava of 0 makes PageHead draw the
	 * logo image; any other value prints w_glava as a text header instead.
	 */
	public String w_glava = "";
	public int w_daliglava = 0;
     
	/**
	 * Free texts from traccfg. w_prije is printed above the item table, w_poslije below the
	 * payment lines, and w_zag in the page footer; each is printed only when its matching dali
	 * flag is 1.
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
	 * Read from tcheck in Report1. pomak_strane serves as the extra margin for every fitsPage
	 * check and also raises the footer lines; for example, 20 moves the page number from y 18 to y
	 * 38.
	 */
	public int pomak_strane = 0;
	public int pomak_jpg = 0;
	public int pomak_desno = 0;

	/**
	 * Default title. Koja_izdatnica replaces it in PageHead, and PageHead1 reuses the stored value
	 * on later pages. w_pozivnabroj is rebuilt there as vlapart-brojfak.
	 */
	public String w_naziv_dokumenta = "RAČUN";
	public String w_pozivnabroj = "partner-račN";
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Loop counter shared by Report0, Report0_broobr, Report1 and getPorezi. A loop over i must
	 * therefore not call another method that also loops over it.
	 */
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * When set to 1, the date block and the address block swap sides: the dates move left and the
	 * address moves right.
	 */
	public int w_desni_prozor = 0;
	/**
	 * Default signature line. citaj_potpis replaces it when tkomentar has a matching row.
	 */
	public String tractxt_potpis = "        Fakturirao                                                                                                  Direktor ";

	public String w_ziro_gla = "";
	public int w_dali_iban = 0;
	public int w_dali_opomene = 0;
	/**
	 * Reset to 0 in Report1 when traccfg is read. Koja_izdatnica increments it after appending its
	 * texts to w_poslije.
	 */
	public int Koja_izdatnica_prolaz = 0;
	/**
	 * Overwritten from every item row in Report1, so after the loop they hold the values of the
	 * last line. GetParams passes the partner code on, and Report0 uses it as the mail partner.
	 */
	public String iosi_sifpart = "";
	public String iosi_datum = "";
	int w_dali_iosi = 0;
    int w_dali_zag_na_iosi = 0;
	
    /**
     * The broobr range from args 11 and 12. When both are zero, the constructor uses Report0 and
     * its document-number range instead.
     */
    public int w_broobrod = 0;
	public int w_broobrdo = 0;
	/**
	 * The value "0" means no partner is passed to Fun.run. Report0 changes it only when the range
	 * covers exactly one document.
	 */
	public String mail_sifpart = "0";
	public int autom_mail = 0;
	
		
	/**
	 * args 0 to 10 are required. Index 8 is the first document number and index 10 the last; index
	 * 7 is the warehouse code. A shorter array throws here, outside any try, and the exception
	 * reaches main.
	 */
	public Vp03p01_31ORG(String[] args) {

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
		// If args 11 or 12 is missing or not numeric, both bounds fall back to 0, which sends
		// processing to the plain document-number loop.
		try {
			w_broobrod = Integer.parseInt(args[11]);
			w_broobrdo = Integer.parseInt(args[12]);
		} catch (Exception ep) {
			w_broobrod = 0;
			w_broobrdo = 0;
		}

		// Only an exact "AUTOM-MAIL" after trimming sets the flag. An array with fewer than 21
		// entries throws ArrayIndexOutOfBoundsException, which is caught and leaves the flag at 0.
		try {
			if (args[20].trim().compareTo("AUTOM-MAIL") == 0) {
				autom_mail = 1;
			}
		} catch (Exception ep) {
			autom_mail = 0;
		}

		try {
			// A failure to load the XML options is only printed. The option reads below still run,
			// and each key falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// opcije iz xml-a
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// ************ kod otvaranja programa kreiraj sve konekcije...
		// otvaranje baze podataka
		try {
			// If loading the driver or connecting fails, con stays null and construction goes on.
			// The later lookups that use con then fail inside their own catch blocks.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Fallback name built from pdfDirectory, the prefix and the warehouse code. It is used
		// only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile gives each run a unique name such as the prefix followed by random
			// digits and .pdf inside pdfDirectory. Separate runs therefore never overwrite each
			// other's output.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// These flags come from Fun.GetChk and are read only once per run. The flags in read_chk,
		// by contrast, are read again for every document.
		w_dali_zag_nasve = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 19);
		w_dali_barcod = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 22);
		w_dali_iban = Fun.GetChk(con, w_poduzece, "Mp08p01_1", 4);
		// provjeriti zbog iosi-a
		w_dali_iosi = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 23);
		w_dali_zag_na_iosi = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 24);
		
		
		dali_graf_oper = Fun.GetChk(con, w_poduzece, "Vp03p01_6.potpis", 1);
		dali_graf_pecat = Fun.GetChk(con, w_poduzece, "Vp03p01_6.potpis", 2);

		// The XML values are defaults only. citaj_logo replaces them with the tlogo row for this
		// company and warehouse when such a row exists.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		citaj_logo();
		// If neither the XML nor tlogo supplies a numeric offset, parseFloat throws here, before
		// the PDF is created, and the exception ends construction in main.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// When the first and last numbers are equal, MyPageEvents prints "Strana n / total".
			// For a range, MyPageEvents1 prints no page numbers, because one total would count the
			// pages of every document together.
			int a = Integer.parseInt(w_brojizd);
			int b = Integer.parseInt(w_brojizddo);
			if (a == b) {
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
			} else {
				MyPageEvents1 events1 = new MyPageEvents1();
				writer.setPageEvent(events1);
			}
			// Document metadata is set before open(). Once the document is open, its header
			// information is fixed.
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Izdatnica/RaČun - Vp03p01_31ORG"));
			// open the document
			document.open();

			// Reset before the loops so that a partner left over from earlier cannot reach
			// Fun.run. Report0 sets it again only for a single-document run.
			mail_sifpart = "0";
			if (w_broobrod == 0 && w_broobrdo == 0) {
				Report0(args);
			} else {
				Report0_broobr(args);
			}
			// Closing the document fires onCloseDocument, which writes the final page count into
			// the footer template. It also flushes the file, so this call has to come before
			// Fun.run receives the path.
			document.close();
			
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Argument array for Fun.run: slot 0 holds the PDF path, slot 10 the partner code, and
			// slot 11 the AUTOM-MAIL marker. Slots 10 and 11 stay empty unless a mail partner was
			// set.
			String[] ppp = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			if (mail_sifpart.compareTo("0") != 0) {
				ppp[10] = mail_sifpart;
				if (autom_mail == 1) {
					ppp[11] = "AUTOM-MAIL";
				} else {
					ppp[11] = "";
				}
			}

			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints every document number from w_brojizd to w_brojizddo, one after another, into the open
	 * document. Each one ends with a page break and, when enabled, the Sk06p34_2 output for the
	 * same writer.
	 */
	private void Report0(String[] args) {
		try {
			/* **********************************
			 *  pocetna petlja za rucne izdatnice
			 ************************************/
			Object[][] porezi = getPorezi();
			int i1 = Integer.parseInt(w_brojizd);
			int i2 = Integer.parseInt(w_brojizddo);
			int j = 0;
			// The range is inclusive: 100 to 102 prints documents 100, 101 and 102. If the first
			// number is larger than the last, the loop body never runs.
			for (j = i1; j < i2 + 1; j++) {
				// w_brojizd is the value bound into the item query, and args[8] is kept in step
				// for the other users of args.
				w_brojizd = "" + j;
				args[8] = "" + j;
				for (i = 0; i < porezi.length; i++) {
					porezi[i][2] = new Double(0);
					porezi[i][3] = new Double(0);
					porezi[i][4] = new Double(0);
				}

				// Report1 adds into these fields instead of locals, so without this reset the
				// totals of one document would carry over into the next one.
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

				// Report1 is followed by newPage, so every document starts on a fresh page. This
				// also lets PageHead's page-number check tell whether the full header is needed.
				Report1(args);
				document.newPage();
				// A mail partner is recorded only when the range covers a single document. The
				// partner is the sifpart that Report1 left in iosi_sifpart.
				if (i1 == i2) {
					mail_sifpart = iosi_sifpart;
				}
				// Sk06p34_2 receives GetParams(), the same Document and the same writer, so
				// whatever it adds goes into this PDF after the current document's page break.
				if (w_dali_iosi == 1) {
					Sk06p34_2 myprg = new Sk06p34_2(GetParams(), document, writer);
					try {
						// Any exception from wait is swallowed, and the loop goes on to the next
						// number.
						myprg.wait(100);
					} catch (Exception e) {

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same flow as Report0, but the documents are chosen by a broobr range from tizdgla_vp, taken
	 * in ascending brojfak order, instead of by consecutive numbers.
	 */
	private void Report0_broobr(String[] args) {
		try {
			/* **********************************
			 *  petlja po rasponu broobr
			 ************************************/
			Object[][] porezi = getPorezi();

			String sql = "";
			sql = "select " + "         t1.brojizd  " + "       ,t1.datizd   " 
			                + "       ,t1.sifpart  " + "       ,t1.brojfak  " 
			                + "       ,t1.datfak   " + "       ,t1.sifskla  "
					        + "       ,t1.broobr      " 
			                + "  from tizdgla_vp t1 " 
			                + "  where   t1.poduzece = ? "
					        + "   and   t1.godizd   = ? "  
					        + "   and   t1.sifskla  = ? " 
					        + "   and   t1.broobr between ? and ? " 
					        + " order by brojfak asc ";
			Fun.MyDebug(sql);
			// The company, year and warehouse are bound as integers through postavi_broj; the two
			// broobr bounds come from args 11 and 12.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, w_poduzece);
			postavi_broj(stmt_read, 2, w_godina);
			postavi_broj(stmt_read, 3, w_sifskla);
			stmt_read.setInt(4, w_broobrod);
			stmt_read.setInt(5, w_broobrdo);
			ResultSet rs = stmt_read.executeQuery();

			// Each header row yields one document. mail_sifpart is never set in this loop, so
			// Fun.run never gets a mail partner in broobr mode.
			while (rs.next()) {

				for (i = 0; i < porezi.length; i++) {
					porezi[i][2] = new Double(0);
					porezi[i][3] = new Double(0);
					porezi[i][4] = new Double(0);
				}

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

				// Type 5 stores the invoice number in w_brojizd and other types the issue number,
				// matching the filter used in Report1.
				w_brojizd = String.valueOf("" + Fun.myGetInt(rs, w_tipizda.compareTo("5") == 0 ? "brojfak" : "brojizd"));
				args[8] = w_brojizd;
				Report1(args);
				document.newPage();
				if (w_dali_iosi == 1) {
					Sk06p34_2 myprg = new Sk06p34_2(GetParams(), document, writer);
					try {
						myprg.wait(100);
					} catch (Exception e) {

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Renders one complete document: it reloads settings, queries the item rows, draws the header,
	 * then the lines and finally the footers. Everything it needs to know about the current
	 * document comes from w_brojizd, w_tipizda, w_sifskla and w_godina. Any exception ends the
	 * document early, and what was already added stays in the PDF.
	 */
	private void Report1(String[] args) {
		try {
			try {
				// A missing tcheck row gives an empty string, so parseInt throws and the shift
				// falls back to 0. The same rule applies to the two settings below.
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "POMAK").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}
			try {
				pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "POMAK_JPG").trim());
			} catch (Exception sqle) {
				pomak_jpg = 0;
			}
			try {
				pomak_desno = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "POMAK_DESNO").trim());
			} catch (Exception sqle) {
				pomak_desno = 0;
			}
			// The tchk switches are reread for every document, so a change in tchk takes effect
			// from the next document on.
			read_chk();
			// citaj podatke gl racuna iz traccfg
			try {
				// Koja_izdatnica_prolaz is reset only when a traccfg row exists. Otherwise the
				// texts from an earlier document's pass are not appended again.
				ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));
				if (rs.next()) {
					w_prije = rs.getString("prije".trim());
					w_poslije = rs.getString("poslije".trim());
					Koja_izdatnica_prolaz = 0;
					w_zag = rs.getString("zag".trim());
					w_daliprije = Integer.parseInt(rs.getString("daliprije").trim());
					w_daliposlije = Integer.parseInt(rs.getString("daliposlije").trim());
					w_dalizag = Integer.parseInt(rs.getString("dalizag").trim());
				}
				rs.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// citaj podatke gl racuna
			try {
				// tracgla is matched on the company and on oj, which holds the w_skladiste value.
				// When no row exists, the previous w_daliglava and w_glava stay in place.
				String sql = "";
				sql = "select * " + "    from tracgla " + "  where poduzece = ? " + " and " + "   oj       = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				postavi_broj(stmt_read, 1, w_poduzece);
				postavi_broj(stmt_read, 2, w_skladiste);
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

			// The font comes from fontpath, with the Cp1250 encoding and the flag true so that it
			// is embedded. Despite the cour names, every size below uses this one font.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.BOLD);
			Font cour7 = new Font(wtimes, 7, Font.BOLD);
			Font cour6 = new Font(wtimes, 6, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			// Despite its name, cour10b is a 12-point bold font; it is used for the totals and the
			// signature labels.
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// A new VAT matrix is made for every document, so the rate totals start from zero on
			// each call.
			Object[][] porezi = getPorezi();

			//
			String w_filter = " ";
			// Type 5 documents are found by invoice number (brojfak); all other types are found by
			// issue number (brojizd).
			if (w_tipizda.compareTo("5") == 0) {
				w_filter = " and   t1.brojfak    = ? ";
			} else {
				w_filter = " and   t1.brojizd     = ? ";
			}
			// Unless dali_kolicina_0 is 1, lines with a zero quantity are already excluded in SQL.
			String w_nula = " and   t2.kolizl <> 0  ";
			if (dali_kolicina_0 == 1) {
				w_nula = "";
			}
			// sql za rabate u postotcima
			String sql_bez_rabata = "select " + "t1.poduzece   ,        t1.brojizd    ,        t1.godizd     ,        t1.datizd 	 "
					+ "  ,        t1.sifpart    ,        t1.vlapart    ,        t1.sifprom    ,        t1.datfak 	 "
					+ "  ,        t1.brojfak    ,        t1.sifskla    ,        t1.statusdo   ,        t1.obracpp    "
					+ "  ,        t1.tippart    ,        t1.siftipk    ,        t1.rabgla 	 "
					+ "  ,        t1.tipizda    ,        t1.punidat    ,        t1.sysdat 	 ,        t1.datobr 	 "
					+ "  ,        t1.kamion 	 "
					+ "  ,        t1.autom 	 ,        t1.rokdvo 	 ,        t1.nacotp 	 ,        t1.izdat 	 "
					+ "  ,        t1.komentar   ,        t1.sifval 	 ,        t1.siftrg 	 ,        t1.bropri 	 "
					+ "  ,        t1.broobr 	 "
					+ "  ,        t1.zirorac 	 ,        t1.sat_fak    ,        t1.vrplac     ,        t1.kor_ime    "
					+ "  ,        t2.brstaiz    ,        t2.sifart 	 ,        t2.kolizl 	 ,        t2.vpmarz 	 "
					+ "  ,        case when t2.kolizl = 0 then t2.vpcije else round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) end as vpcije "
					+ "  ,        t2.vtroizvo   ,        t2.vporez1    ,        t2.vporez2    ,        t2.vporez3    "
					+ "  ,        t2.stopapos   ,        t2.stopafix   ,        t2.sifpor 	 ,        0 as vrabat 	 "
					+ "  ,        0 as rabsta     ,        t2.nazart     ,        t2.jm 	 ,        t2.broobr 	 ,        t2.tip 	 "
					+ "  ,        t3.ambalaza   ,        t3.sifartc   ,        t2.pet         "
					+ "  from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 "
					+ "  where t1.poduzece    = ? " 
					+ " and   t2.poduzece    = ? " 
					+ " and   t3.poduzece    = ? " 
					+ " and   t1.sifskla     = ? "
					+ " and   t2.sifskla     = ? " 
					+ w_nula 
					+ " and   t1.godizd      = ? "
					+ " and   t2.godizd      = ? " 
					+ " and   t1.brojizd     = t2.brojizd " 
					+ " and   t2.sifart      = t3.sifart  " 
					+ w_filter 
					+ " order by  poduzece,godizd,brojizd,brstaiz ";

			String sql = "select t1.poduzece   ,        t1.brojizd    ,        t1.godizd     ,        t1.datizd 	 "
					+ "  ,        t1.sifpart    ,        t1.vlapart    ,        t1.sifprom    ,        t1.datfak 	 "
					+ "  ,        t1.brojfak    ,        t1.sifskla    ,        t1.statusdo   ,        t1.obracpp    "
					+ "  ,        t1.tippart    ,        t1.siftipk    ,        t1.rabgla 	 "
					+ "  ,        t1.tipizda    ,        t1.punidat    ,        t1.sysdat 	 ,        t1.datobr 	 "
					+ "  ,        t1.kamion 	 "
					+ "  ,        t1.autom 	 ,        t1.rokdvo 	 ,        t1.nacotp 	 ,        t1.izdat 	 "
					+ "  ,        t1.komentar   ,        t1.sifval 	 ,        t1.siftrg 	 ,        t1.bropri 	 "
					+ "  ,        t1.broobr 	 "
					+ "  ,        t1.zirorac    ,        t1.sat_fak    ,        t1.vrplac     ,        t1.kor_ime    "
					+ "  ,        t2.brstaiz    ,        t2.sifart 	 ,        t2.kolizl 	 ,        t2.vpmarz 	 "
					+ "  ,        t2.vpcije 	 ,        t2.vtroizvo   ,        t2.vporez1    ,        t2.vporez2    "
					+ "  ,        t2.vporez3    ,        t2.stopapos   "
					+ "  ,        t2.stopafix   ,        t2.sifpor 	 ,        t2.vrabat 	 ,        t2.rabsta     "
					+ "  ,        t2.nazart     ,        t2.jm 	 ,        t2.broobr 	 ,        t2.tip 	 "
					+ "  ,        t3.ambalaza   ,        t3.sifartc    ,        t2.pet             "
					+ "  from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 "
					+ "  where t1.poduzece    = ? " 
					+ " and   t2.poduzece    = ? " 
					+ " and   t3.poduzece    = ? " 
					+ " and   t1.sifskla     = ? " 
					+ " and   t2.sifskla     = ? " 
					+ w_nula 
					+ " and   t1.godizd      = ? "
					+ " and   t2.godizd      = ? " 
					+ " and   t1.brojizd     = t2.brojizd " 
					+ " and   t2.sifart      = t3.sifart  " 
					+ w_filter
					+ " order by  poduzece,godizd,brojizd,brstaiz ";
			// With dali_rabat set to 1, the unchanged price and the separate discount columns are
			// printed instead.
			if(dali_rabat == 0){
				sql = sql_bez_rabata;
			}
			Fun.MyDebug(sql);
			// pocetno citanje

			PreparedStatement stmt = con.prepareStatement(sql);
			// A second, scrollable copy of the same query feeds PageHead. PageHead rereads the
			// header columns on every new page while rs moves forward through the item lines.
			PreparedStatement stmt1 = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Both statements bind the same eight values in order: the company three times, the
			// warehouse twice, the year twice, and the document number.
			for (PreparedStatement ps : new PreparedStatement[] { stmt, stmt1 }) {
				postavi_broj(ps, 1, w_poduzece);
				postavi_broj(ps, 2, w_poduzece);
				postavi_broj(ps, 3, w_poduzece);
				postavi_broj(ps, 4, w_sifskla);
				postavi_broj(ps, 5, w_sifskla);
				postavi_broj(ps, 6, w_godina);
				postavi_broj(ps, 7, w_godina);
				postavi_broj(ps, 8, w_brojizd);
			}

			ResultSet rs = stmt.executeQuery();
			ResultSet rs1 = stmt1.executeQuery();

			// The header is drawn before the first item row, and rs1 is placed on its first row
			// inside PageHead.
			PageHead(args, rs1);

			//
			// pocetno citanje - kraj------------
			//
			// For formatting decimal
			//
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_porez = new DecimalFormat("#0.00");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			DecimalFormat f_rabat = new DecimalFormat("####0.00");
			DecimalFormat f_rabatposto = new DecimalFormat("##0.00");

			//
			// Data
			//
			Table datatable = getTable();
			Cell cell = new Cell(new Phrase(" ", cour10));
			int w_broj_stavke = 0;
			// Each row adds twelve cells to a new one-row table, matching the twelve columns of
			// getTable. If one of the cells is missing, the row shifts.
			while (rs.next()) {
				iosi_sifpart = Fun.myGetString(rs, "sifpart");
				iosi_datum = Fun.FormatDate( Fun.myGetDate(rs1,"datfak"),"dd/MM/yyyy");
				w_broj_stavke++;
				datatable = getTable(); // red
				// The first, narrow column shows N when the line has a positive pet value, which
				// marks lines that carry the packaging fee summed below.
				double pom_pet = rs.getDouble("pet");
				if (pom_pet > 0) {
					cell = new Cell(new Phrase("N", cour8));
				} else {
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				try {
					cell = new Cell(new Phrase("" + w_broj_stavke, cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				//
				try {
					// The flag chooses between the sifartc code and the internal sifart code. A
					// null value makes trim throw, and the cell then shows the placeholder text
					// instead.
					if (dali_sifartc == 1) {
						cell = new Cell(new Phrase(rs.getString("sifartc").trim(), cour8));
					} else {
						cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour8));
					}

				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				//
				try {
					cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				//
				//
				try {
					cell = new Cell(new Phrase(rs.getString("jm").trim(), cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				//
				try {
					w_kolicina = new Double(rs.getDouble("kolizl"));
					k_kolicina = rs.getDouble("kolizl");
					cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour8));
				} catch (Exception sqle) {
					w_kolicina = new Double(0);
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// ako nema kolicine znaci da ni nema ni izdavanja p

				if (dali_kolicina_0 == 0 && k_kolicina == 0) {
					w_broj_stavke--;
					continue;
				}

				//
				//
				try {
					w_vpcije = new Double(rs.getDouble("vpcije"));
					k_vpcije = rs.getDouble("vpcije");
					cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("??????", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				//
				double pom = 0;
				// The amount is rounded to two decimals before anything else uses it. For example,
				// quantity 3.000 at 10.50 gives 31.50, and this rounded value feeds the line total
				// and the VAT base.
				pom = k_kolicina * k_vpcije;
				k_vpvrije = Fun.round(pom, 2);
				w_vpvrije = new Double(Fun.round(pom, 2));
				try {
					cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour8));
				} catch (Exception sqle) {
					w_kolicina = new Double(0);
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				try {
					// With a discount rate above 9.999, the cell drops to 7 points so that
					// two-digit percentages still fit. For example, 12.5 and 3.40 prints as
					// "12.50% 3.40" in the smaller font.
					Double w_rabposto = new Double(rs.getDouble("rabsta"));
					w_rabvrije = new Double(rs.getDouble("vrabat"));
					k_rabvrije = rs.getDouble("vrabat");
					
						if(w_rabposto > 9.999){
							cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto) + "% " +  f_rabat.format( w_rabvrije ),cour7));
						}else{
							cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto) + "% " +  f_rabat.format( w_rabvrije ),cour8));
						}					
					
				} catch (Exception sqle) {
					w_rabvrije = new Double(0);
					k_rabvrije = 0;
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				//
				try {
					w_porez = new Double(rs.getDouble("stopapos"));
					k_porez = rs.getDouble("stopapos");
					cell = new Cell(new Phrase(f_porez.format(w_porez), cour8));
				} catch (Exception sqle) {
					w_porez = new Double(0);
					k_porez = 0;
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				try {
					w_porvrije = new Double(rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1");
					cell = new Cell(new Phrase(f_iznos.format(w_porvrije), cour8));
				} catch (Exception sqle) {
					w_porvrije = new Double(0);
					k_porvrije = 0;
					cell = new Cell(new Phrase(" ", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
				w_zanaplatu = new Double(k_zanaplatu);
				cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				//
				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1);
				}
				// A negative offset removes most of the gap the table would otherwise leave above
				// itself, so consecutive one-row tables read as one list.
				datatable.setOffset(-10.0f);
				document.add(datatable);

				////////////////////////////
				//** artikl -- barcod podaci
				////////////////////////////
				if (w_dali_barcod == 1) {
					datatable = getTable(); // red
					cell = new Cell(new Phrase(" ", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(2);
					datatable.addCell(cell);
					String bar = GetBarcode(rs.getInt("sifart")).trim();
					cell = new Cell(new Phrase(bar, cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(9);
					datatable.addCell(cell);
					// Only barcodes longer than six characters are printed; an empty result from
					// GetBarcode adds nothing.
					if (bar.trim().length() > 6) {
						datatable.setOffset(-10.0f);
						document.add(datatable);
					}
				}
				///////////////////////////
				// kraj -- barcod podaci
				///////////////////////////

				if ((Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0) || (Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0)
						|| (Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0)) {
					k1_kolicina = k1_kolicina + k_kolicina;
					k1_vpcije = k1_vpcije + k_vpcije;
					k1_vpvrije = k1_vpvrije + k_vpvrije;
					k1_rabvrije = k1_rabvrije + k_rabvrije;
					k1_porez = k1_porez + k_porez;
					k1_porvrije = k1_porvrije + k_porvrije;
					k1_zanaplatu = k1_zanaplatu + k_zanaplatu;
					k1_pet = k1_pet + rs.getDouble("pet") * k_kolicina;

					// The integer rate selects the row of the matrix: for example, rate 25 adds
					// the base (amount minus discount) to porezi[25][2] and the VAT to
					// porezi[25][3]. Only rows 0 to 29 are filled, so any other rate makes this
					// step throw, which ends the document through the outer catch.
					int index_porez = Fun.myGetInt(rs, "stopapos");
					// pomakni za polje
					Fun.MyDebug("" + index_porez + "-" + porezi[index_porez][2]);
					pom_calc = (Double) porezi[index_porez][2] + (k_vpvrije - k_rabvrije);
					porezi[index_porez][2] = new Double(pom_calc);
					pom_calc = (Double) porezi[index_porez][3] + k_porvrije;
					porezi[index_porez][3] = new Double(pom_calc);
				}

				// Cleared so that the next row starts from zero, and so that the values of a
				// skipped zero-quantity line cannot leak into the next one.
				k_kolicina = 0;
				k_vpcije = 0;
				k_vpvrije = 0;
				k_rabvrije = 0;
				k_porez = 0;
				k_porvrije = 0;
				k_zanaplatu = 0;

			}

			///// crta na dnu tabele
			///
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15.0f);
			document.add(crta);

			///////////////////////////////
			//**	red ukupno
			///////////////////////////////

			datatable = getTable1(); // red

			cell = new Cell(new Phrase("UKUPNO:", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(k1_rabvrije), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			datatable.setOffset(-10.0f);
			document.add(datatable);

			//
			///// red pet stavki
			//
			datatable = getTablePorezi(); // red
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

			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			/////// ispisi vrijednosti iz pomocne matrice - porezi
			//
			int pom_ofset = -4;
			// Rates are listed from 0% to 29%, and only those that have a non-zero base or tax are
			// printed. Each row shows the base, the tax and their sum.
			for (i = 0; i < 30; i++) {
				double por_osn = (Double) porezi[i][2];
				double por_izn = (Double) porezi[i][3];
				if (por_osn != 0 || por_izn != 0) {
					datatable = getTablePorezi(); // red
					cell = new Cell(new Phrase("" + i + "%", cour8));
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
					//
					if (!writer.fitsPage(datatable, pomak_strane)) {
						document.newPage();
						PageHead(args, rs1);
					}
					datatable.setOffset(pom_ofset);
					document.add(datatable);
					pom_ofset = -10;
				}
			}

			//
			///// crta na dnu tabele za poreze
			
			datatable = getTablePorezi(); // red
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			// naknada za ambalazu
			if (k1_pet != 0) {
				datatable = getTableZaglavlje1(); // red
				cell = new Cell(new Phrase("Naknada za ambalažu          " + f_iznos.format(k1_pet), cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(11);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1);
				}
				datatable.setOffset(-12f);
				document.add(datatable);
			}

			// zadnje 3 linije
			datatable = getTableZaglavlje1(); // red
			datatable.setOffset(-10.0f);
			// w_avans comes from the tvrprom row that citaj_vrprom read. It only changes the
			// label, because the amount is the same in both branches. For example, 125.00 + 0.50
			// prints 125.50.
			if (w_avans == 0) {
				cell = new Cell(new Phrase("Ukupno za platiti:     " + f_iznos.format(k1_zanaplatu + k1_pet), cour10b));
			} else {
				cell = new Cell(new Phrase("Avansno plaćeno:  " + f_iznos.format(k1_zanaplatu + k1_pet), cour10b));
			}
			cell.setColspan(11);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			// slovima
			datatable = getTableZaglavlje1(); // red
			datatable.setOffset(-10.0f);
			// Fun.Slovima gets the same sum as the payable line, including the packaging fee.
			cell = new Cell(new Phrase("Slovima : " + Fun.Slovima(k1_zanaplatu + k1_pet), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(11);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			// NACIN pl
			datatable = getTableZaglavlje1();
			datatable.setOffset(-10.0f);
			// vrplac is read from rs1 at the row where PageHead left it. citaj_nazplac returns an
			// empty string when no payment type matches.
			cell = new Cell(new Phrase("Način plaćanja : " + citaj_nazplac(w_poduzece, Fun.myGetInt(rs1, "vrplac")), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(11);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);

			/* tekst i napomene iza same tabele */
			if (w_daliposlije == 1) {
				Table prije = getTableNaslov();
				cell = new Cell(new Phrase(w_poslije, cour10));
				prije.addCell(cell);
				if (!writer.fitsPage(datatable, pomak_strane + 25)) {
					document.newPage();
					PageHead(args, rs1);
				}
				prije.setOffset(-5f);
				document.add(prije);
			}

			///////
			/** potpisivanje */
			///
			datatable = getTable1_1(); // red

			// Reloaded for every document, so the default text is used only until a tkomentar row
			// is found.
			citaj_potpis();
			// Type 4 gets a seven-cell row with Izdao on the left, Preuzeo on the right and five
			// empty cells between them, matching the seven columns of getTable1_1.
			if (w_tipizda.compareTo("4") == 0) {
				cell = new Cell(new Phrase("Izdao", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Preuzeo", cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1);
				}
				// The positive offset leaves a 30-point gap above the signature row, giving room
				// for handwritten signatures.
				datatable.setOffset(30f);
				document.add(datatable);

			} else {
				cell = new Cell(new Phrase(tractxt_potpis, cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell.setColspan(6);
				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1);
				}
				datatable.setOffset(30f);
				document.add(datatable);
				//////////////
				if (dali_graf_oper == 1) {
					// The graphic signature and the stamp are placed relative to the bottom edge
					// of the signature table that was just added. They are only drawn outside the
					// type 4 layout.
					potpis_oper(args, writer.getTableBottom(datatable));
				}

				if (dali_graf_pecat == 1) {
					pecat(args, writer.getTableBottom(datatable));
				}

			}

			// Only the forward statement and its result set are closed; rs1 is still read after
			// the loop for the payment type.
			rs.close();

			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Five columns: four equal 11% columns for rate, base, tax and total, plus a 56% filler
	 * column, so the summary sits at the left of the page.
	 */
	private Table getTablePorezi() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(3);
		datatable.setSpacing(0);
		float[] headerwidths = { 11, 11, 11, 11, 56 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Twelve columns for one item row: a narrow marker column, the line number, the code, a wide
	 * name column, the unit, and seven numeric columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 1, 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Eight columns; the first three together take 66% of the width and hold the UKUPNO label, and
	 * the last five hold the sums.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 46, 10, 10, 10, 10, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Seven columns with padding 7, tall enough for a signature row; the last column is twice as
	 * wide as the middle ones.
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
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Single full-width column with no border. It starts with F_logoOfset as its offset, and most
	 * callers override that offset before adding the table.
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
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Two columns over 60% of the width. The first, empty column indents the address: with
	 * pomak_desno 10 the ratio becomes 15:55, which pushes the text to the right.
	 */
	private Table getTableNaslov7() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 5 + pomak_desno, 55 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(60);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three columns; PageHead spans the first two with an empty cell and puts the R-1 or R-2 label
	 * in the third.
	 */
	private Table getTableNaslov2() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 5, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One column whose cell has a bottom border; adding it draws a full-width horizontal rule.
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
	 * Eleven columns, one fewer than getTable, for the column captions and for single-cell lines
	 * spanning all eleven.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(11);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Two columns taking half the page width, one for the label and one for the value. PageHead
	 * aligns each of these tables left or right according to w_desni_prozor.
	 */
	private Table getTableDatumi() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 20, 35 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the full header of a document: logo or header text, type label, date block, partner
	 * address, title, optional shipping and comment notes, and the column captions. It reads its
	 * data from rs1 and fills many shared fields through the citaj_ helpers.
	 */
	private void PageHead(String[] args, ResultSet rs1) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

			// na stranama iza prve samo skraceno zaglavlje
			if (w_dali_zag_nasve == 0) {
				int brojstrane;
				brojstrane = writer.getPageNumber();
				if (brojstrane > 1) {
					PageHead1(args, rs1);
					return;
				}
			}

			PdfContentByte cb = writer.getDirectContent();
			
			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

			
			// Defaults for the logo size and position, in points; they stay in effect if any of
			// the four option strings is not numeric.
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
			
			// logo od izdavatelja
			if (w_daliglava == 0) {
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
				
			} else {
				Table glava = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_glava, cour14b));
				glava.addCell(cellz);
				glava.setOffset(-5f);
				document.add(glava);
			}

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			try {
				// select koju izdatnicu ispisujemo********************
				if (rs1.next() || rs1.previous()) {

					/**  podaci o izdavatelju : ziro racun  ***/
					citaj_partnera(w_poduzece);
					String w_ziro_racun_izdavatelja = w_zirorac;
					
					Table tablenaslov2 = getTableNaslov2();
					tablenaslov2.setOffset(25f);

					cellnaslov = new Cell(new Phrase("", cour_naslov_b));
					cellnaslov.setColspan(2);
					tablenaslov2.addCell(cellnaslov);
					// ovdje je tip rn
					cellnaslov = new Cell(new Phrase("", cour_naslov_b));
					// Types 2 and 4 get no R-1/R-2 label. w_tipira here still holds the value read
					// for the company just above.
					if (w_tipizda.compareTo("2") == 0 || w_tipizda.compareTo("4") == 0) {

						if (w_tipira == 1) {
							cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
						}
						if (w_tipira == 2) {
							cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
						}
					} else {
						if (w_tipira == 1) {
							cellnaslov = new Cell(new Phrase("R-1", cour_naslov_b));
						}
						if (w_tipira == 2) {
							cellnaslov = new Cell(new Phrase("R-2", cour_naslov_b));
						}
					}

					cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tablenaslov2.addCell(cellnaslov);
					// The offset used here is the pomak_jpg value already set when this header
					// starts: the Report1 setting on the first page, and the value Koja_izdatnica
					// set on later pages.
					tablenaslov2.setOffset(F_logoOfset + pomak_jpg);
					document.add(tablenaslov2);

					// vlapart is the partner whose data ends up in the w_ fields. Both parts are
					// trimmed, so for example 120 and 45 give "120-45".
					w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojfak").trim();

					/**  podaci o partneru  *** */
					citaj_partnera(rs1.getString("sifpart").trim());
					w1_nazpart1 = w_nazpart1;
					w1_nazpart2 = w_nazpart2;
					w1_ulpart = w_ulpart;
					w1_opcina = w_opcina;
					w1_zirorac = w_zirorac;
					w1_pdv = w_pdv;
					w1_tipira = w_tipira;

					citaj_partnera(rs1.getString("vlapart").trim());
					/**  podaci o trgovini *** */
					citaj_trgovinu();
					citaj_vrprom(rs1.getString("sifprom").trim());
					citaj_skladiste(rs1.getString("sifskla").trim());
					citaj_obracpp(rs1.getString("obracpp").trim());

					String s_oib = "OIB: " + w_oib.trim();

					// The date string is cut by position: the first four characters are the year,
					// characters 5 and 6 the month, and everything from index 8 the day.
					String ddd = rs1.getString("datizd");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					Date datizd = rs1.getDate("datizd");

					ddd = rs1.getString("datizd");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);

					// The payment term rokdvo is added in days through Calendar, so it rolls over
					// months and years. For example, day 30 plus 5 days lands in the next month.
					Calendar calendar = Calendar.getInstance();
					calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
					calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString("rokdvo")));
					String datum_dvo = f_datum.format(calendar.getTime());

					int w_prozor = Table.ALIGN_RIGHT;
					if (w_desni_prozor == 1) {
						w_prozor = Table.ALIGN_LEFT;
					}

					// podaci o racunu
					float ofset_desno = -13;

					//////////////////////////
					// datumi racuna
					//////////////////////////
					Table table_datumi = getTableDatumi();

					Cell cell = null;
					cell = new Cell(new Phrase("Datum i vrijeme", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					
					// sat_fak is padded to six digits and split into hours, minutes and seconds:
					// "93015" becomes "093015" and then "09:30:15". If the value is null or too
					// short, the placeholder shows instead.
					String p_time = "  :  :  ";
					try{
						p_time = Fun.myGetString(rs1, "sat_fak").trim();
						if(p_time.length() == 4){
							p_time = "00"+p_time;
						}
						if(p_time.length() == 5){
							p_time = "0"+p_time;
						}
						p_time = p_time.substring(0, 2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
					}catch(Exception sqle){
						p_time = "  :  :  ";
					}
					
					// Types 2 and 4 show the issue date; all other types show the invoice date.
					if (w_tipizda.compareTo("2") == 0 || w_tipizda.compareTo("4") == 0) {
						cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1, "datizd"), "dd.MM.yyyy")+" , "+ p_time ,cour12));
					} else {
						cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1, "datfak"), "dd.MM.yyyy")+" , "+ p_time ,cour12));
					}
					
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);

					//////////////////////////
					// mjesto
					//////////////////////////
					
					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);
					
					cell = null;
					cell = new Cell(new Phrase("Mjesto", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					// The place comes from citaj_mjesto_skladista, which binds the warehouse code
					// as a partner code.
					cell = new Cell(new Phrase(citaj_mjesto_skladista(w_sifskla), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);
					
					
					//////////////////////////
					// rok pl
					//////////////////////////
					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);
					
					int temp_tipizda = Integer.parseInt(w_tipizda);
					// The payment term, reference number and account are left out only when
					// dali_skrati_izdat is 1 and the type is 2 or 4.
					if (dali_skrati_izdat != 1 || (temp_tipizda != 2 && temp_tipizda != 4)) {
						cell = new Cell(new Phrase("Rok plaćanja", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						cell = new Cell(new Phrase(datum_dvo, cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);

						//////////////////////////
						// poziv na broj
						//////////////////////////
						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);
						
						cell = new Cell(new Phrase("Poziv na broj", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						cell = new Cell(new Phrase(w_pozivnabroj, cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);

						//////////////////////////
						// zirorac
						//////////////////////////
						w_ziro_gla = Fun.myGetString(rs1, "zirorac");
						if (w_ziro_gla.trim().compareTo("") != 0) {
							w_ziro_racun_izdavatelja = w_ziro_gla;
						}
						if (dali_ziro == 1) {
							table_datumi = getTableDatumi();
							table_datumi.setOffset(ofset_desno);
							if (w_dali_iban == 1) {
								cell = new Cell(new Phrase("IBAN", cour12));
							} else {
								cell = new Cell(new Phrase("Žiro račun", cour12));
							}
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							table_datumi.addCell(cell);
							cell = new Cell(new Phrase(w_ziro_racun_izdavatelja.trim(), cour12));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							table_datumi.addCell(cell);
							table_datumi.setAlignment(w_prozor);
							document.add(table_datumi);
						}

					} // od komentar - skrati

					//////////////////////////
					// oib
					//////////////////////////
					if (dali_oib_adresa == 0) {
						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);
						cell = new Cell(new Phrase("OIB kupca", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						cell = new Cell(new Phrase(w_oib, cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);
					} else {
						table_datumi = getTableDatumi();
						table_datumi.setOffset(ofset_desno);
						cell = new Cell(new Phrase(" ", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						cell = new Cell(new Phrase(" ", cour12));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						table_datumi.addCell(cell);
						table_datumi.setAlignment(w_prozor);
						document.add(table_datumi);
					}

					//////////////////////////
					// datum isporuke
					//////////////////////////
					
					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);
					
					cell = null;
					cell = new Cell(new Phrase("Datum isporuke", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy"), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);
					
					//////////////////////////
					// operater
					//////////////////////////
					
					table_datumi = getTableDatumi();
					table_datumi.setOffset(ofset_desno);
					cell = new Cell(new Phrase("Operater", cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					// The operator's display name is looked up from kor_ime on the header row
					// through a separate connection.
					cell = new Cell(new Phrase(citaj_oper(w_poduzece, Fun.myGetString(rs1, "kor_ime")), cour12));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table_datumi.addCell(cell);
					table_datumi.setAlignment(w_prozor);
					document.add(table_datumi);
					
					
					// fun ispis vise redova naziva
					w_prozor = Table.ALIGN_LEFT;
					if (w_desni_prozor == 1) {
						w_prozor = Table.ALIGN_RIGHT;
					}

					// podaci o partneru - 1 - prvi red
					Table tablenaslov7 = getTableNaslov7();
					// The first address row is pulled up next to the date block: by 30 points for
					// types 2 and 4, which have fewer date lines, and by 75 points otherwise, each
					// plus pomak_adr.
					if (w_tipizda.compareTo("2") == 0 || w_tipizda.compareTo("4") == 0) {
						tablenaslov7.setOffset(-30 + pomak_adr);
					} else {
						tablenaslov7.setOffset(-75 + pomak_adr);
					}
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);

					// podaci o partneru - 1 - drugi red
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

					// podaci o partneru oib kao treci red u adresi
					if (Pdv_broj_na2 == 1) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						if (dali_oib_adresa == 1) {
							cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
						}
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}

					// podaci o partneru - 2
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

					// podaci o partneru - 2.5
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

					// podaci o partneru oib kao 4 red u adresi
					if (Pdv_broj_na2 == 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						if (dali_oib_adresa == 1) {
							cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
						}
						cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setAlignment(w_prozor);
						document.add(tablenaslov7);
					}

					// podaci o poslovnoj jedinici /samo ako ima pm
					if (rs1.getInt("sifpart") != rs1.getInt("vlapart") && dali_pm == 1) {
						// podaci o partneru - 1 - prvi red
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

						// podaci o partneru - 1 - drugi red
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

					Table naslov = getTableNaslov();
					naslov.setOffset(20f);
					
					// Types 2 and 4 show the issue number, and all other types the invoice number.
					String p_broj = "0";
					p_broj = rs1.getString("brojfak").trim();
					
					if (w_tipizda.compareTo("2") == 0) {
						p_broj = rs1.getString("brojizd").trim();
					}
					if (w_tipizda.compareTo("4") == 0) {
						p_broj = rs1.getString("brojizd").trim();
					}
					tizdgla_sifprom = rs1.getInt("sifprom");
					tizdgla_obracpp = rs1.getInt("obracpp");
					w_naziv_dokumenta = Koja_izdatnica(w_tipizda);

					// The title reads name, number, warehouse, the constant 1 and the year; for
					// example, number 125 in warehouse 3 gives "… : 125/3/1 - " followed by the
					// year.
					cellnaslov = new Cell(
							new Phrase(w_naziv_dokumenta + " : " + p_broj + "/" + w_sifskla + "/" + 1 + " - " + dyear,
									cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					naslov.addCell(cellnaslov);
					
					// A positive pomak_adr moves the title up by the same amount that moved the
					// address down.
					naslov.setOffset(pomak_adr * -1);
					
					document.add(naslov);

					// fun ispis NACIN otpreme
					String w_nacotp = rs1.getString("nacotp").trim();
					if (dali_nacotp == 1 && w_nacotp.compareTo("") != 0) {
						Table tablekomentar = getTableNaslov();
						tablekomentar.setOffset(10);
						cellnaslov = new Cell(new Phrase("Način otpreme : " + w_nacotp, cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
						tablekomentar.addCell(cellnaslov);
						document.add(tablekomentar);
					}

					// fun ispis komentara
					String w_komentar = rs1.getString("komentar").trim();
					// When dali_komentar_sivi is 1, the comment cell gets a thin border and a
					// light gray background.
					if (dali_komentar == 1 && w_komentar.compareTo("") != 0) {
						Table tablekomentar = getTableNaslov();
						tablekomentar.setOffset(10);
						cellnaslov = new Cell(new Phrase(w_komentar, cour12));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
						tablekomentar.addCell(cellnaslov);
						if (dali_komentar_sivi == 1) {
							cellnaslov.setBorderWidth(0.1f);
							cellnaslov.setBorder(Rectangle.LEFT | Rectangle.TOP | Rectangle.RIGHT | Rectangle.BOTTOM);
							cellnaslov.setBackgroundColor(Color.lightGray);
						}
						document.add(tablekomentar);
					}
				} else {
					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new Cell(
							new Phrase(Fun.Convert("Izdatnica broj :") + args[7] + "misteriozno je nestala ???", cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
				} // kraj if next

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// KraJ - zaglavlje1 prva tabela

			// ispis tekstualnih komentara prije

			if (w_daliprije == 1) {
				// ispis vise redova naziva
				Table prije = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_prije, cour12b));
				prije.addCell(cellz);
				prije.setOffset(-5f);
				document.add(prije);

			}

			// iscrtavanje crte prije naslova !!!
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(0.0f);
			document.add(crta);

			/** ispis zaglavlja tabele - znacajke artikala- naziva kolona */
			Table zagtable1 = getTableZaglavlje1();
			zagtable1.setOffset(-8.0f);
			cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			/////
			// iscrtavanje crte
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15.0f);
			document.add(crta);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Footer for a single-document run: up to three lines of w_zag, the warehouse name, a small
	 * signature text, and "Strana n / total". The total is written into a shared template after
	 * the last page is known.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		// This is the contentbyte object of the writer
		PdfContentByte cb;
		// we will put the final number of pages in a template
		PdfTemplate template;
		// this is the BaseFont we are going to use for the header / footer
		BaseFont bf = null;
		
		// we override the onOpenDocument method
		public void onOpenDocument(PdfWriter writer, Document document) {
			
			try {
				bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		// we override the onEndPage method
		public void onEndPage(PdfWriter writer, Document document) {
			// Everything up to endText is one text block on the page's direct content, drawn over
			// the page body.
			cb.beginText();

			// The three footer lines come from w_zag, which Report1 reads from traccfg. Lines that
			// do not exist stay empty.
			if (w_dalizag == 1) {
				try {
					JTextArea w_komentar = new JTextArea(2, 50);
					w_komentar.setText(w_zag);
					String w_red01 = "";
					String w_red02 = "";
					String w_red03 = "";
					
					try {
						// The trailing break of each line, CRLF or bare LF, is stripped. A missing
						// line throws here and stays empty.
						w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0), w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception e) {
					}
					
					try {
						w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1), w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception e) {
					}
					
					try {
						w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2), w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception e) {
					}
					
					
					// dodano zbog ispisa hrv. znakova
					BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
					cb.setFontAndSize(wtimes, 8);
					//
					cb.showTextAligned(Element.ALIGN_CENTER,
							"_________________________________________________________________________________________________________________________________________", (document.left() + document.right()) / 2, 64,
							0);
					cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01), (document.left() + document.right()) / 2, 64 - 10, 0);
					cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02), (document.left() + document.right()) / 2, 64 - 20, 0);
					cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03), (document.left() + document.right()) / 2, 64 - 30, 0);
				} catch (Exception sqle) {
					System.out.println(sqle.getMessage());
					cb.setFontAndSize(bf, 8);
					cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", 24, 64 - 30, 0);
				}

			}

			// The warehouse name comes from citaj_skladiste, so it reflects the most recent header
			// read.
			if (dali_sifskla == 1) {
				String text1 = w_nazskla;
				cb.setFontAndSize(bf, 8);
				cb.showTextAligned(Element.ALIGN_CENTER, text1, 24, 18 + pomak_strane, 0);
			}
			
			// potpis u podnozju
			String potpis = "Acme Soft";
				cb.setFontAndSize(bf, 4);
				cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14 + pomak_strane, 0);
			
				
			// Only "Strana n / " is written now. The template placed right after it at the same
			// spot receives the total page count when the document closes.
			int pageN = writer.getPageNumber();
			String text = "";
			text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);

			cb.endText();
			cb.addTemplate(template, 534, 18 + pomak_strane);

		}

		// we override the onCloseDocument method
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	
	/**
	 * Footer for a multi-document run: the same lines as MyPageEvents, but the page-number area is
	 * left blank and the template gets an empty string.
	 */
	private class MyPageEvents1 extends PdfPageEventHelper {
		// It's an object to add content to the page
		PdfContentByte cb;
		// It's a template placed at the page number position
		PdfTemplate template;
		// It's BaseFont object for our page
		BaseFont bf = null;
		
		// It override the method
		// when it opens the document
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		// It overrides the method when page is on ends
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			if (w_dalizag == 1) {
				try {
					JTextArea w_komentar = new JTextArea(2, 50);
					w_komentar.setText(w_zag);
					String w_red01 = "";
					String w_red02 = "";
					String w_red03 = "";
					try {
						w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0), w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception e) {
					}
					try {
						w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1), w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception e) {
					}
					try {
						w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2), w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception e) {
					}
					// Writing the values in the current pdf.
					BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
					cb.setFontAndSize(wtimes, 8);
					// 
					cb.showTextAligned(Element.ALIGN_CENTER,
							"_________________________________________________________________________________________________________________________________________", (document.left() + document.right()) / 2, 64,
							0);
					cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01), (document.left() + document.right()) / 2, 64 - 10, 0);
					cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02), (document.left() + document.right()) / 2, 64 - 20, 0);
					cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03), (document.left() + document.right()) / 2, 64 - 30, 0);
				} catch (Exception sqle) {
					System.out.println(sqle.getMessage());
					cb.setFontAndSize(bf, 8);
					cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", 24, 64 - 30, 0);
				}

			}
			
			if (dali_sifskla == 1) {
				String text1 = w_nazskla;
				cb.setFontAndSize(bf, 8);
				cb.showTextAligned(Element.ALIGN_CENTER, text1, 24, 18 + pomak_strane, 0);
			}

			// potpis u podnozju
			String potpis = "Acme Soft";
				cb.setFontAndSize(bf, 4);
				cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14 + pomak_strane, 0);
	
		
			// kod vise izdatnica broj strane se ne ispisuje
			String text = "";
			cb.setFontAndSize(bf, 8);
			text = " ";
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);

			cb.endText();

			cb.addTemplate(template, 534, 18 + pomak_strane);
		}

		// It overrides the method when the document is closed
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText("");
			template.endText();
		}
	}

	
	
	/**
	 * Short header for later pages: just the title with the page number, a rule, the column
	 * captions and a second rule.
	 */
	private void PageHead1(String[] args, ResultSet rs1) {
		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			// rs1 is read at its current row without moving, so PageHead must already have
			// positioned it; otherwise getString throws and the header is skipped.
			String ddd = rs1.getString("datizd");
			String dyear = ddd.substring(0, 4);
			String p_broj = "0";
			p_broj = rs1.getString("brojfak").trim();
			tizdgla_sifprom = rs1.getInt("sifprom");
			tizdgla_obracpp = rs1.getInt("sifprom");
			if (w_tipizda.compareTo("2") == 0) {
				p_broj = rs1.getString("brojizd").trim();
			}
			if (w_tipizda.compareTo("4") == 0) {
				p_broj = rs1.getString("brojizd").trim();
			}

			// Reuses w_naziv_dokumenta from PageHead and adds the current page, for example "… :
			// 125 / " followed by the year and " ( strana 2) ".
			cellnaslov = new Cell(new Phrase(Fun.Convert(w_naziv_dokumenta + " : ") + p_broj + " / " + dyear + " ( strana " + writer.getPageNumber() + ") ",
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-4f);
			document.add(tablenaslov);

			// iscrtavanje crte prije naslova !!!
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(0.0f);
			document.add(crta);

			/** ispis zaglavlja tabele - znacajke artikala- naziva kolona */
			Table zagtable1 = getTableZaglavlje1();
			zagtable1.setOffset(-8.0f);
			cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

			/////
			// iscrtavanje crte
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15.0f);
			document.add(crta);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * citaj_partnera
	 *   podaci : naziv opcina ulica pdv...
	 */
	private boolean citaj_partnera(String sifpart) {
		try {
			String sql = "";
			sql = "select * from tpartner " + " where sifpart = ? " + "   and poduzece= ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, sifpart);
			postavi_broj(stmt_read, 2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				
				// Names are cut to 65 characters. A shorter value makes substring throw, and the
				// whole value is then kept, so a 40-character name stays as it is.
				try{
					w_nazpart1 = rs.getString("nazpart1").substring(0, 65);
				}catch(Exception sqle){
					w_nazpart1 = rs.getString("nazpart1");
				}
				
				try{
					w_nazpart2 = rs.getString("nazpart2").substring(0, 65);
				}catch(Exception sqle){
					w_nazpart2 = rs.getString("nazpart2");
				}
				
				try{
					w_ulpart = rs.getString("ulpart").substring(0, 65);
				}catch(Exception sqle){
					w_ulpart = rs.getString("ulpart");
				}
				
				w_opcina = rs.getString("sifmje");
				w_pdv = rs.getString("pdvbroj").trim();
				w_oib = rs.getString("oib").trim();
				w_tipira = Integer.parseInt(rs.getString("tipira"));
				w_zirorac = rs.getString("zirorac").trim();
			} else {
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
				w_oib = "";
			}
			rs.close();
			stmt_read.close();
			// citanje mjesta
			sql = "select *          from tmjesto     where sifmje  = ? " + " order by 1";
			stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, w_opcina);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				try{
				  w_nazmje = rs.getString(2).substring(0, 35);
				}catch(Exception sqle){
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
	 * Looks up the store's partner name through ttrgovin and tpartner for w_trgovina, cut to 35
	 * characters, or stores a placeholder.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "";
			sql = "select t1.poduzece,             t1.siftrg  ,             t1.sifpart , " + "            t2.nazpart1    "
					+ "   from ttrgovin t1 ,tpartner t2 " + " where t1.poduzece = ? " 
					+ " and   t2.poduzece = ? " 
					+ " and   t1.siftrg   = ? " 
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, w_poduzece);
			postavi_broj(stmt_read, 2, w_poduzece);
			postavi_broj(stmt_read, 3, w_trgovina);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try{
					  w_naztrg = rs.getString(4).substring(0, 35);
					}catch(Exception sqle){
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
	 * Reads the movement type's name (third column, cut to 35 characters) and its avans flag.
	 */
	private boolean citaj_vrprom(String sifprom) {
		try {
			String sql = "";
			sql = "select * from tvrprom where      poduzece = ? " + "and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, w_poduzece);
			postavi_broj(stmt_read, 2, sifprom);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try{
					w_nazprom = rs.getString(3).substring(0, 35);
				}catch(Exception sqle){
					w_nazprom = rs.getString(3);
				}
				// Avans is read separately, so a short name does not affect it.
				try{
					w_avans   = rs.getInt("avans");
				}catch(Exception sqle){
					w_avans   = 0;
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
	 * Returns the title for a document type, 1 to 5. Each default can be replaced by a non-blank
	 * tcheck TIPIZDA_n value plus a space, and anything else gives an "unknown type" text. For
	 * types other than 2 and 4, it also lets FunVp adjust the title and, once per document,
	 * appends the movement and tax texts to w_poslije.
	 */
	private String Koja_izdatnica(String w_tipizda) {

		Fun.MyDebug("----tip izdatnice-------" + w_tipizda);  
		String result = "", ppp = "";

		String s_tipizda_1 = "Račun br. ";
		String s_tipizda_2 = "Izdatnica ";
		String s_tipizda_3 = "RAČUN - DOSTAVNICA br: ";
		String s_tipizda_4 = "Izdatnica iz Mp ";
		String s_tipizda_5 = "Račun br. ";

		// Sets pomak_jpg as a side effect. Types 2 and 4 use the Vp03p01_31S setting instead, and
		// PageHead applies this value on the next header it draws.
		try {
			pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "POMAK_JPG").trim());
		} catch (Exception sqle) {
			pomak_jpg = 0;
		}

		if (Integer.parseInt(w_tipizda.trim()) == 2 || Integer.parseInt(w_tipizda.trim()) == 4) {
			try {
				pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01_31S", "POMAK_JPG").trim());
			} catch (Exception sqle) {
				pomak_jpg = 0;
			}
		}

		///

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

		// The default also covers types such as "05" or " 5", because the comparisons below use
		// the untrimmed string.
		result = "Nepoznati tip izdatnice -" + w_tipizda.trim();
		if (w_tipizda.compareTo("1") == 0) {
			result = new String(s_tipizda_1);
		}
		// Types 2 and 4 return here, so FunVp never changes their title and nothing is appended to
		// w_poslije for them.
		if (w_tipizda.compareTo("2") == 0) {
			result = new String(s_tipizda_2);
			return result;
		}
		if (w_tipizda.compareTo("3") == 0) {
			result = new String(s_tipizda_3);
		}
		if (w_tipizda.compareTo("4") == 0) {
			result = new String(s_tipizda_4);
			return result;
		}
		if (w_tipizda.compareTo("5") == 0) {
			result = new String(s_tipizda_5);
		}

		result = FunVp.citaj_nazrac(con, Integer.parseInt(w_poduzece), tizdgla_sifprom, result, w_tipizda);

		// Movement and tax texts are added to w_poslije only on the first call after w_poslije
		// is reread from traccfg, so each invoice gets them once.
		if (Koja_izdatnica_prolaz > 0) {
			return result;
		}

		w_poslije = FunVp.citaj_tvrprom_txt(con, Integer.parseInt(w_poduzece), tizdgla_sifprom, w_poslije);
		w_poslije = FunVp.citaj_obracpp_txt(con, Integer.parseInt(w_poduzece), tizdgla_obracpp, w_poslije);

		Koja_izdatnica_prolaz++;
		return result;

	}

	/**
	 * Stores the warehouse name for the footer. It returns false, with a placeholder name, when
	 * the warehouse does not exist.
	 */
	private boolean citaj_skladiste(String w_sifskla) {
		try {
			String sql = "";
			sql = "select sifskla,         nazskla   from tskladis  where poduzece = ? " + " and   sifskla   = ? "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, w_poduzece);
			postavi_broj(stmt_read, 2, w_sifskla);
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
	 * Returns the place name of the tpartner row whose sifpart equals the warehouse code, through
	 * a left join so that a partner without a place gives an empty name. It returns "" when no
	 * partner matches.
	 */
	private String citaj_mjesto_skladista(String w_sifskla) {
		String result = "";
		try {
			String sql = "";
			sql = "select t1.sifmje,         t2.nazmje   " + 
			      "  from tpartner t1     " + 
			      "  left join tmjesto t2 on t1.sifmje = t2.sifmje "
				+ " where poduzece = ? " + " and   sifpart   = ? " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, w_poduzece);
			postavi_broj(stmt_read, 2, w_sifskla);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetString(rs,"nazmje");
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
	 * Reads the name of the tax calculation type into w_nazobracpp, or a placeholder when none
	 * matches.
	 */
	private boolean citaj_obracpp(String w_obracpp) {
		try {
			String sql = "";
			sql = "select sifobrac,         nazobrac   from tobracpp  where poduzece = ? " + "   and sifobrac = ? "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, w_poduzece);
			postavi_broj(stmt_read, 2, w_obracpp);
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

	private boolean citaj_potpis() {

		try {
			String sql = "";
			sql = "select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost  "
					+ "  from tkomentar where      poduzece = ? " + " and program  = 'Vp03p01_32.potpis'" + " and redni    =  1";
			Fun.MyDebug("-----" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, w_poduzece);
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
	 * Vraca vrijednost parametra prog, id u pod-u   
	 */
	private String GetCheck(String pod, String prog, String id) {
		String val = "";

		try {
			String sql = "";

			sql = " select * from tcheck  where poduzece = ? " + "   and program  = ? " + "   and id  = ?";
			PreparedStatement stmt_read1 = con.prepareStatement(sql);
			postavi_broj(stmt_read1, 1, pod);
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

		System.out.println("GetCheck = " + val);
		return val;
	}

	/**
	 * Cita se tchk
	 */
	private boolean read_chk() {
		try {
			// citaj sve vrste za check
			String sql = "";
			sql = "select * from tchk where  poduzece     = ? " + " and program  = 'Vp03p01_6' "
					+ " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			// vrijednosti se nalaze u petom stupcu rs
			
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
			// prijeseti pdv - br na 2 mjes.
			if (rs.next()) {
				Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_ziro = Integer.parseInt(rs.getString(5));
			}
			// 08 - dali ispisati kolicinu 0
			if (rs.next()) {
				dali_kolicina_0 = Integer.parseInt(rs.getString(5));
			}
			// 09 - dali ispisati komentar
			if (rs.next()) {
				dali_komentar = Integer.parseInt(rs.getString(5));
			}
			// 10 - dali ispisati rabate
			if (rs.next()) {
				dali_rabat = Integer.parseInt(rs.getString(5));
			}
			// 11 - dali ispisati poslovnu jedinicu
			if (rs.next()) {
				dali_pm = Integer.parseInt(rs.getString(5));
			}
			// 12 - sifra artc  -- da li ispisati sifartc umjesto sifart
			if (rs.next()) {
				dali_sifartc = Integer.parseInt(rs.getString(5));
			}
			// 13 - desni prozor
			if (rs.next()) {
				w_desni_prozor = Integer.parseInt(rs.getString(5));
			}
			// 14 - dali_sifskla
			if (rs.next()) {
				dali_sifskla = Integer.parseInt(rs.getString(5));
			}
			// 15 - dali_komentar_sivi
			if (rs.next()) {
				dali_komentar_sivi = Integer.parseInt(rs.getString(5));
			}
			// 16 - dali_nacotp
			if (rs.next()) {
				dali_nacotp = Integer.parseInt(rs.getString(5));
			}
			// 17 - dali_skrati_izdat
			if (rs.next()) {
				dali_skrati_izdat = Integer.parseInt(rs.getString(5));
			}
			// 18 - dali_oib_adresa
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
	 * Cita se tlogo
	 */
	private boolean citaj_logo() {
		try {

			String sql = "";

			sql = "select *    from tlogo  where poduzece = ? " + " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, w_poduzece);
			postavi_broj(stmt_read, 2, w_skladiste);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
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
	 * Matrica za porez, red po stopi pdv-a: 0 - stopa pdv (integer), 1 - opis
	 * (string), 2 - osnovica (double), 3 - porez (double), 4 - rezerva (double)
	 */
	private Object[][] getPorezi() {
		// The matrix has 31 rows, but only rows 0 to 29 are filled, so row 30 stays null. The loop
		// uses the shared field i.
		Object[][] results = new Object[31][5];
		try {
			for (i = 0; i < 30; i++) {
				results[i][0] = new Integer(i);
				results[i][1] = " PDV " + i + "%";
				results[i][2] = new Double(0);
				results[i][3] = new Double(0);
				results[i][4] = new Double(0);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/**
	 * Cita se naziv nacina placanja
	 */
	public String citaj_nazplac(String poduzece, int sifplac) {
		try {

			Connection con = IniXml.getConnection();
			String rezult = "";
			String sql = "";

			sql = "select            nazplac, oznfis  " + "    from  tvrplac       where        poduzece  = ? "
					+ " and sifplac = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, poduzece);
			stmt_read.setInt(2, sifplac);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				rezult = "(" + Fun.myGetString(rs, "oznfis").trim() + ") " + Fun.myGetString(rs, "nazplac").trim();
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
	 * Cita se operater
	 */
	public static String citaj_oper(String poduzece, String oper) {
		try {

			Connection con = IniXml.getConnection();

			String rezult = "";

			String sql = "";

			sql = "select            kor_ime ,ime , oib " + "   from tauthor   where        poduzece  = ? "
					+ " and  kor_ime = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, poduzece);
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
		}
		return "";
	}

	
	/**
	 * Draws the operator's signature image behind the page content, so the printed text stays on
	 * top. The image file comes from the tauthor row of w_operater, the operator given in the
	 * arguments; without a row, nothing is drawn.
	 */
	private  void potpis_oper(String[] args, float kraj_podataka) {
		try {

			PdfContentByte cb = writer.getDirectContentUnder();

			String logoFile = "";
					
			float x = 50;
			float y = kraj_podataka;
			float a = 100f;
			float b = 50f;
			

			try {
				String sql = "";
				sql = "select            kor_ime ,ime , oib, filepotpis " + "   from tauthor   where        poduzece  = ? "
						+ " and  kor_ime = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				postavi_broj(stmt_read, 1, w_poduzece);
				stmt_read.setString(2, w_operater);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					logoFile = "resources/" + Fun.myGetString(rs, "filepotpis").trim();

				} else {
					return;
				}
				rs.close();
				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// POTPIS_X, POTPIS_Y, POTPIS_A and POTPIS_B from tcheck replace the defaults when they
			// are numeric. A blank or missing value keeps the default for that coordinate.
			try {
				x = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_X").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}

			try {
				y = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_Y").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}

			try {
				a = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_A").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}

			try {
				b = Float.parseFloat(GetCheck(w_poduzece,"Vp03p01_6","POTPIS_B").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}

			
			//

			Image jpeg = Image.getInstance(logoFile);
			// The final y is the configured y plus the table bottom plus the box height minus 25.
			// For example, a y of -150 with a bottom of 200 and a height of 50 gives -150 + 200 +
			// 50 - 25 = 75.
			y = y + kraj_podataka + b   - 25;  
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Draws the stamp image behind the page content, using the file and the size and position
	 * columns of the tlogo row for this company and warehouse. It returns without drawing when no
	 * row exists.
	 */
	private  void pecat(String[] args, float kraj_podataka) {
		try {

			PdfContentByte cb = writer.getDirectContentUnder();

			String logoFile = "";
			String logoX = "";
			String logoY = "";
			String logoposX = "";
			String logoposY = "";

			float x = 50;
			float y = kraj_podataka;
			float a = 100f;
			float b = 50f;
			
			try {
				String sql = "";
				sql = "select *    from tlogo  where poduzece = ? " + " and   oj       = ?";
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				postavi_broj(stmt_read, 1, w_poduzece);
				postavi_broj(stmt_read, 2, w_skladiste);
				ResultSet rs = stmt_read.executeQuery();
				
				if (rs.next()) {
					logoFile = "resources/" + rs.getString("filepecat").trim();
					logoX = rs.getString("logoxp").trim();
					logoY = rs.getString("logoyp").trim();
					logoposX = rs.getString("logoposxp").trim();
					logoposY = rs.getString("logoposyp").trim();
					logoOfset = rs.getString("logoofsetp").trim();

				} else {
					rs.close();
					stmt_read.close();
					return;
				}
				rs.close();
				stmt_read.close();
				
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// If one of the values is not numeric, parsing stops there: the values parsed before
			// it are kept, and the rest keep their defaults.
			try {
				 a = Float.parseFloat(logoX);
				 b = Float.parseFloat(logoY);
				 x = Float.parseFloat(logoposX);
				 y = Float.parseFloat(logoposY);

				} catch (Exception e) {
					e.printStackTrace();
				}

			Image jpeg = Image.getInstance(logoFile);
			// Same placement rule as the signature. For example, a position of 100, a bottom of
			// 300 and a height of 60 give 100 + 300 + 60 - 25 = 435.
			y = y + kraj_podataka + b   - 25;  
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the tbarcod barcode with the highest oid for the item, or "" when the item has none
	 * or the query fails.
	 */
	private String GetBarcode(int w_sifart) {
		String barcode = "";

		try {
			String sql = "";

			sql = "select barcode from tbarcod " + "where      poduzece  = ? " + " and sifart    = ? "
					+ " order by oid desc ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_broj(stmt_read, 1, w_poduzece);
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
	 * Binds a numeric string as an integer parameter, and null as SQL NULL. A non-numeric value
	 * throws NumberFormatException, which the callers' catch blocks receive instead of an
	 * SQLException.
	 */
	private static void postavi_broj(PreparedStatement ps, int index, String vrijednost) throws SQLException {
		if (vrijednost == null) {
			ps.setNull(index, Types.INTEGER);
		} else {
			ps.setInt(index, Integer.parseInt(vrijednost.trim()));
		}
	}

	/**
	 * Builds the argument array handed to Sk06p34_2. The first seven slots repeat the run's own
	 * arguments, slots 7 and 8 hold today's date as dd/MM/yyyy, slots 12 and 13 hold iosi_sifpart,
	 * and slot 21 holds the w_dali_zag_na_iosi flag. Slots not assigned keep their initial empty
	 * or "0" values.
	 */
	public String[] GetParams() throws Exception {
		String[] par = { "0", "0", "0", "0", "0", "0", "0",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		//
		par[0] = w_poduzece; // 0
		par[1] = w_nivo; // 1
		par[2] = w_skladiste; // 2
		par[3] = w_trgovina; // 3
		par[4] = w_godina; // 4
		par[5] = w_status; // 5
		par[6] = w_operater; // 6

		String dateFormat = "dd/MM/yyyy";
		// A JFormattedTextField with a SimpleDateFormat renders the current date, so slots 7 and 8
		// both get the same dd/MM/yyyy text.
		JFormattedTextField w_sysdat = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new java.util.Date());
		par[7] = w_sysdat.getText(); // 7
		par[8] = w_sysdat.getText(); // 8
		par[9] = ""; // 9
		par[10] = ""; // 10
		String kontos = "";
		par[11] = kontos; // 11
		par[12] = iosi_sifpart; // 12
		par[13] = iosi_sifpart; // 13
		String pars = "";
		par[14] = pars; // 14
		par[15] = "0"; // 15
		par[16] = "0.01";
		par[17] = "999999999.99";
		par[18] = "";
		par[19] = "10";
		par[20] = "0";
		par[21] = String.valueOf(w_dali_zag_na_iosi);
		
		
		return par;
	}

	/**
	 * The constructor already does all the work and closes the PDF. Any exception from the wait
	 * that follows is swallowed, and an exception from construction is printed.
	 */
	public static void main(String[] args) {
		try {
			Vp03p01_31ORG m = new Vp03p01_31ORG(args);
			//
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
