/*
 * Converts a stored list whose rows come from an e-invoice into a new header row in tprigla_mp,
 * item rows in tprista_mp and one row in trgok, all written inside a single JDBC transaction. The
 * constructor copies the launch arguments into static fields and builds the header form and a
 * 999-row read-only table. When args[8] holds a nonzero list number, it then fills the header from
 * the list and the parsed e-invoice (puni_primku_glavu), fills the table (puni_primku_stavke) and
 * validates (ctrl_all). The OK button runs ctrl_all_ok_button, then update_all, which takes
 * numbers from tbroj, writes the rows, marks the list, commits and hands the new number to
 * Mp36p01_1 and Mp36p01. Most state sits in static fields shared by these methods, such as
 * insert_bropri, insert_brojtk and the tvrprom_* and tporstop_* values, so the methods must keep
 * this order.
 */
package hr.obradex.mpvp.mp60p04;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.dok.do01p01.Do01p01_5;
import hr.obradex.mpvp.mp36p01.Mp36p01;
import hr.obradex.mpvp.mp36p01.Mp36p01_1;
import hr.obradex.mpvp.mp60p02.Mp60p02_e3;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eracun.ERacun;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Nearly all state is static, so a second instance in the same JVM shares and overwrites the first
 * one's parameters, counters and header fields. The ActionListener method required by the
 * interface stays empty, because every button gets its own anonymous listener.
 */
public class Mp60p04_eMP extends MyJFrame implements ActionListener {
  
  
    
    /**
     * Base name of the help document; the help button opens helpDirectory + "/" + this value +
     * ".pdf".
     */
    public static  String    w_prghelp        = "Mp60p04_eVP";
    public static  String    helpDirectory             =  "";
    public static  String    databaseDirectory         =  "";
    /**
     * Path handed to ERacun.parse; puni_primku_glavu sets it to a temporary copy inside
     * pdfDirectory or, when no copy is made, to the comment text itself.
     */
    public static  String    sNameOfPdf                =  "";
    public static  String    acrobatpath               =  "";
    public static  String    pdfDirectory              =  "";
    /**
     * Connection settings that only main fills from IniXml options; the constructor takes its
     * connection from IniXml.getConnection() instead.
     */
    public         static  String dbDriver             =  "";
    public         static  String dbUrl                =  "";
    public         static  String dbUser               =  "";
    public         static  String dbPassword           =  "";
    public         static  String dateFormat           =  "dd/MM/yyyy";
    /**
     * Shared connection; most methods reassign it from IniXml.getConnection() before use, and
     * update_all turns auto-commit off for the whole write and back on at the end.
     */
    public    static  Connection con                   = null;                         // database connection 
    public         static  int wbrojac                 =   0;
                   /**
                    * Single status line under the header; every check and write reports here, red
                    * for errors and dark green for success, so the last message written is the one
                    * the user sees.
                    */
                   protected static JLabel poruka;
                   public  String werrmsg = "     ";
                   public  static String sql_where = "";
    
    /**
     * Launch parameters copied from args[0] to args[6] by both the constructor and main; they stay
     * strings and are parsed, or pasted into SQL text, wherever needed, so they must hold plain
     * numbers.
     */
    public   static  String    w_poduzece    = "0";   // input parameters
    public   static  String    w_nivo        = "0";
    public   static  String    w_skladiste   = "0";
    public   static  String    w_trgovina    = "0";
    public   static  String    w_godina      = "0";
    public   static  String    w_status      = "0";
    public   static  String    w_operater    = "";
    /**
     * List number from args[8]; zero or non-numeric text means no list is loaded and the form
     * stays on its defaults.
     */
    public   static  String    w_bropri_param= "";
    public   static  String    w_siftrg_param= "";
    /**
     * Set to 1 by puni_primku_stavke when a list row names an article that tartikli lacks; the
     * constructor then shows an error instead of enabling wok.
     */
    public   static         int w_error          = 0;
    private  static  JTable    jt;
    /**
     * Filled by read_chk from the first and the second tchk row of program Mp25p04, in that order.
     */
    public   static         int   w_dali_dobart   =  0;
    public   static         int   w_dali_barcode  =  0;
    /**
     * Table row whose first-column text update_stavka_primke_zap uses as the item number.
     */
    public   static         int   w_y     = 0; // row index 
                    public static int w_editor = 0;
                    public static int w_editor1 = 0;
                    public static int win_calc  =0;
    public           JFormattedTextField w_siftrg;
    public           JFormattedTextField w_naztrg;
    public   static  JFormattedTextField w_bropri;   // broj primke
    /**
     * Display text holds the number alone after citaj_primku_glavu1 and "number/book number" after
     * dodaj_glavu_primke; ctrl_all_ok_button relies on the first form parsing as an integer.
     */
    public           JFormattedTextField w_bropri1;   // prikaz broja primke
    public   static  JFormattedTextField w_datpri;
    public   static  JFormattedTextField w_sifpart;  // partner
    public           JFormattedTextField w_nazpart1;
    public           JFormattedTextField w_sifprom;   // vrsta prometa
    public           JFormattedTextField w_nazprom;
    public           JFormattedTextField w_komentar;
    public           JFormattedTextField w_brdost;
    public           JFormattedTextField w_datdost;
    public           JFormattedTextField w_brrac;
    public           JFormattedTextField w_datrac;
    public           JFormattedTextField w_transdoc;
    public           JFormattedTextField w_dattrans;
    public           JFormattedTextField w_doprsa;
    public           JFormattedTextField w_sysdat;
    public  static         JFrame tf;
    public  static         JFrame f1;
    /**
     * Drop-down helpers bound to w_sifpart and w_sifprom; protect_glava disables their first child
     * component when the header is locked.
     */
    public Tpartner_Combo           Csifpart;
    public TvrpromVp_Combo          Csifprom;
    public static    JComponent p_artikal;
    /**
     * Flags of the chosen tvrprom row, loaded by ctrl_all and ctrl_all_ok_button; tvrprom_avans
     * equal to 9 changes the price-history filter in donesi_rs_cije, and tvrprom_dalicije equal to
     * 1 makes dodaj_cijenu and dodaj_zapisnik return at once.
     */
    public  int tvrprom_oznaka;
    public  int tvrprom_dalicije;
    public  int tvrprom_zalumin;
    public  int tvrprom_vpcije;
    public  int tvrprom_avans;
    /**
     * Comma-separated code list from t_tip_liste.sifprom_in of the last loaded item row; when not
     * empty it is pasted into an IN (...) clause that limits which sifprom values pass validation.
     */
    public  String w_sifprom_in = "";
    /**
     * These values are only reset, in clear_all; nothing else in this class reads them.
     */
    public   static  Double s_kalkulacija_0  = new Double(0);
    public   static  Double s_kalkulacija_1  = new Double(0);
    public   static  Double s_kalkulacija_2  = new Double(0);
    public   static  Double s_kalkulacija_3  = new Double(0);
    public   static     Double s_kalkulacija_4  = new Double(0);
    public   static     Double s_kalkulacija_5  = new Double(0);
    public   static     Double s_kalkulacija_6  = new Double(0);
    public   static     Double s_kalkulacija_7  = new Double(0);
    public   static     Double s_kalkulacija_8  = new Double(0);
    public   static     Double s_kalkulacija_9  = new Double(0);
    public   static     Double s_kalkulacija_10 = new Double(0);
    public   static     Double s_kalkulacija_11 = new Double(0);
    public   static     Double s_kalkulacija_12 = new Double(0);
    public   static     Double s_kalkulacija_13 = new Double(0);
    public   static     Double s_kalkulacija_14 = new Double(0);
    public   static     Double s_kalkulacija_15 = new Double(0);
    public   static     String  s_kalkulacija_16 = new String("");
    public   static     String  s_kalkulacija_17 = new String("");
    public   static     String  s_kalkulacija_18 = new String("");
    public   static     String  s_kalkulacija_19 = new String("");
    public   static     String   s_kalkulacija_20 = new String("");
    public   static     int     s_kalkulacija_21 = 0;
    
    /**
     * Per-item working values: dodaj_stavku zeroes old_* and zap1_* before each item, and
     * dodaj_zalihe loads tzalihe_* from stock so that upd_zalihe can add the new quantity and
     * value to them.
     */
    public static double old_kolicina=0;
    public static double old_mpcije=0;
    public static double tzalihe_kolzal=0;
    public static double tzalihe_vrizal=0;
    public static double tzalihe_kolula=0;
    public static double tzalihe_vriula=0;
    /**
     * Snapshot of the current tcijene row that dodaj_cijenu takes (price, document, item, fc),
     * with zap1_* for the new document; upd_cije and the tpromc_prep writers compare and copy
     * these values.
     */
    public static int zap_fc1=0;
    public static int zap_primka1=0;
    public static double zap_cijena1=0;
    public static int zap_primka=0;
    public static int zap_stavka=0;
    public static double zap1_cijena1=0;
    public static int zap1_primka=0;
    public static int zap1_stavka=0;
    public static double zap_kolicina=0;
    /**
     * Numbers taken from tbroj: insert_bropri from counter 500 keys the new header and items,
     * insert_brojtk from counter 550 keys the trgok row, and insert_zapisnik from counter 505 keys
     * tpromc_prep. They are static and keep their value until the next read.
     */
    public static int insert_bropri =0;
    public static int insert_zapisnik =0;
    public static int insert_brojtk =0;
    
    /**
     * Per-row article values; update_all sets tartikli_sifpor and tartikli_pet from each list row
     * before dodaj_stavku, and read_por_1() and ins_stavku_zapisnika read tartikli_sifpor.
     */
    public String             tartikli_ambalaza          ;
    public int                tartikli_sifrogr           ;
    public int                tartikli_sifpor            ;
    public double             tartikli_kolicina          ;
    public double             tartikli_pet               ;
    /**
     * Scratch strings for date conversion shared by most writers; every conversion overwrites
     * them, so a value is only meaningful right after the method that filled it.
     */
    public  static String ddd;
       public static String dday;
       public static String dmonth;
       public static String dyear;
       public  static String novi_datum;
    /**
     * Tax rates and marks loaded by read_por_1; dodaj_stavku_primke compares tporstop_stopa1 with
     * the rate of the earlier document line before copying its costs and margin.
     */
    public double tporstop_stopa1;
    public String tporstop_oznaka1;
    public double tporstop_stopa2;
    public String tporstop_oznaka2;
    public double tporstop_stopa3;
    public String tporstop_oznaka3;
    public double tporstop_stopa4;
    public String tporstop_oznaka4;
    /**
     * Article code of the last item inserted by dodaj_stavku_primke, read back and parsed by
     * ins_stavku_zapisnika.
     */
    public static String temp_art="";
    public int temp_calc=0;
    public static int w_dalizapisnik=0;
    public static int w_dali_smo_snizenja=0;
    public static int w_dali_nepoznati_art=0;
    
    
          /**
           * Six column headings; the embedded \n breaks rely on the MultiLineHeaderRenderer put on
           * every column, and the count must match the six-wide rows built by getFileStats.
           */
          String[]      titles   = new String[] {"Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", 
                                  " Naziv artikla ", "JM ", 
                                  Fun.Convert("Koli~ina") };
                
          public static int w_vrprom_povrat=0;
          public static int w_insertiram_povrat=0;
          /**
           * The names are padded with spaces because donesi_rs_cije pastes them straight into its
           * FROM clause next to the aliases.
           */
          public  static String w_primka_glava     = " tprigla_mp ";
        public  static String w_primka_stavke     = " tprista_mp ";
          
           /**
            * When 1, ctrl_all also runs ctrl_dobavljac, unless the list type is 3.
            */
           public int w_dali_cijene_dob=0;
           /**
            * Article code read from check NEP_ART; ctrl_dobavljac reports every list row that
            * carries this code.
            */
           public int nep_art = 0;
  /**
   * Error text and verdict built up by the ctrl_* methods; each failed check appends one line and
   * clears b_kontrola, so all problems are collected rather than stopping at the first.
   */
  public   String s_greske    = "";
  public   boolean b_kontrola = true;
  /**
   * Set to 1 in update_all when any item insert fails; it decides the status written back to
   * t_tliste_gla.
   */
  public   int error_stavka   = 0;

  public JButton wok;

  /**
   * w_narudzba is read from the list header; w_tip_liste holds t_tliste_sta.sifra of the last
   * loaded row and must equal 80 for either validation to go on.
   */
  public int w_narudzba   = 0;
  public int w_tip_liste  = 0;
  /**
   * Code from check SIFPROM_MP shown in w_sifprom until puni_primku_glavu replaces it with check
   * PRIMKA_MP.
   */
  public  int w_sifprom_param = 0;  
  /**
   * Twenty-three strings; update_all fills the first eight with the context of the new document.
   */
  String[] sredicije    = {"","","","","","","","","","","","",
                           "","","","","","","","","","",""}; 

  // Constructor
public  Mp60p04_eMP (String [] args,Mp60p02_e3 parent) throws ParseException {

// Reads args[0] to args[6] and args[8], so callers must pass at least nine entries; the Mp60p02_e3
// parent is not kept anywhere.
super.setTitle("Pretvorba e_ra\u010duna u primku MP");   // title line
setLocation(110,100);                      // location

setSize(800,700);
try {
    // These JAXP properties are JVM-wide, so every later factory lookup in the process, for any
    // caller, uses the JDK's internal Xerces classes named here.
    System.setProperty("org.xml.sax.parser","com.sun.org.apache.xerces.internal.parsers.SAXParser");
    System.setProperty("javax.xml.parsers.DocumentBuilderFactory","com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
    System.setProperty("javax.xml.parsers.SAXParserFactory","com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl");
} catch (Exception e) { 
   e .printStackTrace();   
}
 
 
   w_poduzece = args[0]; 
   w_nivo = args[1];
   w_skladiste = args[2];
   w_trgovina = args[3];
   w_godina = args[4];
   w_status = args[5];    
   w_operater = args[6];
   // IniXml must be initialised before getConnection; an init failure is only printed, and the
   // connection call below then decides whether anything works.
   try{IniXml.IniXml();}
   catch(Exception ep){ep.printStackTrace();}
   con= IniXml.getConnection();
   
   
  // A missing or non-numeric check value leaves w_sifprom_param at 0, which ctrl_all then reports
  // as a missing sifprom.
  try { w_sifprom_param  =  Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp60p02_3e", "SIFPROM_MP").trim()); } catch(Exception ep){ 
  } 
  w_bropri_param = args[8];
  // The value is read twice, once only for debug output; if it is missing or not numeric, nep_art
  // stays 0.
  try { Fun.MyDebug(Fun.GetCheck(con, w_poduzece, "PDAInv", "NEP_ART"));
        nep_art            = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "PDAInv", "NEP_ART").trim()); } catch(Exception ep){
 }
  try { Fun.MyDebug(Fun.GetCheck(con, w_poduzece, "Mp60p04", "VRPROM_POVRAT"));
        w_vrprom_povrat            = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp60p04", "VRPROM_POVRAT").trim()); } catch(Exception ep){
 }
  // Both fields take the same Mp25p01 check value; Fun.GetChk returns it as an int.
  w_dalizapisnik = Fun.GetChk(con, w_poduzece,"Mp25p01",6);
  w_dali_smo_snizenja = Fun.GetChk(con, w_poduzece,"Mp25p01",6);

  // Check 1 of Mp60p04, kept in w_dali_nepoznati_art.
  w_dali_nepoznati_art = Fun.GetChk(con, w_poduzece,"Mp60p04",1);
  
// formati za unos
DecimalFormat     kune    = new DecimalFormat ("##,###,##0.000");
DecimalFormat     f_sifra = new DecimalFormat ("###0");
// Each * in a MaskFormatter accepts any one character, so the number of stars is the field width
// and shorter text is padded; this is why readers call trim() before comparing or measuring
// length.
MaskFormatter     f_bropri1 = new MaskFormatter ("*************");
MaskFormatter     f_naztrg  = new MaskFormatter ("******************************");
DecimalFormat     f_bropri  = new DecimalFormat ("#####0");
MaskFormatter     f_komentar = new MaskFormatter ("**********************************************************************************************************************************************************************************************************************************************************");
MaskFormatter     f_dost = new MaskFormatter ("****************************************************************************************************");

// Every field starts with a typed value: numbers at 0, text empty, dates today, so the parseInt
// calls in the checks see "0" rather than empty text.
w_siftrg   = new JFormattedTextField(f_sifra);
w_siftrg.setValue(new Integer(0));


w_naztrg   = new JFormattedTextField(f_naztrg);
w_naztrg.setValue(new String(""));


w_bropri   = new JFormattedTextField(f_bropri);
w_bropri.setValue(new Integer(0));

w_bropri1   = new JFormattedTextField(f_bropri1);
w_bropri1.setValue(new String(""));


// Date fields use dateFormat, dd/MM/yyyy unless main loaded another; every writer later cuts the
// text at positions 0-2, 3-5 and 6 on, so it depends on that day/month/year layout.
w_datpri   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datpri.setValue(new java.util.Date());

w_sifpart   = new JFormattedTextField(f_bropri);
w_sifpart.setValue(new Integer(0));

w_nazpart1   = new JFormattedTextField(f_naztrg);
w_nazpart1.setValue(new String(""));

// Starts with the SIFPROM_MP value; puni_primku_glavu may replace it.
w_sifprom   = new JFormattedTextField(f_sifra);
w_sifprom.setValue(new Integer(w_sifprom_param));

w_nazprom   = new JFormattedTextField(f_naztrg);
w_nazprom.setValue(new String(""));

w_komentar   = new JFormattedTextField(f_komentar);
w_komentar.setValue(new String(""));

w_brdost   = new JFormattedTextField(f_dost);
w_brdost.setValue(new String(""));

w_datdost   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datdost.setValue(new java.util.Date());

w_brrac   = new JFormattedTextField(f_dost);
w_brrac.setValue(new String(""));

w_datrac   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datrac.setValue(new java.util.Date());

w_transdoc   = new JFormattedTextField(f_dost);
w_transdoc.setValue(new String(""));

w_dattrans   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_dattrans.setValue(new java.util.Date());

w_doprsa   = new JFormattedTextField(f_naztrg);
w_doprsa.setValue(new String(""));

w_sysdat   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_sysdat.setValue(new java.util.Date());

// drop down liste

Csifpart = new Tpartner_Combo (w_sifpart,15,w_poduzece);
Csifprom = new TvrpromVp_Combo (w_sifprom,15,w_poduzece);

// labels
JLabel l_siftrg = new JLabel (Fun.Convert("[ifra trgovine"));
JLabel l_bropri = new JLabel(Fun.Convert("Broj primke"));
JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
JLabel l_brdost   = new JLabel(Fun.Convert("Broj  dostavnice"));
JLabel l_datdost  = new JLabel(Fun.Convert("Datum dostavnice"));
JLabel l_brrac = new JLabel(Fun.Convert("Broj ra~una"));
JLabel l_datrac = new JLabel(Fun.Convert("Datum ra~una"));
JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
JLabel l_doprsa = new JLabel(Fun.Convert("Dopremljeno sa "));

// set labels
l_siftrg.setLabelFor (w_siftrg);
// l_bropri labels the display field w_bropri1, since w_bropri itself is never placed on the form.
l_bropri.setLabelFor (w_bropri1);
l_datpri.setLabelFor (w_datpri);
l_sifpart.setLabelFor (w_sifpart);
l_sifprom.setLabelFor (w_sifprom);
l_komentar.setLabelFor (w_komentar);
l_brdost.setLabelFor (w_brdost);
l_datdost.setLabelFor (w_datdost);
l_brrac.setLabelFor (w_brrac);
l_datrac.setLabelFor (w_datrac);
l_transdoc.setLabelFor (w_transdoc);
l_dattrans.setLabelFor (w_dattrans);
l_doprsa.setLabelFor (w_doprsa);

// set tips
w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
w_datpri.setToolTipText(Fun.Convert("Datum primke"));
w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));

        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

// With setLabelFor above, Alt+D moves the focus to w_datpri.
l_datpri.setDisplayedMnemonic('D');

 // properties
 w_siftrg.setEditable (false);
 // Only the header values a user may correct are editable; protect_glava later turns all of them
 // off, and clear_all restores this same pattern.
 w_naztrg.setEditable (false);
 w_bropri1.setEditable (false);
 w_datpri.setEditable (true);
 w_sifpart.setEditable (true);
 w_nazpart1.setEditable (false);
 w_sifprom.setEditable (true);
 w_nazprom.setEditable (false);
 w_komentar.setEditable (true);
 w_brdost.setEditable (true);
 w_datdost.setEditable (true);
 w_brrac.setEditable (true);
 w_datrac.setEditable (true);
 w_transdoc.setEditable (true);
 w_dattrans.setEditable (true);
 w_doprsa.setEditable (true);
 
 
// Column counts only set preferred widths; the form layout below overrides some widths through
// left/right constraints.
w_siftrg.setColumns (6);
w_naztrg.setColumns (18);
w_bropri1.setColumns (8);
w_datpri.setColumns (6);
w_sifpart.setColumns (6);
w_nazpart1.setColumns (18);
w_sifprom.setColumns (4);
w_nazprom.setColumns (18);
w_komentar.setColumns (24);
w_brdost.setColumns (10);
w_datdost.setColumns (6);
w_brrac.setColumns (10);
w_datrac.setColumns (6);
w_transdoc.setColumns (10);
w_dattrans.setColumns (6);
w_doprsa.setColumns (24);
 
// Placeholder text; the loaders overwrite or clear it before the form is shown.
poruka = new JLabel(" ovo je porukaaa ");
poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
JPanel por = new JPanel();
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension(590, 20));
 // w_trgovina must be numeric; non-numeric text throws NumberFormatException out of the
 // constructor.
 w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
         try {
             con= IniXml.getConnection();
            // Finds the shop's partner name by joining ttrgovin and tpartner on sifpart; values
            // are concatenated into the SQL text, so each one must be a plain number.
            String sql = 
            "select t1.poduzece, " +
            "       t1.siftrg  , " +
            "       t1.sifpart , " + 
            "       t2.nazpart1 "+ 
            "   from ttrgovin t1 , " +
            "        tpartner t2 "+
            "where t1.poduzece = " + w_poduzece.trim() + 
            "  and t2.poduzece = " + w_poduzece.trim() + 
            "  and t1.siftrg   = " + w_trgovina.trim() + 
            "  and t1.sifpart = t2.sifpart "+
            " order by 1,2"; 
            Statement stmt_read =         con.createStatement();
            ResultSet rs              = stmt_read.executeQuery(sql);
            // Only the first row is used; without a row the name field shows the error text
            // instead.
            if(rs.next()){
                 w_naztrg.setValue(rs.getString(4));
            } else {
                poruka.setForeground(Color.red);      
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            }
        rs.close(); 
        stmt_read.close(); 
          } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
   // Loads w_dali_dobart and w_dali_barcode before the list is read.
   read_chk(); 
        
        // Empty or non-numeric args[8] shows an error dialog and continues with 0, which skips
        // loading and leaves an empty form.
        int i_bropri_param=0;
try{
   i_bropri_param=Integer.parseInt(w_bropri_param);
   }
   catch (Exception e1){i_bropri_param=0; Fun.ErrDialog (null, " nema parametra--fatal error !!!"); }
        
         // Header loading needs the fields and combos built above but not the table, which does
         // not exist yet; items are loaded after the table is built.
         if( i_bropri_param != 0 ) puni_primku_glavu(args);
         
          // wok is the only button whose state later code changes, which is why it is a field.
          wok              = new ok_button ();
          JButton wizlaz   = new nazad_button ();
          JButton whelp    = new help_button ();

          wok.setToolTipText ("Kreiraj primku");
          wok.setBorderPainted(false);
          whelp.setBorderPainted(false);
          whelp.setMnemonic(KeyEvent.VK_H);
          wizlaz.setBorderPainted(false);
          wizlaz.setMnemonic(KeyEvent.VK_I);
          wok.addActionListener(new ActionListener() 
          {
              public void actionPerformed(ActionEvent e) 
              {
                  // Validation gates the write. wok is disabled before update_all so a second
                  // click cannot start another run, and it stays disabled even if the write fails.
                  // Only a successful update_all adds 1 to the tdocarh status of the document
                  // whose path equals the comment text.
                  if (ctrl_all_ok_button() )  {
                  wok.setEnabled(false);                //kreiraj primku sada ne~e raditi
                  if (update_all()) update_status_dokumenta(w_komentar.getText().trim(),1);
                  }
              }
          });
          
          wizlaz.addActionListener(new ActionListener() 
          {public void actionPerformed(ActionEvent e) 
              {
                // Hides and disposes only this frame; the static fields keep their values in the
                // JVM.
                Mp60p04_eMP.this.setVisible(false); 
                Mp60p04_eMP.this.dispose();
              }
          });

     // help

     whelp.addActionListener(new ActionListener() 
     {
          public void actionPerformed(ActionEvent A)  
          {         
              // Fun.run receives a one-element array holding the help file path built from
              // helpDirectory, which only main fills.
              String [] ppp = new String[1];
              ppp[0] = helpDirectory+"/"+w_prghelp+".pdf" ;
            try {
                Fun.run(ppp);
            } catch (Exception e) {
                e.printStackTrace();
            }
          }
     });
        
// Rows are created up front by getFileStats (999 rows), because the loaders write into fixed row
// indexes with setValueAt and never add rows.
Object[][] stats = getFileStats();
jt = new JTable(stats, titles) {
// ovime pravimo da je cijela tabela editable=false
  public boolean isCellEditable(int rowIndex, int mColIndex) {
        werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
            poruka.setText(werrmsg);
            poruka.setForeground(Color.green.darker());
      return false;
  }
};

// Keeps the preferred widths below and lets the scroll pane scroll sideways instead of squeezing
// columns.
jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // scroll bar 
jt.setRowSelectionAllowed(false);
jt.setColumnSelectionAllowed(false);
jt.setCellSelectionEnabled(false);
  //	Enable multiple line headers
 Font pomfont = new Font("Dialog", Font.BOLD, 15);
 jt.getTableHeader().setFont(pomfont);
  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  // The same header renderer is put on every column so the \n in the titles is handled everywhere.
  Enumeration enum1 = jt.getColumnModel().getColumns();
  while ( enum1.hasMoreElements()) {
     ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
  }

  // Column indexes follow titles: 0 row number, 1 and 2 article code, 3 name, 4 unit, 5 quantity.
  jt.getColumnModel().getColumn(0).setPreferredWidth(60);
  jt.getColumnModel().getColumn(1).setPreferredWidth(132);
  jt.getColumnModel().getColumn(2).setPreferredWidth(80);
  jt.getColumnModel().getColumn(3).setPreferredWidth(340);  // naziv
  jt.getColumnModel().getColumn(4).setPreferredWidth(80);  // jmjere
  jt.getColumnModel().getColumn(5).setPreferredWidth(80); // kolicina

          ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
          decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
          ColorCellRenderer renderer_right = new ColorCellRenderer();
          renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
          ColorCellRenderer renderer_center = new ColorCellRenderer();
          renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
          ColorCellRenderer renderer_left = new ColorCellRenderer();
          renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
          // Row number and article codes align right, the unit centred; the name column keeps the
          // default renderer.
          TableColumn redni = jt.getColumnModel().getColumn(0);
          redni.setCellRenderer(renderer_right);          
          TableColumn art = jt.getColumnModel().getColumn(1);
          art.setCellRenderer(renderer_right);
          TableColumn art1 = jt.getColumnModel().getColumn(2);
          art1.setCellRenderer(renderer_right);
          
          TableColumn jm = jt.getColumnModel().getColumn(4);
          jm.setCellRenderer(renderer_center);

  TableColumn kolicina  = jt.getColumnModel().getColumn(5);
   // DecimalRenderer casts every value to Double, so everything written into column 5 must be a
   // Double, as getFileStats, puni_primku_stavke and clear_all all do.
   kolicina.setCellRenderer  (new DecimalRenderer(kune));

         // The scroll pane adds scrolling both ways for the 999-row table.
         JScrollPane jsp      = new JScrollPane(jt);
         JPanel textControlsPane = new JPanel();
 // Each constraint names a component by the key later passed to textControlsPane.add, and a key
 // missing on either side breaks the placement. Positions hang off the l_siftrg and w_naztrg
 // edges, and the table fills from just below the button row to the form bottom.
 String[] constraints =
{
               "l_siftrg.top=form.top+20",
                "l_siftrg.left=form.left+20",
                "w_siftrg.top=l_siftrg.top",
                "w_siftrg.left=l_siftrg.right+60",
                     
                "w_naztrg.top=w_siftrg.top",
                "w_naztrg.left=w_siftrg.right+80",
                "w_naztrg.right=w_naztrg.left+250",
                
                "l_bropri.top=l_siftrg.bottom+7",
                "l_bropri.left=l_siftrg.left",
                "w_bropri1.top=l_bropri.top",
                "w_bropri1.left=w_siftrg.left",
                           
                "l_datpri.top=l_bropri.top",
                "l_datpri.left=w_naztrg.left",
                "w_datpri.top=l_datpri.top",
                "w_datpri.right=w_naztrg.right",

                "l_sifpart.top=l_bropri.bottom+7",
                "l_sifpart.left=l_siftrg.left",
                "w_sifpart.top=l_sifpart.top",
                "w_sifpart.left=w_siftrg.left",
                          
                "Csifpart.top=l_sifpart.top",
                "Csifpart.left=w_naztrg.left",
                "Csifpart.right=w_naztrg.right",

                "l_sifprom.top=l_sifpart.bottom+7",
                "l_sifprom.left=l_siftrg.left",
                "w_sifprom.top=l_sifprom.top",
                "w_sifprom.left=w_siftrg.left",
                          
                "Csifprom.top=l_sifprom.top",
                "Csifprom.left=w_naztrg.left",
                "Csifprom.right=w_naztrg.right",

                "l_komentar.top=l_sifprom.bottom+10",
                "l_komentar.left=l_siftrg.left",
                "w_komentar.top=l_komentar.top",
                "w_komentar.left=w_siftrg.left",
                "w_komentar.right=w_naztrg.right",

                "l_brdost.top=l_komentar.bottom+7",
                "l_brdost.left=l_siftrg.left",
                "w_brdost.top=l_brdost.top",
                "w_brdost.left=w_siftrg.left",
                          
                "l_datdost.top=l_brdost.top",
                "l_datdost.left=l_datpri.left",
                "w_datdost.top=l_brdost.top",
                "w_datdost.left=w_datpri.left",
                         
                "l_brrac.top=l_brdost.bottom+7",
                "l_brrac.left=l_siftrg.left",
                "w_brrac.top=l_brrac.top",
                "w_brrac.left=w_siftrg.left",
                          
                "l_datrac.top=l_brrac.top",
                "l_datrac.left=l_datpri.left",
                "w_datrac.top=l_brrac.top",
                "w_datrac.left=w_datpri.left",
                         
                "l_transdoc.top=l_brrac.bottom+7",
                "l_transdoc.left=l_siftrg.left",
                "w_transdoc.top=l_transdoc.top",
                "w_transdoc.left=w_siftrg.left",
                          
                "l_dattrans.top=l_transdoc.top",
                "l_dattrans.left=l_datpri.left",
                "w_dattrans.top=l_transdoc.top",
                "w_dattrans.left=w_datpri.left",
                          
                "l_doprsa.top=l_dattrans.bottom+7",
                "l_doprsa.left=l_siftrg.left",
                "w_doprsa.top=l_doprsa.top",
                "w_doprsa.left=w_siftrg.left",
                        
                "por.top=l_doprsa.bottom+10",
                "por.hcenter=form.hcenter",
                          
                "jsp.top=wok.bottom+10",
                "jsp.bottom=form.bottom",
                "jsp.left=form.left",
                "jsp.right=form.right",
                                  
                "wok.top=por.bottom+8",
                "wok.left=form.left+240",
                "wizlaz.bottom=wok.bottom",
                "wizlaz.top=wok.top",
                "wizlaz.left=wok.right-10",
                "whelp.bottom=wok.bottom",
                "whelp.top=wok.top",
                "whelp.left=wizlaz.right-10"
};

        // XmFormLayout takes the constraint list as given; debug output stays off.
        XmFormLayout mfm = new XmFormLayout(constraints);

        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        // The size is only a preferred starting value; the frame size set earlier governs the
        // shown window.
        textControlsPane.setPreferredSize(new Dimension(300, 300));

       textControlsPane.add("l_siftrg", l_siftrg); 
       textControlsPane.add("w_siftrg", w_siftrg); 
       textControlsPane.add("w_naztrg", w_naztrg); 
       textControlsPane.add("l_bropri", l_bropri); 
       textControlsPane.add("w_bropri1", w_bropri1); 
       textControlsPane.add("l_datpri", l_datpri); 
       textControlsPane.add("w_datpri", w_datpri); 
       textControlsPane.add("l_sifpart", l_sifpart); 
       textControlsPane.add("w_sifpart", w_sifpart); 
       textControlsPane.add("Csifpart", Csifpart); 
       textControlsPane.add("l_sifprom", l_sifprom); 
       textControlsPane.add("w_sifprom", w_sifprom); 
       textControlsPane.add("Csifprom", Csifprom); 
       textControlsPane.add("l_komentar", l_komentar); 
       textControlsPane.add("w_komentar", w_komentar); 
       textControlsPane.add("l_brdost", l_brdost); 
       textControlsPane.add("w_brdost", w_brdost); 
       textControlsPane.add("l_datdost", l_datdost); 
       textControlsPane.add("w_datdost", w_datdost);
       textControlsPane.add("l_brrac", l_brrac);
       textControlsPane.add("w_brrac", w_brrac);
       textControlsPane.add("l_datrac", l_datrac);
       textControlsPane.add("w_datrac", w_datrac);
       textControlsPane.add("l_transdoc", l_transdoc);
       textControlsPane.add("w_transdoc", w_transdoc);
       textControlsPane.add("l_dattrans", l_dattrans);
       textControlsPane.add("w_dattrans", w_dattrans);
       textControlsPane.add("l_doprsa", l_doprsa);
       textControlsPane.add("w_doprsa", w_doprsa);
       textControlsPane.add("por", por); 
       textControlsPane.add("jsp", jsp);
       textControlsPane.add("wizlaz", wizlaz);
       textControlsPane.add("whelp", whelp);
       textControlsPane.add("wok", wok);

 // The panel becomes the whole content of the frame, then Fun.center positions the frame.
 setContentPane(textControlsPane);  // add  to contain
Fun.center(this);

  // Items load only now, because jt exists; puni_primku_stavke also sets w_tip_liste and
  // w_sifprom_in, which ctrl_all reads, so this order must stay.
  if(i_bropri_param != 0 ){
     w_error = 0;
     puni_primku_stavke();
     ctrl_all();    
     // Only w_error, set for unknown articles, decides here whether wok is enabled; ctrl_all's own
     // verdict shows through poruka and its error PDF.
     if (w_error==1){ 
      poruka.setForeground(Color.red);      
      poruka.setText(Fun.Convert("Postoje gre\u0161ke !! prijavi artikle koji nedostaju prije nastavka !! "));
     } else {wok.setEnabled(true);}
   
  }

 }  // end Mp60p04_eMP

/**
 * Required by ActionListener; every button uses its own anonymous listener, so this stays empty.
 */
public void actionPerformed (ActionEvent e)
{
}
// ****************************
// glava  
// ****************************
  private boolean puni_primku_glavu(String[] args)
  {        
              // Fills the header from the t_tliste_gla row keyed by company, shop and list number,
              // then adds the invoice number and date from the parsed e-invoice; returns false
              // when the row is missing or a query fails.
              try {
                  con= IniXml.getConnection();
              String sql =
                  " select  poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , tip_obrade , brdok      , sifpart    , narudzba     from t_tliste_gla  "+
                  " where          "+  
                  "     poduzece    = ? " +
                  " and   siftrg      = ? " +
                  " and   broj_liste  = ? " ;
              Fun.MyDebug(sql);
              // Parameters are bound as integers, so company, shop and list number must all parse;
              // a NumberFormatException lands in the catch below and returns false.
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
              stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
              stmt_read.setInt(3, Integer.parseInt(w_bropri_param.trim()));
			  ResultSet rs = stmt_read.executeQuery();
			  // With no row the list is reported missing and false is returned; the constructor
			  // ignores the result, so the form stays on its defaults.
			  if(rs.next()){
                          w_bropri.setValue(new Integer(Fun.myGetInt(rs,"brdok")));
                         // Today's date stays in place when the stored datum cannot be parsed as
                         // yyyy-MM-dd.
                         w_datpri.setValue(new java.util.Date());
  			    try{
                            SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd"); 
                            Fun.MyDebug(rs.getString("datum"));
                            w_datpri.setValue(datpom.parse(rs.getString("datum")));
                           Fun.MyDebug(w_datpri.getText());
                          } catch (Exception sqlf) {
  			           w_datpri = new JFormattedTextField(new SimpleDateFormat ());
  			        }
                          w_sifpart.setValue(new Integer( Fun.myGetInt(rs,"sifpart")));
                          w_narudzba       = Fun.myGetInt(rs,"narudzba");
                          w_komentar.setValue(new String(Fun.myGetString(rs, "opis")));
                           // Do01p01_5 is set up with the same args before its dali_ftp and copy
                           // helpers are used below.
                           new Do01p01_5();
                           Do01p01_5.main(args, null, null);
                           sNameOfPdf = "";
                           // When dali_ftp accepts the comment text, that source is copied into a
                           // new temporary file named dok…pdf inside pdfDirectory and sNameOfPdf
                           // points to it; any failure is printed and leaves sNameOfPdf empty.
                           if (Do01p01_5.dali_ftp(w_komentar.getText().trim())){
                             File pdffile3 = new File(pdfDirectory);
                          try {
                            File pdffile1 = File.createTempFile("dok", ".pdf", pdffile3);
			    sNameOfPdf  = pdffile1.getCanonicalPath();
                              Do01p01_5.copy(w_komentar.getText().trim(), sNameOfPdf);
                              }
                          catch(Exception sqle) {
         		     sqle.printStackTrace();
         		     System.out.println(sqle.getMessage());
        		     } 
                             }
        // Without a copy, the comment text itself is taken as the path, so opis must name
        // something ERacun.parse can read.
        if (sNameOfPdf.trim().compareTo("")==0) {
            sNameOfPdf = w_komentar.getText().trim();
        }
        // From the parsed e-invoice only the invoice number and invoice date are used; partner,
        // delivery and transport dates come from the list row.
        ERacun w_eracun = new ERacun();
        w_eracun.parse(sNameOfPdf) ;   
         // Replaces the default sifprom with check PRIMKA_MP; a missing or bad value keeps the
         // previous one.
         try{w_sifprom.setValue(Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp60p04", "PRIMKA_MP").trim()));} catch(Exception ep){}
         String pom = w_eracun.getBrojRacuna();
         w_brrac.setValue(pom);
         Date pom_dat = w_eracun.getDatumRacuna();
         w_datrac.setValue(pom_dat);
         // A single space is stored, which trims to empty, so the "delivery or invoice number"
         // checks then rest on the invoice number alone.
         w_brdost.setValue(new String (" "));
  			    try{
                            SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd"); 
                            // Delivery and transport dates copy the list's datum; on a parse
                            // failure the shown fields keep today's date.
                            w_datdost.setValue(datpom.parse(rs.getString("datum")));
                          } catch (Exception sqlf) {
  			           w_datdost = new JFormattedTextField(new SimpleDateFormat (dateFormat));
  			        }
                          w_transdoc.setValue(new String ("  "));
                           try{
                            SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd"); 
                            w_dattrans.setValue(datpom.parse(rs.getString("datum")));
                          } catch (Exception sqlf) {
  			           w_dattrans = new JFormattedTextField(new SimpleDateFormat (dateFormat));
  			        }
                          // Records the source list number, e.g. "Lista: 17" for list 17.
                          w_doprsa.setValue(new String ("Lista: "+w_bropri_param));
                          // A positive brdok means a document was already created from this list:
                          // the header is locked, insert_bropri takes that number, and
                          // citaj_primku_glavu1 reloads the stored header fields.
                          int w_brdok=Fun.myGetInt(rs, "brdok");
                          if (w_brdok>0) {
                              protect_glava();
                              insert_bropri=w_brdok;
                          }
                         int pom_brdok = Fun.myGetInt(rs, "brdok");
                         if ( pom_brdok > 0) citaj_primku_glavu1(pom_brdok);                  
			    } else {
                           poruka.setForeground(Color.red);      
                           poruka.setText(Fun.Convert("Lista misteriozno nestala !! "));
                           return false;
                          }
                rs.close(); 
        stmt_read.close(); 
              } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
         }
    // Clears the status line after a successful load so later messages start clean.
    poruka.setForeground(Color.red);      
      poruka.setText(Fun.Convert("  "));
  return true;
  }  
// ****************************
// citaj glavu vec kreirane primke (tprigla_vp)
// ****************************
  private boolean citaj_primku_glavu1(int w_bropri_param)
  {
    // Reloads number, delivery number and dates of an already created header from tprigla_vp by
    // company, warehouse, year and number; only the first row is used and the method always
    // returns true.
    try {
        String sql =
            "select  sifpart   , komentar  , sifprom   , datpri    , brdost    , datdost     from tprigla_vp    "+  
            " where poduzece    = " + w_poduzece.trim() +
            " and   sifskla      = " + w_skladiste.trim() +
            " and   godpri      = " + w_godina +
            " and   bropri      = " + w_bropri_param; 
        Statement stmt_read = con.createStatement();
        ResultSet rs=stmt_read.executeQuery(sql);
        if(rs.next()){
            w_bropri.setValue(new Integer(w_bropri_param));
            // The display field gets the bare number, which lets ctrl_all_ok_button parse it and
            // skip the delivery/invoice check.
            w_bropri1.setValue(new String(""+w_bropri_param));
            w_brdost.setValue(Fun.myGetString(rs,"brdost"));
            try{
                SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd"); 
                w_datdost.setValue(datpom.parse(Fun.myGetString(rs,"datdost")));
            } catch (Exception sqlf) {
                w_datdost = new JFormattedTextField(new SimpleDateFormat (dateFormat));
            }
            try{
                SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd"); 
                w_datpri.setValue(datpom.parse(Fun.myGetString(rs,"datpri")));
                Fun.MyDebug(Fun.myGetString(rs,"datpri"));
                Fun.MyDebug(w_datpri.getText());
          } catch (Exception sqlf) {
             w_datpri = new JFormattedTextField(new SimpleDateFormat (dateFormat));
          }
         } else {
           // A missing row is shown both in poruka and in the shop name field.
           poruka.setForeground(Color.red);      
           poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
           w_naztrg.setValue("Primka misteriozno nestala !! ");
         }
        rs.close();
        stmt_read.close();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }     
// ****************************
// stavke  
// ****************************
  private boolean puni_primku_stavke()
  {   
        // Loads the list rows in redbr order into the table and checks each article against
        // tartikli; the last row also sets w_tip_liste and w_sifprom_in for the checks.
        try {
            con= IniXml.getConnection();
            String sql =
            " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    , t3.sifprom_in , t2.nazart      "+      
                " from t_tliste_sta t1  "+
                " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart  " +
                " left join t_tip_liste t3 on t1.sifra = t3.sifra "+
            " where          "+
            "     t1.poduzece    = ? " +
            " and   t1.siftrg      = ? " +
            " and   broj_liste     = ? " +
            " order by redbr    " ;
            Fun.MyDebug("stavke"+sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_bropri_param.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Rows go into table rows 0 to 998; the local wbrojac of 999 caps the loop at the
            // table's size, so further list rows are not shown.
            int i=0;
            int wbrojac=999;
            double wkolicina=0;
            while(i < wbrojac && rs.next() ) {
                // Read on every row, so the values of the last row are the ones the checks use.
                w_tip_liste = Fun.myGetInt(rs,"sifra");
                w_sifprom_in = Fun.myGetString(rs, "sifprom_in").trim();
                // Columns 1 and 2 both show the article code as text.
                jt.setValueAt(""+Fun.myGetInt(rs,"sifart"), i, 1);  
                jt.setValueAt(""+Fun.myGetInt(rs,"sifart"), i, 2);  
                // One extra query per row looks up the article by code and company; the codes are
                // pasted into the SQL text.
                try {
                    String sql_artikli =
                    " select * from tartikli where " +
                    "        sifart    = " + Fun.myGetInt(rs,"sifart") +
                    "   and  poduzece  = " + w_poduzece.trim();
                    Statement stmt_artikli = con.createStatement();
                    ResultSet rs_art    = stmt_artikli.executeQuery(sql_artikli);
                    // A missing article marks the row, appends a note to the comment and sets
                    // w_error; e.g. redbr 4 with article 1234 adds " Nema artikla redbr 4 - art:
                    // 1234".
                    if (!rs_art.next()){
                        jt.setValueAt("Artikal ne postoji!", i, 3);
                        jt.setValueAt("???", i, 4);
                        String pom_komentar=w_komentar.getText();
                        pom_komentar=pom_komentar.trim()+" Nema artikla redbr "+Fun.myGetInt(rs,"redbr")+" - art: "+Fun.myGetInt(rs,"sifart");
                        w_komentar.setValue(new String (pom_komentar));
                        w_error = 1;
                    }  else {
                        // A nonzero novacij puts "@ " in front of the name, so such rows stand
                        // out.
                        if(Fun.myGetInt(rs,"novacij")==0) {
                        jt.setValueAt(rs_art.getString("nazart"), i, 3);
                        } else {
                            jt.setValueAt("@ "+rs_art.getString("nazart"), i, 3);
                        }
                        jt.setValueAt(rs_art.getString("jmjere"), i, 4);
                    }
                  stmt_artikli.close(); 
	        } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                // A failed lookup returns false at once, leaving all later rows unloaded.
                return false;
                }            
            // Column 5 always gets a Double, 0 when the quantity cannot be read, which
            // DecimalRenderer requires.
            try {
               wkolicina= Fun.myGetDouble(rs,"kolicina");
            } catch (Exception a){
                wkolicina=0;
            }
            jt.setValueAt(new Double(wkolicina), i, 5); 
            i++;
         }
        rs.close(); 
        stmt_read.close(); 
        } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }     
// ****************************
// ctrl  cijelog dokumenta 
// ****************************  
  private boolean ctrl_all(){
      // Validates the loaded header: list type, partner, sifprom, delivery or invoice number and,
      // when enabled, supplier prices; all messages are collected and shown as a PDF, and the
      // verdict is returned.
      s_greske = "";
      b_kontrola = true;
          // A list type other than 80 ends the check at once with false; nothing else is checked
          // and no PDF is made.
          if (w_tip_liste != 80) {
           poruka.setForeground(Color.red);      
           poruka.setText(Fun.Convert("TIP LISTE MORA BITI 80 - E-ra\u010dun !!"));
           s_greske = s_greske + Fun.Convert("TIP LISTE MORA BITI 80 - E-ra\u010dun -FATAL ERROR !!") + "\n";
           b_kontrola=false;
          return false;
          }
           int pom = 0;
// partner  
          pom = Integer.parseInt (w_sifpart.getText()); 
          // The field text comes from the #####0 format, so it parses directly; 0 means no partner
          // was chosen.
          if( pom == 0 ) {
           w_sifpart.requestFocus();
           poruka.setForeground(Color.red);      
           poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
           s_greske = s_greske + Fun.Convert("Unos partnera je obavezan !!") + "\n";
          b_kontrola=false;
          }
          // Texts longer than six characters, e.g. "1234567", are rejected even if the code
          // exists.
          if( w_sifpart.getText().trim().length()  > 6){
             w_sifpart.requestFocus();
             poruka.setForeground(Color.red);      
             poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
             s_greske = s_greske + Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!") + "\n";
            b_kontrola=false;              
          }
          
        con= IniXml.getConnection();
	try {
            // The partner lookup also fills the partner name field, which dodaj_tk later puts into
            // the trgok text.
            String sql = "select * from tpartner "+ 
            " where  sifpart  = " + pom  +
            "   and  poduzece = " + w_poduzece.trim();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
	    if(rs.next()){
	      w_nazpart1.setValue(rs.getString("nazpart1"));
	     } else {
               poruka.setForeground(Color.red);     
               poruka.setText(Fun.Convert("Partner ne postoji ! ")); 
               rs.close(); 
               stmt_read.close(); 
               s_greske = s_greske + Fun.Convert("Partner ne postoji ! ") + "\n";
               b_kontrola=false;  
            }
            rs.close(); 
     stmt_read.close(); 
         } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
     
// vrsta prometa
      pom = Integer.parseInt (w_sifprom.getText()); 
          // 0 means no sifprom was chosen; codes longer than four characters are rejected below.
          if( pom == 0 ) {
           w_sifprom.requestFocus();
           poruka.setForeground(Color.red);      
           poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
           s_greske = s_greske + Fun.Convert("Unos {ifre prometa je obavezan !!") + "\n";
          b_kontrola=false;
          }
           if( w_sifprom.getText().trim().length()  > 4){
             w_sifprom.requestFocus();
             poruka.setForeground(Color.red);      
             poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
             s_greske = s_greske + Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!") + "\n";
             b_kontrola=false;   
          }           
	// w_sifprom_in such as "12,15" becomes " and  sifprom in ( 12,15 ) ", so a code outside that
	// list finds no row and is reported as missing or not allowed.
	try {
            String w_sifprom_in_where = "";
        if (w_sifprom_in.trim().compareTo("")!=0) { w_sifprom_in_where = " and  sifprom in ( " + w_sifprom_in + " ) ";}
            con= IniXml.getConnection();
            String sql1 =
            "select  poduzece ,  sifprom  ,  nazprom  ,  oznaka   ,  dalicije ,  zalumin  ,  vpcije   ,  avans    ,  indik_sk ,  naz_doc  ,  kraj "+
            "        from tvrprom where "+ 
            "      poduzece = ? " +
            " and  sifprom  = ? " +
         " "+ w_sifprom_in_where;
            Fun.MyDebug("ctrl_sifprom="+sql1);
            PreparedStatement stmt_read = con.prepareStatement(sql1);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
	    if(rs.next()){
	      w_nazprom.setValue(rs.getString(3));
                  // These flags drive later steps: avans selects the history filter in
                  // donesi_rs_cije and dalicije switches off dodaj_cijenu and dodaj_zapisnik.
                  tvrprom_oznaka = Fun.myGetInt(rs,"oznaka"); 
                  tvrprom_dalicije = Fun.myGetInt(rs,"dalicije"); 
                  tvrprom_zalumin= Fun.myGetInt(rs,"zalumin"); 
                  tvrprom_vpcije= Fun.myGetInt(rs,"vpcije"); 
                  tvrprom_avans= Fun.myGetInt(rs,"avans"); 
	    } else {
               poruka.setForeground(Color.red);     
               poruka.setText(Fun.Convert("Vrsta prometa ne postoji  a mo\u017eda i nije dozvoljena !)) ")); 
               rs.close(); 
               stmt_read.close(); 
               s_greske = s_greske + Fun.Convert("Vrsta prometa ne postoji a mo\u017eda i nije dozvoljena ! ") + "\n";
               b_kontrola=false;  
            }
            rs.close(); 
     stmt_read.close(); 
         } catch (Exception sqle) {
         }

// da li je upisan brdost ili brrac
    if( w_brdost.getText().trim().length() ==  0 && w_brrac.getText().trim().length() ==  0 ){
             // Reached only when both the delivery and the invoice number trim to empty.
             w_brdost.requestFocus();
             poruka.setForeground(Color.red);      
             poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
             s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan") + "\n";
             b_kontrola=false;   
          } 
    
// dali je dobavljac trazio ctrl cijene
    if( w_dali_cijene_dob==1 && w_tip_liste!=3 ){
      // The supplier check runs only with w_dali_cijene_dob set to 1 and a list type other than 3,
      // and adds its own lines to s_greske.
      if (!ctrl_dobavljac()) b_kontrola= false;   
    }
    
    
    
// ispis gresaka ako ih ima
    if( s_greske.trim().compareTo("") != 0 ) {
    // All messages go into one text under a banner with the list number; FunPDF.string_to_pdf
    // turns it into a file that Fun.run opens, and failures there are ignored so the verdict is
    // still returned.
    try {
        s_greske = " --------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------\n  LISTA BROJ :" + w_bropri_param.trim() + " \n" + s_greske;
        String [] ppp = new String[1];
        ppp[0] = FunPDF.string_to_pdf (s_greske);
        Fun.run (ppp);
        } catch (Exception e) { }       
    }
    return b_kontrola;
  }
  // end ctrl_all 
// ****************************
// ctrl  cijelog dokumenta na ok_button
// ****************************  
  private boolean ctrl_all_ok_button(){
      // Repeats ctrl_all's header checks when OK is pressed, without the supplier price check and
      // without the PDF, so problems only show in poruka.
      s_greske = "";
      b_kontrola = true;
          // The list-type rule is the same as in ctrl_all: anything but 80 stops at once.
          if (w_tip_liste != 80) {
           poruka.setForeground(Color.red);      
           poruka.setText(Fun.Convert("TIP LISTE MORA BITI 80 - E-ra\u010dun !!"));
           s_greske = s_greske + Fun.Convert("TIP LISTE MORA BITI 80 - E-ra\u010dun -FATAL ERROR !!") + "\n";
           b_kontrola=false;
          return false;
          }
           int pom = 0;
// partner  
          pom = Integer.parseInt (w_sifpart.getText()); 
          if( pom == 0 ) {
           w_sifpart.requestFocus();
           poruka.setForeground(Color.red);      
           poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
           s_greske = s_greske + Fun.Convert("Unos partnera je obavezan !!") + "\n";
          b_kontrola=false;
          }
          if( w_sifpart.getText().trim().length()  > 6){
             w_sifpart.requestFocus();
             poruka.setForeground(Color.red);      
             poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
             s_greske = s_greske + Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!") + "\n";
            b_kontrola=false;              
          }
          
        con= IniXml.getConnection();
	try {
            String sql = "select * from tpartner "+ 
            " where  sifpart  = " + pom  +
            "   and  poduzece = " + w_poduzece.trim();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
	    if(rs.next()){
	      w_nazpart1.setValue(rs.getString("nazpart1"));
	     } else {
               poruka.setForeground(Color.red);     
               poruka.setText(Fun.Convert("Partner ne postoji ! ")); 
               rs.close(); 
               stmt_read.close(); 
               s_greske = s_greske + Fun.Convert("Partner ne postoji ! ") + "\n";
               b_kontrola=false;  
            }
            rs.close(); 
     stmt_read.close(); 
         } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
     
// vrsta prometa
      pom = Integer.parseInt (w_sifprom.getText()); 
          if( pom == 0 ) {
           w_sifprom.requestFocus();
           poruka.setForeground(Color.red);      
           poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
           s_greske = s_greske + Fun.Convert("Unos {ifre prometa je obavezan !!") + "\n";
          b_kontrola=false;
          }
           if( w_sifprom.getText().trim().length()  > 4){
             w_sifprom.requestFocus();
             poruka.setForeground(Color.red);      
             poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
             s_greske = s_greske + Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!") + "\n";
             b_kontrola=false;   
          }           
	try {
            String w_sifprom_in_where = "";
        // Same IN filter as in ctrl_all, built from the w_sifprom_in of the last loaded row.
        if (w_sifprom_in.trim().compareTo("")!=0) { w_sifprom_in_where = " and  sifprom in ( " + w_sifprom_in + " ) ";}
            con= IniXml.getConnection();
            String sql1 =
            "select  poduzece ,  sifprom  ,  nazprom  ,  oznaka   ,  dalicije ,  zalumin  ,  vpcije   ,  avans    ,  indik_sk ,  naz_doc  ,  kraj "+
            "        from tvrprom where "+ 
            "      poduzece = ? " +
            "and  sifprom  = ? " + w_sifprom_in_where;
            Fun.MyDebug("--strl-tipka-ok-"+sql1);
            PreparedStatement stmt_read = con.prepareStatement(sql1);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
	    if(rs.next()){
	      w_nazprom.setValue(rs.getString(3));
                  tvrprom_oznaka = Fun.myGetInt(rs,"oznaka"); 
                  tvrprom_dalicije = Fun.myGetInt(rs,"dalicije"); 
                  tvrprom_zalumin= Fun.myGetInt(rs,"zalumin"); 
                  tvrprom_vpcije= Fun.myGetInt(rs,"vpcije"); 
                  tvrprom_avans= Fun.myGetInt(rs,"avans"); 
	    } else {
               poruka.setForeground(Color.red);     
               poruka.setText(Fun.Convert("Vrsta prometa ne postoji ili nije dozvoljena !)) ")); 
               rs.close(); 
               stmt_read.close(); 
               s_greske = s_greske + Fun.Convert("Vrsta prometa ne postoji ili nije dozvoljena ! ") + "\n";
               b_kontrola=false;  
            }
            rs.close(); 
     stmt_read.close(); 
         } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }

    // broj dostavnice ili racuna
    try{
        // A numeric nonzero w_bropri1, as citaj_primku_glavu1 sets for an existing document, skips
        // this check. An empty or "41/7" style text fails to parse, and the catch below applies
        // the plain delivery/invoice check.
        if(Integer.parseInt(w_bropri1.getText().trim())==0 && w_brdost.getText().trim().length() ==  0 &&  w_brrac.getText().trim().length() ==  0){
                 w_brdost.requestFocus();
                 poruka.setForeground(Color.red);      
                 poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
                 s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan") + "\n";
                 b_kontrola=false;   
              }
    } catch (Exception sqle){    
    if(w_brdost.getText().trim().length() ==  0 &&  w_brrac.getText().trim().length() ==  0){
             w_brdost.requestFocus();
             poruka.setForeground(Color.red);      
             poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
             s_greske = s_greske + Fun.Convert("Broj dostavnice ili ra~una je obavezan") + "\n";
             b_kontrola=false;   
          }          
    }
      return b_kontrola;
  }
  // end ctrl_all_ok_button 
// ****************************
// ctrl  cijena dobavljacca prije stavki 
// ****************************  
private boolean ctrl_dobavljac(){
    // Walks all list rows and checks that each has a known article and an earlier priced line, and
    // that redbr has no gaps; problems are added to s_greske and b_kontrola.
    int ukupno_stavaka   = 0;
    int zadnja_stavka   = 0;
        String filter = "";
    String pom_error ;
        try {
            con= IniXml.getConnection();
            // filter stays empty, so every row of the list is checked.
            String sql =
            " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    ,  t2.nazart     ,  t2.sifpor       from t_tliste_sta t1  "+      
                " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart= t2.sifart  " +
            " where          "+
            "     t1.poduzece    = ? " +
            " and   t1.siftrg      = ? " +
            " and   broj_liste  = ? " +
            filter +
            " order by redbr   " ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_bropri_param.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // ukupno_stavaka counts rows while zadnja_stavka keeps the redbr of the last row in
            // redbr order.
            while(rs.next() ) {
                ukupno_stavaka++;
                zadnja_stavka = Fun.myGetInt(rs,"redbr");
                int pom_sifart = Fun.myGetInt(rs,"sifart");
                int pom_barcode = Fun.myGetInt(rs,"barcode");
                // Rows carrying the NEP_ART code are reported with redbr, barcode and name.
                if (pom_sifart == nep_art) {
                    poruka.setForeground(Color.red);      
                    poruka.setText(Fun.Convert("Neposotje\u0107i artikli na rednom broju ")+Fun.myGetInt(rs,"redbr"));
                    s_greske = s_greske + Fun.Convert("Neposotje\u0107i artikli na rednom broju ") + Fun.myGetInt(rs,"redbr") + " - bc = " + Fun.myGetInt(rs,"barcode") + " " + Fun.myGetString(rs,"nazart").trim() + "\n";
                    b_kontrola=false;    
                }
                // No earlier line for this article, partner and type up to the header date counts
                // as a missing price; a found cursor is only closed, not read.
                ResultSet rs_cije = donesi_rs_cije(rs);
                if (rs_cije == null) {
                    poruka.setForeground(Color.red);      
                    poruka.setText(Fun.Convert ("Ne postoji cijena za artikli "+pom_sifart+" na rednom broju ")+Fun.myGetInt(rs,"redbr"));
                    s_greske = s_greske + Fun.Convert ("Ne postoji cijena za artikli "+pom_sifart+" - bc = "+pom_barcode+" "  +Fun.myGetString(rs,"nazart").trim()+" na rednom broju ") + Fun.myGetInt(rs,"redbr") + "\n";
                    b_kontrola=false;
                } else {
                    rs_cije.close();
                }
            }
        } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
       }
    // Assumes redbr runs 1..n without gaps: rows 1, 2, 4 give 3 rows but last 4, so the FALI
    // STAVKA banner goes in front of the other errors.
    if (ukupno_stavaka != zadnja_stavka){
                  pom_error = "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n";
                  pom_error = pom_error + Fun.Convert ("FALI STAVKA !!   Ukupno_stavaka=" + ukupno_stavaka+ " zadnja_stavka = " + zadnja_stavka + "\n");                   
                  pom_error = pom_error + "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n";
                  s_greske = pom_error + s_greske;
                 b_kontrola=false; 
    }
    
     return b_kontrola;  
}
  // end ctrl_dobavljac 
// ****************************
// citaj parametre programa iz tchk
// ****************************  
      private  boolean read_chk() {
        // Reads the Mp25p04 settings from tchk; the order by 1,2,3 fixes which row feeds which
        // field.
        try {
            con= IniXml.getConnection();
            String sql = 
            "select * from tchk where " +
            "  poduzece     = " + w_poduzece +
            " and program  = 'Mp25p04' " + 
            " order by 1,2,3 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // First row, column 5, goes to w_dali_dobart and the second row's column 5 to
            // w_dali_barcode; with fewer rows the fields keep their values.
            if (rs.next()){
              w_dali_dobart = Integer.parseInt(rs.getString(5));
            }          
            if (rs.next()){
	      w_dali_barcode = Integer.parseInt(rs.getString(5));
            }
            rs.close(); 
	    stmt_read.close();
	} catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
       }
       return true;
  }
     
// ****************************
// update primka    
// ****************************
      private  boolean update_all(){
            // Writes the whole document in one transaction: counters, header, book row, items,
            // list status and the comment, then commits and starts the follow-up programs; any
            // thrown exception rolls back and returns false.
            try {
                // Auto-commit must be off before the counters are read, so the FOR UPDATE locks
                // last until the commit or rollback below. The steps run in a fixed order: counter
                // 500, counter 550, header, book row, then items, because each step uses the
                // numbers the earlier ones stored.
                con.setAutoCommit(false);
// broj dokumenta 500 - primka
          if (!citaj_broj()) throw new Exception(" Greska  !!");
// upisi novi broj u tbroj
          if (!update_broj()) throw new Exception(" Greska  !!");                   
// broj dokumenta 550 - knjiga trgovine
          if (!citaj_broj_tk()) throw new Exception(" Greska  !!");
// upisi novi broj u tbroj
          if (!update_broj_tk()) throw new Exception(" Greska  !!");                   
// dodaj glavu primke u tprigla_mp
          if (!dodaj_glavu_primke()) throw new Exception(" Greska  !!");
// dodaj primku u trgok
          if (!dodaj_tk()) throw new Exception(" Greska  !!");  
// protect primku nakon update
          protect_glava();   
          // Reads the list rows again, now with document quantity, discount, margin, the article's
          // tax code and pet, and the rate from tporstop rows with status 0; dodaj_stavku_primke
          // takes its price inputs from these columns.
          con= IniXml.getConnection();
String sql=
   " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    , t1.brdok      ,  t1.kolicina_doc ,  t1.rabat      ,  t1.marza      ,  t2.nazart     ,  t2.sifpor     ,  t2.pet ,  t3.stopa1  "+      
           " from t_tliste_sta t1  "+
           " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart  " +
       " left join tporstop t3 on t1.poduzece = t3.poduzece and t2.sifpor = t3.sifpor "
           + " and t3.status=0 "+
   " where          "+
   "     t1.poduzece    = ? " +
   " and   t1.siftrg      = ? " +
   " and   broj_liste  = ? " +
   " order by redbr    " ;
       
       Fun.MyDebug("Main sql="+sql);
  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
  stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
  stmt_read.setInt(3, Integer.parseInt(w_bropri_param.trim()));
  ResultSet rs = stmt_read.executeQuery();
            error_stavka=0;
  // One item per list row in redbr order; header and book row already exist at this point.
  while(rs.next() ) {    
      // These fields are set before dodaj_stavku so the helpers that read tartikli_sifpor see the
      // current row.
      tartikli_sifpor    = Fun.myGetInt(rs,"sifpor");
      tartikli_pet    = Fun.myGetInt(rs,"pet");
// dodaj_stavku gets redbr 0, so the item number comes from the row's own redbr.
if ( dodaj_stavku(rs,0)) {
   try {
   con= IniXml.getConnection();
// Links the list row to the new document by storing insert_bropri in its brdok.
PreparedStatement stmt = con.prepareStatement(  
" update t_tliste_sta set "+
 " brdok    =  "+insert_bropri +
" where   " +
"       poduzece    = ? " +
" and   siftrg      = ? " +
" and   broj_liste  = ? " +
" and   redbr  = " + Fun.myGetInt(rs,"redbr"));
stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
stmt.setInt(3, Integer.parseInt(w_bropri_param.trim()));
                                                                                          
     stmt.executeUpdate();
     stmt.close();                
     poruka.setForeground(Color.green.darker());      
     poruka.setText("Primka kreirana !"); 
      } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         // Rethrowing sends control to the outer catch, which rolls everything back.
         throw sqle;
       }
} else {
    // A failed item does not stop the loop or the transaction; it only marks the run so the list
    // gets status 0.
    error_stavka=1;
}
  } // while    
    // All items written gives status 2; any failure gives status 0, and the header comment below
    // is then left as inserted.
    int w_status=2;
    if (error_stavka==1) {
        w_status=0;
    }
     
                  // Collects the context of the new document in sredicije.
                  sredicije[0] = w_poduzece;        
                  sredicije[1] = w_nivo;        
                  sredicije[2] = w_skladiste;       
                  sredicije[3] = w_trgovina+"";        
                  sredicije[4] = w_godina;                 
                  sredicije[5] = "0";
                  sredicije[6] = "Mp60p04";
                  sredicije[7] = insert_bropri+"";
                  
  try {
             con= IniXml.getConnection();
            // Marks the list header with the status above, tip_obrade 951 and the new document
            // number.
            PreparedStatement stmt = con.prepareStatement( 
             "update t_tliste_gla set "+
             " status     = "+w_status+" , "+           
             " tip_obrade = 951 , "+           
             " brdok      =  "+insert_bropri +        
             " where   " +
             "       poduzece    = ? " +
             " and   siftrg      = ? " +
             " and   broj_liste  = ? ");
          stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
          stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
          stmt.setInt(3, Integer.parseInt(w_bropri_param.trim()));
                                                                                          
          stmt.executeUpdate();
          stmt.close(); 
            } catch (Exception sqle) {
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	         throw sqle;
	       }    
  rs.close(); 
  stmt_read.close(); 

// With all items written, the header comment is replaced by the form comment plus the list number,
// e.g. "X -LISTA=17", overwriting the text dodaj_glavu_primke stored.
if (w_status==2) {
            try {
            con= IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement(   
                " update tprigla_mp set "+
                   " komentar   =  ?  "+
                " where poduzece    = " + w_poduzece.trim() +
                " and   siftrg      = " + w_trgovina.trim()+
                " and   godpri      = " + w_godina          +
                " and   bropri      = " + insert_bropri );

           stmt.setString(1,w_komentar.getText() +" -LISTA=" + w_bropri_param );

                        Fun.MyDebug(stmt.toString());    
                            stmt.executeUpdate();
                            stmt.close(); 
                   poruka.setForeground(Color.green.darker());      
                   poruka.setText("Primka kreirana !"); 
                  } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                  throw sqle;
                }    

}  
     // Resets the shared editor flags and locks the header again after the write.
     w_editor = 0;
     w_editor1 = 0;
     win_calc = 0;
protect_glava();
    // 25 parameters for the follow-up programs; positions 7 and 15 carry the new document number,
    // the rest the current context.
    String [] par1 = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
        par1[0] =w_poduzece;
        par1[1] =w_nivo;
        par1[2] =w_skladiste;
        par1[3] =w_trgovina;
        par1[4] =w_godina;
        par1[5] ="0";
        par1[6] =w_operater;
        par1[7] =insert_bropri+"";
        par1[8] ="";
        par1[9] ="0";
        par1[15] =insert_bropri+"";
        par1[16] ="";
    // Commits before the follow-up programs start, so they see the new rows; their failures are
    // only printed and do not undo the write.
    con.commit();
try {
  // Each follow-up program is built with par1 and driven by clicking its button in code.
  Mp36p01_1 myprg = new Mp36p01_1(par1);
  myprg.wprimka.doClick();
                    } catch (Exception ep){ep.printStackTrace();}
     
try {
    Mp36p01 myprg = new Mp36p01(par1);
    myprg.wok.doClick();
                    } catch (Exception ep){ep.printStackTrace();}

       } catch (Exception sqle) {
                  // On any failure the whole transaction is undone, auto-commit is restored and
                  // the message is shown in a modal dialog.
                  try {
                                con.rollback();
                          con.setAutoCommit(true);
                            System.out.println("rollback");
                            Greska(sqle.getLocalizedMessage());
                  } catch (Exception e) { }
                  return false;
               }
  // Restores auto-commit after a successful run so later statements commit on their own.
  try {
      con.setAutoCommit(true);
  } catch (Exception e) { }
  return true;
  }
  
  /**
 * Method citaj_broj
 *     *     citaj broj
 */
    private boolean citaj_broj() {
      // Reads counter 500 for this company, year and shop into insert_bropri; FOR UPDATE locks the
      // counter row until the transaction ends, so a second run reading the same counter waits.
      try {
      con= IniXml.getConnection();
      String sql = "select broj   "+
      "       from tbroj "+
      "       where poduzece  = " + w_poduzece +
      "   and godina    = " + w_godina +
      "   and oj        = " + w_trgovina +
      "   and sifdok    = " +  500 +" for update ";
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery(sql);
     if (rs.next()){
       // The stored value is used as is: broj 41 gives document 41.
       insert_bropri  = Integer.parseInt(rs.getString(1));
       rs.close(); 
       stmt_read.close();             
       return true;
     }
     else {
       poruka.setForeground(Color.red);      
       poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
       rs.close(); 
       stmt_read.close();             
       return false;
     }
       } catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                      return false;
            }
  } 

/**
 * Method update_broj
 *     *     update broj
 */
      private  boolean update_broj(){
      // Writes the next value back to counter 500: after document 41 the row holds 42.
      try {
           con= IniXml.getConnection();
           PreparedStatement stmt = con.prepareStatement(
           " update tbroj "+
           " set broj = ?    "+
           " where poduzece  = " + w_poduzece +
           "   and godina    = " + w_godina +
           "   and oj        = " + w_trgovina +
           "   and sifdok    = " +  500);
           stmt.setInt(1,insert_bropri+1);
           stmt.executeUpdate();
           return true;
      } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
        }
  }  

/**
 * Method citaj_broj_tk
 *     *     citaj broj
 */
    private boolean citaj_broj_tk() {
      // Same as citaj_broj for counter 550, filling insert_brojtk.
      try {
      con= IniXml.getConnection();
      String sql = "select broj   "+
      "       from tbroj "+
      "       where poduzece  = " + w_poduzece +
      "   and godina    = " + w_godina +
      "   and oj        = " + w_trgovina +
      "   and sifdok    = " +  550 +" for update ";
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery(sql);
     if (rs.next()){
       insert_brojtk  = Integer.parseInt(rs.getString(1));
       rs.close(); 
       stmt_read.close();             
       return true;
     }
     else {
       poruka.setForeground(Color.red);      
       poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
       rs.close(); 
       stmt_read.close();             
       return false;
     }
       } catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                      return false;
            }
  } 

  
/**
 * Method update_broj_tk
 *     * 
 *     update brojtk
 */
      private  boolean update_broj_tk(){
      try {
           con= IniXml.getConnection();
           PreparedStatement stmt = con.prepareStatement(
           " update tbroj "+
           " set broj = ?    "+
           " where poduzece  = " + w_poduzece +
           "   and godina    = " + w_godina +
           "   and oj        = " + w_trgovina +
           "   and sifdok    = " +  550);
           // With insert_brojtk 7 the counter row becomes 8.
           stmt.setInt(1,insert_brojtk+1);
           stmt.executeUpdate();
           return true;
      } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
        }
  }   

// ****************************
// dodaj glavu primke  
// ****************************  
  private  boolean dodaj_glavu_primke(){
   // Inserts the header into tprigla_mp with insert_bropri and insert_brojtk, copying the form
   // fields; on success both number fields on the form show the new values.
   try {
           con= IniXml.getConnection();
       
           PreparedStatement stmt = con.prepareStatement( 
                " insert into tprigla_mp "+
	" (  poduzece    ," +
        " siftrg  ," +
 "   godpri   ," +
     "   bropri   ," +
  "   brstapri  ," +
  "   brtrgok   ," +
      "   datpri  ," +
    "   sifpart  ," +
  "   komentar   ," +
   "   sifprom  ," +
   "   brdost    ," +
      "   datdost   ," +
   "   brrac    ," +
     "   datrac     ," +
   "  transdoc    ," +
   "  dattrans     ," +
   "  doprsa    ," +
   "   sysdat    ," +
     " status     ," +
     " kor_ime     ," +
       "   ctrl_nabavna ," +
    "   ctrl_rabat   ," +
     "   ctrl_status  ," +
     "   ctrl_pet         " +
       ") "+
   "	values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
           
    stmt.setInt(1,Integer.parseInt(w_poduzece));
    stmt.setInt(2,Integer.parseInt(w_trgovina));
    stmt.setInt(3,( Integer.parseInt(w_godina))  );
    stmt.setInt(4,insert_bropri);
    // brstapri starts at 0 and brtrgok takes the book-row number from counter 550.
    stmt.setInt(5,0);
    stmt.setInt(6,insert_brojtk);

//datum
        try 
        {
         // "dd/MM/yyyy" text is cut into year-month-day order for java.sql.Date.valueOf; if the
         // cut or the parse fails the error is printed and parameter 7 is left unset.
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(7,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
	    // The partner code is parsed from the field text without trimming; the #####0 format gives
	    // digits only.
	    stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
        // The stored comment starts with a fixed Croatian text and the list number, followed by
        // the form comment.
        stmt.setString(9, "PRIHVA\u0106ENO S GRE\u0160KAMA !!! - "+w_bropri_param+" "+w_komentar.getText());
	    stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
        stmt.setString(11,w_brdost.getText());
//datum
        try 
        {
         ddd= w_datdost.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(12,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
        stmt.setString(13,w_brrac.getText());
 //datum
        try 
        {
         ddd= w_datrac.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(14,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }        stmt.setString(15,w_transdoc.getText());
 
//datum
        try 
        {
         ddd= w_dattrans.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(16,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }        stmt.setString(17,w_doprsa.getText());
 //datum
        try 
        {
         ddd= w_sysdat.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(18,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
        // Status 0, the operator name and zeroes for the four ctrl_* columns.
        stmt.setInt(19,0);
        stmt.setString(20, w_operater);
                   stmt.setDouble(21,0);   
                   stmt.setDouble(22,0);   
                   stmt.setInt(23,0);   
                   stmt.setInt(24,0);   
                    // The message is set before executeUpdate; a failed insert goes to the catch,
                    // which prints the error and returns false.
                    poruka.setForeground(Color.green.darker());      
                    poruka.setText("Podaci dodani"); 
                    stmt.executeUpdate();
                    stmt.close();      
	// After the insert the display shows "number/book number", e.g. "41/7", which
	// ctrl_all_ok_button then cannot parse as an integer.
	w_bropri.setValue(new Integer (insert_bropri) );
	w_bropri1.setValue(new String (""+String.valueOf(insert_bropri)+'/'+String.valueOf(insert_brojtk)));
     return true;
     } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
        }
  }  // end dodaj_glavu_primke
  
 // dodaj tk
 /**
  * Method dodaj_tk
  **
  *   upisi u tk
  */
  private  boolean dodaj_tk(){
   // Inserts one trgok row for the new document, keyed by insert_brojtk and dated with the header
   // date; all amounts start at 0.
   try {
       con= IniXml.getConnection();
       PreparedStatement stmt = con.prepareStatement( 
       "insert" +    
       " into trgok"+
       "( poduzece   ,"+
       " godina      ,"+
       " siftrg      ,"+
       " redbr       ,"+
       " datknjiz    ,"+
       " dobavljac   ,"+
       " bropri   ,"+
       " brdost       ,"+
       " mpvribez   ,"+
       " vpor        ,"+
       " mpvrije     ,"+
       " zobrac    ,"+ 
       " zo          ,"+
       " status      ,"+
       " brupl       ,"+
       " ira         ,"+
       " kasaz      "+      
       ")" +
       "values"   +
       " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
       stmt.setInt(1,Integer.parseInt(w_poduzece));
       stmt.setInt(2,Integer.parseInt(w_godina));
       stmt.setInt(3,Integer.parseInt(w_trgovina));
       // redbr of the book row is the number taken from counter 550.
       stmt.setInt(4,insert_brojtk);
        try 
        {
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(5,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
	    // dobavljac takes the partner code and bropri the new document number.
	    stmt.setInt(6,Integer.parseInt(w_sifpart.getText()));
        stmt.setInt(7,insert_bropri);
        try {
            // The text is delivery number, "/", sifprom, "-" and partner name, cut to 30
            // characters. A shorter text such as "R-5/12-Partner" (14 characters) makes substring
            // throw, and the catch stores it whole.
            stmt.setString(8, ( w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-' + w_nazpart1.getText().trim()  ).substring(0,30) );
        } catch (Exception sqlf) {
        stmt.setString(8, ( w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-' + w_nazpart1.getText().trim()  ) );
        }
        // Amounts are 0 and zobrac is 1; the remaining flags are 0.
        stmt.setDouble(9,   0);
        stmt.setDouble(10,  0);
        stmt.setDouble(11,  0);
        stmt.setDouble(12,  0);
         stmt.setInt(13,1);
         stmt.setInt(14,0);
         stmt.setInt(15,0);
         stmt.setInt(16,0);
        stmt.setInt(17,0);
        stmt.executeUpdate();
        stmt.close();      
        return true;
     } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
    }
  }  // end dodaj_tk
 
  /* ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *
   * Method dodaj_stavku
   *
   * @param : redbr  
   */
    private  boolean dodaj_stavku(ResultSet rs1,int redbr){
// datum
        try 
        {
         // The date parts computed here are only left in the shared fields; the item insert
         // converts the date again itself.
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }

            // Checks whether this document already has an item with this redbr, to avoid a
            // duplicate item number.
            try {       
            con= IniXml.getConnection();
            String sql = 
            "select kolicina,mpcije   "+
            "   from tprista_mp  "+
            " where poduzece  = " + w_poduzece +
            "   and siftrg    = " + w_trgovina +
            "   and godpri    = " + w_godina +     
            "   and bropri    = " + insert_bropri +          
            "   and brstapri  = " + rs1.getString("redbr");       
		 Statement stmt_read = con.createStatement();
		 ResultSet rs = stmt_read.executeQuery(sql);
		 // A duplicate shows an error dialog and returns false, which update_all counts as a
		 // failed item.
		 if(rs.next()) {
	    	    rs.close(); 
		    stmt_read.close();
		    Fun.ErrDialog (null, "Stavka br. "+rs1.getString("redbr").trim()+" ve\u0107 postoji u primki br."+insert_bropri);
			 return false;
		 } 
		  else {
	    // Clears the per-item working values before pricing the next row.
	    zap1_cijena1=0;
	    zap1_primka=0;
	    zap1_stavka=0;
		  old_kolicina=0;
		  old_mpcije=0;   
           Fun.myGetLong(rs1,"sifart");         
            // rs_cije may be null when there is no earlier line; it is closed only after
            // dodaj_stavku_primke has read it.
            ResultSet rs_cije = donesi_rs_cije(rs1);
            if (!dodaj_stavku_primke(rs1,rs_cije, redbr)) {return false;}
           
          if (rs_cije != null)  {
              rs_cije.close();
          }

			  rs.close(); 
			  stmt_read.close();

                } 

		} catch (Exception sqle) {
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			     return false;
			  }

     return true;
     }  //end dodaj stavku
 
    /**
     * Returns a cursor already placed on the newest earlier document line for this article and
     * partner up to the header date, or null when none exists or the query fails; the caller must
     * close it.
     */
    private ResultSet donesi_rs_cije(ResultSet rs1){
        ResultSet result = null;
        // Runs first to set tporstop_stopa1 for the header date, which dodaj_stavku_primke
        // compares with the stopapor of the returned line.
        read_por_1(rs1);
        String w_where ="";                
        // With avans 9 only lines of the same sifprom count; otherwise any sifprom whose tvrprom
        // row has avans 0 and dalicije 0.
        if (tvrprom_avans==9){  
            w_where = "   and   t4.sifprom  = ? ";
        } else {
            w_where ="   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and dalicije=0 and  poduzece = ? ) ";
        }
        // Only lines from the same partner as the form's partner are searched.
        String w_where_partner ="  and   t4.sifpart  = ? ";
        try 
        {
            // The header date in year-month-day form bounds the search with datpri <= ?.
            ddd= w_datpri.getText() ;
            dday=ddd.substring(0,2);
            dmonth= ddd.substring(3,5);
            dyear=ddd.substring(6) ;
            novi_datum=dyear+"-"+dmonth+"-"+dday;
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
        try {      
    con= IniXml.getConnection();
            // Joins document lines to their headers and sorts newest first by year, date, number
            // and item, so the first row is the latest match.
            String   sql1 =" select             "+
                     " t1.poduzece ,  t1.siftrg   ,  t1.godpri   ,  t1.datpri   ,  t1.bropri   ,  "+
                     " t1.brstapri ,  t1.sifart   ,  t1.sifpart  ,  t1.kolicina ,  t1.formula  ,  "+
                     " t1.fakcije  ,  t1.fakrab   ,  t1.ozrab    ,  t1.zavtro1  ,  t1.oztros1  ,  "+
                     " t1.zavtro2  ,  t1.oztros2  ,  t1.zavtro3  ,  t1.oztros3  ,  t1.mpmarza  ,  "+
                     " t1.ozmpmar  ,  t1.sifpor  ,  t1.jporez   ,  t1.vporez   ,  t1.mpcije   ,  "+
                     " t1.sifoper  ,  t1.jfakvrije ,  t1.jnabvrije ,  t1.jrabat    ,  t1.jtros1    ,  "+
                     " t1.jtros2    ,  t1.jtros3    ,  t1.jmpmarza  ,  t1.stopapor  ,  t1.jmpvrije  ,  "+
                     " t1.pet       ,  t1.vpet      ,  t1.zapisnik  "+
            "   from "+ w_primka_stavke +" t1," +
            "        "+  w_primka_glava +" t4 " +            
            " where t1.poduzece   = ? " +
            "   and   t1.siftrg   = ? " +
            "   and   t1.poduzece = t4.poduzece "+
            "   and   t1.siftrg   = t4.siftrg     "+
            "   and   t1.godpri   = t4.godpri     "+
            "   and   t1.bropri   = t4.bropri     "+ 
            "   and   t1.sifart   = ? "
                    +w_where_partner
            +"   and   t4.datpri  <= ? "

                +w_where
            + " order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc "; 
            Fun.MyDebug("--cijena=="+sql1);
			   PreparedStatement stmt_read = con.prepareStatement(sql1);
			   stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			   stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			   // Bind order follows the placeholders: company, shop, article, partner, date, then
			   // the sixth depends on the avans branch.
			   stmt_read.setInt(3, rs1.getInt("sifart"));
			   stmt_read.setInt(4, Integer.parseInt(w_sifpart.getText().trim()));
			   stmt_read.setDate(5, java.sql.Date.valueOf(novi_datum));
			   // The sixth value is the sifprom with avans 9, otherwise the company code for the
			   // subquery.
			   if (tvrprom_avans==9){
			       stmt_read.setInt(6, Integer.parseInt(w_sifprom.getText().trim()));
			   } else {
			       stmt_read.setInt(6, Integer.parseInt(w_poduzece.trim()));
			   }
			   ResultSet rs = stmt_read.executeQuery();
			    // The cursor is returned positioned on its first row, so callers read its columns
			    // without calling next().
			    if(rs.next()){
                                return rs;
			    } else return null;
		} catch (Exception sqle) {
			     // Failures return null, which callers treat the same as "no earlier line".
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			    return null;
			  }
        
    }  
 /* ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *
  * Method dodaj_stavku_primke
  *
  */
    private  boolean dodaj_stavku_primke(ResultSet rs1,ResultSet rs_cije,int redbr){
       // Inserts one tprista_mp line and derives its retail price: net purchase value, plus three
       // costs, plus margin, plus tax on that sum, plus pet.
       double pom_mpcije=0;
       double pom_vpcije=0;


        try {
           con= IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement( 
       "insert" +
       " into tprista_mp (  poduzece ,  siftrg   ,  godpri   ,  datpri   ,  bropri   ,  "+
       " brstapri ,  sifart   ,  sifpart  ,  kolicina ,  formula  ,  "+
       " fakcije  ,  fakrab   ,  ozrab    ,  zavtro1  ,  oztros1  ,  "+
       " zavtro2  ,  oztros2  ,  zavtro3  ,  oztros3  ,  mpmarza  ,  "+
       " ozmpmar  ,  sifpor  ,  jporez   ,  vporez   ,  mpcije   ,  "+
       " sifoper  ,  jfakvrije ,  jnabvrije ,  jrabat    ,  jtros1    ,  "+
       " jtros2    ,  jtros3    ,  jmpmarza  ,  stopapor  ,  jmpvrije  ,  "+
       " pet       ,  vpet      ,  zapisnik    "+
       " ) values  "+
       "(  ?,?,?,?,?,?,?,?,?,?,"+
       " ?,?,?,?,?,?,?,?,?,?,"+
       " ?,?,?,?,?,?,?,?,?,?,"+
       " ?,?,?,?,?,?,?,? )");
       
     stmt.setInt(1,Integer.parseInt(w_poduzece));
     stmt.setInt(2,Integer.parseInt(w_trgovina));
     stmt.setInt(3,(Integer.parseInt(w_godina)));
        //datum
        try 
        {
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(4,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
     stmt.setInt(5,insert_bropri);
     // A positive redbr argument wins; update_all passes 0, so the row's own redbr is used.
     if (redbr>0){
        stmt.setInt(6,redbr);        
    }else {
     stmt.setInt(6,rs1.getInt("redbr"));}
	 stmt.setInt(7,rs1.getInt("sifart"));
          // Kept for ins_stavku_zapisnika, which parses it as the article code.
          temp_art = rs1.getString("sifart");
	  stmt.setInt(8,Integer.parseInt(w_sifpart.getText()) );
	  
    // The list quantity is stored as is and also used for vpet below.
    stmt.setDouble(9,rs1.getDouble("kolicina"));      
      double cc_kolicina = rs1.getDouble("kolicina");
     // The tax rate comes from the joined tporstop row with status 0.
     double cc_stopapor = Fun.myGetDouble (rs1, "stopa1");

     // Discount is an amount, marked "F": price 100 and rabat 10 give a net purchase value of 90.
     double cc_fakcije =   Fun.myGetDouble (rs1, "cijena");
     double cc_fakrab =   Fun.myGetDouble (rs1, "rabat");
     String cc_ozrab = "F";
     double cc_jnabvrije = cc_fakcije - cc_fakrab;
     double cc_zavtro1 = 0;
     String cc_oztros1 = "P";
     double cc_zavtro2 = 0;
     String cc_oztros2 = "P";
     double cc_zavtro3 = 0;
     String cc_oztros3 = "P";
     // Defaults: no costs and the list's margin as a percentage, each marked "P".
     double cc_mpmarza =  Fun.myGetDouble( rs1, "marza");
     String cc_ozmpmar = "P";
     double cc_mpcije = cc_jnabvrije;
// troskovi i marza iz zadnje primke istog partnera ako je stopa poreza ista
if (rs_cije != null &&  Fun.myGetDouble( rs_cije, "stopapor") == tporstop_stopa1 ){

     // Costs and margin are copied only when an earlier line exists and its stopapor equals the
     // rate read_por_1 found for this date; otherwise the defaults stay.
     cc_zavtro1 =  rs_cije.getDouble("zavtro1");
     cc_oztros1 = rs_cije.getString("oztros1");

     cc_zavtro2 = rs_cije.getDouble("zavtro2");
     cc_oztros2 = rs_cije.getString("oztros2");

     cc_zavtro3 = rs_cije.getDouble("zavtro3");
     cc_oztros3 = rs_cije.getString("oztros3");

     cc_mpmarza =  rs_cije.getDouble("mpmarza");
     cc_ozmpmar = rs_cije.getString("ozmpmar");
}
     
     // formula is always 3 for these lines.
     stmt.setInt(10,3);
     stmt.setDouble(11,cc_fakcije);
     stmt.setDouble(12,cc_fakrab);
     stmt.setString(13,cc_ozrab);
     stmt.setDouble(14,cc_zavtro1);
     stmt.setString(15,cc_oztros1);
     stmt.setDouble(16,cc_zavtro2);
     stmt.setString(17,cc_oztros2);
     stmt.setDouble(18,cc_zavtro3);
     stmt.setString(19,cc_oztros3);
     stmt.setDouble(20,cc_mpmarza);
     stmt.setString(21,cc_ozmpmar); 
     stmt.setInt(22,rs1.getInt("sifpor"));
     // JDBC allows binding in any order; parameters 23 to 25 are bound later, once the tax is
     // known, and all of them must be set before executeUpdate.
     stmt.setString(26, w_operater);

        // jfakvrije gets the invoice price, jnabvrije the net value and jrabat the discount
        // amount.
        stmt.setDouble(27,cc_fakcije);
        stmt.setDouble(28,cc_jnabvrije);
	stmt.setDouble(29,cc_fakrab);


     // "P" means a percentage of the net value rounded to 2 decimals, any other mark an absolute
     // amount; each result is stored and added to the running price. Every percentage uses the net
     // value, not the running total: net 90 and zavtro1 2 "P" give 1.80.
     if (cc_oztros1.trim().compareTo("P")==0) { 
         stmt.setDouble(30, Fun.round(cc_jnabvrije*cc_zavtro1/100,2));
         cc_mpcije     +=   Fun.round(cc_jnabvrije*cc_zavtro1/100,2);
     } else  {
          stmt.setDouble(30, cc_zavtro1); 
          cc_mpcije     +=  cc_zavtro1;
     }

     if (cc_oztros2.trim().compareTo("P")==0) { 
         stmt.setDouble(31, Fun.round(cc_jnabvrije*cc_zavtro2/100,2));
         cc_mpcije     += Fun.round(cc_jnabvrije*cc_zavtro2/100,2);
     } else  {
          stmt.setDouble(31, cc_zavtro2); 
          cc_mpcije     += cc_zavtro2;
     }

     if (cc_oztros3.trim().compareTo("P")==0) {
         stmt.setDouble(32, Fun.round(cc_jnabvrije*cc_zavtro3/100,2));
         cc_mpcije     += Fun.round(cc_jnabvrije*cc_zavtro3/100,2);
     } else  {
          stmt.setDouble(32, cc_zavtro3); 
          cc_mpcije     += cc_zavtro3;
     }
     
     
     // The margin follows the same rule: net 90 and mpmarza 30 "P" give 27.00, so the running
     // price is 90 + 1.80 + 27.00 = 118.80.
     if (cc_ozmpmar.trim().compareTo("P")==0) {
         stmt.setDouble(33, Fun.round((cc_jnabvrije*cc_mpmarza/100),2));
         cc_mpcije     += Fun.round(cc_jnabvrije*cc_mpmarza/100,2);  
     } else  {
         stmt.setDouble(33, cc_mpmarza); 
         cc_mpcije     += cc_mpmarza;
     }
     
     stmt.setDouble(34, cc_stopapor);
     // Tax is taken on the running price: a rate of 25 gives round(118.80 × 0.25, 2) = 29.70,
     // making 148.50.
     double cc_vporez = Fun.round ( cc_mpcije*(cc_stopapor/100) ,2); 
     double cc_pet = Fun.myGetDouble(rs1,"pet");
     cc_mpcije     += cc_vporez;
     stmt.setDouble(23, cc_stopapor);
     stmt.setDouble(24, cc_vporez);
     // pet is added on top, so pet 0.50 turns 148.50 into 149.00, stored both as mpcije and
     // jmpvrije.
     stmt.setDouble(25,cc_mpcije + cc_pet); // mpcije
     stmt.setDouble(35,cc_mpcije + cc_pet); // jmpvrije
     
     stmt.setDouble(36, cc_pet); 
     // vpet is quantity times pet: 12 × 0.50 = 6.00.
     stmt.setDouble(37, Fun.round(cc_kolicina*cc_pet,2)); 
     // The zapisnik link starts at 0.
     stmt.setDouble(38, 0);
        
                    poruka.setForeground(Color.green.darker());      
                    poruka.setText("Podaci dodani"); 
                    stmt.executeUpdate();
                    stmt.close();      
     return true;
     } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
        }
  }  // end dodaj stavku primke
  

// dodaj cijenu 
/*  ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *
 * function dodaj_cijenu

 * 1. citaj cijena iz tcijene
 * 2-5. pripremi datume
 * 7. ubaci u tcijene
 * 8. update tcijene
 *
 ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *  */
  private  boolean dodaj_cijenu(ResultSet rs1,double mpcije,double vpcije){
   // Keeps tcijene current for the article: inserts a row if none exists, updates it when the
   // stored date is not later than the header date, and otherwise leaves it; tvrprom_dalicije 1
   // skips everything.
   if (tvrprom_dalicije==1) return true;
           try {
           con= IniXml.getConnection();
            // Only the first row for this company, shop and article is considered.
            String sql = "select datpri, cijena1 ,flag, bropri, brstapri,prenos,fc   "+
            "       from tcijene "+
            "       where poduzece  = " + w_poduzece +
            "   and siftrg    = " + w_trgovina +
            "   and sifart    = " + rs1.getString("sifart");       
			 Statement stmt_read = con.createStatement();
			 ResultSet rs = stmt_read.executeQuery(sql);
                // Reset first, so with no row the zap_* values stay 0 for later comparisons.
                zap_cijena1=0;
                zap_primka=0;
                zap_stavka=0;
// datum
        try 
        {
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
		 int i1=0;
		 int i2=0;
		 
		 // Dates become comparable integers year × 10000 + month × 100 + day, so a later date
		 // always gives a larger number.
		 i1=Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
			    if (rs.next()){
 	            // Snapshot of the current row for upd_cije's fc rule and for the tpromc_prep
 	            // writers.
 	            zap_primka1=rs.getInt("bropri");
	            zap_fc1=rs.getInt("fc");	
	            zap_cijena1=rs.getDouble("cijena1");     
	            zap_primka=rs.getInt("bropri");
                    zap_stavka=rs.getInt("brstapri");  
			try {	    
			     // The stored date is read as "yyyy-MM-dd" by position; if that fails i2 stays 0
			     // and the update runs.
			     novi_datum=rs.getString(1);	   
			     dyear=novi_datum.substring(0,4);            
			     dmonth= novi_datum.substring(5,7);
			     dday=novi_datum.substring(8) ;
// datum
	                 i2=Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
                        } catch (Exception e){  }

			 // A stored date not later than the header date is overwritten; a later one is kept.
			 // With no row at all, the else branch inserts a new one.
			 if (i2<=i1 ) {
                               if (!upd_cije(rs1,mpcije,vpcije)) return false;
                         }

			 
			 } else if (!ins_cije(rs1,mpcije,vpcije)) return false;

			  rs.close(); 
			  stmt_read.close();                
		} catch (Exception sqle) {
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			     return false;
			  }

     return true;
     }  //end dodaj cijenu

// cijena ins
/*  ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *
 * function ins_cije
 
 * 8. ubaci u tcijene
 *
 ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *  */
    private  boolean ins_cije(ResultSet rs1,double mpcije,double vpcije){
   // cijena
     try {
       // Inserts a tcijene row from the new document: retail and wholesale prices, date in both
       // datpri and prenos, flag 0 and fc 1.
       con= IniXml.getConnection();
       PreparedStatement stmt = con.prepareStatement( 
       " insert"+                                                
       " into tcijene"+                                          
       " (  poduzece ,  siftrg   ,  sifart   ,  bropri   ,  brstapri ,  "+
       " datpri   ,  cijena1  ,  cijena2  , "+
       " cijena3  ,  flag     ,  prenos   ,  fc       , "+
       " sifpart    ) "+                                           
       " values ( ?,?,?,?,?,"+                                         
       " ?,?,?,?,?,"+                                         
       " ?,?,?)");                                        
       
       stmt.setInt(1,Integer.parseInt(w_poduzece));                                   
       stmt.setInt(2,Integer.parseInt(w_trgovina));                                    
       stmt.setInt(3,rs1.getInt("sifart"));   
       stmt.setInt(4,insert_bropri);
       stmt.setInt(5,rs1.getInt("redbr"));     
//datum
        try 
        {
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(6,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
  stmt.setDouble(7,mpcije);
  stmt.setDouble(8,vpcije);
  stmt.setDouble(9,0);
  stmt.setInt(10,0); 
//datum
        try 
        {
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(11,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }  
 // fc 1 on every new row; sifpart comes from the form.
 stmt.setInt(12,1); 
 stmt.setInt(13,Integer.parseInt(w_sifpart.getText().trim())); 
     stmt.executeUpdate();
     stmt.close();
             return true;
     } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
		}
  }  // end cijena ins
// cijena upd
/*  ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *
 * function upd_cije
 *
 * update tcijene
 *
 ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *  */
  private  boolean upd_cije(ResultSet rs1,double mpcije,double vpcije){
       try {
           // A zero retail price leaves the row untouched and still reports success.
           if (mpcije==0) return true;
            con= IniXml.getConnection();
            // Points the row at the new document and item and stores the new prices, flag 0 and
            // partner.
            PreparedStatement stmt = con.prepareStatement( 
            " update tcijene "+                                                                         
            "         set bropri   = ?  ,"+                                         
            "     brstapri = ?  ,"+                                           
            "     datpri   = ?  ,"+
            "     cijena1  = ?  ,"+                                              
            "     cijena2  = ?  ,"+ 
            "     cijena3  = ?  ,"+ 
            "     flag     = 0  ,"+
            "      sifpart  = ?  ,"+
            " fc        = ?  "+
            " where poduzece  = " + w_poduzece +
            "   and siftrg    = " + w_trgovina +
            "   and sifart    = " + rs1.getString("sifart"));          
   //bropri   
   stmt.setInt(1,insert_bropri);
   stmt.setInt(2,rs1.getInt("redbr"));
              //datum
        try {
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(3,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
        stmt.setDouble(4,mpcije);
        stmt.setDouble(5,vpcije);
        stmt.setDouble(6,0);
        stmt.setInt(7,Integer.parseInt(w_sifpart.getText().trim())); 
         // fc is 1 when the price changed; with the same price it keeps the old fc if the row
         // already came from this document, else 0. E.g. old 149.00 and new 149.00 from another
         // document give 0.
         if(mpcije!=zap_cijena1) stmt.setDouble(8,1);
                 else if (zap_primka1==insert_bropri) stmt.setInt(8,zap_fc1);  
                   else stmt.setInt(8, 0);
        stmt.executeUpdate();
      return true;
     } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
		}
}  //end cijena update

// dodaj zalihe 

/*  ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *
 * function dodaj_zalihe

 * 1. citaj zalihe iz tzalihe_mp
 * 2. ubaci u tzalihe_mp ili update tzalihe_mp
 *
 ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *  */
  private  boolean dodaj_zalihe(ResultSet rs1,double mpcije) {
         // Adds the line to this year's stock: updates the existing tzalihe_mp row or inserts a
         // new one.
         try {
            con= IniXml.getConnection();

            // Stock is keyed by company, shop, year and article.
            String sql = "select kolzal ,             vrizal ,             kolula ,             vriula   "+       
            "       from tzalihe_mp "+
            "     where poduzece  = " + w_poduzece +
            "   and siftrg    = " + w_trgovina +
            "   and godzal    = " + w_godina + 
            "   and sifart    = " + rs1.getString("sifart") ; 
			 Statement stmt_read = con.createStatement();
			 ResultSet rs = stmt_read.executeQuery(sql);
         // Zeroed first so a missing row cannot leave values from an earlier article.
         tzalihe_kolzal=0;      
         tzalihe_vrizal=0;   
         tzalihe_kolula=0;      
         tzalihe_vriula=0;                  
		         if (rs.next()){
				   tzalihe_kolzal     = Fun.myGetDouble (rs, "kolzal");
				   tzalihe_vrizal= Fun.myGetDouble (rs, "vrizal");            
				   tzalihe_kolula= Fun.myGetDouble (rs, "kolula");            
				   tzalihe_vriula     = Fun.myGetDouble (rs, "vriula");
	                           
				   // The stock quantity before this line is also kept in zap_kolicina for
				   // ins_stavku_zapisnika.
				   zap_kolicina       = Fun.myGetDouble (rs, "kolzal");
                                   if (!upd_zalihe(rs1,mpcije)) return false;
			         }
 			 else if (!ins_zalihe(rs1,mpcije)) return false;

			  rs.close(); 
			  stmt_read.close();                
		} catch (Exception sqle) {
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			     return false;
			  }

     return true;
     }  //end dodaj zalihe

// zalihe ins
/*  ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *
 * function ins_zalihe

 * ubaci u tzalihe_mp
 *
 ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *  */
    private  boolean ins_zalihe(ResultSet rs1,double mpcije){
   
    // zalihe
     try {
           // Creates the first stock row for the year from this line: quantity and value as stock
           // and as receipts, everything else 0.
           con= IniXml.getConnection();
          // zadizlaz is set by the literal null in the VALUES list, so only 19 placeholders are
          // bound.
          PreparedStatement stmt = con.prepareStatement( 
          " insert"+                                                
          " into tzalihe_mp"+                                          
          " (  poduzece ,  sifart   ,  siftrg   ,  godzal   ,  datinv   ,  "+
       " kolinv   ,  vriinv   ,  kolzal   ,  vrizal   ,  kolula   ,  "+
        " vriula   ,  kolizl   ,  vriizl   ,  razlcije ,  zadulaz  , "+
        " zadizlaz , prelula  , vripula  , prelizl  , "+
        " vripizl   ) "+                                           
       " values (  ?,?,?,?,?,"+
       " ?,?,?,?,?,"+
       " ?,?,?,?,?,"+
        " null ,?,?,?,?)");

       stmt.setInt(1,Integer.parseInt(w_poduzece));
       stmt.setInt(2,rs1.getInt("sifart"));
       stmt.setInt(3,Integer.parseInt(w_trgovina));
       stmt.setInt(4,Integer.parseInt(w_godina)); 
        
// datum
        try 
        {
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         // datinv is stored as null; the date parts computed just before are not used for it.
         stmt.setDate(5,  null);
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
        stmt.setInt(6,0);
        stmt.setInt(7,0);
       // Quantity 12 at price 149.00 stores 12 and 1788.00 in both the stock and the receipt
       // columns.
       stmt.setDouble(8,rs1.getDouble("kolicina"));
       stmt.setDouble(9, rs1.getDouble("kolicina")*mpcije);
       stmt.setDouble(10,rs1.getDouble("kolicina"));
       stmt.setDouble(11,rs1.getDouble("kolicina")*mpcije);
       stmt.setDouble(12,0);
       stmt.setDouble(13,0);
       stmt.setDouble(14,0);
// datum
        try 
        {
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(15,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
       // The four carry-over columns start at 0.
       stmt.setDouble(16,0);
       stmt.setDouble(17,0);
       stmt.setDouble(18,0);
       stmt.setDouble(19,0);
       stmt.executeUpdate();
       stmt.close();                

     return true;
     } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
		}
  }  // end zalihe ins
/*  ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *
 * function upd_zalihe

 *
 * update tzalihe_mp
 *
 ** ** ** ** *  *  *  *  *   * ** ** ** ** ** * ** ** ** ** ** ** *  */

    private  boolean upd_zalihe(ResultSet rs1,double mpcije){
    // Adds the line to the loaded stock values and sets zadulaz to the header date.
    try {
             con= IniXml.getConnection();                    	

          PreparedStatement stmt = con.prepareStatement( 
          " update tzalihe_mp "+ 
          "         set kolzal = ?,"+
          "     vrizal = ?,"+
          "     kolula = ?,"+
          "     vriula = ?,"+
          "     zadulaz = ?  "+
          " where poduzece  = " + w_poduzece +
          "   and siftrg    = " + w_trgovina +
          "   and godzal    = " + w_godina +                    
          "   and sifart    = " + rs1.getString("sifart"));         
     // The new totals are the loaded values plus this line: stock 30 plus 12 becomes 42, and its
     // value grows by 12 × price.
     stmt.setDouble(1,tzalihe_kolzal+rs1.getDouble("kolicina"));
     stmt.setDouble(2,tzalihe_vrizal+rs1.getDouble("kolicina")*mpcije);
     stmt.setDouble(3,tzalihe_kolula+rs1.getDouble("kolicina"));
     stmt.setDouble(4,tzalihe_vriula+rs1.getDouble("kolicina")*mpcije);
//datum
        try 
        {
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(5,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
       stmt.executeUpdate();
       stmt.close();                

        return true;
      } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
		}
  }  //end zalihe update

  /**
 * Method protect_glava
 *
  *
 */
  private boolean protect_glava(){
     // Locks every header field after a document exists, so the shown values match what was or
     // will be written.
     w_siftrg.setEditable (false);
     w_naztrg.setEditable (false);
     w_bropri1.setEditable (false);
     w_datpri.setEditable (false);
     w_sifpart.setEditable (false);
     w_nazpart1.setEditable (false);
     w_sifprom.setEditable (false);
     w_nazprom.setEditable (false);
     w_komentar.setEditable (false);
     w_brdost.setEditable (false);
     w_datdost.setEditable (false);
     w_brrac.setEditable (false);
     w_datrac.setEditable (false);
     w_transdoc.setEditable (false);
     w_dattrans.setEditable (false);
     w_doprsa.setEditable (false);
     // The combos are disabled through their first child component.
     Csifpart.getComponent(0).setEnabled (false);
     Csifprom.getComponent(0).setEnabled (false);
     return true;
  }
 
  /**
 * Method clear_all
 *
 *
 */
  private boolean clear_all()
  {
      // Returns the form to a blank state: editable pattern as in the constructor, defaults in
      // every field, shared counters zeroed and all 999 table rows emptied.
      w_siftrg.setEditable (false);
      w_naztrg.setEditable (false);
      w_bropri1.setEditable (false);
      w_datpri.setEditable (true);
      w_sifpart.setEditable (true);
      w_nazpart1.setEditable (false);
      w_sifprom.setEditable (true);
      w_nazprom.setEditable (false);
      w_komentar.setEditable (true);
      w_brdost.setEditable (true);
      w_datdost.setEditable (true);
      w_brrac.setEditable (true);
      w_datrac.setEditable (true);
      w_transdoc.setEditable (true);
      w_dattrans.setEditable (true);
      w_doprsa.setEditable (true);
      w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));
      try {
            con= IniXml.getConnection();
            String sql = 
            "select t1.poduzece, " +
            "       t1.siftrg  , " +
            "       t1.sifpart , " + 
            "       t2.nazpart1 "+ 
            "   from ttrgovin t1 , " +
            "        tpartner t2 "+
            "where t1.poduzece = " + w_poduzece.trim() + 
            "  and t2.poduzece = " + w_poduzece.trim() + 
            "  and t1.siftrg   = " + w_trgovina.trim() + 
            "  and t1.sifpart = t2.sifpart "+
            " order by 1,2"; 
            Statement stmt_read =         con.createStatement();
            ResultSet rs              = stmt_read.executeQuery(sql);
            if(rs.next()){
                 w_naztrg.setValue(rs.getString(4));
            } else {
                poruka.setForeground(Color.red);      
                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            }
        rs.close(); 
        stmt_read.close(); 
          } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
   read_chk(); 
        
      // Field defaults match those the constructor sets.
      w_siftrg.setValue(new Integer(0));
      w_naztrg.setValue(new String(""));
      w_bropri.setValue(new Integer(0));
      w_bropri1.setValue(new String(""));
      w_datpri.setValue(new java.util.Date());
      w_sifpart.setValue(new Integer(0));
      w_nazpart1.setValue(new String(""));
      w_sifprom.setValue(new Integer(w_sifprom_param));
      w_nazprom.setValue(new String(""));
      w_komentar.setValue(new String(""));
      w_brdost.setValue(new String(""));
      w_datdost.setValue(new java.util.Date());
        w_brrac.setValue(new String(""));
        w_datrac.setValue(new java.util.Date());
        w_transdoc.setValue(new String(""));
        w_dattrans.setValue(new java.util.Date());
        w_doprsa.setValue(new String(""));
        w_sysdat.setValue(new java.util.Date());
          w_datpri.requestFocus();
      // Only four of the five tvrprom flags are reset; tvrprom_avans keeps its value.
      tvrprom_oznaka  = 0;
      tvrprom_dalicije  = 0;
      tvrprom_zalumin    = 0;
      tvrprom_vpcije    = 0;
      s_kalkulacija_0  = new Double(0);
      s_kalkulacija_1  = new Double(0);
      s_kalkulacija_2 = new Double(0);
      s_kalkulacija_3 = new Double(0);
      s_kalkulacija_4 = new Double(0);
      s_kalkulacija_5 = new Double(0);
      s_kalkulacija_6 = new Double(0);
      s_kalkulacija_7 = new Double(0);
      s_kalkulacija_8 = new Double(0);
      s_kalkulacija_9 = new Double(0);
      s_kalkulacija_10= new Double(0);
      s_kalkulacija_11= new Double(0);
      s_kalkulacija_12= new Double(0);
      s_kalkulacija_13= new Double(0);
      s_kalkulacija_14= new Double(0);
      s_kalkulacija_15= new Double(0);
      old_kolicina=0;
      old_mpcije=0;
      tzalihe_kolzal=0;
      tzalihe_vrizal=0;
      tzalihe_kolula=0;
      tzalihe_vriula=0;

      insert_bropri =0;
      temp_art ="";
      temp_calc = 0;
              // The 999 here must match getFileStats, since setValueAt on a missing row throws.
              wbrojac = 999;
                   int i=0;
                   double a=0.00;
				  for(i=0;i<wbrojac;i++){
					  jt.setValueAt(""+(i+1), i, 0); 
					  jt.setValueAt("", i, 1);  
					  jt.setValueAt(new Integer(0), i, 2); 
					  jt.setValueAt("", i, 3);  
					  jt.setValueAt("", i, 4); 
                                          jt.setValueAt(new Double(a), i, 5);                                          
				  }  
// end clear artikala za primku
  return true;
  }
  
  /**
 * Method Greska
 *Prikazi gresku
 */   
  private static void Greska(String errmsg)
  {
	// Shows a modal warning and returns when the user presses its button.
	JOptionPane optionPane= new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

	// f1 is the dialog owner and the centering reference.
	final JDialog dialog = new JDialog(f1, Fun.Convert ("Gre{ka!!!"), true);
	// The listener hides the dialog once the option pane's value changes, which happens when its
	// button is pressed; because the dialog is modal, setVisible(true) below blocks until then.
	optionPane.addPropertyChangeListener(new PropertyChangeListener()
	{
		public void propertyChange(PropertyChangeEvent e)
		{
			String prop= e.getPropertyName();

			if(dialog.isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop)))
			{
				dialog.setVisible(false);
			}
		}
	});

    dialog.setContentPane(optionPane);
	// DO_NOTHING_ON_CLOSE means the window close button does nothing; only the option button ends
	// the dialog.
	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	dialog.pack();
	dialog.setLocationRelativeTo(f1);
	dialog.setVisible(true);
  } 

  /**
 * Method getFileStats
 * array obrade za jtables
 */
	public Object[][] getFileStats()
	{
					  // Builds the table model of 999 rows of six cells: row number text, empty
					  // code, Integer 0, empty name and unit, and Double 0.
					  wbrojac = 999;
			  // Also sets the static wbrojac to 999 for other users of that field.
			  Object[][] results = new Object[wbrojac][6];
			  int i=0;
                          double a=0.00;
			  for(i=0;i<wbrojac;i++){
						  	results[i][0] = (""+(i+1));
						  	results[i][1] = ("");
						  	results[i][2] = (new Integer(0));
						  	results[i][3] = ("");
							results[i][4] = ("");
							results[i][5] = (new Double(a));
										  }
  return results;
  }
  
 /**
  * Formats column-5 quantities with a DecimalFormat, right-aligned.
  */
 class DecimalRenderer extends DefaultTableCellRenderer {
     DecimalFormat formatter;
     DecimalRenderer(String pattern) {
             this(new DecimalFormat(pattern));
    }
     /**
      * The renderer keeps the given formatter, so the table uses the same kune pattern as the
      * constructor.
      */
     DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);    
    }
         /**
          * Casts every non-null value to Double, so any other type in the column throws
          * ClassCastException while painting.
          */
         public void setValue(Object value) {
             setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
 }

 /**
  * Loads the tax rates valid on the header date for the tax code of the given row; returns false
  * with the rates at 0 when none exists.
  */
 private  boolean read_por_1(ResultSet rs1){
      try {
        // Rates reset to 0 and marks to "p" before each lookup, so a failed lookup never keeps
        // another article's rates.
        tporstop_stopa1  = 0;      
        tporstop_oznaka1 = "p";        
        tporstop_stopa2  = 0;      
        tporstop_oznaka2 = "p";        
        tporstop_stopa3  = 0; 
        tporstop_oznaka3 = "p";   
        tporstop_stopa4  = 0; 
        tporstop_oznaka4 = "p";   
       

          // Local date strings shadow the static ones, so this conversion leaves the shared fields
          // untouched.
          String ddd =" " ; 
          String dday=" ";
         String dmonth=" " ;
         String dyear=" " ;
         String novi_datum= " ";
        try 
        {
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         //------------------------------------------------------ BEGIN READ POREZ -----------------------------------------------------------
            String    sql  =" select * from tporstop  where  "+
            "       sifpor   = ? "+
            "  and  status   =  0 "+
            "  and  poduzece = ? ";
            String    sql1 =" select * from tporstop  where  "+
            "       sifpor   = ? "+
            "  and  poduzece = ? "
            +    "  and  datum_vazenja <= ? "
            +" order by datum_vazenja desc";
            // Only the date-bounded query runs; the status-0 text built above is overwritten.
            sql = sql1;
            Fun.MyDebug("-----"+sql);
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Fun.myGetInt(rs1,"sifpor"));
           stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
           // The newest rate whose datum_vazenja is not after the header date comes first, because
           // of the descending order.
           stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
           ResultSet rs              = stmt_read.executeQuery();
	    // Only the first row is read; its rate and mark columns are parsed from text.
	    if(rs.next()){
              tporstop_stopa1  =Double.parseDouble(rs.getString("stopa1").trim());   
              tporstop_oznaka1 =rs.getString("oznaka1").trim();
              tporstop_stopa2  =Double.parseDouble(rs.getString("stopa2").trim());   
              tporstop_oznaka2 =rs.getString("oznaka2").trim();
              tporstop_stopa3  =Double.parseDouble(rs.getString("stopa3").trim());   
              tporstop_oznaka3 =rs.getString("oznaka3").trim();
              tporstop_stopa4  =Double.parseDouble(rs.getString("stopa1").trim());   
              tporstop_oznaka4 =rs.getString("oznaka4").trim();
            }  else {
               // With no rate, dodaj_stavku_primke compares against 0, so it copies earlier costs
               // only when the earlier line's stopapor is also 0.
               poruka.setForeground(Color.red);      
               poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !")); 
               stmt_read.close(); 

                        return false;                     
                     }
//------------------------------------------------------ END READ POREZ -----------------------------------------------------------                    
        stmt_read.close(); 
                  } catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                   return false;
                }      
     return true;
    }    
    
  /**
   * Links the price change to tpromc_prep through the zapisnik of item zap1_stavka; skipped when
   * tvrprom_dalicije is 1.
   */
  private boolean dodaj_zapisnik(){
  if (tvrprom_dalicije==1) return true;
        try {       
            // Looks up that item of the current document by zap1_stavka.
            String sql = 
            "select zapisnik   "+
            "   from tprista_mp  "+
            " where poduzece  = " + w_poduzece +
            "   and siftrg    = " + w_trgovina +
            "   and godpri    = " + w_godina +     
            "   and bropri    = " + insert_bropri +          
            "   and brstapri  = " + zap1_stavka ;  
            Fun.MyDebug("misteriozni zapisnik="+sql);
		 Statement stmt_read = con.createStatement();
		 ResultSet rs = stmt_read.executeQuery(sql);
		 if(rs.next()) {
                     int pom = rs.getInt("zapisnik");
                     // The stored zapisnik is used only if it and zap1_stavka are both nonzero;
                     // otherwise 0, and the next step looks for record 0.
                     if (pom != 0 && zap1_stavka != 0) {
                         insert_zapisnik=pom;
                     } else {
                         insert_zapisnik=0;
                     }
                    // dodaj_stavku_zapisnika runs with insert_zapisnik as just set.
                    dodaj_stavku_zapisnika();
		    rs.close(); 
		    stmt_read.close();
                    return true;
                } 
		  else {
                    // A missing item is reported and returns false.
                    poruka.setForeground(Color.red);      
                    poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
                    return false;
                }
        } catch (Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       return false;
        }     
  }
      
 // dodaj stavku zapisnika
  private boolean dodaj_stavku_zapisnika(){
     // Writes the tpromc_prep records for the current price: a processed record gets a new copy
     // plus a reversing copy, an open one gets its new price, and a new change starts a record.
     try {
         String sql = 
         "select                 poduzece  ,"+         
         "       siftrg    ,"+
         "       godina    ,"+
         "       redni     ,"+
         "       status    ,"+
         "       sifart    ,"+
         "       datum     ,"+
         "       sifpor    ,"+
         "       bropri1   ,"+
         "       brstapri1 ,"+
         "       bropri2   ,"+
         "       brstapri2 ,"+
         "       kolinv    ,"+
         "       stcije    ,"+
         "       novcije      "+
         "       from tpromc_prep     where poduzece  = " + w_poduzece +
         "   and siftrg    = " + w_trgovina +
         "   and godina    = " + w_godina +      
         "   and redni     = " + insert_zapisnik; 
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);
         // Looks up record insert_zapisnik; the branch depends on whether it exists and on its
         // status.
         if (rs.next()){
             int w_status = rs.getInt("status");
             // A status above 0 means the record is closed for updates, so new records are written
             // instead.
             if (w_status>0) {
//***************************************************
                  if (!citaj_broj_zap()) return false;
                // upisi novi broj u tbroj
                  if (!update_broj_zap()) return false;
                  // First a copy with the new price under a fresh 505 number, linked to the item,
                  // then under another fresh number a copy with negated quantity.
                  if(!ins_stavku_zapisnika1(rs)) return false;
                // update stavka primke upisi zapisnik                              
                  if (!update_stavka_primke_zap()) return false;
//***************************************************
                  if (!citaj_broj_zap()) return false;
                // upisi novi broj u tbroj
                  if (!update_broj_zap()) return false;
                  if(!ins_stavku_zapisnika_old(rs)) return false;
//***************************************************                 
             } else {
              // Status 0: the existing record only gets the new price.
              if(!upd_stavku_zapisnika()) return false;
         }
        } else if (zap_cijena1 != zap1_cijena1) {
// citaj broj zapisnika iz tbroj
          if (!citaj_broj_zap()) return false;
// upisi novi broj u tbroj
          if (!update_broj_zap()) return false;
          // No record and a changed price: a new record built from the zap_* and zap1_* snapshots,
          // linked to the item.
          if(!ins_stavku_zapisnika()) return false;
// update stavka primke upisi zapisnik                              
          if (!update_stavka_primke_zap()) return false;
         }
        rs.close(); 
        stmt_read.close();
        return true;
     } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
    }
  } 
     
  // insert stavka zapisnika1
     private  boolean ins_stavku_zapisnika1(ResultSet rs){
     // Copies the given tpromc_prep record under insert_zapisnik with status 0 and zap1_cijena1 as
     // novcije.
     try {
        PreparedStatement stmt = con.prepareStatement( 
        "insert into tpromc_prep" +
        " (      poduzece  ,"+
                       " siftrg    ,"+
                       " godina    ,"+
                       " redni     ,"+
                       " status    ,"+
                       " sifart    ,"+
                       " datum     ,"+
                       " sifpor    ,"+
                       " bropri1   ,"+
                       " brstapri1 ,"+
                       " bropri2   ,"+
                       " brstapri2 ,"+
                       " kolinv    ,"+
                       " stcije    ,"+
                       " novcije   ,"+
                       " komentar   ) "+
                    " values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
       //---------MASTER ---
       stmt.setInt(1,rs.getInt("poduzece"));
       stmt.setInt(2,rs.getInt("siftrg"));
       stmt.setInt(3,rs.getInt("godina"));
       // insert_zapisnik here is the number just taken from counter 505.
       stmt.setInt(4,insert_zapisnik);
       stmt.setInt(5,0);
       stmt.setInt(6,rs.getInt("sifart"));
        try 
        {
         // The record date is read by position as year 0-4, month 5-7, day 8 on.
         ddd= rs.getString("datum") ;
         dyear=ddd.substring(0,4);     
         dmonth= ddd.substring(5,7);
         dday=ddd.substring(8) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(7,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }

       stmt.setInt(8,rs.getInt("sifpor"));
       stmt.setInt(9,rs.getInt("bropri1"));
       stmt.setInt(10,rs.getInt("brstapri1"));
       stmt.setInt(11,rs.getInt("bropri2"));
       stmt.setInt(12,rs.getInt("brstapri2"));
       stmt.setDouble(13,rs.getDouble("kolinv"));
       stmt.setDouble(14,rs.getDouble("stcije"));
       // The new price of this document goes into novcije.
       stmt.setDouble(15,zap1_cijena1);
       // komentar records the document number, e.g. "41/primka MP ".
       stmt.setString(16,  insert_bropri+"/"+"primka MP ");
       stmt.executeUpdate();
       stmt.close();                
    return true;
     } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
    }
  }  // end stavka zapisnika1

  //  insert zapisnik_old
     private  boolean ins_stavku_zapisnika_old(ResultSet rs){
    
     // Copies the given record with negated kolinv and its own prices, so it cancels the original
     // quantity.
     try {
         PreparedStatement stmt = con.prepareStatement( 
         "insert into tpromc_prep" +
                    " (      poduzece  ,"+
                       " siftrg    ,"+
                       " godina    ,"+
                       " redni     ,"+
                       " status    ,"+
                       " sifart    ,"+
                       " datum     ,"+
                       " sifpor    ,"+
                       " bropri1   ,"+
                       " brstapri1 ,"+
                       " bropri2   ,"+
                       " brstapri2 ,"+
                       " kolinv    ,"+
                       " stcije    ,"+
                       " novcije   ,"+
                       " komentar    ) "+
                    " values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
          //---------MASTER ---
          stmt.setInt(1,rs.getInt("poduzece"));
          stmt.setInt(2,rs.getInt("siftrg"));
          stmt.setInt(3,rs.getInt("godina"));
          stmt.setInt(4,insert_zapisnik);
          stmt.setInt(5,0);
          stmt.setInt(6,rs.getInt("sifart"));
        try 
        {
         ddd= rs.getString("datum") ;
         dyear=ddd.substring(0,4);     
         dmonth= ddd.substring(5,7);
         dday=ddd.substring(8) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(7,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }

       stmt.setInt(8,rs.getInt("sifpor"));
       stmt.setInt(9,rs.getInt("bropri1"));
       stmt.setInt(10,rs.getInt("brstapri1"));
       stmt.setInt(11,rs.getInt("bropri2"));
       stmt.setInt(12,rs.getInt("brstapri2"));
       // A kolinv of 30 is stored as -30.
       stmt.setDouble(13,rs.getDouble("kolinv")*-1);
       stmt.setDouble(14,rs.getDouble("stcije"));
       stmt.setDouble(15,rs.getDouble("novcije"));
       // komentar records the document number with the ispravak mark.
       stmt.setString(16,insert_bropri+"/"+"primka MP - ispravak");
       stmt.executeUpdate();
       stmt.close();                
    return true;
     } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
    }
  }  // end  zapisnik_old

  // insert zapisnik
     private  boolean ins_stavku_zapisnika(){
     // Builds a new tpromc_prep record from the snapshots: old document and item, new document and
     // item, stock quantity, old and new price.
     try {
         PreparedStatement stmt = con.prepareStatement( 
         "insert into tpromc_prep" +
                    " (      poduzece  ,"+
                       " siftrg    ,"+
                       " godina    ,"+
                       " redni     ,"+
                       " status    ,"+
                       " sifart    ,"+
                       " datum     ,"+
                       " sifpor    ,"+
                       " bropri1   ,"+
                       " brstapri1 ,"+
                       " bropri2   ,"+
                       " brstapri2 ,"+
                       " kolinv    ,"+
                       " stcije    ,"+
                       " novcije   ,"+
                       " komentar )  "+
                    " values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
          //---------MASTER ---
          stmt.setInt(1,Integer.parseInt(w_poduzece));
          stmt.setInt(2,Integer.parseInt(w_trgovina));
          stmt.setInt(3,(Integer.parseInt(w_godina)));
          stmt.setInt(4,insert_zapisnik);
          stmt.setInt(5,0);
          // temp_art must hold a numeric article code, as dodaj_stavku_primke leaves it.
          stmt.setInt(6,Integer.parseInt(temp_art) );
        try 
        {
         ddd= w_datpri.getText() ;
         dday=ddd.substring(0,2);
         dmonth= ddd.substring(3,5);
         dyear=ddd.substring(6) ;
         novi_datum=dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(7,   java.sql.Date.valueOf(novi_datum));
        } catch (Exception sqlf) {
          System.out.println(sqlf);
        }
       stmt.setInt(8,tartikli_sifpor);
       // bropri1/brstapri1 take the tcijene source, bropri2/brstapri2 the zap1_* values.
       stmt.setInt(9,zap_primka);
       stmt.setInt(10,zap_stavka);
       stmt.setInt(11,zap1_primka);
       stmt.setInt(12,zap1_stavka);
       // kolinv is the stock quantity read by dodaj_zalihe before this line was added.
       stmt.setDouble(13,zap_kolicina);
       // stcije is the old price and novcije the new one.
       stmt.setDouble(14,zap_cijena1);
       stmt.setDouble(15,zap1_cijena1);
       stmt.setString(16,insert_bropri+"/"+"primka MP ");
       stmt.executeUpdate();
       stmt.close();                
    return true;
     } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
    }
  }  // end zapisnik
  // update zap stavke
     private  boolean upd_stavku_zapisnika(){
     // Sets novcije of record insert_zapisnik to zap1_cijena1.
     try {
          PreparedStatement stmt = con.prepareStatement( 
          " update tpromc_prep set " +
          "  novcije = ?    "+
          " where poduzece  = " + w_poduzece +
          "   and siftrg    = " + w_trgovina +
          "   and godina    = " + w_godina +
          "   and redni     = " + insert_zapisnik);
      stmt.setDouble(1,zap1_cijena1);
      stmt.executeUpdate();
      stmt.close();
      return true;
     } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
    }
  }    
     
   /**
    * Stores insert_zapisnik in the tprista_mp item of the current document whose brstapri is the
    * table text in row w_y, column 0.
    */
   private  boolean update_stavka_primke_zap(){
       try {
           PreparedStatement stmt = con.prepareStatement( 
           " update tprista_mp "+                                                                         
           "         set zapisnik  = ?      "+                                         
           " where poduzece  = " + w_poduzece +                                                   
           "   and siftrg    = " + w_trgovina +                                                       
           "   and godpri    = " + w_godina +                    
           "   and bropri    = " + insert_bropri  +                     
           "   and brstapri  = " + jt.getValueAt(w_y,0).toString());
          stmt.setInt(1,insert_zapisnik);
          stmt.executeUpdate();
          stmt.close();
          return true;
      } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
        }
  }   

/**
 * Method citaj_broj_zap
 *     *     citaj broj
 */
    private boolean citaj_broj_zap() {
      // Reads counter 505 for this company, year and shop into insert_zapisnik.
      try {
            String sql = "select broj   "+
            "       from tbroj "+
            "       where poduzece  = " + w_poduzece +
            "   and godina    = " + w_godina +
            "   and oj        = " + w_trgovina +
            "   and sifdok    =  505" ;
	     Statement stmt_read = con.createStatement();
	     ResultSet rs = stmt_read.executeQuery(sql);
		if (rs.next()){
		  // The stored value is used as the new record number, as with counter 500.
		  insert_zapisnik  = Integer.parseInt(rs.getString(1));
		  rs.close(); 
        	  stmt_read.close();
		  return true;
		} else {
		  poruka.setForeground(Color.red);      
		  poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
		  rs.close(); 
		  stmt_read.close();             
                  return false;
                }
       } catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                      return false;
            }
  } 

/**
 * Method update_broj_zap
 *     *     update broj
 */
      private  boolean update_broj_zap(){
         // Writes insert_zapisnik + 1 back to counter 505.
         try {
        PreparedStatement stmt = con.prepareStatement(
           " update tbroj "+
           " set broj = ?    "+
           " where poduzece  = " + w_poduzece +
           "   and godina    = " + w_godina +
           "   and oj        = " + w_trgovina +
           "   and sifdok    =  505 ");
           // With record 9 taken, the counter becomes 10.
           stmt.setInt(1,insert_zapisnik+1);
           stmt.executeUpdate();
           return true;
      } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
            }
  }

// ***************************************
// class DateRenderer
// ***************************************
        class DateRenderer  extends ColorCellRenderer {
        private static final long serialVersionUID = 1L;
        /**
         * Dates show as dd.MM.yyyy; the null branch below only applies if the field is cleared.
         */
        DateFormat formatter= new SimpleDateFormat ("dd.MM.yyyy");
            public DateRenderer() { super(); }
            /**
             * Sets right alignment on every call so the alignment survives any reset of the
             * renderer.
             */
            public void setValue(Object value) {
                if (formatter==null) {
                    formatter = DateFormat.getDateInstance(); setHorizontalAlignment(SwingConstants.RIGHT);
                }
                setText((value == null) ? "" : formatter.format(value));
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
        }
// ***************************************
// class ColorCellRenderer
// ***************************************

        class ColorCellRenderer extends DefaultTableCellRenderer {
            /**
             * Adds nothing to the default renderer; it is the base type for the other renderers
             * here.
             */
            private static final long serialVersionUID = 1L;
                       public ColorCellRenderer() {};
        public Component getTableCellRendererComponent(JTable table,
                        Object value, boolean isSelected, boolean hasFocus,
                        int row, int column) { 
            // The component from the default renderer is returned unchanged.
            Component pt =
            super.getTableCellRendererComponent(table, value,
                            isSelected, hasFocus, row, column);
            return pt;
            }
        }

// ***************************************
// class ColorDecimalRenderer
// ***************************************
    class ColorDecimalRenderer extends ColorCellRenderer {
           private static final long serialVersionUID = 1L;
           /**
            * Unlike DecimalRenderer, this one tolerates any value type.
            */
           DecimalFormat formatter;
            ColorDecimalRenderer(String pattern) {
                   this(new DecimalFormat(pattern));
            }
            ColorDecimalRenderer(DecimalFormat formatter) {
                  super();
                  this.formatter = formatter;
                  setHorizontalAlignment(SwingConstants.RIGHT);
         }
           /**
            * null shows empty, a Double goes through the formatter and anything else uses
            * toString.
            */
           public void setValue(Object value) {
                    if (value==null) {
                        setText("");
                    } else if (value instanceof Double) {
                        setText(formatter.format(((Double)value).doubleValue() ));
                    } else {
                        setText(value.toString());
                    }
           }
    }


 /**
  * Same lookup as read_por_1(ResultSet), but takes the tax code from tartikli_sifpor and does not
  * reset the rates first.
  */
 private  boolean read_por_1(){
      try {
          // Local date strings shadow the static fields here too.
          String ddd =" " ; 
          String dday=" ";
         String dmonth=" " ;
         String dyear=" " ;
         String novi_datum= " ";
//------------------------------------------------------------------------------------ 
          try 
          {
           ddd = w_datpri.getText() ;
           dday = ddd.substring(0,2);
           dmonth= ddd.substring(3,5);
           dyear = ddd.substring(6) ;
          } catch (Exception sqlf) {
                  System.out.println(sqlf);
          }
         novi_datum=dyear+"-"+dmonth+"-"+dday;
//------------------------------------------------------ BEGIN READ POREZ -----------------------------------------------------------
            String    sql  =" select * from tporstop  where  "+
            "       sifpor   = ? "+
            "  and  status   =  0 "+
            "  and  poduzece = ? ";
            String    sql1 =" select * from tporstop  where  "+
            "       sifpor   = ? "+
            "  and  poduzece = ? "
            +    "  and  datum_vazenja <= ? "
            +" order by datum_vazenja desc";
            // As in the other overload, only the date-bounded query runs.
            sql = sql1;
            Fun.MyDebug("-----"+sql);
           PreparedStatement stmt_read = con.prepareStatement(sql);
           // The tax code comes from tartikli_sifpor, which update_all sets for each row.
           stmt_read.setInt(1, tartikli_sifpor);
           stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
           ResultSet rs              = stmt_read.executeQuery();
	    // The first row is the newest rate valid on the header date.
	    if(rs.next()){
              tporstop_stopa1  =Double.parseDouble(rs.getString("stopa1").trim());   
              tporstop_oznaka1 =rs.getString("oznaka1").trim();
              tporstop_stopa2  =Double.parseDouble(rs.getString("stopa2").trim());   
              tporstop_oznaka2 =rs.getString("oznaka2").trim();
              tporstop_stopa3  =Double.parseDouble(rs.getString("stopa3").trim());   
              tporstop_oznaka3 =rs.getString("oznaka3").trim();
              tporstop_stopa4  =Double.parseDouble(rs.getString("stopa1").trim());   
              tporstop_oznaka4 =rs.getString("oznaka4").trim();
            }  else {
               // The message names the code that had no rates; the rates keep whatever values they
               // held before.
               poruka.setForeground(Color.red);      
               poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !")); 
               stmt_read.close(); 
                        return false;
           }
//------------------------------------------------------ END READ POREZ -----------------------------------------------------------                    
        stmt_read.close(); 
          } catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                   return false;
         }      
     return true;
    }       

      /**
       * Adds status to the tdocarh status of the row with sifdok 900 whose trimmed path equals
       * dokument; e.g. a stored 3 becomes 4 for status 1.
       */
      private  boolean update_status_dokumenta(String dokument,int status){
      try {
           PreparedStatement stmt = con.prepareStatement(
           " update tdocarh set "+
           "    status    =  status + "+ status +
           " where   " +
           "       poduzece    = " + w_poduzece +
           " and   godina      = " + w_godina +
           " and   sifdok      = " +  900 +
           " and   trim(path)  = ? " );
           // Prints the statement before the path is bound.
           Fun.MyDebug(stmt.toString());
           // The path is bound as a parameter and compared after trimming the stored value.
           stmt.setString(1,dokument);
           stmt.executeUpdate();
           stmt.close();
           return true;
      } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
     }
    } 

      
        /**
         * Standalone start: copies args[0] to args[6], loads the options, opens a connection and
         * shows the frame; args needs at least nine entries, since the constructor reads args[8].
         */
        public static void main(String[] args)
        {
                 // The same positions the constructor reads are copied again here.
                 w_poduzece          = args[0];
                 w_nivo              = args[1];
                 w_skladiste         = args[2];
                 w_trgovina          = args[3];
                 w_godina            = args[4];
                 w_status            = args[5];
                 w_operater          = args[6];
        try {

    // IniXml must be initialised before opcije is read; a failure is only printed.
    try{IniXml.IniXml();}
    catch(Exception ep){ep.printStackTrace();}
    // Every option defaults to "N/A" except dateFormat, which defaults to dd/MM/yyyy.
    helpDirectory           =  IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory       =  IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory            =  IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath               =  IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver                =  IniXml.opcije.get("dbDriver", "N/A");
    dbUrl                   =  IniXml.opcije.get("dbUrl", "N/A");
    dbUser                  =  IniXml.opcije.get("dbUser", "N/A");
    dbPassword              =  IniXml.opcije.get("dbPassword", "N/A"); 
    dateFormat              =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

//   add database class
   try { 
    // Loads the configured driver class and connects with DriverManager; the constructor later
    // replaces this connection with IniXml.getConnection().
    String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch ( Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
                                           
        // Any exception from the constructor, including too few arguments, is printed with "Error
        // in main", and no window appears.
        Mp60p04_eMP tf = new Mp60p04_eMP(args,null);
          tf.setVisible (true);
      } catch (Exception e) {
                 e.printStackTrace();
                 System.out.println("Error in main");
                }
   }
}
