/*
 * Exports one payroll run as general-ledger postings: a fixed-width journal file with the
 * extension .ASC and a semicolon-separated .csv copy of the key fields. main takes the company,
 * payroll run and operator from the command-line arguments, reads the database settings and opens
 * the shared connection, then hands control to Report0. Report0 reads the period through
 * Procitaj_Period, asks for an output file, and runs a series of grouped queries, turning each
 * total into one posting line through ispisi_stavku, which pads fields with fill. All methods
 * share static state: the connection, both writers, the period fields and the line counter. The
 * number patterns must be applied, Procitaj_Period must run and both writers must be open before
 * any posting is written.
 */
package hr.obradex.od.od10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Od10p01_7 {

	/* apsolutna putanja do baze podataka */
	public static String databaseDirectory = "";
	/**
	 * Database settings read from the XML ini in main; each falls back to "N/A" when the key is
	 * absent.
	 */
	public static String  dbDriver = "";
	public static String  dbUrl = "";
	public static String  dbUser = "";
	public static String  dbPassword = "";

	/**
	 * The single connection that every query in this class runs on, opened once in main.
	 */
	public static java.sql.Connection con;

	/**
	 * Run parameters copied from the command-line arguments in main; w_poduzece is bound as the
	 * company parameter in every query.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "0";
	public static String w_siftem = "0";
	public int brojac_sifnak = 0;

	/**
	 * Payroll run number from the eighth argument, bound as brobrad alongside w_poduzece in every
	 * query.
	 */
	public static String wbrobrad = "0";
	public static String wiznoseur = "0";
	public static double w_eur = 0;

	public static String outFile = "";

	/**
	 * Period fields filled by Procitaj_Period; they keep these defaults if the tparmobr row is not
	 * found.
	 */
	static int w_godobr = 0;
	static int w_godobr1 = 0;
	static int w_mjeobr = 0;
	static String w_datobr = "";
	static String w_datumtem = "";
	static String w_datumtemeljnice = "";
	static String date_today = "";

	int w_brojrad = 0;
	static int w_fondsat = 0;
	String w_ziro = "";
	static String w_nazobr = "";
	/**
	 * Running posting number written into each journal line; Report0 resets it to 1 and
	 * ispisi_stavku advances it after every line.
	 */
	static int brojac_stavke = 0;

	/**
	 * Journal and CSV writers opened by Report0 and written to by ispisi_stavku, so they must be
	 * open before any posting call.
	 */
	public static BufferedWriter out;
	public static BufferedWriter outcsv;

	static String CRLF = System.getProperty("line.separator");
	public static JTable jt;
	/**
	 * The two FRANCE-locale formats print a comma as the decimal separator, while the ENGLISH one
	 * prints a dot, which the rate switch in Report0 depends on.
	 */
	static NumberFormat nf1 = NumberFormat.getNumberInstance(Locale.FRANCE);
	static NumberFormat nf2 = NumberFormat.getNumberInstance(Locale.FRANCE);
	static NumberFormat nf3 = NumberFormat.getNumberInstance(Locale.ENGLISH);
	static DecimalFormat kune = (DecimalFormat) nf1;
	static DecimalFormat tecaj = (DecimalFormat) nf2;
	static DecimalFormat stopa = (DecimalFormat) nf3;
	/**
	 * Two-digit month with a leading zero, so month 3 prints as "03" in the link field.
	 */
	static DecimalFormat mjesec = new DecimalFormat("00");

	/**
	 * Arguments are read by position, so at least eight must be passed or args[7] throws before
	 * anything is connected.
	 */
	public static void main(String[] args) {
		// Patterns are applied here, before any posting is written: amounts get 12 integer digits
		// and 2 decimals, the exchange rate 8 and 6, and rates 2 decimals with no padding.
		kune.applyPattern("#000000000000.00");
		tecaj.applyPattern("#00000000.000000");
		stopa.applyPattern("#0.00");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		wbrobrad = args[7];

		/* učitaj postavke baze podataka iz ini datoteke */

		try {
			// A failed ini load is only printed; the lookups below then fall back to their "N/A"
			// defaults.
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();

		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the ini is loaded before asking DriverManager for a
			// connection; a failure is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Report0 runs even if the connection failed, in which case its first query throws and is
		// caught there.
		Report0(args);

	}

	/**
	 * Builds the whole export in a fixed order of sections, each query grouped by account and cost
	 * centre (the level-30 org unit reached via the level-50 and level-40 units). Any exception
	 * ends the export and is only printed.
	 */
	private static void Report0(String[] args) {

		try {

			double w_stopa = 0;
			double w_stopan = 0;
			double w_iznosdop = 0;
			double w_iznos = 0;
			double w_neto1 = 0;
			double w_porez = 0;
			double w_prirez = 0;
			double s_neto = 0;
			double s_porez = 0;
			double s_prirez = 0;

			int w_sifnak = 0;
			double w_naknada = 0;
			double w_naknadadug = 0;

			String w_kontopot = "";
			String w_kontodug = "";

			double s_iznosdop1stup = 0;
			double s_iznosdop2stup = 0;
// varijable-mape za agregirani ispis doprinosa i poreza za sve stope
			Map<String, Double> s_dopporprir = new HashMap<>();
			double w_iznosdopn = 0;
			String w_oj = "";
			String w_ojnak = "";
			double iznos = 0;
			// A scroll pane wrapped round jt is the starting point of the parent walk below that
			// looks for an owner Frame for the save dialog.
			JScrollPane jsp = new JScrollPane(jt);
			String strsql = "";
			// Must run first, because the file name template and every posting line use the period
			// fields it sets.
			Procitaj_Period();
			brojac_stavke = 1;
			Statement stmt = con.createStatement();

			String outFile = "";
			// Suggested file name: "PL", the month without padding, then the year of the
			// calculation date, e.g. month 3 gives "PL3" followed by that year.
			String outtmpl = "PL" + w_mjeobr + w_godobr1;

			// ui za save dialog
			Frame fr = null;

			/* WHILE petlja koja pronalazi roditeljski Frame */

			Object c = jsp;
			// Walks up the component parents until a Frame or null is reached; a null owner is
			// passed on to the FileDialog as is.
			while ((c != null) && !(c instanceof Frame)) {
				c = ((Component) c).getParent();
			}
			;
			fr = (Frame) c;

			// dijalog za spremanje izvozne datoteke
			FileDialog saveFile = new FileDialog(fr, "Export pla\u0107e u ASCII datoteku", FileDialog.SAVE);

			// The operator's stored save directory for this report; a blank value falls back to
			// the root "/".
			String defdir = Fun.getUserProp(con, w_operater, "Od10p01_7", "savedir").trim();
			if(defdir.compareTo("") == 0)
				defdir = "/";
			saveFile.setDirectory(defdir);
			saveFile.setFile(outtmpl);
			// The dialog is modal, so this call blocks until the user confirms or cancels; hiding
			// it afterwards only releases it.
			saveFile.setVisible(true);
			saveFile.setVisible(false);

			// ako je user cancel-irao dialog pobjeci van
			if(saveFile.getFile() == null)
				return;

			// The chosen path without extension; both output files add their own extension to it.
			outFile = saveFile.getDirectory() + saveFile.getFile();

			// Header record, transaction type "1", with the posting date set to the last day of
			// the period month and the run name as text.
			out = new BufferedWriter(new FileWriter(outFile + ".ASC"));
			out.write("1"); // transakcijski broj
			out.write(fill(7, "", "0", 1)); // broj stavke u dokumentu
			out.write(fill(8, w_datumtemeljnice + "", " ", 1));// datum knjiženja yyyyMMdd
			out.write(fill(2, "PL", " ", 1)); // dokuments= PL
			out.write(fill(8, "", " ", 1)); // referent
			out.write(fill(5, "", " ", 1)); // knjigovodstvena šifra
			out.write(fill(50, w_nazobr, " ", 2)); // tekst knjiženja
			out.write("O"); // rucno knjizenje O = Da N=Ne
			out.write("N"); // formiranje obracuna N = ne D = Da
			out.write("\r\n");
			
			// The CSV gets one header row; each posting later adds konto, side, amount and cost
			// centre.
			outcsv = new BufferedWriter(new FileWriter(outFile + ".csv"));
			String rec = "KONTO;DUG/POT;\"IZNOS EUR\";\"MJESTO TRO\u0160KA\";" + CRLF;
			outcsv.write(rec);

			
			// *********************************************
			strsql = "select  sum(t1.iznosdop) as iznosdop ," +

					"     t1.stopbru  ," +
					"      t2.nazdop," +
					"      t6.opis " +

					" from tobrplac t1" +
					" left join tdoprino  t2 on " +
					"               t1.poduzece  = t2.poduzece and " +
					"               t1.sifdop  = t2.sifdop  " +
					"                 " +

					" left join tradniko t3 on " +
					"                      t1.poduzece  = t3.poduzece and " +
					"                       t1.sifrad    = t3.sifrad     " +
					"                 " +

					" left join torgjed  t4 on " +
					"                      t1.poduzece  = t4.poduzece and" +
					"                      t3.mjezad  = t4.siforgj" +
					"              " +

					" left join torgjed     t5 on " +
					" t1.poduzece  = t5.poduzece and" +
					"                                    t5.siforgj    = t4.vlasnik and " +
					"                                    t5.nivoorg = 40" +
					"                      " +

					" left join torgjed     t6 on " +
					" t1.poduzece  = t6.poduzece and " +
					"                                    t6.siforgj    = t5.vlasnik and " +
					"                                    t6.nivoorg = 30" +

					" where t1.poduzece = ? and t1.brobrad = ? and t2.izna = 1" +
					" and t4.nivoorg = 50 " +
					" group by t1.sifdop,t1.stopbru, t2.nazdop, t6.opis ";

			// Employer contributions (izna = 1) per contribution code, rate and cost centre;
			// filtering on t2 and t4 in the WHERE keeps only rows that matched those joins.
			PreparedStatement pstmt = con.prepareStatement(strsql);
			pstmt.setString(1, w_poduzece);
			pstmt.setString(2, wbrobrad);
			ResultSet rs = pstmt.executeQuery();
			// sumiraj varijable za ispis
			// ako je stopa 5% potrebno je agregirati po 1. stupu!
			while(rs.next()) {

				w_stopa = Fun.myGetDouble(rs, "stopbru");
				w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
				w_oj = Fun.myGetString(rs, "opis").trim();

				// Rate 5 rows add up into the second-pillar total and all other rates into the
				// first-pillar total; both branches also add the amount into the per-cost-centre
				// map that later feeds account 4714.
				if(w_stopa == 5) {
					s_iznosdop2stup = s_iznosdop2stup + w_iznosdop;
					iznos = s_dopporprir.containsKey(w_oj) ? s_dopporprir.get(w_oj) : 0.0;
					iznos += w_iznosdop;
					s_dopporprir.put(w_oj, iznos);
					iznos = 0;
				} else {
					s_iznosdop1stup = s_iznosdop1stup + w_iznosdop;
					iznos = s_dopporprir.containsKey(w_oj) ? s_dopporprir.get(w_oj) : 0.0;
					iznos += w_iznosdop;
					s_dopporprir.put(w_oj, iznos);
					iznos = 0;
				}

			} // while rs.next()
				// ispiši stavke
			ispisi_stavku("2720", "P", s_iznosdop1stup, "P", "00158");
			ispisi_stavku("2721", "P", s_iznosdop2stup, "P", "00158");

			rs.close();

			
			// obracunati porez i prirez i osnovica preko tneto tablice
			w_oj = "";
			// Gross pay, income tax and surtax per cost centre from tneto, one row per cost centre
			// in name order.
			strsql = "select mt, sum(placa) as placa, sum(porez) as porez, sum(prirez) as prirez "+
					" from ( "+
					"	select t1.placa as placa, t1.poreizno as porez , t1.pririzno as prirez, t30.opis as mt "+
				
					"		    from tneto t1, tradniko t2, torgjed t50, torgjed t40, torgjed t30 "+
					"                where t1.poduzece = ? "+
					                      "and t1.brobrad = ? "+
					                      "and t1.poduzece = t2.poduzece  "+
					                      "and t1.sifrad = t2.sifrad  "+
					                      "and t1.poduzece = t50.poduzece  "+
					                      "and t2.mjezad = t50.siforgj  "+
					                      "and t50.nivoorg = 50  "+
					                      "and t40.poduzece = t50.poduzece  "+
					                      "and t40.siforgj  = t50.vlasnik  "+
					                      "and t40.nivoorg = 40   "+
					                      "and t30.poduzece = t40.poduzece  "+
					                      "and t30.siforgj  = t40.vlasnik  "+
					                      "and t30.nivoorg = 30  "+
					                      ") as tb "+
					                      "group by mt  "+
					                      "order by mt  " ;

			
			pstmt = con.prepareStatement(strsql);
			pstmt.setString(1, w_poduzece);
			pstmt.setString(2, wbrobrad);
			rs = pstmt.executeQuery();
			// This is a single total for the whole payroll. It is subtracted once, in the first
			// cost-centre row below.
			double w_neto_bez = izracun_netobez();
			// Each row adds its tax and surtax into the same per-cost-centre map as the
			// contributions, so 4714 later carries contributions plus taxes for that unit.
			while(rs.next()) {
				w_neto1 = Fun.myGetDouble(rs, "placa");
				w_porez = Fun.myGetDouble(rs, "porez");
				w_prirez = Fun.myGetDouble(rs, "prirez");
				w_oj = Fun.myGetString(rs, "mt");

				s_porez = s_porez + w_porez;
				iznos = s_dopporprir.containsKey(w_oj) ? s_dopporprir.get(w_oj) : 0.0;
				iznos += w_porez;
				s_dopporprir.put(w_oj, iznos);
				iznos = 0;

				s_prirez = s_prirez + w_prirez;
				iznos = s_dopporprir.containsKey(w_oj) ? s_dopporprir.get(w_oj) : 0.0;
				iznos += w_prirez;
				s_dopporprir.put(w_oj, iznos);
				iznos = 0;
				
				// Net per cost centre is gross minus tax minus surtax, with the payroll-wide
				// deduction taken only from the first row; e.g. gross 1000, tax 100, surtax 20,
				// deduction 50 gives 830, and the next row subtracts nothing.
				w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
				// Zeroing here makes the deduction apply to exactly one cost centre instead of
				// once per row.
				w_neto_bez = 0;
				ispisi_stavku("4710      ", "D", w_iznos, "R", w_oj + "");
				s_neto = s_neto + w_iznos;
			} // while rs.next()
				// ispiši stavke
			rs.close();

			// Credit totals for tax, surtax and net; 2710 equals the sum of the 4710 debits
			// written above.
			ispisi_stavku("2730", "P", s_porez, "P", "00158");
			ispisi_stavku("2740", "P", s_prirez, "P", "00158");
			ispisi_stavku("2710", "P", s_neto, "P", "00158");

			// ispiši iznose poreza i doprinosa agregirane po org.jed.
			for(Map.Entry<String, Double> mapa : s_dopporprir.entrySet()) {
				// One 4714 debit per cost centre from the map; HashMap gives no fixed order, so
				// these lines may come out in any order between runs.
				String oj = mapa.getKey();
				Double iznosdoppor = mapa.getValue();
				ispisi_stavku("4714", "D", iznosdoppor, "R", oj + "");
			}

			// *********************************************

			w_oj = "";

			// ********************************************* NAKNADE
			strsql = "select  t1.sifnak,  sum(t1.nakizn) as iznosnak ," +

					"     t2.naznak, " +
					"       t2.opispot, t2.opisdug" +
					"   " +
					" from tobrnak t1" +
					" left join tnaknad  t2 on " +
					"               t1.poduzece  = t2.poduzece and " +
					"               t1.sifnak  = t2.sifnak  " +
					" " +
					" where t1.poduzece = ? and t1.brobrad = ?" +
					" group by t1.sifnak,t2.naznak, t2.opispot, t2.opisdug, t1.sifnak ";
					
			// Allowances per allowance code with their credit and debit accounts taken from
			// tnaknad.
			pstmt = con.prepareStatement(strsql);
			pstmt.setString(1, w_poduzece);
			pstmt.setString(2, wbrobrad);
			rs = pstmt.executeQuery();
			while(rs.next()) {

				w_sifnak = Fun.myGetInt(rs, "sifnak");
				w_naknada = Fun.myGetDouble(rs, "iznosnak");
				w_kontopot = Fun.myGetString(rs, "opispot").trim();
				w_kontodug = Fun.myGetString(rs, "opisdug").trim();

				// Every allowance gets a credit line on its credit account for the whole amount on
				// cost centre 00158.
				ispisi_stavku(w_kontopot, "P", w_naknada, "P", "00158");

				if(!w_kontodug.isEmpty()) {

					// konta koja počinju s 4 raspoređuju se po mjestima troška
					if(w_kontodug.substring(0, 1).equals("4")) {
						// For a debit account starting with "4", the same allowance is re-queried
						// per cost centre so the debit is split across units instead of posted
						// once.
						String strsql1 = "select sum(nakizn) as iznosnak,  t30.opis as mt "+
		"from tobrnak t1, tnaknad  t2, tradniko t3, torgjed t50, torgjed t40, torgjed t30 "+
		"                "+
		"where t1.poduzece = ? "+
		                     " and t1.brobrad = ? "+
		                     " and t1.sifnak = ? "+
		                     "and t1.poduzece  = t2.poduzece "+
		                     "and t1.sifnak  = t2.sifnak "+
		                     "and t1.poduzece = t3.poduzece "+
		                     "and t1.sifrad = t3.sifrad "+
		                     "and t1.poduzece = t50.poduzece "+
		                     "and t3.mjezad = t50.siforgj "+
		                     "and t50.nivoorg = 50 "+
		                     "and t40.poduzece = t50.poduzece "+
		                     "and t40.siforgj  = t50.vlasnik "+
		                     "and t40.nivoorg = 40 "+
		                     "and t30.poduzece = t40.poduzece "+
		                     "and t30.siforgj  = t40.vlasnik "+
		                     "and t30.nivoorg = 30 "+
		                     "group by mt ";
						
						// Opened per allowance code inside the outer loop and closed right after,
						// so only one extra statement is open at a time.
						PreparedStatement stmt1 = con.prepareStatement(strsql1);
						stmt1.setString(1, w_poduzece);
						stmt1.setString(2, wbrobrad);
						stmt1.setInt(3, w_sifnak);
						ResultSet rs1 = stmt1.executeQuery();
						while(rs1.next()) {
							w_naknadadug = Fun.myGetDouble(rs1, "iznosnak");
							w_ojnak = Fun.myGetString(rs1, "mt").trim();
							ispisi_stavku(w_kontodug, "D", w_naknadadug, "R", w_ojnak + "");
						} // while rs1.next
						rs1.close();
						stmt1.close();
						w_naknadadug = 0;
						w_ojnak = "";
					} else {
						// A debit account not starting with "4" takes the full allowance amount as
						// one line on 00158.
						ispisi_stavku(w_kontodug, "D", w_naknada, "P", "00158");
					} // else

				}
			} // rs.next
			rs.close();
			
			// ********************************************* DOPRINOSI IZ PLAĆE
			strsql = "select  sum(t1.iznosdop) as iznosdop ," +

					"     t1.stopbru  ," +
					"      t2.nazdop " +

					" from tobrplac t1" +
					" left join tdoprino  t2 on " +
					"               t1.poduzece  = t2.poduzece and " +
					"               t1.sifdop  = t2.sifdop  " +
					" " +
					" where t1.poduzece = ? and t1.brobrad = ? and t2.izna = 2 " +
					" group by t1.sifdop,t1.stopbru, t2.nazdop " +
					"order by t1.sifdop";

			// Employee contributions (izna = 2) per contribution code and rate, ordered by code.
			pstmt = con.prepareStatement(strsql);
			pstmt.setString(1, w_poduzece);
			pstmt.setString(2, wbrobrad);
			rs = pstmt.executeQuery();
			iznos = 0;
			while(rs.next()) {

				w_stopan = Fun.myGetDouble(rs, "stopbru");
				w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");

				// The rate is turned into a two-decimal string with a dot, e.g. 16.5 becomes
				// "16.50", so it can be matched against the case labels below.
				String w_stopanak = stopa.format(w_stopan).trim();

				// Each known rate selects the liability account; rate "0.10", like any rate
				// without a case, writes no line.
				switch (w_stopanak) {

				case "11.28":
					ispisi_stavku("2648", "P", w_iznosdopn, "P", "00158");
					break;
				case "16.50":
					ispisi_stavku("2640", "P", w_iznosdopn, "P", "00158");
					break;
				case "7.84":
					ispisi_stavku("2648", "P", w_iznosdopn, "P", "00158");
					break;
				case "3.61":
					ispisi_stavku("2648", "P", w_iznosdopn, "P", "00158");
					break;
				case "4.86":
					ispisi_stavku("2648", "P", w_iznosdopn, "P", "00158");
					break;
				case "5.83":
					ispisi_stavku("2648", "P", w_iznosdopn, "P", "00158");
					break;
				case "17.58":
					ispisi_stavku("2648", "P", w_iznosdopn, "P", "00158");
					break;
				case "1.70":
					ispisi_stavku("2646", "P", w_iznosdopn, "P", "00158");
					break;
				case "8.39":
					ispisi_stavku("2648", "P", w_iznosdopn, "P", "00158");
					break;
				case "0.50":
					ispisi_stavku("2645", "P", w_iznosdopn, "P", "00158");
					break;
				case "1.25":
					ispisi_stavku("2649", "P", w_iznosdopn, "P", "00158");
					break;
				case "2.01":
					ispisi_stavku("2649", "P", w_iznosdopn, "P", "00158");
					break;
				case "2.89":
					ispisi_stavku("2649", "P", w_iznosdopn, "P", "00158");
					break;
				case "4.51":
					ispisi_stavku("2649", "P", w_iznosdopn, "P", "00158");
					break;
				case "13.07":
					ispisi_stavku("2648", "P", w_iznosdopn, "P", "00158");
					break;
				case "0.10":
					break;

				}

			}// while - doprinosi iz plaće

			rs.close();
			
			// ********************************************* DOPRINOSI NA PLAĆE
			w_iznosdopn = 0;
			// The same employee contributions again, now summed per cost centre, each written as a
			// 47141 debit.
			strsql = "select sum(iznosdop) as iznosdop,  t30.opis as mt "+
                    "from tobrplac t1 , tdoprino  t2, tradniko t3, torgjed t50, torgjed t40, torgjed t30 "+
                   "where t1.poduzece = ? "+
                    " and t1.brobrad = ? "+
                    "and t2.izna = 2 "+
                    "and t1.poduzece  = t2.poduzece "+
                    "and t1.sifdop  = t2.sifdop "+
                    "and t1.poduzece = t3.poduzece "+
                    "and t1.sifrad = t3.sifrad "+
                    "and t1.poduzece = t50.poduzece "+
                    "and t3.mjezad = t50.siforgj "+
                    "and t50.nivoorg = 50 "+
                    "and t40.poduzece = t50.poduzece "+
                    "and t40.siforgj  = t50.vlasnik "+
                    "and t40.nivoorg = 40 "+
                    "and t30.poduzece = t40.poduzece "+
                    "and t30.siforgj  = t40.vlasnik "+
                    "and t30.nivoorg = 30 "+
                    "group by mt ";
			
			pstmt = con.prepareStatement(strsql);
			pstmt.setString(1, w_poduzece);
			pstmt.setString(2, wbrobrad);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
				w_oj = Fun.myGetString(rs, "mt").trim();
				ispisi_stavku("47141", "D", w_iznosdopn, "R", w_oj + "");
			}// while rs.next
			rs.close();

			// Both files are closed only on the normal path; an exception earlier skips these
			// closes.
			out.close();
			outcsv.close();
			
		} catch(Exception e) {
			e.printStackTrace();
		}

	} // end of Report0

	/**
	 * Loads the period of the payroll run from tparmobr and derives the formatted dates used in
	 * every posting line. Errors and a missing row are only printed or ignored, leaving the
	 * defaults.
	 */
	private static void Procitaj_Period() {
		try {

			// procitaj iz tablice tparmobr tekući obračun
			String sql = " select  mjeobr ," +
					"   			   godobr , " +
					"         	   nazobr , " +
					"         	   fondsat, " +
					"         	   datobr," +
					" extract(year from datobr) as godina1 " +
					" from  tparmobr " +
					" where poduzece = ?" +
					" and brobrad = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, wbrobrad);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if(rs.next()) {

				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_fondsat = Fun.myGetInt(rs, "fondsat");
				w_godobr1 = Fun.myGetInt(rs, "godina1");

				w_nazobr = Fun.myGetString(rs, "nazobr").trim();
				Date datum = (Date) Fun.myGetDate(rs, "datobr");
				w_datobr = Fun.myGetString(rs, "datobr");

				// izmjeni format datuma u yyyyMMdd
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
				w_datobr = dateformat.format(datum);

				// prvi dan mjeseca obračuna, zatim posljednji dan u mjesecu
				java.util.Date zadnjidatum = new GregorianCalendar(w_godobr, w_mjeobr - 1, 1).getTime();
				// The first day of the period month as yyyyMMdd; GregorianCalendar counts months
				// from 0, hence mjeobr - 1.
				w_datumtem = dateformat.format(zadnjidatum);

				// The first-of-month string is parsed back and moved to the month's last day, e.g.
				// month 2 of a leap year ends on day 29, which becomes the document and value
				// date.
				LocalDate convertedDate = LocalDate.parse(w_datumtem, DateTimeFormatter.ofPattern("yyyyMMdd"));
				convertedDate =
						convertedDate.withDayOfMonth(convertedDate.getMonth().length(convertedDate.isLeapYear()));
				DateTimeFormatter formatter_2 = DateTimeFormatter.ofPattern("yyyyMMdd");
				w_datumtemeljnice = convertedDate.format(formatter_2);

				// date_today - current date
				date_today = dateformat.format(Calendar.getInstance().getTime());

			} // if rs.next()
			// Closed only when no exception occurred; on an error the catch prints and returns.
			rs.close();
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	} // end of Procitaj_Period

	
	/**
	 * Returns the payroll-wide total subtracted once from net in Report0, or 0 when there is no
	 * row or the query fails.
	 */
	private static double izracun_netobez () {
		
		double rezultat = 0;
		
		try {
			
			// Sums brutizn of hour records whose hour type has vrstsat 2, for this company and
			// payroll run.
			String sql = "select  sum(t1.brutizn) as iznos " +
					" from tradsat t1 left join tvrsat  t2 on " +
					"               t1.poduzece  = t2.poduzece and " +
					"               t1.sifvrsat  = t2.sifvrsat " +
					" where t1.poduzece = ? and t1.brobrad = ?" + 
					" and t2.vrstsat= 2";
			
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, wbrobrad);
			ResultSet rs = stmt.executeQuery();
			
			if(rs.next()) {
				rezultat = Fun.myGetDouble(rs, "iznos");
			}//if
			
			rs.close();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return rezultat;
	}

	
	// upis u ispis u datoteku
	public static void ispisi_stavku(String konto, String stranaknj, Double iznos, String indikmt, String mt) {

		// The EUR amount fields are always written from this zero value, while the currency-amount
		// field repeats iznos.
		Double iznos_euri = 0.0;
		// upiši u datoteku sa stavkama na obračunu

		try {
			// Posting record, transaction type "2"; the field order and widths set the layout of
			// every journal line, so fields must not be reordered or resized.
			out.write("2"); // transakcijski broj
			out.write(fill(7, "", "0", 1)); // broj stavke u dokumentu
			// Document number is the running counter, zero-padded to 5, e.g. 12 becomes "00012".
			out.write(fill(5, brojac_stavke + "", "0", 1));// broj dokumenta
			out.write(fill(50, w_nazobr, " ", 2)); // tekst knjiženja
			// Amounts are right-aligned in 16 characters: 830 formats as "000000000830,00" (15
			// characters) plus one leading space.
			out.write(fill(16, kune.format(iznos) + "", " ", 1)); // iznos
			out.write(stranaknj); // strana knjiženja D = duguje, P = potražuje
			out.write(fill(10, konto, " ", 2)); // konto
			outcsv.write(konto+";");
			outcsv.write(stranaknj+";");
			outcsv.write(kune.format(iznos)+";");
			out.write("978"); // valuta 978 EUR
			out.write(fill(16, kune.format(iznos) + "", " ", 1)); // iznos u valuti, isti kao iznos
			out.write(fill(16, kune.format(iznos_euri) + "", " ", 1));// iznos euri
			// Link field: two-digit month, a dash and the year of the calculation date,
			// left-aligned in 15 characters.
			out.write(fill(15, mjesec.format(w_mjeobr) + "-" + w_godobr1, " ", 2));// vezna broj
			out.write(fill(7, mt, " ", 2));// mjesto
			outcsv.write(mt+";");
			out.write(indikmt);// indikator mjesto
			out.write(fill(8, w_datumtemeljnice, " ", 2));// datumvalute
			out.write(fill(5, "99", " ", 1));// broj transakcije
			out.write(fill(8, date_today + "", " ", 1));// datum knjiženja
			out.write(fill(25, w_nazobr, " ", 2));// text stavke
			out.write("O");// rucno knjižanje
			out.write(fill(8, w_datumtemeljnice, " ", 2));// datum dokumenta
			// The rate is fixed at 1, formatted as "00000001,000000" and padded to 16.
			out.write(fill(16, tecaj.format(1) + "", " ", 1));// tečaj
			out.write(fill(16, kune.format(iznos_euri) + "", " ", 1));// iznos valute
			out.write(fill(1, "", " ", 1));// analiza
			out.write(fill(1, "", " ", 1));// rucno unesen PDV
			out.write(fill(7, "", " ", 1));// organ.jedinica
			out.write(fill(5, "", " ", 1));// prof.djel
			out.write(fill(1, "", " ", 1));// Sifra radnog naloga
			out.write(fill(7, "", " ", 1));// referenca 1
			out.write(fill(1, "", " ", 1));// predmet
			out.write(fill(7, "", " ", 1));// referenca 2
			
			out.write("N");
			out.write("N");
			out.write("N");
			out.write("\r\n");
			
			// CSV rows end with the platform line separator, while journal lines always end with
			// CR LF.
			outcsv.write(CRLF);
			
		} catch(IOException e) {
			e.printStackTrace();
		}

		// povecaj brojac stavke
		brojac_stavke++;
	}

	// pomoćna metoda za nadopunjavanje podatka do zadane duljine (strana 1 = lijevo, inače desno)
	private static String fill(int col, String str, String value, int strana) {
		// Pads str to width col with value on the left when strana is 1, otherwise on the right,
		// then cuts it to col characters, keeping the start. E.g. fill(10, "2720", " ", 2) gives
		// "2720" and six spaces, and fill(7, "", "0", 1) gives seven zeros.
		try {

			// The loop adds one copy of value per missing character, so value is expected to be a
			// single character for the width to come out exact.
			for(int i = str.length(); i < col; i++) {
				if(strana == 1)
					str = value + str;
				else
					str = str + value;
			}

			// Longer input is truncated from the right, so a run name over 50 characters loses its
			// end.
			if(str.length() > col)
				str = str.substring(0, col);
		} catch(Exception e) {
			e.printStackTrace();
		}

		// A null str makes length() throw; the catch prints it and null is returned.
		return str;
	}

}
