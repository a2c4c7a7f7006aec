/*
 * Builds a window for pricing one article on a goods receipt, one unit at a time, and passes the
 * result back through static fields of Mp25p01_1. The constructor reads launch arguments and
 * control checks, then loads the article, its tax rate and a starting calculation: the receipt
 * line itself, a supplier price, the last price, or a blank form. Focus listeners walk the user
 * through the fields. The kind of calculation loaded by ctrl_tvrkalk decides which fields are
 * editable and which refresh_kalk_N runs. Each recalculation reads the screen with citaj_isnose_1
 * into the w_ fields and writes results back with vrati_iznose_1.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkalk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed that ActionListener requires is empty. Each button registers its
 * own anonymous listener, so no button action reaches this frame's handler.
 */
public class Mp25p01_Kalk extends MyJFrame implements
                                   ActionListener
{

 // sifarnici,polja-------------------polja na ekranu-----------------------------
 private NumberFormat    cijeli_brojevi;
 /**
  * Base name of the help document. The help button opens helpDirectory + "/" + this name + ".pdf"
  * through Fun.run.
  */
 public static String    w_prghelp       = "Mp25p01_Kalk";
 // baza----------------------------------------------------------
 public static String   helpDirectory    = "";
 /**
  * Configuration strings are loaded from IniXml.opcije in the constructor and again in main. Where
  * a key is absent its default is used: "nema" for the directories, and dd/MM/yyyy for dateFormat.
  */
 public static String   databaseDirectory  = "";
 public static  String   sNameOfPdf        = "";
 public static String   acrobatpath      = "";
 public static String   pdfDirectory     = "";
 public static String    dbDriver        = "";
 public static String    dbUrl           = "";
 public static String    dbUser          = "";
 public static String    dbPassword      = "";
 /**
  * Shared static connection. Most database methods fetch it again from IniXml.getConnection before
  * querying, and pripremi prepares on whatever this field holds at the moment of the call.
  */
 public static Connection  con            ;
 // globalni parametri'preneseni'--------------------------------
 public static String    p_poduzece      = "0";
 /**
  * Launch parameters, together with p_poduzece above, come from argument positions 0 to 10 in the
  * constructor and in main. Because they are static, every instance shares them and any method may
  * read them.
  */
 public static String    p_nivo          = "0";
 public static String    p_skladiste     = "0";
 public static String    p_trgovina      = "0";
 public static String    p_godina        = "0";
 public static String    p_status        = "0";
 public static String    p_operater      = "";
 public static String    p_sifpart       = "0";
 public static String    p_sifart        = "0";
 /**
  * p_bropri and p_brstapri start as the receipt line being priced. citaj_cijenu overwrites them
  * with the receipt that set the article's last price. citaj_primku sets them to "0" when that
  * receipt line is not found, which makes puni_kalkulaciju clear the form.
  */
 public static String    p_bropri        = "0";
 public static String    p_brstapri      = "0";
 public static String    p_datpri        = "";
 public static String    dateFormat      = "";  //dd/MM/yyyy
 // labele--------------------------------------------------------
 protected JLabel       poruka;
 public String          werrmsg         = "";
  // formatirani tekst fieldovi--------------------------------------
 public JFormattedTextField    k_vrkalk    ;
 /**
  * The k_ fields hold amounts the user enters or per-unit results computed from them. The k_oz
  * fields hold a one-character marker: P applies the neighbouring amount as a percentage of a
  * base, and anything else applies it as a fixed amount. The l_art fields show article data and
  * are never editable.
  */
 public JFormattedTextField    k_fakcije   ;
 public JFormattedTextField    k_fakrab    ;
 public JFormattedTextField    k_ozrab     ;
 public JFormattedTextField    k_jfakrab   ;
 public JFormattedTextField    k_nabcije   ;
 public JFormattedTextField    k_zavtro1   ;
 public JFormattedTextField    k_oztros1   ;
 public JFormattedTextField    k_zavtro2   ;
 public JFormattedTextField    k_oztros2   ;
 public JFormattedTextField    k_zavtro3   ;
 public JFormattedTextField    k_oztros3   ;
 public JFormattedTextField    k_mpmarza   ;
 public JFormattedTextField    k_ozmpmar   ;
 public JFormattedTextField    k_mpcije    ;
 public JFormattedTextField    k_mpcijepet ;
 public JFormattedTextField    k_jzavtro1  ;
 public JFormattedTextField    k_jzavtro2  ;
 public JFormattedTextField    k_jzavtro3  ;
 public JFormattedTextField    k_jsumtro   ;
 public JFormattedTextField    k_jmpmarza  ;
 public JFormattedTextField    k_vpcije    ;
 public JFormattedTextField    k_pdv   ;
 public JFormattedTextField    k_jpdv      ;
 public JFormattedTextField    k_jmpcije   ;
 public JFormattedTextField    k_tecaj     ;
 public JFormattedTextField    l_art_sifra1 ;
 public JFormattedTextField    l_art_naziv1 ;
 public JFormattedTextField    l_art_porez1 ;
 public JFormattedTextField    l_art_zcije1 ;
 public JFormattedTextField    l_art_pet    ;

 public JFormattedTextField    w_serija     ;
 public JFormattedTextField    w_rok_trajanja ;

 /**
  * Static scratch strings that read_calc_dob uses to split p_datpri into day, month and year.
  * read_por_1 declares local variables with the same names, which hide these inside that method.
  */
 public static String ddd, dday, dmonth, dyear, novi_datum;

  // --------------------------------------------
  public final Tvrkalk_Combo      C_tvrkalk;
 // atributi------------------------------------------------------------
 public int             kontrola_polja = 0;
 /**
  * Copy of one tkalkset row, loaded by ctrl_tvrkalk. tvrkalk_sifkalk selects the refresh_kalk_N
  * variant and is static. The other flags are 1 where the matching input may be edited and 0 where
  * focus skips past it. tvrkalk_decimale is the number of places the retail price is rounded to.
  */
 public static int      tvrkalk_sifkalk;
 public int             tvrkalk_fakcije;
 public int             tvrkalk_rabat;
 public int             tvrkalk_tropri;
 public int             tvrkalk_troamb;
 public int             tvrkalk_troost;
 public int             tvrkalk_marza;
 public int             tvrkalk_mpcije;
 public int             tvrkalk_decimale;

 /**
  * Working copies of the screen amounts. citaj_isnose_1 fills them from the fields, the refresh
  * and control methods compute in them, and vrati_iznose_1 writes them back. A method that reads
  * them without first calling citaj_isnose_1 sees values left by the previous recalculation.
  */
 public double w_fakcije;
 public double w_fakrab;
 public double w_jfakrab;
 public double w_nabcije;
 public double w_zavtro1;
 public double w_zavtro2;
 public double w_zavtro3;
 public double w_mpmarza;
 public double w_mpcije;
 public double w_vpcije;
 public double w_mpcijepet;
 public double w_jzavtro1;
 public double w_jzavtro2;
 public double w_jzavtro3;
 public double w_jsumtro;
 public double w_jmpmarza;
 public double w_pdv;
 public double w_jpdv;


 /**
  * Value of the invoice price when k_fakcije gained focus. For kind 6 the exchange-rate conversion
  * on focus loss runs only when the value has changed since then, so leaving the field twice does
  * not multiply twice.
  */
 public double k_fakcije_prije =0;

 public double d_fakcije;
 public double d_fakrab;
 public double d_jfakrab;
 public double d_nabcije;
 public double d_zavtro1;
 public double d_zavtro2;
 public double d_zavtro3;
 public double d_mpmarza;
 public double d_mpcije;
 public double d_vpcije;
 public double d_mpcijepet;
 public double d_jzavtro1;
 public double d_jzavtro2;
 public double d_jzavtro3;
 public double d_jsumtro;
 public double d_jmpmarza;
 public double d_pdv;
 public double d_jpdv;
 /**
  * Rates and markers from the newest tporstop row valid on the receipt date, loaded by read_por_1.
  * The calculation uses only stopa1 and oznaka1: stopa1 is shown in k_pdv, and oznaka1 decides
  * whether VAT is a percentage of the price before tax.
  */
 public double tporstop_stopa1;
 public String tporstop_oznaka1 = "";
 public double tporstop_stopa2;
 public String tporstop_oznaka2;
 public double tporstop_stopa3;
 public String tporstop_oznaka3;
 public double tporstop_stopa4;
 public String tporstop_oznaka4;

 public String tartikli_nazart1 = "";
 /**
  * Used by kind 5. s_fakcije_neto keeps the invoice field's text after VAT was taken out of it,
  * and w_fakcije_bruto keeps the gross price it came from. When the rebate marker loses focus
  * again, the gross price is reused instead of taking VAT out a second time.
  */
 private String s_fakcije_neto = "";
 private double w_fakcije_bruto = 0;
 public String tartikli_ambalaza;
 public int    tartikli_sifrogr;
 public int    tartikli_sifrogr1;
 public int    tartikli_sifrogr2;
 public int    tartikli_sifrogr3;
 /**
  * Tax code of the article. read_por_1 uses it as the key for the tax rates, so read_art_1 must
  * run first.
  */
 public int    tartikli_sifpor;

 /**
  * Packaging fee per piece from the article. It is subtracted from a stored retail price when a
  * price is loaded, and added back in the price-with-fee field.
  */
 public double tartikli_pet = 0;
 /**
  * Tax amount stored with the loaded calculation. The constructor compares it with the current
  * rate in k_pdv and paints the panel red when they differ. A value of 0 disables that check.
  */
 public double old_kalk_pdv = 0;
 /**
  * Scratch value shared by the focus handlers. It holds the amount just left and decides whether
  * the matching marker must be entered.
  */
 public double  ppp1 =0;

 /**
  * Year of the receipt that holds the last price. citaj_cijenu sets it from the first four
  * characters of that receipt's date. citaj_primku queries that year and flags a first entry when
  * it is earlier than p_godina.
  */
 public static String    tcijene_godina = "0";
 public int dali_zuta = 0;
 /**
  * Set to 1 when no earlier calculation of this year was found. It turns the panel yellow and
  * changes the title.
  */
 public int prvi_ulaz = 0;
 /**
  * Margin limits of the article's goods group, read by read_art_1 from trobgrup_ctrl. Without a
  * row they stay 0 and 9999, so in practice only a negative margin is refused.
  */
 public double w_ctrl_marza_od = 0;
 public double w_ctrl_marza_do = 9999;
 /**
  * Margin shown once the starting calculation has loaded. ctrl_marza_robgrup refuses a lower
  * margin unless the user is authorized. A value of 0 turns that rule off.
  */
 public double    stara_mpmarza = 0;
 /**
  * dali_zelena marks that a supplier price was used, and the panel turns green. dali_plava comes
  * from Iznosi_old.dali_plava for the loaded receipt date, and the panel turns blue.
  */
 public int dali_zelena = 0;
 public int dali_plava  = 0;
 /**
  * Price-holding settings. When drzi_cijenu is 1, the constructor stores the last price in
  * aktiviraj_drzi_cijenu_pdv, and every later change of the invoice price restores that price and
  * recomputes the margin instead.
  */
 public int drzi_cijenu = 0;
 public int drzi_cijenu_pdv = 0;
 /**
  * Retail price to restore. When the tax rate changed and a holding setting is on, it holds the
  * price shown at load. The end of the constructor puts that price back once and clears the value.
  */
 public double  aktiviraj_drzi_cijenu_pdv = 0;
 /**
  * When 1, vrati_kalkulaciju accepts a negative margin. Otherwise a margin below 0 blocks OK.
  */
 public int MARZA_U_MINUS = 0;
 /**
  * Set by the authorization button. ctrl_marza_robgrup returns this value where it would refuse,
  * so an authorized user can confirm a margin outside the limits.
  */
 public boolean w_autoriziran = false;
 /**
  * Kind of calculation preset on a blank or cleared form. When it is 0, a blank form starts with
  * kind 0 and a cleared receipt form with kind 3.
  */
 public int default_kalk = 0;
 /**
  * When 1, focus goes to OK after the retail price. Enter on OK, or tabbing from OK onto Exit,
  * then presses OK.
  */
 public int fokus_na_ok   = 0;
 /**
  * When 1, ctrl_oznaka accepts only P, and the marker error message says so.
  */
 public int blokada_f     = 0;
 public String s_fiksno_posto   = " biti P-posto ili F-fiksno 4";
 /**
  * Flags read from the Kljuc_001 checks, 0 when a check is absent. With w_kljuc001_char_sifra 1
  * and blokada_f 1, the margin marker is passed over. With w_primka_vetura 1 and shop 510, the
  * last price and receipt are read for shop 500.
  */
 public static int w_kljuc001_char_sifra    = 0;
 public int w_primka_vetura    = 0;
 // buttoni
 public final JButton     wok;
 /**
  * wauthor toggles w_autoriziran through a code dialog and shows AUTH or NO AUTH in green or red.
  */
 public final JButton     wauthor;
 public final JButton     wcancel;
 /**
  * The one frame built by main. OK and Exit hide and dispose it through this reference, and the
  * authorization dialog uses it as its owner.
  */
 public static Mp25p01_Kalk tf;
 // konstruktor---------------------------------
 public Mp25p01_Kalk(String[] args) throws ParseException
 {

  // The constructor needs at least 11 arguments in the order copied below, otherwise array access
  // throws. args[7] is the article code and must parse as an integer when the code field is
  // filled. Steps run in order: options, control checks, result reset, fields, article and tax,
  // listeners, starting calculation, layout, colour checks, buttons.
  super.setTitle("Kalkulacija");
  this.setAlwaysOnTop(true);
  // preneseni parametri------------------------
  p_poduzece  = args[0];
  p_nivo      = args[1];
  p_skladiste = args[2];
  p_trgovina  = args[3];
  p_godina    = args[4];
  p_status    = args[5];
  p_operater  = args[6];
  p_sifart    = args[7];
  p_bropri    = args[8];
  p_brstapri  = args[9];
  p_datpri    = args[10];
  // The price year starts as the receipt year. citaj_cijenu replaces it with the year of the last
  // price found.
  tcijene_godina = p_godina;
  // baza---------------------------
  try {
        // A failure to load the options is only printed, and construction continues with the
        // values the option reads return.
        IniXml.IniXml();
  } catch (Exception ep) {
          ep.printStackTrace();
         }
  helpDirectory          = IniXml.opcije.get("helpDirectory","nema");
  databaseDirectory      = IniXml.opcije.get("databaseDirectory","nema");
  pdfDirectory           = IniXml.opcije.get("pdfDirectory","nema");
  acrobatpath            = IniXml.opcije.get("acrobatpath","nema");
  dateFormat             = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

  // labele-------------------------
  poruka = new JLabel(" ");              // obavezno bijeli prazan string
  // Status line at the foot of the grid. Validation and lookup methods post their messages here,
  // and the invoice price's focus-lost handler clears it when the price is accepted.
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(java.awt.Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  // konekcija-----------------------------------
  con = IniXml.getConnection();

  // citaj kontrolne varijable----------------
  try {
    // Each control value is read with Fun.GetCheck and parsed as an integer. The empty catch
    // blocks leave a value at 0 when the check is absent or not a number.
    default_kalk =  Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp25p01_Kalk","VR_KALK"));
  } catch(Exception e1){ }
  try {
    fokus_na_ok =  Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp25p01_Kalk","FOKUS_NA_OK"));
  } catch(Exception e1){ }
  // -------------------

   drzi_cijenu_pdv =  Fun.GetChk(con,p_poduzece,"Mp25p01",24);
   // -------------------
   try {
     drzi_cijenu =  Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp25p01_Kalk","DRZI_CIJENU"));
      } catch(Exception e1){ }
   // -------------------
   try {
     MARZA_U_MINUS =  Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp25p01_Kalk","MARZA_U_MINUS"));
      } catch(Exception e1){ }
 // ---------------------------
 try {
   blokada_f =  Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp25p01_Kalk","BLOKADA_F"));
    } catch(Exception e1){ }
    if(blokada_f == 1){
     s_fiksno_posto   = " biti SAMO P-posto " ;
    }
 // ---------------------------
 try {
   // trim lets a padded check value parse. A failure sets the flag back to 0 explicitly.
   w_kljuc001_char_sifra =  Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
      }  catch (Exception ep)
                { w_kljuc001_char_sifra = 0;}
 try {
   w_primka_vetura =  Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Kljuc_001","PRIMKA_VETURA").trim());
      }  catch (Exception ep)
                { w_primka_vetura = 0;}
  // The empty windowClosing adds no cleanup of its own. Only OK and Exit set Mp25p01_1.w_editor1
  // and win_calc.
  this.addWindowListener(new WindowAdapter() {
          @Override
            public void windowClosing(WindowEvent e) {
        }
    });

  //ako se unese nula u ekranu kalkulacije
  Mp25p01_1.s_kalkulacija_0 = new Double(0);
  // Only vrati_kalkulaciju fills the result fields, on OK. After Exit the caller therefore reads
  // the zeros and empty markers set here.
  Mp25p01_1.s_kalkulacija_1 = new Double(0);
  Mp25p01_1.s_kalkulacija_2 = new Double(0);
  Mp25p01_1.s_kalkulacija_3 = new Double(0);
  Mp25p01_1.s_kalkulacija_4 = new Double(0);
  Mp25p01_1.s_kalkulacija_5 = new Double(0);
  Mp25p01_1.s_kalkulacija_6 = new Double(0);
  Mp25p01_1.s_kalkulacija_7 = new Double(0);
  Mp25p01_1.s_kalkulacija_8 = new Double(0);
  Mp25p01_1.s_kalkulacija_9 = new Double(0);
  Mp25p01_1.s_kalkulacija_10 = new Double(0);
  Mp25p01_1.s_kalkulacija_11 = new Double(0);
  Mp25p01_1.s_kalkulacija_12 = new Double(0);
  Mp25p01_1.s_kalkulacija_13 = new Double(0);
  Mp25p01_1.s_kalkulacija_14 = new Double(0);
  Mp25p01_1.s_kalkulacija_15 = new Double(0);
  Mp25p01_1.s_kalkulacija_16 = new String("");
  Mp25p01_1.s_kalkulacija_17 = new String("");
  Mp25p01_1.s_kalkulacija_18 = new String("");
  Mp25p01_1.s_kalkulacija_19 = new String("");
  Mp25p01_1.s_kalkulacija_20 = new String("");
  Mp25p01_1.s_kalkulacija_21 = 0;
  Mp25p01_1.s_kalkulacija_22 = new Double(0);
  Mp25p01_1.s_kalkulacija_23 = new Double(0);
  cijeli_brojevi           = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);
// formatirani tekt polja-------------------------------------
  MaskFormatter   oznaka       = new MaskFormatter("*");
  // Amount fields show four decimals and the exchange rate six. zaokruzi_cijenu depends on the
  // four-decimal text of k_mpcije: it cuts off the last four characters as the fraction.
  DecimalFormat   kune         = new DecimalFormat("######0.0000");
  DecimalFormat   tecaj        = new DecimalFormat("####0.000000");
  DecimalFormat   rabat        = new DecimalFormat("####0.0000");
  DecimalFormat   posto        = new DecimalFormat("###0.0000");
  DecimalFormat   vrkalk       = new DecimalFormat("0");
  DecimalFormat   porez        = new DecimalFormat("###0");
  MaskFormatter   naziv        = new MaskFormatter("******************************");

     // inicijalizacija fieldova--------------------------------------/
  k_vrkalk     = new JFormattedTextField(vrkalk);
  k_fakcije    = new JFormattedTextField(kune);
  k_fakrab     = new JFormattedTextField(kune);
  k_ozrab      = new JFormattedTextField(oznaka);
  k_jfakrab    = new JFormattedTextField(rabat);
  k_nabcije    = new JFormattedTextField(kune);
  k_zavtro1    = new JFormattedTextField(kune);
  k_oztros1    = new JFormattedTextField(oznaka);
  k_zavtro2    = new JFormattedTextField(kune);
  k_oztros2    = new JFormattedTextField(oznaka);
  k_zavtro3    = new JFormattedTextField(kune);
  k_oztros3    = new JFormattedTextField(oznaka);
  k_mpmarza    = new JFormattedTextField(kune);
  k_ozmpmar    = new JFormattedTextField(oznaka);
  k_vpcije     = new JFormattedTextField(kune);
  k_mpcije     = new JFormattedTextField(kune);
  k_mpcijepet  = new JFormattedTextField(kune);
  k_tecaj      = new JFormattedTextField(tecaj);
  k_jzavtro1   = new JFormattedTextField(kune);
  k_jzavtro2   = new JFormattedTextField(kune);
  k_jzavtro3   = new JFormattedTextField(kune);
  k_jsumtro    = new JFormattedTextField(kune);
  k_jmpmarza   = new JFormattedTextField(kune);
  k_pdv        = new JFormattedTextField(posto);
  k_jpdv       = new JFormattedTextField(kune);

  l_art_sifra1 = new JFormattedTextField(naziv);
  l_art_naziv1 = new JFormattedTextField(naziv);
  l_art_porez1 = new JFormattedTextField(porez);
  l_art_zcije1 = new JFormattedTextField(kune);
  l_art_pet    = new JFormattedTextField(kune);



     // pocetne vrijednosti polja--------------------------------------
  k_vrkalk.setValue     (new Integer(default_kalk));     // --default kalkulacija
  k_fakcije.setValue    (new Double( 0.0000));
  k_fakrab.setValue     (new Double( 0.0000));
  k_ozrab.setValue      (new String(""));
  k_jfakrab.setValue    (new Double( 0.0000));
  k_nabcije.setValue    (new Double( 0.0000));
  k_zavtro1.setValue    (new Double( 0.0000));
  k_oztros1.setValue    (new String(""));
  k_zavtro2.setValue    (new Double( 0.0000));
  k_oztros2.setValue    (new String(""));
  k_zavtro3.setValue    (new Double( 0.0000));
  k_oztros3.setValue    (new String(""));
  k_mpmarza.setValue    (new Double( 0.0000));
  k_ozmpmar.setValue    (new String(""));
  k_mpcije.setValue     (new Double( 0.0000));
  k_mpcijepet.setValue  (new Double( 0.0000));
  k_vpcije.setValue     (new Double( 0.0000));
  k_tecaj.setValue      (new Double( 0.0000));
  k_jzavtro1.setValue   (new Double( 0.0000));
  k_jzavtro2.setValue   (new Double( 0.0000));
  k_jzavtro3.setValue   (new Double( 0.0000));
  k_jsumtro.setValue    (new Double( 0.0000));
  k_jmpmarza.setValue   (new Double( 0.0000));
  k_pdv.setValue        (new Double( 0.0000));
  k_jpdv.setValue       (new Double( 0.0000));


       // Combo built around k_vrkalk. It stays disabled: set_fields_active and the loaders disable
       // it again, and a wrong kind only sends focus back to it.
       C_tvrkalk = new Tvrkalk_Combo(k_vrkalk,25);

  C_tvrkalk.setEnabled(false);

  // labele u zaglavlju------------------------------------------
  JLabel l_vrkalk   = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
  JLabel l_fakcije  = new JLabel(Fun.Convert("Fakturna cijena      "));
  JLabel l_fakrab   = new JLabel(Fun.Convert("Rabat                "));
  JLabel l_nabcije  = new JLabel(Fun.Convert("Neto fakturna cijena "));
  JLabel l_zavtro0  = new JLabel(Fun.Convert("Tro{kovi             "));
  JLabel l_zavtro1  = new JLabel(Fun.Convert("               - prijevoz"));
  JLabel l_zavtro2  = new JLabel(Fun.Convert("               - ambala`a"));
  JLabel l_zavtro3  = new JLabel(Fun.Convert("               - ostalo  "));
  JLabel l_uk_zav   = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
  JLabel l_mpmarza  = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
  JLabel l_vpcije   = new JLabel(Fun.Convert("Veleprodajna cijena  "));
  JLabel l_pdv      = new JLabel(Fun.Convert("PDV                  "));
  JLabel l_mpcije   = new JLabel(Fun.Convert("Maloprodajna cijena  "));
  JLabel l_mpcijepet= new JLabel(Fun.Convert("Mp. cijena + naknada "));
  JLabel l_line     = new JLabel(Fun.Convert("            -   ----------------------------"));
  JLabel l_line1    = new JLabel(Fun.Convert("            +   ----------------------------"));

  JLabel l_art_sifra= new JLabel(Fun.Convert("[ifra artikal     "));
  JLabel l_art_naziv= new JLabel(Fun.Convert("Naziv artikla     "));
  JLabel l_art_porez= new JLabel(Fun.Convert("PDV               "));
  JLabel l_art_zcije= new JLabel(Fun.Convert("Zadnja cijena     "));
  JLabel l_art_pet1 = new JLabel(Fun.Convert("PET"));

  k_vrkalk.setToolTipText   (Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
  k_fakcije.setToolTipText  (Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
  k_fakrab.setToolTipText   (Fun.Convert("Rabat po komadu "));
  k_ozrab.setToolTipText    (Fun.Convert("Oznaka rabata P-postotak F-fiksno "));
  k_jfakrab.setToolTipText  (Fun.Convert("Iznos rabata po jednom artiklu "));
  k_nabcije.setToolTipText  (Fun.Convert("Nabavna cijena = fakturna cijena - rbat "));
  k_zavtro1.setToolTipText  (Fun.Convert("Tro[kovi prijevoza po jednom artiklu"));
  k_oztros1.setToolTipText  (Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
  k_zavtro2.setToolTipText  (Fun.Convert("Tro[kovi ambala`e po jednom artiklu"));
  k_oztros2.setToolTipText  (Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
  k_zavtro3.setToolTipText  (Fun.Convert("Ostali tro[kovi po jednom artiklu"));
  k_oztros3.setToolTipText  (Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
  k_mpmarza.setToolTipText  (Fun.Convert("Maloprodajna mar`a po jednom artikli "));
  k_ozmpmar.setToolTipText  (Fun.Convert("Oznaka mar`e P-postotak F-fiksno "));
  k_mpcije.setToolTipText   (Fun.Convert("Maloprojdajna cijena po jednom artiklu"));
  k_tecaj.setToolTipText    (Fun.Convert("Te\u010daj"));
  k_jzavtro1.setToolTipText (Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
  k_jzavtro2.setToolTipText (Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
  k_jzavtro3.setToolTipText (Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
  k_jsumtro.setToolTipText  (Fun.Convert("Suma svih tro{kova po artiklu"));
  k_jmpmarza.setToolTipText (Fun.Convert("Iznos mar`e po jednom artiklu"));
  k_pdv.setToolTipText      (Fun.Convert("Stopa PDV-a po jednom artiklu"));
  k_jpdv.setToolTipText     (Fun.Convert("Iznos PDV-a po jednom artiklu"));
  C_tvrkalk.setToolTipText  (Fun.Convert("Izaberi vrstu kalkulacije"));
  k_vpcije.setToolTipText   (Fun.Convert("Veleprodajna cijena"));
  // Series and expiry fields are created for every article, but the grid adds them only for the
  // two recipe goods groups, and ctrl_serija checks them only there.
  MaskFormatter   serija       = new MaskFormatter("******************************");
  w_serija          = new JFormattedTextField(serija);
  w_serija.setValue(new String(""));
  w_serija.setColumns(12);

  JLabel l_serija = new JLabel(Fun.Convert("Serija            "));
  // Uses Mp25p01_1.dateFormat, not this class's dateFormat. Today's date only gives the field a
  // starting value of the right type.
  w_rok_trajanja     = new JFormattedTextField(new SimpleDateFormat(Mp25p01_1.dateFormat));
   // samo za inicijalizaciju
  w_rok_trajanja.setValue(new Date());
  w_rok_trajanja.setColumns(6);

  JLabel l_rok_trajanja = new JLabel(Fun.Convert("Rok trajanja      "));


// ------------------------
  read_art_1(args[7]);
  // The article must be read before the tax, because read_por_1 needs the tartikli_sifpor set by
  // read_art_1. Either one can fail with a message in poruka and leave the fields at their
  // defaults.
  read_por_1();

  // Integer.parseInt throws a NumberFormatException out of the constructor when the article code
  // is not numeric.
  l_art_sifra1.setValue(new Integer(Integer.parseInt(p_sifart)));
  l_art_naziv1.setValue(new String(tartikli_nazart1));
  l_art_porez1.setValue(new Integer(tartikli_sifpor));
  l_art_zcije1.setValue(new Double(0));

  // onemoguci editiranje nekih polja----------
  k_fakcije.setEditable(false);
  // Every amount starts read-only. set_fields_active opens inputs once a kind of calculation is
  // known. A marker field opens only after a nonzero amount beside it is left.
  k_fakrab.setEditable(false);
  k_ozrab.setEditable(false);
  k_zavtro1.setEditable(false);
  k_oztros1.setEditable(false);
  k_zavtro2.setEditable(false);
  k_oztros2.setEditable(false);
  k_zavtro3.setEditable(false);
  k_oztros3.setEditable(false);
  k_mpmarza.setEditable(false);
  k_ozmpmar.setEditable(false);
  k_mpcije.setEditable(false);
  k_mpcijepet.setEditable(false);
  k_tecaj.setEditable(false);
  k_jfakrab.setEditable(false);
  k_nabcije.setEditable(false);
  k_jzavtro1.setEditable(false);
  k_jzavtro2.setEditable(false);
  k_jzavtro3.setEditable(false);
  k_jsumtro.setEditable(false);
  k_jmpmarza.setEditable(false);
  k_pdv.setEditable(false);
  k_jpdv.setEditable(false);
  k_vpcije.setEditable(false);

  l_art_sifra1.setEditable(false);
  l_art_naziv1.setEditable(false);
  l_art_porez1.setEditable(false);
  l_art_zcije1.setEditable(false);
  l_art_pet.setEditable(false);

        //-----------------broj znakova u gridu ------------------------------------------
  k_vrkalk.setColumns(1);
  k_fakcije.setColumns(10);
  k_fakrab.setColumns(10);
  k_ozrab.setColumns(1);
  k_jfakrab.setColumns(10);
  k_nabcije.setColumns(10);
  k_zavtro1.setColumns(10);
  k_oztros1.setColumns(1);
  k_zavtro2.setColumns(10);
  k_oztros2.setColumns(1);
  k_zavtro3.setColumns(10);
  k_oztros3.setColumns(1);
  k_mpmarza.setColumns(10);
  k_ozmpmar.setColumns(1);
  k_mpcije.setColumns(10);
  k_mpcijepet.setColumns(10);
  k_vpcije.setColumns(10);
  k_tecaj.setColumns(10);
  k_jzavtro1.setColumns(10);
  k_jzavtro2.setColumns(10);
  k_jzavtro3.setColumns(10);
  k_jsumtro.setColumns(10);
  k_jmpmarza.setColumns(10);
  k_pdv.setColumns(10);
  k_jpdv.setColumns(10);
  l_art_sifra1.setColumns(10);
  l_art_naziv1.setColumns(20);
  l_art_porez1.setColumns(10);
  l_art_zcije1.setColumns(10);
  l_art_pet.setColumns(10);

   //--------focus listeneri-----------------------------------
 this.k_vrkalk.addFocusListener(new FocusAdapter(){
  // A kind found in tkalkset opens its inputs. Kind 6 then goes to the exchange rate first, and
  // any other kind goes to the invoice price. An unknown kind sends focus to the combo.
  public void focusLost(FocusEvent e) {
    if(ctrl_tvrkalk()){
        set_fields_active();
        if(Integer.parseInt(k_vrkalk.getText().trim())  == 6){
         k_tecaj.requestFocus();
         C_tvrkalk.setEnabled(false);
         poruka.setText("Unesi te\u010daj valute za po\u010detak!!") ;
        } else {
         k_fakcije.requestFocus();
         C_tvrkalk.setEnabled(false);
        }
    }
    else {
        C_tvrkalk.requestFocus();
    }
  }
 });

 // Each time the invoice price gains focus, the configuration is read again, the current value is
 // kept for the kind 6 comparison, and the chain is recalculated. When the kind does not allow an
 // invoice price, focus moves on to the rebate at once.
 this.k_fakcije.addFocusListener(new FocusAdapter(){
  public void focusGained(FocusEvent e) {
    if(ctrl_tvrkalk()){
        set_fields_active();
        k_fakcije.requestFocus();
        C_tvrkalk.setEnabled(false);
    }
    else {
        C_tvrkalk.requestFocus();
        }
    k_fakcije_prije  = MyDouble.parseDouble(k_fakcije.getText().trim());
    refresh_kalk();
    if(tvrkalk_fakcije == 1) {
        set_fields_active();
        k_fakcije.requestFocus();
    } else {
         k_fakrab.requestFocus();
    }
  }
 });

  this.k_fakcije.addFocusListener(new FocusAdapter(){
      public void focusLost(FocusEvent e) {
        // A zero invoice price is refused only when the configuration treats it as an input. Kinds
        // that derive everything from the retail price pass through with zero.
        if(MyDouble.parseDouble(k_fakcije.getText().trim()) == 0 &&
           tvrkalk_fakcije   != 0) {
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert("Unos fakturne cijene je obavezan!!"));
            k_fakcije.requestFocus();
            // kontrola_polja makes the retail price handler skip its own mandatory check once, so
            // the two messages do not overwrite each other.
            kontrola_polja = 1;
        }
        else {
             poruka.setText  ("   ");
        }
    // uzmi cijenu iz euro pretvori je u kune da bi mogao ostatak kalkulacije raditi u kunima
       if(Integer.parseInt(k_vrkalk.getText().trim())  == 6) {
         if(k_fakcije_prije != MyDouble.parseDouble(k_fakcije.getText().trim())){
          double ppp_tecaj   =    MyDouble.parseDouble(k_tecaj.getText().trim());
          double ppp         =    MyDouble.parseDouble(k_fakcije.getText().trim());
          ppp                =    ppp * ppp_tecaj;
          ppp                =    Fun.round(ppp,2);
          k_fakcije.setValue(new Double(ppp));
         }
       }
       // With drzi_cijenu, the held retail price is put back and ctrl_mpcije turns it into a
       // margin. A new invoice price then changes the margin, not the shelf price.
       if(drzi_cijenu == 1) {
          k_mpcije.setValue(aktiviraj_drzi_cijenu_pdv);
          ctrl_mpcije();
       }
       refresh_kalk();
      }
     });


  // When the kind has no rebate, entering the rebate skips on to transport costs.
  this.k_fakrab.addFocusListener(new FocusAdapter(){
  public void focusGained(FocusEvent e) {
    if(tvrkalk_rabat   ==  0) k_zavtro1.requestFocus();
  }
 });

  // A nonzero rebate opens its marker, fills P when the marker is empty, and moves there. A zero
  // rebate skips the marker: focus goes to the net price when kind 7 left it editable, otherwise
  // to transport costs.
  this.k_fakrab.addFocusListener(new FocusAdapter(){
      public void focusLost(FocusEvent e) {
      ppp1   =  MyDouble.parseDouble(k_fakrab.getText());
      if(ppp1 != 0){
        k_ozrab.setEditable(true);
        if(k_ozrab.getText().trim().compareTo("") == 0) {
         k_ozrab.setValue(new String("P"));
        }
        k_ozrab.requestFocus();
      }
      else  {
        if(  k_nabcije.isEditable()) {
         k_nabcije.requestFocus();
        }
        else {
         k_zavtro1.requestFocus();
        }
      }
     }
    });

  this.k_ozrab.addFocusListener(new FocusAdapter(){
  public void focusLost(FocusEvent e) {
    ppp1   =  MyDouble.parseDouble(k_fakrab.getText());
     // Kind 4 turns the rebate into the margin on the net price. Invoice 100 with a 20 P rebate
     // gives a rebate amount of 20, net 80 and margin 20 / 80 × 100 = 25 percent. The chain in
     // refresh_kalk_4 then prices the article back at 100 before costs and VAT.
     if(tvrkalk_sifkalk == 4) {
      citaj_isnose_1();
      if(k_ozrab.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jfakrab  = (w_fakcije * w_fakrab) / 100;
      }
      else {
               w_jfakrab = w_fakrab;
            }
      w_nabcije = w_fakcije - w_jfakrab;
      w_mpmarza = (w_jfakrab/w_nabcije) * 100;
      k_ozmpmar.setValue(new String("P"));
      k_mpmarza.setValue(new Double(w_mpmarza));
    }
     // Kind 5 treats the invoice field as a gross retail price. VAT is taken out of it, the rebate
     // is taken from the gross price, and that rebate becomes the margin on the resulting net
     // price.
     if(tvrkalk_sifkalk == 5) {
        citaj_isnose_1();
        // A price already reduced to its net value is not reduced again.
        if(!k_fakcije.getText().equals(s_fakcije_neto)) w_fakcije_bruto = MyDouble.parseDouble(k_fakcije.getText());
        w_mpcije = w_fakcije_bruto;
        w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
        //racunaj porez i formiraj cisto
        double w_pstp      = (100 * w_pdv)  / (100 + w_pdv);
        double c_pom       = (w_mpcije * w_pstp) / 100;
        double c_pom1      =  w_mpcije - c_pom;
        k_mpcije.setValue(new Double(w_mpcije));
      // The percentage is taken from the gross price in w_mpcije, not from the net invoice price
      // written just below.
      if(k_ozrab.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jfakrab  = (w_mpcije * w_fakrab) / 100;
      }
      else {
               w_jfakrab = w_fakrab;
            }
        k_jfakrab.setValue(new Double(w_jfakrab));
        w_fakcije  = c_pom1;
        k_fakcije.setValue(new Double(c_pom1));
        s_fakcije_neto = k_fakcije.getText();
        w_nabcije  = w_fakcije - w_jfakrab;
        k_nabcije.setValue(new Double(w_nabcije));
        w_mpmarza  = (w_jfakrab/w_nabcije) * 100;
        k_ozmpmar.setValue(new String("P"));
        k_mpmarza.setValue(new Double(w_mpmarza));

     }

     // The chain is recalculated before the marker is checked, so the amounts shown match the
     // marker just left. An invalid marker keeps focus and sets kontrola_polja. A valid marker
     // moves on to the net price or to transport costs.
     refresh_kalk();
     if(ppp1   !=  0) {
         if(!ctrl_oznaka(k_ozrab.getText().trim())) {
            k_ozrab.requestFocus();
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert("Oznaka rabata mo`e " + s_fiksno_posto ));
            kontrola_polja = 1;
         }
         else if(k_nabcije.isEditable()) {
          k_nabcije.requestFocus();
         }
         else {
         k_zavtro1.requestFocus();
         }
     }
     else {
     if(k_nabcije.isEditable()) {
          k_nabcije.requestFocus();
         }
         else {
         k_zavtro1.requestFocus();
         }
     }
    }
   });

  // The rebate amount is always computed, so entering it passes straight to the net price or to
  // transport costs.
  this.k_jfakrab.addFocusListener(new FocusAdapter(){
  public void focusGained(FocusEvent e) {
     if(  k_nabcije.isEditable()) {
          k_nabcije.requestFocus();
         }
         else {
         k_zavtro1.requestFocus();
         }
  }
 });
  // iz unesene neto cijene racuna postotak rabata
 this.k_nabcije.addFocusListener(new FocusAdapter(){
  // Acts only while kind 7 leaves the net price editable. For example, invoice 100 and net 85 give
  // (1 − 85 / 100) × 100 = 15, rounded to two places and stored with marker P. A parse failure
  // leaves the rebate unchanged.
  public void focusLost(FocusEvent e) {
      if(  k_nabcije.isEditable()) {
        double d_fak = 0;
        double d_nab = 0;
        double d_stopa = 0;
        try {
          d_fak = MyDouble.parseDouble(k_fakcije.getText());
          d_nab = MyDouble.parseDouble(k_nabcije.getText());
          d_stopa = (1-(d_nab/d_fak))*100;
          d_stopa = Fun.round(d_stopa,2);
          k_fakrab.setValue(new Double(d_stopa));
          k_ozrab.setValue(new String("P"));
        }
        catch (Exception a) {}
      }
   }
 });


 // Costs repeat one pattern for transport, packaging and other costs. Entering a cost the kind
 // does not use skips to the next one. Leaving a nonzero amount opens its marker, defaulting to P.
 // Leaving the marker recalculates, checks the marker and moves on.
 this.k_zavtro1.addFocusListener(new FocusAdapter(){
  public void focusGained(FocusEvent e) {
       if(tvrkalk_tropri == 0)
          k_zavtro2.requestFocus();
    }
   });

 this.k_zavtro1.addFocusListener(new FocusAdapter(){
      public void focusLost(FocusEvent e) {
       ppp1   =  MyDouble.parseDouble(k_zavtro1.getText());
       if(ppp1   !=  0) {
          k_oztros1.setEditable(true);
          if(k_oztros1.getText().trim().compareTo("") == 0) {
          k_oztros1.setValue(new String("P"));
          }
          k_oztros1.requestFocus();
       }
       else k_zavtro2.requestFocus();
     }
    });

  // An invalid cost marker keeps focus and shows the marker message. Unlike the rebate marker,
  // this handler does not set kontrola_polja.
  this.k_oztros1.addFocusListener(new FocusAdapter(){
  public void focusLost(FocusEvent e) {
     refresh_kalk();
     ppp1   =  MyDouble.parseDouble(k_zavtro1.getText());
     if(ppp1   !=  0) {
         if(!ctrl_oznaka(k_oztros1.getText().trim())){
            k_oztros1.requestFocus();
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert("Oznaka rabata mo`e " + s_fiksno_posto ));
         }
         else k_zavtro2.requestFocus();
         }
     else k_zavtro2.requestFocus();
    }
   });

  this.k_zavtro2.addFocusListener(new FocusAdapter(){
  public void focusGained(FocusEvent e) {
       if(tvrkalk_troamb == 0)
          k_zavtro3.requestFocus();
 }});

 this.k_zavtro2.addFocusListener(new FocusAdapter(){
      public void focusLost(FocusEvent e) {
       ppp1   =  MyDouble.parseDouble(k_zavtro2.getText());
       if(ppp1   !=  0) {
          k_oztros2.setEditable(true);
          if(k_oztros2.getText().trim().compareTo("") == 0) {
              k_oztros2.setValue(new String("P"));
          }
           k_oztros2.requestFocus();
       }
       else  k_zavtro3.requestFocus();
    }
    });

  this.k_oztros2.addFocusListener(new FocusAdapter(){
  public void focusLost(FocusEvent e) {
    refresh_kalk();
     ppp1   =  MyDouble.parseDouble(k_zavtro2.getText());
     if(ppp1   !=  0) {
         if(!ctrl_oznaka(k_oztros2.getText().trim())){
            k_oztros2.requestFocus();
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert("Oznaka rabata mo`e  " + s_fiksno_posto ));
         }
         else k_zavtro3.requestFocus();
         }
     else k_zavtro3.requestFocus();
    }
    });

  this.k_zavtro3.addFocusListener(new FocusAdapter(){
  public void focusGained(FocusEvent e) {
       if(tvrkalk_troost   == 0)
          k_mpmarza.requestFocus();
     }
    });

  this.k_zavtro3.addFocusListener(new FocusAdapter(){
      public void focusLost(FocusEvent e) {
       ppp1   =  MyDouble.parseDouble(k_zavtro3.getText());
       if(ppp1   !=  0) {
          k_oztros3.setEditable(true);
          if(k_oztros3.getText().trim().compareTo("") == 0) {
              k_oztros3.setValue(new String("P"));
          }
           k_oztros3.requestFocus();
       }
       else  k_mpmarza.requestFocus();
     }
    });

  this.k_oztros3.addFocusListener(new FocusAdapter(){
  public void focusLost(FocusEvent e) {
    refresh_kalk();
     ppp1   =  MyDouble.parseDouble(k_zavtro3.getText());
     if(ppp1   !=  0) {
         if(!ctrl_oznaka(k_oztros3.getText().trim())){
            k_oztros3.requestFocus();
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert("Oznaka rabata mo`e  " + s_fiksno_posto ));
         }
         else k_mpmarza.requestFocus();
         }
     else k_mpmarza.requestFocus();
     }
    });

 // When the kind has no margin input, entering the margin passes straight to the retail price.
 this.k_mpmarza.addFocusListener(new FocusAdapter(){
  public void focusGained(FocusEvent e) {
  if(tvrkalk_marza   ==  0)
  k_mpcije.requestFocus();
  }
 });

 // The group limit check runs every time the margin is left, also when focus is moving on to its
 // marker. The message can therefore appear before the marker is confirmed.
 this.k_mpmarza.addFocusListener(new FocusAdapter(){
  public void focusLost(FocusEvent e) {
  ppp1   =  MyDouble.parseDouble(k_mpmarza.getText());
  if(ppp1   !=  0) {
   k_ozmpmar.setEditable(true);
   if(k_ozmpmar.getText().trim().compareTo("") == 0) {
   k_ozmpmar.setValue(new String("P"));
   }
  k_ozmpmar.requestFocus();
  }
  else  k_mpcije.requestFocus();
  // kontrola margine unutar min i max
  ctrl_marza_robgrup();
}
   });

 // With character codes on and only P allowed, the margin marker is never filled in by hand.
 // Gaining focus recalculates, checks the marker and limits, and moves to the retail price.
 this.k_ozmpmar.addFocusListener(new FocusAdapter(){
  public void focusGained(FocusEvent e) {
    if(w_kljuc001_char_sifra   ==  1 && blokada_f == 1) {
      refresh_kalk();
      ppp1   =  MyDouble.parseDouble(k_mpmarza.getText());
      if(ppp1   !=  0) {
         if(!ctrl_oznaka(k_ozmpmar.getText().trim())) {
            k_mpcije.requestFocus();
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert("Oznaka rabata mo`e " + s_fiksno_posto ));
         }
         else k_mpcije.requestFocus();
      }
      else k_mpcije.requestFocus();
     // kontrola margine unutar min i max
      ctrl_marza_robgrup();
      k_mpcije.requestFocus();
    }
  }
 });

 // Leaving the margin marker always moves on to the retail price, even after posting a marker
 // error. The retail price handler then derives a fresh margin.
 this.k_ozmpmar.addFocusListener(new FocusAdapter(){
  public void focusLost(FocusEvent e) {
   refresh_kalk();
   ppp1   =  MyDouble.parseDouble(k_mpmarza.getText());
   if(ppp1   !=  0) {
   if(!ctrl_oznaka(k_ozmpmar.getText().trim())){
     k_mpcije.requestFocus();
     poruka.setForeground(java.awt.Color.red);
     poruka.setText(Fun.Convert("Oznaka rabata mo`e " + s_fiksno_posto ));
   }
   else k_mpcije.requestFocus();
   }
   else k_mpcije.requestFocus();
  // kontrola margine unutar min i max
   ctrl_marza_robgrup();
  }
   });

 // When the kind has no retail price input, focus wraps around to the invoice price, which closes
 // the loop of fields.
 this.k_mpcije.addFocusListener(new FocusAdapter(){
  public void focusGained(FocusEvent e) {
  if(tvrkalk_mpcije   ==  0)
   k_fakcije.requestFocus();
  }
 });

 // Leaving the retail price first derives the margin from it with ctrl_mpcije, then recalculates
 // and checks the group limits.
 this.k_mpcije.addFocusListener(new FocusAdapter(){
  public void focusLost(FocusEvent e) {
  ctrl_mpcije();
  refresh_kalk();
  // kontrola margine unutar min i max
  ctrl_marza_robgrup();
  // Kinds 2 and 9 do not require a retail price. A pending error from the invoice price or rebate
  // marker suppresses this check once and clears the flag.
  if(kontrola_polja == 0 && tvrkalk_sifkalk != 2 && tvrkalk_sifkalk !=9) {
   ppp1 = MyDouble.parseDouble(k_mpcije.getText());
    if(ppp1 == 0) {
      k_mpcije.requestFocus();
      poruka.setForeground(java.awt.Color.red);
      poruka.setText(Fun.Convert("Unos maloprodajne cijene je obavezan "));
    }
    else {
     // serija za recepturne robne grupe
      if(tartikli_sifrogr3 ==  Mp25p01_1.w_robgrup_recept) {
       w_serija.requestFocus();
      } else    if(tartikli_sifrogr3 ==  Mp25p01_1.w_robgrup_recept2) {
       w_serija.requestFocus();
      } else {
       // ako nije serija znaci da je kraj i ide na k_fakcije
       if(fokus_na_ok  ==  0) {
       k_fakcije.requestFocus();
       }
       else
       wok.requestFocus();
      }
    }
  }
  else kontrola_polja   =  0;
  }
   });
  // Leaving the expiry date returns focus to the invoice price, the start of the field loop.
  this.w_rok_trajanja.addFocusListener(new FocusAdapter(){
  public void focusLost(FocusEvent e) {
    k_fakcije.requestFocus();
  }
 });


  // --------------------------------------------------------
  read_calc();

  // polja centraliranjem----------------------------------------
  JPanel textControlsPane = new JPanel();
  // Layout: column 0 holds labels, column 1 entered amounts, column 2 markers and column 4
  // per-unit amounts and results. Rows 3 and 9 hold divider lines. The starting calculation was
  // loaded just above, so its values and colour flags are ready.
  GridBagLayout gridbag   = new GridBagLayout();
  GridBagConstraints c    = new GridBagConstraints();

  textControlsPane.setLayout(gridbag);
  c.anchor                = GridBagConstraints.WEST;
  c.fill                  = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;

  c.insets.top = 2;
  c.insets.left = 10;

  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_vrkalk, c);
  textControlsPane.add(l_vrkalk);
  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth = 3;
  c.gridheight = 1;
  gridbag.setConstraints(C_tvrkalk, c);
  textControlsPane.add(C_tvrkalk);
  c.gridx = 4;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_vrkalk, c);
  textControlsPane.add(k_vrkalk);

  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_fakcije, c);
  textControlsPane.add(l_fakcije);
    // tecaj
   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(k_tecaj, c);
   textControlsPane.add(k_tecaj);

   c.gridx = 4;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(k_fakcije, c);
  textControlsPane.add(k_fakcije);

  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_fakrab, c);
  textControlsPane.add(l_fakrab);
  c.gridx = 1;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_fakrab, c);
  textControlsPane.add(k_fakrab);
  c.gridx = 2;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_ozrab, c);
  textControlsPane.add(k_ozrab);

  c.gridx = 4;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_jfakrab, c);
  textControlsPane.add(k_jfakrab);

  c.gridx = 3;
  c.gridy = 3;
  c.gridwidth = 3;
  c.gridheight = 1;
  gridbag.setConstraints(l_line, c);
  textControlsPane.add(l_line);

  c.gridx = 0;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_nabcije, c);
  textControlsPane.add(l_nabcije);
  c.gridx = 4;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_nabcije, c);
  textControlsPane.add(k_nabcije);

  c.gridx = 0;
  c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_zavtro0, c);
  textControlsPane.add(l_zavtro0);

  c.gridx = 0;
  c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_zavtro1, c);
  textControlsPane.add(l_zavtro1);
  c.gridx = 1;
  c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_zavtro1, c);
  textControlsPane.add(k_zavtro1);
  c.gridx = 2;
  c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_oztros1, c);
  textControlsPane.add(k_oztros1);
  c.gridx = 4;
  c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_jzavtro1, c);
  textControlsPane.add(k_jzavtro1);

  c.gridx = 0;
  c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_zavtro2, c);
  textControlsPane.add(l_zavtro2);
  c.gridx = 1;
  c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_zavtro2, c);
  textControlsPane.add(k_zavtro2);
  c.gridx = 2;
  c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_oztros2, c);
  textControlsPane.add(k_oztros2);
  c.gridx = 4;
  c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_jzavtro2, c);
  textControlsPane.add(k_jzavtro2);

  c.gridx = 0;
  c.gridy = 8;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_zavtro3, c);
  textControlsPane.add(l_zavtro3);
  c.gridx = 1;
  c.gridy = 8;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_zavtro3, c);
  textControlsPane.add(k_zavtro3);
  c.gridx = 2;
  c.gridy = 8;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_oztros3, c);
  textControlsPane.add(k_oztros3);

  c.gridx = 4;
  c.gridy = 8;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_jzavtro3, c);
  textControlsPane.add(k_jzavtro3);

  c.gridx = 3;
  c.gridy = 9;
  c.gridwidth = 3;
  c.gridheight = 1;
  gridbag.setConstraints(l_line1, c);
  textControlsPane.add(l_line1);

  c.gridx = 0;
  c.gridy = 10;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_uk_zav, c);
  textControlsPane.add(l_uk_zav);
  c.gridx = 4;
  c.gridy = 10;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_jsumtro, c);
  textControlsPane.add(k_jsumtro);

  c.gridx = 0;
  c.gridy = 11;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_mpmarza, c);
  textControlsPane.add(l_mpmarza);
  c.gridx = 1;
  c.gridy = 11;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_mpmarza, c);
  textControlsPane.add(k_mpmarza);
  c.gridx = 2;
  c.gridy = 11;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_ozmpmar, c);
  textControlsPane.add(k_ozmpmar);
  c.gridx = 4;
  c.gridy = 11;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_jmpmarza, c);
  textControlsPane.add(k_jmpmarza);

  c.gridx = 0;
  c.gridy = 12;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_vpcije, c);
  textControlsPane.add(l_vpcije);

  c.gridx = 4;
  c.gridy = 12;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_vpcije, c);
  textControlsPane.add(k_vpcije);

  c.gridx = 0;
  c.gridy = 13;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_pdv, c);
  textControlsPane.add(l_pdv);
  c.gridx = 1;
  c.gridy = 13;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_pdv, c);
  textControlsPane.add(k_pdv);

  c.gridx = 4;
  c.gridy = 13;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_jpdv, c);
  textControlsPane.add(k_jpdv);

  c.gridx = 0;
  c.gridy = 14;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_mpcije, c);
  textControlsPane.add(l_mpcije);
  c.gridx = 4;
  c.gridy = 14;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_mpcije, c);
  textControlsPane.add(k_mpcije);

  c.gridx = 0;
  c.gridy = 15;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_mpcijepet, c);
  textControlsPane.add(l_mpcijepet);
  c.gridx = 4;
  c.gridy = 15;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(k_mpcijepet, c);
  textControlsPane.add(k_mpcijepet);

  c.gridx = 0;
  c.gridy = 16;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_art_sifra, c);
  textControlsPane.add(l_art_sifra);

  c.gridx = 1;
  c.gridy = 16;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_art_sifra1, c);
  textControlsPane.add(l_art_sifra1);
  // naziv
  c.gridx = 0;
  c.gridy = 17;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_art_naziv, c);
  textControlsPane.add(l_art_naziv);
  c.gridx = 1;
  c.gridy = 17;
  c.gridwidth = 4;
  c.gridheight = 1;
  gridbag.setConstraints(l_art_naziv1, c);
  textControlsPane.add(l_art_naziv1);
  // porez
  c.gridx = 0;
  c.gridy = 18;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_art_porez, c);
  textControlsPane.add(l_art_porez);
  c.gridx = 1;
  c.gridy = 18;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_art_porez1, c);
  textControlsPane.add(l_art_porez1);
  // zadnja cijena
  c.gridx = 0;
  c.gridy = 19;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_art_zcije, c);
  textControlsPane.add(l_art_zcije);
  c.gridx = 1;
  c.gridy = 19;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_art_zcije1, c);
  textControlsPane.add(l_art_zcije1);
  c.gridx = 3;
  c.gridy = 19;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_art_pet1, c);
  textControlsPane.add(l_art_pet1);
  c.gridx = 4;
  c.gridy = 19;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_art_pet, c);
  textControlsPane.add(l_art_pet);
  //------------------------------------------------------------------------------
  // ----------------------------------------------------------
  if(tartikli_sifrogr3  ==  Mp25p01_1.w_robgrup_recept ||
     tartikli_sifrogr3  ==  Mp25p01_1.w_robgrup_recept2)  {
    // Series and expiry rows appear only for a recipe group with a positive group code. The
    // message row then sits at row 22, otherwise at row 20.
    if(tartikli_sifrogr3 > 0) {
       c.gridx = 0;
       c.gridy = 20;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_serija, c);
       textControlsPane.add(l_serija);
       c.gridx = 1;
       c.gridy = 20;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_serija, c);
       textControlsPane.add(w_serija);
//---------------------------------------
       c.gridx = 0;
       c.gridy = 21;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_rok_trajanja, c);
       textControlsPane.add(l_rok_trajanja);
       c.gridx = 1;
       c.gridy = 21;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_rok_trajanja, c);
       textControlsPane.add(w_rok_trajanja);
//---------------------------------------
       c.gridwidth = GridBagConstraints.REMAINDER;     // kraj reda
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       c.gridy = 22;
       gridbag.setConstraints(poruka, c);        // dodaj poruku
       textControlsPane.add(poruka);
     } else {
       c.gridwidth = GridBagConstraints.REMAINDER;     // kraj reda
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       c.gridy = 20;
       gridbag.setConstraints(poruka, c);        // dodaj poruku
       textControlsPane.add(poruka);
     }

  } else {

  c.gridwidth = GridBagConstraints.REMAINDER;     // kraj reda
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 20;
  gridbag.setConstraints(poruka, c);        // dodaj poruku
  textControlsPane.add(poruka);
  }


  textControlsPane.setBorder(
  BorderFactory.createCompoundBorder(
  BorderFactory.createTitledBorder(""),         // Header title
  BorderFactory.createEmptyBorder(5,5,5,5)));

  // kontrola promjene poreza - RED
  double pom_kalk_pdv   =  MyDouble.parseDouble(k_pdv.getText().trim());
  Fun.MyDebug("-----------" + pom_kalk_pdv);
  Fun.MyDebug("--old pdv--" + old_kalk_pdv);
  // Compares the current rate from read_por_1 with the tax stored with the loaded calculation.
  // When they differ the panel turns red. If a price-holding setting is on, the present retail
  // price is also kept for restoring at the end of the constructor.
  if(pom_kalk_pdv != old_kalk_pdv && old_kalk_pdv !=0) {
  if(drzi_cijenu_pdv  ==  1||  drzi_cijenu  ==  1) {
     aktiviraj_drzi_cijenu_pdv   =  MyDouble.parseDouble(k_mpcije.getText().trim());
  }
   textControlsPane.setBackground(Color.RED);
   setTitle(Fun.Convert("PROMJENA POREZA-NAPRAVI KALKULACIJU "));
  }
  // Colours are applied in the order red, yellow, green, blue. Each later flag overwrites the
  // background and title, so blue wins when several apply.
  if(prvi_ulaz   ==  1) {
   textControlsPane.setBackground(Color.YELLOW.brighter());
   setTitle(Fun.Convert("PRVI ULAZ U GODINI "));
  }
  if(dali_zelena  ==  1) {
   textControlsPane.setBackground(Color.GREEN.darker());
   setTitle(Fun.Convert("CIJENA DOBAVLJA\u010cA"));
  }
  if(dali_plava   ==  1) {
   textControlsPane.setBackground(Color.blue.brighter());
   setTitle(Fun.Convert("ZADNJA CIJENA JE U KUNAMA !!! "));
  }


  // buttoni-------------------------------------------------------
  JPanel leftPane = new JPanel();
  BoxLayout leftBox   = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);
  JPanel p = new JPanel();
  wok     = new JButton("OK");
  wcancel = new JButton(Fun.Convert("Exit"));
  JButton whelp   = new JButton(Fun.Convert("Pomo}"));
  wok.setMnemonic('O');
  wcancel.setMnemonic('X');
  whelp.setMnemonic('H');

  //----------------------------------------------------------
  wauthor = new JButton("NO AUTH");
  wauthor.setMnemonic('A');
  wauthor.setForeground(Color.red);
  // The dialog gets the DODATAK check value, which stays empty when it cannot be read. A positive
  // answer sets w_autoriziran and turns the button green. Any other answer clears the
  // authorization. Errors are only printed.
  wauthor.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent A) {
         String []ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
         try {
          String w_dodatak  = "";
          try{
           w_dodatak  = Fun.GetCheck(con,p_poduzece,"DODATAK","DODATAK");
          } catch (Exception a) {   }
         if(FunDialog.DaNe_Kontrola_DialogSP(tf,"Unesi autorizaciju za prihvat pogre\u0161ne kalkulacije \n\u0161ifra + dodatak !!",con,args,w_dodatak.trim()))
         {
           w_autoriziran = true;
           wauthor.setText("AUTH");
           wauthor.setForeground(Color.green.darker());

         }
         else {
                w_autoriziran = false;
                wauthor.setText("NO AUTH");
                wauthor.setForeground(Color.red);
             }
         } catch (Exception e) {e.printStackTrace(); }
         }
        });
     //----------------------------------------------------------
  wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
        // OK runs the margin check, then the series check. Because && stops early, the series is
        // not checked while the margin is refused. After a last recalculation, vrati_kalkulaciju
        // decides. Only when it accepts does the frame close, with w_editor1 set to 1 and win_calc
        // to 0 in Mp25p01_1.
        if(ctrl_marza_robgrup() && ctrl_serija()) {
         refresh_kalk();
         if(vrati_kalkulaciju()) {
          tf.setVisible(false);
          Mp25p01_1.w_editor1 = 1;
          tf.dispose();
          Mp25p01_1.win_calc = 0;
         }
        }
        }
       });

  // OK turns green when it gains focus, so a user sent here by fokus_na_ok can see where the focus
  // is.
  wok.addFocusListener(new FocusAdapter(){
   public void focusGained(FocusEvent e) {
     wok.setBackground(Color.GREEN.darker());
     wok.setForeground(Color.GREEN.darker());
   }
   });

  // With fokus_na_ok set to 1, tabbing from OK onto Exit presses OK instead of leaving Exit
  // focused.
  wcancel.addFocusListener(new FocusAdapter(){
   public void focusGained(FocusEvent e) {
     if(fokus_na_ok == 1) wok.doClick();
   }
   });


  wok.addKeyListener(new KeyListener() {
        @Override
      public void keyPressed(KeyEvent e) {
         Fun.MyDebug("-------------key presed--------------------------");
         // Enter presses OK when fokus_na_ok is 1 and no Alt, Ctrl or Meta key is held. Key code
         // 10 is KeyEvent.VK_ENTER. Up and down arrows never trigger it.
         if (((!isNavigationKey(e.getKeyCode())) &&
              ( isTypeAheadKey(e) ))   &&
              ( e.getKeyCode() ==  10) &&
              ( fokus_na_ok == 1)
          )
           wok.doClick();
      }
        @Override
      public void keyTyped(KeyEvent e) {
      }
        @Override
      public void keyReleased(KeyEvent e) {
         Fun.MyDebug("-------------key relesed--------------------------");
      }

      boolean isTypeAheadKey(KeyEvent e) {
         Fun.MyDebug("-------------key ahead--------------------------");
         if (e.isAltDown() || e.isControlDown() || e.isMetaDown())
           return false;
         else
           return true;
      }

      // Up and down, including the keypad arrows looked up through KeyStroke, count as navigation
      // keys.
      protected boolean isNavigationKey(int keyCode) {
         Fun.MyDebug("-------------key navigation--------------------------");
         if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN ||
             keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
             keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
           return true;
         else
           return false;
      }
    });


  // Exit closes without calling vrati_kalkulaciju, so the result fields keep the zeros set in the
  // constructor. It signals Mp25p01_1 the same way OK does.
  wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
             tf.setVisible(false);
             Mp25p01_1.w_editor1 = 1;
             tf.dispose();
             Mp25p01_1.win_calc = 0;
       }
    });

  // Help passes the PDF path to Fun.run. A failure is only printed.
  whelp.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent A) {
         String []ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
         try {
          Fun.run(ppp);
         } catch (Exception e) {e.printStackTrace(); }
         }
        });   // buttoni-------------------------------------------------------
  p.add(wok);
  p.add(wcancel);
  p.add(whelp);
  p.add(wauthor);
  BoxLayout leftBox1   = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);
  JPanel contentPane = new JPanel();
  BoxLayout box      = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  setContentPane(contentPane);

 //--------------------------------------------------------------------------------
  if(aktiviraj_drzi_cijenu_pdv > 0){
    // A retail price kept by the tax-change check is put back once: ctrl_mpcije derives the margin
    // that keeps it, and the value is then cleared. With drzi_cijenu 1 the last price is stored
    // next, so each later change of the invoice price restores it.
    k_mpcije.setValue(aktiviraj_drzi_cijenu_pdv);
    ctrl_mpcije();
    refresh_kalk();
    aktiviraj_drzi_cijenu_pdv   =  0;
  }
  if(drzi_cijenu  ==  1){
     aktiviraj_drzi_cijenu_pdv   =  MyDouble.parseDouble(l_art_zcije1.getText());
  }

 }

 @Override
 public void actionPerformed(ActionEvent e) {
 }

 /**
  * Binds each argument to the placeholder at the same position, counting from 1, through
  * setObject. The argument order must follow the order of ? in the SQL, which matters where
  * read_calc_dob appends a clause at the end. The caller closes the statement.
  */
 private PreparedStatement pripremi(String sql, Object... parametri) throws SQLException {
  PreparedStatement ps = con.prepareStatement(sql);
  for (int i = 0; i < parametri.length; i++) {
   ps.setObject(i + 1, parametri[i]);
  }
  return ps;
 }


 /**
  * Accepts P or p. F or f are accepted only when blokada_f is not 1. Any other text, including an
  * empty marker, returns false. Callers pass trimmed text.
  */
 private boolean   ctrl_oznaka(String oznaka) {
  if(blokada_f == 1) {
    if(oznaka.compareTo("P") == 0  ||
       oznaka.compareTo("p") == 0) return true;
  } else {
  if(oznaka.compareTo("P") == 0  ||
     oznaka.compareTo("p") == 0  ||
     oznaka.compareTo("F") == 0  ||
     oznaka.compareTo("f") == 0) return true;
  }
 return false;
 }

 /**
  * Looks up the kind shown in k_vrkalk for this company and copies columns 2 to 10 by position
  * into the tvrkalk_ fields, so the column order of tkalkset matters. Without a row it posts a
  * message and returns false. A database or parse error returns true and keeps the previous
  * values.
  */
 private boolean   ctrl_tvrkalk() {
   try {
      con = IniXml.getConnection();
                  String sql =   "select * from tkalkset  " +
                                 "where  sifkalk  = ?" +
                                 "   and  poduzece = ?" ;
                  PreparedStatement stmt_read = pripremi(sql, k_vrkalk.getText().trim(), p_poduzece);
                  ResultSet  rs = stmt_read.executeQuery();
                   if   (rs.next())    {
                    tvrkalk_sifkalk  = Integer.parseInt(rs.getString(2));
                    tvrkalk_fakcije  = Integer.parseInt(rs.getString(3));
                    tvrkalk_rabat    = Integer.parseInt(rs.getString(4));
                    tvrkalk_tropri   = Integer.parseInt(rs.getString(5));
                    tvrkalk_troamb   = Integer.parseInt(rs.getString(6));
                    tvrkalk_troost   = Integer.parseInt(rs.getString(7));
                    tvrkalk_marza    = Integer.parseInt(rs.getString(8));
                    tvrkalk_mpcije   = Integer.parseInt(rs.getString(9));
                    tvrkalk_decimale = Integer.parseInt(rs.getString(10));
                    rs.close();
                    stmt_read.close();
                    return true;
                   }  else   {
                     poruka.setForeground(java.awt.Color.red);
                     poruka.setText  (Fun.Convert ("Konfiguracija ne postoji !)) "));
                     rs.close();
                     stmt_read.close();
                     return false;
                   }
         } catch (Exception sqle)
           { sqle.printStackTrace();
            System.out.println(sqle.getMessage()) ;
            return true;
           }
  }

  /**
   * Editability follows the tvrkalk_ flags. Kind 6 opens the exchange rate and kind 7 the net
   * price. Markers, computed amounts and the kind itself are locked, so marker fields reopen only
   * through the amount focus handlers. Always returns true.
   */
  private boolean   set_fields_active()   {
    if(Integer.parseInt(k_vrkalk.getText().trim())  == 6){
     k_tecaj.setEditable(true);
    } else {
     k_tecaj.setEditable(false);
    }
    if(tvrkalk_fakcije   ==  1) {
      k_fakcije.setEditable(true);
    }else{
      k_fakcije.setEditable(false);
    }
    if(tvrkalk_fakcije   ==  1) {
      k_fakcije.setEditable(true);
    }else{
      k_fakcije.setEditable(false);
    }
    if(tvrkalk_rabat     ==  1) {
      k_fakrab.setEditable(true);
    }else{
      k_fakrab.setEditable(false);
    }
    if(tvrkalk_sifkalk   ==  7) {
      k_nabcije.setEditable(true);
    }else{
      k_nabcije.setEditable(false);
    }
    if(tvrkalk_tropri    ==  1) {
      k_zavtro1.setEditable(true);
    }else{
      k_zavtro1.setEditable(false);
    }
    if(tvrkalk_troamb    ==  1) {
      k_zavtro2.setEditable(true);
    }else{
      k_zavtro2.setEditable(false);
    }
    if(tvrkalk_troost    ==  1) {
      k_zavtro3.setEditable(true);
    }else{
      k_zavtro3.setEditable(false);
    }
    if(tvrkalk_marza     ==  1) {
      k_mpmarza.setEditable(true);
    }else{
      k_mpmarza.setEditable(false);
    }
    if(tvrkalk_mpcije    ==  1) {
      k_mpcije.setEditable(true);
    }else{
      k_mpcije.setEditable(false);
    }
    k_ozrab.setEditable(false);
    k_oztros1.setEditable(false);
    k_oztros2.setEditable(false);
    k_oztros3.setEditable(false);
    k_ozmpmar.setEditable(false);
    k_vrkalk.setEditable(false);
    k_jfakrab.setEditable(false);
    k_jzavtro1.setEditable(false);
    k_jzavtro2.setEditable(false);
    k_jzavtro3.setEditable(false);
    k_jsumtro.setEditable(false);
    k_jmpmarza.setEditable(false);
    k_pdv.setEditable(false);
    k_jpdv.setEditable(false);
    C_tvrkalk.setEnabled(false);
  return true;
  }

  /**
   * Reads name, packaging, groups, tax code and fee of the article for this company. A missing
   * article posts a message and returns false. Any error during the read prints it and returns
   * false, so the group limits may then stay at their field defaults.
   */
  private boolean   read_art_1(String sifart)   {
   try {
   con = IniXml.getConnection();
                String sql = "select * from tartikli where         sifart    = ?"  +
                             "   and  poduzece  = ?" ;
             PreparedStatement stmt_read = pripremi(sql, sifart.trim(), p_poduzece);
             ResultSet  rs = stmt_read.executeQuery();
              if   (rs.next())    {
               tartikli_nazart1  = rs.getString("nazart").trim();
               tartikli_ambalaza = rs.getString("ambalaza").trim();
               // sifrogr and sifpor are parsed strictly. A null or non-numeric value goes to the
               // catch and returns false.
               tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
               tartikli_sifrogr1 = Fun.myGetInt(rs,"sifrogr1" );
               tartikli_sifrogr2 = Fun.myGetInt(rs,"sifrogr2" );
               tartikli_sifrogr3 = Fun.myGetInt(rs,"sifrogr3" );
               tartikli_sifpor  =  Integer.parseInt(rs.getString("sifpor"));
               tartikli_pet     =  Double.parseDouble(rs.getString("pet"));

                try {
                 l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
                } catch (Exception a)  {
                 l_art_pet.setValue(new Double(0));
                }
              }      else   {
                     poruka.setForeground(java.awt.Color.red);
                     poruka.setText  (Fun.Convert ("[ifra artikla ne postoji !! "));
                     stmt_read.close();
                     return false;
                   }
          stmt_read.close();

       // With group control off the limits keep their initial values. Otherwise they are reset to
       // 0 and 9999 and replaced by the trobgrup_ctrl row for the group and shop, if there is one.
       if(Mp25p01_1.w_dali_kontrola_robgrup  ==  0) return true;

       // granice marze za robnu grupu
       w_ctrl_marza_od   = 0;
       w_ctrl_marza_do   = 9999;
       sql =   "select * from trobgrup_ctrl   where   sifrogr    = ?"  +
               "   and  poduzece   = ?" +
               "   and  siftrg     = ?";
             stmt_read = pripremi(sql, tartikli_sifrogr, p_poduzece, p_trgovina);
             rs = stmt_read.executeQuery();
             if(rs.next()) {
              w_ctrl_marza_od   = Fun.myGetDouble(rs,"mar_min");
              w_ctrl_marza_do   = Fun.myGetDouble(rs,"mar_max");
              Fun.MyDebug("---kontrola robne grupe-" + tartikli_sifrogr + " - " + w_ctrl_marza_od + " - " + w_ctrl_marza_do );
             }

          return true;

          } catch (Exception sqle)
           { sqle.printStackTrace();
            System.out.println(sqle.getMessage()) ;
            return false;
           }
  }

  /**
   * Finds the article's tax rates valid on the receipt date. p_datpri is read as day, month and
   * year at positions 0–1, 3–4 and 6 onward, so dd/MM/yyyy becomes yyyy-MM-dd. A date too short to
   * split leaves blank pieces. Rows are ordered newest first and only the first is used.
   */
  private boolean   read_por_1()   {
   try {
       String ddd = " "; String dday = " "; String dmonth = " "; String dyear = " "; String novi_datum   =  " ";
       try{
         ddd          =  p_datpri;
         dday         =  ddd.substring( 0,2);
         dmonth       =  ddd.substring( 3,5);
         dyear        =  ddd.substring( 6);
       } catch (Exception sqlf) {
          System.out.println(sqlf);
       }
      novi_datum    =  dyear  +
                       "-"   +   dmonth   +
                       "-"   +   dday;


   con = IniXml.getConnection();
                String sql = "select * from tporstop where        sifpor   = ?"  +
                             "  and  status   =  0 "                              +
                             "  and  poduzece =    ?" ;
                String sql1 = "select * from tporstop where        sifpor   = ?"  +
                             "  and  poduzece =    ?" + "  and  datum_vazenja <=  ?" + " order by datum_vazenja desc" ;
                // The date-ordered query replaces the status-based one before execution, and its
                // three parameters follow its placeholders.
                sql =  sql1;
             Fun.MyDebug("-----" + sql );

          PreparedStatement stmt_read = pripremi(sql, tartikli_sifpor, p_poduzece, novi_datum);
          ResultSet  rs = stmt_read.executeQuery();
          if   (rs.next())    {
            tporstop_stopa1   =  Double.parseDouble(rs.getString("stopa1").trim());
            tporstop_oznaka1  =  rs.getString("oznaka1").trim();
            tporstop_stopa2   =  Double.parseDouble(rs.getString("stopa2").trim());
            tporstop_oznaka2  =  rs.getString("oznaka2").trim();
            tporstop_stopa3   =  Double.parseDouble(rs.getString("stopa3").trim());
            tporstop_oznaka3  =  rs.getString("oznaka3").trim();
            tporstop_stopa4   =  Double.parseDouble(rs.getString("stopa1").trim());
            tporstop_oznaka4  =  rs.getString("oznaka4").trim();
             k_pdv.setValue(new  Double(tporstop_stopa1));
             stmt_read.close();

             return true;
          }  else     {
                     poruka.setForeground(java.awt.Color.red);
                     poruka.setText  (Fun.Convert ("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
                     stmt_read.close();
                     return false;
                  }

  } catch (Exception sqle)
   { sqle.printStackTrace();
     System.out.println(sqle.getMessage()) ;
     return false;
   }
  }
  /**
   * Kinds 3, 6 and 7 share one chain and kind 9 does nothing. A kind without a branch, including 0
   * before any configuration loads, recomputes nothing.
   */
  private boolean   refresh_kalk()   {
   if(tvrkalk_sifkalk   ==  1) refresh_kalk_1();
   if(tvrkalk_sifkalk   ==  2) refresh_kalk_2();
   if(tvrkalk_sifkalk   ==  3) refresh_kalk_3();
   if(tvrkalk_sifkalk   ==  6) refresh_kalk_3();
   if(tvrkalk_sifkalk   ==  4) refresh_kalk_4();
   if(tvrkalk_sifkalk   ==  5) refresh_kalk_5();
   if(tvrkalk_sifkalk   ==  7) refresh_kalk_3();
   if(tvrkalk_sifkalk   ==  9) refresh_kalk_9();
   return true;
  }

  /**
   * Computes the rebate and net price, but builds costs, margin and VAT on the invoice price.
   * Example: invoice 100, rebate 10 P, no costs, margin 20 P, VAT 25 P. The margin amount is 20,
   * VAT is (100 + 20) × 25 / 100 = 30 and retail is 150, while the net price shows 90.
   */
  private boolean   refresh_kalk_1()   {
     citaj_isnose_1();

     if(k_ozrab.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jfakrab  = (w_fakcije * w_fakrab) / 100;
     }
     else {
               w_jfakrab = w_fakrab;
          }
     w_nabcije = w_fakcije - w_jfakrab;
     if(k_oztros1.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro1  = (w_fakcije * w_zavtro1) / 100;
     }
     else {
               w_jzavtro1 = w_zavtro1;
          }
     if(k_oztros2.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro2  = (w_fakcije * w_zavtro2) / 100;
     }
     else {
               w_jzavtro2 = w_zavtro2;
          }
     if(k_oztros3.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro3  = (w_fakcije * w_zavtro3) / 100;
     }
     else {
               w_jzavtro3 = w_zavtro3;
          }
     w_jsumtro = w_jzavtro1   + w_jzavtro2   + w_jzavtro3;

     if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jmpmarza  = ((w_fakcije + w_jsumtro ) * w_mpmarza) / 100;
     }
     else {
               w_jmpmarza = w_mpmarza;
          }

     if(tporstop_oznaka1.toUpperCase().compareTo("P") ==0) {
         w_jpdv  = ((w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
     }
     else {
               w_jpdv = w_pdv;
          }

     w_mpcije =  w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;
     double pom    = 0;
     BigDecimal b = new BigDecimal(0);
     BigDecimal a = new BigDecimal(0);
     pom = w_mpcije;
     a   = new BigDecimal(pom);
     // The retail price is rounded half up to tvrkalk_decimale places through a BigDecimal of the
     // double. Scale 0 turns 144.75 into 145. The packaging fee is added after rounding, so the
     // price with fee may carry more places.
     b   = a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
     w_mpcije = b.doubleValue();
     w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
     vrati_iznose_1();
     return true;
  }

  /**
   * Here the retail price is the input, and only VAT is taken out of it. At 25 percent a price of
   * 125 holds 125 × 20 / 100 = 25. Every other working value keeps what citaj_isnose_1 read, so
   * vrati_iznose_1 writes it back unchanged, and wholesale shows 125 − 25 = 100.
   */
  private boolean   refresh_kalk_2()   {
     citaj_isnose_1();

     w_mpcije =  MyDouble.parseDouble(k_mpcije.getText());
     w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

     //racunaj porez
     double w_pstp      = (100 * w_pdv)  / (100 + w_pdv);
     double c_pom       = (w_mpcije * w_pstp) / 100;
     w_jpdv = c_pom;
     Fun.MyDebug("porez=" + w_jpdv  + "-" + w_pdv);
     vrati_iznose_1();

     return true;
  }
  /**
   * Used by kinds 3, 6 and 7, with the net price as base. Invoice 100 with rebate 10 P gives net
   * 90. Transport 5 P is 4.5 and packaging 2 F is 2, so costs are 6.5. Margin 20 P is (90 + 6.5) ×
   * 0.2 = 19.3. VAT 25 P is 115.8 × 0.25 = 28.95. Retail is 144.75 before rounding.
   */
  private boolean   refresh_kalk_3()   {
     citaj_isnose_1();

     if(k_ozrab.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jfakrab  = (w_fakcije * w_fakrab) / 100;
     }
     else {
               w_jfakrab = w_fakrab;
          }

     if(k_ozrab.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jfakrab  = (w_fakcije * w_fakrab) / 100;
     }
     else {
               w_jfakrab = w_fakrab;
          }
     w_nabcije = w_fakcije - w_jfakrab;
     w_nabcije = w_fakcije - w_jfakrab;
     if(k_oztros1.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro1  = (w_nabcije * w_zavtro1) / 100;
     }
     else {
               w_jzavtro1 = w_zavtro1;
          }
     if(k_oztros2.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro2  = (w_nabcije * w_zavtro2) / 100;
     }
     else {
               w_jzavtro2 = w_zavtro2;
          }
     if(k_oztros3.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro3  = (w_nabcije * w_zavtro3) / 100;
     }
     else {
               w_jzavtro3 = w_zavtro3;
          }
     w_jsumtro = w_jzavtro1   + w_jzavtro2   + w_jzavtro3;

     if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jmpmarza  = ((w_nabcije + w_jsumtro ) * w_mpmarza) / 100;
     }
     else {
               w_jmpmarza = w_mpmarza;
          }

     if(tporstop_oznaka1.toUpperCase().compareTo("P") ==0) {
         w_jpdv  = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
     }
     else {
               w_jpdv = w_pdv;
          }

     w_mpcije =  w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
     double pom    = 0;
     BigDecimal b = new BigDecimal(0);
     BigDecimal a = new BigDecimal(0);
     pom = w_mpcije;
     a   = new BigDecimal(pom);
     b   = a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
     w_mpcije = b.doubleValue();
     w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
     vrati_iznose_1();
     return true;
  }
  /**
   * Same chain as kinds 3, 6 and 7, on the net price. For kind 4 the margin has usually been set
   * from the rebate by the rebate marker handler before this runs.
   */
  private boolean   refresh_kalk_4()   {
     citaj_isnose_1();

     if(k_ozrab.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jfakrab  = (w_fakcije * w_fakrab) / 100;
     }
     else {
               w_jfakrab = w_fakrab;
          }
     w_nabcije = w_fakcije - w_jfakrab;
     if(k_oztros1.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro1  = (w_nabcije * w_zavtro1) / 100;
     }
     else {
               w_jzavtro1 = w_zavtro1;
          }
     if(k_oztros2.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro2  = (w_nabcije * w_zavtro2) / 100;
     }
     else {
               w_jzavtro2 = w_zavtro2;
          }
     if(k_oztros3.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro3  = (w_nabcije * w_zavtro3) / 100;
     }
     else {
               w_jzavtro3 = w_zavtro3;
          }
     w_jsumtro = w_jzavtro1    + w_jzavtro2   + w_jzavtro3;

     if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jmpmarza  = ((w_nabcije + w_jsumtro ) * w_mpmarza) / 100;
     }
     else {
               w_jmpmarza = w_mpmarza;
          }

     if(tporstop_oznaka1.toUpperCase().compareTo("P") ==0) {
         w_jpdv  = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
     }
     else {
               w_jpdv = w_pdv;
          }

     w_mpcije =  w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
     double pom    = 0;
     BigDecimal b = new BigDecimal(0);
     BigDecimal a = new BigDecimal(0);
     pom = w_mpcije;
     a   = new BigDecimal(pom);
     b   = a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
     w_mpcije = b.doubleValue();
     w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
     vrati_iznose_1();

     return true;
  }
  /**
   * Kind 5: while no rebate amount is shown yet, only the rebate and net price are computed and
   * the method returns early, unless the rebate is zero. Later calls take the net price read by
   * citaj_isnose_1 as the base for the full chain.
   */
  private boolean   refresh_kalk_5()   {
     citaj_isnose_1();
     // Example: invoice 100, rebate 10 P and a zero rebate amount on screen. This call shows a
     // rebate amount of 10 and net 90, then stops. The next call finds 10, keeps the net 90 read
     // from the screen, and computes costs, margin and VAT on it.
     double pom_jfakrab    =   MyDouble.parseDouble(k_jfakrab.getText().trim());
     // A rebate amount of exactly 0 counts as "not computed yet". A real zero rebate goes on to
     // costs, margin and retail.
     if(pom_jfakrab == 0) {
      if(k_ozrab.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jfakrab  = (w_fakcije * w_fakrab) / 100;
      }
      else {
               w_jfakrab = w_fakrab;
          }
        k_jfakrab.setValue(new Double(w_jfakrab));
        w_nabcije = w_fakcije - w_jfakrab;
        k_nabcije.setValue(new Double(w_nabcije));
     if(w_jfakrab != 0) return true;
     }

     if(k_oztros1.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro1  = (w_nabcije * w_zavtro1) / 100;
     }
     else {
               w_jzavtro1 = w_zavtro1;
          }
     if(k_oztros2.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro2  = (w_nabcije * w_zavtro2) / 100;
     }
     else {
               w_jzavtro2 = w_zavtro2;
          }
     if(k_oztros3.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro3  = (w_nabcije * w_zavtro3) / 100;
     }
     else {
               w_jzavtro3 = w_zavtro3;
          }
     w_jsumtro = w_jzavtro1   + w_jzavtro2   + w_jzavtro3;

     if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jmpmarza  = ((w_nabcije + w_jsumtro ) * w_mpmarza) / 100;
     }
     else {
               w_jmpmarza = w_mpmarza;
          }

     if(tporstop_oznaka1.toUpperCase().compareTo("P") ==0) {
         w_jpdv  = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
     }
     else {
               w_jpdv = w_pdv;
          }

     w_mpcije =  w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;
     double pom    = 0;
     BigDecimal b = new BigDecimal(0);
     BigDecimal a = new BigDecimal(0);
     pom = w_mpcije;
     a   = new BigDecimal(pom);
     b   = a.setScale(tvrkalk_decimale,BigDecimal.ROUND_HALF_UP);
     w_mpcije = b.doubleValue();
     w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

     vrati_iznose_1();

     return true;
  }
  /**
   * Kind 9 performs no calculation. The screen keeps whatever was loaded or entered, and
   * ctrl_mpcije also leaves it alone.
   */
  private boolean   refresh_kalk_9()   {
     return true;
  }

  /**
   * Each field is parsed in its own try block. An unreadable field prints its error and keeps its
   * previous working value, while the others still load. Always returns true.
   */
  private boolean  citaj_isnose_1() {
   try {
      w_fakcije  =  MyDouble.parseDouble(k_fakcije.getText());
    } catch ( Exception a ) { a.printStackTrace();
                              System.out.println(a.getMessage()); }
    try {
     w_fakrab  =  MyDouble.parseDouble(k_fakrab.getText());
    } catch ( Exception a ) { a.printStackTrace();
                              System.out.println(a.getMessage()); }
    try {
      w_jfakrab  =  MyDouble.parseDouble(k_jfakrab.getText());
    } catch ( Exception a ) { a.printStackTrace();
                              System.out.println(a.getMessage()); }
    try {
     w_nabcije  =  MyDouble.parseDouble(k_nabcije.getText());
    } catch ( Exception a ) { a.printStackTrace();
                              System.out.println(a.getMessage()); }
    try {
     w_zavtro1  =  MyDouble.parseDouble(k_zavtro1.getText());
    } catch ( Exception a ) { a.printStackTrace();
                              System.out.println(a.getMessage()); }
    try {
     w_zavtro2  =  MyDouble.parseDouble(k_zavtro2.getText());
    } catch ( Exception a ) { a.printStackTrace();
                              System.out.println(a.getMessage()); }
    try {
     w_zavtro3  =  MyDouble.parseDouble(k_zavtro3.getText());
    } catch ( Exception a ) { a.printStackTrace();
                              System.out.println(a.getMessage()); }
    try {
     w_mpmarza  =  MyDouble.parseDouble(k_mpmarza.getText());
   } catch ( Exception a ) {  a.printStackTrace();
                              System.out.println(a.getMessage()); }
   try {
     w_mpcije  =  MyDouble.parseDouble(k_mpcije.getText());
   } catch ( Exception a ) {  a.printStackTrace();
                              System.out.println(a.getMessage()); }
   try {
     w_jzavtro1  =  MyDouble.parseDouble(k_jzavtro1.getText());
   } catch ( Exception a ) {  a.printStackTrace();
                              System.out.println(a.getMessage()); }
   try {
     w_jzavtro2  =  MyDouble.parseDouble(k_jzavtro2.getText());
   } catch ( Exception a ) {  a.printStackTrace();
                              System.out.println(a.getMessage()); }
   try {
     w_jzavtro3  =  MyDouble.parseDouble(k_jzavtro3.getText());
   } catch ( Exception a ) {  a.printStackTrace();
                              System.out.println(a.getMessage()); }
   try {
     w_jsumtro  =  MyDouble.parseDouble(k_jsumtro.getText());
   } catch ( Exception a ) {  a.printStackTrace();
                              System.out.println(a.getMessage()); }
   try {
     w_jmpmarza  =  MyDouble.parseDouble(k_jmpmarza.getText());
   } catch ( Exception a ) {  a.printStackTrace();
                              System.out.println(a.getMessage()); }

   try {
     w_pdv  =  MyDouble.parseDouble(k_pdv.getText());
   } catch ( Exception a ) {  a.printStackTrace();
                              System.out.println(a.getMessage()); }
   try {
     w_jpdv  =  MyDouble.parseDouble(k_jpdv.getText());
   } catch ( Exception a ) {  a.printStackTrace();
                              System.out.println(a.getMessage()); }
  return true;
 }

 /**
  * Writes the computed amounts back. The invoice price, rates and margin entered by the user are
  * not written here. Wholesale is derived as retail minus the VAT amount. Any exception prints one
  * message, and the method still returns true.
  */
 private boolean  vrati_iznose_1() {
  try {
    k_jfakrab.setValue(new Double(w_jfakrab));
    k_nabcije.setValue(new Double(w_nabcije));
    k_mpcije.setValue(new Double(w_mpcije));

    k_jzavtro1.setValue(new Double(w_jzavtro1));
    k_jzavtro2.setValue(new Double(w_jzavtro2));
    k_jzavtro3.setValue(new Double(w_jzavtro3));

    k_jsumtro.setValue(new Double(w_jsumtro));
    k_jmpmarza.setValue(new Double(w_jmpmarza));
    k_jpdv.setValue(new Double(w_jpdv));

    k_mpcijepet.setValue(new Double(w_mpcijepet));
    k_vpcije.setValue(new Double(w_mpcije-w_jpdv));
   } catch ( Exception a ) { System.out.println("Greska kod parse double - vrati_iznose_1 !! ");}
  return true;
 }

 /**
  * Checks, in this order, the invoice price, the rebate amount, the three cost amounts, the margin
  * (unless MARZA_U_MINUS is 1) and the retail price with fee. Any value below 0 moves focus, posts
  * a message and returns false at the first failure. Otherwise it copies the screen into Mp25p01_1
  * and returns true, even when a copy step throws partway.
  */
 private boolean  vrati_kalkulaciju()    {
  if(MyDouble.parseDouble(k_fakcije.getText())   < 0) {
          k_fakcije.requestFocus();
          poruka.setText("Fakturna cijena ne mo\u017ee biti manje od 0 !!");
          return false;
     }
  if(MyDouble.parseDouble(k_jfakrab.getText())   < 0) {
          k_jfakrab.requestFocus();
          poruka.setText("Rabat ne mo\u017ee biti manji od 0 !!");
          return false;
     }
  if(MyDouble.parseDouble(k_jzavtro1.getText())   < 0) {
          k_zavtro1.requestFocus();
          poruka.setText("Zavisni tro\u0161kovi ne mogu biti manji od 0 !!");
          return false;
     }
  if(MyDouble.parseDouble(k_jzavtro2.getText())   < 0) {
          k_zavtro2.requestFocus();
          poruka.setText("Zavisni tro\u0161kovi ne mogu biti manji od 0 !!");
          return false;
     }
  if(MyDouble.parseDouble(k_jzavtro3.getText())   < 0) {
          k_zavtro3.requestFocus();
          poruka.setText("Zavisni tro\u0161kovi ne mogu biti manji od 0 !!");
          return false;
     }
  if(MARZA_U_MINUS  == 0) {
  if(MyDouble.parseDouble(k_mpmarza.getText())   < 0) {
          k_mpmarza.requestFocus();
          poruka.setText("Mar\u017ea ne mo\u017ee biti manja od 0 !!");
          return false;
     }
  }
  if(MyDouble.parseDouble(k_mpcijepet.getText())   < 0) {
          k_mpcijepet.requestFocus();
          poruka.setText("Cijena ne mo\u017ee biti manja od 0 !!");
          return false;
     }
  // prenesi na Mp25p01_1
  try {
    // The s_kalkulacija_ fields take entered rates and markers together with computed per-unit
    // amounts. Index 21 is the kind, 22 the fee and 23 always 0. The s_j fields repeat several of
    // these values under other names.
    Mp25p01_1.s_kalkulacija_0   = new Double(MyDouble.parseDouble(k_fakcije.getText()));
    Mp25p01_1.s_kalkulacija_1   = new Double(MyDouble.parseDouble(k_fakrab.getText()));
    Mp25p01_1.s_kalkulacija_2   = new Double(MyDouble.parseDouble(k_jfakrab.getText()));
    Mp25p01_1.s_kalkulacija_3   = new Double(MyDouble.parseDouble(k_nabcije.getText()));
    Mp25p01_1.s_kalkulacija_4   = new Double(MyDouble.parseDouble(k_zavtro1.getText()));
    Mp25p01_1.s_kalkulacija_5   = new Double(MyDouble.parseDouble(k_zavtro2.getText()));
    Mp25p01_1.s_kalkulacija_6   = new Double(MyDouble.parseDouble(k_zavtro3.getText()));
    Mp25p01_1.s_kalkulacija_7   = new Double(MyDouble.parseDouble(k_mpmarza.getText()));
    Mp25p01_1.s_kalkulacija_8   = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));
    Mp25p01_1.s_kalkulacija_9   = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
    Mp25p01_1.s_kalkulacija_10  = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
    Mp25p01_1.s_kalkulacija_11  = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
    Mp25p01_1.s_kalkulacija_12  = new Double(MyDouble.parseDouble(k_jsumtro.getText()));
    Mp25p01_1.s_kalkulacija_13  = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
    Mp25p01_1.s_kalkulacija_14  = new Double(MyDouble.parseDouble(k_pdv.getText()));
    Mp25p01_1.s_kalkulacija_15  = new Double(MyDouble.parseDouble(k_jpdv.getText()));
    Mp25p01_1.s_kalkulacija_16  = new String(k_ozrab.getText());
    Mp25p01_1.s_kalkulacija_17  = new String(k_oztros1.getText());
    Mp25p01_1.s_kalkulacija_18  = new String(k_oztros2.getText());
    Mp25p01_1.s_kalkulacija_19  = new String(k_oztros3.getText());
    Mp25p01_1.s_kalkulacija_20  = new String(k_ozmpmar.getText());
    Mp25p01_1.s_kalkulacija_21  = tvrkalk_sifkalk;
    Mp25p01_1.s_kalkulacija_22  = new Double(MyDouble.parseDouble(l_art_pet.getText()));
    Mp25p01_1.s_kalkulacija_23  = new Double(0);

    Mp25p01_1.s_jfakvrije   = new Double(MyDouble.parseDouble(k_fakcije.getText()));
    Mp25p01_1.s_jnabvrije   = new Double(MyDouble.parseDouble(k_nabcije.getText()));
    Mp25p01_1.s_jrabat      = new Double(MyDouble.parseDouble(k_jfakrab.getText()));

    Mp25p01_1.s_jtros1      = new Double(MyDouble.parseDouble(k_jzavtro1.getText()));
    Mp25p01_1.s_jtros2      = new Double(MyDouble.parseDouble(k_jzavtro2.getText()));
    Mp25p01_1.s_jtros3      = new Double(MyDouble.parseDouble(k_jzavtro3.getText()));
    Mp25p01_1.s_jmpmarza    = new Double(MyDouble.parseDouble(k_jmpmarza.getText()));
    Mp25p01_1.s_stopapor    = new Double(MyDouble.parseDouble(k_pdv.getText()));
    Mp25p01_1.s_jmpvrije    = new Double(MyDouble.parseDouble(k_mpcijepet.getText()));

    // Series and expiry are passed as displayed text, so the expiry has the format of
    // Mp25p01_1.dateFormat.
    Mp25p01_1.s_serija      = w_serija.getText();
    Mp25p01_1.s_rok_trajanja= w_rok_trajanja.getText();

   } catch ( Exception a ) { System.out.println("Greska kod parse double - vrati_kalkulaciju() !!");}

  return true;
  }

  /**
   * Works backwards from an entered retail price to the margin, then recalculates forward. Kinds
   * 9, 2 and 5 return after only reading the fields. Kind 3 example: invoice 100, rebate 10 P, no
   * costs, retail 125, VAT 25. The VAT share is 25, the price before tax 100 and the base 90, so
   * the margin is 10 / 90 × 100 ≈ 11.11 percent P.
   */
  private boolean  ctrl_mpcije()    {
   citaj_isnose_1();
     if(tvrkalk_sifkalk   ==  9) return true;

     if(tvrkalk_sifkalk   ==  2) return true;

     if(tvrkalk_sifkalk   ==  5) return true;

     if(k_ozrab.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jfakrab  = (w_fakcije * w_fakrab) / 100;
     }
     else {
               w_jfakrab = w_fakrab;
          }

     w_nabcije = w_fakcije - w_jfakrab;          //netto
     if(k_oztros1.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro1  = (w_nabcije * w_zavtro1) / 100;
     } else {
               w_jzavtro1 = w_zavtro1;
          }
     if(k_oztros2.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro2  = (w_nabcije * w_zavtro2) / 100;
     } else {
               w_jzavtro2 = w_zavtro2;
          }
     if(k_oztros3.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jzavtro3  = (w_nabcije * w_zavtro3) / 100;
     } else {
               w_jzavtro3 = w_zavtro3;
          }
     w_jsumtro = w_jzavtro1   + w_jzavtro2   + w_jzavtro3;
     w_mpcije  = MyDouble.parseDouble(k_mpcije.getText());

     w_pdv =  MyDouble.parseDouble(k_pdv.getText());
     //racunaj porez i formiraj cisto
     double w_pstp      = (100 * w_pdv)  / (100 + w_pdv);
     double c_pom       = (w_mpcije * w_pstp) / 100;
     double c_pom1      =  w_mpcije - c_pom;

     // For kinds outside 3, 4 and 7, such as kind 1, the base is the invoice price plus costs,
     // which matches how refresh_kalk_1 builds its chain.
     double c_pom2      =  w_fakcije + w_jzavtro1 + w_jzavtro2   + w_jzavtro3;
     // za vrste 3, 4 i 7 osnovica je neto cijena
     if(tvrkalk_sifkalk   ==  3 || tvrkalk_sifkalk   ==  7|| tvrkalk_sifkalk   ==  4) {
        c_pom2      =  w_nabcije  + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
        // When the net price reads 0, the base is rebuilt from the invoice price minus the rebate
        // amount.
        if(c_pom2 == 0) {
         c_pom2      =  w_fakcije - w_jfakrab + w_jzavtro1 + w_jzavtro2 + w_jzavtro3;
        }
     }
     double c_pom3      =  c_pom1 - c_pom2;
     double c_pom4      =  0;
     // An empty marker counts as a percentage and is set to P, so a first derived margin is a
     // percentage. An F marker keeps a fixed amount equal to the price before tax minus the base,
     // for example 100 − 90 = 10.
     if(k_ozmpmar.getText().trim().toUpperCase().compareTo("P") ==0||
              k_ozmpmar.getText().trim().toUpperCase().compareTo("") ==0) {
       c_pom4  = (c_pom3 / c_pom2) * 100;
       w_mpmarza = c_pom4;
       k_ozmpmar.setValue(new String("P"));
     } else {
       w_mpmarza = c_pom3;
       k_ozmpmar.setValue(new String("F"));
         }
     k_mpmarza.setValue(new Double(w_mpmarza));
     refresh_kalk();

     return true;
  }

 /**
  * Tries sources in order. First the receipt line itself, when p_bropri is not 0. Then the
  * supplier's latest price, when Mp25p01_1.w_dali_cijene_dob is 1. Then the article's last price
  * and the receipt behind it. Last, a blank form with the default kind and prvi_ulaz set to 1. The
  * margin shown at the end becomes stara_mpmarza.
  */
 private boolean   read_calc() {
  try {
      con = IniXml.getConnection();
               String sql =   "select *             from tprista_mp   where poduzece  = ?" +
                                                             "   and siftrg    = ?" +
                                                             "   and godpri    = ?" +
                                                             "   and bropri    = ?" +
                                                             "   and brstapri  = ?";

                  Fun.MyDebug( "====read_calc()====>"+sql);

                  PreparedStatement stmt_read = pripremi(sql, p_poduzece, p_trgovina, p_godina, p_bropri, p_brstapri);
                  ResultSet  rs = stmt_read.executeQuery();
                    // rs.next() runs before the receipt number test, so a row is fetched even when
                    // a receipt number of 0 sends control to the other sources.
                    if(rs.next() && Integer.parseInt(p_bropri) != 0)
                     {
                         if(tartikli_sifrogr3  ==  Mp25p01_1.w_robgrup_recept ||
                            tartikli_sifrogr3  ==  Mp25p01_1.w_robgrup_recept2)  {
                           puni_seriju(Fun.myGetInt(rs,"zapisnik"));
                         }
                      puni_kalkulaciju(rs);
                      // nultu cijenu mijenja sa posljednjom cijenom
                      try {
                      double ccc    =  MyDouble.parseDouble(k_mpcije.getText().trim());
                      // A stored retail price of 0 is replaced by the last price from tcijene, and
                      // the margin is derived from it.
                      if(ccc == 0) citaj_cijenu();
                          } catch (Exception sqle)
                          { sqle.printStackTrace();System.out.println(sqle.getMessage()) ;}
                      prvi_ulaz  = 0;
                     }
           else
                    {
         // A supplier price ends the method early and paints the panel green. read_calc_dob sets
         // stara_mpmarza itself.
         if(Mp25p01_1.w_dali_cijene_dob  ==  1  && read_calc_dob())  {
               dali_zelena = 1;
               return true;
            }
	  Fun.MyDebug( "nema stavke donosim zadnju kalkulaciju");
      // When citaj_cijenu finds a price it also sets p_bropri, p_brstapri and tcijene_godina.
      // citaj_primku then uses them to load the calculation of that receipt line.
      if(citaj_cijenu())  {
        citaj_primku();

      } else {
		  prvi_ulaz  = 1;
       k_fakcije.setValue    (new Double( 0.0000));
       k_fakrab.setValue     (new Double( 0.0000));
       k_zavtro1.setValue    (new Double( 0.0000));
       k_zavtro2.setValue    (new Double( 0.0000));
       k_zavtro3.setValue    (new Double( 0.0000));
       k_mpmarza.setValue    (new Double( 0.0000));
       k_mpcije.setValue     (new Double( 0.0000));
       k_jpdv.setValue       (new Double( 0.0000));
       k_ozrab.setValue      (new String(""));
       k_oztros1.setValue    (new String(""));
       k_oztros2.setValue    (new String(""));
       k_oztros3.setValue    (new String(""));
       k_ozmpmar.setValue    (new String(""));
       // Kind 0 is used unless a default kind is configured. ctrl_tvrkalk then posts its message
       // when kind 0 has no configuration row.
       k_vrkalk.setValue     (new Integer(0));
        if(default_kalk != 0) k_vrkalk.setValue(new Integer(default_kalk));
        ctrl_tvrkalk();
        k_fakcije.requestFocus();
      }
      }
                  rs.close();
                  stmt_read.close();
          }  catch (Exception sqle)
             {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage()) ;
             }
        stara_mpmarza=   MyDouble.parseDouble(k_mpmarza.getText().trim());
	     return true;
   }
 /**
  * Fills the series and expiry from the tev_ljek row whose redbr equals the zapisnik value of the
  * receipt line, for this company, year and shop. The expiry is read as yyyy-MM-dd text. Database
  * errors are printed and the method returns true.
  */
 private boolean   puni_seriju(int  insert_ljek) {
  try {
   con = IniXml.getConnection();
      String sql  =  "select             " +
                     "   serija       " +
                     ",  rok_trajanja    " +
                     "from tev_ljek    " +
                     "where           " +
                     "   poduzece =  ?" +
                     " and godina   =  ?" +
                     " and siftrg   =  ?" +
                     " and redbr    =  ?";
      PreparedStatement stmt_read = pripremi(sql, p_poduzece, p_godina, p_trgovina, insert_ljek);
      ResultSet  rs = stmt_read.executeQuery();
      if   (rs.next())    {
            w_serija.setValue(Fun.myGetString(rs,"serija").trim());
            SimpleDateFormat  datpom = new SimpleDateFormat( "yyyy-MM-dd" );
           try {
             w_rok_trajanja.setValue(datpom.parse(rs.getString("rok_trajanja")));
           } catch (Exception sqlf) {
              w_rok_trajanja = new JFormattedTextField(new SimpleDateFormat( dateFormat ));
           }
        }
      rs.close();
      stmt_read.close();
      } catch (Exception sqle)
           { sqle.printStackTrace();System.out.println(sqle.getMessage()) ;
           }
      return true;
  }

 /**
  * First reads avans for the movement type Mp25p01_1.tvrprom_sifprom. A missing row or an error
  * leaves 0, which selects the broader filter below.
  */
 private boolean   read_calc_dob() {
  try {
      int tvrprom_avans = 0;
       try {
         con = IniXml.getConnection();
         String sql  =   "select avans from tvrprom  where      poduzece = ?" +
                         " and  sifprom  = ?";
         Fun.MyDebug(sql);
         PreparedStatement stmt_read = pripremi(sql, p_poduzece, Mp25p01_1.tvrprom_sifprom);
         ResultSet  rs = stmt_read.executeQuery();

         if(rs.next()) {
          tvrprom_avans = Fun.myGetInt(rs,"avans");
         } else {
          tvrprom_avans = 0;
         }
          rs.close();
          stmt_read.close();
       } catch (Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage()) ;}

      String w_where = "";
      Object w_where_param;
      // With avans 9 the search is limited to receipts of the same movement type. Otherwise any
      // movement type of this company with avans 0 qualifies. The chosen value is bound last
      // because its clause follows the date placeholder.
      if(tvrprom_avans == 9 ){
        w_where = "   and   t4.sifprom  = ?";
        w_where_param = Mp25p01_1.tvrprom_sifprom;
       }  else {
       w_where = "   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and  poduzece = ?) ";
       w_where_param = p_poduzece;
      }

       try{
         ddd          =  p_datpri;
         dday         =  ddd.substring( 0,2);
         dmonth       =  ddd.substring( 3,5);
         dyear        =  ddd.substring( 6);
       } catch (Exception sqlf) {
          System.out.println(sqlf);
       }
      novi_datum    =  dyear  +    "-"   +   dmonth   +    "-"   +   dday;


   con = IniXml.getConnection();
   // Joins receipt lines with their headers to find this supplier's lines for the article dated on
   // or before the receipt date. The newest date and highest receipt number come first, and only
   // the first row is used.
   String sql  =   "select t1.*             " +
                  "from v_tprista_mp t1"  +
                  " ,  c_tprigla_mp t4    " +
                  "where t1.poduzece  = ?" +
                  "   and t1.siftrg    = ?" +
                  "   and t1.sifpart   = ?" +
                  "   and t1.sifart    = ?" +
                  "   and   t1.poduzece = t4.poduzece "         +
                  "   and   t1.siftrg   = t4.siftrg     "       +
                  "   and   t1.godpri   = t4.godpri     "       +
                  "   and   t1.bropri   = t4.bropri     "       +
                  "   and   t4.datpri <=  ?" + w_where +
                  " order by datpri desc, bropri desc ";

       Fun.MyDebug("====read_calc_dob()====>"+sql);

      // The supplier code is read from the Mp25p01_1.w_sifpart field text at call time, so it must
      // be filled before this window opens.
      PreparedStatement stmt_read = pripremi(sql, p_poduzece, p_trgovina, Mp25p01_1.w_sifpart.getText().trim(),
                                             p_sifart, novi_datum, w_where_param);
      ResultSet  rs = stmt_read.executeQuery();
      // Returns false only when the query finds no row. A found row fills the form, clears
      // prvi_ulaz, and the method returns true.
      if(!rs.next()) {
        Fun.MyDebug("nema cijene dobavlja\u010da" );
       return false;
      }
       puni_kalkulaciju_dob(rs);
       prvi_ulaz  = 0;
       rs.close();
       stmt_read.close();
      } catch (Exception sqle)
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage()) ;
        }
       stara_mpmarza=   MyDouble.parseDouble(k_mpmarza.getText().trim());
     return true;
   }


 /**
  * Loads the calculation of the receipt line chosen by citaj_cijenu, in year tcijene_godina, into
  * the form through puni_kalkulaciju.
  */
 private boolean   citaj_primku() {
   try {
      con = IniXml.getConnection();
               String sql =   "select *             from tprista_mp   where poduzece  = ?" +
                                                             "   and siftrg    = ?" +
                                                             "   and godpri    = ?" +
                                                             "   and bropri    = ?" +
                                                             "   and brstapri  = ?";
               Object w_siftrg = p_trgovina;


             // With w_primka_vetura 1 and shop 510, the receipt is read for shop 500 instead. The
             // query text itself is the same.
             if(w_primka_vetura ==1 && Integer.parseInt(p_trgovina)==510) {
                sql =   "select *             from tprista_mp   where poduzece  = ?" +
                                                             "   and siftrg    = ?" +
                                                             "   and godpri    = ?" +
                                                             "   and bropri    = ?" +
                                                             "   and brstapri  = ?";
                w_siftrg = 500;
            }




                    try {
                     // A last price from an earlier year marks a first entry this year. An
                     // unparsable year marks it too.
                     if(Integer.parseInt(tcijene_godina) < Integer.parseInt(p_godina)) {
                      prvi_ulaz = 1;
                     }
                    }catch (Exception sqle) {prvi_ulaz = 1; }
                  Fun.MyDebug( "====citaj_primku()====>"+sql);
                  PreparedStatement stmt_read = pripremi(sql, p_poduzece, w_siftrg, tcijene_godina, p_bropri, p_brstapri);
                  ResultSet  rs = stmt_read.executeQuery();
                    if(rs.next())
                     {
                      puni_kalkulaciju(rs);
                     }    else    {
                                 // Without a row, the receipt numbers are set to "0", so
                                 // puni_kalkulaciju clears the form instead of reading from an
                                 // empty result.
                                 p_bropri   = "0";
                                 p_brstapri = "0";
                                 puni_kalkulaciju(rs);
                        }

                  rs.close();
                  stmt_read.close();
          } catch (Exception sqle)
            {sqle.printStackTrace();System.out.println(sqle.getMessage());
            }
    return true;
  }

 /**
  * Reads the article's last price in this shop (shop 500 under the same rule as citaj_primku). On
  * a row it sets the receipt numbers and year, shows the price minus the fee as retail and the
  * full price as last price, derives the margin and returns true. Without a row it returns false.
  * An error returns true.
  */
 private boolean   citaj_cijenu() {
  try {
   con = IniXml.getConnection();

                String sql = "select bropri,brstapri,datpri,cijena1   from tcijene       " +
                             "where poduzece  = ?" +
                             "   and siftrg    = ?" +
                             "   and sifart    = ?";
                Object w_siftrg = p_trgovina;
   if(  w_primka_vetura ==1 && Integer.parseInt(p_trgovina)==510) {
                sql = "select bropri,brstapri,datpri,cijena1   from tcijene       " +
                             "where poduzece  = ?" +
                             "   and siftrg    = ?" +
                             "   and sifart    = ?";
                w_siftrg = 500;
   }
                PreparedStatement stmt_read = pripremi(sql, p_poduzece, w_siftrg, p_sifart);
                ResultSet  rs = stmt_read.executeQuery();

                tcijene_godina = p_godina;
                if(rs.next())    {

                 p_bropri   = rs.getString(1);
                 p_brstapri = rs.getString(2);
                 String ppp_datpri = "";
                 try{
                  ppp_datpri   = rs.getString(3);
                 } catch (Exception sqlf) {   ppp_datpri = "";
                 }
                 // Expects the receipt date to start with a four-digit year. A shorter or null
                 // date throws, and the outer catch returns true.
                 tcijene_godina = ppp_datpri.substring(0,4);

                 double ccc    =  rs.getDouble(4);
                 double b      = tartikli_pet;
                 k_mpcije.setValue(new Double(rs.getDouble(4)-tartikli_pet));
                 l_art_zcije1.setValue(new Double(rs.getDouble("cijena1")));
                 ctrl_mpcije();
                 refresh_kalk();

                 return true;
               }

         rs.close();
         stmt_read.close(); } catch (Exception sqle)
                                  {
                                   sqle.printStackTrace();
                                   System.out.println(sqle.getMessage()) ;
                                   return true;
                                  }
	return false;
  }


 /**
  * With both receipt numbers at 0 it clears the form, sets kind 3 or default_kalk, and returns.
  * Otherwise it passes the stored amounts and the receipt date through Iznosi_old, fills prices,
  * costs, margin, tax and markers, and loads the kind's configuration. Errors are printed, and the
  * method always returns true.
  */
 private boolean   puni_kalkulaciju(ResultSet rs) {
 Fun.MyDebug("---------------USAOOOOOOO---------");
  if (Integer.parseInt(p_bropri) == 0 && Integer.parseInt(p_brstapri) ==0)
   {
       k_fakcije.setValue    (new Double( 0.0000));
       k_fakrab.setValue     (new Double( 0.0000));
       k_zavtro1.setValue    (new Double( 0.0000));
       k_zavtro2.setValue    (new Double( 0.0000));
       k_zavtro3.setValue    (new Double( 0.0000));
       k_mpmarza.setValue    (new Double( 0.0000));
       k_jpdv.setValue       (new Double( 0.0000));
       k_ozrab.setValue      (new String(""));
       k_oztros1.setValue    (new String(""));
       k_oztros2.setValue    (new String(""));
       k_oztros3.setValue    (new String(""));
       k_ozmpmar.setValue    (new String(""));
       k_vrkalk.setValue     (new Integer(3));
        if(default_kalk != 0) k_vrkalk.setValue(new Integer(default_kalk));
        ctrl_tvrkalk();
        k_fakcije.requestFocus();
        C_tvrkalk.setEnabled(false);
   return true;
  }
 try {
   Fun.MyDebug("---------------pUNIM PODATKE---------");
  String d_dat = "";
  // The receipt date text yyyy-MM-dd is rearranged to dd-MM-yyyy for Fun.myTo_Date. If it cannot
  // be split, d_dat stays empty.
  try {
        String ddd    = Fun.myGetString(rs,"datpri");
        String dday   = ddd.substring(8);
        String dmonth = ddd.substring(5,7);
        String dyear  = ddd.substring(0,4);
        String novi_datum    =  dday   +    "-"   +   dmonth   +    "-"   +   dyear;
        d_dat = novi_datum;
        } catch (Exception e) {}


   dali_plava   =  Iznosi_old.dali_plava(10,Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
   double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"fakcije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
   k_fakcije.setValue    (x_euro);
   k_fakrab.setValue     (Fun.myGetDouble(rs,"fakrab"));
   k_zavtro1.setValue    (Fun.myGetDouble(rs,"zavtro1"));
   k_zavtro2.setValue    (Fun.myGetDouble(rs,"zavtro2"));
   k_zavtro3.setValue    (Fun.myGetDouble(rs,"zavtro3"));


   double p_1 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"mpcije"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
   double p_2 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"pet"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
   // The stored retail price includes the packaging fee. Subtracting the fee leaves k_mpcije
   // without it, while the last-price field shows the full amount: 12.50 with a 0.50 fee shows
   // 12.00 as retail.
   double p_3 = p_1 - p_2;

   k_mpmarza.setValue    (Fun.myGetDouble(rs,"mpmarza"));
   k_mpcije.setValue     (new Double(p_3));
   l_art_zcije1.setValue (p_1 );
   old_kalk_pdv  =  Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"jporez"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
   x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"vporez"),Fun.myTo_Date(d_dat),Integer.parseInt(p_godina));
   k_jpdv.setValue       (x_euro);
   // oznake se citaju po rednom broju stupca
   k_ozrab.setValue      (new String(rs.getString(13)));
   k_oztros1.setValue    (new String(rs.getString(15)));
   k_oztros2.setValue    (new String(rs.getString(17)));
   k_oztros3.setValue    (new String(rs.getString(19)));
   k_ozmpmar.setValue    (new String(rs.getString(21)));
   // The kind comes from column 10. ctrl_tvrkalk loads its flags right after, so the kind 5 branch
   // below sees the right configuration.
   k_vrkalk.setValue     (new Integer(Integer.parseInt(rs.getString(10))));

   ctrl_tvrkalk();
   int pom_vrkalk = Integer.parseInt(k_vrkalk.getText().trim());
   Fun.MyDebug("---------------pVRSTA KALK---------" + pom_vrkalk);
   // For kind 5 the stored rebate amount, net price and margin amount are shown too, because
   // refresh_kalk_5 treats a nonzero rebate amount as already computed. A stored zero is
   // recomputed here from the rate and marker.
   if(pom_vrkalk == 5) {
    k_jfakrab.setValue (new Double(Fun.myGetDouble(rs,"jrabat")));
    k_nabcije.setValue (new Double(Fun.myGetDouble(rs,"jnabvrije")));
    k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs,"jmpmarza")));

      try {
         w_fakcije  =  MyDouble.parseDouble(k_fakcije.getText());
       } catch ( Exception a ) { a.printStackTrace();
                                 System.out.println(a.getMessage()); }
       try {
        w_fakrab  =  MyDouble.parseDouble(k_fakrab.getText());
       } catch ( Exception a ) { a.printStackTrace();
                                 System.out.println(a.getMessage()); }
       try {
         w_jfakrab  =  MyDouble.parseDouble(k_jfakrab.getText());
       } catch ( Exception a ) { a.printStackTrace();
                                 System.out.println(a.getMessage()); }
       try {
        w_nabcije  =  MyDouble.parseDouble(k_nabcije.getText());
       } catch ( Exception a ) { a.printStackTrace();
                                 System.out.println(a.getMessage()); }
     // dal postoji rabat ako nema obavezno izracunaj rabat
     double pom_jfakrab    =   MyDouble.parseDouble(k_jfakrab.getText().trim());
     if(pom_jfakrab == 0) {
      if(k_ozrab.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jfakrab  = (w_fakcije * w_fakrab) / 100;
      }
      else {
               w_jfakrab = w_fakrab;
          }
        k_jfakrab.setValue(new Double(w_jfakrab));
        w_nabcije = w_fakcije - w_jfakrab;
        k_nabcije.setValue(new Double(w_nabcije));
    }
  }

    poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = " + rs.getString("sifpart")));
    k_fakcije.requestFocus();
        C_tvrkalk.setEnabled(false);


  } catch (Exception sqle)
    {   sqle.printStackTrace();
    System.out.println(sqle.getMessage()) ;
    }
  return true;
 }

 /**
  * Fills the form from a supplier's receipt row of v_tprista_mp. Amounts come by position from
  * columns 11 to 25, the retail price and fee by name. Unlike puni_kalkulaciju, nothing passes
  * through Iznosi_old and there is no reset for receipt number 0. Always returns true.
  */
 private boolean   puni_kalkulaciju_dob(ResultSet rs) {
  try {

   Fun.MyDebug("---------------pUNIM PODATKE---------");
   k_fakcije.setValue    (new Double(Double.parseDouble(rs.getString(11))));
   k_fakrab.setValue     (new Double(Double.parseDouble(rs.getString(12))));
   k_zavtro1.setValue    (new Double(Double.parseDouble(rs.getString(14))));
   k_zavtro2.setValue    (new Double(Double.parseDouble(rs.getString(16))));
   k_zavtro3.setValue    (new Double(Double.parseDouble(rs.getString(18))));


   double p_1 = rs.getDouble("mpcije");
   double p_2 = rs.getDouble("pet");
   double p_3 = p_1 - p_2;

   k_mpmarza.setValue    (new Double(Double.parseDouble(rs.getString(20))));
   k_mpcije.setValue     (new Double(p_3));
   l_art_zcije1.setValue (new Double(Double.parseDouble(rs.getString(25))));

   // The tax amount is read by name into old_kalk_pdv, and the tax amount field is filled from
   // column 24.
   k_pdv.getText();
   old_kalk_pdv  =  Fun.myGetDouble(rs,"jporez");

   k_jpdv.setValue       (new Double(Double.parseDouble(rs.getString(24))));
   // oznake se citaju po rednom broju stupca
   k_ozrab.setValue      (new String(rs.getString(13)));
   k_oztros1.setValue    (new String(rs.getString(15)));
   k_oztros2.setValue    (new String(rs.getString(17)));
   k_oztros3.setValue    (new String(rs.getString(19)));
   k_ozmpmar.setValue    (new String(rs.getString(21)));
   k_vrkalk.setValue     (new Integer(Integer.parseInt(rs.getString(10))));
   ctrl_tvrkalk();
   int pom_vrkalk = Integer.parseInt(k_vrkalk.getText().trim());
   Fun.MyDebug("---------------pVRSTA KALK---------" + pom_vrkalk);
   if(pom_vrkalk == 5) {
    k_jfakrab.setValue (new Double(Fun.myGetDouble(rs,"jrabat")));
    k_nabcije.setValue (new Double(Fun.myGetDouble(rs,"jnabvrije")));
    k_jmpmarza.setValue(new Double(Fun.myGetDouble(rs,"jmpmarza")));

      try {
         w_fakcije  =  MyDouble.parseDouble(k_fakcije.getText());
       } catch ( Exception a ) { a.printStackTrace();
                                 System.out.println(a.getMessage()); }
       try {
        w_fakrab  =  MyDouble.parseDouble(k_fakrab.getText());
       } catch ( Exception a ) { a.printStackTrace();
                                 System.out.println(a.getMessage()); }
       try {
         w_jfakrab  =  MyDouble.parseDouble(k_jfakrab.getText());
       } catch ( Exception a ) { a.printStackTrace();
                                 System.out.println(a.getMessage()); }
       try {
        w_nabcije  =  MyDouble.parseDouble(k_nabcije.getText());
       } catch ( Exception a ) { a.printStackTrace();
                                 System.out.println(a.getMessage()); }
     // dal postoji rabat ako nema obavezno izracunaj rabat
     double pom_jfakrab    =   MyDouble.parseDouble(k_jfakrab.getText().trim());
     if(pom_jfakrab == 0) {
      if(k_ozrab.getText().trim().toUpperCase().compareTo("P") ==0) {
        w_jfakrab  = (w_fakcije * w_fakrab) / 100;
      }
      else {
               w_jfakrab = w_fakrab;
          }
        k_jfakrab.setValue(new Double(w_jfakrab));
        w_nabcije = w_fakcije - w_jfakrab;
        k_nabcije.setValue(new Double(w_nabcije));
    }
  }

    poruka.setText(Fun.Convert("Zadnji dobavlja\u010d = " + rs.getString("sifpart")));
    k_fakcije.requestFocus();
        C_tvrkalk.setEnabled(false);

  } catch (Exception sqle)
    {   sqle.printStackTrace();
    System.out.println(sqle.getMessage()) ;
    }
  return true;
 }
 /**
  * Only the two recipe groups need a series. Any non-blank text of at least one character passes.
  * A missing series posts a message, moves focus to the series and returns false.
  */
 private boolean   ctrl_serija() {
  if(tartikli_sifrogr3 !=  Mp25p01_1.w_robgrup_recept &&
     tartikli_sifrogr3 !=  Mp25p01_1.w_robgrup_recept2 ) return true;
  try {

   if(w_serija.getText().trim().length() >= 1) return true;
   poruka.setText("Unos serije je obavezan za odabrani artikal !! ");
   w_serija.requestFocus();
   return false;
  } catch (Exception sqle)
    { sqle.printStackTrace();
    System.out.println(sqle.getMessage()) ;
    return true;
    }
 }

 // kontrola margine robne grupe
 private boolean   ctrl_marza_robgrup() {
  // With group control off every margin passes. Otherwise a margin outside the limits, for example
  // 8 with limits 10 to 40, or below a positive old margin, for example 25 after 30, posts a
  // message and returns w_autoriziran. A parse error returns true.
  if(Mp25p01_1.w_dali_kontrola_robgrup  ==  0) return true;
  try {
   double pom_marza = MyDouble.parseDouble(k_mpmarza.getText());
   if(pom_marza < w_ctrl_marza_od || pom_marza > w_ctrl_marza_do) {
    poruka.setText(Fun.Convert("Mar\u017ea mora biti izme\u0111u ("+ w_ctrl_marza_od + " i " + w_ctrl_marza_do +" ) "));
    return w_autoriziran;
   }
   // marza ne smije pasti ispod stare
   if(pom_marza < stara_mpmarza && stara_mpmarza > 0) {
   poruka.setText(Fun.Convert("Mar\u017ea ne mo\u017ee biti manja od stare mar\u017ee koja je " + stara_mpmarza  + "% zapisnk !! "));
   return w_autoriziran;
   }
  return true;
  } catch (Exception sqle)
    { sqle.printStackTrace();
    System.out.println(sqle.getMessage()) ;
    return true;
    }
 }

 /**
  * Compares the current net price with the unit net price of the receipt line in tcijene_godina
  * and adjusts margin and price. It marks a first entry like citaj_primku and returns true without
  * querying when Mp25p01_1.w_dali_kontrola_plava is 0. Without a row it returns false.
  */
 private boolean   citaj_primku_za_kontrolu() {
   try {

    con = IniXml.getConnection();
        String sql =   "select *             from tprista_mp   where poduzece  = ?" +
                                                             "   and siftrg    = ?" +
                                                             "   and godpri    = ?" +
                                                             "   and bropri    = ?" +
                                                             "   and brstapri  = ?";


                    try {
                     if(Integer.parseInt(tcijene_godina) < Integer.parseInt(p_godina)) {
                      prvi_ulaz = 1;
                     }
                    }catch (Exception sqle) {prvi_ulaz = 1; }

      if(Mp25p01_1.w_dali_kontrola_plava  ==  0) return true;
                  Fun.MyDebug( "====citaj_primku_za_kontrolu ====>"+sql);
                  PreparedStatement stmt_read = pripremi(sql, p_poduzece, p_trgovina, tcijene_godina, p_bropri, p_brstapri);
                  ResultSet  rs = stmt_read.executeQuery();
                    if(!rs.next()) return false;

                    try {
                   Fun.MyDebug("---------------pUNIM PODATKE---------");
                   refresh_kalk();
                   // The unit net price is the receipt's total net value divided by its quantity:
                   // 900 over 10 pieces gives 90.
                   double c_nabcije = Fun.myGetDouble(rs,"jnabvrije")    /  Fun.myGetDouble(rs,"kolicina");
                   double e_nabcije =  MyDouble.parseDouble(k_nabcije.getText().trim());
                   double pom_marza = 0;
                   double c_marza   = Fun.myGetDouble(rs,"mpmarza");
                   // A higher net price than before restores the receipt's margin as a percentage
                   // and rounds the new retail price. A lower one keeps the retail price and
                   // derives the margin from it.
                   if(e_nabcije > c_nabcije) {
                    Fun.MyDebug("Plava- nabavna cijena na gore");
                    k_mpmarza.setValue(new Double(c_marza));
                    k_ozmpmar.setValue(new String("P"));
                    refresh_kalk();
                    zaokruzi_cijenu();
                   }
                   if(e_nabcije < c_nabcije) {
                    Fun.MyDebug("Plava- nabavna cijena na dole");
                    ctrl_mpcije();
                    refresh_kalk();
                    pom_marza = MyDouble.parseDouble(k_mpmarza.getText());
                    if(pom_marza < w_ctrl_marza_od) {
                     Fun.MyDebug("NEMOGU\u0106E !!!!!     NEMOGU\u0106E !!!!!     NEMOGU\u0106E !!!!!     NEMOGU\u0106E !!!!!     NEMOGU\u0106E !!!!!     " );
                    }

                    // A margin above the group maximum is replaced by the group minimum, as a
                    // percentage, and the price is recalculated and rounded again.
                    if(pom_marza > w_ctrl_marza_do) {
                     k_mpmarza.setValue(new Double(w_ctrl_marza_od));
                    k_ozmpmar.setValue(new String("P"));
                    refresh_kalk();
                    zaokruzi_cijenu();
                    }

                   }
                   pom_marza = MyDouble.parseDouble(k_mpmarza.getText());
                   if(pom_marza > w_ctrl_marza_do) {
                    k_mpmarza.setValue(new Double(w_ctrl_marza_od));
                    k_ozmpmar.setValue(new String("P"));
                    refresh_kalk();
                    zaokruzi_cijenu();
                    }

                   }  catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage())  ; }
                  rs.close();
                  stmt_read.close();
          }  catch (Exception sqle)
             {sqle.printStackTrace();System.out.println(sqle.getMessage());
             }
	   return true;
 }
  // zaokruzuje maloprodajnu cijenu na ,x9 odnosno ,99
  private boolean zaokruzi_cijenu() {
   try {
      // Splits the four-decimal text of the retail price. "12.0000" gives left "12" and right
      // "0000", and becomes 12 − 1 + 0.99 = 11.99. "12.3456" keeps the first decimal 3, appends 9
      // and parses "12,39" through MyDouble. The margin is then derived again from the new price.
      String cije              =  k_mpcije.getText().trim();
      String cije_ljevo        =  cije.substring(0,cije.length()-5);
      String cije_desno        =  cije.substring(cije.length()-4);
      if(cije_desno.compareTo("0000")  ==  0 ) {
       Integer i_cije_ljevo  = Integer.parseInt(cije_ljevo)-1;
       double d_cije         = i_cije_ljevo + 0.99;
       k_mpcije.setValue(new Double(d_cije));
      } else {
       String prva_znamenka     =  cije_desno.substring(0,1);
       Integer i_cije_desno     =  Integer.parseInt(prva_znamenka + "9");
       double d_cije            =  MyDouble.parseDouble(cije_ljevo + "," + i_cije_desno);
       k_mpcije.setValue(new Double(d_cije));
      }
        ctrl_mpcije();
        refresh_kalk();

   } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage())  ; }
   return true;
  }




       /**
        * Entry point for the window. It copies the arguments into the static fields, which the
        * constructor repeats, sets Mp25p01_1.win_calc to 1 (OK and Exit reset it to 0), loads
        * options and the connection, then builds the frame into tf, packs, centres and shows it.
        */
       public static void main(String[] args) throws ParseException
       {
	p_poduzece  = args[0];
	p_nivo      = args[1];
	p_skladiste = args[2];
	p_trgovina  = args[3];
	p_godina    = args[4];
	p_status    = args[5];
	p_operater  = args[6];
	p_sifart    = args[7];
	p_bropri    = args[8];
	p_brstapri  = args[9];
	p_datpri    = args[10];

       Mp25p01_1.win_calc  = 1;

  // baza---------------------------
  try {
        IniXml.IniXml();
  } catch (Exception ep) {
          ep.printStackTrace();
     }

  helpDirectory          = IniXml.opcije.get("helpDirectory","nema");
  databaseDirectory      = IniXml.opcije.get("databaseDirectory","nema");
  pdfDirectory           = IniXml.opcije.get("pdfDirectory","nema");
  acrobatpath            = IniXml.opcije.get("acrobatpath","nema");

  con = IniXml.getConnection();

//----------------------------------------------------------------------------------

       tf = new Mp25p01_Kalk(args);
       tf.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });


       tf.pack();
       Fun.center(tf);
       tf.setVisible(true);
       tf.toFront();
       // With a configured default kind, focus starts on the invoice price. Its focus handler then
       // loads the kind's configuration and opens the fields.
       if(tf.default_kalk > 0) tf.k_fakcije.requestFocus();


       }

 }
