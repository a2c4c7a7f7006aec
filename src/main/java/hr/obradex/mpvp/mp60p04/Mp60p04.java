package hr.obradex.mpvp.mp60p04;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Most state here is static, so values set by one open window are seen by any other instance.
 * Reset them before reuse.
 */
public class Mp60p04 extends MyJFrame implements ActionListener {

  public static String w_prghelp = "Mp60p04";

  public static String helpDirectory = "";

  public static String databaseDirectory =  "";

  public static String sNameOfPdf =  "";

  public static String acrobatpath =  "";

  public static String pdfDirectory =  "";

  public static String dbDriver = "";

  public static String dbUrl = "";

  public static String dbUser = "";

  public static String dbPassword = "";
  /**
   * Pattern in SimpleDateFormat notation, giving day first, for example "05/03/2024" for 5 March
   * 2024. Changing it changes how every date that uses it is formatted and parsed.
   */
  public static String dateFormat ="dd/MM/yyyy";
  /**
   * Static, so one connection is shared by every instance of this frame.
   */
  public static Connection con;
  public static int wbrojac = 0;

  //statusna linija
  protected static JLabel poruka;

  /* error in work */
  public String werrmsg = "     ";


  /* selekcija */
  public static String sql_where = "";

  /* default-ne vrijednosti za prikaz status naloga */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  public static String w_bropri_param = "";
  public static String w_siftrg_param = "";


  // definicije static podataka
  public static int w_error = 0;

  /* JTable */
  private static JTable jt;

  /**
   * These 0/1 flags are ints rather than booleans, so checks must compare against a number.
   */
  public static int w_dali_dobart = 0, w_dali_barcode = 0; 
  public static int w_y = 0, w_editor = 0,w_editor1 = 0;

  public JFormattedTextField w_siftrg, w_naztrg;
  public static JFormattedTextField w_bropri;
  public JFormattedTextField w_bropri1 , w_nazpart1, w_sifprom, w_nazprom, w_komentar, w_brdost, w_datdost, w_brrac
      , w_datrac , w_transdoc, w_dattrans,
      w_doprsa, w_sysdat;

  public static JFrame tf, f1;

  /**
   * Static, unlike most of the other text fields, so these two are shared across instances.
   */
  public static JFormattedTextField w_datpri,w_sifpart;
  public Tpartner_Combo Csifpart;
  public Tvrprom_Combo Csifprom;
  public static JComponent p_artikal;
  public int tvrprom_oznaka, tvrprom_dalicije, tvrprom_zalumin, tvrprom_vpcije, tvrprom_avans;
  public String w_sifprom_in="";


  /**
   * Each value is a separate boxed Double. Compare them with equals or by unboxing, never with ==.
   */
  public static Double
      s_kalkulacija_0 = new Double(0),
      s_kalkulacija_1 = new Double(0),
      s_kalkulacija_2  = new Double(0),
      s_kalkulacija_3  = new Double(0),
      s_kalkulacija_4  = new Double(0),
      s_kalkulacija_5  = new Double(0),
      s_kalkulacija_6  = new Double(0),
      s_kalkulacija_7  = new Double(0),
      s_kalkulacija_8  = new Double(0),
      s_kalkulacija_9  = new Double(0),
      s_kalkulacija_10 = new Double(0),
      s_kalkulacija_11 = new Double(0),
      s_kalkulacija_12 = new Double(0),
      s_kalkulacija_13 = new Double(0),
      s_kalkulacija_14 = new Double(0),
      s_kalkulacija_15 = new Double(0);
  /**
   * Each is a new String object, so == against a literal "" is false. Use equals or isEmpty.
   */
  public static String
      s_kalkulacija_16 = new String(""),
      s_kalkulacija_17 = new String(""),
      s_kalkulacija_18 = new String(""),
      s_kalkulacija_19 = new String(""),
      s_kalkulacija_20 = new String("");
  public static  int s_kalkulacija_21 =0;
  public static double old_kolicina=0, old_mpcije=0;
  public static double tzalihe_kolzal = 0.0;
  public static double tzalihe_vrizal = 0.0;
  public static double tzalihe_kolula = 0.0;
  public static double tzalihe_vriula = 0.0;
  public static int zap_fc1=0, zap_primka1=0;
  public static double zap_cijena1=0;
  public static int zap_primka=0, zap_stavka=0 ;
  public static double zap1_cijena1=0;
  public static int zap1_primka=0, zap1_stavka=0 ;
  public static double zap_kolicina=0;
  public static int insert_bropri=0, insert_brojtk=0, insert_zapisnik=0;

  public String tartikli_ambalaza;
  public int tartikli_sifrogr, tartikli_sifpor;
  public double tartikli_kolicina, tartikli_pet;

  public static String ddd, dday, dmonth, dyear, novi_datum;
  public double tporstop_stopa1;
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;

  /* temporary artikl */
  public static String temp_art="";
  public int temp_calc=0; //da li je bio barem jednom calc
  public static int win_calc=0; // otvoren je prozor za kalk.privremenog artikla
  public static int w_dalizapisnik =0 ;
  public static int w_dali_smo_snizenja =0;
  public static int w_dali_nepoznati_art =0;
  public static int w_dali_povrat_za_razlike =0; //uneseni povrat promijenit ce vrijednost u minus
  public static int w_vrprom_povrat =0; //1=vrsta.prometa je povrat (unos)
  public static int w_insertiram_povrat =0;
  /**
   * Header labels contain "\n" line breaks.
   */
  String[] titles = {"Red.\nbr", "Artikal,dob \nbarcod ",	"Artikal",  " Naziv artikla ", "JM ",
      Fun.Convert("Koli~ina")  };

  /**
   * The table names are padded with spaces on both sides. Keep the padding if they are joined into
   * larger text.
   */
  public  static String w_primka_glava =  " tprigla_mp ";
  public  static String w_primka_stavke =  " tprista_mp ";


  public int w_dali_cijene_dob=0; // ako je vpcije nepoznat onda jos nema cijene
  public int nep_art =0;
  public String s_greske ="";

  public boolean b_kontrola = true;
  public int error_stavka =0;

  /**
   * Final and unset here, so every constructor must assign it exactly once.
   */
  final JButton  wok ;
  public int w_narudzba=0; // 0="N"
  public int w_tip_liste=0; //0="M", 1="V"
  /**
   * Holds 23 slots, all starting empty. Indexing past 22 throws ArrayIndexOutOfBoundsException.
   */
  String[] sredicije = {"", "", "", "", "", "", "", "", "", "","","","","","","","","","","","","",""};

  public int w_primka_vetura=0;
  public String w_error_vetura="";


}
