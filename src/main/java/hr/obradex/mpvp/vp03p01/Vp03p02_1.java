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
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Document entry window: settings, connection data, form controls,
 * pricing, tax and discount working values, and flags.
 */
public class Vp03p02_1 extends MyJFrame implements ActionListener {

	
  public String w_prghelp="Vp03p02_1", 
                helpDirectory="", 
                databaseDirectory="",
                sNameOfPdf="",
                acrobatpath="",
                pdfDirectory="",
                dbDriver="",
                dbUrl="",
                dbUser="",
                dbPassword="",
                dateFormat="";
  /**
   * Shared by reference with whatever opened it. Closing it here also closes it for every other
   * user of the same object.
   */
  public Connection con;
  /**
   * Package-private, unlike most fields in this class, so only classes in this package can read or
   * change them.
   */
  int tira_sifosl=8,
      tira_siftran=1,
      tip_racuna_1=0,
      tip_racuna_2=0,
      tip_racuna_3=0,
      tip_racuna_4=0,
      tip_racuna_5=0,
      tip_racuna_6=0,
      w_vrplac=0;
  public int wbrojac=0, wbrojac_por=0;
  protected JLabel poruka;
  protected JLabel poruka1;
  protected JLabel poruka2;
  protected JLabel poruka3;
  /**
   * Starts as five spaces, not an empty string, so a length or isEmpty check treats it as already
   * holding a message.
   */
  public String werrmsg="     ";
  public String sql_where="";
  public int w_dali_300=0, w_dali_310=0, w_dali_600=0, w_dali_kalkscr=0;
  /**
   * These are strings holding "0" rather than empty strings. Checks against "0" and against ""
   * will give different results before they are set.
   */
  public String w_poduzece="0",
                w_nivo="0",
                w_skladiste="0",
                w_trgovina="0",
                w_godina="0",
                w_status="0",
                w_operater="",
                w_tipizda="0",
                w_bropri_param="";
 /**
  * An untyped two-dimensional table, so every read needs a cast that matches what was stored in
  * that position.
  */
 public Object porezi[][];
 public Object t_ugovori [];
 public JTable jt;
 private JTable jsume;
 public JFrame tf;
 public JButton JB_e_racun,
                wok;

 public int w_dali_smije_update=0,
            w_mijenjanje=0,
            w_y=0, 
            w_editor=0,
            w_editor1=0;
 int oj_za_iru=0,
     revers_indikator=0;
 /**
  * A ResultSet stays tied to its statement and connection and becomes unusable once either is
  * closed.
  */
 public ResultSet rr1;
	
 public JFormattedTextField w_brojizd, 
                            w_datizd, 
                            w_datdvo,
                            w_sifpart,
                            w_nazpart1,
                            w_sifskla, 
                            w_rabgla,
                            w_nazskla,
                            w_sifprom,
                            w_nazprom,
                            w_siftrg,
                            w_naztrg,
                            w_primka,
                            w_obracpp,
                            w_nazobracpp,
                            w_dvo,
                            w_nacin_otp;
  public JTextArea w_komentar;
  JFormattedTextField w_zki;
  /**
   * Stays null until something creates the button; callers must check for null before using it.
   */
  public JButton zakljuci_racun=null;
                
  public JFormattedTextField w_sysdat,
                             w_zirorac;
  public Vp03p02_1 f1;
  public Vp03p02 parent;
  public Tpartner_Combo Csifpart;
  public Ttrgovine_Combo Csiftrg;
  public Tskladis_Combo Csifskla;
  public TvrpromVpi_Combo Csifprom;
  public Tobracpp_Combo Cobracpp;
  public Tzirorac_Combo Czirorac;
  public JComponent p_artikal;
  public int tvrprom_oznaka,
             tvrprom_dalicije,
             tvrprom_zalumin,
             tvrprom_vpcije;
  
  /**
   * Four fixed rate and label pairs, kept as separate fields rather than an array, so supporting a
   * fifth rate means adding new fields.
   */
  public double tporstop_stopa1;
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;
	public String kalk_sifart = "",
	              kalk_bropri = "",
	              kalk_brstapri = "",
	              kalk_datpri = "";
	String tugovor_datvaz = "";
	double tugovor_cijena = 0.00;
	public double tugovor_rabat = 0.00;
	double tugovor_dali_komentar = 0.00;
	int tugovor_zad_cije = 0;
	String tugovor_komentar = "";
  int tugovor_s_izdatnica = 0,
      tugovor_s_racun = 0,
      tugovor_s_narudzba = 0,
      tugovor_s_ponuda = 0,
      tugovor_s_radnal = 0;
  /**
   * All sums and prices are held as double. Totals built by repeated addition can carry small
   * binary rounding errors, so equality checks on them need care.
   */
  public double  old_kolicina=0.00,
                 old_mpcije=0.00,
                 old_kolicina_vp=0.00,
                 old_mpcije_vp=0.00,
                 old_kolicina_mp=0.00,
                 old_mpcije_mp=0.00,
                 old_artikal_mp=0.00,
                 new_kolicina=0.00,
                 new_mpcije=0.00,
                 w_ira_ukupno=0.00,
                 w_ira_osnovica22=0.00,
                 w_ira_porez22=0.00,
                 w_ira_osnovica0=0.00,
                 w_ira_pet=0.00,
                 w_ira_osnovica10=0.00,
                 w_ira_porez10=0.00,
                 w_ira_osnovica23=0.00,
                 w_ira_porez23=0.00,
                 w_ira_osnovica25=0.00,
                 w_ira_porez25=0.00,
                 w_ira_osnovica5=0.00,
                 w_ira_porez5=0.00,
                 w_ira_osnovica13=0.00,
                 w_ira_porez13=0.00,
                 tzalihe_kolzal=0.00,
                 tzalihe_vrizal=0.00,
                 tzalihe_kolizl=0.00,
                 tzalihe_vriizl=0.00,
                 tzalihe_razlcije=0.00,
                 tzalihe_kolula=0.00,
                 tzalihe_vriula=0.00,
                 trobgrup_rabat1=0.00,
                 w_kolicna=0.00,
                 w_stcije=0.00,
                 w_mpcije=0.00,
                 w_pstp=0.00,
                 c_pom=0.00,
                 c_pom1=0.00,
                 w_ukupno=0.00,
                 w_ukupno_por=0.00;
  public int insert_bropri=0,
             insert_brojizd=0,
             insert_brojfak=0,
             insert_mp_bropri=0,
             insert_mp_brtrgok=0,
             insert_redbri=0,
             kk_formula=1;
  public double kk_fakcije=0.00,
                kk_fakrab=0.00;
  public String kk_ozrab="";
  public double kk_zavtro1=0.00;
  public String kk_oztros1="";
  public double kk_zavtro2=0.00;
  public String kk_oztros2="";
  public double kk_zavtro3=0.00;
  public String kk_oztros3="";
  public double kk_mpmarza=0.00;
  public String kk_ozmpmar="";
  public int kk_sifpor=0;
  public double kk_jporez=0.00,
                kk_vporez=0.00,
                kk_jfakvrije=0.00,
                kk_jnabvrije=0.00,
                kk_jrabat=0.00,
                kk_jtros1=0.00,
                kk_jtros2=0.00,
                kk_jtros3=0.00,
                kk_jmpmarza=0.00,
                kk_mpcije=0.00,
                kk_pet=0.00,
                kk_vpet=0.00,
                w_not_null=0.00;
  double w_vpcije=0.00,
         w_marza=0.00,
         w_pocetna_vpcije=0.00;
  public String tartikli_ambalaza="";
  public int tartikli_sifrogr=0;
  public int tartikli_sifpor=0;
  public double tartikli_kolicina=0.00,
                tartikli_pet=0.00;
  public String tartikli_sifartc="";
  public double tartikli_marza=0.00;
  public int tpartner_eracun=0;
  /**
   * Starts at 1 while almost every other flag starts at 0, so a code path that never sets it
   * behaves as if this flag were on.
   */
  public int tobracpp_dalipdv=1;
  public String w_sifpor="",
                w_nazkasa="",
                w_nazplac="",
                w_pdvbroj="";
  public int w_dali_ira=0,
             w_dali_stazal=0,
             w_dali_force=0,
             w_dali_poziv_kalk=0,
             w_dali_poziv_kalk_chk=0,
             w_dali_sk=0,
             w_dali_ziro=0,
             w_dali_blok_siftrg=0,
             w_dali_blok_sifskla=0,
             w_dali_kontrola_dupli=0,
             w_dali_vrprom=0,
             w_dali_obracpp=0,
             w_dali_skracena_i=0,
             w_dali_pitati_i=0;
  public String dali_je_e_racun="";
  public int w_dali_help_enter=0,
             w_dali_sa_zalihama0=0;
  public int w_dali_blokada_no_oib=0; // zabraniti ulazak artikala u vpizd ako na partneru nije definiran oib  
  public int w_dali_blokada_no_fakcije=0; // zabraniti ulazak artikala kod kojih faktcije = 0, u vpizd 
	public int w_dali_kontrola=0;	
	/**
	 * Static, so one value is shared by every open instance of this window; a change made in one
	 * window is seen by all the others.
	 */
	public static int w_dali_fartc=0;
	public int w_primka_vetura = 0;
  public int dali_marza=0;
  public int w_forsirani_ispravak=0;
  public TartikliCIJE_ZAL_Combo Tartikli;
  public TartikliC_Combo Tartiklic;
  /**
   * Static and shared across instances, like the other static flags; it keeps its value after a
   * window closes.
   */
  public static int w_ispravak_dana=0;
  public int w_dali_error_dialog=0;
	public int d_vrprom=0;
	public int d_obracpp=0;
	public String d_cjenik="";
	public int w_dali_ugovor=0;
	public double temp_rabsta=0.00,
	              temp_marza=0.00,
	              ppp_rabat = 0.00,
	              temp_kolicina=0.00;
	public String w_vlapart;
	public String ddd,
	              dday,
	              dmonth,
	              dyear,
	              novi_datum;
	public String temp_art="";
	public int temp_calc=0;
	public int win_calc=0;
	/**
	 * Declared final with no initializer, so every constructor must assign it exactly once, or the
	 * class will not compile.
	 */
	public final JButton wartikli;
	/**
	 * Same rule as wartikli: each constructor must assign this exactly once.
	 */
	public final JButton wkomentar;
	public String error_dodavanje="";
	/**
	 * Column order here fixes the column indexes of jt. Code that reads or writes cells by
	 * position depends on this order.
	 */
	String titles[] = {
	                    "Red.\nbr",
	                    "Barcod",
	                    "Artikal",
	                    " Naziv artikla ",
	                    "JM",
	                    Fun.Convert("Koli~ina"),
	                    "Cijena",
	                    "Rabat",
	                    "Ukupno"};
	/**
	 * Must keep the same number of entries as titles (nine), so each cell of the totals table
	 * lines up under a column of the item table. Adding or removing a column in titles needs the
	 * matching change here.
	 */
	String titlesSume[] = {
	                        "",
	                        "",
	                        "",
	                        "",
	                        "", 
	                        "",
	                        "", 
	                        "",
	                        ""};
	public int w_dali_iban=0,
	           w_brrac = 0;
	/**
	 * All of these are static and shared across every instance. Setting one in a single window
	 * changes the behaviour of all open windows.
	 */
	public static int w_kljuc001_char_sifra=0,
	                  w_kljuc001_kratka_nar=0,
	                  w_STAMPA_MPC=0,
	                  w_eracun_sifprom=0,
	                  BEZ_POR_PO_ST=0,
	                  w_blokada_cjene=0;
	public static String w_tpartner_tippart="";
	
	public double w_trobgrup_rabat1=0.00;
	public static int w_iban_po_oj=0;
	public String minus_moze="";
	/**
	 * Starts at -1 rather than 0 like the other flags, so 0 is an ordinary value here and not the
	 * "unset" state.
	 */
	public static int preskoci_red_gotovo=-1;
	public static int preskoci_nazart=0;
  JButton wexit;
  /**
   * Null until created, like zakljuci_racun.
   */
  public JButton woibkupca = null;
  /**
   * StringBuffer is mutable and shared by reference, so text appended through one holder is seen
   * by every holder of this reference.
   */
  public StringBuffer soibkupca = new StringBuffer();
  /**
   * Null until assigned; callers must check for null before use.
   */
  public Fito  fito = null;
  double jt_old_kolicina = 0.00;
	
}
