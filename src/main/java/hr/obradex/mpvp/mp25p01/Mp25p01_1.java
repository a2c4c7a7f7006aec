package hr.obradex.mpvp.mp25p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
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
 * This frame is also the ActionListener, so its fields hold the state that the action handling
 * reads and writes.
 */
public class Mp25p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Every static field below is shared by all instances of this class and keeps its value after
	 * a window closes. A second window reuses the values left by the first unless they are reset.
	 */
	public static String w_prghelp="Mp25p01_1";
	public static String helpDirectory="";
	public static String databaseDirectory="";	
	public static String sNameOfPdf="";	
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * There is one connection for the whole class. It starts null, so anything that uses it must
	 * run after it is assigned.
	 */
	public static Connection con=null;
	public static int wbrojac=0;
	protected static JLabel poruka=null;
	  
    /**
     * This starts as five spaces, not an empty string, so a check for an empty message does not
     * match the initial value.
     */
    public String werrmsg="     ";

     public static String sql_where="";
     public static String w_poduzece="0";
     public static String w_nivo="0";
     public static String w_skladiste="0";
     public static String w_trgovina="0";
     public static String w_godina="0";
     public static String w_status="0";
     public static String w_operater="";
     public static String w_bropri_param="";
     /**
      * This pattern gives a two-digit day, a two-digit month and a four-digit year, separated by
      * slashes. For example, the ninth day of the fourth month is written "09/04/" followed by the
      * year.
      */
     public static String dateFormat="dd/MM/yyyy";

     private static JTable jt=null;

     public static int w_dali_dobart = 0;
     public static int w_dali_barcode = 0;
     public static int w_lindi = 0;
     public static int w_skracena = 0;     
     public static int w_dalipitati = 0;
     public static int w_dalizapisnik = 0;
     public static int w_dali_preskok_kalkulacije = 0;
     public static int w_dali_smo_promjene = 0;
     public static int w_dali_smo_snizenja = 0;
     public static int w_dali_ctrl_sume = 0;
     public static int w_dali_ctrl_pet = 0;
     public static int w_dali_fartc= 0;
     public static int w_ispravak_dana = 0;
  
     public int w_dali_help_enter=0;
     public int w_dali_sa_zalihama0=0;

	 public 			TartikliCIJE_ZAL_Combo Tartikli=null;  // Artikli 
	 public 			TartikliC_Combo Tartiklic=null;  // Artikli 

	 public static int w_y=0;
     public static int tekuci_red=0;

     public static int w_editor=0;
     public static int w_editor1=0;

     public JFormattedTextField w_siftrg=null;
     public JFormattedTextField w_naztrg=null;
     /**
      * These text fields are static while the other fields are per instance. Only the most
      * recently assigned frame's fields are reachable through them, so an older window that reads
      * them sees another window's input.
      */
     public static JFormattedTextField w_bropri=null;
     public JFormattedTextField w_bropri1=null;
     public static JFormattedTextField w_datpri=null;
     public static JFormattedTextField w_sifpart=null;
     public JFormattedTextField w_nazpart1=null;
     public JFormattedTextField w_sifprom=null;
     public JFormattedTextField w_nazprom=null;
     public JFormattedTextField w_komentar=null;
     public JFormattedTextField w_brdost=null;
     public JFormattedTextField w_datdost=null;
     public JFormattedTextField w_brrac=null;
     public JFormattedTextField w_datrac=null;
     public JFormattedTextField w_transdoc=null;
     public JFormattedTextField w_dattrans=null;
     public JFormattedTextField w_doprsa=null;
     public JFormattedTextField w_sysdat=null;
   
     public JFormattedTextField w_c_nabvrije=null;
     public JFormattedTextField w_c_rabat=null;
     public JFormattedTextField w_c_pet=null;
     
     public JFormattedTextField w_u_nabvrije=null;
     public JFormattedTextField w_u_rabat=null;
     public JFormattedTextField w_u_pet=null;

     public JFormattedTextField w_s_nabvrije=null;
     public JFormattedTextField w_s_rabat=null;
     public JFormattedTextField w_s_pet=null;
     
     /**
      * These primitive doubles default to 0 and cannot be null, unlike the boxed Double fields
      * further down.
      */
     public double d_c_nabvrije=0;
     public double d_c_rabat=0;
     public double d_c_pet=0;
       
     public double d_u_nabvrije=0;
     public double d_u_rabat=0;
     public double d_u_pet=0;
    
     public double d_s_nabvrije=0;
     public double d_s_rabat=0;
     public double d_s_pet=0;
     
       
   public static JFrame tf=null;
   public static JFrame f1=null;
   public Tpartner_Combo Csifpart=null;  // Dobavljac 
   public Tvrprom_Combo Csifprom=null;
  
   public static JComponent p_artikal= null;
   public int tvrprom_oznaka;
   public int tvrprom_dalicije;
   public int tvrprom_zalumin;
   public int tvrprom_vpcije;
   public static int tvrprom_avans;
   public static int tvrprom_sifprom;
   public int tvrprom_azur_zal=0;

   
   /**
    * These are boxed Doubles. Comparing two of them with == compares object identity, not the
    * numeric value, so use equals or unbox them first. Any of them can also be set to null, and
    * unboxing a null throws a NullPointerException.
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
   /**
    * These strings start empty, not null, so string methods can be called on them before they are
    * first set.
    */
   public static String s_kalkulacija_16 = new String("");
   public static String s_kalkulacija_17 = new String("");
   public static String s_kalkulacija_18 = new String("");
   public static String s_kalkulacija_19 = new String("");
   public static String s_kalkulacija_20 = new String("");
   public static int s_kalkulacija_21=0;
   public static Double s_kalkulacija_22 = new Double(0);
   public static Double s_kalkulacija_23 = new Double(0);
   
   public static String s_serija=""; 
   public static String s_rok_trajanja="";

   public static Double s_jfakvrije = new Double(0);      
   public static Double s_jnabvrije = new Double(0);      
   public static Double s_jrabat = new Double(0);
   public static Double s_jtros1 = new Double(0);      
   public static Double s_jtros2 = new Double(0);      
   public static Double s_jtros3 = new Double(0);      
   public static Double s_jmpmarza = new Double(0);
   public static Double s_stopapor = new Double(0);      
   public static Double s_jmpvrije = new Double(0);      
       
   public static double old_kolicina=0;
   public static double old_mpcije=0;

   public static double tzalihe_kolzal=0;
   public static double tzalihe_vrizal=0;
   public static double tzalihe_kolula=0;
   public static double tzalihe_vriula=0;

   public static double tcijene_cijena1=0;
   public static int tcijene_flag=0;

   public static double zap_cijena1=0;
   public static int zap_primka=0;
   public static int zap_stavka=0;

   public static double zap1_cijena1=0;
   public static int zap1_primka=0;
   public static int zap1_stavka=0;
   public static double zap_kolicina=0;

   public int trenutne_zalihe=0;

   public static int insert_bropri=0;
   public static int insert_brojtk=0;
   public static int insert_zapisnik=0;
   public static int insert_ljek=0;
   /**
    * This identifier contains a non-ASCII letter. Source files must be compiled with an encoding
    * that preserves it, or the name breaks.
    */
   public static int mjenjanje_postojeće_stavke=0;

   public String tartikli_ambalaza;
   public String tartikli_sifartc="";
   public int tartikli_sifrogr;
   public int tartikli_sifrogr1;
   public int tartikli_sifrogr2;
   public int tartikli_sifrogr3;
   public int tartikli_sifpor;
   public double tartikli_kolicina;
   public double tartikli_cijena;

   public static String ddd;
   public static String dday;
   public static String dmonth;
   public static String dyear;
   public static String novi_datum;
   public static String temp_art="";

    public int temp_calc=0;
    public static int win_calc=0;

   /**
    * This field is final and has no initializer, so every constructor must assign it exactly once.
    * Without that, the class does not compile.
    */
   public final JButton wartikli;
   
   /**
    * The header text contains line breaks. The last title goes through Fun.Convert before it is
    * used, while the other titles are used as written.
    */
   String[] titles = {"Red.\nbr","Artikal,dob \nbarcod ","Artikal"," Naziv artikla ","JM ",Fun.Convert("Koli~ina")};
   public static int w_dali_kontrolirana=0;
   public static int w_dali_kontrola_dost=0;
   public static int w_dali_kontrola_rac=0;
   public static int w_dali_kontrola_sve=0;
   public static int w_dali_kontrola_robgrup=0;
   public static int w_dali_cijene_dob=0;
   public static int w_dali_kontrola_plava=0;
   
   public static int w_dali_ispravak_marketi=0;
   /**
    * These start at 999999 rather than 0, so a 0 default is not what the code compares against
    * until they are reassigned.
    */
   public static int w_robgrup_recept=999999;
   public static int w_robgrup_recept2=999999;
   public static int w_dali_charart=0;
   public static String w_blokirana_robgrup="";
   public static int w_charart_u_nazart=0;
   public static int w_kljuc001_char_sifra=0;
   public static int w_SUME_ZAVTRO=0;
   public static int w_dali_euro=0;
   public String blokirane_vrprom = "";
   public int w_flag_ctrl_art=0;
   
   public int w_sort_redbr=0;
   public int w_primka_vetura=0;
}
