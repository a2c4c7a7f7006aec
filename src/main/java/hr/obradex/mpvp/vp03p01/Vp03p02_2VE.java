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
 * Swing window class that holds its state in fields with no logic of its own; it listens for its
 * own action events, so actionPerformed must handle every component registered with this listener.
 */
public class Vp03p02_2VE extends MyJFrame implements ActionListener {

  public String w_prghelp = "Vp03p02_2VE";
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

  public java.sql.Connection con;

  /**
   * Set to 8, unlike tira_siftran below, which is set to 1.
   */
  int tira_sifosl = 8;

  int tira_siftran = 1;

  int tip_racuna_1 = 0;
  int tip_racuna_2 = 0;
  int tip_racuna_3 = 0;
  int tip_racuna_4 = 0;
  int tip_racuna_5 = 0;
  int tip_racuna_6 = 0;

  int w_vrplac = 0;
   
  public int wbrojac = 0;
  public int wbrojac_por = 0;
  protected JLabel poruka;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;
  
  /**
   * Starts as five spaces, not empty, so a check for an empty string is false before any message
   * is stored.
   */
  public String werrmsg = "     ";

  public String sql_where = "";

  public int w_dali_300 = 0;
  public int w_dali_310 = 0;
  public int w_dali_600 = 0;
  public int w_dali_kalkscr = 0;
  
  /**
   * These selection fields hold numbers as text and start as "0", not empty, so parsing them as
   * integers before they are set gives 0 and not an error.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  
  public String w_tipizda = "0";
  
  public String w_bropri_param = "";
  
  public Object porezi[][];
  public Object t_ugovori[];

  public JTable jt;

  private JTable jsume;

  public JFrame tf;
  public JButton JB_e_racun;
  public JButton wok;
  public int w_dali_smije_update = 0;
  public int w_mijenjanje = 0;
  public int w_y = 0;
  public int w_editor = 0;
  public int w_editor1 = 0;
  int oj_za_iru =0;
  int revers_indikator =0;
  
  public ResultSet rr1;
  public JFormattedTextField w_brojizd;
  public JFormattedTextField w_datizd;
  public JFormattedTextField w_datdvo;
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
  JFormattedTextField w_zki;
  public JButton zakljuci_racun = null;
  public JFormattedTextField w_sysdat;
  public JFormattedTextField w_zirorac;
  public Vp03p02_2VE f1;
  public Vp03p02 parent;
  public Tpartner_Combo Csifpart;
  public Ttrgovine_Combo Csiftrg;
  public Tskladis_Combo Csifskla;
  public TvrpromVpi_Combo Csifprom;
  public Tobracpp_Combo Cobracpp;
  public Tzirorac_Combo Czirorac;
  
  public javax.swing.JComponent p_artikal;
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

  public String kalk_sifart = "";
  public String kalk_bropri = "";
  public String kalk_brstapri = "";
  public String kalk_datpri = "";   
  
  String tugovor_datvaz   = "";
  double tugovor_cijena   = 0.0;
  public double tugovor_rabat    = 0.0;
  double tugovor_dali_komentar  = 0.0;
  int  tugovor_zad_cije   = 0;
  String tugovor_komentar = "";
  int tugovor_s_izdatnica = 0;
  int tugovor_s_racun     = 0;
  int tugovor_s_narudzba  = 0;                               
  int tugovor_s_ponuda    = 0;
  int tugovor_s_radnal   = 0;
  
  /**
   * Old values start at zero; they are kept next to the new_ values so the two can be compared.
   */
  public double old_kolicina = 0.0;
  public double old_mpcije   = 0.0;
  public double old_kolicina_vp = 0.0;
  public double old_mpcije_vp   = 0.0;
  public double old_kolicina_mp = 0.0;
  public double old_mpcije_mp   = 0.0;
  public double old_artikal_mp  = 0.0;
  
  public double new_kolicina = 0.0;
  public double new_mpcije   = 0.0;
  
  /**
   * Running invoice totals split into tax base and tax amount per rate, named by the rate, all
   * starting at zero.
   */
  public double w_ira_ukupno      = 0.0 ;
  public double w_ira_osnovica22  = 0.0 ;
  public double w_ira_porez22     = 0.0 ;
  public double w_ira_osnovica0   = 0.0 ;
  public double w_ira_pet         = 0.0 ;
  public double w_ira_osnovica10  = 0.0 ;
  public double w_ira_porez10     = 0.0 ;
  public double w_ira_osnovica23  = 0.0 ;
  public double w_ira_porez23     = 0.0 ;
  public double w_ira_osnovica25  = 0.0 ;
  public double w_ira_porez25     = 0.0 ;
  public double w_ira_osnovica5   = 0.0 ;
  public double w_ira_porez5      = 0.0 ;
  public double w_ira_osnovica13  = 0.0 ;
  public double w_ira_porez13     = 0.0 ;
  
  public double tzalihe_kolzal = 0.0;
  public double tzalihe_vrizal = 0.0;
  public double tzalihe_kolizl = 0.0;
  public double tzalihe_vriizl = 0.0;
  public double tzalihe_razlcije = 0.0;
  public double tzalihe_kolula = 0.0;
  public double tzalihe_vriula = 0.0;
  public double trobgrup_rabat1 = 0.0;
  
  /**
   * Working values for the current row, all starting at zero.
   */
  public double w_kolicna  = 0.0;
  public double w_stcije   = 0.0;
  public double w_mpcije   = 0.0;
  public double w_pstp     = 0.0;
  public double c_pom      = 0.0;
  public double c_pom1     = 0.0;
  public double w_ukupno   = 0.0;
  public double w_ukupno_por   = 0.0;
  public int insert_bropri    = 0;
  public int insert_brojizd   = 0;
  public int insert_brojfak   = 0;
  public int insert_mp_bropri = 0;
  public int insert_mp_brtrgok   = 0;
  public int insert_redbri    = 0;
  
  /**
   * Starts at 1, the only kk_ field that does not start at zero or empty.
   */
  public int     kk_formula      = 1 ;
  public double  kk_fakcije      = 0.0 ;
  public double  kk_fakrab       = 0.0 ;
  public String  kk_ozrab        = "" ;
  public double  kk_zavtro1      = 0.0 ;
  public String  kk_oztros1      = "" ;
  public double  kk_zavtro2      = 0.0 ;
  public String  kk_oztros2      = "" ;
  public double  kk_zavtro3      = 0.0 ;
  public String  kk_oztros3      = "" ;
  public double  kk_mpmarza      = 0.0 ;
  public String  kk_ozmpmar      = "" ;
  public int     kk_sifpor       = 0 ;
  public double  kk_jporez       = 0.0 ;
  public double  kk_vporez       = 0.0 ;
  /**
   * Unit amounts, all starting at zero with the rest of the kk_ fields.
   */
  public double  kk_jfakvrije    = 0.0 ; 
  public double  kk_jnabvrije    = 0.0 ;
  public double  kk_jrabat       = 0.0 ;
  public double  kk_jtros1       = 0.0 ;
  public double  kk_jtros2       = 0.0 ;
  public double  kk_jtros3       = 0.0 ;
  public double  kk_jmpmarza     = 0.0 ;
  public double  kk_mpcije       = 0.0 ;
  public double  kk_pet          = 0.0 ;
  public double  kk_vpet         = 0.0 ;

  public double  w_not_null      = 0.0 ;
                          
  double   w_vpcije         = 0.0 ;
  double   w_marza      = 0.0 ;
  double   w_pocetna_vpcije = 0.0 ;
  
  public String  tartikli_ambalaza= "" ;
  public int     tartikli_sifrogr = 0 ;
  public int     tartikli_sifpor  = 0 ;
  public double  tartikli_kolicina= 0.0 ;
  public double  tartikli_pet     = 0.0 ;
  public String  tartikli_sifartc = "" ;

  /**
   * Starts at 1, unlike the other dali flags, which start at 0; code that reads it before a lookup
   * sets it gets the value 1.
   */
  public int     tobracpp_dalipdv= 1 ;
   
  public String  w_sifpor     = "";
  public String  w_nazkasa    = "";
  public String  w_nazplac    = "";
  public String  w_pdvbroj    = "";
 
  public int w_dali_ira = 0;

  public int w_dali_stazal = 0;
  public int w_dali_force = 0;
  public int w_dali_poziv_kalk = 0;
  public int w_dali_poziv_kalk_chk = 0;
  public int w_dali_sk = 0;
  public int w_dali_ziro = 0;

  public int w_dali_blok_siftrg = 0;
  public int w_dali_blok_sifskla = 0;
  public int w_dali_kontrola_dupli = 0;
  public int w_dali_vrprom = 0;
  public int w_dali_obracpp = 0;
  public int w_dali_skracena_i = 0;
  public int w_dali_pitati_i = 0;
  public String dali_je_e_racun  = "";  
  /**
   * Starts at 1 while the other dali flags start at 0.
   */
  public int w_dali_help_enter = 1;
  public int w_dali_sa_zalihama0 = 0;   
  public int w_dali_blokada_no_oib = 0;   
  public int w_dali_blokada_no_fakcije = 0;   
  public int w_dali_kontrola = 0;   
  /**
   * Static fields such as this one are shared by all instances, so a value set while one document
   * is open is still set in the next window.
   */
  public static int w_dali_fartc = 0;  
  public int w_primka_vetura = 0;
  
  public TartikliCIJE_ZAL_Combo Tartikli;
  public TartikliC_Combo Tartiklic;
  
  /**
   * Static and starting at zero; whatever value is set here carries over to later windows in the
   * same run.
   */
  public static int w_ispravak_dana=0;
  public int w_dali_error_dialog=0;
  
  public int d_vrprom = 0;
  public int d_obracpp = 0;
  public String d_cjenik  = "" ;  
  
  public int w_dali_ugovor = 0;
  public double temp_rabsta = 0.0;
  public double temp_marza = 0.0;
  public double ppp_rabat = 0.0;
  public double temp_kolicina = 0.0;
  public String w_vlapart;
  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;
  public String novi_datum;
  public String temp_art = "";
  public int temp_calc = 0;
  public int win_calc = 0;
  public final JButton wartikli;
  public final JButton wkomentar;
  public String error_dodavanje = "";

  /**
   * Header labels for the item grid, nine columns in display order; a model built from this array
   * gets its column count from it, so adding or removing a title shifts every column index used to
   * read or write cells.
   */
  String titles[]={"Red.\nbr","Barcod","Artikal"," Naziv artikla ","JM",Fun.Convert("Koli~ina"),"Cijena","Rabat","Ukupno"};
  /**
   * One empty title per item column, so the totals table has nine columns like the item grid; both
   * arrays must stay the same length to keep totals under their columns.
   */
  String titlesSume[]={"","","","","","","","",""};
  
  public int w_dali_iban=0;
  
  public int w_brrac=0;

  public static int w_kljuc001_char_sifra = 0;
  public static int w_kljuc001_kratka_nar = 0;
  public static int w_STAMPA_MPC          = 0;
  public static int BEZ_POR_PO_ST  = 0;
  public static int w_blokada_cjene = 0;
  
  public static String w_tpartner_tippart = "";
  
  public double w_trobgrup_rabat1 = 0.0;

  public static int w_iban_po_oj = 0;

  public String minus_moze = "";
  /**
   * Starts at -1, the same value the other row and column indexes in this class start with, and it
   * is static like the flags above it.
   */
  public static int preskoci_red_gotovo = -1;
  JButton wexit;
  
  
  public JButton woibkupca = null;
  /**
   * Filled through the StringBuffer, which is created with the frame and so is never null.
   */
  public StringBuffer soibkupca = new StringBuffer(); //customer's OIB
  
  public Fito fito = null;
 
  double jt_old_kolicina = 0.0;

	/**
	 * Static, so every open window of this class shares the same table reference; opening a second
	 * window replaces the one the first window sees.
	 */
	static JTable jtz;
	String[] titlesz = new String[8];
	/**
	 * Starts empty; the element type only allows integers.
	 */
	ArrayList<Integer> skladista = new ArrayList<Integer>();
	String w_salji_mail = "";
	int w_salji_mail_mje =0;
	String w_mail_vozilo = "";
	/**
	 * Both addresses start with the same value.
	 */
	String ECIO_mail = "info@mail.example";
	String drugi_mail = "info@mail.example";
	/**
	 * Row and column indexes start at -1, which no JTable row or column uses, so they stay apart
	 * from every real cell until a cell is stored.
	 */
	int x_rowIndex = -1;
	int x_mColIndex = -1;
	int x_rowIndex_old = -1;
	int x_mColIndex_old = -1;
	/**
	 * Starts at -1 like the stored indexes, which is apart from the 0 and 1 values an int flag
	 * usually takes.
	 */
	int Dali_sam_u_istom_redu = -1;

}
