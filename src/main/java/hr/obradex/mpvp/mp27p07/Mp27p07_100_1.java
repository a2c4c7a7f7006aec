/*
 * Builds a one-store stock recapitulation as an A4 PDF and hands the finished file to Fun.run. The
 * constructor loads IniXml settings and connects over JDBC; start reloads both, opens a temporary
 * PDF in pdfDirectory and runs fourteen print stages in a fixed order, firing a listener event
 * after each. The stages share fields: per-row k_ values add into per-movement-type k2_ sums,
 * those add into k3_ totals, and the totals are copied into the public static mp27p07_2_ arrays.
 * stampaj_donos and stampaj_STAZAL combine those arrays with figures read after the Mp54p03_9,
 * Mp54p03_16 and Mp54p04_11 calls.
 */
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
import com.lowagie.text.PageSize;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.Statement;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import java.io.IOException;
import hr.obradex.mpvp.mp54p03.Mp54p03_9;
import java.util.Calendar;
import com.lowagie.text.Element;
import hr.obradex.mpvp.mp54p03.Mp54p03_16;
import hr.obradex.mpvp.mp54p04.Mp54p04_11;
import java.text.SimpleDateFormat;
import com.lowagie.text.Rectangle;
import hr.obradex.util.Iznosi_old;

/**
 * Used as a ProgressBean: construct it, optionally register one listener, then call start. start
 * needs at least sixteen arguments: slots 0 to 6 fill the w_ parameters, 11 and 12 are dd/MM/yyyy
 * from and to dates, 13 is a bropri left out of the period rows in stampaj_vrstu_prometa, and 15
 * is appended verbatim after every ORDER BY, so it must be empty or valid SQL continuing the
 * column list. p_godina from the constructor's array sets the carry-over start year while start's
 * array sets w_godina, so both arrays should carry the same year.
 */
public class Mp27p07_100_1 implements ProgressBean {
	/**
	 * Only one listener is kept, and every event in start checks it for null first, so a run
	 * without a listener is allowed.
	 */
	private PropertyChangeListener listener;
	private boolean cancelled;
	/**
	 * Reset to zero at the beginning of each run; progress itself goes out to the listener as
	 * 'value' events.
	 */
	private double status;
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

	/**
	 * Connection used by every query. The constructor opens it, start closes and reopens it with
	 * the freshly read settings, and start closes it again after document.close.
	 */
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
	 * Static, so every instance shares one Document and one PdfWriter; the print stages reach them
	 * through these fields, and a second run replaces the pair for all instances.
	 */
	static Document document = null;
	static PdfWriter writer;
	/**
	 * Prefix of the temporary PDF name created in start; File.createTempFile needs a prefix of at
	 * least three characters, which this value has.
	 */
	public String naziv_liste = "Rekapitulacija_stanja_zaliha_";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";

	/**
	 * Collects one line per receipt or line whose balance check deviates by more than 1; start
	 * passes it to FunPDF.string_to_pdf when it is not blank after the report closes.
	 */
	public String w_greska = "";
	/**
	 * Signed running total of every logged deviation across all stages; it is printed at the end
	 * of each logged line.
	 */
	public double w_greska_t = 0.0;
	/**
	 * Set through Fun.GetChk in start. A value of 1 in w_rabat1_u_marzu or w_zapisnik_u_marzu
	 * switches the s_marza SQL expression, and when both are 1 the w_zapisnik_u_marzu form wins
	 * because it is assigned second.
	 */
	public int w_rabat1_u_marzu = 0;
	public int w_zapisnik_u_marzu = 0;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Either a single blank or an 'and t2.sifprom in (...)' clause built from the VRPROM_IN
	 * setting. It is pasted into several queries as text, so the setting must be a comma-separated
	 * list of values valid inside an SQL IN list.
	 */
	String sifre_vrste_prometa_in = "";

	/**
	 * Row count of tporez for the company, set by getPorezi. It bounds every loop over porezi and
	 * porezi1, so both arrays must have at least this many filled rows.
	 */
	public int wbrojac = 0;

	public String w_naztrg = "";
	public String w_nazprom = "";
	/**
	 * Shared two-decimal formatter with grouping. stampaj_inventuru and the per-type methods
	 * assign it; stampaj_izlaz, stampaj_donos, stampaj_STAZAL, the warehouse rows and the tax-code
	 * rows only read it, so they depend on one of those assignments having run earlier in start.
	 */
	DecimalFormat f_cijena;

	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	/**
	 * k2_ fields sum one movement type, or one carry-over query, row by row. start clears them at
	 * the end of every type iteration and, in the first pass, also before it; stampaj_donos clears
	 * them after the carry-over total so the period pass starts from zero.
	 */
	public double k2_rabvrije = 0.0;
	public double k2_fakvrije = 0.0;
	public double k2_marvrije = 0.0;
	public double k2_mpvrijebez = 0.0;
	public double k2_porvrije = 0.0;
	public double k2_mpvrije = 0.0;
	public double k2_zavtro = 0.0;
	public double k2_vpet = 0.0;
	public double k2_vpetkol = 0.0;
	/**
	 * k3_ fields total the k2_ sums over all movement types of one pass in start. After the first
	 * pass they are copied into mp27p07_2_ulaz_d and zeroed; after the second,
	 * stampaj_vrstu_prometa_ukupno_za_period reads them.
	 */
	public double k3_rabvrije = 0.0;
	public double k3_fakvrije = 0.0;
	public double k3_marvrije = 0.0;
	public double k3_mpvrijebez = 0.0;
	public double k3_porvrije = 0.0;
	public double k3_mpvrije = 0.0;
	public double k3_zavtro = 0.0;
	public double k3_vpet = 0.0;
	public double k3_vpetkol = 0.0;
	/**
	 * k_ fields hold the values of the current result row only; each processing loop overwrites
	 * them per row and then adds them into the k2_ fields.
	 */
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

	/**
	 * Boxed twins of the k_ values, written next to them per row; w_zavtro is also unboxed and
	 * added into k_fakcije in the aggregated per-type methods.
	 */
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

	/**
	 * Running totals for the store. start zeroes them, stampaj_vrstu_prometa_ukupno_za_donos and
	 * stampaj_vrstu_prometa_ukupno_za_period add to them, and izracunaj_izlaz_donos subtracts
	 * figures read from mp27p07_2_iznosi.
	 */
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
	 * Public static six-slot arrays, so they outlive the instance and are visible to other
	 * classes. mp27p07_2_ulaz and mp27p07_2_ulaz_d are filled here with slot 0 the k3_mpvrije
	 * total, slot 1 k3_fakvrije minus k3_rabvrije, slot 2 k3_marvrije, slot 4 k3_porvrije, and
	 * slots 3 and 5 zero.
	 */
	public static double[] mp27p07_2_iznosi = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_iznosi_u = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_iznosi_r = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	/**
	 * This class only reads mp27p07_2_inventura, after the Mp54p03_16 call in stampaj_inventuru;
	 * in every sum that combines it with the other arrays its slot 5 is paired with their slot 4.
	 */
	public static double[] mp27p07_2_inventura = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_ulaz = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_ulaz_d = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_iznosi_r_d = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	/**
	 * Replaced by a new empty list right before each Mp54p04_11 call, then iterated for the
	 * warehouse rows; each element contributes mp27_naziv_vrprom and five amounts.
	 */
	public static ArrayList<Mp27p07_1> mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();

	/**
	 * Scratch fields of citaj_poreze: i is its loop index, ppppp the parsed tax code and pom_calc
	 * the running sum; being fields, they keep their last values after the call.
	 */
	public int i;
	public double pom_calc = 0.0;
	public int ppppp = 0;

	/**
	 * odset and doset mirror donos_od and donos_do as Date values; both pairs are rebuilt by
	 * stampaj_vrstu_prometa_ukupno_za_donos and again by stampaj_izlaz_donos.
	 */
	Date odset = new Date();
	Date doset = new Date();
	/**
	 * donos_od becomes the first day of p_godina and donos_do the day before the from-date.
	 * izracunaj_izlaz_donos reads them without setting them, so it must run after
	 * stampaj_vrstu_prometa_ukupno_za_donos.
	 */
	GregorianCalendar donos_od = new GregorianCalendar();
	GregorianCalendar donos_do = new GregorianCalendar();

	ResultSet rs_update;

	/**
	 * Written by citaj_marzu as a side result; the per-item methods read d_mpcije right after each
	 * citaj_marzu call, for the same row.
	 */
	public double d_mpcije = 0.0;
	public double d_mpvrije = 0.0;
	public double k2d_mpvrije = 0.0;

	/**
	 * Side results of citaj_marzu: the converted sum of the three unit costs and the converted
	 * jnabvrije of the matched line, both zero when no line matches. The per-item methods multiply
	 * them by the row's quantity.
	 */
	double kalk_tros = 0.0;
	double kalk_fakvrije = 0.0;
	/**
	 * List of codes joined with ' , ', filled by getZapisnik and searched by jeZapisnik.
	 */
	public String sifre_prometa_zapisnik = "";

	/**
	 * Copies argument slots 0 to 6 into the p_ fields, loads settings and opens the connection.
	 * Settings are read again in start, so start's values are the ones the report uses for the
	 * database and PDF; fontpath is read only here and feeds every report font except the
	 * footer's.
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
			// A failed settings load is logged and printed, and construction continues with
			// whatever IniXml.opcije returns afterwards.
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
		tprepPath = IniXml.opcije.get("tprepPath", null);
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Creating the driver instance registers it with DriverManager before getConnection
			// asks for a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			f_iznos = new DecimalFormat("##,###,##0.00");

		} catch (Exception sqle) {
			logger.throwing("Ok05p03", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any driver or connection failure aborts construction with the exception's message
			// wrapped in a BMException.
			throw new BMException(sqle.getMessage());
		}

		// Integer.parseInt requires args[0] to be numeric; otherwise the constructor ends with a
		// NumberFormatException.
		ima_li_OK = Fun.read_chk(Integer.parseInt(p_poduzece), "OK.ALL", 1, con);

	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;

	}


    /**
     * Runs the whole report. Stage order matters: getZapisnik before any jeZapisnik test;
     * stampaj_inventuru first because it sets f_cijena; the carry-over pass fills k3_ and then
     * mp27p07_2_ulaz_d; stampaj_vrstu_prometa_ukupno_za_donos sets donos_od and donos_do before
     * izracunaj_izlaz_donos reads them; stampaj_donos clears k2_ before the period pass;
     * stampaj_STAZAL runs after the period inflow total and both outflow copies exist. Each stage
     * method catches its own exceptions, so a failing stage leaves out its rows while the run
     * continues.
     */
    @Override
    public void start(String args[])   {

        Assert.isNotEDT();
        cancelled = false;
        int current = 0;
        username = System.getProperty("user.name").trim();
        status = 0.;
// nabavi postavke
  try {
      hr.obradex.util.IniXml.IniXml();
    }
   catch (Exception ep)
    {
     ep.printStackTrace();
    }

	databaseDirectory = hr.obradex.util.IniXml.opcije.get(
                                "databaseDirectory", "N/A");
	pdfDirectory = hr.obradex.util.IniXml.opcije.get(
                                "pdfDirectory", "N/A");
        acrobatpath =  hr.obradex.util.IniXml.opcije.get(
                                "acrobatpath", "N/A");
        dbDriver = hr.obradex.util.IniXml.opcije.get(
                                "dbDriver", "N/A");
	dbUrl = hr.obradex.util.IniXml.opcije.get(
                                "dbUrl", "N/A");
	dbUser = hr.obradex.util.IniXml.opcije.get(
                                "dbUser", "N/A");
	dbPassword = hr.obradex.util.IniXml.opcije.get(
                                "dbPassword", "N/A");

// definicija prefiksa za fajlove
   sNameOfPdf = pdfDirectory + naziv_liste +".pdf";
// end
// privremeni pdf fajl
    File pdffile3 = new File(pdfDirectory);
    // If createTempFile fails, for example because pdfDirectory does not exist, sNameOfPdf keeps
    // pdfDirectory + naziv_liste + '.pdf', which names a file inside that directory only when
    // pdfDirectory ends with a separator.
    File pdffile1 = new File(naziv_liste);
    try {
        // createTempFile creates a new empty file with a unique part between the prefix and .pdf,
        // so repeated runs do not overwrite each other; getCanonicalPath gives the absolute name
        // used by PdfWriter and Fun.run.
        pdffile1 = File.createTempFile(naziv_liste + "", ".pdf", pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
        }
    catch (Exception sqle)
            {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
            }
// end
  logoFile = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
  logoX = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
  logoY = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
  logoposX = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
  logoposY = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
  logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");


        try {
        // A4 with 26-point left and right margins and 25-point top and bottom margins; the
        // footer's x of 534 lies inside the right text edge of about 569 points.
        document = new Document(PageSize.A4, 26, 26, 25, 25);
	writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
    // The page event must be registered before document.open, because onOpenDocument creates the
    // font and template that onEndPage and onCloseDocument later use.
    MyPageEvents events = new MyPageEvents();
    writer.setPageEvent(events);

	document.addAuthor("Example Software");
	document.addCreator("Mp27p07_100_1");
	document.addSubject(hr.obradex.util.Fun.Convert("Rekapitulacija stanja zaliha"));
	document.open();

// treba vratiti vrijeme obrade
        GregorianCalendar gc = new GregorianCalendar();
        // poc and the later kraj give the run time in milliseconds, printed to standard output.
        long poc = gc.getTimeInMillis();
        if (listener != null)
            listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Obrada podataka u toku"));
// end
		long recnum = 0;
                // Fourteen equals the number of current++ steps below, so the final 'value' event
                // reaches the announced record count.
                recnum = 14;
                if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0),new Long(recnum)));

        if (listener != null) {
            listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0),
                    new Long(current)));
        }
// napuni podatke iz parametara
        w_poduzece = args[0];
        // start's arguments fill the w_ fields, which are set nowhere else; of the constructor's
        // p_ copies only p_godina is read later, as the carry-over start year.
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
// end
// database connect
           
    try {
      String databaseDriverName = dbDriver;
      Class.forName (databaseDriverName).newInstance ();
      // On failure con keeps the constructor's connection, now closed; the GetChk calls below then
      // fall back to IniXml's connection, and the queries on con fail (tvrprom into the outer catch).
      if (con != null) con.close();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
    catch (Exception sqle)
            {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }

        // Flags for the s_marza SQL variant; read once per run and used by every aggregated query.
        w_rabat1_u_marzu = hr.obradex.util.Fun.GetChk(con, w_poduzece, "Mp25p01", 20);
        w_zapisnik_u_marzu = hr.obradex.util.Fun.GetChk(con, w_poduzece, "Mp25p01", 21);
	// VRPROM_IN is trimmed and compared with '0': '0' lets every movement type through, anything
	// else is wrapped into an IN clause, so '1,3' becomes ' and t2.sifprom in ( 1,3 ) '.
	String vrprom_in = hr.obradex.util.Fun.GetCheck(con, w_poduzece, "Mp27p07", "VRPROM_IN").trim();
        if (vrprom_in.compareTo("0") ==0 )
         sifre_vrste_prometa_in= " ";
	else 
         sifre_vrste_prometa_in=" and t2.sifprom in ( "+vrprom_in+" ) ";

// Must run before the type passes because jeZapisnik tests the list it builds; the list is not
// cleared, so a second start appends the same codes again, which does not change any membership
// test.
getZapisnik();
// inicijaliziraj polje za objekte PDV
		Object[][] porezi = getPorezi();
// inicijaliziraj polje za objekte nabava po vrstama prometa
		Object[][] porezi1 = getPorezi();
// iscitaj vrste prometa

	 String sql_vrprom = " select sifprom, nazprom , oznaka     from tvrprom t2   where poduzece = ?"+ sifre_vrste_prometa_in +"  order by poduzece, sifprom";
         
        // Scroll-insensitive so the same result set can be rewound with beforeFirst for the second
        // pass; a forward-only set would fail there. porezi and porezi1 above are two separate
        // arrays from two getPorezi calls, and citaj_poreze adds into both.
        PreparedStatement stmt_vrprom = con.prepareStatement(sql_vrprom, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        stmt_vrprom.setString(1, w_poduzece);
        ResultSet rs2 = stmt_vrprom.executeQuery();
        Fun.MyDebug(sql_vrprom);

        // A fresh page, then PageHead prints the title, the date range, the store line and the
        // seven-column heading that every later seven-cell row lines up with.
        document.newPage();
        PageHead(args,"0");
// inicijalizirati stanja zaliha
            stanjetrg_mpciznos = 0;
            stanjetrg_nabiznos = 0;
            stanjetrg_marza = 0;
            stanjetrg_rabat = 0;
            stanjetrg_ostvareno = 0;
            stanjetrg_porez = 0;
// end 	
        if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izračun inventure"));
  	
          // Inventory row first; it also assigns f_cijena, which several later total rows read
          // without assigning.
          stampaj_inventuru(args);
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izračun donosa - vrste prometa"));
            // k3_ starts the carry-over pass at zero.
            k3_rabvrije = 0;
            k3_fakvrije = 0;
            k3_marvrije = 0;
            k3_mpvrijebez = 0;
            k3_porvrije = 0;
            k3_mpvrije = 0;
            k3_zavtro = 0;
            k3_vpet = 0;
             k3_vpetkol = 0;

	// First pass: one carry-over computation per movement type, covering everything dated before
	// the from-date in the run's year.
	while (rs2.next())	
	{
		w_nazprom =	 hr.obradex.util.Fun.myGetString(rs2,"nazprom");

                if(w_nazprom.length()>35)
                   w_nazprom =	w_nazprom.substring(0,35);
              
                   // k2_ must be zero before each type so its sums cover only that type.
                   k2_rabvrije = 0;
                   k2_fakvrije = 0;
                   k2_marvrije = 0;
                   k2_mpvrijebez = 0;
                   k2_porvrije = 0;
                   k2_mpvrije = 0;
                   k2_zavtro = 0;
                   k2_vpet = 0;
                   k2_vpetkol = 0;


 
		// oznaka 2 selects the per-item calculation that prices each line through citaj_marzu; any
		// other value uses the per-receipt SQL sums.
		int rec_sifprom = hr.obradex.util.Fun.myGetInt(rs2,"sifprom");
		int oznaka = hr.obradex.util.Fun.myGetInt(rs2,"oznaka");
// Izracun svih p roba
        if (oznaka == 2)
        izracunaj_vrstu_prometa_za_donos_VPIZ(args, rec_sifprom, porezi, porezi1, w_nazprom);
        else
        izracunaj_vrstu_prometa_za_donos(args, rec_sifprom, porezi, porezi1, w_nazprom);
       
            //izracun
            k3_rabvrije += k2_rabvrije ;
            // Folds the type's k2_ sums into the pass totals: two types with k2_mpvrije 300 and
            // 200 leave k3_mpvrije at 500.
            k3_fakvrije += k2_fakvrije ;
            k3_marvrije += k2_marvrije ;
            k3_mpvrijebez += k2_mpvrijebez ;
            k3_porvrije += k2_porvrije ;
            k3_mpvrije += k2_mpvrije ;
            k3_zavtro += k2_zavtro ;
            k3_vpet += k2_vpet ;
            k3_vpetkol += k2_vpetkol ;
            // kraj izracuna
            k2_rabvrije = 0;
            k2_fakvrije = 0;
            k2_marvrije = 0;
            k2_mpvrijebez = 0;
            k2_porvrije = 0;
            k2_mpvrije = 0;
            k2_zavtro = 0;
            k2_vpet = 0;
            k2_vpetkol = 0;
             // inicaliziraj polja od poreza
        k_rabat = 0;
        k_fakcije = 0;
        k_marvrije = 0;
        k_mpvrijebez = 0;
        k_porvrije = 0;
        k_mpvrije = 0;
        k_zavtro = 0;
        k_vpet = 0;
        k_vpetkol = 0;
        // Only columns 2 to 4 of porezi are zeroed per type; porezi1 keeps accumulating across all
        // types and both passes, and the code and name columns stay as loaded.
        for(int i = 0;i < wbrojac; i++){
                                    porezi[i][2]= new Double(0);
                                    porezi[i][3]= new Double(0);
                                    porezi[i][4]= new Double(0);
                                           }
	}	

// napuni donos
            mp27p07_2_ulaz_d[0] = k3_mpvrije;
            // Carry-over totals go into the shared array with the slot layout also used for
            // mp27p07_2_ulaz: k3_fakvrije 1050 and k3_rabvrije 100 put 950 into slot 1.
            mp27p07_2_ulaz_d[1] = k3_fakvrije - k3_rabvrije;
            mp27p07_2_ulaz_d[2] = k3_marvrije;
            mp27p07_2_ulaz_d[3] = 0.;
            mp27p07_2_ulaz_d[4] = k3_porvrije;
            mp27p07_2_ulaz_d[5] = 0.;

            // k3_ is cleared so the period pass below starts from zero.
            k3_rabvrije = 0;
            k3_fakvrije = 0;
            k3_marvrije = 0;
            k3_mpvrijebez = 0;
            k3_porvrije = 0;
            k3_mpvrije = 0;
            k3_zavtro = 0;
            k3_vpet = 0;
             k3_vpetkol = 0;
// Each stage is followed by one 'value' event moving from current-1 to current.
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izračun donosa - ukupno ulaz"));
// ispisi total
                stampaj_vrstu_prometa_ukupno_za_donos(args, 0, porezi, porezi1, w_nazprom);
// Carry-over total from a single query over all allowed types; it also sets donos_od and donos_do
// for the next stage and leaves its sums in k2_.
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Izračun donosa - izlaz"));
// izracun donos izlaz
       izracunaj_izlaz_donos(args);
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Ispisivanje donosa"));
        // Reads the outflow up to the day before the from-date and keeps it in
        // mp27p07_2_iznosi_r_d for stampaj_donos and stampaj_STAZAL.
        stampaj_izlaz_donos(args);
// ispisi donos
 current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
      // Prints the carry-over figures and the position on the from-date, then zeroes k2_ for the
      // period pass.
      stampaj_donos(args[11].trim());
   current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Ulaz po vrstama prometa za razdoblje"));

		// Rewind for the second pass: the same movement types, now summed over the from-to range.
		rs2.beforeFirst();
	while (rs2.next())	
	{
		w_nazprom =	 hr.obradex.util.Fun.myGetString(rs2,"nazprom");
                if(w_nazprom.length()>35)
                   w_nazprom =	w_nazprom.substring(0,35);
		int rec_sifprom = hr.obradex.util.Fun.myGetInt(rs2,"sifprom");
		// Same switch as in the first pass: oznaka 2 goes to the per-item period method.
		int oznaka = hr.obradex.util.Fun.myGetInt(rs2,"oznaka");
// Izracun svih p roba
         if (oznaka == 2)
         stampaj_vrstu_prometa_IZVP(args, rec_sifprom, porezi, porezi1, w_nazprom);  
         else
         stampaj_vrstu_prometa(args, rec_sifprom, porezi, porezi1, w_nazprom);
            //izracun
            k3_rabvrije += k2_rabvrije ;
            k3_fakvrije += k2_fakvrije ;
            k3_marvrije += k2_marvrije ;
            k3_mpvrijebez += k2_mpvrijebez ;
            k3_porvrije += k2_porvrije ;
            k3_mpvrije += k2_mpvrije ;
            k3_zavtro += k2_zavtro ;
            k3_vpet += k2_vpet ;
            k3_vpetkol += k2_vpetkol ;
            // kraj izracuna
            k2_rabvrije = 0;
            k2_fakvrije = 0;
            k2_marvrije = 0;
            k2_mpvrijebez = 0;
            k2_porvrije = 0;
            k2_mpvrije = 0;
            k2_zavtro = 0;
            k2_vpet = 0;
            k2_vpetkol = 0;
            // inicaliziraj polja od poreza
        k_rabat = 0;
        k_fakcije = 0;
        k_marvrije = 0;
        k_mpvrijebez = 0;
        k_porvrije = 0;
        k_mpvrije = 0;
        k_zavtro = 0;
        k_vpet = 0;
        k_vpetkol = 0;
        for(int i = 0;i < wbrojac; i++){
                                    porezi[i][2]= new Double(0);
                                    porezi[i][3]= new Double(0);
                                    porezi[i][4]= new Double(0);
                                           }
	}	
              // The type query is closed only after both passes; an exception in either pass skips
              // these closes and lands in the outer catch.
              rs2.close();
              stmt_vrprom.close();

current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));

if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa vrste prometa ukupno za razdoblje"));

// ispisi total
                stampaj_vrstu_prometa_ukupno_za_period(args, 0, porezi, porezi1, w_nazprom);

current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));

if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa izlaza MP Roba"));

// ispisi total
                stampaj_izlaz(args);


current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
 if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "STANJE ZALIHA NA DAN "));
          // Closing position; it reads mp27p07_2_ulaz from the period total and mp27p07_2_iznosi_r
          // from stampaj_izlaz, both set by the stages just run.
          stampaj_STAZAL(args);
 current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa izlaza MP Uslugu"));

// ispisi total
                stampaj_izlaz_u(args);
// Services outflow is printed after the closing position and copied into mp27p07_2_iznosi_u.
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa izlaza iz VP za razdoblje - ROBA"));

// ispisi total
                stampaj_izlaz_iz_vp(args); 
// STARTAJ STAMPU ZA USLUGE------------------------
current++;
// Warehouse outflow runs twice, goods then services, each with a fresh mp27p07_1_iznosi_vp list.
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa izlaza iz VP za razdoblje - USLUGE"));

// ispisi total
                stampaj_izlaz_iz_vp_u(args); 
current++;
if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Štampa zaliha po tarifnim grupama"));
  
               // Last stage: stock value grouped by tax code.
               stampaj_zalihe_po_tarifnim_grupama(args);

 current++;
 if (listener != null)
                   listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1),new Long(current)));
               if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "poruka", "", "Proces završen"));
    Fun.MyDebug("------current---->>>"+ current);
gc = new GregorianCalendar();
long kraj = gc.getTimeInMillis();
System.out.println("Trajanje = "+(kraj-poc));
// Closing the document fires onCloseDocument, which writes the total page count into every footer;
// only after this is the PDF complete on disk.
document.close();
// disconnect from database
try {
	    // A close failure is only printed; the PDF is still handed on below.
	    con.close();
	} catch (Exception sqle) {	
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	// end
            String[] ppp = { sNameOfPdf };
            // Fun.run receives the PDF path as its only argument.
            hr.obradex.util.Fun.run(ppp);

    // The deviation log is handed to FunPDF.string_to_pdf only when at least one balance check
    // deviated by more than 1.
    if(w_greska.trim().compareTo("")!=0) hr.obradex.util.FunPDF.string_to_pdf(w_greska);

}
            catch (Exception e)
            {
            // Reached by exceptions raised directly in start, such as a failed document creation
            // or type query; document.close, con.close and Fun.run are then skipped and the
            // listener gets a single 'greska' event.
            e.printStackTrace();
            if (listener != null)
            listener.propertyChange(new PropertyChangeEvent(this, "greska", "", "Greška prilikom obrade"));
            }
    }

    @Override
    public void cancel() {
        Assert.isNotEDT();
        cancelled = true;
    }

    @Override
    public double getStatus() {
       Assert.isNotEDT();
       return status;
    }

// dio porezi
	private Object[][] getPorezi() {
		// Returns one row per tporez code of the company, ordered by sifpor: column 0 the code as
		// an Integer, 1 the name cut to 30 characters, 2 to 4 zero Doubles that citaj_poreze adds
		// into. The count query runs first so the array can be sized exactly, and wbrojac is set
		// as a side effect. On an SQL failure before the resize the caller gets a one-row array of
		// nulls with wbrojac unchanged.
		Object[][] results = new Object[1][5];

	try {

		String sql = "select sifpor,       nazpor   from tporez             where poduzece = ? order by sifpor  ";    
		// count records
		String sql_count = "select count(*) from tporez where poduzece = ?";	

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        ResultSet rs = stmt_read.executeQuery();

        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setString(1, w_poduzece.trim());
        ResultSet rs1 = stmt_count.executeQuery();

	// count(*) always yields one row, so this next() has a row to read.
	rs1.next();
	wbrojac = rs1.getInt(1);
	rs1.close();
	stmt_count.close();
	results =  new Object[wbrojac][5];
	int i = 0;
        double a = 0.0;

	// Both bounds matter: if tporez changed between the two queries, a shorter read leaves
	// trailing rows null and a longer one ignores the extra rows.
	for(i=0; (i < wbrojac ) && rs.next(); i++)
	{
    // sifpor is read as text and parsed, so a non-numeric code throws, the outer catch prints it
    // and the array is returned only partly filled.
    results[i][0]= new Integer(Integer.parseInt(rs.getString(1)));// sifra poreza
    try {
    // Names shorter than 30 characters make substring throw and the catch stores the whole name,
    // so the cell never exceeds 30 characters; a null name also lands in the catch and stays null.
    results[i][1]= rs.getString(2).substring(0,30); // naziv poreza
	} catch (Exception sqle)
            {
    results[i][1]= rs.getString(2); // kraci naziv ili prazan
            }
    results[i][2]= new Double(a);
    results[i][3]= new Double(a);
    results[i][4]= new Double(a);
    
	}

rs.close();
stmt_read.close();
		return results;

	}
	catch (Exception sqle)
        {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }		  
	

		return results;
	}


  /**
   * Prints the page heading: the title, a from-to line built from args[11] and args[12], the store
   * line and the seven column captions. Any failure, such as a date shorter than seven characters
   * or a missing font file, is printed and the heading stops at that point.
   */
  private void PageHead (String args[], String sifprom ) {
   
      try {
         
          // Font from the fontpath setting with Cp1250 encoding and embedding on; every print
          // method builds its fonts the same way, while the footer uses Helvetica.
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
          Font cour8                   = new Font(wtimes, 8, Font.NORMAL);
          Font cour10                  = new Font(wtimes, 12, Font.NORMAL);
          Font cour_naslov_b     = new Font(wtimes, 20, Font.BOLD);

          Table tablenaslov   = getTableNaslov();
          Cell cellnaslov     = new Cell(new Phrase(Fun.Convert("Rekapitulacija stanja zaliha"), cour_naslov_b));
          
                     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);            
                     tablenaslov.addCell(cellnaslov);
                     document.add(tablenaslov);
          
                    String dodatak_naslovu ="";
          if (dodatak_naslovu.trim().compareTo("") != 0) {
                    tablenaslov   = getTableNaslov();
                    cellnaslov = new Cell(new Phrase(dodatak_naslovu, cour8));
                    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
                    tablenaslov.setOffset(-10f);
                    document.add(tablenaslov);
          }
          
         
            // args[11] must be dd/MM/yyyy: characters 0-1 are the day, 3-4 the month and 6 onward
            // the year, printed as dd.MM.yyyy followed by a dot.
            String ddd = args[11].trim();       
            String dday   = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
          String dyear  = ddd.substring(6);
          
          ddd = args[12].trim();
          String dday_1   = ddd.substring(0,2);
          String dmonth_1 = ddd.substring(3,5);
          String dyear_1  = ddd.substring(6);          
          
          
          tablenaslov   = getTableNaslov();
          cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+
                             dday+"."+dmonth+"."+dyear+"."+" do  "+
                             dday_1+"."+dmonth_1+"."+dyear_1+"."), 
                             cour10));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(0f);
          document.add(tablenaslov);
          
          // Sets w_naztrg, which the store line reads next; when the store row is missing a fixed
          // placeholder text is printed instead.
          citaj_trgovinu();
          tablenaslov   = getTableNaslov();
          cellnaslov = new Cell(new Phrase(Fun.Convert("Trgovina: "+
                             args[3].trim()+"  "+
                             w_naztrg), cour10));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);   
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(0f);
          document.add(tablenaslov);

          // Border style 1 puts a bottom line under every caption; seven cells fill exactly one
          // row of the seven-column table.
          tablenaslov   = getTableNaslov7(1);
          cellnaslov = new Cell(new Phrase("", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("NAB. iznos", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("Marža", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("Rabat", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("Osnovica", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("Porez", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase("MPC iznos", cour10));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);   
             tablenaslov.addCell(cellnaslov);
          // The negative offset pulls the caption row up against the store line.
          tablenaslov.setOffset(-10f);
          document.add(tablenaslov);
         
        }catch (Exception e) {
          e.printStackTrace();
      }  	
   }

   /**
    * Footer writer. Each page end draws a small fixed text at the left, the text 'Strana N  /  '
    * right-aligned at x 534, and a shared template right after it; the template is filled with the
    * total page count only when the document closes, so every page ends up showing N / total. As
    * an inner class its only state is the font, content byte and template created at open.
    */
   public class MyPageEvents extends PdfPageEventHelper {
    
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;
    
    @Override
    public void  onOpenDocument(PdfWriter writer, Document document) {
           try {
               // Helvetica with Cp1252 and no embedding; the 50 by 50 template is a placeholder
               // whose content is drawn only in onCloseDocument.
               bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);
               cb = writer.getDirectContent();
               template = cb.createTemplate(50, 50);
           } catch (DocumentException de) {  
           } catch (IOException ioe) {
           }
    }
   
    @Override
    public void  onEndPage(PdfWriter writer, Document document) {       
           // Runs for every finished page: the fixed text is drawn at 4 points at (24, 14), the
           // page text at 8 points ends at x 534, y 18, and the template is placed exactly there
           // so the total continues the same line.
           cb.beginText();
           String potpis ="Acme Data Solutions";
           cb.setFontAndSize(bf, 4);
           cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
           int pageN = writer.getPageNumber();
           String text = "Strana   " + pageN + "  /  ";
           cb.setFontAndSize(bf, 8);     
           cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,18, 0);
           cb.endText();
           // total page count is filled into this template when the document closes
           cb.addTemplate(template, 534, 18);
    }
    
    public void onCloseDocument(PdfWriter writer, Document document) {
             template.beginText();
             template.setFontAndSize(bf, 8);
             // At close the writer's page number is already one past the last page, so subtracting
             // one gives the total: after five pages getPageNumber returns 6 and every footer
             // shows 5.
             template.showText(String.valueOf(writer.getPageNumber() - 1));
             template.endText();
    }
   }

   /**
    * Full-width, single-column, borderless table used for each heading line; auto-fill completes a
    * row from one cell.
    */
   private Table getTableNaslov () throws BadElementException, DocumentException {
    
       Table datatable = new Table(1);
       datatable.setPadding(1);
       datatable.setSpacing(0);
      
      float[] headerwidths =  {100};                 
       
       datatable.setWidths(headerwidths );            
       datatable.setWidth(100);                       
       datatable.setAutoFillEmptyCells(true);         
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Table.NO_BORDER);
       datatable.setDefaultRowspan(1);
       
       
        return     datatable;
   }

/**
 * Seven-column table for every data row. The widths are relative, so the label column takes 20/80
 * = 25% of the width and each amount column 12.5%. border chooses the default cell border: 1
 * bottom, 2 top, 3 both, anything else none; most total rows use 2 and the heading uses 1.
 */
private Table getTableNaslov7 (int border) throws BadElementException, DocumentException {
    
       Table datatable = new Table(7);
       datatable.setPadding(1);
       datatable.setSpacing(0);
      
      float[] headerwidths =  {20, 10, 10, 10, 10, 10, 10};                 
       
       datatable.setWidths(headerwidths );            
       datatable.setWidth(100);                       
       datatable.setAutoFillEmptyCells(true);         
       datatable.setBorderWidth(0);
       
          switch (border) {
            case 1  :    
              datatable.setDefaultCellBorder(Table.BOTTOM);
              break;
            case 2  :    
              datatable.setDefaultCellBorder(Table.TOP);
              break;
            case 3  :    
              datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
              break;
            default :    
              datatable.setDefaultCellBorder(Table.NO_BORDER);    
              break;
          }
     
       datatable.setDefaultRowspan(1);
       
       
        return     datatable;
}

/**
 * Looks up the store's partner through ttrgovin joined to tpartner and stores nazpart1 in
 * w_naztrg, cut to 35 characters. With no store row w_naztrg gets a fixed placeholder; on an SQL
 * error it keeps its previous value. The result is always true.
 */
private boolean citaj_trgovinu () {
      
       try {
		 
        String sql  =  "select t1.poduzece, "+
                         "       t1.siftrg  , "+
                         "       t1.sifpart , "+
                         "       t2.nazpart1    "+
                         " from ttrgovin t1 ,"+
                         "tpartner t2 where t1.poduzece = ?"+
                         " and   t2.poduzece = ?"+
                         " and   t1.siftrg   = ?"+
                         " and   t1.sifpart = t2.sifpart "+
                         " order by 1,2" ;
        
        PreparedStatement   stmt_read  = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_poduzece.trim());
        stmt_read.setString(3, w_trgovina.trim());
        ResultSet rs = stmt_read.executeQuery();
		 
        if(rs.next()) {
         // substring throws for names under 35 characters and for null, so the catch stores the
         // whole value.
         try {   w_naztrg = rs.getString(4).substring(0,35);
         }catch (Exception sqle) {   w_naztrg = rs.getString(4);
         }	 
        }
        else {
               w_naztrg       = "Trgovina misteriozno nestala!";
         }
       rs.close();
       stmt_read.close();
        
       }catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
    return true;
   }

/**
 * Prints one period row for a movement type from per-receipt SQL sums. Each receipt row yields k_
 * values that add into k2_; after the loop citaj_poreze adds the type's tax sums into porezi and
 * porezi1. The row shows k2_fakvrije minus k2_rabvrije, margin, a blank rebate cell, k2_mpvrije
 * minus k2_porvrije, tax and k2_mpvrije. Receipts with bropri equal to args[13] and lines with
 * formula 9 or higher are left out.
 */
private void stampaj_vrstu_prometa (String args[], 
                                    int sifprom, 
                                    Object[][] porezi, 
                                    Object[][] porezi1,
                                    String nazprom                                        
                                   ) {
	   
  
  try {
         Font cour8 ;
        // 12-point body font; each print method builds its own from fontpath.
        cour8 = new Font(BaseFont.createFont(fontpath, "Cp1250", true), 12, Font.NORMAL);       
     	 
         String ddd = args[11].trim();       
         String dday   = ddd.substring(0,2);
         String dmonth = ddd.substring(3,5);
         String dyear  = ddd.substring(6);
          
         ddd = args[12].trim();
         String dday_1   = ddd.substring(0,2);
         String dmonth_1 = ddd.substring(3,5);
         String dyear_1  = ddd.substring(6);

         // args[13] must be an integer or parseInt throws and the catch skips the whole type; the
         // value is pasted into the SQL text as a number.
         int primka_inventure = Integer.parseInt(args[13]);
         String sql           ="";
         
          // Default margin sum is jmpmarza times kolicina. With w_rabat1_u_marzu, formula 1 lines
          // also add jrabat times kolicina, so jmpmarza 2, jrabat 1 and kolicina 3 give 6 + 3 = 9;
          // with w_zapisnik_u_marzu, formula 8 lines instead contribute jmpvrije minus vporez,
          // unmultiplied.
          String s_marza = "       sum(t1.jmpmarza  * t1.kolicina) as s_marza, ";
          if( w_rabat1_u_marzu == 1 ) {
            s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "
                  +                            "        else (t1.jmpmarza  * t1.kolicina) end) as s_marza,  " ;     
          }
          if( w_zapisnik_u_marzu == 1    ) {
            s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
                      "           else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end) "+
                      "      end ) as s_marza,  " ;     
          }
         
      
          // One result row per receipt header, because every t2 column in the select is grouped.
          // Formula 8 lines contribute jmpvrije and vporez as stored, others are multiplied by
          // kolicina: jmpvrije 10 with kolicina 3 adds 30 for a formula 1 line but 10 for a
          // formula 8 line. The dates become quoted yyyy-MM-dd literals from
          // java.sql.Date.toString, inclusive at both ends.
          sql =        
                " select t1.poduzece ,"                                          +"\n"+
                "        t1.siftrg   ,"                                          +"\n"+
                "        t1.godpri   ,"                                          +"\n"+
                "        t1.datpri   ,"                                          +"\n"+
                "        t1.bropri   ,"                                          +"\n"+
                "        t2.brdost   ,"                                          +"\n"+
                "        t2.datdost  ,"                                          +"\n"+
                "        t2.sifpart  ,"                                          +"\n"+
                "        t2.sifprom, "                                           +"\n"+
     
                "        sum(t1.jfakvrije * t1.kolicina)  as s_fakvrije  ,"      +"\n"+
                "        sum((t1.jfakvrije * t1.kolicina) - (t1.jrabat * t1.kolicina))  as s_nabvrije ,"      +"\n"+
                "        sum(t1.jrabat    * t1.kolicina)  as s_rabat ,"          +"\n"+
                "        sum(t1.jtros1    * t1.kolicina)  as s_tros1 ,"          +"\n"+
                "        sum(t1.jtros2    * t1.kolicina)  as s_tros2 ,"          +"\n"+
                "        sum(t1.jtros3    * t1.kolicina)  as s_tros3 ,"          +"\n"+

                 s_marza +"\n"+
                 
                 
                 "  sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije ,"+"\n" +
                 "  sum(case when (t1.formula=8) then t1.vporez   else (t1.vporez * t1.kolicina) end)   as s_porez   ,"+"\n" +
                 
          "        sum(t1.vpet )                    as s_vpet      , "      +"\n"+                 
          "        sum(t1.kolicina )                as s_kolicina  , "      +"\n"+                  
          "        t2.datrac        ,"                                          +"\n"+
          "        t2.brrac                           "                                          +"\n"+
          "  from tprista_mp t1, "+"\n"+
          "       tprigla_mp t2  "+"\n"+
          " where t1.poduzece    = ?"                  +"   and t1.siftrg      = ?"                  +
          "   and t1.godpri      = ?"                  +     "   and t1.poduzece    = t2.poduzece         "+
          "   and t1.siftrg      = t2.siftrg           "                                                  +"\n"+
          "   and t1.godpri      = t2.godpri           "                                                  +"\n"+
          "   and t1.bropri      = t2.bropri           "                                                  +"\n"+
          "   and t1.bropri      <> "+primka_inventure +
          "   and t1.formula     < 9                   "                                                  +"\n"+
          "   and t2.sifprom = "+sifprom               +sifre_vrste_prometa_in+                              "\n"+
          "   and t1.datpri  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + 
                        "'"+" and '" + java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
          " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  "+"\n"+
          " order by  t1.poduzece,t1.siftrg,t1.godpri"+args[15].trim(); 

        // Only company, store and year are bound; sifprom, the VRPROM_IN clause, args[13], the
        // dates and args[15] are already part of the SQL text.
        PreparedStatement   stmt  = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece.trim());
        stmt.setString(2, w_trgovina.trim());
        stmt.setString(3, w_godina);
         
        ResultSet rs = stmt.executeQuery();
       
      // Reassigned for every type, so this row has a formatter even if stampaj_inventuru failed
      // earlier.
      f_cijena      = new DecimalFormat("###,##0.00");     

       Cell cell ;
      while(rs.next()){ 
         
               try {
                      ddd = rs.getString(7).trim();       
                    dday   = ddd.substring(8);
                    dmonth = ddd.substring(5,7);
                  dyear  = ddd.substring(0,4);
               }catch (Exception sqle) {
                       dday="  ";
                     dmonth="  ";
                       dyear="    ";
               }	 

                  ddd = rs.getString(4).trim();       
                  dday   = ddd.substring(8);
                  dmonth = ddd.substring(5,7);
                  dyear  = ddd.substring(0,4);
               
                  String sifpart = rs.getString(8);
                        // Fills the w_ partner and place fields for the receipt's partner, at the
                        // cost of two queries per receipt row.
                        citaj_partnera(sifpart );
                     
                  
                   try {    
                  w_fakcije        = Fun.myGetDouble(rs,"s_fakvrije");                                                                      
                  k_fakcije        = Fun.myGetDouble(rs,"s_fakvrije");                                                                                                    

                  w_jrabat         = Fun.myGetDouble(rs,"s_rabat");   
                  k_rabat          = Fun.myGetDouble(rs,"s_rabat");   

                  k_rabvrije = k_rabat ;
                  
                  k_zavtro1  = Fun.myGetDouble(rs,"s_tros1");
                  k_zavtro2  = Fun.myGetDouble(rs,"s_tros2");
                  k_zavtro3  = Fun.myGetDouble(rs,"s_tros3");

                  w_zavtro1    = Fun.myGetDouble(rs,"s_tros1");                                
                  w_zavtro2    = Fun.myGetDouble(rs,"s_tros2");                                
                  w_zavtro3    = Fun.myGetDouble(rs,"s_tros3");                                

                  // The three cost sums add into k_zavtro and then into k_fakcije, so k_fakcije
                  // includes costs: s_fakvrije 1000 with costs 20, 20 and 10 gives k_zavtro 50 and
                  // k_fakcije 1050.
                  k_zavtro  = k_zavtro1 + k_zavtro2 + k_zavtro3 ; 
                  w_zavtro  = new Double(k_zavtro); 

                  k_fakcije  += w_zavtro;

                  k_vpet     = Fun.myGetDouble(rs,"s_vpet");                                
                  k_vpetkol  = Fun.myGetDouble(rs,"s_kolicina");                                

                  w_vpet     = Fun.myGetDouble(rs,"s_vpet");                                
                  w_vpetkol  = Fun.myGetDouble(rs,"s_kolicina");                                

                  // Margin from the s_marza expression chosen above; replaced below for types
                  // listed by getZapisnik.
                  k_marvrije  = Fun.myGetDouble(rs,"s_marza");                                  
                  w_marvrije  = Fun.myGetDouble(rs,"s_marza");                                   
               
                  k_mpvrije   = Fun.myGetDouble(rs,"s_mpvrije");                                     
                  w_mpvrije   = Fun.myGetDouble(rs,"s_mpvrije");                                                              
               
                  k_porvrije  = Fun.myGetDouble(rs,"s_porez");                                                               
                  w_porvrije  = Fun.myGetDouble(rs,"s_porez");                                                               
               
                  // Value without vpet and tax: s_mpvrije 1500, s_vpet 0 and s_porez 300 give
                  // 1200.
                  k_mpvrijebez  = k_mpvrije - k_vpet - k_porvrije ;                                                                                                                              
                 
                  w_mpvrijebez  = new Double(k_mpvrijebez);    
                   
                  String pom = Fun.myGetString(rs,"sifprom"); 
                  // For types listed by getZapisnik the margin becomes the whole value without
                  // vpet and tax.
                  if( jeZapisnik(pom) )  {
                      k_marvrije = k_mpvrijebez;
                     w_marvrije = k_mpvrijebez;
                  }
               } catch (Exception e) {  
                   
               }
               
               
                // These k2_ sums are what the type row prints; start takes them into k3_ after
                // this method returns.
                k2_rabvrije += k_rabat ;
                k2_fakvrije += k_fakcije;
                k2_marvrije += k_marvrije;
                k2_mpvrijebez += k_mpvrijebez;                
                k2_porvrije += k_porvrije;
                k2_mpvrije  += k_mpvrije ;        
                k2_zavtro   += k_zavtro  ;        
                k2_vpet     += k_vpet    ;        
                k2_vpetkol  += k_vpetkol ;  
                
                
                double pom_kontrola =0.;
                
                  // Balance check per receipt. With k_fakcije 1050, k_rabat 100, k_zavtro 50,
                  // k_marvrije 200 and k_mpvrijebez 1200 the result is 1050 - 100 + 50 + 200 -
                  // 1200 = 0 and nothing is logged; a result of -1.5 would be logged, since only
                  // absolute values above 1 count.
                  pom_kontrola =  k_fakcije -k_rabat +   k_zavtro + k_marvrije - k_mpvrijebez  ;   
                if( Math.abs(pom_kontrola) > 1. ) {
                   // The signed deviation adds into w_greska_t, and a line with bropri (column 5),
                   // siftrg (column 2), the deviation and the running total is appended to
                   // w_greska.
                   w_greska_t += pom_kontrola;
                   w_greska = w_greska +"-------------->"+
                                        rs.getString(5)+"/"+rs.getString(2)+"-------"+
                                        "/"+pom_kontrola+" / "+w_greska_t+"\n";                             
                }
           }

      // Tax sums for the same type are added into porezi and porezi1 after all receipts are read.
      citaj_poreze(porezi, porezi1, args, sifprom);

             Table datatable = getTableNaslov7(0);
                 cell      = new Cell(new Phrase( nazprom.trim(), cour8));
                     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);             datatable.addCell(cell);
                 // Amount cells follow PageHead's caption order; the rebate column stays blank
                 // because k2_rabvrije is already taken out of the first amount.
                 cell      = new Cell(new Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije),  cour8));
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
                 cell      = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour8));
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
                 cell      = new Cell(new Phrase("", cour8));  
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
                 cell      = new Cell(new Phrase(f_cijena.format(k2_mpvrije-k2_porvrije), cour8));  
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
                 cell      = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour8));  
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
                 cell      = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour8));  
                     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);            datatable.addCell(cell);
             // fitsPage tests whether the table still fits on the current page; if not, a new page
             // is started before the table is added.
             if (!writer.fitsPage(datatable)) document.newPage();
             
             datatable.setOffset(-10f);
             document.add(datatable);

        rs.close();
        stmt.close();
       } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
  }


	/**
	 * Carry-over counterpart of stampaj_vrstu_prometa: the same per-receipt sums, margin variants
	 * and balance check, but over every line of the run's year dated before the from-date, without
	 * the args[13] exclusion and with the from-date bound as a Date parameter. Its k2_ sums are
	 * folded by start into k3_ and then into mp27p07_2_ulaz_d.
	 */
	private void izracunaj_vrstu_prometa_za_donos( String[] args, int sifprom, Object[][] porezi, Object[][] porezi1, String nazprom){

		try {

			// Only args[11] sets the cutoff; dates are sliced at fixed positions, so dd/MM/yyyy is
			// required.
			String ddd = args[11].trim();
			String dday    = ddd.substring(0, 2);
			String dmonth  = ddd.substring(3, 5);
			String dyear   = ddd.substring(6);

			// drugi datum se samo provjerava, upit koristi prvi
			String ddd_1 = args[12].trim();
			// A to-date shorter than seven characters makes substring throw here, and the catch
			// then skips the whole type, leaving k2_ unchanged for it.
			ddd_1.substring(0, 2);
			ddd_1.substring(3, 5);
			ddd_1.substring(6);


			// izraz za maržu ovisno o postavkama

			String s_marza =  "       sum(t1.jmpmarza  * t1.kolicina) as s_marza , ";

			// Same margin variants as in the period query, so carry-over and period margins are
			// computed alike.
			if (w_rabat1_u_marzu == 1){
				s_marza =
					"  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
					"                              else (t1.jmpmarza  * t1.kolicina) end) as s_marza ,  ";
			}

			if (w_zapisnik_u_marzu == 1){
				s_marza =
					"  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
					" else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end)  end ) as s_marza , "+
					"  ";
			}

			// The strict '<' ends the carry-over on the day before the from-date, and godpri =
			// w_godina limits it to receipts of the run's year.
			String sql =	" select t1.poduzece                " +
			"       ,        t1.siftrg          " +
			"       ,        t1.godpri          " +
			"       ,        t1.datpri          " +
			"       ,        t1.bropri          " +
			"       ,        t2.brdost          " +
			"       ,        t2.datdost         " +
			"       ,        t2.sifpart         " +
			"       ,        t2.sifprom         " +
			"       ,        sum(t1.jfakvrije * t1.kolicina)  as s_fakvrije  " +
			"       ,        sum((t1.jfakvrije * t1.kolicina) - (t1.jrabat * t1.kolicina))  as s_nabvrije " +
			"       ,        sum(t1.jrabat    * t1.kolicina)  as s_rabat " +
			"       ,        sum(t1.jtros1    * t1.kolicina)  as s_tros1 " +
			"       ,        sum(t1.jtros2    * t1.kolicina)  as s_tros2 " +
			"       ,        sum(t1.jtros3    * t1.kolicina)  as s_tros3 , " +
			s_marza +
			"  sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije ,  "+
			"  sum(case when (t1.formula=8) then t1.vporez   else (t1.vporez * t1.kolicina) end)   as s_porez   ,  "+
			"       sum(t1.vpet )                    as s_vpet      ,           " +
			"       sum(t1.kolicina )                as s_kolicina  ,           " +
			"       t2.datrac                                       ,           " +
			"       t2.brrac                                                    "
			+ "  from tprista_mp t1, " +
			"       tprigla_mp t2  " +
			" where t1.poduzece    = ? " +
			"   and t1.siftrg      = ? " +
			"   and t1.godpri      = ? " +
			"   and t1.poduzece    = t2.poduzece " +
			"   and t1.siftrg      = t2.siftrg " +
			"   and t1.godpri      = t2.godpri " +
			"   and t1.bropri      = t2.bropri " +
			"   and t1.formula     < 9 " +
			"   and t2.sifprom = " + sifprom  + sifre_vrste_prometa_in  +
			"   and t1.datpri  < ? " + " group by  " +
			" t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  " +
			" order by  t1.poduzece,t1.siftrg,t1.godpri" + args[15].trim();


			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina);
			// valueOf needs yyyy-MM-dd rebuilt from the sliced parts; any other shape throws
			// IllegalArgumentException and the outer catch skips the whole type.
			stmt.setDate(4, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			ResultSet rs = stmt.executeQuery();
			f_cijena = new DecimalFormat("###,##0.00");


			while (rs.next()){

				citaj_partnera( rs.getString(8));

				try
				{
					w_fakcije  = Fun.myGetDouble(rs,"s_fakvrije");
					k_fakcije  = Fun.myGetDouble(rs,"s_fakvrije");

					w_jrabat   = Fun.myGetDouble(rs,"s_rabat");
					k_rabat    = Fun.myGetDouble(rs,"s_rabat");
					k_rabvrije = k_rabat;

					k_zavtro1  = Fun.myGetDouble(rs,"s_tros1");
					k_zavtro2  = Fun.myGetDouble(rs,"s_tros2");
					k_zavtro3  = Fun.myGetDouble(rs,"s_tros3");

					w_zavtro1  = Fun.myGetDouble(rs,"s_tros1");
					w_zavtro2  = Fun.myGetDouble(rs,"s_tros2");
					w_zavtro3  = Fun.myGetDouble(rs,"s_tros3");


					k_zavtro   = k_zavtro1 + k_zavtro2 + k_zavtro3;
					w_zavtro   = new Double(k_zavtro);

					// As in the period method, k_fakcije ends up as s_fakvrije plus k_zavtro.
					k_fakcije += w_zavtro;

					k_vpet     = Fun.myGetDouble(rs,"s_vpet");
					k_vpetkol  = Fun.myGetDouble(rs,"s_kolicina");

					w_vpet     = Fun.myGetDouble(rs,"s_vpet");
					w_vpetkol  = Fun.myGetDouble(rs,"s_kolicina");

					k_marvrije = Fun.myGetDouble(rs,"s_marza");
					w_marvrije = Fun.myGetDouble(rs,"s_marza");

					k_mpvrije  = Fun.myGetDouble(rs,"s_mpvrije");
					w_mpvrije  = Fun.myGetDouble(rs,"s_mpvrije");

					k_porvrije = Fun.myGetDouble(rs,"s_porez");
					w_porvrije = Fun.myGetDouble(rs,"s_porez");

					k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
					w_mpvrijebez = new  Double(k_mpvrijebez);

					// za zapisnik promjenio i uzel razliku

					String pom = Fun.myGetString(rs,"sifprom");

					// jeZapisnik needs getZapisnik to have run; with an empty list it is false for
					// every non-blank code.
					if ( jeZapisnik(pom) ){
						k_marvrije = k_mpvrijebez;
						w_marvrije = k_mpvrijebez;
					}


				}
				catch (Exception e){

				}

				// Kumulativ

				k2_rabvrije   += k_rabat;
				k2_fakvrije   += k_fakcije;
				k2_marvrije   += k_marvrije;
				k2_mpvrijebez += k_mpvrijebez;
				k2_porvrije   += k_porvrije;
				k2_mpvrije    += k_mpvrije;
				k2_zavtro     += k_zavtro;
				k2_vpet       += k_vpet;
				k2_vpetkol    += k_vpetkol;


				// Potraga za greškama...

				double pom_kontrola = k_fakcije - k_rabat + k_zavtro + k_marvrije - k_mpvrijebez;

				// Same deviation rule as the period method: absolute value above 1.
				if ( Math.abs(pom_kontrola) > 1 ){

					w_greska_t += pom_kontrola;
					// The local copy shadows the field only for the concatenation below; the
					// result is written back to this.w_greska.
					String w_greska = this.w_greska;

					this.w_greska = w_greska + "-------------->" + rs.getString(5) + "/" + rs.getString(2) + "-------/" + (pom_kontrola) + " / " + w_greska_t + "\n";
				}

			}

			// Sada još i porezi u donosu

			citaj_poreze( porezi, porezi1, args, sifprom);


			// upis retka od prošlog kumulativa

			BaseFont wtimes = BaseFont.createFont (fontpath,
					BaseFont.CP1250,
					BaseFont.EMBEDDED);

			Font cour8   = new Font(wtimes, 12,Font.NORMAL);

			Table datatable = getTableNaslov7(0);


			Cell cell = new Cell(new Phrase("d-"+nazprom.trim(),cour8));     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);    datatable.addCell(cell);
			cell = new Cell(new Phrase(       f_cijena.format(k2_fakvrije-k2_rabvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase("",cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije-k2_porvrije),cour8));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_porvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije),cour8));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);


			if (!writer.fitsPage(datatable)) {

				document.newPage();

			}

			datatable.setOffset( -10);

			rs.close();
			stmt.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



	}

	/**
	 * Carry-over for types with oznaka 2, computed line by line instead of from SQL sums. For each
	 * line before the from-date citaj_marzu finds the latest matching line of the same article up
	 * to that date and returns converted values through d_mpcije, kalk_tros and kalk_fakvrije.
	 * Purchase value and costs come from those, retail value and tax from the line itself, and the
	 * margin is what remains. No VRPROM_IN clause is applied in this query.
	 */
	private void izracunaj_vrstu_prometa_za_donos_VPIZ( String[] args, int sifprom, Object[][] porezi, Object[][] porezi1, String nazprom){


		// Verzija koja računa po stavkama, s maržom iz citaj_marzu

		try {

			BaseFont wtimes = BaseFont.createFont (fontpath,
					BaseFont.CP1250,
					BaseFont.EMBEDDED);

			Font cour8   = new Font(wtimes, 12,Font.NORMAL);

			String ddd     = args[11].trim();
			String dday    = ddd.substring(0, 2);
			String dmonth  = ddd.substring(3, 5);
			String dyear   = ddd.substring(6);

			// drugi datum se samo provjerava, upit koristi prvi
			String ddd_1 = args[12].trim();
			ddd_1.substring(0, 2);
			ddd_1.substring(3, 5);
			ddd_1.substring(6);


			// One row per line, no grouping: lines with formula below 9, dated before the
			// from-date, in the run's year and of the given type.
			String sql =	" select   " +
			"        t1.poduzece   " +
			"       ,t1.siftrg    " +
			"       ,t1.godpri    " +
			"       ,t1.datpri    " +
			"       ,t1.bropri    " +
			"       ,t1.brstapri    " +
			"       ,t1.sifart   " +
			"       ,t1.sifpart    " +
			"       ,t1.kolicina    " +
			"       ,t1.formula    " +
			"       ,t1.fakcije    " +
			"       ,t1.fakrab    " +
			"       ,t1.ozrab    " +
			"       ,t1.zavtro1   " +
			"       ,t1.oztros1    " +
			"       ,t1.zavtro2    " +
			"       ,t1.oztros2    " +
			"       ,t1.zavtro3    " +
			"       ,t1.oztros3    " +
			"       ,t1.mpmarza    " +
			"       ,t1.ozmpmar    " +
			"       ,t1.sifpor    " +
			"       ,t1.jporez    " +
			"       ,t1.vporez    " +
			"       ,t1.mpcije    " +
			"       ,t1.sifoper    " +
			"       ,t1.jfakvrije    " +
			"       ,t1.jnabvrije    " +
			"       ,t1.jrabat    " +
			"       ,t1.jtros1    " +
			"       ,t1.jtros2    " +
			"       ,t1.jtros3    " +
			"       ,t1.jmpmarza    " +
			"       ,t1.stopapor    " +
			"       ,t1.jmpvrije    " +
			"       ,t1.pet    " +
			"       ,t1.vpet    " +
			"       ,t1.zapisnik    " +
			"       ,t2.komentar      " +
			"from tprista_mp t1 " +
			" " +
			",tprigla_mp t2   " +
			" " +
			" " +
			"where t1.poduzece    = ? " +
			" and   t1.siftrg      = ? " +
			" and   t1.godpri      = ? " +
			" and   t1.poduzece    = t2.poduzece " +
			" and   t1.siftrg      = t2.siftrg " +
			" and   t1.godpri      = t2.godpri " +
			" and   t1.bropri      = t2.bropri " +
			" and   t1.formula     < 9 " +
			" and   t2.sifprom = " + sifprom  +
			" and   t1.datpri  < ? " +
			" order by  t1.poduzece,t1.siftrg,t1.godpri" + args[15].trim();


			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina);
			stmt.setDate(4, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			ResultSet rs = stmt.executeQuery();
			f_cijena = new DecimalFormat("###,##0.00");

			while (rs.next()){

				// Kontrola nad datumima naloga


				try {

					ddd     = rs.getString(7).trim();
					dday    = ddd.substring(8);
					dmonth  = ddd.substring(5, 7);
					dyear   = ddd.substring(0, 4);

				}
				catch ( Exception sqle)
				{
					dday    = "  ";
					dmonth  = "  ";
					dyear   = "    ";
				}

				ddd     = rs.getString(4).trim();
				dday    = ddd.substring(8);
				dmonth  = ddd.substring(5, 7);
				dyear   = ddd.substring(0, 4);


				// /Kontrola nad datumima naloga

				citaj_partnera( rs.getString(8));

				try
				{


					double w_kolicina = 0;
					// kolicina of this line multiplies every unit value below except vpet.
					w_kolicina    = rs.getDouble("kolicina");

					// Rebate and the three costs are unit values times kolicina; k_zavtro itself
					// is later taken from citaj_marzu, not from these three.
					k_rabat    = rs.getDouble("jrabat") * w_kolicina;
					w_jrabat   = new Double(k_rabat);
					k_rabvrije = k_rabat;

					k_zavtro1  = rs.getDouble("jtros1") * w_kolicina;
					k_zavtro2  = rs.getDouble("jtros2") * w_kolicina;
					k_zavtro3  = rs.getDouble("jtros3") * w_kolicina;
					w_zavtro1  = new Double(k_zavtro1);
					w_zavtro2  = new Double(k_zavtro2);
					w_zavtro3  = new Double(k_zavtro3);


					// vpet is used as stored, not multiplied by kolicina.
					k_vpet     = rs.getDouble("vpet");
					k_vpetkol  = rs.getDouble("kolicina");
					w_vpet     = new Double(k_vpet);
					w_vpetkol  = new Double(k_vpetkol);

					// The line date, in yyyy-MM-dd, is sliced and reassembled in the same order
					// for citaj_marzu, which binds it with java.sql.Date.valueOf.
					ddd     = rs.getString(4).trim();
					dday    = ddd.substring(8);
					dmonth  = ddd.substring(5, 7);
					dyear   = ddd.substring(0, 4);

					rs_update = rs;


					// Obrada marže
					double pom =  citaj_marzu(rs.getLong("sifart"),  dyear+"-"+dmonth+"-"+dday);

					k_marvrije = pom *  w_kolicina;
					w_marvrije = new  Double(pom );

					double d_var1 = Fun.round(rs.getDouble("jmpvrije"),2);
					double d_razlika = d_var1 - d_mpcije;

					// k_zavtro and k_fakcije come from the matched line: kalk_tros 2 and
					// kalk_fakvrije 30 with kolicina 2 give 4 and 60. They must be read right
					// after citaj_marzu for this line, since the next call overwrites those
					// fields.
					k_zavtro     = kalk_tros * w_kolicina;
					w_zavtro     = new Double(k_zavtro);

					k_fakcije    = kalk_fakvrije * w_kolicina;
					w_fakcije    = new Double(k_fakcije);

					double razlika_za_sumu =  w_kolicina * d_razlika;

					if ( d_razlika < 0 ){
						d_razlika = d_razlika * -1;
					}

					d_mpvrije  = d_mpcije * w_kolicina;
					// Retail value and tax come from this line itself: jmpvrije 50 and vporez 10
					// with kolicina 2 give 100 and 20.
					k_mpvrije  = rs.getDouble("jmpvrije")*w_kolicina;
					w_mpvrije  = new Double(k_mpvrije);

					k_porvrije = rs.getDouble("vporez")*w_kolicina;
					w_porvrije = new Double(k_porvrije);

					// Continuing the example with vpet 0: 100 - 0 - 20 = 80.
					k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
					w_mpvrijebez = new  Double(k_mpvrijebez);
					// The margin is what the net value leaves after purchase and costs: 80 - (60 +
					// 4) = 16. With no matching line both kalk fields are zero and the whole 80
					// becomes margin.
					k_marvrije = k_mpvrijebez - (k_fakcije+k_zavtro);
					w_marvrije = new  Double(pom );

				}
				catch (Exception e){

				}

				// Kumulativ

				k2_rabvrije   += k_rabat;
				// Purchase and costs go together into k2_fakvrije, 60 + 4 = 64 in the example,
				// because k_fakcije excludes costs in this method.
				k2_fakvrije   = k2_fakvrije + k_fakcije + k_zavtro;
				k2_marvrije   += k_marvrije;
				k2_mpvrijebez += k_mpvrijebez;
				k2_porvrije   += k_porvrije;
				k2_mpvrije    += k_mpvrije;
				k2_zavtro     += k_zavtro;
				k2_vpet       += k_vpet;
				k2_vpetkol    += k_vpetkol;


				// Potraga za greškama...

				double pom_kontrola = k_fakcije - k_rabat + k_zavtro + k_marvrije - k_mpvrijebez;

				// Since k_marvrije was derived as k_mpvrijebez minus (k_fakcije + k_zavtro), the
				// check reduces to minus k_rabat: 60 - r + 4 + 16 - 80 = -r, so a line is logged
				// exactly when its rebate exceeds 1 in absolute value.
				if ( Math.abs(pom_kontrola) > 1 ){

					w_greska_t += pom_kontrola;
					String w_greska = this.w_greska;

					this.w_greska = w_greska + "-------------->" + rs.getString(5) + "/" + rs.getString(2) + "-------/" + (pom_kontrola) + " / " + w_greska_t + "\n";
				}

			}

			// Sada još i porezi u donosu

			citaj_poreze( porezi, porezi1, args, sifprom);


			// upis retka od prošlog kumulativa

			Table datatable = getTableNaslov7(0);


			Cell cell = new Cell(new Phrase("donos "+nazprom.trim(),cour8));     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);    datatable.addCell(cell);
			cell = new Cell(new Phrase(       f_cijena.format(k2_fakvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new  Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);       datatable.addCell(cell);
			cell = new Cell(new  Phrase(f_cijena.format(k2_marvrije),cour8));             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);       datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(0L),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),cour8));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_porvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);


			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}

			datatable.setOffset( -10);

			rs.close();
			stmt.close();
		}
		catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


	}


/**
 * Copies nazpart1, nazpart2, ulpart and sifmje of the matching tpartner row into w_nazpart1,
 * w_nazpart2, w_ulpart and w_opcina, then column 2 of the tmjesto row with that sifmje into
 * w_nazmje. Text values are cut to 35 characters; shorter or null values fall into the catches and
 * are stored whole. A missing partner sets placeholder texts and place code '0'. Errors are
 * printed and the fields keep what they held; the result is always true.
 */
private boolean citaj_partnera( String sifpart) {
 
     
  try {
      
              String SqlStmt = "select * from tpartner  where sifpart = ? " + 
              "   and poduzece= ? " ;
              
   
              PreparedStatement stmt_read = con.prepareStatement(SqlStmt);
              stmt_read.setString(1, sifpart);
              stmt_read.setString(2, w_poduzece);
              ResultSet resultset = stmt_read.executeQuery();
      
     
  
      if (resultset.next()) {
          try {
          w_nazpart1 = resultset.getString("nazpart1").substring(0, 35);
          }
          catch (Exception ccc) {
          w_nazpart1 = resultset.getString("nazpart1");
          }
           try {
          w_nazpart2 = resultset.getString("nazpart2").substring(0, 35);
           }
           catch (Exception ccc) {
          w_nazpart2 = resultset.getString("nazpart2");
           }
          try {
          w_ulpart =  resultset.getString("ulpart").substring(0, 35);  
           }
           catch (Exception ccc) {
          w_ulpart = resultset.getString("ulpart");
           }
          w_opcina =  resultset.getString("sifmje"); 
            
       
         
      }
       else {
           w_nazpart1 = "Partner ne postoji !";
           w_nazpart2 = "Partner ne postoji !";
           w_ulpart   = "Partner ne postoji !";
           w_opcina   = "0";
      } 
    
   resultset.close();
              stmt_read.close();
               // The tmjesto lookup uses w_opcina, so it depends on the partner lookup above
               // having set it for this partner.
               SqlStmt="select *          from tmjesto     where sifmje  = ? " + " order by 1" ;
             stmt_read = con.prepareStatement(SqlStmt);
             stmt_read.setString(1, w_opcina);
            resultset = stmt_read.executeQuery();
            if (resultset.next()) 
            { 
                  try {
           w_nazmje = resultset.getString(2).substring(0,35) ;
                     }
                  catch (Exception sqle) {
          w_nazmje  = resultset.getString(2) ;
            }
      
                   
            }
            else {
                 w_nazmje = "Mjesto ne postoji !";
            }
              
            resultset.close();
            stmt_read.close();
          
  }
  catch (Exception sqle) { sqle.printStackTrace();
  System.out.println( sqle.getMessage());
  }
return(true);
}

/**
 * Prints the period total from the k3_ totals of start's second pass, adds it to the stanjetrg_
 * fields and stores it in mp27p07_2_ulaz with the same slot layout as mp27p07_2_ulaz_d. It must
 * run after the second pass and before stampaj_STAZAL, which reads mp27p07_2_ulaz.
 */
private void stampaj_vrstu_prometa_ukupno_za_period(String[] args,int sifprom,Object[][] porezi,Object[][] porezi1,String nazprom) {
          
  try {
      
     
    BaseFont  wtimes   = BaseFont.createFont(fontpath,"Cp1250",  true);
        Font  cour8   = new Font (wtimes, 12,  Font.NORMAL );
        String  datum_od = "";
        String  datum_do = "";
        Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
        GregorianCalendar dod = new  GregorianCalendar(); 
        dod.setTime( pom);
        datum_od =  format(dod);
        pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
        GregorianCalendar ddo = new  GregorianCalendar(); 
        ddo.setTime( pom);
        datum_do =  format(ddo);
        
        Table datatable = getTableNaslov7(2);
  
  Cell cell = new Cell(new Phrase("Ukupan ulaz" , cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  datatable.addCell(cell);
stanjetrg_mpciznos   += k3_mpvrije; 
stanjetrg_nabiznos   += k3_fakvrije - k3_rabvrije; 
stanjetrg_marza      += k3_marvrije  ; 
stanjetrg_rabat      += 0  ; 
stanjetrg_ostvareno  += k3_marvrije  ; 
stanjetrg_porez      += k3_porvrije; 
             // Slots 3 and 5 are set to zero on every call.
             mp27p07_2_ulaz[0] =  k3_mpvrije;
             mp27p07_2_ulaz[1] =  k3_fakvrije - k3_rabvrije;
             mp27p07_2_ulaz[2] =  k3_marvrije;
             mp27p07_2_ulaz[3] =  0;
             mp27p07_2_ulaz[4] =  k3_porvrije;
             mp27p07_2_ulaz[5] =  0;
 
  cell = new Cell(new Phrase(f_cijena.format(k3_fakvrije - k3_rabvrije), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  cell = new Cell(new Phrase(f_cijena.format(k3_marvrije), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase("" , cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije - k3_porvrije), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(k3_porvrije), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  
  if (!writer.fitsPage(datatable)) {
            document.newPage();
          }
        
     // A positive offset leaves a gap above the total row.
     datatable.setOffset(10.0f);
     document.add(datatable);
       
 }
catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}
    
     
}

/**
 * Prints the goods outflow for the from-to range. It fills a parameter array, runs Mp54p03_9.main
 * with it and then reads mp27p07_2_iznosi: slot 1 under NAB, slot 2 under margin, slot 3 under
 * rebate, slot 1 plus slot 2 as the base, slot 4 as tax and slot 0 last. Slots 1 of 800 and 2 of
 * 200 print a base of 1000.
 */
private void stampaj_izlaz(String[] args) {
          
  try {
      
     
    BaseFont  wtimes   = BaseFont.createFont(fontpath,"Cp1250",  true);
        Font  cour8   = new Font (wtimes, 12,  Font.NORMAL );
   Font  timesi8   = new Font (wtimes, 12,  Font.BOLD );
        String  datum_od = "";
        String  datum_do = "";
        Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
        GregorianCalendar dod = new  GregorianCalendar(); 
        dod.setTime( pom);
        datum_od =  format(dod);
        pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
        GregorianCalendar ddo = new  GregorianCalendar(); 
        dod.setTime( pom);
        datum_do =  format(ddo);
   
// Slots 0 to 22 are set below and the rest stay empty strings. The four Mp54p03_9 calls in this
// class fill slots 0 to 6 and 9 to 21 identically and differ only in the dates in slots 7 and 8
// and the quoted letter in slot 22.
String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""
            }; 
par[0] = w_poduzece;  // poduzece
par[1] = w_nivo; // sifnivo
par[2] = w_skladiste; // sifskl
par[3] = w_trgovina; // sifpog
par[4] = w_godina ;      //godina
par[5] = w_status;      //status
par[6] = "Mp54p01_1";

try {
// The operator replaces the fixed text first put into slot 6, so slot 6 always ends up as
// w_operater.
par[6] = w_operater ;
par[7] = args[11].trim(); // od datuma
par[8] = args[12].trim(); //do datuma
 
par[9] = w_trgovina;
par[10] = w_trgovina;
 
// Slots 11 to 21 are fixed literals passed through unchanged.
par[11] = "0";
par[12] = "0";
par[13] = "0";
 
par[14] = "9999";
par[15] = "-99999999";
 
par[16] = "99999999";
par[17] = "";
par[18] = "";
 
par[19] = "1";
par[20] = "999999";
par[21] = "1";
 
par[22] = "'R'";
 Mp54p03_9 myprg = new Mp54p03_9();
 // Runs the other report in-process through its main method; this class never writes
 // mp27p07_2_iznosi, so the row below prints whatever that array holds when main returns.
 myprg.main(par);
    
  
        Table datatable = getTableNaslov7(0);
  Cell cell = new Cell(new Phrase("Izlaz MP (Roba)" , cour8));
    
  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  datatable.addCell(cell);
 
  cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]+mp27p07_2_iznosi[2]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  
  if (!writer.fitsPage(datatable)) {
            document.newPage();
          }
        
     datatable.setOffset(10.0f);
     document.add(datatable);
 
             // The copy keeps these figures for stampaj_STAZAL even if mp27p07_2_iznosi changes in
             // later stages.
             mp27p07_2_iznosi_r[0] =  mp27p07_2_iznosi[0];
             mp27p07_2_iznosi_r[1] =  mp27p07_2_iznosi[1];
             mp27p07_2_iznosi_r[2] =  mp27p07_2_iznosi[2];
             mp27p07_2_iznosi_r[3] =  mp27p07_2_iznosi[3];
             mp27p07_2_iznosi_r[4] =  mp27p07_2_iznosi[4];
             mp27p07_2_iznosi_r[5] =  mp27p07_2_iznosi[5];
    
       
               
 }
catch (Exception sqle) {
    // Inner catch for the report call and the row; the outer one covers font creation and date
    // parsing.
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}
    
  }
catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}
    
}

    /**
     * Prints the goods outflow from the start of the from-date's year to the day before the
     * from-date, through Mp54p03_9 as in stampaj_izlaz, and copies the figures into
     * mp27p07_2_iznosi_r_d for stampaj_donos and stampaj_STAZAL. It also rebuilds donos_od,
     * donos_do, odset and doset.
     */
    private void stampaj_izlaz_donos(String[] args) {
           
        try {


            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8 = new Font(wtimes, 12, Font.NORMAL);
            Font timesi8 = new Font(wtimes, 12, Font.BOLD);
            String datum_od = "";
            String datum_do = "";
         
            Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
            GregorianCalendar dod = new GregorianCalendar();
            dod.setTime(pom);
            datum_od = format(dod);
            pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
            GregorianCalendar ddo = new GregorianCalendar();
            dod.setTime(pom);
            datum_do = format(dod);

            String ddd = args[11].trim();  //Datum dd/MM/yyyy
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
//donos od 01.01. godine p_godina
 donos_od = new GregorianCalendar();
 // donos_od keeps the current time of day; only the date matters because format and format_dmy
 // drop the time.
 donos_od.set(Calendar.DAY_OF_MONTH,1);
 donos_od.set(Calendar.MONTH,Calendar.JANUARY);
 donos_od.set(Calendar.YEAR,Integer.parseInt(p_godina)); 
 odset = new Date();
 odset.setTime( donos_od.getTimeInMillis());

// donos do dana prije pocetnog datuma
donos_do = new GregorianCalendar();
// One day before args[11], through Fun.myAddDays.
donos_do.setTime(Fun.myAddDays(Fun.Str2Date(args[11].trim(), "dd/MM/yyyy"), -1));
doset = new Date(); 
doset.setTime(donos_do.getTimeInMillis());



            String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
            };
            par[0] = w_poduzece;  // poduzece
            par[1] = w_nivo; // sifnivo
            par[2] = w_skladiste; // sifskl
            par[3] = w_trgovina; // sifpog
            par[4] = w_godina;      //godina
            par[5] = w_status;      //status
            par[6] = "Mp54p01_1";

            try {
                par[6] = w_operater;
                // Slot 7 is the first day of the year taken from args[11], written with slashes,
                // while slot 8 below uses dashes.
                par[7] = "01/01/" + dyear; // od datuma
                
                // format gives yyyy-MM-dd; characters 8 onward are the day, 5-7 the month and 0-4
                // the year, reassembled as dd-MM-yyyy.
                ddd =  format(donos_do) ;
          dday = ddd.substring(8);
         dmonth = ddd.substring(5, 7);
         dyear = ddd.substring(0, 4);
 
                par[8] = dday + "-" + dmonth + "-" + dyear;  //do datuma

                par[9] = w_trgovina;
                par[10] = w_trgovina;

                par[11] = "0";
                par[12] = "0";
                par[13] = "0";

                par[14] = "9999";
                par[15] = "-99999999";

                par[16] = "99999999";
                par[17] = "";
                par[18] = "";

                par[19] = "1";
                par[20] = "999999";
                par[21] = "1";

                par[22] = "'R'";
                Mp54p03_9 myprg = new Mp54p03_9();
                myprg.main(par);


                 ddd = args[11].trim();  //Datum
                 dday = ddd.substring(0, 2);
                 dmonth = ddd.substring(3, 5);
                 dyear = ddd.substring(6);
                Table datatable = getTableNaslov7(0);
                // The label shows the from-date itself, while the figures end on the day before
                // it.
                Cell cell = new Cell(new Phrase("Izlaz(R) do " + dday + "." + dmonth + "." + dyear, cour8));

                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1] + mp27p07_2_iznosi[2]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]), cour8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                }

                datatable.setOffset(10.0f);
                document.add(datatable);
                 // Kept for the position row in stampaj_donos and the closing row in
                 // stampaj_STAZAL.
                 mp27p07_2_iznosi_r_d[0] = mp27p07_2_iznosi[0];
                 mp27p07_2_iznosi_r_d[1] = mp27p07_2_iznosi[1];
                 mp27p07_2_iznosi_r_d[2] = mp27p07_2_iznosi[2];
                 mp27p07_2_iznosi_r_d[3] = mp27p07_2_iznosi[3];
                 mp27p07_2_iznosi_r_d[4] = mp27p07_2_iznosi[4];
                 mp27p07_2_iznosi_r_d[5] = mp27p07_2_iznosi[5];
               
               
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

/**
 * Same as stampaj_izlaz except for the quoted letter U in slot 22 and the services label; the
 * figures are kept in mp27p07_2_iznosi_u.
 */
private void stampaj_izlaz_u(String[] args) {
          
  try {
      
     
    BaseFont  wtimes   = BaseFont.createFont(fontpath,"Cp1250",  true);
        Font  cour8   = new Font (wtimes, 12,  Font.NORMAL );
   Font  timesi8   = new Font (wtimes, 12,  Font.BOLD );
        String  datum_od = "";
        String  datum_do = "";
        Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
        GregorianCalendar dod = new  GregorianCalendar(); 
        dod.setTime( pom);
        datum_od =  format(dod);
        pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
        GregorianCalendar ddo = new  GregorianCalendar(); 
        dod.setTime( pom);
        datum_do =  format(ddo);
   
String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""
            }; 
par[0] = w_poduzece;  // poduzece
par[1] = w_nivo; // sifnivo
par[2] = w_skladiste; // sifskl
par[3] = w_trgovina; // sifpog
par[4] = w_godina ;      //godina
par[5] = w_status;      //status
par[6] = "Mp54p01_1";

try {
par[6] = w_operater ;
par[7] = args[11].trim(); // od datuma
par[8] = args[12].trim(); //do datuma
 
par[9] = w_trgovina;
par[10] = w_trgovina;
 
par[11] = "0";
par[12] = "0";
par[13] = "0";
 
par[14] = "9999";
par[15] = "-99999999";
 
par[16] = "99999999";
par[17] = "";
par[18] = "";
 
par[19] = "1";
par[20] = "999999";
par[21] = "1";
 
// The only parameter that differs from the call in stampaj_izlaz.
par[22] = "'U'";
 Mp54p03_9 myprg = new Mp54p03_9();
 myprg.main(par);
    
  
        Table datatable = getTableNaslov7(0);
  Cell cell = new Cell(new Phrase("Izlaz MP (Usluge)"  , cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
  datatable.addCell(cell);
 
  cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]+mp27p07_2_iznosi[2]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
   cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]), cour8));
  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
  datatable.addCell(cell);
  
  if (!writer.fitsPage(datatable)) {
            document.newPage();
          }
        
     datatable.setOffset(10.0f);
     document.add(datatable);
             mp27p07_2_iznosi_u[0] =  mp27p07_2_iznosi[0];
             mp27p07_2_iznosi_u[1] =  mp27p07_2_iznosi[1];
             mp27p07_2_iznosi_u[2] =  mp27p07_2_iznosi[2];
             mp27p07_2_iznosi_u[3] =  mp27p07_2_iznosi[3];
             mp27p07_2_iznosi_u[4] =  mp27p07_2_iznosi[4];
             mp27p07_2_iznosi_u[5] =  mp27p07_2_iznosi[5];
    
    
       
      
 }
catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}
    
  }
catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}
    
}


	/**
	 * Prints the closing position from the shared arrays alone, without queries:
	 * mp27p07_2_inventura plus mp27p07_2_ulaz_d minus mp27p07_2_iznosi_r_d plus mp27p07_2_ulaz
	 * minus mp27p07_2_iznosi_r, column by column. The figures are complete only when
	 * stampaj_inventuru, start's carry-over pass, stampaj_izlaz_donos,
	 * stampaj_vrstu_prometa_ukupno_za_period and stampaj_izlaz have all run before it.
	 */
	private void stampaj_STAZAL(String[] args)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 12, Font.NORMAL);
			Font courb8 = new Font(wtimes, 12, Font.BOLD);
			String datum_od = "";
			String datum_do = "";

			Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime(pom);
			datum_od = format(dod);

			pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
			GregorianCalendar ddo = new GregorianCalendar();
			dod.setTime(pom);
			datum_do = format(ddo);
			try
			{
				Table datatable = getTableNaslov7(2);
				Cell cell;

				double w_stanjetrg_mpciznos = 0, w_stanjetrg_nabiznos = 0;
				double w_stanjetrg_marza = 0, w_stanjetrg_porez = 0, w_stanjetrg_rabat = 0, w_stanjetrg_osn = 0;

				// stanje = inventura + ulaz do perioda - izlaz do perioda + ulaz u periodu - izlaz u periodu
				w_stanjetrg_mpciznos = mp27p07_2_inventura[0] + mp27p07_2_ulaz_d[0] - mp27p07_2_iznosi_r_d[0] + mp27p07_2_ulaz[0] - mp27p07_2_iznosi_r[0];
				// Worked example for slot 1: inventura 3000, ulaz_d 950, iznosi_r_d 1200, ulaz
				// 2000, iznosi_r 750 give 3000 + 950 - 1200 + 2000 - 750 = 4000.
				w_stanjetrg_nabiznos = mp27p07_2_inventura[1] + mp27p07_2_ulaz_d[1] - mp27p07_2_iznosi_r_d[1] + mp27p07_2_ulaz[1] - mp27p07_2_iznosi_r[1];
				w_stanjetrg_marza = mp27p07_2_inventura[2] + mp27p07_2_ulaz_d[2] - mp27p07_2_iznosi_r_d[2] + mp27p07_2_ulaz[2] - mp27p07_2_iznosi_r[2];
				w_stanjetrg_rabat = 0;
				// The tax column takes slot 5 of mp27p07_2_inventura but slot 4 of the other four
				// arrays.
				w_stanjetrg_porez = mp27p07_2_inventura[5] + mp27p07_2_ulaz_d[4] - mp27p07_2_iznosi_r_d[4] + mp27p07_2_ulaz[4] - mp27p07_2_iznosi_r[4];

				// The base column is the net purchase plus the margin: 4000 + 1000 = 5000.
				w_stanjetrg_osn = w_stanjetrg_nabiznos + w_stanjetrg_marza;

				cell = new Cell(new Phrase("Stanje zaliha ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_nabiznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_marza), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_rabat), cour8));
				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_osn), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_porez), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_mpciznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Prints the inventory row. It runs Mp54p03_16.main with slots 0 to 7 filled and then prints
	 * mp27p07_2_inventura: slot 1, slot 2, a blank cell, slot 1 plus slot 2, slot 5 and slot 0.
	 * This class never writes that array, so this row, stampaj_donos and stampaj_STAZAL all use
	 * what it holds after the call.
	 */
	private void stampaj_inventuru(String[] args)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 12, Font.NORMAL);
			Font courb8 = new Font(wtimes, 12, Font.BOLD);
			String datum_od = "";
			String datum_do = "";

			Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime(pom);
			datum_od = format(dod);

			pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
			GregorianCalendar ddo = new GregorianCalendar();
			dod.setTime(pom);
			datum_do = format(ddo);

			String[] par =
			{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp54p01_1";

			try
			{
				par[6] = w_operater;
				// Slot 7 carries a fixed text rather than a date; this call passes no date range.
				par[7] = "Ne pozivaj pdf";

				Mp54p03_16 myprg = new Mp54p03_16();
				myprg.main(par);

				Table datatable = getTableNaslov7(0);
				Cell cell;

				cell = new Cell(new Phrase("Inventura", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// First assignment of f_cijena in a run, needed by later stages that only read it.
				f_cijena = new DecimalFormat("###,##0.00");

				cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[1]), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[2]), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Base column: slot 1 plus slot 2, so 3000 and 800 print 3800.
				cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[2] + mp27p07_2_inventura[1]), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[5]), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[0]), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Prints the warehouse goods outflow: Mp54p04_11.main runs with the warehouse code in slots 9
	 * and 10 and the quoted letter R in slot 22, then each element of mp27p07_1_iznosi_vp becomes
	 * one row and the elements are summed into a total row. An empty list prints only the caption
	 * and a zero total.
	 */
	private void stampaj_izlaz_iz_vp(String[] args)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 12, Font.NORMAL);
			Font courb8 = new Font(wtimes, 12, Font.BOLD);
			String datum_od = "";
			String datum_do = "";

			Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime(pom);
			datum_od = format(dod);

			pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
			GregorianCalendar ddo = new GregorianCalendar();
			dod.setTime(pom);
			datum_do = format(ddo);

			String[] par =
			{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp54p01_1";

			try
			{
				par[6] = w_operater;
				par[7] = args[11].trim();
				par[8] = args[12].trim();
				par[9] = w_skladiste;
				par[10] = w_skladiste;
				par[11] = "0";
				par[12] = "0";
				par[13] = "0";
				par[14] = "9999";
				par[15] = "-99999999";
				par[16] = "99999999";
				par[17] = "";
				par[18] = "";
				par[19] = "1";
				par[20] = "999999";
				par[21] = "1";
				par[22] = "'R'";

				// A new list before the call, so elements from an earlier run or stage are not
				// printed again.
				mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();

				Mp54p04_11 myprg = new Mp54p04_11();
				myprg.main(par);

				Table datatable;
				Cell cell;
				datatable = getTableNaslov7(0);

				// The caption cell spans all seven columns.
				cell = new Cell(new Phrase("Rekapitulacija izlaza Robe iz skladišta  " + w_skladiste, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(7);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);

				String wmp27_naziv_vrprom = "UKUPNO";

				double wmp27_mpiznos = 0, wmp27_nabiznos = 0, wmp27_marza = 0, wmp27_rabat = 0, wmp27_porez = 0;

				String tmp27_naziv_vrprom = "UKUPNO";

				double tmp27_mpiznos = 0, tmp27_nabiznos = 0, tmp27_marza = 0, tmp27_rabat = 0, tmp27_porez = 0;

				datatable = getTableNaslov7(0);

				// All element rows go into one table that is added once after the loop.
				for (int i = 0; i < mp27p07_1_iznosi_vp.size(); i++)
				{

					cell = new Cell(new Phrase(mp27p07_1_iznosi_vp.get(i).mp27_naziv_vrprom.trim(), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					wmp27_mpiznos = mp27p07_1_iznosi_vp.get(i).mp27_mpiznos;
					wmp27_nabiznos = mp27p07_1_iznosi_vp.get(i).mp27_nabiznos;
					wmp27_marza = mp27p07_1_iznosi_vp.get(i).mp27_marza;
					wmp27_rabat = mp27p07_1_iznosi_vp.get(i).mp27_rabat;
					wmp27_porez = mp27p07_1_iznosi_vp.get(i).mp27_porez;
					// Totals: two elements with margins 100 and 50 and rebates 10 and 0 give 150,
					// 10 and a base of 140.
					tmp27_mpiznos = tmp27_mpiznos + wmp27_mpiznos;
					tmp27_nabiznos = tmp27_nabiznos + wmp27_nabiznos;
					tmp27_marza = tmp27_marza + wmp27_marza;
					tmp27_rabat = tmp27_rabat + wmp27_rabat;
					tmp27_porez = tmp27_porez + wmp27_porez;

					cell = new Cell(new Phrase(f_cijena.format(wmp27_nabiznos), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_marza), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_rabat), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// The base column is margin minus rebate: margin 100 and rebate 10 print 90.
					cell = new Cell(new Phrase(f_cijena.format(wmp27_marza - wmp27_rabat), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_porez), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_mpiznos), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				}

				if (!writer.fitsPage(datatable))
				{
					document.newPage();
				}
				// The negative offset pulls the rows up close to the caption.
				datatable.setOffset(-5f);
				document.add(datatable);

				datatable = getTableNaslov7(2);

				cell = new Cell(new Phrase("Ukupno ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_nabiznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_marza), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_rabat), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_marza - tmp27_rabat), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_porez), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_mpiznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);

			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Services counterpart of stampaj_izlaz_iz_vp: identical except for the quoted letter U in
	 * slot 22 and the caption text.
	 */
	private void stampaj_izlaz_iz_vp_u(String[] args)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 12, Font.NORMAL);
			Font courb8 = new Font(wtimes, 12, Font.BOLD);
			String datum_od = "";
			String datum_do = "";

			Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime(pom);
			datum_od = format(dod);

			pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
			GregorianCalendar ddo = new GregorianCalendar();
			dod.setTime(pom);
			datum_do = format(ddo);

			String[] par =
			{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp54p01_1";

			try
			{
				par[6] = w_operater;
				par[7] = args[11].trim();
				par[8] = args[12].trim();
				par[9] = w_skladiste;
				par[10] = w_skladiste;
				par[11] = "0";
				par[12] = "0";
				par[13] = "0";
				par[14] = "9999";
				par[15] = "-99999999";
				par[16] = "99999999";
				par[17] = "";
				par[18] = "";
				par[19] = "1";
				par[20] = "999999";
				par[21] = "1";
				par[22] = "'U'";

				// Cleared again so the goods elements of the previous stage are not repeated here.
				mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();

				Mp54p04_11 myprg = new Mp54p04_11();
				myprg.main(par);

				Table datatable;
				Cell cell;
				datatable = getTableNaslov7(0);

				cell = new Cell(new Phrase("Rekapitulacija izlaza USLUGA iz skladišta  " + w_skladiste, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(7);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);

				String wmp27_naziv_vrprom = "UKUPNO";

				double wmp27_mpiznos = 0, wmp27_nabiznos = 0, wmp27_marza = 0, wmp27_rabat = 0, wmp27_porez = 0;

				String tmp27_naziv_vrprom = "UKUPNO";

				double tmp27_mpiznos = 0, tmp27_nabiznos = 0, tmp27_marza = 0, tmp27_rabat = 0, tmp27_porez = 0;

				datatable = getTableNaslov7(0);

				for (int i = 0; i < mp27p07_1_iznosi_vp.size(); i++)
				{

					cell = new Cell(new Phrase(mp27p07_1_iznosi_vp.get(i).mp27_naziv_vrprom.trim(), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					wmp27_mpiznos = mp27p07_1_iznosi_vp.get(i).mp27_mpiznos;
					wmp27_nabiznos = mp27p07_1_iznosi_vp.get(i).mp27_nabiznos;
					wmp27_marza = mp27p07_1_iznosi_vp.get(i).mp27_marza;
					wmp27_rabat = mp27p07_1_iznosi_vp.get(i).mp27_rabat;
					wmp27_porez = mp27p07_1_iznosi_vp.get(i).mp27_porez;
					tmp27_mpiznos = tmp27_mpiznos + wmp27_mpiznos;
					tmp27_nabiznos = tmp27_nabiznos + wmp27_nabiznos;
					tmp27_marza = tmp27_marza + wmp27_marza;
					tmp27_rabat = tmp27_rabat + wmp27_rabat;
					tmp27_porez = tmp27_porez + wmp27_porez;

					cell = new Cell(new Phrase(f_cijena.format(wmp27_nabiznos), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_marza), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_rabat), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_marza - wmp27_rabat), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_porez), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_mpiznos), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				}

				if (!writer.fitsPage(datatable))
				{
					document.newPage();
				}
				datatable.setOffset(-5f);
				document.add(datatable);

				datatable = getTableNaslov7(2);

				cell = new Cell(new Phrase("Ukupno ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_nabiznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_marza), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_rabat), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_marza - tmp27_rabat), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_porez), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_mpiznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);

			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}


  /**
   * Prints stock value per tax code for the store and year: a caption, a header, a rule, one row
   * per code and a total. Each code's value sum is split into tax and base with the rate from
   * Fun.Preracunata_stopa, so the printed totals satisfy base plus tax equals sum up to
   * floating-point rounding.
   */
  private void stampaj_zalihe_po_tarifnim_grupama(String params[])            
  {
    try {
      BaseFont wtimes= BaseFont.createFont(fontpath,"Cp1250", true);
      Font cour8= new Font(wtimes, 12, Font.NORMAL);
      Font bold12= new Font(wtimes, 12, Font.BOLD);
      Font cour10b= new Font(wtimes, 12, Font.BOLD);
      Font cour10= new Font(wtimes, 12, Font.NORMAL);

      String datum_od="";
      String datum_do="";      
	  
      java.util.Date pom= Fun.Str2Date(params[11].trim(), "dd/MM/yyyy");
	  java.util.GregorianCalendar dod= new java.util.GregorianCalendar();  
	  dod.setTime(pom);
      datum_od=format(dod);

      pom= Fun.Str2Date(params[12].trim(), "dd/MM/yyyy"); 
	  java.util.GregorianCalendar ddo= new java.util.GregorianCalendar();  
	  dod.setTime(pom);
      datum_do=format(ddo);

    Table datatable;
    String sql;
    Cell cell;
    datatable = getTableNaslov7(1); 
    cell = new Cell(new Phrase("Stanje zliha po šiframa poreza", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell.setColspan(7);
    datatable.addCell(cell);   
    
    if (!writer.fitsPage(datatable)){document.newPage();} 
    datatable.setOffset(10f);
    document.add(datatable);

      // Stock value is summed from vrizal of tzalihe_mp per tax code, name and rate, joining the
      // article's tax code and only tporstop rows with status 0.
      sql = "select t2.sifpor, t2.nazpor , t4.stopa1 , sum(vrizal) as suma " +
            " from tzalihe_mp t1,tporez t2,tartikli t3 , tporstop t4 " +
            " where t1.siftrg   = ? " + 
            "   and t1.poduzece = t2.poduzece  " + 
            "   and t2.sifpor   = t3.sifpor    " + 
            "   and t1.poduzece = t3.poduzece  " + 
            "   and t1.sifart   = t3.sifart    " + 
            "   and t4.poduzece = t2.poduzece  " +
            "   and t4.sifpor   = t2.sifpor    " +
            "   and t1.poduzece = ? " + 
            "   and t1.godzal = ? " + 
            "   and t4.status   = 0   " + 
            " group by t2.sifpor, t2.nazpor , t4.stopa1 " ;
           
      Fun.MyDebug(sql);
      // Parameters are bound in SQL order: store, company, year.
      PreparedStatement stmt = con.prepareStatement(sql); 
      stmt.setString(1, w_trgovina);
      stmt.setString(2, w_poduzece);
      stmt.setString(3, w_godina);
      ResultSet rs = stmt.executeQuery();
 
    datatable = getTablePorZag();
    cell = new Cell(new Phrase("Porez", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("Naziv poreza", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("Osnovica", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("Porez", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("Ukupno", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);  
      
      if (!writer.fitsPage(datatable)){document.newPage();} 
      datatable.setAlignment(Element.ALIGN_RIGHT);
      document.add(datatable);

    // An empty cell with a bottom border draws a rule under the header; the offset of -15 pulls it
    // up against the header.
    Table crta = getTableCrta1();
    cell = new Cell(new Phrase("", cour8));
    crta.addCell(cell);
    crta.setOffset(-15f);
    crta.setAlignment(Element.ALIGN_RIGHT);
    document.add(crta);

    // pomak stays -12 for every row; the total row uses -12 + 3 = -9.
    int pomak=-12;
    double s_osnov=0.;
    double s_por=0.;
    double s_suma=0.;
    while (rs.next()) {
    datatable = getTablePorRed();
    cell = new Cell(new Phrase(String.valueOf(Fun.myGetInt(rs,  "sifpor")), cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(String.valueOf(Fun.myGetString(rs,"nazpor").trim())+" "+Fun.myGetDouble(rs, "stopa1")+"%", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    double pom_suma=Fun.myGetDouble(rs, "suma"); 
    // Tax is rounded to two decimals and the base is the remainder: if Preracunata_stopa returns
    // 20 for a sum of 125, tax is 25.00 and base 100.00.
    double pom_porez=pom_suma* Fun.Preracunata_stopa(Fun.myGetDouble(rs, "stopa1"))/100;
    pom_porez=Fun.round(pom_porez,2);
    double pom_osn=pom_suma-pom_porez;
    s_osnov=s_osnov+pom_osn;
    s_por=s_por+pom_porez;
    s_suma=s_suma+pom_suma;   
    
    cell = new Cell(new Phrase(f_cijena.format(pom_osn), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(pom_porez), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(pom_suma), cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
      
      if (!writer.fitsPage(datatable)){document.newPage();} 
      datatable.setOffset(pomak);
      datatable.setAlignment(Element.ALIGN_RIGHT);
      document.add(datatable);
      pomak=-12;
      
    }
    datatable = getTablePorRed();
    cell = new Cell(new Phrase("", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("UKUPNO PDV :", cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(s_osnov), cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(s_por), cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(s_suma), cour10b));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
      
      if (!writer.fitsPage(datatable)){document.newPage();} 
      datatable.setOffset(pomak+3);
      datatable.setAlignment(Element.ALIGN_RIGHT);
      document.add(datatable);    

 
    } catch (Exception sqle) {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }
 
  }

   /**
    * Adds one movement type's sums per tax code into porezi and porezi1. The query groups lines by
    * sifpor; for each code found in the arrays, column 2 gets gross minus tax, column 3 tax and
    * column 4 gross, in both arrays. Codes missing from the arrays are ignored. The date range is
    * always args[11] to args[12], whichever method calls it.
    */
   public void citaj_poreze(Object porezi[][],Object porezi1[][],String params[], int sifprom)   
  {
  try {
      String ddd=params[11].trim();
      String dday=ddd.substring(0, 2);
      String dmonth=ddd.substring(3, 5);
      String dyear=ddd.substring(6);
      String ddd_1=params[12].trim();
      String dday_1=ddd_1.substring(0, 2);
      String dmonth_1=ddd_1.substring(3, 5);
      String dyear_1=ddd_1.substring(6);

      // Gross per line is jmpvrije times kolicina minus vpet, or jmpvrije as stored for formula 8;
      // tax is vporez times kolicina, or as stored for formula 8.
      String sql="select t1.sifpor            ,  " +
            " sum(case when (t1.formula=8) then t1.jmpvrije        " + 
            " else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end),  " + 
            "  " + 
            "  sum(case when (t1.formula=8) then t1.vporez " +
            "       else (t1.vporez * t1.kolicina)  end) " +
            "  from tprista_mp t1 , tprigla_mp t2 " + 
            " where t1.poduzece    = ? " + 
            " and   t1.siftrg      = ? " + 
            " and   t1.godpri      = ? " + 
            " and   t1.poduzece    = t2.poduzece " +
            " and   t1.siftrg      = t2.siftrg " +
            " and   t1.godpri      = t2.godpri " +
            " and   t1.bropri      = t2.bropri " +
            " and   t1.formula     < 9 " +
            " and   t2.sifprom = "+sifprom +
            " and   t1.datpri  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+ "' and '" + 
                                           java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+ "'"+
            " group by  t1.sifpor";  
            PreparedStatement stmt_porezi = con.prepareStatement(sql); 
            stmt_porezi.setString(1, w_poduzece.trim());
            stmt_porezi.setString(2, w_trgovina.trim());
            stmt_porezi.setString(3, w_godina);
            ResultSet rs1 = stmt_porezi.executeQuery();
            while (rs1.next())
         {  
             // A null sifpor makes parseInt throw, which ends the whole call; groups already added
             // stay in the arrays.
             ppppp=Integer.parseInt(rs1.getString(1));
             // Linear search over wbrojac rows; each of them must hold an Integer code, or the
             // cast fails on a null.
             for (i=0;i<wbrojac;i++)
               { 
                 if (((Integer) porezi[i][0]).intValue() ==ppppp ){ 
                    // A group with gross 125 and tax 25 adds 100, 25 and 125 to columns 2, 3 and 4
                    // of the matching row.
                    pom_calc=( (Double) porezi[i][2]) .doubleValue() + (rs1.getDouble(2)-rs1.getDouble(3));
                    porezi[i][2]= new Double(pom_calc);
                    pom_calc=((Double) porezi[i][3]).doubleValue() + rs1.getDouble(3);
                    porezi[i][3]= new Double(pom_calc);
                    pom_calc=((Double) porezi[i][4]).doubleValue() + rs1.getDouble(2);
                    porezi[i][4]= new Double(pom_calc);

                    pom_calc=( (Double) porezi1[i][2]).doubleValue() + (rs1.getDouble(2)-rs1.getDouble(3));
                    porezi1[i][2]= new Double(pom_calc);
                    pom_calc=((Double) porezi1[i][3]).doubleValue() + rs1.getDouble(3);
                    porezi1[i][3]= new Double(pom_calc);
                    pom_calc=((Double) porezi1[i][4]).doubleValue() + rs1.getDouble(2);
                    porezi1[i][4]= new Double(pom_calc);
                  }
              }     
           }
        rs1.close();
        stmt_porezi.close();
    } catch (Exception sqle) {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }
  }

       /**
        * Formats the calendar's date as yyyy-MM-dd using the calendar itself, so its time zone
        * applies; the time of day is dropped.
        */
       public static String format(GregorianCalendar calendar){
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        fmt.setCalendar(calendar);
        String dateFormatted = fmt.format(calendar.getTime());
        return dateFormatted;
    }

    /**
     * Same as format but dd-MM-yyyy; used for the carry-over dates passed to Mp54p03_9.
     */
    public static String format_dmy(GregorianCalendar calendar){
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
        fmt.setCalendar(calendar);
        String dateFormatted = fmt.format(calendar.getTime());
        return dateFormatted;
    }

    /**
     * Runs Mp54p03_9 over donos_od to donos_do and subtracts the figures it then reads from
     * mp27p07_2_iznosi from the stanjetrg_ fields. It reads donos_od and donos_do as left by
     * stampaj_vrstu_prometa_ukupno_za_donos, which must run first, and passes them as dd-MM-yyyy
     * in slots 7 and 8; slot 22 stays empty.
     */
    private void izracunaj_izlaz_donos(String params[])            
  {
    try {
      BaseFont wtimes= BaseFont.createFont(fontpath,"Cp1250", true);
      Font cour8= new Font(wtimes, 12, Font.NORMAL);
      Font cour8b= new Font(wtimes, 12, Font.BOLD);
      String datum_od="";
      String datum_do="";      
	  
      java.util.Date pom= Fun.Str2Date(params[11].trim(), "dd/MM/yyyy");
	  java.util.GregorianCalendar dod= new java.util.GregorianCalendar();  
	  dod.setTime(pom);
      datum_od=format(dod);

      pom= Fun.Str2Date(params[12].trim(), "dd/MM/yyyy"); 
	  java.util.GregorianCalendar ddo= new java.util.GregorianCalendar();  
	  dod.setTime(pom);
      datum_do=format(ddo);

  // parameters for the Mp54p03_9 run over the carry-over period
      String par[]={"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      par[0]=w_poduzece;
      par[1]=w_nivo;
      par[2]=w_skladiste;
      par[3]=w_trgovina;
      par[4]=w_godina;
      par[5]=w_status;
      par[6]="Mp54p01_1";
try {
      par[6]=w_operater;
      par[7]=format_dmy(donos_od);
      par[8]=format_dmy(donos_do);
      par[9]=w_trgovina;
      par[10]=w_trgovina;
      par[11]="0";
      par[12]="0";
      par[13]="0";
      par[14]="9999";
      par[15]="-99999999";
      par[16]="99999999";
      par[17]="";
      par[18]="";
      par[19]="1";
      par[20]="999999";
      par[21]="1";

    // This call leaves slot 22 as an empty string, unlike the other three Mp54p03_9 calls.
    Mp54p03_9  myprg=new Mp54p03_9();
    myprg.main(par);
    Table datatable = getTableNaslov7(0);
    Cell cell = new Cell(new Phrase("donos Izlaz", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase("donos Gotovina popust", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    // Slot 3 is scaled by 1.25 and by 0.25, each rounded to two decimals: 40 gives 50.00 and
    // 10.00, and 50.00 minus 10.00 returns the original 40.
    cell = new Cell(new Phrase(f_cijena.format(Fun.round(mp27p07_2_iznosi[3]*1.25,2)), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(Fun.round(mp27p07_2_iznosi[3]*0.25,2)), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    

    if (!writer.fitsPage(datatable)){document.newPage();} 
    datatable.setOffset(10f);

    datatable = getTableNaslov7(2);
    cell = new Cell(new Phrase("donos Ukupno izlaz", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    // stanjetrg_mpciznos loses slot 0 plus the scaled slot 3: slot 0 of 500 and slot 3 of 40
    // subtract 550.
    stanjetrg_mpciznos=stanjetrg_mpciznos-(mp27p07_2_iznosi[0]+Fun.round(mp27p07_2_iznosi[3]*1.25,2));
    stanjetrg_nabiznos=stanjetrg_nabiznos-(mp27p07_2_iznosi[1]);
    stanjetrg_marza=stanjetrg_marza-(mp27p07_2_iznosi[3]);
    stanjetrg_rabat=stanjetrg_rabat-(0.);
    // stanjetrg_porez loses slot 4 plus the 0.25 part: slot 4 of 100 and slot 3 of 40 subtract
    // 110.
    stanjetrg_porez=stanjetrg_porez-(mp27p07_2_iznosi[4]+Fun.round(mp27p07_2_iznosi[3]*0.25,2));
    

    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]+Fun.round(mp27p07_2_iznosi[3]*1.25,2)), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]+mp27p07_2_iznosi[3]), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]+Fun.round(mp27p07_2_iznosi[3]*0.25,2)), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    

    if (!writer.fitsPage(datatable)){document.newPage();} 
    datatable.setOffset(10f);
    

    
    datatable = getTableNaslov7(3);
    cell = new Cell(new Phrase("Stanje trgovine", cour8b));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);   
    cell = new Cell(new Phrase(f_cijena.format(stanjetrg_mpciznos), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(stanjetrg_nabiznos), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(stanjetrg_marza), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]), cour8));
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]), cour8));
    cell = new Cell(new Phrase("", cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    cell = new Cell(new Phrase(f_cijena.format(stanjetrg_porez), cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);    
    

    if (!writer.fitsPage(datatable)){document.newPage();} 
      datatable.setOffset(10f);

      
  } catch (Exception sqle) {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }
     
  } catch (Exception sqle) {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }
  }


	/**
	 * Prints two rows for the date passed in datum: the carry-over figures from mp27p07_2_ulaz_d,
	 * and the position on that date, which adds mp27p07_2_inventura and subtracts
	 * mp27p07_2_iznosi_r_d column by column; then a blank spacer row. Its last step clears the k2_
	 * sums, which still hold the carry-over total, so start's period pass begins at zero.
	 */
	private void stampaj_donos(String datum)
	{
		try {
			// datum must be dd/MM/yyyy; it is only sliced for the labels.
			String ddd = datum.trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			BaseFont f_courier = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(f_courier, 12f, Font.NORMAL);

			Table datatable = getTableNaslov7(0);
			Cell cell;

			cell = new Cell(new Phrase("Ulaz do " + dday + "." + dmonth + "." + dyear, cour8)); // TEKST
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[1]), cour8)); // MPCIZNOS
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[2]), cour8)); // NABIZNOS
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour8)); // IZNOS RABATA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// Base is slot 1 plus slot 2: 950 + 200 = 1150.
			double osn = mp27p07_2_ulaz_d[1] + mp27p07_2_ulaz_d[2];
			cell = new Cell(new Phrase(f_cijena.format(osn), cour8)); // OSNOVICA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[4]), cour8)); // V.PDV DUG
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[0]), cour8)); // MARZA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			datatable.setOffset(-10);
			document.add(datatable);

			datatable = getTableNaslov7(0);
			cell = new Cell(new Phrase("Stanje na dan  " + dday + "." + dmonth + "." + dyear, cour8)); // TEKST
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			// Example for slot 1: ulaz_d 5000 plus inventura 2000 minus iznosi_r_d 3000 prints
			// 4000.
			cell = new Cell(
					new Phrase(f_cijena.format(mp27p07_2_ulaz_d[1] + mp27p07_2_inventura[1] - mp27p07_2_iznosi_r_d[1]), cour8)); // MPCIZNOS
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);											
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(f_cijena.format(mp27p07_2_ulaz_d[2] + mp27p07_2_inventura[2] - mp27p07_2_iznosi_r_d[2]), cour8)); // NABIZNOS    
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour8)); // IZNOS RABATA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The base adds the two positions just printed, so 4000 and 1000 give 5000.
			osn = mp27p07_2_ulaz_d[1] + mp27p07_2_inventura[1] - mp27p07_2_iznosi_r_d[1]
					+ mp27p07_2_ulaz_d[2] + mp27p07_2_inventura[2] - mp27p07_2_iznosi_r_d[2];
			cell = new Cell(new Phrase(f_cijena.format(osn), cour8)); // OSNOVICA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// Tax pairs inventura slot 5 with slot 4 of the other arrays, as in stampaj_STAZAL.
			cell = new Cell(
					new Phrase(f_cijena.format(mp27p07_2_ulaz_d[4] + mp27p07_2_inventura[5] - mp27p07_2_iznosi_r_d[4]), cour8)); // V.PDV DUG
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(f_cijena.format(mp27p07_2_ulaz_d[0] + mp27p07_2_inventura[0] - mp27p07_2_iznosi_r_d[0]), cour8)); // MARZA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			datatable.setOffset(-10);
			document.add(datatable);

			datatable = getTableNaslov7(0);
			// A seven-column cell holding only spaces gives an empty separating row.
			cell = new Cell(new Phrase("   ", cour8)); // TEKST
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			datatable.setOffset(-10);
			document.add(datatable);

			// generalna inicijalizacija
			k2_rabvrije     = 0;
			k2_fakvrije     = 0;
			k2_marvrije     = 0;
			k2_mpvrijebez   = 0;
			k2_porvrije     = 0;
			k2_mpvrije      = 0;
			k2_zavtro       = 0;
			k2_vpet         = 0;
			k2_vpetkol      = 0;

		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Computes the carry-over total across all allowed movement types in one query, from the first
	 * day of p_godina to the day before the from-date, adds it to the stanjetrg_ fields and runs
	 * citaj_poreze with sifprom 0. It leaves donos_od and donos_do set for izracunaj_izlaz_donos
	 * and its sums in k2_ until stampaj_donos clears them.
	 */
	private void stampaj_vrstu_prometa_ukupno_za_donos(String[] args, int sifprom, Object[][] porezi, Object[][] porezi1, String nazprom)
	{
		try {
			BaseFont f_courier = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(f_courier, 12f, Font.NORMAL);

			String datum_od = "";
			String datum_do = "";

			// odredi interval datuma za donos
			Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime(pom);
			datum_od = format(dod);

			pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
			GregorianCalendar ddo = new GregorianCalendar();
			ddo.setTime(pom);
			datum_do = format(ddo);

			donos_od = new GregorianCalendar();
			donos_od.set(Calendar.DATE, 1);
			donos_od.set(Calendar.MONTH, 0);
			donos_od.set(Calendar.YEAR, Integer.parseInt(p_godina));
			odset = new Date();
			odset.setTime(donos_od.getTimeInMillis());

			// If the from-date is the first day of p_godina, donos_do falls on the last day of the
			// previous year, before donos_od, so BETWEEN matches nothing and every total stays
			// zero.
			donos_do = new GregorianCalendar();
			donos_do.setTime(Fun.myAddDays(Fun.Str2Date(args[11].trim(), "dd/MM/yyyy"), -1));
			doset = new Date();
			doset.setTime(donos_do.getTimeInMillis());

			// The margin expression follows the same two flags as the per-type queries.
			String s_marza = "       sum(t1.jmpmarza  * t1.kolicina) as s_marza, ";
			if (this.w_rabat1_u_marzu == 1) {
				s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina)                              else (t1.jmpmarza  * t1.kolicina) end) as s_marza,  ";
			}
			if (this.w_zapisnik_u_marzu == 1) {
				s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina)  else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end)  end ) as s_marza,  ";
			}

			// Company, store and year are pasted in unquoted and unbound, so they must be numeric
			// text; the dates come from format as quoted yyyy-MM-dd. There is no t2.sifprom =
			// condition, so every type allowed by sifre_vrste_prometa_in is summed together.
			String sql = "select t1.poduzece                     ,        t1.siftrg                       "
					+ ",        t1.godpri                       ,        t1.datpri                       "
					+ ",        t1.bropri                       ,        t2.brdost                       "
					+ ",        t2.datdost                      ,        t2.sifpart                      "
					+ ",        t2.sifprom                      ,        sum(t1.jfakvrije * t1.kolicina)  as s_fakvrije  "
					+ ",        sum((t1.jfakvrije * t1.kolicina) - (t1.jrabat * t1.kolicina))  as s_nabvrije "
					+ ",        sum(t1.jrabat    * t1.kolicina)  as s_rabat "
					+ ",        sum(t1.jtros1    * t1.kolicina)  as s_tros1 "
					+ ",        sum(t1.jtros2    * t1.kolicina)  as s_tros2 "
					+ ",        sum(t1.jtros3    * t1.kolicina)  as s_tros3 "
					+ ", "
					+  s_marza
					+ "  sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije ,  "
					+ "  sum(case when (t1.formula=8) then t1.vporez   else (t1.vporez * t1.kolicina) end)   as s_porez   ,  "
					+ "       sum(t1.vpet )                    as s_vpet      , "
					+ "       sum(t1.kolicina )                as s_kolicina  , "
					+ "       t2.datrac                                       , "
					+ "       t2.brrac                                          "

					+ "  from tprista_mp t1, " +
					"       tprigla_mp t2  " +
					" where t1.poduzece    = " + w_poduzece.trim() +
					"   and t1.siftrg      = " + w_trgovina.trim() +
					"   and t1.godpri      = " + w_godina +
					"   and t1.poduzece    = t2.poduzece " +
					"   and t1.siftrg      = t2.siftrg " +
					"   and t1.godpri      = t2.godpri " +
					"   and t1.bropri      = t2.bropri " +
					"   and t1.formula     < 9 " +
					sifre_vrste_prometa_in +
					"   and t1.datpri  between '" + format(donos_od) + "' and '" + format(donos_do) + "'"
					+ " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  " +
					" order by  t1.poduzece,t1.siftrg,t1.godpri" + args[15].trim();

			// A plain Statement, because nothing is bound.
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			// A local formatter; the f_cijena field is left as it is.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			while (rs.next()) {
				try {
					w_fakcije = Fun.myGetDouble(rs, "s_fakvrije");
					k_fakcije = Fun.myGetDouble(rs, "s_fakvrije");
					w_jrabat = Fun.myGetDouble(rs, "s_rabat");
					k_rabat = Fun.myGetDouble(rs, "s_rabat");
					k_rabvrije = k_rabat;

					k_zavtro1 = Fun.myGetDouble(rs, "s_tros1");
					k_zavtro2 = Fun.myGetDouble(rs, "s_tros2");
					k_zavtro3 = Fun.myGetDouble(rs, "s_tros3");

					w_zavtro1 = Fun.myGetDouble(rs, "s_tros1");
					w_zavtro2 = Fun.myGetDouble(rs, "s_tros2");
					w_zavtro3 = Fun.myGetDouble(rs, "s_tros3");

					// Unlike in the per-type methods, k_zavtro is not added into k_fakcije here,
					// so k2_fakvrije holds invoice values without costs.
					k_zavtro = k_zavtro1 + k_zavtro2 + k_zavtro3;
					w_zavtro = new Double(k_zavtro);

					k_vpet = Fun.myGetDouble(rs, "s_vpet");
					k_vpetkol = Fun.myGetDouble(rs, "s_kolicina");
					w_vpet = Fun.myGetDouble(rs, "s_vpet");
					w_vpetkol = Fun.myGetDouble(rs, "s_kolicina");
					
					k_marvrije = Fun.myGetDouble(rs, "s_marza");
					w_marvrije = Fun.myGetDouble(rs, "s_marza");

					k_mpvrije = Fun.myGetDouble(rs, "s_mpvrije");
					w_mpvrije = Fun.myGetDouble(rs, "s_mpvrije");

					k_porvrije = Fun.myGetDouble(rs, "s_porez");
					w_porvrije = Fun.myGetDouble(rs, "s_porez");
					k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
					w_mpvrijebez = new Double(k_mpvrijebez);

					String pom1 = Fun.myGetString(rs, "sifprom");
					if (jeZapisnik(pom1)) {
						k_marvrije = k_mpvrijebez;
						w_marvrije = k_mpvrijebez;
					}

				}
				catch (Exception e) {
				}

				k2_rabvrije = k2_rabvrije + k_rabat;
				k2_fakvrije = k2_fakvrije + k_fakcije;
				k2_marvrije = k2_marvrije + k_marvrije;
				k2_mpvrijebez = k2_mpvrijebez + k_mpvrijebez;
				k2_porvrije = k2_porvrije + k_porvrije;
				k2_mpvrije = k2_mpvrije + k_mpvrije;
				k2_zavtro = k2_zavtro + k_zavtro;
				k2_vpet = k2_vpet + k_vpet;
				k2_vpetkol = k2_vpetkol + k_vpetkol;
				
				// Same deviation check and log format as the other methods.
				double pom_kontrola = k_fakcije - k_rabat + k_zavtro + k_marvrije - k_mpvrijebez;
				if (Math.abs(pom_kontrola) > 1) {
					w_greska_t = w_greska_t + pom_kontrola;
					w_greska = w_greska + "-------------->" + rs.getString(5) + "/" + rs.getString(2) + "-------/"
							+ pom_kontrola + " / " + w_greska_t + "\n";
				}

			}
			
			citaj_poreze(porezi, porezi1, args, sifprom);
			
			Table datatable = getTableNaslov7(2);
			Cell cell;
			cell = new Cell(new Phrase("donos - Ukupan ulaz", cour8)); // TEKST donosa
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			// stanjetrg_mpciznos gains k2_fakvrije, the others gain net purchase, margin and tax;
			// izracunaj_izlaz_donos subtracts from the same fields right after.
			this.stanjetrg_mpciznos    += k2_fakvrije;
			this.stanjetrg_nabiznos    += k2_fakvrije - k2_rabvrije;
			this.stanjetrg_marza       += k2_marvrije;
			this.stanjetrg_rabat       += 0;
			this.stanjetrg_ostvareno   += k2_marvrije;
			this.stanjetrg_porez       += k2_porvrije;
			
			cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije), cour8)); // MPCIZNOS          
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije - k2_rabvrije), cour8)); // NABIZNOS  
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour8)); // MARZA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(0L), cour8)); // POPUST
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour8)); // OSTVARENO
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour8)); // PDV
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			datatable.setOffset(10);
			rs.close();
			stmt.close();
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}


    // stampaj vrstu prometa
    private void stampaj_vrstu_prometa_IZVP(String[] args,
                                               int sifprom,
                                               Object[][] porezi,
                                               Object[][] porezi1,
                                               String nazprom)
    {

         // Period counterpart of izracunaj_vrstu_prometa_za_donos_VPIZ for oznaka 2 types: the
         // same line-by-line pricing through citaj_marzu, over the from-to range, with every value
         // bound as a parameter. It prints the type row in the seven-cell layout of
         // stampaj_vrstu_prometa and leaves the sums in k2_ for start to fold into k3_.
         try {

             BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
             Font cour8  = new Font(wtimes, 12, Font.NORMAL);

               // definiranje datumskog opsega
           // args[] indeksi
              //    11.poc.datum
                //  12.zav.datum
                 // 15.dodatak sortiranja

            String ddd =  args[11].trim();
            // Both dates are sliced at fixed positions; any shape other than dd/MM/yyyy throws and
            // the whole type is skipped.
            String dday= ddd.substring(0,2);
             String dmonth = ddd.substring(3,5);
             String dyear= ddd.substring(6);

            String ddd_1 =  args[12].trim();
            String dday_1= ddd_1.substring(0,2);
             String dmonth_1 = ddd_1.substring(3,5);
             String dyear_1= ddd_1.substring(6);

   // ------------------------------------------------
   // - dohvat podataka za stampu zapisnika po stavkama
   // ------------------------------------------------


            String sql =
               "select                   t1.poduzece   "+
                               "             ,  t1.siftrg    "+
                               "             ,  t1.godpri    "+
                               "             ,  t1.datpri    "+
                               "             ,  t1.bropri    "+
                               "             ,  t1.brstapri    "+
                               "             ,  t1.sifart   "+
                               "             ,  t1.sifpart    "+
                               "             ,  t1.kolicina    "+
                               "             ,  t1.formula    "+
                               "             ,  t1.fakcije    "+
                               "             ,  t1.fakrab    "+
                               "             ,  t1.ozrab    "+
                                "             ,  t1.zavtro1   "+
                                "             ,  t1.oztros1    "+
                                "             ,  t1.zavtro2    "+
                                "             ,  t1.oztros2    "+
                                "             ,  t1.zavtro3    "+
                                "             ,  t1.oztros3    "+
                                "             ,  t1.mpmarza    "+
                                "             ,  t1.ozmpmar    "+
                               "             ,  t1.sifpor    "+
                               "             ,  t1.jporez    "+
                               "             ,  t1.vporez    "+
                               "             ,  t1.mpcije    "+
                               "             ,  t1.sifoper    "+
                               "             ,  t1.jfakvrije   "+
                               "             ,  t1.jnabvrije   "+
                               "             ,  t1.jrabat    "+
                                "             ,  t1.jtros1    "+
                                "             ,  t1.jtros2    "+
                                "             ,  t1.jtros3    "+
                                "             ,  t1.jmpmarza    "+

                               "             ,  t1.stopapor   "+
                               "             ,  t1.jmpvrije   "+
                               "             ,  t1.pet    "+
                               "             ,  t1.vpet    "+

                               "             ,  t1.zapisnik    "+
                               "             ,  t2.komentar      "+
                               "from tprista_mp t1 ,tprigla_mp t2  "+
                               "where t1.poduzece    = ? " +
                               " and   t1.siftrg      = ? " +
                               " and   t1.godpri      = ? " +
                               " and   t1.poduzece    = t2.poduzece " +
                               " and   t1.siftrg      = t2.siftrg " +
                               " and   t1.godpri      = t2.godpri " +
                               " and   t1.bropri      = t2.bropri " +
                               " and   t1.formula     < 9 "+
                               " and   t2.sifprom = ? and   t1.datpri  between ? "
                              + " and ? "
                              + " order by  t1.poduzece,t1.siftrg,t1.godpri" + args[15].trim();
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, w_poduzece.trim());
            stmt.setString(2, w_trgovina.trim());
            stmt.setString(3, w_godina);
            // sifprom is bound as an int here, whereas the other queries paste it into the text.
            stmt.setInt(4, sifprom);
            stmt.setDate(5, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
            stmt.setDate(6, java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
            ResultSet rs = stmt.executeQuery();

            f_cijena = new DecimalFormat("###,##0.00");

            while (rs.next())
            {


                    try {
                       ddd =  rs.getString(7).trim();
                       dday= ddd.substring(8);
                       dmonth = ddd.substring(5,7);
                       dyear= ddd.substring(0,4);
                    } catch( Exception sqle) { dday= "  "; dmonth = "  "; dyear= "    "; }

                   ddd =  rs.getString(4).trim();
                   dday= ddd.substring(8);
                   dmonth = ddd.substring(5,7);
                   dyear= ddd.substring(0,4);

                   citaj_partnera(rs.getString(8));

                // obrada vrijednosti stavke
                try {

                       double w_kolicina  = 0.0;
                       w_kolicina = rs.getDouble("kolicina");


                       // Rebate is jrabat times kolicina; it lowers the printed first amount
                       // through k2_rabvrije but is not part of the margin formula below.
                       k_rabat  = rs.getDouble("jrabat") * w_kolicina;
                       w_jrabat = new Double(k_rabat);
                       k_rabvrije         = k_rabat;

                       k_zavtro1      = rs.getDouble("jtros1") * w_kolicina;
                        k_zavtro2      = rs.getDouble("jtros2") * w_kolicina;
                         k_zavtro3      = rs.getDouble("jtros3") * w_kolicina;

                          w_zavtro1  = new Double(k_zavtro1);
                           w_zavtro2  = new Double(k_zavtro2);
                            w_zavtro3  = new Double(k_zavtro3);


                // vrijednost poreza i kolicina za VPET poreze
                       k_vpet     = rs.getDouble("vpet"); // vrijednost poreza za VPET sustav
                       k_vpetkol  = rs.getDouble("kolicina"); // kolicina je ista za sve poreze


                       w_vpet    = new Double(k_vpet);
                       w_vpetkol = new Double(k_vpetkol);

           // marza za stavku



                        ddd =  rs.getString(4).trim();

                       dday= ddd.substring(8);
                       dmonth = ddd.substring(5,7);
                       dyear= ddd.substring(0,4);

                       rs_update = rs;
                       double pom_1 = 0.0;
                       // Looks up the latest matching line for the article; the d_mpcije,
                       // kalk_tros and kalk_fakvrije it sets are read below for this line only.
                       pom_1 = citaj_marzu(rs.getLong("sifart"), dyear + "-" + dmonth + "-" + dday);

                       k_marvrije = pom_1 * w_kolicina;
                       w_marvrije = new Double(pom_1);

        // razlika izmedu prodajne vrijednosti stavke i zadnje kalkulirane cijene
                       double d_var1 = rs.getDouble("jmpvrije");
                       d_var1 = Fun.round(d_var1, 2);
                       double d_razlika = d_var1 - d_mpcije;



            // ostali tros za stavku

                       k_zavtro = kalk_tros * w_kolicina;
                       w_zavtro = new Double(k_zavtro);


            // FAK VRIJEDNOST PRIJE RABATA
                       k_fakcije = kalk_fakvrije * w_kolicina;
                       // Purchase value is the matched line's converted jnabvrije times this
                       // line's quantity.
                       w_fakcije = new Double(k_fakcije);

                  double razlika_za_sumu = w_kolicina * d_razlika;

                  if (d_razlika < 0.0)
                  {
                      d_razlika = d_razlika * -1.0;
                  }


                  d_mpvrije = d_mpcije * w_kolicina;
                  // Retail value is this line's jmpvrije times kolicina, while vpet stays
                  // unmultiplied.
                  k_mpvrije = rs.getDouble("jmpvrije") * w_kolicina;


                w_mpvrije = new Double(k_mpvrije);


            // vrijednost poreza

                  k_porvrije = rs.getDouble("vporez") * w_kolicina;
                  w_porvrije = new Double(k_porvrije);

            // prodajna vrijednost bez poreza i VPET-a

                k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
                 w_mpvrijebez = new Double(k_mpvrijebez);

                // Margin is net value minus purchase and costs: 80 - (60 + 4) = 16. The balance
                // check below therefore equals minus k_rabat whenever this line is reached for the
                // row.
                k_marvrije   = k_mpvrijebez - (k_fakcije + k_zavtro);

                    w_marvrije = new Double(pom_1);



              }
                // zavrsetak obrade pomocnih podataka
                catch( Exception e) {  }

             // suma stavki

                       k2_rabvrije = k2_rabvrije + k_rabat;
                     // Purchase and costs go together into k2_fakvrije, as in the per-item
                     // carry-over method.
                     k2_fakvrije = k2_fakvrije + k_fakcije + k_zavtro;
                       k2_marvrije = k2_marvrije + k_marvrije;
                       k2_mpvrijebez = k2_mpvrijebez + k_mpvrijebez;
                       k2_porvrije = k2_porvrije + k_porvrije;
                       k2_mpvrije = k2_mpvrije + k_mpvrije;
                       k2_zavtro =  k2_zavtro + k_zavtro ;
                       k2_vpet = k2_vpet + k_vpet;
                       k2_vpetkol = k2_vpetkol + k_vpetkol ;

            // provjera
                 double pom_kontrola = k_fakcije - k_rabat + k_zavtro + k_marvrije - k_mpvrijebez;

            if ( (Math.abs(pom_kontrola) > 1.0)) {
              w_greska_t = w_greska_t + pom_kontrola;
                w_greska = w_greska + "-------------->" + rs.getString(5) + "/" + rs.getString(2) + "-------/" + pom_kontrola + " / " + w_greska_t + "\n";
        }



            }

            // citanje poreza

           citaj_poreze(porezi, porezi1, args, sifprom);

            // Same seven cells as stampaj_vrstu_prometa: first amount, margin, blank, value net of
            // tax, tax, full value.
            Table datatable = getTableNaslov7(0);




        Cell cell;
                  cell = new Cell(new Phrase(nazprom.trim(), cour8));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);
                     cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije - k2_rabvrije), cour8));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                     cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
                     cell = new Cell(new Phrase("", cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
             cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije - k2_porvrije), cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
             cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
             cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            if ( !writer.fitsPage( datatable ) )
           document.newPage();

            datatable.setOffset(-10.0f);
            document.add( datatable );

            rs.close();
            stmt.close();
            }
          catch (Exception sqle) {
            sqle.printStackTrace();
System.out.println(sqle.getMessage());
           }


}

    /**
     * Finds, for one article in the store, the latest line dated on or before p_datpri with
     * formula other than 8, positive mpcije and jnabvrije, and a movement type whose dalicije is
     * 0. It returns that line's jmpmarza and sets d_mpcije, kalk_tros and kalk_fakvrije, each
     * passed with the line's date and w_godina through Iznosi_old.Iznosi_old. With no match all
     * four are zero. p_datpri must be yyyy-MM-dd.
     */
    private double citaj_marzu(long p_sifart, String p_datpri)
     {

            double w_result = 0.0;
        try {

           // There is no year condition, so the latest matching line may belong to an earlier
           // year; ordering by datpri desc and bropri desc puts it first, and only that first row
           // is read.
           String sql = "select            t1.sifart,"              +
                        "              t1.datpri,"              +
                        "              t1.bropri,"              +
                        "              t1.brstapri,"            +
                        "              t1.mpcije,"              +
                        "              t1.jrabat,"              +
                        "              t1.jmpmarza,"            +
                        "              t1.vporez ,"        +


                        "        t1.fakcije    ,"         +
                        "         t1.jporez     ,"         +
                        "         t1.jfakvrije  ,"         +
                        "         t1.jnabvrije  ,"         +
                        "         t1.jmpvrije   ,"         +
                        "         t1.pet        ,"         +
                        "         t1.vpet       ," +

                            "         t1.jtros1       ," +
                               "         t1.jtros2       ," +
                                  "         t1.jtros3      " +




                        "     from tprista_mp t1, tprigla_mp t2, tvrprom t3 " +
                        " where t1.poduzece = ? " +
                        " and  t1.siftrg = ? " +
                        " and  t1.formula <> 8" +
                        " and  t1.mpcije > 0 " +
                        " and  t1.jnabvrije > 0 " +
                        " and  t1.poduzece = t2.poduzece " +
                        " and  t1.sifart =  ? and  t1.datpri <=  ? " +
                        " and  t1.siftrg = t2.siftrg " +
                        " and  t1.godpri = t2.godpri " +
                        " and  t1.bropri = t2.bropri " +
                        " and  t3.poduzece = t2.poduzece " +
                        " and  t2.sifprom = t3.sifprom " +
                       " and t3.dalicije = 0 " +
                        " order by sifart asc , datpri desc, bropri desc" ;

           PreparedStatement stmt = con.prepareStatement(sql);
           stmt.setString(1, w_poduzece.trim());
           stmt.setString(2, w_trgovina.trim());
           stmt.setLong(3, p_sifart);
           stmt.setDate(4, java.sql.Date.valueOf(p_datpri));
           ResultSet rs = stmt.executeQuery();
           // Zeroed before reading, so an article with no matching line yields zero cost and
           // purchase value, and the callers book its whole net value as margin.
           d_mpcije = 0.0;
           kalk_tros  = 0.0;
           kalk_fakvrije  = 0.0;

            if (rs.next()) {

           rs_update = rs;

            if (Fun.myGetInt(rs, "sifart") ==  3590007 )
                  Fun.MyDebug("aaaaaaaaaa");

       // priprema datuma interne pretvorbe

            String d_dat = "";
          try {

                // datpri arrives as yyyy-MM-dd and is reassembled as dd-MM-yyyy for Fun.myTo_Date;
                // if slicing fails d_dat stays empty.
                String ddd2 =  Fun.myGetString(rs, "datpri");
                String dday2 = ddd2.substring(8);
                String dmonth2= ddd2.substring(5,7);
                String dyear2 = ddd2.substring(0,4);
                String novi_datum = dday2 + "-" + dmonth2 + "-" + dyear2;
                d_dat = novi_datum;
       } catch( Exception sqle) { }

      // stanje troskova
             double d_tros  = 0.0;
                 // Cost is the sum of the three unit costs of the matched line: 1.5, 0.5 and 0
                 // give 2.
                 d_tros = Fun.myGetDouble(rs, "jtros1" ) + Fun.myGetDouble(rs, "jtros2" ) + Fun.myGetDouble(rs, "jtros3" );
       // stanje fakturne vrijednosti
                 double d_fakvrije = 0.0;
                // jnabvrije, not jfakvrije, serves as the purchase value.
                d_fakvrije = Fun.myGetDouble(rs, "jnabvrije");

            Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"), Fun.myTo_Date(d_dat),
                               Integer.parseInt(w_godina));

            // Each amount is converted separately with the same date and year; the converted
            // jmpmarza is the return value.
            w_result = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"), Fun.myTo_Date(d_dat),
                               Integer.parseInt(w_godina));

          d_mpcije = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"), Fun.myTo_Date(d_dat),
                               Integer.parseInt(w_godina));
          kalk_tros = Iznosi_old.Iznosi_old(d_tros, Fun.myTo_Date(d_dat),
                               Integer.parseInt(w_godina));
          kalk_fakvrije = Iznosi_old.Iznosi_old(d_fakvrije, Fun.myTo_Date(d_dat),
                               Integer.parseInt(w_godina));
            }

        } catch( Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
               }
        return w_result;
    }

      /**
       * Collects the distinct sifprom values of tpromc for the company, store and year into
       * sifre_prometa_zapisnik. It appends to whatever the field already holds, keeps what was
       * added so far if an error occurs, and always returns true.
       */
      private boolean getZapisnik()
            {

        try {

           String sql = "select distinct(sifprom) as sifprom " +
                                         " from tpromc " +
                                         "  where poduzece = ? " +
                                         "  and   siftrg   = ? " +
                                         "  and   godina   = ? ";

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece.trim());
           stmt_read.setString(2, w_trgovina.trim());
           stmt_read.setString(3, w_godina);
           ResultSet rs = stmt_read.executeQuery();

            while (rs.next())
            {

                   // The first code starts the list and later ones are joined with ' , ', the
                   // separator jeZapisnik pads around the list: codes 4 then 12 give '4 , 12'.
                   if (this.sifre_prometa_zapisnik.trim().compareTo("") == 0)
                    this.sifre_prometa_zapisnik = Fun.myGetInt(rs, "sifprom") + "";
                  else
                   this.sifre_prometa_zapisnik = this.sifre_prometa_zapisnik +  " , " + Fun.myGetInt(rs, "sifprom");

            }
            rs.close();
            stmt_read.close();



        } catch( Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
               }
        return true;
    }

      // True when the code is one of the codes getZapisnik listed as "a , b , c".
      private boolean jeZapisnik(String sifprom)
            {
        // With the list '4 , 12' the searched text is ' , 4 , 12 , '; code '12' becomes ' , 12 , '
        // and matches, while '1' becomes ' , 1 , ' and does not, so the padding keeps one code
        // from matching inside another.
        return (" , " + sifre_prometa_zapisnik + " , ").indexOf(" , " + sifprom.trim() + " , ") > -1;
    }

  /**
    * podatci u zaglavlju po vrstama fakture *
    **/
  private Table getTablePorZag()
    throws BadElementException, DocumentException
  {
    // Five-column header table at 80% of the page width with relative widths 10, 22, 16, 16 and
    // 16, borderless and padded by 5; callers right-align it.
    Table datatable = new Table(5);
    datatable.setPadding(5.0f);
    datatable.setSpacing(0.0f);
    // columns for data table
    float[] headerwidths = {10.0f, 22.0f, 16.0f, 16.0f, 16.0f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80.0f);

    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0.0F);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
    * podatci u redu fakture *
    **/
  private Table getTablePorRed()
    throws BadElementException, DocumentException
  {
    // Same geometry as getTablePorZag, so each tax-code row lines up under the header captions.
    Table datatable = new Table(5);
    datatable.setPadding(5.0f);
    datatable.setSpacing(0.0f);

    // columns for data table
    float[] headerwidths = {10.0f, 22.0f, 16.0f, 16.0f, 16.0f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80.0f);

    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0.0F);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * crta prije poreza
   */
  private Table getTableCrta1()
    throws BadElementException, DocumentException
  {
    // One-column table at 80% width whose cells draw only a bottom line; with a single empty cell
    // it serves as a horizontal rule.
    Table datatable = new Table(1);
    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);

    // columns for data table
    float[] headerwidths = {80.0f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(80.0f);

    datatable.setAutoFillEmptyCells(true);

    datatable.setBorder(Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
    datatable.setBorderWidth(0.0F);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

}
