package hr.obradex.mpvp.mp27p07;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Mp27p07_100_1 implements ProgressBean {
	private PropertyChangeListener listener;
	private boolean cancelled;
	private double status;
	/**
	 * Name of the screen, also used as the base name for every output file.
	 */
	String w_prghelp = "Mp27p07_100_1";// Naziv GUI i genericki naziv za
	// sve out filove

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	String fontpath = "";

	Connection con;
	Connection dbfcon;

	// Paramateri i ekrana
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String infilename = null;

	JLabel poruka;

	// Ostali parametri
	String w_nazpart = "";
	String w_datumod = "";
	String w_datumdo = "";
	int primka_inventure = 0;
	String w_odobr = "";
	long i_odobr = 0L;
	String w_doobr = "";
	long i_doobr = 0L;
	int w_rj = 0;
	String w_donos_od = "";
	String w_donos_do = "";
	Date wd_datumod;
	Date wd_datumdo;
	String username = "";

	// Brojaci

	double[] suma = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00};
	double wtotal = 0.0;
	double wporezp = 0.0;
	double wporezu = 0.0;
	long recnum = 0;
	long inserted = 0;
	DecimalFormat f_iznos = null;
	int ima_li_OK = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.ok.Mp27p07_100_1");

	/**
	 * The PDF document and writer are static and shared across all instances.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String naziv_liste = "Rekapitulacija_stanja_zaliha_";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";

	public String w_greska = "";
	public double w_greska_t = 0.0;
	public int w_rabat1_u_marzu = 0;
	public int w_zapisnik_u_marzu = 0;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	String sifre_vrste_prometa_in = "";

	public int wbrojac = 0;

	public String w_naztrg = "";
	public String w_nazprom = "";
	DecimalFormat f_cijena;

	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public double k2_rabvrije = 0.0;
	public double k2_fakvrije = 0.0;
	public double k2_marvrije = 0.0;
	public double k2_mpvrijebez = 0.0;
	public double k2_porvrije = 0.0;
	public double k2_mpvrije = 0.0;
	public double k2_zavtro = 0.0;
	public double k2_vpet = 0.0;
	public double k2_vpetkol = 0.0;
	public double k3_rabvrije = 0.0;
	public double k3_fakvrije = 0.0;
	public double k3_marvrije = 0.0;
	public double k3_mpvrijebez = 0.0;
	public double k3_porvrije = 0.0;
	public double k3_mpvrije = 0.0;
	public double k3_zavtro = 0.0;
	public double k3_vpet = 0.0;
	public double k3_vpetkol = 0.0;
	public double k_kolicina = 0.0;
	public double k_fakcije = 0.0;
	public double k_rabat = 0.0;
	public double k_jrabat = 0.0;
	public double k_zav_tro = 0.0;
	public double k_marza = 0.0;
	public double k_mpcijebez = 0.0;
	public double k_porez = 0.0;
	public double k_mpcije = 0.0;
	public double k_rabvrije = 0.0;
	public double k_fakvrije = 0.0;
	public double k_marvrije = 0.0;
	public double k_mpvrijebez = 0.0;
	public double k_porvrije = 0.0;
	public double k_porstop = 0.0;
	public double k_mpvrije = 0.0;
	public double k_vpet = 0.0;
	public double k_vpetkol = 0.0;
	public double k_zavtro = 0.0;
	public double k_zavtro1 = 0.0;
	public double k_zavtro2 = 0.0;
	public double k_zavtro3 = 0.0;

	public Double w_kolicina = new Double(0.0);
	public Double w_fakcije = new Double(0.0);
	public Double w_rabat = new Double(0.0);
	public Double w_jrabat = new Double(0.0);
	public Double w_zav_tro = new Double(0.0);
	public Double w_marza = new Double(0.0);
	public Double w_mpcijebez = new Double(0.0);
	public Double w_porez = new Double(0.0);
	public Double w_mpcije = new Double(0.0);
	public Double w_rabvrije = new Double(0.0);
	public Double w_fakvrije = new Double(0.0);
	public Double w_marvrije = new Double(0.0);
	public Double w_mpvrijebez = new Double(0.0);
	public Double w_porvrije = new Double(0.0);
	public Double w_porstop = new Double(0.0);
	public Double w_mpvrije = new Double(0.0);
	public Double w_vpet = new Double(0.0);
	public Double w_vpetkol = new Double(0.0);
	public Double w_zavtro = new Double(0.0);
	public Double w_zavtro1 = new Double(0.0);
	public Double w_zavtro2 = new Double(0.0);
	public Double w_zavtro3 = new Double(0.0);

	public String w_nazmje = "";

	public double stanjetrg_mpciznos = 0.0;
	public double stanjetrg_nabiznos = 0.0;
	public double stanjetrg_marza = 0.0;
	public double stanjetrg_rabat = 0.0;
	public double stanjetrg_ostvareno = 0.0;
	public double stanjetrg_porez = 0.0;

	public double stanjetrg_mpciznos_donos = 0.0;
	public double stanjetrg_nabiznos_donos = 0.0;
	public double stanjetrg_marza_donos = 0.0;
	public double stanjetrg_rabat_donos = 0.0;
	public double stanjetrg_ostvareno_donos = 0.0;
	public double stanjetrg_porez_donos = 0.0;

	/**
	 * These totals are static, so every instance in the same JVM shares and accumulates into the
	 * same arrays; each array holds six values.
	 */
	public static double[] mp27p07_2_iznosi = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_iznosi_u = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_iznosi_r = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_inventura = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_ulaz = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_ulaz_d = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_iznosi_r_d = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static ArrayList<Mp27p07_1> mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();

	public int i;
	public double pom_calc = 0.0;
	public int ppppp = 0;

	Date odset = new Date();
	Date doset = new Date();
	GregorianCalendar donos_od = new GregorianCalendar();
	GregorianCalendar donos_do = new GregorianCalendar();

	ResultSet rs_update;

	public double d_mpcije = 0.0;
	public double d_mpvrije = 0.0;
	public double k2d_mpvrije = 0.0;

	double kalk_tros = 0.0;
	double kalk_fakvrije = 0.0;
	public String sifre_prometa_zapisnik = "";

	/**
	 * Expects at least seven arguments in this order: company, level, warehouse, shop, year,
	 * status, operator; fewer throws ArrayIndexOutOfBoundsException before any setup runs.
	 */
	public Mp27p07_100_1(String[] args) throws BMException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failure to load the configuration is only logged here, so the option reads below
			// still run and fall back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ok05p03", "IniXml()", ep);
			ep.printStackTrace();
		}
		;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Unlike the other options this one has no "N/A" fallback, so tprepPath stays null when
		// the option is absent.
		tprepPath = IniXml.opcije.get("tprepPath", null);
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the configuration is loaded by name before the connection
			// is opened, so a missing driver or an "N/A" name ends up in the catch below.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// The amount format is created only after the connection succeeds; if connecting fails
			// the constructor throws and f_iznos is never used.
			f_iznos = new DecimalFormat("##,###,##0.00");

		} catch (Exception sqle) {
			logger.throwing("Ok05p03", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any driver or connection error is rethrown as BMException with the original message,
			// so a caller never gets an object without a connection.
			throw new BMException(sqle.getMessage());
		}

		// This needs the open connection and a numeric company code; a non-numeric first argument
		// throws NumberFormatException at this point.
		ima_li_OK = Fun.read_chk(Integer.parseInt(p_poduzece), "OK.ALL", 1, con);

	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Registering a listener is asserted to happen off the event dispatch thread; only one
		// listener is kept, and a later call replaces the earlier one.
		Assert.isNotEDT();
		this.listener = listener;

	}

}
