package hr.obradex.mpvp.mp41p02f;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TSerija_Combo;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Most state here is held in public fields rather than passed between methods, so any code holding
 * a reference to this frame can read or change it directly. Fields marked static are shared by
 * every instance of this class.
 */
public class Mp41p02f_1 extends MyJFrame implements ActionListener {

  
  public String w_prghelp =  "Mp41p02f_1";
  public  String helpDirectory = "";
  public  String databaseDirectory = "";
  public  String sNameOfPdf    = "";
  public  String acrobatpath = "";
  public String pdfDirectory = "";

  public  String dbDriver = "";
  public  String dbUrl = "";
  public  String dbUser = "";
  public  String dbPassword = "";
  public  String dateFormat = "";
  public  Connection con;
  public int wbrojac = 0;
  public int wbrojac_por = 0;
 
  protected JLabel poruka;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;
  protected JLabel total;
  protected JLabel total1;
  protected JLabel l_okvir1;
  protected JLabel l_okvir2;
  protected JLabel l_okvir3;
 

  public String werrmsg = "     ";
  public String sql_where = "";
  public int w_dali_300 = 0;
  public int w_dali_310 = 0;
  /**
   * These flags are static, so one open frame setting them changes them for every other frame of
   * this class. Reset them before relying on them in a new frame.
   */
  public static int w_dalizapisnik = 0;
  public static int w_dalizalihe = 0;
  public static int w_dali_stazal = 0;
  public static int w_dali_help_enter = 0;
  public static int f_fiskalizacija = 0;
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  public String w_tipizda = "2";
  public String w_bropri_param = "";

  public Object[][] porezi;
  private JTable jt; 

  public int w_mijenjanje = 0;

  /**
   * This row index is static and shared by all instances. Two frames open at the same time would
   * overwrite each other's current row.
   */
  public static int tekuci_red = 0;

  public int w_y = 0;
  public int w_editor = 0;
  public int w_editor1 = 0;
  
  public JFormattedTextField w_brojizd;

  public JFormattedTextField w_brojizd1;

  public JFormattedTextField w_datizd;
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_nazpart1;
  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_rabgla;
  public JFormattedTextField w_nazskla;
  public JFormattedTextField w_sifprom;
  public JFormattedTextField w_nazprom;
  public JFormattedTextField w_siftrg;
  public JFormattedTextField w_naztrg;
  public JFormattedTextField w_primka;
  public JFormattedTextField w_obracpp;
  public JFormattedTextField w_nazobracpp;
  public JFormattedTextField w_dvo;
  public JFormattedTextField w_nacin_otp;
  public JTextArea w_komentar;
  public JFormattedTextField w_paragon;
  public JFormattedTextField w_sysdat;  
  public JFormattedTextField w_sifval;
  public JFormattedTextField w_tecaj;
  Tvalute_Combo Csifval;  
 
  public JFormattedTextField w_redbr;
  public JFormattedTextField w_artikal;	
  public JFormattedTextField w_sifart;
  public JFormattedTextField w_nazart;	
  public JFormattedTextField w_jm;
  public JFormattedTextField w_kolicina;
  public JFormattedTextField w_cijena;
  public JFormattedTextField w_rabat;  
  public JFormattedTextField w_koji_komentar;
  public JFormattedTextField w_serija;
  public JFormattedTextField w_rok_trajanja;
  /**
   * These labels are static. Only the last frame that assigns them is the one they refer to.
   */
  public static  JLabel w_zki;
  public static  JLabel w_jir;
  
  public Mp41p02f_1 f1;
  
  
  public Mp41p02f parent;
  
  public Tpartner_Combo  Csifpart;
  public Ttrgovine_Combo Csiftrg; 
  public Tskladis_Combo  Csifskla; 
  public TvrpromMpFis_Combo    Csifprom;
  public TvrplacFis_Combo	   Cobracpp;

  
  public Tkomentari_Combo   Ckomentar; 

  public int    tvrprom_oznaka     ;
  public int    tvrprom_dalicije   ;
  public int    tvrprom_zalumin    ;
  public int    tvrprom_vpcije     ;
  /**
   * Tax rates and their markers are kept in four parallel pairs. Stopa1 goes with oznaka1, and so
   * on, so change a pair together.
   */
  public double tporstop_stopa1    ;
  public String tporstop_oznaka1   ;
  public double tporstop_stopa2    ;
  public String tporstop_oznaka2   ;
  public double tporstop_stopa3    ;
  public String tporstop_oznaka3   ;
  public double tporstop_stopa4    ;
  public String tporstop_oznaka4   ;
  /**
   * The old_ values sit beside the new_ values so an edit can be compared with the row it
   * replaces. Both quantity and price are kept, not just the difference.
   */
  public double old_kolicina = 0;
  public double old_mpcije   = 0; 
  public double old_vrabat   = 0; 
  public double new_kolicina = 0; 
  public double new_mpcije   = 0; 
  public double tzalihe_kolzal   = 0; 
  public double tzalihe_vrizal   = 0; 
  public double tzalihe_kolizl   = 0; 
  public double tzalihe_vriizl   = 0; 
  public double tzalihe_razlcije   = 0; 
  public double w_kolicna  = 0; 
  public double w_stcije   = 0; 
  public double w_mpcije   = 0; 
  public double w_pstp   = 0; 
  public double c_pom  = 0;
  public double c_pom1 = 0;
  
  public double Total  = 0;
  public double w_ukupno = 0;
  public double w_ukupno_por = 0;
  
  public int insert_bropri       = 0;
  public int insert_brojizd      = 0;
  public int insert_brojfak      = 0;
  public int insert_mp_bropri    = 0;
  public int insert_mp_brtrgok   = 0;
  public int insert_ljek   = 0;
  /**
   * Unlike the other insert_ counters above it, this one is static and shared across instances.
   */
  public static int insert_zapisnik   = 0;

  public String tartikli_ambalaza = "";
  public int tartikli_sifrogr = 0;
  public int tartikli_sifpor = 0;

  public double tartikli_kolicina = 0;
  public double tartikli_pet = 0;
  public int tartikli_sifrogr1 = 0;
  public int tartikli_sifrogr2 = 0;
  public int tartikli_sifrogr3 = 0;

  
  //RECEPT
   public int trecept_broj_recepta = 0;
   public String tvrplac_oznfis = "";	
   
   public double temp_rabsta = 0;
   public double temp_kolicina = 0;
   
   public String w_vlapart; 
   public int w_dali_ugovor = 0;
   public String ddd;
  
   public String dday;
   public String dmonth;
   public String dyear;
   public String novi_datum;
   public String temp_art = "";
   public int temp_calc = 0;
   public int win_calc = 0;
   
   public int w_dali_pos=0; 
   
   // ********************* BUTTONI ************************************ 
   
   public JButton wkomentar  = null;  
   public JButton wkomentar1  = null;

   public JButton  prt1   = null;  
   public JButton  prt2   = null;  
   public JButton  prt3   = null;  
   public JButton  prt4   = null;
   public JButton  prt_ponuda = null;
   public JButton  wfiskal = null;
   
   public JButton  wartikli   = null;  
   public JButton  wrecept   = null;  
   public JButton  wok        = null;  
   public JButton  wispravak  = null;  
   public JButton  wbrisanje  = null;	   

   public JButton JB_clear = null;		   
   public JButton JB_kalk = null;		   
   public JButton otvori_glavu = null;		   
   public JButton ispravi_glavu = null;		   
   public JButton wpartner    = null;    
   
   
   /**
    * The zap_ and zap1_ groups are two separate sets of price, primka and stavka. They are static,
    * so they persist after a frame is closed and are visible to the next one.
    */
   public static  double  zap_cijena1 = 0;
   public static  int     zap_primka  = 0; 
   public static  int     zap_stavka  = 0; 

   public static  double  zap1_cijena1 = 0;
   public static  int     zap1_primka  = 0; 
   public static  int     zap1_stavka  = 0; 
   
   public static  double  zap_kolicina = 0;
   public static  int     zap_redni = 0; 
   public static  int     w_def_sifval = 0; 
   public static  int     w_def_obracpp = 0; 
   public static  int     w_def_sifpart = 0; 
   public static  int     w_def_sifprom = 0; 
   public static  int     w_dali_knjiz = 0; 
   public static  int     w_dali_sa_zalihama0 = 0; 
   public static  int     w_dali_preskoci_komentar = 0; 
   public static  int     w_dali_ponuda = 0; 
   /**
    * The default is 999999, not 0 like the other static defaults around it.
    */
   public static  int     w_robgrup_recept = 999999; 
   public static  int     w_focus_barcod = 0; 
   public static  int     w_dali_devizna = 0; 
   public static  int     w_fiskal_trans = 0;
   public static  int    w_izdatnica_vrprom = 0; 
   public static  int    w_dali_charart = 0; 
   
   
   
   /**
    * The item number, the edit flag and the header-edit flag are static. They must be cleared when
    * a frame is closed or reopened, or the next frame starts in the previous state.
    */
   public static int w_broj_stavke = 0;
   public static int w_ispravak = 0;
   public static boolean ispravak_glave = false;
   
   public String w_ne_zapisnik = "";
   public static int w_old_sifplac = 0;

   /**
    * Both header arrays have the same first eight columns. Titles has one more, "Iznos", at the
    * end. A column added to one array must be added in the same position in the other, or column
    * indexes will no longer line up. The "\n" splits the first header over two lines.
    */
   String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Iznos" };
   /**
    * This is the same as titles but without the final "Iznos" column.
    */
   String[] titles2 = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat" };
   
   public String kalk_sifart="";
   public String kalk_bropri ="";
   public String kalk_brstapri ="";
   public String kalk_datpri ="";
   
   private Font labelFont;
   
   public TartikliCIJE_ZAL_Combo   Tartikliz;
   public TSerija_Combo Cserija;
   
 
   
   public static JComponent p_artikal;
   
   /**
    * There are 25 slots, all starting as empty strings rather than null. This lets code read any
    * index from 0 to 24 without a null check. An index of 25 or more throws
    * ArrayIndexOutOfBoundsException.
    */
   String[] result = { "", "", "", "", "", "", "", "", "",
                       "", "", "", "", "", "", "", "",
                       "", "", "", "", "", "", "", "" };
   
   
 
   public int w_z = 0;
}
