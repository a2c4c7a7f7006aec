/*
 * Produces one PDF of one or more issue slips or invoices, read from a JDBC database and laid out
 * with iText tables. The constructor loads settings from IniXml and opens the connection. It then
 * creates a temporary PDF file and calls Report0, which runs Report1 once per document number in
 * the requested range. Report1 chooses the line query from the print switches, prints the header
 * through PageHead, then writes item rows, totals, a per-rate VAT summary, the amount due and the
 * signature. Lookups such as citaj_partnera and read_chk write shared fields that PageHead and
 * Report1 read later, so the order in which they are called decides what gets printed.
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
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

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

import javax.swing.JTextArea;

//-------------------------------------------------------------------------------------//
// Glavna klasa - ispis izdatnice / racuna u PDF
//-------------------------------------------------------------------------------------//
public class Vp03p01_3 {
	// --------------------------------------------------------------------------//
	// definicija globalnih objekata
	// --------------------------------------------------------------------------//
	Document document = null;
	/**
	 * Bound to the document and its output file in the constructor. Report1 uses it for fitsPage
	 * page-break tests, Report0 uses it to reset the page count, and the page events read its page
	 * number for the footer.
	 */
	PdfWriter writer;
	// --------------------------------------------------------------------------//
	// definicija opcija konfiguracije
	// --------------------------------------------------------------------------//
	public String databaseDirectory = "";
	/**
	 * Starts as the configured directory plus the prefix and warehouse code. When the temporary
	 * file is created, it is replaced by that file's canonical path, so the warehouse-based name
	 * is used only if temp-file creation fails.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Connection settings read from IniXml. Any key missing from the configuration comes back as
	 * the string "N/A", which is then passed to the driver lookup and getConnection unchanged.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Logo settings are first taken from IniXml and then replaced by citaj_logo when a tlogo row
	 * exists for this company and warehouse. They stay strings here. PageHead and PageHead1 parse
	 * the sizes and positions, and the constructor parses logoOfset.
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";

	//////////////////////////////////////////////
	// Parametri ispisa (tchk, program Vp03p01_6)
	//////////////////////////////////////////////
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;

	/**
	 * read_chk sets this and the five switches below by row position: the sixth row sets
	 * Pdv_broj_na2, the seventh dali_ziro, the eighth dali_kolicina_0, the ninth dali_komentar,
	 * the tenth dali_rabat and the eleventh dali_pm. If a row is missing, the initial value shown
	 * here stays in effect.
	 */
	int Pdv_broj_na2 = 0; // Ako je 1 OIB se ispisuje ispod naziva kupca,
							// inace ispod adrese
	int dali_ziro = 1; // Ako je 1 ispisuje ziro racun u glavi
	int dali_kolicina_0 = 0; // 1 ako ispisuje i stavke s kolicinom nula
	int dali_komentar = 0; // 1 ako ispisuje komentar
	/**
	 * Selects which line query Report1 uses. With 0 the query folds the discount into the unit
	 * price and returns zero discount columns. With 1 it returns the stored price, discount amount
	 * and discount percent.
	 */
	int dali_rabat = 0; // Ako je 0 cijena je umanjena za rabat
	int dali_pm = 0; // ako je 1 ispisuje i prodajno mjesto partnera
	/**
	 * Read from Fun.GetChk at construction. When it is 0, PageHead prints the full header only on
	 * page one and hands every later page to PageHead1 for a short title and column headings.
	 */
	int w_dali_zag_nasve = 1;
	/**
	 * Parsed from logoOfset in the constructor. It is the default offset of every getTableNaslov
	 * table, and PageHead adds pomak_jpg to it for the account-label row.
	 */
	public float F_logoOfset;

	/**
	 * Opened once in the constructor and shared by every lookup and both line queries. It is
	 * closed only after document.close, so nothing may query after that point.
	 */
	public Connection con;
	/**
	 * Prefix for the temporary PDF file name. File.createTempFile needs a prefix of at least three
	 * characters, and this one has eight.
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
	/**
	 * Holds the current document number. Report0 overwrites it on every pass, and bindIzdatnice
	 * binds it as the eighth query parameter, so it must parse as a long.
	 */
	public String w_brojizd = "";
	public String w_brojizddo = "";
	/**
	 * Document type "1" to "5". Type 5 matches on invoice number and the others on issue number.
	 * Types 2 and 4 print the issue number in the title, and types 1, 3 and 5 get the invoice
	 * line, the due date and the payment reference.
	 */
	public String w_tipizda = "";
	/**
	 * Set in PageHead by parsing w_tipizda. Report1 reads it after the header has been printed to
	 * decide whether the payment-reference row appears.
	 */
	public int w_tipiz = 0;
	/**
	 * Buyer data written by citaj_partnera. Names and street are cut to 35 characters when longer,
	 * so 40 characters print as the first 35 and 20 characters print whole.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public String w_oib = "";
	/**
	 * Invoice marker from the partner row: 1 prints "R-1" and 2 prints "R-2" next to the account.
	 * Types 2 and 4 print a blank instead, and any other value leaves the cell empty.
	 */
	public int w_tipira = 0;
	/**
	 * Second partner, the point of sale, read by citaj_partnera1 from the line's sifpart. PageHead
	 * prints it beside the buyer only when dali_pm is 1 and its code differs from the buyer's.
	 */
	public String w1_nazpart1 = "";
	public String w1_nazpart2 = "";
	public String w1_ulpart = "";
	public String w1_opcina = "";
	public String w1_zirorac = "";
	public String w1_pdv = "";
	public String w1_oib = "";
	public String w1_nazmje = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";
	/**
	 * Set by citaj_vrprom from the transaction type. A nonzero value changes the label of the
	 * final amount row in Report1.
	 */
	public int w_avans = 0;
	/**
	 * Boxed copies of the current row's values, used only for formatting cells. The matching k_
	 * primitives below carry the arithmetic.
	 */
	public Double w_kolicina = new Double(0.0);
	public Double w_vpcije = new Double(0.0);
	public Double w_vpvrije = new Double(0.0);
	public Double w_rabvrije = new Double(0.0);
	public Double w_porez = new Double(0.0);
	public Double w_porvrije = new Double(0.0);
	public Double w_zanaplatu = new Double(0.0);
	public Double w_pet = new Double(0.0);
	public Double w_zavtro1 = new Double(0.0);
	public Double w_zavtro2 = new Double(0.0);
	public Double w_zavtro3 = new Double(0.0);
	/**
	 * Values of the current row. They are set while its cells are built and zeroed after the row
	 * is added, so a failed read in the next row falls back to 0.
	 */
	public double k_kolicina = 0.0;
	public double k_vpcije = 0.0;
	public double k_vpvrije = 0.0;
	public double k_rabvrije = 0.0;
	public double k_porez = 0.0;
	public double k_porvrije = 0.0;
	public double k_zanaplatu = 0.0;
	public double k_pet = 0.0;
	/**
	 * Running totals for one document. Report0 zeroes them before each Report1 call, and only rows
	 * whose article packaging code is R, r or U add to them.
	 */
	public double k1_kolicina = 0.0;
	public double k1_vpcije = 0.0;
	public double k1_vpvrije = 0.0;
	public double k1_rabvrije = 0.0;
	public double k1_porez = 0.0;
	public double k1_porvrije = 0.0;
	public double k1_zanaplatu = 0.0;
	public double k1_osnovica0 = 0.0;
	public double k1_osnovica10 = 0.0;
	public double k1_osnovica22 = 0.0;
	public double k1_osnovica23 = 0.0;
	public double k1_pet = 0.0;
	public double k_zavtro = 0.0;
	public double k_zavtro1 = 0.0;
	public double k_zavtro2 = 0.0;
	public double k_zavtro3 = 0.0;
	/**
	 * From tracgla for company and warehouse. daliglava 0 draws the logo image, any other value
	 * prints w_glava as a text heading.
	 */
	public String w_glava = "";
	public int w_daliglava = 0;
	/**
	 * Texts and their on/off flags from FunRacun.citaj_traccfg. w_prije prints before the column
	 * headings, w_poslije after the totals, and the first three lines of w_zag in the page footer
	 * when w_dalizag is 1.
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
	 * Read from the POMAK entry in tcheck, with 0 when the entry is missing or not a number. It is
	 * passed as the extra bottom margin to every fitsPage test and lifts the footer signature and
	 * page number by the same amount.
	 */
	public int pomak_strane = 0;
	/**
	 * Read from the POMAK_JPG entry, with 0 when absent. It is added to F_logoOfset for the
	 * account-label row, so offsets of -40 and 10 place it at -30.
	 */
	public int pomak_jpg = 0;
	/**
	 * Title word for the document. PageHead replaces it through Koja_izdatnica except for type 5,
	 * which keeps the current value. PageHead1 always replaces it.
	 */
	public String w_naziv_dokumenta = "RAČUN";
	/**
	 * Set in PageHead to vlapart, a hyphen and brojfak. Report1 prints it in large type for types
	 * 1, 3 and 5.
	 */
	public String w_pozivnabroj = "partner-račN";
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Single counter shared by the loops in Report0, Report1 and getPorezi. Because it is a field,
	 * none of these loops may call another of them while it is running.
	 */
	public int i = 0;
	public double pom_calc = 0.0;
	public String w_ziro_gla = "";
	/**
	 * Default signature line. citaj_potpis replaces it when tkomentar has a row, and it is printed
	 * for every type except 4.
	 */
	public String tractxt_potpis = "        Fakturirao                                                                                                  Direktor ";
	/**
	 * Read from Fun.GetChk at construction. When it is 1 the account heading reads "IBAN" instead
	 * of the giro-account label.
	 */
	public int w_dali_iban = 0;
	/**
	 * Issue date of the header row, stored by PageHead. Report1 slices it at the end, year from
	 * characters 0–3, month from 5–6 and day from 8 onward, so PageHead must have read a row
	 * first.
	 */
	public String ddd_datpri = "";

	/**
	 * [0] = poduzece [1] = nivo [2] = skladiste [3] = trgovina [4] = godina [5]
	 * = status [6] = user [7] = sifskla [8] = brojizd [9] = tipizda [10] =
	 * brojizddo
	 */
	public Vp03p01_3(String[] args) {

		// Prvo citaj parametre i definiraj ulaznu bazu podataka
		w_poduzece = args[0]; // poduzece
		w_nivo = args[1]; // nivo
		w_skladiste = args[2]; // skladiste
		w_trgovina = args[3]; // trgovina
		w_godina = args[4]; // godina
		w_status = args[5]; // status
		w_operater = args[6]; // osoba
		w_sifskla = args[7]; // sifskla
		w_brojizd = args[8]; // brojizd
		w_tipizda = args[9]; // tipizda
		w_brojizddo = args[10]; // brojizddo

		// Loads the configuration that IniXml.opcije serves below. A failure is only printed, and
		// the reads that follow still run.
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

		// Loads the driver class named in the configuration and opens the shared connection. On
		// failure the error is printed and con stays null.
		try {
			String databaseDriverName = dbDriver;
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

		// Creates a uniquely named file in pdfDirectory from the prefix and a .pdf suffix. Its
		// canonical path becomes the output name, so repeated runs do not overwrite each other.
		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Reads two switches through Fun.GetChk with the connection just opened. The first decides
		// whether the full header repeats on every page, and the second whether the account label
		// reads IBAN.
		w_dali_zag_nasve = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 19);
		w_dali_iban = Fun.GetChk(con, w_poduzece, "Mp08p01_1", 4);

		// Takes logo settings from IniXml, then lets citaj_logo replace them from the database.
		// The replacement must happen before logoOfset is parsed on the next statements.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		citaj_logo(); // Citaj logo iz baze

		// logoOfset must be numeric here. This parse sits outside any try, unlike the logo size
		// parses in PageHead.
		F_logoOfset = Float.parseFloat(this.logoOfset);

		// step 1: creation of a document-object
		try {

			// A4 page with margins of 26 points left and right and 25 top and bottom. The footer's
			// centred x position is derived from these margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25); // left,
																	// right,
																	// top,
																	// bottom
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// Page events samo kad se ispisuje jedna izdatnica
			int izdFrom = Integer.parseInt(w_brojizd);
			// Footer events, with their page-number template, are used only when a single document
			// is printed. A range goes into one file without footers.
			int izdTo = Integer.parseInt(w_brojizddo);
			if (izdFrom == izdTo) {
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
			}

			document.addAuthor("Acme Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Izdatnica/Račun - Vp03p01_3"));

			// Opening fires onOpenDocument when events are registered, which creates the font and
			// template that onEndPage and onCloseDocument need.
			document.open();

			// All pages are written inside Report0. Closing the document afterwards fires
			// onCloseDocument, which fills the total-page template.
			Report0(args); // Report logic

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Passes the finished file's path to Fun.run as a one-element array, after both the
			// document and the connection are closed.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();

		}

	} // constructor

	// -------------------------------------------------------
	/**
	 * Ispis svih izdatnica od brojizd do brojizddo.
	 */
	private void Report0(String[] args) {
		try {
			// This array is reset below, but Report1 builds its own array with getPorezi. The
			// per-rate figures that get printed therefore come from a fresh array for each
			// document.
			Object porezi[][] = getPorezi();

			int izdFrom = Integer.parseInt(w_brojizd);
			int izdTo = Integer.parseInt(w_brojizddo);
			int izd = 0;

			// Inclusive range: from 5 to 7 prints 5, 6 and 7. When from is greater than to, no
			// document is written.
			for (izd = izdFrom; izd < izdTo + 1; izd++) {

				// Both w_brojizd and args[8] are updated so that bindIzdatnice binds the current
				// number and later code reading args sees it too.
				w_brojizd = izd + "";
				args[8] = izd + "";

				for (i = 0; i < ((Object[][]) porezi).length; i += 1) {
					((Object[][]) porezi)[i][2] = new Double(0.0);
					((Object[][]) porezi)[i][3] = new Double(0.0);
					((Object[][]) porezi)[i][4] = new Double(0.0);
				}
				// Per-document totals are zeroed here because Report1 only adds to them. Without
				// this reset a document would include the previous one's sums.
				k_kolicina = 0.0;
				k_vpcije = 0.0;
				k_vpvrije = 0.0;
				k_rabvrije = 0.0;
				k_porez = 0.0;
				k_porvrije = 0.0;
				k_zanaplatu = 0.0;
				k1_kolicina = 0.0;
				k1_vpcije = 0.0;
				k1_vpvrije = 0.0;
				k1_rabvrije = 0.0;
				k1_porez = 0.0;
				k1_porvrije = 0.0;
				k1_zanaplatu = 0.0;
				k1_pet = 0.0;
				k1_osnovica0 = 0.0;
				k1_osnovica10 = 0.0;
				k1_osnovica22 = 0.0;
				k1_osnovica23 = 0.0;

				Report1(args); // printaj svaki

				// Brisi broj stranica da opet pocinjemo od jedan broja stranice
				int ttt = 0;
				// PageHead decides whether to print the short header by testing for page numbers
				// above 1, so each document in a range needs the count to start again.
				writer.setPageCount(ttt);

				document.newPage();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -------------------------------------------------------
	private void Report1(String[] args) {
		try {
			try {
				// GetCheck returns an empty string when there is no entry, and parsing "" throws.
				// That lands in the catch, so a missing POMAK entry means no shift.
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece,
						"Vp03p01", "POMAK").trim());
			} catch (Exception sqle) {
				// Nema pomaka
				pomak_strane = 0;
			}

			try {
				pomak_jpg = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01",
						"POMAK_JPG").trim());
			} catch (Exception sqle) {
				// Nema pomaka
				pomak_jpg = 0;
			}

			// Must run before the queries are built, because dali_kolicina_0 and dali_rabat choose
			// the SQL text and dali_ziro, dali_pm and dali_komentar shape the header.
			read_chk();

			//////////////////////////////
			// Tekstovi prije, poslije i podnozje
			//////////////////////////////
			try {
				// Only the first row is used. A null or non-numeric flag throws, and the catch
				// leaves the fields with the values from earlier documents or their initial
				// values.
				ResultSet rs = FunRacun.citaj_traccfg(con,
						Integer.parseInt(w_poduzece),
						Integer.parseInt(w_skladiste));

				if (rs.next()) {
					w_prije = rs.getString("prije".trim());
					w_poslije = rs.getString("poslije".trim());
					w_zag = rs.getString("zag".trim());
					w_daliprije = Integer.parseInt(rs.getString("daliprije"
							.trim()));
					w_daliposlije = Integer.parseInt(rs
							.getString("daliposlije".trim()));
					w_dalizag = Integer.parseInt(rs
							.getString("dalizag".trim()));
				}
				rs.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Procitaj da li postoji glava, ako postoji ispisi i stavi zastavu

			try {
				// One header text per company and organisational unit, which here is the warehouse
				// code.
				String sql = "select *                      "
						+ "  from tracgla                                                               "
						+ "  where poduzece = ?"
						+ " and   oj       = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				setKey(stmt_read, 1, w_poduzece);
				setKey(stmt_read, 2, w_skladiste);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_daliglava = Integer.parseInt(rs
							.getString("daliglava".trim()));
					w_glava = rs.getString("glava");
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Embeds the configured font with the Cp1250 encoding so Croatian letters render.
			// cour10b is 12 pt bold despite its name.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font poziv = new Font(wtimes, 20, Font.BOLD);

			// Array with one row per integer VAT rate. Column 2 collects the taxable base and
			// column 3 the tax, and both are filled while rows are added.
			Object porezi[][] = getPorezi();

			String w_filter = " ";
			// Type 5 looks the document up by invoice number, every other type by issue number.
			// Both forms leave w_brojizd as the eighth bound parameter.
			if (w_tipizda.compareTo("5") == 0) {
				w_filter = " and   t1.brojfak    = ? ";
			} else {
				w_filter = " and   t1.brojizd     = ? ";
			}

			// Zero-quantity lines are skipped unless dali_kolicina_0 is 1, in which case the
			// condition disappears from both queries.
			String w_nula = " and   t2.kolizl <> 0  ";
			if (dali_kolicina_0 == 1) {
				w_nula = "";
			}

			// Bez rabata
			String sql_bez_rabata = "select t1.poduzece   , " + "       t1.brojizd    , "
					+ "       t1.godizd     , "
					+ "       t1.datizd 	   , "
					+ "       t1.sifpart    , "
					+ "       t1.vlapart    , "
					+ "       t1.sifprom    , "
					+ "       t1.datfak 	   , "
					+ "       t1.brojfak    , "
					+ "       t1.sifskla    , "
					+ "       t1.statusdo   , "
					+ "       t1.obracpp    , "
					+ "       t1.tippart    , "
					+ "       t1.siftipk    , "
					+ "       t1.rabgla 	   , "
					+ "       t1.tipizda    , "
					+ "       t1.punidat    , "
					+ "       t1.sysdat 	   , "
					+ "       t1.datobr 	   , "
					+ "       t1.kamion 	   , "
					+ "       t1.autom 	   , "
					+ "       t1.rokdvo 	   , "
					+ "       t1.nacotp 	   , "
					+ "       t1.izdat 	   , "
					+ "       t1.komentar   , "
					+ "       t1.sifval 	   , "
					+ "       t1.siftrg 	   , "
					+ "       t1.bropri 	   , "
					+ "       t1.broobr 	   , "
					+ "       t1.zirorac 	   , "
					+ "       t2.brstaiz    , "
					+ "       t2.sifart 	   , "
					+ "       t2.kolizl 	   , "
					+ "       t2.vpmarz 	   , "
					+ "       case when t2.kolizl = 0 then t2.vpcije else round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) end as vpcije , "
					+ "       t2.vtroizvo   , "
					+ "       t2.vporez1    , "
					+ "       t2.vporez2    , "
					+ "       t2.vporez3    , "
					+ "       t2.stopapos   , "
					+ "       t2.stopafix   , "
					+ "       t2.sifpor 	   , "
					+ "       0 as vrabat 	   , "
					+ "       0 as rabsta     , "
					+ "       t2.nazart     , "
					+ "       t2.jm 	       , "
					+ "       t2.broobr 	   , "
					+ "       t2.tip 	   , "
					+ "       t3.ambalaza   , "
					+ "       t2.pet           "
					+ "from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3  "
					+ "where t1.poduzece    = ? "
					+ " and   t2.poduzece    = ? "
					+ " and   t3.poduzece    = ? "
					+ " and   t1.sifskla     = ? "
					+ " and   t2.sifskla     = ? "
					+ w_nula + " and   t1.godizd      = ? "
					+ " and   t2.godizd      = ? "
					+ " and   t1.brojizd     = t2.brojizd " + " and   t2.sifart      = t3.sifart  "
					+ w_filter + " order by  poduzece,godizd,brojizd,brstaiz ";

			// Sa rabatom
			String sql = "select t1.poduzece   , "
					+ "       t1.brojizd    , "
					+ "       t1.godizd     , "
					+ "       t1.datizd 	   , "
					+ "       t1.sifpart    , "
					+ "       t1.vlapart    , "
					+ "       t1.sifprom    , "
					+ "       t1.datfak 	   , "
					+ "       t1.brojfak    , "
					+ "       t1.sifskla    , "
					+ "       t1.statusdo   , "
					+ "       t1.obracpp    , "
					+ "       t1.tippart    , "
					+ "       t1.siftipk    , "
					+ "       t1.rabgla 	   , "
					+ "       t1.tipizda    , "
					+ "       t1.punidat    , "
					+ "       t1.sysdat 	   , "
					+ "       t1.datobr 	   , "
					+ "       t1.kamion 	   , "
					+ "       t1.autom 	   , "
					+ "       t1.rokdvo 	   , "
					+ "       t1.nacotp 	   , "
					+ "       t1.izdat 	   , "
					+ "       t1.komentar   , "
					+ "       t1.sifval 	   , "
					+ "       t1.siftrg 	   , "
					+ "       t1.bropri 	   , "
					+ "       t1.broobr 	   , "
					+ "       t1.zirorac 	   , "
					+ "       t2.brstaiz    , "
					+ "       t2.sifart 	   , "
					+ "       t2.kolizl 	   , "
					+ "       t2.vpmarz 	   , "
					+ "       t2.vpcije 	   , "
					+ "       t2.vtroizvo   , "
					+ "       t2.vporez1    , "
					+ "       t2.vporez2    , "
					+ "       t2.vporez3    , "
					+ "       t2.stopapos   , "
					+ "       t2.stopafix   , "
					+ "       t2.sifpor 	   , "
					+ "       t2.vrabat 	   , "
					+ "       t2.rabsta     , "
					+ "       t2.nazart     , "
					+ "       t2.jm 	       , "
					+ "       t2.broobr 	   , "
					+ "       t2.tip 	   , "
					+ "       t3.ambalaza   , "
					+ "       t2.pet           "
					+ "from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3  "
					+ "where t1.poduzece    = ? "
					+ " and   t2.poduzece    = ? "
					+ " and   t3.poduzece    = ? "
					+ " and   t1.sifskla     = ? "
					+ " and   t2.sifskla     = ? "
					+ w_nula + " and   t1.godizd      = ? "
					+ " and   t2.godizd      = ? "
					+ " and   t1.brojizd     = t2.brojizd " + " and   t2.sifart      = t3.sifart  "
					+ w_filter + " order by  poduzece,godizd,brojizd,brstaiz ";

			// Both queries join header, lines and articles and bind their parameters in the order
			// company ×3, warehouse ×2, year ×2, number. The discount-free variant returns vpcije
			// as the net unit price, round((price × qty − discount) / qty, 2). For price 10.00,
			// qty 3 and discount 1.50 that gives 9.50. A zero quantity returns the stored price
			// instead of dividing by zero.
			if (dali_rabat == 0) {
				sql = sql_bez_rabata;
			}

			PreparedStatement stmt = con.prepareStatement(sql);
			// A second, scrollable cursor over the same rows feeds PageHead. Scrolling lets
			// PageHead step back to the last row when next() runs past the end, so every new page
			// still has header data.
			PreparedStatement stmt1 = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			bindIzdatnice(stmt);
			bindIzdatnice(stmt1);
			ResultSet rs = stmt.executeQuery();
			ResultSet rs1 = stmt1.executeQuery();

			// The first header call reads the first row of rs1, which supplies partner, dates and
			// document number before any item row is printed.
			PageHead(args, rs1); // Zaglavlje

			// Patterns for the columns. A quantity of 1234.5 prints as 1,234.500, and a tax rate
			// with two decimals. Grouping and decimal characters follow the default locale.
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_porez = new DecimalFormat("#0.00");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			DecimalFormat f_rabat = new DecimalFormat("####0.00");
			DecimalFormat f_rabatposto = new DecimalFormat("##0.00");

			Table datatable = getTable();

			Cell cell = new Cell(new Phrase(" ", cour10));
			int w_broj_stavke = 0;

			while (rs.next()) {
				w_broj_stavke++;
				// A fresh 11-column table is built for every row so fitsPage measures just this
				// row before deciding on a page break.
				datatable = getTable();
				try {
					cell = new Cell(new Phrase(w_broj_stavke + "", cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				/* add cell to the table1 */
				datatable.addCell(cell);

				////////////////////////////////////
				// 01 Sifra artikla
				////////////////////////////////////
				try {
					// A null article code makes trim throw, and the catch prints placeholder text
					// instead of stopping the report.
					cell = new Cell(new Phrase(rs.getString("sifart").trim(),
							cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				/* add cell to the table1 */
				datatable.addCell(cell);

				////////////////////////////////////
				// 02 Naziv artikla
				////////////////////////////////////
				try {
					cell = new Cell(new Phrase(rs.getString("nazart").trim(),
							cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				/* add cell to the table1 */
				datatable.addCell(cell);

				////////////////////////////////////
				// 03 JM
				////////////////////////////////////
				try {
					cell = new Cell(new Phrase(rs.getString("jm").trim(), cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				/* add cell to the table1 */
				datatable.addCell(cell);

				////////////////////////////////////
				// 04 Kolicina
				////////////////////////////////////
				try {
					// Both the boxed and the primitive quantity are set. The primitive is used for
					// the value and for the deposit total further down.
					w_kolicina = new Double(rs.getDouble("kolizl"));
					k_kolicina = rs.getDouble("kolizl");
					cell = new Cell(new Phrase(f_kolicina.format(w_kolicina),
							cour8));
				} catch (Exception sqle) {
					w_kolicina = new Double(0.0);
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				/* add cell to the table1 */
				datatable.addCell(cell);

				////////////////////////////////////
				// 05 Vpc Cijena i rabat
				////////////////////////////////////
				try {
					// Price and discount are read in one try. If the read fails, the cell shows
					// question marks and the row's price stays at the zero set after the previous
					// row.
					w_vpcije = new Double(rs.getDouble("vpcije"));
					k_vpcije = rs.getDouble("vpcije");
					cell = new Cell(new Phrase(f_iznos.format(w_vpcije),
							cour8));
					w_rabvrije = new Double(rs.getDouble("vrabat"));
					k_rabvrije = rs.getDouble("vrabat");
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("??????", cour10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				/* add cell to the table1 */
				datatable.addCell(cell);

				////////////////////////////////////
				// 06 Vpc Vrijednost
				////////////////////////////////////
				double pom = 0;
				// Vrijednost
				pom = k_kolicina * k_vpcije;
				// bez rabata k_vpvrije je manji za rab
				if (dali_rabat == 0) {
					pom = pom - k_rabvrije;
				}
				k_vpvrije = Fun.round(pom, 2);
				w_vpvrije = new Double(Fun.round(pom, 2));
				try {
					cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour8));
				} catch (Exception sqle) {
					w_kolicina = new Double(0.0);
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				/* add cell to the table1 */
				datatable.addCell(cell);

				////////////////////////////////////
				// 07 Rab Vrijednost
				////////////////////////////////////
				try {
					// Prints percent and amount together, for example "5.00% 1.50". With
					// dali_rabat 0 both parts are zero, because the query selects them as 0 and
					// the amount is forced to 0 here.
					Double w_rabposto = new Double(rs.getDouble("rabsta"));
					if (dali_rabat == 1) {
						w_rabvrije = new Double(rs.getDouble("vrabat"));
						k_rabvrije = rs.getDouble("vrabat");
					} else {
						w_rabvrije = new Double(0.0);
						k_rabvrije = 0.0;
					}

					cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto)
							+ "% " + f_rabat.format(w_rabvrije), cour8));

				} catch (Exception sqle) {
					w_rabvrije = new Double(0.0);
					k_rabvrije = 0.0;
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				/* add cell to the table1 */
				datatable.addCell(cell);

				////////////////////////////////////
				// 08 Stopa poreza
				////////////////////////////////////
				try {
					// The row's rate is printed here and later used as the index into the per-rate
					// array.
					w_porez = new Double(rs.getDouble("stopapos"));
					k_porez = rs.getDouble("stopapos");
					cell = new Cell(new Phrase(f_porez.format(w_porez), cour8));

				} catch (Exception sqle) {
					w_porez = new Double(0.0);
					k_porez = 0.0;
					cell = new Cell(new Phrase(" ", cour8));
				}

				/* add cell to the table1 */
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				////////////////////////////////////
				// 09 Porez
				////////////////////////////////////
				try {
					// The tax amount is taken from the stored line value vporez1, not recomputed
					// from rate and base.
					w_porvrije = new Double(rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1");
					cell = new Cell(new Phrase(f_iznos.format(w_porvrije),
							cour8));
				} catch (Exception sqle) {
					w_porvrije = new Double(0.0);
					k_porvrije = 0.0;
					cell = new Cell(new Phrase(" ", cour10));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				/* add cell to the table1 */
				datatable.addCell(cell);

				////////////////////////////////////
				// 10 Za naplatu
				////////////////////////////////////
				k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
				w_zanaplatu = new Double(k_zanaplatu);

				cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				/* add cell to the table1 */
				datatable.addCell(cell);

				////////////////////////////////////
				////////////////////////////////////
				// Za novu stranicu
				////////////////////////////////////
				////////////////////////////////////
				if (writer.fitsPage(datatable, pomak_strane) == false) {
					document.newPage();
					PageHead(args, rs1); // Zaglavlje
				}

				////////////////////////////////////
				////////////////////////////////////
				// Printaj novi redak
				////////////////////////////////////
				////////////////////////////////////
				datatable.setOffset(-10.0f);
				document.add(datatable);

				////////////////////////////////////
				////////////////////////////////////
				// Stopa poreza - saberi za poreze
				////////////////////////////////////
				////////////////////////////////////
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

					// The integer rate selects the array row, so stopapos must be one of 0 to 29,
					// the rows getPorezi fills. A rate of 25 adds value minus discount to
					// porezi[25][2] and the tax to porezi[25][3].
					int index_porez = Fun.myGetInt(rs, "stopapos");
					Fun.MyDebug(index_porez + "-" + porezi[index_porez][2]);
					pom_calc = ((Double) porezi[index_porez][2]).doubleValue()
							+ (k_vpvrije - k_rabvrije);
					porezi[index_porez][2] = new Double(pom_calc);
					pom_calc = ((Double) porezi[index_porez][3]).doubleValue()
							+ k_porvrije;
					porezi[index_porez][3] = new Double(pom_calc);

				}
				// Row values are cleared so a field that fails to read in the next row shows up as
				// 0 rather than as this row's value.
				k_kolicina = 0.0;
				k_vpcije = 0.0;
				k_vpvrije = 0.0;
				k_rabvrije = 0.0;
				k_porez = 0.0;
				k_porvrije = 0.0;
				k_zanaplatu = 0.0;

			}

			////////////////////////////////////
			////////////////////////////////////
			// Printaj ukupno
			////////////////////////////////////
			////////////////////////////////////
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15.0f);
			document.add(crta);

			// Totals use the 8-column layout: label, two blanks, base, discount, blank, VAT and
			// amount due. Only the counted packaging codes contribute.
			datatable = getTable1();

			////////////////////////////////////
			// 01 UKUPNO
			////////////////////////////////////
			cell = new Cell(new Phrase("UKUPNO:", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			////////////////////////////////////
			// 02 Prazno
			////////////////////////////////////
			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			////////////////////////////////////
			// 03 Prazno
			////////////////////////////////////
			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			////////////////////////////////////
			// 04 Osnovica
			////////////////////////////////////
			cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			////////////////////////////////////
			// 05 Rabat
			////////////////////////////////////
			cell = new Cell(new Phrase(f_iznos.format(k1_rabvrije), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			////////////////////////////////////
			// 06 Prazno
			////////////////////////////////////
			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			////////////////////////////////////
			// 07 PDV
			////////////////////////////////////
			cell = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			////////////////////////////////////
			////////////////////////////////////
			// 08 Za napl
			////////////////////////////////////
			////////////////////////////////////
			cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu), cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			////////////////////////////////////
			////////////////////////////////////
			// Printaj novi redak
			////////////////////////////////////
			////////////////////////////////////
			// New page ???
			if (writer.fitsPage(datatable, pomak_strane) == false) {
				document.newPage();
				PageHead(args, rs1); // Zaglavlje
			}

			datatable.setOffset(-10.0f);
			document.add(datatable);

			////////////////////////////////////
			// Prazan red
			////////////////////////////////////
			datatable = getTable1();
			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.TOP);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			////////////////////////////////////
			////////////////////////////////////
			// New page ???
			////////////////////////////////////
			////////////////////////////////////

			if (writer.fitsPage(datatable, pomak_strane) == false) {
				document.newPage();
				PageHead(args, rs1); // Zaglavlje
			}

			////////////////////////////////////

			datatable.setOffset(12.0f);
			document.add(datatable);

			////////////////////////////////////
			// Ispis po poreskim stopama
			////////////////////////////////////
			int pom_pomak = -25;
			for (i = 0; i < 30; i++) {
				double por_osn = ((Double) porezi[i][2]).doubleValue();
				double por_izn = ((Double) porezi[i][3]).doubleValue();

				if (por_osn != 0.0 || por_izn != 0.0) {
					datatable = getTable1();

					cell = new Cell(new Phrase(i + "%", cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(por_osn), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos.format(por_izn), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_iznos
							.format(por_osn + por_izn), cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					////////////////////////////////////
					////////////////////////////////////
					// New page ???
					////////////////////////////////////
					////////////////////////////////////
					if (writer.fitsPage(datatable, pomak_strane) == false) {
						document.newPage();
						PageHead(args, rs1); // Zaglavlje
					}

					datatable.setOffset(pom_pomak);
					document.add(datatable);
					pom_pomak = -12;
				}
			}

			////////////////////////////////////
			// Zavrsna linija ispod poreza
			////////////////////////////////////
			datatable = getTable1();
			cell = new Cell(new Phrase("" + "", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.BOTTOM);
			cell.setColspan(4);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			////////////////////////////////////
			////////////////////////////////////
			// New page ???
			////////////////////////////////////
			////////////////////////////////////
			if (writer.fitsPage(datatable, pomak_strane) == false) {
				document.newPage();
				PageHead(args, rs1); // Zaglavlje
			}

			////////////////////////////////////
			////////////////////////////////////
			// Printam tako sto imam samo donju liniju
			////////////////////////////////////
			datatable.setOffset(-27.0f);
			document.add(datatable);

			////////////////////////////////////
			////////////////////////////////////
			// Ako ima povratnu ambalazu
			////////////////////////////////////
			/////////////////////////////////////
			if (k1_pet != 0) {
				// The packaging-deposit row appears only when counted rows carried a deposit. The
				// amount goes in the seventh, widest column of the 7-column layout.
				datatable = getTable1_1();

				cell = new Cell(new Phrase("Naknada za" + " ambalažu", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(k1_pet), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				////////////////////////////////////
				////////////////////////////////////
				// New page ???
				////////////////////////////////////
				////////////////////////////////////
				if (writer.fitsPage(datatable, pomak_strane) == false) {
					document.newPage();
					PageHead(args, rs1); // Zaglavlje
				}

				///////////////////////////////////
				datatable.setOffset(-12.0f);
				document.add(datatable);
			}

			/////////////////////////////////////
			// Ukupno za naplatu
			/////////////////////////////////////
			datatable = getTable1_1();

			String dday;
			String dmonth;
			String dyear;
			String ddd;
			String d_dat;

			// A transaction type marked as advance payment changes only the label. The amount
			// printed is the same.
			if (w_avans == 0) {
				cell = new Cell(new Phrase("UKUPNO ZA NAPLATU:", cour10b));
			} else {
				cell = new Cell(new Phrase("Avansno plaćeno:  ", cour10b));
			}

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

			// Rebuilds the issue date as day-month-year for Fun.myTo_Date. It relies on PageHead
			// having stored ddd_datpri in year-month-day order.
			ddd = ddd_datpri;
			dday = ddd.substring(8);
			dmonth = ddd.substring(5, 7);
			dyear = ddd.substring(0, 4);
			d_dat = dday + "-" + dmonth + "-" + dyear;

			DecimalFormat f_euro = new DecimalFormat("##0.00000");
			// The amount due is the counted total plus the deposit. Iznosi is given that amount
			// and the date, and its naziv_valute_original is appended to the printed figure.
			Iznosi x_euro = new Iznosi(k1_zanaplatu + k1_pet, Fun
					.myTo_Date(d_dat));
			cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu + k1_pet)
					+ x_euro.naziv_valute_original, cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			////////////////////////////////////
			////////////////////////////////////
			// New page ???
			////////////////////////////////////
			////////////////////////////////////
			if (writer.fitsPage(datatable, pomak_strane) == false) {
				document.newPage();
				PageHead(args, rs1); // Zaglavlje
			}

			datatable.setOffset(-12.0f);
			document.add(datatable);
			//////////////////////////////////////////////
			// Ako je Racun stampaj i veliko pozivni broj
			//////////////////////////////////////////////
			if (w_tipiz == 1 || w_tipiz == 3 || w_tipiz == 5) {
				datatable = getTable1_1();
				cell = new Cell(new Phrase("Kod plaćanja računa u poziv na broj upišite "
						+ w_pozivnabroj, poziv));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(7);
				datatable.addCell(cell);

				////////////////////////////////////
				////////////////////////////////////
				// New page ???
				////////////////////////////////////
				////////////////////////////////////
				if (writer.fitsPage(datatable, pomak_strane) == false) {
					document.newPage();
					PageHead(args, rs1); // Zaglavlje
				}

				datatable.setOffset(-17.0f);
				document.add(datatable);

			}
			//////////////////////////////////
			// Tekst poslije ako postoji
			//////////////////////////////////
			if (w_daliposlije == 1) {
				// getTableNaslov sets an offset from F_logoOfset, but the explicit offset set
				// right after it takes over for this text.
				Table prije = getTableNaslov();
				cell = new Cell(new Phrase(w_poslije, cour12b));
				prije.addCell(cell);
				prije.setOffset(-5.0f);
				document.add(prije);
			}

			////////////////////////////////////
			// Potpis
			////////////////////////////////////
			datatable = getTable1_1();

			///////////////////////////////////////////
			// Procitaj potpis iz komentara
			///////////////////////////////////////////
			citaj_potpis();

			// Type 4 fills all seven columns, with the issuer label on the left, five blanks and
			// the receiver label on the right. Other types print the single signature line.
			if (w_tipizda.compareTo("4") == 0) {
				cell = new Cell(new Phrase("Izdao", cour10b));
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

				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("Preuzeo", cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

			} else {
				cell = new Cell(new Phrase(tractxt_potpis, cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell.setColspan(7);
			}

			////////////////////////////////////
			////////////////////////////////////
			// New page ???
			////////////////////////////////////
			////////////////////////////////////

			if (writer.fitsPage(datatable, pomak_strane) == false) {
				document.newPage();
				PageHead(args, rs1); // Zaglavlje
			}

			// A positive offset leaves space above the signature row for handwritten signatures.
			datatable.setOffset(30.0f);
			document.add(datatable);

			// --------------------------------------------------------------------------
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The order must match the placeholders shared by both line queries. Each value goes through
	 * setKey, so company, warehouse, year and number must all be numeric strings.
	 */
	private void bindIzdatnice(PreparedStatement ps) throws SQLException {
		setKey(ps, 1, w_poduzece);
		setKey(ps, 2, w_poduzece);
		setKey(ps, 3, w_poduzece);
		setKey(ps, 4, w_sifskla);
		setKey(ps, 5, w_sifskla);
		setKey(ps, 6, w_godina);
		setKey(ps, 7, w_godina);
		setKey(ps, 8, w_brojizd);
	}

	/**
	 * A null value binds SQL NULL typed as BIGINT. Otherwise the trimmed text is parsed as a long,
	 * so " 42 " binds 42, and a non-numeric value throws NumberFormatException to the caller's
	 * catch.
	 */
	private void setKey(PreparedStatement ps, int index, String value)
			throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.BIGINT);
		} else {
			ps.setLong(index, Long.parseLong(value.trim()));
		}
	}

	/**
	 * Widths are relative weights summing to 116, so the name column gets 25/116, about 21.6 %.
	 * The same weights are used by getTableZaglavlje1, which keeps the headings lined up over the
	 * row cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		// parameter is the number of columns
		Table datatable = new Table(11);
		datatable.setPadding(2);
		datatable.setSpacing(0);

		float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Eight columns weighted 46 + 7×10. The wide first column holds labels such as the totals
	 * caption, and the other seven hold figures.
	 */
	private Table getTable1() throws BadElementException, DocumentException {

		// parameter is the number of columns
		Table datatable = new Table(8);
		datatable.setPadding(2);
		datatable.setSpacing(0);

		float[] headerwidths = { 46, 10, 10, 10, 10, 10, 10, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Seven columns weighted 46, five of 10 and 20. The last, widest column takes the final
	 * amount, and the larger padding spaces these summary rows out.
	 */
	private Table getTable1_1() throws BadElementException, DocumentException {

		// parameter is the number of columns
		Table datatable = new Table(7);
		datatable.setPadding(7);
		datatable.setSpacing(0);

		float[] headerwidths = { 46, 10, 10, 10, 10, 10, 20 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One full-width column whose offset defaults to the logo offset. Most callers set their own
	 * offset after creating it.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {

		// parameter is the number of columns
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(this.F_logoOfset);

		float[] headerwidths = { 100f }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Six columns forming two groups of spacer, code and name: buyer on the left, point of sale on
	 * the right. Of the two border-width calls, the second, 0, is the one in effect.
	 */
	private Table getTableNaslov7() throws BadElementException,
			DocumentException {

		// parameter is the number of columns
		Table datatable = new Table(6);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 1f, 10f, 40f, 1f, 10f, 40f }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Three columns weighted 10, 5 and 20. PageHead places the account label, the account number
	 * and the R-1 or R-2 marker in the third column.
	 */
	private Table getTableNaslov2() throws BadElementException,
			DocumentException {

		// parameter is the number of columns
		Table datatable = new Table(3);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 10f, 5f, 20f }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Six equal columns for pairs of label, number, "od dana" and date, followed by a label and a
	 * value.
	 */
	private Table getTableNaslov6_1() throws BadElementException,
			DocumentException {

		// parameter is the number of columns
		Table datatable = new Table(6);
		datatable.setPadding(5);
		datatable.setSpacing(0);

		float[] headerwidths = { 10f, 10f, 10f, 10f, 10f, 10f }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Five equal columns. The header uses them for a label, a code and a name, with the name
	 * usually spanning the remaining three.
	 */
	private Table getTableNaslov5() throws BadElementException,
			DocumentException {

		// parameter is the number of columns
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);

		float[] headerwidths = { 20f, 20f, 20f, 20f, 20f }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * The horizontal rule comes from the cells' default bottom border. Callers add one empty cell
	 * and shift the table with a negative offset.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		// parameter is the number of columns
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100f }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {

		// parameter is the number of columns
		Table datatable = new Table(11);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// -------------------------------------------------------
	/**
	 * Zaglavlje stranice.
	 */
	private void PageHead(String[] args, ResultSet rs1) {
		try {
			////////////////////////////////////
			// Definiraj fontove koje ces koristiti
			////////////////////////////////////
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			////////////////////////////////////
			// Dodaj logo slike u document
			////////////////////////////////////
			PdfContentByte cb = writer.getDirectContent();
			int brojstrane = 0;

			// With the repeat switch at 0, pages after the first get only PageHead1's short
			// header. Because Report0 resets the count, page one of each document gets the full
			// header.
			if (w_dali_zag_nasve == 0) {
				brojstrane = writer.getPageNumber();
				if (brojstrane > 1) { // Ako je druga ili visa strana
					PageHead1(args, rs1); // Zaglavlje druge
					return;
				}
			}

			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
			// Defaults apply only for values whose parse is never reached. If logoX is "120" and
			// logoY is "N/A", the width becomes 120 and the height and both positions keep 50, 400
			// and 790.
			float logoWidth = 100;
			float logoHeight = 50;
			float logoPosX = 400;
			float logoPosY = 790;
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			////////////////////////////////////
			// Printam glavu ili logo
			////////////////////////////////////
			if (w_daliglava == 0) { // Znaci logo
				// The image is drawn straight onto the page at absolute coordinates, scaled to fit
				// the box with its aspect ratio kept, and takes no space in the text flow. The
				// text heading, by contrast, is added to the flow.
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(logoWidth, logoHeight);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg
						.scaledHeight(), logoPosX, logoPosY);
			} else {
				Table glava = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_glava, cour14b));
				glava.addCell(cellz);
				glava.setOffset(-5.0f);
				document.add(glava);
			}

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			////////////////////////////////////
			////////////////////////////////////
			////////////////////////////////////
			// Naslov IZDATNICE / RACUN broj
			////////////////////////////////////
			////////////////////////////////////
			////////////////////////////////////
			try {
				String ddd;
				String dday;
				String dmonth;
				String dyear;

				// Moves rs1 forward. When the heading is printed on every page (w_dali_zag_nasve
				// not 0), each new page reads the next row of the same result, or the last row once
				// none remain. Only an empty result reaches the "missing" title below.
				if (rs1.next() || rs1.previous()) {
					// This first lookup uses the company code as the partner code. It fills
					// w_zirorac, which the account row below prints unless the header row carries
					// its own account, before the buyer lookup further down overwrites the w_
					// fields.
					citaj_partnera(w_poduzece);

					ddd_datpri = rs1.getString("datizd");
					// ===========================================================
					// Naslov ziro racuna / IBAN
					// ===========================================================
					Table tablenaslov2 = getTableNaslov2();

					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov2.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(" ", cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov2.addCell(cellnaslov);

					// The heading cell reads IBAN or the giro-account label only when dali_ziro is
					// 1. Otherwise it is blank so the row keeps its height.
					if (dali_ziro == 1) {
						if (w_dali_iban == 1) {
							cellnaslov = new Cell(new Phrase("IBAN", cour12));
						} else {
							cellnaslov = new Cell(new Phrase("Broj žiro računa ",
									cour12));
						}
					} else {

						cellnaslov = new Cell(new Phrase(" ", cour12));
					}
					/* add cell to the table1 */
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					tablenaslov2.addCell(cellnaslov);
					tablenaslov2.setOffset(F_logoOfset + pomak_jpg);
					document.add(tablenaslov2);

					tablenaslov2 = getTableNaslov2();
					// Ziro racun iz glave izdatnice ima prednost pred ziro
					// racunom partnera
					w_ziro_gla = Fun.myGetString(rs1, "zirorac");
					if (w_ziro_gla.trim().compareTo("") != 0) {
						w_zirorac = w_ziro_gla;
					}
					if (dali_ziro == 1) {
						cellnaslov = new Cell(new Phrase("  ",
								cour_naslov_b));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						tablenaslov2.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(" ", cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						tablenaslov2.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(w_zirorac,
								cour_naslov_b));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						tablenaslov2.addCell(cellnaslov);
						tablenaslov2.setOffset(-11.0f);
						document.add(tablenaslov2);
					}

					tablenaslov2 = getTableNaslov2();

					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov2.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(" ", cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov2.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase("", cour_naslov_b));
					// Za tipove 2 i 4 ne ispisuje se oznaka R-1 / R-2
					if ((w_tipizda.compareTo("2") == 0)
							|| (w_tipizda.compareTo("4") == 0)) {
						if (w_tipira == 1) {
							cellnaslov = new Cell(new Phrase("  ",
									cour_naslov_b));
						}
						if (w_tipira == 2) {
							cellnaslov = new Cell(new Phrase("  ",
									cour_naslov_b));
						}
					} else {
						if ((w_tipira == 1)) {
							cellnaslov = new Cell(new Phrase("R-1",
									cour_naslov_b));
						}
						if (w_tipira == 2) {
							cellnaslov = new Cell(new Phrase("R-2",
									cour_naslov_b));
						}

					}
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					tablenaslov2.addCell(cellnaslov);
					tablenaslov2.setOffset(-15.0f);
					document.add(tablenaslov2);

					// ===========================================================
					// Formuliraj pozivni broj
					// ===========================================================
					w_pozivnabroj = rs1.getString("vlapart").trim() + "-"
							+ rs1.getString("brojfak").trim();
					// ===========================================================
					// Ispisi partnera i prodajno mjesto
					// ===========================================================
					int i_vlapart = rs1.getInt("vlapart");
					int i_sifpart = rs1.getInt("sifpart");

					// These lookups set the buyer, point of sale, shop, transaction type,
					// warehouse and tax-type fields, including w_avans and w_nazskla, which
					// Report1 and the rows below read.
					citaj_partnera(rs1.getString("vlapart").trim());
					citaj_partnera1(rs1.getString("sifpart").trim());
					citaj_trgovinu();
					citaj_vrprom(rs1.getString("sifprom").trim());
					citaj_skladiste(rs1.getString("sifskla").trim());
					citaj_obracpp(rs1.getString("obracpp").trim());

					// ==========================================================
					// prvi partner
					// ==========================================================
					Table tablenaslov7 = getTableNaslov7();

					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(Fun.Convert("Kupac"), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					if (dali_pm == 1) {
						if (i_vlapart != i_sifpart) {
							cellnaslov = new Cell(new Phrase("", cour10));
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase(Fun.Convert("Pr.mjesto"), cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase(w1_nazpart1.trim(), cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
						} else {
							cellnaslov = new Cell(new Phrase("", cour10));
							cellnaslov.setColspan(3);
							tablenaslov7.addCell(cellnaslov);
						}
					} else {
						cellnaslov = new Cell(new Phrase("", cour10));
						cellnaslov.setColspan(3);
						tablenaslov7.addCell(cellnaslov);
					}

					tablenaslov7.setOffset(-10f);
					document.add(tablenaslov7);
					////////////////////////////////////
					// OIB ispod naziva kupca
					////////////////////////////////////
					String s_oib = "OIB: " + w_oib.trim();
					// Pdv_broj_na2 chooses where the OIB line goes: 1 prints it right after the
					// name row, 0 after the address rows.
					if (this.Pdv_broj_na2 == 1) {
						tablenaslov7 = getTableNaslov7();
						cellnaslov = new Cell(new Phrase(s_oib, cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cellnaslov.setColspan(6);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setOffset(-10f);
						document.add(tablenaslov7);
					}
					// ==========================================================
					// prvi partner red2
					// ==========================================================
					tablenaslov7 = getTableNaslov7();
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(rs1
							.getString("vlapart").trim(), cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_nazpart2.trim(),
							cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					if (dali_pm == 1) {
						if (i_vlapart != i_sifpart) {
							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase(rs1
									.getString("sifpart").trim(), cour12));

							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase(w1_nazpart2
									.trim(), cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
						} else {
							cellnaslov = new Cell(new Phrase("", cour10));
							cellnaslov.setColspan(3);
							tablenaslov7.addCell(cellnaslov);
						}
					} else {
						cellnaslov = new Cell(new Phrase("", cour10));
						cellnaslov.setColspan(3);
						tablenaslov7.addCell(cellnaslov);
					}

					tablenaslov7.setOffset(-10f);
					document.add(tablenaslov7);
					// ==========================================================
					// prvi partner red3
					// ==========================================================
					tablenaslov7 = getTableNaslov7();
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					if (dali_pm == 1) {
						if (i_vlapart != i_sifpart) {
							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase(w1_ulpart.trim(),
									cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
						} else {
							cellnaslov = new Cell(new Phrase("", cour10));
							cellnaslov.setColspan(3);
							tablenaslov7.addCell(cellnaslov);
						}
					} else {
						cellnaslov = new Cell(new Phrase("", cour10));
						cellnaslov.setColspan(3);
						tablenaslov7.addCell(cellnaslov);
					}
					tablenaslov7.setOffset(-10f);
					document.add(tablenaslov7);
					// ==========================================================
					// prvi partner red4
					// ==========================================================
					tablenaslov7 = getTableNaslov7();
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_opcina.trim() + " "
							+ w_nazmje, cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					if (dali_pm == 1) {
						if (i_vlapart != i_sifpart) {
							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase("", cour12));
							tablenaslov7.addCell(cellnaslov);

							cellnaslov = new Cell(new Phrase(w1_opcina.trim()
									+ " " + w1_nazmje, cour12));
							cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
							tablenaslov7.addCell(cellnaslov);
						} else {
							cellnaslov = new Cell(new Phrase("", cour10));
							cellnaslov.setColspan(3);
							tablenaslov7.addCell(cellnaslov);
						}
					} else {
						cellnaslov = new Cell(new Phrase("", cour10));
						cellnaslov.setColspan(3);
						tablenaslov7.addCell(cellnaslov);
					}
					tablenaslov7.setOffset(-10f);
					document.add(tablenaslov7);
					// ==========================================================
					// OIB ispod adrese
					// ==========================================================
					if (this.Pdv_broj_na2 == 0) {
						tablenaslov7 = getTableNaslov7();
						cellnaslov = new Cell(new Phrase(s_oib, cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cellnaslov.setColspan(6);
						tablenaslov7.addCell(cellnaslov);
						tablenaslov7.setOffset(-10f);
						document.add(tablenaslov7);
					}
					ddd = rs1.getString("datizd");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);
					// ===========================================================
					// Printaj broj izdatnice
					// ===========================================================
					int w_ofset = 0;

					// The invoice number is the default. Types 2 and 4 use the issue number. The
					// title reads "name : number / year", using the year of the issue date.
					String p_broj = "0";
					p_broj = rs1.getString("brojfak").trim();

					if (w_tipizda.compareTo("5") != 0) {
						w_naziv_dokumenta = Koja_izdatnica(w_tipizda);
					}

					if (w_tipizda.compareTo("2") == 0) {
						p_broj = rs1.getString("brojizd").trim();
					}

					if (w_tipizda.compareTo("4") == 0) {
						p_broj = rs1.getString("brojizd").trim();
					}

					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new Cell(new Phrase(Fun.Convert(w_naziv_dokumenta + " : ") + p_broj + " / "
							+ dyear, cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					tablenaslov.setOffset(-4.0f);
					document.add(tablenaslov);

					// ////////////////////////////////////
					// Faktura i rok placanja
					// ////////////////////////////////////
					Table tablenaslov6_1 = getTableNaslov6_1();

					// For types 1, 3 and 5 the due date is the invoice date plus rokdvo days.
					// Calendar months are zero-based, hence the minus one. Day 30 of month 11 plus
					// 5 rolls over to day 5 of month 12.
					w_tipiz = Integer.parseInt(w_tipizda);
					if (w_tipiz == 1 || w_tipiz == 3 || w_tipiz == 5) {

						tablenaslov6_1 = getTableNaslov6_1();

						cellnaslov = new Cell(new Phrase("Faktura", cour12));
						tablenaslov6_1.addCell(cellnaslov);

						cellnaslov = new Cell(new Phrase(rs1
								.getString("brojfak").trim(), cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						tablenaslov6_1.addCell(cellnaslov);

						cellnaslov = new Cell(new Phrase(" od dana ", cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						tablenaslov6_1.addCell(cellnaslov);

						ddd = rs1.getString("datfak");
						dday = ddd.substring(8);
						dmonth = ddd.substring(5, 7);
						dyear = ddd.substring(0, 4);

						cellnaslov = new Cell(new Phrase(dday + "." + dmonth
								+ "." + dyear + ".", cour12));
						tablenaslov6_1.addCell(cellnaslov);

						// Izracunaj rok placanja u danima
						Calendar calendar = Calendar.getInstance();
						calendar.set(Integer.parseInt(dyear), Integer
								.parseInt(dmonth) - 1, Integer.parseInt(dday));
						calendar.add(Calendar.DATE, Integer.parseInt(rs1
								.getString("rokdvo")));
						String today = f_datum.format(calendar.getTime());

						cellnaslov = new Cell(new Phrase(" Rok plaćanja ",
								cour12));
						tablenaslov6_1.addCell(cellnaslov);

						cellnaslov = new Cell(new Phrase(today, cour12));
						tablenaslov6_1.addCell(cellnaslov);

						document.add(tablenaslov6_1);
						// Records that an invoice row was printed so the issue-slip row below gets
						// a negative offset and sits close under it.
						w_ofset = -15;
					}

					// ////////////////////////////////////
					// Izdatnica i mjesto isporuke
					// ////////////////////////////////////
					tablenaslov6_1 = getTableNaslov6_1();

					cellnaslov = new Cell(new Phrase("Izdatnica", cour12));
					tablenaslov6_1.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(rs1.getString("brojizd")
							.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6_1.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(" od dana ", cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6_1.addCell(cellnaslov);

					ddd = rs1.getString("datizd");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);

					cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "."
							+ dyear + ".", cour12));
					tablenaslov6_1.addCell(cellnaslov);

					cellnaslov = new Cell(
							new Phrase("Mjesto isporuke", cour12));
					tablenaslov6_1.addCell(cellnaslov);

					// The delivery place comes from citaj_mjesto_skladista, which looks up the
					// partner whose code equals the warehouse code.
					cellnaslov = new Cell(new Phrase(citaj_mjesto_skladista(w_sifskla), cour12));
					tablenaslov6_1.addCell(cellnaslov);

					if (w_ofset != 0) {
						tablenaslov6_1.setOffset(-15f);
					}
					document.add(tablenaslov6_1);

					////////////////////////////////////
					// Skladiste
					////////////////////////////////////
					Table tablenaslov5 = getTableNaslov5();
					cellnaslov = new Cell(new Phrase("Skladište",
							cour12));
					tablenaslov5.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(rs1.getString("sifskla").trim(),cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov5.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_nazskla.trim(),
							cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cellnaslov.setColspan(3);
					tablenaslov5.addCell(cellnaslov);

					document.add(tablenaslov5);

					// ////////////////////////////////////
					// Vrsta prometa
					// ////////////////////////////////////
					tablenaslov5 = getTableNaslov5();
					cellnaslov = new Cell(new Phrase("Vrsta prom.", cour12));
					tablenaslov5.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(rs1.getString("sifprom")
							.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov5.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_nazprom.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cellnaslov.setColspan(3);
					tablenaslov5.addCell(cellnaslov);
					tablenaslov5.setOffset(-15f);
					document.add(tablenaslov5);

					// ////////////////////////////////////
					// Obracun poreza i nacin otpreme
					// ////////////////////////////////////
					tablenaslov5 = getTableNaslov5();

					cellnaslov = new Cell(new Phrase("Obr.poreza", cour12));
					tablenaslov5.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(rs1.getString("obracpp")
							.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov5.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(w_nazobracpp.trim(),
							cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov5.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(" Način otpreme", cour12));
					tablenaslov5.addCell(cellnaslov);

					cellnaslov = new Cell(new Phrase(rs1.getString("nacotp"),
							cour12));
					tablenaslov5.addCell(cellnaslov);
					tablenaslov5.setOffset(-15f);
					document.add(tablenaslov5);

					// The document comment is printed only when dali_komentar is 1, spanning the
					// four columns after its label.
					if (dali_komentar == 1) {
						Table tablekomentar = getTableNaslov5();
						cellnaslov = new Cell(new Phrase("Komentar", cour12));
						tablekomentar.addCell(cellnaslov);

						cellnaslov = new Cell(new Phrase(rs1
								.getString("komentar").trim(), cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						cellnaslov.setColspan(4);
						tablekomentar.addCell(cellnaslov);
						tablekomentar.setOffset(-10f);
						document.add(tablekomentar);
					}

				} else {
					// Reached only when the result set is empty. The title then names the
					// warehouse code from args[7] instead of a document.
					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new Cell(new Phrase(Fun
							.Convert("Izdatnica broj :")
							+ args[7]
							+ "misteriozno je nestala ???", cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
				}

			} catch (Exception sqle) {
				// An error anywhere in the document part is printed. The optional pre-text, the
				// rules and the column headings below are still added.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			//////////////////////////////////////////
			// Tekst prije zaglavlja stavki
			//////////////////////////////////////////
			if (w_daliprije == 1) {
				Table prije = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_prije, cour12b));
				prije.addCell(cellz);
				prije.setOffset(-5.0f);
				document.add(prije);
			}

			////////////////////////////////////////////////
			// Printaj crtu da znam da je zaglavlje svrseno
			////////////////////////////////////////////////
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10.0f);
			document.add(crta);

			Table zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour8));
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

			zagtable1.setOffset(-10f);
			document.add(zagtable1);
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15.0f);
			document.add(crta);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// -------------------------------------------------------
	private class MyPageEvents extends PdfPageEventHelper {

		/**
		 * Direct content, the total-page template and a Helvetica font, created in onOpenDocument
		 * and used by both other events. If creation fails, bf stays null.
		 */
		PdfContentByte cb;
		PdfTemplate template; // PdfTemplate is a rectangular area that
								// contain as content any correct PDF instruction flow
		BaseFont bf = null; // Base class for the Font objects used in writing text to
							// the document

		// Priprema fonta i predloska za ukupan broj stranica
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Helvetica with Cp1252 is a built-in font that is not embedded. The 50 by 50
				// template reserves space for the page total that is only known at close.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException e) {
			}
		}

		// Ispis podnozja stranice
		public void onEndPage(PdfWriter writer, Document document) {
			// Footer text is drawn in absolute page coordinates. The footer lines are centred on the
			// page and the y values of 64 down to 14 are fixed. Only the signature and page number move
			// with pomak_strane.
			cb.beginText();

			//////////////////////////////////////////////
			// Ako je 1 ispisi komentar
			//////////////////////////////////////////////
			if (w_dalizag == 1) {
				// The footer text is split into lines with a JTextArea, which maps line offsets on
				// newline characters. Its two-row, fifty-column size plays no part in the split.
				try {
					////////////////////////////////////
					// ispisi komentar
					////////////////////////////////////
					JTextArea w_komentar = new JTextArea(2, 50);
					w_komentar.setText(w_zag);
					String w_red01 = "";
					String w_red02 = "";
					String w_red03 = "";
					// getLineEndOffset includes the line break, which is stripped, CRLF or bare LF.
					// If a line does not exist, getLineStartOffset throws and that footer line stays
					// empty. Only the first three lines of w_zag
					// are printed.
					try {
						w_red01 = w_komentar.getText().substring(
								w_komentar.getLineStartOffset(0),
								w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception sqle) {

					}
					try {
						w_red02 = w_komentar.getText().substring(
								w_komentar.getLineStartOffset(1),
								w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception sqle) {

					}
					try {
						w_red03 = w_komentar.getText().substring(
								w_komentar.getLineStartOffset(2),
								w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
					} catch (Exception sqle) {

					}

					// The footer lines use the embedded Cp1250 font. With A4 width 595 and margins
					// of 26, the centre x is (26 + 569) / 2 = 297.5.
					BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
							true);

					cb.setFontAndSize(wtimes, 8);
					cb
							.showTextAligned(
									Element.ALIGN_CENTER,
									"_________________________________________________________________________________________________________________________________________",
									(document.left() + document.right()) / 2, 64, 0);

					cb.showTextAligned(Element.ALIGN_CENTER, w_red01, (document.left() + document.right()) / 2, 54,
							0);
					cb.showTextAligned(Element.ALIGN_CENTER, w_red02, (document.left() + document.right()) / 2, 44,
							0);
					cb.showTextAligned(Element.ALIGN_CENTER, w_red03, (document.left() + document.right()) / 2, 34,
							0);

				} catch (Exception sqle) {

					// If the footer fails, a marker string is printed at a fixed left position
					// using the Helvetica font prepared at open.
					System.out.println(sqle.getMessage());
					cb.setFontAndSize(bf, 8);
					cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", 24,
							34, 0);

				}

			}

			// A fixed 4 pt credit line in the lower left corner. Like the page number, it is
			// raised by pomak_strane.
			String potpis = "Acme Software";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14
					+ pomak_strane, 0);

			int pageN = writer.getPageNumber();
			// "Strana n / " is right-aligned to end at x 534. The template placed at the same
			// point then shows the page total just after the slash.
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);

			cb.endText();

			cb.addTemplate(template, 534, 18 + pomak_strane);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			// Writes one less than the writer's page number at close. Every page shows the same
			// template, so each footer displays this final value.
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Short header for later pages. It reads the row rs1 is already on, without moving it, and
	 * prints the title with the current page number, a rule, the column headings and another rule.
	 */
	private void PageHead1(String[] args, ResultSet rs1) {
		try {
			////////////////////////////////////
			// Definiraj fontove koje ces koristiti
			////////////////////////////////////
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
			float logoWidth = 100f;
			float logoHeight = 50f;
			float logoPosX = 400f;
			float logoPosY = 790f;

			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);
				logoPosY = Float.parseFloat(logoposY);

			} catch (Exception e) {
				e.printStackTrace();
			}

			String ddd;
			String dmonth;
			String dyear;

			ddd = rs1.getString("datizd");
			ddd.substring(8);
			dmonth = ddd.substring(5, 7);
			dyear = ddd.substring(0, 4);

			// ===========================================================
			// Printaj broj izdatnice
			// ===========================================================
			int w_ofset = 0;
			String p_broj = "0";
			p_broj = rs1.getString("brojfak").trim();
			// Unlike PageHead, the title is always taken from Koja_izdatnica, so type 5 pages
			// after the first use its type-5 label.
			w_naziv_dokumenta = Koja_izdatnica(w_tipizda);
			if (w_tipizda.compareTo("2") == 0) {
				p_broj = rs1.getString("brojizd").trim();
			}
			if (w_tipizda.compareTo("4") == 0) {
				p_broj = rs1.getString("brojizd").trim();
			}

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert(w_naziv_dokumenta + " : ") + p_broj
					+ " / " + dyear + " ( strana " + writer.getPageNumber()
					+ ") ", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-4.0f);
			document.add(tablenaslov);

			////////////////////////////////////////////////
			// Printaj crtu da znam da je zaglavlje svrseno
			////////////////////////////////////////////////
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("" + "", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10.0f);
			document.add(crta);

			Table zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour8));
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

			zagtable1.setOffset(-10f);
			document.add(zagtable1);
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15.0f);
			document.add(crta);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// -------------------------------------------------------
	/**
	 * Citaj partnera po vlapartnera
	 */
	private boolean citaj_partnera(String sifpart) {
		try {
			// Looks up one partner by code within the company. If none is found, the names become
			// placeholder text and the place code becomes "0". The VAT number, R type and account
			// then keep their previous values.
			String sql = "select * from tpartner  where sifpart = ?"
					+ "   and poduzece= ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, sifpart);
			setKey(stmt_read, 2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// substring(0, 35) throws for shorter values, and the catch keeps the whole
					// string. Only longer names are cut.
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
				w_tipira = Integer.parseInt(rs.getString("tipira"));
				w_zirorac = rs.getString("zirorac").trim();
				w_oib = rs.getString("oib");
			} else {
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
				w_oib = "";
			}
			rs.close();
			stmt_read.close();

			// Citaj i mjesto
			sql = "select *          from tmjesto     where sifmje  = ?"
					+ " order by 1 ";
			stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, w_opcina);
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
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

	// -------------------------------------------------------
	/**
	 * Citaj partnera po sifpartnera - prodajno mjesto
	 */
	private boolean citaj_partnera1(String sifpart) {
		try {
			// Same lookup as citaj_partnera, but it writes the w1_ fields for the point-of-sale
			// partner and does not read the R type.
			String sql = "select * from tpartner  where sifpart = ?"
					+ "   and poduzece= ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, sifpart);
			setKey(stmt_read, 2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w1_nazpart1 = rs.getString("nazpart1").substring(0, 35);
				} catch (Exception sqle) {
					w1_nazpart1 = rs.getString("nazpart1");
				}

				try {
					w1_nazpart2 = rs.getString("nazpart2").substring(0, 35);
				} catch (Exception sqle) {
					w1_nazpart2 = rs.getString("nazpart2");
				}

				try {
					w1_ulpart = rs.getString("ulpart").substring(0, 35);
				} catch (Exception sqle) {
					w1_ulpart = rs.getString("ulpart");
				}

				w1_opcina = rs.getString("sifmje");
				w1_pdv = rs.getString("pdvbroj").trim();
				w1_zirorac = rs.getString("zirorac").trim();
				w1_oib = rs.getString("oib");
			} else {
				w1_nazpart1 = "Partner ne postoji !";
				w1_nazpart2 = "Partner ne postoji !";
				w1_ulpart = "Partner ne postoji !";
				w1_opcina = "0";
				w1_oib = "";
			}
			rs.close();
			stmt_read.close();

			// Citaj i mjesto
			sql = "select *          from tmjesto     where sifmje  = ?"
					+ " order by 1 ";
			stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, w1_opcina);
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w1_nazmje = rs.getString(2).substring(0, 35);
				} catch (Exception sqle) {
					w1_nazmje = rs.getString(2);
				}
			} else {
				w1_nazmje = "Mjesto ne postoji !";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	// -------------------------------------------------------
	/**
	 * Citaj trgovinu
	 */
	private boolean citaj_trgovinu() {
		try {
			// Joins the shop to its partner and takes the partner name, the fourth column, cut to
			// 35 characters. Without a match a placeholder text is stored.
			String sql = "select t1.poduzece,             "
					+ "       t1.siftrg  ,             "
					+ "       t1.sifpart ,             "
					+ "       t2.nazpart1    "
					+ "   from ttrgovin t1 ,tpartner t2 "
					+ " where t1.poduzece = ?"
					+ "   and t2.poduzece = ?"
					+ "   and t1.siftrg   = ?"
					+ "   and t1.sifpart = t2.sifpart "
					+ " order by 1,2 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, w_poduzece);
			setKey(stmt_read, 2, w_poduzece);
			setKey(stmt_read, 3, w_trgovina);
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

	// -------------------------------------------------------
	/**
	 * Citaj vrstu prometa
	 */
	private boolean citaj_vrprom(String sifprom) {
		try {
			// The transaction-type name comes from the third column and the advance flag from
			// avans. If no row is found, w_avans keeps its previous value.
			String sql = "select * from tvrprom where      poduzece = ?"
					+ " and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, w_poduzece);
			setKey(stmt_read, 2, sifprom);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazprom = rs.getString(3).substring(0, 35);
					w_avans = rs.getInt("avans");
				} catch (Exception sqle) {
					w_nazprom = rs.getString(3);
					w_avans = rs.getInt("avans");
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

	// -------------------------------------------------------
	/**
	 * Naziv vrste izdatnice
	 */
	private String Koja_izdatnica(String w_tipizda) {
		// Labels for types 1 to 5. Each can be replaced by a nonblank TIPIZDA_n entry in tcheck,
		// which gets a trailing space. Any other type returns a label that names the unknown code.
		String s_tipizda_1 = "Račun br. ";
		String s_tipizda_2 = "Izdatnica ";
		String s_tipizda_3 = "RAČUN - DOSTAVNICA br: ";
		String s_tipizda_4 = "Izdatnica iz Mp ";
		String s_tipizda_5 = "Račun br. ";

		try {
			// Reloads pomak_jpg as a side effect. Since PageHead calls this before the
			// account-label offset of a later page is computed, that offset follows the current
			// POMAK_JPG entry.
			pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,
					"Vp03p01", "POMAK_JPG").trim());
		} catch (Exception sqle) {
			// Nema pomaka
			pomak_jpg = 0;
		}

		String ppp = "";

		try {
			ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_1")
					.trim();
			if (ppp.compareTo("") != 0) {
				s_tipizda_1 = ppp + " ";
			}
		} catch (Exception e) {

		}

		try {
			ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_2")
					.trim();
			if (ppp.compareTo("") != 0) {
				s_tipizda_2 = ppp + " ";
			}
		} catch (Exception e) {

		}

		try {
			ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_3")
					.trim();
			if (ppp.compareTo("") != 0) {
				s_tipizda_3 = ppp + " ";
			}
		} catch (Exception e) {

		}

		try {
			ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_4")
					.trim();
			if (ppp.compareTo("") != 0) {
				s_tipizda_4 = ppp + " ";
			}
		} catch (Exception e) {

		}

		try {
			ppp = GetCheck(w_poduzece, "Vp03p01", "TIPIZDA_5")
					.trim();
			if (ppp.compareTo("") != 0) {
				s_tipizda_5 = ppp + " ";
			}
		} catch (Exception e) {

		}

		if (w_tipizda.compareTo("1") == 0) {
			return new String(s_tipizda_1);

		}

		if (w_tipizda.compareTo("2") == 0) {
			return new String(s_tipizda_2);
		}

		if (w_tipizda.compareTo("3") == 0) {
			return new String(s_tipizda_3);

		}

		if (w_tipizda.compareTo("4") == 0) {
			return new String(s_tipizda_4);
		}

		if (w_tipizda.compareTo("5") == 0) {
			return new String(s_tipizda_5);
		}

		return new String("Nepoznati tip izdatnice -" + w_tipizda.trim());

	}

	// -------------------------------------------------------
	/**
	 * Citaj skladiste
	 */
	private boolean citaj_skladiste(String w_sifskla) {
		try {
			// Stores the warehouse name and returns true when found. Otherwise it stores
			// placeholder text and returns false, and PageHead ignores the result.
			String sql = "select sifskla,         "
					+ "        nazskla   "
					+ " from tskladis  "
					+ " where poduzece = ?"
					+ " and   sifskla   = ?"
					+ " order by 1,2 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, w_poduzece);
			setKey(stmt_read, 2, w_sifskla);
			ResultSet rs = stmt_read.executeQuery();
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

	// -------------------------------------------------------
	/**
	 * Citaj obracun poreza
	 */
	private boolean citaj_obracpp(String w_obracpp) {
		try {
			// The tax-treatment name is read by company and code. A missing row gives a
			// placeholder text that is printed in the header.
			String sql = "select sifobrac,         "
					+ "        nazobrac   "
					+ " from tobracpp  "
					+ "     where poduzece = ?"
					+ "   and "
					+ "     sifobrac = ?"
					+ " order by 1,2 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, w_poduzece);
			setKey(stmt_read, 2, w_obracpp);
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

	// -------------------------------------------------------
	/**
	 * Get check
	 */
	private String GetCheck(String pod, String prog, String id) {
		// Returns the sifra column of the first matching tcheck row, or an empty string when
		// nothing matches or the query fails. The company is bound as a number, and program and id
		// as trimmed strings.
		String val = "";
		try {
			String sql = " select * from tcheck  where poduzece = ?"
					+ "   and program  = ?"
					+ "   and id  = ?";

			PreparedStatement stmt_read1 = con.prepareStatement(sql);
			setKey(stmt_read1, 1, pod);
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

	// -------------------------------------------------------
	/**
	 * Citaj parametre ispisa iz tchk
	 */
	private boolean read_chk() {
		try {
			// The settings are positional: rows are sorted by the first three columns and the
			// fifth column of each is parsed. A non-numeric value throws and stops the reading, so
			// every later switch keeps its value.
			String sql = "select * from tchk where " + " poduzece     = ?"
					+ " and program  = 'Vp03p01_6' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, w_poduzece);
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
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// -------------------------------------------------------
	/**
	 * citaj logo
	 */
	private boolean citaj_logo() {
		try {
			String sql = "select *    from tlogo  where poduzece = ?"
					+ " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, w_poduzece);
			setKey(stmt_read, 2, w_skladiste);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The stored file name is made relative to a resources directory under the working
				// directory. The sizes, positions and offset are kept as trimmed strings for later
				// parsing.
				logoFile = "resources/" + rs.getString("filelong").trim();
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

	// -------------------------------------------------------
	/**
	 * Citaj tekst potpisa iz tkomentar
	 */
	private boolean citaj_potpis() {
		try {
			// Reads the first line of a comment record keyed by company and a fixed program key,
			// and uses its vrijednost column as the signature text.
			String sql = "select "
					+ "poduzece,   "
					+ "program ,   "
					+ "redni   ,   "
					+ "opis    ,   "
					+ "brredova,   "
					+ "vrijednost    "
					+ "from tkomentar "
					+ "where      poduzece = ?"
					+ " and program  = 'Vp03p01_32.potpis'"
					+ " and redni    =  1";

			Fun.MyDebug("-----" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, this.w_poduzece);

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
	 * Naziv mjesta partnera sa sifrom skladista
	 */
	private String citaj_mjesto_skladista(String w_sifskla) {
		// Returns the place name of the partner whose code equals the given warehouse code, or an
		// empty string when no partner matches. The left join keeps partners that have no place
		// row.
		String result = "";

		try {
			String sql = "select t1.sifmje,         "
					+ "        t2.nazmje   "
					+ " from tpartner t1     "
					+ " left join tmjesto t2 on t1.sifmje = t2.sifmje  "
					+ " where poduzece = ?"
					+ " and   "
					+ "sifpart   = ?"
					+ " order by 1,2 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			setKey(stmt_read, 1, w_poduzece);
			setKey(stmt_read, 2, w_sifskla);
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
	 * Vrati strukturu stopa osnovica iznos
	 * 
	 */
	private Object[][] getPorezi() {

		// Allocates 31 rows but fills only rates 0 to 29. Each filled row holds the rate as an
		// Integer, a " PDV n%" label and three Double zeros.
		Object[][] results = new Object[31][5];
		try {
			// Lista stopa poreza
			for (i = 0; i < 30; i += 1) {
				results[i][0] = new Integer(i);
				results[i][1] = " " + "PDV" + " " + i + "%";
				results[i][2] = new Double(0.0);
				results[i][3] = new Double(0.0);
				results[i][4] = new Double(0.0);
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/**
	 * Main method
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// All work, from connecting to writing and closing the PDF, happens inside the
			// constructor, and errors it does not catch are reported here.
			Vp03p01_3 m = new Vp03p01_3(args);
			try {
				m.wait(100);
			} catch (Exception ex) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
