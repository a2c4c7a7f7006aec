package hr.obradex.mpvp.mp25p05;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Tvrprom_Combo;
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

// Shared state of the form: configuration, database handles, form inputs,
// and price and stock working values.
public class Mp25p05_1 extends MyJFrame implements ActionListener {      

 private  static  JTable     jt;

public   static       String  w_prghelp = "Mp25p05_1";
public   static       String  helpDirectory   = "";
public   static       String  databaseDirectory = "";
public   static       String  sNameOfPdf        = "";
public   static       String  acrobatpath = "";
public   static       String  pdfDirectory = "";
public   static       String  dbDriver   = "";
public   static       String  dbUrl      = "";
public   static       String  dbUser     = "";
public   static       String  dbPassword = "";
/**
 * Static connection shared by all instances; closing it in one place ends it for every form.
 */
public   static    Connection con;
public   static    int wbrojac   = 0;
protected static   JLabel poruka;
public   String    werrmsg   = "     ";
public   static   String sql_where       = "";
public   static   String sql_where_tpluret  = "";
public   static   String w_error_log  = "";
/**
 * Context codes are stored as text and start as "0"; code that parses them as numbers expects
 * digits and fails on the empty string.
 */
public   static   String w_poduzece  = "0";
public   static   String w_nivo    = "0";
public   static   String w_skladiste    = "0";
public   static   String w_trgovina     = "0";
public   static   String w_godina       = "0";
public   static   String w_status  = "0";
public   static   String w_operater  = "";
public   static   String w_bropri_param  = "";
/**
 * Pattern uses day, then month, then a four-digit year, for example 05/03/2024; the date text
 * parts in dday, dmonth and dyear must keep that order when rebuilt.
 */
public   static   String dateFormat="dd/MM/yyyy";
public   static   int    w_dali_dobart  = 0;
public   static   int    w_dali_barcode  = 0;
public   static   int    w_lindi  = 0;
public   static   int    w_skracena  = 0;
public   static   int    w_dalipitati  = 0;
public   static   int    w_dalizapisnik  = 0;
public   static   int    w_y = 0;
public   static   int    w_editor = 0;
public   static   int    w_editor1 = 0;

 public   JFormattedTextField w_siftrg;
 public   JFormattedTextField w_naztrg;
 /**
  * Static, unlike most inputs here, so it can be reached without a form reference; a second
  * instance of the form replaces the shared field.
  */
 public    static   JFormattedTextField w_bropri;
 public   JFormattedTextField w_bropri1;
 public    static  JFormattedTextField w_datpri;
 public    static   JFormattedTextField w_sifpart;
 public   JFormattedTextField w_nazpart1;
 public   JFormattedTextField w_sifprom;
 public   JFormattedTextField w_nazprom;
 public   JFormattedTextField w_komentar;
 public  JFormattedTextField w_brdost;
 public JFormattedTextField w_datdost;
 public JFormattedTextField w_brrac;
 public JFormattedTextField w_datrac;
 public JFormattedTextField w_transdoc;
 public JFormattedTextField w_dattrans;
 public JFormattedTextField w_doprsa;
 public JFormattedTextField w_sysdat;

    public static JFormattedTextField w_sifskla;
 public static  JFrame tf;
 public static  JFrame f1;
 public  Tpartner_Combo   Csifpart;
 public  Tvrprom_Combo  Csifprom;
 public  Tskladis_Combo  Csifskla;
 
 public  static   JComponent p_artikal;


 public  int tvrprom_oznaka;
 public  int tvrprom_dalicije;
 public  int tvrprom_zalumin;
 public  int tvrprom_vpcije;

/**
 * These Double fields start as distinct boxed zeros, so compare them with equals or unbox them; ==
 * compares object identity and can be false between equal values.
 */
public static Double s_kalkulacija_0 = new Double(0);
public static Double s_kalkulacija_1 = new Double(0);
public static Double s_kalkulacija_2 = new Double(0);
public static Double s_kalkulacija_3 = new Double(0);
public static Double s_kalkulacija_4 = new Double(0);
public static Double s_kalkulacija_5 = new Double(0);
public static Double s_kalkulacija_6 = new Double(0);
public static Double s_kalkulacija_7 = new Double(0);
public static Double s_kalkulacija_8 = new Double(0);
public static Double s_kalkulacija_9 = new Double(0);
public static Double s_kalkulacija_10 = new Double(0);
public static Double s_kalkulacija_11 = new Double(0);
public static Double s_kalkulacija_12 = new Double(0);
public static Double s_kalkulacija_13 = new Double(0);
public static Double s_kalkulacija_14 = new Double(0);
public static Double s_kalkulacija_15 = new Double(0);
public static String  s_kalkulacija_16 = new String("");
public static String  s_kalkulacija_17 = new String("");
public static String  s_kalkulacija_18 = new String("");
public static String  s_kalkulacija_19 = new String("");
public static String  s_kalkulacija_20 = new String("");
public static int  s_kalkulacija_21 = 0;
public static Double s_kalkulacija_22 = new Double(0);
public static Double s_kalkulacija_23 = new Double(0);


/**
 * First set of unit price values; the s1_ set below holds a second, separate set with the same
 * kinds of values plus a margin code and margin.
 */
public static Double s_jfakvrije = new Double(0);
public static Double s_jnabvrije = new Double(0);
public static Double s_jrabat = new Double(0);
public static Double s_jtros1 = new Double(0);
public static Double s_jtros2 = new Double(0);
public static Double s_jtros3 = new Double(0);
public static Double s_jmpmarza = new Double(0);
public static Double s_stopapor = new Double(0);
public static Double s_jmpvrije = new Double(0);

public static Double s1_jfakvrije = new Double(0);
public static Double s1_jnabvrije = new Double(0);
public static Double s1_jrabat = new Double(0);
public static Double s1_jtros1 = new Double(0);
public static Double s1_jtros2 = new Double(0);
public static Double s1_jtros3 = new Double(0);
public static Double s1_jmpmarza = new Double(0);
public static Double s1_stopapor = new Double(0);
public static Double s1_jmpvrije = new Double(0);
public static String  s1_ozmpmar = new String("");
public static Double s1_mpmarza = new Double(0);

/**
 * Values held from the row before an edit, kept apart from the vp_ pair below so both sets can be
 * tracked at once.
 */
public static double old_kolicina    = 0;
public static double old_mpcije      = 0;

public static double vp_old_kolicina    = 0;
public static double vp_old_mpcije      = 0;

/**
 * Stock and price working values shared by every form instance through static fields; one open
 * form can overwrite what another reads.
 */
public static  double  tzalihe_kolzal=0;
public static  double  tzalihe_vrizal=0;
public static  double  tzalihe_kolula=0;
public static  double  tzalihe_vriula=0;
public static  double  tcijene_cijena1=0;
public static  int     tcijene_flag=0;
public static  double  zap_cijena1=0;
public static  int     zap_primka=0;
public static  int     zap_stavka=0;
public static  double  zap1_cijena1=0;
public static  int     zap1_primka=0;
public static  int     zap1_stavka=0;
public static  double  zap_kolicina=0;
/**
 * Document counters are static as well, so all instances of the form share them.
 */
public static  int insert_bropri=0;
public static  int insert_bropri_vp=0;
public static  int insert_brojtk=0;
public static  int insert_zapisnik=0;
public  String  tartikli_ambalaza;
public int  tartikli_sifrogr;
public int  tartikli_sifpor;
public double  tartikli_kolicina;
public static String ddd;
public static String dday;
public static String dmonth;
public static String dyear;
public static String novi_datum;
public static String temp_art="";
public int temp_calc=0;
public static int win_calc=0;
public int broj_fakture_za_update=0;
public int broj_stavke_za_update=0;
public int default_sifprom=0;
public int w_dali_200 = 0;

/**
 * Final, so it must be assigned exactly once in every constructor.
 */
public final JButton wartikli;
public String datum_filter="";
public String datum_filter_tpluret="";
public double w_citaj_fakcije=0;
public double w_citaj_rabat=0;
public double w_citaj_zavtro=0;
/**
 * Column headers for the item table; the line break inside a header only shows if the header
 * renderer draws multi-line text, and Fun.Convert is applied only to the quantity header.
 */
String[] titles = { "Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM " ,Fun.Convert("Koli~ina")};
public  Mp25p05_1 frame;
public int t_dalipdv = 0;
public double primka_maloprodaja = 0;
public double primka_veleprodaja = 0;
public double primka_tk = 0;
public int w_iz_tpluret = 0;
public JButton wcitaj_ponovo_z;
/**
 * Null until set, unlike the other SQL strings, which start empty; check for null before use.
 */
public String sql_kalkulacija = null;
}
