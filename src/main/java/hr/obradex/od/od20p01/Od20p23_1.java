/*
 * Builds a multi-page A4 PDF pay statement from payroll tables read over JDBC, printing one worker
 * after another, then passes the file path to Fun.run. The main method reads settings through
 * IniXml, creates a temporary PDF in the configured directory, opens the connection and calls
 * Report0. Report0 loops over the workers selected by company, processing-number range and
 * worker-code range. For each worker it loads master data into instance fields, prints the page
 * head and column headers, then runs one SQL query per section and hands each row to a small
 * ispis_* helper that adds a one-row table to the shared document. All helpers share the document,
 * writer and connection fields, and on a page break they reprint the head from the current
 * worker's fields, so those fields must be filled before any printing.
 */
package hr.obradex.od.od20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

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
import java.util.GregorianCalendar;


/**
 * Keeps the run settings, the open document and connection, and the current worker's master data
 * in instance fields that the print helpers read. One instance serves one run, because main opens
 * and closes both the document and the connection.
 */
public class Od20p23_1 {

	/**
	 * Shared by every print helper. It is created in main and closed there after Report0 returns;
	 * the writer must be bound to it before open so that fitsPage and getDirectContent act on this
	 * file.
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * Settings read from the IniXml options in main; a missing key falls back to "N/A".
	 */
	String databaseDirectory = "";
	/**
	 * Final output path. It is replaced by the canonical path of the temporary file when that file
	 * can be created.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";

	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Offset applied to every table built by getTableNaslov.
	 */
	public float F_logoOfset = 0;

	/**
	 * Opened in main and used by pripremi and by the direct Statement in Report0. If the driver or
	 * the login fails it stays null, and the first query then throws.
	 */
	public Connection con;

	/**
	 * Serves both as the temp-file prefix and as the fallback file name.
	 */
	public String naziv_liste = "Platna lista III";
	/**
	 * Command-line values kept as strings. w_poduzece and w_godina go through broj wherever they
	 * are bound to SQL.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public int brojac_sifnak = 0;
	/**
	 * Inclusive bounds, as strings, for the processing-number and worker-code ranges used in every
	 * BETWEEN clause. wbrobradod alone selects the period in Procitaj_Period; wbrobraddo alone
	 * selects the workplace points and the leave balance.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	private String wsifradod = "0";
	private String wsifraddo = "0";

	/**
	 * Free remark from args[12]; it is printed only when it is not blank after trimming.
	 */
	String w_napomena = "";
	double w_osobnio = 0;
	long w_sifpart = 0;
	long w_oib = 0;
	long w_matbroj = 0;
	/**
	 * Employer data filled by CitajPartnera. w_matbroj is the OIB string converted by Fun.Str2Long
	 * and printed in the employer block.
	 */
	String w_nazpart1 = "";
	/**
	 * Name from the worker query's tpartner join, printed beside the worker's IBAN.
	 */
	String w_nazpart1r = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";
	/**
	 * Worker address and municipality code from the worker query; w_opcinas selects the
	 * municipality name shown in the tax label from 2024 on.
	 */
	String w_ulica = "";
	String w_mjestan = "";
	int w_opcinas = 0;

	/**
	 * True only when args[7] is exactly "1"; it turns on the leave-balance line at the end of each
	 * worker.
	 */
	private boolean bgo = false;
	private String wgo = "0";
	/**
	 * w_godobr comes from the godobr column and w_godobr1 from the year of datobr. The year
	 * switches in Report0 test w_godobr1, while the page title and nadan use w_godobr.
	 */
	int w_godobr = 0;
	int w_godobr1 = 0;
	int w_mjeobr = 0;
	double w_vrebod = 0;
	int w_sifram = 0;
	int w_sifrad = 0;
	int w_vlasnik = 0;
	int w_vjerovnik = 0;
	/**
	 * Per-hour-type flag from tvrsat; the value 1 puts the hours into the "Broj sati" column.
	 */
	int w_satnica = 0;
	double w_kodbi = 0;
	double w_minulir = 0;
	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	String w_naziv1 = "";
	/**
	 * Workplace points and raise percentage from Podaci_radnik; brbod may be replaced by the
	 * per-processing value.
	 */
	double w_brbod = 0;
	double w_postotakdod = 0;

	/**
	 * Company account and IBAN from Ziro_racun; w_ibanvl is printed in the employer block.
	 */
	String w_ziro = "";
	String w_ibanvl = "";
	String w_nazobr = "";
	String w_brstedk = "";
	String w_zirot = "";
	String w_ibanr = "";
	String w_bziro = "";
	String w_bnaziv = "";
	String bankar = "";

	/**
	 * Text of the last day of the processed month, set by Procitaj_Period. It stays a single space
	 * when no period row exists.
	 */
	String nadan = " ";
	/**
	 * w_umanjpor set to 1 changes the tax label. w_direktor set to 1 enables the minimum-base
	 * check for the MO base.
	 */
	int w_umanjpor = 0;
	int w_direktor = 0;

	/**
	 * Hire and end dates. PageHead uses them to start or stop the day range when they fall in the
	 * processed month.
	 */
	Date datpr = null;
	Date datkraj = null;

	/**
	 * Value from Fun.GetCheck; only the exact text DOMPOREC enables the raise line in
	 * ispis_zaglavlja_1.
	 */
	String in_out = "";

	/**
	 * Instance entry point. args must hold at least 13 strings because Report0 reads indices 0 to
	 * 12, and indices 0, 8, 9, 10 and 11 must parse as long. Steps run in a fixed order: settings,
	 * output file, connection, check value, then the document. A failure in the first three is
	 * printed and the run continues with whatever values were set.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		//Procitaj ini datoteku
		try {
			// Loads the options that the get calls below read; a failure here is only printed.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// Default path, used if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated unique part between the prefix and ".pdf", so
			// repeated runs do not overwrite each other. It throws when pdfDirectory does not
			// exist, and the default path above is then kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// Connect
			String databaseDriverName = dbDriver;
			// Loading the driver class makes it available to DriverManager before the connection
			// is requested.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// fontpath is read a second time, now with "N/A" as the default; this later value is the
		// one the fonts use.
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		try {
			// If the call fails, in_out stays empty, and the raise line that needs DOMPOREC is
			// then never printed.
			in_out = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
		}
		catch (Exception e) {}

		try {
			// A4 page with 26pt left and right margins and 25pt top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));

			document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");
			document.open();
			// Report0 writes every page. The document is closed before the connection, and both
			// before the path is handed on, so Fun.run receives a finished file.
			Report0(args);
			document.close();
			try {
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Fun.run receives the PDF path as a one-element array.
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drives the whole listing. It parses args again, loads the period and the company account
	 * once, then for each worker prints the sections in order: hour types and BRUTO 1,
	 * contributions from pay, the tax block, allowances, deductions, vrstsat 2 amounts, amount to
	 * pay out, contributions on pay, BRUTO 2, remark and leave balance. Any exception ends the
	 * loop, because the only catch sits outside it.
	 */
	private void Report0(String[] args) {
		try {

			// These accumulators are declared outside the worker loop, which is why the end of
			// each worker's pass resets them.
			double w_stopa = 0;
			int w_sifvrsat = 0;
			int w_sifvrsatn = 0;
			double w_stopan = 0;
			int brojac = 0;
			int w_rata = 0;
			double w_iznosdop = 0;
			double w_umanjdop = 0;

			double w_bruto = 0;
			double w_brutosat = 0;
			double w_brutos = 0;
			double w_brsat = 0;
			double w_iznos = 0;
			double w_iznos1 = 0;
			double w_ostalo = 0;
			double w_neto1 = 0;
			double w_osnovp = 0;
			double w_porez = 0;
			double w_prirez = 0;
			double w_kriznio = 0;
			double w_kriznip = 0;
			double w_krizniok = 0;
			double w_kriznipk = 0;
			double w_naknada = 0;
			double w_iznosobu = 0;

			double s_suma = 0;
			double s_iznosdopn = 0;
			double s_bruto = 0;
			double s_bruto1 = 0;
			double s_bruton = 0;
			double s_iznosdop = 0;
			double s_naknada = 0;

			double w_bruton = 0;
			double w_brsatn = 0;
			double w_iznosdopn = 0;
			double s_obustava = 0;
			double brutood = 0;
			double netood = 0;
			double omjer = 0;

			double w_netosat = 0;
			double s_suman = 0;
			double s_neto = 0;
			double s_broj_sati = 0;
			int w_sakrijstopu = 0;
			int w_sakrijstopun = 0;

			String w_nazdopn = "";
			String w_nazsatn = "";
			String w_nazsat = "";
			String s_naziv = "";
			String w_naziv = "";
			String strsql = "";
			String w_naznak = "";
			String w_nakdatumod = null;
			String w_nakdatumdo = null;

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			wgo = args[7];
			if (wgo.compareTo("1") == 0)
				bgo = true;
			else
				bgo = false;

			wbrobradod = args[8];
			wbrobraddo = args[9];
			wsifradod = args[10];
			wsifraddo = args[11];
			w_napomena = args[12];

			// Two decimals with grouping, using the default locale's separators; 1234.5 prints as
			// 1,234.50 under an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Fonts are embedded with the Cp1250 encoding so Central European letters in names and
			// labels render. fontpathb supplies the bold face used by cour10b.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			@SuppressWarnings("unused")
			Font cour06 = new Font(wtimes, 8, Font.NORMAL);
			@SuppressWarnings("unused")
			Font cour06b = new Font(wtimes, 8, Font.BOLD);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour09b = new Font(wtimes, 8, Font.BOLD);

			@SuppressWarnings("unused")
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Font cour10b = new Font(wtimesb, 7, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			// Both run once before the loop because the period and the company account are the
			// same for every worker; PageHead and ispis_zaglavlja_1 read the fields they fill.
			Procitaj_Period();
			Ziro_racun();
			// Lists each worker once, through distinct, among those with at least one tradsat row
			// in the processing range and worker-code range, ordered by surname and then first
			// name. The left join to tpartner supplies the name printed beside the worker's IBAN.
			strsql = "select distinct  t1.prezime,                 t1.ime ,                 t2.sifrad ,                 t1.ulica  ,                  t1.mjestan,                   t1.opcinas,   \t               t1.brstedk, \t               t3.nazpart1,                 t1.zirot,                  t1.iban from tradniko t1  join tradsat t2 on                             t1.poduzece  = t2.poduzece and                              t1.sifrad   = t2.sifrad                left join tpartner t3 on \t                      t3.poduzece=t1.poduzece and \t                      t3.sifpart=t1.sifpart where t1.poduzece =  "
					+ "?"
					+ " and t2.brobrad between ?"
					+ " and ?"
					+ " and t1.sifrad between ?"
					+ " and ?"
					+ " order by t1.prezime,t1.ime";
			// Parsed once and reused by every per-worker query. A non-numeric argument throws
			// here, and no worker is printed.
			long p_poduzece = broj(w_poduzece);
			long p_brobradod = broj(wbrobradod);
			long p_brobraddo = broj(wbrobraddo);
			ResultSet rs1 = pripremi(strsql, p_poduzece, p_brobradod,
					p_brobraddo, broj(wsifradod), broj(wsifraddo)).executeQuery();
			ResultSet rs = null;

			// while za sve radnike
			while (rs1.next()) {
				w_sifrad = Fun.myGetInt(rs1, "sifrad");
				w_ulica = Fun.myGetString(rs1, "ulica");
				w_mjestan = Fun.myGetString(rs1, "mjestan");
				w_opcinas = Fun.myGetInt(rs1, "opcinas");
				w_brstedk = Fun.myGetString(rs1, "brstedk").trim();
				w_nazpart1r = Fun.myGetString(rs1, "nazpart1").trim();
				w_zirot = Fun.myGetString(rs1, "zirot");
				// Spaces are removed from zirot before it is stored.
				w_zirot = w_zirot.replaceAll(" ", "");
				w_ibanr = Fun.myGetString(rs1, "iban").trim();

				brojac++;

				// prepisivanje matičnih podataka
				Podaci_radnik();
				// Must follow Podaci_radnik and come before PageHead, which prints the fields both
				// methods fill. A missing partner row throws BMException and ends the whole run.
				CitajPartnera();

				// naslovna strana
				PageHead();
				Cell cell = null;
				Table datatable = null;
				ispis_zaglavlja_1();
				// ispis primanja za zadanog djelatnika

				strsql = "select  sum(t1.brutizn) as iznosb "
						+ " from tradsat t1 left join tvrsat  t2 on "
						+ "               t1.poduzece  = t2.poduzece and "
						+ "               t1.sifvrsat  = t2.sifvrsat  "
						+ " where t1.poduzece =  ?"
						+ " and t1.brobrad between ?"
						+ " and ?"
						+ " and t2.vrstsat <> 2 "
						+ " and t1.sifrad = ?";

				rs = pripremi(strsql, p_poduzece, p_brobradod, p_brobraddo,
						w_sifrad).executeQuery();
				while (rs.next()) {
					brutood = Fun.myGetDouble(rs, "iznosb");
				}
				rs.close();
				// Podaci za neto, porezi, prirezi
				strsql = "select  sum(placa)      as netoo1 , sum(poreizno)   as porezo ,  sum(pririzno)   as prirezo " + "   from tneto  where poduzece =  "
						+ "?"
						+ " and brobrad between ?"
						+ " and ?"
						+ " and sifrad = ?";
				rs = pripremi(strsql, p_poduzece, p_brobradod, p_brobraddo,
						w_sifrad).executeQuery();
				while (rs.next()) {
					w_neto1 = Fun.myGetDouble(rs, "netoo1");
					w_porez = Fun.myGetDouble(rs, "porezo");
					w_prirez = Fun.myGetDouble(rs, "prirezo");
					double w_neto_bez = izracun_netobez();
					netood = w_neto1 - w_neto_bez - w_porez - w_prirez;

				}

				if (brutood != 0)
					omjer = netood / brutood;
				else
					omjer = 0;

				// One row per hour type outside vrstsat 2, summed over the processing range. The
				// condition on t2 also drops tradsat rows that have no matching tvrsat row,
				// because a NULL vrstsat fails the <> test.
				strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  sum (t1.vrbrutsat) as brutos ,       t1.sifvrsat ,       t2.nazsat,       t2.satnica "
						+ "  from tradsat t1 left join tvrsat  t2 on "
						+ "               t1.poduzece  = t2.poduzece and "
						+ "               t1.sifvrsat  = t2.sifvrsat  "
						+ " where t1.poduzece =  ?"
						+ " and t1.brobrad between ?"
						+ " and ?"
						+ " and t2.vrstsat <> 2 "
						+ " and t1.sifrad = ?"
						+ " group by t1.sifvrsat,t2.nazsat,t2.satnica "
						+ " order by  t1.sifvrsat";
				rs = pripremi(strsql, p_poduzece, p_brobradod, p_brobraddo,
						w_sifrad).executeQuery();
				while (rs.next()) {
					w_bruto = Fun.myGetDouble(rs, "iznos");
					w_brsat = Fun.myGetDouble(rs, "sbrsat");
					w_nazsat = Fun.myGetString(rs, "nazsat");
					w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
					w_brutosat = Fun.myGetDouble(rs, "brutos");
					w_satnica = Fun.myGetInt(rs, "satnica");

					w_naziv = String.valueOf(w_sifvrsat) + "  " + w_nazsat;

					// Hour types with satnica 1 show their hours under "Broj sati" and count
					// toward the BRUTO 1 hour total; all others show their hours under "Ostalo"
					// and are not counted. Example: 160 h with satnica 1 and 8 h with satnica 0
					// give s_broj_sati = 160.
					if (w_satnica != 1) {
						w_iznos1 = 0;
						w_ostalo = w_brsat;
					}
					else {
						w_iznos1 = w_brsat;
						w_ostalo = 0;
					}
					w_iznos = w_bruto;
					w_netosat = 0;
					w_brutos = w_brutosat;

					if (w_sifvrsat != 998)
						ispis_primicinb(w_naziv, w_iznos, w_iznos1, w_brutos,
								" ", w_ostalo);
					else
						// vrsta sati 998 ispisuje se samo ako ima iznos
						if (w_iznos != 0)
							ispis_primicinb(w_naziv, w_iznos, w_iznos1,
									w_brutos, " ", w_ostalo);

					s_broj_sati = s_broj_sati + w_iznos1;
					s_neto = s_neto + w_netosat;
					// Once the loop ends, s_bruto holds BRUTO 1, the sum of every hour type's
					// amount.
					s_bruto = s_bruto + w_bruto;

				} // while (... VrsteSati
				// BRUTO 2 starts from BRUTO 1. Allowances, vrstsat 2 amounts and contributions on
				// pay are added to it further down.
				s_bruto1 = s_bruto1 + s_bruto;
				s_suman = s_neto;
				// s_suma holds BRUTO 1 until the contribution section, where the MO base
				// calculation reads it.
				s_suma = s_bruto;
				s_naziv = "BRUTO 1 : ";
				// The single-space string fills the sixth column so that BRUTO 1 lands in the
				// seventh, under "Bruto".
				ispis_ukupno_pn(" ", s_suma, s_naziv, s_broj_sati);
				s_suman = 0;
				ispis_prazni_red();
				rs.close();

				// doprinosi iz plaće
				strsql = "select  sum(t1.iznosdop) as iznosdop ,"
						+ "     t1.stopbru  ,"
						+ "      t2.nazdop , sum(t1.umanjdop) as umanjdop ,"
						+ "     t2.sakristopu "
						+ " from tobrplac t1 left join tdoprino  t2 on  "
						+ "               t1.poduzece  = t2.poduzece and  "
						+ "               t1.sifdop  = t2.sifdop  "
						+ " where t1.poduzece =  ?"
						+ " and t1.brobrad between ?"
						+ " and ?"
						+ " and t2.izna = 1 "
						+ " and t1.sifrad = ?"
						+ " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop ";

				rs = pripremi(strsql, p_poduzece, p_brobradod, p_brobraddo,
						w_sifrad).executeQuery();
				String w_nazdop = "";
				// The flag is declared inside the worker loop, so each worker gets the two base
				// lines at most once, before the first contribution row. A worker with no izna 1
				// rows gets neither line.
				boolean upisanaUmanjenjaDop = false;
				while (rs.next()) {
					// Umanjenja osnovice za MO od 2024., ispisuju se jednom
					// prije doprinosa
					if (w_godobr1 >= 2024 && !upisanaUmanjenjaDop) {

						// umanjdop is taken from the first contribution row only.
						w_umanjdop = Fun.myGetDouble(rs, "umanjdop");
						double w_chk_minpla = 0;
						double w_osndop = 0;

						try {
							w_chk_minpla = MyDouble.parseDouble(Fun.GetCheck(
									con, w_poduzece, "Od10p01", "DOPDIREKTOR"));
						}
						catch (Exception e) {
						}

						// For a director, the base is lifted to the DOPDIREKTOR check value when
						// that value exceeds BRUTO 1. Example: BRUTO 1 of 1000 and umanjdop of 300
						// give 700; a director with a check value of 1200 gets 1200 - 300 = 900.
						// If the check cannot be read or parsed, it stays 0 and the plain formula
						// applies.
						if (w_direktor == 1 && w_chk_minpla > s_suma)
							w_osndop = w_chk_minpla - w_umanjdop;
						else
							w_osndop = s_suma - w_umanjdop;

						// Border 1 (top) on the first line and border 2 (bottom) on the second
						// frame the pair as one block.
						ispis_umanjenja_doprinosa(w_umanjdop,
								"IZNOS UMANJENJA OSNOVICE ZA MO I.stup",1);

						ispis_umanjenja_doprinosa(w_osndop,
								"MJESEČNA OSNOVICA ZA MO I.stup",2);

					}

					w_sakrijstopu = Fun.myGetInt(rs, "sakristopu");
					w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
					w_stopa = Fun.myGetDouble(rs, "stopbru");
					w_nazdop = Fun.myGetString(rs, "nazdop");

					// Contribution row of six cells: name, blank, rate, amount in the fourth
					// column, then a blank spanning two columns.
					datatable = getTable();

					datatable.setOffset(-5);
					cell = new Cell(new Phrase(w_nazdop, cour09b));
					cell.setHorizontalAlignment(0);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour09b));
					cell.setHorizontalAlignment(0);
					datatable.addCell(cell);

					// sakristopu 1 hides the rate but still prints the amount.
					if (w_sakrijstopu == 1) {
						cell = new Cell(new Phrase("", cour09b));
						cell.setHorizontalAlignment(2);
						datatable.addCell(cell);
					}
					else {
						cell = new Cell(new Phrase(fiznos.format(w_stopa),
								cour09b));
						cell.setHorizontalAlignment(2);
						datatable.addCell(cell);
					}

					cell = new Cell(new Phrase(fiznos
							.format(w_iznosdop), cour09b));
					cell.setHorizontalAlignment(2);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour09b));
					cell.setHorizontalAlignment(0);
					cell.setColspan(2);
					datatable.addCell(cell);
					// If the row would not fit with 5pt to spare, a new page with the head is
					// started first. The same check-then-add pattern is repeated in the print
					// helpers.
					if (!(writer.fitsPage(datatable, 5f))) {
						document.newPage();
						PageHead();
					}

					document.add(datatable);

					s_iznosdop = s_iznosdop + w_iznosdop;
					
					upisanaUmanjenjaDop = true;

				} // while ... doprinosi
				// s_suma is overwritten here, so the BRUTO 1 value it held is gone after this
				// point.
				s_suma = s_iznosdop;
				s_naziv = " UKUPNO DOPRINOSI IZ : ";
				ispis_ukupno_bruto_o(s_suma, s_naziv);
				ispis_prazni_red();

				rs.close();

				// OSNOVICE i porezi
				strsql = "select  sum(placa)      as neto1 , sum(iznosol)    as osobnio ,  "
						+ " sum(poreosno)   as osnovp ,  "
						+ " sum(poreizno)   as porez ,  "
						+ " sum(pririzno)   as prirez,   "
						+ " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,   "
						+ " sum(sporeizno) as kriznip,   "
						+ " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,   "
						+ " sum(sdosada)    as kriznipk   "
						+ "   from tneto  where poduzece =  ?"
						+ " and brobrad between ?"
						+ " and ?"
						+ " and sifrad = ?";
				rs = pripremi(strsql, p_poduzece, p_brobradod, p_brobraddo,
						w_sifrad).executeQuery();
				while (rs.next()) {
					w_neto1 = Fun.myGetDouble(rs, "neto1");
					w_osobnio = Fun.myGetDouble(rs, "osobnio");
					w_osnovp = Fun.myGetDouble(rs, "osnovp");
					w_porez = Fun.myGetDouble(rs, "porez");
					w_prirez = Fun.myGetDouble(rs, "prirez");
					w_kriznio = Fun.myGetDouble(rs, "kriznio");
					w_kriznip = Fun.myGetDouble(rs, "kriznip");
					w_krizniok = Fun.myGetDouble(rs, "krizniok");
					w_kriznipk = Fun.myGetDouble(rs, "kriznipk");
					// Amounts of vrstsat 2 hour types are taken out of the neto before the tax
					// lines are printed.
					double w_neto_bez = izracun_netobez();

					w_naziv = "NETO PRIJE POREZA";
					w_iznos1 = 0;
					// Example: placa of 850 and a vrstsat 2 amount of 30 give 820. A negative
					// result prints as 0.
					w_iznos = w_neto1 - w_neto_bez;
					if (w_iznos < 0)
						w_iznos = 0;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					w_naziv = "OSOBNI ODBITAK";
					w_iznos1 = 0;
					w_iznos = w_osobnio;
					if (w_iznos < 0)
						w_iznos = 0;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					w_naziv = "OSNOVICA ZA POREZ ";
					w_iznos1 = 0;
					w_iznos = w_osnovp;
					if (w_iznos < 0)
						w_iznos = 0;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);

					// porez
					if (w_umanjpor == 1)
						w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)";
					else {
						w_naziv = "IZNOS POREZA ";
						if (w_godobr1 >= 2024) {
							String nazopc = "";
							try {
								String sqlopc = " select nazopc "
										+ " from topcine "
										+ " where sifopc = " + w_opcinas;
								Statement stmtopc = con.createStatement();
								ResultSet rsopc = stmtopc.executeQuery(sqlopc);
								if (rsopc.next())
									nazopc = Fun.myGetString(rsopc, "nazopc");

								rsopc.close();
								stmtopc.close();
							}
							catch (Exception sqlopc) {
								sqlopc.printStackTrace();
								System.out.println(sqlopc.getMessage());
							}
							w_naziv += "( " + nazopc + " )";
						}
					}

					w_iznos1 = 0;
					w_iznos = w_porez;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);

					// prirez
					if (w_godobr1 < 2024) {
						w_naziv = "IZNOS PRIREZA ";

						w_iznos1 = 0;
						w_iznos = w_prirez;
						ispis_odbici(w_naziv, w_iznos, w_iznos1);
					}

					// The crisis-tax block appears only for datobr years 2009 and 2010.
					if (w_godobr1 > 2008 && w_godobr1 < 2011) {
						w_naziv = "NETO prije kriznog poreza";
						w_brutos = 0;
						w_iznos1 = 0;
						w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
						ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);

						w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
						w_iznos1 = 0;
						w_iznos = w_kriznio;
						ispis_odbici(w_naziv, w_iznos, w_iznos1);

						// ispis samo za jednu obradu
						if (wbrobradod.compareTo(wbrobraddo) == 0)
							// ispis samo ako ima iznosa iz ranijih obrada
							if (w_krizniok != 0) {
								w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
								w_iznos1 = 0;
								w_iznos = w_krizniok - w_kriznio;
								ispis_odbici(w_naziv, w_iznos, w_iznos1);

								// ukupna osnovica
								w_naziv = "Osnovica za krizni porez ukupno ";
								w_iznos1 = 0;
								w_iznos = w_krizniok;
								ispis_odbici(w_naziv, w_iznos, w_iznos1);

							}
						// ispis samo za jednu obradu
						if (wbrobradod.compareTo(wbrobraddo) == 0)
							// ispis samo ako ima iznosa iz ranijih obrada
							if (w_kriznipk != 0) {
								w_naziv = "Ukupno krizni porez za tekući mjesec  ";
								w_iznos1 = 0;
								w_iznos = w_kriznipk + w_kriznip;
								ispis_odbici(w_naziv, w_iznos, w_iznos1);

								// ukupno krizni iz ranijih obrada
								w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
								w_iznos1 = 0;
								w_iznos = w_kriznipk;
								ispis_odbici(w_naziv, w_iznos, w_iznos1);
							}
						// iznos krizni porez obrade
						w_naziv = "IZNOS KRIZNOG POREZA ";
						w_iznos1 = 0;
						w_iznos = w_kriznip;
						ispis_odbici(w_naziv, w_iznos, w_iznos1);
					}

					// NETO takes tax, surtax and crisis tax off the unclamped pre-tax amount; for
					// example 820 - 50 - 0 - 0 = 770. ispis_ukupno_p places it after the label
					// block.
					w_naziv = "NETO  ";
					w_brutos = 0;
					w_iznos1 = 0;
					w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez
							- w_kriznip;
					ispis_ukupno_p(w_iznos, w_iznos1, w_naziv);

				} // while osnovice

				rs.close();

				// Naknade
				strsql = "select  sum(t1.nakizn) as iznosnak , t1.datumod,  t1.datumdo, "
						+ "     t2.naznak "
						+ " from tobrnak t1 left join tnaknad  t2 on  "
						+ "               t1.poduzece  = t2.poduzece and  "
						+ "               t1.sifnak  = t2.sifnak  "
						+ " where t1.poduzece =  ?"
						+ " and t1.brobrad between ?"
						+ " and ?"
						+ " and t1.sifrad = ?"
						+ " group by t1.sifnak,t2.naznak, t1.datumod, t1.datumdo ";

				rs = pripremi(strsql, p_poduzece, p_brobradod, p_brobraddo,
						w_sifrad).executeQuery();
				while (rs.next()) {
					w_naknada = Fun.myGetDouble(rs, "iznosnak");
					w_naznak = Fun.myGetString(rs, "naznak");
					w_nakdatumod = Fun.FormatDate(Fun.myGetDate(rs, "datumod"));
					w_nakdatumdo = Fun.FormatDate(Fun.myGetDate(rs, "datumdo"));

					w_naziv = w_naznak + " (" + w_nakdatumod + " - "
							+ w_nakdatumdo + ")";
					w_iznos = w_naknada;
					w_iznos1 = 0;
					w_brutos = 0;
					// A zero amount is not printed. The total line, and its addition to BRUTO 2,
					// appear only when the sum is non-zero.
					if (w_naknada != 0)
						ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);

					s_naknada = s_naknada + w_naknada;
				} // while naknada

				if (s_naknada != 0)
				{ 
					s_bruto1 = s_bruto1 + s_naknada;
					s_suman = s_naknada;
					w_iznos1 = 0;
					w_brutos = 0;
					s_naziv = " UKUPNO NAKNADE : ";
					ispis_ukupno_p(s_suman, w_iznos1, s_naziv);
				}
				ispis_prazni_red();

				rs.close();

				// Obustave
				strsql = "select           t1.sifpart, "
						+ "          t1.iznos,           t1.rata , "
						+ "         t2.nazpart1 " + "  from tobusta  t1 "
						+ "  left join tpartner  t2 on "
						+ "               t1.poduzece  = t2.poduzece and "
						+ "                t1.sifpart  = t2.sifpart  "
						+ " where t1.poduzece =  ?"
						+ " and t1.brobrad between ?"
						+ " and ? and t1.sifrad = ?";
				rs = pripremi(strsql, p_poduzece, p_brobradod, p_brobraddo,
						w_sifrad).executeQuery();
				s_suma = 0.;
				while (rs.next()) {
					w_vjerovnik = Fun.myGetInt(rs, "sifpart");
					w_iznosobu = Fun.myGetDouble(rs, "iznos");
					w_rata = Fun.myGetInt(rs, "rata");
					w_naziv1 = Fun.myGetString(rs, "nazpart1").trim();

					w_iznos1 = 0;
					w_iznos = w_iznosobu;
					w_naziv = w_vjerovnik + " " + " rata broj " + w_rata
							+ " " + w_naziv1;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);

					s_obustava = s_obustava + w_iznosobu;
				} // while obustava
				s_naziv = "UKUPNO OBUSTAVE: ";
				if (s_obustava != 0)
					ispis_ukupno_bruto_o(s_obustava, s_naziv);

				rs.close();

				// Neto bez prava na davanja (vrstsat = 2)
				strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,"
						+ "       t1.sifvrsat ,       t2.nazsat "
						+ " from tradsat t1 left join tvrsat  t2 on              "
						+ "                t1.poduzece  = t2.poduzece and "
						+ "                t1.sifvrsat  = t2.sifvrsat "
						+ " where t1.poduzece =  ?"
						+ " and t1.brobrad between ?"
						+ " and ?"
						+ " and t2.vrstsat= 2"
						+ " and t1.sifrad = ?"
						+ " group by t1.sifvrsat,t2.nazsat ";
				rs = pripremi(strsql, p_poduzece, p_brobradod, p_brobraddo,
						w_sifrad).executeQuery();
				while (rs.next()) {

					w_bruton = Fun.myGetDouble(rs, "iznos");
					w_brsatn = Fun.myGetDouble(rs, "sbrsat");
					w_nazsatn = Fun.myGetString(rs, "nazsat");
					w_sifvrsatn = Fun.myGetInt(rs, "sifvrsat");
					w_naziv = String.valueOf(w_sifvrsatn) + " " + w_nazsatn;
					w_iznos1 = w_brsatn;
					w_iznos = w_bruton;
					w_brutos = 0;
					ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);

					s_bruton = s_bruton + w_bruton;

				} // while...
				if (s_bruton != 0) {
					s_bruto1 = s_bruto1 + s_bruton;
					s_suma = s_bruton;
					s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
					// The total is passed as the second amount, so it fills the last column.
					ispis_ukupno_p(0, s_suma, s_naziv);
				}
				rs.close();

				// Ostaje za isplatu
				s_naziv = " OSTAJE ZA ISPLATU : ";
				// Amount to pay out = BRUTO 1 - contributions from pay - tax - surtax - crisis tax
				// + allowances + vrstsat 2 amounts - deductions. Example: 1000 - 200 - 50 - 0 - 0
				// + 100 + 30 - 80 = 800. The tax figures are those read from the aggregate row in
				// the tax section.
				s_suman = (s_bruto - s_iznosdop - w_porez - w_prirez
						- w_kriznip + s_naknada + s_bruton - s_obustava);
				s_suma = 0;
				ispis_krajnji_neto(s_suman, s_suma, s_naziv);

				// doprinosi na plaću
				ispis_prazni_red();
				// Rows with t2.izna = 2, ordered by code. They print like the earlier
				// contributions, but their total is added to BRUTO 2 instead of being deducted
				// from the amount to pay out.
				strsql = "select  sum(t1.iznosdop) as iznosdop ,"
						+ "     t1.stopbru  ,"
						+ "      t2.nazdop ,     t2.sakristopu "
						+ " from tobrplac t1 left join tdoprino  t2 on  "
						+ "               t1.poduzece  = t2.poduzece and  "
						+ "               t1.sifdop  = t2.sifdop  "
						+ " where t1.poduzece =  ?"
						+ " and t1.brobrad between ?"
						+ " and ?"
						+ " and t2.izna = 2 "
						+ " and t1.sifrad = ?"
						+ " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop "
						+ "order by t1.sifdop";
				rs = pripremi(strsql, p_poduzece, p_brobradod, p_brobraddo,
						w_sifrad).executeQuery();
				while (rs.next()) {
					w_sakrijstopun = Fun.myGetInt(rs, "sakristopu");
					w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
					w_stopan = Fun.myGetDouble(rs, "stopbru");
					w_nazdopn = Fun.myGetString(rs, "nazdop");

					datatable = getTable();

					datatable.setOffset(-5);
					cell = new Cell(new Phrase(w_nazdopn, cour09b));
					cell.setHorizontalAlignment(0);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour08));
					cell.setHorizontalAlignment(0);
					datatable.addCell(cell);

					if (w_sakrijstopun == 1) {
						cell = new Cell(new Phrase("", cour09b));
						cell.setHorizontalAlignment(2);
						datatable.addCell(cell);
					}
					else {
						cell = new Cell(new Phrase(fiznos.format(w_stopan),
								cour09b));
						cell.setHorizontalAlignment(2);
						datatable.addCell(cell);
					}

					cell = new Cell(new Phrase(fiznos
							.format(w_iznosdopn), cour09b));
					cell.setHorizontalAlignment(2);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour09b));
					cell.setHorizontalAlignment(0);
					cell.setColspan(2);
					datatable.addCell(cell);
					if (!(writer.fitsPage(datatable, 5f))) {
						document.newPage();
						PageHead();
					}

					document.add(datatable);
					s_iznosdopn = s_iznosdopn + w_iznosdopn;
				} // while...
				s_bruto1 = s_bruto1 + s_iznosdopn;
				s_suma = s_iznosdopn;
				s_naziv = " UKUPNO DOPRINOSI NA : ";
				ispis_ukupno_bruto_o(s_suma, s_naziv);
				// komentar
				ispis_komentara();
				rs.close();

				// ukupni bruto
				s_suma = s_bruto1;
				s_naziv = "*** BRUTO 2 (Bruto + Naknade + Doprinosi na) : ";
				ispis_ukupno_bruto_oo(s_suma, s_naziv);

				s_suma = s_bruto1;

				// ispis napomene
				if (w_napomena.trim().length() != 0)
					ispis_napomene();

				// Closing block of six columns: a spacer, the fixed regulation note, more spacer
				// rows and, when bgo is set, the leave balance.
				datatable = getTable();

				// napomena o neiskazanim podacima na kraju liste
				datatable.setOffset(15);
				cell = new Cell(new Phrase(" ", cour09b));
				cell.setHorizontalAlignment(0);
				cell.setColspan(6);
				datatable.addCell(cell);

				cell = new Cell(
						new Phrase(
								"Napomena : podaci iz Pravilnika o sadržaju obračuna plaće, naknade plaća ili otpremnine, članak 3, stavak 1, podstavak 2 do 7 nisu iskazani ako nisu ostvareni (NN 32/15). ",
								cour08));
				cell.setHorizontalAlignment(0);
				cell.setColspan(6);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour09b));
				cell.setHorizontalAlignment(0);
				cell.setColspan(4);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour09b));
				cell.setHorizontalAlignment(0);
				cell.setColspan(2);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour09b));
				cell.setHorizontalAlignment(0);
				cell.setColspan(6);
				datatable.addCell(cell);
				if (bgo)
				{
				// na kraj stanje godisnjeg odmora:
				double stgod = IzracunajGO(w_sifrad, wbrobraddo);
				cell = new Cell(new Phrase("Stanje godišnjeg odmora na dan " + nadan + ": "
											+ Padez((int) stgod), cour10b));
				cell.setHorizontalAlignment(0);
				cell.setColspan(6);
				datatable.addCell(cell);
				}

				// Uses a 15pt margin so the whole closing block moves to a new page rather than
				// being split.
				if (!(writer.fitsPage(datatable, 15f))) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);

				// Every accumulator and per-section value is reset because they live outside the
				// worker loop. Leaving one out would carry this worker's totals onto the next
				// worker's page.
				w_stopa = 0;
				w_sifvrsat = 0;
				w_satnica = 0;
				w_sifvrsatn = 0;
				w_stopan = 0;
				w_iznosdop = 0;
				w_bruto = 0;
				w_brsat = 0;
				w_iznos = 0;
				w_iznos1 = 0;
				w_neto1 = 0;
				w_osobnio = 0;
				w_osnovp = 0;
				w_porez = 0;
				w_prirez = 0;
				w_naknada = 0;
				w_iznosobu = 0;
				s_suma = 0;
				s_iznosdopn = 0;
				s_bruto = 0;
				s_bruto1 = 0;
				s_bruton = 0;
				s_iznosdop = 0;
				s_naknada = 0;
				w_bruton = 0;
				w_brsatn = 0;
				w_brutosat = 0;
				w_brutos = 0;
				w_iznosdopn = 0;
				w_netosat = 0;
				s_obustava = 0;
				s_suman = 0;
				s_neto = 0;
				s_broj_sati = 0;
				omjer = 0;
				netood = 0;
				brutood = 0;
				w_sakrijstopu = 0;
				w_sakrijstopun = 0;
				w_nazdopn = "";
				w_nazsatn = "";
				w_nazsat = "";
				s_naziv = "";
				w_naziv = "";
				strsql = "";
				w_naznak = "";
				w_vjerovnik = 0;
				w_naziv1 = "";
				// Each worker ends with a page break, so every worker starts on a fresh page.
				document.newPage();
			} // while --za Sve radnike
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Six-column borderless table with relative widths 37/12/12/13/13/13, used by most body rows.
	 * Deduction and contribution amounts sit in the fourth column; earnings amounts from
	 * ispis_primici sit in the fifth.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);

		datatable.setPadding(0);
		datatable.setSpacing(2.5f);

		float[] headerwidths = { 37, 12, 12, 13, 13, 13 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Missing cells are filled automatically, so a row with fewer cells still renders.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Two-column table with a 10% label column and a 90% text column, used for the remark box.
	 */
	private Table getTableNap() throws BadElementException, DocumentException {
		Table datatable = new Table(2);

		datatable.setPadding(0);
		datatable.setSpacing(1f);
		float[] headerwidths = { 10, 90 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Seven columns matching the earnings headers from "Opis" to "Bruto". The weights add to 106
	 * and are relative, so the description column takes 37/106 of the width.
	 */
	private Table getTableb() throws BadElementException, DocumentException {
		Table datatable = new Table(7);

		datatable.setPadding(0);
		datatable.setSpacing(2.5f);

		float[] headerwidths = { 37, 11, 11, 11, 12, 12, 12 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Eleven ruled columns for the page head and the workplace block. The weights add to 100, so
	 * the first six (employer side) take 51% and the last five (worker side) 49%.
	 */
	private Table getTable2() throws BadElementException, DocumentException {
		Table datatable = new Table(11);
		datatable.setOffset(-2f);
		datatable.setPadding(1);
		datatable.setSpacing(1f);

		float[] headerwidths = { 7, 4, 11, 10, 8, 11, 10, 10, 10, 8, 11 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.TOP
				| Rectangle.BOTTOM | Rectangle.LEFT
				| Rectangle.RIGHT);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single full-width column for the title line; its offset comes from F_logoOfset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Builds a one-column PdfPTable at full relative width.
	 */
	private PdfPTable getTableRadnik() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(1);

		float[] headerwidths1 = { 100 };

		datatable.setWidths(headerwidths1);

		return datatable;
	}

	/**
	 * Prints the boxed employer/worker block and the title line with the month and day range. It
	 * reads only fields, so it can run again after any page break, but it must run after
	 * Podaci_radnik, CitajPartnera, Ziro_racun and Procitaj_Period.
	 */
	private void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimes, 8, Font.BOLD);

			Table tablenaslov = getTable2();
			Cell cell = null;

			// Each row pairs a six-column employer cell with a five-column worker cell, filling
			// all eleven columns.
			cell = new Cell(new Phrase("PODACI O POSLODAVCU", times8b));
			cell.setHorizontalAlignment(0);
			cell.setColspan(6);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("PODACI O RADNIKU ", times8b));
			cell.setHorizontalAlignment(0);
			cell.setColspan(5);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_nazpart1 + " " + w_nazpart2, times8));
			cell.setHorizontalAlignment(0);
			cell.setColspan(6);
			cell.setBorder(15);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_ime + " " + w_prezime, cour_naslov_b));
			cell.setHorizontalAlignment(0);
			cell.setColspan(5);
			cell.setBorder(15);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("2. ADRESA", times8));
			cell.setHorizontalAlignment(0);
			cell.setColspan(3);
			// Border 7 (top, bottom, left) on labels and border 11 (top, bottom, right) on values
			// join each pair into one box with no line between them.
			cell.setBorder(7);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_ulpart + " " + w_mjepart, times8));
			cell.setHorizontalAlignment(0);
			cell.setColspan(3);
			cell.setBorder(11);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("2. ADRESA", times8));
			cell.setHorizontalAlignment(0);
			cell.setColspan(2);
			cell.setBorder(7);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_ulica + " " + w_mjestan, times8));
			cell.setHorizontalAlignment(0);
			cell.setColspan(3);
			cell.setBorder(11);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("3. OIB", times8b));
			cell.setHorizontalAlignment(0);
			cell.setColspan(3);
			cell.setBorder(7);
			tablenaslov.addCell(cell);

			// OIB values are stored as longs, which loses leading zeros, so eleven zeros are
			// prepended before RFormat.StrRight is applied with width 11.
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000"
					+ w_matbroj, 11), times8b));
			cell.setHorizontalAlignment(0);
			cell.setColspan(3);
			cell.setBorder(11);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("3. OIB", times8b));
			cell.setHorizontalAlignment(0);
			cell.setColspan(2);
			cell.setBorder(7);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + w_oib,
					11), times8b));
			cell.setHorizontalAlignment(0);
			cell.setColspan(3);
			cell.setBorder(11);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("4. IBAN ", times8b));
			cell.setHorizontalAlignment(0);
			cell.setColspan(3);
			cell.setBorder(7);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_ibanvl.trim(), times8b));
			cell.setHorizontalAlignment(0);
			cell.setColspan(3);
			cell.setBorder(11);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("4. IBAN i naziv banke", times8b));
			cell.setHorizontalAlignment(0);
			cell.setColspan(2);
			cell.setBorder(7);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase(w_ibanr + "   " + w_nazpart1r, times8b));
			cell.setHorizontalAlignment(0);
			cell.setColspan(3);
			cell.setBorder(11);
			tablenaslov.addCell(cell);

			// The day range defaults to 01 through the last day of the month.
			String srod = "01";
			String srdo = "";
			Date datp = datpr;
			Date datk = datkraj;
			// First day of the processed month, built from w_mjeobr and w_godobr padded to two and
			// four digits.
			java.util.Date obradat = Fun.Str2Date("01/"
					+ RFormat.StrRight("00" + w_mjeobr, 2) + "/"
					+ RFormat.StrRight("0000" + w_godobr, 4), "dd/MM/yyyy");

			// ako je mjesec obrade mjesec prijema, dani se pisu od datuma
			// prijema
			if (datp != null && Fun.FormatDate(obradat, "MMyyyy").compareTo(
					Fun.FormatDate(datp, "MMyyyy")) == 0)
				srod = Fun.FormatDate(datp, "dd");
			// ako je mjesec obrade mjesec kraja rada, dani se pisu do datuma
			// kraja, inace do zadnjeg dana u mjesecu
			if (datk != null && Fun.FormatDate(obradat, "MMyyyy").compareTo(
					Fun.FormatDate(datk, "MMyyyy")) == 0)
				srdo = Fun.FormatDate(datk, "dd");
			else {
				// Adds one month, then subtracts a day: 01.02.2024 becomes 29.02.2024, so srdo is
				// "29". A hire date of 15.02.2024 in the same period makes the title read "od 15
				// do 29".
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime(obradat);
				dod.add(Calendar.MONTH, 1);
				dod.add(Calendar.DATE, -1);

				obradat.setTime(dod.getTimeInMillis());
				srdo = Fun.FormatDate(obradat, "dd");
			}
			document.add(tablenaslov);

			// naslov obracuna
			Table tablenaslov1 = getTableNaslov();
			// The 10pt offset separates the title from the boxed block above it.
			tablenaslov1.setOffset(10f);
			Cell cellnaslov = new Cell(new Phrase("Obračun plaća i naknada za "
					+ w_mjeobr + "/" + w_godobr + " Dani u mjesecu od " + srod
					+ " do " + srdo, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(1);
			cellnaslov.setBorder(Rectangle.BOTTOM);
			tablenaslov1.addCell(cellnaslov);

			document.add(tablenaslov1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints the workplace block, the optional raise line, and the seven column headers that
	 * ispis_primicinb and ispis_ukupno_pn fill below. The workplace block holds the name plus
	 * points, point value, "Koef.osob. odbitka", personal deduction and "Minuli rad".
	 */
	private void ispis_zaglavlja_1() {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour10 = new Font(wtimes, 9, Font.NORMAL);

			Table zagtable2 = getTable2();

			zagtable2.setOffset(10);
			Cell celz2 = null;

			// First row: a six-column label cell and five value headers fill the eleven columns;
			// the second row mirrors it with the values.
			celz2 = new Cell(new Phrase("Naziv radnog mjesta", cour10));
			celz2.setHorizontalAlignment(1);
			celz2.setColspan(6);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Broj bodova", cour10));
			celz2.setHorizontalAlignment(2);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Vrijed. boda", cour10));
			celz2.setHorizontalAlignment(2);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Koef.osob.\n" + "odbitka", cour10));
			celz2.setHorizontalAlignment(1);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Osobni odbitak", cour10));
			celz2.setHorizontalAlignment(2);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Minuli rad", cour10));
			celz2.setHorizontalAlignment(2);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(w_nazram.trim(), cour10));
			celz2.setHorizontalAlignment(0);
			celz2.setColspan(6);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(w_brbod), cour10));
			celz2.setHorizontalAlignment(2);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos
					.format(w_vrebod), cour10));
			celz2.setHorizontalAlignment(2);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(w_kodbi), cour10));
			celz2.setHorizontalAlignment(2);
			zagtable2.addCell(celz2);

			// The personal deduction is summed over the whole processing range and overrides any
			// earlier w_osobnio value.
			String xstrsql = "select  sum(iznosol)    as osobnio   from tneto  where poduzece =  "
					+ "?"
					+ " and brobrad between ?"
					+ " and ?"
					+ " and sifrad = ?";
			PreparedStatement xstmt = pripremi(xstrsql, broj(w_poduzece),
					broj(wbrobradod), broj(wbrobraddo), w_sifrad);
			ResultSet xrs = xstmt.executeQuery();
			if (xrs.next()) {
				w_osobnio = Fun.myGetDouble(xrs, "osobnio");
			}
			xrs.close();
			xstmt.close();

			celz2 = new Cell(new Phrase(fiznos.format(w_osobnio), cour10));
			celz2.setHorizontalAlignment(2);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos
					.format(w_minulir), cour10));
			celz2.setHorizontalAlignment(2);
			zagtable2.addCell(celz2);
			document.add(zagtable2);
			if (!(writer.fitsPage(zagtable2, 5f))) {
				document.newPage();
				PageHead();
			}

			// ispis postotka povecanja place
			if ((in_out.compareTo("DOMPOREC") == 0)
					&& (Integer.parseInt(w_godina) >= 2024) && w_mjeobr >= 2)
				if (w_postotakdod > 0) {
					Table zagtable3 = getTableb();

					zagtable3.setOffset(1);
					Cell cellzz = null;
					cellzz = new Cell(new Phrase("Uvećanje bruto plaće: "
							+ fiznos.format(w_postotakdod) + " %", cour10));
					cellzz.setHorizontalAlignment(0);
					cellzz.setColspan(7);
					zagtable3.addCell(cellzz);

					document.add(zagtable3);
					if (!(writer.fitsPage(zagtable3, 5f))) {
						document.newPage();
						PageHead();
					}
				}
			// -------- za primanja-------------------
			Table zagtable1 = getTableb();

			zagtable1.setOffset(5);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Opis", cour10));
			cellz.setHorizontalAlignment(1);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj sati", cour10));
			cellz.setHorizontalAlignment(2);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ostalo ", cour10));
			cellz.setHorizontalAlignment(2);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Satnica ", cour10));
			cellz.setHorizontalAlignment(2);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odbici", cour10));
			cellz.setHorizontalAlignment(2);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Primici", cour10));
			cellz.setHorizontalAlignment(2);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Bruto", cour10));
			cellz.setHorizontalAlignment(2);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the period row for the first processing number of the range. The month, both years,
	 * the point value and nadan all come from this row, so a range spanning several periods is
	 * labelled with the first one. With no row, those fields keep their earlier values.
	 */
	private void Procitaj_Period() {
		String ddd = "";
		try {
			String sql = " select  mjeobr,          godobr,          nazobr,          vrebod,          datobr,  extract(year from datobr) as godina1 "
					+ " from  tparmobr " + " where poduzece = ?"
					+ " and brobrad =  ?";
			PreparedStatement stmt_read = pripremi(sql, broj(w_poduzece),
					broj(wbrobradod));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_godobr1 = Fun.myGetInt(rs, "godina1");
				w_nazobr = Fun.myGetString(rs, "nazobr");
				w_vrebod = Fun.myGetDouble(rs, "vrebod");
				ddd = Fun.myGetString(rs, "datobr");

				Date d_nadan = new Date();
				GregorianCalendar datum = new GregorianCalendar();
				// The day is set to 1 before the month so that a current date such as the 31st
				// cannot roll the calendar into the next month when a shorter month is set. The
				// last day is taken afterwards; month 2 of year 2023 gives 28.02.2023.
				datum.set(Calendar.DATE, 1);
				datum.set(Calendar.MONTH, w_mjeobr - 1);
				datum.set(Calendar.YEAR, w_godobr);// nije w_godobr1
				datum.set(Calendar.DATE,
						datum.getActualMaximum(Calendar.DAY_OF_MONTH));

				d_nadan.setTime(datum.getTimeInMillis());
				nadan = Fun.FormatDate(d_nadan, "dd.MM.yyyy");
			}

			ddd.substring(8);
			ddd.substring(5, 7);
			ddd.substring(0, 4);

			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * Reads the company account row with sifzir 1. Only the first row is used, and with no row
	 * both fields keep their previous values.
	 */
	private void Ziro_racun() {
		try {
			String sql = " select  zirovl,           iban "
					+ "     from  tmatvir " + " where poduzece = ?"
					+ " and sifzir = 1 ";
			PreparedStatement stmt_read = pripremi(sql, broj(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_ziro = Fun.myGetString(rs, "zirovl");
				w_ibanvl = Fun.myGetString(rs, "iban");
			}
			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * Loads the current worker's name, workplace, coefficient, dates and flags. If no row matches,
	 * the fields keep the previous worker's values, because nothing resets them.
	 */
	private void Podaci_radnik() {
		try {
			String sql = "select t1.prezime ,      t1.ime ,       t1.kodbi ,      t1.sifram ,      t1.datpr,      t1.datkraj,      t1.direktor, "
					+ "      t2.nazram ,      t1.oib    ,       minulir ,        t2.brbod ,      t2.postotakdod ,      t1.umanjpor "
					+ " from tradniko t1 left join tradmje  t2 on  "
					+ "               t1.poduzece  = t2.poduzece and  "
					+ "               t1.sifram  = t2.sifram   "
					+ " where t1.poduzece  = ?"
					+ " and t1.sifrad = ?";
			PreparedStatement stmt = pripremi(sql, broj(w_poduzece), w_sifrad);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				w_umanjpor = Fun.myGetInt(rs, "umanjpor");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_kodbi = Fun.myGetDouble(rs, "kodbi");
				w_sifram = Fun.myGetInt(rs, "sifram");
				w_nazram = Fun.myGetString(rs, "nazram");
				w_minulir = Fun.myGetDouble(rs, "minulir");
				w_brbod = Fun.myGetDouble(rs, "brbod");
				w_oib = Fun.myGetLong(rs, "oib");

				datpr = Fun.myGetDate(rs, "datpr");
				datkraj = Fun.myGetDate(rs, "datkraj");
				w_direktor = Fun.myGetInt(rs, "direktor");

				w_postotakdod = Fun.myGetDouble(rs, "postotakdod");

			}
			rs.close();
			stmt.close();

			// broj bodova radnog mjesta za obradu
			String sql2 = "select brbod  from tradmje_obr  where poduzece  = ?"
					+ " and brobrad  = ?"
					+ " and sifram = ?";

			// Workplace points recorded for the last processing number of the range replace the
			// brbod read from tradmje when such a row exists.
			PreparedStatement stmt2 = pripremi(sql2, broj(w_poduzece),
					broj(wbrobraddo), w_sifram);
			ResultSet rs2 = stmt2.executeQuery();
			if (rs2.next()) {
				w_brbod = Fun.myGetDouble(rs2, "brbod");
			}
			rs2.close();
			stmt2.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Loads the employer's name, address, place and OIB from tpartner. Both placeholders receive
	 * the company number, so the row read is the partner whose sifpart equals that number. No row,
	 * or any other failure, reaches the caller as a BMException.
	 */
	private void CitajPartnera() throws BMException {
		try {
			String sql = "select t1.nazpart1 ,        t1.nazpart2 , "
					+ "       t1.pdvbroj  ,        t1.ulpart   , "
					+ "       t1.sifmje   ,        t1.oib      , "
					+ "       t2.nazmje     "
					+ "  from tpartner t1 left join tmjesto t2 on "
					+ "                t2.sifmje = t1.sifmje "
					+ "     where        t1.poduzece = ?"
					+ "   and t1.sifpart  = ?";
			long p_poduzece = broj(w_poduzece);
			PreparedStatement stmt_read = pripremi(sql, p_poduzece, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				w_ulpart = Fun.myGetString(rs, "ulpart").trim();
				w_mjepart = Fun.myGetString(rs, "nazmje").trim();
				w_sifmje = Fun.myGetInt(rs, "sifmje");
				w_pdvbroj = Fun.myGetString(rs, "oib").trim();
				w_matbroj = Fun.Str2Long(w_pdvbroj);
			}
			else
				throw (new BMException("Partner (" + w_sifpart
						+ ") ne postoji?!"));

			rs.close();
			stmt_read.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			// Every failure, including the BMException thrown above, is rethrown as a new
			// BMException that carries only the message.
			throw (new BMException(e.getMessage()));
		}
	}

	/**
	 * Sums brutizn of the vrstsat 2 hour types for the current worker over the range, and returns
	 * 0 when the query fails. Report0 subtracts this sum from the neto before the tax lines.
	 */
	private double izracun_netobez() {
		double rezultat = 0;
		try {
			String sql = "select  sum(t1.brutizn) as iznos  "
					+ " from tradsat t1 left join tvrsat  t2 on "
					+ "               t1.poduzece  = t2.poduzece and "
					+ "               t1.sifvrsat  = t2.sifvrsat  "
					+ " where t1.poduzece =  ?"
					+ " and t1.brobrad between ?"
					+ " and ? and t1.sifrad = ?"
					+ " and t2.vrstsat= 2";

			PreparedStatement stmt = pripremi(sql, broj(w_poduzece),
					broj(wbrobradod), broj(wbrobraddo), w_sifrad);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				rezultat = Fun.myGetDouble(rs, "iznos");
			}

			rs.close();
			stmt.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return rezultat;
	}

	/**
	 * Parses the trimmed string as a long; empty or non-numeric input throws
	 * NumberFormatException.
	 */
	private static long broj(String vrijednost) {
		return Long.parseLong(vrijednost.trim());
	}

	/**
	 * Prepares the SQL and binds each argument as a long to placeholders 1..n in order, so the
	 * argument list must match the order of the '?' marks exactly. Int values such as w_sifrad
	 * widen to long. The caller owns the returned statement.
	 */
	private PreparedStatement pripremi(String sql, long... parametri)
			throws SQLException {
		PreparedStatement pstmt = con.prepareStatement(sql);
		for (int i = 0; i < parametri.length; i++)
			pstmt.setLong(i + 1, parametri[i]);
		return pstmt;
	}

	/**
	 * Total row in the six-column table: label, three blank columns, then the two amounts, with
	 * the second left blank when it is zero. Report0 passes NETO and the allowance total as the
	 * first amount and the vrstsat 2 total as the second.
	 */
	private void ispis_ukupno_p(double s_suman, double s_suma, String s_naziv) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour09b = new Font(wtimes, 9, Font.BOLD);

			Table zagtable2 = getTable();

			zagtable2.setOffset(-5);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase(s_naziv, cour09b));
			celz2.setHorizontalAlignment(0);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour09b));
			celz2.setHorizontalAlignment(1);
			celz2.setColspan(3);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			if (s_suman == 0) {
				celz2 = new Cell(new Phrase("", cour09b));
				celz2.setHorizontalAlignment(1);
				celz2.setBorder(1);
			}
			else {
				celz2 = new Cell(new Phrase(fiznos.format(s_suman),
						cour09b));
				celz2.setHorizontalAlignment(2);
				celz2.setBorder(1);
				zagtable2.addCell(celz2);
			}
			if (s_suma == 0) {
				celz2 = new Cell(new Phrase("", cour09b));
				celz2.setHorizontalAlignment(1);
				celz2.setBorder(1);
				zagtable2.addCell(celz2);
			}
			else {
				celz2 = new Cell(new Phrase(fiznos.format(s_suma),
						cour09b));
				celz2.setHorizontalAlignment(2);
				celz2.setBorder(1);
				zagtable2.addCell(celz2);
			}
			if (!(writer.fitsPage(zagtable2, 15f))) {
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		s_suma = 0;
		s_suman = 0.;
		s_naziv = "";
	}

	/**
	 * Pay-out row: label, two blank columns, the first amount in 12pt bold spanning two columns,
	 * then the second amount in the last column. Border 3 rules the row top and bottom.
	 */
	private void ispis_krajnji_neto(double s_suman, double s_suma,
			String s_naziv) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour09b = new Font(wtimes, 9, Font.BOLD);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);

			Table zagtable2 = getTable();

			zagtable2.setOffset(10);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase(s_naziv, cour09b));
			celz2.setHorizontalAlignment(0);
			celz2.setBorder(3);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour09b));
			celz2.setHorizontalAlignment(1);
			celz2.setColspan(2);
			celz2.setBorder(3);
			zagtable2.addCell(celz2);

			if (s_suman == 0) {
				celz2 = new Cell(new Phrase("", cour09b));
				celz2.setHorizontalAlignment(1);
				celz2.setColspan(2);
				celz2.setBorder(3);
			}
			else {
				celz2 = new Cell(new Phrase(fiznos.format(s_suman),
						cour12b));
				celz2.setHorizontalAlignment(2);
				celz2.setColspan(2);
				celz2.setBorder(3);
				zagtable2.addCell(celz2);
			}
			if (s_suma == 0) {
				celz2 = new Cell(new Phrase("", cour09b));
				celz2.setHorizontalAlignment(1);
				celz2.setBorder(3);
				zagtable2.addCell(celz2);
			}
			else {
				celz2 = new Cell(new Phrase(fiznos.format(s_suma),
						cour12b));
				celz2.setHorizontalAlignment(2);
				celz2.setBorder(3);
				zagtable2.addCell(celz2);
			}
			if (!(writer.fitsPage(zagtable2, 15f))) {
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		s_suma = 0;
		s_suman = 0.;
		s_naziv = "";
	}

	/**
	 * Seven-column total row under the earnings headers: label, hour total under "Broj sati",
	 * three blank columns, the text argument, then the amount under "Bruto".
	 */
	private void ispis_ukupno_pn(String s_suman, double s_suma, String s_naziv,
			double suma_sati) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// Drops trailing zeros: 160.0 prints as 160 and 7.50 as 7.5.
			DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");

			Font cour09b = new Font(wtimes, 8, Font.BOLD);

			Table zagtable2 = getTableb();

			zagtable2.setOffset(-5);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase(s_naziv, cour09b));
			celz2.setHorizontalAlignment(0);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznosn.format(suma_sati), cour09b));
			celz2.setHorizontalAlignment(2);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour09b));
			celz2.setHorizontalAlignment(1);
			celz2.setColspan(3);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(s_suman, cour09b));
			celz2.setHorizontalAlignment(2);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
			celz2.setHorizontalAlignment(2);
			celz2.setBorder(Rectangle.TOP);
			zagtable2.addCell(celz2);

			if (!(writer.fitsPage(zagtable2, 15f))) {
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);
		}
		catch (Exception e) {
			e.printStackTrace();

		}
		s_suma = 0;
		s_naziv = "";
		s_suman = " ";
	}

	/**
	 * Total row with the label spanning three columns and the amount in the fourth column, the
	 * same column as deductions and contributions; border 1 rules the top.
	 */
	private void ispis_ukupno_bruto_o(double s_suma, String s_naziv) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour09b = new Font(wtimes, 8, Font.BOLD);

			Table zagtable2 = getTable();

			zagtable2.setOffset(-5);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase(s_naziv, cour09b));
			celz2.setHorizontalAlignment(0);
			celz2.setColspan(3);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_suma),
					cour09b));
			celz2.setHorizontalAlignment(2);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour09b));
			celz2.setHorizontalAlignment(1);
			celz2.setColspan(2);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			if (!(writer.fitsPage(zagtable2, 15f))) {
				document.newPage();
				PageHead();
			}

			document.add(zagtable2);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		s_suma = 0;
		s_naziv = "";
	}

	/**
	 * Total row with the label spanning five columns and the amount alone in the sixth.
	 */
	private void ispis_ukupno_bruto_oo(double s_suma, String s_naziv) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour09b = new Font(wtimes, 8, Font.BOLD);

			Table zagtable2 = getTable();

			zagtable2.setOffset(-5);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase(s_naziv, cour09b));
			celz2.setHorizontalAlignment(0);
			celz2.setColspan(5);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_suma),
					cour09b));
			celz2.setHorizontalAlignment(2);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			if (!(writer.fitsPage(zagtable2, 15f))) {
				document.newPage();
				PageHead();
			}

			document.add(zagtable2);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		s_suma = 0;
		s_naziv = "";
	}

	/**
	 * Line for the MO base figures: label spanning three columns, amount in the fourth, blank
	 * spanning two. The border value comes from the caller so the two lines can frame each other.
	 */
	private void ispis_umanjenja_doprinosa(double s_iznos, String s_naziv, int border_position) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour09b = new Font(wtimes, 8, Font.BOLD);

			Table datatable = getTable();
			datatable.setOffset(-5);
			Cell cell = new Cell(new Phrase(s_naziv, cour09b));
			cell.setHorizontalAlignment(0);
			cell.setBorder(border_position);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(s_iznos),
					cour09b));
			cell.setHorizontalAlignment(2);
			cell.setBorder(border_position);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour09b));
			cell.setBorder(border_position);
			cell.setHorizontalAlignment(0);
			cell.setColspan(2);
			datatable.addCell(cell);

			if (!(writer.fitsPage(datatable, 5f))) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the leave balance in days for a worker up to processing number brobr. It starts from
	 * a carried-over hour figure and the processing number that figure belongs to, subtracts the
	 * net hours used after that processing number within the year, and divides the result by 8.
	 */
	private double IzracunajGO(int sifrad, String brobr) {
		double rezultat = 0;
		int odobr = 0;
		String sql = "";
		try {

			// donos adds the szpr 20 stanjes values of processings before brobr in the year
			// argument to the stanjes of the latest szpr 10 row before brobr. The brobrad column
			// holds the later of the two processing numbers those figures come from, or 0.
			sql = "SELECT      coalesce( "
					+ "      (select "
					+ "            sum(coalesce(t3.stanjes,0)) "
					+ "        from tpresat t3 left join tparmobr t33 on "
					+ "                   t33.poduzece=t3.poduzece and "
					+ "                   t33.brobrad=t3.brobrad "
					+ "        where  "
					+ "              t3.poduzece= ?"
					+ "        and t3.brobrad < ?"
					+ "        and t33.godobr = ?"
					+ "        and t3.sifrad  = ?"
					+ "        and t3.szpr=20 ), 0) + "
					+
					// preneseno iz prosle godine
					"    coalesce( "
					+ "      (select "
					+ "          coalesce(t30.stanjes,0) "
					+ "       from tpresat t30 "
					+ "       where  "
					+ "             t30.poduzece= ?"
					+ "         and t30.brobrad < ?"
					+ "         and t30.sifrad  = ?"
					+ "         and t30.szpr=10 "
					+ "       order by t30.brobrad desc "
					+ "       limit 1), 0) as donos, "
					+ "    greatest( "
					+ "        coalesce( "
					+ "          (select   "
					+ "               max(t3.brobrad) "
					+ "           from tpresat t3 left join tparmobr t33 on  "
					+ "                      t33.poduzece=t3.poduzece and  "
					+ "                      t33.brobrad=t3.brobrad  "
					+ "           where  "
					+ "                 t3.poduzece= ? "
					+ "             and t3.brobrad < ? "
					+ "             and t33.godobr = ? "
					+ "             and t3.sifrad  = ? "
					+ "             and t3.szpr=20 ), 0),  "
					+ "        coalesce( "
					+ "          (select   "
					+ "            t30.brobrad "
					+ "           from tpresat t30  "
					+ "           where  "
					+ "                 t30.poduzece= ? "
					+ "             and t30.brobrad < ? "
					+ "             and t30.sifrad  = ? "
					+ "             and t30.szpr=10 "
					+ "           order by t30.brobrad desc  "
					+ "           limit 1), 0) ) as brobrad";
			long p_poduzece = broj(w_poduzece);
			long p_brobr = broj(brobr);
			long p_godina = broj(w_godina);
			// Fourteen placeholders across four subqueries, bound in text order: company, brobr,
			// year, worker; company, brobr, worker; then the same two groups again.
			PreparedStatement stmt = pripremi(sql, p_poduzece, p_brobr,
					p_godina, sifrad, p_poduzece, p_brobr, sifrad, p_poduzece,
					p_brobr, p_godina, sifrad, p_poduzece, p_brobr, sifrad);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				rezultat = Fun.myGetDouble(rs, "donos");
				odobr = Fun.myGetInt(rs, "brobrad");
			}

			// When neither a figure nor a processing number is found, the latest tradsat row
			// before brobr supplies both; its hours count only for szpr 20 hour types.
			if (rezultat == 0 && odobr == 0) {
				rs.close();

				sql = "SELECT   distinct on (t1.sifrad, t1.brobrad)   t1.sifrad,    t1.brobrad, "
						+ "  case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end as donos "
						+ "FROM tradsat t1 "
						+ "LEFT JOIN tvrsat t2 on         t2.poduzece=t1.poduzece     AND t2.sifvrsat=t1.sifvrsat   "
						+ "LEFT JOIN tparmobr t3 on              t3.poduzece=t1.poduzece     AND t3.brobrad=t1.brobrad   "
						+ "WHERE t1.poduzece=  ?"
						+ "  AND t1.brobrad <  ?"
						+ "  and t1.sifrad  =  ?"
						+ " ORDER BY " + "  t1.brobrad desc";

				stmt.close();
				stmt = pripremi(sql, p_poduzece, p_brobr, sifrad);
				rs = stmt.executeQuery();
				if (rs.next()) {
					rezultat = Fun.myGetDouble(rs, "donos");
					odobr = Fun.myGetInt(rs, "brobrad");
				}

			}
			rs.close();

			// Hours after the starting processing number, up to brobr, within the year: szpr 10
			// hours add to the used total and szpr 20 hours subtract from it, and the net is taken
			// off the balance.
			sql = "select  t1.sifrad,  "
					+ " sum(case when t2.szpr=10 then coalesce(t1.brsat,0) "
					+ "          when t2.szpr=20 then coalesce(-t1.brsat,0) "
					+ "          else 0 end) as iskoristeno "
					+ "from     tradsat t1 left join tvrsat  t2 on "
					+ "         t2.poduzece = t1.poduzece and "
					+ "         t2.sifvrsat = t1.sifvrsat "
					+ "      left join tparmobr  t3 on "
					+ "         t3.poduzece = t1.poduzece and "
					+ "         t3.brobrad  = t1.brobrad "
					+ "where      t1.poduzece =  ?"
					+ " and t1.brobrad >  ?"
					+ " and t1.brobrad <= ?"
					+ " and t1.sifrad = ?"
					+ " and t3.godobr = ? "
					+ "group by "
					+ "     t1.sifrad";
			stmt.close();
			stmt = pripremi(sql, p_poduzece, odobr, p_brobr, sifrad, p_godina);
			rs = stmt.executeQuery();
			if (rs.next()) {
				rezultat -= Fun.myGetDouble(rs, "iskoristeno");
			}

			// Example: a donos of 160 h with 24 h of szpr 10 types used leaves 136 h, which the
			// division by 8 turns into 17 days.
			rs.close();
			stmt.close();
			// sati u dane (8 sati dnevno)
			rezultat = Fun.round((rezultat/8), 0);
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return rezultat;
	}

	/**
	 * Deduction-style row of six columns: label, optional hours, blank, amount in the fourth
	 * column, then a blank spanning the last two.
	 */
	private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1) {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);

			Cell cell = null;
			Table datatable = null;

			datatable = getTable();
			datatable.setOffset(-7);

			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(0);
			datatable.addCell(cell);

			if (w_iznos1 == 0) {
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);
			}
			else {
				cell = new Cell(new Phrase(fiznosn.format(w_iznos1),
						cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(0);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(0);
			cell.setColspan(2);
			datatable.addCell(cell);

			if (!(writer.fitsPage(datatable, 5f))) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Earnings-style row in the six-column table. The amount always ends up in the fifth column,
	 * whichever of the hour and rate values are present.
	 */
	private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1,
			double w_brutos) {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);

			Cell cell = null;
			Table datatable = null;

			datatable = getTable();
			datatable.setOffset(-7);
			// prosiri widens the label over cells that would otherwise stay empty: 0 when hours
			// are present, 1 with no hours but a rate value, 3 with neither. With neither, the
			// label spans four columns, followed by the amount and one blank.
			int prosiri = 0;
			if (w_iznos1 == 0) {
				prosiri = 1;
				if (w_brutos == 0)
					prosiri = 3;
			}

			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(0);
			if (prosiri > 0)
				cell.setColspan(1 + prosiri);
			datatable.addCell(cell);

			if (w_iznos1 != 0) {
				cell = new Cell(new Phrase(fiznosn.format(w_iznos1),
						cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);
			}

			if (w_brutos == 0 && prosiri == 0) {
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);
			}

			if (w_brutos != 0) {
				cell = new Cell(new Phrase(fiznosn.format(w_brutos),
						cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);
			}

			if (prosiri < 3) {
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(0);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(0);
			datatable.addCell(cell);

			if (!(writer.fitsPage(datatable, 5f))) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Earnings row in the seven-column table. It puts hours or the Ostalo value in the second or
	 * third column, the rate under "Satnica", a blank, the w_netosat text under "Primici", and the
	 * amount under "Bruto".
	 */
	private void ispis_primicinb(String w_naziv, double w_iznos,
			double w_iznos1, double w_brutos, String w_netosat, double w_ostalo) {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 8, Font.NORMAL);

			Cell cell = null;
			Table datatable = null;

			datatable = getTableb();

			datatable.setOffset(-5);

			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(0);
			datatable.addCell(cell);

			// Hours and Ostalo exclude each other: a zero hour value puts w_ostalo in the third
			// column, and it is printed even when it is 0.
			if (w_iznos1 == 0) {
				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznosn.format(w_ostalo),
						cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);
			}
			else {
				cell = new Cell(new Phrase(fiznosn.format(w_iznos1),
						cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);
			}

			if (w_brutos == 0) {
				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);
			}
			else {
				cell = new Cell(new Phrase(fiznosn.format(w_brutos),
						cour10));
				cell.setHorizontalAlignment(2);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(w_netosat, cour10));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(2);
			datatable.addCell(cell);

			if (!(writer.fitsPage(datatable, 5f))) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the remark in bold inside a box made from border 7 on the label and border 11 on the
	 * text, the same pairing used in the page head.
	 */
	private void ispis_napomene() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			@SuppressWarnings("unused")
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimesb, 8, Font.BOLD);

			Table zagtable2 = getTableNap();

			zagtable2.setOffset(0);
			Cell cell = null;

			cell = new Cell(new Phrase("Napomena : ", cour10b));
			cell.setHorizontalAlignment(0);
			cell.setBorder(7);
			zagtable2.addCell(cell);

			cell = new Cell(new Phrase(" " + w_napomena.trim(), cour10b));
			cell.setHorizontalAlignment(0);
			cell.setBorder(11);
			zagtable2.addCell(cell);

			if (!(writer.fitsPage(zagtable2, 15f))) {
				document.newPage();
				PageHead();
			}

			document.add(zagtable2);
		}
		catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Adds a one-row table with an empty 4pt cell as vertical spacing. It does no page-fit check.
	 */
	private void ispis_prazni_red() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour04 = new Font(wtimes, 4, Font.NORMAL);

			Table zagtable2 = getTable();

			zagtable2.setOffset(0);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase("", cour04));
			celz2.setHorizontalAlignment(0);
			celz2.setColspan(6);
			zagtable2.addCell(celz2);

			document.add(zagtable2);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the fixed footer sentence in 6pt straight onto the page content at x 24, y 44 points
	 * from the bottom-left corner, outside the table flow, so it lands near the bottom of whatever
	 * page is current. Font errors are swallowed.
	 */
	private void ispis_komentara() {
		BaseFont bf = null;
		try {
			bf = BaseFont.createFont(fontpath, "Cp1250", true);
			PdfContentByte cb = writer.getDirectContent();
			cb.beginText();
			String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
			cb.setFontAndSize(bf, 6);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24, 44, 0);
			cb.endText();
		}
		catch (DocumentException e) {
		}
		catch (IOException e) {
		}
	}

	/**
	 * Appends "dan" when the last digit is 1, except for exactly 11, and "dana" otherwise.
	 * Examples: 1 gives "1 dan", 21 gives "21 dan", 11 gives "11 dana", 5 gives "5 dana", and 111
	 * gives "111 dan". Because the digit is taken from the absolute value, -1 gives "-1 dan".
	 */
	public String Padez(int sta) {

		String res = "";

		int mod = Math.abs(sta) % 10;

		// brojevi koji zavrsavaju na 1 idu uz "dan", osim 11
		if (mod == 1 && sta != 11)
			res = sta + " dan";
		else
			res = sta + " dana";

		return res;
	}

}
