package hr.obradex.mpvp.vp02p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tcfr_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Most state here is static, so every window of this class in the same JVM shares it. Opening a
 * second instance overwrites the values the first one relies on, including the static text fields
 * and tables.
 */
public class Vp02p01_1 extends MyJFrame implements ActionListener {

    // oznaka programa za pomoc
    public static String w_prghelp = "Vp02p01_1";

    /**
     * These paths default to empty strings and must be set before any file or help lookup that
     * depends on them.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";

    /*
     * jdbc uredjaj + server
     */

    public static String dbDriver = "";
    public static String dbUrl = "";

    public static String dbUser = "";
    public static String dbPassword = "";

    /**
     * This is a day/month/year pattern: two-digit day, two-digit month and four-digit year,
     * separated by slashes. Parsing and formatting that use it must agree on this order.
     */
    public static String dateFormat = "dd/MM/yyyy";

    /**
     * The connection is static and null until assigned. It is shared by every instance, so closing
     * it affects all of them.
     */
    public static Connection con;

    public static int wbrojac = 0;

    // za poruke u ekran
    protected static JLabel poruka;

    // za sadrzaj text labele
    public String werrmsg = "     ";

    /**
     * This starts empty, so code that appends it to a query gets no extra condition until it is
     * set.
     */
    public static String sql_where = "";
    /**
     * These settings are kept as strings with a default of "0", not as numbers. Any arithmetic
     * needs parsing first, and a non-numeric value will fail there.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";
    public static String w_bropri_param = "";

    // glavna tabela
    private static JTable jt;

    // sume tabela
    private static JTable jsume;

    public static int w_dali_dobart = 0;

    public static int w_dali_barcode = 0;

    public static int w_lindi = 0;

    public static int w_skracena = 0;

    public static int w_dalipitati = 0;

    public static int w_dalizapisnik = 0;

    /**
     * da li se preskace ekran kalkulacija
     */
    public static int w_dali_preskok_kalkulacije = 0;

    /**
     * Unlike the static flags above, this group of flags belongs to each window separately.
     */
    public int w_dali_help_enter = 0;

    public int w_dali_donacija = 0;

    public int w_dali_sa_zalihama0 = 0;

    public int w_dali_kontrola_0 = 0;

    public int w_blokada_nakon_zap = 0;

    public int w_blokada_zapisnik = 0;

    public static int w_ispravak_dana = 0;

    public int w_dali_fartc = 0;

    // kombo artikli

    public TartikliCIJE_ZAL_Combo Tartikli;

    public TartikliC_Combo Tartiklic;

    // cijena zapisnika
    public static double zap_cijena1 = 0;

    // broj primke zapisnika
    public static int zap_primka = 0;

    // broj stavke zapisnika
    public static int zap_stavka = 0;

    public static double zap1_cijena1 = 0;

    // broj primke zapisnika
    public static int zap1_primka = 0;

    // broj stavke zapisnika
    public static int zap1_stavka = 0;

    // kolicina za zapisnik
    public static double zap_kolicina = 0;

    public static double tcijene_cijena1 = 0;

    public static int tcijene_flag = 0;

    // tekuci red u koji unosimo
    public static int tekuci_red = 0;

    // y koordinata
    public static int w_y = 0;

    // da li je fleg true za editor
    public static int w_editor = 0;

    // da li je fleg true za editor1
    public static int w_editor1 = 0;

    // cfr
    public JFormattedTextField w_cfr;

    public JFormattedTextField w_deklaracija;

    public Tcfr_Combo Ccfr;

    public int w_riba = 0;

    public int w_riba_sifprom = 0;

    public int w_riba_sifprom1 = 0;

    public int w_riba_sifprom2 = 0;

    public String w_riba_tippart = "";

    public JFormattedTextField w_sifskla;

    public JFormattedTextField w_naztrg;

    /**
     * This field is static while its neighbours are instance fields. The most recently built
     * window's field replaces any earlier one for every user of the class.
     */
    public static JFormattedTextField w_bropri;

    public JFormattedTextField w_bropri1;

    public static JFormattedTextField w_datpri;

    public static JFormattedTextField w_sifpart;

    public JFormattedTextField w_nazpart1;

    public JFormattedTextField w_sifprom;

    public JFormattedTextField w_nazprom;

    public JFormattedTextField w_komentar;

    public JFormattedTextField w_brdost;

    public JFormattedTextField w_datdost;

    public JFormattedTextField w_brrac;

    public JFormattedTextField w_datrac;

    public JFormattedTextField w_transdoc;

    public JFormattedTextField w_dattrans;

    public JFormattedTextField w_doprsa;

    public JFormattedTextField w_sysdat;

    public JFormattedTextField w_total;

    public static JFrame tf;

    public static JFrame f1;

    // kombo partneri
    public Tpartner_Combo Csifpart;

    // kombo vrste prometa
    public TvrpromVp_Combo Csifprom;

    public static JComponent p_artikal;

    public int tvrprom_oznaka;

    public int tvrprom_dalicije;

    public int tvrprom_zalumin;

    public int tvrprom_vpcije;

    // clanovi u panelu za kalkulacije
    public static Double s_kalkulacija_0 = new Double(0.0);

    public static Double s_kalkulacija_1 = new Double(0.0);

    public static Double s_kalkulacija_2 = new Double(0.0);

    public static Double s_kalkulacija_3 = new Double(0.0);

    public static Double s_kalkulacija_4 = new Double(0.0);

    public static Double s_kalkulacija_5 = new Double(0.0);

    public static Double s_kalkulacija_6 = new Double(0.0);

    public static Double s_kalkulacija_7 = new Double(0.0);

    public static Double s_kalkulacija_8 = new Double(0.0);

    public static Double s_kalkulacija_9 = new Double(0.0);

    public static Double s_kalkulacija_10 = new Double(0.0);

    public static Double s_kalkulacija_11 = new Double(0.0);

    public static Double s_kalkulacija_12 = new Double(0.0);

    public static Double s_kalkulacija_13 = new Double(0.0);

    public static Double s_kalkulacija_14 = new Double(0.0);

    public static Double s_kalkulacija_15 = new Double(0.0);

    /**
     * new String("") gives a distinct object, so comparing it with == against a "" literal is
     * false. Use equals or isEmpty().
     */
    public static String s_kalkulacija_16 = new String("");

    public static String s_kalkulacija_17 = new String("");

    public static String s_kalkulacija_18 = new String("");

    public static String s_kalkulacija_19 = new String("");

    public static String s_kalkulacija_20 = new String("");

    public static int s_kalkulacija_21 = 0;

    public static Double s_kalkulacija_22 = new Double(0.0);

    public static Double s_kalkulacija_23 = new Double(0.0);

    public static Double s_jfakvrije = new Double(0.0);

    public static Double s_jnabvrije = new Double(0.0);

    public static Double s_jrabat = new Double(0.0);

    public static Double s_jtros1 = new Double(0.0);

    public static Double s_jtros2 = new Double(0.0);

    public static Double s_jtros3 = new Double(0.0);

    public static Double s_jmpmarza = new Double(0.0);

    public static Double s_stopapor = new Double(0.0);

    public static Double s_jmpvrije = new Double(0.0);

    // serija artikla
    public static String s_serija = "";

    // rok trajanja artikla
    public static String s_rok_trajanja = "";

    // stara kolicina
    public static double old_kolicina = 0;

    // stara mpcije
    public static double old_mpcije = 0;

    // podaci o zalihama
    public static double tzalihe_kolzal = 0;

    public static double tzalihe_vrizal = 0;

    public static double tzalihe_kolula = 0;

    public static double tzalihe_vriula = 0;

    public static double d_total = 0.00;

    public static int insert_bropri = 0;

    public static int insert_brojtk = 0;

    public static int insert_zapisnik = 0;

    public static int insert_ljek = 0;

    // podaci artikla
    public String tartikli_ambalaza;

    public int tartikli_sifrogr;

    public int tartikli_sifrogr3;

    public int tartikli_sifpor;

    public double tartikli_kolicina;

    /**
     * All five strings are declared together and start as null until assigned.
     */
    public static String ddd, dday, dmonth, dyear, novi_datum;

    public static String temp_art = "";

    // za otvaranje programa kalkulator
    public int temp_calc = 0;

    public static int win_calc = 0;

    public int w_dali_200 = 0;

    /**
     * This field is final, so every constructor must assign it exactly once before returning, or
     * compilation fails.
     */
    public final JButton wartikli;

    /**
     * This stays null until something creates the button, so code reading it must allow for null.
     */
    public JButton wribarstvo = null;

    /**
     * This stays null until parameters are stored here, so readers must check for null.
     */
    public static String[] args_param = null;

    // string polja za ime kolona u glavni prozor
    String titles[] = { "R.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ", Fun.Convert("Koli~ina"),
            Fun.Convert("Cijena"), Fun.Convert("Ukupno") };

    // string polja za ime kolona za sume u donjem prozoru
    String titlesSume[] = { "", "", "", "", "", "", "", "" };

    public static int w_dali_euro = 0;

    public static int w_kljuc001_char_sifra = 0;

    // robna grupa recepta
    public static int w_robgrup_recept = 999999;

    public static int w_robgrup_recept2 = 999999;

}
