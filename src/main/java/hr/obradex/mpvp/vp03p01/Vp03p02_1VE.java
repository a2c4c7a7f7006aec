package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.Tzirorac_Combo;
import hr.obradex.util.fito.Fito;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * This form is its own ActionListener, so one actionPerformed handles every button registered with
 * this. Its state lives in the public fields below, which other classes can read and change
 * directly.
 */
public class Vp03p02_1VE extends MyJFrame implements ActionListener {

 public String w_prghelp = "Vp03p02_1VE";
 public String helpDirectory = ""; 
 public String databaseDirectory = ""; 
 public String sNameOfPdf = ""; 
 public String acrobatpath = ""; 
 public String pdfDirectory = ""; 
 public String dbDriver = "";  
 public String dbUrl = "";     
 public String dbUser = "";    
 public String dbPassword = ""; 
 public String dateFormat = "";
	 
 /**
  * The connection is public, so statements may be created on it from outside this class as well.
  */
 public Connection con;         // veza na bazu   
 
 int tira_sifosl=8;
 int tira_siftran=1;
 
 int tip_racuna_1=0;  
 int tip_racuna_2=0;
 int tip_racuna_3=0;
 int tip_racuna_4=0;   
 int tip_racuna_5=0;
 int tip_racuna_6=0;
 int w_vrplac=0;
 
 public int wbrojac=0;
 public int wbrojac_por=0;
 
   protected JLabel poruka, poruka1,poruka2,poruka3;
   public String werrmsg="     ";    
   public String sql_where="";
   
   public int w_dali_300 = 0;
   public int w_dali_310 = 0;
   public int w_dali_600 = 0;
   public int w_dali_kalkscr = 0;
   
   /**
    * These hold the string "0" rather than an empty string. Code that tests for "no value" should
    * compare against "0".
    */
   public String w_poduzece = "0";
   public String w_nivo = "0";
   public String w_skladiste = "0";
   public String w_trgovina = "0";
   public String w_godina = "0";
   public String w_status = "0";
   
   public String w_operater = "";
   public String w_tipizda = "0";
   public String w_bropri_param="";
   public Object[][] porezi;
   public Object[] t_ugovori;
   public JTable jt;
   private JTable jsume;
   public JFrame tf;
   public JButton JB_e_racun;
   public JButton wok;
   
   public int w_dali_smije_update=0;
   public int w_mijenjanje=0;
   public int w_y = 0;
   public int w_editor = 0;
   public int w_editor1 = 0;
   int oj_za_iru=0;
   int revers_indikator=0;
   public ResultSet rr1;
   public JFormattedTextField w_brojizd, w_datizd,
   w_datdvo,w_sifpart,w_nazpart1,w_sifskla,w_rabgla,w_nazskla,
   w_sifprom,w_nazprom,w_siftrg,w_naztrg,w_primka,
   w_obracpp,w_nazobracpp,w_dvo,w_nacin_otp;
   public JTextArea w_komentar;
   JFormattedTextField w_zki;
   /**
    * This starts as null, so any code that touches it before it is built must check for null.
    */
   public JButton zakljuci_racun=null;
   public JFormattedTextField w_sysdat;  
 public JFormattedTextField w_zirorac;
 
   /**
    * f1 has the same type as this class and can refer to a form instance.
    */
   public Vp03p02_1VE f1;
   public Vp03p02 parent;   // frejm parent forme
   public Tpartner_Combo Csifpart;
   public Ttrgovine_Combo Csiftrg;
   public Tskladis_Combo Csifskla;
   public TvrpromVpi_Combo Csifprom;
   public Tobracpp_Combo Cobracpp;
   public Tzirorac_Combo Czirorac;
   
   
   public JComponent p_artikal; // panel za unos artikala
   
 public int tvrprom_oznaka;   
 public int tvrprom_dalicije;
 public int tvrprom_zalumin;
 public int tvrprom_vpcije;  
 public double tporstop_stopa1;
 public String tporstop_oznaka1;
 public double tporstop_stopa2;
 public String tporstop_oznaka2; 
 public double tporstop_stopa3;
 public String tporstop_oznaka3;
 public double tporstop_stopa4;   
 public String tporstop_oznaka4;  

 public String kalk_sifart="";
 public String kalk_bropri="";
 public String kalk_brstapri="";
 public String kalk_datpri="";

 String tugovor_datvaz="";
 double tugovor_cijena=0;
 public double tugovor_rabat=0;
 double tugovor_dali_komentar=0; 
 int tugovor_zad_cije=0;
 String tugovor_komentar="";
 int tugovor_s_izdatnica=0;
 int tugovor_s_racun=0;
 int tugovor_s_narudzba=0;
 int tugovor_s_ponuda=0;
 int tugovor_s_radnal=0; 
  
 public double old_kolicina=0;
 public double old_mpcije=0;   
 public double old_kolicina_vp=0;
 public double old_mpcije_vp=0;
 public double old_kolicina_mp=0;
 public double old_mpcije_mp=0;
 public double old_artikal_mp=0; 
  
 public double new_kolicina=0;
 public double new_mpcije=0; 
   
 public double w_ira_ukupno=0;   
 public double w_ira_osnovica22=0;
 public double w_ira_porez22=0;
 public double w_ira_osnovica0=0;
 public double w_ira_pet=0;      
 public double w_ira_osnovica10=0; 
 public double w_ira_porez10=0;   
 public double w_ira_osnovica23=0;
 public double w_ira_porez23=0;     
 public double w_ira_osnovica25=0; 
 public double w_ira_porez25=0;   
 public double w_ira_osnovica5=0;
 public double w_ira_porez5=0;    
 public double w_ira_osnovica13=0; 
 public double w_ira_porez13=0;  
    
 public double tzalihe_kolzal=0;
 public double tzalihe_vrizal=0;   
 public double tzalihe_kolizl=0; 
 public double tzalihe_vriizl=0;   
 public double tzalihe_razlcije=0;  
 public double tzalihe_kolula=0;
 public double tzalihe_vriula=0;  
  
 public double trobgrup_rabat1=0.00;
  
 public double w_kolicna=0;
 public double w_stcije=0;
 public double w_mpcije=0;  
 public double w_pstp=0; 
  
 public double c_pom=0; 
 public double c_pom1=0; 
    
 public double w_ukupno=0;
 public double w_ukupno_por=0;  
 public int insert_bropri=0;  
  public int insert_brojizd=0; 
  public int insert_brojfak=0; 
  public int insert_mp_bropri=0;
  public int insert_mp_brtrgok=0; 
  public int insert_redbri=0;  
 
  /**
   * This defaults to 1 rather than 0, so a formula is already selected before any settings are
   * loaded.
   */
  public int kk_formula=1;  
  public double kk_fakcije=0.0000;
  public double kk_fakrab=0.0000; 
  public String kk_ozrab="";
  public double kk_zavtro1=0.0000;
  public String kk_oztros1="";
  public double kk_zavtro2=0.0000;
  public String kk_oztros2="";  
  public double kk_zavtro3=0.0000;
  public String kk_oztros3="";
  public double kk_mpmarza=0.0000;
  public String kk_ozmpmar="";     
  public int kk_sifpor=0;  
  public double kk_jporez=0.00;
  public double kk_vporez=0.0000;
  public double kk_jfakvrije=0.0000;
  public double kk_jnabvrije=0.0000; 
  public double kk_jrabat=0.0000; 
  public double kk_jtros1=0.0000; 
  public double kk_jtros2=0.0000;
  public double kk_jtros3=0.0000;
  public double kk_jmpmarza=0.0000;
  public double kk_mpcije=0.0000; 
  public double kk_pet=0.00;
  public double kk_vpet=0.00;  
  
  public double w_not_null=0.0000;
    
  double w_vpcije=0.0000;   
  double w_marza=0.0000; 
  double w_pocetna_vpcije=0.0000;//pocetna vpcije
    
  public String tartikli_ambalaza=""; 
  public int tartikli_sifrogr=0;
  public int tartikli_sifpor=0;
  public double tartikli_kolicina=0.00;
  public double tartikli_pet=0.00;  
  public String tartikli_sifartc="";
  
  /**
   * This defaults to 1, so until it is changed it is treated as set.
   */
  public int tobracpp_dalipdv=1;
  
  public String w_sifpor = "";
  public String w_nazkasa="";
  public String w_nazplac="";
  public String w_pdvbroj="";
  
   public int w_dali_ira=0;
   public int w_dali_stazal=0;
   public int w_dali_force=0;
  
  public int w_dali_poziv_kalk=0;
  public int w_dali_poziv_kalk_chk=0;
  public int w_dali_sk=0;  //skladiste
  public int w_dali_ziro=0;
  public int w_dali_blok_siftrg=0;
  public int w_dali_blok_sifskla=0;
  public int w_dali_kontrola_dupli=0;
  public int w_dali_vrprom=0;
  public int w_dali_obracpp=0;
  public int w_dali_skracena_i=0;
  public int w_dali_pitati_i = 0;
  public String dali_je_e_racun="";
  
  public int w_dali_help_enter=1;
  public int w_dali_sa_zalihama0=0;
  public int w_dali_blokada_no_oib=0;
  public int w_dali_blokada_no_fakcije=0;
  public int w_dali_kontrola=0;
  /**
   * This is static, so a value set by one instance is seen by every other instance and outlives
   * the window that set it.
   */
  public static int w_dali_fartc=0;
  public int w_primka_vetura=0;
  
  public int p_forsirani_ispravak=0;
  public TartikliCIJE_ZAL_Combo Tartikli;  
  public TartikliC_Combo Tartiklic;    
    
 /**
  * This is static, so it is shared across instances in the same way as w_dali_fartc.
  */
 public static int w_ispravak_dana = 0;
  public int w_dali_error_dialog = 0; 
  public int d_vrprom = 0;
  public int d_obracpp = 0;
  public String d_cjenik = "";
  
  public int w_dali_ugovor = 0;
  
  public double temp_rabsta = 0;
  public double temp_marza = 0;
  public double ppp_rabat = 0;
  public double temp_kolicina = 0.0;
  public String w_vlapart;
  /**
   * These four strings start as null, not empty. String operations on them need a prior
   * assignment.
   */
  public String ddd;public String dday;public String dmonth;public String dyear; 
  public String novi_datum; 
  public String temp_art = "";
  public int temp_calc = 0;
  public int win_calc = 0;
  	/**
  	 * Because these buttons are final, every constructor must assign each of them exactly once, or
  	 * the class does not compile.
  	 */
  	public final JButton wartikli;
    public final JButton wkomentar;
    public String error_dodavanje = "";
    
    /**
     * The headers pass through Fun.Convert rather than being written directly. The nine headers
     * match the nine empty strings in titlesSume, so the sums table lines up column by column with
     * jt. Adding or removing a column here needs the same change in titlesSume.
     */
    String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Ukupno" };
    String[] titlesSume = { "", "", "", "", "", "", "", "", "" };
    public int w_dali_iban=0;
    public int w_brrac=0;
    /**
     * These flags are all static, so each holds one process-wide value rather than one per form.
     */
    public static int w_kljuc001_char_sifra = 0;
    public static int w_kljuc001_kratka_nar = 0;
    public static int w_STAMPA_MPC = 0;
    public static int BEZ_POR_PO_ST = 0;
    public static int w_blokada_cjene = 0;
    public static String w_tpartner_tippart = "";
    public double w_trobgrup_rabat1 = 0;
    public static int w_iban_po_oj = 0;
    public String minus_moze="";
   /**
    * This is static, so every open instance of this form shares it. It starts at -1, which lies
    * outside the valid row indices of a JTable, so it can stand for "no row" until a real row
    * index is stored.
    */
   public static int preskoci_red_gotovo = -1;
    JButton wexit; 
 /**
  * This starts as null, like zakljuci_racun, and needs the same null check. soibkupca, by
  * contrast, is created with the form and starts empty.
  */
 public JButton woibkupca = null; 
 public StringBuffer soibkupca = new StringBuffer(); 
 /**
  * This stays null until it is assigned, so calls on it need a guard.
  */
 public Fito fito = null;
 double jt_old_kolicina = 0;
 
 /**
  * This table is static, so it is shared by every instance of this form. Replacing it from one
  * window replaces it for all.
  */
 static JTable jtz; 
 /**
  * The array has eight slots, all null until filled. Column headers built from it must fill every
  * slot first.
  */
 String[] titlesz = new String[8]; 
 /**
  * This list starts empty, so code that reads from it must handle the case with no entries.
  */
 ArrayList<Integer> skladista = new ArrayList<>();
 
 String w_salji_mail="";
 int w_salji_mail_mje=0;
 String w_mail_vozilo = "";
 String ECIO_mail = "kontakt1@mail.example";
 String drugi_mail = "kontakt2@mail.example";
}
