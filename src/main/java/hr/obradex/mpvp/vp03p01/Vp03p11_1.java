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
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Swing window for one document of this form; as an ActionListener it handles its own button
 * events.
 */
public class Vp03p11_1 extends MyJFrame implements ActionListener
{
  /**
   * Key passed to help lookup for this window.
   */
  String  w_prghelp     = "Vp03p11_1" ;

  String  helpDirectory = "" ;   
  String  databaseDirectory = "" ;   
  String  sNameOfPdf = "" ;
  String  acrobatpath = "" ;
  String  pdfDirectory = "" ;

  String  dbDriver   = "" ;
  String  dbUrl      = "" ;
	String  dbUser     = "" ;
	String  dbPassword = "" ;
	String  dateFormat = "" ;

	/**
	 * Starts at 8; the field changes only where it is assigned.
	 */
	int  tira_sifosl = 8 ;
	int  tira_siftran = 1 ;

  int   tip_racuna_1 = 0 ;
  int   tip_racuna_2 = 0 ;
  int   tip_racuna_3 = 0 ;
  int   tip_racuna_4 = 0 ;
  int   tip_racuna_5 = 0 ;
  int   tip_racuna_6 = 0 ;

  int   w_vrplac     = 0 ;
  
  Connection   con 	 ;

	int  wbrojac = 0 ;	
	int  wbrojac_por = 0 ;	
  protected JLabel	poruka;
  protected JLabel	poruka1;
  protected JLabel	poruka2;
  protected JLabel	poruka3;
  String   werrmsg 		= "     " ;

  String	 sql_where = "" ;
  

  int w_dali_300 = 0 ;
  int w_dali_310 = 0 ;
  int w_dali_600 = 0 ;

  /**
   * These selection fields are Strings that default to "0", except w_operater and w_bropri_param,
   * which start empty.
   */
  String w_poduzece = "0" ;
  String w_nivo = "0" ;  
  String w_skladiste = "0" ;  
  String w_trgovina = "0" ;  
  String w_godina = "0" ;  
  String w_status = "0" ;  
  String w_operater = "" ;  
  String w_tipizda = "0" ;  
  String w_bropri_param = "" ;  

  Object[][]	porezi ;
  
  private JTable jt ;
  private JTable jsume ;

  int w_dali_smije_update = 0 ;

  int w_mijenjanje = 0 ;
  int w_y = 0 ;
  int w_editor = 0 ;
  int w_editor1 = 0 ;

  

         JFormattedTextField w_brojizd ;  
         JFormattedTextField w_datizd  ;  
         JFormattedTextField w_datdvo  ;  
         JFormattedTextField w_sifpart ;  
         JFormattedTextField w_nazpart1 ;  
         JFormattedTextField w_sifskla ;  
         JFormattedTextField w_rabgla ;  
         JFormattedTextField w_nazskla ;
         JFormattedTextField w_sifprom ;
         JFormattedTextField w_nazprom ;
         JFormattedTextField w_siftrg  ;  
         JFormattedTextField w_naztrg  ;
         JFormattedTextField w_primka  ;  
         JFormattedTextField w_obracpp ;
         JFormattedTextField w_nazobracpp ;
         JFormattedTextField w_dvo     ;
         JFormattedTextField w_nacin_otp ;
         JTextArea           w_komentar ;
         

         /**
          * Final, so each button must be assigned exactly once in every constructor path or the
          * class will not compile.
          */
         public final JButton wkomentar1 ;	
         public final JButton w_skr_otp ;	

          JFormattedTextField w_zki ;
          /**
           * Stays null until it is created, so any code that uses it before then must check for
           * null.
           */
          public	JButton	zakljuci_racun = null ;
           JFormattedTextField w_sysdat ;
           JFormattedTextField w_zirorac  ;
         
  Vp03p11_1 f1 ;
  Vp03p11   parent ; 

  Tpartner_Combo    Csifpart    ;
  Ttrgovine_Combo   Csiftrg     ;
  Tskladis_Combo    Csifskla    ;
  TvrpromVpi_Combo  Csifprom    ;
  Tobracpp_Combo    Cobracpp    ;
  Tzirorac_Combo    Czirorac    ;
  
  JComponent p_artikal ;

  int  tvrprom_oznaka     ;
  int  tvrprom_dalicije   ;
  int  tvrprom_zalumin    ;
  int  tvrprom_vpcije     ;
  /**
   * Per the original note: 1 means short and 2 means full, by the given kind of premium.
   */
  int  tvrprom_indik_sk   ;  // 1-skracena 2-puna  po zadanoj vr.premije
  int  tvrprom_azur_zal = 0  ;

  int  oj_za_iru   = 0  ;


  // porezi 
  double 		tporstop_stopa1   ;
  String 		tporstop_oznaka1  ;
  double 		tporstop_stopa2   ;
  String 		tporstop_oznaka2  ;
  double 		tporstop_stopa3   ;
  String 		tporstop_oznaka3  ;
  double 		tporstop_stopa4   ;
  String 		tporstop_oznaka4  ;


  /**
   * Old and new quantity and price are kept side by side so that a change to an item line can be
   * worked out against its prior values.
   */
  double 		old_kolicina  = 0 ;
  double 		old_mpcije    = 0 ;  
  double 		new_kolicina  = 0 ;
  double 		new_mpcije    = 0 ;  

  double 		tzalihe_kolzal    = 0 ;
  double 		tzalihe_vrizal    = 0 ;
  double 		tzalihe_kolizl    = 0 ;
  double 		tzalihe_vriizl    = 0 ;
  double 		tzalihe_razlcije  = 0 ;

  /**
   * Invoice totals are kept apart for each VAT rate, as a base plus its tax.
   */
  double 		w_ira_ukupno = 0 ;
  double 	  w_ira_osnovica22 = 0 ;
	double 		w_ira_porez22    = 0 ;
  double 	  w_ira_osnovica0  = 0 ;
  double 	  w_ira_osnovica10 = 0 ;
	double 		w_ira_porez10    = 0 ;
  double 	  w_ira_osnovica23 = 0 ;
	double 		w_ira_porez23    = 0 ;
  double 	  w_ira_osnovica25 = 0 ;
	double 		w_ira_porez25    = 0 ;
  double 	  w_ira_osnovica5  = 0 ;
	double 		w_ira_porez5     = 0 ;

  public double 	  w_ira_osnovica13  = 0 ;
	public double 		w_ira_porez13     = 0 ;
	public double 		w_ira_pet         = 0 ;

  String  kalk_sifart   = "" ;  
  String  kalk_bropri   = "" ;  
  String  kalk_brstapri = "" ;  
  String  kalk_datpri   = "" ;  
  double 	kalk_nabcije    = 0 ;  
  
  
  String   tugovor_datvaz      = "" ;
  double  tugovor_cijena     = 0 ;
  double  tugovor_rabat      = 0 ;
  int     tugovor_s_izdatnica = 0 ;
  int     tugovor_s_racun     = 0 ;
  int     tugovor_s_narudzba  = 0 ;
  int     tugovor_s_ponuda    = 0 ;
  int     tugovor_s_radnal    = 0 ;

  double   w_kolicna = 0 ;
  double   w_stcije  = 0 ;
  double   w_mpcije  = 0 ;
  double   w_pstp    = 0 ;
  double   c_pom	   = 0  ;
  double   c_pom1	   = 0  ;

  double   w_ukupno     = 0 ;
  double   w_ukupno_por = 0 ;

  /**
   * These insert_* counters start at 0 and hold the numbers that link a master row to its detail
   * rows.
   */
  int insert_bropri    = 0 ;  // broj primke - tip paragonski blok
  int insert_brojizd   = 0 ;  // tip 'C', oznaka i broj izdatnice
  int insert_brojfak   = 0 ;  // tip 'C', oznaka i broj fakture
  int insert_mp_bropri = 0 ;  //  master 
  int insert_mp_brtrgok = 0 ;  // u masteru ->  detail
  /**
   * The next line number for a detail row, one greater than the last one used.
   */
  int insert_redbri =  0 ;     // detaila + 1


  /**
   * 0 means the account has no invoice with VAT, 1 means it has one; the default is 1.
   */
  int  tobracpp_dalipdv   =   1  ; // 0-ne_rac_s_pdv    1-ima_rac_s_pdv


  public String   tartikli_ambalaza = "" ;
  public 	int    tartikli_sifrogr  = 0 ;  
  public	int    tartikli_sifpor   = 0 ;  
  public	double tartikli_kolicina = 0 ;  
  public	double tartikli_pet      = 0 ;  


  int w_dali_ira = 0 ;
  int w_dali_stazal = 0 ;
  public int w_dali_force = 0 ;
  int w_dali_sk = 0 ;

  int w_dali_ziro = 0 ;
  public int w_dali_blok_siftrg = 0 ;
  public int w_dali_blok_sifskla = 0 ;
  
  public int w_dali_kontrola_dupli = 0 ;
  public int w_dali_vrprom = 0 ;
  public int w_dali_obracpp = 0 ;


  public int w_dali_skracena_i = 0 ;
  public int w_dali_pitati_i   = 0 ;
  public int w_dali_help_enter = 0 ;
  public int w_dali_sa_zalihama0  = 0 ;
  public	TartikliCIJE_ZAL_Combo  Tartikli   ; // lokalno kreirani combo
  public	TartikliC_Combo         Tartiklic   ; // datalni combo

  
  /**
   * The value 2 turns on the longer checks with L-picking.
   */
  public	int w_dali_kontrola = 0 ; //  2-dali koristiti dulje kontrole sa l-komisioniranjem

  /**
   * 1 means the kind of turnover is present, 2 means it is absent; 0 is the starting value.
   */
  public	int d_vrprom = 0 ;   //  1-ima 2-nema  (vrsta prometa)
  /**
   * 1 means calculation by prices is present, 2 means it is absent; 0 is the starting value.
   */
  public	int d_obracpp = 0 ;  //  1-ima 2-nema  (obracun po cijenama)

	int w_dali_ugovor = 0 ;

  double   temp_rabsta = 0.00 ;  // rabatna stata
  double   temp_kolicina = 0.00  ;
	double	 ppp_rabat = 0.00 ;
	
	

  String w_vlapart		 ;

  String ddd ;
  String dday  ;
  String dmonth  ;
  String dyear  ;
  String novi_datum ;

  String w_sifpor  = ""  ;  
  String w_nazkasa  = ""  ;  
  String w_nazplac  = ""  ;  
  String w_pdvbroj  = ""  ;  

  String temp_art  = ""  ;  
  int  temp_calc   = 0  ;  
  int  win_calc    = 0  ;  


  public int w_dali_kalkscr    = 0 ;
  /**
   * Static, so a value stored by one window stays visible to any other open instance until it is
   * overwritten.
   */
  public static double w_kalkcije       = 0.00 ;
  public int w_dali_poziv_kalk = 0 ;
  public int w_dali_poziv_kalk_chk  = 0 ;

	String kolona_vauc = "" ;
  String default_voucher = "" ;
  String default_voucher_value = "" ;
  public String error_dodavanje = "" ;

	

  /**
   * Final, like wkomentar1 and w_skr_otp, so these buttons too must be assigned in every
   * constructor.
   */
  public final JButton wartikli ;
  public final JButton wkomentar ;
  
  

  /**
   * Column headers for the item table; the quantity header goes through Fun.Convert before
   * display.
   */
  String titles[] = {
            "Red.\nbr", "Artikal", " Naziv artikla ", "Voucher","JM", Fun.Convert("Koli~ina")
            , "Cijena", "Rabat", "Ukupno"} ;

  
  /**
   * Nine blank headers, one for each of the nine item table columns, so the totals table lines up
   * under it column for column.
   */
  String titlesSume[] = {""
      ,"", "", "", "", "", "", "", ""} ;

	public int sk_siforgj ;
	public int sk_simbol ;
	public int sk_konto_kn ;
	public int sk_konto_dev ;
	public int sk_kam ;
	public int sk_insert_brtem = 0 ;

	public 	int w_dali_iban = 0  ;
	
	/**
	 * Static, so the value is shared by every instance of this window and is not reset when a new
	 * one is opened.
	 */
	public static int  w_kljuc001_char_sifra = 0 ;

    public JButton JB_e_racun ;

	/**
	 * Static flag shared by all instances, with a starting value of 0.
	 */
	public static int BEZ_POR_PO_ST = 0 ;
	
	public int w_brrac = 0 ;
   
}
