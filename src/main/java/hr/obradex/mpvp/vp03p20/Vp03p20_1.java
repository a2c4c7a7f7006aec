package hr.obradex.mpvp.vp03p20;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Input window for one document in the vp03p20 module. It holds the header fields, the line-item
 * fields, the lookup combos and working copies of values read for the current partner, article,
 * currency, tax rates and stock. This file declares state only; every field starts at a neutral
 * default.
 */
public class Vp03p20_1 extends MyJFrame implements ActionListener {
  public String w_prghelp="Vp03p20_1";
  public String helpDirectory="";
  public String databaseDirectory="";

  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver = "";

  public String dbUrl = "";

  public String dbUser = "";

  public String dbPassword = "";
  public Connection con;
  /**
   * Pattern with slashes. A second pattern, with dots, follows, so each date text must use the
   * pattern it was built for.
   */
  public String dateFormat = "dd/MM/yyyy";

  String stdateFormat = "dd.MM.yyyy";

  int tira_sifosl = 8;

  int  tira_siftran  = 0;


  /**
   * Session context kept as strings. Each defaults to "0", and the operator defaults to empty.
   */
  public String  p_poduzece = "0";
  public String  p_nivo = "0";
  public String  p_skladiste = "0";
  public String  p_trgovina= "0";
  public String  p_godina = "0";
  public String  p_status = "0";
  public String  p_operater = "";
  public int p_brojizd = 0;

  int w_vrplac = 0;
  
   /**
    * The document type starts as "5". It is held twice, as a passed-in value and a working value.
    */
   String  p_tipizda="5";
   String  w_tipizda="5";
   /**
    * Switch flags stored as int, with 0 as the default. Each flag is read as a yes/no choice.
    */
   int w_dali_300 = 0;
   int w_dali_310 = 0;
   int w_dali_600 = 0;
   int w_dali_ira = 0;
   int w_dali_stazal = 0;
   int w_dali_force = 0;
   int w_dali_komadi = 0;
   int w_dali_netto = 0;
   int w_dali_rabat = 0;
   int w_dali_komadi_calc = 0;
   int oj_za_iru = 0;

   public int w_dali_help_enter = 0;

   public int w_dali_sa_zalihama0 = 0;
    
 public TartikliCIJE_ZAL_Combo Tartikli;

   JLabel      poruka;
   JLabel      linija;
   JLabel      linija1;
   public JFormattedTextField  w_brojizd;
   public JFormattedTextField  w_datizd;
   public JFormattedTextField  w_datdvo;
   /**
    * Final fields must be assigned exactly once in every constructor. They cannot be replaced
    * later.
    */
   public final JFormattedTextField  w_sifpart;
   public JFormattedTextField  w_nazpart1;
   public JFormattedTextField  w_sifskla;
   public JFormattedTextField  w_rabgla;
   public JFormattedTextField  w_nazskla;
   public JFormattedTextField  w_sifprom;
   public JFormattedTextField  w_nazprom;
   public JFormattedTextField  w_siftrg;
   public JFormattedTextField  w_naztrg;
   public JFormattedTextField  w_primka;
   public JFormattedTextField  w_obracpp;
   public JFormattedTextField  w_nazobracpp;
   public JFormattedTextField  w_dvo;
   public JFormattedTextField  w_nacin_otp;
   
   public JTextArea  w_komentar;
   public JTextArea  w_komentar1;
   public JFormattedTextField  w_sifval;
   public JFormattedTextField  w_tecaj;
   public JFormattedTextField  w_sifdrz;

   public JFormattedTextField  w_sysdat;
   public JFormattedTextField  w_redbr;
   public JFormattedTextField  w_sifart;
   public JFormattedTextField  w_artikal;
   public JFormattedTextField  w_nazart;
   public JFormattedTextField  w_nazartd;
   public JFormattedTextField  w_jm;
   public JFormattedTextField  w_kolicina;
   public JFormattedTextField  w_komada;
   public JFormattedTextField  w_tezina;
   public JFormattedTextField  w_bruto;
   public JFormattedTextField  w_cijena;
   public JFormattedTextField  w_cijenad;
   public JFormattedTextField  w_rabat;
   public JFormattedTextField  w_iznos;
   public JFormattedTextField  w_iznosd;
   public JFormattedTextField  w_nadzor;

   Tpartner_Combo Csifpart;
   Ttrgovine_Combo Csiftrg;
   Tskladis_Combo Csifskla;
   TvrpromVpi_Combo Csifprom;
   Tobracpp_Combo Cobracpp;
   Tvalute_Combo Csifval;
   Tdrzava_Combo Cdrzava;
   TartikliCIJE_ZAL_Combo Cartikli;

    public JFrame  frame;
   Vp03p20 parent;
   Vp03p20_1 f1;

   int tip_racuna_1 = 0;
   int tip_racuna_2 = 0;
   int tip_racuna_3 = 0;
   int tip_racuna_4 = 0;
   int tip_racuna_5 = 0;
   int w_dali_dap=0;

   private JTable          jt;
   private JTable          jsume;

   /**
    * The counter starts at 299, not at zero.
    */
   public int wbrojac = 299;

   public int w_broj_stavke = 0;

   String ddd;
   String dday;
   String dmonth;
   String dyear;
   String novi_datum;
   public int d_obracpp = 0;
   public int d_sifdrz = 0;
   public int d_sifpart = 0;
   public int d_sifprom = 0;
   public int d_sifval = 0;
   public double d_tecaj = 0;

   /**
    * Amounts from before an edit, kept so a change can be measured against them.
    */
   public double old_iznos = 0;
   public double old_iznosd = 0;

   JComponent p_artikal;
   public final JButton wartikli;
   public final JButton wkomentar;
   public final JButton wkomentar1;
   

   /**
    * Column headers for the item table. There are 12 of them, and the totals row has 12 empty
    * headers so its columns line up one-to-one.
    */
   String[] titles    = {"Red.br", "Artikal", "Naziv artikla","JM ","Kolicina","Komada","Netto","Cijena","Cijena dev.","Rabat","Iznos","Iznosd"};

   String [] titlesSume   = {"","","","","","","","","","","",""};

   public int w_partod = 0;
   /**
    * The default partner range covers 0 to 9999999, so nothing is filtered until the range is
    * narrowed.
    */
   public int w_partdo = 9999999;

   int insert_brojizd = 0;

   int insert_brojfak = 0;

   int insert_redbri = 0;

   private Font labelFont;

/**
 * Debug starts switched on.
 */
public boolean w_debug=true;
    
/**
 * This flag defaults to 1, unlike the other flags here, which default to 0.
 */
int tobracpp_dalipdv =1;
public String tartikli_ambalaza="";
public String tartikli_nazart="";
public String tartikli_jm="";
public int tartikli_sifrogr=0;
public int tartikli_sifpor=0;
public double tartikli_pet=0.;
public double tartikli_sadrjm=0.;
public int tvaluta_sifval=0;
public String tvaluta_kratval="";
public double tvaluta_jedinica=0.;
public double tvaluta_tecaj=0.;
/**
 * Four rate/label pairs. They have no initialisers, so they start at 0.0 and null until they are
 * filled.
 */
double tporstop_stopa1;
String tporstop_oznaka1;
double tporstop_stopa2;
String tporstop_oznaka2;
double tporstop_stopa3;
String tporstop_oznaka3;
double tporstop_stopa4;
String tporstop_oznaka4;
String tugovor_datvaz="";
double tugovor_cijena=0;
double tugovor_rabat=0;
String tpartner_nazpart="";
String tpartner_pdvbroj="";
int tpartner_vlapart=0;
String tpartner_dap="";
String tpartner_oib="";

/**
 * Foreign-currency amounts are rounded to this many decimal places, 2 by default.
 */
public int w_zaokruzi_dev = 2;
/**
 * Paired before and after values of quantity and price. Comparing them gives the change to apply
 * to stock; for example, 5 before and 8 after gives +3.
 */
double old_kolicina=0;
double old_mpcije=0;
double old_dmpcije=0;
double new_kolicina=0;
double new_mpcije=0;
double new_dmpcije=0;
double tzalihe_kolzal=0;
double tzalihe_vrizal=0;
double tzalihe_kolizl=0;
double tzalihe_vriizl=0;
double tzalihe_razlcije=0;
String w_sifpor="";

/**
 * Invoice totals split by tax rate. Each base and tax pair is named after its rate, and the zero
 * rate has a base only.
 */
double w_ira_ukupno=0.;
double w_ira_osnovica22 = 0.;
double w_ira_porez22 = 0.;
double w_ira_osnovica23 = 0.;
double w_ira_porez23 = 0.;
double w_ira_osnovica25 = 0.;
double w_ira_porez25 = 0.;
public double w_ira_osnovica13 = 0.;
public double w_ira_porez13 = 0.;
public double w_ira_osnovica5 = 0.;
public double w_ira_porez5 = 0.;


double w_ira_osnovica0 = 0.;
double w_ira_osnovica10 = 0.;
double w_ira_porez10 = 0.;
double w_ira_iznosd=0.;
double w_ira_pet=0.;
double w_ira_deviznos=0.;
  

}
